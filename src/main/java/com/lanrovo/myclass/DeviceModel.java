/*
 * Lists device brands and models, each constant carrying a short name or model code and a Chinese
 * display name. The four TWM constants hold the same pair, so those values cannot tell them apart;
 * compare the constants themselves.
 */
package com.lanrovo.myclass;

public enum DeviceModel {
		Others("Others", "其它"),
		HTC_Device("HTC", "宏達電"),

		ASUS_Device("ASUS", "華碩"),
		SONY_Device("SONY", "索尼"),
		SAMSUNG_Device("SAMSUNG", "三星"),
		LG_Device("LG", "樂金"),
		Xiaomi_Device("Xiaomi", "小米"),
		OPPO_Device("OPPO", "OPPO"),
		HUAWEI_Device("HUAWEI", "華為"),
		GPLUS_Device("GPLUS", "拓勤"),
		TWM_Amazing_Device("TWM", "台哥大"),
		TWM_Amazing_A30("TWM", "台哥大"),
		TWM_Amazing_X3s("TWM", "台哥大"),
		TWM_Amazing_A1("TWM", "台哥大"),
		Crown("Crown", "皇冠"),
		CHT_M1017("M1017", "中華電信10吋平板"),
		CHT_DMSST05_MX6DQ("DMSST05-MX6DQ", "中華電信車機"),
		LENOVO_TB_8703N("TB-8703N", "聯想平板"),
		RoyalTek("RoyalTek", "鼎天");
		
		private final String _Name;
		private final String _ChineseName;
		DeviceModel(String name, String chineseName) {
			_Name = name;
			_ChineseName = chineseName;
		}
	}

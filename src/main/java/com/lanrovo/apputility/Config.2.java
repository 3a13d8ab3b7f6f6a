package com.lanrovo.apputility;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import com.lanrovo.appjob.JobRecord;
import com.lanrovo.appmsg.MsgRecord;
import com.lanrovo.gtkcenterglobal.GlobalConfig;
import com.lanrovo.myclass.DeviceModel;
import com.lanrovo.myclass.LoadConfigCallBack;
import com.lanrovo.myclass.Ref;
import com.lanrovo.myutility.DeviceUtility;
import com.lanrovo.myutility.FileVersionUtility;
import com.lanrovo.myutility.LogMsg;
import com.lanrovo.myutility.TimeUtility;
import java.util.Date;

public abstract class Config {

	/**
	 * The initial value 2 equals Configuration.SCREENLAYOUT_SIZE_NORMAL.
	 */
	private static int _Device_ScreenLayout_Size = 2;
	private static MyScreenLayout _Device_MyScreenLayout = MyScreenLayout.Normal_Portrait;

	public static final Date _A20200401_APPVersionDate;

	private static boolean _Is_LastAPPVersion_Before_A20200401 = false;

	public static String _APPVersion ="";
	public static String _DeviceMachineType="";


	private static boolean _IsLoadOK = false;


	private static DeviceModel _UseDeviceModel;

//狀態相關數值宣告 Start(2)


	private static String _Login_PhoneNum="";
	private static String _Login_IMEI="";

	public enum MyScreenLayout {
		Normal_Portrait,
		Normal_Landscape,
		Large_Portrait,
		Large_Landscape
	}

	/**
	 * Null is normalised to "" so later length checks cannot throw.
	 */
	public static void set_Login_PhoneNum(String vNewValue) {
		if(vNewValue != null && vNewValue.length() > 0) {
			_Login_PhoneNum = vNewValue;
		}else {
			_Login_PhoneNum = "";
		}
	}

	/**
	 * An empty value triggers a lookup through the stored _Context. That lookup may block for up
	 * to about 60 seconds. If no context is stored, the device step yields nothing.
	 */
	public static String get_Login_IMEI() {
		if(_Login_IMEI.length() == 0) {
			_Login_IMEI = Check_Login_IMEI(_Context,true);
		}

		return _Login_IMEI;
	}

	private static void set_Login_IMEI(String vNewValue) {
		if(vNewValue != null && vNewValue.length() > 0) {
			_Login_IMEI = vNewValue;
		}else {
			_Login_IMEI = "";
		}
	}

//狀態相關數值宣告 End(2)



	private static Context _Context = null;

	private static String _SPF_DifferentAPPVersion;

	/**
	 * Runs the full startup load once per process. _IsLoadOK becomes true only when the config
	 * file reads OK, so after a failed read the next call repeats every step. _Context is updated
	 * even when the load is skipped.
	 */
	public static void LoadAllConfigAndValue(Context context,LoadConfigCallBack loadConfigCallBack) {
		_Context = context;


		// Already loaded: only OnAlreadyLoadOK fires, and OnLoadCompleted is not called again.
		if(_IsLoadOK) {
			if(loadConfigCallBack!=null) {
				loadConfigCallBack.OnAlreadyLoadOK();
			}
			return;
		}

		ReInitStaticVariable();
		_APPVersion = DeviceUtility.Get_PackageInfo_VersionName(context);

		String _DeviceModel =DeviceUtility.Get_MODEL();
		String _DeviceManufacturer =DeviceUtility.Get_MANUFACTURER();
		String _DeviceProduct =DeviceUtility.Get_PRODUCT();
		String _DeviceBrand =DeviceUtility.Get_BRAND();

		// Identify the device maker / model from the Build values
		if(_DeviceManufacturer.equalsIgnoreCase("HTC") ||
				_DeviceBrand.equalsIgnoreCase("htc") ||
				_DeviceModel.startsWith("HTC"))
		{
			_UseDeviceModel = DeviceModel.HTC_Device;
		}else if(_DeviceManufacturer.equalsIgnoreCase("asus") ||
				_DeviceBrand.equalsIgnoreCase("asus") ||
				_DeviceModel.startsWith("ASUS")){
			_UseDeviceModel = DeviceModel.ASUS_Device;
		}else if(_DeviceManufacturer.equalsIgnoreCase("Sony") ||
				_DeviceBrand.equalsIgnoreCase("Sony")){
			_UseDeviceModel = DeviceModel.SONY_Device;
		}else if(_DeviceManufacturer.equalsIgnoreCase("samsung") ||
				_DeviceBrand.equalsIgnoreCase("samsung") ||
				_DeviceModel.startsWith("SM-")){
			_UseDeviceModel = DeviceModel.SAMSUNG_Device;
		}else if(_DeviceManufacturer.equalsIgnoreCase("LG") ||
				_DeviceBrand.equalsIgnoreCase("LG") ||
				_DeviceModel.startsWith("LG-")){
			_UseDeviceModel = DeviceModel.LG_Device;
		}else if(_DeviceManufacturer.equalsIgnoreCase("Xiaomi") ||
				_DeviceBrand.equalsIgnoreCase("Xiaomi")){
			_UseDeviceModel = DeviceModel.Xiaomi_Device;
		}else if(_DeviceManufacturer.equalsIgnoreCase("OPPO") ||
					_DeviceBrand.equalsIgnoreCase("OPPO")){
				_UseDeviceModel = DeviceModel.OPPO_Device;
		}else if(_DeviceManufacturer.equalsIgnoreCase("HUAWEI") ||
				_DeviceBrand.equalsIgnoreCase("HUAWEI")){
			_UseDeviceModel = DeviceModel.HUAWEI_Device;
		}else if(_DeviceManufacturer.equalsIgnoreCase("GPLUS") ||
				_DeviceBrand.equalsIgnoreCase("GPLUS")){
			_UseDeviceModel = DeviceModel.GPLUS_Device;
		}else if((_DeviceManufacturer.equalsIgnoreCase("ZTE") && _DeviceBrand.equalsIgnoreCase("TWM")) ||
					(_DeviceManufacturer.equalsIgnoreCase("ZTE") && _DeviceProduct.startsWith("TWM")) ||
					_DeviceModel.startsWith("Amazing") ){

				if (_DeviceModel.equalsIgnoreCase("Amazing A30")){
					_UseDeviceModel = DeviceModel.TWM_Amazing_A30;
				}else if(_DeviceModel.equalsIgnoreCase("Amazing_X3s")){
					_UseDeviceModel = DeviceModel.TWM_Amazing_X3s;
				}else if(_DeviceModel.equalsIgnoreCase("Amazing A1")){
					_UseDeviceModel = DeviceModel.TWM_Amazing_A1;
				}else{
					_UseDeviceModel = DeviceModel.TWM_Amazing_Device;
				}
		}else if(_DeviceManufacturer.equalsIgnoreCase("alps") &&
				_DeviceBrand.equalsIgnoreCase("alps") &&
				_DeviceModel.equalsIgnoreCase("MZ7061H1C6W1") &&
				_DeviceProduct.equalsIgnoreCase("mz706")) {

				_UseDeviceModel = DeviceModel.Crown;
		}else if(_DeviceManufacturer.equalsIgnoreCase("alps") &&
				_DeviceBrand.equalsIgnoreCase("alps") &&
				_DeviceModel.equalsIgnoreCase("M1017") &&
				_DeviceProduct.equalsIgnoreCase("M1017")) {

				_UseDeviceModel = DeviceModel.CHT_M1017;
		}else if(_DeviceManufacturer.equalsIgnoreCase("Freescale") &&
				_DeviceBrand.equalsIgnoreCase("Freescale") &&
				_DeviceModel.equalsIgnoreCase("DMSST05-MX6DQ") &&
				_DeviceProduct.equalsIgnoreCase("dmsst05_6dq")) {

				_UseDeviceModel = DeviceModel.CHT_DMSST05_MX6DQ;
		}else if(_DeviceManufacturer.equalsIgnoreCase("LENOVO") &&
				_DeviceBrand.equalsIgnoreCase("Lenovo") &&
				_DeviceModel.equalsIgnoreCase("Lenovo TB-8703N") &&
				_DeviceProduct.equalsIgnoreCase("TB-8703N")) {

				_UseDeviceModel = DeviceModel.LENOVO_TB_8703N;
		}else if(_DeviceModel.equalsIgnoreCase("rk3188")) {
				_UseDeviceModel = DeviceModel.RoyalTek;
		}


		// Example: SDK 28 with model "M1017" gives "Android_28_M1017".
		_DeviceMachineType="Android_"+String.valueOf(Build.VERSION.SDK_INT)+"_"+_DeviceModel;
		DeviceUtility.Log_Device_Hardware_Info(context);


		// Must run before the version check below, which reads _SPF_DifferentAPPVersion, and
		// before Check_Login_IMEI, which reads stored IMEI values.
		Before_Login_ReLoadData(context);


		// A stored version counts only if it is strictly before _A20200401_APPVersionDate. The
		// current-version fallback also counts an equal date. With neither version known, the flag
		// is set.
		if(_SPF_DifferentAPPVersion.length() > 0) {
			Date APPVersionDate = FileVersionUtility.GetFileVersionDT(_SPF_DifferentAPPVersion);
			if(APPVersionDate.before(_A20200401_APPVersionDate)) {
				_Is_LastAPPVersion_Before_A20200401 = true;
			}
		}else if(_APPVersion.length() >0){
			Date APPVersionDate = FileVersionUtility.GetFileVersionDT(_APPVersion);
			if(APPVersionDate.before(_A20200401_APPVersionDate) ||
					(APPVersionDate.equals(_A20200401_APPVersionDate))){
				_Is_LastAPPVersion_Before_A20200401 = true;
			}
		}else {
			_Is_LastAPPVersion_Before_A20200401 = true;
		}

		// Runs after the check above, so the check sees the version stored on an earlier launch.
		// It saves only when the version changes.
		if(_APPVersion.length() > 0) {
			if(!_APPVersion.equalsIgnoreCase(_SPF_DifferentAPPVersion)) {
				Save_SharedPreferences_AppInfo(_APPVersion,TimeUtility.GetShowTimeString_Now(TimeUtility.SDFType.yyyyMMddHHmmssSSS_Sign));
			}
		}

		GlobalConfig.Set_GlobalGW_IPPort_Utility();

		// Runs after model detection because Is_Known_No_IMEI_Device checks the device model.
		// Passing true lets this block for up to about 60 seconds.
		String newLogin_IMEI = Check_Login_IMEI(context,true);
		set_Login_IMEI(newLogin_IMEI);

		// Per-record job files are read only when the old TXT file was not read. The same applies
		// to messages below.
		boolean isRead_OLD_JobData_TXT_File = Read_Old_JobData_TXT_File();
		if(!isRead_OLD_JobData_TXT_File) {
			JobRecord.Read_All_Single_JobData_File();
		}

		boolean isRead_OLD_MsgData_TXT_File = Read_Old_MsgData_TXT_File();
		if(!isRead_OLD_MsgData_TXT_File) {
			MsgRecord.Read_All_Single_MsgData_File();
		}

		Ref<Double> refScreenInches = new Ref<Double>(0.0d);
		boolean isPad = DeviceUtility.get_IsPad(context,refScreenInches);

		ResetConfigDefaultValueByDeviceModel(isPad,refScreenInches);

		Boolean isReadOK = false;
		Boolean isNeedCloseApp = false;
		String errorMsg = "";

		// Index 0 is the read-OK flag, 1 is close-app and 2 is the error text. A null or shorter
		// array leaves the defaults false, false and "".
		String[] rMsgArr = ReadAppConfigFile();
		if(rMsgArr!=null) {
			for(int i=0;i<rMsgArr.length;i++) {
				switch(i) {
				case 0:{
						isReadOK = Boolean.parseBoolean(rMsgArr[i]);
						break;
					}
				case 1:{
					isNeedCloseApp = Boolean.parseBoolean(rMsgArr[i]);
					break;
				   }
				case 2:{
					errorMsg = rMsgArr[i];
					break;
				  }
				}
			}
		}
		_IsLoadOK = isReadOK;

		String tempLogin_PhoneNum = Check_Login_PhoneNum();
		set_Login_PhoneNum(tempLogin_PhoneNum);

		Configuration config = context.getResources().getConfiguration();
		// Only SIZE_LARGE maps to the Large_* layouts. XLARGE and unknown sizes use the Normal_*
		// layouts. The default branch stores the raw masked value, for example 0 for
		// SCREENLAYOUT_SIZE_UNDEFINED.
		switch(config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK){
			case Configuration.SCREENLAYOUT_SIZE_SMALL:{
				_Device_ScreenLayout_Size = Configuration.SCREENLAYOUT_SIZE_SMALL;
				if(get_IsAPPStartScreenPortrait()) {
					_Device_MyScreenLayout = MyScreenLayout.Normal_Portrait;
				}else {
					_Device_MyScreenLayout = MyScreenLayout.Normal_Landscape;
				}
				break;
			}
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:{
				_Device_ScreenLayout_Size = Configuration.SCREENLAYOUT_SIZE_NORMAL;
				if(get_IsAPPStartScreenPortrait()) {
					_Device_MyScreenLayout = MyScreenLayout.Normal_Portrait;
				}else {
					_Device_MyScreenLayout = MyScreenLayout.Normal_Landscape;
				}
				break;
			}
			case Configuration.SCREENLAYOUT_SIZE_LARGE:{
				_Device_ScreenLayout_Size = Configuration.SCREENLAYOUT_SIZE_LARGE;
				if(get_IsAPPStartScreenPortrait()) {
					_Device_MyScreenLayout = MyScreenLayout.Large_Portrait;
				}else {
					_Device_MyScreenLayout = MyScreenLayout.Large_Landscape;
				}

				break;
			}
			case  Configuration.SCREENLAYOUT_SIZE_XLARGE:{
				_Device_ScreenLayout_Size = Configuration.SCREENLAYOUT_SIZE_XLARGE;
				if(get_IsAPPStartScreenPortrait()) {
					_Device_MyScreenLayout = MyScreenLayout.Normal_Portrait;
				}else {
					_Device_MyScreenLayout = MyScreenLayout.Normal_Landscape;
				}
				break;
			}
			default:{
				_Device_ScreenLayout_Size = (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
				if(get_IsAPPStartScreenPortrait()) {
					_Device_MyScreenLayout = MyScreenLayout.Normal_Portrait;
				}else {
					_Device_MyScreenLayout = MyScreenLayout.Normal_Landscape;
				}
				break;
			}
		}

		if(loadConfigCallBack != null) {
			loadConfigCallBack.OnLoadCompleted(isReadOK,isNeedCloseApp,errorMsg);
		}
	}

	public static void Before_Login_ReLoadData(Context context) {
		ReadSharedPreferences(context);
		Read_DispatchInfo();
	}

	/**
	 * Priority is the server-matched IMEI, then NewID, then the device IMEI. A NewID or device
	 * value found here is also saved as the server-matched IMEI. It returns "" when none is
	 * available.
	 */
	private static String Check_Login_IMEI(Context context,boolean isNeedLoop_Get_Device_IMEI) {
		String tempLogin_IMEI="";
		String tempServerMatch_IMEI = get_SPF_ServerMatchIMEI();
		if(tempServerMatch_IMEI.length()>0) {
			tempLogin_IMEI = tempServerMatch_IMEI;
			LogMsg.LogTest("login_IMEI = "+tempLogin_IMEI+"（ServerMatchIMEI）");
		}else {
			String tempAppNewID_IMEI = get_SPF_NewID();
			if(tempAppNewID_IMEI.length()>0) {
				tempLogin_IMEI = tempAppNewID_IMEI;
				LogMsg.LogTest("login_IMEI = "+tempLogin_IMEI+"（NewID）");

				set_SPF_ServerMatchIMEI(tempAppNewID_IMEI);
			}else{
				String tempDeviceMatch_IMEI = Check_Device_IMEI(context,isNeedLoop_Get_Device_IMEI);
				if(tempDeviceMatch_IMEI.length()>0) {
					tempLogin_IMEI = tempDeviceMatch_IMEI;
					LogMsg.LogTest("login_IMEI = "+tempLogin_IMEI+"（DeviceIMEI）");
					set_SPF_ServerMatchIMEI(tempDeviceMatch_IMEI);
				}else {
					LogMsg.LogTest("login_IMEI = "+tempLogin_IMEI+"（無法取得IMEI）");
				}
			}
		}
		return tempLogin_IMEI;
	}

	/**
	 * Returns "" on SDK 29 and above, for known no-IMEI models, and for a null context.
	 */
	public static String Check_Device_IMEI(Context context,boolean isNeedLoop_Get_Device_IMEI) {
		String device_IMEI = "";

		if(Build.VERSION.SDK_INT>=29) {
			return device_IMEI;
		}

		if(Is_Known_No_IMEI_Device()) {
			return device_IMEI;
		}

		if(context!=null) {
			boolean isKeepGoing = true;

			int intCount=0;
			do {
				String tempDevice_IMEI = DeviceUtility.Get_IMEI(context);

				LogMsg.LogDebug("do while 迴圈，第 "+String.valueOf(intCount+1)+" 次 IMEI = "+tempDevice_IMEI);
				// This fixed value is treated as invalid and ends the loop at once without a
				// retry.
				if(tempDevice_IMEI.equalsIgnoreCase("012345678912345")) {
					LogMsg.LogDebug("IMEI = "+tempDevice_IMEI+"，視為無效IMEI。");
					isKeepGoing = false;
				}else {
				   if(tempDevice_IMEI.length()>0) {
					device_IMEI = tempDevice_IMEI;
					isKeepGoing = false;
				   }
				}

				// An empty IMEI is retried once per second when looping is requested, for at most
				// 60 attempts. An interrupt is logged and the loop continues.
				if(isKeepGoing) {
					if(isNeedLoop_Get_Device_IMEI) {
						try {
							Thread.sleep(1*1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}else {
						isKeepGoing = false;
					}
				}


				intCount++;
			}while(isKeepGoing && intCount<60);
		}

		return device_IMEI;
	}

	private static boolean Is_Known_No_IMEI_Device() {
		boolean r_Is_Known_No_IMEI_Device = false;

		if(Config.get_UseDeviceModel() == DeviceModel.CHT_M1017) {
			r_Is_Known_No_IMEI_Device = true;
		}

		return r_Is_Known_No_IMEI_Device;
	}

	/**
	 * A server-matched number wins and is written back to the config file when it differs.
	 * Otherwise the config number is promoted to the server-matched value. It returns "" when
	 * neither is set.
	 */
	public static String Check_Login_PhoneNum(){
		String tempLogin_PhoneNum="";

		String tempServerMatchPhoneNum = get_SPF_ServerMatchPhoneNum();
		String tempConfigPhoneNum = get_PhoneNum();


			if(tempServerMatchPhoneNum.length()>0) {
				tempLogin_PhoneNum = tempServerMatchPhoneNum;
				if(!tempConfigPhoneNum.equalsIgnoreCase(tempServerMatchPhoneNum)) {
					set_PhoneNum(tempServerMatchPhoneNum);
					WriteConfigFile();
				}
			}else {
				if(tempConfigPhoneNum.length()>0) {
					tempLogin_PhoneNum = tempConfigPhoneNum;
					set_SPF_ServerMatchPhoneNum(tempConfigPhoneNum);
				}
			}

		return tempLogin_PhoneNum;
	}

}

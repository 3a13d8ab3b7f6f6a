/*
 * Carries the settings for one toast: the message, a warning flag, a text size ratio, text
 * gravity, and the toast's gravity and x/y offsets. The message is fixed by the constructor; every
 * other setting has a setter that returns this, so calls chain, e.g. new
 * CustomToastMsg(msg).set_IsWarning(true).set_Int_Toast_Y_Offset(100). Unset values keep their
 * defaults: not a warning, ratio 1, Gravity.NO_GRAVITY for the text, Gravity.CENTER with zero
 * offsets for the toast.
 */
package com.lanrovo.myclass;

import android.view.Gravity;

public class CustomToastMsg {
	
	private String _ShowMsg = "";
	private boolean _IsWarning = false;
	
	/**
	 * 字體大小
	 */
	private float _Float_TextSize_Rate = 1f;
	/**
	 * 文字位置
	 */
	private int _Int_Text_Gravity = Gravity.NO_GRAVITY;
	
	/**
	 * Toast位置
	 */
	private int _Int_Toast_Gravity = Gravity.CENTER;
	private int _Int_Toast_X_Offset = 0;
	private int _Int_Toast_Y_Offset = 0;
	
	public CustomToastMsg(String showMsg) {
		_ShowMsg = showMsg;
	}
	
	/**
	 * Step1:取得顯示訊息
	 * @return
	 */
	public String get_ShowMsg() {
		return _ShowMsg;
	}	
	
	/**
	 * Step2:是否為警告訊息
	 * @return
	 */
	public boolean get_IsWarning() {
		return _IsWarning;
	}
	public CustomToastMsg set_IsWarning(boolean isWarning) {
		_IsWarning = isWarning;
		return this;
	}

	/**
	 * Step3:字體大小比率
	 * @return
	 */
	public float get_Float_TextSize_Rate() { 
		// A zero ratio is rewritten to 1 and stored, so callers never get 0 back even after
		// set_Float_TextSize_Rate(0); negative or other values are returned as set.
		if (_Float_TextSize_Rate == 0) {
			_Float_TextSize_Rate = 1f;
		}
		return _Float_TextSize_Rate; 
	}
	public CustomToastMsg set_Float_TextSize_Rate(float floatTextSizeRate) { 
		_Float_TextSize_Rate = floatTextSizeRate;
		return this;
	}

	/**
	 * Step4:文字Gravity(NO_GRAVITY：預設)
	 * @return
	 */
	public int get_Int_Text_Gravity() { return _Int_Text_Gravity; }
	public CustomToastMsg set_Int_Text_Gravity(int intTextGravity) { 
		_Int_Text_Gravity = intTextGravity;
		return this;
	}	

	/**
	 * Step5:Toast Gravity
	 * @return
	 */
	public int get_Int_Toast_Gravity() { return _Int_Toast_Gravity; }
	public CustomToastMsg set_Int_Toast_Gravity(int intToastGravity) { 
		_Int_Toast_Gravity = intToastGravity;
		return this;
	}	
	
	/**
	 * Step6:Toast X座標平移距離
	 * @return
	 */
	public int get_Int_Toast_X_Offset() { return _Int_Toast_X_Offset; }
	public CustomToastMsg set_Int_Toast_X_Offset(int intToast_X_Offset) { 
		_Int_Toast_X_Offset = intToast_X_Offset;
		return this;
	}	

	/**
	 * Step7:Toast Y座標平移距離
	 * @return
	 */
	public int get_Int_Toast_Y_Offset() { return _Int_Toast_Y_Offset; }
	public CustomToastMsg set_Int_Toast_Y_Offset(int intToast_Y_Offset) { 
		_Int_Toast_Y_Offset = intToast_Y_Offset;
		return this;
	}	
	

}

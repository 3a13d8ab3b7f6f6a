/*
 * Tracks the state of one custom dialog: its type code, the AlertDialog shown for it, whether it
 * has been closed, the text the user entered and a chosen date-time string. Both string setters
 * turn null into an empty string, so their getters never return null.
 */
package com.lanrovo.myclass;

import android.app.AlertDialog;

public class MyDialogInfo {
	
	/**
	 * 自訂DialogType
	 */
	int _INTMyDialogType = -1;
	
	/**
	 * AlertDialog
	 */
	AlertDialog _AlertDialog;
	
	/**
	 * Dialog是否已關閉
	 */
	private boolean _IsDialogClosed = false;
	
	/**
	 * 輸入值(給需要輸入值的Dialog使用)
	 */
	private String _InputValue = "";
	
	/**
	 * 選擇日期時間
	 */
	private String _ChoiceDateTimeString = "";	
    
	public MyDialogInfo(int intMyDialogType) {
		_INTMyDialogType = intMyDialogType;
	}
	
	public void Set_AlertDialog(AlertDialog alertDialog) { _AlertDialog = alertDialog; } 
	
	/**
	 * 取得Dialog是否已關閉
	 * @return
	 */
	public boolean get_IsDialogClosed() { return _IsDialogClosed; }
	/**
	 * Dismisses only a dialog that is attached and showing, yet marks the info closed in every
	 * case, so calling it before Set_AlertDialog still sets the flag.
	 */
	public void CloseAlertDialog() {
		if (_AlertDialog != null) {
			if (_AlertDialog.isShowing()) {
				_AlertDialog.dismiss();
			}
		}
		_IsDialogClosed = true;
	}
	
	/**
	 * 取得輸入值
	 * @return
	 */
	public String GetInputValue() { return _InputValue; }
	
	/**
	 * 設定輸入值
	 * @param inputValue
	 */
	public void SetInputValue(String inputValue) {
		if (inputValue != null) {
			_InputValue = inputValue;
		} else {
			_InputValue = "";
		}		
	}
	
	/**
	 * 取得選擇日期時間字串
	 * @return
	 */
	public String Get_ChoiceDateTimeString() { return _ChoiceDateTimeString; }
	
	/**
	 * 設定選擇日期時間字串
	 * @param choiceDateTimeString
	 */
	public void Set_ChoiceDateTimeString(String choiceDateTimeString) {
		if (choiceDateTimeString != null) {
			_ChoiceDateTimeString = choiceDateTimeString;
		} else {
			_ChoiceDateTimeString = "";
		}		
	}
}

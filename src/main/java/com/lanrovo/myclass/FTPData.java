/*
 * Holds one FTP endpoint as four strings (IP, port, user name, password) and converts it to and
 * from a JSON object keyed FTP_IP, FTP_Port, FTP_UserName and FTP_PWD. Static defaults, plus a
 * process-wide IP override, build a ready-made endpoint through get_Old_Config_Default_FTPData, so
 * the override must be set before that call to take effect. Two static getters return fixed host
 * names.
 */
package com.lanrovo.myclass;

import org.json.JSONObject;

public class FTPData {
	
	private static String _Default_FTP_IP = "203.0.113.10"; //默認的 FTPIP
	private static String _Default_FTP_Port = "21"; //默認的 FTPPort
	private static String _Default_FTP_UserName = "FTP_USERNAME_PLACEHOLDER"; //默認的 FTPUserName
	private static String _Default_FTP_PWD = "FTP_PASSWORD_PLACEHOLDER"; //默認的 FTP PWD

	/** DefaultFTPIP in IMEIValues.txt: when set, it replaces the default FTP IP above. */
	private static String _Default_FTP_IP_Setting = "";
	public static String get_Default_FTP_IP_Setting() { return _Default_FTP_IP_Setting; }
	public static void set_Default_FTP_IP_Setting(String ftpIP) { _Default_FTP_IP_Setting = ftpIP; }
	
	public static String get_FTP_IPV4_HostName() { 
    	return "ftp2.service.example"; //預設的 FTPIPV4主機名稱
    } 
	
	public static String get_GlobalGW_IPV4_HostName() { 
    	return "globalgw.service.example"; //預設的 GlobalGW IPV4主機名稱
    } 
	
	private String _FTP_IP = "";
	/**
	 * A fresh instance already has port "21", while IP, user name and password start empty.
	 */
	private String _FTP_Port = "21";
	private String _FTP_UserName = "";
	private String _FTP_PWD = "";
	
	public static FTPData get_Old_Config_Default_FTPData() {
		FTPData defaultFTPData = new FTPData();
		// An empty override falls back to the built-in IP; the override must not be null, since
		// its length is read here.
		defaultFTPData.set_FTP_IP(_Default_FTP_IP_Setting.length() > 0 ? _Default_FTP_IP_Setting : _Default_FTP_IP); 
		defaultFTPData.set_FTP_Port(_Default_FTP_Port); 
		defaultFTPData.set_FTP_UserName(_Default_FTP_UserName); 
		defaultFTPData.set_FTP_PWD(_Default_FTP_PWD);
		return defaultFTPData;
	}
	
	public String get_FTP_IP() { return _FTP_IP; }
	public void set_FTP_IP(String ftpIP) { _FTP_IP = ftpIP; }
	public String get_FTP_Port() { return _FTP_Port; }
	public void set_FTP_Port(String ftpPort) { _FTP_Port = ftpPort; }
	public String get_FTP_UserName() { return _FTP_UserName; }
	public void set_FTP_UserName(String ftpUserName) { _FTP_UserName = ftpUserName; }
	public String get_FTP_PWD() { return _FTP_PWD; }
	public void set_FTP_PWD(String ftpPWD) { _FTP_PWD = ftpPWD; }	
	
	/**
	 * 以 JSON 字串, 設定FTPData
	 * @param ftpData_JSON_String
	 */
	public void set_FTPData_By_JSON_Strin(String ftpData_JSON_String) {
		// Input must not be null; an empty string leaves every field as it was.
		if (ftpData_JSON_String.length() > 0) {
			try {
				JSONObject ftpData_JSONObj = new JSONObject(ftpData_JSON_String);
				if (ftpData_JSONObj.has("FTP_IP")) { _FTP_IP = ftpData_JSONObj.getString("FTP_IP"); }
				if (ftpData_JSONObj.has("FTP_Port")) { _FTP_Port = ftpData_JSONObj.getString("FTP_Port"); }
				if (ftpData_JSONObj.has("FTP_UserName")) { _FTP_UserName = ftpData_JSONObj.getString("FTP_UserName"); }
				if (ftpData_JSONObj.has("FTP_PWD")) { _FTP_PWD = ftpData_JSONObj.getString("FTP_PWD"); }
			} catch (Exception ex) {
				
			}		
		}
	}
	
	/**
	 * 輸出成 JSONObject
	 * @return
	 */
	public JSONObject get_FTPData_To_JSON_Object() {
		// Created before the try, so the method never returns null; if a put fails, the object
		// keeps only the keys added before it.
		JSONObject jsonObject_FTPData = new JSONObject();
		
		try {
			jsonObject_FTPData.put("FTP_IP", _FTP_IP);
			jsonObject_FTPData.put("FTP_Port", _FTP_Port);
			jsonObject_FTPData.put("FTP_UserName", _FTP_UserName);
			jsonObject_FTPData.put("FTP_PWD", _FTP_PWD);
		} catch (Exception ex) {
			
		}		
		
		return jsonObject_FTPData;
	}
	
	/**
	 * 輸出成 JSON 字串
	 * @return
	 */
	public String get_FTPData_To_JSON_String() {
		JSONObject jsonObject_FTPData = get_FTPData_To_JSON_Object();
		if (jsonObject_FTPData != null) {
			return jsonObject_FTPData.toString();
		} else {
			return "";
		}
	}
}

package com.lanrovo.myclass;

/**
 * 下載資訊
 */
public class DownloadInfo {
	
	/**
	 * Progress listener kept in DownloadPercentCallBack. That field has no initial value, so code
	 * that notifies must handle it being null.
	 */
	public abstract static class DownloadPercent{
		public abstract void NotifyStartDownload();
		/**
		 * startPoint and endPoint are longs, so values beyond the int range fit. lastPercent is
		 * passed as an int.
		 */
		public abstract void NotifyPercent(long startPoint, long endPoint, int lastPercent);
	}
	
	/** 
	 * 啟動類型
	 * <pre>
	 *   0--啟動下載 
	 *   1--啟動執行
	 * </pre>
	 */		
	public int StartType = -1;

	/** 服務器位置 */
	public String ServerAddress = "";
	
	/** Port */
	public String FtpPort = "";
	
	/** Id */
	public String UserId = "";
	
	/** 密碼 */
	public String Password = "";
	
	/** 通知檔案名稱(僅Port78啟動使用) */
	public String NotifyFileName = "";
	
	/** DU登入唯一特徵碼 */
	public String DUKey = "";
	
	/** 
	 * 程式執行指令
	 * <pre>
	 *   格式為FolderName,ProgramName,Argument ( Ex: ,APP_Test.exe,arg1,arg2…,argN )
	 * </pre>
	 */	
	public String ActCmd = "";
	
	/** DownLoadFTP資料夾 IP_1 */
	public String DL_IP1_ConfigFTPIP = "";
	
	/** DownLoadFTP資料夾 UserName_1 */
	public String DL_IP1_UserName = "";
	
	/** DownLoadFTP資料夾 PWD_1 */
	public String DL_IP1_PWD = "";
	
	/** DownLoadFTP資料夾 IP_2 */
	public String DL_IP2_ServerAddress = "";
	
	/** DownLoadFTP資料夾 UserName_2 */
	public String DL_IP2_UserName = "";
	
	/** DownLoadFTP資料夾 PWD_2 */
	public String DL_IP2_PWD = "";
	
	
	/** DownLoadFTP資料夾 IPV4 HostName */
	public String DL_IP3_IPV4_HostName = "";
	
	/** DownLoadFTP資料夾 UserName_3 */
	public String DL_IP3_UserName = "";
	
	/** DownLoadFTP資料夾 PWD_3 */
	public String DL_IP3_PWD = "";
	
	
	/** FTP目錄路徑(/FIP目錄以下路徑, 一定是以 '/' 開頭) */
	public String DL_DirPath = "";
	
	/** 更新檔版本 */
	public String DL_Version = "";

	/** 更新檔MD5字串 */
	public String DL_ZIPMD5String = "";
	
	/** App檔MD5字串 */
	public String DL_APKMD5String = "";
	
	/** DU檔類型 */
	public int DL_FileTypeMode = -1;
	
	/** 下載檔名 */
	public String DL_FileName = "";
	
	/** 更新檔SD卡存放資料夾路徑 */
	public String DL_SDCardSaveForlderPath = "";
	
	/** 控制程式是否出錯或下載中斷停止 */
	public Boolean DL_IsError = false;
	
	/** 控制程式是否出錯或下載中斷停止訊息 */
	public String DL_ErrorMsg = "";
	
	/** 顯示給使用者看的錯誤訊息 */
	public String DL_ErrorMsgShowToUser = "";
	
	/** 下載出錯或是結束時是否要顯示訊息 */
	public Boolean DL_IsShowToastMsg = false;
	
	/** 額外顯示訊息 */
	public String DL_ExtraShowToastMsg = "";
		
	/** 解壓縮是否出錯 */
	public Boolean IsUnZipError = false;
	
	/** App檔路徑和檔名 */
	public String ApkFilePathAndName = "";
	
	/** IMEI */
	public String DeviceIMEI = "";
	
	/** 是否使用者按取消鍵中斷下載 */
	public Boolean IsUserStopDownload = false;
		
	/** 下載百分比通知 */
	public DownloadPercent DownloadPercentCallBack; 
}

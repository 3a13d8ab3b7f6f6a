/*
 * Mutable holder for one upload's settings and results: the FTP target, three alternative server
 * entries, source and compressed-file paths, and error, toast and stop flags. All fields are
 * public and callers set them directly. The constructor gives every field a value, so a freshly
 * built object has no null fields.
 */
package com.lanrovo.myclass;

public class UploadInfo {

    public UploadInfo(){
        // StartType and UL_FileTypeMode start at -1, while UL_OriginalFileType starts at 1, so
        // code testing these ints should expect those values as the defaults.
        StartType = -1;
        ServerAddress = "";
        // The port is kept as a String, so whoever opens a connection has to convert it to a
        // number.
        FtpPort = "";
        UserId = "";
        Password = "";
        NotifyFileName = "";
        DUKey = "";
        ActCmd = "";
        UL_IP1_ConfigFTPIP = "";
        UL_IP1_UserName = "";
        UL_IP1_PWD = "";
        UL_IP2_ServerAddress = "";
        UL_IP2_UserName = "";
        UL_IP2_PWD = "";
        UL_IP3_IPV4_HostName = "";
        UL_IP3_UserName = "";
        UL_IP3_PWD = "";

        UL_DirPath = "";
        UL_OriginalFileType = 1;
        UL_OriginalFileName = "";
        UL_OriginalFilePathAndName = "";

        UL_FileTypeMode = -1;
        UL_FileName = "";
        UL_FilePathAndName = "";

        UL_IsError = false;
        UL_ErrorMsg = "";
        UL_ErrorMsgShowToUser = "";
        UL_IsShowToastMsg = false;
        UL_ExtraShowToastMsg = "";

        IsZipError = false;

        DeviceIMEI = "";

        IsUserStopUpload = false;
    }

    // 開始方式
    public int StartType;
    // FTP 伺服器位置
    public String ServerAddress;
    // FTP 連接阜
    public String FtpPort;
    // FTP 使用者
    public String UserId;
    // FTP 密碼
    public String Password;

    public String NotifyFileName;

    public String DUKey;

    public String ActCmd;

    /**
     * The three server entries each pair a host field with a user name and a password, but the
     * host fields have different names in each entry.
     */
    public String UL_IP1_ConfigFTPIP;
    public String UL_IP1_UserName;
    public String UL_IP1_PWD;

    public String UL_IP2_ServerAddress;
    public String UL_IP2_UserName;
    public String UL_IP2_PWD;

    public String UL_IP3_IPV4_HostName;
    public String UL_IP3_UserName;
    public String UL_IP3_PWD;

    public String UL_DirPath;

    // 上傳類型
    public int UL_OriginalFileType;

    // 原始上傳的檔案名稱
    public String UL_OriginalFileName;

    // 原始上傳的檔案路徑加名稱
    public String UL_OriginalFilePathAndName;

    // 檔案類型模式
    public int UL_FileTypeMode;

    //要壓縮存的檔案名稱
    public String UL_FileName;

    // 壓縮檔存在的路徑加名稱
    public String UL_FilePathAndName;

    /**
     * These flags are Boolean objects rather than boolean, so if a caller assigns null, using the
     * flag in a condition throws NullPointerException on unboxing.
     */
    public Boolean UL_IsError;
    // 內部錯誤訊息
    public String UL_ErrorMsg;

    // 要傳回顯示使用者的錯誤訊息
    public String UL_ErrorMsgShowToUser;

    // 是否顯示 Toast 訊息
    public Boolean UL_IsShowToastMsg;

    // 額外顯示的 Toast 訊息
    public String UL_ExtraShowToastMsg;

    public Boolean IsZipError;

	public String DeviceIMEI;
	
	// 是否使用者中斷上傳？
	public Boolean IsUserStopUpload;
}

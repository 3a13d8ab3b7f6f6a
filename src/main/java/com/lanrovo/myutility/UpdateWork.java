/*
 * Runs the app's self-update flow: clearing temp folders, checking a downloaded ReadMe.txt to pick
 * a target version, and verifying and preparing the downloaded APK or ZIP. StartCheckWork clears
 * Temp/Update on a new thread, fills a DownloadInfo with three candidate FTP endpoints and hands
 * it to FTPUtility.StartDownloadNewReadMeFile. CheckReadMeTextFileInfoWork takes the DownloadInfo
 * once the ReadMe is on disk and fills in the chosen version, MD5s, file name and type.
 * StartChangeVersionWork then either starts the package download or routes to UpdateAPKWork or
 * UnZipWork, and a successful UnZipAPKFile task chains into UpdateAPKWork. The same DownloadInfo
 * object is mutated along the way, with DL_ErrorMsg as the shared failure signal. Results reach
 * the main activity as Handler messages 15, 16 and 17 through ClsUtility.MainActivityMyHandler.
 */
package com.lanrovo.myutility;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.util.Log;

import com.lanrovo.appmain.IMEICallerActivity;
import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.apputility.Config;
import com.lanrovo.apputility.PathUtility;
import com.lanrovo.myclass.DownloadInfo;
import com.lanrovo.myclass.FTPData;
import com.lanrovo.myclass.Ref;
import com.lanrovo.thirdparty.ZipManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;

import org.apache.commons.lang3.time.StopWatch;

/**
 * Stateless holder of static steps; every result is passed on by mutating the DownloadInfo
 * argument and posting a message, never by a return value.
 */
public class UpdateWork {
    /**
     * 除了 Update、Upload、Image 資料夾之外，刪除 Temp 底下所有的檔案與資料夾（資料夾連同其內容一併刪除）。
     */
    public static void Delete_Temp_Folder_OtherFiles()
    {
	    // Both Refs are out-parameters that IsAPP_Writable_Temp_Folder fills: whether the Temp
	    // folder already existed, and its path.
	    Ref<Boolean> refIsOriginalExists_Temp_Folder_Path = new Ref<Boolean>(false);
	    Ref<String> ref_Temp_Folder_Path = new Ref<String>("");
	    Boolean isWritable_Temp_Folder_Path = PathUtility.IsAPP_Writable_Temp_Folder(true, false, refIsOriginalExists_Temp_Folder_Path, ref_Temp_Folder_Path);
	    Boolean isExists_Temp_Folder_Path = refIsOriginalExists_Temp_Folder_Path.getValue();
	    // Cleanup runs only when the path is writable and the folder was reported as already
	    // existing; otherwise the method returns without deleting or logging anything.
	    if (isWritable_Temp_Folder_Path && isExists_Temp_Folder_Path)
	    {
		    try
		    {
			    // Normalises the path to end in a single slash, so both "/a/Temp" and "/a/Temp/"
			    // become "/a/Temp/" before the File is built.
			    String temp_Folder_Path = TextUtility.TrimEnd(ref_Temp_Folder_Path.getValue(), "/") + "/";
			    File tempFolder = new File(temp_Folder_Path);
			    if(tempFolder.exists() == true) {
				    // listFiles returns null when the path is not a readable directory, so the
				    // null check and the empty check both skip the loop.
				    File[] files = tempFolder.listFiles();
				    if (files != null && files.length > 0) {
					    for (int i = 0; i < files.length; i++) {
						    File file = files[i];
						    if (file.isDirectory()) {
							    String fileName = file.getName();
							    // The keep-list applies only to top-level folders and is
							    // case-insensitive, so "update" or "IMAGE" also survive; top-level
							    // files are always deleted, whatever their name.
							    if (!fileName.equalsIgnoreCase("Update")
									    && !fileName.equalsIgnoreCase("Upload")
									    && !fileName.equalsIgnoreCase("Image")
							    )
							    {
								    // Reported as success whenever deleteRecursive returns without
								    // throwing; an exception is swallowed so the loop moves on to
								    // the next entry.
								    Boolean isDeleteOK = false;
								    try {
									    UtilWork.deleteRecursive(file);
									    isDeleteOK = true;
								    }
								    catch(Exception deleteException) {
									    // 刪除失敗時 isDeleteOK 維持 false
								    }
								    Log.e("Eric_Test", "DELETE " + fileName + "：" + isDeleteOK);
							    }
						    }
						    else if(file.isFile()) {
							    // Plain files go through File.delete, whose own boolean result is
							    // what gets logged.
							    String fileName = file.getName();
							    Boolean isDeleteOK = false;
							    try {
								    isDeleteOK = file.delete();
							    }
							    catch(Exception deleteException) {
								    // 刪除失敗時 isDeleteOK 維持 false
							    }
							    Log.e("Eric_Test", "DELETE " + fileName + "：" + isDeleteOK);
						    }
					    }
				    }
			    }
		    }
		    catch(Exception ex)
		    {
			    // Reached only by exceptions outside the per-entry try blocks, such as from the
			    // path lookup; entries not yet visited are then left in place.
			    Log.e("ERIC_TEST", "刪除 Temp 暫存資料夾中，除了「Update 換版資料夾」和「Upload 上傳資料夾」之外，所有的檔案或資料夾 發生Exception：" + ex.getMessage() );
		    }
	    }
    }

	/**
	 * Removes from Temp/Update only the files named nowVersionName + ".apk", nowVersionName +
	 * ".zip" or "ReadMe.txt", compared case-insensitively, and leaves subfolders alone. For
	 * example, with "1.2.3" it deletes "1.2.3.APK" and "readme.txt" but keeps "1.2.2.apk".
	 */
	public static void Delete_Temp_Update_Folder_Exists_APK_Or_Zip_File(String nowVersionName)
	{
		Ref<Boolean> refIsOriginalExists_Temp_Update_Folder_Path = new Ref<Boolean>(false);
		Ref<String> ref_Temp_Update_Folder_Path = new Ref<String>("");
		// Same existence and writability gate as the Temp cleanup, applied to the Update
		// subfolder.
		Boolean isWritable_Temp_Update_Folder_Path = PathUtility.IsAPP_Writable_Temp_Update_Folder(true, false, refIsOriginalExists_Temp_Update_Folder_Path, ref_Temp_Update_Folder_Path);
		Boolean isExists_Temp_Update_Folder_Path = refIsOriginalExists_Temp_Update_Folder_Path.getValue();
		if (isWritable_Temp_Update_Folder_Path && isExists_Temp_Update_Folder_Path)
		{
			try
			{
				String temp_Update_Folder_Path = TextUtility.TrimEnd(ref_Temp_Update_Folder_Path.getValue(), "/") + "/";
				File temp_Update_Folder = new File(temp_Update_Folder_Path);
				if (temp_Update_Folder.exists() == true)
				{
					File[] files = temp_Update_Folder.listFiles();
					if (files != null && files.length > 0)
					{
						for (int i = 0; i < files.length; i++)
						{
							File file = files[i];
							if (file.isFile())
							{
								String fileName = file.getName();
								if(fileName.equalsIgnoreCase(nowVersionName + ".apk")
										|| fileName.equalsIgnoreCase(nowVersionName + ".zip")
										|| fileName.equalsIgnoreCase("ReadMe.txt")) {
									// DeleteExistsFile reports its own result, which is only
									// logged; a failed delete does not stop the loop.
									Boolean isDeleteOK = UtilWork.DeleteExistsFile(file.getPath());
									Log.e("Eric_Test", "DELETE " + fileName + "：" + isDeleteOK);
								}
							}
						}
					}
				}
			}
			catch(Exception ex)
			{
				Log.e("ERIC_TEST", "刪除 Temp/Update 換版資料夾中「目前版本」的 APK 或 ZIP 檔案 發生Exception：" + ex.getMessage() );
			}
		}
	}

    /**
     * 刪除 Temp 暫存資料夾中，已存在舊的 Update 資料夾，以及 Update 資料夾內的所有檔案內容。
     */
    public static void Delete_Exists_Temp_Update_Folder_And_All_Files()
    {
        // Empties Temp/Update and then removes the folder itself, following the same
        // writable-and-already-existing gate as the other cleanups.
        Ref<Boolean> refIsOriginalExists_Temp_Update_Folder_Path = new Ref<Boolean>(false);
        Ref<String> ref_Temp_Update_Folder_Path = new Ref<String>("");
        Boolean isWritable_Temp_Update_Folder_Path = PathUtility.IsAPP_Writable_Temp_Update_Folder(true, false, refIsOriginalExists_Temp_Update_Folder_Path, ref_Temp_Update_Folder_Path);
        Boolean isExists_Temp_Update_Folder_Path = refIsOriginalExists_Temp_Update_Folder_Path.getValue();
        if (isWritable_Temp_Update_Folder_Path && isExists_Temp_Update_Folder_Path)
        {
            try
            {
	            String temp_Update_Folder_Path = TextUtility.TrimEnd(ref_Temp_Update_Folder_Path.getValue(), "/") + "/";
                File temp_Update_Folder = new File(temp_Update_Folder_Path);
                if (temp_Update_Folder.exists() == true)
                {
	                File[] update_Old_Files = temp_Update_Folder.listFiles();
	                if (update_Old_Files != null && update_Old_Files.length > 0)
	                {
		                // Each child is deleted on its own, so a failure on one entry is logged
		                // and the rest are still attempted.
		                for( int i = 0 ; i< update_Old_Files.length ; i++)
		                {
			                File update_file = update_Old_Files[i];
			                // Used only for the log line; it stays empty for an entry that is
			                // neither a directory nor a regular file.
			                String file_Or_Folder_Name = "";
			                if (update_file.isDirectory())
			                {
				                file_Or_Folder_Name = "資料夾「" + update_file.getName() + "」";
			                }
			                else if(update_file.isFile())
			                {
				                file_Or_Folder_Name = "檔案「" + update_file.getName() + "」";
			                }

			                // True whenever deleteRecursive returns without throwing.
			                boolean isDeleteOK = false;
			                try
			                {
				                UtilWork.deleteRecursive(update_file);
				                isDeleteOK = true;
			                }
			                catch(Exception deleteException)
			                {
				                // 刪除失敗時 isDeleteOK 維持 false
			                }
			                Log.e("Eric_Test", "DELETE " + file_Or_Folder_Name + "、是否成功：" + isDeleteOK);
		                }
	                }

	                // 先改名再刪除資料夾
	                File reName_Temp_Update_Folder = new File(temp_Update_Folder.getAbsolutePath() + String.valueOf(System.currentTimeMillis()) );
	                // The boolean from renameTo is not checked. When the rename works, the
	                // original Update path is gone at once even if the delete below fails.
	                temp_Update_Folder.renameTo(reName_Temp_Update_Folder);

	                // An InterruptedException from the pause lands in the outer catch, and the
	                // renamed folder is then left undeleted.
	                Thread.sleep(200);
	                // File.delete removes a directory only when it is empty, so this relies on the
	                // child deletions above having emptied it.
	                Boolean isDeleteOK = reName_Temp_Update_Folder.delete();

                    Log.e("ERIC_TEST", "刪除 Temp 暫存資料夾中，已存在舊的 Update 資料夾，以及 Update 資料夾內的所有檔案內容 是否成功：" + isDeleteOK );
                }
            }
            catch(Exception ex)
            {
                Log.e("ERIC_TEST", "刪除 Temp 暫存資料夾中，已存在舊的 Update 資料夾，以及 Update 資料夾內的所有檔案內容 發生Exception：" + ex.getMessage() );
            }
        }
    }

    /**
     * 開始檢查更版資訊文件。
     * @param startType 啟動類型（300 時使用傳入的伺服器資訊）。
     * @param ftpIP 伺服器 IP 位址。
     * @param ftpPassword 伺服器 密碼。
     * @param notifyDownloadFileName 通知下載的檔名。
     * @param downloadDUKey 下載用的 DUKey。
     * @param actCmd 動作指令。
     * @param deviceIMEI 裝置之 IMEI 號碼。
     */
    public static void StartCheckWork(final int startType, final String ftpIP, final String ftpPassword, final String notifyDownloadFileName, final String downloadDUKey, final String actCmd, final String deviceIMEI)
    {
        // The cleanup, configuration reads, DNS lookup and FTP start all run on this new thread,
        // so the caller returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Clears any Update folder left from an earlier attempt before a new ReadMe is
                // fetched.
                Delete_Exists_Temp_Update_Folder_And_All_Files();

                // First credential set, from the current Config; it becomes the DL_IP1 endpoint.
                FTPData config_FTPData = Config.get_FTPData();
                String config_ConfigFTPIP = config_FTPData.get_FTP_IP();
                String config_UserName = config_FTPData.get_FTP_UserName();
                String config_PWD = config_FTPData.get_FTP_PWD();

                // Defaults from the old configuration supply the port and user name for startType
                // 300 and the credentials for the hostname endpoint.
                FTPData old_Config_FTPData = FTPData.get_Old_Config_Default_FTPData();
                String old_Config_Port = old_Config_FTPData.get_FTP_Port();
                String old_Config_ConfigFTPIP = old_Config_FTPData.get_FTP_IP();
                String old_Config_UserName = old_Config_FTPData.get_FTP_UserName();
                String old_Config_PWD = old_Config_FTPData.get_FTP_PWD();

                String ftpHostName = FTPData.get_FTP_IPV4_HostName();
                // The hostname's IPv4 is checked with length() below, so an empty string stands
                // for a failed lookup.
                String hostnameIPV4 = NetUtility.GetIPV4_By_HostName(ftpHostName);

                String serverAddress = "";
                String serverFtpPort = "";
                String serverUserId = "";
                String serverPassword = "";
                String serverNotifyFileName = "";
                String serverDUKey = "";
                String serverActCmd = "";
                // Only startType 300 uses the caller's server details; for any other value all
                // server fields stay "", including the DL_IP2 endpoint.
                if(startType == 300)
                {
                    // IP 各段可能帶有前導零，轉成一般的 IP 格式。
                    String[] ftpIPArray = ftpIP.split("\\.", -1);
                    // split with limit -1 keeps empty trailing parts, so "1.2.3." gives four
                    // parts, while inputs with any other count are used as given.
                    if (ftpIPArray != null && ftpIPArray.length == 4) {
                        String combineIP = "";
                        for (int i = 0; i < ftpIPArray.length; i++) {
                            int value = Integer.parseInt(ftpIPArray[i]);
                            if (i == 0) {
                                combineIP = String.valueOf(value);
                            } else {
                                combineIP = combineIP + ".";
                                combineIP = combineIP + String.valueOf(value);
                            }
                        }
                        serverAddress = combineIP;
                    } else {
                        serverAddress = ftpIP;
                    }

                    // Port and user name come from the old config defaults, while only the
                    // password is taken from the caller.
                    serverFtpPort = old_Config_Port;
                    serverUserId = old_Config_UserName;
                    serverPassword = ftpPassword;
                    serverNotifyFileName = notifyDownloadFileName;
                    serverDUKey = downloadDUKey;
                    serverActCmd = actCmd;
                }

                // Packs one request object carrying three candidate endpoints (config IP,
                // caller-supplied address, resolved hostname) plus the file to fetch.
                DownloadInfo dlInfo = new DownloadInfo();
                dlInfo.StartType = startType;
                dlInfo.ServerAddress = serverAddress;
                dlInfo.FtpPort = serverFtpPort;
                dlInfo.UserId = serverUserId;
                dlInfo.Password = serverPassword;
                dlInfo.NotifyFileName = serverNotifyFileName;
                dlInfo.DUKey = serverDUKey;
                dlInfo.ActCmd = serverActCmd;

                dlInfo.DL_IP1_ConfigFTPIP = config_ConfigFTPIP;
                dlInfo.DL_IP1_UserName = config_UserName;
                dlInfo.DL_IP1_PWD = config_PWD;

                dlInfo.DL_IP2_ServerAddress = serverAddress;
                dlInfo.DL_IP2_UserName = serverUserId;
                dlInfo.DL_IP2_PWD = serverPassword;

                // 主機名稱查不到 IP 時，改用舊設定的 FTP IP。
                if(hostnameIPV4.length() == 0) {
                    // When the lookup returns nothing, the third endpoint falls back to the old
                    // config's fixed IP.
                    hostnameIPV4 = old_Config_ConfigFTPIP;
                }
                dlInfo.DL_IP3_IPV4_HostName = hostnameIPV4;
                dlInfo.DL_IP3_UserName = old_Config_UserName;
                dlInfo.DL_IP3_PWD = old_Config_PWD;

                dlInfo.DL_DirPath = Config.get_FTP_Android_Dir();
                // The first download is always ReadMe.txt with type mode 0, which is different
                // from the 1 (APK) and 2 (ZIP) modes assigned after the check; toasts stay off for
                // it.
                dlInfo.DL_FileName = "ReadMe.txt";
                dlInfo.DL_FileTypeMode = 0;
                dlInfo.DL_IsShowToastMsg = false;
                dlInfo.DL_ExtraShowToastMsg = "【文字檔】";

                dlInfo.DeviceIMEI = deviceIMEI;

                // Runs on this worker thread; the ReadMe result is judged later by
                // CheckReadMeTextFileInfoWork.
                FTPUtility.StartDownloadNewReadMeFile(dlInfo);
            }
        }).start();
    }

    /**
     * 檢查 ReadMe 文字檔是否有合適更新之版本。
     * @param resultDLInfo 經過 FTP 處理後讀取到的 DL 下載資訊。
     */
    public static void CheckReadMeTextFileInfoWork(DownloadInfo resultDLInfo)
    {
        // Message 15 carries the check result: arg1 is 1 when a target version was chosen, and
        // arg2 is showMsgType, which stays -1 when none was chosen.
        int messageWhat = 15;
        Object messageObj = resultDLInfo;
        // arg1 是否有新版本，arg2 應要顯示何種提示訊息。
        int messageArg1;
        int messageArg2;
        boolean isNeedUpdate = false;
        // Values set below: 0 newer current version, 1 newer current version but the app is below
        // the low bound, 2 app newer than current, 3 leaving the test build for current, 4 current
        // to test, 5 other to test, 6 to the previous version.
        int showMsgType = -1;

        // 全部都顯示 Toast Msg
        Boolean isShowToastMsg = true;

        // When the ReadMe download already failed, parsing is skipped and message 15 still goes
        // out with arg1 0 and arg2 -1.
        if(resultDLInfo.DL_IsError == false) {
            String startCodeLowVersion = "";
            String startCodeHighVersion = "";
            // The min-SDK defaults of 9 stay in force when the ReadMe lacks the key or its value
            // fails to parse.
            int lastMinSdkVersion = 9;
            String lastVersion = "";
            String lastAPKMD5 = "";
            String lastZIPMD5 = "";
            String lastMode = "";
            boolean isAllowDLLastVersion = false;
            boolean isAllowIMEIDLLastVersion = false;
            String newVersion = "";
            String APKMD5 = "";
            String ZIPMD5 = "";
            String Mode = "";
            String currentVersion = "";
            String currentAPKMD5 = "";
            String currentZIPMD5 = "";
            String currentMode = "";

            int currentMinSdkVersion = 9;
            String testVersion = "";
            String testAPKMD5 = "";
            String testZIPMD5 = "";
            String testMode = "";
            int testMinSdkVersion = 9;

            boolean isAllowDLTestVersion = false;
            boolean isAllowIMEIDLTestVersion = false;
            boolean isEnableIMEIList = false;
            String allowIMEIList = "";

            // ReadMe 文字檔內容：每行格式為「Key=Value」，略過空白行與 # 開頭的行。
            String deviceIMEI = resultDLInfo.DeviceIMEI;
            try {
                // Folder and file name come from the ReadMe download, so DL_FileName is
                // "ReadMe.txt" here.
                String readMeFilePathAndName = resultDLInfo.DL_SDCardSaveForlderPath + "/" + resultDLInfo.DL_FileName;
                File fileReadMe = new File(readMeFilePathAndName);
                // A missing file only sets DL_ErrorMsg; the result message is still sent with no
                // update.
                if (!fileReadMe.exists()) {
                    resultDLInfo.DL_ErrorMsg = "找不到已下載的更版資訊檔案！";
                }
                else
                {
	                StringBuilder contentBuilder = new StringBuilder();
	                FileReader fileReader = null;
	                BufferedReader bufferedReader = null;
	                try
	                {
		                // FileReader decodes with the platform default charset.
		                fileReader = new FileReader(fileReadMe);
		                bufferedReader = new BufferedReader(fileReader);
		                String line;
		                while ((line = bufferedReader.readLine()) != null) {
			                // Lines are rejoined with "\r\n" whatever the original line endings
			                // were, so the split further down works for both LF and CRLF files.
			                contentBuilder.append(line).append("\r\n");
		                }
	                }
	                catch (Exception readException)
	                {
		                // 讀取失敗時，以已讀取到的內容繼續處理。
	                }
	                finally
	                {
		                // Closing happens in finally; an IOException from close is caught by the
		                // outer catch, which skips the version decision.
		                if (bufferedReader != null) {
			                bufferedReader.close();
		                }
		                if (fileReader != null) {
			                fileReader.close();
		                }
	                }

	                // Trim() 特別用在移除字串中開頭與結尾的空白。
	                String strRead = "";
	                if(contentBuilder.length() > 0)
	                {
		                // trim removes only characters up to U+0020, so a leading byte-order mark
		                // survives it and needs the explicit check below.
		                strRead = contentBuilder.toString().trim();
	                }
	                String UTF8_BOM = "\uFEFF";
	                if(strRead.startsWith(UTF8_BOM))
	                {
		                // replace removes every U+FEFF in the text, not just the leading one.
		                strRead = strRead.replace(UTF8_BOM, "");
	                }

	                String[] lines = strRead.split("\r\n");
	                for (int i = 0, len = lines.length; i < len; i++)
	                {
		                String strLine = lines[i];
		                // Blank lines are skipped. The "#" test below runs on the untrimmed line,
		                // so "  #x" is not taken as a comment.
		                if(strLine.trim().isEmpty() == true) {
			                continue;
		                }
		                if(strLine.startsWith("#")) {
			                continue;
		                }

		                // split drops trailing empty parts, so "Key=" yields one part and is
		                // skipped, keeping the field's default. "Key=a=b" keeps only "a".
		                String[] strSubArray = strLine.trim().split("=");
		                if (strSubArray.length < 2)
		                {
			                continue;
		                }

		                // Keys match case-insensitively, and a key repeated later in the file
		                // overwrites the earlier value.
		                String key = strSubArray[0].trim();
		                String value = strSubArray[1].trim();

		                Log.e("Eric_FTP", key + "：" + value );

		                if(key.equalsIgnoreCase("LowVersion"))
		                {
			                startCodeLowVersion = value;
		                }
		                else if(key.equalsIgnoreCase("HighVersion"))
		                {
			                startCodeHighVersion = value;
		                }

		                else if(key.equalsIgnoreCase("LastMinSdkVersion"))
		                {
			                try
			                {
				                // An unparsable number is logged and the default of 9 stays; the
				                // continue just moves on to the next line.
				                lastMinSdkVersion = Integer.parseInt(value);
			                }
			                catch(Exception ex)
			                {
				                LogMsg.LogException(ex, "解析【「上一版本」MinSdkVersion】的數值，發生例外錯誤！Value 值為：" + value);
				                continue;
			                }
		                }
		                else if(key.equalsIgnoreCase("LastVersion"))
		                {
			                lastVersion = value;
		                }
		                else if(key.equalsIgnoreCase("LastAPKMD5"))
		                {
			                lastAPKMD5 = value;
		                }
		                else if(key.equalsIgnoreCase("LastZIPMD5"))
		                {
			                lastZIPMD5 = value;
		                }
		                else if(key.equalsIgnoreCase("LastMode"))
		                {
			                lastMode = value;
		                }
		                else if(key.equalsIgnoreCase("IsAllowDLLastVersion"))
		                {
			                try
			                {
				                // parseBoolean yields true only for "true" in any letter case; any
				                // other text, including "yes" or "1", gives false.
				                isAllowDLLastVersion = Boolean.parseBoolean(value);
			                }
			                catch (Exception ex)
			                {
				                LogMsg.LogException(ex, "解析【是否允許任何人下載「上一版本」】的布林值，發生例外錯誤！Value 值為：" + value);
				                continue;
			                }
		                }
		                else if(key.equalsIgnoreCase("IsAllowIMEIDLLastVersion"))
		                {
			                try
			                {
				                isAllowIMEIDLLastVersion = Boolean.parseBoolean(value);
			                }
			                catch (Exception ex)
			                {
				                LogMsg.LogException(ex, "解析【是否允許在IMEI清單之中的人下載「上一版本」】的布林值，發生例外錯誤！Value 值為：" + value);
				                continue;
			                }
		                }

		                else if(key.equalsIgnoreCase("CurrentMinSdkVersion"))
		                {
			                try {
				                currentMinSdkVersion = Integer.parseInt(value);
			                } catch (Exception ex) {
				                LogMsg.LogException(ex, "解析【「目前最新版本」MinSdkVersion】的數值，發生例外錯誤！Value 值為：" + value);
				                continue;
			                }
		                }
		                else if(key.equalsIgnoreCase("CurrentVersion"))
		                {
			                currentVersion = value;
		                }
		                else if(key.equalsIgnoreCase("CurrentAPKMD5"))
		                {
			                currentAPKMD5 = value;
		                }
		                else if(key.equalsIgnoreCase("CurrentZIPMD5"))
		                {
			                currentZIPMD5 = value;
		                }
		                else if(key.equalsIgnoreCase("CurrentMode"))
		                {
			                currentMode = value;
		                }
		                else if(key.equalsIgnoreCase("TestMinSdkVersion"))
		                {
							try {
								testMinSdkVersion = Integer.parseInt(value);
							} catch (Exception ex) {
							    LogMsg.LogException(ex, "解析【「測試版本」MinSdkVersion】的數值，發生例外錯誤！Value 值為：" + value);
							    continue;
		    				}
		                }
		                else if(key.equalsIgnoreCase("TestVersion"))
		                {
			                testVersion = value;
		                }
		                else if(key.equalsIgnoreCase("TestAPKMD5"))
		                {
			                testAPKMD5 = value;
		                }
		                else if(key.equalsIgnoreCase("TestZIPMD5"))
		                {
			                testZIPMD5 = value;
		                }
		                else if(key.equalsIgnoreCase("TestMode"))
		                {
			                testMode = value;
		                }
		                else if(key.equalsIgnoreCase("IsAllowDLTestVersion"))
		                {
			                try
			                {
				                isAllowDLTestVersion = Boolean.parseBoolean(value);
			                }
			                catch (Exception ex)
			                {
				                LogMsg.LogException(ex, "解析【是否允許任何人下載「測試版本」】的布林值，發生例外錯誤！Value 值為：" + value);
				                continue;
			                }
		                }
		                else if(key.equalsIgnoreCase("IsAllowIMEIDLTestVersion"))
		                {
			                try
			                {
				                isAllowIMEIDLTestVersion = Boolean.parseBoolean(value);
			                }
			                catch (Exception ex)
			                {
				                LogMsg.LogException(ex, "解析【是否允許在IMEI清單之中的人下載「測試版本」】的布林值，發生例外錯誤！Value 值為：" + value);
				                continue;
			                }
		                }
		                else if(key.equalsIgnoreCase("IsEnableIMEIList"))
		                {
			                try
			                {
				                isEnableIMEIList = Boolean.parseBoolean(value);
			                }
			                catch (Exception ex)
			                {
				                LogMsg.LogException(ex, "解析【是否啟用IMEI允許清單】的布林值，發生例外錯誤！Value 值為：" + value);
				                continue;
			                }
		                }
		                else if(key.equalsIgnoreCase("AllowIMEIList"))
		                {
			                allowIMEIList = value;
		                }

		                else if(key.equalsIgnoreCase("NewVersion"))
		                {
			                // The unprefixed keys NewVersion, APKMD5, ZIPMD5 and Mode act only as
			                // fallbacks for the Current* values below.
			                newVersion = value;
		                }
		                else if(key.equalsIgnoreCase("APKMD5"))
		                {
			                APKMD5 = value;
		                }
		                else if(key.equalsIgnoreCase("ZIPMD5"))
		                {
			                ZIPMD5 = value;
		                }
		                else if(key.equalsIgnoreCase("Mode"))
		                {
			                Mode = value;
		                }
	                }

	                // Each Current* field falls back on its own. For example, a file with only
	                // NewVersion=X and CurrentAPKMD5=Y gives currentVersion X and currentAPKMD5 Y.
	                if(currentVersion.length() == 0)
	                {
		                currentVersion = newVersion;
	                }
	                if(currentAPKMD5.length() == 0)
	                {
		                currentAPKMD5 = APKMD5;
	                }
	                if(currentZIPMD5.length() == 0)
	                {
		                currentZIPMD5 = ZIPMD5;
	                }
	                if(currentMode.length() == 0)
	                {
		                currentMode = Mode;
	                }

	                // True only when IsEnableIMEIList is true and the device IMEI exactly equals,
	                // ignoring case, one ";"-separated entry. Entries are not trimmed, so in "A;
	                // B" the second entry is " B".
	                boolean isAllowIMEI = false;
	                if(isEnableIMEIList == true)
	                {
		                if(allowIMEIList.isEmpty() == false)
		                {
			                String[] allowIMEIArray = allowIMEIList.split(";");
			                for (String allowIMEI : allowIMEIArray)
			                {
				                if(deviceIMEI.equalsIgnoreCase(allowIMEI) == true)
				                {
					                isAllowIMEI = true;
					                break;
				                }
			                }
		                }
	                }

	                // The three ReadMe version strings are turned into Dates so that they can be
	                // ordered against the installed app's version date.
	                Date ftpTxtLastVersionDate = FileVersionUtility.GetFileVersionDT(lastVersion);
	                Date ftpTxtCurrentVersionDate = FileVersionUtility.GetFileVersionDT(currentVersion);
	                Date ftpTxtTestVersionDate = FileVersionUtility.GetFileVersionDT(testVersion);

	                Date appVersionDate = FileVersionUtility.get_APPVersionDate();
	                Date highVersionDate = FileVersionUtility.get_HighVersionDate();
	                Date lowVersionDate = FileVersionUtility.get_LowVersionDate();

	                // The bounds from FileVersionUtility are replaced by the ReadMe's
	                // HighVersion/LowVersion only when both are unset and the ReadMe gives at
	                // least one.
	                if(highVersionDate == null && lowVersionDate == null)
	                {
		                if(startCodeHighVersion.length() > 0 || startCodeLowVersion.length() > 0)
		                {
			                FileVersionUtility.ResetVersionMemberVariables(startCodeHighVersion, startCodeLowVersion);
			                highVersionDate = FileVersionUtility.get_HighVersionDate();
			                lowVersionDate = FileVersionUtility.get_LowVersionDate();
		                }
	                }

	                // Eligible for the test build when a TestVersion exists, the app predates it,
	                // and either anyone may download it or the device is on the IMEI list with
	                // IMEI downloads allowed.
	                boolean isDevice_CanDownload_TestVersion = false;
	                if(testVersion.length() > 0)
	                {
		                if(appVersionDate.before(ftpTxtTestVersionDate))
		                {
			                // 「isAllowDLTestVersion」是否允許任何人下載 測試版本，「isAllowIMEIDLTestVersion」是否允許在IMEI清單之中的人下載 測試版本。
			                boolean isMyDevice_DownLoadTestVersion = (isAllowDLTestVersion || (isAllowIMEI && isAllowIMEIDLTestVersion));
			                if(isMyDevice_DownLoadTestVersion) {
				                isDevice_CanDownload_TestVersion = true;
			                }
		                }
	                }

	                // Moves toward the current version when one is listed, the app is not already
	                // on it, and the device is not eligible for the test build; a newer app is
	                // moved back as well.
	                if(currentVersion.length() > 0
			                && appVersionDate.equals(ftpTxtCurrentVersionDate) == false
			                && isDevice_CanDownload_TestVersion == false)
	                {
		                // 先判斷目前 ANDROID 版次是否可以安裝 目前版本 新程式。
		                if(Build.VERSION.SDK_INT >= currentMinSdkVersion)
		                {
			                // The test-build check comes first, so a device on the test build gets
			                // type 3 even when its date is before the current version.
			                if(appVersionDate.equals(ftpTxtTestVersionDate))
			                {
				                // 目前使用的是測試版本。
				                showMsgType = 3;
			                }
			                else if(appVersionDate.before(ftpTxtCurrentVersionDate))
			                {
                                boolean isUserVersionTooOld = false;
                                if (lowVersionDate != null)
                                {
                                    // The low bound is ignored when unset. An app dated before it
                                    // is flagged as too old and gets type 1 instead of 0.
                                    if (appVersionDate.compareTo(lowVersionDate) < 0 )
                                    {
                                        isUserVersionTooOld = true;
                                    }
                                }

			                    if(!isUserVersionTooOld) {
                                    showMsgType = 0;
                                } else {
                                    showMsgType = 1;
                                }
			                }
			                else
			                {
				                // Reached when the app date is after the current version's, so the
				                // device moves back to the current release.
				                showMsgType = 2;
			                }
			                // All three outcomes download the current version; the MD5s stored
			                // here are what UpdateAPKWork and UnZipWork check against later.
			                isNeedUpdate = true;
			                // resultDLInfo.DL_Version 放置這次要下載的換版版本！
			                resultDLInfo.DL_Version = currentVersion;
			                resultDLInfo.DL_APKMD5String = currentAPKMD5;
			                resultDLInfo.DL_ZIPMD5String = currentZIPMD5;
			                // A mode other than APK or ZIP leaves DL_FileTypeMode 0 and
			                // DL_FileName "ReadMe.txt", which StartChangeVersionWork then treats
			                // as neither type.
			                if(currentMode.equalsIgnoreCase("APK"))
			                {
				                resultDLInfo.DL_FileTypeMode = 1;
				                resultDLInfo.DL_FileName = currentVersion + ".apk";
			                }
			                else if(currentMode.equalsIgnoreCase("ZIP"))
			                {
				                resultDLInfo.DL_FileTypeMode = 2;
				                resultDLInfo.DL_FileName = currentVersion + ".zip";
			                }
			                resultDLInfo.DL_IsShowToastMsg = isShowToastMsg;
				            resultDLInfo.DL_ExtraShowToastMsg = "【更新檔】";
		                }
		                else
		                {
			                // When the SDK is too low, the message explains why no update is
			                // offered, and isNeedUpdate stays false.
			                String deviceReleaseName = DeviceUtility.GetDeviceReleaseName();
			                String newMinSdkVersionReleaseName = DeviceUtility.GetMyReleaseName(currentMinSdkVersion);
			                String error = "";
			                error = error + "目前裝置 Android " + deviceReleaseName + "\n";
			                if (appVersionDate.equals(ftpTxtTestVersionDate))
			                {
				                error = error + "使用的是「測試版本」，\n";
				                error = error + "無法換回「正式版本」，\n";
			                }
			                else if(appVersionDate.before(ftpTxtCurrentVersionDate))
			                {
				                error = error + "無法安裝「新版程式」，\n";
			                }
			                else
			                {
				                error = error + "使用的程式版本較新，\n";
				                error = error + "無法換回「正式版本」，\n";
			                }
			                error = error + "最低需求 Android " + newMinSdkVersionReleaseName + "\n";
			                error = error + "請繼續使用目前版本！";
			                resultDLInfo.DL_ErrorMsg = error;
		                }
	                }
	                else
	                {
		                // 可下載測試版本時優先下載測試版本，否則再判斷是否可下載「上一版本」。
		                if(isDevice_CanDownload_TestVersion)
		                {
			                // 必須要先判斷目前 ANDROID 版次是否可以安裝最新的測試版。
			                if(Build.VERSION.SDK_INT >= testMinSdkVersion)
			                {
				                // Type 4 means the device is moving from the current release to
				                // the test build; type 5 covers every other start, including a
				                // ReadMe with no current version.
				                isNeedUpdate = true;
				                if(currentVersion.length() > 0)
				                {
					                if(appVersionDate.equals(ftpTxtCurrentVersionDate))
					                {
						                showMsgType = 4;
					                }
					                else
					                {
						                showMsgType = 5;
					                }
				                }
				                else
				                {
					                showMsgType = 5;
				                }
				                // resultDLInfo.DL_Version 放置這次要下載的換版版本！
				                resultDLInfo.DL_Version = testVersion;
				                resultDLInfo.DL_APKMD5String = testAPKMD5;
				                resultDLInfo.DL_ZIPMD5String = testZIPMD5;
				                if(testMode.equalsIgnoreCase("APK"))
				                {
					                resultDLInfo.DL_FileTypeMode = 1;
					                resultDLInfo.DL_FileName = testVersion + ".apk";
				                }
				                else if(testMode.equalsIgnoreCase("ZIP"))
				                {
					                resultDLInfo.DL_FileTypeMode = 2;
					                resultDLInfo.DL_FileName = testVersion + ".zip";
				                }
				                resultDLInfo.DL_IsShowToastMsg = isShowToastMsg;
					            resultDLInfo.DL_ExtraShowToastMsg = "【更新檔】";
			                }
			                else
			                {
				                String deviceReleaseName = DeviceUtility.GetDeviceReleaseName();
				                String testMinSdkVersionReleaseName = DeviceUtility.GetMyReleaseName(testMinSdkVersion);
				                String error = "";
				                error = error + "目前裝置 Android " + deviceReleaseName + "\n";
				                error = error + "無法安裝「測試版本」，\n";
				                error = error + "最低需求 Android " + testMinSdkVersionReleaseName + "\n";
				                error = error + "請繼續使用目前版本！";
				                resultDLInfo.DL_ErrorMsg = error;
			                }
		                }
		                else if(lastVersion.length() > 0 && appVersionDate.equals(ftpTxtLastVersionDate) == false)
		                {
			                // This branch is reached when the device is not eligible for the test
			                // build and either no current version exists or the app is already on
			                // it, while a previous version is listed and not installed.
			                boolean isBreak = false;
			                // 不允許所有裝置下載上一版本時，裝置需在 IMEI 允許清單中，且允許清單中的裝置下載上一版本。
			                if(isAllowDLLastVersion == false)
			                {
				                if(isAllowIMEI == false)
				                {
					                isBreak = true;
					                resultDLInfo.DL_ErrorMsg = "已為最新版本，不需更新！";
				                }
				                else
				                {
					                if(isAllowIMEIDLLastVersion == false)
					                {
						                isBreak = true;
						                resultDLInfo.DL_ErrorMsg = "已為最新版本，不需更新！";
					                }
				                }
			                }
			                // Past the permission gate: the previous version is offered if anyone
			                // may download it, or if the device is on the IMEI list and IMEI
			                // downloads of it are allowed.
			                if(isBreak == false)
			                {
				                // 必須要先判斷目前 ANDROID 版次是否可以安裝上一版本。
				                if(Build.VERSION.SDK_INT >= lastMinSdkVersion)
				                {
					                isNeedUpdate = true;
					                showMsgType = 6;
					                // resultDLInfo.DL_Version 放置這次要下載的換版版本！
					                resultDLInfo.DL_Version = lastVersion;
					                resultDLInfo.DL_APKMD5String = lastAPKMD5;
					                resultDLInfo.DL_ZIPMD5String = lastZIPMD5;
					                if(lastMode.equalsIgnoreCase("APK"))
					                {
						                resultDLInfo.DL_FileTypeMode = 1;
						                resultDLInfo.DL_FileName = lastVersion + ".apk";
					                }
					                else if(lastMode.equalsIgnoreCase("ZIP"))
					                {
						                resultDLInfo.DL_FileTypeMode = 2;
						                resultDLInfo.DL_FileName = lastVersion + ".zip";
					                }
					                resultDLInfo.DL_IsShowToastMsg = isShowToastMsg;
					                resultDLInfo.DL_ExtraShowToastMsg = "【更新檔】";
				                }
				                else
				                {
					                String deviceReleaseName = DeviceUtility.GetDeviceReleaseName();
					                String lastMinSdkVersionReleaseName = DeviceUtility.GetMyReleaseName(lastMinSdkVersion);
					                String error = "";
					                error = error + "目前裝置 Android " + deviceReleaseName + "\n";
					                error = error + "無法安裝「上一版本」，\n";
					                error = error + "最低需求 Android " + lastMinSdkVersionReleaseName + "\n";
					                error = error + "請繼續使用目前版本！";
					                resultDLInfo.DL_ErrorMsg = error;
				                }
			                }
		                }
		                else
		                {
			                // No test, current or previous version applies, so the device is
			                // reported as up to date.
			                resultDLInfo.DL_ErrorMsg = "已為最新版本，不需更新！";
		                }
	                }
                    // The ReadMe is deleted only after a decision was reached, so a read failure
                    // in close leaves it on disk.
                    UtilWork.DeleteExistsFile(readMeFilePathAndName);
                }
            }
            catch (IOException readIOException)
            {
	            // Only an IOException from closing the readers reaches here; the result message is
	            // still sent, with no update chosen.
	            Log.e("Eric_FTP", readIOException.getMessage() );
            }
        }

        if(isNeedUpdate)
        {
           messageArg1 = 1;
        }
        else
        {
            messageArg1 = 0;
        }
        messageArg2 = showMsgType;
        // The handler is a static field; when it is null, the result is dropped without notice.
        // messageObj is the same DownloadInfo that was just filled in.
        IMEICallerActivity.MyHandler myHandler = ClsUtility.MainActivityMyHandler;
        if(myHandler != null)
        {
            Message msg = myHandler.obtainMessage(messageWhat, messageArg1, messageArg2, messageObj);
            myHandler.sendMessage(msg);
        }
    }

    /**
     * 開始執行換版動作。
     * @param dlInfo 換版的下載資訊。
     */
    public static void StartChangeVersionWork(DownloadInfo dlInfo)
    {
        if(dlInfo != null)
        {
            // DL_FileName was set by the check step to the version's ".apk" or ".zip" name.
            String filePathAndName = dlInfo.DL_SDCardSaveForlderPath + "/" + dlInfo.DL_FileName;
            Boolean isExists = UtilWork.CheckIsFileExists(filePathAndName);
            // When the package is not yet on disk, only the download is started and nothing is
            // installed in this call.
            if (isExists == false) {
                // 執行下載 APK 或 ZIP 檔案。
                FTPUtility.StartDownloadNewAPPFile(dlInfo);
            } else {
                // DL_FileTypeMode：1 為 APK、2 為 ZIP。
                if(dlInfo.DL_FileTypeMode == 1)
                {
                    // Type 0 or any other value matches neither branch, so nothing happens.
                    UpdateAPKWork(dlInfo);
                }
                else if(dlInfo.DL_FileTypeMode == 2)
                {
                    UnZipWork(dlInfo);
                }
            }
        }
        else
        {
            Log.e("Eric_Test", "DownloadInfo 為 Null 值！");
        }
    }

    /**
     * 執行換版 APK 檔。
     * @param dlInfo 換版的下載資訊。
     */
    public static void UpdateAPKWork(DownloadInfo dlInfo)
    {
        // Message 17 has arg1 1 only when the APK exists and its MD5 matches DL_APKMD5String;
        // otherwise arg1 stays 0 and DL_ErrorMsg holds the reason.
        int messageWhat = 17;
        int messageArg1 = 0;
        int messageArg2 = 0;
        Object messageObj = dlInfo;

        // Built from DL_Version, not DL_FileName, so after ZIP extraction the APK must be named
        // after the version. Version "X" with "X.zip" expects "X.apk" in the same folder.
        String apkFilePathAndName = dlInfo.DL_SDCardSaveForlderPath + "/" + dlInfo.DL_Version + ".apk";
        LogMsg.LogTest("欲執行換版的 APK 檔案路徑：" + apkFilePathAndName );
        Boolean isExists = UtilWork.CheckIsFileExists(apkFilePathAndName);
        if (isExists == true)
        {
            String apkFileMD5 = UtilWork.GetMD5OfFile(apkFilePathAndName);
            Log.e("Eric_Test", "APK 檔案 的 MD5 為：" + apkFileMD5);
            // Hex case does not matter. A mismatch deletes the file, so the next
            // StartChangeVersionWork downloads it again.
            if (apkFileMD5.equalsIgnoreCase(dlInfo.DL_APKMD5String)) {
                messageArg1 = 1;
                dlInfo.ApkFilePathAndName = apkFilePathAndName;
            } else {
                UtilWork.DeleteExistsFile(apkFilePathAndName);
                dlInfo.DL_ErrorMsg = "可換版程式的MD5檢查碼錯誤，請重新檢查下載更新檔！";
            }
        }
        else
        {
            dlInfo.DL_ErrorMsg = "可換版的程式不存在！";
        }

        // DL_ErrorMsg must not be null; any message already present from an earlier step is logged
        // here as well.
        if (dlInfo.DL_ErrorMsg.length() > 0) {
            LogMsg.LogProgramError("執行換版動作失敗，" + dlInfo.DL_ErrorMsg );
        }

        IMEICallerActivity.MyHandler myHandler = ClsUtility.MainActivityMyHandler;
        if(myHandler != null) {
            // Sent for both outcomes, and the receiver tells them apart by arg1.
            Message msg = myHandler.obtainMessage(messageWhat, messageArg1, messageArg2, messageObj);
            myHandler.sendMessage(msg);
        }
    }

    /**
     * 執行解壓縮 Zip 檔動作。
     * @param dlInfo 換版的下載資訊。
     */
    public static void UnZipWork(DownloadInfo dlInfo)
    {
        // Message 16 reports the ZIP step: arg1 1 once extraction has been started, arg1 0 on a
        // failure.
        int messageWhat = 16;
        int messageArg1 = 0;
        int messageArg2 = 0;
        Object messageObj = dlInfo;
        // A download already marked as failed skips verification, and only an existing DL_ErrorMsg
        // triggers the failure message below.
        if (dlInfo.DL_IsError == false) {
            try {
                String zipFilePathAndName = dlInfo.DL_SDCardSaveForlderPath + "/" + dlInfo.DL_FileName;
                File fileZip = new File(zipFilePathAndName);
                if(fileZip.exists()) {
                    String zipFileMD5 = UtilWork.GetMD5OfFile(zipFilePathAndName);
                    Log.e("Eric_Test", "ZIP 檔案 的 MD5 為：" + zipFileMD5);
                    if(zipFileMD5.equalsIgnoreCase(dlInfo.DL_ZIPMD5String))
                    {
                        UnZipAPKFile unzipApkFile = new UnZipAPKFile();
                        // AsyncTask.execute must be called on the main thread; the extraction
                        // result arrives later through onPostExecute.
                        unzipApkFile.execute(dlInfo);
                        // Success here means only that extraction was started; the outcome of the
                        // extraction follows later as message 17, or as a second message 16 with
                        // arg1 0.
                        messageArg1 = 1;
                        IMEICallerActivity.MyHandler myHandler = ClsUtility.MainActivityMyHandler;
                        if(myHandler != null) {
                            Message msg = myHandler.obtainMessage(messageWhat, messageArg1, messageArg2, messageObj);
                            myHandler.sendMessage(msg);
                        }
                    }
                    else
                    {
                        dlInfo.DL_ErrorMsg = "下載壓縮檔的MD5檢查碼錯誤，請重新檢查更新！";
                    }
                }
                else {
                    dlInfo.DL_ErrorMsg = "找不到已下載的 程式 壓縮檔！";
                }
            }
            catch (Exception ex)
            {
                // An exception is only logged; no message is sent unless DL_ErrorMsg was set
                // earlier.
                Log.e("Eric_FTP", ex.getMessage());
            }
        }
        if (dlInfo.DL_ErrorMsg.length() > 0)
        {
            // MD5 mismatch and missing-file failures report through this shared message 16 with
            // arg1 0.
            messageArg1 = 0;
            IMEICallerActivity.MyHandler myHandler = ClsUtility.MainActivityMyHandler;
            if(myHandler != null) {
                Message msg = myHandler.obtainMessage(messageWhat, messageArg1, messageArg2, messageObj);
                myHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 使用非同步的方式，執行解壓縮 Zip 檔動作。
     */
    private static class UnZipAPKFile extends AsyncTask<DownloadInfo, Void, DownloadInfo> {
        @Override
        protected DownloadInfo doInBackground(DownloadInfo... params) {
            // Runs on a background thread and returns the same DownloadInfo, carrying the outcome
            // in IsUnZipError and DL_ErrorMsg.
            Boolean isError = false;
            String errorMsg = "";
            DownloadInfo dlInfo = null;
            if(params != null && params.length > 0)
            {
                dlInfo = params[0];

                String zipFilePathAndName = dlInfo.DL_SDCardSaveForlderPath + "/" + dlInfo.DL_FileName;
                LogMsg.LogTest("ZIP 檔案 的 路徑位置：" + zipFilePathAndName );

                // Extracts into the folder that holds the ZIP, where UpdateAPKWork then looks for
                // "<version>.apk".
                String outputPath = dlInfo.DL_SDCardSaveForlderPath + "/";
                LogMsg.LogTest("ZIP 檔案 的 outputPath 位置：" + outputPath );

                LogMsg.LogTest("開始解壓縮「" + dlInfo.DL_FileName + "」檔案...");

                // The stopwatch only times the unzip call for the log and does not affect the
                // result.
                StopWatch stopWatch = new StopWatch();
                stopWatch.reset();
                stopWatch.start();

                ZipManager zipManager= new ZipManager();
                Boolean isUnZipOK = zipManager.unzip(zipFilePathAndName, outputPath);

                stopWatch.stop();
                LogMsg.LogTest( "==================================================" );
                String elapsedTimeMsg = "解壓縮檔案共耗費時間：" + stopWatch.toString();
                LogMsg.LogTest( elapsedTimeMsg );
                LogMsg.LogTest( "==================================================" );

                LogMsg.LogTest( "解壓縮程式碼執行完畢，解壓縮" + (isUnZipOK ? "成功" : "失敗") + "！" );
                if (isUnZipOK == false)
                {
                    isError = true;
                    errorMsg = "解壓縮檔案失敗！";
                }
            }
            else
            {
                isError = true;
                errorMsg = "取得解壓縮檔案資訊失敗！";
            }

            // 傳回 IsError 的資訊。
            dlInfo.IsUnZipError = isError;
            // Overwrites DL_ErrorMsg, so on success any earlier message is cleared to "".
            dlInfo.DL_ErrorMsg = errorMsg;
            return dlInfo;
        }
        @Override
        protected void onPostExecute(DownloadInfo resultDLInfo) {
            super.onPostExecute(resultDLInfo);
            // onPostExecute runs on the main thread; on success it continues straight into the APK
            // MD5 check and message 17.
            if(resultDLInfo.IsUnZipError == false)
            {
                // 執行換版程式碼
                UpdateAPKWork(resultDLInfo);
            }
            else
            {
                // Makes sure the failure message 16 always carries some text.
                if(resultDLInfo.DL_ErrorMsg.length() == 0)
                {
                    resultDLInfo.DL_ErrorMsg = "解壓縮檔案失敗！";
                }

                int messageWhat = 16;
                int messageArg1 = 0;
                int messageArg2 = 0;
                Object messageObj = resultDLInfo;
                IMEICallerActivity.MyHandler myHandler = ClsUtility.MainActivityMyHandler;
                if(myHandler != null) {
                    Message msg = myHandler.obtainMessage(messageWhat, messageArg1, messageArg2, messageObj);
                    myHandler.sendMessage(msg);
                }
            }
        }
    }
}

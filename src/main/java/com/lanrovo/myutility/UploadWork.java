/*
 * Collects one local file for upload, chosen by an action command, and hands it to the FTP
 * uploader on a background thread. StartUploadWork starts a thread that holds the UploadWork class
 * lock for the whole run, so only one upload runs at a time. Each run first empties the temp
 * upload folder via Delete_Old_Temp_Upload_Folder. It then resolves three sets of FTP credentials
 * and picks or builds the file: a dated log file, a config file, or a zip of a data folder. All of
 * this goes into an UploadInfo, and the run waits for FTPUtility.UploadFile to finish before it
 * releases the lock.
 */
package com.lanrovo.myutility;

import android.util.Log;

import com.lanrovo.apputility.Config;
import com.lanrovo.apputility.PathUtility;
import com.lanrovo.myclass.FTPData;
import com.lanrovo.myclass.Ref;
import com.lanrovo.myclass.UploadInfo;
import com.lanrovo.thirdparty.ZipFolderManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.StopWatch;

/**
 * Both methods are static, so the class is used through its static calls only and is never
 * instantiated.
 */
public abstract class UploadWork {


    /**
     * Empties the temp upload folder and then removes the folder itself. It is called at the start
     * of every upload run, before a new zip may be written there, so a zip left by the previous
     * run is discarded rather than uploaded again. Failures are logged and swallowed, so the
     * caller always continues.
     */
    public static void Delete_Old_Temp_Upload_Folder() {
        Ref<Boolean> refIsOriginalExists_Temp_Upload_Folder_Path = new Ref<>(false);
        Ref<String> ref_Temp_Upload_Folder_Path = new Ref<>("");
        // The call reports writability as its result and fills the two Refs: whether the folder
        // existed and its path. Cleanup only proceeds when the folder is both writable and already
        // present.
        Boolean isWritable_Temp_Upload_Folder_Path = PathUtility.IsAPP_Writable_Temp_Upload_Folder(true, false, refIsOriginalExists_Temp_Upload_Folder_Path, ref_Temp_Upload_Folder_Path);
        Boolean isExists_Temp_Upload_Folder_Path = refIsOriginalExists_Temp_Upload_Folder_Path.getValue();
        if (isWritable_Temp_Upload_Folder_Path && isExists_Temp_Upload_Folder_Path) {
            try {
                // Any trailing slashes are stripped and exactly one is added back, so "a/b//" and
                // "a/b" both become "a/b/".
                String temp_Upload_Folder_Path = TextUtility.TrimEnd(ref_Temp_Upload_Folder_Path.getValue(), "/") + "/";
                File temp_Upload_Folder = new File(temp_Upload_Folder_Path);
                if (temp_Upload_Folder.exists()) {
                    File[] upload_Old_Files = temp_Upload_Folder.listFiles();
                    // listFiles returns null when the path cannot be read as a directory. The null
                    // check skips the loop in that case, and also when the folder is empty.
                    if (upload_Old_Files != null && upload_Old_Files.length > 0) {
                        for (int i = 0; i < upload_Old_Files.length; i++) {
                            File upload_Old_File = upload_Old_Files[i];
                            String file_Or_Folder_Name = "";
                            if (upload_Old_File.isDirectory()) {
                                file_Or_Folder_Name = "資料夾「" + upload_Old_File.getName() + "」";
                            } else if (upload_Old_File.isFile()) {
                                file_Or_Folder_Name = "檔案「" + upload_Old_File.getName() + "」";
                            }

                            // The flag only records that deleteRecursive returned without
                            // throwing. It does not confirm the entry is gone, and an exception
                            // from one entry does not stop the loop over the rest.
                            boolean isDeleteOK = false;
                            try {
                                UtilWork.deleteRecursive(upload_Old_File);
                                isDeleteOK = true;
                            } catch (Exception ignored) {
                            }
                            Log.e("Dev_Test", "DELETE " + file_Or_Folder_Name + "、是否成功：" + isDeleteOK);
                        }
                    }

                    // getAbsolutePath drops the trailing slash, so the millisecond time is
                    // appended to the folder name itself. For example, ".../Upload/" becomes a
                    // sibling named like ".../Upload1712345678901" rather than a child of the old
                    // folder.
                    File reName_Temp_Upload_Folder = new File(temp_Upload_Folder.getAbsolutePath() + System.currentTimeMillis());
                    temp_Upload_Folder.renameTo(reName_Temp_Upload_Folder);
                    Thread.sleep(200);
                    // File.delete removes a directory only when it is empty. It succeeds only if
                    // the loop above cleared every entry, and the result is logged but not acted
                    // on.
                    Boolean isDeleteOK = reName_Temp_Upload_Folder.delete();
                    Log.e("DEV_TEST", "刪除 Temp 資料夾中，舊的 Upload 暫存資料夾 是否成功：" + isDeleteOK);
                }
            } catch (Exception ex) {
                Log.e("DEV_TEST", "刪除 Temp 資料夾中，舊的 Upload 暫存資料夾 發生Exception：" + ex.getMessage());
            }
        }
    }


    /**
     * Returns at once after starting a new thread. The upload, including file selection and
     * zipping, happens on that thread. specificUploadFileName is used only by the log-file branch
     * as a user-chosen yyyyMMdd date.
     */
    public static void StartUploadWork(
            int startType,
            String ftpIP,
            String ftpPassword,
            String notifyUploadFileName,
            String uploadDUKey,
            String actCmd,
            String deviceIMEI,
            String specificUploadFileName,
            String specificUploadFilePathAndName
    ) {
        // These final copies are the values the anonymous Runnable captures. They are read later
        // on the upload thread.
        final int finalStartType = startType;
        final String finalFTPIP = ftpIP;
        final String finalFTPPassword = ftpPassword;
        final String finalNotifyUploadFileName = notifyUploadFileName;
        final String finalUploadDUKey = uploadDUKey;
        final String finalActCmd = actCmd;
        final String finalDeviceIMEI = deviceIMEI;
        final String finalSpecificUploadFileName = specificUploadFileName;
        // The whole body runs inside synchronized on UploadWork.class. Concurrent calls therefore
        // queue up, and each later run starts its temp-folder cleanup only after the earlier
        // upload has completed.
        final Runnable uploadRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (UploadWork.class) {

                //step 0：刪除舊的 Temp 資料夾中，暫存的備份資料夾
                Delete_Old_Temp_Upload_Folder();

                // First credential set, taken from the current configuration. It goes into the
                // UL_IP1 fields unchanged.
                FTPData config_FTPData = Config.get_FTPData();
                String config_ConfigFTPIP = config_FTPData.get_FTP_IP();
                String config_UserName = config_FTPData.get_FTP_UserName();
                String config_PWD = config_FTPData.get_FTP_PWD();

                // Old default FTP settings supply the port and user for the server set when
                // startType is 300. They also supply the whole third credential set.
                FTPData old_Config_FTPData = FTPData.get_Old_Config_Default_FTPData();
                String old_Config_Port = old_Config_FTPData.get_FTP_Port();
                String old_Config_ConfigFTPIP = old_Config_FTPData.get_FTP_IP();
                String old_Config_UserName = old_Config_FTPData.get_FTP_UserName();
                String old_Config_PWD = old_Config_FTPData.get_FTP_PWD();

                String ftpHostName = FTPData.get_FTP_IPV4_HostName();
                // The hostname is resolved here. An empty result triggers the fallback to the old
                // config IP when the third set is filled in below.
                String hostnameIPV4 = NetUtility.GetIPV4_By_HostName(ftpHostName);

                String serverAddress = "";
                String serverFtpPort = "";
                String serverUserId = "";
                String serverPassword = "";
                String serverNotifyFileName = "";
                String serverDUKey = "";
                String serverActCmd = "";
                // Only startType 300 fills the server-provided set. For any other value all seven
                // server fields stay empty strings, and UL_IP2 and the plain server fields of
                // UploadInfo are sent empty.
                if (finalStartType == 300) {

                    //將 IP 分割後逐段解析，去除各段前置的 0
                    String[] ftpIPArray = finalFTPIP.split("\\.", -1);
                    // Only a four-part address is normalized. Anything else is passed through as
                    // given.
                    if (ftpIPArray != null && ftpIPArray.length == 4) {
                        String combineIP = "";
                        for (int i = 0; i < ftpIPArray.length; i++) {
                            int value = Integer.parseInt(ftpIPArray[i]);
                            if (i == 0) {
                                combineIP = String.valueOf(value);
                            } else {
                                combineIP += ".";
                                combineIP += String.valueOf(value);
                            }
                        }
                        serverAddress = combineIP;
                    } else {
                        serverAddress = finalFTPIP;
                    }

                    // The port and user come from the old default settings, while the password,
                    // notify name, key and command come from the caller.
                    serverFtpPort = old_Config_Port;
                    serverUserId = old_Config_UserName;
                    serverPassword = finalFTPPassword;
                    serverNotifyFileName = finalNotifyUploadFileName;
                    serverDUKey = finalUploadDUKey;
                    serverActCmd = finalActCmd;
                }

                // The file type defaults to 11 with mode 0. These defaults hold when actCmd
                // matches none of the four commands. The comparisons ignore case, so "sul" and
                // "SUL" both select type 11 with mode 1.
                int originalFileType = 11;
                int uploadFileTypeMode = 0;

                if (finalActCmd.equalsIgnoreCase("SUL")) {
                    originalFileType = 11;
                    uploadFileTypeMode = 1;
                } else if (finalActCmd.equalsIgnoreCase("SUC")) {
                    originalFileType = 12;
                    uploadFileTypeMode = 1;
                } else if (finalActCmd.equalsIgnoreCase("SUJ")) {
                    originalFileType = 15;
                    uploadFileTypeMode = 0;
                } else if (finalActCmd.equalsIgnoreCase("SUM")) {
                    originalFileType = 16;
                    uploadFileTypeMode = 0;
                }

                String originalFileName = "";
                String originalFilePathAndName = "";

                String extraShowToastMsg = "";
                // Each case sets the file name and full path only when its source folder check
                // passes. If a check fails, both stay empty strings and the UploadInfo is still
                // built and sent. The toast label is set in every case regardless.
                switch (originalFileType) {
                    case 12: {
                        // The config file is expected directly in the app main folder; the path is
                        // the main folder path, "/", and the config file name.
                        Ref<String> ref_App_Main_Folder_Path = new Ref<>("");
                        if (PathUtility.IsAPP_Writable_Main_Folder(ref_App_Main_Folder_Path)) {
                            originalFileName = Config.get_APPConfig_FileName();
                            originalFilePathAndName = ref_App_Main_Folder_Path.getValue() + "/" + originalFileName;
                        }
                        extraShowToastMsg = "設定檔";

                        break;
                    }
                    // Cases 13 and 14 follow the same main-folder pattern as case 12, using the
                    // job data and message file names instead.
                    case 13: {
                        Ref<String> ref_App_Main_Folder_Path = new Ref<>("");
                        if (PathUtility.IsAPP_Writable_Main_Folder(ref_App_Main_Folder_Path)) {
                            originalFileName = Config.get_JobData_TXT_FileName();
                            originalFilePathAndName = ref_App_Main_Folder_Path.getValue() + "/" + originalFileName;
                        }
                        extraShowToastMsg = "任務檔";

                        break;
                    }
                    case 14: {
                        Ref<String> ref_App_Main_Folder_Path = new Ref<>("");
                        if (PathUtility.IsAPP_Writable_Main_Folder(ref_App_Main_Folder_Path)) {
                            originalFileName = Config.get_MsgData_FileName();
                            originalFilePathAndName = ref_App_Main_Folder_Path.getValue() + "/" + originalFileName;
                        }
                        extraShowToastMsg = "訊息檔";

                        break;
                    }
                    case 11: {
                        // The log date is chosen in priority order. A notify name of exactly 8
                        // characters is parsed as yyyyMMdd; otherwise a specific name of 8
                        // characters is tried. Because of the else-if, an 8-character notify name
                        // that fails to parse does not fall through to the specific name.
                        SimpleDateFormat sdfyyMMdd = new SimpleDateFormat("yyMMdd");
                        SimpleDateFormat sdfyyyyMM = new SimpleDateFormat("yyyyMM");
                        SimpleDateFormat sdfyyyyMMdd = new SimpleDateFormat("yyyyMMdd");

                        //Step 0：先依照指定的日期產生檔案名稱（如果沒有指定日期，就用現在時間）
                        Date logDate = null;

                        //Step 0.1：先判斷中心指定的日期字串
                        if (finalNotifyUploadFileName.length() == 8) {
                            try {
                                logDate = sdfyyyyMMdd.parse(finalNotifyUploadFileName);
                            } catch (Exception e) {
                                LogMsg.LogException(e, "轉換 中心指定 Log 上傳日期，發生例外錯誤！");
                            }
                        }
                        //Step 0.2：再判斷使用者選擇的日期字串
                        else if (finalSpecificUploadFileName.length() == 8) {
                            try {
                                logDate = sdfyyyyMMdd.parse(finalSpecificUploadFileName);
                            } catch (Exception e) {
                                LogMsg.LogException(e, "轉換 使用者選擇 Log 上傳日期，發生例外錯誤！");
                            }
                        }
                        // Covers no usable 8-character name and a failed parse alike: the log for
                        // the current device date is used.
                        if (logDate == null) {
                            logDate = Calendar.getInstance().getTime();
                        }

                        //Step 1：先判斷是否有新版 Log 寫入權限
                        Boolean isExists = false;
                        Ref<String> ref_APP_LOG_Folder_Path = new Ref<>("");
                        // The newer layout is a month folder named yyyyMM holding a file named
                        // yyyyMMdd.txt. The name and path are set even when the file is missing,
                        // so they remain the upload target if the older layout also has no file.
                        if (PathUtility.IsAPP_Writable_LOG_Folder(ref_APP_LOG_Folder_Path)) {
                            String strYearMonth = sdfyyyyMM.format(logDate);
                            String yyyyMMddString = sdfyyyyMMdd.format(logDate);
                            String logMonthForlderPath = ref_APP_LOG_Folder_Path.getValue() + "/" + strYearMonth;
                            originalFileName = yyyyMMddString + ".txt";
                            originalFilePathAndName = logMonthForlderPath + "/" + originalFileName;
                            isExists = UtilWork.CheckIsFileExists(originalFilePathAndName);
                        }

                        //Step 2：判斷是否有舊版 Log 寫入權限（新版抓不到檔案再用舊版抓）
                        if (!isExists) {
                            Ref<Boolean> refIsOriginalExists_APP_LogFiles_Folder_Path = new Ref<>(false);
                            Ref<String> ref_APP_LogFiles_Folder_Path = new Ref<>("");
                            // The older layout is tried only when the newer file was not found. It
                            // uses a flat folder with files named "Log" plus yyMMdd plus ".txt",
                            // and replaces the name and path only if that file exists.
                            Boolean isWritable_APP_LogFiles_Folder_Path = PathUtility.IsAPP_Writable_OldAPP_LogFiles_Folder(false, false, refIsOriginalExists_APP_LogFiles_Folder_Path, ref_APP_LogFiles_Folder_Path);
                            Boolean isExists_APP_LogFiles_Folder_Path = refIsOriginalExists_APP_LogFiles_Folder_Path.getValue();
                            if (isWritable_APP_LogFiles_Folder_Path && isExists_APP_LogFiles_Folder_Path) {
                                String yyMMddString = sdfyyMMdd.format(logDate);
                                String tempOriginalFileName = "Log" + yyMMddString + ".txt";
                                String tempOriginalFilePathAndName = ref_APP_LogFiles_Folder_Path.getValue() + "/" + tempOriginalFileName;
                                Boolean isExists1 = UtilWork.CheckIsFileExists(tempOriginalFilePathAndName);
                                if (isExists1) {
                                    originalFileName = tempOriginalFileName;
                                    originalFilePathAndName = tempOriginalFilePathAndName;
                                }
                            }
                        }
                        extraShowToastMsg = "LOG檔";

                        break;
                    }
                    // Zips the whole JobData folder into the temp upload folder as "<folder
                    // name>.zip". That temp folder is emptied again at the start of the next run.
                    case 15: {
                        Ref<String> ref_App_JobData_Folder_Path = new Ref<>("");
                        if (PathUtility.IsAPP_Writable_JobData_Folder(ref_App_JobData_Folder_Path)) {
                            try {
                                Boolean isZipOK = false;
                                String failedReason = "";
                                String zipFileName = "";
                                String zipFilePathAndName = "";


                                //step 1：使用 zip 資料夾的方式，將「JobData」底下所有檔案，打包成一個 zip 壓縮檔
                                String jobData_FolderPath = ref_App_JobData_Folder_Path.getValue();
                                File jobData_Folder = new File(jobData_FolderPath);
                                if (jobData_Folder.exists()) {
                                    Ref<String> ref_APP_Temp_Upload_Folder_Path = new Ref<>("");
                                    if (PathUtility.IsAPP_Writable_Temp_Upload_Folder(ref_APP_Temp_Upload_Folder_Path)) {
                                        String appTempUploadFolderPath = TextUtility.TrimEnd(ref_APP_Temp_Upload_Folder_Path.getValue(), "/");
                                        zipFileName = jobData_Folder.getName() + ".zip";
                                        zipFilePathAndName = appTempUploadFolderPath + "/" + zipFileName;
                                        // listFiles is checked only for null. An existing but
                                        // empty folder still goes on to be zipped.
                                        File[] filesArr = jobData_Folder.listFiles();
                                        if (filesArr != null) {
                                            LogMsg.LogTest("開始壓縮【新版程式】建立的「JobData」資料夾中，所有的檔案...");

                                            StopWatch stopWatch = new StopWatch();
                                            stopWatch.reset();
                                            stopWatch.start();

                                            // Both strings are always non-empty at this point,
                                            // since they are built just above. The zip result is
                                            // judged only by whether zipFolder returns a non-null
                                            // File.
                                            if (zipFileName.length() > 0 && zipFilePathAndName.length() > 0) {
                                                File zipFolderFile = ZipFolderManager.zipFolder(jobData_Folder, zipFilePathAndName);
                                                if (zipFolderFile != null) {
                                                    isZipOK = true;
                                                } else {
                                                    failedReason = "壓縮Log檔案失敗，無法執行上傳！";
                                                }
                                            } else {
                                                failedReason = "取得壓縮檔案名稱路徑失敗，無法執行上傳！";
                                            }

                                            // The stopwatch times only the zip step, and the
                                            // elapsed time is written to the test log between
                                            // separator lines.
                                            stopWatch.stop();

                                            LogMsg.LogTest("==================================================");

                                            String elapsedTimeMsg = "壓縮【新版程式】建立的「JobData」資料夾中，所有的檔案共耗費時間：" + stopWatch.toString();
                                            LogMsg.LogTest(elapsedTimeMsg);

                                            LogMsg.LogTest("==================================================");

                                        } else {
                                            failedReason = "沒有可壓縮上傳的獨立【叫車紀錄】檔案";
                                        }
                                    }
                                }

                                // The zip is accepted as the upload file only when zipping
                                // reported success and the file is then found on disk. Otherwise
                                // the name and path stay empty. If the folder was missing or the
                                // temp folder not writable, failedReason is still empty, and an
                                // empty message is logged.
                                if (isZipOK) {
                                    Boolean isExists = UtilWork.CheckIsFileExists(zipFilePathAndName);
                                    if (isExists) {
                                        originalFileName = zipFileName;
                                        originalFilePathAndName = zipFilePathAndName;

                                        Log.e("Read All JobData", "Done");
                                    } else {
                                        Log.e("Read All JobData", "發生錯誤，預期已建立的【叫車紀錄】壓縮檔案不存在！");
                                    }
                                } else {
                                    Log.e("Read All JobData", failedReason);
                                }
                            } catch (Exception ex) {
                                Log.e("Read All JobData Error", ex.getMessage());
                            }
                        }
                        extraShowToastMsg = "任務資料夾檔";

                        break;
                    }
                    // Same flow as case 15, applied to the MsgData folder and its own log tags and
                    // messages.
                    case 16: {
                        Ref<String> ref_App_MsgData_Folder_Path = new Ref<>("");
                        if (PathUtility.IsAPP_Writable_MsgData_Folder(ref_App_MsgData_Folder_Path)) {
                            try {
                                Boolean isZipOK = false;
                                String failedReason = "";
                                String zipFileName = "";
                                String zipFilePathAndName = "";


                                //step 1：使用 zip 資料夾的方式，將「MsgData」底下所有檔案，打包成一個 zip 壓縮檔
                                String msgData_FolderPath = ref_App_MsgData_Folder_Path.getValue();
                                File msgData_Folder = new File(msgData_FolderPath);
                                if (msgData_Folder.exists()) {
                                    Ref<String> ref_APP_Temp_Upload_Folder_Path = new Ref<>("");
                                    if (PathUtility.IsAPP_Writable_Temp_Upload_Folder(ref_APP_Temp_Upload_Folder_Path)) {
                                        String appTempUploadFolderPath = TextUtility.TrimEnd(ref_APP_Temp_Upload_Folder_Path.getValue(), "/");
                                        zipFileName = msgData_Folder.getName() + ".zip";
                                        zipFilePathAndName = appTempUploadFolderPath + "/" + zipFileName;
                                        File[] filesArr = msgData_Folder.listFiles();
                                        if (filesArr != null) {
                                            LogMsg.LogTest("開始壓縮【新版程式】建立的「MsgData」資料夾中，所有的檔案...");

                                            StopWatch stopWatch = new StopWatch();
                                            stopWatch.reset();
                                            stopWatch.start();

                                            if (zipFileName.length() > 0 && zipFilePathAndName.length() > 0) {
                                                File zipFolderFile = ZipFolderManager.zipFolder(msgData_Folder, zipFilePathAndName);
                                                if (zipFolderFile != null) {
                                                    isZipOK = true;
                                                } else {
                                                    failedReason = "壓縮Log檔案失敗，無法執行上傳！";
                                                }
                                            } else {
                                                failedReason = "取得壓縮檔案名稱路徑失敗，無法執行上傳！";
                                            }

                                            stopWatch.stop();

                                            LogMsg.LogTest("==================================================");

                                            String elapsedTimeMsg = "壓縮【新版程式】建立的「MsgData」資料夾中，所有的檔案共耗費時間：" + stopWatch.toString();
                                            LogMsg.LogTest(elapsedTimeMsg);

                                            LogMsg.LogTest("==================================================");

                                        } else {
                                            failedReason = "沒有可壓縮上傳的獨立【訊息紀錄】檔案";
                                        }
                                    }
                                }

                                if (isZipOK) {
                                    Boolean isExists = UtilWork.CheckIsFileExists(zipFilePathAndName);
                                    if (isExists) {
                                        originalFileName = zipFileName;
                                        originalFilePathAndName = zipFilePathAndName;

                                        Log.e("Read All MsgData", "Done");
                                    } else {
                                        Log.e("Read All MsgData", "發生錯誤，預期已建立的【訊息紀錄】壓縮檔案不存在！");
                                    }
                                } else {
                                    Log.e("Read All MsgData", failedReason);
                                }
                            } catch (Exception ex) {
                                Log.e("Read All MsgData Error", ex.getMessage());
                            }
                        }
                        extraShowToastMsg = "訊息資料夾檔";

                        break;
                    }
                }

                // UploadInfo carries everything the uploader needs: the raw server fields, three
                // credential sets, the remote Android directory, and the chosen local file with
                // its type code and mode.
                UploadInfo ulInfo = new UploadInfo();
                ulInfo.StartType = finalStartType;
                ulInfo.ServerAddress = serverAddress;
                ulInfo.FtpPort = serverFtpPort;
                ulInfo.UserId = serverUserId;
                ulInfo.Password = serverPassword;

                ulInfo.NotifyFileName = serverNotifyFileName;
                ulInfo.DUKey = serverDUKey;
                ulInfo.ActCmd = serverActCmd;

                ulInfo.UL_IP1_ConfigFTPIP = config_ConfigFTPIP;
                ulInfo.UL_IP1_UserName = config_UserName;
                ulInfo.UL_IP1_PWD = config_PWD;

                // The second set repeats the server address, user and password assigned above, so
                // it is empty unless startType was 300.
                ulInfo.UL_IP2_ServerAddress = serverAddress;
                ulInfo.UL_IP2_UserName = serverUserId;
                ulInfo.UL_IP2_PWD = serverPassword;

                //主機名稱解析不到 IP 時，改用舊設定的 FTP IP
                ulInfo.UL_IP3_IPV4_HostName = hostnameIPV4.length() == 0 ? old_Config_ConfigFTPIP : hostnameIPV4;
                ulInfo.UL_IP3_UserName = old_Config_UserName;
                ulInfo.UL_IP3_PWD = old_Config_PWD;

                ulInfo.UL_DirPath = Config.get_FTP_Android_Dir();
                ulInfo.UL_OriginalFileType = originalFileType;
                ulInfo.UL_OriginalFileName = originalFileName;
                ulInfo.UL_OriginalFilePathAndName = originalFilePathAndName;

                ulInfo.UL_FileTypeMode = uploadFileTypeMode;
                // Toasts are turned off for these uploads, while the type label chosen above still
                // travels with the request.
                ulInfo.UL_IsShowToastMsg = false;
                ulInfo.UL_ExtraShowToastMsg = extraShowToastMsg;

                ulInfo.DeviceIMEI = finalDeviceIMEI;

                // Waiting for the upload keeps the next run from clearing the temp folder while
                // this upload still reads from it.
                try {
                    // get() blocks this thread, still holding the class lock, until the upload
                    // completes or fails. Any exception, including one reported by the upload, is
                    // logged and the run ends normally.
                    FTPUtility.UploadFile(ulInfo).get();
                } catch (Exception ex) {
                    LogMsg.LogException(ex, "等待上傳檔案完成，發生例外錯誤！");
                }

                }
            }
        };
        // A new plain thread is created for every call; nothing limits how many wait on the lock
        // at once.
        Thread uploadThread = new Thread(uploadRunnable);
        uploadThread.start();
    }
}

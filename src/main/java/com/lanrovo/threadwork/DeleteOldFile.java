/*
 * Removes old log files and folders on a background thread. StartDelete starts one thread that
 * runs Delete_Logs, then Delete_OldAPP_BiBiCallerType_Logs, then two UpdateWork cleanup calls, in
 * that order. Both log methods take a cutoff Calendar from TimeUtility.Get_N_MonthAgoFirstDate
 * using the retention field, format it as yyyyMM and yyyyMMdd, and compare those as integers with
 * integers parsed from folder and file names. A name that does not parse stays 0, which is below
 * any valid cutoff, so it is deleted. The date formats are static and shared by all instances.
 */
package com.lanrovo.threadwork;

import android.util.Log;

import com.lanrovo.apputility.Config;
import com.lanrovo.apputility.PathUtility;
import com.lanrovo.myclass.Ref;
import com.lanrovo.myutility.TimeUtility;
import com.lanrovo.myutility.UpdateWork;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Function:執行緒執行比較長時間的動作.(避免卡住UI)
 */
public class DeleteOldFile {

    // 設定日期格式
    private static SimpleDateFormat _SDFyyyyMM = new SimpleDateFormat("yyyyMM");
    private static SimpleDateFormat _SDFyyyyMMdd = new SimpleDateFormat("yyyyMMdd");
    private static SimpleDateFormat _SDFTime = new SimpleDateFormat("HH:mm:ss.SSS");
    private static SimpleDateFormat _SDFDateTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * Retention count given to Get_N_MonthAgoFirstDate in both log methods, so changing it moves
     * both cutoffs together.
     */
    private final int _Before_N_Months_Ago_LOG = 2;//保留(XX)個月前的Log資料夾

    public void  StartDelete(){
        // The caller returns at once and keeps no handle to the thread, so it cannot wait for or
        // learn about completion.
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                DeleteOldFile.this.Delete_Logs();
                DeleteOldFile.this.Delete_OldAPP_BiBiCallerType_Logs();

                UpdateWork.Delete_Temp_Folder_OtherFiles();

                // Passes the running app version from Config to the update-folder cleanup.
                UpdateWork.Delete_Temp_Update_Folder_Exists_APK_Or_Zip_File(com.lanrovo.apputility.Config._APPVersion);
            }
        });
        thread.start();
    }

    /**
     * Children are deleted before their parent because File.delete only removes a directory once
     * it is empty. Every caller wraps this in try/catch, so an exception here only skips that one
     * entry.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        // The boolean result is ignored, so anything that cannot be deleted is left in place
        // without notice.
        fileOrDirectory.delete();
    }

    public void Delete_Logs() {
        Calendar nowTime = Calendar.getInstance();
        // Both cutoffs come from this Calendar. For example, if it formats as 202403 and 20240301,
        // month folders below 202403 go, and in folder 202403 only files named below 20240301 go.
        Calendar be4_X_Months_Ago = TimeUtility.Get_N_MonthAgoFirstDate(nowTime, _Before_N_Months_Ago_LOG);

        //確認app是否有權限目錄.
        Ref<String> refAPP_LOG_Folder_Path = new Ref<>("");
        // Fills the Ref with the LOG folder path as an out-parameter. If the folder is not
        // writable, nothing is deleted.
        if (PathUtility.IsAPP_Writable_LOG_Folder(refAPP_LOG_Folder_Path)) {
            try {
                //計算保留日期範圍
                Date be4_X_Months_Ago_Date = be4_X_Months_Ago.getTime();
                String keep_yyyyMM_fromName = _SDFyyyyMM.format(be4_X_Months_Ago_Date);
                String keep_yyyyMMdd_fromName = _SDFyyyyMMdd.format(be4_X_Months_Ago_Date);

                //將字串轉為數字. 才好比較
                int intKeep_yyyyMM_fromName = 0;
                int intKeep_yyyyMMdd_fromName = 0;
                // A failed parse leaves the value at 0, and the check below then stops the whole
                // run instead of deleting with a bad cutoff.
                if (keep_yyyyMM_fromName.length() > 0) {
                    try { intKeep_yyyyMM_fromName = Integer.parseInt(keep_yyyyMM_fromName); } catch (Exception ex) {}
                    try { intKeep_yyyyMMdd_fromName = Integer.parseInt(keep_yyyyMMdd_fromName); } catch (Exception ex) {}
                }

                //保留日期範圍有異常
                if (intKeep_yyyyMM_fromName <= 0 || intKeep_yyyyMMdd_fromName <= 0)
                    return;

                File folderToDelete = new File(refAPP_LOG_Folder_Path.getValue());
                if (!folderToDelete.exists())
                    return;

                //清空LOG目錄下(不是資料夾就刪除檔案,而且是超過XX個月前或無法判斷的檔案會刪除)
                File[] files = folderToDelete.listFiles();
                if (files == null)
                    return;

                // Top-level directories are treated as month folders. Top-level plain files are
                // always deleted, whatever their name.
                for (int i = 0; i < files.length; i++) {
                    File f = files[i];

                    if (f.isDirectory()) {
                        String monthFolder_Date = f.getName();
                        if (monthFolder_Date.length() <= 0)
                            continue;

                        int intMonthFolderDate_fromName = 0;
                        // A non-numeric folder name such as "backup" stays 0, so it counts as
                        // older than the cutoff and is removed entirely.
                        try { intMonthFolderDate_fromName = Integer.parseInt(monthFolder_Date); } catch (Exception ex) {}

                        // Months older than the cutoff are removed whole. A newer folder such as
                        // 202404 matches neither branch and is kept untouched.
                        if (intMonthFolderDate_fromName < intKeep_yyyyMM_fromName) {
                            try { deleteRecursive(f); } catch (Exception ex) {}
                            continue;
                        } else if (intMonthFolderDate_fromName == intKeep_yyyyMM_fromName) {
                            // Only the cutoff month itself is pruned file by file, using the
                            // day-level cutoff.
                            File[] logFilesOfMonth = f.listFiles();
                            if (logFilesOfMonth == null)
                                continue;

                            for (int j = 0 ; j < logFilesOfMonth.length ; j++) {
                                File logFileInTheMonthFolder = logFilesOfMonth[j];

                                if (logFileInTheMonthFolder.isFile()) {
                                    String logFiel_DateTimeString = logFileInTheMonthFolder.getName();
                                    int intLogFile_DateTimeString = 0;

                                    try {
                                        // A name like "20240305.txt" becomes 20240305. Any other
                                        // suffix or prefix makes the parse fail, leaving 0, so the
                                        // file is deleted.
                                        logFiel_DateTimeString = logFiel_DateTimeString.replace(".txt", "");
                                        intLogFile_DateTimeString = Integer.parseInt(logFiel_DateTimeString);
                                    } catch (Exception ex) {}

                                    if (intLogFile_DateTimeString < intKeep_yyyyMMdd_fromName) {
                                        try { logFileInTheMonthFolder.delete(); } catch (Exception ex) {}
                                    }
                                } else if (logFileInTheMonthFolder.isDirectory()) {
                                    // Subfolders inside the cutoff month are removed whatever
                                    // their name.
                                    try { deleteRecursive(logFileInTheMonthFolder); } catch (Exception ex) {}
                                }
                            }
                        }
                    } else if (f.isFile()){
                        try { f.delete(); } catch (Exception ex) {}
                    }
                }
            } catch (Exception ex) {
                // Failures from the whole pass end up here. Anything already deleted stays
                // deleted, and later entries are not processed.
                Log.e("DeleteOldFile Class", "DeleteLogs Exception");
                Log.e("DeleteOldFile Class",ex.getMessage());
            }
        }
    }

    public void Delete_OldAPP_BiBiCallerType_Logs() {
        Calendar nowTime = Calendar.getInstance();
        Calendar be4_X_Months_Ago = TimeUtility.Get_N_MonthAgoFirstDate(nowTime, _Before_N_Months_Ago_LOG);

        //確認app是否有權限目錄.
        Ref<Boolean> refIsOriginalExists_APP_LogFiles_Folder_Path = new Ref<>(false);
        Ref<String> refAPP_LogFiles_Folder_Path = new Ref<>("");
        // Besides the writability result, this fills the original-existence flag and the folder
        // path. The two false arguments are passed as they stand.
        Boolean isAPP_Writable_LogFiles_Folder = PathUtility.IsAPP_Writable_OldAPP_LogFiles_Folder(
                                                        false, false,
                                                        refIsOriginalExists_APP_LogFiles_Folder_Path, refAPP_LogFiles_Folder_Path);
        Boolean isOriginalExists_APP_LogFiles_Folder_Path = refIsOriginalExists_APP_LogFiles_Folder_Path.getValue();
        //執行刪除原BB的Log檔案
        if (isAPP_Writable_LogFiles_Folder && isOriginalExists_APP_LogFiles_Folder_Path) {
            try {
                //計算保留日期範圍
                Date be4_X_Months_Ago_Date = be4_X_Months_Ago.getTime();
                String keep_yyyyMMdd_fromName = _SDFyyyyMMdd.format(be4_X_Months_Ago_Date);
                int intKeep_yyyyMMdd_fromName = 0;

                if (keep_yyyyMMdd_fromName.length() > 0) {
                    try { intKeep_yyyyMMdd_fromName = Integer.parseInt(keep_yyyyMMdd_fromName); } catch (Exception ex) {}
                }

                //保留日期範圍有異常
                if (intKeep_yyyyMMdd_fromName <= 0)
                    return;

                File folderToDelete = new File(refAPP_LogFiles_Folder_Path.getValue());
                if (!folderToDelete.exists())
                    return;

                //清空LOG目錄下(資料夾會刪除,而且是超過XX個月前或無法判斷的檔案會刪除)
                File[] logFolder_Files = folderToDelete.listFiles();
                if (logFolder_Files == null)
                    return;

                // This folder has no month level, so each file is compared only against the day
                // cutoff.
                for (int i = 0; i < logFolder_Files.length; i++) {
                    File logFolder_File = logFolder_Files[i];

                    if (logFolder_File.isFile()) {
                        String logFile_DateTimeString = logFolder_File.getName();
                        if (logFile_DateTimeString.length() <= 0)
                            continue;

                        int intLogFile_DateTimeString = 0;
                        try {
                            //轉換型態  例如: Log210102.txt => 210102 => 20210102
                            logFile_DateTimeString = logFile_DateTimeString.replace("Log", "");
                            logFile_DateTimeString = logFile_DateTimeString.replace(".txt", "");
                            // A name without the Log prefix, such as "notes.txt", fails to parse
                            // here and stays 0, so it is deleted.
                            logFile_DateTimeString = "20" + logFile_DateTimeString;

                            intLogFile_DateTimeString = Integer.parseInt(logFile_DateTimeString);
                        } catch (Exception exx1) {}

                        try {
                            // For example, with a cutoff of 20240301, Log240215.txt becomes
                            // 20240215 and is deleted, while Log240310.txt becomes 20240310 and is
                            // kept.
                            if (intLogFile_DateTimeString < intKeep_yyyyMMdd_fromName) {
                                try { logFolder_File.delete(); } catch (Exception ex) { }
                            }
                        } catch (Exception ex) {}
                    } else if (logFolder_File.isDirectory()) {
                        // Every subdirectory here is removed, whatever its name or age.
                        try { deleteRecursive(logFolder_File); } catch (Exception ex) { }
                    }
                }
            } catch (Exception ex) {
                // Only the cutoff calculation or the folder listing can reach this catch, since
                // each delete inside the loop has its own try/catch.
                Log.e("DeleteOldFile Class", "DeleteBiBiCallerTypeLogs Exception");
                Log.e("DeleteOldFile Class",ex.getMessage());
            }
        }
    }
}

/*
 * Each helper maps to Log(msg, type), which prefixes the type name and sends Normal, Button and
 * Test to logcat info and every other type to logcat error. File output then happens under a
 * single static lock, so a line is never interleaved with another thread's. Each line opens the
 * day's file in append mode, writes and closes it. File failures are reported only to logcat and
 * never thrown.
 */
package com.lanrovo.myutility;

import android.util.Log;

import com.lanrovo.apputility.Config;
import com.lanrovo.apputility.PathUtility;
import com.lanrovo.myclass.Ref;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each log line to logcat and, while Config.IsSaveReadLogs is set and the LOG folder is
 * writable, appends it to LOG/yyyyMM/yyyyMMdd.txt. Lines from all threads go through one lock.
 */
public abstract class LogMsg {

    /**
     * The enum constant's name becomes the bracketed prefix of each line, so renaming one changes
     * the log text.
     */
    public enum LogType { Normal, Test, Debug, DataError, ProgramError, Exception, Thread, EncryptedCommand, DecryptedCommand, Error, Button }

    private static final String _Tag = "IMEICaller";
    private static final Object _LockObj = new Object();

    public static void Log(String msg) { Log(msg, LogType.Normal); }

    public static void LogTest(String msg) { Log(msg, LogType.Test); }

    public static void LogDebug(String msg) { Log(msg, LogType.Debug); }

    public static void LogDataError(String msg) { Log(msg, LogType.DataError); }

    public static void LogProgramError(String msg) { Log(msg, LogType.ProgramError); }

    public static void LogThread(String msg) { Log(msg, LogType.Thread); }

    /**
     * Writes with the plain Thread type, so its lines look the same as LogThread's.
     */
    public static void LogThread_Debug(String msg) { Log(msg, LogType.Thread); }

    public static void LogEncryptedCommand(String msg) { Log(msg, LogType.EncryptedCommand); }

    public static void LogDecryptedCommand(String msg) { Log(msg, LogType.DecryptedCommand); }

    public static void LogException(Exception ex, String msg) {
        Log(msg + "：" + ex, LogType.Exception);
    }

    public static void LogException_Debug(Exception ex, String msg) { LogException(ex, msg); }

    public static void Log(String msg, LogType logType) {
        // LogDataError("x") produces "[DataError] x", which goes to logcat error and to the file.
        String text = "[" + logType + "] " + msg;
        if (logType == LogType.Normal || logType == LogType.Button || logType == LogType.Test) { Log.i(_Tag, text); }
        else { Log.e(_Tag, text); }

        // Checked before taking the lock, so with file logging off no thread waits on it.
        if (!Config.IsSaveReadLogs) { return; }
        synchronized (_LockObj) {
            try {
                Ref<String> refLogFolderPath = new Ref<>("");
                // Returning here still releases the lock; the line is then written only to logcat.
                if (!PathUtility.IsAPP_Writable_LOG_Folder(refLogFolderPath)) { return; }
                // One Date serves the folder, the file name and the timestamp, so a line written
                // at midnight lands in the file matching its own timestamp.
                Date now = new Date();
                File monthFolder = new File(refLogFolderPath.getValue(), new SimpleDateFormat("yyyyMM", Locale.US).format(now));
                // mkdirs returns false when it cannot create the folder; the line is then dropped
                // from the file.
                if (!monthFolder.exists() && !monthFolder.mkdirs()) { return; }
                File logFile = new File(monthFolder, new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".txt");
                // Append mode keeps earlier lines, UTF-8 keeps the Chinese text readable, and each
                // line ends with CRLF.
                try (Writer writer = new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8)) {
                    writer.write(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.US).format(now) + " " + text + "\r\n");
                }
            } catch (Exception ex) {
                // Uses android.util.Log directly instead of this class's Log, so a write failure
                // cannot call back into the file-writing path.
                Log.e(_Tag, "寫入 LOG 檔發生例外錯誤：" + ex);
            }
        }
    }
}

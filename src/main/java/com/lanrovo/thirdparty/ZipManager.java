/*
 * Both instance methods return true on success and false after logging any exception. zip stores
 * each file only under its name, so paths are flattened. unzip writes every entry below the target
 * folder and rejects any entry whose canonical path would land outside it. Copy is the shared
 * buffered loop, also used by ZipFolderManager, and it leaves both streams open.
 */
package com.lanrovo.thirdparty;

import com.lanrovo.myutility.LogMsg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zips a list of files (each stored under its own name) and unzips an archive into a folder.
 */
public class ZipManager {

    /**
     * Copy reads and writes in 8 KB chunks.
     */
    private static final int BUFFER = 8192;

    public Boolean zip(String[] files, String zipFile) {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (String filePath : files) {
                File file = new File(filePath);
                // Two inputs with the same file name from different folders produce a duplicate
                // entry, which makes ZipOutputStream throw, so zip returns false.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    Copy(in, out);
                }
                out.closeEntry();
            }
            return true;
        } catch (Exception ex) {
            LogMsg.LogException(ex, "壓縮檔案「" + zipFile + "」，發生例外錯誤！");
            return false;
        }
    }

    public Boolean unzip(String zipFile, String location) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            File folder = new File(location);
            // The trailing separator keeps a sibling folder from passing the prefix test: with
            // location /data/out, entry "../out2/x" resolves to /data/out2/x, which does not start
            // with "/data/out/".
            String folderPath = folder.getCanonicalPath() + File.separator;
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File target = new File(folder, entry.getName());
                // An entry may not leave the target folder (e.g. "../x").
                if (!target.getCanonicalPath().startsWith(folderPath)) {
                    throw new IOException("壓縮檔內的路徑不正確：" + entry.getName());
                }
                if (entry.isDirectory()) {
                    // mkdirs creates missing parents too, and an existing folder is left as it is.
                    target.mkdirs();
                } else {
                    // Parent folders are created here because a file entry may come before, or
                    // without, its directory entry.
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        // ZipInputStream reports end of stream at the end of the current entry, so
                        // Copy writes only this entry's bytes.
                        Copy(in, out);
                    }
                }
                // closeEntry skips any unread rest of the entry before getNextEntry moves on.
                in.closeEntry();
            }
            return true;
        } catch (Exception ex) {
            LogMsg.LogException(ex, "解壓縮檔案「" + zipFile + "」，發生例外錯誤！");
            return false;
        }
    }

    static void Copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER];
        // Runs until read returns -1 and closes neither stream, leaving ownership with the caller.
        for (int count; (count = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, count);
        }
    }
}

/*
 * zipFolder opens the output file and hands the folder to the recursive AddFolder, which writes a
 * directory entry for each folder and then one entry per file, always joining names with "/" as
 * zip paths require. Any exception from the walk or the writes is logged, and null is returned
 * instead of the file.
 */
package com.lanrovo.thirdparty;

import com.lanrovo.myutility.LogMsg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips a whole folder; entries keep their paths below the folder, under the folder's own name.
 */
public abstract class ZipFolderManager {

    // 壓縮整個資料夾，成功時傳回壓縮檔，失敗時傳回 null
    public static File zipFolder(File folder, String zipFilePath) {
        File zipFile = new File(zipFilePath);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            // The root entry is the folder's own name: folder LOG holding a.txt yields the entries
            // "LOG/" and "LOG/a.txt".
            AddFolder(out, folder, folder.getName());
            return zipFile;
        } catch (Exception ex) {
            LogMsg.LogException(ex, "壓縮資料夾「" + folder + "」，發生例外錯誤！");
            return null;
        }
    }

    private static void AddFolder(ZipOutputStream out, File folder, String entryPath) throws IOException {
        // listFiles returns null for a non-directory or an unreadable folder; throwing makes
        // zipFolder return null rather than a zip silently missing a folder.
        File[] files = folder.listFiles();
        if (files == null) {
            throw new IOException("無法讀取資料夾：" + folder);
        }
        // The trailing-slash entry marks a directory, so empty folders still appear in the
        // archive.
        out.putNextEntry(new ZipEntry(entryPath + "/"));
        out.closeEntry();
        for (File file : files) {
            String childPath = entryPath + "/" + file.getName();
            if (file.isDirectory()) {
                AddFolder(out, file, childPath);
            } else {
                out.putNextEntry(new ZipEntry(childPath));
                try (InputStream in = new FileInputStream(file)) {
                    // Copy leaves the ZipOutputStream open, which is needed because later entries
                    // still write to it.
                    ZipManager.Copy(in, out);
                }
                out.closeEntry();
            }
        }
    }
}

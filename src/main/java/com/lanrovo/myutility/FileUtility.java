/*
 * Reads a file into one array sized from File.length, looping because a single read may return
 * fewer bytes than asked; the stream is closed by try-with-resources.
 */
package com.lanrovo.myutility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public abstract class FileUtility {

    // 讀取整個檔案內容成為 byte 陣列
    public static byte[] fullyReadFileToBytes(File f) throws IOException {
        // File.length is cast to int; if the stream ends before size bytes the loop stops and the
        // rest of the array stays zero.
        int size = (int) f.length();
        byte[] bytes = new byte[size];
        try (FileInputStream fis = new FileInputStream(f)) {
            int offset = 0;
            while (offset < size) {
                int read = fis.read(bytes, offset, size - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
        }
        return bytes;
    }
}

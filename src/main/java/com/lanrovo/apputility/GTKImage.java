/*
 * Looks for the logo in the app's writable Image folder, trying png, then jpg, then bmp, and
 * returns the first existing file's absolute path. The byte reader reuses that lookup and reads
 * the whole file. An empty string from the path lookup and null from the byte reader both mean
 * there is no usable logo.
 */
package com.lanrovo.apputility;

import com.lanrovo.myclass.Ref;
import com.lanrovo.myutility.FileUtility;
import com.lanrovo.myutility.LogMsg;

import java.io.File;

/**
 * The customer's logo: CusLOGO.png (or .jpg / .bmp) in the app's Image folder, put there by the
 * shop.
 */
public abstract class GTKImage {

    /**
     * The array order sets precedence: when CusLOGO.png and CusLOGO.jpg both exist, the png wins.
     */
    private static final String[] _CusLOGO_FileNames = {"CusLOGO.png", "CusLOGO.jpg", "CusLOGO.bmp"};

    // 取得客戶 LOGO 圖檔路徑，沒有圖檔時傳回空字串
    public static String Get_CusLOGO_Image_Path() {
        Ref<String> refImageFolderPath = new Ref<>("");
        // PathUtility fills the Ref with the folder path only when it reports the folder as
        // usable; otherwise the loop is skipped and "" is returned.
        if (PathUtility.IsAPP_Writable_Image_Folder(refImageFolderPath)) {
            for (String fileName : _CusLOGO_FileNames) {
                File file = new File(refImageFolderPath.getValue(), fileName);
                if (file.isFile()) {
                    return file.getAbsolutePath();
                }
            }
        }
        return "";
    }

    // 取得客戶 LOGO 圖檔內容，沒有圖檔或讀取失敗時傳回 null
    public static byte[] Get_CusLOGO_Image_Bytes() {
        String path = Get_CusLOGO_Image_Path();
        if (path.length() == 0) {
            return null;
        }
        try {
            // Read errors are logged and turned into null, so callers need to test only for null.
            return FileUtility.fullyReadFileToBytes(new File(path));
        } catch (Exception ex) {
            LogMsg.LogException(ex, "讀取客戶 LOGO 圖檔，發生例外錯誤！");
            return null;
        }
    }
}

/*
 * Thin wrappers over BitmapFactory and Bitmap.createScaledBitmap. A failed decode comes back from
 * BitmapFactory as null, and resizing returns null for a null bitmap or a non-positive size
 * instead of throwing.
 */
package com.lanrovo.myutility;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public abstract class ImageUtility {

    // 由圖檔路徑取得 Bitmap，isInScaled 為 false 時不依螢幕密度縮放；失敗時傳回 null
    public static Bitmap Get_Image_By_Path(String imagePath, boolean isInScaled) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = isInScaled;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    // 由 Resource ID 取得 Bitmap；失敗時傳回 null
    public static Bitmap Get_Image_By_Resource(Resources resources, int resourceId, boolean isInScaled) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled true a resource is scaled from its folder density to the screen's, for
        // example a 100-pixel mdpi image becomes 300 pixels on a 3x screen; false keeps 100.
        options.inScaled = isInScaled;
        return BitmapFactory.decodeResource(resources, resourceId, options);
    }

    // 縮放圖片至指定寬高；寬高不大於 0 時傳回 null
    public static Bitmap Get_Resize_Image(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null || newWidth <= 0 || newHeight <= 0) {
            return null;
        }
        // The filter flag smooths the result; aspect ratio is not kept, so a 200x100 bitmap
        // resized to 50x50 is squashed.
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}

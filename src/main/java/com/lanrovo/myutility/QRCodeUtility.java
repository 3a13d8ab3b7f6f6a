/*
 * Builds a QR code bitmap from text with ZXing and can lay an icon over it. Optional encoding
 * hints are passed through, and each module is painted in the given foreground or background
 * colour. The icon comes from the given file path or, when none was loaded, from a bundled
 * drawable resource. It is scaled to the requested icon size and drawn over a copy of the code.
 * Failures are logged instead of thrown: the caller gets null if encoding fails, or the plain code
 * if only the icon step fails.
 */
package com.lanrovo.myutility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taxi.imeicaller.R;

import java.util.Hashtable;

public abstract class QRCodeUtility {
    /**
     * The returned bitmap takes the BitMatrix size, which can be larger than the requested width
     * and height when these are too small for the data. Colours are packed ARGB ints. A null hint
     * or path string throws inside the try block, so the method returns null.
     */
    public static Bitmap Generate_QRCode(Context context, int intQRCodeSize_Width, int intQRCodeSize_Height, String qrCode_Text, String character_set, String error_correction, String margin, boolean isNeedIcon, String iconImagePath, int intIconSize_Width, int intIconSize_Height, int intQrCode_ForeColor, int intQrCode_BackColor) {
        Bitmap barcodeBitmap = null;
        try {
            //【1】【產生 QRCode】
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // An empty string skips that hint, so the writer falls back to its own default for
            // that one setting.
            if ( character_set.length()>0){hints.put(EncodeHintType.CHARACTER_SET, character_set);}
            if ( error_correction.length()>0){hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);}
            if ( margin.length()>0){hints.put(EncodeHintType.MARGIN, margin);}

            QRCodeWriter writer = new QRCodeWriter();
            // Text the writer cannot encode, such as empty text or text too long for the chosen
            // error-correction level, throws here. The outer catch then returns null.
            BitMatrix bitMatrix = writer.encode(qrCode_Text, BarcodeFormat.QR_CODE, intQRCodeSize_Width, intQRCodeSize_Height, hints);
            int w = bitMatrix.getWidth();
            int h = bitMatrix.getHeight();
            int[] pixels = new int[w * h];

            for (int y = 0; y < h; y++ ) {
                for (int x = 0; x < w; x++) {
                    // Pixels are stored row by row at index y*w+x, which matches setPixels with
                    // stride w below. For example, with w=200 the module at (3,2) lands at index
                    // 403.
                    pixels[y * w + x] = bitMatrix.get(x, y) ? intQrCode_ForeColor : intQrCode_BackColor;
                }
            }
            barcodeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            barcodeBitmap.setPixels(pixels, 0, w, 0, 0, w, h);

            //【2】【取得 QRCode中央ICON圖片】
            Bitmap bmp_Icon=null;
            // The file icon is tried only when an icon is wanted, the path is non-empty and both
            // icon sizes are positive.
            if (isNeedIcon && iconImagePath.length()>0 && intIconSize_Width>0 && intIconSize_Height>0)
            {
                // The icon must be strictly smaller than the requested QR size on both axes. The
                // check uses the requested size, not the size of the encoded bitmap.
                if (intQRCodeSize_Width>intIconSize_Width &&intQRCodeSize_Height>intIconSize_Height) {
                    Bitmap original_Icon_Bmp = ImageUtility.Get_Image_By_Path(iconImagePath, false);
                    if (original_Icon_Bmp != null) {
                        //縮放原始 Icon Bmp至 Resize Icon Bmp
                         Bitmap resized_Icon_Bmp = ImageUtility.Get_Resize_Image(original_Icon_Bmp, intIconSize_Width, intIconSize_Height);
                        // If scaling gives no bitmap, the unscaled icon is used instead of giving
                        // up on the icon.
                        if (resized_Icon_Bmp != null) {  bmp_Icon = resized_Icon_Bmp;   } else {  bmp_Icon=original_Icon_Bmp; }
                    } else {
                        LogMsg.LogDataError("無法由「指定圖片路徑」，取得繪製 QRCode 中央ICON圖片的 Bitmap！");
                    }
                } else {
                    LogMsg.LogDataError("產生 QRCode 圖片的寬高參數有誤，QRCode 圖片大小，應大於 ICON 圖片大小！");
                }
            }
            // This runs when an icon is wanted with a valid size but none came from the path,
            // including an empty path. So the bundled resource logo is drawn by default, and the unscaled logo
            // is used if resizing fails.
            if ( isNeedIcon && bmp_Icon==null && intIconSize_Width>0 && intIconSize_Height>0 && intQRCodeSize_Width>intIconSize_Width && intQRCodeSize_Height>intIconSize_Height) {
                //改由預設 Resource 取得原始縮放用的 Icon Bmp
                Bitmap original_Icon_Bmp =ImageUtility.Get_Image_By_Resource(context.getResources(), R.drawable.taxilogo_bibicaller_launcher_512,true);
                if (original_Icon_Bmp != null) {
                    Bitmap resized_Icon_Bmp = ImageUtility.Get_Resize_Image(original_Icon_Bmp, intIconSize_Width, intIconSize_Height);
                    if (resized_Icon_Bmp != null) {  bmp_Icon = resized_Icon_Bmp;   } else {  bmp_Icon=original_Icon_Bmp; }
                } else {
                    LogMsg.LogDataError("無法由「指定 Resource ID」，取得繪製 QRCode 中央ICON圖片的 Bitmap！");
                }
            }

            //【3】【繪製 QRCode中央ICON圖片】
            if (bmp_Icon!=null) {
                try {
                    int bmp_qrCode_Width = barcodeBitmap.getWidth();
                    int bmp_qrCode_Height = barcodeBitmap.getHeight();
                    int bmp_Icon_Width = bmp_Icon.getWidth();
                    int bmp_Icon_Height = bmp_Icon.getHeight();
                    // This is the free space left around the icon on each axis; the placement
                    // offsets below are worked out from it.
                    int deltaRange_Width = bmp_qrCode_Width - bmp_Icon_Width;
                    int deltaRange_Height = bmp_qrCode_Height - bmp_Icon_Height;
                    String qrCodeIcon_Place = "置中";
                    Point point_Icon = new Point();
                    int intPointX = 0;
                    int intPointY = 0;
                    // The placement key is fixed to the centring value, so the icon sits at half
                    // the free space on each axis. For a 300x300 code and a 60x60 icon the free
                    // space is 240, giving (120,120). An odd free space such as 241 rounds down to
                    // 120.
                    switch (qrCodeIcon_Place) {
                        case "置中":
                            intPointX = deltaRange_Width / 2;
                            intPointY = deltaRange_Height / 2;
                            break;
                        case "隨機":
                            intPointX = KeyUtility.Next(deltaRange_Width);
                            intPointY = KeyUtility.Next(deltaRange_Height);
                            break;
                        case "置左":
                            intPointX = 0;
                            intPointY = deltaRange_Height / 2;
                            break;
                        case "置右":
                            intPointX = deltaRange_Width;
                            intPointY = deltaRange_Height / 2;
                            break;
                        case "置上":
                            intPointX = deltaRange_Width / 2;
                            intPointY = 0;
                            break;
                        case "置下":
                            intPointX = deltaRange_Width / 2;
                            intPointY = deltaRange_Height;
                            break;
                        default:
                            intPointX = deltaRange_Width / 2;
                            intPointY = deltaRange_Height / 2;
                            break;
                    }
                    // The composite below has the encoded bitmap's size, the same size the icon
                    // offset came from.
                    point_Icon.x = intPointX;
                    point_Icon.y = intPointY;
                    //新建一个空bitmap（和原 QRCode Bmp 寬高相同）！
                    Bitmap newBmp = Bitmap.createBitmap(bmp_qrCode_Width, bmp_qrCode_Height, Bitmap.Config.ARGB_8888);
                    //依據 新Bmp的寬高創建一個畫布對象canvs
                    Canvas cv = new Canvas(newBmp);
                    //把原QRCode Bmp圖像 畫入新bitmap的畫布中
                    cv.drawBitmap(barcodeBitmap, 0, 0, null);
                    //把中央的Icon Bmp 圖像 畫入新bitmap的畫布中
                    cv.drawBitmap(bmp_Icon, point_Icon.x, point_Icon.y, null);
                    cv.save();
                    cv.restore();
                    // barcodeBitmap is replaced only after both draws finish, so an exception in
                    // this block leaves the caller with the plain code.
                    barcodeBitmap = newBmp;//將新圖片 = 原 QRCODE圖片
                } catch (Exception ex) {
                    LogMsg.LogException(ex, "繪製 QRCode 中央ICON圖片，發生例外錯誤！");
                }
            }
        }
        catch ( Exception ex) {
            LogMsg.LogException(ex, "產生 QRCode 圖片，發生例外錯誤！");
        }
        // This is null only when something failed before the encoded bitmap was created.
        return barcodeBitmap;
    }
}

/*
 * Collects device, OS, display and storage facts through static helpers on an abstract class.
 * Log_Device_Hardware_Info gathers Build fields, the version name from
 * Get_PackageInfo_VersionName, the codename from GetVersionCodename and the display metrics, then
 * hands one multi-line text to LogMsg.Log. get_IsPad repeats the same pixel-and-dpi diagonal
 * calculation to decide between phone and tablet. The Get_* identifier methods cache into private
 * static fields and refill a field only while it is null or empty, so a blank result is fetched
 * again on the next call. Storage helpers read free bytes from StatFs and scale them with
 * Get_Storage_Size_By_SizeType or Get_Format_ShowSize.
 */
package com.lanrovo.myutility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.lanrovo.myclass.Ref;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 文件名：DeviceUtility.java
 * 類別用途：取得行動裝置資訊之相關方法類別
 *
 */
public abstract class DeviceUtility {



    //裝置 IMEI 碼
    private static String _IMEI = null;

    //裝置 SimSerialNumber 碼
    private static String _SimSerialNumber = null;

    //裝置 NetworkOperator 碼
    private static String _NetworkOperator = null;

    //裝置 NetworkOperatorName 碼
    private static String _NetworkOperatorName = null;

    //裝置 SerialNumber 碼
    private static String _SerialNumber = null;

    //裝置 Model 碼
    private static String _MODEL = null;

    //裝置 Manufacturer 碼
    private static String _MANUFACTURER = null;

    //裝置 Product 碼
    private static String _PRODUCT = null;

    //裝置 Brand 碼
    private static String _BRAND = null;

    //裝置 AndroidID 碼
    private static String _AndroidID = null;

    //裝置 InstalltionID 碼
    private static String _InstalltionID = null;


    /**
     * 方法用途: 檢查裝置是否有實體選單按鈕
     * @param context Activity 物件
     * @return boolean - true表示有實體選單鍵，false表示者有實體選單鍵(螢幕選單)
     */
    public static boolean checkDeviceHasMenuKey(Context context) {

        boolean boolReturn = false;

        // The answer comes straight from the ViewConfiguration for this context; nothing is
        // caught, so an exception from get reaches the caller.
        boolReturn = ViewConfiguration.get(context).hasPermanentMenuKey();

        return  boolReturn;

    }// end public static boolean checkDeviceHasMenuKey(Context context)



    /**
     * 方法用途: 取得 PackageInfo 版號
     * @param Context context
     * @return String 為裝置的 versionName
     */
    public static String Get_PackageInfo_VersionName(Context context) {

        // Starts empty so that a NameNotFoundException, caught below, makes the method return ""
        // instead of throwing.
        String strReturnVersionName = "";

        try {
            // Looks up this app's own package with flags 0, so only the basic PackageInfo fields
            // are filled.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Returned as is, with no null check, unlike the Build fields read in
            // Log_Device_Hardware_Info.
            strReturnVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return strReturnVersionName;

    } // end public static String Get_PackageInfo_VersionName(Context context)




    /**
     * 方法用途：記錄手機硬體資訊
     * @param context 所在Context
     * @return void（無）
     */
    public static void Log_Device_Hardware_Info(Context context) {

        // Every field starts as "" so that any value left unfilled prints as a blank in the log
        // text rather than as "null".
        String PackageInfo_VersionName = "";
        String DeviceHardwareInfo_Model = "";
        String DeviceHardwareInfo_Manufacturer = "";
        String DeviceHardwareInfo_Device = "";
        String DeviceHardwareInfo_Product = "";
        String DeviceHardwareInfo_Brand = "";
        String DeviceHardwareInfo_VersionRelease = "";
        String DeviceHardwareInfo_SDKINT = "";
        String DeviceHardwareInfo_VersionCodeName = "";
        String DeviceHardwareInfo_DisplaySize = "";


        String strTemp = "";
        int intTemp1 = 0;
        int intTemp2 = 0;


        //取得PackageInfo 版號
        PackageInfo_VersionName = Get_PackageInfo_VersionName(context);

        //手機型號
        strTemp = Build.MODEL;
        // Each Build field goes through the same null-to-empty step, so the string concatenation
        // below never shows "null".
        DeviceHardwareInfo_Model = (strTemp == null) ? "" : strTemp;

        //使用終端廠商
        strTemp = Build.MANUFACTURER;
        DeviceHardwareInfo_Manufacturer = (strTemp == null) ? "" : strTemp;

        //使用終端產品名稱
        strTemp = Build.DEVICE;
        DeviceHardwareInfo_Device = (strTemp == null) ? "" : strTemp;

        //使用終端生產批次
        strTemp = Build.PRODUCT;
        DeviceHardwareInfo_Product = (strTemp == null) ? "" : strTemp;

        //使用終端品牌
        strTemp = Build.BRAND;
        DeviceHardwareInfo_Brand = (strTemp == null) ? "" : strTemp;

        //使用終端 Android 版本
        strTemp = Build.VERSION.RELEASE;
        DeviceHardwareInfo_VersionRelease = (strTemp == null) ? "" : strTemp;
        // The same SDK_INT is kept as text for the report and is also passed to GetVersionCodename
        // just below.
        DeviceHardwareInfo_SDKINT = String.valueOf(Build.VERSION.SDK_INT);

        //使用終端 Android 版本代號
        intTemp1 = Build.VERSION.SDK_INT;
        // For example, SDK_INT 33 yields "TIRAMISU" when a Build.VERSION_CODES field holds 33, and
        // "" when no field matches.
        DeviceHardwareInfo_VersionCodeName = GetVersionCodename(intTemp1);

        // 取得螢幕解析度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The default display supplies both the pixel size here and the dpi values used for the
        // diagonal further down.
        Display display = wm.getDefaultDisplay();

        Method mGetRawH = null;
        Method mGetRawW = null;

        int rawWidth = 0;
        int rawHeight = 0;

        intTemp2 = Build.VERSION.SDK_INT;
        // From API 17, getRealMetrics reports the full physical pixel size, so no reflection is
        // needed on that path.
        if(intTemp2 >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            DisplayMetrics realMetrics = new DisplayMetrics();
            display.getRealMetrics(realMetrics);
            rawWidth = realMetrics.widthPixels;
            rawHeight = realMetrics.heightPixels;
        }else{ // 低于 SDK 17
            try
            {
                // Below API 17 the raw size is read through reflection. Any failure, such as a
                // missing method or an invoke error, falls back to getWidth/getHeight and is
                // logged under the "Display Info" tag.
                mGetRawH = Display.class.getMethod("getRawHeight");
                mGetRawW = Display.class.getMethod("getRawWidth");
                rawWidth = (Integer) mGetRawW.invoke(display);
                rawHeight = (Integer) mGetRawH.invoke(display);
            }
            catch (Exception e)
            {
                rawWidth = display.getWidth();
                rawHeight = display.getHeight();
                Log.e("Display Info", "Couldn't use reflection to get the real display metrics.");
            }

        }//end if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)

        // Puts the longer side first so the text does not depend on orientation: 1080 wide by 2340
        // high gives "2340x1080", and so does the same screen turned to landscape.
        DeviceHardwareInfo_DisplaySize = rawHeight >= rawWidth ? String.valueOf(rawHeight) + "x" + String.valueOf(rawWidth) : String.valueOf(rawWidth) + "x" + String.valueOf(rawHeight);

        // 由像素精準計算的螢幕對角線長度(英吋)
        double x = 0, y = 0;
        double mInches = 0;
        String extraMsg = "";
        float density = 0;
        int densityDpi = 0;
        float xdpi = 0;
        float ydpi = 0;

        String extraMsg2 = "";

        try {

            // A fresh DisplayMetrics is filled here to get density and dpi. On API 17+ it is the
            // same real metrics as above; on older versions it comes from getMetrics.
            DisplayMetrics dm = new DisplayMetrics();
            // intTemp2 is read again here and reused below for the API 18 check on densityDpi.
            intTemp2 = Build.VERSION.SDK_INT;
            if(intTemp2 >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                display.getRealMetrics(dm);
            }else{
                display.getMetrics(dm);
            }
            density = dm.density;
            densityDpi = dm.densityDpi;
            xdpi = dm.xdpi;
            ydpi = dm.ydpi;
            // Dividing pixels by dots per inch gives inches per side. For example, 1080 px at 400
            // xdpi is 2.7 in and 2340 px at 400 ydpi is 5.85 in, so the diagonal is sqrt(7.29 +
            // 34.22) ≈ 6.44 in.
            x = Math.pow(rawWidth / dm.xdpi, 2);
            y = Math.pow(rawHeight / dm.ydpi, 2);
            mInches = Math.sqrt(x + y);

            // A diagonal above 15 in is treated as unreliable xdpi/ydpi and redone with density ×
            // 160 as the dpi on both axes. With density 2.75, 1080 and 2340 px give sqrt(2.45² +
            // 5.32²) ≈ 5.86 in. A zero xdpi gives Infinity, which also takes this branch.
            if (mInches > 15) {
                float tmpDesity = dm.density;
                x = Math.pow(rawWidth / (double) (tmpDesity * 160), 2);
                y = Math.pow(rawHeight / (double) (tmpDesity * 160), 2);
                mInches = Math.sqrt(x + y);
            }//end if (mInches > 15)



            // 以 density 值辨別
            if (density >= 4.0) {
                // Thresholds are tested from highest to lowest, so the first match wins. For
                // example, density 2.75 is labelled xhdpi and 1.0 is labelled mdpi; anything under
                // 0.75 gets the fallback label.
                extraMsg = "xxxhdpi（density >= 4.0）";
            } else if (density >= 3.0) {
                extraMsg = "xxhdpi（density >= 3.0）";
            } else if (density >= 2.0) {
                extraMsg = "xhdpi（density >= 2.0）";
            } else if (density >= 1.5) {
                extraMsg = "hdpi（density >= 1.5）";
            } else if (density >= 1.0) {
                extraMsg = "mdpi（density >= 1.0）";
            } else if (density >= 0.75) {
                extraMsg = "ldpi（density >= 0.75）";
            } else {
                extraMsg = "未知";
            }

            // 以 densityDpi 值辨別
            if (intTemp2 >= Build.VERSION_CODES.JELLY_BEAN_MR2 && densityDpi >= 640) { // api 18
                extraMsg2 = "xxxhdpi（densityDpi >= 640）";
            }
            // Only applies when the xxxhdpi step left the label empty, so 640+ dpi on API 18+
            // keeps its label.
            if( extraMsg2.length() == 0 && densityDpi >= 480) {
                extraMsg2 = "xxhdpi（densityDpi >= 480）";
            }
            if( extraMsg2.length() == 0 ) {
                // The remaining ladder runs from highest to lowest, e.g. 420 dpi is labelled xhdpi
                // and 100 dpi gets the fallback label.
                if(densityDpi >= 320){
                    extraMsg2 = "xhdpi（densityDpi >= 320）";
                }else if(densityDpi >= 240){
                    extraMsg2 = "hdpi（densityDpi >= 240）";
                }else if(densityDpi >= 160){
                    extraMsg2 = "mdpi（densityDpi >= 160）";
                }else if(densityDpi >= 120){
                    extraMsg2 = "ldpi（densityDpi >= 120）";
                }else{
                    extraMsg2 = "未知";
                }//end if(densityDpi >= 320){ 

            }//end if( extraMsg2.length() == 0 )

        }catch(Exception ex) {
        }//end try


        // The report is built even if the metrics block above threw and was silently swallowed. In
        // that case, the diagonal, density and labels keep whatever values were set before the
        // failure, starting from 0 and "".
        StringBuilder sbDeviceHardwareInfo = new StringBuilder();
        sbDeviceHardwareInfo.append("\n==================================================");
        sbDeviceHardwareInfo.append( "\nPackage VersionName：" + PackageInfo_VersionName );
        sbDeviceHardwareInfo.append( "\nModel：" + DeviceHardwareInfo_Model );
        sbDeviceHardwareInfo.append( "\nManufacturer：" + DeviceHardwareInfo_Manufacturer );
        sbDeviceHardwareInfo.append("\nDevice：" + DeviceHardwareInfo_Device);
        sbDeviceHardwareInfo.append("\nProduct：" + DeviceHardwareInfo_Product);
        sbDeviceHardwareInfo.append("\nBrand：" + DeviceHardwareInfo_Brand);
        sbDeviceHardwareInfo.append( "\nVersion Release（Android Version）：" + DeviceHardwareInfo_VersionRelease + "（" + DeviceHardwareInfo_VersionCodeName + "）" );
        sbDeviceHardwareInfo.append( "\nVersion SDK_INT（API Level）：" + DeviceHardwareInfo_SDKINT );
        sbDeviceHardwareInfo.append( "\nDisplay Size：" + DeviceHardwareInfo_DisplaySize );
        sbDeviceHardwareInfo.append( "\nScreen Inches：" + String.valueOf(mInches));
        sbDeviceHardwareInfo.append( "\ndensity：" + String.valueOf(density) + "【" + extraMsg + "】" );
        sbDeviceHardwareInfo.append( "\ndensityDpi：" + String.valueOf(densityDpi) + "【" + extraMsg2 + "】" );
        sbDeviceHardwareInfo.append( "\nxdpi：" + String.valueOf(xdpi) );
        sbDeviceHardwareInfo.append( "\nydpi：" + String.valueOf(ydpi) );
        sbDeviceHardwareInfo.append( "\n==================================================" );
        // The whole report goes out as one string in a single LogMsg.Log call.
        LogMsg.Log(sbDeviceHardwareInfo.toString());


    }//end public static void Log_Device_Hardware_Info(Context context)




    /**
     * 方法用途：找出 SDK_INT 代號的 VersionCodename
     * @param 使用 Build.VERSION.SDK_INT
     * @return String
     */
    public static String GetVersionCodename(int intSdkINT) {

        String myVersionCodename = "";

        // Reads every public field of Build.VERSION_CODES through reflection. Class.getFields
        // returns fields in no particular order, which is why the guessed index below is verified
        // and backed by a full scan.
        Field[] fields = Build.VERSION_CODES.class.getFields();

        if(fields != null && fields.length > 0){
            // 先試試同索引值?
            if(fields.length > intSdkINT + 1){
                Field rField = fields[intSdkINT+1];
                String name = rField.getName();
                int value = -1;
                try {
                    // These fields are static, so reflection ignores the object argument. A failed
                    // read is printed and leaves value at -1.
                    value = rField.getInt(new Object());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if(value == intSdkINT){
                    myVersionCodename  = name;
                }//end if(value == intSdkINT)
            }//end if(fields.length > intSdkINT + 1)

            // 整個索引值跑一次
            if(myVersionCodename.length() == 0){
                for(Field rField : fields){
                    String name = rField.getName();
                    int value = -1;
                    try {
                        value = rField.getInt(new Object());
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    if(value == intSdkINT){
                        myVersionCodename  = name;
                        break;
                    }//end if(value == intSdkINT)
                }//end for(Field rField : fields)
            }//end if(myVersionCodename.length() == 0)
        }//end if(fields != null && fields.length > 0)

        // Returns "" when no constant matches, e.g. for an API level newer than the running
        // platform's constants.
        return myVersionCodename;
    }




    // 用自己定義的命名法
    public static String GetMyReleaseName(int intSdkINT) {

        String myReleaseName = "";


        // Maps the API level to a release label through compile-time constants, so the result does
        // not depend on what the device reports, unlike GetDeviceReleaseName.
        switch (intSdkINT)
        {
            case Build.VERSION_CODES.BASE :
                myReleaseName = "1.0";
                break;

            case Build.VERSION_CODES.BASE_1_1  :
                myReleaseName = "1.1";
                break;

            case Build.VERSION_CODES.CUPCAKE  :
                myReleaseName = "1.5";
                break;

            case Build.VERSION_CODES.DONUT  :
                myReleaseName = "1.6";
                break;

            case Build.VERSION_CODES.ECLAIR  :
                myReleaseName = "2.0";
                break;

            case Build.VERSION_CODES.ECLAIR_0_1  :
                myReleaseName = "2.0.1";
                break;

            case Build.VERSION_CODES.ECLAIR_MR1  :
                myReleaseName = "2.1";
                break;

            case Build.VERSION_CODES.FROYO  :
                myReleaseName = "2.2";
                break;

            case Build.VERSION_CODES.GINGERBREAD  :
                myReleaseName = "2.3";
                break;

            case Build.VERSION_CODES.GINGERBREAD_MR1  :
                myReleaseName = "2.3.3";
                break;

            case Build.VERSION_CODES.HONEYCOMB  :
                myReleaseName = "3.0";
                break;

            case Build.VERSION_CODES.HONEYCOMB_MR1  :
                myReleaseName = "3.1";
                break;

            case Build.VERSION_CODES.HONEYCOMB_MR2 :
                myReleaseName = "3.2";
                break;

            case Build.VERSION_CODES.ICE_CREAM_SANDWICH  :
                myReleaseName = "4.0";
                break;

            case Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1  :
                myReleaseName = "4.0.3";
                break;

            case Build.VERSION_CODES.JELLY_BEAN  :
                myReleaseName = "4.1";
                break;

            case Build.VERSION_CODES.JELLY_BEAN_MR1  :
                myReleaseName = "4.2";
                break;

            case Build.VERSION_CODES.JELLY_BEAN_MR2  :
                myReleaseName = "4.3";
                break;

            case Build.VERSION_CODES.KITKAT  :
                myReleaseName = "4.4";
                break;

            case Build.VERSION_CODES.KITKAT_WATCH  :
                myReleaseName = "4.4w";
                break;

            case Build.VERSION_CODES.LOLLIPOP  :
                myReleaseName = "5.0";
                break;

            case Build.VERSION_CODES.LOLLIPOP_MR1  :
                myReleaseName = "5.1";
                break;

            case Build.VERSION_CODES.M  :
                myReleaseName = "6.0";
                break;

            case Build.VERSION_CODES.N  :
                myReleaseName = "7.0";
                break;

            case Build.VERSION_CODES.N_MR1  :
                myReleaseName = "7.1";
                break;

            case Build.VERSION_CODES.O  :
                myReleaseName = "8.0";
                break;

            case Build.VERSION_CODES.O_MR1  :
                myReleaseName = "8.1";
                break;

            case Build.VERSION_CODES.P  :
                myReleaseName = "9";
                break;

            case Build.VERSION_CODES.Q  :
                myReleaseName = "10";
                break;

            case Build.VERSION_CODES.R  :
                myReleaseName = "11";
                break;

            case Build.VERSION_CODES.S  :
                myReleaseName = "12";
                break;

            case Build.VERSION_CODES.S_V2  :
                myReleaseName = "12L";
                break;

            case Build.VERSION_CODES.TIRAMISU  :
                myReleaseName = "13";
                break;

            case Build.VERSION_CODES.UPSIDE_DOWN_CAKE  :
                myReleaseName = "14";
                break;

            // Matched by the literal value 35 and labelled "15".
            case 35  /*Vanilla 冰淇淋*/:
                myReleaseName = "15";
                break;


            default:

                // For example, 36 yields the prefix text followed by "36". Any level without a
                // case ends up here.
                myReleaseName = "尚未定義的 SDK_INT：" + String.valueOf(intSdkINT);

        }//end switch (intSdkINT)


        return myReleaseName;

    } //end public static String GetMyReleaseName(int intSdkINT) 




    /**
     * 取得裝置的 Android 版號（**注意：硬體廠商可能不按命名法）
     * @return String - 版號
     */
    public static String GetDeviceReleaseName(){

        String strReturn = "";

        strReturn = Build.VERSION.RELEASE;

        // Build.VERSION.RELEASE is passed through as reported, with null turned into "".
        strReturn = (strReturn == null ) ? "" : strReturn;


        return strReturn;

    }// end public static String GetDeviceReleaseName(){



    /**
     * 判斷 Android 裝置是手機還是Pad
     * 
     * @param context
     * @param refScreenInches 螢幕尺吋（回傳）
     * @return boolean - false 裝置是手機，true 裝置是 Pad
     */
    public static boolean get_IsPad(Context context, Ref refScreenInches) {

        boolean blnReturn = false;

        // Masks out the screen-size bits of screenLayout. Large and xlarge count as a tablet at
        // once; smaller or undefined sizes defer to the inch check below.
        blnReturn = (((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE));


        // 由像素精準計算的螢幕對角線長度(英吋)
        double x = 0, y = 0;
        double mInches = 0;

        //開始呼叫
        try{

            // Anything thrown in this outer block is logged through LogMsg.LogException and leaves
            // mInches at 0.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            int  rawWidth = 0;
            int  rawHeight = 0;

            Display display = wm.getDefaultDisplay();

            // Same API 17 split as in Log_Device_Hardware_Info: real metrics directly, otherwise
            // reflection with a getWidth/getHeight fallback.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                DisplayMetrics realMetrics = new DisplayMetrics();
                display.getRealMetrics(realMetrics);
                rawWidth = realMetrics.widthPixels;
                rawHeight = realMetrics.heightPixels;
            }else{ // 低于 SDK 17
                Method mGetRawH = null;
                Method mGetRawW = null;

                try
                {
                    mGetRawH = Display.class.getMethod("getRawHeight");
                    mGetRawW = Display.class.getMethod("getRawWidth");
                    rawWidth = (Integer) mGetRawW.invoke(display);
                    rawHeight = (Integer) mGetRawH.invoke(display);
                }
                catch (Exception e)
                {
                    rawWidth = display.getWidth();
                    rawHeight = display.getHeight();
                    Log.e("Display Info", "Couldn't use reflection to get the real display metrics.");
                }
            }//end if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)

            // This inner block swallows its own exceptions silently, so mInches keeps 0 or the
            // first-pass value if the failure happens partway through.
            try {
                DisplayMetrics dm = new DisplayMetrics();

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                    display.getRealMetrics(dm);
                }else{
                    display.getMetrics(dm);
                }

                // Diagonal in inches from pixels over dpi, e.g. 1200 × 1920 px at 240 dpi gives
                // sqrt(5² + 8²) ≈ 9.43 in.
                x = Math.pow(rawWidth / dm.xdpi, 2);

                y = Math.pow(rawHeight / dm.ydpi, 2);

                mInches = Math.sqrt(x + y);

                // 尺吋異常大時改以 density 重新計算
                if (mInches > 15) {
                    float tmpDesity = dm.density;
                    x = Math.pow(rawWidth / (double) (tmpDesity * 160), 2);
                    y = Math.pow(rawHeight / (double) (tmpDesity * 160), 2);
                    mInches = Math.sqrt(x + y);
                }// end if (mInches > 15)

            }catch(Exception ex) {
            }//end try
        }catch(Exception ex) {
            LogMsg.LogException(ex, "取得螢幕尺吋，發生例外錯誤！");
        }//end try

        // The inch test is used only when the layout size did not already decide tablet. A 6.44 in
        // screen stays a phone, while 8.0 in becomes a tablet. When measuring failed, mInches is 0
        // and the layout alone decides.
        if(blnReturn == false){

            // 螢幕尺吋判斷
            if(mInches >= 7){
                blnReturn = true;
            }//end if(mInches >= 7) 

        }//end if(blnReturn == false)

        // The diagonal is handed back through the Ref whatever decided the result, including 0
        // after a failure. refScreenInches must not be null.
        refScreenInches.setValue(mInches);

        return blnReturn;

    }//end public static boolean get_IsPad(Context context, Ref refScreenInches)




    /**
     * 取得裝置的 IMEI 碼（Android 10（API 29）以上不取得）
     * @param context
     * @return String - IMEI
     */
    public static String Get_IMEI(Context context){

        String strReturn = "";

        // A cached empty string counts as "not fetched", so a device with no IMEI queries
        // TelephonyManager again on every call.
        if(_IMEI == null || _IMEI.length() == 0){

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String strTempIMEI = "";

            try {

                // From API 29 the lookup is skipped, so on those versions this method always
                // returns "".
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)// Android 10 以上棄用
                {
                    strTempIMEI = "";
                }else
                {
                    // An exception here, for example a SecurityException when phone-state
                    // permission is missing, is logged below and leaves _IMEI unchanged.
                    strTempIMEI = telephonyManager.getDeviceId();
                }//end if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)

                if (strTempIMEI != null) {
                    _IMEI = strTempIMEI;
                } else {
                    _IMEI = "";
                }//end if (strTempIMEI != null) 

            } catch (Exception e) {
                LogMsg.LogException(e, "取得【裝置 IMEI 碼】發生例外錯誤！");
            }//end try

            // Guarantees a non-null cache even when the exception path skipped the assignment
            // above.
            if(_IMEI == null){
                _IMEI = "";
            }//end if(_IMEI == null)

        }//end if(_IMEI == null || _IMEI.length() == 0)

        // Returns the cached value, so a later change in the device value is not seen once a
        // non-empty value is stored.
        strReturn = _IMEI;

        return strReturn;

    }//end public static String Get_IMEI(Context context)



    /**
     * 取得裝置的 SimSerialNumber 碼（Android 10（API 29）以上不取得）
     * @param context
     * @return String - SimSerialNumber
     */
    public static String Get_SimSerialNumber(Context context){

        String strReturn = "";

        // Same caching rule as Get_IMEI: null or empty triggers a new lookup.
        if(_SimSerialNumber == null || _SimSerialNumber.length() == 0){

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String strTempSimSerialNumber = "";

            try {
                // API 29 and later always yield "" without calling TelephonyManager.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q )// Android 10 以上棄用
                {
                    strTempSimSerialNumber = "";
                }else
                {
                    strTempSimSerialNumber = telephonyManager.getSimSerialNumber();
                }//end if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q )
                
                // Assigned before the null check, so a null from TelephonyManager is turned into
                // "" right away.
                _SimSerialNumber = strTempSimSerialNumber;

                if(_SimSerialNumber == null){
                    _SimSerialNumber = "";
                }//end if(_SimSerialNumber == null)

            } catch (Exception e) {
                LogMsg.LogException(e, "取得【裝置 SimSerialNumber 碼】發生例外錯誤！");
            }

            // Covers the case where the exception fired before _SimSerialNumber was ever set.
            if(_SimSerialNumber == null){
                _SimSerialNumber = "";
            }//end if(_SimSerialNumber == null)

        }// end if(_SimSerialNumber == null || _SimSerialNumber.length() == 0)

        strReturn = _SimSerialNumber;

        return strReturn;

    }//end public static String Get_SimSerialNumber(Context context)



    /**
     * 取得 SIM卡 電信公司名稱
     * @param context
     * @return String - 電信公司名稱，例如（華電聯網，遠傳電信）
     */
    public static String Get_NetworkOperatorName(Context context){

        String strReturn = "";

        // Queried on every call while the stored name is empty, e.g. when no SIM or operator name
        // is present.
        if(_NetworkOperatorName == null || _NetworkOperatorName.length() == 0){

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            try {
                // This call has no API-level guard, unlike the IMEI and SIM serial lookups.
                // Failures are logged and the field is normalised to "" below.
                _NetworkOperatorName  = telephonyManager.getNetworkOperatorName();
            } catch (Exception e) {
                LogMsg.LogException(e, "取得【SIM卡 電信公司名稱 NetworkOperatorName】發生例外錯誤！");
            }//end try

            if(_NetworkOperatorName == null){
                _NetworkOperatorName = "";
            }//end if(_NetworkOperatorName == null)

        }// end if(_NetworkOperatorName == null || _NetworkOperatorName.length() == 0)

        strReturn = _NetworkOperatorName;

        return strReturn;

    }//end public static String Get_NetworkOperatorName(Context context)






    /**
     * 取得【裝置 android.os.Build.MODEL】之值
     * @return String - android.os.Build.MODEL
     */
    public static String Get_MODEL(){

        String strReturn = "";

        // Same cache rule as the telephony getters. Build.MODEL is a static field, so the cache
        // mainly serves as a null-to-empty guard.
        if(_MODEL == null || _MODEL.length() == 0){

            try {
                _MODEL = Build.MODEL;
            } catch (Exception e) {
                LogMsg.LogException(e, "取得【裝置 Build.MODEL 碼】發生例外錯誤！");
            }//end try

            if(_MODEL == null){
                _MODEL = "";
            }//end if(_MODEL == null)

        }//end if(_MODEL == null || _MODEL.length() == 0)


        strReturn = _MODEL;

        return strReturn;

    }//end public static String Get_MODEL()



    /**
     * 取得【裝置 android.os.Build.MANUFACTURER】之值
     * @return String - android.os.Build.MANUFACTURER
     */
    public static String Get_MANUFACTURER(){

        String strReturn = "";

        if(_MANUFACTURER == null || _MANUFACTURER.length() == 0){

            try {
                // Read the same way as MODEL; an exception is logged and the null check below
                // still runs.
                _MANUFACTURER = Build.MANUFACTURER;
            } catch (Exception e) {
                LogMsg.LogException(e, "取得【裝置 Build.MANUFACTURER 碼】發生例外錯誤！");
            }//end try

            if(_MANUFACTURER == null){
                _MANUFACTURER = "";
            }//end if(_MANUFACTURER == null)

        }//end if(_MANUFACTURER == null || _MANUFACTURER.length() == 0)


        strReturn = _MANUFACTURER;

        return strReturn;

    }//end public static String Get_MANUFACTURER()



    /**
     * 取得【裝置 android.os.Build.PRODUCT】之值
     * @return String - android.os.Build.PRODUCT
     */
    public static String Get_PRODUCT(){

        String strReturn = "";

        if(_PRODUCT == null || _PRODUCT.length() == 0){

            try {
                // Build.PRODUCT is cached under the same null-or-empty rule.
                _PRODUCT = Build.PRODUCT;
            } catch (Exception e) {
                LogMsg.LogException(e, "取得【裝置 Build.PRODUCT 碼】發生例外錯誤！");
            }//end try

            if(_PRODUCT == null){
                _PRODUCT = "";
            }//end if(_PRODUCT == null)

        }//end if(_PRODUCT == null || _PRODUCT.length() == 0)


        strReturn = _PRODUCT;

        return strReturn;

    }//end public static String Get_PRODUCT()



    /**
     * 取得【裝置 android.os.Build.BRAND】之值
     * @return String - android.os.Build.BRAND
     */
    public static String Get_BRAND(){

        String strReturn = "";

        if(_BRAND == null || _BRAND.length() == 0){

            try {
                // Build.BRAND is cached under the same null-or-empty rule.
                _BRAND = Build.BRAND;
            } catch (Exception e) {
                LogMsg.LogException(e, "取得【裝置 Build.BRAND 碼】發生例外錯誤！");
            }//end try

            if(_BRAND == null){
                _BRAND = "";
            }//end if(_BRAND == null)

        }//end if(_BRAND == null || _BRAND.length() == 0)


        strReturn = _BRAND;

        return strReturn;

    }//end public static String Get_BRAND()



    //儲存容量類型（B - 原始位元組數、KB 位元組數 / 1024、MB 位元組數 / (1024*1024)、GB 位元組數 / (1024*1024*1024)）
    public enum SizeType {
        /**
         * TB is also handled by Get_Storage_Size_By_SizeType. B_Original, and any constant without
         * its own case, returns raw bytes through the switch default.
         */
        B_Original, KB, MB, GB, TB
    }


    /**
     * 取得【指定路徑的可用儲存空間容量（kB,MB）】之值
     * @param path 路徑
     * @param sizeType - 儲存容量類型（B - 原始位元組數、KB 位元組數 / 1024、MB 位元組數 / (1024*1024)、GB 位元組數 / (1024*1024*1024)）
     * @return long - 指定路徑的可用儲存空間
     */
    public static long Get_Available_Storage_Size(String path, DeviceUtility.SizeType sizeType){

        long long_Return_Available = 0l;

        // StatFs is built on the given path with no try block, so an exception from it reaches the
        // caller.
        StatFs statFs = new StatFs(path);

        /// 可用儲存容量
        long long_tmp_AvailableBytes = 0l;

        // API 18 offers getAvailableBytes directly. Older versions multiply block size by
        // available blocks, and both are cast to long first: 4096 × 1,000,000 blocks is
        // 4,096,000,000, above the int maximum of 2,147,483,647.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            long_tmp_AvailableBytes = statFs.getAvailableBytes();
        }
        else
        {
            long_tmp_AvailableBytes = (long)statFs.getBlockSize() * (long)statFs.getAvailableBlocks();
        }//end if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)

        // Zero free bytes skips the conversion and returns 0.
        if(long_tmp_AvailableBytes > 0)
        {
            long_Return_Available = Get_Storage_Size_By_SizeType(long_tmp_AvailableBytes, sizeType);
        }//end if(long_tmp_AvailableBytes > 0)

        return long_Return_Available;

    }//end public static long Get_Available_Storage_Size(String path, DeviceUtility.SizeType sizeType)


    /**
     * 依儲存容量類型換算儲存空間容量
     * @param size_B 原始位元組數
     * @param sizeType - 儲存容量類型（B - 原始位元組數、KB 位元組數 / 1024、MB 位元組數 / (1024*1024)、GB 位元組數 / (1024*1024*1024)）
     * @return long - 儲存空間容量
     */
    public static long Get_Storage_Size_By_SizeType(long size_B, DeviceUtility.SizeType sizeType){

        long long_Return_Size_Value = 0l;

        // Any size of 0 or less returns 0 whatever the sizeType.
        if(size_B > 0)
        {
            /// 儲存容量 kB
            long long_Size_KB = size_B / 1024;

            /// 儲存容量 MB
            long long_Size_MB = long_Size_KB / 1024;


            /// 儲存容量 GB
            long long_Available_GB = long_Size_MB / 1024;

            /// 儲存容量 TB
            long long_Available_TB = long_Available_GB / 1024;


            // Picks one of the precomputed values; B_Original falls to the default and keeps the
            // raw byte count.
            switch (sizeType)
            {
                case KB:
                    long_Return_Size_Value = long_Size_KB;
                    break;

                case MB:
                    long_Return_Size_Value = long_Size_MB;
                    break;

                case GB:
                    long_Return_Size_Value = long_Available_GB;
                    break;

                case TB:
                    long_Return_Size_Value = long_Available_TB;
                    break;

                default:
                    long_Return_Size_Value = size_B; // 原始位元組數
                    break;

            }//end switch (sizeType)


        }//end if(size_B > 0)


        return long_Return_Size_Value;

    }//end public static long Get_Storage_Size_By_SizeType(long size_B, DeviceUtility.SizeType sizeType)



    /**
     * 取得【格式化顯示容量】之值，例如： 59 GB
     * @param size_B 原始位元組數
     * @return String - 例如： 59 GB
     */
    public static String Get_Format_ShowSize(long size_B)
    {

        String strReturn = "0";

        // Non-positive sizes return "0" with no unit, which also keeps Math.log10 away from zero
        // and negative input.
        if(size_B <= 0)
        {
            return strReturn;
        }//end if(size_B <= 0)


        String[] units = {"B", "kB", "MB", "GB", "TB"};
        // The base-1024 exponent, truncated toward zero. For example, 1536 bytes gives
        // log10(1536)/log10(1024) ≈ 1.06, so index 1 selects "kB".
        int digitGroups = (int) (Math.log10(size_B) / Math.log10(1024));

        // The pattern keeps at most one decimal and uses grouping separators, with DecimalFormat's
        // default half-even rounding and the default locale's symbols. 1536 / 1024 = 1.5 prints
        // "1.5 kB", and 63,350,000,000 bytes ≈ 58.999 GiB prints "59 GB".
        NumberFormat numberFormat = new DecimalFormat("#,##0.#");
        strReturn = ( numberFormat.format(size_B / Math.pow(1024, digitGroups)) + " " + units[digitGroups] );


        return strReturn;

    }//end public static String Get_Format_ShowSize(long size_B)




}//end public abstract class DeviceUtility

package com.lanrovo.apputility;

import android.util.Log;

import com.lanrovo.appclass.DispatchInfo;
import com.lanrovo.myclass.MyIPPort;
import com.lanrovo.myclass.Ref;
import com.lanrovo.myutility.FileUtility;
import com.lanrovo.myutility.KeyUtility;
import com.lanrovo.myutility.LogMsg;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Holds the app settings and the current DispatchInfo in static fields, and persists them to
 * IMEIValues.txt and DIValue.adi. The class has only static members and is abstract, so it is
 * never instantiated.
 */
public abstract class Config {
    /** 是否要讀、寫設定檔 */
    public static boolean IsSaveReadConfig;


    // region 設定檔變數
    /** 計程車行抬頭 */
    private static String _TTTitle;
    /** 計程車行電話 */
    private static String _TTTel;
    /** 電話號碼 */
    private static String _PhoneNum;
    /** 連線順序列表 */
    private static String _ConnectSequence;
    /** Server 端連線的 Port1 */
    private static MyIPPort _CallerGW_MyIPPort1;
    /** Server 端連線的 Port2 */
    private static MyIPPort _CallerGW_MyIPPort2;
    /** Server 端連線的 Port3 */
    private static MyIPPort _CallerGW_MyIPPort3;
    /** Server 端連線的 Port4 */
    private static MyIPPort _CallerGW_MyIPPort4;
    /** APP 連 Server 檢查連線的時間 */
    private static int _ConnectCheckTime;
    /** 「派遣超時」秒數 */
    private static int _DispatchTimeout;
    /** 「傳送心跳」秒數 */
    private static int _HeartbeatTime;
    /** 特殊雙車 */
    private static String _Type5Call1;
    private static String _Type5Call2;
    /** 檢視區字眼 */
    private static String _ViewTxt;
    /** 扣叫區字眼 */
    private static String _CallTxt;
    /** 螢幕是否直向顯示 */
    private static boolean _IsScreenPortrait;
    /** 螢幕是否反向 */
    private static boolean _IsScreenReverse;
    /** 是否顯示地址 */
    private static boolean _IsShowAddress;
    /** 是否顯示APP訊息 */
    private static boolean _IsShowAPPMemo;
    /** 是否顯示預約扣叫按鈕 */
    private static boolean _IsReservationButton;
    /** 「背鍵」是否鎖住螢幕 */
    private static boolean _IsKeyBackScreenLock;
    /** 螢幕自動低亮度時間 */
    private static int _LowBrightnessTime;

    /** 快速扣叫是否用確認鈕 */
    private static boolean _IsConfirmCall;
    /** 是否自動接受 */
    private static boolean _IsAutoAccept;
    /** 是否自動跑「加搶」 */
    private static boolean _IsAutoSearchMore;
    /** 「扣叫結果」文字是否要用1行顯示 */
    private static boolean _IsDispatchResultSingleLine;
    /** 是否只有一台車 */
    private static boolean _IsOnlyOneCar;
    /** 是否要顯示顧客號碼 */
    private static boolean _IsCustTELEnable;
    /** 是否現在要關閉網路服務 */
    private static boolean _IsCloseNetwork;
    /** 是否要用 TTS */
    private static boolean _IsUseTTS;
    /** 其它所有 Font 的大小 */
    private static float _AllOtherFontSize;
    /** MyDialog Font 的大小 */
    private static float _MyDialogFontSize;
    /** 主畫面 地址區大小 */
    private static float _MainAddressAreaSize;
    /** 主畫面 APP訊息區大小 */
    private static float _MainAPPMemoAreaSize;
    /** 主畫面 快速扣叫區大小 */
    private static float _MainFastCallAreaSize;
    /** 主畫面 一般扣叫區大小 */
    private static float _MainNormalCallAreaSize;
    /** 主畫面 功能設定區大小 */
    private static float _MainSetupAreaSize;
    /** 快速扣叫按鈕數量 */
    private static int _FastCallButtonQuantity;
    /** 派遣單顯示方式 */
    private static int _ShowType;

    /** 車上設備有無 站別 */
    private static boolean _IsShowStation;
    /** 一般「車輛資料」顯示方式 */
    private static int _StationCarShowType;

    /** 是否要用 PrinterService */
    private static boolean _IsUsePrinterService;
    /** Printer是否自動列印「車行Logo」 */
    private static boolean _IsPrintCusLogo;
    /** Printer是否自動列印「扣叫結果」*/
    private static boolean _IsAutoPrintResult;
    /** Printer列印，內文是否要「粗體」 */
    private static boolean _IsPrinterTextBold;
    /** Printer列印，單一字的「寬」度 */
    private static int _PrinterWidthLevel;
    /** Printer列印，單一字的「高」度 */
    private static int _PrinterHeightLevel;
    /** Printer列印，內文「對齊方式」 */
    private static int _PrinterTextAlign;
    /** Printer列印，內文「編碼Type」 */
    private static int _PrinterEncodingType;
    /** Printer列印，列印完，執行換行方式 */
    private static int _PrinterLineFeedCount;
    // endregion

    // region 其他變數
    /** DispatchInfo 物件 */
    private static DispatchInfo _DispatchInfoObj;
    /** 寫入檔案，同步性鎖定物件 */
    private static Object _LockWriteDispatchInfoObj;
    /** 目前接收到，背景資訊，的索引代號文字 (Ascii碼為準) */
    private static int BackgroundMsgIndex;
    // endregion

    /**
     * 寫入設定檔 IMEIValues.txt
     */
    public synchronized static Boolean WriteConfigFile() {
        Boolean isSave = false;
        // When IsSaveReadConfig is false, nothing is written and the method returns false.
        if (IsSaveReadConfig) {
            Ref<String> ref_App_Main_Folder_Path = new Ref<>("");
            if (PathUtility.IsAPP_Writable_Main_Folder(ref_App_Main_Folder_Path)) {
                try {
                    // The file is "key=value" lines ending in CRLF, framed by a "#" line at the
                    // start and at the end.
                    String strSave = "#\r\n";
                    strSave += "TTTitle=" + _TTTitle + "\r\n";
                    strSave += "TTTel=" + _TTTel + "\r\n";
                    strSave += "PhoneNum=" + _PhoneNum + "\r\n";

                    strSave += "ConnectSequence=" + _ConnectSequence + "\r\n";
                    // A null port is written as an empty value so that every key always appears in
                    // the file.
                    if (_CallerGW_MyIPPort1 != null)
                        strSave += "IPPort=" + _CallerGW_MyIPPort1.get_IPPort() + "\r\n";
                    else
                        strSave += "IPPort=" + "\r\n";
                    if (_CallerGW_MyIPPort2 != null)
                        strSave += "IPPort2=" + _CallerGW_MyIPPort2.get_IPPort() + "\r\n";
                    else
                        strSave += "IPPort2=" + "\r\n";
                    if (_CallerGW_MyIPPort3 != null)
                        strSave += "IPPort3=" + _CallerGW_MyIPPort3.get_IPPort() + "\r\n";
                    else
                        strSave += "IPPort3=" + "\r\n";
                    if (_CallerGW_MyIPPort4 != null)
                        strSave += "IPPort4=" + _CallerGW_MyIPPort4.get_IPPort() + "\r\n";
                    else
                        strSave += "IPPort4=" + "\r\n";
                    strSave += "ConnectCheckTime=" + String.valueOf(_ConnectCheckTime) + "\r\n";
                    strSave += "DispatchTimeout=" + String.valueOf(_DispatchTimeout) + "\r\n";
                    strSave += "HeartbeatTime=" + String.valueOf(_HeartbeatTime) + "\r\n";

                    // The two parts are joined with a comma; for example, "12" and "34" give
                    // "Type5Call=12,34". If both parts are empty, the value is left empty.
                    if (_Type5Call1.length() > 0 || _Type5Call2.length() > 0)
                        strSave += "Type5Call=" + _Type5Call1 + "," + _Type5Call2 + "\r\n";
                    else
                        strSave += "Type5Call=\r\n";

                    strSave += "ViewTxt=" + _ViewTxt + "\r\n";
                    strSave += "CallTxt=" + _CallTxt + "\r\n";
                    strSave += "AllOtherFontSize=" + String.valueOf(_AllOtherFontSize) + "\r\n";
                    strSave += "MyDialogFontSize=" + String.valueOf(_MyDialogFontSize) + "\r\n";
                    strSave += "MainAddressAreaSize=" + String.valueOf(_MainAddressAreaSize) + "\r\n";
                    strSave += "MainAPPMemoAreaSize=" + String.valueOf(_MainAPPMemoAreaSize) + "\r\n";
                    strSave += "MainFastCallAreaSize=" + String.valueOf(_MainFastCallAreaSize) + "\r\n";
                    strSave += "MainNormalCallAreaSize=" + String.valueOf(_MainNormalCallAreaSize) + "\r\n";
                    strSave += "MainSetupAreaSize=" + String.valueOf(_MainSetupAreaSize) + "\r\n";
                    strSave += "FastCallButtonQuantity=" + String.valueOf(_FastCallButtonQuantity) + "\r\n";
                    strSave += "LowBrightnessTime=" + String.valueOf(_LowBrightnessTime) + "\r\n";
                    strSave += "ShowType=" + String.valueOf(_ShowType) + "\r\n";
                    strSave += "IsScreenPortrait=" + String.valueOf(_IsScreenPortrait) + "\r\n";
                    strSave += "IsScreenReverse=" + String.valueOf(_IsScreenReverse) + "\r\n";
                    strSave += "IsShowAddress=" + String.valueOf(_IsShowAddress) + "\r\n";
                    strSave += "IsShowAPPMemo=" + String.valueOf(_IsShowAPPMemo) + "\r\n";
                    strSave += "IsReservationButton=" + String.valueOf(_IsReservationButton) + "\r\n";
                    strSave += "IsKeyBackScreenLock=" + String.valueOf(_IsKeyBackScreenLock) + "\r\n";

                    // The key name differs from the field name: _IsConfirmCall is saved under
                    // IsConfirmFastCall, and the reader must use that key.
                    strSave += "IsConfirmFastCall=" + String.valueOf(_IsConfirmCall) + "\r\n";
                    strSave += "IsAutoSearchMore=" + String.valueOf(_IsAutoSearchMore) + "\r\n";
                    strSave += "IsAutoAccept=" + String.valueOf(_IsAutoAccept) + "\r\n";
                    strSave += "IsDispatchResultSingleLine=" + String.valueOf(_IsDispatchResultSingleLine) + "\r\n";
                    strSave += "IsOnlyOneCar=" + String.valueOf(_IsOnlyOneCar) + "\r\n";
                    strSave += "IsCustTELEnable=" + String.valueOf(_IsCustTELEnable) + "\r\n";
                    strSave += "IsCloseNetwork=" + String.valueOf(_IsCloseNetwork) + "\r\n";
                    strSave += "IsUseTTS=" + String.valueOf(_IsUseTTS) + "\r\n";

                    strSave += "IsShowStation=" + String.valueOf(_IsShowStation) + "\r\n";
                    strSave += "StationCarShowType=" + String.valueOf(_StationCarShowType) + "\r\n";

                    strSave += "IsUsePrinterService=" + String.valueOf(_IsUsePrinterService) + "\r\n";
                    strSave += "IsPrintCusLogo=" + String.valueOf(_IsPrintCusLogo) + "\r\n";
                    strSave += "IsAutoPrintResult=" + String.valueOf(_IsAutoPrintResult) + "\r\n";
                    strSave += "IsPrinterTextBold=" + String.valueOf(_IsPrinterTextBold) + "\r\n";
                    strSave += "PrinterWidthLevel=" + String.valueOf(_PrinterWidthLevel) + "\r\n";
                    strSave += "PrinterHeightLevel=" + String.valueOf(_PrinterHeightLevel) + "\r\n";
                    strSave += "PrinterTextAlign=" + String.valueOf(_PrinterTextAlign) + "\r\n";
                    strSave += "PrinterEncodingType=" + String.valueOf(_PrinterEncodingType) + "\r\n";
                    strSave += "PrinterLineFeedCount=" + String.valueOf(_PrinterLineFeedCount) + "\r\n";

                    strSave += "#\r\n";

                    String appConfigFilePath = ref_App_Main_Folder_Path.getValue() + "/IMEIValues.txt";
                    // Each save overwrites the whole file rather than appending to it.
                    FileOutputStream output = new FileOutputStream(appConfigFilePath);
                    // getBytes() with no argument uses the platform default charset, which is
                    // UTF-8 on Android. DIValue.adi names UTF-8 explicitly instead.
                    output.write(strSave.getBytes());
                    output.flush();
                    output.close();

                    Log.e("SaveConfig", "Done");
                    isSave = true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                    Log.e("SaveConfigError", ex.getMessage());
                }
            }

        }
        // This is true only when the whole file was written and closed without an IOException.
        return isSave;
    }

    /**
     * 取得：DispatchInfo 物件
     */
    public static DispatchInfo get_DispatchInfo() {
        return _DispatchInfoObj;
    }

    /**
     * 設定：DispatchInfo 物件(資料)，並儲存到檔案
     */
    public static void set_DispatchInfo(DispatchInfo dInfo) {
        // Memory is updated before the file is saved, and the save result is discarded. The
        // in-memory value therefore changes even when the write fails.
        _DispatchInfoObj = dInfo;
        Save_DispatchInfo(dInfo);
    }

    /**
     * 從 DIValue.adi 檔案，讀取 DispatchInfo 物件
     */
    private static Boolean Read_DispatchInfo() {
        Boolean isReadOK = false;
        // The file is read only when nothing is held in memory, so an object already set is never
        // replaced from disk.
        if (_DispatchInfoObj == null) {
            Ref<String> ref_APP_Value_Folder_Path = new Ref<>("");
            if (PathUtility.IsAPP_Writable_Value_Folder(ref_APP_Value_Folder_Path)) {
                String dispatchInfo_File_Path = ref_APP_Value_Folder_Path.getValue() + "/DIValue.adi";
                File dispatchInfo_File = new File(dispatchInfo_File_Path);

                if (dispatchInfo_File.exists()) {
                    try {
                        byte[] byteArr = FileUtility.fullyReadFileToBytes(dispatchInfo_File);

                        if (byteArr != null && byteArr.length > 0) {
                            // The file holds a Base64 string as UTF-8 bytes, the same encoding
                            // Save_DispatchInfo writes.
                            String dispatchInfoBase64String = new String(byteArr, Charset.forName("UTF-8"));
                            Object objByte = KeyUtility.DecryptObjByAES(dispatchInfoBase64String);

                            // A decrypted object of any other type is ignored. In that case the
                            // method returns false and leaves the field null, the same as for an
                            // empty or unreadable file.
                            if (objByte instanceof DispatchInfo) {
                                _DispatchInfoObj = (DispatchInfo) objByte;
                                isReadOK = true;
                            }
                        }
                    } catch (IOException ex) {
                        LogMsg.Log("讀取【DIValue.adi】檔案發生錯誤，" + ex.getMessage(), LogMsg.LogType.Error);
                    } catch (Exception ex) {
                        LogMsg.Log("讀取【DIValue.adi】檔案發生錯誤，" + ex.getMessage(), LogMsg.LogType.Error);
                    }

                }
            }
        }

        return isReadOK;
    }

    /**
     * 儲存 DispatchInfo 物件到 DIValue.adi 檔案；為 null 時移除該檔案
     */
    private static Boolean Save_DispatchInfo(DispatchInfo dInfo) {
        // Every write or removal of DIValue.adi runs under this lock, so calls to set_DispatchInfo
        // from several threads cannot interleave their file operations. Read_DispatchInfo does not
        // take this lock.
        synchronized (_LockWriteDispatchInfoObj) {
            Boolean isSave = false;

            Ref<String> ref_APP_Value_Folder_Path = new Ref<>("");
            if (PathUtility.IsAPP_Writable_Value_Folder(ref_APP_Value_Folder_Path)) {
                try {
                    String dispatchInfo_File_Path = ref_APP_Value_Folder_Path.getValue() + "/DIValue.adi";

                    // A null argument means "clear the stored dispatch": the file is removed
                    // rather than written empty.
                    if (dInfo != null) {
                        String dispatchInfoBase64String = KeyUtility.EncryptObjByAES(dInfo);
                        byte[] byteArr = dispatchInfoBase64String.getBytes(Charset.forName("UTF-8"));

                        FileOutputStream output = new FileOutputStream(dispatchInfo_File_Path);
                        output.write(byteArr);
                        output.flush();
                        output.close();
                    } else {
                        File dispatchInfoFile = new File(dispatchInfo_File_Path);

                        if (dispatchInfoFile.exists()) {
                            // The file is renamed to its path plus the current milliseconds before
                            // it is deleted. This frees the name DIValue.adi at once, so a later
                            // save can create a new file even while the renamed copy still exists.
                            File reName_DispatchInfo_File = new File(dispatchInfoFile.getAbsolutePath() + String.valueOf(System.currentTimeMillis()));
                            dispatchInfoFile.renameTo(reName_DispatchInfo_File);

                            // 等待1/5秒
                            Thread.sleep(200);

                            // The delete result is only logged. If it returns false, the renamed
                            // copy stays on disk and isSave still becomes true.
                            Boolean isDeleteOK = reName_DispatchInfo_File.delete();
                            Log.e("DEBUG_TEST", "刪除 Value 資料夾中，舊的「DIValue.adi」檔案 是否成功：" + isDeleteOK);
                        }
                    }

                    // Removal counts as success even when no file existed to remove.
                    isSave = true;
                } catch (Exception ex) {
                    LogMsg.Log(ex.getMessage(), LogMsg.LogType.Error);
                }
            }

            if (isSave) {
                if (dInfo != null)
                    LogMsg.Log("【DIValue.adi】檔案，儲存成功！");
                else
                    LogMsg.Log("【DIValue.adi】檔案，移除成功！");
            }
            else
                LogMsg.Log("【DIValue.adi】檔案，儲存失敗！", LogMsg.LogType.Error);

            return isSave;
        }

    }

    /**
     * 取得<目前>「背景資訊」的索引代號文字
     */
    public static String GetCurrentBackgroundMsgIndexAlphabet() {
        // This reads the current code without advancing it. Before the first call to
        // GetNewCmdBackgroundMsgIndexAlphabet the index is 0, so the result is the character
        // U+0000, not a letter.
        String backgroundMsgIndexAlphabet = String.valueOf((char) (BackgroundMsgIndex));
        return backgroundMsgIndexAlphabet;
    }

    /**
     * 取得<新>【後端訊息】的「索引代號」文字 (A ~ Z 循環)
     */
    public static String GetNewCmdBackgroundMsgIndexAlphabet() {
        // The index cycles through ASCII codes 65 to 90, i.e. 'A' to 'Z'. At 90 ('Z') or 0 (never
        // set) it restarts at 65 ('A'); otherwise it advances by one, so 'C' (67) becomes 'D'
        // (68).
        if (BackgroundMsgIndex != 90 && BackgroundMsgIndex != 0) // 沒大於Z字元
            BackgroundMsgIndex++;
        else // 目前已經是 Z，或尚未設定
            BackgroundMsgIndex = 65;
        return String.valueOf((char) (BackgroundMsgIndex));
    }

}

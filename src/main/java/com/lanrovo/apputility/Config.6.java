package com.lanrovo.apputility;
import android.util.Log;
import com.lanrovo.myclass.DeviceModel;
import com.lanrovo.myclass.MyIPPort;
import com.lanrovo.myclass.Ref;
import com.lanrovo.myutility.LogMsg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Holds the app settings as static fields. Being abstract, it is never instantiated.
 * ReadAppConfigFile fills the fields from the key=value file IMEIValues.txt in the app's writable
 * main folder.
 */
public abstract class Config {

    public static boolean IsTestVersion; //// true->測試版  false->正式版

    /**
     * Read only on the first ReadAppConfigFile call, which then clears it.
     */
    private static boolean _Is_LastAPPVersion_Before_A20200401; //// 上個App版本是否早於 A20200401
    public static boolean IsSaveReadConfig; //// 是否讀取 App 設定檔

    /**
     * ReadAppConfigFile switches on this to decide whether sizes are forced back to defaults, so
     * it must be non-null before that call.
     */
    private static DeviceModel _UseDeviceModel; //// 目前平板電腦設備型號

    //// 字型大小與區塊大小的預設值
    private static float _DefaultAllOtherFontSize;
    /**
     * These defaults are copied over the current font and area sizes when the forced reset
     * applies.
     */
    private static float _DefaultMyDialogFontSize;
    private static float _DefaultMainAddressAreaSize;
    private static float _DefaultMainAPPMemoAreaSize;
    private static float _DefaultMainFastCallAreaSize;
    private static float _DefaultMainNormalCallAreaSize;
    private static float _DefaultMainSetupAreaSize;




    ///////////////////////////////////////////// Start 各項APP設定 ////////////////////////////////////////////

    /**
     * 大台電台代碼
     */
    private static String _TTTitle;

    /**
     * 大台電話號碼
     */
    private static String _TTTel;

    /**
     * 電話號碼
     */
    private static String _PhoneNum;

    /**
     * 連線順序
     */
    private static String _ConnectSequence;

    /**
     * 連線確認(秒)
     */
    private static int _ConnectCheckTime;

    /**
     * 服務回應逾時時間(秒)
     */
    private static int _DispatchTimeout;

    /**
     * 心跳頻率(秒)
     */
    private static int _HeartbeatTime;

    /**
     * Type5叫車-第一個Title
     */
    private static String _Type5Call1;

    /**
     * Type5叫車-第二個Title
     */
    private static String _Type5Call2;

    /**
     * ViewTxt 提示語
     */
    private static String _ViewTxt;

    /**
     * 叫車提示語
     */
    private static String _CallTxt;

    /**
     * 螢幕方向(直向/反向)，及APP啟動時的螢幕方向。
     */
    private static boolean _IsScreenPortrait;
    private static boolean _IsAPPStartScreenPortrait;
    private static boolean _IsScreenReverse;
    private static boolean _IsAPPStartScreenReverse;

    /**
     * 是否顯示地址、APP訊息區塊。
     */
    private static boolean _IsShowAddress;
    private static boolean _IsShowAPPMemo;

    /**
     * 是否顯示預約叫車按鈕。
     */
    private static boolean _IsReservationButton;

    /**
     * 是否按返回鍵就顯示Lock螢幕。
     */
    private static boolean _IsKeyBackScreenLock;

    /**
     * 低亮度時間，最小值0
     */
    private static int _LowBrightnessTime;

    /**
     * 是否開啟快速叫車時需要詢問確認訊息。
     */
    private static boolean _IsConfirmCall;

    /**
     * 是否開啟自動接單、自動搜尋更多次功能。
     */
    private static boolean _IsAutoAccept;
    private static boolean _IsAutoSearchMore;

    /**
     * 是否將「訂單狀態與接單結果」改為在同一行顯示。
     */
    private static boolean _IsDispatchResultSingleLine;

    /**
     * 是否全車隊僅一台車。
     */
    private static boolean _IsOnlyOneCar;

    /**
     * 是否開啟發送手機電話號碼
     */
    private static boolean _IsCustTELEnable;

    /**
     * 是否關閉網路。
     */
    private static boolean _IsCloseNetwork;

    /**
     * 是否開啟TTS功能(aka,要念出來)。
     */
    private static boolean _IsUseTTS;

    /**
     * 其他所有元件的字體縮放比例。
     */
    private static float _AllOtherFontSize;

    /**
     * MyDialog 字體縮放比例
     */
    private static float _MyDialogFontSize;

    /**
     * 主頁面排版區塊大小-地址顯示欄
     */
    private static float _MainAddressAreaSize;

    /**
     * 主頁面排版區塊大小-訊息顯示區
     */
    private static float _MainAPPMemoAreaSize;

    /**
     * 主頁面排版區塊大小-常用叫車按鈕欄
     */
    private static float _MainFastCallAreaSize;

    /**
     * 主頁面排版區塊大小-一般叫車按鈕欄
     */
    private static float _MainNormalCallAreaSize;

    /**
     * 主頁面排版區塊大小-設定按鈕欄
     */
    private static float _MainSetupAreaSize;

    /**
     * 《主頁面-常用叫車按鈕欄》所要顯示出來的常用叫車按鈕數量(0~6)。
     */
    private static int _FastCallButtonQuantity;

    /**
     * 顯示類別(0~12)
     */
    private static int _ShowType;

    /**
     * 是否顯示分站列表
     */
    private static boolean _IsShowStation;

    /**
     * 分站車輛顯示類別(0~12)
     */
    private static int _StationCarShowType;

    /**
     * 是否開啟印表機功能。
     */
    private static boolean _IsUsePrinterService;

    /**
     * 是否開啟印表機列印公司LOGO圖檔。
     */
    private static boolean _IsPrintCusLogo;

    /**
     * 是否開啟自動列印結果功能。
     */
    private static boolean _IsAutoPrintResult;

    /**
     * 印表機文字顯示粗體
     */
    private static boolean _IsPrinterTextBold;

    /**
     * 印表機文字顯示寬度等級
     */
    private static int _PrinterWidthLevel;

    /**
     * 印表機文字顯示高度等級
     */
    private static int _PrinterHeightLevel;

    /**
     * 印表機文字顯示對齊方式
     */
    private static int _PrinterTextAlign;

    /**
     * 印表機文字顯示編碼方式
     */
    private static int _PrinterEncodingType;

    /**
     * 印表機文字顯示尾端換行次數
     */
    private static int _PrinterLineFeedCount;

    ///////////////////////////////////////////// End 各項APP設定 ////////////////////////////////////////////









//// 讀取APP設定
private static String[] ReadAppConfigFile() { //// Return : 0 -> 判斷是否有讀取設定資料、1 -> 判斷是否關閉App、2 -> 說明訊息
    final String IP2 = "IPPort2";
    final String IP3 = "IPPort3";
    final String IP4 = "IPPort4";

    Boolean isReadOK = false; //// 讀取設定是否成功
    String errorMsg2 = ""; //// 讀取設定發生之錯誤訊息文字
    Boolean isNeedCloseApp1 = false; //// 讀取設定之後是否需要關閉App。


    // When IsSaveReadConfig is false, nothing is read or written here and the fields keep their
    // current values.
    if(IsSaveReadConfig) {
        //// 取得存放設定的路徑位置
        Ref<String> appMainFolderPath = new Ref<String>("");
        // appMainFolderPath holds the folder only when this returns true.
        if(PathUtility.IsAPP_Writable_Main_Folder(appMainFolderPath)) {
            FileReader fr = null;
            BufferedReader br = null;
            try {
                //// 判斷App設定是否有存檔，若沒有的話就以預設值開啟。

                String appConfigFilePath = appMainFolderPath.getValue() + "/" + "IMEIValues.txt";
                File appConfigFile1 = new File(appConfigFilePath);
                // When the file is missing, defaults are written and the app continues, but
                // isReadOK stays false. Only a failed write asks for the app to close.
                if (!appConfigFile1.exists()) {

                    //// 尚未有App設定儲存檔案存在，嘗試以預設值建立新的App設定檔案。
                    Boolean isSave = WriteConfigFile();

                    if(isSave) {
                        //// 以預設值開啟本程式。
                        errorMsg2 = "找不到已存在的【App 設定檔】\r\n故以預設值開啟本程式！";

                    } else { //// Fail
                        isNeedCloseApp1 = true;
                        errorMsg2 = "找不到已存在的【App 設定檔】\r\n以預設值儲存檔案失敗！";
                    } //// Fail
                } else {


                    //// 將App設定的檔案內容存放到 IMEINum 此變數中
                    StringBuilder sbTxt = new StringBuilder();

                    // Any read error is swallowed, so a partly read file is parsed as far as it
                    // got and still counts as read.
                    try {
                        // 把FileReader與BufferedReader寫在这里，出错了FileReader也可以回收
                        fr = new FileReader(appConfigFile1);
                        br = new BufferedReader(fr);
                        // 一行一行的讀取资料
                        for(String s1; (s1 = br.readLine()) != null; ) {
                            sbTxt.append(s1);
                            // Every line is rejoined with "\r\n" whatever terminator readLine
                            // removed, so the split on "\r\n" below treats files with \n, \r or
                            // \r\n endings alike.
                            sbTxt.append("\r\n");
                        }
                    } catch(Exception ex) {
                        //// 讀取失敗時，以已讀取的內容繼續。
                    } finally {
                        // An IOException from either close leaves this try and reaches the outer
                        // catch, which asks for the app to close.
                        if(br != null) {
                            br.close();
                        }
                        if(fr != null) {
                            fr.close();
                        }
                    }

                    String IMEINum = "";
                    // An empty file leaves IMEINum as "", which splits into one empty line. No
                    // setting changes, yet isReadOK still becomes true.
                    if(sbTxt.length() > 0) {
                        IMEINum = sbTxt.toString().trim();
                    } //// if(sbTxt.length() > 0) {

                    //// 有些設備開啟檔案後會將檔案存為含 BOM 的 "UTF-8"，所以需要排除 BOM
                    final String UTF8_BOM = "\uFEFF";
                    // trim does not remove U+FEFF, so a leading BOM survives the trim above and
                    // must be stripped here. replace removes every occurrence, not only the first.
                    if(IMEINum.startsWith(UTF8_BOM)) {
                        IMEINum = IMEINum.replace(UTF8_BOM, "");
                    }

                    //// 依據App設定檔案將設定項目名稱、設定項目資料值填入指定物件。
                    String[] lines = IMEINum.split("\r\n"); //// 換行符號。
                    for(String line: lines){

                        // split drops trailing empty parts, so "Name=" gives one element and an
                        // empty value. Only the first two parts are used, so "A=b=c" yields value
                        // "b". A line starting with "=" has an empty name and is skipped below.
                        String[] values = line.trim().split("=");
                        String name = "";
                        String value = "";
                        for (int i = 0; i < values.length; i++) {
                            switch (i){
                                case 0:
                                    name = values[i].trim(); //// Ex.1=TT05001 的 1
                                    break;
                                case 1:
                                    value = values[i].trim(); //// Ex.1=TT05001 的 TT05001
                                    break;
                            }
                        } //// for (int i = 0; i < values.length; i++) {

                        // Names match case-insensitively, and a later line for the same name
                        // overwrites an earlier one. Unknown names are ignored. Several entries
                        // also accept a second name, such as AddressAreaSize for
                        // MainAddressAreaSize.
                        if(name.length() > 0) {
                            if(name.equalsIgnoreCase("TTTitle")) {
                                Log.e("Load",name);
                                Log.e("Values",value);
                                _TTTitle = value;
                            }else if(name.equalsIgnoreCase("TTTel")) {
                                Log.e("Load",name);
                                Log.e("Values",value);
                                _TTTel = value;
                            }else if(name.equalsIgnoreCase("PhoneNum")) {
                                _PhoneNum = value;
                            }else if(name.equalsIgnoreCase("ConnectSequence")) {
                                _ConnectSequence = value;
                            }else if(name.equalsIgnoreCase("IPPort1") || name.equalsIgnoreCase("IPPort")) { //// 強制設定 IPPort1
                                // In a non-test build a non-empty value is stored, with one exact
                                // literal swapped for another first. In a test build, or for an
                                // empty value, the port is set to "", so the file cannot supply
                                // it.
                                if (!IsTestVersion && value.length() > 0) {
                                    if (value.equalsIgnoreCase("20300011301005103")) {
                                        value = "20300011303005103";
                                    }
                                    Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum.IPPort1, value, true);
                                } else { //// 測試版本或未設定
                                    Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum.IPPort1, "", true);
                                }
                            } else if(name.equalsIgnoreCase(IP2)) { //// 強制設定 IPPort2
                                if (IsTestVersion == false && value.length() > 0) {
                                    if (value.equalsIgnoreCase("20300011301005103")) {
                                        value = "20300011302005103";
                                    }
                                    Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum.IPPort2, value, true);
                                } else { //// 測試版本或未設定
                                    Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum.IPPort2, "", true);
                                }
                            }
                            else if(name.equalsIgnoreCase(IP3)) { //// 強制設定 IPPort3
                                // Here the literal is swapped before the test-version check. In a
                                // test build the swapped value is still replaced by "" below.
                                if (value.equalsIgnoreCase("20300011301005103")) {
                                    value = "20300011303005103";
                                }

                                if (IsTestVersion == false && value.length() > 0) {
                                    Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum.IPPort3, value, true);
                                } else { //// 測試版本或未設定
                                    Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum.IPPort3, "", true);
                                }
                            }
                            else if(name.equalsIgnoreCase(IP4)) { //// 強制設定 IPPort4
                                if (IsTestVersion == false && value.length() > 0) {
                                    if(value.equalsIgnoreCase("20300011301005103")) {
                                        value = "20300011302005103";
                                    }
                                    Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum.IPPort4, value, true);
                                } else { //// 測試版本或未設定
                                    Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum.IPPort4, "", true);
                                }
                            }
                            else if(name.equalsIgnoreCase("ConnectCheckTime")) {
                                // An empty value or one that fails to parse leaves the previous
                                // value in place. Parse failures are logged; no range is checked
                                // here.
                                if(value.length() > 0) {
                                    try {
                                        _ConnectCheckTime = Integer.parseInt(value);
                                    } catch(NumberFormatException ex) {
                                        LogMsg.Log("設定檔參數：" + name + "，參數值錯誤！", LogMsg.LogType.Error);
                                    }
                                }
                            } else if(name.equalsIgnoreCase("DispatchTimeout")) {
                                if(value.length() > 0) {
                                    try {
                                        _DispatchTimeout = Integer.parseInt(value);
                                    } catch(NumberFormatException ex) {
                                        LogMsg.Log("設定檔參數：" + name + "，參數值錯誤！", LogMsg.LogType.Error);
                                    }
                                }
                            } else if(name.equalsIgnoreCase("HeartbeatTime")) {
                                if(value.length() > 0) {
                                    try {
                                        _HeartbeatTime = Integer.parseInt(value);
                                    } catch(NumberFormatException ex) {
                                        LogMsg.Log("設定檔參數：" + name + "，參數值錯誤！", LogMsg.LogType.Error);
                                    }
                                }
                            } else if(name.equalsIgnoreCase("AllOtherFontSize")) {
                                if(value.length() > 0) {
                                    try {
                                        _AllOtherFontSize = Float.parseFloat(value);
                                    } catch(NumberFormatException ex) {
                                        LogMsg.Log("設定檔參數：" + name + "，參數值錯誤！", LogMsg.LogType.Error);
                                    }
                                }
                            } else if(name.equalsIgnoreCase("MyDialogFontSize")) {
                                if(value.length() > 0) {
                                    try {
                                        _MyDialogFontSize = Float.parseFloat(value);
                                    } catch(NumberFormatException ex) {
                                        LogMsg.Log("設定檔參數：" + name + "，參數值錯誤！", LogMsg.LogType.Error);
                                    }
                                }
                            } else if(name.equalsIgnoreCase("MainAddressAreaSize") || name.equalsIgnoreCase("AddressAreaSize")) {
                                if(value.length() > 0) {
                                    try {
                                        _MainAddressAreaSize = Float.parseFloat(value);
                                    } catch(NumberFormatException ex) {
                                        LogMsg.Log("設定檔參數：" + name + "，參數值錯誤！", LogMsg.LogType.Error);
                                    }
                                }
                            } else if(name.equalsIgnoreCase("MainAPPMemoAreaSize")) {
                                if(value.length() > 0) {
                                    try {
                                        _MainAPPMemoAreaSize = Float.parseFloat(value);
                                    } catch(NumberFormatException ex) {
                                        LogMsg.Log("設定檔參數：" + name + "，參數值錯誤！", LogMsg.LogType.Error);
                                    }
                                }
                            } else if(name.equalsIgnoreCase("MainFastCallAreaSize") || name.equalsIgnoreCase("FastCallAreaSize")) {
                                if(value.length() > 0) {
                                    try {
                                        _MainFastCallAreaSize = Float.parseFloat(value);
                                    } catch(NumberFormatException ex) {
                                        LogMsg.Log("設定檔參數：" + name + "，參數值錯誤！", LogMsg.LogType.Error);
                                    }
                                }
                            } else if(name.equalsIgnoreCase("MainNormalCallAreaSize") || name.equalsIgnoreCase("NormalCallAreaSize")) {
                                if(value.length() > 0) {
                                    try {
                                        _MainNormalCallAreaSize = Float.parseFloat(value);
                                    } catch(NumberFormatException ex) {
                                        LogMsg.Log("設定檔參數：" + name + "，參數值錯誤！", LogMsg.LogType.Error);
                                    }
                                }
                            } else if(name.equalsIgnoreCase("MainSetupAreaSize") || name.equalsIgnoreCase("SetupAreaSize")) {
                                if(value.length() > 0) {
                                    try {
                                        _MainSetupAreaSize = Float.parseFloat(value);
                                    } catch(NumberFormatException ex) {
                                        LogMsg.Log("設定檔參數：" + name + "，參數值錯誤！", LogMsg.LogType.Error);
                                    }
                                }
                            } else if(name.equalsIgnoreCase("FastCallButtonQuantity")) {
                                if(value.length() > 0) {
                                    try {
                                        final int intFastCallButtonQuantity = Integer.parseInt(value);
                                        // A count outside 0 to 6 is dropped without logging,
                                        // keeping the previous count.
                                        if(intFastCallButtonQuantity >= 0 && intFastCallButtonQuantity <= 6) {
                                            _FastCallButtonQuantity = intFastCallButtonQuantity;
                                        }
                                    } catch(NumberFormatException ex) {
                                        LogMsg.Log("設定檔參數：" + name + "，參數值錯誤！", LogMsg.LogType.Error);
                                    }
                                }
                            } else if(name.equalsIgnoreCase("LowBrightnessTime")) {
                                if(value.length() > 0) {
                                    try {
                                        final int intLowBrightnessTime = Integer.parseInt(value);
                                        // A negative value is dropped without logging, keeping the
                                        // previous time.
                                        if(intLowBrightnessTime >= 0) { //// 最小值0
                                            _LowBrightnessTime = intLowBrightnessTime;
                                        }
                                    } catch(NumberFormatException ex) {
                                        LogMsg.Log("設定檔參數：" + name + "，參數值錯誤！", LogMsg.LogType.Error);
                                    }
                                }
                            } else if(name.equalsIgnoreCase("ShowType")) {
                                if(value.length() > 0) {
                                    try {
                                        final int intShowType = Integer.parseInt(value);
                                        // A value outside 0 to 12 is dropped without logging,
                                        // keeping the previous type.
                                        if(intShowType >= 0 && intShowType <= 12) {
                                            _ShowType = intShowType;
                                        }
                                    } catch(NumberFormatException ex) {
                                        LogMsg.Log("設定檔參數：" + name + "，參數值錯誤！", LogMsg.LogType.Error);
                                    }
                                }
                            }  else if(name.equalsIgnoreCase("Type5Call")) { //// ex. Type5Call=Title1,Title2
                                // The -1 limit keeps trailing empty parts, so "Title1," still
                                // gives two titles with the second empty. Fewer than two parts
                                // leaves both titles unchanged, and parts after the second are
                                // ignored.
                                String[] strSubSubArray = value.split(",", -1);
                                if(strSubSubArray.length >= 2) {
                                    _Type5Call1 = strSubSubArray[0].trim();
                                    _Type5Call2 = strSubSubArray[1].trim();
                                }
                            } else if(name.equalsIgnoreCase("ViewTxt")) {
                                _ViewTxt = value;
                            } else if(name.equalsIgnoreCase("CallTxt")) {
                                _CallTxt= value;
                            } else if(name.equalsIgnoreCase("IsShowAddress")) {
                                // parseBoolean yields true only for "true" in any letter case. An
                                // empty or misspelt value sets the flag to false, unlike the
                                // numeric entries, which keep their previous value.
                                _IsShowAddress = Boolean.parseBoolean(value);
                            } else if(name.equalsIgnoreCase("IsShowAPPMemo")) {
                                _IsShowAPPMemo = Boolean.parseBoolean(value);
                            } else if(name.equalsIgnoreCase("IsReservationButton") || name.equalsIgnoreCase("ReservationButton")) {
                                _IsReservationButton = Boolean.parseBoolean(value);
                            } else if(name.equalsIgnoreCase("IsKeyBackScreenLock")) {
                                _IsKeyBackScreenLock = Boolean.parseBoolean(value);
                            } else if(name.equalsIgnoreCase("IsConfirmFastCall")) {
                                _IsConfirmCall = Boolean.parseBoolean(value);
                            } else if(name.equalsIgnoreCase("IsAutoSearchMore")) {
                                _IsAutoSearchMore = Boolean.parseBoolean(value);
                            } else if(name.equalsIgnoreCase("IsAutoAccept")) {
                                _IsAutoAccept = Boolean.parseBoolean(value);
                            } else if(name.equalsIgnoreCase("IsUseTTS")) {
                                _IsUseTTS = Boolean.parseBoolean(value);
                            } else if(name.equalsIgnoreCase("IsDispatchResultSingleLine")) {
                                _IsDispatchResultSingleLine = Boolean.parseBoolean(value);
                            } else if(name.equalsIgnoreCase("IsOnlyOneCar")) {
                                _IsOnlyOneCar = Boolean.parseBoolean(value);
                            } else if(name.equalsIgnoreCase("IsCustTELEnable")) {
                                _IsCustTELEnable = Boolean.parseBoolean(value);
                            } else if(name.equalsIgnoreCase("IsCloseNetwork")) {
                                _IsCloseNetwork = Boolean.parseBoolean(value);
                            } else if(name.equalsIgnoreCase("IsScreenPortrait")) {
                                // One file value sets both the current orientation and the startup
                                // copy.
                                _IsAPPStartScreenPortrait = _IsScreenPortrait = Boolean.parseBoolean(value);
                            } else if(name.equalsIgnoreCase("IsScreenReverse")) {
                                // One file value sets both the current reverse flag and the
                                // startup copy.
                                _IsAPPStartScreenReverse = _IsScreenReverse = Boolean.parseBoolean(value);
                            } else if(name.equalsIgnoreCase("IsShowStation")) {
                                _IsShowStation = Boolean.parseBoolean(value);
                            }  else if(name.equalsIgnoreCase("StationCarShowType")) {
                                if(value.length() > 0) {
                                    try {
                                        final int intStationCarShowType = Integer.parseInt(value);
                                        // A value outside 0 to 12 is dropped without logging, as
                                        // for ShowType.
                                        if(intStationCarShowType >= 0 && intStationCarShowType <= 12) {
                                            _StationCarShowType = intStationCarShowType;
                                        }
                                    } catch(NumberFormatException ex) {
                                        LogMsg.Log("設定檔參數：" + name + "，參數值錯誤！", LogMsg.LogType.Error);
                                    }
                                }
                            } else if(name.equalsIgnoreCase("IsUsePrinterService") || name.equalsIgnoreCase("IsUsePrinter")) {
                                _IsUsePrinterService = Boolean.parseBoolean(value);
                            } else if(name.equalsIgnoreCase("IsPrintCusLogo")) {
                                _IsPrintCusLogo = Boolean.parseBoolean(value);
                            } else if(name.equalsIgnoreCase("IsAutoPrintResult")) {
                                _IsAutoPrintResult = Boolean.parseBoolean(value);
                            } else if(name.equalsIgnoreCase("IsPrinterTextBold")) {
                                _IsPrinterTextBold = Boolean.parseBoolean(value);
                            } else if(name.equalsIgnoreCase("PrinterWidthLevel")) {
                                if(value.length() > 0) {
                                    try {
                                        _PrinterWidthLevel = Integer.parseInt(value);
                                    } catch(NumberFormatException ex) {
                                        LogMsg.Log("設定檔參數：" + name + "，參數值錯誤！", LogMsg.LogType.Error);
                                    }
                                }
                            } else if(name.equalsIgnoreCase("PrinterHeightLevel")) {
                                if(value.length() > 0) {
                                    try {
                                        _PrinterHeightLevel = Integer.parseInt(value);
                                    } catch(NumberFormatException ex) {
                                        LogMsg.Log("設定檔參數：" + name + "，參數值錯誤！", LogMsg.LogType.Error);
                                    }
                                }
                            } else if(name.equalsIgnoreCase("PrinterTextAlign")) {
                                if(value.length() > 0) {
                                    try {
                                        _PrinterTextAlign = Integer.parseInt(value);
                                    } catch(NumberFormatException ex) {
                                        LogMsg.Log("設定檔參數：" + name + "，參數值錯誤！", LogMsg.LogType.Error);
                                    }
                                }
                            } else if(name.equalsIgnoreCase("PrinterEncodingType")) {
                                if(value.length() > 0) {
                                    try {
                                        _PrinterEncodingType = Integer.parseInt(value);
                                    } catch(NumberFormatException ex) {
                                        LogMsg.Log("設定檔參數：" + name + "，參數值錯誤！", LogMsg.LogType.Error);
                                    }
                                }
                            } else if(name.equalsIgnoreCase("PrinterLineFeedCount")) {
                                if(value.length() > 0) {
                                    try {
                                        _PrinterLineFeedCount = Integer.parseInt(value);
                                    } catch(NumberFormatException ex) {
                                        LogMsg.Log("設定檔參數：" + name + "，參數值錯誤！", LogMsg.LogType.Error);
                                    }
                                }
                            }

                        }

                    } //// for(String line : lines){

                    // Reached even when individual entries failed to parse or were out of range;
                    // those are only logged or ignored.
                    isReadOK = true;
                }

            } catch(IOException ex1) {
                errorMsg2 = "讀取設定檔發生錯誤，" + ex1.getMessage() + "\r\n即將關閉程式！";
                isNeedCloseApp1 = true;
            } //// try {
        } else { //// 找不到設定檔案存放位置。
            isNeedCloseApp1 = true;
            errorMsg2 = "找不到存放設定檔的空間，\r\n無法讀取設定檔，\r\n即將關閉程式！";
        } //// if(isExistWritableMainFolder) {
    }


    //// 上個App版本早於 A20200401 時，以下機型強制使用新的預設字型與區塊大小。
    boolean is_LastAPPVersion_Before_A20200401_DeviceModel_Need_ForceUse_NewAdjust_DefaultFontSize = false;
    // _UseDeviceModel must be set before this point, since a switch on a null enum throws
    // NullPointerException. This block runs even when IsSaveReadConfig is false or reading failed.
    switch (_UseDeviceModel) {
        // Crown has no body, so it falls through to the same handling as the models below it. Any
        // other model skips the forced reset.
        case Crown:

        case ASUS_Device:
        case TWM_Amazing_Device:
        case TWM_Amazing_A30:
        case TWM_Amazing_X3s:
        case TWM_Amazing_A1:
            if (_Is_LastAPPVersion_Before_A20200401) {
                is_LastAPPVersion_Before_A20200401_DeviceModel_Need_ForceUse_NewAdjust_DefaultFontSize = true;
            }
            break;
    }
    // The defaults overwrite whatever the file just supplied for these seven sizes, and
    // WriteConfigFile then stores them. So on the listed models the file's sizes are replaced
    // once, on the first read after upgrading from a build older than A20200401.
    if(is_LastAPPVersion_Before_A20200401_DeviceModel_Need_ForceUse_NewAdjust_DefaultFontSize) {

        //// 強制使用新設定的字型大小設定。
        _AllOtherFontSize = _DefaultAllOtherFontSize;
        _MyDialogFontSize = _DefaultMyDialogFontSize;
        _MainAddressAreaSize = _DefaultMainAddressAreaSize;
        _MainAPPMemoAreaSize = _DefaultMainAPPMemoAreaSize;
        _MainFastCallAreaSize = _DefaultMainFastCallAreaSize;
        _MainNormalCallAreaSize = _DefaultMainNormalCallAreaSize;
        _MainSetupAreaSize = _DefaultMainSetupAreaSize;

        //// 更新設定檔
        WriteConfigFile();
    }

    // Cleared after the first call so that later reads keep the file's sizes instead of forcing
    // the defaults again.
    _Is_LastAPPVersion_Before_A20200401 = false; //// 只在第一次讀取設定時檢查。

    // The result is three strings: "true" or "false" for whether the file was parsed, "true" or
    // "false" for whether the app must close, then the message, which is empty after a normal
    // read. For example, a missing file saved with defaults gives {"false", "false", message}, and
    // a skipped read gives {"false", "false", ""}.
    return(new String[] {String.valueOf(isReadOK), String.valueOf(isNeedCloseApp1), errorMsg2});
} //// private static String[] ReadAppConfigFile() {



}

/*
 * Holds the app's process-wide settings and session state as static fields and loads them at
 * start-up. LoadAllConfigAndValue detects the device model, reads SharedPreferences and the stored
 * dispatch info, migrates the old job and message text files, and applies device-based defaults.
 * It then overrides those defaults from the name=value file IMEIValues.txt, picks the screen
 * layout and reports through the callback. Values that must survive restarts go two ways: identity
 * and fleet data through the shared SharedPreferences editor under one lock, and user settings
 * through WriteConfigFile, which rewrites the whole text file from the current fields. The editor
 * exists only after ReadSharedPreferences has run, so the preference setters store nothing before
 * then. Caller gateway slots, the dispatch info file, driver-info display strings and a rotating
 * A-to-Z message index are also kept here, beside public fields for socket and dispatch state.
 */
package com.lanrovo.apputility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.lanrovo.appclass.DispatchInfo;
import com.lanrovo.gtkcenterglobal.GlobalData;
import com.lanrovo.myclass.DeviceModel;
import com.lanrovo.myclass.FTPData;
import com.lanrovo.myclass.MyIPPort;
import com.lanrovo.myutility.FileVersionUtility;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import com.lanrovo.appjob.JobData;
import com.lanrovo.appjob.JobRecord;
import com.lanrovo.appjob.JobWork;
import com.lanrovo.appmain.ShowHistoryActivity;
import com.lanrovo.appmsg.MsgData;
import com.lanrovo.appmsg.MsgRecord;
import com.lanrovo.gtkcenterglobal.GlobalConfig;
import com.lanrovo.myclass.LoadConfigCallBack;
import com.lanrovo.myclass.Ref;
import com.lanrovo.myutility.DeviceUtility;
import com.lanrovo.myutility.FileUtility;
import com.lanrovo.myutility.KeyUtility;
import com.lanrovo.myutility.LogMsg;
import com.lanrovo.myutility.TimeUtility;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import org.apache.commons.lang3.time.StopWatch;

/**
 * Declared abstract and holding only static members, it is never instantiated, so every field is
 * one shared copy for the whole process. ReInitStaticVariable clears only the two load flags.
 * Every other field keeps the value it last received until a setter, a load or a file read
 * replaces it, which matters when the load is repeated after a failed config read.
 */
public abstract class Config {

    // For Android can found user screen's layout
    public enum MyScreenLayout {Normal_Portrait, Normal_Landscape, Large_Portrait, Large_Landscape};

    /**
     * Cache filled by the first get_FTPData call. Nothing shown here resets it, so once it holds a
     * value, FTP data saved later through Save_SharedPreferences_GlobalData does not reach callers
     * of get_FTPData for the rest of the process.
     */
    private static FTPData _FTPData;

    // 螢幕尺寸類別，對應 Configuration.SCREENLAYOUT_SIZE_*
    private static int _Device_ScreenLayout_Size = Configuration.SCREENLAYOUT_SIZE_NORMAL;
    /**
     * Picked near the end of LoadAllConfigAndValue from the size class and the start-up
     * orientation; until that runs, callers see Normal_Portrait whatever the device is.
     */
    private static MyScreenLayout _Device_MyScreenLayout = MyScreenLayout.Normal_Portrait;

    /**
     * Reads the size class captured by LoadAllConfigAndValue, so before the load it reports the
     * NORMAL default and returns false. Both the LARGE and XLARGE classes count as large here;
     * SMALL, NORMAL and any other masked value do not.
     */
    public static boolean Get_Is_Large_Screen_Device(){
        boolean tmp_Is_Large_Screen_Device;

        switch (_Device_ScreenLayout_Size){
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                tmp_Is_Large_Screen_Device = true;
                break;

            default:
                tmp_Is_Large_Screen_Device = false;
                break;
        }// END switch (_Device_ScreenLayout_Size){

        return tmp_Is_Large_Screen_Device;
    }// END public static boolean Get_Is_Large_Screen_Device(){

    public static MyScreenLayout Get_Device_MyScreenLayout(){ return _Device_MyScreenLayout; }

    /**
     * Returns a constant with no stored field or setter behind it, so every branch that tests it
     * takes the same path for the whole run; the customised-dialog flag below works the same way.
     */
    public static boolean get_IsUseNetWorkTTS(){ return true; }

    public static boolean get_IsUseCustomizedDialogOrCustomizedDialogButton(){ return true; }

    /**
     *  是否為測試版本
     */
    public static boolean IsTestVersion = false; //// true->測試版  false->正式版

    /**
     * When false, ReadAppConfigFile leaves the file alone and reports a failed read with no error
     * text and no request to close. WriteConfigFile then writes nothing and returns false, so
     * settings live only in memory.
     */
    public static boolean IsSaveReadConfig = true; //// 是否讀取 App 設定檔
    /**
     * Gates both Read_Old_JobData_TXT_File and Save_Old_JobData_TXT_File. When false, the old
     * JobData.txt is neither migrated nor written, and LoadAllConfigAndValue goes on to read the
     * single job files.
     */
    public static boolean IsSaveReadJobls = true;
    /**
     * Same gate for the message history: Read_Old_MsgData_TXT_File and Save_Old_MsgData_TXT_File
     * both check it before touching MsgData.txt.
     */
    public static boolean IsSaveReadMessagels = true;
    public static boolean IsSaveReadLogs = true;

    /**
     * 是否要顯示所有的設定項目。<br>
     */
    public static boolean IsShowSetupAll = true;
    public static boolean IsShowUpdateVersionBTN = true;
    public static boolean IsShowUploadBTN = true;


    /**
     * Cut-off date parsed once when the class loads. LoadAllConfigAndValue compares the stored or
     * current app version against it to set _Is_LastAPPVersion_Before_A20200401, which
     * ReadAppConfigFile then uses to force the new size defaults on some device types.
     */
    public static final Date _A20200401_APPVersionDate = FileVersionUtility.GetFileVersionDT("A2020.04.01.1");
    /**
     * 之前舊版本的最後一版，是否為A2020.04.01.1之前的版本。
     */
    private static boolean _Is_LastAPPVersion_Before_A20200401 = false; //// 上個App版本是否早於 A20200401


    /**
     * Placeholder until LoadAllConfigAndValue stores the package version name here. If that name
     * comes back empty and nothing is stored under DiffAPPVer, the version check takes its last
     * branch and marks the previous version as old.
     */
    public static String _APPVersion = "A20XX.XX.XX.X";

    /**
     * 可用來表示行動裝置的機種、型號、平台等資訊用、分段符號建議為_(底線)。<br>
     */
    public static String _DeviceMachineType = "Android_NN_XXX";
    /**
     * Only written through set_BBCVersion, which keeps this string and FileVersionUtility's
     * version fields in step.
     */
    private static String _BBCVersion = "";

    // 設定版本字串時，一併重設版本相關的變數
    public static void set_BBCVersion(String bbcVersion){
        // Assigning _BBCVersion directly would leave FileVersionUtility holding values derived
        // from the earlier string, so both updates belong together here.
        _BBCVersion = bbcVersion;
        FileVersionUtility.ResetVersionMemberVariables(bbcVersion);
    }

    // 依 SharedPreferences 內的車隊英文代號組成目錄名稱，沒有代號時傳回空字串
    public static String get_Fleet_DirectoryName_By_SPF_Fleet(){
        // Depends on ReadSharedPreferences having built _SPF_GlobalData. With a stored English
        // fleet id of T01 the result is Fleet_T01; before the preferences are read the result is
        // empty.
        String fleetDirectoryName = "";
        String sfp_FleetENGID = "";
        GlobalData spf_GlobalData = get_SPF_GlobalData();
        if (spf_GlobalData != null) {
            sfp_FleetENGID = spf_GlobalData.get_FleetENGID();
            spf_GlobalData.get_Fleet();
        }
        if (sfp_FleetENGID.length() > 0) {
            fleetDirectoryName = "Fleet_" + sfp_FleetENGID;
        }
        return fleetDirectoryName;
    }

    // 優先使用 GlobalData 內的 FTP 設定，沒有時改用舊版預設值
    public static FTPData get_FTPData(){
        // The null check makes this a one-time resolution. The first call picks GlobalData's FTP
        // settings or the old default and stores the result, and every later call returns that
        // same object even if the preferences change afterwards.
        if (_FTPData == null) {
            GlobalData data = _SPF_GlobalData;
            if (data != null) {
                _FTPData = data.get_FTPData();
            }
            if (_FTPData == null) {
                _FTPData = FTPData.get_Old_Config_Default_FTPData();
            }
        }
        return _FTPData;
    }

    private static String _FTP_Android_Dir = "Android";
    public static String get_FTP_Android_Dir(){ return _FTP_Android_Dir; }

    /**
     * Only the name is returned. ReadAppConfigFile and WriteConfigFile each build the path from
     * their own copy of this literal, so renaming it here does not move the file they read and
     * write.
     */
    public static String get_APPConfig_FileName(){ return "IMEIValues.txt"; }

    /**
     * Read_Old_JobData_TXT_File and Save_Old_JobData_TXT_File append their own /JobData.txt
     * literal to the main folder path rather than calling this getter.
     */
    public static String get_JobData_TXT_FileName(){ return "JobData.txt"; }

    /**
     * Likewise, the old message file methods build their path from a separate MsgData.txt literal.
     */
    public static String get_MsgData_FileName(){ return "MsgData.txt"; }

    /**
     * Read_DispatchInfo and Save_DispatchInfo use the same name, but inside the value folder
     * rather than the main folder that holds the config file and the old history files.
     */
    public static String get_DispatchInfo_FileName(){ return "DIValue.adi"; }

    private static boolean _IsFirstReadAppConfigOKSetMemberVariableOK = false;




    /**
     * Set from the first element returned by ReadAppConfigFile. While it is true,
     * LoadAllConfigAndValue only records the context and reports OnAlreadyLoadOK. A failed or
     * skipped read leaves it false, so the next call repeats the whole load.
     */
    private static boolean _IsLoadOK = false;

    /**
     * After this, the next LoadAllConfigAndValue runs in full again. The SharedPreferences-backed
     * identity fields are not cleared, and ReadSharedPreferences fills them only while they are
     * empty or null, so their in-memory values survive a reload.
     */
    public static void ReInitStaticVariable(){
        _IsFirstReadAppConfigOKSetMemberVariableOK = false;
        _IsLoadOK = false;
    }

    /**
     * Chosen by the Build checks in LoadAllConfigAndValue. It decides the per-device size
     * defaults, whether Check_Device_IMEI skips the hardware lookup, and which devices get the
     * forced size reset in ReadAppConfigFile, so detection must run before all three.
     */
    private static DeviceModel _UseDeviceModel = DeviceModel.Others; //// 目前平板電腦設備型號

    public static DeviceModel get_UseDeviceModel(){ return _UseDeviceModel; }

    /**
     * An empty string means not yet resolved. get_Login_PhoneNum and get_Login_IMEI retry their
     * lookups on every call while the cached value is empty, and the setters store an empty string
     * for both null and empty input.
     */
    private static String _Login_PhoneNum = "";
    private static String _Login_IMEI = "";

    // 尚未取得登入門號時才去檢查
    public static String get_Login_PhoneNum(){
        // Each call with an empty cache reruns Check_Login_PhoneNum, which can rewrite
        // IMEIValues.txt or the ServerMatchPhoneNum preference as a side effect. Once a number is
        // found it is returned without further checks.
        if (_Login_PhoneNum.length() == 0) {
            _Login_PhoneNum = Check_Login_PhoneNum();
        }
        return _Login_PhoneNum;
    }

    /**
     * Stored at the start of every LoadAllConfigAndValue call. get_Login_IMEI passes it to the
     * IMEI lookup, so before the first load it is null and the hardware IMEI cannot be read.
     */
    private static Context _Context = null;


    /**
     * Created together in ReadSharedPreferences from the private CallerSPF file. Until then the
     * editor is null and every Save_SharedPreferences_ method only logs and returns, so values set
     * earlier stay in memory but are not stored.
     */
    private static SharedPreferences pref = null;
    private static SharedPreferences.Editor editor = null;
    /**
     * Every Save_SharedPreferences_ method holds this lock around its puts and apply, so two
     * threads cannot mix their keys into one pending edit on the shared editor.
     */
    private static Object _Lock_Save_SharedPreferences_Obj = new Object();

    // 以下是需要存入 SharedPreferences 的設定
    private static String _SPF_DifferentAPPVersion= "";
    /**
     * Together with _SPF_DifferentAPPVersion, holds the app version last recorded under DiffAPPVer
     * and the time it was saved. LoadAllConfigAndValue reads the old value before overwriting it,
     * so during the version check it still holds the previous run's version.
     */
    private static String _SPF_DifferentAPPVersion_SaveTime = "";
    /**
     * Rebuilt from the individual preference keys on every ReadSharedPreferences call.
     * Save_SharedPreferences_GlobalData replaces it only when the editor exists and the argument
     * is not null.
     */
    private static GlobalData _SPF_GlobalData = null;
    /**
     * Also copied into _SPF_GlobalData at read time. set_SPF_SvrIPV4 changes this field and its
     * key but not the GlobalData copy.
     */
    private static String _SPF_SvrIPV4 = "";
    // 取得新的Server IPV4 的時間
    private static Calendar _SPF_GetNewIPTime_Calendar = null;
    // 與Server 配對的門號
    private static String _SPF_ServerMatchPhoneNum = "";
    // 與Server 配對的IMEI
    private static String _SPF_ServerMatchIMEI = "";
    /**
     * When no server-match IMEI is stored, Check_Login_IMEI uses this as the login IMEI and copies
     * it into the server-match IMEI preference.
     */
    private static String _SPF_NewID = "";
    /**
     * Null when nothing is stored. The getter hands out a clone, so the stored calendar cannot be
     * changed through a returned reference.
     */
    private static Calendar _SPF_CancelUpdateTime_Calendar = null;

    /**
     * Loaded from the ClientOrderID key only while empty, so a value set during the run is not
     * overwritten by a later preference read.
     */
    private static String _SPF_ClientOrderID = "";
    /**
     * Kept as passed to set_CallerConfig, which also copies its flags into the fields below and,
     * when the centre config is enabled, into the live settings.
     */
    private static CallerConfig _CallerConfig = null;
    private static boolean _IsForceShow_3DotMenu_Button = false;
    // 是否要顯示預估車資
    private static boolean _IsShow_EstimateFare_Area = false;
    // 是否要使用Center 的CallerConfig
    private static boolean _IsUseCenter_CallerConfig = false;



    private static String _DefaultTTTitle = "";
    private static String _DefaultTTTel = "";
    private static String _DefaultPhoneNum = "";
    /**
     * Defaults for connect check, dispatch timeout and heartbeat. The live fields start from
     * these, and ReadAppConfigFile overwrites only the live copies, with no range check on the
     * parsed numbers.
     */
    private static int _DefaultConnectCheckTime = 90;
    private static int _DefaultDispatchTimeout = 50;
    private static int _DefaultHeartbeatTime = 70;
    private static String _DefaultType5Call1 = "";
    private static String _DefaultType5Call2 = "";
    private static String _DefaultViewTxt = "";
    private static String _DefaultCallTxt = "";

    /**
     * These orientation and size defaults are not final. ResetConfigDefaultValueByDeviceModel
     * rewrites them per device before the config file is read, and the forced reset in
     * ReadAppConfigFile copies the rewritten values back into the live fields.
     */
    private static boolean _DefaultIsScreenPortrait = true;
    private static boolean _DefaultIsScreenReverse = false;
    private static boolean _DefaultIsShowStation = true;
    private static boolean _DefaultIsShowAddress = true;
    private static boolean _DefaultIsShowAPPMemo = true;
    private static boolean _DefaultIsReservationButton = true;
    private static boolean _DefaultIsKeyBackScreenLock = false;
    private static boolean _DefaultIsConfirmCall = false;
    private static boolean _DefaultIsAutoAccept = true;
    private static boolean _DefaultIsAutoSearchMore = true;
    private static boolean _DefaultIsDispatchResultSingleLine = true;

    private static boolean _DefaultIsOnlyOneCar = false;
    private static boolean _DefaultIsCustTELEnable = false;
    private static boolean _DefaultIsCloseNetwork = false;

    private static boolean _DefaultIsUseTTS = false;

    //// 字型大小與區塊大小的預設值
    private static float _DefaultAllOtherFontSize = 1f;
    /**
     * Scale factors where 1 leaves sizes unchanged. The device rules move them to 1.1, 1.0, 0.9 or
     * 0.8, and a reported screen under 4 inches lowers them all to 0.9.
     */
    private static float _DefaultMyDialogFontSize = 1f;
    private static float _DefaultMainAddressAreaSize = 1f;
    private static float _DefaultMainAPPMemoAreaSize = 1f;
    private static float _DefaultMainFastCallAreaSize = 1f;
    private static float _DefaultMainNormalCallAreaSize = 1f;
    private static float _DefaultMainSetupAreaSize = 1f;
    /**
     * Six is also the largest count ReadAppConfigFile accepts; the parser keeps values from 0 to 6
     * and ignores anything else.
     */
    private static int _DefaultFastCallButtonQuantity = 6;
    /**
     * Zero is also the smallest value the config parser accepts; negative numbers in the file are
     * ignored.
     */
    private static int _DefaultLowBrightnessTime = 0;

    private static boolean _DefaultIsUsePrinterService = false;
    private static boolean _DefaultIsPrintCusLogo = false;
    private static boolean _DefaultIsAutoPrintResult = true;
    private static boolean _DefaultIsPrinterTextBold = false;
    /**
     * The printer width, height, alignment, encoding and line-feed values are plain integers. The
     * config parser stores whatever integer it reads for them, with no range check.
     */
    private static int _DefaultPrinterWidthLevel = 1;
    private static int _DefaultPrinterHeightLevel = 1;
    private static int _DefaultPrinterTextAlign = 0;
    private static int _DefaultPrinterEncodingType = 0;
    private static int _DefaultPrinterLineFeedCount = 1;

    ///////////////////////////////////////////// Start 各項APP設定 ////////////////////////////////////////////
    
    /**
     * 大台電台代碼
     */
    private static String _TTTitle = "";
    /**
     * 大台電話號碼
     */
    private static String _TTTel = "";
    /**
     * 電話號碼
     */
    private static String _PhoneNum = "";

    // 連線順序
    private static String _ConnectSequence = "";
    /**
     * All four ports are 0 and are read only by Get_Default_CallerGW_IPPort.
     */
    private static int _DefaultServerPort1 = 0;
    private static int _DefaultServerPort2 = 0;
    private static int _DefaultServerPort3 = 0;
    private static int _DefaultServerPort4 = 0;

    /**
     * Null until a setter or the matching getter fills them. WriteConfigFile writes an empty value
     * for a null slot, and reading that empty value back installs the default through
     * Get_Default_CallerGW_IPPort.
     */
    private static MyIPPort _CallerGW_MyIPPort1 = null;
    private static MyIPPort _CallerGW_MyIPPort2 = null;
    private static MyIPPort _CallerGW_MyIPPort3 = null;
    private static MyIPPort _CallerGW_MyIPPort4 = null;

    /**
     * Starts from the default and is replaced by the ConnectCheckTime line when that line parses
     * as an integer.
     */
    private static int _ConnectCheckTime = _DefaultConnectCheckTime;
    /**
     * 服務回應逾時時間(秒)
     */
    private static int _DispatchTimeout = _DefaultDispatchTimeout;
    /**
     * 心跳頻率(秒)
     */
    private static int _HeartbeatTime = _DefaultHeartbeatTime;
    /**
     * Type5叫車-第一個Title
     */
    private static String _Type5Call1 = _DefaultType5Call1;
    /**
     * Type5叫車-第二個Title
     */
    private static String _Type5Call2 = _DefaultType5Call2;
    /**
     * ViewTxt 提示語
     */
    private static String _ViewTxt = _DefaultViewTxt;
    /**
     * 叫車提示語
     */
    private static String _CallTxt = _DefaultCallTxt;

    /**
     * 螢幕方向(直向/反向)，及APP啟動時的螢幕方向。
     */
    private static boolean _IsScreenPortrait = _DefaultIsScreenPortrait;
    /**
     * The start-up flags change only during loading, from the device defaults or the
     * IsScreenPortrait and IsScreenReverse lines, while the setters below change only the current
     * flags. LoadAllConfigAndValue picks the screen layout from the start-up portrait flag.
     */
    private static boolean _IsAPPStartScreenPortrait = _DefaultIsScreenPortrait;
    private static boolean _IsScreenReverse = _DefaultIsScreenReverse;
    private static boolean _IsAPPStartScreenReverse = _DefaultIsScreenReverse;
    /**
     * 是否顯示地址、APP訊息區塊。
     */
    private static boolean _IsShowAddress = _DefaultIsShowAddress;
    private static boolean _IsShowAPPMemo = _DefaultIsShowAPPMemo;
    /**
     * 是否顯示預約叫車按鈕。
     */
    private static boolean _IsReservationButton = _DefaultIsReservationButton;
    /**
     * 是否按返回鍵就顯示Lock螢幕。
     */
    private static boolean _IsKeyBackScreenLock = _DefaultIsKeyBackScreenLock;
    /**
     * 低亮度時間，最小值0
     */
    private static int _LowBrightnessTime = _DefaultLowBrightnessTime;
    /**
     * 是否開啟快速叫車時需要詢問確認訊息。
     */
    private static boolean _IsConfirmCall = _DefaultIsConfirmCall;
    /**
     * 是否開啟自動接單、自動搜尋更多次功能。
     */
    private static boolean _IsAutoAccept = _DefaultIsAutoAccept;
    private static boolean _IsAutoSearchMore = _DefaultIsAutoSearchMore;
    /**
     * 是否將「訂單狀態與接單結果」改為在同一行顯示。
     */
    private static boolean _IsDispatchResultSingleLine = _DefaultIsDispatchResultSingleLine;
    /**
     * 是否全車隊僅一台車。
     */
    private static boolean _IsOnlyOneCar = _DefaultIsOnlyOneCar;
    /**
     * 是否開啟發送手機電話號碼
     */
    private static boolean _IsCustTELEnable = _DefaultIsCustTELEnable;
    /**
     * 是否關閉網路。
     */
    private static boolean _IsCloseNetwork = _DefaultIsCloseNetwork;
    /**
     * 是否開啟TTS功能(aka,要念出來)。
     */
    private static boolean _IsUseTTS = _DefaultIsUseTTS;

    /**
     * 其他所有元件的字體縮放比例。
     */
    private static float _AllOtherFontSize = _DefaultAllOtherFontSize;

    /**
     * MyDialog 字體縮放比例
     */
    private static float _MyDialogFontSize = _DefaultMyDialogFontSize;
    /**
     * 主頁面排版區塊大小-地址顯示欄
     */
    private static float _MainAddressAreaSize = _DefaultMainAddressAreaSize;
    /**
     * 主頁面排版區塊大小-訊息顯示區
     */
    private static float _MainAPPMemoAreaSize = _DefaultMainAPPMemoAreaSize;
    /**
     * 主頁面排版區塊大小-常用叫車按鈕欄
     */
    private static float _MainFastCallAreaSize = _DefaultMainFastCallAreaSize;
    /**
     * 主頁面排版區塊大小-一般叫車按鈕欄
     */
    private static float _MainNormalCallAreaSize = _DefaultMainNormalCallAreaSize;
    /**
     * 主頁面排版區塊大小-設定按鈕欄
     */
    private static float _MainSetupAreaSize = _DefaultMainSetupAreaSize;

    /**
     * 《主頁面-常用叫車按鈕欄》所要顯示出來的常用叫車按鈕數量(0~6)。
     */
    private static int _FastCallButtonQuantity = _DefaultFastCallButtonQuantity;

    /**
     * 顯示類別(0~12)
     */
    private static int _ShowType = 1;
    /**
     * 是否顯示分站列表
     */
    private static boolean _IsShowStation = _DefaultIsShowStation;
    /**
     * 分站車輛顯示類別(0~12)
     */
    private static int _StationCarShowType = 12;
    /**
     * 是否開啟印表機功能。
     */
    private static boolean _IsUsePrinterService = _DefaultIsUsePrinterService;
    /**
     * 是否開啟印表機列印公司LOGO圖檔。
     */
    private static boolean _IsPrintCusLogo = _DefaultIsPrintCusLogo;
    /**
     * 是否開啟自動列印結果功能。
     */
    private static boolean _IsAutoPrintResult = _DefaultIsAutoPrintResult;
    /**
     * 印表機文字顯示粗體
     */
    private static boolean _IsPrinterTextBold = _DefaultIsPrinterTextBold;//是否粗體列印
    /**
     * 印表機文字顯示寬度等級
     */
    private static int _PrinterWidthLevel = _DefaultPrinterWidthLevel;
    /**
     * 印表機文字顯示高度等級
     */
    private static int _PrinterHeightLevel = _DefaultPrinterHeightLevel;
    /**
     * 印表機文字顯示對齊方式
     */
    private static int _PrinterTextAlign = _DefaultPrinterTextAlign; //對齊方式
    /**
     * 印表機文字顯示編碼方式
     */
    private static int _PrinterEncodingType = _DefaultPrinterEncodingType;//編碼格式
    /**
     * 印表機文字顯示尾端換行次數
     */
    private static int _PrinterLineFeedCount = _DefaultPrinterLineFeedCount;//換行次數

    /**
     * In-memory copy of the stored dispatch info. Read_DispatchInfo loads it only while it is
     * null, and set_DispatchInfo replaces it and writes or removes the file in the same call.
     */
    private static  DispatchInfo _DispatchInfoObj = null;
    /**
     * Held for the whole of Save_DispatchInfo, so an encrypt-and-write and a removal cannot run at
     * the same time.
     */
    private static Object _LockWriteDispatchInfoObj = new Object();


    // Socket 部分開始
    public static String ConnectUsingNetWork = "";
    // Socket 用
    public static boolean Connected = false;
    // Socket 用
    public static Socket ClientSocket = null;

    public static int SearchTimes = 0;


    /**
     * These dispatch request fields are public statics with no lock or reset shown here; the last
     * writer's value is what every reader sees.
     */
    public static String Dispatch_DispatchMode = "";
    public static String Dispatch_CustPhoneNum = "";
    public static String Dispatch_NeedCar = "";
    public static String Dispatch_Fleet = "";
    public static String Dispatch_Service = "";
    public static String Dispatch_CustomizeIndex = "";
    public static String Dispatch_ReservationTime = "";
    public static String Dispatch_CarType = "";
    public static String Dispatch_Departure = "";
    public static String Dispatch_Destination = "";
    public static String Dispatch_EstimateFare = "";
    public static String Dispatch_FailedReason = "";
    public static HashMap DRT_DR2_DRL_DriverResult_HashMap = new HashMap();
    public static boolean IsActCmd_DR2 = false;
    public static String ShowChineseDispatchResult = "";
    public static String Cancel_JobKey = "";
    public static String Urge_JobKey = "";

    /**
     * Zero means no index has been issued yet. After the first GetNewCmdBackgroundMsgIndexAlphabet
     * call it holds a character code from 65 to 90, so the cast to char yields A to Z.
     */
    private static int BackgroundMsgIndex = 0;
    public static HashMap BackgroundSendStringHashMap = new HashMap();
    public static String Ability = "";
    public static String Address = "";
    public static Boolean IsNeedLongTrip = false;
    public static Boolean IsNeedReservationShortTrip = false;
    public static Boolean IsNeedReservationLongTrip = false;
    public static List listFleet = new ArrayList();
    public static List listService = new ArrayList();
    public static List listDeparture = new ArrayList();
    public static List listDestination = new ArrayList();
    public static List listCustomize = new ArrayList();


    public static String sendstring = "";

    /**
     * Copied from BackgroundMsgIndex once, when the class loads, so it starts at 0 and does not
     * follow later changes to the index.
     */
    public static int MsgIndex = BackgroundMsgIndex;

    /**
     * Both save-old flags start false. Save_Old_JobData_TXT_File and Save_Old_MsgData_TXT_File
     * return at once unless the matching flag is true.
     */
    private static boolean _Is_Need_Save_Old_JobData_TXT_File = false;

    private static boolean _Is_Need_Save_Old_MsgData_TXT_File = false;



	/**
	 * Null and empty both become an empty string. This keeps length checks elsewhere from failing
	 * and lets get_Login_PhoneNum treat the number as unresolved.
	 */
	public static void set_Login_PhoneNum(String vNewValue) {
		if(vNewValue != null && vNewValue.length() > 0) {
			_Login_PhoneNum = vNewValue;
		}else {
			_Login_PhoneNum = "";
		}
	}

	/**
	 * An empty cache reruns the full lookup with looping on. If a context is stored, no
	 * server-match or NewID value exists and the device returns no IMEI, the hardware read can
	 * repeat up to 60 times with one-second sleeps, blocking the calling thread for about a
	 * minute.
	 */
	public static String get_Login_IMEI() {
		if(_Login_IMEI.length() == 0) {
			_Login_IMEI = Check_Login_IMEI(_Context,true);
		}

		return _Login_IMEI;
	}

	/**
	 * Same normalisation as set_Login_PhoneNum. set_SPF_ServerMatchIMEI also calls it, so the
	 * cached login IMEI follows every server-match change.
	 */
	private static void set_Login_IMEI(String vNewValue) {
		if(vNewValue != null && vNewValue.length() > 0) {
			_Login_IMEI = vNewValue;
		}else {
			_Login_IMEI = "";
		}
	}

	/**
	 * The steps run in a fixed order. Preferences and dispatch info come first because the version
	 * check and the IMEI lookup read them. Device defaults are applied before ReadAppConfigFile so
	 * the file's values win. The login number and the screen layout come after the file because
	 * they use PhoneNum and the start-up orientation it may set. The callback gets the three
	 * parsed results from ReadAppConfigFile.
	 */
	public static void LoadAllConfigAndValue(Context context,LoadConfigCallBack loadConfigCallBack) {
		_Context = context;


		// A completed load returns here, but the new context has already been stored, so
		// get_Login_IMEI uses the latest one.
		if(_IsLoadOK) {
			if(loadConfigCallBack!=null) {
				loadConfigCallBack.OnAlreadyLoadOK();
			}
			return;
		}

		// Clearing the flags first means a load that fails part way leaves _IsLoadOK false, rather
		// than still true from an earlier run.
		ReInitStaticVariable();
		// The version name is needed before the version comparison below; the device strings read
		// next feed both the model detection and _DeviceMachineType.
		_APPVersion = DeviceUtility.Get_PackageInfo_VersionName(context);

		String _DeviceModel =DeviceUtility.Get_MODEL();
		String _DeviceManufacturer =DeviceUtility.Get_MANUFACTURER();
		String _DeviceProduct =DeviceUtility.Get_PRODUCT();
		// The branches below are tried top to bottom and the first match wins, so the broad
		// manufacturer and brand checks are tested before the exact four-field matches. A device
		// matching none keeps the previous _UseDeviceModel, which is Others on the first load.
		String _DeviceBrand =DeviceUtility.Get_BRAND();

		// Identify the device maker / model from the Build values
		if(_DeviceManufacturer.equalsIgnoreCase("HTC") ||
				_DeviceBrand.equalsIgnoreCase("htc") ||
				_DeviceModel.startsWith("HTC"))
		{
			_UseDeviceModel = DeviceModel.HTC_Device;
		}else if(_DeviceManufacturer.equalsIgnoreCase("asus") ||
				_DeviceBrand.equalsIgnoreCase("asus") ||
				_DeviceModel.startsWith("ASUS")){
			_UseDeviceModel = DeviceModel.ASUS_Device;
		}else if(_DeviceManufacturer.equalsIgnoreCase("Sony") ||
				_DeviceBrand.equalsIgnoreCase("Sony")){
			_UseDeviceModel = DeviceModel.SONY_Device;
		}else if(_DeviceManufacturer.equalsIgnoreCase("samsung") ||
				_DeviceBrand.equalsIgnoreCase("samsung") ||
				_DeviceModel.startsWith("SM-")){
			_UseDeviceModel = DeviceModel.SAMSUNG_Device;
		}else if(_DeviceManufacturer.equalsIgnoreCase("LG") ||
				_DeviceBrand.equalsIgnoreCase("LG") ||
				_DeviceModel.startsWith("LG-")){
			_UseDeviceModel = DeviceModel.LG_Device;
		}else if(_DeviceManufacturer.equalsIgnoreCase("Xiaomi") ||
				_DeviceBrand.equalsIgnoreCase("Xiaomi")){
			_UseDeviceModel = DeviceModel.Xiaomi_Device;
		}else if(_DeviceManufacturer.equalsIgnoreCase("OPPO") ||
					_DeviceBrand.equalsIgnoreCase("OPPO")){
				_UseDeviceModel = DeviceModel.OPPO_Device;
		}else if(_DeviceManufacturer.equalsIgnoreCase("HUAWEI") ||
				_DeviceBrand.equalsIgnoreCase("HUAWEI")){
			_UseDeviceModel = DeviceModel.HUAWEI_Device;
		}else if(_DeviceManufacturer.equalsIgnoreCase("GPLUS") ||
				_DeviceBrand.equalsIgnoreCase("GPLUS")){
			_UseDeviceModel = DeviceModel.GPLUS_Device;
		}else if((_DeviceManufacturer.equalsIgnoreCase("ZTE") && _DeviceBrand.equalsIgnoreCase("TWM")) ||
					(_DeviceManufacturer.equalsIgnoreCase("ZTE") && _DeviceProduct.startsWith("TWM")) ||
					_DeviceModel.startsWith("Amazing") ){

				// Inside this branch the exact model string picks a specific type: each of the
				// three listed model strings selects its own type, and any other model reaching
				// this branch gets TWM_Amazing_Device.
				if (_DeviceModel.equalsIgnoreCase("Amazing A30")){
					_UseDeviceModel = DeviceModel.TWM_Amazing_A30;
				}else if(_DeviceModel.equalsIgnoreCase("Amazing_X3s")){
					_UseDeviceModel = DeviceModel.TWM_Amazing_X3s;
				}else if(_DeviceModel.equalsIgnoreCase("Amazing A1")){
					_UseDeviceModel = DeviceModel.TWM_Amazing_A1;
				}else{
					_UseDeviceModel = DeviceModel.TWM_Amazing_Device;
				}
		}else if(_DeviceManufacturer.equalsIgnoreCase("alps") &&
				_DeviceBrand.equalsIgnoreCase("alps") &&
				_DeviceModel.equalsIgnoreCase("MZ7061H1C6W1") &&
				_DeviceProduct.equalsIgnoreCase("mz706")) {

				// These types need manufacturer, brand, model and product to match exactly,
				// ignoring case; if any one field differs, the device goes on to the next branch.
				_UseDeviceModel = DeviceModel.Crown;
		}else if(_DeviceManufacturer.equalsIgnoreCase("alps") &&
				_DeviceBrand.equalsIgnoreCase("alps") &&
				_DeviceModel.equalsIgnoreCase("M1017") &&
				_DeviceProduct.equalsIgnoreCase("M1017")) {

				_UseDeviceModel = DeviceModel.CHT_M1017;
		}else if(_DeviceManufacturer.equalsIgnoreCase("Freescale") &&
				_DeviceBrand.equalsIgnoreCase("Freescale") &&
				_DeviceModel.equalsIgnoreCase("DMSST05-MX6DQ") &&
				_DeviceProduct.equalsIgnoreCase("dmsst05_6dq")) {

				_UseDeviceModel = DeviceModel.CHT_DMSST05_MX6DQ;
		}else if(_DeviceManufacturer.equalsIgnoreCase("LENOVO") &&
				_DeviceBrand.equalsIgnoreCase("Lenovo") &&
				_DeviceModel.equalsIgnoreCase("Lenovo TB-8703N") &&
				_DeviceProduct.equalsIgnoreCase("TB-8703N")) {

				_UseDeviceModel = DeviceModel.LENOVO_TB_8703N;
		}else if(_DeviceModel.equalsIgnoreCase("rk3188")) {
				// This type is matched on the model string alone, whatever the manufacturer or
				// brand.
				_UseDeviceModel = DeviceModel.RoyalTek;
		}


		// Combines the API level and the raw model string; for example, API level 28 and model M1
		// give Android_28_M1.
		_DeviceMachineType="Android_"+String.valueOf(Build.VERSION.SDK_INT)+"_"+_DeviceModel;
		DeviceUtility.Log_Device_Hardware_Info(context);


		// Must precede the version check and the IMEI lookup, which read _SPF_DifferentAPPVersion,
		// the server-match IMEI and NewID loaded here.
		Before_Login_ReLoadData(context);


		// When a previous version is stored, it counts as old only if strictly earlier than the
		// cut-off. With no stored version, the current version is used and a version equal to the
		// cut-off also counts as old; with neither, the flag is set. So a stored version equal to
		// the cut-off leaves the flag clear, while a current version equal to it sets the flag.
		if(_SPF_DifferentAPPVersion.length() > 0) {
			Date APPVersionDate = FileVersionUtility.GetFileVersionDT(_SPF_DifferentAPPVersion);
			if(APPVersionDate.before(_A20200401_APPVersionDate)) {
				_Is_LastAPPVersion_Before_A20200401 = true;
			}
		}else if(_APPVersion.length() >0){
			Date APPVersionDate = FileVersionUtility.GetFileVersionDT(_APPVersion);
			if(APPVersionDate.before(_A20200401_APPVersionDate) ||
					(APPVersionDate.equals(_A20200401_APPVersionDate))){
				_Is_LastAPPVersion_Before_A20200401 = true;
			}
		}else {
			_Is_LastAPPVersion_Before_A20200401 = true;
		}

		if(_APPVersion.length() > 0) {
			// The current version is saved with a timestamp only when it differs from the stored
			// one, ignoring case, so the comparison above has already used the previous run's
			// value.
			if(!_APPVersion.equalsIgnoreCase(_SPF_DifferentAPPVersion)) {
				Save_SharedPreferences_AppInfo(_APPVersion,TimeUtility.GetShowTimeString_Now(TimeUtility.SDFType.yyyyMMddHHmmssSSS_Sign));
			}
		}

		GlobalConfig.Set_GlobalGW_IPPort_Utility();

		// Resolves the login IMEI with looping allowed. The lookup also stores what it finds as
		// the server-match IMEI, which updates _Login_IMEI through that setter too.
		String newLogin_IMEI = Check_Login_IMEI(context,true);
		set_Login_IMEI(newLogin_IMEI);

		// A true result means the old JobData.txt produced jobs, which were saved again as single
		// files. Only when it produced none are the single job files read instead; the message
		// history below follows the same rule.
		boolean isRead_OLD_JobData_TXT_File = Read_Old_JobData_TXT_File();
		if(!isRead_OLD_JobData_TXT_File) {
			JobRecord.Read_All_Single_JobData_File();
		}

		boolean isRead_OLD_MsgData_TXT_File = Read_Old_MsgData_TXT_File();
		if(!isRead_OLD_MsgData_TXT_File) {
			MsgRecord.Read_All_Single_MsgData_File();
		}

		// get_IsPad writes the screen size in inches into this holder; the defaults step uses it
		// to shrink sizes on screens under 4 inches.
		Ref<Double> refScreenInches = new Ref<Double>(0.0d);
		boolean isPad = DeviceUtility.get_IsPad(context,refScreenInches);

		// Runs before ReadAppConfigFile so that any size or orientation line in the file overrides
		// these device-based defaults.
		ResetConfigDefaultValueByDeviceModel(isPad,refScreenInches);

		Boolean isReadOK = false;
		Boolean isNeedCloseApp = false;
		String errorMsg = "";

		// The array holds, in order, the read-success flag, the close-app flag and the message
		// text, all as strings. A missing element leaves its local default of false or empty.
		String[] rMsgArr = ReadAppConfigFile();
		if(rMsgArr!=null) {
			for(int i=0;i<rMsgArr.length;i++) {
				switch(i) {
				case 0:{
						isReadOK = Boolean.parseBoolean(rMsgArr[i]);
						break;
					}
				case 1:{
					isNeedCloseApp = Boolean.parseBoolean(rMsgArr[i]);
					break;
				   }
				case 2:{
					errorMsg = rMsgArr[i];
					break;
				  }
				}
			}
		}
		// Only a successful read marks the load as done. When the file was missing, skipped or
		// unreadable, the next call starts over.
		_IsLoadOK = isReadOK;

		// Runs after the config file so that PhoneNum from the file is available to compare with
		// the stored server-match number.
		String tempLogin_PhoneNum = Check_Login_PhoneNum();
		set_Login_PhoneNum(tempLogin_PhoneNum);

		Configuration config = context.getResources().getConfiguration();
		// Only the LARGE size class selects a Large_ layout. Each size class takes its portrait or
		// landscape form from the start-up orientation, which the device defaults or the
		// IsScreenPortrait line have set.
		switch(config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK){
			case Configuration.SCREENLAYOUT_SIZE_SMALL:{
				_Device_ScreenLayout_Size = Configuration.SCREENLAYOUT_SIZE_SMALL;
				if(get_IsAPPStartScreenPortrait()) {
					_Device_MyScreenLayout = MyScreenLayout.Normal_Portrait;
				}else {
					_Device_MyScreenLayout = MyScreenLayout.Normal_Landscape;
				}
				break;
			}
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:{
				_Device_ScreenLayout_Size = Configuration.SCREENLAYOUT_SIZE_NORMAL;
				if(get_IsAPPStartScreenPortrait()) {
					_Device_MyScreenLayout = MyScreenLayout.Normal_Portrait;
				}else {
					_Device_MyScreenLayout = MyScreenLayout.Normal_Landscape;
				}
				break;
			}
			case Configuration.SCREENLAYOUT_SIZE_LARGE:{
				_Device_ScreenLayout_Size = Configuration.SCREENLAYOUT_SIZE_LARGE;
				if(get_IsAPPStartScreenPortrait()) {
					_Device_MyScreenLayout = MyScreenLayout.Large_Portrait;
				}else {
					_Device_MyScreenLayout = MyScreenLayout.Large_Landscape;
				}

				break;
			}
			case  Configuration.SCREENLAYOUT_SIZE_XLARGE:{
				_Device_ScreenLayout_Size = Configuration.SCREENLAYOUT_SIZE_XLARGE;
				if(get_IsAPPStartScreenPortrait()) {
					_Device_MyScreenLayout = MyScreenLayout.Normal_Portrait;
				}else {
					_Device_MyScreenLayout = MyScreenLayout.Normal_Landscape;
				}
				break;
			}
			default:{
				// Any size class not listed above, including the undefined one, is stored as its
				// raw masked value.
				_Device_ScreenLayout_Size = (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
				if(get_IsAPPStartScreenPortrait()) {
					_Device_MyScreenLayout = MyScreenLayout.Normal_Portrait;
				}else {
					_Device_MyScreenLayout = MyScreenLayout.Normal_Landscape;
				}
				break;
			}
		}

		// The callback receives the parsed results, including the message text for a missing or
		// unreadable config file, and decides whether to close the app.
		if(loadConfigCallBack != null) {
			loadConfigCallBack.OnLoadCompleted(isReadOK,isNeedCloseApp,errorMsg);
		}
	}

	/**
	 * Both steps keep some in-memory values. The server-match, NewID, order-id and time fields and
	 * an already loaded dispatch info are not replaced, while the version and fleet data are read
	 * again from storage.
	 */
	public static void Before_Login_ReLoadData(Context context) {
		ReadSharedPreferences(context);
		Read_DispatchInfo();
	}

	/**
	 * Sources are tried in order: the stored server-match IMEI, then NewID, then the hardware
	 * IMEI. A value found in the second or third source is also saved as the server-match IMEI, so
	 * later calls return it from the first source without reading the device again. When all are
	 * empty the result is an empty string.
	 */
	private static String Check_Login_IMEI(Context context,boolean isNeedLoop_Get_Device_IMEI) {
		String tempLogin_IMEI="";
		String tempServerMatch_IMEI = get_SPF_ServerMatchIMEI();
		if(tempServerMatch_IMEI.length()>0) {
			tempLogin_IMEI = tempServerMatch_IMEI;
			LogMsg.LogTest("login_IMEI = "+tempLogin_IMEI+"（ServerMatchIMEI）");
		}else {
			String tempAppNewID_IMEI = get_SPF_NewID();
			if(tempAppNewID_IMEI.length()>0) {
				tempLogin_IMEI = tempAppNewID_IMEI;
				LogMsg.LogTest("login_IMEI = "+tempLogin_IMEI+"（NewID）");

				set_SPF_ServerMatchIMEI(tempAppNewID_IMEI);
			}else{
				String tempDeviceMatch_IMEI = Check_Device_IMEI(context,isNeedLoop_Get_Device_IMEI);
				if(tempDeviceMatch_IMEI.length()>0) {
					tempLogin_IMEI = tempDeviceMatch_IMEI;
					LogMsg.LogTest("login_IMEI = "+tempLogin_IMEI+"（DeviceIMEI）");
					set_SPF_ServerMatchIMEI(tempDeviceMatch_IMEI);
				}else {
					LogMsg.LogTest("login_IMEI = "+tempLogin_IMEI+"（無法取得IMEI）");
				}
			}
		}
		return tempLogin_IMEI;
	}

	/**
	 * Returns an empty string without reading hardware on API level Q and above, and on device
	 * types known to have no IMEI. Otherwise it polls DeviceUtility.Get_IMEI; with looping off it
	 * reads only once.
	 */
	public static String Check_Device_IMEI(Context context,boolean isNeedLoop_Get_Device_IMEI) {
		String device_IMEI = "";

		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
			return device_IMEI;
		}

		if(Is_Known_No_IMEI_Device()) {
			return device_IMEI;
		}

		if(context!=null) {
			boolean isKeepGoing = true;

			int intCount=0;
			do {
				String tempDevice_IMEI = DeviceUtility.Get_IMEI(context);

				LogMsg.LogDebug("do while 迴圈，第 "+String.valueOf(intCount+1)+" 次 IMEI = "+tempDevice_IMEI);
				// This one fixed value is logged as invalid and ends the loop at once with an
				// empty result, even when looping was requested.
				if(tempDevice_IMEI.equalsIgnoreCase("012345678912345")) {
					LogMsg.LogDebug("IMEI = "+tempDevice_IMEI+"，視為無效IMEI。");
					isKeepGoing = false;
				}else {
				   if(tempDevice_IMEI.length()>0) {
					device_IMEI = tempDevice_IMEI;
					isKeepGoing = false;
				   }
				}

				// Only an empty read keeps the loop going. With looping on, it sleeps one second
				// before the next attempt; a single-shot call stops after the first try.
				if(isKeepGoing) {
					if(isNeedLoop_Get_Device_IMEI) {
						try {
							Thread.sleep(1*1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}else {
						isKeepGoing = false;
					}
				}


				// The count caps the loop at 60 reads, so a device that keeps returning nothing
				// holds the caller for 59 one-second sleeps plus the read time.
				intCount++;
			}while(isKeepGoing && intCount<60);
		}

		return device_IMEI;
	}

	/**
	 * Reads _UseDeviceModel, so it gives the right answer only after LoadAllConfigAndValue has
	 * detected the model; before that the model is Others and this returns false.
	 */
	private static boolean Is_Known_No_IMEI_Device() {
		boolean r_Is_Known_No_IMEI_Device = false;

		if(Config.get_UseDeviceModel() == DeviceModel.CHT_M1017) {
			r_Is_Known_No_IMEI_Device = true;
		}

		return r_Is_Known_No_IMEI_Device;
	}

	/**
	 * The stored server-match number wins; if the config file's PhoneNum differs, it is
	 * overwritten and the file is rewritten. Without a server match, a non-empty PhoneNum is
	 * adopted and stored as the server match, which also sets the cached login number. With
	 * neither, an empty string is returned.
	 */
	public static String Check_Login_PhoneNum(){
		String tempLogin_PhoneNum="";

		String tempServerMatchPhoneNum = get_SPF_ServerMatchPhoneNum();
		String tempConfigPhoneNum = get_PhoneNum();


			if(tempServerMatchPhoneNum.length()>0) {
				tempLogin_PhoneNum = tempServerMatchPhoneNum;
				if(!tempConfigPhoneNum.equalsIgnoreCase(tempServerMatchPhoneNum)) {
					set_PhoneNum(tempServerMatchPhoneNum);
					WriteConfigFile();
				}
			}else {
				if(tempConfigPhoneNum.length()>0) {
					tempLogin_PhoneNum = tempConfigPhoneNum;
					set_SPF_ServerMatchPhoneNum(tempConfigPhoneNum);
				}
			}

		return tempLogin_PhoneNum;
	}

    /**
     * Opens the private CallerSPF preferences and keeps pref and editor for every later save. The
     * version, fleet and server fields are read again on each call. The new-IP time, server-match
     * number and IMEI, NewID, cancel-update time and client order id are read only while the
     * in-memory value is still empty or null.
     */
    private static void ReadSharedPreferences(Context pContext)
    {
        if(pContext != null)
        {
            try
            {
                pref   = pContext.getSharedPreferences("CallerSPF",Context.MODE_PRIVATE);
                editor = pref.edit();

                // The version and fleet strings read here are trimmed, so stored surrounding
                // spaces do not reach those fields.
                _SPF_DifferentAPPVersion = pref.getString("DiffAPPVer", "").trim();
                _SPF_DifferentAPPVersion_SaveTime = pref.getString("DiffAPPVerSaveTime", "").trim();

                String spfFleetCode = pref.getString("FleetCode", "").trim();
                String spfFleetENGID = pref.getString("FleetENGID", "").trim();
                String spfFleet = pref.getString("Fleet", "").trim();
                String spfFleetTEL = pref.getString("FleetTEL", "").trim();
                String spfInstructionURL = pref.getString("InstructionURL", "").trim();
                String spfTitle = pref.getString("Title", "").trim();
                String spfCSTEL = pref.getString("CSTEL", "").trim();
                String spfSvrIPV4 = pref.getString("SvrIPV4", "").trim();
                String spfFTPDataJSON = pref.getString("FTPDataJSON", "").trim();

                // The FTP settings are stored as one JSON string and parsed into a new FTPData on
                // each read.
                FTPData spfFTPData = new FTPData();
                spfFTPData.set_FTPData_By_JSON_Strin(spfFTPDataJSON);

                GlobalData saveSPF_GlobalData = new GlobalData();
                saveSPF_GlobalData.set_FleetCode(spfFleetCode);
                saveSPF_GlobalData.set_FleetENGID(spfFleetENGID);
                saveSPF_GlobalData.set_Fleet(spfFleet);
                saveSPF_GlobalData.set_FleetTEL(spfFleetTEL);
                saveSPF_GlobalData.set_InstructionURL(spfInstructionURL);
                saveSPF_GlobalData.set_Title(spfTitle);
                saveSPF_GlobalData.set_CSTEL(spfCSTEL);
                saveSPF_GlobalData.set_SvrIPV4(spfSvrIPV4);
                saveSPF_GlobalData.set_FTPData(spfFTPData);

                // A fresh GlobalData replaces the old one, so references handed out earlier by
                // get_SPF_GlobalData keep the previous values.
                _SPF_GlobalData = saveSPF_GlobalData;

                _SPF_SvrIPV4 = spfSvrIPV4;

                // Read from storage only while the calendar is still null, so a time set during
                // the run is not replaced by the stored one.
                if(_SPF_GetNewIPTime_Calendar == null)
                {
                    String strGetNewIPTime = pref.getString("GetNewIPTime", "");

                    if(strGetNewIPTime.length() > 0)
                    {
                        // Times are stored as yyyyMMddHHmmssSSS text, the same pattern the save
                        // methods write; an empty stored string leaves the calendar null.
                        Calendar calendar_GetNewIPTime = TimeUtility.Get_Calendar_By_TimeString(strGetNewIPTime, TimeUtility.SDFType.yyyyMMddHHmmssSSS);

                        _SPF_GetNewIPTime_Calendar = calendar_GetNewIPTime;
                    }
                    else
                    {
                        _SPF_GetNewIPTime_Calendar = null;
                    }
                }

                if(_SPF_ServerMatchPhoneNum.equals(""))
                {
                    String serverMatchPhoneNum = pref.getString("ServerMatchPhoneNum", "");

                    _SPF_ServerMatchPhoneNum = serverMatchPhoneNum;
                }

                if(_SPF_ServerMatchIMEI.equals(""))
                {
                    // The key is spelled ServerMathIMEI here and in
                    // Save_SharedPreferences_ServerMatchIMEI. Both must keep the same spelling, or
                    // stored IMEIs stop being found.
                    String serverMatchIMEI = pref.getString("ServerMathIMEI", "");

                    _SPF_ServerMatchIMEI = serverMatchIMEI;
                }

                if(_SPF_NewID.equals(""))
                {
                    String newID = pref.getString("NewID", "");

                    _SPF_NewID = newID;
                }

                if(_SPF_CancelUpdateTime_Calendar == null)
                {
                    String strCancelUpdateTime = pref.getString("CancelUpdateTime", "");

                    if(strCancelUpdateTime.length() > 0)
                    {
                        Calendar calendar_CancelUpdateTime = TimeUtility.Get_Calendar_By_TimeString(strCancelUpdateTime, TimeUtility.SDFType.yyyyMMddHHmmssSSS);

                        _SPF_CancelUpdateTime_Calendar = calendar_CancelUpdateTime;
                    }
                    else
                    {
                        _SPF_CancelUpdateTime_Calendar = null;
                    }
                }

                if(_SPF_ClientOrderID.equals(""))
                {
                    String clientOrderID = pref.getString("ClientOrderID", "");

                    _SPF_ClientOrderID = clientOrderID;
                }
            }
            catch (Exception pE)
            {
                // A failure part way leaves the fields assigned before it in place. Because pref
                // and editor are assigned first, a failure in a later read does not stop the save
                // methods from working.
                LogMsg.LogException(pE, "讀取 SharedPreferences 內存紀錄值，發生例外錯誤！");
            }
        }
        else
        {
            // Without a context the editor stays null, so every later save call only logs.
            LogMsg.LogProgramError("Context 為 Null 值，無法讀取 SharedPreferences 內存紀錄值！");
        }
    }

    /**
     * Writes every GlobalData field, with the FTP settings as JSON, in one pending edit, then
     * makes the object the in-memory copy. A null argument writes nothing yet still logs success.
     */
    public static void Save_SharedPreferences_GlobalData(GlobalData pSaveSPF_GlobalData)
    {
        try
        {
            synchronized (_Lock_Save_SharedPreferences_Obj)
            {
                if(editor != null)
                {
                    if(pSaveSPF_GlobalData != null)
                    {
                        editor.putString("FleetCode", pSaveSPF_GlobalData.get_FleetCode());
                        editor.putString("FleetENGID", pSaveSPF_GlobalData.get_FleetENGID());
                        editor.putString("Fleet", pSaveSPF_GlobalData.get_Fleet());
                        editor.putString("FleetTEL", pSaveSPF_GlobalData.get_FleetTEL());
                        editor.putString("InstructionURL", pSaveSPF_GlobalData.get_InstructionURL());
                        editor.putString("Title", pSaveSPF_GlobalData.get_Title());
                        editor.putString("CSTEL", pSaveSPF_GlobalData.get_CSTEL());
                        editor.putString("SvrIPV4", pSaveSPF_GlobalData.get_SvrIPV4());

                        FTPData ftpData = pSaveSPF_GlobalData.get_FTPData();

                        String saveJSON = "";

                        if(ftpData != null)
                        {
                            // A GlobalData without FTP settings stores an empty FTPDataJSON value.
                            saveJSON = ftpData.get_FTPData_To_JSON_String();
                        }

                        editor.putString("FTPDataJSON", saveJSON);
                        // apply updates the in-memory preferences at once and writes to storage in
                        // the background without returning a result.
                        editor.apply();

                        // The cached copy is replaced only after the puts, so a put that throws
                        // leaves the previous GlobalData cached.
                        _SPF_GlobalData = pSaveSPF_GlobalData;
                    }

                    Log.e("Dev_Test", "Save_GlobalData_OK");
                }
                else
                {
                    Log.e("Dev_Test", "editor == null");
                }
            }
        }
        catch (Exception pE)
        {
            Log.e("DEV_TEST", "Save_GlobalData_Error");
            Log.e("DEV_TEST", pE.getMessage());
        }
    }

    /**
     * Keeps the trimmed values in memory but stores the untrimmed arguments; the in-memory fields
     * change only when the editor exists.
     */
    private static void Save_SharedPreferences_AppInfo(String pNewAPPVersion,String pNewAPPVersionSaveTime)
    {
        try
        {
            synchronized (_Lock_Save_SharedPreferences_Obj)
            {
                if(editor != null)
                {
                    _SPF_DifferentAPPVersion = pNewAPPVersion.trim();
                    _SPF_DifferentAPPVersion_SaveTime = pNewAPPVersionSaveTime.trim();

                    editor.putString("DiffAPPVer",pNewAPPVersion);
                    editor.putString("DiffAPPVerSaveTime",pNewAPPVersionSaveTime);
                    editor.apply();

                    Log.e("Dev_Test", "Save_AppInfo_OK");
                }
                else
                {
                    Log.e("Dev_Test", "editor == null");
                }
            }
        }
        catch (Exception pE)
        {
            Log.e("DEV_TEST", "Save_AppInfo_Error");
            Log.e("DEV_TEST", pE.getMessage());
        }
    }

    /**
     * Stores only the SvrIPV4 key; the other GlobalData keys are untouched.
     */
    private static void Save_SharedPreferences_SvrIPV4(String pSvrIPV4)
    {
        try
        {
            synchronized (_Lock_Save_SharedPreferences_Obj)
            {
                if(editor != null)
                {
                    editor.putString("SvrIPV4", pSvrIPV4);
                    editor.apply();

                    Log.e("Dev_Test", "Save_SvrIPV4_OK");
                }
                else
                {
                    Log.e("Dev_Test", "editor == null");
                }
            }
        }
        catch (Exception pE)
        {
            Log.e("DEV_TEST", "Save_SvrIPV4_Error");
            Log.e("DEV_TEST", pE.getMessage());
        }
    }

    private static void Save_SharedPreferences_GetNewIPTime(Calendar pCalendar_GetNewIPTime)
    {
        try
        {
            synchronized (_Lock_Save_SharedPreferences_Obj)
            {
                if(editor != null)
                {
                    // Formats with the same yyyyMMddHHmmssSSS pattern that ReadSharedPreferences
                    // parses, so the saved time reads back as the same value.
                    String strGetNewIPTime = TimeUtility.GetShowTimeString(pCalendar_GetNewIPTime, TimeUtility.SDFType.yyyyMMddHHmmssSSS);

                    editor.putString("GetNewIPTime", strGetNewIPTime);
                    editor.apply();

                    Log.e("Dev_Test", "Save_GetNewIPTime_OK");
                }
                else
                {
                    Log.e("Dev_Test", "editor == null");
                }
            }
        }
        catch (Exception pE)
        {
            Log.e("DEV_TEST", "Save_GetNewIPTime_Error");
            Log.e("DEV_TEST", pE.getMessage());
        }
    }

    /**
     * Stores FleetCode and Fleet straight to the preferences without touching _SPF_GlobalData, so
     * the cached object shows the new values only after the next ReadSharedPreferences.
     */
    public static void Save_SharedPreferences_LoginOK_FleetCode_And_Fleet(String pLogin_OK_FleetCode,String pLogin_OK_Fleet)
    {
        try
        {
            synchronized (_Lock_Save_SharedPreferences_Obj)
            {
                if(editor != null)
                {
                    editor.putString("FleetCode", pLogin_OK_FleetCode);
                    editor.putString("Fleet", pLogin_OK_Fleet);
                    editor.apply();

                    Log.e("Dev_Test", "Save_LoginOK_FleetCode_And_Fleet_OK");
                }
                else
                {
                    Log.e("Dev_Test", "editor == null");
                }
            }
        }
        catch (Exception pE)
        {
            Log.e("DEV_TEST", "Save_LoginOK_FleetCode_And_Fleet_Error");
            Log.e("DEV_TEST", pE.getMessage());
        }
    }

    /**
     * Called by set_SPF_ServerMatchPhoneNum after it has already updated memory, so a missing
     * editor loses only the stored copy.
     */
    private static void Save_SharedPreferences_ServerMatchPhoneNum(String pServerMatchPhoneNum)
    {
        try
        {
            synchronized (_Lock_Save_SharedPreferences_Obj)
            {
                if(editor != null)
                {
                    editor.putString("ServerMatchPhoneNum", pServerMatchPhoneNum);
                    editor.apply();

                    Log.e("Dev_Test", "Save_ServerMatchPhoneNum_OK");
                }
                else
                {
                    Log.e("Dev_Test", "editor == null");
                }
            }
        }
        catch (Exception pE)
        {
            Log.e("DEV_TEST", "Save_ServerMatchPhoneNum_Error");
            Log.e("DEV_TEST", pE.getMessage());
        }
    }

    /**
     * Writes under the ServerMathIMEI key that ReadSharedPreferences reads;
     * set_SPF_ServerMatchIMEI calls it after updating memory.
     */
    private static void Save_SharedPreferences_ServerMatchIMEI(String pServerMatchIMEI)
    {
        try
        {
            synchronized (_Lock_Save_SharedPreferences_Obj)
            {
                if(editor != null)
                {
                    editor.putString("ServerMathIMEI", pServerMatchIMEI);
                    editor.apply();

                    Log.e("Dev_Test", "Save_ServerMatchIMEI_OK");
                }
                else
                {
                    Log.e("Dev_Test", "editor == null");
                }
            }
        }
        catch (Exception pE)
        {
            Log.e("DEV_TEST", "Save_ServerMatchIMEI_Error");
            Log.e("DEV_TEST", pE.getMessage());
        }
    }

    /**
     * Stores the NewID key only; Check_Login_IMEI reads the in-memory copy, so a missing editor
     * does not change this run's lookup.
     */
    private static void Save_SharedPreferences_NewID(String pNewID)
    {
        try
        {
            synchronized (_Lock_Save_SharedPreferences_Obj)
            {
                if(editor != null)
                {
                    editor.putString("NewID", pNewID);
                    editor.apply();

                    Log.e("Dev_Test", "Save_NewID_OK");
                }
                else
                {
                    Log.e("Dev_Test", "editor == null");
                }
            }
        }
        catch (Exception pE)
        {
            Log.e("DEV_TEST", "Save_NewID_Error");
            Log.e("DEV_TEST", pE.getMessage());
        }
    }

    /**
     * Uses the same time format as the new-IP time; ReadSharedPreferences reads it back into
     * _SPF_CancelUpdateTime_Calendar on a later start.
     */
    private static void Save_SharedPreferences_CancelUpdateTime(Calendar pCalendar_CancelUpdateTime)
    {
        try
        {
            synchronized (_Lock_Save_SharedPreferences_Obj)
            {
                if(editor != null)
                {
                    String strCancelUpdateTime = TimeUtility.GetShowTimeString(pCalendar_CancelUpdateTime, TimeUtility.SDFType.yyyyMMddHHmmssSSS);

                    editor.putString("CancelUpdateTime", strCancelUpdateTime);
                    editor.apply();

                    Log.e("Dev_Test", "Save_CancelUpdateTime_OK");
                }
                else
                {
                    Log.e("Dev_Test", "editor == null");
                }
            }
        }
        catch (Exception pE)
        {
            Log.e("DEV_TEST", "Save_CancelUpdateTime_Error");
            Log.e("DEV_TEST", pE.getMessage());
        }
    }

    /**
     * Stores the ClientOrderID key only, after set_SPF_ClientOrderID has updated memory.
     */
    private static void Save_SharedPreferences_ClientOrderID(String pClientOrderID)
    {
        try
        {
            synchronized (_Lock_Save_SharedPreferences_Obj)
            {
                if(editor != null)
                {
                    editor.putString("ClientOrderID", pClientOrderID);
                    editor.apply();

                    Log.e("Dev_Test", "Save_ClientOrderID_OK");
                }
                else
                {
                    Log.e("Dev_Test", "editor == null");
                }
            }
        }
        catch (Exception pE)
        {
            Log.e("DEV_TEST", "Save_ClientOrderID_Error");
            Log.e("DEV_TEST", pE.getMessage());
        }
    }
    //以下是各個 SharedPreferences 欄位的取得與設定點
    public static GlobalData get_SPF_GlobalData()
    {
        // Returns the cached object itself rather than a copy; it is null until
        // ReadSharedPreferences has run.
        return _SPF_GlobalData;
    }

    /**
     * Memory is updated first, so the new address is visible even when the editor is missing and
     * nothing is stored.
     */
    public static void set_SPF_SvrIPV4(String pSPF_SvrIPV4)
    {
        _SPF_SvrIPV4 = pSPF_SvrIPV4;

        Save_SharedPreferences_SvrIPV4(pSPF_SvrIPV4);
    }

    /**
     * A clone is returned so a caller adding time to the result cannot move the stored value; null
     * stays null.
     */
    public static Calendar get_SPF_GetNewIPTime_Calendar()
    {
        if(_SPF_GetNewIPTime_Calendar != null)
        {
            return (Calendar) _SPF_GetNewIPTime_Calendar.clone();
        }
        else
        {
            return _SPF_GetNewIPTime_Calendar;
        }
    }

    /**
     * Keeps the caller's calendar object itself, so later changes the caller makes to that object
     * are seen by the getter until the next set.
     */
    public static void set_SPF_GetNewIPTime_Calendar(Calendar pSPF_GetNewIPTime_Calendar)
    {
        _SPF_GetNewIPTime_Calendar = pSPF_GetNewIPTime_Calendar;

        Save_SharedPreferences_GetNewIPTime(pSPF_GetNewIPTime_Calendar);
    }

    public static String get_SPF_ServerMatchPhoneNum()
    {
        return _SPF_ServerMatchPhoneNum;
    }

    /**
     * Also updates the cached login number through set_Login_PhoneNum, so get_Login_PhoneNum
     * returns the new value at once.
     */
    public static void set_SPF_ServerMatchPhoneNum(String pSPF_ServerMatchPhoneNum)
    {
        _SPF_ServerMatchPhoneNum = pSPF_ServerMatchPhoneNum;

        Save_SharedPreferences_ServerMatchPhoneNum(pSPF_ServerMatchPhoneNum);
        set_Login_PhoneNum(pSPF_ServerMatchPhoneNum);
    }

    public static String get_SPF_ServerMatchIMEI()
    {
        return _SPF_ServerMatchIMEI;
    }

    /**
     * Updates the cached login IMEI as well; this is how Check_Login_IMEI's choice reaches
     * get_Login_IMEI.
     */
    public static void set_SPF_ServerMatchIMEI(String pSPF_ServerMatchIMEI)
    {
        _SPF_ServerMatchIMEI = pSPF_ServerMatchIMEI;

        Save_SharedPreferences_ServerMatchIMEI(pSPF_ServerMatchIMEI);
        set_Login_IMEI(pSPF_ServerMatchIMEI);
    }

    public static String get_SPF_NewID()
    {
        return _SPF_NewID;
    }

    /**
     * Stored only. Check_Login_IMEI reads it when no server-match IMEI exists.
     */
    public static void set_SPF_NewID(String pSPF_NewID)
    {
        _SPF_NewID = pSPF_NewID;

        Save_SharedPreferences_NewID(pSPF_NewID);
    }

    public static Calendar get_SPF_CancelUpdateTime_Calendar()
    {
        if(_SPF_CancelUpdateTime_Calendar != null)
        {
            return (Calendar) _SPF_CancelUpdateTime_Calendar.clone();
        }
        else
        {
            return _SPF_CancelUpdateTime_Calendar;
        }
    }

    /**
     * Memory first, then the preference key; the getter hands out clones of what is stored here.
     */
    public static void set_SPF_CancelUpdateTime_Calendar(Calendar pSPF_CancelUpdateTime_Calendar)
    {
        _SPF_CancelUpdateTime_Calendar = pSPF_CancelUpdateTime_Calendar;

        Save_SharedPreferences_CancelUpdateTime(pSPF_CancelUpdateTime_Calendar);
    }

    public static String get_SPF_ClientOrderID()
    {
        return _SPF_ClientOrderID;
    }

    /**
     * Memory first, then the preference key, so the value is usable this run even without an
     * editor.
     */
    public static void set_SPF_ClientOrderID(String pSPF_ClientOrderID)
    {
        _SPF_ClientOrderID = pSPF_ClientOrderID;

        Save_SharedPreferences_ClientOrderID(pSPF_ClientOrderID);
    }

    /**
     * Stores the config and copies its menu and fare flags. When the config says to use the
     * centre's values, eleven live settings are overwritten and IMEIValues.txt is rewritten so
     * they persist. A null config leaves every flag unchanged.
     */
    public static void set_CallerConfig(CallerConfig pCallerConfig)
    {
        _CallerConfig = pCallerConfig;

        if(_CallerConfig != null)
        {
            _IsForceShow_3DotMenu_Button = _CallerConfig.get_IsShow3DotMenu();
            _IsShow_EstimateFare_Area = _CallerConfig.get_IsShowEstimateFare();

            _IsUseCenter_CallerConfig = _CallerConfig.get_IsUseConfig();

            // When false, only the three display and centre flags change, and the user's own
            // settings stay as loaded from the file.
            if(_IsUseCenter_CallerConfig)
            {
                _IsKeyBackScreenLock = _CallerConfig.get_IsKeyBackLock();
                _LowBrightnessTime = _CallerConfig.get_LowBrightnessTime();
                _IsConfirmCall = _CallerConfig.get_IsConfirmCall();
                _IsAutoAccept = _CallerConfig.get_IsAutoAccept();
                _IsAutoSearchMore = _CallerConfig.get_IsAutoSearchMore();
                _IsDispatchResultSingleLine = _CallerConfig.get_IsResultSingleLine();
                _IsOnlyOneCar = _CallerConfig.get_IsOnlyOneCar();
                _IsCustTELEnable = _CallerConfig.get_IsCustCellPhone();
                _FastCallButtonQuantity = _CallerConfig.get_FastCallBtnQty();
                _ShowType = _CallerConfig.get_DriverShowType();
                _StationCarShowType = _CallerConfig.get_StationCarShowType();

                // The centre values skip the range checks the config parser applies, so a value
                // such as a button quantity of 8 is kept and written to the file as is.
                WriteConfigFile();
            }
        }
    }

    public static boolean get_IsForceShow_3DotMenu_Button()
    {
        return _IsForceShow_3DotMenu_Button;
    }

    public static boolean get_IsShow_EstimateFare_Area()
    {
        return _IsShow_EstimateFare_Area;
    }

    public static boolean get_IsUseCenter_CallerConfig() {
        return _IsUseCenter_CallerConfig;
    }

    /**
     * Adjusts the _Default fields for the detected model, then applies the small-screen rule and
     * copies the results into the live orientation and size fields. The config file read
     * afterwards can still override them.
     */
    private static void ResetConfigDefaultValueByDeviceModel(boolean isPad, Ref refScreenInches) {
        switch (_UseDeviceModel) {
            case Crown:
                _DefaultIsScreenPortrait = false;

                _DefaultAllOtherFontSize = 1.1f;
                _DefaultMyDialogFontSize = 1.1f;
                _DefaultMainAddressAreaSize = 1.1f;
                _DefaultMainAPPMemoAreaSize = 1.1f;
                _DefaultMainFastCallAreaSize = 1.1f;
                _DefaultMainNormalCallAreaSize = 1.1f;
                _DefaultMainSetupAreaSize = 1.1f;
                break;
            case CHT_M1017:
                _DefaultIsScreenPortrait = false;
                break;
            case LENOVO_TB_8703N:
                _DefaultIsScreenPortrait = false;

                _DefaultAllOtherFontSize = 1.0f;
                _DefaultMyDialogFontSize = 1.0f;
                _DefaultMainAddressAreaSize = 1.0f;
                _DefaultMainAPPMemoAreaSize = 1.0f;
                _DefaultMainFastCallAreaSize = 1.0f;
                _DefaultMainNormalCallAreaSize = 1.0f;
                _DefaultMainSetupAreaSize = 1.0f;
                break;
            case CHT_DMSST05_MX6DQ:
                _DefaultIsScreenPortrait = false;
                break;
            case RoyalTek:
                _DefaultIsScreenPortrait = false;
                break;
            case ASUS_Device:
            case TWM_Amazing_Device:
            case TWM_Amazing_A30:
            case TWM_Amazing_X3s:
                _DefaultIsScreenPortrait = true;

                _DefaultAllOtherFontSize = 0.9f;
                _DefaultMyDialogFontSize = 0.9f;
                _DefaultMainAddressAreaSize = 0.9f;
                _DefaultMainAPPMemoAreaSize = 0.9f;
                _DefaultMainFastCallAreaSize = 0.9f;
                _DefaultMainNormalCallAreaSize = 0.9f;
                _DefaultMainSetupAreaSize = 0.9f;
                break;
            case TWM_Amazing_A1:
                _DefaultIsScreenPortrait = true;

                _DefaultAllOtherFontSize = 0.9f;
                _DefaultMyDialogFontSize = 0.9f;
                _DefaultMainAddressAreaSize = 0.9f;
                _DefaultMainAPPMemoAreaSize = 0.9f;
                _DefaultMainFastCallAreaSize = 0.9f;
                _DefaultMainNormalCallAreaSize = 0.8f;
                _DefaultMainSetupAreaSize = 1.0f;
                break;
            // An undetected or unlisted model falls here. Tablets default to landscape and phones
            // to portrait, and the size defaults keep their current values.
            default:
                if(isPad) {
                    _DefaultIsScreenPortrait = false;
                }
                else {
                    _DefaultIsScreenPortrait = true;
                }
                break;
        }

        // This rule runs after the model case and wins over it: a device given 1.1 sizes above but
        // reporting 3.5 inches ends with every size default at 0.9. A reported size of 0, or of 4
        // inches and above, changes nothing.
        if(refScreenInches != null) {
            double screenInches =  (Double) refScreenInches.getValue();
            if(screenInches > 0.0 && screenInches < 4.0) { //寸
                _DefaultAllOtherFontSize = 0.9f;
                _DefaultMyDialogFontSize = 0.9f;
                _DefaultMainAddressAreaSize = 0.9f;
                _DefaultMainAPPMemoAreaSize = 0.9f;
                _DefaultMainFastCallAreaSize = 0.9f;
                _DefaultMainNormalCallAreaSize = 0.9f;
                _DefaultMainSetupAreaSize = 0.9f;
            }
        }

        // Both the current and the start-up portrait flags take the default, so the layout choice
        // in LoadAllConfigAndValue sees it unless the file has an IsScreenPortrait line.
        _IsAPPStartScreenPortrait = _IsScreenPortrait = _DefaultIsScreenPortrait;

        _AllOtherFontSize = _DefaultAllOtherFontSize;
        _MyDialogFontSize = _DefaultMyDialogFontSize;
        _MainAddressAreaSize = _DefaultMainAddressAreaSize;
        _MainAPPMemoAreaSize = _DefaultMainAPPMemoAreaSize;
        _MainFastCallAreaSize = _DefaultMainFastCallAreaSize;
        _MainNormalCallAreaSize = _DefaultMainNormalCallAreaSize;
        _MainSetupAreaSize = _DefaultMainSetupAreaSize;
    }

    public static String get_TTTitle() { return _TTTitle; }
    public static void set_TTTitle(String ttTitle) { _TTTitle = ttTitle; }

    public static String get_TTTel() { return _TTTel; }
    public static void set_TTTel(String ttTel) { _TTTel = ttTel; }

    public static String get_PhoneNum() { return _PhoneNum; }
    /**
     * Changes only memory; WriteConfigFile must run for the number to reach IMEIValues.txt.
     */
    public static void set_PhoneNum(String phoneNum) { _PhoneNum = phoneNum; }

    public static String get_ConnectSequence() { return _ConnectSequence; }
    public static void set_ConnectSequence(String connectSequence) { _ConnectSequence = connectSequence; }



    /**
     * True when at least one of the four slots parsed without error and has a port above 0. The
     * getters fill empty slots with their defaults before the check.
     */
    public static boolean Check_Config_CallerGW_IPPort_IsOK() {
        boolean is_Config_CallerGW_IPPort_OK = false;
        MyIPPort myIPPort1 = Config.get_CallerGW_MyIPPort1();
        MyIPPort myIPPort2 = Config.get_CallerGW_MyIPPort2();
        MyIPPort myIPPort3 = Config.get_CallerGW_MyIPPort3();
        MyIPPort myIPPort4 = Config.get_CallerGW_MyIPPort4();

        if((!myIPPort1.get_IsParsingError() && myIPPort1.get_ServerPort() > 0) ||
                (!myIPPort2.get_IsParsingError() && myIPPort2.get_ServerPort() > 0) ||
                (!myIPPort3.get_IsParsingError() && myIPPort3.get_ServerPort() > 0) ||
                (!myIPPort4.get_IsParsingError() && myIPPort4.get_ServerPort() > 0)) {
            is_Config_CallerGW_IPPort_OK = true;
        }

        return is_Config_CallerGW_IPPort_OK;
    }

    /**
     * Requires both a fleet code and a server address; otherwise nothing changes and false is
     * returned. Each slot takes its IP, and its port only when that IP is non-empty, with defaults
     * turned off. An empty IP therefore yields a slot built from two empty strings instead of the
     * default.
     */
    public static boolean Set_CallerGW_IPPort_By_GlobalData(GlobalData globalData) {
        boolean is_Config_CallerGW_IPPort_OK = false;
        if(globalData != null) {
            String fleetCode = globalData.get_FleetCode();
            String svrIPV4 = globalData.get_SvrIPV4();
            if (fleetCode.length() > 0 && svrIPV4.length() > 0) {
                String globalData_IP1 = globalData.get_IP1();
                String globalData_IP2 = globalData.get_IP2();
                String globalData_IP3 = globalData.get_IP3();
                String globalData_IP4 = globalData.get_IP4();
                String globalData_Port1 = globalData.get_Port1();
                String globalData_Port2 = globalData.get_Port2();
                String globalData_Port3 = globalData.get_Port3();
                String globalData_Port4 = globalData.get_Port4();

                // For example, an empty IP1 with Port1 set still passes an empty port, so slot 1
                // is built from two empty strings.
                Config.Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum.IPPort1, globalData_IP1, globalData_IP1.length() > 0 ? globalData_Port1 : "", false);
                Config.Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum.IPPort2, globalData_IP2, globalData_IP2.length() > 0 ? globalData_Port2 : "", false);
                Config.Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum.IPPort3, globalData_IP3, globalData_IP3.length() > 0 ? globalData_Port3 : "", false);
                Config.Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum.IPPort4, globalData_IP4, globalData_IP4.length() > 0 ? globalData_Port4 : "", false);

                is_Config_CallerGW_IPPort_OK = Config.Check_Config_CallerGW_IPPort_IsOK();
            }
        }

        return is_Config_CallerGW_IPPort_OK;
    }

    private static MyIPPort Get_Default_CallerGW_IPPort(MyIPPort.CallerGWIPPortEnum callerGWIPPortEnum) {
        MyIPPort default_MyIPPort = null;
        // The default IP is empty, so the default port is only used together with a non-empty IP.
        switch (callerGWIPPortEnum) {
            case IPPort1: default_MyIPPort = MyIPPort.Get_MyIPPort_Utility("", "".length() > 0 ? String.valueOf(_DefaultServerPort1) : ""); break;
            case IPPort2: default_MyIPPort = MyIPPort.Get_MyIPPort_Utility("", "".length() > 0 ? String.valueOf(_DefaultServerPort2) : ""); break;
            case IPPort3: default_MyIPPort = MyIPPort.Get_MyIPPort_Utility("", "".length() > 0 ? String.valueOf(_DefaultServerPort3) : ""); break;
            case IPPort4: default_MyIPPort = MyIPPort.Get_MyIPPort_Utility("", "".length() > 0 ? String.valueOf(_DefaultServerPort4) : ""); break;
        }
        return default_MyIPPort;
    }

    /**
     * Builds a slot from separate IP and port strings. Only when both are empty and defaults are
     * allowed does the slot get its default; any other input, including an empty pair with
     * defaults off, goes to MyIPPort.Get_MyIPPort_Utility.
     */
    public static void Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum callerGWIPPortEnum, String ip, String port, boolean isUseDefaultIPPort) {
        switch (callerGWIPPortEnum) {
            case IPPort1:
                // For example, an empty IP and port with defaults allowed give the slot its
                // default, while an empty IP with port 80 is passed on unchanged.
                if(ip.length() == 0 && port.length() == 0 && isUseDefaultIPPort) {
                    _CallerGW_MyIPPort1 = Config.Get_Default_CallerGW_IPPort(callerGWIPPortEnum);
                }
                else {
                    _CallerGW_MyIPPort1 = MyIPPort.Get_MyIPPort_Utility(ip, port);
                }
                break;
            case IPPort2:
                if(ip.length() == 0 && port.length() == 0 && isUseDefaultIPPort) {
                    _CallerGW_MyIPPort2 = Config.Get_Default_CallerGW_IPPort(callerGWIPPortEnum);
                }
                else {
                    _CallerGW_MyIPPort2 = MyIPPort.Get_MyIPPort_Utility(ip, port);
                }
                break;
            case IPPort3:
                if(ip.length() == 0 && port.length() == 0 && isUseDefaultIPPort) {
                    _CallerGW_MyIPPort3 = Config.Get_Default_CallerGW_IPPort(callerGWIPPortEnum);
                }
                else {
                    _CallerGW_MyIPPort3 = MyIPPort.Get_MyIPPort_Utility(ip, port);
                }
                break;
            case IPPort4:
                if(ip.length() == 0 && port.length() == 0 && isUseDefaultIPPort) {
                    _CallerGW_MyIPPort4 = Config.Get_Default_CallerGW_IPPort(callerGWIPPortEnum);
                }
                else {
                    _CallerGW_MyIPPort4 = MyIPPort.Get_MyIPPort_Utility(ip, port);
                }
                break;
        }
    }

    /**
     * Same rule for a single combined IP-and-port string, as read from the IPPort lines of the
     * config file.
     */
    public static void Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum callerGWIPPortEnum, String ipPort, boolean isUseDefaultIPPort) {
        switch (callerGWIPPortEnum) {
            case IPPort1:
                if(ipPort.length() == 0 && isUseDefaultIPPort) {
                    _CallerGW_MyIPPort1 = Config.Get_Default_CallerGW_IPPort(callerGWIPPortEnum);
                }
                else {
                    _CallerGW_MyIPPort1 = MyIPPort.Get_MyIPPort_Utility(ipPort);
                }
                break;
            case IPPort2:
                if(ipPort.length() == 0 && isUseDefaultIPPort) {
                    _CallerGW_MyIPPort2 = Config.Get_Default_CallerGW_IPPort(callerGWIPPortEnum);
                }
                else {
                    _CallerGW_MyIPPort2 = MyIPPort.Get_MyIPPort_Utility(ipPort);
                }
                break;
            case IPPort3:
                if(ipPort.length() == 0 && isUseDefaultIPPort) {
                    _CallerGW_MyIPPort3 = Config.Get_Default_CallerGW_IPPort(callerGWIPPortEnum);
                }
                else {
                    _CallerGW_MyIPPort3 = MyIPPort.Get_MyIPPort_Utility(ipPort);
                }
                break;
            case IPPort4:
                if(ipPort.length() == 0 && isUseDefaultIPPort) {
                    _CallerGW_MyIPPort4 = Config.Get_Default_CallerGW_IPPort(callerGWIPPortEnum);
                }
                else {
                    _CallerGW_MyIPPort4 = MyIPPort.Get_MyIPPort_Utility(ipPort);
                }
                break;
        }
    }

    /**
     * A null slot is filled with its default on first read and kept, so later reads and
     * WriteConfigFile see that default rather than null.
     */
    public static MyIPPort get_CallerGW_MyIPPort1() {
        if(_CallerGW_MyIPPort1 == null) {
            _CallerGW_MyIPPort1 = Get_Default_CallerGW_IPPort(MyIPPort.CallerGWIPPortEnum.IPPort1);
        }

        return _CallerGW_MyIPPort1;
    }

    public static MyIPPort get_CallerGW_MyIPPort2() {
        if(_CallerGW_MyIPPort2 == null) {
            _CallerGW_MyIPPort2 = Get_Default_CallerGW_IPPort(MyIPPort.CallerGWIPPortEnum.IPPort2);
        }
        return _CallerGW_MyIPPort2;
    }

    public static MyIPPort get_CallerGW_MyIPPort3() {
        if(_CallerGW_MyIPPort3 == null) {
            _CallerGW_MyIPPort3 = Get_Default_CallerGW_IPPort(MyIPPort.CallerGWIPPortEnum.IPPort3);
        }
        return _CallerGW_MyIPPort3;
    }

    public static MyIPPort get_CallerGW_MyIPPort4() {
        if(_CallerGW_MyIPPort4 == null) {
            _CallerGW_MyIPPort4 = Get_Default_CallerGW_IPPort(MyIPPort.CallerGWIPPortEnum.IPPort4);
        }
        return _CallerGW_MyIPPort4;
    }

    public static int get_ConnectCheckTime() { return _ConnectCheckTime; }
    public static void set_ConnectCheckTime(int intConnectCheckTime) { _ConnectCheckTime = intConnectCheckTime; }

    public static int get_DispatchTimeout() { return _DispatchTimeout; }
    public static void set_DispatchTimeout(int intDispatchTimeout) { _DispatchTimeout = intDispatchTimeout; }

    public static int get_HeartbeatTime() { return _HeartbeatTime; }
    public static void set_HeartbeatTime(int intHeartbeatTime) { _HeartbeatTime = intHeartbeatTime; }

    public static String get_Type5Call1() { return _Type5Call1; }
    public static void set_Type5Call1(String type5Call1) { _Type5Call1 = type5Call1; }

    public static String get_Type5Call2() { return _Type5Call2; }
    public static void set_Type5Call2(String type5Call2) { _Type5Call2 = type5Call2; }

    public static String get_ViewTxt() { return _ViewTxt; }
    public static void set_ViewTxt(String viewTxt) { _ViewTxt = viewTxt; }

    public static String get_CallTxt() { return _CallTxt; }
    public static void set_CallTxt(String callTxt) { _CallTxt = callTxt; }

    public static boolean get_IsScreenPortrait() { return _IsScreenPortrait; }
    /**
     * Changes only the current orientation; the start-up flag used for the screen layout stays as
     * loaded.
     */
    public static void set_IsScreenPortrait(boolean isScreenPortrait) { _IsScreenPortrait = isScreenPortrait; }

    public static boolean get_IsAPPStartScreenPortrait() { return _IsAPPStartScreenPortrait; }

    public static boolean get_IsScreenReverse() { return _IsScreenReverse; }
    public static void set_IsScreenReverse(boolean isScreenReverse) { _IsScreenReverse = isScreenReverse; }

    public static boolean get_IsAPPStartScreenReverse() { return _IsAPPStartScreenReverse; }

    public static boolean get_IsShowAddress() { return _IsShowAddress; }
    public static void set_IsShowAddress(boolean isShowAddress) { _IsShowAddress = isShowAddress; }

    public static boolean get_IsShowAPPMemo() { return _IsShowAPPMemo; }
    public static void set_IsShowAPPMemo(boolean isShowAPPMemo) { _IsShowAPPMemo = isShowAPPMemo; }

    public static boolean get_IsReservationButton() { return _IsReservationButton; }
    public static void set_IsReservationButton(boolean isReservationButton) { _IsReservationButton = isReservationButton; }

    public static boolean get_IsKeyBackScreenLock() { return _IsKeyBackScreenLock; }
    public static void set_IsKeyBackScreenLock(boolean isKeyBackScreenLock) { _IsKeyBackScreenLock = isKeyBackScreenLock; }

    public static int get_LowBrightnessTime() { return _LowBrightnessTime; }
    /**
     * No lower bound here, unlike the config parser, which ignores negative values.
     */
    public static void set_LowBrightnessTime(int lowBrightnessTime) { _LowBrightnessTime = lowBrightnessTime; }

    public static boolean get_IsConfirmCall() { return _IsConfirmCall; }
    /**
     * Stored in the file under IsConfirmFastCall, not IsConfirmCall.
     */
    public static void set_IsConfirmCall(boolean isConfirmFastCall) { _IsConfirmCall = isConfirmFastCall; }

    /**
     * Gets _is auto accept.
     *
     * @return the _is auto accept
     */
    public static boolean get_IsAutoAccept() {
        return _IsAutoAccept;
    }

    /**
     * Sets _is auto accept.
     *
     * @param isAutoAccept the is auto accept.
     */
    public static void set_IsAutoAccept(boolean isAutoAccept) {
        _IsAutoAccept = isAutoAccept;
    }

    /**
     * Gets _is auto search more.
     *
     * @return the _is auto search more
     */
    public static boolean get_IsAutoSearchMore() {
        return _IsAutoSearchMore;
    }

    /**
     * Sets _is auto search more.
     *
     * @param isAutoSearchMore the is auto search more.
     */
    public static void set_IsAutoSearchMore(boolean isAutoSearchMore) {
        Config._IsAutoSearchMore = isAutoSearchMore;
    }

    /**
     * Gets _is dispatch result single line.
     *
     * @return the _is dispatch result single line
     */
    public static boolean get_IsDispatchResultSingleLine() {
        return _IsDispatchResultSingleLine;
    }

    /**
     * Sets _is dispatch result single line.
     *
     * @param isDispatchResultSingleLine the is dispatch result single line.
     */
    public static void set_IsDispatchResultSingleLine(boolean isDispatchResultSingleLine) {
        _IsDispatchResultSingleLine = isDispatchResultSingleLine;
    }

    /**
     * Gets _is only one car.
     *
     * @return the _is only one car
     */
    public static boolean get_IsOnlyOneCar() {
        return _IsOnlyOneCar;
    }

    /**
     * Sets _is only one car.
     *
     * @param isOnlyOneCar the is only one car.
     */
    public static void set_IsOnlyOneCar(boolean isOnlyOneCar) {
        _IsOnlyOneCar = isOnlyOneCar;
    }

    /**
     * Gets _is cust tel enable.
     *
     * @return the _is cust tel enable
     */
    public static boolean get_IsCustTELEnable() {
        return _IsCustTELEnable;
    }

    /**
     * Sets _is cust tel enable.
     *
     * @param isCustTELEnable the is cust tel enable.
     */
    public static void set_IsCustTELEnable(boolean isCustTELEnable) {
        _IsCustTELEnable = isCustTELEnable;
    }

    /**
     * Gets _is close network.
     *
     * @return the _is close network
     */
    public static boolean get_IsCloseNetwork() {
        return _IsCloseNetwork;
    }

    /**
     * 是否關閉網路連線.
     *
     * @param isCloseNetwork the is close network
     */
    public static void set_IsCloseNetwork(boolean isCloseNetwork) {
        Config._IsCloseNetwork = isCloseNetwork;
    }

    /**
     * Gets _is use tts.
     *
     * @return the _is use tts
     */
    public static boolean get_IsUseTTS() {
        return _IsUseTTS;
    }

    /**
     * 是否使用TTS語音.
     *
     * @param isUseTTS the is use tts
     */
    public static void set_IsUseTTS(boolean isUseTTS) {
        Config._IsUseTTS = isUseTTS;
    }

    /**
     * All other font size float.
     *
     * @return the float
     */
    public static float get_AllOtherFontSize() {
        return _AllOtherFontSize;
    }

    /**
     * All other font size.
     *
     * @param floatAllOtherFontSize the float all other font size
     */
    public static void set_AllOtherFontSize(float floatAllOtherFontSize) {
        _AllOtherFontSize = floatAllOtherFontSize;
    }

    /**
     * _my dialog font size float.
     *
     * @return the float
     */
    public static float get_MyDialogFontSize() {
        return _MyDialogFontSize;
    }

    /**
     * _my dialog font size.
     *
     * @param floatMyDialogFontSize the float my dialog font size
     */
    public static void set_MyDialogFontSize(float floatMyDialogFontSize) {
        _MyDialogFontSize = floatMyDialogFontSize;
    }

    /**
     * _main address area size float.
     *
     * @return the float
     */
    public static float get_MainAddressAreaSize() {
        return _MainAddressAreaSize;
    }

    /**
     * _main address area size.
     *
     * @param floatMainAddressAreaSize the float main address area size
     */
    public static void set_MainAddressAreaSize(float floatMainAddressAreaSize) {
        _MainAddressAreaSize = floatMainAddressAreaSize;
    }

    /**
     * _main APPMemo area size float.
     *
     * @return the float
     */
    public static float get_MainAPPMemoAreaSize() {
        return _MainAPPMemoAreaSize;
    }

    /**
     * _main APPMemo area size.
     *
     * @param floatMainAPPMemoAreaSize the float main app memo area size
     */
    public static void set_MainAPPMemoAreaSize(float floatMainAPPMemoAreaSize) {
        _MainAPPMemoAreaSize = floatMainAPPMemoAreaSize;
    }

    /**
     * _main fast call area size float.
     *
     * @return the float
     */
    public static float get_MainFastCallAreaSize() {
        return _MainFastCallAreaSize;
    }

    /**
     * _main fast call area size.
     *
     * @param floatMainFastCallAreaSize the float main fast call area size
     */
    public static void set_MainFastCallAreaSize(float floatMainFastCallAreaSize) {
        _MainFastCallAreaSize = floatMainFastCallAreaSize;
    }

    /**
     * _main normal call area size float.
     *
     * @return the float
     */
    public static float get_MainNormalCallAreaSize() {
        return _MainNormalCallAreaSize;
    }

    /**
     * _main normal call area size.
     *
     * @param floatMainNormalCallAreaSize the float main normal call area size
     */
    public static void set_MainNormalCallAreaSize(float floatMainNormalCallAreaSize) {
        _MainNormalCallAreaSize = floatMainNormalCallAreaSize;
    }

    /**
     * _main setup area size float.
     *
     * @return the float
     */
    public static float get_MainSetupAreaSize() {
        return _MainSetupAreaSize;
    }

    /**
     * _main setup area size.
     *
     * @param floatMainSetupAreaSize the float main setup area size
     */
    public static void set_MainSetupAreaSize(float floatMainSetupAreaSize) {
        _MainSetupAreaSize = floatMainSetupAreaSize;
    }

    /**
     * _fast call button quantity int.
     *
     * @return the int
     */
    public static int get_FastCallButtonQuantity() {
        return _FastCallButtonQuantity;
    }

    /**
     * _fast call button quantity.
     *
     * @param intFastCallButtonQuantity the int fast call button quantity
     */
    public static void set_FastCallButtonQuantity(int intFastCallButtonQuantity) {
        // No range check here; the config parser accepts only 0 to 6.
        _FastCallButtonQuantity = intFastCallButtonQuantity;
    }

    /**
     * _show type int.
     *
     * @return the int
     */
    public static int get_ShowType() {
        return _ShowType;
    }

    /**
     * _show type.
     *
     * @param intShowType the int show type
     */
    public static void set_ShowType(int intShowType) {
        // No range check here; a value outside the listed cases makes GetShowDriverInfoByShowType
        // take its default branch.
        _ShowType = intShowType;
    }

    /**
     * Gets show driver info by show type.
     *
     * @param strFleet     the str fleet
     * @param strCallNo    the str call no
     * @param strCarNo     the str car no
     * @param strCarColor  the str car color
     * @return the show driver info by show type
     */
    public static String GetShowDriverInfoByShowType(String strFleet, String strCallNo, String strCarNo, String strCarColor) {
        // An empty or blank colour becomes 無 before formatting. Each case ends its items with a
        // comma, and portrait adds line breaks. For example, ShowType 5 with call number 12 and
        // plate AB-1 gives 隊編 12,\n車牌 AB-1,\n in portrait and 隊編 12 車牌 AB-1,\n in landscape.
        if (strCarColor.trim().length() == 0) {
            strCarColor = "無";
        }
        String strDriverInfo = "";
        // There is no case 1, and the default ShowType is 1, so with no ShowType line the default
        // branch runs and shows only the fleet and call number.
        switch (_ShowType) {
            // 車隊 車號 + 車牌
            case 0:
                // Portrait puts the two items on separate lines, each with its own trailing comma
                // and break; landscape keeps them on one line ending with a comma and one break.
                if (_IsScreenPortrait) {
                    strDriverInfo += strFleet + " " + strCallNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                    strDriverInfo += "車牌 " + strCarNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                } else {
                    strDriverInfo += strFleet + " " + strCallNo + " 車牌 " + strCarNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                }
                break;
            // 車隊 + 車牌
            case 2:
                // Single-line layouts add the trailing break only in portrait, so in landscape the
                // text ends with a bare comma, for example A 車牌 AB-1, with no break.
                strDriverInfo += strFleet + " 車牌 " + strCarNo;
                strDriverInfo += ",";
                if (_IsScreenPortrait) {
                    strDriverInfo += "\n";
                }
                break;
            // 隊編
            case 3:
                strDriverInfo += "隊編 " + strCallNo;
                strDriverInfo += ",";
                if (_IsScreenPortrait) {
                    strDriverInfo += "\n";
                }
                break;
            // 車牌
            case 4:
                strDriverInfo += "車牌 " + strCarNo;
                strDriverInfo += ",";
                if (_IsScreenPortrait) {
                    strDriverInfo += "\n";
                }
                break;
            // 隊編 + 車牌
            case 5:
                if (_IsScreenPortrait) {
                    strDriverInfo += "隊編 " + strCallNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                    strDriverInfo += "車牌 " + strCarNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                } else {
                    strDriverInfo += "隊編 " + strCallNo + " 車牌 " + strCarNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                }
                break;
            // 車牌 + 隊編
            case 6:
                if (_IsScreenPortrait) {
                    strDriverInfo += "車牌 " + strCarNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                    strDriverInfo += "隊編 " + strCallNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                } else {
                    strDriverInfo += "車牌 " + strCarNo + " 隊編 " + strCallNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                }
                break;
            // 車隊 + 車號 + 車牌 + 車色
            case 7:
                if (_IsScreenPortrait) {
                    strDriverInfo += strFleet + " " + strCallNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                    strDriverInfo += "車牌 " + strCarNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                    strDriverInfo += "車色 " + strCarColor;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                } else {
                    strDriverInfo += strFleet + " " + strCallNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                    strDriverInfo += "車牌 " + strCarNo + " 車色 " + strCarColor;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                }
                break;
            // 車隊 車號 + 車色
            case 8:
                if (_IsScreenPortrait) {
                    strDriverInfo += strFleet + " " + strCallNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                    strDriverInfo += "車色 " + strCarColor;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                } else {
                    strDriverInfo += strFleet + " " + strCallNo + " 車色 " + strCarColor;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                }
                break;
            // 車隊 + 車牌 + 車色
            case 9:
                if (_IsScreenPortrait) {
                    strDriverInfo += strFleet;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                    strDriverInfo += "車牌 " + strCarNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                    strDriverInfo += "車色 " + strCarColor;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                } else {
                    strDriverInfo += strFleet + " 車牌 " + strCarNo + " 車色 " + strCarColor;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                }
                break;
            // 隊編 + 車牌 + 車色
            case 10:
                if (_IsScreenPortrait) {
                    strDriverInfo += strCallNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                    strDriverInfo += "車牌 " + strCarNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                    strDriverInfo += "車色 " + strCarColor;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                } else {
                    strDriverInfo += strCallNo + " 車牌 " + strCarNo + " 車色 " + strCarColor;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                }
                break;
            // 隊編 + 車色
            case 11:
                strDriverInfo += strCallNo + " 車色 " + strCarColor;
                strDriverInfo += ",";
                if (_IsScreenPortrait) {
                    strDriverInfo += "\n";
                }
                break;
            // 車牌 + 車色
            case 12:
                strDriverInfo += "車牌 " + strCarNo + " 車色 " + strCarColor;
                strDriverInfo += ",";
                if (_IsScreenPortrait) {
                    strDriverInfo += "\n";
                }
                break;
            // Covers 1 and any value outside the listed cases; fleet A with call number 7 gives A
            // 7, followed by a break only in portrait.
            default:
                strDriverInfo += strFleet + " " + strCallNo;
                strDriverInfo += ",";
                if (_IsScreenPortrait) {
                    strDriverInfo += "\n";
                }
                break;

        }
        return strDriverInfo;
    }

    /**
     * 是否顯示站班.
     *
     * @return the is show station
     */
    public static boolean get_IsShowStation() {
        return _IsShowStation;
    }

    /**
     * 是否顯示站班.
     *
     * @param IsShowStation the IsShowStation
     */
    public static void set_IsShowStation(boolean IsShowStation) {
        _IsShowStation = IsShowStation;
    }

    /**
     * Gets the station car show type.
     *
     * @return the station car show type
     */
    public static int get_StationCarShowType() {
        return _StationCarShowType;
    }

    /**
     * Sets the station car show type.
     *
     * @param intStationCarShowType the intStationCarShowType
     */
    public static void set_StationCarShowType(int intStationCarShowType) {
        // No range check here; the config parser accepts only 0 to 12.
        _StationCarShowType = intStationCarShowType;
    }

    /**
     * Gets show driver info by station car show type.
     *
     * @param strFleet     the str fleet
     * @param strCallNo    the str call no
     * @param strCarNo     the str car no
     * @param strCarColor  the str car color
     * @return the show driver info by station car show type
     */
    public static String GetShowDriverInfo_By_StationCarShowType(String strFleet, String strCallNo, String strCarNo, String strCarColor) {
        // Builds a compact comma-joined label with no line breaks or captions. For example, the
        // default type 12 with plate AB-1 and colour red gives AB-1(red).
        if (strCarColor.trim().length() == 0) {
            strCarColor = "無";
        }
        String strDriverInfo = "";
        switch (_StationCarShowType) {
            // 車隊 車號 + 車牌
            case 0:
                strDriverInfo += strFleet;
                strDriverInfo += ",";
                strDriverInfo += strCallNo;
                strDriverInfo += ",";
                strDriverInfo += strCarNo;
                break;
            // 車隊 + 車牌
            case 2:
                strDriverInfo += strFleet;
                strDriverInfo += ",";
                strDriverInfo += strCarNo;
                break;
            // 隊編
            case 3:
                strDriverInfo += strCallNo;
                break;
            // 車牌
            case 4:
                strDriverInfo += strCarNo;
                break;
            // 隊編 + 車牌
            case 5:
                strDriverInfo += strCallNo;
                strDriverInfo += ",";
                strDriverInfo += strCarNo;
                break;
            // 車牌 + 隊編
            case 6:
                strDriverInfo += strCarNo;
                strDriverInfo += ",";
                strDriverInfo += strCallNo;
                break;
            // 車隊 + 車號 + 車牌 + 車色
            case 7:
                strDriverInfo += strFleet;
                strDriverInfo += ",";
                strDriverInfo += strCallNo;
                strDriverInfo += ",";
                strDriverInfo += strCarNo;
                // Because a blank colour was already replaced with 無, this check passes for every
                // input, so the colour cases always end in parentheses, for example AB-1(無).
                if (strCarColor.length() > 0) {
                    strDriverInfo += "(" + strCarColor + ")";
                }
                break;
            // 車隊 車號 + 車色
            case 8:
                strDriverInfo += strFleet;
                strDriverInfo += ",";
                strDriverInfo += strCallNo;
                if (strCarColor.length() > 0) {
                    strDriverInfo += "(" + strCarColor + ")";
                }
                break;
            // 車隊 + 車牌 + 車色
            case 9:
                strDriverInfo += strFleet;
                strDriverInfo += ",";
                strDriverInfo += strCarNo;
                if (strCarColor.length() > 0) {
                    strDriverInfo += "(" + strCarColor + ")";
                }
                break;
            // 隊編 + 車牌 + 車色
            case 10:
                strDriverInfo += strCallNo;
                strDriverInfo += ",";
                strDriverInfo += strCarNo;
                if (strCarColor.length() > 0) {
                    strDriverInfo += "(" + strCarColor + ")";
                }
                break;
            // 隊編 + 車色
            case 11:
                strDriverInfo += strCallNo;
                if (strCarColor.length() > 0) {
                    strDriverInfo += "(" + strCarColor + ")";
                }
                break;
            // 車牌 + 車色
            case 12:
                strDriverInfo += strCarNo;
                if (strCarColor.length() > 0) {
                    strDriverInfo += "(" + strCarColor + ")";
                }
                break;
            // Type 1 and any unlisted value show the fleet and call number, for example A,7.
            default:
                strDriverInfo += strFleet;
                strDriverInfo += ",";
                strDriverInfo += strCallNo;
                break;
        }
        return strDriverInfo;
    }

    /**
     * Gets _is use printer service.
     *
     * @return the _is use printer service
     */
    public static boolean get_IsUsePrinterService() {
        return _IsUsePrinterService;
    }

    /**
     * _is use printer service.
     *
     * @param isUsePrinterService the is use printer service
     */
    public static void set_IsUsePrinterService(boolean isUsePrinterService) {
        _IsUsePrinterService = isUsePrinterService;
    }

    /**
     * Gets _is print cus logo.
     *
     * @return the _is print cus logo
     */
    public static boolean get_IsPrintCusLogo() {
        return _IsPrintCusLogo;
    }

    /**
     * _is print cus logo.
     *
     * @param isPrintCusLogo the is print cus logo
     */
    public static void set_IsPrintCusLogo(boolean isPrintCusLogo) {
        _IsPrintCusLogo = isPrintCusLogo;
    }

    /**
     * Gets _is auto print result.
     *
     * @return the _is auto print result
     */
    public static boolean get_IsAutoPrintResult() {
        return _IsAutoPrintResult;
    }

    /**
     * _is auto print result.
     *
     * @param isPrintResult the is print result
     */
    public static void set_IsAutoPrintResult(boolean isPrintResult) {
        _IsAutoPrintResult = isPrintResult;
    }

    /**
     * Gets _is printer text bold.
     *
     * @return the _is printer text bold
     */
    public static boolean get_IsPrinterTextBold() {
        return _IsPrinterTextBold;
    }

    /**
     * _is printer text bold.
     *
     * @param isPrinterTextBold the is printer text bold
     */
    public static void set_IsPrinterTextBold(boolean isPrinterTextBold) {
        _IsPrinterTextBold = isPrinterTextBold;
    }

    /**
     * _printer width level int.
     *
     * @return the int
     */
    public static int get_PrinterWidthLevel() {
        return _PrinterWidthLevel;
    }

    /**
     * _printer width level.
     *
     * @param intPrinterWidthLevel the int printer width level
     */
    public static void set_PrinterWidthLevel(int intPrinterWidthLevel) {
        _PrinterWidthLevel = intPrinterWidthLevel;
    }

    /**
     * _printer height level int.
     *
     * @return the int
     */
    public static int get_PrinterHeightLevel() {
        return _PrinterHeightLevel;
    }

    /**
     * _printer height level.
     *
     * @param intPrinterHeightLevel the int printer height level
     */
    public static void set_PrinterHeightLevel(int intPrinterHeightLevel) {
        _PrinterHeightLevel = intPrinterHeightLevel;
    }

    /**
     * _printer text align int.
     *
     * @return the int
     */
    public static int get_PrinterTextAlign() {
        return _PrinterTextAlign;
    }

    /**
     * _printer text align.
     *
     * @param intPrinterTextAlign the int printer text align
     */
    public static void set_PrinterTextAlign(int intPrinterTextAlign) {
        _PrinterTextAlign = intPrinterTextAlign;
    }

    /**
     * _printer encoding type int.
     *
     * @return the int
     */
    public static int get_PrinterEncodingType() {
        return _PrinterEncodingType;
    }

    /**
     * _printer encoding type.
     *
     * @param intPrinterEncodingType the int printer encoding type
     */
    public static void set_PrinterEncodingType(int intPrinterEncodingType) {
        _PrinterEncodingType = intPrinterEncodingType;
    }

    /**
     * _default printer line feed count int.
     *
     * @return the int
     */
    public static int get_DefaultPrinterLineFeedCount() {
        // Returns the default, not the live setting; get_PrinterLineFeedCount gives the current
        // value.
        return _DefaultPrinterLineFeedCount;
    }

    /**
     * _printer line feed count int.
     *
     * @return the line feed count
     */
    public static int get_PrinterLineFeedCount() {
        return _PrinterLineFeedCount;
    }

    /**
     * _printer line feed count.
     *
     * @param intPrinterLineFeedCount the int printer line feed count
     */
    public static void set_PrinterLineFeedCount(int intPrinterLineFeedCount) {
        _PrinterLineFeedCount = intPrinterLineFeedCount;
    }

    ///////////////////////////////////////////// End 各項APP設定 ////////////////////////////////////////////









//// 讀取APP設定
private static String[] ReadAppConfigFile() { //// Return : 0 -> 判斷是否有讀取設定資料、1 -> 判斷是否關閉App、2 -> 說明訊息
    // Reads IMEIValues.txt from the writable main folder line by line and applies each recognised
    // name=value pair to the live fields, creating the file from the current values when it is
    // missing. Afterwards it may force the new size defaults on listed device types when the
    // previous version predates the cut-off, then clears that flag. Its result is the three-string
    // array that LoadAllConfigAndValue reads.
    final String IP2 = "IPPort2";
    final String IP3 = "IPPort3";
    final String IP4 = "IPPort4";

    Boolean isReadOK = false; //// 讀取設定是否成功
    String errorMsg2 = ""; //// 讀取設定發生之錯誤訊息文字
    Boolean isNeedCloseApp1 = false; //// 讀取設定之後是否需要關閉App。


    // With the flag off, none of the file handling runs and the result reports not read, no close
    // and an empty message, while the forced-size step below still runs.
    if(IsSaveReadConfig) {
        //// 取得存放設定的路徑位置
        Ref<String> appMainFolderPath = new Ref<String>("");
        // Fills the holder with the main folder path when a writable folder is available;
        // otherwise the app is asked to close.
        if(PathUtility.IsAPP_Writable_Main_Folder(appMainFolderPath)) {
            FileReader fr = null;
            BufferedReader br = null;
            try {
                //// 判斷App設定是否有存檔，若沒有的話就以預設值開啟。

                String appConfigFilePath = appMainFolderPath.getValue() + "/" + "IMEIValues.txt";
                File appConfigFile1 = new File(appConfigFilePath);
                // A missing file is written from the current values, which at this point are the
                // device defaults, so the next start finds it.
                if (!appConfigFile1.exists()) {

                    //// 尚未有App設定儲存檔案存在，嘗試以預設值建立新的App設定檔案。
                    Boolean isSave = WriteConfigFile();

                    // isReadOK stays false even when the save succeeds, so _IsLoadOK is not set
                    // and the next LoadAllConfigAndValue call repeats the load.
                    if(isSave) {
                        //// 以預設值開啟本程式。
                        errorMsg2 = "找不到已存在的【App 設定檔】\r\n故以預設值開啟本程式！";

                    } else { //// Fail
                        isNeedCloseApp1 = true;
                        errorMsg2 = "找不到已存在的【App 設定檔】\r\n以預設值儲存檔案失敗！";
                    } //// Fail
                } else {


                    //// 將App設定的檔案內容存放到 configText 此變數中
                    StringBuilder sbTxt = new StringBuilder();

                    try {
                        // 把FileReader與BufferedReader寫在这里，出错了FileReader也可以回收
                        fr = new FileReader(appConfigFile1);
                        // Any exception while reading is swallowed and the lines read so far are
                        // parsed, so a partly readable file still applies its first settings.
                        br = new BufferedReader(fr);
                        // 一行一行的讀取资料
                        for(String s1; (s1 = br.readLine()) != null; ) {
                            sbTxt.append(s1);
                            sbTxt.append("\r\n");
                        }
                    } catch(Exception ex) {
                        //// 讀取失敗時，以已讀取的內容繼續。
                    } finally {
                        // An IOException from close escapes to the outer catch, which reports the
                        // read as failed and asks the app to close.
                        if(br != null) {
                            br.close();
                        }
                        if(fr != null) {
                            fr.close();
                        }
                    }

                    String configText = "";
                    // An empty file leaves configText as "", which splits into one empty line. No
                    // setting changes, yet isReadOK still becomes true.
                    if(sbTxt.length() > 0) {
                        configText = sbTxt.toString().trim();
                    } //// if(sbTxt.length() > 0) {

                    //// 有些設備開啟檔案後會將檔案存為含 BOM 的 "UTF-8"，所以需要排除 BOM
                    final String UTF8_BOM = "\uFEFF";
                    if(configText.startsWith(UTF8_BOM)) {
                        configText = configText.replace(UTF8_BOM, "");
                    }

                    //// 依據App設定檔案將設定項目名稱、設定項目資料值填入指定物件。
                    String[] lines = configText.split("\r\n"); //// 換行符號。
                    // Names match ignoring case; a name that matches nothing is ignored, and when
                    // a name appears twice the later line wins. The # lines that WriteConfigFile
                    // adds parse to the name # and are skipped.
                    for(String line: lines){

                        // Only the text between the first and second = is kept as the value, so
                        // ViewTxt=a=b sets ViewTxt to a, and a line with no = gives an empty
                        // value.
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
                            }else if(name.equalsIgnoreCase("GlobalGWIPPort")) {
                                // An empty value sets the global gateway setting to null, and
                                // WriteConfigFile then leaves the line out.
                                GlobalConfig.set_GlobalGW_IPPort_Setting(value.length() > 0 ? MyIPPort.Get_MyIPPort_Utility(value) : null);
                            }else if(name.equalsIgnoreCase("DefaultFTPIP")) {
                                FTPData.set_Default_FTP_IP_Setting(value);
                            }else if(name.equalsIgnoreCase("IPPort1") || name.equalsIgnoreCase("IPPort")) { //// 強制設定 IPPort1
                                // Accepts both IPPort, which WriteConfigFile writes, and IPPort1.
                                // In the test version, or with an empty value, the slot falls back
                                // to its default.
                                if (!IsTestVersion && value.length() > 0) {
                                    // One specific stored value is swapped for another fixed value
                                    // before parsing; the other slots do the same with their own
                                    // replacement.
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
                                // Numeric lines follow one pattern: an empty or unparsable value
                                // keeps the current number, an unparsable one is logged, and any
                                // parsed integer is accepted.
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
                                        // Out-of-range counts such as 7 or -1 are dropped
                                        // silently, keeping the previous value.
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
                                        // Values outside 0 to 12 are ignored silently; 1 is
                                        // accepted and falls through to the default layout of
                                        // GetShowDriverInfoByShowType.
                                        if(intShowType >= 0 && intShowType <= 12) {
                                            _ShowType = intShowType;
                                        }
                                    } catch(NumberFormatException ex) {
                                        LogMsg.Log("設定檔參數：" + name + "，參數值錯誤！", LogMsg.LogType.Error);
                                    }
                                }
                            }  else if(name.equalsIgnoreCase("Type5Call")) { //// ex. Type5Call=Title1,Title2
                                // The -1 limit keeps empty trailing parts, so Type5Call=A, sets A
                                // and an empty second title. A value without a comma, including
                                // the empty value WriteConfigFile writes when both titles are
                                // empty, changes nothing.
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
                                // Boolean.parseBoolean returns true only for true in any case; an
                                // empty or misspelled value sets false rather than keeping the
                                // current one.
                                _IsShowAddress = Boolean.parseBoolean(value);
                            } else if(name.equalsIgnoreCase("IsShowAPPMemo")) {
                                _IsShowAPPMemo = Boolean.parseBoolean(value);
                            } else if(name.equalsIgnoreCase("IsReservationButton") || name.equalsIgnoreCase("ReservationButton")) {
                                _IsReservationButton = Boolean.parseBoolean(value);
                            } else if(name.equalsIgnoreCase("IsKeyBackScreenLock")) {
                                _IsKeyBackScreenLock = Boolean.parseBoolean(value);
                            } else if(name.equalsIgnoreCase("IsShowSetupAll")) {
                                IsShowSetupAll = Boolean.parseBoolean(value);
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
                                // Sets both the current and the start-up flag, so the file decides
                                // the screen layout chosen after the read.
                                _IsAPPStartScreenPortrait = _IsScreenPortrait = Boolean.parseBoolean(value);
                            } else if(name.equalsIgnoreCase("IsScreenReverse")) {
                                _IsAPPStartScreenReverse = _IsScreenReverse = Boolean.parseBoolean(value);
                            } else if(name.equalsIgnoreCase("IsShowStation")) {
                                _IsShowStation = Boolean.parseBoolean(value);
                            }  else if(name.equalsIgnoreCase("StationCarShowType")) {
                                if(value.length() > 0) {
                                    try {
                                        final int intStationCarShowType = Integer.parseInt(value);
                                        if(intStationCarShowType >= 0 && intStationCarShowType <= 12) {
                                            _StationCarShowType = intStationCarShowType;
                                        }
                                    } catch(NumberFormatException ex) {
                                        LogMsg.Log("設定檔參數：" + name + "，參數值錯誤！", LogMsg.LogType.Error);
                                    }
                                }
                            } else if(name.equalsIgnoreCase("IsUsePrinterService") || name.equalsIgnoreCase("IsUsePrinter")) {
                                // Both the full name and the shorter IsUsePrinter are accepted;
                                // WriteConfigFile writes the full one.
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
                                        // Printer numbers are stored as parsed, with no range
                                        // check.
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

                    // Reaching here counts as success even if no line was recognised, for example
                    // for a file holding only # lines.
                    isReadOK = true;
                }

            } catch(IOException ex1) {
                // Read errors are swallowed above, so this catches failures such as closing the
                // reader; the message includes the exception text and asks the app to close.
                errorMsg2 = "讀取設定檔發生錯誤，" + ex1.getMessage() + "\r\n即將關閉程式！";
                isNeedCloseApp1 = true;
            } //// try {
        } else { //// 找不到設定檔案存放位置。
            // No writable folder means the file can be neither read nor created, so the app is
            // asked to close.
            isNeedCloseApp1 = true;
            errorMsg2 = "找不到存放設定檔的空間，\r\n無法讀取設定檔，\r\n即將關閉程式！";
        } //// if(isExistWritableMainFolder) {
    }


    //// 上個App版本早於 A20200401 時，以下機型強制使用新的預設字型與區塊大小。
    boolean is_LastAPPVersion_Before_A20200401_DeviceModel_Need_ForceUse_NewAdjust_DefaultFontSize = false;
    // The first case has no body and falls through to share the rule of the cases below; other
    // device types never get the forced reset.
    switch (_UseDeviceModel) {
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

    _Is_LastAPPVersion_Before_A20200401 = false; //// 只在第一次讀取設定時檢查。

    // LoadAllConfigAndValue parses these back with Boolean.parseBoolean and relies on this exact
    // order.
    return(new String[] {String.valueOf(isReadOK), String.valueOf(isNeedCloseApp1), errorMsg2});
} //// private static String[] ReadAppConfigFile() {
    // endregion

    /**
     * 寫入設定檔 IMEIValues.txt
     */
    public synchronized static Boolean WriteConfigFile() {
        // Synchronised on the class, so concurrent calls write one after another. The file is
        // rebuilt entirely from the live fields and overwritten. A setting changed only in memory
        // is lost unless this runs, and any line in the old file that is not written here
        // disappears.
        Boolean isSave = false;
        if (IsSaveReadConfig) {
            Ref<String> ref_App_Main_Folder_Path = new Ref<>("");
            if (PathUtility.IsAPP_Writable_Main_Folder(ref_App_Main_Folder_Path)) {
                try {
                    // The # header and footer lines read back as the name # and are ignored by the
                    // parser.
                    String strSave = "#\r\n";
                    strSave += "TTTitle=" + _TTTitle + "\r\n";
                    strSave += "TTTel=" + _TTTel + "\r\n";
                    strSave += "PhoneNum=" + _PhoneNum + "\r\n";

                    strSave += "ConnectSequence=" + _ConnectSequence + "\r\n";
                    // These two lines appear only when set; with the line missing, a later read
                    // leaves the gateway and FTP defaults untouched.
                    if (GlobalConfig.get_GlobalGW_IPPort_Setting() != null)
                        strSave += "GlobalGWIPPort=" + GlobalConfig.get_GlobalGW_IPPort_Setting().get_IPPort() + "\r\n";
                    if (FTPData.get_Default_FTP_IP_Setting().length() > 0)
                        strSave += "DefaultFTPIP=" + FTPData.get_Default_FTP_IP_Setting() + "\r\n";
                    // Slot 1 is written under IPPort, which the parser accepts alongside IPPort1;
                    // a null slot writes an empty value that reads back as the default.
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

                    // The two titles are joined with a comma so the parser's split recovers them;
                    // for example, titles A and B are written as Type5Call=A,B.
                    if (_Type5Call1.length() > 0 || _Type5Call2.length() > 0)
                        strSave += "Type5Call=" + _Type5Call1 + "," + _Type5Call2 + "\r\n";
                    else
                        strSave += "Type5Call=\r\n";

                    strSave += "ViewTxt=" + _ViewTxt + "\r\n";
                    strSave += "CallTxt=" + _CallTxt + "\r\n";
                    // Floats use String.valueOf, so 0.9f is written as 0.9 and parses back to the
                    // same float.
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
                    strSave += "IsShowSetupAll=" + String.valueOf(IsShowSetupAll) + "\r\n";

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
                    // Opening the stream truncates the old file before writing, and getBytes uses
                    // the platform default charset.
                    FileOutputStream output = new FileOutputStream(appConfigFilePath);
                    try {
                        output.write(strSave.getBytes());
                        output.flush();
                    } finally {
                        output.close();
                    }

                    Log.e("SaveConfig", "Done");
                    // Success is reported only after the write, flush and close have all
                    // completed; any IOException is logged and false is returned.
                    isSave = true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                    Log.e("SaveConfigError", ex.getMessage());
                }
            }

        }
        return isSave;
    }

    /**
     * 取得：DispatchInfo 物件
     */
    public static DispatchInfo get_DispatchInfo() {
        // Returns the cached object, which is null until Read_DispatchInfo finds a valid file or
        // set_DispatchInfo is called.
        return _DispatchInfoObj;
    }

    /**
     * 設定：DispatchInfo 物件(資料)，並儲存到檔案
     */
    public static void set_DispatchInfo(DispatchInfo dInfo) {
        // Memory changes before the file, so a failed save still leaves the new object visible;
        // passing null removes the stored file.
        _DispatchInfoObj = dInfo;
        Save_DispatchInfo(dInfo);
    }

    /**
     * 從 DIValue.adi 檔案，讀取 DispatchInfo 物件
     */
    private static Boolean Read_DispatchInfo() {
        // Skips the file when an object is already cached. A file is accepted only if its bytes,
        // read as UTF-8 text, are turned by KeyUtility into a DispatchInfo. An empty file, an
        // object of another type or any exception leaves the cache null and returns false.
        Boolean isReadOK = false;
        if (_DispatchInfoObj == null) {
            Ref<String> ref_APP_Value_Folder_Path = new Ref<>("");
            if (PathUtility.IsAPP_Writable_Value_Folder(ref_APP_Value_Folder_Path)) {
                String dispatchInfo_File_Path = ref_APP_Value_Folder_Path.getValue() + "/DIValue.adi";
                File dispatchInfo_File = new File(dispatchInfo_File_Path);

                if (dispatchInfo_File.exists()) {
                    try {
                        byte[] byteArr = FileUtility.fullyReadFileToBytes(dispatchInfo_File);

                        if (byteArr != null && byteArr.length > 0) {
                            String dispatchInfoBase64String = new String(byteArr, Charset.forName("UTF-8"));
                            Object decryptedObj = KeyUtility.DecryptObjByAES(dispatchInfoBase64String);

                            if (decryptedObj instanceof DispatchInfo) {
                                _DispatchInfoObj = (DispatchInfo) decryptedObj;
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
        // Under the lock, a non-null object is encrypted by KeyUtility to a string and written as
        // UTF-8, overwriting the file; null moves any existing file aside and deletes it. The
        // result is true when a writable value folder was found and no exception occurred.
        synchronized (_LockWriteDispatchInfoObj) {
            Boolean isSave = false;

            Ref<String> ref_APP_Value_Folder_Path = new Ref<>("");
            if (PathUtility.IsAPP_Writable_Value_Folder(ref_APP_Value_Folder_Path)) {
                try {
                    String dispatchInfo_File_Path = ref_APP_Value_Folder_Path.getValue() + "/DIValue.adi";

                    if (dInfo != null) {
                        String dispatchInfoBase64String = KeyUtility.EncryptObjByAES(dInfo);
                        byte[] byteArr = dispatchInfoBase64String.getBytes(Charset.forName("UTF-8"));

                        FileOutputStream output = new FileOutputStream(dispatchInfo_File_Path);
                        try {
                            output.write(byteArr);
                            output.flush();
                        } finally {
                            output.close();
                        }
                    } else {
                        File dispatchInfoFile = new File(dispatchInfo_File_Path);

                        if (dispatchInfoFile.exists()) {
                            // The file is first renamed with the current milliseconds appended,
                            // which frees the original path at once; the renamed copy is then
                            // deleted after a 200 ms pause.
                            File reName_DispatchInfo_File = new File(dispatchInfoFile.getAbsolutePath() + String.valueOf(System.currentTimeMillis()));
                            dispatchInfoFile.renameTo(reName_DispatchInfo_File);

                            // 等待1/5秒
                            Thread.sleep(200);

                            Boolean isDeleteOK = reName_DispatchInfo_File.delete();
                            Log.e("DEBUG_TEST", "刪除 Value 資料夾中，舊的「DIValue.adi」檔案 是否成功：" + isDeleteOK);
                        }
                    }

                    // Reached even when the delete returned false, or when no file existed, so a
                    // removal counts as done once the rename step ran without an exception.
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
        // Before any new index has been issued the code is 0, so this returns a one-character
        // string holding the NUL character rather than an empty string.
        String backgroundMsgIndexAlphabet = String.valueOf((char) (BackgroundMsgIndex));
        return backgroundMsgIndexAlphabet;
    }

    /**
     * 取得<新>【後端訊息】的「索引代號」文字 (A ~ Z 循環)
     */
    public static String GetNewCmdBackgroundMsgIndexAlphabet() {
        // Codes 0 and 90 both restart at 65, and any other code advances by one. The first call
        // gives A, a call after A gives B, and a call after Z gives A again.
        if (BackgroundMsgIndex != 90 && BackgroundMsgIndex != 0) // 沒大於Z字元
            BackgroundMsgIndex++;
        else // 目前已經是 Z，或尚未設定
            BackgroundMsgIndex = 65;
        return String.valueOf((char) (BackgroundMsgIndex));
    }
    public static boolean Read_Old_JobData_TXT_File()
    {
        // Migrates the older one-file history. Each non-empty line of JobData.txt becomes a job,
        // from JSON when it starts with { or from the old format otherwise, and is added to
        // JobRecord. When JobRecord then holds any job, all jobs are saved as single files, and
        // the old file is deleted only if that save succeeded.
        boolean isReadData = false;

        // 判斷是否要讀取「舊版」之已儲存的工作單資料...
        if (IsSaveReadJobls)
        {
            // 取得應用程式主資料夾路徑...
            String app_Main_Folder_Path = "";
            Ref<String> ref_App_Main_Folder_Path = new Ref<String>(app_Main_Folder_Path);
            if (PathUtility.IsAPP_Writable_Main_Folder(ref_App_Main_Folder_Path))
            {
                File jobData_TXT_File = null;

                try
                {
                    // 組合出「JobData.txt」檔案的實體路徑...
                    String jobData_TXT_FilePath = ref_App_Main_Folder_Path.getValue() + "/JobData.txt";
                    // 開啟檔案操作物件...
                    jobData_TXT_File = new File(jobData_TXT_FilePath);
                    // No old file means nothing to migrate and false is returned, so the caller
                    // reads the single files instead.
                    if (jobData_TXT_File.exists())
                    {
                        // 存放從檔案讀取出來的字串資料...
                        String strRead = "";
                        // 暫存從檔案讀取出來的字串資料...
                        StringBuilder sb = new StringBuilder();

                        // 檔案操作物件...
                        FileReader fr = null;
                        BufferedReader br = null;
                        try
                        {
                            // 開啟檔案操作物件，這裡使用FileReader來處理...
                            fr = new FileReader(jobData_TXT_File);
                            // 使用BufferedReader逐行讀取...
                            br = new BufferedReader(fr);

                            String line = null;
                            while ((line = br.readLine()) != null)
                            {
                                // 將讀取出來的字串資料做組合...
                                sb.append(line).append("\r\n");
                            }

                        } // try

                        catch (Exception e)
                        {

                        } // catch (Exception e)

                        finally
                        {
                            if (br != null)
                                br.close();
                            if (fr != null)
                                fr.close();

                        } // finally



                        // A read error part way is swallowed, so the lines read so far are still
                        // migrated.
                        if (sb.length() > 0)
                        {
                            // 將暫存資料轉存成字串...
                            strRead = sb.toString().trim();
                        } // if (sb.length() > 0)

                        // 判斷並去除「UTF-8檔案編碼」前後的異常字元...
                        final String UTF8_BOM = "\uFEFF";
                        if (strRead.startsWith(UTF8_BOM))
                        {
                            strRead = strRead.replace(UTF8_BOM, "");
                        } // if (strRead.startsWith(UTF8_BOM))

                        LogMsg.LogTest("開始解析【舊版程式】建立的「JobData.txt」檔案...");
                        //開啟秒錶機制...
                        StopWatch stopWatch = new StopWatch();
                        stopWatch.reset();
                        stopWatch.start();

                        // 先一行一行分解資料...
                        String[] strArray = strRead.split("\r\n");
                        // 再拆解多組工作單個別資訊...
                        for (String tempLineString : strArray)
                        {
                            // 先去除「前後空白」的字串...
                            String singleJobInfo = tempLineString.trim();

                            // 加入防呆...
                            if (singleJobInfo.length() > 0)
                            {
                                JobData jobData = null;

                                // 依「JSON」或「舊格式」解析工作單資料...
                                if (singleJobInfo.startsWith("{"))
                                    jobData = JobRecord.Get_JobData_By_Single_TXT_JSON(singleJobInfo);
                                else
                                    jobData = JobRecord.Get_JobData_By_Single_TXT_Old_Format(singleJobInfo);

                                if (jobData != null)
                                {
                                    JobRecord.Add_JobData(jobData);
                                } // if (jobData != null)

                            } // if (singleJobInfo.length() > 0)

                        } // for (String tempLineString : strArray)

                        stopWatch.stop();
                        LogMsg.LogTest("==================================================");
                        LogMsg.LogTest("解析【舊版程式】建立的「JobData.txt」檔案共耗費時間：" + stopWatch.toString());
                        LogMsg.LogTest("==================================================");

                        // The size counts every job JobRecord holds, not only those from this
                        // file, so jobs already present also make the result true.
                        if (JobRecord.Get_JobHashMap_Size() > 0)
                        {
                            isReadData = true;

                            // 全數儲存到「單獨檔案」內...
                            boolean isSave_Data = JobRecord.Save_All_Single_JobData_File();
                            if (isSave_Data)
                            {
                                // 刪除「舊版」的紀錄檔案...
                                try
                                {
                                    jobData_TXT_File.delete();
                                    LogMsg.LogTest("已刪除【舊版程式】建立的「JobData.txt」檔案...");
                                } // try

                                catch (Exception e)
                                {

                                } // catch (Exception e)

                            } // if (isSave_Data)

                        } // if (JobRecord.Get_JobHashMap_Size() > 0)
                    }

                }// try

                catch (IOException e)
                {
                    // An IOException reaching here, such as one from closing the reader, is
                    // logged, and the method returns what it has so far.
                    String messageTitle = "ReadJobList Error";
                    String messageText = e.getMessage();
                    Log.e(messageTitle, messageText);

                }

            } // if (PathUtility.IsAPP_Writable_Main_Folder(ref_App_Main_Folder_Path))

        } // if (IsSaveReadJobls)

        return isReadData;

    } // public static boolean Read_Old_JobData_TXT_File()

    public static synchronized void Save_Old_JobData_TXT_File(Context contexts)
    {
        // Returns at once unless _Is_Need_Save_Old_JobData_TXT_File is true. Otherwise it trims
        // JobRecord to 200 jobs, writes the rest to JobData.txt as one JSON line each, and
        // broadcasts GET_MSG.
        if (!_Is_Need_Save_Old_JobData_TXT_File)
            return;

        if (IsSaveReadJobls)
        {
            final int MAX_JOB_DATA = 200;

            // The false argument selects the order the trimming loop walks; each pass removes the
            // first removable job it meets in that order.
            LinkedHashMap<String, JobData> sorted_JobHashMap_ASC = JobRecord.Get_JobHashMap_Sorted(false);
            if (sorted_JobHashMap_ASC != null && sorted_JobHashMap_ASC.size() > 0)
            {
                // One time value is taken before trimming, so every job is judged against the same
                // moment.
                Calendar nowCalendar = Calendar.getInstance();

                // 超出「限制資料數」時，進行刪除...
                while (sorted_JobHashMap_ASC.size() > MAX_JOB_DATA)
                {
                    // 工作單代碼...
                    String jobKey_First = "";

                    for (JobData jobData_First : sorted_JobHashMap_ASC.values())
                    {
                        if (jobData_First != null)
                        {
                            String dispatchID_First = jobData_First.get_DispatchID();
                            String fleet_First = jobData_First.get_Fleet();
                            String callNo_First = jobData_First.get_CallNo();
                            String carNo_First = jobData_First.get_CarNo();

                            // 是否為「預約單」且「即將為執行單」，尚未接為執行單...
                            boolean isUnWork_ReservationOrder = false;

                            // 是否為「預約單」...
                            if (jobData_First.get_IsReservationOrder())
                            {
                                Calendar calendarReservationTime = jobData_First.get_ReservationTime_Calendar();
                                if (calendarReservationTime != null)
                                {
                                    // 「預約時間」已過...
                                    if (calendarReservationTime.compareTo(nowCalendar) < 0)
                                    {
                                        // 狀態已是「GTF」時，能清除該單...
                                        if (!jobData_First.get_JobStatus().equalsIgnoreCase("GTF"))
                                        {
                                            // 「預約時間」過後未滿24小時，保留該單...
                                            TimeUtility.MyTimeDuring myTimeDuring = TimeUtility.Get2TimeDuring(calendarReservationTime, nowCalendar);
                                            // A reservation whose time is still ahead is kept, and
                                            // one whose time passed at most 24 hours ago is kept
                                            // unless its status is GTF. For example, a reservation
                                            // 10 hours past with another status is kept, the same
                                            // one at 30 hours is removable, and a GTF reservation
                                            // is removable as soon as its time has passed.
                                            if (myTimeDuring.TotalHours <= 24)
                                                isUnWork_ReservationOrder = true;

                                        } // if (!jobData_First.get_JobStatus().equalsIgnoreCase("GTF"))

                                    } // if (calendarReservationTime.compareTo(nowCalendar) < 0)
                                    // 「預約時間」尚未到，保留該單。
                                    else
                                    {
                                        isUnWork_ReservationOrder = true;
                                    } // else

                                } // if (calendarReservationTime != null)

                            } // if (jobData_First.get_IsReservationOrder())

                            // 取第一筆可清除的工作單...
                            if (!isUnWork_ReservationOrder)
                            {
                                // The first removable job's key is rebuilt from its dispatch ID
                                // and driver fields, and both the sorted copy and JobRecord drop
                                // that key.
                                jobKey_First = JobWork.Get_JobKey_By_DispatchID_And_DriverInfo(dispatchID_First, fleet_First, callNo_First, carNo_First);
                                break;

                            } // if (!isUnWork_ReservationOrder)

                        } // if (jobData_First != null)

                    } // for (JobData jobData_First : sorted_JobHashMap_ASC.values())

                    if (jobKey_First.length() > 0)
                    {
                        sorted_JobHashMap_ASC.remove(jobKey_First);
                        JobRecord.Remove_JobData(jobKey_First);
                    } // if (jobKey_First.length() > 0)

                } // while (sorted_JobHashMap_ASC.size() > MAX_JOB_DATA)

                // 取得應用程式主資料夾路徑...
                String app_Main_Folder_Path = "";
                Ref<String> ref_App_Main_Folder_Path = new Ref<String>(app_Main_Folder_Path);
                if (PathUtility.IsAPP_Writable_Main_Folder(ref_App_Main_Folder_Path))
                {
                    try
                    {
                        StringBuilder sbJobData = new StringBuilder();

                        String value = "";
                        // Jobs are written in the sorted order as one JSON line each; a job whose
                        // JSON comes back empty is left out of the file but stays in memory.
                        for (Map.Entry<String, JobData> entry : sorted_JobHashMap_ASC.entrySet())
                        {
                            JobData jobData_Loop = entry.getValue();
                            if (jobData_Loop != null)
                            {
                                String singleJobInfo_JSON = JobRecord.Get_Single_TXT_JSON_By_JobData(jobData_Loop);
                                if (singleJobInfo_JSON.length() > 0)
                                {
                                    sbJobData.append(singleJobInfo_JSON + "\r\n");

                                } // if (singleJobInfo_JSON.length() > 0)

                            } // if (jobData_Loop != null)

                        } // for (Map.Entry<String,JobData> entry : sorted_JobHashMap_ASC.entrySet())

                        value = "";
                        if (sbJobData.length() > 0)
                        {
                            value = String.valueOf(sbJobData);
                        }

                        // 組合出「JobData.txt」檔案的實體路徑...
                        String jobData_FilePath = ref_App_Main_Folder_Path.getValue() + "/JobData.txt";
                        // 開啟檔案操作物件...
                        FileOutputStream output = new FileOutputStream(jobData_FilePath);
                        try
                        {
                            // Opening the stream replaced the old file, and getBytes uses the
                            // platform default charset.
                            output.write(value.getBytes());
                            output.flush();
                        }
                        finally
                        {
                            output.close();
                        }
                        String messageTitle = "SaveJobList";
                        String messageText = "Done";
                        Log.e(messageTitle, messageText);
                    }

                    catch (IOException e)
                    {
                        String messageTitle = "SaveJobList Error";
                        String messageText = e.getMessage();
                        Log.e(messageTitle, messageText);
                    }

                } // if (PathUtility.IsAPP_Writable_Main_Folder(ref_App_Main_Folder_Path))

                // 發送廣播訊息...
                Intent myIntent = new Intent(ShowHistoryActivity.GET_MSG);
                // The broadcast goes out whether or not the file write succeeded, so receivers are
                // notified even after a failed write.
                contexts.sendBroadcast(myIntent);

            } // if (sorted_JobHashMap_ASC != null && sorted_JobHashMap_ASC.size() > 0)

        } // if (IsSaveReadJobls)

    } // public static void Save_Old_JobData_TXT_File(Context context)
    /**
     * Same migration for MsgData.txt into MsgRecord: JSON or old-format lines, a single-file save,
     * then deletion of the old file only after that save succeeds. The result is true when
     * MsgRecord holds any message afterwards.
     */
    public static boolean Read_Old_MsgData_TXT_File()
    {
        boolean isReadData = false;

        // 判斷是否要讀取「舊版」之已儲存的訊息單資料...
        if (IsSaveReadMessagels)
        {
            // 取得應用程式主資料夾路徑...
            String app_Main_Folder_Path = "";
            Ref<String> ref_App_Main_Folder_Path = new Ref<String>(app_Main_Folder_Path);
            if (PathUtility.IsAPP_Writable_Main_Folder(ref_App_Main_Folder_Path))
            {
                File msgData_TXT_File = null;

                try
                {
                    // 組合出「MsgData.txt」檔案的實體路徑...
                    String msgData_TXT_FilePath = ref_App_Main_Folder_Path.getValue() + "/MsgData.txt";
                    // 開啟檔案操作物件...
                    msgData_TXT_File = new File(msgData_TXT_FilePath);
                    if (msgData_TXT_File.exists())
                    {
                        // 存放從檔案讀取出來的字串資料...
                        String strRead = "";
                        // 暫存從檔案讀取出來的字串資料...
                        StringBuilder sb = new StringBuilder();

                        // 檔案操作物件...
                        FileReader fr = null;
                        BufferedReader br = null;
                        try
                        {
                            // 開啟檔案操作物件，這裡使用FileReader來處理...
                            fr = new FileReader(msgData_TXT_File);
                            // 使用BufferedReader逐行讀取...
                            br = new BufferedReader(fr);

                            String line = null;
                            while ((line = br.readLine()) != null)
                            {
                                // 將讀取出來的字串資料做組合...
                                sb.append(line).append("\r\n");
                            }

                        } // try

                        catch (Exception e)
                        {

                        } // catch (Exception e)

                        finally
                        {
                            if (br != null)
                                br.close();
                            if (fr != null)
                                fr.close();

                        } // finally



                        if (sb.length() > 0)
                        {
                            // 將暫存資料轉存成字串...
                            strRead = sb.toString().trim();
                        } // if (sb.length() > 0)

                        // 判斷並去除「UTF-8檔案編碼」前後的異常字元...
                        final String UTF8_BOM = "\uFEFF";
                        if (strRead.startsWith(UTF8_BOM))
                        {
                            strRead = strRead.replace(UTF8_BOM, "");
                        } // if (strRead.startsWith(UTF8_BOM))

                        LogMsg.LogTest("開始解析【舊版程式】建立的「MsgData.txt」檔案...");
                        //開啟秒錶機制...
                        StopWatch stopWatch = new StopWatch();
                        stopWatch.reset();
                        stopWatch.start();

                        // 先一行一行分解資料...
                        String[] strArray = strRead.split("\r\n");
                        // 再拆解多組訊息單個別資訊...
                        for (String tempLineString : strArray)
                        {
                            // 先去除「前後空白」的字串...
                            String singleMsgInfo = tempLineString.trim();

                            // 加入防呆...
                            if (singleMsgInfo.length() > 0)
                            {
                                MsgData msgData = null;

                                // 依「JSON」或「舊格式」解析訊息單資料...
                                if (singleMsgInfo.startsWith("{"))
                                    msgData = MsgRecord.Get_MsgData_By_Single_TXT_JSON(singleMsgInfo);
                                else
                                    msgData = MsgRecord.Get_MsgData_By_Single_TXT_Old_Format(singleMsgInfo);

                                if (msgData != null)
                                {
                                    MsgRecord.Add_MsgData(msgData);
                                } // if (msgData != null)

                            } // if (singleMsgInfo.length() > 0)

                        } // for (String tempLineString : strArray)

                        stopWatch.stop();
                        LogMsg.LogTest("==================================================");
                        LogMsg.LogTest("解析【舊版程式】建立的「MsgData.txt」檔案共耗費時間：" + stopWatch.toString());
                        LogMsg.LogTest("==================================================");

                        // The check uses the sorted map's size, which also counts messages already
                        // in MsgRecord before this file was read.
                        LinkedHashMap<String, MsgData> msgHashMap = MsgRecord.Get_MsgHashMap_Sorted(false);
                        if (msgHashMap != null && msgHashMap.size() > 0)
                        {
                            isReadData = true;

                            // 全數儲存到「單獨檔案」內...
                            boolean isSave_Data = MsgRecord.Save_All_Single_MsgData_File();
                            // A failed single-file save leaves MsgData.txt in place for another
                            // attempt at the next start.
                            if (isSave_Data)
                            {
                                // 刪除「舊版」的紀錄檔案...
                                try
                                {
                                    msgData_TXT_File.delete();
                                    LogMsg.LogTest("已刪除【舊版程式】建立的「MsgData.txt」檔案...");
                                } // try

                                catch (Exception e)
                                {

                                } // catch (Exception e)

                            } // if (isSave_Data)

                        } // if (msgHashMap != null && msgHashMap.size() > 0)
                    }

                }// try

                catch (IOException e)
                {
                    String messageTitle = "ReadMessageList Error";
                    String messageText = e.getMessage();
                    Log.e(messageTitle, messageText);

                }

            } // if (PathUtility.IsAPP_Writable_Main_Folder(ref_App_Main_Folder_Path))

        } // if (IsSaveReadMessagels)

        return isReadData;

    } // public static boolean Read_Old_MsgData_TXT_File()

    /**
     * Works like the job version, except that a trimmed message is removed by its send time and
     * its single stored file is deleted too.
     */
    public static synchronized void Save_Old_MsgData_TXT_File(Context context)
    {
        if (!_Is_Need_Save_Old_MsgData_TXT_File)
            return;

        if (IsSaveReadMessagels)
        {
            // 最多儲存「200」張訊息單。
            final int MAX_MSG_DATA = 200;

            LinkedHashMap<String, MsgData> sorted_MsgHashMap_ASC = MsgRecord.Get_MsgHashMap_Sorted(false);
            if (sorted_MsgHashMap_ASC != null && sorted_MsgHashMap_ASC.size() > 0)
            {
                Calendar nowCalendar = Calendar.getInstance();

                // 超出「限制資料數」時，進行刪除...
                while (sorted_MsgHashMap_ASC.size() > MAX_MSG_DATA)
                {
                    // 訊息單代碼...
                    String messageKey_First = "";
                    MsgData msgData_First = null;

                    for (MsgData msgData_Loop : sorted_MsgHashMap_ASC.values())
                    {
                        if (msgData_Loop != null)
                        {
                            // 訊息發送時間...
                            String sendTime = msgData_Loop.get_MsgTime();

                            // 是否為「預約單」且「即將為執行單」，尚未接為執行單...
                            boolean isUnWork_ReservationOrder = false;

                            // 是否為「預約單」...
                            if (msgData_Loop.get_IsReservationOrder())
                            {
                                Calendar calendarReservationTime = msgData_Loop.get_ReservationTime_Calendar();
                                if (calendarReservationTime != null)
                                {
                                    // 「預約時間」已過...
                                    if (calendarReservationTime.compareTo(nowCalendar) < 0)
                                    {
                                        // 狀態已是「GTF」時，能清除該單...
                                        if (!msgData_Loop.get_Msg_Status().equalsIgnoreCase("GTF"))
                                        {
                                            // 「預約時間」過後未滿24小時，保留該單...
                                            TimeUtility.MyTimeDuring myTimeDuring = TimeUtility.Get2TimeDuring(calendarReservationTime, nowCalendar);
                                            if (myTimeDuring.TotalHours <= 24)
                                                isUnWork_ReservationOrder = true;

                                        } // if (!msgData_Loop.get_Msg_Status().equalsIgnoreCase("GTF"))

                                    } // if (calendarReservationTime.compareTo(nowCalendar) < 0)
                                    // 「預約時間」尚未到，保留該單。
                                    else
                                    {
                                        isUnWork_ReservationOrder = true;
                                    } // else

                                } // if (calendarReservationTime != null)

                            } // if (msgData_Loop.get_IsReservationOrder())

                            // 取第一筆可清除的訊息單...
                            if (!isUnWork_ReservationOrder)
                            {
                                // The message's send time is the key used to remove it from both
                                // the sorted copy and MsgRecord.
                                messageKey_First = sendTime;
                                msgData_First = msgData_Loop;
                                break;

                            } // if (!isUnWork_ReservationOrder)

                        } // if (msgData_Loop != null)

                    } // for (MsgData msgData_Loop : sorted_MsgHashMap_ASC.values())

                    if (messageKey_First.length() > 0)
                    {
                        sorted_MsgHashMap_ASC.remove(messageKey_First);
                        MsgRecord.Remove_MsgData(messageKey_First);

                        // 超出「限制資料數」時，除了清除記憶體內的資料單，也要清除儲存空間內的資料單...
                        if (msgData_First != null)
                        {
                            // Unlike the job trimming, the message trimming also deletes the
                            // message's single stored file.
                            MsgRecord.Delete_Single_MsgData(msgData_First);
                        } // if (msgData_First != null)

                    } // if (messageKey_First.length() > 0)

                } // while (sorted_MsgHashMap_ASC.size() > MAX_MSG_DATA)

                // 取得應用程式主資料夾路徑...
                String app_Main_Folder_Path = "";
                Ref<String> ref_App_Main_Folder_Path = new Ref<String>(app_Main_Folder_Path);
                if (PathUtility.IsAPP_Writable_Main_Folder(ref_App_Main_Folder_Path))
                {
                    try
                    {
                        StringBuilder sbMsgData = new StringBuilder();

                        String value = "";
                        for (Map.Entry<String, MsgData> entry : sorted_MsgHashMap_ASC.entrySet())
                        {
                            MsgData msgData_Loop = entry.getValue();
                            if (msgData_Loop != null)
                            {
                                String singleMsgInfo_JSON = MsgRecord.Get_Single_TXT_JSON_By_MsgData(msgData_Loop);
                                if (singleMsgInfo_JSON.length() > 0)
                                {
                                    sbMsgData.append(singleMsgInfo_JSON + "\r\n");

                                } // if (singleMsgInfo_JSON.length() > 0)

                            } // if (msgData_Loop != null)

                        } // for (Map.Entry<String,MsgData> entry : sorted_MsgHashMap_ASC.entrySet())

                        value = "";
                        if (sbMsgData.length() > 0)
                        {
                            value = String.valueOf(sbMsgData);
                        }

                        // 組合出「MsgData.txt」檔案的實體路徑...
                        String msgData_FilePath = ref_App_Main_Folder_Path.getValue() + "/MsgData.txt";
                        // 開啟檔案操作物件...
                        FileOutputStream output = new FileOutputStream(msgData_FilePath);
                        try
                        {
                            output.write(value.getBytes());
                            output.flush();
                        }
                        finally
                        {
                            output.close();
                        }
                        String messageTitle = "SaveMsgList";
                        String messageText = "Done";
                        Log.e(messageTitle, messageText);
                    }

                    catch (IOException e)
                    {
                        String messageTitle = "SaveMsgList Error";
                        String messageText = e.getMessage();
                        Log.e(messageTitle, messageText);
                    }

                } // if (PathUtility.IsAPP_Writable_Main_Folder(ref_App_Main_Folder_Path))

                // 發送廣播訊息...
                Intent myIntent = new Intent(ShowHistoryActivity.GET_MSG);
                // Receivers are notified even when the write failed.
                context.sendBroadcast(myIntent);

            } // if (sorted_MsgHashMap_ASC != null && sorted_MsgHashMap_ASC.size() > 0)

        } // if (IsSaveReadMessagels)

    } // public static void Save_Old_MsgData_TXT_File(Context context)
}

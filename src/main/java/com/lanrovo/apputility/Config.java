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

/**
 * All members are static and the class is abstract, so it acts as one shared store of settings for
 * the process.
 */
public abstract class Config {

    // For Android can found user screen's layout
    public enum MyScreenLayout {Normal_Portrait, Normal_Landscape, Large_Portrait, Large_Landscape};

    /**
     * Stays null until the first get_FTPData call fills it.
     */
    private static FTPData _FTPData;

    // 螢幕尺寸類別，對應 Configuration.SCREENLAYOUT_SIZE_*
    private static int _Device_ScreenLayout_Size = Configuration.SCREENLAYOUT_SIZE_NORMAL;
    private static MyScreenLayout _Device_MyScreenLayout = MyScreenLayout.Normal_Portrait;

    /**
     * Only LARGE and XLARGE count as large. SMALL, NORMAL and UNDEFINED all give false.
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

    /**
     * Returns Normal_Portrait until the field is changed.
     */
    public static MyScreenLayout Get_Device_MyScreenLayout(){ return _Device_MyScreenLayout; }

    /**
     * Fixed at true, so callers cannot turn it off through this class.
     */
    public static boolean get_IsUseNetWorkTTS(){ return true; }

    /**
     * Fixed at true, like get_IsUseNetWorkTTS.
     */
    public static boolean get_IsUseCustomizedDialogOrCustomizedDialogButton(){ return true; }

    /**
     *  是否為測試版本
     */
    public static boolean IsTestVersion = false;

    public static boolean IsSaveReadConfig = true;
    public static boolean IsSaveReadJobls = true;
    public static boolean IsSaveReadMessagels = true;
    public static boolean IsSaveReadLogs = true;

    /**
     * 是否要顯示所有的設定項目。<br>
     */
    public static boolean IsShowSetupAll = true;
    public static boolean IsShowUpdateVersionBTN = true;
    public static boolean IsShowUploadBTN = true;


    /**
     * Parsed once at class load from a fixed version string. It is the boundary that the flag
     * below refers to.
     */
    public static final Date _A20200401_APPVersionDate = FileVersionUtility.GetFileVersionDT("A2020.04.01.1");
    /**
     * 之前舊版本的最後一版，是否為A2020.04.01.1之前的版本。
     */
    private static boolean _Is_LastAPPVersion_Before_A20200401 = false;


    public static String _APPVersion = "A20XX.XX.XX.X";

    /**
     * 可用來表示行動裝置的機種、型號、平台等資訊用、分段符號建議為_(底線)。<br>
     */
    public static String _DeviceMachineType = "Android_NN_XXX";
    private static String _BBCVersion = "";

    // 設定版本字串時，一併重設版本相關的變數
    public static void set_BBCVersion(String bbcVersion){
        _BBCVersion = bbcVersion;
        FileVersionUtility.ResetVersionMemberVariables(bbcVersion);
    }

    // 依 SharedPreferences 內的車隊英文代號組成目錄名稱，沒有代號時傳回空字串
    public static String get_Fleet_DirectoryName_By_SPF_Fleet(){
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
        if (_FTPData == null) {
            // Reads the stored field directly rather than calling get_SPF_GlobalData().
            GlobalData data = _SPF_GlobalData;
            if (data != null) {
                _FTPData = data.get_FTPData();
            }
            // Falls back to the old default both when there is no GlobalData and when GlobalData
            // holds no FTP settings.
            if (_FTPData == null) {
                _FTPData = FTPData.get_Old_Config_Default_FTPData();
            }
        }
        return _FTPData;
    }

    private static String _FTP_Android_Dir = "Android";
    public static String get_FTP_Android_Dir(){ return _FTP_Android_Dir; }

    public static String get_APPConfig_FileName(){ return "IMEIValues.txt"; }

    public static String get_JobData_TXT_FileName(){ return "JobData.txt"; }

    public static String get_MsgData_FileName(){ return "MsgData.txt"; }

    public static String get_DispatchInfo_FileName(){ return "DIValue.adi"; }

    /**
     * This flag and _IsLoadOK return to false only through ReInitStaticVariable in this class.
     */
    private static boolean _IsFirstReadAppConfigOKSetMemberVariableOK = false;




    private static boolean _IsLoadOK = false;

    /**
     * Clears only the two load flags. Cached values such as _FTPData, _Login_PhoneNum and the
     * SharedPreferences fields keep their contents.
     */
    public static void ReInitStaticVariable(){
        _IsFirstReadAppConfigOKSetMemberVariableOK = false;
        _IsLoadOK = false;
    }

    private static DeviceModel _UseDeviceModel = DeviceModel.Others;

    public static DeviceModel get_UseDeviceModel(){ return _UseDeviceModel; }

    private static String _Login_PhoneNum = "";
    private static String _Login_IMEI = "";

    // 尚未取得登入門號時才去檢查
    public static String get_Login_PhoneNum(){
        if (_Login_PhoneNum.length() == 0) {
            _Login_PhoneNum = Check_Login_PhoneNum();
        }
        return _Login_PhoneNum;
    }

    private static Context _Context = null;


    private static SharedPreferences pref = null;
    private static SharedPreferences.Editor editor = null;
    /**
     * All writes through pref and editor are meant to synchronize on this one object.
     */
    private static Object _Lock_Save_SharedPreferences_Obj = new Object();

    // 以下是需要存入 SharedPreferences 的設定
    private static String _SPF_DifferentAPPVersion= "";
    private static String _SPF_DifferentAPPVersion_SaveTime = "";
    private static GlobalData _SPF_GlobalData = null;
    private static String _SPF_SvrIPV4 = "";
    // 取得新的Server IPV4 的時間
    private static Calendar _SPF_GetNewIPTime_Calendar = null;
    // 與Server 配對的門號
    private static String _SPF_ServerMatchPhoneNum = "";
    // 與Server 配對的IMEI
    private static String _SPF_ServerMatchIMEI = "";
    private static String _SPF_NewID = "";
    private static Calendar _SPF_CancelUpdateTime_Calendar = null;

    private static String _SPF_ClientOrderID = "";
    private static CallerConfig _CallerConfig = null;
    private static boolean _IsForceShow_3DotMenu_Button = false;
    // 是否要顯示預估車資
    private static boolean _IsShow_EstimateFare_Area = false;
    // 是否要使用Center 的CallerConfig
    private static boolean _IsUseCenter_CallerConfig = false;



    private static String _DefaultTTTitle = "";
    private static String _DefaultTTTel = "";
    private static String _DefaultPhoneNum = "";
    private static int _DefaultConnectCheckTime = 90;
    private static int _DefaultDispatchTimeout = 50;
    private static int _DefaultHeartbeatTime = 70;
    private static String _DefaultType5Call1 = "";
    private static String _DefaultType5Call2 = "";
    private static String _DefaultViewTxt = "";
    private static String _DefaultCallTxt = "";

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

    private static float _DefaultAllOtherFontSize = 1f;
    private static float _DefaultMyDialogFontSize = 1f;
    private static float _DefaultMainAddressAreaSize = 1f;
    private static float _DefaultMainAPPMemoAreaSize = 1f;
    private static float _DefaultMainFastCallAreaSize = 1f;
    private static float _DefaultMainNormalCallAreaSize = 1f;
    private static float _DefaultMainSetupAreaSize = 1f;
    private static int _DefaultFastCallButtonQuantity = 6;
    private static int _DefaultLowBrightnessTime = 0;

    private static boolean _DefaultIsUsePrinterService = false;
    private static boolean _DefaultIsPrintCusLogo = false;
    private static boolean _DefaultIsAutoPrintResult = true;
    private static boolean _DefaultIsPrinterTextBold = false;
    private static int _DefaultPrinterWidthLevel = 1;
    private static int _DefaultPrinterHeightLevel = 1;
    private static int _DefaultPrinterTextAlign = 0;
    private static int _DefaultPrinterEncodingType = 0;
    private static int _DefaultPrinterLineFeedCount = 1;

    private static String _TTTitle = "";
    private static String _TTTel = "";
    private static String _PhoneNum = "";

    // 連線順序
    private static String _ConnectSequence = "";
    private static int _DefaultServerPort1 = 0;
    private static int _DefaultServerPort2 = 0;
    private static int _DefaultServerPort3 = 0;
    private static int _DefaultServerPort4 = 0;

    private static MyIPPort _CallerGW_MyIPPort1 = null;
    private static MyIPPort _CallerGW_MyIPPort2 = null;
    private static MyIPPort _CallerGW_MyIPPort3 = null;
    private static MyIPPort _CallerGW_MyIPPort4 = null;

    /**
     * These current values copy the defaults at class load, so each default must stay declared
     * above its copy; Java rejects a static initializer that reads a later-declared static field
     * by simple name.
     */
    private static int _ConnectCheckTime = _DefaultConnectCheckTime;
    private static int _DispatchTimeout = _DefaultDispatchTimeout;
    private static int _HeartbeatTime = _DefaultHeartbeatTime;
    private static String _Type5Call1 = _DefaultType5Call1;
    private static String _Type5Call2 = _DefaultType5Call2;
    private static String _ViewTxt = _DefaultViewTxt;
    private static String _CallTxt = _DefaultCallTxt;

    private static boolean _IsScreenPortrait = _DefaultIsScreenPortrait;
    /**
     * The APP-start copies begin equal to the current screen settings. Keep this pair and
     * _IsAPPStartScreenReverse in step with their defaults.
     */
    private static boolean _IsAPPStartScreenPortrait = _DefaultIsScreenPortrait;
    private static boolean _IsScreenReverse = _DefaultIsScreenReverse;
    private static boolean _IsAPPStartScreenReverse = _DefaultIsScreenReverse;
    private static boolean _IsShowAddress = _DefaultIsShowAddress;
    private static boolean _IsShowAPPMemo = _DefaultIsShowAPPMemo;
    private static boolean _IsReservationButton = _DefaultIsReservationButton;
    private static boolean _IsKeyBackScreenLock = _DefaultIsKeyBackScreenLock;
    private static int _LowBrightnessTime = _DefaultLowBrightnessTime;
    private static boolean _IsConfirmCall = _DefaultIsConfirmCall;
    private static boolean _IsAutoAccept = _DefaultIsAutoAccept;
    private static boolean _IsAutoSearchMore = _DefaultIsAutoSearchMore;
    private static boolean _IsDispatchResultSingleLine = _DefaultIsDispatchResultSingleLine;
    private static boolean _IsOnlyOneCar = _DefaultIsOnlyOneCar;
    private static boolean _IsCustTELEnable = _DefaultIsCustTELEnable;
    private static boolean _IsCloseNetwork = _DefaultIsCloseNetwork;
    private static boolean _IsUseTTS = _DefaultIsUseTTS;

    private static float _AllOtherFontSize = _DefaultAllOtherFontSize;

    private static float _MyDialogFontSize = _DefaultMyDialogFontSize;
    private static float _MainAddressAreaSize = _DefaultMainAddressAreaSize;
    private static float _MainAPPMemoAreaSize = _DefaultMainAPPMemoAreaSize;
    private static float _MainFastCallAreaSize = _DefaultMainFastCallAreaSize;
    private static float _MainNormalCallAreaSize = _DefaultMainNormalCallAreaSize;
    private static float _MainSetupAreaSize = _DefaultMainSetupAreaSize;

    private static int _FastCallButtonQuantity = _DefaultFastCallButtonQuantity;

    private static int _ShowType = 1;
    private static boolean _IsShowStation = _DefaultIsShowStation;
    private static int _StationCarShowType = 12;
    private static boolean _IsUsePrinterService = _DefaultIsUsePrinterService;
    private static boolean _IsPrintCusLogo = _DefaultIsPrintCusLogo;
    private static boolean _IsAutoPrintResult = _DefaultIsAutoPrintResult;
    private static boolean _IsPrinterTextBold = _DefaultIsPrinterTextBold;//是否粗體列印
    private static int _PrinterWidthLevel = _DefaultPrinterWidthLevel;
    private static int _PrinterHeightLevel = _DefaultPrinterHeightLevel;
    private static int _PrinterTextAlign = _DefaultPrinterTextAlign; //對齊方式
    private static int _PrinterEncodingType = _DefaultPrinterEncodingType;//編碼格式
    private static int _PrinterLineFeedCount = _DefaultPrinterLineFeedCount;//換行次數

    private static  DispatchInfo _DispatchInfoObj = null;
    private static Object _LockWriteDispatchInfoObj = new Object();


    // Socket 部分開始
    public static String ConnectUsingNetWork = "";
    // Socket 用
    public static boolean Connected = false;
    // Socket 用
    public static Socket ClientSocket = null;

    public static int SearchTimes = 0;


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
     * Must stay declared above MsgIndex, whose initializer reads it.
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
     * MsgIndex takes the int value of BackgroundMsgIndex once at class load, which is 0. Later
     * changes to either field do not reach the other.
     */
    public static int MsgIndex = BackgroundMsgIndex;

    private static boolean _Is_Need_Save_Old_JobData_TXT_File = false;

    private static boolean _Is_Need_Save_Old_MsgData_TXT_File = false;


}

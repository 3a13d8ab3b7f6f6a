package com.lanrovo.apputility;

import com.lanrovo.gtkcenterglobal.GlobalData;
import com.lanrovo.myclass.DeviceModel;
import com.lanrovo.myclass.MyIPPort;
import com.lanrovo.myclass.Ref;

/**
 * Process-wide settings held in static fields. Nothing here is synchronized, so callers must keep
 * reads and writes on a consistent thread.
 */
public abstract class Config {

    private static DeviceModel _UseDeviceModel;
    private static boolean _IsUseCenter_CallerConfig;

    private static boolean _DefaultIsScreenPortrait;

    private static float _DefaultAllOtherFontSize;
    private static float _DefaultMyDialogFontSize;
    private static float _DefaultMainAddressAreaSize;
    private static float _DefaultMainAPPMemoAreaSize;
    private static float _DefaultMainFastCallAreaSize;
    private static float _DefaultMainNormalCallAreaSize;
    private static float _DefaultMainSetupAreaSize;

    public static boolean get_IsUseCenter_CallerConfig() {
        return _IsUseCenter_CallerConfig;
    }

    /**
     * Picks the default orientation and size scales for the device model, then copies them into
     * the current values, discarding any user changes. A null _UseDeviceModel makes the switch
     * throw NullPointerException.
     */
    private static void ResetConfigDefaultValueByDeviceModel(boolean isPad, Ref refScreenInches) {
        // Cases that set only orientation leave every _Default size as it was: 0.0f before any
        // earlier assignment, or the previous call's values.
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
            // Same as the group above except the normal-call area (0.8f) and the setup area
            // (1.0f).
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
            default:
                // Unlisted models go by form factor: pads start in landscape, everything else in
                // portrait.
                if(isPad) {
                    _DefaultIsScreenPortrait = false;
                }
                else {
                    _DefaultIsScreenPortrait = true;
                }
                break;
        }

        // Runs after the model switch, so a small screen overrides the model's sizes. For example,
        // 3.5 gives all 0.9f, while 4.0, 0.0 or a negative value keeps the model's sizes. The
        // value must be a Double: another type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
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

        // Sets the current orientation and the start orientation together. In this class
        // _IsAPPStartScreenPortrait is written only here.
        _IsAPPStartScreenPortrait = _IsScreenPortrait = _DefaultIsScreenPortrait;

        _AllOtherFontSize = _DefaultAllOtherFontSize;
        _MyDialogFontSize = _DefaultMyDialogFontSize;
        _MainAddressAreaSize = _DefaultMainAddressAreaSize;
        _MainAPPMemoAreaSize = _DefaultMainAPPMemoAreaSize;
        _MainFastCallAreaSize = _DefaultMainFastCallAreaSize;
        _MainNormalCallAreaSize = _DefaultMainNormalCallAreaSize;
        _MainSetupAreaSize = _DefaultMainSetupAreaSize;
    }



    private static String _TTTitle;

    public static String get_TTTitle() { return _TTTitle; }
    public static void set_TTTitle(String ttTitle) { _TTTitle = ttTitle; }


    private static String _TTTel;

    public static String get_TTTel() { return _TTTel; }
    public static void set_TTTel(String ttTel) { _TTTel = ttTel; }


    private static String _PhoneNum;  //車機電話碼

    public static String get_PhoneNum() { return _PhoneNum; }
    public static void set_PhoneNum(String phoneNum) { _PhoneNum = phoneNum; }


    private static String _ConnectSequence;

    public static String get_ConnectSequence() { return _ConnectSequence; }
    public static void set_ConnectSequence(String connectSequence) { _ConnectSequence = connectSequence; }



    /**
     * True when at least one of the four gateway slots parsed without error and has a port above
     * 0. Going through the getters fills any empty slot with the default first.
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
     * Returns false for null globalData, or when the fleet code or server IPv4 is empty, and then
     * leaves the slots untouched. Each get_* string must be non-null, since length() is called on
     * it.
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

                // A slot with an empty IP also gets an empty port, so a port is never kept without
                // its IP. isUseDefaultIPPort is false, so an empty slot is built from ("", "") and
                // not from the default.
                Config.Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum.IPPort1, globalData_IP1, globalData_IP1.length() > 0 ? globalData_Port1 : "", false);
                Config.Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum.IPPort2, globalData_IP2, globalData_IP2.length() > 0 ? globalData_Port2 : "", false);
                Config.Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum.IPPort3, globalData_IP3, globalData_IP3.length() > 0 ? globalData_Port3 : "", false);
                Config.Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum.IPPort4, globalData_IP4, globalData_IP4.length() > 0 ? globalData_Port4 : "", false);

                // Re-checks all four slots, so true needs at least one usable IP/port from this
                // globalData.
                is_Config_CallerGW_IPPort_OK = Config.Check_Config_CallerGW_IPPort_IsOK();
            }
        }

        return is_Config_CallerGW_IPPort_OK;
    }


    private static int _DefaultServerPort1;
    private static int _DefaultServerPort2;
    private static int _DefaultServerPort3;
    private static int _DefaultServerPort4;

    /**
     * Builds the fallback for one slot. The same value is used by the lazy getters and by the
     * setters when defaults are requested.
     */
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
     * Replaces one slot. The default is used only when both ip and port are empty and
     * isUseDefaultIPPort is true. Otherwise the pair is parsed as given, even if empty. Null ip or
     * port throws NullPointerException.
     */
    public static void Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum callerGWIPPortEnum, String ip, String port, boolean isUseDefaultIPPort) {
        switch (callerGWIPPortEnum) {
            case IPPort1:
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
     * Same as the overload above, but the slot comes from a single string parsed by the
     * one-argument Get_MyIPPort_Utility. Empty input with isUseDefaultIPPort true selects the
     * default, and null throws NullPointerException.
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


    private static MyIPPort _CallerGW_MyIPPort1;

    /**
     * Lazily fills the slot with the default on first read. A slot is null only until the first
     * get or set.
     */
    public static MyIPPort get_CallerGW_MyIPPort1() {
        if(_CallerGW_MyIPPort1 == null) {
            _CallerGW_MyIPPort1 = Get_Default_CallerGW_IPPort(MyIPPort.CallerGWIPPortEnum.IPPort1);
        }

        return _CallerGW_MyIPPort1;
    }


    private static MyIPPort _CallerGW_MyIPPort2;

    public static MyIPPort get_CallerGW_MyIPPort2() {
        if(_CallerGW_MyIPPort2 == null) {
            _CallerGW_MyIPPort2 = Get_Default_CallerGW_IPPort(MyIPPort.CallerGWIPPortEnum.IPPort2);
        }
        return _CallerGW_MyIPPort2;
    }


    private static MyIPPort _CallerGW_MyIPPort3;

    public static MyIPPort get_CallerGW_MyIPPort3() {
        if(_CallerGW_MyIPPort3 == null) {
            _CallerGW_MyIPPort3 = Get_Default_CallerGW_IPPort(MyIPPort.CallerGWIPPortEnum.IPPort3);
        }
        return _CallerGW_MyIPPort3;
    }


    private static MyIPPort _CallerGW_MyIPPort4;

    public static MyIPPort get_CallerGW_MyIPPort4() {
        if(_CallerGW_MyIPPort4 == null) {
            _CallerGW_MyIPPort4 = Get_Default_CallerGW_IPPort(MyIPPort.CallerGWIPPortEnum.IPPort4);
        }
        return _CallerGW_MyIPPort4;
    }


    private static int _ConnectCheckTime;

    public static int get_ConnectCheckTime() { return _ConnectCheckTime; }
    public static void set_ConnectCheckTime(int intConnectCheckTime) { _ConnectCheckTime = intConnectCheckTime; }


    private static int _DispatchTimeout;

    public static int get_DispatchTimeout() { return _DispatchTimeout; }
    public static void set_DispatchTimeout(int intDispatchTimeout) { _DispatchTimeout = intDispatchTimeout; }


    private static int _HeartbeatTime;

    public static int get_HeartbeatTime() { return _HeartbeatTime; }
    public static void set_HeartbeatTime(int intHeartbeatTime) { _HeartbeatTime = intHeartbeatTime; }


    private static String _Type5Call1;

    public static String get_Type5Call1() { return _Type5Call1; }
    public static void set_Type5Call1(String type5Call1) { _Type5Call1 = type5Call1; }


    private static String _Type5Call2;

    public static String get_Type5Call2() { return _Type5Call2; }
    public static void set_Type5Call2(String type5Call2) { _Type5Call2 = type5Call2; }


    private static String _ViewTxt;

    public static String get_ViewTxt() { return _ViewTxt; }
    public static void set_ViewTxt(String viewTxt) { _ViewTxt = viewTxt; }


    private static String _CallTxt;

    public static String get_CallTxt() { return _CallTxt; }
    public static void set_CallTxt(String callTxt) { _CallTxt = callTxt; }


    /**
     * Current orientation. It starts from _DefaultIsScreenPortrait on reset and may later differ
     * from _IsAPPStartScreenPortrait through the setter.
     */
    private static boolean _IsScreenPortrait;

    public static boolean get_IsScreenPortrait() { return _IsScreenPortrait; }
    public static void set_IsScreenPortrait(boolean isScreenPortrait) { _IsScreenPortrait = isScreenPortrait; }


    /**
     * Has no setter, so it keeps the orientation chosen by the last reset while _IsScreenPortrait
     * changes.
     */
    private static boolean _IsAPPStartScreenPortrait;

    public static boolean get_IsAPPStartScreenPortrait() { return _IsAPPStartScreenPortrait; }


    private static boolean _IsScreenReverse;

    public static boolean get_IsScreenReverse() { return _IsScreenReverse; }
    public static void set_IsScreenReverse(boolean isScreenReverse) { _IsScreenReverse = isScreenReverse; }



    private static boolean _IsAPPStartScreenReverse;

    public static boolean get_IsAPPStartScreenReverse() { return _IsAPPStartScreenReverse; }


    private static boolean _IsShowAddress;

    public static boolean get_IsShowAddress() { return _IsShowAddress; }
    public static void set_IsShowAddress(boolean isShowAddress) { _IsShowAddress = isShowAddress; }


    private static boolean _IsShowAPPMemo;

    public static boolean get_IsShowAPPMemo() { return _IsShowAPPMemo; }
    public static void set_IsShowAPPMemo(boolean isShowAPPMemo) { _IsShowAPPMemo = isShowAPPMemo; }


    private static boolean _IsReservationButton;

    public static boolean get_IsReservationButton() { return _IsReservationButton; }
    public static void set_IsReservationButton(boolean isReservationButton) { _IsReservationButton = isReservationButton; }


    private static boolean _IsKeyBackScreenLock;

    public static boolean get_IsKeyBackScreenLock() { return _IsKeyBackScreenLock; }
    public static void set_IsKeyBackScreenLock(boolean isKeyBackScreenLock) { _IsKeyBackScreenLock = isKeyBackScreenLock; }


    private static int _LowBrightnessTime;

    public static int get_LowBrightnessTime() { return _LowBrightnessTime; }
    public static void set_LowBrightnessTime(int lowBrightnessTime) { _LowBrightnessTime = lowBrightnessTime; }


    private static boolean _IsConfirmCall;

    public static boolean get_IsConfirmCall() { return _IsConfirmCall; }
    public static void set_IsConfirmCall(boolean isConfirmFastCall) { _IsConfirmCall = isConfirmFastCall; }


    /**
     * Current scales, overwritten from the _Default values on every reset.
     */
    private static float _AllOtherFontSize;
    private static float _MyDialogFontSize;

    private static float _MainAddressAreaSize;
    private static float _MainAPPMemoAreaSize;
    private static float _MainFastCallAreaSize;
    private static float _MainNormalCallAreaSize;
    private static float _MainSetupAreaSize;
}

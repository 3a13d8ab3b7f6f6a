package com.lanrovo.apputility;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import com.lanrovo.gtkcenterglobal.GlobalData;
import com.lanrovo.myclass.FTPData;
import com.lanrovo.myutility.LogMsg;
import com.lanrovo.myutility.TimeUtility;
import java.util.Calendar;

/**
 * Holds the caller app's settings as static state. Some values are cached from the private
 * "CallerSPF" preferences file and written back through one shared editor. Others are flags copied
 * from the most recent CallerConfig.
 */
public abstract class Config {
    /**
     * Every write to the shared editor goes through this one lock, so puts from different threads
     * are not mixed into the same apply().
     */
    private static Object             _Lock_Save_SharedPreferences_Obj      = new Object();
    private static String             _SPF_DifferentAPPVersion;
    private static String             _SPF_DifferentAPPVersion_SaveTime;
    private static GlobalData         _SPF_GlobalData;
    private static String             _SPF_SvrIPV4;
    private static Calendar           _SPF_GetNewIPTime_Calendar;
    private static String             _SPF_ServerMatchPhoneNum              = "";
    private static String             _SPF_ServerMatchIMEI                  = "";
    private static String             _SPF_NewID                            = "";
    private static Calendar           _SPF_CancelUpdateTime_Calendar;
    private static String             _SPF_ClientOrderID                    = "";

    private static CallerConfig _CallerConfig;
    private static boolean _IsForceShow_3DotMenu_Button;
    private static boolean _IsShow_EstimateFare_Area;
    private static boolean _IsUseCenter_CallerConfig;
    private static boolean _IsKeyBackScreenLock;
    private static int _LowBrightnessTime;
    private static boolean _IsConfirmCall;
    private static boolean _IsAutoAccept;
    private static boolean _IsAutoSearchMore;
    private static boolean _IsDispatchResultSingleLine;
    private static boolean _IsOnlyOneCar;
    private static boolean _IsCustTELEnable;
    private static int _FastCallButtonQuantity;
    private static int _ShowType;
    private static int _StationCarShowType;

    private static SharedPreferences pref;
    private static SharedPreferences.Editor editor;

    /**
     * This is the only place pref and editor are assigned. Until it has run with a non-null
     * Context, every Save_ method below only logs "editor == null", while the setters still change
     * the in-memory value.
     */
    private static void ReadSharedPreferences(Context pContext)
    {
        if(pContext != null)
        {
            try
            {
                pref   = pContext.getSharedPreferences("CallerSPF",Context.MODE_PRIVATE);
                editor = pref.edit();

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

                _SPF_GlobalData = saveSPF_GlobalData;

                _SPF_SvrIPV4 = spfSvrIPV4;

                // From here to the end of the try block, a value is loaded from storage only while
                // its cached copy is still unset (null Calendar or empty string). A value set
                // earlier in this process therefore survives a re-read. The GlobalData, SvrIPV4
                // and DiffAPPVer fields above are always overwritten from storage.
                if(_SPF_GetNewIPTime_Calendar == null)
                {
                    String strGetNewIPTime = pref.getString("GetNewIPTime", "");

                    // An empty stored string means no time was saved, and it maps to null rather
                    // than a parsed Calendar. Both time keys are written and read with the same
                    // yyyyMMddHHmmssSSS pattern.
                    if(strGetNewIPTime.length() > 0)
                    {
                        Calendar calendar_GetNewIPTime = TimeUtility.Get_Calendar_By_TimeString(strGetNewIPTime, TimeUtility.SDFType.yyyyMMddHHmmssSSS);

                        _SPF_GetNewIPTime_Calendar = calendar_GetNewIPTime;
                    }
                    else
                    {
                        _SPF_GetNewIPTime_Calendar = null;
                    }
                }

                // Both a stored empty string and a missing key give "". The cache then stays
                // empty, and the next read checks storage again.
                if(_SPF_ServerMatchPhoneNum.equals(""))
                {
                    String serverMatchPhoneNum = pref.getString("ServerMatchPhoneNum", "");

                    _SPF_ServerMatchPhoneNum = serverMatchPhoneNum;
                }

                if(_SPF_ServerMatchIMEI.equals(""))
                {
                    // The key "ServerMathIMEI" must match the key written in
                    // Save_SharedPreferences_ServerMatchIMEI character for character. Changing
                    // either one alone makes the stored value unreadable.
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
                LogMsg.LogException(pE, "讀取 SharedPreferences 內存紀錄值，發生例外錯誤！");
            }
        }
        else
        {
            LogMsg.LogProgramError("Context 為 Null 值，無法讀取 SharedPreferences 內存紀錄值！");
        }
    }

    public static void Save_SharedPreferences_GlobalData(GlobalData pSaveSPF_GlobalData)
    {
        try
        {
            synchronized (_Lock_Save_SharedPreferences_Obj)
            {
                if(editor != null)
                {
                    // A null argument writes nothing and leaves the cached GlobalData as it was.
                    // The success line is logged in either case.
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

                        // A missing FTPData is stored as "". On the next read, "" is handed to
                        // set_FTPData_By_JSON_Strin, which builds the FTPData.
                        if(ftpData != null)
                        {
                            saveJSON = ftpData.get_FTPData_To_JSON_String();
                        }

                        editor.putString("FTPDataJSON", saveJSON);
                        // apply() hands the write to the platform asynchronously and reports no
                        // result, so no error from the disk write reaches the catch block below.
                        editor.apply();

                        // The cache keeps the caller's object, so later changes the caller makes
                        // to it show up in get_SPF_GlobalData without being saved.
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

    private static void Save_SharedPreferences_AppInfo(String pNewAPPVersion,String pNewAPPVersionSaveTime)
    {
        try
        {
            synchronized (_Lock_Save_SharedPreferences_Obj)
            {
                if(editor != null)
                {
                    // The cache holds trimmed values while storage gets the untrimmed ones.
                    // ReadSharedPreferences trims on load, so both agree after a reload.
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
     * Only FleetCode and Fleet are written to storage. The cached GlobalData is not touched, so
     * get_SPF_GlobalData shows these values only after ReadSharedPreferences runs again.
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
        return _SPF_GlobalData;
    }

    /**
     * This writes the same "SvrIPV4" key that Save_SharedPreferences_GlobalData writes, so
     * whichever save runs last decides the stored value. The cached GlobalData's SvrIPV4 is not
     * updated here.
     */
    public static void set_SPF_SvrIPV4(String pSPF_SvrIPV4)
    {
        _SPF_SvrIPV4 = pSPF_SvrIPV4;

        Save_SharedPreferences_SvrIPV4(pSPF_SvrIPV4);
    }

    public static Calendar get_SPF_GetNewIPTime_Calendar()
    {
        if(_SPF_GetNewIPTime_Calendar != null)
        {
            // A clone is returned so callers cannot move the cached time by modifying the returned
            // Calendar. When nothing is cached, null is returned.
            return (Calendar) _SPF_GetNewIPTime_Calendar.clone();
        }
        else
        {
            return _SPF_GetNewIPTime_Calendar;
        }
    }

    /**
     * The caller's Calendar itself is cached, not a copy. Mutating it afterwards changes the
     * in-memory value but not the saved string.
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

    public static void set_SPF_ServerMatchPhoneNum(String pSPF_ServerMatchPhoneNum)
    {
        // The cache is updated before the save is attempted, so it changes even when saving is
        // skipped or fails.
        _SPF_ServerMatchPhoneNum = pSPF_ServerMatchPhoneNum;

        Save_SharedPreferences_ServerMatchPhoneNum(pSPF_ServerMatchPhoneNum);
        // Runs after the save attempt and receives the same value.
        set_Login_PhoneNum(pSPF_ServerMatchPhoneNum);
    }

    public static String get_SPF_ServerMatchIMEI()
    {
        return _SPF_ServerMatchIMEI;
    }

    public static void set_SPF_ServerMatchIMEI(String pSPF_ServerMatchIMEI)
    {
        // As with the phone number, the cache changes first, then the save is attempted, then
        // set_Login_IMEI is given the same value.
        _SPF_ServerMatchIMEI = pSPF_ServerMatchIMEI;

        Save_SharedPreferences_ServerMatchIMEI(pSPF_ServerMatchIMEI);
        set_Login_IMEI(pSPF_ServerMatchIMEI);
    }

    public static String get_SPF_NewID()
    {
        return _SPF_NewID;
    }

    public static void set_SPF_NewID(String pSPF_NewID)
    {
        _SPF_NewID = pSPF_NewID;

        Save_SharedPreferences_NewID(pSPF_NewID);
    }

    /**
     * Same rule as get_SPF_GetNewIPTime_Calendar: a copy is returned when a value exists, and null
     * otherwise.
     */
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
     * The caller's Calendar is cached by reference. The persisted string reflects only the state
     * at the time of this call.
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

    public static void set_SPF_ClientOrderID(String pSPF_ClientOrderID)
    {
        _SPF_ClientOrderID = pSPF_ClientOrderID;

        Save_SharedPreferences_ClientOrderID(pSPF_ClientOrderID);
    }

    /**
     * A null config replaces the stored CallerConfig but leaves every derived flag at its previous
     * value.
     */
    public static void set_CallerConfig(CallerConfig pCallerConfig)
    {
        _CallerConfig = pCallerConfig;

        if(_CallerConfig != null)
        {
            // These two display flags are taken from the config whether or not it asks to be used.
            _IsForceShow_3DotMenu_Button = _CallerConfig.get_IsShow3DotMenu();
            _IsShow_EstimateFare_Area = _CallerConfig.get_IsShowEstimateFare();

            _IsUseCenter_CallerConfig = _CallerConfig.get_IsUseConfig();

            // When IsUseConfig is false, the remaining settings keep whatever values they already
            // had, and WriteConfigFile is not called.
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

                // Runs only after every field above has been copied, so it sees the whole new set
                // of values.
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

}

/*
 * Shows the app's settings screen and saves its values. At creation it inflates three pager pages,
 * fills every control from Config and wires the listeners. While the screen is open, the text of
 * its TextViews and EditTexts is the pending state: the choice buttons write picked list values
 * into TextViews, and the Save button runs ReplaceAndSaveConfig. That method validates the fields,
 * writes them into Config and calls Config.WriteConfigFile, then decides whether the app must
 * close. Activity-result launchers are registered in onCreate and later drive the write-settings,
 * install-permission, text-to-speech and Play Store screens. The static MyHandler, published
 * through ClsUtility, lets outside code close this screen; closing always notifies the main
 * activity's handler with message 1012 before finish.
 */
package com.lanrovo.appmain;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import com.lanrovo.myutility.LogMsg;
import com.lanrovo.myutility.MyDialogSimple;
import com.lanrovo.myview.GTKEditText;
import com.lanrovo.thirdview.PagerSlidingTabStrip;
import com.taxi.imeicaller.R;

import java.lang.ref.WeakReference;
import java.util.List;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.PagerAdapter;
import com.lanrovo.appclass.ResultValue;
import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.apputility.Config;
import com.lanrovo.apputility.NetMsgUtility;
import com.lanrovo.gtkcenterglobal.GlobalData;
import com.lanrovo.gtkcenterglobal.GlobalWork;
import com.lanrovo.gtkcenterglobal.GlobalWorkCallBack;
import com.lanrovo.gtkprinter.GTKPrinterClient;
import com.lanrovo.myclass.MyDialogInfo;
import com.lanrovo.myclass.MyIPPort;
import com.lanrovo.myutility.DisplayUtility;
import com.lanrovo.myutility.MyDialog;
import com.lanrovo.myutility.MyTTS;
import com.lanrovo.myutility.NetUtility;
import com.lanrovo.myutility.TextUtility;
import com.lanrovo.myutility.TimeUtility;
import com.lanrovo.myview.GTKInputConnection;
import com.lanrovo.station.StationUtil;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Holds view references from the activity layout and from three inflated pager pages. Each one is
 * null until initView binds it, so any method that touches a control assumes onCreate has already
 * run. Nothing the user edits reaches Config until the Save button calls ReplaceAndSaveConfig;
 * Cancel and the back key discard the edits.
 */
public class SetupAllActivity extends AppCompatActivity
{
    //=======================================================================
    // [屬性]
    // 解決方式：使用靜態內部類別，無.ref問題
    //=======================================================================
    public static class MyHandler extends Handler
    {
        /**
         * The lock belongs to this handler instance, so the synchronized block only serializes
         * code that holds this same object. Messages sent to one Looper are already delivered one
         * at a time.
         */
        private final Object _LockObj = new Object(); //鎖定用（還是要用場景鎖）
        /**
         * The raw WeakReference keeps a queued message from holding a finished activity in memory.
         * Because the reference is raw, get() returns Object and the caller must cast.
         */
        private final WeakReference _RefActivity;
        public MyHandler(SetupAllActivity RefActivity)
        {
            _RefActivity = new WeakReference<>(RefActivity);
        }

        /**
         * Runs on the Looper the handler was bound to when it was created. The activity's field
         * initializer creates it during construction, on the UI thread, so the close call below
         * touches views and finish() from that thread.
         */
        @Override
        public void handleMessage(Message msg)
        {
            // Once the activity has been garbage-collected, get() returns null and the message is
            // ignored without any effect.
            SetupAllActivity ref = (SetupAllActivity)_RefActivity.get();
            // With no live activity, every message is dropped. A sender cannot tell whether its
            // close request was carried out.
            if(ref != null)
            {
                synchronized(_LockObj)
                {
                    // The body runs exactly once; the break statements inside only leave the
                    // switch, not the loop.
                    do
                    {
                        //----------------------------------------------
                        // msg
                        //----------------------------------------------
                        switch(msg.what)
                        {
                            // Message what 0 is the only code handled. It is sent by code that
                            // reads ClsUtility.SetupAllActivityMyHandler, which onCreate sets to
                            // this handler. Any other what value falls through and does nothing.
                            case 0: //關閉設定畫面
                                ref.CloseSetupAllActivity();
                                break;

                        } //end switch(msg.what)
                    } while(false);
                } //end synchronized(_LockObj)
            }
        }
    }

    //=======================================================================
    // [屬性] - 基本項目
    //=======================================================================
    EditText etTTTitle = null;
    /**
     * Store telephone text. On save it must be non-empty after trimming, together with the title
     * and phone number.
     */
    EditText etTTTel = null;
    /**
     * Phone number used for login. Save compares the old and new values case-insensitively; a
     * change makes the app close after saving, with a notice that asks for a restart.
     */
    EditText etPhoneNum = null;
    /**
     * Login IMEI entered by the user. Save rejects it when shorter than 15 characters after
     * trimming, for example a 14-digit entry; nothing limits its maximum length or its characters.
     */
    EditText etLogin_IMEI = null;
    /**
     * Device IMEI shown from Config.Check_Device_IMEI. Save reads its text but stores nothing from
     * it.
     */
    EditText etDevice_IMEI = null;

    //=======================================================================
    // [屬性] - 連接項目
    //=======================================================================
    EditText etConnectSequence = null;
    /**
     * Four octet fields plus one port field per server group, four groups in all. GTKEditText is
     * used because it can report a backspace on an empty field through setBackSpaceLisetener.
     * Loaded values are zero-padded to 3 and 5 digits, which match the lengths at which the
     * focus-advance watchers treat a field as full.
     */
    GTKEditText etIP1A, etIP1B, etIP1C, etIP1D, etPort1;
    GTKEditText etIP2A, etIP2B, etIP2C, etIP2D, etPort2;
    GTKEditText etIP3A, etIP3B, etIP3C, etIP3D, etPort3;
    GTKEditText etIP4A, etIP4B, etIP4C, etIP4D, etPort4;
    /**
     * Combined IP:port labels. Show_IPPort_Control_Utility fills them, then disables and hides
     * them, so only the octet and port EditTexts stay visible.
     */
    TextView tvIP1 = null;
    TextView tvIP2 = null;
    TextView tvIP3 = null;
    TextView tvIP4 = null;

    /**
     * Timing fields, in seconds, kept as text. On save, dispatch timeout must be at least 30,
     * heartbeat must exceed the dispatch timeout and be at least 35, and connect-check must exceed
     * both.
     */
    EditText etConnectCheckTime = null;
    EditText etDispatchTimeout = null;
    EditText etHeartbeatTime = null;

    //=======================================================================
    // [屬性] - 其他項目(app環境)
    //=======================================================================
    EditText etType5Call1 = null;
    /**
     * Second quick-call code for timed calls. It is saved trimmed, with no validation.
     */
    EditText etType5Call2 = null;
    /**
     * The three view-text fields come from one comma-separated Config value split at load time.
     * Save rejoins them, skipping an empty second or third part.
     */
    EditText etViewTxt1 = null;
    EditText etViewTxt2 = null;
    EditText etViewTxt3 = null;
    /**
     * The call-text fields follow the same split-on-load and join-on-save rule as the view-text
     * fields.
     */
    EditText etCallTxt1 = null;
    EditText etCallTxt2 = null;
    EditText etCallTxt3 = null;

    //=======================================================================
    // [屬性] - 系統功能項目
    //=======================================================================
    RadioButton rdoPORTRAIT = null;
    /**
     * Orientation radio pair. Load checks exactly one of them. On save, portrait wins when
     * checked; if neither is checked, portrait is still assumed.
     */
    RadioButton rdoLANDSCAPE = null;
    /**
     * When this is checked, or landscape is chosen, save tries to switch on the system auto-rotate
     * setting.
     */
    CheckBox chkIsScreenReverse = null;
    CheckBox chkIsShowAddress = null;
    CheckBox chkIsShowAPPMemo = null;
    CheckBox chkReservationButton = null;
    CheckBox chkIsKeyBackScreenLock = null;
    CheckBox chkIsConfirmFastCall = null;

    /**
     * Plain flags copied from Config in initView and written back unchanged in
     * ReplaceAndSaveConfig, with no cross-checks between them.
     */
    CheckBox chkIsAutoAccept = null;
    CheckBox chkIsAutoSearchMore = null;
    CheckBox chkIsDispatchResultSingleLine = null;
    CheckBox chkIsOnlyOneCar = null;

    /**
     * Customer-call and network flags, also copied straight from and back to Config.
     */
    CheckBox chkIsCustTELEnable = null;
    CheckBox chkIsCloseNetwork = null;

    //=======================================================================
    // [屬性] - Google-TTS項目
    //=======================================================================
    boolean _IsMyTTSReStarting = false; //是否['正在重新啟動MyTTS'中]
    /**
     * Enabled and black only while MyTTS.IsTTSOK() is true. Its checked state is saved even while
     * it is disabled.
     */
    CheckBox chkIsUseTTS = null;
    Button btnOpenTextToSpeechSettings = null;
    /**
     * Shows a TTS-ready or TTS-not-ready resource string, in blue or red, as set by
     * Check_TTS_ShowControl.
     */
    TextView tvIsTTSOK = null;
    /**
     * Label and colour depend on MyTTS.IsInstallGoogleTTSAPP(). Either way the click opens the
     * Play Store listing.
     */
    Button btnInstallGoogleTTS = null;

    //=======================================================================
    // [屬性] - 字體大小項目
    //=======================================================================
    TextView tvAllOtherFontSize = null;
    /**
     * The font-size TextViews hold the current multiplier as plain text. The choice dialog writes
     * into them, and save parses that text with Float.parseFloat; the default is 1.0 when the text
     * is empty or unparsable.
     */
    TextView tvMyDialogFontSize = null;
    TextView tvMainAddressAreaSize = null;
    TextView tvMainAPPMemoAreaSize = null;
    TextView tvMainFastCallAreaSize = null;
    TextView tvMainNormalCallAreaSize = null;
    TextView tvMainSetupAreaSize = null;

    /**
     * Applies one chosen multiplier to all seven font-size TextViews at once. Its dialog marks
     * "1.0" as the current value.
     */
    Button btnChoiceSameFontSize = null;
    Button btnChoiceAllOtherFontSize = null;
    Button btnChoiceMyDialogFontSize = null;
    Button btnChoiceMainAddressAreaSize = null;
    Button btnChoiceMainAPPMemoAreaSize = null;
    Button btnChoiceMainFastCallAreaSize = null;
    Button btnChoiceMainNormalCallAreaSize = null;
    Button btnChoiceMainSetupAreaSize = null;

    //=======================================================================
    // [屬性] - 調車項目
    //=======================================================================
    TextView tvFastCallButtonQuantity = null;
    Button btnFastCallButtonQuantity = null;
    /**
     * Low-brightness delay in seconds as text. The value "0" is reported as "not used" in the
     * selection toast.
     */
    TextView tvLowBrightnessTime = null;
    Button btnLowBrightnessTime = null;
    /**
     * Show-type code and its note are displayed separately. The code is parsed as an int on save;
     * the note is used only to find the matching dialog row.
     */
    TextView tvShowTypeNote = null;
    TextView tvShowType = null;
    Button btnShowType = null;
    TextView tvStationCarShowTypeNote = null;
    TextView tvStationCarShowType = null;
    Button btnStationCarShowType = null;
    /**
     * Station widgets are shown only when StationUtil requests the station monitor button. Save
     * writes the station values only while chkIsShowStation is visible.
     */
    View viewlineStation;
    CheckBox chkIsShowStation;
    LinearLayout llStationCarShowType;

    //=======================================================================
    // [屬性] - 印表機項目
    //=======================================================================
    TextView tvPrinterInfo = null;
    /**
     * Visible only when the printer app is not installed; in that case every printer control below
     * is disabled and greyed.
     */
    TextView tvPrinterInfoHint = null; //提示文字欄位
    /**
     * Printer option checkboxes. They are enabled only when GTKPrinterClient detects the printer
     * app. A change to chkIsUsePrinterService makes the app close after saving, with a notice that
     * asks for a restart.
     */
    CheckBox chkIsUsePrinterService = null;
    CheckBox chkIsPrintCusLogo = null;
    CheckBox chkIsAutoPrintResult = null;
    CheckBox chkIsPrinterTextBold = null;
    TextView tvPrinterWidthLevelTitle = null;
    TextView tvPrinterWidthLevel = null;
    TextView tvPrinterHeightLevelTitle = null;
    TextView tvPrinterHeightLevel = null;
    TextView tvPrinterTextAlignTitle = null;
    TextView tvPrinterTextAlign = null;
    TextView tvPrinterEncodingTypeTitle = null;
    TextView tvPrinterEncodingType = null;
    TextView tvPrinterLineFeedCountTitle = null;
    TextView tvPrinterLineFeedCount = null;
    /**
     * Each printer choice button opens the shared list dialog and writes its pick into the
     * matching TextView beside it.
     */
    Button btnPrinterWidthLevel = null;
    Button btnPrinterHeightLevel = null;
    Button btnPrinterTextAlign = null;
    Button btnPrinterEncodingType = null;
    Button btnPrinterLineFeedCount = null;

    //=======================================================================
    // [屬性] - 程式版本
    //=======================================================================
    TextView tvVersion = null;
    /**
     * Starts the install-permission check, then the network check, then the version-update
     * confirmation. It is hidden when Config.IsShowUpdateVersionBTN is false.
     */
    Button btnUpdateVersion = null;
    /**
     * Upload buttons C, L, J and M map to the commands SUC, SUL, SUJ and SUM sent to the main
     * activity's handler. All four are hidden when Config.IsShowUploadBTN is false.
     */
    Button btnFileUploadC = null;
    Button btnFileUploadL = null;
    Button btnFileUploadJ = null;
    Button btnFileUploadM = null;

    //=======================================================================
    // [屬性] - Tabs分頁
    //=======================================================================
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;
    /**
     * Raw list of the three page views. Its order sets the tab order, and the adapter reads it by
     * position.
     */
    private List viewList;
    /**
     * Tab captions, index-aligned with viewList.
     */
    private List titleList;

    /**
     * Inflated with a null parent, so they are not part of the activity's hierarchy until the
     * pager adds them. That is why initView searches inside each page with viewN.findViewById
     * instead of the activity's own findViewById.
     */
    private View view1, view2, view3;

    TextView tvGlobalInfo = null;

    //=======================================================================
    //[屬性] - 車隊資訊
    //=======================================================================
    TextView tvFleet = null;
    /**
     * Fleet phone text. When non-empty it carries a tel: URLSpan and LinkMovementMethod, so
     * tapping it opens the dialer.
     */
    TextView tvFleetTEL = null;
    TextView tvFleetTELTitle = null;

    //=======================================================================
    // [屬性] - 右上角按鈕項目
    //=======================================================================
    Button btnGetNewSvrIP = null;
    /**
     * Validates and saves every field; see the listener in initView.
     */
    private Button btnSave = null;
    /**
     * Closes without saving anything. If the caller asked for the app to close, it closes the app
     * as well.
     */
    private Button btnCancel = null;

    //=======================================================================
    // [屬性] - 判斷權限用
    //=======================================================================
    private boolean _IsPermissionOK_WRITE_SETTINGS = false; //判斷APP是否有【允許修改系統設定】權限
    /**
     * Set by CheckAndRequest_Install_Permission and by the unknown-sources launcher callback.
     * Check_UNKNOWN_APP_SOURCES_Permission_Result_DoWork continues the version check only when it
     * is true.
     */
    private boolean _IsPermissionOK_UNKNOWN_APP_SOURCES = false; //安裝不明應用程式權限

    /**
     * Each launcher is created once in onCreate. The matching Open method launches it only when it
     * is non-null, so a launch attempted before registration does nothing.
     */
    ActivityResultLauncher _Launcher_WRITE_SETTINGS = null; //開啟【允許修改系統設定】權限的Ext
    ActivityResultLauncher _Launcher_UNKNOWN_APP_SOURCES = null; //開啟【允許安裝不明來源應用程式】權限的Ext
    ActivityResultLauncher _Launcher_APPLICATION_SETTINGS = null; //開啟【系統程式安裝服務位置】的Ext
    ActivityResultLauncher _Launcher_APPLICATION_DETAILS_SETTINGS = null; //開啟【系統程式安裝服務位置】的Ext
    ActivityResultLauncher _Launcher_TextToSpeech_Setting = null; //開啟【Google TTS語音設定功能】的Ext
    ActivityResultLauncher _Launcher_GooglePlayStore_Install_GoogleTTS = null; //開啟【Google TTS應用程式安裝】的Ext

    //=======================================================================
    // [屬性] - 變數 - 返回鍵相關
    //=======================================================================
    boolean _IsActivityCloseNeedCloseAPP = false; //先下指令，等待Activity關閉後，才驅動跳出APP

    //=======================================================================
    // [屬性] - 變數 - 【手機刪除應用程式】 時要求我自己關閉Activity
    //=======================================================================
    private boolean _IsShowTitle = false;
    /**
     * Set to true at the start of CloseSetupAllActivity, before the main handler is notified and
     * finish is called.
     */
    private boolean _IsActivityClosing = false; //Activity Closing 程序中？

    //=======================================================================
    // [屬性] - 多線程物件
    //=======================================================================
    private final MyHandler _MyHandler = new MyHandler(this);

    //=======================================================================
    //
    // [方法] - 權限相關
    //
    //=======================================================================

    /**
     * 是否有【允許修改系統設定】權限（調整螢幕亮度）
     * @return
     */
    private boolean Get_IsHas_WriteSettings_Permission()
    {
        // Starts as true, so below API 23, where no runtime grant exists, the app counts as
        // allowed. If canWrite throws, the value also stays true and the exception is only logged.
        boolean Result = true;

        //--------------------------------------------------------------------------
        // Android 6.0 (API 23)
        //--------------------------------------------------------------------------
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            try
            {
                // Settings.System.canWrite reports whether the user has granted this package
                // permission to modify system settings.
                Result = Settings.System.canWrite(this);
            }
            catch(Exception ex)
            {
                LogMsg.LogException(ex, "取得 APP 是否有【允許修改系統設定】權限。發生例外錯誤！");
            }
        }

        return Result;
    }

    /**
     * 开启APP权限设置界面（顯示調整亮度權限）
     */
    private void Request_Open_Permission_Setting_Activity_WRITE_SETTINGS()
    {
        //=======================================================
        // 組合訊息
        //=======================================================
        String appName = this.getResources().getString(R.string.app_name_chinese_gtk);
        // The text is built line by line. Its buttons are open settings and ask next time; only
        // the first button leads anywhere.
        String msg = "";
        msg += appName + " 程式" + "\n\n";
        msg += "需要以下，\n";
        msg += "【允許修改系統設定】權限，\n";
        msg += "才可使用「亮度設定」控制項，\n";
        msg += "以及「儲存」調整後的螢幕亮度。\n\n";
        msg += "若允許，請按下「開啟設定」\n";
        msg += "先跳過，請按下「下次再問」\n";

        //=======================================================
        // 注意事項
        //=======================================================
        int SDK_INT = Build.VERSION.SDK_INT;
        // True only on API 23 (6.0.x), the range M up to but not including N. There the message
        // adds steps that ask the user to untick and re-tick the switch.
        if(SDK_INT >= Build.VERSION_CODES.M && SDK_INT < Build.VERSION_CODES.N) //在安卓6.0版本機種
        {
            msg += "\n\n";
            msg += "【注意】\n";
            msg += "Android 6.0 軟體有 Bug，\n";
            msg += "當您「開啟設定」畫面時，\n";
            msg += "會顯示錯誤的設定，\n";
            msg += "控制項呈現已被「勾選」的狀態。\n";
            msg += "1. 此時請您先取消「勾選」\n";
            msg += "2. 然後再重新點選「勾選」\n";
            msg += "3. 回到程式，即可開始調整亮度\n";
        }

        //=======================================================
        // 顯示訊息 + 開啟 Activity
        //=======================================================
        MyDialogSimple.ShowDialogOK(this,
                "注意",
                msg,
                "開啟設定", "下次再問",
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which)
                    {
                        // Only BUTTON_POSITIVE (-1) opens the system screen. Any other button does
                        // nothing here, so the permission simply stays as it was.
                        switch(which)
                        {
                            case DialogInterface.BUTTON_POSITIVE: //確定鍵 = -1
                                // Launches through _Launcher_WRITE_SETTINGS, so the result comes
                                // back to the callback registered in
                                // Register_System_Setting_WRITE_SETTINGS_ActivityResult.
                                Open_System_Setting_WRITE_SETTINGS();
                                break;
                        }
                    }
                }
        );
    }

    /**
     * 是否有【允許此來源的應用程式】權限
     * @return
     */
    private boolean Get_IsHas_Install_Permission()
    {
        // Defaults to true: below API 26 no per-app install grant exists. If
        // canRequestPackageInstalls throws, the default also stands and only a log line is
        // written.
        boolean IsHas_Install_Permission = true;

        //----------------------------------------------------------------------------
        // [Android 8.0 (API 26)] - 直接從API詢問
        //----------------------------------------------------------------------------
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            try
            {
                // canRequestPackageInstalls reflects the per-app allow-from-this-source switch.
                IsHas_Install_Permission = getPackageManager().canRequestPackageInstalls();
            }
            catch(Exception ex)
            {
                LogMsg.LogException(ex, "取得 APP 是否有【允許此來源的應用程式】權限（安裝不明應用程式、安裝未知應用程式）。發生例外錯誤！");
            }
        }

        return IsHas_Install_Permission;
    }

    /**
     * 詢問是否有【允許此來源的應用程式】權限
     * 僅「安卓8.0 API 26」開始，需由使用者設定
     */
    private boolean CheckAndRequest_Install_Permission()
    {
        //--------------------------------------------------------------------------
        // [Android 8.0 (API 26)]
        //--------------------------------------------------------------------------
        int SDK_INT = Build.VERSION.SDK_INT;
        // Below API 26 the else branch sets the flag to true and returns true without any check.
        if(SDK_INT >= Build.VERSION_CODES.O)
        {
            //----------------------------------------------------------------------
            // [Android 11 (API 30)] - 直接視為有權限
            //----------------------------------------------------------------------
            if(SDK_INT == Build.VERSION_CODES.R)
            {
                _IsPermissionOK_UNKNOWN_APP_SOURCES = true;
            }
            else
            {
                boolean isHas_Install_Permission = Get_IsHas_Install_Permission();
                // Denied: the flag is cleared and the explanation dialog opens. Returning false
                // tells the caller to stop here; the version check resumes from the
                // unknown-sources launcher callback once the permission is granted.
                if(isHas_Install_Permission == false) //沒有權限
                {
                    //先記下權限狀態，再引導使用者 請求開啟權限設定
                    _IsPermissionOK_UNKNOWN_APP_SOURCES = false;
                    // Shows the explanation dialog, whose positive button opens the per-app
                    // install source screen.
                    Request_Open_Permission_Setting_Activity_UNKNOWN_APP_SOURCES();
                    return false;
                }
                else
                {
                    _IsPermissionOK_UNKNOWN_APP_SOURCES = true;
                }
            }
        }
        else
        {
            //安卓8.0以下，無此安裝權限
            _IsPermissionOK_UNKNOWN_APP_SOURCES = true;
        }
        // True means the caller may continue straight to the network check and update prompt.
        return true;
    }

    /**
     * 开启APP权限设置界面（开启【允许此来源的应用程式】权限【REQUEST_INSTALL_PACKAGES】）
     * 僅「安卓8.0 API 26」開始，需由使用者設定
     */
    private void Request_Open_Permission_Setting_Activity_UNKNOWN_APP_SOURCES()
    {
        //=======================================================
        // 組合訊息
        //=======================================================
        String appName = this.getResources().getString(R.string.app_name_chinese_gtk);
        // The explanation offers open settings or skip the version check; the skip button leaves
        // the update flow.
        String msg = "";
        msg += appName + " 程式" + "\n\n";
        msg += "需要以下，\n";
        msg += "【允許這個來源的應用程式】權限。\n\n";
        msg += "才可更新安裝新版程式。\n\n";
        msg += "若允許，請按下「開啟設定」\n";
        msg += "先放棄，請按下「不檢查版本」\n";

        //=======================================================
        // 顯示訊息 + 開啟 Activity
        //=======================================================
        MyDialogSimple.ShowDialogOK(this,
                "注意",
                msg,
                "開啟設定", "不檢查版本",
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which)
                    {
                        switch(which)
                        {
                            // Only the positive button launches the settings screen. Any other
                            // button ends the update attempt with no further callback.
                            case DialogInterface.BUTTON_POSITIVE: //確定鍵 = -1
                                Open_Permission_Setting_Activity_UNKNOWN_APP_SOURCES();
                                break;
                        }
                    }
                }
        );
    }

    /**
     * 檢查「允許修改系統設定」權限的結果
     */
    private void Check_WriteSettings_Permission_Result_DoWork()
    {
        // Only logs a denial; brightness features elsewhere are expected to check the permission
        // themselves.
        if(_IsPermissionOK_WRITE_SETTINGS == false)
        {
            LogMsg.Log("未允許 WRITE_SETTINGS 權限，無法調整螢幕亮度！");
        }
    }

    /**
     * 檢查「允許此來源的應用程式」(REQUEST_INSTALL_PACKAGES)權限的結果
     */
    private void Check_UNKNOWN_APP_SOURCES_Permission_Result_DoWork()
    {
        // The permission granted path continues the same flow that the update button starts
        // directly when it already holds the permission.
        if(_IsPermissionOK_UNKNOWN_APP_SOURCES) //有權限
        {
            // Runs the network check, then the update confirmation dialog.
            VersionCheck_Button_Install_Permission_OK_DoWork();
        }
        else //沒有權限
        {
            //=========================================================
            // 顯示失敗訊息
            //=========================================================
            LogMsg.Log("未允許 UNKNOWN_APP_SOURCES 權限，無法安裝新版APP程式！");
        }
    }



    /**
     * registerForActivityResult must be called before the activity is started, which is why
     * onCreate calls every Register method. The null check makes a repeated call harmless.
     */
    private void Register_System_Setting_WRITE_SETTINGS_ActivityResult() {
        if (_Launcher_WRITE_SETTINGS == null) {
            _Launcher_WRITE_SETTINGS = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {

                        boolean isHas_WriteSettings_Permission;
                        // The result code from the system screen is not used; the permission is
                        // read again with canWrite after the user returns.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            isHas_WriteSettings_Permission = Get_IsHas_WriteSettings_Permission();
                            if (isHas_WriteSettings_Permission == false) {
                                _IsPermissionOK_WRITE_SETTINGS = false;
                            }
                            else {
                                _IsPermissionOK_WRITE_SETTINGS = true;
                            }
                        }
                        else {
                            _IsPermissionOK_WRITE_SETTINGS = true;
                        }

                        if (_IsPermissionOK_WRITE_SETTINGS == true) {
                            LogMsg.Log("已允許 WRITE_SETTINGS 權限，可以調整螢幕亮度！");
                        }
                        else {
                            // Still denied on API 23 or later: the explanation dialog is shown
                            // again, so the user can go back into settings or choose ask next time
                            // to leave the loop.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // 要求 允許 取得 WRITE_SETTINGS 權限。
                                Request_Open_Permission_Setting_Activity_WRITE_SETTINGS();
                            }
                        }

                        // Runs after the re-prompt has been queued, so a denial is also logged
                        // once per return from settings.
                        Check_WriteSettings_Permission_Result_DoWork();
                    }
                });
        }
    }

    /**
     * The package: URI opens the write-settings page for this app only. NO_HISTORY and
     * EXCLUDE_FROM_RECENTS keep that page out of the back stack and the recents list once the user
     * leaves it.
     */
    private void Open_System_Setting_WRITE_SETTINGS() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + this.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        // Guarded so that a call made before onCreate's registration quietly does nothing.
        if (_Launcher_WRITE_SETTINGS != null) {
            _Launcher_WRITE_SETTINGS.launch(intent);
        }
    }

    /**
     * Handles the return from the per-app install source screen and decides whether the version
     * check can go on.
     */
    private void Register_UNKNOWN_APP_SOURCES_ActivityResult() {
        if (_Launcher_UNKNOWN_APP_SOURCES == null) {
            _Launcher_UNKNOWN_APP_SOURCES = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {

                        boolean isHas_Install_Permission;
                        // RESULT_OK is taken as granted. Any other code re-queries
                        // canRequestPackageInstalls, because the toggle may have been switched
                        // even when the screen returns a different code.
                        if (result.getResultCode() == Activity.RESULT_OK) {

                            _IsPermissionOK_UNKNOWN_APP_SOURCES = true;
                        }
                        else {
                            isHas_Install_Permission = Get_IsHas_Install_Permission();
                            _IsPermissionOK_UNKNOWN_APP_SOURCES = isHas_Install_Permission;
                        }

                        if (_IsPermissionOK_UNKNOWN_APP_SOURCES == true) {
                            LogMsg.Log("已允許 UNKNOWN_APP_SOURCES 權限，可以安裝新版APP程式！");
                        }
                        else {
                            // Still denied on API 26 or later: the explanation dialog is shown
                            // again, so the user can retry or leave the update flow with its skip
                            // button.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // 要求 允許 [安裝未知應用程式] 的權限。
                                Request_Open_Permission_Setting_Activity_UNKNOWN_APP_SOURCES();
                            }
                        }

                        // Resumes the version-check chain only when the flag is now true;
                        // otherwise it only logs.
                        Check_UNKNOWN_APP_SOURCES_Permission_Result_DoWork();
                    }
                });
        }
    }

    /**
     * Same intent shape as the write-settings screen, using ACTION_MANAGE_UNKNOWN_APP_SOURCES for
     * this package.
     */
    private void Open_Permission_Setting_Activity_UNKNOWN_APP_SOURCES() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.setData(Uri.parse("package:" + this.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        if (_Launcher_UNKNOWN_APP_SOURCES != null) {
            _Launcher_UNKNOWN_APP_SOURCES.launch(intent);
        }
    }


    /**
     * The callback only logs the return. No state here depends on that screen.
     */
    private void Register_System_Setting_APPLICATION_SETTINGS_ActivityResult() {
        if (_Launcher_APPLICATION_SETTINGS == null) {
            _Launcher_APPLICATION_SETTINGS = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {

                        LogMsg.LogDebug("開啟後已離開「應用程式」的設定頁面！");
                    }
                });
        }
    }

    /**
     * After returning from the app details screen, the TTS engine is restarted, so that the TTS
     * controls reflect any change the user made there.
     */
    private void Register_System_Setting_APPLICATION_DETAILS_SETTINGS_ActivityResult() {
        if (_Launcher_APPLICATION_DETAILS_SETTINGS == null) {
            _Launcher_APPLICATION_DETAILS_SETTINGS = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {

                        LogMsg.LogDebug("開啟後已離開「APP所屬應用程式」的設定頁面！");

                        ReCheckMyTTSObject();
                    }
                });
        }
    }


    /**
     * The callback only logs the return; the TTS status labels are not refreshed by this path.
     */
    private void Register_System_Setting_TextToSpeech_Setting_ActivityResult() {
        if (_Launcher_TextToSpeech_Setting == null) {
            _Launcher_TextToSpeech_Setting = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {

                        LogMsg.LogDebug("開啟後已離開「文字轉語音」的設定頁面！");
                    }
                });
        }
    }

    /**
     * The action string names the platform's text-to-speech settings screen, opened through the
     * TTS settings launcher.
     */
    private void Open_System_Setting_TextToSpeech_Setting() {
        Intent intent = new Intent();

        intent.setAction("com.android.settings.TTS_SETTINGS");

        if (_Launcher_TextToSpeech_Setting != null) {
            _Launcher_TextToSpeech_Setting.launch(intent);
        }
    }

    /**
     * After returning from the Play Store, ReCheckMyTTSObject restarts TTS and refreshes the ready
     * label and the install button text.
     */
    private void Register_GooglePlayStore_Install_GoogleTTS_ActivityResult() {
        if (_Launcher_GooglePlayStore_Install_GoogleTTS == null) {
            _Launcher_GooglePlayStore_Install_GoogleTTS = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {

                        LogMsg.LogDebug("開啟後已離開「Google 文字轉語音 APP」安裝的頁面！");
                        ReCheckMyTTSObject();
                    }
                });
        }
    }

    /**
     * 開啟 Google Play Store 的「Google 文字轉語音」的APP下載頁面。
     */
    private void Open_GooglePlayStore_Install_GoogleTTS() {

        // The market: URI addresses the Play Store app entry for the package
        // com.google.android.tts. The https form in the catch addresses the same listing on the
        // web.
        Intent intent;
        Uri uri;
        try {
            uri = Uri.parse("market://details?id=" + "com.google.android.tts");
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } catch (ActivityNotFoundException ex) {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + "com.google.android.tts");
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        // Launches through the Play Store launcher, so the return triggers the TTS re-check
        // registered above.
        if (_Launcher_GooglePlayStore_Install_GoogleTTS != null) {
            _Launcher_GooglePlayStore_Install_GoogleTTS.launch(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first so the activity is initialised before orientation, layout and the result
        // launchers are set up.
        super.onCreate(savedInstanceState);

        // Orientation is requested before setContentView, so the layout is inflated for the chosen
        // orientation.
        int intRequestedOrientation = DisplayUtility.GetRequestedOrientation();
        this.setRequestedOrientation(intRequestedOrientation);

        this.setContentView(R.layout.activity_setup_all);

        // *** 註冊 Handler，用來當 ClsUtility類別功能時，Call back回顯。
        ClsUtility.SetupAllActivityMyHandler = _MyHandler;

        // Hides the action bar or fills it with the logo and title, depending on _IsShowTitle.
        Set_Page_ShowTitle();

        // 註冊 Activity Result。

        Register_System_Setting_WRITE_SETTINGS_ActivityResult();
        // The remaining launchers are registered here during onCreate, together with the
        // write-settings one just above. Registering after the activity has started would throw,
        // so these calls must not move to a click handler.
        Register_UNKNOWN_APP_SOURCES_ActivityResult();
        Register_System_Setting_APPLICATION_SETTINGS_ActivityResult();
        Register_System_Setting_APPLICATION_DETAILS_SETTINGS_ActivityResult();
        Register_System_Setting_TextToSpeech_Setting_ActivityResult();
        Register_GooglePlayStore_Install_GoogleTTS_ActivityResult();

        // The caller may pass IsActivityCloseNeedCloseAPP. When true, Save and Cancel both close
        // the whole app after leaving this screen; when the key is absent, the flag keeps its
        // false default.
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("IsActivityCloseNeedCloseAPP")) {
            _IsActivityCloseNeedCloseAPP = extras.getBoolean("IsActivityCloseNeedCloseAPP");
        }

        // Binds every control, loads the Config values and wires all listeners. The save and
        // choice handlers depend on this having run.
        initView();
    }

    public void Set_Page_ShowTitle() {
        String showTitle;

        // One fixed character is put before the activity title; the result is used only when the
        // title is shown.
        showTitle = "\u3000" + getTitle();

        try {

            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                // With _IsShowTitle at its initial false, the action bar is hidden entirely. When
                // it is true, the logo and the padded title are shown instead.
                if (_IsShowTitle == true) {

                    // * 設定顯示名稱。
                    supportActionBar.setDisplayShowHomeEnabled(true);
                    supportActionBar.setDisplayUseLogoEnabled(true);
                    supportActionBar.setLogo(R.drawable.taxi_logo_bibicaller_actionbar_icon);

                    supportActionBar.setTitle(showTitle);
                }
                else {

                    supportActionBar.hide();
                }
            }

        } catch (Exception ex) {

            // Any exception from the action bar calls is logged, and the screen stays usable
            // without a title.
            LogMsg.LogException(ex, "MainActivity Set_APP_ShowTitle() 發生例外錯誤！");
        }
    }

    private void initView() {
        // The Save and Cancel buttons and the pager belong to the activity layout itself, so the
        // activity's own findViewById finds them.
        btnSave=(Button) findViewById(R.id.btnSave);
        btnCancel=(Button) findViewById(R.id.btnCancel);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);

        LayoutInflater mInflater = LayoutInflater.from(this);
        // Each page is inflated detached, with a null parent. The pager adapter attaches it when
        // the page is first displayed.
        view1 = mInflater.inflate(R.layout.activity_setup_all_pager1, null);
        view2 = mInflater.inflate(R.layout.activity_setup_all_pager2, null);
        view3 = mInflater.inflate(R.layout.activity_setup_all_pager3, null);

        // The fleet, IP, timing and text fields are all on page one.
        tvGlobalInfo = (TextView) view1.findViewById(R.id.tvGlobalInfo);
        tvFleet = (TextView) view1.findViewById(R.id.tvFleet);
        tvFleetTELTitle = (TextView) view1.findViewById(R.id.tvFleetTELTitle);
        tvFleetTEL = (TextView) view1.findViewById(R.id.tvFleetTEL);
        btnGetNewSvrIP = (Button) view1.findViewById(R.id.btnGetNewSvrIP);

        etTTTitle = (EditText) view1.findViewById(R.id.etTTTitle);
        etTTTel = (EditText) view1.findViewById(R.id.etTTTel);
        etPhoneNum = (EditText) view1.findViewById(R.id.etPhoneNum);
        etLogin_IMEI = (EditText) view1.findViewById(R.id.etLogin_IMEI);
        etDevice_IMEI = (EditText) view1.findViewById(R.id.etDevice_IMEI);
        etConnectSequence = (EditText) view1.findViewById(R.id.etConnectSequence);
        tvIP1 = (TextView) view1.findViewById(R.id.tvIP1);
        tvIP2 = (TextView) view1.findViewById(R.id.tvIP2);
        tvIP3 = (TextView) view1.findViewById(R.id.tvIP3);
        tvIP4 = (TextView) view1.findViewById(R.id.tvIP4);
        etIP1A = (GTKEditText) view1.findViewById(R.id.etIP1A);
        etIP1B = (GTKEditText) view1.findViewById(R.id.etIP1B);
        etIP1C = (GTKEditText) view1.findViewById(R.id.etIP1C);
        etIP1D = (GTKEditText) view1.findViewById(R.id.etIP1D);
        etPort1 = (GTKEditText) view1.findViewById(R.id.etPort1);
        etIP2A = (GTKEditText) view1.findViewById(R.id.etIP2A);
        etIP2B = (GTKEditText) view1.findViewById(R.id.etIP2B);
        etIP2C = (GTKEditText) view1.findViewById(R.id.etIP2C);
        etIP2D = (GTKEditText) view1.findViewById(R.id.etIP2D);
        etPort2 = (GTKEditText) view1.findViewById(R.id.etPort2);
        etIP3A = (GTKEditText) view1.findViewById(R.id.etIP3A);
        etIP3B = (GTKEditText) view1.findViewById(R.id.etIP3B);
        etIP3C = (GTKEditText) view1.findViewById(R.id.etIP3C);
        etIP3D = (GTKEditText) view1.findViewById(R.id.etIP3D);
        etPort3 = (GTKEditText) view1.findViewById(R.id.etPort3);
        etIP4A = (GTKEditText) view1.findViewById(R.id.etIP4A);
        etIP4B = (GTKEditText) view1.findViewById(R.id.etIP4B);
        etIP4C = (GTKEditText) view1.findViewById(R.id.etIP4C);
        etIP4D = (GTKEditText) view1.findViewById(R.id.etIP4D);
        etPort4 = (GTKEditText) view1.findViewById(R.id.etPort4);

        etConnectCheckTime = (EditText) view1.findViewById(R.id.etConnectCheckTime);
        etDispatchTimeout = (EditText) view1.findViewById(R.id.etDispatchTimeout);
        etHeartbeatTime = (EditText) view1.findViewById(R.id.etHeartbeatTime);

        etType5Call1 = (EditText) view1.findViewById(R.id.etType5Call1);
        etType5Call2 = (EditText) view1.findViewById(R.id.etType5Call2);
        // The view-text and call-text fields use the etCarType... ids in the layout, not names
        // matching these fields.
        etViewTxt1 = (EditText) view1.findViewById(R.id.etCarTypeViewTxt1);
        etViewTxt2 = (EditText) view1.findViewById(R.id.etCarTypeViewTxt2);
        etViewTxt3 = (EditText) view1.findViewById(R.id.etCarTypeViewTxt3);
        etCallTxt1 = (EditText) view1.findViewById(R.id.etCarTypeCallTxt1);
        etCallTxt2 = (EditText) view1.findViewById(R.id.etCarTypeCallTxt2);
        etCallTxt3 = (EditText) view1.findViewById(R.id.etCarTypeCallTxt3);

        // Fills the fleet name and telephone before the rest of page one is loaded.
        Show_SPF_GlobalData_Utility();

        btnGetNewSvrIP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes the stored fleet data and the server addresses, then redraws both on
                // the UI thread.
                Check_CallerGW_IPPort();
            }
        });

        etTTTitle.setText(Config.get_TTTitle());

        etTTTel.setText(Config.get_TTTel());

        String Show_PhoneNum = Config.get_Login_PhoneNum();
        etPhoneNum.setText(Show_PhoneNum);

        String user_login_IMEI = Config.get_Login_IMEI();
        // Passing true to Check_Device_IMEI is part of how Config obtains the device value shown
        // here; that field is for display only.
        String user_device_IMEI = Config.Check_Device_IMEI(this, true);
        etLogin_IMEI.setText(user_login_IMEI);
        etDevice_IMEI.setText(user_device_IMEI);
        // From API 29 (Android 10) a dedicated hint resource replaces the layout's hint for the
        // device IMEI field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String HintText = getResources().getString(R.string.setup_Hint_Device_IMEI_Android_10);
            etDevice_IMEI.setHint(HintText);
        }

        etConnectSequence.setText(Config.get_ConnectSequence());

        // The IP fields are filled before the TextWatchers are attached below, so these initial
        // setText calls cannot trigger focus jumps or hide the keyboard.
        Show_IPPort_Control_Utility();
        // Auto-advance for group 1. On each text change, the handler finds which field of the
        // group has focus. If that field is full (3 digits for an octet, 5 for the port), focus
        // moves to the first later field that is not full; once every octet is full, focus goes to
        // the port, and a full port also hides the keyboard. For example, typing "192" into A
        // while B holds "168" and C is empty clears focus from A and B and focuses C.
        TextWatcher changeIPListener_IP1 = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Branch order A, B, C, D, port matters: only the focused field is inspected, so
                // text set on an unfocused field causes no movement.
                if (etIP1A.hasFocus()) {
                    if (etIP1A.getText().toString().length() >= 3) {
                        // Focus is cleared on each full field that is passed, so the requestFocus
                        // further down decides where the caret ends up.
                        etIP1A.clearFocus();
                        if (etIP1B.getText().toString().length() >= 3) {
                            etIP1B.clearFocus();
                            if (etIP1C.getText().toString().length() >= 3) {
                                etIP1C.clearFocus();
                                if (etIP1D.getText().toString().length() >= 3) {
                                    etIP1D.clearFocus();
                                    if (etPort1.getText().toString().length() >= 5) {
                                        etPort1.requestFocus();
                                        HideSoftInputFromWindow();
                                    } else {
                                        etPort1.requestFocus();
                                    }
                                } else {
                                    etIP1D.requestFocus();
                                }
                            } else {
                                etIP1C.requestFocus();
                            }
                        } else if (etIP1B.getText().toString().length() < 3) {
                            etIP1B.requestFocus();
                        }
                    } else if (etIP1A.getText().toString().length() < 3) {
                        etIP1A.requestFocus();
                    }
                } else if (etIP1B.hasFocus()) {
                    if (etIP1B.getText().toString().length() >= 3) {
                        etIP1B.clearFocus();
                        if (etIP1C.getText().toString().length() >= 3) {
                            etIP1C.clearFocus();
                            if (etIP1D.getText().toString().length() >= 3) {
                                etIP1D.clearFocus();
                                if (etPort1.getText().toString().length() >= 5) {
                                    etPort1.requestFocus();
                                    HideSoftInputFromWindow();
                                } else {
                                    etPort1.requestFocus();
                                }
                            } else {
                                etIP1D.requestFocus();
                            }
                        } else {
                            etIP1C.requestFocus();
                        }
                    } else if (etIP1B.getText().toString().length() < 3) {
                        etIP1B.requestFocus();
                    }
                } else if (etIP1C.hasFocus()) {
                    if (etIP1C.getText().toString().length() >= 3) {
                        etIP1C.clearFocus();
                        if (etIP1D.getText().toString().length() >= 3) {
                            etIP1D.clearFocus();
                            if (etPort1.getText().toString().length() >= 5) {
                                etPort1.requestFocus();
                                HideSoftInputFromWindow();
                            } else {
                                etPort1.requestFocus();
                            }
                        } else {
                            etIP1D.requestFocus();
                        }
                    } else {
                        etIP1C.requestFocus();
                    }
                } else if (etIP1D.hasFocus()) {
                    if (etIP1D.getText().toString().length() >= 3) {
                        etIP1D.clearFocus();
                        if (etPort1.getText().toString().length() >= 5) {
                            etPort1.requestFocus();
                            HideSoftInputFromWindow();
                        } else {
                            etPort1.requestFocus();
                        }
                    } else {
                        etIP1D.requestFocus();
                    }
                } else if (etPort1.hasFocus()) {
                    if (etPort1.getText().toString().length() >= 5) {
                        etPort1.requestFocus();
                        HideSoftInputFromWindow();
                    } else {
                        etPort1.requestFocus();
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        };
        // Group 2 copy of the group 1 watcher, with identical thresholds and order, using the
        // etIP2 fields and etPort2.
        TextWatcher changeIPListener_IP2 = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etIP2A.hasFocus()) {
                    if (etIP2A.getText().toString().length() >= 3) {
                        etIP2A.clearFocus();
                        if (etIP2B.getText().toString().length() >= 3) {
                            etIP2B.clearFocus();
                            if (etIP2C.getText().toString().length() >= 3) {
                                etIP2C.clearFocus();
                                if (etIP2D.getText().toString().length() >= 3) {
                                    etIP2D.clearFocus();
                                    if (etPort2.getText().toString().length() >= 5) {
                                        etPort2.requestFocus();
                                        HideSoftInputFromWindow();
                                    } else {
                                        etPort2.requestFocus();
                                    }
                                } else {
                                    etIP2D.requestFocus();
                                }
                            } else {
                                etIP2C.requestFocus();
                            }
                        } else if (etIP2B.getText().toString().length() < 3) {
                            etIP2B.requestFocus();
                        }
                    } else if (etIP2A.getText().toString().length() < 3) {
                        etIP2A.requestFocus();
                    }
                } else if (etIP2B.hasFocus()) {
                    if (etIP2B.getText().toString().length() >= 3) {
                        etIP2B.clearFocus();
                        if (etIP2C.getText().toString().length() >= 3) {
                            etIP2C.clearFocus();
                            if (etIP2D.getText().toString().length() >= 3) {
                                etIP2D.clearFocus();
                                if (etPort2.getText().toString().length() >= 5) {
                                    etPort2.requestFocus();
                                    HideSoftInputFromWindow();
                                } else {
                                    etPort2.requestFocus();
                                }
                            } else {
                                etIP2D.requestFocus();
                            }
                        } else {
                            etIP2C.requestFocus();
                        }
                    } else if (etIP2B.getText().toString().length() < 3) {
                        etIP2B.requestFocus();
                    }
                } else if (etIP2C.hasFocus()) {
                    if (etIP2C.getText().toString().length() >= 3) {
                        etIP2C.clearFocus();
                        if (etIP2D.getText().toString().length() >= 3) {
                            etIP2D.clearFocus();
                            if (etPort2.getText().toString().length() >= 5) {
                                etPort2.requestFocus();
                                HideSoftInputFromWindow();
                            } else {
                                etPort2.requestFocus();
                            }
                        } else {
                            etIP2D.requestFocus();
                        }
                    } else {
                        etIP2C.requestFocus();
                    }
                } else if (etIP2D.hasFocus()) {
                    if (etIP2D.getText().toString().length() >= 3) {
                        etIP2D.clearFocus();
                        if (etPort2.getText().toString().length() >= 5) {
                            etPort2.requestFocus();
                            HideSoftInputFromWindow();
                        } else {
                            etPort2.requestFocus();
                        }
                    } else {
                        etIP2D.requestFocus();
                    }
                } else if (etPort2.hasFocus()) {
                    if (etPort2.getText().toString().length() >= 5) {
                        etPort2.requestFocus();
                        HideSoftInputFromWindow();
                    } else {
                        etPort2.requestFocus();
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        };
        // Group 3 copy of the same watcher logic, over the etIP3 fields and etPort3.
        TextWatcher changeIPListener_IP3 = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etIP3A.hasFocus()) {
                    if (etIP3A.getText().toString().length() >= 3) {
                        etIP3A.clearFocus();
                        if (etIP3B.getText().toString().length() >= 3) {
                            etIP3B.clearFocus();
                            if (etIP3C.getText().toString().length() >= 3) {
                                etIP3C.clearFocus();
                                if (etIP3D.getText().toString().length() >= 3) {
                                    etIP3D.clearFocus();
                                    if (etPort3.getText().toString().length() >= 5) {
                                        etPort3.requestFocus();
                                        HideSoftInputFromWindow();
                                    } else {
                                        etPort3.requestFocus();
                                    }
                                } else {
                                    etIP3D.requestFocus();
                                }
                            } else {
                                etIP3C.requestFocus();
                            }
                        } else if (etIP3B.getText().toString().length() < 3) {
                            etIP3B.requestFocus();
                        }
                    } else if (etIP3A.getText().toString().length() < 3) {
                        etIP3A.requestFocus();
                    }
                } else if (etIP3B.hasFocus()) {
                    if (etIP3B.getText().toString().length() >= 3) {
                        etIP3B.clearFocus();
                        if (etIP3C.getText().toString().length() >= 3) {
                            etIP3C.clearFocus();
                            if (etIP3D.getText().toString().length() >= 3) {
                                etIP3D.clearFocus();
                                if (etPort3.getText().toString().length() >= 5) {
                                    etPort3.requestFocus();
                                    HideSoftInputFromWindow();
                                } else {
                                    etPort3.requestFocus();
                                }
                            } else {
                                etIP3D.requestFocus();
                            }
                        } else {
                            etIP3C.requestFocus();
                        }
                    } else if (etIP3B.getText().toString().length() < 3) {
                        etIP3B.requestFocus();
                    }
                } else if (etIP3C.hasFocus()) {
                    if (etIP3C.getText().toString().length() >= 3) {
                        etIP3C.clearFocus();
                        if (etIP3D.getText().toString().length() >= 3) {
                            etIP3D.clearFocus();
                            if (etPort3.getText().toString().length() >= 5) {
                                etPort3.requestFocus();
                                HideSoftInputFromWindow();
                            } else {
                                etPort3.requestFocus();
                            }
                        } else {
                            etIP3D.requestFocus();
                        }
                    } else {
                        etIP3C.requestFocus();
                    }
                } else if (etIP3D.hasFocus()) {
                    if (etIP3D.getText().toString().length() >= 3) {
                        etIP3D.clearFocus();
                        if (etPort3.getText().toString().length() >= 5) {
                            etPort3.requestFocus();
                            HideSoftInputFromWindow();
                        } else {
                            etPort3.requestFocus();
                        }
                    } else {
                        etIP3D.requestFocus();
                    }
                } else if (etPort3.hasFocus()) {
                    if (etPort3.getText().toString().length() >= 5) {
                        etPort3.requestFocus();
                        HideSoftInputFromWindow();
                    } else {
                        etPort3.requestFocus();
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        };
        // Group 4 copy of the same watcher logic, over the etIP4 fields and etPort4.
        TextWatcher changeIPListener_IP4 = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etIP4A.hasFocus()) {
                    if (etIP4A.getText().toString().length() >= 3) {
                        etIP4A.clearFocus();
                        if (etIP4B.getText().toString().length() >= 3) {
                            etIP4B.clearFocus();
                            if (etIP4C.getText().toString().length() >= 3) {
                                etIP4C.clearFocus();
                                if (etIP4D.getText().toString().length() >= 3) {
                                    etIP4D.clearFocus();
                                    if (etPort4.getText().toString().length() >= 5) {
                                        etPort4.requestFocus();
                                        HideSoftInputFromWindow();
                                    } else {
                                        etPort4.requestFocus();
                                    }
                                } else {
                                    etIP4D.requestFocus();
                                }
                            } else {
                                etIP4C.requestFocus();
                            }
                        } else if (etIP4B.getText().toString().length() < 3) {
                            etIP4B.requestFocus();
                        }
                    } else if (etIP4A.getText().toString().length() < 3) {
                        etIP4A.requestFocus();
                    }
                } else if (etIP4B.hasFocus()) {
                    if (etIP4B.getText().toString().length() >= 3) {
                        etIP4B.clearFocus();
                        if (etIP4C.getText().toString().length() >= 3) {
                            etIP4C.clearFocus();
                            if (etIP4D.getText().toString().length() >= 3) {
                                etIP4D.clearFocus();
                                if (etPort4.getText().toString().length() >= 5) {
                                    etPort4.requestFocus();
                                    HideSoftInputFromWindow();
                                } else {
                                    etPort4.requestFocus();
                                }
                            } else {
                                etIP4D.requestFocus();
                            }
                        } else {
                            etIP4C.requestFocus();
                        }
                    } else if (etIP4B.getText().toString().length() < 3) {
                        etIP4B.requestFocus();
                    }
                } else if (etIP4C.hasFocus()) {
                    if (etIP4C.getText().toString().length() >= 3) {
                        etIP4C.clearFocus();
                        if (etIP4D.getText().toString().length() >= 3) {
                            etIP4D.clearFocus();
                            if (etPort4.getText().toString().length() >= 5) {
                                etPort4.requestFocus();
                                HideSoftInputFromWindow();
                            } else {
                                etPort4.requestFocus();
                            }
                        } else {
                            etIP4D.requestFocus();
                        }
                    } else {
                        etIP4C.requestFocus();
                    }
                } else if (etIP4D.hasFocus()) {
                    if (etIP4D.getText().toString().length() >= 3) {
                        etIP4D.clearFocus();
                        if (etPort4.getText().toString().length() >= 5) {
                            etPort4.requestFocus();
                            HideSoftInputFromWindow();
                        } else {
                            etPort4.requestFocus();
                        }
                    } else {
                        etIP4D.requestFocus();
                    }
                } else if (etPort4.hasFocus()) {
                    if (etPort4.getText().toString().length() >= 5) {
                        etPort4.requestFocus();
                        HideSoftInputFromWindow();
                    } else {
                        etPort4.requestFocus();
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        };

        View.OnKeyListener keyListener = new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //獲得觸發的物件
                    if (v instanceof EditText) {
                        EditText etTemp = (EditText) v;
                        if (etTemp != null) {
                            int etTempID = etTemp.getId();
                        }
                    }
                }
                return false;
            }
        };

        // 欄位已空時按下刪除鍵，焦點退回上一欄。
        GTKInputConnection.BackspaceListener Backspace_Listener = new GTKInputConnection.BackspaceListener() {
            // GTKEditText calls this on a backspace. It acts only when the field is empty after
            // trimming, moving focus to the previous field of the same group and placing the caret
            // at its end, so the next backspace deletes that field's last digit. The A field of
            // each group maps to itself, since nothing precedes it.
            public boolean onBackspace(GTKEditText gtkEditText) {
                if (gtkEditText != null) {
                    // Trimming means a field holding only spaces also counts as empty and hands
                    // focus back.
                    int len = gtkEditText.getText().toString().trim().length();
                    if (len == 0) {
                        // The switch uses resource ids, so a new IP field needs a case here as
                        // well as a setBackSpaceLisetener call below.
                        switch (gtkEditText.getId()) {
                            case R.id.etIP1A:
                                etIP1A.requestFocus();
                                etIP1A.setSelection(etIP1A.getText().length());
                                break;
                            case R.id.etIP1B:
                                etIP1A.requestFocus();
                                etIP1A.setSelection(etIP1A.getText().length());
                                break;
                            case R.id.etIP1C:
                                etIP1B.requestFocus();
                                etIP1B.setSelection(etIP1B.getText().length());
                                break;
                            case R.id.etIP1D:
                                etIP1C.requestFocus();
                                etIP1C.setSelection(etIP1C.getText().length());
                                break;
                            case R.id.etPort1:
                                etIP1D.requestFocus();
                                etIP1D.setSelection(etIP1D.getText().length());
                                break;

                            case R.id.etIP2A:
                                etIP2A.requestFocus();
                                etIP2A.setSelection(etIP2A.getText().length());
                                break;
                            case R.id.etIP2B:
                                etIP2A.requestFocus();
                                etIP2A.setSelection(etIP2A.getText().length());
                                break;
                            case R.id.etIP2C:
                                etIP2B.requestFocus();
                                etIP2B.setSelection(etIP2B.getText().length());
                                break;
                            case R.id.etIP2D:
                                etIP2C.requestFocus();
                                etIP2C.setSelection(etIP2C.getText().length());
                                break;
                            case R.id.etPort2:
                                etIP2D.requestFocus();
                                etIP2D.setSelection(etIP2D.getText().length());
                                break;

                            case R.id.etIP3A:
                                etIP3A.requestFocus();
                                etIP3A.setSelection(etIP3A.getText().length());
                                break;
                            case R.id.etIP3B:
                                etIP3A.requestFocus();
                                etIP3A.setSelection(etIP3A.getText().length());
                                break;
                            case R.id.etIP3C:
                                etIP3B.requestFocus();
                                etIP3B.setSelection(etIP3B.getText().length());
                                break;
                            case R.id.etIP3D:
                                etIP3C.requestFocus();
                                etIP3C.setSelection(etIP3C.getText().length());
                                break;
                            case R.id.etPort3:
                                etIP3D.requestFocus();
                                etIP3D.setSelection(etIP3D.getText().length());
                                break;

                            case R.id.etIP4A:
                                etIP4A.requestFocus();
                                etIP4A.setSelection(etIP4A.getText().length());
                                break;
                            case R.id.etIP4B:
                                etIP4A.requestFocus();
                                etIP4A.setSelection(etIP4A.getText().length());
                                break;
                            case R.id.etIP4C:
                                etIP4B.requestFocus();
                                etIP4B.setSelection(etIP4B.getText().length());
                                break;
                            case R.id.etIP4D:
                                etIP4C.requestFocus();
                                etIP4C.setSelection(etIP4C.getText().length());
                                break;
                            case R.id.etPort4:
                                etIP4D.requestFocus();
                                etIP4D.setSelection(etIP4D.getText().length());
                                break;
                        }
                    }
                }
                // Returns false in every case, including after moving focus.
                return false;
            }
        };

        // One watcher per group is shared by its five fields. It tells the fields apart through
        // hasFocus(), so the watcher attached to a field must be the one for that field's group.
        etIP1A.addTextChangedListener(changeIPListener_IP1);
        etIP1B.addTextChangedListener(changeIPListener_IP1);
        etIP1C.addTextChangedListener(changeIPListener_IP1);
        etIP1D.addTextChangedListener(changeIPListener_IP1);
        etPort1.addTextChangedListener(changeIPListener_IP1);
        etIP2A.addTextChangedListener(changeIPListener_IP2);
        etIP2B.addTextChangedListener(changeIPListener_IP2);
        etIP2C.addTextChangedListener(changeIPListener_IP2);
        etIP2D.addTextChangedListener(changeIPListener_IP2);
        etPort2.addTextChangedListener(changeIPListener_IP2);
        etIP3A.addTextChangedListener(changeIPListener_IP3);
        etIP3B.addTextChangedListener(changeIPListener_IP3);
        etIP3C.addTextChangedListener(changeIPListener_IP3);
        etIP3D.addTextChangedListener(changeIPListener_IP3);
        etPort3.addTextChangedListener(changeIPListener_IP3);
        etIP4A.addTextChangedListener(changeIPListener_IP4);
        etIP4B.addTextChangedListener(changeIPListener_IP4);
        etIP4C.addTextChangedListener(changeIPListener_IP4);
        etIP4D.addTextChangedListener(changeIPListener_IP4);
        etPort4.addTextChangedListener(changeIPListener_IP4);

        // A single backspace listener serves all twenty fields; its switch on the view id picks
        // the target field.
        etIP1A.setBackSpaceLisetener(Backspace_Listener);
        etIP1B.setBackSpaceLisetener(Backspace_Listener);
        etIP1C.setBackSpaceLisetener(Backspace_Listener);
        etIP1D.setBackSpaceLisetener(Backspace_Listener);
        etPort1.setBackSpaceLisetener(Backspace_Listener);
        etIP2A.setBackSpaceLisetener(Backspace_Listener);
        etIP2B.setBackSpaceLisetener(Backspace_Listener);
        etIP2C.setBackSpaceLisetener(Backspace_Listener);
        etIP2D.setBackSpaceLisetener(Backspace_Listener);
        etPort2.setBackSpaceLisetener(Backspace_Listener);
        etIP3A.setBackSpaceLisetener(Backspace_Listener);
        etIP3B.setBackSpaceLisetener(Backspace_Listener);
        etIP3C.setBackSpaceLisetener(Backspace_Listener);
        etIP3D.setBackSpaceLisetener(Backspace_Listener);
        etPort3.setBackSpaceLisetener(Backspace_Listener);
        etIP4A.setBackSpaceLisetener(Backspace_Listener);
        etIP4B.setBackSpaceLisetener(Backspace_Listener);
        etIP4C.setBackSpaceLisetener(Backspace_Listener);
        etIP4D.setBackSpaceLisetener(Backspace_Listener);
        etPort4.setBackSpaceLisetener(Backspace_Listener);


        // Numeric Config values are shown as their decimal strings; save parses them back with
        // Integer.parseInt.
        etConnectCheckTime.setText(String.valueOf(Config.get_ConnectCheckTime()));

        etDispatchTimeout.setText(String.valueOf(Config.get_DispatchTimeout()));

        etHeartbeatTime.setText(String.valueOf(Config.get_HeartbeatTime()));

        etType5Call1.setText(Config.get_Type5Call1());
        etType5Call2.setText(Config.get_Type5Call2());

        // Both values are single comma-separated strings; only their first three parts map to
        // fields.
        String ViewTxt_Value = Config.get_ViewTxt();
        String CallTxt_Value = Config.get_CallTxt();
        // The limit of -1 keeps empty trailing parts. For "A,,C" the result is ["A","","C"], so
        // the fields receive A, an empty string and C, in position.
        String[] ViewTxtArray = ViewTxt_Value.split(",", -1);
        String[] CallTxtArray = CallTxt_Value.split(",", -1);
        String ET_ViewTxt1 = "";
        String ET_ViewTxt2 = "";
        String ET_ViewTxt3 = "";
        if (ViewTxtArray != null && ViewTxtArray.length > 0) {
            for (int i = 0; i < ViewTxtArray.length; i++) {
                // Parts beyond the third are ignored, and missing parts leave the field's local
                // value as an empty string. For "A,B" the third field is cleared.
                switch (i) {
                    case 0:
                        ET_ViewTxt1 = ViewTxtArray[i];
                        break;
                    case 1:
                        ET_ViewTxt2 = ViewTxtArray[i];
                        break;
                    case 2:
                        ET_ViewTxt3 = ViewTxtArray[i];
                        break;
                }
            }
        }
        String ET_CallTxt1 = "";
        String ET_CallTxt2 = "";
        String ET_CallTxt3 = "";
        if (CallTxtArray != null && CallTxtArray.length > 0) {
            // Same position mapping for the call texts, indexed by i1.
            for (int i1 = 0; i1 < CallTxtArray.length; i1++) {
                switch (i1) {
                    case 0:
                        ET_CallTxt1 = CallTxtArray[i1];
                        break;
                    case 1:
                        ET_CallTxt2 = CallTxtArray[i1];
                        break;
                    case 2:
                        ET_CallTxt3 = CallTxtArray[i1];
                        break;
                }
            }

        }

        // Fields are filled even when their part is empty, which clears any layout default.
        etViewTxt1.setText(ET_ViewTxt1);
        etViewTxt2.setText(ET_ViewTxt2);
        etViewTxt3.setText(ET_ViewTxt3);
        etCallTxt1.setText(ET_CallTxt1);
        etCallTxt2.setText(ET_CallTxt2);
        etCallTxt3.setText(ET_CallTxt3);

        // Switches, TTS, font sizes, dispatch, station and printer controls all live on page two.
        rdoPORTRAIT = (RadioButton) view2.findViewById(R.id.rdoPORTRAIT);
        rdoLANDSCAPE = (RadioButton) view2.findViewById(R.id.rdoLANDSCAPE);
        chkIsScreenReverse = (CheckBox) view2.findViewById(R.id.chkIsScreenReverse);
        chkIsShowAddress = (CheckBox) view2.findViewById(R.id.chkIsShowAddress);
        chkIsShowAPPMemo = (CheckBox) view2.findViewById(R.id.chkIsShowAPPMemo);
        chkReservationButton = (CheckBox) view2.findViewById(R.id.chkReservationButton);
        chkIsKeyBackScreenLock = (CheckBox) view2.findViewById(R.id.chkIsKeyBackScreenLock);
        chkIsConfirmFastCall = (CheckBox) view2.findViewById(R.id.chkIsConfirmFastCall);
        chkIsAutoAccept = (CheckBox) view2.findViewById(R.id.chkIsAutoAccept);
        chkIsAutoSearchMore = (CheckBox) view2.findViewById(R.id.chkIsAutoSearchMore);
        chkIsDispatchResultSingleLine = (CheckBox) view2.findViewById(R.id.chkIsDispatchResultSingleLine);
        chkIsOnlyOneCar = (CheckBox) view2.findViewById(R.id.chkIsOnlyOneCar);
        chkIsCustTELEnable = (CheckBox) view2.findViewById(R.id.chkIsCustTELEnable);
        chkIsCloseNetwork = (CheckBox) view2.findViewById(R.id.chkIsCloseNetwork);
        chkIsUseTTS = (CheckBox) view2.findViewById(R.id.chkIsUseTTS);
        tvIsTTSOK = (TextView) view2.findViewById(R.id.tvIsTTSOK);
        btnOpenTextToSpeechSettings = (Button) view2.findViewById(R.id.btnOpenTextToSpeechSettings);
        btnInstallGoogleTTS = (Button) view2.findViewById(R.id.btnInstallGoogleTTSAPP);

        // Exactly one radio is checked at load, so the save-time fallback to portrait is reached
        // only if that state changes.
        if (Config.get_IsScreenPortrait() == true) {
            rdoPORTRAIT.setChecked(true);
        } else {
            rdoLANDSCAPE.setChecked(true);
        }
        chkIsScreenReverse.setChecked(Config.get_IsScreenReverse());
        chkIsShowAddress.setChecked(Config.get_IsShowAddress());
        chkIsShowAPPMemo.setChecked(Config.get_IsShowAPPMemo());
        chkReservationButton.setChecked(Config.get_IsReservationButton());
        chkIsKeyBackScreenLock.setChecked(Config.get_IsKeyBackScreenLock());
        chkIsConfirmFastCall.setChecked(Config.get_IsConfirmCall());
        chkIsAutoAccept.setChecked(Config.get_IsAutoAccept());
        chkIsAutoSearchMore.setChecked(Config.get_IsAutoSearchMore());
        chkIsDispatchResultSingleLine.setChecked(Config.get_IsDispatchResultSingleLine());
        chkIsOnlyOneCar.setChecked(Config.get_IsOnlyOneCar());
        chkIsCustTELEnable.setChecked(Config.get_IsCustTELEnable());
        chkIsCloseNetwork.setChecked(Config.get_IsCloseNetwork());

        // The checked state is set before the change listener below is attached, so loading it
        // does not restart TTS.
        chkIsUseTTS.setChecked(Config.get_IsUseTTS());
        // Enables or greys the checkbox and sets the status label from the current MyTTS state.
        Check_TTS_ShowControl();

        chkIsUseTTS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle restarts TTS and then refreshes the controls. The
                // _IsMyTTSReStarting guard drops toggles made while a restart is still pending.
                ReCheckMyTTSObject();
            }
        });
        btnOpenTextToSpeechSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Open_System_Setting_TextToSpeech_Setting();
            }
        });
        btnInstallGoogleTTS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Open_GooglePlayStore_Install_GoogleTTS();
            }
        });

        // The font-size, quantity, brightness, show-type, station and printer choice controls are
        // bound here; their listeners and values are set after the value arrays are read.
        btnChoiceSameFontSize = (Button) view2.findViewById(R.id.btnChoiceSameFontSize);

        tvAllOtherFontSize = (TextView) view2.findViewById(R.id.tvAllOtherFontSize);
        tvMyDialogFontSize = (TextView) view2.findViewById(R.id.tvMyDialogFontSize);
        tvMainAddressAreaSize = (TextView) view2.findViewById(R.id.tvMainAddressAreaSize);
        tvMainAPPMemoAreaSize = (TextView) view2.findViewById(R.id.tvMainAPPMemoAreaSize);
        tvMainFastCallAreaSize = (TextView) view2.findViewById(R.id.tvMainFastCallAreaSize);
        tvMainNormalCallAreaSize = (TextView) view2.findViewById(R.id.tvMainNormalCallAreaSize);
        tvMainSetupAreaSize = (TextView) view2.findViewById(R.id.tvMainSetupAreaSize);
        btnChoiceAllOtherFontSize = (Button) view2.findViewById(R.id.btnChoiceAllOtherFontSize);
        btnChoiceMyDialogFontSize = (Button) view2.findViewById(R.id.btnChoiceMyDialogFontSize);
        btnChoiceMainAddressAreaSize = (Button) view2.findViewById(R.id.btnChoiceMainAddressAreaSize);
        btnChoiceMainAPPMemoAreaSize = (Button) view2.findViewById(R.id.btnChoiceMainAPPMemoAreaSize);
        btnChoiceMainFastCallAreaSize = (Button) view2.findViewById(R.id.btnChoiceMainFastCallAreaSize);
        btnChoiceMainNormalCallAreaSize = (Button) view2.findViewById(R.id.btnChoiceMainNormalCallAreaSize);
        btnChoiceMainSetupAreaSize = (Button) view2.findViewById(R.id.btnChoiceMainSetupAreaSize);

        tvFastCallButtonQuantity = (TextView) view2.findViewById(R.id.tvFastCallButtonQuantity);
        btnFastCallButtonQuantity = (Button) view2.findViewById(R.id.btnFastCallButtonQuantity);

        tvLowBrightnessTime = (TextView) view2.findViewById(R.id.tvLowBrightnessTime);
        btnLowBrightnessTime = (Button) view2.findViewById(R.id.btnLowBrightnessTime);

        tvShowTypeNote = (TextView) view2.findViewById(R.id.tvShowTypeNote);
        tvShowType = (TextView) view2.findViewById(R.id.tvShowType);
        btnShowType = (Button) view2.findViewById(R.id.btnShowType);

        // The station row, divider and type container are shown or hidden together below.
        viewlineStation = view2.findViewById(R.id.viewlineStation);
        chkIsShowStation = (CheckBox) view2.findViewById(R.id.chkIsShowStation);
        llStationCarShowType = (LinearLayout) view2.findViewById(R.id.llStationCarShowType);
        tvStationCarShowTypeNote = (TextView) view2.findViewById(R.id.tvStationCarShowTypeNote);
        tvStationCarShowType = (TextView) view2.findViewById(R.id.tvStationCarShowType);
        btnStationCarShowType = (Button) view2.findViewById(R.id.btnStationCarShowType);

        tvPrinterInfo = (TextView) view2.findViewById(R.id.tvPrinterInfo);
        tvPrinterInfoHint = (TextView) view2.findViewById(R.id.tvPrinterInfoHint);
        chkIsUsePrinterService = (CheckBox) view2.findViewById(R.id.chkIsUsePrinterService);
        chkIsPrintCusLogo = (CheckBox) view2.findViewById(R.id.chkIsPrintCusLogo);
        chkIsAutoPrintResult = (CheckBox) view2.findViewById(R.id.chkIsAutoPrintResult);
        chkIsPrinterTextBold = (CheckBox) view2.findViewById(R.id.chkIsPrinterTextBold);
        tvPrinterWidthLevelTitle = (TextView) view2.findViewById(R.id.tvPrinterWidthLevelTitle);
        tvPrinterWidthLevel = (TextView) view2.findViewById(R.id.tvPrinterWidthLevel);
        tvPrinterHeightLevelTitle = (TextView) view2.findViewById(R.id.tvPrinterHeightLevelTitle);
        tvPrinterHeightLevel = (TextView) view2.findViewById(R.id.tvPrinterHeightLevel);
        tvPrinterTextAlignTitle = (TextView) view2.findViewById(R.id.tvPrinterTextAlignTitle);
        tvPrinterTextAlign = (TextView) view2.findViewById(R.id.tvPrinterTextAlign);
        tvPrinterEncodingTypeTitle = (TextView) view2.findViewById(R.id.tvPrinterEncodingTypeTitle);
        tvPrinterEncodingType = (TextView) view2.findViewById(R.id.tvPrinterEncodingType);
        tvPrinterLineFeedCountTitle = (TextView) view2.findViewById(R.id.tvPrinterLineFeedCountTitle);
        tvPrinterLineFeedCount = (TextView) view2.findViewById(R.id.tvPrinterLineFeedCount);
        btnPrinterWidthLevel = (Button) view2.findViewById(R.id.btnPrinterWidthLevel);
        btnPrinterHeightLevel = (Button) view2.findViewById(R.id.btnPrinterHeightLevel);
        btnPrinterTextAlign = (Button) view2.findViewById(R.id.btnPrinterTextAlign);
        btnPrinterEncodingType = (Button) view2.findViewById(R.id.btnPrinterEncodingType);
        btnPrinterLineFeedCount = (Button) view2.findViewById(R.id.btnPrinterLineFeedCount);

        // Each value array item may end with the "（預設值）" marker, which flags the default row; the
        // brightness array uses "（不使用）" instead. Items containing "=" hold a code before it and a
        // note after it. Every lookup strips the marker before comparing or displaying.
        String[] areaSizeValueItemArr = getResources().getStringArray(R.array.AreaSizeValue);
        String[] buttonQuantityValueItemArr = getResources().getStringArray(R.array.ButtonQuantityValue);
        String[] lowBrightnessTimeValueItemArr = getResources().getStringArray(R.array.LowBrightnessTimeValue);
        String[] showType_ValueItemArr = getResources().getStringArray(R.array.ShowTypeValue);
        String[] stationCarShowType_ValueItemArr = getResources().getStringArray(R.array.StationCarShowTypeValue);
        String[] characterSizeValueItemArr = getResources().getStringArray(R.array.CharacterSizeValue);
        String[] textAlignValueItemArr = getResources().getStringArray(R.array.TextAlignValue);
        String[] printerEncodingTypeValueItemArr = getResources().getStringArray(R.array.PrinterEncodingTypeValue);
        String[] printerLineFeedCountValueItemArr = getResources().getStringArray(R.array.PrinterLineFeedCountValue);

        // Shared by all seventeen choice buttons. The switch on the button id picks the dialog
        // title, the current text and the value array; it then finds the marked default row and
        // the row matching the current text and shows a list dialog. The item callback writes the
        // picked value back into the matching TextView or TextViews.
        View.OnClickListener changeOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v){
                Button btnTemp = (Button)v;
                // Disables the button for 1200 ms so a double tap cannot open two dialogs;
                // LockButtonAsyncTask re-enables it.
                LockPressButton(btnTemp);
                String strSetupTitle = "";
                String strSelectTitle = "";
                String[] ValueItemArr = null;
                // defaultPosition stays 0 when no row is marked; thisPosition stays -1 when no row
                // matches the current text.
                int defaultPosition = 0;
                int thisPosition = -1;
                // Final because the item callback below switches on the same id after the dialog
                // closes.
                final int buttonID = v.getId();
                switch (buttonID) {
                    case R.id.btnChoiceAllOtherFontSize:
                    case R.id.btnChoiceMyDialogFontSize:
                    case R.id.btnChoiceSameFontSize:
                    case R.id.btnChoiceMainAddressAreaSize:
                    case R.id.btnChoiceMainAPPMemoAreaSize:
                    case R.id.btnChoiceMainFastCallAreaSize:
                    case R.id.btnChoiceMainNormalCallAreaSize:
                    case R.id.btnChoiceMainSetupAreaSize:
                        strSelectTitle = "";
                        String NowAreaSize_String = "";
                        switch (buttonID) {
                            case R.id.btnChoiceAllOtherFontSize:
                                strSelectTitle = getResources().getString(R.string.setup_AllOtherFontSize);
                                NowAreaSize_String = String.valueOf(tvAllOtherFontSize.getText());
                                break;
                            case R.id.btnChoiceMyDialogFontSize:
                                strSelectTitle = getResources().getString(R.string.setup_MyDialogFontSize);
                                NowAreaSize_String = String.valueOf(tvMyDialogFontSize.getText());
                                break;
                            case R.id.btnChoiceSameFontSize:
                                strSelectTitle = getResources().getString(R.string.setup_ChoiceSameFontSize);
                                // The same-size button compares against "1.0", since no single
                                // TextView represents all seven sizes.
                                NowAreaSize_String = "1.0";
                                break;
                            case R.id.btnChoiceMainAddressAreaSize:
                                strSelectTitle = getResources().getString(R.string.setup_MainAddressAreaSize);
                                NowAreaSize_String = String.valueOf(tvMainAddressAreaSize.getText());
                                break;
                            case R.id.btnChoiceMainAPPMemoAreaSize:
                                strSelectTitle = getResources().getString(R.string.setup_MainAPPMemoAreaSize);
                                NowAreaSize_String = String.valueOf(tvMainAPPMemoAreaSize.getText());
                                break;
                            case R.id.btnChoiceMainFastCallAreaSize:
                                strSelectTitle = getResources().getString(R.string.setup_MainFastCallAreaSize);
                                NowAreaSize_String = String.valueOf(tvMainFastCallAreaSize.getText());
                                break;
                            case R.id.btnChoiceMainNormalCallAreaSize:
                                strSelectTitle = getResources().getString(R.string.setup_MainNormalCallAreaSize);
                                NowAreaSize_String = String.valueOf(tvMainNormalCallAreaSize.getText());
                                break;
                            case R.id.btnChoiceMainSetupAreaSize:
                                strSelectTitle = getResources().getString(R.string.setup_MainSetupAreaSize);
                                NowAreaSize_String = String.valueOf(tvMainSetupAreaSize.getText());
                                break;
                        }
                        // Removes a trailing full-width colon from the label. In portrait a
                        // newline follows the label; in landscape a comma follows it.
                        strSelectTitle = TextUtility.TrimEnd(strSelectTitle, "：");
                        if (Config.get_IsAPPStartScreenPortrait() == true) {
                            strSetupTitle = strSelectTitle + "\n";
                        } else {
                            strSetupTitle = strSelectTitle + "，";
                        }
                        strSetupTitle = strSetupTitle + "目前字體倍數：" + NowAreaSize_String;
                        if (areaSizeValueItemArr != null) {
                            ValueItemArr = areaSizeValueItemArr;
                            // Each row is stripped of its marker and compared case-insensitively
                            // with the current text. For a row "1.2（預設值）" the marker sits at index
                            // 3, so defaultPosition is set and the row becomes "1.2". The loop
                            // stops at the first match, so a marked row after the matching row is
                            // never seen, and defaultPosition then stays 0.
                            for (int i = 0; i < areaSizeValueItemArr.length; i++) {
                                String areaSizeValueItem = areaSizeValueItemArr[i];
                                int defaultIndex = areaSizeValueItem.indexOf("（預設值）");
                                if (defaultIndex > -1) {
                                    defaultPosition = i;
                                    try {
                                        areaSizeValueItem = areaSizeValueItem.substring(0, defaultIndex);
                                    } catch (Exception ex) {
                                    }
                                }
                                if (areaSizeValueItem.equalsIgnoreCase(NowAreaSize_String)) {
                                    thisPosition = i;
                                    break;
                                }
                            }
                        }
                        break;
                    case R.id.btnFastCallButtonQuantity:
                        strSelectTitle = getResources().getString(R.string.setup_FastCallButtonQuantity);
                        String NowFastCallButtonQuantity_String = String.valueOf(tvFastCallButtonQuantity.getText());
                        // strSetupTitle is still empty here, so the title is simply "目前", the
                        // label, a colon and the current count.
                        strSetupTitle = strSetupTitle + "目前" + strSelectTitle + "：" + NowFastCallButtonQuantity_String;
                        if (buttonQuantityValueItemArr != null) {
                            ValueItemArr = buttonQuantityValueItemArr;
                            for (int i1 = 0; i1 < buttonQuantityValueItemArr.length; i1++) {
                                String buttonQuantityValueItem = buttonQuantityValueItemArr[i1];
                                int defaultIndex = buttonQuantityValueItem.indexOf("（預設值）");
                                if (defaultIndex > -1) {
                                    defaultPosition = i1;
                                    try {
                                        buttonQuantityValueItem = buttonQuantityValueItem.substring(0, defaultIndex);
                                    } catch (Exception ex) {
                                    }
                                }
                                if (buttonQuantityValueItem.equalsIgnoreCase(NowFastCallButtonQuantity_String)) {
                                    thisPosition = i1;
                                    break;
                                }
                            }
                        }
                        break;
                    case R.id.btnLowBrightnessTime:
                        strSelectTitle = getResources().getString(R.string.setup_LowBrightnessTime);
                        String NowLowBrightnessTime_String = String.valueOf(tvLowBrightnessTime.getText());
                        // The brightness title adds a seconds suffix, and rows are scanned for the
                        // "（不使用）" marker instead of the default marker.
                        strSetupTitle = strSetupTitle + "目前" + strSelectTitle + "：" + NowLowBrightnessTime_String + " 秒";
                        if (lowBrightnessTimeValueItemArr != null) {
                            ValueItemArr = lowBrightnessTimeValueItemArr;
                            for (int i2 = 0; i2 < lowBrightnessTimeValueItemArr.length; i2++) {
                                String lowBrightnessTimeValueItem = lowBrightnessTimeValueItemArr[i2];
                                int defaultIndex = lowBrightnessTimeValueItem.indexOf("（不使用）");
                                if (defaultIndex > -1) {
                                    defaultPosition = i2;
                                    try {
                                        lowBrightnessTimeValueItem = lowBrightnessTimeValueItem.substring(0, defaultIndex);
                                    } catch (Exception ex) {
                                    }
                                }
                                if (lowBrightnessTimeValueItem.equalsIgnoreCase(NowLowBrightnessTime_String)) {
                                    thisPosition = i2;
                                    break;
                                }
                            }
                        }
                        break;
                    case R.id.btnShowType:
                        strSelectTitle = getResources().getString(R.string.setup_ShowType);
                        String NowShowType_Note = String.valueOf(tvShowTypeNote.getText());
                        String NowShowType_String = String.valueOf(tvShowType.getText());
                        // Show type is shown as code=note. A row matches only when both its code
                        // and its note equal the displayed pair, ignoring case.
                        strSetupTitle = strSetupTitle + "目前" + strSelectTitle + "：\n" + NowShowType_String + "=" + NowShowType_Note;
                        if (showType_ValueItemArr != null) {
                            ValueItemArr = showType_ValueItemArr;
                            String Show_Type = "";
                            String Show_Note = "";
                            for (int i3 = 0; i3 < showType_ValueItemArr.length; i3++) {
                                String showType_ValueItem = showType_ValueItemArr[i3];
                                int defaultIndex = showType_ValueItem.indexOf("（預設值）");
                                if (defaultIndex > -1) {
                                    defaultPosition = i3;
                                    try {
                                        showType_ValueItem = showType_ValueItem.substring(0, defaultIndex);
                                    } catch (Exception ex) {
                                    }
                                }
                                // split("=") turns "2=abc" into ["2","abc"]. Only the first two
                                // parts are used.
                                String[] itemArray = showType_ValueItem.split("=");
                                if (itemArray != null && itemArray.length > 0) {
                                    Show_Type = itemArray[0];
                                    if (itemArray.length > 1) {
                                        Show_Note = itemArray[1];
                                    }
                                }
                                if (Show_Type.equalsIgnoreCase(NowShowType_String) && Show_Note.equalsIgnoreCase(NowShowType_Note)) {
                                    thisPosition = i3;
                                    break;
                                }
                            }
                        }
                        break;
                    case R.id.btnStationCarShowType:
                        strSelectTitle = getResources().getString(R.string.setup_StationCarShowType);
                        String NowStationCarShowType_Note = String.valueOf(tvStationCarShowTypeNote.getText());
                        String NowStationCarShowType_String = String.valueOf(tvStationCarShowType.getText());
                        strSetupTitle = strSetupTitle + "目前" + strSelectTitle + "：\n" + NowStationCarShowType_String + "=" + NowStationCarShowType_Note;
                        if (stationCarShowType_ValueItemArr != null) {
                            ValueItemArr = stationCarShowType_ValueItemArr;
                            String show_StationCarShowType = "";
                            String show_StationCarShowType_Note = "";
                            for (int i4 = 0; i4 < stationCarShowType_ValueItemArr.length; i4++) {
                                String stationCarShowTypeValueItem = stationCarShowType_ValueItemArr[i4];
                                int defaultIndex = stationCarShowTypeValueItem.indexOf("（預設值）");
                                if (defaultIndex > -1) {
                                    defaultPosition = i4;
                                    try {
                                        stationCarShowTypeValueItem = stationCarShowTypeValueItem.substring(0, defaultIndex);
                                    } catch (Exception ex) {
                                    }
                                }
                                String[] itemArray = stationCarShowTypeValueItem.split("=");
                                if (itemArray != null && itemArray.length > 0) {
                                    show_StationCarShowType = itemArray[0];
                                    if (itemArray.length > 1) {
                                        show_StationCarShowType_Note = itemArray[1];
                                    }
                                }
                                if (show_StationCarShowType.equalsIgnoreCase(NowStationCarShowType_String) && show_StationCarShowType_Note.equalsIgnoreCase(NowStationCarShowType_Note)) {
                                    thisPosition = i4;
                                    break;
                                }
                            }
                        }
                        break;
                    // Width and height share characterSizeValue, so both dialogs list the same
                    // rows and mark the same default.
                    case R.id.btnPrinterWidthLevel:
                        strSelectTitle = getResources().getString(R.string.setup_PrinterWidthLevel);
                        String NowPrinterWidthLevel_String = String.valueOf(tvPrinterWidthLevel.getText());
                        strSetupTitle = strSetupTitle + "目前" + strSelectTitle + "：" + NowPrinterWidthLevel_String;
                        if (characterSizeValueItemArr != null) {
                            ValueItemArr = characterSizeValueItemArr;
                            for (int i5 = 0; i5 < characterSizeValueItemArr.length; i5++) {
                                String characterSizeValueItem = characterSizeValueItemArr[i5];
                                int defaultIndex = characterSizeValueItem.indexOf("（預設值）");
                                if (defaultIndex > -1) {
                                    defaultPosition = i5;
                                    try {
                                        characterSizeValueItem = characterSizeValueItem.substring(0, defaultIndex);
                                    } catch (Exception ex) {
                                    }
                                }
                                if (characterSizeValueItem.equalsIgnoreCase(NowPrinterWidthLevel_String)) {
                                    thisPosition = i5;
                                    break;
                                }
                            }
                        }
                        break;
                    case R.id.btnPrinterHeightLevel:
                        strSelectTitle = getResources().getString(R.string.setup_PrinterHeightLevel);
                        String NowPrinterHeightLevel_String = String.valueOf(tvPrinterHeightLevel.getText());
                        strSetupTitle = strSetupTitle + "目前" + strSelectTitle + "：" + NowPrinterHeightLevel_String;
                        if (characterSizeValueItemArr != null) {
                            ValueItemArr = characterSizeValueItemArr;
                            for (int i6 = 0; i6 < characterSizeValueItemArr.length; i6++) {
                                String characterSizeValueItem = characterSizeValueItemArr[i6];
                                int defaultIndex = characterSizeValueItem.indexOf("（預設值）");
                                if (defaultIndex > -1) {
                                    defaultPosition = i6;
                                    try {
                                        characterSizeValueItem = characterSizeValueItem.substring(0, defaultIndex);
                                    } catch (Exception ex) {
                                    }
                                }
                                if (characterSizeValueItem.equalsIgnoreCase(NowPrinterHeightLevel_String)) {
                                    thisPosition = i6;
                                    break;
                                }
                            }
                        }
                        break;
                    // Text align and encoding match on the code before "=" only; the note is
                    // ignored when finding the current row.
                    case R.id.btnPrinterTextAlign:
                        strSelectTitle = getResources().getString(R.string.setup_PrinterTextAlign);
                        String NowPrinterTextAlign_String = String.valueOf(tvPrinterTextAlign.getText());
                        strSetupTitle = strSetupTitle + "目前" + strSelectTitle + "：\n" + NowPrinterTextAlign_String;
                        if (textAlignValueItemArr != null) {
                            ValueItemArr = textAlignValueItemArr;
                            for (int i7 = 0; i7 < textAlignValueItemArr.length; i7++) {
                                String textAlignValueItem = textAlignValueItemArr[i7];
                                int defaultIndex = textAlignValueItem.indexOf("（預設值）");
                                if (defaultIndex > -1) {
                                    defaultPosition = i7;
                                    try {
                                        textAlignValueItem = textAlignValueItem.substring(0, defaultIndex);
                                    } catch (Exception ex) {
                                    }
                                }
                                String thisPrinterTextAlign = "";
                                String thisNote = "";
                                String[] itemArray = textAlignValueItem.split("=");
                                if (itemArray != null && itemArray.length > 0) {
                                    thisPrinterTextAlign = itemArray[0];
                                    if (itemArray.length > 1) {
                                        thisNote = itemArray[1];
                                    }
                                }
                                if (thisPrinterTextAlign.equalsIgnoreCase(NowPrinterTextAlign_String)) {
                                    thisPosition = i7;
                                    break;
                                }
                            }
                        }
                        break;
                    case R.id.btnPrinterEncodingType:
                        strSelectTitle = getResources().getString(R.string.setup_PrinterEncodingType);
                        String NowPrinterEncodingType_String = String.valueOf(tvPrinterEncodingType.getText());
                        strSetupTitle = strSetupTitle + "目前" + strSelectTitle + "：\n" + NowPrinterEncodingType_String;
                        if (printerEncodingTypeValueItemArr != null) {
                            ValueItemArr = printerEncodingTypeValueItemArr;
                            for (int i8 = 0; i8 < printerEncodingTypeValueItemArr.length; i8++) {
                                String printerEncodingTypeValueItem = printerEncodingTypeValueItemArr[i8];
                                int defaultIndex = printerEncodingTypeValueItem.indexOf("（預設值）");
                                if (defaultIndex > -1) {
                                    defaultPosition = i8;
                                    try {
                                        printerEncodingTypeValueItem = printerEncodingTypeValueItem.substring(0, defaultIndex);
                                    } catch (Exception ex) {
                                    }
                                }
                                String printerEncodingType = "";
                                String printerEncodingTypeNote = "";
                                String[] itemArray = printerEncodingTypeValueItem.split("=");
                                if (itemArray != null && itemArray.length > 0) {
                                    printerEncodingType = itemArray[0];
                                    if (itemArray.length > 1) {
                                        printerEncodingTypeNote = itemArray[1];
                                    }
                                }
                                if (printerEncodingType.equalsIgnoreCase(NowPrinterEncodingType_String)) {
                                    thisPosition = i8;
                                    break;
                                }
                            }
                        }
                        break;
                    case R.id.btnPrinterLineFeedCount:
                        strSelectTitle = getResources().getString(R.string.setup_PrinterLineFeedCount);
                        String NowPrinterLineFeedCount_String = String.valueOf(tvPrinterLineFeedCount.getText());
                        strSetupTitle = strSetupTitle + "目前" + strSelectTitle + "：" + NowPrinterLineFeedCount_String;
                        if (printerLineFeedCountValueItemArr != null) {
                            ValueItemArr = printerLineFeedCountValueItemArr;
                            for (int i9 = 0; i9 < printerLineFeedCountValueItemArr.length; i9++) {
                                String printerLineFeedCountValueItem = printerLineFeedCountValueItemArr[i9];
                                int defaultIndex = printerLineFeedCountValueItem.indexOf("（預設值）");
                                if (defaultIndex > -1) {
                                    defaultPosition = i9;
                                    try {
                                        printerLineFeedCountValueItem = printerLineFeedCountValueItem.substring(0, defaultIndex);
                                    } catch (Exception ex) {
                                    }
                                }
                                if (printerLineFeedCountValueItem.equalsIgnoreCase(NowPrinterLineFeedCount_String)) {
                                    thisPosition = i9;
                                    break;
                                }
                            }
                        }
                        break;
                }
                // ValueItemArr stays null only when the clicked id has no case above or its array
                // is null; the user then gets a no-items toast instead of a dialog.
                if (ValueItemArr != null) {
                    final String strOriTitle = strSetupTitle;
                    String cancelText = getResources().getString(R.string.Cancel);
                    // Passes the marked default row and the current row, so the dialog can show
                    // both. The item callback receives the tapped row's position.
                    MyDialog.ShowItemListAlertDialog_Customized_Use_MyShowItemAdapter(SetupAllActivity.this, strOriTitle, true, "",
                            cancelText,"", ValueItemArr, defaultPosition, thisPosition, null,
                            new MyDialog.MyDialogInterface.OnMyItemClickListener(){
                        // Re-reads the row at the tapped position from the same array and strips
                        // the marker. The length check leaves an empty string, which then empties
                        // the TextView, when the position is out of range.
                        public void onItemClick(MyDialogInfo dialogInfo, AdapterView parent, View v, int position, long id) {
                            String toastShowText = "";
                            switch (buttonID) {
                                case R.id.btnChoiceAllOtherFontSize:
                                case R.id.btnChoiceMyDialogFontSize:
                                case R.id.btnChoiceSameFontSize:
                                case R.id.btnChoiceMainAddressAreaSize:
                                case R.id.btnChoiceMainAPPMemoAreaSize:
                                case R.id.btnChoiceMainFastCallAreaSize:
                                case R.id.btnChoiceMainNormalCallAreaSize:
                                case R.id.btnChoiceMainSetupAreaSize:
                                    String strAreaSizeItem = "";
                                    if (areaSizeValueItemArr != null && areaSizeValueItemArr.length > position) {
                                        strAreaSizeItem = areaSizeValueItemArr[position];
                                        int defaultIndex = strAreaSizeItem.indexOf("（預設值）");
                                        if (defaultIndex > -1) {
                                            try {
                                                strAreaSizeItem = strAreaSizeItem.substring(0, defaultIndex);
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                    switch (buttonID) {
                                        case R.id.btnChoiceAllOtherFontSize:
                                            tvAllOtherFontSize.setText(strAreaSizeItem);
                                            break;
                                        case R.id.btnChoiceMyDialogFontSize:
                                            tvMyDialogFontSize.setText(strAreaSizeItem);
                                            break;
                                        // Same-size writes one value into all seven font-size
                                        // TextViews; all of them are saved on the next Save.
                                        case R.id.btnChoiceSameFontSize:
                                            tvAllOtherFontSize.setText(strAreaSizeItem);
                                            tvMyDialogFontSize.setText(strAreaSizeItem);
                                            tvMainAddressAreaSize.setText(strAreaSizeItem);
                                            tvMainAPPMemoAreaSize.setText(strAreaSizeItem);
                                            tvMainFastCallAreaSize.setText(strAreaSizeItem);
                                            tvMainNormalCallAreaSize.setText(strAreaSizeItem);
                                            tvMainSetupAreaSize.setText(strAreaSizeItem);
                                            break;
                                        case R.id.btnChoiceMainAddressAreaSize:
                                            tvMainAddressAreaSize.setText(strAreaSizeItem);
                                            break;
                                        case R.id.btnChoiceMainAPPMemoAreaSize:
                                            tvMainAPPMemoAreaSize.setText(strAreaSizeItem);
                                            break;
                                        case R.id.btnChoiceMainFastCallAreaSize:
                                            tvMainFastCallAreaSize.setText(strAreaSizeItem);
                                            break;
                                        case R.id.btnChoiceMainNormalCallAreaSize:
                                            tvMainNormalCallAreaSize.setText(strAreaSizeItem);
                                            break;
                                        case R.id.btnChoiceMainSetupAreaSize:
                                            tvMainSetupAreaSize.setText(strAreaSizeItem);
                                            break;
                                    }
                                    toastShowText = "字體倍數：" + strAreaSizeItem;
                                    break;
                                case R.id.btnFastCallButtonQuantity:
                                    String strFastCallButtonQuantityItem = "";
                                    if (buttonQuantityValueItemArr != null && buttonQuantityValueItemArr.length > position) {
                                        strFastCallButtonQuantityItem = buttonQuantityValueItemArr[position];
                                        int defaultIndex = strFastCallButtonQuantityItem.indexOf("（預設值）");
                                        if (defaultIndex > -1) {
                                            try {
                                                strFastCallButtonQuantityItem = strFastCallButtonQuantityItem.substring(0, defaultIndex);
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                    tvFastCallButtonQuantity.setText(strFastCallButtonQuantityItem);
                                    toastShowText = "按鈕數量：" + strFastCallButtonQuantityItem;
                                    break;
                                case R.id.btnLowBrightnessTime:
                                    String strLowBrightnessTimeItem = "";
                                    if (lowBrightnessTimeValueItemArr != null && lowBrightnessTimeValueItemArr.length > position) {
                                        strLowBrightnessTimeItem = lowBrightnessTimeValueItemArr[position];
                                        int defaultIndex = strLowBrightnessTimeItem.indexOf("（不使用）");
                                        if (defaultIndex > -1) {
                                            try {
                                                strLowBrightnessTimeItem = strLowBrightnessTimeItem.substring(0, defaultIndex);
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                    // Brightness stores the stripped code; "0" produces a not-used
                                    // toast, any other value a seconds toast.
                                    tvLowBrightnessTime.setText(strLowBrightnessTimeItem);
                                    if (strLowBrightnessTimeItem.equalsIgnoreCase("0")) {
                                        toastShowText = "判斷秒數：不使用";
                                    } else {
                                        toastShowText = "判斷秒數：" + strLowBrightnessTimeItem + " 秒";
                                    }
                                    break;
                                case R.id.btnShowType:
                                    String strShowType_Item = "";
                                    if (showType_ValueItemArr != null && showType_ValueItemArr.length > position) {
                                        strShowType_Item = showType_ValueItemArr[position];
                                        int defaultIndex = strShowType_Item.indexOf("（預設值）");
                                        if (defaultIndex > -1) {
                                            try {
                                                strShowType_Item = strShowType_Item.substring(0, defaultIndex);
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                    String Show_Type = "";
                                    String Show_Note = "";
                                    // Only non-empty parts overwrite the display, so a row without
                                    // a note keeps the previous note text.
                                    String[] itemArray = strShowType_Item.split("=");
                                    if (itemArray != null && itemArray.length > 0) {
                                        Show_Type = itemArray[0];
                                        if (Show_Type.length() > 0) {
                                            tvShowType.setText(Show_Type);
                                        }
                                        if (itemArray.length > 1) {
                                            Show_Note = itemArray[1];
                                            if (Show_Note.length() > 0) {
                                                tvShowTypeNote.setText(Show_Note);
                                            }
                                        }
                                    }
                                    toastShowText = "顯示方式：" + strShowType_Item;
                                    break;
                                case R.id.btnStationCarShowType:
                                    String strStationCarShowType_Item = "";
                                    if (stationCarShowType_ValueItemArr != null && stationCarShowType_ValueItemArr.length > position) {
                                        strStationCarShowType_Item = stationCarShowType_ValueItemArr[position];
                                        int defaultIndex = strStationCarShowType_Item.indexOf("（預設值）");
                                        if (defaultIndex > -1) {
                                            try {
                                                strStationCarShowType_Item = strStationCarShowType_Item.substring(0, defaultIndex);
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                    String show_StationCarShowType = "";
                                    String show_StationCarShowType_Note = "";
                                    String[] stationCarShowType_Arr = strStationCarShowType_Item.split("=");
                                    if (stationCarShowType_Arr != null && stationCarShowType_Arr.length > 0) {
                                        show_StationCarShowType = stationCarShowType_Arr[0];
                                        if (show_StationCarShowType.length() > 0) {
                                            tvStationCarShowType.setText(show_StationCarShowType);
                                        }
                                        if (stationCarShowType_Arr.length > 1) {
                                            show_StationCarShowType_Note = stationCarShowType_Arr[1];
                                            if (show_StationCarShowType_Note.length() > 0) {
                                                tvStationCarShowTypeNote.setText(show_StationCarShowType_Note);
                                            }
                                        }
                                    }
                                    toastShowText = "顯示方式：" + strStationCarShowType_Item;
                                    break;
                                case R.id.btnPrinterWidthLevel:
                                    String strPrinterWidthLevelItem = "";
                                    if (characterSizeValueItemArr != null && characterSizeValueItemArr.length > position) {
                                        strPrinterWidthLevelItem = characterSizeValueItemArr[position];
                                        int defaultIndex = strPrinterWidthLevelItem.indexOf("（預設值）");
                                        if (defaultIndex > -1) {
                                            try {
                                                strPrinterWidthLevelItem = strPrinterWidthLevelItem.substring(0, defaultIndex);
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                    tvPrinterWidthLevel.setText(strPrinterWidthLevelItem);
                                    toastShowText = "文字寬度倍數：" + strPrinterWidthLevelItem;
                                    break;
                                case R.id.btnPrinterHeightLevel:
                                    String strPrinterHeightLevelItem = "";
                                    if (characterSizeValueItemArr != null && characterSizeValueItemArr.length > position) {
                                        strPrinterHeightLevelItem = characterSizeValueItemArr[position];
                                        int defaultIndex = strPrinterHeightLevelItem.indexOf("（預設值）");
                                        if (defaultIndex > -1) {
                                            try {
                                                strPrinterHeightLevelItem = strPrinterHeightLevelItem.substring(0, defaultIndex);
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                    tvPrinterHeightLevel.setText(strPrinterHeightLevelItem);
                                    toastShowText = "文字高度倍數：" + strPrinterHeightLevelItem;
                                    break;
                                case R.id.btnPrinterEncodingType:
                                    String strPrinterEncodingTypeItem = "";
                                    if (printerEncodingTypeValueItemArr != null && printerEncodingTypeValueItemArr.length > position) {
                                        strPrinterEncodingTypeItem = printerEncodingTypeValueItemArr[position];
                                        int defaultIndex = strPrinterEncodingTypeItem.indexOf("（預設值）");
                                        if (defaultIndex > -1) {
                                            try {
                                                strPrinterEncodingTypeItem = strPrinterEncodingTypeItem.substring(0, defaultIndex);
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                    String printerEncodingType = "";
                                    String printerEncodingTypeNote = "";
                                    // Only the encoding code is displayed and saved; the note is
                                    // split out but not shown.
                                    String[] itemArray1 = strPrinterEncodingTypeItem.split("=");
                                    if (itemArray1 != null && itemArray1.length > 0) {
                                        printerEncodingType = itemArray1[0];
                                        if (printerEncodingType.length() > 0) {
                                            tvPrinterEncodingType.setText(printerEncodingType);
                                        }
                                        if (itemArray1.length > 1) {
                                            printerEncodingTypeNote = itemArray1[1];
                                        }
                                    }
                                    toastShowText = "指定文字編碼：" + strPrinterEncodingTypeItem;
                                    break;
                                case R.id.btnPrinterTextAlign:
                                    String strPrinterTextAlignItem = "";
                                    if (textAlignValueItemArr != null && textAlignValueItemArr.length > position) {
                                        strPrinterTextAlignItem = textAlignValueItemArr[position];
                                        int defaultIndex = strPrinterTextAlignItem.indexOf("（預設值）");
                                        if (defaultIndex > -1) {
                                            try {
                                                strPrinterTextAlignItem = strPrinterTextAlignItem.substring(0, defaultIndex);
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                    String printerTextAlign = "";
                                    String printerTextAlignNote = "";
                                    String[] itemArray2 = strPrinterTextAlignItem.split("=");
                                    if (itemArray2 != null && itemArray2.length > 0) {
                                        printerTextAlign = itemArray2[0];
                                        if (printerTextAlign.length() > 0) {
                                            tvPrinterTextAlign.setText(printerTextAlign);
                                        }
                                        if (itemArray2.length > 1) {
                                            printerTextAlignNote = itemArray2[1];
                                        }
                                    }
                                    toastShowText = "文字對齊方式：" + strPrinterTextAlignItem;
                                    break;
                                case R.id.btnPrinterLineFeedCount:
                                    String strPrinterLineFeedCountItem = "";
                                    if (printerLineFeedCountValueItemArr != null && printerLineFeedCountValueItemArr.length > position) {
                                        strPrinterLineFeedCountItem = printerLineFeedCountValueItemArr[position];
                                        int defaultIndex = strPrinterLineFeedCountItem.indexOf("（預設值）");
                                        if (defaultIndex > -1) {
                                            try {
                                                strPrinterLineFeedCountItem = strPrinterLineFeedCountItem.substring(0, defaultIndex);
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                    tvPrinterLineFeedCount.setText(strPrinterLineFeedCountItem);
                                    toastShowText = "加印空白行數：" + strPrinterLineFeedCountItem;
                                    break;
                            }
                            // toastShowText stays empty for any id not listed above, and then no
                            // toast is shown.
                            if (toastShowText.length() > 0) {
                                ClsUtility.MainForm_ShowToast_SHORT(toastShowText);
                            }
                        }
                    });
                } else {
                    // Shown when the clicked id has no matching array, so no dialog opens.
                    ClsUtility.MainForm_ShowToast_SHORT("沒有可選擇的項目！");
                }

            }
        };

        // Every button registered here must also have a case in the onClick switch and in
        // LockButtonAsyncTask.onPostExecute, or it would show the no-items toast or stay disabled
        // after the lock.
        btnChoiceSameFontSize.setOnClickListener(changeOnClickListener);
        btnChoiceAllOtherFontSize.setOnClickListener(changeOnClickListener);
        btnChoiceMyDialogFontSize.setOnClickListener(changeOnClickListener);
        btnChoiceMainAddressAreaSize.setOnClickListener(changeOnClickListener);
        btnChoiceMainAPPMemoAreaSize.setOnClickListener(changeOnClickListener);
        btnChoiceMainFastCallAreaSize.setOnClickListener(changeOnClickListener);
        btnChoiceMainNormalCallAreaSize.setOnClickListener(changeOnClickListener);
        btnChoiceMainSetupAreaSize.setOnClickListener(changeOnClickListener);
        btnFastCallButtonQuantity.setOnClickListener(changeOnClickListener);
        btnLowBrightnessTime.setOnClickListener(changeOnClickListener);
        btnShowType.setOnClickListener(changeOnClickListener);
        btnStationCarShowType.setOnClickListener(changeOnClickListener);
        btnPrinterWidthLevel.setOnClickListener(changeOnClickListener);
        btnPrinterHeightLevel.setOnClickListener(changeOnClickListener);
        btnPrinterTextAlign.setOnClickListener(changeOnClickListener);
        btnPrinterEncodingType.setOnClickListener(changeOnClickListener);
        btnPrinterLineFeedCount.setOnClickListener(changeOnClickListener);

        // Current values are loaded after the listeners are wired; these texts are what the
        // dialogs match against and what save parses.
        tvAllOtherFontSize.setText(String.valueOf(Config.get_AllOtherFontSize()));
        tvMyDialogFontSize.setText(String.valueOf(Config.get_MyDialogFontSize()));
        tvMainAddressAreaSize.setText(String.valueOf(Config.get_MainAddressAreaSize()));
        tvMainAPPMemoAreaSize.setText(String.valueOf(Config.get_MainAPPMemoAreaSize()));
        tvMainFastCallAreaSize.setText(String.valueOf(Config.get_MainFastCallAreaSize()));
        tvMainNormalCallAreaSize.setText(String.valueOf(Config.get_MainNormalCallAreaSize()));
        tvMainSetupAreaSize.setText(String.valueOf(Config.get_MainSetupAreaSize()));

        tvFastCallButtonQuantity.setText(String.valueOf(Config.get_FastCallButtonQuantity()));

        tvLowBrightnessTime.setText(String.valueOf(Config.get_LowBrightnessTime()));

        // The stored show type is used as an index into ShowTypeValue. For a value of 1, the row
        // at index 1 supplies the displayed code and note; if the index is past the end, the raw
        // number is shown with an empty note.
        int showType = Config.get_ShowType();
        String showTypeString = String.valueOf(showType);
        String showTypeNote = "";
        if(showType_ValueItemArr != null && showType_ValueItemArr.length > showType){
            String showTypeItem = showType_ValueItemArr[showType];
            int defaultIndex = showTypeItem.indexOf("（預設值）");
            if(defaultIndex > -1){
                try{
                    showTypeItem = showTypeItem.substring(0,defaultIndex);
                }catch (Exception ex){
                }
            }
            String[] showType_Arr = showTypeItem.split("=");
            if(showType_Arr != null && showType_Arr.length >0){
                String thisShowType = showType_Arr[0];
                if(thisShowType.length() > 0){
                    showTypeString = thisShowType;
                }
                if(showType_Arr.length >1) {
                    String thisShowType_Note = showType_Arr[1];
                    if(thisShowType_Note.length() > 0) {
                        showTypeNote = thisShowType_Note;
                    }
                }
            }
        }
        tvShowType.setText(showTypeString);
        tvShowTypeNote.setText(showTypeNote);

        // Without the station monitor button, the station controls are hidden, and
        // ReplaceAndSaveConfig leaves the station values in Config unchanged.
        boolean isNeedStationMonitorButton = StationUtil.get_IsNeed_StationMonitor_Button();
        if(isNeedStationMonitorButton == true){
            viewlineStation.setVisibility(View.VISIBLE);
            chkIsShowStation.setVisibility(View.VISIBLE);
            llStationCarShowType.setVisibility(View.VISIBLE);

            boolean isShowStation = Config.get_IsShowStation();
            chkIsShowStation.setChecked(isShowStation);

            int stationCarShowType = Config.get_StationCarShowType();
            String stationCarShowTypeString = String.valueOf(stationCarShowType);
            String stationCarShowTypeNote = "";
            // Same index lookup as the show type, over StationCarShowTypeValue, with the raw
            // number and an empty note as the fallback.
            if(stationCarShowType_ValueItemArr != null && stationCarShowType_ValueItemArr.length > stationCarShowType){
                String stationCarShowTypeItem = stationCarShowType_ValueItemArr[stationCarShowType];
                int defaultIndex = stationCarShowTypeItem.indexOf("（預設值）");
                if(defaultIndex > -1){
                    try{
                        stationCarShowTypeItem = stationCarShowTypeItem.substring(0,defaultIndex);
                    }catch (Exception ex){
                    }
                }
                String[] showStationCarShowTypeArr = stationCarShowTypeItem.split("=");
                if(showStationCarShowTypeArr != null && showStationCarShowTypeArr.length >0){
                    String thisStationCarShowType = showStationCarShowTypeArr[0];
                    if(thisStationCarShowType.length() > 0){
                        stationCarShowTypeString = thisStationCarShowType;
                    }
                    if(showStationCarShowTypeArr.length >1){
                        String thisStationCarShowTypeNote = showStationCarShowTypeArr[1];
                        if(thisStationCarShowTypeNote.length() > 0){
                            stationCarShowTypeNote = thisStationCarShowTypeNote;
                        }
                    }
                }
            }
            tvStationCarShowType.setText(stationCarShowTypeString);
            tvStationCarShowTypeNote.setText(stationCarShowTypeNote);
        }else{
            viewlineStation.setVisibility(View.GONE);
            chkIsShowStation.setVisibility(View.GONE);
            llStationCarShowType.setVisibility(View.GONE);
        }

        // Printer values are loaded before the enable pass below, so the current settings stay
        // visible even when the controls are greyed out.
        chkIsUsePrinterService.setChecked(Config.get_IsUsePrinterService());
        chkIsPrintCusLogo.setChecked(Config.get_IsPrintCusLogo());
        chkIsAutoPrintResult.setChecked(Config.get_IsAutoPrintResult());
        chkIsPrinterTextBold.setChecked(Config.get_IsPrinterTextBold());
        tvPrinterWidthLevel.setText(String.valueOf(Config.get_PrinterWidthLevel()));
        tvPrinterHeightLevel.setText(String.valueOf(Config.get_PrinterHeightLevel()));
        tvPrinterTextAlign.setText(String.valueOf(Config.get_PrinterTextAlign()));
        tvPrinterEncodingType.setText(String.valueOf(Config.get_PrinterEncodingType()));
        tvPrinterLineFeedCount.setText(String.valueOf(Config.get_PrinterLineFeedCount()));

        // When the printer app is present, the hint is hidden and every printer control is enabled
        // in black; otherwise the hint is shown and every control is disabled in grey. The checked
        // states are still saved either way.
        if (GTKPrinterClient.get_IsInstallGTKPrinterAPP(this)) {
            tvPrinterInfoHint.setVisibility(View.GONE);
            chkIsUsePrinterService.setEnabled(true);
            chkIsUsePrinterService.setTextColor(Color.BLACK);
            chkIsPrintCusLogo.setEnabled(true);
            chkIsPrintCusLogo.setTextColor(Color.BLACK);
            chkIsAutoPrintResult.setEnabled(true);
            chkIsAutoPrintResult.setTextColor(Color.BLACK);
            chkIsPrinterTextBold.setEnabled(true);
            chkIsPrinterTextBold.setTextColor(Color.BLACK);

            tvPrinterWidthLevelTitle.setEnabled(true);
            tvPrinterWidthLevelTitle.setTextColor(Color.BLACK);
            tvPrinterWidthLevel.setEnabled(true);
            tvPrinterWidthLevel.setTextColor(Color.BLACK);

            tvPrinterHeightLevelTitle.setEnabled(true);
            tvPrinterHeightLevelTitle.setTextColor(Color.BLACK);
            tvPrinterHeightLevel.setEnabled(true);
            tvPrinterHeightLevel.setTextColor(Color.BLACK);

            tvPrinterTextAlignTitle.setEnabled(true);
            tvPrinterTextAlignTitle.setTextColor(Color.BLACK);
            tvPrinterTextAlign.setEnabled(true);
            tvPrinterTextAlign.setTextColor(Color.BLACK);

            tvPrinterEncodingTypeTitle.setEnabled(true);
            tvPrinterEncodingTypeTitle.setTextColor(Color.BLACK);
            tvPrinterEncodingType.setEnabled(true);
            tvPrinterEncodingType.setTextColor(Color.BLACK);

            tvPrinterLineFeedCountTitle.setEnabled(true);
            tvPrinterLineFeedCountTitle.setTextColor(Color.BLACK);
            tvPrinterLineFeedCount.setEnabled(true);
            tvPrinterLineFeedCount.setTextColor(Color.BLACK);

            btnPrinterWidthLevel.setEnabled(true);
            btnPrinterWidthLevel.setTextColor(Color.BLACK);
            btnPrinterHeightLevel.setEnabled(true);
            btnPrinterHeightLevel.setTextColor(Color.BLACK);
            btnPrinterTextAlign.setEnabled(true);
            btnPrinterTextAlign.setTextColor(Color.BLACK);
            btnPrinterEncodingType.setEnabled(true);
            btnPrinterEncodingType.setTextColor(Color.BLACK);
            btnPrinterLineFeedCount.setEnabled(true);
            btnPrinterLineFeedCount.setTextColor(Color.BLACK);
        } else {
            tvPrinterInfoHint.setVisibility(View.VISIBLE);
            chkIsUsePrinterService.setEnabled(false);
            chkIsUsePrinterService.setTextColor(Color.GRAY);
            chkIsPrintCusLogo.setEnabled(false);
            chkIsPrintCusLogo.setTextColor(Color.GRAY);
            chkIsAutoPrintResult.setEnabled(false);
            chkIsAutoPrintResult.setTextColor(Color.GRAY);
            chkIsPrinterTextBold.setEnabled(false);
            chkIsPrinterTextBold.setTextColor(Color.GRAY);

            tvPrinterWidthLevelTitle.setEnabled(false);
            tvPrinterWidthLevelTitle.setTextColor(Color.GRAY);
            tvPrinterWidthLevel.setEnabled(false);
            tvPrinterWidthLevel.setTextColor(Color.GRAY);

            tvPrinterHeightLevelTitle.setEnabled(false);
            tvPrinterHeightLevelTitle.setTextColor(Color.GRAY);
            tvPrinterHeightLevel.setEnabled(false);
            tvPrinterHeightLevel.setTextColor(Color.GRAY);

            tvPrinterTextAlignTitle.setEnabled(false);
            tvPrinterTextAlignTitle.setTextColor(Color.GRAY);
            tvPrinterTextAlign.setEnabled(false);
            tvPrinterTextAlign.setTextColor(Color.GRAY);

            tvPrinterEncodingTypeTitle.setEnabled(false);
            tvPrinterEncodingTypeTitle.setTextColor(Color.GRAY);
            tvPrinterEncodingType.setEnabled(false);
            tvPrinterEncodingType.setTextColor(Color.GRAY);

            tvPrinterLineFeedCountTitle.setEnabled(false);
            tvPrinterLineFeedCountTitle.setTextColor(Color.GRAY);
            tvPrinterLineFeedCount.setEnabled(false);
            tvPrinterLineFeedCount.setTextColor(Color.GRAY);

            btnPrinterWidthLevel.setEnabled(false);
            btnPrinterWidthLevel.setTextColor(Color.GRAY);
            btnPrinterHeightLevel.setEnabled(false);
            btnPrinterHeightLevel.setTextColor(Color.GRAY);
            btnPrinterTextAlign.setEnabled(false);
            btnPrinterTextAlign.setTextColor(Color.GRAY);
            btnPrinterEncodingType.setEnabled(false);
            btnPrinterEncodingType.setTextColor(Color.GRAY);
            btnPrinterLineFeedCount.setEnabled(false);
            btnPrinterLineFeedCount.setTextColor(Color.GRAY);
        }


        // Version and upload buttons are on page three.
        tvVersion = (TextView) view3.findViewById(R.id.tvAPPVersion);
        btnUpdateVersion = (Button) view3.findViewById(R.id.btnUpdateVersion);
        btnFileUploadC = (Button) view3.findViewById(R.id.btnFileUploadC);
        btnFileUploadL = (Button) view3.findViewById(R.id.btnFileUploadL);
        btnFileUploadJ = (Button) view3.findViewById(R.id.btnFileUploadJ);
        btnFileUploadM = (Button) view3.findViewById(R.id.btnFileUploadM);

        tvVersion.setText(Config._APPVersion);
        btnUpdateVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locks the button for 1200 ms; LockButtonAsyncTask has a case for
                // btnUpdateVersion that re-enables it.
                LockPressButton(btnUpdateVersion);
                // 檢查 Install Permission 權限
                boolean checkRet = CheckAndRequest_Install_Permission();
                // A false result means the permission dialog was shown instead, and the flow
                // resumes from the unknown-sources launcher callback if the user grants it.
                if (checkRet == true) {
                    VersionCheck_Button_Install_Permission_OK_DoWork();
                }
            }
        });
        if (Config.IsShowUpdateVersionBTN == false) btnUpdateVersion.setVisibility(View.GONE);
        // Maps the tapped button to a command code. SUL first asks for a date; SUC, SUJ and SUM
        // send their command immediately.
        View.OnClickListener uploadClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof Button) {
                    Button btnUpload = (Button)v;
                    // SUL is the fallback, so a view that matches none of the four buttons is
                    // treated as the log upload.
                    String msgType = "SUL";
                    if (btnUpload.equals(btnFileUploadL)) {
                        msgType = "SUL";
                    } else if (btnUpload.equals(btnFileUploadC)){
                        msgType = "SUC";
                    } else if (btnUpload.equals(btnFileUploadJ)){
                        msgType = "SUJ";
                    } else if (btnUpload.equals(btnFileUploadM)){
                        msgType = "SUM";
                    }
                    switch (msgType) {
                        case "SUL":
                            String setup_confirmButtonTitle = getResources().getString(R.string.ConfirmOK);
                            String setup_CancelButtonTitle = getResources().getString(R.string.Cancel);
                            String setupTitle = "選擇Log檔案日期";
                            Calendar defaultCalendar = Calendar.getInstance();
                            // The date picker opens on the current time. Only the positive button
                            // acts on the chosen value.
                            MyDialog.ShowChoiceDateTimeAlertDialog_Customized(SetupAllActivity.this, setupTitle, false, setup_confirmButtonTitle,
                                    setup_CancelButtonTitle, "", 32, defaultCalendar,
                                    new MyDialog.MyDialogInterface.OnMyClickListener() {
                                        @Override
                                        public void onClick(MyDialogInfo dialogInfo, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    // The returned string is parsed with the
                                                    // yyyyMMddHHmm_Sign format. An empty or unparsable
                                                    // string leaves specifyDateTime null, which shows
                                                    // the format warning.
                                                    String specifyLogUploadDateTime = dialogInfo.Get_ChoiceDateTimeString();
                                                    Calendar specifyDateTime = null;
                                                    if (specifyLogUploadDateTime.length() > 0) {
                                                        specifyDateTime = TimeUtility.Get_Calendar_By_TimeString(specifyLogUploadDateTime, TimeUtility.SDFType.yyyyMMddHHmm_Sign);
                                                    }
                                                    if (specifyDateTime != null) {
                                                        // Only the date part, as yyyyMMdd, is sent. It goes
                                                        // in a Bundle under UploadFileName with UploadActCmd
                                                        // set to SUL, as message what 10.
                                                        String specifyLogDate = TimeUtility.GetShowTimeString(specifyDateTime, TimeUtility.SDFType.yyyyMMdd);
                                                        Toast.makeText(SetupAllActivity.this, "上傳Log檔日期：" + specifyLogDate, Toast.LENGTH_SHORT).show();
                                                        IMEICallerActivity.MyHandler mainActivityMyHandler = ClsUtility.MainActivityMyHandler;
                                                        if (mainActivityMyHandler != null) {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("UploadActCmd", "SUL");
                                                            bundle.putString("UploadFileName", specifyLogDate);
                                                            Message msg = mainActivityMyHandler.obtainMessage(10, bundle);
                                                            mainActivityMyHandler.sendMessage(msg);
                                                        }
                                                    } else {
                                                        String warningMSG = "時間格式錯誤，無法取得上傳Log檔案日期時間。";
                                                        MyDialog.Show_OK(SetupAllActivity.this, R.string.Warning, warningMSG, false, false, true, R.string.ConfirmOK);
                                                    }
                                                    break;
                                            }
                                        }
                                    });
                            break;
                        case "SUC":
                        case "SUJ":
                        case "SUM":
                            // The other uploads use the same what 10, but carry the command string
                            // in msg.obj instead of a Bundle, and are delivered after 600 ms.
                            Toast.makeText(SetupAllActivity.this, "上傳檔案中，請稍候...", Toast.LENGTH_LONG).show();
                            IMEICallerActivity.MyHandler mainActivityMyHandler = ClsUtility.MainActivityMyHandler;
                            if (mainActivityMyHandler != null) {
                                Message msg = new Message();
                                msg.what = 10;
                                msg.obj = msgType;
                                int specifyMill = 600;
                                mainActivityMyHandler.sendMessageDelayed(msg, specifyMill);
                            }
                            break;
                    }
                }
            }
        };
        btnFileUploadC.setOnClickListener(uploadClickListener);
        btnFileUploadL.setOnClickListener(uploadClickListener);
        btnFileUploadJ.setOnClickListener(uploadClickListener);
        btnFileUploadM.setOnClickListener(uploadClickListener);
        // Hiding the buttons leaves their listeners attached; they are simply unreachable.
        if (Config.IsShowUploadBTN == false) {
            btnFileUploadC.setVisibility(View.GONE);
            btnFileUploadL.setVisibility(View.GONE);
            btnFileUploadJ.setVisibility(View.GONE);
            btnFileUploadM.setVisibility(View.GONE);
        }


        // Pages are added in display order; the tab strip reads the titles in the same order.
        viewList = new ArrayList<View>();
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        titleList = new ArrayList<String>();
        titleList.add("頁面1");
        titleList.add("頁面2");
        titleList.add("頁面3");

        // Serves the three pre-inflated views. instantiateItem adds the view at that position to
        // the container and returns that same view as the page key; isViewFromObject then compares
        // by identity. destroyItem removes the view from the container but keeps it in viewList,
        // so its field contents are still there when the page is re-added.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;//判断arg0组件和arg1对象是不是同一对象
            }

            @Override
            public int getCount() {
                // Always 3 after initView, the size of viewList.
                return viewList.size();//返回底层pager的数量

            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) viewList.get(position));//移除底层页面
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public CharSequence getPageTitle(int position) {

                return (CharSequence) titleList.get(position);//返回底层每个页面的标题
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                container.addView((View) viewList.get(position));//为底层指定位置创建一个主页面
                return viewList.get(position);//返回对应的底层视图
            }
        };

        viewPager.setAdapter(pagerAdapter);
        //设置间隙的距离
        int pageMarginInt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMarginInt);
        //将PagerSlidingTabStrip【标签】关联到ViewPager【ViewPager】中
        tabs.setViewPager(viewPager);

        // Tab height, text size and line thicknesses come from dimension resources in pixels.
        int pagerSlidingTab_TabHeight = this.getResources().getDimensionPixelSize(R.dimen.pagerSlidingTabStrip_TabHeight);
        int pagerSlidingTab_TabTextSize = this.getResources().getDimensionPixelSize(R.dimen.pagerSlidingTabStrip_TabTextSize);
        int pagerSlidingTab_IndicatorLineHeightPx = this.getResources().getDimensionPixelSize(R.dimen.pagerSlidingTabStrip_IndicatorLineHeightPx);
        int pagerSlidingTab_UnderlineHeightPx = this.getResources().getDimensionPixelSize(R.dimen.pagerSlidingTabStrip_UnderlineHeightPx);
        int pagerSlidingTab_DividerPaddingPx = this.getResources().getDimensionPixelSize(R.dimen.pagerSlidingTabStrip_DividerPaddingPx);

        // The new params are RelativeLayout.LayoutParams, matching a RelativeLayout parent for the
        // tab strip. Any exception is logged and the layout's own params are kept.
        try {
            int pagerSlideTabWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            ViewGroup.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(pagerSlideTabWidth, pagerSlidingTab_TabHeight);
            tabs.setLayoutParams(relativeLayoutParams);
        }catch(Exception ex){
            Log.e("DEV_TEST", ex.getMessage() + "_" + ex.getStackTrace().toString());
        }

        // Sets the tab text colour, the green indicator, the red underline and the yellow
        // dividers, with pixel sizes from the dimensions above.
        tabs.setTextSize(pagerSlidingTab_TabTextSize);
        tabs.setTextColor(Color.WHITE);
        tabs.setIndicatorColor(Color.GREEN);
        tabs.setIndicatorHeight(pagerSlidingTab_IndicatorLineHeightPx);
        tabs.setUnderlineColor(Color.RED);
        tabs.setUnderlineHeight(pagerSlidingTab_UnderlineHeightPx);
        tabs.setDividerColor(Color.YELLOW);
        tabs.setDividerPadding(pagerSlidingTab_DividerPaddingPx);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The original values are captured before ReplaceAndSaveConfig writes into Config,
                // so the later comparison sees what actually changed.
                String Temp_OriginalPhoneNum = Config.get_Login_PhoneNum();
                String Temp_Original_Login_IMEI = Config.get_Login_IMEI();

                String originalPhoneNum = Temp_OriginalPhoneNum;
                String original_Login_IMEI = Temp_Original_Login_IMEI;
                String originalConnectSequence = Config.get_ConnectSequence();
                String originalIPPort1 = Config.get_CallerGW_MyIPPort1().get_IPPort();
                String originalIPPort2 = Config.get_CallerGW_MyIPPort2().get_IPPort();
                String originalIPPort3 = Config.get_CallerGW_MyIPPort3().get_IPPort();
                String originalIPPort4 = Config.get_CallerGW_MyIPPort4().get_IPPort();
                boolean originalIsUsePrinterService = Config.get_IsUsePrinterService();

                // Validates and writes everything. When validation fails, Config keeps its old
                // values, and the after values below equal the originals.
                ResultValue rv = ReplaceAndSaveConfig();

                String afterReplacePhoneNum = Config.get_Login_PhoneNum();
                String after_Login_IMEI = Config.get_Login_IMEI();
                String afterReplaceConnectSequence = Config.get_ConnectSequence();
                String afterReplaceIPPort1 = Config.get_CallerGW_MyIPPort1().get_IPPort();
                String afterReplaceIPPort2 = Config.get_CallerGW_MyIPPort2().get_IPPort();
                String afterReplaceIPPort3 = Config.get_CallerGW_MyIPPort3().get_IPPort();
                String afterReplaceIPPort4 = Config.get_CallerGW_MyIPPort4().get_IPPort();
                boolean afterReplaceIsUsePrinterService = Config.get_IsUsePrinterService();

                boolean isDifferent_PhoneNum_NeedRestartAPP = false;
                // compareToIgnoreCase means a change in letter case alone does not count as a
                // change.
                if (originalPhoneNum.compareToIgnoreCase(afterReplacePhoneNum) != 0) {
                    isDifferent_PhoneNum_NeedRestartAPP = true;
                }

                boolean isDifferent_Login_IMEI_NeedRestartAPP = false;
                if (original_Login_IMEI.compareToIgnoreCase(after_Login_IMEI) != 0) {
                    isDifferent_Login_IMEI_NeedRestartAPP = true;
                }

                boolean isDifferent_ConnectSequence_NeedRestartAPP = false;
                if (originalConnectSequence.compareToIgnoreCase(afterReplaceConnectSequence) != 0) {
                    isDifferent_ConnectSequence_NeedRestartAPP = true;
                }
                boolean isDifferent_IPPort_NeedRestartAPP = false;
                // Any one of the four addresses differing, in their get_IPPort form, marks the
                // address set as changed.
                if (originalIPPort1.compareToIgnoreCase(afterReplaceIPPort1) != 0 ||
                        originalIPPort2.compareToIgnoreCase(afterReplaceIPPort2) != 0 ||
                        originalIPPort3.compareToIgnoreCase(afterReplaceIPPort3) != 0 ||
                        originalIPPort4.compareToIgnoreCase(afterReplaceIPPort4) != 0) {
                    isDifferent_IPPort_NeedRestartAPP = true;
                }

                boolean isDifferent_IsUsePrinterService_NeedRestartAPP = false;
                if (originalIsUsePrinterService != afterReplaceIsUsePrinterService) {
                    isDifferent_IsUsePrinterService_NeedRestartAPP = true;
                }

                // Success path. If any restart-relevant value changed, or the caller asked for the
                // app to close, a long toast is shown and ClsUtility.CloseBiBiCallerAPP(false,
                // 1000) is called; the first true reason in the chain picks the message. Otherwise
                // message what 7 with arg1 2 goes to the main handler. Either way this screen then
                // closes.
                if (rv.getIsOK() == true){
                    String resultShowMsg = "";
                    if (isDifferent_PhoneNum_NeedRestartAPP == true ||
                            isDifferent_Login_IMEI_NeedRestartAPP == true ||
                            isDifferent_ConnectSequence_NeedRestartAPP == true ||
                            isDifferent_IPPort_NeedRestartAPP == true ||
                            isDifferent_IsUsePrinterService_NeedRestartAPP == true ||
                            _IsActivityCloseNeedCloseAPP == true) {

                        if (isDifferent_PhoneNum_NeedRestartAPP == true) {
                            resultShowMsg = "儲存成功！\n"
                                    + "已變更店家電話，\n"
                                    + "請重新啟動APP，使用新的店家電話登入！";
                            Toast.makeText(SetupAllActivity.this, resultShowMsg, Toast.LENGTH_LONG).show();
                            boolean isRestart_APP = false;
                            ClsUtility.CloseBiBiCallerAPP(isRestart_APP, 1000);
                        } else if (isDifferent_Login_IMEI_NeedRestartAPP == true){
                            resultShowMsg = "儲存成功！\n"
                                    + "已變更登入IMEI，\n"
                                    + "請重新啟動APP，使用新的IMEI碼登入！";
                            Toast.makeText(SetupAllActivity.this, resultShowMsg, Toast.LENGTH_LONG).show();
                            boolean isRestart_APP = false;
                            ClsUtility.CloseBiBiCallerAPP(isRestart_APP, 1000);
                        } else if (isDifferent_ConnectSequence_NeedRestartAPP == true) {
                            resultShowMsg = "儲存成功！\n"
                                    + "已變更連線IP組別順序，\n"
                                    + "請重新啟動APP，啟用新的連線順序！";
                            Toast.makeText(SetupAllActivity.this, resultShowMsg, Toast.LENGTH_LONG).show();
                            boolean isRestart_APP = false;
                            ClsUtility.CloseBiBiCallerAPP(isRestart_APP, 1000);
                        } else if (isDifferent_IPPort_NeedRestartAPP == true) {
                            resultShowMsg = "儲存成功！\n"
                                    + "已變更IPPort位置，\n"
                                    + "請重新啟動APP，使用新的IPPort位置連線！";
                            Toast.makeText(SetupAllActivity.this, resultShowMsg, Toast.LENGTH_LONG).show();
                            boolean isRestart_APP = false;
                            ClsUtility.CloseBiBiCallerAPP(isRestart_APP, 1000);
                        } else if (isDifferent_IsUsePrinterService_NeedRestartAPP == true) {
                            resultShowMsg = "儲存成功！\n"
                                    + "已改變「印表機列印派遣結果」的選取值，\n"
                                    + "請重新啟動APP，使用新的設定值！";
                            Toast.makeText(SetupAllActivity.this, resultShowMsg, Toast.LENGTH_LONG).show();
                            boolean isRestart_APP = false;
                            ClsUtility.CloseBiBiCallerAPP(isRestart_APP, 1000);
                        } else if (_IsActivityCloseNeedCloseAPP == true) {
                            resultShowMsg = "儲存成功！\n"
                                    + "請重新啟動APP！";
                            Toast.makeText(SetupAllActivity.this, resultShowMsg, Toast.LENGTH_LONG).show();
                            boolean isRestart_APP = false;
                            ClsUtility.CloseBiBiCallerAPP(isRestart_APP, 1000);
                        }
                    } else {
                        // No restart-relevant change: a short success toast is shown, and the main
                        // activity is told through what 7 that settings were saved.
                        resultShowMsg = "儲存成功！";
                        Toast.makeText(SetupAllActivity.this, resultShowMsg, Toast.LENGTH_SHORT).show();
                        IMEICallerActivity.MyHandler mainActivityMyHandler = ClsUtility.MainActivityMyHandler;
                        if (mainActivityMyHandler != null) {
                            Message msg = new Message();
                            msg.what = 7;
                            msg.arg1 = 2;
                            mainActivityMyHandler.sendMessage(msg);
                        }
                    }
                    // Runs after both branches, so the main handler also receives 1012 from
                    // CloseSetupAllActivity.
                    CloseSetupAllActivity();
                }else{
                    // getIsOK is false both when validation fails, with errorMsg set, and when
                    // WriteConfigFile returns false, with errorMsg empty; the toast then shows
                    // only the failure line.
                    if (_IsActivityCloseNeedCloseAPP == true) {
                        String resultShowMsg = "";
                        resultShowMsg = "儲存失敗！\n" + rv.getErrorMsg() +"\n"
                                + "請重新啟動APP！";
                        Toast.makeText(SetupAllActivity.this, resultShowMsg, Toast.LENGTH_LONG).show();
                        boolean isRestart_APP = false;
                        ClsUtility.CloseBiBiCallerAPP(isRestart_APP, 1000);
                        CloseSetupAllActivity();
                    } else {
                        // Without the close-app flag the screen stays open, so the user can fix
                        // the fields and save again.
                        Toast.makeText(SetupAllActivity.this, "儲存失敗！\n" + rv.getErrorMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel writes nothing to Config. With the close-app flag set, the app is still
                // closed after a one-second delay value.
                if (_IsActivityCloseNeedCloseAPP == true) {
                    Toast.makeText(SetupAllActivity.this, "按下取消！\n重新啟動APP！", Toast.LENGTH_LONG).show();
                    boolean isRestart_APP = false;
                    ClsUtility.CloseBiBiCallerAPP(isRestart_APP, 1000);
                }
                CloseSetupAllActivity();
            }
        });

    }


    /**
     * Inner abstract callback used by SetupAllActivity_Button_NetWorkCheck; On_Check_OK runs only
     * when the network is available.
     */
    public abstract class Button_NetWorkCheck_CallBack {
        public abstract void On_Check_OK();
    }

    /**
     * NetUtility checks connectivity and reports back. Both outcomes are posted through
     * runOnUiThread, so the success callback and the large toast run on the UI thread whichever
     * thread reports the result.
     */
    public void SetupAllActivity_Button_NetWorkCheck(String btnText, Button_NetWorkCheck_CallBack button_NetWorkCheck_CallBack) {
        NetUtility.Check_Network_Connection(this, btnText + "按鈕按下，檢查網路", true, null, new NetUtility.CheckNetworkCallBack() {
            @Override
            public void On_Check_Completed(boolean isNetAvailable, String usingTransport) {
                if (isNetAvailable) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (button_NetWorkCheck_CallBack != null) {
                                button_NetWorkCheck_CallBack.On_Check_OK();
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The failure toast reads "無法" followed by the button text, built
                            // through NetMsgUtility, centered at 0.9 scale.
                            ClsUtility.MainForm_ShowToast_Large_Color_LONG(NetMsgUtility.Get_Unavailabl_Msg("無法" + btnText), true, 0.9f, Gravity.CENTER);
                        }
                    });
                }
            }
        });
    }

    //---------------------------------------------------------------------------------------------------------------------------------
    // 10.按鈕1A，檢查新版本 Button_Install
    public void VersionCheck_Button_Install_Permission_OK_DoWork() {
        // Second step of the update chain: the install permission is known to be granted, and the
        // network is checked next.
        SetupAllActivity_Button_NetWorkCheck("【版本檢查】", new Button_NetWorkCheck_CallBack() {
            @Override
            public void On_Check_OK() {
                VersionCheck_Button_Install_NetWorkCheck_OK_DoWork();
            }
        });
    }

    /**
     * Final step: asks the user to confirm the download. The confirm button sends what 13 to the
     * main handler after 600 ms and closes this screen; cancel does nothing.
     */
    public void VersionCheck_Button_Install_NetWorkCheck_OK_DoWork() {
        String okText = getResources().getString(R.string.setup_VersionCheck);
        String cancelText = getResources().getString(R.string.Cancel);

        //-------------------------------------------------------------------------------------------------------------------------------------
        String show_VersionCheck_Msg = "";
        show_VersionCheck_Msg += "【請注意】\n";
        show_VersionCheck_Msg += "1.更新檔容量較大，\n";
        show_VersionCheck_Msg += "  建議使用Wifi或吃到飽網路。\n";
        show_VersionCheck_Msg += "\n";
        show_VersionCheck_Msg += "2.使用公司SIM卡的司機，\n";
        show_VersionCheck_Msg += "  建議先連接Wifi網路再檢查。\n";

        MyDialog.Show_OK_Cancel(SetupAllActivity.this, "請選擇", show_VersionCheck_Msg, true, false, true, okText, cancelText, new MyDialog.MyDialogInterface.OnMyClickListener() {
            @Override
            public void onClick(MyDialogInfo myDialogInfo, int which) {
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        // 通知主畫面延遲後開始版本更新，並關閉設定畫面
                        IMEICallerActivity.MyHandler mainMyHandler = ClsUtility.MainActivityMyHandler;
                        if (mainMyHandler != null) {
                            // The delay gives this screen time to finish before the main activity
                            // handles the update message.
                            mainMyHandler.sendEmptyMessageDelayed(13, 600);
                        }

                        CloseSetupAllActivity();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    //---------------------------------------------------------------------------------------------------------------------------------
    private void Show_SPF_GlobalData_Utility() {
        // With no stored GlobalData, all three strings stay empty; the name and phone fields are
        // then set to empty text.
        GlobalData spf_GlobalData = Config.get_SPF_GlobalData();
        String spf_FleetCode = "";
        String spf_Fleet = "";
        String spf_FleetTEL = "";
        if (spf_GlobalData != null) {
            spf_FleetCode = spf_GlobalData.get_FleetCode();
            spf_Fleet = spf_GlobalData.get_Fleet();
            spf_FleetTEL = spf_GlobalData.get_FleetTEL();
        }

        String spf_Fleet_Info = "";
        // The fleet line is built only when a fleet name exists. The fleet code is masked by
        // TextUtility.HideText_OnlyShow_LastWord and appended in full-width parentheses.
        if (spf_Fleet.length() > 0) {
            spf_Fleet_Info += spf_Fleet;

            if (spf_FleetCode.length() > 0) {
                String hide_FleetCode = TextUtility.HideText_OnlyShow_LastWord(spf_FleetCode);
                spf_Fleet_Info += "（" + hide_FleetCode + "）";
            }
        }

        // Bold and blue spans cover the whole fleet line, from 0 to its length.
        if (spf_Fleet_Info.length() > 0) {
            int intEndIndex = spf_Fleet_Info.length();
            SpannableString ss = new SpannableString(spf_Fleet_Info);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, intEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLUE);        // 改變隊號顯示顏色至藍色
            ss.setSpan(colorSpan, 0, intEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvFleet.setText(ss);
        } else {
            tvFleet.setText(spf_Fleet_Info);
        }

        if (spf_FleetTEL.length() > 0) {
            int intEndIndex = spf_FleetTEL.length();
            SpannableString ss = new SpannableString(spf_FleetTEL);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, intEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The tel: URLSpan makes the number dialable, and LinkMovementMethod below is what
            // lets a tap reach that span.
            ss.setSpan(new URLSpan("tel:" + spf_FleetTEL), 0, intEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLUE);        // 改變隊號電話顯示顏色至藍色
            ss.setSpan(colorSpan, 0, intEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new UnderlineSpan(), 0, intEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);     // 加入下底線
            tvFleetTEL.setText(ss);

            // 加了這行才真正可以點一撥的啦
            tvFleetTEL.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // An empty phone number clears the field with no spans and no movement method.
            tvFleetTEL.setText(spf_FleetTEL);
        }
    }


    private void Show_IPPort_Control_Utility() {
        MyIPPort myIPPort1 = Config.get_CallerGW_MyIPPort1();
        MyIPPort myIPPort2 = Config.get_CallerGW_MyIPPort2();
        MyIPPort myIPPort3 = Config.get_CallerGW_MyIPPort3();
        MyIPPort myIPPort4 = Config.get_CallerGW_MyIPPort4();
        // The combined labels are filled and then hidden; only the split octet fields stay visible
        // for editing.
        tvIP1.setText(myIPPort1.get_IPPort());
        tvIP2.setText(myIPPort2.get_IPPort());
        tvIP3.setText(myIPPort3.get_IPPort());
        tvIP4.setText(myIPPort4.get_IPPort());


        // 4個IPPort TextView都不顯示，只用EditText顯示
        tvIP1.setEnabled(false);
        tvIP2.setEnabled(false);
        tvIP3.setEnabled(false);
        tvIP4.setEnabled(false);

        tvIP1.setVisibility(View.GONE);
        tvIP2.setVisibility(View.GONE);
        tvIP3.setVisibility(View.GONE);
        tvIP4.setVisibility(View.GONE);

        // 原始IP
        String ip1A = myIPPort1.get_IP_PartA();
        String ip1B = myIPPort1.get_IP_PartB();
        String ip1C = myIPPort1.get_IP_PartC();
        String ip1D = myIPPort1.get_IP_PartD();
        String port1 = myIPPort1.get_Port_String();

        // 如果沒有IP解析錯誤，表示是個沒有問題的IP，才需要用ZeroPadLeft對齊，這樣著看ZeroPadLeft對齊的IP才有意義
        if (!myIPPort1.get_IsParsingError()) {
            // Pads to the widths used by the focus watchers. For example, parts 10, 0, 0, 5 with
            // port 8080 become 010, 000, 000, 005 and 08080, so each loaded field already counts
            // as full.
            ip1A = TextUtility.PadLeftZero0(ip1A, 3);
            ip1B = TextUtility.PadLeftZero0(ip1B, 3);
            ip1C = TextUtility.PadLeftZero0(ip1C, 3);
            ip1D = TextUtility.PadLeftZero0(ip1D, 3);
            port1 = TextUtility.PadLeftZero0(port1, 5);
        }

        // Parts with a parse error are shown exactly as MyIPPort returned them, without padding.
        etIP1A.setText(ip1A);
        etIP1B.setText(ip1B);
        etIP1C.setText(ip1C);
        etIP1D.setText(ip1D);
        etPort1.setText(port1);

        //--------------------------------------------------------------------------------------------------------------------
        // 原始IP
        String ip2A = myIPPort2.get_IP_PartA();
        String ip2B = myIPPort2.get_IP_PartB();
        String ip2C = myIPPort2.get_IP_PartC();
        String ip2D = myIPPort2.get_IP_PartD();
        String port2 = myIPPort2.get_Port_String();

        // 這部份參考上面Server 1的說明
        if (!myIPPort2.get_IsParsingError()) {
            // Group 2 follows the same padding rule, gated on its own parse-error flag.
            ip2A = TextUtility.PadLeftZero0(ip2A, 3);
            ip2B = TextUtility.PadLeftZero0(ip2B, 3);
            ip2C = TextUtility.PadLeftZero0(ip2C, 3);
            ip2D = TextUtility.PadLeftZero0(ip2D, 3);
            port2 = TextUtility.PadLeftZero0(port2, 5);
        }

        etIP2A.setText(ip2A);
        etIP2B.setText(ip2B);
        etIP2C.setText(ip2C);
        etIP2D.setText(ip2D);
        etPort2.setText(port2);

        //--------------------------------------------------------------------------------------------------------------------
        // 原始IP
        String ip3A = myIPPort3.get_IP_PartA();
        String ip3B = myIPPort3.get_IP_PartB();
        String ip3C = myIPPort3.get_IP_PartC();
        String ip3D = myIPPort3.get_IP_PartD();
        String port3 = myIPPort3.get_Port_String();

        // 這部份參考上面Server 1的說明
        if (!myIPPort3.get_IsParsingError()) {
            // Group 3 follows the same padding rule, gated on its own parse-error flag.
            ip3A = TextUtility.PadLeftZero0(ip3A, 3);
            ip3B = TextUtility.PadLeftZero0(ip3B, 3);
            ip3C = TextUtility.PadLeftZero0(ip3C, 3);
            ip3D = TextUtility.PadLeftZero0(ip3D, 3);
            port3 = TextUtility.PadLeftZero0(port3, 5);
        }

        etIP3A.setText(ip3A);
        etIP3B.setText(ip3B);
        etIP3C.setText(ip3C);
        etIP3D.setText(ip3D);
        etPort3.setText(port3);

        //--------------------------------------------------------------------------------------------------------------------
        // 原始IP
        String ip4A = myIPPort4.get_IP_PartA();
        String ip4B = myIPPort4.get_IP_PartB();
        String ip4C = myIPPort4.get_IP_PartC();
        String ip4D = myIPPort4.get_IP_PartD();
        String port4 = myIPPort4.get_Port_String();

        // 這部份參考上面Server 1的說明
        if (!myIPPort4.get_IsParsingError()) {
            // Group 4 follows the same padding rule, gated on its own parse-error flag.
            ip4A = TextUtility.PadLeftZero0(ip4A, 3);
            ip4B = TextUtility.PadLeftZero0(ip4B, 3);
            ip4C = TextUtility.PadLeftZero0(ip4C, 3);
            ip4D = TextUtility.PadLeftZero0(ip4D, 3);
            port4 = TextUtility.PadLeftZero0(port4, 5);
        }

        etIP4A.setText(ip4A);
        etIP4B.setText(ip4B);
        etIP4C.setText(ip4C);
        etIP4D.setText(ip4D);
        etPort4.setText(port4);
    }

    private void Check_CallerGW_IPPort() {
        GlobalData spf_GlobalData = Config.get_SPF_GlobalData();
        boolean isAlready_Input_FleetCode = false;
        // A stored, non-empty fleet code lets the lookup run directly; otherwise a dialog first
        // asks the user for the code.
        if (spf_GlobalData != null && spf_GlobalData.get_FleetCode().length() > 0) {
            isAlready_Input_FleetCode = true;
        }

        if (isAlready_Input_FleetCode) {
            // The callback may not be on the UI thread, so the UI refresh is posted with
            // runOnUiThread before the toast.
            GlobalWork.Do_Caller_GetSvrIP(spf_GlobalData.get_FleetCode(), new GlobalWorkCallBack() {
                @Override
                public void OnWorkCompleted(boolean isOK, String errorMsg) {
                    if (isOK) {
                        // 更新顯示畫面上內容
                        SetupAllActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Fleet data is redrawn before the IP fields, since the lookup may
                                // have updated both.
                                Show_SPF_GlobalData_Utility();
                                Show_IPPort_Control_Utility();
                            }
                        });

                        ClsUtility.MainForm_ShowToast_Large_Color_SHORT("取得新IP完成！", false);
                    } else {
                        ClsUtility.MainForm_ShowToast_Large_Color_SHORT(errorMsg, true);
                    }
                }
            });
        } else {
            // Same success and failure handling as the direct lookup, after the user enters a
            // fleet code.
            GlobalWork.Do_Caller_GetSvrIP_By_Dialog_InputFleetCode(this, false, new GlobalWorkCallBack() {
                @Override
                public void OnWorkCompleted(boolean isOK, String errorMsg) {
                    if (isOK) {
                        // 更新顯示畫面上內容
                        SetupAllActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Show_SPF_GlobalData_Utility();
                                Show_IPPort_Control_Utility();
                            }
                        });

                        ClsUtility.MainForm_ShowToast_Large_Color_SHORT("取得新IP完成！", false);
                    } else {
                        ClsUtility.MainForm_ShowToast_Large_Color_SHORT(errorMsg, true);
                    }
                }
            });
        }
    }


    //---------------------------------------------------------------------------------------------------------------------------------
    public void HideSoftInputFromWindow() {
        // If no view has focus, getCurrentFocus returns null and the exception is swallowed, so
        // the keyboard stays as it is.
        try {
            IBinder mIBinder = this.getCurrentFocus().getWindowToken();
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // 直接關閉軟體鍵盤
            mInputMethodManager.hideSoftInputFromWindow(mIBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {
        }
    }
    /**
     * Restarts the TTS engine at most once at a time. The flag is set before the restart and
     * cleared only in TTSOnInit, so calls made while a restart is pending are dropped.
     */
    public void ReCheckMyTTSObject() {
        // 不重複開啟Call
        if (_IsMyTTSReStarting == false) {
            _IsMyTTSReStarting = true;
            MyTTS.ReStart(new MyTTS.CreateTTSCallBack() {
                @Override
                public void TTSOnInit() {
                    // Clears the flag first, so a later toggle can start another restart, then
                    // refreshes the TTS controls.
                    _IsMyTTSReStarting = false;
                    Check_TTS_ShowControl();
                }
            });
        }
    }

    public void Check_TTS_ShowControl() {
        // The checkbox stays checked or unchecked as the user left it; only its enabled state and
        // colour follow TTS readiness.
        if (MyTTS.IsTTSOK()) {
            chkIsUseTTS.setEnabled(true);
            chkIsUseTTS.setTextColor(Color.BLACK);

            String strTTSOK = getResources().getString(R.string.setup_TTSOK);
            tvIsTTSOK.setText(strTTSOK);
            tvIsTTSOK.setTextColor(Color.BLUE);
        } else {
            chkIsUseTTS.setEnabled(false);
            chkIsUseTTS.setTextColor(Color.GRAY);

            String strTTSNotOK = getResources().getString(R.string.setup_TTSNotOK);
            tvIsTTSOK.setText(strTTSNotOK);
            tvIsTTSOK.setTextColor(Color.RED);
        }

        // The same install button either opens the listing of an installed engine or asks the user
        // to install it, with the label chosen here.
        if (MyTTS.IsInstallGoogleTTSAPP()) {
            String strGoToGoogleTTSAPP = getResources().getString(R.string.setup_GoToGoogleTTSAPP);
            btnInstallGoogleTTS.setText(strGoToGoogleTTSAPP);
            btnInstallGoogleTTS.setTextColor(Color.BLACK);
        } else {
            String strInstallGoogleTTS = getResources().getString(R.string.setup_InstallGoogleTTSAPP);
            btnInstallGoogleTTS.setText(strInstallGoogleTTS);
            btnInstallGoogleTTS.setTextColor(Color.RED);
        }
    }


    /// <summary>
    /// 抓取畫面相關物件設定值，儲存到配置檔
    /// </summary>
    /// <returns></returns>
    private ResultValue ReplaceAndSaveConfig() {

        // An empty errorMsg at the end means validation passed; any text blocks all Config writes
        // and is returned to the caller.
        String errorMsg = ""; // 錯誤訊息
        ResultValue rv = null; // 回傳結果物件宣告
        String ttTitle = "";
        String ttTel = "";
        String input_Login_IMEI = ""; // 登入識別IMEI
        String phoneNum = ""; // 電話號碼
        String connectSequence = ""; // 連線IP組別順序

        String errorMsgConnectSequence = ""; // 連線IP組別順序錯誤訊息
        boolean isConnectSequenceOK = false; // 連線IP組別順序是否正確

        boolean isIP1OK = false; // 1 連線IP是否正確
        String ipPort1_ConfigFormat = ""; // 第1組連線IP、Port
        boolean isPort1OK = false; // 1 連線Port是否正確
        String serverIP1_ConfigFormat = ""; // 第1組連線IP
        String serverPort1_ConfigFormat = ""; // 第1組連線Port

        String ipPort1_SPF = ""; // 第1組連線IP、Port
        String serverIP1_SPF = ""; // 第1組連線IP，SharedPreferences儲存格式
        String serverPort1_SPF = ""; // 第1組連線Port，SharedPreferences儲存格式

        String errorMsgIP1 = ""; // 第1組連線IP
        String errorMsgPort1 = ""; // 第1組連線Port

        boolean isIP2OK = false; // 2 連線IP是否正確
        String ipPort2_ConfigFormat = ""; // 第2組連線IP、Port
        boolean isPort2OK = false; // 2 連線Port是否正確
        String serverIP2_ConfigFormat = ""; // 第2組連線IP
        String serverPort2_ConfigFormat = ""; // 第2組連線Port

        String ipPort2_SPF = ""; // 第2組連線IP、Port
        String serverIP2_SPF = ""; // 第2組連線IP，SharedPreferences儲存格式
        String serverPort2_SPF = ""; // 第2組連線Port，SharedPreferences儲存格式

        String errorMsgIP2 = ""; // 第2組連線IP
        String errorMsgPort2 = ""; // 第2組連線Port

        boolean isIP3OK = false; // 3 連線IP是否正確
        String ipPort3_ConfigFormat = ""; // 第3組連線IP、Port
        boolean isPort3OK = false; // 3 連線Port是否正確
        String serverIP3_ConfigFormat = ""; // 第3組連線IP
        String serverPort3_ConfigFormat = ""; // 第3組連線Port

        String ipPort3_SPF = ""; // 第3組連線IP、Port
        String serverIP3_SPF = ""; // 第3組連線IP，SharedPreferences儲存格式
        String serverPort3_SPF = ""; // 第3組連線Port，SharedPreferences儲存格式

        String errorMsgIP3 = ""; // 第3組連線IP
        String errorMsgPort3 = ""; // 第3組連線Port

        boolean isIP4OK = false; // 4 連線IP是否正確
        String ipPort4_ConfigFormat = ""; // 第4組連線IP、Port
        boolean isPort4OK = false; // 4 連線Port是否正確
        String serverIP4_ConfigFormat = ""; // 第4組連線IP
        String serverPort4_ConfigFormat = ""; // 第4組連線Port

        String ipPort4_SPF = ""; // 第4組連線IP、Port
        String serverIP4_SPF = ""; // 第4組連線IP，SharedPreferences儲存格式
        String serverPort4_SPF = ""; // 第4組連線Port，SharedPreferences儲存格式

        String errorMsgIP4 = ""; // 第4組連線IP
        String errorMsgPort4 = ""; // 第4組連線Port

        // --
        // 先檢查各項輸入數值是否正確，才有相關儲存格式資料
        // --
        // 正確性檢查開始：
        // --

        // ttTitle、ttTel、phoneNum 沒有格式、正確性的額外要求，目前只有簡單 length 判斷
        ttTitle = etTTTitle.getText().toString().trim();
        // The title, telephone and phone number are only checked for being non-empty, later, in
        // the required-field test.
        ttTel = etTTTel.getText().toString().trim();
        phoneNum = etPhoneNum.getText().toString().trim();

        // 登入識別IMEI
        input_Login_IMEI = etLogin_IMEI.getText().toString().trim(); // 登入識別IMEI
        // 設備本身IMEI
        etDevice_IMEI.getText().toString().trim();
        boolean isLogin_IMEI_OK = false;
        String errorMsg_Login_IMEI = "";
        // A length of 15 or more passes, with no limit on maximum length or on characters.
        if (input_Login_IMEI.length() >= 15) {
            isLogin_IMEI_OK = true;
        } else {
            errorMsg_Login_IMEI = getResources().getString(R.string.dialog_input_ErrorLogin_IMEI);
        }

        // 連線IP組別順序
        connectSequence = etConnectSequence.getText().toString().trim(); // 連線IP組別順序
        // Each character must be a digit from 1 to 4. An empty sequence is accepted without
        // checks. For example, "2143" passes and "125" fails at the 5; repeats such as "11" also
        // pass.
        if (connectSequence.length() > 0) { // 連線IP組別順序 有輸入資料

            boolean isValueError = false;
            char[] connectSequenceCharArr = connectSequence.toCharArray();
            for (int index = 0; index < connectSequenceCharArr.length; index++) {
                char charSequence = connectSequenceCharArr[index];

                try {
                    // Parsing a single character turns a letter into a NumberFormatException,
                    // which is treated like an out-of-range digit.
                    int intSequence = Integer.parseInt(String.valueOf(charSequence));
                    switch (intSequence) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            break;
                        default:
                            isValueError = true;
                            break;
                    }

                } catch (NumberFormatException ex) {
                    isValueError = true;
                } catch (Exception ex) {
                    isValueError = true;
                }
                // Stops at the first bad character; one error message covers the whole sequence.
                if (isValueError) {
                    break;
                }
            }

            if (!isValueError) {
                isConnectSequenceOK = true;
            } else {
                errorMsgConnectSequence = "\u9023\u7ddaIP\u7d44\u5225\u9806\u5e8f\uff0c\u8f38\u5165\u932f\u8aa4\uff01";
            }

        } else { // 連線IP組別順序 沒有輸入資料，無視，不檢查
            isConnectSequenceOK = true;
        }

        // Groups 1 and 2 are mandatory: all four octets must be entered. Octets are trimmed, but
        // the port text below is not.
        String ip1A = String.valueOf(etIP1A.getText()).trim(); // (1)IPV4
        String ip1B = String.valueOf(etIP1B.getText()).trim(); // (1)IPV4
        String ip1C = String.valueOf(etIP1C.getText()).trim(); // (1)IPV4
        String ip1D = String.valueOf(etIP1D.getText()).trim(); // (1)IPV4
        String strPort1 = String.valueOf(etPort1.getText()); // (1)Port
        if ((ip1A.length() > 0 && ip1B.length() > 0 && ip1C.length() > 0 && ip1D.length() > 0)) { // (1)IPV4有完整輸入
            try {

                // parseInt drops leading zeros, so "010" becomes 10 and the dotted form is built
                // without padding.
                int intIP1A = Integer.parseInt(ip1A);
                int intIP1B = Integer.parseInt(ip1B);
                int intIP1C = Integer.parseInt(ip1C);
                int intIP1D = Integer.parseInt(ip1D);

                // (1)以 android 內建的正規表達式檢查IP格式
                String serverIP1 = "";
                serverIP1 += String.valueOf(intIP1A) + ".";
                serverIP1 += String.valueOf(intIP1B) + ".";
                serverIP1 += String.valueOf(intIP1C) + ".";
                serverIP1 += String.valueOf(intIP1D);
                // Patterns.IP_ADDRESS rejects octets above 255. Entering 300 gives an int that
                // parses but fails here, producing the IP-format error instead of the parse error.
                if (Patterns.IP_ADDRESS.matcher(serverIP1).matches()) {
                    isIP1OK = true;
                    // Valid octets are re-padded to three digits for the Config form. For example,
                    // 10 becomes "010".
                    serverIP1_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP1A), 3);
                    serverIP1_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP1B), 3);
                    serverIP1_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP1C), 3);
                    serverIP1_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP1D), 3);
                    serverIP1_SPF = serverIP1;
                } else {
                    errorMsgIP1 = "\u4e0d\u6b63\u78ba\u7684 IP \u683c\u5f0f\uff01";
                }

            } catch (Exception ex) {
                errorMsgIP1 = "\u8f38\u5165\u503c\u683c\u5f0f\u932f\u8aa4\uff01";
            }
        } else if (!(ip1A.length() <= 0 && ip1B.length() <= 0 && ip1C.length() <= 0 && ip1D.length() <= 0)) { // (1)IPV4沒有輸入或輸入不完整，排除全沒有輸入，即有輸入不完整
            if (!(ip1A.length() > 0 && ip1B.length() > 0 && ip1C.length() > 0 && ip1D.length() > 0)) {
                errorMsgIP1 = "\u8f38\u5165\u4e0d\u5b8c\u5168\uff01";
            }
        } else { // (1)IPV4沒有輸入
            errorMsgIP1 = "\u5fc5\u9808\u8f38\u5165\uff01";
        }
        // The port is parsed separately from the IP, so both can carry their own error message.
        if (strPort1.length() > 0) { // (1)Port有輸入資料
            try {
                int intServerPort1 = Integer.parseInt(strPort1);
                // Values above 65535 are routed into the catch by throwing, so they get the same
                // parse error as non-numeric text.
                if (intServerPort1 > 65535) throw new NumberFormatException();
                isPort1OK = true;
                serverPort1_ConfigFormat = TextUtility.PadLeftZero0(String.valueOf(intServerPort1), 5);
                serverPort1_SPF = String.valueOf(intServerPort1);
            } catch (Exception ex) {
                errorMsgPort1 = "\u8f38\u5165\u503c\u683c\u5f0f\u932f\u8aa4\uff01";
            }
        } else { // (1)Port沒有輸入資料
            errorMsgPort1 = "\u5fc5\u9808\u8f38\u5165\uff01";
        }
        // (1)IP、PORT都正確，才產生組合值
        if (isIP1OK && isPort1OK) {
            ipPort1_ConfigFormat = serverIP1_ConfigFormat + serverPort1_ConfigFormat; // 正確無誤的話，產生第1組IP、Port
            ipPort1_SPF = serverIP1_SPF + ":" + serverPort1_SPF;
        }


        // Group 2 applies exactly the group 1 rules, including the required error when it is
        // blank.
        String ip2A = String.valueOf(etIP2A.getText()).trim(); // (2)IPV4
        String ip2B = String.valueOf(etIP2B.getText()).trim(); // (2)IPV4
        String ip2C = String.valueOf(etIP2C.getText()).trim(); // (2)IPV4
        String ip2D = String.valueOf(etIP2D.getText()).trim(); // (2)IPV4
        String strPort2 = String.valueOf(etPort2.getText()); // (2)Port
        if ((ip2A.length() > 0 && ip2B.length() > 0 && ip2C.length() > 0 && ip2D.length() > 0)) { // (2)IPV4有完整輸入
            try {

                int intIP2A = Integer.parseInt(ip2A);
                int intIP2B = Integer.parseInt(ip2B);
                int intIP2C = Integer.parseInt(ip2C);
                int intIP2D = Integer.parseInt(ip2D);

                // (2)以 android 內建的正規表達式檢查IP格式
                String serverIP2 = "";
                serverIP2 += String.valueOf(intIP2A) + ".";
                serverIP2 += String.valueOf(intIP2B) + ".";
                serverIP2 += String.valueOf(intIP2C) + ".";
                serverIP2 += String.valueOf(intIP2D);
                if (Patterns.IP_ADDRESS.matcher(serverIP2).matches()) {
                    isIP2OK = true;
                    serverIP2_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP2A), 3);
                    serverIP2_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP2B), 3);
                    serverIP2_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP2C), 3);
                    serverIP2_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP2D), 3);
                    serverIP2_SPF = serverIP2;
                } else {
                    errorMsgIP2 = "\u4e0d\u6b63\u78ba\u7684 IP \u683c\u5f0f\uff01";
                }

            } catch (Exception ex) {
                errorMsgIP2 = "\u8f38\u5165\u503c\u683c\u5f0f\u932f\u8aa4\uff01";
            }
        } else if (!(ip2A.length() <= 0 && ip2B.length() <= 0 && ip2C.length() <= 0 && ip2D.length() <= 0)) { // (2)IPV4沒有輸入或輸入不完整，排除全沒有輸入，即有輸入不完整
            if (!(ip2A.length() > 0 && ip2B.length() > 0 && ip2C.length() > 0 && ip2D.length() > 0)) {
                errorMsgIP2 = "\u8f38\u5165\u4e0d\u5b8c\u5168\uff01";
            }
        } else { // (2)IPV4沒有輸入
            errorMsgIP2 = "\u5fc5\u9808\u8f38\u5165\uff01";
        }
        if (strPort2.length() > 0) { // (2)Port有輸入資料
            try {
                int intServerPort2 = Integer.parseInt(strPort2);
                if (intServerPort2 > 65535) throw new NumberFormatException();
                isPort2OK = true;
                serverPort2_ConfigFormat = TextUtility.PadLeftZero0(String.valueOf(intServerPort2), 5);
                serverPort2_SPF = String.valueOf(intServerPort2);
            } catch (Exception ex) {
                errorMsgPort2 = "\u8f38\u5165\u503c\u683c\u5f0f\u932f\u8aa4\uff01";
            }
        } else { // (2)Port沒有輸入資料
            errorMsgPort2 = "\u5fc5\u9808\u8f38\u5165\uff01";
        }
        // (2)IP、PORT都正確，才產生組合值
        if (isIP2OK && isPort2OK) {
            ipPort2_ConfigFormat = serverIP2_ConfigFormat + serverPort2_ConfigFormat; // 正確無誤的話，產生第2組IP、Port
            ipPort2_SPF = serverIP2_SPF + ":" + serverPort2_SPF;
        }


        // Group 3 is optional. When every octet and the port are blank, the group counts as valid
        // and both of its combined values stay free of digits.
        String ip3A = String.valueOf(etIP3A.getText()).trim(); // (3)IPV4
        String ip3B = String.valueOf(etIP3B.getText()).trim(); // (3)IPV4
        String ip3C = String.valueOf(etIP3C.getText()).trim(); // (3)IPV4
        String ip3D = String.valueOf(etIP3D.getText()).trim(); // (3)IPV4
        String strPort3 = String.valueOf(etPort3.getText()); // (3)Port
        if ((ip3A.length() > 0 && ip3B.length() > 0 && ip3C.length() > 0 && ip3D.length() > 0)) { // (3)IPV4有完整輸入
            try {

                int intIP3A = Integer.parseInt(ip3A);
                int intIP3B = Integer.parseInt(ip3B);
                int intIP3C = Integer.parseInt(ip3C);
                int intIP3D = Integer.parseInt(ip3D);

                // (3)以 android 內建的正規表達式檢查IP格式
                String serverIP3 = "";
                serverIP3 += String.valueOf(intIP3A) + ".";
                serverIP3 += String.valueOf(intIP3B) + ".";
                serverIP3 += String.valueOf(intIP3C) + ".";
                serverIP3 += String.valueOf(intIP3D);
                if (Patterns.IP_ADDRESS.matcher(serverIP3).matches()) {
                    isIP3OK = true;
                    serverIP3_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP3A), 3);
                    serverIP3_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP3B), 3);
                    serverIP3_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP3C), 3);
                    serverIP3_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP3D), 3);
                    serverIP3_SPF = serverIP3;
                } else {
                    errorMsgIP3 = "\u4e0d\u6b63\u78ba\u7684 IP \u683c\u5f0f\uff01";
                }

            } catch (Exception ex) {
                errorMsgIP3 = "\u8f38\u5165\u503c\u683c\u5f0f\u932f\u8aa4\uff01";
            }
        } else if (!(ip3A.length() <= 0 && ip3B.length() <= 0 && ip3C.length() <= 0 && ip3D.length() <= 0)) { // (3)IPV4沒有輸入或輸入不完整，排除全沒有輸入，即有輸入不完整
            if (!(ip3A.length() > 0 && ip3B.length() > 0 && ip3C.length() > 0 && ip3D.length() > 0)) {
                errorMsgIP3 = "\u8f38\u5165\u4e0d\u5b8c\u5168\uff01";
            }
        } else { // (3)IPV4沒有輸入

            // Blank octets with a port entered: the IP is reported as required. Only a fully blank
            // group skips the check.
            if (strPort3.length() > 0) {
                errorMsgIP3 = "\u5fc5\u9808\u8f38\u5165\uff01";
            } else {
                isIP3OK = true;
            }

        }
        if (strPort3.length() > 0) { // (3)Port有輸入資料
            try {
                int intServerPort3 = Integer.parseInt(strPort3);
                if (intServerPort3 > 65535) throw new NumberFormatException();

                // With a port entered, the port counts as valid unless the IP is marked valid
                // without any octet digits. That case cannot arise here, because a port with blank
                // octets already set the IP error.
                if (!isIP3OK || (isIP3OK && serverIP3_ConfigFormat.length() > 0)) {
                    isPort3OK = true;
                }

                serverPort3_ConfigFormat = TextUtility.PadLeftZero0(String.valueOf(intServerPort3), 5);
                serverPort3_SPF = String.valueOf(intServerPort3);
            } catch (Exception ex) {
                errorMsgPort3 = "\u8f38\u5165\u503c\u683c\u5f0f\u932f\u8aa4\uff01";
            }
        } else { // (3)Port沒有輸入資料
            // No port: valid only when the IP part is also blank. An IP given without a port
            // reports the port as required.
            if (isIP3OK && serverIP3_ConfigFormat.length() <= 0) {
                isPort3OK = true; // 整組都沒填，不列入檢查
            } else {
                errorMsgPort3 = "\u5fc5\u9808\u8f38\u5165\uff01";
            }
        }
        // (3)IP、PORT都正確，才產生組合值
        if (isIP3OK && isPort3OK) {
            // Composed when both halves are valid, which includes the all-blank case.
            ipPort3_ConfigFormat = serverIP3_ConfigFormat + serverPort3_ConfigFormat; // 正確無誤的話，產生第3組IP、Port
            ipPort3_SPF = serverIP3_SPF + ":" + serverPort3_SPF;
        }


        // Group 4 applies the same optional rules as group 3.
        String ip4A = String.valueOf(etIP4A.getText()).trim(); // (4)IPV4
        String ip4B = String.valueOf(etIP4B.getText()).trim(); // (4)IPV4
        String ip4C = String.valueOf(etIP4C.getText()).trim(); // (4)IPV4
        String ip4D = String.valueOf(etIP4D.getText()).trim(); // (4)IPV4
        String strPort4 = String.valueOf(etPort4.getText()); // (4)Port
        if ((ip4A.length() > 0 && ip4B.length() > 0 && ip4C.length() > 0 && ip4D.length() > 0)) { // (4)IPV4有完整輸入
            try {

                int intIP4A = Integer.parseInt(ip4A);
                int intIP4B = Integer.parseInt(ip4B);
                int intIP4C = Integer.parseInt(ip4C);
                int intIP4D = Integer.parseInt(ip4D);

                // (4)以 android 內建的正規表達式檢查IP格式
                String serverIP4 = "";
                serverIP4 += String.valueOf(intIP4A) + ".";
                serverIP4 += String.valueOf(intIP4B) + ".";
                serverIP4 += String.valueOf(intIP4C) + ".";
                serverIP4 += String.valueOf(intIP4D);
                if (Patterns.IP_ADDRESS.matcher(serverIP4).matches()) {
                    isIP4OK = true;
                    serverIP4_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP4A), 3);
                    serverIP4_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP4B), 3);
                    serverIP4_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP4C), 3);
                    serverIP4_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP4D), 3);
                    serverIP4_SPF = serverIP4;
                } else {
                    errorMsgIP4 = "\u4e0d\u6b63\u78ba\u7684 IP \u683c\u5f0f\uff01";
                }

            } catch (Exception ex) {
                errorMsgIP4 = "\u8f38\u5165\u503c\u683c\u5f0f\u932f\u8aa4\uff01";
            }
        } else if (!(ip4A.length() <= 0 && ip4B.length() <= 0 && ip4C.length() <= 0 && ip4D.length() <= 0)) { // (4)IPV4沒有輸入或輸入不完整，排除全沒有輸入，即有輸入不完整
            if (!(ip4A.length() > 0 && ip4B.length() > 0 && ip4C.length() > 0 && ip4D.length() > 0)) {
                errorMsgIP4 = "\u8f38\u5165\u4e0d\u5b8c\u5168\uff01";
            }
        } else { // (4)IPV4沒有輸入
            // A port with blank octets reports the IP as required; a fully blank group passes.
            if (strPort4.length() > 0) {
                errorMsgIP4 = "\u5fc5\u9808\u8f38\u5165\uff01";
            } else {
                isIP4OK = true;
            }
        }
        if (strPort4.length() > 0) { // (4)Port有輸入資料
            try {
                int intServerPort4 = Integer.parseInt(strPort4);
                if (intServerPort4 > 65535) throw new NumberFormatException();

                // Same port-validity rule as group 3.
                if (!isIP4OK || (isIP4OK && serverIP4_ConfigFormat.length() > 0)) {
                    isPort4OK = true;
                }

                serverPort4_ConfigFormat = TextUtility.PadLeftZero0(String.valueOf(intServerPort4), 5);
                serverPort4_SPF = String.valueOf(intServerPort4);
            } catch (Exception ex) {
                errorMsgPort4 = "\u8f38\u5165\u503c\u683c\u5f0f\u932f\u8aa4\uff01";
            }
        } else { // (4)Port沒有輸入資料
            // Fully blank group: the port check is skipped.
            if (isIP4OK && serverIP4_ConfigFormat.length() <= 0) {
                isPort4OK = true; // 整組都沒填，不列入檢查
            } else {
                errorMsgPort4 = "\u5fc5\u9808\u8f38\u5165\uff01";
            }
        }
        // (4)IP、PORT都正確，才產生組合值
        if (isIP4OK && isPort4OK) {
            ipPort4_ConfigFormat = serverIP4_ConfigFormat + serverPort4_ConfigFormat; // 正確無誤的話，產生第4組IP、Port
            ipPort4_SPF = serverIP4_SPF + ":" + serverPort4_SPF;
        }


        // 連線檢查秒數
        int intConnectCheckTime = Config.get_ConnectCheckTime();
        // The Config values are only fallbacks. They are replaced by the parsed field text in the
        // branch where all required fields are filled.
        String strConnectCheckTime = etConnectCheckTime.getText().toString().trim();
        // 派遣逾時秒數
        int intDispatchTimeout = Config.get_DispatchTimeout();
        String strDispatchTimeout = etDispatchTimeout.getText().toString().trim();
        // 發出心跳封包間隔秒數
        int intHeartbeatTime = Config.get_HeartbeatTime();
        String strHeartbeatTime = etHeartbeatTime.getText().toString().trim();

        // 指定時間叫車快速叫車代號1
        String type5Call1 = etType5Call1.getText().toString().trim();

        // Second timed quick-call code, saved trimmed without validation.
        String type5Call2 = etType5Call2.getText().toString().trim();

        // 其它敘述句
        String viewTxt1 = etViewTxt1.getText().toString().trim();
        String viewTxt2 = etViewTxt2.getText().toString().trim();
        String viewTxt3 = etViewTxt3.getText().toString().trim();
        // The first part is always kept, even when empty; the second and third are added only when
        // non-empty. For example, "A", "", "C" is saved as "A,C", so the next load puts C in the
        // second field.
        String viewTxt = viewTxt1;
        if (viewTxt2.length() > 0) {
            viewTxt += "," + viewTxt2;
        }
        if (viewTxt3.length() > 0) {
            viewTxt += "," + viewTxt3;
        }
        String callTxt1 = etCallTxt1.getText().toString().trim();
        String callTxt2 = etCallTxt2.getText().toString().trim();
        String callTxt3 = etCallTxt3.getText().toString().trim();
        // Call texts are joined by the same rule as the view texts.
        String callTxt = callTxt1;
        if (callTxt2.length() > 0) {
            callTxt += "," + callTxt2;
        }
        if (callTxt3.length() > 0) {
            callTxt += "," + callTxt3;
        }

        // --
        // 正確性檢查結束：
        // --

        // --
        // 檢查結果，產生錯誤訊息
        // --

        if (isLogin_IMEI_OK) {
            // Checks run in a fixed order: login IMEI, connect sequence, IPs and ports, required
            // fields, then timing rules. Only the first failing stage produces a message.
            if (isConnectSequenceOK) {

                if (isIP1OK && isPort1OK && isIP2OK && isPort2OK && isIP3OK && isPort3OK && isIP4OK && isPort4OK) {
                    // Title, telephone, phone number and the three timing fields must all be
                    // non-empty after trimming.
                    if (ttTitle.length() > 0 && ttTel.length() > 0 && phoneNum.length() > 0 &&
                            strConnectCheckTime.length() > 0 && strDispatchTimeout.length() > 0
                            && strHeartbeatTime.length() > 0) {

                        intConnectCheckTime = Integer.parseInt(strConnectCheckTime);
                        intDispatchTimeout = Integer.parseInt(strDispatchTimeout);
                        intHeartbeatTime = Integer.parseInt(strHeartbeatTime);

                        // Fixed minimums: a single dispatch takes 30 seconds, and waiting for the
                        // center's reply takes 35.
                        int intOneDispatchTime = 30; // 單次派遣 秒數
                        int intAfterSendTimeout = 35; // 等待中心回覆指令的秒數
                        // The first failing rule wins. For example, dispatch 60, heartbeat 90 and
                        // connect-check 120 pass every rule; heartbeat 60 with dispatch 60 fails
                        // the second rule, and connect-check 90 with heartbeat 90 fails the last.
                        if (intDispatchTimeout < intOneDispatchTime) {
                            errorMsg = "\n\u6d3e\u9063\u903e\u6642\u79d2\u6578\uff0c\n\u81f3\u5c11\u5fc5\u9808\u5927\u65bc \u50b3\u547c\u6a5f\u55ae\u6b21\u6d3e\u9063\u79d2\u6578 \u7d04\uff1a" + String.valueOf(intOneDispatchTime) + " \u79d2";
                        } else if (intHeartbeatTime <= intDispatchTimeout) {
                            errorMsg = "\n\u50b3\u51fa\u5fc3\u8df3\u5c01\u5305\u9593\u9694\u79d2\u6578\uff0c\n\u5fc5\u9808\u5927\u65bc \u6d3e\u9063\u903e\u6642\u79d2\u6578\uff1a" + String.valueOf(intDispatchTimeout) + " \u79d2";
                        } else if (intHeartbeatTime < intAfterSendTimeout) {
                            errorMsg = "\n\u50b3\u51fa\u5fc3\u8df3\u5c01\u5305\u9593\u9694\u79d2\u6578\uff0c\n\u5fc5\u9808\u5927\u65bc \u7b49\u5f85\u4e2d\u5fc3\u56de\u8986\u6307\u4ee4\u7684\u79d2\u6578\uff1a" + String.valueOf(intAfterSendTimeout) + " \u79d2";
                        } else if (intConnectCheckTime <= intDispatchTimeout || intConnectCheckTime <= intHeartbeatTime) {
                            errorMsg = "\n\u9023\u7dda\u6aa2\u67e5\u79d2\u6578\uff0c\n\u5fc5\u9808\u5927\u65bc \u6d3e\u9063\u903e\u6642\u79d2\u6578\uff0c\n\u4ee5\u53ca\u5927\u65bc \u50b3\u51fa\u5fc3\u8df3\u5c01\u5305\u9593\u9694\u79d2\u6578";
                        }

                    } else {
                        // Any empty required field yields a single generic message rather than one
                        // per field.
                        errorMsg = "\n\u5fc5\u8981\u8f38\u5165\u4e0d\u53ef\u7559\u7a7a\u767d\uff01";
                    }
                } else {
                    // Lists every failing IP and port part of all four groups, each with its group
                    // label and its own message, separated by blank lines.
                    String ipPortErrMsg = "";

                    if (!isIP1OK) {
                        if (ipPortErrMsg.length() > 0) {
                            ipPortErrMsg += "\n";
                            ipPortErrMsg += "\n";
                        }
                        ipPortErrMsg += "\u7b2c1\u7d44IP\u4f4d\u7f6e\uff1a";
                        ipPortErrMsg += "\n";
                        ipPortErrMsg += errorMsgIP1;
                    }
                    if (!isPort1OK) {
                        if (ipPortErrMsg.length() > 0) {
                            ipPortErrMsg += "\n";
                            ipPortErrMsg += "\n";
                        }
                        ipPortErrMsg += "\u7b2c1\u7d44Port\u865f\u78bc\uff1a";
                        ipPortErrMsg += "\n";
                        ipPortErrMsg += errorMsgPort1;
                    }

                    if (!isIP2OK) {
                        if (ipPortErrMsg.length() > 0) {
                            ipPortErrMsg += "\n";
                            ipPortErrMsg += "\n";
                        }
                        ipPortErrMsg += "\u7b2c2\u7d44IP\u4f4d\u7f6e\uff1a";
                        ipPortErrMsg += "\n";
                        ipPortErrMsg += errorMsgIP2;
                    }
                    if (!isPort2OK) {
                        if (ipPortErrMsg.length() > 0) {
                            ipPortErrMsg += "\n";
                            ipPortErrMsg += "\n";
                        }
                        ipPortErrMsg += "\u7b2c2\u7d44Port\u865f\u78bc\uff1a";
                        ipPortErrMsg += "\n";
                        ipPortErrMsg += errorMsgPort2;
                    }

                    if (!isIP3OK) {
                        if (ipPortErrMsg.length() > 0) {
                            ipPortErrMsg += "\n";
                            ipPortErrMsg += "\n";
                        }
                        ipPortErrMsg += "\u7b2c3\u7d44IP\u4f4d\u7f6e\uff1a";
                        ipPortErrMsg += "\n";
                        ipPortErrMsg += errorMsgIP3;
                    }
                    if (!isPort3OK) {
                        if (ipPortErrMsg.length() > 0) {
                            ipPortErrMsg += "\n";
                            ipPortErrMsg += "\n";
                        }
                        ipPortErrMsg += "\u7b2c3\u7d44Port\u865f\u78bc\uff1a";
                        ipPortErrMsg += "\n";
                        ipPortErrMsg += errorMsgPort3;
                    }

                    if (!isIP4OK) {
                        if (ipPortErrMsg.length() > 0) {
                            ipPortErrMsg += "\n";
                            ipPortErrMsg += "\n";
                        }
                        ipPortErrMsg += "\u7b2c4\u7d44IP\u4f4d\u7f6e\uff1a";
                        ipPortErrMsg += "\n";
                        ipPortErrMsg += errorMsgIP4;
                    }
                    if (!isPort4OK) {
                        if (ipPortErrMsg.length() > 0) {
                            ipPortErrMsg += "\n";
                            ipPortErrMsg += "\n";
                        }
                        ipPortErrMsg += "\u7b2c4\u7d44Port\u865f\u78bc\uff1a";
                        ipPortErrMsg += "\n";
                        ipPortErrMsg += errorMsgPort4;
                    }

                    // A leading newline is added, like every other error text here, so the
                    // caller's "save failed" prefix sits on its own line.
                    errorMsg = "\n" + ipPortErrMsg;
                }

            } else {
                // A connect-sequence error hides any IP problems; those are reported only after
                // the sequence is fixed.
                errorMsg = "\n" + errorMsgConnectSequence;
            }
        } else {
            errorMsg = "\n" + errorMsg_Login_IMEI;
        }


        // 螢幕方向
        boolean isPORTRAIT = rdoPORTRAIT.isChecked();
        // Both radio states are read; portrait is taken when checked, and landscape only when
        // portrait is not checked.
        boolean isLANDSCAPE = rdoLANDSCAPE.isChecked();
        boolean isScreenPortrait = true;
        // 螢幕方向反轉
        boolean isScreenReverse = chkIsScreenReverse.isChecked();
        // 主頁面是否顯示詳細地址
        boolean isShowAddress = chkIsShowAddress.isChecked();
        // 主頁面是否顯示APP附註
        boolean isShowAPPMemo = chkIsShowAPPMemo.isChecked();
        // 主頁面是否顯示「預約」按鈕
        boolean reservationButton = chkReservationButton.isChecked();
        // 返回鍵螢幕鎖定
        boolean isKeyBackScreenLock = chkIsKeyBackScreenLock.isChecked();
        // 快速叫車確認視窗顯示
        boolean isConfirmFastCall = chkIsConfirmFastCall.isChecked();
        // 自動接受
        boolean isAutoAccept = chkIsAutoAccept.isChecked();
        // 自動查詢下一筆
        boolean isAutoSearchMore = chkIsAutoSearchMore.isChecked();
        // 派遣結果合併單行顯示
        boolean isDispatchResultSingleLine = chkIsDispatchResultSingleLine.isChecked();
        // 只發一台車
        boolean isOnlyOneCar = chkIsOnlyOneCar.isChecked();
        // 允許與客戶通話
        boolean isCustTELEnable = chkIsCustTELEnable.isChecked();
        // 關閉網路
        boolean isCloseNetwork = chkIsCloseNetwork.isChecked();

        // 文字訊息語音播放
        boolean isUseTTS = chkIsUseTTS.isChecked();



        // --
        // 抓取設定
        // --

        if (isPORTRAIT) {
            // If neither radio is checked, isScreenPortrait keeps its initial true.
            isScreenPortrait = true;
        } else if (isLANDSCAPE) {
            isScreenPortrait = false;
        }

        // 橫向或反轉時，打開螢幕自動旋轉
        if ((!isScreenPortrait || isScreenReverse)) {

            // Reads the system auto-rotate setting and writes 1 when it is 0. This runs whether or
            // not validation passed. A missing setting or a SecurityException, when write-settings
            // access is not granted, is only printed, and the setting is left unchanged.
            int result = 0;
            try {
                result = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                LogMsg.LogTest(String.valueOf(result));
                if (result == 0) {
                    Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
                }
            } catch (Settings.SettingNotFoundException | SecurityException e) {
                e.printStackTrace();
            }

        }



        // 其它未指定區塊字體倍數
        float floatAllOtherFontSize = 1.0f;
        // Parse failures are logged and the 1.0 default is kept, so an invalid font size never
        // blocks saving.
        String strAllOtherFontSize = tvAllOtherFontSize.getText().toString().trim();
        if (strAllOtherFontSize.length() > 0) {
            try {
                floatAllOtherFontSize = Float.parseFloat(strAllOtherFontSize);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u300e\u5176\u5b83\u672a\u6307\u5b9a\u5340\u584a\u300f\u5b57\u9ad4\u500d\u6578\u503c\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strAllOtherFontSize, LogMsg.LogType.Error);
            }
        }

        // 客製化對話方塊字體倍數
        float floatMyDialogFontSize = 1.0f;
        // The dialog font size follows the same parse, log and default-to-1.0 rule.
        String strMyDialogFontSize = tvMyDialogFontSize.getText().toString().trim();
        if (strMyDialogFontSize.length() > 0) {
            try {
                floatMyDialogFontSize = Float.parseFloat(strMyDialogFontSize);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u300e\u5ba2\u88fd\u5316\u5c0d\u8a71\u65b9\u584a\u300f\u5b57\u9ad4\u500d\u6578\u503c\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strMyDialogFontSize, LogMsg.LogType.Error);
            }
        }

        // (主)派車機地址字體倍數
        float floatMainAddressAreaSize = 1.0f;
        // The address area size follows the same parse, log and default-to-1.0 rule.
        String strMainAddressAreaSize = tvMainAddressAreaSize.getText().toString().trim();
        if (strMainAddressAreaSize.length() > 0) {
            try {
                floatMainAddressAreaSize = Float.parseFloat(strMainAddressAreaSize);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u300e\u6d3e\u8eca\u6a5f\u5730\u5740\u300f\u5b57\u9ad4\u500d\u6578\u503c\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strMainAddressAreaSize, LogMsg.LogType.Error);
            }
        }

        // (主)APP顯示附註字體倍數
        float floatMainAPPMemoAreaSize = 1.0f;
        // The memo area size follows the same parse, log and default-to-1.0 rule.
        String strMainAPPMemoAreaSize = tvMainAPPMemoAreaSize.getText().toString().trim();
        if (strMainAPPMemoAreaSize.length() > 0) {
            try {
                floatMainAPPMemoAreaSize = Float.parseFloat(strMainAPPMemoAreaSize);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u300eAPP\u986f\u793a\u9644\u8a3b\u300f\u5b57\u9ad4\u500d\u6578\u503c\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strMainAPPMemoAreaSize, LogMsg.LogType.Error);
            }
        }

        // (主)快速叫車區字體倍數
        float floatMainFastCallAreaSize = 1.0f;
        // The quick-call area size follows the same parse, log and default-to-1.0 rule.
        String strMainFastCallAreaSize = tvMainFastCallAreaSize.getText().toString().trim();
        if (strMainFastCallAreaSize.length() > 0) {
            try {
                floatMainFastCallAreaSize = Float.parseFloat(strMainFastCallAreaSize);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u300e\u5feb\u901f\u53eb\u8eca\u5340\u300f\u5b57\u9ad4\u500d\u6578\u503c\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strMainFastCallAreaSize, LogMsg.LogType.Error);
            }
        }

        // (主)一般叫車區字體倍數
        float floatMainNormalCallAreaSize = 1.0f;
        // The normal-call area size follows the same parse, log and default-to-1.0 rule.
        String strMainNormalCallAreaSize = tvMainNormalCallAreaSize.getText().toString().trim();
        if (strMainNormalCallAreaSize.length() > 0) {
            try {
                floatMainNormalCallAreaSize = Float.parseFloat(strMainNormalCallAreaSize);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u300e\u4e00\u822c\u53eb\u8eca\u5340\u300f\u5b57\u9ad4\u500d\u6578\u503c\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strMainNormalCallAreaSize, LogMsg.LogType.Error);
            }
        }

        // (主)設定區字體倍數
        float floatMainSetupAreaSize = 1.0f;
        // The setup area size follows the same parse, log and default-to-1.0 rule.
        String strMainSetupAreaSize = tvMainSetupAreaSize.getText().toString().trim();
        if (strMainSetupAreaSize.length() > 0) {
            try {
                floatMainSetupAreaSize = Float.parseFloat(strMainSetupAreaSize);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u300e\u8a2d\u5b9a\u5340\u300f\u5b57\u9ad4\u500d\u6578\u503c\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strMainSetupAreaSize, LogMsg.LogType.Error);
            }
        }

        // 快速叫車按鈕數量
        int intFastCallButtonQuantity = 4;
        // Falls back to 4 buttons when the text is empty or not an integer.
        String strFastCallButtonQuantity = tvFastCallButtonQuantity.getText().toString().trim();
        if (strFastCallButtonQuantity.length() > 0) {
            try {
                intFastCallButtonQuantity = Integer.parseInt(strFastCallButtonQuantity);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u5feb\u901f\u53eb\u8eca\u6309\u9215\u6578\u91cf\u503c\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strFastCallButtonQuantity, LogMsg.LogType.Error);
            }
        }

        // 降低亮度判斷秒數
        int intLowBrightnessTime = 0;
        // Falls back to 0 seconds when the text is empty or not an integer.
        String strLowBrightnessTime = tvLowBrightnessTime.getText().toString().trim();
        if (strLowBrightnessTime.length() > 0) {
            try {
                intLowBrightnessTime = Integer.parseInt(strLowBrightnessTime);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u964d\u4f4e\u4eae\u5ea6\u5224\u65b7\u79d2\u6578\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strLowBrightnessTime, LogMsg.LogType.Error);
            }
        }

        // 司機資訊顯示方式
        int intShowType = 1;
        // Falls back to 1 when the displayed code is empty or not numeric.
        String strShowType = tvShowType.getText().toString().trim();
        if (strShowType.length() > 0) {
            try {
                intShowType = Integer.parseInt(strShowType);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u53f8\u6a5f\u8cc7\u8a0a\u986f\u793a\u65b9\u5f0f\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strShowType, LogMsg.LogType.Error);
            }
        }

        // 顯示排班車輛
        boolean isShowStation = chkIsShowStation.isChecked();

        // 排班車輛顯示方式
        int intStationCarShowType = 12;
        // Falls back to 12 when the displayed code is empty or not numeric; the station value is
        // saved only while the station row is visible.
        String strStationCarShowType = tvStationCarShowType.getText().toString().trim();
        if (strStationCarShowType.length() > 0) {
            try {
                intStationCarShowType = Integer.parseInt(strStationCarShowType);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u6392\u73ed\u8eca\u8f1b\u986f\u793a\u65b9\u5f0f\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strStationCarShowType, LogMsg.LogType.Error);
            }
        }

        // 使用列印服務
        boolean isUsePrinterService = chkIsUsePrinterService.isChecked();

        // 加印客戶Logo圖
        boolean isPrintCusLogo = chkIsPrintCusLogo.isChecked();

        // 自動列印結果
        boolean isAutoPrintResult = chkIsAutoPrintResult.isChecked();

        // 列印文字粗體
        boolean isPrinterTextBold = chkIsPrinterTextBold.isChecked();

        // 文字寬度倍數
        int intPrinterWidthLevel = 1;
        // The printer width falls back to 1; the integer-parse failures below are logged the same
        // way.
        String strPrinterWidthLevel = tvPrinterWidthLevel.getText().toString().trim();
        if (strPrinterWidthLevel.length() > 0) {
            try {
                intPrinterWidthLevel = Integer.parseInt(strPrinterWidthLevel);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u6587\u5b57\u5bec\u5ea6\u500d\u6578\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strPrinterWidthLevel, LogMsg.LogType.Error);
            }
        }

        // 文字高度倍數
        int intPrinterHeightLevel = 1;
        // The printer height falls back to 1 when its text is empty or not an integer.
        String strPrinterHeightLevel = tvPrinterHeightLevel.getText().toString().trim();
        if (strPrinterHeightLevel.length() > 0) {
            try {
                intPrinterHeightLevel = Integer.parseInt(strPrinterHeightLevel);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u6587\u5b57\u9ad8\u5ea6\u500d\u6578\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strPrinterHeightLevel, LogMsg.LogType.Error);
            }
        }

        // 文字對齊方式
        int intPrinterTextAlign = 0;
        // The text alignment falls back to 0 when its code is empty or not an integer.
        String strPrinterTextAlign = tvPrinterTextAlign.getText().toString().trim();
        if (strPrinterTextAlign.length() > 0) {
            try {
                intPrinterTextAlign = Integer.parseInt(strPrinterTextAlign);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u6587\u5b57\u5c0d\u9f4a\u65b9\u5f0f\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strPrinterTextAlign, LogMsg.LogType.Error);
            }
        }

        // 指定文字編碼
        int intPrinterEncodingType = 0;
        // The encoding type falls back to 0 when its code is empty or not an integer.
        String strPrinterEncodingType = tvPrinterEncodingType.getText().toString().trim();
        if (strPrinterEncodingType.length() > 0) {
            try {
                intPrinterEncodingType = Integer.parseInt(strPrinterEncodingType);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u6307\u5b9a\u6587\u5b57\u7de8\u78bc\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strPrinterEncodingType, LogMsg.LogType.Error);
            }
        }

        // 列印後,加印空白行數
        int intPrinterLineFeedCount = Config.get_DefaultPrinterLineFeedCount();
        // The line-feed count falls back to Config's default count rather than a fixed number.
        String strPrinterLineFeedCount = tvPrinterLineFeedCount.getText().toString().trim();
        if (strPrinterLineFeedCount.length() > 0) {
            try {
                intPrinterLineFeedCount = Integer.parseInt(strPrinterLineFeedCount);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u5217\u5370\u5f8c,\u52a0\u5370\u7a7a\u767d\u884c\u6578\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strPrinterLineFeedCount, LogMsg.LogType.Error);
            }
        }


        // --
        // 正確性檢查通過後，存入配置檔
        // --
        Boolean isSave = false;
        // Nothing is written to Config unless every check passed; the auto-rotate change above is
        // the only side effect of a failed save.
        if (errorMsg.length() == 0) {
            Config.set_TTTitle(ttTitle);
            Config.set_TTTel(ttTel);
            // The login IMEI and phone number go through the SPF setters, and the phone number is
            // also stored with set_PhoneNum.
            Config.set_SPF_ServerMatchIMEI(input_Login_IMEI);
            Config.set_SPF_ServerMatchPhoneNum(phoneNum);
            Config.set_PhoneNum(phoneNum);

            Config.set_ConnectSequence(connectSequence);
            // Optional groups left blank are stored as empty Config strings, and the false
            // argument is passed the same way for each group.
            Config.Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum.IPPort1, ipPort1_ConfigFormat, false);
            Config.Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum.IPPort2, ipPort2_ConfigFormat, false);
            Config.Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum.IPPort3, ipPort3_ConfigFormat, false);
            Config.Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum.IPPort4, ipPort4_ConfigFormat, false);

            // 存 SharedPreferences
            StringBuilder sb_SPF_SvrIPV4 = new StringBuilder();

            // 按順序，有填值就存
            if (ipPort1_SPF.length() > 0) {
                sb_SPF_SvrIPV4.append(ipPort1_SPF + ";");
            }
            if (ipPort2_SPF.length() > 0) {
                sb_SPF_SvrIPV4.append(ipPort2_SPF + ";");
            }
            if (ipPort3_SPF.length() > 0) {
                sb_SPF_SvrIPV4.append(ipPort3_SPF + ";");
            }
            if (ipPort4_SPF.length() > 0) {
                sb_SPF_SvrIPV4.append(ipPort4_SPF + ";");
            }

            // If no group contributed, the stored SPF address list is left as it was.
            if (sb_SPF_SvrIPV4.length() > 0) {
                String spf_SvrIPV4 = TextUtility.TrimEnd(String.valueOf(sb_SPF_SvrIPV4), ";");
                Config.set_SPF_SvrIPV4(spf_SvrIPV4);
            }

            // The timing values are written only after they passed the ordering rules above.
            Config.set_ConnectCheckTime(intConnectCheckTime);
            Config.set_DispatchTimeout(intDispatchTimeout);
            Config.set_HeartbeatTime(intHeartbeatTime);
            Config.set_Type5Call1(type5Call1);
            Config.set_Type5Call2(type5Call2);
            Config.set_ViewTxt(viewTxt);
            Config.set_CallTxt(callTxt);


            Config.set_IsScreenPortrait(isScreenPortrait);

            Config.set_IsScreenReverse(isScreenReverse);

            Config.set_IsShowAddress(isShowAddress);

            Config.set_IsShowAPPMemo(isShowAPPMemo);

            Config.set_IsReservationButton(reservationButton);

            Config.set_IsKeyBackScreenLock(isKeyBackScreenLock);

            Config.set_IsConfirmCall(isConfirmFastCall);

            Config.set_IsAutoAccept(isAutoAccept);

            Config.set_IsAutoSearchMore(isAutoSearchMore);

            Config.set_IsDispatchResultSingleLine(isDispatchResultSingleLine);

            Config.set_IsOnlyOneCar(isOnlyOneCar);

            Config.set_IsCustTELEnable(isCustTELEnable);

            Config.set_IsCloseNetwork(isCloseNetwork);

            Config.set_IsUseTTS(isUseTTS);

            // 其它未指定區塊字體倍數
            Config.set_AllOtherFontSize(floatAllOtherFontSize);

            // 客製化對話方塊字體倍數
            Config.set_MyDialogFontSize(floatMyDialogFontSize);

            // (主)派車機地址字體倍數
            Config.set_MainAddressAreaSize(floatMainAddressAreaSize);

            // (主)APP顯示附註字體倍數
            Config.set_MainAPPMemoAreaSize(floatMainAPPMemoAreaSize);

            // (主)快速叫車區字體倍數
            Config.set_MainFastCallAreaSize(floatMainFastCallAreaSize);

            // (主)一般叫車區字體倍數
            Config.set_MainNormalCallAreaSize(floatMainNormalCallAreaSize);

            // (主)設定區字體倍數
            Config.set_MainSetupAreaSize(floatMainSetupAreaSize);

            // 快速叫車按鈕數量
            Config.set_FastCallButtonQuantity(intFastCallButtonQuantity);

            // 降低亮度判斷秒數
            Config.set_LowBrightnessTime(intLowBrightnessTime);

            // 司機資訊顯示方式
            Config.set_ShowType(intShowType);

            // Station settings are written only while their controls are visible, so hiding them
            // preserves whatever Config already held.
            if (chkIsShowStation.getVisibility() == View.VISIBLE) {
                // 顯示排班車輛
                Config.set_IsShowStation(isShowStation);

                // 排班車輛顯示方式
                Config.set_StationCarShowType(intStationCarShowType);
            }


            // 使用列印服務
            Config.set_IsUsePrinterService(isUsePrinterService);

            // 加印客戶Logo圖
            Config.set_IsPrintCusLogo(isPrintCusLogo);

            // 自動列印結果
            Config.set_IsAutoPrintResult(isAutoPrintResult);

            // 列印文字粗體
            Config.set_IsPrinterTextBold(isPrinterTextBold);

            // 文字寬度倍數
            Config.set_PrinterWidthLevel(intPrinterWidthLevel);

            // 文字高度倍數
            Config.set_PrinterHeightLevel(intPrinterHeightLevel);

            // 文字對齊方式
            Config.set_PrinterTextAlign(intPrinterTextAlign);

            // 指定文字編碼
            Config.set_PrinterEncodingType(intPrinterEncodingType);

            // 列印後,加印空白行數
            Config.set_PrinterLineFeedCount(intPrinterLineFeedCount);

            // 取得修改值，儲存到配置檔案處理
            isSave = Config.WriteConfigFile();
        }


        // isSave is false whenever errorMsg is non-empty. An empty errorMsg with isSave false
        // means the file write failed.
        rv = new ResultValue();
        rv.setIsOK(isSave);
        rv.setErrorMsg(errorMsg);

        return rv;

    }
    //-----------------------------------------------------------------------------------------------
    //----AsyncTask (非同步工作): 等待一段時間後解開鎖定的按鍵-----
    public class LockButtonAsyncTask extends AsyncTask<Integer, Void, Void>
    {
        /**
         * Resource id of the locked button, used in onPostExecute to pick which button to
         * re-enable.
         */
        private int _ButtonViewID;

        public LockButtonAsyncTask(int buttonViewID)
        {
            super();

            _ButtonViewID = buttonViewID;

            switch(buttonViewID)
            {
            }
        }

        //------------------------------------------------------------------------------------------------
        protected Void doInBackground(Integer... param)
        {
            // Sleeps for the first argument in milliseconds. A missing argument, or one that is
            // zero or negative, falls back to 1000 ms; LockPressButton passes 1200.
            int iSleepTime;
            int iDefaultTime = 1000;

            iSleepTime = iDefaultTime;
            if ((param != null) && (param.length > 0))
            {
                iSleepTime = param[0];
            }

            if (iSleepTime <= 0)
            {
                iSleepTime = iDefaultTime;
            }

            try
            {
                // The sleep runs on the AsyncTask worker thread, so the UI stays responsive while
                // the button is locked.
                Thread.sleep(iSleepTime);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }

            return null;
        }

        //---------------------------------
        protected void onPostExecute(Void Nulls)
        {
            super.onPostExecute(Nulls);

            // Runs on the UI thread after the sleep and re-enables the button matching the stored
            // id. An id with no case here would leave its button disabled for as long as the
            // screen stays open.
            switch(_ButtonViewID)
            {
                case R.id.btnChoiceAllOtherFontSize:
                {
                    btnChoiceAllOtherFontSize.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnChoiceMyDialogFontSize:
                {
                    btnChoiceMyDialogFontSize.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnChoiceSameFontSize:
                {
                    btnChoiceSameFontSize.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnChoiceMainAPPMemoAreaSize:
                {
                    btnChoiceMainAPPMemoAreaSize.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnChoiceMainAddressAreaSize:
                {
                    btnChoiceMainAddressAreaSize.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnChoiceMainFastCallAreaSize:
                {
                    btnChoiceMainFastCallAreaSize.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnChoiceMainNormalCallAreaSize:
                {
                    btnChoiceMainNormalCallAreaSize.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnChoiceMainSetupAreaSize:
                {
                    btnChoiceMainSetupAreaSize.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnFastCallButtonQuantity:
                {
                    btnFastCallButtonQuantity.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnLowBrightnessTime:
                {
                    btnLowBrightnessTime.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnShowType:
                {
                    btnShowType.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnStationCarShowType:
                {
                    btnStationCarShowType.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                // The update button has a case here because its click handler also calls
                // LockPressButton.
                case R.id.btnUpdateVersion:
                {
                    btnUpdateVersion.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnPrinterWidthLevel:
                {
                    btnPrinterWidthLevel.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnPrinterHeightLevel:
                {
                    btnPrinterHeightLevel.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnPrinterTextAlign:
                {
                    btnPrinterTextAlign.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnPrinterEncodingType:
                {
                    btnPrinterEncodingType.setEnabled(true); // 解開鎖定按鍵
                }
                break;
                //---------------------------
                case R.id.btnPrinterLineFeedCount:
                {
                    btnPrinterLineFeedCount.setEnabled(true); // 解開鎖定按鍵
                }
                break;

            }
        }
    }
    //================================================================================================

    public void LockPressButton(Button btnTemp)
    {
        // The default lock time is 1200 ms, used by the choice buttons and the update button.
        int iSleepMillisecond = 1200;

        LockPressButton(btnTemp, iSleepMillisecond);
    }
    //------------------------------------------------------------------------------------------------
    /**
     * 按鈕點下, 鎖定時間.
     * @param btnTemp 要鎖定的按鈕
     * @param iSleepMillisecond 鎖定的毫秒數
     */
    public void LockPressButton(Button btnTemp, int iSleepMillisecond)
    {
        // The button is disabled at once on the UI thread; the task re-enables it later by id.
        btnTemp.setEnabled(false);
        int iButtonViewID = btnTemp.getId();

        // A new AsyncTask is created for every press, since an AsyncTask instance can execute only
        // once.
        new LockButtonAsyncTask(iButtonViewID).execute(iSleepMillisecond);
    }
    //-------------------------------------------------------------------------------------------------------------------
    /**
     * 子函式: 通知主視窗後關閉此設定視窗.
     */
    private void CloseSetupAllActivity()
    {
        // Set first, before the main activity is notified and finish() is called.
        _IsActivityClosing = true; // 此視窗已準備關閉.

        IMEICallerActivity.MyHandler myHandler = ClsUtility.MainActivityMyHandler;
        if (myHandler != null)
        {
            // Message 1012 goes to the main activity's handler on every close path that uses this
            // method: save, cancel, update confirm and handler message 0.
            myHandler.sendEmptyMessage(1012);
        }

        finish();
    }
    //=================================================================================================
    //----按下系統的「返回鍵」時, 關閉視窗.-----
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back closes the screen with finish() only, skipping both the 1012 notice and the
        // close-app flag, unlike Cancel.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            finish();

            return true;
        }
        else
        {
            // Returns true for every other key as well, so this activity consumes all key-down
            // events that reach it.
            return true;
        }
    }
    //-------------------------------------------------------------------------------------------------------------------
    @Override
    protected void onDestroy()
    {
        // No cleanup runs here; ClsUtility.SetupAllActivityMyHandler keeps pointing at this
        // handler, whose weak reference then yields null.
        super.onDestroy();
    }
}

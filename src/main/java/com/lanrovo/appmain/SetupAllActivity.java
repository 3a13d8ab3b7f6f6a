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

/**
 * Settings screen built from tabbed pages. The fields are grouped by settings section, and the
 * permission flags and result launchers track the write-settings and install-from-unknown-sources
 * states.
 */
public class SetupAllActivity extends AppCompatActivity
{
    //=======================================================================
    // [屬性]
    // 解決方式：使用靜態內部類別，無.ref問題
    //=======================================================================
    public static class MyHandler extends Handler
    {
        private final Object _LockObj = new Object(); //鎖定用（還是要用場景鎖）
        private final WeakReference _RefActivity;
        public MyHandler(SetupAllActivity RefActivity)
        {
            _RefActivity = new WeakReference<>(RefActivity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Returns null once the activity has been collected. The message is then dropped
            // without effect.
            SetupAllActivity ref = (SetupAllActivity)_RefActivity.get();
            if(ref != null)
            {
                // The lock belongs to this handler instance, so it only serializes calls made
                // through this same handler. The do/while(false) lets a case break out of the
                // whole block.
                synchronized(_LockObj)
                {
                    do
                    {
                        //----------------------------------------------
                        // msg
                        //----------------------------------------------
                        switch(msg.what)
                        {
                            // Only what == 0 does anything. Any other value passes through the
                            // switch and is ignored.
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
    EditText etTTTel = null;
    EditText etPhoneNum = null;
    EditText etLogin_IMEI = null;
    EditText etDevice_IMEI = null;

    //=======================================================================
    // [屬性] - 連接項目
    //=======================================================================
    EditText etConnectSequence = null;
    GTKEditText etIP1A, etIP1B, etIP1C, etIP1D, etPort1;
    GTKEditText etIP2A, etIP2B, etIP2C, etIP2D, etPort2;
    GTKEditText etIP3A, etIP3B, etIP3C, etIP3D, etPort3;
    GTKEditText etIP4A, etIP4B, etIP4C, etIP4D, etPort4;
    TextView tvIP1 = null;
    TextView tvIP2 = null;
    TextView tvIP3 = null;
    TextView tvIP4 = null;

    EditText etConnectCheckTime = null;
    EditText etDispatchTimeout = null;
    EditText etHeartbeatTime = null;

    //=======================================================================
    // [屬性] - 其他項目(app環境)
    //=======================================================================
    EditText etType5Call1 = null;
    EditText etType5Call2 = null;
    EditText etViewTxt1 = null;
    EditText etViewTxt2 = null;
    EditText etViewTxt3 = null;
    EditText etCallTxt1 = null;
    EditText etCallTxt2 = null;
    EditText etCallTxt3 = null;

    //=======================================================================
    // [屬性] - 系統功能項目
    //=======================================================================
    RadioButton rdoPORTRAIT = null;
    RadioButton rdoLANDSCAPE = null;
    CheckBox chkIsScreenReverse = null;
    CheckBox chkIsShowAddress = null;
    CheckBox chkIsShowAPPMemo = null;
    CheckBox chkReservationButton = null;
    CheckBox chkIsKeyBackScreenLock = null;
    CheckBox chkIsConfirmFastCall = null;

    CheckBox chkIsAutoAccept = null;
    CheckBox chkIsAutoSearchMore = null;
    CheckBox chkIsDispatchResultSingleLine = null;
    CheckBox chkIsOnlyOneCar = null;

    CheckBox chkIsCustTELEnable = null;
    CheckBox chkIsCloseNetwork = null;

    //=======================================================================
    // [屬性] - Google-TTS項目
    //=======================================================================
    boolean _IsMyTTSReStarting = false; //是否['正在重新啟動MyTTS'中]
    CheckBox chkIsUseTTS = null;
    Button btnOpenTextToSpeechSettings = null;
    TextView tvIsTTSOK = null;
    Button btnInstallGoogleTTS = null;

    //=======================================================================
    // [屬性] - 字體大小項目
    //=======================================================================
    TextView tvAllOtherFontSize = null;
    TextView tvMyDialogFontSize = null;
    TextView tvMainAddressAreaSize = null;
    TextView tvMainAPPMemoAreaSize = null;
    TextView tvMainFastCallAreaSize = null;
    TextView tvMainNormalCallAreaSize = null;
    TextView tvMainSetupAreaSize = null;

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
    TextView tvLowBrightnessTime = null;
    Button btnLowBrightnessTime = null;
    TextView tvShowTypeNote = null;
    TextView tvShowType = null;
    Button btnShowType = null;
    TextView tvStationCarShowTypeNote = null;
    TextView tvStationCarShowType = null;
    Button btnStationCarShowType = null;
    View viewlineStation;
    CheckBox chkIsShowStation;
    LinearLayout llStationCarShowType;

    //=======================================================================
    // [屬性] - 印表機項目
    //=======================================================================
    TextView tvPrinterInfo = null;
    TextView tvPrinterInfoHint = null; //提示文字欄位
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
    Button btnPrinterWidthLevel = null;
    Button btnPrinterHeightLevel = null;
    Button btnPrinterTextAlign = null;
    Button btnPrinterEncodingType = null;
    Button btnPrinterLineFeedCount = null;

    //=======================================================================
    // [屬性] - 程式版本
    //=======================================================================
    TextView tvVersion = null;
    Button btnUpdateVersion = null;
    Button btnFileUploadC = null;
    Button btnFileUploadL = null;
    Button btnFileUploadJ = null;
    Button btnFileUploadM = null;

    //=======================================================================
    // [屬性] - Tabs分頁
    //=======================================================================
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;
    private List viewList;
    private List titleList;

    private View view1, view2, view3;

    TextView tvGlobalInfo = null;

    //=======================================================================
    //[屬性] - 車隊資訊
    //=======================================================================
    TextView tvFleet = null;
    TextView tvFleetTEL = null;
    TextView tvFleetTELTitle = null;

    //=======================================================================
    // [屬性] - 右上角按鈕項目
    //=======================================================================
    Button btnGetNewSvrIP = null;
    private Button btnSave = null;
    private Button btnCancel = null;

    //=======================================================================
    // [屬性] - 判斷權限用
    //=======================================================================
    private boolean _IsPermissionOK_WRITE_SETTINGS = false; //判斷APP是否有【允許修改系統設定】權限
    private boolean _IsPermissionOK_UNKNOWN_APP_SOURCES = false; //安裝不明應用程式權限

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
     * Marks that the activity is already shutting down, so close-related work can tell it is
     * already in progress.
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
        // Defaults to true, so below API 23 the app is treated as allowed. If canWrite throws, the
        // exception is only logged and true is still returned.
        boolean Result = true;

        //--------------------------------------------------------------------------
        // Android 6.0 (API 23)
        //--------------------------------------------------------------------------
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            try
            {
                // canWrite exists only from API 23, which is why it sits behind the version check.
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
        String msg = "";
        // The app name comes from resources, so the text follows the app's localized name. The
        // rest is fixed text joined line by line.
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
        // This holds only on API 23 (M up to but not including N). The extra note tells the user
        // to untick and re-tick the switch, so it is added just there.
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
                    public void onClick(DialogInterface dialogInterface, int when)
                    {
                        // Only the positive button acts. The "下次再問" button and any other dismissal
                        // fall through and do nothing, so the user is asked again the next time
                        // this runs.
                        switch(when)
                        {
                            case DialogInterface.BUTTON_POSITIVE: //確定鍵 = -1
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
        // Defaults to true, so below API 26, or when the query throws and is only logged, this
        // reports the permission as granted.
        boolean IsHas_Install_Permission = true;

        //----------------------------------------------------------------------------
        // [Android 8.0 (API 26)] - 直接從API詢問
        //----------------------------------------------------------------------------
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            try
            {
                // canRequestPackageInstalls exists only from API 26, which is why it sits behind
                // the version check.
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
                if(isHas_Install_Permission == false) //沒有權限
                {
                    //先記下權限狀態，再引導使用者 請求開啟權限設定
                    _IsPermissionOK_UNKNOWN_APP_SOURCES = false;
                    Request_Open_Permission_Setting_Activity_UNKNOWN_APP_SOURCES();
                    // False means the user was just sent to the prompt and the flag is false, so
                    // the caller must not go on with installing. A later pass through
                    // Check_UNKNOWN_APP_SOURCES_Permission_Result_DoWork decides what happens
                    // next.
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
        // True covers three cases: below API 26, exactly API 30, or the query returned true. In
        // each case the flag has been set to true.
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
                    public void onClick(DialogInterface dialogInterface, int when)
                    {
                        // Only the positive button opens the settings screen. "不檢查版本" falls
                        // through with no action and leaves the flag false.
                        switch(when)
                        {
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
        // A missing permission is only logged here. No prompt is shown again, so brightness
        // changes stay unavailable until the flag is set true elsewhere.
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
        // With the permission, the version install step continues right away. Without it, the step
        // only logs and stops, and nothing is retried.
        if(_IsPermissionOK_UNKNOWN_APP_SOURCES) //有權限
        {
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

}

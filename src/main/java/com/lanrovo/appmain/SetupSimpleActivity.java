/*
 * Runs the caller app's settings page. It loads values from Config into checkboxes, radio buttons
 * and text views, and lets the user change them through list dialogs. On Save it parses the views
 * back, stores them in Config and writes them with Config.WriteConfigFile. Brightness and media
 * volume act on the device at once rather than on Save, and brightness first needs the
 * write-settings permission; the ActivityResultLaunchers registered in onCreate open the system
 * screens, and their callbacks recheck permissions and update the controls. Every finish() in this
 * class goes through CloseSetupSimpleActivity, which notifies the main activity's handler, and
 * other code can close the page by sending message 0 to the handler that onCreate publishes in
 * ClsUtility.
 */
package com.lanrovo.appmain;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrovo.appclass.ResultValue;
import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.apputility.Config;
import com.lanrovo.apputility.NetMsgUtility;
import com.lanrovo.apputility.SystemManager;
import com.lanrovo.gtkcenterglobal.GlobalData;
import com.lanrovo.gtkcenterglobal.GlobalWork;
import com.lanrovo.gtkcenterglobal.GlobalWorkCallBack;
import com.lanrovo.gtkprinter.GTKPrinterClient;
import com.lanrovo.myclass.MyDialogInfo;
import com.lanrovo.myutility.DisplayUtility;
import com.lanrovo.myutility.LogMsg;
import com.lanrovo.myutility.MyDialog;
import com.lanrovo.myutility.MyDialog.MyDialogInterface;
import com.lanrovo.myutility.MyDialogSimple;
import com.lanrovo.myutility.MyTTS;
import com.lanrovo.myutility.NetUtility;
import com.lanrovo.myutility.TextUtility;
import com.lanrovo.station.StationUtil;
import com.taxi.imeicaller.R;

import java.lang.ref.WeakReference;

/**
 * The view fields below are bound with findViewById in onCreate and stay null until then.
 * Listeners and helper methods that touch them are only reached after onCreate has bound them.
 */
public class SetupSimpleActivity extends AppCompatActivity {
    TextView tvPhoneNum;
    TextView tvBrightness;
    CheckBox chkAutoBrightness;
    SeekBar seekbarBrightness;
    TextView tvVolume;
    SeekBar seekbarVol;
    RadioButton rdoPORTRAIT;
    RadioButton rdoLANDSCAPE;
    CheckBox chkIsScreenReverse;
    CheckBox chkIsShowAddress;
    CheckBox chkIsShowAPPMemo;
    CheckBox chkIsKeyBackScreenLock;
    CheckBox chkIsConfirmFastCall;
    CheckBox chkIsAutoAccept;
    CheckBox chkIsAutoSearchMore;
    CheckBox chkIsCloseNetwork;
    CheckBox chkIsUseTTS;
    TextView tvIsTTSOK;
    Button btnOpenTextToSpeechSettings;
    Button btnInstallGoogleTTS;

    /**
     * Lets ReCheckMyTTSObject run only one MyTTS restart at a time. It is set true when a restart
     * begins and false in that restart's init callback.
     */
    boolean _IsMyTTSReStarting = false;

    Button btnChoiceSameFontSize;
    /**
     * The size, quantity, time, show-type and line-feed text views are the page's working copy of
     * those settings. List dialogs write the chosen value into them, the list scan compares
     * against their text, and ReplaceAndSaveConfig parses them on Save. Their text must therefore
     * stay the plain value, such as 1.2, without the default-marker suffix used in the resource
     * arrays.
     */
    TextView tvAllOtherFontSize = null;
    TextView tvMyDialogFontSize = null;
    TextView tvMainAddressAreaSize = null;
    TextView tvMainAPPMemoAreaSize = null;
    TextView tvMainFastCallAreaSize = null;
    TextView tvMainNormalCallAreaSize = null;
    TextView tvMainSetupAreaSize = null;
    Button btnChoiceAllOtherFontSize = null;
    Button btnChoiceMyDialogFontSize = null;
    Button btnChoiceMainAddressAreaSize = null;
    Button btnChoiceMainAPPMemoAreaSize = null;
    Button btnChoiceMainFastCallAreaSize = null;
    Button btnChoiceMainNormalCallAreaSize = null;
    Button btnChoiceMainSetupAreaSize = null;
    TextView tvFastCallButtonQuantity = null;
    Button btnFastCallButtonQuantity = null;
    TextView tvLowBrightnessTime = null;
    Button btnLowBrightnessTime = null;
    TextView tvShowTypeNote = null;
    TextView tvShowType = null;
    Button btnShowType = null;
    View viewlineStation;
    CheckBox chkIsShowStation;
    LinearLayout llStationCarShowType;
    TextView tvStationCarShowTypeNote = null;
    TextView tvStationCarShowType = null;
    Button btnStationCarShowType = null;
    View viewlineChoicePrinterInfo = null;
    TextView tvPrinterInfo = null;
    TextView tvPrinterInfoHint = null;
    CheckBox chkIsAutoPrintResult = null;
    CheckBox chkIsPrinterTextBold = null;
    TextView tvPrinterLineFeedCountTitle = null;
    TextView tvPrinterLineFeedCount = null;
    Button btnPrinterLineFeedCount = null;
    TextView tvVersion;
    Button btnUpdateVersion;
    TextView tvAndroidVersion;
    TextView tvGlobalInfo;

    TextView tvFleet;
    TextView tvFleetTELTitle;
    TextView tvFleetTEL;
    Button btnGetNewSvrIP;
    Button btnSave;
    Button btnCancel;
    Button btnCloseApp;

    /**
     * These hold the last known result of the write-settings and install-sources checks. The
     * CheckAndRequest methods and the launcher callbacks set them, and the *_Result_DoWork methods
     * read them to enable the brightness controls or to continue the version update flow.
     */
    private boolean _IsPermissionOK_WRITE_SETTINGS = false;
    private boolean _IsPermissionOK_UNKNOWN_APP_SOURCES = false;
    /**
     * Each launcher is created once by its Register method during onCreate and is null before
     * that. The Open methods test for null before launching, so a call made before registration
     * does nothing instead of throwing.
     */
    ActivityResultLauncher _Launcher_WRITE_SETTINGS =null;
    ActivityResultLauncher _Launcher_UNKNOWN_APP_SOURCES =null;
    ActivityResultLauncher _Launcher_APPLICATION_SETTINGS =null;
    ActivityResultLauncher _Launcher_APPLICATION_DETAILS_SETTINGS =null;
    ActivityResultLauncher _Launcher_TextToSpeech_Setting =null;
    ActivityResultLauncher _Launcher_GooglePlayStore_Install_GoogleTTS =null;

    /**
     * This is read only by Set_Page_ShowTitle and is assigned nowhere else, so that method hides
     * the action bar.
     */
    private boolean _IsShowTitle = false;
    private boolean _IsActivityClosing = false;

    /**
     * Builds the page in a set order: orientation, content view, handler publishing, title,
     * launcher registration, view binding, and then one block per group of settings loaded from
     * Config with listeners attached. The brightness controls start disabled and are enabled near
     * the end only if the write-settings check passes. The TTS restart comes last, so the TTS
     * labels are redrawn once the engine has initialised.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This page's orientation comes from DisplayUtility and is requested before the content
        // view is set.
        int intRequestedOrientation= DisplayUtility.GetRequestedOrientation();
        this.setRequestedOrientation(intRequestedOrientation);
        setContentView(R.layout.activity_setup_simple);
        // Publishes this page's handler so other code can send it message 0 to close the page.
        // _MyHandler is a field initializer, so it already exists when onCreate reads it here.
        ClsUtility.SetupSimpleActivityMyHandler= _MyHandler;
        //---------------------
        Set_Page_ShowTitle();
        // registerForActivityResult must be called before the activity reaches STARTED or androidx
        // throws, so all six launchers are registered here in onCreate. The null checks inside
        // each Register method make a second call harmless.
        Register_System_Setting_WRITE_SETTINGS_ActivityResult();
        Register_UNKNOWN_APP_SOURCES_ActivityResult();
        Register_System_Setting_APPLICATION_SETTINGS_ActivityResult();
        Register_System_Setting_APPLICATION_DETAILS_SETTINGS_ActivityResult();
        Register_System_Setting_TextToSpeech_Setting_ActivityResult();
        Register_GooglePlayStore_Install_GoogleTTS_ActivityResult();
        //-------------------------
        btnCloseApp= (Button) findViewById(R.id.btnCloseApp);
        tvPhoneNum = (TextView) findViewById(R.id.tvPhoneNum);
        tvBrightness = (TextView) findViewById(R.id.tvBrightness);
        chkAutoBrightness = (CheckBox) findViewById(R.id.chkAutoBrightness);
        seekbarBrightness = (SeekBar) findViewById(R.id.seekbarBrightness);
        tvVolume = (TextView) findViewById(R.id.tvVolume);
        seekbarVol = (SeekBar) findViewById(R.id.seekbarVol);

        rdoPORTRAIT = (RadioButton) findViewById(R.id.rdoPORTRAIT);
        rdoLANDSCAPE = (RadioButton) findViewById(R.id.rdoLANDSCAPE);
        chkIsScreenReverse = (CheckBox) findViewById(R.id.chkIsScreenReverse);
        chkIsShowAddress = (CheckBox) findViewById(R.id.chkIsShowAddress);
        chkIsShowAPPMemo = (CheckBox) findViewById(R.id.chkIsShowAPPMemo);
        chkIsKeyBackScreenLock = (CheckBox) findViewById(R.id.chkIsKeyBackScreenLock);
        chkIsConfirmFastCall = (CheckBox) findViewById(R.id.chkIsConfirmFastCall);
        chkIsAutoAccept = (CheckBox) findViewById(R.id.chkIsAutoAccept);
        chkIsAutoSearchMore = (CheckBox) findViewById(R.id.chkIsAutoSearchMore);
        chkIsCloseNetwork = (CheckBox) findViewById(R.id.chkIsCloseNetwork);
        chkIsUseTTS = (CheckBox) findViewById(R.id.chkIsUseTTS);
        tvIsTTSOK = (TextView) findViewById(R.id.tvIsTTSOK);

        btnOpenTextToSpeechSettings = (Button) findViewById(R.id.btnOpenTextToSpeechSettings);
        btnInstallGoogleTTS = (Button) findViewById(R.id.btnInstallGoogleTTSAPP);

        btnChoiceSameFontSize = (Button) findViewById(R.id.btnChoiceSameFontSize);
        tvAllOtherFontSize = (TextView) findViewById(R.id.tvAllOtherFontSize);
        tvMyDialogFontSize = (TextView) findViewById(R.id.tvMyDialogFontSize);
        tvMainAddressAreaSize = (TextView) findViewById(R.id.tvMainAddressAreaSize);
        tvMainAPPMemoAreaSize = (TextView) findViewById(R.id.tvMainAPPMemoAreaSize);
        tvMainFastCallAreaSize = (TextView) findViewById(R.id.tvMainFastCallAreaSize);
        tvMainNormalCallAreaSize = (TextView) findViewById(R.id.tvMainNormalCallAreaSize);
        tvMainSetupAreaSize = (TextView) findViewById(R.id.tvMainSetupAreaSize);

        btnChoiceAllOtherFontSize = (Button) findViewById(R.id.btnChoiceAllOtherFontSize);
        btnChoiceMyDialogFontSize = (Button) findViewById(R.id.btnChoiceMyDialogFontSize);
        btnChoiceMainAddressAreaSize = (Button) findViewById(R.id.btnChoiceMainAddressAreaSize);
        btnChoiceMainAPPMemoAreaSize = (Button) findViewById(R.id.btnChoiceMainAPPMemoAreaSize);
        btnChoiceMainFastCallAreaSize = (Button) findViewById(R.id.btnChoiceMainFastCallAreaSize);
        btnChoiceMainNormalCallAreaSize = (Button) findViewById(R.id.btnChoiceMainNormalCallAreaSize);
        btnChoiceMainSetupAreaSize = (Button) findViewById(R.id.btnChoiceMainSetupAreaSize);

        tvFastCallButtonQuantity = (TextView) findViewById(R.id.tvFastCallButtonQuantity);
        btnFastCallButtonQuantity = (Button) findViewById(R.id.btnFastCallButtonQuantity);
        tvLowBrightnessTime = (TextView) findViewById(R.id.tvLowBrightnessTime);
        btnLowBrightnessTime = (Button) findViewById(R.id.btnLowBrightnessTime);
        tvShowTypeNote = (TextView) findViewById(R.id.tvShowTypeNote);
        tvShowType = (TextView) findViewById(R.id.tvShowType);
        btnShowType = (Button) findViewById(R.id.btnShowType);
        viewlineStation =(View) findViewById(R.id.viewlineStation);
        chkIsShowStation = (CheckBox) findViewById(R.id.chkIsShowStation);
        llStationCarShowType = (LinearLayout) findViewById(R.id.llStationCarShowType);
        tvStationCarShowTypeNote = (TextView) findViewById(R.id.tvStationCarShowTypeNote);
        tvStationCarShowType = (TextView) findViewById(R.id.tvStationCarShowType);
        btnStationCarShowType = (Button) findViewById(R.id.btnStationCarShowType);
        viewlineChoicePrinterInfo = (View) findViewById(R.id.viewlineChoicePrinterInfo);
        tvPrinterInfo = (TextView) findViewById(R.id.tvPrinterInfo);
        tvPrinterInfoHint = (TextView) findViewById(R.id.tvPrinterInfoHint);
        chkIsAutoPrintResult = (CheckBox) findViewById(R.id.chkIsAutoPrintResult);
        chkIsPrinterTextBold = (CheckBox) findViewById(R.id.chkIsPrinterTextBold);
        tvPrinterLineFeedCountTitle = (TextView) findViewById(R.id.tvPrinterLineFeedCountTitle);
        tvPrinterLineFeedCount = (TextView) findViewById(R.id.tvPrinterLineFeedCount);
        btnPrinterLineFeedCount = (Button) findViewById(R.id.btnPrinterLineFeedCount);
        tvVersion = (TextView) findViewById(R.id.tvAPPVersion);
        btnUpdateVersion = (Button) findViewById(R.id.btnUpdateVersion);
        tvAndroidVersion = (TextView) findViewById(R.id.tvAndroidVersion);
        tvGlobalInfo = (TextView) findViewById(R.id.tvGlobalInfo);

        tvFleet = (TextView) findViewById(R.id.tvFleet);
        tvFleetTELTitle = (TextView) findViewById(R.id.tvFleetTELTitle);
        tvFleetTEL = (TextView) findViewById(R.id.tvFleetTEL);
        btnGetNewSvrIP = (Button) findViewById(R.id.btnGetNewSvrIP);
        btnSave = (Button)findViewById(R.id.btnSave);
        btnCancel = (Button)findViewById(R.id.btnCancel);
        //---------------------------------
        btnCloseApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the press and asks ClsUtility to close the whole app. It then still closes
                // this page through CloseSetupSimpleActivity, so the main handler receives message
                // 1011 as on every other exit.
                LogMsg.Log("『設定頁面』【"+btnCloseApp.getText()+"】按鈕按下", LogMsg.LogType.Button);
                ClsUtility.CloseBiBiCallerAPP(true);
                CloseSetupSimpleActivity();
            }
        });
        //-------------------------------------------------
        String setupSimpleActivity_Show_PhoneNum= Config.get_Login_PhoneNum();
        // The label is the PnrPhone string plus a full-width colon, followed by the login phone
        // number taken from Config.
        String setupSimpleActivity_Show_PhoneNumTitle=getResources().getString(R.string.PnrPhone)+"：";
        tvPhoneNum.setText(setupSimpleActivity_Show_PhoneNumTitle+setupSimpleActivity_Show_PhoneNum);

        // SystemManager has to be initialised with a context before getInstance is used. The
        // instance is kept final so the brightness listeners below can capture it.
        SystemManager.init(this);
        final SystemManager systemManager = SystemManager.getInstance();

        //---------------------
        //螢幕亮度設定
        tvBrightness.setEnabled(false);
        // Brightness controls start disabled. Only Check_WriteSettings_Permission_Result_DoWork
        // turns them on, and it does so once the write-settings permission is recorded as granted.
        seekbarBrightness.setEnabled(false);
        // The bar runs from 0 to 225, and every value written adds 30, so the device brightness
        // stays within 30..255. For example, progress 100 sets brightness 130.
        seekbarBrightness.setMax(255 - 30);
        // The starting position uses the reverse mapping. A current brightness of 20 gives -10,
        // which is clamped to 0, so the thumb starts at the far left.
        int level = (systemManager.getScreenBrightness() - 30);
        if (level < 0) {
            level = 0;
        }
        // Progress is set before the listener is attached, so loading the current value does not
        // write it back to the system.
        seekbarBrightness.setProgress(level);
        seekbarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change rechecks the permission first. Without it, the helper shows the
                // request dialog and nothing is written. With it, the level is applied to this
                // window and saved through SystemManager at once, independent of the Save button.
                if (CheckAndRequest_WriteSettings_Permission()) {
                    systemManager.setBrightness(SetupSimpleActivity.this, progress + 30);
                    systemManager.saveBrightness(progress + 30);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The manual bar is hidden while the system reports auto-brightness. The checkbox listener
        // keeps the bar's visibility in step whenever the mode changes.
        if (systemManager.isAutoBrightness()) {
            seekbarBrightness.setVisibility(View.GONE);
        } else {
            seekbarBrightness.setVisibility(View.VISIBLE);
        }
        // The checked state is set before the listener is attached, so loading it does not toggle
        // the system brightness mode.
        chkAutoBrightness.setEnabled(false);
        chkAutoBrightness.setChecked(systemManager.isAutoBrightness());
        chkAutoBrightness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean blnChecked) {
                // The mode is switched only when the write-settings permission is present.
                // Afterwards the bar is re-synced to the brightness SystemManager now reports,
                // using the same minus-30 clamp. That setProgress call can fire the bar's own
                // listener, which then writes the level back through setBrightness and
                // saveBrightness.
                if (CheckAndRequest_WriteSettings_Permission()) {
                    if (blnChecked) {
                        seekbarBrightness.setVisibility(View.GONE);
                        systemManager.startAutoBrightness();
                    } else {
                        seekbarBrightness.setVisibility(View.VISIBLE);
                        systemManager.stopAutoBrightness();
                    }

                    int progress = (systemManager.getScreenBrightness() - 30);
                    if (progress < 0) {
                        progress = 0;
                    }
                    seekbarBrightness.setProgress(progress);
                }
            }
        });

        //---------------------
        //音量設定
        final AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // Volume works on the media (music) stream. The bar's maximum equals the stream's maximum,
        // so each bar step is one volume step; for example, progress 7 of 15 sets stream volume 7.
        int intStreamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int intStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        seekbarVol.setMax(intStreamMaxVolume);
        seekbarVol.setProgress(intStreamVolume);
        seekbarVol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Flag 0 sets the volume without showing the system volume panel or playing a
                // sound. The bar's current progress is read back here, which equals the progress
                // argument.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekbarVol.getProgress(), 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        //---------------------------------------
        //如果啟用 GW 參數設定功能
        if (Config.get_IsUseCenter_CallerConfig()) {
            // When Config.get_IsUseCenter_CallerConfig() is true, these settings are shown in red.
            // Only the confirm-fast-call, auto-accept and auto-search-more checkboxes are also
            // disabled; the other red controls stay editable.
            chkIsKeyBackScreenLock.setTextColor(Color.RED);
            tvLowBrightnessTime.setTextColor(Color.RED);
            chkIsConfirmFastCall.setEnabled(false);
            chkIsConfirmFastCall.setTextColor(Color.RED);
            chkIsAutoAccept.setEnabled(false);
            chkIsAutoAccept.setTextColor(Color.RED);
            chkIsAutoSearchMore.setEnabled(false);
            chkIsAutoSearchMore.setTextColor(Color.RED);
            tvFastCallButtonQuantity.setTextColor(Color.RED);
            tvShowType.setTextColor(Color.RED);
            tvStationCarShowType.setTextColor(Color.RED);
        }
        // Exactly one orientation radio button is checked, taken from Config. ReplaceAndSaveConfig
        // reads it back to choose portrait or landscape.
        if (Config.get_IsScreenPortrait()) {
            rdoPORTRAIT.setChecked(true);
        } else {
            rdoLANDSCAPE.setChecked(true);
        }
        chkIsScreenReverse.setChecked(Config.get_IsScreenReverse());
        chkIsShowAddress.setChecked(Config.get_IsShowAddress());
        chkIsShowAPPMemo.setChecked(Config.get_IsShowAPPMemo());
        chkIsKeyBackScreenLock.setChecked(Config.get_IsKeyBackScreenLock());
        chkIsConfirmFastCall.setChecked(Config.get_IsConfirmCall());
        chkIsAutoAccept.setChecked(Config.get_IsAutoAccept());
        chkIsAutoSearchMore.setChecked(Config.get_IsAutoSearchMore());
        chkIsCloseNetwork.setChecked(Config.get_IsCloseNetwork());

        // The checked state is loaded before the listener is attached, so loading does not trigger
        // a TTS restart. Check_TTS_ShowControl then draws the controls from MyTTS's current status
        // until the restart at the end of onCreate refreshes them.
        chkIsUseTTS.setChecked(Config.get_IsUseTTS());
        Check_TTS_ShowControl();
        chkIsUseTTS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any toggle, on or off, restarts MyTTS and redraws the TTS controls when the
                // restart finishes. The new checked value itself is stored only by Save.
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

        //---------------------------------------
        final String[] areaSizeValueItemArr = getResources().getStringArray(R.array.AreaSizeValue);
        // Choice lists come from resource arrays. An entry may end with a marker that flags the
        // default item; the low-brightness list uses its own "not used" marker. The marker is cut
        // off before an entry is compared or stored. Show-type and station-car show-type entries
        // have the form value=note.
        final String[] buttonQuantityValueItemArr = getResources().getStringArray(R.array.ButtonQuantityValue);
        final String[] lowBrightnessTimeValueItemArr = getResources().getStringArray(R.array.LowBrightnessTimeValue);
        final String[] showType_ValueItemArr = getResources().getStringArray(R.array.ShowTypeValue);
        final String[] stationCarShowType_ValueItemArr = getResources().getStringArray(R.array.StationCarShowTypeValue);
        final String[] printerLineFeedCountValueItemArr = getResources().getStringArray(R.array.PrinterLineFeedCountValue);

        // One listener serves all thirteen list-choice buttons. It locks the pressed button
        // against repeated taps and builds a title that holds the current value. It then finds the
        // default and current positions in the matching array and opens a list dialog. The item
        // callback writes the chosen value into the matching text view and shows a toast. Nothing
        // reaches Config until Save.
        View.OnClickListener changeOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button btnTemp = (Button) v;
                LockPressButton(btnTemp);

                // The id is final because the dialog callback, which runs later, branches on which
                // button opened it.
                final int buttonID = v.getId();
                String titleShowText = ""; //要顯示的標題文字
                String[] itemArray = null;//取得要顯示的項目陣列
                // Both positions go to the list dialog. The default position starts at 0, and the
                // current position is -1 when the current value is not found in the array.
                int intDefaultItemPosition = 0;//取得預設項目位置
                int intFindPosition = -1;//取得目前使用項目位置
                switch (buttonID) {
                    case R.id.btnChoiceSameFontSize:// 統一選擇…字體
                    case R.id.btnChoiceAllOtherFontSize:// 其它未指定區塊字體
                    case R.id.btnChoiceMyDialogFontSize:// 客製化對話方塊字體
                    case R.id.btnChoiceMainAddressAreaSize:// 派車機地址字體
                    case R.id.btnChoiceMainAPPMemoAreaSize:// APP 顯示附註字體
                    case R.id.btnChoiceMainFastCallAreaSize:// 快速叫車區字體
                    case R.id.btnChoiceMainNormalCallAreaSize:// 一般叫車區字體
                    case R.id.btnChoiceMainSetupAreaSize: {// 設定區字體
                        String strAreaSizeTitle = "";
                        String strNowAreaSize = "";
                        switch (buttonID) {
                            case R.id.btnChoiceSameFontSize:// 統一選擇…字體
                                strAreaSizeTitle = getResources().getString(R.string.setup_ChoiceSameFontSize);
                                // For the shared size, 1.0 is shown unless all seven size views
                                // hold the same text, in which case that text is shown. For
                                // example, seven views at 1.2 show 1.2, while one at 1.0 and six
                                // at 1.2 show 1.0.
                                strNowAreaSize = 1.0f + "";
                                String strAllOtherFontSize = String.valueOf(tvAllOtherFontSize.getText());
                                String strMyDialogFontSize = String.valueOf(tvMyDialogFontSize.getText());
                                String strMainAddressAreaSize = String.valueOf(tvMainAddressAreaSize.getText());
                                String strMainAPPMemoAreaSize = String.valueOf(tvMainAPPMemoAreaSize.getText());
                                String strMainFastCallAreaSize = String.valueOf(tvMainFastCallAreaSize.getText());
                                String strMainNormalCallAreaSize = String.valueOf(tvMainNormalCallAreaSize.getText());
                                String strMainSetupAreaSize = String.valueOf(tvMainSetupAreaSize.getText());
                                // firstItemFontSize is strAllOtherFontSize itself, so the first
                                // comparison always holds. The check amounts to the other six
                                // views matching the all-other value, ignoring case.
                                String firstItemFontSize = strAllOtherFontSize;
                                if (firstItemFontSize.equalsIgnoreCase(strAllOtherFontSize) &&
                                        firstItemFontSize.equalsIgnoreCase(strMyDialogFontSize) &&
                                        firstItemFontSize.equalsIgnoreCase(strMainAddressAreaSize) &&
                                        firstItemFontSize.equalsIgnoreCase(strMainAPPMemoAreaSize) &&
                                        firstItemFontSize.equalsIgnoreCase(strMainFastCallAreaSize) &&
                                        firstItemFontSize.equalsIgnoreCase(strMainNormalCallAreaSize) &&
                                        firstItemFontSize.equalsIgnoreCase(strMainSetupAreaSize)) {
                                    strNowAreaSize = firstItemFontSize;
                                }
                                break;
                            case R.id.btnChoiceAllOtherFontSize:// 其它未指定區塊字體
                                strAreaSizeTitle = getResources().getString(R.string.setup_AllOtherFontSize);
                                strNowAreaSize = String.valueOf(tvAllOtherFontSize.getText());
                                break;
                            case R.id.btnChoiceMyDialogFontSize:// 客製化對話方塊字體
                                strAreaSizeTitle = getResources().getString(R.string.setup_MyDialogFontSize);
                                strNowAreaSize = String.valueOf(tvMyDialogFontSize.getText());
                                break;
                            case R.id.btnChoiceMainAddressAreaSize:// 派車機地址字體
                                strAreaSizeTitle = getResources().getString(R.string.setup_MainAddressAreaSize);
                                strNowAreaSize = String.valueOf(tvMainAddressAreaSize.getText());
                                break;
                            case R.id.btnChoiceMainAPPMemoAreaSize:// APP 顯示附註字體
                                strAreaSizeTitle = getResources().getString(R.string.setup_MainAPPMemoAreaSize);
                                strNowAreaSize = String.valueOf(tvMainAPPMemoAreaSize.getText());
                                break;
                            case R.id.btnChoiceMainFastCallAreaSize:// 快速叫車區字體
                                strAreaSizeTitle = getResources().getString(R.string.setup_MainFastCallAreaSize);
                                strNowAreaSize = String.valueOf(tvMainFastCallAreaSize.getText());
                                break;
                            case R.id.btnChoiceMainNormalCallAreaSize:// 一般叫車區字體
                                strAreaSizeTitle = getResources().getString(R.string.setup_MainNormalCallAreaSize);
                                strNowAreaSize = String.valueOf(tvMainNormalCallAreaSize.getText());
                                break;
                            case R.id.btnChoiceMainSetupAreaSize:// 設定區字體
                                strAreaSizeTitle = getResources().getString(R.string.setup_MainSetupAreaSize);
                                strNowAreaSize = String.valueOf(tvMainSetupAreaSize.getText());
                                break;
                        }
                        // Any trailing full-width colon is trimmed from the label. The current
                        // multiplier follows on a new line when the app started in portrait, and
                        // after a comma otherwise.
                        titleShowText += TextUtility.TrimEnd(strAreaSizeTitle, "：");
                        if (Config.get_IsAPPStartScreenPortrait()) {
                            titleShowText += "\n";
                        } else {
                            titleShowText += "，";
                        }
                        titleShowText += "目前字體倍數：" + strNowAreaSize;

                        if (areaSizeValueItemArr != null) {
                            itemArray = areaSizeValueItemArr;
                            int i = 0;
                            // Scans entries in order. An entry carrying the default marker records
                            // its index as the default and is stripped so it compares as a plain
                            // value, and the scan stops at the first entry equal to the current
                            // value, ignoring case. For example, items 0.8, 1.0 with the marker
                            // and 1.2 with a current value of 1.2 give default 1 and found 2. A
                            // marker placed after the match is never reached, so the default stays
                            // 0.
                            for (String strAreaSizeItem : areaSizeValueItemArr) {
                                int intDefaultTextIndex = strAreaSizeItem.indexOf("（預設值）");
                                if (intDefaultTextIndex > -1) {
                                    intDefaultItemPosition = i;
                                    try {
                                        strAreaSizeItem = strAreaSizeItem.substring(0, intDefaultTextIndex);
                                    } catch (Exception ex) {
                                        //
                                    }
                                }
                                if (strAreaSizeItem.equalsIgnoreCase(strNowAreaSize)) {
                                    intFindPosition = i;
                                    break;
                                }
                                i++;
                            }
                        }
                        break;
                    }
                    // Same scan as the font-size case, matched against the button count shown in
                    // the text view.
                    case R.id.btnFastCallButtonQuantity: {// 快速叫車按鈕數量
                        String strFastCallButtonQuantityTitle = getResources().getString(R.string.setup_FastCallButtonQuantity);
                        String strNowFastCallButtonQuantity = String.valueOf(tvFastCallButtonQuantity.getText());
                        titleShowText += "目前" + strFastCallButtonQuantityTitle + "：" + strNowFastCallButtonQuantity;
                        if (buttonQuantityValueItemArr != null) {
                            itemArray = buttonQuantityValueItemArr;
                            int i = 0;
                            for (String strFastCallButtonQuantityItem : buttonQuantityValueItemArr) {
                                int intDefaultTextIndex = strFastCallButtonQuantityItem.indexOf("（預設值）");
                                if (intDefaultTextIndex > -1) {
                                    intDefaultItemPosition = i;
                                    try {
                                        strFastCallButtonQuantityItem = strFastCallButtonQuantityItem.substring(0, intDefaultTextIndex);
                                    } catch (Exception ex) {
                                        //
                                    }
                                }
                                if (strFastCallButtonQuantityItem.equalsIgnoreCase(strNowFastCallButtonQuantity)) {
                                    intFindPosition = i;
                                    break;
                                }
                                i++;
                            }
                        }
                        break;
                    }
                    // This list marks its default with the "not used" suffix instead, and that
                    // item becomes the default position. The title adds a seconds unit after the
                    // current value.
                    case R.id.btnLowBrightnessTime: {// 降低亮度判斷秒數
                        String strLowBrightnessTimeTitle = getResources().getString(R.string.setup_LowBrightnessTime);
                        String strNowLowBrightnessTime = String.valueOf(tvLowBrightnessTime.getText());
                        titleShowText += "目前" + strLowBrightnessTimeTitle + "：" + strNowLowBrightnessTime + " 秒";
                        if (lowBrightnessTimeValueItemArr != null) {
                            itemArray = lowBrightnessTimeValueItemArr;
                            int i = 0;
                            for (String strLowBrightnessTimeItem : lowBrightnessTimeValueItemArr) {
                                int intDefaultTextIndex = strLowBrightnessTimeItem.indexOf("（不使用）");
                                if (intDefaultTextIndex > -1) {
                                    intDefaultItemPosition = i;
                                    try {
                                        strLowBrightnessTimeItem = strLowBrightnessTimeItem.substring(0, intDefaultTextIndex);
                                    } catch (Exception ex) {
                                        //
                                    }
                                }
                                if (strLowBrightnessTimeItem.equalsIgnoreCase(strNowLowBrightnessTime)) {
                                    intFindPosition = i;
                                    break;
                                }
                                i++;
                            }
                        }
                        break;
                    }
                    // Show-type items are value=note pairs, and the current choice matches only
                    // when both halves match the value view and the note view. For example, an
                    // item 2=Name with the default marker strips to 2=Name and matches only if the
                    // value view shows 2 and the note view shows Name.
                    case R.id.btnShowType: {// 司機資訊顯示方式
                        String strShowType_Title = getResources().getString(R.string.setup_ShowType);
                        String strNowShowType_Note = String.valueOf(tvShowTypeNote.getText());
                        String strNowShowType = String.valueOf(tvShowType.getText());
                        titleShowText += "目前" + strShowType_Title + "：\n" + strNowShowType + "=" + strNowShowType_Note;
                        if (showType_ValueItemArr != null) {
                            itemArray = showType_ValueItemArr;
                            String showType_Value = "";
                            String showType_Note = "";
                            int i = 0;
                            for (String strShowType_Item : showType_ValueItemArr) {
                                int intDefaultTextIndex = strShowType_Item.indexOf("（預設值）");
                                if (intDefaultTextIndex > -1) {
                                    intDefaultItemPosition = i;
                                    try {
                                        strShowType_Item = strShowType_Item.substring(0, intDefaultTextIndex);
                                    } catch (Exception ex) {
                                        //
                                    }
                                }
                                // A missing note half does not clear the note; showType_Note keeps
                                // whatever it held from an earlier item.
                                String[] showType_Arr = strShowType_Item.split("=");
                                if (showType_Arr != null && showType_Arr.length > 0) {
                                    showType_Value = showType_Arr[0];
                                    if (showType_Arr.length > 1) {
                                        showType_Note = showType_Arr[1];
                                    }
                                }
                                if (showType_Value.equalsIgnoreCase(strNowShowType) && showType_Note.equalsIgnoreCase(strNowShowType_Note)) {
                                    intFindPosition = i;
                                    break;
                                }
                                i++;
                            }
                        }
                        break;
                    }
                    // Same value=note matching as the show-type case, using the station-car value
                    // and note views.
                    case R.id.btnStationCarShowType: {// 排班車輛顯示方式
                        String strStationCarShowType_Title = getResources().getString(R.string.setup_StationCarShowType);
                        String strNowStationCarShowType_Note = String.valueOf(tvStationCarShowTypeNote.getText());
                        String strNowStationCarShowType = String.valueOf(tvStationCarShowType.getText());
                        titleShowText += "目前" + strStationCarShowType_Title + "：\n" + strNowStationCarShowType + "=" + strNowStationCarShowType_Note;
                        if (stationCarShowType_ValueItemArr != null) {
                            itemArray = stationCarShowType_ValueItemArr;
                            String stationCarShowType_Value = "";
                            String stationCarShowType_Note = "";
                            int i = 0;
                            for (String strStationCarShowType_Item : stationCarShowType_ValueItemArr) {
                                int intDefaultTextIndex = strStationCarShowType_Item.indexOf("（預設值）");
                                if (intDefaultTextIndex > -1) {
                                    intDefaultItemPosition = i;
                                    try {
                                        strStationCarShowType_Item = strStationCarShowType_Item.substring(0, intDefaultTextIndex);
                                    } catch (Exception ex) {
                                        //
                                    }
                                }
                                String[] stationCarShowType_Arr = strStationCarShowType_Item.split("=");
                                if (stationCarShowType_Arr != null && stationCarShowType_Arr.length > 0) {
                                    stationCarShowType_Value = stationCarShowType_Arr[0];
                                    if (stationCarShowType_Arr.length > 1) {
                                        stationCarShowType_Note = stationCarShowType_Arr[1];
                                    }
                                }
                                if (stationCarShowType_Value.equalsIgnoreCase(strNowStationCarShowType) && stationCarShowType_Note.equalsIgnoreCase(strNowStationCarShowType_Note)) {
                                    intFindPosition = i;
                                    break;
                                }
                                i++;
                            }
                        }
                        break;
                    }
                    // Same plain-value scan as the button-count case, matched against the
                    // line-feed count view.
                    case R.id.btnPrinterLineFeedCount: {// 列印後，加印空白行數
                        String strPrinterLineFeedCountTitle = getResources().getString(R.string.setup_PrinterLineFeedCount);
                        String strNowPrinterLineFeedCount = String.valueOf(tvPrinterLineFeedCount.getText());
                        titleShowText += "目前" + strPrinterLineFeedCountTitle + "：" + strNowPrinterLineFeedCount;
                        if (printerLineFeedCountValueItemArr != null) {
                            itemArray = printerLineFeedCountValueItemArr;
                            int i = 0;
                            for (String strPrinterLineFeedCountItem : printerLineFeedCountValueItemArr) {
                                int intDefaultTextIndex = strPrinterLineFeedCountItem.indexOf("（預設值）");
                                if (intDefaultTextIndex > -1) {
                                    intDefaultItemPosition = i;
                                    try {
                                        strPrinterLineFeedCountItem = strPrinterLineFeedCountItem.substring(0, intDefaultTextIndex);
                                    } catch (Exception ex) {
                                        //
                                    }
                                }
                                if (strPrinterLineFeedCountItem.equalsIgnoreCase(strNowPrinterLineFeedCount)) {
                                    intFindPosition = i;
                                    break;
                                }
                                i++;
                            }
                        }
                        break;
                    }
                }// switch (buttonID) {

                // itemArray stays null when the button id matched no case above, and then only a
                // toast reports that there is nothing to choose.
                if (itemArray != null) {
                    String showTitle = titleShowText;
                    String cancelText = getResources().getString(R.string.Cancel);
                    // The items go to the dialog unstripped, together with the default and current
                    // positions found above. The callback strips the marker again from the item at
                    // the chosen position.
                    MyDialog.ShowItemListAlertDialog_Customized_Use_MyShowItemAdapter(
                            SetupSimpleActivity.this, showTitle,
                            true, "", cancelText, "",
                            itemArray, intDefaultItemPosition, intFindPosition,
                            null, new MyDialogInterface.OnMyItemClickListener() {
                                // Runs when an item is picked. buttonID, captured from the click,
                                // decides which view is updated. The position is bounds-checked
                                // against the array, and each case strips the marker from the
                                // chosen item before using it.
                                @Override
                                public void onItemClick(MyDialogInfo myDialogInfo, AdapterView parent, View view, int position, long id) {
                                    String toastShowText = "";
                                    switch (buttonID) {
                                        case R.id.btnChoiceSameFontSize:// 統一選擇…字體
                                        case R.id.btnChoiceAllOtherFontSize:// 其它未指定區塊字體
                                        case R.id.btnChoiceMyDialogFontSize:// 客製化對話方塊字體
                                        case R.id.btnChoiceMainAddressAreaSize:// 派車機地址字體
                                        case R.id.btnChoiceMainAPPMemoAreaSize:// APP 顯示附註字體
                                        case R.id.btnChoiceMainFastCallAreaSize:// 快速叫車區字體
                                        case R.id.btnChoiceMainNormalCallAreaSize:// 一般叫車區字體
                                        case R.id.btnChoiceMainSetupAreaSize: {// 設定區字體
                                            String strAreaSizeItem = "";
                                            // If the position is outside the array, the value
                                            // stays empty and an empty string goes into the view.
                                            // Save then falls back to 1.0 for that size.
                                            if (areaSizeValueItemArr != null && areaSizeValueItemArr.length > position) {
                                                strAreaSizeItem = areaSizeValueItemArr[position];
                                                int intDefaultTextIndex = strAreaSizeItem.indexOf("（預設值）");
                                                if (intDefaultTextIndex > -1) {
                                                    try {
                                                        strAreaSizeItem = strAreaSizeItem.substring(0, intDefaultTextIndex);
                                                    } catch (Exception ex) {
                                                        //
                                                    }
                                                }
                                            }
                                            switch (buttonID) {
                                                case R.id.btnChoiceAllOtherFontSize:// 其它未指定區塊字體
                                                    tvAllOtherFontSize.setText(strAreaSizeItem);
                                                    break;
                                                case R.id.btnChoiceMyDialogFontSize:// 客製化對話方塊字體
                                                    tvMyDialogFontSize.setText(strAreaSizeItem);
                                                    break;
                                                case R.id.btnChoiceMainAddressAreaSize:// 派車機地址字體
                                                    tvMainAddressAreaSize.setText(strAreaSizeItem);
                                                    break;
                                                case R.id.btnChoiceMainAPPMemoAreaSize:// APP 顯示附註字體
                                                    tvMainAPPMemoAreaSize.setText(strAreaSizeItem);
                                                    break;
                                                case R.id.btnChoiceMainFastCallAreaSize:// 快速叫車區字體
                                                    tvMainFastCallAreaSize.setText(strAreaSizeItem);
                                                    break;
                                                case R.id.btnChoiceMainNormalCallAreaSize:// 一般叫車區字體
                                                    tvMainNormalCallAreaSize.setText(strAreaSizeItem);
                                                    break;
                                                case R.id.btnChoiceMainSetupAreaSize:// 設定區字體
                                                    tvMainSetupAreaSize.setText(strAreaSizeItem);
                                                    break;
                                                // The shared choice writes the same value into all
                                                // seven size views, so the next shared-size dialog
                                                // will show that value as current.
                                                case R.id.btnChoiceSameFontSize:// 統一選擇…字體
                                                    tvAllOtherFontSize.setText(strAreaSizeItem);
                                                    tvMyDialogFontSize.setText(strAreaSizeItem);
                                                    tvMainAddressAreaSize.setText(strAreaSizeItem);
                                                    tvMainAPPMemoAreaSize.setText(strAreaSizeItem);
                                                    tvMainFastCallAreaSize.setText(strAreaSizeItem);
                                                    tvMainNormalCallAreaSize.setText(strAreaSizeItem);
                                                    tvMainSetupAreaSize.setText(strAreaSizeItem);
                                                    break;
                                            }
                                            toastShowText = "字體倍數：" + strAreaSizeItem;
                                            break;
                                        }
                                        case R.id.btnFastCallButtonQuantity: {// 快速叫車按鈕數量
                                            String strFastCallButtonQuantityItem = "";
                                            if (buttonQuantityValueItemArr != null && buttonQuantityValueItemArr.length > position) {
                                                strFastCallButtonQuantityItem = buttonQuantityValueItemArr[position];
                                                int intDefaultTextIndex = strFastCallButtonQuantityItem.indexOf("（預設值）");
                                                if (intDefaultTextIndex > -1) {
                                                    try {
                                                        strFastCallButtonQuantityItem = strFastCallButtonQuantityItem.substring(0, intDefaultTextIndex);
                                                    } catch (Exception ex) {
                                                        //
                                                    }
                                                }
                                            }
                                            tvFastCallButtonQuantity.setText(strFastCallButtonQuantityItem);
                                            toastShowText = "按鈕數量：" + strFastCallButtonQuantityItem;
                                            break;
                                        }
                                        case R.id.btnLowBrightnessTime: {// 降低亮度判斷秒數
                                            String strLowBrightnessTimeItem = "";
                                            if (lowBrightnessTimeValueItemArr != null && lowBrightnessTimeValueItemArr.length > position) {
                                                strLowBrightnessTimeItem = lowBrightnessTimeValueItemArr[position];
                                                int intDefaultTextIndex = strLowBrightnessTimeItem.indexOf("（不使用）");
                                                if (intDefaultTextIndex > -1) {
                                                    try {
                                                        strLowBrightnessTimeItem = strLowBrightnessTimeItem.substring(0, intDefaultTextIndex);
                                                    } catch (Exception ex) {
                                                        //
                                                    }
                                                }
                                            }
                                            tvLowBrightnessTime.setText(strLowBrightnessTimeItem);
                                            // A chosen value of 0 is reported as "not used". Any
                                            // other number is shown with a seconds unit, for
                                            // example 30 seconds.
                                            if (strLowBrightnessTimeItem.equalsIgnoreCase("0")) {
                                                toastShowText = "判斷秒數：不使用";
                                            } else {
                                                toastShowText = "判斷秒數：" + strLowBrightnessTimeItem + " 秒";
                                            }
                                            break;
                                        }
                                        case R.id.btnShowType: {// 司機資訊顯示方式
                                            String strShowType_Item = "";
                                            if (showType_ValueItemArr != null && showType_ValueItemArr.length > position) {
                                                strShowType_Item = showType_ValueItemArr[position];
                                                int intDefaultTextIndex = strShowType_Item.indexOf("（預設值）");
                                                if (intDefaultTextIndex > -1) {
                                                    try {
                                                        strShowType_Item = strShowType_Item.substring(0, intDefaultTextIndex);
                                                    } catch (Exception ex) {
                                                        //
                                                    }
                                                }
                                            }
                                            // Only non-empty halves overwrite the views. Picking
                                            // an item with no "=" or an empty note updates just
                                            // the value and leaves the previous note showing.
                                            String[] showType_Arr = strShowType_Item.split("=");
                                            if (showType_Arr != null && showType_Arr.length > 0) {
                                                String showType_Value = showType_Arr[0];
                                                if (showType_Value.length() > 0) {
                                                    tvShowType.setText(showType_Value);
                                                }
                                                if (showType_Arr.length > 1) {
                                                    String showType_Note = showType_Arr[1];
                                                    if (showType_Note.length() > 0) {
                                                        tvShowTypeNote.setText(showType_Note);
                                                    }
                                                }
                                            }
                                            // The toast shows the whole stripped item, for example
                                            // 2=Name, not only the value half.
                                            toastShowText = "顯示方式：" + strShowType_Item;
                                            break;
                                        }
                                        case R.id.btnStationCarShowType: {// 排班車輛顯示方式
                                            String strStationCarShowType_Item = "";
                                            if (stationCarShowType_ValueItemArr != null && stationCarShowType_ValueItemArr.length > position) {
                                                strStationCarShowType_Item = stationCarShowType_ValueItemArr[position];
                                                int intDefaultTextIndex = strStationCarShowType_Item.indexOf("（預設值）");
                                                if (intDefaultTextIndex > -1) {
                                                    try {
                                                        strStationCarShowType_Item = strStationCarShowType_Item.substring(0, intDefaultTextIndex);
                                                    } catch (Exception ex) {
                                                        //
                                                    }
                                                }
                                            }
                                            String[] stationCarShowType_Arr = strStationCarShowType_Item.split("=");
                                            if (stationCarShowType_Arr != null && stationCarShowType_Arr.length > 0) {
                                                String stationCarShowType_Value = stationCarShowType_Arr[0];
                                                if (stationCarShowType_Value.length() > 0) {
                                                    tvStationCarShowType.setText(stationCarShowType_Value);
                                                }
                                                if (stationCarShowType_Arr.length > 1) {
                                                    String stationCarShowType_Note = stationCarShowType_Arr[1];
                                                    if (stationCarShowType_Note.length() > 0) {
                                                        tvStationCarShowTypeNote.setText(stationCarShowType_Note);
                                                    }
                                                }
                                            }
                                            toastShowText = "顯示方式：" + strStationCarShowType_Item;
                                            break;
                                        }
                                        case R.id.btnPrinterLineFeedCount: {// 列印後，加印空白行數
                                            String strPrinterLineFeedCountItem = "";
                                            if (printerLineFeedCountValueItemArr != null && printerLineFeedCountValueItemArr.length > position) {
                                                strPrinterLineFeedCountItem = printerLineFeedCountValueItemArr[position];
                                                int intDefaultTextIndex = strPrinterLineFeedCountItem.indexOf("（預設值）");
                                                if (intDefaultTextIndex > -1) {
                                                    try {
                                                        strPrinterLineFeedCountItem = strPrinterLineFeedCountItem.substring(0, intDefaultTextIndex);
                                                    } catch (Exception ex) {
                                                        //
                                                    }
                                                }
                                            }
                                            tvPrinterLineFeedCount.setText(strPrinterLineFeedCountItem);
                                            toastShowText = "加印空白行數：" + strPrinterLineFeedCountItem;
                                            break;
                                        }
                                    }

                                    // A toast appears only when one of the cases above produced
                                    // text.
                                    if (toastShowText.length() > 0) {
                                        ClsUtility.MainForm_ShowToast_SHORT(toastShowText);
                                    }
                                }
                            });
                } else {
                    ClsUtility.MainForm_ShowToast_SHORT("沒有可選擇的項目！");
                }
            }//public void onClick(View v) {
        };//View.OnClickListener changeOnClickListener = new View.OnClickListener() {
        // All thirteen choice buttons share the one listener, which branches on the view id.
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
        btnPrinterLineFeedCount.setOnClickListener(changeOnClickListener);
        //-------------------------------------------------

        tvAllOtherFontSize.setText(Config.get_AllOtherFontSize() + "");
        // Config values become text by concatenating an empty string. The list scan later compares
        // this text with the array items, so the two have to be formatted alike, for example 1.0
        // rather than 1, or no current position is found.
        tvMyDialogFontSize.setText(Config.get_MyDialogFontSize() + "");
        tvMainAddressAreaSize.setText(Config.get_MainAddressAreaSize() + "");
        tvMainAPPMemoAreaSize.setText(Config.get_MainAPPMemoAreaSize() + "");
        tvMainFastCallAreaSize.setText(Config.get_MainFastCallAreaSize() + "");
        tvMainNormalCallAreaSize.setText(Config.get_MainNormalCallAreaSize() + "");
        tvMainSetupAreaSize.setText(Config.get_MainSetupAreaSize() + "");
        tvFastCallButtonQuantity.setText(Config.get_FastCallButtonQuantity() + "");
        tvLowBrightnessTime.setText(Config.get_LowBrightnessTime() + "");
        // The stored show type is used as an index into the show-type array. A stored 2 reads item
        // 2, strips its marker and splits it into value and note. An index past the end shows the
        // number itself with an empty note, and an empty value or note half also falls back to the
        // number or an empty note.
        int intShowType = Config.get_ShowType();
        String showType_Value = String.valueOf(intShowType);
        String showType_Note = "";
        // An index equal to the array length or larger skips the lookup, because the length check
        // must be strictly greater than the index.
        if (showType_ValueItemArr != null && showType_ValueItemArr.length > intShowType) {
            String showTypeItem = showType_ValueItemArr[intShowType];
            int intDefaultTextIndex = showTypeItem.indexOf("（預設值）");
            if (intDefaultTextIndex > -1) {
                try {
                    showTypeItem = showTypeItem.substring(0, intDefaultTextIndex);
                } catch (Exception ex) {
                    //
                }
            }
            String[] showType_Arr = showTypeItem.split("=");
            if (showType_Arr != null && showType_Arr.length > 0) {
                if (showType_Arr[0].length() > 0) {
                    showType_Value = showType_Arr[0];
                }
                if (showType_Arr.length > 1) {
                    if (showType_Arr[1].length() > 0) {
                        showType_Note = showType_Arr[1];
                    }
                }
            }
        }
        tvShowType.setText(showType_Value);
        tvShowTypeNote.setText(showType_Note);

        // Station controls appear only when StationUtil.get_IsNeed_StationMonitor_Button() is
        // true. While they are hidden, Save leaves the stored station values untouched.
        if (StationUtil.get_IsNeed_StationMonitor_Button()) {
            viewlineStation.setVisibility(View.VISIBLE);
            chkIsShowStation.setVisibility(View.VISIBLE);
            llStationCarShowType.setVisibility(View.VISIBLE);
            chkIsShowStation.setChecked(Config.get_IsShowStation());
            int intStationCarShowType = Config.get_StationCarShowType();
            String stationCarShowType_Value = String.valueOf(intStationCarShowType);
            String stationCarShowType_Note = "";
            // Same index-to-label mapping as the show type, using the stored station-car show type
            // as the index into its array.
            if (stationCarShowType_ValueItemArr != null && stationCarShowType_ValueItemArr.length > intStationCarShowType) {
                String stationCarShowTypeItem = stationCarShowType_ValueItemArr[intStationCarShowType];
                int intDefaultTextIndex = stationCarShowTypeItem.indexOf("（預設值）");
                if (intDefaultTextIndex > -1) {
                    try {
                        stationCarShowTypeItem = stationCarShowTypeItem.substring(0, intDefaultTextIndex);
                    } catch (Exception ex) {
                        //
                    }
                }
                String[] stationCarShowType_Arr = stationCarShowTypeItem.split("=");
                if (stationCarShowType_Arr != null && stationCarShowType_Arr.length > 0) {
                    if (stationCarShowType_Arr[0].length() > 0) {
                        stationCarShowType_Value = stationCarShowType_Arr[0];
                    }
                    if (stationCarShowType_Arr.length > 1) {
                        if (stationCarShowType_Arr[1].length() > 0) {
                            stationCarShowType_Note = stationCarShowType_Arr[1];
                        }
                    }
                }
            }
            tvStationCarShowType.setText(stationCarShowType_Value);
            tvStationCarShowTypeNote.setText(stationCarShowType_Note);
        } else {
            viewlineStation.setVisibility(View.GONE);
            chkIsShowStation.setVisibility(View.GONE);
            llStationCarShowType.setVisibility(View.GONE);
        }

        // The printer checkboxes are loaded whether or not the printer section is visible, so Save
        // writes these loaded values back unchanged when the section is hidden.
        chkIsAutoPrintResult.setChecked(Config.get_IsAutoPrintResult());
        chkIsPrinterTextBold.setChecked(Config.get_IsPrinterTextBold());

        tvPrinterLineFeedCount.setText(String.valueOf(Config.get_PrinterLineFeedCount()));

        // The printer section appears only when the printer-service setting is on and
        // GTKPrinterClient reports its app installed. In that case the controls are also
        // explicitly enabled with black text, and the hint stays hidden in both branches.
        if (Config.get_IsUsePrinterService() && GTKPrinterClient.get_IsInstallGTKPrinterAPP(this)) {
            viewlineChoicePrinterInfo.setVisibility(View.VISIBLE);
            tvPrinterInfo.setVisibility(View.VISIBLE);
            tvPrinterInfoHint.setVisibility(View.GONE);
            chkIsAutoPrintResult.setEnabled(true);
            chkIsAutoPrintResult.setTextColor(Color.BLACK);
            chkIsAutoPrintResult.setVisibility(View.VISIBLE);
            chkIsPrinterTextBold.setEnabled(true);
            chkIsPrinterTextBold.setTextColor(Color.BLACK);
            chkIsPrinterTextBold.setVisibility(View.VISIBLE);
            tvPrinterLineFeedCountTitle.setEnabled(true);
            tvPrinterLineFeedCountTitle.setTextColor(Color.BLACK);
            tvPrinterLineFeedCountTitle.setVisibility(View.VISIBLE);
            tvPrinterLineFeedCount.setEnabled(true);
            tvPrinterLineFeedCount.setTextColor(Color.BLACK);
            tvPrinterLineFeedCount.setVisibility(View.VISIBLE);
            btnPrinterLineFeedCount.setEnabled(true);
            btnPrinterLineFeedCount.setTextColor(Color.BLACK);
            btnPrinterLineFeedCount.setVisibility(View.VISIBLE);
        } else {
            viewlineChoicePrinterInfo.setVisibility(View.GONE);
            tvPrinterInfo.setVisibility(View.GONE);
            tvPrinterInfoHint.setVisibility(View.GONE);
            chkIsAutoPrintResult.setVisibility(View.GONE);
            chkIsPrinterTextBold.setVisibility(View.GONE);
            tvPrinterLineFeedCountTitle.setVisibility(View.GONE);
            tvPrinterLineFeedCount.setVisibility(View.GONE);
            btnPrinterLineFeedCount.setVisibility(View.GONE);
        }
        //-------------------------------------------------

        tvVersion.setText(Config._APPVersion);
        // The update button is locked for 1200 ms against repeated taps. Without install
        // permission, the request dialog opens instead. If the settings screen later returns with
        // permission, its launcher callback restarts this flow at the network check.
        btnUpdateVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LockPressButton(btnUpdateVersion);
                // The version flow continues here only when the install permission is already
                // present or is not checked on this API level.
                if (CheckAndRequest_Install_Permission()) {
                    VersionCheck_Button_Install_Permission_OK_DoWork();
                }
            }
        });
        // Config.IsShowUpdateVersionBTN decides whether the update button exists on this page at
        // all; the listener is attached either way.
        if (!Config.IsShowUpdateVersionBTN) {
            btnUpdateVersion.setVisibility(View.GONE);
        }

        // Build.VERSION.RELEASE is guarded against null so the label never shows the word null.
        String versionRelease = Build.VERSION.RELEASE;
        if (versionRelease == null) {
            versionRelease = "";
        }
        tvAndroidVersion.setText("Android " + versionRelease);

        //-------------------------------------------------
        Show_SPF_GlobalData_Utility();
        // Before the fleet views are filled, the button here re-fetches the server address through
        // Check_CallerGW_IPPort, which redraws them on success.
        btnGetNewSvrIP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Check_CallerGW_IPPort();
            }
        });
        //-------------------------------------------------
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ReplaceAndSaveConfig writes Config and reports the file write result. On success
                // the main activity's handler receives message 7 with arg1 set to 1, and then the
                // page closes. On failure the page stays open and a long toast shows the error
                // text.
                ResultValue rv = ReplaceAndSaveConfig();

                if (rv.getIsOK()) {
                    String showMsg = "儲存成功！";
                    Toast.makeText(SetupSimpleActivity.this, showMsg, Toast.LENGTH_SHORT).show();
                    IMEICallerActivity.MyHandler myHandler = ClsUtility.MainActivityMyHandler;
                    if (myHandler != null) {
                        Message msg = new Message();
                        msg.what = 7;
                        msg.arg1 = 1;
                        myHandler.sendMessage(msg);
                    }
                    CloseSetupSimpleActivity();
                } else {
                    String showMsg = "儲存失敗！" + rv.getErrorMsg();
                    Toast.makeText(SetupSimpleActivity.this, showMsg, Toast.LENGTH_LONG).show();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseSetupSimpleActivity();
            }
        });
        //-------------------------------------------------
        if (CheckAndRequest_WriteSettings_Permission()) {
            // Brightness controls are enabled now only if the permission is already granted.
            // Otherwise the check has shown the request dialog, and the launcher callback will
            // update the controls when the settings screen returns.
            Check_WriteSettings_Permission_Result_DoWork();
        }

        // Restarts MyTTS so the TTS status labels reflect the engine's real state once it
        // initialises.
        ReCheckMyTTSObject();
    }

    //----------------------------------
    private final MyHandler _MyHandler = new MyHandler(this);

    /**
     * Back without auto-repeat closes the page through CloseSetupSimpleActivity. Every key returns
     * true, so no key event reaches the default handling. The repeat events of a held Back are
     * consumed without closing the page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            CloseSetupSimpleActivity();
            return true;//不繼續處理這個 callback 事件
        } else {
            return true;//不繼續處理這個 callback 事件
        }
    }

    /**
     * Only the superclass work runs here. The handler stays published in ClsUtility, and MyHandler
     * reaches the activity only through its WeakReference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void Set_Page_ShowTitle() {
        // A full-width space is placed before the activity title to pad it away from the logo.
        String showTitle = "　"+this.getTitle();

        try {
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                // When the flag is true the bar shows the logo and padded title; otherwise the
                // whole action bar is hidden. Any exception is logged rather than thrown, so a
                // failure here does not stop onCreate.
                if (_IsShowTitle) {
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar.setDisplayUseLogoEnabled(true);
                    actionBar.setLogo(R.drawable.taxi_logo_bibicaller_actionbar_icon);
                    actionBar.setTitle(showTitle);
                } else {
                    actionBar.hide();
                }
            }
        } catch (Exception ex) {
            LogMsg.LogException(ex, "MainActivity Set_APP_ShowTitle() 發生例外錯誤！");
        }
    }

    //--------------------------------------------------------
    public void VersionCheck_Button_Install_Permission_OK_DoWork(){
        // This step runs once the install permission is settled. It checks the network, labelled
        // as the version check, and continues to the confirmation dialog only when a connection is
        // available.
        SetupSimpleActivity_Button_NetWorkCheck("【版本檢查】", new Button_NetWorkCheck_CallBack() {
            @Override
            public void On_Check_OK() {
                VersionCheck_Button_Install_NetWorkCheck_OK_DoWork();
            }
        });
    }

    /**
     * Final step of the update flow. It shows a warning about download size and suggests Wi-Fi. OK
     * asks the main activity to continue, and Cancel only closes the dialog.
     */
    public void VersionCheck_Button_Install_NetWorkCheck_OK_DoWork(){
        String okText = getResources().getString(R.string.setup_VersionCheck);
        String cancelText = getResources().getString(R.string.Cancel);
        String show_VersionCheck_Msg = "";
        show_VersionCheck_Msg += "【請注意】\n";
        show_VersionCheck_Msg += "1.更新檔容量較大，\n";
        show_VersionCheck_Msg += "  建議使用Wifi或吃到飽網路。\n";
        show_VersionCheck_Msg += "\n";
        show_VersionCheck_Msg += "2.使用公司SIM卡的司機，\n";
        show_VersionCheck_Msg +=   "  建議先連接Wifi網路再檢查。\n";

        MyDialog.Show_OK_Cancel(SetupSimpleActivity.this,
                "請選擇", show_VersionCheck_Msg,true,
                false, true,
                okText, cancelText,
                new MyDialogInterface.OnMyClickListener() {
                    @Override
                    public void onClick(MyDialogInfo myDialogInfo,int which) {
                        switch (which) {
                            case Dialog.BUTTON_POSITIVE://ok
                                IMEICallerActivity.MyHandler myHandler = ClsUtility.MainActivityMyHandler;
                                if (myHandler != null) {
                                    // Message 13 is posted with a 600 ms delay and finish()
                                    // follows at once, so the main handler receives it after this
                                    // page has started closing. Without a published main handler,
                                    // only the page closes.
                                    myHandler.sendEmptyMessageDelayed(13,600);
                                }
                                CloseSetupSimpleActivity();
                                break;
                            case Dialog.BUTTON_NEGATIVE://cancel
                                break;
                        }
                    }//public void onClick(MyDialogInfo myDialogInfo, int which) {
                });

    }

    /**
     * Callback type for SetupSimpleActivity_Button_NetWorkCheck. On_Check_OK runs on the UI
     * thread, and only when the network check found a connection.
     */
    abstract public class Button_NetWorkCheck_CallBack {
        abstract public void On_Check_OK();
    }
    /**
     * Runs NetUtility's connection check with a log text built from btnText plus a "button
     * pressed" phrase. Both outcomes are moved onto the UI thread with runOnUiThread before
     * anything happens, so the callback and the toast may touch views.
     */
    public  void SetupSimpleActivity_Button_NetWorkCheck(String btnText, Button_NetWorkCheck_CallBack button_NetWorkCheck_CallBack){
        NetUtility.Check_Network_Connection(SetupSimpleActivity.this, btnText+"按鈕按下，檢查網路",
                true, null, new NetUtility.CheckNetworkCallBack() {
                    @Override
                    public void On_Check_Completed(boolean isNetAvailable, String usingTransport) {
                        // When no network is available, the callback is not called. Instead a
                        // large centred toast built by NetMsgUtility says the labelled action
                        // cannot be done, for example "cannot" followed by the version-check tag.
                        if (isNetAvailable) {
                            SetupSimpleActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (button_NetWorkCheck_CallBack != null) {
                                        button_NetWorkCheck_CallBack.On_Check_OK();
                                    }
                                }//public void run() {
                            });//SetupSimpleActivity.this.runOnUiThread(new Runnable() {
                        }else{
                            SetupSimpleActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ClsUtility.MainForm_ShowToast_Large_Color_LONG(NetMsgUtility.Get_Unavailabl_Msg("無法"+btnText), true, 0.90f, Gravity.CENTER);
                                }//public void run() {
                            });//SetupSimpleActivity.this.runOnUiThread(new Runnable() {
                        }//if (isNetAvailable) {
                    }//public void On_Check_Completed(boolean isNetAvailable, String usingTransport){
                });//new NetUtility.CheckNetworkCallBack() {
    }

    /**
     * Shows the fleet name and phone from the GlobalData saved in Config. It runs once at start
     * and again after a new server address is fetched successfully. If no GlobalData is saved,
     * both strings stay empty and plain text is set.
     */
    private void Show_SPF_GlobalData_Utility() {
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
        // The code in full-width brackets, masked by TextUtility.HideText_OnlyShow_LastWord, is
        // added only after a fleet name. A code without a name shows nothing.
        if (spf_Fleet.length() > 0) {
            spf_Fleet_Info += spf_Fleet;
            if (spf_FleetCode.length() > 0) {
                String hide_FleetCode = TextUtility.HideText_OnlyShow_LastWord(spf_FleetCode);
                spf_Fleet_Info += "（" + hide_FleetCode + "）";
            }
        }
        if (spf_Fleet_Info.length() > 0) {
            final int intEndIndex =spf_Fleet_Info.length();
            // Both spans cover the whole string, from 0 to its length, making the fleet text bold
            // and opaque blue (ARGB 0xFF0000FF). EXCLUSIVE_EXCLUSIVE keeps the spans from growing
            // onto text inserted at either end.
            SpannableString ss = new SpannableString(spf_Fleet_Info);
            //加粗
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, intEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //顏色
            ss.setSpan(new ForegroundColorSpan(0xFF0000FF), 0, intEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvFleet.setText(ss);
        }else{
            tvFleet.setText(spf_Fleet_Info);
        }

        if (spf_FleetTEL.length() > 0) {
            final int intEndIndex = spf_FleetTEL.length();
            // The phone number gets bold, a tel: URLSpan, blue colour and an underline, all over
            // the whole string. Tapping it hands the tel URI to the system, which usually opens
            // the dialer.
            SpannableString ss = new SpannableString(spf_FleetTEL);
            //加粗
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, intEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //超連結
            ss.setSpan(new URLSpan("tel:" + spf_FleetTEL), 0, intEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //顏色
            ss.setSpan(new ForegroundColorSpan(0xFF0000FF), 0, intEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //底線
            ss.setSpan(new UnderlineSpan(), 0, intEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The URLSpan reacts to taps only because LinkMovementMethod is set on the view next;
            // without it the number would be styled but not clickable.
            tvFleetTEL.setText(ss);
            //點擊生效
            tvFleetTEL.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvFleetTEL.setText(spf_FleetTEL);
        }
    }

    /**
     * Fetches the server address again. With a stored fleet code it calls
     * GlobalWork.Do_Caller_GetSvrIP directly; otherwise the dialog variant asks for a fleet code
     * first. On success the fleet views are redrawn on the UI thread and a short toast confirms;
     * on failure the returned error text is shown as a highlighted toast.
     */
    private void Check_CallerGW_IPPort() {
        GlobalData spf_GlobalData = Config.get_SPF_GlobalData();
        boolean isAlready_Input_FleetCode = false;
        if (spf_GlobalData != null) {
            // An empty saved fleet code counts the same as no saved GlobalData, so the input
            // dialog opens.
            if (spf_GlobalData.get_FleetCode().length() > 0) {
                isAlready_Input_FleetCode = true;
            }
        }

        if (isAlready_Input_FleetCode) {
            // spf_GlobalData cannot be null here, because the flag is set only inside the null
            // check above.
            GlobalWork.Do_Caller_GetSvrIP(spf_GlobalData.get_FleetCode(), new GlobalWorkCallBack() {
                @Override
                public void OnWorkCompleted(boolean isOK, String errorMsg) {
                    if (isOK) {
                        SetupSimpleActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                Show_SPF_GlobalData_Utility();
                            }
                        });

                        ClsUtility.MainForm_ShowToast_Large_Color_SHORT("取得新IP完成！", false);
                    } else {
                        ClsUtility.MainForm_ShowToast_Large_Color_SHORT(errorMsg, true);
                    }
                }
            });//GlobalWork.Do_Caller_GetSvrIP(spf_GlobalData.get_FleetCode(), new GlobalWorkCallBack(

        } else {
            // The dialog variant gets this activity as its context. The false argument is passed
            // through unchanged to GlobalWork.
            GlobalWork.Do_Caller_GetSvrIP_By_Dialog_InputFleetCode(this, false, new GlobalWorkCallBack() {
                @Override
                public void OnWorkCompleted(boolean isOK, String errorMsg) {
                    if (isOK) {
                        SetupSimpleActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                Show_SPF_GlobalData_Utility();
                            }
                        });

                        ClsUtility.MainForm_ShowToast_Large_Color_SHORT("取得新IP完成！", false);
                    } else {
                        ClsUtility.MainForm_ShowToast_Large_Color_SHORT(errorMsg, true);
                    }
                }
            });//GlobalWork.Do_Caller_GetSvrIP_By_Dialog_InputFleetCode(

        }//if (isAlready_Input_FleetCode) {

    }

    //--------------------------------
    private boolean Get_IsHas_WriteSettings_Permission() {
        // Returns true below API 23, where no runtime check is made. From API 23,
        // Settings.System.canWrite decides. If that call throws, the exception is logged and true
        // is returned.
        boolean isHas_WriteSettings_Permission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {// Check if we are allowed to modify system settings
                isHas_WriteSettings_Permission = Settings.System.canWrite(this);
            } catch (Exception ex) {
                LogMsg.LogException(ex, "取得 APP 是否有【允許修改系統設定】權限。發生例外錯誤！");
            }
        }
        return isHas_WriteSettings_Permission;
    }

    /**
     * Returns true and records the flag when the permission is granted, which is always the case
     * below API 23. When it is missing, the method records false, shows the explanation dialog and
     * returns false, so callers skip the brightness change. The dialog reappears on each call that
     * finds the permission still missing.
     */
    private boolean CheckAndRequest_WriteSettings_Permission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isHas_WriteSettings_Permission = Get_IsHas_WriteSettings_Permission();
            if (!isHas_WriteSettings_Permission) {
                _IsPermissionOK_WRITE_SETTINGS = false;

                //彈出詢問視窗，是否要授予 APP 此權限
                Request_Open_Permission_Setting_Activity_WRITE_SETTINGS();
                return false;
            } else {
                _IsPermissionOK_WRITE_SETTINGS = true;
            }
        } else {
            _IsPermissionOK_WRITE_SETTINGS = true;
        }
        return true;
    }

    /**
     * Builds the explanation text. Open Settings launches this app's entry on the system
     * write-settings screen; the other button only dismisses the dialog.
     */
    private void Request_Open_Permission_Setting_Activity_WRITE_SETTINGS() {
        String appName = getResources().getString(R.string.app_name_chinese_gtk);
        String permissionMsg = "";
        permissionMsg += appName + " 程式\n\n";
        permissionMsg += "需要以下，\n";
        permissionMsg += "【允許修改系統設定】權限，\n";
        permissionMsg += "才可使用「亮度設定」控制項，\n";
        permissionMsg += "以及「儲存」調整後的螢幕亮度。\n\n";
        permissionMsg += "若允許，請按下「開啟設定」\n";
        permissionMsg += "先跳過，請按下「下次再問」\n";

        int sdkVersion = Build.VERSION.SDK_INT;
        // M inclusive to N exclusive selects API 23 alone. Only there are extra steps appended,
        // telling the user to untick and re-tick the switch shown as already on.
        if (sdkVersion >= Build.VERSION_CODES.M && sdkVersion < Build.VERSION_CODES.N) {//For android 6.0 版本
            permissionMsg += "\n\n";
            permissionMsg += "【注意】\n";
            permissionMsg += "Android 6.0 軟體有 Bug，\n";
            permissionMsg += "當您「開啟設定」畫面時，\n";
            permissionMsg += "會顯示錯誤的設定，\n";
            permissionMsg += "控制項呈現已被「勾選」的狀態。\n";
            permissionMsg += "1. 此時請您先取消「勾選」\n";
            permissionMsg += "2. 然後再重新點選「勾選」\n";
            permissionMsg += "3. 回到程式，即可開始調整亮度\n";
        }

        MyDialogSimple.ShowDialogOK(this, "注意", permissionMsg, "開啟設定", "下次再問", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case Dialog.BUTTON_POSITIVE://ok
                        Open_System_Setting_WRITE_SETTINGS();
                        break;
                    case Dialog.BUTTON_NEGATIVE://cancel
                        break;
                }
            }//public void onClick(DialogInterface dialog, int which) {
        });//MyDialogSimple.ShowDialogOK(this,
    }

    /**
     * Copies the recorded write-settings flag onto the three brightness controls. It runs at start
     * when the permission is present and after every return from the settings screen.
     */
    private void Check_WriteSettings_Permission_Result_DoWork() {
        if (_IsPermissionOK_WRITE_SETTINGS) {
            tvBrightness.setEnabled(true);
            chkAutoBrightness.setEnabled(true);
            seekbarBrightness.setEnabled(true);
        } else {
            tvBrightness.setEnabled(false);
            chkAutoBrightness.setEnabled(false);
            seekbarBrightness.setEnabled(false);
            LogMsg.Log("未允許 WRITE_SETTINGS 權限，無法調整螢幕亮度！");
        }
    }

    /**
     * Runs after the install-sources settings screen returns. A granted permission restarts the
     * update flow at the network check; a refusal is only logged.
     */
    private void Check_UNKNOWN_APP_SOURCES_Permission_Result_DoWork() {
        if (_IsPermissionOK_UNKNOWN_APP_SOURCES) {
            VersionCheck_Button_Install_Permission_OK_DoWork();
        } else {
            LogMsg.Log("未允許 UNKNOWN_APP_SOURCES 權限，無法安裝新版APP程式！");
        }
    }

    /**
     * The result code is ignored and the permission is rechecked directly. If it is still missing
     * on API 23 or later, the request dialog is shown again, so the prompt repeats until the user
     * grants it or picks "ask next time". The controls are updated in both cases.
     */
    private void Register_System_Setting_WRITE_SETTINGS_ActivityResult() {
        if (_Launcher_WRITE_SETTINGS == null) {
            _Launcher_WRITE_SETTINGS = this.registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            // Below API 23 no check exists, so the flag is simply set true.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                boolean isHas_WriteSettings_Permission = Get_IsHas_WriteSettings_Permission();
                                if (!isHas_WriteSettings_Permission) {
                                    _IsPermissionOK_WRITE_SETTINGS = false;
                                } else {
                                    _IsPermissionOK_WRITE_SETTINGS = true;
                                }
                            } else {
                                _IsPermissionOK_WRITE_SETTINGS = true;
                            }
                            if (_IsPermissionOK_WRITE_SETTINGS) {
                                LogMsg.Log("已允許 WRITE_SETTINGS 權限，可以調整螢幕亮度！");
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Request_Open_Permission_Setting_Activity_WRITE_SETTINGS();
                                }
                            }
                            Check_WriteSettings_Permission_Result_DoWork();
                        }//public void onActivityResult(ActivityResult result) {
                    });//_Launcher_WRITE_SETTINGS = this.registerForActivityResult(
        }//if (_Launcher_WRITE_SETTINGS == null) {
    }

    private void Open_System_Setting_WRITE_SETTINGS() {
        // Opens this app's page of the system write-settings screen through the registered
        // launcher. NO_HISTORY and EXCLUDE_FROM_RECENTS keep that screen off the back stack and
        // out of the recents list. Nothing happens if the launcher is still null.
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        //不保留在歷史紀錄，也不顯示於最近使用的應用程式
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        if (_Launcher_WRITE_SETTINGS != null) {
            _Launcher_WRITE_SETTINGS.launch(intent);
        }
    }

    /**
     * The callback only writes a debug log line when the app settings screen is left.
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
     * Returning from the app details screen restarts MyTTS so the TTS status is redrawn.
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
     * On return from the text-to-speech settings, the callback only logs; the TTS labels are not
     * redrawn from here.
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
     * Opens the system text-to-speech settings by its action string through the registered
     * launcher.
     */
    private void Open_System_Setting_TextToSpeech_Setting() {
        Intent intent = new Intent();
        intent.setAction("com.android.settings.TTS_SETTINGS");
        if (_Launcher_TextToSpeech_Setting != null) {
            _Launcher_TextToSpeech_Setting.launch(intent);
        }
    }

    /**
     * Returning from the store page restarts MyTTS, so a newly installed speech engine is picked
     * up and the install button text changes.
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

    private void Open_GooglePlayStore_Install_GoogleTTS() {
        if (_Launcher_GooglePlayStore_Install_GoogleTTS != null) {
            Intent intent;
            try {//先以 Google Play 商店 APP 開啟
                // The Play Store app's market URI is tried first. If no activity handles it, the
                // launch throws ActivityNotFoundException and the catch opens the same listing as
                // a web address in a browser.
                Uri uri = Uri.parse("market://details?id=com.google.android.tts");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                _Launcher_GooglePlayStore_Install_GoogleTTS.launch(intent);
            } catch (ActivityNotFoundException anfe) {//否則，使用網頁連結，經過 Browser 進入 Google Play 服務。
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                _Launcher_GooglePlayStore_Install_GoogleTTS.launch(intent);
            }
        }
    }

    //----------------------------------------
    private boolean Get_IsHas_Install_Permission() {
        // From API 26, PackageManager.canRequestPackageInstalls decides. Earlier versions and a
        // thrown exception both give true.
        boolean isHas_Install_Permission=true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android 8.0(Oreo) 或以上版本
            try {
                isHas_Install_Permission = getPackageManager().canRequestPackageInstalls();
            } catch (Exception ex) {
                LogMsg.LogException(ex, "取得 APP 是否有【允許此來源的應用程式】權限（安裝不明應用程式、安裝未知應用程式）。發生例外錯誤！");
            }
        }
        return isHas_Install_Permission;
    }

    private boolean CheckAndRequest_Install_Permission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android 8.0(Oreo) 或以上版本
            // API 30 is treated as granted without any check. Other API 26+ versions check the
            // permission; for example, API 29 without the permission records false, shows the
            // dialog and returns false.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.R) {
                boolean isHas_Install_Permission = Get_IsHas_Install_Permission();
                if (!isHas_Install_Permission) {
                    _IsPermissionOK_UNKNOWN_APP_SOURCES = false;

                    //彈出詢問視窗，是否要授予 APP 此權限
                    Request_Open_Permission_Setting_Activity_UNKNOWN_APP_SOURCES();
                    return false;
                } else {
                    _IsPermissionOK_UNKNOWN_APP_SOURCES = true;
                }
            }else{
                //Android 11（API 30）不檢查 UNKNOWN_APP_SOURCES 權限
                _IsPermissionOK_UNKNOWN_APP_SOURCES = true;
            }
        } else {
            _IsPermissionOK_UNKNOWN_APP_SOURCES = true;
        }
        return true;
    }

    /**
     * Builds the install-sources explanation. Open Settings launches the system screen, and the
     * skip button only dismisses the dialog, so no version check runs.
     */
    private void Request_Open_Permission_Setting_Activity_UNKNOWN_APP_SOURCES() {
        String appName = getResources().getString(R.string.app_name_chinese_gtk);
        String permissionMsg = "";
        permissionMsg += appName + " 程式\n\n";
        permissionMsg += "需要以下，\n";
        permissionMsg += "【允許這個來源的應用程式】權限。\n\n";
        permissionMsg += "才可更新安裝新版程式。\n\n";
        permissionMsg += "若允許，請按下「開啟設定」\n";
        permissionMsg += "先放棄，請按下「不檢查版本」\n";

        MyDialogSimple.ShowDialogOK(this, "注意", permissionMsg, "開啟設定", "不檢查版本", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case Dialog.BUTTON_POSITIVE://ok
                        Open_Permission_Setting_Activity_UNKNOWN_APP_SOURCES();
                        break;
                    case Dialog.BUTTON_NEGATIVE://cancel
                        break;
                }
            }//public void onClick(DialogInterface dialog, int which) {
        });//MyDialogSimple.ShowDialogOK(this,
    }

    /**
     * RESULT_OK counts as granted; any other result rechecks canRequestPackageInstalls. If the
     * permission is still missing, the request dialog appears again.
     * Check_UNKNOWN_APP_SOURCES_Permission_Result_DoWork then runs in both cases and continues the
     * update flow only if the permission is granted.
     */
    private void Register_UNKNOWN_APP_SOURCES_ActivityResult() {
        if (_Launcher_UNKNOWN_APP_SOURCES == null) {
            _Launcher_UNKNOWN_APP_SOURCES = this.registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                _IsPermissionOK_UNKNOWN_APP_SOURCES = true;
                            }else {
                                boolean isHas_Install_Permission = Get_IsHas_Install_Permission();
                                _IsPermissionOK_UNKNOWN_APP_SOURCES = isHas_Install_Permission;
                            }

                            if (_IsPermissionOK_UNKNOWN_APP_SOURCES) {
                                LogMsg.Log("已允許 UNKNOWN_APP_SOURCES 權限，可以安裝新版APP程式！");
                            }else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    Request_Open_Permission_Setting_Activity_UNKNOWN_APP_SOURCES();
                                }
                            }
                            Check_UNKNOWN_APP_SOURCES_Permission_Result_DoWork();
                        }//public void onActivityResult(ActivityResult result) {
                    });//_Launcher_UNKNOWN_APP_SOURCES = this.registerForActivityResult(
        }//if (_Launcher_UNKNOWN_APP_SOURCES == null) {
    }

    private void Open_Permission_Setting_Activity_UNKNOWN_APP_SOURCES() {
        Intent intent = new Intent();
        //允許安裝未知來源APP
        intent.setAction(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        // Points the install-sources screen at this app's package. Like the write-settings screen,
        // it is kept out of history and recents and is launched only when its launcher exists.
        intent.setData(Uri.parse("package:" + getPackageName()));
        //不保留在歷史紀錄，也不顯示於最近使用的應用程式
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        if (_Launcher_UNKNOWN_APP_SOURCES != null) {
            _Launcher_UNKNOWN_APP_SOURCES.launch(intent);
        }
    }

    //----------------------------------------------------
    public static class MyHandler extends Handler {
        /**
         * MyHandler is a static class that holds the activity through a WeakReference, so the copy
         * kept in ClsUtility does not by itself keep a finished page in memory. Message 0 closes
         * the page, and every other code is ignored.
         */
        private final Object _LockObj = new Object();
        private final WeakReference _RefActivity;

        public MyHandler(SetupSimpleActivity activity) {
            _RefActivity = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message that arrives after the activity has been garbage-collected finds null here
            // and is dropped.
            SetupSimpleActivity setupSimpleActivity = (SetupSimpleActivity) _RefActivity.get();
            if (setupSimpleActivity != null) {
                synchronized (_LockObj) {
                    switch (msg.what) {
                        case 0://通知 SetupSimpleActivity 要關閉
                            setupSimpleActivity.CloseSetupSimpleActivity();
                            break;
                    }//switch(msg.what) {
                }//synchronized (_LockObj) {
            }//if (setupSimpleActivity != null) {
        }//public void handleMessage(Message msg) {
    }//public static class MyHandler extends Handler {
    //----------------------------------------------------
    public void ReCheckMyTTSObject() {
        // A call made while a restart is pending is dropped. If TTSOnInit never arrives, the flag
        // stays true and later calls keep being ignored.
        if (_IsMyTTSReStarting == false) {
            _IsMyTTSReStarting = true;
            // The init callback clears the flag before redrawing, so a toggle made after the
            // redraw can start a new restart.
            MyTTS.ReStart(new MyTTS.CreateTTSCallBack() {
                @Override
                public void TTSOnInit() {
                    _IsMyTTSReStarting = false;
                    Check_TTS_ShowControl();
                }
            });
        }
    }

    public void Check_TTS_ShowControl() {
        // When MyTTS works, the checkbox is enabled with black text and the status label is blue.
        // Otherwise the checkbox is disabled with grey text and the label is red, so TTS cannot be
        // switched on.
        if (MyTTS.IsTTSOK()) {
            chkIsUseTTS.setEnabled(true);
            chkIsUseTTS.setTextColor(Color.BLACK);
            String strTTSOK = getResources().getString(R.string.setup_TTSOK);
            tvIsTTSOK.setText(strTTSOK);
            tvIsTTSOK.setTextColor(Color.BLUE);
        }else{
            chkIsUseTTS.setEnabled(false);
            chkIsUseTTS.setTextColor(Color.GRAY);
            String strTTSNotOK= getResources().getString(R.string.setup_TTSNotOK);
            tvIsTTSOK.setText(strTTSNotOK);
            tvIsTTSOK.setTextColor(Color.RED);
        }

        // The same button reads "go to" when the speech engine app is installed and "install" in
        // red when it is not. Both texts launch the same store page.
        if (MyTTS.IsInstallGoogleTTSAPP()) {
            String strGoToGoogleTTSAPP= getResources().getString(R.string.setup_GoToGoogleTTSAPP);
            btnInstallGoogleTTS.setText(strGoToGoogleTTSAPP);
            btnInstallGoogleTTS.setTextColor(Color.BLACK);
        }else {
            String strInstallGoogleTTS= getResources().getString(R.string.setup_InstallGoogleTTSAPP);
            btnInstallGoogleTTS.setText(strInstallGoogleTTS);
            btnInstallGoogleTTS.setTextColor(Color.RED);
        }
    }

    /**
     * Reads every control and parses the text views, falling back to defaults when a view is blank
     * or unparsable. All values go into Config, and Config.WriteConfigFile's result becomes the
     * returned OK flag. Parse failures are logged and keep the fallback instead of stopping the
     * save.
     */
    private ResultValue ReplaceAndSaveConfig() {
        final String errorMsg = "";
        final boolean isPORTRAIT = rdoPORTRAIT.isChecked();
        final boolean isLANDSCAPE = rdoLANDSCAPE.isChecked();
        final boolean isScreenReverse = chkIsScreenReverse.isChecked();
        final boolean isShowAddress = chkIsShowAddress.isChecked();
        final boolean isShowAPPMemo = chkIsShowAPPMemo.isChecked();
        final boolean isKeyBackScreenLock = chkIsKeyBackScreenLock.isChecked();
        final boolean isConfirmFastCall = chkIsConfirmFastCall.isChecked();
        final boolean isAutoAccept = chkIsAutoAccept.isChecked();
        final boolean isAutoSearchMore = chkIsAutoSearchMore.isChecked();
        final boolean isCloseNetwork = chkIsCloseNetwork.isChecked();
        final boolean isUseTTS = chkIsUseTTS.isChecked();

        // Portrait is the fallback when neither orientation radio button is checked.
        boolean isScreenPortrait = true;
        if (isPORTRAIT) {
            isScreenPortrait = true;
        } else if (isLANDSCAPE) {
            isScreenPortrait = false;
        }

        // Choosing landscape or a reversed screen also turns the system auto-rotate setting on
        // when it reads 0. This writes a system setting, so without write-settings permission the
        // SecurityException is caught, printed, and the save continues.
        if (!isScreenPortrait || isScreenReverse) {
            try{
                int result = android.provider.Settings.System.getInt(getContentResolver(), "accelerometer_rotation");
                LogMsg.LogTest(String.valueOf(result));
                if(result == 0){
                    android.provider.Settings.System.putInt(getContentResolver(), "accelerometer_rotation", 1);
                }
            } catch (Settings.SettingNotFoundException | SecurityException e) {
                e.printStackTrace();
            }
        }

        // Fallback 1.0. For example, text 1.2 parses to 1.2f, empty text keeps 1.0, and text such
        // as abc is logged as an error and also keeps 1.0. The six size blocks below follow the
        // same pattern.
        float floatAllOtherFontSize = 1.0f;
        String strAllOtherFontSize = tvAllOtherFontSize.getText().toString().trim();
        if (strAllOtherFontSize.length() > 0) {
            try {
                floatAllOtherFontSize = Float.parseFloat(strAllOtherFontSize);
            } catch (Exception ex) {
                LogMsg.Log("取得『其它未指定區塊』字體倍數值，發生錯誤！值為：" + strAllOtherFontSize, LogMsg.LogType.Error);
            }
        }//if (strAllOtherFontSize.length() > 0) {

        float floatMyDialogFontSize = 1.0f;
        String strMyDialogFontSize = tvMyDialogFontSize.getText().toString().trim();
        if (strMyDialogFontSize.length() > 0) {
            try {
                floatMyDialogFontSize = Float.parseFloat(strMyDialogFontSize);
            } catch (Exception ex) {
                LogMsg.Log("取得『客製化對話方塊』字體倍數值，發生錯誤！值為：" + strMyDialogFontSize, LogMsg.LogType.Error);
            }
        }//if (strMyDialogFontSize.length() > 0) {

        float floatMainAddressAreaSize = 1.0f;
        String strMainAddressAreaSize = tvMainAddressAreaSize.getText().toString().trim();
        if (strMainAddressAreaSize.length() > 0) {
            try {
                floatMainAddressAreaSize = Float.parseFloat(strMainAddressAreaSize);
            } catch (Exception ex) {
                LogMsg.Log("取得『派車機地址』字體倍數值，發生錯誤！值為：" + strMainAddressAreaSize, LogMsg.LogType.Error);
            }
        }//if (strMainAddressAreaSize.length() > 0) {

        float floatMainAPPMemoAreaSize = 1.0f;
        String strMainAPPMemoAreaSize = tvMainAPPMemoAreaSize.getText().toString().trim();
        if (strMainAPPMemoAreaSize.length() > 0) {
            try {
                floatMainAPPMemoAreaSize = Float.parseFloat(strMainAPPMemoAreaSize);
            } catch (Exception ex) {
                LogMsg.Log("取得『APP顯示附註』字體倍數值，發生錯誤！值為：" + strMainAPPMemoAreaSize, LogMsg.LogType.Error);
            }
        }//if (strMainAPPMemoAreaSize.length() > 0) {

        float floatMainFastCallAreaSize = 1.0f;
        String strMainFastCallAreaSize = tvMainFastCallAreaSize.getText().toString().trim();
        if (strMainFastCallAreaSize.length() > 0) {
            try {
                floatMainFastCallAreaSize = Float.parseFloat(strMainFastCallAreaSize);
            } catch (Exception ex) {
                LogMsg.Log("取得『快速叫車區』字體倍數值，發生錯誤！值為：" + strMainFastCallAreaSize, LogMsg.LogType.Error);
            }
        }//if (strMainFastCallAreaSize.length() > 0) {

        float floatMainNormalCallAreaSize = 1.0f;
        String strMainNormalCallAreaSize = tvMainNormalCallAreaSize.getText().toString().trim();
        if (strMainNormalCallAreaSize.length() > 0) {
            try {
                floatMainNormalCallAreaSize = Float.parseFloat(strMainNormalCallAreaSize);
            } catch (Exception ex) {
                LogMsg.Log("取得『一般叫車區』字體倍數值，發生錯誤！值為：" + strMainNormalCallAreaSize, LogMsg.LogType.Error);
            }
        }//if (strMainNormalCallAreaSize.length() > 0) {

        float floatMainSetupAreaSize = 1.0f;
        String strMainSetupAreaSize = tvMainSetupAreaSize.getText().toString().trim();
        if (strMainSetupAreaSize.length() > 0) {
            try {
                floatMainSetupAreaSize = Float.parseFloat(strMainSetupAreaSize);
            } catch (Exception ex) {
                LogMsg.Log("取得『設定區』字體倍數值，發生錯誤！值為：" + strMainSetupAreaSize, LogMsg.LogType.Error);
            }
        }//if (strMainSetupAreaSize.length() > 0) {

        // Blank or unparsable text keeps 4 buttons.
        int intFastCallButtonQuantity = 4;
        String strFastCallButtonQuantity = tvFastCallButtonQuantity.getText().toString().trim();
        if (strFastCallButtonQuantity.length() > 0) {
            try {
                intFastCallButtonQuantity = Integer.parseInt(strFastCallButtonQuantity);
            } catch (Exception ex) {
                LogMsg.Log("取得快速叫車按鈕數量值，發生錯誤！值為：" + strFastCallButtonQuantity, LogMsg.LogType.Error);
            }
        }

        // Blank or unparsable text keeps 0, the same value the list reports as "not used".
        int intLowBrightnessTime = 0;
        String strLowBrightnessTime = tvLowBrightnessTime.getText().toString().trim();
        if (strLowBrightnessTime.length() > 0) {
            try {
                intLowBrightnessTime = Integer.parseInt(strLowBrightnessTime);
            } catch (Exception ex) {
                LogMsg.Log("取得降低亮度判斷秒數，發生錯誤！值為：" + strLowBrightnessTime, LogMsg.LogType.Error);
            }
        }

        // Only the value half is stored, because the note view is for display. For example, value
        // text 2 saves show type 2, and blank text saves 1.
        int intShowType = 1;
        String strShowType = tvShowType.getText().toString().trim();
        if (strShowType.length() > 0) {
            try {
                intShowType = Integer.parseInt(strShowType);
            } catch (Exception ex) {
                LogMsg.Log("取得司機資訊顯示方式，發生錯誤！值為：" + strShowType, LogMsg.LogType.Error);
            }
        }

        //排班資料部份
        final boolean isShowStation = chkIsShowStation.isChecked();
        // Blank or unparsable text keeps 12 as the station-car show type.
        int intStationCarShowType = 12;
        String strStationCarShowType = tvStationCarShowType.getText().toString().trim();
        if (strStationCarShowType.length() > 0) {
            try {
                intStationCarShowType = Integer.parseInt(strStationCarShowType);
            } catch (Exception ex) {
                LogMsg.Log("取得排班車輛顯示方式，發生錯誤！值為：" + strStationCarShowType, LogMsg.LogType.Error);
            }
        }

        //列印資料部份
        final boolean isPrintResult = chkIsAutoPrintResult.isChecked();
        final boolean isPrinterTextBold = chkIsPrinterTextBold.isChecked();
        // The line-feed fallback comes from Config's default rather than a literal, so blank or
        // unparsable text stores that default count.
        int intPrinterLineFeedCount = Config.get_DefaultPrinterLineFeedCount();
        String strPrinterLineFeedCount = tvPrinterLineFeedCount.getText().toString().trim();
        if (strPrinterLineFeedCount.length() > 0) {
            try {
                intPrinterLineFeedCount = Integer.parseInt(strPrinterLineFeedCount);
            } catch (Exception ex) {
                LogMsg.Log("取得列印後,加印空白行數，發生錯誤！值為：" + strPrinterLineFeedCount, LogMsg.LogType.Error);
            }
        }

        Boolean isSave = false;
        if (errorMsg.length() == 0) {
            Config.set_IsScreenPortrait(isScreenPortrait);
            Config.set_IsScreenReverse(isScreenReverse);
            Config.set_IsShowAddress(isShowAddress);
            Config.set_IsShowAPPMemo(isShowAPPMemo);
            Config.set_IsKeyBackScreenLock(isKeyBackScreenLock);
            Config.set_IsConfirmCall(isConfirmFastCall);
            Config.set_IsAutoAccept(isAutoAccept);
            Config.set_IsAutoSearchMore(isAutoSearchMore);
            Config.set_IsCloseNetwork(isCloseNetwork);
            Config.set_IsUseTTS(isUseTTS);
            Config.set_AllOtherFontSize(floatAllOtherFontSize);
            Config.set_MyDialogFontSize(floatMyDialogFontSize);
            Config.set_MainAddressAreaSize(floatMainAddressAreaSize);
            Config.set_MainAPPMemoAreaSize(floatMainAPPMemoAreaSize);
            Config.set_MainFastCallAreaSize(floatMainFastCallAreaSize);
            Config.set_MainNormalCallAreaSize(floatMainNormalCallAreaSize);
            Config.set_MainSetupAreaSize(floatMainSetupAreaSize);
            Config.set_FastCallButtonQuantity(intFastCallButtonQuantity);
            Config.set_LowBrightnessTime(intLowBrightnessTime);
            Config.set_ShowType(intShowType);
            // Station values are saved only while their controls are visible. When StationUtil
            // hides them, the stored station settings are left as they were.
            if (chkIsShowStation.getVisibility() == View.VISIBLE) {
                Config.set_IsShowStation(isShowStation);
                Config.set_StationCarShowType(intStationCarShowType);
            }
            // Printer values are saved whether or not the printer section is visible. A hidden
            // section still holds the values loaded from Config, so saving writes those back
            // unchanged.
            Config.set_IsAutoPrintResult(isPrintResult);
            Config.set_IsPrinterTextBold(isPrinterTextBold);
            Config.set_PrinterLineFeedCount(intPrinterLineFeedCount);
            // The returned flag follows the file write alone. The Config setters above have
            // already changed the values held in Config even if the write fails.
            isSave = Config.WriteConfigFile();
        }//if (errorMsg.length() == 0) {

        ResultValue rv = new ResultValue();
        rv.setIsOK(isSave);
        rv.setErrorMsg(errorMsg);
        return rv;

    }//private ResultValue ReplaceAndSaveConfig() {
    //--------------------------------------------
    public void LockPressButton(Button btnTemp) {
        // The one-argument form locks the button for a fixed 1200 ms.
        int sleepMillisecond = 1200;
        LockPressButton(btnTemp, sleepMillisecond);
    }

    /**
     * Disables the button and starts a task that sleeps in the background, then re-enables the
     * button by id in onPostExecute. A button with no matching case there would stay disabled;
     * every button passed in from this class, the thirteen choice buttons and the update button,
     * has a case.
     */
    public void LockPressButton(Button btnTemp, int sleepMillisecond) {
        btnTemp.setEnabled(false);
        int buttonViewID = btnTemp.getId();
        LockButtonAsyncTask task1 = new LockButtonAsyncTask(buttonViewID);
        task1.execute(sleepMillisecond);
    }
    //---------------------------------------------
    public class LockButtonAsyncTask extends AsyncTask<Integer, Void, Void> {
        /**
         * Passing the view id rather than the Button lets onPostExecute re-enable the matching
         * field. That re-enable runs on the main thread, as AsyncTask runs onPostExecute there.
         */
        private int _ButtonViewID;

        public LockButtonAsyncTask(int buttonViewID) {
            _ButtonViewID = buttonViewID;
            switch (buttonViewID) {
            }
        }

        @Override
        protected Void doInBackground(Integer... waitMilliSecond) {
            // A missing or non-positive wait falls back to 1000 ms. For example, 0 waits 1000 ms
            // and 1200 waits 1200 ms.
            final int defaultSleepMillisecond = 1000;//預設為 1秒
            int sleepMillisecond = defaultSleepMillisecond;
            if (waitMilliSecond != null && waitMilliSecond.length > 0) {
                sleepMillisecond = waitMilliSecond[0];
            }
            if (sleepMillisecond <= 0) {
                sleepMillisecond = defaultSleepMillisecond;
            }
            try {
                Thread.sleep(sleepMillisecond);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //-------------------------
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The id is matched against the fields bound in onCreate, so the field for that id is
            // re-enabled even if the view has since been replaced.
            switch (_ButtonViewID) {
                case R.id.btnChoiceSameFontSize://統一選擇…字體
                    btnChoiceSameFontSize.setEnabled(true);
                    break;
                case R.id.btnUpdateVersion://版本更新（Button）
                    btnUpdateVersion.setEnabled(true);
                    break;
                case R.id.btnChoiceAllOtherFontSize://其它未指定區塊字體
                    btnChoiceAllOtherFontSize.setEnabled(true);
                    break;
                case R.id.btnChoiceMyDialogFontSize://客製化對話方塊字體
                    btnChoiceMyDialogFontSize.setEnabled(true);
                    break;
                case R.id.btnChoiceMainAddressAreaSize://派車機地址字體
                    btnChoiceMainAddressAreaSize.setEnabled(true);
                    break;
                case R.id.btnChoiceMainAPPMemoAreaSize://APP 顯示附註字體
                    btnChoiceMainAPPMemoAreaSize.setEnabled(true);
                    break;
                case R.id.btnChoiceMainFastCallAreaSize://快速叫車區字體
                    btnChoiceMainFastCallAreaSize.setEnabled(true);
                    break;
                case R.id.btnChoiceMainNormalCallAreaSize://一般叫車區字體
                    btnChoiceMainNormalCallAreaSize.setEnabled(true);
                    break;
                case R.id.btnChoiceMainSetupAreaSize://設定區字體
                    btnChoiceMainSetupAreaSize.setEnabled(true);
                    break;
                case R.id.btnFastCallButtonQuantity://快速叫車按鈕數量
                    btnFastCallButtonQuantity.setEnabled(true);
                    break;
                case R.id.btnLowBrightnessTime://判斷秒數
                    btnLowBrightnessTime.setEnabled(true);
                    break;
                case R.id.btnShowType://司機資訊顯示方式
                    btnShowType.setEnabled(true);
                    break;
                case R.id.btnStationCarShowType://排班車輛顯示方式
                    btnStationCarShowType.setEnabled(true);
                    break;
                case R.id.btnPrinterLineFeedCount://加印空白行數
                    btnPrinterLineFeedCount.setEnabled(true);
                    break;
            }
        }
    }

    //-------------------------------
    private void CloseSetupSimpleActivity() {
        // Sends message 1011 to the main activity's handler, if one is published, before finish().
        // Every path in this class that ends the page comes through here.
        _IsActivityClosing = true;
        IMEICallerActivity.MyHandler myHandler = ClsUtility.MainActivityMyHandler;
        if (myHandler != null) {
            // Without a published main handler, the page still finishes; only the notification is
            // skipped.
            myHandler.sendEmptyMessage(1011);
        }
        finish();
    }
}

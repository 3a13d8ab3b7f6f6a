package com.lanrovo.appmain;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.myutility.DisplayUtility;
import com.lanrovo.myutility.LogMsg;
import com.taxi.imeicaller.R;

/**
 * 全部設定功能列表主頁
 */
public class SetupAllActivity extends AppCompatActivity {

    private boolean _IsPermissionOK_WRITE_SETTINGS = false;

    private boolean _IsPermissionOK_UNKNOWN_APP_SOURCES = false;

    ActivityResultLauncher _Launcher_WRITE_SETTINGS = null;

    ActivityResultLauncher _Launcher_UNKNOWN_APP_SOURCES = null;

    ActivityResultLauncher _Launcher_APPLICATION_SETTINGS = null;

    ActivityResultLauncher _Launcher_APPLICATION_DETAILS_SETTINGS = null;

    ActivityResultLauncher _Launcher_TextToSpeech_Setting = null;

    ActivityResultLauncher _Launcher_GooglePlayStore_Install_GoogleTTS = null;

    /**
     * 是否要等[設定功能主選單]頁面關閉時，才可真正關閉APP？
     */
    boolean _IsActivityCloseNeedCloseAPP = false;

    /**
     * 是否顯示標題？
     */
    private boolean _IsShowTitle = false;

    private final MyHandler _MyHandler = new MyHandler(this);


    /**
     * Launchers must be registered before the activity reaches STARTED, which is why onCreate
     * calls this. The null check makes a repeated call do nothing.
     */
    private void Register_System_Setting_WRITE_SETTINGS_ActivityResult() {
        if (_Launcher_WRITE_SETTINGS == null) {
            _Launcher_WRITE_SETTINGS = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    // The settings screen does not report a grant through its result code, so the
                    // permission is read again from the system instead.
                    @Override
                    public void onActivityResult(ActivityResult result) {

                        boolean isHas_WriteSettings_Permission;
                        // Below Android M, WRITE_SETTINGS is granted at install time, so the flag
                        // is set true without asking.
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
                            // While the permission is still denied, the request screen is shown
                            // again. The follow-up work below still runs on every return, granted
                            // or not.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // 要求 允許 取得 WRITE_SETTINGS 權限。
                                Request_Open_Permission_Setting_Activity_WRITE_SETTINGS();
                            }
                        }

                        Check_WriteSettings_Permission_Result_DoWork();
                    }
                });
        }
    }

    /**
     * The "package:" URI opens this app's own entry rather than the full list. NO_HISTORY drops
     * the settings screen once the user leaves it, and it is kept out of recents.
     */
    private void Open_System_Setting_WRITE_SETTINGS() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + this.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        // Launching does nothing unless the matching Register method ran first in onCreate.
        if (_Launcher_WRITE_SETTINGS != null) {
            _Launcher_WRITE_SETTINGS.launch(intent);
        }
    }

    private void Register_UNKNOWN_APP_SOURCES_ActivityResult() {
        if (_Launcher_UNKNOWN_APP_SOURCES == null) {
            _Launcher_UNKNOWN_APP_SOURCES = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    // RESULT_OK is taken as granted. Any other result falls back to asking the
                    // system, because the user may have allowed it without the screen returning
                    // OK.
                    @Override
                    public void onActivityResult(ActivityResult result) {

                        boolean isHas_Install_Permission;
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
                            // The per-app unknown-sources setting only exists from Android O, so
                            // older versions get no second request.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // 要求 允許 [安裝未知應用程式] 的權限。
                                Request_Open_Permission_Setting_Activity_UNKNOWN_APP_SOURCES();
                            }
                        }

                        Check_UNKNOWN_APP_SOURCES_Permission_Result_DoWork();
                    }
                });
        }
    }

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

    private void Register_System_Setting_APPLICATION_DETAILS_SETTINGS_ActivityResult() {
        if (_Launcher_APPLICATION_DETAILS_SETTINGS == null) {
            _Launcher_APPLICATION_DETAILS_SETTINGS = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    // After returning from the app details page, the text-to-speech object is
                    // checked again, since its settings may have changed there.
                    @Override
                    public void onActivityResult(ActivityResult result) {

                        LogMsg.LogDebug("開啟後已離開「APP所屬應用程式」的設定頁面！");

                        ReCheckMyTTSObject();
                    }
                });
        }
    }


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

    private void Open_System_Setting_TextToSpeech_Setting() {
        Intent intent = new Intent();

        // A plain action string is used for the text-to-speech settings screen, with no data or
        // package set.
        intent.setAction("com.android.settings.TTS_SETTINGS");

        if (_Launcher_TextToSpeech_Setting != null) {
            _Launcher_TextToSpeech_Setting.launch(intent);
        }
    }

    private void Register_GooglePlayStore_Install_GoogleTTS_ActivityResult() {
        if (_Launcher_GooglePlayStore_Install_GoogleTTS == null) {
            _Launcher_GooglePlayStore_Install_GoogleTTS = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    // The engine may have been installed while away, so text-to-speech is checked
                    // again on return.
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

        Intent intent;
        Uri uri;
        try {
            // The market scheme targets the Play Store app directly. The https address is the web
            // form of the same listing.
            uri = Uri.parse("market://details?id=" + "com.google.android.tts");
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } catch (ActivityNotFoundException ex) {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + "com.google.android.tts");
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        if (_Launcher_GooglePlayStore_Install_GoogleTTS != null) {
            _Launcher_GooglePlayStore_Install_GoogleTTS.launch(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation is set before the layout is inflated, so the first layout pass uses it.
        int intRequestedOrientation = DisplayUtility.GetRequestedOrientation();
        this.setRequestedOrientation(intRequestedOrientation);

        this.setContentView(R.layout.activity_setup_all);

        // *** 註冊 Handler，用來當 ClsUtility類別功能時，Call back回顯。
        ClsUtility.SetupAllActivityMyHandler = _MyHandler;

        // This must run after setContentView so the support action bar exists.
        Set_Page_ShowTitle();

        // 註冊 Activity Result。

        Register_System_Setting_WRITE_SETTINGS_ActivityResult();
        Register_UNKNOWN_APP_SOURCES_ActivityResult();
        Register_System_Setting_APPLICATION_SETTINGS_ActivityResult();
        Register_System_Setting_APPLICATION_DETAILS_SETTINGS_ActivityResult();
        Register_System_Setting_TextToSpeech_Setting_ActivityResult();
        Register_GooglePlayStore_Install_GoogleTTS_ActivityResult();

        Bundle extras = getIntent().getExtras();
        // The key is optional. When it is absent, the default of false is kept.
        if (extras.containsKey("IsActivityCloseNeedCloseAPP")) {
            _IsActivityCloseNeedCloseAPP = extras.getBoolean("IsActivityCloseNeedCloseAPP");
        }

        initView();
    }

    public void Set_Page_ShowTitle() {
        String showTitle;

        // An ideographic space (U+3000) is prefixed to put a gap between the logo and the title
        // text.
        showTitle = "\u3000" + getTitle();

        try {

            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                if (_IsShowTitle == true) {

                    // * 設定顯示名稱。
                    supportActionBar.setDisplayShowHomeEnabled(true);
                    supportActionBar.setDisplayUseLogoEnabled(true);
                    supportActionBar.setLogo(R.drawable.taxi_logo_bibicaller_actionbar_icon);

                    supportActionBar.setTitle(showTitle);
                }
                else {

                    // With no title wanted, the whole action bar is hidden rather than just left
                    // without a title.
                    supportActionBar.hide();
                }
            }

        } catch (Exception ex) {

            // Action bar failures are only logged, so title setup never stops onCreate.
            LogMsg.LogException(ex, "MainActivity Set_APP_ShowTitle() 發生例外錯誤！");
        }
    }


}

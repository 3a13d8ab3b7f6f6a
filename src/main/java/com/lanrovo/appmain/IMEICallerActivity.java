package com.lanrovo.appmain;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.apputility.Config;
import com.lanrovo.apputility.PathUtility;
import com.lanrovo.apputility.STFParameter;
import com.lanrovo.myclass.CustomToastMsg;
import com.lanrovo.myclass.LoadConfigCallBack;
import com.lanrovo.myutility.DisplayUtility;
import com.lanrovo.myutility.LogMsg;
import com.lanrovo.myutility.MyToast;
import com.taxi.imeicaller.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The main screen: loads the settings, shows the five areas (address, memo, fast call, call
 * buttons, setup buttons) and receives every message that other screens and workers send through
 * ClsUtility.MainActivityMyHandler.
 */
public class IMEICallerActivity extends AppCompatActivity {

    /** When the update download started (set by the update prompt). */
    static Calendar _CheckTime = null;

    ProgressDialog _ProgressDialog_Update_Download_Upload = null;

    private final MyHandler _MyHandler = new MyHandler(this);

    private boolean _IsConfigLoaded = false;
    private boolean _IsClosing = false;

    private TextView tvAddress, tvAPPMemo;
    private LinearLayout llAddressArea, llAPPMemoArea, llFastCallArea, llNormalCallArea, llSetupArea;
    private Button btnCallCar, btnLongTrip, btnReservation, btnHistoryCall, btnHistoryMessage, btnStationMonitor, btnSetup;
    private final List<Button> _FastCallButtons = new ArrayList<>();

    public static class MyHandler extends Handler {
        private final WeakReference<IMEICallerActivity> _RefActivity;

        public MyHandler(IMEICallerActivity activity) {
            _RefActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            IMEICallerActivity activity = _RefActivity.get();
            // Messages that arrive after the screen is gone are dropped.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0: // 關閉程式（arg1 1：重新啟動）
                    activity.CloseAPP(msg.arg1 == 1);
                    break;
                case 5: // 送出指令前，停用主畫面按鈕
                    activity.SetMainButtonsEnabled(false);
                    break;
                case 6: // 子畫面關閉或指令完成，啟用主畫面按鈕
                    activity.SetMainButtonsEnabled(true);
                    break;
                case 7: // 設定畫面已儲存：重新套用設定
                    activity.ShowMainScreen();
                    break;
                case 21: // 顯示文字訊息
                    if (msg.obj instanceof String) {
                        Toast.makeText(activity, (String) msg.obj, msg.arg1).show();
                    }
                    break;
                case 22: // 顯示大字彩色訊息
                    if (msg.obj instanceof CustomToastMsg) {
                        MyToast.Show_Android_Original_Toast_Large_Color(activity, msg.arg1, (CustomToastMsg) msg.obj);
                    }
                    break;
                case 1011: // 簡易設定畫面關閉
                case 1012: // 完整設定畫面關閉
                    activity.SetMainButtonsEnabled(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClsUtility.MainActivityMyHandler = _MyHandler;
        PathUtility.set_Context(getApplicationContext());

        setContentView(R.layout.activity_imei_caller);
        tvAddress = findViewById(R.id.tvAddress);
        tvAPPMemo = findViewById(R.id.tvAPPMemo);
        llAddressArea = findViewById(R.id.llAddressArea);
        llAPPMemoArea = findViewById(R.id.llAPPMemoArea);
        llFastCallArea = findViewById(R.id.llFastCallArea);
        llNormalCallArea = findViewById(R.id.llNormalCallArea);
        llSetupArea = findViewById(R.id.llSetupArea);
        btnCallCar = findViewById(R.id.btnCallCar);
        btnLongTrip = findViewById(R.id.btnLongTrip);
        btnReservation = findViewById(R.id.btnReservation);
        btnHistoryCall = findViewById(R.id.btnHistoryCall);
        btnHistoryMessage = findViewById(R.id.btnHistoryMessage);
        btnStationMonitor = findViewById(R.id.btnStationMonitor);
        btnSetup = findViewById(R.id.btnSetup);
        llMain_SetVisible(false);

        // The settings file and the records are read off the UI thread; the screen is built when
        // they are in.
        new Thread(() -> Config.LoadAllConfigAndValue(getApplicationContext(), new LoadConfigCallBack() {
            @Override
            public void OnLoadCompleted(boolean isReadOK, boolean isNeedCloseApp, String errorMsg) {
                runOnUiThread(() -> OnConfigLoaded(isNeedCloseApp, errorMsg));
            }

            @Override
            public void OnAlreadyLoadOK() {
                runOnUiThread(() -> OnConfigLoaded(false, ""));
            }
        })).start();
    }

    private void OnConfigLoaded(boolean isNeedCloseApp, String errorMsg) {
        if (isFinishing()) {
            return;
        }
        if (errorMsg.length() > 0) {
            LogMsg.Log(errorMsg);
        }
        if (isNeedCloseApp) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
            CloseAPP(false);
            return;
        }
        _IsConfigLoaded = true;
        setRequestedOrientation(DisplayUtility.GetRequestedOrientation());
        ShowMainScreen();
    }

    private void llMain_SetVisible(boolean isVisible) {
        findViewById(R.id.llMain).setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    // 依目前設定建立主畫面
    void ShowMainScreen() {
        String title = Config.get_TTTitle();
        setTitle(title.length() > 0 ? title : getString(R.string.app_name_chinese_gtk));

        float fontSize = Config.get_AllOtherFontSize();
        SetArea(llAddressArea, Config.get_IsShowAddress(), Config.get_MainAddressAreaSize());
        SetArea(llAPPMemoArea, Config.get_IsShowAPPMemo(), Config.get_MainAPPMemoAreaSize());
        SetArea(llFastCallArea, Config.get_FastCallButtonQuantity() > 0, Config.get_MainFastCallAreaSize());
        SetArea(llNormalCallArea, true, Config.get_MainNormalCallAreaSize());
        SetArea(llSetupArea, true, Config.get_MainSetupAreaSize());

        tvAddress.setText(Config.Address);
        tvAPPMemo.setText(STFParameter.get_APPMemo());

        BuildFastCallButtons();

        btnLongTrip.setVisibility(Config.IsNeedLongTrip ? View.VISIBLE : View.GONE);
        btnReservation.setVisibility(Config.get_IsReservationButton() ? View.VISIBLE : View.GONE);

        for (Button button : new Button[]{btnCallCar, btnLongTrip, btnReservation, btnHistoryCall, btnHistoryMessage, btnStationMonitor, btnSetup}) {
            SetTextSize(button, fontSize);
        }
        SetTextSize(tvAddress, fontSize);
        SetTextSize(tvAPPMemo, fontSize);
        llMain_SetVisible(true);
    }

    private void SetArea(LinearLayout area, boolean isShow, float areaSize) {
        area.setVisibility(isShow ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) area.getLayoutParams();
        lp.weight = areaSize;
        area.setLayoutParams(lp);
    }

    private void SetTextSize(TextView textView, float fontSize) {
        Object baseSize = textView.getTag(R.id.llMain);
        if (baseSize == null) {
            baseSize = textView.getTextSize();
            textView.setTag(R.id.llMain, baseSize);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) baseSize * fontSize);
    }

    // 常用叫車按鈕：第 i 個按鈕派遣 Config.listDeparture 的第 i 個上車地點
    private void BuildFastCallButtons() {
        llFastCallArea.removeAllViews();
        _FastCallButtons.clear();
        int quantity = Math.min(Config.get_FastCallButtonQuantity(), Config.listDeparture.size());
        for (int i = 0; i < quantity; i++) {
            Button button = new Button(this);
            button.setText(String.valueOf(Config.listDeparture.get(i)));
            SetTextSize(button, Config.get_AllOtherFontSize());
            llFastCallArea.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            _FastCallButtons.add(button);
        }
    }

    void SetMainButtonsEnabled(boolean isEnabled) {
        for (Button button : _FastCallButtons) {
            button.setEnabled(isEnabled);
        }
        for (Button button : new Button[]{btnCallCar, btnLongTrip, btnReservation, btnHistoryCall, btnHistoryMessage, btnStationMonitor, btnSetup}) {
            button.setEnabled(isEnabled);
        }
    }

    void CreateDownloadAppProgress(boolean isNeedCloseAppButton, int intProgress) {
    }

    void CloseAppFinalWork() {
        CloseAPP(false);
    }

    // 關閉程式，isRestart 時再以新的工作啟動主畫面
    private void CloseAPP(boolean isRestart) {
        if (_IsClosing) {
            return;
        }
        _IsClosing = true;
        if (isRestart) {
            Intent intent = new Intent(getApplicationContext(), IMEICallerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            getApplicationContext().startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (ClsUtility.MainActivityMyHandler == _MyHandler) {
            ClsUtility.MainActivityMyHandler = null;
        }
        _MyHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

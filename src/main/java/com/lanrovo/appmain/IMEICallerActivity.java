/*
 * Startup runs in a fixed order. onCreate registers the handler, and a worker thread loads the
 * settings. OnConfigLoaded then builds the screen, starts text-to-speech and the printer, and
 * starts the connection. The connection uses three parts: a reader thread (ConnectWork) that
 * connects to each configured slot in turn, sends LGN and posts every line it receives to the
 * handler as what 9; a once-a-second checker that sends heartbeats or drops a silent link; and a
 * single-thread executor that writes outgoing commands. All handler messages run on the UI thread,
 * where ProcessReceivedLine turns replies into JobRecord and MsgRecord changes and opens other
 * screens. Config.ClientSocket and Config.Connected are the state the three threads share.
 */
package com.lanrovo.appmain;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.lanrovo.appclass.DispatchInfo;
import com.lanrovo.appclass.EstimateFareResult;
import com.lanrovo.appjob.JobData;
import com.lanrovo.appjob.JobRecord;
import com.lanrovo.appjob.JobWork;
import com.lanrovo.appmsg.MsgData;
import com.lanrovo.appmsg.MsgRecord;
import com.lanrovo.apputility.CallerConfig;
import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.apputility.Config;
import com.lanrovo.apputility.OpenActivityUtility;
import com.lanrovo.apputility.PathUtility;
import com.lanrovo.apputility.STFParameter;
import com.lanrovo.apputility.SendCMD;
import com.lanrovo.gtkcenterglobal.GlobalWork;
import com.lanrovo.gtkcenterglobal.GlobalWorkCallBack;
import com.lanrovo.gtkprinter.GTKPrinterClient;
import com.lanrovo.myclass.CustomToastMsg;
import com.lanrovo.myclass.DownloadInfo;
import com.lanrovo.myclass.LoadConfigCallBack;
import com.lanrovo.myclass.MyIPPort;
import com.lanrovo.myclass.UploadInfo;
import com.lanrovo.myservice.ForMainActivityOnDestroyService;
import com.lanrovo.myutility.DisplayUtility;
import com.lanrovo.myutility.FTPUtility;
import com.lanrovo.myutility.LogMsg;
import com.lanrovo.myutility.MyDialog;
import com.lanrovo.myutility.MyNotification;
import com.lanrovo.myutility.MyTTS;
import com.lanrovo.myutility.MyToast;
import com.lanrovo.myutility.TimeUtility;
import com.lanrovo.myutility.UpdateWork;
import com.lanrovo.myutility.UploadWork;
import com.lanrovo.myutility.UtilWork;
import com.lanrovo.station.StationUtil;
import com.lanrovo.threadwork.DeleteOldFile;
import com.taxi.imeicaller.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The main screen: loads the settings, shows the five areas (address, memo, fast call, call
 * buttons, setup buttons), keeps the connection to the dispatch centre (CallerGW) and handles every
 * message that other screens and workers send through ClsUtility.MainActivityMyHandler.
 */
public class IMEICallerActivity extends AppCompatActivity {

    /** When the update download started (set by the update prompt). */
    static Calendar _CheckTime = null;

    /**
     * This one dialog is used through the whole update flow. CreateDownloadAppProgress makes it,
     * the unzip step changes its message, and the last step or a failure closes it.
     */
    ProgressDialog _ProgressDialog_Update_Download_Upload = null;

    /**
     * The handler is created while the activity is being built on the main thread, so every
     * message it handles runs on the UI thread.
     */
    private final MyHandler _MyHandler = new MyHandler(this);

    /**
     * Makes CloseAPP run only once, and tells onDestroy that the connection has already been
     * stopped.
     */
    private boolean _IsClosing = false;
    /**
     * Stays false until the settings are applied. Until then the idle timer is never scheduled and
     * the dark screen never opens.
     */
    private boolean _IsConfigLoaded = false;

    private TextView tvAddress, tvAPPMemo;
    private LinearLayout llAddressArea, llAPPMemoArea, llFastCallArea, llNormalCallArea, llSetupArea;
    private Button btnCallCar, btnLongTrip, btnReservation, btnHistoryCall, btnHistoryMessage, btnStationMonitor, btnSetup;
    /**
     * Rebuilt on every ShowMainScreen, so SetMainButtonsEnabled always reaches the fast-call
     * buttons that exist now.
     */
    private final List<Button> _FastCallButtons = new ArrayList<>();

    // 與派車中心（CallerGW）的連線
    private volatile boolean _IsConnectWorkRunning = false;
    private Thread _ConnectThread = null;
    /**
     * One thread means commands are written in the order SendCommand queued them, and never on the
     * UI thread.
     */
    private final ExecutorService _SendExecutor = Executors.newSingleThreadExecutor();
    /**
     * A new checker is made on each StartConnectWork, and StopConnectWork shuts it down.
     */
    private ScheduledExecutorService _CheckExecutor = null;
    /**
     * Both values are epoch milliseconds. The reader thread writes them and the checker reads
     * them, hence volatile.
     */
    private volatile long _LastReceiveTime = 0;
    private volatile long _LastHeartbeatTime = 0;

    /** The index of the foreground command waiting for its reply, "" when none. */
    private String _WaitReplyIndex = "";
    /**
     * Shows while a foreground command waits for its reply. It is closed by the matching reply or
     * by the timeout.
     */
    private ProgressDialog _ProgressDialog_SendCMD = null;

    /**
     * Posted by SendCommand and cancelled by a matching reply. If it runs while a reply is still
     * awaited, it undoes the wait state so the user can try again.
     */
    private final Runnable _ReplyTimeoutRunnable = () -> {
        if (_WaitReplyIndex.length() > 0) {
            _WaitReplyIndex = "";
            CloseSendCMDProgress();
            SetMainButtonsEnabled(true);
            ClsUtility.MainForm_ShowToast_Large_Color_SHORT("派車中心沒有回應，請稍後再試！", true);
        }
    };

    /**
     * Opens the dark screen only after settings are loaded. That screen reports back with what 31,
     * which starts the timer again.
     */
    private final Runnable _IdleRunnable = () -> {
        if (!isFinishing() && _IsConfigLoaded) {
            startActivity(new Intent(this, DarkScreenLogoActivity.class));
        }
    };

    /**
     * Static, and holding only a weak reference, so queued messages do not keep a closed activity
     * in memory.
     */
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
                case 6: // 子畫面關閉，啟用主畫面按鈕
                    activity.SetMainButtonsEnabled(true);
                    break;
                case 7: // 設定畫面已儲存：重新套用設定
                    activity.ApplyConfig();
                    break;
                case 8: // 送出指令（arg1 0：前景指令 Config.sendstring；1：背景指令）
                    // A null obj arrives as the text "null". Only foreground sends use this text,
                    // as the progress message.
                    activity.SendCommand(msg.arg1, String.valueOf(msg.obj));
                    break;
                case 9: // 收到派車中心的一行指令
                    activity.ProcessReceivedLine((String) msg.obj);
                    break;
                case 10: // 上傳檔案
                    activity.StartUpload(msg.obj);
                    break;
                case 12: // 上傳結果
                    activity.ShowUploadResult(msg.arg1 == 1, (UploadInfo) msg.obj);
                    break;
                case 13: // 檢查版本
                    // Checks with no delay and empty server fields. A SUD from the centre instead
                    // passes 300 and the centre's fields.
                    UpdateWork.StartCheckWork(0, "", "", "", "", "", Config.get_Login_IMEI());
                    break;
                case 15: // 更版資訊檔檢查完成
                    activity.ShowUpdatePrompt(msg.arg1 == 1, msg.arg2, (DownloadInfo) msg.obj);
                    break;
                case 16: // 解壓縮
                case 17: // 安裝檔已就緒
                    // Both codes go to one method, which tells unzip progress (16) from a ready
                    // install file (17) by what.
                    activity.OnUpdateFileWork(msg.what, msg.arg1 == 1, (DownloadInfo) msg.obj);
                    break;
                case 18: // FTP 下載結束
                    activity.OnDownloadFinished(msg.arg1 == 1, (DownloadInfo) msg.obj);
                    break;
                case 21: // 顯示文字訊息
                    Toast.makeText(activity, String.valueOf(msg.obj), msg.arg1).show();
                    break;
                case 22: // 顯示大字彩色訊息
                    MyToast.Show_Android_Original_Toast_Large_Color(activity, msg.arg1, (CustomToastMsg) msg.obj);
                    break;
                case 31: // 暗螢幕畫面已關閉
                    activity.RestartIdleTimer();
                    break;
                case 1011: // 簡易設定畫面關閉
                case 1012: // 完整設定畫面關閉
                    activity.SetMainButtonsEnabled(true);
                    activity.RestartIdleTimer();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first, so messages from other screens and workers reach this instance.
        // onDestroy clears it only if it still points here.
        ClsUtility.MainActivityMyHandler = _MyHandler;
        // Set before the settings thread below starts.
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
        // Hidden until ShowMainScreen has sized the areas from the settings, so the user never
        // sees an unconfigured layout.
        findViewById(R.id.llMain).setVisibility(View.INVISIBLE);

        btnCallCar.setOnClickListener(v -> AskCustomerPhoneThenCall("NormalButtonCall", ""));
        btnLongTrip.setOnClickListener(v -> AskCustomerPhoneThenCall("LongButtonCall", ""));
        btnReservation.setOnClickListener(v -> ChoiceReservationTime());
        btnHistoryCall.setOnClickListener(v -> OpenHistory("Job"));
        btnHistoryMessage.setOnClickListener(v -> OpenHistory("Message"));
        btnStationMonitor.setOnClickListener(v -> {
            // Asks the centre for station data first; its RSS reply is read in ProcessReceivedLine
            // and re-enables the main buttons.
            SendCMD.RSS();
            startActivity(new Intent(this, StationMonitorActivity.class));
        });
        btnSetup.setOnClickListener(v -> OpenSetup());
        llAPPMemoArea.setOnClickListener(v -> {
            Intent intent = new Intent(this, ShowTextActivity.class);
            intent.putExtra("ShowTextTitle", getString(R.string.main_APPMemo));
            intent.putExtra("ShowText", STFParameter.get_APPMemo());
            startActivity(intent);
        });

        MyNotification.Create_APPStart_Notification(getApplicationContext(), true);

        // The settings file and the records are read off the UI thread; the screen is built when
        // they are in.
        new Thread(() -> Config.LoadAllConfigAndValue(getApplicationContext(), new LoadConfigCallBack() {
            @Override
            public void OnLoadCompleted(boolean isReadOK, boolean isNeedCloseApp, String errorMsg) {
                // The load callbacks may come on the worker thread, so both move back to the UI
                // thread before touching views.
                runOnUiThread(() -> OnConfigLoaded(isNeedCloseApp, errorMsg));
            }

            @Override
            public void OnAlreadyLoadOK() {
                // A load that already finished earlier is treated as success with no message.
                runOnUiThread(() -> OnConfigLoaded(false, ""));
            }
        })).start();
    }

    /**
     * Settings can finish loading after the user has left the screen; in that case nothing further
     * is started.
     */
    private void OnConfigLoaded(boolean isNeedCloseApp, String errorMsg) {
        if (isFinishing()) {
            return;
        }
        // A message is logged even when the load is not fatal.
        if (errorMsg.length() > 0) {
            LogMsg.Log(errorMsg);
        }
        if (isNeedCloseApp) {
            MyDialog.Show_OK(this, R.string.Warning, errorMsg, false, false, true, R.string.CloseApp,
                    (myDialogInfo, which) -> CloseAPP(false));
            return;
        }
        // Must be set before ApplyConfig, because RestartIdleTimer inside it does nothing while
        // this is false.
        _IsConfigLoaded = true;
        ApplyConfig();

        MyTTS.Start(getApplicationContext(), new MyTTS.CreateTTSCallBack() {
            @Override
            public void TTSOnInit() {
                LogMsg.Log("TTS 語音初始化完成：" + (MyTTS.IsTTSOK() ? "可使用" : "無法使用"));
            }
        });
        // The printer client is made only when the setting is on and the printer app is installed.
        // CloseAPP closes it and sets it to null.
        if (Config.get_IsUsePrinterService() && GTKPrinterClient.get_IsInstallGTKPrinterAPP(this)) {
            ClsUtility.GPrinter = new GTKPrinterClient(getApplicationContext(), getString(R.string.app_name_chinese_gtk), new GTKPrinterClient.PrinterClientEvent() {
                @Override
                public void OnStatusChanged() {
                }
            });
            ClsUtility.GPrinter.Start();
        }
        new DeleteOldFile().StartDelete();

        // With no usable server address, the user is asked for a fleet code first. If that fails,
        // a toast is shown and the connection is not started here.
        if (!Config.Check_Config_CallerGW_IPPort_IsOK()) {
            GlobalWork.Do_Caller_GetSvrIP_By_Dialog_InputFleetCode(this, true, new GlobalWorkCallBack() {
                @Override
                public void OnWorkCompleted(boolean isOK, String errorMsg) {
                    runOnUiThread(() -> {
                        if (isOK) {
                            ApplyConfig();
                            StartConnectWork();
                        } else {
                            ClsUtility.MainForm_ShowToast_Large_Color_SHORT(errorMsg, true);
                        }
                    });
                }
            });
        } else {
            StartConnectWork();
        }
    }

    // 套用設定：螢幕方向、主畫面、閒置計時
    void ApplyConfig() {
        // Also runs on what 7 after the setup screen saves, so orientation, layout and idle time
        // follow the new settings.
        setRequestedOrientation(DisplayUtility.GetRequestedOrientation());
        ShowMainScreen();
        RestartIdleTimer();
    }

    // 依目前設定建立主畫面
    void ShowMainScreen() {
        String title = Config.get_TTTitle();
        // An empty configured title falls back to the app name.
        setTitle(title.length() > 0 ? title : getString(R.string.app_name_chinese_gtk));

        SetArea(llAddressArea, Config.get_IsShowAddress(), Config.get_MainAddressAreaSize());
        SetArea(llAPPMemoArea, Config.get_IsShowAPPMemo(), Config.get_MainAPPMemoAreaSize());
        // The fast-call area takes space only when at least one fast-call button is configured.
        SetArea(llFastCallArea, Config.get_FastCallButtonQuantity() > 0, Config.get_MainFastCallAreaSize());
        SetArea(llNormalCallArea, true, Config.get_MainNormalCallAreaSize());
        SetArea(llSetupArea, true, Config.get_MainSetupAreaSize());

        // Config.Address and the memo come from the login reply. OnLogin calls this method again
        // so the text is refreshed.
        tvAddress.setText(Config.Address);
        tvAPPMemo.setText(STFParameter.get_APPMemo());

        BuildFastCallButtons();

        btnLongTrip.setVisibility(Config.IsNeedLongTrip ? View.VISIBLE : View.GONE);
        btnReservation.setVisibility(Config.get_IsReservationButton() ? View.VISIBLE : View.GONE);
        // The button needs both the centre's flag from login and the local setting.
        btnStationMonitor.setVisibility(StationUtil.get_IsNeed_StationMonitor_Button() && Config.get_IsShowStation() ? View.VISIBLE : View.GONE);

        float fontSize = Config.get_AllOtherFontSize();
        for (TextView textView : Arrays.asList(tvAddress, tvAPPMemo, btnCallCar, btnLongTrip, btnReservation, btnHistoryCall, btnHistoryMessage, btnStationMonitor, btnSetup)) {
            SetTextSize(textView, fontSize);
        }
        findViewById(R.id.llMain).setVisibility(View.VISIBLE);
    }

    private void SetArea(LinearLayout area, boolean isShow, float areaSize) {
        area.setVisibility(isShow ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) area.getLayoutParams();
        lp.weight = areaSize;
        area.setLayoutParams(lp);
    }

    // 字體大小為版面的原始大小乘上設定的縮放比例
    private void SetTextSize(TextView textView, float fontSize) {
        // The layout's original pixel size is stored once in a view tag. Later calls scale from it
        // and not from the size already scaled. For example, a base of 40px with scale 1.5 gives
        // 60px, and a second call still gives 60px, not 90px.
        Object baseSize = textView.getTag(R.id.llMain);
        if (baseSize == null) {
            baseSize = textView.getTextSize();
            textView.setTag(R.id.llMain, baseSize);
        }
        // A view without the tag gets it from its current size on first use, so new fast-call
        // buttons are scaled the same way.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) baseSize * fontSize);
    }

    // 常用叫車按鈕：第 i 個按鈕派遣 Config.listDeparture 的第 i 個上車地點
    private void BuildFastCallButtons() {
        // Old buttons are removed first; otherwise each settings reload or login would add another
        // set.
        llFastCallArea.removeAllViews();
        _FastCallButtons.clear();
        // The count is limited by both the setting and the departure list. For example, a setting
        // of 6 with 4 departures gives 4 buttons.
        int quantity = Math.min(Config.get_FastCallButtonQuantity(), Config.listDeparture.size());
        for (int i = 0; i < quantity; i++) {
            // Removes the "（預設值）" marker and surrounding spaces, so the button shows and
            // dispatches only the place name.
            final String departure = String.valueOf(Config.listDeparture.get(i)).replace("（預設值）", "").trim();
            Button button = new Button(this);
            button.setText(departure);
            button.setOnClickListener(v -> FastCall(departure));
            SetTextSize(button, Config.get_AllOtherFontSize());
            // Height 0 with weight 1 gives each button an equal share of the area.
            llFastCallArea.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            _FastCallButtons.add(button);
        }
    }

    void SetMainButtonsEnabled(boolean isEnabled) {
        for (Button button : _FastCallButtons) {
            button.setEnabled(isEnabled);
        }
        // Buttons that are hidden are changed too, so their state is right when settings show them
        // again.
        for (Button button : Arrays.asList(btnCallCar, btnLongTrip, btnReservation, btnHistoryCall, btnHistoryMessage, btnStationMonitor, btnSetup)) {
            button.setEnabled(isEnabled);
        }
    }

    //=============================================================================================
    // 主畫面按鈕
    //=============================================================================================

    // 常用叫車：以該上車地點、一台車直接派車（需要時先確認）
    private void FastCall(String departure) {
        LogMsg.Log("『主畫面』【常用叫車：" + departure + "】按鈕按下", LogMsg.LogType.Button);
        // With confirmation on, nothing is sent unless the positive button is pressed.
        if (Config.get_IsConfirmCall()) {
            MyDialog.Show_OK_Cancel(this, R.string.Remind, "確定要在「" + departure + "」叫車？", false, false, false, R.string.CallCar, R.string.Cancel,
                    (myDialogInfo, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            SendFastCall(departure);
                        }
                    });
        } else {
            SendFastCall(departure);
        }
    }

    /**
     * Sends a DSA dispatch for one car from the login phone number. The client order ID is the
     * current time down to milliseconds. The fleet is the first fleet-list entry with its default
     * marker removed, or empty when the list is empty.
     */
    private void SendFastCall(String departure) {
        DispatchInfo dInfo = new DispatchInfo();
        dInfo.DispatchMode = "DSA";
        dInfo.CallPhoneNum = Config.get_Login_PhoneNum();
        dInfo.ClientOrderID = TimeUtility.GetShowTimeString_Now(TimeUtility.SDFType.yyyyMMddHHmmssSSS);
        dInfo.NeedCars = "1";
        dInfo.Fleet = Config.listFleet.isEmpty() ? "" : String.valueOf(Config.listFleet.get(0)).replace("（預設值）", "").trim();
        dInfo.Departure = departure;
        // The counter is reset before each new dispatch. Dispatch is called with 1.
        Config.SearchTimes = 0;
        SendCMD.Dispatch(dInfo, 1);
    }

    // 需要時先詢問客人電話，再開啟叫車畫面
    private void AskCustomerPhoneThenCall(String callButtonType, String reservationTime) {
        // With customer phone entry off, the call screen opens directly with an empty phone
        // number.
        if (!Config.get_IsCustTELEnable()) {
            OpenActivityUtility.Open_ChoiceCallActivity(this, callButtonType, "", reservationTime);
            return;
        }
        MyDialog.ShowInputAndGetValue(this, R.string.CallCar, R.string.ConfirmOK, R.string.Cancel, true,
                getString(R.string.main_CustomerPhone), "", "", 23, (myDialogInfo, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // The dialog is closed in both branches before the call screen is opened.
                        myDialogInfo.CloseAlertDialog();
                        OpenActivityUtility.Open_ChoiceCallActivity(this, callButtonType, myDialogInfo.GetInputValue(), reservationTime);
                    } else {
                        myDialogInfo.CloseAlertDialog();
                    }
                });
    }

    // 預約叫車：先選擇預約時間（yyyyMMddHHmm）
    private void ChoiceReservationTime() {
        Calendar showCalendar = Calendar.getInstance();
        // The picker starts at 30 minutes from now.
        showCalendar.add(Calendar.MINUTE, 30);
        MyDialog.ShowChoiceDateTimeAlertDialog_Customized(this, getString(R.string.main_Reservation), false,
                getString(R.string.ConfirmOK), getString(R.string.Cancel), "", 0, showCalendar, (myDialogInfo, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // The picked value is parsed in the _Sign format and reformatted as
                        // yyyyMMddHHmm. A value that fails to parse gives null and is rejected in
                        // the same way as a time in the past.
                        Calendar choice = TimeUtility.Get_Calendar_By_TimeString(myDialogInfo.Get_ChoiceDateTimeString(), TimeUtility.SDFType.yyyyMMddHHmm_Sign);
                        if (choice == null || choice.before(Calendar.getInstance())) {
                            ClsUtility.MainForm_ShowToast_Large_Color_SHORT("預約時間需晚於現在！", true);
                            return;
                        }
                        AskCustomerPhoneThenCall("ReservationButtonCall", TimeUtility.GetShowTimeString(choice, TimeUtility.SDFType.yyyyMMddHHmm));
                    }
                });
    }

    private void OpenHistory(String historyType) {
        Intent intent = new Intent(this, ShowHistoryActivity.class);
        intent.putExtra("HistoryType", historyType);
        startActivity(intent);
    }

    private void OpenSetup() {
        if (Config.IsShowSetupAll) {
            Intent intent = new Intent(this, SetupAllActivity.class);
            // Opened from the main screen, so closing the full setup must not close the app.
            intent.putExtra("IsActivityCloseNeedCloseAPP", false);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, SetupSimpleActivity.class));
        }
    }

    //=============================================================================================
    // 與派車中心的連線：依連線順序連到 IPPort1~4，登入，收送指令，心跳，斷線重連
    //=============================================================================================

    private void StartConnectWork() {
        // Both the direct start and the fleet-code callback can reach this method; the flag keeps
        // one connect thread and one checker.
        if (_IsConnectWorkRunning) {
            return;
        }
        _IsConnectWorkRunning = true;
        _ConnectThread = new Thread(this::ConnectWork, "CallerGW");
        _ConnectThread.start();
        _CheckExecutor = Executors.newSingleThreadScheduledExecutor();
        // The first check runs after 1 second, then each check starts 1 second after the previous
        // one ends.
        _CheckExecutor.scheduleWithFixedDelay(this::CheckConnection, 1, 1, TimeUnit.SECONDS);
    }

    private void StopConnectWork() {
        // The flag is cleared first, so the loop exits and its finally block posts no disconnect
        // notice. Closing the socket makes the blocked readLine throw, and the interrupt wakes a
        // sleeping Sleep.
        _IsConnectWorkRunning = false;
        if (_CheckExecutor != null) {
            _CheckExecutor.shutdownNow();
        }
        CloseClientSocket();
        if (_ConnectThread != null) {
            _ConnectThread.interrupt();
        }
    }

    // 依 ConnectSequence（例如 "1234"）輪流連線，斷線後換下一組
    private void ConnectWork() {
        // Advances on every attempt, skipped slots included, so a bad slot does not block the
        // others.
        int sequenceIndex = 0;
        while (_IsConnectWorkRunning) {
            // While the network setting is off, no connection is tried; the setting is checked
            // again each second.
            if (Config.get_IsCloseNetwork()) {
                Sleep(1000);
                continue;
            }
            // Keeps only the digits 1 to 4, so "1,3" becomes "13". An empty result means all four
            // slots in order. Repeats stay, so "1123" tries slot 1 twice.
            String connectSequence = Config.get_ConnectSequence().replaceAll("[^1-4]", "");
            if (connectSequence.length() == 0) {
                connectSequence = "1234";
            }
            // Round robin over the sequence. With "13", attempts go to slot 1, then 3, then 1, and
            // so on.
            char slot = connectSequence.charAt(sequenceIndex % connectSequence.length());
            sequenceIndex++;
            MyIPPort myIPPort = Get_CallerGW_MyIPPort(slot);
            // A slot that fails to parse or has no valid port is skipped after only 100 ms.
            if (myIPPort.get_IsParsingError() || myIPPort.get_ServerPort() <= 0) {
                Sleep(100);
                continue;
            }
            Socket socket = new Socket();
            try {
                LogMsg.Log("連線派車中心 IPPort" + slot + "：" + myIPPort.get_ServerIP() + ":" + myIPPort.get_ServerPort());
                // Waits at most 5 seconds for the connection before moving to the next slot.
                socket.connect(new InetSocketAddress(myIPPort.get_ServerIP(), myIPPort.get_ServerPort()), 5000);
                // Publishing the socket lets WriteLine, CloseClientSocket and the checker use it.
                Config.ClientSocket = socket;
                Config.Connected = true;
                // Both times are reset, so the checker neither times out nor sends a heartbeat the
                // moment the link opens.
                _LastReceiveTime = System.currentTimeMillis();
                _LastHeartbeatTime = _LastReceiveTime;
                UpdateStatusNotification("已連線派車中心");
                // 連線後先登入（背景指令索引）
                WriteLine(Config.GetNewCmdBackgroundMsgIndexAlphabet() + "^LGN^" + Config.get_Login_PhoneNum() + "^" + Config.get_Login_IMEI() + "^" + Config._APPVersion + "\r\n");
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                for (String line; (line = reader.readLine()) != null; ) {
                    // Any line, even an empty one, counts as traffic for the silence check. Only
                    // non-empty lines go to the UI thread as what 9.
                    _LastReceiveTime = System.currentTimeMillis();
                    if (line.length() > 0) {
                        _MyHandler.obtainMessage(9, line).sendToTarget();
                    }
                }
            } catch (Exception ex) {
                // Reached when a connect fails, the peer closes, or the socket is closed by the
                // checker or by StopConnectWork.
                LogMsg.Log("派車中心 IPPort" + slot + " 連線中斷：" + ex.getMessage());
            } finally {
                CloseClientSocket();
                // The disconnect notice is posted only when a live link drops, not for failed
                // connect attempts.
                if (Config.Connected) {
                    Config.Connected = false;
                    // Closing the app clears the notification; it is not posted again.
                    if (_IsConnectWorkRunning) {
                        UpdateStatusNotification("與派車中心斷線");
                    }
                }
            }
            // Waits 2 seconds, then the loop moves to the next slot in the sequence.
            Sleep(2000);
        }
    }

    private MyIPPort Get_CallerGW_MyIPPort(char slot) {
        switch (slot) {
            case '2':
                return Config.get_CallerGW_MyIPPort2();
            case '3':
                return Config.get_CallerGW_MyIPPort3();
            case '4':
                return Config.get_CallerGW_MyIPPort4();
            default:
                // Any slot character other than 2, 3 or 4 uses slot 1.
                return Config.get_CallerGW_MyIPPort1();
        }
    }

    // 每秒檢查：定時送出心跳，超過 ConnectCheckTime 沒收到資料就斷線重連
    private void CheckConnection() {
        if (!Config.Connected) {
            return;
        }
        long now = System.currentTimeMillis();
        // A setting of 0 turns either check off. For example, with ConnectCheckTime 60, a minute
        // with no line closes the socket, and ConnectWork moves to the next slot. A heartbeat is
        // only due on a pass that did not time out.
        if (Config.get_ConnectCheckTime() > 0 && now - _LastReceiveTime > Config.get_ConnectCheckTime() * 1000L) {
            LogMsg.Log("超過 " + Config.get_ConnectCheckTime() + " 秒沒有收到派車中心的資料，重新連線！");
            CloseClientSocket();
        } else if (Config.get_HeartbeatTime() > 0 && now - _LastHeartbeatTime >= Config.get_HeartbeatTime() * 1000L) {
            // The time is stored before sending, so a slow send does not cause a second heartbeat
            // on the next pass.
            _LastHeartbeatTime = now;
            SendCMD.Heartbeat();
        }
    }

    private void CloseClientSocket() {
        Socket socket = Config.ClientSocket;
        // The shared field is cleared before the close, so WriteLine sees no socket and does not
        // use one that is closing.
        Config.ClientSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception ex) {
                LogMsg.LogException(ex, "關閉派車中心連線，發生例外錯誤！");
            }
        }
    }

    /**
     * Locks on the class, so the login from the reader thread and commands from the executor never
     * mix their bytes.
     */
    private static void WriteLine(String line) throws Exception {
        Socket socket = Config.ClientSocket;
        if (socket == null) {
            // Callers log this; a send with no link is dropped, not queued.
            throw new IllegalStateException("尚未連線派車中心");
        }
        synchronized (IMEICallerActivity.class) {
            OutputStream out = socket.getOutputStream();
            out.write(line.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
        LogMsg.Log("送出指令：" + line.trim());
    }

    private void UpdateStatusNotification(String statusText) {
        MyNotification.UpdateBiBiCallerStatus_To_Normal_Notification(getApplicationContext(), statusText);
    }

    // what 8：送出前景指令（Config.sendstring）或最新的背景指令
    void SendCommand(int intBackground, String progressShowMsg) {
        final String line;
        if (intBackground == 1) {
            // A background send takes the line stored under the current background index. It does
            // not check Connected; if no socket is set, WriteLine throws and the error is logged.
            line = (String) Config.BackgroundSendStringHashMap.get(Config.GetCurrentBackgroundMsgIndexAlphabet());
        } else {
            line = Config.sendstring;
            // A foreground send with no link turns the buttons back on. The toast reuses the
            // progress text with its ending "中..." replaced by "！".
            if (!Config.Connected) {
                SetMainButtonsEnabled(true);
                ClsUtility.MainForm_ShowToast_Large_Color_SHORT("尚未連線派車中心，無法" + progressShowMsg.replace("中...", "！"), true);
                return;
            }
            // The index is recorded as text and wraps at 1000, so 999 is followed by 0. A reply
            // matches only when its first field is exactly this text, so "7" matches "7" but not
            // "007".
            _WaitReplyIndex = String.valueOf(Config.MsgIndex);
            Config.MsgIndex = (Config.MsgIndex + 1) % 1000;
            ShowSendCMDProgress(progressShowMsg);
            // Only one reply is awaited at a time; a new foreground send replaces the earlier wait
            // and its timeout.
            _MyHandler.removeCallbacks(_ReplyTimeoutRunnable);
            // The timeout is at least 1 second. For example, a DispatchTimeout of 0 or 1 both give
            // 1000 ms, and 30 gives 30000 ms.
            _MyHandler.postDelayed(_ReplyTimeoutRunnable, Math.max(Config.get_DispatchTimeout(), 1) * 1000L);
        }
        // A background index with no stored line sends nothing.
        if (line == null) {
            return;
        }
        _SendExecutor.execute(() -> {
            try {
                WriteLine(line);
            } catch (Exception ex) {
                LogMsg.LogException(ex, "送出指令「" + line.trim() + "」，發生例外錯誤！");
            }
        });
    }

    private void ShowSendCMDProgress(String progressShowMsg) {
        CloseSendCMDProgress();
        _ProgressDialog_SendCMD = new ProgressDialog(this);
        _ProgressDialog_SendCMD.setMessage(progressShowMsg);
        _ProgressDialog_SendCMD.setCancelable(false);
        _ProgressDialog_SendCMD.show();
    }

    private void CloseSendCMDProgress() {
        if (_ProgressDialog_SendCMD != null && _ProgressDialog_SendCMD.isShowing()) {
            _ProgressDialog_SendCMD.dismiss();
        }
        _ProgressDialog_SendCMD = null;
    }

    //=============================================================================================
    // 收到派車中心的指令：Index^CMD^欄位...
    //=============================================================================================

    void ProcessReceivedLine(String line) {
        LogMsg.Log("收到指令：" + line);
        // Limit -1 keeps empty trailing fields, so "5^JAD^OK^^" gives five fields.
        String[] fields = line.split("\\^", -1);
        if (fields.length < 2) {
            LogMsg.LogDataError("收到無法解析的指令：" + line);
            return;
        }
        // 前景指令的回覆：關閉等待畫面
        if (fields[0].equals(_WaitReplyIndex)) {
            _WaitReplyIndex = "";
            _MyHandler.removeCallbacks(_ReplyTimeoutRunnable);
            CloseSendCMDProgress();
        }
        // Everything after the second "^". For "3^LGN^{…}" this is "{…}". For "3^LGN" the computed
        // start, 6, is past the length 5, so the min gives an empty payload.
        String payload = line.substring(Math.min(line.length(), fields[0].length() + fields[1].length() + 2));
        switch (fields[1]) {
            case "LGN":
                OnLogin(payload);
                break;
            case "DRT":
            case "DR2":
                // The previous driver results are cleared before a new result screen gets the
                // whole line.
                Config.DRT_DR2_DRL_DriverResult_HashMap.clear();
                Intent intent = new Intent(this, DispatchResultActivity.class);
                intent.putExtra("SingleCMD", line);
                startActivity(intent);
                break;
            case "GEF":
                // A fare answer is sent only while the call screen has a handler; the main buttons
                // are turned back on either way.
                if (ClsUtility.ChoiceCallActivityMyHandler != null) {
                    EstimateFareResult efr = new EstimateFareResult("OK".equalsIgnoreCase(Field(fields, 2)), Field(fields, 3), Field(fields, 4), Field(fields, 5));
                    ClsUtility.ChoiceCallActivityMyHandler.obtainMessage(1, efr).sendToTarget();
                }
                SetMainButtonsEnabled(true);
                break;
            case "JAD":
            case "JCN":
            case "UDR":
                OnJobCommandReply(fields[1], "OK".equalsIgnoreCase(Field(fields, 2)), Field(fields, 3), Field(fields, 4));
                break;
            case "RCH":
            case "PMS":
            case "PKP":
            case "GTF":
            case "DRL":
            case "CCN":
                OnJobStatus(fields[1], Field(fields, 2), Field(fields, 3), Field(fields, 4), Field(fields, 5));
                break;
            case "MSG":
                OnCenterMessage(Field(fields, 2), Field(fields, 3), Field(fields, 4), Field(fields, 5), Field(fields, 6), Field(fields, 7));
                break;
            case "RSS":
                // RSS turns the buttons back on after the station request; RSU only updates data.
                StationUtil.ReadAllStationDriver(payload);
                SetMainButtonsEnabled(true);
                break;
            case "RSU":
                StationUtil.UpdateStationDriver(payload);
                break;
            case "SUD":
                UpdateWork.StartCheckWork(300, Field(fields, 2), Field(fields, 3), Field(fields, 4), Field(fields, 5), "SUD", Config.get_Login_IMEI());
                break;
            case "SUL":
            case "SUC":
            case "SUJ":
            case "SUM":
                // Starts the upload with the centre's four fields and the command code itself as
                // the upload type.
                UploadWork.StartUploadWork(300, Field(fields, 2), Field(fields, 3), Field(fields, 4), Field(fields, 5), fields[1], Config.get_Login_IMEI(), "", "");
                break;
            default:
                break;
        }
    }

    /**
     * Returns "" for any field past the end, so short lines give empty values instead of an
     * exception.
     */
    private static String Field(String[] fields, int index) {
        return index < fields.length ? fields[index] : "";
    }

    // 登入回覆：套用車隊資料、地點清單、中心設定
    private void OnLogin(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            // Missing keys read as defaults: optString gives "", optBoolean gives false, and the
            // opt-array and opt-object calls give null.
            if (!"OK".equalsIgnoreCase(jo.optString("Result"))) {
                String failedReason = jo.optString("FailedReason");
                LogMsg.Log("登入派車中心失敗：" + failedReason, LogMsg.LogType.Error);
                UpdateStatusNotification("登入派車中心失敗");
                MyDialog.Show_OK(this, R.string.Warning, "登入派車中心失敗！\n" + failedReason, false, false, true, R.string.ConfirmOK);
                return;
            }
            Config.Ability = jo.optString("Ability");
            Config.Address = jo.optString("Address");
            Config.IsNeedLongTrip = jo.optBoolean("IsNeedLongTrip");
            Config.IsNeedReservationShortTrip = jo.optBoolean("IsNeedReservationShortTrip");
            Config.IsNeedReservationLongTrip = jo.optBoolean("IsNeedReservationLongTrip");
            // Each list is replaced in full. A list missing from the reply becomes empty, which
            // also removes fast-call buttons.
            SetList(Config.listDeparture, jo.optJSONArray("Departure"));
            SetList(Config.listDestination, jo.optJSONArray("Destination"));
            SetList(Config.listFleet, jo.optJSONArray("FleetList"));
            SetList(Config.listService, jo.optJSONArray("Service"));
            SetList(Config.listCustomize, jo.optJSONArray("Customize"));
            Config.Save_SharedPreferences_LoginOK_FleetCode_And_Fleet(jo.optString("FleetCode"), jo.optString("Fleet"));
            // A new ID is saved only when the reply has one; an empty value keeps the old ID.
            if (jo.optString("NewID").length() > 0) {
                Config.set_SPF_NewID(jo.optString("NewID"));
            }
            Config.set_BBCVersion(jo.optString("BBCVersion"));
            // The centre's caller settings and STF values are replaced only when their objects are
            // present.
            JSONObject callerConfigJson = jo.optJSONObject("CallerConfig");
            if (callerConfigJson != null) {
                CallerConfig callerConfig = new CallerConfig();
                callerConfig.set_CallerConfig_By_JSON_String(callerConfigJson.toString());
                Config.set_CallerConfig(callerConfig);
            }
            JSONObject stfJson = jo.optJSONObject("STF");
            if (stfJson != null) {
                STFParameter.set_New_STF_Parameter_By_JSON_String(stfJson.toString());
            }
            StationUtil.set_IsNeed_StationMonitor_Button(jo.optBoolean("IsNeedStationMonitor"));
            UpdateStatusNotification("已登入派車中心");
            // Rebuilds the screen so the new address, lists and button rules from login take
            // effect.
            ShowMainScreen();
        } catch (Exception ex) {
            // A reply that is not valid JSON is only logged; no dialog is shown and no
            // notification is posted.
            LogMsg.LogException(ex, "解析登入回覆，發生例外錯誤！");
        }
    }

    /**
     * Clears and refills the given list in place, so other holders of the same list see the new
     * entries.
     */
    private static void SetList(List list, JSONArray array) {
        list.clear();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
    }

    // JAD / JCN / UDR 的回覆；JCN、UDR 成功時更新 Config.Cancel_JobKey / Urge_JobKey 的車趟
    private void OnJobCommandReply(String actCmd, boolean isOK, String dispatchID, String reason) {
        // Every reply ends the wait for a job command, success or failure.
        SetMainButtonsEnabled(true);
        if (!isOK) {
            ClsUtility.MainForm_ShowToast_Large_Color_SHORT("派車中心回應失敗：" + reason, true);
            return;
        }
        // A successful JAD changes no job record here.
        if (actCmd.equals("JAD")) {
            return;
        }
        // JCN acts on the job stored for cancel and UDR on the job stored for urging. If that job
        // is not found, the stored key is left as it was.
        String jobKey = actCmd.equals("JCN") ? Config.Cancel_JobKey : Config.Urge_JobKey;
        JobData jobData = JobRecord.Get_JobData_By_JobKey(jobKey);
        if (jobData == null) {
            return;
        }
        if (actCmd.equals("JCN")) {
            // The key is cleared so a later reply does not act on the same job again.
            Config.Cancel_JobKey = "";
            jobData.set_IsCanCancelJob(false);
        } else {
            Config.Urge_JobKey = "";
        }
        // The status becomes the command code. The record is updated in memory, saved, and logged
        // as a message with an empty reason.
        jobData.set_JobStatus(actCmd);
        JobRecord.Update_JobData(jobData);
        JobRecord.Save_Single_JobData(this, jobData);
        AddMsgData(actCmd, dispatchID, jobData.get_Fleet(), jobData.get_CallNo(), jobData.get_CarNo(), jobData.get_CarColor(), jobData.get_ReservationTime(), "");
        ClsUtility.MainForm_ShowToast_SHORT(actCmd.equals("JCN") ? "已取消叫車！" : "已送出催車！");
    }

    // 車趟狀態：S^RCH|PMS|PKP|GTF|DRL|CCN^DispatchID^Fleet,CallNo,CarNo,CarColor^ReservationTime^Reason
    private void OnJobStatus(String actCmd, String dispatchID, String driverInfo, String reservationTime, String reason) {
        String[] driver = SplitDriverInfo(driverInfo);
        // The job is found by dispatch ID plus fleet, call number and car number. An unknown job
        // still becomes a message and is shown.
        JobData jobData = JobRecord.Get_JobData_By_DispatchID_And_DriverInfo(dispatchID, driver[0], driver[1], driver[2]);
        if (jobData != null) {
            jobData.set_JobStatus(actCmd);
            // Only RCH and PMS leave cancelling allowed; every other status turns it off.
            if (!actCmd.equals("RCH") && !actCmd.equals("PMS")) {
                jobData.set_IsCanCancelJob(false);
            }
            // The same Calendar fills both the string and the Calendar form of the action time, so
            // the two cannot differ.
            Calendar now = Calendar.getInstance();
            jobData.set_ActionTime(TimeUtility.GetShowTimeString(now, TimeUtility.SDFType.yyyyMMddHHmmssSSS));
            jobData.set_ActionTime_Calendar(now);
            JobRecord.Update_JobData(jobData);
            JobRecord.Save_Single_JobData(this, jobData);
        }
        AddMsgData(actCmd, dispatchID, driver[0], driver[1], driver[2], driver[3], reservationTime, reason);

        String statusText;
        switch (actCmd) {
            case "RCH":
                statusText = getString(R.string.ActCmd_ShowMsg_RCH);
                break;
            case "PMS":
                statusText = getString(R.string.ActCmd_ShowMsg_PMS);
                break;
            case "PKP":
                statusText = getString(R.string.ActCmd_ShowMsg_PKP);
                break;
            case "GTF":
                statusText = getString(R.string.ActCmd_ShowMsg_GTF);
                break;
            case "DRL":
                // For DRL and CCN, the centre's reason is shown when it sent one; otherwise fixed
                // text is used.
                statusText = reason.length() > 0 ? reason : getString(R.string.ActCmd_ShowMsg_DRL_MsgRecord);
                break;
            default:
                statusText = reason.length() > 0 ? reason : getString(R.string.ActCmd_ShowMsg_CCN_MsgRecord);
                break;
        }
        String showMsg = Config.GetShowDriverInfoByShowType(driver[0], driver[1], driver[2], driver[3]) + statusText;
        String jobID = jobData == null ? "" : jobData.get_JobID();
        // The map is offered only when the STF flag is on, the job has a JobID, and the status is
        // RCH or PMS.
        boolean isAllowShowMap = STFParameter.get_Is_Allow_ShowCarWeb() && jobID.length() > 0 && (actCmd.equals("RCH") || actCmd.equals("PMS"));
        ShowReceiveMessage(actCmd, dispatchID, showMsg, jobID, isAllowShowMap);

        // A DRL also goes to an open result screen for that dispatch, as what 2 with the driver's
        // call number.
        if (actCmd.equals("DRL") && ClsUtility.DispatchResultActivityMyHandlerMap.containsKey(dispatchID)) {
            ClsUtility.DispatchResultActivityMyHandlerMap.get(dispatchID).obtainMessage(2, driver[1]).sendToTarget();
        }
    }

    // 中心訊息：S^MSG^Text^SubStatus^DispatchID^Fleet,CallNo,CarNo,CarColor^ReservationTime^Mins
    private void OnCenterMessage(String text, String subStatus, String dispatchID, String driverInfo, String reservationTime, String mins) {
        String[] driver = SplitDriverInfo(driverInfo);
        MsgData msgData = NewMsgData("MSG", dispatchID, driver[0], driver[1], driver[2], driver[3], reservationTime);
        msgData.set_ReceiveCenterMsg(text);
        msgData.set_Msg_Sub_Status(subStatus);
        // A UDR sub-status marks the message as an urge result and stores the minutes; other
        // messages ignore mins.
        if (subStatus.equals("UDR")) {
            msgData.set_IsUDR_ResultMsg(true);
            msgData.set_UDR_ResultMins(mins);
        }
        MsgRecord.Add_MsgData(msgData);
        MsgRecord.Save_Single_MsgData(this, msgData);
        ShowReceiveMessage("MSG", dispatchID, text, "", false);
    }

    // 車輛資訊 Fleet,CallNo,CarNo,CarColor，缺少的欄位為空字串
    private static String[] SplitDriverInfo(String driverInfo) {
        // copyOf pads with nulls or cuts to four. "A,12" gives A, 12, "", "", and "A,1,2,3,4"
        // keeps only the first four. Each value is also trimmed.
        String[] driver = Arrays.copyOf(driverInfo.split(",", -1), 4);
        for (int i = 0; i < driver.length; i++) {
            driver[i] = driver[i] == null ? "" : driver[i].trim();
        }
        return driver;
    }

    private void AddMsgData(String status, String dispatchID, String fleet, String callNo, String carNo, String carColor, String reservationTime, String reason) {
        MsgData msgData = NewMsgData(status, dispatchID, fleet, callNo, carNo, carColor, reservationTime);
        msgData.set_JobCancelReason(reason);
        MsgRecord.Add_MsgData(msgData);
        MsgRecord.Save_Single_MsgData(this, msgData);
    }

    /**
     * Static, so it is shared by every instance, including a restarted activity.
     */
    private static long _LastMsgTimeMillis = 0;

    private static MsgData NewMsgData(String status, String dispatchID, String fleet, String callNo, String carNo, String carColor, String reservationTime) {
        // MsgTime is the record's key: two messages in the same millisecond get consecutive times.
        Calendar now = Calendar.getInstance();
        // Keeps message times strictly increasing. Two calls in the same millisecond 1000 get 1000
        // and 1001, and a clock that steps back still gets the last time plus 1.
        _LastMsgTimeMillis = Math.max(now.getTimeInMillis(), _LastMsgTimeMillis + 1);
        now.setTimeInMillis(_LastMsgTimeMillis);
        MsgData msgData = new MsgData();
        msgData.set_MsgTime(TimeUtility.GetShowTimeString(now, TimeUtility.SDFType.yyyyMMddHHmmssSSS));
        msgData.set_MsgTime_Calendar(now);
        msgData.set_Msg_Status(status);
        msgData.set_DispatchID(dispatchID);
        msgData.set_IsReservationOrder(JobWork.IsReservationOrder_By_DispatchID(dispatchID));
        // A dispatch ID that cannot be read leaves the dispatch time null.
        msgData.set_DispatchTime_Calendar(JobWork.GetDispatchTime_Calendar_By_DispatchID(dispatchID));
        msgData.set_Fleet(fleet);
        msgData.set_CallNo(callNo);
        msgData.set_CarNo(carNo);
        msgData.set_CarColor(carColor);
        msgData.set_ReservationTime(reservationTime);
        // yyyyMMddHHmm has 12 characters; shorter values and non-reservation orders leave the
        // Calendar unset.
        if (msgData.get_IsReservationOrder() && reservationTime.length() >= 12) {
            msgData.set_ReservationTime_Calendar(TimeUtility.Get_Calendar_By_TimeString(reservationTime, TimeUtility.SDFType.yyyyMMddHHmm));
        }
        return msgData;
    }

    // 開啟訊息畫面；同一 DispatchID 的訊息畫面已開啟時，把訊息加到該畫面
    private void ShowReceiveMessage(String actCmd, String dispatchID, String showMsg, String jobID, boolean isAllowShowMap) {
        Bundle bundle = new Bundle();
        bundle.putString("ActCmd", actCmd);
        bundle.putString("DispatchID", dispatchID);
        bundle.putString("ShowMsg", showMsg);
        // The same text is used for the screen, the printer and speech.
        bundle.putString("PrinterMsg", showMsg);
        bundle.putString("PlayTTSMsg", showMsg);
        bundle.putString("Map_JobID", jobID);
        bundle.putBoolean("Map_Is_AllowShow_Map_Area", isAllowShowMap);
        // A message with an empty dispatch ID always opens a new screen. Otherwise a screen
        // already open for that dispatch gets it as what 1.
        Handler handler = dispatchID.length() > 0 ? ClsUtility.ReceiveMessageActivityMyHandlerMap.get(dispatchID) : null;
        if (handler != null) {
            handler.obtainMessage(1, bundle).sendToTarget();
        } else {
            Intent intent = new Intent(this, ReceiveMessageActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    //=============================================================================================
    // 版本檢查、更新與上傳
    //=============================================================================================

    // what 10：設定畫面的上傳按鈕（Bundle{UploadActCmd, UploadFileName} 或 "SUC"/"SUJ"/"SUM"）
    void StartUpload(Object obj) {
        String actCmd = "";
        String uploadFileName = "";
        if (obj instanceof Bundle) {
            actCmd = ((Bundle) obj).getString("UploadActCmd", "");
            uploadFileName = ((Bundle) obj).getString("UploadFileName", "");
        } else if (obj instanceof String) {
            // Any other object, null included, starts an upload with an empty command.
            actCmd = (String) obj;
        }
        UploadWork.StartUploadWork(0, "", "", "", "", actCmd, Config.get_Login_IMEI(), uploadFileName, "");
    }

    void ShowUploadResult(boolean isOK, UploadInfo ulInfo) {
        if (isOK) {
            ClsUtility.MainForm_ShowToast_Large_Color_SHORT(ulInfo.UL_ExtraShowToastMsg + "上傳完成！", false);
        } else {
            // The message meant for the user is preferred; the raw error is the fallback.
            String errorMsg = ulInfo.UL_ErrorMsgShowToUser.length() > 0 ? ulInfo.UL_ErrorMsgShowToUser : ulInfo.UL_ErrorMsg;
            MyDialog.Show_OK(this, R.string.Warning, ulInfo.UL_ExtraShowToastMsg + "上傳失敗！\n" + errorMsg, false, false, true, R.string.ConfirmOK);
        }
    }

    // what 15：依檢查結果顯示更新提示（UpdatePromptClickListener 處理按鈕）
    void ShowUpdatePrompt(boolean isNeedUpdate, int showMsgType, DownloadInfo dlInfo) {
        // When no update is needed, the reason from the check is shown, with the message for the
        // user preferred.
        if (!isNeedUpdate) {
            String msg = dlInfo.DL_ErrorMsgShowToUser.length() > 0 ? dlInfo.DL_ErrorMsgShowToUser : dlInfo.DL_ErrorMsg;
            MyDialog.Show_OK(this, R.string.Remind, msg, false, false, false, R.string.ConfirmOK);
            return;
        }
        String version = dlInfo.DL_Version;
        String showMsg;
        switch (showMsgType) {
            case 1:
                showMsg = "目前的程式版本過舊，必須更新至「" + version + "」才能繼續使用！";
                break;
            case 2:
            case 3:
                showMsg = "是否換回正式版本「" + version + "」？";
                break;
            case 4:
            case 5:
                showMsg = "有新的測試版本「" + version + "」，是否更新？";
                break;
            case 6:
                showMsg = "是否換回上一版本「" + version + "」？";
                break;
            default:
                showMsg = "有新的版本「" + version + "」，是否更新？";
                break;
        }
        // Type 1 is a forced update: the second button closes the app instead of cancelling.
        boolean isNeedCloseAppButton = showMsgType == 1;
        MyDialog.Show_OK_Cancel(this, getString(R.string.setup_VersionCheck), showMsg, false, false, isNeedCloseAppButton,
                "更新", getString(isNeedCloseAppButton ? R.string.CloseApp : R.string.Cancel),
                new UpdatePromptClickListener(this, isNeedCloseAppButton, dlInfo));
    }

    // 下載進度視窗：type 0 按下更新時建立，1 開始下載
    void CreateDownloadAppProgress(boolean isNeedCloseAppButton, int type) {
        // Type 0, or a missing dialog, builds a fresh dialog; any other call only changes the
        // message of the existing one.
        if (type == 0 || _ProgressDialog_Update_Download_Upload == null) {
            CloseDownloadAppProgress();
            _ProgressDialog_Update_Download_Upload = new ProgressDialog(this);
            _ProgressDialog_Update_Download_Upload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            _ProgressDialog_Update_Download_Upload.setMax(100);
            _ProgressDialog_Update_Download_Upload.setCancelable(false);
            _ProgressDialog_Update_Download_Upload.setMessage("準備下載，請稍候！");
            _ProgressDialog_Update_Download_Upload.setButton(DialogInterface.BUTTON_NEGATIVE,
                    getString(isNeedCloseAppButton ? R.string.CloseApp : R.string.Cancel), (dialog, which) -> {
                        // Cancelling always stops the download, and for a forced update also
                        // closes the app.
                        FTPUtility.StopDownloadNewAPPFile();
                        if (isNeedCloseAppButton) {
                            CloseAppFinalWork();
                        }
                    });
            _ProgressDialog_Update_Download_Upload.show();
        } else {
            _ProgressDialog_Update_Download_Upload.setMessage("檔案下載中，請稍候！");
        }
    }

    private void CloseDownloadAppProgress() {
        if (_ProgressDialog_Update_Download_Upload != null && _ProgressDialog_Update_Download_Upload.isShowing()) {
            _ProgressDialog_Update_Download_Upload.dismiss();
        }
        _ProgressDialog_Update_Download_Upload = null;
    }

    // what 18：FTP 下載結束，依檔案種類繼續（0 更版資訊檔、1 APK、2 ZIP）
    void OnDownloadFinished(boolean isOK, DownloadInfo dlInfo) {
        if (!isOK) {
            CloseDownloadAppProgress();
            String msg = dlInfo.DL_ErrorMsgShowToUser.length() > 0 ? dlInfo.DL_ErrorMsgShowToUser : dlInfo.DL_ErrorMsg;
            MyDialog.Show_OK(this, R.string.Warning, msg, false, false, true, R.string.ConfirmOK);
            return;
        }
        // Each finished download starts its next step: reading the update info, checking the APK,
        // or unzipping.
        switch (dlInfo.DL_FileTypeMode) {
            case 0:
                UpdateWork.CheckReadMeTextFileInfoWork(dlInfo);
                break;
            case 1:
                UpdateWork.UpdateAPKWork(dlInfo);
                break;
            case 2:
                UpdateWork.UnZipWork(dlInfo);
                break;
            default:
                break;
        }
    }

    // what 16 / 17：解壓縮或 APK 檢查的結果；17 成功時開啟安裝程式
    void OnUpdateFileWork(int what, boolean isOK, DownloadInfo dlInfo) {
        if (!isOK) {
            CloseDownloadAppProgress();
            // On failure, the progress dialog is closed and the result is passed on as failed
            // before the error is shown.
            UtilWork.ProcUpdateOrUploadWorkResult(2, false, dlInfo);
            MyDialog.Show_OK(this, R.string.Warning, dlInfo.DL_ErrorMsg, false, false, true, R.string.ConfirmOK);
            return;
        }
        // Unzip progress only changes the dialog text; the dialog stays open for the next step.
        if (what == 16) {
            if (_ProgressDialog_Update_Download_Upload != null) {
                _ProgressDialog_Update_Download_Upload.setMessage("解壓縮檔案中，請稍候！");
            }
            return;
        }
        CloseDownloadAppProgress();
        UtilWork.ProcUpdateOrUploadWorkResult(2, true, dlInfo);
        File apkFile = new File(dlInfo.ApkFilePathAndName);
        Uri apkUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile)
                : Uri.fromFile(apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // The installer runs in another app, so it needs read permission on the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    //=============================================================================================
    // 閒置暗螢幕、返回鍵鎖定、關閉程式
    //=============================================================================================

    // 超過 LowBrightnessTime 秒沒有觸碰就開啟暗螢幕畫面（0：不使用）
    void RestartIdleTimer() {
        // The pending idle run is always removed first, so only one is ever queued. A
        // LowBrightnessTime of 120 schedules it 120000 ms later.
        _MyHandler.removeCallbacks(_IdleRunnable);
        if (_IsConfigLoaded && Config.get_LowBrightnessTime() > 0) {
            _MyHandler.postDelayed(_IdleRunnable, Config.get_LowBrightnessTime() * 1000L);
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Any touch or key press on this screen starts the idle count again.
        RestartIdleTimer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && Config.get_IsKeyBackScreenLock()) {
            // 鎖定畫面：長按按鈕才解鎖
            MyDialog.ShowLockScreen(this, R.string.main_LockScreen_Title, R.string.main_LockScreen_Msg, false, false, false, R.string.main_LockScreen_Unlock,
                    (myDialogInfo, which) -> LogMsg.Log("『主畫面』解除鎖定", LogMsg.LogType.Button));
            // Returning true consumes the back key, so the activity is not closed while the lock
            // is on.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 關閉程式前的工作：連線、印表機、語音、通知，以及每個開啟中的畫面
    void CloseAppFinalWork() {
        CloseAPP(false);
    }

    private void CloseAPP(boolean isRestart) {
        // Several paths can ask to close (what 0, dialogs, the download cancel), but the closing
        // work runs once.
        if (_IsClosing) {
            return;
        }
        _IsClosing = true;
        LogMsg.Log(isRestart ? "重新啟動程式" : "關閉程式");
        // The connection is stopped first, so no new lines are posted while other screens are
        // being closed.
        StopConnectWork();
        if (ClsUtility.GPrinter != null) {
            ClsUtility.GPrinter.Close();
            ClsUtility.GPrinter = null;
        }
        MyTTS.Close();
        MyNotification.Clear();
        // Each other screen that has registered a handler is sent what 0; screens that are not
        // open have null handlers and are skipped.
        for (Handler handler : Arrays.asList(ClsUtility.ChoiceCallActivityMyHandler, ClsUtility.SetupAllActivityMyHandler, ClsUtility.SetupSimpleActivityMyHandler,
                ClsUtility.ShowHistoryActivityMyHandler, ClsUtility.ShowTextActivityMyHandler, ClsUtility.DarkScreenLogoActivityMyHandler,
                ClsUtility.WebActivityMyHandler, ClsUtility.QRCodeActivityMyHandler, ClsUtility.StationMonitorActivityMyHandler)) {
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        }
        for (Handler handler : ClsUtility.DispatchResultActivityMyHandlerMap.values()) {
            handler.sendEmptyMessage(0);
        }
        for (Handler handler : ClsUtility.ReceiveMessageActivityMyHandlerMap.values()) {
            handler.sendEmptyMessage(0);
        }
        if (isRestart) {
            Intent intent = new Intent(getApplicationContext(), IMEICallerActivity.class);
            // The new task flags start a fresh copy of the main screen on a cleared task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            getApplicationContext().startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending idle and reply-timeout runs and any queued messages, so none run on
        // the destroyed screen.
        _MyHandler.removeCallbacksAndMessages(null);
        // When CloseAPP already ran, the connection is already stopped.
        if (!_IsClosing) {
            StopConnectWork();
        }
        // shutdown, not shutdownNow, so writes already queued may still finish.
        _SendExecutor.shutdown();
        // After a restart, a new instance may already have registered its own handler; only this
        // instance's own handler is cleared.
        if (ClsUtility.MainActivityMyHandler == _MyHandler) {
            ClsUtility.MainActivityMyHandler = null;
        }
        startService(new Intent(this, ForMainActivityOnDestroyService.class));
        super.onDestroy();
    }

    private static void Sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            // The interrupt flag is restored, so the connect loop can re-check its running flag
            // and exit.
            Thread.currentThread().interrupt();
        }
    }
}

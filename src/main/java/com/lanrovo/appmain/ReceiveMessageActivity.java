/*
 * Shows a received dispatch message, speaks it or plays a notification sound, and optionally
 * prints it and offers map and QR code buttons. onCreate copies the intent extras into fields and,
 * when a DispatchID is present, registers _MyHandler with ClsUtility under that ID. Later messages
 * for the same dispatch then arrive as what==1, overwrite the fields and are shown through
 * Append_New_Message_And_Update_Bundle_Variable_DoWork. The back key, the go-back button and
 * what==0 all go through CloseReceiveMessageActivity, which notifies the main page handler, stops
 * audio, unregisters the handler and finishes.
 */
package com.lanrovo.appmain;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrovo.appclass.MyMusicPlay;
import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.apputility.Config;
import com.lanrovo.apputility.GTKImage;
import com.lanrovo.apputility.OpenActivityUtility;
import com.lanrovo.apputility.STFParameter;
import com.lanrovo.gtkprinter.GTKPrinterClient;
import com.lanrovo.myutility.DisplayUtility;
import com.lanrovo.myutility.LogMsg;
import com.lanrovo.myutility.MyScreen;
import com.lanrovo.myutility.MyTTS;
import com.taxi.imeicaller.R;

import java.lang.ref.WeakReference;

public class ReceiveMessageActivity extends AppCompatActivity {

    String _ActCmd = "";
    String _DispatchID = "";
    /**
     * When true, the looping notification sound is used instead of the single notification sound,
     * and after TTS it starts once speech ends.
     */
    boolean _Is_ShowMsg_LoopSound = false;
    /**
     * Holds every message shown so far; follow-up messages are appended to it rather than
     * replacing it.
     */
    String _ShowMsg = "";
    String _PrinterMsg = "";
    String _PlayTTSMsg = "";
    boolean _Is_SpecifyPunctuation_To_LineFeed = false;
    boolean _Map_Is_Multi_Job_Page = false;
    String _Map_JobID = "";
    boolean _Map_Is_AllowShow_Map_Area = false;
    String _Map_WarnMsg = "";
    /**
     * Set to null on close, so every later use checks for null first, including TTS callbacks that
     * fire after the page has closed.
     */
    MyMusicPlay _MyMusicPlay = null;
    /**
     * While this stays false, Set_Page_ShowTitle hides the action bar instead of setting a logo
     * and title.
     */
    private boolean _IsShowTitle = false;
    private boolean _IsActivityClosing = false;

    /**
     * This instance is the one registered in ClsUtility under _DispatchID, so other code reaches
     * this page only through it.
     */
    private final MyHandler _MyHandler = new MyHandler(this);
    /**
     * Static and holding only a WeakReference, so a queued message does not keep a finished
     * activity alive; once the activity is collected, messages are dropped.
     */
    public static class MyHandler extends Handler {
        /**
         * Each handler instance has its own lock, so the synchronized block only serializes this
         * handler's own messages.
         */
        private final Object _LockObj = new Object();
        private final WeakReference _RefActivity;
        public MyHandler(ReceiveMessageActivity activity){
            _RefActivity = new WeakReference(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // Can be null after the activity has been garbage collected, in which case the message
            // is ignored.
            ReceiveMessageActivity Activity = (ReceiveMessageActivity)_RefActivity.get();
            if(Activity != null){
                synchronized(_LockObj) {
                    switch (msg.what) {
                        // Closes the page through the same path as the back key and the go-back
                        // button.
                        case 0:
                            //關閉接收訊息頁面
                            Activity.CloseReceiveMessageActivity();
                            break;
                        case 1:
                            // msg.obj must be a Bundle; only keys present in it overwrite fields,
                            // and absent keys keep their earlier values.
                            if (msg.obj != null) {
                                Bundle NewMessageBundle = (Bundle) msg.obj;

                                if (NewMessageBundle.containsKey("ActCmd"))
                                    Activity._ActCmd = NewMessageBundle.getString("ActCmd");

                                if (NewMessageBundle.containsKey("DispatchID"))
                                    Activity._DispatchID = NewMessageBundle.getString("DispatchID");

                                if (NewMessageBundle.containsKey("IsShowMsgLoopSound"))
                                    Activity._Is_ShowMsg_LoopSound = NewMessageBundle.getBoolean("IsShowMsgLoopSound");

                                // An empty ShowMsg leaves the text unchanged. Otherwise it is
                                // joined with a blank line, for example "A" then "B" gives
                                // "A\n\nB".
                                if (NewMessageBundle.containsKey("ShowMsg")) {
                                    String original_ShowMsg = Activity._ShowMsg;
                                    String new_ShowMsg = NewMessageBundle.getString("ShowMsg");
                                    if (new_ShowMsg.length() > 0) {
                                        Activity._ShowMsg = original_ShowMsg + "\n\n" + new_ShowMsg;
                                    }
                                }

                                if (NewMessageBundle.containsKey("PrinterMsg"))
                                    Activity._PrinterMsg = NewMessageBundle.getString("PrinterMsg");

                                if (NewMessageBundle.containsKey("PlayTTSMsg"))
                                    Activity._PlayTTSMsg = NewMessageBundle.getString("PlayTTSMsg");

                                if (NewMessageBundle.containsKey("TTS_Is_SpecifyPunctuation_To_LineFeed"))
                                    Activity._Is_SpecifyPunctuation_To_LineFeed = NewMessageBundle.getBoolean("TTS_Is_SpecifyPunctuation_To_LineFeed");

                                if (NewMessageBundle.containsKey("Map_Is_Multi_Job_Page"))
                                    Activity._Map_Is_Multi_Job_Page = NewMessageBundle.getBoolean("Map_Is_Multi_Job_Page");

                                if (NewMessageBundle.containsKey("Map_JobID"))
                                    Activity._Map_JobID = NewMessageBundle.getString("Map_JobID");

                                if (NewMessageBundle.containsKey("Map_Is_AllowShow_Map_Area"))
                                    Activity._Map_Is_AllowShow_Map_Area = NewMessageBundle.getBoolean("Map_Is_AllowShow_Map_Area");

                                if (NewMessageBundle.containsKey("Map_WarnMsg"))
                                    Activity._Map_WarnMsg = NewMessageBundle.getString("Map_WarnMsg");

                                // Runs after all fields are updated, so sound, text, background
                                // and map reflect the merged state.
                                Activity.Append_New_Message_And_Update_Bundle_Variable_DoWork();
                            }
                            break;

                    }
                }
            }
        }
    }

    LinearLayout llMap;
    Button btnOpen_WebView;
    Button btnOpen_QRCode;
    TextView tvMap_WarnMsg;
    TextView tvMessage;
    ScrollView scrollView1;
    TextView tvMessageTitle;

    Button btnGoBack;
    Button btnRePrintResult;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation is set before setContentView so the chosen layout matches the screen.
        int iScrOri = DisplayUtility.GetRequestedOrientation();
        setRequestedOrientation(iScrOri);

        // Both layouts must provide every view id looked up below, or findViewById returns null.
        if (Config.get_IsAPPStartScreenPortrait()){
            setContentView(R.layout.activity_receive_message);
        }
        else {
            setContentView(R.layout.activity_receive_message_land);
        }

        MyScreen.SetScreenOn(this , 3);

        Set_Page_ShowTitle();

        _MyMusicPlay = new MyMusicPlay(ReceiveMessageActivity.this);

        //Get Activity Bundle Data
        String ActCmd = "";
        // Defaults give empty strings and false, so missing extras never leave a field null.
        String DispatchID = "";
        boolean Is_ShowMsg_LoopSound = false;
        String ShowMsg = "";
        String PrinterMsg = "";
        String PlayTTSMsg = "";
        boolean Is_SpecifyPunctuation_To_LineFeed = false;
        boolean Map_Is_Multi_Job_Page = false;
        String Map_JobID = "";
        boolean Map_Is_AllowShow_Map_Area = false;
        String Map_WarnMsg = "";

        // getExtras returns null when the activity is started without extras; the defaults are
        // then used.
        Bundle VBundle = getIntent().getExtras();
        if (VBundle != null) {
            if (VBundle.containsKey("ActCmd"))
                ActCmd = VBundle.getString("ActCmd");

            if (VBundle.containsKey("DispatchID"))
                DispatchID = VBundle.getString("DispatchID");

            if (VBundle.containsKey("IsShowMsgLoopSound"))
                Is_ShowMsg_LoopSound = VBundle.getBoolean("IsShowMsgLoopSound");

            if (VBundle.containsKey("ShowMsg"))
                ShowMsg = VBundle.getString("ShowMsg");

            if (VBundle.containsKey("PrinterMsg"))
                PrinterMsg = VBundle.getString("PrinterMsg");

            if (VBundle.containsKey("PlayTTSMsg"))
                PlayTTSMsg = VBundle.getString("PlayTTSMsg");

            if (VBundle.containsKey("TTS_Is_SpecifyPunctuation_To_LineFeed"))
                Is_SpecifyPunctuation_To_LineFeed = VBundle.getBoolean("TTS_Is_SpecifyPunctuation_To_LineFeed");

            if (VBundle.containsKey("Map_Is_Multi_Job_Page"))
                Map_Is_Multi_Job_Page = VBundle.getBoolean("Map_Is_Multi_Job_Page");

            if (VBundle.containsKey("Map_JobID"))
                Map_JobID = VBundle.getString("Map_JobID");

            if (VBundle.containsKey("Map_Is_AllowShow_Map_Area"))
                Map_Is_AllowShow_Map_Area = VBundle.getBoolean("Map_Is_AllowShow_Map_Area");

            if (VBundle.containsKey("Map_WarnMsg"))
                Map_WarnMsg = VBundle.getString("Map_WarnMsg");
        }

        _ActCmd = ActCmd;
        _DispatchID = DispatchID;
        _Is_ShowMsg_LoopSound = Is_ShowMsg_LoopSound;
        _ShowMsg = ShowMsg;
        _PrinterMsg = PrinterMsg;
        _PlayTTSMsg = PlayTTSMsg;
        _Is_SpecifyPunctuation_To_LineFeed = Is_SpecifyPunctuation_To_LineFeed;
        _Map_Is_Multi_Job_Page = Map_Is_Multi_Job_Page;
        _Map_JobID = Map_JobID;
        _Map_Is_AllowShow_Map_Area = Map_Is_AllowShow_Map_Area;
        _Map_WarnMsg = Map_WarnMsg;

        //以 _DispatchID 登記此頁面的 Handler
        if (_DispatchID.length() > 0)
            ClsUtility.Add_ReceiveMessageActivity_MyHandler(_DispatchID, _MyHandler);


        tvMap_WarnMsg = findViewById(R.id.tvMap_WarnMsg);
        llMap = findViewById(R.id.llMap);
        btnOpen_WebView = findViewById(R.id.btnOpen_WebView);
        btnOpen_QRCode = findViewById(R.id.btnOpen_QRCode);
        scrollView1 = findViewById(R.id.scrollView1);
        tvMessageTitle = findViewById(R.id.tvMessageTitle);
        tvMessage = findViewById(R.id.tvMessage);
        btnGoBack = findViewById(R.id.btnGoBackPage);
        btnRePrintResult = findViewById(R.id.btnRePrintResult);

        //顯示地圖 (或者顯示不允許顯示原因)
        ReCheck_Show_Map_Area();

        // A value of 1 or 2 picks the button label; any other value keeps the label from the
        // layout.
        int Open_WebView_CarMapOrText = STFParameter.get_Int_ShowCarWeb();
        if (Open_WebView_CarMapOrText == 1){
            btnOpen_WebView.setText(R.string.dialog_button_Open_WebView_CarMap);
        }
        else if (Open_WebView_CarMapOrText == 2) {
            btnOpen_WebView.setText(R.string.dialog_button_Open_WebView_CarText);
        }

        // The listener reads _Map_JobID and _ShowMsg at click time, so it uses the latest merged
        // message, not the one from onCreate.
        btnOpen_WebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String btnOpen_WebViewText = String.valueOf(btnOpen_WebView.getText());
                try {
                    LogMsg.Log("『顯示接收訊息頁面』【" + btnOpen_WebViewText + "】按鈕按下", LogMsg.LogType.Button);
                    //開啟司機定位網址-地圖
                    OpenActivityUtility.Open_WebActivity_CarLocation(ReceiveMessageActivity.this, _Map_JobID, _ShowMsg);
                } catch (Exception ex) {
                    LogMsg.LogException(ex, "『顯示接收訊息頁面』【" + btnOpen_WebViewText + "】按鈕按下，發生例外錯誤！");
                }
            }
        });


        btnOpen_QRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String btnOpen_QRCodeText = String.valueOf(btnOpen_QRCode.getText());
                try {
                    LogMsg.Log("『顯示接收訊息頁面』【" + btnOpen_QRCodeText + "】按鈕按下", LogMsg.LogType.Button);
                    //開啟司機定位 QRCode 頁面
                    OpenActivityUtility.Open_QRCodeActivity_CarLocation(ReceiveMessageActivity.this, _Map_JobID, _ShowMsg);
                } catch (Exception ex) {
                    LogMsg.LogException(ex, "『顯示接收訊息頁面』【" + btnOpen_QRCodeText + "】按鈕按下，發生例外錯誤！");
                }
            }
        });

        // Uses the local ShowMsg, which equals _ShowMsg at this point.
        tvMessage.setText(ShowMsg);

        btnGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //關閉接收訊息頁面
                CloseReceiveMessageActivity();
            }
        });

        btnRePrintResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Print_ReceiveMessage();
            }
        });

        // Printing needs the printer service setting, the printer app installed and a non-empty
        // PrinterMsg; if any is missing, the print button is hidden.
        if (Config.get_IsUsePrinterService() &&
                GTKPrinterClient.get_IsInstallGTKPrinterAPP(ReceiveMessageActivity.this) &&
                PrinterMsg.length() > 0)
        {
            // With auto print on, the message is printed now and the button becomes a reprint
            // button; otherwise the user prints with it.
            if (Config.get_IsAutoPrintResult()) {
                Print_ReceiveMessage();
                btnRePrintResult.setText(R.string.receive_message_RePrintResult);
            } else {
                btnRePrintResult.setText(R.string.receive_message_PrintResult);
            }

        }
        else {
            btnRePrintResult.setVisibility(View.GONE);
        }

        // The TTS path needs TTS enabled, the engine ready and a non-empty PlayTTSMsg; otherwise
        // only a notification sound plays.
        if (Config.get_IsUseTTS() && MyTTS.IsTTSOK() && PlayTTSMsg.length() > 0){

            if (Is_ShowMsg_LoopSound) {
                // The loop sound starts from the finish callback, so it does not play over the
                // speech.
                MyTTS.PlayTTS(PlayTTSMsg, Is_SpecifyPunctuation_To_LineFeed, new MyTTS.SpeakFinishCallBack() {
                    @Override
                    public void TTSOnSpeakFinished() {
                        if (_MyMusicPlay != null) {
                            //播放接收訊息 loop 通知聲音
                            _MyMusicPlay.PlaySoundLoopNotify();
                        }
                    }
                });
            }
            else {
                //播放TTS，不回復播放聲音
                MyTTS.PlayTTS(PlayTTSMsg, Is_SpecifyPunctuation_To_LineFeed);
            }

        }
        else {
            // Without TTS, the loop flag chooses between the looping sound and a single
            // notification sound.
            if (_MyMusicPlay != null) {
                if (Is_ShowMsg_LoopSound) {
                    //播放接收訊息 loop 通知聲音
                    _MyMusicPlay.PlaySoundLoopNotify();
                }
                else {
                    //播放接收訊息聲音
                    _MyMusicPlay.PlaySoundNotify();
                }
            }
        }

        // false means no scroll to the bottom on first display; only appended messages scroll.
        Check_ScrollView_Show_Background(false);

    }

    public void Set_Page_ShowTitle(){

        // The title is prefixed with a full-width space before being set on the action bar.
        String TitleString = "　" + getTitle();
        try {
            // getSupportActionBar can return null, for example with a theme that has no action
            // bar; nothing is changed then.
            ActionBar MyActionBar = getSupportActionBar();
            if (MyActionBar != null) {
                if (_IsShowTitle) {
                    MyActionBar.setDisplayShowHomeEnabled(true);
                    MyActionBar.setDisplayUseLogoEnabled(true);
                    MyActionBar.setLogo(R.drawable.taxi_logo_bibicaller_actionbar_icon);
                    MyActionBar.setTitle(TitleString);
                }
                else {
                    MyActionBar.hide();
                }
            }
        }
        catch (Exception ex) {
            LogMsg.LogException(ex, "MainActivity Set_APP_ShowTitle() 發生例外錯誤！");
        }
    }


    /**
     * For ActCmd "DRL" or "CCN", compared case-insensitively, shows the tinted background and a
     * visible cancelled-task title; any other command clears both.
     */
    public void Check_ScrollView_Show_Background(boolean Is_Append_New_Message) {
        if (_ActCmd.equalsIgnoreCase("DRL") ||
                _ActCmd.equalsIgnoreCase("CCN")) {
            scrollView1.setBackground(getDrawable(R.drawable.background_gradient_angle_180_white_like_yellow));
            if (Is_Append_New_Message) {
                //延遲100毫秒往下滑動
                scrollView1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //往下滑動
                        scrollView1.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 100);
            }
            tvMessageTitle.setVisibility(View.VISIBLE);
            tvMessageTitle.setText("任務已取消");
        }
        else {
            // Clearing the background here resets the look if a later message carries a different
            // command.
            scrollView1.setBackground(null);
            tvMessageTitle.setVisibility(View.GONE);
            tvMessageTitle.setText("");
        }
    }

    /**
     * The map area shows only when it is allowed, no warning is set and the page is not a
     * multi-job page.
     */
    public void ReCheck_Show_Map_Area(){
        boolean Allow_Show_Map_Area = _Map_Is_AllowShow_Map_Area;

        // A warning always hides the map. For example, allowed=true with a non-empty warning shows
        // the warning text and hides llMap.
        if (_Map_WarnMsg.length() > 0){
            tvMap_WarnMsg.setVisibility(View.VISIBLE);
            tvMap_WarnMsg.setText(_Map_WarnMsg);
            Allow_Show_Map_Area = false;
        }
        else {
            tvMap_WarnMsg.setVisibility(View.GONE);
        }

        if (Allow_Show_Map_Area && !_Map_Is_Multi_Job_Page) {
            llMap.setVisibility(View.VISIBLE);
        }
        else {
            llMap.setVisibility(View.GONE);
        }

    }

    //開啟 ReceiveMessageActivity 後又有新訊息進來，需要重新更新畫面顯示
    public void Append_New_Message_And_Update_Bundle_Variable_DoWork(){

        // Each follow-up message turns the screen back on, even if it went off after the page
        // opened.
        MyScreen.ReTurnOnScreen(this);

        // Current speech and any loop sound are stopped first, so the new message is not spoken
        // over the old one.
        if (Config.get_IsUseTTS() && MyTTS.IsTTSOK() && _PlayTTSMsg.length() > 0){

            //停止現在的 TTS
            MyTTS.StopPlayTTS();
            //停止 loop 通知聲音
            if (_MyMusicPlay != null) {
                _MyMusicPlay.StopPlay();
            }

            if (_Is_ShowMsg_LoopSound) {
                MyTTS.PlayTTS(_PlayTTSMsg, _Is_SpecifyPunctuation_To_LineFeed, new MyTTS.SpeakFinishCallBack() {
                    @Override
                    public void TTSOnSpeakFinished() {
                        if (_MyMusicPlay != null) {
                            //播放接收訊息 loop 通知聲音
                            _MyMusicPlay.PlaySoundLoopNotify();
                        }
                    }
                });
            }
            else {
                //播放TTS，不回復播放聲音
                MyTTS.PlayTTS(_PlayTTSMsg, _Is_SpecifyPunctuation_To_LineFeed);
            }
        }
        else {
            // Without TTS the sound is restarted only when the loop flag is off; with the flag on,
            // the sound is left as it is.
            if (!_Is_ShowMsg_LoopSound){
                if (_MyMusicPlay != null) {
                    _MyMusicPlay.StopPlay();
                    if (_Is_ShowMsg_LoopSound) {
                        _MyMusicPlay.PlaySoundLoopNotify();
                    }
                    else {
                        _MyMusicPlay.PlaySoundNotify();
                    }
                }
            }
        }

        // Shows the whole accumulated message, not only the newest part.
        tvMessage.setText(_ShowMsg);
        // true makes the scroll view move to the bottom, where the appended text is.
        Check_ScrollView_Show_Background(true);
        ReCheck_Show_Map_Area();

    }

    /**
     * Needs the shared GPrinter and a non-empty _PrinterMsg; if either is missing, only a toast is
     * shown.
     */
    public void Print_ReceiveMessage(){
        if (ClsUtility.GPrinter != null && _PrinterMsg.length() > 0){

            //列印客戶Logo圖片
            Print_CustomerLogo_Image();

            // The output is the optional logo, then Config.get_TTTel(), a newline, a separator
            // line and the printer message.
            String printText = "";
            printText += Config.get_TTTel();
            printText += "\n";
            // When the width level is above 1, the separator has 16 '=' instead of 32, which keeps
            // it to one line at the wider width.
            if (Config.get_PrinterWidthLevel() > 1){
                printText += "================";
            }
            else {
                printText += "================================";
            }

            // No newline is added, so _PrinterMsg starts directly after the separator.
            printText += _PrinterMsg;

            // Encoding, bold, width, height, alignment and line-feed count all come from Config
            // for each print.
            ClsUtility.GPrinter.PrintText(printText, Config.get_PrinterEncodingType(), Config.get_IsPrinterTextBold(), Config.get_PrinterWidthLevel(), Config.get_PrinterHeightLevel(), Config.get_PrinterTextAlign(), Config.get_PrinterLineFeedCount());
        }
        else {
            ClsUtility.MainForm_ShowToast_SHORT("尚未開啟印表機服務！");
        }
    }

    /**
     * Prints only when the logo option is on. A null image is logged, and exceptions are caught,
     * so a failed logo does not stop the text print.
     */
    public void Print_CustomerLogo_Image(){
        if (Config.get_IsPrintCusLogo()){
            try {
                byte[] CusLOGOImageBytes = GTKImage.Get_CusLOGO_Image_Bytes();
                if (CusLOGOImageBytes != null){
                    ClsUtility.GPrinter.PrintImage(CusLOGOImageBytes, 0);
                }
                else {
                    LogMsg.LogProgramError("【列印客戶Logo圖片】的 Bytes 陣列值為 Null，無法圖片列印！");
                }
            }
            catch (Exception ex)
            {
                LogMsg.LogException(ex, "【列印客戶Logo圖片】發生例外錯誤！");
            }
        }
    }

    public void CloseReceiveMessageActivity(){

        // Marks that the page is closing before any cleanup runs.
        _IsActivityClosing = true;

        //通知主頁面
        IMEICallerActivity.MyHandler MyHandlerCallerActivity = ClsUtility.MainActivityMyHandler;
        // The main page handler is read from ClsUtility and may be null; message 5 is sent at once
        // and message 6 after 800 ms.
        if (MyHandlerCallerActivity != null){
            MyHandlerCallerActivity.sendEmptyMessage(5);
            MyHandlerCallerActivity.sendEmptyMessageDelayed(6, 800);
        }

        //停止 TTS
        MyTTS.StopPlayTTS();
        //停止 loop 通知聲音
        if (_MyMusicPlay != null) {
            _MyMusicPlay.StopPlay();
            // Setting this to null keeps a pending TTS finish callback from starting the loop
            // sound after close.
            _MyMusicPlay = null;
        }

        //移除以 _DispatchID 登記的 Handler
        if (_DispatchID.length() > 0)
            ClsUtility.Remove_ReceiveMessageActivity_MyHandler(_DispatchID);

        finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {

            CloseReceiveMessageActivity();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Opens a URL passed in the launching Intent inside a WebView, with optional title, subtitle and
 * message lines above it. onCreate reads four extras and shows only the non-empty text views. When
 * a URL is present, it clears the cache, enables JavaScript, DOM storage, script-opened windows
 * and zoom, keeps navigation in the same WebView, and replaces JS alert and confirm with MyDialog
 * boxes. The button, the back key, handler message what 0 and any answer to a JS dialog all go
 * through CloseWebActivity, which signals the main page's handler, stops the WebView and finishes.
 */
package com.lanrovo.appmain;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.apputility.Config;
import com.lanrovo.myclass.MyDialogInfo;
import com.lanrovo.myutility.DisplayUtility;
import com.lanrovo.myutility.LogMsg;
import com.lanrovo.myutility.MyDialog;
import com.lanrovo.myutility.MyScreen;
import com.taxi.imeicaller.R;

import java.lang.ref.WeakReference;

public class WebActivity extends AppCompatActivity {

    TextView tvWebTitle, tvWebSubTitle, tvWebMsg;
    WebView myWebView;
    Button btnGoBack;

    //myWebView function 所用的變數

    WebSettings myWebSettings;

    String _Web_Title = "";
    String _Web_SubTitle = "";
    String _Web_Msg = "";
    String _Web_URL = "";

    String _URL_Https_Google = "https://google.com.tw/";

    private boolean _IsShowTitle = false;  //是否在頁面頂部顯示標題
    private boolean _IsActivityClosing = false;   //Activity 是否正在結束中
    /**
     * Built with the activity, so this Handler uses that thread's looper, and it reaches the
     * activity only through a weak reference.
     */
    private final MyHandler _MyHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //把現在螢幕的方向，作為此Activity的顯示方向
        int intRequestedOrientation = DisplayUtility.GetRequestedOrientation();
        setRequestedOrientation(intRequestedOrientation);

        boolean bIsAPPStartScreenPortrait = Config.get_IsAPPStartScreenPortrait();

        // Both branches inflate the same layout, so the portrait setting does not change the view
        // chosen here.
        if(bIsAPPStartScreenPortrait == true) {
            setContentView(R.layout.activity_web);
        }
        else {
            setContentView(R.layout.activity_web);
        }

        MyScreen.SetScreenOn(WebActivity.this, 3);  //畫面 螢幕開啟

        //將ClsUtility 的 WebActivityMyHandler 指向本頁的 Handler，目的在方便其它副程式（如子執行緒）能夠和本頁透過 handle message 進行溝通
        ClsUtility.WebActivityMyHandler = _MyHandler;

        //是否在頁面頂部顯示APP頁面標題
        Set_Page_ShowTitle();

        //檢查 Intent 帶過來的值 Link
        Bundle bundle = getIntent().getExtras();

        // Missing keys keep the empty default. An Intent without WebURL shows the text lines but
        // loads no page.
        String strWebTitle = "", strWebSubTitle = "", strWebMsg = "", strWebURL = "";
        if (bundle != null) {
            if(bundle.containsKey("WebTitle")) {
                strWebTitle = bundle.getString("WebTitle");
            }
            if(bundle.containsKey("WebSubTitle")) {
                strWebSubTitle = bundle.getString("WebSubTitle");
            }
            if(bundle.containsKey("WebMsg")) {
                strWebMsg = bundle.getString("WebMsg");
            }
            if(bundle.containsKey("WebURL")) {
                strWebURL = bundle.getString("WebURL");
            }
        }
        _Web_Title = strWebTitle;
        _Web_SubTitle = strWebSubTitle;
        _Web_Msg = strWebMsg;
        _Web_URL = strWebURL;

        tvWebTitle = (TextView)findViewById(R.id.tvWebTitle);
        tvWebSubTitle = (TextView)findViewById(R.id.tvWebSubTitle);
        tvWebMsg = (TextView)findViewById(R.id.tvWebMsg);

        myWebView = (WebView)findViewById(R.id.myWebView); //呈現網頁內容

        btnGoBack = (Button)findViewById(R.id.btnGoBackPage);

        // Text is set only for non-empty values, and empty ones are collapsed with GONE. For
        // example, a title-only Intent leaves just one line above the WebView.
        if(_Web_Title.length() > 0) {
            tvWebTitle.setVisibility(View.VISIBLE);
            tvWebTitle.setText(_Web_Title);
        }
        else {
            tvWebTitle.setVisibility(View.GONE);
        }

        if(_Web_SubTitle.length() > 0) {
            tvWebSubTitle.setVisibility(View.VISIBLE);
            tvWebSubTitle.setText(_Web_SubTitle);
        }
        else {
            tvWebSubTitle.setVisibility(View.GONE);
        }

        if(_Web_Msg.length() > 0) {
            tvWebMsg.setVisibility(View.VISIBLE);
            tvWebMsg.setText(_Web_Msg);
        }
        else {
            tvWebMsg.setVisibility(View.GONE);
        }

        // The outer try logs any failure from the settings or the load. The page stays open with
        // its text views already filled.
        try {

            if(_Web_URL.length() > 0) {

                //先清除 WebView Cache
                try {
                    // Clearing the cache has its own try, so a failure here is logged and the
                    // settings and load still run.
                    myWebView.clearCache(true);
                } catch (Exception ex) {
                    LogMsg.LogException(ex, "【Web頁面】清除 WebView Cache 發生例外錯誤！");
                }

                myWebSettings = myWebView.getSettings();
                // JavaScript must be on for the page's alert and confirm calls to reach the
                // handlers below.
                myWebSettings.setJavaScriptEnabled(true); //支援js語法
                myWebSettings.setDomStorageEnabled(true); //設定支援 DOM Storage
                myWebSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支援通過JS打開新視窗
                myWebSettings.setSupportZoom(true); //設定可以支援縮放
                myWebSettings.setBuiltInZoomControls(true);  //設定出現縮放工具
                // A plain WebViewClient keeps links and redirects inside this WebView instead of
                // passing them to another app.
                myWebView.setWebViewClient(new WebViewClient());   //連結文件內連結也會在那個webview開啟

                //以自訂對話框處理網頁的 JS alert 與 confirm
                myWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                        // The OK handler calls result.confirm() to release the waiting script,
                        // then closes the activity, so a single alert ends the page.
                        MyDialog.Show_OK(WebActivity.this,"Alert", message, false, false, true, R.string.ConfirmOK, new MyDialog.MyDialogInterface.OnMyClickListener() {

                            @Override
                            public void onClick(MyDialogInfo myDialogInfo, int Which) {

                                result.confirm();
                                CloseWebActivity();

                            }   //end public void onClick(MyDialogInfo myDialogInfo, int Which) {

                        });   //end MyDialog.ShowOK(WebActivity.this,"Alert", message, false, false, true
                        // Returning true tells the WebView the alert is handled, so its own dialog
                        // is not shown.
                        return true;
                    }

                    @Override
                    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

                        MyDialog.Show_OK_Cancel(WebActivity.this, "Confirm", message, false, false, true, R.string.ConfirmOK, R.string.Cancel, new MyDialog.MyDialogInterface.OnMyClickListener() {

                            @Override
                            public void onClick(MyDialogInfo myDialogInfo, int Which) {

                                // Cancel calls result.cancel(), so the page's confirm() returns
                                // false, and OK calls confirm(), so it returns true. In both cases
                                // the activity then closes. Any other button code does nothing.
                                switch (Which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        result.cancel();
                                        CloseWebActivity();
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        result.confirm();
                                        CloseWebActivity();
                                        break;
                                }   //end switch (Which) {

                            }   //end public void onClick(MyDialogInfo myDialogInfo, int Which) {

                        });   //end MyDialog.Show_OK_Cancel(WebActivity.this, "Confirm", message, false, false, true

                        //已由自訂對話框處理，不再顯示 WebView 預設的確認框
                        return true;
                    }   //end public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

                });   //end myWebView.setWebChromeClient

                // The load runs only after the client and dialogs are set, so the first page
                // already uses them.
                myWebView.loadUrl(_Web_URL); //將指定的 URL 傳入，並顯示網頁資料

            }   //end if(_Web_URL.length() > 0) {

        } catch (Exception ex) {
            LogMsg.LogException(ex, "【Web頁面】開啟指定URL網址，發生例外錯誤！");
        }

        //用户按下 此按鈕 結束本Activity
        btnGoBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                CloseWebActivity();

            }   //end public void onClick(View v) {

        });

    }

    //是否在頁面頂部顯示APP(頁面)標題
    public void Set_Page_ShowTitle() {
        String strAppTitle = String.valueOf(getTitle());

        strAppTitle = "　" + strAppTitle;

        try {
            ActionBar bar = getSupportActionBar();
            if (bar != null) {

                if (_IsShowTitle) {
                    bar.setDisplayShowHomeEnabled(true);//将左上角图标显示出来，否则只有一个返回图标，下面logo才能显示出来
                    bar.setDisplayUseLogoEnabled(true);//使用logo显示
                    bar.setLogo(R.drawable.taxi_logo_bibicaller_actionbar_icon);
                    bar.setTitle(strAppTitle);
                }
                else {
                    bar.hide();
                }

            }   //end if(bar != null) {
        } catch (Exception ex) {
            LogMsg.LogException(ex, "MainActivity Set_APP_ShowTitle() 發生例外錯誤！");
        }

    }

    //關閉本Activity
    public void CloseWebActivity() {
        _IsActivityClosing = true;

        //取得主頁的 Handler
        IMEICallerActivity.MyHandler objMainActivityMyHandler = ClsUtility.MainActivityMyHandler;
        if(objMainActivityMyHandler != null) {
            // what 5 goes to the main page at once and what 6 follows 800 ms later. If no main
            // handler is registered, this step is skipped and the page still closes.
            objMainActivityMyHandler.sendEmptyMessage(5);
            objMainActivityMyHandler.sendEmptyMessageDelayed(6, 800);
        }   //end if(objMainActivityMyHandler != null) {

        if(myWebView != null) {
            // Stopping the load and loading an empty URL halts page activity before the reference
            // is dropped. Setting the field to null makes a second close skip this block, because
            // several paths can call close.
            myWebView.stopLoading();
            myWebView.loadUrl("");
            myWebView = null;
        }   //end if(myWebView != null) {

        finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:   //如果按下了"返回鍵"，分兩種情況處理
                // Only the first down event closes the page. Held-key repeats are consumed, so the
                // main handler gets one pair of messages per press.
                if (event.getRepeatCount() == 0) {
                    CloseWebActivity();
                }
                return true;

        }

        // Every other key also returns true, so every key-down is reported as handled.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    //繼承一個Handler類別，用來處理程序間或者是緒執行之間溝通所用
    //使用靜態類別與 WeakReference，避免 Handler 持有 Activity 造成記憶體流失
    public static class MyHandler extends Handler {
        private final Object _LockObj = new Object();

        private final WeakReference _RefActivity;

        public MyHandler(WebActivity activity) {
            // With the weak reference, a queued message does not keep a finished activity in
            // memory.
            _RefActivity = new WeakReference(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            // This is null once the activity is collected, and then the message is dropped.
            WebActivity activity = (WebActivity) _RefActivity.get();

            if (activity != null) {
                synchronized (_LockObj) {

                    switch (msg.what) {   //判斷那一個執行緒來通知訊息

                        // what 0 is the only code handled, and it runs the same close path as the
                        // back key, including the messages to the main page.
                        case 0:
                            activity.CloseWebActivity();
                            break;

                    }   //end switch (msg.what) {

                }   //end syncronized

            }   //end if(activity != null) {

        }   //end public void handleMessage(Message msg) {


    }

}

/*
 * Shows a title and a block of text passed in the launching Intent's extras; the button, the back
 * key and handler message what 0 all close the screen through CloseShowTextActivity. onCreate
 * fixes the orientation and publishes the handler through ClsUtility so other threads can reach
 * this page. It then hides the action bar and fills the two TextViews.
 */
package com.lanrovo.appmain;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.myutility.DisplayUtility;
import com.lanrovo.myutility.LogMsg;
import com.taxi.imeicaller.R;

import java.lang.ref.WeakReference;

public class ShowTextActivity extends AppCompatActivity {

    TextView tvShowTextTitle, tvShowText;
    Button btnBack;

    /**
     * Both stay empty when the Intent has no extras or lacks a key, and an empty title hides the
     * title view below.
     */
    String _ShowTextTitle = "", _ShowText = "";

    private boolean _IsShowTitle = false;  //是否在頁面頂部顯示標題
    private boolean _IsActivityClosing = false;   //Activity 是否正在結束中
    /**
     * Built with the activity, so this Handler uses the looper of the thread creating the
     * activity, and it keeps the activity only through a weak reference.
     */
    private final MyHandler _MyHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //把現在螢幕的方向，作為此Activity的顯示方向
        int intRequestedOrientation = DisplayUtility.GetRequestedOrientation();
        setRequestedOrientation(intRequestedOrientation);

        // The layout must be inflated before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_show_text);

        //將ClsUtility 的 ShowTextActivityMyHandler 指向本頁的 Handler，目的在方便其它副程式（如子執行緒）能夠和本頁透過 handle message 進行溝通
        ClsUtility.ShowTextActivityMyHandler = _MyHandler;

        //是否在頁面頂部顯示APP頁面標題
        Set_Page_ShowTitle();

        //檢查 Intent 帶過來的值 Link
        Bundle bundle = getIntent().getExtras();

        // Each value is replaced only when its key is present, so a missing key keeps the empty
        // default.
        String strShowTextTitle = "", strShowText = "";
        if (bundle != null) {
            if(bundle.containsKey("ShowTextTitle")) {
                strShowTextTitle = bundle.getString("ShowTextTitle");
            }
            if(bundle.containsKey("ShowText")) {
                strShowText = bundle.getString("ShowText");
            }
        }
        _ShowTextTitle = strShowTextTitle;
        _ShowText = strShowText;

        tvShowTextTitle = (TextView)findViewById(R.id.tvShowTextTitle);
        tvShowText = (TextView)findViewById(R.id.tvShowText);
        btnBack = (Button)findViewById(R.id.btnBack);

        tvShowTextTitle.setText(_ShowTextTitle);

        // An empty title collapses the view with GONE, so no blank row is left. For example, an
        // Intent with no ShowTextTitle gives length 0 and the title is hidden.
        if(_ShowTextTitle.length() > 0) {
            tvShowTextTitle.setVisibility(View.VISIBLE);
        }
        else {
            tvShowTextTitle.setVisibility(View.GONE);
        }

        tvShowText.setText(_ShowText);

        //用户按下 返回彈出鈕
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                CloseShowTextActivity();

            }   //end public void onClick(View v) {

        });

    }

    //是否在頁面頂部顯示APP(頁面)標題
    public void Set_Page_ShowTitle() {
        // _IsShowTitle starts false and nothing here sets it, so the else branch runs and the bar
        // is hidden. The title text is only used when the flag is true.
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
            // Any failure while setting up the bar is only logged, and the page still opens.
            LogMsg.LogException(ex, "MainActivity Set_APP_ShowTitle() 發生例外錯誤！");
        }

    }

    //關閉本Activity
    public void CloseShowTextActivity() {
        _IsActivityClosing = true;

        finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:   //如果按下了"返回鍵"，分兩種情況處理
                // Only the first down event of a press closes the page. Auto-repeat events while
                // the key is held are swallowed, so finish is not called again for the same press.
                if (event.getRepeatCount() == 0) {
                    CloseShowTextActivity();
                }
                return true;

        }

        // Every other key also returns true, so this activity reports every key-down as handled.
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

        public MyHandler(ShowTextActivity activity) {
            // With the weak reference, a queued message does not keep a finished activity alive.
            _RefActivity = new WeakReference(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            // This is null once the activity has been collected, and then the message is dropped.
            ShowTextActivity activity = (ShowTextActivity) _RefActivity.get();

            if (activity != null) {
                synchronized (_LockObj) {

                    switch (msg.what) {   //判斷那一個執行緒來通知訊息

                        // Message what 0 is the only code acted on, and it closes the page the
                        // same way the button does.
                        case 0:
                            activity.CloseShowTextActivity();
                            break;

                    }   //end switch (msg.what) {

                }   //end syncronized

            }   //end if(activity != null) {

        }   //end public void handleMessage(Message msg) {


    }

}

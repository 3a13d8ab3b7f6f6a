/*
 * Shows station area status in an ExpandableListView fed by StationUtil and keeps the list current
 * through a registered update callback. onCreate reads the current map and key list, gives them to
 * MyExpandableListAdapter, expands the first group and registers under a fixed source name so
 * StationUtil can push new data. A red-on-yellow message and a divider view appear when the data
 * is null or the key list is empty. The button, the back key and handler message what 0 all
 * unregister the callback before finish, and onDestroy unregisters again.
 */
package com.lanrovo.appmain;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.myutility.DisplayUtility;
import com.lanrovo.myutility.LogMsg;
import com.lanrovo.station.MyExpandableListAdapter;
import com.lanrovo.station.StationUpdateEvent;
import com.lanrovo.station.StationUtil;
import com.taxi.imeicaller.R;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;

public class StationMonitorActivity extends AppCompatActivity {

    TextView tvMsg;
    View viewlineArea;
    ExpandableListView expListView;
    Button btnBack;

    MyExpandableListAdapter listAdapter;

    /**
     * This is a snapshot of StationUtil data. Each update callback replaces it whole, and the
     * adapter is given the same references.
     */
    LinkedHashMap _StationHeaderLinkedHashMap;

    List _KeyList;

    /**
     * The same name is used to register and to unregister, so the two calls must stay in step.
     */
    private final String _RegisterSourceName = "StationMonitorActivity";    //宣告向 StationUtil 註冊的來源名稱

    private boolean _IsShowTitle = false;  //是否在頁面頂部顯示標題
    private boolean _IsActivityClosing = false;   //Activity 是否正在結束中
    /**
     * Built with the activity, so this Handler uses that thread's looper, and it holds the
     * activity only weakly.
     */
    private final MyHandler _MyHandler = new MyHandler(this);

    int _TestCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //把現在螢幕的方向，作為此Activity的顯示方向
        int intRequestedOrientation = DisplayUtility.GetRequestedOrientation();
        setRequestedOrientation(intRequestedOrientation);

        setContentView(R.layout.activity_station_monitor);

        //將ClsUtility 的 StationMonitorActivityMyHandler 指向本頁的 Handler，目的在方便其它副程式（如子執行緒）能夠和本頁透過 handle message 進行溝通
        ClsUtility.StationMonitorActivityMyHandler = _MyHandler;

        //是否在頁面頂部顯示APP頁面標題
        Set_Page_ShowTitle();

        tvMsg = (TextView) findViewById(R.id.tvMsg);
        viewlineArea = (View)findViewById(R.id.viewlineArea);
        expListView = (ExpandableListView) findViewById(R.id.lvExp);   //透過 list view 來呈現車站狀態

        btnBack = (Button) findViewById(R.id.btnBack);

        // The data is read before the adapter is built, so the list shows the current state at
        // once, before any update arrives.
        _StationHeaderLinkedHashMap = StationUtil.get_StationHeaderLinkedHashMap();
        _KeyList = StationUtil.get_KeyList();

        listAdapter = new MyExpandableListAdapter(this, _StationHeaderLinkedHashMap, _KeyList);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        //預設第一個站區名稱，即為展開狀態
        if(_StationHeaderLinkedHashMap != null) {
            // Expansion is skipped for a null or empty map, because group 0 would not exist.
            if(_StationHeaderLinkedHashMap.size() > 0) {
                expListView.expandGroup(0);
            }
        }   //end if(_StationHeaderLinkedHashMap != null) {

        //向 StationUtil 註冊有車站狀態更新的事件，并且指定要取回「站區清單」，與「站區名稱列表」
        StationUtil.RegisterStationUpdateEvent(_RegisterSourceName, new StationUpdateEvent() {

            // Each push from StationUtil swaps in the new data and refreshes the list. Until a
            // push arrives, the list keeps the data read in onCreate.
            @Override
            public void onStationUpdate(LinkedHashMap StationHeaderLinkedHashMap, List KeyList) {

                // Fields are replaced before the null check so it judges the new data. The adapter
                // gets the same references and is told to redraw. A null map or key list shows
                // tvMsg and the divider again, and so does an empty list (the centre has no stands).
                if (listAdapter != null) {

                    _StationHeaderLinkedHashMap = StationHeaderLinkedHashMap;
                    _KeyList = KeyList;

                    if (listAdapter != null) {

                        listAdapter.UpdateStationData(StationHeaderLinkedHashMap, KeyList);
                        listAdapter.notifyDataSetChanged();

                    }

                    if (_StationHeaderLinkedHashMap == null || _KeyList == null || _KeyList.isEmpty()) {
                        tvMsg.setVisibility(View.VISIBLE);
                        viewlineArea.setVisibility(View.VISIBLE);
                    }
                    else {
                        tvMsg.setVisibility(View.GONE);
                        viewlineArea.setVisibility(View.GONE);
                    }   //end if (_StationHeaderLinkedHashMap == null || _KeyList == null) {

                }   //end if (listAdapter != null) {


            }   //    public void onStationUpdate(LinkedHashMap StationHeaderLinkedHashMap, List KeyList) {

        });   //end StationUtil.RegisterStationUpdateEvent(..

        //用户按下 返回彈出鈕
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                CloseStationMonitorActivity();

            }   //end public void onClick(View v) {

        });   //end btnBack.setOnClickListener(new View.OnClickListener() {

        // Only the missing-data case sets visibility here. When data is present, tvMsg and the
        // divider keep the visibility from the layout until the first update hides them.
        tvMsg.setText("無站區清單");
        tvMsg.setTextColor(Color.RED);
        tvMsg.setBackgroundColor(Color.YELLOW);
        if(_StationHeaderLinkedHashMap == null || _KeyList == null || _KeyList.isEmpty()) {
            tvMsg.setVisibility(View.VISIBLE);
            viewlineArea.setVisibility(View.VISIBLE);

            // The toast is shown once, at open time. Later empty updates only show tvMsg and the
            // divider.
            Toast.makeText(StationMonitorActivity.this, "無站區清單！", Toast.LENGTH_SHORT).show();
        }   //end if(_StationHeaderLinkedHashMap == null || _KeyList == null) {

    }

    //是否在頁面頂部顯示APP(頁面)標題
    public void Set_Page_ShowTitle() {
        String strAppTitle = String.valueOf(getTitle());

        strAppTitle = "　" + strAppTitle;

        try {
            ActionBar bar = getSupportActionBar();
            if (bar != null) {

                // _IsShowTitle starts false and nothing here changes it, so the bar is hidden.
                // Failures are only logged.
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
    public void CloseStationMonitorActivity() {
        _IsActivityClosing = true;

        // The callback is unregistered before finish, so no station push reaches this page's views
        // once it starts closing.
        StationUtil.UnRegisterStationUpdateEvent(_RegisterSourceName);

        finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:   //如果按下了"返回鍵"，分兩種情況處理
                // Only the first down event closes the page. Held-key repeats are consumed, so the
                // unregister and finish run once per press.
                if (event.getRepeatCount() == 0) {
                    CloseStationMonitorActivity();
                }
                return true;

        }

        // Other keys also return true, so every key-down is reported as handled.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregisters again for a destroy that did not come through
        // CloseStationMonitorActivity. After a normal close it repeats the call with the same
        // name.
        StationUtil.UnRegisterStationUpdateEvent(_RegisterSourceName);

    }

    //繼承一個Handler類別，用來處理程序間或者是緒執行之間溝通所用
    //使用靜態類別與 WeakReference，避免 Handler 持有 Activity 造成記憶體流失
    public static class MyHandler extends Handler {
        private final Object _LockObj = new Object();

        private final WeakReference _RefActivity;

        public MyHandler(StationMonitorActivity activity) {
            // With the weak reference, a pending message does not keep a closed activity in
            // memory.
            _RefActivity = new WeakReference(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            // This is null after the activity is collected, and then the message is ignored.
            StationMonitorActivity activity = (StationMonitorActivity) _RefActivity.get();

            if (activity != null) {
                synchronized (_LockObj) {

                    switch (msg.what) {   //判斷那一個執行緒來通知訊息

                        // what 0 is the only code handled, and it runs the same close path as the
                        // back button.
                        case 0:
                            activity.CloseStationMonitorActivity();
                            break;

                    }   //end switch (msg.what) {

                }   //end syncronized

            }   //end if(activity != null) {

        }   //end public void handleMessage(Message msg) {


    }

}

/*
 * Shows a scrollable history of either dispatched car jobs or received messages. The "HistoryType"
 * extra ("Job" or "Message") decides which one, and the ListView is filled through JobAdapter or
 * MsgAdapter with sorted entries from JobRecord or MsgRecord. Each job row works out its status
 * text, colour and overtime state, and tapping it opens a dialog that can send a cancel (JAD/JCN)
 * or urge (UDR) command and then closes the page. Other code reaches the page through MyHandler,
 * published in ClsUtility, to refresh a list or close it, and a GET_MSG broadcast also closes it.
 * The close paths shown here all go through CloseShowHistoryActivity, which drops the adapters,
 * unregisters the receiver and finishes.
 */
package com.lanrovo.appmain;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrovo.appjob.JobData;
import com.lanrovo.appjob.JobRecord;
import com.lanrovo.appmsg.MsgData;
import com.lanrovo.appmsg.MsgRecord;
import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.apputility.Config;
import com.lanrovo.apputility.OpenActivityUtility;
import com.lanrovo.apputility.STFParameter;
import com.lanrovo.apputility.SendCMD;
import com.lanrovo.myclass.MyDialogInfo;
import com.lanrovo.myutility.DisplayUtility;
import com.lanrovo.myutility.LogMsg;
import com.lanrovo.myutility.MyDialog;
import com.lanrovo.myutility.TextUtility;
import com.lanrovo.myutility.TimeUtility;
import com.taxi.imeicaller.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ShowHistoryActivity extends AppCompatActivity
{
    /**
     * Broadcast action this page listens for. The filter is registered in onCreate only when a
     * known history type was loaded, and a matching broadcast closes the page.
     */
    public static String GET_MSG = "com.taxi.getmsg";

    /**
     * Status texts loaded from string resources in onCreate and appended to row text in getView,
     * which the ListView calls only after onCreate has filled them. Job-record and message-record
     * variants exist because the two lists use separate wording for the same status code.
     */
    String _ActCmd_ShowMsg_RCH = "";
    String _ActCmd_ShowMsg_DRL_JobRecord = "";
    String _ActCmd_ShowMsg_DRL_MsgRecord = "";
    String _ActCmd_ShowMsg_CCN_JobRecord = "";
    String _ActCmd_ShowMsg_CCN_MsgRecord = "";
    String _ActCmd_ShowMsg_PMS = "";
    String _ActCmd_ShowMsg_PKP = "";
    String _ActCmd_ShowMsg_GTF = "";
    String _ActCmd_ShowMsg_JAD_Cancel_JobRecord = "";
    String _ActCmd_ShowMsg_JAD_Cancel_MsgRecord = "";
    String _ActCmd_ShowMsg_JCN_JobRecord = "";
    String _ActCmd_ShowMsg_JCN_MsgRecord = "";
    String _ActCmd_ShowMsg_UDR_JobRecord = "";
    String _ActCmd_ShowMsg_UDR_MsgRecord = "";

    /**
     * Only one of the two adapters is created for a given history type. The other stays null,
     * which turns the matching Refresh method into a no-op.
     */
    ListView lvHistory = null;
    JobAdapter _JobAdapter = null;
    MsgAdapter _MsgAdapter = null;

    /**
     * Nothing in this class sets this to true, so Set_Page_ShowTitle takes its hide branch.
     */
    private boolean _IsShowTitle = false;

    Button btnGoBack;

    /**廣播接收器*/
    private BroadcastReceiver _Receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Acts only when the action equals GET_MSG. Exceptions thrown while closing are caught
            // and dropped here, so they do not propagate out of onReceive.
            String strAction = intent.getAction();
            if(strAction.equals(GET_MSG))
            {
                try
                {
                    ////收到 GET_MSG 廣播時，關閉此頁面
                    CloseShowHistoryActivity();
                }
                catch(Exception ex)
                {
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The orientation comes from DisplayUtility and is applied before setContentView, so the
        // layout is inflated for the requested orientation.
        int intRequestedOrientation = DisplayUtility.GetRequestedOrientation();
        setRequestedOrientation(intRequestedOrientation);

        setContentView(R.layout.activity_show_history);

        // Publishes this page's handler so other code can post what 0 (close), 11 (refresh jobs)
        // or 12 (refresh messages). _MyHandler is a field initialiser, so it already exists when
        // onCreate runs.
        ClsUtility.ShowHistoryActivityMyHandler = _MyHandler;

        // Runs before setTitle below, so any title it builds uses the activity title from before
        // the history type is applied. With _IsShowTitle false it simply hides the action bar.
        Set_Page_ShowTitle();

        // Each status text is looked up once here instead of on every row bind. getView depends on
        // these being loaded before the adapter is attached further down.
        _ActCmd_ShowMsg_RCH = getResources().getString(R.string.ActCmd_ShowMsg_RCH);
        _ActCmd_ShowMsg_DRL_JobRecord = getResources().getString(R.string.ActCmd_ShowMsg_DRL_JobRecord);
        _ActCmd_ShowMsg_DRL_MsgRecord = getResources().getString(R.string.ActCmd_ShowMsg_DRL_MsgRecord);
        _ActCmd_ShowMsg_CCN_JobRecord = getResources().getString(R.string.ActCmd_ShowMsg_CCN_JobRecord);
        _ActCmd_ShowMsg_CCN_MsgRecord = getResources().getString(R.string.ActCmd_ShowMsg_CCN_MsgRecord);
        _ActCmd_ShowMsg_PMS = getResources().getString(R.string.ActCmd_ShowMsg_PMS);
        _ActCmd_ShowMsg_PKP = getResources().getString(R.string.ActCmd_ShowMsg_PKP);
        _ActCmd_ShowMsg_GTF = getResources().getString(R.string.ActCmd_ShowMsg_GTF);
        _ActCmd_ShowMsg_JAD_Cancel_JobRecord = getResources().getString(R.string.ActCmd_ShowMsg_JAD_Cancel_JobRecord);
        _ActCmd_ShowMsg_JAD_Cancel_MsgRecord = getResources().getString(R.string.ActCmd_ShowMsg_JAD_Cancel_MsgRecord);
        _ActCmd_ShowMsg_JCN_JobRecord = getResources().getString(R.string.ActCmd_ShowMsg_JCN_JobRecord);
        _ActCmd_ShowMsg_JCN_MsgRecord = getResources().getString(R.string.ActCmd_ShowMsg_JCN_MsgRecord);
        _ActCmd_ShowMsg_UDR_JobRecord = getResources().getString(R.string.ActCmd_ShowMsg_UDR_JobRecord);
        _ActCmd_ShowMsg_UDR_MsgRecord = getResources().getString(R.string.ActCmd_ShowMsg_UDR_MsgRecord);

        ////**********************************************************************
        ////**********************************************************************
        btnGoBack = (Button)findViewById(R.id.btnGoBackPage);
        // The on-screen back button and the hardware back key in onKeyDown both end in
        // CloseShowHistoryActivity.
        btnGoBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CloseShowHistoryActivity();
            }
        });

        lvHistory = (ListView)findViewById(R.id.lvHistory);
        ////**********************************************************************
        ////**********************************************************************

        ////**********************************************************************
        ////**********************************************************************
        String HistoryType = "";
        // When the intent has no extras, HistoryType stays "". Neither branch below then matches,
        // the list gets no adapter, and the receiver is not registered.
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null)
        {
            HistoryType = bundle.getString("HistoryType");
        }

        boolean IsDataOK = false;
        // The "Job" branch sets the job title and shows JobRecord's sorted list. "Message" does
        // the same with MsgRecord, and each passes true to its sort call.
        if(HistoryType.equals("Job"))
        {
            this.setTitle(R.string.main_HistoryCall);

            List<Map.Entry<String, JobData>> Entries_List;
            Entries_List = JobRecord.Get_JobHashMap_List_Sorted(true);

            _JobAdapter = new JobAdapter(this, Entries_List);
            lvHistory.setAdapter(_JobAdapter);

            IsDataOK = true;
        }
        else if(HistoryType.equals("Message"))
        {
            this.setTitle(R.string.main_HistoryMessage);

            List<Map.Entry<String, MsgData>> Entries_List;
            Entries_List = MsgRecord.Get_MsgHashMap_List_Sorted(true);

            _MsgAdapter = new MsgAdapter(this, Entries_List);
            lvHistory.setAdapter(_MsgAdapter);

            IsDataOK = true;
        }

        // Registration happens only for a known history type. For any other value, the unregister
        // call in CloseShowHistoryActivity throws, and its empty catch absorbs that.
        if(IsDataOK == true)
        {
            // Whole-item clicks do nothing. Taps are handled by the listener each adapter puts on
            // the row's message TextView.
            lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id)
                {
                }
            });

            registerReceiver(_Receiver, new IntentFilter(GET_MSG));
        }
        ////**********************************************************************
        ////**********************************************************************

    }

    ////**********************************************************************
    ////**********************************************************************
    public void Set_Page_ShowTitle()
    {
        // The title gets one full-width space in front of it, which offsets it from the logo when
        // the bar is shown.
        String strShowTitle = "　" + getTitle();

        try
        {
            ActionBar activity_ActionBar = getSupportActionBar();
            if (activity_ActionBar != null)
            {
                // The shown branch turns on the logo and title. Otherwise the bar is hidden, and
                // any exception is logged instead of stopping onCreate.
                if (_IsShowTitle == true)
                {
                    activity_ActionBar.setDisplayShowHomeEnabled(true);
                    activity_ActionBar.setDisplayUseLogoEnabled(true);
                    activity_ActionBar.setLogo(R.drawable.taxi_logo_bibicaller_actionbar_icon);
                    activity_ActionBar.setTitle(strShowTitle);
                }
                else
                {
                    activity_ActionBar.hide();
                }
            }
        }
        catch (Exception ex)
        {
            LogMsg.LogException(ex, "MainActivity Set_APP_ShowTitle() 發生例外錯誤！");
        }
    }

    /**
     * Binds a list of Map.Entry<String, JobData> to job rows and builds each row's status text,
     * colour, overtime state, map buttons and tap dialog. The entry key travels with each row so a
     * cancel or urge can store which job it concerns.
     */
    public class JobAdapter extends BaseAdapter
    {
        private LayoutInflater myInflater = null;
        List _Entries_List = null;
        Context _Context = null;
        //============================================
        //============================================
        public JobAdapter(Context context, List Entries_List)
        {
            myInflater = LayoutInflater.from(context);
            _Context = context;
            _Entries_List = Entries_List;
        }
        //============================================
        //============================================
        public void set_New_List(List Entries_List)
        {
            // Only swaps the list reference. The caller must then call notifyDataSetChanged, as
            // Refresh_JobData does, or the ListView keeps drawing from stale counts.
            _Entries_List = Entries_List;
        }
        //============================================
        //============================================
        @Override
        public int getCount()
        {
            // Count and items come straight from the current list, so a new list takes effect on
            // the next notify.
            return _Entries_List.size();
        }
        //============================================
        //============================================
        @Override
        public Object getItem(int position)
        {
            return _Entries_List.get(position);
        }
        //============================================
        //============================================
        @Override
        public long getItemId(int position)
        {
            // The row id is simply the position, so ids are not stable across a refresh that
            // reorders entries.
            return position;
        }
        //============================================
        //============================================
        @Override
        public View getView(final int position_, View convertView, ViewGroup parent)
        {
            // ViewHolder pattern: views are inflated and looked up only when no recycled view is
            // offered, and a recycled view brings its holder in its tag. Because rows are reused,
            // each branch below must set every text, colour, visibility and listener again, or an
            // earlier row's values would show through.
            JobViewHolder _JobViewHolder;
            if (convertView == null)
            {
                //說明：listview_item_for_show_history_jobdata 是 ListView 要填入的資料格式
                //使用 inflate 導入 listview_item_for_show_history_jobdata
                convertView = myInflater.inflate(R.layout.listview_item_for_show_history_jobdata, null);
                //建立 ViewHolder
                _JobViewHolder = new JobViewHolder();
                ////**********************************************************************
                ////**********************************************************************
                _JobViewHolder.tvPosition = (TextView)convertView.findViewById(R.id.tvPosition);
                _JobViewHolder.tvDispatchTime = (TextView)convertView.findViewById(R.id.tvDispatchTime);
                _JobViewHolder.tvShowMessage = (TextView)convertView.findViewById(R.id.tvShowMessage);
                _JobViewHolder.viewlineMap = (View)convertView.findViewById(R.id.viewlineMap);
                _JobViewHolder.llMap = (LinearLayout)convertView.findViewById(R.id.llMap);
                _JobViewHolder.btnOpen_WebView = (Button)convertView.findViewById(R.id.btnOpen_WebView);
                _JobViewHolder.btnOpen_QRCode = (Button)convertView.findViewById(R.id.btnOpen_QRCode);
                ////**********************************************************************
                //利用 convertView 帶入 ViewHolder
                convertView.setTag(_JobViewHolder);

            }
            else
            {
                _JobViewHolder = (JobViewHolder)convertView.getTag();
            }

            String Key = "";
            JobData jobData = null;
            // With an empty list, jobData stays null and the row goes to the blank branch at the
            // end. Otherwise the entry's key becomes FinalKey, which the cancel and urge actions
            // store in Config.
            if (_Entries_List != null && _Entries_List.size() > 0)
            {
                Map.Entry<String, JobData> entry = (Map.Entry<String, JobData>)_Entries_List.get(position_);
                Key = entry.getKey();
                jobData = entry.getValue();
            }
            final String FinalKey = Key;

            if (jobData != null)
            {
                // The one-based number for this row (position 0 gives "1") is passed with width 2
                // to TextUtility.PadLeftZero0, and a "." is added when shown.
                final String FinalShowPosition = TextUtility.PadLeftZero0(String.valueOf(position_ + 1), 2);
                final String FinalDispatchID = jobData.get_DispatchID();
                final boolean FinalIsReservationOrder = jobData.get_IsReservationOrder();
                final Calendar FinalActionTime_Calendar = jobData.get_ActionTime_Calendar();
                final Calendar FinalDispatchTime_Calendar = jobData.get_DispatchTime_Calendar();
                final String FinalDispatchTimeText = TimeUtility.GetShowTimeString(FinalDispatchTime_Calendar, TimeUtility.SDFType.yyyyMMddHHmmss_Sign);
                final String FinalJobID = jobData.get_JobID();
                final String FinalExpectMins = jobData.get_ExpectMins();
                final String FinalFleet = jobData.get_Fleet();
                final String FinalCallNo = jobData.get_CallNo();
                final String FinalCarNo = jobData.get_CarNo();
                final String FinalCarColor = jobData.get_CarColor();
                // Comma-joined driver data. For example, fleet "A", call no "12" and car "XY-1"
                // give "A,12,XY-1". The urge command sends it as is, and the cancel command sends
                // it with "D," in front.
                final String FinalDriverInfo = FinalFleet + "," + FinalCallNo + "," + FinalCarNo;
                final boolean FinalIsCanCancelJob = jobData.get_IsCanCancelJob();
                final String FinalJobStatus = jobData.get_JobStatus();

                ////**********************************************************************
                ////**********************************************************************
                String ShowMsg = "";
                Calendar FinalReservationTime_Calendar = null;
                // Reservation rows begin with "(預約", the reservation time in MMddHHmm form, ")"
                // and a newline. A null reservation calendar leaves the time part empty. The
                // calendar is kept for the overtime check below.
                if (FinalIsReservationOrder == true)
                {
                    FinalReservationTime_Calendar = jobData.get_ReservationTime_Calendar();

                    String ShowReservationTime = "";
                    if (FinalReservationTime_Calendar != null)
                        ShowReservationTime = TimeUtility.GetShowTimeString(FinalReservationTime_Calendar, TimeUtility.SDFType.MMddHHmm_Sign);

                    ShowMsg += "(預約" + ShowReservationTime + ")";
                    ShowMsg += "\n";
                }

                final String Departure = jobData.get_Departure();
                final String Destination = jobData.get_Destination();
                final String EstimateFare = jobData.get_EstimateFare();
                final String CustomerPhone = jobData.get_CustomerPhone();
                final String SipStatus = jobData.get_SipStatus();
                final String SipReason = jobData.get_SipReason();
                if (SipStatus.length() > 0 && SipStatus.equalsIgnoreCase("1"))
                {
                }

                // Driver text is formatted by Config.GetShowDriverInfoByShowType, and the status
                // text is appended after it.
                ShowMsg += Config.GetShowDriverInfoByShowType(FinalFleet, FinalCallNo, FinalCarNo, FinalCarColor);

                boolean IsJobStatus_OK = false;
                boolean IsJobStatus_UDR = false;
                boolean IsJobStatus_RCH = false;
                boolean IsJobStatus_PMS = false;
                boolean IsJobStatus_PKP = false;
                boolean IsJobStatus_GTF = false;
                boolean IsJobStatus_DRL = false;
                boolean IsJobStatus_CCN = false;
                boolean IsJobStatus_JAD_or_JCN = false;
                // The status is matched by substring, and the first hit wins, in the order RCH,
                // DRL, CCN, PMS, PKP, GTF, JAD, JCN, UDR, OK, DT. So a status containing both
                // "PKP" and "OK" counts as PKP. Only the first four start a new line when needed.
                // The flags record the winning branch for the colour, overtime and map-area rules
                // below.
                if(FinalJobStatus.indexOf("RCH") != -1)
                {
                    if (ShowMsg.endsWith("\n") == false)
                        ShowMsg += "\n";
                    ShowMsg += _ActCmd_ShowMsg_RCH;
                    IsJobStatus_RCH = true;
                }
                else if(FinalJobStatus.indexOf("DRL") != -1)
                {
                    if (ShowMsg.endsWith("\n") == false)
                        ShowMsg += "\n";
                    ShowMsg += _ActCmd_ShowMsg_DRL_JobRecord;
                    IsJobStatus_DRL = true;
                }
                else if(FinalJobStatus.indexOf("CCN") != -1)
                {
                    if (ShowMsg.endsWith("\n") == false)
                        ShowMsg += "\n";
                    ShowMsg += _ActCmd_ShowMsg_CCN_JobRecord;
                    IsJobStatus_CCN = true;
                }
                else if(FinalJobStatus.indexOf("PMS") != -1)
                {
                    if (ShowMsg.endsWith("\n") == false)
                        ShowMsg += "\n";
                    ShowMsg += _ActCmd_ShowMsg_PMS;
                    IsJobStatus_PMS = true;
                }
                else if(FinalJobStatus.indexOf("PKP") != -1)
                {
                    // PKP, GTF, JAD, JCN and UDR texts are appended straight after the driver
                    // text, with no newline check.
                    ShowMsg += _ActCmd_ShowMsg_PKP;
                    IsJobStatus_PKP = true;
                }
                else if(FinalJobStatus.indexOf("GTF") != -1)
                {
                    ShowMsg += _ActCmd_ShowMsg_GTF;
                    IsJobStatus_GTF = true;
                }
                else if(FinalJobStatus.indexOf("JAD") != -1)
                {
                    ShowMsg += _ActCmd_ShowMsg_JAD_Cancel_JobRecord;
                    IsJobStatus_JAD_or_JCN = true;
                }
                else if(FinalJobStatus.indexOf("JCN") != -1)
                {
                    ShowMsg += _ActCmd_ShowMsg_JCN_JobRecord;
                    IsJobStatus_JAD_or_JCN = true;
                }
                else if(FinalJobStatus.indexOf("UDR") != -1)
                {
                    ShowMsg += _ActCmd_ShowMsg_UDR_JobRecord;
                    IsJobStatus_UDR = true;
                }
                else if(FinalJobStatus.indexOf("OK") != -1)
                {
                    // ExpectMins is parsed to int and printed again, so "05" shows as 5 in the "約
                    // … 分鐘。" text.
                    ShowMsg += "約" + String.valueOf( Integer.parseInt(FinalExpectMins ) ) + "分鐘。";
                    IsJobStatus_OK = true;
                }
                else if(FinalJobStatus.indexOf("DT") != -1)
                {
                    // DT shares the OK flag, so both count as OK for the map area.
                    ShowMsg += "將準時抵達。";
                    IsJobStatus_OK = true;
                }

                // Phone, departure, destination and fare lines are added only when their value is
                // non-empty, each on its own line with a label.
                if(CustomerPhone.length() > 0)
                {
                    ShowMsg += "\n" + "叫車電話" + ":" + CustomerPhone;
                }
                if (Departure.length() > 0)
                {
                    ShowMsg += "\n" + "上車地" + ":" + Departure;
                }
                if (Destination.length() > 0)
                {
                    ShowMsg += "\n" + "目的地" + ":" + Destination;
                }
                if (EstimateFare.length() > 0)
                {
                    ShowMsg += "\n" + "預估車資" + ":" + EstimateFare;
                }
                // FinalShowMsg is the text in the row itself. The dialog text gets a "叫車時間："
                // heading and the dispatch time in front, plus one blank line when the start
                // screen is portrait. The tap dialog, map page and QR page all receive this longer
                // text.
                final String FinalShowMsg = ShowMsg;

                ShowMsg = "叫車時間：" + "\n" + FinalDispatchTimeText + "\n";
                if (Config.get_IsAPPStartScreenPortrait() == true)
                    ShowMsg += "\n";
                ShowMsg += FinalShowMsg;
                final String FinalDialogShowMsg = ShowMsg;
                ////**********************************************************************
                ////**********************************************************************
                ////******************************************
                ////******************************************
                ////position參數值是從0開始變動
                ////所以要顯示實際號碼就必須要加一
                ////******************************************
                ////******************************************
                _JobViewHolder.tvPosition.setText(FinalShowPosition + ".");

                _JobViewHolder.tvDispatchTime.setText(FinalDispatchTimeText);
                _JobViewHolder.tvShowMessage.setText(FinalShowMsg);

                // Overtime limits: 2 hours past the reservation time for reservation orders, and 3
                // hours past the action or dispatch time otherwise. The PKP 30-minute and GTF
                // 15-minute values only exclude rows from the hour check.
                final int intOverTime_ReservationOrder_2_Hours = 2;
                final int intOverTime_NormalOrder_3_Hours = 3;
                final int intOverTime_PKP_ReservationOrder_30_Minutes = 30;
                final int intOverTime_PKP_NormalOrder_30_Minutes = 30;
                final int intOverTime_GTF_ReservationOrder_15_Minutes = 15;
                final int intOverTime_GTF_NormalOrder_15_Minutes = 15;
                boolean IsOverTime = false;
                String OverTimeMsg = "";
                Calendar NowTime_Calendar = Calendar.getInstance();
                // DRL, CCN, JAD and JCN rows are always red and skip the overtime check, so
                // IsOverTime stays false and only IsCanCancelJob decides whether cancel is
                // offered.
                if (IsJobStatus_DRL == true || IsJobStatus_CCN == true || IsJobStatus_JAD_or_JCN == true)
                {
                    //// ////狀態為 DRL、CCN、JAD 或 JCN 者一律使用紅色顯示
                    _JobViewHolder.tvShowMessage.setTextColor(Color.RED);
                }
                else
                {
                    // Reservation orders are measured from the reservation time, and the check
                    // starts only once now is at or after it. A future reservation is never
                    // overtime.
                    if (FinalIsReservationOrder == true)
                    {
                        //// 【依據預約時間，判斷是否已逾時】
                        if (FinalReservationTime_Calendar != null)
                        {
                            if (NowTime_Calendar.compareTo(FinalReservationTime_Calendar) >= 0)
                            {
                                TimeUtility.MyTimeDuring _MyTimeDuring = TimeUtility.Get2TimeDuring(FinalReservationTime_Calendar, NowTime_Calendar);

                                // The guard skips the hour check for PKP rows whose TotalMinutes
                                // is 30 or more and for GTF rows at 15 or more, which leaves
                                // IsOverTime false. For example, a PKP row with TotalMinutes 45
                                // stays not overtime. Any other row whose duration reports
                                // TotalHours of 2 or more becomes overtime.
                                if ((IsJobStatus_PKP == false || _MyTimeDuring.TotalMinutes < intOverTime_PKP_ReservationOrder_30_Minutes)
                                        &&
                                        (IsJobStatus_GTF == false || _MyTimeDuring.TotalMinutes < intOverTime_GTF_ReservationOrder_15_Minutes)
                                        )
                                {
                                    if (_MyTimeDuring.TotalHours >= intOverTime_ReservationOrder_2_Hours)
                                    {
                                        OverTimeMsg = "注意：" + "\n" + "無法催車或取消," + "\n" + "已超過預約時間" + intOverTime_ReservationOrder_2_Hours + "小時," + "\n" + "最後狀態以中心紀錄為準。";
                                        IsOverTime = true;
                                    }
                                    else
                                    {
                                        IsOverTime = false;
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        //// 【依據狀態發生時間，判斷是否已逾時】
                        if (FinalActionTime_Calendar != null)
                        {
                            // Normal orders first measure from the action time. If that does not
                            // give overtime, the dispatch time is checked next with the same
                            // 3-hour limit. Either one can mark the row, and OverTimeMsg names the
                            // time that did.
                            if (NowTime_Calendar.compareTo(FinalActionTime_Calendar) >= 0)
                            {
                                TimeUtility.MyTimeDuring _MyTimeDuring = TimeUtility.Get2TimeDuring(FinalActionTime_Calendar, NowTime_Calendar);

                                if ((IsJobStatus_PKP == false || _MyTimeDuring.TotalMinutes < intOverTime_PKP_NormalOrder_30_Minutes)
                                        &&
                                        (IsJobStatus_GTF == false || _MyTimeDuring.TotalMinutes < intOverTime_GTF_NormalOrder_15_Minutes)
                                        )
                                {
                                    if (_MyTimeDuring.TotalHours >= intOverTime_NormalOrder_3_Hours)
                                    {
                                        OverTimeMsg = "注意：" + "\n" + "無法催車或取消," + "\n" + "已超過狀態時間" + intOverTime_NormalOrder_3_Hours + "小時," + "\n" + "最後狀態以中心紀錄為準。";
                                        IsOverTime = true;
                                    }
                                    else
                                    {
                                        IsOverTime = false;
                                    }
                                }
                            }
                        }

                        if (IsOverTime == false)
                        {
                            if (FinalDispatchTime_Calendar != null)
                            {
                                if (NowTime_Calendar.compareTo(FinalDispatchTime_Calendar) >= 0)
                                {
                                    TimeUtility.MyTimeDuring _MyTimeDuring = TimeUtility.Get2TimeDuring(FinalDispatchTime_Calendar, NowTime_Calendar);

                                    if ((IsJobStatus_PKP == false || _MyTimeDuring.TotalMinutes < intOverTime_PKP_NormalOrder_30_Minutes)
                                            &&
                                            (IsJobStatus_GTF == false || _MyTimeDuring.TotalMinutes < intOverTime_GTF_NormalOrder_15_Minutes)
                                            )
                                    {
                                        if (_MyTimeDuring.TotalHours >= intOverTime_NormalOrder_3_Hours)
                                        {
                                            OverTimeMsg = "注意：" + "\n" + "無法催車或取消," + "\n" + "已超過派車時間" + intOverTime_NormalOrder_3_Hours + "小時," + "\n" + "最後狀態以中心紀錄為準。";
                                            IsOverTime = true;
                                        }
                                        else
                                        {
                                            IsOverTime = false;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // PKP and GTF rows are black whatever their overtime state. Other rows are
                    // grey when overtime and blue otherwise.
                    if ((IsJobStatus_PKP == true || IsJobStatus_GTF == true))
                    {
                        _JobViewHolder.tvShowMessage.setTextColor(Color.BLACK);
                    }
                    else
                    {
                        if (IsOverTime == true)
                            _JobViewHolder.tvShowMessage.setTextColor(Color.GRAY);
                        else
                            _JobViewHolder.tvShowMessage.setTextColor(Color.BLUE);
                    }
                }
                // Copied into final variables so the click listeners created below can capture
                // them.
                final boolean Final_IsOverTime = IsOverTime;
                final String Final_OverTimeMsg = OverTimeMsg;
                ////**********************************************************************
                ////**********************************************************************

                ////********************************
                ////********************************
                //// 【是否顯示地圖區】
                //// 排除【已超過預約或派車時間一段時間】者
                ////********************************
                ////********************************
                boolean _IsAllowShow_Map_Area = false;
                // The map area appears only when STFParameter allows it, the JobID is non-empty,
                // the row is not overtime, and the status is OK/DT, RCH, UDR or PMS. All other
                // rows fall to the hide branch.
                boolean bool_Is_Allow_ShowCarWeb = STFParameter.get_Is_Allow_ShowCarWeb();
                if (bool_Is_Allow_ShowCarWeb == true)
                {
                    if(FinalJobID.length() > 0)
                    {
                        if (Final_IsOverTime == false)
                        {
                            //// 狀態為 OK/DT、RCH、UDR、PMS 者允許顯示地圖區
                            if (IsJobStatus_OK == true || IsJobStatus_RCH == true || IsJobStatus_UDR == true || IsJobStatus_PMS == true)
                            {
                                _IsAllowShow_Map_Area = true;
                            }
                        }
                    }
                }

                if (_IsAllowShow_Map_Area == true)
                {
                    //// 【顯示位置/地圖】按鈕
                    int int_Show_CarWeb_Type = STFParameter.get_Int_ShowCarWeb();
                    // Types 1 and 2 choose the map or text label. Any other value leaves the
                    // button text as it came from the layout or an earlier bind of this recycled
                    // view.
                    if(int_Show_CarWeb_Type == 1) ////1 => 顯示地圖
                    {
                        _JobViewHolder.btnOpen_WebView.setText(R.string.dialog_button_Open_WebView_CarMap);
                    }
                    else if(int_Show_CarWeb_Type == 2) ////2 => 顯示文字
                    {
                        _JobViewHolder.btnOpen_WebView.setText(R.string.dialog_button_Open_WebView_CarText);
                    }

                    _JobViewHolder.viewlineMap.setVisibility(View.VISIBLE);
                    _JobViewHolder.llMap.setVisibility(View.VISIBLE);

                    // Listeners are set again on every bind so they capture this row's JobID and
                    // dialog text, not a previous row's. The button text is read at click time
                    // only for the log line.
                    _JobViewHolder.btnOpen_WebView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            String strButtonText = String.valueOf(_JobViewHolder.btnOpen_WebView.getText());

                            try
                            {
                                LogMsg.Log("『叫車紀錄頁面』【" + strButtonText + "】按鈕按下", LogMsg.LogType.Button);
                                OpenActivityUtility.Open_WebActivity_CarLocation(ShowHistoryActivity.this, FinalJobID, FinalDialogShowMsg);
                            }
                            catch (Exception ex)
                            {
                                LogMsg.LogException(ex, "『叫車紀錄頁面』【" + strButtonText + "】按鈕按下，發生例外錯誤！");
                            }
                        }
                    });

                    // The QR button opens the QR page with the same JobID and dialog text as the
                    // web view button. Any exception is logged and does not escape the click.
                    _JobViewHolder.btnOpen_QRCode.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            String strButtonText = String.valueOf(_JobViewHolder.btnOpen_QRCode.getText());

                            try
                            {
                                LogMsg.Log("『叫車紀錄頁面』【" + strButtonText + "】按鈕按下", LogMsg.LogType.Button);
                                OpenActivityUtility.Open_QRCodeActivity_CarLocation(ShowHistoryActivity.this, FinalJobID, FinalDialogShowMsg);
                            }
                            catch (Exception ex)
                            {
                                LogMsg.LogException(ex, "『叫車紀錄頁面』【" + strButtonText + "】按鈕按下，發生例外錯誤！");
                            }
                        }
                    });
                }
                else
                {
                    //// 【隱藏位置/地圖區】
                    _JobViewHolder.viewlineMap.setVisibility(View.GONE);
                    // Both the divider and the map layout are hidden, because a recycled view may
                    // have had them visible for an earlier row.
                    _JobViewHolder.llMap.setVisibility(View.GONE);
                }

                ////********************************
                ////********************************
                //// Set event on text/view/object
                ////********************************
                ////********************************
                _JobViewHolder.tvShowMessage.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        String ShowTitle;
                        // The title comes from the Context given to the adapter, and the button
                        // labels are chosen in the steps that follow.
                        ShowTitle = _Context.getResources().getString(R.string.main_HistoryCall);

                        // The cancel label stays empty unless the job can be cancelled and is not
                        // overtime. In portrait it is passed with 2 to TextUtility.LineFeedText.
                        String strOK = "";
                        String strNeutral = "";
                        if(FinalIsCanCancelJob == true && Final_IsOverTime == false)
                        {
                            strOK = _Context.getResources().getString(R.string.CancelJob);
                            if (Config.get_IsAPPStartScreenPortrait() == true)
                            {
                                strOK = TextUtility.LineFeedText(strOK, 2);
                            }

                            // Urge is offered only inside the cancellable case and only while the
                            // status contains neither RCH nor PMS. Otherwise the neutral label
                            // stays empty.
                            if(FinalJobStatus.indexOf("RCH") == -1 && FinalJobStatus.indexOf("PMS") == -1)
                            {
                                ////叫車後，沒有收到RCH或PMS，就可以催車；否則只可以取消叫車。
                                strNeutral	= _Context.getResources().getString(R.string.UrgeJob);
                            }
                        }
                        String strCancel = _Context.getResources().getString(R.string.GoBack);

                        String ShowDialogMsg = FinalDialogShowMsg;
                        // For overtime rows, the notice built above is appended after a blank
                        // line, explaining why cancel and urge are missing.
                        if(Final_IsOverTime == true)
                        {
                            ShowDialogMsg += "\n" + "\n" + Final_OverTimeMsg;
                        }

                        MyDialog.Show_OK_Neutral_Cancel(_Context,
                                ShowTitle,
                                ShowDialogMsg,
                                false,
                                false,
                                false,
                                strOK,
                                strCancel,
                                strNeutral,
                                new MyDialog.MyDialogInterface.OnMyClickListener()
                                {  //內對話框事件
                                    @Override
                                    public void onClick(MyDialogInfo myDialogInfo, int which)
                                    {
                                        // which is the AlertDialog button constant for the pressed
                                        // button. The back button falls to default and does
                                        // nothing more here.
                                        switch (which)
                                        {
                                            case AlertDialog.BUTTON_POSITIVE:  //取消叫車
                                            {
                                                // Cancel does not send at once. It opens a second
                                                // confirmation dialog, and only that dialog's answer
                                                // sends the command.
                                                String Message = "您確定要取消叫車？";
                                                MyDialog.MyDialogInterface.OnMyClickListener onMyDialogClickListener = new MyDialog.MyDialogInterface.OnMyClickListener()
                                                {  //內對話框事件
                                                    @Override
                                                    public void onClick(MyDialogInfo myDialogInfo, int which)
                                                    {
                                                        switch (which)
                                                        {
                                                            // Both neutral and positive in the confirmation lead
                                                            // to the cancel. Any other button just closes the
                                                            // confirmation.
                                                            case AlertDialog.BUTTON_NEUTRAL:
                                                            case AlertDialog.BUTTON_POSITIVE:  //我要取消
                                                            {
                                                                // The entry key is stored in Config.Cancel_JobKey
                                                                // before the command goes out.
                                                                Config.Cancel_JobKey = FinalKey;
                                                                String AgreeOrCancelDriverInfoList;
                                                                // With the earlier example the list becomes
                                                                // "D,A,12,XY-1".
                                                                AgreeOrCancelDriverInfoList = "D" + "," + FinalDriverInfo;

                                                                ////設為 true 者，使用新指令 JCN 取消車單
                                                                boolean bool_Use_NewCMD_JCN = true;

                                                                String strCanceljob = getResources().getString(R.string.CancelJob);
                                                                LogMsg.Log("『叫車紀錄頁面』【" + strCanceljob + "】按鈕按下", LogMsg.LogType.Button);
                                                                // Sends the cancel with the dispatch ID, an empty
                                                                // second argument, false, and the JCN flag set to
                                                                // true.
                                                                SendCMD.JAD_Or_JCN(FinalDispatchID, "", AgreeOrCancelDriverInfoList, false, bool_Use_NewCMD_JCN);

                                                                // The page closes right after sending and does not
                                                                // wait for the result.
                                                                CloseShowHistoryActivity();
                                                            }
                                                            break;

                                                            default:
                                                                break;
                                                        }
                                                    }
                                                };

                                                String strOK = "我要取消";
                                                String strCancel = _Context.getResources().getString(R.string.GoBack);
                                                MyDialog.Show_OK_Cancel(_Context,
                                                        R.string.Remind,
                                                        Message,
                                                        false,
                                                        false,
                                                        false,
                                                        strOK,
                                                        strCancel,
                                                        onMyDialogClickListener);
                                            }
                                            break;

                                            case AlertDialog.BUTTON_NEUTRAL: //催車
                                            {
                                                // Urge stores the entry key in Config.Urge_JobKey,
                                                // sends UDR with the plain driver list (for example
                                                // "A,12,XY-1"), and then closes the page.
                                                Config.Urge_JobKey = FinalKey;
                                                String DriverInfoList = FinalDriverInfo;
                                                String strUrgejob = getResources().getString(R.string.UrgeJob);
                                                LogMsg.Log("『叫車紀錄頁面』【" + strUrgejob + "】按鈕按下", LogMsg.LogType.Button);
                                                SendCMD.UDR(FinalDispatchID, DriverInfoList);

                                                CloseShowHistoryActivity();
                                            }
                                            break;

                                            default:
                                                break;
                                        }
                                    }
                                });
                    }
                });
                ////********************************
                ////********************************
            }
            else
            {
                // A row with no data is cleared to empty texts, and its map area is hidden.
                _JobViewHolder.tvPosition.setText("");
                _JobViewHolder.tvDispatchTime.setText("");
                _JobViewHolder.tvShowMessage.setText("");

                _JobViewHolder.viewlineMap.setVisibility(View.GONE);
                _JobViewHolder.llMap.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Holds the row views looked up once at inflation and reused through the convertView tag.
         */
        private class JobViewHolder
        {
            TextView tvPosition;
            TextView tvDispatchTime;
            TextView tvShowMessage;
            View viewlineMap;
            LinearLayout llMap;
            Button btnOpen_WebView;
            Button btnOpen_QRCode;
        }
    }

    /**
     * Binds Map.Entry<String, MsgData> entries to message rows the same way JobAdapter binds jobs.
     * Tapping a row only shows its text in a dialog with a go-back button and sends no command.
     */
    public class MsgAdapter extends BaseAdapter
    {
        private LayoutInflater myInflater = null;
        List _Entries_List = null;
        Context context = null;

        //============================================
        //============================================
        public MsgAdapter(Context context, List Entries_List)
        {
            myInflater = LayoutInflater.from(context);
            this.context = context;
            _Entries_List = Entries_List;
        }
        //============================================
        //============================================
        public void set_New_List(List Entries_List)
        {
            // Like JobAdapter's version, this only swaps the list reference. Refresh_MsgData calls
            // notifyDataSetChanged afterwards.
            _Entries_List = Entries_List;
        }
        //============================================
        //============================================
        @Override
        public int getCount()
        {
            return _Entries_List.size();
        }
        //============================================
        //============================================
        @Override
        public Object getItem(int position)
        {
            return _Entries_List.get(position);
        }
        //============================================
        //============================================
        @Override
        public long getItemId(int position)
        {
            return position;
        }
        //============================================
        //============================================
        @Override
        public View getView(int position_, View convertView, ViewGroup parent)
        {
            // Same recycling scheme as the job rows, with just three views to cache.
            MsgViewHolder _MsgViewHolder;
            if (convertView == null)
            {
                //說明：listview_item_for_show_history_msgdata 是 ListView 要填入的資料格式
                //使用 inflate 導入 listview_item_for_show_history_msgdata
                convertView = myInflater.inflate(R.layout.listview_item_for_show_history_msgdata, null);
                //建立 ViewHolder
                _MsgViewHolder = new MsgViewHolder();
                ////**********************************************************************
                ////**********************************************************************
                _MsgViewHolder.tvPosition = (TextView)convertView.findViewById(R.id.tvPosition);
                _MsgViewHolder.tvMsgTime = (TextView)convertView.findViewById(R.id.tvMsgTime);
                _MsgViewHolder.tvShowMessage = (TextView)convertView.findViewById(R.id.tvShowMessage);
                ////**********************************************************************
                //利用 convertView 帶入 ViewHolder
                convertView.setTag(_MsgViewHolder);
            }
            else
            {
                _MsgViewHolder = (MsgViewHolder)convertView.getTag();
            }

            String Key;
            MsgData msgData = null;
            // An empty list leaves msgData null, so the row is cleared in the else branch at the
            // end.
            if(_Entries_List != null && _Entries_List.size() > 0)
            {
                Map.Entry<String, MsgData> entry = (Map.Entry<String, MsgData>)_Entries_List.get(position_);
                Key = entry.getKey();
                msgData = entry.getValue();
            }

            if (msgData != null)
            {
                // Numbered the same way as job rows: position + 1 with width 2.
                final String FinalShowPosition = TextUtility.PadLeftZero0(String.valueOf(position_ + 1), 2);
                final Calendar FinalMsgTime_Calendar = msgData.get_MsgTime_Calendar();
                final String FinalShowMsgTime = TimeUtility.GetShowTimeString(FinalMsgTime_Calendar, TimeUtility.SDFType.yyyyMMddHHmmss_Sign);
                final String FinalMsg_Status = msgData.get_Msg_Status();
                final String FinalDispatchID = msgData.get_DispatchID();
                final Calendar FinalDispatchTime_Calendar = msgData.get_DispatchTime_Calendar();
                final boolean FinalIsReservationOrder = msgData.get_IsReservationOrder();
                final String FinalReservationTime = msgData.get_ReservationTime();
                final Calendar FinalReservationTime_Calendar = msgData.get_ReservationTime_Calendar();
                // The reservation time is formatted for every row but shown only when the
                // reservation flag is set.
                final String FinalShowReservationTime = TimeUtility.GetShowTimeString(FinalReservationTime_Calendar, TimeUtility.SDFType.MMddHHmm_Sign);
                final String FinalFleet = msgData.get_Fleet();
                final String FinalCallNo = msgData.get_CallNo();
                final String FinalCarNo = msgData.get_CarNo();
                final String FinalCarColor = msgData.get_CarColor();
                final String FinalDriverInfo = FinalFleet + "," + FinalCallNo + "," + FinalCarNo + "," +FinalCarColor;

                ////**********************************************************************
                ////**********************************************************************
                String ShowMsg = "";
                // "MSG" rows show the centre's own message text. Other statuses are built from the
                // driver data and status texts in the "Other" block below, and the empty DRL and
                // CCN branches add nothing of their own.
                if(FinalMsg_Status.equals("MSG"))
                {
                    final boolean FinalIsUDR_ResultMsg = msgData.get_IsUDR_ResultMsg();
                    final String FinalReceiveCenterMsg = msgData.get_ReceiveCenterMsg();
                    boolean IsUDR_ResultMsg_Replace_DriverInfo = false;
                    String UDR_ResultMsg_Replace_DriverInfo = "";
                    if(FinalIsUDR_ResultMsg == true)
                    {
                        final String Msg_Sub_Status = msgData.get_Msg_Sub_Status();
                        final String UDR_ResultMins = msgData.get_UDR_ResultMins();

                        ////尋找中心催車回應訊息中是否有抓到程式合併的車資訊(完整字串)
                        ////如果有的話：把中心回傳的車行名稱、電話號碼改為程式合併的車資訊(完整字串)
                        String UDR_ServerCombineDriverInfoText = "";
                        // The text searched for in a UDR result. For example, fleet "A", call no
                        // "12" and car "XY-1" give "A 12 車號XY-1，". When found, it is replaced with
                        // the Config-formatted driver text.
                        UDR_ServerCombineDriverInfoText = FinalFleet + " " + FinalCallNo + " " + "車號" + FinalCarNo + "，";
                        if(FinalReceiveCenterMsg.indexOf(UDR_ServerCombineDriverInfoText) > -1)
                        {
                            IsUDR_ResultMsg_Replace_DriverInfo = true;
                            String strShowDriverInfo = Config.GetShowDriverInfoByShowType(FinalFleet, FinalCallNo, FinalCarNo, FinalCarColor);
                            UDR_ResultMsg_Replace_DriverInfo = FinalReceiveCenterMsg.replace(UDR_ServerCombineDriverInfoText, strShowDriverInfo);
                        }
                    }

                    // The "(中心訊息)" header is shown unless a UDR result had its driver text
                    // replaced, so replaced results read as plain driver information.
                    if(FinalIsUDR_ResultMsg == false || (FinalIsUDR_ResultMsg == true && IsUDR_ResultMsg_Replace_DriverInfo == false) )
                    {
                        ShowMsg += "(中心訊息)";
                        ShowMsg += "\n";
                    }

                    // The header is the reservation time, or else the dispatch time in HHmmss form
                    // when a dispatch calendar exists. A row with neither gets no header.
                    if (FinalIsReservationOrder == true)
                    {
                        ShowMsg += "(預約" + FinalShowReservationTime + ")";
                        ShowMsg += "\n";
                    }
                    else if (FinalDispatchTime_Calendar != null)
                    {
                        String DispatchTime_HHmmss_Sign = TimeUtility.GetShowTimeString(FinalDispatchTime_Calendar, TimeUtility.SDFType.HHmmss_Sign);
                        ShowMsg += "(叫車時間" + DispatchTime_HHmmss_Sign + ")";
                        ShowMsg += "\n";
                    }

                    // Shows the message with its driver text replaced when that was done, and the
                    // raw centre message otherwise.
                    ShowMsg += (IsUDR_ResultMsg_Replace_DriverInfo == true ? UDR_ResultMsg_Replace_DriverInfo :  FinalReceiveCenterMsg);
                }
                else if(FinalMsg_Status.equals("DRL"))
                {
                }
                else if(FinalMsg_Status.equals("CCN"))
                {
                }

                //// Other
                if(FinalMsg_Status.equals("MSG") == false)
                {
                    // Each non-MSG row gets a time header, then driver text, then a status text
                    // matched by substring in the order RCH, DRL, CCN, PMS, PKP, GTF, JAD, JCN,
                    // UDR. Unlike job rows there is no OK or DT branch, so those statuses show
                    // only the header and driver text.
                    String JobCancelReason = msgData.get_JobCancelReason();

                    if (FinalIsReservationOrder == true)
                    {
                        ShowMsg += "(預約" + FinalShowReservationTime + ")";
                        ShowMsg += "\n";
                    }
                    else
                    {
                        String DispatchTime_HHmmss_Sign = TimeUtility.GetShowTimeString(FinalDispatchTime_Calendar, TimeUtility.SDFType.HHmmss_Sign);
                        ShowMsg += "(叫車時間" + DispatchTime_HHmmss_Sign + ")";
                        ShowMsg += "\n";
                    }

                    ShowMsg += Config.GetShowDriverInfoByShowType(FinalFleet, FinalCallNo, FinalCarNo, FinalCarColor);
                    if (FinalMsg_Status.indexOf("RCH") != -1)
                    {
                        if (ShowMsg.endsWith("\n") == false)
                            ShowMsg += "\n";

                        ShowMsg += _ActCmd_ShowMsg_RCH;
                    }
                    else if (FinalMsg_Status.indexOf("DRL") != -1)
                    {
                        if (ShowMsg.endsWith("\n") == false)
                            ShowMsg += "\n";

                        // DRL and CCN prefer the cancel reason stored with the message and fall
                        // back to the resource text when it is empty.
                        if (JobCancelReason.length() > 0)
                            ShowMsg += JobCancelReason;
                        else
                            ShowMsg += _ActCmd_ShowMsg_DRL_MsgRecord;
                    }
                    else if (FinalMsg_Status.indexOf("CCN") != -1)
                    {
                        if (ShowMsg.endsWith("\n") == false)
                            ShowMsg += "\n";

                        if (JobCancelReason.length() > 0)
                            ShowMsg += JobCancelReason;
                        else
                            ShowMsg += _ActCmd_ShowMsg_CCN_MsgRecord;
                    }
                    else if (FinalMsg_Status.indexOf("PMS") != -1)
                    {
                        if (ShowMsg.endsWith("\n") == false)
                            ShowMsg += "\n";

                        ShowMsg += _ActCmd_ShowMsg_PMS;
                    }
                    else if (FinalMsg_Status.indexOf("PKP") != -1)
                    {
                        ShowMsg += _ActCmd_ShowMsg_PKP;
                    }
                    else if (FinalMsg_Status.indexOf("GTF") != -1)
                    {
                        ShowMsg += _ActCmd_ShowMsg_GTF;
                    }
                    else if (FinalMsg_Status.indexOf("JAD") != -1)
                    {
                        ShowMsg += _ActCmd_ShowMsg_JAD_Cancel_MsgRecord;
                    }
                    else if (FinalMsg_Status.indexOf("JCN") != -1)
                    {
                        ShowMsg += _ActCmd_ShowMsg_JCN_MsgRecord;
                    }
                    else if (FinalMsg_Status.indexOf("UDR") != -1)
                    {
                        ShowMsg += _ActCmd_ShowMsg_UDR_MsgRecord;
                    }
                }

                // The row shows FinalShowMsg. The dialog adds a "訊息時間：" heading with the message
                // time in front, plus one blank line in portrait, in the same way as job dialogs.
                final String FinalShowMsg = ShowMsg;

                ShowMsg = "訊息時間：" + "\n" + FinalShowMsgTime + "\n";
                if (Config.get_IsAPPStartScreenPortrait() == true)
                    ShowMsg += "\n";
                ShowMsg += FinalShowMsg;
                final String FinalMsgDialogShowMsg = ShowMsg;
                ////**********************************************************************
                ////**********************************************************************
                ////******************************************
                ////******************************************
                ////position參數值是從0開始變動
                ////所以要顯示實際號碼就必須要加一
                ////******************************************
                ////******************************************
                _MsgViewHolder.tvPosition.setText(FinalShowPosition + ".");

                _MsgViewHolder.tvMsgTime.setText(FinalShowMsgTime);
                _MsgViewHolder.tvShowMessage.setText(FinalShowMsg);

                ////********************************
                ////********************************
                //// Set event on text/view/object
                ////********************************
                ////********************************
                _MsgViewHolder.tvShowMessage.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The tap dialog is read-only: title, full text and a single go-back
                        // button, with no listener and no command.
                        String ShowTitle = "";
                        ShowTitle = context.getResources().getString(R.string.main_HistoryMessage);

                        MyDialog.Show_OK(context,
                                ShowTitle,
                                FinalMsgDialogShowMsg,
                                false,
                                false,
                                false,
                                R.string.GoBack);
                    }
                });
                ////********************************
                ////********************************
            }
            else
            {
                // A row without data is cleared. Message rows have no extra areas to hide.
                _MsgViewHolder.tvPosition.setText("");
                _MsgViewHolder.tvMsgTime.setText("");
                _MsgViewHolder.tvShowMessage.setText("");
            }

            return convertView;
        }

        private class MsgViewHolder
        {
            TextView tvPosition;
            TextView tvMsgTime;
            TextView tvShowMessage;
        }
    }

    /**
     * Static, and holds the activity only through a WeakReference, so a message queued after the
     * activity was collected finds null and is dropped. Messages run on the Looper of the thread
     * that built the activity, because the no-argument Handler constructor binds to it.
     */
    public static class MyHandler extends Handler
    {
        private final WeakReference _RefActivity;

        /**
         * A lock per handler instance, so its refresh and close actions never overlap each other.
         */
        private final Object _LockObj = new Object();

        public MyHandler(ShowHistoryActivity activity)
        {
            _RefActivity = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            ////透過『_RefActivity.get();』取得 Activity，若已被回收則不處理
            ShowHistoryActivity selfClass = (ShowHistoryActivity)_RefActivity.get();
            if (selfClass != null)
            {
                synchronized (_LockObj)
                {
                    // Only 0, 11 and 12 are handled. Any other what value is ignored.
                    switch (msg.what)
                    {
                        case 0: ////關閉此頁面
                        {
                            selfClass.CloseShowHistoryActivity();
                        }
                        break;

                        case 11: ////刷新叫車紀錄
                        {
                            selfClass.Refresh_JobData();
                        }
                        break;

                        case 12: ////刷新訊息紀錄
                        {
                            selfClass.Refresh_MsgData();
                        }
                        break;
                    }
                }
            }
        }
    }
    /**
     * Field initialisers run when the activity object is built, so this handler exists before
     * onCreate hands it to ClsUtility.
     */
    private final MyHandler _MyHandler = new MyHandler(this);
    ////**********************************************************************
    ////**********************************************************************

    ////**********************************************************************
    ////**********************************************************************
    public void Refresh_JobData()
    {
        // Rebuilds the job list from JobRecord's current sorted snapshot, swaps it in, and
        // notifies the ListView. When the page shows messages or has already closed, the adapter
        // is null and nothing happens.
        if (_JobAdapter != null)
        {
            List<Map.Entry<String, JobData>> Entries_List;
            Entries_List = JobRecord.Get_JobHashMap_List_Sorted(true);
            _JobAdapter.set_New_List(Entries_List);
            _JobAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The message-list version of Refresh_JobData, taking its snapshot from MsgRecord.
     */
    public void Refresh_MsgData()
    {
        if (_MsgAdapter != null)
        {
            List<Map.Entry<String, MsgData>> Entries_List;
            Entries_List = MsgRecord.Get_MsgHashMap_List_Sorted(true);
            _MsgAdapter.set_New_List(Entries_List);
            _MsgAdapter.notifyDataSetChanged();
        }
    }
    ////**********************************************************************
    ////**********************************************************************

    ////**********************************************************************
    ////**********************************************************************
    private boolean _IsActivityClosing = false;

    ////*****************************************************
    ////*****************************************************
    ////【關閉此Activity】
    ////*****************************************************
    ////*****************************************************
    public void CloseShowHistoryActivity()
    {
        // The steps below run in order: the adapters are cleared first, so refresh messages that
        // arrive while finish is pending find null and do nothing.
        _IsActivityClosing = true;

        if (_JobAdapter != null)
            _JobAdapter = null;

        if (_MsgAdapter != null)
            _MsgAdapter = null;

        try
        {
            // After unregistering, the receiver is set to null, so a second close (such as the
            // back key followed by a GET_MSG broadcast) skips this step. If it was never
            // registered, the exception from unregisterReceiver is swallowed by the empty catch.
            if(_Receiver != null)
            {
                unregisterReceiver(_Receiver);
                _Receiver = null;
            }
        }
        catch (Exception ex)
        {

        }

        // finish runs even when unregistering failed, so every close request does end the page.
        finish();
    }
    ////**********************************************************************
    ////**********************************************************************

    ////****************************************************************
    ////****************************************************************
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // A first, non-repeated back press closes the page through the same path as the on-screen
        // button.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            ////使用者按下實體『回上一頁』按鍵時，關閉此頁面
            CloseShowHistoryActivity();
            return true;
        }

        // Every key event, including held back-key repeats, returns true and is reported as
        // handled, so none reaches the default handling.
        return true;
    }
    ////****************************************************************
    ////****************************************************************

    @Override
    protected void onDestroy()
    {
        // Only calls the superclass. The receiver and adapters are released in
        // CloseShowHistoryActivity, not here.
        super.onDestroy();
    }
}

/*
 * Builds the advanced taxi-call screen and turns the user's choices into a DispatchInfo that
 * SendCMD.Dispatch sends. The choices are trip length, number of cars, fleet, service, car type,
 * customize item, pickup and destination. onCreate reads the intent extras, clears the
 * Config.Dispatch_* fields, copies the Config option lists, looks up the views and installs their
 * listeners. Much of the current selection is kept as "which button in a group is disabled", and
 * the confirm listener reads it back that way. Speech input returns through an
 * ActivityResultLauncher registered in onCreate. Fare estimates return asynchronously through the
 * static MyHandler stored in ClsUtility, with a static ProgressDialog and cancel flag linking each
 * request to its later result.
 */
package com.lanrovo.appmain;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrovo.appclass.DispatchInfo;
import com.lanrovo.appclass.EstimateFareResult;
import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.apputility.Config;
import com.lanrovo.apputility.SendCMD;
import com.lanrovo.myclass.MyDialogInfo;
import com.lanrovo.myutility.DisplayUtility;
import com.lanrovo.myutility.LogMsg;
import com.lanrovo.myutility.MyDialog;
import com.lanrovo.taxiserviceitem.ServiceItemObj;
import com.lanrovo.taxiserviceitem.ServiceItemViewHolder;
import com.taxi.imeicaller.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Screen state is split between plain fields (_IsShortTripCase, strCarnum, the speech and
 * modify-destination flags) and the enabled or visible state of widgets, so any change to how a
 * group marks its selection must also change the confirm listener that reads it.
 */
public class ChoiceCallActivity extends AppCompatActivity {
    /**
     * Compared against "NormalButtonCall", "LongButtonCall" and "ReservationButtonCall" in
     * onCreate and the confirm listener; any other value, including the default empty string,
     * leaves the reservation flag false and the Type5 message empty.
     */
    String _CallButtonType = "";//一般召車、長途、預約召車
    /**
     * Passed to DispatchInfo.ReservationTime only when _IsReservationCase is true; otherwise an
     * empty string is sent even if an extra was supplied.
     */
    String _ReservationTime = "";//預約時間，長度為12，yyyyMMddHHmm
    /**
     * Stays empty when the reservation extra is missing or fails to parse as yyyyMMddHHmm, and
     * SetCallMsgTXT then omits the reservation-time line entirely.
     */
    String _ShowReservationTime = "";//顯示的預約時間
    String _CompanyPhone = "";//公司電話
    String _CustomerPhone = "";//客戶電話
    /**
     * Filled only when Config.Ability starts with "5" and the button type is Normal or Long. When
     * non-empty it suppresses the reservation wording in SetCallMsgTXT and is appended there in
     * full-width parentheses.
     */
    String _Type5CallMsg = "";//Type5的顯示訊息
    /**
     * Set true in onCreate only for "ReservationButtonCall"; together with _IsShortTripCase it
     * picks the dispatch mode code in the confirm listener.
     */
    Boolean _IsReservationCase = false;//是否為預約召車
    /**
     * Defaults to short; onCreate overrides it from the Config trip switches, and
     * Trip_BTN_OnClickListener changes it whenever the trip row is visible.
     */
    Boolean _IsShortTripCase = true;//是否為短程召車

    /**
     * Per-instance copies of the Config lists, filled in onCreate. The destination and customize
     * copies may get an empty entry inserted at index 0, which the Config originals never receive.
     */
    List listFleet = null;
    List listService = null;
    List listDeparture = null;
    List listDestination = null;
    List listCustomize = null;
    /**
     * Display labels and dispatch codes for car types, parallel by index: strViewArray[i] is the
     * text of a button and strCallArray[i] is the code sent when that button is the disabled
     * (selected) one.
     */
    String[] strViewArray = null;
    String[] strCallArray = null;

    /**
     * Holds only the car-type buttons made visible in onCreate, in array order, so list index i
     * lines up with strViewArray[i] and strCallArray[i]; it stays empty when the car-type row is
     * hidden.
     */
    List listAllCarTypeBTN = null;//所有叫車車型的Button

    TextView txtCallMsg = null;//召車訊息文字欄位
    LinearLayout llTrip = null;//Things about Trip
    Button btnShortTrip = null;//短程
    Button btnLongTrip = null;//長途
    View viewlineTrip = null;

    LinearLayout llCustomize = null;//Things about Customize
    TextView tvCustomize = null;//客製化項目
    Button btnEditCustomize = null;//客製化項目按鈕
    View viewlineCustomize = null;

    LinearLayout llDeparture = null;//Things about Departure
    TextView tvDeparture = null;//上車地點
    Button btnEditDeparture = null;//編輯上車地點按鈕
    View viewlineDeparture = null;

    LinearLayout llDestination = null;//Things about Destination
    TextView tvDestination = null;//目的地
    Button btnEditDestination = null;//編輯目的地按鈕
    Button btnSpeechDestination = null;//目的地語音辨識按鈕
    Button btnModifyDestination = null;//修改目的地按鈕
    View viewlineDestination = null;

    TextView tvForReferenceOnly = null;//僅供參考(預估車資)
    LinearLayout llEstimateFare = null;//Things about EstimateFare
    TextView tvEstimateFare = null;//預估車資
    TextView tvEstimateDistance = null;//預估距離
    Button btnGetEstimateFare = null;//取得預估車資按鈕
    Button btnClearEstimateFare = null;//清除預估車資按鈕
    View viewlineEstimateFare = null;

    LinearLayout llNeedCars = null;//Things about NeedCars
    Button btnOne = null;//需要1車按鈕
    Button btnTwo = null;//需要2車按鈕
    Button btnThree = null;//需要3車按鈕
    View viewlineNeedCars = null;

    LinearLayout llFleet = null;//Things about Fleet
    TextView tvSelectFleet = null;//選擇的叫車車隊
    Button btnSelectFleet = null;//選擇叫車車隊按鈕
    View viewlineFleet = null;

    LinearLayout llService = null;//Things about Service
    TextView tvSelectService = null;//選擇的服務項目
    Button btnSelectService = null;//選擇服務項目按鈕
    View viewlineService = null;

    LinearLayout llCallCarType = null;//Things about CallCarType
    Button btnCarType01 = null;//Button_CarType01
    Button btnCarType02 = null;//Button_CarType02
    Button btnCarType03 = null;//Button_CarType03

    Button btnConfirmCallCar = null;//確認召車按鈕
    Button btnCancel = null;//取消按鈕

    AlertDialog Pickupdialog = null;
    AlertDialog Destdialog = null;

    /**
     * True when the PackageManager resolves at least one activity for ACTION_RECOGNIZE_SPEECH; it
     * decides whether the speech button is wired or disabled and whether an empty destination list
     * still keeps the destination row.
     */
    boolean _IsCanUseSpeechRecognition = false;//是否可使用語音辨識來輸入目的地

    /**
     * Picking a non-empty destination from the preset list sets it false, while a speech result or
     * the empty list entry sets it true. Show_Destination and the customize unlock path apply it
     * to btnModifyDestination.
     */
    boolean _Is_Allow_Use_ModifyDestination_Button = true;//是否允許使用修改目的地按鈕

    /**
     * Left false in the code shown, so Set_Page_ShowTitle hides the action bar instead of showing
     * the logo and title.
     */
    private boolean _IsShowTitle = false;//是否今顯示页面标题

    Object selectTripobj = new Object();
    /**
     * The disabled trip button marks the chosen trip length. Both buttons are first re-enabled,
     * then the clicked one is disabled and _IsShortTripCase updated, and the call message is
     * rebuilt to match.
     */
    private View.OnClickListener Trip_BTN_OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //让Trip两个按钮中同时只能一个被按
            synchronized (selectTripobj) {
                btnShortTrip.setEnabled(true);
                btnLongTrip.setEnabled(true);

                // Matching by view id means a click from any other view leaves both buttons
                // enabled and the flag unchanged, though the message is still rebuilt.
                if (v.getId() == btnShortTrip.getId()) {
                    btnShortTrip.setEnabled(false);
                    _IsShortTripCase = true;

                } else if (v.getId() == btnLongTrip.getId()) {
                    btnLongTrip.setEnabled(false);
                    _IsShortTripCase = false;
                }

                SetCallMsgTXT();

            }// synchronized (selectTripobj)
        }
    };

    Object selectobj = new Object();
    private String strCarnum = "一輛";
    /**
     * Same disabled-means-selected scheme for the 1/2/3 car buttons. strCarnum takes the clicked
     * button's own text, so the call message shows the label exactly as the layout defines it,
     * while the confirm listener maps the disabled button to "1", "2" or "3".
     */
    private View.OnClickListener NeedCars_BTN_OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //让Need Cars三个按钮中同时只能一个被按
            synchronized (selectobj) {
                btnOne.setEnabled(true);
                btnTwo.setEnabled(true);
                btnThree.setEnabled(true);

                btnOne.setTextColor(Color.BLACK);
                btnTwo.setTextColor(Color.BLACK);
                btnThree.setTextColor(Color.BLACK);

                if (v.getId() == btnOne.getId()) {
                    strCarnum = btnOne.getText().toString();
                    btnOne.setEnabled(false);

                } else if (v.getId() == btnTwo.getId()) {
                    strCarnum = btnTwo.getText().toString();
                    btnTwo.setEnabled(false);

                } else if (v.getId() == btnThree.getId()) {
                    strCarnum = btnThree.getText().toString();
                    btnThree.setEnabled(false);
                }

                SetCallMsgTXT();
            }
        }
    };

    /**
     * Selects a car type by label text rather than by view identity. Each visible button whose
     * text equals the clicked one is disabled and the other visible ones are enabled; hidden
     * buttons are not touched.
     */
    private View.OnClickListener CallCarType_BTN_OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button btnTemp = (Button) v;
            Iterator<Button> iterator = listAllCarTypeBTN.iterator();
            while (iterator.hasNext()) {
                Button btn = iterator.next();
                if (btn.getVisibility() == View.VISIBLE) {
                    String strButtonTemp = btnTemp.getText().toString();
                    String strButton = btn.getText().toString();
                    if (strButtonTemp.equals(strButton)) {
                        btn.setEnabled(false);
                    } else {
                        btn.setEnabled(true);
                    }
                }
            }
        }
    };

    /**
     * Shared by the confirm and cancel buttons. The listener is detached first, so a quick second
     * tap cannot open a second confirm dialog; it is reattached only when the user declines in
     * that dialog, since every other path finishes the activity.
     */
    private View.OnClickListener onClickListener_CallCar_Or_Cancel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Button btnTemp = (Button) v;

            //先取消按鈕事件的Listener，避免連點兩下出現兩個詢問Dialog
            v.setOnClickListener(null);

            final String strButtonText = btnTemp.getText().toString();
            LogMsg.Log("『進階叫車頁面』【" + strButtonText + "】按鈕按下", LogMsg.LogType.Button);

            // Set for a direct dispatch and for cancel; when a confirm dialog is shown the flag
            // stays false and the dialog's positive button closes the screen itself.
            boolean isNeedCloseChoiceCallActivity = false;

            switch (btnTemp.getId()) {
                case R.id.btnConfirmCallCar: {
                    String strCallMode = "";
                    String strCustomize = tvCustomize.getText().toString();

                    //客製化項目的索引值，預設為 -1
                    int customizeIndex = -1;
                    Boolean isUseCustomizeDispatch = false;

                    // Customize dispatch applies only when Ability starts with "9" and a non-empty
                    // customize item is shown. The mode code comes from reservation and trip
                    // length: reservation+short CRC, reservation+long CRA, immediate+short CDA,
                    // immediate+long CLA.
                    if (Config.Ability.startsWith("9") && !strCustomize.isEmpty()) {
                        //使用客製化派車
                        isUseCustomizeDispatch = true;
                        if (_IsReservationCase) {
                            if (_IsShortTripCase) {
                                strCallMode = "CRC";
                            } else {
                                strCallMode = "CRA";
                            }
                        } else {
                            if (_IsShortTripCase) {
                                strCallMode = "CDA";
                            } else {
                                strCallMode = "CLA";
                            }
                        }
                        // The tag holds the picker position stored when the item was chosen, and
                        // one is subtracted to skip the empty entry onCreate inserts at position
                        // 0. For example, tag 3 gives customizeIndex 2; a missing tag or a parse
                        // failure leaves -1.
                        Object objCustomizeTag = tvCustomize.getTag();
                        if (objCustomizeTag != null) {
                            String strCustomizeTag = String.valueOf(objCustomizeTag);
                            if (!strCustomize.isEmpty()) {
                                try {
                                    customizeIndex = Integer.parseInt(strCustomizeTag) - 1;
                                } catch (Exception e) {
                                    Log.e("Dev_Test", "取得「客製化項目」索引值，發生錯誤！");
                                }
                            }
                        }
                    } else if (Config.Ability.startsWith("5")) {
                        //Type5 派車
                        if (_CallButtonType.equals("NormalButtonCall")) {
                            strCallMode = "DSA";
                        } else if (_CallButtonType.equals("LongButtonCall")) {
                            strCallMode = "DLA";
                        }
                    } else {
                        //使用傳統派車
                        if (_IsReservationCase) {
                            if (_IsShortTripCase) {
                                strCallMode = "DRC";
                            } else {
                                strCallMode = "DRA";
                            }
                        } else {
                            if (_IsShortTripCase) {
                                strCallMode = "DSA";
                            } else {
                                strCallMode = "DLA";
                            }
                        }
                    }

                    DispatchInfo dInfo = new DispatchInfo();
                    dInfo.DispatchMode = strCallMode;

                    // The company login number always goes first; a customer number, when given,
                    // is appended after a tab and also recorded in Config.Dispatch_CustPhoneNum
                    // for later use.
                    String callPhoneNum = _CompanyPhone;

                    if (_CustomerPhone.length() > 0) {
                        callPhoneNum = callPhoneNum + "\t" + _CustomerPhone;
                        Config.Dispatch_CustPhoneNum = _CustomerPhone;
                    }
                    dInfo.CallPhoneNum = callPhoneNum;

                    //以目前時間產生派車編號
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    String strDate = sdf.format(new Date());
                    dInfo.ClientOrderID = strDate;

                    //需求車輛數
                    String strNeedCar = "1";
                    if (!btnOne.isEnabled()) {
                        strNeedCar = "1";
                    } else if (!btnTwo.isEnabled()) {
                        strNeedCar = "2";
                    } else if (!btnThree.isEnabled()) {
                        strNeedCar = "3";
                    }
                    dInfo.NeedCars = strNeedCar;

                    //車隊
                    String strFleet = tvSelectFleet.getText().toString().trim();
                    dInfo.Fleet = strFleet;

                    //是否為預約案件
                    dInfo.IsReservationCase = _IsReservationCase;
                    //預約時間
                    String strReservationTime = "";
                    if (_IsReservationCase) {
                        strReservationTime = _ReservationTime;
                    }
                    dInfo.ReservationTime = strReservationTime;

                    //是否使用客製化派車
                    dInfo.IsUseCustomizeDispatch = isUseCustomizeDispatch;
                    // A customize dispatch sends only the index. Service, car type, departure,
                    // destination and fare are not assigned on dInfo, and Config.Dispatch_CarType
                    // keeps the empty value set in onCreate.
                    if (isUseCustomizeDispatch) {
                        dInfo.CustomizeIndex = String.valueOf(customizeIndex);
                    } else {
                        //服務項目
                        String strService = tvSelectService.getText().toString().trim();
                        // The service text "無" is turned into an empty string, so that option
                        // dispatches with no service.
                        if (strService.equals("無")) {
                            strService = "";
                        }
                        dInfo.Service = strService;

                        //叫車車型
                        String CarType = "";
                        // A code is taken only when the button list and both arrays have the same
                        // length, and the last disabled button wins. Example: labels "A,B", codes
                        // "a,b", btnCarType02 disabled gives "b". A hidden row with non-empty
                        // arrays fails the size check and sends an empty car type.
                        if (listAllCarTypeBTN.size() == strViewArray.length && listAllCarTypeBTN.size() == strCallArray.length) {
                            for (int i = 0; i < listAllCarTypeBTN.size(); i++) {
                                Button btn = (Button) listAllCarTypeBTN.get(i);
                                if (!btn.isEnabled()) {
                                    CarType = strCallArray[i];
                                }
                            }
                        }
                        dInfo.CarType = CarType;
                        //將叫車車型記錄到 Config
                        Config.Dispatch_CarType = CarType;

                        //上車地點
                        String strDeparture = tvDeparture.getText().toString().trim();
                        dInfo.Departure = strDeparture;

                        //目的地
                        String strDestination = tvDestination.getText().toString().trim();
                        dInfo.Destination = strDestination;

                        //預估車資
                        String strEstimateFare = String.valueOf(tvEstimateFare.getText()).trim();
                        dInfo.EstimateFare = strEstimateFare;
                    }

                    // With confirmation enabled, the dispatch is deferred to the dialog callback;
                    // the values captured in dInfo stay frozen even if the dialog stays open while
                    // other controls change.
                    if (Config.get_IsConfirmCall()) {
                        final Button finalButtonTemp = btnTemp;
                        final DispatchInfo finalDispatchInfo = dInfo;

                        String showMsg = "按下【" + strButtonText + "】按鈕，\n\n您確定要叫車嗎？";
                        // Positive resets Config.SearchTimes, dispatches and closes the screen.
                        // Negative only restores the detached listener so the user can press
                        // again; without that the button would stay dead.
                        MyDialog.MyDialogInterface.OnMyClickListener clickListener = new MyDialog.MyDialogInterface.OnMyClickListener() {
                            @Override
                            public void onClick(MyDialogInfo myDialogInfo, int which) {
                                switch (which) {
                                    case Dialog.BUTTON_POSITIVE: {
                                        String strCallCar = getResources().getString(R.string.CallCar);
                                        LogMsg.Log("『進階叫車頁面』叫車確認對話方塊，按下【" + strCallCar + "】按鈕！");

                                        Config.SearchTimes = 0;
                                        SendCMD.Dispatch(finalDispatchInfo, 2);

                                        CloseChoiceCallActivity();
                                    }
                                    break;

                                    case Dialog.BUTTON_NEGATIVE: {
                                        String strCancel = getResources().getString(R.string.Cancel);
                                        LogMsg.Log("『進階叫車頁面』叫車確認對話方塊，按下【" + strCancel + "】按鈕！");

                                        //恢復按鈕事件的Listener
                                        finalButtonTemp.setOnClickListener(onClickListener_CallCar_Or_Cancel);
                                    }
                                    break;
                                }
                            }
                        };//MyDialog.MyDialogInterface.OnMyClickListener clickListener = new MyDialog.MyDialogInterface.OnMyClickListener()

                        MyDialog.Show_OK_Cancel(ChoiceCallActivity.this, R.string.Remind, showMsg, false, false, false, R.string.CallCar, R.string.Cancel, clickListener);

                    } else {
                        // Without confirmation the dispatch is sent at once and the shared close
                        // step after the switch finishes the activity.
                        Config.SearchTimes = 0;
                        SendCMD.Dispatch(dInfo, 2);

                        isNeedCloseChoiceCallActivity = true;
                    }
                }
                break;

                // Cancel sends nothing and just closes; the detached listener is not restored
                // because the activity is finishing.
                case R.id.btnCancel:
                    isNeedCloseChoiceCallActivity = true;
                    break;
            }//switch (btnTemp.getId())

            if (isNeedCloseChoiceCallActivity) {
                CloseChoiceCallActivity();
            }

        }
    };

    ActivityResultLauncher _Launcher_RECOGNIZE_SPEECH = null;

    private boolean _IsActivityClosing = false;//是否結束 Activity

    //消息处理器
    private final MyHandler _MyHandler = new MyHandler(ChoiceCallActivity.this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is forced before any view is built, and the portrait or landscape layout is
        // chosen from Config. Both layouts must provide every id looked up below, or the later
        // findViewById casts return null.
        super.onCreate(savedInstanceState);

        //依據手機螢幕顯示方向設定螢幕
        int intRequestedOrientation = DisplayUtility.GetRequestedOrientation();
        ChoiceCallActivity.this.setRequestedOrientation(intRequestedOrientation);

        if (Config.get_IsAPPStartScreenPortrait()) {
            setContentView(R.layout.activity_choice_call);
        } else {
            setContentView(R.layout.activity_choice_call_land);
        }

        // Publishes this screen's handler so code elsewhere can post the fare result (what 1) or a
        // close request (what 0). It must be set before a fare request can be sent from this
        // screen.
        ClsUtility.ChoiceCallActivityMyHandler = _MyHandler;

        //設定頁面是否顯示標題
        Set_Page_ShowTitle();

        // registerForActivityResult has to run while the activity is being created, before it
        // reaches STARTED, which is why the launcher is registered here rather than when the
        // speech button is pressed.
        Register_RecognizerIntent_ACTION_RECOGNIZE_SPEECH_ActivityResult();

        PackageManager pm = getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() > 0) {
            //User Can Use Speech Recognition
            _IsCanUseSpeechRecognition = true;
        }

        /* 清空派車相關參數 */
        Config.Dispatch_DispatchMode = "";
        Config.Dispatch_CustPhoneNum = "";
        Config.Dispatch_NeedCar = "";
        Config.Dispatch_Fleet = "";
        Config.Dispatch_Service = "";
        Config.Dispatch_CustomizeIndex = "";
        Config.Dispatch_ReservationTime = "";
        Config.Dispatch_CarType = "";
        Config.Dispatch_Departure = "";
        Config.Dispatch_Destination = "";
        Config.Dispatch_EstimateFare = "";

        //取得傳入的參數
        final Bundle bundle = getIntent().getExtras();
        // Without extras none of the views are wired and the activity finishes at once.
        if (bundle != null) {

            //有傳入，一般召車、長途、預約召車
            if (bundle.containsKey("CallButtonType")) {
                _CallButtonType = bundle.getString("CallButtonType");
            }

            //公司電話
            _CompanyPhone = Config.get_Login_PhoneNum();

            //有傳入，客戶電話
            if (bundle.containsKey("CustomerPhone")) {
                _CustomerPhone = bundle.getString("CustomerPhone");
            }

            //有傳入，預約時間，yyyyMMddHHmm
            if (bundle.containsKey("ReservationTime")) {
                // The 12-digit yyyyMMddHHmm value is reformatted to yyyy/MM/dd HH:mm for display
                // only; a parse exception is swallowed, leaving the display string empty while the
                // raw value is still sent on dispatch.
                _ReservationTime = bundle.getString("ReservationTime");
                if (!_ReservationTime.isEmpty()) {
                    SimpleDateFormat sdf01 = new SimpleDateFormat();
                    sdf01.applyPattern("yyyyMMddHHmm");
                    try {
                        Date d = sdf01.parse(_ReservationTime);
                        SimpleDateFormat sdf02 = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.TAIWAN);
                        _ShowReservationTime = sdf02.format(d);
                    } catch (Exception ex) {
                    }
                }
            }

            //取得能力值
            String strAbility = Config.Ability;

            // The button type decides the Type5 message (Config.get_Type5Call1 for Normal,
            // get_Type5Call2 for Long, only when Ability starts with "5") and whether this is a
            // reservation.
            if (_CallButtonType.equals("NormalButtonCall")) {
                if (strAbility.startsWith("5")) {
                    _Type5CallMsg = Config.get_Type5Call1();
                }

            } else if (_CallButtonType.equals("LongButtonCall")) {
                if (strAbility.startsWith("5")) {
                    _Type5CallMsg = Config.get_Type5Call2();
                }

            } else if (_CallButtonType.equals("ReservationButtonCall")) {
                _IsReservationCase = true;
            }

            // Copying into new lists keeps the index-0 insertions below from changing the shared
            // Config lists.
            listFleet = new ArrayList();
            listFleet.addAll(Config.listFleet);

            listService = new ArrayList();
            listService.addAll(Config.listService);

            listDeparture = new ArrayList();
            listDeparture.addAll(Config.listDeparture);

            listDestination = new ArrayList();
            listDestination.addAll(Config.listDestination);
            // An empty entry is put first only when the list has items and none is already empty.
            // Choosing it clears the destination, or unlocks the controls a customize item locks;
            // the customize index math depends on it sitting at 0.
            if (listDestination.size() > 0) {
                if (!listDestination.contains("")) {
                    listDestination.add(0, "");
                }
            }

            listCustomize = new ArrayList();
            listCustomize.addAll(Config.listCustomize);
            if (listCustomize.size() > 0) {
                if (!listCustomize.contains("")) {
                    listCustomize.add(0, "");
                }
            }

            //召車訊息文字欄位
            txtCallMsg = (TextView) findViewById(R.id.tvCallMsg);

            //Things about Trip
            llTrip = (LinearLayout) findViewById(R.id.llTrip);
            btnShortTrip = (Button) findViewById(R.id.btnShortTrip);//短程
            btnLongTrip = (Button) findViewById(R.id.btnLongTrip);//長途
            viewlineTrip = (View) findViewById(R.id.viewlineTrip);

            btnShortTrip.setTextColor(Color.BLACK);
            btnLongTrip.setTextColor(Color.BLACK);

            btnShortTrip.setOnClickListener(Trip_BTN_OnClickListener);
            btnLongTrip.setOnClickListener(Trip_BTN_OnClickListener);

            //對於指定一般召車、長途的USER部分
            Boolean isNeedLongTrip = Config.IsNeedLongTrip;
            Boolean isNeedReservationShortTrip = Config.IsNeedReservationShortTrip;
            Boolean isNeedReservationLongTrip = Config.IsNeedReservationLongTrip;
            if (_IsReservationCase) {
                if (!isNeedReservationShortTrip || !isNeedReservationLongTrip) {
                    llTrip.setVisibility(View.GONE);
                    viewlineTrip.setVisibility(View.GONE);

                    if (isNeedReservationShortTrip) {
                        _IsShortTripCase = true;
                    } else if (isNeedReservationLongTrip) {
                        _IsShortTripCase = false;
                    }

                } else {
                    llTrip.setVisibility(View.VISIBLE);
                    viewlineTrip.setVisibility(View.VISIBLE);
                    btnLongTrip.setEnabled(false);
                    _IsShortTripCase = false;
                }
            } else {
                if (!isNeedLongTrip) {
                    llTrip.setVisibility(View.GONE);
                    viewlineTrip.setVisibility(View.GONE);
                    _IsShortTripCase = true;
                } else {
                    llTrip.setVisibility(View.VISIBLE);
                    viewlineTrip.setVisibility(View.VISIBLE);

                    // With the row visible for an immediate call, long starts selected only when
                    // Ability starts with "4" and the long-call button opened the screen; every
                    // other case starts on short.
                    if (strAbility.startsWith("4") && _CallButtonType.equals("LongButtonCall")) {
                        btnLongTrip.setEnabled(false);
                        _IsShortTripCase = false;
                    } else {
                        btnShortTrip.setEnabled(false);
                        _IsShortTripCase = true;
                    }
                }
            }

            //Things about Customize、Departure、Destination、EstimateFare
            ProcView_Customize_Departure_Destination_EstimateFare();

            //Things about NeedCars
            llNeedCars = (LinearLayout) findViewById(R.id.llNeedCars);
            btnOne = (Button) findViewById(R.id.btnOne);//需要1車
            btnTwo = (Button) findViewById(R.id.btnTwo);//需要2車
            btnThree = (Button) findViewById(R.id.btnThree);//需要3車
            viewlineNeedCars = (View) findViewById(R.id.viewlineNeedCars);
            // btnOne starts disabled, which marks one car as chosen and matches the initial
            // strCarnum.
            btnOne.setEnabled(false);
            btnOne.setTextColor(Color.BLACK);
            btnTwo.setTextColor(Color.BLACK);
            btnThree.setTextColor(Color.BLACK);
            btnOne.setOnClickListener(NeedCars_BTN_OnClickListener);
            btnTwo.setOnClickListener(NeedCars_BTN_OnClickListener);
            btnThree.setOnClickListener(NeedCars_BTN_OnClickListener);

            //Things about Fleet
            llFleet = (LinearLayout) findViewById(R.id.llFleet);
            tvSelectFleet = (TextView) findViewById(R.id.tvSelectFleet);
            btnSelectFleet = (Button) findViewById(R.id.btnSelectFleet);//選擇叫車車隊
            viewlineFleet = (View) findViewById(R.id.viewlineFleet);
            // A fixed snapshot of the fleet names, still carrying any default marker; the picker
            // and its selection callback both index into it.
            final String[] fleetItemArr = (String[]) listFleet.toArray(new String[listFleet.size()]);
            btnSelectFleet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String titleShowText = "請選擇叫車車隊";
                    String[] itemArray = fleetItemArr;
                    int intDefaultItemPosition = 0;//預設選取項目的索引值，沒有預設選取就設定為 0
                    int intFindPosition = -1;
                    String buttonTitle = getString(R.string.choice_call_CallFleet);
                    LogMsg.Log("『進階叫車頁面』" + buttonTitle + "【設定】按鈕按下", LogMsg.LogType.Button);

                    String strNowSelectFleet = String.valueOf(tvSelectFleet.getText());

                    // Finds the entry carrying the full-width default marker and the entry
                    // matching the current text after the marker is cut, stopping at the first
                    // match. Example: items "A" and "B（預設值）" with current text "B" give default 1
                    // and found 1; with current "A" the loop stops at 0 before seeing B.
                    for (int i = 0; i < fleetItemArr.length; i++) {
                        String strFleetItem = fleetItemArr[i];
                        int intDefaultTextIndex = strFleetItem.indexOf("（預設值）");
                        if (intDefaultTextIndex > -1) {
                            intDefaultItemPosition = i;
                            try {
                                strFleetItem = strFleetItem.substring(0, intDefaultTextIndex);
                            } catch (Exception ex) {
                            }
                        }
                        if (strFleetItem.equalsIgnoreCase(strNowSelectFleet)) {
                            intFindPosition = i;
                            break;
                        }
                    }//for (int i = 0; i < fleetItemArr.length; i++)

                    if (itemArray != null) {
                        final String finalButtonTitle = buttonTitle;
                        String showTitle = titleShowText;
                        String cancelText = getResources().getString(R.string.Cancel);
                        MyDialog.ShowItemListAlertDialog_Customized_Use_ArrayAdapter(ChoiceCallActivity.this, true, showTitle, "", cancelText, "", itemArray, intDefaultItemPosition, intFindPosition, null, new MyDialog.MyDialogInterface.OnMyItemClickListener() {
                            @Override
                            public void onItemClick(MyDialogInfo myDialogInfo, AdapterView parent, View view, int position, long id) {
                                // A position outside the array yields an empty fleet name;
                                // otherwise everything from the default marker on is cut before
                                // the text is shown and later dispatched.
                                String strFleet = "";
                                if (fleetItemArr != null) {
                                    if (fleetItemArr.length > position) {
                                        strFleet = fleetItemArr[position];
                                        int intDefaultTextIndex = strFleet.indexOf("（預設值）");
                                        if (intDefaultTextIndex > -1) {
                                            try {
                                                strFleet = strFleet.substring(0, intDefaultTextIndex);
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                }
                                LogMsg.Log("『進階叫車頁面』" + finalButtonTitle + "，選擇的內容為：" + strFleet, LogMsg.LogType.Button);
                                tvSelectFleet.setText(strFleet);
                                String toastShowText = finalButtonTitle + "：" + strFleet;
                                int slength = toastShowText.length();
                            }
                        });
                    }//if (itemArray != null)
                }//public void onClick(View v)
            });

            //Things about Service
            llService = (LinearLayout) findViewById(R.id.llService);
            tvSelectService = (TextView) findViewById(R.id.tvSelectService);
            btnSelectService = (Button) findViewById(R.id.btnSelectService);//選擇服務項目
            viewlineService = (View) findViewById(R.id.viewlineService);
            // Each service gets a fresh ServiceItemObj, checked when its name appears among the
            // ";"-separated names currently shown. The check state is rebuilt from the text on
            // every open, so toggles made before Cancel are discarded.
            btnSelectService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String showTitle = "請選擇服務項目";
                    String buttonTitle = getString(R.string.choice_call_CallService);
                    LogMsg.Log("『進階叫車頁面』" + buttonTitle + "【設定】按鈕按下", LogMsg.LogType.Button);

                    boolean blnLoad;
                    final List<ServiceItemObj> serviceItemList = new ArrayList<>();
                    for (String temp : (List<String>) listService) {
                        blnLoad = false;
                        String[] strArray = tvSelectService.getText().toString().split(";");
                        for (String _temp : strArray) {
                            if (temp.equals(_temp)) {
                                blnLoad = true;
                                break;
                            }
                        }
                        ServiceItemObj serviceItemObj = new ServiceItemObj(temp);
                        serviceItemObj.set_IsChecked(blnLoad);

                        serviceItemList.add(serviceItemObj);
                    }

                    final String finalButtonTitle = buttonTitle;
                    String okText = getString(R.string.ConfirmOK);
                    String cancelText = getString(R.string.Cancel);
                    // On OK the checked names are joined with ";" and the trailing separator
                    // removed; for example, checking X and Z gives "X;Z", and checking nothing
                    // shows an empty string. Cancel leaves the text as it was.
                    MyDialog.ShowServiceItemCheckListAlertDialog_Customized(ChoiceCallActivity.this, showTitle, true, okText, cancelText, "", serviceItemList, -1, -1, new MyDialog.MyDialogInterface.OnMyClickListener() {
                        @Override
                        public void onClick(MyDialogInfo myDialogInfo, int which) {
                            switch (which) {
                                case Dialog.BUTTON_POSITIVE:
                                    String strAdd = "";
                                    for (ServiceItemObj obj : serviceItemList) {
                                        if (obj.get_IsChecked()){
                                            strAdd += obj.getService() + ";";
                                        }
                                    }
                                    if (strAdd.endsWith(";")){
                                        strAdd = strAdd.substring(0, strAdd.length()-1);
                                    }
                                    LogMsg.Log("『進階叫車頁面』" + finalButtonTitle + "，選擇的內容為：" + strAdd, LogMsg.LogType.Button);
                                    tvSelectService.setText(strAdd);
                                    break;
                                case Dialog.BUTTON_NEGATIVE:
                                    break;
                            }
                        }
                    }, new MyDialog.MyDialogInterface.OnMyItemClickListener() {
                        @Override
                        public void onItemClick(MyDialogInfo myDialogInfo, AdapterView parent, View view, int position, long id) {
                            // Relies on each row's tag being a ServiceItemViewHolder and its
                            // CheckBox tag being that row's ServiceItemObj. The object's flag, not
                            // the CheckBox, is what the OK handler reads, so both are flipped
                            // together.
                            ServiceItemViewHolder serviceItemViewHolder = (ServiceItemViewHolder) view.getTag();
                            CheckBox checkBox = serviceItemViewHolder.getCheckBox();
                            ServiceItemObj serviceObj = (ServiceItemObj) checkBox.getTag();
                            boolean isChk = !serviceObj.get_IsChecked();
                            checkBox.setChecked(isChk);
                            serviceObj.set_IsChecked(isChk);
                        }
                    });
                }
            });

            //Things about CallCarType
            llCallCarType = (LinearLayout) findViewById(R.id.llCallCarType);
            btnCarType01 = (Button) findViewById(R.id.btnCarType01);
            btnCarType02 = (Button) findViewById(R.id.btnCarType02);
            btnCarType03 = (Button) findViewById(R.id.btnCarType03);
            //取得顯示與叫車的字串
            String viewTxt = Config.get_ViewTxt().trim();
            String callTxt = Config.get_CallTxt().trim();
            if (viewTxt.length() > 0) {
                strViewArray = viewTxt.split(",", -1);
            } else {
                strViewArray = new String[0];
            }
            if (callTxt.length() > 0) {
                strCallArray = callTxt.split(",", -1);
            } else {
                strCallArray = new String[0];
            }
            // All three buttons are hidden first, so only those that receive a label below become
            // visible and enter listAllCarTypeBTN.
            btnCarType01.setTextColor(Color.BLACK);
            btnCarType02.setTextColor(Color.BLACK);
            btnCarType03.setTextColor(Color.BLACK);
            btnCarType01.setVisibility(View.GONE);
            btnCarType02.setVisibility(View.GONE);
            btnCarType03.setVisibility(View.GONE);
            listAllCarTypeBTN = new ArrayList();
            // The row appears only for one to three labels with an equal number of codes, and the
            // first button starts selected. For example, labels "A,B" with codes "a,b" show two
            // buttons with A disabled, so "a" is sent unless B is pressed.
            if (strViewArray.length > 0 && strViewArray.length <= 3 && strViewArray.length == strCallArray.length) {
                for (int i = 0; i < strViewArray.length; i++) {
                    if (i == 0) {
                        listAllCarTypeBTN.add(btnCarType01);
                        btnCarType01.setText(strViewArray[i]);
                        btnCarType01.setVisibility(View.VISIBLE);
                        btnCarType01.setOnClickListener(CallCarType_BTN_OnClickListener);
                    } else if (i == 1) {
                        listAllCarTypeBTN.add(btnCarType02);
                        btnCarType02.setText(strViewArray[i]);
                        btnCarType02.setVisibility(View.VISIBLE);
                        btnCarType02.setOnClickListener(CallCarType_BTN_OnClickListener);
                    } else if (i == 2) {
                        listAllCarTypeBTN.add(btnCarType03);
                        btnCarType03.setText(strViewArray[i]);
                        btnCarType03.setVisibility(View.VISIBLE);
                        btnCarType03.setOnClickListener(CallCarType_BTN_OnClickListener);
                    }
                }//for(int i = 0; i < strViewArray.length; i++)
                llCallCarType.setVisibility(View.VISIBLE);
                Button btnFirst = (Button) listAllCarTypeBTN.get(0);
                btnFirst.setEnabled(false);
            } else {
                llCallCarType.setVisibility(View.GONE);
            }

            btnConfirmCallCar = (Button) findViewById(R.id.btnConfirmCallCar);
            btnConfirmCallCar.setOnClickListener(onClickListener_CallCar_Or_Cancel);

            btnCancel = (Button) findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(onClickListener_CallCar_Or_Cancel);

            //開始進行頁面資料載入
            //車隊
            if (listFleet.size() > 1) {
                llFleet.setVisibility(View.VISIBLE);
            } else {
                llFleet.setVisibility(View.GONE);
                viewlineNeedCars.setVisibility(View.GONE);
            }

            //服務項目
            if (listService.size() > 1) {
                llService.setVisibility(View.VISIBLE);
            } else {
                llService.setVisibility(View.GONE);
                viewlineFleet.setVisibility(View.GONE);
            }

            //初始值設定
            if (listFleet.size() >= 1) {
                String strFirstFleet = (String) listFleet.get(0);
                int intFirstDefaultTextIndex = strFirstFleet.indexOf("（預設值）");
                if (intFirstDefaultTextIndex > -1) {
                    strFirstFleet = strFirstFleet.substring(0, intFirstDefaultTextIndex);
                }
                tvSelectFleet.setText(strFirstFleet);
            }
            if (listService.size() >= 1) {
                tvSelectService.setText((String) listService.get(0));
            } else {
                int SerItem_size = listService.size();
            }
            tvSelectService.setSelected(true);

            //是否只有一車
            if (Config.get_IsOnlyOneCar()) {
                //隱藏需要車數設定與分隔線
                llNeedCars.setVisibility(View.GONE);
                viewlineNeedCars.setVisibility(View.GONE);
            }

            //設定召車訊息
            SetCallMsgTXT();

        }//if (bundle != null)
        else {
            // Reached only when the intent has no extras.
            CloseChoiceCallActivity();
        }
    }

    /**
     * Prefixes the activity title with a full-width space and either shows it with the logo or
     * hides the action bar, depending on _IsShowTitle. Any exception is logged and the page
     * carries on without changes to the bar.
     */
    public void Set_Page_ShowTitle() {
        String showTitle = "　" + this.getTitle();
        try {
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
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

    /**
     * Rebuilt after every trip or car-count change. Example: immediate call, visible trip row,
     * short trip, no Type5 message, no customer phone, portrait, strCarnum "一輛" gives
     * "準備派車，\n需要『一輛』車?".
     */
    private void SetCallMsgTXT() {
        String strText = "準備";
        boolean isNeedBreakLine = false;

        //顯示派車模式，Type5的顯示訊息
        if (_Type5CallMsg.isEmpty() && _IsReservationCase){
            strText += "預約";
            isNeedBreakLine = true;
        }

        // && binds tighter than ||, so this is "trip row visible, or a long reservation". A long
        // reservation with the row hidden still shows 「長途」, while a short trip adds no word but
        // still asks for the break.
        if ((llTrip.getVisibility() == View.VISIBLE) || (!_IsShortTripCase) && _IsReservationCase) {
            if (_IsShortTripCase){
                isNeedBreakLine = true;
            }else{
                strText += "「長途」";
                isNeedBreakLine = true;
            }
        }

        strText += "派車";

        if (!_Type5CallMsg.isEmpty()) {
            strText += "（" + _Type5CallMsg + "）";
        }

        strText += "，";

        // The line break after the comma is added only in portrait, and only when a reservation or
        // trip-length detail was shown.
        if ((Config.get_IsAPPStartScreenPortrait()) && isNeedBreakLine) {
            strText += "\n";
        }//if (Config.get_IsAPPStartScreenPortrait() && isNeedBreakLine)

        //顯示客戶電話
        if (_CustomerPhone.length() > 0) {
            strText += "以" + _CustomerPhone + "號碼叫車，";
        }//if (_CustomerPhone.length() > 0)

        strText += "需要『" + strCarnum + "』車?";

        //處理預約時間字串，預約召車
        if (_IsReservationCase && (!_ShowReservationTime.isEmpty())) {
            strText += "\n預約時間:" + _ShowReservationTime;
        }//if (_IsReservationCase && (!_ShowReservationTime.isEmpty()))

        txtCallMsg.setText(strText);
    }//private void SetCallMsgTXT()

    /**
     * Looks up the customize, pickup, destination and fare views, then decides which rows to show
     * and wires their buttons. One listener serves the three edit buttons and tells them apart by
     * view id, both when opening the picker and when the choice comes back.
     */
    private void ProcView_Customize_Departure_Destination_EstimateFare() {
        //Things about Customize
        llCustomize = (LinearLayout) findViewById(R.id.llCustomize);
        tvCustomize = (TextView) findViewById(R.id.tvCustomize);
        btnEditCustomize = (Button) findViewById(R.id.btnEditCustomize);//編輯客製化項目按鈕
        viewlineCustomize = (View) findViewById(R.id.viewlineCustomize);

        //Things about Departure、Destination、Estimate Fare
        llDeparture = (LinearLayout) findViewById(R.id.llDeparture);
        tvDeparture = (TextView) findViewById(R.id.tvDeparture);
        btnEditDeparture = (Button) findViewById(R.id.btnEditDeparture);//編輯上車地點按鈕
        viewlineDeparture = (View) findViewById(R.id.viewlineDeparture);

        llDestination = (LinearLayout) findViewById(R.id.llDestination);
        tvDestination = (TextView) findViewById(R.id.tvDestination);
        btnEditDestination = (Button) findViewById(R.id.btnEditDestination);//編輯目的地按鈕
        btnSpeechDestination = (Button) findViewById(R.id.btnSpeechDestination);//語音辨識目的地按鈕
        btnModifyDestination = (Button) findViewById(R.id.btnModifyDestination);//修改目的地按鈕
        viewlineDestination = (View) findViewById(R.id.viewlineDestination);

        tvForReferenceOnly = (TextView) findViewById(R.id.tvForReferenceOnly);
        llEstimateFare = (LinearLayout) findViewById(R.id.llEstimateFare);
        tvEstimateFare = (TextView) findViewById(R.id.tvEstimateFare);
        tvEstimateDistance = (TextView) findViewById(R.id.tvEstimateDistance);
        btnGetEstimateFare = (Button) findViewById(R.id.btnGetEstimateFare);//取得預估車資按鈕
        btnClearEstimateFare = (Button) findViewById(R.id.btnClearEstimateFare);//清除預估車資按鈕
        viewlineEstimateFare = (View) findViewById(R.id.viewlineEstimateFare);

        // Snapshots of the lists as they stand when this runs, including the inserted empty
        // entries; both the pickers and their selection callbacks index into these arrays.
        final String[] customizeItemArr = (String[]) listCustomize.toArray(new String[listCustomize.size()]);
        final String[] departureItemArr = (String[]) listDeparture.toArray(new String[listDeparture.size()]);
        final String[] destinationItemArr = (String[]) listDestination.toArray(new String[listDestination.size()]);
        View.OnClickListener changeOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String titleShowText = "";
                String[] itemArray = null;
                // Position 0 is the fallback default when no entry carries the marker, and -1
                // means the current text matched none of the entries.
                int intDefaultItemPosition = 0;//預設選取項目的索引值，沒有預設選取就設定為 0
                int intFindPosition = -1;
                String buttonTitle = "";

                final int buttonID = v.getId();
                // Each case does the same thing for its own list: set the titles, use that list's
                // array, and scan for the marked default and for the entry equal to the current
                // text (ignoring case), stopping at the first match.
                switch (buttonID) {
                    case R.id.btnEditCustomize: {
                        buttonTitle = getString(R.string.choice_call_Customize);
                        String strNowCustomize = String.valueOf(tvCustomize.getText());
                        titleShowText = "請選擇客製化項目";//(中)請選擇客製化項目;(英)Please select Customize Item
                        if (customizeItemArr != null) {
                            itemArray = customizeItemArr;
                            for (int i = 0; i < customizeItemArr.length; i++) {
                                String strCustomizeItem = customizeItemArr[i];
                                int intDefaultTextIndex = strCustomizeItem.indexOf("（預設值）");
                                if (intDefaultTextIndex > -1) {
                                    intDefaultItemPosition = i;
                                    try {
                                        strCustomizeItem = strCustomizeItem.substring(0, intDefaultTextIndex);
                                    } catch (Exception ex) {
                                    }
                                }
                                if (strCustomizeItem.equalsIgnoreCase(strNowCustomize)) {
                                    intFindPosition = i;
                                    break;
                                }
                            }//for (int i = 0; i < customizeItemArr.length; i++)
                        }//if (customizeItemArr != null)
                    }//case R.id.btnEditCustomize
                    break;

                    case R.id.btnEditDeparture: {
                        buttonTitle = getString(R.string.choice_call_Departure);
                        String strNowDeparture = String.valueOf(tvDeparture.getText());
                        titleShowText = "請選擇上車地點";
                        if (departureItemArr != null) {
                            itemArray = departureItemArr;
                            for (int i = 0; i < departureItemArr.length; i++) {
                                String strDeparture = departureItemArr[i];
                                int intDefaultTextIndex = strDeparture.indexOf("（預設值）");
                                if (intDefaultTextIndex > -1) {
                                    intDefaultItemPosition = i;
                                    try {
                                        strDeparture = strDeparture.substring(0, intDefaultTextIndex);
                                    } catch (Exception ex) {
                                    }
                                }
                                if (strDeparture.equalsIgnoreCase(strNowDeparture)) {
                                    intFindPosition = i;
                                    break;
                                }
                            }//for (int i = 0; i < departureItemArr.length; i++)
                        }//if (departureItemArr != null)
                    }//case R.id.btnEditDeparture
                    break;

                    case R.id.btnEditDestination: {
                        buttonTitle = getString(R.string.choice_call_Destination);
                        String strNowDestination = String.valueOf(tvDestination.getText());
                        titleShowText = "請選擇目的地";
                        if (destinationItemArr != null) {
                            itemArray = destinationItemArr;
                            for (int i = 0; i < destinationItemArr.length; i++) {
                                String strDestinationItem = destinationItemArr[i];
                                int intDefaultTextIndex = strDestinationItem.indexOf("（預設值）");
                                if (intDefaultTextIndex > -1) {
                                    intDefaultItemPosition = i;
                                    try {
                                        strDestinationItem = strDestinationItem.substring(0, intDefaultTextIndex);
                                    } catch (Exception ex) {
                                    }
                                }
                                if (strDestinationItem.equalsIgnoreCase(strNowDestination)) {
                                    intFindPosition = i;
                                    break;
                                }
                            }//for (int i = 0; i < destinationItemArr.length; i++)
                        }//if (destinationItemArr != null)
                    }//case R.id.btnEditDestination
                    break;
                }//switch (buttonID)

                LogMsg.Log("『進階叫車頁面』" + buttonTitle + "【設定】按鈕按下", LogMsg.LogType.Button);

                // itemArray stays null only when the id matches none of the three cases; then a
                // toast says there is nothing to choose.
                if (itemArray != null) {
                    final String finalButtonTitle = buttonTitle;
                    String showTitle = titleShowText;
                    String cancelText = getResources().getString(R.string.Cancel);
                    // buttonID is captured as final so the selection callback writes back to the
                    // same list the picker was opened for.
                    MyDialog.ShowItemListAlertDialog_Customized_Use_ArrayAdapter(ChoiceCallActivity.this, true, showTitle, "", cancelText, "", itemArray, intDefaultItemPosition, intFindPosition, null, new MyDialog.MyDialogInterface.OnMyItemClickListener() {
                        @Override
                        public void onItemClick(MyDialogInfo myDialogInfo, AdapterView parent, View view, int position, long id) {
                            String toastShowText = "";

                            switch (buttonID) {
                                // An empty customize choice unlocks and shows the fleet, service,
                                // pickup and destination controls again. Speech is re-enabled only
                                // when a recognizer exists, and the modify button follows its
                                // flag. A non-empty choice locks and hides them, since a customize
                                // dispatch sends only the index.
                                case R.id.btnEditCustomize: {//客製化項目選項改變
                                    String strCustomizeItem = "";
                                    if (customizeItemArr != null) {
                                        if (customizeItemArr.length > position) {
                                            strCustomizeItem = customizeItemArr[position];
                                            int intDefaultTextIndex = strCustomizeItem.indexOf("（預設值）");
                                            if (intDefaultTextIndex > -1) {
                                                try {
                                                    strCustomizeItem = strCustomizeItem.substring(0, intDefaultTextIndex);
                                                } catch (Exception ex) {
                                                }
                                            }
                                        }
                                    }
                                    LogMsg.Log("『進階叫車頁面』" + finalButtonTitle + "，選擇的內容為：" + strCustomizeItem, LogMsg.LogType.Button);
                                    if (strCustomizeItem.isEmpty()) {
                                        btnEditDeparture.setEnabled(true);
                                        btnEditDestination.setEnabled(true);
                                        if (_IsCanUseSpeechRecognition) {
                                            btnSpeechDestination.setEnabled(true);
                                        }
                                        if (_Is_Allow_Use_ModifyDestination_Button) {
                                            btnModifyDestination.setEnabled(true);
                                        } else {
                                            btnModifyDestination.setEnabled(false);
                                        }
                                        btnSelectFleet.setEnabled(true);
                                        btnSelectService.setEnabled(true);
                                        tvDeparture.setEnabled(true);
                                        tvDestination.setEnabled(true);
                                        tvSelectFleet.setEnabled(true);
                                        tvSelectService.setEnabled(true);
                                        tvDeparture.setVisibility(View.VISIBLE);
                                        tvDestination.setVisibility(View.VISIBLE);
                                        tvSelectFleet.setVisibility(View.VISIBLE);
                                        tvSelectService.setVisibility(View.VISIBLE);

                                    } else {
                                        //鎖住這些控制項，不可動作
                                        btnEditDeparture.setEnabled(false);
                                        btnEditDestination.setEnabled(false);
                                        btnSpeechDestination.setEnabled(false);
                                        btnModifyDestination.setEnabled(false);
                                        btnSelectFleet.setEnabled(false);
                                        btnSelectService.setEnabled(false);
                                        tvDeparture.setEnabled(false);
                                        tvDestination.setEnabled(false);
                                        tvSelectFleet.setEnabled(false);
                                        tvSelectService.setEnabled(false);
                                        tvDeparture.setVisibility(View.GONE);
                                        tvDestination.setVisibility(View.GONE);
                                        tvSelectFleet.setVisibility(View.GONE);
                                        tvSelectService.setVisibility(View.GONE);
                                    }//if (strCustomizeItem.isEmpty())

                                    // The raw picker position is stored as the tag; the confirm
                                    // listener subtracts one to account for the empty first entry.
                                    tvCustomize.setText(strCustomizeItem);
                                    tvCustomize.setTag(Integer.valueOf(position));
                                    toastShowText = finalButtonTitle + "：\n" + strCustomizeItem;
                                }//case R.id.btnEditCustomize
                                break;

                                case R.id.btnEditDeparture: {//上車地點選項改變
                                    String item_Departure = "";
                                    if (departureItemArr != null) {
                                        if (departureItemArr.length > position) {
                                            item_Departure = departureItemArr[position];

                                            int intDefaultTextIndex = item_Departure.indexOf("（預設值）");
                                            if (intDefaultTextIndex > -1) {
                                                try {
                                                    item_Departure = item_Departure.substring(0, intDefaultTextIndex);
                                                } catch (Exception ex) {
                                                }
                                            }
                                        }
                                    }
                                    LogMsg.Log("『進階叫車頁面』" + finalButtonTitle + "，選擇的內容為：" + item_Departure, LogMsg.LogType.Button);
                                    // Show_Departure shows the new text and clears any fare
                                    // estimate when the pickup actually changed.
                                    Show_Departure(item_Departure);

                                    toastShowText = finalButtonTitle + "：" + item_Departure;
                                }//case R.id.btnEditDeparture
                                break;

                                case R.id.btnEditDestination: {//目的地選項改變
                                    String item_Destination = "";
                                    if (destinationItemArr != null) {
                                        if (destinationItemArr.length > position) {
                                            item_Destination = destinationItemArr[position];

                                            int intDefaultTextIndex = item_Destination.indexOf("（預設值）");
                                            if (intDefaultTextIndex > -1) {
                                                try {
                                                    item_Destination = item_Destination.substring(0, intDefaultTextIndex);
                                                } catch (Exception ex) {
                                                }
                                            }
                                        }
                                    }
                                    LogMsg.Log("『進階叫車頁面』" + finalButtonTitle + "，選擇的內容為：" + item_Destination, LogMsg.LogType.Button);

                                    //判斷是否允許使用修改目的地按鈕，true = 可以用，false = 不可以用
                                    if (item_Destination.length() > 0) {
                                        _Is_Allow_Use_ModifyDestination_Button = false;
                                    } else {
                                        _Is_Allow_Use_ModifyDestination_Button = true;
                                    }

                                    Show_Destination(item_Destination);
                                    toastShowText = finalButtonTitle + "：" + item_Destination;
                                }//case R.id.btnEditDestination
                                break;
                            }//switch (buttonID)
                            int slength = toastShowText.length();
                        }//public void onItemClick(MyDialogInfo myDialogInfo, AdapterView parent, View view, int position, long id)
                    });
                }//if (itemArray != null)
                else {
                    ClsUtility.MainForm_ShowToast_SHORT("沒有可選擇的項目！");
                }
            }//public void onClick(View v)
        };//View.OnClickListener changeOnClickListener

        // The customize row exists only when Ability starts with "9" and the Config customize list
        // had items; otherwise the row and its separator are hidden and tvCustomize stays empty,
        // so the customize dispatch branch is never taken.
        if (Config.Ability.startsWith("9")) {
            //只有這個增值功能，在指定 Ability 的基礎上，有客製化項目 Item
            //才會顯示客製化項目
            if (listCustomize.size() >= 1) {
                //有設定客製化項目選項，顯示客製化項目
                btnEditCustomize.setOnClickListener(changeOnClickListener);

            } else {
                //沒有設定客製化項目選項，隱藏客製化項目
                llCustomize.setVisibility(View.GONE);
                viewlineCustomize.setVisibility(View.GONE);
            }
        } else {
            //隱藏客製化項目
            llCustomize.setVisibility(View.GONE);
            viewlineCustomize.setVisibility(View.GONE);
        }

        // The first pickup entry is shown from the start. Here replace removes only the marker
        // text itself, whereas the picker callbacks cut everything from the marker onward.
        if (listDeparture.size() >= 1) {
            String item_0_Departure = ((String) listDeparture.get(0)).replace("（預設值）", "").trim();
            Show_Departure(item_0_Departure);

            btnEditDeparture.setOnClickListener(changeOnClickListener);

        } else {
            llDeparture.setVisibility(View.GONE);
            viewlineDeparture.setVisibility(View.GONE);

        }//if (listDeparture.size() >= 1)

        // No destination is preselected; with no preset list the edit button is merely disabled,
        // and the whole row is hidden only when speech input is also unavailable.
        if (listDestination.size() >= 1) {
            btnEditDestination.setOnClickListener(changeOnClickListener);

        } else {
            btnEditDestination.setEnabled(false);
        }//if (listDestination.size() >= 1)

        if ((listDestination.size() == 0) && (!_IsCanUseSpeechRecognition)) {
            //沒有設定目的地選項，也無法使用語音辨識，隱藏目的地
            llDestination.setVisibility(View.GONE);
            viewlineDestination.setVisibility(View.GONE);
        }

        //是否可使用語音辨識來輸入目的地?
        if (_IsCanUseSpeechRecognition) {
            btnSpeechDestination.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogMsg.Log("『進階叫車頁面』目的地【" + btnSpeechDestination.getText() + "】按鈕按下", LogMsg.LogType.Button);

                    Open_RecognizerIntent_ACTION_RECOGNIZE_SPEECH();
                }
            });
        } else {
            //不能使用語音辨識，停用語音辨識按鈕
            btnSpeechDestination.setEnabled(false);
        }

        // Opens an input dialog prefilled with the current destination. OK accepts only non-empty
        // text and closes the dialog itself only then, so an empty entry shows a toast and keeps
        // the dialog open. The neutral button clears the destination. The modify flag is not
        // changed here.
        btnModifyDestination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogMsg.Log("『進階叫車頁面』目的地【" + btnModifyDestination.getText() + "】按鈕按下", LogMsg.LogType.Button);

                String destination = String.valueOf(tvDestination.getText()).trim();
                String defaultInputValue = destination;
                String inputHint = "請輸入新的目的地";
                String showInputTitle = "";
                showInputTitle += "原目的地：\n";
                showInputTitle += destination + "\n";
                showInputTitle += "\n";
                showInputTitle += "輸入新的目的地：";

                MyDialog.ShowInputAndGetValue(ChoiceCallActivity.this, R.string.main_Setup, R.string.ConfirmOK, R.string.Cancel, R.string.Clear, true, showInputTitle, inputHint, defaultInputValue, 25, new MyDialog.MyDialogInterface.OnMyClickListener() {
                    @Override
                    public void onClick(MyDialogInfo myDialogInfo, int which) {
                        switch (which) {
                            case Dialog.BUTTON_POSITIVE: {
                                boolean isInputOK = false;

                                String input_Destination = myDialogInfo.GetInputValue();
                                if (input_Destination.length() > 0) {
                                    isInputOK = true;
                                    Show_Destination(input_Destination);
                                }

                                if (isInputOK) {
                                    myDialogInfo.CloseAlertDialog();
                                } else {
                                    ClsUtility.MainForm_ShowToast_Large_Color_SHORT(getResources().getString(R.string.dialog_input_Error_Destination), true, Gravity.BOTTOM, 0, 200);
                                }//if 
                            }
                            break;

                            case Dialog.BUTTON_NEUTRAL: {
                                Show_Destination("");
                            }
                            break;
                        }//switch (which)
                    }//public void onClick(MyDialogInfo myDialogInfo, int which)
                });//MyDialog.ShowInputAndGetValue
            }
        });

        //是否顯示僅供參考的預估車資欄位?
        if (Config.get_IsShow_EstimateFare_Area()) {
            tvForReferenceOnly.setVisibility(View.VISIBLE);
            llEstimateFare.setVisibility(View.VISIBLE);
            viewlineEstimateFare.setVisibility(View.VISIBLE);

            btnGetEstimateFare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogMsg.Log("『進階叫車頁面』預估車資【" + btnGetEstimateFare.getText() + "】按鈕按下", LogMsg.LogType.Button);

                    String departure = String.valueOf(tvDeparture.getText()).trim();
                    String destination = String.valueOf(tvDestination.getText()).trim();
                    String errorMsg = "";
                    // Only a destination is required; an empty pickup is still sent. The progress
                    // dialog opens before the request so a fast reply through MyHandler always
                    // finds it to close.
                    if (destination.length() > 0) {
                        Open_GetEstimateFare_ProgressDialog();
                        SendCMD.GetEstimateFare(departure, destination);
                    } else {
                        errorMsg = "需要「目的地」\n才能計算車資。";
                    }
                    if (errorMsg.length() > 0) {
                        MyDialog.Show_OK(ChoiceCallActivity.this, R.string.Warning, errorMsg, false, false, true, R.string.ConfirmOK);
                    }

                }//public void onClick(View v)
            });

            //清除資料按鈕事件
            btnClearEstimateFare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogMsg.Log("『進階叫車頁面』預估車資【" + btnClearEstimateFare.getText() + "】按鈕按下", LogMsg.LogType.Button);

                    Clear_EstimateFare_EstimateDistance();
                }
            });

        } else {
            tvForReferenceOnly.setVisibility(View.GONE);
            llEstimateFare.setVisibility(View.GONE);
            viewlineEstimateFare.setVisibility(View.GONE);
        }
    }

    //宣告接收「語音辨識」Activity 結果的事件程序
    private void Register_RecognizerIntent_ACTION_RECOGNIZE_SPEECH_ActivityResult() {
        // The null guard makes registration happen at most once per activity instance.
        if (_Launcher_RECOGNIZE_SPEECH == null) {
            _Launcher_RECOGNIZE_SPEECH = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            LogMsg.LogDebug("開啟後已離開【Google 語音辨識功能】聆聽的頁面！");

                            // Only RESULT_OK with a non-null, non-empty EXTRA_RESULTS list is
                            // used. A single result is applied directly, and several open a
                            // picker. Either way the modify button is allowed afterwards, so the
                            // recognized text can be corrected.
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                Intent intent = result.getData();
                                if (intent != null) {
                                    //接收語音辨識結果
                                    ArrayList<String> speechResultsList = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                                    String[] itemArray = null;
                                    int intItemSize = 0;

                                    if (speechResultsList != null) {
                                        intItemSize = speechResultsList.size();
                                        if (intItemSize > 0) {
                                            itemArray = speechResultsList.toArray(new String[speechResultsList.size()]);
                                        }
                                    }

                                    if (itemArray != null && intItemSize > 0) {
                                        final String finalButtonTitle = getString(R.string.choice_call_SpeechDestination);
                                        if (intItemSize == 1) {
                                            String strAddress_Google_STT_OneItem = itemArray[0];
                                            LogMsg.Log("『進階叫車頁面』目的地【" + finalButtonTitle + "】按鈕按下，Google語音辨識的內容為：" + strAddress_Google_STT_OneItem, LogMsg.LogType.Button);

                                            _Is_Allow_Use_ModifyDestination_Button = true;
                                            Show_Destination(strAddress_Google_STT_OneItem);

                                        } else {
                                            String showTitle = "請選擇語音辨識內容";
                                            String cancelText = getResources().getString(R.string.Cancel);
                                            int intDefaultItemPosition = 0;//预设选取项目的索引值，沒有預設選取就設定為 0
                                            int intFindPosition = -1;

                                            final String[] google_STT_ItemArr = itemArray;

                                            MyDialog.ShowItemListAlertDialog_Customized_Use_ArrayAdapter(ChoiceCallActivity.this, true, showTitle, "", cancelText, "", itemArray, intDefaultItemPosition, intFindPosition, null, new MyDialog.MyDialogInterface.OnMyItemClickListener() {
                                                @Override
                                                public void onItemClick(MyDialogInfo myDialogInfo, AdapterView parent, View view, int position, long id) {
                                                    String strAddress_Google_STT_SelectItem = "";

                                                    if (google_STT_ItemArr != null) {
                                                        if (google_STT_ItemArr.length > position) {
                                                            strAddress_Google_STT_SelectItem = google_STT_ItemArr[position];

                                                            // Recognition results go through the same
                                                            // default-marker stripping as the preset lists
                                                            // before being shown.
                                                            int intDefaultTextIndex = strAddress_Google_STT_SelectItem.indexOf("（預設值）");
                                                            if (intDefaultTextIndex > -1) {
                                                                try {
                                                                    strAddress_Google_STT_SelectItem = strAddress_Google_STT_SelectItem.substring(0, intDefaultTextIndex);
                                                                } catch (Exception ex) {
                                                                }
                                                            }
                                                        }
                                                    }

                                                    LogMsg.Log("『進階叫車頁面』目的地【" + finalButtonTitle + "】按鈕按下，Google語音辨識內容，選擇的項目為：" + strAddress_Google_STT_SelectItem, LogMsg.LogType.Button);

                                                    //允許使用修改目的地按鈕
                                                    _Is_Allow_Use_ModifyDestination_Button = true;
                                                    Show_Destination(strAddress_Google_STT_SelectItem);
                                                }//public void onItemClick(MyDialogInfo myDialogInfo, AdapterView parent, View view, int position, long id)
                                            });//MyDialog.ShowItemListAlertDialog_Customized_Use_ArrayAdapter
                                        }//if (intItemSize == 1) else 
                                    }//if (itemArray != null && intItemSize > 0)
                                }//if (intent != null)
                            }//if (result.getResultCode() == Activity.RESULT_OK)
                        }//public void onActivityResult(ActivityResult result)
                    });
        }//if (_Launcher_RECOGNIZE_SPEECH == null)
    }

    //呼叫開啟【Google 語音辨識功能】
    private void Open_RecognizerIntent_ACTION_RECOGNIZE_SPEECH() {
        //先做網路檢查，如果沒有開啟網路，語音辨識功能可能會無法執行！
        getBaseContext();
        // Speech recognition is launched only while the active network reports itself connected;
        // otherwise a toast asks the user to turn on networking and nothing is launched.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            //宣告要執行 Google 語音辨識
            try {
                // Asks for free-form recognition in Locale.TAIWAN, whose toString() is zh_TW, with
                // at most 5 alternatives, which the result callback shows as a picker when more
                // than one comes back.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                //LANGUAGE_MODEL_FREE_FORM：自由形式
                //LANGUAGE_MODEL_WEB_SEARCH：網路搜索
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                //設定辨識的語系
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.TAIWAN.toString());//繁體中文
                //要回應的最大結果數量
                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
                //詢問使用者希望他或她說什麼的訊息。使用【ACTION_RECOGNIZE_SPEECH】時會出現在語音識別器有效的提示。
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "請說 ...");
                // Launching throws ActivityNotFoundException when no recognizer can handle the
                // intent; it is caught and reported with a toast.
                if (_Launcher_RECOGNIZE_SPEECH != null) {
                    //會跳到新頁面
                    _Launcher_RECOGNIZE_SPEECH.launch(intent);
                }
            } catch (ActivityNotFoundException a) {
                Toast.makeText(ChoiceCallActivity.this, "找不到語音辨識 App !!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(ChoiceCallActivity.this, "【Google 語音辨識】\n需開啟網路功能！", Toast.LENGTH_SHORT).show();
        }
    }

    private void Show_Departure(String new_Departure) {
        //顯示上車地點文字
        String original_Departure = String.valueOf(tvDeparture.getText()).trim();
        tvDeparture.setText(new_Departure);

        if (!new_Departure.equalsIgnoreCase(original_Departure)) {
            //判斷選取的內容與原內容相同，就不做清除預估車資＆預估距離顯示動作
            Clear_EstimateFare_EstimateDistance();
        }
    }

    private void Show_Destination(String new_Destination) {
        //顯示目的地文字
        String original_Destination = String.valueOf(tvDestination.getText()).trim();
        tvDestination.setText(new_Destination);

        //是否允許使用修改目的地按鈕?
        if (_Is_Allow_Use_ModifyDestination_Button) {
            btnModifyDestination.setEnabled(true);
        } else {
            btnModifyDestination.setEnabled(false);
        }

        if (!new_Destination.equalsIgnoreCase(original_Destination)) {
            //判斷選取的內容與原內容相同，就不做清除預估車資＆預估距離顯示動作
            Clear_EstimateFare_EstimateDistance();
        }
    }

    /**
     * Empties both fare views. Any change of pickup or destination calls this, so a shown estimate
     * always belongs to the current pair of places.
     */
    private void Clear_EstimateFare_EstimateDistance() {
        //清除預估車資＆預估距離顯示
        tvEstimateFare.setText("");
        tvEstimateDistance.setText("");
    }

    //處理「取得預估車資」後，顯示結果
    public void Show_GetEstimateFare_Result(EstimateFareResult efr) {
        //關閉「取得預估車資」對話方塊
        Close_GetEstimateFare_ProgressDialog();

        // Called from MyHandler with what 1 after the progress dialog is closed. A null result
        // counts as a failure with an empty reason, which clears the fields and shows no warning.
        boolean isResultOK = false;//結果是否成功
        String reason = "";//失敗原因
        String fare = "";//費用(元)
        String distance = "";//距離(m)

        if (efr != null) {
            isResultOK = efr.get_IsResultOK();
            if (isResultOK) {
                fare = efr.get_Fare();
                distance = efr.get_Distance();

            } else {
                reason = efr.get_Reason();
            }
        }

        // If the user pressed Cancel on the progress dialog, a late result is only logged and the
        // fare fields are left untouched.
        if (!_Is_GetEstimateFare_ProgressDialog_Cancel_BTN) {
            if (isResultOK) {
                //顯示預估車資＆預估距離
                tvEstimateFare.setText(fare);
                tvEstimateDistance.setText(distance);

            } else {
                //清除預估車資＆預估距離顯示
                Clear_EstimateFare_EstimateDistance();

                // A failure shows a warning only when a reason was supplied; portrait gets one
                // extra blank line before the reason.
                if (reason.length() > 0) {
                    String errorMsg = "計算失敗！";//(中)計算失敗！;(英)Computing Fail!
                    if (Config.get_IsAPPStartScreenPortrait()) {
                        errorMsg += "\n";
                    }
                    errorMsg += "\n";
                    errorMsg += reason;

                    MyDialog.Show_OK(ChoiceCallActivity.this, R.string.Warning, errorMsg, false, false, true, R.string.ConfirmOK);
                }
            }
        } else {
            String cancelLogMsg = "因為使用者已按下【取消】按鈕，不繼續等待「計算預估車資」的結果，";
            cancelLogMsg += "所以此處收到「結果值：" + String.valueOf(isResultOK);
            if (isResultOK) {
                cancelLogMsg += "、預估車資：" + fare + "元";
                cancelLogMsg += "、距離(m)：" + distance;
            } else {
                cancelLogMsg += "、失敗原因：" + reason;
            }
            cancelLogMsg += "」後，不做任何動作！";

            LogMsg.Log(cancelLogMsg);
        }
    }

    //「計算預估車資」的忙碌視窗
    private static ProgressDialog _GetEstimateFare_ProgressDialog = null;

    //使用者是否已按下「取消」按鈕
    private static boolean _Is_GetEstimateFare_ProgressDialog_Cancel_BTN = false;

    /**
     * 開啟「計算預估車資」的忙碌視窗
     */
    public void Open_GetEstimateFare_ProgressDialog() {
        //初始化，還沒按下「取消」按鈕
        _Is_GetEstimateFare_ProgressDialog_Cancel_BTN = false;

        // The cancel flag is reset first, and any dialog still showing is dismissed before a new
        // one replaces it, so at most one fare dialog is visible.
        if (_GetEstimateFare_ProgressDialog != null) {
            if (_GetEstimateFare_ProgressDialog.isShowing()) {
                _GetEstimateFare_ProgressDialog.dismiss();
            }
        }

        // The dialog is bound to this activity but held in a static field shared by every
        // instance, which is why onDestroy dismisses it and sets the field to null.
        _GetEstimateFare_ProgressDialog = new ProgressDialog(ChoiceCallActivity.this);

        _GetEstimateFare_ProgressDialog.setTitle("計算預估車資");//(中)计算预估车资
        _GetEstimateFare_ProgressDialog.setMessage("處理中，請稍候...");//(中)处理中，请稍候...
        _GetEstimateFare_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // Outside touches are ignored and the key listener consumes every key, including Back, so
        // the dialog closes only through its Cancel button or through
        // Close_GetEstimateFare_ProgressDialog.
        _GetEstimateFare_ProgressDialog.setCanceledOnTouchOutside(false);
        _GetEstimateFare_ProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //return true說明這個按鍵事件被完全消耗了，不會再向上傳遞了
                return true;
            }
        });

        // Cancel does not withdraw the request; it sets the static flag that makes
        // Show_GetEstimateFare_Result ignore the reply, then dismisses the dialog.
        _GetEstimateFare_ProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //使用者已按下「取消」按鈕
                _Is_GetEstimateFare_ProgressDialog_Cancel_BTN = true;

                String cancelLogMsg = "使用者按下【取消】按鈕，不繼續等待「計算預估車資」的結果！";
                LogMsg.Log(cancelLogMsg);

                if (_GetEstimateFare_ProgressDialog != null) {
                    if (_GetEstimateFare_ProgressDialog.isShowing()) {
                        _GetEstimateFare_ProgressDialog.dismiss();
                    }
                }
            }
        });

        _GetEstimateFare_ProgressDialog.show();
    }

    /**
     * 關閉「計算預估車資」的忙碌視窗
     */
    public void Close_GetEstimateFare_ProgressDialog() {
        // Can be called with no dialog or an already dismissed one; it is used by the result
        // handler, by message 0 and by onDestroy.
        if (_GetEstimateFare_ProgressDialog != null) {
            if (_GetEstimateFare_ProgressDialog.isShowing()) {
                _GetEstimateFare_ProgressDialog.dismiss();
            }
        }
    }

    /**
     * Static so it holds no implicit outer reference; the activity is reached through a
     * WeakReference, and messages that arrive after the activity has been collected are dropped.
     */
    public static class MyHandler extends Handler {
        private final Object _LockObj = new Object();
        private final WeakReference _RefActivity;

        public MyHandler(ChoiceCallActivity activity) {
            _RefActivity = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages run on the handler's looper thread; the lock serializes handling within
            // this handler instance.
            ChoiceCallActivity choiceCallActivity = (ChoiceCallActivity) _RefActivity.get();
            if (choiceCallActivity != null) {
                synchronized (_LockObj) {
                    switch (msg.what) {
                        // Message 0 closes any fare progress dialog and then finishes the screen.
                        case 0: {
                            //關閉「取得預估車資」對話方塊
                            choiceCallActivity.Close_GetEstimateFare_ProgressDialog();
                            //關閉本畫面
                            choiceCallActivity.CloseChoiceCallActivity();
                        }
                        break;

                        // Message 1 must carry an EstimateFareResult in obj; a null or differently
                        // typed obj is ignored.
                        case 1: {
                            //顯示「取得預估車資」的結果
                            Object objEstimateFareResult = msg.obj;
                            if (objEstimateFareResult != null) {
                                if (objEstimateFareResult instanceof EstimateFareResult) {
                                    EstimateFareResult efr = (EstimateFareResult) objEstimateFareResult;
                                    choiceCallActivity.Show_GetEstimateFare_Result(efr);
                                }
                            }
                        }
                        break;
                    }
                }
            }//if (choiceCallActivity != null)
        }
    }

    /**
     * Marks the activity as closing and finishes it; this is the single close path used by the
     * buttons, the Back key, the handler and a missing bundle.
     */
    public void CloseChoiceCallActivity() {
        //宣告 Activity 準備關閉中
        this._IsActivityClosing = true;
        //關閉目前的 Activity
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen only on its first press, not on auto-repeat. Every key, Back or
        // not, returns true, so no key reaches the default Activity handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (event.getRepeatCount() == 0) {
                    CloseChoiceCallActivity();
                    return true;
                }
            }
            break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before the window goes away, and the static field is
        // cleared so it no longer keeps this finished activity reachable.
        Close_GetEstimateFare_ProgressDialog();
        _GetEstimateFare_ProgressDialog = null;
        super.onDestroy();
    }
}

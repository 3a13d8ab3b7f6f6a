/*
 * Shows the result of one car dispatch request, parsed from a '^'-delimited command passed in the
 * launching intent. It lets the user accept or reject up to three offered cars or, when no car was
 * found, widen the search or give up. onCreate turns the command into fields and shared Config
 * state, fills the car rows and wires the buttons. CompleteAndProcDispatchResult then either sends
 * a widened dispatch request or builds job records and one accept/reject reply, and
 * CloseDispatchResultActivity tears everything down. A static MyHandler, registered under the
 * dispatch ID, lets other code close the screen, hide the complete button or mark a car as given
 * up. Which cars are accepted is held only in the enabled state of each row's Accept/Cancel pair.
 */
package com.lanrovo.appmain;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrovo.appclass.DRTDR2DRLDriverInfo;
import com.lanrovo.appclass.DispatchInfo;
import com.lanrovo.appclass.MyMusicPlay;
import com.lanrovo.appjob.JobData;
import com.lanrovo.appjob.JobMonitor;
import com.lanrovo.appjob.JobRecord;
import com.lanrovo.appjob.JobWork;
import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.apputility.Config;
import com.lanrovo.apputility.SendCMD;
import com.lanrovo.myclass.CustomToastMsg;
import com.lanrovo.myutility.DisplayUtility;
import com.lanrovo.myutility.LogMsg;
import com.lanrovo.myutility.MyScreen;
import com.lanrovo.myutility.MyTTS;
import com.lanrovo.myutility.MyToast;
import com.lanrovo.myutility.TextUtility;
import com.lanrovo.myutility.TimeUtility;
import com.taxi.imeicaller.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DispatchResultActivity extends AppCompatActivity
{
    String[] _CMDInfoArray = new String[0];
    /**
     * Also copied into Config.IsActCmd_DR2, and decides which indexes hold the trip details and
     * the failure reason.
     */
    boolean _IsActCmd_DR2 = false; // 是否為 DR2 指令回覆的標記
    String _ClientOrderID = "";
    /**
     * Key under which this screen's handler is registered in ClsUtility, and the dispatch ID
     * written on every job record and reply; when empty, no registration is made or removed.
     */
    String _DispatchID = "";
    /**
     * Chooses both the arrival text shown for each car and the job status written for accepted
     * cars.
     */
    boolean _IsReservationOrder = false; // 是否為預約單
    /**
     * Made visible only for DR2 replies.
     */
    TextView txtDR2DispatchResultHint = null;
    TextView txtDispatchResult = null;
    TextView txtDispatchExtraMsg = null;
    /**
     * Each row's tag holds that car's call number, so DisableAcceptOrCancelBTN can find the row by
     * call number.
     */
    TextView txtDispatch1 = null;
    TextView txtDispatch2 = null;
    TextView txtDispatch3 = null;
    /**
     * Per-row decision pair: Accept disabled with Cancel enabled means accepted, and the reverse
     * means rejected; equal states leave the row undecided. CompleteAndProcDispatchResult reads
     * only the Accept side.
     */
    Button btnAccept1 = null;
    Button btnAccept2 = null;
    Button btnAccept3 = null;
    Button btnCancel1 = null;
    Button btnCancel2 = null;
    Button btnCancel3 = null;
    /**
     * Acts as Complete when cars were offered, and as search-more, relabeled with the next attempt
     * number, when none were.
     */
    Button btDispatchComplete = null;
    /**
     * Looked up only on the no-car path in onCreate.
     */
    Button btDispatchGiveup = null;
    /**
     * Whole car rows; rows 2 and 3 left INVISIBLE are treated as absent by
     * IsCanPressDispatchCompleteButton.
     */
    LinearLayout DispatchLinearlayout1 = null;
    LinearLayout DispatchLinearlayout2 = null;
    LinearLayout DispatchLinearlayout3 = null;
    /**
     * Accept/Cancel areas; DisableAcceptOrCancelBTN hides one when its driver gives up and counts
     * the ones still visible.
     */
    LinearLayout llDispatchBTNArea1 = null;
    LinearLayout llDispatchBTNArea2 = null;
    LinearLayout llDispatchBTNArea3 = null;

    /**
     * Set to null by CloseDispatchResultActivity after stopping playback, which is why every use
     * checks it for null.
     */
    MyMusicPlay _MyMusicPlay = null;

    /**
     * Only assigned here, so Set_Page_ShowTitle always takes the branch that hides the action bar.
     */
    private boolean _IsShowTitle = false;

    /**
     * Runs the whole setup in one pass: picks the layout, binds views, rebuilds the command array,
     * copies trip fields into Config, sets the result text and prompt, and fills up to three car
     * rows. It then either auto-accepts, starts the no-car timers, or closes at once when no
     * command data came in. With auto-accept on and cars offered, the activity is finished before
     * onCreate returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        int intRequestedOrientation = DisplayUtility.GetRequestedOrientation();
        setRequestedOrientation(intRequestedOrientation); // 設定螢幕方向

        // Both layouts must declare every view ID looked up below, because the findViewById
        // results are used without null checks.
        if (Config.get_IsAPPStartScreenPortrait()) // 依直、橫螢幕選擇不同的版面
        {
            setContentView(R.layout.activity_dispatch_result);
        }
        else
        {
            setContentView(R.layout.activity_dispatch_result_land);
        }

        MyScreen.SetScreenOn(this, 3);

        _MyMusicPlay = new MyMusicPlay(this); // 建立新的 MyMusicPlay 實體變數

        Set_Page_ShowTitle();

        txtDR2DispatchResultHint = (TextView)findViewById(R.id.txtDR2DispatchResultHint);
        txtDispatchResult = (TextView)findViewById(R.id.txtDispatchResult);
        txtDispatchExtraMsg = (TextView)findViewById(R.id.txtDispatchExtraMsg);
        txtDispatch1 = (TextView)findViewById(R.id.txtDispatch1);
        txtDispatch2 = (TextView)findViewById(R.id.txtDispatch2);
        txtDispatch3 = (TextView)findViewById(R.id.txtDispatch3);
        btnAccept1 = (Button) findViewById(R.id.btnAccept1);
        btnAccept2 = (Button) findViewById(R.id.btnAccept2);
        btnAccept3 = (Button) findViewById(R.id.btnAccept3);
        btnCancel1 = (Button) findViewById(R.id.btnCancel1);
        btnCancel2 = (Button) findViewById(R.id.btnCancel2);
        btnCancel3 = (Button) findViewById(R.id.btnCancel3);
        btDispatchComplete = (Button)findViewById(R.id.btDispatchComplete);
        DispatchLinearlayout1 = (LinearLayout)findViewById(R.id.DispatchLinearlayout1);
        DispatchLinearlayout2 = (LinearLayout)findViewById(R.id.DispatchLinearlayout2);
        DispatchLinearlayout3 = (LinearLayout)findViewById(R.id.DispatchLinearlayout3);
        llDispatchBTNArea1 = (LinearLayout)findViewById(R.id.llDispatchBTNArea1);
        llDispatchBTNArea2 = (LinearLayout)findViewById(R.id.llDispatchBTNArea2);
        llDispatchBTNArea3 = (LinearLayout)findViewById(R.id.llDispatchBTNArea3);

        // One shared listener serves all six decision buttons and tells them apart by view ID.
        btnAccept1.setOnClickListener(AcceptOrCancelButtonClick);
        btnAccept2.setOnClickListener(AcceptOrCancelButtonClick);
        btnAccept3.setOnClickListener(AcceptOrCancelButtonClick);
        btnCancel1.setOnClickListener(AcceptOrCancelButtonClick);
        btnCancel2.setOnClickListener(AcceptOrCancelButtonClick);
        btnCancel3.setOnClickListener(AcceptOrCancelButtonClick);

        // Two transport forms are accepted: a ready string array under CMDInfoArray, or one string
        // under SingleCMD whose fields are joined by '^'. The array wins when both are present and
        // it is non-empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            String SingleCMD = "";

            if (bundle.containsKey("SingleCMD"))
            {
                SingleCMD = bundle.getString("SingleCMD");
            }

            if (bundle.containsKey("CMDInfoArray"))
            {
                _CMDInfoArray = bundle.getStringArray("CMDInfoArray");
            }

            // 當字串陣列未接收到資料時，改用單一字串接收，再將之以 "^" 做為分隔線轉換為 
            // CMDInfoArray 字串陣列
            if ((_CMDInfoArray == null || _CMDInfoArray.length == 0) && SingleCMD.length() > 0)
            {
                // split drops trailing empty fields, so a command ending in empty fields yields a
                // shorter array; this is why later reads past index 4 check the length first.
                _CMDInfoArray = SingleCMD.split("\\^");
            }
        }

        String strDispatchResultCode = "";

        // The code below reads indexes 1 to 4 directly, so any command that reaches it needs at
        // least five fields. Missing or empty command data goes to the final else branch, which
        // only closes the screen.
        if (_CMDInfoArray != null && _CMDInfoArray.length > 0)
        {
            String actCmd = _CMDInfoArray[1];

            if (actCmd.equals("DR2"))
            {
                _IsActCmd_DR2 = true;
            }

            _ClientOrderID = _CMDInfoArray[2];
            _DispatchID = _CMDInfoArray[3];

            _IsReservationOrder = JobWork.IsReservationOrder_By_DispatchID(_DispatchID); // 是否為預約單

            // Registration makes this screen reachable by dispatch ID through MyHandler messages;
            // CloseDispatchResultActivity removes it again.
            if (_DispatchID.length() > 0)
            {
                // 將此「派車結果」的視窗 Handler 加入集合變數
                ClsUtility.Add_DispatchResultActivity_MyHandler(_DispatchID, _MyHandler);
            }

            strDispatchResultCode = _CMDInfoArray[4];

            // Builds a diagnostic line with the command, the result code and whether index 5
            // exists; it is logged at error level.
            String strIndex5_ArrayValue = "";
            strIndex5_ArrayValue += "指令：" + actCmd + "，";
            strIndex5_ArrayValue += "派車結果：" + strDispatchResultCode + "，";

            strIndex5_ArrayValue += "_CMDInfoArray[5] ";
            if (_CMDInfoArray.length > 5)
            {
                strIndex5_ArrayValue += "有值：";
                strIndex5_ArrayValue += _CMDInfoArray[5];
            }
            else
            {
                strIndex5_ArrayValue += "空值！";
            }

            Log.e("Sam_Test", strIndex5_ArrayValue);

            // Trip details are copied into Config only for DR2 replies; for other commands,
            // whatever Config.Dispatch_ values are already held stay in place. Example for DR2
            // with result E: fields 6, 7, 8 and 9 become departure, destination, reservation time
            // and fare, while field 5 holds the car list.
            if (_IsActCmd_DR2)
            {
                if (strDispatchResultCode.equals("Z")) // DR2 回覆無車時，派遣資料由索引 5 開始
                {
                    if (_CMDInfoArray.length > 5)
                    {
                        Config.Dispatch_Departure = _CMDInfoArray[5]; // 上車地點
                    }
                    if (_CMDInfoArray.length > 6)
                    {
                        Config.Dispatch_Destination = _CMDInfoArray[6]; // 下車地點
                    }
                    if (_CMDInfoArray.length > 7)
                    {
                        Config.Dispatch_ReservationTime = _CMDInfoArray[7]; // 預約時間
                    }
                    if (_CMDInfoArray.length > 8)
                    {
                        Config.Dispatch_EstimateFare = _CMDInfoArray[8]; // 預估車資
                    }
                    if (_CMDInfoArray.length > 9)
                    {
                        Config.Dispatch_FailedReason = _CMDInfoArray[9]; // 失敗原因
                    }
                }
                else // 有車時，索引 5 為車資訊，派遣資料由索引 6 開始
                {
                    if (_CMDInfoArray.length > 6)
                    {
                        Config.Dispatch_Departure = _CMDInfoArray[6]; // 上車地點
                    }
                    if (_CMDInfoArray.length > 7)
                    {
                        Config.Dispatch_Destination = _CMDInfoArray[7]; // 下車地點
                    }
                    if (_CMDInfoArray.length > 8)
                    {
                        Config.Dispatch_ReservationTime = _CMDInfoArray[8]; // 預約時間
                    }
                    if (_CMDInfoArray.length > 9)
                    {
                        Config.Dispatch_EstimateFare = _CMDInfoArray[9]; // 預估車資
                    }
                }
            }

            // Config.IsActCmd_DR2 is overwritten by every result screen, including with false.
            if (_IsActCmd_DR2)
            {
                txtDR2DispatchResultHint.setVisibility(View.VISIBLE);
            }
            Config.IsActCmd_DR2 = _IsActCmd_DR2;

            Boolean isForceHideCompleteButton = false; // 強制隱藏(true)或顯示(false)「完成」按鈕

            // 沒有原始派遣模式時，無法進行擴大搜車
            if (Config.Dispatch_DispatchMode.trim().length() == 0)
            {
                // Without the original mode, CompleteAndProcDispatchResult would have nothing to
                // widen, so search-more is suppressed just as if the three-attempt limit had been
                // reached.
                isForceHideCompleteButton = true;
                LogMsg.Log("因為程式可能重新啟動過，無法取得目前「派車結果」的原始派遣資料，故不可顯示「擴大搜車」按鈕！");
            }

            String showChineseDispatchResult = "";
            String showDispatchExtraMsg = "";

            // m counts parsed car entries and picks which of the three rows an entry fills;
            // entries after the third are counted but not shown.
            int m = 0;

            if (strDispatchResultCode.equals("E") || strDispatchResultCode.equals("I"))
            {
                if (strDispatchResultCode.equals("E"))
                {
                    showChineseDispatchResult = "車足夠";
                }
                else if (strDispatchResultCode.equals("I"))
                {
                    showChineseDispatchResult = "車不足";
                }

                // 未啟用自動同意派車時，以語音或音效提示選車
                if (!Config.get_IsAutoAccept())
                {
                    // Speech is used only when it is enabled and the TTS engine reports ready;
                    // otherwise the job-ask sound plays. With auto-accept on there is no prompt,
                    // because the choice is made right away below.
                    if (Config.get_IsUseTTS() && MyTTS.IsTTSOK())
                    {
                        MyTTS.PlayTTS(showChineseDispatchResult + "，請選擇同意車輛！");
                    }
                    else if (_MyMusicPlay != null)
                    {
                        _MyMusicPlay.PlaySoundJobAsk();
                    }
                }
            }
            else if (strDispatchResultCode.equals("Z"))
            {
                showChineseDispatchResult = "沒有車";

                // 已達搜車次數上限或無法擴大搜車時，提示返回主畫面重新叫車
                if (Config.SearchTimes >= 3 || isForceHideCompleteButton)
                {
                    // In portrait, a line break is added before the final sentence so the message
                    // spans three lines; in landscape the last two parts stay on one line.
                    showDispatchExtraMsg = "\n請返回【主畫面】";

                    if (Config.get_IsAPPStartScreenPortrait())
                    {
                        showDispatchExtraMsg += ("\n"); // 直屏界面時需換行，橫屏時則不用
                    }

                    showDispatchExtraMsg += ("重新叫車，謝謝！");

                    String showMsg_BackToMainForm = "沒有車，\n請返回【主畫面】\n重新叫車，謝謝！";

                    // The toast always shows the whole no-car advice on three lines, whatever the
                    // orientation, and is marked as a warning.
                    MyToast.Show_Android_Original_Toast_Large_Color
                    (
                        this,
                        Toast.LENGTH_LONG,
                        (
                            new CustomToastMsg(showMsg_BackToMainForm).set_IsWarning(true)
                        )
                    );
                }

                // DR2 replies carry the failure reason at index 9, and other commands at index 5,
                // matching the layouts used above.
                String strDispatch_FailedReason = "";

                if (_IsActCmd_DR2)
                {
                    if (_CMDInfoArray.length > 9)
                    {
                        strDispatch_FailedReason = _CMDInfoArray[9];
                    }
                }
                else
                {
                    if (_CMDInfoArray.length > 5)
                    {
                        strDispatch_FailedReason = _CMDInfoArray[5];
                    }
                }

                // Appended after any return-to-main text, again on its own line only in portrait.
                if (strDispatch_FailedReason.length() > 0)
                {
                    if (Config.get_IsAPPStartScreenPortrait())
                    {
                        showDispatchExtraMsg += ("\n"); // 直屏界面時需換行，橫屏時則不用
                    }

                    showDispatchExtraMsg += (strDispatch_FailedReason);
                }

                // 「無車」情況的語音或音效提示
                if (Config.get_IsUseTTS() && MyTTS.IsTTSOK())
                {
                    // 仍可擴大搜車時，語音提示告知可以進行「擴大搜車」
                    if (Config.SearchTimes < 3 && !isForceHideCompleteButton)
                    {
                        Resources resources = getResources();
                        String strSearchMore = resources.getString(R.string.dispatch_result_SearchMore);

                        MyTTS.PlayTTS(showChineseDispatchResult + "，請" + strSearchMore + "，謝謝！");
                    }
                    else
                    {
                        MyTTS.PlayTTS(showChineseDispatchResult + "，請返回主畫面重新叫車，謝謝！");
                    }
                }
                else if (_MyMusicPlay != null)
                {
                    _MyMusicPlay.PlaySoundNotify();
                }
            }

            // 設定派車結果文字資訊及顏色
            txtDispatchResult.setText(showChineseDispatchResult);
            txtDispatchResult.setTextColor(Color.RED);

            // 設定派車結果附加文字資訊及顏色
            txtDispatchExtraMsg.setText(showDispatchExtraMsg);
            txtDispatchExtraMsg.setTextColor(Color.BLUE);

            Config.ShowChineseDispatchResult = showChineseDispatchResult; // 記錄派車結果的中文字串

            // 一開始都先不顯示
            DispatchLinearlayout1.setVisibility(View.INVISIBLE);
            // INVISIBLE rather than GONE matters here: IsCanPressDispatchCompleteButton treats
            // rows 2 and 3 as absent only when they are INVISIBLE.
            DispatchLinearlayout2.setVisibility(View.INVISIBLE);
            DispatchLinearlayout3.setVisibility(View.INVISIBLE);
            llDispatchBTNArea1.setVisibility(View.INVISIBLE);
            llDispatchBTNArea2.setVisibility(View.INVISIBLE);
            llDispatchBTNArea3.setVisibility(View.INVISIBLE);

            // 有車時顯示各車資訊及同意／拒絕按鈕，無車時顯示擴大搜車及放棄按鈕
            if (strDispatchResultCode.equals("E") || strDispatchResultCode.equals("I"))
            {
                Config.SearchTimes = 0; // 派車結果有車時，需將搜車次數重置為 0 次！

                String strRecvCmd_All_DriverInfo = ""; // 全部車資訊字串
                String strFleet = "";
                String strCallNo = "";
                String strMins = "";
                String strCarNo = "";
                String strCarColor = "";
                String strJobID = "";

                if (_CMDInfoArray.length > 5)
                {
                    strRecvCmd_All_DriverInfo = _CMDInfoArray[5]; // 派車結果全部的車資訊字串
                }

                // Entries are separated by ';'. An empty car field still gives one empty entry; it
                // has no call number and so is not stored, yet it still fills row 1 with blank
                // details.
                String[] driverInfoArray = strRecvCmd_All_DriverInfo.split(";"); // 以「;」分割成各車資訊

                for (String singleDriverInfo : driverInfoArray)
                {
                    // The -1 limit keeps empty trailing fields so positions stay aligned. Example:
                    // 'F1,101,05,AB-1,white,J9' gives fleet F1, call number 101, minutes 5 (the
                    // leading zero is dropped by the int round trip), car AB-1, colour white and
                    // job J9. Minutes of 'x' fail to parse and stay empty.
                    String[] single_DriverInfo_Array = singleDriverInfo.split(",", -1); // 每一輛車資訊的參數陣列

                    // Reset for each entry, so a short entry does not inherit fields from the
                    // previous one.
                    strFleet = "";
                    strCallNo = "";
                    strMins = "";
                    strCarNo = "";
                    strCarColor = "";
                    strJobID = "";

                    if (single_DriverInfo_Array != null)
                    {
                        // 欄位順序：Fleet、CallNo、Mins、CarNo、CarColor、JobID
                        if (single_DriverInfo_Array.length > 0)
                        {
                            strFleet = single_DriverInfo_Array[0].trim();
                        }
                        if (single_DriverInfo_Array.length > 1)
                        {
                            strCallNo = single_DriverInfo_Array[1].trim();
                        }
                        if (single_DriverInfo_Array.length > 2)
                        {
                            String mins = single_DriverInfo_Array[2].trim();
                            if (mins.length() > 0)
                            {
                                try
                                {
                                    int intMins = Integer.parseInt(mins);
                                    strMins = String.valueOf(intMins);
                                }
                                catch (Exception ex)
                                {
                                }
                            }
                        }
                        if (single_DriverInfo_Array.length > 3)
                        {
                            strCarNo = single_DriverInfo_Array[3].trim();
                        }
                        if (single_DriverInfo_Array.length > 4)
                        {
                            strCarColor = single_DriverInfo_Array[4].trim();
                        }
                        if (single_DriverInfo_Array.length > 5)
                        {
                            strJobID = single_DriverInfo_Array[5].trim();
                        }
                    }

                    // 儲存 DRT、DR2 或 DRL 回覆的車資訊
                    if (strCallNo.length() > 0)
                    {
                        // Every entry with a call number is stored, including any beyond the third
                        // row. They are keyed by call number, so a later entry with the same call
                        // number replaces the earlier one.
                        DRTDR2DRLDriverInfo drtDR2DRLDriverInfo = new DRTDR2DRLDriverInfo();

                        drtDR2DRLDriverInfo.Fleet = strFleet;
                        drtDR2DRLDriverInfo.CallNo = strCallNo;
                        drtDR2DRLDriverInfo.Mins = strMins;
                        drtDR2DRLDriverInfo.CarNo = strCarNo;
                        drtDR2DRLDriverInfo.CarColor = strCarColor;
                        drtDR2DRLDriverInfo.JobID = strJobID;

                        Config.DRT_DR2_DRL_DriverResult_HashMap.put(strCallNo, drtDR2DRLDriverInfo);
                    }

                    String singleDriverShowDispatchResultText = ""; // 顯示車資訊的文字字串變數

                    // The driver text format depends on Config's display setting; the arrival text
                    // is appended after it.
                    singleDriverShowDispatchResultText += Config.GetShowDriverInfoByShowType(strFleet, strCallNo, strCarNo, strCarColor);

                    if (_IsReservationOrder) // 預約單
                    {
                        singleDriverShowDispatchResultText += "將準時抵達";
                    }
                    else // 即刻單
                    {
                        singleDriverShowDispatchResultText += "約" + strMins + "分鐘到";
                    }

                    // 最多顯示前三車的資訊與按鈕
                    if (m == 0)
                    {
                        if (Config.get_IsDispatchResultSingleLine()) // true : 單行跑馬燈 false : 多行
                        {
                            txtDispatch1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            txtDispatch1.setSingleLine(true);
                            txtDispatch1.setMarqueeRepeatLimit(-1);
                        }
                        else
                        {
                            txtDispatch1.setSingleLine(false);
                        }
                        txtDispatch1.setSelected(true); // 啟動跑馬燈
                        txtDispatch1.setText(singleDriverShowDispatchResultText);
                        // This call-number tag is what DisableAcceptOrCancelBTN matches against.
                        txtDispatch1.setTag(strCallNo);
                        DispatchLinearlayout1.setVisibility(View.VISIBLE);
                        llDispatchBTNArea1.setVisibility(View.VISIBLE);
                    }
                    else if (m == 1)
                    {
                        if (Config.get_IsDispatchResultSingleLine()) // true : 單行跑馬燈 false : 多行
                        {
                            txtDispatch2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            txtDispatch2.setSingleLine(true);
                            txtDispatch2.setMarqueeRepeatLimit(-1);
                        }
                        else
                        {
                            txtDispatch2.setSingleLine(false);
                        }
                        txtDispatch2.setSelected(true); // 啟動跑馬燈
                        txtDispatch2.setText(singleDriverShowDispatchResultText);
                        txtDispatch2.setTag(strCallNo);
                        DispatchLinearlayout2.setVisibility(View.VISIBLE);
                        llDispatchBTNArea2.setVisibility(View.VISIBLE);
                    }
                    else if (m == 2)
                    {
                        if (Config.get_IsDispatchResultSingleLine()) // true : 單行跑馬燈 false : 多行
                        {
                            txtDispatch3.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            txtDispatch3.setSingleLine(true);
                            txtDispatch3.setMarqueeRepeatLimit(-1);
                        }
                        else
                        {
                            txtDispatch3.setSingleLine(false);
                        }
                        txtDispatch3.setSelected(true); // 啟動跑馬燈
                        txtDispatch3.setText(singleDriverShowDispatchResultText);
                        txtDispatch3.setTag(strCallNo);
                        DispatchLinearlayout3.setVisibility(View.VISIBLE);
                        llDispatchBTNArea3.setVisibility(View.VISIBLE);
                    }

                    // m advances even for entries without a call number, so row n always shows
                    // entry n; DisableAcceptOrCancelBTN and CompleteAndProcDispatchResult rely on
                    // this alignment.
                    m++;
                }

                btDispatchComplete.setEnabled(false); // 未選擇前先預設不可按「完成」按鈕！

                if (Config.get_IsAutoAccept()) // 自動同意所有顯示的車輛，並按下「完成」按鈕
                {
                    // Disabling each visible Accept button records that car as accepted, the same
                    // state a manual tap produces.
                    if (DispatchLinearlayout1.getVisibility() == View.VISIBLE)
                    {
                        btnAccept1.setEnabled(false);
                        btnCancel1.setEnabled(true);
                    }

                    if (DispatchLinearlayout2.getVisibility() == View.VISIBLE)
                    {
                        btnAccept2.setEnabled(false);
                        btnCancel2.setEnabled(true);
                    }

                    if (DispatchLinearlayout3.getVisibility() == View.VISIBLE)
                    {
                        btnAccept3.setEnabled(false);
                        btnCancel3.setEnabled(true);
                    }

                    // The enabled state is updated only for display; the call below does not check
                    // it.
                    Boolean isCanPress = IsCanPressDispatchCompleteButton();
                    btDispatchComplete.setEnabled(isCanPress);
                    LogMsg.Log("『派遣結果頁面』因自動同意派遣車輛，故必須執行按下【" + btDispatchComplete.getText() + "】按鈕的動作", LogMsg.LogType.Button);

                    CompleteAndProcDispatchResult();
                }
            }
            else
            {
                // Only the no-car layout uses the give-up button, so it is looked up here.
                btDispatchGiveup = (Button)findViewById(R.id.btDispatchGiveup);

                // The label shows the attempt about to be made: with SearchTimes at 1 it reads the
                // search-more text followed by (2).
                String strNextTimes = String.valueOf(Config.SearchTimes + 1);
                String strSearchMore = getResources().getString(R.string.dispatch_result_SearchMore) + "(" + strNextTimes + ")";

                btDispatchComplete.setText(strSearchMore);

                // 搜車次數小於 3 次且可擴大搜車時才顯示「擴大搜車」按鈕
                if (Config.SearchTimes < 3 && !isForceHideCompleteButton)
                {
                    // 一段時間後隱藏「擴大搜車」按鈕
                    _MyDisableButtonRunnable = new MyDisableButtonRunnable();

                    // The timer sleeps 180 seconds and then posts message 1, so MyHandler hides
                    // this button. The thread is kept so CloseDispatchResultActivity can interrupt
                    // it.
                    Thread disableButtonThread = new Thread(_MyDisableButtonRunnable);
                    disableButtonThread.start();
                    _MyDisableButtonThread = disableButtonThread;

                    // Auto search-more is armed only while a manual search-more would also be
                    // allowed.
                    if (Config.get_IsAutoSearchMore()) // 是否啟用「自動擴大搜車」功能
                    {
                        // 告知使用者數秒後將自動擴大搜車
                        int intWaitSecond = 10;
                        // The wait is kept in one variable, so the toast text and the timer below
                        // agree.
                        String showMsg_AutoSearchMore = "沒有車，" + String.valueOf(intWaitSecond) + " 秒後，\n自動執行擴大搜車！";

                        MyToast.Show_Android_Original_Toast_Large_Color
                        (
                            this,
                            Toast.LENGTH_LONG,
                            (
                                new CustomToastMsg(showMsg_AutoSearchMore).set_IsWarning(true)
                            )
                        );

                        // When the 10 seconds pass, the runnable calls
                        // CompleteAndProcDispatchResult itself, which sends the widened request
                        // and closes the screen.
                        _AutoSearchMoreRunnable = new AutoSearchMoreRunnable(intWaitSecond);

                        Thread autoSearchMoreThread = new Thread(_AutoSearchMoreRunnable);
                        autoSearchMoreThread.start();
                        _AutoSearchMoreThread = autoSearchMoreThread;
                    }
                }
                else
                {
                    btDispatchComplete.setVisibility(View.GONE); // 不需顯示，以免佔空間
                }

                btDispatchGiveup.setVisibility(View.VISIBLE);
                btDispatchGiveup.setOnClickListener // 放棄本次派車，並重置派車資料
                (
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            LogMsg.Log("『派遣結果頁面』【" + btDispatchGiveup.getText() + "】按鈕按下", LogMsg.LogType.Button);

                            // Clearing the saved order ID, the saved DispatchInfo and the search
                            // count makes the next call start as a fresh request at attempt zero;
                            // unlike the complete path, nothing is sent through SendCMD here.
                            Config.set_SPF_ClientOrderID("");
                            Config.set_DispatchInfo(null);
                            Config.SearchTimes = 0; // 將搜車次數重設為 0！

                            // 一併重置派車單資料
                            Config.Dispatch_CustPhoneNum = "";
                            Config.Dispatch_DispatchMode = "";
                            Config.Dispatch_NeedCar = "";
                            Config.Dispatch_Fleet = "";
                            Config.Dispatch_Service = "";
                            Config.Dispatch_CustomizeIndex = "";
                            Config.Dispatch_ReservationTime = "";
                            Config.Dispatch_CarType = "";
                            Config.Dispatch_Departure = "";
                            Config.Dispatch_Destination = "";
                            Config.Dispatch_EstimateFare = "";

                            CloseDispatchResultActivity(true); // 關閉並通知主畫面按鈕可使用
                        }
                    }
                );
            }

            // Registered on both paths, so the same button either completes an offer or widens a
            // no-car search; CompleteAndProcDispatchResult decides which by the result code.
            btDispatchComplete.setOnClickListener
            (
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        LogMsg.Log("『派遣結果頁面』【" + btDispatchComplete.getText() + "】按鈕按下", LogMsg.LogType.Button);

                        // Removing the listener before processing stops a second tap from sending
                        // the reply or the widened request twice.
                        v.setOnClickListener(null);

                        CompleteAndProcDispatchResult();
                    }
                }
            );
        }
        else
        {
            boolean isNotifyMainFormButtonCanUse = true; // true 通知主畫面按鈕可使用，否則為 false
            // Reached when the intent carried no usable command.
            CloseDispatchResultActivity(isNotifyMainFormButtonCanUse);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void Set_Page_ShowTitle()
    {
        // A full-width space is put before the activity title; that text is only used when
        // _IsShowTitle is true.
        String showTitle = "　" + getTitle();

        // Any exception is logged and swallowed, so action bar setup cannot stop onCreate.
        try
        {
            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null)
            {
                if (_IsShowTitle)
                {
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar.setDisplayUseLogoEnabled(true);
                    actionBar.setLogo(R.drawable.taxi_logo_bibicaller_actionbar_icon);
                    actionBar.setTitle(showTitle);
                }
                else
                {
                    actionBar.hide();
                }
            }
        }
        catch (Exception ex)
        {
            LogMsg.LogException(ex, "MainActivity Set_APP_ShowTitle() 發生例外錯誤！");
        }
    }

    /**
     * Returns true when every shown row is decided, meaning its Accept and Cancel buttons differ
     * in enabled state. Row 1 is always required, while rows 2 and 3 also pass when INVISIBLE.
     * Example: with three rows shown, row 1 accepted (Accept off, Cancel on), row 2 rejected
     * (Accept on, Cancel off) and row 3 with both buttons in the same state gives false.
     */
    private boolean IsCanPressDispatchCompleteButton()
    {
        boolean isCanPress = false;

        // 每一輛顯示的車都已選擇「同意」或「拒絕」其一時，才可以啟用「完成」按鈕！
        if ((btnAccept1.isEnabled() != btnCancel1.isEnabled()) &&
        (btnAccept2.isEnabled() != btnCancel2.isEnabled() || DispatchLinearlayout2.getVisibility() == View.INVISIBLE) &&
        (btnAccept3.isEnabled() != btnCancel3.isEnabled() || DispatchLinearlayout3.getVisibility() == View.INVISIBLE))
        {
            isCanPress = true;
        }

        return isCanPress;
    }

    /**
     * Each tap flips the pair of its own row: Accept turns itself off and Cancel on, and Cancel
     * does the reverse, so pressing the other button of a row changes the decision. The two if
     * chains are independent, and a tapped view matches at most one branch in total.
     */
    private View.OnClickListener AcceptOrCancelButtonClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Button bt = (Button)v;

            // Only the tapped button's text turns black; its partner keeps whatever colour it had.
            bt.setTextColor(Color.BLACK);

            if (bt.getId() == btnAccept1.getId())
            {
                btnAccept1.setEnabled(false);
                btnCancel1.setEnabled(true);
            }
            else if (bt.getId() == btnAccept2.getId())
            {
                btnAccept2.setEnabled(false);
                btnCancel2.setEnabled(true);
            }
            else if (bt.getId() == btnAccept3.getId())
            {
                btnAccept3.setEnabled(false);
                btnCancel3.setEnabled(true);
            }

            if (bt.getId() == btnCancel1.getId())
            {
                btnAccept1.setEnabled(true);
                btnCancel1.setEnabled(false);
            }
            else if (bt.getId() == btnCancel2.getId())
            {
                btnAccept2.setEnabled(true);
                btnCancel2.setEnabled(false);
            }
            else if (bt.getId() == btnCancel3.getId())
            {
                btnAccept3.setEnabled(true);
                btnCancel3.setEnabled(false);
            }

            // 每一輛顯示的車都已選擇「同意」或「拒絕」其一時，才可以啟用「完成」按鈕！
            Boolean isCanPress = IsCanPressDispatchCompleteButton();
            btDispatchComplete.setEnabled(isCanPress);
        }
    };

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    Thread _MyDisableButtonThread = null;
    /**
     * Both are set together when the timer starts and cleared together by
     * StopAndClearMyDisableButtonRunnable.
     */
    MyDisableButtonRunnable _MyDisableButtonRunnable = null;

    /**
     * Sleeps once for 180 seconds and then posts message 1 to _MyHandler, unless stopped first.
     * The loop makes at most one pass, because both the interrupt path and the post path clear
     * isContinue.
     */
    public class MyDisableButtonRunnable implements Runnable
    {
        private boolean isContinue = true;
        private String createClassTime = "";

        /**
         * The creation time is recorded only for the thread log lines, so the start and end
         * entries of one instance can be matched.
         */
        public MyDisableButtonRunnable()
        {
            Calendar nowCalendar = Calendar.getInstance();
            Date nowDate = nowCalendar.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            createClassTime = sdf.format(nowDate);
            LogMsg.LogThread("【" + createClassTime + "】建立新的自訂類別【" + "MyDisableButtonRunnable" + "】");
        }

        /**
         * Only clears the flag; a sleeping thread still needs an interrupt to wake, which
         * StopAndClearMyDisableButtonRunnable sends after calling this.
         */
        public void terminate()
        {
            this.isContinue = false;
        }

        @Override
        public void run()
        {
            int intWaitSecond = 180;

            while (this.isContinue)
            {
                try
                {
                    Thread.sleep(intWaitSecond * 1000);
                }
                catch (InterruptedException iex)
                {
                    // An interrupt is the stop signal: the flag is cleared so nothing is posted.
                    this.isContinue = false;
                    String logMsg = "自訂類別【MyDisableButtonRunnable】的 Thread 睡 ";
                    logMsg += String.valueOf(intWaitSecond);
                    logMsg += " 秒鐘，發生 InterruptedException！";
                    if (iex.getMessage() != null)
                    {
                        logMsg += "錯誤訊息：" + iex.getMessage();
                    }
                    logMsg += "（發生此 InterruptedException 為預期中「強制中斷」_MyDisableButtonThread 所造成！）";
                    LogMsg.LogThread_Debug(logMsg);
                }

                // Checked again after the sleep, so a terminate that arrives during the sleep
                // without an interrupt also suppresses the post.
                if (this.isContinue)
                {
                    if (_MyHandler != null)
                    {
                        // 通知隱藏「完成」按鈕
                        _MyHandler.sendEmptyMessage(1);
                    }

                    this.isContinue = false;
                }
            }

            LogMsg.LogThread("【" + createClassTime + "】產生的自訂類別【" + "MyDisableButtonRunnable" + "】布林值：isContinue = " + String.valueOf(this.isContinue) + "，離開 while 迴圈，" + "MyDisableButtonRunnable" + " 已執行到最後一行。");
        }
    }

    /**
     * Works when nothing is running, since each step checks for null. The flag is cleared first
     * and the interrupt sent second, so a thread woken by the interrupt sees the stop either way;
     * both references are dropped afterwards.
     */
    public void StopAndClearMyDisableButtonRunnable()
    {
        if (_MyDisableButtonRunnable != null)
        {
            _MyDisableButtonRunnable.terminate();
            _MyDisableButtonRunnable = null;
        }

        if (_MyDisableButtonThread != null)
        {
            if (_MyDisableButtonThread.isAlive())
            {
                LogMsg.LogThread_Debug("準備「強制中斷」自訂類別【" + "MyDisableButtonRunnable" + "】執行中的 _MyDisableButtonThread！");
                _MyDisableButtonThread.interrupt();
            }
            _MyDisableButtonThread = null;
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    Thread _AutoSearchMoreThread = null;
    /**
     * Set together in onCreate only when auto search-more is enabled, and cleared together by
     * StopAndClearAutoSearchMoreRunnable.
     */
    AutoSearchMoreRunnable _AutoSearchMoreRunnable = null;

    /**
     * Same single-pass sleep-then-act pattern as MyDisableButtonRunnable, but the wait comes from
     * the constructor, and the action calls CompleteAndProcDispatchResult directly from this
     * background thread.
     */
    public class AutoSearchMoreRunnable implements Runnable
    {
        private boolean isContinue = true;
        private String createClassTime = "";
        private int _IntWaitSecond = 0;

        /**
         * intWaitSecond is in seconds; onCreate passes 10.
         */
        public AutoSearchMoreRunnable(int intWaitSecond)
        {
            _IntWaitSecond = intWaitSecond;
            Calendar nowCalendar = Calendar.getInstance();
            Date nowDate = nowCalendar.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            createClassTime = sdf.format(nowDate);
            LogMsg.LogThread("【" + createClassTime + "】建立新的自訂類別【" + "AutoSearchMoreRunnable" + "】");
        }

        public void terminate()
        {
            this.isContinue = false;
        }

        @Override
        public void run()
        {
            int intWaitSecond = _IntWaitSecond;

            while (this.isContinue)
            {
                try
                {
                    Thread.sleep(intWaitSecond * 1000);
                }
                catch (InterruptedException iex)
                {
                    this.isContinue = false;
                    String logMsg = "自訂類別【AutoSearchMoreRunnable】的 Thread 睡 ";
                    logMsg += String.valueOf(intWaitSecond);
                    logMsg += " 秒鐘，發生 InterruptedException！";
                    if (iex.getMessage() != null)
                    {
                        logMsg += "錯誤訊息：" + iex.getMessage();
                    }
                    logMsg += "（發生此 InterruptedException 為預期中「強制中斷」_AutoSearchMoreThread 所造成！）";
                    LogMsg.LogThread_Debug(logMsg);
                }

                // Runs only if neither terminate nor an interrupt came during the wait; the call
                // sends the widened request and closes the screen.
                if (this.isContinue)
                {
                    LogMsg.Log("『派遣結果頁面』因允許自動擴大搜車，故必須執行按下【" + btDispatchComplete.getText() + "】按鈕的動作", LogMsg.LogType.Button);
                    CompleteAndProcDispatchResult();

                    this.isContinue = false;
                }
            }

            LogMsg.LogThread("【" + createClassTime + "】產生的自訂類別【" + "AutoSearchMoreRunnable" + "】布林值：isContinue = " + String.valueOf(this.isContinue) + "，離開 while 迴圈，" + "AutoSearchMoreRunnable" + " 已執行到最後一行。");
        }
    }

    /**
     * Same teardown order as StopAndClearMyDisableButtonRunnable. It is called from
     * CloseDispatchResultActivity, so a manual tap on search-more also stops the pending automatic
     * one.
     */
    public void StopAndClearAutoSearchMoreRunnable()
    {
        if (_AutoSearchMoreRunnable != null)
        {
            _AutoSearchMoreRunnable.terminate();
            _AutoSearchMoreRunnable = null;
        }

        if (_AutoSearchMoreThread != null)
        {
            if (_AutoSearchMoreThread.isAlive())
            {
                LogMsg.LogThread_Debug("準備「強制中斷」自訂類別【" + "AutoSearchMoreRunnable" + "】執行中的 _AutoSearchMoreThread！");
                _AutoSearchMoreThread.interrupt();
            }
            _AutoSearchMoreThread = null;
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void CompleteAndProcDispatchResult()
    {
        // Branches on the result code at index 4: Z builds and sends a widened dispatch request,
        // and any other code turns the row decisions into job records and one accept/reject reply.
        // Both paths end by closing without notifying the main screen. Reached from the complete
        // button, from auto-accept in onCreate, or from the auto search-more thread.
        Log.e("SAM_TEST","開始執行派遣結果畫面【完成】按鈕按下的方法！");

        String strSendToServerCMD = ""; // 要回傳給後台的同意回覆指令

        // Snapshot of the job map size, compared after the loop to decide whether the whole-list
        // file must be rewritten.
        int intOriginal_JobHashMap_Size = JobRecord.Get_JobHashMap_Size(); //「原始」_JobHashMap 物件的大小數量！

        JobData jobData = null;

        if (_CMDInfoArray[4].equals("Z")) // 無車時，以擴大搜車模式重新派遣
        {
            // Each listed first-stage mode maps to its widened stage, A to B and C to D. A mode
            // not listed, including one already widened, is sent unchanged. Example: DLA becomes
            // DLB, and CRC becomes CRD.
            String strCallMode = Config.Dispatch_DispatchMode;
            String strExpandCallMode = "";

            if (strCallMode.equals("DSA"))
            {
                strExpandCallMode = "DSB";
            }
            else if (strCallMode.equals("DLA"))
            {
                strExpandCallMode = "DLB";
            }
            else if (strCallMode.equals("DRA"))
            {
                strExpandCallMode = "DRB";
            }
            else if (strCallMode.equals("DRC"))
            {
                strExpandCallMode = "DRD";
            }
            else if (strCallMode.equals("CDA"))
            {
                strExpandCallMode = "CDB";
            }
            else if (strCallMode.equals("CLA"))
            {
                strExpandCallMode = "CLB";
            }
            else if (strCallMode.equals("CRA"))
            {
                strExpandCallMode = "CRB";
            }
            else if (strCallMode.equals("CRC"))
            {
                strExpandCallMode = "CRD";
            }
            else
            {
                strExpandCallMode = strCallMode;
            }

            DispatchInfo dInfo = new DispatchInfo();

            dInfo.DispatchMode = strExpandCallMode;

            String callPhoneNum = Config.get_Login_PhoneNum();

            // Example: login phone P and customer phone Q give P, a tab, then Q; with no customer
            // phone, only P is sent.
            if (Config.Dispatch_CustPhoneNum.length() > 0)
            {
                callPhoneNum += ("\t" + Config.Dispatch_CustPhoneNum);
            }

            dInfo.CallPhoneNum = callPhoneNum;

            // The new client order ID is the current time to the millisecond in yyyyMMddHHmmssSSS
            // form, so the widened request is a new order, while the original dispatch ID set
            // below links it to this one.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            final String strDate = sdf.format(new Date());

            dInfo.ClientOrderID = strDate;

            // 帶入原派車單號
            dInfo.DRT_DR2_CMD_Receive_DispatchID = _DispatchID;

            // The needed car count and fleet are carried over from the held dispatch data
            // unchanged.
            dInfo.NeedCars = Config.Dispatch_NeedCar;
            dInfo.Fleet = Config.Dispatch_Fleet;

            Boolean isReservationCase = false;
            String strReservationTime = "";

            // Only the widened reservation modes carry the reservation time; every other mode
            // sends an empty time.
            if (strExpandCallMode.equals("CRB") || strExpandCallMode.equals("CRD") || strExpandCallMode.equals("DRB") || strExpandCallMode.equals("DRD"))
            {
                isReservationCase = true;
                strReservationTime = Config.Dispatch_ReservationTime;
            }

            dInfo.IsReservationCase = isReservationCase;
            dInfo.ReservationTime = strReservationTime;

            Boolean isUseCustomizeDispatch = false;

            // Modes starting with C are sent as customized dispatch, carrying only the customize
            // index and not service, car type, places or fare.
            if (strExpandCallMode.startsWith("C"))
            {
                isUseCustomizeDispatch = true;
            }

            dInfo.IsUseCustomizeDispatch = isUseCustomizeDispatch;

            if (isUseCustomizeDispatch)
            {
                dInfo.CustomizeIndex = Config.Dispatch_CustomizeIndex;
            }
            else
            {
                dInfo.Service = Config.Dispatch_Service;
                dInfo.CarType = Config.Dispatch_CarType;
                dInfo.Departure = Config.Dispatch_Departure;
                dInfo.Destination = Config.Dispatch_Destination;
                dInfo.EstimateFare = Config.Dispatch_EstimateFare;
            }

            // 增加搜車次數
            Config.SearchTimes++;

            // The count is raised before sending, so the next no-car screen shows the next attempt
            // number and stops offering search-more once the count reaches 3. Example: the first
            // widening moves 0 to 1, and the next no-car screen's label reads (2).
            SendCMD.Dispatch(dInfo, 3);
        }
        else // 派車結果為有車，回覆 JAD 或 JCN
        {
            String strFleet = "";
            String strCallNo = "";
            String strMins = "";
            String strCarNo = "";
            String strCarColor = "";
            String strJobID = "";
            String strSelectDriverAccept = ""; // A = 同意該車，D = 拒絕該車

            String strRecvCmd_All_DriverInfo = ""; // 全部車資訊字串

            if (_CMDInfoArray.length > 5)
            {
                strRecvCmd_All_DriverInfo = _CMDInfoArray[5]; // 派車結果全部的車資訊字串
            }

            // Parsed the same way as in onCreate, so entry n lines up with row n.
            String[] driverInfoArray = strRecvCmd_All_DriverInfo.split(";"); // 以「;」分割成各車資訊

            int m = 0;

            String strAllDriverAcceptResult = ""; // 所有車輛為同意(A)或拒絕(D)的結果

            for (String singleDriverInfo : driverInfoArray)
            {
                String[] single_DriverInfo_Array = singleDriverInfo.split(",", -1); // 每一輛車資訊的參數陣列

                // Same per-entry reset as in onCreate.
                strFleet = "";
                strCallNo = "";
                strMins = "";
                strCarNo = "";
                strCarColor = "";
                strJobID = "";

                if (single_DriverInfo_Array != null)
                {
                    // 欄位順序：Fleet、CallNo、Mins、CarNo、CarColor、JobID
                    if (single_DriverInfo_Array.length > 0)
                    {
                        strFleet = single_DriverInfo_Array[0].trim();
                    }
                    if (single_DriverInfo_Array.length > 1)
                    {
                        strCallNo = single_DriverInfo_Array[1].trim();
                    }
                    if (single_DriverInfo_Array.length > 2)
                    {
                        String mins = single_DriverInfo_Array[2].trim();
                        if (mins.length() > 0)
                        {
                            try
                            {
                                int intMins = Integer.parseInt(mins);
                                strMins = String.valueOf(intMins);
                            }
                            catch (Exception ex)
                            {
                            }
                        }
                    }
                    if (single_DriverInfo_Array.length > 3)
                    {
                        strCarNo = single_DriverInfo_Array[3].trim();
                    }
                    if (single_DriverInfo_Array.length > 4)
                    {
                        strCarColor = single_DriverInfo_Array[4].trim();
                    }
                    if (single_DriverInfo_Array.length > 5)
                    {
                        strJobID = single_DriverInfo_Array[5].trim();
                    }
                }

                // With auto-accept, every entry is accepted, including any beyond the third,
                // although only the first three are recorded below.
                if (Config.get_IsAutoAccept())
                {
                    strSelectDriverAccept = "A";
                }
                else
                {
                    Button selectedAcceptButton = null;
                    Boolean isEnable = true;

                    // Entries past the third have no button, keep isEnable true and so are treated
                    // as rejected.
                    switch (m)
                    {
                        case 0:
                            selectedAcceptButton = btnAccept1;
                            break;
                        case 1:
                            selectedAcceptButton = btnAccept2;
                            break;
                        case 2:
                            selectedAcceptButton = btnAccept3;
                            break;
                    }

                    if (selectedAcceptButton != null)
                    {
                        isEnable = selectedAcceptButton.isEnabled();
                    }

                    // 「同意」按鈕已按下（不可再按）即表示同意該車
                    if (!isEnable)
                    {
                        strSelectDriverAccept = "A";
                    }
                    else
                    {
                        strSelectDriverAccept = "D";
                    }
                }

                // Only the first three entries, the ones that had rows, produce a reply part and a
                // job record.
                if (m <= 2)
                {
                    strAllDriverAcceptResult += (";");
                    // Each part is a ';' followed by the decision, fleet, call number and car
                    // number; the leading ';' is trimmed after the loop. Example: row 1 accepted
                    // and row 2 rejected give A,F1,101,AB-1;D,F2,102,CD-2.
                    strAllDriverAcceptResult += (strSelectDriverAccept + "," + strFleet + "," + strCallNo + "," + strCarNo);

                    String jobStatus;
                    boolean isCanCancelJob; // 是否可以取消該車的工作

                    // Accepted reservation jobs get status DT, accepted immediate jobs OK, and
                    // rejected ones JAD in both cases; only accepted jobs are marked as
                    // cancellable.
                    if (_IsReservationOrder)
                    {
                        if (strSelectDriverAccept.equals("A"))
                        {
                            isCanCancelJob = true;
                            jobStatus = "DT";
                        }
                        else
                        {
                            isCanCancelJob = false;
                            jobStatus = "JAD";
                        }
                    }
                    else
                    {
                        if (strSelectDriverAccept.equals("A"))
                        {
                            isCanCancelJob = true;
                            jobStatus = "OK";
                        }
                        else
                        {
                            isCanCancelJob = false;
                            jobStatus = "JAD";
                        }
                    }

                    // A job record is made for rejected cars too, with status JAD.
                    jobData = new JobData();

                    jobData.set_DispatchID(_DispatchID) ; // 派遣單號
                    Calendar calendarDispatchTime = JobWork.GetDispatchTime_Calendar_By_DispatchID(_DispatchID); // 由派車單號取得派車時間
                    jobData.set_DispatchTime_Calendar(calendarDispatchTime);

                    jobData.set_IsReservationOrder(_IsReservationOrder);

                    Calendar calendarReservationTime = null;

                    if (_IsReservationOrder)
                    {
                        String reservationTime = Config.Dispatch_ReservationTime;
                        jobData.set_ReservationTime(reservationTime);

                        // Twelve characters is the length of a yyyyMMddHHmm value; a shorter
                        // string leaves the reservation calendar null.
                        if (reservationTime.length() >= 12)
                        {
                            calendarReservationTime = TimeUtility.Get_Calendar_By_TimeString(reservationTime, TimeUtility.SDFType.yyyyMMddHHmm);
                        }

                        jobData.set_ReservationTime_Calendar(calendarReservationTime);
                    }

                    jobData.set_IsCanCancelJob(isCanCancelJob); // 是否可以取消該車的工作
                    jobData.set_JobStatus(jobStatus); // 派遣車趟狀態
                    jobData.set_JobID(strJobID); // 車趟編號
                    jobData.set_ExpectMins(strMins); // 預計抵達時間(分鐘)
                    jobData.set_Fleet(strFleet); // 車隊編號
                    jobData.set_CallNo(strCallNo); // 呼號
                    jobData.set_CarNo(strCarNo); // 車號
                    jobData.set_CarColor(strCarColor); // 車輛顏色

                    // Read from Config before the block after the loop clears these fields, so
                    // this loop must run first.
                    jobData.set_Departure(Config.Dispatch_Departure);  // 上車地點
                    jobData.set_Destination(Config.Dispatch_Destination); // 下車地點
                    jobData.set_EstimateFare(Config.Dispatch_EstimateFare); // 預估車資

                    // The customer phone is stored on the job only when the configuration enables
                    // it.
                    Boolean isCustTELEnable = Config.get_IsCustTELEnable();

                    if (isCustTELEnable)
                    {
                        jobData.set_CustomerPhone(Config.Dispatch_CustPhoneNum); // 客人電話號碼
                    }

                    // One action time is taken per job and stored both as text and as a calendar.
                    Calendar calendar_ActionTime = Calendar.getInstance();

                    jobData.set_ActionTime(TimeUtility.GetShowTimeString(calendar_ActionTime, TimeUtility.SDFType.yyyyMMddHHmmssSSS)); // 車趟執行時間

                    jobData.set_ActionTime_Calendar(calendar_ActionTime); // 車趟執行時間

                    // The job key combines the dispatch ID with fleet, call number and car number,
                    // and is handed to JobMonitor before the record is added and saved.
                    String jobKey_Add = JobWork.Get_JobKey_By_DispatchID_And_DriverInfo(_DispatchID, strFleet, strCallNo, strCarNo);

                    // 加入監控的車趟集合
                    JobMonitor.Add_JobKey(jobKey_Add, _DispatchID);

                    // Added to the in-memory map first, then written to its own file right away.
                    JobRecord.Add_JobData(jobData);
                    JobRecord.Save_Single_JobData(this, jobData);
                }

                m++;
            }

            // 清除本次派車資料
            Config.Dispatch_DispatchMode = "";
            // Clearing happens only on this path; the widened-request path keeps these values, so
            // a further widening can reuse them.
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

            strSendToServerCMD = TextUtility.TrimStart(strAllDriverAcceptResult, ";"); // 去除最前面的「;」分隔號

            SendCMD.JAD_Or_JCN(_DispatchID, _ClientOrderID, strSendToServerCMD, true, false);

            // The old whole-list file is saved only when the loop changed the job map size; each
            // job's own file was saved in the loop.
            if (intOriginal_JobHashMap_Size != JobRecord.Get_JobHashMap_Size())
            {
                Config.Save_Old_JobData_TXT_File(DispatchResultActivity.this);
            }
        }

        // Unlike give-up and message 0, this path does not notify the main screen.
        boolean isNotifyMainFormButtonCanUse = false; // true 通知主畫面按鈕可使用，否則為 false

        CloseDispatchResultActivity(isNotifyMainFormButtonCanUse);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    ////////// 透過訊息傳遞處理派車結果畫面的更新與關閉 ///////////////////////
    private boolean _IsActivityClosing = false;
    /**
     * Created along with the activity, so it uses the looper of the thread that builds the
     * activity; this same instance is registered in ClsUtility by dispatch ID.
     */
    private final MyHandler _MyHandler = new MyHandler(this);

    /**
     * Static, and holding the activity only through a WeakReference, so queued messages do not
     * keep a finished screen alive; a message arriving after the activity is collected is dropped.
     * Message 0 closes the screen and notifies the main screen, 1 hides the complete button, and 2
     * marks the car whose call number is in obj as given up.
     */
    public static class MyHandler extends Handler
    {
        /**
         * Every message of this handler is handled inside this lock.
         */
        private final Object _LockObj = new Object();
        private final WeakReference _RefActivity;

        public MyHandler(DispatchResultActivity activity)
        {
            _RefActivity = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            DispatchResultActivity dispatchResultActivity = (DispatchResultActivity)_RefActivity.get();

            if (dispatchResultActivity != null)
            {
                synchronized (_LockObj)
                {
                    switch (msg.what)
                    {
                        case 0:
                            boolean isNotifyMainFormButtonCanUse = true; // true 通知主畫面按鈕可使用，否則為 false
                            dispatchResultActivity.CloseDispatchResultActivity(isNotifyMainFormButtonCanUse);
                            break;
                        case 1:
                            dispatchResultActivity.HideDispatchCompleteBTN();
                            break;
                        case 2:
                            Object obj = msg.obj;

                            if (obj != null)
                            {
                                // obj is turned into text with String.valueOf, so any object works
                                // as long as its string form is the call number.
                                String disableCallNo = String.valueOf(obj);

                                dispatchResultActivity.DisableAcceptOrCancelBTN(disableCallNo);
                            }
                            break;
                    }
                }
            }
        }
    }
    /////////////////////////////////////////////////////////////////////////////

    public void HideDispatchCompleteBTN()
    {
        // 將「完成」按鈕隱藏起來
        btDispatchComplete.setVisibility(View.GONE);
    }

    /**
     * Handles a driver giving up. The matching row is forced into the rejected state, its buttons
     * are hidden, its text is rewritten, and the overall result text is recomputed from the rows
     * that still show buttons. The call number is compared case-insensitively with each visible
     * row's tag; a number matching no row changes no row but still recomputes the result and the
     * complete button.
     */
    public void DisableAcceptOrCancelBTN(String disableCallNo)
    {
        // Row index of the car that gave up, or -1 when none matched; it picks the entry to
        // re-read from field 5.
        int necessary_callInfo_Array_Key = -1;
        String strCallNO = "";
        int intShowDispatchCount = 0;
        int intShowDispatchBTNAreaCount = 0;

        if (DispatchLinearlayout1.getVisibility() == View.VISIBLE)
        {
            intShowDispatchCount++;

            strCallNO = "";

            if (txtDispatch1.getTag() != null)
            {
                strCallNO = String.valueOf(txtDispatch1.getTag());
            }

            if (disableCallNo.equalsIgnoreCase(strCallNO))
            {
                // Accept enabled with Cancel disabled is the rejected state, so the
                // complete-button check counts this row as decided and the reply marks it D.
                btnAccept1.setEnabled(true);
                btnCancel1.setEnabled(false);

                // Portrait uses INVISIBLE, which keeps the empty space; landscape uses GONE, which
                // collapses it.
                if (Config.get_IsAPPStartScreenPortrait())
                {
                    llDispatchBTNArea1.setVisibility(View.INVISIBLE);
                }
                else
                {
                    llDispatchBTNArea1.setVisibility(View.GONE);
                }

                necessary_callInfo_Array_Key = 0;
            }

            // Counted after any hiding above, so the count covers only rows still offering a
            // choice.
            if (llDispatchBTNArea1.getVisibility() == View.VISIBLE)
            {
                intShowDispatchBTNAreaCount++;
            }
        }

        if (DispatchLinearlayout2.getVisibility() == View.VISIBLE)
        {
            intShowDispatchCount++;

            strCallNO = "";

            if (txtDispatch2.getTag() != null)
            {
                strCallNO = String.valueOf(txtDispatch2.getTag());
            }

            if (disableCallNo.equalsIgnoreCase(strCallNO))
            {
                btnAccept2.setEnabled(true);
                btnCancel2.setEnabled(false);

                if (Config.get_IsAPPStartScreenPortrait())
                {
                    llDispatchBTNArea2.setVisibility(View.INVISIBLE);
                }
                else
                {
                    llDispatchBTNArea2.setVisibility(View.GONE);
                }

                necessary_callInfo_Array_Key = 1;
            }

            if (llDispatchBTNArea2.getVisibility() == View.VISIBLE)
            {
                intShowDispatchBTNAreaCount++;
            }
        }

        if (DispatchLinearlayout3.getVisibility() == View.VISIBLE)
        {
            intShowDispatchCount++;

            strCallNO = "";

            if (txtDispatch3.getTag() != null)
            {
                strCallNO = String.valueOf(txtDispatch3.getTag());
            }

            if (disableCallNo.equalsIgnoreCase(strCallNO))
            {
                btnAccept3.setEnabled(true);
                btnCancel3.setEnabled(false);

                if (Config.get_IsAPPStartScreenPortrait())
                {
                    llDispatchBTNArea3.setVisibility(View.INVISIBLE);
                }
                else
                {
                    llDispatchBTNArea3.setVisibility(View.GONE);
                }

                necessary_callInfo_Array_Key = 2;
            }

            if (llDispatchBTNArea3.getVisibility() == View.VISIBLE)
            {
                intShowDispatchBTNAreaCount++;
            }
        }

        // 更新已放棄載客車輛的顯示文字
        if (necessary_callInfo_Array_Key > -1)
        {
            // Entry n of field 5 is the car shown in row n, since onCreate filled the rows in
            // entry order.
            if (_CMDInfoArray.length > 5)
            {
                String[] driverInfoArray = _CMDInfoArray[5].split(";"); // 以「;」分割成各車資訊

                if (driverInfoArray.length > necessary_callInfo_Array_Key)
                {
                    String strFleet = "";
                    String strCallNo = "";
                    String strMins = "";
                    String strCarNo = "";
                    String strCarColor = "";
                    String strJobID = "";
                    String singleDriverInfo = driverInfoArray[necessary_callInfo_Array_Key];

                    String[] single_DriverInfo_Array = singleDriverInfo.split(",", -1); // 每一輛車資訊的參數陣列

                    if (single_DriverInfo_Array != null)
                    {
                        // 欄位順序：Fleet、CallNo、Mins、CarNo、CarColor、JobID
                        if (single_DriverInfo_Array.length > 0)
                        {
                            strFleet = single_DriverInfo_Array[0].trim();
                        }
                        if (single_DriverInfo_Array.length > 1)
                        {
                            strCallNo = single_DriverInfo_Array[1].trim();
                        }
                        if (single_DriverInfo_Array.length > 2)
                        {
                            String mins = single_DriverInfo_Array[2].trim();
                            if (mins.length() > 0)
                            {
                                try
                                {
                                    int intMins = Integer.parseInt(mins);
                                    strMins = String.valueOf(intMins);
                                }
                                catch (Exception ex)
                                {
                                }
                            }
                        }
                        if (single_DriverInfo_Array.length > 3)
                        {
                            strCarNo = single_DriverInfo_Array[3].trim();
                        }
                        if (single_DriverInfo_Array.length > 4)
                        {
                            strCarColor = single_DriverInfo_Array[4].trim();
                        }
                        if (single_DriverInfo_Array.length > 5)
                        {
                            strJobID = single_DriverInfo_Array[5].trim();
                        }
                    }

                    String singleDriverShowGiveUpText = ""; // 顯示車資訊的文字字串變數

                    // The driver text followed by a given-up note replaces the arrival text.
                    singleDriverShowGiveUpText += Config.GetShowDriverInfoByShowType(strFleet, strCallNo, strCarNo, strCarColor);

                    singleDriverShowGiveUpText += ("已放棄載客");

                    if (necessary_callInfo_Array_Key == 0)
                    {
                        txtDispatch1.setText(singleDriverShowGiveUpText);
                    }
                    else if (necessary_callInfo_Array_Key == 1)
                    {
                        txtDispatch2.setText(singleDriverShowGiveUpText);
                    }
                    else if (necessary_callInfo_Array_Key == 2)
                    {
                        txtDispatch3.setText(singleDriverShowGiveUpText);
                    }
                }
            }
        }

        String showDispatchResult = "";

        if (intShowDispatchCount > 0)
        {
            // 優先使用目前派車資料的需要車數
            String strNeedCar = Config.Dispatch_NeedCar;

            // Falls back to the saved DispatchInfo when the current need-car field is empty.
            if (strNeedCar.length() == 0)
            {
                DispatchInfo dInfo = Config.get_DispatchInfo();
                if (dInfo != null)
                {
                    strNeedCar = dInfo.NeedCars;
                }
            }

            // An empty or non-numeric need count leaves 0, and then the result text is left
            // unchanged.
            int intNeedCar = 0;

            if (strNeedCar.length() > 0)
            {
                try
                {
                    intNeedCar = Integer.parseInt(strNeedCar);
                }
                catch (Exception ex)
                {
                }
            }

            // Example: with two cars needed, two rows still showing buttons gives enough cars and
            // one gives too few cars; zero, or more than two, gives no car.
            if (intNeedCar > 0)
            {
                // 依仍顯示按鈕的車數與需要車數比較
                if (intShowDispatchBTNAreaCount == intNeedCar)
                {
                    showDispatchResult = "車足夠";
                }
                else if (intShowDispatchBTNAreaCount < intNeedCar && intShowDispatchBTNAreaCount > 0)
                {
                    showDispatchResult = "車不足";
                }
                else
                {
                    showDispatchResult = "沒有車";
                }
            }
        }
        else
        {
            showDispatchResult = "沒有車";
        }

        if (showDispatchResult.length() > 0)
        {
            txtDispatchResult.setText(showDispatchResult);
        }

        // The stored entry is flagged as given up and written back under the same key.
        if (Config.DRT_DR2_DRL_DriverResult_HashMap.containsKey(disableCallNo))
        {
            DRTDR2DRLDriverInfo drtDR2DRLDriverInfo = (DRTDR2DRLDriverInfo)Config.DRT_DR2_DRL_DriverResult_HashMap.get(disableCallNo);
            if (drtDR2DRLDriverInfo != null)
            {
                drtDR2DRLDriverInfo.IsDriverGiveUp_DRL = true;

                Config.DRT_DR2_DRL_DriverResult_HashMap.put(disableCallNo, drtDR2DRLDriverInfo);
            }
        }

        // 每一輛顯示的車都已選擇「同意」或「拒絕」其一時，才可以啟用「完成」按鈕！
        Boolean isCanPress = IsCanPressDispatchCompleteButton();
        btDispatchComplete.setEnabled(isCanPress);
    }

    /**
     * Single exit path for the screen: it optionally posts message 6 to the main screen's handler
     * after 900 ms, stops speech and sound, stops both timer threads, removes this screen's
     * handler from ClsUtility and finishes. It is also reached through MyHandler message 0.
     */
    public void CloseDispatchResultActivity(boolean isNotifyMainFormButtonCanUse)
    {
        _IsActivityClosing = true; // 標記派車結果畫面正在關閉

        // 延遲通知主畫面按鈕可使用
        if (isNotifyMainFormButtonCanUse)
        {
            if (ClsUtility.MainActivityMyHandler != null)
            {
                ClsUtility.MainActivityMyHandler.sendEmptyMessageDelayed(6, 900);
            }
        }

        MyTTS.StopPlayTTS(); // 執行中的 TTS 功能將立即停止！

        if (_MyMusicPlay != null)
        {
            _MyMusicPlay.StopPlay(); // 停止播放中的音效
            // Nulling it makes later checks skip playback on a closing screen.
            _MyMusicPlay = null;
        }

        // Stopping the timers here keeps a pending button hide or auto search-more from firing
        // after the screen has closed.
        StopAndClearMyDisableButtonRunnable();
        StopAndClearAutoSearchMoreRunnable();

        if (_DispatchID.length() > 0)
        {
            ClsUtility.Remove_DispatchResultActivity_MyHandler(_DispatchID);
        }

        finish(); // 關閉本 Activity 螢幕畫面
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // 攔截所有按鍵（包含返回鍵），不關閉本畫面
        switch (keyCode)
        {
            // Back is consumed like every other key, so the screen can only be left through its
            // buttons, the auto actions or MyHandler message 0.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }

        return true;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onDestroy()
    {
        // Teardown of threads, sound and the handler registration lives in
        // CloseDispatchResultActivity, not here.
        super.onDestroy();
    }
}

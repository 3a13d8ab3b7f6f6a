package com.lanrovo.appmain;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.apputility.Config;
import com.lanrovo.apputility.NetMsgUtility;
import com.lanrovo.gtkcenterglobal.GlobalData;
import com.lanrovo.gtkcenterglobal.GlobalWork;
import com.lanrovo.gtkcenterglobal.GlobalWorkCallBack;
import com.lanrovo.myclass.MyDialogInfo;
import com.lanrovo.myclass.MyIPPort;
import com.lanrovo.myutility.MyDialog;
import com.lanrovo.myutility.MyTTS;
import com.lanrovo.myutility.NetUtility;
import com.lanrovo.myutility.TextUtility;
import com.lanrovo.myview.GTKEditText;
import com.taxi.imeicaller.R;

import java.lang.ref.WeakReference;

public class SetupAllActivity extends AppCompatActivity {
    TextView tvFleet, tvFleetTEL;
    TextView tvIP1 = null, tvIP2 = null, tvIP3 = null, tvIP4 = null;
    GTKEditText etIP1A, etIP1B, etIP1C, etIP1D, etPort1;
    GTKEditText etIP2A, etIP2B, etIP2C, etIP2D, etPort2;
    GTKEditText etIP3A, etIP3B, etIP3C, etIP3D, etPort3;
    GTKEditText etIP4A, etIP4B, etIP4C, etIP4D, etPort4;

    CheckBox chkIsUseTTS;
    TextView tvIsTTSOK;
    Button btnInstallGoogleTTS;


    @SuppressLint("HandlerLeak")
    public static class MyHandler extends Handler {
        private final WeakReference _RefActivity;

        public MyHandler(SetupAllActivity Activity) {
            _RefActivity = new WeakReference(Activity);
        }

        private final Object _LockObj = new Object();

        @Override
        public void handleMessage(Message msg) {
            SetupAllActivity theActivity = (SetupAllActivity) _RefActivity.get();
            if (theActivity != null) {
                synchronized (_LockObj) {
                    // Only what 0 is handled: it closes this screen. Any other value is ignored.
                    switch (msg.what) {
                        case 0:
                            theActivity.CloseSetupAllActivity();
                            break;
                    }
                }
            }
        }
    }


    /**
     * An inner (non-static) class, so each callback instance is tied to an enclosing
     * SetupAllActivity.
     */
    public abstract class Button_NetWorkCheck_CallBack {
        public abstract void On_Check_OK();
    }

    /**
     * Runs the network check before a button's action. The callback runs on the UI thread only
     * when the network is available; otherwise a large centered toast built from btnText is shown
     * and the callback never runs. A null callback makes the success path do nothing.
     */
    public void SetupAllActivity_Button_NetWorkCheck(String btnText, Button_NetWorkCheck_CallBack button_NetWorkCheck_CallBack) {
        NetUtility.Check_Network_Connection(this, btnText + "按鈕按下，檢查網路", true, null, new NetUtility.CheckNetworkCallBack() {
            @Override
            public void On_Check_Completed(boolean isNetAvailable, String usingTransport) {
                if (isNetAvailable) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (button_NetWorkCheck_CallBack != null) {
                                button_NetWorkCheck_CallBack.On_Check_OK();
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ClsUtility.MainForm_ShowToast_Large_Color_LONG(NetMsgUtility.Get_Unavailabl_Msg("無法" + btnText), true, 0.9f, Gravity.CENTER);
                        }
                    });
                }
            }
        });
    }

    //---------------------------------------------------------------------------------------------------------------------------------
    // 10.按鈕1A，檢查新版本 Button_Install
    public void VersionCheck_Button_Install_Permission_OK_DoWork() {
        // The network check comes first, so the update dialog only appears when a connection is
        // available.
        SetupAllActivity_Button_NetWorkCheck("【版本檢查】", new Button_NetWorkCheck_CallBack() {
            @Override
            public void On_Check_OK() {
                VersionCheck_Button_Install_NetWorkCheck_OK_DoWork();
            }
        });
    }

    /**
     * Asks for confirmation before updating. Only the positive button acts; cancel or any other
     * result leaves everything as it is.
     */
    public void VersionCheck_Button_Install_NetWorkCheck_OK_DoWork() {
        String okText = getResources().getString(R.string.setup_VersionCheck);
        String cancelText = getResources().getString(R.string.Cancel);

        //-------------------------------------------------------------------------------------------------------------------------------------
        String show_VersionCheck_Msg = "";
        show_VersionCheck_Msg += "【請注意】\n";
        show_VersionCheck_Msg += "1.更新檔容量較大，\n";
        show_VersionCheck_Msg += "  建議使用Wifi或吃到飽網路。\n";
        show_VersionCheck_Msg += "\n";
        show_VersionCheck_Msg += "2.使用公司SIM卡的司機，\n";
        show_VersionCheck_Msg += "  建議先連接Wifi網路再檢查。\n";

        MyDialog.Show_OK_Cancel(SetupAllActivity.this, "請選擇", show_VersionCheck_Msg, true, false, true, okText, cancelText, new MyDialog.MyDialogInterface.OnMyClickListener() {
            @Override
            public void onClick(MyDialogInfo myDialogInfo, int which) {
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        // 通知主畫面延遲後開始版本更新，並關閉設定畫面
                        IMEICallerActivity.MyHandler mainMyHandler = ClsUtility.MainActivityMyHandler;
                        if (mainMyHandler != null) {
                            mainMyHandler.sendEmptyMessageDelayed(13, 600);
                        }

                        CloseSetupAllActivity();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    //---------------------------------------------------------------------------------------------------------------------------------
    private void Show_SPF_GlobalData_Utility() {
        // When no global data is stored, fleet, code and phone all stay empty and both views are
        // cleared.
        GlobalData spf_GlobalData = Config.get_SPF_GlobalData();
        String sfp_FleetCode = "";
        String sfp_Fleet = "";
        String sfp_FleetTEL = "";
        if (spf_GlobalData != null) {
            sfp_FleetCode = spf_GlobalData.get_FleetCode();
            sfp_Fleet = spf_GlobalData.get_Fleet();
            sfp_FleetTEL = spf_GlobalData.get_FleetTEL();
        }

        String spf_Fleet_Info = "";
        if (sfp_Fleet.length() > 0) {
            spf_Fleet_Info += sfp_Fleet;

            // The fleet code is shown only next to a non-empty fleet name, wrapped in full-width
            // brackets, and is masked by TextUtility.HideText_OnlyShow_LastWord first. With no
            // fleet name, the code is not shown at all.
            if (sfp_FleetCode.length() > 0) {
                String hide_FleetCode = TextUtility.HideText_OnlyShow_LastWord(sfp_FleetCode);
                spf_Fleet_Info += "（" + hide_FleetCode + "）";
            }
        }

        if (spf_Fleet_Info.length() > 0) {
            int intEndIndex = spf_Fleet_Info.length();
            SpannableString ss = new SpannableString(spf_Fleet_Info);
            // Bold and blue cover the whole text, from 0 to its length.
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, intEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLUE);        // 改變隊號顯示顏色至藍色
            ss.setSpan(colorSpan, 0, intEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvFleet.setText(ss);
        } else {
            // Setting a plain empty string also removes any spans left from an earlier call.
            tvFleet.setText(spf_Fleet_Info);
        }

        if (sfp_FleetTEL.length() > 0) {
            int intEndIndex = sfp_FleetTEL.length();
            SpannableString ss = new SpannableString(sfp_FleetTEL);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, intEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The tel: URL makes a tap open the dialer with this number, but only once
            // LinkMovementMethod is set below.
            ss.setSpan(new URLSpan("tel:" + sfp_FleetTEL), 0, intEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLUE);        // 改變隊號電話顯示顏色至藍色
            ss.setSpan(colorSpan, 0, intEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new UnderlineSpan(), 0, intEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);     // 加入下底線
            tvFleetTEL.setText(ss);

            // 加了這行才真正可以點一撥的啦
            tvFleetTEL.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvFleetTEL.setText(sfp_FleetTEL);
        }
    }


    private void Show_IPPort_Control_Utility() {
        MyIPPort myIPPort1 = Config.get_CallerGW_MyIPPort1();
        MyIPPort myIPPort2 = Config.get_CallerGW_MyIPPort2();
        MyIPPort myIPPort3 = Config.get_CallerGW_MyIPPort3();
        MyIPPort myIPPort4 = Config.get_CallerGW_MyIPPort4();
        // Each get_CallerGW_MyIPPortN result is used without a null check.
        tvIP1.setText(myIPPort1.get_IPPort());
        tvIP2.setText(myIPPort2.get_IPPort());
        tvIP3.setText(myIPPort3.get_IPPort());
        tvIP4.setText(myIPPort4.get_IPPort());


        // 4個IPPort TextView都不顯示，只用EditText顯示
        tvIP1.setEnabled(false);
        tvIP2.setEnabled(false);
        tvIP3.setEnabled(false);
        tvIP4.setEnabled(false);

        tvIP1.setVisibility(View.GONE);
        tvIP2.setVisibility(View.GONE);
        tvIP3.setVisibility(View.GONE);
        tvIP4.setVisibility(View.GONE);

        // 原始IP
        String ip1A = myIPPort1.get_IP_PartA();
        String ip1B = myIPPort1.get_IP_PartB();
        String ip1C = myIPPort1.get_IP_PartC();
        String ip1D = myIPPort1.get_IP_PartD();
        String port1 = myIPPort1.get_Port_String();

        // 如果沒有IP解析錯誤，表示是個沒有問題的IP，才需要用ZeroPadLeft對齊，這樣著看ZeroPadLeft對齊的IP才有意義
        if (!myIPPort1.get_IsParsingError()) {
            ip1A = TextUtility.PadLeftZero0(ip1A, 3);
            ip1B = TextUtility.PadLeftZero0(ip1B, 3);
            ip1C = TextUtility.PadLeftZero0(ip1C, 3);
            ip1D = TextUtility.PadLeftZero0(ip1D, 3);
            port1 = TextUtility.PadLeftZero0(port1, 5);
        }

        etIP1A.setText(ip1A);
        etIP1B.setText(ip1B);
        etIP1C.setText(ip1C);
        etIP1D.setText(ip1D);
        etPort1.setText(port1);

        //--------------------------------------------------------------------------------------------------------------------
        // 原始IP
        String ip2A = myIPPort2.get_IP_PartA();
        String ip2B = myIPPort2.get_IP_PartB();
        String ip2C = myIPPort2.get_IP_PartC();
        String ip2D = myIPPort2.get_IP_PartD();
        String port2 = myIPPort2.get_Port_String();

        // 這部份參考上面Server 1的說明
        if (!myIPPort2.get_IsParsingError()) {
            ip2A = TextUtility.PadLeftZero0(ip2A, 3);
            ip2B = TextUtility.PadLeftZero0(ip2B, 3);
            ip2C = TextUtility.PadLeftZero0(ip2C, 3);
            ip2D = TextUtility.PadLeftZero0(ip2D, 3);
            port2 = TextUtility.PadLeftZero0(port2, 5);
        }

        etIP2A.setText(ip2A);
        etIP2B.setText(ip2B);
        etIP2C.setText(ip2C);
        etIP2D.setText(ip2D);
        etPort2.setText(port2);

        //--------------------------------------------------------------------------------------------------------------------
        // 原始IP
        String ip3A = myIPPort3.get_IP_PartA();
        String ip3B = myIPPort3.get_IP_PartB();
        String ip3C = myIPPort3.get_IP_PartC();
        String ip3D = myIPPort3.get_IP_PartD();
        String port3 = myIPPort3.get_Port_String();

        // 這部份參考上面Server 1的說明
        if (!myIPPort3.get_IsParsingError()) {
            ip3A = TextUtility.PadLeftZero0(ip3A, 3);
            ip3B = TextUtility.PadLeftZero0(ip3B, 3);
            ip3C = TextUtility.PadLeftZero0(ip3C, 3);
            ip3D = TextUtility.PadLeftZero0(ip3D, 3);
            port3 = TextUtility.PadLeftZero0(port3, 5);
        }

        etIP3A.setText(ip3A);
        etIP3B.setText(ip3B);
        etIP3C.setText(ip3C);
        etIP3D.setText(ip3D);
        etPort3.setText(port3);

        //--------------------------------------------------------------------------------------------------------------------
        // 原始IP
        String ip4A = myIPPort4.get_IP_PartA();
        String ip4B = myIPPort4.get_IP_PartB();
        String ip4C = myIPPort4.get_IP_PartC();
        String ip4D = myIPPort4.get_IP_PartD();
        String port4 = myIPPort4.get_Port_String();

        // 這部份參考上面Server 1的說明
        if (!myIPPort4.get_IsParsingError()) {
            ip4A = TextUtility.PadLeftZero0(ip4A, 3);
            ip4B = TextUtility.PadLeftZero0(ip4B, 3);
            ip4C = TextUtility.PadLeftZero0(ip4C, 3);
            ip4D = TextUtility.PadLeftZero0(ip4D, 3);
            port4 = TextUtility.PadLeftZero0(port4, 5);
        }

        etIP4A.setText(ip4A);
        etIP4B.setText(ip4B);
        etIP4C.setText(ip4C);
        etIP4D.setText(ip4D);
        etPort4.setText(port4);
    }

    /**
     * With a fleet code already stored, the server IPs are fetched straight away. Without one, the
     * user is first asked for a fleet code in a dialog. Both paths finish the same way.
     */
    private void Check_CallerGW_IPPort() {
        GlobalData spf_GlobalData = Config.get_SPF_GlobalData();
        boolean isAlready_Input_FleetCode = false;
        if (spf_GlobalData != null && spf_GlobalData.get_FleetCode().length() > 0) {
            isAlready_Input_FleetCode = true;
        }

        if (isAlready_Input_FleetCode) {
            GlobalWork.Do_Caller_GetSvrIP(spf_GlobalData.get_FleetCode(), new GlobalWorkCallBack() {
                @Override
                public void OnWorkCompleted(boolean isOK, String errorMsg) {
                    if (isOK) {
                        // 更新顯示畫面上內容
                        SetupAllActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Show_SPF_GlobalData_Utility();
                                Show_IPPort_Control_Utility();
                            }
                        });

                        // The success toast is shown right after the redraw is posted, not after
                        // it finishes.
                        ClsUtility.MainForm_ShowToast_Large_Color_SHORT("取得新IP完成！", false);
                    } else {
                        // On failure, the message comes from GlobalWork, and the screen is not
                        // redrawn.
                        ClsUtility.MainForm_ShowToast_Large_Color_SHORT(errorMsg, true);
                    }
                }
            });
        } else {
            GlobalWork.Do_Caller_GetSvrIP_By_Dialog_InputFleetCode(this, false, new GlobalWorkCallBack() {
                @Override
                public void OnWorkCompleted(boolean isOK, String errorMsg) {
                    if (isOK) {
                        // 更新顯示畫面上內容
                        SetupAllActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Show_SPF_GlobalData_Utility();
                                Show_IPPort_Control_Utility();
                            }
                        });

                        ClsUtility.MainForm_ShowToast_Large_Color_SHORT("取得新IP完成！", false);
                    } else {
                        ClsUtility.MainForm_ShowToast_Large_Color_SHORT(errorMsg, true);
                    }
                }
            });
        }
    }


    //---------------------------------------------------------------------------------------------------------------------------------
    public void HideSoftInputFromWindow() {
        try {
            // If no view has focus, getCurrentFocus returns null. The exception is caught and
            // nothing happens.
            IBinder mIBinder = this.getCurrentFocus().getWindowToken();
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // 直接關閉軟體鍵盤
            mInputMethodManager.hideSoftInputFromWindow(mIBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {
        }
    }
    //---------------------------------------------------------------------------------------------------------------------------------

    boolean _IsMyTTSReStarting = false;
    public void ReCheckMyTTSObject() {
        // 不重複開啟Call
        if (_IsMyTTSReStarting == false) {
            _IsMyTTSReStarting = true;
            MyTTS.ReStart(new MyTTS.CreateTTSCallBack() {
                @Override
                public void TTSOnInit() {
                    _IsMyTTSReStarting = false;
                    // Refreshes the controls once the restarted engine reports init.
                    Check_TTS_ShowControl();
                }
            });
        }
    }

    /**
     * The TTS checkbox can only be used while the engine is OK; otherwise it is disabled and
     * grayed, and the status turns red.
     */
    public void Check_TTS_ShowControl() {
        if (MyTTS.IsTTSOK()) {
            chkIsUseTTS.setEnabled(true);
            chkIsUseTTS.setTextColor(Color.BLACK);

            String strTTSOK = getResources().getString(R.string.setup_TTSOK);
            tvIsTTSOK.setText(strTTSOK);
            tvIsTTSOK.setTextColor(Color.BLUE);
        } else {
            chkIsUseTTS.setEnabled(false);
            chkIsUseTTS.setTextColor(Color.GRAY);

            String strTTSNotOK = getResources().getString(R.string.setup_TTSNotOK);
            tvIsTTSOK.setText(strTTSNotOK);
            tvIsTTSOK.setTextColor(Color.RED);
        }

        // If the Google TTS app is installed, the button offers to open it; otherwise it offers
        // the install in red.
        if (MyTTS.IsInstallGoogleTTSAPP()) {
            String strGoToGoogleTTSAPP = getResources().getString(R.string.setup_GoToGoogleTTSAPP);
            btnInstallGoogleTTS.setText(strGoToGoogleTTSAPP);
            btnInstallGoogleTTS.setTextColor(Color.BLACK);
        } else {
            String strInstallGoogleTTS = getResources().getString(R.string.setup_InstallGoogleTTSAPP);
            btnInstallGoogleTTS.setText(strInstallGoogleTTS);
            btnInstallGoogleTTS.setTextColor(Color.RED);
        }
    }
}

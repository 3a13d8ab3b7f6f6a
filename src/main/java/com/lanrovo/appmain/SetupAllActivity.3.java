package com.lanrovo.appmain;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanrovo.appclass.ResultValue;
import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.apputility.Config;
import com.lanrovo.gtkprinter.GTKPrinterClient;
import com.lanrovo.myclass.MyDialogInfo;
import com.lanrovo.myutility.MyDialog;
import com.lanrovo.myutility.TextUtility;
import com.lanrovo.myutility.TimeUtility;
import com.lanrovo.myview.GTKEditText;
import com.lanrovo.myview.GTKInputConnection;
import com.lanrovo.station.StationUtil;
import com.lanrovo.thirdview.PagerSlidingTabStrip;
import com.taxi.imeicaller.R;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The settings screen. Three pages of inputs sit in a ViewPager. Their widgets are filled from
 * Config when the screen opens, and they hold any edits until Save is pressed.
 */
public class SetupAllActivity extends AppCompatActivity {
    private Button btnSave,btnCancel;

    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    /**
     * Holds the three page roots in display order. titleList must match it in length and order,
     * because the adapter indexes both lists with the same position.
     */
    private List viewList;
    private List titleList;
    /**
     * Each page is inflated once and kept for the life of the activity. The widget fields below
     * therefore stay bound to views that the pager only attaches and detaches.
     */
    private View view1,view2,view3;

    TextView tvGlobalInfo;
    TextView tvFleet;
    TextView tvFleetTELTitle;
    TextView tvFleetTEL;
    Button btnGetNewSvrIP;

    EditText etTTTitle = null;
    EditText etTTTel = null;
    EditText etPhoneNum = null;
    EditText etLogin_IMEI = null;
    EditText etDevice_IMEI = null;
    EditText etConnectSequence = null;
    TextView tvIP1 = null;
    TextView tvIP2 = null;
    TextView tvIP3 = null;
    TextView tvIP4 = null;
    GTKEditText etIP1A = null;
    GTKEditText etIP1B = null;
    GTKEditText etIP1C = null;
    GTKEditText etIP1D = null;
    GTKEditText etPort1 = null;
    GTKEditText etIP2A = null;
    GTKEditText etIP2B = null;
    GTKEditText etIP2C = null;
    GTKEditText etIP2D = null;
    GTKEditText etPort2 = null;
    GTKEditText etIP3A = null;
    GTKEditText etIP3B = null;
    GTKEditText etIP3C = null;
    GTKEditText etIP3D = null;
    GTKEditText etPort3 = null;
    GTKEditText etIP4A = null;
    GTKEditText etIP4B = null;
    GTKEditText etIP4C = null;
    GTKEditText etIP4D = null;
    GTKEditText etPort4 = null;
    EditText etConnectCheckTime = null;
    EditText etDispatchTimeout = null;
    EditText etHeartbeatTime = null;

    EditText etType5Call1 = null;
    EditText etType5Call2 = null;
    EditText etViewTxt1 = null;
    EditText etViewTxt2 = null;
    EditText etViewTxt3 = null;
    EditText etCallTxt1 = null;
    EditText etCallTxt2 = null;
    EditText etCallTxt3 = null;

    RadioButton rdoPORTRAIT = null;
    RadioButton rdoLANDSCAPE = null;
    CheckBox chkIsScreenReverse = null;
    CheckBox chkIsShowAddress = null;
    CheckBox chkIsShowAPPMemo = null;
    CheckBox chkReservationButton = null;
    CheckBox chkIsKeyBackScreenLock = null;
    CheckBox chkIsConfirmFastCall = null;
    CheckBox chkIsAutoAccept = null;
    CheckBox chkIsAutoSearchMore = null;
    CheckBox chkIsDispatchResultSingleLine = null;
    CheckBox chkIsOnlyOneCar = null;
    CheckBox chkIsCustTELEnable = null;
    CheckBox chkIsCloseNetwork = null;

    CheckBox chkIsUseTTS = null;
    TextView tvIsTTSOK = null;
    Button btnOpenTextToSpeechSettings = null;
    Button btnInstallGoogleTTS = null;

    TextView tvAllOtherFontSize = null;
    TextView tvMyDialogFontSize = null;
    TextView tvMainAddressAreaSize = null;
    TextView tvMainAPPMemoAreaSize = null;
    TextView tvMainFastCallAreaSize = null;
    TextView tvMainNormalCallAreaSize = null;
    TextView tvMainSetupAreaSize = null;
    Button btnChoiceAllOtherFontSize = null;
    Button btnChoiceMyDialogFontSize = null;
    Button btnChoiceSameFontSize = null;
    Button btnChoiceMainAddressAreaSize = null;
    Button btnChoiceMainAPPMemoAreaSize = null;
    Button btnChoiceMainFastCallAreaSize = null;
    Button btnChoiceMainNormalCallAreaSize = null;
    Button btnChoiceMainSetupAreaSize = null;

    TextView tvFastCallButtonQuantity = null;
    Button btnFastCallButtonQuantity = null;
    TextView tvLowBrightnessTime = null;
    Button btnLowBrightnessTime = null;
    TextView tvShowTypeNote = null;
    TextView tvShowType = null;
    Button btnShowType = null;
    CheckBox chkIsShowStation = null;
    LinearLayout llStationCarShowType = null;
    TextView tvStationCarShowTypeNote = null;
    TextView tvStationCarShowType = null;
    Button btnStationCarShowType = null;
    View viewlineStation;

    TextView tvPrinterInfo = null;
    TextView tvPrinterInfoHint = null;
    CheckBox chkIsUsePrinterService = null;
    CheckBox chkIsPrintCusLogo = null;
    CheckBox chkIsAutoPrintResult = null;
    CheckBox chkIsPrinterTextBold = null;
    TextView tvPrinterWidthLevelTitle = null;
    TextView tvPrinterWidthLevel = null;
    TextView tvPrinterHeightLevelTitle = null;
    TextView tvPrinterHeightLevel = null;
    TextView tvPrinterTextAlignTitle = null;
    TextView tvPrinterTextAlign = null;
    TextView tvPrinterEncodingTypeTitle = null;
    TextView tvPrinterEncodingType = null;
    TextView tvPrinterLineFeedCountTitle = null;

    /**
     * Builds the whole screen. It inflates the three pages, binds every widget, fills the widgets
     * from Config and wires the listeners. Only then does it hand the pages to the pager and tab
     * strip. Each widget has to be looked up in the page that holds it (view1, view2 or view3),
     * because the pages are not attached to the activity while this runs.
     */
    private void initView() {
        btnSave=(Button) findViewById(R.id.btnSave);
        btnCancel=(Button) findViewById(R.id.btnCancel);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);

        LayoutInflater mInflater = getLayoutInflater();
        mInflater = LayoutInflater.from(this);
        // Inflated with no parent, so each page's root layout params are not applied here. The
        // pager adds each page to its container later.
        view1 = mInflater.inflate(R.layout.activity_setup_all_pager1, null);
        view2 = mInflater.inflate(R.layout.activity_setup_all_pager2, null);
        view3 = mInflater.inflate(R.layout.activity_setup_all_pager3, null);

        tvGlobalInfo = (TextView) view1.findViewById(R.id.tvGlobalInfo);
        tvFleet = (TextView) view1.findViewById(R.id.tvFleet);
        tvFleetTELTitle = (TextView) view1.findViewById(R.id.tvFleetTELTitle);
        tvFleetTEL = (TextView) view1.findViewById(R.id.tvFleetTEL);
        btnGetNewSvrIP = (Button) view1.findViewById(R.id.btnGetNewSvrIP);

        etTTTitle = (EditText) view1.findViewById(R.id.etTTTitle);
        etTTTel = (EditText) view1.findViewById(R.id.etTTTel);
        etPhoneNum = (EditText) view1.findViewById(R.id.etPhoneNum);
        etLogin_IMEI = (EditText) view1.findViewById(R.id.etLogin_IMEI);
        etDevice_IMEI = (EditText) view1.findViewById(R.id.etDevice_IMEI);
        etConnectSequence = (EditText) view1.findViewById(R.id.etConnectSequence);
        tvIP1 = (TextView) view1.findViewById(R.id.tvIP1);
        tvIP2 = (TextView) view1.findViewById(R.id.tvIP2);
        tvIP3 = (TextView) view1.findViewById(R.id.tvIP3);
        tvIP4 = (TextView) view1.findViewById(R.id.tvIP4);
        etIP1A = (GTKEditText) view1.findViewById(R.id.etIP1A);
        etIP1B = (GTKEditText) view1.findViewById(R.id.etIP1B);
        etIP1C = (GTKEditText) view1.findViewById(R.id.etIP1C);
        etIP1D = (GTKEditText) view1.findViewById(R.id.etIP1D);
        etPort1 = (GTKEditText) view1.findViewById(R.id.etPort1);
        etIP2A = (GTKEditText) view1.findViewById(R.id.etIP2A);
        etIP2B = (GTKEditText) view1.findViewById(R.id.etIP2B);
        etIP2C = (GTKEditText) view1.findViewById(R.id.etIP2C);
        etIP2D = (GTKEditText) view1.findViewById(R.id.etIP2D);
        etPort2 = (GTKEditText) view1.findViewById(R.id.etPort2);
        etIP3A = (GTKEditText) view1.findViewById(R.id.etIP3A);
        etIP3B = (GTKEditText) view1.findViewById(R.id.etIP3B);
        etIP3C = (GTKEditText) view1.findViewById(R.id.etIP3C);
        etIP3D = (GTKEditText) view1.findViewById(R.id.etIP3D);
        etPort3 = (GTKEditText) view1.findViewById(R.id.etPort3);
        etIP4A = (GTKEditText) view1.findViewById(R.id.etIP4A);
        etIP4B = (GTKEditText) view1.findViewById(R.id.etIP4B);
        etIP4C = (GTKEditText) view1.findViewById(R.id.etIP4C);
        etIP4D = (GTKEditText) view1.findViewById(R.id.etIP4D);
        etPort4 = (GTKEditText) view1.findViewById(R.id.etPort4);

        etConnectCheckTime = (EditText) view1.findViewById(R.id.etConnectCheckTime);
        etDispatchTimeout = (EditText) view1.findViewById(R.id.etDispatchTimeout);
        etHeartbeatTime = (EditText) view1.findViewById(R.id.etHeartbeatTime);

        etType5Call1 = (EditText) view1.findViewById(R.id.etType5Call1);
        etType5Call2 = (EditText) view1.findViewById(R.id.etType5Call2);
        etViewTxt1 = (EditText) view1.findViewById(R.id.etCarTypeViewTxt1);
        etViewTxt2 = (EditText) view1.findViewById(R.id.etCarTypeViewTxt2);
        etViewTxt3 = (EditText) view1.findViewById(R.id.etCarTypeViewTxt3);
        etCallTxt1 = (EditText) view1.findViewById(R.id.etCarTypeCallTxt1);
        etCallTxt2 = (EditText) view1.findViewById(R.id.etCarTypeCallTxt2);
        etCallTxt3 = (EditText) view1.findViewById(R.id.etCarTypeCallTxt3);

        Show_SPF_GlobalData_Utility();

        btnGetNewSvrIP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Check_CallerGW_IPPort();
            }
        });

        etTTTitle.setText(Config.get_TTTitle());

        etTTTel.setText(Config.get_TTTel());

        String Show_PhoneNum = Config.get_Login_PhoneNum();
        etPhoneNum.setText(Show_PhoneNum);

        String user_login_IMEI = Config.get_Login_IMEI();
        String user_device_IMEI = Config.Check_Device_IMEI(this, true);
        etLogin_IMEI.setText(user_login_IMEI);
        etDevice_IMEI.setText(user_device_IMEI);
        // On API 29 and above the device IMEI field gets a different hint. On older versions the
        // hint from the layout stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String HintText = getResources().getString(R.string.setup_Hint_Device_IMEI_Android_10);
            etDevice_IMEI.setHint(HintText);
        }

        etConnectSequence.setText(Config.get_ConnectSequence());

        // This runs before the focus watchers below are attached, so any text it puts into the IP
        // and port fields does not trigger the focus jumps.
        Show_IPPort_Control_Utility();
        // One watcher serves all five fields of the first server entry. It finds which field has
        // focus and, once that field holds 3 characters, moves focus to the first later field that
        // is still short: fewer than 3 characters for an octet, fewer than 5 for the port. Lengths
        // are counted in characters only; no digits or ranges are checked here. Example: typing
        // the third character into etIP1A while etIP1B already holds 3 and etIP1C holds 1 sends
        // focus to etIP1C.
        TextWatcher changeIPListener_IP1 = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the focused field decides where focus goes. Text set from code while none
                // of these five fields has focus changes nothing.
                if (etIP1A.hasFocus()) {
                    if (etIP1A.getText().toString().length() >= 3) {
                        // Focus is cleared from each full field before the next one is tested, so
                        // one keystroke can skip over every field that is already complete.
                        etIP1A.clearFocus();
                        if (etIP1B.getText().toString().length() >= 3) {
                            etIP1B.clearFocus();
                            if (etIP1C.getText().toString().length() >= 3) {
                                etIP1C.clearFocus();
                                if (etIP1D.getText().toString().length() >= 3) {
                                    etIP1D.clearFocus();
                                    // A port counts as full only at 5 characters, which is the
                                    // digit count of the largest port number.
                                    if (etPort1.getText().toString().length() >= 5) {
                                        etPort1.requestFocus();
                                        // The whole entry is full, so focus stays on the port and
                                        // the soft keyboard is closed.
                                        HideSoftInputFromWindow();
                                    } else {
                                        etPort1.requestFocus();
                                    }
                                } else {
                                    etIP1D.requestFocus();
                                }
                            } else {
                                etIP1C.requestFocus();
                            }
                        } else if (etIP1B.getText().toString().length() < 3) {
                            etIP1B.requestFocus();
                        }
                    } else if (etIP1A.getText().toString().length() < 3) {
                        etIP1A.requestFocus();
                    }
                } else if (etIP1B.hasFocus()) {
                    if (etIP1B.getText().toString().length() >= 3) {
                        etIP1B.clearFocus();
                        if (etIP1C.getText().toString().length() >= 3) {
                            etIP1C.clearFocus();
                            if (etIP1D.getText().toString().length() >= 3) {
                                etIP1D.clearFocus();
                                if (etPort1.getText().toString().length() >= 5) {
                                    etPort1.requestFocus();
                                    HideSoftInputFromWindow();
                                } else {
                                    etPort1.requestFocus();
                                }
                            } else {
                                etIP1D.requestFocus();
                            }
                        } else {
                            etIP1C.requestFocus();
                        }
                    } else if (etIP1B.getText().toString().length() < 3) {
                        etIP1B.requestFocus();
                    }
                } else if (etIP1C.hasFocus()) {
                    if (etIP1C.getText().toString().length() >= 3) {
                        etIP1C.clearFocus();
                        if (etIP1D.getText().toString().length() >= 3) {
                            etIP1D.clearFocus();
                            if (etPort1.getText().toString().length() >= 5) {
                                etPort1.requestFocus();
                                HideSoftInputFromWindow();
                            } else {
                                etPort1.requestFocus();
                            }
                        } else {
                            etIP1D.requestFocus();
                        }
                    } else {
                        etIP1C.requestFocus();
                    }
                } else if (etIP1D.hasFocus()) {
                    if (etIP1D.getText().toString().length() >= 3) {
                        etIP1D.clearFocus();
                        if (etPort1.getText().toString().length() >= 5) {
                            etPort1.requestFocus();
                            HideSoftInputFromWindow();
                        } else {
                            etPort1.requestFocus();
                        }
                    } else {
                        etIP1D.requestFocus();
                    }
                } else if (etPort1.hasFocus()) {
                    if (etPort1.getText().toString().length() >= 5) {
                        etPort1.requestFocus();
                        HideSoftInputFromWindow();
                    } else {
                        etPort1.requestFocus();
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        };
        // Same focus rules as the first entry's watcher, applied to the second entry's four octets
        // and port.
        TextWatcher changeIPListener_IP2 = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etIP2A.hasFocus()) {
                    if (etIP2A.getText().toString().length() >= 3) {
                        etIP2A.clearFocus();
                        if (etIP2B.getText().toString().length() >= 3) {
                            etIP2B.clearFocus();
                            if (etIP2C.getText().toString().length() >= 3) {
                                etIP2C.clearFocus();
                                if (etIP2D.getText().toString().length() >= 3) {
                                    etIP2D.clearFocus();
                                    if (etPort2.getText().toString().length() >= 5) {
                                        etPort2.requestFocus();
                                        HideSoftInputFromWindow();
                                    } else {
                                        etPort2.requestFocus();
                                    }
                                } else {
                                    etIP2D.requestFocus();
                                }
                            } else {
                                etIP2C.requestFocus();
                            }
                        } else if (etIP2B.getText().toString().length() < 3) {
                            etIP2B.requestFocus();
                        }
                    } else if (etIP2A.getText().toString().length() < 3) {
                        etIP2A.requestFocus();
                    }
                } else if (etIP2B.hasFocus()) {
                    if (etIP2B.getText().toString().length() >= 3) {
                        etIP2B.clearFocus();
                        if (etIP2C.getText().toString().length() >= 3) {
                            etIP2C.clearFocus();
                            if (etIP2D.getText().toString().length() >= 3) {
                                etIP2D.clearFocus();
                                if (etPort2.getText().toString().length() >= 5) {
                                    etPort2.requestFocus();
                                    HideSoftInputFromWindow();
                                } else {
                                    etPort2.requestFocus();
                                }
                            } else {
                                etIP2D.requestFocus();
                            }
                        } else {
                            etIP2C.requestFocus();
                        }
                    } else if (etIP2B.getText().toString().length() < 3) {
                        etIP2B.requestFocus();
                    }
                } else if (etIP2C.hasFocus()) {
                    if (etIP2C.getText().toString().length() >= 3) {
                        etIP2C.clearFocus();
                        if (etIP2D.getText().toString().length() >= 3) {
                            etIP2D.clearFocus();
                            if (etPort2.getText().toString().length() >= 5) {
                                etPort2.requestFocus();
                                HideSoftInputFromWindow();
                            } else {
                                etPort2.requestFocus();
                            }
                        } else {
                            etIP2D.requestFocus();
                        }
                    } else {
                        etIP2C.requestFocus();
                    }
                } else if (etIP2D.hasFocus()) {
                    if (etIP2D.getText().toString().length() >= 3) {
                        etIP2D.clearFocus();
                        if (etPort2.getText().toString().length() >= 5) {
                            etPort2.requestFocus();
                            HideSoftInputFromWindow();
                        } else {
                            etPort2.requestFocus();
                        }
                    } else {
                        etIP2D.requestFocus();
                    }
                } else if (etPort2.hasFocus()) {
                    if (etPort2.getText().toString().length() >= 5) {
                        etPort2.requestFocus();
                        HideSoftInputFromWindow();
                    } else {
                        etPort2.requestFocus();
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        };
        // Same focus rules as the first entry's watcher, applied to the third entry's four octets
        // and port.
        TextWatcher changeIPListener_IP3 = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etIP3A.hasFocus()) {
                    if (etIP3A.getText().toString().length() >= 3) {
                        etIP3A.clearFocus();
                        if (etIP3B.getText().toString().length() >= 3) {
                            etIP3B.clearFocus();
                            if (etIP3C.getText().toString().length() >= 3) {
                                etIP3C.clearFocus();
                                if (etIP3D.getText().toString().length() >= 3) {
                                    etIP3D.clearFocus();
                                    if (etPort3.getText().toString().length() >= 5) {
                                        etPort3.requestFocus();
                                        HideSoftInputFromWindow();
                                    } else {
                                        etPort3.requestFocus();
                                    }
                                } else {
                                    etIP3D.requestFocus();
                                }
                            } else {
                                etIP3C.requestFocus();
                            }
                        } else if (etIP3B.getText().toString().length() < 3) {
                            etIP3B.requestFocus();
                        }
                    } else if (etIP3A.getText().toString().length() < 3) {
                        etIP3A.requestFocus();
                    }
                } else if (etIP3B.hasFocus()) {
                    if (etIP3B.getText().toString().length() >= 3) {
                        etIP3B.clearFocus();
                        if (etIP3C.getText().toString().length() >= 3) {
                            etIP3C.clearFocus();
                            if (etIP3D.getText().toString().length() >= 3) {
                                etIP3D.clearFocus();
                                if (etPort3.getText().toString().length() >= 5) {
                                    etPort3.requestFocus();
                                    HideSoftInputFromWindow();
                                } else {
                                    etPort3.requestFocus();
                                }
                            } else {
                                etIP3D.requestFocus();
                            }
                        } else {
                            etIP3C.requestFocus();
                        }
                    } else if (etIP3B.getText().toString().length() < 3) {
                        etIP3B.requestFocus();
                    }
                } else if (etIP3C.hasFocus()) {
                    if (etIP3C.getText().toString().length() >= 3) {
                        etIP3C.clearFocus();
                        if (etIP3D.getText().toString().length() >= 3) {
                            etIP3D.clearFocus();
                            if (etPort3.getText().toString().length() >= 5) {
                                etPort3.requestFocus();
                                HideSoftInputFromWindow();
                            } else {
                                etPort3.requestFocus();
                            }
                        } else {
                            etIP3D.requestFocus();
                        }
                    } else {
                        etIP3C.requestFocus();
                    }
                } else if (etIP3D.hasFocus()) {
                    if (etIP3D.getText().toString().length() >= 3) {
                        etIP3D.clearFocus();
                        if (etPort3.getText().toString().length() >= 5) {
                            etPort3.requestFocus();
                            HideSoftInputFromWindow();
                        } else {
                            etPort3.requestFocus();
                        }
                    } else {
                        etIP3D.requestFocus();
                    }
                } else if (etPort3.hasFocus()) {
                    if (etPort3.getText().toString().length() >= 5) {
                        etPort3.requestFocus();
                        HideSoftInputFromWindow();
                    } else {
                        etPort3.requestFocus();
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        };
        // Same focus rules as the first entry's watcher, applied to the fourth entry's four octets
        // and port.
        TextWatcher changeIPListener_IP4 = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etIP4A.hasFocus()) {
                    if (etIP4A.getText().toString().length() >= 3) {
                        etIP4A.clearFocus();
                        if (etIP4B.getText().toString().length() >= 3) {
                            etIP4B.clearFocus();
                            if (etIP4C.getText().toString().length() >= 3) {
                                etIP4C.clearFocus();
                                if (etIP4D.getText().toString().length() >= 3) {
                                    etIP4D.clearFocus();
                                    if (etPort4.getText().toString().length() >= 5) {
                                        etPort4.requestFocus();
                                        HideSoftInputFromWindow();
                                    } else {
                                        etPort4.requestFocus();
                                    }
                                } else {
                                    etIP4D.requestFocus();
                                }
                            } else {
                                etIP4C.requestFocus();
                            }
                        } else if (etIP4B.getText().toString().length() < 3) {
                            etIP4B.requestFocus();
                        }
                    } else if (etIP4A.getText().toString().length() < 3) {
                        etIP4A.requestFocus();
                    }
                } else if (etIP4B.hasFocus()) {
                    if (etIP4B.getText().toString().length() >= 3) {
                        etIP4B.clearFocus();
                        if (etIP4C.getText().toString().length() >= 3) {
                            etIP4C.clearFocus();
                            if (etIP4D.getText().toString().length() >= 3) {
                                etIP4D.clearFocus();
                                if (etPort4.getText().toString().length() >= 5) {
                                    etPort4.requestFocus();
                                    HideSoftInputFromWindow();
                                } else {
                                    etPort4.requestFocus();
                                }
                            } else {
                                etIP4D.requestFocus();
                            }
                        } else {
                            etIP4C.requestFocus();
                        }
                    } else if (etIP4B.getText().toString().length() < 3) {
                        etIP4B.requestFocus();
                    }
                } else if (etIP4C.hasFocus()) {
                    if (etIP4C.getText().toString().length() >= 3) {
                        etIP4C.clearFocus();
                        if (etIP4D.getText().toString().length() >= 3) {
                            etIP4D.clearFocus();
                            if (etPort4.getText().toString().length() >= 5) {
                                etPort4.requestFocus();
                                HideSoftInputFromWindow();
                            } else {
                                etPort4.requestFocus();
                            }
                        } else {
                            etIP4D.requestFocus();
                        }
                    } else {
                        etIP4C.requestFocus();
                    }
                } else if (etIP4D.hasFocus()) {
                    if (etIP4D.getText().toString().length() >= 3) {
                        etIP4D.clearFocus();
                        if (etPort4.getText().toString().length() >= 5) {
                            etPort4.requestFocus();
                            HideSoftInputFromWindow();
                        } else {
                            etPort4.requestFocus();
                        }
                    } else {
                        etIP4D.requestFocus();
                    }
                } else if (etPort4.hasFocus()) {
                    if (etPort4.getText().toString().length() >= 5) {
                        etPort4.requestFocus();
                        HideSoftInputFromWindow();
                    } else {
                        etPort4.requestFocus();
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        };

        View.OnKeyListener keyListener = new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //獲得觸發的物件
                    if (v instanceof EditText) {
                        EditText etTemp = (EditText) v;
                        if (etTemp != null) {
                            int etTempID = etTemp.getId();
                        }
                    }
                }
                return false;
            }
        };

        // 欄位已空時按下刪除鍵，焦點退回上一欄。
        GTKInputConnection.BackspaceListener Backspace_Listener = new GTKInputConnection.BackspaceListener() {
            // One listener serves all twenty IP and port fields and tells them apart by view id.
            // The false result is returned for every field and every length.
            public boolean onBackspace(GTKEditText gtkEditText) {
                if (gtkEditText != null) {
                    // The length is measured after trimming, so a field holding only spaces counts
                    // as empty and also sends focus back.
                    int len = gtkEditText.getText().toString().trim().length();
                    if (len == 0) {
                        switch (gtkEditText.getId()) {
                            // The first octet has no field before it, so it keeps focus. The
                            // backward chain stops at the start of each entry and never crosses
                            // into another entry.
                            case R.id.etIP1A:
                                etIP1A.requestFocus();
                                // The caret goes to the end of the field that receives focus, so
                                // the next delete removes that field's last character.
                                etIP1A.setSelection(etIP1A.getText().length());
                                break;
                            case R.id.etIP1B:
                                etIP1A.requestFocus();
                                etIP1A.setSelection(etIP1A.getText().length());
                                break;
                            case R.id.etIP1C:
                                etIP1B.requestFocus();
                                etIP1B.setSelection(etIP1B.getText().length());
                                break;
                            case R.id.etIP1D:
                                etIP1C.requestFocus();
                                etIP1C.setSelection(etIP1C.getText().length());
                                break;
                            // From an empty port, focus goes back to the fourth octet of the same
                            // entry.
                            case R.id.etPort1:
                                etIP1D.requestFocus();
                                etIP1D.setSelection(etIP1D.getText().length());
                                break;

                            // Same backward mapping as the first entry, for the second entry's
                            // fields.
                            case R.id.etIP2A:
                                etIP2A.requestFocus();
                                etIP2A.setSelection(etIP2A.getText().length());
                                break;
                            case R.id.etIP2B:
                                etIP2A.requestFocus();
                                etIP2A.setSelection(etIP2A.getText().length());
                                break;
                            case R.id.etIP2C:
                                etIP2B.requestFocus();
                                etIP2B.setSelection(etIP2B.getText().length());
                                break;
                            case R.id.etIP2D:
                                etIP2C.requestFocus();
                                etIP2C.setSelection(etIP2C.getText().length());
                                break;
                            case R.id.etPort2:
                                etIP2D.requestFocus();
                                etIP2D.setSelection(etIP2D.getText().length());
                                break;

                            // Same backward mapping as the first entry, for the third entry's
                            // fields.
                            case R.id.etIP3A:
                                etIP3A.requestFocus();
                                etIP3A.setSelection(etIP3A.getText().length());
                                break;
                            case R.id.etIP3B:
                                etIP3A.requestFocus();
                                etIP3A.setSelection(etIP3A.getText().length());
                                break;
                            case R.id.etIP3C:
                                etIP3B.requestFocus();
                                etIP3B.setSelection(etIP3B.getText().length());
                                break;
                            case R.id.etIP3D:
                                etIP3C.requestFocus();
                                etIP3C.setSelection(etIP3C.getText().length());
                                break;
                            case R.id.etPort3:
                                etIP3D.requestFocus();
                                etIP3D.setSelection(etIP3D.getText().length());
                                break;

                            // Same backward mapping as the first entry, for the fourth entry's
                            // fields.
                            case R.id.etIP4A:
                                etIP4A.requestFocus();
                                etIP4A.setSelection(etIP4A.getText().length());
                                break;
                            case R.id.etIP4B:
                                etIP4A.requestFocus();
                                etIP4A.setSelection(etIP4A.getText().length());
                                break;
                            case R.id.etIP4C:
                                etIP4B.requestFocus();
                                etIP4B.setSelection(etIP4B.getText().length());
                                break;
                            case R.id.etIP4D:
                                etIP4C.requestFocus();
                                etIP4C.setSelection(etIP4C.getText().length());
                                break;
                            case R.id.etPort4:
                                etIP4D.requestFocus();
                                etIP4D.setSelection(etIP4D.getText().length());
                                break;
                        }
                    }
                }
                return false;
            }
        };

        // Each entry's watcher goes only on that entry's five fields. It checks focus on those
        // five fields alone, so attaching it to another entry's field would have no effect.
        etIP1A.addTextChangedListener(changeIPListener_IP1);
        etIP1B.addTextChangedListener(changeIPListener_IP1);
        etIP1C.addTextChangedListener(changeIPListener_IP1);
        etIP1D.addTextChangedListener(changeIPListener_IP1);
        etPort1.addTextChangedListener(changeIPListener_IP1);
        etIP2A.addTextChangedListener(changeIPListener_IP2);
        etIP2B.addTextChangedListener(changeIPListener_IP2);
        etIP2C.addTextChangedListener(changeIPListener_IP2);
        etIP2D.addTextChangedListener(changeIPListener_IP2);
        etPort2.addTextChangedListener(changeIPListener_IP2);
        etIP3A.addTextChangedListener(changeIPListener_IP3);
        etIP3B.addTextChangedListener(changeIPListener_IP3);
        etIP3C.addTextChangedListener(changeIPListener_IP3);
        etIP3D.addTextChangedListener(changeIPListener_IP3);
        etPort3.addTextChangedListener(changeIPListener_IP3);
        etIP4A.addTextChangedListener(changeIPListener_IP4);
        etIP4B.addTextChangedListener(changeIPListener_IP4);
        etIP4C.addTextChangedListener(changeIPListener_IP4);
        etIP4D.addTextChangedListener(changeIPListener_IP4);
        etPort4.addTextChangedListener(changeIPListener_IP4);

        // A new IP or port field needs its own case in the backspace switch above to get the
        // backward jump.
        etIP1A.setBackSpaceLisetener(Backspace_Listener);
        etIP1B.setBackSpaceLisetener(Backspace_Listener);
        etIP1C.setBackSpaceLisetener(Backspace_Listener);
        etIP1D.setBackSpaceLisetener(Backspace_Listener);
        etPort1.setBackSpaceLisetener(Backspace_Listener);
        etIP2A.setBackSpaceLisetener(Backspace_Listener);
        etIP2B.setBackSpaceLisetener(Backspace_Listener);
        etIP2C.setBackSpaceLisetener(Backspace_Listener);
        etIP2D.setBackSpaceLisetener(Backspace_Listener);
        etPort2.setBackSpaceLisetener(Backspace_Listener);
        etIP3A.setBackSpaceLisetener(Backspace_Listener);
        etIP3B.setBackSpaceLisetener(Backspace_Listener);
        etIP3C.setBackSpaceLisetener(Backspace_Listener);
        etIP3D.setBackSpaceLisetener(Backspace_Listener);
        etPort3.setBackSpaceLisetener(Backspace_Listener);
        etIP4A.setBackSpaceLisetener(Backspace_Listener);
        etIP4B.setBackSpaceLisetener(Backspace_Listener);
        etIP4C.setBackSpaceLisetener(Backspace_Listener);
        etIP4D.setBackSpaceLisetener(Backspace_Listener);
        etPort4.setBackSpaceLisetener(Backspace_Listener);


        etConnectCheckTime.setText(String.valueOf(Config.get_ConnectCheckTime()));

        etDispatchTimeout.setText(String.valueOf(Config.get_DispatchTimeout()));

        etHeartbeatTime.setText(String.valueOf(Config.get_HeartbeatTime()));

        etType5Call1.setText(Config.get_Type5Call1());
        etType5Call2.setText(Config.get_Type5Call2());

        // Both values are comma-separated lists. The first three parts fill the three view-text
        // fields and the three call-text fields, in order.
        String ViewTxt_Value = Config.get_ViewTxt();
        String CallTxt_Value = Config.get_CallTxt();
        // A limit of -1 keeps trailing empty parts, so "A,," still gives three parts: "A", "" and
        // "". Parts after the third are ignored. With fewer than three parts the remaining fields
        // stay empty, and an empty value gives one empty part.
        String[] ViewTxtArray = ViewTxt_Value.split(",", -1);
        String[] CallTxtArray = CallTxt_Value.split(",", -1);
        String ET_ViewTxt1 = "";
        String ET_ViewTxt2 = "";
        String ET_ViewTxt3 = "";
        if (ViewTxtArray != null && ViewTxtArray.length > 0) {
            for (int i = 0; i < ViewTxtArray.length; i++) {
                switch (i) {
                    case 0:
                        ET_ViewTxt1 = ViewTxtArray[i];
                        break;
                    case 1:
                        ET_ViewTxt2 = ViewTxtArray[i];
                        break;
                    case 2:
                        ET_ViewTxt3 = ViewTxtArray[i];
                        break;
                }
            }
        }
        String ET_CallTxt1 = "";
        String ET_CallTxt2 = "";
        String ET_CallTxt3 = "";
        if (CallTxtArray != null && CallTxtArray.length > 0) {
            for (int i1 = 0; i1 < CallTxtArray.length; i1++) {
                switch (i1) {
                    case 0:
                        ET_CallTxt1 = CallTxtArray[i1];
                        break;
                    case 1:
                        ET_CallTxt2 = CallTxtArray[i1];
                        break;
                    case 2:
                        ET_CallTxt3 = CallTxtArray[i1];
                        break;
                }
            }

        }

        etViewTxt1.setText(ET_ViewTxt1);
        etViewTxt2.setText(ET_ViewTxt2);
        etViewTxt3.setText(ET_ViewTxt3);
        etCallTxt1.setText(ET_CallTxt1);
        etCallTxt2.setText(ET_CallTxt2);
        etCallTxt3.setText(ET_CallTxt3);

        rdoPORTRAIT = (RadioButton) view2.findViewById(R.id.rdoPORTRAIT);
        rdoLANDSCAPE = (RadioButton) view2.findViewById(R.id.rdoLANDSCAPE);
        chkIsScreenReverse = (CheckBox) view2.findViewById(R.id.chkIsScreenReverse);
        chkIsShowAddress = (CheckBox) view2.findViewById(R.id.chkIsShowAddress);
        chkIsShowAPPMemo = (CheckBox) view2.findViewById(R.id.chkIsShowAPPMemo);
        chkReservationButton = (CheckBox) view2.findViewById(R.id.chkReservationButton);
        chkIsKeyBackScreenLock = (CheckBox) view2.findViewById(R.id.chkIsKeyBackScreenLock);
        chkIsConfirmFastCall = (CheckBox) view2.findViewById(R.id.chkIsConfirmFastCall);
        chkIsAutoAccept = (CheckBox) view2.findViewById(R.id.chkIsAutoAccept);
        chkIsAutoSearchMore = (CheckBox) view2.findViewById(R.id.chkIsAutoSearchMore);
        chkIsDispatchResultSingleLine = (CheckBox) view2.findViewById(R.id.chkIsDispatchResultSingleLine);
        chkIsOnlyOneCar = (CheckBox) view2.findViewById(R.id.chkIsOnlyOneCar);
        chkIsCustTELEnable = (CheckBox) view2.findViewById(R.id.chkIsCustTELEnable);
        chkIsCloseNetwork = (CheckBox) view2.findViewById(R.id.chkIsCloseNetwork);
        chkIsUseTTS = (CheckBox) view2.findViewById(R.id.chkIsUseTTS);
        tvIsTTSOK = (TextView) view2.findViewById(R.id.tvIsTTSOK);
        btnOpenTextToSpeechSettings = (Button) view2.findViewById(R.id.btnOpenTextToSpeechSettings);
        btnInstallGoogleTTS = (Button) view2.findViewById(R.id.btnInstallGoogleTTSAPP);

        // Exactly one of the two radio buttons is checked. Any value other than true shows
        // landscape.
        if (Config.get_IsScreenPortrait() == true) {
            rdoPORTRAIT.setChecked(true);
        } else {
            rdoLANDSCAPE.setChecked(true);
        }
        chkIsScreenReverse.setChecked(Config.get_IsScreenReverse());
        chkIsShowAddress.setChecked(Config.get_IsShowAddress());
        chkIsShowAPPMemo.setChecked(Config.get_IsShowAPPMemo());
        chkReservationButton.setChecked(Config.get_IsReservationButton());
        chkIsKeyBackScreenLock.setChecked(Config.get_IsKeyBackScreenLock());
        chkIsConfirmFastCall.setChecked(Config.get_IsConfirmCall());
        chkIsAutoAccept.setChecked(Config.get_IsAutoAccept());
        chkIsAutoSearchMore.setChecked(Config.get_IsAutoSearchMore());
        chkIsDispatchResultSingleLine.setChecked(Config.get_IsDispatchResultSingleLine());
        chkIsOnlyOneCar.setChecked(Config.get_IsOnlyOneCar());
        chkIsCustTELEnable.setChecked(Config.get_IsCustTELEnable());
        chkIsCloseNetwork.setChecked(Config.get_IsCloseNetwork());

        // The saved TTS flag is set before the change listener is attached, so loading it does not
        // call ReCheckMyTTSObject.
        chkIsUseTTS.setChecked(Config.get_IsUseTTS());
        Check_TTS_ShowControl();

        // Every toggle, in either direction, calls ReCheckMyTTSObject.
        chkIsUseTTS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ReCheckMyTTSObject();
            }
        });
        btnOpenTextToSpeechSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Open_System_Setting_TextToSpeech_Setting();
            }
        });
        btnInstallGoogleTTS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Open_GooglePlayStore_Install_GoogleTTS();
            }
        });

        btnChoiceSameFontSize = (Button) view2.findViewById(R.id.btnChoiceSameFontSize);

        tvAllOtherFontSize = (TextView) view2.findViewById(R.id.tvAllOtherFontSize);
        tvMyDialogFontSize = (TextView) view2.findViewById(R.id.tvMyDialogFontSize);
        tvMainAddressAreaSize = (TextView) view2.findViewById(R.id.tvMainAddressAreaSize);
        tvMainAPPMemoAreaSize = (TextView) view2.findViewById(R.id.tvMainAPPMemoAreaSize);
        tvMainFastCallAreaSize = (TextView) view2.findViewById(R.id.tvMainFastCallAreaSize);
        tvMainNormalCallAreaSize = (TextView) view2.findViewById(R.id.tvMainNormalCallAreaSize);
        tvMainSetupAreaSize = (TextView) view2.findViewById(R.id.tvMainSetupAreaSize);
        btnChoiceAllOtherFontSize = (Button) view2.findViewById(R.id.btnChoiceAllOtherFontSize);
        btnChoiceMyDialogFontSize = (Button) view2.findViewById(R.id.btnChoiceMyDialogFontSize);
        btnChoiceMainAddressAreaSize = (Button) view2.findViewById(R.id.btnChoiceMainAddressAreaSize);
        btnChoiceMainAPPMemoAreaSize = (Button) view2.findViewById(R.id.btnChoiceMainAPPMemoAreaSize);
        btnChoiceMainFastCallAreaSize = (Button) view2.findViewById(R.id.btnChoiceMainFastCallAreaSize);
        btnChoiceMainNormalCallAreaSize = (Button) view2.findViewById(R.id.btnChoiceMainNormalCallAreaSize);
        btnChoiceMainSetupAreaSize = (Button) view2.findViewById(R.id.btnChoiceMainSetupAreaSize);

        tvFastCallButtonQuantity = (TextView) view2.findViewById(R.id.tvFastCallButtonQuantity);
        btnFastCallButtonQuantity = (Button) view2.findViewById(R.id.btnFastCallButtonQuantity);

        tvLowBrightnessTime = (TextView) view2.findViewById(R.id.tvLowBrightnessTime);
        btnLowBrightnessTime = (Button) view2.findViewById(R.id.btnLowBrightnessTime);

        tvShowTypeNote = (TextView) view2.findViewById(R.id.tvShowTypeNote);
        tvShowType = (TextView) view2.findViewById(R.id.tvShowType);
        btnShowType = (Button) view2.findViewById(R.id.btnShowType);

        viewlineStation = view2.findViewById(R.id.viewlineStation);
        chkIsShowStation = (CheckBox) view2.findViewById(R.id.chkIsShowStation);
        llStationCarShowType = (LinearLayout) view2.findViewById(R.id.llStationCarShowType);
        tvStationCarShowTypeNote = (TextView) view2.findViewById(R.id.tvStationCarShowTypeNote);
        tvStationCarShowType = (TextView) view2.findViewById(R.id.tvStationCarShowType);
        btnStationCarShowType = (Button) view2.findViewById(R.id.btnStationCarShowType);

        tvPrinterInfo = (TextView) view2.findViewById(R.id.tvPrinterInfo);
        tvPrinterInfoHint = (TextView) view2.findViewById(R.id.tvPrinterInfoHint);
        chkIsUsePrinterService = (CheckBox) view2.findViewById(R.id.chkIsUsePrinterService);
        chkIsPrintCusLogo = (CheckBox) view2.findViewById(R.id.chkIsPrintCusLogo);
        chkIsAutoPrintResult = (CheckBox) view2.findViewById(R.id.chkIsAutoPrintResult);
        chkIsPrinterTextBold = (CheckBox) view2.findViewById(R.id.chkIsPrinterTextBold);
        tvPrinterWidthLevelTitle = (TextView) view2.findViewById(R.id.tvPrinterWidthLevelTitle);
        tvPrinterWidthLevel = (TextView) view2.findViewById(R.id.tvPrinterWidthLevel);
        tvPrinterHeightLevelTitle = (TextView) view2.findViewById(R.id.tvPrinterHeightLevelTitle);
        tvPrinterHeightLevel = (TextView) view2.findViewById(R.id.tvPrinterHeightLevel);
        tvPrinterTextAlignTitle = (TextView) view2.findViewById(R.id.tvPrinterTextAlignTitle);
        tvPrinterTextAlign = (TextView) view2.findViewById(R.id.tvPrinterTextAlign);
        tvPrinterEncodingTypeTitle = (TextView) view2.findViewById(R.id.tvPrinterEncodingTypeTitle);
        tvPrinterEncodingType = (TextView) view2.findViewById(R.id.tvPrinterEncodingType);
        tvPrinterLineFeedCountTitle = (TextView) view2.findViewById(R.id.tvPrinterLineFeedCountTitle);
        tvPrinterLineFeedCount = (TextView) view2.findViewById(R.id.tvPrinterLineFeedCount);
        btnPrinterWidthLevel = (Button) view2.findViewById(R.id.btnPrinterWidthLevel);
        btnPrinterHeightLevel = (Button) view2.findViewById(R.id.btnPrinterHeightLevel);
        btnPrinterTextAlign = (Button) view2.findViewById(R.id.btnPrinterTextAlign);
        btnPrinterEncodingType = (Button) view2.findViewById(R.id.btnPrinterEncodingType);
        btnPrinterLineFeedCount = (Button) view2.findViewById(R.id.btnPrinterLineFeedCount);

        // Each array lists choices as "value" or "value=note". One item may end with "（預設值）"
        // (default value); the low brightness list uses "（不使用）" (not used) instead. The tag is
        // always stripped before a value is compared or shown, so "1.2（預設值）" becomes "1.2". The
        // width and height dialogs both use CharacterSizeValue.
        String[] areaSizeValueItemArr = getResources().getStringArray(R.array.AreaSizeValue);
        String[] buttonQuantityValueItemArr = getResources().getStringArray(R.array.ButtonQuantityValue);
        String[] lowBrightnessTimeValueItemArr = getResources().getStringArray(R.array.LowBrightnessTimeValue);
        String[] showType_ValueItemArr = getResources().getStringArray(R.array.ShowTypeValue);
        String[] stationCarShowType_ValueItemArr = getResources().getStringArray(R.array.StationCarShowTypeValue);
        String[] characterSizeValueItemArr = getResources().getStringArray(R.array.CharacterSizeValue);
        String[] textAlignValueItemArr = getResources().getStringArray(R.array.TextAlignValue);
        String[] printerEncodingTypeValueItemArr = getResources().getStringArray(R.array.PrinterEncodingTypeValue);
        String[] printerLineFeedCountValueItemArr = getResources().getStringArray(R.array.PrinterLineFeedCountValue);

        // One handler serves every choice button. It builds a dialog title from the value
        // currently shown and finds the tagged default item. It also finds the item that matches
        // the current label, then opens a list dialog. Picking an item only updates the on-screen
        // labels and shows a short toast. Nothing in this handler writes Config.
        View.OnClickListener changeOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v){
                Button btnTemp = (Button)v;
                LockPressButton(btnTemp);
                String strSetupTitle = "";
                String strSelectTitle = "";
                String[] ValueItemArr = null;
                // If no item carries the tag, item 0 is treated as the default. A thisPosition of
                // -1 means the current label matches no item.
                int defaultPosition = 0;
                int thisPosition = -1;
                // The id is kept final so the dialog callback can branch on the same button after
                // the click has returned.
                final int buttonID = v.getId();
                switch (buttonID) {
                    case R.id.btnChoiceAllOtherFontSize:
                    case R.id.btnChoiceMyDialogFontSize:
                    case R.id.btnChoiceSameFontSize:
                    case R.id.btnChoiceMainAddressAreaSize:
                    case R.id.btnChoiceMainAPPMemoAreaSize:
                    case R.id.btnChoiceMainFastCallAreaSize:
                    case R.id.btnChoiceMainNormalCallAreaSize:
                    case R.id.btnChoiceMainSetupAreaSize:
                        strSelectTitle = "";
                        String NowAreaSize_String = "";
                        switch (buttonID) {
                            case R.id.btnChoiceAllOtherFontSize:
                                strSelectTitle = getResources().getString(R.string.setup_AllOtherFontSize);
                                NowAreaSize_String = String.valueOf(tvAllOtherFontSize.getText());
                                break;
                            case R.id.btnChoiceMyDialogFontSize:
                                strSelectTitle = getResources().getString(R.string.setup_MyDialogFontSize);
                                NowAreaSize_String = String.valueOf(tvMyDialogFontSize.getText());
                                break;
                            case R.id.btnChoiceSameFontSize:
                                strSelectTitle = getResources().getString(R.string.setup_ChoiceSameFontSize);
                                // This button changes all seven sizes at once and has no single
                                // current value, so "1.0" is shown and matched instead.
                                NowAreaSize_String = String.valueOf("1.0");
                                break;
                            case R.id.btnChoiceMainAddressAreaSize:
                                strSelectTitle = getResources().getString(R.string.setup_MainAddressAreaSize);
                                NowAreaSize_String = String.valueOf(tvMainAddressAreaSize.getText());
                                break;
                            case R.id.btnChoiceMainAPPMemoAreaSize:
                                strSelectTitle = getResources().getString(R.string.setup_MainAPPMemoAreaSize);
                                NowAreaSize_String = String.valueOf(tvMainAPPMemoAreaSize.getText());
                                break;
                            case R.id.btnChoiceMainFastCallAreaSize:
                                strSelectTitle = getResources().getString(R.string.setup_MainFastCallAreaSize);
                                NowAreaSize_String = String.valueOf(tvMainFastCallAreaSize.getText());
                                break;
                            case R.id.btnChoiceMainNormalCallAreaSize:
                                strSelectTitle = getResources().getString(R.string.setup_MainNormalCallAreaSize);
                                NowAreaSize_String = String.valueOf(tvMainNormalCallAreaSize.getText());
                                break;
                            case R.id.btnChoiceMainSetupAreaSize:
                                strSelectTitle = getResources().getString(R.string.setup_MainSetupAreaSize);
                                NowAreaSize_String = String.valueOf(tvMainSetupAreaSize.getText());
                                break;
                        }
                        // A trailing full-width colon is removed from the resource title before
                        // the current value is appended.
                        strSelectTitle = TextUtility.TrimEnd(strSelectTitle, "：");
                        // In portrait the current value goes on its own line. In landscape it
                        // follows a full-width comma on the same line.
                        if (Config.get_IsAPPStartScreenPortrait() == true) {
                            strSetupTitle = strSelectTitle + "\n";
                        } else {
                            strSetupTitle = strSelectTitle + "，";
                        }
                        strSetupTitle = strSetupTitle + "目前字體倍數：" + NowAreaSize_String;
                        if (areaSizeValueItemArr != null) {
                            ValueItemArr = areaSizeValueItemArr;
                            for (int i = 0; i < areaSizeValueItemArr.length; i++) {
                                String areaSizeValueItem = areaSizeValueItemArr[i];
                                int defaultIndex = areaSizeValueItem.indexOf("（預設值）");
                                if (defaultIndex > -1) {
                                    defaultPosition = i;
                                    try {
                                        areaSizeValueItem = areaSizeValueItem.substring(0, defaultIndex);
                                    } catch (Exception ex) {
                                    }
                                }
                                // The stripped item is compared with the label text, ignoring
                                // case. The loop stops at the first match.
                                if (areaSizeValueItem.equalsIgnoreCase(NowAreaSize_String)) {
                                    thisPosition = i;
                                    break;
                                }
                            }
                        }
                        break;
                    case R.id.btnFastCallButtonQuantity:
                        strSelectTitle = getResources().getString(R.string.setup_FastCallButtonQuantity);
                        String NowFastCallButtonQuantity_String = String.valueOf(tvFastCallButtonQuantity.getText());
                        // Buttons other than the size buttons start from an empty title, so the
                        // title begins with "目前" (current) and the field name.
                        strSetupTitle = strSetupTitle + "目前" + strSelectTitle + "：" + NowFastCallButtonQuantity_String;
                        if (buttonQuantityValueItemArr != null) {
                            ValueItemArr = buttonQuantityValueItemArr;
                            for (int i1 = 0; i1 < buttonQuantityValueItemArr.length; i1++) {
                                String buttonQuantityValueItem = buttonQuantityValueItemArr[i1];
                                int defaultIndex = buttonQuantityValueItem.indexOf("（預設值）");
                                if (defaultIndex > -1) {
                                    defaultPosition = i1;
                                    try {
                                        buttonQuantityValueItem = buttonQuantityValueItem.substring(0, defaultIndex);
                                    } catch (Exception ex) {
                                    }
                                }
                                if (buttonQuantityValueItem.equalsIgnoreCase(NowFastCallButtonQuantity_String)) {
                                    thisPosition = i1;
                                    break;
                                }
                            }
                        }
                        break;
                    case R.id.btnLowBrightnessTime:
                        strSelectTitle = getResources().getString(R.string.setup_LowBrightnessTime);
                        String NowLowBrightnessTime_String = String.valueOf(tvLowBrightnessTime.getText());
                        // The current value is shown with a seconds suffix. The dialog items
                        // themselves carry no suffix.
                        strSetupTitle = strSetupTitle + "目前" + strSelectTitle + "：" + NowLowBrightnessTime_String + " 秒";
                        if (lowBrightnessTimeValueItemArr != null) {
                            ValueItemArr = lowBrightnessTimeValueItemArr;
                            for (int i2 = 0; i2 < lowBrightnessTimeValueItemArr.length; i2++) {
                                String lowBrightnessTimeValueItem = lowBrightnessTimeValueItemArr[i2];
                                // In this list the tagged item is marked "（不使用）", and that item
                                // becomes defaultPosition.
                                int defaultIndex = lowBrightnessTimeValueItem.indexOf("（不使用）");
                                if (defaultIndex > -1) {
                                    defaultPosition = i2;
                                    try {
                                        lowBrightnessTimeValueItem = lowBrightnessTimeValueItem.substring(0, defaultIndex);
                                    } catch (Exception ex) {
                                    }
                                }
                                if (lowBrightnessTimeValueItem.equalsIgnoreCase(NowLowBrightnessTime_String)) {
                                    thisPosition = i2;
                                    break;
                                }
                            }
                        }
                        break;
                    case R.id.btnShowType:
                        strSelectTitle = getResources().getString(R.string.setup_ShowType);
                        String NowShowType_Note = String.valueOf(tvShowTypeNote.getText());
                        String NowShowType_String = String.valueOf(tvShowType.getText());
                        // The current show type appears on a new line as "type=note".
                        strSetupTitle = strSetupTitle + "目前" + strSelectTitle + "：\n" + NowShowType_String + "=" + NowShowType_Note;
                        if (showType_ValueItemArr != null) {
                            ValueItemArr = showType_ValueItemArr;
                            String Show_Type = "";
                            String Show_Note = "";
                            for (int i3 = 0; i3 < showType_ValueItemArr.length; i3++) {
                                String showType_ValueItem = showType_ValueItemArr[i3];
                                int defaultIndex = showType_ValueItem.indexOf("（預設值）");
                                if (defaultIndex > -1) {
                                    defaultPosition = i3;
                                    try {
                                        showType_ValueItem = showType_ValueItem.substring(0, defaultIndex);
                                    } catch (Exception ex) {
                                    }
                                }
                                // Each item is split on "=". Both the type and the note must match
                                // the two labels for an item to count as current.
                                String[] itemArray = showType_ValueItem.split("=");
                                if (itemArray != null && itemArray.length > 0) {
                                    Show_Type = itemArray[0];
                                    if (itemArray.length > 1) {
                                        Show_Note = itemArray[1];
                                    }
                                }
                                if (Show_Type.equalsIgnoreCase(NowShowType_String) && Show_Note.equalsIgnoreCase(NowShowType_Note)) {
                                    thisPosition = i3;
                                    break;
                                }
                            }
                        }
                        break;
                    case R.id.btnStationCarShowType:
                        strSelectTitle = getResources().getString(R.string.setup_StationCarShowType);
                        String NowStationCarShowType_Note = String.valueOf(tvStationCarShowTypeNote.getText());
                        String NowStationCarShowType_String = String.valueOf(tvStationCarShowType.getText());
                        strSetupTitle = strSetupTitle + "目前" + strSelectTitle + "：\n" + NowStationCarShowType_String + "=" + NowStationCarShowType_Note;
                        if (stationCarShowType_ValueItemArr != null) {
                            ValueItemArr = stationCarShowType_ValueItemArr;
                            String show_StationCarShowType = "";
                            String show_StationCarShowType_Note = "";
                            for (int i4 = 0; i4 < stationCarShowType_ValueItemArr.length; i4++) {
                                String stationCarShowTypeValueItem = stationCarShowType_ValueItemArr[i4];
                                int defaultIndex = stationCarShowTypeValueItem.indexOf("（預設值）");
                                if (defaultIndex > -1) {
                                    defaultPosition = i4;
                                    try {
                                        stationCarShowTypeValueItem = stationCarShowTypeValueItem.substring(0, defaultIndex);
                                    } catch (Exception ex) {
                                    }
                                }
                                // Same "type=note" matching as the show type list: both parts must
                                // equal the labels.
                                String[] itemArray = stationCarShowTypeValueItem.split("=");
                                if (itemArray != null && itemArray.length > 0) {
                                    show_StationCarShowType = itemArray[0];
                                    if (itemArray.length > 1) {
                                        show_StationCarShowType_Note = itemArray[1];
                                    }
                                }
                                if (show_StationCarShowType.equalsIgnoreCase(NowStationCarShowType_String) && show_StationCarShowType_Note.equalsIgnoreCase(NowStationCarShowType_Note)) {
                                    thisPosition = i4;
                                    break;
                                }
                            }
                        }
                        break;
                    case R.id.btnPrinterWidthLevel:
                        strSelectTitle = getResources().getString(R.string.setup_PrinterWidthLevel);
                        String NowPrinterWidthLevel_String = String.valueOf(tvPrinterWidthLevel.getText());
                        strSetupTitle = strSetupTitle + "目前" + strSelectTitle + "：" + NowPrinterWidthLevel_String;
                        if (characterSizeValueItemArr != null) {
                            ValueItemArr = characterSizeValueItemArr;
                            for (int i5 = 0; i5 < characterSizeValueItemArr.length; i5++) {
                                String characterSizeValueItem = characterSizeValueItemArr[i5];
                                int defaultIndex = characterSizeValueItem.indexOf("（預設值）");
                                if (defaultIndex > -1) {
                                    defaultPosition = i5;
                                    try {
                                        characterSizeValueItem = characterSizeValueItem.substring(0, defaultIndex);
                                    } catch (Exception ex) {
                                    }
                                }
                                if (characterSizeValueItem.equalsIgnoreCase(NowPrinterWidthLevel_String)) {
                                    thisPosition = i5;
                                    break;
                                }
                            }
                        }
                        break;
                    case R.id.btnPrinterHeightLevel:
                        strSelectTitle = getResources().getString(R.string.setup_PrinterHeightLevel);
                        String NowPrinterHeightLevel_String = String.valueOf(tvPrinterHeightLevel.getText());
                        strSetupTitle = strSetupTitle + "目前" + strSelectTitle + "：" + NowPrinterHeightLevel_String;
                        if (characterSizeValueItemArr != null) {
                            ValueItemArr = characterSizeValueItemArr;
                            for (int i6 = 0; i6 < characterSizeValueItemArr.length; i6++) {
                                String characterSizeValueItem = characterSizeValueItemArr[i6];
                                int defaultIndex = characterSizeValueItem.indexOf("（預設值）");
                                if (defaultIndex > -1) {
                                    defaultPosition = i6;
                                    try {
                                        characterSizeValueItem = characterSizeValueItem.substring(0, defaultIndex);
                                    } catch (Exception ex) {
                                    }
                                }
                                if (characterSizeValueItem.equalsIgnoreCase(NowPrinterHeightLevel_String)) {
                                    thisPosition = i6;
                                    break;
                                }
                            }
                        }
                        break;
                    case R.id.btnPrinterTextAlign:
                        strSelectTitle = getResources().getString(R.string.setup_PrinterTextAlign);
                        String NowPrinterTextAlign_String = String.valueOf(tvPrinterTextAlign.getText());
                        strSetupTitle = strSetupTitle + "目前" + strSelectTitle + "：\n" + NowPrinterTextAlign_String;
                        if (textAlignValueItemArr != null) {
                            ValueItemArr = textAlignValueItemArr;
                            for (int i7 = 0; i7 < textAlignValueItemArr.length; i7++) {
                                String textAlignValueItem = textAlignValueItemArr[i7];
                                int defaultIndex = textAlignValueItem.indexOf("（預設值）");
                                if (defaultIndex > -1) {
                                    defaultPosition = i7;
                                    try {
                                        textAlignValueItem = textAlignValueItem.substring(0, defaultIndex);
                                    } catch (Exception ex) {
                                    }
                                }
                                String thisPrinterTextAlign = "";
                                String thisNote = "";
                                String[] itemArray = textAlignValueItem.split("=");
                                if (itemArray != null && itemArray.length > 0) {
                                    thisPrinterTextAlign = itemArray[0];
                                    if (itemArray.length > 1) {
                                        thisNote = itemArray[1];
                                    }
                                }
                                // Only the part before "=" is compared. The note plays no part in
                                // matching the alignment.
                                if (thisPrinterTextAlign.equalsIgnoreCase(NowPrinterTextAlign_String)) {
                                    thisPosition = i7;
                                    break;
                                }
                            }
                        }
                        break;
                    case R.id.btnPrinterEncodingType:
                        strSelectTitle = getResources().getString(R.string.setup_PrinterEncodingType);
                        String NowPrinterEncodingType_String = String.valueOf(tvPrinterEncodingType.getText());
                        strSetupTitle = strSetupTitle + "目前" + strSelectTitle + "：\n" + NowPrinterEncodingType_String;
                        if (printerEncodingTypeValueItemArr != null) {
                            ValueItemArr = printerEncodingTypeValueItemArr;
                            for (int i8 = 0; i8 < printerEncodingTypeValueItemArr.length; i8++) {
                                String printerEncodingTypeValueItem = printerEncodingTypeValueItemArr[i8];
                                int defaultIndex = printerEncodingTypeValueItem.indexOf("（預設值）");
                                if (defaultIndex > -1) {
                                    defaultPosition = i8;
                                    try {
                                        printerEncodingTypeValueItem = printerEncodingTypeValueItem.substring(0, defaultIndex);
                                    } catch (Exception ex) {
                                    }
                                }
                                String printerEncodingType = "";
                                String printerEncodingTypeNote = "";
                                String[] itemArray = printerEncodingTypeValueItem.split("=");
                                if (itemArray != null && itemArray.length > 0) {
                                    printerEncodingType = itemArray[0];
                                    if (itemArray.length > 1) {
                                        printerEncodingTypeNote = itemArray[1];
                                    }
                                }
                                // Only the part before "=" is compared. The note plays no part in
                                // matching the encoding.
                                if (printerEncodingType.equalsIgnoreCase(NowPrinterEncodingType_String)) {
                                    thisPosition = i8;
                                    break;
                                }
                            }
                        }
                        break;
                    case R.id.btnPrinterLineFeedCount:
                        strSelectTitle = getResources().getString(R.string.setup_PrinterLineFeedCount);
                        String NowPrinterLineFeedCount_String = String.valueOf(tvPrinterLineFeedCount.getText());
                        strSetupTitle = strSetupTitle + "目前" + strSelectTitle + "：" + NowPrinterLineFeedCount_String;
                        if (printerLineFeedCountValueItemArr != null) {
                            ValueItemArr = printerLineFeedCountValueItemArr;
                            for (int i9 = 0; i9 < printerLineFeedCountValueItemArr.length; i9++) {
                                String printerLineFeedCountValueItem = printerLineFeedCountValueItemArr[i9];
                                int defaultIndex = printerLineFeedCountValueItem.indexOf("（預設值）");
                                if (defaultIndex > -1) {
                                    defaultPosition = i9;
                                    try {
                                        printerLineFeedCountValueItem = printerLineFeedCountValueItem.substring(0, defaultIndex);
                                    } catch (Exception ex) {
                                    }
                                }
                                if (printerLineFeedCountValueItem.equalsIgnoreCase(NowPrinterLineFeedCount_String)) {
                                    thisPosition = i9;
                                    break;
                                }
                            }
                        }
                        break;
                }
                // ValueItemArr stays null only when no case above supplied a list. In that case a
                // toast is shown and no dialog opens.
                if (ValueItemArr != null) {
                    // The title is fixed in a final copy because the dialog keeps it after this
                    // handler returns.
                    final String strOriTitle = strSetupTitle;
                    String setup_confirmButtonTitle = getResources().getString(R.string.Cancel);
                    MyDialog.ShowItemListAlertDialog_Customized_Use_MyShowItemAdapter(SetupAllActivity.this, strOriTitle, true, "",
                            setup_confirmButtonTitle,"", ValueItemArr, defaultPosition, thisPosition, null,
                            new MyDialog.MyDialogInterface.OnMyItemClickListener(){
                        public void onItemClick(MyDialogInfo dialogInfo, AdapterView parent, View v, int position, long id) {
                            String SaveString = "";
                            switch (buttonID) {
                                case R.id.btnChoiceAllOtherFontSize:
                                case R.id.btnChoiceMyDialogFontSize:
                                case R.id.btnChoiceSameFontSize:
                                case R.id.btnChoiceMainAddressAreaSize:
                                case R.id.btnChoiceMainAPPMemoAreaSize:
                                case R.id.btnChoiceMainFastCallAreaSize:
                                case R.id.btnChoiceMainNormalCallAreaSize:
                                case R.id.btnChoiceMainSetupAreaSize:
                                    String strAreaSizeItem = "";
                                    // The position is checked against the same array the dialog
                                    // showed. If it is out of range, the item stays an empty
                                    // string and that empty string is still written to the label.
                                    if (areaSizeValueItemArr != null && areaSizeValueItemArr.length > position) {
                                        strAreaSizeItem = areaSizeValueItemArr[position];
                                        int defaultIndex = strAreaSizeItem.indexOf("（預設值）");
                                        if (defaultIndex > -1) {
                                            try {
                                                strAreaSizeItem = strAreaSizeItem.substring(0, defaultIndex);
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                    switch (buttonID) {
                                        case R.id.btnChoiceAllOtherFontSize:
                                            tvAllOtherFontSize.setText(strAreaSizeItem);
                                            break;
                                        case R.id.btnChoiceMyDialogFontSize:
                                            tvMyDialogFontSize.setText(strAreaSizeItem);
                                            break;
                                        // The chosen size is copied to all seven size labels.
                                        case R.id.btnChoiceSameFontSize:
                                            tvAllOtherFontSize.setText(strAreaSizeItem);
                                            tvMyDialogFontSize.setText(strAreaSizeItem);
                                            tvMainAddressAreaSize.setText(strAreaSizeItem);
                                            tvMainAPPMemoAreaSize.setText(strAreaSizeItem);
                                            tvMainFastCallAreaSize.setText(strAreaSizeItem);
                                            tvMainNormalCallAreaSize.setText(strAreaSizeItem);
                                            tvMainSetupAreaSize.setText(strAreaSizeItem);
                                            break;
                                        case R.id.btnChoiceMainAddressAreaSize:
                                            tvMainAddressAreaSize.setText(strAreaSizeItem);
                                            break;
                                        case R.id.btnChoiceMainAPPMemoAreaSize:
                                            tvMainAPPMemoAreaSize.setText(strAreaSizeItem);
                                            break;
                                        case R.id.btnChoiceMainFastCallAreaSize:
                                            tvMainFastCallAreaSize.setText(strAreaSizeItem);
                                            break;
                                        case R.id.btnChoiceMainNormalCallAreaSize:
                                            tvMainNormalCallAreaSize.setText(strAreaSizeItem);
                                            break;
                                        case R.id.btnChoiceMainSetupAreaSize:
                                            tvMainSetupAreaSize.setText(strAreaSizeItem);
                                            break;
                                    }
                                    SaveString = "字體倍數：" + strAreaSizeItem;
                                    break;
                                case R.id.btnFastCallButtonQuantity:
                                    String strFastCallButtonQuantityItem = "";
                                    if (buttonQuantityValueItemArr != null && buttonQuantityValueItemArr.length > position) {
                                        strFastCallButtonQuantityItem = buttonQuantityValueItemArr[position];
                                        int defaultIndex = strFastCallButtonQuantityItem.indexOf("（預設值）");
                                        if (defaultIndex > -1) {
                                            try {
                                                strFastCallButtonQuantityItem = strFastCallButtonQuantityItem.substring(0, defaultIndex);
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                    tvFastCallButtonQuantity.setText(strFastCallButtonQuantityItem);
                                    SaveString = "按鈕數量：" + strFastCallButtonQuantityItem;
                                    break;
                                case R.id.btnLowBrightnessTime:
                                    String strLowBrightnessTimeItem = "";
                                    if (lowBrightnessTimeValueItemArr != null && lowBrightnessTimeValueItemArr.length > position) {
                                        strLowBrightnessTimeItem = lowBrightnessTimeValueItemArr[position];
                                        int defaultIndex = strLowBrightnessTimeItem.indexOf("（不使用）");
                                        if (defaultIndex > -1) {
                                            try {
                                                strLowBrightnessTimeItem = strLowBrightnessTimeItem.substring(0, defaultIndex);
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                    tvLowBrightnessTime.setText(strLowBrightnessTimeItem);
                                    // A value of "0" is reported to the user as not used, not as
                                    // zero seconds.
                                    if (strLowBrightnessTimeItem.equalsIgnoreCase("0")) {
                                        SaveString = "判斷秒數：不使用";
                                    } else {
                                        SaveString = "判斷秒數：" + strLowBrightnessTimeItem + " 秒";
                                    }
                                    break;
                                case R.id.btnShowType:
                                    String strShowType_Item = "";
                                    if (showType_ValueItemArr != null && showType_ValueItemArr.length > position) {
                                        strShowType_Item = showType_ValueItemArr[position];
                                        int defaultIndex = strShowType_Item.indexOf("（預設值）");
                                        if (defaultIndex > -1) {
                                            try {
                                                strShowType_Item = strShowType_Item.substring(0, defaultIndex);
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                    String Show_Type = "";
                                    String Show_Note = "";
                                    String[] itemArray = strShowType_Item.split("=");
                                    if (itemArray != null && itemArray.length > 0) {
                                        Show_Type = itemArray[0];
                                        // A label is overwritten only with a non-empty part. An
                                        // item with an empty type or note leaves the previous
                                        // label text in place.
                                        if (Show_Type.length() > 0) {
                                            tvShowType.setText(Show_Type);
                                        }
                                        if (itemArray.length > 1) {
                                            Show_Note = itemArray[1];
                                            if (Show_Note.length() > 0) {
                                                tvShowTypeNote.setText(Show_Note);
                                            }
                                        }
                                    }
                                    SaveString = "顯示方式：" + strShowType_Item;
                                    break;
                                case R.id.btnStationCarShowType:
                                    String strStationCarShowType_Item = "";
                                    if (stationCarShowType_ValueItemArr != null && stationCarShowType_ValueItemArr.length > position) {
                                        strStationCarShowType_Item = stationCarShowType_ValueItemArr[position];
                                        int defaultIndex = strStationCarShowType_Item.indexOf("（預設值）");
                                        if (defaultIndex > -1) {
                                            try {
                                                strStationCarShowType_Item = strStationCarShowType_Item.substring(0, defaultIndex);
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                    String show_StationCarShowType = "";
                                    String show_StationCarShowType_Note = "";
                                    String[] stationCarShowType_Arr = strStationCarShowType_Item.split("=");
                                    if (stationCarShowType_Arr != null && stationCarShowType_Arr.length > 0) {
                                        show_StationCarShowType = stationCarShowType_Arr[0];
                                        if (show_StationCarShowType.length() > 0) {
                                            tvStationCarShowType.setText(show_StationCarShowType);
                                        }
                                        if (stationCarShowType_Arr.length > 1) {
                                            show_StationCarShowType_Note = stationCarShowType_Arr[1];
                                            if (show_StationCarShowType_Note.length() > 0) {
                                                tvStationCarShowTypeNote.setText(show_StationCarShowType_Note);
                                            }
                                        }
                                    }
                                    SaveString = "顯示方式：" + strStationCarShowType_Item;
                                    break;
                                case R.id.btnPrinterWidthLevel:
                                    String strPrinterWidthLevelItem = "";
                                    if (characterSizeValueItemArr != null && characterSizeValueItemArr.length > position) {
                                        strPrinterWidthLevelItem = characterSizeValueItemArr[position];
                                        int defaultIndex = strPrinterWidthLevelItem.indexOf("（預設值）");
                                        if (defaultIndex > -1) {
                                            try {
                                                strPrinterWidthLevelItem = strPrinterWidthLevelItem.substring(0, defaultIndex);
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                    tvPrinterWidthLevel.setText(strPrinterWidthLevelItem);
                                    SaveString = "文字寬度倍數：" + strPrinterWidthLevelItem;
                                    break;
                                case R.id.btnPrinterHeightLevel:
                                    String strPrinterHeightLevelItem = "";
                                    if (characterSizeValueItemArr != null && characterSizeValueItemArr.length > position) {
                                        strPrinterHeightLevelItem = characterSizeValueItemArr[position];
                                        int defaultIndex = strPrinterHeightLevelItem.indexOf("（預設值）");
                                        if (defaultIndex > -1) {
                                            try {
                                                strPrinterHeightLevelItem = strPrinterHeightLevelItem.substring(0, defaultIndex);
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                    tvPrinterHeightLevel.setText(strPrinterHeightLevelItem);
                                    SaveString = "文字高度倍數：" + strPrinterHeightLevelItem;
                                    break;
                                case R.id.btnPrinterEncodingType:
                                    String strPrinterEncodingTypeItem = "";
                                    if (printerEncodingTypeValueItemArr != null && printerEncodingTypeValueItemArr.length > position) {
                                        strPrinterEncodingTypeItem = printerEncodingTypeValueItemArr[position];
                                        int defaultIndex = strPrinterEncodingTypeItem.indexOf("（預設值）");
                                        if (defaultIndex > -1) {
                                            try {
                                                strPrinterEncodingTypeItem = strPrinterEncodingTypeItem.substring(0, defaultIndex);
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                    // Only the part before "=" goes to the label. The toast shows
                                    // the whole stripped item, note included.
                                    String printerEncodingType = "";
                                    String printerEncodingTypeNote = "";
                                    String[] itemArray1 = strPrinterEncodingTypeItem.split("=");
                                    if (itemArray1 != null && itemArray1.length > 0) {
                                        printerEncodingType = itemArray1[0];
                                        if (printerEncodingType.length() > 0) {
                                            tvPrinterEncodingType.setText(printerEncodingType);
                                        }
                                        if (itemArray1.length > 1) {
                                            printerEncodingTypeNote = itemArray1[1];
                                        }
                                    }
                                    SaveString = "指定文字編碼：" + strPrinterEncodingTypeItem;
                                    break;
                                case R.id.btnPrinterTextAlign:
                                    String strPrinterTextAlignItem = "";
                                    if (textAlignValueItemArr != null && textAlignValueItemArr.length > position) {
                                        strPrinterTextAlignItem = textAlignValueItemArr[position];
                                        int defaultIndex = strPrinterTextAlignItem.indexOf("（預設值）");
                                        if (defaultIndex > -1) {
                                            try {
                                                strPrinterTextAlignItem = strPrinterTextAlignItem.substring(0, defaultIndex);
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                    String printerTextAlign = "";
                                    String printerTextAlignNote = "";
                                    // Only the part before "=" goes to the label. The toast shows
                                    // the whole stripped item, note included.
                                    String[] itemArray2 = strPrinterTextAlignItem.split("=");
                                    if (itemArray2 != null && itemArray2.length > 0) {
                                        printerTextAlign = itemArray2[0];
                                        if (printerTextAlign.length() > 0) {
                                            tvPrinterTextAlign.setText(printerTextAlign);
                                        }
                                        if (itemArray2.length > 1) {
                                            printerTextAlignNote = itemArray2[1];
                                        }
                                    }
                                    SaveString = "文字對齊方式：" + strPrinterTextAlignItem;
                                    break;
                                case R.id.btnPrinterLineFeedCount:
                                    String strPrinterLineFeedCountItem = "";
                                    if (printerLineFeedCountValueItemArr != null && printerLineFeedCountValueItemArr.length > position) {
                                        strPrinterLineFeedCountItem = printerLineFeedCountValueItemArr[position];
                                        int defaultIndex = strPrinterLineFeedCountItem.indexOf("（預設值）");
                                        if (defaultIndex > -1) {
                                            try {
                                                strPrinterLineFeedCountItem = strPrinterLineFeedCountItem.substring(0, defaultIndex);
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                    tvPrinterLineFeedCount.setText(strPrinterLineFeedCountItem);
                                    SaveString = "加印空白行數：" + strPrinterLineFeedCountItem;
                                    break;
                            }
                            // SaveString stays empty for any id not listed above, and then no
                            // toast is shown.
                            if (SaveString.length() > 0) {
                                ClsUtility.MainForm_ShowToast_SHORT(SaveString);
                            }
                        }
                    });
                } else {
                    ClsUtility.MainForm_ShowToast_SHORT("沒有可選擇的項目！");
                }

            }
        };

        // All choice buttons share one listener. A new button needs a case in both switches, plus
        // its array fetched above if it uses a new list.
        btnChoiceSameFontSize.setOnClickListener(changeOnClickListener);
        btnChoiceAllOtherFontSize.setOnClickListener(changeOnClickListener);
        btnChoiceMyDialogFontSize.setOnClickListener(changeOnClickListener);
        btnChoiceMainAddressAreaSize.setOnClickListener(changeOnClickListener);
        btnChoiceMainAPPMemoAreaSize.setOnClickListener(changeOnClickListener);
        btnChoiceMainFastCallAreaSize.setOnClickListener(changeOnClickListener);
        btnChoiceMainNormalCallAreaSize.setOnClickListener(changeOnClickListener);
        btnChoiceMainSetupAreaSize.setOnClickListener(changeOnClickListener);
        btnFastCallButtonQuantity.setOnClickListener(changeOnClickListener);
        btnLowBrightnessTime.setOnClickListener(changeOnClickListener);
        btnShowType.setOnClickListener(changeOnClickListener);
        btnStationCarShowType.setOnClickListener(changeOnClickListener);
        btnPrinterWidthLevel.setOnClickListener(changeOnClickListener);
        btnPrinterHeightLevel.setOnClickListener(changeOnClickListener);
        btnPrinterTextAlign.setOnClickListener(changeOnClickListener);
        btnPrinterEncodingType.setOnClickListener(changeOnClickListener);
        btnPrinterLineFeedCount.setOnClickListener(changeOnClickListener);

        // The choice dialogs later find the current item by comparing these label texts with the
        // array values. The string produced here must therefore equal an array value, ignoring
        // case, or the dialog marks no current item.
        tvAllOtherFontSize.setText(String.valueOf(Config.get_AllOtherFontSize()));
        tvMyDialogFontSize.setText(String.valueOf(Config.get_MyDialogFontSize()));
        tvMainAddressAreaSize.setText(String.valueOf(Config.get_MainAddressAreaSize()));
        tvMainAPPMemoAreaSize.setText(String.valueOf(Config.get_MainAPPMemoAreaSize()));
        tvMainFastCallAreaSize.setText(String.valueOf(Config.get_MainFastCallAreaSize()));
        tvMainNormalCallAreaSize.setText(String.valueOf(Config.get_MainNormalCallAreaSize()));
        tvMainSetupAreaSize.setText(String.valueOf(Config.get_MainSetupAreaSize()));

        tvFastCallButtonQuantity.setText(String.valueOf(Config.get_FastCallButtonQuantity()));

        tvLowBrightnessTime.setText(String.valueOf(Config.get_LowBrightnessTime()));

        // The saved show type is used as an index into ShowTypeValue. When the index is in range,
        // the label gets the part before "=" and the note label gets the part after. When it is
        // not, the raw number is shown with an empty note. Example: index 2 with item
        // "2=Note（預設值）" shows "2" and "Note".
        int showType = Config.get_ShowType();
        String showTypeString = String.valueOf(showType);
        String showTypeNote = "";
        if(showType_ValueItemArr != null && showType_ValueItemArr.length > showType){
            String showTypeItem = showType_ValueItemArr[showType];
            int defaultIndex = showTypeItem.indexOf("（預設值）");
            if(defaultIndex > -1){
                try{
                    showTypeItem = showTypeItem.substring(0,defaultIndex);
                }catch (Exception ex){
                }
            }
            String[] showType_Arr = showTypeItem.split("=");
            if(showType_Arr != null && showType_Arr.length >0){
                String thisShowType = showType_Arr[0];
                // An empty part leaves the raw number or the empty note in place.
                if(thisShowType.length() > 0){
                    showTypeString = thisShowType;
                }
                if(showType_Arr.length >1) {
                    String thisShowType_Note = showType_Arr[1];
                    if(thisShowType_Note.length() > 0) {
                        showTypeNote = thisShowType_Note;
                    }
                }
            }
        }
        tvShowType.setText(showTypeString);
        tvShowTypeNote.setText(showTypeNote);

        // Station options are shown only when StationUtil asks for the station monitor button.
        // Otherwise the divider, checkbox and type row are hidden, and their values are not loaded
        // into the widgets.
        boolean is_FastReceiver_ROC901 = StationUtil.get_IsNeed_StationMonitor_Button();
        if(is_FastReceiver_ROC901 == true){
            viewlineStation.setVisibility(View.VISIBLE);
            chkIsShowStation.setVisibility(View.VISIBLE);
            llStationCarShowType.setVisibility(View.VISIBLE);

            boolean isShowStation = Config.get_IsShowStation();
            chkIsShowStation.setChecked(isShowStation);

            int stationCarShowType = Config.get_StationCarShowType();
            String stationCarShowTypeString = String.valueOf(stationCarShowType);
            String stationCarShowTypeNote = "";
            // Same in-range lookup as the show type. An out-of-range value shows the raw number
            // with an empty note.
            if(stationCarShowType_ValueItemArr != null && stationCarShowType_ValueItemArr.length > stationCarShowType){
                String stationCarShowTypeItem = stationCarShowType_ValueItemArr[stationCarShowType];
                int defaultIndex = stationCarShowTypeItem.indexOf("（預設值）");
                if(defaultIndex > -1){
                    try{
                        stationCarShowTypeItem = stationCarShowTypeItem.substring(0,defaultIndex);
                    }catch (Exception ex){
                    }
                }
                String[] showStationCarShowTypeArr = stationCarShowTypeItem.split("=");
                if(showStationCarShowTypeArr != null && showStationCarShowTypeArr.length >0){
                    String thisStationCarShowType = showStationCarShowTypeArr[0];
                    if(thisStationCarShowType.length() > 0){
                        stationCarShowTypeString = thisStationCarShowType;
                    }
                    if(showStationCarShowTypeArr.length >1){
                        String thisStationCarShowTypeNote = showStationCarShowTypeArr[1];
                        if(thisStationCarShowTypeNote.length() > 0){
                            stationCarShowTypeNote = thisStationCarShowTypeNote;
                        }
                    }
                }
            }
            tvStationCarShowType.setText(stationCarShowTypeString);
            tvStationCarShowTypeNote.setText(stationCarShowTypeNote);
        }else{
            viewlineStation.setVisibility(View.GONE);
            chkIsShowStation.setVisibility(View.GONE);
            llStationCarShowType.setVisibility(View.GONE);
        }

        // Printer values are loaded whether or not the printer app is installed, so disabled
        // controls still show the saved settings.
        chkIsUsePrinterService.setChecked(Config.get_IsUsePrinterService());
        chkIsPrintCusLogo.setChecked(Config.get_IsPrintCusLogo());
        chkIsAutoPrintResult.setChecked(Config.get_IsAutoPrintResult());
        chkIsPrinterTextBold.setChecked(Config.get_IsPrinterTextBold());
        tvPrinterWidthLevel.setText(String.valueOf(Config.get_PrinterWidthLevel()));
        tvPrinterHeightLevel.setText(String.valueOf(Config.get_PrinterHeightLevel()));
        tvPrinterTextAlign.setText(String.valueOf(Config.get_PrinterTextAlign()));
        tvPrinterEncodingType.setText(String.valueOf(Config.get_PrinterEncodingType()));
        tvPrinterLineFeedCount.setText(String.valueOf(Config.get_PrinterLineFeedCount()));

        // When the printer app is installed, every printer control is enabled and drawn black.
        // Otherwise each is disabled, drawn grey, and the hint is shown. A new printer control has
        // to be added to both branches.
        if (GTKPrinterClient.get_IsInstallGTKPrinterAPP(this)) {
            tvPrinterInfoHint.setVisibility(View.GONE);
            chkIsUsePrinterService.setEnabled(true);
            chkIsUsePrinterService.setTextColor(Color.BLACK);
            chkIsPrintCusLogo.setEnabled(true);
            chkIsPrintCusLogo.setTextColor(Color.BLACK);
            chkIsAutoPrintResult.setEnabled(true);
            chkIsAutoPrintResult.setTextColor(Color.BLACK);
            chkIsPrinterTextBold.setEnabled(true);
            chkIsPrinterTextBold.setTextColor(Color.BLACK);

            tvPrinterWidthLevelTitle.setEnabled(true);
            tvPrinterWidthLevelTitle.setTextColor(Color.BLACK);
            tvPrinterWidthLevel.setEnabled(true);
            tvPrinterWidthLevel.setTextColor(Color.BLACK);

            tvPrinterHeightLevelTitle.setEnabled(true);
            tvPrinterHeightLevelTitle.setTextColor(Color.BLACK);
            tvPrinterHeightLevel.setEnabled(true);
            tvPrinterHeightLevel.setTextColor(Color.BLACK);

            tvPrinterTextAlignTitle.setEnabled(true);
            tvPrinterTextAlignTitle.setTextColor(Color.BLACK);
            tvPrinterTextAlign.setEnabled(true);
            tvPrinterTextAlign.setTextColor(Color.BLACK);

            tvPrinterEncodingTypeTitle.setEnabled(true);
            tvPrinterEncodingTypeTitle.setTextColor(Color.BLACK);
            tvPrinterEncodingType.setEnabled(true);
            tvPrinterEncodingType.setTextColor(Color.BLACK);

            tvPrinterLineFeedCountTitle.setEnabled(true);
            tvPrinterLineFeedCountTitle.setTextColor(Color.BLACK);
            tvPrinterLineFeedCount.setEnabled(true);
            tvPrinterLineFeedCount.setTextColor(Color.BLACK);

            btnPrinterWidthLevel.setEnabled(true);
            btnPrinterWidthLevel.setTextColor(Color.BLACK);
            btnPrinterHeightLevel.setEnabled(true);
            btnPrinterHeightLevel.setTextColor(Color.BLACK);
            btnPrinterTextAlign.setEnabled(true);
            btnPrinterTextAlign.setTextColor(Color.BLACK);
            btnPrinterEncodingType.setEnabled(true);
            btnPrinterEncodingType.setTextColor(Color.BLACK);
            btnPrinterLineFeedCount.setEnabled(true);
            btnPrinterLineFeedCount.setTextColor(Color.BLACK);
        } else {
            tvPrinterInfoHint.setVisibility(View.VISIBLE);
            chkIsUsePrinterService.setEnabled(false);
            chkIsUsePrinterService.setTextColor(Color.GRAY);
            chkIsPrintCusLogo.setEnabled(false);
            chkIsPrintCusLogo.setTextColor(Color.GRAY);
            chkIsAutoPrintResult.setEnabled(false);
            chkIsAutoPrintResult.setTextColor(Color.GRAY);
            chkIsPrinterTextBold.setEnabled(false);
            chkIsPrinterTextBold.setTextColor(Color.GRAY);

            tvPrinterWidthLevelTitle.setEnabled(false);
            tvPrinterWidthLevelTitle.setTextColor(Color.GRAY);
            tvPrinterWidthLevel.setEnabled(false);
            tvPrinterWidthLevel.setTextColor(Color.GRAY);

            tvPrinterHeightLevelTitle.setEnabled(false);
            tvPrinterHeightLevelTitle.setTextColor(Color.GRAY);
            tvPrinterHeightLevel.setEnabled(false);
            tvPrinterHeightLevel.setTextColor(Color.GRAY);

            tvPrinterTextAlignTitle.setEnabled(false);
            tvPrinterTextAlignTitle.setTextColor(Color.GRAY);
            tvPrinterTextAlign.setEnabled(false);
            tvPrinterTextAlign.setTextColor(Color.GRAY);

            tvPrinterEncodingTypeTitle.setEnabled(false);
            tvPrinterEncodingTypeTitle.setTextColor(Color.GRAY);
            tvPrinterEncodingType.setEnabled(false);
            tvPrinterEncodingType.setTextColor(Color.GRAY);

            tvPrinterLineFeedCountTitle.setEnabled(false);
            tvPrinterLineFeedCountTitle.setTextColor(Color.GRAY);
            tvPrinterLineFeedCount.setEnabled(false);
            tvPrinterLineFeedCount.setTextColor(Color.GRAY);

            btnPrinterWidthLevel.setEnabled(false);
            btnPrinterWidthLevel.setTextColor(Color.GRAY);
            btnPrinterHeightLevel.setEnabled(false);
            btnPrinterHeightLevel.setTextColor(Color.GRAY);
            btnPrinterTextAlign.setEnabled(false);
            btnPrinterTextAlign.setTextColor(Color.GRAY);
            btnPrinterEncodingType.setEnabled(false);
            btnPrinterEncodingType.setTextColor(Color.GRAY);
            btnPrinterLineFeedCount.setEnabled(false);
            btnPrinterLineFeedCount.setTextColor(Color.GRAY);
        }


        tvVersion = (TextView) view3.findViewById(R.id.tvAPPVersion);
        btnUpdateVersion = (Button) view3.findViewById(R.id.btnUpdateVersion);
        btnFileUploadC = (Button) view3.findViewById(R.id.btnFileUploadC);
        btnFileUploadL = (Button) view3.findViewById(R.id.btnFileUploadL);
        btnFileUploadJ = (Button) view3.findViewById(R.id.btnFileUploadJ);
        btnFileUploadM = (Button) view3.findViewById(R.id.btnFileUploadM);

        tvVersion.setText(Config._APPVersion);
        btnUpdateVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The version check runs only when CheckAndRequest_Install_Permission returns
                // true. On false, this click does nothing more.
                LockPressButton(btnUpdateVersion);
                // 檢查 Install Permission 權限
                boolean checkRet = CheckAndRequest_Install_Permission();
                if (checkRet == true) {
                    VersionCheck_Button_Install_Permission_OK_DoWork();
                }
            }
        });
        // The update button is hidden, but its listener above is still attached.
        if (Config.IsShowUpdateVersionBTN == false) btnUpdateVersion.setVisibility(View.GONE);
        View.OnClickListener uploadClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof Button) {
                    Button btnUpload = (Button)v;
                    // msgType starts as "SUL", so any button not matched below opens the log date
                    // dialog.
                    String msgType = "SUL";
                    if (btnUpload.equals(btnFileUploadL)) {
                        msgType = "SUL";
                    } else if (btnUpload.equals(btnFileUploadC)){
                        msgType = "SUC";
                    } else if (btnUpload.equals(btnFileUploadJ)){
                        msgType = "SUJ";
                    } else if (btnUpload.equals(btnFileUploadM)){
                        msgType = "SUM";
                    }
                    switch (msgType) {
                        case "SUL":
                            String setup_confirmButtonTitle = getResources().getString(R.string.ConfirmOK);
                            String setup_CancelButtonTitle = getResources().getString(R.string.Cancel);
                            String setupTitle = "選擇Log檔案日期";
                            // The date picker opens on the current date and time.
                            Calendar defaultCalendar = Calendar.getInstance();
                            MyDialog.ShowChoiceDateTimeAlertDialog_Customized(SetupAllActivity.this, setupTitle, false, setup_confirmButtonTitle,
                                    setup_CancelButtonTitle, "", 32, defaultCalendar,
                                    new MyDialog.MyDialogInterface.OnMyClickListener() {
                                        @Override
                                        public void onClick(MyDialogInfo dialogInfo, int which) {
                                            // Only the positive button is handled. Any other
                                            // button sends nothing.
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    String specifyLogUploadDateTime = dialogInfo.Get_ChoiceDateTimeString();
                                                    Calendar specifyDateTime = null;
                                                    // An empty result skips parsing, leaves
                                                    // specifyDateTime null, and takes the warning path
                                                    // below.
                                                    if (specifyLogUploadDateTime.length() > 0) {
                                                        specifyDateTime = TimeUtility.Get_Calendar_By_TimeString(specifyLogUploadDateTime, TimeUtility.SDFType.yyyyMMddHHmm_Sign);
                                                    }
                                                    if (specifyDateTime != null) {
                                                        // Only the date part of the chosen date and time,
                                                        // formatted yyyyMMdd, is sent as the file name.
                                                        String specifyLogDate = TimeUtility.GetShowTimeString(specifyDateTime, TimeUtility.SDFType.yyyyMMdd);
                                                        Toast.makeText(SetupAllActivity.this, "上傳Log檔日期：" + specifyLogDate, Toast.LENGTH_SHORT).show();
                                                        IMEICallerActivity.MyHandler mainActivityMyHandler = ClsUtility.MainActivityMyHandler;
                                                        // If the main screen's handler is not set, the toast
                                                        // still appears but no upload request is sent.
                                                        if (mainActivityMyHandler != null) {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("UploadActCmd", "SUL");
                                                            bundle.putString("UploadFileName", specifyLogDate);
                                                            // The log request carries a Bundle with the command
                                                            // under "UploadActCmd" and the date under
                                                            // "UploadFileName". It is sent at once.
                                                            Message msg = mainActivityMyHandler.obtainMessage(10, bundle);
                                                            mainActivityMyHandler.sendMessage(msg);
                                                        }
                                                    } else {
                                                        String warningMSG = "時間格式錯誤，無法取得上傳Log檔案日期時間。";
                                                        MyDialog.Show_OK(SetupAllActivity.this, R.string.Warning, warningMSG, false, false, true, R.string.ConfirmOK);
                                                    }
                                                    break;
                                            }
                                        }
                                    });
                            break;
                        case "SUC":
                        case "SUJ":
                        case "SUM":
                            Toast.makeText(SetupAllActivity.this, "上傳檔案中，請稍候...", Toast.LENGTH_LONG).show();
                            IMEICallerActivity.MyHandler mainActivityMyHandler = ClsUtility.MainActivityMyHandler;
                            // If the main screen's handler is not set, the toast still appears but
                            // nothing is sent.
                            if (mainActivityMyHandler != null) {
                                // These three uploads send the command string itself as obj,
                                // delayed by 600 ms. The log upload instead sends a Bundle
                                // immediately.
                                Message msg = new Message();
                                msg.what = 10;
                                msg.obj = msgType;
                                int specifyMill = 600;
                                mainActivityMyHandler.sendMessageDelayed(msg, specifyMill);
                            }
                            break;
                    }
                }
            }
        };
        btnFileUploadC.setOnClickListener(uploadClickListener);
        btnFileUploadL.setOnClickListener(uploadClickListener);
        btnFileUploadJ.setOnClickListener(uploadClickListener);
        btnFileUploadM.setOnClickListener(uploadClickListener);
        // The upload buttons are hidden, but their listener stays attached.
        if (Config.IsShowUploadBTN == false) {
            btnFileUploadC.setVisibility(View.GONE);
            btnFileUploadL.setVisibility(View.GONE);
            btnFileUploadJ.setVisibility(View.GONE);
            btnFileUploadM.setVisibility(View.GONE);
        }


        // The order here is the tab order. titleList below must hold one title per page in the
        // same order.
        viewList = new ArrayList<View>();
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        titleList = new ArrayList<String>();
        titleList.add("頁面1");
        titleList.add("頁面2");
        titleList.add("頁面3");

        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;//判断arg0组件和arg1对象是不是同一对象
            }

            @Override
            public int getCount() {
                return viewList.size();//返回底层pager的数量

            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The same instance that was added is removed, and it stays in viewList. The page
                // and its bound widgets survive and are re-added unchanged, so edits on a page are
                // kept while it is off screen.
                container.removeView((View) viewList.get(position));//移除底层页面
            }

            @Override
            public int getItemPosition(Object object) {
                // The inherited result is POSITION_UNCHANGED, so notifyDataSetChanged never
                // replaces a page.
                return super.getItemPosition(object);
            }

            @Override
            public CharSequence getPageTitle(int position) {

                return (CharSequence) titleList.get(position);//返回底层每个页面的标题
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                // The page view itself is returned as the key object, which is what
                // isViewFromObject compares against.
                container.addView((View) viewList.get(position));//为底层指定位置创建一个主页面
                return viewList.get(position);//返回对应的底层视图
            }
        };

        viewPager.setAdapter(pagerAdapter);
        //设置间隙的距离
        int pageMarginInt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMarginInt);
        //将TabPageIndicator【标签】关联到ViewPager【ViewPager】中
        tabs.setViewPager(viewPager);

        // These dimensions are read as pixel sizes and passed to the tab strip as they are.
        int pagerSlidingTab_TabHeight = this.getResources().getDimensionPixelSize(R.dimen.pagerSlidingTabStrip_TabHeight);
        int pagerSlidingTab_TabTextSize = this.getResources().getDimensionPixelSize(R.dimen.pagerSlidingTabStrip_TabTextSize);
        int pagerSlidingTab_IndicatorLineHeightPx = this.getResources().getDimensionPixelSize(R.dimen.pagerSlidingTabStrip_IndicatorLineHeightPx);
        int pagerSlidingTab_UnderlineHeightPx = this.getResources().getDimensionPixelSize(R.dimen.pagerSlidingTabStrip_UnderlineHeightPx);
        int pagerSlidingTab_DividerPaddingPx = this.getResources().getDimensionPixelSize(R.dimen.pagerSlidingTabStrip_DividerPaddingPx);

        try {
            // The tab strip's layout params are replaced with RelativeLayout params: full width,
            // with the tab height from resources. A failure is only logged, and the strip keeps
            // its previous params.
            int pagerSlideTabWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            ViewGroup.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(pagerSlideTabWidth, pagerSlidingTab_TabHeight);
            tabs.setLayoutParams(relativeLayoutParams);
        }catch(Exception ex){
            Log.e("DEV_TEST", ex.getMessage() + "_" + ex.getStackTrace().toString());
        }

        tabs.setTextSize(pagerSlidingTab_TabTextSize);
        tabs.setTextColor(Color.WHITE);
        tabs.setIndicatorColor(Color.GREEN);
        tabs.setIndicatorHeight(pagerSlidingTab_IndicatorLineHeightPx);
        tabs.setUnderlineColor(Color.RED);
        tabs.setUnderlineHeight(pagerSlidingTab_UnderlineHeightPx);
        tabs.setDividerColor(Color.YELLOW);
        tabs.setDividerPadding(pagerSlidingTab_DividerPaddingPx);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These values are read before ReplaceAndSaveConfig. The same getters are read
                // again after it, and comparing the two sets detects what the save changed.
                String Temp_OriginalPhoneNum = Config.get_Login_PhoneNum();
                String Temp_Original_Login_IMEI = Config.get_Login_IMEI();

                String originalPhoneNum = Temp_OriginalPhoneNum;
                String original_Login_IMEI = Temp_Original_Login_IMEI;
                String originalConnectSequence = Config.get_ConnectSequence();
                String originalIPPort1 = Config.get_CallerGW_MyIPPort1().get_IPPort();
                String originalIPPort2 = Config.get_CallerGW_MyIPPort2().get_IPPort();
                String originalIPPort3 = Config.get_CallerGW_MyIPPort3().get_IPPort();
                String originalIPPort4 = Config.get_CallerGW_MyIPPort4().get_IPPort();
                boolean originalIsUsePrinterService = Config.get_IsUsePrinterService();

                ResultValue rv = ReplaceAndSaveConfig();

                String afterReplacePhoneNum = Config.get_Login_PhoneNum();
                String after_Login_IMEI = Config.get_Login_IMEI();
                String afterReplaceConnectSequence = Config.get_ConnectSequence();
                String afterReplaceIPPort1 = Config.get_CallerGW_MyIPPort1().get_IPPort();
                String afterReplaceIPPort2 = Config.get_CallerGW_MyIPPort2().get_IPPort();
                String afterReplaceIPPort3 = Config.get_CallerGW_MyIPPort3().get_IPPort();
                String afterReplaceIPPort4 = Config.get_CallerGW_MyIPPort4().get_IPPort();
                boolean afterReplaceIsUsePrinterService = Config.get_IsUsePrinterService();

                boolean isDifferent_PhoneNum_NeedRestartAPP = false;
                // Compared ignoring case, so a change only in letter case does not count as a
                // change.
                if (originalPhoneNum.compareToIgnoreCase(afterReplacePhoneNum) != 0) {
                    isDifferent_PhoneNum_NeedRestartAPP = true;
                }

                boolean isDifferent_Login_IMEI_NeedRestartAPP = false;
                if (original_Login_IMEI.compareToIgnoreCase(after_Login_IMEI) != 0) {
                    isDifferent_Login_IMEI_NeedRestartAPP = true;
                }

                boolean isDifferent_ConnectSequence_NeedRestartAPP = false;
                if (originalConnectSequence.compareToIgnoreCase(afterReplaceConnectSequence) != 0) {
                    isDifferent_ConnectSequence_NeedRestartAPP = true;
                }
                boolean isDifferent_IPPort_NeedRestartAPP = false;
                // A change in any one of the four server entries counts.
                if (originalIPPort1.compareToIgnoreCase(afterReplaceIPPort1) != 0 ||
                        originalIPPort2.compareToIgnoreCase(afterReplaceIPPort2) != 0 ||
                        originalIPPort3.compareToIgnoreCase(afterReplaceIPPort3) != 0 ||
                        originalIPPort4.compareToIgnoreCase(afterReplaceIPPort4) != 0) {
                    isDifferent_IPPort_NeedRestartAPP = true;
                }

                boolean isDifferent_IsUsePrinterService_NeedRestartAPP = false;
                if (originalIsUsePrinterService != afterReplaceIsUsePrinterService) {
                    isDifferent_IsUsePrinterService_NeedRestartAPP = true;
                }

                // After a successful save, any detected change, or _IsActivityCloseNeedCloseAPP,
                // closes the app instead of returning to the main screen. Only the first matching
                // reason is reported, in this order: phone number, login IMEI, connection order,
                // IP and port, printer service, then the flag.
                if (rv.getIsOK() == true){
                    String resultShowMsg = "";
                    if (isDifferent_PhoneNum_NeedRestartAPP == true ||
                            isDifferent_Login_IMEI_NeedRestartAPP == true ||
                            isDifferent_ConnectSequence_NeedRestartAPP == true ||
                            isDifferent_IPPort_NeedRestartAPP == true ||
                            isDifferent_IsUsePrinterService_NeedRestartAPP == true ||
                            _IsActivityCloseNeedCloseAPP == true) {

                        if (isDifferent_PhoneNum_NeedRestartAPP == true) {
                            resultShowMsg = "儲存成功！\n"
                                    + "已變更店家電話，\n"
                                    + "請重新啟動APP，使用新的店家電話登入！";
                            Toast.makeText(SetupAllActivity.this, resultShowMsg, Toast.LENGTH_LONG).show();
                            // false is passed as isRestart_APP together with 1000. The message
                            // asks the user to start the app again.
                            boolean isRestart_APP = false;
                            ClsUtility.CloseBiBiCallerAPP(isRestart_APP, 1000);
                        } else if (isDifferent_Login_IMEI_NeedRestartAPP == true){
                            resultShowMsg = "儲存成功！\n"
                                    + "已變更登入IMEI，\n"
                                    + "請重新啟動APP，使用新的IMEI碼登入！";
                            Toast.makeText(SetupAllActivity.this, resultShowMsg, Toast.LENGTH_LONG).show();
                            boolean isRestart_APP = false;
                            ClsUtility.CloseBiBiCallerAPP(isRestart_APP, 1000);
                        } else if (isDifferent_ConnectSequence_NeedRestartAPP == true) {
                            resultShowMsg = "儲存成功！\n"
                                    + "已變更連線IP組別順序，\n"
                                    + "請重新啟動APP，啟用新的連線順序！";
                            Toast.makeText(SetupAllActivity.this, resultShowMsg, Toast.LENGTH_LONG).show();
                            boolean isRestart_APP = false;
                            ClsUtility.CloseBiBiCallerAPP(isRestart_APP, 1000);
                        } else if (isDifferent_IPPort_NeedRestartAPP == true) {
                            resultShowMsg = "儲存成功！\n"
                                    + "已變更IPPort位置，\n"
                                    + "請重新啟動APP，使用新的IPPort位置連線！";
                            Toast.makeText(SetupAllActivity.this, resultShowMsg, Toast.LENGTH_LONG).show();
                            boolean isRestart_APP = false;
                            ClsUtility.CloseBiBiCallerAPP(isRestart_APP, 1000);
                        } else if (isDifferent_IsUsePrinterService_NeedRestartAPP == true) {
                            resultShowMsg = "儲存成功！\n"
                                    + "已改變「印表機列印派遣結果」的選取值，\n"
                                    + "請重新啟動APP，使用新的設定值！";
                            Toast.makeText(SetupAllActivity.this, resultShowMsg, Toast.LENGTH_LONG).show();
                            boolean isRestart_APP = false;
                            ClsUtility.CloseBiBiCallerAPP(isRestart_APP, 1000);
                        } else if (_IsActivityCloseNeedCloseAPP == true) {
                            resultShowMsg = "儲存成功！\n"
                                    + "請重新啟動APP！";
                            Toast.makeText(SetupAllActivity.this, resultShowMsg, Toast.LENGTH_LONG).show();
                            boolean isRestart_APP = false;
                            ClsUtility.CloseBiBiCallerAPP(isRestart_APP, 1000);
                        }
                    } else {
                        resultShowMsg = "儲存成功！";
                        Toast.makeText(SetupAllActivity.this, resultShowMsg, Toast.LENGTH_SHORT).show();
                        // When nothing that needs a restart changed, the main screen's handler is
                        // sent message 7 with arg1 2. If the handler is not set, nothing is sent.
                        IMEICallerActivity.MyHandler mainActivityMyHandler = ClsUtility.MainActivityMyHandler;
                        if (mainActivityMyHandler != null) {
                            Message msg = new Message();
                            msg.what = 7;
                            msg.arg1 = 2;
                            mainActivityMyHandler.sendMessage(msg);
                        }
                    }
                    // The activity is closed after every successful save, whichever branch ran.
                    CloseSetupAllActivity();
                }else{
                    // A failed save keeps this screen open with the error message, so the edits
                    // are not lost. The exception is when _IsActivityCloseNeedCloseAPP is set:
                    // then the app and this screen are closed anyway.
                    if (_IsActivityCloseNeedCloseAPP == true) {
                        String resultShowMsg = "";
                        resultShowMsg = "儲存失敗！\n" + rv.getErrorMsg() +"\n"
                                + "請重新啟動APP！";
                        Toast.makeText(SetupAllActivity.this, resultShowMsg, Toast.LENGTH_LONG).show();
                        boolean isRestart_APP = false;
                        ClsUtility.CloseBiBiCallerAPP(isRestart_APP, 1000);
                        CloseSetupAllActivity();
                    } else {
                        Toast.makeText(SetupAllActivity.this, "儲存失敗！\n" + rv.getErrorMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves Config untouched and drops the edits in the widgets. When
                // _IsActivityCloseNeedCloseAPP is set, the app is closed as well.
                if (_IsActivityCloseNeedCloseAPP == true) {
                    Toast.makeText(SetupAllActivity.this, "按下取消！\n重新啟動APP！", Toast.LENGTH_LONG).show();
                    boolean isRestart_APP = false;
                    ClsUtility.CloseBiBiCallerAPP(isRestart_APP, 1000);
                }
                CloseSetupAllActivity();
            }
        });

    }

}

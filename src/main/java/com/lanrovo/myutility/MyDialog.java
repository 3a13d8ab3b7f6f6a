/*
 * Builds and shows the app's modal AlertDialogs: plain messages with up to three buttons, a lock
 * screen, text input, date-time choice and item lists.
 * Config.get_IsUseCustomizedDialogOrCustomizedDialogButton decides whether buttons come from
 * inflated layouts or from the builder's standard buttons. Public Show* wrappers resolve string
 * resources and pass a numeric dialog type to a builder method. That method creates a MyDialogInfo
 * for the type, wires each visible button to the caller's listener with the matching
 * DialogInterface button constant, hands the created dialog to the info and shows it. Listeners
 * receive that info, which also carries typed text or the chosen date-time string, and custom
 * buttons close the dialog through it. Two static slots hold the latest type 11 and type 12
 * dialogs so a new one replaces the old, and _LastReuseMsg suppresses repeats of the same reuse
 * text.
 */
package com.lanrovo.myutility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.apputility.Config;
import com.lanrovo.myclass.MyDialogInfo;
import com.lanrovo.myclass.MyShowItemAdapter;
import com.lanrovo.taxiserviceitem.ServiceItemAdapter;
import com.taxi.imeicaller.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Holds only static members plus a nested callback interface, so it is used entirely through
 * static calls on the class name.
 */
public abstract class MyDialog {

    /**
     * Text passed to the most recent Show_Reuse_Msg_Dialog call, compared case-insensitively there
     * to skip re-showing the same text while its dialog is still open; Close_Reuse_Msg_Dialog
     * resets it to the empty string.
     */
    private static String _LastReuseMsg = "";

    /**
     * Info of the tracked type 11 (reuse message) dialog; replaced each time such a dialog is
     * built, and closed and set to null by Close_Reuse_Msg_Dialog, so at most one tracked reuse
     * dialog exists.
     */
    private static MyDialogInfo _MyAlertDialogLayout_CustomizedButton_MyDialogInfo_ReuseMsgDialog = null;
    /**
     * Info of the tracked type 12 (device time error) dialog; the builder closes the previous one
     * through Close_ErrorDeviceTime_Msg_Dialog before storing the new one here.
     */
    private static MyDialogInfo _MyAlertDialogLayout_CustomizedButton_MyDialogInfo_ErrorDeviceTimeMsgDialog = null;

    /**
     * Resizes an already shown dialog window. Width is MATCH_PARENT when the app started in
     * portrait or the width flag is set, otherwise WRAP_CONTENT. Height is always WRAP_CONTENT in
     * portrait, and MATCH_PARENT only in landscape with the height flag set. Example: landscape
     * with width flag true and height flag false gives full width and wrapped height, which is
     * what the date-time dialog asks for.
     */
    public static void Change_AlertDialog_Width_And_Height(AlertDialog alertDialog, boolean isForce_MATCH_PARENT_Width, boolean isForce_MATCH_PARENT_Height) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starting from a copy of the current attributes keeps gravity, flags and the rest of the
        // window settings, so only width and height change when the copy is written back.
        lp.copyFrom(alertDialog.getWindow().getAttributes());
        if (Config.get_IsAPPStartScreenPortrait() || isForce_MATCH_PARENT_Width) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        else {
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // In portrait the height flag is ignored entirely; only landscape consults it.
        if (Config.get_IsAPPStartScreenPortrait()) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        else {
            if (isForce_MATCH_PARENT_Height) {
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            }
            else {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
        }
        // Every caller in this class runs this after show(), once the window exists and already
        // carries the dialog's layout attributes.
        alertDialog.getWindow().setAttributes(lp);
    }

    /**
     * Convenience overload for callers without an init callback; it forwards every argument
     * unchanged and passes null for OnMyInit.
     */
    private static void ShowAlertDialog_ByCheckIsCustomized(Context context, boolean isCancelable , String showTitle, String showMsg, boolean isShowSmallMsg, boolean isShowSmallButton, boolean isWarningColor,  String okText, String cancelText, String neutralText, MyDialogInterface.OnMyClickListener onMyClickListener, MyDialogInterface.OnMyLongClickListener onMyLongClickListener, final int intMyDialogType) {
        ShowAlertDialog_ByCheckIsCustomized(context, isCancelable, showTitle, showMsg, isShowSmallMsg, isShowSmallButton, isWarningColor, okText, cancelText, neutralText, (MyDialogInterface.OnMyInit)null , onMyClickListener, onMyLongClickListener, intMyDialogType);
    }
    /**
     * Core builder for message-style dialogs (types 1, 2, 3, 11, 12, 13). okText, cancelText and
     * neutralText must be non-null because their length() is read; an empty string hides that
     * button. isShowSmallMsg, isShowSmallButton and isWarningColor only affect the
     * customized-layout branch. Type 13 is the lock screen: its OK button reacts only to a long
     * press, which calls onMyLongClickListener and then closes the dialog.
     */
    private static void ShowAlertDialog_ByCheckIsCustomized(Context context, boolean isCancelable , String showTitle, String showMsg, boolean isShowSmallMsg, boolean isShowSmallButton, boolean isWarningColor,  String okText, String cancelText, String neutralText, MyDialogInterface.OnMyInit onMyInit, final MyDialogInterface.OnMyClickListener onMyClickListener, MyDialogInterface.OnMyLongClickListener onMyLongClickListener, final int intMyDialogType) {
        // Final alias captured by the type 13 long-click handler built into the custom OK button
        // below.
        final MyDialogInterface.OnMyLongClickListener onLongClickListener = onMyLongClickListener;
        // One info object per dialog; every button handler below captures it and passes it to the
        // caller's listener, so the listener always knows which dialog fired.
        final MyDialogInfo myDialogInfo = new MyDialogInfo(intMyDialogType);
        // The init callback runs on the fresh info before any view or builder exists, letting the
        // caller prepare the info before the dialog is assembled.
        if (onMyInit != null) {
            onMyInit.onInit(myDialogInfo);
        }
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);

        builder.setTitle(showTitle);
        builder.setCancelable(isCancelable);
        // Returning true for every key consumes Back and any other key delivered to the dialog, so
        // keys never dismiss it, even when isCancelable is true.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //不能按 Back 按鍵關閉
                return true;
            }
        });

        // Only the lock screen type gets an icon; the switch has no other case, so the missing
        // break changes nothing.
        switch (intMyDialogType) {
            case 13: { //鎖定螢幕
                builder.setIcon(R.drawable.lock);
            }
        }

        // Customized branch: title and message come from inflated layouts, and the layout's own
        // three buttons replace the builder's buttons, so the builder gets no button at all here.
        if (Config.get_IsUseCustomizedDialogOrCustomizedDialogButton()) {
            LayoutInflater layoutInflater= LayoutInflater.from(context);

            View viewDialogTitleLayout = layoutInflater.inflate(R.layout.dialog_show_title, null);
            LinearLayout llDialogTitle = (LinearLayout) viewDialogTitleLayout.findViewById(R.id.llDialogTitle);
            TextView tvDialogTitle = (TextView) viewDialogTitleLayout.findViewById(R.id.tvDialogTitle);


            View viewDialogShowMsgLayout;
            // This layout holds the message text, a separator line and the OK, neutral and cancel
            // buttons that the code below configures.
            viewDialogShowMsgLayout = layoutInflater.inflate(R.layout.dialog_show_msg, null);
            LinearLayout llDialogMsg = (LinearLayout) viewDialogShowMsgLayout.findViewById(R.id.llDialogMsg);
            TextView tvDialogMsg = (TextView) viewDialogShowMsgLayout.findViewById(R.id.tvDialogMsg);

            View viewlineBottom = viewDialogShowMsgLayout.findViewById(R.id.viewlineBottom);
            Button btnConfirmOK = (Button) viewDialogShowMsgLayout.findViewById(R.id.btnConfirmOK);
            Button btnConfirmNeutral = (Button) viewDialogShowMsgLayout.findViewById(R.id.btnConfirmNeutral);
            Button btnConfirmCancel = (Button) viewDialogShowMsgLayout.findViewById(R.id.btnConfirmCancel);

            // Warning style changes only colors: an orange-red title bar with white text, and red
            // message text on a gradient background.
            if (isWarningColor) {
                llDialogTitle.setBackgroundResource(R.color.orangered2);
                tvDialogTitle.setTextColor(Color.WHITE);

                llDialogMsg.setBackgroundResource(R.drawable.background_gradient_angle_180_white_like_yellow);
                tvDialogMsg.setTextColor(Color.RED);
            }

            tvDialogTitle.setText(showTitle);
            tvDialogMsg.setText(showMsg);

            // Centers the lock screen message; other types keep the layout's gravity.
            switch (intMyDialogType) {
                case 13: { //鎖定螢幕
                    tvDialogMsg.setGravity(Gravity.CENTER);
                }
                break;
            }

            //dialog_show_title 與 dialog_show_msg 中間的線
            viewlineBottom.setVisibility(View.VISIBLE);

            // Custom title and body replace the builder's default title area and message area.
            builder.setCustomTitle(viewDialogTitleLayout);
            builder.setView(viewDialogShowMsgLayout);

            // Global multiplier applied to every text size below, so one Config value scales
            // message and button text together.
            float flFontSizeMultiplier = Config.get_MyDialogFontSize();

            float flDialogShowMsgDimen;
            // getDimension returns pixels already converted from the resource's unit, which is why
            // the sizes are later applied with COMPLEX_UNIT_PX.
            if (isShowSmallMsg) {
                flDialogShowMsgDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_Message_Small);
            }
            else {
                flDialogShowMsgDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_Message);
            }

            float flConfirmOKDimen;
            float flConfirmCancelDimen;
            float flConfirmNeutralDimen;

            boolean isNeedChangeSmallButtonTextSize = false;

            // Smaller button text is used when the caller asks for it, or in portrait when any
            // label has 5 or more characters. Example: portrait, okText "Confirm" (7 chars) with
            // an empty cancel label selects the _5Words dimensions for all three buttons.
            if (isShowSmallButton == true) {
                isNeedChangeSmallButtonTextSize = true;
            }
            else {
                if (Config.get_IsAPPStartScreenPortrait() == true) {
                    if (okText.length() >= 5 || cancelText.length() >= 5 || neutralText.length() >= 5) {
                        isNeedChangeSmallButtonTextSize = true;
                    }
                }
            }

            if (isNeedChangeSmallButtonTextSize) {
                flConfirmOKDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmOK_5Words);
                flConfirmCancelDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmCancel_5Words);
                flConfirmNeutralDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmNeutral_5Words);
            }
            else {
                flConfirmOKDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmOK);
                flConfirmCancelDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmCancel);
                flConfirmNeutralDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmNeutral);
            }

            // Example: a 20 px message dimension with a multiplier of 1.2 gives 24 px; setting it
            // in px stops Android from scaling the value a second time.
            float TextSizeMessage = flDialogShowMsgDimen * flFontSizeMultiplier;
            float TextSizeConfirmOK = flConfirmOKDimen * flFontSizeMultiplier;
            float TextSizeConfirmCancel = flConfirmCancelDimen * flFontSizeMultiplier;
            float TextSizeConfirmNeutral = flConfirmNeutralDimen * flFontSizeMultiplier;

            tvDialogMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeMessage);
            btnConfirmOK.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeConfirmOK);
            btnConfirmCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeConfirmCancel);
            btnConfirmNeutral.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeConfirmNeutral);

            // A non-empty label shows and wires the button; an empty one sets it GONE so it takes
            // no space in the button row.
            if (okText.length() > 0) {
                btnConfirmOK.setVisibility(View.VISIBLE);
                btnConfirmOK.setText(okText);
                final MyDialogInfo info = myDialogInfo;
                switch (intMyDialogType) {
                    // Lock screen: only a long press on OK is wired, and no click listener is set,
                    // so a normal tap on this button does nothing.
                    case 13: {
                        //鎖住螢幕顯示訊息時，長按為解鎖
                        btnConfirmOK.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (onLongClickListener != null) {
                                    // The listener runs before the close, so it still sees the
                                    // dialog open when it is called.
                                    onLongClickListener.onLongClick(info, DialogInterface.BUTTON_POSITIVE);
                                }
                                if (info != null) {
                                    info.CloseAlertDialog();
                                }
                                return false;
                            }
                        });
                    }
                    break;
                    default:
                        // Tap path for every other type: report BUTTON_POSITIVE, then close the
                        // dialog through the info, because the layout buttons have no automatic
                        // dismiss.
                        btnConfirmOK.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (onMyClickListener != null) {
                                    onMyClickListener.onClick(info, DialogInterface.BUTTON_POSITIVE);
                                }
                                if (info != null) {
                                    info.CloseAlertDialog();
                                }
                            }
                        });
                        break;
                }
            }
            else {
                btnConfirmOK.setVisibility(View.GONE);
            }

            if (cancelText.length() > 0) {
                btnConfirmCancel.setVisibility(View.VISIBLE);
                btnConfirmCancel.setText(cancelText);
                // Cancel reports BUTTON_NEGATIVE to the same single listener used by OK, so the
                // caller tells buttons apart by the which argument.
                final MyDialogInterface.OnMyClickListener cancelClickCopy = onMyClickListener;
                final MyDialogInfo info = myDialogInfo;
                btnConfirmCancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (cancelClickCopy != null) {
                            cancelClickCopy.onClick(info, DialogInterface.BUTTON_NEGATIVE);
                        }
                        if (info != null) {
                            info.CloseAlertDialog();
                        }
                    }
                });
            }
            else {
                btnConfirmCancel.setVisibility(View.GONE);
            }

            if (neutralText.length() > 0) {
                btnConfirmNeutral.setVisibility(View.VISIBLE);
                btnConfirmNeutral.setText(neutralText);
                // Neutral reports BUTTON_NEUTRAL to that same listener and also closes the dialog
                // afterwards.
                final MyDialogInterface.OnMyClickListener neutralClickCopy = onMyClickListener;
                final MyDialogInfo info = myDialogInfo;
                btnConfirmNeutral.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (neutralClickCopy != null) {
                            neutralClickCopy.onClick(info, DialogInterface.BUTTON_NEUTRAL);
                        }
                        if (info != null) {
                            info.CloseAlertDialog();
                        }
                    }
                });
            }
            else {
                btnConfirmNeutral.setVisibility(View.GONE);
            }
        }
        else {

            // Standard branch: the builder's own message and buttons are used, and the small-text
            // and warning-color flags have no effect.
            builder.setMessage(showMsg);

            if (okText.length() > 0) {
                switch (intMyDialogType) {
                    case 13: {
                        // The lock screen's positive button gets a no-op listener here; its real
                        // tap and long-press behavior is installed in the OnShowListener further
                        // down.
                        builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                         //PASS
                            }
                        });
                    }
                    break;
                    default: {
                        final MyDialogInfo info = myDialogInfo;
                        // Builder buttons dismiss the dialog by themselves after their listener
                        // returns, so no CloseAlertDialog call is needed in the standard branch.
                        final DialogInterface.OnClickListener okClickCopy = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (onMyClickListener != null) {
                                    onMyClickListener.onClick(info, DialogInterface.BUTTON_POSITIVE);
                                }
                            }
                        };

                        builder.setPositiveButton(okText, okClickCopy);
                    }
                    break;
                }
            }

            // Standard cancel button; reports BUTTON_NEGATIVE and is dismissed automatically by
            // the dialog.
            if (cancelText.length() > 0) {
                final MyDialogInfo info = myDialogInfo;
                final DialogInterface.OnClickListener cancelClickCopy = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (onMyClickListener != null) {
                            onMyClickListener.onClick(info, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                };
                builder.setNegativeButton(cancelText, cancelClickCopy);
            }

            // Standard neutral button; reports BUTTON_NEUTRAL and is dismissed automatically by
            // the dialog.
            if (neutralText.length() > 0) {
                final MyDialogInfo info = myDialogInfo;
                final DialogInterface.OnClickListener neutralClickCopy = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (onMyClickListener != null) {
                            onMyClickListener.onClick(info, DialogInterface.BUTTON_NEUTRAL);
                        }
                    }
                };
                builder.setNeutralButton(neutralText, neutralClickCopy);
            }
        }

        // The dialog is handed to the info before show(), so any handler that closes through the
        // info already finds it.
        final AlertDialog alertDialog = builder.create();
        myDialogInfo.Set_AlertDialog(alertDialog);

        // Only types 11, 12 and 13 need extra handling after creation; every other type skips
        // straight to showing.
        switch (intMyDialogType) {
            case 11: //重複使用的訊息
                // Closing the previously tracked reuse dialog first keeps only one on screen; the
                // new info then becomes the tracked one.
                Close_Reuse_Msg_Dialog();
                _MyAlertDialogLayout_CustomizedButton_MyDialogInfo_ReuseMsgDialog = myDialogInfo;
                break;
            case 12: //裝置時間錯誤的訊息
                // Same replacement rule for the device time error dialog.
                Close_ErrorDeviceTime_Msg_Dialog();
                _MyAlertDialogLayout_CustomizedButton_MyDialogInfo_ErrorDeviceTimeMsgDialog = myDialogInfo;
                break;
            case 13: {
                //在 OK 上長按才能解除鎖定。
                final MyDialogInterface.OnMyLongClickListener showLongClickListener = onMyLongClickListener;
                final MyDialogInfo info = myDialogInfo;
                // Builder buttons exist only once the dialog is shown, so the lock behavior is
                // attached in onShow. In the customized branch no builder positive button was set,
                // getButton returns null, and the check below skips everything.
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        if(btnPositive != null) {
                            btnPositive.setVisibility(View.VISIBLE);
                            //單擊不關閉對話框
                            btnPositive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                         //PASS
                                }
                            });

                            // A long press is the only way out of the standard lock screen: report
                            // BUTTON_POSITIVE, then close through the info.
                            btnPositive.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    if (showLongClickListener != null) {
                                        showLongClickListener.onLongClick(info, DialogInterface.BUTTON_POSITIVE);
                                    }
                                    if (info != null) {
                                        info.CloseAlertDialog();
                                    }
                                    return false;
                                }
                            });
                        }
                    }
                });
            }
            break;
        }

        // ClsUtility.Close_DarkScreenLogoActivity runs right before each show in this builder.
        ClsUtility.Close_DarkScreenLogoActivity();
        alertDialog.show();

        // Width is not forced here, so it follows the portrait rule only, and the height flag is
        // false, so height always wraps.
        boolean isChooseDateTimeDialog = false;
        Change_AlertDialog_Width_And_Height(alertDialog, isChooseDateTimeDialog, false);
    }

    /**
     * Text-input dialog. Custom title and input layouts are always inflated; only the buttons
     * depend on the Config switch. When isOKButtonCloseAlertDialogFromCallCheck is true, OK does
     * not close the dialog, so the listener must close it through the info, for example after
     * validating the text. okText, cancelText, neutralText and defaultInputValue must be non-null.
     */
    private static void ShowInputValueAlertDialog_Customized(Context context, boolean isCancelable, String showTitle, String okText, String cancelText, String neutralText,boolean isOKButtonCloseAlertDialogFromCallCheck, String inputTitle, String inputHint, String defaultInputValue, final int intMyDialogType, final MyDialogInterface.OnMyClickListener onMyClickListener) {

        // The OK handlers store the typed text in this info before the listener runs, so the
        // listener reads the input from the info it receives.
        final MyDialogInfo myDialogInfo = new MyDialogInfo(intMyDialogType);
        LayoutInflater layoutInflater= LayoutInflater.from(context);
        View viewDialogTitleLayout = layoutInflater.inflate(R.layout.dialog_show_title, null);
        TextView tvDialogTitle = (TextView) viewDialogTitleLayout.findViewById(R.id.tvDialogTitle);
        tvDialogTitle.setText(showTitle);

        View viewDialogInputValueLayout = layoutInflater.inflate(R.layout.dialog_input_value, null);
        TextView tvInputTitle  = (TextView) viewDialogInputValueLayout.findViewById(R.id.tvInputTitle);
        final EditText etInputValue  = (EditText) viewDialogInputValueLayout.findViewById(R.id.etInputValue);
        View viewlineBottom = viewDialogInputValueLayout.findViewById(R.id.viewlineBottom);
        Button btnConfirmOK = (Button) viewDialogInputValueLayout.findViewById(R.id.btnConfirmOK);
        Button btnConfirmNeutral = (Button) viewDialogInputValueLayout.findViewById(R.id.btnConfirmNeutral);
        Button btnConfirmCancel = (Button) viewDialogInputValueLayout.findViewById(R.id.btnConfirmCancel);

        tvInputTitle.setText(inputTitle);
        // The default text fills the field and the hint shows only when the field is empty.
        etInputValue.setText(defaultInputValue);
        etInputValue.setHint(inputHint);
        //依對話框類型限制輸入格式
        switch (intMyDialogType) {
            // Type 21: single-line free text with no length limit.
            case 21: {
                etInputValue.setSingleLine(true);
                etInputValue.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            break;
            // Type 22: single-line text capped at 15 characters; setFilters replaces any filters
            // set by the layout.
            case 22: {
                etInputValue.setSingleLine(true);
                etInputValue.setInputType(InputType.TYPE_CLASS_TEXT);
                InputFilter[] inputLengthFilterArray = new InputFilter[1];
                inputLengthFilterArray[0] = new InputFilter.LengthFilter(15);
                etInputValue.setFilters(inputLengthFilterArray);
            }
            break;
            // Types 23 and 24 share a numeric single-line setup and differ only in the cap: 15
            // digits for 23, 10 digits for 24.
            case 23:
            case 24: {
                etInputValue.setSingleLine(true);
                etInputValue.setInputType(InputType.TYPE_CLASS_NUMBER);

                int intLimitLenght = 15;
                if (intMyDialogType == 24) {
                    intLimitLenght = 10;
                }

                InputFilter[] inputFilterArray = new InputFilter[1];
                inputFilterArray[0] = new InputFilter.LengthFilter(intLimitLenght);
                etInputValue.setFilters(inputFilterArray);
            }
            break;
            case 25: {
                // Type 25: multi-line text, shown between 1 and 5 lines tall. Any other type keeps
                // whatever the layout defines.
                etInputValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                etInputValue.setMinLines(1);
                etInputValue.setMaxLines(5);
            }
            break;
        }

        // Puts the caret after the default text. Example: a default of "ABC" places it at index 3,
        // so typing appends; an empty default skips this.
        if (defaultInputValue.length() > 0) {
            etInputValue.setSelection(defaultInputValue.length());
        }

        //dialog_show_title 與 dialog_input_value 中間的線
        viewlineBottom.setVisibility(View.VISIBLE);

        // The multiplier scales both the input title and the typed text, each from its own pixel
        // dimension.
        float flFontSizeMultiplier = Config.get_MyDialogFontSize();

        float flInputTitleDimen = context.getResources().getDimension(R.dimen.dialog_input_value_InputTitle);
        float flInputValueDimen = context.getResources().getDimension(R.dimen.dialog_input_value_InputValue);

        float TextSizeInputTitle = flInputTitleDimen * flFontSizeMultiplier;
        float TextSizeInputValue = flInputValueDimen * flFontSizeMultiplier;

        tvInputTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeInputTitle);
        etInputValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeInputValue);

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);

        builder.setCustomTitle(viewDialogTitleLayout);

        builder.setView(viewDialogInputValueLayout);

        // setTitle is also called, but the custom title view set just above is what the dialog
        // displays.
        builder.setTitle(showTitle);
        builder.setCancelable(isCancelable);


        // Set only when the standard positive button is added; it decides whether the
        // OnShowListener below is installed.
        boolean isSetSystemPositiveButton = false;
        if (Config.get_IsUseCustomizedDialogOrCustomizedDialogButton()) {
            float flConfirmOKDimen;
            float flConfirmCancelDimen;
            float flConfirmNeutralDimen;

            boolean isNeedChangeButtonTextSize = false;

            // Unlike the message builder there is no small-button flag here: only portrait with a
            // label of 5 or more characters selects the _5Words sizes.
            if (Config.get_IsAPPStartScreenPortrait()) {
                if (okText.length() >= 5 || cancelText.length() >= 5 || neutralText.length() >= 5) {
                    isNeedChangeButtonTextSize = true;
                }
            }

            if (isNeedChangeButtonTextSize) {
                flConfirmOKDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmOK_5Words);
                flConfirmCancelDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmCancel_5Words);
                flConfirmNeutralDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmNeutral_5Words);
            }
            else {
                flConfirmOKDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmOK);
                flConfirmCancelDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmCancel);
                flConfirmNeutralDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmNeutral);
            }

            float TextSizeConfirmOK = flConfirmOKDimen * flFontSizeMultiplier;
            float TextSizeConfirmCancel = flConfirmCancelDimen * flFontSizeMultiplier;
            float TextSizeConfirmNeutral = flConfirmNeutralDimen * flFontSizeMultiplier;

            btnConfirmOK.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeConfirmOK);
            btnConfirmCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeConfirmCancel);
            btnConfirmNeutral.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeConfirmNeutral);

            if (okText.length() > 0) {
                btnConfirmOK.setVisibility(View.VISIBLE);
                btnConfirmOK.setText(okText);
                btnConfirmOK.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The text is captured only when a listener exists; with no listener, OK
                        // simply closes, or stays open when the close is left to the caller.
                        if (onMyClickListener != null) {
                            String inputValue = "";
                            if (etInputValue != null) {
                                inputValue = String.valueOf(etInputValue.getText());
                            }
                            myDialogInfo.SetInputValue(inputValue);
                            onMyClickListener.onClick(myDialogInfo, DialogInterface.BUTTON_POSITIVE);
                        }
                        // When the flag is true the dialog stays open after OK, so a caller
                        // rejecting the input, say an empty type 24 number, can leave it up and
                        // close it later through the info.
                        if (!isOKButtonCloseAlertDialogFromCallCheck) {
                            if (myDialogInfo != null) {
                                myDialogInfo.CloseAlertDialog();
                            }
                        }
                    }
                });
            }
            else {
                btnConfirmOK.setVisibility(View.GONE);
            }

            if (cancelText.length() > 0) {
                btnConfirmCancel.setVisibility(View.VISIBLE);
                btnConfirmCancel.setText(cancelText);
                // Cancel always closes regardless of the flag and sends no input value.
                btnConfirmCancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (onMyClickListener != null) {
                            onMyClickListener.onClick(myDialogInfo, DialogInterface.BUTTON_NEGATIVE);
                        }
                        if (myDialogInfo != null) {
                            myDialogInfo.CloseAlertDialog();
                        }
                    }
                });
            }
            else {
                btnConfirmCancel.setVisibility(View.GONE);
            }

            if (neutralText.length() > 0) {
                btnConfirmNeutral.setVisibility(View.VISIBLE);
                btnConfirmNeutral.setText(neutralText);

                // Neutral also always closes and sends no input value.
                btnConfirmNeutral.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (onMyClickListener != null) {
                            onMyClickListener.onClick(myDialogInfo, DialogInterface.BUTTON_NEUTRAL);
                        }
                        if (myDialogInfo != null) {
                            myDialogInfo.CloseAlertDialog();
                        }
                    }
                });
            }
            else {
                btnConfirmNeutral.setVisibility(View.GONE);
            }
        }
        else {

            // The layout's own buttons are hidden so that only the builder's buttons show in the
            // standard branch.
            btnConfirmOK.setVisibility(View.GONE);
            btnConfirmCancel.setVisibility(View.GONE);
            btnConfirmNeutral.setVisibility(View.GONE);

            if (okText.length() > 0) {
                isSetSystemPositiveButton = true;
                // Placeholder so the builder creates a positive button; its real handler is
                // installed in onShow, because this one would dismiss the dialog automatically.
                final DialogInterface.OnClickListener okClickCopy = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //PASS
                    }
                };

                builder.setPositiveButton(okText, okClickCopy);
            }

            if (cancelText.length() > 0) {
                // Standard cancel and neutral buttons keep the automatic dismiss, matching the
                // always-close rule of the custom branch.
                final DialogInterface.OnClickListener cancelClickCopy = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (onMyClickListener != null) {
                            onMyClickListener.onClick(myDialogInfo, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                };
                builder.setNegativeButton(cancelText, cancelClickCopy);
            }

            if (neutralText.length() > 0) {
                final DialogInterface.OnClickListener neutralClickCopy = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (onMyClickListener != null) {
                            onMyClickListener.onClick(myDialogInfo, DialogInterface.BUTTON_NEUTRAL);
                        }
                    }
                };
                builder.setNeutralButton(neutralText, neutralClickCopy);
            }
        }
        final AlertDialog alertDialog = builder.create();

        // Replacing the positive button's click listener after show removes the automatic dismiss,
        // so the isOKButtonCloseAlertDialogFromCallCheck rule also holds for builder buttons.
        if (isSetSystemPositiveButton == true) {
            DialogInterface.OnShowListener showListener;
            showListener = new DialogInterface.OnShowListener() {//這個要自己覆蓋
                @Override
                public void onShow(DialogInterface dialog) {
                    Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    if(btnPositive != null) {
                        // Same steps as the custom OK: read the text, store it with SetInputValue,
                        // call the listener, and close only when the flag is false.
                        btnPositive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onMyClickListener != null) {
                                    String inputValue = "";
                                    if (etInputValue != null) {
                                        inputValue = String.valueOf(etInputValue.getText());
                                    }
                                    myDialogInfo.SetInputValue(inputValue);
                                    onMyClickListener.onClick(myDialogInfo, DialogInterface.BUTTON_POSITIVE);
                                }
                                if (!isOKButtonCloseAlertDialogFromCallCheck) {
                                    if (myDialogInfo != null) {
                                        myDialogInfo.CloseAlertDialog();
                                    }
                                }
                            }
                        });
                    }
                }
            };
            alertDialog.setOnShowListener(showListener);
        }

        // The info gets the dialog after the listeners are attached and before show(), so closes
        // from any button reach it.
        myDialogInfo.Set_AlertDialog(alertDialog);

        ClsUtility.Close_DarkScreenLogoActivity();
        alertDialog.show();

        // The input dialog uses the same width and height rules as message dialogs.
        boolean isChooseDateTimeDialog = false;
        Change_AlertDialog_Width_And_Height(alertDialog, isChooseDateTimeDialog, false);
    }

    /**
     * Date and time picker dialog. Pickers start at showCalendar, or at the current time when it
     * is null. Type 32 shows only the date picker, type 33 only the time picker, and any other
     * type shows both. OK stores a "year/month/day hour:minute" string in the info before calling
     * the listener. Labels must be non-null.
     */
    public static void ShowChoiceDateTimeAlertDialog_Customized(Context context, String showTitle, boolean isCancelable, String okText, String cancelText, final String neutralText, final int intMyDialogType, Calendar showCalendar, final MyDialogInterface.OnMyClickListener onMyClickListener) {

        final MyDialogInfo myDialogInfo = new MyDialogInfo(intMyDialogType);
        LayoutInflater layoutInflater= LayoutInflater.from(context);
        View viewDialogTitleLayout = layoutInflater.inflate(R.layout.dialog_show_title, null);
        TextView tvDialogTitle = viewDialogTitleLayout.findViewById(R.id.tvDialogTitle);
        tvDialogTitle.setText(showTitle);

        View viewDialog_Choice_AppointTime_Layout = null;
        // Portrait and landscape use separate layouts, and both must provide the same view ids
        // read below.
        if (Config.get_IsAPPStartScreenPortrait()) {
            viewDialog_Choice_AppointTime_Layout = layoutInflater.inflate(R.layout.dialog_choice_datetime, null);
        }
        else {
            viewDialog_Choice_AppointTime_Layout = layoutInflater.inflate(R.layout.dialog_choice_datetime_land, null);
        }
        LinearLayout llDatePicker = viewDialog_Choice_AppointTime_Layout.findViewById(R.id.llDatePicker);
        LinearLayout llTimePicker = viewDialog_Choice_AppointTime_Layout.findViewById(R.id.llTimePicker);
        final DatePicker dpDatePicker = viewDialog_Choice_AppointTime_Layout.findViewById(R.id.dpDatePicker);
        final TimePicker tpTimePicker = viewDialog_Choice_AppointTime_Layout.findViewById(R.id.tpTimePicker);
        View viewlineBottom = viewDialog_Choice_AppointTime_Layout.findViewById(R.id.viewlineBottom);
        Button btnConfirmOK = viewDialog_Choice_AppointTime_Layout.findViewById(R.id.btnConfirmOK);
        Button btnConfirmNeutral = viewDialog_Choice_AppointTime_Layout.findViewById(R.id.btnConfirmNeutral);
        Button btnConfirmCancel = viewDialog_Choice_AppointTime_Layout.findViewById(R.id.btnConfirmCancel);

        // The supplied calendar is only read from, never modified here.
        Calendar calendar = null;
        if (showCalendar != null) {
            calendar = showCalendar;
        }
        else {
            calendar = Calendar.getInstance();
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, which matches DatePicker.updateDate, so the value passes
        // through unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);

        dpDatePicker.updateDate(year, month, day);

        // 24-hour mode matches the hour values read back later, which run from 0 to 23.
        tpTimePicker.setIs24HourView(true);
        // setHour and setMinute need API 23; older devices use the earlier setCurrentHour and
        // setCurrentMinute pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tpTimePicker.setHour(hour);
            tpTimePicker.setMinute(min);
        } else {
            tpTimePicker.setCurrentHour(hour);
            tpTimePicker.setCurrentMinute(min);
        }
        // Only the date picker is enlarged: 1.5 on large-screen portrait, 1.4 on other portrait,
        // and 1.3 in landscape on both. The time picker stays at 1.0.
        if (Config.Get_Is_Large_Screen_Device()){
            LogMsg.LogTest("DateTimeDialog 我是大螢幕裝置！");
            if (Config.get_IsAPPStartScreenPortrait()) {
                dpDatePicker.setScaleX(1.5F);
                dpDatePicker.setScaleY(1.5F);
            }
            else {
                dpDatePicker.setScaleX(1.3F);
                dpDatePicker.setScaleY(1.3F);
            }
            tpTimePicker.setScaleX(1.0F);
            tpTimePicker.setScaleY(1.0F);
        }
        else {
            LogMsg.LogTest("DateTimeDialog 我是小螢幕裝置！");
            if (Config.get_IsAPPStartScreenPortrait()) {
                dpDatePicker.setScaleX(1.4F);
                dpDatePicker.setScaleY(1.4F);
            }
            else {
                dpDatePicker.setScaleX(1.3F);
                dpDatePicker.setScaleY(1.3F);
            }
            tpTimePicker.setScaleX(1.0F);
            tpTimePicker.setScaleY(1.0F);
        }

        // Hiding a picker's container does not reset the picker, so the result string still
        // includes the initial date or time of the hidden part.
        switch (intMyDialogType) {
            case 32: { //只選日期
                llDatePicker.setVisibility(View.VISIBLE);
                llTimePicker.setVisibility(View.GONE);
            }
            break;
            case 33: //只選時間
            {
                llDatePicker.setVisibility(View.GONE);
                llTimePicker.setVisibility(View.VISIBLE);
            }
            break;
            default: {
                llDatePicker.setVisibility(View.VISIBLE);
                llTimePicker.setVisibility(View.VISIBLE);
            }
            break;
        }

        //dialog_show_title 與 dialog_choice_datetime 中間的線
        viewlineBottom.setVisibility(View.VISIBLE);

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);

        builder.setCustomTitle(viewDialogTitleLayout);

        builder.setView(viewDialog_Choice_AppointTime_Layout);

        builder.setTitle(showTitle);
        builder.setCancelable(isCancelable);

        // Button sizing follows the same portrait and 5-character rule as the input dialog.
        if (Config.get_IsUseCustomizedDialogOrCustomizedDialogButton()) {
            float flFontSizeMultiplier = Config.get_MyDialogFontSize();

            float flConfirmOKDimen;
            float flConfirmCancelDimen;
            float flConfirmNeutralDimen;

            boolean isNeedChangeButtonTextSize = false;

            if (Config.get_IsAPPStartScreenPortrait()) {
                if (okText.length() >= 5 || cancelText.length() >= 5 || neutralText.length() >= 5) {
                    isNeedChangeButtonTextSize = true;
                }
            }

            if (isNeedChangeButtonTextSize) {
                flConfirmOKDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmOK_5Words);
                flConfirmCancelDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmCancel_5Words);
                flConfirmNeutralDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmNeutral_5Words);
            }
            else {
                flConfirmOKDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmOK);
                flConfirmCancelDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmCancel);
                flConfirmNeutralDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmNeutral);
            }

            float TextSizeConfirmOK = flConfirmOKDimen * flFontSizeMultiplier;
            float TextSizeConfirmCancel = flConfirmCancelDimen * flFontSizeMultiplier;
            float TextSizeConfirmNeutral = flConfirmNeutralDimen * flFontSizeMultiplier;

            btnConfirmOK.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeConfirmOK);
            btnConfirmCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeConfirmCancel);
            btnConfirmNeutral.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeConfirmNeutral);

            if (okText.length() > 0) {
                btnConfirmOK.setVisibility(View.VISIBLE);
                btnConfirmOK.setText(okText);
                final MyDialogInterface.OnMyClickListener okClickCopy = onMyClickListener;
                final MyDialogInfo info = myDialogInfo;
                btnConfirmOK.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (okClickCopy != null) {
                            String year = String.valueOf(dpDatePicker.getYear());
                            // DatePicker months count from 0, hence the +1. Example: month index 2
                            // gives "3", hour 9 and minute 7 give "9:07". Only the minute is
                            // zero-padded; month, day and hour are not.
                            String month = String.valueOf(dpDatePicker.getMonth() + 1);
                            String day = String.valueOf(dpDatePicker.getDayOfMonth());
                            String hour = String.valueOf(tpTimePicker.getCurrentHour());
                            String min = String.valueOf(tpTimePicker.getCurrentMinute());
                            if (min.length() == 1) {
                                min = "0" + min;
                            }
                            String choiceDateTimeString = year + "/" + month + "/" + day + " " + hour + ":" + min;
                            // Stored before the listener runs, so the listener reads the choice
                            // from the info.
                            info.Set_ChoiceDateTimeString(choiceDateTimeString);
                            okClickCopy.onClick(info, DialogInterface.BUTTON_POSITIVE);
                        }
                        // The dialog closes after OK even when no listener was supplied.
                        if (info != null) {
                            info.CloseAlertDialog();
                        }
                    }
                });
            }
            else {
                btnConfirmOK.setVisibility(View.GONE);
            }

            if (cancelText.length() > 0) {
                btnConfirmCancel.setVisibility(View.VISIBLE);
                btnConfirmCancel.setText(cancelText);
                final MyDialogInterface.OnMyClickListener cancelClickCopy = onMyClickListener;
                final MyDialogInfo info = myDialogInfo;
                btnConfirmCancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (cancelClickCopy != null) {
                            cancelClickCopy.onClick(info, DialogInterface.BUTTON_NEGATIVE);
                        }
                        if (info != null) {
                            info.CloseAlertDialog();
                        }
                    }
                });
            }
            else {
                btnConfirmCancel.setVisibility(View.GONE);
            }

            if (neutralText.length() > 0) {
                btnConfirmNeutral.setVisibility(View.VISIBLE);
                btnConfirmNeutral.setText(neutralText);
                final MyDialogInterface.OnMyClickListener neutralClickCopy = onMyClickListener;
                final MyDialogInfo info = myDialogInfo;
                btnConfirmNeutral.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (neutralClickCopy != null) {
                            neutralClickCopy.onClick(info, DialogInterface.BUTTON_NEUTRAL);
                        }
                        if (info != null) {
                            info.CloseAlertDialog();
                        }
                    }
                });
            }
            else {
                btnConfirmNeutral.setVisibility(View.GONE);
            }
        }
        else {

            // Standard branch: layout buttons are hidden and builder buttons take over; they
            // dismiss automatically after their listener runs.
            btnConfirmOK.setVisibility(View.GONE);
            btnConfirmCancel.setVisibility(View.GONE);
            btnConfirmNeutral.setVisibility(View.GONE);

            if (okText.length() > 0) {
                final MyDialogInfo info = myDialogInfo;
                // Builds the same date-time string as the custom OK before reporting
                // BUTTON_POSITIVE.
                final DialogInterface.OnClickListener okClickCopy = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (onMyClickListener != null) {
                            String year = String.valueOf(dpDatePicker.getYear());
                            String month = String.valueOf(dpDatePicker.getMonth() + 1);
                            String day = String.valueOf(dpDatePicker.getDayOfMonth());
                            String hour = String.valueOf(tpTimePicker.getCurrentHour());
                            String min = String.valueOf(tpTimePicker.getCurrentMinute());
                            if (min.length() == 1) {
                                min = "0" + min;
                            }
                            String choiceDateTimeString = year + "/" + month + "/" + day + " " + hour + ":" + min;
                            info.Set_ChoiceDateTimeString(choiceDateTimeString);
                            onMyClickListener.onClick(info, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                };

                builder.setPositiveButton(okText, okClickCopy);
            }

            if (cancelText.length() > 0) {
                final MyDialogInfo info = myDialogInfo;
                final DialogInterface.OnClickListener cancelClickCopy = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (onMyClickListener != null) {
                            onMyClickListener.onClick(info, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                };
                builder.setNegativeButton(cancelText, cancelClickCopy);
            }

            final String neutralButtonText = neutralText;
            if (neutralText.length() > 0) {
                final MyDialogInfo info = myDialogInfo;
                final DialogInterface.OnClickListener neutralClickCopy = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (onMyClickListener != null) {
                            onMyClickListener.onClick(info, DialogInterface.BUTTON_NEUTRAL);
                        }
                    }
                };
                builder.setNeutralButton(neutralButtonText, neutralClickCopy);
            }

        }

        // No OnShowListener is needed here because every standard button is allowed to dismiss the
        // dialog.
        AlertDialog alertDialog = builder.create();

        myDialogInfo.Set_AlertDialog(alertDialog);
        ClsUtility.Close_DarkScreenLogoActivity();
        alertDialog.show();

        // true forces full width even in landscape, giving the pickers room; height still wraps.
        boolean isChooseDateTimeDialog = true;
        Change_AlertDialog_Width_And_Height(alertDialog, isChooseDateTimeDialog, false);
    }

    /**
     * Single-choice list over a string array, created with type 14. A null array shows nothing.
     * Tapping an item calls onMyItemClickListener with its position and then closes the dialog;
     * the optional buttons report to onMyClickListener. Labels must be non-null.
     */
    public static void ShowItemListAlertDialog_Customized_Use_ArrayAdapter(Context context, boolean isCancelable, String showTitle, String okText, String cancelText, String neutralText, String[] itemArray, int intDefaultItemPosition, int intFindPosition, MyDialogInterface.OnMyClickListener onMyClickListener, MyDialogInterface.OnMyItemClickListener onMyItemClickListener) {
        if (itemArray != null) {
            final MyDialogInfo myDialogInfo = new MyDialogInfo(14);

            // With this constructor, ArrayAdapter needs the row layout's root to be a TextView,
            // which displays each string.
            ArrayAdapter<String> StringAdapter = new ArrayAdapter<String>(context, R.layout.dialog_listview_item_use_arrayadapter_onlytextview, itemArray);

            LayoutInflater layoutInflater= LayoutInflater.from(context);
            View viewDialogTitleLayout = layoutInflater.inflate(R.layout.dialog_show_title, null);
            TextView tvDialogTitle = (TextView) viewDialogTitleLayout.findViewById(R.id.tvDialogTitle);
            tvDialogTitle.setText(showTitle);

            View listviewUtilityLayout = layoutInflater.inflate(R.layout.dialog_listview, null);
            ListView lvUtility = (ListView) listviewUtilityLayout.findViewById(R.id.lvUtility);
            Button btnConfirmOK = (Button) listviewUtilityLayout.findViewById(R.id.btnConfirmOK);
            Button btnConfirmNeutral = (Button) listviewUtilityLayout.findViewById(R.id.btnConfirmNeutral);
            Button btnConfirmCancel = (Button) listviewUtilityLayout.findViewById(R.id.btnConfirmCancel);

            lvUtility.setAdapter(StringAdapter);

            // A non-negative intFindPosition wins over the default. Example: find -1 and default 3
            // scroll to row 3; both negative scroll nowhere.
            int intShowPosition = -1;
            if (intFindPosition >= 0) {
                intShowPosition = intFindPosition;
            }
            else {
                intShowPosition = intDefaultItemPosition;
            }
            if (intShowPosition >= 0) {
                lvUtility.setSelection(intShowPosition);
            }
            // Item clicks report the row to the caller and then close, so one tap is a complete
            // choice.
            lvUtility.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    if (onMyItemClickListener != null) {
                        onMyItemClickListener.onItemClick(myDialogInfo, parent, view, position, id);
                    }
                    if (myDialogInfo != null) {
                        myDialogInfo.CloseAlertDialog();
                    }
                }
            });

            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(context);

            builder.setCustomTitle(viewDialogTitleLayout);

            builder.setView(listviewUtilityLayout);

            builder.setTitle(showTitle);
            builder.setCancelable(isCancelable);

            // Button sizing and wiring follow the same custom-versus-standard split as the other
            // builders.
            if (Config.get_IsUseCustomizedDialogOrCustomizedDialogButton()) {
                float flFontSizeMultiplier = Config.get_MyDialogFontSize();

                float flConfirmOKDimen;
                float flConfirmCancelDimen;
                float flConfirmNeutralDimen;

                boolean isNeedChangeButtonTextSize = false;

                if (Config.get_IsAPPStartScreenPortrait()) {
                    if (okText.length() >= 5 || cancelText.length() >= 5 || neutralText.length() >= 5) {
                        isNeedChangeButtonTextSize = true;
                    }
                }

                if (isNeedChangeButtonTextSize) {
                    flConfirmOKDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmOK_5Words);
                    flConfirmCancelDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmCancel_5Words);
                    flConfirmNeutralDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmNeutral_5Words);
                }
                else {
                    flConfirmOKDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmOK);
                    flConfirmCancelDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmCancel);
                    flConfirmNeutralDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmNeutral);
                }

                float TextSizeConfirmOK = flConfirmOKDimen * flFontSizeMultiplier;
                float TextSizeConfirmCancel = flConfirmCancelDimen * flFontSizeMultiplier;
                float TextSizeConfirmNeutral = flConfirmNeutralDimen * flFontSizeMultiplier;

                btnConfirmOK.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeConfirmOK);
                btnConfirmCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeConfirmCancel);
                btnConfirmNeutral.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeConfirmNeutral);

                if (okText.length() > 0) {
                    btnConfirmOK.setVisibility(View.VISIBLE);
                    btnConfirmOK.setText(okText);
                    btnConfirmOK.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Custom buttons call the listener first and then close through the
                            // info, because layout buttons do not dismiss by themselves.
                            if (onMyClickListener != null) {
                                onMyClickListener.onClick(myDialogInfo, DialogInterface.BUTTON_POSITIVE);
                            }
                            if (myDialogInfo != null) {
                                myDialogInfo.CloseAlertDialog();
                            }
                        }
                    });
                }
                else {
                    btnConfirmOK.setVisibility(View.GONE);
                }

                if (cancelText.length() > 0) {
                    btnConfirmCancel.setVisibility(View.VISIBLE);
                    btnConfirmCancel.setText(cancelText);
                    btnConfirmCancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (onMyClickListener != null) {
                                onMyClickListener.onClick(myDialogInfo, DialogInterface.BUTTON_NEGATIVE);
                            }
                            if (myDialogInfo != null) {
                                myDialogInfo.CloseAlertDialog();
                            }
                        }
                    });
                }
                else {
                    btnConfirmCancel.setVisibility(View.GONE);
                }

                if (neutralText.length() > 0) {
                    btnConfirmNeutral.setVisibility(View.VISIBLE);
                    btnConfirmNeutral.setText(neutralText);

                    btnConfirmNeutral.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (onMyClickListener != null) {
                                onMyClickListener.onClick(myDialogInfo, DialogInterface.BUTTON_NEUTRAL);
                            }
                            if (myDialogInfo != null) {
                                myDialogInfo.CloseAlertDialog();
                            }
                        }
                    });
                }
                else {
                    btnConfirmNeutral.setVisibility(View.GONE);
                }
            }
            else {

                // Layout buttons are hidden because the builder's buttons are used in this branch.
                btnConfirmOK.setVisibility(View.GONE);
                btnConfirmCancel.setVisibility(View.GONE);
                btnConfirmNeutral.setVisibility(View.GONE);

                if (okText.length() > 0) {
                    // Builder buttons dismiss automatically, so these listeners only report which
                    // button was pressed.
                    final DialogInterface.OnClickListener okClickCopy = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (onMyClickListener != null) {
                                onMyClickListener.onClick(myDialogInfo, DialogInterface.BUTTON_POSITIVE);
                            }
                        }
                    };

                    builder.setPositiveButton(okText, okClickCopy);
                }

                if (cancelText.length() > 0) {
                    final DialogInterface.OnClickListener cancelClickCopy = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (onMyClickListener != null) {
                                onMyClickListener.onClick(myDialogInfo, DialogInterface.BUTTON_NEGATIVE);
                            }
                        }
                    };
                    builder.setNegativeButton(cancelText, cancelClickCopy);
                }

                if (neutralText.length() > 0) {
                    final DialogInterface.OnClickListener neutralClickCopy = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (onMyClickListener != null) {
                                onMyClickListener.onClick(myDialogInfo, DialogInterface.BUTTON_NEUTRAL);
                            }
                        }
                    };
                    builder.setNeutralButton(neutralText, neutralClickCopy);
                }

            }

            // The info gets the dialog before show(), so a tap on a row or button can close it at
            // once.
            AlertDialog alertDialog = builder.create();

            myDialogInfo.Set_AlertDialog(alertDialog);
            ClsUtility.Close_DarkScreenLogoActivity();
            alertDialog.show();
        }
    }

    /**
     * Same list dialog as the ArrayAdapter variant, but rows come from MyShowItemAdapter. The
     * chosen start position is also passed into the adapter.
     */
    public static void ShowItemListAlertDialog_Customized_Use_MyShowItemAdapter(Context context, String showTitle, boolean isCancelable, String okText, String cancelText, String neutralText, String[] itemArray, int intDefaultItemPosition, int intFindPosition, MyDialogInterface.OnMyClickListener onMyClickListener, MyDialogInterface.OnMyItemClickListener onMyItemClickListener) {
        if (itemArray != null) {
            // The start position is resolved before the adapter is built because the adapter
            // receives it: intFindPosition if non-negative, otherwise the default.
            int intShowPosition = -1;
            if (intFindPosition >= 0) {
                intShowPosition = intFindPosition;
            }
            else {
                intShowPosition = intDefaultItemPosition;
            }
            final MyDialogInfo myDialogInfo = new MyDialogInfo(14);

            // Arrays.asList wraps the array without copying, giving a fixed-size list backed by
            // itemArray.
            List<String> items = Arrays.asList(itemArray);

            MyShowItemAdapter MyAdapter = new MyShowItemAdapter(context, items, intShowPosition);

            LayoutInflater layoutInflater= LayoutInflater.from(context);
            View viewDialogTitleLayout = layoutInflater.inflate(R.layout.dialog_show_title, null);
            TextView tvDialogTitle = (TextView) viewDialogTitleLayout.findViewById(R.id.tvDialogTitle);
            tvDialogTitle.setText(showTitle);

            View listviewUtilityLayout = layoutInflater.inflate(R.layout.dialog_listview, null);
            ListView lvUtility = (ListView) listviewUtilityLayout.findViewById(R.id.lvUtility);
            Button btnConfirmOK = (Button) listviewUtilityLayout.findViewById(R.id.btnConfirmOK);
            Button btnConfirmNeutral = (Button) listviewUtilityLayout.findViewById(R.id.btnConfirmNeutral);
            Button btnConfirmCancel = (Button) listviewUtilityLayout.findViewById(R.id.btnConfirmCancel);

            lvUtility.setAdapter(MyAdapter);
            if (intShowPosition >= 0) {
                lvUtility.setSelection(intShowPosition);
            }
            // A row tap reports the position, then closes the dialog.
            lvUtility.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    if (onMyItemClickListener != null) {
                        onMyItemClickListener.onItemClick(myDialogInfo, parent, view, position, id);
                    }
                    if (myDialogInfo != null) {
                        myDialogInfo.CloseAlertDialog();
                    }
                }
            });

            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(context);

            builder.setCustomTitle(viewDialogTitleLayout);

            builder.setView(listviewUtilityLayout);

            builder.setTitle(showTitle);
            builder.setCancelable(isCancelable);

            // Custom-branch buttons report their constant and then close; builder buttons in the
            // other branch dismiss on their own.
            if (Config.get_IsUseCustomizedDialogOrCustomizedDialogButton()) {
                float flFontSizeMultiplier = Config.get_MyDialogFontSize();

                float flConfirmOKDimen;
                float flConfirmCancelDimen;
                float flConfirmNeutralDimen;

                boolean isNeedChangeButtonTextSize = false;

                if (Config.get_IsAPPStartScreenPortrait()) {
                    if (okText.length() >= 5 || cancelText.length() >= 5 || neutralText.length() >= 5) {
                        isNeedChangeButtonTextSize = true;
                    }
                }

                if (isNeedChangeButtonTextSize) {
                    flConfirmOKDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmOK_5Words);
                    flConfirmCancelDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmCancel_5Words);
                    flConfirmNeutralDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmNeutral_5Words);
                }
                else {
                    flConfirmOKDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmOK);
                    flConfirmCancelDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmCancel);
                    flConfirmNeutralDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmNeutral);
                }

                float TextSizeConfirmOK = flConfirmOKDimen * flFontSizeMultiplier;
                float TextSizeConfirmCancel = flConfirmCancelDimen * flFontSizeMultiplier;
                float TextSizeConfirmNeutral = flConfirmNeutralDimen * flFontSizeMultiplier;

                btnConfirmOK.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeConfirmOK);
                btnConfirmCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeConfirmCancel);
                btnConfirmNeutral.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeConfirmNeutral);

                if (okText.length() > 0) {
                    btnConfirmOK.setVisibility(View.VISIBLE);
                    btnConfirmOK.setText(okText);
                    // OK reports BUTTON_POSITIVE and then closes, as in the other list dialog.
                    btnConfirmOK.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (onMyClickListener != null) {
                                onMyClickListener.onClick(myDialogInfo, DialogInterface.BUTTON_POSITIVE);
                            }
                            if (myDialogInfo != null) {
                                myDialogInfo.CloseAlertDialog();
                            }
                        }
                    });
                }
                else {
                    btnConfirmOK.setVisibility(View.GONE);
                }

                if (cancelText.length() > 0) {
                    btnConfirmCancel.setVisibility(View.VISIBLE);
                    btnConfirmCancel.setText(cancelText);
                    btnConfirmCancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (onMyClickListener != null) {
                                onMyClickListener.onClick(myDialogInfo, DialogInterface.BUTTON_NEGATIVE);
                            }
                            if (myDialogInfo != null) {
                                myDialogInfo.CloseAlertDialog();
                            }
                        }
                    });
                }
                else {
                    btnConfirmCancel.setVisibility(View.GONE);
                }

                if (neutralText.length() > 0) {
                    btnConfirmNeutral.setVisibility(View.VISIBLE);
                    btnConfirmNeutral.setText(neutralText);

                    btnConfirmNeutral.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (onMyClickListener != null) {
                                onMyClickListener.onClick(myDialogInfo, DialogInterface.BUTTON_NEUTRAL);
                            }
                            if (myDialogInfo != null) {
                                myDialogInfo.CloseAlertDialog();
                            }
                        }
                    });
                }
                else {
                    btnConfirmNeutral.setVisibility(View.GONE);
                }
            }
            else {

                btnConfirmOK.setVisibility(View.GONE);
                btnConfirmCancel.setVisibility(View.GONE);
                btnConfirmNeutral.setVisibility(View.GONE);

                if (okText.length() > 0) {
                    final DialogInterface.OnClickListener okClickCopy = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (onMyClickListener != null) {
                                onMyClickListener.onClick(myDialogInfo, DialogInterface.BUTTON_POSITIVE);
                            }
                        }
                    };

                    builder.setPositiveButton(okText, okClickCopy);
                }

                if (cancelText.length() > 0) {
                    final DialogInterface.OnClickListener cancelClickCopy = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (onMyClickListener != null) {
                                onMyClickListener.onClick(myDialogInfo, DialogInterface.BUTTON_NEGATIVE);
                            }
                        }
                    };
                    builder.setNegativeButton(cancelText, cancelClickCopy);
                }

                if (neutralText.length() > 0) {
                    final DialogInterface.OnClickListener neutralClickCopy = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (onMyClickListener != null) {
                                onMyClickListener.onClick(myDialogInfo, DialogInterface.BUTTON_NEUTRAL);
                            }
                        }
                    };
                    builder.setNeutralButton(neutralText, neutralClickCopy);
                }

            }

            // Created and handed to the info before show(), the same order as the other builders.
            AlertDialog alertDialog = builder.create();

            myDialogInfo.Set_AlertDialog(alertDialog);
            alertDialog.show();
        }
    }

    /**
     * Service item list with type 15. A null list shows nothing. Unlike the other lists, an item
     * tap does not close the dialog, so several rows can be tapped before a button closes it.
     */
    public static void ShowServiceItemCheckListAlertDialog_Customized(Context context, String showTitle, boolean isCancelable, String okText, String cancelText, String neutralText, List serviceItemList, int intDefaultItemPosition, int intFindPosition, MyDialogInterface.OnMyClickListener onMyClickListener, MyDialogInterface.OnMyItemClickListener onMyItemClickListener) {
        if (serviceItemList != null) {
            final MyDialogInfo myDialogInfo = new MyDialogInfo(15);

            // ServiceItemAdapter receives the raw list unchanged and is responsible for how each
            // row looks.
            ServiceItemAdapter ServiceItemAdapter = new ServiceItemAdapter(context, serviceItemList);

            LayoutInflater layoutInflater= LayoutInflater.from(context);
            View viewDialogTitleLayout = layoutInflater.inflate(R.layout.dialog_show_title, null);
            TextView tvDialogTitle = (TextView) viewDialogTitleLayout.findViewById(R.id.tvDialogTitle);
            tvDialogTitle.setText(showTitle);

            View listviewUtilityLayout = layoutInflater.inflate(R.layout.dialog_listview, null);
            ListView lvUtility = (ListView) listviewUtilityLayout.findViewById(R.id.lvUtility);
            Button btnConfirmOK = (Button) listviewUtilityLayout.findViewById(R.id.btnConfirmOK);
            Button btnConfirmNeutral = (Button) listviewUtilityLayout.findViewById(R.id.btnConfirmNeutral);
            Button btnConfirmCancel = (Button) listviewUtilityLayout.findViewById(R.id.btnConfirmCancel);

            lvUtility.setAdapter(ServiceItemAdapter);
            // Same start-position rule: intFindPosition when non-negative, else the default, and
            // nothing when both are negative.
            int intShowPosition = -1;
            if (intFindPosition >= 0) {
                intShowPosition = intFindPosition;
            }
            else {
                intShowPosition = intDefaultItemPosition;
            }
            if (intShowPosition >= 0) {
                lvUtility.setSelection(intShowPosition);
            }
            // Only reports the tap; the dialog stays open for further taps.
            lvUtility.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    if (onMyItemClickListener != null) {
                        onMyItemClickListener.onItemClick(myDialogInfo, parent, view, position, id);
                    }
                }
            });

            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(context);

            builder.setCustomTitle(viewDialogTitleLayout);

            builder.setView(listviewUtilityLayout);

            builder.setTitle(showTitle);
            builder.setCancelable(isCancelable);

            // Buttons are the only way this dialog closes through the info, so they follow the
            // usual report-then-close order.
            if (Config.get_IsUseCustomizedDialogOrCustomizedDialogButton()) {

                float flFontSizeMultiplier = Config.get_MyDialogFontSize();

                float flConfirmOKDimen;
                float flConfirmCancelDimen;
                float flConfirmNeutralDimen;

                boolean isNeedChangeButtonTextSize = false;

                if (Config.get_IsAPPStartScreenPortrait()) {
                    if (okText.length() >= 5 || cancelText.length() >= 5 || neutralText.length() >= 5) {
                        isNeedChangeButtonTextSize = true;
                    }
                }

                if (isNeedChangeButtonTextSize) {
                    flConfirmOKDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmOK_5Words);
                    flConfirmCancelDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmCancel_5Words);
                    flConfirmNeutralDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmNeutral_5Words);
                }
                else {
                    flConfirmOKDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmOK);
                    flConfirmCancelDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmCancel);
                    flConfirmNeutralDimen = context.getResources().getDimension(R.dimen.dialog_show_msg_ConfirmNeutral);
                }

                float TextSizeConfirmOK = flConfirmOKDimen * flFontSizeMultiplier;
                float TextSizeConfirmCancel = flConfirmCancelDimen * flFontSizeMultiplier;
                float TextSizeConfirmNeutral = flConfirmNeutralDimen * flFontSizeMultiplier;

                btnConfirmOK.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeConfirmOK);
                btnConfirmCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeConfirmCancel);
                btnConfirmNeutral.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeConfirmNeutral);

                if (okText.length() > 0) {
                    btnConfirmOK.setVisibility(View.VISIBLE);
                    btnConfirmOK.setText(okText);
                    // Custom OK reports BUTTON_POSITIVE and then closes through the info.
                    btnConfirmOK.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (onMyClickListener != null) {
                                onMyClickListener.onClick(myDialogInfo, DialogInterface.BUTTON_POSITIVE);
                            }
                            if (myDialogInfo != null) {
                                myDialogInfo.CloseAlertDialog();
                            }
                        }
                    });
                }
                else {
                    btnConfirmOK.setVisibility(View.GONE);
                }

                if (cancelText.length() > 0) {
                    btnConfirmCancel.setVisibility(View.VISIBLE);
                    btnConfirmCancel.setText(cancelText);
                    btnConfirmCancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (onMyClickListener != null) {
                                onMyClickListener.onClick(myDialogInfo, DialogInterface.BUTTON_NEGATIVE);
                            }
                            if (myDialogInfo != null) {
                                myDialogInfo.CloseAlertDialog();
                            }
                        }
                    });
                }
                else {
                    btnConfirmCancel.setVisibility(View.GONE);
                }

                if (neutralText.length() > 0) {
                    btnConfirmNeutral.setVisibility(View.VISIBLE);
                    btnConfirmNeutral.setText(neutralText);
                    btnConfirmNeutral.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (onMyClickListener != null) {
                                onMyClickListener.onClick(myDialogInfo, DialogInterface.BUTTON_NEUTRAL);
                            }
                            if (myDialogInfo != null) {
                                myDialogInfo.CloseAlertDialog();
                            }
                        }
                    });
                }
                else {
                    btnConfirmNeutral.setVisibility(View.GONE);
                }
            }
            else {

                // Standard branch: layout buttons hidden, builder buttons dismiss automatically.
                btnConfirmOK.setVisibility(View.GONE);
                btnConfirmCancel.setVisibility(View.GONE);
                btnConfirmNeutral.setVisibility(View.GONE);

                if (okText.length() > 0) {
                    final DialogInterface.OnClickListener okClickCopy = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (onMyClickListener != null) {
                                onMyClickListener.onClick(myDialogInfo, DialogInterface.BUTTON_POSITIVE);
                            }
                        }
                    };

                    builder.setPositiveButton(okText, okClickCopy);
                }

                if (cancelText.length() > 0) {
                    final DialogInterface.OnClickListener cancelClickCopy = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (onMyClickListener != null) {
                                onMyClickListener.onClick(myDialogInfo, DialogInterface.BUTTON_NEGATIVE);
                            }
                        }
                    };
                    builder.setNegativeButton(cancelText, cancelClickCopy);
                }

                if (neutralText.length() > 0) {
                    final DialogInterface.OnClickListener neutralClickCopy = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (onMyClickListener != null) {
                                onMyClickListener.onClick(myDialogInfo, DialogInterface.BUTTON_NEUTRAL);
                            }
                        }
                    };
                    builder.setNeutralButton(neutralText, neutralClickCopy);
                }

            }

            // The info gets the dialog before show(), so any close through the info finds it.
            AlertDialog alertDialog = builder.create();
            myDialogInfo.Set_AlertDialog(alertDialog);

            ClsUtility.Close_DarkScreenLogoActivity();
            alertDialog.show();
        }
    }


    /**
     * Resolves title and OK label from resource ids and shows an OK-only message with no listener.
     */
    public static void Show_OK(Context context, int textShowTitleId, String showMsg, boolean isShowSmallMsg, boolean isShowSmallButton, boolean isWarningColor, int textOKId) {
        String showTitle = context.getResources().getString(textShowTitleId);
        String okText = context.getResources().getString(textOKId);
        Show_OK(context, showTitle, showMsg, isShowSmallMsg, isShowSmallButton, isWarningColor, okText, null);
    }

    /**
     * Same as above with a literal title; no listener, so the button only closes the dialog.
     */
    public static void Show_OK(Context context, String showTitle, String showMsg, boolean isShowSmallMsg, boolean isShowSmallButton, boolean isWarningColor, int textOKId) {
        String okText = context.getResources().getString(textOKId);
        Show_OK(context, showTitle, showMsg, isShowSmallMsg, isShowSmallButton, isWarningColor, okText, null);
    }

    /**
     * Resource-id variant that passes the caller's listener through.
     */
    public static void Show_OK(Context context, int textShowTitleId, String showMsg, boolean isShowSmallMsg, boolean isShowSmallButton, boolean isWarningColor, int textOKId, MyDialogInterface.OnMyClickListener onMyClickListener) {
        String showTitle = context.getResources().getString(textShowTitleId);
        String okText = context.getResources().getString(textOKId);
        Show_OK(context, showTitle, showMsg, isShowSmallMsg, isShowSmallButton, isWarningColor, okText, onMyClickListener);
    }

    /**
     * Literal title, resource OK label, with a listener.
     */
    public static void Show_OK(Context context, String showTitle, String showMsg, boolean isShowSmallMsg, boolean isShowSmallButton, boolean isWarningColor, int textOKId, MyDialogInterface.OnMyClickListener onMyClickListener) {
        String okText = context.getResources().getString(textOKId);
        Show_OK(context, showTitle, showMsg, isShowSmallMsg, isShowSmallButton, isWarningColor, okText, onMyClickListener);
    }

    /**
     * Type 1 message dialog, never cancelable; empty cancel and neutral labels hide those buttons.
     */
    public static void Show_OK(Context context, String showTitle, String showMsg, boolean isShowSmallMsg, boolean isShowSmallButton, boolean isWarningColor, String okText, MyDialogInterface.OnMyClickListener onMyClickListener) {
        String cancelText = "";
        ShowAlertDialog_ByCheckIsCustomized(context, false, showTitle, showMsg, isShowSmallMsg, isShowSmallButton, isWarningColor, okText, cancelText, "", onMyClickListener, null, 1);
    }

    /**
     * Resolves title, OK and cancel labels from resources and forwards to the string overload.
     */
    public static void Show_OK_Cancel(Context context, int textShowTitleId, String showMsg, boolean isShowSmallMsg, boolean isShowSmallButton, boolean isWarningColor, int textOKId, int textCancelId, MyDialogInterface.OnMyClickListener onMyClickListener) {
        String showTitle = context.getResources().getString(textShowTitleId);
        String okText = context.getResources().getString(textOKId);
        String cancelText = context.getResources().getString(textCancelId);
        Show_OK_Cancel(context, showTitle, showMsg, isShowSmallMsg, isShowSmallButton, isWarningColor, okText, cancelText, onMyClickListener);
    }

    /**
     * Resolves only the title from resources; both labels are already strings.
     */
    public static void Show_OK_Cancel(Context context, int textShowTitleId, String showMsg, boolean isShowSmallMsg, boolean isShowSmallButton, boolean isWarningColor, String okText, String cancelText, MyDialogInterface.OnMyClickListener onMyClickListener) {
        String showTitle = context.getResources().getString(textShowTitleId);
        Show_OK_Cancel(context, showTitle, showMsg, isShowSmallMsg, isShowSmallButton, isWarningColor, okText, cancelText, onMyClickListener);
    }

    /**
     * Literal title with both labels resolved from resources.
     */
    public static void Show_OK_Cancel(Context context, String showTitle, String showMsg, boolean isShowSmallMsg, boolean isShowSmallButton, boolean isWarningColor, int textOKId, int textCancelId, MyDialogInterface.OnMyClickListener onMyClickListener) {
        String okText = context.getResources().getString(textOKId);
        String cancelText = context.getResources().getString(textCancelId);
        Show_OK_Cancel(context, showTitle, showMsg, isShowSmallMsg, isShowSmallButton, isWarningColor, okText, cancelText, onMyClickListener);
    }

    /**
     * Type 2, never cancelable; the listener tells OK from Cancel by the which constant.
     */
    public static void Show_OK_Cancel(Context context, String showTitle, String showMsg, boolean isShowSmallMsg, boolean isShowSmallButton, boolean isWarningColor, String okText, String cancelText, MyDialogInterface.OnMyClickListener onMyClickListener) {
        ShowAlertDialog_ByCheckIsCustomized(context, false, showTitle, showMsg, isShowSmallMsg,isShowSmallButton,isWarningColor, okText, cancelText, "", onMyClickListener, null, 2);
    }

    /**
     * Type 3 with all three buttons; any empty label hides its button.
     */
    public static void Show_OK_Neutral_Cancel(Context context, String showTitle, String showMsg, boolean isShowSmallMsg, boolean isShowSmallButton, boolean isWarningColor, String okText, String cancelText, String neutralText,MyDialogInterface.OnMyClickListener onMyClickListener) {
        ShowAlertDialog_ByCheckIsCustomized(context, false, showTitle, showMsg, isShowSmallMsg, isShowSmallButton, isWarningColor, okText, cancelText, neutralText, onMyClickListener, null, 3);
    }

    /**
     * Closes and forgets the tracked reuse dialog and clears _LastReuseMsg, so the next reuse
     * message shows even if its text is unchanged.
     */
    public static void Close_Reuse_Msg_Dialog() {
        if (_MyAlertDialogLayout_CustomizedButton_MyDialogInfo_ReuseMsgDialog != null) {
            _MyAlertDialogLayout_CustomizedButton_MyDialogInfo_ReuseMsgDialog.CloseAlertDialog();
            _MyAlertDialogLayout_CustomizedButton_MyDialogInfo_ReuseMsgDialog = null;
            _LastReuseMsg = "";
        }
    }

    /**
     * Shows a type 11 message only when its text differs from the last one (ignoring case), when
     * none is tracked, or when the tracked one reports closed. Example: two calls with the same
     * text while the first dialog is still open show only one dialog. showMsg must be non-null.
     */
    public static void Show_Reuse_Msg_Dialog(Context context, int textShowTitleId, String showMsg, boolean isShowSmallMsg, boolean isShowSmallButton, boolean isWarningColor, int textOKId) {
        if (showMsg.equalsIgnoreCase(_LastReuseMsg) == false || _MyAlertDialogLayout_CustomizedButton_MyDialogInfo_ReuseMsgDialog == null || (_MyAlertDialogLayout_CustomizedButton_MyDialogInfo_ReuseMsgDialog != null && _MyAlertDialogLayout_CustomizedButton_MyDialogInfo_ReuseMsgDialog.get_IsDialogClosed())) {
            String showTitle = context.getResources().getString(textShowTitleId);
            String okText = context.getResources().getString(textOKId);
            // There are no cancel or neutral labels and no listener, so OK only closes the dialog.
            ShowAlertDialog_ByCheckIsCustomized(context, false, showTitle, showMsg, isShowSmallMsg, isShowSmallButton, isWarningColor, okText, "", "", null, null, 11);
        }
        // Recorded even when showing was skipped; the build above has already cleared the old
        // value, so this restores the current text.
        _LastReuseMsg = showMsg;
    }

    /**
     * Closes the tracked device time error dialog, if any, and forgets it.
     */
    public static void Close_ErrorDeviceTime_Msg_Dialog() {
        if (_MyAlertDialogLayout_CustomizedButton_MyDialogInfo_ErrorDeviceTimeMsgDialog != null) {
            _MyAlertDialogLayout_CustomizedButton_MyDialogInfo_ErrorDeviceTimeMsgDialog.CloseAlertDialog();
            _MyAlertDialogLayout_CustomizedButton_MyDialogInfo_ErrorDeviceTimeMsgDialog = null;
        }
    }

    /**
     * Type 12: any earlier device time dialog is closed as this one is built, so only the newest
     * remains.
     */
    public static void Show_ErrorDeviceTime_Msg_Cancel(Context context, int textShowTitleId, String showMsg, boolean isShowSmallMsg, boolean isShowSmallButton, boolean isWarningColor, String okText, String cancelText, MyDialogInterface.OnMyClickListener onMyClickListener) {
        String showTitle = context.getResources().getString(textShowTitleId);
        ShowAlertDialog_ByCheckIsCustomized(context, false, showTitle, showMsg, isShowSmallMsg, isShowSmallButton, isWarningColor, okText, cancelText, "", onMyClickListener, null, 12);
    }

    /**
     * Type 13 lock screen: no tap listener, and only a long press on OK reaches
     * onMyLongClickListener and unlocks.
     */
    public static void ShowLockScreen(Context context, int textShowTitleId, int textShowMsgId, boolean isShowSmallMsg, boolean isShowSmallButton, boolean isWarningColor, int textOKId, MyDialogInterface.OnMyLongClickListener onMyLongClickListener) {
        String showTitle = context.getResources().getString(textShowTitleId);
        String showMsg = context.getResources().getString(textShowMsgId);
        String okText = context.getResources().getString(textOKId);
        String cancelText = "";
        ShowAlertDialog_ByCheckIsCustomized(context, false, showTitle, showMsg, isShowSmallMsg, isShowSmallButton, isWarningColor, okText, cancelText, "", (MyDialogInterface.OnMyClickListener) null, onMyLongClickListener, 13);
    }

    /**
     * Input dialog with all texts from resources and no neutral button; intMyDialogType picks the
     * input rules (21 to 25).
     */
    public static void ShowInputAndGetValue(Context context, int textShowTitleId, int textOKId, int textCancelId, boolean isCloseAlertDialogFromCall,int textInputTitleId, int textInputHintId, String defaultInputValue, int intMyDialogType, MyDialogInterface.OnMyClickListener onMyClickListener) {
        String showTitle = context.getResources().getString(textShowTitleId);
        String okText = context.getResources().getString(textOKId);
        String cancelText = context.getResources().getString(textCancelId);
        String neutralText = "";
        String inputTitle = context.getResources().getString(textInputTitleId);
        String inputHint = context.getResources().getString(textInputHintId);
        ShowInputValueAlertDialog_Customized(context, false, showTitle, okText, cancelText, neutralText, isCloseAlertDialogFromCall, inputTitle, inputHint, defaultInputValue, intMyDialogType, onMyClickListener);
    }

    /**
     * Same, with the input title and hint given as strings.
     */
    public static void ShowInputAndGetValue(Context context, int textShowTitleId, int textOKId, int textCancelId, boolean isCloseAlertDialogFromCall, String inputTitle, String inputHint, String defaultInputValue, int intMyDialogType, MyDialogInterface.OnMyClickListener onMyClickListener) {
        String showTitle = context.getResources().getString(textShowTitleId);
        String okText = context.getResources().getString(textOKId);
        String cancelText = context.getResources().getString(textCancelId);
        String neutralText = "";
        ShowInputValueAlertDialog_Customized(context, false, showTitle, okText, cancelText, neutralText, isCloseAlertDialogFromCall,inputTitle, inputHint, defaultInputValue, intMyDialogType, onMyClickListener);
    }

    /**
     * Adds a neutral button whose label is resolved from textNeutralId.
     */
    public static void ShowInputAndGetValue(Context context, int textShowTitleId, int textOKId, int textCancelId, int textNeutralId, boolean isCloseAlertDialogFromCall, String inputTitle, String inputHint, String defaultInputValue, int intMyDialogType, MyDialogInterface.OnMyClickListener onMyClickListener) {
        String showTitle = context.getResources().getString(textShowTitleId);
        String okText = context.getResources().getString(textOKId);
        String cancelText = context.getResources().getString(textCancelId);
        String neutralText = context.getResources().getString(textNeutralId);
        ShowInputValueAlertDialog_Customized(context, false, showTitle, okText, cancelText, neutralText, isCloseAlertDialogFromCall,inputTitle, inputHint, defaultInputValue, intMyDialogType, onMyClickListener);
    }

    /**
     * All-string variant with no neutral button; the dialog is never cancelable.
     */
    public static void ShowInputAndGetValue(Context context, String showTitle, String okText, String cancelText, boolean isCloseAlertDialogFromCall, String inputTitle, String inputHint, String defaultInputValue, int intMyDialogType, MyDialogInterface.OnMyClickListener onMyClickListener) {
        ShowInputValueAlertDialog_Customized(context, false, showTitle, okText, cancelText, "", isCloseAlertDialogFromCall,  inputTitle, inputHint, defaultInputValue, intMyDialogType, onMyClickListener);
    }

    /**
     * The callbacks of the dialogs above; which is DialogInterface.BUTTON_POSITIVE / NEGATIVE /
     * NEUTRAL.
     */
    public interface MyDialogInterface {
        /**
         * which is DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL; the info
         * carries the input value or date-time string when the dialog type stores one.
         */
        interface OnMyClickListener { void onClick(MyDialogInfo myDialogInfo, int which); }

        /**
         * Used only by the type 13 lock screen, always with BUTTON_POSITIVE, and called before the
         * dialog is closed.
         */
        interface OnMyLongClickListener { void onLongClick(MyDialogInfo myDialogInfo, int which); }

        /**
         * position and id are the tapped row's values from the ListView, passed through along with
         * the dialog's info.
         */
        interface OnMyItemClickListener { void onItemClick(MyDialogInfo myDialogInfo, AdapterView parent, View view, int position, long id); }

        /**
         * Called once with the fresh info, before any view or builder is created; only the
         * message-dialog builder invokes it.
         */
        interface OnMyInit { void onInit(MyDialogInfo myDialogInfo); }
    }
}

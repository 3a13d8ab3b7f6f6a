/*
 * Shows a text message in one of three ways, chosen from the context and whether notifications are
 * enabled. An Application context always gets a system Toast. Any other context gets a Toast when
 * notifications are on. When they are off, it gets EToast2, unless the context is a Service, whose
 * text is posted to the main activity's handler. makeText fixes the mode once in the constructor,
 * and show() reads it, so repeated show() calls reuse that mode. A separate static helper builds a
 * custom-layout Toast with large colored text from a CustomToastMsg and shows it at once.
 */
package com.lanrovo.myutility;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrovo.appmain.IMEICallerActivity;
import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.myclass.CustomToastMsg;
import com.taxi.imeicaller.R;

// 依通知是否開啟，選擇使用 Toast、EToast2 模擬，或交由 IMEICallerActivity 顯示訊息
public class MyToast
{
    /**
     * Holds either an EToast2 or a system Toast, typed as Object so show() can pick the right
     * show() with instanceof.
     */
    private Object mToast;
    /**
     * Set only in mode 2, where show() posts them to the handler; in other modes they stay null
     * and 0.
     */
    private String mMessage;
    private int mDuration;
    /**
     * Display mode: 0 uses a system Toast, 1 uses EToast2, and 2 hands the text to the main
     * activity handler. Each instance keeps its own, so show() uses the mode it was built with.
     */
    private int checkNotification = 0;

    /**
     * Mode is derived first, then the toast object is built from it, then the handler payload is
     * stored; show() needs all three in place.
     */
    private MyToast(Context context, String text, int duration)
    {
        if (context instanceof Application)
        {
            checkNotification = 0; //Application 不模擬 toast
        }
        else
        {
            // Only non-Application contexts reach the notification check, so an Application never
            // falls back to EToast2 or the handler.
            boolean isEnabled = MyNotification.IsNotificationEnabled(context);
            if (!isEnabled && context instanceof Service) { checkNotification = 2; } //Service 不使用 EToast2 模擬，改由 IMEICallerActivity 顯示訊息
            else { checkNotification = !isEnabled ? 1 : 0; } //通知未開啟時，以 EToast2 模擬呼叫 Toast
        }

        // Modes 0 and 2 both take the else branch, so mode 2 also holds a ready system Toast.
        if (checkNotification == 1) { mToast = EToast2.makeText(context, text, duration); }
        else { mToast = Toast.makeText(context, text, duration); }

        if (checkNotification == 2)
        {
            mMessage = text;
            mDuration = duration;
        }
    }

    public static MyToast makeText(Context context, String text, int duration)
    {
        return new MyToast(context, text, duration);
    }

    public void show()
    {
        if (checkNotification == 2) //交由 IMEICallerActivity 的 Handler 顯示訊息
        {
            IMEICallerActivity.MyHandler v_MHandler = ClsUtility.MainActivityMyHandler;
            if (v_MHandler != null)
            {
                int what = 21; //顯示文字訊息

                // Packs mDuration as arg1 and the text as obj, with arg2 fixed at 0, for the
                // handler to unpack.
                Message msg = v_MHandler.obtainMessage(what, mDuration, 0, mMessage);
                v_MHandler.sendMessage(msg);
            }
        }

        // Runs in every mode, so in mode 2 the handler message is followed by the system Toast
        // built in the constructor; a null handler only skips the message.
        if (mToast != null)
        {
            if (mToast instanceof EToast2) { ((EToast2) mToast).show(); }
            else if (mToast instanceof Toast) { ((Toast) mToast).show(); }
        }
    }

    // 使用 Android 原始 Toast 顯示大字彩色訊息
    public static Toast Show_Android_Original_Toast_Large_Color(Context context, int intToast_SHORT_Or_LONG, CustomToastMsg customToastMsg)
    {
        // customToastMsg must be non-null; every display setting is read from it up front.
        String showMsg = customToastMsg.get_ShowMsg();
        boolean isWarning = customToastMsg.get_IsWarning();
        float floatTextSize_Rate = customToastMsg.get_Float_TextSize_Rate();
        int intText_Gravity = customToastMsg.get_Int_Text_Gravity();
        int intToast_Gravity = customToastMsg.get_Int_Toast_Gravity();
        int intToast_X_Offset = customToastMsg.get_Int_Toast_X_Offset();
        int intToast_Y_Offset = customToastMsg.get_Int_Toast_Y_Offset();

        // 建立使用的背景檔
        final View v_ToastView = LayoutInflater.from(context).inflate(R.layout.toast_my_large_color_msg, null);

        // 取得控制項
        final LinearLayout llCustomToast = v_ToastView.findViewById(R.id.llCustomToast);
        // From API 21 the drawable is fetched with Context.getDrawable; older versions set it by
        // resource id. The warning flag picks the same pair of drawables on both paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) //5 (5.0, Lollipop)
        {
            if (isWarning) { llCustomToast.setBackground(context.getDrawable(R.drawable.background_toast_my_large_color_myyellow1_black)); }
            else { llCustomToast.setBackground(context.getDrawable(R.drawable.background_toast_my_large_color_myyellow2_red)); }
        }
        else
        {
            if (isWarning) { llCustomToast.setBackgroundResource(R.drawable.background_toast_my_large_color_myyellow1_black); }
            else { llCustomToast.setBackgroundResource(R.drawable.background_toast_my_large_color_myyellow2_red); }
        }

        final TextView tvToastMessage = v_ToastView.findViewById(R.id.tvToastMessage);
        // Warning text is red and normal text is blue, matching the background chosen above.
        if (isWarning) { tvToastMessage.setTextColor(Color.RED); }
        else { tvToastMessage.setTextColor(Color.BLUE); }
        tvToastMessage.setText(showMsg);

        // 設定 Toast 說明文字字體大小，設定字體大小基本值乘上放大倍率比值
        final float floatToastMessageSize = context.getResources().getDimension(R.dimen.toast_my_large_color_ToastMessage) * floatTextSize_Rate;
        // Size is in raw pixels because the base dimension is already in pixels; e.g. a 20px base
        // times a rate of 1.5 gives 30px with no further scaling.
        tvToastMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, floatToastMessageSize);
        tvToastMessage.setGravity(intText_Gravity);

        Toast v_Toast = new Toast(context);
        // CENTER, TOP and BOTTOM are passed through unchanged; any other value is tried as given,
        // and if setGravity throws, the toast falls back to the center with zero offsets.
        switch (intToast_Gravity)
        {
            case Gravity.CENTER:
                v_Toast.setGravity(Gravity.CENTER, intToast_X_Offset, intToast_Y_Offset);
                break;
            case Gravity.TOP:
                v_Toast.setGravity(Gravity.TOP, intToast_X_Offset, intToast_Y_Offset);
                break;
            case Gravity.BOTTOM:
                v_Toast.setGravity(Gravity.BOTTOM, intToast_X_Offset, intToast_Y_Offset);
                break;
            default:
                try { v_Toast.setGravity(intToast_Gravity, intToast_X_Offset, intToast_Y_Offset); }
                catch (Exception ex) { v_Toast.setGravity(Gravity.CENTER, 0, 0); } // 發生例外錯誤就改為置中顯示
                break;
        }
        v_Toast.setDuration(intToast_SHORT_Or_LONG);
        // The inflated custom view replaces the default toast layout, so the text styling above is
        // what appears.
        v_Toast.setView(v_ToastView);
        v_Toast.show();

        // Already showing by the time it returns; the caller can keep the instance to cancel it.
        return v_Toast;
    }
}

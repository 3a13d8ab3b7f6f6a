/*
 * Static fields hold the message handler of each open screen, so code on any thread can reach that
 * screen without holding the screen itself. Each helper copies the needed handler into a local,
 * drops the request when it is null, and otherwise posts a Message whose what code (and arg1/obj)
 * tells the screen's own handler what to do on that screen's thread. Result and message screens
 * are kept in concurrent maps keyed by dispatch ID, so one handler per dispatch can be held at
 * once. The last method masks one key's value in JSON text before it is logged.
 */
package com.lanrovo.apputility;

import android.view.Gravity;
import android.widget.Toast;

import com.lanrovo.appmain.ChoiceCallActivity;
import com.lanrovo.appmain.DarkScreenLogoActivity;
import com.lanrovo.appmain.DispatchResultActivity;
import com.lanrovo.appmain.IMEICallerActivity;
import com.lanrovo.appmain.QRCodeActivity;
import com.lanrovo.appmain.ReceiveMessageActivity;
import com.lanrovo.appmain.SetupAllActivity;
import com.lanrovo.appmain.SetupSimpleActivity;
import com.lanrovo.appmain.ShowHistoryActivity;
import com.lanrovo.appmain.ShowTextActivity;
import com.lanrovo.appmain.StationMonitorActivity;
import com.lanrovo.appmain.WebActivity;
import com.lanrovo.gtkprinter.GTKPrinterClient;
import com.lanrovo.myclass.CustomToastMsg;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Where the screens meet: each open screen registers its handler here, and work on any thread
 * reaches the main screen (toasts, closing the app) through MainActivityMyHandler.
 */
public abstract class ClsUtility {

    /**
     * Null while no main-screen handler is registered; every main-screen helper below then drops
     * its request without any error.
     */
    public static IMEICallerActivity.MyHandler MainActivityMyHandler = null;
    public static ChoiceCallActivity.MyHandler ChoiceCallActivityMyHandler = null;
    public static SetupAllActivity.MyHandler SetupAllActivityMyHandler = null;
    public static SetupSimpleActivity.MyHandler SetupSimpleActivityMyHandler = null;
    public static ShowHistoryActivity.MyHandler ShowHistoryActivityMyHandler = null;
    public static ShowTextActivity.MyHandler ShowTextActivityMyHandler = null;
    public static DarkScreenLogoActivity.MyHandler DarkScreenLogoActivityMyHandler = null;
    public static WebActivity.MyHandler WebActivityMyHandler = null;
    public static QRCodeActivity.MyHandler QRCodeActivityMyHandler = null;
    public static StationMonitorActivity.MyHandler StationMonitorActivityMyHandler = null;

    /** Open result and message screens, by DispatchID. */
    public static final Map<String, DispatchResultActivity.MyHandler> DispatchResultActivityMyHandlerMap = new ConcurrentHashMap<>();
    /**
     * Keyed like the result-screen map; both maps may be read and changed from different threads.
     */
    public static final Map<String, ReceiveMessageActivity.MyHandler> ReceiveMessageActivityMyHandlerMap = new ConcurrentHashMap<>();

    public static GTKPrinterClient GPrinter = null;

    /**
     * A second put under the same dispatchID replaces the earlier handler; ConcurrentHashMap
     * throws NullPointerException for a null key or value.
     */
    public static void Add_DispatchResultActivity_MyHandler(String dispatchID, DispatchResultActivity.MyHandler myHandler) {
        DispatchResultActivityMyHandlerMap.put(dispatchID, myHandler);
    }

    /**
     * Removing an ID that is not in the map does nothing.
     */
    public static void Remove_DispatchResultActivity_MyHandler(String dispatchID) {
        DispatchResultActivityMyHandlerMap.remove(dispatchID);
    }

    public static void Add_ReceiveMessageActivity_MyHandler(String dispatchID, ReceiveMessageActivity.MyHandler myHandler) {
        ReceiveMessageActivityMyHandlerMap.put(dispatchID, myHandler);
    }

    public static void Remove_ReceiveMessageActivity_MyHandler(String dispatchID) {
        ReceiveMessageActivityMyHandlerMap.remove(dispatchID);
    }

    // 通知叫車紀錄頁面刷新
    public static void Refresh_ShowHistoryActivity_JobData() {
        // The static field is read once into a local, so a concurrent reset to null between the
        // null check and the send cannot cause a NullPointerException; what code 11 means job
        // data.
        ShowHistoryActivity.MyHandler myHandler = ShowHistoryActivityMyHandler;
        if (myHandler != null) { myHandler.sendEmptyMessage(11); }
    }

    // 通知訊息紀錄頁面刷新
    public static void Refresh_ShowHistoryActivity_MsgData() {
        ShowHistoryActivity.MyHandler myHandler = ShowHistoryActivityMyHandler;
        // Same pattern with what code 12 for message data.
        if (myHandler != null) { myHandler.sendEmptyMessage(12); }
    }

    public static void Close_DarkScreenLogoActivity() {
        DarkScreenLogoActivity.MyHandler myHandler = DarkScreenLogoActivityMyHandler;
        // What code 0 asks the logo screen to close; nothing happens when that screen is not
        // registered.
        if (myHandler != null) { myHandler.sendEmptyMessage(0); }
    }

    // 關閉程式，isRestart 為 true 時重新啟動
    public static void CloseBiBiCallerAPP(boolean isRestart) {
        CloseBiBiCallerAPP(isRestart, 0);
    }

    public static void CloseBiBiCallerAPP(boolean isRestart, int delayMillis) {
        IMEICallerActivity.MyHandler myHandler = MainActivityMyHandler;
        if (myHandler != null) {
            // What 0 carries arg1 = 1 to restart or 0 to only close; for example (true, 3000)
            // posts what 0, arg1 1, delivered about three seconds later, and a delay of 0 sends it
            // at once.
            myHandler.sendMessageDelayed(myHandler.obtainMessage(0, isRestart ? 1 : 0, 0), delayMillis);
        }
    }

    // 於主畫面顯示 Toast，可由任何執行緒呼叫
    public static void MainForm_ShowToast_SHORT(String showMsg) {
        IMEICallerActivity.MyHandler myHandler = MainActivityMyHandler;
        if (myHandler != null) {
            // What 21 is a plain toast: arg1 holds Toast.LENGTH_SHORT and obj the text.
            myHandler.sendMessage(myHandler.obtainMessage(21, Toast.LENGTH_SHORT, 0, showMsg));
        }
    }

    public static void MainForm_ShowToast_Large_Color_SHORT(String showMsg, boolean isWarning) {
        MainForm_ShowToast_Large_Color_SHORT(showMsg, isWarning, Gravity.CENTER, 0, 0);
    }

    public static void MainForm_ShowToast_Large_Color_SHORT(String showMsg, boolean isWarning, int intToastGravity, int intToastXOffset, int intToastYOffset) {
        // The builder chain fills one CustomToastMsg with style, gravity and offsets; the short
        // overload above passes Gravity.CENTER with zero offsets.
        MainForm_ShowToast_Large_Color(Toast.LENGTH_SHORT, new CustomToastMsg(showMsg).set_IsWarning(isWarning)
                .set_Int_Toast_Gravity(intToastGravity).set_Int_Toast_X_Offset(intToastXOffset).set_Int_Toast_Y_Offset(intToastYOffset));
    }

    public static void MainForm_ShowToast_Large_Color_LONG(String showMsg, boolean isWarning, float floatTextSizeRate, int intToastGravity) {
        MainForm_ShowToast_Large_Color(Toast.LENGTH_LONG, new CustomToastMsg(showMsg).set_IsWarning(isWarning)
                .set_Float_TextSize_Rate(floatTextSizeRate).set_Int_Toast_Gravity(intToastGravity));
    }

    /**
     * What 22 marks a styled toast; arg1 holds the duration and obj the CustomToastMsg, unlike
     * what 21, which carries a bare string.
     */
    private static void MainForm_ShowToast_Large_Color(int intToast_SHORT_Or_LONG, CustomToastMsg customToastMsg) {
        IMEICallerActivity.MyHandler myHandler = MainActivityMyHandler;
        if (myHandler != null) {
            myHandler.sendMessage(myHandler.obtainMessage(22, intToast_SHORT_Or_LONG, 0, customToastMsg));
        }
    }

    /**
     * Replaces the value of one key in a JSON command text (a string or a number) with a quoted
     * text, so the log does not show it.
     */
    public static String Replace_Hide_JSON_StringAndNumbereFormat_CMD_Value(String jsonString, String key, String replaceValue) {
        // Group 1 keeps the quoted key, the colon and any spacing; group 2 matches either a JSON
        // string that may hold escaped characters such as \" or an optionally negative integer or
        // decimal. Pattern.quote keeps regex characters in the key literal. Example: key Pwd and
        // "***" turn {"Pwd":"a\"b","N":12} into {"Pwd":"***","N":12}. true, false, null, objects
        // and arrays are not matched and stay unchanged.
        Pattern pattern = Pattern.compile("(\"" + Pattern.quote(key) + "\"\\s*:\\s*)(\"(?:[^\"\\\\]|\\\\.)*\"|-?\\d+(?:\\.\\d+)?)");
        // replaceAll masks every match, and quoteReplacement makes any $ or \ in replaceValue
        // literal rather than a group reference.
        return pattern.matcher(jsonString).replaceAll("$1\"" + Matcher.quoteReplacement(replaceValue) + "\"");
    }
}

/*
 * Keeps parameters received from the center as static strings, which
 * set_New_STF_Parameter_By_JSON_String fills from a JSON object and the getters read back. Only
 * keys present in the JSON replace their field. ShowCarWeb is also parsed into an integer, and
 * get_Is_Allow_ShowCarWeb combines that integer with CarWebURL to decide whether the car-location
 * page may be shown.
 */
package com.lanrovo.apputility;

import com.lanrovo.myutility.LogMsg;

import org.json.JSONObject;

public abstract class STFParameter {

    private static String _SipGWIPPort = "";
    private static String _ShowSipBtn = "";
    private static String _CarWebURL = "";
    private static String _ShowCarWeb = "";
    // ShowCarWeb -> Int_ShowCarWeb。
    public static int _Int_ShowCarWeb = 0;
    private static String _APPMemo = "";

    public static String get_CarWebURL() {
        return _CarWebURL;
    }

    public static int get_Int_ShowCarWeb() {
        return _Int_ShowCarWeb;
    }

    // 傳呼機是否允許 show 車輛位置網頁？由 STF 參數決定，且 CarWebURL 不可為空值。
    public static boolean get_Is_Allow_ShowCarWeb() {
        boolean isAllow = false;
        // Both conditions must hold. For example, ShowCarWeb "1" with an empty CarWebURL gives
        // false and logs an error, while ShowCarWeb "0" gives false without a log.
        if (_Int_ShowCarWeb > 0) {
            if (_CarWebURL.length() > 0) {
                isAllow = true;
            } else {
                LogMsg.LogDataError("雖然中心參數，允許傳呼機，查看車輛位置網頁，但是【傳呼機任務車輛位置網頁URL】為空值，所以回傳 False（不允許）！");
            }

        }

        return isAllow;
    }


    public static String get_APPMemo() {
        return _APPMemo;
    }

    public static void set_New_STF_Parameter_By_JSON_String(String new_STF_JSON_String) {
        // An empty string leaves every field unchanged. If an exception occurs part-way through,
        // it is logged, and fields assigned before it keep their new values.
        if (new_STF_JSON_String.length() > 0) {
            try {
                JSONObject new_STF_Parameter_JSONObj = new JSONObject(new_STF_JSON_String);
                if (new_STF_Parameter_JSONObj.has("SipGWIPPort")) {
                    _SipGWIPPort = new_STF_Parameter_JSONObj.getString("SipGWIPPort");
                }
                if (new_STF_Parameter_JSONObj.has("ShowSipBtn")) {
                    _ShowSipBtn = new_STF_Parameter_JSONObj.getString("ShowSipBtn");
                }
                if (new_STF_Parameter_JSONObj.has("CarWebURL")) {
                    _CarWebURL = new_STF_Parameter_JSONObj.getString("CarWebURL");
                }
                if (new_STF_Parameter_JSONObj.has("ShowCarWeb")) {
                    _ShowCarWeb = new_STF_Parameter_JSONObj.getString("ShowCarWeb");


                    // An empty ShowCarWeb is stored but not parsed, so _Int_ShowCarWeb keeps its
                    // earlier value.
                    if (_ShowCarWeb.length() > 0) {
                        try {
                            _Int_ShowCarWeb = Integer.parseInt(_ShowCarWeb);
                        } catch (Exception ex) {
                            LogMsg.LogException(ex,"取得【傳呼機，是否允許查看車輛位置網頁】發生例外錯誤！");
                        }
                    }
                }


                if (new_STF_Parameter_JSONObj.has("APPMemo")) {
                    _APPMemo = new_STF_Parameter_JSONObj.getString("APPMemo");
                }

            } catch (Exception ex0) {
                LogMsg.LogException(ex0,"解析中心 STF 參數 JSON 字串發生例外錯誤！");
            }
        }
    }


}

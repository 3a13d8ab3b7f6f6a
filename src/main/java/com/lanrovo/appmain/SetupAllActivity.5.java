package com.lanrovo.appmain;
import android.provider.Settings;
import android.util.Patterns;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrovo.appclass.ResultValue;
import com.lanrovo.apputility.Config;
import com.lanrovo.myclass.MyIPPort;
import com.lanrovo.myutility.LogMsg;
import com.lanrovo.myutility.TextUtility;
import com.lanrovo.myview.GTKEditText;
import com.taxi.imeicaller.R;

/// <summary>
/// APP設定 Activity
/// </summary>
public class SetupAllActivity extends AppCompatActivity {
    /// <summary>
    /// 核取方塊：文字訊息語音播放
    /// </summary>
    CheckBox chkIsUseTTS;
    // 第1組連線IP、Port
    GTKEditText etIP1A;
    GTKEditText etIP1B;
    GTKEditText etIP1C;
    GTKEditText etIP1D;
    // 第2組連線IP、Port
    GTKEditText etIP2A;
    GTKEditText etIP2B;
    GTKEditText etIP2C;
    GTKEditText etIP2D;
    // 第3組連線IP、Port
    GTKEditText etIP3A;
    GTKEditText etIP3B;
    GTKEditText etIP3C;
    GTKEditText etIP3D;
    // 第4組連線IP、Port
    GTKEditText etIP4A;
    GTKEditText etIP4B;
    GTKEditText etIP4C;
    GTKEditText etIP4D;
    GTKEditText etPort1;
    GTKEditText etPort2;
    GTKEditText etPort3;
    GTKEditText etPort4;
    EditText etTTTitle = null;
    EditText etTTTel = null;
    EditText etPhoneNum = null;
    EditText etLogin_IMEI = null;
    EditText etDevice_IMEI = null;
    EditText etConnectSequence = null;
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
    /// <summary>
    /// 單選按鈕：螢幕方向、直立
    /// </summary>
    RadioButton rdoPORTRAIT = null;
    /// <summary>
    /// 單選按鈕：螢幕方向、橫躺
    /// </summary>
    RadioButton rdoLANDSCAPE = null;
    /// <summary>
    /// 核取方塊：螢幕方向、反轉
    /// </summary>
    CheckBox chkIsScreenReverse = null;
    /// <summary>
    /// 核取方塊：主頁面、顯示詳細地址
    /// </summary>
    CheckBox chkIsShowAddress = null;
    /// <summary>
    /// 核取方塊：主頁面、顯示附註
    /// </summary>
    CheckBox chkIsShowAPPMemo = null;
    /// <summary>
    /// 核取方塊：主頁面、顯示「預約」按鈕
    /// </summary>
    CheckBox chkReservationButton = null;
    /// <summary>
    /// 核取方塊：主頁面、返回鍵螢幕鎖定
    /// </summary>
    CheckBox chkIsKeyBackScreenLock = null;
    /// <summary>
    /// 核取方塊：系統設定、快速叫車確認窗顯示
    /// </summary>
    CheckBox chkIsConfirmFastCall = null;
    /// <summary>
    /// 核取方塊：系統設定、自動接受
    /// </summary>
    CheckBox chkIsAutoAccept = null;
    /// <summary>
    /// 核取方塊：系統設定、自動查詢下一筆
    /// </summary>
    CheckBox chkIsAutoSearchMore = null;
    /// <summary>
    /// 核取方塊：系統設定、派遣結果合併單行顯示
    /// </summary>
    CheckBox chkIsDispatchResultSingleLine = null;
    /// <summary>
    /// 核取方塊：系統設定、只發一台車
    /// </summary>
    CheckBox chkIsOnlyOneCar = null;
    /// <summary>
    /// 核取方塊：系統設定、允許與客戶通話
    /// </summary>
    CheckBox chkIsCustTELEnable = null;
    /// <summary>
    /// 核取方塊：系統設定、關閉網路
    /// </summary>
    CheckBox chkIsCloseNetwork = null;
    /// <summary>
    /// 文字框：其它未指定區塊字體倍數
    /// </summary>
    TextView tvAllOtherFontSize = null;
    /// <summary>
    /// 文字框：客製化對話方塊字體倍數
    /// </summary>
    TextView tvMyDialogFontSize = null;
    /// <summary>
    /// 文字框：(主)派車機地址字體倍數
    /// </summary>
    TextView tvMainAddressAreaSize = null;
    /// <summary>
    /// 文字框：(主)APP顯示附註字體倍數
    /// </summary>
    TextView tvMainAPPMemoAreaSize = null;
    /// <summary>
    /// 文字框：(主)快速叫車區字體倍數
    /// </summary>
    TextView tvMainFastCallAreaSize = null;
    /// <summary>
    /// 文字框：(主)一般叫車區字體倍數
    /// </summary>
    TextView tvMainNormalCallAreaSize = null;
    /// <summary>
    /// 文字框：(主)設定區字體倍數
    /// </summary>
    TextView tvMainSetupAreaSize = null;
    /// <summary>
    /// 文字框：快速叫車按鈕數量
    /// </summary>
    TextView tvFastCallButtonQuantity = null;
    /// <summary>
    /// 文字框：降低亮度判斷秒數
    /// </summary>
    TextView tvLowBrightnessTime = null;
    /// <summary>
    /// 文字框：司機資訊顯示方式
    /// </summary>
    TextView tvShowType = null;
    /// <summary>
    /// 核取方塊：主頁面、顯示排班車輛
    /// </summary>
    CheckBox chkIsShowStation = null;
    /// <summary>
    /// 文字框：排班車輛顯示方式
    /// </summary>
    TextView tvStationCarShowType = null;
    /// <summary>
    /// 核取方塊：系統設定、使用列印服務
    /// </summary>
    CheckBox chkIsUsePrinterService = null;
    /// <summary>
    /// 核取方塊：系統設定、加印客戶Logo圖
    /// </summary>
    CheckBox chkIsPrintCusLogo = null;
    /// <summary>
    /// 核取方塊：系統設定、自動列印結果
    /// </summary>
    CheckBox chkIsAutoPrintResult = null;
    /// <summary>
    /// 核取方塊：系統設定、列印文字粗體
    /// </summary>
    CheckBox chkIsPrinterTextBold = null;
    /// <summary>
    /// 文字框：文字寬度倍數
    /// </summary>
    TextView tvPrinterWidthLevel = null;
    /// <summary>
    /// 文字框：文字高度倍數
    /// </summary>
    TextView tvPrinterHeightLevel = null;
    /// <summary>
    /// 文字框：文字對齊方式
    /// </summary>
    TextView tvPrinterTextAlign = null;
    /// <summary>
    /// 文字框：指定文字編碼
    /// </summary>
    TextView tvPrinterEncodingType = null;
    /// <summary>
    /// 文字框：列印後,加印空白行數
    /// </summary>
    TextView tvPrinterLineFeedCount = null;


    /// <summary>
    /// 抓取畫面相關物件設定值，儲存到配置檔
    /// </summary>
    /// <returns></returns>
    private ResultValue ReplaceAndSaveConfig() {

        // Reads every setting on screen, validates it, and writes it to the config file only if
        // nothing failed. Checks run in a fixed priority: login IMEI, then connect sequence, then
        // the four IP/port groups, then required text fields, then timing rules. Only the first
        // failing category ends up in errorMsg. The returned ResultValue is OK only when the
        // config file write itself reports success.
        String errorMsg = ""; // 錯誤訊息
        ResultValue rv = null; // 回傳結果物件宣告
        String ttTitle = "";
        String ttTel = "";
        String input_Login_IMEI = ""; // 登入識別IMEI
        String phoneNum = ""; // 電話號碼
        String connectSequence = ""; // 連線IP組別順序

        String errorMsgConnectSequence = ""; // 連線IP組別順序錯誤訊息
        boolean isConnectSequenceOK = false; // 連線IP組別順序是否正確

        boolean isIP1OK = false; // 1 連線IP是否正確
        String ipPort1_ConfigFormat = ""; // 第1組連線IP、Port
        boolean isPort1OK = false; // 1 連線Port是否正確
        String serverIP1_ConfigFormat = ""; // 第1組連線IP
        String serverPort1_ConfigFormat = ""; // 第1組連線Port

        String ipPort1_SPF = ""; // 第1組連線IP、Port
        String serverIP1_SPF = ""; // 第1組連線IP，SharedPreferences儲存格式
        String serverPort1_SPF = ""; // 第1組連線Port，SharedPreferences儲存格式

        String errorMsgIP1 = ""; // 第1組連線IP
        String errorMsgPort1 = ""; // 第1組連線Port

        boolean isIP2OK = false; // 2 連線IP是否正確
        String ipPort2_ConfigFormat = ""; // 第2組連線IP、Port
        boolean isPort2OK = false; // 2 連線Port是否正確
        String serverIP2_ConfigFormat = ""; // 第2組連線IP
        String serverPort2_ConfigFormat = ""; // 第2組連線Port

        String ipPort2_SPF = ""; // 第2組連線IP、Port
        String serverIP2_SPF = ""; // 第2組連線IP，SharedPreferences儲存格式
        String serverPort2_SPF = ""; // 第2組連線Port，SharedPreferences儲存格式

        String errorMsgIP2 = ""; // 第2組連線IP
        String errorMsgPort2 = ""; // 第2組連線Port

        boolean isIP3OK = false; // 3 連線IP是否正確
        String ipPort3_ConfigFormat = ""; // 第3組連線IP、Port
        boolean isPort3OK = false; // 3 連線Port是否正確
        String serverIP3_ConfigFormat = ""; // 第3組連線IP
        String serverPort3_ConfigFormat = ""; // 第3組連線Port

        String ipPort3_SPF = ""; // 第3組連線IP、Port
        String serverIP3_SPF = ""; // 第3組連線IP，SharedPreferences儲存格式
        String serverPort3_SPF = ""; // 第3組連線Port，SharedPreferences儲存格式

        String errorMsgIP3 = ""; // 第3組連線IP
        String errorMsgPort3 = ""; // 第3組連線Port

        boolean isIP4OK = false; // 4 連線IP是否正確
        String ipPort4_ConfigFormat = ""; // 第4組連線IP、Port
        boolean isPort4OK = false; // 4 連線Port是否正確
        String serverIP4_ConfigFormat = ""; // 第4組連線IP
        String serverPort4_ConfigFormat = ""; // 第4組連線Port

        String ipPort4_SPF = ""; // 第4組連線IP、Port
        String serverIP4_SPF = ""; // 第4組連線IP，SharedPreferences儲存格式
        String serverPort4_SPF = ""; // 第4組連線Port，SharedPreferences儲存格式

        String errorMsgIP4 = ""; // 第4組連線IP
        String errorMsgPort4 = ""; // 第4組連線Port

        // --
        // 先檢查各項輸入數值是否正確，才有相關儲存格式資料
        // --
        // 正確性檢查開始：
        // --

        // ttTitle、ttTel、phoneNum 沒有格式、正確性的額外要求，目前只有簡單 length 判斷
        ttTitle = etTTTitle.getText().toString().trim();
        ttTel = etTTTel.getText().toString().trim();
        phoneNum = etPhoneNum.getText().toString().trim();

        // 登入識別IMEI
        input_Login_IMEI = etLogin_IMEI.getText().toString().trim(); // 登入識別IMEI
        // 設備本身IMEI
        etDevice_IMEI.getText().toString().trim();
        boolean isLogin_IMEI_OK = false;
        String errorMsg_Login_IMEI = "";
        // Only the trimmed length is tested. Any text of 15 characters or more passes.
        if (input_Login_IMEI.length() >= 15) {
            isLogin_IMEI_OK = true;
        } else {
            errorMsg_Login_IMEI = getResources().getString(R.string.dialog_input_ErrorLogin_IMEI);
        }

        // 連線IP組別順序
        connectSequence = etConnectSequence.getText().toString().trim(); // 連線IP組別順序
        // An empty sequence is accepted as valid and saved as an empty string.
        if (connectSequence.length() > 0) { // 連線IP組別順序 有輸入資料

            boolean isValueError = false;
            char[] connectSequenceCharArr = connectSequence.toCharArray();
            for (int index = 0; index < connectSequenceCharArr.length; index++) {
                char charSequence = connectSequenceCharArr[index];

                try {
                    // Each character is parsed on its own and must be one of 1 to 4. For example,
                    // "2413" passes, while "2413" followed by "0" fails on the "0". A letter
                    // throws NumberFormatException and counts as an error.
                    int intSequence = Integer.parseInt(String.valueOf(charSequence));
                    switch (intSequence) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            break;
                        default:
                            isValueError = true;
                            break;
                    }

                } catch (NumberFormatException ex) {
                    isValueError = true;
                } catch (Exception ex) {
                    isValueError = true;
                }
                // Stop at the first bad character; one failure is enough to reject the whole
                // sequence.
                if (isValueError) {
                    break;
                }
            }

            if (!isValueError) {
                isConnectSequenceOK = true;
            } else {
                // This text is reported only when the IMEI check has passed.
                errorMsgConnectSequence = "\u9023\u7ddaIP\u7d44\u5225\u9806\u5e8f\uff0c\u8f38\u5165\u932f\u8aa4\uff01";
            }

        } else { // 連線IP組別順序 沒有輸入資料，無視，不檢查
            isConnectSequenceOK = true;
        }

        // Group 1 is mandatory. All four octet fields must be filled, otherwise the group fails.
        String ip1A = String.valueOf(etIP1A.getText()).trim(); // (1)IPV4
        String ip1B = String.valueOf(etIP1B.getText()).trim(); // (1)IPV4
        String ip1C = String.valueOf(etIP1C.getText()).trim(); // (1)IPV4
        String ip1D = String.valueOf(etIP1D.getText()).trim(); // (1)IPV4
        String strPort1 = String.valueOf(etPort1.getText()); // (1)Port
        if ((ip1A.length() > 0 && ip1B.length() > 0 && ip1C.length() > 0 && ip1D.length() > 0)) { // (1)IPV4有完整輸入
            try {

                // parseInt normalises leading zeros, so "010" becomes 10 before the address is
                // rebuilt. A non-numeric octet jumps to the catch below and sets the format error.
                int intIP1A = Integer.parseInt(ip1A);
                int intIP1B = Integer.parseInt(ip1B);
                int intIP1C = Integer.parseInt(ip1C);
                int intIP1D = Integer.parseInt(ip1D);

                // (1)以 android 內建的正規表達式檢查IP格式
                String serverIP1 = "";
                serverIP1 += String.valueOf(intIP1A) + ".";
                serverIP1 += String.valueOf(intIP1B) + ".";
                serverIP1 += String.valueOf(intIP1C) + ".";
                serverIP1 += String.valueOf(intIP1D);
                if (Patterns.IP_ADDRESS.matcher(serverIP1).matches()) {
                    isIP1OK = true;
                    // The config-file form passes each octet through PadLeftZero0 with width 3 and
                    // joins them with no separator.
                    serverIP1_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP1A), 3);
                    serverIP1_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP1B), 3);
                    serverIP1_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP1C), 3);
                    serverIP1_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP1D), 3);
                    // The SharedPreferences form keeps the normal dotted notation, e.g.
                    // 192.168.1.5.
                    serverIP1_SPF = serverIP1;
                } else {
                    errorMsgIP1 = "\u4e0d\u6b63\u78ba\u7684 IP \u683c\u5f0f\uff01";
                }

            } catch (Exception ex) {
                errorMsgIP1 = "\u8f38\u5165\u503c\u683c\u5f0f\u932f\u8aa4\uff01";
            }
        } else if (!(ip1A.length() <= 0 && ip1B.length() <= 0 && ip1C.length() <= 0 && ip1D.length() <= 0)) { // (1)IPV4沒有輸入或輸入不完整，排除全沒有輸入，即有輸入不完整
            // Reached only when some, but not all, of the four octet fields are filled.
            if (!(ip1A.length() > 0 && ip1B.length() > 0 && ip1C.length() > 0 && ip1D.length() > 0)) {
                errorMsgIP1 = "\u8f38\u5165\u4e0d\u5b8c\u5168\uff01";
            }
        } else { // (1)IPV4沒有輸入
            // All four octets are blank. Group 1 cannot be left empty.
            errorMsgIP1 = "\u5fc5\u9808\u8f38\u5165\uff01";
        }
        if (strPort1.length() > 0) { // (1)Port有輸入資料
            try {
                // The port goes to the config form through PadLeftZero0 with width 5, and to the
                // SharedPreferences form as the plain number. For example, 8080 is stored as
                // "8080".
                int intServerPort1 = Integer.parseInt(strPort1);
                isPort1OK = true;
                serverPort1_ConfigFormat = TextUtility.PadLeftZero0(String.valueOf(intServerPort1), 5);
                serverPort1_SPF = String.valueOf(intServerPort1);
            } catch (Exception ex) {
                errorMsgPort1 = "\u8f38\u5165\u503c\u683c\u5f0f\u932f\u8aa4\uff01";
            }
        } else { // (1)Port沒有輸入資料
            errorMsgPort1 = "\u5fc5\u9808\u8f38\u5165\uff01";
        }
        // (1)IP、PORT都正確，才產生組合值
        if (isIP1OK && isPort1OK) {
            ipPort1_ConfigFormat = serverIP1_ConfigFormat + serverPort1_ConfigFormat; // 正確無誤的話，產生第1組IP、Port
            ipPort1_SPF = serverIP1_SPF + ":" + serverPort1_SPF;
        }


        // Group 2 follows exactly the same rules as group 1 and is also mandatory.
        String ip2A = String.valueOf(etIP2A.getText()).trim(); // (2)IPV4
        String ip2B = String.valueOf(etIP2B.getText()).trim(); // (2)IPV4
        String ip2C = String.valueOf(etIP2C.getText()).trim(); // (2)IPV4
        String ip2D = String.valueOf(etIP2D.getText()).trim(); // (2)IPV4
        String strPort2 = String.valueOf(etPort2.getText()); // (2)Port
        if ((ip2A.length() > 0 && ip2B.length() > 0 && ip2C.length() > 0 && ip2D.length() > 0)) { // (2)IPV4有完整輸入
            try {

                int intIP2A = Integer.parseInt(ip2A);
                int intIP2B = Integer.parseInt(ip2B);
                int intIP2C = Integer.parseInt(ip2C);
                int intIP2D = Integer.parseInt(ip2D);

                // (2)以 android 內建的正規表達式檢查IP格式
                String serverIP2 = "";
                serverIP2 += String.valueOf(intIP2A) + ".";
                serverIP2 += String.valueOf(intIP2B) + ".";
                serverIP2 += String.valueOf(intIP2C) + ".";
                serverIP2 += String.valueOf(intIP2D);
                if (Patterns.IP_ADDRESS.matcher(serverIP2).matches()) {
                    isIP2OK = true;
                    serverIP2_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP2A), 3);
                    serverIP2_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP2B), 3);
                    serverIP2_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP2C), 3);
                    serverIP2_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP2D), 3);
                    serverIP2_SPF = serverIP2;
                } else {
                    errorMsgIP2 = "\u4e0d\u6b63\u78ba\u7684 IP \u683c\u5f0f\uff01";
                }

            } catch (Exception ex) {
                errorMsgIP2 = "\u8f38\u5165\u503c\u683c\u5f0f\u932f\u8aa4\uff01";
            }
        } else if (!(ip2A.length() <= 0 && ip2B.length() <= 0 && ip2C.length() <= 0 && ip2D.length() <= 0)) { // (2)IPV4沒有輸入或輸入不完整，排除全沒有輸入，即有輸入不完整
            if (!(ip2A.length() > 0 && ip2B.length() > 0 && ip2C.length() > 0 && ip2D.length() > 0)) {
                errorMsgIP2 = "\u8f38\u5165\u4e0d\u5b8c\u5168\uff01";
            }
        } else { // (2)IPV4沒有輸入
            errorMsgIP2 = "\u5fc5\u9808\u8f38\u5165\uff01";
        }
        if (strPort2.length() > 0) { // (2)Port有輸入資料
            try {
                int intServerPort2 = Integer.parseInt(strPort2);
                isPort2OK = true;
                serverPort2_ConfigFormat = TextUtility.PadLeftZero0(String.valueOf(intServerPort2), 5);
                serverPort2_SPF = String.valueOf(intServerPort2);
            } catch (Exception ex) {
                errorMsgPort2 = "\u8f38\u5165\u503c\u683c\u5f0f\u932f\u8aa4\uff01";
            }
        } else { // (2)Port沒有輸入資料
            errorMsgPort2 = "\u5fc5\u9808\u8f38\u5165\uff01";
        }
        // (2)IP、PORT都正確，才產生組合值
        if (isIP2OK && isPort2OK) {
            ipPort2_ConfigFormat = serverIP2_ConfigFormat + serverPort2_ConfigFormat; // 正確無誤的話，產生第2組IP、Port
            ipPort2_SPF = serverIP2_SPF + ":" + serverPort2_SPF;
        }


        // Group 3 is optional: an entirely blank group, with all octets and the port empty, is
        // accepted.
        String ip3A = String.valueOf(etIP3A.getText()).trim(); // (3)IPV4
        String ip3B = String.valueOf(etIP3B.getText()).trim(); // (3)IPV4
        String ip3C = String.valueOf(etIP3C.getText()).trim(); // (3)IPV4
        String ip3D = String.valueOf(etIP3D.getText()).trim(); // (3)IPV4
        String strPort3 = String.valueOf(etPort3.getText()); // (3)Port
        if ((ip3A.length() > 0 && ip3B.length() > 0 && ip3C.length() > 0 && ip3D.length() > 0)) { // (3)IPV4有完整輸入
            try {

                int intIP3A = Integer.parseInt(ip3A);
                int intIP3B = Integer.parseInt(ip3B);
                int intIP3C = Integer.parseInt(ip3C);
                int intIP3D = Integer.parseInt(ip3D);

                // (3)以 android 內建的正規表達式檢查IP格式
                String serverIP3 = "";
                serverIP3 += String.valueOf(intIP3A) + ".";
                serverIP3 += String.valueOf(intIP3B) + ".";
                serverIP3 += String.valueOf(intIP3C) + ".";
                serverIP3 += String.valueOf(intIP3D);
                if (Patterns.IP_ADDRESS.matcher(serverIP3).matches()) {
                    isIP3OK = true;
                    serverIP3_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP3A), 3);
                    serverIP3_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP3B), 3);
                    serverIP3_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP3C), 3);
                    serverIP3_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP3D), 3);
                    serverIP3_SPF = serverIP3;
                } else {
                    errorMsgIP3 = "\u4e0d\u6b63\u78ba\u7684 IP \u683c\u5f0f\uff01";
                }

            } catch (Exception ex) {
                errorMsgIP3 = "\u8f38\u5165\u503c\u683c\u5f0f\u932f\u8aa4\uff01";
            }
        } else if (!(ip3A.length() <= 0 && ip3B.length() <= 0 && ip3C.length() <= 0 && ip3D.length() <= 0)) { // (3)IPV4沒有輸入或輸入不完整，排除全沒有輸入，即有輸入不完整
            if (!(ip3A.length() > 0 && ip3B.length() > 0 && ip3C.length() > 0 && ip3D.length() > 0)) {
                errorMsgIP3 = "\u8f38\u5165\u4e0d\u5b8c\u5168\uff01";
            }
        } else { // (3)IPV4沒有輸入

            // A port without any IP is rejected. The IP is only treated as OK when the port is
            // blank as well.
            if (strPort3.length() > 0) {
                errorMsgIP3 = "\u5fc5\u9808\u8f38\u5165\uff01";
            } else {
                // isIP3OK true with an empty serverIP3_ConfigFormat is how the rest of this group
                // recognises "whole group left blank".
                isIP3OK = true;
            }

        }
        if (strPort3.length() > 0) { // (3)Port有輸入資料
            try {
                int intServerPort3 = Integer.parseInt(strPort3);

                // If the IP already failed, the port is still marked OK so that only the IP error
                // is listed. Otherwise it is OK only when a real address was built.
                if (!isIP3OK || (isIP3OK && serverIP3_ConfigFormat.length() > 0)) {
                    isPort3OK = true;
                }

                serverPort3_ConfigFormat = TextUtility.PadLeftZero0(String.valueOf(intServerPort3), 5);
                serverPort3_SPF = String.valueOf(intServerPort3);
            } catch (Exception ex) {
                errorMsgPort3 = "\u8f38\u5165\u503c\u683c\u5f0f\u932f\u8aa4\uff01";
            }
        } else { // (3)Port沒有輸入資料
            // A blank port is accepted only when the whole group is blank. A filled or invalid IP
            // with no port produces the required-field error.
            if (isIP3OK && serverIP3_ConfigFormat.length() <= 0) {
                isPort3OK = true; // 整組都沒填，不列入檢查
            } else {
                errorMsgPort3 = "\u5fc5\u9808\u8f38\u5165\uff01";
            }
        }
        // (3)IP、PORT都正確，才產生組合值
        if (isIP3OK && isPort3OK) {
            ipPort3_ConfigFormat = serverIP3_ConfigFormat + serverPort3_ConfigFormat; // 正確無誤的話，產生第3組IP、Port
            ipPort3_SPF = serverIP3_SPF + ":" + serverPort3_SPF;
        }


        // Group 4 follows exactly the same optional-group rules as group 3.
        String ip4A = String.valueOf(etIP4A.getText()).trim(); // (4)IPV4
        String ip4B = String.valueOf(etIP4B.getText()).trim(); // (4)IPV4
        String ip4C = String.valueOf(etIP4C.getText()).trim(); // (4)IPV4
        String ip4D = String.valueOf(etIP4D.getText()).trim(); // (4)IPV4
        String strPort4 = String.valueOf(etPort4.getText()); // (4)Port
        if ((ip4A.length() > 0 && ip4B.length() > 0 && ip4C.length() > 0 && ip4D.length() > 0)) { // (4)IPV4有完整輸入
            try {

                int intIP4A = Integer.parseInt(ip4A);
                int intIP4B = Integer.parseInt(ip4B);
                int intIP4C = Integer.parseInt(ip4C);
                int intIP4D = Integer.parseInt(ip4D);

                // (4)以 android 內建的正規表達式檢查IP格式
                String serverIP4 = "";
                serverIP4 += String.valueOf(intIP4A) + ".";
                serverIP4 += String.valueOf(intIP4B) + ".";
                serverIP4 += String.valueOf(intIP4C) + ".";
                serverIP4 += String.valueOf(intIP4D);
                if (Patterns.IP_ADDRESS.matcher(serverIP4).matches()) {
                    isIP4OK = true;
                    serverIP4_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP4A), 3);
                    serverIP4_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP4B), 3);
                    serverIP4_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP4C), 3);
                    serverIP4_ConfigFormat += TextUtility.PadLeftZero0(String.valueOf(intIP4D), 3);
                    serverIP4_SPF = serverIP4;
                } else {
                    errorMsgIP4 = "\u4e0d\u6b63\u78ba\u7684 IP \u683c\u5f0f\uff01";
                }

            } catch (Exception ex) {
                errorMsgIP4 = "\u8f38\u5165\u503c\u683c\u5f0f\u932f\u8aa4\uff01";
            }
        } else if (!(ip4A.length() <= 0 && ip4B.length() <= 0 && ip4C.length() <= 0 && ip4D.length() <= 0)) { // (4)IPV4沒有輸入或輸入不完整，排除全沒有輸入，即有輸入不完整
            if (!(ip4A.length() > 0 && ip4B.length() > 0 && ip4C.length() > 0 && ip4D.length() > 0)) {
                errorMsgIP4 = "\u8f38\u5165\u4e0d\u5b8c\u5168\uff01";
            }
        } else { // (4)IPV4沒有輸入
            // Same rule as group 3: a port typed without an IP makes the IP required.
            if (strPort4.length() > 0) {
                errorMsgIP4 = "\u5fc5\u9808\u8f38\u5165\uff01";
            } else {
                isIP4OK = true;
            }
        }
        if (strPort4.length() > 0) { // (4)Port有輸入資料
            try {
                int intServerPort4 = Integer.parseInt(strPort4);

                // Same as group 3: port errors are suppressed in favour of the IP error, and a
                // blank-but-accepted IP never reaches here with a port.
                if (!isIP4OK || (isIP4OK && serverIP4_ConfigFormat.length() > 0)) {
                    isPort4OK = true;
                }

                serverPort4_ConfigFormat = TextUtility.PadLeftZero0(String.valueOf(intServerPort4), 5);
                serverPort4_SPF = String.valueOf(intServerPort4);
            } catch (Exception ex) {
                errorMsgPort4 = "\u8f38\u5165\u503c\u683c\u5f0f\u932f\u8aa4\uff01";
            }
        } else { // (4)Port沒有輸入資料
            // A blank port is accepted only when the whole of group 4 is blank.
            if (isIP4OK && serverIP4_ConfigFormat.length() <= 0) {
                isPort4OK = true; // 整組都沒填，不列入檢查
            } else {
                errorMsgPort4 = "\u5fc5\u9808\u8f38\u5165\uff01";
            }
        }
        // (4)IP、PORT都正確，才產生組合值
        if (isIP4OK && isPort4OK) {
            ipPort4_ConfigFormat = serverIP4_ConfigFormat + serverPort4_ConfigFormat; // 正確無誤的話，產生第4組IP、Port
            ipPort4_SPF = serverIP4_SPF + ":" + serverPort4_SPF;
        }


        // 連線檢查秒數
        int intConnectCheckTime = Config.get_ConnectCheckTime();
        String strConnectCheckTime = etConnectCheckTime.getText().toString().trim();
        // 派遣逾時秒數
        int intDispatchTimeout = Config.get_DispatchTimeout();
        String strDispatchTimeout = etDispatchTimeout.getText().toString().trim();
        // 發出心跳封包間隔秒數
        int intHeartbeatTime = Config.get_HeartbeatTime();
        String strHeartbeatTime = etHeartbeatTime.getText().toString().trim();

        // 指定時間叫車快速叫車代號1
        String type5Call1 = etType5Call1.getText().toString().trim();

        etType5Call2.getText().toString().trim();

        // 其它敘述句
        String viewTxt1 = etViewTxt1.getText().toString().trim();
        String viewTxt2 = etViewTxt2.getText().toString().trim();
        String viewTxt3 = etViewTxt3.getText().toString().trim();
        // Blank second and third entries are skipped, but the first is always the lead. For
        // example, "A", "", "C" gives "A,C", and "", "B", "" gives ",B".
        String viewTxt = viewTxt1;
        if (viewTxt2.length() > 0) {
            viewTxt += "," + viewTxt2;
        }
        if (viewTxt3.length() > 0) {
            viewTxt += "," + viewTxt3;
        }
        String callTxt1 = etCallTxt1.getText().toString().trim();
        String callTxt2 = etCallTxt2.getText().toString().trim();
        String callTxt3 = etCallTxt3.getText().toString().trim();
        // Joined the same way as viewTxt: comma-separated, with blank second and third entries
        // left out.
        String callTxt = callTxt1;
        if (callTxt2.length() > 0) {
            callTxt += "," + callTxt2;
        }
        if (callTxt3.length() > 0) {
            callTxt += "," + callTxt3;
        }

        // --
        // 正確性檢查結束：
        // --

        // --
        // 檢查結果，產生錯誤訊息
        // --

        if (isLogin_IMEI_OK) {
            // Only reached after the IMEI passed, so an IMEI error hides every later error.
            if (isConnectSequenceOK) {

                // All eight flags must be true. Blank optional groups 3 and 4 count as true.
                if (isIP1OK && isPort1OK && isIP2OK && isPort2OK && isIP3OK && isPort3OK && isIP4OK && isPort4OK) {
                    // These six fields only need to be non-empty; their content is not otherwise
                    // checked.
                    if (ttTitle.length() > 0 && ttTel.length() > 0 && phoneNum.length() > 0 &&
                            strConnectCheckTime.length() > 0 && strDispatchTimeout.length() > 0
                            && strHeartbeatTime.length() > 0) {

                        intConnectCheckTime = Integer.parseInt(strConnectCheckTime);
                        intDispatchTimeout = Integer.parseInt(strDispatchTimeout);
                        intHeartbeatTime = Integer.parseInt(strHeartbeatTime);

                        // Fixed limits that the timing rules below are measured against.
                        int intOneDispatchTime = 30; // 單次派遣 秒數
                        int intAfterSendTimeout = 35; // 等待中心回覆指令的秒數
                        // The timing rules are checked in this order and only the first violation
                        // is reported. The user must have dispatch at least 30, heartbeat above
                        // dispatch and at least 35, and connect-check above both. For example,
                        // dispatch 60, heartbeat 90, check 120 passes. Dispatch 60, heartbeat 60
                        // fails on the second rule.
                        if (intDispatchTimeout < intOneDispatchTime) {
                            errorMsg = "\n\u6d3e\u9063\u903e\u6642\u79d2\u6578\uff0c\n\u81f3\u5c11\u5fc5\u9808\u5927\u65bc \u50b3\u547c\u6a5f\u55ae\u6b21\u6d3e\u9063\u79d2\u6578 \u7d04\uff1a" + String.valueOf(intOneDispatchTime) + " \u79d2";
                        } else if (intHeartbeatTime <= intDispatchTimeout) {
                            errorMsg = "\n\u50b3\u51fa\u5fc3\u8df3\u5c01\u5305\u9593\u9694\u79d2\u6578\uff0c\n\u5fc5\u9808\u5927\u65bc \u6d3e\u9063\u903e\u6642\u79d2\u6578\uff1a" + String.valueOf(intDispatchTimeout) + " \u79d2";
                        } else if (intHeartbeatTime < intAfterSendTimeout) {
                            errorMsg = "\n\u50b3\u51fa\u5fc3\u8df3\u5c01\u5305\u9593\u9694\u79d2\u6578\uff0c\n\u5fc5\u9808\u5927\u65bc \u7b49\u5f85\u4e2d\u5fc3\u56de\u8986\u6307\u4ee4\u7684\u79d2\u6578\uff1a" + String.valueOf(intAfterSendTimeout) + " \u79d2";
                        } else if (intConnectCheckTime <= intDispatchTimeout || intConnectCheckTime <= intHeartbeatTime) {
                            errorMsg = "\n\u9023\u7dda\u6aa2\u67e5\u79d2\u6578\uff0c\n\u5fc5\u9808\u5927\u65bc \u6d3e\u9063\u903e\u6642\u79d2\u6578\uff0c\n\u4ee5\u53ca\u5927\u65bc \u50b3\u51fa\u5fc3\u8df3\u5c01\u5305\u9593\u9694\u79d2\u6578";
                        }

                    } else {
                        errorMsg = "\n\u5fc5\u8981\u8f38\u5165\u4e0d\u53ef\u7559\u7a7a\u767d\uff01";
                    }
                } else {
                    // Unlike the other categories, this lists every failing IP and port. Entries
                    // are separated by a blank line, and each one is a heading followed by its own
                    // error text.
                    String ipPortErrMsg = "";

                    if (!isIP1OK) {
                        if (ipPortErrMsg.length() > 0) {
                            ipPortErrMsg += "\n";
                            ipPortErrMsg += "\n";
                        }
                        ipPortErrMsg += "\u7b2c1\u7d44IP\u4f4d\u7f6e\uff1a";
                        ipPortErrMsg += "\n";
                        ipPortErrMsg += errorMsgIP1;
                    }
                    if (!isPort1OK) {
                        if (ipPortErrMsg.length() > 0) {
                            ipPortErrMsg += "\n";
                            ipPortErrMsg += "\n";
                        }
                        ipPortErrMsg += "\u7b2c1\u7d44Port\u865f\u78bc\uff1a";
                        ipPortErrMsg += "\n";
                        ipPortErrMsg += errorMsgPort1;
                    }

                    if (!isIP2OK) {
                        if (ipPortErrMsg.length() > 0) {
                            ipPortErrMsg += "\n";
                            ipPortErrMsg += "\n";
                        }
                        ipPortErrMsg += "\u7b2c2\u7d44IP\u4f4d\u7f6e\uff1a";
                        ipPortErrMsg += "\n";
                        ipPortErrMsg += errorMsgIP2;
                    }
                    if (!isPort2OK) {
                        if (ipPortErrMsg.length() > 0) {
                            ipPortErrMsg += "\n";
                            ipPortErrMsg += "\n";
                        }
                        ipPortErrMsg += "\u7b2c2\u7d44Port\u865f\u78bc\uff1a";
                        ipPortErrMsg += "\n";
                        ipPortErrMsg += errorMsgPort2;
                    }

                    if (!isIP3OK) {
                        if (ipPortErrMsg.length() > 0) {
                            ipPortErrMsg += "\n";
                            ipPortErrMsg += "\n";
                        }
                        ipPortErrMsg += "\u7b2c3\u7d44IP\u4f4d\u7f6e\uff1a";
                        ipPortErrMsg += "\n";
                        ipPortErrMsg += errorMsgIP3;
                    }
                    if (!isPort3OK) {
                        if (ipPortErrMsg.length() > 0) {
                            ipPortErrMsg += "\n";
                            ipPortErrMsg += "\n";
                        }
                        ipPortErrMsg += "\u7b2c3\u7d44Port\u865f\u78bc\uff1a";
                        ipPortErrMsg += "\n";
                        ipPortErrMsg += errorMsgPort3;
                    }

                    if (!isIP4OK) {
                        if (ipPortErrMsg.length() > 0) {
                            ipPortErrMsg += "\n";
                            ipPortErrMsg += "\n";
                        }
                        ipPortErrMsg += "\u7b2c4\u7d44IP\u4f4d\u7f6e\uff1a";
                        ipPortErrMsg += "\n";
                        ipPortErrMsg += errorMsgIP4;
                    }
                    if (!isPort4OK) {
                        if (ipPortErrMsg.length() > 0) {
                            ipPortErrMsg += "\n";
                            ipPortErrMsg += "\n";
                        }
                        ipPortErrMsg += "\u7b2c4\u7d44Port\u865f\u78bc\uff1a";
                        ipPortErrMsg += "\n";
                        ipPortErrMsg += errorMsgPort4;
                    }

                    // Every error branch prefixes "\n". This guarantees errorMsg is non-empty
                    // whenever any check failed, and that is what gates the save below.
                    errorMsg = "\n" + ipPortErrMsg;
                }

            } else {
                errorMsg = "\n" + errorMsgConnectSequence;
            }
        } else {
            errorMsg = "\n" + errorMsg_Login_IMEI;
        }


        // 螢幕方向
        boolean isPORTRAIT = rdoPORTRAIT.isChecked();
        // Neither radio checked leaves isScreenPortrait at its default of true.
        boolean isLANDSCAPE = rdoLANDSCAPE.isChecked();
        boolean isScreenPortrait = true;
        // 螢幕方向反轉
        boolean isScreenReverse = chkIsScreenReverse.isChecked();
        // 主頁面是否顯示詳細地址
        boolean isShowAddress = chkIsShowAddress.isChecked();
        // 主頁面是否顯示APP附註
        boolean isShowAPPMemo = chkIsShowAPPMemo.isChecked();
        // 主頁面是否顯示「預約」按鈕
        boolean reservationButton = chkReservationButton.isChecked();
        // 返回鍵螢幕鎖定
        boolean isKeyBackScreenLock = chkIsKeyBackScreenLock.isChecked();
        // 快速叫車確認視窗顯示
        boolean isConfirmFastCall = chkIsConfirmFastCall.isChecked();
        // 自動接受
        boolean isAutoAccept = chkIsAutoAccept.isChecked();
        // 自動查詢下一筆
        boolean isAutoSearchMore = chkIsAutoSearchMore.isChecked();
        // 派遣結果合併單行顯示
        boolean isDispatchResultSingleLine = chkIsDispatchResultSingleLine.isChecked();
        // 只發一台車
        boolean isOnlyOneCar = chkIsOnlyOneCar.isChecked();
        // 允許與客戶通話
        boolean isCustTELEnable = chkIsCustTELEnable.isChecked();
        // 關閉網路
        boolean isCloseNetwork = chkIsCloseNetwork.isChecked();

        // 文字訊息語音播放
        boolean isUseTTS = chkIsUseTTS.isChecked();



        // --
        // 抓取設定
        // --

        if (isPORTRAIT) {
            // Portrait wins if both radios somehow report checked.
            isScreenPortrait = true;
        } else if (isLANDSCAPE) {
            isScreenPortrait = false;
        }

        // 橫向或反轉時，打開螢幕自動旋轉
        if ((!isScreenPortrait || isScreenReverse)) {

            // This runs before the save decision, so auto-rotation may be switched on even when
            // validation fails and nothing is saved.
            int result = 0;
            try {
                // Auto-rotation is only turned on, never off. It is written only when currently 0.
                // Writing Settings.System requires the app to hold the WRITE_SETTINGS permission
                // granted by the user.
                result = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                LogMsg.LogTest(String.valueOf(result));
                if (result == 0) {
                    Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

        }



        // 其它未指定區塊字體倍數
        float floatAllOtherFontSize = 1.0f;
        // A blank or unparsable scale keeps the 1.0 default and is only logged. It never blocks
        // the save.
        String strAllOtherFontSize = tvAllOtherFontSize.getText().toString().trim();
        if (strAllOtherFontSize.length() > 0) {
            try {
                floatAllOtherFontSize = Float.parseFloat(strAllOtherFontSize);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u300e\u5176\u5b83\u672a\u6307\u5b9a\u5340\u584a\u300f\u5b57\u9ad4\u500d\u6578\u503c\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strAllOtherFontSize, LogMsg.LogType.Error);
            }
        }

        // 客製化對話方塊字體倍數
        float floatMyDialogFontSize = 1.0f;
        String strMyDialogFontSize = tvMyDialogFontSize.getText().toString().trim();
        if (strMyDialogFontSize.length() > 0) {
            try {
                floatMyDialogFontSize = Float.parseFloat(strMyDialogFontSize);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u300e\u5ba2\u88fd\u5316\u5c0d\u8a71\u65b9\u584a\u300f\u5b57\u9ad4\u500d\u6578\u503c\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strMyDialogFontSize, LogMsg.LogType.Error);
            }
        }

        // (主)派車機地址字體倍數
        float floatMainAddressAreaSize = 1.0f;
        String strMainAddressAreaSize = tvMainAddressAreaSize.getText().toString().trim();
        if (strMainAddressAreaSize.length() > 0) {
            try {
                floatMainAddressAreaSize = Float.parseFloat(strMainAddressAreaSize);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u300e\u6d3e\u8eca\u6a5f\u5730\u5740\u300f\u5b57\u9ad4\u500d\u6578\u503c\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strMainAddressAreaSize, LogMsg.LogType.Error);
            }
        }

        // (主)APP顯示附註字體倍數
        float floatMainAPPMemoAreaSize = 1.0f;
        String strMainAPPMemoAreaSize = tvMainAPPMemoAreaSize.getText().toString().trim();
        if (strMainAPPMemoAreaSize.length() > 0) {
            try {
                floatMainAPPMemoAreaSize = Float.parseFloat(strMainAPPMemoAreaSize);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u300eAPP\u986f\u793a\u9644\u8a3b\u300f\u5b57\u9ad4\u500d\u6578\u503c\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strMainAPPMemoAreaSize, LogMsg.LogType.Error);
            }
        }

        // (主)快速叫車區字體倍數
        float floatMainFastCallAreaSize = 1.0f;
        String strMainFastCallAreaSize = tvMainFastCallAreaSize.getText().toString().trim();
        if (strMainFastCallAreaSize.length() > 0) {
            try {
                floatMainFastCallAreaSize = Float.parseFloat(strMainFastCallAreaSize);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u300e\u5feb\u901f\u53eb\u8eca\u5340\u300f\u5b57\u9ad4\u500d\u6578\u503c\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strMainFastCallAreaSize, LogMsg.LogType.Error);
            }
        }

        // (主)一般叫車區字體倍數
        float floatMainNormalCallAreaSize = 1.0f;
        String strMainNormalCallAreaSize = tvMainNormalCallAreaSize.getText().toString().trim();
        if (strMainNormalCallAreaSize.length() > 0) {
            try {
                floatMainNormalCallAreaSize = Float.parseFloat(strMainNormalCallAreaSize);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u300e\u4e00\u822c\u53eb\u8eca\u5340\u300f\u5b57\u9ad4\u500d\u6578\u503c\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strMainNormalCallAreaSize, LogMsg.LogType.Error);
            }
        }

        // (主)設定區字體倍數
        float floatMainSetupAreaSize = 1.0f;
        String strMainSetupAreaSize = tvMainSetupAreaSize.getText().toString().trim();
        if (strMainSetupAreaSize.length() > 0) {
            try {
                floatMainSetupAreaSize = Float.parseFloat(strMainSetupAreaSize);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u300e\u8a2d\u5b9a\u5340\u300f\u5b57\u9ad4\u500d\u6578\u503c\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strMainSetupAreaSize, LogMsg.LogType.Error);
            }
        }

        // 快速叫車按鈕數量
        int intFastCallButtonQuantity = 4;
        // A blank or unparsable value keeps the default of 4. The same pattern applies to every
        // numeric field that follows.
        String strFastCallButtonQuantity = tvFastCallButtonQuantity.getText().toString().trim();
        if (strFastCallButtonQuantity.length() > 0) {
            try {
                intFastCallButtonQuantity = Integer.parseInt(strFastCallButtonQuantity);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u5feb\u901f\u53eb\u8eca\u6309\u9215\u6578\u91cf\u503c\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strFastCallButtonQuantity, LogMsg.LogType.Error);
            }
        }

        // 降低亮度判斷秒數
        int intLowBrightnessTime = 0;
        // A blank or unparsable value keeps the default of 0.
        String strLowBrightnessTime = tvLowBrightnessTime.getText().toString().trim();
        if (strLowBrightnessTime.length() > 0) {
            try {
                intLowBrightnessTime = Integer.parseInt(strLowBrightnessTime);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u964d\u4f4e\u4eae\u5ea6\u5224\u65b7\u79d2\u6578\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strLowBrightnessTime, LogMsg.LogType.Error);
            }
        }

        // 司機資訊顯示方式
        int intShowType = 1;
        // A blank or unparsable value keeps the default of 1.
        String strShowType = tvShowType.getText().toString().trim();
        if (strShowType.length() > 0) {
            try {
                intShowType = Integer.parseInt(strShowType);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u53f8\u6a5f\u8cc7\u8a0a\u986f\u793a\u65b9\u5f0f\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strShowType, LogMsg.LogType.Error);
            }
        }

        // 顯示排班車輛
        boolean isShowStation = chkIsShowStation.isChecked();

        // 排班車輛顯示方式
        int intStationCarShowType = 12;
        // A blank or unparsable value keeps the default of 12.
        String strStationCarShowType = tvStationCarShowType.getText().toString().trim();
        if (strStationCarShowType.length() > 0) {
            try {
                intStationCarShowType = Integer.parseInt(strStationCarShowType);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u6392\u73ed\u8eca\u8f1b\u986f\u793a\u65b9\u5f0f\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strStationCarShowType, LogMsg.LogType.Error);
            }
        }

        // 使用列印服務
        boolean isUsePrinterService = chkIsUsePrinterService.isChecked();

        // 加印客戶Logo圖
        boolean isPrintCusLogo = chkIsPrintCusLogo.isChecked();

        // 自動列印結果
        boolean isAutoPrintResult = chkIsAutoPrintResult.isChecked();

        // 列印文字粗體
        boolean isPrinterTextBold = chkIsPrinterTextBold.isChecked();

        // 文字寬度倍數
        int intPrinterWidthLevel = 1;
        // The width and height levels both default to 1 when blank or unparsable.
        String strPrinterWidthLevel = tvPrinterWidthLevel.getText().toString().trim();
        if (strPrinterWidthLevel.length() > 0) {
            try {
                intPrinterWidthLevel = Integer.parseInt(strPrinterWidthLevel);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u6587\u5b57\u5bec\u5ea6\u500d\u6578\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strPrinterWidthLevel, LogMsg.LogType.Error);
            }
        }

        // 文字高度倍數
        int intPrinterHeightLevel = 1;
        String strPrinterHeightLevel = tvPrinterHeightLevel.getText().toString().trim();
        if (strPrinterHeightLevel.length() > 0) {
            try {
                intPrinterHeightLevel = Integer.parseInt(strPrinterHeightLevel);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u6587\u5b57\u9ad8\u5ea6\u500d\u6578\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strPrinterHeightLevel, LogMsg.LogType.Error);
            }
        }

        // 文字對齊方式
        int intPrinterTextAlign = 0;
        // The alignment and encoding values both default to 0 when blank or unparsable.
        String strPrinterTextAlign = tvPrinterTextAlign.getText().toString().trim();
        if (strPrinterTextAlign.length() > 0) {
            try {
                intPrinterTextAlign = Integer.parseInt(strPrinterTextAlign);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u6587\u5b57\u5c0d\u9f4a\u65b9\u5f0f\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strPrinterTextAlign, LogMsg.LogType.Error);
            }
        }

        // 指定文字編碼
        int intPrinterEncodingType = 0;
        String strPrinterEncodingType = tvPrinterEncodingType.getText().toString().trim();
        if (strPrinterEncodingType.length() > 0) {
            try {
                intPrinterEncodingType = Integer.parseInt(strPrinterEncodingType);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u6307\u5b9a\u6587\u5b57\u7de8\u78bc\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strPrinterEncodingType, LogMsg.LogType.Error);
            }
        }

        // 列印後,加印空白行數
        int intPrinterLineFeedCount = Config.get_DefaultPrinterLineFeedCount();
        // A blank or unparsable value falls back to Config.get_DefaultPrinterLineFeedCount().
        String strPrinterLineFeedCount = tvPrinterLineFeedCount.getText().toString().trim();
        if (strPrinterLineFeedCount.length() > 0) {
            try {
                intPrinterLineFeedCount = Integer.parseInt(strPrinterLineFeedCount);
            } catch (Exception ex) {
                LogMsg.Log("\u53d6\u5f97\u5217\u5370\u5f8c,\u52a0\u5370\u7a7a\u767d\u884c\u6578\uff0c\u767c\u751f\u932f\u8aa4\uff01\u503c\u70ba\uff1a" + strPrinterLineFeedCount, LogMsg.LogType.Error);
            }
        }


        // --
        // 正確性檢查通過後，存入配置檔
        // --
        Boolean isSave = false;
        // Nothing is written unless every check passed. A failed check leaves all Config values as
        // they were, apart from the rotation setting above.
        if (errorMsg.length() == 0) {
            Config.set_TTTitle(ttTitle);
            Config.set_TTTel(ttTel);
            // The phone number goes to two separate keys, the SharedPreferences match value and
            // the PhoneNum setting.
            Config.set_SPF_ServerMatchIMEI(input_Login_IMEI);
            Config.set_SPF_ServerMatchPhoneNum(phoneNum);
            Config.set_PhoneNum(phoneNum);

            Config.set_ConnectSequence(connectSequence);
            // These use the config-file form. Groups 3 and 4 pass an empty string when they were
            // left blank.
            Config.Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum.IPPort1, ipPort1_ConfigFormat, false);
            Config.Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum.IPPort2, ipPort2_ConfigFormat, false);
            Config.Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum.IPPort3, ipPort3_ConfigFormat, false);
            Config.Set_CallerGW_IPPort_Utility(MyIPPort.CallerGWIPPortEnum.IPPort4, ipPort4_ConfigFormat, false);

            // 存 SharedPreferences
            StringBuilder sb_SPF_SvrIPV4 = new StringBuilder();

            // 按順序，有填值就存
            if (ipPort1_SPF.length() > 0) {
                // Groups 1 and 2 are always non-empty here, because they are mandatory, so at
                // least two entries are appended.
                sb_SPF_SvrIPV4.append(ipPort1_SPF + ";");
            }
            if (ipPort2_SPF.length() > 0) {
                sb_SPF_SvrIPV4.append(ipPort2_SPF + ";");
            }
            if (ipPort3_SPF.length() > 0) {
                sb_SPF_SvrIPV4.append(ipPort3_SPF + ";");
            }
            if (ipPort4_SPF.length() > 0) {
                sb_SPF_SvrIPV4.append(ipPort4_SPF + ";");
            }

            if (sb_SPF_SvrIPV4.length() > 0) {
                String sfp_SvrIPV4 = TextUtility.TrimEnd(String.valueOf(sb_SPF_SvrIPV4), ";");
                Config.set_SPF_SvrIPV4(sfp_SvrIPV4);
            }

            // These are the values parsed inside the validation block, and they have already
            // passed the timing rules.
            Config.set_ConnectCheckTime(intConnectCheckTime);
            Config.set_DispatchTimeout(intDispatchTimeout);
            Config.set_HeartbeatTime(intHeartbeatTime);
            Config.set_Type5Call1(type5Call1);
            // 第二個代號存入第一個代號的值
            Config.set_Type5Call2(type5Call1);
            Config.set_ViewTxt(viewTxt);
            Config.set_CallTxt(callTxt);


            // Both screen-orientation values are saved even though the rotation setting was
            // already changed earlier.
            Config.set_IsScreenPortrait(isScreenPortrait);

            Config.set_IsScreenReverse(isScreenReverse);

            Config.set_IsShowAddress(isShowAddress);

            Config.set_IsShowAPPMemo(isShowAPPMemo);

            Config.set_IsReservationButton(reservationButton);

            Config.set_IsKeyBackScreenLock(isKeyBackScreenLock);

            Config.set_IsConfirmCall(isConfirmFastCall);

            Config.set_IsAutoAccept(isAutoAccept);

            Config.set_IsAutoSearchMore(isAutoSearchMore);

            Config.set_IsDispatchResultSingleLine(isDispatchResultSingleLine);

            Config.set_IsOnlyOneCar(isOnlyOneCar);

            Config.set_IsCustTELEnable(isCustTELEnable);

            Config.set_IsCloseNetwork(isCloseNetwork);

            Config.set_IsUseTTS(isUseTTS);

            // 其它未指定區塊字體倍數
            Config.set_AllOtherFontSize(floatAllOtherFontSize);

            // 客製化對話方塊字體倍數
            Config.set_MyDialogFontSize(floatMyDialogFontSize);

            // (主)派車機地址字體倍數
            Config.set_MainAddressAreaSize(floatMainAddressAreaSize);

            // (主)APP顯示附註字體倍數
            Config.set_MainAPPMemoAreaSize(floatMainAPPMemoAreaSize);

            // (主)快速叫車區字體倍數
            Config.set_MainFastCallAreaSize(floatMainFastCallAreaSize);

            // (主)一般叫車區字體倍數
            Config.set_MainNormalCallAreaSize(floatMainNormalCallAreaSize);

            // (主)設定區字體倍數
            Config.set_MainSetupAreaSize(floatMainSetupAreaSize);

            // 快速叫車按鈕數量
            Config.set_FastCallButtonQuantity(intFastCallButtonQuantity);

            // 降低亮度判斷秒數
            Config.set_LowBrightnessTime(intLowBrightnessTime);

            // 司機資訊顯示方式
            Config.set_ShowType(intShowType);

            // 顯示排班車輛
            Config.set_IsShowStation(isShowStation);

            // 排班車輛顯示方式
            Config.set_StationCarShowType(intStationCarShowType);


            // 使用列印服務
            Config.set_IsUsePrinterService(isUsePrinterService);

            // 加印客戶Logo圖
            Config.set_IsPrintCusLogo(isPrintCusLogo);

            // 自動列印結果
            Config.set_IsAutoPrintResult(isAutoPrintResult);

            // 列印文字粗體
            Config.set_IsPrinterTextBold(isPrinterTextBold);

            // 文字寬度倍數
            Config.set_PrinterWidthLevel(intPrinterWidthLevel);

            // 文字高度倍數
            Config.set_PrinterHeightLevel(intPrinterHeightLevel);

            // 文字對齊方式
            Config.set_PrinterTextAlign(intPrinterTextAlign);

            // 指定文字編碼
            Config.set_PrinterEncodingType(intPrinterEncodingType);

            // 列印後,加印空白行數
            Config.set_PrinterLineFeedCount(intPrinterLineFeedCount);

            // 取得修改值，儲存到配置檔案處理
            isSave = Config.WriteConfigFile();
        }


        // isOK is false both when validation fails and when WriteConfigFile fails. Callers can
        // tell the two apart by whether errorMsg is empty.
        rv = new ResultValue();
        rv.setIsOK(isSave);
        rv.setErrorMsg(errorMsg);

        return rv;

    }

}

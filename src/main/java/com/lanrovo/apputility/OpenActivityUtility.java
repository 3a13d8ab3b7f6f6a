/*
 * Opens the app's choice-call, web and QR-code screens by putting string extras into an Intent and
 * calling startActivity on the given Context. Both car-location entry points use
 * Get_Car_Location_WebURL_With_JobID, which reads the base URL from STFParameter, encrypts the job
 * ID and appends it as a JobID query parameter. Each entry point then adds its own T and F
 * parameters. It also picks the title or click behaviour from STFParameter.get_Int_ShowCarWeb().
 */
package com.lanrovo.apputility;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanrovo.appmain.ChoiceCallActivity;
import com.lanrovo.appmain.QRCodeActivity;
import com.lanrovo.appmain.WebActivity;
import com.lanrovo.myutility.KeyUtility;
import com.lanrovo.myutility.LogMsg;

import java.net.URLEncoder;

public abstract class OpenActivityUtility
{
  /**
   * Each value goes under a fixed key string, and the receiving screen has to read the same key.
   * The arguments are put into the Bundle as they are, without checks.
   */
  public static void Open_ChoiceCallActivity(Context context, String callButtonType, String customerPhone, String reservationTime)
  {
    Intent intent = new Intent();
    intent.setClass(context, ChoiceCallActivity.class);

    Bundle bundle = new Bundle();
    bundle.putString("CallButtonType", callButtonType);
    bundle.putString("CustomerPhone", customerPhone);
    bundle.putString("ReservationTime", reservationTime);
    intent.putExtras(bundle);

    context.startActivity(intent);
  }

  /**
   * Returns an empty string when the configured base URL is empty, or when encryption or encoding
   * throws. In that case the exception is logged and the result keeps its initial empty value.
   */
  private static String Get_Car_Location_WebURL_With_JobID(String jobID)
  {
    String caller_Car_Location_WebURL = STFParameter.get_CarWebURL();
    String car_Location_WebURL_With_JobID = "";
    try
    {
      if (caller_Car_Location_WebURL.length() > 0)
      {
        String jobID_InitialValue = jobID;

        // The job ID is encrypted and then URL-encoded before being appended as a query parameter.
        String result = KeyUtility.Encrypt_Location_URL_By_AES_Jeff(jobID_InitialValue);

        // URL-encoding lets the encrypted text sit inside a query string without its characters
        // being read as separators.
        String escapeDataString_JobID = URLEncoder.encode(result, "UTF-8");

        // Example: base "B" and encoded ID "E" give "B?JobID=E"; callers then append further
        // parameters starting with "&".
        car_Location_WebURL_With_JobID= caller_Car_Location_WebURL + "?JobID=" + escapeDataString_JobID;
      }
    }
    catch (Exception ex)
    {
      LogMsg.LogException(ex, "【叫車紀錄】頁面，【QRCode】按鈕按下，發生例外錯誤！");
    }
    return car_Location_WebURL_With_JobID;
  }

  public static void Open_WebActivity_CarLocation(Context context, String jobID, String showMsg)
  {
    int intShowCarWeb = STFParameter.get_Int_ShowCarWeb();
    String car_Location_WebURL_With_JobID = Get_Car_Location_WebURL_With_JobID(jobID);

    String webUrl = car_Location_WebURL_With_JobID;
    // T carries the raw setting. With a setting of 2 the URL becomes "B?JobID=E&T=2&F=4" and the
    // status title below is used; any other value keeps the map title.
    webUrl = webUrl + "&T=" + String.valueOf(intShowCarWeb);
    webUrl = webUrl + "&F=4";

    String web_Title = "車輛位置地圖";
    if (intShowCarWeb == 2)
      web_Title = "車輛狀態";

    String web_SubTitle = "";
    String web_Msg = "";
    String web_URL = webUrl;
    Open_WebActivity(context, web_Title, web_SubTitle, web_Msg, web_URL);
  }

  /**
   * Passes the four strings under the Web-prefixed keys; the sub-title and message arrive empty
   * from the car-location caller.
   */
  private static void Open_WebActivity(Context context, String web_Title, String web_SubTitle, String web_Msg, String web_URL)
  {
    Intent intent = new Intent();
    intent.setClass(context, WebActivity.class);

    Bundle bundle = new Bundle();
    bundle.putString("WebTitle", web_Title);
    bundle.putString("WebSubTitle", web_SubTitle);
    bundle.putString("WebMsg", web_Msg);
    bundle.putString("WebURL", web_URL);
    intent.putExtras(bundle);

    context.startActivity(intent);
  }

  /**
   * The QR text always carries T=1 and F=1, whatever the setting. The setting only decides the
   * click action: "URL" when it equals 1, otherwise "None".
   */
  public static void Open_QRCodeActivity_CarLocation(Context context, String jobID, String showMsg)
  {
    int intShowCarWeb = STFParameter.get_Int_ShowCarWeb();
    String car_Location_WebURL_With_JobID = Get_Car_Location_WebURL_With_JobID(jobID);

    String qrCodeImageText = car_Location_WebURL_With_JobID;
    qrCodeImageText = qrCodeImageText + "&T=" + String.valueOf(1);
    qrCodeImageText = qrCodeImageText + "&F=1";

    String clickAction = "None";
    if (intShowCarWeb == 1)
    {
      clickAction = "URL";
    }

    String qrCode_Title = "車輛位置地圖";
    String qrCode_SubTitle = "乘客掃描QRCode,可查詢車輛位置";
    String qrCode_ImageText = qrCodeImageText;
    // Unlike the web variant, this screen receives the caller's showMsg as its message.
    String qrCode_Msg = showMsg;
    String qrCode_ClickAction = clickAction;
    Open_QRCodeActivity(context, qrCode_Title, qrCode_SubTitle, qrCode_ImageText, qrCode_Msg, qrCode_ClickAction);
  }

  /**
   * Packs the five strings under QRCode-prefixed keys and starts the QR-code screen from the given
   * context.
   */
  private static void Open_QRCodeActivity(Context context, String qrCode_Title, String qrCode_SubTitle, String qrCode_ImageText, String qrCode_Msg, String qrCode_ClickAction)
  {
    Intent intent = new Intent();
    intent.setClass(context, QRCodeActivity.class);

    Bundle bundle = new Bundle();
    bundle.putString("QRCodeTitle", qrCode_Title);
    bundle.putString("QRCodeSubTitle", qrCode_SubTitle);
    bundle.putString("QRCodeImageText", qrCode_ImageText);
    bundle.putString("QRCodeMsg", qrCode_Msg);
    bundle.putString("QRCodeClickAction", qrCode_ClickAction);
    intent.putExtras(bundle);

    context.startActivity(intent);
  }

}

/*
 * Builds a network-unavailable message: the caller's title, then a short checklist for checking
 * the phone's network, then a note about Wi-Fi.
 */
package com.lanrovo.apputility;

public abstract class NetMsgUtility
{

  public static String Get_Unavailabl_Msg(String unavailabl_Title)
  {
    String net_Unavailabl_Msg = "";
    net_Unavailabl_Msg = net_Unavailabl_Msg + unavailabl_Title;

    net_Unavailabl_Msg = net_Unavailabl_Msg + "\n" + "請您確認手機網路：";

    // When Config reports a portrait start screen, an extra blank line is added here and again
    // before the note section.
    if (Config.get_IsAPPStartScreenPortrait())
    net_Unavailabl_Msg = net_Unavailabl_Msg + "\n";

    net_Unavailabl_Msg = net_Unavailabl_Msg + "\n" + "1.檢查網路連線符號";
    net_Unavailabl_Msg = net_Unavailabl_Msg + "\n" + "2.手動重新開關網路";

    if (Config.get_IsAPPStartScreenPortrait())
    net_Unavailabl_Msg = net_Unavailabl_Msg + "\n";
    net_Unavailabl_Msg = net_Unavailabl_Msg + "\n" + "備註：";

    net_Unavailabl_Msg = net_Unavailabl_Msg + "\n" + "若連線Wifi網路，";
    net_Unavailabl_Msg = net_Unavailabl_Msg + "\n" + "請靠近Wifi裝置。";
    return net_Unavailabl_Msg;
  }

}

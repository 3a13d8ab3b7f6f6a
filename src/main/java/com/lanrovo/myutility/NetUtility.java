/*
 * Checks whether the device can reach the internet, on a background thread. Get_Network_Status
 * reads ConnectivityManager, using capabilities on API 23 and up and NetworkInfo below. When the
 * active network is Wi‑Fi and the caller asks for it, Check_Network_Connection confirms with
 * single ping processes run by DoPingWork, retrying until one succeeds or a try limit is reached.
 * The result is logged as one block and passed to a CheckNetworkCallBack on that worker thread.
 * DoPingWork fills in an empty address from a default array through a class-wide rotating index
 * guarded by a lock. GetIPV4_By_HostName separately resolves a host name to IPv4 text.
 */
package com.lanrovo.myutility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.lanrovo.myclass.Ref;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

public abstract class NetUtility
{
    /**
     * Default ping targets, used when the caller passes no list and as DoPingWork's rotation when
     * it is handed an empty address.
     */
    private static String[] _Default_Ping_Arr = { "1.1.1.1", "168.95.1.1", "168.95.192.1", "168.95.192.2" };

    /**
     * Next default index, shared by all threads; it is read and advanced only inside DoPingWork's
     * synchronized block and wraps to 0 at the array length.
     */
    private static int _INT_Default_Ping_Choice_Index = 0;

    // 以 CM 取得網路狀態，使用 WIFI 時可再以 Ping 確認是否可上網
    public static void Check_Network_Connection(final Context context, final String msg, final boolean isUsing_WIFI_Need_PingWork, final List lstCallSourcePingIP, final CheckNetworkCallBack checkNetworkCallBack)
    {
        // Returns at once; the check and the callback both run on this new thread, not the
        // caller's, so a UI callback must switch threads itself. msg must be non-null because its
        // length is read.
        final Thread v_Thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Ref<String> refUsingTransport = new Ref<>("");
                Ref<Boolean> refIsUsingMobile = new Ref<>(false);
                Ref<Boolean> refIsUsingWIFI = new Ref<>(false);

                // 使用 ConnectivityManager(CM, 連線管理員)
                boolean isNetAvailable = Get_Network_Status(context, refUsingTransport, refIsUsingMobile, refIsUsingWIFI);

                String usingTransport = refUsingTransport.getValue();//連線類型，如 CELLULAR、WIFI、BLUETOOTH、ETHERNET、VPN、...等
                boolean isUsingWIFI = refIsUsingWIFI.getValue(); //使用 WIFI 連線為 true，否則為 false

                StringBuilder sbCheckResult = new StringBuilder(); //判斷結果說明
                sbCheckResult.append("\n================================================================================");
                sbCheckResult.append("\n");

                // A non-empty msg gets a full-width comma and prefixes the report; an empty msg
                // adds nothing.
                String msgTitle = msg + (msg.length() > 0 ? "，" : "");
                if (msgTitle.length() > 0) { sbCheckResult.append(msgTitle); }

                sbCheckResult.append("使用中的網路連線：" + usingTransport);
                sbCheckResult.append("、藉由 CM 判斷是否可上網：" + String.valueOf(isNetAvailable) + "（" + (isNetAvailable ? "可上網" : "無法上網") + "）");

                // Default limit; a caller-supplied list replaces it with that list's size.
                int intDoPingWork_Limited_Count = 3; //Ping 上限次數

                // 可由呼叫端給予不同 Ping IP 網址來做判斷
                if (isNetAvailable)
                {
                    // Pings run only when the manager already reports the network available, the
                    // transport is Wi‑Fi and the caller asked for it; otherwise the manager's
                    // answer is final.
                    if (isUsingWIFI && isUsing_WIFI_Need_PingWork)
                    {
                        List lst_DoPingIP = null;
                        if (lstCallSourcePingIP != null)
                        {
                            lst_DoPingIP = lstCallSourcePingIP;
                            // With a caller list, each entry is tried at most once. An empty list
                            // gives a limit of 0, yet the do-while still makes one attempt, which
                            // falls to a default address because the modulo below throws on size
                            // 0.
                            intDoPingWork_Limited_Count = lst_DoPingIP.size();
                        }
                        else
                        {
                            // The four defaults with a limit of 3 mean at most the first three are
                            // tried.
                            if (_Default_Ping_Arr != null && _Default_Ping_Arr.length > 0) { lst_DoPingIP = Arrays.asList(_Default_Ping_Arr); }
                            intDoPingWork_Limited_Count = 3;
                        }

                        int int_DoPingIP_ListSize = lst_DoPingIP.size();
                        boolean is_Continue_DoPingWork = true;  //是否繼續執行 Ping 指令做判斷，以接收到 Ping 結果是否正確為準

                        int int_Already_DoPingWork_Count = 0;
                        do
                        {
                            // 依已 Ping 次數輪流取得 List 集合中的 Ping 位置；發生例外錯誤時保留空字串，改由預設位置輪流 Ping
                            String ping_IP_Or_Url = "";
                            try
                            {
                                // Index equals the attempt count while the list is long enough,
                                // otherwise wraps by modulo; e.g. size 2 on attempt 3 picks index
                                // 1.
                                if (int_DoPingIP_ListSize > int_Already_DoPingWork_Count) { ping_IP_Or_Url = (String) lst_DoPingIP.get(int_Already_DoPingWork_Count); }
                                else
                                {
                                    int intMod = int_Already_DoPingWork_Count % int_DoPingIP_ListSize;
                                    ping_IP_Or_Url = (String) lst_DoPingIP.get(intMod);
                                }
                            }
                            catch (Exception ex) { LogMsg.LogException(ex, "由 List 集合取得 Ping IP 位置，發生例外錯誤！"); }

                            Ref<String> refActual_Ping_IP_Or_Url = new Ref<>("");
                            Ref<String> refPingResult = new Ref<>("");
                            // Overwrites the manager's answer, so after the loop isNetAvailable
                            // reflects the last ping alone.
                            isNetAvailable = DoPingWork(ping_IP_Or_Url, refActual_Ping_IP_Or_Url, refPingResult);
                            String actual_Ping_IP_Or_Url = refActual_Ping_IP_Or_Url.getValue();
                            String pingResult = refPingResult.getValue();

                            // 顯示結果說明
                            String show_DoPingWork_Result = "";
                            show_DoPingWork_Result += "\n";
                            show_DoPingWork_Result += "Ping結束時間「" + TimeUtility.GetShowTimeString_Now(TimeUtility.SDFType.HHmmssSSS_Sign) + "」";
                            show_DoPingWork_Result += "Ping位置「" + actual_Ping_IP_Or_Url + "」";
                            show_DoPingWork_Result += "Ping結果「" + pingResult + "」";
                            sbCheckResult.append(show_DoPingWork_Result);

                            // Stops on the first success; on failure it counts the attempt and,
                            // below the limit, waits 200 ms before retrying, with no wait after
                            // the final attempt.
                            if (isNetAvailable) { is_Continue_DoPingWork = false; }
                            else
                            {
                                int_Already_DoPingWork_Count++;
                                if (int_Already_DoPingWork_Count >= intDoPingWork_Limited_Count) { is_Continue_DoPingWork = false; }
                                else
                                {
                                    // Ping 失敗且未達上限次數，等待 0.2 秒後重新執行 Ping
                                    try { Thread.sleep(200); } catch (Exception ex) { }
                                }
                            }
                        } while (is_Continue_DoPingWork);

                        // 顯示結果說明
                        sbCheckResult.append("\n藉由 Ping 判斷是否可上網：" + String.valueOf(isNetAvailable));
                    }
                }

                sbCheckResult.append("\n================================================================================");
                String checkResult = String.valueOf(sbCheckResult);
                LogMsg.Log(checkResult);

                // Reports the final availability and the transport name found by
                // Get_Network_Status; a null callback means the result is only logged.
                if (checkNetworkCallBack != null) { checkNetworkCallBack.On_Check_Completed(isNetAvailable, usingTransport); }
            }
        });
        v_Thread.start();
    }

    // 將呼叫 Ping 指令和 Runtime 指令執行來判斷，封裝成方法來使用
    private static boolean DoPingWork(String ping_IP_Or_Url, Ref refActual_Ping_IP_Or_Url, Ref refPingResult)
    {
        boolean isPingOK = false; //是否 Ping 成功連到指定 IP 網址
        String actual_Ping_IP_Or_Url = "";
        String pingResult = ""; //顯示結果說明

        synchronized (NetUtility.class)
        {
            // Fills in only an empty address; the wrap below keeps the index in range, so a
            // non-empty default array always supplies one.
            if (ping_IP_Or_Url.length() == 0 && _Default_Ping_Arr != null && _Default_Ping_Arr.length > _INT_Default_Ping_Choice_Index)
            {
                // 若 ping_IP_Or_Url 參數沒傳遞 Ping IP 指定網址過來，從指定網址陣列集合中輪流使用
                try { ping_IP_Or_Url = _Default_Ping_Arr[_INT_Default_Ping_Choice_Index]; } catch (Exception ex) { ping_IP_Or_Url = _Default_Ping_Arr[0]; }
                _INT_Default_Ping_Choice_Index++;
                if (_INT_Default_Ping_Choice_Index >= _Default_Ping_Arr.length) { _INT_Default_Ping_Choice_Index = 0; }
            }
        }

        actual_Ping_IP_Or_Url = ping_IP_Or_Url; //Ping IP 網址以實際執行者為準
        try
        {
            Runtime runtime = java.lang.Runtime.getRuntime();

            // -c 後接上 count，代表要 ping 幾次；-W 後接上 timeout，代表要等待幾秒
            Process process = runtime.exec("ping -c 1 -W 3 " + ping_IP_Or_Url);
            try
            {
                // Blocks the worker thread until ping exits, so each attempt can take around the
                // reply wait.
                int ret = process.waitFor();
                if (ret == 0) { isPingOK = true; }
                else { isPingOK = false; }

                LogMsg.LogDebug("Ping " + ping_IP_Or_Url + " Process ret：" + ret); //返回值 0 代表 Ping 成功

                // 查看 ping 指令回應，ret 為 0 代表成功
                pingResult = "Ping ret = " + ret + "（" + (isPingOK ? "成功" : "失敗") + "）";
            }
            catch (Exception ex) { LogMsg.LogException(ex, "Ping " + ping_IP_Or_Url + " 發生例外錯誤！"); }
            finally { process.destroy(); }
        }
        catch (Exception ex) { LogMsg.LogException(ex, "Runtime 執行 Ping " + ping_IP_Or_Url + " 指令，發生例外錯誤！"); }

        refActual_Ping_IP_Or_Url.setValue(actual_Ping_IP_Or_Url);
        refPingResult.setValue(pingResult);

        return isPingOK;
    }

    // 依據目前 Android 版本不同來判斷連線管理員功能
    /// <param name="context">用來取得 ConnectivityManager</param>
    /// <param name="refUsingTransport">ref 使用中的網路連線</param>
    /// <param name="refIsUsingMobile">ref 是否使用 mobile 網路</param>
    /// <param name="refIsUsingWIFI">ref 是否使用 wifi 網路</param>
    public static boolean Get_Network_Status(Context context, Ref refUsingTransport, Ref refIsUsingMobile, Ref refIsUsingWIFI)
    {
        // Returns false with the placeholder transport text when the manager is unavailable or no
        // active network is reported.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isNetAvailable = false;
        String usingTransport = "";
        boolean isUsingMOBILE = false;
        boolean isUsingWIFI = false;

        // 判斷網路連線狀態
        if (cm != null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                // 以 NetworkCapabilities 判斷目前使用中網路的連線能力
                final NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (capabilities != null)
                {
                    boolean isNET_CAPABILITY_INTERNET = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET); //網路和網際網路連接
                    boolean isNET_CAPABILITY_VALIDATED = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED); //表示該網路的網際網路連接已成功檢測到網際網路。

                    // Both flags are required, so a connected network the system has not validated
                    // counts as unavailable.
                    isNetAvailable = isNET_CAPABILITY_INTERNET && isNET_CAPABILITY_VALIDATED;

                    String capabilitiesResult = "NET_CAPABILITY_INTERNET：" + String.valueOf(isNET_CAPABILITY_INTERNET) + "、" + "NET_CAPABILITY_VALIDATED：" + String.valueOf(isNET_CAPABILITY_VALIDATED);
                    LogMsg.LogDebug(capabilitiesResult);

                    // Order decides the label when several transports are present; only CELLULAR
                    // sets the mobile flag and only WIFI sets the Wi‑Fi flag.
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) { usingTransport = "CELLULAR"; isUsingMOBILE = true; }
                    else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) { usingTransport = "WIFI"; isUsingWIFI = true; }
                    else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) { usingTransport = "BLUETOOTH"; }
                    else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) { usingTransport = "ETHERNET"; }
                    else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) { usingTransport = "VPN"; }
                    else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) { usingTransport = "WIFI_AWARE"; }
                    else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)) { usingTransport = "LOWPAN"; }
                    else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_USB)) { usingTransport = "USB"; }
                    else { usingTransport = "OTHER"; }
                }
            }
            else // SDK < 23
            {
                NetworkInfo ni = null;
                try
                {
                    ni = cm.getActiveNetworkInfo();
                    if (ni != null)
                    {
                        // On this older path availability means the CONNECTED state, the label is
                        // the system's type name, and the mobile flag is never set.
                        isNetAvailable = ni.getState() == NetworkInfo.State.CONNECTED;
                        usingTransport = ni.getTypeName();
                        isUsingWIFI = ni.getType() == ConnectivityManager.TYPE_WIFI; //判斷是否使用 WIFI 網路
                    }
                }
                catch (Exception Ex) { LogMsg.LogException(Ex, "使用 NetworkInfo 判斷網路連線，發生例外錯誤！"); }
            }
        }

        // Any path that found no transport reports this placeholder rather than an empty string.
        if (usingTransport.length() == 0) { usingTransport = "尚未開啟網路！"; }

        // All three outputs are written on every path, so callers can read them even when the
        // result is false.
        refUsingTransport.setValue(usingTransport);
        refIsUsingMobile.setValue(isUsingMOBILE);
        refIsUsingWIFI.setValue(isUsingWIFI);

        return isNetAvailable;
    }

    /**
     * Resolves the name with a blocking lookup and returns the first address's text only if it is
     * IPv4; an IPv6 first result or any failure gives an empty string.
     */
    public static String GetIPV4_By_HostName(String hostname)
    {
        String hostnameIPV4 = "";
        try
        {
            InetAddress inetAddress = InetAddress.getByName(hostname);
            if (inetAddress != null)
            {
                if (inetAddress instanceof Inet4Address) { hostnameIPV4 = inetAddress.getHostAddress(); }
            }
        }
        catch (Exception ex) { LogMsg.LogException(ex, "藉由HostName「" + hostname + "」取得 IPV4 位置，發生例外錯誤！（請特別注意，是否誤在UI執行緒，呼叫本方法）"); }

        return hostnameIPV4;
    }

    /**
     * Receives the final result of Check_Network_Connection on its worker thread.
     */
    public static abstract class CheckNetworkCallBack
    {
        public abstract void On_Check_Completed(boolean isNetAvailable, String usingTransport); //使用的網路連線
    }
}

/*
 * Holds the global gateway addresses as shared static state. Set_GlobalGW_IPPort_Utility fills the
 * first two slots from fixed values at once and resolves the third from a host name on a
 * background thread. Each getter returns _GlobalGW_IPPort_Setting when it is non-null, so one
 * configured address replaces all three. Otherwise each getter returns its own slot, which is null
 * until Set_GlobalGW_IPPort_Utility has filled it.
 */
package com.lanrovo.gtkcenterglobal;

import com.lanrovo.myclass.FTPData;
import com.lanrovo.myclass.MyIPPort;
import com.lanrovo.myutility.NetUtility;

//將硬體撥出中心相關的Config放在此
public abstract class GlobalConfig
{
    /**
     * These slots are null until Set_GlobalGW_IPPort_Utility runs; the getters only show them when
     * no setting override is present.
     */
    private static MyIPPort _GlobalGW_IPPort1 = null;
    private static MyIPPort _GlobalGW_IPPort2 = null;
    //由Host Name轉出的IP3
    private static MyIPPort _GlobalGW_IPPort3 = null;

    /**
     * GlobalGWIPPort in IMEIValues.txt (the IPPort form): when set, it stands for all three
     * GlobalGW addresses.
     */
    private static MyIPPort _GlobalGW_IPPort_Setting = null;

    public static MyIPPort get_GlobalGW_IPPort_Setting() { return _GlobalGW_IPPort_Setting; }

    public static void set_GlobalGW_IPPort_Setting(MyIPPort myIPPort) { _GlobalGW_IPPort_Setting = myIPPort; }

    public static MyIPPort get_GlobalGW_IPPort1() { return _GlobalGW_IPPort_Setting != null ? _GlobalGW_IPPort_Setting : _GlobalGW_IPPort1; }

    public static MyIPPort get_GlobalGW_IPPort2() { return _GlobalGW_IPPort_Setting != null ? _GlobalGW_IPPort_Setting : _GlobalGW_IPPort2; }

    /**
     * Without a setting override, this returns null until the background thread started by
     * Set_GlobalGW_IPPort_Utility has assigned the third slot, so a read right after that call can
     * still see null.
     */
    public static MyIPPort get_GlobalGW_IPPort3()
    {
        return _GlobalGW_IPPort_Setting != null ? _GlobalGW_IPPort_Setting : _GlobalGW_IPPort3;
    }


    public static void Set_GlobalGW_IPPort_Utility()
    {
        // Both fixed gateways use port 5102, the same port the resolved third gateway gets below.
        String globalGW_IP1 = "203.0.113.10";
        int intGlobalGW_Port1 = 5102;
        String globalGW_IP2 = "203.0.113.20";
        int intGlobalGW_Port2 = 5102;

        _GlobalGW_IPPort1 = MyIPPort.Get_MyIPPort_Utility(globalGW_IP1, String.valueOf(intGlobalGW_Port1));
        _GlobalGW_IPPort2 = MyIPPort.Get_MyIPPort_Utility(globalGW_IP2, String.valueOf(intGlobalGW_Port2));

        //先設定IP1、IP2，再透過本線程以HostName取得IP3
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on its own thread, so the caller returns once IP1 and IP2 are set and does
                // not wait for the host-name lookup.
                String globalGW_HostName = FTPData.get_GlobalGW_IPV4_HostName();

                //動態IP3的設定
                String globalGW_IP3 = "";
                int intGlobalGW_Port3 = 5102;

                String hostname_IPV4 = NetUtility.GetIPV4_By_HostName(globalGW_HostName);
                // When the lookup yields an empty string, IP3 is still built, from an empty IP
                // with port 5102, rather than left null.
                if(hostname_IPV4.length() > 0) globalGW_IP3 = hostname_IPV4;

                _GlobalGW_IPPort3 = MyIPPort.Get_MyIPPort_Utility(globalGW_IP3, String.valueOf(intGlobalGW_Port3));
            }
        }).start();
    }
}

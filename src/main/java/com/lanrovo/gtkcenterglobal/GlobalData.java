/*
 * Holds the data exchanged for a fleet code: fleet names and phones, title, service phone,
 * download URL, FTP data and a server list. The server list arrives as one string of ip:port
 * entries joined by semicolons. set_SvrIPV4 stores that string and immediately parses it into four
 * IP and port slots, which the get_IPn and get_Portn getters expose. GlobalWork builds an instance
 * holding only the fleet code for a request, then reads the title and service phone from the
 * instance in the response. Every string field starts empty, and _FTPData starts null.
 */
package com.lanrovo.gtkcenterglobal;

import com.lanrovo.myclass.FTPData;
import com.lanrovo.myutility.LogMsg;

public class GlobalData
{
    //車隊代碼
    private String _FleetCode = "";
    //車隊(英文)名稱ID
    private String _FleetENGID = "";
    //車隊名稱
    private String _Fleet = "";
    //車隊電話
    private String _FleetTEL = "";
    //下載網址
    private String _InstructionURL = "";
    //標題
    private String _Title = "";
    //客服電話
    private String _CSTEL = "";
    //FTP資料
    private FTPData _FTPData;

    //主機回傳的IP:Port字串，用分號(;)隔開
    private String _SvrIPV4 = "";
    /**
     * These slots have no setters; they are filled only by parsing in set_SvrIPV4 and stay empty
     * until then.
     */
    private String _IP1 = "";
    private String _IP2 = "";
    private String _IP3 = "";
    private String _IP4 = "";
    private String _Port1 = "";
    private String _Port2 = "";
    private String _Port3 = "";
    private String _Port4 = "";

    public GlobalData()
    {

    }
    public String get_FleetCode()
    {
        return _FleetCode;
    }
    public void set_FleetCode(String fleetCode)
    {
        this._FleetCode = fleetCode;
    }

    public String get_FleetENGID() {
        return _FleetENGID;
    }
    public void set_FleetENGID(String fleet)
    {
        this._FleetENGID = fleet;
    }

    public String get_Fleet()
    {
        return _Fleet;
    }
    public void set_Fleet(String fleet)
    {
        this._Fleet = fleet;
    }

    public String get_FleetTEL() {
        return _FleetTEL;
    }
    public void set_FleetTEL(String fleetTEL) {this._FleetTEL = fleetTEL;}

    public String get_InstructionURL() {
        return _InstructionURL;
    }
    public void set_InstructionURL(String instructionURL) {
        this._InstructionURL = instructionURL;
    }

    public String get_Title() {
        return _Title;
    }
    public void set_Title(String title) {
        this._Title = title;
    }

    public String get_CSTEL() {
        return _CSTEL;
    }
    public void set_CSTEL(String csTEL) {
        this._CSTEL = csTEL;
    }

    public FTPData get_FTPData() {
        return _FTPData;
    }
    public void set_FTPData(FTPData ftpData)
    {
        this._FTPData = ftpData;
    }

    public String get_SvrIPV4(){ return _SvrIPV4; }
    /**
     * Each call re-parses the new string, so the getters follow the latest value; slots the new
     * string does not reach keep what an earlier call put there.
     */
    public void set_SvrIPV4(String svrIPV4)
    {
        this._SvrIPV4 = svrIPV4;

        //直接將字串分析出來
        Parsing_SvrIPV4(_SvrIPV4);
    }

    //分析_SvrIPV4字串
    private void Parsing_SvrIPV4(String svrIPV4)
    {
        // An entry's position decides its slot: indexes 0 to 3 fill slots 1 to 4, and any later
        // entries are ignored. An empty input skips both parsing and logging. For example,
        // "a:1;;c:3" sets IP1=a and Port1=1, skips the empty second entry while still using up
        // index 1, and sets IP3=c and Port3=3, leaving slot 2 unchanged.
        if(svrIPV4.length() > 0)
        {
            // String.split drops trailing empty strings, so "a:1;" yields a single entry.
            String[] svrIPV4_Arr = svrIPV4.split(";");
            if(svrIPV4_Arr != null && svrIPV4_Arr.length > 0)
            {
                for(int i = 0; i < svrIPV4_Arr.length; i++)
                {
                    String ipPort = svrIPV4_Arr[i];
                    if(ipPort.length() > 0)
                    {
                        // Only the first two colon-separated parts are used; an entry with no
                        // colon, such as "a", sets the IP to "a" and the port to an empty string.
                        String[] ipPort_Arr = ipPort.split(":");
                        if(ipPort_Arr != null && ipPort_Arr.length > 0)
                        {
                            String ip = ipPort_Arr[0];
                            String port = "";
                            if(ipPort_Arr.length > 1) port = ipPort_Arr[1];

                            switch(i)
                            {
                                case 0:
                                    _IP1 = ip;
                                    _Port1 = port;
                                    break;
                                case 1:
                                    _IP2 = ip;
                                    _Port2 = port;
                                    break;
                                case 2:
                                    _IP3 = ip;
                                    _Port3 = port;
                                    break;
                                case 3:
                                    _IP4 = ip;
                                    _Port4 = port;
                                    break;
                            }
                        }
                    }
                }

                // The debug dump lists all four slots, including any this call left unchanged.
                StringBuilder sbSvrIPV4 = new StringBuilder();
                sbSvrIPV4.append("\n================================================================================");
                sbSvrIPV4.append("\nIP1：" + _IP1 + "、Port1：" + _Port1);
                sbSvrIPV4.append("\nIP2：" + _IP2 + "、Port2：" + _Port2);
                sbSvrIPV4.append("\nIP3：" + _IP3 + "、Port3：" + _Port3);
                sbSvrIPV4.append("\nIP4：" + _IP4 + "、Port4：" + _Port4);
                sbSvrIPV4.append("\n================================================================================");
                LogMsg.LogDebug(sbSvrIPV4 + "");
            }
        }
    }

    public String get_IP1() { return _IP1; }

    public String get_IP2() { return _IP2; }

    public String get_IP3() { return _IP3; }

    public String get_IP4() { return _IP4; }

    public String get_Port1() { return _Port1; }

    public String get_Port2() { return _Port2; }

    public String get_Port3() { return _Port3; }

    public String get_Port4() { return _Port4; }

}

/*
 * Parses a server address and port from a fixed-width 17-character code: four 3-digit IP parts
 * followed by a 5-digit port, with dots allowed and ignored. One overload first builds that code
 * from a separate IP string and port string, then hands it to the parser, which fills a new
 * instance through private setters. Callers should check get_IsParsingError before using
 * get_ServerIP or get_ServerPort, which hold an empty string and -1 when the length is wrong.
 */
package com.lanrovo.myclass;

import android.util.Patterns;

import com.lanrovo.myutility.TextUtility;

public class MyIPPort {
	
	public enum CallerGWIPPortEnum {
		IPPort1, IPPort2, IPPort3, IPPort4
	}
	
	
    /** 為解析錯誤 */
    private boolean _IsParsingError = false;
	
    /**
     * 連接字串(IP每段補成3碼共12碼, 再加上5碼Port, 已去除 ".")
	 * Ex: 203.0.113.10 , Port 80 --> 20300011301000080
     */
    private String _IPPort = "";
    
    /**
     * 伺服器IP(去除補上的0, Ex: 203000113010 --> 203.0.113.10)
     */
    private String _ServerIP = "";
    
    /**
     * 伺服器Port(Ex: 00080 --> 80)
     */
    private int _ServerPort = 0;

    /** A部分IP */
    private String _IP_PartA = "";	

    /** B部分IP */
    private String _IP_PartB = "";

    /** C部分IP */
    private String _IP_PartC = "";

    /** D部分IP */
    private String _IP_PartD = "";	  

    /** Port字串 */
    private String _Port_String = "";			
			
    /** 取得是否為解析錯誤 */
    public boolean get_IsParsingError() { return _IsParsingError; }
    private void set_IsParsingError(boolean isParsingError) { _IsParsingError = isParsingError; }
    
    /** 取得連接字串(12碼IP加5碼Port) */
    public String get_IPPort() { return _IPPort; }
    private void set_IPPort(String ipPort) { _IPPort = ipPort; }
    
    /** 取得伺服器IP(格式為:xxx.xxx.xxx.xxx) */
    public String get_ServerIP() { return _ServerIP; }
    private void set_ServerIP(String serverIP) { _ServerIP = serverIP; }

    /** 取得伺服器Port */
    public int get_ServerPort() { return _ServerPort; }
    private void set_ServerPort(int serverPort) { _ServerPort = serverPort; }

    /** 取得A部分IP */
    public String get_IP_PartA() { return _IP_PartA; }
    private void set_IP_PartA(String strIP_PartA) { _IP_PartA = strIP_PartA; }
    
    /** 取得B部分IP */
    public String get_IP_PartB() { return _IP_PartB; }
    private void set_IP_PartB(String strIP_PartB) { _IP_PartB = strIP_PartB; }
    
    /** 取得C部分IP */
    public String get_IP_PartC() { return _IP_PartC; }
    private void set_IP_PartC(String strIP_PartC) { _IP_PartC = strIP_PartC; }
    
    /** 取得D部分IP */
    public String get_IP_PartD() { return _IP_PartD; }
    private void set_IP_PartD(String strIP_PartD) { _IP_PartD = strIP_PartD; }

    /** 取得Port字串 */
    public String get_Port_String() { return _Port_String; }
    private void set_Port_String(String strPort) { _Port_String = strPort; }

	/**
	 * Each dot-separated IP part goes through PadLeftZero0 with width 3 and the pieces are joined;
	 * an IP without dots is used as given, and a result under 12 characters goes through
	 * PadRightZero0 to 12. An empty ip or port contributes nothing, so the output can be shorter
	 * than 17 and then fails parsing.
	 */
	private static String Get_CombineIPPort_String(String ip, String port) {
		String combineIP = "";
		if (ip.length() > 0) { //優先解析出IP並補上Port
			if (ip.indexOf(".") > -1) {
				String[] ipArr = ip.split("\\.", -1);
				if (ipArr != null) { //加上0補齊(每段補成3碼)
					if (ipArr.length > 0) {
						for(String partIP: ipArr) {
							combineIP += TextUtility.PadLeftZero0(partIP, 3);
						}
					}
				}										
				// Used only when padding produced no text, in which case the dots are just
				// removed.
				if (combineIP.length() == 0) { //後備方式
					combineIP = ip.replace(".", "");
				}
			} else {
				combineIP = ip;
			}
			if (combineIP.length() < 12) { //如果IP未滿12碼
				combineIP = TextUtility.PadRightZero0(combineIP, 12); //右補0至12碼
			}
		}
		
		String combinePort = "";
		if (port.length() > 0) {
			combinePort = TextUtility.PadLeftZero0(port, 5); //補齊Port碼不滿5碼500-->00500
		}
		
		String combineIPPort = combineIP + combinePort;
		return combineIPPort;
	}
	
    /**
     * Step1:取得MyIPPort資訊
     * @param ip (Ex:203.0.113.10)
     * @param port (Ex:80)
     * @return
     */
	public static MyIPPort Get_MyIPPort_Utility(String ip, String port) {
		String combineIPPort = Get_CombineIPPort_String(ip, port);
		return Get_MyIPPort_Utility(combineIPPort);
	}
	
    /**
     * Step2:取得MyIPPort資訊
     * @param ipPort 12碼IP加5碼Port(可含 ".")
     * @return
     */
	public static MyIPPort Get_MyIPPort_Utility(String ipPort) {
		boolean isParsingError = false;
		String serverIP = "";
		int serverPort = -1;
		
	    String strIP_PartA = "";
	    String strIP_PartB = "";
	    String strIP_PartC = "";
	    String strIP_PartD = "";

	    String strPort= "";
		
		if (ipPort.indexOf(".") > -1) { //如果剖析字串包含 "."
			ipPort = ipPort.replace(".", ""); //將 "."給過濾掉(Ex:203.000.113.010變成203000113010)
		}			
		
		if (ipPort.length() == 17) {
			
			strIP_PartA = ipPort.substring(0, 3);
			strIP_PartB = ipPort.substring(3, 6);
			strIP_PartC = ipPort.substring(6, 9);
			strIP_PartD = ipPort.substring(9, 12);
			strPort = ipPort.substring(12, 17);
			
			/////////////////////IP/////////////////////
			try {
				int intIP_PartA = Integer.parseInt(strIP_PartA);
				int intIP_PartB = Integer.parseInt(strIP_PartB);
				int intIP_PartC = Integer.parseInt(strIP_PartC);
				int intIP_PartD = Integer.parseInt(strIP_PartD);
				
				serverIP = ""; //(去0後)為: xxx.xxx.xxx.xxx
				serverIP += (String.valueOf(intIP_PartA) + "."); //用於去0原先 EX: 006 --> 6
				serverIP += (String.valueOf(intIP_PartB) + ".");
				serverIP += (String.valueOf(intIP_PartC) + ".");
				serverIP += (String.valueOf(intIP_PartD));
				
				//進行IP驗證
				boolean isMatc = Patterns.IP_ADDRESS.matcher(serverIP).matches();	
				if (!isMatc) { //字串型式不正確
					isParsingError = true;
				}
			} catch (Exception ex) {
				isParsingError = true;
			}
			
			/////////////////////Port/////////////////////
			try {
				// The port is parsed even when the IP part failed, so a result can carry the error
				// flag together with a parsed port.
				serverPort = Integer.parseInt(strPort);
			} catch (Exception ex) {
				isParsingError = true;
			}
			
		} else { //長度不符, 解析錯誤
			
			// Any length other than 17, including empty input, is an error; serverIP stays empty
			// and serverPort stays -1.
			if (ipPort.length() > 0) {
				isParsingError = true;
			} else {
				isParsingError = true;
			}
			
			strIP_PartA = "";
		    strIP_PartB = "";
		    strIP_PartC = "";
		    strIP_PartD = "";
		    strPort= "";
		    
		    // The raw characters are still split by position: the first 12 fill parts A to D three
		    // at a time and the rest go to the port string, so the 10-character code 2030001130
		    // yields 203, 000, 113, 0 and an empty port.
		    char[] ipPortCharArr = ipPort.toCharArray();
		    if (ipPortCharArr != null) {
		    	if (ipPortCharArr.length > 0) {
		    		for (int i = 0; i < ipPortCharArr.length; i++) {
		    			String strCharValue = String.valueOf(ipPortCharArr[i]);
		    			if (i<3) {
		    				strIP_PartA += strCharValue;
		    			} else if (i<6) {
		    				strIP_PartB += strCharValue;
		    			} else if (i<9) {
		    				strIP_PartC += strCharValue;
		    			} else if (i<12) {
		    				strIP_PartD += strCharValue;
		    			} else {
		    				strPort += strCharValue;
		    			}
		    		}
		    	}
		    }
		}				
		
		MyIPPort myIPPort = new MyIPPort();
		myIPPort.set_IsParsingError(isParsingError);
		myIPPort.set_IPPort(ipPort);
		myIPPort.set_ServerIP(serverIP);
		myIPPort.set_ServerPort(serverPort);
		myIPPort.set_IP_PartA(strIP_PartA);
		myIPPort.set_IP_PartB(strIP_PartB);
		myIPPort.set_IP_PartC(strIP_PartC);
		myIPPort.set_IP_PartD(strIP_PartD);
		myIPPort.set_Port_String(strPort);
		return myIPPort;
	}
}

/*
 * Builds caret-separated command lines ending in CRLF and hands them to the main activity's
 * handler by storing them in Config and posting message 8 with progress text. Foreground commands
 * (dispatch, RSS, JAD/JCN, UDR, GEF) start with Config.MsgIndex and are written to the single
 * Config.sendstring field. Heartbeat and FTPReport start with a fresh key from
 * Config.GetNewCmdBackgroundMsgIndexAlphabet and are put into Config.BackgroundSendStringHashMap
 * under that key. Message 8 carries arg1 0 for the first group and 1 for the second. When the
 * handler is null, the line is still stored but nothing is posted.
 */
package com.lanrovo.apputility;

import android.os.Message;

import com.lanrovo.appclass.DispatchInfo;
import com.lanrovo.appmain.IMEICallerActivity;

public abstract class SendCMD
{

    public static void Dispatch(DispatchInfo dInfo, int intDispatchButtonType)
    {

        // Read once into a local, so both handler checks below see the same reference.
        IMEICallerActivity.MyHandler myHandler = ClsUtility.MainActivityMyHandler;

        String sendstring = "";

        Message msg;
        String progressShowMsg = "";


        // Empty message 5 is posted before the line is built. RSS, Heartbeat and FTPReport do not
        // post it.
        if (myHandler != null)
        {
            //可於 IMEICallerActivity myHandler handleMessage() 域來處理。
            myHandler.sendEmptyMessage(5);
        }


        // Example layout: with MsgIndex 7, no center dispatch ID, not customized and not a
        // reservation, the line is
        // 7^mode^phone^orderID^needCars^fleet^service^carType^departure^destination^fare followed
        // by CRLF.
        sendstring += String.valueOf(Config.MsgIndex);
        sendstring += "^";

        sendstring += dInfo.DispatchMode;
        sendstring += "^";

        sendstring += dInfo.CallPhoneNum;
        sendstring += "^";

        sendstring += dInfo.ClientOrderID;


        //有中心指定派車編號時才送出
        if (dInfo.DRT_DR2_CMD_Receive_DispatchID.length() > 0)
        {
            // The center dispatch ID sits between the order ID and NeedCars only when it is
            // non-empty, so every later field moves one position when it is present.
            sendstring += "^";
            sendstring += dInfo.DRT_DR2_CMD_Receive_DispatchID;
        }

        sendstring += "^";

        sendstring += dInfo.NeedCars;
        sendstring += "^";

        sendstring += dInfo.Fleet;

        // A customized dispatch sends only the optional reservation time and CustomizeIndex after
        // Fleet, for example 7^mode^phone^orderID^needCars^fleet^reservationTime^customizeIndex.
        // The service, car type, places and fare are left out of the line.
        if (dInfo.IsUseCustomizeDispatch)
        {

            //預約(Y/N)
            if (dInfo.IsReservationCase)
            {
                sendstring += "^";
                //派遣時間
                sendstring += dInfo.ReservationTime;
            }

            sendstring += "^";
            sendstring += dInfo.CustomizeIndex;
        }
        else
        {

            //勾選服務項目
            sendstring += "^";
            sendstring += dInfo.Service;

            //預約(Y/N)
            if (dInfo.IsReservationCase)
            {
                sendstring += "^";
                //派遣時間
                sendstring += dInfo.ReservationTime;
            }

            sendstring += "^";
            //車型
            sendstring += dInfo.CarType;

            sendstring += "^";
            //上車點
            sendstring += dInfo.Departure;


            sendstring += "^";
            //下車點
            sendstring += dInfo.Destination;

            sendstring += "^";
            //預估車資
            sendstring += dInfo.EstimateFare;
        }


        // CRLF terminates every command line built in this class.
        sendstring += "\r\n";

        // The order ID, dispatch info (also copied into Config.Dispatch_*) and command text are
        // saved before the progress message is posted, so the handler finds the new command when
        // it runs.
        Config.set_SPF_ClientOrderID(dInfo.ClientOrderID);

        // These Config assignments run whether or not a handler exists. The whole DispatchInfo is
        // stored as well as the separate Dispatch_* copies.
        Config.set_DispatchInfo(dInfo);
        Config.Dispatch_DispatchMode = dInfo.DispatchMode;
        // The phone field is the login number, then a tab and the customer's number when given.
        Config.Dispatch_CustPhoneNum = dInfo.CallPhoneNum.indexOf('\t') >= 0 ? dInfo.CallPhoneNum.substring(dInfo.CallPhoneNum.indexOf('\t') + 1) : "";
        // The substring above turns "A\tB" into "B". Only the first tab counts, and a value with
        // no tab gives an empty string.
        Config.Dispatch_NeedCar = dInfo.NeedCars;
        Config.Dispatch_Fleet = dInfo.Fleet;
        Config.Dispatch_Service = dInfo.Service;
        Config.Dispatch_CustomizeIndex = dInfo.CustomizeIndex;
        Config.Dispatch_ReservationTime = dInfo.ReservationTime;
        Config.Dispatch_CarType = dInfo.CarType;
        Config.Dispatch_Departure = dInfo.Departure;
        Config.Dispatch_Destination = dInfo.Destination;
        Config.Dispatch_EstimateFare = dInfo.EstimateFare;

        // One shared field: each foreground command overwrites whatever line it held before.
        Config.sendstring = sendstring;



        if (myHandler != null)
        {

            // Types 1 and 2 give the same progress text, type 3 its own, and any other value a
            // generic one. The type only affects this text, not the command line.
            switch (intDispatchButtonType)
            {
                case 3:
                    progressShowMsg = "傳送擴大搜車指令中...";
                    break;
                case 2:
                    progressShowMsg = "傳送派車指令中...";
                    break;
                case 1:
                    progressShowMsg = "傳送派車指令中...";
                    break;
                default:
                    progressShowMsg = "傳送未知派車指令中...";
                    break;
            }

            //可於 IMEICallerActivity myHandler handleMessage() 域來處理。
            msg = new Message();
            // arg1 is 0 here, as in the other commands that use Config.sendstring. Heartbeat and
            // FTPReport, which use the map, post 1.
            msg.what = 8;
            msg.arg1 = 0;
            msg.obj = progressShowMsg;
            myHandler.sendMessage(msg);

        }
    }

    //支援排班指令
    public static void RSS()
    {

        IMEICallerActivity.MyHandler myHandler = ClsUtility.MainActivityMyHandler;

        String sendstring = "";

        Message msg;
        String progressShowMsg = "";


        // RSS takes no arguments, so the line is just the index and RSS, for example 7^RSS plus
        // CRLF.
        sendstring += String.valueOf(Config.MsgIndex);
        sendstring += "^";

        sendstring += "RSS";


        sendstring += "\r\n";


        Config.sendstring = sendstring;



        if (myHandler != null)
        {

            progressShowMsg = "傳送支援排班指令中...";

            //可於 IMEICallerActivity myHandler handleMessage() 域來處理。
            msg = new Message();
            msg.what = 8;
            msg.arg1 = 0;
            msg.obj = progressShowMsg;
            myHandler.sendMessage(msg);

        }
    }


    //JCN 或 JAD
    public static void JAD_Or_JCN(String strDispatchID, String clientOrderID, String agreeOrCancelDriverInfoList, Boolean isDispatchResultPage, boolean is_ShowHistoryActivity_CancelJob_Use_NewCMD_JCN)
    {

        IMEICallerActivity.MyHandler myHandler = ClsUtility.MainActivityMyHandler;

        String sendstring = "";
        Message msg;
        String progressShowMsg = "";


        if (myHandler != null)
        {
            myHandler.sendEmptyMessage(5);
        }


        sendstring += String.valueOf(Config.MsgIndex);

        sendstring += "^";
        // The result page always sends JAD, regardless of the flag. Only outside it does the flag
        // choose JCN, while the progress text below depends only on isDispatchResultPage.
        if (isDispatchResultPage)
        {
            sendstring += "JAD";
        }
        else
        {
            if (is_ShowHistoryActivity_CancelJob_Use_NewCMD_JCN)
            {
                sendstring += "JCN";
            }
            else
            {
                sendstring += "JAD";
            }
        }


        //DispatchID
        sendstring += "^";
        // Field order is index^command^dispatchID^driver list^clientOrderID. The order ID comes
        // last here, unlike in Dispatch.
        sendstring += strDispatchID;

        sendstring += "^";
        sendstring += agreeOrCancelDriverInfoList;


        sendstring += "^";
        sendstring += clientOrderID;


        sendstring += "\r\n";

        Config.sendstring = sendstring;



        if (myHandler != null)
        {

            if (isDispatchResultPage)
            {
                progressShowMsg = "傳送派遣選擇指令中...";
            }
            else
            {
                progressShowMsg = "傳送取消用車指令中...";
            }

            //可於 IMEICallerActivity myHandler handleMessage() 域來處理。
            msg = new Message();
            msg.what = 8;
            msg.arg1 = 0;
            msg.obj = progressShowMsg;
            myHandler.sendMessage(msg);

        }
    }


    //催車指令
    public static void UDR(String strDispatchID, String urgeDriverInfoList)
    {
        IMEICallerActivity.MyHandler myHandler = ClsUtility.MainActivityMyHandler;

        String sendstring = "";


        Message msg;
        String progressShowMsg = "";



        if (myHandler != null)
        {
            //可於 IMEICallerActivity myHandler handleMessage() 域來處理。
            myHandler.sendEmptyMessage(5);
        }


        sendstring += String.valueOf(Config.MsgIndex);
        sendstring += "^";

        // Example line: 7^UDR^dispatchID^idList plus CRLF.
        sendstring += "UDR";
        sendstring += "^";

        //DispatchID
        sendstring += strDispatchID;
        sendstring += "^";

        //被催促車輛之 IDList
        sendstring += urgeDriverInfoList;


        sendstring += "\r\n";

        Config.sendstring = sendstring;



        if (myHandler != null)
        {

            progressShowMsg = "傳送催車指令中...";

            //可於 IMEICallerActivity myHandler handleMessage() 域來處理。
            msg = new Message();
            msg.what = 8;
            msg.arg1 = 0;
            msg.obj = progressShowMsg;
            myHandler.sendMessage(msg);

        }
    }


    //要求 SEV 計算預估車資。
    public static void GetEstimateFare(String departure, String destination)
    {

        IMEICallerActivity.MyHandler myHandler = ClsUtility.MainActivityMyHandler;

        String sendstring = "";

        Message msg;
        String progressShowMsg = "";



        if (myHandler != null)
        {
            //可於 IMEICallerActivity myHandler handleMessage() 域來處理。
            myHandler.sendEmptyMessage(5);
        }


        sendstring += String.valueOf(Config.MsgIndex);
        sendstring += "^";

        // Example line: 7^GEF^departure^destination plus CRLF, with both places inserted exactly
        // as given.
        sendstring += "GEF";
        sendstring += "^";

        //上車地點
        sendstring += departure;

        sendstring += "^";

        //下車地點
        sendstring += destination;


        sendstring += "\r\n";

        Config.sendstring = sendstring;



        if (myHandler != null)
        {

            progressShowMsg = "傳送計算預估車資指令中...";

            //可於 IMEICallerActivity myHandler handleMessage() 域來處理。
            msg = new Message();
            msg.what = 8;
            msg.arg1 = 0;
            msg.obj = progressShowMsg;
            myHandler.sendMessage(msg);

        }
    }


    //Heartbeat
    public static String Heartbeat()
    {

        // Background commands take a new key from Config instead of MsgIndex. The finished line is
        // stored under that key, so lines kept under different keys sit side by side in the map
        // instead of sharing one field.
        String newCmdBackgroundMsgIndexAlphabet = Config.GetNewCmdBackgroundMsgIndexAlphabet();


        String sendstring = "";



        Message msg;
        String progressShowMsg = "";



        sendstring += newCmdBackgroundMsgIndexAlphabet;
        sendstring += "^";

        sendstring += "HBT";

        sendstring += "\r\n";



        // The line is stored before the handler check, so it is in the map even when no message is
        // posted.
        Config.BackgroundSendStringHashMap.put(newCmdBackgroundMsgIndexAlphabet, sendstring);


        IMEICallerActivity.MyHandler myHandler = ClsUtility.MainActivityMyHandler;

        if (myHandler != null)
        {
            progressShowMsg = "傳送連線檢查指令中...";

            //可於 IMEICallerActivity myHandler handleMessage() 域來處理。
            msg = new Message();
            msg.what = 8;
            msg.arg1 = 1;
            msg.obj = progressShowMsg;
            myHandler.sendMessage(msg);

        }


        // Returns the key the heartbeat line was stored under in BackgroundSendStringHashMap.
        return newCmdBackgroundMsgIndexAlphabet;
    }


    //FTPReport
    public static void FTPReport(String actCmd, String resultCMD, String duKey, String showCMDLog)
    {

        String newCmdBackgroundMsgIndexAlphabet = Config.GetNewCmdBackgroundMsgIndexAlphabet();


        String sendstring = "";

        Message msg;
        String progressShowMsg = "";



        // Layout is key^actCmd^resultCMD^duKey followed by CRLF.
        sendstring += newCmdBackgroundMsgIndexAlphabet;
        sendstring += "^";

        sendstring += actCmd;

        sendstring += "^";

        sendstring += resultCMD;

        sendstring += "^";

        sendstring += duKey;

        sendstring += "\r\n";


        // Stored under its own key just as in Heartbeat, but this method returns nothing.
        Config.BackgroundSendStringHashMap.put(newCmdBackgroundMsgIndexAlphabet, sendstring);


        IMEICallerActivity.MyHandler myHandler = ClsUtility.MainActivityMyHandler;

        if (myHandler != null)
        {
            progressShowMsg = "傳送執行FTP動作回報指令中...";


            msg = new Message();
            msg.what = 8;
            msg.arg1 = 1;
            msg.obj = progressShowMsg;
            myHandler.sendMessage(msg);

        }



    }

}

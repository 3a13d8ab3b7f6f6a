/*
 * Opens a TCP connection to one of three configured gateway address and port groups, sends one
 * AES-encrypted JSON command framed by STX and ETX bytes, then reads framed replies, decrypts them
 * and hands each parsed result to the caller's GlobalClientCallBack. StartWork starts a
 * GCWorkRunnable thread that connects in timed rounds, sends the command chosen by the
 * constructor, and then stays inside StartListenServer until listening ends. Every send also
 * starts a ListenSendMsgResultRunnable watcher, which closes the socket and reports an error if no
 * bytes are read within 30 seconds. Every complete reply frame is parsed on its own
 * ParsingRecvCmdStringRunnable thread. These threads share _GCSocket, _IsContinueListen,
 * _Is_Listen_RecvData and _GlobalData.
 */
package com.lanrovo.gtkcenterglobal;

import android.os.Build;

import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.apputility.Config;
import com.lanrovo.myclass.FTPData;
import com.lanrovo.myclass.MyIPPort;
import com.lanrovo.myclass.MyTimeOut;
import com.lanrovo.myutility.KeyUtility;
import com.lanrovo.myutility.LogMsg;
import com.lanrovo.myutility.TextUtility;
import com.lanrovo.myutility.TimeUtility;

import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.Calendar;

import org.apache.commons.lang3.ArrayUtils;
import org.json.JSONObject;

/**
 * <h1>GlobalClient 類別</h1>
 * <p>
 * 負責執行與 GlobalGW 的連線工作與收送相關指令工作。
 * </p>
 */
public class GlobalClient
{
    /**
     * Assigned only by the worker after a successful connect, and set back to null by
     * CloseGCSocket. The listener, the sender and the timeout watcher all read it, and each treats
     * null as "no connection".
     */
    private Socket _GCSocket; // 與 GlobalGW 建立連線的 Socket 物件。
    private Thread _GCThread; // 執行與 GlobalGW 建立連線的 Thread 物件。
    private GCWorkRunnable _GCWorkRunnable; // 執行與 GlobalGW 連線工作的自定類別。


    private ListenSendMsgResultRunnable _ListenSendMsgResultRunnable; // 執行監聽指令送出後的結果動作的自定類別。
    private Thread _ListenSendMsgResultThread; // 執行監聽指令送出後的結果的 Thread 物件。


    /**
     * The byte forms of ASCII STX (2) and ETX (3) are used to locate frame boundaries in received
     * bytes. The char forms on the lines below hold the same values and are used to build and trim
     * frame strings.
     */
    private byte _StartByteSTX = 2; // 要送給 GlobalGW 指令的開頭固定字元（Byte）。
    private byte _EndByteETX = 3; // 要送給 GlobalGW 指令的收尾固定字元（Byte）。
    private char _StartCharSTX = 2; // 要送給 GlobalGW 指令的開頭固定字元（Char）。
    private char _EndCharETX = 3; // 要送給 GlobalGW 指令的收尾固定字元（Char）。
    /**
     * Passed unchanged to both the KeyUtility encrypt call and the KeyUtility decrypt call.
     */
    private String _AESKey = "本值此處無用，實際固定的 Key 值，在加解密的 Function 裡面。"; // 要送給 GlobalGW 指令，加密解密要使用到的 Key 值。

    /**
     * Chooses what the worker sends once connected, and also labels log messages and the watcher's
     * timer. Only Caller_GetSvrIP leads to a send.
     */
    private GlobalClientCommand _GCCommand = GlobalClientCommand.Unknown; // 此次 GlobalClient 執行時要執行指定動作的命令。

    /**
     * May be null, in which case every result is dropped. It is called from the worker, parser and
     * watcher threads, never from the thread that called StartWork.
     */
    private GlobalClientCallBack _GCCallBack = null; // 與 GlobalGW 連線作業工作完成後要進行 CallBack 動作的實体方法傳回值物件。


    /**
     * Non-null from construction on. Caller_GetSvrIP reads FleetCode from it, and a GetSvrIP reply
     * writes into this same object, so an instance passed to the constructor is filled in place.
     */
    private GlobalData _GlobalData = null; // 與 GlobalGW 連線作業工作內要循序使用到的資料。


    final String _Connect_ServerName = "『派車王GlobalGW』"; // 要與 GlobalGW 建立連線之項目名稱。
    /**
     * Set true when the worker starts. It is cleared by a configuration error, by the connect
     * timeout, or when the connect loop ends, and the round loop and the attempt loop both test
     * it.
     */
    private Boolean _IsContinueConnect = false; // 是否繼續與 GlobalGW 進行連線。
    /**
     * Compared with the whole seconds elapsed since the worker started, and checked only at the
     * start of each connect round.
     */
    private int _MyConnectTimeOutSeccond = 30; // 與 GlobalGW 連線的預設逾時秒數。
    /**
     * Volatile because the timeout watcher clears it from another thread. The listener only sees
     * the change after its blocking read returns, which is why the watcher also closes the socket.
     */
    private volatile Boolean _IsContinueListen = false; // 是否繼續監聽來自於 GlobalGW 派送來的訊息。
    /**
     * This is cleared before each send and set by the listener's next read of data. The watcher
     * reads it to tell a reply from a timeout.
     */
    private volatile boolean _Is_Listen_RecvData;// 是否已收到 GlobalGW 指令回應的處理狀態。


    /**
     * Only stores state; no thread or socket exists until StartWork is called. A null globalData
     * is replaced by an empty GlobalData.
     */
    public GlobalClient(GlobalClientCommand gcCommand, GlobalClientCallBack gcCallBack, GlobalData globalData)
    {
        this._GCCommand = gcCommand;
        this._GCCallBack = gcCallBack;

        if (globalData != null)
        {
            this._GlobalData = globalData;
        } else
        {
            this._GlobalData = new GlobalData();
        }// if (globalData != null)
    }// public GlobalClient(GlobalClientCommand gcCommand, GlobalClientCallBack gcCallBack, GlobalData globalData)

    /**
     * CloseGCSocket 函式：執行關閉與 GlobalGW 建立的連線。
     */
    private void CloseGCSocket()
    {
        // A call made after the field is already null does nothing. This matters because the
        // worker, at each round start and after listening, and the watcher, on timeout, can both
        // reach this method.
        if (_GCSocket != null)
        {
            try
            {
                _GCSocket.close();
            } catch (Exception ex1)
            {
                LogMsg.LogException(ex1, "執行  _GCSocket.close()，發生例外錯誤！");
            }

            // Nulling the field makes the listener's null check end its loop and makes SendMsg
            // refuse to write.
            _GCSocket = null;

            LogMsg.Log("已關閉與『派車王GlobalGW』建立的連線...");
        }// if (_GCSocket != null)
    }// private void CloseGCSocket()

    /**
     * StartWork 函式：使用目前設定的逾時秒數（預設 30 秒），執行開始與 GlobalGW 進行連線及相關作業（起始連線）。
     */
    public void StartWork()
    {
        // Reuses whatever the last StartWork(int) stored; on a new instance that is 30 seconds.
        StartWork(this._MyConnectTimeOutSeccond);
    }// public void StartWork()

    /**
     * StartWork 函式：使用指定的逾時秒數，執行開始與 GlobalGW 進行連線及相關作業（起始連線）。
     *
     * @param intConnectTimeOutSeccond 欲使用的逾時秒數。
     * @return None。
     */
    public void StartWork(int intConnectTimeOutSeccond)
    {
        // Returns as soon as the thread starts. Connection failures and replies arrive only
        // through the callback, on background threads.
        this._MyConnectTimeOutSeccond = intConnectTimeOutSeccond;
        this._GCWorkRunnable = new GCWorkRunnable();
        this._GCThread = new Thread(this._GCWorkRunnable);
        this._GCThread.start();
    }// public void StartWork(int intConnectTimeOutSeccond)

    /**
     * _IsListenServer 是否繼續監聽來自於 GlobalGW 派送來的訊息之屬性。
     * （預設是 false）
     */
    public Boolean get_IsListenServer()
    {
        // True from the start of StartListenServer until the listener exits or the watcher times
        // out. It is false before connecting.
        return this._IsContinueListen;
    }// public Boolean get_IsListenServer()

    /**
     * set_IsContinueListen 是否繼續監聽來自於 GlobalGW 派送來的訊息之屬性。
     *
     * @param isContinueListen 是否繼續監聽。
     * @return None。
     */
    private void set_IsContinueListen(boolean isContinueListen)
    {
        // Used by the timeout watcher, which runs on another thread, to stop the listener.
        this._IsContinueListen = isContinueListen;
    }// private void set_IsContinueListen(boolean isContinueListen)

    /**
     * StartListenServer 函式：執行監聽來自於 GlobalGW 派送來的訊息（指令）。
     */
    private void StartListenServer()
    {
        // A single read returns at most 1024 bytes, so one frame may arrive across several reads
        // and several frames may share one read.
        int intBufferLen = 1024; // 每次接收訊息的 Buffer 大小。
        // Carries the bytes of a frame that is not yet complete, plus any bytes around it, over to
        // the next read, where they are placed in front of the new data.
        byte[] alreadyRecvBytes = new byte[]{}; // 前一次處理剩餘的 Bytes 值。
        byte[] recvBuffer = new byte[intBufferLen]; // 收到的訊息的 Buffer 值。
        int intRecvLen; // 收到訊息長度。
        Boolean isNeedTryNextCMD; // 是否仍要繼續嘗試處理剩餘的 byte[] 值。

        try
        {
            // The flag is raised here, after the command was already sent by the worker. A watcher
            // timeout that fired before this point would be overwritten.
            this._IsContinueListen = isNeedTryNextCMD = true;

            while (this._IsContinueListen)
            {
                try
                {
                    byte[] procBytes; // 要處理的 bytes 值。
                    int indexByteSTX; // 取得開始符號的位置索引值。
                    int indexByteETX; // 取得結束符號的位置索引值。

                    if (this._IsContinueListen == false)
                    {
                        break;
                    }// if (this._IsContinueListen == false)

                    // A null socket means CloseGCSocket has already run, for example from the
                    // timeout watcher.
                    if (this._GCSocket == null)
                    {
                        this._IsContinueListen = false;
                        break;
                    }// if (this._GCSocket == null)
                    else if (this._GCSocket.isConnected() && this._GCSocket.isClosed() == false)// 表示 _GCSocket 已做連線，繼續收 Server 回應指令訊息。
                    {
                        // A fresh buffer is needed each time because the previous one may have
                        // been replaced by a shorter copy or kept as procBytes. The read below
                        // blocks until data arrives, the stream ends (-1), or the socket is
                        // closed, which makes it throw.
                        recvBuffer = new byte[intBufferLen];

                        // 取得 _GCSocket 接收到的訊息資料。
                        intRecvLen = this._GCSocket.getInputStream().read(recvBuffer);

                        // 讀取長度小於等於 0（-1 為連線已被關閉）時停止監聽。
                        if (intRecvLen <= 0)
                        {
                            // A result of -1 means the peer closed the stream. Only reads that
                            // return data set the reply flag below, so a bare close leaves the
                            // watcher to report a timeout.
                            this._IsContinueListen = false;

                            LogMsg.Log("聆聽『派車王GlobalGW』接收訊息 的 while 迴圈內，intRecvLen == 0，應為『派車王GlobalGW』卡斷 Socket（超過指定秒數，沒有發送指令至『派車王GlobalGW』，故『派車王GlobalGW』 Receive Timeout）！");

                            break;
                        }// if (intRecvLen <= 0)

                        // This is set only when read returns data. The reply watcher therefore
                        // stops waiting as soon as the server sends anything.
                        _Is_Listen_RecvData = true;

                        // Trims the buffer to the bytes actually read so later searches never see
                        // stale zeros. For example, a 40-byte read becomes a 40-byte array.
                        if (intRecvLen != intBufferLen)
                        {
                            byte[] tempBuffer = new byte[intRecvLen];
                            System.arraycopy(recvBuffer, 0, tempBuffer, 0, intRecvLen);
                            recvBuffer = tempBuffer;
                        }// if (intRecvLen != intBufferLen)

                        // Joins the earlier leftover in front of the new data. For example, 10
                        // leftover bytes plus 40 new bytes give a 50-byte procBytes with the
                        // leftover first.
                        if (alreadyRecvBytes.length != 0)
                        {
                            procBytes = new byte[alreadyRecvBytes.length + recvBuffer.length];
                            System.arraycopy(alreadyRecvBytes, 0, procBytes, 0, alreadyRecvBytes.length);
                            int destinationNextCopyIndex = alreadyRecvBytes.length;
                            System.arraycopy(recvBuffer, 0, procBytes, destinationNextCopyIndex, recvBuffer.length);

                            alreadyRecvBytes = new byte[]{}; // 將前次處理剩餘的 Bytes 值清空，因已合併到 procBytes 值內。
                        } else
                        {
                            procBytes = recvBuffer;
                        }// if (alreadyRecvBytes.length != 0)

                        // Each pass of the loop below takes at most one frame off the front of
                        // procBytes and stops once a pass decodes nothing.
                        isNeedTryNextCMD = false;

                        while (true)
                        {
                            // These are the first STX and the first ETX anywhere in the bytes. The
                            // ETX can come before the STX when stray bytes precede the frame.
                            indexByteSTX = ArrayUtils.indexOf(procBytes, this._StartByteSTX);
                            indexByteETX = ArrayUtils.indexOf(procBytes, this._EndByteETX);
                            String recvCmdString_Original = "";

                            if ((indexByteSTX > -1) && (indexByteETX > -1))
                            {
                                int cmdBytesLen; // 編碼後的命令字串長度。
                                // 字串整理處理。
                                if (indexByteSTX != 0)
                                {
                                    // Drops everything before STX. Example: with STX at 2 and ETX
                                    // at 5 in six bytes, procBytes shrinks to four bytes and ETX
                                    // moves to 3.
                                    int remainBytesLen = procBytes.length - indexByteSTX; // 剩餘 Bytes（要處裡的 byte）長度。
                                    byte[] tempByte = new byte[remainBytesLen];
                                    System.arraycopy(procBytes, indexByteSTX, tempByte, 0, remainBytesLen);
                                    procBytes = tempByte;

                                    // An ETX found before the STX lay in the dropped bytes, so it
                                    // is searched for again. It may now be -1, in which case no
                                    // frame is taken and the trimmed bytes become leftover.
                                    if (indexByteETX < indexByteSTX)
                                    {
                                        indexByteETX = ArrayUtils.indexOf(procBytes, this._EndByteETX);
                                    } else
                                    {
                                        // 開始符號之前的 Bytes 已移除，結束符號的位置索引值需一併位移。
                                        indexByteETX -= indexByteSTX;
                                    }// if (indexByteETX < indexByteSTX)
                                }// if (indexByteSTX != 0)

                                if (indexByteETX > -1)
                                {
                                    // 包含結束符號，索引值 +1。
                                    cmdBytesLen = indexByteETX + 1;
                                    // The frame length includes both markers. An ETX at index 3
                                    // gives a 4-byte frame: STX, two payload bytes, ETX.
                                    byte[] cmdBytes = new byte[cmdBytesLen];
                                    System.arraycopy(procBytes, 0, cmdBytes, 0, cmdBytesLen);

                                    // 不使用 Base64 編碼，故不先解碼 Base64 動作編碼後的 string。
                                    String cmdBytesString = "";

                                if (cmdBytes.length > 0)
                                {
                                        // 取得目前命令格式為 UTF8。
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                                        {
                                            // StandardCharsets exists only from API 19. Older
                                            // devices use the charset-name overload, which
                                            // declares the checked exception.
                                            cmdBytesString = new String(cmdBytes, StandardCharsets.UTF_8);
                                        } else
                                        {
                                            try
                                            {
                                                cmdBytesString = new String(cmdBytes, "UTF-8");
                                            } catch (UnsupportedEncodingException e1)
                                            {
                                                e1.printStackTrace();
                                            }
                                        }// if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)

                                        // 去除 STX 與 ETX 值來處理指令。
                                        String cmdBytesString1 = TextUtility.TrimStart(cmdBytesString, String.valueOf(_StartCharSTX));
                                        // Both markers are removed so that only the encrypted text
                                        // reaches the decrypt call.
                                        String encryptCmdString = TextUtility.TrimEnd(cmdBytesString1, String.valueOf(_EndCharETX));

                                        // 讓使用者知道接收的指令（加密）之輸出訊息。
                                        DecimalFormat decimalFormat = new DecimalFormat("#,###");
                                        // Only the size is logged, with grouping. For example,
                                        // 1234 bytes is logged as "已接收：1,234 Bytes".
                                        String recvLogCMDInfo = "已接收：" + decimalFormat.format(cmdBytesLen) + " Bytes";
                                        recvLogCMDInfo += "、加密字串：字串太長不顯示";
                                        LogMsg.LogEncryptedCommand(recvLogCMDInfo);

                                        // 解密並取得所接收的指令原始訊息。
                                        recvCmdString_Original = KeyUtility.Decrypt_CmdString_ByAES_GlobalGWKey(encryptCmdString, this._AESKey);

                                        // 讓使用者知道接收的指令（解密）之輸出訊息，並隱碼 SvrIPV4、FTPIP、FTPUserName、FTPPwd 等值。
                                        String recvCmdString_Log = recvCmdString_Original;

                                        // An exception thrown by the decrypt call jumps to the
                                        // per-read catch below, which ends listening. Masking of
                                        // server, FTP and credential values applies only when the
                                        // text contains both "Caller" and "GetSvrIP"; other
                                        // replies are logged as they are.
                                        if ((recvCmdString_Log.indexOf("Caller") >= 0) && (recvCmdString_Log.indexOf("GetSvrIP") >= 0))
                                        {
                                            recvCmdString_Log = ClsUtility.Replace_Hide_JSON_StringAndNumbereFormat_CMD_Value(recvCmdString_Original, "SvrIPV4", "不顯示");
                                            recvCmdString_Log = ClsUtility.Replace_Hide_JSON_StringAndNumbereFormat_CMD_Value(recvCmdString_Log, "FTPIP", "不顯示");
                                            recvCmdString_Log = ClsUtility.Replace_Hide_JSON_StringAndNumbereFormat_CMD_Value(recvCmdString_Log, "FTPUserName", "不顯示");
                                            recvCmdString_Log = ClsUtility.Replace_Hide_JSON_StringAndNumbereFormat_CMD_Value(recvCmdString_Log, "FTPPwd", "不顯示");
                                        }// if ((recvCmdString_Original.indexOf("Caller") >= 0) && (recvCmdString_Original.indexOf("GetSvrIP") >= 0))

                                        LogMsg.LogDecryptedCommand("已接收的命令字串：" + recvCmdString_Log);
                                    }// if (cmdBytes.length > 0)

                                    // 要繼續監聽下一個命令訊息。
                                    if ((indexByteSTX == 0) && (indexByteETX == (procBytes.length - 1)))
                                    {
                                        // 表示剛好是單一命令集。
                                        procBytes = new byte[]{};
                                    } else
                                    {
                                        // 表示此命令之後尚有剩餘的 Bytes，保留待後續處理。
                                        int remainBytesLen = procBytes.length - cmdBytesLen; // 剩餘 Bytes（要處裡的 byte）長度。
                                        // Cuts the consumed frame off the front; an exact single
                                        // frame leaves an empty array. Example: with 10 bytes and
                                        // ETX at 3, 6 bytes remain, copied from index 4. Because
                                        // indexByteSTX still holds the untrimmed position, a
                                        // trimmed frame always takes this branch, which gives the
                                        // same result.
                                        byte[] tempBytes = new byte[remainBytesLen];
                                        int intSourceStartIndex = indexByteETX + 1;
                                        System.arraycopy(procBytes, intSourceStartIndex, tempBytes, 0, remainBytesLen);
                                        procBytes = tempBytes;
                                    }// if ((indexByteSTX == 0) && (indexByteETX == (procBytes.length - 1)))

                                }// if (indexByteETX > -1)

                            }// if ((indexByteSTX > -1) && (indexByteETX > -1))

                            // 建立解析所接收指令字串的自定類別物件並執行。
                            if (recvCmdString_Original.length() > 0)
                            {
                                // Parsing runs on its own thread so that this loop can return to
                                // reading. Callbacks for several frames can therefore run at the
                                // same time and finish in any order.
                                ParsingRecvCmdStringRunnable parsingRecvCmdStringRunnable = new ParsingRecvCmdStringRunnable(recvCmdString_Original);
                                Thread parsingThread = new Thread(parsingRecvCmdStringRunnable);
                                parsingThread.start();
                                // A decoded frame means more frames may follow in the remaining
                                // bytes, so the search repeats.
                                isNeedTryNextCMD = true;
                            } else
                            {
                                isNeedTryNextCMD = false;
                            }// if (recvCmdString_Original.length() > 0)

                            if (isNeedTryNextCMD == false)
                            {
                                // 保留此次沒有處理完成的 Bytes，待下一次接收時合併處理。
                                if (procBytes.length > 0)
                                {
                                    // Everything left is kept, including bytes with no STX, and is
                                    // placed in front of the next read.
                                    alreadyRecvBytes = new byte[procBytes.length];
                                    System.arraycopy(procBytes, 0, alreadyRecvBytes, 0, procBytes.length);
                                }// if (procBytes.length > 0)

                                break;
                            }// if (isNeedTryNextCMD == false)

                        }// while (true)

                    } else
                    {
                        // The socket exists but is unconnected or closed.
                        this._IsContinueListen = false;
                    }// if (this._GCSocket == null)

                } catch (SocketException ex1)
                {
                    // This is the usual exit when the watcher closes the socket during a blocking
                    // read, because a closed java.net.Socket makes the pending read throw
                    // SocketException.
                    this._IsContinueListen = false;

                    LogMsg.LogException(ex1, "聆聽『派車王GlobalGW』接收訊息 的 while 迴圈內，發生 SocketException 例外錯誤！");

                } catch (Exception ex1)
                {
                    this._IsContinueListen = false;

                    LogMsg.LogException(ex1, "聆聽『派車王GlobalGW』接收訊息 的 while 迴圈內，發生例外錯誤！");
                }// try

            }// while (this._IsContinueListen)

        } catch (Exception ex1)
        {
            LogMsg.LogException(ex1, "聆聽『派車王GlobalGW』接收訊息 的 while 迴圈外，發生例外錯誤！");

        } finally
        {
            // Whatever ended the loop, get_IsListenServer reports false afterwards.
            this._IsContinueListen = false;
        }// try

        LogMsg.Log("已離開聆聽『派車王GlobalGW』接收訊息 的 while(_IsContinueListen == true) 迴圈！");

    }// private void StartListenServer()

    /**
     * StopAndClearListenSendMsgResult_RunnableAndThread 函式：執行停止與清空監聽指令送出後結果之自定類別 ListenSendMsgResultRunnable 與相關的 _ListenSendMsgResultThread Thread 物件。
     */
    private void StopAndClearListenSendMsgResult_RunnableAndThread()
    {
        // 停止 ListenSendMsgResultRunnable。
        if (this._ListenSendMsgResultRunnable != null)
        {
            // The flags are set before the interrupt, so an old watcher that wakes from its sleep
            // exits without reporting a timeout for a send that has been superseded.
            this._ListenSendMsgResultRunnable.terminate();
            this._ListenSendMsgResultRunnable = null;
        }// if (this._ListenSendMsgResultRunnable != null)

        if (this._ListenSendMsgResultThread != null)
        {
            if (this._ListenSendMsgResultThread.isAlive())
            {
                LogMsg.LogThread_Debug("準備「強制中斷」自訂類別【ListenSendMsgResultRunnable】執行中的 _ListenSendMsgResultThread！");
                // The interrupt only cuts the one-second sleep short. The watcher catches it and
                // then re-checks its loop flag.
                this._ListenSendMsgResultThread.interrupt();
            }// if (this._ListenSendMsgResultThread.isAlive())

            this._ListenSendMsgResultThread = null;
        }// if (this._ListenSendMsgResultThread != null)

    }// private void StopAndClearListenSendMsgResult_RunnableAndThread()

    /**
     * SendMsg 函式：執行送出命令字串給 GlobalGW（Socket 連線）。
     *
     * @param encryptCmdString 要傳送的加密字串命令。
     * @param sendCmdString    要傳送的字串命令。
     * @return 執行送出命令字串給 GlobalGW 是否成功。
     */
    private Boolean SendMsg(String encryptCmdString, String sendCmdString)
    {
        // True only once the bytes were handed to the socket's output stream without an exception.
        // It says nothing about a reply.
        Boolean isSendOK = false;

        if (encryptCmdString.length() > 0)
        {
            // Only null and closed are checked here. A write on an unconnected socket would throw
            // and be caught below.
            if ((this._GCSocket != null) && (this._GCSocket.isClosed() == false)) // 表示 _GCSocket 已做連線，準備發送訊息。
            {
                try
                {
                    LogMsg.LogDecryptedCommand("準備傳送的命令字串：" + sendCmdString);

                    // 讓使用者知道已發送的字串命令之輸出訊息。
                    DecimalFormat decimalFormat = new DecimalFormat("#,###");

                    // 建立要傳送的字串命令（自行在字串的頭、尾加上對應的 STX、ETX 值）。
                    String sendString = String.valueOf(this._StartCharSTX) + encryptCmdString + String.valueOf(this._EndCharETX);

                    // 不使用 BASE64 編碼，故不動作編碼。

                    byte[] sendBytes = null;

                    // The frame sent is STX, the encrypted text and ETX, encoded as UTF-8. For
                    // example, 100 ASCII characters of cipher text become 102 bytes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    {
                        sendBytes = sendString.getBytes(StandardCharsets.UTF_8);
                    } else
                    {
                        try
                        {
                            sendBytes = sendString.getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e1)
                        {
                            e1.printStackTrace();
                        }
                    }// if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)

                    // The order matters: the reply flag is cleared and the new watcher is started
                    // before the write. A reply that is read the moment the write completes can
                    // then no longer be erased, which would otherwise cause a false timeout.
                    _Is_Listen_RecvData = false;
                    StopAndClearListenSendMsgResult_RunnableAndThread();
                    this._ListenSendMsgResultRunnable = new ListenSendMsgResultRunnable();
                    this._ListenSendMsgResultThread = new Thread(_ListenSendMsgResultRunnable);
                    this._ListenSendMsgResultThread.start();
                    // If the write throws, isSendOK stays false and the watcher that was just
                    // started is stopped below.
                    this._GCSocket.getOutputStream().write(sendBytes);
                    isSendOK = true;

                    // 讓使用者知道已發送的字串命令之輸出訊息。
                    String sendLogCMDInfo = "已傳送：" + decimalFormat.format(sendBytes.length) + " Bytes";
                    sendLogCMDInfo += "、加密字串：字串太長不顯示";
                    LogMsg.LogEncryptedCommand(sendLogCMDInfo);
                } catch (Exception ex1)
                {
                    LogMsg.LogException(ex1, "【傳送指令】給【Server】發生例外錯誤！");
                }// try

            } else
            {
                if (this._GCSocket == null)
                {
                    LogMsg.LogProgramError("【傳送指令】給【Server】_GCSocket 值為 Null，無法傳送！");
                } else if (this._GCSocket.isClosed())
                {
                    LogMsg.LogProgramError("【傳送指令】給【Server】_GCSocket.isClosed() = true，無法傳送【SendData】指令");
                }// if (this._GCSocket == null)
            }// if ((this._GCSocket != null) && (this._GCSocket.isClosed() == false))
        } else
        {
            LogMsg.LogProgramError("【傳送指令】給【Server】發生錯誤！欲傳送的 encryptDatas 陣列值為 Null 或 空值！");
        }// if (encryptCmdString.length() > 0)

        // No timeout callback can then follow a send that never happened.
        if (isSendOK == false)
        {
            StopAndClearListenSendMsgResult_RunnableAndThread();
        }// if (isSendOK == false)

        return isSendOK;
    }// private Boolean SendMsg(String encryptCmdString, String sendCmdString)

    /**
     * SendMsgByAES_GlobalGWKey 函式：執行將參數值之中的字串命令加密後，送出命令給 GlobalGW（Socket 連線）。
     *
     * @param sendCmdString 要傳送的字串命令。
     * @return 執行送出命令字串給 GlobalGW 是否成功。
     */
    private Boolean SendMsgByAES_GlobalGWKey(String sendCmdString)
    {
        // An exception from the encrypt call is only printed. The string stays empty, so nothing
        // is sent and false is returned.
        String encryptCmdString = "";

        try
        {
            encryptCmdString = KeyUtility.Encrypt_CmdString_ByAES_GlobalGWKey(sendCmdString, this._AESKey);
        } catch (Exception e)
        {
            e.printStackTrace();
        }// try

        Boolean isSend = false;

        if (encryptCmdString.length() > 0)
        {
            isSend = SendMsg(encryptCmdString, sendCmdString);
        }// if (encryptCmdString.length() > 0)

        return isSend;
    }// private Boolean SendMsgByAES_GlobalGWKey(String sendCmdString)

    /**
     * Caller_GetSvrIP 函式：送出「取得 GlobalGW（伺服主機 IPPort）資訊」（Caller、GetSvrIP）給『派車王 GlobalGW』以取得 GlobalGW 資訊。
     */
    private void Caller_GetSvrIP()
    {
        // Builds the JSON request {ActCmd: Caller, SubCmd: GetSvrIP, FleetCode, SwVersion}. The
        // reply is matched on the same ActCmd and SubCmd values in ParsingRecvCmdStringRunnable.
        String actCmd = "Caller";
        String subCmd = "GetSvrIP";
        String fleetCode = "";

        if (this._GlobalData != null)
        {
            // An empty FleetCode is still sent when GlobalData holds none.
            fleetCode = this._GlobalData.get_FleetCode();
        }// if (this._GlobalData != null)

        String swVersion = Config._APPVersion;

        try
        {
            // 送出指令。
            JSONObject jsonSendObject = new JSONObject();
            jsonSendObject.put("ActCmd", actCmd);
            jsonSendObject.put("SubCmd", subCmd);

            jsonSendObject.put("FleetCode", fleetCode);
            jsonSendObject.put("SwVersion", swVersion);

            String sendJsonString = jsonSendObject.toString();

            // 執行 Caller_GetSvrIP 指令。
            SendMsgByAES_GlobalGWKey(sendJsonString);
        } catch (Exception ex1)
        {
            // Only JSON building errors reach this catch. Send failures are caught and logged
            // inside SendMsg and SendMsgByAES_GlobalGWKey.
            String lastProcessEndMsg = "送出【" + this._GCCommand + "】指令，發生例外錯誤！";

            LogMsg.LogException(ex1, lastProcessEndMsg);

            GlobalClient_Error_ProcessEnd_DoCallBackFunction(lastProcessEndMsg);
        }// try

    }// private void Caller_GetSvrIP()

    /**
     * GlobalClient_OK_ProcessEnd_DoCallBackFunction 函式：告知 GlobalClient 最後的執行結果成功。
     *
     * @param gcResult GlobalClient 與 GlombalGW 連線之後的執行結果。
     */
    private void GlobalClient_OK_ProcessEnd_DoCallBackFunction(GlobalClientResult gcResult)
    {
        // Marks success and clears any error text before the shared dispatch, so a reused result
        // object never carries a stale message.
        gcResult.set_IsProcessOK(true);
        gcResult.set_ErrorMsg("");

        GlobalClient_ProcessEnd_DoCallBackFunction(gcResult);
    }// private void GlobalClient_OK_ProcessEnd_DoCallBackFunction(GlobalClientResult gcResult)

    /**
     * GlobalClient_Error_ProcessEnd_DoCallBackFunction 函式：告知 GlobalClient 最後的執行結果失敗（與錯誤原因）。
     *
     * @param errorMsg 執行錯誤原因。
     */
    private void GlobalClient_Error_ProcessEnd_DoCallBackFunction(String errorMsg)
    {
        // A fresh result is used, so a failure never exposes fields that were parsed partway.
        GlobalClientResult gcResult = new GlobalClientResult();

        GlobalClient_Error_ProcessEnd_DoCallBackFunction(errorMsg, gcResult);
    }// private void GlobalClient_Error_ProcessEnd_DoCallBackFunction(String errorMsg)

    /**
     * GlobalClient_Error_ProcessEnd_DoCallBackFunction 函式：告知 GlobalClient 最後的執行結果失敗（與錯誤原因）。
     *
     * @param errorMsg 執行錯誤原因。
     * @param gcResult GlobalClient 與 GlombalGW 連線之後的執行結果。
     */
    private void GlobalClient_Error_ProcessEnd_DoCallBackFunction(String errorMsg, GlobalClientResult gcResult)
    {
        // The result is passed on with IsProcessOK false and the given message.
        gcResult.set_IsProcessOK(false);
        gcResult.set_ErrorMsg(errorMsg);

        GlobalClient_ProcessEnd_DoCallBackFunction(gcResult);
    }// private void GlobalClient_Error_ProcessEnd_DoCallBackFunction(String errorMsg, GlobalClientResult gcResult)

    /**
     * GlobalClient_ProcessEnd_DoCallBackFunction 函式 ：執行呼叫對外公開的 Function，將此次執行的最後結果填入 gcResult，讓外部物件存取結果。
     * <p>內部呼叫</p>
     *
     * @param gcResult GlobalClient 與 GlombalGW 連線之後的執行結果。
     */
    private void GlobalClient_ProcessEnd_DoCallBackFunction(GlobalClientResult gcResult)
    {
        // 執行呼叫對外公開的 Function，將此次執行的最後結果填入 gcResult，讓外部物件存取結果。
        if (this._GCCallBack != null)
        {
            // Runs on whichever background thread reached this point: the worker, a parser thread,
            // or the watcher. Any UI work must be moved to the main thread by the callback.
            this._GCCallBack.OnGetResponse(gcResult);
        }// if (this._GCCallBack != null)

    }// private void GlobalClient_ProcessEnd_DoCallBackFunction(GlobalClientResult gcResult)

    /**
     * GCWorkRunnable 類別：負責執行與 GlobalGW 的連線工作。
     */
    public class GCWorkRunnable implements Runnable
    {
        /**
         * Formatted once in the constructor and used only in the creation log line.
         */
        private String createClassTime = "";

        public GCWorkRunnable()
        {
            Calendar nowCalendar = Calendar.getInstance();
            this.createClassTime = TimeUtility.GetShowTimeString(nowCalendar, TimeUtility.SDFType.yyyyMMddHHmmss_Sign);

            LogMsg.LogThread("『派車王GlobalGW』【" + this.createClassTime + "】建立新的自訂類別【SCWorkRunnable】");
        }// public GCWorkRunnable()

        @Override
        public void run()
        {
            // Set for an all-empty IP or port configuration and for the connect timeout. Only this
            // flag triggers the failure callback at the end of run.
            boolean isEndWorkFromConnectFailed = false;// 是否因與 GlobalGW 連線失敗，需要回傳錯誤結果。

            _IsContinueConnect = true;

            Calendar startCalendar = Calendar.getInstance(); // 開始執行與 GlobalGW 的連線時間。

            // Each digit names an address group, and the groups are tried in this order within
            // every round: first, second, then third.
            String connectSequence = "123";
            String extraMsg = "固定順序";// 連線順序說明值。

            LogMsg.Log("『派車王GlobalGW』連線IP組別順序：" + connectSequence + "（" + extraMsg + "）");

            char[] connectSequenceCharArr = connectSequence.toCharArray(); // 連線順序陣列值。

            // A missing group leaves its IP as "" and its port as -1, which the checks below treat
            // as unset.
            MyIPPort globalGW_IPPort1 = GlobalConfig.get_GlobalGW_IPPort1();
            MyIPPort globalGW_IPPort2 = GlobalConfig.get_GlobalGW_IPPort2();
            MyIPPort globalGW_IPPort3 = GlobalConfig.get_GlobalGW_IPPort3();

            String ip1 = "";
            int port1 = -1;
            String ip2 = "";
            int port2 = -1;
            String ip3 = "";
            int port3 = -1;
            boolean isIP_Error = false;
            boolean isPort_Error = false;

            if (globalGW_IPPort1 != null)
            {
                ip1 = globalGW_IPPort1.get_ServerIP();
                port1 = globalGW_IPPort1.get_ServerPort();
            }// if (globalGW_IPPort1 != null)

            if (globalGW_IPPort2 != null)
            {
                ip2 = globalGW_IPPort2.get_ServerIP();
                port2 = globalGW_IPPort2.get_ServerPort();
            }// if (globalGW_IPPort2 != null)

            if (globalGW_IPPort3 != null)
            {
                ip3 = globalGW_IPPort3.get_ServerIP();
                port3 = globalGW_IPPort3.get_ServerPort();
            }// if (globalGW_IPPort3 != null)

            // Connecting is abandoned outright only when all three IPs are empty, or, failing
            // that, all three ports are at most 0. A partly filled configuration still goes
            // through the rounds.
            if ((ip1.length() == 0) && (ip2.length() == 0) && (ip3.length() == 0))
            {
                isIP_Error = true;
                _IsContinueConnect = false;
                isEndWorkFromConnectFailed = true;
            } else if ((port1 <= 0) && (port2 <= 0) && (port3 <= 0))
            {
                isPort_Error = true;
                _IsContinueConnect = false;
                isEndWorkFromConnectFailed = true;
            }// if ((ip1.length() == 0) && (ip2.length() == 0) && (ip3.length() == 0))

            Boolean isConnectOK = false; // 是否與 GlobalGW 建立連線成功。
            int round = 1; // 『派車王GlobalGW』連線迴圈次數。

            try
            {
                // Each pass is one round that tries every group once. The loop ends on success, on
                // timeout, or when the stop flag is cleared.
                while ((isConnectOK == false) && (_IsContinueConnect))
                {
                    // At the start of a round this closes any socket left from before.
                    CloseGCSocket();

                    // 計算從開始執行建立連線作業起算，以尚未建立此次連線之時間
                    long longSecond = Math.abs(Calendar.getInstance().getTimeInMillis() - startCalendar.getTimeInMillis()) / 1000;

                    // Checked only at the start of a round, so a round in progress always
                    // finishes. Worst case per round: three 5-second connects plus sleeps of 3, 3
                    // and 5 seconds, 26 seconds in all. Round two starts at 26 (26 ≤ 30), ends
                    // near 52, and round three stops, since 52 > 30.
                    if (longSecond > _MyConnectTimeOutSeccond)
                    {
                        _IsContinueConnect = false;
                        isEndWorkFromConnectFailed = true;
                        LogMsg.LogProgramError("『派車王GlobalGW』超過 " + String.valueOf(_MyConnectTimeOutSeccond) + " 秒，仍無法建立連線，停止嘗試連線動作！");

                        // 不進入下一次連線動作。
                        break;
                    }// if (longSecond > _MyConnectTimeOutSeccond)


                    InetSocketAddress isa = null; // 目前要進行 Socket 連線的 InetSocketAddress 物件。
                    int intSequence;
                    String groupName = "";
                    String connGroupMsg = "";
                    boolean isIPPort_Empty = false;// 要進行連線的 IPPort 是否空值不做連線？
                    boolean isDoSocketConnect = false;// 是否有執行 Socket 連線動作？

                    for (int j = 0; j < connectSequenceCharArr.length; j++)
                    {
                        int times = j + 1;
                        LogMsg.Log("『派車王GlobalGW』第 " + String.valueOf(round) + " 回合，進行第 " + String.valueOf(times) + " 次連線動作！");

                        char charSequence = connectSequenceCharArr[j];

                        try
                        {
                            // A digit selects its group directly; digits other than 2 and 3 fall
                            // to the first group.
                            intSequence = Integer.parseInt(String.valueOf(charSequence));
                        } catch (NumberFormatException n)
                        {
                            // 非數字字元時，以字元值除以 3 的餘數決定組別。
                            intSequence = charSequence;
                            // A non-digit uses its char code modulo 3. For example, 'A' (65) gives
                            // 2, the second group; a remainder of 0 or 1 falls to the first group.
                            intSequence = intSequence % 3;
                        }// try

                        isa = null;
                        groupName = "";
                        connGroupMsg = "";
                        isIPPort_Empty = false;

                        switch (intSequence)
                        {
                            case 2:
                            {
                                groupName = "第二組 IPPort";

                                try
                                {
                                    connGroupMsg = "連線第二組 IPPort：" + ip2 + "（" + String.valueOf(port2) + "）";
                                    isa = new InetSocketAddress(ip2, port2);
                                } catch (Exception ex1)
                                {
                                    LogMsg.LogException(ex1, "『派車王GlobalGW』連線" + groupName + "，建立 InetSocketAddress 類別，發生 Exception 例外錯誤！");
                                    isa = null;

                                }// try

                                break;
                            }
                            case 3:
                            {
                                groupName = "第三組 IPPort";

                                try
                                {
                                    // Only the third group is skipped when unset. The first and
                                    // second groups are always attempted; if building their
                                    // address throws, isa stays null and that attempt is logged as
                                    // failed.
                                    if ((ip3.length() > 0) && (port3 != -1))
                                    {
                                        connGroupMsg = "連線第三組 IPPort：" + ip3 + "（" + String.valueOf(port3) + "）";
                                        isa = new InetSocketAddress(ip3, port3);
                                    } else
                                    {
                                        connGroupMsg = "連線第三組 IPPort：空值不需執行連線動作";
                                        isIPPort_Empty = true;
                                    }// if ((ip3.length() > 0) && (port3 != -1))
                                } catch (Exception ex1)
                                {
                                    LogMsg.LogException(ex1, "『派車王GlobalGW』連線" + groupName + "，建立 InetSocketAddress 類別，發生 Exception 例外錯誤！");
                                    isa = null;
                                }// try

                                break;
                            }
                            default:
                            {
                                groupName = "第一組 IPPort";

                                try
                                {
                                    connGroupMsg = "連線第一組 IPPort：" + ip1 + "（" + String.valueOf(port1) + "）";
                                    isa = new InetSocketAddress(ip1, port1);
                                } catch (Exception ex1)
                                {
                                    LogMsg.LogException(ex1, "『派車王GlobalGW』連線" + groupName + "，建立 InetSocketAddress 類別，發生 Exception 例外錯誤！");
                                    isa = null;
                                }// try

                                break;
                            }
                        }// switch (intSequence)

                        // Records whether a real connect was tried. Only then does the code below
                        // sleep before the next attempt.
                        isDoSocketConnect = false;

                        if (isa != null)
                        {
                            isDoSocketConnect = true;

                            try
                            {
                                // 5 秒逾時。
                                Socket clientSocket = new Socket();
                                // Each attempt uses a new Socket with a 5-second connect timeout.
                                // On success the socket becomes _GCSocket and the attempt loop
                                // ends at once.
                                clientSocket.connect(isa, 5000);

                                _GCSocket = clientSocket;
                                isConnectOK = true;
                                LogMsg.Log("『派車王GlobalGW』第 " + String.valueOf(round) + " 回合，" + connGroupMsg + "，建立連線成功！");
                                break;
                            } catch (Exception ex1)
                            {
                                LogMsg.Log("『派車王GlobalGW』第 " + String.valueOf(round) + " 回合，" + connGroupMsg + "，建立連線失敗！");
                                LogMsg.LogException_Debug(ex1, "『派車王GlobalGW』建立連線的 while 迴圈之內，發生例外錯誤！");
                            }// try

                        } else
                        {
                            LogMsg.Log("『派車王GlobalGW』第 " + String.valueOf(round) + " 回合，" + connGroupMsg + (isIPPort_Empty ? "" : "，建立連線失敗！（isa 值 == null）"));
                        }// if (isa != null)

                        // Waits 3 seconds between attempts and 5 seconds after the last attempt of
                        // a round. No wait follows a group that was skipped or had no address.
                        if ((isConnectOK == false) && (_IsContinueConnect))
                        {
                            if (isDoSocketConnect == false)
                            {
                                String logMsg = "『派車王GlobalGW』直接 做下一次連線動作...";

                                if (times == connectSequenceCharArr.length)
                                {
                                    logMsg = "『派車王GlobalGW』直接 進入下一回合連線動作...";
                                }// if (times == connectSequenceCharArr.length)

                                LogMsg.Log(logMsg);
                            } else
                            {
                                String logMsg = "『派車王GlobalGW』等待 3 秒後，再做下一次連線動作...";
                                int sleepSecond = 3; // 連線失敗時的等待秒數。

                                if (times == connectSequenceCharArr.length)
                                {
                                    logMsg = "『派車王GlobalGW』等待 5 秒後，進入下一回合連線動作...";
                                    sleepSecond = 5;
                                }// if (times == connectSequenceCharArr.length)

                                LogMsg.Log(logMsg);

                                try
                                {
                                    // 等待 sleepSecond 秒。
                                    Thread.sleep(sleepSecond * 1000);
                                } catch (InterruptedException ex1)
                                {
                                    // An interrupt only shortens the wait; the attempts continue.
                                    LogMsg.LogException(ex1, "『派車王GlobalGW』自訂類別【SCWorkRunnable】的 Thread 睡 " + String.valueOf(sleepSecond) + " 秒鐘，發生 Exception 例外錯誤！");
                                }// try
                            }// if (isDoSocketConnect == false)
                        } else
                        {
                            break;
                        }// if ((isConnectOK == false) && (_IsContinueConnect))
                    }// for (int j = 0; j < connectSequenceCharArr.length; j++)

                    // Stops the rounds on success or once the stop flag has been cleared.
                    if ((isConnectOK) || (_IsContinueConnect == false))
                    {
                        break;
                    }// if ((isConnectOK) || (_IsContinueConnect == false))

                    round++;
                }// while ((isConnectOK == false) && (_IsContinueConnect))

            } catch (Exception ex1)
            {
                LogMsg.LogException(ex1, "『派車王GlobalGW』建立連線的 while while 迴圈之外，發生例外錯誤！");

            } finally
            {
                LogMsg.Log("『派車王GlobalGW』已離開建立連線的 while(_IsContinueConnect == true) 迴圈！");

                // Cleared on every exit path, including an exception.
                _IsContinueConnect = false;
            }// try

            // 執行與 『派車王GlobalGW』 收送相關的動作。
            if (isConnectOK)
            {
                // The command is sent from this worker thread, which then blocks in
                // StartListenServer for the rest of the session.
                switch (_GCCommand)
                {
                    case Caller_GetSvrIP:
                    {
                        // 執行送出「取得 GlobalGW（伺服主機 IPPort）資訊」（Caller、GetSvrIP）給『派車王 GlobalGW』以取得 GlobalGW 資訊。
                        Caller_GetSvrIP();
                        break;
                    }
                    default:
                    {
                        // For any other command nothing is sent and no watcher starts. Listening
                        // still begins, so only the server or an error ends it.
                        LogMsg.LogProgramError("未知的中心指令：" + String.valueOf(_GCCommand) + "，換 Key 完無法進行下一步動作！");
                        break;
                    }
                }// switch (_GCCommand)

                // 執行監聽來自於 GlobalGW 派送來的訊息（指令）。
                StartListenServer();
                // Runs after listening ends for any reason. If the watcher has already closed and
                // nulled the socket, this does nothing.
                CloseGCSocket();

            }// if (isConnectOK)

            if (isEndWorkFromConnectFailed)
            {
                String lastProcessEndMsg = "與『派車王GlobalGW』建立連線失敗！";

                // An IP error is named first, then a port error. Otherwise the timeout is reported
                // with a network hint.
                if (isIP_Error)
                {
                    lastProcessEndMsg += "請您輸入正確連線IP位置...";
                } else if (isPort_Error)
                {
                    lastProcessEndMsg += "請您輸入正確連線Port號...";
                } else
                {
                    lastProcessEndMsg += "請您檢查目前的網路是否已開啟...連線位置是否正確...";
                }// if (isIP_Error)

                GlobalClient_Error_ProcessEnd_DoCallBackFunction(lastProcessEndMsg);
            }// if (isEndWorkFromConnectFailed)

        }// public void run()
    }// public class GCWorkRunnable implements Runnable

    /**
     * ParsingRecvCmdStringRunnable 類別：執行解析來自 GlobalGW 所接收到的指令字串。
     */
    public class ParsingRecvCmdStringRunnable implements Runnable
    {
        /**
         * Holds one decrypted reply frame, handed over by the listener.
         */
        private String _RecvCmdString = ""; // 來自於 GlobalGW 所接收到的指令字串。

        /**
         * ParsingRecvCmdStringRunnable 建構式：建立執行解析來自 GlobalGW 所接收到的指令字串物件。
         *
         * @param recvCmdString 來自 GlobalGW 所接收到的指令字串。
         */
        public ParsingRecvCmdStringRunnable(String recvCmdString)
        {
            // The listener builds this only for non-empty text. An empty string would skip parsing
            // and report success with an empty result.
            this._RecvCmdString = recvCmdString;
        }// public ParsingRecvCmdStringRunnable(String recvCmdString)

        @Override
        public void run()
        {
            String recvCmdString = this._RecvCmdString;
            GlobalClientResult gcResult = new GlobalClientResult();
            String resultErrorMsg = ""; // 執行解析來自 GlobalGW 所接收到的指令字串結果，是否有發生錯誤。

            if (recvCmdString.length() > 0)
            {
                // 由指令字串解析指令。
                try
                {
                    // 先轉換此次接收的指令字串為物件。
                    JSONObject resultJSONObj = new JSONObject(recvCmdString);

                    // 取得此次接收的指令之動作命令值。
                    if (resultJSONObj.has("ActCmd") == true)
                    {
                        // Each of the header fields ActCmd, SubCmd, Result, Reason and
                        // FailedReason is copied only when its key is present.
                        gcResult.set_ActCmd(resultJSONObj.getString("ActCmd"));
                    }// if (resultJSONObj.has("ActCmd") == true)

                    // 取得此次接收的指令之動作次命令值。
                    if (resultJSONObj.has("SubCmd") == true)
                    {
                        gcResult.set_SubCmd(resultJSONObj.getString("SubCmd"));
                    }// if (resultJSONObj.has("SubCmd") == true)

                    // 取得此次接收的指令之處理結果值。
                    if (resultJSONObj.has("Result") == true)
                    {
                        gcResult.set_Result(resultJSONObj.getString("Result"));
                    }// if (resultJSONObj.has("Result") == true)

                    // 取得此次接收的指令之處理原因值。
                    if (resultJSONObj.has("Reason") == true)
                    {
                        gcResult.set_Reason(resultJSONObj.getString("Reason"));
                    }// if (resultJSONObj.has("Reason") == true)

                    // 取得此次接收的指令之失敗原因值。
                    if (resultJSONObj.has("FailedReason") == true)
                    {
                        gcResult.set_FailedReason(resultJSONObj.getString("FailedReason"));
                    }// if (resultJSONObj.has("FailedReason") == true)

                    // The log text is assembled alongside parsing and written once at the end.
                    // Sensitive GetSvrIP values are masked in it.
                    StringBuilder sbGCResult = new StringBuilder();
                    sbGCResult.append("\n================================================================================");
                    sbGCResult.append("\nActCmd：" + gcResult.get_ActCmd());
                    sbGCResult.append("\nSubCmd：" + gcResult.get_SubCmd());
                    sbGCResult.append("\nResult：" + gcResult.get_Result());
                    sbGCResult.append("\nReason：" + gcResult.get_Reason());
                    sbGCResult.append("\nFailedReason：" + gcResult.get_FailedReason());
                    sbGCResult.append("\n================================================================================");

                    // 依執行『派車王 GlobalGW』指令之動作命令值決定如何處理此次接收的指令字串。
                    if (gcResult.get_ActCmd().equalsIgnoreCase("Caller"))
                    {
                        // 依執行『派車王GlobalGW』指令之動作次命令值決定如何處理此次接收的指令字串。
                        switch (gcResult.get_SubCmd())
                        {
                            // ActCmd is matched ignoring case, but this string switch on SubCmd is
                            // case-sensitive, so only the exact spelling "GetSvrIP" fills
                            // GlobalData.
                            case "GetSvrIP":
                            {
                                // 將此次接收的指令字串值，轉為 GlobalData 物件。
                                if (_GlobalData == null)
                                {
                                    // The field is set in the constructor, so in practice this
                                    // branch is only reached if it was cleared elsewhere.
                                    _GlobalData = new GlobalData();
                                }// if (_GlobalData == null)

                                // 取得此次接收的指令之車行代碼值。
                                if (resultJSONObj.has("FleetCode"))
                                {
                                    // Each GlobalData field is overwritten only when its key is
                                    // present in the reply. Absent keys keep their earlier values.
                                    _GlobalData.set_FleetCode(resultJSONObj.getString("FleetCode"));
                                }// if (resultJSONObj.has("FleetCode"))

                                // 取得此次接收的指令之車行英文名稱值。
                                if (resultJSONObj.has("FleetENGID"))
                                {
                                    _GlobalData.set_FleetENGID(resultJSONObj.getString("FleetENGID"));
                                }// if (resultJSONObj.has("FleetENGID"))

                                // 取得此次接收的指令之車行名稱值。
                                if (resultJSONObj.has("Fleet"))
                                {
                                    _GlobalData.set_Fleet(resultJSONObj.getString("Fleet"));
                                }// if (resultJSONObj.has("Fleet"))

                                // 取得此次接收的指令之車行電話號碼值。
                                if (resultJSONObj.has("FleetTEL"))
                                {
                                    _GlobalData.set_FleetTEL(resultJSONObj.getString("FleetTEL"));
                                }// if (resultJSONObj.has("FleetTEL"))

                                // 取得此次接收的指令之車行固定說明網頁值。
                                if (resultJSONObj.has("InstructionURL"))
                                {
                                    _GlobalData.set_InstructionURL(resultJSONObj.getString("InstructionURL"));
                                }// if (resultJSONObj.has("InstructionURL"))

                                // 取得此次接收的指令之標題值。
                                if (resultJSONObj.has("Title"))
                                {
                                    _GlobalData.set_Title(resultJSONObj.getString("Title"));
                                }// if (resultJSONObj.has("Title"))

                                // 取得此次接收的指令之車行服務專線值。
                                if (resultJSONObj.has("CSTEL"))
                                {
                                    _GlobalData.set_CSTEL(resultJSONObj.getString("CSTEL"));
                                }// if (resultJSONObj.has("CSTEL"))

                                // 取得此次接收的指令之 FTP 連線資訊值。
                                FTPData global_RESP_FTPData = new FTPData();

                                // 取得此次接收的指令之 FTP IP 值。
                                if (resultJSONObj.has("FTPIP"))
                                {
                                    // FTP details go into a new FTPData that replaces the previous
                                    // one as a whole. FTP keys missing from the reply are
                                    // therefore left at FTPData's defaults rather than kept.
                                    global_RESP_FTPData.set_FTP_IP(resultJSONObj.getString("FTPIP"));
                                }// if (resultJSONObj.has("FTPIP"))

                                // 取得此次接收的指令之 FTP Port 值。
                                if (resultJSONObj.has("FTPPort"))
                                {
                                    global_RESP_FTPData.set_FTP_Port(resultJSONObj.getString("FTPPort"));
                                }// if (resultJSONObj.has("FTPPort"))

                                // 取得此次接收的指令之 FTP User Name 值。
                                if (resultJSONObj.has("FTPUserName"))
                                {
                                    global_RESP_FTPData.set_FTP_UserName(resultJSONObj.getString("FTPUserName"));
                                }// if (resultJSONObj.has("FTPUserName"))

                                // 取得此次接收的指令之 FTP PWD 值。
                                if (resultJSONObj.has("FTPPwd"))
                                {
                                    global_RESP_FTPData.set_FTP_PWD(resultJSONObj.getString("FTPPwd"));
                                }// if (resultJSONObj.has("FTPPwd"))

                                // 填入此次接收的指令之 FTP 連線資訊值。
                                _GlobalData.set_FTPData(global_RESP_FTPData);

                                // 取得此次接收的指令之 Server IP 值。
                                if (resultJSONObj.has("SvrIPV4"))
                                {
                                    _GlobalData.set_SvrIPV4(resultJSONObj.getString("SvrIPV4"));
                                }// if (resultJSONObj.has("SvrIPV4"))

                                // 彙整資料並擋除不可顯示的值。
                                sbGCResult.append("\nFleetCode：" + _GlobalData.get_FleetCode());
                                // FTPIP, FTPUserName, FTPPwd and SvrIPV4 are logged only as
                                // whether they are present.
                                sbGCResult.append("\nFleetENGID：" + _GlobalData.get_FleetENGID());
                                sbGCResult.append("\nFleet：" + _GlobalData.get_Fleet());
                                sbGCResult.append("\nFleetTEL：" + _GlobalData.get_FleetTEL());
                                sbGCResult.append("\nInstructionURL：" + _GlobalData.get_InstructionURL());
                                sbGCResult.append("\nTitle：" + _GlobalData.get_Title());
                                sbGCResult.append("\nCSTEL：" + _GlobalData.get_CSTEL());
                                sbGCResult.append("\nFTPIP：" + (global_RESP_FTPData.get_FTP_IP().length() > 0 ? "不顯示" : ""));
                                sbGCResult.append("\nFTPUserName：" + (global_RESP_FTPData.get_FTP_UserName().length() > 0 ? "不顯示" : ""));
                                sbGCResult.append("\nFTPPwd：" + (global_RESP_FTPData.get_FTP_PWD().length() > 0 ? "不顯示" : ""));
                                sbGCResult.append("\nSvrIPV4：" + (_GlobalData.get_SvrIPV4().length() > 0 ? "不顯示" : ""));

                                // The result points to the shared GlobalData instance, the same
                                // object the constructor received, not to a copy.
                                gcResult.set_GlobalData(_GlobalData);

                                break;
                            }// case "GetSvrIP":
                            default:
                            {
                                // Any other SubCmd is reported as success carrying only the header
                                // fields.
                                break;
                            }
                        }// switch (gcResult.get_SubCmd())
                    }// if (gcResult.get_ActCmd().equalsIgnoreCase("Caller"))

                    sbGCResult.append("\n================================================================================");

                    LogMsg.LogDebug(String.valueOf(sbGCResult));

                } catch (Exception ex1)
                {
                    // Any exception in parsing, including a malformed JSON text, becomes an error
                    // callback with this fixed message. The partly filled gcResult is discarded.
                    resultErrorMsg = "GlobalClient 轉換 JSON String 為 JSONObject 失敗！";
                    LogMsg.LogProgramError(resultErrorMsg + "_" + ex1.getMessage() + "_" + ex1.getStackTrace());
                }// try

            }// if (recvCmdString.length() > 0)

            // 告知資料處裡過程已完成。
            if (resultErrorMsg.length() > 0)
            {
                GlobalClient_Error_ProcessEnd_DoCallBackFunction(resultErrorMsg);
            } else
            {
                GlobalClient_OK_ProcessEnd_DoCallBackFunction(gcResult);
            }// if (resultErrorMsg.length() > 0)

        }// public void run()
    }// public class ParsingRecvCmdStringRunnable implements Runnable

    /**
     * ListenSendMsgResultRunnable 類別：執行指令送出後，監聽是否在逾時秒數內收到『派車王GlobalGW』的回應，逾時則停止監聽並回傳錯誤結果。
     */
    public class ListenSendMsgResultRunnable implements Runnable
    {

        /**
         * Fixed at 30 seconds and separate from the connect timeout passed to StartWork.
         */
        final int _INT_Listen_RecvData_TimeOutSeccond = 30; // 指令送出、監聽指令回應之逾時秒數。
        /**
         * Cleared when the watcher finishes on its own or by terminate; it is polled once per
         * second.
         */
        volatile boolean _IsRunLoop = true; // 表示繼續監聽，Background 程式退出結束循迴 Ｌoop 使用。
        /**
         * Once set, run exits without a callback even if the timeout has already passed.
         */
        volatile boolean _IsForce_Terminate = false; // 表示被其他監聽物件，強制終止此背景工作，故不用後續處理。

        /**
         * Called only through StopAndClearListenSendMsgResult_RunnableAndThread, which runs before
         * a new send and after a failed send.
         */
        public void terminate()
        {
            _IsRunLoop = false;
            _IsForce_Terminate = true;
        }// public void terminate()

        @Override
        public void run()
        {
            // 建立 MyTimeOut 類別。
            MyTimeOut myTimeOut = new MyTimeOut(_INT_Listen_RecvData_TimeOutSeccond, String.valueOf(_GCCommand), "指令送出後，監聽傳送結果", false);

            // 開始 MyTimeOut 類別計時。
            myTimeOut.Start();

            // The timer started above is polled in the loop below, together with the shared reply
            // flag.
            _IsRunLoop = true;

            while (_IsRunLoop)
            {

                // Polling once per second means a reply or a timeout is noticed up to about one
                // second late.
                if (myTimeOut.get_IsTimeOut() || _Is_Listen_RecvData)
                {
                    // 表示已逾時或已接收到指令回應。
                    // 停止 MyTimeOut 類別計時。
                    myTimeOut.Stop();
                    // Clearing the flag as well as breaking leaves the state consistent for
                    // terminate and for the checks below.
                    _IsRunLoop = false;

                    break;
                }// if (myTimeOut.get_IsTimeOut() || _Is_Listen_RecvData)

                try
                {
                    Thread.sleep(1000); // 休眠 1 秒鐘。
                } catch (InterruptedException ex1)
                {
                    // 被中斷時繼續檢查迴圈條件。
                }// try Thread.sleep(1000);

            }// while (_IsRunLoop)

            // 檢查是否要被強制停止監聽。
            if (_IsForce_Terminate == false)
            {
                // 檢查是否逾時，指令送出後，監聽傳送結果，已無法接收傳回。
                // A timeout is reported whenever nothing has been read since the send, even if
                // the listener has already ended. Closing the socket unblocks a read already in
                // progress, so the listener exits.
                if ((_Is_Listen_RecvData == false) && (myTimeOut.get_IsTimeOut()))
                {
                    // 表示已逾時，指令送出後，監聽傳送結果，已無法接收傳回。
                    set_IsContinueListen(false);
                    // Clearing the flag alone cannot stop a read that is already blocked. Closing
                    // the socket makes that read throw, so the listener and then the worker can
                    // finish. The socket is closed before the callback runs, so a late reply can
                    // no longer be read.
                    CloseGCSocket();
                    // With the fixed 30-second limit, the message reads "指令送出已逾時 30
                    // 秒，未收到『派車王GlobalGW』的回覆指令".
                    String lastProcessEndMsg = "指令送出已逾時 " + String.valueOf(_INT_Listen_RecvData_TimeOutSeccond) + " 秒，未收到『派車王GlobalGW』的回覆指令";
                    GlobalClient_Error_ProcessEnd_DoCallBackFunction(lastProcessEndMsg);
                }// if ((_Is_Listen_RecvData == false) && (myTimeOut.get_IsTimeOut()))
            }// if (_IsForce_Terminate == false)

        }// public void run()

    }// public class ListenSendMsgResultRunnable implements Runnable

}// public class GlobalClient

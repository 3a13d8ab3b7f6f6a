/*
 * Keeps an in-memory store of message records keyed by message time and mirrors it to a folder
 * where each record is one file, named after that time, holding one JSON line.
 * Read_All_Single_MsgData_File fills the store from those files through the JSON parser and
 * Add_MsgData. Save_All_Single_MsgData_File takes an ascending sorted snapshot, trims the store to
 * 200 records while sparing pending or recently due reservation orders, and deletes each dropped
 * record's file before rewriting every remaining file. A separate parser turns a tab-separated
 * line into the same record type. Four static lock objects guard single-file writes, bulk file
 * passes, the shared map and sorting; the bulk save holds the bulk lock while each single save or
 * delete inside it takes the single-file lock.
 */
package com.lanrovo.appmsg;

import android.content.Context;
import android.util.Log;

import com.lanrovo.appjob.JobWork;
import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.apputility.PathUtility;
import com.lanrovo.myclass.Ref;
import com.lanrovo.myutility.LogMsg;
import com.lanrovo.myutility.TimeUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.StopWatch;
import org.json.JSONObject;

/**
 * All state is static: the record map, the flag that appends ".txt" to file names, and the four
 * locks. The map is raw-typed but holds message-time String keys and MsgData values in insertion
 * order, so callers that need time order sort a snapshot; the sort lock guards only sorting, never
 * the map itself.
 */
public abstract class MsgRecord {

    //是否【通訊記錄檔】的檔名需要加上「.txt」附檔名
    private static boolean _Is_MsgData_File_Need_TXT_Extension = true;

    //【單一訊息記錄】的檔案儲存、讀取與刪除，鎖定物件
    private static Object _Lock_Read_Save_Delete_Single_Obj=new Object();

    //所有【訊息記錄】儲存在「Storage」中的檔案的讀取與儲存，鎖定物件
    private static Object _Lock_Read_Save_Delete_All_File_Obj=new Object();

    //【訊息】記錄的資料結構
    private static LinkedHashMap _MsgHashMap = new LinkedHashMap();

    //【訊息】記錄的資料結構的管理鎖定物件
    private static Object _Lock_MsgHashMap_Obj = new Object();

    //把【訊息】資料結構排序的管理鎖定物件
    private static Object _Lock_Sorted_Obj = new Object();

    //儲存【單一訊息資料】成為一行【JSON字串】資料，存入「Storage」中。
    public static void Save_Single_MsgData(Context context, MsgData save_MsgData)
    {
        // The lock is taken before the folder check, so saves and deletes of single record files
        // run one at a time; it does not exclude a bulk read, which uses a different lock.
        synchronized (_Lock_Read_Save_Delete_Single_Obj)
        {
            // Ref works as an out parameter: IsAPP_Writable_MsgData_Folder fills it with the
            // folder path, and the write happens only when that call returns true.
            Ref<String> ref_App_MsgData_Folder_Path = new Ref<String>("");
            if(PathUtility.IsAPP_Writable_MsgData_Folder(ref_App_MsgData_Folder_Path))
            {
                if(save_MsgData!=null)
                {
                    try
                    {
                        // The record is non-null here, so the serializer returns at least a JSON
                        // object string; the length check only matters for its empty result on
                        // null input.
                        String strSave = Get_Single_TXT_JSON_By_MsgData(save_MsgData);
                        if(strSave.length()>0)
                        {
                            // The message time is both the file name and the map key, so the file
                            // a record is saved to depends on get_MsgTime at the moment of saving.
                            String save_FileName = save_MsgData.get_MsgTime();
                            if (_Is_MsgData_File_Need_TXT_Extension)
                            {
                                save_FileName += ".txt";
                            }
                            String MsgData_FilePath = ref_App_MsgData_Folder_Path.getValue() + "/" + save_FileName;
                            // Opened without append, so each save replaces the whole file with
                            // exactly one JSON line; the finally block closes the stream even when
                            // write or flush throws, and that IOException then reaches the catch
                            // below and is logged.
                            FileOutputStream output = new FileOutputStream(MsgData_FilePath);
                            try
                            {
                                output.write(strSave.getBytes());
                                output.flush();
                            }
                            finally
                            {
                                output.close();
                            }
                            Log.e("Save MsgData File", "Save「" + save_FileName + "」Done");
                        }
                    }
                    catch (IOException ex)
                    {
                        Log.e("Save MsgData Error",ex.getMessage());
                    }
                }
            }

            // The refresh sits outside the writable-folder and null checks, so it runs after every
            // call, including calls that wrote nothing; during Save_All_Single_MsgData_File it
            // runs once for each saved record.
            ClsUtility.Refresh_ShowHistoryActivity_MsgData();
        }
    }

    //刪除【單一訊息資料】檔案
    public static void Delete_Single_MsgData(MsgData delete_MsgData)
    {
        // Shares the single-file lock with Save_Single_MsgData, so a record's file is never
        // written and deleted by these two methods at the same moment.
        synchronized (_Lock_Read_Save_Delete_Single_Obj)
        {
            Ref<String> ref_App_MsgData_Folder_Path = new Ref<String>("");
            if(PathUtility.IsAPP_Writable_MsgData_Folder(ref_App_MsgData_Folder_Path))
            {
                if(delete_MsgData!=null)
                {
                    try
                    {
                        // The name is rebuilt exactly as Save_Single_MsgData builds it, so a
                        // record finds the file it was saved to only while its message time and
                        // the ".txt" flag are unchanged.
                        String delete_FileName = delete_MsgData.get_MsgTime();
                        if (_Is_MsgData_File_Need_TXT_Extension)
                        {
                            delete_FileName += ".txt";
                        }
                        String msgData_FilePath = ref_App_MsgData_Folder_Path.getValue() + "/" + delete_FileName;
                        File msgData_File = new File(msgData_FilePath);
                        if(msgData_File.exists())
                        {
                            // Only an existing file is deleted; a record with no file on disk
                            // makes this method a no-op apart from the lock.
                            msgData_File.delete();
                            Log.e("Delete MsgData File","Delete「"+ delete_FileName +"」Done");
                        }
                    }
                    catch (Exception ex)
                    {
                        Log.e("Delete MsgData Error", ex.getMessage());
                    }
                }
            }
        }
    }

    //讀取「MsgData」資料夾中所有的檔案，解析後加入【訊息】記錄的資料結構
    public static void Read_All_Single_MsgData_File()
    {
        // Holds the bulk lock for the whole pass, so Save_All_Single_MsgData_File cannot start
        // trimming or rewriting while the folder loads; the map itself is locked separately inside
        // each Add_MsgData call.
        synchronized (_Lock_Read_Save_Delete_All_File_Obj)
        {
            Ref<String> ref_App_MsgData_Folder_Path = new Ref<String>("");
            if(PathUtility.IsAPP_Writable_MsgData_Folder(ref_App_MsgData_Folder_Path))
            {
                try
                {
                    String msgData_FolderPath = ref_App_MsgData_Folder_Path.getValue();
                    File msgData_Folder = new File(msgData_FolderPath);
                    if(msgData_Folder.exists())
                    {
                        String strRead="";

                        // listFiles returns null when the path is not a readable directory, which
                        // the check below treats as nothing to load; a subfolder in the list fails
                        // to open as a file, is caught below, and yields no records.
                        File[] msgDataFiles = msgData_Folder.listFiles();

                        if(msgDataFiles!=null)
                        {
                            LogMsg.LogTest("開始讀取解析【新版程式】建立的「MsgData」資料夾中，所有的檔案...");
                            // Times the whole load so the duration can be logged once all files
                            // are parsed.
                            StopWatch stopWatch = new StopWatch();
                            stopWatch.reset();
                            stopWatch.start();
                            FileReader fr=null;
                            BufferedReader br=null;
                            // One builder serves every file; it is cleared per file below so text
                            // from one file never carries into the next.
                            StringBuilder sb=new StringBuilder();
                            File msgDataFile=null;
                            int i=0;
                            for(i=0;i<msgDataFiles.length;i++)
                            {
                                msgDataFile=msgDataFiles[i];
                                if(msgDataFile!=null)
                                {
                                    if(msgDataFile.exists())
                                    {
                                        // Builder, result string and reader handles are reset per
                                        // file, so a file that fails to open parses as empty
                                        // instead of reusing the previous file's content.
                                        sb.setLength(0);
                                        strRead="";
                                        fr=null;
                                        br=null;
                                        try
                                        {
                                            // Lines are rejoined with CRLF and split again on CRLF
                                            // below, so a file holding several records, one per
                                            // line, yields several records whatever line ending
                                            // the file actually used.
                                            fr = new FileReader(msgDataFile);
                                            br = new BufferedReader(fr);
                                            String line;
                                            while ((line = br.readLine()) != null)
                                            {
                                                sb.append(line);
                                                sb.append("\r\n");
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            //讀取失敗時，仍解析已讀到的內容
                                        }
                                        finally
                                        {
                                            // Closing the BufferedReader also closes the
                                            // FileReader it wraps, so the second close has no
                                            // further effect.
                                            if (br != null) {br.close();}
                                            if (fr != null) {fr.close();}
                                        }

                                        // Trimming drops the CRLF added after the last line and
                                        // any blank lines around the text; an empty file leaves
                                        // strRead as "".
                                        if(sb.length()>0)
                                        {
                                            strRead=sb.toString().trim();
                                        }

                                        //讀出字串前面有「UTF8_BOM」標頭，沒有用，去除
                                        String UTF8_BOM_Encoding = "\uFEFF";
                                        if (strRead.startsWith(UTF8_BOM_Encoding))
                                        {
                                            // replace removes every U+FEFF character in the text,
                                            // not only the leading one.
                                            strRead = strRead.replace(UTF8_BOM_Encoding, "");
                                        }

                                        // Splitting "" yields one empty element, which the length
                                        // check below skips, so an empty file adds nothing.
                                        String[] lines = strRead.split("\r\n");
                                        for (String line : lines)
                                        {
                                            String singleMsgInfo = line.trim();
                                            if (singleMsgInfo.length() > 0)
                                            {
                                                MsgData msgData = null;

                                                // Only lines starting with "{" are parsed, as JSON;
                                                // any other non-empty line, including a
                                                // tab-separated one, is ignored here and never
                                                // passed to Get_MsgData_By_Single_TXT_Old_Format.
                                                if (singleMsgInfo.startsWith("{"))
                                                {
                                                    msgData = Get_MsgData_By_Single_TXT_JSON(singleMsgInfo);
                                                }

                                                if(msgData!=null)
                                                {
                                                    // Add_MsgData drops records with an empty message
                                                    // time and keeps the first record seen for each
                                                    // time, so when two files carry the same time, the
                                                    // one listed first wins; listFiles gives no order
                                                    // guarantee.
                                                    Add_MsgData(msgData);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            stopWatch.stop();
                            LogMsg.LogTest("==================================================");
                            LogMsg.LogTest("讀取解析【新版程式】建立的「MsgData」資料夾中，所有的檔案共耗費時間：" + stopWatch.toString());
                            LogMsg.LogTest("==================================================");
                        }
                    }

                    Log.e("Read All MsgData","Done");
                }
                catch (Exception ex)
                {
                    Log.e("Read All MsgData Error",ex.getMessage());
                }
            }
        }
    }

    //把所有【單一訊息資料】，批次存入「Storage」檔案中。
    public static boolean Save_All_Single_MsgData_File()
    {
        // Holds the bulk lock so a folder load cannot interleave with trimming and rewriting; each
        // Delete_Single_MsgData and Save_Single_MsgData call inside then takes the single-file
        // lock, giving a fixed order of bulk lock before single-file lock.
        synchronized (_Lock_Read_Save_Delete_All_File_Obj)
        {
            boolean isSave_All_Single_MsgData=false;

            //把「表單」依據「訊息時間」排序好，從小到大
            LinkedHashMap<String, MsgData> sorted_MsgHashMap_ASC=Get_MsgHashMap_Sorted(false);
            // A null map means the store was empty; then nothing is trimmed or written and false
            // is returned.
            if(sorted_MsgHashMap_ASC!=null)
            {
                if(sorted_MsgHashMap_ASC.size()>0)
                {
                    // Now is captured once, so every reservation in this pass is judged against
                    // the same instant.
                    Calendar nowCalendar=Calendar.getInstance();

                    //只有保留少於等於200的訊息內容，把高出的時間，依照從舊到新，前方的訊息先進行刪除。
                    while (sorted_MsgHashMap_ASC.size() > 200)
                    {
                        //表單主鍵值
                        String msgKey_First="";
                        // Each pass of the outer loop removes at most one record: the scan below
                        // walks the ascending snapshot and picks the first, so the oldest, record
                        // that is not protected. Example: with 203 records where the oldest is a
                        // reservation due tomorrow and the next is a plain message, the plain
                        // message goes first, and passes repeat until 200 remain or nothing is
                        // removable.
                        MsgData msgData_First = null;

                        String msgTime="";
                        boolean isUnWork_ReservationOrder = false;
                        Calendar calendarReservationTime=null;
                        TimeUtility.MyTimeDuring myTimeDuring=null;

                        MsgData msgData_Loop=null;

                        for (Map.Entry<String, MsgData> entry : sorted_MsgHashMap_ASC.entrySet())
                        {
                            msgData_Loop = entry.getValue();
                            // A null value is skipped, so it is never chosen for removal.
                            if (msgData_Loop == null) {continue;}

                            msgTime = msgData_Loop.get_MsgTime();

                            isUnWork_ReservationOrder = false;

                            // Protection applies only to a reservation order with a parsed
                            // reservation time; one at or after now is always protected, and a
                            // reservation without a calendar falls through and can be removed.
                            if (msgData_Loop.get_IsReservationOrder())
                            {
                                calendarReservationTime = msgData_Loop.get_ReservationTime_Calendar();
                                if (calendarReservationTime != null)
                                {
                                    //預約時間大於等於現在時間=>還沒接單
                                    if (calendarReservationTime.compareTo(nowCalendar) >= 0)
                                    {
                                        isUnWork_ReservationOrder = true;
                                    }
                                    else
                                    {
                                        // For a reservation already past, status "GTF", ignoring
                                        // case, removes protection at once; any other status keeps
                                        // it protected while TotalHours from reservation to now is
                                        // at most 24. Example: another status 30 hours past is
                                        // removable, 10 hours past is kept. get_Msg_Status must be
                                        // non-null here.
                                        if (!msgData_Loop.get_Msg_Status().equalsIgnoreCase("GTF"))
                                        {
                                            myTimeDuring = TimeUtility.Get2TimeDuring(calendarReservationTime, nowCalendar);
                                            //如果距離當下時間還沒到24小時，不移除。
                                            if (myTimeDuring.TotalHours <= 24)
                                            {
                                                isUnWork_ReservationOrder = true;
                                            }
                                        }
                                    }
                                }
                            }

                            if(!isUnWork_ReservationOrder)
                            {
                                // The message time is the removal key because Add_MsgData keyed
                                // the shared map by the same value.
                                msgKey_First=msgTime;
                                msgData_First = msgData_Loop;
                                break;
                            }
                        }//循環結束

                        // An empty key means every remaining record was protected or null, so
                        // trimming stops even though more than 200 records may remain.
                        if(msgKey_First.length() > 0)
                        {
                            // Removed in three places in this order: the local snapshot, which
                            // drives the while condition, then the shared map, then the file on
                            // disk.
                            sorted_MsgHashMap_ASC.remove(msgKey_First);
                            Remove_MsgData(msgKey_First);

                            if (msgData_First != null)
                            {
                                Delete_Single_MsgData(msgData_First);
                            }
                        }//if (msgKey_First.length() > 0)
                        else
                        {
                            //沒有可以移除的訊息
                            break;
                        }

                    }//while (sorted_MsgHashMap_ASC.size() > 200)

                    // Every remaining record is rewritten in ascending time order, not only
                    // changed ones; each call overwrites that record's file with a fresh JSON
                    // line.
                    try
                    {
                        for (Map.Entry<String, MsgData> entry : sorted_MsgHashMap_ASC.entrySet())
                        {
                            MsgData msgData_Loop = entry.getValue();
                            if (msgData_Loop != null)
                            {
                                // Each call takes the single-file lock and triggers the history
                                // refresh, so the refresh runs once per record written here.
                                Save_Single_MsgData(null, msgData_Loop);
                            }
                        }
                        // Set once the loop finishes; Save_Single_MsgData catches its own
                        // IOExceptions, so a single failed write does not make the result false.
                        isSave_All_Single_MsgData=true;

                        Log.e("Save All MsgData","Done");
                    }
                    catch (Exception ex)
                    {
                        Log.e("Save All MsgData Error",ex.getMessage());
                    }
                }
            }

            // True only when the store was non-empty and the rewrite loop ran to its end.
            return isSave_All_Single_MsgData;
        }
    }

    //把「通訊記錄」一行舊格式字串內容，解析成【訊息資料結構】
    public static MsgData Get_MsgData_By_Single_TXT_Old_Format(String singleMsgInfo)
    {
        //回傳的【訊息資料】結構
        MsgData msgData = null;

        //先以Tab拆解訊息內容
        String[] single_MsgData_Array = singleMsgInfo.split("\t", -1);

        // The split limit -1 keeps trailing empty fields, so positional indexes stay aligned when
        // trailing columns are blank; singleMsgInfo must be non-null. Field 0 is the time, field 1
        // the status, and the rest depend on whether the status is "MSG".
        if(single_MsgData_Array!=null)
        {
            if(single_MsgData_Array.length>0)
            {
                //訊息時間舊格式字串
                String msgTime_TXT_Old_Format=single_MsgData_Array[0];

                //訊息時間，毫秒一定是3個字元
                String msgTime = "";

                // Stays null if the time cannot be converted; msgTime then stays "", and
                // Add_MsgData will reject the record for its empty key.
                Calendar calendarMsgTime = null;

                try
                {
                    // The time layout is chosen by length: 17 or more characters use the full-date
                    // pattern, anything shorter uses the month-day-time pattern that carries no
                    // year.
                    if (msgTime_TXT_Old_Format.length() >= 17)
                    {
                        //年份不是以「20」開頭時，補上「20」
                        if(!msgTime_TXT_Old_Format.startsWith("20"))
                        {
                            // The prefixed text is reassigned to msgTime_TXT_Old_Format, so the
                            // raw time stored on the record below also carries the added "20".
                            msgTime_TXT_Old_Format = "20" + msgTime_TXT_Old_Format;
                        }
                        calendarMsgTime = TimeUtility.Get_Calendar_By_TimeString(msgTime_TXT_Old_Format, TimeUtility.SDFType.yyyyMMddHHmmss_Sign);

                    }
                    else
                    {
                        // With no year in the text, a parsed time at or after now is moved back
                        // one year, so the month-day-time is placed in the past rather than the
                        // future.
                        calendarMsgTime = TimeUtility.Get_Calendar_By_TimeString(msgTime_TXT_Old_Format, TimeUtility.SDFType.MMddHHmm_Sign);
                        if (calendarMsgTime.compareTo(Calendar.getInstance()) >= 0)
                        {
                            calendarMsgTime.add(Calendar.YEAR, -1);
                        }
                    }

                    if(calendarMsgTime!=null)
                    {
                        // Re-rendered in the same yyyyMMddHHmmssSSS form the JSON parser reads for
                        // MTime, so records from both formats share one key and file-name format.
                        msgTime = TimeUtility.GetShowTimeString(calendarMsgTime, TimeUtility.SDFType.yyyyMMddHHmmssSSS);
                    }
                }
                catch (Exception ex)
                {
                    // A failed conversion, including a null calendar reaching compareTo above, is
                    // logged and parsing continues, so a record is still built, with an empty
                    // msgTime.
                    LogMsg.LogException(ex, "轉換【訊息紀錄時間】「" + msgTime_TXT_Old_Format + "」發生例外錯誤！");
                }

                //訊息狀態
                String msg_Status="";
                if(single_MsgData_Array.length>1)
                {
                    msg_Status=single_MsgData_Array[1];
                }

                //接單ID
                String strDispatchID="";
                //是否為預約訂單
                boolean isReservationOrder=false;
                //系統派車時間
                Calendar calendarDispatchTime = null;

                //車隊
                String fleet = "";
                //接單組別
                String callNo = "";
                //車號
                String carNo = "";
                //車色
                String carColor = "";

                //預約日期
                String reservationTime = "";
                Calendar calendarReservationTime = null;

                //中心訊息
                String receiveCenterMsg = "";

                //訊息子狀態
                String msg_Sub_Status="";
                //是否為【UDR訊息機制】訊息
                boolean isUDR_ResultMsg=false;
                //【UDR訊息機制】要提前的分鐘數
                String udr_ResultMins = "";

                //取消單原因
                String jobCancelReason = "";

                // Two layouts follow the status. For "MSG": field 2 center message, 3 sub-status,
                // and only for sub-status "UDR", field 4 dispatch ID, 5 the comma group of fleet,
                // call number, car number and car color, 6 reservation time, 7 UDR minutes. For
                // any other status: field 2 dispatch ID, 3 the comma group, 4 reservation time, 5
                // cancel reason.
                if (msg_Status.equals("MSG"))
                {
                    if(single_MsgData_Array.length>2)
                    {
                        receiveCenterMsg=single_MsgData_Array[2];
                    }

                    //訊息子狀態
                    if(single_MsgData_Array.length>3)
                    {
                        msg_Sub_Status = single_MsgData_Array[3];
                    }
                    // Exact, case-sensitive match; an "MSG" line with any other sub-status keeps
                    // an empty dispatch ID, no dispatch time and is never marked a reservation.
                    if(msg_Sub_Status.equals("UDR"))
                    {
                        isUDR_ResultMsg=true;
                    }

                    if (isUDR_ResultMsg)
                    {
                        //【UDR訊息】連同「接單ID」
                        if (single_MsgData_Array.length > 4)
                        {
                            strDispatchID = single_MsgData_Array[4];
                        }

                        // The reservation flag and dispatch time come only from the dispatch ID
                        // through JobWork, even when field 4 is missing and the ID is empty.
                        isReservationOrder = JobWork.IsReservationOrder_By_DispatchID(strDispatchID);
                        calendarDispatchTime = JobWork.GetDispatchTime_Calendar_By_DispatchID(strDispatchID);

                        //【UDR訊息】連同「車隊，組別，車號，車色」
                        if (single_MsgData_Array.length > 5)
                        {
                            // Split with limit -1 so an empty part still holds its slot; fewer
                            // than four parts leave the rest as "". Example: "A,12,,RED" gives
                            // fleet "A", call number "12", an empty car number and color "RED".
                            String[] driver_Info_Array = single_MsgData_Array[5].split(",", -1);

                            if (driver_Info_Array != null)
                            {
                                if (driver_Info_Array.length > 0)
                                {
                                    fleet = driver_Info_Array[0];
                                }
                                if (driver_Info_Array.length > 1)
                                {
                                    callNo = driver_Info_Array[1];
                                }
                                if (driver_Info_Array.length > 2)
                                {
                                    carNo = driver_Info_Array[2];
                                }
                                if (driver_Info_Array.length > 3)
                                {
                                    carColor = driver_Info_Array[3];
                                }
                            }
                        }//「車隊，組別，車號，車色」

                        //預約日期
                        if (single_MsgData_Array.length > 6)
                        {
                            reservationTime = single_MsgData_Array[6];
                            // A reservation time shorter than 12 characters is kept as text with
                            // no calendar; 12 or more is parsed as yyyyMMddHHmm. Unlike the JSON
                            // parser, this does not require the dispatch ID to mark a reservation.
                            if (reservationTime.length() >= 12)
                            {
                                calendarReservationTime = TimeUtility.Get_Calendar_By_TimeString(reservationTime, TimeUtility.SDFType.yyyyMMddHHmm);
                            }
                        }

                        //【UDR訊息機制】要提前的分鐘數
                        if (single_MsgData_Array.length > 7)
                        {
                            udr_ResultMins = single_MsgData_Array[7];
                        }
                    }//if (isUDR_ResultMsg)

                }//if (msg_Status.equals("MSG"))
                else
                {
                    //【非UDR訊息】連同「接單ID」
                    if (single_MsgData_Array.length > 2)
                    {
                        strDispatchID = single_MsgData_Array[2];
                    }
                    // Runs even when the line has no dispatch field, in which case JobWork
                    // receives the empty ID.
                    isReservationOrder = JobWork.IsReservationOrder_By_DispatchID(strDispatchID);
                    calendarDispatchTime = JobWork.GetDispatchTime_Calendar_By_DispatchID(strDispatchID);

                    //車隊，組別，車號，車色
                    if(single_MsgData_Array.length>3)
                    {
                        String[] driver_Info_Array = single_MsgData_Array[3].split(",", -1);

                        if (driver_Info_Array != null)
                        {
                            if (driver_Info_Array.length > 0)
                            {
                                fleet = driver_Info_Array[0];
                            }
                            if (driver_Info_Array.length > 1)
                            {
                                callNo = driver_Info_Array[1];
                            }
                            if (driver_Info_Array.length > 2)
                            {
                                carNo = driver_Info_Array[2];
                            }
                            if (driver_Info_Array.length > 3)
                            {
                                carColor = driver_Info_Array[3];
                            }
                        }
                    }//「車隊，組別，車號，車色」

                    //預約日期
                    if(single_MsgData_Array.length>4)
                    {
                        reservationTime =single_MsgData_Array[4];
                        if(reservationTime.length()>=12)
                        {
                            calendarReservationTime= TimeUtility.Get_Calendar_By_TimeString(reservationTime, TimeUtility.SDFType.yyyyMMddHHmm);
                        }
                    }

                    //取消單原因
                    if(single_MsgData_Array.length>5)
                    {
                        // A cancel reason exists only in this layout; "MSG" lines always leave it
                        // empty.
                        jobCancelReason=single_MsgData_Array[5];
                    }
                }//else

                //把【表單結構的訊息資料】實體化
                msgData = new MsgData();
                // Every field is set, with "" or null for anything absent, so a record built from
                // a short line is still complete; the raw time text is kept alongside the
                // normalized time.
                msgData.set_MsgTime_TXT_Old_Format(msgTime_TXT_Old_Format);
                msgData.set_MsgTime(msgTime);
                msgData.set_MsgTime_Calendar(calendarMsgTime);

                msgData.set_Msg_Status(msg_Status);
                msgData.set_Msg_Sub_Status(msg_Sub_Status);
                msgData.set_IsUDR_ResultMsg(isUDR_ResultMsg);
                msgData.set_UDR_ResultMins(udr_ResultMins);

                msgData.set_ReceiveCenterMsg(receiveCenterMsg);

                msgData.set_JobCancelReason(jobCancelReason);

                msgData.set_DispatchID(strDispatchID);
                msgData.set_DispatchTime_Calendar(calendarDispatchTime);
                msgData.set_IsReservationOrder(isReservationOrder);
                msgData.set_ReservationTime(reservationTime);
                msgData.set_ReservationTime_Calendar(calendarReservationTime);

                msgData.set_Fleet(fleet);
                msgData.set_CallNo(callNo);
                msgData.set_CarNo(carNo);
                msgData.set_CarColor(carColor);

            }//if (single_MsgData_Array.length > 0)
        }//if (single_MsgData_Array != null)

        return msgData;
    }

    //把一行【JSON字串】資料解析成【單一訊息資料】
    public static MsgData Get_MsgData_By_Single_TXT_JSON(String singleMsgInfo_JSON_String)
    {
        //回傳的【訊息資料】結構
        MsgData msgData = null;

        // Empty input returns null without parsing; the argument must be non-null because length()
        // is called on it.
        if(singleMsgInfo_JSON_String.length()>0)
        {
            try
            {
                // Text that is not a JSON object makes this constructor throw, which the outer
                // catch logs, and the method returns null instead of a partial record.
                JSONObject jsonObject_MsgData = new JSONObject(singleMsgInfo_JSON_String);

                //訊息紀錄時間
                String msgTime="";
                //訊息時間，毫秒一定是3個字元
                Calendar calendar_MsgTime = null;
                // Each key is optional and read in its own try, so a missing key or a read that
                // throws leaves that one field at its default without affecting the others.
                if (jsonObject_MsgData.has("MTime"))
                {
                    try
                    {
                        msgTime = jsonObject_MsgData.getString("MTime");
                        // An empty MTime leaves the calendar null; the record is still built, but
                        // Add_MsgData will reject it for its empty key.
                        if (msgTime.length() > 0)
                        {
                            //yyyyMMddHHmmssSSS
                            calendar_MsgTime = TimeUtility.Get_Calendar_By_TimeString(msgTime, TimeUtility.SDFType.yyyyMMddHHmmssSSS);
                        }
                    }
                    catch (Exception ex) {}
                }

                String msg_Status="";
                if (jsonObject_MsgData.has("MStatus"))
                {
                    try
                    {
                        msg_Status = jsonObject_MsgData.getString("MStatus");
                    }
                    catch (Exception ex) {}
                }

                String msg_Sub_Status = "";
                if (jsonObject_MsgData.has("MSStatus"))
                {
                    try
                    {
                        msg_Sub_Status = jsonObject_MsgData.getString("MSStatus");
                    }
                    catch (Exception ex) {}
                }

                boolean isUDR_ResultMsg = false;
                if (jsonObject_MsgData.has("IsUDRMsg"))
                {
                    try
                    {
                        isUDR_ResultMsg = jsonObject_MsgData.getBoolean("IsUDRMsg");
                    }
                    catch (Exception ex) {}
                }

                String udr_ResultMins = "";
                if (jsonObject_MsgData.has("UDRMins"))
                {
                    try
                    {
                        udr_ResultMins = jsonObject_MsgData.getString("UDRMins");
                    }
                    catch (Exception ex) {}
                }

                String receiveCenterMsg = "";
                if (jsonObject_MsgData.has("CMsg"))
                {
                    try
                    {
                        receiveCenterMsg = jsonObject_MsgData.getString("CMsg");
                    }
                    catch (Exception ex) {}
                }

                String jobCancelReason = "";
                if (jsonObject_MsgData.has("CReason"))
                {
                    try
                    {
                        jobCancelReason = jsonObject_MsgData.getString("CReason");
                    }
                    catch (Exception ex) {}
                }

                String finalDispatchID = "";
                boolean isReservationOrder_By_Parsing_DispatchID = false;
                Calendar calendarDispatchTime_By_Parsing_DispatchID = null;

                // The reservation flag and dispatch time are not stored in JSON; they are rebuilt
                // from the dispatch ID on every load, so without "DID", or if reading it throws,
                // they stay false and null.
                if (jsonObject_MsgData.has("DID"))
                {
                    try
                    {
                        finalDispatchID = jsonObject_MsgData.getString("DID");
                        isReservationOrder_By_Parsing_DispatchID = JobWork.IsReservationOrder_By_DispatchID(finalDispatchID);
                        calendarDispatchTime_By_Parsing_DispatchID = JobWork.GetDispatchTime_Calendar_By_DispatchID(finalDispatchID);
                    }
                    catch (Exception ex) {}
                }

                String reservationTime = "";
                Calendar calendarReservationTime = null;

                if (jsonObject_MsgData.has("RTime"))
                {
                    try
                    {
                        reservationTime = jsonObject_MsgData.getString("RTime");
                    }
                    catch (Exception ex) {}

                    //在接單ID確定是預約單的情況之下，日期才有效
                    if (isReservationOrder_By_Parsing_DispatchID)
                    {
                        // The reservation text is kept whenever it can be read, but it becomes a
                        // calendar only when the dispatch ID marks a reservation and the text has
                        // at least 12 characters; otherwise the calendar stays null and
                        // Save_All_Single_MsgData_File gives the record no reservation protection.
                        try
                        {
                            if(reservationTime.length()>=12)
                            {
                                calendarReservationTime= TimeUtility.Get_Calendar_By_TimeString(reservationTime, TimeUtility.SDFType.yyyyMMddHHmm);
                            }
                        }
                        catch (Exception ex) {}
                    }
                }

                String fleet = "";
                if (jsonObject_MsgData.has("Fleet"))
                {
                    try
                    {
                        fleet = jsonObject_MsgData.getString("Fleet");
                    }
                    catch (Exception ex) {}
                }

                String callNo = "";
                if (jsonObject_MsgData.has("CallNo"))
                {
                    try
                    {
                        callNo = jsonObject_MsgData.getString("CallNo");
                    }
                    catch (Exception ex) {}
                }

                String carNo = "";
                if (jsonObject_MsgData.has("CarNo"))
                {
                    try
                    {
                        carNo = jsonObject_MsgData.getString("CarNo");
                    }
                    catch (Exception ex) {}
                }

                String carColor = "";
                if (jsonObject_MsgData.has("CarColor"))
                {
                    try
                    {
                        carColor = jsonObject_MsgData.getString("CarColor");
                    }
                    catch (Exception ex) {}
                }

                //把【表單結構的訊息資料】實體化
                msgData = new MsgData();
                //字串JSON格式，訊息的「MsgTime_TXT_Old_Format」填空字串
                msgData.set_MsgTime_TXT_Old_Format("");
                // The key comes verbatim from MTime rather than being re-rendered from the parsed
                // calendar, so it matches the file name the record was saved under.
                msgData.set_MsgTime(msgTime);
                msgData.set_MsgTime_Calendar(calendar_MsgTime);

                msgData.set_Msg_Status(msg_Status);
                msgData.set_Msg_Sub_Status(msg_Sub_Status);
                msgData.set_IsUDR_ResultMsg(isUDR_ResultMsg);
                msgData.set_UDR_ResultMins(udr_ResultMins);

                msgData.set_ReceiveCenterMsg(receiveCenterMsg);

                msgData.set_JobCancelReason(jobCancelReason);

                //如果JSON中沒有接單ID，是否為預約單就會是false
                msgData.set_DispatchID(finalDispatchID);
                msgData.set_DispatchTime_Calendar(calendarDispatchTime_By_Parsing_DispatchID);
                msgData.set_IsReservationOrder(isReservationOrder_By_Parsing_DispatchID);

                msgData.set_ReservationTime(reservationTime);
                msgData.set_ReservationTime_Calendar(calendarReservationTime);

                msgData.set_Fleet(fleet);
                msgData.set_CallNo(callNo);
                msgData.set_CarNo(carNo);
                msgData.set_CarColor(carColor);
            }
            catch (Exception ex)
            {
                // Malformed JSON ends here, and the method returns null.
                LogMsg.LogException(ex, "轉換【訊息紀錄】JSON 字串，發生例外錯誤！");
            }

        }//if(singleMsgInfo_JSON_String.length()>0)

        return msgData;
    }

    //建立JSONObject格式的字串，儲存在「Storage」中。
    public static String Get_Single_TXT_JSON_By_MsgData(MsgData msgData)
    {
        // Null input returns "", which Save_Single_MsgData treats as nothing to write.
        String singleMsgInfo_JSON_String = "";

        if (msgData != null)
        {
            JSONObject jsonObject_MsgData = new JSONObject();

            try
            {
                // Writes the thirteen keys the JSON parser reads. The two calendars, the
                // reservation flag and the dispatch time are left out and rebuilt from MTime,
                // RTime and DID on load; the raw tab-format time is not written, so it reads back
                // as "".
                jsonObject_MsgData.put("MTime", msgData.get_MsgTime());
                jsonObject_MsgData.put("MStatus", msgData.get_Msg_Status());
                jsonObject_MsgData.put("MSStatus", msgData.get_Msg_Sub_Status());
                jsonObject_MsgData.put("IsUDRMsg", msgData.get_IsUDR_ResultMsg());
                jsonObject_MsgData.put("UDRMins", msgData.get_UDR_ResultMins());
                jsonObject_MsgData.put("CMsg", msgData.get_ReceiveCenterMsg());
                jsonObject_MsgData.put("CReason", msgData.get_JobCancelReason());
                jsonObject_MsgData.put("DID", msgData.get_DispatchID());
                jsonObject_MsgData.put("Fleet", msgData.get_Fleet());
                jsonObject_MsgData.put("CallNo", msgData.get_CallNo());
                jsonObject_MsgData.put("CarNo", msgData.get_CarNo());
                jsonObject_MsgData.put("CarColor", msgData.get_CarColor());
                jsonObject_MsgData.put("RTime", msgData.get_ReservationTime());
            }
            catch(Exception ex) {}

            // Keys added before any failing put are still serialized, so a non-null record always
            // yields a JSON object string.
            singleMsgInfo_JSON_String = jsonObject_MsgData.toString();
        }

        return singleMsgInfo_JSON_String;
    }

    /**
     * Returns the size under the map lock, or 0 when the map is null.
     */
    public static int Get_MsgHashMap_Size()
    {
        synchronized (_Lock_MsgHashMap_Obj)
        {
            if(_MsgHashMap!=null)
            {
                return _MsgHashMap.size();
            }
            else
            {
                return 0;
            }
        }
    }

    //複製一個新的【訊息】記錄的資料結構
    private static LinkedHashMap Get_MsgHashMap()
    {
        // Returns a new LinkedHashMap with the same entries in the same order, or null when the
        // store is empty, so callers must handle null; the MsgData objects are shared with the
        // store, not copied.
        synchronized (_Lock_MsgHashMap_Obj)
        {
            LinkedHashMap linkedHashMap = null;

            if (_MsgHashMap != null)
            {
                if (_MsgHashMap.size() > 0)
                {
                    linkedHashMap = new LinkedHashMap(_MsgHashMap);
                }
            }

            return linkedHashMap;
        }
    }

    //回傳有排序的【訊息】記錄的資料結構
    public static LinkedHashMap Get_MsgHashMap_Sorted(boolean isDESC)
    {
        // A null list from an empty store makes this return null too; otherwise the sorted order
        // is fixed into a new LinkedHashMap, so iterating it follows that order.
        List<Map.Entry<String, MsgData>> entries = Get_MsgHashMap_List_Sorted(isDESC);

        LinkedHashMap sorted_MsgHashMap = null;

        if(entries!=null)
        {
            sorted_MsgHashMap = new LinkedHashMap();
            for (Map.Entry<String, MsgData> entry : entries)
            {
                sorted_MsgHashMap.put(entry.getKey(), entry.getValue());
            }
        }

        return sorted_MsgHashMap;
    }

    //回傳有排序的【訊息】記錄的資料結構
    public static List Get_MsgHashMap_List_Sorted(boolean isDESC)
    {
        // Sorting works on a snapshot whose map lock is released before sorting, so Add_MsgData
        // and Remove_MsgData may change the store during a sort without affecting the returned
        // list.
        synchronized (_Lock_Sorted_Obj)
        {
            List<Map.Entry<String, MsgData>> entries = null;

            LinkedHashMap<String, MsgData> MsgHashMap = Get_MsgHashMap();

            if (MsgHashMap != null)
            {
                if (MsgHashMap.size() > 0)
                {
                    //把「表單」變成「明細」
                    entries = new ArrayList<Map.Entry<String, MsgData>>(MsgHashMap.entrySet());

                    //依照訊息時間、系統派車時間、組別排序，isDESC決定由大到小或由小到大
                    Collections.sort(entries, new Comparator<Map.Entry<String, MsgData>>()
                    {
                        // Compares three keys in turn, each reversed when isDESC is true: message
                        // time, then dispatch time, then call number. A pair with a null record
                        // compares equal, and a null message-time calendar on either side leaves
                        // the first key equal so the next decides. Example, ascending: equal
                        // message and dispatch times with call numbers "07" and "12" put "07"
                        // first.
                        public int compare(Map.Entry<String, MsgData> entryA, Map.Entry<String, MsgData> entryB)
                        {
                            int result1 = 0;
                            int result2 = 0;
                            int result3 = 0;

                            MsgData msgData_A = entryA.getValue();
                            MsgData msgData_B = entryB.getValue();

                            if(msgData_A!=null&&msgData_B!=null)
                            {
                                Calendar msgTime_Calendar_A = msgData_A.get_MsgTime_Calendar();
                                Calendar msgTime_Calendar_B = msgData_B.get_MsgTime_Calendar();

                                if(msgTime_Calendar_A!=null&&msgTime_Calendar_B!=null)
                                {
                                    if (isDESC)
                                    {
                                        result1 = msgTime_Calendar_B.compareTo(msgTime_Calendar_A);
                                    }
                                    else
                                    {
                                        result1 = msgTime_Calendar_A.compareTo(msgTime_Calendar_B);
                                    }
                                }

                                if (result1 != 0)
                                {
                                    return result1;
                                }

                                //系統派車時間
                                Calendar dispatchTime_Calendar_A = msgData_A.get_DispatchTime_Calendar();
                                Calendar dispatchTime_Calendar_B = msgData_B.get_DispatchTime_Calendar();

                                // When either dispatch calendar is null, the dispatch IDs are
                                // passed to JobWork.GetDispatchTime and the returned strings are
                                // compared as text instead; both returned strings must be
                                // non-null.
                                if (dispatchTime_Calendar_A != null && dispatchTime_Calendar_B != null)
                                {
                                    if (isDESC)
                                    {
                                        result2 = dispatchTime_Calendar_B.compareTo(dispatchTime_Calendar_A);
                                    }
                                    else
                                    {
                                        result2 = dispatchTime_Calendar_A.compareTo(dispatchTime_Calendar_B);
                                    }
                                }
                                else
                                {
                                    String dispatchID_A = msgData_A.get_DispatchID();
                                    String dispatchID_B = msgData_B.get_DispatchID();

                                    String dispatchTime_A = JobWork.GetDispatchTime(dispatchID_A);
                                    String dispatchTime_B = JobWork.GetDispatchTime(dispatchID_B);

                                    if (isDESC)
                                    {
                                        result2 = dispatchTime_B.compareTo(dispatchTime_A);
                                    }
                                    else
                                    {
                                        result2 = dispatchTime_A.compareTo(dispatchTime_B);
                                    }
                                }

                                if (result2 != 0)
                                {
                                    return result2;
                                }

                                //組別
                                String callNo_A = msgData_A.get_CallNo();
                                String callNo_B = msgData_B.get_CallNo();

                                // Call numbers are compared as text, so ascending order puts "10"
                                // before "9"; both values must be non-null.
                                if (isDESC)
                                {
                                    result3 = callNo_B.compareTo(callNo_A);
                                }
                                else
                                {
                                    result3 = callNo_A.compareTo(callNo_B);
                                }

                                if (result3 != 0)
                                {
                                    return result3;
                                }
                            }

                            return 0;
                        }
                    });
                }
            }

            return entries;
        }
    }

    //將【單一訊息資料】記錄，加入到【訊息】記錄的資料結構
    public static void Add_MsgData(MsgData msgData)
    {
        // Uses the same lock as every other access to the shared map.
        synchronized (_Lock_MsgHashMap_Obj)
        {
            if (msgData != null)
            {
                //設定表單主鍵為訊息時間
                String msgTime = msgData.get_MsgTime();
                // The key is the message time, so get_MsgTime must not return null; an empty time
                // means the record is not stored at all.
                String msgKey = msgTime;

                // An existing key is never overwritten, so adding a record with a time already
                // present keeps the earlier object; replacing one requires calling Remove_MsgData
                // first.
                if (msgKey.length() > 0)
                {
                    //尚未有重複鍵
                    if (!_MsgHashMap.containsKey(msgKey))
                    {
                        //儲存【訊息資料】
                        _MsgHashMap.put(msgKey, msgData);
                    }
                }
            }
        }
    }

    //依據【單一訊息資料】記錄主鍵，把【訊息】記錄的資料結構中的資料，做移除
    public static void Remove_MsgData(String msgKey)
    {
        synchronized (_Lock_MsgHashMap_Obj)
        {
            // msgKey must be non-null; an empty or unknown key changes nothing.
            if (msgKey.length() > 0)
            {
                if (_MsgHashMap.containsKey(msgKey))
                {
                    _MsgHashMap.remove(msgKey);
                }
            }
        }
    }

}

package com.lanrovo.apputility;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import com.lanrovo.appjob.JobData;
import com.lanrovo.appjob.JobRecord;
import com.lanrovo.appjob.JobWork;
import com.lanrovo.appmain.ShowHistoryActivity;
import com.lanrovo.appmsg.MsgData;
import com.lanrovo.appmsg.MsgRecord;
import com.lanrovo.myclass.Ref;
import com.lanrovo.myutility.LogMsg;
import com.lanrovo.myutility.TimeUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.time.StopWatch;

/**
 * Static-only holder for the switches and routines that read and write the whole-list text files
 * "JobData.txt" and "MsgData.txt". It is abstract, so it cannot be instantiated directly.
 */
public abstract class Config {
    // 讀取、儲存工作單資料的開關。
    public static boolean IsSaveReadJobls;
    // 讀取、儲存訊息單資料的開關。
    public static boolean IsSaveReadMessagels;

    //////
    // 是否須要儲存「紀錄檔」。
    private static boolean _Is_Need_Save_Old_JobData_TXT_File = false;
    /**
     * Moves jobs out of the single "JobData.txt" file into per-job storage. Returns true only when
     * the switch is on, the main folder is writable, the file exists and JobRecord ends up holding
     * at least one job.
     */
    public static boolean Read_Old_JobData_TXT_File()
    {
        boolean isReadData = false;

        // 判斷是否要讀取「舊版」之已儲存的工作單資料...
        if (IsSaveReadJobls)
        {
            // 取得應用程式主資料夾路徑...
            String app_Main_Folder_Path = "";
            Ref<String> ref_App_Main_Folder_Path = new Ref<String>(app_Main_Folder_Path);
            // The folder path comes back through the Ref. Its value is used only when this check
            // returns true.
            if (PathUtility.IsAPP_Writable_Main_Folder(ref_App_Main_Folder_Path))
            {
                File jobData_TXT_File = null;

                try
                {
                    // 組合出「JobData.txt」檔案的實體路徑...
                    String jobData_TXT_FilePath = ref_App_Main_Folder_Path.getValue() + "/JobData.txt";
                    // 開啟檔案操作物件...
                    jobData_TXT_File = new File(jobData_TXT_FilePath);
                    // With no file present, nothing is parsed and the method returns false.
                    if (jobData_TXT_File.exists())
                    {
                        // 存放從檔案讀取出來的字串資料...
                        String strRead = "";
                        // 暫存從檔案讀取出來的字串資料...
                        StringBuilder sb = new StringBuilder();

                        // 檔案操作物件...
                        FileReader fr = null;
                        BufferedReader br = null;
                        // Any exception while opening or reading is swallowed here. Lines read
                        // before the failure are still parsed below.
                        try
                        {
                            // 開啟檔案操作物件，這裡使用FileReader來處理...
                            fr = new FileReader(jobData_TXT_File);
                            // 使用BufferedReader逐行讀取...
                            br = new BufferedReader(fr);

                            String line = null;
                            // readLine strips "\n", "\r" or "\r\n", and each line is rejoined with
                            // "\r\n". The later split therefore sees one separator whatever line
                            // endings the file used.
                            while ((line = br.readLine()) != null)
                            {
                                // 將讀取出來的字串資料做組合...
                                sb.append(line).append("\r\n");
                            }

                        } // try

                        catch (Exception e)
                        {

                        } // catch (Exception e)

                        finally
                        {
                            // An IOException thrown by close skips all parsing and reaches the
                            // outer catch, which only logs it. The method then returns false.
                            if (br != null)
                                br.close();
                            if (fr != null)
                                fr.close();

                        } // finally



                        // trim drops the last appended "\r\n". An empty file leaves strRead as ""
                        // and no line is parsed.
                        if (sb.length() > 0)
                        {
                            // 將暫存資料轉存成字串...
                            strRead = sb.toString().trim();
                        } // if (sb.length() > 0)

                        // 判斷並去除「UTF-8檔案編碼」前後的異常字元...
                        final String UTF8_BOM = "\uFEFF";
                        // trim keeps U+FEFF because it is above the space character, so a leading
                        // byte-order mark survives to this check.
                        if (strRead.startsWith(UTF8_BOM))
                        {
                            // replace removes every U+FEFF in the text, not only the leading one.
                            strRead = strRead.replace(UTF8_BOM, "");
                        } // if (strRead.startsWith(UTF8_BOM))

                        LogMsg.LogTest("開始解析【舊版程式】建立的「JobData.txt」檔案...");
                        //開啟秒錶機制...
                        StopWatch stopWatch = new StopWatch();
                        stopWatch.reset();
                        stopWatch.start();

                        // 先一行一行分解資料...
                        String[] strArray = strRead.split("\r\n");
                        // 再拆解多組工作單個別資訊...
                        for (String tempLineString : strArray)
                        {
                            // 先去除「前後空白」的字串...
                            String singleJobInfo = tempLineString.trim();

                            // 加入防呆...
                            if (singleJobInfo.length() > 0)
                            {
                                // A line beginning with "{" is read as JSON, the form the save
                                // method writes. Any other non-empty line goes to the old-format
                                // parser.
                                JobData jobData = null;

                                // 依「JSON」或「舊格式」解析工作單資料...
                                if (singleJobInfo.startsWith("{"))
                                    jobData = JobRecord.Get_JobData_By_Single_TXT_JSON(singleJobInfo);
                                else
                                    jobData = JobRecord.Get_JobData_By_Single_TXT_Old_Format(singleJobInfo);

                                // A line neither parser accepts yields null and is dropped without
                                // stopping the loop.
                                if (jobData != null)
                                {
                                    JobRecord.Add_JobData(jobData);
                                } // if (jobData != null)

                            } // if (singleJobInfo.length() > 0)

                        } // for (String tempLineString : strArray)

                        stopWatch.stop();
                        LogMsg.LogTest("==================================================");
                        LogMsg.LogTest("解析【舊版程式】建立的「JobData.txt」檔案共耗費時間：" + stopWatch.toString());
                        LogMsg.LogTest("==================================================");

                        // This counts every job in JobRecord, including any added before this
                        // call, not only the lines parsed here.
                        if (JobRecord.Get_JobHashMap_Size() > 0)
                        {
                            isReadData = true;

                            // 全數儲存到「單獨檔案」內...
                            boolean isSave_Data = JobRecord.Save_All_Single_JobData_File();
                            // The old file is deleted only after every job has been saved to its
                            // own file. If saving fails, the file stays and is parsed again on the
                            // next call.
                            if (isSave_Data)
                            {
                                // 刪除「舊版」的紀錄檔案...
                                try
                                {
                                    jobData_TXT_File.delete();
                                    LogMsg.LogTest("已刪除【舊版程式】建立的「JobData.txt」檔案...");
                                } // try

                                catch (Exception e)
                                {

                                } // catch (Exception e)

                            } // if (isSave_Data)

                        } // if (JobRecord.Get_JobHashMap_Size() > 0)
                    }

                }// try

                catch (IOException e)
                {
                    // Reached only from close or from code outside the inner read. The failure is
                    // logged and isReadData keeps its value at that point.
                    String messageTitle = "ReadJobList Error";
                    String messageText = e.getMessage();
                    Log.e(messageTitle, messageText);

                }

            } // if (PathUtility.IsAPP_Writable_Main_Folder(ref_App_Main_Folder_Path))

        } // if (IsSaveReadJobls)

        return isReadData;

    } // public static boolean Read_Old_JobData_TXT_File()

    /**
     * Trims the job list to the cap and rewrites "JobData.txt" as one JSON line per job. Both save
     * methods are static synchronized, so they share the class lock and never run at the same
     * time.
     */
    public static synchronized void Save_Old_JobData_TXT_File(Context contexts)
    {
        // The method does nothing unless this flag is true.
        if (!_Is_Need_Save_Old_JobData_TXT_File)
            return;

        if (IsSaveReadJobls)
        {
            // For example, with 205 entries the loop below runs until five evictable entries have
            // been removed.
            final int MAX_JOB_DATA = 200;

            // Entries are evicted in the order this map iterates, so its ordering decides which
            // jobs go first.
            LinkedHashMap<String, JobData> sorted_JobHashMap_ASC = JobRecord.Get_JobHashMap_Sorted(false);
            if (sorted_JobHashMap_ASC != null && sorted_JobHashMap_ASC.size() > 0)
            {
                // Read once so that every reservation in this pass is compared against the same
                // instant.
                Calendar nowCalendar = Calendar.getInstance();

                // 超出「限制資料數」時，進行刪除...
                while (sorted_JobHashMap_ASC.size() > MAX_JOB_DATA)
                {
                    // 工作單代碼...
                    String jobKey_First = "";

                    // Each pass evicts only the first entry that is not a protected reservation
                    // and then rescans from the start.
                    for (JobData jobData_First : sorted_JobHashMap_ASC.values())
                    {
                        if (jobData_First != null)
                        {
                            String dispatchID_First = jobData_First.get_DispatchID();
                            String fleet_First = jobData_First.get_Fleet();
                            String callNo_First = jobData_First.get_CallNo();
                            String carNo_First = jobData_First.get_CarNo();

                            // 是否為「預約單」且「即將為執行單」，尚未接為執行單...
                            boolean isUnWork_ReservationOrder = false;

                            // 是否為「預約單」...
                            if (jobData_First.get_IsReservationOrder())
                            {
                                // A reservation with no reservation time is not protected and can
                                // be evicted like a normal job.
                                Calendar calendarReservationTime = jobData_First.get_ReservationTime_Calendar();
                                if (calendarReservationTime != null)
                                {
                                    // 「預約時間」已過...
                                    if (calendarReservationTime.compareTo(nowCalendar) < 0)
                                    {
                                        // 狀態已是「GTF」時，能清除該單...
                                        if (!jobData_First.get_JobStatus().equalsIgnoreCase("GTF"))
                                        {
                                            // 「預約時間」過後未滿24小時，保留該單...
                                            TimeUtility.MyTimeDuring myTimeDuring = TimeUtility.Get2TimeDuring(calendarReservationTime, nowCalendar);
                                            // A reservation time 10 hours in the past with status
                                            // other than "GTF" gives TotalHours 10, so the job is
                                            // kept. Once TotalHours goes above 24, or the status
                                            // is "GTF", the job can be evicted.
                                            if (myTimeDuring.TotalHours <= 24)
                                                isUnWork_ReservationOrder = true;

                                        } // if (!jobData_First.get_JobStatus().equalsIgnoreCase("GTF"))

                                    } // if (calendarReservationTime.compareTo(nowCalendar) < 0)
                                    // 「預約時間」尚未到，保留該單。
                                    else
                                    {
                                        // A reservation whose time has not yet come is always
                                        // kept, whatever its status.
                                        isUnWork_ReservationOrder = true;
                                    } // else

                                } // if (calendarReservationTime != null)

                            } // if (jobData_First.get_IsReservationOrder())

                            // 取第一筆可清除的工作單...
                            if (!isUnWork_ReservationOrder)
                            {
                                // The key used for removal is rebuilt from the dispatch ID and
                                // driver fields rather than taken from the map entry.
                                jobKey_First = JobWork.Get_JobKey_By_DispatchID_And_DriverInfo(dispatchID_First, fleet_First, callNo_First, carNo_First);
                                break;

                            } // if (!isUnWork_ReservationOrder)

                        } // if (jobData_First != null)

                    } // for (JobData jobData_First : sorted_JobHashMap_ASC.values())

                    // An empty key means every entry was protected and nothing is removed in this
                    // pass.
                    if (jobKey_First.length() > 0)
                    {
                        // The removal happens after the loop has broken out of the iteration, so
                        // the map is not modified while it is being iterated.
                        sorted_JobHashMap_ASC.remove(jobKey_First);
                        JobRecord.Remove_JobData(jobKey_First);
                    } // if (jobKey_First.length() > 0)

                } // while (sorted_JobHashMap_ASC.size() > MAX_JOB_DATA)

                // 取得應用程式主資料夾路徑...
                String app_Main_Folder_Path = "";
                Ref<String> ref_App_Main_Folder_Path = new Ref<String>(app_Main_Folder_Path);
                if (PathUtility.IsAPP_Writable_Main_Folder(ref_App_Main_Folder_Path))
                {
                    try
                    {
                        StringBuilder sbJobData = new StringBuilder();

                        String key = "", value = "";
                        // Null entries and entries whose JSON is empty are skipped. Each written
                        // line starts with the JSON text that the read method recognises by its
                        // leading "{".
                        for (Map.Entry<String, JobData> entry : sorted_JobHashMap_ASC.entrySet())
                        {
                            key = entry.getKey();

                            JobData jobData_Loop = entry.getValue();
                            if (jobData_Loop != null)
                            {
                                String singleJobInfo_JSON = JobRecord.Get_Single_TXT_JSON_By_JobData(jobData_Loop);
                                if (singleJobInfo_JSON.length() > 0)
                                {
                                    sbJobData.append(singleJobInfo_JSON + "\r\n");

                                } // if (singleJobInfo_JSON.length() > 0)

                            } // if (jobData_Loop != null)

                        } // for (Map.Entry<String,JobData> entry : sorted_JobHashMap_ASC.entrySet())

                        // If no line was produced, an empty string is written and the file is
                        // truncated to zero bytes.
                        value = "";
                        if (sbJobData.length() > 0)
                        {
                            value = String.valueOf(sbJobData);
                        }

                        // 組合出「JobData.txt」檔案的實體路徑...
                        String jobData_FilePath = ref_App_Main_Folder_Path.getValue() + "/JobData.txt";
                        // 開啟檔案操作物件...
                        FileOutputStream output = new FileOutputStream(jobData_FilePath);
                        // The stream is opened without append, so the whole file is replaced.
                        // getBytes uses the platform default charset, UTF-8 on Android, which is
                        // the same one FileReader uses when reading back.
                        output.write(value.getBytes());
                        output.flush();
                        output.close();
                        String messageTitle = "SaveJobList";
                        String messageText = "Done";
                        Log.e(messageTitle, messageText);
                    }

                    catch (IOException e)
                    {
                        String messageTitle = "SaveJobList Error";
                        String messageText = e.getMessage();
                        Log.e(messageTitle, messageText);
                    }

                } // if (PathUtility.IsAPP_Writable_Main_Folder(ref_App_Main_Folder_Path))

                // 發送廣播訊息...
                Intent myIntent = new Intent(ShowHistoryActivity.GET_MSG);
                // The broadcast is sent whenever the list is non-empty, even when the folder was
                // not writable or the write failed.
                contexts.sendBroadcast(myIntent);

            } // if (sorted_JobHashMap_ASC != null && sorted_JobHashMap_ASC.size() > 0)

        } // if (IsSaveReadJobls)

    } // public static void Save_Old_JobData_TXT_File(Context context)

    //////
    // 是否須要儲存「紀錄檔」。
    private static boolean _Is_Need_Save_Old_MsgData_TXT_File = false;
    /**
     * Same migration as the job version, applied to "MsgData.txt" and MsgRecord. Returns true only
     * when MsgRecord's sorted map is non-empty afterwards.
     */
    public static boolean Read_Old_MsgData_TXT_File()
    {
        boolean isReadData = false;

        // 判斷是否要讀取「舊版」之已儲存的訊息單資料...
        if (IsSaveReadMessagels)
        {
            // 取得應用程式主資料夾路徑...
            String app_Main_Folder_Path = "";
            Ref<String> ref_App_Main_Folder_Path = new Ref<String>(app_Main_Folder_Path);
            if (PathUtility.IsAPP_Writable_Main_Folder(ref_App_Main_Folder_Path))
            {
                File msgData_TXT_File = null;

                try
                {
                    // 組合出「MsgData.txt」檔案的實體路徑...
                    String msgData_TXT_FilePath = ref_App_Main_Folder_Path.getValue() + "/MsgData.txt";
                    // 開啟檔案操作物件...
                    msgData_TXT_File = new File(msgData_TXT_FilePath);
                    if (msgData_TXT_File.exists())
                    {
                        // 存放從檔案讀取出來的字串資料...
                        String strRead = "";
                        // 暫存從檔案讀取出來的字串資料...
                        StringBuilder sb = new StringBuilder();

                        // 檔案操作物件...
                        FileReader fr = null;
                        BufferedReader br = null;
                        try
                        {
                            // 開啟檔案操作物件，這裡使用FileReader來處理...
                            fr = new FileReader(msgData_TXT_File);
                            // 使用BufferedReader逐行讀取...
                            br = new BufferedReader(fr);

                            String line = null;
                            while ((line = br.readLine()) != null)
                            {
                                // 將讀取出來的字串資料做組合...
                                sb.append(line).append("\r\n");
                            }

                        } // try

                        catch (Exception e)
                        {

                        } // catch (Exception e)

                        finally
                        {
                            // As in the job reader, a failure while closing skips parsing and ends
                            // in the outer catch.
                            if (br != null)
                                br.close();
                            if (fr != null)
                                fr.close();

                        } // finally



                        if (sb.length() > 0)
                        {
                            // 將暫存資料轉存成字串...
                            strRead = sb.toString().trim();
                        } // if (sb.length() > 0)

                        // 判斷並去除「UTF-8檔案編碼」前後的異常字元...
                        final String UTF8_BOM = "\uFEFF";
                        // trim does not strip U+FEFF, so a leading byte-order mark is still
                        // present at this point.
                        if (strRead.startsWith(UTF8_BOM))
                        {
                            strRead = strRead.replace(UTF8_BOM, "");
                        } // if (strRead.startsWith(UTF8_BOM))

                        LogMsg.LogTest("開始解析【舊版程式】建立的「MsgData.txt」檔案...");
                        //開啟秒錶機制...
                        StopWatch stopWatch = new StopWatch();
                        stopWatch.reset();
                        stopWatch.start();

                        // 先一行一行分解資料...
                        String[] strArray = strRead.split("\r\n");
                        // 再拆解多組訊息單個別資訊...
                        for (String tempLineString : strArray)
                        {
                            // 先去除「前後空白」的字串...
                            String singleMsgInfo = tempLineString.trim();

                            // 加入防呆...
                            if (singleMsgInfo.length() > 0)
                            {
                                // JSON lines start with "{". Any other non-empty line is parsed in
                                // the old format, and nulls are dropped.
                                MsgData msgData = null;

                                // 依「JSON」或「舊格式」解析訊息單資料...
                                if (singleMsgInfo.startsWith("{"))
                                    msgData = MsgRecord.Get_MsgData_By_Single_TXT_JSON(singleMsgInfo);
                                else
                                    msgData = MsgRecord.Get_MsgData_By_Single_TXT_Old_Format(singleMsgInfo);

                                if (msgData != null)
                                {
                                    MsgRecord.Add_MsgData(msgData);
                                } // if (msgData != null)

                            } // if (singleMsgInfo.length() > 0)

                        } // for (String tempLineString : strArray)

                        stopWatch.stop();
                        LogMsg.LogTest("==================================================");
                        LogMsg.LogTest("解析【舊版程式】建立的「MsgData.txt」檔案共耗費時間：" + stopWatch.toString());
                        LogMsg.LogTest("==================================================");

                        // This checks the whole of MsgRecord, including messages that were present
                        // before this call.
                        LinkedHashMap<String, MsgData> msgHashMap = MsgRecord.Get_MsgHashMap_Sorted(false);
                        if (msgHashMap != null && msgHashMap.size() > 0)
                        {
                            isReadData = true;

                            // 全數儲存到「單獨檔案」內...
                            boolean isSave_Data = MsgRecord.Save_All_Single_MsgData_File();
                            // The old file is deleted only after a successful save, so on a failed
                            // save it is parsed again on the next call.
                            if (isSave_Data)
                            {
                                // 刪除「舊版」的紀錄檔案...
                                try
                                {
                                    msgData_TXT_File.delete();
                                    LogMsg.LogTest("已刪除【舊版程式】建立的「MsgData.txt」檔案...");
                                } // try

                                catch (Exception e)
                                {

                                } // catch (Exception e)

                            } // if (isSave_Data)

                        } // if (msgHashMap != null && msgHashMap.size() > 0)
                    }

                }// try

                catch (IOException e)
                {
                    String messageTitle = "ReadMessageList Error";
                    String messageText = e.getMessage();
                    Log.e(messageTitle, messageText);

                }

            } // if (PathUtility.IsAPP_Writable_Main_Folder(ref_App_Main_Folder_Path))

        } // if (IsSaveReadMessagels)

        return isReadData;

    } // public static boolean Read_Old_MsgData_TXT_File()

    /**
     * Trims the message list to the cap and rewrites "MsgData.txt". It holds the same class lock
     * as the job save method.
     */
    public static synchronized void Save_Old_MsgData_TXT_File(Context context)
    {
        // The method does nothing unless this flag is true.
        if (!_Is_Need_Save_Old_MsgData_TXT_File)
            return;

        if (IsSaveReadMessagels)
        {
            // 最多儲存「200」張訊息單。
            final int MAX_MSG_DATA = 200;

            LinkedHashMap<String, MsgData> sorted_MsgHashMap_ASC = MsgRecord.Get_MsgHashMap_Sorted(false);
            if (sorted_MsgHashMap_ASC != null && sorted_MsgHashMap_ASC.size() > 0)
            {
                Calendar nowCalendar = Calendar.getInstance();

                // 超出「限制資料數」時，進行刪除...
                while (sorted_MsgHashMap_ASC.size() > MAX_MSG_DATA)
                {
                    // 訊息單代碼...
                    String messageKey_First = "";
                    // Kept so the evicted message's stored copy can also be deleted, not only its
                    // in-memory entry.
                    MsgData msgData_First = null;

                    for (MsgData msgData_Loop : sorted_MsgHashMap_ASC.values())
                    {
                        if (msgData_Loop != null)
                        {
                            // 訊息發送時間...
                            String sendTime = msgData_Loop.get_MsgTime();

                            // 是否為「預約單」且「即將為執行單」，尚未接為執行單...
                            boolean isUnWork_ReservationOrder = false;

                            // 是否為「預約單」...
                            if (msgData_Loop.get_IsReservationOrder())
                            {
                                // A missing reservation time leaves the message unprotected, so it
                                // can be evicted.
                                Calendar calendarReservationTime = msgData_Loop.get_ReservationTime_Calendar();
                                if (calendarReservationTime != null)
                                {
                                    // 「預約時間」已過...
                                    if (calendarReservationTime.compareTo(nowCalendar) < 0)
                                    {
                                        // 狀態已是「GTF」時，能清除該單...
                                        if (!msgData_Loop.get_Msg_Status().equalsIgnoreCase("GTF"))
                                        {
                                            // 「預約時間」過後未滿24小時，保留該單...
                                            TimeUtility.MyTimeDuring myTimeDuring = TimeUtility.Get2TimeDuring(calendarReservationTime, nowCalendar);
                                            // Same 24-hour window as for jobs. With status "GTF",
                                            // an overdue reservation can be evicted at once.
                                            if (myTimeDuring.TotalHours <= 24)
                                                isUnWork_ReservationOrder = true;

                                        } // if (!msgData_Loop.get_Msg_Status().equalsIgnoreCase("GTF"))

                                    } // if (calendarReservationTime.compareTo(nowCalendar) < 0)
                                    // 「預約時間」尚未到，保留該單。
                                    else
                                    {
                                        isUnWork_ReservationOrder = true;
                                    } // else

                                } // if (calendarReservationTime != null)

                            } // if (msgData_Loop.get_IsReservationOrder())

                            // 取第一筆可清除的訊息單...
                            if (!isUnWork_ReservationOrder)
                            {
                                // Messages are removed by their message time, which is used here
                                // as the map key. An empty message time leaves the key empty, so
                                // nothing is removed in this pass.
                                messageKey_First = sendTime;
                                msgData_First = msgData_Loop;
                                break;

                            } // if (!isUnWork_ReservationOrder)

                        } // if (msgData_Loop != null)

                    } // for (MsgData msgData_Loop : sorted_MsgHashMap_ASC.values())

                    if (messageKey_First.length() > 0)
                    {
                        sorted_MsgHashMap_ASC.remove(messageKey_First);
                        // Removed both from the map being iterated and from MsgRecord, after the
                        // scan has already exited.
                        MsgRecord.Remove_MsgData(messageKey_First);

                        // 超出「限制資料數」時，除了清除記憶體內的資料單，也要清除儲存空間內的資料單...
                        if (msgData_First != null)
                        {
                            // Unlike the job path, message eviction also deletes the saved
                            // single-message copy.
                            MsgRecord.Delete_Single_MsgData(msgData_First);
                        } // if (msgData_First != null)

                    } // if (messageKey_First.length() > 0)

                } // while (sorted_MsgHashMap_ASC.size() > MAX_MSG_DATA)

                // 取得應用程式主資料夾路徑...
                String app_Main_Folder_Path = "";
                Ref<String> ref_App_Main_Folder_Path = new Ref<String>(app_Main_Folder_Path);
                if (PathUtility.IsAPP_Writable_Main_Folder(ref_App_Main_Folder_Path))
                {
                    try
                    {
                        StringBuilder sbMsgData = new StringBuilder();

                        String key = "", value = "";
                        for (Map.Entry<String, MsgData> entry : sorted_MsgHashMap_ASC.entrySet())
                        {
                            key = entry.getKey();

                            MsgData msgData_Loop = entry.getValue();
                            if (msgData_Loop != null)
                            {
                                String singleMsgInfo_JSON = MsgRecord.Get_Single_TXT_JSON_By_MsgData(msgData_Loop);
                                if (singleMsgInfo_JSON.length() > 0)
                                {
                                    // Each written line is one JSON text, which the read method
                                    // recognises by its leading "{".
                                    sbMsgData.append(singleMsgInfo_JSON + "\r\n");

                                } // if (singleMsgInfo_JSON.length() > 0)

                            } // if (msgData_Loop != null)

                        } // for (Map.Entry<String,MsgData> entry : sorted_MsgHashMap_ASC.entrySet())

                        value = "";
                        if (sbMsgData.length() > 0)
                        {
                            value = String.valueOf(sbMsgData);
                        }

                        // 組合出「MsgData.txt」檔案的實體路徑...
                        String msgData_FilePath = ref_App_Main_Folder_Path.getValue() + "/MsgData.txt";
                        // 開啟檔案操作物件...
                        FileOutputStream output = new FileOutputStream(msgData_FilePath);
                        // The file is opened without append and fully replaced. When no lines were
                        // produced it ends up empty.
                        output.write(value.getBytes());
                        output.flush();
                        output.close();
                        String messageTitle = "SaveMsgList";
                        String messageText = "Done";
                        Log.e(messageTitle, messageText);
                    }

                    catch (IOException e)
                    {
                        String messageTitle = "SaveMsgList Error";
                        String messageText = e.getMessage();
                        Log.e(messageTitle, messageText);
                    }

                } // if (PathUtility.IsAPP_Writable_Main_Folder(ref_App_Main_Folder_Path))

                // 發送廣播訊息...
                Intent myIntent = new Intent(ShowHistoryActivity.GET_MSG);
                // Sent whenever the message list is non-empty, regardless of whether the file
                // write succeeded.
                context.sendBroadcast(myIntent);

            } // if (sorted_MsgHashMap_ASC != null && sorted_MsgHashMap_ASC.size() > 0)

        } // if (IsSaveReadMessagels)

    } // public static void Save_Old_MsgData_TXT_File(Context context)

    // 螢幕版面配置的種類。
    public enum MyScreenLayout {
        Normal_Portrait,
        Normal_Landscape,
        Large_Portrait,
        Large_Landscape
    }

} // public abstract class Config

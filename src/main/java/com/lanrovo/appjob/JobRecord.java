/*
 * Keeps an in-memory, insertion-ordered map of JobData call records keyed by a JobWork job key,
 * and stores each record as a one-line JSON text file in the app's JobData folder, named from its
 * DispatchID and CallNo. Read_All_Single_JobData_File loads every file into the map through the
 * JSON parser and Add_JobData. Save_All_Single_JobData_File takes a sorted copy of the map, evicts
 * removable old records while more than 200 remain, then rewrites each remaining record through
 * Save_Single_JobData. Separate static locks guard file access, sorting and the map; on the shown
 * paths they nest as all-file lock first, then the single-file or sort lock, then the map lock. A
 * second parser reads an older tab-separated line format into the same JobData fields.
 */
package com.lanrovo.appjob;

import android.content.Context;
import android.util.Log;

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
import java.util.Set;

import org.apache.commons.lang3.time.StopWatch;
import org.json.JSONObject;

/**
 * Every member is static, so all callers share the same record map and the same locks.
 */
public abstract class JobRecord {

    //JobData檔案是否需要.txt副檔名
    private static boolean _Is_JobData_File_Need_TXT_Extension = true;

    /**
     * Serializes writing and deleting individual record files so that a save and a delete of the
     * same name cannot interleave.
     */
    private static Object _Lock_Read_Save_Delete_Single_Obj = new Object();
    /**
     * Held for the whole of a bulk read or bulk save. Save_All_Single_JobData_File takes the
     * single-file lock while holding this one, so that nesting order has to stay the same
     * everywhere.
     */
    private static Object _Lock_Read_Save_Delete_All_File_Obj = new Object();

    /**
     * Raw map from job key string to JobData, kept in insertion order; only Add_JobData,
     * Update_JobData and Remove_JobData change it, each under _Lock_JobHashMap_Obj.
     */
    private static LinkedHashMap _JobHashMap = new LinkedHashMap(); //key=JobKey, value=JobData
    /**
     * Guards every read and write of _JobHashMap. Methods that hold this lock call no other lock,
     * so it is always the innermost one.
     */
    private static Object _Lock_JobHashMap_Obj = new Object();

    /**
     * Serializes Get_JobHashMap_List_Sorted; the copy it sorts is taken under the map lock nested
     * inside this one.
     */
    private static Object _Lock_Sorted_Obj = new Object();


    /**
     * 儲存單筆JobData到本機APP的JobData資料夾
     *
     * @param save_JobData
     */
    public static void Save_Single_JobData(Context context, JobData save_JobData) {

        // The whole method runs under the single-file lock, including the history-screen refresh
        // at the end, which happens even when nothing was written. The context parameter is not
        // read here; Save_All_Single_JobData_File passes null.
        synchronized (_Lock_Read_Save_Delete_Single_Obj) {
            Ref<String> ref_App_JobData_Folder_Path = new Ref<>("");
            // The folder check also fills the Ref with the folder path used below. If the folder
            // is not writable or the record is null, no file is written but the screen is still
            // refreshed.
            if (PathUtility.IsAPP_Writable_JobData_Folder(ref_App_JobData_Folder_Path) == true && save_JobData != null) {
                try {
                    //存成json字串內容
                    String current_JobData_String = Get_Single_TXT_JSON_By_JobData(save_JobData);

                    // Get_Single_TXT_JSON_By_JobData returns "" only for a null record, and that
                    // case is already excluded above, so the length test guards against an empty
                    // serializer result.
                    String strSave = current_JobData_String;

                    if (strSave.length() > 0) {
                        String dispatchID = save_JobData.get_DispatchID();
                        String callNo = save_JobData.get_CallNo();
                        // The file name uses only DispatchID and CallNo, whereas the map key uses
                        // four fields, so two records that differ only in Fleet or CarNo write to
                        // the same file. For example, DispatchID "X" and CallNo "12" give
                        // "X_12.txt".
                        String save_FileName = dispatchID + "_" + callNo;

                        if (JobRecord._Is_JobData_File_Need_TXT_Extension == true) {
                            save_FileName += ".txt";
                        }

                        String jobData_FilePath = ref_App_JobData_Folder_Path.getValue() + "/" + save_FileName;
                        // FileOutputStream truncates an existing file, so saving a record again
                        // replaces its previous JSON instead of appending to it.
                        FileOutputStream output = new FileOutputStream(jobData_FilePath);

                        // The inner finally closes the stream even when write fails; the
                        // IOException then reaches the outer catch and is only logged.
                        try {
                            // getBytes() uses the platform default charset; the reader uses
                            // FileReader, which also uses the default, so both sides agree on the
                            // same device.
                            output.write(strSave.getBytes());
                            output.flush();
                        } finally {
                            output.close();
                        }
                        // Success is logged at error level, the same level as the failure message
                        // below.
                        Log.e("Save JobData File", "Save「" + save_FileName + "」Done");
                    }
                } catch (IOException ex) {
                    // Failures are only logged, and the caller gets no signal, so
                    // Save_All_Single_JobData_File still reports success after a single file
                    // fails.
                    Log.e("Save JobData Error", ex.getMessage());
                }


            }

            //更新【叫車紀錄】畫面的資料
            ClsUtility.Refresh_ShowHistoryActivity_JobData();

        }//end lock(Read_Save_Single_Obj)

    }
    /**
     * 由本機APP的JobData資料夾，刪除單筆JobData檔案
     *
     * @param delete_JobData
     */
    public static void Delete_Single_JobData(JobData delete_JobData) {

        // Takes the same lock as Save_Single_JobData so that a delete cannot run while a file of
        // the same name is being written.
        synchronized (_Lock_Read_Save_Delete_Single_Obj) {

            Ref<String> ref_App_JobData_Folder_Path = new Ref<>("");

            if (PathUtility.IsAPP_Writable_JobData_Folder(ref_App_JobData_Folder_Path) == true && delete_JobData != null) {
                try {
                    String dispatchID = delete_JobData.get_DispatchID();
                    String callNo = delete_JobData.get_CallNo();
                    // The name must be built exactly as Save_Single_JobData builds it (DispatchID,
                    // "_", CallNo, then the optional ".txt"), or the file is not found.
                    String delete_FileName = dispatchID + "_" + callNo;

                    if (_Is_JobData_File_Need_TXT_Extension == true) {
                        delete_FileName += ".txt";
                    }

                    String jobData_FilePath = ref_App_JobData_Folder_Path.getValue() + "/" + delete_FileName;
                    File jobData_File = new File(jobData_FilePath);
                    // A missing file is not an error; nothing is logged and the method returns
                    // quietly. The return value of delete() is ignored, so a failed delete still
                    // logs "Done".
                    if (jobData_File.exists() == true) {
                        jobData_File.delete();
                        Log.e("Delete JobData File", "Delete「" + delete_FileName + "」Done");
                    }

                } catch (Exception ex) {
                    Log.e("Delete JobData Error", ex.getMessage());
                }
            }
        }//end lock(Read_Save_Single_Obj)


    }
    /**
     * 讀取APP內所有JobData的單一檔案
     */
    public static void Read_All_Single_JobData_File() {
        // Loads every file in the JobData folder into the shared map. Since Add_JobData skips keys
        // already present, calling this again does not duplicate records, and it does not replace
        // changed ones either.
        synchronized (_Lock_Read_Save_Delete_All_File_Obj) {
            Ref<String> ref_App_JobData_Folder_Path = new Ref<>("");

            if (PathUtility.IsAPP_Writable_JobData_Folder(ref_App_JobData_Folder_Path) == true) {

                try {
                    String jobData_FolderPath = ref_App_JobData_Folder_Path.getValue();
                    File jobData_Folder = new File(jobData_FolderPath);

                    if (jobData_Folder.exists()) {

                        //取得全部的檔案
                        File[] filesArr = jobData_Folder.listFiles();
                        // listFiles() returns null when the path is not a readable directory; in
                        // that case nothing is read, but "Done" is still logged.
                        if (filesArr != null) {

                            LogMsg.LogTest("開始讀取解析【新版程式】建立的「JobData」資料夾中，所有的檔案...");

                            //使用 StopWatch 計時開始
                            StopWatch stopWatch = new StopWatch();
                            // The stopwatch only measures the parse for the test log and has no
                            // effect on the loaded data.
                            stopWatch.reset();
                            stopWatch.start();
                            //-------------------------------------
                            //取出所有文件內容

                            for (File jobData_File : filesArr) {
                                // Every directory entry is tried, whatever its extension; files
                                // with no parseable JSON lines add nothing.
                                if (jobData_File != null && jobData_File.exists()) {
                                    String strRead = "";

                                    StringBuilder sb = new StringBuilder();
                                    FileReader fr = null;
                                    BufferedReader br = null;


                                    // A read error inside this try is swallowed, and whatever
                                    // lines were read so far are still parsed. An IOException
                                    // thrown by close() in the finally goes to the outer catch,
                                    // which ends the pass over the remaining files.
                                    try {
                                        fr = new FileReader(jobData_File);
                                        br = new BufferedReader(fr);

                                        String line;
                                        while ((line = br.readLine()) != null) {
                                            sb.append(line);
                                            sb.append("\r\n");
                                        }

                                    } catch (Exception ex) {
                                    } finally {
                                        // Closing the BufferedReader also closes the wrapped
                                        // FileReader; the second close is then a no-op.
                                        if (br != null) {
                                            br.close();
                                        }

                                        if (fr != null) {
                                            fr.close();
                                        }
                                    }

                                    // Lines were joined with "\r\n" while reading, so splitting on
                                    // "\r\n" below gives back the original lines whatever line
                                    // ending the file used.
                                    if (sb.length() > 0) {
                                        //取得整個文件內容後，再用\r\n分隔取得每一行的叫車資料
                                        strRead = sb.toString().trim();

                                        //檢查是否有BOM
                                        String UTF8_BOM = "\uFEFF";
                                        // A UTF-8 byte order mark read through FileReader shows up
                                        // as U+FEFF at the start; it is stripped here because it
                                        // would stop the first line from starting with "{".
                                        if (strRead.startsWith(UTF8_BOM)) {
                                            //將BOM自文檔中取出
                                            strRead = strRead.replace(UTF8_BOM, "");
                                        }

                                        //一筆資料一行，用\r\n分隔
                                        String[] strArray = strRead.split("\r\n");
                                        // A file may hold several records, one JSON object per
                                        // line; blank lines are skipped.
                                        for (String tempLineString : strArray) {

                                            String singleJobInfo = tempLineString.trim();
                                            if (singleJobInfo.length() > 0) {

                                                JobData jobData = null;

                                                // Only lines that start with "{" are parsed. Any
                                                // other line is skipped, because the tab-separated
                                                // parser is not called here.
                                                if (singleJobInfo.startsWith("{")) {
                                                    //新版的Json格式儲存
                                                    jobData = Get_JobData_By_Single_TXT_JSON(singleJobInfo);
                                                }

                                                // The JSON parser returns null for malformed text,
                                                // so a bad line is dropped without stopping the rest
                                                // of the file.
                                                if (jobData != null) {
                                                    Add_JobData(jobData);
                                                }
                                            }
                                        }
                                    }

                                }

                            }//end for

                            // stop() has to run before toString() so the logged time is final.
                            stopWatch.stop();

                            LogMsg.LogTest("==================================================");
                            String elapsedTimeMsg = "讀取解析【新版程式】建立的「JobData」資料夾中，所有的檔案共耗費時間：" + stopWatch.toString();
                            LogMsg.LogTest(elapsedTimeMsg);
                            LogMsg.LogTest("==================================================");

                            //-------------------------------------

                        }//end if(filesArr != null)

                    }

                    Log.e("Read All JobData", "Done");

                } catch (Exception ex) {
                    Log.e("Read All JobData Error", ex.getMessage());
                }

            }
        }//end lock(Read_Save_All_File_Obj)


    }
    /**
     * 將APP內所有JobData都存檔到JobData資料夾下，超過200筆時先移除較舊的資料
     * @return
     */
    public static boolean Save_All_Single_JobData_File() {
        // Stays false when the map is empty, because the sorted copy is then null and nothing is
        // saved.
        boolean isSave_All_Single_JobData = false;

        // Holding the all-file lock keeps a bulk read from adding records while the eviction and
        // rewrite below work from a snapshot.
        synchronized (_Lock_Read_Save_Delete_All_File_Obj) {

            // Ascending order puts the oldest dispatch time first, so eviction starts from the
            // oldest records. The result is a copy, so removals from it do not touch the shared
            // map until Remove_JobData is called.
            LinkedHashMap<String, JobData> sorted_JobHashMap_ASC = Get_JobHashMap_Sorted(false); //由小到大排序
            if (sorted_JobHashMap_ASC != null && sorted_JobHashMap_ASC.size() > 0) {

                // One "now" is used for the whole eviction pass so that every record is judged
                // against the same time. While more than 200 records remain, the loop below
                // removes one removable record per round.
                Calendar nowCalendar = Calendar.getInstance();

                //先移除一些非訂位單、或逾期的訂位單
                while (sorted_JobHashMap_ASC.size() > 200) {

                    // Each round scans from the oldest record and picks the first removable one.
                    // If the scan finds none, jobKey_First stays empty and the loop ends even
                    // while more than 200 remain.
                    String jobKey_First = "";
                    JobData jobData_First = null;

                    //先取得第一筆可移除的資料，準備移除資料用
                    for ( JobData jobData_Loop : sorted_JobHashMap_ASC.values() ) {
                        if (jobData_Loop != null) {
                            String dispatchID_First = jobData_Loop.get_DispatchID();
                            String fleet_First = jobData_Loop.get_Fleet();
                            String callNo_First = jobData_Loop.get_CallNo();
                            String carNo_First = jobData_Loop.get_CarNo();

                            //"非預約單" or "逾期超過24小時的預約單" or "逾期的GTF預約單" 的資料，才能被移除
                            boolean isUnWork_ReservationOrder = false;
                            // A record is kept if it is a reservation whose time is still in the
                            // future, or a non-GTF reservation whose time passed 24 hours ago or
                            // less. Non-reservations, reservations with no parsed time, GTF
                            // reservations whose time has passed, and others past the 24-hour
                            // limit are removable.
                            if (jobData_Loop.get_IsReservationOrder() == true) {
                                Calendar calendarReservationTime = jobData_Loop.get_ReservationTime_Calendar();
                                if (calendarReservationTime != null) {
                                    // compareTo >= 0 means the reservation time is now or later,
                                    // so a booking due at exactly this moment is still kept.
                                    if (calendarReservationTime.compareTo(nowCalendar) >= 0) {
                                        //表示訂位單還沒到，不能移除
                                        isUnWork_ReservationOrder = true;
                                    } else {
                                        //表示訂位單逾期；非GTF單逾期未超過24小時，還是不能移除
                                        if (jobData_Loop.get_JobStatus().equalsIgnoreCase("GTF") == false) {
                                            // For example, a non-GTF reservation 30 hours in the
                                            // past is removable, while one 10 hours in the past is
                                            // kept.
                                            TimeUtility.MyTimeDuring myTimeDuring = TimeUtility.Get2TimeDuring(calendarReservationTime, nowCalendar);
                                            // The boundary is inclusive: a duration of exactly 24
                                            // hours still protects the record.
                                            if (myTimeDuring.TotalHours <= 24) {
                                                //訂位時間與現在時間差距未超過24小時
                                                isUnWork_ReservationOrder = true;
                                            }
                                        }
                                    }
                                }
                            }

                            // The key is rebuilt from the same four fields Add_JobData uses, so it
                            // matches the entry in both the sorted copy and the shared map.
                            if (isUnWork_ReservationOrder == false) {
                                //可移除
                                jobKey_First = JobWork.Get_JobKey_By_DispatchID_And_DriverInfo(dispatchID_First, fleet_First, callNo_First, carNo_First);
                                jobData_First = jobData_Loop;
                                break;
                            }
                        }

                    }//end foreach


                    // The record is removed from three places: the sorted copy (so the while
                    // condition shrinks), the shared map, and its file on disk.
                    if (jobKey_First.length() > 0) {
                        //準備移除多餘的資料
                        sorted_JobHashMap_ASC.remove(jobKey_First);
                        // Takes the map lock while the all-file and sort locks are not held by
                        // this thread's sorting anymore, so lock nesting stays all-file lock then
                        // map lock.
                        Remove_JobData(jobKey_First);

                        //檔案也刪除
                        if(jobData_First != null){
                            // Acquires the single-file lock while the all-file lock is held, the
                            // same order used by the save loop below.
                            Delete_Single_JobData(jobData_First);
                        }

                    } else {
                        //已沒有可移除的資料
                        break;
                    }

                }//end while

//==============================================================================

                try {

                    //重新儲存每筆JobData到檔案
                    for (Map.Entry<String, JobData> entry : sorted_JobHashMap_ASC.entrySet()) {

                        // Every remaining record is rewritten, including unchanged ones, and each
                        // call also refreshes the history screen. A failed file write is logged
                        // inside Save_Single_JobData and does not stop the loop or change the
                        // result.
                        JobData jobData_Loop = entry.getValue();
                        if (jobData_Loop != null) {
                            //儲存單筆JobData到本機APP的JobData資料夾
                            JobRecord.Save_Single_JobData(null, jobData_Loop);
                        }
                    }//end foreach

                    // This is reached whenever the loop finishes; it does not mean each file was
                    // actually written.
                    isSave_All_Single_JobData = true;

                    Log.e("Save All JobData", "Done");

                } catch (Exception ex) {
                    Log.e("Save All JobData Error", ex.getMessage());
                }
            }

        }

        // true only when the map was non-empty and the rewrite loop ran to the end without
        // throwing.
        return isSave_All_Single_JobData;
    }

    /**
     * 轉換叫車紀錄的單行字串(舊版格式)，轉換成JobData資料
     *
     * @param singleJobInfo 叫車資訊的單一字串行，以\t分隔
     * @return
     */
    public static JobData Get_JobData_By_Single_TXT_Old_Format(String singleJobInfo){
        // Fields are positional and separated by tabs. A reservation order, detected from the
        // DispatchID, has an extra reservation-time field at index 5, which pushes Departure,
        // Destination and EstimateFare from indexes 5–7 to indexes 6–8.
        JobData jobData = null;
        //舊版格式：使用\t分隔
        //[0]:DispatchID
        //[1]:ExpectMins
        //[2]:DriverInfo_CSV
        //[3]:IsCanCancelJob
        //[4]:JobStatus
        //[5]:ReservationTime(預約單才有)
        //[5|6]:Departure
        //[6|7]:Destination
        //[7|8]:EstimateFare

        String [] single_JobData_Array = singleJobInfo.split("\t", -1);  //一定要加上-1(保留空字串)

        // split with limit -1 keeps trailing empty fields and always returns at least one element,
        // so missing trailing fields fall back to "" through the length checks below.
        if (single_JobData_Array != null && single_JobData_Array.length > 0){
            //DispatchID
            String finalDispatchID = single_JobData_Array[0];
            // Whether the record is a reservation and its dispatch time both come from the
            // DispatchID alone, not from any other field.
            boolean isReservationOrder_By_Parsing_DispatchID = JobWork.IsReservationOrder_By_DispatchID(finalDispatchID);
            Calendar calendarDispatchTime_By_Parsing_DispatchID = JobWork.GetDispatchTime_Calendar_By_DispatchID(finalDispatchID);

            //ExpectMins
            String expectMins = "";
            if (single_JobData_Array.length > 1){
                expectMins = single_JobData_Array[1];
            }

            //DriverInfo_CSV
            String fleet = "";
            String callNo = "";
            String carNo = "";
            String carColor = "";
            String jobID = ""; //調度編號
            String customerPhone = ""; //舊格式有2種：一種沒有JobID，5筆csv；一種有JobID，6筆csv
            // Field 2 is a comma list starting with Fleet, CallNo and CarNo. With six or more
            // items it continues with CarColor, JobID and phone; with exactly five, CarColor and
            // phone; otherwise item 3, if present, is the phone. For example, "F,12,ABC,red,555"
            // gives CarColor "red", phone "555" and an empty JobID.
            if (single_JobData_Array.length > 2){
                String [] driver_And_PhoneNum_Info_Array = single_JobData_Array[2].split(",", -1); //一定要加上-1(保留空字串)
                if (driver_And_PhoneNum_Info_Array != null){
                    if(driver_And_PhoneNum_Info_Array.length > 0){
                        fleet = driver_And_PhoneNum_Info_Array[0];
                    }
                    if(driver_And_PhoneNum_Info_Array.length > 1){
                        callNo = driver_And_PhoneNum_Info_Array[1];
                    }
                    if(driver_And_PhoneNum_Info_Array.length > 2){
                        carNo = driver_And_PhoneNum_Info_Array[2];
                    }

                    //新格式6筆csv
                    if(driver_And_PhoneNum_Info_Array.length >= 6){
                        // The inner length checks here are always true once length >= 6 holds;
                        // they mirror the guarded style of the other branches.
                        if(driver_And_PhoneNum_Info_Array.length > 3){
                            carColor = driver_And_PhoneNum_Info_Array[3];
                        }
                        if(driver_And_PhoneNum_Info_Array.length > 4){
                            jobID = driver_And_PhoneNum_Info_Array[4];
                        }
                        if(driver_And_PhoneNum_Info_Array.length > 5){
                            customerPhone = driver_And_PhoneNum_Info_Array[5];
                        }
                    }
                    else if(driver_And_PhoneNum_Info_Array.length >= 5){ //舊格式5筆csv
                        if(driver_And_PhoneNum_Info_Array.length > 3){
                            carColor = driver_And_PhoneNum_Info_Array[3];
                        }
                        if(driver_And_PhoneNum_Info_Array.length > 4){
                            customerPhone = driver_And_PhoneNum_Info_Array[4];
                        }
                    }
                    else {
                        // With four items, the fourth is taken as the phone, and CarColor and
                        // JobID stay "".
                        if(driver_And_PhoneNum_Info_Array.length > 3){
                            customerPhone = driver_And_PhoneNum_Info_Array[3];
                        }
                    }
                }
            }

            //IsCanCancelJob
            boolean isCanCancelJob = false;
            if (single_JobData_Array.length > 3){
                // Boolean.parseBoolean returns true only for "true" in any case; any other text,
                // including "", gives false.
                isCanCancelJob = Boolean.parseBoolean(single_JobData_Array[3]);
            }

            //JobStatus
            String jobStatus = "";
            if (single_JobData_Array.length > 4){
                jobStatus = single_JobData_Array[4];
            }

            // Base index of the address fields for a non-reservation record; it moves up by one
            // below when a reservation-time field is present.
            int intReservationOrAddressIndex = 5;

            //ReservationTime
            String reservationTime = "";
            Calendar calendarReservationTime = null;
            // The index shifts whenever the DispatchID marks a reservation, even when the line is
            // too short to hold the time field.
            if (isReservationOrder_By_Parsing_DispatchID == true){
                intReservationOrAddressIndex++;
                if (single_JobData_Array.length > 5){
                   reservationTime = single_JobData_Array[5];
                    // A time shorter than 12 characters cannot fill yyyyMMddHHmm, so the calendar
                    // stays null and only the raw string is kept.
                    if (reservationTime.length() >= 12){
                        calendarReservationTime = TimeUtility.Get_Calendar_By_TimeString(reservationTime, TimeUtility.SDFType.yyyyMMddHHmm);
                    }
                }
            }

            //Departure (預約單時Index往後移一位)
            String departure = "";
            if (single_JobData_Array.length > intReservationOrAddressIndex){
                departure = single_JobData_Array[intReservationOrAddressIndex];
            }

            //Destination
            String destination = "";
            if (single_JobData_Array.length > (intReservationOrAddressIndex + 1)){
                destination = single_JobData_Array[intReservationOrAddressIndex + 1];
            }

            //EstimateFare
            String estimateFare = "";
            if (single_JobData_Array.length > (intReservationOrAddressIndex + 2)){
                estimateFare = single_JobData_Array[intReservationOrAddressIndex + 2];
            }

            //建立JobData物件進行回傳
            jobData = new JobData();


            // The same DispatchID-derived values fill both the dispatch time and the reservation
            // flag, so records from both parsers sort and evict alike.
            jobData.set_DispatchID(finalDispatchID);
            jobData.set_DispatchTime_Calendar(calendarDispatchTime_By_Parsing_DispatchID);
            jobData.set_IsReservationOrder(isReservationOrder_By_Parsing_DispatchID);
            jobData.set_ReservationTime(reservationTime);
            jobData.set_ReservationTime_Calendar(calendarReservationTime);
            jobData.set_IsCanCancelJob(isCanCancelJob);
            jobData.set_JobStatus(jobStatus);
            jobData.set_JobID(jobID);
            jobData.set_ExpectMins(expectMins);
            jobData.set_Fleet(fleet);
            jobData.set_CallNo(callNo);
            jobData.set_CarNo(carNo);
            jobData.set_CarColor(carColor);
            jobData.set_Departure(departure);
            jobData.set_Destination(destination);
            jobData.set_EstimateFare(estimateFare);
            jobData.set_CustomerPhone(customerPhone);

            // The old format has no action time, SIP status or SIP reason; action time is cleared
            // explicitly and the SIP fields keep whatever JobData's constructor sets.
            jobData.set_ActionTime("");
            jobData.set_ActionTime_Calendar(null);
        }


        return jobData;
    }
    /**
     *
     * 轉換叫車紀錄的單行字串，轉換成JobData資料(使用新格式Json字串表示)
     *
     * @param singleJobInfo_JSON_String 叫車資訊的單一字串行，應為Json字串
     * @return
     */
    public static JobData Get_JobData_By_Single_TXT_JSON(String singleJobInfo_JSON_String) {

        // Stays null for an empty string or for text that JSONObject cannot parse; the caller
        // drops null results.
        JobData jobData = null;

        // A null argument throws here, outside the try.
        if (singleJobInfo_JSON_String.length() > 0) {

            try {

                //由Json字串建立 JSON 物件
                JSONObject jsonObject_JobData = new JSONObject(singleJobInfo_JSON_String);

                //DispatchID
                String finalDispatchID = "";
                boolean isReservationOrder_By_Parsing_DispatchID = false;
                Calendar calendarDispatchTime_By_Parsing_DispatchID = null;

                // Each key is optional and read in its own try, so a missing key or a value of the
                // wrong type leaves only that field at its default while the rest is still filled.
                if (jsonObject_JobData.has("DID")) {
                    try {
                        finalDispatchID = jsonObject_JobData.getString("DID");
                        isReservationOrder_By_Parsing_DispatchID = JobWork.IsReservationOrder_By_DispatchID(finalDispatchID);
                        calendarDispatchTime_By_Parsing_DispatchID = JobWork.GetDispatchTime_Calendar_By_DispatchID(finalDispatchID);
                    } catch (Exception ex) {

                    }
                }

                //ReservationTime
                String reservationTime = "";
                Calendar calendarReservationTime = null;

                // The stored RTime string is kept whatever the order type, but a calendar is built
                // only when the DispatchID marks a reservation and the string has at least the 12
                // characters of yyyyMMddHHmm.
                if (jsonObject_JobData.has("RTime")) {
                    // The labelled block lets a failed getString skip the calendar parse without
                    // leaving the whole method.
                    reservationDone:
                    {
                        try {
                            reservationTime = jsonObject_JobData.getString("RTime");
                        } catch (Exception ex) {
                            break reservationDone;
                        }

                        // The reservation flag comes from the DispatchID, so if DID was missing or
                        // failed, RTime is never turned into a calendar.
                        if (isReservationOrder_By_Parsing_DispatchID) {
                            try {

                                if (reservationTime.length() >= 12) {
                                    calendarReservationTime = TimeUtility.Get_Calendar_By_TimeString(reservationTime, TimeUtility.SDFType.yyyyMMddHHmm);
                                }
                            } catch (Exception ex) {

                            }
                        }
                    }
                }



                //IsCanCancelJob
                boolean isCanCancelJob = false;
                // getBoolean also accepts the strings "true" and "false"; other values throw and
                // leave false.
                if (jsonObject_JobData.has("IsCCJob")) {
                    try {
                        isCanCancelJob = jsonObject_JobData.getBoolean("IsCCJob");
                    } catch (Exception ex) {

                    }
                }

                //JobStatus
                String jobStatus = "";
                if (jsonObject_JobData.has("JStatus")) {
                    try {
                        jobStatus = jsonObject_JobData.getString("JStatus");
                    } catch (Exception ex) {

                    }
                }

                //JobID
                String jobID = "";
                if (jsonObject_JobData.has("JID")) {
                    try {
                        jobID = jsonObject_JobData.getString("JID");
                    } catch (Exception ex) {

                    }
                }

                //ExpectMins
                String expectMins = "";
                if (jsonObject_JobData.has("EMins")) {
                    try {
                        expectMins = jsonObject_JobData.getString("EMins");
                    } catch (Exception ex) {

                    }
                }

                //Fleet
                String Fleet = "";
                if (jsonObject_JobData.has("Fleet")) {
                    try {
                        Fleet = jsonObject_JobData.getString("Fleet");
                    } catch (Exception ex) {

                    }
                }

                //CallNo
                String CallNo = "";
                if (jsonObject_JobData.has("CallNo")) {
                    try {
                        CallNo = jsonObject_JobData.getString("CallNo");
                    } catch (Exception ex) {

                    }
                }

                //CarNo
                String CarNo = "";
                if (jsonObject_JobData.has("CarNo")) {
                    try {
                        CarNo = jsonObject_JobData.getString("CarNo");
                    } catch (Exception ex) {

                    }
                }

                //CarColor
                String CarColor = "";
                if (jsonObject_JobData.has("CarColor")) {
                    try {
                        CarColor = jsonObject_JobData.getString("CarColor");
                    } catch (Exception ex) {

                    }
                }

                //Dep
                String Departure = "";
                if (jsonObject_JobData.has("Dep")) {
                    try {
                        Departure = jsonObject_JobData.getString("Dep");
                    } catch (Exception ex) {

                    }
                }

                //Dest
                String Destination = "";
                if (jsonObject_JobData.has("Dest")) {
                    try {
                        Destination = jsonObject_JobData.getString("Dest");
                    } catch (Exception ex) {

                    }
                }

                //EFare
                String EstimateFare = "";
                if (jsonObject_JobData.has("EFare")) {
                    try {
                        EstimateFare = jsonObject_JobData.getString("EFare");
                    } catch (Exception ex) {

                    }
                }

                //CPhone
                String CustomerPhone = "";
                if (jsonObject_JobData.has("CPhone")) {
                    try {
                        CustomerPhone = jsonObject_JobData.getString("CPhone");
                    } catch (Exception ex) {

                    }
                }

                //SipStatus
                String SipStatus = "";
                if (jsonObject_JobData.has("SipStatus")) {
                    try {
                        SipStatus = jsonObject_JobData.getString("SipStatus");
                    } catch (Exception ex) {

                    }
                }

                //SipReason
                String SipReason = "";
                if (jsonObject_JobData.has("SipReason")) {
                    try {
                        SipReason = jsonObject_JobData.getString("SipReason");
                    } catch (Exception ex) {

                    }
                }

                //ActionTime
                String ActionTime = "";
                Calendar Calendar_ActionTime = null;
                // An empty ActionTime keeps the calendar null. A non-empty one is parsed with
                // millisecond precision, yyyyMMddHHmmssSSS, which differs from the
                // minute-precision pattern used for RTime.
                if (jsonObject_JobData.has("ActionTime")) {
                    try {
                        ActionTime = jsonObject_JobData.getString("ActionTime");
                        if (ActionTime.length() > 0) {
                            Calendar_ActionTime = TimeUtility.Get_Calendar_By_TimeString(ActionTime, TimeUtility.SDFType.yyyyMMddHHmmssSSS);
                        }
                    } catch (Exception ex) {

                    }
                }

                //建立JobData物件進行回傳
                jobData = new JobData();

                // IsReservationOrder and DispatchTime are not stored in the JSON; they are derived
                // again from DID on each read, so a record whose DID does not parse comes back as
                // a non-reservation with no dispatch time.
                jobData.set_DispatchID(finalDispatchID);
                jobData.set_DispatchTime_Calendar(calendarDispatchTime_By_Parsing_DispatchID);
                jobData.set_IsReservationOrder(isReservationOrder_By_Parsing_DispatchID);
                jobData.set_ReservationTime(reservationTime);
                jobData.set_ReservationTime_Calendar(calendarReservationTime);
                jobData.set_IsCanCancelJob(isCanCancelJob);
                jobData.set_JobStatus(jobStatus);
                jobData.set_JobID(jobID);
                jobData.set_ExpectMins(expectMins);
                jobData.set_Fleet(Fleet);
                jobData.set_CallNo(CallNo);
                jobData.set_CarNo(CarNo);
                jobData.set_CarColor(CarColor);
                jobData.set_Departure(Departure);
                jobData.set_Destination(Destination);
                jobData.set_EstimateFare(EstimateFare);
                jobData.set_CustomerPhone(CustomerPhone);

                jobData.set_SipStatus(SipStatus);
                jobData.set_SipReason(SipReason);
                jobData.set_ActionTime(ActionTime);
                jobData.set_ActionTime_Calendar(Calendar_ActionTime);

            } catch (Exception ex) {
                // Any failure from the JSONObject constructor lands here; jobData is still null at
                // that point, so the method returns null.
                LogMsg.LogException(ex, "轉換【叫車紀錄】JSON 字串，發生例外錯誤！");
            }
        }

        return jobData;
    }

    /**
     *
     * 將JobData資料轉換成叫車紀錄的單行Json字串
     *
     * @param jobData 叫車資訊物件
     * @return
     */
    public static String Get_Single_TXT_JSON_By_JobData(JobData jobData){
        // Returns "" only for a null record; Save_Single_JobData skips writing when it gets an
        // empty string.
        String singleJobInfo_JSON_String = "";

        // JSONObject.toString() writes everything on one line, which the reader depends on because
        // it treats each text line as one record.
        if (jobData != null) {
            //建立一個 JSON 物件作為輸出資料
            JSONObject jsonObject_JobData = new JSONObject();

            //將新的資料加入
            try {
                // The short keys must match the ones Get_JobData_By_Single_TXT_JSON reads. If a
                // getter returns null, org.json's put removes the key instead of storing it, and
                // the reader then falls back to "" for that field.
                jsonObject_JobData.put("DID", jobData.get_DispatchID());
                jsonObject_JobData.put("IsCCJob", jobData.get_IsCanCancelJob());
                jsonObject_JobData.put("JStatus", jobData.get_JobStatus());
                jsonObject_JobData.put("JID", jobData.get_JobID());
                jsonObject_JobData.put("EMins", jobData.get_ExpectMins());
                jsonObject_JobData.put("Fleet", jobData.get_Fleet());
                jsonObject_JobData.put("CallNo", jobData.get_CallNo());
                jsonObject_JobData.put("CarNo", jobData.get_CarNo());
                jsonObject_JobData.put("CarColor", jobData.get_CarColor());

                // Only the reservation time string is written; the reader rebuilds its calendar,
                // and does so only for DispatchIDs marked as reservations.
                jsonObject_JobData.put("RTime", jobData.get_ReservationTime());
                jsonObject_JobData.put("Dep", jobData.get_Departure());
                jsonObject_JobData.put("Dest", jobData.get_Destination());
                jsonObject_JobData.put("EFare", jobData.get_EstimateFare());
                jsonObject_JobData.put("CPhone", jobData.get_CustomerPhone());

                jsonObject_JobData.put("SipStatus", jobData.get_SipStatus());
                jsonObject_JobData.put("SipReason", jobData.get_SipReason());
                jsonObject_JobData.put("ActionTime", jobData.get_ActionTime());

            } catch (Exception ex) {

            }


            //並將資料轉存成String
            singleJobInfo_JSON_String = jsonObject_JobData.toString();
        }

        // If a put threw, the string still holds the keys added before the failure.
        return singleJobInfo_JSON_String;
    }

    /**
     * 取得紀錄的叫車資訊集合的大小
     * @return
     */
    public static int Get_JobHashMap_Size(){
        // Reads the size under the map lock so it is consistent with concurrent adds and removes.
        synchronized (_Lock_JobHashMap_Obj){
            return (_JobHashMap != null) ? _JobHashMap.size() : 0;
        }
    }

    //加鎖目的：讓每次只能有一個thread管理JobHashMap
    //取得Job HashMap的複本
    private static LinkedHashMap Get_JobHashMap(){
        // Returns null, not an empty map, when there are no records, so callers must check for
        // null.
        synchronized (_Lock_JobHashMap_Obj){

            LinkedHashMap jobHashMap = null;
            if(_JobHashMap != null && _JobHashMap.size() > 0){
                // The copy constructor copies the entries into a new map, so later changes to
                // _JobHashMap do not affect the copy, but the JobData objects are the same
                // instances as in the shared map.
                jobHashMap = new LinkedHashMap(_JobHashMap);  //複本
            }

            return jobHashMap;
        }
    }

    //將取得的 JobHashMap 轉換成排序後的 JobHashMap
    //IsDESC：true則為遞減排序，false則為遞增排序
    public static LinkedHashMap Get_JobHashMap_Sorted(boolean IsDESC){

        // Rebuilding into a LinkedHashMap keeps the sorted order when iterating. The result is
        // null when the map is empty.
        List<Map.Entry<String, JobData>> list = Get_JobHashMap_List_Sorted(IsDESC);
        //LinkedHashMap依插入順序取出
        LinkedHashMap<String, JobData> sorted_JobHashMap = null;
        if(list != null){

            // Keys are unique in the source, so the number of entries here equals the number of
            // records copied.
            sorted_JobHashMap = new LinkedHashMap();
            //[將list轉換成链表]
            for (Map.Entry<String, JobData> entry : list){
                sorted_JobHashMap.put(entry.getKey(), entry.getValue());
            }

        }

        return sorted_JobHashMap;

    }
    //將取得的 JobHashMap 轉換成排序後的 List<Map.Entry<String, JobData>>
    //IsDESC：true則為遞減排序，false則為遞增排序
    public static List Get_JobHashMap_List_Sorted(boolean IsDESC){
        // The sort lock is taken first and the map lock inside Get_JobHashMap second; any other
        // path that needs both must take them in this order.
        synchronized (_Lock_Sorted_Obj) {

            List<Map.Entry<String, JobData>> list = null;

            // Sorting works on the snapshot, so the shared map stays locked only while it is
            // copied, not during the sort.
            LinkedHashMap<String, JobData> jobHashMap = Get_JobHashMap();
            if (jobHashMap != null && jobHashMap.size() > 0) {
                //將map轉換成list
                list = new ArrayList<>(jobHashMap.entrySet());

                //依據派車時間排序，若時間相同，再以CallNo排序
                Collections.sort(list, new Comparator<Map.Entry<String, JobData>>() {
                    @Override
                    public int compare(Map.Entry<String, JobData> a, Map.Entry<String, JobData> b) {

                        // Orders by dispatch time, then by CallNo. When IsDESC is true, both the
                        // time and the CallNo comparisons are reversed.
                        JobData jobData_A = a.getValue();
                        JobData jobData_B = b.getValue();
                        // A null value compares equal to everything, so it keeps no defined place
                        // in the order.
                        if (jobData_A == null || jobData_B == null){
                            return 0;
                        }

                        //先比日期大小
                        int result1;

                        Calendar dispatchTime_Calendar_A = jobData_A.get_DispatchTime_Calendar();
                        Calendar dispatchTime_Calendar_B = jobData_B.get_DispatchTime_Calendar();
                        // The calendars are compared only when both records have one; if either is
                        // missing, both are compared by the time string that JobWork extracts from
                        // each DispatchID.
                        if (dispatchTime_Calendar_A != null && dispatchTime_Calendar_B != null){
                            if (IsDESC == true) {
                                result1 = dispatchTime_Calendar_B.compareTo(dispatchTime_Calendar_A);//逆向排序
                            } else {
                                result1 = dispatchTime_Calendar_A.compareTo(dispatchTime_Calendar_B);//正向排序
                            }
                        }
                        else{
                            //沒有Calendar時，改用DispatchID解析出的時間字串比較
                            String dispatchID_A = jobData_A.get_DispatchID();
                            String dispatchID_B = jobData_B.get_DispatchID();

                            // The string comparison is lexicographic, which matches time order
                            // only when both strings use the same fixed-width layout.
                            String dispatchTime_A = JobWork.GetDispatchTime(dispatchID_A);
                            String dispatchTime_B = JobWork.GetDispatchTime(dispatchID_B);

                            if (IsDESC == true) {
                                result1 = dispatchTime_B.compareTo(dispatchTime_A);
                            } else {
                                result1 = dispatchTime_A.compareTo(dispatchTime_B);
                            }
                        }


                        // A non-zero time result decides the order; CallNo is compared only when
                        // the times are equal.
                        if (result1 != 0) {
                            return result1;
                        }

                        //日期相同時，再比較CallNo
                        String callNo_A = jobData_A.get_CallNo();
                        String callNo_B = jobData_B.get_CallNo();
                        int result2;
                        // CallNo is compared as text, so "9" sorts after "10" in ascending order.
                        if (IsDESC == true) {
                            result2 = callNo_B.compareTo(callNo_A);//逆向排序
                        } else {
                            result2 = callNo_A.compareTo(callNo_B);//正向排序
                        }

                        if (result2 != 0) {
                            return result2;
                        }


                        return 0;
                    }
                });

            }

            return list;

        }//end sync lock
    }

    //新增JobData(新增時不會有重複，如果有重複就不新增)
    public static void Add_JobData(JobData jobData){
        // Duplicate keys are ignored rather than replacing the stored record, so the first record
        // loaded for a key is kept.
        synchronized (_Lock_JobHashMap_Obj){
            if(jobData != null){
                String dispatchID = jobData.get_DispatchID();
                String fleet = jobData.get_Fleet();
                String callNo = jobData.get_CallNo();
                String carNo = jobData.get_CarNo();

                String jobKey = JobWork.Get_JobKey_By_DispatchID_And_DriverInfo(dispatchID, fleet, callNo, carNo);
                // An empty job key is never stored, so records whose key JobWork builds as empty
                // cannot be added.
                if(jobKey.length() > 0 && _JobHashMap.containsKey(jobKey) == false){
                    //沒有才能新增
                    _JobHashMap.put(jobKey, jobData);
                }
            }


        }
    }
    //更新JobData(存在時，才能更新)
    public static void Update_JobData(JobData jobData){
        // Unlike Add_JobData, this replaces an existing entry and ignores keys that are absent.
        // LinkedHashMap keeps the entry's original insertion position when its value is replaced.
        synchronized (_Lock_JobHashMap_Obj){
            if(jobData != null){
                String dispatchID = jobData.get_DispatchID();
                String fleet = jobData.get_Fleet();
                String callNo = jobData.get_CallNo();
                String carNo = jobData.get_CarNo();

                String jobKey = JobWork.Get_JobKey_By_DispatchID_And_DriverInfo(dispatchID, fleet, callNo, carNo);
                // Only the in-memory map changes; the file on disk is updated only by a later
                // Save_Single_JobData or Save_All_Single_JobData_File.
                if(jobKey.length() > 0 && _JobHashMap.containsKey(jobKey) == true){
                    //有存在才可以更新
                    _JobHashMap.put(jobKey, jobData);
                }
            }


        }
    }
    public static void Remove_JobData(String jobKey){
        synchronized (_Lock_JobHashMap_Obj){
            // Removes only from the map; the record's file is deleted separately through
            // Delete_Single_JobData.
            if(jobKey.length() > 0 && _JobHashMap.containsKey(jobKey) == true){
                _JobHashMap.remove(jobKey);
            }
        }
    }

    //以JobKey取得符合條件的第一筆資料
    public static JobData Get_JobData_By_JobKey(String jobKey){

        synchronized (_Lock_JobHashMap_Obj){

            JobData jobData = null;
            // Returns null for an empty or unknown key; the key must match exactly, case included.
            if(jobKey.length() > 0 && _JobHashMap.containsKey(jobKey) == true){
                jobData = (JobData) _JobHashMap.get(jobKey);
            }

            return jobData;
        }
    }

    //以迴圈方式比對以下關鍵值來找到一筆資料：DispatchID、EQUIP_FLEET、EQUIP_CALL、CAR_NO
    private static JobData Get_JobData_By_Loop(String dispatchID, String fleet, String callNo, String carNo){

        // Linear scan under the map lock; it returns the first match in insertion order.
        synchronized (_Lock_JobHashMap_Obj){

            for (Map.Entry<String, JobData> entry : (Set<Map.Entry<String, JobData>>) _JobHashMap.entrySet()){
                JobData jobData_Loop = entry.getValue();
                if (jobData_Loop != null){
                    String loop_DispatchID = jobData_Loop.get_DispatchID();
                    String loop_Fleet = jobData_Loop.get_Fleet();
                    // DispatchID and Fleet must both match, ignoring case, before the driver
                    // fields are checked.
                    if (loop_DispatchID.equalsIgnoreCase(dispatchID) && loop_Fleet.equalsIgnoreCase(fleet)){
                        //找到DispatchID相同，且Fleet相同
                        String loop_CallNo = jobData_Loop.get_CallNo();
                        String loop_CarNo = jobData_Loop.get_CarNo();
                        // A match on either CallNo or CarNo is enough. For example, a stored
                        // record (X, F, 12, ABC) is found by a query (x, f, 99, ABC) through the
                        // car number.
                        if (loop_CallNo.equalsIgnoreCase(callNo)  || loop_CarNo.equalsIgnoreCase(carNo)){
                            return jobData_Loop;
                        }
                    }
                }

            }//end foreach

            // null means no record matched even on the looser rules.
            return null;

        }// end sync_lock
    }

    //以JobKey取得符合條件的第一筆資料；
    //若以JobKey查不到時，再以迴圈方式比對以下關鍵值來找到一筆資料：DispatchID、EQUIP_FLEET、EQUIP_CALL、CAR_NO
    public static JobData Get_JobData_By_DispatchID_And_DriverInfo(String dispatchID, String fleet, String callNo, String carNo){

        JobData jobData = null;

        // The key is built exactly as Add_JobData builds it, so an exact-key hit returns the same
        // record that was stored.
        String jobKey = JobWork.Get_JobKey_By_DispatchID_And_DriverInfo(dispatchID, fleet, callNo, carNo);
        jobData = Get_JobData_By_JobKey(jobKey);

        // The two lookups take the map lock separately, so the map can change between them; the
        // loop fallback matches records whose key differs only in case, CallNo or CarNo.
        if (jobData == null) {
            jobData = Get_JobData_By_Loop(dispatchID, fleet, callNo, carNo);
        }
        return jobData;
    }


}

/*
 * JobWork is a set of static helpers that read a DispatchID by the position of its characters.
 * Callers use them to work out whether a job is a reservation, to get its dispatch time, and to
 * build the key that names one driver's job.
 */
package com.lanrovo.appjob;

import com.lanrovo.myutility.TimeUtility;

import java.util.Calendar;

/**
 * Reads what a DispatchID carries. The centre makes DispatchIDs as "R" (reservation) or "N"
 * followed by the dispatch time yyyyMMddHHmmss and a serial, e.g. N20240301093000017.
 */
public abstract class JobWork {

    public static boolean IsReservationOrder_By_DispatchID(String dispatchID) {
        // A null ID counts as not a reservation, and so does any first letter other than "R".
        return dispatchID != null && dispatchID.startsWith("R");
    }

    // 由派遣單號取得派遣時間字串 (yyyyMMddHHmmss)，格式不符時傳回空字串
    public static String GetDispatchTime(String dispatchID) {
        // The first character is the type letter and the next 14 are the time, so an ID must have
        // at least 15 characters.
        if (dispatchID == null || dispatchID.length() < 15) {
            return "";
        }
        // Takes characters 1 to 14. For N20240301093000017 this gives "20240301093000", and the
        // serial after it is dropped.
        String dispatchTime = dispatchID.substring(1, 15);
        for (int i = 0; i < dispatchTime.length(); i++) {
            if (!Character.isDigit(dispatchTime.charAt(i))) {
                return "";
            }
        }
        return dispatchTime;
    }

    public static Calendar GetDispatchTime_Calendar_By_DispatchID(String dispatchID) {
        String dispatchTime = GetDispatchTime(dispatchID);
        // An empty result means the ID failed the length or digit check, so null is returned and
        // nothing is parsed.
        if (dispatchTime.length() == 0) {
            return null;
        }
        return TimeUtility.Get_Calendar_By_TimeString(dispatchTime, TimeUtility.SDFType.yyyyMMddHHmmss);
    }

    // 車趟鍵值：派遣單號_車隊_呼號_車號，派遣單號為空時傳回空字串
    public static String Get_JobKey_By_DispatchID_And_DriverInfo(String dispatchID, String fleet, String callNo, String carNo) {
        if (dispatchID == null || dispatchID.length() == 0) {
            return "";
        }
        // Fields are joined with no escaping. For example, N2024…017, fleet A, call number 12 and
        // car X1 give "N2024…017_A_12_X1". A null fleet, call number or car number becomes the
        // text "null".
        return dispatchID + "_" + fleet + "_" + callNo + "_" + carNo;
    }
}

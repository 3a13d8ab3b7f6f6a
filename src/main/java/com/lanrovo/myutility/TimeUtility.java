/*
 * Calendar and date helpers: first day of a month some months back, SDFType values mapped to
 * SimpleDateFormat patterns for formatting and parsing, and the gap between two Calendars split
 * into units. Get2TimeDuring goes through a lazily created shared TimeUtility because MyTimeDuring
 * is an inner class, so creating one needs an enclosing instance. Formatting and parsing both get
 * their pattern from GetPattern, so the two directions always use the same format for a given
 * SDFType.
 */
package com.lanrovo.myutility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtility {
    //上個月第一天
    public static Calendar GetLastMonthFirstDate(Calendar nowTimeCalendar) {
        // The input is cloned so the caller's Calendar is not changed.
        Calendar calendarLastMonthFirstDate = (Calendar) nowTimeCalendar.clone();
        // Subtracting a month clamps the day when the earlier month is shorter: day 31 becomes
        // that month's last day. Moving back by day-1 days then lands on day 1, and the time
        // fields are zeroed to midnight.
        calendarLastMonthFirstDate.add(Calendar.MONTH, -1);
        int lastMonthDay = calendarLastMonthFirstDate.get(Calendar.DAY_OF_MONTH);
        calendarLastMonthFirstDate.add(Calendar.DATE, -lastMonthDay + 1);
        calendarLastMonthFirstDate.set(Calendar.HOUR_OF_DAY, 0);
        calendarLastMonthFirstDate.set(Calendar.MINUTE, 0);
        calendarLastMonthFirstDate.set(Calendar.SECOND, 0);
        calendarLastMonthFirstDate.set(Calendar.MILLISECOND, 0);

        return calendarLastMonthFirstDate;
    }
    //兩個月前第一天
    public static Calendar GetTwoMonthAgoFirstDate(Calendar nowTimeCalendar) {
        Calendar calendarTwoMonthAgoFirstDate = (Calendar) nowTimeCalendar.clone();
        // Same steps as the one-month version, but two months back.
        calendarTwoMonthAgoFirstDate.add(Calendar.MONTH, -2);
        int twoMonthAgoDay = calendarTwoMonthAgoFirstDate.get(Calendar.DAY_OF_MONTH);
        calendarTwoMonthAgoFirstDate.add(Calendar.DATE, -twoMonthAgoDay + 1);
        calendarTwoMonthAgoFirstDate.set(Calendar.HOUR_OF_DAY, 0);
        calendarTwoMonthAgoFirstDate.set(Calendar.MINUTE, 0);
        calendarTwoMonthAgoFirstDate.set(Calendar.SECOND, 0);
        calendarTwoMonthAgoFirstDate.set(Calendar.MILLISECOND, 0);
        return calendarTwoMonthAgoFirstDate;
    }
    //N 個月前第一天
    public static Calendar Get_N_MonthAgoFirstDate(Calendar nowTimeCalendar,int int_N_MonthAgo) {
        Calendar calendar_N_MonthAgoFirstDate = (Calendar) nowTimeCalendar.clone();
        // N=0 gives the first day of the current month. A negative N moves forward by that many
        // months.
        calendar_N_MonthAgoFirstDate.add(Calendar.MONTH, -int_N_MonthAgo);
        int int_N_MonthAgo_Day = calendar_N_MonthAgoFirstDate.get(Calendar.DAY_OF_MONTH);
        calendar_N_MonthAgoFirstDate.add(Calendar.DATE, -int_N_MonthAgo_Day + 1);
        calendar_N_MonthAgoFirstDate.set(Calendar.HOUR_OF_DAY, 0);
        calendar_N_MonthAgoFirstDate.set(Calendar.MINUTE, 0);
        calendar_N_MonthAgoFirstDate.set(Calendar.SECOND, 0);
        calendar_N_MonthAgoFirstDate.set(Calendar.MILLISECOND, 0);

        return calendar_N_MonthAgoFirstDate;
    }

    //取得指定時間
    public static Calendar Get_Calendar_By_TimeString(String timeString, SDFType sdfType)   {
        // Returns null when the string is empty or does not parse. The Calendar uses the default
        // time zone and locale.
        Date date=  GetDateByTimeString(timeString,sdfType);
        Calendar calendar=null;
        if ( date!=null) {   try { calendar = Calendar.getInstance();  calendar.setTime(date);  }
        catch (Exception ex) {  calendar = null;   LogMsg.LogException(ex, "時間字串轉 Calendar 格式失敗！值為：" + timeString);   }   }
        return calendar;
    }
    //時間字串格式種類
    public static enum SDFType{
        /**
         * Each value has a case in GetPattern. The _Sign variants add separators, and the SQLite
         * variant uses dashes in the date.
         */
        SSS,
        HHmm,HHmm_Sign,
        HHmmss,HHmmss_Sign,
        HHmmssSSS,HHmmssSSS_Sign,
        MMdd,MMdd_Sign,
        MMddHHmm,MMddHHmm_Sign,
        MMddHHmmss,MMddHHmmss_Sign,
        yyMMdd,
        yyyyMM,yyyyMM_Sign,
        yyyyMMdd,yyyyMMdd_Sign,
        yyyyMMddHHmm,yyyyMMddHHmm_Sign,
        yyMMddHHmmss,yyMMddHHmmss_Sign,
        yyyyMMddHHmmss,yyyyMMddHHmmss_Sign,
        yyyyMMddHHmmssSSS,yyyyMMddHHmmssSSS_Sign,

        yyyyMMddHHmmssSSS_Sign_SQLiteType
    }
    //取得 2時間中 差的 日、時、分、秒
    public static MyTimeDuring Get2TimeDuring(Calendar calendar1, Calendar calendar2)  {
        Calendar tempCalendar1 =null;  if (calendar1 !=null) tempCalendar1 = (Calendar)calendar1.clone();
        Calendar tempCalendar2 =null;  if (calendar2 !=null) tempCalendar2 = (Calendar)calendar2.clone();
        // Returns null when either Calendar is null. Argument order does not matter because the
        // difference is taken as an absolute value.
        if (tempCalendar1 !=null && tempCalendar2 !=null ) {
            TimeUtility timeUtility = get_TimeUtilityInstance();
            if (timeUtility !=null) {
                return timeUtility.Get2TimeDuring_UnStatic(calendar1 ,calendar2);
            }
        }
        return null;
    }
    //取得 MyTimeDuring實體--取得時間差距
    private MyTimeDuring Get2TimeDuring_UnStatic(Calendar calendar1, Calendar calendar2)
    {
        MyTimeDuring myTimeDuring = new MyTimeDuring(calendar1,calendar2);
        // The day, hour, minute and second constants are all below Integer.MAX_VALUE, so the int
        // products do not overflow.
        Long totalMilliseconds =Math.abs( calendar1.getTimeInMillis() - calendar2.getTimeInMillis());
        long days=0,hours=0,minutes=0,seconds=0,milliseconds=0;
        long  oneDay_Milliseconds = 1000 * 60 * 60 * 24;
        long  oneHour_Milliseconds = 1000 * 60 * 60;
        long  oneMinute_Milliseconds = 1000 * 60;
        long  oneSecond_Milliseconds = 1000 *1;
        //During 區間
        days =totalMilliseconds /oneDay_Milliseconds ;
        hours =totalMilliseconds %oneDay_Milliseconds /oneHour_Milliseconds ;
        minutes =totalMilliseconds %oneHour_Milliseconds /oneMinute_Milliseconds ;
        seconds =totalMilliseconds %oneMinute_Milliseconds /oneSecond_Milliseconds ;
        milliseconds =totalMilliseconds %oneSecond_Milliseconds ;
        //Total區間
        long  totalDays=totalMilliseconds/oneDay_Milliseconds ;
        long  totalHours=totalMilliseconds/oneHour_Milliseconds  ;
        long  totalMinutes=totalMilliseconds/oneMinute_Milliseconds ;
        long  totalSeconds=totalMilliseconds/oneSecond_Milliseconds ;
        //packet MyTimeDuring return
        myTimeDuring.Days=days;
        myTimeDuring.Hours=hours;
        myTimeDuring.Minutes=minutes;
        myTimeDuring.Seconds=seconds;
        myTimeDuring.Milliseconds =milliseconds;
        myTimeDuring.TotalDays =totalDays;
        myTimeDuring.TotalHours =totalHours;
        myTimeDuring.TotalMinutes =totalMinutes;
        myTimeDuring.TotalSeconds = totalSeconds;
        myTimeDuring.TotalMilliseconds = totalMilliseconds;

        return myTimeDuring;
    }
    //時間字串格式
    public static String  GetPattern(SDFType sdfType)  {
        String pattern="";
        // Every SDFType has a case, so pattern is only left empty if a new value is added without
        // one. A null sdfType throws here.
        switch (sdfType) {
            case SSS:  pattern ="SSS"; break;
            case HHmm:  pattern ="HHmm"; break;
            case HHmm_Sign: pattern ="HH:mm"; break;
            case HHmmss: pattern ="HHmmss"; break;
            case HHmmss_Sign:  pattern ="HH:mm:ss"; break;
            case HHmmssSSS: pattern ="HHmmssSSS"; break;
            case HHmmssSSS_Sign: pattern ="HH:mm:ss.SSS"; break;
            case MMdd:pattern ="MMdd";  break;
            case MMdd_Sign:    pattern ="MM/dd";  break;
            case MMddHHmm:    pattern ="MMddHHmm"; break;
            case MMddHHmm_Sign:    pattern ="MM/dd HH:mm"; break;
            case MMddHHmmss:   pattern ="MMddHHmmss"; break;
            case MMddHHmmss_Sign:   pattern ="MM/dd HH:mm:ss"; break;
            case yyMMdd:  pattern ="yyMMdd"; break;
            case yyyyMM:  pattern ="yyyyMM"; break;
            case yyyyMM_Sign: pattern ="yyyy/MM"; break;
            case   yyyyMMdd:  pattern ="yyyyMMdd"; break;
            case   yyyyMMdd_Sign:  pattern ="yyyy/MM/dd"; break;
            case   yyyyMMddHHmm:  pattern ="yyyyMMddHHmm"; break;
            case   yyyyMMddHHmm_Sign: pattern ="yyyy/MM/dd HH:mm"; break;
            case   yyMMddHHmmss: pattern ="yyMMddHHmmss"; break;
            case   yyMMddHHmmss_Sign:  pattern="yy/MM/dd HH:mm:ss"; break;
            case   yyyyMMddHHmmss:     pattern ="yyyyMMddHHmmss"; break;
            case   yyyyMMddHHmmss_Sign:pattern="yyyy/MM/dd HH:mm:ss"; break;
            case   yyyyMMddHHmmssSSS:     pattern ="yyyyMMddHHmmssSSS"; break;
            case   yyyyMMddHHmmssSSS_Sign: pattern="yyyy/MM/dd HH:mm:ss.SSS"; break;
            case yyyyMMddHHmmssSSS_Sign_SQLiteType:    pattern="yyyy-MM-dd HH:mm:ss.SSS"; break;

        }
        return pattern;
    }
    //將 Date 轉為顯示字串！
    public static String  GetShowTimeString(Date date,SDFType sdfType)   {
        String showTimeString="";
        if ( date!=null) {
            String  pattern=GetPattern(sdfType);
            // A new formatter is built on each call in the default locale and time zone. A null
            // date gives an empty string.
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            showTimeString=sdf.format(date);
        }
        return  showTimeString;
    }

    //將 Calendar 轉為顯示字串！
    public static String  GetShowTimeString(Calendar calendar,SDFType sdfType)   {
        String showTimeString="";
        if ( calendar!=null) {
            showTimeString=GetShowTimeString(calendar.getTime(),sdfType);
        }
        return  showTimeString;
    }

    //將 目前時間 轉為顯示字串！
    public static String  GetShowTimeString_Now(SDFType sdfType)  {
        String showTimeString=GetShowTimeString(Calendar.getInstance().getTime(),sdfType);
        return  showTimeString;
    }

    //時間字串轉 Date
    public static Date GetDateByTimeString(String timeString, SDFType sdfType) {
        Date date =null;
        // An empty string returns null without parsing. A string that does not match the pattern
        // is logged and also returns null. SimpleDateFormat is lenient by default, so a value such
        // as month 13 rolls over into the next year instead of failing.
        if ( timeString.length()>0) {
            String   pattern=GetPattern(sdfType);
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            try { date= sdf.parse(timeString);}
            catch ( Exception ex) { LogMsg.LogException(ex, "時間字串轉 Date 格式失敗！值為："+timeString); }
        }
        return date;
    }

    private static TimeUtility _TimeUtilityInstance ;
    /**
     * Creates the instance on first use and reuses it after that. Its only job is to be the
     * enclosing instance that MyTimeDuring needs.
     */
    private static  TimeUtility  get_TimeUtilityInstance()
    {
        if (_TimeUtilityInstance ==null)
        {
            _TimeUtilityInstance =new TimeUtility();
        }
        return _TimeUtilityInstance ;
    }
    /**
     * Holds clones of both Calendars next to the split-up components and the truncated totals that
     * Get2TimeDuring_UnStatic fills in.
     */
    public class MyTimeDuring{
        public Calendar   _Calendar1 =null;
        public Calendar   _Calendar2 =null;

        //During 區間
        public long Days =0;
        public long Hours =0;
        public long Minutes=0;
        public long Seconds =0;
        public long Milliseconds =0;
        //Total區間
        public long TotalDays  =0;
        public long TotalHours =0;
        public long TotalMinutes =0;
        public long TotalSeconds  =0;
        public long TotalMilliseconds  =0;

        public MyTimeDuring(Calendar calendar1, Calendar calendar2){
            if ( calendar1!=null) {   _Calendar1 =(Calendar) calendar1.clone(); }
            if ( calendar2 !=null) { _Calendar2 =(Calendar) calendar2.clone(); }
        }
        @Override
        public String toString() {
            return  toString_Chinese_All();
        }

        //取得時間差距字串(中文)-- 直接顯示 所有值
        public String toString_Chinese_All() {
            String duringMsg="";
            duringMsg = (Days + " 天 "+Hours +" 小時 "+Minutes+" 分鐘 "+Seconds +" 秒 "+ Milliseconds+" 毫秒");
            return duringMsg;
        }
        //取得時間差距字串(中文)-- 部分顯示 （無毫秒）
        public String toString_Chinese_Part_Exclude_Milliseconds() {
            String duringMsg="";
            // Starts from the largest non-zero unit and goes down to seconds, dropping
            // milliseconds unless they are the only non-zero part. For example, 0 days, 0 hours, 5
            // minutes and 3 seconds gives "5 分鐘 3 秒". A span that is all zero gives "0 秒".
            if ( Days>0) { duringMsg =     (Days + " 天 "+Hours +" 小時 "+Minutes+" 分鐘 "+Seconds +" 秒");  }
            else if ( Hours>0) {  duringMsg =   (Hours +" 小時 "+Minutes+" 分鐘 "+Seconds +" 秒"); }
            else if ( Minutes>0) {  duringMsg =   (Minutes+" 分鐘 "+Seconds +" 秒"); }
            else if ( Seconds >0) {  duringMsg =     (Seconds +" 秒"); }
            else if ( Milliseconds >0) {  duringMsg =     ( Milliseconds +" 毫秒"); }
            else{   duringMsg =     ("0 秒"); }
            return duringMsg;
        }
    }
}

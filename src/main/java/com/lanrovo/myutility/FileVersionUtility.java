package com.lanrovo.myutility;

import com.lanrovo.apputility.Config;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns version strings such as "A2020.04.01.1" into comparable dates: the day of the version
 * plus its build number in minutes, so A2020.04.01.2 comes after A2020.04.01.1.
 */
public abstract class FileVersionUtility {

    private static final Pattern _VersionPattern = Pattern.compile("^[A-Za-z]?(\\d{4})\\.(\\d{1,2})\\.(\\d{1,2})(?:\\.(\\d+))?$");

    private static Date _HighVersionDate = null;
    private static Date _LowVersionDate = null;

    // 由版本字串取得版本日期，字串格式不符時傳回 null
    public static Date GetFileVersionDT(String version) {
        if (version == null) {
            return null;
        }
        Matcher m = _VersionPattern.matcher(version.trim());
        if (!m.matches()) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setLenient(false);
        calendar.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)));
        try {
            // With leniency off, a month or day out of range throws here.
            long dayMillis = calendar.getTimeInMillis();
            long buildMinutes = m.group(4) != null ? Long.parseLong(m.group(4)) : 0;
            return new Date(dayMillis + buildMinutes * 60000L);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    /**
     * bbcVersion is "HighVersion,LowVersion" as the dispatch centre sends it; either part may be
     * empty.
     */
    public static void ResetVersionMemberVariables(String bbcVersion) {
        String[] parts = (bbcVersion == null ? "" : bbcVersion).split(",", -1);
        ResetVersionMemberVariables(parts[0], parts.length > 1 ? parts[1] : "");
    }

    public static void ResetVersionMemberVariables(String highVersion, String lowVersion) {
        _HighVersionDate = GetFileVersionDT(highVersion);
        _LowVersionDate = GetFileVersionDT(lowVersion);
    }

    public static Date get_APPVersionDate() {
        return GetFileVersionDT(Config._APPVersion);
    }

    public static Date get_HighVersionDate() {
        return _HighVersionDate;
    }

    public static Date get_LowVersionDate() {
        return _LowVersionDate;
    }
}

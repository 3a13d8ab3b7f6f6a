package com.lanrovo.appjob;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The jobs being watched: each accepted driver's job key with its DispatchID.
 */
public abstract class JobMonitor {

    private static final Map<String, String> _JobKey_DispatchID_Map = new LinkedHashMap<>();

    // 加入監控的車趟
    public static void Add_JobKey(String jobKey, String dispatchID) {
        if (jobKey == null || jobKey.length() == 0) {
            return;
        }
        synchronized (_JobKey_DispatchID_Map) {
            _JobKey_DispatchID_Map.put(jobKey, dispatchID);
        }
    }
}

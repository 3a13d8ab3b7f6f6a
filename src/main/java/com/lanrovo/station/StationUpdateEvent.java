/*
 * Callback receiving a new station map and its ordered key list.
 */
package com.lanrovo.station;

import java.util.LinkedHashMap;
import java.util.List;

public abstract class StationUpdateEvent
{
    public abstract void onStationUpdate(LinkedHashMap StationHeaderList, List alKeyList);
}

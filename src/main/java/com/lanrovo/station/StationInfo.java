/*
 * Station group header; DriverChildList holds DriverInfo and starts null.
 */
package com.lanrovo.station;

import java.util.List;

public class StationInfo
{
    public String StationName = "";
    public int DriverCount = 0;
    public String DriverList = "";
    public List DriverChildList;
}

/*
 * Fields for one driver row in the station list; strings default to empty.
 */
package com.lanrovo.station;

public class DriverInfo
{
    public String Fleet = "";
    public String CallNo = "";
    public String CarNo = "";
    public String CarColor = "";
    public String InTime = "";
    public int Order = 0;
}

package com.lanrovo.appclass;

/**
 * One driver of a DRT / DR2 dispatch result; IsDriverGiveUp_DRL is set when a DRL says the driver
 * gave the job up.
 */
public class DRTDR2DRLDriverInfo {
    public String Fleet = "";
    public String CallNo = "";
    public String Mins = "";
    public String CarNo = "";
    public String CarColor = "";
    public String JobID = "";
    public boolean IsDriverGiveUp_DRL = false;
}

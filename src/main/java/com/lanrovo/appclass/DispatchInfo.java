package com.lanrovo.appclass;

import java.io.Serializable;

/**
 * One call request as SendCMD.Dispatch sends it. Kept in DIValue.adi (serialized), so the fields
 * stay plain values.
 */
public class DispatchInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String DispatchMode = "";
    public String CallPhoneNum = "";
    public String ClientOrderID = "";
    public String DRT_DR2_CMD_Receive_DispatchID = "";
    public String NeedCars = "";
    public String Fleet = "";
    public String ReservationTime = "";
    public String CustomizeIndex = "";
    public String Service = "";
    public String CarType = "";
    public String Departure = "";
    public String Destination = "";
    public String EstimateFare = "";
    public boolean IsReservationCase = false;
    public boolean IsUseCustomizeDispatch = false;
}

/*
 * JobData holds the data for one job as plain getter and setter pairs with no logic or checks. In
 * the activity shown, OnJobStatus and OnJobCommandReply change JobStatus, IsCanCancelJob and
 * ActionTime on an instance from JobRecord, then pass it back to JobRecord to update and save.
 */
package com.lanrovo.appjob;

import java.util.Calendar;

/**
 * One job (one driver of one dispatch) as JobRecord keeps it; a plain holder like MsgData.
 */
public class JobData {

	/**
	 * Together with Fleet, CallNo and CarNo this identifies the job; the activity looks jobs up by
	 * these four values.
	 */
	private String _DispatchID = "";
	/**
	 * Null until a caller sets it. For a DispatchID that is too short or not digits,
	 * JobWork.GetDispatchTime_Calendar_By_DispatchID returns null.
	 */
	private Calendar _DispatchTime_Calendar = null;
	/**
	 * JobWork treats a DispatchID that starts with "R" as a reservation order.
	 */
	private boolean _IsReservationOrder = false;
	/**
	 * In this code the string form is kept as yyyyMMddHHmm. The Calendar field below is its parsed
	 * twin, and nothing here keeps the two in step.
	 */
	private String _ReservationTime = "";
	private Calendar _ReservationTime_Calendar = null;
	/**
	 * OnJobStatus clears this for every status except RCH and PMS, and OnJobCommandReply clears it
	 * when a JCN reply succeeds.
	 */
	private boolean _IsCanCancelJob = false;
	/**
	 * Holds the last command code that was applied, for example RCH, PKP, JCN or UDR.
	 */
	private String _JobStatus = "";
	private String _JobID = "";
	private String _ExpectMins = "";
	private String _Fleet = "";
	private String _CallNo = "";
	private String _CarNo = "";
	private String _CarColor = "";
	private String _Departure = "";
	private String _Destination = "";
	private String _EstimateFare = "";
	private String _CustomerPhone = "";
	private String _SipStatus = "";
	private String _SipReason = "";
	/**
	 * OnJobStatus fills this and ActionTime_Calendar from the same Calendar, with the string in
	 * yyyyMMddHHmmssSSS form.
	 */
	private String _ActionTime = "";
	private Calendar _ActionTime_Calendar = null;

	/**
	 * The setters store what they are given, null included, with no checks.
	 */
	public String get_DispatchID() { return _DispatchID; }
	public void set_DispatchID(String dispatchID) { _DispatchID = dispatchID; }
	public Calendar get_DispatchTime_Calendar() { return _DispatchTime_Calendar; }
	public void set_DispatchTime_Calendar(Calendar dispatchTime_Calendar) { _DispatchTime_Calendar = dispatchTime_Calendar; }
	public boolean get_IsReservationOrder() { return _IsReservationOrder; }
	public void set_IsReservationOrder(boolean isReservationOrder) { _IsReservationOrder = isReservationOrder; }
	public String get_ReservationTime() { return _ReservationTime; }
	public void set_ReservationTime(String reservationTime) { _ReservationTime = reservationTime; }
	public Calendar get_ReservationTime_Calendar() { return _ReservationTime_Calendar; }
	public void set_ReservationTime_Calendar(Calendar reservationTime_Calendar) { _ReservationTime_Calendar = reservationTime_Calendar; }
	public boolean get_IsCanCancelJob() { return _IsCanCancelJob; }
	public void set_IsCanCancelJob(boolean isCanCancelJob) { _IsCanCancelJob = isCanCancelJob; }
	public String get_JobStatus() { return _JobStatus; }
	public void set_JobStatus(String jobStatus) { _JobStatus = jobStatus; }
	public String get_JobID() { return _JobID; }
	public void set_JobID(String jobID) { _JobID = jobID; }
	public String get_ExpectMins() { return _ExpectMins; }
	public void set_ExpectMins(String expectMins) { _ExpectMins = expectMins; }
	public String get_Fleet() { return _Fleet; }
	public void set_Fleet(String fleet) { _Fleet = fleet; }
	public String get_CallNo() { return _CallNo; }
	public void set_CallNo(String callNo) { _CallNo = callNo; }
	public String get_CarNo() { return _CarNo; }
	public void set_CarNo(String carNo) { _CarNo = carNo; }
	public String get_CarColor() { return _CarColor; }
	public void set_CarColor(String carColor) { _CarColor = carColor; }
	public String get_Departure() { return _Departure; }
	public void set_Departure(String departure) { _Departure = departure; }
	public String get_Destination() { return _Destination; }
	public void set_Destination(String destination) { _Destination = destination; }
	public String get_EstimateFare() { return _EstimateFare; }
	public void set_EstimateFare(String estimateFare) { _EstimateFare = estimateFare; }
	public String get_CustomerPhone() { return _CustomerPhone; }
	public void set_CustomerPhone(String customerPhone) { _CustomerPhone = customerPhone; }
	public String get_SipStatus() { return _SipStatus; }
	public void set_SipStatus(String sipStatus) { _SipStatus = sipStatus; }
	public String get_SipReason() { return _SipReason; }
	public void set_SipReason(String sipReason) { _SipReason = sipReason; }
	public String get_ActionTime() { return _ActionTime; }
	public void set_ActionTime(String actionTime) { _ActionTime = actionTime; }
	public Calendar get_ActionTime_Calendar() { return _ActionTime_Calendar; }
	public void set_ActionTime_Calendar(Calendar actionTime_Calendar) { _ActionTime_Calendar = actionTime_Calendar; }
}

/*
 * A mutable holder for one app message's data. It stores message time and status text, result and
 * cancellation details, and dispatch, reservation and vehicle details. Each setter stores its
 * argument as given and each getter returns it, with no checks or conversion. Nothing in the class
 * keeps the text and Calendar forms of a time in step.
 */
package com.lanrovo.appmsg;

import java.util.Calendar;

public class MsgData {
		
	/**
	 * The string fields start as empty strings, so their getters return "" rather than null until
	 * they are set.
	 */
	private String _MsgTime_TXT_Old_Format = "";
	private String _MsgTime = "";
	/**
	 * The Calendar fields start as null and stay null until their setters are called, so callers
	 * must null-check these getters before reading a date from them.
	 */
	private Calendar _MsgTime_Calendar = null; 		
	private String _Msg_Status = "";	
	private String _Msg_Sub_Status = "";
	/**
	 * Defaults to false. When it is true, _UDR_ResultMins is the related value, but nothing here
	 * ties the two fields together.
	 */
	private boolean _IsUDR_ResultMsg = false;//-UDR 回應回傳訊息
	private String _UDR_ResultMins = "";//-UDR 回應回傳訊息
	private String _ReceiveCenterMsg = "";
	private String _JobCancelReason = "";//取消理由
	private String _DispatchID = "";//派遣ID
	/**
	 * Defaults to false. Setting it does not fill in either reservation time field; each one has
	 * its own setter.
	 */
	private boolean _IsReservationOrder = false;//是否有預約										
	private Calendar _DispatchTime_Calendar = null;//APP派遣時間
	private String _Fleet = "";
	private String _CallNo = "";
	private String _CarNo = "";
	private String _CarColor = "";
	private String _ReservationTime = "";//APP預約時間	
	private Calendar _ReservationTime_Calendar = null;//APP預約時間						
	
 
	public void set_MsgTime_TXT_Old_Format(String msgTime_TXT_Old_Format) {
		_MsgTime_TXT_Old_Format = msgTime_TXT_Old_Format;
	}	
		
	public String get_MsgTime() {
		return _MsgTime;
	}
	public void set_MsgTime(String msgTime) {
		_MsgTime = msgTime;
	}
	public Calendar get_MsgTime_Calendar() {
		return _MsgTime_Calendar;
	}
	/**
	 * The Calendar reference is kept, not copied, so later changes to that object by the caller
	 * show through get_MsgTime_Calendar.
	 */
	public void set_MsgTime_Calendar(Calendar calendarMsgTime) {
		_MsgTime_Calendar = calendarMsgTime;
	}
	public String get_Msg_Status() {
		return _Msg_Status;
	}
	public void set_Msg_Status(String msg_Status) {
		_Msg_Status = msg_Status;
	}		
	public String get_Msg_Sub_Status() {
		return _Msg_Sub_Status;
	}
	public void set_Msg_Sub_Status(String msg_Sub_Status) {
		_Msg_Sub_Status = msg_Sub_Status;
	}
	public boolean get_IsUDR_ResultMsg() {
		return _IsUDR_ResultMsg;
	}
	public void set_IsUDR_ResultMsg(boolean isUDR_ResultMsg) {
		_IsUDR_ResultMsg = isUDR_ResultMsg;
	}
	public String get_UDR_ResultMins() {
		return _UDR_ResultMins;
	}
	public void set_UDR_ResultMins(String udr_ResultMins) {
		_UDR_ResultMins = udr_ResultMins;
	}
	public String get_ReceiveCenterMsg() {
		return _ReceiveCenterMsg;
	}
	public void set_ReceiveCenterMsg(String receiveCenterMsg) {
		_ReceiveCenterMsg = receiveCenterMsg;
	}
	public String get_JobCancelReason() {
		return _JobCancelReason;
	}
	public void set_JobCancelReason(String jobCancelReason) {
		_JobCancelReason = jobCancelReason;
	}
	public String get_DispatchID() {
		return _DispatchID;
	}
	public void set_DispatchID(String dispatchID) {
		_DispatchID = dispatchID;
	}
	public boolean get_IsReservationOrder() {
		return _IsReservationOrder;
	}
	public void set_IsReservationOrder(boolean isReservationOrder) {
		_IsReservationOrder = isReservationOrder;
	}
	public Calendar get_DispatchTime_Calendar() {
		return _DispatchTime_Calendar;
	}
	public void set_DispatchTime_Calendar(Calendar calendarDispatchTime) {
		_DispatchTime_Calendar = calendarDispatchTime;
	}
	public String get_Fleet() {
		return _Fleet;
	}
	public void set_Fleet(String fleet) {
		_Fleet = fleet;
	}
	public String get_CallNo() {
		return _CallNo;
	}
	public void set_CallNo(String callNo) {
		_CallNo = callNo;
	}
	public String get_CarNo() {
		return _CarNo;
	}
	public void set_CarNo(String carNo) {
		_CarNo = carNo;
	}
	public String get_CarColor() {
		return _CarColor;
	}
	public void set_CarColor(String carColor) {
		_CarColor = carColor;
	}
	public String get_ReservationTime() {
		return _ReservationTime;
	}
	/**
	 * The text time and _ReservationTime_Calendar are set separately. Updating one leaves the
	 * other unchanged, so callers must set both if both are read.
	 */
	public void set_ReservationTime(String reservationTime) {
		_ReservationTime = reservationTime;
	}
	public Calendar get_ReservationTime_Calendar() {
		return _ReservationTime_Calendar;
	}
	public void set_ReservationTime_Calendar(Calendar calendarReservationTime) {
		_ReservationTime_Calendar = calendarReservationTime;
	}
}

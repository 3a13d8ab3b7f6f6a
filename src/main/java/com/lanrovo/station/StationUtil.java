/*
 * Parses a station/driver text feed into StationInfo objects keyed by station name and keeps them,
 * with a list of the keys in insertion order, in static fields shared across the process.
 * ReadAllStationDriver replaces both structures with the parsed result, while UpdateStationDriver
 * merges parsed stations into the existing map. After either changes data, NotifyAllRegister gives
 * each listener registered through RegisterStationUpdateEvent its own copy of the map and key
 * list. The public getters also return copies, but the StationInfo values inside are shared.
 */
package com.lanrovo.station;

import com.lanrovo.myutility.LogMsg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class StationUtil 
{				
	
	//顯示類型
	private static int _StationMonitor_Show_Type = 1;
	/**
	 * Only read: the field is private and has no setter in this class, so it stays 1.
	 */
	public static int get_StationMonitor_Show_Type()
	{
		return StationUtil._StationMonitor_Show_Type;
	}

	//是否需要排班站監控的按鈕
	private static boolean _IsNeed_StationMonitor_Button = true;
	public static boolean get_IsNeed_StationMonitor_Button()
	{
		return _IsNeed_StationMonitor_Button;
	}
	public static void set_IsNeed_StationMonitor_Button(boolean value)
	{
		if (value)
		{
			_IsNeed_StationMonitor_Button = true;
		}
		else
		{
			_IsNeed_StationMonitor_Button = false;			
		}
	}
	
	//排班站資訊清單
	private static LinkedHashMap _StationHeaderLinkedHashMap; 
	
	/**
	 * Returns null until a read or update has built the map; otherwise a shallow copy.
	 */
	public static LinkedHashMap get_StationHeaderLinkedHashMap()
	{
		return get_CopyStationHeaderLinkedHashMap();
	}
	
	/**
	 * LinkedHashMap.clone copies the entries but not the StationInfo values, so key order is kept
	 * and changes to values show through. Any exception from the cast is logged through
	 * LogMsg.LogException and the result stays null.
	 */
	private static LinkedHashMap get_CopyStationHeaderLinkedHashMap()
	{
		LinkedHashMap result = null;
		if (_StationHeaderLinkedHashMap!=null)
		{						
			Object obj = _StationHeaderLinkedHashMap.clone();
			if (obj!=null)
			{
				try
				{
					result = (LinkedHashMap) obj;
				}
				catch (Exception ex)
				{
					final String strMsg = "【取得複製】排班站資訊清單，發生例外錯誤！可能為型態不符。";					
					LogMsg.LogException(ex, strMsg);
				}
			}
		}
		return result;
	}
		
	//Key清單
	private static List _KeyList;
	/**
	 * Returns null before the first read or update, else a new ArrayList of station names in map
	 * order.
	 */
	public static List get_KeyList()
	{
		return get_CopyKeyList();
	}
	
	private static List get_CopyKeyList()
	{
		List result = null;
		
		if (_KeyList!=null)
		{
			result = new ArrayList(_KeyList); 			
		}
	
		return result;
	}
	
	
	//取得所有車行資訊
	public static void ReadAllStationDriver(String strAllStationDriver)
	{			
		//(步驟一)產生「依站別區分的車別清單」物件。
		LinkedHashMap NewStationHeaderLinkedHashMap = new LinkedHashMap();
		
		//是否需要解析 LinkedHashMap
		if (strAllStationDriver.length() > 0)
		{
			//依照豎線符號，對車行字串清單進行分割。
			String[] strStationDriverArr = strAllStationDriver.split("\\|");
			// The map is built locally and installed only after parsing, so readers never see a
			// half-filled map. An empty input still installs an empty map, clears the key list and
			// notifies listeners. Stations are separated by '|', and empty segments such as those
			// from "||" are skipped below.
			if (strStationDriverArr!=null && strStationDriverArr.length > 0)
			{					
				//將字串陣列轉換成為物件清單
				for (int s = 0; s < strStationDriverArr.length; s++ ) 
				{
					//排班站字串
					String strStationDriver = strStationDriverArr[s];
					if (strStationDriver.length() > 0)
					{								
						//依照符號`切割成為「單一排班站資訊」字串陣列，同時把其資料值寫入新物件中。
						final String Symbol_DeriveHeader = "`";
						
						// Station fields are positional: 0 is the name, 1 the driver count, 2 the
						// semicolon-separated driver list; further backtick fields are ignored.
						String[] strStationHeaderArr = strStationDriver.split(Symbol_DeriveHeader);		
						if (strStationHeaderArr!=null && strStationHeaderArr.length > 0)
						{
							//(步驟1)建立排班站物件。
							StationInfo poStationHead = new StationInfo();				
							
							for (int h = 0; h < strStationHeaderArr.length; h++)
							{
								String strHeaderInfo = strStationHeaderArr[h];
								switch (h)
								{
								//StationNO`DriverCount`D1;D2;D3;
								case 0: //排班站名稱
									// The name becomes the map key, so a later station with the
									// same name replaces the earlier StationInfo but keeps the
									// earlier position in the LinkedHashMap order.
									poStationHead.StationName = strHeaderInfo;
									break;
								case 1: //車數
									if (strHeaderInfo.length() > 0)
									{
										try
										{
											// A count that is not an integer is swallowed and
											// DriverCount keeps its initial value; it is never
											// checked against the number of drivers parsed.
											poStationHead.DriverCount = Integer.parseInt(strHeaderInfo);
										}
										catch (Exception ex)
										{
										}
									}
									break;
								case 2: //車行清單
									poStationHead.DriverList = strHeaderInfo;
									break;
								default:
									break;
								}
							}
							
														
							//(步驟2)依照符號;切割成為「單一車行資訊」字串陣列，同時把其資料值寫入新物件中。
							List lstDriverInfo = new ArrayList();
							// With an empty driver list the station still gets an empty
							// DriverChildList rather than no list.
							if (poStationHead.DriverList.length() > 0)
							{
								//依照分號，對車行字串清單進行分割。							
								final String Symbol_DriverList_Header = ";";
								// String.split drops trailing empty strings, so "a;;b;" gives
								// ["a", "", "b"]; the empty middle entry is skipped below, leaving
								// two drivers.
								String[] strDriverArr = poStationHead.DriverList.split(Symbol_DriverList_Header);
								if (strDriverArr!=null && strDriverArr.length > 0)
								{					
									//將字串陣列轉換成為物件清單
									for (int d = 0; d < strDriverArr.length; d++ ) 
									{
										//車行字串
										String strDriverString = strDriverArr[d];
										if (strDriverString.length() > 0)
										{								
											//依照逗號，對車行字串進行分割。
											final String Symbol_DriverList_Child = ",";
											// Driver fields are positional: Order, Fleet, CallNo,
											// CarNo, CarColor, InTime, and missing fields stay
											// unset. Since split drops trailing empties, "5,F1,,,"
											// yields only two fields. "3,F1,C9,N1,Red,T1" gives
											// Order 3, Fleet "F1", CallNo "C9", CarNo "N1",
											// CarColor "Red", InTime "T1".
											String[] strDriverChildArr = strDriverString.split(Symbol_DriverList_Child);
											if (strDriverChildArr!=null && strDriverChildArr.length > 0)
											{		
												DriverInfo poDriverInfo = new DriverInfo();
												
												for (int i = 0; i < strDriverChildArr.length; i++ ) 
												{
													String strDriverInfo = strDriverChildArr[i];
													switch (i)
													{
													case 0: //順序號碼
														if (strDriverInfo.length() > 0)
														{
															try
															{
																// A non-numeric order is ignored and the driver is
																// still added.
																poDriverInfo.Order = Integer.parseInt(strDriverInfo);
															}
															catch (Exception ex)
															{

															}
														}
														break;
													case 1: //計程車車隊
														poDriverInfo.Fleet =  strDriverInfo;
														break;
													case 2: //呼叫號碼
														poDriverInfo.CallNo = strDriverInfo;
														break;
													case 3: //車號
														poDriverInfo.CarNo = strDriverInfo;
														break;							
													case 4: //車身顏色
														poDriverInfo.CarColor = strDriverInfo;
														break;																							
													case 5: //進站時間
														poDriverInfo.InTime = strDriverInfo;
														break;
													default:
														break;
													}													
												}
																							
												// Drivers stay in input order; nothing sorts them by
												// Order.
												lstDriverInfo.add(poDriverInfo);
											}	
											
										}
									}
									
								}
								
							}							
							
							//(步驟3)將車行物件清單指定給排班站。
							poStationHead.DriverChildList = lstDriverInfo;
							
							//(步驟4)新增至清單
							NewStationHeaderLinkedHashMap.put(poStationHead.StationName, poStationHead);
						}						
					}					
				}						
					
			}			
			
		}			
	
		//(步驟二)代入新產生的物件，把車行資訊指定給全域變數。
		_StationHeaderLinkedHashMap = NewStationHeaderLinkedHashMap;
		
		//(步驟三)更新Key清單的資料。
		_KeyList = new ArrayList( NewStationHeaderLinkedHashMap.keySet() );
		

		
		//(步驟四)呼叫事件通知被註冊的物件。
		NotifyAllRegister();
	}
	
	
	//取得更新車行資訊
	public static void UpdateStationDriver(String strAllStationDriver)
	{			
		// Set once any station is merged, so an empty or separator-only input leaves stored data
		// alone and sends no notification.
		boolean IsUpdate = false;
		
		//是否需要解析 LinkedHashMap
		if (strAllStationDriver.length() > 0)
		{
			//依照豎線符號，對車行字串清單進行分割。
			String[] strStationDriverArr = strAllStationDriver.split("\\|");
			// Parsing matches ReadAllStationDriver field for field; only the last step differs,
			// merging each station into the stored map.
			if (strStationDriverArr!=null && strStationDriverArr.length > 0)
			{					
				//將字串陣列轉換成為物件清單
				for (int s = 0; s < strStationDriverArr.length; s++ ) 
				{
					//排班站字串
					String strStationDriver = strStationDriverArr[s];
					if (strStationDriver.length() > 0)
					{								
						//依照符號`切割成為「單一排班站資訊」字串陣列，同時把其資料值寫入新物件中。
						final String Symbol_DeriveHeader = "`";
						
						String[] strStationHeaderArr = strStationDriver.split(Symbol_DeriveHeader);		
						if (strStationHeaderArr!=null && strStationHeaderArr.length > 0)
						{
							//(步驟1)建立排班站物件。
							StationInfo poStationHead = new StationInfo();				
							
							for (int h = 0; h < strStationHeaderArr.length; h++)
							{
								String strHeaderInfo = strStationHeaderArr[h];
								switch (h)
								{
								//StationNO`DriverCount`D1;D2;D3;
								case 0: //排班站名稱
									poStationHead.StationName = strHeaderInfo;
									break;
								case 1: //車數
									if (strHeaderInfo.length() > 0)
									{
										try
										{
											poStationHead.DriverCount = Integer.parseInt(strHeaderInfo);
										}
										catch (Exception ex)
										{
										}
									}
									break;
								case 2: //車行清單
									poStationHead.DriverList = strHeaderInfo;
									break;
								default:
									break;
								}
							}
							
														
							//(步驟2)依照符號;切割成為「單一車行資訊」字串陣列，同時把其資料值寫入新物件中。
							List lstDriverInfo = new ArrayList();
							if (poStationHead.DriverList.length() > 0)
							{
								//依照分號，對車行字串清單進行分割。							
								final String Symbol_DriverList_Header = ";";
								String[] strDriverArr = poStationHead.DriverList.split(Symbol_DriverList_Header);
								if (strDriverArr!=null && strDriverArr.length > 0)
								{					
									//將字串陣列轉換成為物件清單
									for (int d = 0; d < strDriverArr.length; d++ ) 
									{
										//車行字串
										String strDriverString = strDriverArr[d];
										if (strDriverString.length() > 0)
										{								
											//依照逗號，對車行字串進行分割。
											final String Symbol_DriverList_Child = ",";
											String[] strDriverChildArr = strDriverString.split(Symbol_DriverList_Child);
											if (strDriverChildArr!=null && strDriverChildArr.length > 0)
											{		
												DriverInfo poDriverInfo = new DriverInfo();
												
												for (int i = 0; i < strDriverChildArr.length; i++ ) 
												{
													String strDriverInfo = strDriverChildArr[i];
													switch (i)
													{
													case 0: //順序號碼
														if (strDriverInfo.length() > 0)
														{
															try
															{
																poDriverInfo.Order = Integer.parseInt(strDriverInfo);
															}
															catch (Exception ex)
															{

															}
														}
														break;
													case 1: //計程車車隊
														poDriverInfo.Fleet =  strDriverInfo;
														break;
													case 2: //呼叫號碼
														poDriverInfo.CallNo = strDriverInfo;
														break;
													case 3: //車號
														poDriverInfo.CarNo = strDriverInfo;
														break;							
													case 4: //車身顏色
														poDriverInfo.CarColor = strDriverInfo;
														break;																							
													case 5: //進站時間
														poDriverInfo.InTime = strDriverInfo;
														break;
													default:
														break;
													}													
												}
																							
												lstDriverInfo.add(poDriverInfo);
											}	
											
										}
									}
									
								}
								
							}							
							
							//(步驟3)將車行物件清單指定給排班站。
							poStationHead.DriverChildList = lstDriverInfo;
							
							//(步驟4)新增至清單
							if (_StationHeaderLinkedHashMap!=null)
							{
								IsUpdate = true;
								// A station with an existing name is replaced at its old position,
								// a new name is appended, and stations absent from this input
								// stay. Copies handed out earlier are unaffected because they were
								// cloned. The key list is rebuilt after every station.
								_StationHeaderLinkedHashMap.put(poStationHead.StationName, poStationHead);
								
								//(步驟三)更新Key清單的資料。
								_KeyList = new ArrayList( _StationHeaderLinkedHashMap.keySet() );
							}
							else
							{
								IsUpdate = true;
								// Handles an update arriving before any full read: the map starts
								// with just this station, and later stations in the same input
								// take the branch above.
								LinkedHashMap NewStationHeaderLinkedHashMap = new LinkedHashMap();
								NewStationHeaderLinkedHashMap.put(poStationHead.StationName, poStationHead);
								
								//(步驟二)代入新產生的物件，把車行資訊指定給全域變數。
								_StationHeaderLinkedHashMap = NewStationHeaderLinkedHashMap;
								
								//(步驟三)更新Key清單的資料。
								_KeyList = new ArrayList( NewStationHeaderLinkedHashMap.keySet() );								
							}
						}						
					}					
				}						
					
			}						
		}			
	
		// Listeners are notified once after all stations are merged, not per station.
		if (IsUpdate == true)
		{
			//(步驟四)呼叫事件通知被註冊的物件。
			NotifyAllRegister();			
		}
	
	}
	
	
	//車行更新事件
	private static HashMap _StationUpdateEventHashMap;
	static {
		// Created in the static initializer, so registration works before any station data has
		// been read.
		_StationUpdateEventHashMap = new HashMap();
	}

	/**
	 * Copies are made per listener, so one listener changing its map cannot affect what the next
	 * receives. Listeners are skipped while no data has been parsed, as both copies are then null.
	 * Call order follows HashMap iteration and is unspecified.
	 */
	private static void NotifyAllRegister()
	{
		if (_StationUpdateEventHashMap!=null)
		{
			Collection AllValue = _StationUpdateEventHashMap.values();
			for (Object obj : AllValue) 
			{
				// The cast holds because RegisterStationUpdateEvent only stores StationUpdateEvent
				// values.
				StationUpdateEvent item = (StationUpdateEvent) obj;
				
				//排班站資訊清單
				LinkedHashMap linkedhashmap = get_CopyStationHeaderLinkedHashMap();
				
				//Key清單
				List list = get_CopyKeyList();
				
				if (linkedhashmap!=null && list!=null && item!=null)
				{
					item.onStationUpdate(linkedhashmap, list);	
				}				
			}		
		}
				
	}
	
	//註冊排班站更新事件
	public static void RegisterStationUpdateEvent(String dicSource, StationUpdateEvent event)
	{
		// An empty source key or null event is ignored; registering again under the same key
		// replaces the earlier listener, so each source has at most one.
		if (_StationUpdateEventHashMap!=null && dicSource.length() > 0 && event!=null )
		{
			_StationUpdateEventHashMap.put(dicSource, event);
		}
				
	}
	
	//取消註冊排班站更新事件
	public static void UnRegisterStationUpdateEvent(String dicSource)
	{
		// Removing a key that was never registered does nothing.
		if (_StationUpdateEventHashMap!=null && _StationUpdateEventHashMap.containsKey(dicSource) )
		{
			_StationUpdateEventHashMap.remove(dicSource);
		}		
	}
	
}

/*
 * Keeps a client-side copy of a remote printer service's status and sends print jobs to that
 * service through Android Messenger IPC. Start launches a polling thread that, in rounds, binds
 * when not bound, fires the status callback, optionally asks for status, then sleeps 25 seconds
 * when the status is OK or 10 seconds when it is not. On connection the ServiceConnection
 * registers the client (what 101) and then requests status (151). Replies 150 and 151 arrive in
 * IncomingHandler, which copies the Bundle values into the shared status fields and fires the
 * callback. PrintText and PrintImage send only while IsPrinterStatusOK accepts the last known
 * status code, and Close stops the thread, then unbinds after sending 102.
 */
package com.lanrovo.gtkprinter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 【用戶端】與【印表機 Service 連線】溝通機制的類別
 */
public class GTKPrinterClient {
	// Log Tag
	private final String TAGLog = "PrinterLog";
	
	// Activity Context
	Context _Context;
	
	// 判斷【輪詢時是否向 Service 取得狀態】
	boolean _IsCallServiceGetStatus = false;
	
	// 要呼叫 GTKPrinter Service 的 AppName（建構物件指定）
	String _CallAPPName = "";
	
	/** CheckPrinterStatusRunnable 物件變數 */
	private CheckPrinterStatusRunnable _CheckPrinterStatusRunnable;
	/** CheckPrinterStatusRunnable Thread 變數 */
	private Thread _CheckPrinterStatusThread;

	
	
	// 觸發中斷的 Event 物件
	/** 印表機【狀態觸發】介面 */
	public static abstract class PrinterClientEvent {
		/**
		 * Takes no arguments, so the implementer reads the new state through the get_ methods; it
		 * is fired every polling round, after each status message, and after an unbind, so it may
		 * fire with nothing changed.
		 */
		public abstract void OnStatusChanged();
	}
	/**
	 * When null, FirePrinterEvent does nothing, so the client still polls and prints without a
	 * listener.
	 */
	PrinterClientEvent _PrinterClientEvent = null;
	
	
	
	// GTKPrinter APP 與 Service 的 PrinterClient 連線傳送指令用的執行參數======================================
	/** Service 回傳的【是否有連線】 */
	private boolean _IsConnection = false;
	/** Service 回傳的【連線方式】 */
	private String _ConnectionType = "";
	/** Service 回傳的【狀態代碼】 */
	private int _StatusType = -1;
	/** Service 回傳的【狀態顯示】 */
	private String _StatusResult = "未連接印表機服務";
	/** Service 回傳的【狀態時間】 */
	private Calendar _StatusTime = null;
	/** 狀態即時通知測試用的【顯示文字】 */
	private String _StatusShowMsg = "";
	/** 印表機 Service 物件 */
	Messenger mService = null;
	/** 判斷【是否有綁定印表機 Service 服務】 */
	boolean mIsBound;
	
	// 處理來自 Service 的 Message 服務
	private final Messenger mMessenger = new Messenger(new IncomingHandler(this));
	
	
	
	/**
	 * From Service Handler
	 */
	private class IncomingHandler extends Handler {
	    /**
	     * A weak reference, so that this handler, which is reachable through mMessenger, does not
	     * by itself keep the client from being collected; it is a raw type, so get() needs the
	     * cast below.
	     */
	    private final WeakReference _RefGTKPrinterClient;
	    private final Object _LockObj = new Object();
	    /**
	     * Counts the 150 and 151 messages handled and is shown as the serial number; because of
	     * the post-increment, the first message shows 0.
	     */
	    private int _Count = 0;
	    
	    public IncomingHandler(GTKPrinterClient printerClient) {
	    	_RefGTKPrinterClient = new WeakReference(printerClient);
	    }
	    
		@Override
        public void handleMessage(Message msg) {
			// Null once the client has been collected, and the message is then dropped.
			GTKPrinterClient printerClient = (GTKPrinterClient)_RefGTKPrinterClient.get();
			if (printerClient == null)
				return;
			
			synchronized (_LockObj) {
				// GTKPrinter Service Callback Command
				switch (msg.what) {
					// The service announced it is closing, so unbinding passes false: sending 102
					// to a closed service would fail.
					case 110:
						// 動作：收到【印表機】Service 關閉
						// 處理：解除綁定 Service
						
						Log.e(TAGLog, _CallAPPName + " 收到【印表機】Service 關閉");
						
						// Service 已關閉，不需再通知 Service
						printerClient.doUnbindPrinterService(false);
					
						break;
					
					// Both codes share the same parsing and state update; only the first header
					// line of the display text differs.
					case 150:
					case 151:
						// Service 狀態即時通知（150），或 Service 狀態回覆（151）
						String fAppName = "";
						// These defaults stand for any missing key, and -1 is also the reset code,
						// so a reply without StatusType makes IsPrinterStatusOK return false.
						boolean isConnection = false;
						String connectionType = "";
						int statusType = -1;
						String statusResult = "";
						String statusTimeStr = "";
						
						// 取出 Bundle 資料
						Object objCallback = msg.obj;
						
						// If obj is missing or not a Bundle, all the defaults are still written
						// below, so the client then reports not connected.
						if (objCallback != null && objCallback instanceof Bundle) {
							Bundle bundleCallback = (Bundle)objCallback;
							if (bundleCallback != null) {
								if (bundleCallback.containsKey("CallAPPName"))
									fAppName = bundleCallback.getString("CallAPPName");
								if (bundleCallback.containsKey("IsConnection"))
									isConnection = bundleCallback.getBoolean("IsConnection");
								if (bundleCallback.containsKey("ConnectionType"))
									connectionType = bundleCallback.getString("ConnectionType");
								if (bundleCallback.containsKey("StatusType"))
									statusType = bundleCallback.getInt("StatusType");
								if (bundleCallback.containsKey("StatusResult"))
									statusResult = bundleCallback.getString("StatusResult");
								if (bundleCallback.containsKey("StatusTime"))
									statusTimeStr = bundleCallback.getString("StatusTime");
							}
						}
						
						// 設定 PrinterClient 變數值
						_IsConnection = isConnection;
						_ConnectionType = connectionType;
						_StatusType = statusType;
						_StatusResult = statusResult;
						
						Calendar cal = null;
						// Expects fourteen digits in yyyyMMddHHmmss order; an empty string or a
						// failed parse leaves cal null.
						if (statusTimeStr.length() > 0) {
							try {
								SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
																
								Date dateObj = formatter.parse(statusTimeStr);
								if (dateObj != null) {
									try {
										cal = Calendar.getInstance();
										cal.setTime(dateObj);
									}
									catch (Exception subEx) {
										cal = null;
										Log.e(TAGLog, "時間字串轉 Calendar 格式失敗！值為：" + statusTimeStr);
									}
								}
								
							} catch (Exception tex) {
								Log.e(TAGLog, "時間字串轉 Date 格式失敗！值為：" + statusTimeStr);
							}
						}
						
						// Always assigned, so a reply with a missing or unparsable time clears the
						// earlier time instead of keeping it.
						_StatusTime = cal;
						
						// 測試顯示文字
						String showMsg = "";
						
						if (msg.what == 150) {
							// Service 狀態即時通知
							showMsg += "收到「狀態通知」\r\n";
							showMsg += "來源：" + fAppName + "\r\n";
						}
						else if (msg.what == 151) {
							// Service 狀態回覆
							showMsg += "收到「狀態回覆」\r\n";
							showMsg += "來源：" + fAppName + "\r\n";
						}
						showMsg += "流水號：" + String.valueOf(_Count++) + "\r\n";
						showMsg += "是否連線：" + (isConnection ? "是" : "否") + "\r\n";
						showMsg += "連線方式：" + connectionType + "\r\n";
						showMsg += "狀態代碼：" + String.valueOf(statusType) + "\r\n";
						showMsg += "狀態文字：" + statusResult + "\r\n";
						
						// Shows the parsed time as yyyy/MM/dd HH:mm:ss, or nothing when no time
						// was received.
						String strTime = "";
						if (_StatusTime != null) {
							SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");  
					        Calendar calendar = _StatusTime;  
					        strTime = df.format(calendar.getTime());  
						}
						showMsg += "狀態時間：" + strTime;
						// Stored before FirePrinterEvent so the listener can already read the new
						// text through get_StatusShowMsg.
						_StatusShowMsg = showMsg;
						
						// 觸發中斷 Event
						FirePrinterEvent();
						
						break;

					// Codes 202 and 301 are accepted and ignored; 212, the code PrintImage sends,
					// is not listed, so it reaches the default branch.
					case 202:
					case 301:
						break;
						
					default:
				        super.handleMessage(msg);
						break;
				}
			}
        }
	}
	
	
	
	/**
	 * 輪詢印表機狀態執行緒
	 *
	 * 未綁定印表機 Service 時會重新綁定，並觸發狀態變更 Event
	 * 印表機【正常狀態】時，每 _StatusOKRoundSecond 秒執行一輪
	 * 印表機【不正常狀態】時，每 _StatusNotOKRoundSecond 秒執行一輪
	 */
	private class CheckPrinterStatusRunnable implements Runnable {
		// 類別執行期間變數
		private int _StatusOKRoundSecond = 25;
		/**
		 * Both round lengths are in seconds and are multiplied by 1000 for Thread.sleep.
		 */
		private int _StatusNotOKRoundSecond = 10;
		
		// 執行緒內控制中斷變數
		private Boolean _IsContinue = false;
		
		public CheckPrinterStatusRunnable() { }
		
		/** 強制結束 */
		public void Terminate() {
			// Only clears the flag, which the loop checks once per round, so a thread asleep for
			// up to 25 seconds keeps sleeping; StopAndClearCheckPrinterStatusRunnableAndThread
			// therefore also interrupts it.
			_IsContinue = false;
		}
		
		public void run() {
			// 要進入迴圈前
			_IsContinue = true;
			
			try {
				// Each round runs in this order: rebind if needed, fire the event, request status
				// and pause, then sleep for the round length chosen from the status.
				while (_IsContinue) {
					// 重新綁定印表機 Service 服務
					if (mIsBound == false || mService == null) {
						// 先重置印表機參數
						ResetPrinterServiceVariable();
						// 重新綁定印表機服務
						doBindPrinterService();
					}
					
					// Fires every round even when nothing changed, so after a rebind the listener
					// sees the reset values, or -2 when the app is missing.
					FirePrinterEvent();
					
					// 判斷【是否要求印表機 Service 取得狀態】
					if (_IsCallServiceGetStatus) {
						CallService_GetStatus();
						// The 100 ms pause lets a 151 reply arrive before IsPrinterStatusOK picks
						// the 25 or 10 second wait.
						Thread.sleep(100);
					}
					
					// 判斷【印表機狀態是否 OK】，來調整等待時間
					if (IsPrinterStatusOK())
						Thread.sleep(_StatusOKRoundSecond * 1000);
					else
						Thread.sleep(_StatusNotOKRoundSecond * 1000);
					
				}
			}// try
			catch (InterruptedException iex) {
				// 中斷例外
				
				String log = "【印表機】狀查檢查的 Thread 工作，發生 InterruptedException！";
				// 顯示例外錯誤訊息
				if (iex.getMessage() != null)
					log += "錯誤訊息：" + iex.getMessage();
				
				// Interrupting the thread is the normal stop path, so this branch marks the end of
				// polling rather than an error.
				log += "（發生此例外錯誤，為預期中「強制中斷」Thread 所造成！）";
				
				Log.e(TAGLog, log);
			}
			catch (Exception ex) {
				// 例外狀況
				
				String log = "【印表機】狀查檢查的 Thread 工作，發生例外狀況！";
				// 顯示例外錯誤訊息
				if (ex.getMessage() != null)
					log += "錯誤訊息：" + ex.getMessage();
				
				// Any other exception also ends the loop, and polling stays stopped until Start is
				// called again.
				Log.e(TAGLog, log);
			}
		}// run()
	}// CheckPrinterStatusRunnable
	
				
	/**
	 * 建構式
	 * @param pContext             呼叫來源 Context
	 * @param pCallAPPName         呼叫識別名稱
	 * @param pPrinterClientEvent  狀態變更 Event
	 */
	public GTKPrinterClient(Context pContext,
							String pCallAPPName,
							PrinterClientEvent pPrinterClientEvent) {
		// Only stores its arguments; nothing binds and no thread runs until Start.
		_Context = pContext;
		_CallAPPName = pCallAPPName;
		_PrinterClientEvent = pPrinterClientEvent;
		
	}// 建構式
	
	
	
	// Methods ================================================================================
	
	/** 開始執行 GTKPrinterClient 輪詢機制 */
	public void Start() {
		// Each call stops any earlier runnable and thread, then builds new ones and stores them.
		DoCheckPrinterStatusWork();
		
	}// Start()

	
	/** 關閉 GTKPrinterClient */
	public void Close() {
		// 停止執行緒及物件
		StopAndClearCheckPrinterStatusRunnableAndThread();
		
		// 解除綁定並通知 Service 取消註冊
		boolean isNotifyService = true;
		// Passing true makes the service receive unregister code 102 before the local unbind.
		doUnbindPrinterService(isNotifyService);
		
	}

	
	/** 觸發印表機狀態變更 Event */
	private void FirePrinterEvent() {
		if (_PrinterClientEvent != null)
			_PrinterClientEvent.OnStatusChanged();
	}
	
	
	/**
	 * 執行【印表機狀態檢查】
	 */
	private void DoCheckPrinterStatusWork()
	{
		// 初始化執行緒變數
		StopAndClearCheckPrinterStatusRunnableAndThread();
		// A fresh runnable each time, because run sets its flag to true as it starts and the old
		// one has already been terminated.
		_CheckPrinterStatusRunnable = new CheckPrinterStatusRunnable();
		
		_CheckPrinterStatusThread = new Thread(_CheckPrinterStatusRunnable);
		_CheckPrinterStatusThread.start();

	}
	
	
	/** 中斷印表機狀態檢查【執行緒、可執行物件】 */
	private void StopAndClearCheckPrinterStatusRunnableAndThread() {
		// 除狀態檢查可執行物件
		if (_CheckPrinterStatusRunnable != null) {
			// Clears the loop flag first, so that the interrupt below ends the thread instead of a
			// new round starting.
			_CheckPrinterStatusRunnable.Terminate();
			_CheckPrinterStatusRunnable = null;
		}
		
		// 除狀態檢查 Thread
		if (_CheckPrinterStatusThread != null) {
			if (_CheckPrinterStatusThread.isAlive()) {
				// 警告準備 Thread 強制中斷
				Log.e(TAGLog, "準備「強制中斷」自訂類別【CheckPrinterStatusRunnable】執行中的 _CheckPrinterStatusThread！");
				
				_CheckPrinterStatusThread.interrupt();
				// Skips join when the polling thread stops itself, because a thread joining itself
				// would wait forever.
				if (_CheckPrinterStatusThread != Thread.currentThread()) {
					try {
						_CheckPrinterStatusThread.join();
					} catch (InterruptedException e) {
						// Restores the caller's interrupt flag that catching the exception
						// cleared.
						Thread.currentThread().interrupt();
					}
				}
			}
			
			_CheckPrinterStatusThread = null;
		}
		
	}

	
	/** 印表機狀態是否 OK */
	public boolean IsPrinterStatusOK() {
		boolean result = false;

		// Only codes 0, 8, 31 and 32 count as OK; the reset value -1 and the not-installed value
		// -2 both give false.
		if (_StatusType == 0
			|| _StatusType == 8
			|| _StatusType == 31
			|| _StatusType == 32) {
			result = true;
		}
			
		return result;
	}

	
	/**
	 * 將文字列印至印表機
	 * @param printString
	 * @param intEncodingType
	 * @param isBold
	 * @param intWidthLevel
	 * @param intHeightLevel
	 * @param intTextAlign
	 * @param intLineFeedCount
	 */
	public void PrintText(String printString,
							int intEncodingType,
							boolean isBold,
							int intWidthLevel,
							int intHeightLevel,
							int intTextAlign,
							int intLineFeedCount) {
		// Judged on the last received status, which can be up to one polling round old.
		if (IsPrinterStatusOK()) {
			// Client 端呼叫----------------------------
			CallService_DoPrinterCMD_PrintText(printString, 
					intEncodingType, 
					isBold, 
					intWidthLevel, 
					intHeightLevel, 
					intTextAlign, 
					intLineFeedCount);
			
		}
		else {
			// 印表機狀態不允許列印
			Toast.makeText(_Context, "印表機狀態無法文字列印！", Toast.LENGTH_SHORT).show();
				
		}
		
	}
	
	
	/**
	 * 將圖片列印至印表機
	 * @param printImageBytes
	 * @param intLineFeedCount
	 */
	public void PrintImage(byte[] printImageBytes, int intLineFeedCount) {
		// Uses the same status gate as PrintText; when the gate refuses, the bytes are never sent.
		if (IsPrinterStatusOK()) {
			CallService_DoPrinterCMD_PrintImage(printImageBytes, intLineFeedCount);
			
		}
		else {
			// 印表機狀態不允許列印
			Toast.makeText(_Context, "印表機狀態無法圖片列印！", Toast.LENGTH_SHORT).show();
			
		}
		
	}// PrintImage

	
	
	// 取得變數值============================================
	/** Service 回傳的【是否有連線】 */
	public boolean get_IsConnection() {
		return _IsConnection;
	}
	/** Service 回傳的【連線方式】 */
	public String get_ConnectionType() {
		return _ConnectionType;
	}
	/** Service 回傳的【狀態代碼】 */
	public int get_StatusType() {
		return _StatusType;
	}
	/** Service 回傳的【狀態顯示】 */
	public String get_StatusResult() {
		return _StatusResult;
	}
	/** Service 回傳的【狀態時間】 */
	public Calendar get_StatusTime() {
		return _StatusTime;
	}
	/** 狀態即時通知測試用的【顯示文字】 */
	public String get_StatusShowMsg() {
		return _StatusShowMsg;
	}
	
	
	
	/** 重置印表機 Service 參數變數值 */
	private void ResetPrinterServiceVariable() {
		// Restores the same values the fields start with, so getters report the state from before
		// any connection.
		_IsConnection = false;
		_ConnectionType = "";
		_StatusType = -1;
		_StatusResult = "未連接印表機服務";
		_StatusShowMsg = "";
		_StatusTime = null;
	}
	
	
	/**
	 * True:表示有APP安裝再機器上，反之為False
	 *
	 * @param context 物件
	 * @return 是否有安裝
	 */
	public static boolean get_IsInstallGTKPrinterAPP(Context context) {
		// Checks for the printer app's fixed package name, the same one doBindPrinterService
		// targets.
		return appInstalledOrNot(context, "com.lanrovo.gtkprinter");
	}
	/**
	 * True:表示有APP安裝再機器上，反之為False
	 *
	 * @param context 物件
	 * @param uri，要判斷是否有安裝的APP名稱
	 * @return 是否有安裝
	 */
	private static boolean appInstalledOrNot(Context context, String uri) {
		// A null context counts as not installed; NameNotFoundException from getPackageInfo means
		// the package is absent.
		if (context != null) { 
			PackageManager pm = context.getPackageManager();
			try {
				pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
				return true;	// 有安裝
			} catch (PackageManager.NameNotFoundException e) {}
		}
		
		return false;			// 沒安裝
	}
	
	
	
	/**
	 * 綁定印表機 Service
	 */
	private void doBindPrinterService() {
		// 用來綁定 Service 指令（必須確認有安裝 GTKPrinter APP 後才可取使用）
		Intent myIntent = new Intent("gtkaction.gtkprinter.gtkservice");
		// Setting the package makes the intent explicit, which bindService requires on newer
		// Android versions.
		myIntent.setPackage("com.lanrovo.gtkprinter");
		
		boolean isBind = false;
		
		// -2 is set only here; each later round resets it to -1 and then sets it back to -2 while
		// the app stays missing.
		if (GTKPrinterClient.get_IsInstallGTKPrinterAPP(_Context)) {
			isBind = _Context.bindService(myIntent,
												mConnection,
												Context.BIND_AUTO_CREATE);
		}
		else {
			// 尚未安裝 GTKPrinter APP ＝＞顯現【未安裝印表機APP】狀態
			_StatusType = -2;
			_StatusResult = "未安裝印表機APP";
		}
		
		// 綁定 Service 成功！
		if (isBind) {
			// True only means bindService accepted the request; mService stays null until
			// onServiceConnected runs, so SendMessageToService drops messages until then.
			mIsBound = true;
		}
		else {
			mIsBound = false;
		}
		
	}
	
	/**
	 * 解除綁定印表機 Service
	 * @param isNotifyService 是否要通知印表機 Service 取消註冊
	 */
	private void doUnbindPrinterService(Boolean isNotifyService) {
		// Does nothing when not bound, so a second Close or a repeated 110 message is harmless.
		if (mIsBound) {
			// 如果與 Service 的連線還在，則通知 Service 取消註冊
			if (mService != null && isNotifyService) {
				// If this send fails, SendMessageToService itself calls this method with false,
				// which unbinds and clears mIsBound; the check that follows then stops a second
				// unbindService call.
				CallService_UnRegisterClient();					
			}
			
			// 取消註冊傳送失敗時，連線已在內部解除
			if (!mIsBound)
				return;
			
			// 解除與 Service 的連線
			_Context.unbindService(mConnection);
			
			// 指定成未連線
			mIsBound = false;
			
			// 重置印表機 Service 參數變數值
			ResetPrinterServiceVariable();
			
			// 觸發中斷 Event
			FirePrinterEvent();
		}
		
	}

	
	// 與印表機服務綁定的 Service 物件
	private ServiceConnection mConnection = new ServiceConnection() {

		// 已經連線至服務
		public void onServiceConnected(ComponentName className, IBinder service) {
			// 取得 Service 用來傳送訊息的 Messenger
			mService = new Messenger(service);
			
			// 客戶端向服務註冊通知指令
			CallService_RegisterClient();
			
			// Blocks the thread running this callback for 200 ms between registering and asking
			// for the first status.
			try {
				// 指定執行緒休眠時間
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			
			// 第一次取得目前狀態
			CallService_GetStatus();
				
		}

		// 已經切斷連線至服務
		public void onServiceDisconnected(ComponentName className) {
			// 清除本物件 Service 變數值
			mService = null;
			
		}

	};

	
	// 傳送要給 Service 的訊息
	public void SendMessageToService(Message messageSend, String actionInfo) {
		// A message is silently dropped unless the client is bound, the service Messenger exists
		// and the message is not null.
		if (mIsBound) {
			if (mService != null) {
				if (messageSend != null) {
					Boolean isError = false;
					
					try {
						// 指定 Service 回覆用的 Messenger
						messageSend.replyTo = mMessenger;
						
						// replyTo is set to mMessenger so the service's replies reach
						// IncomingHandler.
						mService.send(messageSend);
					} catch (RemoteException rex) {
						String logMsg = actionInfo 
								+ "，發生 RemoteException 例外錯誤！";
						if (rex.getMessage() != null)
							logMsg += "錯誤訊息：" + rex.getMessage();
						
						Log.e(TAGLog, logMsg);
						
						isError = true;
						
					} catch (Exception ex) {
						String logMsg = actionInfo 
								+ "，發生 例外錯誤！";
						
						if (ex.getMessage() != null)
							logMsg += "錯誤訊息：" + ex.getMessage();
						
						Log.e(TAGLog, logMsg);
						
						isError = true;
						
					}
					
					// After a failed send the link is dropped without notifying the service, since
					// another send would likely fail too.
					if (isError) {
						Log.e(TAGLog, "因為傳送 Message 指令至 GTKPrinter Service，發生例外錯誤，故執行「取消註冊Service」動作！");
						
						// 傳送失敗，不再通知 Service
						boolean isNotifyService = false;
						
						// 發生例外，解除與印表機服務的本地連結
						doUnbindPrinterService(isNotifyService);
					}
					
				}
				
			}
			
		}// if (mIsBound)
	    
	}

	
	/**
	 * Client 端向 Service 註冊通知指令
	 */
	private void CallService_RegisterClient() {
		// 設定準備回呼動作識別名稱
		Bundle bundleSend = new Bundle();
		// Every outgoing message carries CallAPPName so the service can tell which client sent it.
		bundleSend.putString("CallAPPName", _CallAPPName);
		
		
		// 準備指令參數，並呼叫對象 Handler- Service 執行指令
        Message msgCMD_RegisterClient = Message.obtain(
        		null, 
        		101);
        // 放置【"key名稱"，"value值"】式資料
        msgCMD_RegisterClient.obj = bundleSend;
        
    	// 執行訊息傳送批次
        SendMessageToService(msgCMD_RegisterClient, "呼叫 Service 傳送「向 Service 註冊」指令");
          
	}
	
	
	/**
	 * Client 端向 Service 取消註冊通知指令
	 */
	private void CallService_UnRegisterClient() {
		Bundle bundleSend = new Bundle();
		bundleSend.putString("CallAPPName", _CallAPPName);
		
		// Code 102 asks the service to drop this client, the reverse of registration code 101.
		Message msgCMD_UnRegisterClient = Message.obtain(
				null, 
				102);
        
		
		// 放置【"key名稱"，"value值"】式資料
		msgCMD_UnRegisterClient.obj = bundleSend;
		
		SendMessageToService(msgCMD_UnRegisterClient, "呼叫 Service 傳送「向 Service 取消註冊」指令");
		
	}
	
	
	/**
	 * Client 端向 Service 取得印表機狀態
	 */
	private void CallService_GetStatus() {
		// 設定準備回呼動作識別名稱
		Bundle bundleSend = new Bundle();
		// 151 is used both as the request code here and as the reply code IncomingHandler handles.
		bundleSend.putString("CallAPPName", _CallAPPName);
		
		
		// 準備指令參數，並呼叫對象 Handler- Service 執行指令
        Message msgCMD_CallServiceGetStatus = Message.obtain(
        		null, 
        		151);
        
        // 放置【"key名稱"，"value值"】式資料
        msgCMD_CallServiceGetStatus.obj = bundleSend;
        
    	// 執行訊息傳送批次
        SendMessageToService(msgCMD_CallServiceGetStatus, "呼叫 Service 取得「印表機目前狀態」指令");
          
	}
	
	
	/**
	 * Client 端列印文字至印表機
	 * @param printString
	 * @param intEncodingType
	 * @param isBold
	 * @param intWidthLevel
	 * @param intHeightLevel
	 * @param intTextAlign
	 * @param intLineFeedCount
	 */
	private void CallService_DoPrinterCMD_PrintText(String printString,
												int intEncodingType,
												boolean isBold,
												int intWidthLevel,
												int intHeightLevel,
												int intTextAlign,
												int intLineFeedCount) {
		// -----------------
		switch (intEncodingType) {
		// Encoding types 0 to 4 pass through unchanged; any other becomes 0.
		case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        	break;
        	
        default:
        	intEncodingType = 0;
        	break;
		};
		
		// Width and height outside 1 to 8 fall back to 1 rather than being clamped; for example 9
		// becomes 1, not 8.
		if (intWidthLevel < 1 || intWidthLevel > 8)
			intWidthLevel = 1;
		
		if (intHeightLevel < 1 || intHeightLevel > 8)
			intHeightLevel = 1;
		
    	// Alignment must be 0, 1 or 2; any other value becomes 0.
    	switch (intTextAlign) {
    	case 0:
        case 1:
        case 2:
        	break;
        	
        default:
        	intTextAlign = 0;
        	break;
    	};
    	
    	// Line feeds outside 0 to 10 become 0; for example 11 sends no line feeds, not 10.
    	if (intLineFeedCount < 0 || intLineFeedCount > 10)
    		intLineFeedCount = 0;
		
        
        
        // 設定準備回呼動作識別名稱
        Bundle bundlePrintText = new Bundle();
        
        bundlePrintText.putString("CallAPPName", _CallAPPName);
        
        bundlePrintText.putBoolean("IsBold", isBold);
        
        bundlePrintText.putInt("WidthLevel", intWidthLevel);
        
        bundlePrintText.putInt("HeightLevel", intHeightLevel);
        
        bundlePrintText.putInt("TextAlign", intTextAlign);
        
        bundlePrintText.putInt("EncodingType", intEncodingType);
        
        bundlePrintText.putInt("LineFeedCount", intLineFeedCount);
        
        // The text itself is passed through unchanged; only the numeric options were normalized
        // above.
        bundlePrintText.putString("PrintText", printString);
        
        
        // 準備指令參數，並呼叫對象 Handler- Service 執行指令
        Message msgCMD_DoPrinterCMD_PrintText = Message.obtain(
        		null, 
        		202);
        
        // 放置【"key名稱"，"value值"】式資料
        msgCMD_DoPrinterCMD_PrintText.obj = bundlePrintText;
    	
        // 執行訊息傳送批次
        SendMessageToService(msgCMD_DoPrinterCMD_PrintText, "呼叫 Service 執行「文字列印」指令");
        
	}
	
	
	/**
	 * Client 端列印影像至印表機
	 * @param printImageBytes
	 * @param intLineFeedCount
	 */
	private void CallService_DoPrinterCMD_PrintImage(byte[] printImageBytes,
													int intLineFeedCount) {
		// 設定準備回呼動作識別名稱
		Bundle bundlePrintImage = new Bundle();
        
		bundlePrintImage.putString("CallAPPName", _CallAPPName);
        
        // Unlike text printing, nothing here is range-checked, and printImageBytes must be
        // non-null because its length is read on the next line.
        bundlePrintImage.putByteArray("PrintImage", printImageBytes);
        
        bundlePrintImage.putInt("ImageSize", printImageBytes.length);
        
        bundlePrintImage.putInt("LineFeedCount", intLineFeedCount);
        
        
        // 準備指令參數，並呼叫對象 Handler- Service 執行指令
        Message msgCMD_DoPrinterCMD_PrintImage = Message.obtain(
        		null, 
        		212);
        
        // 放置【"key名稱"，"value值"】式資料
        msgCMD_DoPrinterCMD_PrintImage.obj = bundlePrintImage;
    	
        // 執行訊息傳送批次
        SendMessageToService(msgCMD_DoPrinterCMD_PrintImage, "呼叫 Service 執行「圖片列印」指令");
        
	}
	
}

/*
 * Runs a countdown on a background thread and sets a volatile flag once the given number of whole
 * seconds has passed; callers poll that flag through get_IsTimeOut. Start cancels any earlier
 * countdown, clears the flag and launches a fresh inner Runnable on a new Thread. Stop asks the
 * worker to leave its loop and interrupts a live thread, so a pending one-second sleep ends at
 * once. The command and read/write strings only label log lines, which are written only when
 * isDontLogError is false.
 */
package com.lanrovo.myclass;

import com.lanrovo.myutility.LogMsg;

public class MyTimeOut {

	private int _TimeOutSecond = -1;
	private String _CommandCodeString = "";
	private String _ReadWriteString = "";
	private boolean _IsDontLogError = true;

	/**
	 * Volatile because the worker thread writes this flag and the caller's thread reads it.
	 */
	private volatile Boolean _IsTimeOut = false;
	public Boolean get_IsTimeOut() {
		return _IsTimeOut;
	}

	//以此 Work Thread 來等待秒數
	MyTimeOutRunnableWork _MyTimeOutRunnableWork;
	Thread _TimeOutThread;


	public MyTimeOut(int intTimeOutSecond, String strCommandCodeString, String strReadWriteString, boolean isDontLogError){
		_TimeOutSecond = intTimeOutSecond;
		_CommandCodeString = strCommandCodeString;
		_ReadWriteString = strReadWriteString;
		_IsDontLogError = isDontLogError;

		_IsTimeOut = false;
	}

	public void Start(){
		// Stopping first means the previous worker is told to stop and interrupted before the flag
		// is cleared and a new one starts.
		this.Stop();

		_IsTimeOut = false;

		_MyTimeOutRunnableWork = new MyTimeOutRunnableWork(_TimeOutSecond);

		_TimeOutThread = new Thread(_MyTimeOutRunnableWork);
		_TimeOutThread.start();
	}

	public void Stop(){
		///如果在等待中，強制中斷

		if(_MyTimeOutRunnableWork != null){
			_MyTimeOutRunnableWork.Terminate();
			_MyTimeOutRunnableWork = null;
		}

		if(_TimeOutThread != null){
			if(_TimeOutThread.isAlive()){
				if(!_IsDontLogError){
					LogMsg.LogThread_Debug("準備「強制中斷」" + _ReadWriteString + "『" + _CommandCodeString + "』指令，自訂類別【MyTimeOutRunnableWork】執行中的 _TimeOutThread！");
				}
				// The interrupt breaks the worker's sleep, so run jumps to its
				// InterruptedException catch and skips setting the timeout flag.
				_TimeOutThread.interrupt();
			}
			_TimeOutThread = null;	
		}

	}
	///
	/// 內部計時用的執行緒工作類別
	/// 
	private class MyTimeOutRunnableWork implements Runnable
	{
		private Boolean _IsContinue = false;

		private int _RunnableLoopTimeOutSecond = 0;

		public MyTimeOutRunnableWork(int iTimeOutSecond)
		{
			_RunnableLoopTimeOutSecond =  iTimeOutSecond;
		}

		public void Terminate(){
			_IsContinue = false;
		}

		@Override
		public void run()
		{
			try {
				_IsContinue = true;

				// Counts down in one-second sleeps, so 3 seconds means three sleeps that bring the
				// count to 0. With a start of 0 the loop is skipped and the timeout is set at
				// once; with the default -1 it is skipped and the timeout is never set.
				while (_IsContinue && _RunnableLoopTimeOutSecond > 0){
					Thread.sleep(1000);

					_RunnableLoopTimeOutSecond = _RunnableLoopTimeOutSecond - 1;
				}

				//超過秒數
				if(_RunnableLoopTimeOutSecond == 0){
					// Reached only when the loop ends without an exception, and only when the
					// count is exactly zero.
					_IsTimeOut = true;
				}

				_IsContinue = false;

			}
			catch (InterruptedException iex){

				//這邊中斷不使用記錄檔，因為主要是 TimeOutThread 強制中斷，才會進此
				if(!_IsDontLogError){
					String strErrorMessage = _ReadWriteString + "『" + _CommandCodeString + "』指令，TimeOut 限制秒數的 Thread 工作，發生例外狀況！";

					if(iex.getMessage() != null){
						strErrorMessage +=  "錯誤訊息：" + iex.getMessage();
					}

					LogMsg.LogThread_Debug(strErrorMessage + "（發生此 InterruptedException 為預期中「強制中斷」_TimeOutThread 所造成！）");
				}
			}
			catch (Exception ex){
				//其他未預料到的例外
				if(!_IsDontLogError){
					LogMsg.LogException(ex, _ReadWriteString + "『" + _CommandCodeString + "』指令，TimeOut 限制秒數的 Thread 工作，發生例外狀況！");
				}
			}

			//工作結束紀錄
			if(!_IsDontLogError){
				// The remaining count shows how far the countdown got, for example 0 after a full
				// run.
				LogMsg.Log(_ReadWriteString + "『" + _CommandCodeString + "』指令，TimeOut 限制 " + String.valueOf(_TimeOutSecond) + " 秒數的 Runnable 工作已完成。（Loop Time Out Second：" + String.valueOf(_RunnableLoopTimeOutSecond) + " ）");
			}
		}
	}
}

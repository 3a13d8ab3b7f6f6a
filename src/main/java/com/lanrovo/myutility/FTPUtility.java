/*
 * Downloads files from FTP servers and uploads files to them on AsyncTask worker threads, using
 * Apache Commons Net. The start methods put a writable temp folder path into the DownloadInfo and
 * launch a DownloadFileAsyncTask, which is kept in one of two static fields so the matching stop
 * method can reach it; UploadFile instead hands its task back to the caller. Each task tries up to
 * three server and credential sets in order, and ends at the first success or once the stop flag
 * is set. It then writes the error flag and messages back onto the same info object. onPostExecute
 * passes the result to UtilWork.ProcUpdateOrUploadWorkResult and, if the main handler exists,
 * posts it as message 18 (download) or 12 (upload), with arg1 set to 1 only on success.
 */
package com.lanrovo.myutility;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.lanrovo.appmain.IMEICallerActivity;
import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.apputility.Config;
import com.lanrovo.apputility.PathUtility;
import com.lanrovo.myclass.DownloadInfo;
import com.lanrovo.myclass.Ref;
import com.lanrovo.myclass.UploadInfo;
import com.lanrovo.thirdparty.ZipManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamEvent;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.net.io.CopyStreamListener;

// FTP 作業

public abstract class FTPUtility
{
	// 新版 APP 的下載處理物件
	private static DownloadFileAsyncTask _DownloadNewAPPFileAsyncTask;
	// 新版 APP 的 ReadMe 文字檔的下載處理物件
	private static DownloadFileAsyncTask _DownloadNewReadMeFileAsyncTask;
	
	/**
	 * Stopping does nothing before the first start; otherwise it only flags and aborts the task,
	 * and the result still arrives through that task's onPostExecute.
	 */
	public static void StopDownloadNewReadMeFile()
	{
		if (_DownloadNewReadMeFileAsyncTask != null)
			_DownloadNewReadMeFileAsyncTask.StopDownload();
	}
	public static void StartDownloadNewReadMeFile(DownloadInfo dlInfo)
	{
		// 取得可以放置 APP 檔案的暫存資料夾路徑
		Ref<String> ref_APP_Temp_Update_Folder_Path = new Ref<String>("");
		// The Ref works as an out parameter: the helper fills in the folder path and returns
		// whether that folder can be written. On false no task is created and the static field
		// keeps its previous task.
		if (PathUtility.IsAPP_Writable_Temp_Update_Folder(ref_APP_Temp_Update_Folder_Path) == true)
		{
			// 設定：下載的 ReadMe 文字檔存放於 SD 卡上之儲存路徑
			dlInfo.DL_SDCardSaveForlderPath = ref_APP_Temp_Update_Folder_Path.getValue();
			
			// 開始下載
			_DownloadNewReadMeFileAsyncTask = new DownloadFileAsyncTask();
			// Replacing the field means a later StopDownloadNewReadMeFile reaches only this newest
			// task, not one started earlier.
			_DownloadNewReadMeFileAsyncTask.execute(dlInfo);
		}
		else
			LogMsg.LogProgramError("找不到存放 APP 檔案的 SD卡 空間，\r\n無法存取 APP 更版檔案的 ReadMe 文字檔！");
	}
	
	// 停止下載新版的 APP
	public static void StopDownloadNewAPPFile()
	{
		// Works the same way as the ReadMe stop, but on the separate APP download field, so
		// stopping one download never touches the other.
		if (_DownloadNewAPPFileAsyncTask != null)
			_DownloadNewAPPFileAsyncTask.StopDownload();
	}
	// 開始下載新版 APP
	public static void StartDownloadNewAPPFile(DownloadInfo dlInfo)
	{
		// 取得可以放置 APP 檔案的暫存資料夾路徑
		Ref<String> ref_APP_Temp_Update_Folder_Path = new Ref<String>("");
		// Same folder check as the ReadMe download; both downloads save into the same temp update
		// folder.
		if (PathUtility.IsAPP_Writable_Temp_Update_Folder(ref_APP_Temp_Update_Folder_Path) == true)
		{
			// 設定：下載的 APP 存放於 SD 卡上之儲存路徑
			dlInfo.DL_SDCardSaveForlderPath = ref_APP_Temp_Update_Folder_Path.getValue();
			
			// 開始下載
			_DownloadNewAPPFileAsyncTask = new DownloadFileAsyncTask();
			// The AsyncTask is executed from the calling thread, and its onPostExecute later runs
			// on the UI thread.
			_DownloadNewAPPFileAsyncTask.execute(dlInfo);
		}
		else
			LogMsg.LogProgramError("找不到存放 APP 檔案的 SD卡 空間，\r\n無法存取 APP 更版檔案！");
	}
	
	// 上傳檔案
	public static AsyncTask<UploadInfo, Void, UploadInfo> UploadFile(UploadInfo ulInfo)
	{
		// 開始處理檔案上傳作業
		UploadFileAsyncTask uploadFileAsyncTask = new UploadFileAsyncTask();
		// No static reference is kept here, so nothing in this class can stop an upload; the
		// returned task is the caller's only handle to it.
		return uploadFileAsyncTask.execute(ulInfo);
	}

	// 非同步的執行檔案下載，以避免阻斷 APP 進行
	private static class DownloadFileAsyncTask extends AsyncTask<DownloadInfo, Void, DownloadInfo>
	{
		/**
		 * Kept as a field rather than a local so that StopDownload, called from another thread,
		 * can abort the transfer running in doInBackground. A new client replaces it on each
		 * server attempt, and onPostExecute clears it.
		 */
		private FTPClient _FTPClient;
		/**
		 * Set only by StopDownload. It is read before each attempt, after each attempt to end the
		 * loop, and in onPostExecute, where it turns the result into a user-stop error.
		 */
		private boolean _IsStopDownload = false;
		
		// 停止下載
		public void StopDownload()
		{
			// 設定：要停止下載中
			_IsStopDownload = true;
			
			// 中斷下載連線
			if (_FTPClient != null)
			{
				// abort() sends the FTP ABOR command on the control connection. Its IOException is
				// printed and any other exception is ignored, so a stop request never throws back
				// to the caller.
				try
				{
					_FTPClient.abort();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				catch (Exception ex)
				{
				}
			}
		}
		
		/**
		 * Reads only params[0] and returns that same DownloadInfo with DL_IsError and both
		 * messages filled in. It returns null when no argument is passed, and then onPostExecute
		 * receives null.
		 */
		@Override
		protected DownloadInfo doInBackground(DownloadInfo... params)
		{
			if (params != null && params.length > 0)
			{
				// 取得 params 參數值
				DownloadInfo dlInfo = params[0];
				
				// 執行下載作業
				Boolean IsError = false;
				String errorMsg = "";
				String errorMsgShowToUser = "";
				Boolean IsShowToastMsg = dlInfo.DL_IsShowToastMsg;
				String ExtraShowToastMsg = dlInfo.DL_ExtraShowToastMsg;
				String DL_FileName = dlInfo.DL_FileName;
				// An empty file name skips all network work and goes straight to the error branch
				// below.
				if (DL_FileName.length() > 0)
				{
					String DownloadIPString = "";
					String UserNameString = "";
					String UserPWDString = "";
					String DL_DirPathString = dlInfo.DL_DirPath;
					
					// 記錄最後一次嘗試進行 FTP 登入的 IP跟帳密資訊，
					// 若下一組資訊與其相同，則略過該次之登入嘗試
					String LastTryLoginFTPIP = "";
					String LastTryLoginFTPUserName = "";
					String LastTryLoginFTPUserPWD = "";
					
					// 嘗試下載 FTP 檔案，最多依序嘗試三組 FTP 資訊
					for (int intTryDownloadCount = 0; intTryDownloadCount < 3; intTryDownloadCount++)
					{
						// 若使用者沒有主動按下停止下載，才進行這次之下載嘗試
						if (_IsStopDownload == false)
						{
							// 依不同的 FTP Index，取不同之 IP 與 Account、PWD
							switch (intTryDownloadCount)
							{
							// Attempt 0 uses the IP1 set, 1 the IP2 set and 2 the IP3 set. For
							// example, if IP2 equals IP1, attempt 1 is skipped as a repeat and
							// attempt 2 still runs.
							case 0:
								DownloadIPString = dlInfo.DL_IP1_ConfigFTPIP;
								UserNameString = dlInfo.DL_IP1_UserName;
								UserPWDString = dlInfo.DL_IP1_PWD;
								break;
							case 1:
								DownloadIPString = dlInfo.DL_IP2_ServerAddress;
								UserNameString = dlInfo.DL_IP2_UserName;
								UserPWDString = dlInfo.DL_IP2_PWD;
								break;
							case 2:
								DownloadIPString = dlInfo.DL_IP3_IPV4_HostName;
								UserNameString = dlInfo.DL_IP3_UserName;
								UserPWDString = dlInfo.DL_IP3_PWD;
								break;
							default:
								// 這個應該不會發生
								break;
							}
							
							// 檢查這次嘗試進行 FTP 登入的 IP跟帳密資訊，是否和最後一次嘗試進行 FTP 登入的資訊一樣
							Boolean IsEmptyLoginFTPData = false; // 不得為空字串
							Boolean IsSameAsLastTryLoginInfo = false;
							if (DownloadIPString.length() == 0 || UserNameString.length() == 0
								|| UserPWDString.length() == 0)
							{
								IsEmptyLoginFTPData = true;
							}
							// All three fields, the password included, are compared ignoring case,
							// so "User" and "user" count as the same login.
							if (DownloadIPString.equalsIgnoreCase(LastTryLoginFTPIP) == true
								&& UserNameString.equalsIgnoreCase(LastTryLoginFTPUserName) == true
								&& UserPWDString.equalsIgnoreCase(LastTryLoginFTPUserPWD) == true)
							{
								IsSameAsLastTryLoginInfo = true;							
							}
							
							// 若這次嘗試進行 FTP 登入的資訊不為空，且不是和最後一次嘗試進行 FTP 登入的資訊一樣，才進行登入
							if (IsEmptyLoginFTPData == false && IsSameAsLastTryLoginInfo == false)
							{
								try
								{
									// Resetting here keeps a failure from the previous attempt
									// from carrying over. The loop's break test reads only this
									// attempt's outcome.
									IsError = false; // 先假設登入中不會錯誤
									
									LogMsg.Log("連線 FTP Index " + String.valueOf(intTryDownloadCount) + "...");
									_FTPClient = new FTPClient();
									_FTPClient.connect(DownloadIPString);
									
									LogMsg.Log("準備登入 FTP Index " + String.valueOf(intTryDownloadCount) + "...");
									// On a rejected login, logout and disconnect are tried and
									// their exceptions swallowed. IsError is set first so the
									// reply-code check below keeps the login message.
									if (_FTPClient.login(UserNameString,UserPWDString) == false)
									{
										// 終止所有的連線，登出失敗則略過
										try
										{
											_FTPClient.logout();
										}
										catch (Exception e)
										{
										}
										
										IsError = true;
										errorMsg = "FTP 登入失敗！";
										errorMsgShowToUser = "登入下載中心失敗！";
										try
										{
											_FTPClient.disconnect();
										}
										catch (IOException e)
										{
										}
									}
									
									// check connection status
									int intReplyCode;
									// Only a 2xx reply counts as success. The IsError guard makes
									// a failed login keep its own message instead of the
									// reply-code text. After this, login success is reported as
									// stage 0 only when DL_FileTypeMode is 0.
									intReplyCode = _FTPClient.getReplyCode();
									if (FTPReply.isPositiveCompletion(intReplyCode) == false && IsError == false)
									{
										try
										{
											_FTPClient.disconnect();
										}
										catch (IOException e)
										{
										}
										IsError = true;
										errorMsg = "錯誤，FTP Reply Code：" + String.valueOf(intReplyCode);
										errorMsgShowToUser = "登入下載中心失敗！";
									}
									
									// 執行到這裡，沒有錯誤才代表登入 FTP 是成功
									Boolean IsLoginFTPSucessful = !IsError;
									
									// 僅 DL_FileTypeMode 為 0 時，才回報登入 FTP 的結果
									if (dlInfo.DL_FileTypeMode == 0)
										UtilWork.ProcUpdateOrUploadWorkResult(0, IsLoginFTPSucessful, dlInfo);
									
									// 是否登入成功？
									if (IsLoginFTPSucessful == true)
									{
										// From here the attempt counts as logged in; failures
										// after this point are set as errors but still reach the
										// logout and disconnect below.
										LogMsg.Log("FTP Index " + String.valueOf(intTryDownloadCount) + " 登入成功！");

										if (IsShowToastMsg == true)
											ClsUtility.MainForm_ShowToast_SHORT("登入下載中心成功！");
										
										// Passive mode is set before the listing and retrieveFile,
										// because both open data connections.
										_FTPClient.enterLocalPassiveMode();
										
										LogMsg.LogTest("Remote system is " + _FTPClient.getSystemType());
										
										// TrimStart removes leading slashes and exactly one is put
										// back, for example "app/update" becomes "/app/update".
										// With an empty path the client stays in the login
										// directory.
										if (DL_DirPathString.length() > 0)
										{
											// 切換至遠端指定的路徑
											String GoFilePath = ("/" + TextUtility.TrimStart(DL_DirPathString,"/"));
											_FTPClient.changeWorkingDirectory(GoFilePath);
										}
										
										LogMsg.LogTest("Current directory is " + _FTPClient.printWorkingDirectory());
										
										// set file type to binary
										_FTPClient.setFileType(FTPClient.BINARY_FILE_TYPE);
										
										// 將遠端資料夾中所有 Files 列出，以檢查所要下載的檔案是否存在？
										Boolean IsExistsDownloadFile = false;
										FTPFile downFile = null;
										// The server is checked for the file before downloading.
										// Only regular files whose names match DL_FileName,
										// ignoring case, count.
										FTPFile[] ftpFilesWorkingDirectoryFiles = _FTPClient.listFiles();
										if (ftpFilesWorkingDirectoryFiles != null && ftpFilesWorkingDirectoryFiles.length > 0)
										{
											// 依檔案的儲存時間，重新將檔案「由新而舊」做排列
											Arrays.sort(ftpFilesWorkingDirectoryFiles, new Comparator<FTPFile>()
											{
											    @Override
											    public int compare(FTPFile o1, FTPFile o2)
											    {
											        // Sorts newest timestamp first, and breaks ties by
											        // name in descending order. Because matching ignores
											        // case, if both "App.apk" and "app.apk" exist, the
											        // newer one is chosen.
											        int iResult = Long.valueOf(o2.getTimestamp().getTimeInMillis())
											        			  .compareTo(o1.getTimestamp().getTimeInMillis());
											        if (iResult != 0)
											        	return iResult;
											        iResult = o2.getName().compareTo(o1.getName());
											        if (iResult != 0)
											        	return iResult;
											        return 0;
											    }
											});
											
											// 依序讀取每一個 FTP 上的檔案
											for(FTPFile tempFile : ftpFilesWorkingDirectoryFiles)
											{
												// Directories and other non-file entries are skipped
												// even when their names match.
												if (tempFile.isFile() == true)
												{
													String tempFtpFileName = tempFile.getName();
													String tempFileSize = String.valueOf(tempFile.getSize());
													String tempFileLastModifyDate = TimeUtility.GetShowTimeString(tempFile.getTimestamp(),
																					TimeUtility.SDFType.yyyyMMddHHmmssSSS_Sign);
													LogMsg.LogTest("Loop File is " + tempFtpFileName 
																   + "、Size：" + tempFileSize
																   + "、Time：" + tempFileLastModifyDate);
													
													if (DL_FileName.equalsIgnoreCase(tempFtpFileName) == true)
													{
														IsExistsDownloadFile = true;
														downFile = tempFile;
														break;
													}
												}
											}
										}
										
										// 是否有找到所要下載的 FTP 上的檔案？
										if (IsExistsDownloadFile == true && downFile != null)
										{
											LogMsg.Log("開始下載FTP檔案...");
											if (IsShowToastMsg == true)
												ClsUtility.MainForm_ShowToast_SHORT("開始下載" + ExtraShowToastMsg
																					  + "檔案...");
											
											// 準備好要更新 UI 上下載進度的控制物件
											final DownloadInfo.DownloadPercent downloadPercentCallBack = dlInfo.DownloadPercentCallBack;
											
											// 先將 FTP 檔案的大小記錄起來，用來計算下載進度
											final long downLoadFileSize = downFile.getSize();
											// NotifyStartDownload is called before the listener is
											// attached and before any bytes arrive.
											if (downloadPercentCallBack != null)
												downloadPercentCallBack.NotifyStartDownload();
											
											// 設定下載進度的監聽處理
											_FTPClient.setCopyStreamListener(new CopyStreamListener()
											{
												@Override
												public void bytesTransferred(CopyStreamEvent event)
												{
												}
												
												@Override
												public void bytesTransferred(long totalBytesTransferred, int bytesTransferred, long streamSize)
												{
													if (downloadPercentCallBack != null)
													{
														// Percent comes from the size in the listing, for
														// example 512000 of 2048000 bytes gives 25.
														// Multiplying in long before dividing keeps small
														// fractions from rounding down to zero early.
														int intPercent = (int)(totalBytesTransferred * 100 / downLoadFileSize);
														downloadPercentCallBack.NotifyPercent(downLoadFileSize, totalBytesTransferred, intPercent);
													}
												}
											});
											
											OutputStream output;
											// 確保 SD卡存放檔案之資料夾路徑不以 / 結束
											String strSaveFolderPath = TextUtility.TrimEnd(dlInfo.DL_SDCardSaveForlderPath, "/");
											// For example, "/sdcard/tmp/" trimmed and joined with
											// "app.apk" gives "/sdcard/tmp/app.apk".
											// FileOutputStream opens it without append, so an
											// existing copy is overwritten.
											String strSaveFilePath = strSaveFolderPath + "/" + DL_FileName;
											output = new FileOutputStream(strSaveFilePath);
											boolean IsRetrieveFileSucessful;
											try
											{
												// The requested name DL_FileName is passed to
												// retrieveFile, not the name the server listed. The
												// finally block closes the local file even when the
												// transfer throws; the exception then falls to the
												// outer catch.
												IsRetrieveFileSucessful = _FTPClient.retrieveFile(DL_FileName,output);
											}
											finally
											{
												output.close();
											}
											// A false return means the server did not confirm the
											// transfer. The messages here reuse ExtraShowToastMsg
											// as the label of the file for the user.
											if (IsRetrieveFileSucessful == false)
											{
												IsError = true;
												errorMsg = "FTP檔案「" + DL_FileName + "」下載失敗！";
												errorMsgShowToUser = ExtraShowToastMsg + "檔案下載失敗！";
											}
											LogMsg.Log("FTP檔案「" + DL_FileName + "」下載結束...");
											if (IsShowToastMsg == true)
												ClsUtility.MainForm_ShowToast_SHORT(ExtraShowToastMsg + "檔案下載結束...");
										}
										else
										{
											IsError = true;
											errorMsg = "FTP上找不到「" + DL_FileName + "」檔案！";
											LogMsg.LogProgramError(errorMsg);
											
											errorMsgShowToUser = "中心找不到" + ExtraShowToastMsg + "檔案！";
											if (IsShowToastMsg == true)
												ClsUtility.MainForm_ShowToast_SHORT(errorMsgShowToUser);
										}
									
										// 登出失敗則略過
										try
										{
											// Logout and disconnect run whether or not the file
											// was found, so each logged-in attempt closes its own
											// connection before the next set is tried.
											_FTPClient.logout();
										}
										catch (Exception e)
										{
										}

										if (_FTPClient.isConnected() == true)
										{
											try
											{
												_FTPClient.disconnect();
											}
											catch (IOException e)
											{
											}
										}
									}
									else
									{
										// Login failed; errorMsg was already set by the login or
										// reply-code check, so it is only logged here.
										IsError = true;
										LogMsg.LogProgramError(errorMsg);
									}
								}
								catch (Exception ex)
								{
									// Any exception, such as an unknown host, a refused
									// connection, an IO error or an aborted transfer, ends this
									// attempt as an error. The loop moves to the next set unless
									// stop was requested. Mode 0 adds a hint to check the network.
									IsError = true;
									errorMsg = ex.getMessage();
									LogMsg.LogException(ex,"FTP Index " + String.valueOf(intTryDownloadCount) 
														   + "，下載檔案發生例外錯誤！");
									
									errorMsgShowToUser = "發生例外錯誤！";
									
									if (dlInfo.DL_FileTypeMode == 0)
										errorMsgShowToUser += "\n" + "請檢查「網路連線」是否已開啟。";
									
									if (_FTPClient != null && _FTPClient.isConnected() == true)
									{
										try
										{
											_FTPClient.disconnect();
										}
										catch (IOException e)
										{
										}
									}
								}
							}
							else // 資訊不足或與上次內容相同，不作登入 FTP
							{
								// An incomplete or repeated set counts as a failed attempt. If the
								// last set is the skipped one, its message replaces the earlier
								// connection error in the final result.
								IsError = true;
								
								if (IsEmptyLoginFTPData == true)
								{
									errorMsg = "FTP Index " + String.valueOf(intTryDownloadCount) 
												   + " 的資訊不足，無法登入 FTP，下載檔案！";
									errorMsgShowToUser = "登入下載中心的資訊不足，無法登入！";
								}
								else
								{
									errorMsg = "FTP Index " + String.valueOf(intTryDownloadCount) 
											   	   + " 因與前一組資訊相同，故略過登入 FTP 下載檔案！";
									errorMsgShowToUser = "登入下載中心的資訊不足，無法登入！";
								}

								LogMsg.LogDataError(errorMsg);
							}
							
							// 把這次的 FTP 登入資訊記錄起來，以便做與下次連線資訊的校驗
							LastTryLoginFTPIP = DownloadIPString;
							LastTryLoginFTPUserName = UserNameString;
							LastTryLoginFTPUserPWD = UserPWDString;
						}
						
						// 成功或使用者按下停止下載，就不再嘗試下一組
						if (IsError == false || _IsStopDownload == true)
							break;
					}
				}
				else
				{
					IsError = true;
					errorMsg = "欲從 FTP 下載的檔名為空字串！";
					errorMsgShowToUser = "未指定下載" + ExtraShowToastMsg + "檔案名稱！";
					LogMsg.LogDataError(errorMsg);
				}
	
				// Results are written onto the caller's own DownloadInfo, which is also what
				// onPostExecute receives.
				dlInfo.DL_IsError = IsError;
				dlInfo.DL_ErrorMsg = errorMsg;
				dlInfo.DL_ErrorMsgShowToUser = errorMsgShowToUser;
				return dlInfo;
			}
			
			return null;
		}

		//表示任务执行完毕，接受线程任务执行结果，将执行结果显示到UI组件
		@Override
		protected void onPostExecute(DownloadInfo resultDLInfo)	{
			// Runs on the UI thread after doInBackground. A stop request turns even a finished
			// download into an error and sets IsUserStopDownload so callers can tell it apart from
			// a failure.
			super.onPostExecute(resultDLInfo);
			
			// 回收 FTPClient 物件
			_FTPClient = null;
			
			// arg1 ends up 1 only for a non-null, error-free result; arg2 stays 0 in every case.
			int msg_arg1 = 0;
			int msg_arg2 = 0;
			
			if (resultDLInfo != null)
			{
				// 若使用者有主動按下停止下載，則重新結果狀態為有錯誤
				if (_IsStopDownload == true)
				{
					resultDLInfo.DL_IsError = true;
					resultDLInfo.DL_ErrorMsg = "使用者按下停止下載";
					resultDLInfo.DL_ErrorMsgShowToUser = "使用者按下停止下載";
					resultDLInfo.IsUserStopDownload = true;
				}

				// The final outcome is reported to UtilWork as stage 1, after the stage 0 login
				// report made during the attempt.
				if (resultDLInfo.DL_IsError == false)
				{
					msg_arg1 = 1; // 代表下載成功
				}
			}

			// 設定：處理 UI 的作業是否完成？
			Boolean IsUIWorkFinished = !resultDLInfo.DL_IsError;
			
			// （作業）完成後把處理狀態做處理，並啟動後續的作業
			UtilWork.ProcUpdateOrUploadWorkResult(1, IsUIWorkFinished, resultDLInfo);

			// 把訊息回傳給主程式
			IMEICallerActivity.MyHandler _myHandler = ClsUtility.MainActivityMyHandler;
			if(_myHandler != null)
			{
				// The DownloadInfo travels as the message object, so the handler receives the
				// error messages and the IsUserStopDownload flag along with it.
				Message msg = _myHandler.obtainMessage(18, msg_arg1, msg_arg2, resultDLInfo);
				_myHandler.sendMessage(msg);
			}

		}// end of protected void onPostExecute(DownloadInfo resultDLInfo)
	}// end of private static class DownloadFileAsyncTask
	
	/**
	 * Works like the download task, but first checks and may zip the local file, then creates a
	 * folder path on the server before storing it.
	 */
	private static class UploadFileAsyncTask extends AsyncTask<UploadInfo, Void, UploadInfo>
	{
		/**
		 * A new client replaces it on each server attempt, and onPostExecute clears it.
		 */
		private FTPClient _FTPClient;
		private boolean _IsStopUpload = false;
		/**
		 * Returns params[0] with UL_FileName, UL_FilePathAndName, UL_IsError and both messages
		 * filled in, or null when no argument is passed.
		 */
		@Override
		protected UploadInfo doInBackground(UploadInfo... params)
		{
			if (params != null && params.length > 0)
			{
				// 取得 params 參數值
				UploadInfo ulInfo = params[0];
				
				// 執行上傳作業
				Boolean IsError = false;
				String errorMsg = "";
				String errorMsgShowToUser = "";
				Boolean IsShowToastMsg = ulInfo.UL_IsShowToastMsg;
				String ExtraShowToastMsg = ulInfo.UL_ExtraShowToastMsg;
				String originalFileName = ulInfo.UL_OriginalFileName;
				String originalFilePathAndName = ulInfo.UL_OriginalFilePathAndName;
				String UploadFileName = "";
				String UploadFilePathAndName = "";
				// Both the bare name and the full local path must be non-empty; the name becomes
				// the remote file name and the path is what gets read.
				if (originalFileName.length() > 0 && originalFilePathAndName.length() > 0)
				{
					// 檢查原始要上傳 FTP 原始檔檔案是否存在？若有存在才有後續的上傳路線
					Boolean IsFileExists = UtilWork.CheckIsFileExists(originalFilePathAndName);
					if (IsFileExists == true)
					{
						// 檢查是否需要壓縮存檔，處理完成後再將檔名給予「UploadFileName」
						if (ulInfo.UL_FileTypeMode == 1)
						{
							// 原始檔的檔名改成 Zip 檔名
							String OriginalFileExtension = FilenameUtils.getExtension(originalFileName);
							String ChangeZipFileName = originalFileName.replace("." + OriginalFileExtension,
																				".zip");
							
							// 取得可以存放暫存上傳之壓縮檔的暫存資料夾路徑
							Ref<String> ref_APP_Temp_Upload_Folder_Path = new Ref<String>("");
							String ChangeZipFilePathAndName = "";
							// If no writable temp upload folder exists, ChangeZipFilePathAndName
							// stays empty and the check below records a zip error.
							if (PathUtility.IsAPP_Writable_Temp_Upload_Folder(ref_APP_Temp_Upload_Folder_Path) == true)
							{
								String APP_Temp_Upload_Folder_Path = TextUtility.TrimEnd(
																	ref_APP_Temp_Upload_Folder_Path.getValue(),
																	"/");
								ChangeZipFilePathAndName = APP_Temp_Upload_Folder_Path + "/" + ChangeZipFileName;
							}
							
							// 檢查「壓縮檔檔名」與「壓縮檔儲存路徑」是否都存在？
							if (ChangeZipFileName.length() > 0 && ChangeZipFilePathAndName.length() > 0)
							{
								String[] filesArr = {ulInfo.UL_OriginalFilePathAndName};
								ZipManager zipManager = new ZipManager();
								// The single original file is zipped into the temp folder. On
								// failure IsZipError is set, and the IsError check below prevents
								// any upload.
								Boolean IsZipFileSucessful = zipManager.zip(filesArr, ChangeZipFilePathAndName);
								Log.e("Dev_Test", "zipManager.zip(filesArr, zipFilePathAndName); 程式碼執行完畢！");
								if (IsZipFileSucessful == false)
								{
									ulInfo.IsZipError = true;
									
									IsError = true;
									errorMsg = "壓縮上傳檔案為Zip檔，發生錯誤！";
								}
							}
							else
							{
								ulInfo.IsZipError = true;
								
								IsError = true;
								errorMsg = "欲壓縮為Zip檔的檔案資訊取得失敗，壓縮檔案名稱：" + ChangeZipFileName 
											   + "、壓縮檔儲存路徑：" + ChangeZipFilePathAndName;
							}
							
							// 後面上傳檔案名稱，需要更改
							UploadFileName = ChangeZipFileName;
							UploadFilePathAndName = ChangeZipFilePathAndName;
						}
						else
						{
							// 後面上傳檔案名稱，不需要更改
							UploadFileName = originalFileName;
							UploadFilePathAndName = originalFilePathAndName;
						}
					}
					else
					{
						IsError = true;
						errorMsg = "欲上傳 FTP 的原始檔案不存在，檔案名稱：" + originalFileName 
										   + "、儲存路徑：" + originalFilePathAndName;
						errorMsgShowToUser = "欲上傳的原始檔案不存在！";
						LogMsg.LogDataError(errorMsg);
					}
				}
				else
				{
					IsError = true;
					errorMsg = "欲上傳 FTP 的原始檔案資訊取得失敗，原始檔案名稱：" + originalFileName 
								   + "、原始檔儲存路徑：" + originalFilePathAndName;
					errorMsgShowToUser = "欲上傳的原始檔案資訊取得失敗！";
					LogMsg.LogDataError(errorMsg);
				}
				
				// 將 ulInfo 物件重新再設定一次
				ulInfo.UL_FileName = UploadFileName;
				ulInfo.UL_FilePathAndName = UploadFilePathAndName;
				
				// 正式進行上傳檔案作業
				if (UploadFileName.length() > 0 && UploadFilePathAndName.length() > 0 && IsError == false)
				{
					String UploadIPString = "";
					String UserNameString = "";
					String UserPWDString = "";
					String UL_DirPathString = ulInfo.UL_DirPath;
					
					// 記錄最後一次嘗試進行 FTP 登入的 IP跟帳密資訊，
					// 若下一組資訊與其相同，則略過該次之登入嘗試
					String LastTryLoginFTPIP = "";
					String LastTryLoginFTPUserName = "";
					String LastTryLoginFTPUserPWD = "";
					
					// 嘗試上傳 FTP 檔案，最多依序嘗試三組 FTP 資訊
					for (int intTryUploadCount = 0; intTryUploadCount < 3; intTryUploadCount++)
					{
						// 若使用者沒有主動按下停止上傳，才進行這次之上傳嘗試
						if (_IsStopUpload == false)
						{
							// 依不同的 FTP Index，取不同之 IP 與 Account、PWD
							switch (intTryUploadCount)
							{
							case 0:
								UploadIPString = ulInfo.UL_IP1_ConfigFTPIP;
								UserNameString = ulInfo.UL_IP1_UserName;
								UserPWDString = ulInfo.UL_IP1_PWD;
								break;
							case 1:
								UploadIPString = ulInfo.UL_IP2_ServerAddress;
								UserNameString = ulInfo.UL_IP2_UserName;
								UserPWDString = ulInfo.UL_IP2_PWD;
								break;
							case 2:
								UploadIPString = ulInfo.UL_IP3_IPV4_HostName;
								UserNameString = ulInfo.UL_IP3_UserName;
								UserPWDString = ulInfo.UL_IP3_PWD;
								break;
							default:
								// 這個應該不會發生
								break;
							}
							
							// 檢查這次嘗試進行 FTP 登入的 IP跟帳密資訊，是否和最後一次嘗試進行 FTP 登入的資訊一樣
							Boolean IsEmptyLoginFTPData = false; // 不得為空字串
							Boolean IsSameAsLastTryLoginInfo = false;
							if (UploadIPString.length() == 0 || UserNameString.length() == 0
								|| UserPWDString.length() == 0)
							{
								IsEmptyLoginFTPData = true;
							}
							if (UploadIPString.equalsIgnoreCase(LastTryLoginFTPIP) == true
								&& UserNameString.equalsIgnoreCase(LastTryLoginFTPUserName) == true
								&& UserPWDString.equalsIgnoreCase(LastTryLoginFTPUserPWD) == true)
							{
								IsSameAsLastTryLoginInfo = true;							
							}
							
							// 若這次嘗試進行 FTP 登入的資訊不為空，且不是和最後一次嘗試進行 FTP 登入的資訊一樣，才進行登入
							if (IsEmptyLoginFTPData == false && IsSameAsLastTryLoginInfo == false)
							{
								try
								{
									// Reset per attempt, as in the download loop, so only the last
									// attempt's outcome decides the result.
									IsError = false; // 先假設登入中不會錯誤
									
									LogMsg.Log("連線 FTP Index " + String.valueOf(intTryUploadCount) + "...");
							        _FTPClient = new FTPClient();
							        _FTPClient.connect(UploadIPString);
									
									LogMsg.Log("準備登入 FTP Index " + String.valueOf(intTryUploadCount) + "...");
									if (_FTPClient.login(UserNameString,UserPWDString) == false)
									{
										// 終止所有的連線，登出失敗則略過
										try
										{
											_FTPClient.logout();
										}
										catch (Exception e)
										{
										}
										
										IsError = true;
										errorMsg = "FTP 登入失敗！";
										errorMsgShowToUser = "登入上傳中心失敗！";
										try
										{
											_FTPClient.disconnect();
										}
										catch (IOException e)
										{
										}
									}
									
									// check connection status
									int intReplyCode;
									intReplyCode = _FTPClient.getReplyCode();
									if (FTPReply.isPositiveCompletion(intReplyCode) == false && IsError == false)
									{
										try
										{
											_FTPClient.disconnect();
										}
										catch (IOException e)
										{
										}
										IsError = true;
										errorMsg = "錯誤，FTP Reply Code：" + String.valueOf(intReplyCode);
										errorMsgShowToUser = "登入上傳中心失敗！";
									}
									
									// 執行到這裡，沒有錯誤才代表登入 FTP 是成功
									Boolean IsLoginFTPSucessful = !IsError;

									// 回報登入 FTP 的結果
									UtilWork.ProcUpdateOrUploadWorkResult(0, IsLoginFTPSucessful, ulInfo);
									
									// 是否登入成功？
									if (IsLoginFTPSucessful == true)
									{
										LogMsg.Log("FTP Index " + String.valueOf(intTryUploadCount) + " 登入成功！");

										if (IsShowToastMsg == true)
											ClsUtility.MainForm_ShowToast_SHORT("登入上傳中心成功！");
										
										_FTPClient.enterLocalPassiveMode();
										
										System.out.println("Remote system is " + _FTPClient.getSystemType());
										
										// 有指定遠端路徑時，於其下建立「Upload」資料夾，再依車隊名稱建立子資料夾
										if (UL_DirPathString.length() > 0)
										{
											// 每個FTP上傳的路徑，都規定要以 / 當為第一個字元
											String UploadFTPFleetPath = "/" + TextUtility.TrimStart(UL_DirPathString,"/");

											// 先切換至指定的遠端路徑
											_FTPClient.changeWorkingDirectory(UploadFTPFleetPath);
											LogMsg.LogTest("Current directory is " + _FTPClient.printWorkingDirectory());
											
											// 建立 Upload 資料夾
											_FTPClient.mkd("Upload");
											
											// 切換到 Upload 資料夾路徑
        									String UploadDirecotryInTheFTPServer = _FTPClient.printWorkingDirectory() + "/Upload";
        									_FTPClient.changeWorkingDirectory(UploadDirecotryInTheFTPServer);
        									LogMsg.LogTest("Current directory is " + _FTPClient.printWorkingDirectory());
        									
        									// 依設定之「Fleet 車隊名稱」作為「上傳路徑」下的資料夾
        									String FTPFleetDiectoryNameBySPFFleet = Config.get_Fleet_DirectoryName_By_SPF_Fleet();
        									if (FTPFleetDiectoryNameBySPFFleet.length() > 0)
        									{
        										// 先創建該車隊名稱的資料夾，再切換過去
        										_FTPClient.mkd(FTPFleetDiectoryNameBySPFFleet);
        										
        										String SaveDirecotryInTheFTPServer = _FTPClient.printWorkingDirectory() 
        																			  + "/" + FTPFleetDiectoryNameBySPFFleet;
        										_FTPClient.changeWorkingDirectory(SaveDirecotryInTheFTPServer);
        										LogMsg.LogTest("Current directory is " + _FTPClient.printWorkingDirectory());
        									}
										}
										
										// 以「手機號碼_IMEI」作為上傳的資料夾名稱
										String UploadFolderName = Config.get_Login_PhoneNum() + "_" + ulInfo.DeviceIMEI;
										
										// 建立該資料夾並切換過去
										_FTPClient.mkd(UploadFolderName);
        								_FTPClient.changeWorkingDirectory(_FTPClient.printWorkingDirectory() 
        																  + "/" + UploadFolderName);

        								LogMsg.LogTest("Current directory is " + _FTPClient.printWorkingDirectory());
										
										// set file type to binary
										_FTPClient.setFileType(FTPClient.BINARY_FILE_TYPE);
										
										// 確定要上傳 FTP 檔案
										if (IsError == false)
										{
											LogMsg.Log("準備上傳檔案...");
											
											// The path read here is the zip in mode 1 or the
											// original file otherwise. It is stored under
											// UL_FileName in the current remote folder, and the
											// finally block closes the local stream even if
											// storeFile throws.
											InputStream input = new FileInputStream(ulInfo.UL_FilePathAndName);
											boolean IsStoreFileSucessful;
											try
											{
												// 開始上傳
												IsStoreFileSucessful = _FTPClient.storeFile(ulInfo.UL_FileName,input);
											}
											finally
											{
												//關閉檔案流
												input.close();
											}
											if (IsStoreFileSucessful == false)
											{
												IsError = true;
												// The server's reply code goes into the logged
												// message, and the user sees only the short text.
												errorMsg = "上傳檔案「" + ulInfo.UL_FileName + "」至 FTP 失敗，FTP Reply Code：" + String.valueOf(_FTPClient.getReplyCode());
												errorMsgShowToUser = "上傳" + ExtraShowToastMsg + "檔案失敗！";
											}
										}
									
										// 登出失敗則略過
										try
										{
											_FTPClient.logout();
										}
										catch (Exception e)
										{
										}

										if (_FTPClient.isConnected() == true)
										{
											try
											{
												_FTPClient.disconnect();
											}
											catch (IOException e)
											{
											}
										}
									}
									else
									{
										IsError = true;
										LogMsg.LogProgramError(errorMsg);
									}
								}
								catch (Exception ex)
								{
									// Unlike the download, every upload exception adds the network
									// hint for the user.
									IsError = true;
									errorMsg = ex.getMessage();
									LogMsg.LogException(ex, "上傳檔案至 FTP Index " + String.valueOf(intTryUploadCount) + "，發生例外錯誤！");
									
									errorMsgShowToUser = "發生例外錯誤！";
									
									errorMsgShowToUser += "\n" + "請檢查「網路連線」是否已開啟。";
									
									if (_FTPClient != null && _FTPClient.isConnected() == true)
									{
										try
										{
											_FTPClient.disconnect();
										}
										catch (IOException e)
										{
										}
									}
								}
							}
							else // 資訊不足或與上次內容相同，不作登入 FTP
							{
								// Skipped sets count as failed attempts, the same as in the
								// download loop.
								IsError = true;
								
								if (IsEmptyLoginFTPData == true)
								{
									errorMsg = "FTP Index " + String.valueOf(intTryUploadCount) 
											   	   + " 的資訊不足，無法登入 FTP，上傳檔案！";
									errorMsgShowToUser = "登入上傳中心的資訊不足，無法登入！";
								}
								else
								{
									errorMsg = "FTP Index " + String.valueOf(intTryUploadCount) 
									   			   + " 因與前一組資訊相同，故略過登入 FTP 上傳檔案！";
									errorMsgShowToUser = "登入上傳中心的資訊不足，無法登入！";
								}
								
								LogMsg.LogDataError(errorMsg);
							}
							
							// 把這次的 FTP 登入資訊記錄起來，以便做與下次連線資訊的校驗
							LastTryLoginFTPIP = UploadIPString;
							LastTryLoginFTPUserName = UserNameString;
							LastTryLoginFTPUserPWD = UserPWDString;
						}
						
						// 成功或使用者按下停止上傳，就不再嘗試下一組
						if (IsError == false || _IsStopUpload == true)
							break;
					}
				}
				else if (errorMsg.length() == 0)
				{
					// Reached only when no earlier step stored a message, so a more specific zip
					// or file-check message is never replaced.
					IsError = true;
					errorMsg = "實際上傳 FTP 的檔案資訊取得失敗，上傳檔案名稱："+ UploadFileName 
								   + "、上傳檔儲存路徑："+ UploadFilePathAndName;
					errorMsgShowToUser = "未指定上傳" + ExtraShowToastMsg + "檔案名稱！";
					LogMsg.LogDataError(errorMsg);
				}
	
				ulInfo.UL_IsError = IsError;
				ulInfo.UL_ErrorMsg = errorMsg;
				ulInfo.UL_ErrorMsgShowToUser = errorMsgShowToUser;
				return ulInfo;
			}
			
			return null;
		}

		//表示任务执行完毕，接受线程任务执行结果，将执行结果显示到UI组件
		@Override
		protected void onPostExecute(UploadInfo resultULInfo)	{
			// Runs on the UI thread. The stop branch mirrors the download and sets
			// IsUserStopUpload when _IsStopUpload is true.
			super.onPostExecute(resultULInfo);
			
			// 回收 FTPClient 物件
			_FTPClient = null;
			
			int msg_arg1 = 0;
			int msg_arg2 = 0;
			
			if (resultULInfo != null)
			{
				// 若使用者有主動按下停止上傳，則重新結果狀態為有錯誤
				if (_IsStopUpload == true)
				{
					resultULInfo.UL_IsError = true;
					resultULInfo.UL_ErrorMsg = "使用者按下停止上傳";
					resultULInfo.UL_ErrorMsgShowToUser = "使用者按下停止上傳";
					resultULInfo.IsUserStopUpload = true;
				}

				if (resultULInfo.UL_IsError == false)
				{
					msg_arg1 = 1; // 代表上傳成功
				}
			}

			// 設定：處理 UI 的作業是否完成？
			Boolean IsUIWorkFinished = !resultULInfo.UL_IsError;
			
			// （作業）完成後把處理狀態做處理，並啟動後續的作業
			UtilWork.ProcUpdateOrUploadWorkResult(3, IsUIWorkFinished, resultULInfo);
			
			// 上傳完成後，將暫存的壓縮檔刪除
			if (resultULInfo.UL_FileName.contains(".zip") == true)
				UtilWork.DeleteExistsFile(resultULInfo.UL_FilePathAndName);

			// 把訊息回傳給主程式
			IMEICallerActivity.MyHandler _myHandler = ClsUtility.MainActivityMyHandler;
			if(_myHandler != null)
			{
				// The UploadInfo travels as the message object; arg1 is 1 only when the upload
				// succeeded.
				Message msg = _myHandler.obtainMessage(12, msg_arg1, msg_arg2, resultULInfo);
				_myHandler.sendMessage(msg);
			}
		}
	}
}

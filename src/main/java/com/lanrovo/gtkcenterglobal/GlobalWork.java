/*
 * Verifies a fleet code with the global center and applies the result. The dialog path asks for
 * the code and shows a progress dialog that swallows keys. It then runs the same request as the
 * public overload: on a new thread, a GlobalClient is built with Caller_GetSvrIP and a GlobalData
 * that holds only the code. The response handler applies the returned data to Config and saves
 * data and a timestamp only on success. It then dismisses the progress dialog and reports isOK and
 * a message to the GlobalWorkCallBack. The progress dialog is one static field shared by every
 * request.
 */
package com.lanrovo.gtkcenterglobal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.apputility.Config;
import com.lanrovo.myclass.MyDialogInfo;
import com.lanrovo.myutility.LogMsg;
import com.lanrovo.myutility.MyDialog;
import com.lanrovo.myutility.MyToast;
import com.taxi.imeicaller.R;

import java.util.Calendar;

//GlobalClient的Static類，須等待結果的才寫在CallBack裡面
public abstract class GlobalWork
{
    /**
     * This field is replaced on each accepted input; whichever response arrives dismisses the
     * dialog stored here at that moment.
     */
    private static ProgressDialog _FleetCode_CMD_ProgressDialog = null;

    //跳出對話方塊讓用戶輸入車隊代碼
    public static void Do_Caller_GetSvrIP_By_Dialog_InputFleetCode(final Context context, final boolean isCancel_NeedCloseAPP, final GlobalWorkCallBack gwCallBack)
    {
        // The input dialog stays open after OK and closes only on the negative button or, through
        // myDialogInfo, when verification succeeds, so a rejected code can be typed again.
        String showTitle = context.getResources().getString(R.string.dialog_input_FleetCode_Title);
        String okText = context.getResources().getString(R.string.ConfirmOK);
        final String cancelText;
        // isCancel_NeedCloseAPP sets the cancel label and decides whether cancelling from the
        // input dialog or the progress dialog closes the app.
        if(isCancel_NeedCloseAPP) cancelText = context.getResources().getString(R.string.CloseApp);
        else cancelText = context.getResources().getString(R.string.Cancel);
        String inputTitle = context.getResources().getString(R.string.dialog_input_FleetCode_InputTitle);
        String inputHint = context.getResources().getString(R.string.dialog_input_FleetCode_InputHint);
        String defaultInputValue = "";
        final int maxLength = 21;

        MyDialog.ShowInputAndGetValue(context, showTitle, okText, cancelText, true, inputTitle, inputHint, defaultInputValue, maxLength, new MyDialog.MyDialogInterface.OnMyClickListener()
        {
            @Override
            public void onClick(MyDialogInfo myDialogInfo, int which)
            {
                switch(which)
                {
                    // Cancelling here closes only the input dialog; no request has been started
                    // yet.
                    case AlertDialog.BUTTON_NEGATIVE:
                        //按下【取消】按鈕
                        myDialogInfo.CloseAlertDialog();

                        if(isCancel_NeedCloseAPP)
                        {
                            MyToast.makeText(context, "準備關閉程式。", Toast.LENGTH_LONG).show();
                            ClsUtility.CloseBiBiCallerAPP(false);
                        }
                        break;
                    case AlertDialog.BUTTON_POSITIVE:
                        //按下【OK】按鈕
                        String inputValue = myDialogInfo.GetInputValue();
                        // Empty input starts no request; it shows a reminder toast and leaves the
                        // input dialog open.
                        if(inputValue.length() > 0)
                        {
                            // A progress dialog still showing from an earlier request is dismissed
                            // before the field is overwritten, so it does not stay on screen with
                            // no reference.
                            if(_FleetCode_CMD_ProgressDialog != null && _FleetCode_CMD_ProgressDialog.isShowing()) _FleetCode_CMD_ProgressDialog.dismiss();

                            //建立ProgressDialog
                            _FleetCode_CMD_ProgressDialog = new ProgressDialog(context);
                            _FleetCode_CMD_ProgressDialog.setTitle("驗證車隊代碼");
                            _FleetCode_CMD_ProgressDialog.setMessage("處理中，請稍候...");
                            _FleetCode_CMD_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            _FleetCode_CMD_ProgressDialog.setCanceledOnTouchOutside(false);
                            //關閉返回按鈕
                            _FleetCode_CMD_ProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
                            {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                                {
                                    // Returning true consumes every key, back included, so the
                                    // progress dialog closes only through its button or from code.
                                    return true;
                                }
                            });
                            _FleetCode_CMD_ProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, cancelText, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // Cancelling only hides the dialog; the request thread keeps
                                    // running, and if the response handler runs later, gwCallBack
                                    // still receives the outcome.
                                    if(_FleetCode_CMD_ProgressDialog != null && _FleetCode_CMD_ProgressDialog.isShowing()) _FleetCode_CMD_ProgressDialog.dismiss();

                                    if(isCancel_NeedCloseAPP)
                                    {
                                        LogMsg.Log("使用者按下【關閉程式】按鈕，不繼續等待驗證車隊代碼的結果！");
                                        ClsUtility.CloseBiBiCallerAPP(false);
                                    }
                                    else
                                    {
                                        LogMsg.Log("使用者按下【取消】按鈕，不繼續等待驗證車隊代碼的結果！");
                                    }
                                }
                            });
                            _FleetCode_CMD_ProgressDialog.show();
                            // Called after show so the spinner is visible first; myDialogInfo is
                            // passed so a success can close the input dialog.
                            Do_Caller_GetSvrIP(inputValue, myDialogInfo, gwCallBack);
                        }
                        else
                        {
                            ClsUtility.MainForm_ShowToast_Large_Color_SHORT("請輸入車隊代碼！", true, Gravity.BOTTOM, 0, 200);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Runs the same request with no dialogs; with a null myDialogInfo, a success closes nothing.
     */
    public static void Do_Caller_GetSvrIP(final String inputFleetCode, final GlobalWorkCallBack gwCallBack)
    {
        Do_Caller_GetSvrIP(inputFleetCode, (MyDialogInfo) null, gwCallBack);
    }
    private static void Do_Caller_GetSvrIP(final String inputFleetCode, final MyDialogInfo myDialogInfo, final GlobalWorkCallBack gwCallBack)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Only the fleet code is filled in; it is the request's input, while the returned
                // data comes back in gcResult.
                final GlobalData globalData = new GlobalData();
                globalData.set_FleetCode(inputFleetCode);

                //建立GlobalClient
                GlobalClient gcClient = new GlobalClient(GlobalClientCommand.Caller_GetSvrIP, new GlobalClientCallBack()
                {
                    @Override
                    public void OnGetResponse(GlobalClientResult gcResult)
                    {
                        // isOK stays false and errorMsg stays empty unless a branch below sets
                        // them; on success, errorMsg is passed on as an empty string.
                        boolean isOK = false;
                        String errorMsg = "";
                        if(gcResult.get_IsProcessOK())
                        {
                            GlobalData gcResult_GlobalData = gcResult.get_GlobalData();
                            // The returned data goes to Config first; the save, title, phone and
                            // config-file write below happen only when Config accepts it.
                            boolean is_Set_CallerGW_IPPort_By_GlobalData_OK = Config.Set_CallerGW_IPPort_By_GlobalData(gcResult_GlobalData);

                            if(is_Set_CallerGW_IPPort_By_GlobalData_OK)
                            {
                                //(1)儲存GlobalData至SharedPreferences
                                Config.Save_SharedPreferences_GlobalData(gcResult_GlobalData);

                                //(2)設定Config標題、電話
                                Config.set_TTTitle(gcResult_GlobalData.get_Title());
                                // Title and service phone are set before WriteConfigFile, so the
                                // written file includes them.
                                Config.set_TTTel(gcResult_GlobalData.get_CSTEL());
                                //寫入Config
                                Config.WriteConfigFile();

                                //車隊驗證成功
                                isOK = true;

                                // This closes the input dialog only after a successful
                                // verification; for the public overload, myDialogInfo is null and
                                // nothing closes.
                                if(myDialogInfo != null) myDialogInfo.CloseAlertDialog();
                            }
                            else
                            {
                                //取出Failed Reason欄位
                                String failedReason = gcResult.get_FailedReason();
                                // A reason supplied by the center is shown with a prefix; an empty
                                // reason falls back to a generic retry message.
                                if(failedReason.length() > 0)
                                {
                                    errorMsg= "中心回應：" + failedReason;
                                }
                                else
                                {
                                    errorMsg= "取得資訊錯誤，請重新執行按鈕！";
                                }
                            }
                        }
                        else
                        {
                            errorMsg = gcResult.get_ErrorMsg();
                            // An empty ErrorMsg also falls back to a generic retry message, so
                            // this failure path gives the callback text to show.
                            if(errorMsg.length() == 0) errorMsg = "程序錯誤取得失敗，請重新執行按鈕！";
                        }

                        // Once the outcome is decided, the get-new-IP time moves to now only on
                        // success. The shared progress dialog is then dismissed in every case, and
                        // finally gwCallBack, which may be null, receives isOK and errorMsg.
                        if(isOK)
                        {//車隊代碼驗證成功，將取得新IP的時間改為現在
                            Config.set_SPF_GetNewIPTime_Calendar(Calendar.getInstance());
                        }

                        //Clear Fleet Code CMD ProgressDialog
                        if(_FleetCode_CMD_ProgressDialog != null && _FleetCode_CMD_ProgressDialog.isShowing()) _FleetCode_CMD_ProgressDialog.dismiss();


                        //回傳結果
                        if(gwCallBack != null) gwCallBack.OnWorkCompleted(isOK, errorMsg);
                    }
                }, globalData);
                //開始工作
                gcClient.StartWork();
            }
        }).start();
    }
}

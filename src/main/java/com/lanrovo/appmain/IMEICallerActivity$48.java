package com.lanrovo.appmain;

import com.lanrovo.apputility.Config;
import com.lanrovo.myclass.DownloadInfo;
import com.lanrovo.myclass.MyDialogInfo;
import com.lanrovo.myutility.LogMsg;
import com.lanrovo.myutility.MyDialog;
import com.lanrovo.myutility.UpdateWork;

import java.util.Calendar;

/**
 * Handles the update prompt: -2 is the negative button and -1 the positive one. Other values do
 * nothing.
 */
class IMEICallerActivity$48 implements MyDialog.MyDialogInterface.OnMyClickListener {
    final IMEICallerActivity this$0;
    final boolean val$isNeedCloseAppButtonFinal;
    final DownloadInfo val$downloadInfo;

    IMEICallerActivity$48(IMEICallerActivity this$0, boolean isNeedCloseAppButton, DownloadInfo downloadInfo) {
        this.this$0 = this$0;
        this.val$isNeedCloseAppButtonFinal = isNeedCloseAppButton;
        this.val$downloadInfo = downloadInfo;
    }

    @Override
    public void onClick(MyDialogInfo dlg, int which) {
        switch (which) {
            case -2:
                // When the close-app button is shown, the negative button closes the app.
                // Otherwise the cancel time is saved.
                if (this.val$isNeedCloseAppButtonFinal) {
                    LogMsg.Log("使用者按下【關閉程式】按鈕，不更新 APP 程式！");
                    this.this$0.CloseAppFinalWork();
                    return;
                }
                LogMsg.Log("使用者按下【取消】按鈕，不更新 APP 程式！");
                Config.set_SPF_CancelUpdateTime_Calendar(Calendar.getInstance());
                return;
            case -1:
                this.this$0.CreateDownloadAppProgress(this.val$isNeedCloseAppButtonFinal, 0);
                IMEICallerActivity._CheckTime = Calendar.getInstance();
                // The callback is attached before the work starts, so start and progress
                // notifications are not missed.
                this.val$downloadInfo.DownloadPercentCallBack = new IMEICallerActivity$48$1(this);
                new UpdateWork();
                UpdateWork.StartChangeVersionWork(this.val$downloadInfo);
                return;
            default:
                return;
        }
    }
}

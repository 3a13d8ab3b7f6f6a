/*
 * Reacts to the update prompt. Declining either closes the app or records the time the update was
 * cancelled. Accepting starts the update download, with progress reporting wired back to
 * IMEICallerActivity.
 */
package com.lanrovo.appmain;

import android.content.DialogInterface;

import com.lanrovo.apputility.Config;
import com.lanrovo.myclass.DownloadInfo;
import com.lanrovo.myclass.MyDialogInfo;
import com.lanrovo.myutility.LogMsg;
import com.lanrovo.myutility.MyDialog;
import com.lanrovo.myutility.UpdateWork;

import java.util.Calendar;

/**
 * Handles the update prompt's negative and positive buttons. Other values do nothing.
 */
class UpdatePromptClickListener implements MyDialog.MyDialogInterface.OnMyClickListener {
    final IMEICallerActivity _Activity;
    final boolean _IsNeedCloseAppButton;
    final DownloadInfo _DownloadInfo;

    UpdatePromptClickListener(IMEICallerActivity activity, boolean isNeedCloseAppButton, DownloadInfo downloadInfo) {
        this._Activity = activity;
        this._IsNeedCloseAppButton = isNeedCloseAppButton;
        this._DownloadInfo = downloadInfo;
    }

    @Override
    public void onClick(MyDialogInfo dlg, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                // When the prompt offers a close-app button, the negative button exits the app
                // instead of recording a cancel time.
                if (this._IsNeedCloseAppButton) {
                    LogMsg.Log("使用者按下【關閉程式】按鈕，不更新 APP 程式！");
                    this._Activity.CloseAppFinalWork();
                    return;
                }
                LogMsg.Log("使用者按下【取消】按鈕，不更新 APP 程式！");
                // Stores the current time in Config as the moment the update was last cancelled.
                Config.set_SPF_CancelUpdateTime_Calendar(Calendar.getInstance());
                return;
            case DialogInterface.BUTTON_POSITIVE:
                // The progress dialog is created and the callback is attached before
                // StartChangeVersionWork receives the DownloadInfo, so both are in place before
                // the download work gets it.
                this._Activity.CreateDownloadAppProgress(this._IsNeedCloseAppButton, 0);
                IMEICallerActivity._CheckTime = Calendar.getInstance();
                this._DownloadInfo.DownloadPercentCallBack = new UpdateDownloadPercent(this);
                UpdateWork.StartChangeVersionWork(this._DownloadInfo);
                return;
            default:
                return;
        }
    }
}

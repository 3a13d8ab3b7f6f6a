/*
 * Relays download progress for an app update to the progress dialog of the IMEICallerActivity,
 * reached through the owning UpdatePromptClickListener. The start notice and text updates are
 * posted to the UI thread, while the progress bar value is set directly on the calling thread.
 */
package com.lanrovo.appmain;

import android.util.Log;

import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.myclass.DownloadInfo;
import com.lanrovo.myutility.TextUtility;

class UpdateDownloadPercent extends DownloadInfo.DownloadPercent {
    final UpdatePromptClickListener _Listener;

    UpdateDownloadPercent(UpdatePromptClickListener outer) {
        this._Listener = outer;
    }

    @Override
    public void NotifyStartDownload() {
        this._Listener._Activity.runOnUiThread(new ShowDownloadProgressRunnable(this));
    }

    @Override
    public void NotifyPercent(long fileSizeBytes, long transferredBytes, int nProgressPercent) {
        // The text and the bar update only while the dialog exists and is showing. A zero
        // transferred count skips the size text but still sets the percent.
        if (this._Listener._Activity._ProgressDialog_Update_Download_Upload != null && this._Listener._Activity._ProgressDialog_Update_Download_Upload.isShowing()) {
            if (transferredBytes > 0) {
                String fileSize = TextUtility.HumanReadableByteCount(fileSizeBytes, false);
                String transferredSize = TextUtility.HumanReadableByteCount(transferredBytes, false);
                StringBuilder sb = new StringBuilder();
                sb.append("檔案下載中，請稍候！");
                sb.append("\n\n");
                sb.append("大小：");
                sb.append(transferredSize);
                sb.append(" / ");
                sb.append(fileSize);
                final String showProgressMsgFinal = sb.toString();
                this._Listener._Activity.runOnUiThread(new SetDownloadProgressMessageRunnable(this, showProgressMsgFinal));
            }
            this._Listener._Activity._ProgressDialog_Update_Download_Upload.setProgress(nProgressPercent);
        }
        // Runs even when no dialog is showing. At 100 it logs the percentage and shows it as a
        // toast only if DL_IsShowToastMsg is set.
        if (nProgressPercent == 100) {
            String showMsg = "下載進度：" + nProgressPercent + "%";
            Log.e("DEV_TEST", showMsg);
            if (this._Listener._DownloadInfo.DL_IsShowToastMsg) {
                ClsUtility.MainForm_ShowToast_SHORT(showMsg);
            }
        }
    }
}

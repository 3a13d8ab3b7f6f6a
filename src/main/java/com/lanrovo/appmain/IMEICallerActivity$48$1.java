package com.lanrovo.appmain;

import android.util.Log;

import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.myclass.DownloadInfo;
import com.lanrovo.myutility.TextUtility;

/**
 * Download callback for the update dialog. Notifications may arrive off the UI thread, so text
 * changes are posted to it.
 */
class IMEICallerActivity$48$1 extends DownloadInfo.DownloadPercent {
    final IMEICallerActivity$48 this$1;

    IMEICallerActivity$48$1(IMEICallerActivity$48 outer) {
        this.this$1 = outer;
    }

    @Override
    public void NotifyStartDownload() {
        this.this$1.this$0.runOnUiThread(new IMEICallerActivity$48$1$1(this));
    }

    @Override
    public void NotifyPercent(long fileSizeBytes, long transferredBytes, int nProgressPercent) {
        if (this.this$1.this$0._ProgressDialog_Update_Download_Upload != null && this.this$1.this$0._ProgressDialog_Update_Download_Upload.isShowing()) {
            // The text stays unchanged until some bytes have arrived. The bar is still set on
            // every call.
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
                this.this$1.this$0.runOnUiThread(new IMEICallerActivity$48$1$2(this, showProgressMsgFinal));
            }
            this.this$1.this$0._ProgressDialog_Update_Download_Upload.setProgress(nProgressPercent);
        }
        // Runs even when the dialog is gone. The toast shows only when DL_IsShowToastMsg is set.
        if (nProgressPercent == 100) {
            String showMsg = "下載進度：" + nProgressPercent + "%";
            Log.e("DEV_TEST", showMsg);
            if (this.this$1.val$downloadInfo.DL_IsShowToastMsg) {
                ClsUtility.MainForm_ShowToast_SHORT(showMsg);
            }
        }
    }
}

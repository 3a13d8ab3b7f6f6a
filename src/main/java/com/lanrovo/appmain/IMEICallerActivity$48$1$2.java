package com.lanrovo.appmain;

/**
 * Carries text built on the download side and sets it as the dialog message on the UI thread.
 */
class IMEICallerActivity$48$1$2 implements Runnable {
    final IMEICallerActivity$48$1 this$2;
    final String val$showProgressMsgFinal;

    IMEICallerActivity$48$1$2(IMEICallerActivity$48$1 outer, String showProgressMsg) {
        this.this$2 = outer;
        this.val$showProgressMsgFinal = showProgressMsg;
    }

    @Override
    public void run() {
        this.this$2.this$1.this$0._ProgressDialog_Update_Download_Upload.setMessage(this.val$showProgressMsgFinal);
    }
}

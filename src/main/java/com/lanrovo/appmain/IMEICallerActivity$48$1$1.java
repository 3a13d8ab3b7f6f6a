package com.lanrovo.appmain;

/**
 * Runs on the UI thread and opens the progress dialog with 1, where the button click passes 0.
 */
class IMEICallerActivity$48$1$1 implements Runnable {
    final IMEICallerActivity$48$1 this$2;

    IMEICallerActivity$48$1$1(IMEICallerActivity$48$1 outer) {
        this.this$2 = outer;
    }

    @Override
    public void run() {
        IMEICallerActivity$48 listener = this.this$2.this$1;
        listener.this$0.CreateDownloadAppProgress(listener.val$isNeedCloseAppButtonFinal, 1);
    }
}

/*
 * Calls the activity's CreateDownloadAppProgress with the listener's _IsNeedCloseAppButton flag
 * and 1, reaching the activity through the held UpdateDownloadPercent's listener.
 */
package com.lanrovo.appmain;

class ShowDownloadProgressRunnable implements Runnable {
    final UpdateDownloadPercent _DownloadPercent;

    ShowDownloadProgressRunnable(UpdateDownloadPercent outer) {
        this._DownloadPercent = outer;
    }

    @Override
    public void run() {
        UpdatePromptClickListener listener = this._DownloadPercent._Listener;
        listener._Activity.CreateDownloadAppProgress(listener._IsNeedCloseAppButton, 1);
    }
}

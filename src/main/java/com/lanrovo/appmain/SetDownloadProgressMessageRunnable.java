/*
 * Sets the given text as the message of the activity's _ProgressDialog_Update_Download_Upload,
 * reaching the activity through the held UpdateDownloadPercent's listener; the text is fixed at
 * construction.
 */
package com.lanrovo.appmain;

class SetDownloadProgressMessageRunnable implements Runnable {
    final UpdateDownloadPercent _DownloadPercent;
    final String _ShowProgressMsg;

    SetDownloadProgressMessageRunnable(UpdateDownloadPercent outer, String showProgressMsg) {
        this._DownloadPercent = outer;
        this._ShowProgressMsg = showProgressMsg;
    }

    @Override
    public void run() {
        this._DownloadPercent._Listener._Activity._ProgressDialog_Update_Download_Upload.setMessage(this._ShowProgressMsg);
    }
}

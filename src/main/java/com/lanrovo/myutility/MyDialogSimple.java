package com.lanrovo.myutility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A plain system dialog with a title, a message and two buttons; both buttons go to one listener
 * (BUTTON_POSITIVE / BUTTON_NEGATIVE).
 */
public abstract class MyDialogSimple {

    public static AlertDialog ShowDialogOK(Context context, String title, String message, String okText, String cancelText, DialogInterface.OnClickListener onClickListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(okText, onClickListener)
                .setNegativeButton(cancelText, onClickListener)
                .show();
    }
}

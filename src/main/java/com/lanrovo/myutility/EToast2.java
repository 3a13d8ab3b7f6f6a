/*
 * makeText only captures its arguments, and show does the work. Given a non-Activity context, show
 * falls back to a normal Toast. Given an Activity, it adds a styled TextView at the bottom centre
 * of the activity's content layout and posts its removal on the main looper after 3.5 s for
 * LENGTH_LONG or 2 s otherwise.
 */
package com.lanrovo.myutility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stands in for a Toast when the app's notifications are off (the system then hides toasts): the
 * text is laid over the activity's own window for the toast's time.
 */
public class EToast2 {

    private final Context _Context;
    private final String _Text;
    private final int _Duration;

    private EToast2(Context context, String text, int duration) {
        _Context = context;
        _Text = text;
        _Duration = duration;
    }

    public static EToast2 makeText(Context context, String text, int duration) {
        return new EToast2(context, text, duration);
    }

    public void show() {
        if (!(_Context instanceof Activity)) {
            Toast.makeText(_Context, _Text, _Duration).show();
            return;
        }
        // android.R.id.content is a FrameLayout, which is why FrameLayout.LayoutParams with a
        // gravity work below; addView must run on the main thread.
        final ViewGroup content = ((Activity) _Context).findViewById(android.R.id.content);
        final TextView textView = new TextView(_Context);
        textView.setText(_Text);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xCC333333);
        // Padding and margin values are raw pixels, not dp, so the on-screen size varies with
        // screen density.
        textView.setPadding(24, 16, 24, 16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = 120;
        content.addView(textView, lp);
        // Any duration other than LENGTH_LONG uses 2000 ms; the posted lambda keeps the view and
        // its parent alive until it runs.
        new Handler(Looper.getMainLooper()).postDelayed(() -> content.removeView(textView),
                _Duration == Toast.LENGTH_LONG ? 3500 : 2000);
    }
}

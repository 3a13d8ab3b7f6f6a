/*
 * Shows a dimmed full-screen page with a logo and a clock, and closes it when the layout, logo or
 * clock is tapped or the back key is pressed. onCreate picks a layout and clock widget by API
 * level and publishes its MyHandler through ClsUtility, so a holder of that handler can close the
 * page by sending message 0. It then records the current brightness and drops the brightness to
 * 20. CloseDarkScreenLogoActivity runs once: it notifies the main activity's handler, clears the
 * published handler, restores the brightness and finishes. The stored brightness and the closing
 * flag carry state from setup to close.
 */
package com.lanrovo.appmain;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.DigitalClock;
import android.widget.ImageView;
import android.widget.TextClock;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.apputility.SystemManager;
import com.taxi.imeicaller.R;

import java.lang.ref.WeakReference;

public class DarkScreenLogoActivity extends Activity {
    ConstraintLayout cstLayout;
    ImageView imgLogo;
    TextClock textClock;
    DigitalClock digitalClock;

    SystemManager systemManager;
    /**
     * Holds the brightness read at start minus 30, floored at 0. Close adds 30 back, so a start
     * value of 100 restores 100, while a start value of 10 restores 30.
     */
    int _IntNowProgressValue = 0;

    /**
     * Set on the first close, so later taps, back presses and handler messages do nothing.
     */
    private boolean _IsActivityClosing = false;
    private final MyHandler _MyHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // TextClock exists only from API 17 (Jelly Bean MR1), so older devices get a layout with a
        // DigitalClock instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setContentView(R.layout.activity_dark_screen_logo_api17_up);
        } else {
            setContentView(R.layout.activity_dark_screen_logo_api17_down);
        }

        ClsUtility.DarkScreenLogoActivityMyHandler = _MyHandler;

        cstLayout = findViewById(R.id.cstLayout);
        cstLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseDarkScreenLogoActivity();
            }
        });

        imgLogo = findViewById(R.id.imgLogo);
        imgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseDarkScreenLogoActivity();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textClock = findViewById(R.id.textClock);
            textClock.bringToFront();
            // This pattern applies only while the device is in 24-hour mode; otherwise TextClock
            // uses its 12-hour format.
            textClock.setFormat24Hour("yyyy/MM/dd HH:mm:ss");
            textClock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CloseDarkScreenLogoActivity();
                }
            });
        } else {
            digitalClock = findViewById(R.id.digitalClock);
            digitalClock.bringToFront();
            digitalClock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CloseDarkScreenLogoActivity();
                }
            });
        }

        SystemManager.init(DarkScreenLogoActivity.this);
        systemManager = SystemManager.getInstance();

        // 取得目前螢幕亮度
        _IntNowProgressValue = systemManager.getScreenBrightness();
        // 記錄目前螢幕亮度減 30，關閉頁面時再加回
        _IntNowProgressValue -= 30;
        if (_IntNowProgressValue < 0) {
            _IntNowProgressValue = 0;
        }

        // 設定螢幕亮度為 20
        systemManager.setBrightness(DarkScreenLogoActivity.this, 20);
    }

    public void CloseDarkScreenLogoActivity() {
        if (_IsActivityClosing) {
            return;
        }
        _IsActivityClosing = true;

        IMEICallerActivity.MyHandler mainActivityMyHandler = ClsUtility.MainActivityMyHandler;
        if (mainActivityMyHandler != null) {
            // IMEICallerActivity's handler interprets these message codes and the 1500 ms delay;
            // nothing is sent if the main activity has not published a handler.
            mainActivityMyHandler.sendEmptyMessage(5);
            mainActivityMyHandler.sendEmptyMessage(31);
            mainActivityMyHandler.sendEmptyMessageDelayed(6, 1500);
        }

        // Cleared before finish, so the static field no longer points at this closing page.
        ClsUtility.DarkScreenLogoActivityMyHandler = null;

        // 還原螢幕亮度
        systemManager.setBrightness(DarkScreenLogoActivity.this, (_IntNowProgressValue + 30));

        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            CloseDarkScreenLogoActivity();
            return true;
        }

        // Every key is consumed, so keys other than an initial back press are ignored rather than
        // passed on.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps the activity only through a weak reference, so a pending message does not keep a
     * finished page alive; message 0 closes the page and all other codes are ignored.
     */
    public static class MyHandler extends Handler {
        private final WeakReference _RefActivity;
        private final Object _LockObj = new Object();

        public MyHandler(DarkScreenLogoActivity activity) {
            _RefActivity = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DarkScreenLogoActivity outer = (DarkScreenLogoActivity) _RefActivity.get();

            if (outer != null) {
                synchronized(_LockObj) {
                    switch (msg.what) {
                        case 0:
                            outer.CloseDarkScreenLogoActivity();
                            break;
                    }
                }
            }
        }
    }

}

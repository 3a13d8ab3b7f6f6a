/*
 * Reads and writes the system brightness settings through one application-wide ContentResolver,
 * and sets the brightness of a single window through its layout params. init must run before
 * getInstance, which returns null until then. Every write goes through PutSystemInt, which logs
 * and swallows failures such as the SecurityException thrown without WRITE_SETTINGS, so callers
 * get no failure signal.
 */
package com.lanrovo.apputility;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

import com.lanrovo.myutility.LogMsg;

/**
 * Screen brightness: the system setting (0-255, needs WRITE_SETTINGS to change) and the brightness
 * of one window. One instance for the app, made by init.
 */
public class SystemManager {

    private static SystemManager _Instance = null;
    private final ContentResolver _ContentResolver;

    private SystemManager(Context context) {
        // The application context is used, so the singleton keeps no reference to the activity
        // that created it.
        _ContentResolver = context.getApplicationContext().getContentResolver();
    }

    /**
     * Only the first call creates the instance; later calls with other contexts are ignored.
     */
    public static void init(Context context) {
        if (_Instance == null) {
            _Instance = new SystemManager(context);
        }
    }

    public static SystemManager getInstance() {
        return _Instance;
    }

    public int getScreenBrightness() {
        // Returns 255 when the setting is absent.
        return Settings.System.getInt(_ContentResolver, Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    public boolean isAutoBrightness() {
        return Settings.System.getInt(_ContentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    // 設定此視窗的亮度（0~255）
    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The value is clamped to 0..255 and scaled to the window's 0..1 range: 128 gives about
        // 0.502, and 300 is treated as 255, giving 1.0.
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }

    // 儲存系統亮度（0~255）
    public void saveBrightness(int brightness) {
        // Clamped the same way, so a negative value is stored as 0.
        PutSystemInt(Settings.System.SCREEN_BRIGHTNESS, Math.max(0, Math.min(255, brightness)));
    }

    public void startAutoBrightness() {
        PutSystemInt(Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public void stopAutoBrightness() {
        PutSystemInt(Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    private void PutSystemInt(String name, int value) {
        try {
            // putInt throws SecurityException when the app may not write system settings; the
            // catch keeps that from reaching the caller.
            Settings.System.putInt(_ContentResolver, name, value);
        } catch (Exception ex) {
            LogMsg.LogException(ex, "寫入系統設定「" + name + "」，發生例外錯誤！");
        }
    }
}

/*
 * Keeps the device or the calling Activity's screen awake, and can briefly wake and unlock a
 * screen that is off, all through one lazily created shared MyScreen. SetScreenOn passes a use
 * type to KeepScreenOn, which may replace the single WakeLock in _PMWakeLock and/or set window
 * flags on the calling Activity. ReTurnOnScreen wakes the screen only when it is off and uses
 * local locks that are released in the same call. In this class, the long-lived lock is acquired
 * without a timeout and released only by another type 1 or 2 call or by Clear.
 */
package com.lanrovo.myutility;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.WindowManager;

/** 處理 APP　的　螢幕喚醒　相關功能　*/
public class MyScreen
{
    /**
     * Shared instance from GetMyScreen, reset to null by Clear.
     */
    private static MyScreen _MyScreenObj = null;

    /**
     * Fetched from the first context passed to KeepScreenOn and kept until Clear; the companion
     * _PMWakeLock holds at most one lock at a time.
     */
    PowerManager _PowerManager = null;

    /** 目前持有的 WakeLock */
    PowerManager.WakeLock _PMWakeLock = null;

    /**
     * Never returns null, so callers' null checks always pass.
     */
    private static MyScreen GetMyScreen()
    {
        if(_MyScreenObj==null)
        {
            _MyScreenObj = new MyScreen();
        }
        return _MyScreenObj;
    }

    /**
     * Releases any held lock and drops the instance, so the next SetScreenOn starts with no lock.
     */
    public static void Clear()
    {
        if(_MyScreenObj!=null)
        {
            _MyScreenObj.ClearMyScreen();
        }
        _MyScreenObj = null;
    }

    /** intKeepScreenOnUseType：<br>
     *  1：取得 FULL_WAKE_LOCK；<br>
     *  2：取得 PARTIAL_WAKE_LOCK，並設定 Activity 螢幕常亮、鎖屏時顯示；<br>
     *  3：設定 Activity 螢幕常亮、鎖屏時顯示；<br>
     *  其他：不做任何處理。<br> */
    public static void SetScreenOn(Context context, int intKeepScreenOnUseType)
    {
        MyScreen myScreen = GetMyScreen();
        if(myScreen!=null)
        {
            myScreen.KeepScreenOn(context,intKeepScreenOnUseType);
        }
    }
    /**
     * Uses no field state; each call checks the screen afresh.
     */
    public static void ReTurnOnScreen(Context context)
    {
        MyScreen myScreen = GetMyScreen();
        if(myScreen!=null)
        {
            myScreen.CheckAndTurnOnScreen(context);
        }
    }

    /**
     * A release failure is logged rather than thrown, so the field is cleared either way.
     */
    private void ClearMyScreen()
    {
        if(this._PMWakeLock!=null)
        {
            try
            {
                this._PMWakeLock.release();
            }
            catch (Exception ex)
            {
                LogMsg.LogException(ex,"_PMWakeLock.release();，發生例外錯誤！");
            }
            this._PMWakeLock=null;
        }

        if(this._PowerManager!=null)
        {
            this._PowerManager = null;
        }
    }

    /**
     * Window flags need an Activity; with any other context, types 2 and 3 skip that part, so type
     * 3 then does nothing.
     */
    private void KeepScreenOn(Context context,int intKeepScreenOnUseType)
    {
        if(context!=null)
        {
            Activity callerActivity = null;
            if(context instanceof Activity)
            {
                try
                {
                    callerActivity = (Activity)context;
                }
                catch (Exception e)
                {
                }
            }
            // Kept from the first call; later contexts are not used to fetch it again.
            if(this._PowerManager==null)
            {
                this._PowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            }

            switch (intKeepScreenOnUseType)
            {
                case 1:
                {
                    if(this._PowerManager!=null)
                    {
                        // Releasing before replacing keeps a single held lock; overwriting the
                        // field alone would leave the old lock held with no reference to release
                        // it.
                        if(this._PMWakeLock!=null)
                        {
                            try
                            {
                                this._PMWakeLock.release();
                            }
                            catch (Exception ex)
                            {
                                LogMsg.LogException(ex,"_PMWakeLock.release();，發生例外錯誤！");
                            }
                            this._PMWakeLock=null;
                        }
                        // A full wake lock keeps the screen at full brightness; acquire() without
                        // a timeout holds it until Clear or the next type 1 or 2 call.
                        this._PMWakeLock =   this._PowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "MyApp::MyWakelockTag");
                        this._PMWakeLock.acquire();
                    }
                    break;
                }
                case 2:
                {
                    if(this._PowerManager!=null)
                    {
                        if(this._PMWakeLock!=null)
                        {
                            try
                            {
                                this._PMWakeLock.release();
                            }
                            catch (Exception ex)
                            {
                                LogMsg.LogException(ex,"_PMWakeLock.release();，發生例外錯誤！");
                            }
                            this._PMWakeLock=null;
                        }
                        // A partial wake lock keeps only the CPU running; the window flags below
                        // are what keep the screen on.
                        this._PMWakeLock =   this._PowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakelockTag");
                        this._PMWakeLock.acquire();
                    }

                    if(callerActivity!=null)
                    {
                        //螢幕保持常亮
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
                        {
                            // From 8.1 the Activity methods replace the turn-screen-on and
                            // show-when-locked window flags, and only FLAG_KEEP_SCREEN_ON is still
                            // added as a window flag.
                            callerActivity.setTurnScreenOn(true);
                            callerActivity.setShowWhenLocked(true);
                            callerActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        else
                        {
                            // Before 8.1 the same effect needs four window flags, including one
                            // that dismisses the keyguard.
                            callerActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                    }
                    break;
                }
                // Same window setup as type 2 but with no wake lock, so it only works while this
                // Activity's window is showing.
                case 3:
                    if(callerActivity!=null)
                    {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
                        {
                            callerActivity.setTurnScreenOn(true);
                            callerActivity.setShowWhenLocked(true);
                            callerActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        else
                        {
                            callerActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void CheckAndTurnOnScreen(Context context)
    {
        if(context!=null)
        {
            try
            {
                //先檢查螢幕是否開啟；如果關閉則喚醒螢幕
                PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
                // isInteractive exists from 4.4W; older devices use isScreenOn.
                boolean isScreenOn = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)?powerManager.isInteractive():powerManager.isScreenOn();
                if(!isScreenOn)
                {
                    //喚醒手機
                    PowerManager.WakeLock wLock = powerManager.newWakeLock(
                            PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                            "MyApp::bright");
                    // The dim lock with ACQUIRE_CAUSES_WAKEUP turns the screen on; the 10000 ms
                    // limit caps how long it could stay held if release below were never reached.
                    wLock.acquire(10000L);
                    //解鎖手機
                    KeyguardManager.KeyguardLock kLock = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("MyApp::unLock");
                    // Disabled and then re-enabled at once, so the device ends this call with its
                    // keyguard restored.
                    kLock.disableKeyguard();
                    kLock.reenableKeyguard();
                    //釋放喚醒鎖
                    wLock.release();
                }
            }
            catch (Exception ex)
            {
                //例外錯誤，喚醒或解鎖功能作廢
                LogMsg.LogException(ex,"MyScreen 檢查螢幕是否開啟，再次解鎖並點亮螢幕，發生例外錯誤！");
            }
        }
    }
}

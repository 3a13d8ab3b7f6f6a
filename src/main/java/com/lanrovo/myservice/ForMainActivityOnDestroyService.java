/*
 * An Android Service whose only work is to write error-level log lines tagged DEV_TEST at
 * construction and in each lifecycle callback, tracing when the system creates, starts, binds and
 * destroys it. onStartCommand returns the base class's default result.
 */
package com.lanrovo.myservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class ForMainActivityOnDestroyService extends Service {

    public ForMainActivityOnDestroyService() {
        Log.e("DEV_TEST", "ForMainActivityOnDestroyService() Constructor");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.e("DEV_TEST", "ForMainActivityOnDestroyService onCreate()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.e("DEV_TEST", "ForMainActivityOnDestroyService onStartCommand()");

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.e("DEV_TEST", "ForMainActivityOnDestroyService onDestroy()");
    }

    @Override
    public IBinder onBind(Intent intent) {

        Log.e("DEV_TEST", "ForMainActivityOnDestroyService onBind()");

        // Returning null means clients cannot bind to this service.
        return null;
    }
}

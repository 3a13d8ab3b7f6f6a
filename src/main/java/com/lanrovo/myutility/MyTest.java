package com.lanrovo.myutility;

import android.content.Context;

/**
 * Abstract with only static members; StartTest keeps the latest context passed.
 */
public abstract class MyTest
{
    private static Context _Context = null;

    public static void StartTest(Context context)
    {
        _Context = context;
    }

}

/*
 * Receives the final verification outcome from GlobalWork; errorMsg is empty when isOK is true.
 */
package com.lanrovo.gtkcenterglobal;

public abstract class GlobalWorkCallBack
{
    public abstract void OnWorkCompleted(boolean isOK, String errorMsg);
}

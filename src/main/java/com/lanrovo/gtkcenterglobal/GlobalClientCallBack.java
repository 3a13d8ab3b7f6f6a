/*
 * Defines the handler a GlobalClient is built with; GlobalWork's implementation reads the
 * GlobalClientResult it is given.
 */
package com.lanrovo.gtkcenterglobal;

public abstract class GlobalClientCallBack
{
    public abstract void OnGetResponse(GlobalClientResult gcResult);

}

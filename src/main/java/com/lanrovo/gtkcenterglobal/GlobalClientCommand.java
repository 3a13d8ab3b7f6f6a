/*
 * Lists the commands a GlobalClient can be built with; GlobalWork uses only Caller_GetSvrIP.
 */
package com.lanrovo.gtkcenterglobal;

public enum GlobalClientCommand
{
    Unknown,
    Caller_GetSvrIP
}

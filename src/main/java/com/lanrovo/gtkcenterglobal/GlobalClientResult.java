/*
 * Carries the outcome of one GlobalClient request. GlobalWork reads _IsProcessOK first. When it is
 * false, _ErrorMsg explains the failure. When it is true, _GlobalData is handed to Config, and if
 * Config rejects it, _FailedReason is shown. String fields start as empty strings and the flag
 * starts as false, so a result with nothing set reads as a failed process with no message.
 */
package com.lanrovo.gtkcenterglobal;

public class GlobalClientResult
{
    //是否程序初步流程皆處理成功
    private boolean _IsProcessOK = false;
    /**
     * GlobalWork shows this only on the path where _IsProcessOK is false, and falls back to its
     * own text when it is empty.
     */
    private String _ErrorMsg = "";
    private String _ActCmd = "";
    private String _SubCmd = "";
    private String _Result = "";
    private String _Reason = "";
    //當_IsProcessOK=true，但_Result="Failed"時的原因
    private String _FailedReason = "";
    /**
     * Stays null unless the setter stores a value; GlobalWork passes it to Config whenever
     * _IsProcessOK is true.
     */
    private GlobalData _GlobalData = null;

    public boolean get_IsProcessOK()
    {
        return _IsProcessOK;
    }
    public void set_IsProcessOK(boolean isProcessOK)
    {
        this._IsProcessOK = isProcessOK;
    }

    public String get_ErrorMsg()
    {
        return _ErrorMsg;
    }
    public void set_ErrorMsg(String errorMsg)
    {
        this._ErrorMsg = errorMsg;
    }

    public String get_ActCmd()
    {
        return _ActCmd;
    }
    public void set_ActCmd(String actCmd)
    {
        this._ActCmd = actCmd;
    }

    public String get_SubCmd()
    {
        return _SubCmd;
    }
    public void set_SubCmd(String subCmd)
    {
        this._SubCmd = subCmd;
    }

    public String get_Result()
    {
        return _Result;
    }
    public void set_Result(String result)
    {
        this._Result = result;
    }

    public String get_Reason()
    {
        return _Reason;
    }
    public void set_Reason(String reason)
    {
        this._Reason = reason;
    }

    public String get_FailedReason()
    {
        return _FailedReason;
    }
    public void set_FailedReason(String railedReason)
    {
        this._FailedReason = railedReason;
    }

    public GlobalData get_GlobalData()
    {
        return _GlobalData;
    }
    public void set_GlobalData(GlobalData globalData)
    {
        this._GlobalData = globalData;
    }

}

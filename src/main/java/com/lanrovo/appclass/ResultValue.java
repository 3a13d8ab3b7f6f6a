package com.lanrovo.appclass;

/**
 * Result of a save: whether it worked and, when not, why.
 */
public class ResultValue {
    private boolean _IsOK = false;
    private String _ErrorMsg = "";

    public boolean getIsOK() { return _IsOK; }

    public void setIsOK(boolean isOK) { _IsOK = isOK; }

    public String getErrorMsg() { return _ErrorMsg; }

    public void setErrorMsg(String errorMsg) { _ErrorMsg = errorMsg; }
}

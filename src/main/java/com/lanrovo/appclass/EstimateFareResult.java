package com.lanrovo.appclass;

/**
 * The centre's answer to GEF: fare and distance when it could estimate, otherwise the reason.
 */
public class EstimateFareResult {
    private final boolean _IsResultOK;
    private final String _Fare;
    private final String _Distance;
    private final String _Reason;

    public EstimateFareResult(boolean isResultOK, String fare, String distance, String reason) {
        _IsResultOK = isResultOK;
        _Fare = fare;
        _Distance = distance;
        _Reason = reason;
    }

    public boolean get_IsResultOK() { return _IsResultOK; }

    public String get_Fare() { return _Fare; }

    public String get_Distance() { return _Distance; }

    public String get_Reason() { return _Reason; }
}

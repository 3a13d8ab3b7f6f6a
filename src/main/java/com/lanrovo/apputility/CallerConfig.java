/*
 * Per-caller display and behaviour options, backed by the global Config. Each field takes its
 * starting value from the matching Config getter when the object is built. Two flags, _IsUseConfig
 * and _IsShowEstimateFare, start false instead. set_CallerConfig_By_JSON_String then overwrites
 * only the options whose keys appear in the given JSON text, and the getters return the merged
 * result. Calling it again layers a new set of keys over the current values.
 */
package com.lanrovo.apputility;

import org.json.JSONObject;

public class CallerConfig {
    private boolean _IsUseConfig = false;//當 Caller 取回的 JSON 是空字串時， 會預設 false；
    /**
     * These initialisers run once per instance, when it is constructed. An existing instance keeps
     * the Config values read at that moment and never sees later changes to Config.
     */
    private boolean _IsShow3DotMenu = Config.get_IsForceShow_3DotMenu_Button();
    /**
     * Unlike most fields, this one has no Config default, so only a JSON key set to true can turn
     * it on.
     */
    private boolean _IsShowEstimateFare = false;
    private boolean _IsKeyBackLock = Config.get_IsKeyBackScreenLock();
    private int _LowBrightnessTime = Config.get_LowBrightnessTime();    
    private boolean _IsConfirmCall = Config.get_IsConfirmCall();
    private boolean _IsAutoAccept = Config.get_IsAutoAccept();
    private boolean _IsAutoSearchMore = Config.get_IsAutoSearchMore();
    private boolean _IsResultSingleLine = Config.get_IsDispatchResultSingleLine();        
    private boolean _IsOnlyOneCar = Config.get_IsOnlyOneCar();
    private boolean _IsCustCellPhone = Config.get_IsCustTELEnable();
    private int _FastCallBtnQty = Config.get_FastCallButtonQuantity();    
    private int _DriverShowType = Config.get_ShowType();
    private int _StationCarShowType = Config.get_StationCarShowType();  
    
    public boolean get_IsUseConfig() {
        return _IsUseConfig;
    }
    public boolean get_IsShow3DotMenu() {
        return _IsShow3DotMenu;
    }    
    public boolean get_IsShowEstimateFare() {
        return _IsShowEstimateFare;
    } 
    public boolean get_IsKeyBackLock() {
        return _IsKeyBackLock;
    } 
    public int get_LowBrightnessTime() {
        return _LowBrightnessTime;
    }     
    public boolean get_IsConfirmCall() {
        return _IsConfirmCall;
    }
    public boolean get_IsAutoAccept() {
        return _IsAutoAccept;
    }
    public boolean get_IsAutoSearchMore() {
        return _IsAutoSearchMore;
    }
    public boolean get_IsResultSingleLine() {
        return _IsResultSingleLine;
    }
    public boolean get_IsOnlyOneCar() {
        return _IsOnlyOneCar;
    }
    public boolean get_IsCustCellPhone() {
        return _IsCustCellPhone;
    }
    public int get_FastCallBtnQty() {
        return _FastCallBtnQty;
    }
    public int get_DriverShowType() {
        return _DriverShowType;
    }
    public int get_StationCarShowType() {
        return _StationCarShowType;
    }         
            
    //設定 Config
    public void set_CallerConfig_By_JSON_String(String callerConfig_JSON_String) {
        if (callerConfig_JSON_String.length() > 0) {
            try {
                // The text must be a JSON object. An array or malformed text makes this
                // constructor throw, and the exception is swallowed below, leaving every field
                // unchanged.
                JSONObject callerConfig_JSONObj = new JSONObject(callerConfig_JSON_String);
                // has() only tests that the key is present. A present key whose value is JSON null
                // or not a boolean makes getBoolean throw, which ends the parse at that key.
                if (callerConfig_JSONObj.has("IsShow3DotMenu")) {//IsForceShow3DotMenu                    
                	_IsShow3DotMenu = callerConfig_JSONObj.getBoolean("IsShow3DotMenu");                    
                }
                if (callerConfig_JSONObj.has("IsShowEstimateFare")) {                    
                	_IsShowEstimateFare = callerConfig_JSONObj.getBoolean("IsShowEstimateFare");                    
                }
                if (callerConfig_JSONObj.has("IsUseConfig")) {                    
                	_IsUseConfig = callerConfig_JSONObj.getBoolean("IsUseConfig");                    
                }
                if (callerConfig_JSONObj.has("IsKeyBackLock")) {                    
                	_IsKeyBackLock = callerConfig_JSONObj.getBoolean("IsKeyBackLock");                    
                }
                if (callerConfig_JSONObj.has("LowBrightnessTime")) {                    
                	// getInt reads a number, or a numeric string such as "30". A fractional number
                	// such as 2.7 is cut down to its integer part, here 2.
                	_LowBrightnessTime = callerConfig_JSONObj.getInt("LowBrightnessTime");                    
                }
                if (callerConfig_JSONObj.has("IsConfirmCall")) {                    
                	_IsConfirmCall = callerConfig_JSONObj.getBoolean("IsConfirmCall");
                }
                if (callerConfig_JSONObj.has("IsAutoAccept")) {                    
                	_IsAutoAccept = callerConfig_JSONObj.getBoolean("IsAutoAccept");
                }
                if (callerConfig_JSONObj.has("IsAutoSearchMore")) {                    
                	_IsAutoSearchMore = callerConfig_JSONObj.getBoolean("IsAutoSearchMore");                    
                }
                if (callerConfig_JSONObj.has("IsResultSingleLine")) {                    
                	_IsResultSingleLine = callerConfig_JSONObj.getBoolean("IsResultSingleLine");                    
                }
                if (callerConfig_JSONObj.has("IsOnlyOneCar")) {                    
                	_IsOnlyOneCar = callerConfig_JSONObj.getBoolean("IsOnlyOneCar");                    
                }
                if (callerConfig_JSONObj.has("IsCustCellPhone")) {                    
                	_IsCustCellPhone = callerConfig_JSONObj.getBoolean("IsCustCellPhone");
                }
                if (callerConfig_JSONObj.has("FastCallBtnQty")) {                    
                	_FastCallBtnQty = callerConfig_JSONObj.getInt("FastCallBtnQty");
                }
                if (callerConfig_JSONObj.has("DriverShowType")) {                    
                	_DriverShowType = callerConfig_JSONObj.getInt("DriverShowType");
                }
                if (callerConfig_JSONObj.has("StationCarShowType")) {                    
                	_StationCarShowType = callerConfig_JSONObj.getInt("StationCarShowType");                    
                }                                                                                  
            } catch (Exception ex) {                
            }
        }
    }
}

package com.lanrovo.apputility;

/**
 * Holds app-wide display, dispatch and printer settings as static fields, so every caller shares
 * one copy. Each field keeps its Java default (false, 0 or 0.0f) until its setter runs, and
 * setters store what they are given with no range check.
 */
public abstract class Config {
    /** {@code _IsScreenPortrait}. */
    private static boolean _IsScreenPortrait;
    /** {@code _IsAutoAccept}. */
    private static boolean _IsAutoAccept;
    /** {@code _IsAutoSearchMore}. */
    private static boolean _IsAutoSearchMore;
    /** {@code _IsDispatchResultSingleLine}. */
    private static boolean _IsDispatchResultSingleLine;
    /** {@code _IsOnlyOneCar}. */
    private static boolean _IsOnlyOneCar;
    /**
     * 是否啟用顧客電話按鈕.
     */
    private static boolean _IsCustTELEnable;
    /**
     * 是否關閉網路連線.
     */
    private static boolean _IsCloseNetwork;
    /**
     * 是否使用TTS語音.
     */
    private static boolean _IsUseTTS;
    /** {@code _AllOtherFontSize}. */
    private static float _AllOtherFontSize;
    /** {@code _MyDialogFontSize}. */
    private static float _MyDialogFontSize;
    /** {@code _MainAddressAreaSize}. */
    private static float _MainAddressAreaSize;
    /** {@code _MainAPPMemoAreaSize}. */
    private static float _MainAPPMemoAreaSize;
    /** {@code _MainFastCallAreaSize}. */
    private static float _MainFastCallAreaSize;
    /** {@code _MainNormalCallAreaSize}. */
    private static float _MainNormalCallAreaSize;
    /** {@code _MainSetupAreaSize}. */
    private static float _MainSetupAreaSize;
    /** {@code _FastCallButtonQuantity}. */
    private static int _FastCallButtonQuantity;
    /**
     * Display type of the driver info.
     */
    private static int _ShowType;
    /**
     * 是否顯示站班.
     */
    private static boolean _IsShowStation;
    /**
     * Display type of the driver info in the station car list.
     */
    private static int _StationCarShowType;
    /** {@code _IsUsePrinterService}. */
    private static boolean _IsUsePrinterService;
    /** {@code _IsPrintCusLogo}. */
    private static boolean _IsPrintCusLogo;
    /** {@code _IsAutoPrintResult}. */
    private static boolean _IsAutoPrintResult;
    /** {@code _IsPrinterTextBold}. */
    private static boolean _IsPrinterTextBold;
    /** {@code _PrinterWidthLevel}. */
    private static int _PrinterWidthLevel;
    /** {@code _PrinterHeightLevel}. */
    private static int _PrinterHeightLevel;
    /** {@code _PrinterTextAlign}. */
    private static int _PrinterTextAlign;
    /** {@code _PrinterEncodingType}. */
    private static int _PrinterEncodingType;
    /** {@code _DefaultPrinterLineFeedCount}. */
    private static int _DefaultPrinterLineFeedCount;
    /** {@code _PrinterLineFeedCount}. */
    private static int _PrinterLineFeedCount;

    /**
     * Gets _is auto accept.
     *
     * @return the _is auto accept
     */
    public static boolean get_IsAutoAccept() {
        return _IsAutoAccept;
    }

    /**
     * Sets _is auto accept.
     *
     * @param isAutoAccept the is auto accept.
     */
    public static void set_IsAutoAccept(boolean isAutoAccept) {
        _IsAutoAccept = isAutoAccept;
    }

    /**
     * Gets _is auto search more.
     *
     * @return the _is auto search more
     */
    public static boolean get_IsAutoSearchMore() {
        return _IsAutoSearchMore;
    }

    /**
     * Sets _is auto search more.
     *
     * @param isAutoSearchMore the is auto search more.
     */
    public static void set_IsAutoSearchMore(boolean isAutoSearchMore) {
        // The class-name prefix has no effect here. Assigning the static field with or without it
        // sets the same shared value.
        Config._IsAutoSearchMore = isAutoSearchMore;
    }

    /**
     * Gets _is dispatch result single line.
     *
     * @return the _is dispatch result single line
     */
    public static boolean get_IsDispatchResultSingleLine() {
        return _IsDispatchResultSingleLine;
    }

    /**
     * Sets _is dispatch result single line.
     *
     * @param isDispatchResultSingleLine the is dispatch result single line.
     */
    public static void set_IsDispatchResultSingleLine(boolean isDispatchResultSingleLine) {
        _IsDispatchResultSingleLine = isDispatchResultSingleLine;
    }

    /**
     * Gets _is only one car.
     *
     * @return the _is only one car
     */
    public static boolean get_IsOnlyOneCar() {
        return _IsOnlyOneCar;
    }

    /**
     * Sets _is only one car.
     *
     * @param isOnlyOneCar the is only one car.
     */
    public static void set_IsOnlyOneCar(boolean isOnlyOneCar) {
        _IsOnlyOneCar = isOnlyOneCar;
    }

    /**
     * Gets _is cust tel enable.
     *
     * @return the _is cust tel enable
     */
    public static boolean get_IsCustTELEnable() {
        return _IsCustTELEnable;
    }

    /**
     * Sets _is cust tel enable.
     *
     * @param isCustTELEnable the is cust tel enable.
     */
    public static void set_IsCustTELEnable(boolean isCustTELEnable) {
        _IsCustTELEnable = isCustTELEnable;
    }

    /**
     * Gets _is close network.
     *
     * @return the _is close network
     */
    public static boolean get_IsCloseNetwork() {
        return _IsCloseNetwork;
    }

    /**
     * 是否關閉網路連線.
     *
     * @param isCloseNetwork the is close network
     */
    public static void set_IsCloseNetwork(boolean isCloseNetwork) {
        Config._IsCloseNetwork = isCloseNetwork;
    }

    /**
     * Gets _is use tts.
     *
     * @return the _is use tts
     */
    public static boolean get_IsUseTTS() {
        return _IsUseTTS;
    }

    /**
     * 是否使用TTS語音.
     *
     * @param isUseTTS the is use tts
     */
    public static void set_IsUseTTS(boolean isUseTTS) {
        Config._IsUseTTS = isUseTTS;
    }

    /**
     * All other font size float.
     *
     * @return the float
     */
    public static float get_AllOtherFontSize() {
        return _AllOtherFontSize;
    }

    /**
     * All other font size.
     *
     * @param floatAllOtherFontSize the float all other font size
     */
    public static void set_AllOtherFontSize(float floatAllOtherFontSize) {
        // Font and area sizes are plain floats with no unit or range applied in this class, and
        // they keep 0.0f until set.
        _AllOtherFontSize = floatAllOtherFontSize;
    }

    /**
     * _my dialog font size float.
     *
     * @return the float
     */
    public static float get_MyDialogFontSize() {
        return _MyDialogFontSize;
    }

    /**
     * _my dialog font size.
     *
     * @param floatMyDialogFontSize the float my dialog font size
     */
    public static void set_MyDialogFontSize(float floatMyDialogFontSize) {
        _MyDialogFontSize = floatMyDialogFontSize;
    }

    /**
     * _main address area size float.
     *
     * @return the float
     */
    public static float get_MainAddressAreaSize() {
        return _MainAddressAreaSize;
    }

    /**
     * _main address area size.
     *
     * @param floatMainAddressAreaSize the float main address area size
     */
    public static void set_MainAddressAreaSize(float floatMainAddressAreaSize) {
        _MainAddressAreaSize = floatMainAddressAreaSize;
    }

    /**
     * _main APPMemo area size float.
     *
     * @return the float
     */
    public static float get_MainAPPMemoAreaSize() {
        return _MainAPPMemoAreaSize;
    }

    /**
     * _main APPMemo area size.
     *
     * @param floatMainAPPMemoAreaSize the float main app memo area size
     */
    public static void set_MainAPPMemoAreaSize(float floatMainAPPMemoAreaSize) {
        _MainAPPMemoAreaSize = floatMainAPPMemoAreaSize;
    }

    /**
     * _main fast call area size float.
     *
     * @return the float
     */
    public static float get_MainFastCallAreaSize() {
        return _MainFastCallAreaSize;
    }

    /**
     * _main fast call area size.
     *
     * @param floatMainFastCallAreaSize the float main fast call area size
     */
    public static void set_MainFastCallAreaSize(float floatMainFastCallAreaSize) {
        _MainFastCallAreaSize = floatMainFastCallAreaSize;
    }

    /**
     * _main normal call area size float.
     *
     * @return the float
     */
    public static float get_MainNormalCallAreaSize() {
        return _MainNormalCallAreaSize;
    }

    /**
     * _main normal call area size.
     *
     * @param floatMainNormalCallAreaSize the float main normal call area size
     */
    public static void set_MainNormalCallAreaSize(float floatMainNormalCallAreaSize) {
        _MainNormalCallAreaSize = floatMainNormalCallAreaSize;
    }

    /**
     * _main setup area size float.
     *
     * @return the float
     */
    public static float get_MainSetupAreaSize() {
        return _MainSetupAreaSize;
    }

    /**
     * _main setup area size.
     *
     * @param floatMainSetupAreaSize the float main setup area size
     */
    public static void set_MainSetupAreaSize(float floatMainSetupAreaSize) {
        _MainSetupAreaSize = floatMainSetupAreaSize;
    }

    /**
     * _fast call button quantity int.
     *
     * @return the int
     */
    public static int get_FastCallButtonQuantity() {
        return _FastCallButtonQuantity;
    }

    /**
     * _fast call button quantity.
     *
     * @param intFastCallButtonQuantity the int fast call button quantity
     */
    public static void set_FastCallButtonQuantity(int intFastCallButtonQuantity) {
        // Stored without bounds. Any int, including zero or a negative number, is returned
        // unchanged by the getter.
        _FastCallButtonQuantity = intFastCallButtonQuantity;
    }

    /**
     * _show type int.
     *
     * @return the int
     */
    public static int get_ShowType() {
        return _ShowType;
    }

    /**
     * _show type.
     *
     * @param intShowType the int show type
     */
    public static void set_ShowType(int intShowType) {
        // The new value takes effect on the next call to GetShowDriverInfoByShowType for every
        // caller. Values outside 0 and 2 to 12 are accepted and produce the default layout.
        _ShowType = intShowType;
    }

    /**
     * Gets show driver info by show type.
     *
     * @param strFleet     the str fleet
     * @param strCallNo    the str call no
     * @param strCarNo     the str car no
     * @param strCarColor  the str car color
     * @return the show driver info by show type
     */
    public static String GetShowDriverInfoByShowType(String strFleet, String strCallNo, String strCarNo, String strCarColor) {
        // A blank or whitespace-only colour is shown as 無 rather than dropped, so colour segments
        // never print an empty value. All four arguments must be non-null here: trim on a null
        // colour throws NullPointerException, and a null fleet, call number or plate is
        // concatenated as the text "null".
        if (strCarColor.trim().length() == 0) {
            strCarColor = "無";
        }
        String strDriverInfo = "";
        // Each segment ends with a comma. In portrait, every segment also ends with a newline. In
        // landscape, the segments of one line are joined by spaces and the line ends with ",\n".
        // Value 1 has no case of its own, so like any unlisted value it takes the default branch.
        switch (_ShowType) {
            // 車隊 車號 + 車牌
            case 0:
                // Portrait puts the fleet and call number on one line and the plate on the next.
                // For fleet "A", call "12" and plate "XY-1" it gives "A 12,\n車牌 XY-1,\n".
                // Landscape gives "A 12 車牌 XY-1,\n".
                if (_IsScreenPortrait) {
                    strDriverInfo += strFleet + " " + strCallNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                    strDriverInfo += "車牌 " + strCarNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                } else {
                    strDriverInfo += strFleet + " " + strCallNo + " 車牌 " + strCarNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                }
                break;
            // 車隊 + 車牌
            case 2:
                // In single-segment formats (2, 3, 4, 11, 12 and default), the newline is added
                // only in portrait. The landscape result therefore ends in a bare comma, unlike
                // the multi-segment formats, which always end in ",\n".
                strDriverInfo += strFleet + " 車牌 " + strCarNo;
                strDriverInfo += ",";
                if (_IsScreenPortrait) {
                    strDriverInfo += "\n";
                }
                break;
            // 隊編
            case 3:
                strDriverInfo += "隊編 " + strCallNo;
                strDriverInfo += ",";
                if (_IsScreenPortrait) {
                    strDriverInfo += "\n";
                }
                break;
            // 車牌
            case 4:
                strDriverInfo += "車牌 " + strCarNo;
                strDriverInfo += ",";
                if (_IsScreenPortrait) {
                    strDriverInfo += "\n";
                }
                break;
            // 隊編 + 車牌
            case 5:
                // For call "12" and plate "XY-1", portrait gives "隊編 12,\n車牌 XY-1,\n" and
                // landscape gives "隊編 12 車牌 XY-1,\n". Case 6 has the same shape with the two
                // segments swapped.
                if (_IsScreenPortrait) {
                    strDriverInfo += "隊編 " + strCallNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                    strDriverInfo += "車牌 " + strCarNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                } else {
                    strDriverInfo += "隊編 " + strCallNo + " 車牌 " + strCarNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                }
                break;
            // 車牌 + 隊編
            case 6:
                if (_IsScreenPortrait) {
                    strDriverInfo += "車牌 " + strCarNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                    strDriverInfo += "隊編 " + strCallNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                } else {
                    strDriverInfo += "車牌 " + strCarNo + " 隊編 " + strCallNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                }
                break;
            // 車隊 + 車號 + 車牌 + 車色
            case 7:
                if (_IsScreenPortrait) {
                    strDriverInfo += strFleet + " " + strCallNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                    strDriverInfo += "車牌 " + strCarNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                    strDriverInfo += "車色 " + strCarColor;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                } else {
                    // Even in landscape, this format takes two lines: fleet and call number first,
                    // then plate and colour. Callers that expect one line per landscape entry get
                    // two here.
                    strDriverInfo += strFleet + " " + strCallNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                    strDriverInfo += "車牌 " + strCarNo + " 車色 " + strCarColor;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                }
                break;
            // 車隊 車號 + 車色
            case 8:
                if (_IsScreenPortrait) {
                    strDriverInfo += strFleet + " " + strCallNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                    strDriverInfo += "車色 " + strCarColor;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                } else {
                    strDriverInfo += strFleet + " " + strCallNo + " 車色 " + strCarColor;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                }
                break;
            // 車隊 + 車牌 + 車色
            case 9:
                if (_IsScreenPortrait) {
                    // The first portrait line is the fleet alone, without a call number.
                    strDriverInfo += strFleet;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                    strDriverInfo += "車牌 " + strCarNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                    strDriverInfo += "車色 " + strCarColor;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                } else {
                    strDriverInfo += strFleet + " 車牌 " + strCarNo + " 車色 " + strCarColor;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                }
                break;
            // 隊編 + 車牌 + 車色
            case 10:
                if (_IsScreenPortrait) {
                    // Unlike cases 3, 5 and 6, the call number is printed here with no 隊編 label,
                    // in both orientations.
                    strDriverInfo += strCallNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                    strDriverInfo += "車牌 " + strCarNo;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                    strDriverInfo += "車色 " + strCarColor;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                } else {
                    strDriverInfo += strCallNo + " 車牌 " + strCarNo + " 車色 " + strCarColor;
                    strDriverInfo += ",";
                    strDriverInfo += "\n";
                }
                break;
            // 隊編 + 車色
            case 11:
                // This segment has no 隊編 label before the call number. With a blank colour it
                // reads, for example, "12 車色 無,".
                strDriverInfo += strCallNo + " 車色 " + strCarColor;
                strDriverInfo += ",";
                if (_IsScreenPortrait) {
                    strDriverInfo += "\n";
                }
                break;
            // 車牌 + 車色
            case 12:
                strDriverInfo += "車牌 " + strCarNo + " 車色 " + strCarColor;
                strDriverInfo += ",";
                if (_IsScreenPortrait) {
                    strDriverInfo += "\n";
                }
                break;
            // Covers 1 and every value with no case above. It shows the fleet and call number as
            // one segment.
            default:
                strDriverInfo += strFleet + " " + strCallNo;
                strDriverInfo += ",";
                if (_IsScreenPortrait) {
                    strDriverInfo += "\n";
                }
                break;

        }
        // The result is never null and always holds at least one comma, because every branch
        // appends one.
        return strDriverInfo;
    }

    /**
     * 是否顯示站班.
     *
     * @return the is show station
     */
    public static boolean get_IsShowStation() {
        return _IsShowStation;
    }

    /**
     * 是否顯示站班.
     *
     * @param IsShowStation the IsShowStation
     */
    public static void set_IsShowStation(boolean IsShowStation) {
        _IsShowStation = IsShowStation;
    }

    /**
     * Gets the station car show type.
     *
     * @return the station car show type
     */
    public static int get_StationCarShowType() {
        return _StationCarShowType;
    }

    /**
     * Sets the station car show type.
     *
     * @param intStationCarShowType the intStationCarShowType
     */
    public static void set_StationCarShowType(int intStationCarShowType) {
        // Drives GetShowDriverInfo_By_StationCarShowType. As with the show type, unlisted values,
        // including 1, produce the default fleet-and-call layout.
        _StationCarShowType = intStationCarShowType;
    }

    /**
     * Gets show driver info by station car show type.
     *
     * @param strFleet     the str fleet
     * @param strCallNo    the str call no
     * @param strCarNo     the str car no
     * @param strCarColor  the str car color
     * @return the show driver info by station car show type
     */
    public static String GetShowDriverInfo_By_StationCarShowType(String strFleet, String strCallNo, String strCarNo, String strCarColor) {
        // Same blank-colour rule as the show-type method. After this step the colour is either 無
        // or has visible text, and a null colour throws NullPointerException here.
        if (strCarColor.trim().length() == 0) {
            strCarColor = "無";
        }
        String strDriverInfo = "";
        // The station list format is more compact than the show-type format. Fields carry no
        // labels and no newlines, are joined by commas with no trailing comma, and the colour is
        // appended in parentheses straight after the last field. The case numbers mean the same
        // field choices as in the show-type method.
        switch (_StationCarShowType) {
            // 車隊 車號 + 車牌
            case 0:
                // For fleet "A", call "12" and plate "XY-1" this gives "A,12,XY-1".
                strDriverInfo += strFleet;
                strDriverInfo += ",";
                strDriverInfo += strCallNo;
                strDriverInfo += ",";
                strDriverInfo += strCarNo;
                break;
            // 車隊 + 車牌
            case 2:
                strDriverInfo += strFleet;
                strDriverInfo += ",";
                strDriverInfo += strCarNo;
                break;
            // 隊編
            case 3:
                strDriverInfo += strCallNo;
                break;
            // 車牌
            case 4:
                strDriverInfo += strCarNo;
                break;
            // 隊編 + 車牌
            case 5:
                strDriverInfo += strCallNo;
                strDriverInfo += ",";
                strDriverInfo += strCarNo;
                break;
            // 車牌 + 隊編
            case 6:
                strDriverInfo += strCarNo;
                strDriverInfo += ",";
                strDriverInfo += strCallNo;
                break;
            // 車隊 + 車號 + 車牌 + 車色
            case 7:
                strDriverInfo += strFleet;
                strDriverInfo += ",";
                strDriverInfo += strCallNo;
                strDriverInfo += ",";
                strDriverInfo += strCarNo;
                // Blank colours were already replaced with 無, so this test passes for every input,
                // and a car with no colour shows "(無)". Cases 8 to 12 behave the same way.
                if (strCarColor.length() > 0) {
                    strDriverInfo += "(" + strCarColor + ")";
                }
                break;
            // 車隊 車號 + 車色
            case 8:
                strDriverInfo += strFleet;
                strDriverInfo += ",";
                strDriverInfo += strCallNo;
                if (strCarColor.length() > 0) {
                    strDriverInfo += "(" + strCarColor + ")";
                }
                break;
            // 車隊 + 車牌 + 車色
            case 9:
                strDriverInfo += strFleet;
                strDriverInfo += ",";
                strDriverInfo += strCarNo;
                if (strCarColor.length() > 0) {
                    strDriverInfo += "(" + strCarColor + ")";
                }
                break;
            // 隊編 + 車牌 + 車色
            case 10:
                // For call "12", plate "XY-1" and colour "red" this gives "12,XY-1(red)". With a
                // blank colour it gives "12,XY-1(無)".
                strDriverInfo += strCallNo;
                strDriverInfo += ",";
                strDriverInfo += strCarNo;
                if (strCarColor.length() > 0) {
                    strDriverInfo += "(" + strCarColor + ")";
                }
                break;
            // 隊編 + 車色
            case 11:
                // No comma separates the call number from the colour, so call "12" with a blank
                // colour reads "12(無)".
                strDriverInfo += strCallNo;
                if (strCarColor.length() > 0) {
                    strDriverInfo += "(" + strCarColor + ")";
                }
                break;
            // 車牌 + 車色
            case 12:
                strDriverInfo += strCarNo;
                if (strCarColor.length() > 0) {
                    strDriverInfo += "(" + strCarColor + ")";
                }
                break;
            // Covers 1 and every unlisted value. The result is fleet and call number joined by one
            // comma, for example "A,12".
            default:
                strDriverInfo += strFleet;
                strDriverInfo += ",";
                strDriverInfo += strCallNo;
                break;
        }
        return strDriverInfo;
    }

    /**
     * Gets _is use printer service.
     *
     * @return the _is use printer service
     */
    public static boolean get_IsUsePrinterService() {
        return _IsUsePrinterService;
    }

    /**
     * _is use printer service.
     *
     * @param isUsePrinterService the is use printer service
     */
    public static void set_IsUsePrinterService(boolean isUsePrinterService) {
        _IsUsePrinterService = isUsePrinterService;
    }

    /**
     * Gets _is print cus logo.
     *
     * @return the _is print cus logo
     */
    public static boolean get_IsPrintCusLogo() {
        return _IsPrintCusLogo;
    }

    /**
     * _is print cus logo.
     *
     * @param isPrintCusLogo the is print cus logo
     */
    public static void set_IsPrintCusLogo(boolean isPrintCusLogo) {
        _IsPrintCusLogo = isPrintCusLogo;
    }

    /**
     * Gets _is auto print result.
     *
     * @return the _is auto print result
     */
    public static boolean get_IsAutoPrintResult() {
        return _IsAutoPrintResult;
    }

    /**
     * _is auto print result.
     *
     * @param isPrintResult the is print result
     */
    public static void set_IsAutoPrintResult(boolean isPrintResult) {
        // Controls only the stored flag. Whether printing also requires get_IsUsePrinterService is
        // decided by whatever code reads both values.
        _IsAutoPrintResult = isPrintResult;
    }

    /**
     * Gets _is printer text bold.
     *
     * @return the _is printer text bold
     */
    public static boolean get_IsPrinterTextBold() {
        return _IsPrinterTextBold;
    }

    /**
     * _is printer text bold.
     *
     * @param isPrinterTextBold the is printer text bold
     */
    public static void set_IsPrinterTextBold(boolean isPrinterTextBold) {
        _IsPrinterTextBold = isPrinterTextBold;
    }

    /**
     * _printer width level int.
     *
     * @return the int
     */
    public static int get_PrinterWidthLevel() {
        return _PrinterWidthLevel;
    }

    /**
     * _printer width level.
     *
     * @param intPrinterWidthLevel the int printer width level
     */
    public static void set_PrinterWidthLevel(int intPrinterWidthLevel) {
        _PrinterWidthLevel = intPrinterWidthLevel;
    }

    /**
     * _printer height level int.
     *
     * @return the int
     */
    public static int get_PrinterHeightLevel() {
        return _PrinterHeightLevel;
    }

    /**
     * _printer height level.
     *
     * @param intPrinterHeightLevel the int printer height level
     */
    public static void set_PrinterHeightLevel(int intPrinterHeightLevel) {
        _PrinterHeightLevel = intPrinterHeightLevel;
    }

    /**
     * _printer text align int.
     *
     * @return the int
     */
    public static int get_PrinterTextAlign() {
        return _PrinterTextAlign;
    }

    /**
     * _printer text align.
     *
     * @param intPrinterTextAlign the int printer text align
     */
    public static void set_PrinterTextAlign(int intPrinterTextAlign) {
        _PrinterTextAlign = intPrinterTextAlign;
    }

    /**
     * _printer encoding type int.
     *
     * @return the int
     */
    public static int get_PrinterEncodingType() {
        return _PrinterEncodingType;
    }

    /**
     * _printer encoding type.
     *
     * @param intPrinterEncodingType the int printer encoding type
     */
    public static void set_PrinterEncodingType(int intPrinterEncodingType) {
        _PrinterEncodingType = intPrinterEncodingType;
    }

    /**
     * _default printer line feed count int.
     *
     * @return the int
     */
    public static int get_DefaultPrinterLineFeedCount() {
        return _DefaultPrinterLineFeedCount;
    }

    /**
     * _printer line feed count int.
     *
     * @return the line feed count
     */
    public static int get_PrinterLineFeedCount() {
        // Separate from get_DefaultPrinterLineFeedCount, which reads its own field. Changing the
        // line feed count through the setter below leaves that default value unchanged.
        return _PrinterLineFeedCount;
    }

    /**
     * _printer line feed count.
     *
     * @param intPrinterLineFeedCount the int printer line feed count
     */
    public static void set_PrinterLineFeedCount(int intPrinterLineFeedCount) {
        // The count is stored as given, so zero or negative values are kept as they are.
        _PrinterLineFeedCount = intPrinterLineFeedCount;
    }


}

/*
 * Whole-string regular expression checks, with the pattern compiled anew on every call.
 */
package com.lanrovo.myutility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ValidatorHelper
{
    public static Boolean IsMatch(String strSource, String strRegExpPattern)
    {
        Pattern MyPattern = Pattern.compile(strRegExpPattern);
        Matcher m = MyPattern.matcher(strSource);
        Boolean bReturnVal = m.matches();

        return bReturnVal;
    }

    public static Boolean IsNumericOrDot(String strSource)
    {
        // Any run of digits and dots passes, even "1..2"; an empty string fails because + needs
        // one character.
        String strRegExpPattern = "^[0-9.]+$";
        return IsMatch(strSource, strRegExpPattern);
    }
}

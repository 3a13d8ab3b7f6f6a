/*
 * String helpers that strip one leading or trailing occurrence of a substring and pad text to a
 * width with spaces, full-width spaces or zeros. Others break text into fixed-length lines, format
 * byte counts in decimal or binary units, and mask every character but the last. LineFeedText
 * reuses TrimStartEnd to drop newlines at its edges.
 */
package com.lanrovo.myutility;

import org.apache.commons.lang3.StringUtils;

public abstract class TextUtility {
    //Trim開頭文字
    public static String TrimStart(final String inString, String removeString)
    {
        // Only one occurrence is removed, and input that is empty or only whitespace comes back
        // unchanged. For example, TrimStart("--ab", "-") gives "-ab".
        String outString = inString;
        if (inString.trim().length()>0 )
        {
            if ( inString.startsWith(removeString)) {
                outString = inString.substring(removeString.length(), inString.length() );//Trim 開頭 removeString
            }
        }
        return outString;
    }//TrimStart()
    //Trim結尾文字
    public static String TrimEnd(final String inString, String removeString)
    {
        String outString = inString;
        if (inString.trim().length()>0 )
        {
            if ( inString.endsWith(removeString)) {
                // For example, TrimEnd("ab\n", "\n") gives "ab". A null inString throws from
                // trim().
                outString = inString.substring(0, inString.length() - removeString.length());//Trim 結尾 removeString
            }
        }
        return outString;
    }//TrimEnd()
    //Trim開頭結尾文字
    public static String TrimStartEnd(final String inString, String removeString)
    {
        String tempString = TrimStart(inString, removeString);
        String outString = TrimEnd(tempString, removeString);
        return outString;
    }

    //Pad Right 補半形空白
    static public String PadRightBlank(String s, int n) {
        // Pads on the right with spaces up to n characters and leaves longer strings as they are.
        // For example, ("ab", 5) gives "ab   ".
        return String.format("%1$-" + n + "s", s);
    }
    static public String PadLeftFullSizeBlank(String s, int n) {
        //Pad Left 補文字空-雙Byte　全角
        char myChar= '\u3000';
        // Pads on the left with U+3000 full-width spaces. A string already n or more characters
        // long is returned unchanged by leftPad.
        return  StringUtils.leftPad(s, n, myChar+"");
    }

    //Pad Right 補零文字
    static public String PadRightZero0(String s, int n) {
        return StringUtils.rightPad(s, n, "0");
    }

    //Pad Left 補零文字
    static public String PadLeftZero0(String s, int n) {
        // For example, ("42", 5) gives "00042". rightPad in PadRightZero0 appends the zeros
        // instead.
        return StringUtils.leftPad(s, n, "0");
    }

    //將字串每 lineFeedWord 個字元，加入換行符號
    public static String LineFeedText(String inString, int lineFeedWord)   {
        String strLineFeed = "";
        char[] inStringCharArr= inString.toCharArray();
        // An empty string or a lineFeedWord of 0 skips the loop and returns the input as it is,
        // which also avoids the modulo by zero.
        if ( inStringCharArr!=null &&inStringCharArr.length>0 && lineFeedWord!=0) {
            StringBuilder sbLineFeed = new StringBuilder();
            for (int i = 0; i < inStringCharArr.length; i++) {
                // For example, "abcdefg" with 3 gives "abc\ndef\ng". A newline goes in before each
                // index that is a multiple of lineFeedWord, never before the first character.
                if (i != 0 && (i % lineFeedWord == 0)) {  sbLineFeed.append("\n");}//不是第1個字元，而且每 lineFeedWord 個字元 ，就換行！
                sbLineFeed.append(inStringCharArr[i]);
            }
            if ( sbLineFeed.length()>0) { strLineFeed =TrimStartEnd(String.valueOf(sbLineFeed) ,"\n"); }//Trim 頭尾的無用 換行符號！
        }
        if ( strLineFeed.length()==0){ strLineFeed=inString;}//若無結果 就原樣回傳！
        return strLineFeed;
    }
    //檢視檔案容量(Byte)，回傳顯示單位容量
    public static String HumanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // exp is the largest power of the unit that fits into bytes, and it picks the prefix
        // letter. For 1536 bytes in binary units, exp=1 gives 'K' and the result is "1.50 KB". For
        // 1500 in SI units the result is "1.50 kB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + "";
        return String.format("%.2f %sB", bytes / Math.pow(unit, exp), pre);
    }
    //將字串中，只顯示最後一個字，其餘隱藏
    public static String HideText_OnlyShow_LastWord(String inString) {
        String outString ="";
        char[]  inStringCharArr = inString.toCharArray();
        // For example, "abcd" gives "***d". An empty string gives an empty result.
        for (int i=0; i<inStringCharArr.length;i++){
            if (i==inStringCharArr.length-1){ outString += inStringCharArr[i];}
            else{outString+="*";}
        }
        return outString;
    }
}

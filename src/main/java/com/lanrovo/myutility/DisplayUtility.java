package com.lanrovo.myutility;

import com.lanrovo.apputility.Config;

/**
 * 文件名：DisplayUtility.java
 * 類別用途：有關【裝置螢幕顯示】之相關方法工具類別
 *
 */
public abstract class DisplayUtility {


    /**
     * 方法用途：取得 Android 裝置安穩螢幕模式
     * @return int - 裝置螢幕方向 
     * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE 橫式
     * ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE 反向橫式，API 9
     * ActivityInfo.SCREEN_ORIENTATION_PORTRAIT 直式
     * ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT 反向直式，API 9
     */
    public static int GetRequestedOrientation() {

        // Landscape is the starting value. The portrait flag chooses portrait over landscape, and
        // the reverse flag then picks the reversed variant of whichever was chosen, giving one of
        // four ActivityInfo orientations.
        int intReturn =android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

        if(Config.get_IsAPPStartScreenPortrait()){
            if(Config.get_IsAPPStartScreenReverse()){
                intReturn = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            }else{
                intReturn =android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }//end if(Config.get_IsAPPStartScreenReverse
        }//end if(Config.get_IsAPPStartScreenPortrait()
        else
        {
            if(Config.get_IsAPPStartScreenReverse()){
                intReturn = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }else{
                intReturn = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }//end if(Config.get_IsAPPStartScreenReverse
        }//end if(Config.get_IsAPPStartScreenPortrait()


        return intReturn;

    }//end public static int GetRequestedOrientation()


}//end public abstract class DisplayUtility

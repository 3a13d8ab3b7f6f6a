/*
 * Builds, posts and removes the app's status-bar notification, and checks whether the user has
 * turned notifications or individual channels off. The three public notification helpers fill in a
 * title from the app-name string resource, the version name as sub-text and a default or caller
 * text. Each then calls CreateNewOrUpdateNotifications on one lazily created MyNotification held
 * in _MyNotificationObj. That method maps a type code (10, 20 or 30) to one of three channels. On
 * Android 8.0+ it registers the channel and uses Notification.Builder; below that it uses
 * NotificationCompat.Builder with a priority per type. All three helpers post under id 100, so
 * each call replaces the previous notification, and Clear cancels through the cached manager and
 * drops the instance.
 */
package com.lanrovo.myutility;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lanrovo.appmain.IMEICallerActivity;
import com.lanrovo.myclass.Ref;
import com.taxi.imeicaller.R;

/** 處理 APP　的　Notification　相關功能　*/
public class MyNotification
{
    /**
     * Shared instance created by GetMyNotification on first use and reset to null by Clear; it
     * keeps the Context given on that first call.
     */
    private static MyNotification _MyNotificationObj = null;

    /**
     * Channel IDs scanned by IsNotificationChannel_NeedOpenEnabled, filled on its first call; they
     * must match the IDs CreateNewOrUpdateNotifications registers, or a blocked channel would
     * never be reported.
     */
    private static String[] _MyChannelIDArr = null;

    /**
     * Used for system services, resources and the tap intent; when it is null,
     * CreateNewOrUpdateNotifications builds nothing and returns null.
     */
    Context _Context = null;
    /**
     * Fetched on the first build and reused; CloseMyNotification sets it back to null, so the next
     * build fetches it again.
     */
    NotificationManager _NotificationManager = null;

    /** 判斷是否需要開啟通知權限的指定Channel<br>
     *　出參： <br>
     *  checkMsg：  <br>
     *  true：有　指定的　Channel　需要開啟通知！<br>
     *  false：沒有　指定的　Channel　需要開啟通知！<br>
     * */
    public static boolean IsNotificationChannel_NeedOpenEnabled(final Context context, Ref refCheckMsg)
    {
        // The defaults mean "nothing to open": false and an empty message. This is also the result
        // below 8.0, for a null context, when the manager is missing, or after an exception.
        boolean result = false;
        String checkMsg = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            if (context != null)
            {
                try
                {
                    if(_MyChannelIDArr==null)
                    {
                        _MyChannelIDArr = new String[]{ "BiBiCaller_ChannelID_Normal",
                                "BiBiCaller_ChannelID_Important",
                                "BiBiCaller_ChannelID_Emergency",};
                    }

                    NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if(notificationManager!=null)
                    {
                        if(_MyChannelIDArr!=null)
                        {
                            String openMsg = "";
                            for(String myChannelID : _MyChannelIDArr)
                            {
                                // Returns null for a channel that was never created, e.g. before
                                // the first notification of that type was built; such channels are
                                // skipped, not reported.
                                NotificationChannel checkChannel = notificationManager.getNotificationChannel(myChannelID);

                                if (checkChannel != null)
                                {
                                    // Only IMPORTANCE_NONE, meaning the user blocked the channel,
                                    // adds a line; any other importance counts as enabled.
                                    switch (checkChannel.getImportance())
                                    {
                                        case NotificationManager.IMPORTANCE_NONE:
                                            //通知類別已被關閉，需提示使用者開啟
                                            String myChannelName = "";
                                            // Maps the ID back to the same display name
                                            // CreateNewOrUpdateNotifications registers; an ID
                                            // without a case would add a line with empty brackets.
                                            switch (myChannelID)
                                            {
                                                case "BiBiCaller_ChannelID_Normal":
                                                    myChannelName = "派車機 一般訊息";
                                                    break;
                                                case "BiBiCaller_ChannelID_Important":
                                                    myChannelName = "派車機 重要訊息";
                                                    break;
                                                case "BiBiCaller_ChannelID_Emergency":
                                                    myChannelName = "派車機 緊急訊息";
                                                    break;
                                            }

                                            // Example: if the normal and emergency channels are
                                            // both blocked, openMsg holds two bracketed lines,
                                            // each ending in a newline, in _MyChannelIDArr order.
                                            openMsg += "【"+myChannelName+"】\n";
                                            break;
                                    }
                                }
                            }
                            // A nonempty openMsg means at least one channel is blocked, so result
                            // turns true and checkMsg gets a prompt header followed by the list
                            // passed through TextUtility.TrimEnd.
                            if(openMsg.length()>0)
                            {
                                result = true;
                                checkMsg =  "請開啟以下通知類別：\n"
                                            + TextUtility.TrimEnd(openMsg,"\n");
                            }
                        }
                    }
                }
                catch (Exception ex)
                {
                    LogMsg.LogException(ex,"判斷是否需要開啟通知權限的指定Channel，發生例外錯誤！");
                }
            }
        }
        // Written on every path, so the caller receives either the list of blocked channels or an
        // empty string.
        refCheckMsg.setValue(checkMsg);
        return result;
    }

    /** 判斷是否已開啟通知權限 */
    public static boolean IsNotificationEnabled(Context context)
    {
        // Starts as true, so a null context, an exception or a device older than 4.4 all report
        // notifications as enabled.
        boolean result = true;
        if(context!=null)
        {
            try
            {
                NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                // 7.0+ asks the framework manager directly; 4.4 through 6.x go through
                // NotificationManagerCompat instead.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    result = notificationManager.areNotificationsEnabled();
                }
                else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    result = NotificationManagerCompat.from(context).areNotificationsEnabled();
                }
                else
                {
                    result = true;
                }
            }
            catch (Exception ex)
            {
                LogMsg.LogException(ex,"判斷是否已開啟通知權限，發生例外錯誤！");
            }
        }
        return result;
    }

    /**
     * 引導用戶至APP【通知】系統設定頁面，若沒有傳入　channel　則跳轉APP的 Notification 全局設定，若傳入　有　效channel　實例，則跳轉至其指定channel的设定頁面<br>
     * 設定 -> 應用程式與通知 -> [個別(自己)APP  ->     APP 通知    ->   設定<通知類別> ] <br>
     * */
    public static Intent GetIntent_Or_Open_ApplicationNotificationSettings(Context context, NotificationChannel checkChannel, boolean isOpen_StartActivity)
    {
        // Null only when context is null; otherwise the built intent is returned, and below 4.4 it
        // carries no action at all.
        Intent result = null;
        if(context!=null)
        {
            Intent intent = new Intent();

            // On 8.0+, a channel argument opens that channel's page by its ID, and no channel
            // opens the app-wide page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                if (checkChannel != null)
                {
                    // Links to this app's notification channel settings.
                    intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, checkChannel.getId());
                }
                else
                {
                    // Links to this app's notification settings.
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                }
                // Both 8.0+ pages need the package under EXTRA_APP_PACKAGE to know which app to
                // show.
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
            {
                //7.1
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                //7.0～ 5.0
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // From 5.0 to 7.0 the same action reads the package and uid from the plain
                // "app_package" and "app_uid" extra keys instead.
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
            else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)
            {
                //4.4
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // 4.4 has only the general app-details page, addressed by a "package:" URI built
                // from this app's package name.
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
            }

            // When isOpen_StartActivity is false the intent is only returned, leaving the launch
            // to the caller.
            if(isOpen_StartActivity)
            {
                context.startActivity(intent);
            }
            result = intent;
        }
        return result;
    }

    /**
     * The context is used only when the instance is created, so later calls with a different
     * context keep using the first one until Clear runs.
     */
    private static MyNotification GetMyNotification(Context context)
    {
        if(_MyNotificationObj==null)
        {
            _MyNotificationObj = new MyNotification(context);
        }
        return _MyNotificationObj;
    }

    /**
     * Cancels through the cached manager only if a notification was built since the last Clear,
     * then drops the instance so the next helper call creates a new one.
     */
    public static void Clear()
    {
        if(_MyNotificationObj!=null)
        {
            _MyNotificationObj.CloseMyNotification();
        }
        _MyNotificationObj = null;
    }

    /**
     * Builds the normal-channel start-up notification with id 100 and barFlag 2, so it is ongoing
     * and cannot be swiped away. It is posted only when isNotificationManager_Do_Notify is true
     * and returned either way.
     */
    public static Notification Create_APPStart_Notification(Context context, boolean isNotificationManager_Do_Notify)
    {
        Notification result = null;
        MyNotification myNotification = GetMyNotification(context);
        if(myNotification!=null)
        {
            String title = "";
            String content = "";
            String contentinfo = "";
            String tickerText = "";

            if(context!=null)
            {
                // With a null context the title and version sub-text stay empty. A notification is
                // still built if the shared instance already holds a context from an earlier call.
                title = context.getResources().getString(R.string.app_name_chinese_gtk);
                contentinfo = DeviceUtility.Get_PackageInfo_VersionName(context);
            }

            content = "程式啟動中。";
            // The ticker text is set on the builder only below 5.0, so newer devices never show
            // it.
            tickerText = "歡迎使用，"+title+"。";
            result = myNotification.CreateNewOrUpdateNotifications(10, title, content, contentinfo, tickerText,
                    100, 2, isNotificationManager_Do_Notify);
        }
        return result;
    }

    /**
     * Always posts, replacing whatever id 100 shows with the normal-channel status text.
     * contentText must not be null, because its length is read.
     */
    public static void UpdateBiBiCallerStatus_To_Normal_Notification(Context context,String contentText)
    {
        MyNotification myNotification = GetMyNotification(context);
        if(myNotification!=null)
        {
            String title = "";
            String content = "";
            String contentinfo = "";
            String tickerText = "";

            if(context!=null)
            {
                title = context.getResources().getString(R.string.app_name_chinese_gtk);
                contentinfo = DeviceUtility.Get_PackageInfo_VersionName(context);
            }

            content = "程式執行中。";
            // An empty contentText keeps the default running text; any other value replaces it.
            if(contentText.length()>0)
            {
                content = contentText;
            }
            // An empty ticker keeps status updates from scrolling text across the status bar below
            // 5.0.
            tickerText = "";
            myNotification.CreateNewOrUpdateNotifications(10, title, content, contentinfo, tickerText,
                    100, 2, true);
        }
    }

    /**
     * Type 20 selects the important channel, but id 100 is the same one the other helpers use, so
     * this replaces the current notification rather than adding a second one.
     */
    public static Notification AddOrUpdate_Important_Notification(Context context,String contentText, boolean isNotificationManager_Do_Notify)
    {
        Notification result = null;
        MyNotification myNotification = GetMyNotification(context);
        if(myNotification!=null)
        {
            String title = "";
            String content = "";
            String contentinfo = "";
            String tickerText = "";

            if(context!=null)
            {
                title = context.getResources().getString(R.string.app_name_chinese_gtk);
                contentinfo = DeviceUtility.Get_PackageInfo_VersionName(context);
            }

            content = "重要訊息。";
            if(contentText.length()>0)
            {
                content = contentText;
            }
            tickerText = "";
            result = myNotification.CreateNewOrUpdateNotifications(20, title, content, contentinfo, tickerText,
                    100, 2, isNotificationManager_Do_Notify);
        }
        return result;
    }

    /**
     * Only stores the context; the NotificationManager is fetched lazily on the first build.
     */
    public MyNotification(Context context)
    {
        this._Context = context;
    }


    /**
     * cancelAll removes every notification this app has posted, not just id 100.
     */
    private void CloseMyNotification()
    {
        if(this._NotificationManager!=null)
        {
            this._NotificationManager.cancelAll();
            this._NotificationManager = null;
        }
    }

    /**
     * Type 30 is emergency, 20 is important, and any other value is normal. notificationID is the
     * notify id. barFlag 1 to 4 add flags and other values add none. Returns null only when
     * _Context is null.
     */
    private Notification CreateNewOrUpdateNotifications(int myNotificationType, final String title, final String content, final String contentinfo,
                                                   final String tickerText, int notificationID, int barFlag, boolean isNotificationManager_Do_Notify)
    {
        // Stays null when _Context is null, which is the only case that returns null.
        Notification nf=null;

        if(this._Context!=null)
        {
            //取得系統的NotificationManager
            if(this._NotificationManager == null)
            {
                this._NotificationManager = ((NotificationManager)_Context.getSystemService(Context.NOTIFICATION_SERVICE));
            }

            //設定點選Notification後開啟的Activity
            Intent intent = new Intent();
            // A tap opens IMEICallerActivity as a MAIN/LAUNCHER intent. The flags bring an
            // existing task forward and avoid stacking a second copy when the activity is already
            // on top.
            ComponentName componentName = new ComponentName(_Context, IMEICallerActivity.class);
            intent.setComponent(componentName);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Request code 0 with an equal intent each time, so repeated builds share one
            // PendingIntent.
            PendingIntent pendingIntent=PendingIntent.getActivity(_Context, 0, intent, 0);

            int largeIconID = R.drawable.taxilogo_bibicaller_notification_largeicon;

            Bitmap bmpLargeICON = null;
            try
            {
                // The constant is false, so only the first branch runs: inScaled=false decodes the
                // icon at the resource's own pixel size without density scaling.
                final boolean isBitmapInScaled = false;
                if(!isBitmapInScaled)
                {
                    android.graphics.BitmapFactory.Options _bitmapFactoryOptions = new BitmapFactory.Options();
                    _bitmapFactoryOptions.inScaled = false;
                    bmpLargeICON = BitmapFactory.decodeResource(this._Context.getResources(),largeIconID, _bitmapFactoryOptions);
                }
                else
                {
                    bmpLargeICON = BitmapFactory.decodeResource(this._Context.getResources(),largeIconID);
                }

                // A null bitmap is logged, and decode exceptions are swallowed; in both cases the
                // notification is built without a large icon.
                if(bmpLargeICON==null)
                {
                    LogMsg.LogProgramError("取得 Notification Large ICON 的 Bitmap 為 Null！");
                }
            }
            catch (Exception ex) {}

            int smallIconID = R.drawable.taxilogo_bibicaller_notification_smallicon_cut_word_white;

            String myChannelID = "";
            String myChannelName = "";
            boolean isShowBadge = false;
            boolean isEnableVibration = false;
            boolean isEnableLights = false;

            // Example: 30 picks the emergency channel with badge, vibration and lights; 20 picks
            // the important channel with badge and lights but no vibration; 10 or any other value
            // picks the normal channel with none.
            switch (myNotificationType)
            {
                case 30:
                {
                    myChannelID = "BiBiCaller_ChannelID_Emergency";
                    myChannelName = "派車機 緊急訊息";
                    isShowBadge = true;
                    isEnableVibration = true;
                    isEnableLights = true;
                    break;
                }
                case 20:
                {
                    myChannelID = "BiBiCaller_ChannelID_Important";
                    myChannelName = "派車機 重要訊息";
                    isShowBadge = true;
                    isEnableVibration = false;
                    isEnableLights = true;
                    break;
                }
                case 10:
                default:
                {
                    myChannelID = "BiBiCaller_ChannelID_Normal";
                    myChannelName = "派車機 一般訊息";
                    isShowBadge = false;
                    isEnableVibration = false;
                    isEnableLights = false;
                    break;
                }
            }

            // From 8.0 on, importance, vibration and lights belong to the channel, so they are set
            // there rather than on the notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)//8.0
            {
                //Android 8.0 起 Notification 需指定 Channel

                String myDescription = "派車機程式，";
                int myImportance = NotificationManager.IMPORTANCE_HIGH;
                // Importance is HIGH for 30, DEFAULT for 20 and LOW otherwise; the HIGH initial
                // value is overwritten in every case.
                switch (myNotificationType)
                {
                    case 30:
                    {
                        myImportance = NotificationManager.IMPORTANCE_HIGH;

                        myDescription += "\nAPP【權限要求開啟】或，";
                        myDescription += "\nAPP【強制版本更新】。";

                        break;
                    }
                    case 20:
                    {
                        myImportance = NotificationManager.IMPORTANCE_DEFAULT;

                        myDescription += "\nAPP【權限要求開啟】或，";
                        myDescription += "\nAPP【新版程式更新】。";

                        break;
                    }
                    case 10:
                    default:
                    {
                        myImportance = NotificationManager.IMPORTANCE_LOW;

                        myDescription += "\nAPP【啟動顯示】。";

                        break;
                    }
                }

                // Registering an ID that already exists does not reset importance, vibration or
                // lights that are already fixed for it. Changes to those values only reach devices
                // that create the channel fresh.
                NotificationChannel notificationChannel = new NotificationChannel(myChannelID, myChannelName, myImportance);
                notificationChannel.setDescription(myDescription);
                notificationChannel.setShowBadge(isShowBadge);//開啟Notification起始圖標的數字角標
                if(isEnableVibration)
                {
                    notificationChannel.enableVibration(true);//開啟震動
                }
                else
                {
                    notificationChannel.enableVibration(false);//關閉震動
                    // Non-vibrating channels get an all-zero pattern in addition to
                    // enableVibration(false).
                    notificationChannel.setVibrationPattern(new  long[]{0,0,0, 0,0,0, 0,0,0});//設定不震動
                }
                if(isEnableLights)
                {
                    notificationChannel.enableLights(true);//開啟閃光
                    // Only types 20 and 30 reach here, so only they flash a green light.
                    notificationChannel.setLightColor(Color.GREEN);//設定通知燈的顏色
                }
                else
                {
                    notificationChannel.enableLights(false);//關閉閃光
                }

                // If getSystemService returned no manager, the channel is not registered and
                // nothing is posted below.
                if(this._NotificationManager!=null)
                {
                    this._NotificationManager.createNotificationChannel(notificationChannel);
                }

                // setAutoCancel(false) keeps the notification after a tap, and setNumber(1)
                // supplies the badge count where the channel shows badges.
                Notification.Builder notificationBuilder = new Notification.Builder(_Context, myChannelID)
                                                            .setContentIntent(pendingIntent)   //Required.
                                                            .setContentTitle(title)            //Required.
                                                            .setContentText(content)           //Required.
                                                            .setSubText(contentinfo)           //Optional.
                                                            //在Nitification上顯示的數目
                                                            .setNumber(1)                      //Optional.
                                                            //點選此Notification時不自動移除
                                                            .setAutoCancel(false);             //Optional.
                // Every type except 30 alerts only on its first post, so repeated updates of id
                // 100 change silently, while emergency notifications alert each time.
                if(myNotificationType!=30)
                {
                    notificationBuilder.setOnlyAlertOnce(true);
                }

                notificationBuilder.setSmallIcon(smallIconID);

                // Tints the small icon with the opaque colour 0xFDB813.
                notificationBuilder.setColor(Color.argb(0xFF, 0xFD, 0xB8,0x13));//0xFDB813 黃色

                if (bmpLargeICON != null)
                {
                    notificationBuilder.setLargeIcon(bmpLargeICON);//通知的大圖標
                }

                nf = notificationBuilder.build();

            }
            else
            {
                //Android 8.0 以下的 Notification
                NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(_Context, myChannelID)
                                                                            //設定按下通知欄後要開啟的Activity
                                                                            .setContentIntent(pendingIntent) //Required.
                                                                            //Notification在bar中的title.
                                                                            .setContentTitle(title) //Required.
                                                                            //Notification在bar中的內容.
                                                                            .setContentText(content) //Required.
                                                                            //點選此Notification時不自動移除
                                                                            .setAutoCancel(false); //Optional.

                // Below 8.0 the compat builder has no channel to use, so priority and defaults set
                // below decide how it alerts; sub-text exists from 7.0 and older versions show
                // contentinfo as content info.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    //顯示在通知列上的額外訊息
                    notificationCompatBuilder.setSubText(contentinfo); //Optional.
                }
                else
                {
                    notificationCompatBuilder.setContentInfo(contentinfo);
                }

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                {
                    //在收到通知時，在狀態列顯示的文字.
                    notificationCompatBuilder.setTicker(tickerText); //Optional.
                }

                // 30 gets high priority with all defaults (sound, vibration, lights); 20 gets
                // default priority with sound only; any other type gets low priority with no
                // defaults.
                switch (myNotificationType)
                {
                    case 30:
                    {
                        notificationCompatBuilder.setPriority(Notification.PRIORITY_HIGH);//設定通知的優先程度
                        notificationCompatBuilder.setDefaults(Notification.DEFAULT_ALL);//使用系統預設
                        break;
                    }
                    case 20:
                    {
                        notificationCompatBuilder.setPriority(Notification.PRIORITY_DEFAULT);
                        notificationCompatBuilder.setDefaults(Notification.DEFAULT_SOUND);
                        break;
                    }
                    case 10:
                    default:
                    {
                        notificationCompatBuilder.setPriority(Notification.PRIORITY_LOW);
                        break;
                    }
                }

                if(myNotificationType!=30)
                {
                    notificationCompatBuilder.setOnlyAlertOnce(true);
                }

                notificationCompatBuilder.setSmallIcon(smallIconID);

                //notify color v7.0 ~ v5  黃色
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    // Accent colour is applied only from 5.0, the first version where
                    // notifications show it.
                    notificationCompatBuilder.setColor(Color.argb(0xFF, 0xFD, 0xB8,0x13));//0xFDB813 黃色
                }

                if(bmpLargeICON != null)
                {
                    notificationCompatBuilder.setLargeIcon(bmpLargeICON);
                }

                nf = notificationCompatBuilder.build();
            }

            //設定Notification 的flags
            if(nf!=null)
            {
                // Applied after build, so the flags also hold when the caller posts the returned
                // Notification itself. Example: barFlag 2, used by all three helpers, adds
                // ONGOING_EVENT and NO_CLEAR; values outside 1 to 4 add nothing.
                switch(barFlag)
                {
                    /*不能由使用者清除*/
                    case 1:
                        nf.flags = nf.flags | Notification.FLAG_NO_CLEAR;
                        break;

                    /*正在進行的事件，且不能由使用者清除*/
                    case 2:
                        nf.flags = nf.flags | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
                        break;

                    /*閃燈，且不能由使用者清除*/
                    case 3:
                        nf.flags = nf.flags | Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_NO_CLEAR;
                        break;

                    /*點擊後自動取消*/
                    case 4:
                        nf.flags = nf.flags | Notification.FLAG_AUTO_CANCEL;
                        break;
                }
            }

            // Posting under an id already shown replaces that notification in place; failures are
            // only logged, and nf is returned whether or not it was posted.
            try
            {
                //發出通知
                if(_NotificationManager!=null)
                {
                    if(isNotificationManager_Do_Notify)
                    {
                        _NotificationManager.notify(notificationID, nf);
                    }
                }
            }
            catch (Exception ex)
            {
                Log.e("Dev_Error",String.valueOf(ex));
            }
        }
        return nf;
    }

}

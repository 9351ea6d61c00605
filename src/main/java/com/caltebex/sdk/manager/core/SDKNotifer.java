/*
 * Schedules and shows local notifications for the game. init stores the activity, gets the
 * NotificationManager and registers MessageReceiver on the application context for ACTION_NAME;
 * send waits the requested delay on a Timer thread and then broadcasts an intent carrying id,
 * title and content. The receiver turns that broadcast into a notification that reopens the stored
 * activity's class when tapped. init must run before send or clear, since both use fields it sets.
 */
package com.caltebex.sdk.manager.core;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.caltebex.sdk.manager.objs.NotiferParam;
import com.caltebex.sdk.manager.utils.AppUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SDKNotifer
{
    private NotificationManager notificationManager;
    private Context appContext;
    /**
     * Used only for its class, as the activity a tapped notification launches.
     */
    private Context mainActivity;

    public static final SDKNotifer getInstance(){
        return SDKNotiferHolder.INSTANCE;
    }

    private SDKNotifer(){

    }

    public void init(Activity activity){
        mainActivity = activity;
        appContext = activity.getApplicationContext();
        notificationManager =(NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        messageReceiver = new MessageReceiver();
        appContext.registerReceiver(messageReceiver, new IntentFilter(ACTION_NAME));
    }

    public static final String ACTION_NAME = "com.caltebex.sdk.action.LOCAL_NOTIFICATION";
    public static final String PARAM_ID = "paramId";
    public static final String PARAM_TITLE = "paramTitle";
    public static final String PARAM_CONTENT = "paramContent";

    private MessageReceiver messageReceiver;

    public class MessageReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try{
                if (ACTION_NAME.equals(intent.getAction()))
                {
                    // A missing id defaults to 0; the id is both the PendingIntent request code
                    // and the notify key, so a second notification with the same id replaces the
                    // first.
                    int notiferId = intent.getIntExtra(PARAM_ID, 0);
                    String title = intent.getStringExtra(PARAM_TITLE);
                    String content = intent.getStringExtra(PARAM_CONTENT);

                    //作用：点击本通知后启动主Activity
                    PendingIntent pendingIntent = PendingIntent.getActivity(context,notiferId, new Intent(context,mainActivity.getClass()),0);

                    Notification notification = new Notification.Builder(context).
                            setAutoCancel(true).   //用户点击通知后将被自动清除。
                            setWhen(System.currentTimeMillis()).  //通知时间
                            setContentTitle(title).  //通知标题
                            setContentText(content).
                            setSmallIcon(AppUtil.getApplicationInfo(appContext).icon).   //通知状态栏小图标ico
                            setContentIntent(pendingIntent).   //作用：点击本通知后执行启动PendingIntent
                            setDefaults(Notification.DEFAULT_ALL).       //通知可以应用所有的默认功能，声音、震动、led等
                            build();

                    //发送启动通知
                    notificationManager.notify(notiferId, notification);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 延时发送本地通知的广播意图
     */
    public void send(final NotiferParam notiferParam){
        // Negative delays are dropped. The delay is in seconds, so 5 schedules after 5000 ms. Each
        // call starts a new Timer thread, cancelled once its broadcast is sent.
        if (notiferParam.getDelayed() < 0){
            return;
        }
        final Timer timer = new Timer();
        timer.schedule(new TimerTask(){
            public void run(){
                //作用：新建广播意图，动作为本类广播接收器处理的动作
                Intent intent = new Intent(ACTION_NAME);

                // Id, title and content are read from notiferParam when the timer fires, not when
                // send is called.
                intent.putExtra(PARAM_ID, notiferParam.getId());
                intent.putExtra(PARAM_TITLE, notiferParam.getTitle());
                intent.putExtra(PARAM_CONTENT, notiferParam.getContent());
                appContext.sendBroadcast(intent);
                timer.cancel();
            }
        }, notiferParam.getDelayed()  * 1000);
    }

    public void clear(){
        // Cancels every notification this app is showing; timers already scheduled by send still
        // post later.
        notificationManager.cancelAll();
    }


    private static class SDKNotiferHolder{
        /**
         * Created lazily and once, when getInstance first loads the holder class.
         */
        private static final SDKNotifer INSTANCE = new SDKNotifer();
    }
}

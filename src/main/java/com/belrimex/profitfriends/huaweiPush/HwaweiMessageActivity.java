/*
 * Opened from a Huawei notification, this activity reads JSON from the "action" query parameter of
 * its intent's data URI on each resume and maps it into a JpushInfo. If the app has no running
 * task, or this is its only activity, it starts StartActivity with that JSON and finishes.
 * Otherwise it broadcasts the JSON once to the running app and clears JPush notification 0. Any
 * failure during parsing or routing finishes the activity. isAppRunned and sendBroadcast match
 * those in HuaweiPushReceiver.
 */
package com.belrimex.profitfriends.huaweiPush;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.belrimex.profitfriends.jpush.JpushInfo;
import com.belrimex.profitfriends.utils.SystemHelper;
import com.belrimex.profitfriends.view.activity.StartActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class HwaweiMessageActivity extends FragmentActivity {
    /**
     * Held only by this instance, so it starts false whenever a new instance of the activity is
     * created.
     */
    private boolean messageSent = false;

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Intent intent = getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.toUri(Intent.URI_INTENT_SCHEME);
            // A missing data URI makes getQueryParameter throw, and a missing "action" makes Gson
            // return null so the getters throw. Both cases end in the outer catch, which finishes
            // the activity.
            Uri uri = intent.getData();
            String action = uri.getQueryParameter("action");
            Type type = new TypeToken<PushMsgInfo>(){}.getType();
            PushMsgInfo jpush = new Gson().fromJson(action, type);
            JpushInfo jpushInfo = new JpushInfo();
            // Built the same way as in HuaweiPushReceiver, so StartActivity and the broadcast
            // receiver get the same JSON shape.
            jpushInfo.setJpushId(0);
            jpushInfo.setMsg(jpush.getMsg());
            jpushInfo.setMsgType(jpush.getMsgType());
            jpushInfo.setId(jpush.getId());
            jpushInfo.setRedirectType(jpush.getRedirectType());
            jpushInfo.setTitle(jpush.getTitle());
            jpushInfo.setType(jpush.getType());
            jpushInfo.setRedirectContent(jpush.getRedirectContent());
            try {
                // Holds this app's own package name, which is matched against the running tasks.
                String topActivityName = AppUtils.getAppPackageName();
                // Launch the app fresh when it is not running or this activity is the only one left
                if (!isAppRunned(this, topActivityName) || (ActivityUtils.getTopActivity() instanceof HwaweiMessageActivity) && ActivityUtils.getActivityList().size() <= 1){
                    // Uses the same extra keys as sendBroadcast, so StartActivity can read the
                    // message the way the broadcast receiver does.
                    Intent intent1 = new Intent(this, StartActivity.class);
                    intent1.putExtra("msg", new Gson().toJson(jpushInfo));
                    intent1.putExtra("notificationId", 0);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                    LogUtils.e(new Gson().toJson(jpushInfo));
                    // Finishing removes this activity from the task, and the return skips
                    // setTopApp.
                    this.finish();
                    return;
                }
                LogUtils.e(new Gson().toJson(jpushInfo));
                // The app is already running, so the message goes to it by broadcast instead of
                // starting it again.
                // Sent once, so a later resume only brings the app to the front again.
                if (!messageSent) {
                    sendBroadcast(this,new Gson().toJson(jpushInfo),0);
                    messageSent = true;
                }
                // Id 0 matches the notificationId placed in the broadcast.
                JPushInterface.clearNotificationById(this,0);
            }catch (Exception e){
                e.printStackTrace();
                // A failure while routing also finishes the activity and skips setTopApp.
                this.finish();
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
            this.finish();
            return;
        }
        try {
            // Runs on every resume that reaches this point, including resumes where messageSent
            // suppressed the broadcast. Its exceptions are ignored and the activity stays open.
            SystemHelper.setTopApp(this);
        }catch (Exception e){}
    }

    /**
     * True only when some task has both its top and base activities in packName. At most 1000
     * tasks are checked.
     */
    public boolean isAppRunned(Context context, String packName) {
        boolean isAppRunned = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1000);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).topActivity.getPackageName().equals(packName) && list.get(i).baseActivity.getPackageName().equals(packName)) {
                isAppRunned = true;
                break;
            }
        }
        return isAppRunned;
    }

    /**
     * Uses the same action and package restriction as HuaweiPushReceiver, so one receiver handles
     * messages from both paths.
     */
    private void sendBroadcast(Context context,String msg,int notificationId ) {
        Intent intent = new Intent();
        intent.putExtra("msg", msg);
        intent.putExtra("notificationId",notificationId);
        intent.setAction(AppUtils.getAppPackageName() + "JpushReceiver_driver");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}

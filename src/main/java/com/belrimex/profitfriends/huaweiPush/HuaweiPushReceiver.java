/*
 * Receives Huawei push callbacks for the app. The push token is stored in Hawk. Each pass-through
 * message is parsed from UTF-8 JSON into a PushMsgInfo, and its fields are copied into a
 * JpushInfo. If the app has a running task, that JpushInfo goes out as JSON in a broadcast limited
 * to this app. isAppRunned and sendBroadcast serve only that last step, and all errors are printed
 * and swallowed.
 */
package com.belrimex.profitfriends.huaweiPush;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.AppUtils;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.jpush.JpushInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.support.api.push.PushReceiver;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;
import java.util.List;

public class HuaweiPushReceiver extends PushReceiver{
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        extras.getString("belongId");
        // Each new token overwrites the previous one, so readers of ApiConfig.spKey_hwpush_Info
        // always get the latest.
        Hawk.put(ApiConfig.spKey_hwpush_Info,token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // If the content parses to null, for example when it is empty, the getter calls below
            // throw and the outer catch drops the message.
            String content = new String(msg, "UTF-8");
            Type type = new TypeToken<PushMsgInfo>(){}.getType();
            PushMsgInfo jpush = new Gson().fromJson(content, type);
            JpushInfo jpushInfo = new JpushInfo();
            // jpushId is fixed at 0 for this channel, and every other field is copied one to one.
            jpushInfo.setJpushId(0);
            jpushInfo.setMsg(jpush.getMsg());
            jpushInfo.setMsgType(jpush.getMsgType());
            jpushInfo.setId(jpush.getId());
            jpushInfo.setRedirectType(jpush.getRedirectType());
            jpushInfo.setTitle(jpush.getTitle());
            jpushInfo.setType(jpush.getType());
            jpushInfo.setRedirectContent(jpush.getRedirectContent());

            try {
                String topActivityName = AppUtils.getAppPackageName();
                // When no task of the app is found, nothing is shown or stored, so the message is
                // lost.
                if (isAppRunned(context,topActivityName)){
                    sendBroadcast(context,new Gson().toJson(jpushInfo),0);
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Asks for up to 1000 tasks. It returns true at the first task whose top and base activities
     * both belong to packName, so a task of this app topped by another app's activity does not
     * count.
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
     * The action is the package name plus "JpushReceiver_driver", and setPackage keeps delivery
     * inside this app. The payload travels under the keys "msg" and "notificationId".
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

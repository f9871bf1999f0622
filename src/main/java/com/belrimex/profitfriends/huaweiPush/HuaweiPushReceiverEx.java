/*
 * Handles Huawei notification events. It logs the extras of every event. When a notification is
 * opened or one of its buttons is clicked, it cancels the system notification whose id arrives
 * under "pushNotifyId". Every event then goes on to the base PushReceiver.
 */
package com.belrimex.profitfriends.huaweiPush;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.huawei.hms.support.api.push.PushReceiver;

public class HuaweiPushReceiverEx extends PushReceiver{
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        LogUtils.e(new Gson().toJson(extras));
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId", 0);
            LogUtils.e(notifyId);
            // An id of 0, which is also the default when the key is missing, means there is
            // nothing to cancel.
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        LogUtils.e(extras.getString("pushMsg"));

        super.onEvent(context, event, extras);
    }
}

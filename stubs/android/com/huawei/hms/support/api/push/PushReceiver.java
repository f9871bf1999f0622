// Stand-in for HMS Push (com.huawei.hms.support.api.push, not served by Maven Central): only the members this app calls.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Hands each push broadcast on to the callback for its action; the extras are never null. */
public abstract class PushReceiver extends BroadcastReceiver {

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = new Bundle();
        if (intent.getExtras() != null) extras.putAll(intent.getExtras());
        // The app logs these extras with Gson, which cannot walk the host JVM's class loader: none is attached.
        extras.setClassLoader(null);
        if ("com.huawei.android.push.intent.REGISTRATION".equals(action)) {
            onToken(context, intent.getStringExtra("device_token"), extras);
        } else if ("com.huawei.android.push.intent.RECEIVE".equals(action)) {
            onPushMsg(context, intent.getByteArrayExtra("msg_data"), extras);
        } else if ("com.huawei.android.push.intent.CLICK".equals(action)) {
            onEvent(context, Event.NOTIFICATION_OPENED, extras);
        } else if ("com.huawei.intent.action.PUSH_DELAY_NOTIFY".equals(action)) {
            onEvent(context, Event.NOTIFICATION_CLICK_BTN, extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}

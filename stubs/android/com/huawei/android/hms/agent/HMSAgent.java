// Stand-in for Huawei's generated HMSAgent (com.huawei.android.hms.agent, not served by Maven Central): only the members this app calls.
package com.huawei.android.hms.agent;

import android.app.Application;

import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

/** No HMS here: init does nothing; a token request reports result 0 at once (a token would come by broadcast). */
public final class HMSAgent {

    public static void init(Application app) {
    }

    public static final class Push {

        public static void getToken(GetTokenHandler handler) {
            handler.onResult(0);
        }
    }
}

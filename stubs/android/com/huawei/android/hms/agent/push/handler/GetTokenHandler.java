// Stand-in for Huawei's generated HMSAgent (com.huawei.android.hms.agent.push.handler, not served by Maven Central): only the members this app calls.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {

    void onResult(int rst);
}

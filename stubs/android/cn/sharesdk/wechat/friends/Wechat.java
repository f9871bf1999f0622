// Stand-in for ShareSDK's WeChat platform (cn.sharesdk.wechat.friends, not served by Maven Central): only the members this app calls.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";
}

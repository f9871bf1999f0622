// Stand-in for ShareSDK's WeChat utils (cn.sharesdk.wechat.utils, not served by Maven Central): the error
// LoginActivity recognises by its simple class name when no WeChat client is set up.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Throwable {
}

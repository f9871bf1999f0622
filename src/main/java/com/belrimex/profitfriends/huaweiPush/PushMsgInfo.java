package com.belrimex.profitfriends.huaweiPush;

import com.belrimex.profitfriends.jpush.JpushInfo;

/**
 * Payload of an HMS push message: the same fields as JpushInfo, into which it is copied field by field.
 */
public class PushMsgInfo extends JpushInfo {
}

/*
 * Holds custom permission name strings; JPUSH_MESSAGE restricts which senders can reach the push
 * receiver.
 */
package com.belrimex.profitfriends;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.belrimex.profitfriends.permission.JPUSH_MESSAGE";
        public static final String PROCESS_PUSH_MSG = "com.belrimex.profitfriends.permission.PROCESS_PUSH_MSG";
    }
}

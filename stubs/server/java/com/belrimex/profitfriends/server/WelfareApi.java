// Backend stand-in: the endpoints of this area (see BackendServer).
package com.belrimex.profitfriends.server;

final class WelfareApi {
    private WelfareApi() {
    }

    static void register(BackendServer s) {
    }
}

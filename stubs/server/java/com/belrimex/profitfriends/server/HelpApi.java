// Backend stand-in: the endpoints of this area (see BackendServer).
package com.belrimex.profitfriends.server;

final class HelpApi {
    private HelpApi() {
    }

    static void register(BackendServer s) {
    }
}

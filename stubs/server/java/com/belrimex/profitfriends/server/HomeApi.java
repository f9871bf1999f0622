// Backend stand-in: the endpoints of this area (see BackendServer).
package com.belrimex.profitfriends.server;

final class HomeApi {
    private HomeApi() {
    }

    static void register(BackendServer s) {
    }
}

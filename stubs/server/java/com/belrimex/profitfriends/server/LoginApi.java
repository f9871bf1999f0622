// Backend stand-in: the endpoints of this area (see BackendServer).
package com.belrimex.profitfriends.server;

final class LoginApi {
    private LoginApi() {
    }

    static void register(BackendServer s) {
    }
}

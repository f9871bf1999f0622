// Backend stand-in: the endpoints of this area (see BackendServer).
package com.belrimex.profitfriends.server;

final class PersonalApi {
    private PersonalApi() {
    }

    static void register(BackendServer s) {
    }
}

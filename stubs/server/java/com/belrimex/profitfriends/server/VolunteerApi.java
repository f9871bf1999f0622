// Backend stand-in: the endpoints of this area (see BackendServer).
package com.belrimex.profitfriends.server;

final class VolunteerApi {
    private VolunteerApi() {
    }

    static void register(BackendServer s) {
    }
}

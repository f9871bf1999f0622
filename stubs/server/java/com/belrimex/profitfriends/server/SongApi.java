// Backend stand-in: the endpoints of this area (see BackendServer).
package com.belrimex.profitfriends.server;

final class SongApi {
    private SongApi() {
    }

    static void register(BackendServer s) {
    }
}

// Backend stand-in: the endpoints of the splash screen (see BackendServer).
package com.belrimex.profitfriends.server;

import com.google.gson.JsonObject;

final class StartApi {
    private StartApi() {
    }

    static void register(BackendServer s) {
        // The launch ad; a video is handed out as a full address of this server's download.
        s.on("api/wd/getScreenAdvertising", call -> {
            JsonObject ad = s.db.getAsJsonObject("start").getAsJsonObject("launch").deepCopy();
            if (ad.get("type").getAsInt() == 2) {
                ad.addProperty("url", s.url() + "download?id=" + ad.get("url").getAsString());
            }
            return ad;
        });
        s.on("api/common/appVerion", call -> {
            if (call.intParam("deviceType", 0) != 1) throw new BackendServer.ApiError(1001, "未知的设备类型");
            // the update page is one of this server's pages
            JsonObject version = s.db.getAsJsonObject("start").getAsJsonObject("version").deepCopy();
            if (!version.get("url").getAsString().isEmpty()) version.addProperty("url", s.url() + "page/" + version.get("url").getAsString());
            return version;
        });
    }
}

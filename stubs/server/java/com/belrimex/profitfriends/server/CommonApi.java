// Backend stand-in: endpoints several areas share: uploads, the user's info and delivery addresses (see BackendServer).
package com.belrimex.profitfriends.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CommonApi {
    private CommonApi() {
    }

    static void register(BackendServer s) {
        // Keeps every uploaded file; the reply's id (ids joined by "," for several) is served by download?id=.
        s.on("api/common/upload", call -> {
            StringBuilder ids = new StringBuilder();
            for (String name : call.files.keySet()) {
                ids.append(ids.length() == 0 ? "" : ",").append(call.keepFile(name));
            }
            if (ids.length() == 0) throw new BackendServer.ApiError(1001, "没有上传文件");
            JsonObject reply = new JsonObject();
            reply.addProperty("id", ids.toString());
            return reply;
        });
        s.on("api/wd/getUserInfo", call -> {
            JsonObject user = call.user();
            JsonObject info = new JsonObject();
            for (String field : new String[]{"openid", "realName", "unit"}) info.add(field, user.get(field));
            return info;
        });
        s.on("api/wd/getUserAddrList", call -> BackendServer.page(
                BackendServer.where(s.table("addresses"), "userId", call.user().get("id").getAsString()), call));
        // id "0" adds an address, another id edits that one of the user's.
        s.on("api/wd/userAddrEdit", call -> {
            String userId = call.user().get("id").getAsString();
            String[] fields = {"receiver", "receiverPhone", "receiverProvince", "receiverCity", "receiverArea", "receiverAddress"};
            JsonObject address;
            if ("0".equals(call.param("id"))) {
                address = new JsonObject();
                address.addProperty("id", String.valueOf(nextId(s.table("addresses"))));
                address.addProperty("userId", userId);
                s.table("addresses").add(address);
            } else {
                address = BackendServer.findById(s.table("addresses"), call.param("id"));
                if (address == null || !address.get("userId").getAsString().equals(userId)) {
                    throw new BackendServer.ApiError(1001, "地址不存在");
                }
            }
            for (String field : fields) {
                if (call.param(field) == null || call.param(field).isEmpty()) throw new BackendServer.ApiError(1001, "请填写完整的地址信息");
                address.addProperty(field, call.param(field));
            }
            return address.get("id").getAsString();
        });
        s.on("api/wd/userAddrDel", call -> {
            String userId = call.user().get("id").getAsString();
            JsonObject address = BackendServer.findById(s.table("addresses"), call.param("id"));
            if (address == null || !address.get("userId").getAsString().equals(userId)) {
                throw new BackendServer.ApiError(1001, "地址不存在");
            }
            s.table("addresses").remove(address);
            return null;
        });
    }

    static int nextId(JsonArray list) {
        int max = 0;
        for (JsonElement e : list) max = Math.max(max, Integer.parseInt(e.getAsJsonObject().get("id").getAsString()));
        return max + 1;
    }
}

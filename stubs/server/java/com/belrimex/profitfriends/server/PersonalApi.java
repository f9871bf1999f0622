// Backend stand-in: the endpoints of this area (see BackendServer): my page figures (the task tab's task
// config and share info are HomeApi's, over the "tasks" here too), the share report, the mobile newspaper and greeting cards. State: seed.json "personal".
package com.belrimex.profitfriends.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

final class PersonalApi {
    private PersonalApi() {
    }

    static void register(BackendServer s) {
        JsonObject personal = s.db.getAsJsonObject("personal");

        s.on("api/wd/getMyPageDataInfo", call -> {
            JsonObject user = call.user();
            String uid = user.get("id").getAsString();
            JsonObject profile = personal.getAsJsonObject("profiles").getAsJsonObject(uid);
            JsonObject info = new JsonObject();
            for (String field : new String[]{"score", "historyTotalScore", "myVoluLong", "myVoluTimes", "donationJoinNum", "donationTotalMoney"}) {
                if (profile != null && profile.has(field)) info.add(field, profile.get(field));
            }
            info.addProperty("taskFinishNum", String.valueOf(finishedEvents(personal, user).size()));
            info.addProperty("myTaskUrl", s.url() + "page/mytask?uid=" + uid);
            info.addProperty("scoreMallUrl", s.url() + "page/scoremall?uid=" + uid);
            info.addProperty("exchangeRecodeUrl", s.url() + "page/exchange?uid=" + uid);
            int unread = 0;
            for (JsonElement e : personal.getAsJsonArray("newspapers")) {
                if (!readBy(e.getAsJsonObject(), uid)) unread++;
            }
            info.addProperty("hasNewspaper", unread > 0 ? 1 : 0);
            return info;
        });

        // The share report (ApiConfig.updateShareInfo): one row for each completed share of a task event.
        s.on("in/wxf", call -> {
            String[] fields = {"tar_status", "tar_timestamp", "tar_kind", "tar_nickname", "tar_oid", "tar_event"};
            JsonObject share = new JsonObject();
            for (String field : fields) share.addProperty(field, call.param(field));
            if (!"success".equals(call.param("tar_status")) || isEmpty(call.param("tar_oid"))
                    || !("friend".equals(call.param("tar_kind")) || "timeline".equals(call.param("tar_kind")))) {
                throw new BackendServer.ApiError(1001, "参数错误");
            }
            if (BackendServer.where(personal.getAsJsonArray("tasks"), "eventId", String.valueOf(call.param("tar_event"))).size() == 0) {
                throw new BackendServer.ApiError(1001, "活动不存在");
            }
            personal.getAsJsonArray("shares").add(share);
            return null;
        });

        s.on("api/wd/getNewspaperList", call -> {
            String uid = call.user().get("id").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement e : BackendServer.page(personal.getAsJsonArray("newspapers"), call)) {
                JsonObject paper = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("id", paper.get("id"));
                row.add("title", paper.get("title"));
                row.addProperty("listImg", s.url() + "download?id=" + paper.get("listImg").getAsString());
                row.addProperty("detailUrl", s.url() + "page/newspaper/" + paper.get("id").getAsString());
                row.addProperty("isRead", readBy(paper, uid) ? 1 : 0);
                list.add(row);
            }
            return list;
        });

        s.on("api/wd/getUserPopupList", call -> {
            String uid = call.user().get("id").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement e : BackendServer.page(BackendServer.where(personal.getAsJsonArray("greetingCards"), "userId", uid), call)) {
                JsonObject card = e.getAsJsonObject().deepCopy();
                card.remove("userId");
                card.addProperty("popupUrl", s.url() + "page/card/" + card.get("id").getAsString());
                card.addProperty("posterUrl", s.url() + "page/poster/" + card.get("id").getAsString());
                list.add(card);
            }
            return list;
        });
    }

    /** The task events this user has shared (the share report carries the user's openid). */
    private static Set<String> finishedEvents(JsonObject personal, JsonObject user) {
        Set<String> events = new HashSet<>();
        for (JsonElement e : BackendServer.where(personal.getAsJsonArray("shares"), "tar_oid", user.get("openid").getAsString())) {
            events.add(e.getAsJsonObject().get("tar_event").getAsString());
        }
        return events;
    }

    private static boolean readBy(JsonObject paper, String uid) {
        for (JsonElement e : paper.getAsJsonArray("readBy")) {
            if (e.getAsString().equals(uid)) return true;
        }
        return false;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}

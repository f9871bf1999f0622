// Backend stand-in: the endpoints of this area (see BackendServer): my page figures (from the user, help and volunteer
// records; the task tab's task config and share info are HomeApi's, over the "tasks" here too), the share report, the
// mobile newspaper and its read marks, and greeting cards. State: seed.json "personal".
package com.belrimex.profitfriends.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.RoundingMode;
import java.util.HashSet;
import java.util.Set;

final class PersonalApi {
    private PersonalApi() {
    }

    static void register(BackendServer s) {
        JsonObject personal = s.db.getAsJsonObject("personal");

        // My figures, from this user's records: the points that sign-in adds to, the paid donations and the club posts
        // (all years, as the volunteer tab's statistics count them; the hours as a whole number).
        s.on("api/wd/getMyPageDataInfo", call -> {
            JsonObject user = call.user();
            String uid = user.get("id").getAsString();
            JsonObject info = new JsonObject();
            info.addProperty("score", user.has("score") ? user.get("score").getAsString() : "0");
            info.addProperty("historyTotalScore", user.has("historyTotalScore") ? user.get("historyTotalScore").getAsString() : "0");
            JsonArray posts = VolunteerApi.posts(s, uid);
            info.addProperty("myVoluLong", VolunteerApi.hours(posts).setScale(0, RoundingMode.HALF_UP).intValue());
            info.addProperty("myVoluTimes", posts.size());
            JsonArray donated = BackendServer.where(HelpApi.paid(s, null), "userId", uid);
            info.addProperty("donationJoinNum", String.valueOf(donated.size()));
            info.addProperty("donationTotalMoney", HelpApi.money(HelpApi.sum(donated)));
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
                row.addProperty("detailUrl", s.url() + "page/newspaper/" + paper.get("id").getAsString() + "?uid=" + uid);
                row.addProperty("isRead", readBy(paper, uid) ? 1 : 0);
                list.add(row);
            }
            return list;
        });

        // Serving a paper's page (its detailUrl names the reader) records the read.
        s.on("page/newspaper", call -> {
            JsonObject paper = BackendServer.findById(personal.getAsJsonArray("newspapers"), call.param("id"));
            String uid = call.param("uid");
            if (paper != null && !isEmpty(uid) && !readBy(paper, uid)) paper.getAsJsonArray("readBy").add(uid);
            return null;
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

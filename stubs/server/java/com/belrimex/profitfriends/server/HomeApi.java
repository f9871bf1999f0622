// Backend stand-in: the endpoints of the main screen and the home tab (see BackendServer).
package com.belrimex.profitfriends.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.Map;

final class HomeApi {
    private HomeApi() {
    }

    static void register(BackendServer s) {
        // The account's task links; it has a transfer task while it holds transfer tasks, and the badge counts the unclaimed ones.
        s.on("api/wd/getIndexData", call -> {
            String userId = call.user().get("id").getAsString();
            JsonArray tasks = BackendServer.where(home(s).getAsJsonArray("transferTasks"), "userId", userId);
            String profile = home(s).get("appProfilePage").getAsString();
            JsonObject task = new JsonObject();
            task.addProperty("taskUrl", s.url() + "page/task?userId=" + userId);
            task.addProperty("appProfileUrl", profile.isEmpty() ? "" : s.url() + "page/" + profile);
            task.addProperty("qyyxUrl", s.url() + "page/qyyx/");
            task.addProperty("taskAddr", s.url() + "page/qyyx/task");
            task.addProperty("studyUrl", s.url() + "page/study");
            boolean transfer = tasks.size() > 0 || s.db.getAsJsonObject("personal").getAsJsonArray("transferTaskUsers").contains(new JsonPrimitive(userId));
            task.addProperty("isTransferTask", transfer ? 1 : 0);
            task.addProperty("transferTaskUrl", transfer ? s.url() + "page/qyyx/index" : "");
            task.addProperty("unclaimed", BackendServer.where(tasks, "claimed", "false").size());
            return task;
        });
        s.on("api/wd/findIconList", call -> filled(s, home(s).getAsJsonArray("icons")));
        s.on("api/wd/getIndexPop", call -> filled(s, home(s).getAsJsonArray("popups")));
        s.on("api/wd/getFocusList", call -> filled(s,
                BackendServer.where(home(s).getAsJsonArray("focus"), "location", String.valueOf(call.intParam("location", 0)))));
        s.on("api/wd/getIndexNewsList", call -> filled(s, home(s).getAsJsonArray("newsGroups")));
        s.on("api/wd/getNoticeList", call -> filled(s, BackendServer.page(home(s).getAsJsonArray("notices"), call)));
        // Once a day per account: the points go to the user's score and its history total.
        s.on("api/wd/userSign", call -> {
            JsonObject user = call.user();
            String userId = user.get("id").getAsString();
            String today = LocalDate.now().toString();
            JsonArray signs = home(s).getAsJsonArray("signs");
            if (BackendServer.where(BackendServer.where(signs, "userId", userId), "date", today).size() > 0) {
                throw new BackendServer.ApiError(1001, "今天已经签到过了，明天再来吧");
            }
            int points = home(s).get("signPoints").getAsInt();
            JsonObject sign = new JsonObject();
            sign.addProperty("userId", userId);
            sign.addProperty("date", today);
            sign.addProperty("points", points);
            signs.add(sign);
            for (String total : new String[]{"score", "historyTotalScore"}) {
                user.addProperty(total, (user.has(total) ? user.get(total).getAsInt() : 0) + points);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("msg", "签到成功，获得" + points + "积分");
            return reply;
        });
        // What a share of the task page at url carries, marked with the sharing account.
        s.on("api/wd/getTaskShareInfo", call -> {
            JsonObject user = call.user();
            String url = call.param("url");
            if (url == null || url.isEmpty()) throw new BackendServer.ApiError(1001, "分享地址不能为空");
            // a task page of the task tab (page/qyyx/task/<id>) shares that task, with its event
            java.util.regex.Matcher page = java.util.regex.Pattern.compile("qyyx/task/([^/?#]+)").matcher(url);
            JsonObject listed = page.find() ? BackendServer.findById(s.db.getAsJsonObject("personal").getAsJsonArray("tasks"), page.group(1)) : null;
            if (listed != null) {
                JsonObject info = new JsonObject();
                info.add("title", listed.get("title"));
                info.add("description", listed.get("description"));
                info.addProperty("imgCover", s.url() + "download?id=" + listed.get("imgCover").getAsString());
                info.addProperty("url", s.url() + "page/share/task/" + listed.get("id").getAsString());
                info.add("eventId", listed.get("eventId"));
                return info;
            }
            JsonObject info = filled(s, home(s).getAsJsonObject("taskShare")).getAsJsonObject();
            info.addProperty("url", url + (url.contains("?") ? "&" : "?") + "sharer=" + user.get("openid").getAsString());
            String eventId = "0";
            for (JsonElement t : BackendServer.where(home(s).getAsJsonArray("transferTasks"), "userId", user.get("id").getAsString())) {
                if (url.contains("task=" + t.getAsJsonObject().get("id").getAsString())) eventId = t.getAsJsonObject().get("id").getAsString();
            }
            info.addProperty("eventId", eventId);
            return info;
        });
    }

    private static JsonObject home(BackendServer s) {
        return s.db.getAsJsonObject("home");
    }

    /** A copy of the rows with this server's addresses put in: {server} its base URL, {host} the same without
     *  the scheme, {file}name the download of that file. */
    private static JsonElement filled(BackendServer s, JsonElement rows) {
        JsonElement copy = rows.deepCopy();
        fill(s, copy);
        return copy;
    }

    private static void fill(BackendServer s, JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) fill(s, item);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                JsonElement v = field.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    field.setValue(new JsonPrimitive(v.getAsString()
                            .replace("{server}", s.url())
                            .replace("{host}", s.url().substring("http://".length()))
                            .replace("{file}", s.url() + "download?id=")));
                } else {
                    fill(s, v);
                }
            }
        }
    }
}

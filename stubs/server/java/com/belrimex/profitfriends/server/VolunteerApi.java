// Backend stand-in: the endpoints of this area (see BackendServer).
package com.belrimex.profitfriends.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Volunteer activities ("volunteer.activities", each with a sign-up window beginTime..endTime and the
 * date workTime; "volunteer.joins" holds one row per user and activity), club posts ("volunteer.news": one
 * user's record of volunteer work on workDate, costHour hours, with uploaded photos), their categories and
 * the certificates built from a user's posts ("volunteer.certificates").
 */
final class VolunteerApi {
    private VolunteerApi() {
    }

    static void register(BackendServer s) {
        // The year's figures from the club posts dated in it: posts, hours and distinct volunteers.
        s.on("api/voluntary/voluntaryNewsStatistical", call -> {
            String year = call.param("year") == null ? "" : call.param("year").trim();
            int times = 0;
            BigDecimal hours = BigDecimal.ZERO;
            Set<String> people = new HashSet<>();
            for (JsonElement e : table(s, "news")) {
                JsonObject n = e.getAsJsonObject();
                if (!n.get("workDate").getAsString().startsWith(year + "-")) continue;
                times++;
                hours = hours.add(n.get("costHour").getAsBigDecimal());
                people.add(n.get("userId").getAsString());
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalTimes", String.valueOf(times));
            data.addProperty("totalLong", number(hours));
            data.addProperty("totalNum", String.valueOf(people.size()));
            return data;
        });
        s.on("api/voluntary/getVoluntaryNewsList", call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : newestFirst(table(s, "news"))) {
                JsonObject n = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("id", n.get("id"));
                row.addProperty("listImg", firstImg(s, n));
                out.add(row);
            }
            return BackendServer.page(out, call);
        });
        s.on("api/voluntary/getVoluntaryNewsDetail", call -> {
            JsonObject n = find(s, "news", call.param("id"), "社团活动不存在");
            JsonObject user = user(s, n);
            JsonObject data = new JsonObject();
            data.add("title", n.get("title"));
            data.add("workTime", n.get("workDate"));
            data.add("costHour", n.get("costHour"));
            data.add("remark", n.get("remark"));
            data.add("userName", user.get("realName"));
            data.add("joinUnit", user.get("unit"));
            JsonArray imgs = new JsonArray();
            for (JsonElement img : n.getAsJsonArray("imgs")) imgs.add(url(s, img.getAsString()));
            data.add("imgs", imgs);
            return data;
        });
        // type, when sent, keeps the activities of that type.
        s.on("api/voluntary/getVoluntaryList", call -> {
            JsonArray list = call.param("type") == null ? table(s, "activities")
                    : BackendServer.where(table(s, "activities"), "type", call.param("type"));
            JsonArray out = new JsonArray();
            for (JsonElement e : newestFirst(list)) out.add(activityRow(s, e.getAsJsonObject(), call.userId()));
            return BackendServer.page(out, call);
        });
        s.on("api/voluntary/getVoluntaryDetail", call ->
                activityRow(s, find(s, "activities", call.param("id"), "活动不存在"), call.user().get("id").getAsString()));
        // One sign-up per user, while the sign-up window is open and places are left.
        s.on("api/voluntary/voluntaryUserJoin", call -> {
            String userId = call.user().get("id").getAsString();
            JsonObject a = find(s, "activities", call.param("id"), "活动不存在");
            JsonArray joins = BackendServer.where(table(s, "joins"), "activityId", a.get("id").getAsString());
            if (BackendServer.where(joins, "userId", userId).size() > 0) throw new BackendServer.ApiError(1001, "您已报名该活动");
            if (state(a) != 1) throw new BackendServer.ApiError(1001, "不在报名时间内");
            if (joins.size() >= a.get("totalNum").getAsInt()) throw new BackendServer.ApiError(1001, "报名人数已满");
            JsonObject join = new JsonObject();
            join.add("activityId", a.get("id"));
            join.addProperty("userId", userId);
            join.addProperty("createTime", now("yyyy-MM-dd HH:mm:ss"));
            table(s, "joins").add(join);
            JsonObject data = new JsonObject();
            data.addProperty("joinNum", joins.size() + 1);
            return data;
        });
        s.on("api/voluntary/getVoluntaryCateList", call -> table(s, "categories"));
        s.on("api/voluntary/voluntaryCreate", call -> {
            JsonObject user = call.user();
            for (String field : new String[]{"title", "city", "beginTime", "endTime", "workTime", "totalNum", "cateId", "remark"}) {
                if (call.param(field) == null || call.param(field).trim().isEmpty()) throw new BackendServer.ApiError(1001, "请填写完整的活动信息");
            }
            find(s, "categories", call.param("cateId"), "活动类型不存在");
            if (call.param("endTime").compareTo(call.param("beginTime")) < 0) throw new BackendServer.ApiError(1001, "结束时间不能早于开始时间");
            JsonObject a = new JsonObject();
            a.addProperty("id", String.valueOf(CommonApi.nextId(table(s, "activities"))));
            a.addProperty("type", "1");
            a.add("userId", user.get("id"));
            for (String field : new String[]{"title", "city", "address", "beginTime", "endTime", "workTime", "totalNum", "cateId", "remark"}) {
                a.addProperty(field, call.param(field) == null ? "" : call.param(field));
            }
            a.addProperty("createTime", now("yyyy-MM-dd HH:mm:ss"));
            table(s, "activities").add(a);
            return a.get("id").getAsString();
        });
        // imgs: the ids api/common/upload answered, joined by ",".
        s.on("api/voluntary/voluntaryNewsCreate", call -> {
            JsonObject user = call.user();
            for (String field : new String[]{"workDate", "title", "remark", "costHour"}) {
                if (call.param(field) == null || call.param(field).trim().isEmpty()) throw new BackendServer.ApiError(1001, "请填写完整的活动信息");
            }
            BigDecimal hours;
            try {
                hours = new BigDecimal(call.param("costHour").trim());
            } catch (NumberFormatException e) {
                throw new BackendServer.ApiError(1001, "活动时长须为数字");
            }
            if (hours.signum() <= 0) throw new BackendServer.ApiError(1001, "活动时长须为数字");
            JsonArray imgs = new JsonArray();
            for (String id : (call.param("imgs") == null ? "" : call.param("imgs")).split(",")) {
                if (id.isEmpty()) continue;
                if (!s.uploads.containsKey(id)) throw new BackendServer.ApiError(1001, "图片不存在");
                imgs.add(id);
            }
            if (imgs.size() == 0) throw new BackendServer.ApiError(1001, "请选择活动图片");
            JsonObject n = new JsonObject();
            n.addProperty("id", String.valueOf(CommonApi.nextId(table(s, "news"))));
            n.add("userId", user.get("id"));
            n.addProperty("title", call.param("title"));
            n.addProperty("workDate", call.param("workDate"));
            n.addProperty("costHour", number(hours));
            n.addProperty("remark", call.param("remark"));
            n.add("imgs", imgs);
            n.addProperty("createTime", now("yyyy-MM-dd HH:mm:ss"));
            table(s, "news").add(n);
            return n.get("id").getAsString();
        });
        s.on("api/voluntary/getMyVoluntaryNewsList", call -> {
            JsonObject user = call.user();
            JsonArray out = new JsonArray();
            for (JsonElement e : newestFirst(BackendServer.where(table(s, "news"), "userId", user.get("id").getAsString()))) {
                JsonObject n = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("id", n.get("id"));
                row.add("title", n.get("title"));
                row.add("workTimeStr", n.get("workDate"));
                row.add("joinUnit", user.get("unit"));
                row.add("costHour", n.get("costHour"));
                row.addProperty("listImg", firstImg(s, n));
                out.add(row);
            }
            return BackendServer.page(out, call);
        });
        s.on("api/voluntary/getMyCreateVoluntaryList", call -> {
            String userId = call.user().get("id").getAsString();
            JsonArray out = new JsonArray();
            for (JsonElement e : newestFirst(BackendServer.where(table(s, "activities"), "userId", userId))) {
                out.add(activityRow(s, e.getAsJsonObject(), userId));
            }
            return BackendServer.page(out, call);
        });
        s.on("api/voluntary/voluntaryCertGet", call -> {
            JsonObject cert = certificate(s, call.user().get("id").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("isCreated", cert == null ? 0 : 1);
            data.addProperty("url", cert == null ? "" : certUrl(s, cert));
            return data;
        });
        // Builds (or rebuilds) the certificate from the user's club posts; without any there is nothing to certify.
        s.on("api/voluntary/voluntaryCertUpdate", call -> {
            JsonObject user = call.user();
            String userId = user.get("id").getAsString();
            JsonArray record = posts(s, userId);
            if (record.size() == 0) throw new BackendServer.ApiError(1001, "您还没有义工记录，完成义工活动后再来生成证书");
            BigDecimal hours = hours(record);
            JsonObject cert = certificate(s, userId);
            if (cert == null) {
                cert = new JsonObject();
                cert.addProperty("userId", userId);
                cert.addProperty("version", 0);
                table(s, "certificates").add(cert);
            }
            cert.add("realName", user.get("realName"));
            cert.add("unit", user.get("unit"));
            cert.addProperty("times", record.size());
            cert.addProperty("hours", number(hours));
            cert.addProperty("version", cert.get("version").getAsInt() + 1);
            cert.addProperty("createTime", now("yyyy-MM-dd HH:mm:ss"));
            JsonObject data = new JsonObject();
            data.addProperty("isCreated", 1);
            data.addProperty("url", certUrl(s, cert));
            return data;
        });
    }

    private static JsonArray table(BackendServer s, String name) {
        JsonObject volunteer = s.db.getAsJsonObject("volunteer");
        if (!volunteer.has(name)) volunteer.add(name, new JsonArray());
        return volunteer.getAsJsonArray(name);
    }

    /** A user's club posts, all years: their volunteer record. */
    static JsonArray posts(BackendServer s, String userId) {
        return BackendServer.where(table(s, "news"), "userId", userId);
    }

    /** The hours of these club posts together. */
    static BigDecimal hours(JsonArray posts) {
        BigDecimal hours = BigDecimal.ZERO;
        for (JsonElement e : posts) hours = hours.add(e.getAsJsonObject().get("costHour").getAsBigDecimal());
        return hours;
    }

    private static JsonObject find(BackendServer s, String table, String id, String missing) {
        JsonObject row = id == null ? null : BackendServer.findById(table(s, table), id);
        if (row == null) throw new BackendServer.ApiError(1001, missing);
        return row;
    }

    private static JsonObject user(BackendServer s, JsonObject row) {
        return BackendServer.findById(s.db.getAsJsonArray("users"), row.get("userId").getAsString());
    }

    /** The model ActivityModel of one activity, for the user userId (null: nobody logged in). */
    private static JsonObject activityRow(BackendServer s, JsonObject a, String userId) {
        JsonObject cate = BackendServer.findById(table(s, "categories"), a.get("cateId").getAsString());
        JsonArray joins = BackendServer.where(table(s, "joins"), "activityId", a.get("id").getAsString());
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "title", "city", "workTime", "remark"}) row.add(field, a.get(field));
        row.add("userName", user(s, a).get("realName"));
        row.add("joinUnit", user(s, a).get("unit"));
        row.add("workTimeStr", a.get("workTime"));
        row.add("beginTimeStr", a.get("beginTime"));
        row.add("endTimeStr", a.get("endTime"));
        row.addProperty("beginEndTimeSpan", a.get("beginTime").getAsString() + " 至 " + a.get("endTime").getAsString());
        row.add("cateName", cate.get("name"));
        row.addProperty("cateImg", url(s, cate.get("img").getAsString()));
        row.addProperty("state", state(a));
        row.addProperty("isJoin", userId != null && BackendServer.where(joins, "userId", userId).size() > 0 ? 1 : 0);
        row.addProperty("joinNum", joins.size());
        return row;
    }

    /** 1 while the sign-up window is open today, 0 before it, 2 after it. */
    private static int state(JsonObject a) {
        String today = now("yyyy-MM-dd");
        if (today.compareTo(a.get("beginTime").getAsString()) < 0) return 0;
        return today.compareTo(a.get("endTime").getAsString()) > 0 ? 2 : 1;
    }

    private static JsonArray newestFirst(JsonArray list) {
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) out.add(list.get(i));
        return out;
    }

    private static JsonObject certificate(BackendServer s, String userId) {
        JsonArray mine = BackendServer.where(table(s, "certificates"), "userId", userId);
        return mine.size() == 0 ? null : mine.get(0).getAsJsonObject();
    }

    /** Each rebuild gets its own address, so the page is loaded afresh. */
    private static String certUrl(BackendServer s, JsonObject cert) {
        return s.url() + "page/volunteer-certificate-" + cert.get("userId").getAsString() + "-v" + cert.get("version").getAsInt();
    }

    private static String firstImg(BackendServer s, JsonObject news) {
        JsonArray imgs = news.getAsJsonArray("imgs");
        return imgs.size() == 0 ? "" : url(s, imgs.get(0).getAsString());
    }

    private static String url(BackendServer s, String fileId) {
        return s.url() + "download?id=" + fileId;
    }

    private static String number(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}

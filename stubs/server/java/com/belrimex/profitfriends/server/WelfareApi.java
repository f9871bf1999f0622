// Backend stand-in: the endpoints of the welfare area (see BackendServer): offers by type, draws and wins,
// delivery of won goods, red envelopes, the welfare banner, cards and the user's own lists.
// State lives in db "welfare": offers (state 0 not yet open, 1 open, 2 ended; remain = what is left),
// wins (one per user and offer: isWin, the coupon code, the order's address, the win's own state),
// redpackets and packetDraws (one per user and red envelope), and the banner slides.
package com.belrimex.profitfriends.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class WelfareApi {
    private WelfareApi() {
    }

    static void register(BackendServer s) {
        s.on("api/welfare/getWelfareSlideList", call -> {
            String userId = call.user().get("id").getAsString();
            JsonArray out = new JsonArray();
            for (JsonElement e : table(s, "slides")) {
                JsonObject slide = e.getAsJsonObject().deepCopy();
                slide.addProperty("listImg", img(s, slide, "listImg"));
                slide.addProperty("popImg", img(s, slide, "popImg"));
                boolean drawn = slide.get("slideType").getAsInt() == 1 && packetDraw(s, userId, slide.get("id").getAsString()) != null;
                slide.addProperty("isUserDraw", drawn ? 1 : 0);
                out.add(slide);
            }
            return out;
        });
        s.on("api/welfare/getWelfareList", call -> {
            String userId = call.user().get("id").getAsString();
            JsonArray out = new JsonArray();
            for (JsonElement e : BackendServer.page(BackendServer.where(table(s, "offers"), "type", call.param("type")), call)) {
                out.add(offerFor(s, e.getAsJsonObject(), userId));
            }
            return out;
        });
        s.on("api/welfare/getWelfareDetail", call -> offerFor(s, offer(s, call.param("welfareId")), call.user().get("id").getAsString()));
        // Claim records: who won this offer, newest first.
        s.on("api/welfare/getWelfareMessageList", call -> {
            call.user();
            JsonObject offer = offer(s, call.param("welfareId"));
            JsonArray out = new JsonArray();
            for (JsonElement e : BackendServer.where(table(s, "wins"), "welfareId", offer.get("id").getAsString())) {
                JsonObject win = e.getAsJsonObject();
                if (win.get("isWin").getAsInt() != 1) continue;
                JsonObject user = BackendServer.findById(s.db.getAsJsonArray("users"), win.get("userId").getAsString());
                JsonObject record = new JsonObject();
                record.addProperty("content", user.get("nickName").getAsString() + " 领取了 " + offer.get("mainName").getAsString());
                record.addProperty("createTime", win.get("createTime").getAsString());
                out.add(record);
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = out.size() - 1; i >= 0; i--) newestFirst.add(out.get(i));
            return newestFirst;
        });
        // A claim (drawType 0) takes one of what remains; a lottery entry (drawType 1) wins while prizes remain.
        s.on("api/welfare/welfareDrawNew", call -> {
            String userId = call.user().get("id").getAsString();
            JsonObject offer = offer(s, call.param("welfareId"));
            int state = offer.get("state").getAsInt();
            if (state == 0) throw new BackendServer.ApiError(1001, "还没有到领取时间");
            if (state != 1) throw new BackendServer.ApiError(1001, "领取时间已结束");
            if (win(s, userId, offer.get("id").getAsString()) != null) throw new BackendServer.ApiError(1001, "您已经参与过了");
            int remain = offer.get("remain").getAsInt();
            boolean lottery = offer.get("drawType").getAsInt() == 1;
            if (remain <= 0 && !lottery) throw new BackendServer.ApiError(1001, "已领完");
            boolean won = remain > 0;
            if (won) offer.addProperty("remain", remain - 1);
            JsonArray wins = table(s, "wins");
            JsonObject win = new JsonObject();
            win.addProperty("id", "win" + (wins.size() + 1));
            win.addProperty("welfareId", offer.get("id").getAsString());
            win.addProperty("userId", userId);
            win.addProperty("isWin", won ? 1 : 0);
            win.addProperty("state", 0);
            win.addProperty("serialNum", won && offer.get("type").getAsInt() == 2 ? offer.get("id").getAsString().toUpperCase() + "-" + userId + "-" + (wins.size() + 1) : "");
            win.addProperty("createTime", now());
            win.addProperty("isOrder", 0);
            win.addProperty("isDelivery", 0);
            wins.add(win);
            JsonObject draw = new JsonObject();
            draw.addProperty("msg", !lottery ? "领取成功" : won ? "恭喜您中奖了：" + offer.get("subName").getAsString() : "很遗憾，您没有中奖");
            return draw;
        });
        // The delivery address for a won physical prize, copied from one of the user's addresses.
        s.on("api/welfare/welfareOrder", call -> {
            String userId = call.user().get("id").getAsString();
            JsonObject win = win(s, userId, call.param("welfareId"));
            if (win == null || win.get("isWin").getAsInt() != 1) throw new BackendServer.ApiError(1001, "您没有获得该福利");
            if (win.get("isOrder").getAsInt() == 1) throw new BackendServer.ApiError(1001, "已填写过收货地址");
            if (offer(s, call.param("welfareId")).get("state").getAsInt() == 2) throw new BackendServer.ApiError(1001, "福利已失效");
            JsonObject address = BackendServer.findById(s.table("addresses"), String.valueOf(call.param("addrId")));
            if (address == null || !address.get("userId").getAsString().equals(userId)) throw new BackendServer.ApiError(1001, "请重新选择收货地址");
            win.addProperty("isOrder", 1);
            win.addProperty("addrId", address.get("id").getAsString());
            win.addProperty("receiver", address.get("receiver").getAsString());
            win.addProperty("receiverPhone", address.get("receiverPhone").getAsString());
            win.addProperty("receiverAddress", address.get("receiverProvince").getAsString() + address.get("receiverCity").getAsString()
                    + address.get("receiverArea").getAsString() + address.get("receiverAddress").getAsString());
            return win.get("id").getAsString();
        });
        // The card of something the user holds: a win (by its id or its offer's id) or a red envelope drawn.
        s.on("api/welfare/getWelfarePop", call -> {
            String userId = call.user().get("id").getAsString();
            String id = String.valueOf(call.param("id"));
            JsonObject held = BackendServer.findById(table(s, "wins"), id);
            if (held == null || !held.get("userId").getAsString().equals(userId)) held = win(s, userId, id);
            int kind;
            String title;
            if (held != null && held.get("isWin").getAsInt() == 1) {
                JsonObject offer = offer(s, held.get("welfareId").getAsString());
                kind = offer.get("kind").getAsInt();
                title = offer.get("mainName").getAsString();
            } else {
                held = BackendServer.findById(table(s, "packetDraws"), id);
                if (held == null || !held.get("userId").getAsString().equals(userId)) throw new BackendServer.ApiError(1001, "没有可查看的卡片");
                kind = held.get("kind").getAsInt();
                title = packet(s, held.get("rdId").getAsString()).get("title").getAsString();
            }
            if (kind != 1 && kind != 2) throw new BackendServer.ApiError(1001, "没有可查看的卡片");
            JsonObject pop = new JsonObject();
            pop.addProperty("id", held.get("id").getAsString());
            pop.addProperty("title", title);
            pop.addProperty("type", call.intParam("type", 1));
            pop.addProperty("msgType", 2);
            pop.addProperty("msg", "");
            pop.addProperty("redirectType", 0);
            pop.addProperty("redirectContent", "");
            pop.addProperty("popupUrl", s.url() + "page/welfare-card-" + kind + "-" + held.get("id").getAsString());
            pop.addProperty("posterUrl", s.url() + "page/welfare-poster-" + kind + "-" + held.get("id").getAsString());
            return pop;
        });
        s.on("api/welfare/getRedpacketList", call -> {
            String userId = call.user().get("id").getAsString();
            JsonArray out = new JsonArray();
            for (JsonElement e : BackendServer.page(table(s, "redpackets"), call)) {
                JsonObject packet = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                for (String field : new String[]{"id", "state", "mainName", "subName", "total", "remain", "kind"}) item.add(field, packet.get(field));
                item.addProperty("listImg", img(s, packet, "listImg"));
                item.addProperty("popImg", img(s, packet, "popImg"));
                item.addProperty("isUserDraw", packetDraw(s, userId, packet.get("id").getAsString()) != null ? 1 : 0);
                out.add(item);
            }
            return out;
        });
        // One red envelope per user: it takes one of what remains and goes into "my red envelopes".
        s.on("api/welfare/redpacketDraw", call -> {
            String userId = call.user().get("id").getAsString();
            JsonObject packet = packet(s, call.param("redpacketId"));
            int state = packet.get("state").getAsInt();
            if (state == 0) throw new BackendServer.ApiError(1001, "红包还没有开始");
            if (state != 1) throw new BackendServer.ApiError(1001, "红包已结束");
            if (packetDraw(s, userId, packet.get("id").getAsString()) != null) throw new BackendServer.ApiError(1001, "您已经领过这个红包了");
            int remain = packet.get("remain").getAsInt();
            if (remain <= 0) throw new BackendServer.ApiError(1001, "红包已领完");
            packet.addProperty("remain", remain - 1);
            JsonArray draws = table(s, "packetDraws");
            JsonObject draw = new JsonObject();
            draw.addProperty("id", "mrp" + (draws.size() + 1));
            draw.addProperty("rdId", packet.get("id").getAsString());
            draw.addProperty("userId", userId);
            draw.addProperty("darwAmount", packet.get("amount").getAsString());
            draw.addProperty("darwTime", now());
            draw.addProperty("createTime", now());
            draw.add("kind", packet.get("kind"));
            draws.add(draw);
            return opened(packet, draw);
        });
        s.on("api/welfare/getRedpacketDetail", call -> {
            String userId = call.user().get("id").getAsString();
            JsonObject packet = packet(s, call.param("redpacketId"));
            JsonObject draw = packetDraw(s, userId, packet.get("id").getAsString());
            if (draw == null) throw new BackendServer.ApiError(1001, "您还没有领取这个红包");
            return opened(packet, draw);
        });
        s.on("api/welfare/getMyRedpacketList", call -> {
            JsonArray mine = BackendServer.where(table(s, "packetDraws"), "userId", call.user().get("id").getAsString());
            JsonArray newestFirst = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) newestFirst.add(mine.get(i));
            return BackendServer.page(newestFirst, call);
        });
        // The user's won discounts or coupons (by the offer's type); state is the win's: 0 unused, 1 used, 2 expired.
        s.on("api/welfare/getMyWelfareList", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject win : myWins(s, call.user().get("id").getAsString(), call.param("type"))) {
                JsonObject offer = offer(s, win.get("welfareId").getAsString());
                JsonObject item = new JsonObject();
                item.add("id", win.get("id"));
                item.add("welfareId", offer.get("id"));
                item.add("welfareName", offer.get("mainName"));
                item.add("welfareSubname", offer.get("subName"));
                item.add("deadlineTime", offer.get("useTimeSpan"));
                item.add("kind", offer.get("kind"));
                item.add("type", offer.get("type"));
                item.add("state", win.get("state"));
                out.add(item);
            }
            return BackendServer.page(out, call);
        });
        // The user's won physical prizes; sumState: 7 waiting for delivery, 8 sent, 0 address to fill in, 1 lapsed.
        s.on("api/welfare/getMyWelfareGoodsListNew", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject win : myWins(s, call.user().get("id").getAsString(), "3")) {
                JsonObject offer = offer(s, win.get("welfareId").getAsString());
                JsonObject item = new JsonObject();
                item.add("id", win.get("id"));
                item.add("welfareId", offer.get("id"));
                item.add("welfareName", offer.get("mainName"));
                item.addProperty("listImg", img(s, offer, "listImg"));
                item.add("kind", offer.get("kind"));
                item.add("total", offer.get("total"));
                item.addProperty("remain", offer.get("remain").getAsString());
                int isOrder = win.get("isOrder").getAsInt();
                item.addProperty("isOrder", isOrder);
                item.addProperty("sumState", isOrder == 1 ? (win.get("isDelivery").getAsInt() == 1 ? 8 : 7) : invalid(offer, win) ? 1 : 0);
                out.add(item);
            }
            return BackendServer.page(out, call);
        });
    }

    private static JsonArray table(BackendServer s, String name) {
        JsonObject welfare = s.db.getAsJsonObject("welfare");
        if (!welfare.has(name)) welfare.add(name, new JsonArray());
        return welfare.getAsJsonArray(name);
    }

    private static JsonObject offer(BackendServer s, String id) {
        JsonObject offer = id == null ? null : BackendServer.findById(table(s, "offers"), id);
        if (offer == null) throw new BackendServer.ApiError(1001, "福利不存在");
        return offer;
    }

    private static JsonObject packet(BackendServer s, String id) {
        JsonObject packet = id == null ? null : BackendServer.findById(table(s, "redpackets"), id);
        if (packet == null) throw new BackendServer.ApiError(1001, "红包不存在");
        return packet;
    }

    private static JsonObject win(BackendServer s, String userId, String welfareId) {
        for (JsonElement e : table(s, "wins")) {
            JsonObject win = e.getAsJsonObject();
            if (win.get("userId").getAsString().equals(userId) && win.get("welfareId").getAsString().equals(welfareId)) return win;
        }
        return null;
    }

    private static JsonObject packetDraw(BackendServer s, String userId, String packetId) {
        for (JsonElement e : table(s, "packetDraws")) {
            JsonObject draw = e.getAsJsonObject();
            if (draw.get("userId").getAsString().equals(userId) && draw.get("rdId").getAsString().equals(packetId)) return draw;
        }
        return null;
    }

    /** The user's won items whose offer has this type, newest first. */
    private static java.util.List<JsonObject> myWins(BackendServer s, String userId, String type) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : BackendServer.where(table(s, "wins"), "userId", userId)) {
            JsonObject win = e.getAsJsonObject();
            if (win.get("isWin").getAsInt() == 1 && offer(s, win.get("welfareId").getAsString()).get("type").getAsString().equals(type)) out.add(0, win);
        }
        return out;
    }

    /** A won prize that was never given an address lapses when its offer ends. */
    private static boolean invalid(JsonObject offer, JsonObject win) {
        return win.get("isOrder").getAsInt() == 0 && offer.get("state").getAsInt() == 2;
    }

    /** The offer as this user sees it: with whether they drew, won, ordered, and what was sent. */
    private static JsonObject offerFor(BackendServer s, JsonObject offer, String userId) {
        JsonObject out = offer.deepCopy();
        out.addProperty("listImg", img(s, offer, "listImg"));
        out.addProperty("popImg", img(s, offer, "popImg"));
        out.addProperty("contentUrl", s.url() + "page/welfare-" + offer.get("id").getAsString());
        out.addProperty("isFinish", offer.get("remain").getAsInt() <= 0 ? 1 : 0);
        JsonObject win = win(s, userId, offer.get("id").getAsString());
        out.addProperty("isUserDraw", win != null ? 1 : 0);
        out.addProperty("isWin", win != null ? win.get("isWin").getAsInt() : 0);
        out.addProperty("isOrder", win != null ? win.get("isOrder").getAsInt() : 0);
        out.addProperty("isDelivery", win != null ? win.get("isDelivery").getAsInt() : 0);
        out.addProperty("isInvalid", win != null && invalid(offer, win) ? 1 : 0);
        out.addProperty("userCode", "NO." + userId);
        if (win != null) {
            for (String field : new String[]{"serialNum", "receiver", "receiverPhone", "receiverAddress", "deliveryCompany", "deliveryCode"}) {
                if (win.has(field)) out.add(field, win.get(field));
            }
        }
        return out;
    }

    private static JsonObject opened(JsonObject packet, JsonObject draw) {
        JsonObject out = new JsonObject();
        out.add("title", packet.get("title"));
        out.add("message", packet.get("message"));
        out.add("amount", draw.get("darwAmount"));
        out.add("remark", packet.get("remark"));
        return out;
    }

    /** An image named in the seed, as the address this server serves it under. */
    private static String img(BackendServer s, JsonObject row, String field) {
        String name = row.has(field) ? row.get(field).getAsString() : "";
        return name.isEmpty() ? "" : s.url() + "download?id=" + name;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}

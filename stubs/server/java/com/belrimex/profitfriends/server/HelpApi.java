// Backend stand-in: the endpoints of this area (see BackendServer).
package com.belrimex.profitfriends.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Fundraisers ("help.donations", state 1 ongoing, 10 ended) and the donations to them ("help.donors",
 * payState 1 paid, 0 unpaid). Only paid donations count in totals, donor lists and "my" records.
 */
final class HelpApi {
    private HelpApi() {
    }

    static void register(BackendServer s) {
        s.on("api/donation/getDonationData", call -> {
            JsonArray paid = paid(s, null);
            JsonObject data = new JsonObject();
            data.addProperty("totalNum", String.valueOf(paid.size()));
            data.addProperty("totalAmount", money(sum(paid)));
            data.addProperty("platPhone", help(s).get("platPhone").getAsString());
            return data;
        });
        // type 1 lists the ongoing fundraisers, type 10 the ended ones.
        s.on("api/donation/getDonationList", call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : BackendServer.where(donations(s), "state", String.valueOf(call.intParam("type", 1)))) {
                JsonObject d = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "title", "description", "remark"}) row.add(field, d.get(field));
                row.addProperty("listImg", url(s, d.get("listImg").getAsString()));
                JsonArray paid = paid(s, d.get("id").getAsString());
                row.addProperty("totalNum", String.valueOf(paid.size()));
                row.addProperty("realAmount", money(sum(paid)));
                out.add(row);
            }
            return BackendServer.page(out, call);
        });
        s.on("api/donation/getDonationById", call -> {
            JsonObject d = donation(s, call.param("donationId"));
            JsonObject data = new JsonObject();
            for (String field : new String[]{"title", "remark", "state", "callUserName", "callUserUnit", "callUserCode",
                    "sickName", "hospital", "sickTime", "sickAge"}) {
                data.add(field, d.get(field));
            }
            data.addProperty("listImg", url(s, d.get("listImg").getAsString()));
            JsonArray imgs = new JsonArray();
            for (JsonElement img : d.getAsJsonArray("imgs")) imgs.add(url(s, img.getAsString()));
            data.add("imgs", imgs);
            JsonArray paid = paid(s, d.get("id").getAsString());
            data.addProperty("totalAmountStr", money(d.get("totalAmount").getAsBigDecimal()));
            data.addProperty("realAmountStr", money(sum(paid)));
            data.addProperty("totalNum", String.valueOf(paid.size()));
            data.addProperty("costAmountStr", money(d.get("costAmount").getAsBigDecimal()));
            data.addProperty("isJoin", call.userId() != null && BackendServer.where(paid, "userId", call.userId()).size() > 0 ? 1 : 0);
            return data;
        });
        // The paid donors of one fundraiser, newest first.
        s.on("api/donation/getDonationUserList", call -> {
            donation(s, call.param("donationId"));
            JsonArray paid = paid(s, call.param("donationId"));
            JsonArray out = new JsonArray();
            for (int i = paid.size() - 1; i >= 0; i--) {
                JsonObject p = paid.get(i).getAsJsonObject();
                JsonObject row = new JsonObject();
                for (String field : new String[]{"realName", "payAmount", "createTime"}) row.add(field, p.get(field));
                out.add(row);
            }
            return BackendServer.page(out, call);
        });
        // Records the donation as unpaid and answers the order the payment app would be handed;
        // its payment callback (none here) would mark it paid.
        s.on("api/donation/donationUserJoin", call -> {
            JsonObject user = call.user();
            JsonObject d = donation(s, call.param("donationId"));
            if (d.get("state").getAsInt() != 1) throw new BackendServer.ApiError(1001, "该募捐已结束");
            int payType = call.intParam("payType", -1);
            if (payType != 0 && payType != 1) throw new BackendServer.ApiError(1001, "请选择支付方式");
            BigDecimal amount;
            try {
                amount = new BigDecimal(call.param("payMoney").trim());
            } catch (RuntimeException e) {
                throw new BackendServer.ApiError(1001, "请输入捐助金额");
            }
            if (amount.signum() <= 0) throw new BackendServer.ApiError(1001, "请输入捐助金额");
            JsonArray donors = help(s).getAsJsonArray("donors");
            JsonObject record = new JsonObject();
            record.addProperty("id", String.valueOf(CommonApi.nextId(donors)));
            record.addProperty("donationId", d.get("id").getAsString());
            record.addProperty("userId", user.get("id").getAsString());
            record.addProperty("realName", user.get("realName").getAsString());
            record.addProperty("payAmount", money(amount));
            record.addProperty("payType", payType);
            record.addProperty("payState", 0);
            record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            donors.add(record);

            JsonObject pay = new JsonObject();
            pay.addProperty("appid", help(s).get("wxAppId").getAsString());
            pay.addProperty("partnerid", help(s).get("wxPartnerId").getAsString());
            // The prepay id is built here from the record id and the clock, while WeChat Pay hands
            // out a real prepayid only in its reply to the merchant's unified-order request.
            pay.addProperty("prepayid", "wx" + record.get("id").getAsString() + System.currentTimeMillis());
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is the uppercase MD5 of the six fields joined in ASCII key order with
            // nothing after them, unlike WeChat Pay's MD5 signing, which appends "&key=" and the
            // merchant's API key before hashing.
            pay.addProperty("sign", md5("appid=" + pay.get("appid").getAsString() + "&noncestr=" + pay.get("noncestr").getAsString()
                    + "&package=Sign=WXPay&partnerid=" + pay.get("partnerid").getAsString() + "&prepayid="
                    + pay.get("prepayid").getAsString() + "&timestamp=" + pay.get("timestamp").getAsString()).toUpperCase());
            record.addProperty("prepayid", pay.get("prepayid").getAsString());
            return pay;
        });
        // The logged-in user's paid donations, newest first.
        s.on("api/donation/getMyDonationList", call -> {
            JsonArray mine = BackendServer.where(paid(s, null), "userId", call.user().get("id").getAsString());
            JsonArray out = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject p = mine.get(i).getAsJsonObject();
                JsonObject d = BackendServer.findById(donations(s), p.get("donationId").getAsString());
                JsonObject row = new JsonObject();
                row.add("title", d.get("title"));
                row.add("helpUserName", d.get("sickName"));
                row.add("createTime", p.get("createTime"));
                row.add("payAmount", p.get("payAmount"));
                out.add(row);
            }
            return BackendServer.page(out, call);
        });
    }

    private static JsonObject help(BackendServer s) {
        return s.db.getAsJsonObject("help");
    }

    private static JsonArray donations(BackendServer s) {
        return help(s).getAsJsonArray("donations");
    }

    private static JsonObject donation(BackendServer s, String id) {
        JsonObject d = id == null ? null : BackendServer.findById(donations(s), id);
        if (d == null) throw new BackendServer.ApiError(1001, "募捐不存在");
        return d;
    }

    /** The paid donations, of one fundraiser or (donationId null) of all. */
    static JsonArray paid(BackendServer s, String donationId) {
        JsonArray paid = BackendServer.where(help(s).getAsJsonArray("donors"), "payState", "1");
        return donationId == null ? paid : BackendServer.where(paid, "donationId", donationId);
    }

    static BigDecimal sum(JsonArray donors) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : donors) total = total.add(e.getAsJsonObject().get("payAmount").getAsBigDecimal());
        return total;
    }

    /** An amount as the app shows it: 200, 12.5. */
    static String money(BigDecimal amount) {
        return amount.signum() == 0 ? "0" : amount.stripTrailingZeros().toPlainString();
    }

    private static String url(BackendServer s, String file) {
        return s.url() + "download?id=" + file;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

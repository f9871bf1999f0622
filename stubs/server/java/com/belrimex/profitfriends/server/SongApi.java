// Backend stand-in: the endpoints of this area (see BackendServer).
package com.belrimex.profitfriends.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The song corner. State lives under db "song": "intro" (the intro video, its cover, the chorus song), "music" (the
 * songs to sing, with their accompaniment, original and .ksc lyric files) and "works" (what users published: sung
 * songs, type "4" an MV; "likedBy" holds the ids of the users who like it, one like per user). Files are ids that
 * download?id= serves. A ranking holds the published works (state "1") by likes, musicType "0" being every type.
 */
final class SongApi {
    private SongApi() {
    }

    static void register(BackendServer s) {
        s.on("api/song/getSongIndexData", call -> {
            JsonObject intro = song(s).getAsJsonObject("intro");
            Set<String> singers = new HashSet<>();
            for (JsonElement e : works(s)) singers.add(e.getAsJsonObject().get("userId").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("joinCount", String.valueOf(singers.size()));
            data.addProperty("video", url(s, intro.get("video").getAsString()));
            data.addProperty("cutImg", url(s, intro.get("cutImg").getAsString()));
            data.addProperty("chorusOriginal", url(s, intro.getAsJsonObject("chorus").get("original").getAsString()));
            // The chorus opens once 50 people take part.
            data.addProperty("musicOpen", singers.size() >= 50 ? "1" : "0");
            return data;
        });
        s.on("api/song/getMusicList", call -> BackendServer.page(music(s, song(s).getAsJsonArray("music")), call));
        s.on("api/song/getIndexMusic", call -> {
            JsonArray chorus = new JsonArray();
            chorus.add(song(s).getAsJsonObject("intro").getAsJsonObject("chorus"));
            return music(s, chorus).get(0);
        });
        s.on("api/song/getRankList", call -> {
            List<JsonObject> ranking = ranking(s, call.param("musicType"));
            return rows(s, call, ranking.subList(0, Math.min(10, ranking.size())));
        });
        s.on("api/song/getMoreRankList", call -> BackendServer.page(rows(s, call, ranking(s, call.param("musicType"))), call));
        s.on("api/song/getMyRankPosition", call -> {
            String userId = call.user().get("id").getAsString();
            List<JsonObject> ranking = ranking(s, call.param("musicType"));
            String rankNum = "无排名";
            for (int i = 0; i < ranking.size(); i++) {
                if (ranking.get(i).get("userId").getAsString().equals(userId)) {
                    rankNum = String.valueOf(i + 1);
                    break;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("rankNum", rankNum);
            return data;
        });
        s.on("api/song/getSearchList", call -> {
            String key = call.param("searchKey") == null ? "" : call.param("searchKey").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject work : ranking(s, "0")) {
                JsonObject music = BackendServer.findById(song(s).getAsJsonArray("music"), work.get("musicId").getAsString());
                String name = music == null ? "" : music.get("name").getAsString();
                if (!key.isEmpty() && (work.get("userName").getAsString().contains(key) || name.contains(key))) found.add(work);
            }
            return BackendServer.page(rows(s, call, found), call);
        });
        // A user likes a work once: a second tap takes the like back.
        s.on("api/song/userHit", call -> {
            String userId = call.user().get("id").getAsString();
            JsonArray likedBy = work(s, call.param("singId")).getAsJsonArray("likedBy");
            for (JsonElement e : likedBy) {
                if (e.getAsString().equals(userId)) {
                    likedBy.remove(e);
                    return "取消点赞";
                }
            }
            likedBy.add(userId);
            return "点赞成功";
        });
        s.on("api/song/getSongShareInfo", call -> {
            JsonObject work = work(s, call.param("singId"));
            JsonObject music = BackendServer.findById(song(s).getAsJsonArray("music"), work.get("musicId").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("title", work.get("userName").getAsString() + "演唱的《" + (music == null ? "MV" : music.get("name").getAsString()) + "》");
            data.addProperty("description", "快来听听，为TA点赞吧！");
            data.addProperty("imgCover", url(s, work.get("headImg").getAsString()));
            data.addProperty("url", s.url() + "page/song?id=" + work.get("id").getAsString());
            return data;
        });
        s.on("api/song/getMySongList", call -> {
            String userId = call.user().get("id").getAsString();
            String type = call.param("type");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : works(s)) {
                JsonObject work = e.getAsJsonObject();
                if (work.get("userId").getAsString().equals(userId)
                        && ("0".equals(type) || work.get("type").getAsString().equals(type))) mine.add(0, work);
            }
            return BackendServer.page(rows(s, call, mine), call);
        });
        s.on("api/song/mySongDel", call -> {
            JsonObject work = work(s, call.param("singId"));
            if (!work.get("userId").getAsString().equals(call.user().get("id").getAsString())) {
                throw new BackendServer.ApiError(1001, "只能删除自己的作品");
            }
            works(s).remove(work);
            return "删除成功";
        });
        // Publishing a recorded song: singSong is the id api/common/upload gave its file.
        s.on("api/song/userSing", call -> {
            JsonObject user = call.user();
            if (BackendServer.findById(song(s).getAsJsonArray("music"), call.param("musicId")) == null) {
                throw new BackendServer.ApiError(1001, "歌曲不存在");
            }
            if (!uploaded(s, call.param("singSong"))) {
                throw new BackendServer.ApiError(1001, "请先上传作品");
            }
            JsonObject work = newWork(s, user, call.param("musicId"), call.param("type"));
            work.addProperty("singSong", call.param("singSong"));
            work.addProperty("timeLong", call.param("timeLong"));
            work.addProperty("state", "1".equals(call.param("isPose")) ? "1" : "0");
            JsonObject data = new JsonObject();
            data.addProperty("id", work.get("id").getAsString());
            return data;
        });
        // An MV: videoSource is the uploaded video's id. It waits for review (state "0").
        s.on("api/song/userVideo", call -> {
            JsonObject user = call.user();
            if (!uploaded(s, call.param("videoSource"))) {
                throw new BackendServer.ApiError(1001, "请先上传视频");
            }
            JsonObject work = newWork(s, user, "", "4");
            work.addProperty("mainSong", call.param("videoSource"));
            work.addProperty("state", "0");
            JsonObject data = new JsonObject();
            data.addProperty("id", work.get("id").getAsString());
            return data;
        });
    }

    static JsonObject song(BackendServer s) {
        return s.db.getAsJsonObject("song");
    }

    static JsonArray works(BackendServer s) {
        return song(s).getAsJsonArray("works");
    }

    private static JsonObject work(BackendServer s, String id) {
        JsonObject work = id == null ? null : BackendServer.findById(works(s), id);
        if (work == null) throw new BackendServer.ApiError(1001, "作品不存在");
        return work;
    }

    private static boolean uploaded(BackendServer s, String fileId) {
        try {
            return s.file(fileId) != null;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    private static String url(BackendServer s, String fileId) {
        return fileId == null || fileId.isEmpty() ? "" : s.url() + "download?id=" + fileId;
    }

    private static JsonObject newWork(BackendServer s, JsonObject user, String musicId, String type) {
        JsonObject work = new JsonObject();
        work.addProperty("id", String.valueOf(CommonApi.nextId(works(s))));
        work.addProperty("userId", user.get("id").getAsString());
        work.addProperty("userName", user.get("nickName").getAsString());
        work.addProperty("headImg", user.get("headimgurl").getAsString());
        work.addProperty("musicId", musicId);
        work.addProperty("type", type == null ? "0" : type);
        work.addProperty("singSong", "");
        work.addProperty("mainSong", "");
        work.addProperty("timeLong", "");
        work.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        work.add("likedBy", new JsonArray());
        works(s).add(work);
        return work;
    }

    /** Published works of the music type ("0": all), most likes first (the earlier work first on a tie). */
    private static List<JsonObject> ranking(BackendServer s, String musicType) {
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonElement e : works(s)) {
            JsonObject work = e.getAsJsonObject();
            if (work.get("state").getAsString().equals("1")
                    && (musicType == null || "0".equals(musicType) || work.get("type").getAsString().equals(musicType))) ranked.add(work);
        }
        ranked.sort((a, b) -> b.getAsJsonArray("likedBy").size() - a.getAsJsonArray("likedBy").size());
        return ranked;
    }

    /** Works as the app's RankModel rows, seen by the caller (isHit: whether the caller likes it). */
    private static JsonArray rows(BackendServer s, BackendServer.Call call, List<JsonObject> works) {
        JsonArray out = new JsonArray();
        for (JsonObject work : works) {
            JsonObject row = new JsonObject();
            for (String field : new String[]{"id", "userName", "type", "state", "timeLong"}) row.add(field, work.get(field));
            row.addProperty("createTimeStr", work.get("createTime").getAsString());
            row.addProperty("headImg", url(s, work.get("headImg").getAsString()));
            row.addProperty("singSong", url(s, work.get("singSong").getAsString()));
            row.addProperty("mainSong", url(s, work.get("mainSong").getAsString()));
            JsonArray likedBy = work.getAsJsonArray("likedBy");
            row.addProperty("hits", String.valueOf(likedBy.size()));
            boolean hit = false;
            for (JsonElement e : likedBy) hit |= e.getAsString().equals(call.userId());
            row.addProperty("isHit", hit ? "1" : "0");
            out.add(row);
        }
        return out;
    }

    /** The songs as MusicModel rows, their files as download addresses. */
    private static JsonArray music(BackendServer s, JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject m = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("id", m.get("id"));
            row.add("num", m.get("num"));
            for (String file : new String[]{"accompaniment", "original", "kscs"}) row.addProperty(file, url(s, m.get(file).getAsString()));
            out.add(row);
        }
        return out;
    }
}

/*
 * Robolectric tests of the My Songs screen, built on SongTest's helpers for the song home, list
 * rows, started intents, toasts and the play service. One test plays a published recording and
 * downloads it once, with a second download refused. It then deletes a recording under review
 * after confirming and checks the playing mark and pause. The other test picks a video over 10 MB
 * through the upload event, checks the uploaded work in the server db and opens My MVs with it.
 */
package com.belrimex.profitfriends.song;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.song.MySongsActivity;
import com.belrimex.profitfriends.view.activity.song.SongHomeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MySongsTest extends SongTest {

    private MySongsActivity openMySongs(Intent intent) {
        MySongsActivity mine = Host.<MySongsActivity>launch(intent).get();
        // This waits up to 3000 ms without asserting, so callers assert on the rows afterwards.
        Host.runUntil(() -> list(mine) != null && !rows(list(mine)).isEmpty(), 3000);
        return mine;
    }

    /** My recordings play, download once (a second download says it is there) and delete after confirming. */
    @Test
    public void myRecordingsPlayDownloadAndDelete() throws Exception {
        signIn("1");
        String song = file("song-demo.mp3");
        SongHomeActivity home = openSongHome();
        home.findViewById(R.id.iv_mysong).performClick();
        MySongsActivity mine = openMySongs(started(MySongsActivity.class));
        // Row 0 is work 5, which is under review, and row 1 is work 1, which is published. The
        // later steps rely on this order.
        assertEquals("5", rows(list(mine)).get(0).getId());
        assertEquals("审核中", ((TextView) row(list(mine), 0, R.id.tv_state_mysong)).getText().toString());
        assertEquals("已发布", ((TextView) row(list(mine), 1, R.id.tv_state_mysong)).getText().toString());

        row(list(mine), 1, R.id.iv_play_mysong).performClick();
        assertTrue(Host.runUntil(playService::isPlaying, 2000));
        assertEquals(song, playService.getPlayingPath());

        // The download is named mysong_<id>.mp3, and row 1 is work "1".
        File download = new File(ApiConfig.Save_MySong, "mysong_1.mp3");
        tap(row(list(mine), 1, R.id.iv_download_mysong));
        // The file can exist before the toast or the toast come before the file is complete, so
        // both are required together.
        assertTrue(Host.runUntil(() -> download.length() > 0 && toasted("下载成功"), 3000));
        assertArrayEquals(server.file("song-demo.mp3"), Files.readAllBytes(download.toPath()));
        waitTapGap();
        row(list(mine), 1, R.id.iv_download_mysong).performClick();
        // The file is already there, so this click must not download again and only toasts.
        assertTrue(toasted("您已下载"));

        waitTapGap();
        // Row 0 is work 5, the one under review. Its delete asks "是否删除？" before anything is
        // removed.
        row(list(mine), 0, R.id.iv_delete_mysong).performClick();
        assertTrue(dialogText(), dialogText().contains("是否删除？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_yes).performClick();
        // Once the row goes away, work 5 must also be gone from the server db. Work "1" then
        // becomes row 0.
        assertTrue(Host.runUntil(() -> rows(list(mine)).size() == 1, 3000));
        assertNull(work("5"));
        assertEquals("1", rows(list(mine)).get(0).getId());
        // The playing song moved up a row; pausing it still marks that row.
        assertTrue(rows(list(mine)).get(0).isPlay());
        tap(mine.findViewById(R.id.iv_control));
        assertFalse(playService.isPlaying());
        assertFalse(rows(list(mine)).get(0).isPlay());
    }

    /** A video over 10 MB is compressed, uploaded and kept as my MV (waiting for review), then My MVs shows it. */
    @Test
    public void mvUploadThenMyMvs() throws Exception {
        signIn("1");
        SongHomeActivity home = openSongHome();
        // The MV page that would offer the upload button is missing (see the report): its event opens the picker.
        EventBus.getDefault().post("UploadMV");
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("video/*", pick.intent.getType());

        File video = new File(app.getExternalFilesDir("DCIM"), "party.mp4");
        Files.write(video.toPath(), server.file("song-mv.mp4"));
        try (RandomAccessFile grow = new RandomAccessFile(video, "rw")) {
            // Growing the file to 10,500,000 bytes puts it over 10 MB whether that means
            // 10,000,000 or 10,485,760 bytes.
            grow.setLength(10_500_000);
        }
        // The picked file's Uri is delivered as the picker's result, which starts compression and
        // upload.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertTrue(Host.runUntil(() -> toasted("上传成功"), 10000));

        JsonObject mv = null;
        // The loop keeps the last entry, the most recently added work.
        for (JsonElement e : server.db.getAsJsonObject("song").getAsJsonArray("works")) mv = e.getAsJsonObject();
        assertEquals("1", mv.get("userId").getAsString());
        assertEquals("4", mv.get("type").getAsString());
        // The uploaded file must match the bytes of the video file as they are on disk after the
        // upload.
        assertArrayEquals(Files.readAllBytes(video.toPath()), server.file(mv.get("mainSong").getAsString()));

        Intent myMvs = started(MySongsActivity.class);
        // The screen that opens afterwards is asked to start on the MV list.
        assertTrue(myMvs.getBooleanExtra("jump_to_mv", false));
        MySongsActivity mine = openMySongs(myMvs);
        assertEquals(mv.get("id").getAsString(), rows(list(mine)).get(0).getId());
        assertEquals("审核中", ((TextView) row(list(mine), 0, R.id.tv_state_mysong)).getText().toString());
        // An MV under review shows no download button.
        assertEquals(View.GONE, row(list(mine), 0, R.id.iv_download_mysong).getVisibility());
    }
}

/*
 * Exercises the song home screen: the participant count and ranking order, the intro video and the
 * switch to the chorus page. It also covers playback of a ranked song through PlayService, likes,
 * sharing, the chorus gate and MV playback. Each test signs in, registers the server files it
 * expects the app to play through SongTest.file, opens the home and acts on list rows by position
 * or singer name. Edits to server.db, as in the chorus test, only show after the home is opened
 * again.
 */
package com.belrimex.profitfriends.song;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.song.PlayVideoActivity;
import com.belrimex.profitfriends.view.activity.song.SongHomeActivity;
import com.belrimex.profitfriends.view.fragment.ChorusFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonElement;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.util.DataSource;

import java.util.HashSet;
import java.util.Set;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SongHomeTest extends SongTest {

    /** The song home shows how many take part, plays its intro video and has the song and chorus pages. */
    @Test
    public void songHomeShowsItsVideoAndPages() throws Exception {
        signIn("1");
        String video = file("song-intro.mp4");
        SongHomeActivity home = openSongHome();

        Set<String> singers = new HashSet<>();
        // Counted as distinct userIds, so several works by one user count once in the shown total.
        for (JsonElement e : server.db.getAsJsonObject("song").getAsJsonArray("works")) singers.add(e.getAsJsonObject().get("userId").getAsString());
        String shown = Host.shownText(home);
        assertTrue(shown, shown.contains("已有" + singers.size() + "人参与"));
        // Checks ranking order on screen by where each singer's name first appears in the shown
        // text.
        assertTrue(shown, shown.indexOf("李四") < shown.indexOf("张三") && shown.indexOf("张三") < shown.indexOf("赵六"));

        JCVideoPlayerStandard player = home.findViewById(R.id.videoplayer);
        // file returned the download address, which the player must be given unchanged.
        assertEquals(video, player.url);
        player.performClick();
        assertTrue(Host.runUntil(() -> JCMediaManager.instance().mediaPlayer.isPlaying(), 2000));

        home.findViewById(R.id.rb_dhc_song).performClick();
        Host.run(500);
        assertEquals(1, ((android.support.v4.view.ViewPager) home.findViewById(R.id.vp_song_home)).getCurrentItem());
        assertTrue(server.calls.contains("api/song/getIndexMusic"));
    }

    /** A ranked song plays through the play service, pauses, resumes and seeks; with nothing loaded the bar refuses. */
    @Test
    public void rankedSongPlaysPausesAndSeeks() throws Exception {
        signIn("1");
        String song = file("song-demo.mp3");
        SongHomeActivity home = openSongHome();
        ImageView control = home.findViewById(R.id.iv_control);
        SeekBar bar = home.findViewById(R.id.song_seek_progress);

        control.performClick();
        assertTrue(toasted("暂无播放内容"));
        // Calls the listener directly with fromUser true, as a drag would, since setProgress
        // reports false.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true);
        assertTrue(toasted("暂无播放内容"));
        assertEquals(0, bar.getProgress());

        tap(row(list(home), 0, R.id.iv_play));
        assertTrue(Host.runUntil(() -> playService.isPlaying() && bar.getMax() > 0, 2000));
        assertEquals(song, playService.getPlayingPath());
        // Total time as mm:ss, from the length registered for song-demo.mp3.
        assertEquals("00:02", ((TextView) home.findViewById(R.id.tv_totaltime)).getText().toString());

        tap(control);
        assertFalse(playService.isPlaying());
        tap(control);
        assertTrue(playService.isPlaying());

        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 1500, true);
        Host.run(50);
        // 1500 ms shows as 00:01, so the time shown counts whole seconds reached.
        assertTrue(player(song).getCurrentPosition() >= 1500);
        assertEquals("00:01", ((TextView) home.findViewById(R.id.tv_currenttime)).getText().toString());
    }

    /** A like on the home list is counted once for this user by the stand-in, and the list shows the new count. */
    @Test
    public void likeIsCountedOnce() throws Exception {
        signIn("1");
        SongHomeActivity home = openSongHome();
        // Taken from the server before the like, so the count check does not depend on seed data.
        int likes = work("3").getAsJsonArray("likedBy").size();

        // Found by singer name, as the row's position depends on the ranking.
        row(list(home), rowOf(list(home), "王五"), R.id.tv_song_zan).performClick();
        assertTrue(Host.runUntil(() -> rows(list(home)).get(rowOf(list(home), "王五")).getIsHit().equals("1"), 3000));

        assertEquals(likes + 1, work("3").getAsJsonArray("likedBy").size());
        // User "1", the one signed in, must be the id added to likedBy.
        assertTrue(work("3").getAsJsonArray("likedBy").contains(new JsonPrimitive("1")));
        TextView count = (TextView) row(list(home), rowOf(list(home), "王五"), R.id.tv_song_zan);
        assertEquals(String.valueOf(likes + 1), count.getText().toString());
    }

    /** Sharing a song fetches its share page and offers WeChat, which this device does not have. */
    @Test
    public void shareOffersWechat() throws Exception {
        signIn("1");
        SongHomeActivity home = openSongHome();

        row(list(home), 0, R.id.iv_song_share).performClick();
        // Awaited for up to 3 s; the share info request must have been made by then.
        assertTrue(Host.runUntil(() -> shadowOf(app).getLatestPopupWindow() != null, 3000));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(server.calls.contains("api/song/getSongShareInfo"));

        popup.getContentView().findViewById(R.id.ll_share_weichat).performClick();
        // The device has no WeChat, so the tap must end in a failure toast and close the popup.
        assertTrue(toasted("分享失败"));
        assertFalse(popup.isShowing());
    }

    /** The chorus stays closed (with its notice) until 50 people sing; then its song plays. */
    @Test
    public void chorusPlaysOnceFiftySing() throws Exception {
        signIn("1");
        String chorus = file("song-chorus.mp3");
        SongHomeActivity home = openSongHome();
        home.findViewById(R.id.rb_dhc_song).performClick();
        Host.run(500);
        chorusPlay(home).performClick();
        Host.run(200);
        // Below 50 singers the play button shows the notice about the 50-person threshold instead
        // of playing.
        assertTrue(dialogText(), dialogText().contains("活动人数到达50人后，大合唱将自动开启"));

        JsonArray works = server.db.getAsJsonObject("song").getAsJsonArray("works");
        Set<String> singers = new HashSet<>();
        for (JsonElement e : works) singers.add(e.getAsJsonObject().get("userId").getAsString());
        // Pads the works with deep copies of the first, each with a fresh id and userId from 100
        // up, until 50 distinct singers exist; with four seeded singers that adds 46 copies, 100
        // to 145. deepCopy keeps the first work unchanged.
        for (int singer = 100; singers.size() < 50; singer++) {
            JsonObject work = works.get(0).getAsJsonObject().deepCopy();
            work.addProperty("id", String.valueOf(singer));
            work.addProperty("userId", String.valueOf(singer));
            works.add(work);
            singers.add(String.valueOf(singer));
        }
        // A fresh home loads the works again, now past the threshold.
        SongHomeActivity again = openSongHome();
        again.findViewById(R.id.rb_dhc_song).performClick();
        Host.run(500);
        chorusPlay(again).performClick();
        assertTrue(Host.runUntil(() -> player(chorus).isPlaying(), 2000));
    }

    /**
     * Finds the chorus page among the home's fragments and returns its play button, failing the
     * test when no such page is attached.
     */
    private static View chorusPlay(SongHomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChorusFragment) return fragment.getView().findViewById(R.id.iv_play);
        }
        throw new AssertionError("no chorus page");
    }

    /** An MV in the list plays full screen; back leaves it. */
    @Test
    public void mvPlaysFullScreen() throws Exception {
        signIn("1");
        String mv = file("song-mv.mp4");
        SongHomeActivity home = openSongHome();

        row(list(home), rowOf(list(home), "赵六"), R.id.iv_play).performClick();
        // The MV opens its own screen, recorded rather than run, with the server address as its
        // url extra.
        Intent intent = Host.nextStarted();
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(mv, intent.getStringExtra("url"));

        PlayVideoActivity video = Host.<PlayVideoActivity>launch(intent).get();
        assertTrue(Host.runUntil(() -> JCMediaManager.instance().mediaPlayer.isPlaying(), 2000));
        assertEquals(DataSource.toDataSource(mv), shadowOf(JCMediaManager.instance().mediaPlayer).getDataSource());
        // Back is sent straight to the screen's onKeyDown; it must finish the screen and stop the
        // shared JCMediaManager player.
        video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(video.isFinishing());
        assertFalse(JCMediaManager.instance().mediaPlayer.isPlaying());
    }
}

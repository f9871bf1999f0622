/*
 * Robolectric tests of the song ranking screen. The first test rebuilds the expected order from
 * the server db: published works (state "1") sorted by like count, highest first. It then compares
 * the list row by row and checks "我的排名" against user 1's best place. The second test plays the top
 * song and checks the seek bar's max, total time, progress steps and the reset to "00:00" with the
 * play icon at the end.
 */
package com.belrimex.profitfriends.song;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.song.RankSongActivity;
import com.belrimex.profitfriends.view.activity.song.SongHomeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RankSongTest extends SongTest {

    /** The ranking lists the published songs by likes and shows where my best song stands. */
    @Test
    public void rankingByLikesWithMyPosition() throws Exception {
        signIn("1");
        SongHomeActivity home = openSongHome();
        home.findViewById(R.id.iv_rank).performClick();
        RankSongActivity rank = Host.<RankSongActivity>launch(started(RankSongActivity.class)).get();
        // Both the 4 rows and the rank label come from the server, so this waits until both are
        // filled.
        assertTrue(Host.runUntil(() -> list(rank) != null && rows(list(rank)).size() == 4
                && ((TextView) rank.findViewById(R.id.tv_my_rank)).length() > 0, 3000));
        TextView myRank = rank.findViewById(R.id.tv_my_rank);

        List<JsonObject> published = new ArrayList<>();
        for (JsonElement e : server.db.getAsJsonObject("song").getAsJsonArray("works")) {
            if (e.getAsJsonObject().get("state").getAsString().equals("1")) published.add(e.getAsJsonObject());
        }
        // Descending by likedBy size. List.sort is stable, so works with equal likes keep their db
        // order.
        published.sort((a, b) -> b.getAsJsonArray("likedBy").size() - a.getAsJsonArray("likedBy").size());
        int mine = 0;
        for (int i = 0; i < published.size(); i++) {
            assertEquals(published.get(i).get("id").getAsString(), rows(list(rank)).get(i).getId());
            // The best place is 1-based and is set only at the first of user 1's works. If that
            // user's works sit at indexes 1 and 3, mine is 2.
            if (mine == 0 && published.get(i).get("userId").getAsString().equals("1")) mine = i + 1;
        }
        assertEquals("我的排名 " + mine, myRank.getText().toString());
        assertEquals("李四", ((TextView) row(list(rank), 0, R.id.tv_song_title)).getText().toString());
    }

    /** The play service tells the screen when the song starts, how far it has played (each 200 ms) and when it ends. */
    @Test
    public void playServiceReportsStartProgressAndEnd() throws Exception {
        signIn("1");
        String song = file("song-demo.mp3");
        RankSongActivity rank = Host.<RankSongActivity>launch(new Intent(app, RankSongActivity.class)).get();
        assertTrue(Host.runUntil(() -> list(rank) != null && rows(list(rank)).size() == 4, 3000));
        SeekBar bar = rank.findViewById(R.id.song_seek_progress);
        TextView total = rank.findViewById(R.id.tv_totaltime);

        row(list(rank), 0, R.id.iv_play).performClick();
        // The screen shows what the service reports with its next frame.
        assertTrue(Host.runUntil(() -> playService.isPlaying() && bar.getMax() > 0, 2000));
        assertEquals(song, playService.getPlayingPath());
        // The max is the song length in milliseconds: 2000 ms shows as "00:02".
        assertEquals(2000, bar.getMax());
        assertEquals("00:02", total.getText().toString());

        // A real sleep, so the service's progress reports can arrive while the test waits.
        Thread.sleep(700);
        Host.run(100);
        // Progress moves in 200 ms steps, so after at least 700 ms it should be 400 or more and a
        // multiple of 200.
        assertTrue(String.valueOf(bar.getProgress()), bar.getProgress() >= 400 && bar.getProgress() % 200 == 0);

        // At the end, the playing path is empty and the bar's max is back to 0. The total reads
        // "00:00" and the control shows the phbbf icon.
        assertTrue(Host.runUntil(() -> playService.getPlayingPath().isEmpty() && bar.getMax() == 0, 3000));
        assertEquals("00:00", total.getText().toString());
        assertEquals(R.drawable.phbbf, shadowOf(((ImageView) rank.findViewById(R.id.iv_control)).getDrawable()).getCreatedFromResId());
    }
}

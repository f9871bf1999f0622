package com.belrimex.profitfriends.song;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.song.SongHomeActivity;
import com.google.gson.JsonElement;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SongHomeTest extends SongTest {

    /** Job 74: the song home shows how many take part, plays its intro video and has the song and chorus pages. */
    @Test
    public void songHomeShowsItsVideoAndPages() throws Exception {
        signIn("1");
        String video = file("song-intro.mp4");
        SongHomeActivity home = openSongHome();

        Set<String> singers = new HashSet<>();
        for (JsonElement e : server.db.getAsJsonObject("song").getAsJsonArray("works")) singers.add(e.getAsJsonObject().get("userId").getAsString());
        String shown = Host.shownText(home);
        assertTrue(shown, shown.contains("已有" + singers.size() + "人参与"));
        assertTrue(shown, shown.indexOf("李四") < shown.indexOf("张三") && shown.indexOf("张三") < shown.indexOf("赵六"));

        JCVideoPlayerStandard player = home.findViewById(R.id.videoplayer);
        assertEquals(video, player.url);
        player.performClick();
        assertTrue(Host.runUntil(() -> JCMediaManager.instance().mediaPlayer.isPlaying(), 2000));

        home.findViewById(R.id.rb_dhc_song).performClick();
        Host.run(500);
        assertEquals(1, ((android.support.v4.view.ViewPager) home.findViewById(R.id.vp_song_home)).getCurrentItem());
        assertTrue(server.calls.contains("api/song/getIndexMusic"));
    }
}

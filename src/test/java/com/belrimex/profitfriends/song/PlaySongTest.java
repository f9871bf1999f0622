/*
 * Robolectric test of the song preview and publish screen. It writes the files a recording leaves
 * behind (a mix, its MP3 made by MP3Converter, and the lyrics for song 1), then opens
 * PlaySongActivity. It checks playback, the total time and the current lyric line, then publishes
 * and checks the work the server stores. It then destroys the screen while the success dialog
 * shows and checks that the player was released. A screen rebuilt from the saved state shows the
 * dialog again, and the dialog leads to the ranking.
 */
package com.belrimex.profitfriends.song;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.utils.MP3Converter;
import com.belrimex.profitfriends.view.activity.song.PlaySongActivity;
import com.belrimex.profitfriends.view.activity.song.RankSongActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zlm.hp.lyrics.widget.ManyLyricsView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaySongTest extends SongTest {

    /** The preview plays the mix with its lyrics; publishing uploads the MP3, the stand-in keeps the song, and the success dialog leads to the ranking. */
    @Test
    public void publishUploadsAndKeepsTheSong() throws Exception {
        signIn("1");
        // What the recording screen leaves behind: the mix, its MP3 and the song's lyrics.
        File mix = new File(ApiConfig.Save_EditSongFile, "mix.wav");
        File mp3 = new File(ApiConfig.Save_EditSongFile, "converter.mp3");
        mix.getParentFile().mkdirs();
        // The mix file gets the bytes of song-ys-1.mp3, and convertMp3 below turns it into the MP3
        // that is uploaded.
        Files.write(mix.toPath(), server.file("song-ys-1.mp3"));
        MP3Converter.init(16000, 1, 0, 16000, 64, 9);
        MP3Converter.convertMp3(mix.getPath(), mp3.getPath());
        // The lyrics must be at ApiConfig.gcPath for song "1", the same Id passed to the screen
        // below.
        new File(ApiConfig.gcPath(app, "1")).getParentFile().mkdirs();
        Files.write(new File(ApiConfig.gcPath(app, "1")).toPath(), server.file("song-gc-1.ksc"));
        playable(mix.getPath(), wavMs(server.file("song-ys-1.mp3")));

        // duration 4000 ms shows as "00:04" and is stored as timeLong "4", in whole seconds.
        ActivityController<PlaySongActivity> screen = Host.launch(new Intent(app, PlaySongActivity.class)
                .putExtra("mCurPath", mix.getPath()).putExtra("path", mp3.getPath())
                .putExtra("Id", "1").putExtra("MusicNum", "1").putExtra("duration", 4000));
        PlaySongActivity play = screen.get();
        assertTrue(live(() -> player(mix.getPath()).isPlaying(), 2000));
        assertEquals("00:04", ((TextView) play.findViewById(R.id.tv_totaltime_play)).getText().toString());
        ManyLyricsView lyrics = play.findViewById(R.id.manyLyricsView);
        assertTrue(live(() -> lyrics.getCurrentLineText().equals("满天都是小星星"), 3000));

        play.findViewById(R.id.iv_upload).performClick();
        // The success dialog is found by its fragment tag "UploadSuccess". The rebuilt screen
        // below looks it up the same way.
        assertTrue(live(() -> play.getSupportFragmentManager().findFragmentByTag("UploadSuccess") != null, 5000));
        JsonObject song = null;
        // The loop keeps the last entry, the most recently added work.
        for (JsonElement e : server.db.getAsJsonObject("song").getAsJsonArray("works")) song = e.getAsJsonObject();
        assertEquals("1", song.get("userId").getAsString());
        assertEquals("1", song.get("musicId").getAsString());
        assertEquals("1", song.get("state").getAsString());
        assertEquals("4", song.get("timeLong").getAsString());
        // The stored singSong file must match the converted MP3 byte for byte.
        assertArrayEquals(Files.readAllBytes(mp3.toPath()), server.file(song.get("singSong").getAsString()));

        // Android may close the screen while the dialog shows; once gone, the preview plays and
        // redraws no more.
        MediaPlayer player = player(mix.getPath());
        Bundle saved = new Bundle();
        // The saved state is captured first, then the lifecycle runs in its normal order down to
        // destroy.
        screen.saveInstanceState(saved).pause().stop().destroy();
        // The condition never holds, so this waits the full 500 ms for any late playback or redraw
        // work.
        live(() -> false, 500);
        // END is the shadow's state after release, so the destroyed screen released its player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        // Brought back, the screen shows the dialog again, and it leads to the ranking.
        ActivityController<PlaySongActivity> back = Robolectric.buildActivity(PlaySongActivity.class, play.getIntent());
        Host.launched.add(back);
        // Setup with the saved bundle restores the fragment manager, which brings the
        // "UploadSuccess" dialog back.
        PlaySongActivity restored = back.setup(saved).get();
        DialogFragment success = (DialogFragment) restored.getSupportFragmentManager().findFragmentByTag("UploadSuccess");
        success.getDialog().findViewById(R.id.tv_rank).performClick();
        assertEquals(RankSongActivity.class.getName(), started(RankSongActivity.class).getComponent().getClassName());
        // Choosing the ranking also finishes the restored preview screen.
        assertTrue(restored.isFinishing());
    }
}

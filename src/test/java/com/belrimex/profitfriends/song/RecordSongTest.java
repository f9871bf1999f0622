/*
 * Drives the song recording screen against the test server. The first test follows the sing button
 * from the song home and checks the downloaded accompaniment, original and lyrics files. It then
 * records until the song ends and checks the preview it starts and the WAV and MP3 files left
 * behind. The second test writes a 70 s accompaniment itself and finishes after a minute. It then
 * compares the mix sample by sample with that accompaniment and with SongTest's microphone voice.
 */
package com.belrimex.profitfriends.song;

import android.Manifest;
import android.content.Intent;
import android.widget.SeekBar;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.song.PlaySongActivity;
import com.belrimex.profitfriends.view.activity.song.RecordIngSongActivity;
import com.belrimex.profitfriends.view.activity.song.SongHomeActivity;
import com.zlm.hp.lyrics.widget.ManyLyricsView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordSongTest extends SongTest {

    /**
     * "sing" downloads the first song's accompaniment, original and lyrics, records over the accompaniment
     * with the lyrics running, refuses to finish under a minute, and at the song's end mixes the recording and makes
     * its MP3 for the preview.
     */
    @Test
    public void recordingRunsWithLyricsAndEndsInAnMp3() throws Exception {
        signIn("1");
        Host.grant(Manifest.permission.RECORD_AUDIO);
        microphone();
        SongHomeActivity home = openSongHome();
        home.findViewById(R.id.iv_songing).performClick();
        assertTrue(Host.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        Intent intent = started(RecordIngSongActivity.class);
        assertEquals("1", intent.getStringExtra("MusicNum"));
        assertEquals("1", intent.getStringExtra("Id"));
        String bz = ApiConfig.bzPath(app, "1");
        String ys = ApiConfig.ysPath(app, "1");
        assertArrayEquals(server.file("song-bz-1.mp3"), Files.readAllBytes(new File(bz).toPath()));
        assertArrayEquals(server.file("song-ys-1.mp3"), Files.readAllBytes(new File(ys).toPath()));
        assertArrayEquals(server.file("song-gc-1.ksc"), Files.readAllBytes(new File(ApiConfig.gcPath(app, "1")).toPath()));
        // wavMs reads the length from a 44-byte PCM WAV header, so the served .mp3 files must
        // carry one; registering the paths lets ShadowMediaPlayer play them.
        playable(bz, wavMs(server.file("song-bz-1.mp3")));
        playable(ys, wavMs(server.file("song-ys-1.mp3")));

        // Robolectric only records the start, so the screen is launched from the captured intent.
        RecordIngSongActivity record = Host.<RecordIngSongActivity>launch(intent).get();
        assertTrue(dialogText(), dialogText().contains("佩戴耳机录音"));
        tap(record.findViewById(R.id.iv_yy_recording));
        assertTrue(live(() -> player(bz).isPlaying(), 2000));
        assertEquals(1f, shadowOf(player(bz)).getLeftVolume(), 0);
        assertEquals(0f, shadowOf(player(ys)).getLeftVolume(), 0);
        ManyLyricsView lyrics = record.findViewById(R.id.manyLyricsView);
        assertTrue(live(() -> lyrics.getCurrentLineText().equals("一闪一闪亮晶晶"), 1500));

        tap(record.findViewById(R.id.iv_wc_recording));
        assertTrue(toasted("录制时间最少一分钟"));
        assertTrue(live(() -> lyrics.getCurrentLineText().equals("满天都是小星星"), 3000));

        assertTrue(live(() -> shadowOf(app).peekNextStartedActivity() != null, 30000));
        Intent preview = started(PlaySongActivity.class);
        File mix = new File(ApiConfig.Save_EditSongFile, "mix.wav");
        File sung = new File(ApiConfig.Save_RecordSongFile, "RecordListen.wav");
        byte[] mp3 = Files.readAllBytes(new File(ApiConfig.Save_EditSongFile, "converter.mp3").toPath());
        assertEquals(mix.getPath(), preview.getStringExtra("mCurPath"));
        // Save_EditSongFile is used both as a File parent and as a string prefix here, so the
        // paths only match if the constant ends with a separator.
        assertEquals(ApiConfig.Save_EditSongFile + "converter.mp3", preview.getStringExtra("path"));
        assertEquals(4000, preview.getIntExtra("duration", 0));
        assertTrue(sung.length() > 44);
        assertEquals(sung.length(), mix.length());
        // The first two bytes must hold the MPEG frame sync, eleven set bits (0xFF, then the top
        // three bits of 0xE0), so the file starts straight with an audio frame.
        assertTrue(mp3.length > 400 && (mp3[0] & 0xff) == 0xff && (mp3[1] & 0xe0) == 0xe0);
        assertTrue(record.isFinishing());
    }

    /** Finishing after a minute (confirmed) mixes the recording over the accompaniment (0.8 and 1.0) into mix.wav. */
    @Test
    public void finishingAfterAMinuteMixesTheVoiceOverTheAccompaniment() throws Exception {
        signIn("1");
        Host.grant(Manifest.permission.RECORD_AUDIO);
        microphone();
        // The song's files as the song home downloads them; this song's accompaniment lasts 70 s (8 kHz).
        short[] accompaniment = new short[8000 * 70];
        // A 220 Hz tone at amplitude 4000, with 8000 samples per second for 70 s, gives 560000
        // samples.
        for (int j = 0; j < accompaniment.length; j++) accompaniment[j] = (short) (4000 * Math.sin(2 * Math.PI * 220 * j / 8000));
        byte[] wav = wav(accompaniment, 8000);
        String bz = ApiConfig.bzPath(app, "1");
        String ys = ApiConfig.ysPath(app, "1");
        new File(bz).getParentFile().mkdirs();
        Files.write(new File(bz).toPath(), wav);
        Files.write(new File(ys).toPath(), wav);
        Files.write(new File(ApiConfig.gcPath(app, "1")).toPath(), server.file("song-gc-1.ksc"));
        playable(bz, 70000);
        playable(ys, 70000);

        RecordIngSongActivity record = Host.<RecordIngSongActivity>launch(
                new Intent(app, RecordIngSongActivity.class).putExtra("MusicNum", "1").putExtra("Id", "1")).get();
        record.findViewById(R.id.iv_yy_recording).performClick();
        SeekBar progress = record.findViewById(R.id.seek_progress_recording);
        // Waits up to 65 s of device time for the bar to reach 60000, past the one-minute floor
        // the first test runs into.
        assertTrue(live(() -> progress.getProgress() >= 60000, 65000));
        record.findViewById(R.id.iv_wc_recording).performClick();
        assertTrue(dialogText(), dialogText().contains("是否录制完成？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_yes).performClick();
        assertTrue(live(() -> shadowOf(app).peekNextStartedActivity() != null, 60000));

        Intent preview = started(PlaySongActivity.class);
        // The duration handed on is the full 70 s of the accompaniment, though the finish came at
        // about a minute.
        assertEquals(70000, preview.getIntExtra("duration", 0));
        byte[] mix = Files.readAllBytes(new File(preview.getStringExtra("mCurPath")).toPath());
        long samples = (mix.length - 44) / 2;
        assertEquals(new File(ApiConfig.Save_RecordSongFile, "RecordListen.wav").length(), mix.length);
        assertTrue(samples > 0);
        for (long k = 0; k < samples; k += 997) {
            // The mix runs at 44.1 kHz, so sample k reads the 8 kHz accompaniment at k*8000/44100
            // rounded down; for k = 997 that is 7976000/44100, index 180. The voice index equals k
            // because the microphone numbers its samples from its first read.
            int expected = Math.round(accompaniment[(int) (k * 8000 / 44100)] * 0.8f + voice(k) * 1.0f);
            // Little-endian: the low byte is masked to 0..255, the high byte keeps its sign
            // through the shift, and the cast to short yields the signed sample.
            int actual = (short) ((mix[44 + 2 * (int) k] & 0xff) | mix[45 + 2 * (int) k] << 8);
            // Clamped to the 16-bit range; here the peak is 0.8*4000 + 6000 = 9200, so the clamp
            // never bites.
            assertEquals("sample " + k, Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, expected)), actual);
        }
    }

    /** 16 bit mono PCM WAV data. */
    private static byte[] wav(short[] samples, int rate) {
        ByteBuffer out = ByteBuffer.allocate(44 + 2 * samples.length).order(ByteOrder.LITTLE_ENDIAN);
        // Fields in order: RIFF size (36 plus data), fmt size 16, format 1 (PCM), one channel,
        // rate, byte rate 2*rate, block align 2, 16 bits, data size; 560000 samples give a data
        // size of 1120000 and a RIFF size of 1120036.
        out.put("RIFF".getBytes()).putInt(36 + 2 * samples.length).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(2 * samples.length);
        for (short sample : samples) out.putShort(sample);
        return out.array();
    }
}

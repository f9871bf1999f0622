package com.belrimex.profitfriends.song;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrimex.profitfriends.AppTest;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.server.BackendServer;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.service.PlayService;
import com.belrimex.profitfriends.view.activity.song.SongHomeActivity;
import com.belrimex.profitfriends.view.model.RankModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp", shadows = DeviceClock.class)
/** The song corner's tests: the device's part (the play service Android binds, media the device decodes) and the way in. */
abstract class SongTest extends AppTest {
    protected Application app;
    protected PlayService playService;
    /** Every MediaPlayer the app made, in order. */
    protected final List<MediaPlayer> players = new ArrayList<>();
    private ServiceController<PlayService> service;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        // Frames come with the display's clock, so a running animation does not move time on by itself.
        ShadowChoreographer.setPaused(true);
        // The phone's storage is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        service = Robolectric.buildService(PlayService.class).create();
        playService = service.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class), playService.onBind(null));
    }

    @After
    public void stopService() {
        service.destroy();
    }

    /** The device can play this source (a path or an address), which lasts ms. */
    protected static void playable(String source, int ms) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    /** The last MediaPlayer the app gave this source. */
    protected MediaPlayer player(String source) {
        for (int i = players.size() - 1; i >= 0; i--) {
            if (DataSource.toDataSource(source).equals(shadowOf(players.get(i)).getDataSource())) return players.get(i);
        }
        throw new AssertionError("nothing plays " + source);
    }

    /** The sample the phone's microphone hears at index i (44.1 kHz): someone singing a 330 Hz note. */
    protected static short voice(long i) {
        return (short) (6000 * Math.sin(2 * Math.PI * 330 * i / 44100));
    }

    /** The microphone: 16 bit mono samples at 44.1 kHz as time goes by from the first read (the main looper's clock). */
    protected static void microphone() {
        long[] state = {-1, 0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                long now = SystemClock.uptimeMillis();
                if (state[0] < 0) state[0] = now;
                long heard = (now - state[0]) * 44100 / 1000;
                int n = (int) Math.min(size / 2, heard - state[1]);
                for (int i = 0; i < n; i++, state[1]++) {
                    short v = voice(state[1]);
                    data[offset + 2 * i] = (byte) v;
                    data[offset + 2 * i + 1] = (byte) (v >> 8);
                }
                return 2 * n;
            }
        });
    }

    /** The length in ms of 16 bit PCM WAV data. */
    protected static int wavMs(byte[] wav) {
        int rate = (wav[24] & 0xff) | (wav[25] & 0xff) << 8 | (wav[26] & 0xff) << 16;
        int channels = wav[22];
        return (int) ((wav.length - 44) * 1000L / (2L * channels * rate));
    }

    /** The address the stand-in serves one of its files at; the device can play it when it is audio. */
    protected String file(String id) throws Exception {
        String url = server.url() + "download?id=" + id;
        if (id.endsWith(".mp3")) playable(url, wavMs(server.file(id)));
        if (id.endsWith(".mp4")) playable(url, 1000);
        return url;
    }

    /** The song home as the home tab's banner (code "9") opens it, its list loaded. */
    protected SongHomeActivity openSongHome() {
        SongHomeActivity home = Host.<SongHomeActivity>launch(new Intent(app, SongHomeActivity.class)).get();
        Host.runUntil(() -> list(home) != null && list(home).getChildCount() > 0, 5000);
        return home;
    }

    /** The next screen the app started that is of this class (others started meanwhile are passed over). */
    protected static Intent started(Class<? extends Activity> screen) {
        for (Intent intent = Host.nextStarted(); intent != null; intent = Host.nextStarted()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) return intent;
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** The song list the page (or screen) shows. */
    protected static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerView_song);
    }

    /** The view of a list row's part. */
    protected static View row(RecyclerView list, int position, int viewId) {
        list.scrollToPosition(position);
        Host.run(100);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    /** The list's rows as the app holds them. */
    @SuppressWarnings("unchecked")
    protected static List<RankModel> rows(RecyclerView list) {
        return ((BaseQuickAdapter<RankModel, ?>) ((SwipeMenuRecyclerView) list).getOriginAdapter()).getData();
    }

    /** The row of this singer's song. */
    protected static int rowOf(RecyclerView list, String userName) {
        for (int i = 0; i < rows(list).size(); i++) {
            if (rows(list).get(i).getUserName().equals(userName)) return i;
        }
        throw new AssertionError("no row for " + userName);
    }

    /** A work the stand-in holds. */
    protected JsonObject work(String id) {
        return BackendServer.findById(server.db.getAsJsonObject("song").getAsJsonArray("works"), id);
    }

    /** The texts of the dialog shown last. */
    protected static String dialogText() {
        StringBuilder out = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Whether the app shows this toast (now or within a second). */
    protected static boolean toasted(String text) {
        boolean shown = live(() -> text.equals(toast()), 1000);
        ShadowToast.reset();
        return shown;
    }

    /**
     * Lets the device's time pass until done() holds or ms have passed: the main looper's clock in 50 ms steps and the
     * real clock a tenth as fast (the app's java.util.Timer and the recording threads run on it).
     */
    protected static boolean live(BooleanSupplier done, long ms) {
        for (long t = 0; t <= ms; t += 50) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        return done.getAsBoolean();
    }
}

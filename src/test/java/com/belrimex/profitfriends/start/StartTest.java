/*
 * Tests the splash screen, the guide pages and application start-up against the test server. The
 * splash fetches a screen ad, shows a countdown on its skip label and then picks the next screen
 * from stored state. It opens the guide when the Hawk guide flag is unset and login when the flag
 * is set with no login. When a signed-in user taps the ad, it opens the main screen with the ad's
 * LaunchModel. Tests steer it by editing the server's "start" objects and Hawk keys before each
 * launch, and they read the screens it starts from Host.
 */
package com.belrimex.profitfriends.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belrimex.profitfriends.AppTest;
import com.belrimex.profitfriends.BaseApplication;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.GuidanceActivity;
import com.belrimex.profitfriends.view.activity.LoginActivity;
import com.belrimex.profitfriends.view.activity.MainActivity;
import com.belrimex.profitfriends.view.activity.StartActivity;
import com.belrimex.profitfriends.view.model.LaunchModel;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

public class StartTest extends AppTest {

    private StartActivity startSplash() {
        return Host.<StartActivity>launch(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)).get();
    }

    /**
     * Polls Host.nextStarted for up to 15 s of device time; the one-slot array carries the intent
     * out of the lambda, which cannot assign a local.
     */
    private Intent runUntilNextScreen() {
        Intent[] next = new Intent[1];
        assertTrue(Host.runUntil(() -> (next[0] = Host.nextStarted()) != null, 15000));
        return next[0];
    }

    /**
     * Returns the live object in the server's data, so edits made here shape later launches.
     */
    private JsonObject launchAd() {
        return server.db.getAsJsonObject("start").getAsJsonObject("launch");
    }

    @Test
    public void splashShowsTheAdAndItsCountdownThenMovesOnByTheStoredState() {
        StartActivity splash = startSplash();
        TextView skip = splash.findViewById(R.id.tv_guide_skip);
        assertTrue(Host.runUntil(() -> skip.getVisibility() == View.VISIBLE, 5000));
        // The label ends with the skip text after the countdown seconds.
        assertTrue(skip.getText().toString().endsWith("s跳过 >"));
        assertTrue(server.calls.contains("api/wd/getScreenAdvertising"));
        // first start: the guide pages come before the login, once
        assertEquals(GuidanceActivity.class.getName(), runUntilNextScreen().getComponent().getClassName());
        // The splash finishes itself once it hands on.
        assertTrue(splash.isFinishing());

        // With the guide marked seen and nobody signed in, login comes next.
        Hawk.put(ApiConfig.spKey_guide_Info, true);
        startSplash();
        assertEquals(LoginActivity.class.getName(), runUntilNextScreen().getComponent().getClassName());

        // with a stored login, a tap on an ad with a redirect hands it to the main screen
        signIn("1");
        // Redirect type 3 with content "2"; the tap hands this ad to MainActivity as a LaunchModel
        // carrying "2".
        launchAd().addProperty("redirectType", 3);
        launchAd().addProperty("redirectContent", "2");
        StartActivity again = startSplash();
        assertTrue(Host.runUntil(() -> again.findViewById(R.id.tv_guide_skip).getVisibility() == View.VISIBLE, 5000));
        // Lets 1.1 s of the countdown pass before tapping the ad image.
        Host.run(1100);
        again.findViewById(R.id.iv_start).performClick();
        Intent main = Host.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        LaunchModel handed = (LaunchModel) main.getSerializableExtra("launchModel");
        assertEquals("2", handed.getRedirectContent());
    }

    @Test
    public void launchVideoIsDownloadedOnceThenPlayedFromTheCache() throws Exception {
        Hawk.put(ApiConfig.spKey_guide_Info, true);
        // Type 2 makes the ad a video, served at download?id=launch.mp4.
        launchAd().addProperty("type", 2);
        launchAd().addProperty("url", "launch.mp4");
        startSplash();
        runUntilNextScreen();
        // Hawk holds both the cached file's path, which must point at a non-empty file, and the
        // address it came from.
        String path = Hawk.get(ApiConfig.spKey_updateVideoPath, "");
        assertTrue(new File(path).length() > 0);
        assertEquals(server.url() + "download?id=launch.mp4", Hawk.get(ApiConfig.spKey_updateVideoUrl, ""));

        // the next start plays the cached file instead of downloading it again
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        // Width and height metadata for the cached path, so size queries on it return 320 by 240.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        // Download calls so far; the second start must add none.
        int downloads = java.util.Collections.frequency(server.calls, "download");
        StartActivity second = startSplash();
        assertTrue(Host.runUntil(() -> second.findViewById(R.id.tv_guide_skip).getVisibility() == View.VISIBLE, 5000));
        assertEquals(downloads, java.util.Collections.frequency(server.calls, "download"));
        // The VideoView is given the cached file, not the address.
        assertTrue(Shadows.shadowOf((android.widget.VideoView) second.findViewById(R.id.videoview)).getVideoURIString().contains(path));
    }

    @Test
    public void newerVersionShowsTheUpdateDialogForcedOrNotAndAnEqualOneGoesStraightOn() {
        Hawk.put(ApiConfig.spKey_guide_Info, true);
        JsonObject version = server.db.getAsJsonObject("start").getAsJsonObject("version");
        // One above the installed version code triggers the update dialog.
        version.addProperty("version", AppUtils.getAppVersionCode() + 1);
        startSplash();
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 5000));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("更新提示", dialog.getTitleView().getText().toString());
        assertEquals("取消", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
        // cancelling goes on to the countdown and the next screen
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(LoginActivity.class.getName(), runUntilNextScreen().getComponent().getClassName());

        // isFlag 1 makes the update forced: there is no cancel button, and over 5 s the splash
        // does not move on.
        version.addProperty("isFlag", 1);
        startSplash();
        // The new dialog is told apart from the first by identity.
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() != dialog, 5000));
        MaterialDialog forced = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.getActionButton(DialogAction.NEGATIVE).getVisibility());
        Host.run(5000);
        assertNull(Host.nextStarted());

        version.addProperty("version", AppUtils.getAppVersionCode());
        // Clears the last dialog so the null check below proves no dialog appears for an equal
        // version.
        ShadowDialog.reset();
        startSplash();
        assertEquals(LoginActivity.class.getName(), runUntilNextScreen().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void guidePagesLeadToLoginOrMainAndAreMarkedSeen() {
        GuidanceActivity guide = Host.<GuidanceActivity>launch(new Intent(RuntimeEnvironment.getApplication(), GuidanceActivity.class)).get();
        // Merely opening the guide marks it seen.
        assertTrue(Hawk.get(ApiConfig.spKey_guide_Info, false));
        guide.findViewById(R.id.tv_guide_skip).performClick();
        assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        signIn("1");
        GuidanceActivity loggedIn = Host.<GuidanceActivity>launch(new Intent(RuntimeEnvironment.getApplication(), GuidanceActivity.class)).get();
        // A signed-in user entering from the guide goes to the main screen instead of login.
        loggedIn.findViewById(R.id.btn_guide_enter).performClick();
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void applicationStartUpInitialisesTheLibrariesAndRegistersThePushReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getInstance());
        assertNotNull(BaseApplication.getInstance().mHandler);
        assertTrue(Hawk.isBuilt());
        // OkGo's client must use the library's cookie jar.
        assertTrue(OkGo.getInstance().getOkHttpClient().cookieJar() instanceof CookieJarImpl);
        boolean registered = false;
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : Shadows.shadowOf(app).getRegisteredReceivers()) {
            // Any registered receiver counts if its filter has the package name plus
            // JpushReceiver_driver and it requires the JPUSH_MESSAGE permission; |= keeps a match
            // once found.
            registered |= wrapper.getIntentFilter().hasAction(AppUtils.getAppPackageName() + "JpushReceiver_driver")
                    && com.belrimex.profitfriends.Manifest.permission.JPUSH_MESSAGE.equals(wrapper.broadcastPermission);
        }
        assertTrue(registered);
        // The configured host must not contain "example".
        assertFalse(com.belrimex.profitfriends.api.ApiConfig.HOST.contains("example"));
    }
}

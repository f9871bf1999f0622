/*
 * Drives the volunteer certificate screen end to end against the test BackendServer, whose JSON db
 * and list of called paths the tests read and edit directly. Each test signs in as a user,
 * launches MyCertificateActivity and waits until the certificate query has been answered and one
 * of the two panels shows. From there it checks which panel appears, the page address loaded into
 * the WebView, the certificate record the server builds, the refusal dialog and the saved image
 * file.
 */
package com.belrimex.profitfriends.volunteer;

import static com.belrimex.profitfriends.volunteer.Ui.tapExpectingToast;
import static com.belrimex.profitfriends.volunteer.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import com.belrimex.profitfriends.AppTest;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.server.BackendServer;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.MyCertificateActivity;
import com.belrimex.profitfriends.view.custom.customdialog.CertificateDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class CertificateTest extends AppTest {

    /**
     * Live array inside server.db, so rows added here are seen by the next certificate query.
     */
    private JsonArray certificates() {
        return server.db.getAsJsonObject("volunteer").getAsJsonArray("certificates");
    }

    /** The screen PersonalFragment's certificate entry opens, once the stand-in's answer is shown. */
    private MyCertificateActivity openCertificate() {
        MyCertificateActivity screen = Host.<MyCertificateActivity>launch(
                new Intent(RuntimeEnvironment.getApplication(), MyCertificateActivity.class)).get();
        // Both conditions are needed: the call must have been made and its reply drawn, since
        // before the reply neither panel is shown; the wait fails after 5000 ms.
        assertTrue(Host.runUntil(() -> server.calls.contains("api/voluntary/voluntaryCertGet")
                && (screen.findViewById(R.id.ly_created).isShown() || screen.findViewById(R.id.ly_uncreate).isShown()), 5000));
        return screen;
    }

    /**
     * Null while the WebView has loaded nothing, which is how the no-certificate case is told
     * apart.
     */
    private String loadedUrl(MyCertificateActivity screen) {
        return Shadows.shadowOf((WebView) screen.findViewById(R.id.webViewNet)).getLastLoadedUrl();
    }

    @Test
    public void certificateShowsTheGeneratePanelUntilOneIsMadeThenThePage() {
        signIn("2");
        MyCertificateActivity none = openCertificate();
        assertTrue(none.findViewById(R.id.ly_uncreate).isShown());
        assertFalse(none.findViewById(R.id.ly_created).isShown());
        assertNull(loadedUrl(none));

        // A record with userId "2" and version 1 is enough for the screen to count as created; the
        // two values make up the page name "volunteer-certificate-2-v1".
        JsonObject made = new JsonObject();
        made.addProperty("userId", "2");
        made.addProperty("version", 1);
        certificates().add(made);
        MyCertificateActivity created = openCertificate();
        assertTrue(created.findViewById(R.id.ly_created).isShown());
        assertEquals(server.url() + "page/volunteer-certificate-2-v1", loadedUrl(created));
    }

    @Test
    public void generatingBuildsTheCertificateFromTheRecordAndARefusalShowsTheDialog() {
        signIn("2");
        MyCertificateActivity screen = openCertificate();
        tap(screen.findViewById(R.id.tv_tocreate));
        assertTrue(Host.runUntil(() -> screen.findViewById(R.id.ly_created).isShown(), 5000));
        assertEquals(server.url() + "page/volunteer-certificate-2-v1", loadedUrl(screen));
        // where filters the array by a field value; user 2 must have exactly the record the tap
        // created.
        JsonObject cert = BackendServer.where(certificates(), "userId", "2").get(0).getAsJsonObject();
        // Times and hours are summed from user 2's volunteer records on the server.
        assertEquals(3, cert.get("times").getAsInt());
        assertEquals("9.5", cert.get("hours").getAsString());

        // refreshing after more volunteer work rebuilds it at a new address
        server.db.getAsJsonObject("volunteer").getAsJsonArray("news").get(0).getAsJsonObject().addProperty("costHour", "5");
        // After news[0]'s costHour is raised to "5", the update rebuilds the certificate: the
        // version goes from 1 to 2 (address ends "-v2") and hours go from 9.5 to 12.
        tap(screen.findViewById(R.id.tv_update));
        assertTrue(Host.runUntil(() -> loadedUrl(screen).endsWith("-v2"), 5000));
        assertEquals("12", cert.get("hours").getAsString());

        // without any volunteer record the stand-in refuses, and its message is shown in the dialog
        signIn("1");
        // User 1 has no volunteer record, so generating is refused rather than answered with a
        // page.
        MyCertificateActivity refused = openCertificate();
        refused.findViewById(R.id.tv_tocreate).performClick();
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof CertificateDialog, 5000));
        CertificateDialog dialog = (CertificateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您还没有义工记录，完成义工活动后再来生成证书", text(dialog.mRootView, R.id.pop_contant));
        dialog.findViewById(R.id.pop_sure).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(refused.findViewById(R.id.ly_uncreate).isShown());
        // The refusal must leave the db without a certificate for user 1 and keep the generate
        // panel.
        assertEquals(0, BackendServer.where(certificates(), "userId", "1").size());
    }

    @Test
    public void savingTheCertificateWaitsForThePageAndForTheSaveUnderWay() {
        signIn("2");
        MyCertificateActivity screen = openCertificate();
        tap(screen.findViewById(R.id.tv_tocreate));
        assertTrue(Host.runUntil(() -> screen.findViewById(R.id.ly_created).isShown(), 5000));
        waitTapGap();
        View save = screen.findViewById(R.id.tv_save);
        // Saving before the page has finished loading is turned away with the "still generating"
        // toast.
        tapExpectingToast(save, "证书正在生成中，请稍后重试");

        // the web engine's part from now on: pages load to the end, and the content gives the view its size
        WebView page = screen.findViewById(R.id.webViewNet);
        // From here on each WebView load reports that it finished, so the reloaded page counts as
        // ready.
        Shadows.shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        tap(screen.findViewById(R.id.tv_update));
        assertTrue(Host.runUntil(() -> loadedUrl(screen).endsWith("-v2"), 5000));
        // Short run so the finished-load callback of the "-v2" page is handled before the frame is
        // set.
        Host.run(100);
        // (a WebView leaves its frame to the engine, which Robolectric does not have)
        page.new PrivateAccess().super_setFrame(0, 0, 320, 400);

        // With the view given a 320 by 400 frame there is something to draw, so this tap starts
        // writing the image.
        tap(save);
        // a second tap while the image is still being written is turned away
        tap(save);
        // The second tap lands while the first save is still running and gets the "processing"
        // toast instead of a second file.
        assertEquals("正在处理中，请稍后", toast());
        assertTrue(Host.runUntil(() -> "保存成功".equals(toast()), 5000));
        File dir = new File(Environment.getExternalStorageDirectory(), ApiConfig.Save_CertificateFile);
        // Exactly one non-empty "WYYL_*.jpg" must exist, which shows that the second tap wrote
        // nothing.
        File[] saved = dir.listFiles((d, name) -> name.startsWith("WYYL_") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}

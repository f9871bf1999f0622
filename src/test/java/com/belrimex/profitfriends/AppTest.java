package com.belrimex.profitfriends;

import android.Manifest;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belrimex.profitfriends.server.BackendServer;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.model.LoginModel;
import com.blankj.utilcode.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Each test: a fresh backend stand-in the app points at, storage allowed, and library state reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The screens' isMultiClick takes a tap only a second (wall clock) after the last one; a little more to be sure. */
    private static final long TAP_GAP = 1100;
    private static long lastTap;
    protected BackendServer server;

    @Before
    public void startHost() throws Exception {
        lastTap = 0;
        Utils.init(RuntimeEnvironment.getApplication());
        EventBus.getDefault().removeAllStickyEvents();
        server = Host.startBackend();
        Host.grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopHost() {
        Host.closeAll();
        server.stop();
    }

    /** The seed user with this id is logged in: the login the app stores, and the backend's session cookie. */
    protected LoginModel signIn(String userId) {
        return Host.signIn(server, userId);
    }

    /** A user's tap: once a tap gap has passed since the last tap, the view is clicked. */
    public static void tap(View view) {
        waitTapGap();
        view.performClick();
    }

    /** Waits until a tap gap of real time has passed since the last tap; a click that follows counts as the next tap. */
    public static void waitTapGap() {
        long wait = lastTap + TAP_GAP - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastTap = System.currentTimeMillis();
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? ShadowToast.getTextOfLatestToast() : toastText(toast);
    }

    /** The text utilcode's ToastUtils shows in the toast's own view, where ShadowToast does not see it (null without one). */
    public static String toastText(Toast toast) {
        TextView message = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}

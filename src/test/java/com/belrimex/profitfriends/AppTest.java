package com.belrimex.profitfriends;

import android.Manifest;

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

/** Each test: a fresh backend stand-in the app points at, storage allowed, and library state reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;

    @Before
    public void startHost() throws Exception {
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
}

// Host stand-in: the start command. Starts the backend stand-in, launches the launcher activity (StartActivity) under
// Robolectric as Android would, runs the main looper through the splash, and prints each screen reached and its text.
package com.belrimex.profitfriends.server;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.belrimex.profitfriends.view.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartLauncher {
    @Test
    public void start() throws Exception {
        BackendServer server = Host.startBackend();
        Host.grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // -Dstart.login=<seed user id>: that user logged in on an earlier run
        if (System.getProperty("start.login") != null) Host.signIn(server, System.getProperty("start.login"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class);
        Activity start = Host.launch(intent).get();
        Activity screen = start;
        Host.runUntil(() -> !Host.shownText(start).isEmpty(), 5000);
        System.out.println("screen: " + screen.getClass().getSimpleName() + " shows: " + Host.shownText(screen));
        for (int i = 0; i < 3; i++) {
            Intent[] next = new Intent[1];
            if (!Host.runUntil(() -> (next[0] = Host.nextStarted()) != null, 15000)) break;
            screen = Host.launch(next[0]).get();
            Host.run(2000);
            System.out.println("screen: " + screen.getClass().getSimpleName() + " shows: " + Host.shownText(screen));
        }
        System.out.println("backend calls: " + server.calls);
        server.stop();
    }
}

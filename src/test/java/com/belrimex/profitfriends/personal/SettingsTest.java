/*
 * Robolectric test of the settings screen's cache clearing. It writes a 20 KB file under the app
 * cache before the screen opens, then checks the size the screen shows. It confirms the
 * clear-cache dialog and checks the new size label, the toast, that the file is deleted and that
 * the dialog is closed. Last, it checks that the address row starts MyAddressActivity.
 */
package com.belrimex.profitfriends.personal;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.MyAddressActivity;
import com.belrimex.profitfriends.view.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends PersonalAreaTest {

    /** The cache size shows; after confirming, the cache is cleared and the size drops. */
    @Test
    public void clearCache() throws Exception {
        // The file sits in a subfolder, so clearing has to remove nested content too. mkdirs is
        // needed because a fresh cache has no images folder.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images/cached.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 20 * 1024 = 20480 zero bytes. Only the length matters, and the screen shows it as
            // "20KB".
            out.write(new byte[20 * 1024]);
        }
        // The size is read when the screen opens, so the file must exist before this launch.
        SettingActivity settings = Host.<SettingActivity>launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).get();
        TextView size = settings.findViewById(R.id.tv_size);
        assertEquals("20KB", size.getText().toString());

        tap(settings.findViewById(R.id.ly_to_clear));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("确定清除缓存？", ((TextView) confirm.findViewById(R.id.pop_contant)).getText().toString());
        confirm.findViewById(R.id.pop_bt).performClick();

        // The emptied cache reads "0K", not "0KB", and the assertion pins that exact text.
        assertEquals("0K", size.getText().toString());
        assertEquals("已清除", toast());
        assertFalse(cached.exists());
        assertFalse(confirm.isShowing());

        tap(settings.findViewById(R.id.tv_to_address));
        assertEquals(MyAddressActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}

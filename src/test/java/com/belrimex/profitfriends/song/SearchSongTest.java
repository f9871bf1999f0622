/*
 * Checks the search screen against the test server: each change of the box's text reloads the list
 * for that text, and an empty text shows the no-data panel and hides the refresh list. The second
 * test checks that liking a result toggles both the row and the server's likedBy list. Rows are
 * read from the adapter's data, and server records through SongTest's helpers.
 */
package com.belrimex.profitfriends.song;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.song.SearchSongActivity;
import com.belrimex.profitfriends.view.activity.song.SongHomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchSongTest extends SongTest {

    /** Each change of the search text asks the stand-in for the matching songs; an empty text shows "no data". */
    @Test
    public void searchMatchesTheKeyAndEmptyTextShowsNoData() throws Exception {
        signIn("1");
        SongHomeActivity home = openSongHome();
        home.findViewById(R.id.fl_search).performClick();
        SearchSongActivity search = Host.<SearchSongActivity>launch(started(SearchSongActivity.class)).get();
        View noData = search.findViewById(R.id.ll_nodata);
        EditText box = search.findViewById(R.id.et_search_song);

        box.setText("李");
        assertTrue(Host.runUntil(() -> rows(list(search)).size() == 1 && noData.getVisibility() == View.GONE, 3000));
        assertEquals("李四", rows(list(search)).get(0).getUserName());
        // The row's id must be the server's own id for work "2", the work by 李四.
        assertEquals(work("2").get("id").getAsString(), rows(list(search)).get(0).getId());
        assertEquals("李四", ((TextView) row(list(search), 0, R.id.tv_song_title)).getText().toString());

        box.setText("小星星");
        assertTrue(Host.runUntil(() -> rows(list(search)).size() == 3, 3000));

        box.setText("");
        // No reload is awaited for an empty text; 100 ms of device time must be enough to show the
        // panel.
        Host.run(100);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.smartrefresh).getVisibility());
        assertTrue(rows(list(search)).isEmpty());
    }

    /** A like is one per user: the search list counts it up locally and back down on a second tap, as the stand-in does. */
    @Test
    public void secondLikeTakesItBack() throws Exception {
        signIn("1");
        SearchSongActivity search = Host.<SearchSongActivity>launch(new Intent(app, SearchSongActivity.class)).get();
        ((EditText) search.findViewById(R.id.et_search_song)).setText("王五");
        assertTrue(Host.runUntil(() -> rows(list(search)).size() == 1, 3000));
        // Read from the server before tapping, so the checks hold whatever count the seed data
        // has.
        int likes = work("3").getAsJsonArray("likedBy").size();

        tap(row(list(search), 0, R.id.tv_song_zan));
        // IsHit flips to "1" on the like and back to "0" on the second tap.
        assertTrue(Host.runUntil(() -> rows(list(search)).get(0).getIsHit().equals("1"), 3000));
        assertEquals(likes + 1, work("3").getAsJsonArray("likedBy").size());
        assertEquals(String.valueOf(likes + 1), ((TextView) row(list(search), 0, R.id.tv_song_zan)).getText().toString());

        waitTapGap();
        // The second tap removes user "1" again, so both the server list and the shown count
        // return to their starting value.
        row(list(search), 0, R.id.tv_song_zan).performClick();
        assertTrue(Host.runUntil(() -> rows(list(search)).get(0).getIsHit().equals("0"), 3000));
        assertEquals(likes, work("3").getAsJsonArray("likedBy").size());
        assertEquals(String.valueOf(likes), ((TextView) row(list(search), 0, R.id.tv_song_zan)).getText().toString());
    }
}

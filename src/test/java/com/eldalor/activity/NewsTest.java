/*
 * Builds MainActivity as a guest of the stored school and checks the home tab. The message list
 * shows 20 rows per page, newest first, and caches what it loads in the local database, and the
 * album carousel pages on its own and opens an image viewer. rows and rowText skip the list's
 * header views, so row numbers count only messages. Both tests wait for loads with waitFor or by
 * advancing the main looper.
 */
package com.eldalor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldalor.common.MessageInfoN;
import com.eldalor.entity.Album;
import com.eldalor.imgscroll.ImgScroll;
import com.google.gson.JsonObject;
import com.lidroid.xutils.DbUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The home tab: the message feed and the album carousel. */
public class NewsTest extends AppTest {

    private MainActivity main() {
        // The appAndroidUrl extra is present but empty, as in the other tests that start the main
        // screen.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("appAndroidUrl", "")).setup().get();
    }

    /** The list's rows that show messages (the list's own header and the carousel come first). */
    private static int rows(ListView list) {
        // getCount includes the header views, so they are subtracted; with 24 messages loaded this
        // gives 24.
        return list.getCount() - list.getHeaderViewsCount();
    }

    private static TextView rowText(ListView list, int row, int id) {
        // Adapter positions count the headers first, so message row r sits at the header count
        // plus r.
        int position = list.getHeaderViewsCount() + row;
        return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
    }

    @Test
    public void guestFeedShowsNewsNewestFirstAndOpensAMessage() throws Exception {
        storeSchool();
        // Adds 22 copies of the first stored message, each with its own code and title, making 24
        // messages in all as the later counts expect.
        for (int i = 0; i < 22; i++) {
            JsonObject m = server.store().list("messages").get(0).getAsJsonObject().deepCopy();
            m.addProperty("Code", "N" + i);
            m.addProperty("Title", "新闻" + i);
            // Dates rise with i, so copy 0 is the oldest and sorts last.
            m.addProperty("CreatedDate", String.format("2024-08-%02d 08:00:00", i + 1));
            server.store().list("messages").add(m);
        }
        MainActivity main = main();
        ListView list = (ListView) main.findViewById(R.id.refresh);
        // The first page stops at 20 rows although 24 messages exist.
        waitFor(() -> rows(list) == 20);
        // The first row is a message that was stored before the copies and sorts ahead of all of
        // them.
        assertEquals("秋季运动会报名开始", rowText(list, 0, R.id.article_title).getText().toString());
        assertEquals("0", server.lastParam("GetPhoneMessageInfoList", "userType"));
        // The local database holds all 24 messages after the first page, while only 20 are shown.
        assertEquals(24, DbUtils.create(context()).findAll(com.lidroid.xutils.db.sqlite.Selector.from(MessageInfoN.class)).size());

        ((com.king.refresh.PageAndRefreshBaseAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).requestNextPage();
        // Asking the wrapped paging adapter for the next page adds the remaining four rows.
        waitFor(() -> rows(list) == 24);
        // The oldest copy ends up last, at row 23.
        assertEquals("新闻0", rowText(list, 23, R.id.article_title).getText().toString());

        // Clicks the first message row at its header-adjusted position; the detail intent carries
        // that message's code and handledId.
        list.performItemClick(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), list.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("M002", detail.getStringExtra("code"));
        assertEquals("T1002", detail.getStringExtra("handledId"));
    }

    @Test
    public void carouselShowsTheNewestAlbumsWithDotsAndOpensTheViewer() throws Exception {
        storeSchool();
        MainActivity main = main();
        ImgScroll pager = (ImgScroll) main.findViewById(R.id.myvp);
        waitFor(() -> pager.getAdapter() != null);
        // Two albums give two carousel pages and two dots.
        assertEquals(2, pager.getAdapter().getCount());
        LinearLayout dots = (LinearLayout) main.findViewById(R.id.vb);
        assertEquals(2, dots.getChildCount());
        assertEquals(2, DbUtils.create(context()).findAll(com.lidroid.xutils.db.sqlite.Selector.from(Album.class)).size());
        assertEquals("1", server.lastParam("GetPhoneMessageAlbumList", "isDIP"));
        // Advancing the clock by four seconds lets the carousel move from page 0 to page 1 by
        // itself.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(1, pager.getCurrentItem());

        Intent viewer = null;
        // Clicks the first child of one page after another until the started viewer intent carries
        // code A001.
        for (int i = 0; viewer == null || !"A001".equals(viewer.getStringExtra("code")); i++) { // the album with two images
            ((android.view.ViewGroup) pager.getChildAt(i)).getChildAt(0).performClick();
            viewer = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(ScrollImageDetailActivity.class.getName(), viewer.getComponent().getClassName());
        // The image link is absolute and starts with the server's base URL.
        assertTrue(viewer.getStringExtra("imagelink").startsWith(server.baseUrl()));
    
        ScrollImageDetailActivity album = Robolectric.buildActivity(ScrollImageDetailActivity.class, viewer).setup().get();
        // Waits until the viewer's layout holds its page counter.
        waitFor(() -> album.findViewById(R.id.tv_page) != null);
        JsonObject stored = server.store().find("albums", "Code", viewer.getStringExtra("code"));
        // The counter reads current/total, starting at 1 out of the album's image count, so 1/2
        // for an album with two images.
        assertEquals("1/" + stored.getAsJsonArray("Images").size(), ((TextView) album.findViewById(R.id.tv_page)).getText().toString());
        assertEquals(viewer.getStringExtra("title"), ((TextView) album.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(stored.get("Description").getAsString(), ((TextView) album.findViewById(R.id.tv1_message)).getText().toString());
        ((ViewPager) album.findViewById(R.id.guidePages)).setCurrentItem(stored.getAsJsonArray("Images").size() - 1);
        String last = stored.getAsJsonArray("Images").size() + "/" + stored.getAsJsonArray("Images").size();
        // Moving to the last image turns the counter to total/total once the page change is
        // handled.
        waitFor(() -> last.equals(((TextView) album.findViewById(R.id.tv_page)).getText().toString()));
        album.findViewById(R.id.viewflipper_two_iv_share).performClick();
        // Sharing hands OnekeyShare the sharelink extra, read back as the URL it last showed.
        assertEquals(viewer.getStringExtra("sharelink"), cn.sharesdk.onekeyshare.OnekeyShare.LAST_SHOWN.url);
    }
}

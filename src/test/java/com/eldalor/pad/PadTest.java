/*
 * Robolectric tests drive the class-board screens against the test `server` and check three
 * things: the shared preferences the screens write, the requests and parameters the server
 * records, and the toasts shown. Each scenario starts with `login(TEACHER)` and opens the home.
 * The home must first store the board address; publishing, the history and withdrawing depend on
 * it. Later screens are reached by clicking on the home and then building the activity from the
 * intent it started, using `next`. The tests share two pieces of state: the server store's
 * `padPosts` list and the static `PhotoPresenter.mSelectedImgPros`.
 */
package com.eldalor.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornetec.photo.photopickup.presenter.PhotoPresenter;
import com.dornetec.photo.photopickup.view.ImageLookActivity;
import com.dornetec.photo.photopickup.view.PhotoPickupActivity;
import com.dornetec.photo.photopickup.widget.SimpleGrid;
import com.eldalor.activity.AppTest;
import com.eldalor.activity.R;
import com.eldalor.pad.Acvitity.PublishDynamicActivity;
import com.eldalor.pad.Acvitity.PublishDynamicHomeActivity;
import com.eldalor.pad.Acvitity.PublishDynamicSettingActivity;
import com.eldalor.pad.Acvitity.PublishHistoryActivity;
import com.eldalor.util.OperatingSharedPreferences;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** The class boards (电子班牌): the home, publishing with photos, the history, withdrawing and the settings. */
public class PadTest extends AppTest {

    /**
     * The server records requests under their exact path, so these two constants keep history page
     * requests (sent with the doubled slash) apart from publish and withdraw requests in
     * `lastParam` lookups.
     */
    private static final String SERVICE = "/ecc/Service.ashx", HISTORY = "/ecc//Service.ashx";

    private String pref(String file, String key) {
        // The tests expect the empty string for a key not yet written, not null.
        return OperatingSharedPreferences.getPrivateSharedPreferences(context(), file, key);
    }

    private String address() {
        // The same name serves as both the preferences file and the key; the home fills it once
        // the address lookup answers.
        return pref("getSchoolPhoneECCUrl", "getSchoolPhoneECCUrl");
    }

    /** The home as the teacher's menu row 电子班牌 opens it. */
    private PublishDynamicHomeActivity home() {
        // The `name` extra becomes the screen title, which
        // `homeStoresTheSchoolCodeAndTheBoardAddress` checks.
        Intent intent = new Intent(context(), PublishDynamicHomeActivity.class).putExtra("name", "电子班牌");
        // `setup()` runs create, start and resume, so the address lookup has already begun when
        // this returns.
        return Robolectric.buildActivity(PublishDynamicHomeActivity.class, intent).setup().get();
    }

    /** Logs in as the teacher and opens the home, which stores the board server's address. */
    private PublishDynamicHomeActivity openHome() {
        login(TEACHER);
        PublishDynamicHomeActivity home = home();
        // The lookup answers asynchronously; without this wait, a publish or history click could
        // run while the address is still empty, which fails the way
        // `publishWithNothingSendsNothingAndWithoutAnAddressFails` shows.
        waitFor(() -> !TextUtils.isEmpty(address()));
        return home;
    }

    /** The screen that from started last, built from its intent. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric removes the intent from the queue as it returns it, so each call yields the
        // next started screen; if none was started, it returns null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private PublishHistoryActivity openHistory(int rows) {
        PublishDynamicHomeActivity home = openHome();
        home.findViewById(R.id.history_tv).performClick();
        PublishHistoryActivity history = next(home, PublishHistoryActivity.class);
        // The list fills asynchronously from page 1, so reaching the expected row count is the
        // signal that the first answer is in.
        waitFor(() -> count(history) == rows);
        return history;
    }

    private static ListView list(PublishHistoryActivity history) {
        // The pull-to-refresh widget wraps a real `ListView`; the adapter, headers and footers
        // live on that inner view.
        return ((PullToRefreshListView) history.findViewById(R.id.lvPicture)).getRefreshableView();
    }

    private static int count(PublishHistoryActivity history) {
        ListView list = list(history);
        // The adapter's count includes the widget's header and footer views, so they are
        // subtracted. For example, 12 entries with one header and one footer give 10 posts. There
        // is no adapter before the first `setAdapter`, which counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row on screen that shows this post text, or null. */
    private static View row(PublishHistoryActivity history, String text) {
        // Draining the main looper applies pending adapter changes and layout before the children
        // are read. Only rows currently laid out are searched, so a row off screen also yields
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = list(history);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Header and footer children lack this view, so they are skipped by the null check.
            TextView comment = list.getChildAt(i).findViewById(R.id.tv_item_pic_comment);
            if (comment != null && text.equals(comment.getText().toString()))
                return list.getChildAt(i);
        }
        return null;
    }

    /** Adds this many new posts of the teacher's to the board server. */
    private static void seedPosts(int posts) {
        // Codes run `ECCX1`, `ECCX2` and so on, and the creator `T1001` makes them the teacher's
        // own posts, so they join the two teacher posts the history already lists.
        for (int i = 1; i <= posts; i++) {
            JsonObject post = new JsonObject();
            post.addProperty("Code", "ECCX" + i);
            post.addProperty("CreatedID", "T1001");
            post.addProperty("RootCode", "1001");
            post.addProperty("CreatedDate", server.store().stamp());
            post.addProperty("Text", "通知" + i);
            post.add("Images", new JsonArray());
            server.store().list("padPosts").add(post);
        }
    }

    /** Pulls the history list down (fromEnd false) or up, as a released pull gesture does, and waits for the answer. */
    @SuppressWarnings("unchecked")
    private static void pull(PublishHistoryActivity history, boolean fromEnd) throws Exception {
        PullToRefreshListView view = history.findViewById(R.id.lvPicture);
        // The listener is read from the library's private field by reflection, so the test calls
        // the same callback a released gesture would. If the field is renamed, `getDeclaredField`
        // throws `NoSuchFieldException`.
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) field.get(view);
        // This puts the view into the refreshing state, so the wait below has a state to leave.
        view.setRefreshing(false);
        if (fromEnd)
            listener.onPullUpToRefresh(view);
        else
            listener.onPullDownToRefresh(view);
        // `isRefreshing` turns false only once the refresh is completed, so this covers the
        // request's round trip.
        waitFor(() -> !view.isRefreshing());
    }

    @Test
    public void homeStoresTheSchoolCodeAndTheBoardAddress() {
        login(TEACHER);
        // Checked before the home opens, to show that the home, not the login, writes the school
        // code.
        assertEquals("", pref("GetSchoolPhoneInfoItem", "SchoolCode"));
        PublishDynamicHomeActivity home = home();
        assertEquals("电子班牌", text(home, R.id.titleText));
        waitFor(() -> !TextUtils.isEmpty(address()));
        assertEquals("1001", pref("GetSchoolPhoneInfoItem", "SchoolCode"));
        assertEquals(server.baseUrl() + "/ecc/", address());
        assertEquals("1001", server.lastParam("GetSchoolPhoneECCUrl", "schoolCode"));
    }

    @Test
    public void homeWithoutNetworkSaysSoAndAsksNoAddress() {
        login(TEACHER);
        // A null active network makes the screen's connectivity check fail before any request is
        // sent.
        shadowOf(context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        home();
        assertEquals("网络不可用！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.calls("GetSchoolPhoneECCUrl").isEmpty());
    }

    /** The publish screen as the home opens it, with this text typed. */
    private PublishDynamicActivity openPublish(String say) {
        PublishDynamicHomeActivity home = openHome();
        // The click only records the started intent; `next` builds the publish screen from it.
        home.findViewById(R.id.publish_tv).performClick();
        PublishDynamicActivity publish = next(home, PublishDynamicActivity.class);
        ((EditText) publish.findViewById(R.id.etSaySomething)).setText(say);
        return publish;
    }

    /**
     * Picks a new 2000x1000 photo through the grid's add cell, the picker and its album, and hands
     * the picker's result to the publish screen; the main looper is not run after that.
     */
    private void pickAPhoto(PublishDynamicActivity publish) throws IOException {
        // `deleteOnExit` removes the temporary file when the JVM ends, not when the test ends.
        File photo = File.createTempFile("photo", ".jpg");
        photo.deleteOnExit();
        // A real JPEG is written so the presenter can decode and shrink it; its size is larger
        // than any shrunk copy needs.
        ImageIO.write(new BufferedImage(2000, 1000, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        SimpleGrid grid = publish.findViewById(R.id.img_grid);
        // The last grid cell is the add cell; once a photo is chosen, the grid holds the photo and
        // that cell, hence the 2 children checked later.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        PhotoPickupActivity picker = next(publish, PhotoPickupActivity.class);
        // The picker opens the album for a result as soon as it is created, so the album's intent
        // is already queued.
        Intent album = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(10, album.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(Collections.singletonList(photo.getPath()))));
        assertTrue(picker.isFinishing());
        // Robolectric does not pass a finished activity's result back to its caller, so the
        // picker's result code and intent are handed to the publish screen by hand.
        shadowOf(publish).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The intent as another screen receives it: written to a parcel and read back, so its extras are copies. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // The parcel must be rewound to 0 before reading, or `createFromParcel` would start
            // past the written data.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // Recycling in `finally` returns the parcel to the pool even if reading throws.
            parcel.recycle();
        }
    }

    @Test
    public void publishSendsTheTextAndAShrunkPhoto() throws Exception {
        PublishDynamicActivity publish = openPublish("周五开家长会");
        assertEquals("发布信息", text(publish, R.id.titleText));
        SimpleGrid grid = publish.findViewById(R.id.img_grid);
        pickAPhoto(publish);
        // Shrinking runs off the main thread; the entry's `url` stays empty until the shrunk copy
        // exists, so both conditions are polled.
        waitFor(() -> PhotoPresenter.mSelectedImgPros.size() == 1 && !TextUtils.isEmpty(PhotoPresenter.mSelectedImgPros.get(0).url));
        File shrunk = new File(PhotoPresenter.mSelectedImgPros.get(0).url);
        assertEquals(2, grid.getChildCount());

        publish.findViewById(R.id.save_button).performClick();
        waitFor(publish::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        JsonArray posts = server.store().list("padPosts");
        JsonObject post = posts.get(posts.size() - 1).getAsJsonObject();
        assertEquals("周五开家长会", post.get("Text").getAsString());
        assertEquals("T1001", post.get("CreatedID").getAsString());
        // The server stores each upload under `/files/` plus the uploaded file's name, so the
        // shrunk file, not the 2000x1000 original, must have been sent.
        assertEquals("[\"/files/" + shrunk.getName() + "\"]", post.get("Images").toString());
        // The `rootCode` sent matches the school code the home stored.
        assertEquals("1001", server.lastParam(SERVICE, "rootCode"));
    }

    @Test
    public void aPhotoLookedAtBeforeItsCopyIsMadeIsStillPublished() throws Exception {
        PublishDynamicActivity publish = openPublish("周五开家长会");
        pickAPhoto(publish);
        SimpleGrid grid = publish.findViewById(R.id.img_grid);
        // The first cell is the picked photo; clicking it opens the viewer before the shrunk copy
        // may exist.
        grid.getChildAt(0).performClick();
        Intent look = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(ImageLookActivity.class.getName(), look.getComponent().getClassName());
        // the viewer gets copies of the photos and gives them back, as the system parcels intents
        Intent back = new Intent().putExtra(ImageLookActivity.KEY_IMAGE_PROPERTY,
                parcelled(look).getSerializableExtra(ImageLookActivity.KEY_IMAGE_PROPERTY));
        // The viewer returns new objects, not the ones the presenter holds. The test checks that
        // the shrunk `url`, arriving later, still ends up in the list and in the upload.
        shadowOf(publish).receiveResult(look, Activity.RESULT_OK, back);
        waitFor(() -> PhotoPresenter.mSelectedImgPros.size() == 1 && !TextUtils.isEmpty(PhotoPresenter.mSelectedImgPros.get(0).url));
        File shrunk = new File(PhotoPresenter.mSelectedImgPros.get(0).url);

        publish.findViewById(R.id.save_button).performClick();
        waitFor(publish::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        JsonArray posts = server.store().list("padPosts");
        assertEquals("[\"/files/" + shrunk.getName() + "\"]", posts.get(posts.size() - 1).getAsJsonObject().get("Images").toString());
    }

    @Test
    public void publishWithNothingSendsNothingAndWithoutAnAddressFails() {
        login(TEACHER);
        // Opened directly rather than through the home, so no board address is stored.
        Intent intent = new Intent(context(), PublishDynamicActivity.class);
        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class, intent).setup().get();
        View progress = publish.findViewById(R.id.layout_progress);
        publish.findViewById(R.id.save_button).performClick();
        // With no text and no photo, the click sends nothing and the progress view never shows.
        assertEquals(View.GONE, progress.getVisibility());

        ((EditText) publish.findViewById(R.id.etSaySomething)).setText("周五开家长会");
        publish.findViewById(R.id.save_button).performClick();
        // With text present, the progress shows, and the send then fails on the empty address.
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals("发布失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        // The failure happens before any request reaches the server.
        assertTrue(server.calls(SERVICE).isEmpty());
    }

    @Test
    public void historyShowsMyPostsAndOpensAnImage() {
        PublishHistoryActivity history = openHistory(2);
        assertEquals("历史记录", text(history, R.id.titleText));
        // History requests start at page 1 and are filtered by the teacher's creator id.
        assertEquals("1", server.lastParam(HISTORY, "currentPage"));
        assertEquals("T1001", server.lastParam(HISTORY, "createdid"));
        View sports = row(history, "运动会照片");
        assertNotNull(row(history, "明天放假一天"));
        assertNull(row(history, "三年级一班值日表"));
        assertEquals("实验小学", ((TextView) sports.findViewById(R.id.tv_item_pic_name)).getText().toString());

        GridView images = sports.findViewById(R.id.gv_item_pic);
        assertEquals(2, images.getAdapter().getCount());
        // Position 1 is the second of the two images, so the viewer's index reads `2/2`.
        images.performItemClick(images.getChildAt(1), 1, 1);
        ImageLookActivity look = next(history, ImageLookActivity.class);
        assertEquals("2/2", text(look, R.id.image_look_index));
        // The viewer is opened read-only from the history, so its delete control is hidden.
        assertEquals(View.GONE, look.findViewById(R.id.image_look_delete).getVisibility());
    }

    @Test
    public void pullingUpAddsTheNextPageAndPullingDownReloadsTheFirst() throws Exception {
        // With the two teacher posts already listed, the store holds 13 of the teacher's posts,
        // which at 10 per page gives the following. Page 1 shows 10. Page 2 adds 3, making 13.
        // Page 3 is empty and leaves 13. A pull down reloads page 1 and replaces the rows, back to
        // 10.
        seedPosts(11);
        PublishHistoryActivity history = openHistory(10);
        pull(history, true);
        assertEquals("2", server.lastParam(HISTORY, "currentPage"));
        assertEquals(13, count(history));
        pull(history, true);
        assertEquals("3", server.lastParam(HISTORY, "currentPage"));
        assertEquals(13, count(history));
        pull(history, false);
        assertEquals("1", server.lastParam(HISTORY, "currentPage"));
        assertEquals(10, count(history));
    }

    @Test
    public void aPullUpWithoutNetworkEndsAndTheNextPullUpLoadsTheSamePage() throws Exception {
        seedPosts(11);
        PublishHistoryActivity history = openHistory(10);
        ConnectivityManager connectivity = context().getSystemService(ConnectivityManager.class);
        // Kept so the network can be restored after the failed pull.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pull(history, true);
        assertEquals("网络不可用！", ShadowToast.getTextOfLatestToast());
        // The failed pull adds no rows.
        assertEquals(10, count(history));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        pull(history, true);
        // Page 2 is asked for again, so the failed pull did not advance the page counter.
        assertEquals("2", server.lastParam(HISTORY, "currentPage"));
        assertEquals(13, count(history));
    }

    @Test
    public void withdrawRemovesThePostFromTheHistory() {
        PublishHistoryActivity history = openHistory(2);
        row(history, "明天放假一天").findViewById(R.id.tv_item_cancel).performClick();
        waitFor(() -> "撤消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count(history));
        assertNull(row(history, "明天放假一天"));
        // The withdrawal names the post by its code and the teacher as the one modifying it.
        assertEquals("ECCP2", server.lastParam(SERVICE, "code"));
        assertEquals("T1001", server.lastParam(SERVICE, "modifiedid"));
        // The post is gone from the server's store as well as from the list.
        assertNull(server.store().find("padPosts", "Code", "ECCP2"));
    }

    @Test
    public void withdrawRefusedByTheServerKeepsThePost() {
        PublishHistoryActivity history = openHistory(2);
        // meanwhile withdrawn elsewhere, so the board server answers {"status":"0",...}
        server.store().list("padPosts").remove(server.store().find("padPosts", "Code", "ECCP2"));
        row(history, "明天放假一天").findViewById(R.id.tv_item_cancel).performClick();
        waitFor(() -> "撤消失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused withdrawal leaves both rows in place.
        assertEquals(2, count(history));
        assertNotNull(row(history, "明天放假一天"));
    }

    @Test
    public void settingsRefreshTheBoardAddress() {
        login(TEACHER);
        // A stale address is seeded, so the test can show it being replaced.
        OperatingSharedPreferences.setPrivateSharedPreferences(context(), "getSchoolPhoneECCUrl", "getSchoolPhoneECCUrl", "http://old.example/");
        PublishDynamicHomeActivity home = home();
        home.findViewById(R.id.setting_tv).performClick();
        PublishDynamicSettingActivity setting = next(home, PublishDynamicSettingActivity.class);
        assertEquals("系统设置", text(setting, R.id.titleText));
        setting.findViewById(R.id.publish_setting_bt).performClick();
        // This toast appears at once, before the server answers.
        assertEquals("开始更新", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "更新地址成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(server.baseUrl() + "/ecc/", address());
        assertEquals("1001", pref("GetSchoolPhoneInfoItem", "SchoolCode"));
    }

    @Test
    public void settingsForAnUnknownSchoolKeepTheAddress() {
        login(TEACHER);
        // A school name the server does not know, so the address lookup finds nothing.
        OperatingSharedPreferences.setPrivateSharedPreferences(context(), "GetSchoolPhoneInfoItem", "SchoolName", "没有这个学校");
        OperatingSharedPreferences.setPrivateSharedPreferences(context(), "getSchoolPhoneECCUrl", "getSchoolPhoneECCUrl", "http://old.example/");
        // Built without the home, so no address lookup ran before the click.
        PublishDynamicSettingActivity setting = Robolectric.buildActivity(PublishDynamicSettingActivity.class).setup().get();
        setting.findViewById(R.id.publish_setting_bt).performClick();
        waitFor(() -> "更新地址失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The stale address and the empty school code both survive the failed update.
        assertEquals("http://old.example/", address());
        assertEquals("", pref("GetSchoolPhoneInfoItem", "SchoolCode"));
    }
}

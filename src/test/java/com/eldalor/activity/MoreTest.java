/*
 * Drives the guest More tab's rows through MainActivity under Robolectric and checks what each row
 * starts or shows, using the shared server and helpers from AppTest and LogonTest. Each test
 * stores a school, opens the More tab and clicks a list position through tapGuestRow. It then
 * inspects the started intent, the latest dialog or the latest toast. Background work is awaited
 * with waitFor or by idling the main looper before any assertion reads its result.
 */
package com.eldalor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The More tab's rows for everyone: about us, clear cache, version update. */
public class MoreTest extends AppTest {

    /** Taps a row of the guest More tab (留言咨询 关于我们 清除缓存 版本更新). */
    private ActivityController<MainActivity> tapGuestRow(int position) {
        // The school is stored before the main screen is built, so no user is logged in and the
        // More tab lists the guest rows.
        storeSchool();
        ActivityController<MainActivity> main = LogonTest.openMore();
        ListView list = (ListView) LogonTest.more(main).findViewById(R.id.discovery_listview);
        // Positions follow the guest order in the Javadoc: 1 opens about us, 2 clears the cache
        // and 3 checks the version.
        shadowOf(list).performItemClick(position);
        return main;
    }

    private AlertDialog latestDialog() {
        // The dialog may appear only after background work, so this polls until one exists before
        // casting it to AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aboutUsShowsTheTextAndTheWebLink() {
        ActivityController<MainActivity> main = tapGuestRow(1);
        // The row starts AboutUsActivity through an intent, so the test builds that activity from
        // the same intent.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), intent.getComponent().getClassName());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
        assertEquals(context().getString(R.string.about_us), ((TextView) about.findViewById(R.id.titleText)).getText().toString());
        // The page text is read back as the data last passed to the WebView's loadDataWithBaseURL.
        String html = shadowOf((WebView) about.findViewById(R.id.detail)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains(context().getString(R.string.about_us_text)));
        // The link is built from the web_url string with an http scheme inside a single-quoted
        // href.
        assertTrue(html.contains("<a href='http://" + context().getString(R.string.web_url) + "'>"));
    }

    @Test
    public void clearCacheEmptiesTheImageFolderAfterConfirming() throws Exception {
        // Marks external storage as mounted before a file is written under its directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The file sits in a nested folder so the test can check that the folder itself is
        // removed, not just the file.
        File cached = new File(Environment.getExternalStorageDirectory(), "eldalor/image/old/news.png");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[] { 1, 2, 3 });
        tapGuestRow(2);
        AlertDialog dialog = latestDialog();
        assertEquals(context().getString(R.string.clean_confirm), shadowOf(dialog).getMessage().toString());
        // Nothing is deleted until the positive button is clicked; the message check makes sure
        // this is the confirm dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast marks the end of the clearing, so the file checks after it are reliable.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(context().getString(R.string.clean_memory_finish), ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        assertFalse(cached.getParentFile().exists());
    }

    @Test
    public void newerVersionIsOfferedAndDownloadedWithItsProgress() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Setting this server version turns the version row into an update offer; without it the
        // same row shows the toast checked in sameVersionIsReportedAsLatest.
        server.setAppVersion("2.2.6.1");
        ActivityController<MainActivity> main = tapGuestRow(3);
        AlertDialog dialog = latestDialog();
        assertEquals(context().getString(R.string.discover_new_version), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(NotificationUpdateActivity.class.getName(), intent.getComponent().getClassName());
        // isDownload is true while the download runs and is checked false again once it has
        // finished.
        assertTrue(MainActivity.app.isDownload());
        // downlink is the server's base URL followed by the stored AppAndroidUrl, so cutting off
        // the base URL must leave that path.
        assertEquals(server.store().obj("app").get("AppAndroidUrl").getAsString(), MainActivity.downlink.substring(server.baseUrl().length()));

        NotificationUpdateActivity update = Robolectric.buildActivity(NotificationUpdateActivity.class, intent).setup().get();
        TextView progress = (TextView) update.findViewById(R.id.update_text);
        // The finished progress text is the done prefix followed by the saved file's path, which
        // the next line cuts out.
        waitFor(() -> progress.getText().toString().startsWith("下载完成："));
        File apk = new File(progress.getText().toString().substring("下载完成：".length()));
        // Fetching the same link again gives the expected bytes to compare with the saved file.
        try (InputStream in = new URL(MainActivity.downlink).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        assertFalse(MainActivity.app.isDownload());
    }

    @Test
    public void sameVersionIsReportedAsLatest() {
        // With no version set on the server, the same row reports that the app is already current.
        tapGuestRow(3);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        // The version check sends the stored school's RootCode as its rootCode parameter.
        assertEquals(server.store().school().get("RootCode").getAsString(), server.lastParam("GetPhoneBasicInfoItem", "rootCode"));
    }
}

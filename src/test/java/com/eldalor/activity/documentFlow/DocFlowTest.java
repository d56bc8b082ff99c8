/*
 * Exercises the document-flow screens under Robolectric against the server the tests run. list
 * opens DHomeActivity and taps one of its tiles, next builds whatever activity the previous one
 * recorded as started, and tap and open choose a row by its title. The document lists carry a
 * header row at position 0, so titles starts at 1 and tap adds one to a title's index. Tests then
 * read the document screen's fields, its trail list and its dialogs, and check the server's call
 * log and store and the device's detail table. Tests that need a failure point the school or
 * upload URL at a closed port and restore it in finally.
 */
package com.eldalor.activity.documentFlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldalor.activity.AppTest;
import com.eldalor.activity.InterfaceController;
import com.eldalor.activity.MainActivity;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.documentFlow.activity.DHomeActivity;
import com.eldalor.activity.documentFlow.activity.ImageShowActivity;
import com.eldalor.activity.documentFlow.common.ImageItem;
import com.eldalor.activity.studentsEvaluate.util.BitmapCompressor;
import com.eldalor.common.MessageInfoN;
import com.eldalor.service.OperDetailDataService;
import com.eldalor.service.OperMessageInfoDataService;

import com.google.gson.JsonObject;
import com.king.refresh.PageAndRefreshBaseAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** Document flow (公文流转): the lists, reading, approving, rejecting, deleting and forwarding a document. */
public class DocFlowTest extends AppTest {

    /** Builds the activity that the given one started last, with the intent it was given. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(Activity from) {
        // The intent of the last recorded startActivity; if the activity started nothing, this is
        // null and the next line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The cast is unchecked: a class of another type only fails later, where the caller
            // uses it as T.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into a test failure, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** The teacher's menu row 公文流转 opens DHomeActivity; a tap on left_ll / center_ll opens a list. */
    Activity list(int tile) {
        // The extra gives the screen the name the teacher's menu row passes.
        DHomeActivity home = Robolectric.buildActivity(DHomeActivity.class, new Intent().putExtra("name", "公文流转")).setup().get();
        home.findViewById(tile).performClick();
        Activity list = next(home).get();
        // The header is one row, so a count above one means the list request has answered with at
        // least one document.
        waitFor(() -> !server.calls("GetPhoneMessageInfoList").isEmpty() && rows(list).getCount() > 1);
        return list;
    }

    static ListView rows(Activity list) {
        return (ListView) list.findViewById(R.id.refresh);
    }

    static List<String> titles(Activity list) {
        List<String> titles = new ArrayList<>();
        ListView rows = rows(list);
        // Position 0 is the header and is skipped; every other item is a MessageInfoN.
        for (int i = 1; i < rows.getCount(); i++) titles.add(((MessageInfoN) rows.getItemAtPosition(i)).getTitle());
        return titles;
    }

    /** Taps the row with this title. */
    static void tap(Activity list, String title) {
        // The +1 steps over the header. A title that is absent gives -1 + 1 = 0, so the header is
        // clicked instead.
        int position = titles(list).indexOf(title) + 1;
        ListView rows = rows(list);
        // A fresh row view is built for the click, and the position doubles as the row id.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
    }

    /** Taps the row with this title and opens the document it shows. */
    static Activity open(Activity list, String title) {
        tap(list, title);
        return next(list).get();
    }

    static ListView trail(Activity doc) {
        return (ListView) doc.findViewById(R.id.doc_listview);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void listsShowDocumentsToApproveAndMyOwn() {
        login(TEACHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("appAndroidUrl", "")).setup().get();
        main.findViewById(R.id.tab_classification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) main.findViewById(R.id.discovery_listview);
        for (int i = 0; i < menu.getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            // The menu row is found by its label, not by position, and every row with that label
            // is clicked.
            if ("公文流转".equals(((TextView) row.findViewById(R.id.dis_name)).getText().toString())) menu.performItemClick(row, i, i);
        }
        assertEquals(DHomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The home tab's list has synced the messages once it shows more than two rows; the lists
        // below are read after that.
        waitFor(() -> ((ListView) main.findViewById(R.id.refresh)).getCount() > 2); // the home tab has synced the messages
        Activity pending = list(R.id.left_ll);
        assertEquals("待我审批", text(pending, R.id.titleText));
        assertEquals(List.of("秋季运动会经费申请", "关于期中考试安排的通知"), titles(pending));
        // The list request carries the teacher's user code.
        assertEquals("T1001", server.lastParam("GetPhoneMessageInfoList", "userCode"));

        Activity mine = list(R.id.center_ll);
        assertEquals("我发起的", text(mine, R.id.titleText));
        assertEquals(List.of("申请购买实验器材"), titles(mine));
        View row = rows(mine).getAdapter().getView(1, null, rows(mine));
        assertEquals("物理实验室需补充烧杯20个、试管50支。", ((TextView) row.findViewById(R.id.cname)).getText().toString());
        // A document the teacher started shows a delete button in its own row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.doc_delete).getVisibility());
    }

    @Test
    public void documentShowsItsFieldsTrailAndPhotos() {
        login(TEACHER);
        Activity doc = open(list(R.id.center_ll), "申请购买实验器材");
        // A trail of one step means the remark list has arrived.
        waitFor(() -> trail(doc).getCount() == 1);
        assertEquals("公文编号：0241008001", text(doc, R.id.doc_code));
        assertEquals("所在部门：教务处", text(doc, R.id.doc_agent));
        assertEquals("公文内容：申请购买实验器材", text(doc, R.id.doc_title));
        assertEquals("王老师", text(doc, R.id.doc_handler_name));
        View step = trail(doc).getAdapter().getView(0, null, trail(doc));
        assertEquals("已同意（请尽快采购）", ((TextView) step.findViewById(R.id.content)).getText().toString());
        assertEquals("陈老师", ((TextView) step.findViewById(R.id.name)).getText().toString());
        // On the teacher's own document the reject button reads as delete and the agree button is
        // hidden.
        assertEquals("删除", text(doc, R.id.reject_title));
        assertEquals(View.GONE, doc.findViewById(R.id.doc_agree).getVisibility());

        GridView grid = (GridView) doc.findViewById(R.id.send_image_grid_view);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(1, grid.getCount());
        // Tapping the photo starts the viewer with ImageItems whose source paths point at the
        // server's files.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent show = shadowOf(doc).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        List<ImageItem> items = (List<ImageItem>) show.getSerializableExtra("ImageItems");
        assertEquals(server.baseUrl() + "/files/news2.png", items.get(0).getSourcePath());
        Activity viewer = Robolectric.buildActivity(ImageShowActivity.class, show).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.image_pager)).getAdapter().getCount());
        assertEquals("T1001", server.lastParam("GetNoticeRemarkInfoList", "userCode"));
    }

    @Test
    public void leavingADocumentBeforeItsTrailArrivesDoesNotCrash() {
        login(TEACHER);
        Activity mine = list(R.id.center_ll);
        tap(mine, "申请购买实验器材");
        synchronized (server.store()) { // the stand-in server answers under this lock: the trail comes after the screen is gone
            // setup has already sent the trail request, and the screen is paused, stopped and
            // destroyed while the lock is still held.
            next(mine).pause().stop().destroy();
        }
        // The test passes if nothing throws: it waits for the trail request, lets the workers
        // finish, then runs what they posted against the destroyed screen.
        waitFor(() -> !server.calls("GetNoticeRemarkInfoList").isEmpty());
        workersDone();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the last alert dialog with this text in its EditText (null: no EditText) and OK. */
    static void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is the EditText itself; null skips typing for plain
        // confirmations.
        if (text != null) ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static List<String> comments(Activity doc) {
        List<String> comments = new ArrayList<>();
        ListView trail = trail(doc);
        for (int i = 0; i < trail.getCount(); i++) {
            // Each row is built afresh and only its content text is kept, in trail order.
            comments.add(((TextView) trail.getAdapter().getView(i, null, trail).findViewById(R.id.content)).getText().toString());
        }
        return comments;
    }

    @Test
    public void approveWithAReasonAndRejectWithoutOneShowInTheTrail() {
        login(TEACHER);
        Activity doc = open(list(R.id.left_ll), "秋季运动会经费申请");
        waitFor(() -> !server.calls("GetNoticeRemarkInfoList").isEmpty());
        doc.findViewById(R.id.doc_agree).performClick();
        // Agreeing asks for a reason in a dialog, answered here with text.
        answer("经费合理");
        waitFor(() -> trail(doc).getCount() == 1);
        // The approval goes out as InsertPhoneRemarkItem with remarkType "11" and the document
        // code as sourceCode.
        assertEquals("11", server.lastParam("InsertPhoneRemarkItem", "remarkType"));
        assertEquals("DF20241009002", server.lastParam("InsertPhoneRemarkItem", "sourceCode"));

        doc.findViewById(R.id.doc_reject).performClick();
        // An empty answer gives a step with no bracketed reason, while the approval above shows
        // its reason in brackets.
        answer("");
        waitFor(() -> trail(doc).getCount() == 2);
        assertEquals(List.of("已同意（经费合理）", "已拒绝"), comments(doc));
        View step = trail(doc).getAdapter().getView(1, null, trail(doc));
        // The second step carries the signed-in teacher's name, the same one the document header
        // shows.
        assertEquals("王老师", ((TextView) step.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void anApprovalThatDoesNotReachTheServerIsReportedAsFailed() {
        login(TEACHER);
        Activity doc = open(list(R.id.left_ll), "秋季运动会经费申请");
        waitFor(() -> !server.calls("GetNoticeRemarkInfoList").isEmpty());
        String schoolUrl = InterfaceController.getInstance().getSchoolUrl();
        // The document has already loaded, so only the approval request meets the closed port.
        InterfaceController.getInstance().setSchoolUrl("http://127.0.0.1:1/School.asmx"); // nothing listens there
        try {
            doc.findViewById(R.id.doc_agree).performClick();
            answer("经费合理");
            // The failure is reported from a worker, so the test waits for the workers before
            // reading the toast.
            workersDone();
            assertEquals("提交失败，请重试", ShadowToast.getTextOfLatestToast());
        } finally {
            InterfaceController.getInstance().setSchoolUrl(schoolUrl);
        }
    }

    @Test
    public void deletingMyDocumentRemovesItFromTheListTheDeviceAndTheServer() {
        login(TEACHER);
        Activity mine = list(R.id.center_ll);
        Activity doc = open(mine, "申请购买实验器材");
        doc.findViewById(R.id.doc_reject).performClick();
        // Deleting asks for confirmation; answer(null) taps OK without typing.
        assertEquals("确认要删除本条记录吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(null);
        // After the delete the screen finishes; the list behind it, the device's detail table and
        // the server store all lose the document.
        waitFor(doc::isFinishing);
        assertEquals(List.of(), titles(mine));
        assertNull(new OperDetailDataService().findDetail(context(), "DF20241008001", MessageInfoN.class));
        assertNull(server.store().find("docflowMessages", "Code", "DF20241008001"));
    }

    @Test
    public void theRowDeleteButtonDeletesTheDocumentToo() {
        login(TEACHER);
        Activity mine = list(R.id.center_ll);
        // The row's own delete button deletes without any confirmation dialog.
        rows(mine).getAdapter().getView(1, null, rows(mine)).findViewById(R.id.doc_delete).performClick();
        waitFor(() -> titles(mine).isEmpty());
        assertEquals("DF20241008001", server.lastParam("DeleteNoticeInfoItem", "sourceCode"));
        assertNull(server.store().find("docflowMessages", "Code", "DF20241008001"));
        assertNull(new OperDetailDataService().findDetail(context(), "DF20241008001", MessageInfoN.class));
    }

    @Test
    public void twoQuickRowDeletesRemoveBothDocuments() throws InterruptedException {
        // A second deletable document under another code, so the list holds two rows to delete.
        JsonObject copy = server.store().find("docflowMessages", "Code", "DF20241008001").deepCopy();
        copy.addProperty("Code", "DF20241008003");
        server.store().list("docflowMessages").add(copy);
        login(TEACHER);
        Activity mine = list(R.id.center_ll);
        ListView rows = rows(mine);
        // Both row views are built before any delete, so the second still refers to its own
        // document after the list changes.
        View first = rows.getAdapter().getView(1, null, rows), second = rows.getAdapter().getView(2, null, rows);
        // Snapshot of live threads before the tap. Afterwards, new threads whose names start with
        // "Thread-" are joined for up to 10 s each, without idling the looper.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        first.findViewById(R.id.doc_delete).performClick();
        for (Thread t : Thread.getAllStackTraces().keySet()) // the first reply is queued, not yet handled, when the second tap comes
            if (!running.contains(t) && t.getName().startsWith("Thread-")) t.join(10000);
        second.findViewById(R.id.doc_delete).performClick();
        waitFor(() -> titles(mine).isEmpty());
        for (String code : List.of("DF20241008001", "DF20241008003")) {
            assertNull(server.store().find("docflowMessages", "Code", code));
            assertNull(new OperDetailDataService().findDetail(context(), code, MessageInfoN.class));
        }
    }

    /**
     * In the approver picker that the screen just opened: the one department, then 陈老师 (T1002);
     * the picker closes as the app returns to it.
     */
    static void pickChen(Activity from) {
        // The department picker that from has just recorded as started.
        ActivityController<Activity> agents = next(from);
        ListView agencies = (ListView) agents.get().findViewById(R.id.container);
        waitFor(() -> agencies.getCount() == 1);
        agencies.performItemClick(agencies.getAdapter().getView(0, null, agencies), 0, 0);
        Activity staff = next(agents.get()).get();
        ListView names = (ListView) staff.findViewById(R.id.container);
        assertEquals("陈老师", ((TextView) names.getAdapter().getView(1, null, names).findViewById(R.id.name)).getText().toString());
        names.performItemClick(names.getAdapter().getView(1, null, names), 1, 1);
        // Choosing a person finishes the staff screen at once.
        assertTrue(staff.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        // The department screen closes itself when it resumes after the choice, and pause then
        // resume makes that happen.
        agents.pause().resume();
        assertTrue(agents.get().isFinishing());
    }

    @Test
    public void forwardingToAColleagueThroughTheStaffPicker() {
        login(TEACHER);
        Activity doc = open(list(R.id.left_ll), "秋季运动会经费申请");
        doc.findViewById(R.id.doc_deliver).performClick();
        pickChen(doc);
        waitFor(() -> "转交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Forwarding is stored as AddReadRecordInfoItem with the chosen colleague's user code and
        // the document code.
        assertEquals("T1002", server.lastParam("AddReadRecordInfoItem", "userCode"));
        assertEquals("DF20241009002", server.lastParam("AddReadRecordInfoItem", "sourceCode"));
    }

    @Test
    public void newRequestWithAPhotoAndAnApproverReachesTheApprover() throws Exception {
        login(TEACHER);
        MyApp.UploadUrl = server.baseUrl() + "/upload"; // as MyApp.onCreate reads it from the stored school
        DHomeActivity home = Robolectric.buildActivity(DHomeActivity.class).setup().get();
        home.findViewById(R.id.right_ll).performClick();
        Activity form = next(home).get();
        assertEquals("新建公文", text(form, R.id.titleText));
        // Each step holds the expected toast, the title and the content. An empty title asks for
        // the title, a title alone asks for the details, and both together without an approver
        // asks for an approver.
        String[][] steps = { { "请输入审批内容", "", "" }, { "请输入审批详细", "购买投影仪", "" }, { "请选择审批人", "购买投影仪", "三楼教室的投影仪坏了" } };
        for (String[] step : steps) {
            ((EditText) form.findViewById(R.id.send_title_et)).setText(step[1]);
            ((EditText) form.findViewById(R.id.send_content_et)).setText(step[2]);
            form.findViewById(R.id.send_submit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
        }
        // None of the three attempts reached the server.
        assertTrue(server.calls("InsertNoticeInfoItem").isEmpty());

        form.findViewById(R.id.send_image).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The image selector is opened with a limit of nine pictures.
        assertEquals(9, pick.getIntExtra("max_select_count", 0));
        File photo = new File(context().getCacheDir(), "photo.png");
        // A blank 640 by 480 PNG in the cache directory serves as the picked photo.
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", photo);
        ArrayList<String> picked = new ArrayList<>(List.of(photo.getPath()));
        // Delivers the selector's answer as an OK result carrying the chosen paths.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        GridView photos = (GridView) form.findViewById(R.id.send_image_grid_view);
        assertEquals(View.VISIBLE, photos.getVisibility());
        assertEquals(1, photos.getCount());

        GridView approvers = (GridView) form.findViewById(R.id.send_man_grid_view);
        // The first cell of the approver grid opens the picker; after one pick the grid has two
        // cells, with the chosen colleague first.
        approvers.getAdapter().getView(0, null, approvers).findViewById(R.id.item_grid_image).performClick();
        pickChen(form);
        assertEquals(2, approvers.getCount());
        assertEquals("陈老师", ((TextView) approvers.getAdapter().getView(0, null, approvers).findViewById(R.id.item_grid_name)).getText().toString());

        form.findViewById(R.id.send_submit).performClick();
        waitFor(form::isFinishing);
        // Approvers are sent as a range string and a name list, each entry ending with its
        // separator.
        assertEquals("3-T1002;", server.lastParam("InsertNoticeInfoItem", "teaReadRange"));
        assertEquals("陈老师、", server.lastParam("InsertNoticeInfoItem", "teaReadName"));
        // The attachment name, without its ';', ends in .jpg though a PNG was picked, and it
        // matches the file name the upload received.
        String name = server.lastParam("InsertNoticeInfoItem", "attachment").replace(";", "");
        assertTrue(name.endsWith(".jpg"));
        assertEquals(name, server.lastParam("upload", "file"));
        assertTrue("the picked photo stays", photo.exists());
        // Only the compressed copy in the album directory is removed after uploading; the picked
        // file stays.
        assertFalse("its compressed copy goes", new File(BitmapCompressor.getAlbumDir(), name).exists());

        // The second teacher's pending list now holds the new request.
        login(new String[] { "T1002", "t223456" });
        assertTrue(titles(list(R.id.left_ll)).contains("购买投影仪"));
    }

    @Test
    public void aPhotoThatFailsToUploadIsReportedAndTheSentRequestClosesItsForm() throws Exception {
        login(TEACHER);
        String upload = MyApp.UploadUrl;
        // Only the photo upload meets the closed port; the request itself still goes to the
        // server.
        MyApp.UploadUrl = "http://127.0.0.1:1/upload"; // nothing listens there
        try {
            DHomeActivity home = Robolectric.buildActivity(DHomeActivity.class).setup().get();
            home.findViewById(R.id.right_ll).performClick();
            Activity form = next(home).get();
            ((EditText) form.findViewById(R.id.send_title_et)).setText("购买投影仪");
            ((EditText) form.findViewById(R.id.send_content_et)).setText("三楼教室的投影仪坏了");
            form.findViewById(R.id.send_image).performClick();
            File photo = new File(context().getCacheDir(), "photo.png");
            ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", photo);
            ArrayList<String> picked = new ArrayList<>(List.of(photo.getPath()));
            shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
            GridView approvers = (GridView) form.findViewById(R.id.send_man_grid_view);
            approvers.getAdapter().getView(0, null, approvers).findViewById(R.id.item_grid_image).performClick();
            pickChen(form);

            form.findViewById(R.id.send_submit).performClick();
            // Even with the upload failing the form closes; the toast reports the failed photo and
            // the request is sent exactly once.
            waitFor(form::isFinishing);
            assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
            assertEquals(1, server.calls("InsertNoticeInfoItem").size());
        } finally {
            MyApp.UploadUrl = upload;
        }
    }

    @Test
    public void aDocumentGoneFromTheDeviceStillOpensOneGoneFromTheServerIsNeitherForwardedNorDeleted() {
        login(TEACHER);
        Activity mine = list(R.id.center_ll);
        // Only the device's copy is removed, and the document still opens with its trail and its
        // photo.
        new OperMessageInfoDataService().deleteOne("DF20241008001", context()); // as the sync's trim of old rows does
        Activity doc = open(mine, "申请购买实验器材");
        waitFor(() -> trail(doc).getCount() == 1);
        assertEquals(1, ((GridView) doc.findViewById(R.id.send_image_grid_view)).getCount());

        // The first stored document is removed from the server while its screen stays open.
        server.store().list("docflowMessages").remove(0); // deleted meanwhile on another device
        doc.findViewById(R.id.doc_deliver).performClick();
        pickChen(doc);
        waitFor(() -> "转交失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        doc.findViewById(R.id.doc_reject).performClick();
        answer(null);
        // The delete request is sent once, then the test waits a further 500 ms so its reply is
        // handled before checking that the screen stays open and the list still shows the
        // document.
        waitFor(() -> server.calls("DeleteNoticeInfoItem").size() == 1);
        long replied = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > replied);
        assertFalse(doc.isFinishing());
        assertEquals(List.of("申请购买实验器材"), titles(mine));
    }

    @Test
    public void theListShowsTwentyDocumentsAPageNewestFirst() {
        // Adds 22 copies, i from 10 to 31, codes DF20241110 to DF20241131, dated day i / 2 and
        // minute i; i = 31 gives "2024-11-15 08:31:00", the newest.
        for (int i = 10; i < 32; i++) {
            JsonObject doc = server.store().find("docflowMessages", "Code", "DF20241009002").deepCopy();
            doc.addProperty("Code", "DF202411" + i);
            doc.addProperty("Title", "申请" + i);
            doc.addProperty("CreatedDate", "2024-11-" + i / 2 + " 08:" + i + ":00");
            server.store().list("docflowMessages").add(doc);
        }
        login(TEACHER);
        Activity pending = list(R.id.left_ll);
        // The first page holds 20 of the 24 documents, from 申请31 down to 申请12.
        assertEquals(20, titles(pending).size());
        assertEquals("申请31", titles(pending).get(0));
        ((PageAndRefreshBaseAdapter) ((HeaderViewListAdapter) rows(pending).getAdapter()).getWrappedAdapter()).requestNextPage(); // as scrolling to the end does
        waitFor(() -> titles(pending).size() == 24);
        // The second page holds the last four: 申请11, 申请10, then the two documents the store
        // already had.
        assertEquals(List.of("申请11", "申请10", "秋季运动会经费申请", "关于期中考试安排的通知"), titles(pending).subList(20, 24));
    }
}

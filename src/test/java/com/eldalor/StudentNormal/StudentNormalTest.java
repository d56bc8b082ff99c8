/*
 * Drives the routine-check screens end to end under Robolectric against a stub SOAP server: most
 * tests log in as the teacher through home(), tap into a screen, fill it in, then check the views,
 * the LitePal tables and the parameters the server recorded. Screens started by a tap are rebuilt
 * from the intent the parent recorded, dialogs are answered through clickInDialog, and album picks
 * are answered by handing a generated JPEG back as an activity result. Background work is awaited
 * with waitFor, and the main looper is idled after each click so posted work runs before the next
 * assertion.
 */
package com.eldalor.StudentNormal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldalor.StudentNormal.Acvitiy.DormRoomCheckActivity;
import com.eldalor.StudentNormal.Acvitiy.DormRoomEditActivity;
import com.eldalor.StudentNormal.Acvitiy.DormRoomHistoryActivity;
import com.eldalor.StudentNormal.Acvitiy.DormRoomSubmitActivity;
import com.eldalor.StudentNormal.Acvitiy.StudentNormalDetailActivity;
import com.eldalor.StudentNormal.Acvitiy.StudentNormalHomeActivity;
import com.eldalor.StudentNormal.Acvitiy.StudentNormalServerListActivity;
import com.eldalor.StudentNormal.Acvitiy.StudentNormalSettingActivity;
import com.eldalor.StudentNormal.Acvitiy.TeacherCheckActivity;
import com.eldalor.StudentNormal.Acvitiy.TeacherCheckHistoryLocalActivity;
import com.eldalor.StudentNormal.Common.CheckClassMark;
import com.eldalor.StudentNormal.Common.DormRoomDataInfo;
import com.eldalor.StudentNormal.Common.GetClassEvaluateIndex3ListEntity;
import com.eldalor.StudentNormal.Common.RoomListEntity;
import com.eldalor.StudentNormal.Common.StudentNormalGradeListEntity;
import com.eldalor.StudentNormal.Common.StudentNormalServerResult;

import com.eldalor.activity.AppTest;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.common.SystemDB;
import com.dornetec.photo.photopickup.view.PhotoPickupActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import stubserver.Registry;

/** The routine checks (学校常规检查) that a teacher opens from the menu. */
public class StudentNormalTest extends AppTest {

    /**
     * Fixed when the class loads, in the yyyy-MM-dd form the check screens show and store as the
     * evaluation day.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /** Logs in as the teacher (the start leaves the upload address set) and opens the module. */
    private StudentNormalHomeActivity home() {
        login(TEACHER);
        // Set after login so it replaces what login left; photo uploads then reach the stub
        // server, where tests read them as the "upload" call.
        MyApp.UploadUrl = server.baseUrl() + "/upload";
        StudentNormalHomeActivity home = Robolectric.buildActivity(StudentNormalHomeActivity.class).setup().get();
        // a refresh asked for by the settings may show the still empty stored list first
        waitFor(() -> grid(home, R.id.home_function).getAdapter() != null && grid(home, R.id.home_function).getCount() > 0);
        return home;
    }

    private static GridView grid(Activity a, int id) {
        return (GridView) a.findViewById(id);
    }

    /** Taps the home grid's entry with this name and returns the screen it starts, built from its intent. */
    private <T extends Activity> ActivityController<T> open(StudentNormalHomeActivity home, String name, Class<T> screen) {
        GridView grid = grid(home, R.id.home_function);
        // Every entry whose label matches is clicked, with its position passed as the id.
        for (int i = 0; i < grid.getCount(); i++)
            if (name.equals(label(grid, i)))
                grid.performItemClick(null, i, i);
        // The intent recorded by the home shadow must name the expected class; building the screen
        // from it hands over extras such as modelId.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static String label(AdapterView<?> grid, int i) {
        // A fresh item view is built from the adapter rather than read from the grid's children,
        // so labels can be read before the grid is laid out.
        View v = grid.getAdapter().getView(i, null, grid);
        return ((TextView) v.findViewById(R.id.grid_view_item_title_tv)).getText().toString();
    }

    /** The list's row views, once laid out. */
    private static List<View> rows(ListView list) {
        // Idles 100 ms so posted adapter updates land, then forces a 480×4000 layout so the list
        // creates a child for every row that fits in that height.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(list.getChildAt(i));
        return rows;
    }

    /** Clicks as a tap does: ButterKnife's clicks wait for the main looper between two taps. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the button with this text in the dialog shown last. */
    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = find(dialog.getWindow().getDecorView(), text);
        // A button not found gives null and fails here with a NullPointerException.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        // Depth-first search for the first shown TextView whose text equals text; buttons and edit
        // boxes are TextViews, so an empty text finds a dialog's empty input field.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown())
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** A small JPEG in the app's files, as the album would offer it. */
    File photo() throws Exception {
        // nanoTime keeps names distinct when one test picks several photos; the 40×30 image is
        // written as a real JPEG so the app has a file it can shrink and upload.
        File f = new File(context().getFilesDir(), "album" + System.nanoTime() + ".jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    @Test
    public void homeListsTheFunctionsAndOpensEachByModel() {
        StudentNormalHomeActivity home = home();
        GridView grid = grid(home, R.id.home_function);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++)
            names.add(label(grid, i));
        assertEquals(List.of("卫生检查", "纪律检查", "宿舍检查", "检查申诉", "申诉审核", "上报记录"), names);
        assertEquals("系统设置", label(grid(home, R.id.home_function3), 0));
        // Loading the home grid must have asked the server for the logged-in user's functions.
        assertEquals("T1001", server.lastParam("GetClassEavluateIndex2List", "userCode"));

        // Each row holds a label, the screen class and the modelId extra the tap must pass; both
        // appeal entries open the same list screen and differ only by modelId 51 or 52.
        String[][] opens = { { "卫生检查", "TeacherCheckActivity", "2" }, { "宿舍检查", "DormRoomCheckActivity", "1" },
                { "检查申诉", "StudentNormalServerListActivity", "51" }, { "申诉审核", "StudentNormalServerListActivity", "52" },
                { "上报记录", "TeacherCheckHistoryLocalActivity", "2" } };
        for (int i = 0; i < opens.length; i++) {
            grid.performItemClick(null, names.indexOf(opens[i][0]), 0);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertTrue(intent.getComponent().getClassName().endsWith("." + opens[i][1]));
            assertEquals(opens[i][2], intent.getStringExtra("modelId"));
        }
        grid(home, R.id.home_function3).performItemClick(null, 0, 0);
        assertEquals(StudentNormalSettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsSyncGradesFunctionsIndicatorsAndRooms() {
        home();
        // Four rooms must already be stored by the sync started at login before the settings
        // screen runs its own room update.
        waitFor(() -> DataSupport.findAll(RoomListEntity.class).size() == 4);
        StudentNormalSettingActivity setting = Robolectric.buildActivity(StudentNormalSettingActivity.class).setup().get();
        int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4 };
        String[] toasts = { "更新班级完成", "更新评价功能完成", "更新指标完成", "更新宿舍信息完成" };
        for (int i = 0; i < buttons.length; i++) {
            // Toasts are cleared before each button so the wait sees only the toast that button's
            // update shows.
            ShadowToast.reset();
            click(setting.findViewById(buttons[i]));
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        List<StudentNormalGradeListEntity> grades = DataSupport.findAll(StudentNormalGradeListEntity.class);
        // A grade stores its classes as one string of code-name pairs joined by semicolons.
        assertEquals("C0301-三年级一班;C0302-三年级二班", grades.get(0).getClassList());
        assertEquals(5, DataSupport.findAll(GetClassEvaluateIndex3ListEntity.class).size());
        // The sync must flag the home screen to refresh on its next show.
        assertTrue(StudentNormalHomeActivity.isNeedRefresh);
        // the login's room sync and this one leave each room once
        assertEquals(4, DataSupport.findAll(RoomListEntity.class).size());
    }

    @Test
    public void teacherChecksAClassWithANoteAndAPhotoAndSubmits() throws Exception {
        StudentNormalHomeActivity home = home();
        TeacherCheckActivity check = open(home, "卫生检查", TeacherCheckActivity.class).get();
        ListView list = (ListView) check.findViewById(R.id.lv);
        // Waits until both classes are in the list before any row view is read.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("卫生检查", ((TextView) check.findViewById(R.id.tvCheckTitle)).getText().toString());
        assertEquals(TODAY, ((TextView) check.findViewById(R.id.tvDate)).getText().toString());
        View row = rows(list).get(0);
        assertEquals("01班", ((TextView) row.findViewById(R.id.tv_cls_name)).getText().toString());

        click(row.findViewById(R.id.rb_A));
        // Rows are fetched again after each click because the adapter may rebuild its views,
        // leaving the old row detached.
        row = rows(list).get(0);
        click(row.findViewById(R.id.tv_note));
        // The dialog's input is located as the first shown TextView with empty text.
        Dialog note = ShadowDialog.getLatestDialog();
        ((TextView) find(note.getWindow().getDecorView(), "")).setText("窗台有灰");
        clickInDialog("确定");

        // the photo: the picker hands over to the album, whose choice comes back shrunk
        click(rows(list).get(0).findViewById(R.id.iv_item));
        // Each hop is replayed by hand: the intent the check screen started builds the picker, the
        // album intent gets a result, and the picker's result code and intent are fed back to the
        // check screen.
        Intent pick = shadowOf(check).getNextStartedActivity();
        PhotoPickupActivity picker = Robolectric.buildActivity(PhotoPickupActivity.class, pick).setup().get();
        Intent album = shadowOf(picker).getNextStartedActivity();
        ArrayList<String> chosen = new ArrayList<>(List.of(photo().getPath()));
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        shadowOf(check).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Waits until the first class's mark holds an image path, which is set only after the
        // picked file comes back.
        waitFor(() -> ((CheckClassMark) list.getAdapter().getItem(0)).getImgSrc() != null);

        click(check.findViewById(R.id.btn_submit_check));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && "提交结果".equals(shadowOf(ShadowDialog.getLatestDialog()).getTitle()));
        // The result dialog's message starts with the count of records submitted.
        assertTrue(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("1条 提交成功！"));

        List<CheckClassMark> marks = DataSupport.where("classcode = ?", "C0301").find(CheckClassMark.class);
        // Only C0301, rated A above, is saved; the A rating stores level 5, and a successful
        // submit leaves status "1".
        assertEquals(1, marks.size());
        CheckClassMark mark = marks.get(0);
        assertEquals("1", mark.getSubmitStatus());
        assertEquals(5, mark.getLevel());
        assertEquals(TODAY, mark.getEvaluateDay());
        // The untouched second class C0302 is neither saved nor sent.
        assertEquals(0, DataSupport.where("classcode = ?", "C0302").count(CheckClassMark.class));
        assertEquals(mark.getCode(), server.lastParam("InsertClassEavluateDataInfoItem", "code"));
        assertEquals("N200101*1*0|", server.lastParam("InsertClassEavluateDataInfoItem", "content"));
        assertEquals("C0301", server.lastParam("InsertClassEavluateDataInfoItem", "classCode"));
        assertEquals("窗台有灰", server.lastParam("InsertClassEavluateDataInfoItem", "note"));
        // The photo name sent with the record and the uploaded file's name are both the record
        // code followed by 01.jpg.
        assertEquals(mark.getCode() + "01.jpg", server.lastParam("InsertClassEavluateDataInfoItem", "photoUrl"));
        assertEquals(mark.getCode() + "01.jpg", server.lastParam("upload", "filename"));

        // the same check and day again: the class's row shows the renamed photo
        ListView again = (ListView) open(home, "卫生检查", TeacherCheckActivity.class).get().findViewById(R.id.lv);
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == 2);
        // The reopened screen loads today's saved mark, so its image path now names the renamed
        // file, which must exist on disk.
        File shown = new File(((CheckClassMark) again.getAdapter().getItem(0)).getImgSrc());
        assertEquals(mark.getCode() + "01.jpg", shown.getName());
        assertTrue(shown.exists());
    }

    @Test
    public void uploadedChecksFilterByLevelAndDeleteInDeleteMode() {
        StudentNormalHomeActivity home = home();
        TeacherCheckActivity check = open(home, "卫生检查", TeacherCheckActivity.class).get();
        waitFor(() -> ((ListView) check.findViewById(R.id.lv)).getAdapter() != null);
        // Tapping tv_pass and then submitting must send both classes, giving two insert calls and
        // two entries to filter.
        click(check.findViewById(R.id.tv_pass));
        click(check.findViewById(R.id.btn_submit_check));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && "提交结果".equals(shadowOf(ShadowDialog.getLatestDialog()).getTitle()));
        assertEquals(2, server.calls("InsertClassEavluateDataInfoItem").size());

        TeacherCheckHistoryLocalActivity records = open(home, "上报记录", TeacherCheckHistoryLocalActivity.class).get();
        ListView list = (ListView) records.findViewById(R.id.lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Filtering by tv_no_pass empties the list because both records came from tv_pass; tv_all
        // brings both back.
        click(records.findViewById(R.id.tv_no_pass));
        waitFor(() -> list.getAdapter().getCount() == 0);
        click(records.findViewById(R.id.tv_all));
        waitFor(() -> list.getAdapter().getCount() == 2);

        // Delete mode shows the delete bar and a delete mark on each row; select-all then delete
        // asks for confirmation with the record count in the title.
        click(records.findViewById(R.id.iv_delete_float));
        assertEquals(View.VISIBLE, records.findViewById(R.id.layout_delete).getVisibility());
        assertEquals(View.VISIBLE, rows(list).get(0).findViewById(R.id.iv_delete).getVisibility());
        click(records.findViewById(R.id.tv_select_all));
        click(records.findViewById(R.id.tv_select_delete));
        assertEquals("将有 2 条记录会被删除", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        clickInDialog("确定");
        waitFor(() -> list.getAdapter().getCount() == 0);
        // Confirming removes the records from the local table as well as from the list.
        assertTrue(DataSupport.findAll(CheckClassMark.class).isEmpty());
    }

    /** Checks room 101 on the given day: rating 良好, the first indicator, a photo and a note; returns the saved record. */
    private DormRoomDataInfo checkRoom(DormRoomCheckActivity dorm, String day) throws Exception {
        ((TextView) dorm.findViewById(R.id.student_normal1_date_tv)).setText(day);
        // The date field is set directly before the form opens, so the form and the saved record
        // take that day.
        click(dorm.findViewById(R.id.dorm_room_submit));
        DormRoomSubmitActivity submit = Robolectric.buildActivity(DormRoomSubmitActivity.class, shadowOf(dorm).getNextStartedActivity()).setup().get();
        // The title names building, floor and room, with room 101 as the first room offered.
        assertEquals("1栋 1楼层 101房", ((TextView) submit.findViewById(R.id.student_normal1_submit_title_tv)).getText().toString());
        GridView indicators = (GridView) submit.findViewById(R.id.student_normal1_submit_gv);
        waitFor(() -> indicators.getAdapter() != null && indicators.getAdapter().getCount() == 3);
        // After the adapter fills, the looper idles so the grid lays out its children before
        // getChildAt(0) is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(indicators.getChildAt(0).findViewById(R.id.student_selector));
        click(submit.findViewById(R.id.student_normal1_good_rb));
        // Here the photo button starts the album directly, unlike the class check's picker, so a
        // single result with the chosen path answers it.
        click(submit.findViewById(R.id.student_normal1_submit_iv));
        ArrayList<String> chosen = new ArrayList<>(List.of(photo().getPath()));
        shadowOf(submit).receiveResult(shadowOf(submit).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", chosen));
        ((TextView) submit.findViewById(R.id.student_normal1_submit_et)).setText("门没锁");
        click(submit.findViewById(R.id.save_button));
        clickInDialog("确定");
        assertTrue(submit.isFinishing());
        List<DormRoomDataInfo> saved = DataSupport.where("evaluateDay = ?", day).find(DormRoomDataInfo.class);
        assertEquals(1, saved.size());
        // The record keeps the album path as given; the renaming to code plus 01.jpg happens only
        // on upload.
        assertEquals(chosen.get(0), saved.get(0).getPhotoUrl());
        return saved.get(0);
    }

    private DormRoomCheckActivity dorm() {
        StudentNormalHomeActivity home = home();
        // Waits for the four rooms stored after login, then idles 100 ms so work the dorm screen
        // posts on opening has run.
        waitFor(() -> DataSupport.findAll(RoomListEntity.class).size() == 4);
        DormRoomCheckActivity dorm = open(home, "宿舍检查", DormRoomCheckActivity.class).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return dorm;
    }

    @Test
    public void dormRecordsUploadEditAndDelete() throws Exception {
        DormRoomCheckActivity dorm = dorm();
        DormRoomDataInfo record = checkRoom(dorm, TODAY);
        // saved on the device only, until the upload
        assertEquals("N100101*2*0|N100102*0*0|N100103*0*0|", record.getContent());
        // With rating 良好 the ticked first indicator carries 2, as does checkNum; after the edit to
        // 优秀 below both become 1.
        assertEquals(2, record.getCheckNum());
        assertEquals("门没锁", record.getNote());
        assertEquals("N1001", record.getFunctionCode());
        assertEquals("1", record.getModelID());
        assertEquals("T1001", record.getSubmitedID());
        // isUpload 0 and no insert call yet: the record waits for the history screen's upload.
        assertEquals(0, record.getIsUpload());
        assertTrue(server.calls("InsertClassEavluateRoomInfoItem").isEmpty());
        // The dorm screen's save button opens the history list of stored records.
        click(dorm.findViewById(R.id.save_button));
        DormRoomHistoryActivity history = Robolectric.buildActivity(DormRoomHistoryActivity.class, shadowOf(dorm).getNextStartedActivity()).setup().get();
        ListView list = (ListView) history.findViewById(R.id.student_normal_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(((TextView) rows(list).get(0).findViewById(R.id.students_quality_tv)).getText().toString().contains("1栋 1楼层 101房"));

        // Upload asks for confirmation, then reports totals in a dialog; the insert call sends
        // room code R101 and the content unchanged.
        click(history.findViewById(R.id.save_button));
        clickInDialog("确定");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && "总数[1]条，成功[1]条，失败[0]条。".equals(String.valueOf(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        assertEquals("R101", server.lastParam("InsertClassEavluateRoomInfoItem", "roomCode"));
        assertEquals(record.getContent(), server.lastParam("InsertClassEavluateRoomInfoItem", "content"));
        assertEquals(record.getCode() + "01.jpg", server.lastParam("InsertClassEavluateRoomInfoItem", "photoUrl"));
        // The file upload ends after the record insert, so it is awaited separately, and its file
        // name must equal the photoUrl sent.
        waitFor(() -> !server.calls("upload").isEmpty());
        assertEquals(record.getCode() + "01.jpg", server.lastParam("upload", "file"));
        // A successful upload sets isUpload to 1.
        assertEquals(1, DataSupport.where("isUpload = ?", "1").find(DormRoomDataInfo.class).size());

        click(rows(list).get(0).findViewById(R.id.students_quality_edit_bt));
        DormRoomEditActivity edit = Robolectric.buildActivity(DormRoomEditActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        waitFor(() -> ((GridView) edit.findViewById(R.id.student_normal1_submit_gv)).getAdapter() != null);
        click(edit.findViewById(R.id.student_normal1_excellent_rb));
        click(edit.findViewById(R.id.save_button));
        clickInDialog("确定");
        DormRoomDataInfo edited = DataSupport.where("code = ?", record.getCode()).find(DormRoomDataInfo.class).get(0);
        assertEquals(1, edited.getCheckNum());
        assertEquals("N100101*1*0|N100102*0*0|N100103*0*0|", edited.getContent());
        // Editing and saving resets isUpload to 0, so an edited record has to be uploaded again.
        assertEquals(0, edited.getIsUpload());

        // Deleting from the row removes the record from both the list and the table.
        click(rows(list).get(0).findViewById(R.id.students_quality_delete_bt));
        clickInDialog("确定");
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(DataSupport.findAll(DormRoomDataInfo.class).isEmpty());
    }

    @Test
    public void dormUploadConfirmedAgainOrLeftWhileItRunsSendsEachRecordOnceAndShowsNoResult() throws Exception {
        DormRoomCheckActivity dorm = dorm();
        checkRoom(dorm, TODAY);
        click(dorm.findViewById(R.id.save_button));
        ActivityController<DormRoomHistoryActivity> history = Robolectric.buildActivity(DormRoomHistoryActivity.class, shadowOf(dorm).getNextStartedActivity()).setup();
        // The real insert handler is wrapped so each call blocks on the latch; the upload stays
        // running while the test confirms a second time and then leaves the screen.
        Registry.Handler insert = server.registry().get("InsertClassEavluateRoomInfoItem");
        CountDownLatch answer = new CountDownLatch(1);
        server.registry().add("InsertClassEavluateRoomInfoItem", (p, c) -> {
            answer.await();
            return insert.handle(p, c);
        });
        try {
            for (int i = 0; i < 2; i++) {
                click(history.get().findViewById(R.id.save_button));
                clickInDialog("确定");
            }
            click(history.get().findViewById(R.id.back_button));
            // The screen is destroyed while the first insert is still blocked.
            history.pause().stop().destroy();
        } finally {
            // Releasing the latch and restoring the handler in finally runs even if a step fails,
            // so later tests meet the normal server.
            answer.countDown();
            server.registry().add("InsertClassEavluateRoomInfoItem", insert);
        }
        // Once background work ends, the server must have seen exactly one insert, and no
        // upload-result dialog may have appeared for the destroyed screen.
        workersDone();
        assertEquals(1, server.calls("InsertClassEavluateRoomInfoItem").size());
        for (Dialog shown : ShadowDialog.getShownDialogs())
            assertFalse("上传数据结果：".equals(String.valueOf(shadowOf(shown).getTitle())));
    }

    @Test
    public void dormCheckOpenedBeforeTheRoomsAreStoredShowsTheBuildingsItFetches() {
        StudentNormalHomeActivity home = home();
        waitFor(() -> DataSupport.findAll(RoomListEntity.class).size() == 4);
        // The rooms are deleted after the login's sync, so the dorm screen has to fetch them
        // itself; two buildings are then expected, 1栋 first.
        DataSupport.deleteAll(RoomListEntity.class);
        Spinner buildings = (Spinner) open(home, "宿舍检查", DormRoomCheckActivity.class).get().findViewById(R.id.dorm_room_spinner1);
        waitFor(() -> buildings.getCount() == 2);
        assertEquals("1栋", buildings.getItemAtPosition(0));
    }

    @Test
    public void serverRecordsAreAppealedAndTheAppealAgreed() {
        StudentNormalHomeActivity home = home();
        ActivityController<StudentNormalServerListActivity> appealsScreen = open(home, "检查申诉", StudentNormalServerListActivity.class);
        StudentNormalServerListActivity appeals = appealsScreen.get();
        ListView list = (ListView) appeals.findViewById(R.id.quality_list_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The appeal list asks for records with audit status 0.
        assertEquals("0", server.lastParam("GetClassEavluateAuditList", "auditStatusID"));
        String row = ((TextView) rows(list).get(0).findViewById(R.id.students_quality_tv)).getText().toString();
        // The row text starts with the item, class, grade and submitter lines; the assertion
        // message prints the actual text on failure.
        assertTrue(row, row.startsWith("项目：卫生检查\n班级：三年级一班\n成绩：不合格\n提交人：陈老师"));

        list.performItemClick(null, 0, 0);
        StudentNormalDetailActivity detail = Robolectric.buildActivity(StudentNormalDetailActivity.class, shadowOf(appeals).getNextStartedActivity()).setup().get();
        // Opened from this list, the detail's submit button reads 申诉.
        assertEquals("申诉", ((TextView) detail.findViewById(R.id.opinion_submit)).getText().toString());
        ((TextView) detail.findViewById(R.id.opinion_detail)).setText("已经打扫");
        click(detail.findViewById(R.id.opinion_submit));
        clickInDialog("确定");
        waitFor(detail::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Submitting the appeal sends status 5 together with the typed reason.
        assertEquals("5", server.lastParam("UpdateClassEavluateDataAppealItem", "statusID"));
        assertEquals("已经打扫", server.lastParam("UpdateClassEavluateDataAppealItem", "appealedIdea"));
        // After a pause and resume, the list's adapter item must carry the appeal's new status and
        // reason.
        appealsScreen.pause().resume();
        assertEquals("5", ((StudentNormalServerResult.DataListEntity) list.getAdapter().getItem(0)).getStatusID());
        assertEquals("已经打扫", ((StudentNormalServerResult.DataListEntity) list.getAdapter().getItem(0)).getAppealedIdea());

        // the reviewer's list of open appeals now holds it too, and agrees
        StudentNormalServerListActivity review = open(home, "申诉审核", StudentNormalServerListActivity.class).get();
        ListView open = (ListView) review.findViewById(R.id.quality_list_lv);
        // The review list shows two open items, the new appeal among them, and the one carrying
        // this reason is opened.
        waitFor(() -> open.getAdapter() != null && open.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++)
            if ("已经打扫".equals(((StudentNormalServerResult.DataListEntity) open.getAdapter().getItem(i)).getAppealedIdea()))
                open.performItemClick(null, i, i);
        detail = Robolectric.buildActivity(StudentNormalDetailActivity.class, shadowOf(review).getNextStartedActivity()).setup().get();
        String text = ((TextView) detail.findViewById(R.id.student_normal_server_submit_tv)).getText().toString();
        assertTrue(text, text.contains("申诉意见：已经打扫"));
        click(detail.findViewById(R.id.opinion_submit));
        clickInDialog("确定");
        waitFor(detail::isFinishing);
        // Agreeing must set the stored record's StatusID to 3 on the server and send the
        // reviewer's user code.
        assertEquals("3", server.store().find("normalRecords", "Code", "2016091201001").get("StatusID").getAsString());
        assertEquals("T1001", server.lastParam("UpdateClassEavluateDataAuditItem", "auditedID"));
    }

    @Test
    public void aServerListOpenedAfterAnAppealWhoseListIsGoneShowsItsRecords() {
        // Static fields of the list screen outlive each activity, so they are saved here and
        // restored in finally, as this test changes isRefresh.
        boolean isRefresh = StudentNormalServerListActivity.isRefresh;
        String statusId = StudentNormalServerListActivity.now_statusId, note = StudentNormalServerListActivity.now_note;
        StudentNormalServerListActivity.isRefresh = false;
        try {
            StudentNormalHomeActivity home = home();
            StudentNormalServerListActivity appeals = open(home, "检查申诉", StudentNormalServerListActivity.class).get();
            ListView list = (ListView) appeals.findViewById(R.id.quality_list_lv);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
            list.performItemClick(null, 0, 0);
            StudentNormalDetailActivity detail = Robolectric.buildActivity(StudentNormalDetailActivity.class, shadowOf(appeals).getNextStartedActivity()).setup().get();
            ((TextView) detail.findViewById(R.id.opinion_detail)).setText("已经打扫");
            click(detail.findViewById(R.id.opinion_submit));
            clickInDialog("确定");
            waitFor(detail::isFinishing);

            // a new list, not the one the appeal was opened from, takes the detail's report
            StudentNormalServerListActivity review = open(home, "申诉审核", StudentNormalServerListActivity.class).get();
            ListView open = (ListView) review.findViewById(R.id.quality_list_lv);
            // The freshly opened review list must still load both items.
            waitFor(() -> open.getAdapter() != null && open.getAdapter().getCount() == 2);
        } finally {
            StudentNormalServerListActivity.isRefresh = isRefresh;
            StudentNormalServerListActivity.now_statusId = statusId;
            StudentNormalServerListActivity.now_note = note;
        }
    }

    @Test
    public void dormCheckConfirmedAfterACancelStoresOnlyTheTicksShown() {
        DormRoomCheckActivity dorm = dorm();
        click(dorm.findViewById(R.id.dorm_room_submit));
        DormRoomSubmitActivity submit = Robolectric.buildActivity(DormRoomSubmitActivity.class, shadowOf(dorm).getNextStartedActivity()).setup().get();
        GridView indicators = (GridView) submit.findViewById(R.id.student_normal1_submit_gv);
        waitFor(() -> indicators.getAdapter() != null && indicators.getAdapter().getCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(indicators.getChildAt(0).findViewById(R.id.student_selector));
        click(submit.findViewById(R.id.student_normal1_good_rb));
        click(submit.findViewById(R.id.save_button));
        // Cancelling leaves the form open with the first indicator still ticked.
        clickInDialog("取消");

        // Unticking the first and ticking the second means only the second is stored, carrying the
        // 良好 count 2.
        click(indicators.getChildAt(0).findViewById(R.id.student_selector));
        click(indicators.getChildAt(1).findViewById(R.id.student_selector));
        click(submit.findViewById(R.id.save_button));
        clickInDialog("确定");
        assertEquals("N100101*0*0|N100102*2*0|N100103*0*0|", DataSupport.findAll(DormRoomDataInfo.class).get(0).getContent());
    }

    @Test
    public void aCancelledNoteDoesNotLandOnTheNextClass() {
        TeacherCheckActivity check = open(home(), "卫生检查", TeacherCheckActivity.class).get();
        ListView list = (ListView) check.findViewById(R.id.lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        click(rows(list).get(0).findViewById(R.id.tv_note));
        ((TextView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "")).setText("窗台有灰");
        // The text typed into the first class's note is cancelled; opening the second class's note
        // and confirming at once must leave its note empty.
        clickInDialog("取消");

        click(rows(list).get(1).findViewById(R.id.tv_note));
        clickInDialog("确定");
        assertEquals("", ((CheckClassMark) list.getAdapter().getItem(1)).getCustomCommentText());
    }

    @Test
    public void teacherSubmitStopsWithItsMessageWhenNoClassIsTickedOrALevelIsMissing() {
        TeacherCheckActivity check = open(home(), "纪律检查", TeacherCheckActivity.class).get();
        ListView list = (ListView) check.findViewById(R.id.lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // With nothing ticked, submit only shows a toast and opens no dialog.
        click(check.findViewById(R.id.btn_submit_check));
        assertEquals("请勾选要提交的班级", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Ticking the second class without a level names that class and the three levels in the
        // toast; nothing is stored or sent.
        click(rows(list).get(1).findViewById(R.id.cb_check));
        click(check.findViewById(R.id.btn_submit_check));
        assertEquals("02班  未选(优秀，合格，不合格)", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(DataSupport.findAll(CheckClassMark.class).isEmpty());
        assertTrue(server.calls("InsertClassEavluateDataInfoItem").isEmpty());
    }

    @Test
    public void homeFetchedAfterTheEvaluationModuleMarkedTheCacheShowsTheFunctions() {
        login(TEACHER);
        // Marks the first stored SystemDB row available before the home screen opens; the grid
        // must still fill with all six functions.
        SystemDB marked = SystemDB.findFirst(SystemDB.class);
        marked.setAvailable(1);
        marked.updateAll();
        StudentNormalHomeActivity home = Robolectric.buildActivity(StudentNormalHomeActivity.class).setup().get();
        waitFor(() -> grid(home, R.id.home_function).getAdapter() != null);
        assertEquals(6, grid(home, R.id.home_function).getCount());
    }

    @Test
    public void dormCheckOfAnotherDayKeepsTodaysAndReopensForEditing() throws Exception {
        DormRoomCheckActivity dorm = dorm();
        checkRoom(dorm, TODAY);
        // Yesterday is now minus 24 hours, formatted like TODAY.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
        checkRoom(dorm, yesterday);
        // A check on another day adds a second record instead of replacing today's.
        assertEquals(2, DataSupport.findAll(DormRoomDataInfo.class).size());

        click(dorm.findViewById(R.id.dorm_room_submit));
        DormRoomSubmitActivity again = Robolectric.buildActivity(DormRoomSubmitActivity.class, shadowOf(dorm).getNextStartedActivity()).setup().get();
        // The date field still holds yesterday's value from checkRoom, so the reopened form loads
        // that day's record and shows its saved note.
        assertEquals("门没锁", ((TextView) again.findViewById(R.id.student_normal1_submit_et)).getText().toString());
    }
}

/*
 * Drives the quality evaluation module under Robolectric. home and synced open its home screen and
 * wait until classes and indicators are stored in the LitePal tables. pick runs one of its
 * pickers, record writes a local record directly, records and upload drive the local list, and
 * auditList opens the server's audit list. Tests check the grids, the toasts and dialogs, the
 * stored StudentInfoDB, SystemDB and ClassListEntity rows, and the server's calls and store.
 * Several screens stay alive between steps, so idle is run before clicks that follow a looper
 * post, and settle clears the pending work and Pattern1Activity's static ticks after each test.
 */
package com.eldalor.activity.studentsEvaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldalor.activity.AppTest;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.activity.HomeActivity;
import com.eldalor.activity.studentsEvaluate.activity.Pattern1Activity;
import com.eldalor.activity.studentsEvaluate.activity.Pattern1SelectEvaluateActivity;
import com.eldalor.activity.studentsEvaluate.activity.Pattern1SelectStudentsActivity;
import com.eldalor.activity.studentsEvaluate.activity.Pattern2Activity;
import com.eldalor.activity.studentsEvaluate.activity.Pattern2EditActivity;
import com.eldalor.activity.studentsEvaluate.activity.Pattern2SelectEvaluateActivity;
import com.eldalor.activity.studentsEvaluate.activity.Pattern2SelectStudentsActivity;
import com.eldalor.activity.studentsEvaluate.activity.Pattern3Activity;
import com.eldalor.activity.studentsEvaluate.activity.Pattern3EditActivity;
import com.eldalor.activity.studentsEvaluate.activity.Pattern3SelectStudentsActivity;
import com.eldalor.activity.studentsEvaluate.activity.Pattern1EditActivity;
import com.eldalor.activity.studentsEvaluate.activity.QualityListActivity;
import com.eldalor.activity.studentsEvaluate.activity.QualityDataOperationListActivity;
import com.eldalor.activity.studentsEvaluate.activity.PatternDetailActivity;
import com.eldalor.activity.studentsEvaluate.activity.SystemSettingActivity;
import com.eldalor.activity.studentsEvaluate.common.Students;
import com.eldalor.activity.studentsEvaluate.common.ClassListEntity;
import com.eldalor.activity.studentsEvaluate.common.IndexListEntity3;
import com.eldalor.activity.studentsEvaluate.common.StudentInfoDB;
import com.eldalor.activity.studentsEvaluate.common.SystemDB;

import org.junit.After;
import org.junit.Test;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.eldalor.activity.MyApp;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The quality evaluation module (学生综合素质评价), opened by a teacher from the menu. */
public class EvaluateTest extends AppTest {

    /**
     * Set by home() and kept for the settings test, which pauses and resumes the home screen to
     * make it rebuild its grids.
     */
    private ActivityController<HomeActivity> homeScreen;

    /** ButterKnife takes clicks again once the looper has run: leave none pending for the next test. */
    @After
    public void settle() {
        // Leaves no queued clicks or callbacks to reach the next test's screens.
        idle();
        // the indicator picker's ticks go when the screen that opened it is destroyed, as the tests' screens are not
        Pattern1Activity.listEntity3sSave = null;
    }

    /** The module's home screen as the teacher's menu row opens it, once its grids are shown. */
    private HomeActivity home() {
        Intent intent = new Intent(context(), HomeActivity.class).putExtra("name", "学生综合素质评价");
        // The controller is stored so a test can later drive the home screen's lifecycle.
        homeScreen = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity home = homeScreen.get();
        // The third grid gets its single cell only once the functions are shown, so this waits for
        // the home screen to finish loading.
        waitFor(() -> ((GridView) home.findViewById(R.id.home_function3)).getCount() == 1);
        return home;
    }

    /** The screen that from started last, built from the intent it gave. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails fast if the screen started something other than the expected type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Idles once after setup, so clicks posted by the new screen's setup have run before the
        // test acts.
        idle();
        return controller;
    }

    /** Opens the function at this position of the home screen's grid. */
    private static void open(HomeActivity home, int grid, int position) {
        GridView view = (GridView) home.findViewById(grid);
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    /** A picker opened from the screen: acted on through pick, closed with its 确定, then the screen resumes. */
    private static <T extends Activity> void pick(ActivityController<? extends Activity> screen, int chooser, Class<T> type,
            java.util.function.Consumer<T> pick) {
        // The chooser click records the picker as started; next then builds it from that intent.
        screen.get().findViewById(chooser).performClick();
        ActivityController<T> picker = next(screen.get(), type);
        pick.accept(picker.get());
        // save_button is the picker's confirm button; it stores the choice before the picker is
        // torn down.
        picker.get().findViewById(R.id.save_button).performClick();
        // The screen pauses before the picker is destroyed and resumes after it, as on a real
        // return, so it reads the picker's choice on resume.
        screen.pause();
        picker.pause().stop().destroy();
        screen.resume();
        idle();
    }

    /** Runs what the main looper holds (ButterKnife takes clicks again only after that). */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects matching views depth-first, the root first, then each child's subtree in child
     * order.
     */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root))
            found.add(type.cast(root));
        // The guard stops at views that are not ViewGroups, so leaf views end the recursion.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        return found;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> cells(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            // Each cell is built afresh, and only its title text is kept.
            names.add(((TextView) cell.findViewById(R.id.grid_view_item_title_tv)).getText().toString());
        }
        return names;
    }

    @Test
    public void openingTheModuleSyncsAndShowsTheFunctionsByModel() {
        login(TEACHER);
        HomeActivity home = home();
        // Both update flags in SystemDB turn to 1 and the class table fills only after the sync
        // finishes.
        waitFor(() -> SystemDB.findFirst(SystemDB.class).getIsUpdateClass() == 1
                && SystemDB.findFirst(SystemDB.class).getIsUpdateQuality() == 1
                && !DataSupport.findAll(ClassListEntity.class).isEmpty());
        // The functions are spread over the three grids by model.
        assertEquals("[日常行为, 课堂记录, 评价审核]", cells((GridView) home.findViewById(R.id.home_function)).toString());
        assertEquals("[星级评价, 综合评价]", cells((GridView) home.findViewById(R.id.home_function2)).toString());
        assertEquals("[系统设置]", cells((GridView) home.findViewById(R.id.home_function3)).toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.selection_three).getVisibility());
        assertEquals("T1001", server.lastParam("GetQualityEavluateIndex2List", "userCode"));
        // The indicator request goes out with the teacher's campus code as rootCode.
        assertEquals("1001", server.lastParam("GetQualityEavluateIndex3List", "rootCode"));
        assertEquals(1, server.calls("GetClassNameList").size());
        // T1001 heads 三年级一班: it is his class for both kinds of record
        assertEquals(1, DataSupport.where("OperType = ?", "1").count(ClassListEntity.class));
        // The class row stores its students as code-name pairs joined by ';'.
        assertEquals("S1001-李明;S1002-张华;S1003-赵丽", DataSupport.findFirst(ClassListEntity.class).getStudentList());
        assertTrue(DataSupport.where("IndexGradeID = ?", "4").count(IndexListEntity3.class) > 0);
        // The module counts as available once the sync is done.
        assertEquals(1, SystemDB.findFirst(SystemDB.class).getAvailable());
    }

    /** The teacher's home screen once its classes and indicators are stored. */
    private HomeActivity synced() {
        login(TEACHER);
        HomeActivity home = home();
        waitFor(() -> SystemDB.findFirst(SystemDB.class).getIsUpdateClass() == 1 && SystemDB.findFirst(SystemDB.class).getIsUpdateQuality() == 1
                && !DataSupport.findAll(ClassListEntity.class).isEmpty());
        return home;
    }

    @Test
    public void tickBoxRecordAsksForIndicatorsThenStudentsThenClass() {
        // The teacher's class is blanked on the server before the sync stores it.
        server.store().find("classes", "Code", "C0301").addProperty("Name", "");
        HomeActivity home = synced();
        open(home, R.id.home_function, 0);
        ActivityController<Pattern1Activity> screen = next(home, Pattern1Activity.class);
        Pattern1Activity p1 = screen.get();
        // With nothing chosen the save asks first for indicators, then for students, then for a
        // class, one step at a time.
        p1.findViewById(R.id.save).performClick();
        assertEquals("请选择评价指标", ShadowToast.getTextOfLatestToast());
        idle();
        pick(screen, R.id.spinner_evaluate, Pattern1SelectEvaluateActivity.class,
                picker -> views(picker.findViewById(R.id.container), CheckBox.class).get(0).performClick());
        p1.findViewById(R.id.save).performClick();
        assertEquals("请选择学生", ShadowToast.getTextOfLatestToast());
        idle();
        pick(screen, R.id.spinner_students, Pattern1SelectStudentsActivity.class,
                picker -> picker.findViewById(R.id.main4_select_all).performClick());
        // the class the server gave without a name counts as none chosen
        p1.findViewById(R.id.save).performClick();
        assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
        // None of the failed saves stored a record.
        assertTrue(DataSupport.findAll(StudentInfoDB.class).isEmpty());
    }

    /** Stores the campus that an earlier login on this device left, with every table already filled. */
    private static void campus(String rootCode) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("rootCode", rootCode);
        // Updates rootCode in every SystemDB row, so the stored campus differs from the signed-in
        // teacher's.
        DataSupport.updateAll(SystemDB.class, values);
    }

    /** The module's home screen, opened from the menu row, before its grids are shown. */
    private static HomeActivity opened() {
        // Unlike home(), this returns at once, before any grid is filled, so the campus dialog can
        // be answered.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("name", "学生综合素质评价");
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    @Test
    public void openingAtAnotherCampusAsksBeforeSwitching() {
        synced();
        campus("2001");
        // Clearing the call log means the requests read below can only come from the switch.
        server.clearCalls();
        HomeActivity refused = opened();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您所在的校区和系统当前校区不一致，确定要切换校区吗？", shadowOf(ask).getMessage().toString());
        // Declining the switch finishes the screen and keeps the stored campus.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(refused.isFinishing());
        assertEquals("2001", SystemDB.findFirst(SystemDB.class).getRootCode());

        HomeActivity home = opened();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask != null && ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting re-downloads indicators and classes for the teacher's own campus and stores
        // it.
        waitFor(() -> !server.calls("GetQualityEavluateIndex3List").isEmpty() && !server.calls("GetClassNameList").isEmpty());
        assertEquals("1001", server.lastParam("GetQualityEavluateIndex3List", "rootCode"));
        assertEquals("1001", server.lastParam("GetClassNameList", "rootCode"));
        assertEquals("1001", SystemDB.findFirst(SystemDB.class).getRootCode());
        assertFalse(home.isFinishing());
    }

    @Test
    public void openingWithoutTheSignedInUserStillShowsTheStoredFunctions() {
        synced();
        // Without the signed-in user the home screen still fills its first grid from the stored
        // tables, three functions.
        MyApp.userInfo = null;
        HomeActivity home = opened();
        workersDone();
        idle();
        assertEquals(3, ((GridView) home.findViewById(R.id.home_function)).getCount());
    }

    @Test
    public void reopeningDownloadsOnlyWhatTheStoredTablesLackOrAnotherTeacherNeeds() {
        synced();
        JsonObject audit = server.store().find("evaluateFunctions", "Name", "评价审核");
        // The audit function is removed from the server, so a re-download would drop it from the
        // grid.
        server.store().list("evaluateFunctions").remove(audit);
        // the same teacher again: the functions and indicators come from the stored tables
        HomeActivity again = home();
        assertEquals("[日常行为, 课堂记录, 评价审核]", cells((GridView) again.findViewById(R.id.home_function)).toString());
        // It is still shown and the function request count stays at one, so the functions came
        // from the stored tables.
        assertEquals(1, server.calls("GetQualityEavluateIndex2List").size());
        // its download of this teacher's classes must not land after the next teacher's
        workersDone();

        // another teacher on this device: his functions and his classes are fetched, the indicators are kept
        login(new String[] { "T1002", "t223456" });
        HomeActivity other = home();
        // The second teacher's class appears in the table once his download is stored.
        waitFor(() -> DataSupport.where("OperType = ? and Name = ?", "1", "三年级二班").count(ClassListEntity.class) == 1);
        assertEquals("[日常行为, 课堂记录]", cells((GridView) other.findViewById(R.id.home_function)).toString());
        // SystemDB now belongs to the second teacher.
        assertEquals("T1002", SystemDB.findFirst(SystemDB.class).getUserCode());
        assertEquals(1, server.calls("GetQualityEavluateIndex3List").size());
        assertEquals(1, server.calls("GetClassNameList").size());
    }

    /**
     * A record as a tick-box (4) or star (101) screen saves it: the first indicator of the
     * function chosen (score 3), the first student of 三年级一班 evaluated.
     */
    private static StudentInfoDB record(String modelId, String function, String appCode) {
        // Indicators whose code starts with the function code and whose grade is 4; the first of
        // them is ticked with score 3.
        List<IndexListEntity3> indexes = DataSupport.where("Code like ? and IndexGradeID = ?", function + "%", "4").find(IndexListEntity3.class);
        indexes.get(0).setIsSelected(1);
        indexes.get(0).setScore(3);
        List<Students> students = new ArrayList<>();
        for (String[] s : new String[][] { { "S1001", "李明" }, { "S1002", "张华" } }) {
            Students student = new Students();
            student.setCode(s[0]);
            student.setName(s[1]);
            // Only the first student is selected (1); the second stays at 0, so a record always
            // evaluates one student.
            student.setIsSelected(students.isEmpty() ? 1 : 0);
            students.add(student);
        }
        StudentInfoDB row = new StudentInfoDB();
        row.setAppCode(appCode);
        row.setUserCode(MyApp.userCode);
        row.setUserName(MyApp.userName);
        row.setQualityList(new Gson().toJson(indexes));
        row.setStudentsList(new Gson().toJson(students));
        row.setClass_name("三年级一班");
        row.setClassCode("C0301");
        row.setDate("2024-10-08");
        row.setStatusID(2);
        row.setModelId(modelId);
        row.setModelName(modelId.equals("4") ? "日常行为" : "星级评价");
        row.setFunctionCode(function);
        // isUpload 1 marks the record as waiting: an accepted upload turns it to 2, and rows
        // already at 2 are left out of the next upload.
        row.setIsUpload(1);
        // The image state starts at 2, the value an uploaded photo ends with, so only a row set to
        // 1 sends a photo.
        row.setIsUploadImage(2);
        row.save();
        return row;
    }

    /** The local record list as the 记录 button opens it, once it shows rows rows. */
    private static ActivityController<QualityListActivity> records(int rows) {
        ActivityController<QualityListActivity> list = Robolectric.buildActivity(QualityListActivity.class).setup();
        ListView view = (ListView) list.get().findViewById(R.id.quality_list_lv);
        // The list fills asynchronously; waiting for the exact count avoids reading a half-loaded
        // adapter.
        waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() == rows);
        return list;
    }

    /** The row of the local list whose text holds this, freshly bound. */
    private static View row(Activity list, String text) {
        ListView view = (ListView) list.findViewById(R.id.quality_list_lv);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            View row = view.getAdapter().getView(i, null, view);
            if (((TextView) row.findViewById(R.id.students_quality_tv)).getText().toString().contains(text))
                return row;
        }
        // No matching row fails the test with the text that was sought.
        throw new AssertionError("no row with " + text);
    }

    /** The student cells of a picker's grid: name and whether shown red. */
    private static String students(Activity picker) {
        GridView grid = (GridView) picker.findViewById(R.id.students_grid_view);
        List<String> cells = new ArrayList<>();
        // The color a student's name has once a saved record already includes that student.
        int red = picker.getResources().getColor(R.color.loginout_bg);
        // Reads the grid's laid-out children rather than the adapter, so the colors are the ones
        // actually shown.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = (TextView) grid.getChildAt(i).findViewById(R.id.grid_view_item_title_tv);
            cells.add(name.getText() + (name.getCurrentTextColor() == red ? "(red)" : ""));
        }
        return cells.toString();
    }

    @Test
    public void tickBoxRecordIsSavedLocally() {
        HomeActivity home = synced();
        open(home, R.id.home_function, 0);
        ActivityController<Pattern1Activity> screen = next(home, Pattern1Activity.class);
        Pattern1Activity p1 = screen.get();
        assertEquals("日常行为", text(p1, R.id.titleText));
        pick(screen, R.id.spinner_evaluate, Pattern1SelectEvaluateActivity.class, picker -> {
            List<CheckBox> leaves = views(picker.findViewById(R.id.container), CheckBox.class);
            assertEquals("主动问好", leaves.get(0).getText().toString());
            leaves.get(0).performClick();
        });
        pick(screen, R.id.spinner_students, Pattern1SelectStudentsActivity.class, picker -> {
            assertEquals(3, ((GridView) picker.findViewById(R.id.students_grid_view)).getCount());
            picker.findViewById(R.id.main4_select_all).performClick();
        });
        assertEquals(1, ((android.widget.ListView) p1.findViewById(R.id.evaluate_list)).getCount());
        assertEquals(3, ((GridView) p1.findViewById(R.id.students_grid)).getCount());
        idle();
        // The date field opens the platform DatePickerDialog, which is answered below.
        p1.findViewById(R.id.student_normal1_date_tv).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so (2024, 9, 8) is stored as "2024-10-08".
        date.updateDate(2024, 9, 8);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) p1.findViewById(R.id.remark_content)).setText("表现很好");
        idle();
        p1.findViewById(R.id.save).performClick();

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        StudentInfoDB row = DataSupport.findFirst(StudentInfoDB.class);
        assertEquals("4", row.getModelId());
        assertEquals("A1", row.getFunctionCode());
        assertEquals("C0301", row.getClassCode());
        assertEquals("三年级一班", row.getClass_name());
        assertEquals("2024-10-08", row.getDate());
        assertEquals("表现很好", row.getRemarks());
        assertEquals("T1001", row.getUserCode());
        assertEquals(1, row.getIsUpload());
        // Matches a single JSON object in the list that has Code A10101 and isSelected 1.
        assertTrue(row.getQualityList().matches(".*\\{[^{}]*\"Code\":\"A10101\"[^{}]*\"isSelected\":1.*"));
        // Counts the selected students: three occurrences split the string into four pieces, and
        // four minus one is three.
        assertEquals(3, row.getStudentsList().split("\"isSelected\":1").length - 1);
        // After a save the student grid is emptied, ready for the next record.
        assertEquals(0, ((GridView) p1.findViewById(R.id.students_grid)).getCount());
    }

    @Test
    public void starRecordIsSavedAndItsStudentsShowRedInTheNextPicker() {
        HomeActivity home = synced();
        open(home, R.id.home_function2, 0);
        ActivityController<Pattern2Activity> screen = next(home, Pattern2Activity.class);
        Pattern2Activity p2 = screen.get();
        pick(screen, R.id.spinner_evaluate, Pattern2SelectEvaluateActivity.class, picker -> {
            List<RatingBar> bars = views(picker.findViewById(R.id.container), RatingBar.class);
            // The indicator picker shows two rating bars; the second one set to 4 is stored as
            // score 4.0.
            assertEquals(2, bars.size());
            bars.get(1).setRating(4);
        });
        pick(screen, R.id.spinner_students, Pattern2SelectStudentsActivity.class, picker -> {
            assertEquals("[李明, 张华, 赵丽]", students(picker));
            picker.findViewById(R.id.main4_select_all).performClick();
            idle();
            ((GridView) picker.findViewById(R.id.students_grid_view)).getChildAt(2).findViewById(R.id.student_selector).performClick();
        });
        assertEquals(2, ((GridView) p2.findViewById(R.id.students_grid)).getCount());
        p2.findViewById(R.id.save).performClick();

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        StudentInfoDB row = DataSupport.findFirst(StudentInfoDB.class);
        assertEquals("101", row.getModelId());
        assertEquals("D1", row.getFunctionCode());
        assertTrue(row.getQualityList().matches(".*\\{[^{}]*\"Code\":\"D10102\"[^{}]*\"isSelected\":1[^{}]*\"score\":4\\.0.*"));
        idle();
        pick(screen, R.id.spinner_students, Pattern2SelectStudentsActivity.class,
                picker -> assertEquals("[李明(red), 张华(red), 赵丽]", students(picker)));
    }

    @Test
    public void starRecordDropsTheStudentsPickedBeforeTheClassChanged() {
        // A second class for the teacher, so the class spinner has a position 1 to switch to.
        server.store().find("classes", "Code", "C0302").getAsJsonArray("Teachers").add("T1001");
        HomeActivity home = synced();
        open(home, R.id.home_function2, 0);
        ActivityController<Pattern2Activity> screen = next(home, Pattern2Activity.class);
        Pattern2Activity p2 = screen.get();
        pick(screen, R.id.spinner_evaluate, Pattern2SelectEvaluateActivity.class,
                picker -> views(picker.findViewById(R.id.container), RatingBar.class).get(0).setRating(4));
        pick(screen, R.id.spinner_students, Pattern2SelectStudentsActivity.class,
                picker -> picker.findViewById(R.id.main4_select_all).performClick());
        assertEquals(3, ((GridView) p2.findViewById(R.id.students_grid)).getCount());
        ((Spinner) p2.findViewById(R.id.spinner_class)).setSelection(1);
        idle();
        p2.findViewById(R.id.save).performClick();

        assertEquals("请选择学生", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) p2.findViewById(R.id.students_grid)).getCount());
        assertTrue(DataSupport.findAll(StudentInfoDB.class).isEmpty());
        // the indicators picked stay in the screen's shared list: leave it as a fresh start has it
        Pattern2Activity.listEntity3sSave.clear();
    }

    @Test
    public void lessonRecordNeedsALessonAndIsSavedLocally() {
        HomeActivity home = synced();
        open(home, R.id.home_function, 1);
        ActivityController<Pattern3Activity> screen = next(home, Pattern3Activity.class);
        Pattern3Activity p3 = screen.get();
        assertEquals("课堂记录", text(p3, R.id.titleText));
        pick(screen, R.id.spinner_students, Pattern3SelectStudentsActivity.class,
                picker -> picker.findViewById(R.id.main4_select_all).performClick());
        p3.findViewById(R.id.save).performClick();
        // A lesson record is refused until a lesson number is chosen.
        assertEquals("请选择课节", ShadowToast.getTextOfLatestToast());

        idle();
        p3.findViewById(R.id.class_date_value).performClick();
        idle();
        com.fourmob.datetimepicker.date.DatePickerDialog date =
                (com.fourmob.datetimepicker.date.DatePickerDialog) p3.getSupportFragmentManager().findFragmentByTag(Pattern3Activity.DATEPICKER_TAG);
        // Month 8 is zero-based September, stored as "2024-09-03".
        p3.onDateSet(date, 2024, 8, 3);
        ((Spinner) p3.findViewById(R.id.class_num_value)).setSelection(3);
        idle();
        p3.findViewById(R.id.save).performClick();

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        StudentInfoDB row = DataSupport.findFirst(StudentInfoDB.class);
        assertEquals("5", row.getModelId());
        assertEquals("C0301", row.getClassCode());
        assertEquals("2024-09-03", row.getClassDate());
        assertEquals(3, row.getClassNum());
        assertEquals("无", row.getRemarks());
        // Indicators are stored as code*flag pairs, each ending with '|'.
        assertEquals("B101*0|B10102*1|", row.getQualityList());
        assertEquals(3, row.getStudentsList().split("\"isSelected\":1").length - 1);
        // After saving, the lesson spinner goes back to position 0.
        assertEquals(0, ((Spinner) p3.findViewById(R.id.class_num_value)).getSelectedItemPosition());

        // the next record, with no date picked, is of today's lesson and has the indicator picked for it
        idle();
        pick(screen, R.id.spinner_evaluate, Pattern1SelectEvaluateActivity.class,
                picker -> views(picker.findViewById(R.id.container), CheckBox.class).get(0).performClick());
        ((Spinner) p3.findViewById(R.id.class_num_value)).setSelection(2);
        idle();
        p3.findViewById(R.id.save).performClick();
        assertEquals(2, DataSupport.findAll(StudentInfoDB.class).size());
        // With no date picked the record takes today's date, in the same year-month-day form
        // LocalDate prints.
        assertEquals(java.time.LocalDate.now().toString(), DataSupport.findLast(StudentInfoDB.class).getClassDate());
        assertEquals("B101*0|B10101*1|", DataSupport.findLast(StudentInfoDB.class).getQualityList());
    }

    @Test
    public void localRecordsAreReviewedEditedAndDeleted() {
        synced();
        record("4", "A1", "R1");
        record("101", "D1", "R2");
        ActivityController<QualityListActivity> screen = records(2);
        QualityListActivity list = screen.get();
        assertEquals("记录", text(list, R.id.titleText));
        assertTrue(((TextView) row(list, "日常行为").findViewById(R.id.students_quality_tv)).getText().toString()
                .endsWith("提交日期：2024-10-08\n评价学生： 李明"));

        row(list, "日常行为").findViewById(R.id.students_quality_examine_bt).performClick();
        // The examine button opens a popup window, not a dialog, holding the comment field and the
        // pass and fail buttons.
        PopupWindow popup = shadowOf(list.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.desc)).setText("有进步");
        // Failing the record stores status 4 and the typed comment on the device.
        popup.getContentView().findViewById(R.id.no_pass).performClick();
        StudentInfoDB r1 = DataSupport.where("appCode = ?", "R1").find(StudentInfoDB.class).get(0);
        assertEquals(4, r1.getStatusID());
        assertEquals("有进步", r1.getDesc());

        row(list, "日常行为").findViewById(R.id.students_quality_edit_bt).performClick();
        ActivityController<Pattern1EditActivity> edit = next(list, Pattern1EditActivity.class);
        assertEquals(1, ((ListView) edit.get().findViewById(R.id.evaluate_list)).getCount());
        ((EditText) edit.get().findViewById(R.id.remark_content)).setText("改过的备注");
        edit.get().findViewById(R.id.save).performClick();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        r1 = DataSupport.where("appCode = ?", "R1").find(StudentInfoDB.class).get(0);
        assertEquals("改过的备注", r1.getRemarks());
        // Editing returns the status to 2 and keeps the record's model.
        assertEquals(2, r1.getStatusID());
        assertEquals("4", r1.getModelId());
        // The list reloads on resume, and the edited row can sit at either position.
        screen.pause().resume();
        ListView rows = (ListView) list.findViewById(R.id.quality_list_lv);
        waitFor(() -> "改过的备注".equals(((StudentInfoDB) rows.getAdapter().getItem(0)).getRemarks())
                || "改过的备注".equals(((StudentInfoDB) rows.getAdapter().getItem(1)).getRemarks()));

        row(list, "星级评价").findViewById(R.id.students_quality_delete_bt).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认要删除本条记录吗？", shadowOf(confirm).getMessage().toString());
        // Confirming deletes the record from the table and its row from the list.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, DataSupport.findAll(StudentInfoDB.class).size());
        assertEquals(1, ((ListView) list.findViewById(R.id.quality_list_lv)).getAdapter().getCount());
    }

    /** Taps 编辑 on the local list's row of the record with this app code. */
    private static void edit(Activity list, String appCode) {
        ListView view = (ListView) list.findViewById(R.id.quality_list_lv);
        // Every row with this app code has its edit button tapped, built as a fresh view.
        for (int i = 0; i < view.getAdapter().getCount(); i++)
            if (appCode.equals(((StudentInfoDB) view.getAdapter().getItem(i)).getAppCode()))
                view.getAdapter().getView(i, null, view).findViewById(R.id.students_quality_edit_bt).performClick();
    }

    @Test
    public void anEditBackFromAnotherEditOpenedOverItSavesItsOwnRecord() {
        synced();
        // Runs once for the tick-box model and once for the star model, starting from an empty
        // table each time.
        for (String[] model : new String[][] { { "4", "A1" }, { "101", "D1" } }) {
            DataSupport.deleteAll(StudentInfoDB.class);
            record(model[0], model[1], "R1");
            record(model[0], model[1], "R2");
            Class<? extends Activity> type = model[0].equals("4") ? Pattern1EditActivity.class : Pattern2EditActivity.class;
            QualityListActivity list = records(2).get();
            edit(list, "R1");
            ActivityController<? extends Activity> first = next(list, type);
            // its 记录 button opens the list again, and there the other record's edit is opened and closed
            first.get().findViewById(R.id.save_button).performClick();
            // The edit screen's list button opens a second list on top; there the other record's
            // edit is opened and closed.
            ActivityController<QualityListActivity> again = next(first.get(), QualityListActivity.class);
            first.pause().stop();
            ListView rows = (ListView) again.get().findViewById(R.id.quality_list_lv);
            waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
            edit(again.get(), "R2");
            next(again.get(), type).pause().stop().destroy();
            again.pause().stop().destroy();
            // The first edit screen comes back to the front only after everything opened over it
            // is destroyed.
            first.restart().resume();
            idle();

            first.get().findViewById(R.id.save).performClick();
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            StudentInfoDB saved = DataSupport.where("appCode = ?", "R1").find(StudentInfoDB.class).get(0);
            // The record saved is still R1 with its own student, not the record edited in between.
            assertTrue(saved.getStudentsList().contains("李明"));
            first.pause().stop().destroy();
        }
    }

    @Test
    public void aLessonRecordEditedWithAnotherIndicatorStoresThatIndicator() {
        synced();
        // A lesson record (model 5) with lesson number 2, changed after record() has saved it.
        StudentInfoDB lesson = record("5", "B1", "R1");
        lesson.setClassNum(2);
        lesson.save();
        QualityListActivity list = records(1).get();
        edit(list, "R1");
        ActivityController<Pattern3EditActivity> screen = next(list, Pattern3EditActivity.class);
        pick(screen, R.id.spinner_evaluate, Pattern1SelectEvaluateActivity.class,
                picker -> views(picker.findViewById(R.id.container), CheckBox.class).get(1).performClick());
        screen.get().findViewById(R.id.save).performClick();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("B101*0|B10102*1|", DataSupport.findFirst(StudentInfoDB.class).getQualityList());
    }

    @Test
    public void studentRecordOfAnEarlierVersionIsFoundByItsCodeAndItsPhotoUploaded() throws Exception {
        synced();
        MyApp.UploadUrl = server.baseUrl() + "/upload";
        record("4", "A1", "R1");
        // a per-student record (model 1) with a photo to upload, as an earlier version of the app left it
        File photo = new File(context().getFilesDir(), "S1002.jpg");
        // A small JPEG in the files directory that the record points to.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        StudentInfoDB row = record("1", "A1", "R2");
        row.setCode("S1002");
        row.setImageUrl(photo.getPath());
        // Image state 1 is what makes the upload button send this photo.
        row.setIsUploadImage(1);
        row.save();
        QualityListActivity list = records(2).get();
        ListView rows = (ListView) list.findViewById(R.id.quality_list_lv);
        ((EditText) list.findViewById(R.id.quality_list_et)).setText("S1002");
        // Searching by student code leaves only the per-student record, which shows the code and
        // class first.
        list.findViewById(R.id.quality_list_search_bt).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertTrue(((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.students_quality_tv)).getText().toString()
                .startsWith("学号：S1002\n班级：三年级一班"));
        idle();
        // Clearing restores both rows and empties the search field.
        list.findViewById(R.id.quality_list_clear_bt).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("", text(list, R.id.quality_list_et));

        idle();
        list.findViewById(R.id.quality_list_upload_bt).performClick();
        // A sent photo turns the image state to 2, and the result dialog counts one photo sent
        // without failure.
        waitFor(() -> DataSupport.where("appCode = ?", "R2").find(StudentInfoDB.class).get(0).getIsUploadImage() == 2);
        assertEquals("总数[1]条，成功[1]条，失败[0]条。", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertEquals("R201.jpg", server.lastParam("upload", "file"));
    }

    @Test
    public void waitingRecordsAreUploadedAndOnlyThoseTheServerAcceptsAreMarked() {
        synced();
        record("4", "A1", "R1");
        record("101", "D1", "R2");
        record("4", "A1", "R3");
        android.content.ContentValues uploaded = new android.content.ContentValues();
        uploaded.put("isUpload", 2);
        // R3 is already uploaded, so only R1 and R2 are waiting: a total of 2.
        DataSupport.updateAll(StudentInfoDB.class, uploaded, "appCode = ?", "R3");
        // The server no longer knows the D1 function, so it refuses R2 and accepts R1.
        server.store().list("evaluateFunctions").remove(server.store().find("evaluateFunctions", "Code", "D1"));
        QualityListActivity list = records(3).get();
        list.findViewById(R.id.save_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("上传数据结果：", shadowOf(first).getTitle().toString());
        assertEquals("总数[2]条，成功[1]条，失败[1]条。", shadowOf(first).getMessage().toString());
        // Only the accepted record is marked 2; the refused one stays waiting at 1.
        assertEquals(2, DataSupport.where("appCode = ?", "R1").find(StudentInfoDB.class).get(0).getIsUpload());
        assertEquals(1, DataSupport.where("appCode = ?", "R2").find(StudentInfoDB.class).get(0).getIsUpload());
        JsonObject sent = server.store().find("evaluateRecords", "Code", "R1");
        // The server receives the indicators as code*flag pairs: the first ticked, the other two
        // not.
        assertEquals("A10101*1|A10102*0|A10201*0|", sent.get("Content").getAsString());
        assertEquals("李明", sent.get("StudentName").getAsString());

        idle();
        list.findViewById(R.id.save_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != first);
        // The second upload sends only the record still waiting; it fails again, and the insert
        // calls come to 2 + 1 = 3.
        assertEquals("总数[1]条，成功[0]条，失败[1]条。", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertEquals(3, server.calls("InsertQualityEavluateClassInfoItem").size());
        assertEquals("R2", server.lastParam("InsertQualityEavluateClassInfoItem", "code"));
    }

    @Test
    public void uploadTappedTwiceSendsEachWaitingRecordOnce() {
        synced();
        record("4", "A1", "R1");
        QualityListActivity list = records(1).get();
        idle();
        list.findViewById(R.id.save_button).performClick();
        idle();
        // Tapped twice in a row; the waiting record must still reach the server only once.
        list.findViewById(R.id.save_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        workersDone();
        idle();
        assertEquals(1, server.calls("InsertQualityEavluateClassInfoItem").size());
    }

    /** Uploads the waiting local records through the list's 上传数据 button. */
    private static void upload() {
        // The list is opened once it shows every stored record.
        QualityListActivity list = records(DataSupport.findAll(StudentInfoDB.class).size()).get();
        list.findViewById(R.id.save_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    private static String auditRow(Activity list, int position) {
        ListView rows = (ListView) list.findViewById(R.id.quality_list_lv);
        // The text of a freshly built row at this position.
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.students_quality_tv)).getText().toString();
    }

    @Test
    public void uploadedRecordIsAuditedFromTheServerList() {
        HomeActivity home = synced();
        record("4", "A1", "R1");
        upload();
        open(home, R.id.home_function, 2);
        ActivityController<QualityDataOperationListActivity> screen = next(home, QualityDataOperationListActivity.class);
        QualityDataOperationListActivity list = screen.get();
        ListView rows = (ListView) list.findViewById(R.id.quality_list_lv);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("评价审核", text(list, R.id.titleText));
        assertTrue(auditRow(list, 0).startsWith("功能：日常行为\n班级：三年级一班\n状态：默认审核\n提交人：王老师\n提交日期：2024-10-08"));
        ((com.rey.material.widget.Switch) list.findViewById(R.id.switch_left)).setChecked(true);
        waitFor(() -> rows.getAdapter().getCount() == 0);
        assertEquals("1", server.lastParam("GetQualityEavluateAuditV2List", "auditStatusID"));
        ((com.rey.material.widget.Switch) list.findViewById(R.id.switch_left)).setChecked(false);
        waitFor(() -> rows.getAdapter().getCount() == 1);

        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        ActivityController<PatternDetailActivity> detail = next(list, PatternDetailActivity.class);
        ((EditText) detail.get().findViewById(R.id.opinion_detail)).setText("同意");
        // Submitting an opinion sends statusID "3", stores the opinion on the server and closes
        // the detail screen.
        detail.get().findViewById(R.id.opinion_submit).performClick();
        waitFor(() -> detail.get().isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", server.lastParam("UpdateQualityEavluateDataAuditItem", "statusID"));
        assertEquals("同意", server.store().find("evaluateRecords", "Code", "R1").get("AuditedIdea").getAsString());
        // Pausing and resuming reloads the list, which then shows the audited state.
        screen.pause().resume();
        assertTrue(auditRow(list, 0).contains("状态：已审核"));
    }

    /** The server's audit list as its home function opens it, once it shows rows rows. */
    private static ActivityController<QualityDataOperationListActivity> auditList(HomeActivity home, int rows) {
        open(home, R.id.home_function, 2);
        ActivityController<QualityDataOperationListActivity> screen = next(home, QualityDataOperationListActivity.class);
        ListView view = (ListView) screen.get().findViewById(R.id.quality_list_lv);
        waitFor(() -> view.getAdapter().getCount() == rows);
        return screen;
    }

    @Test
    public void auditListPagesByTenAndItsRightSwitchKeepsThisWeek() {
        HomeActivity home = synced();
        for (int i = 1; i <= 11; i++)
            record("4", "A1", "R" + i);
        android.content.ContentValues today = new android.content.ContentValues();
        today.put("date", java.time.LocalDate.now().toString());
        // Only R5 is dated today, so the week filter below keeps it alone.
        DataSupport.updateAll(StudentInfoDB.class, today, "appCode = ?", "R5");
        upload();
        QualityDataOperationListActivity list = auditList(home, 10).get();
        ListView rows = (ListView) list.findViewById(R.id.quality_list_lv);
        // scrolled to its end: a list tall enough to show the whole page
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 20000);
        shadowOf(rows).getOnScrollListener().onScrollStateChanged(rows, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rows.getAdapter().getCount() == 11);
        // The next page is requested from row index "11", after the ten shown, and adds the last
        // record.
        assertEquals("11", server.lastParam("GetQualityEavluateAuditV2List", "startRowIndex"));

        ((com.rey.material.widget.Switch) list.findViewById(R.id.switch_right)).setChecked(true);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        // The right switch asks with weekStatusID "1" and auditStatusID "0".
        assertEquals("1", server.lastParam("GetQualityEavluateAuditV2List", "weekStatusID"));
        assertEquals("0", server.lastParam("GetQualityEavluateAuditV2List", "auditStatusID"));
        assertTrue(auditRow(list, 0).contains("提交日期：" + java.time.LocalDate.now()));
    }

    @Test
    public void appealIsSentAsFailedAuditAndARefusedReplyKeepsTheDetailOpen() {
        HomeActivity home = synced();
        record("4", "A1", "R1");
        upload();
        ActivityController<QualityDataOperationListActivity> screen = auditList(home, 1);
        ListView rows = (ListView) screen.get().findViewById(R.id.quality_list_lv);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        PatternDetailActivity detail = next(screen.get(), PatternDetailActivity.class).get();
        ((EditText) detail.findViewById(R.id.opinion_detail)).setText("请复核");
        JsonObject stored = server.store().find("evaluateRecords", "Code", "R1");
        // With the record gone from the server the appeal is refused, and the detail screen stays
        // open.
        server.store().list("evaluateRecords").remove(stored);
        ShadowToast.reset();
        detail.findViewById(R.id.opinion_shensu).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());

        // The record is put back, and the same appeal then succeeds.
        server.store().list("evaluateRecords").add(stored);
        idle();
        detail.findViewById(R.id.opinion_shensu).performClick();
        waitFor(detail::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The appeal stores status 4 with the typed opinion, and the list then shows the record as
        // failed audit.
        assertEquals("4", stored.get("StatusID").getAsString());
        assertEquals("请复核", stored.get("AuditedIdea").getAsString());
        screen.pause().resume();
        assertTrue(auditRow(screen.get(), 0).contains("状态：审核未通过"));
    }

    /** Taps a settings button and returns the toast its update ends with. */
    private static String update(Activity settings, int button) {
        // Reset first so the awaited toast can only be this update's; the idle before the click
        // lets the button take clicks again.
        ShadowToast.reset();
        idle();
        settings.findViewById(button).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void settingsUpdateClassesIndicatorsAndFunctions() {
        HomeActivity menu = synced();
        open(menu, R.id.home_function3, 0);
        SystemSettingActivity settings = next(menu, SystemSettingActivity.class).get();
        com.google.gson.JsonObject function = new com.google.gson.JsonObject();
        function.addProperty("Code", "F1");
        function.addProperty("Name", "体育评价");
        function.addProperty("ModelID", "6");
        server.store().list("evaluateFunctions").add(function);
        // The third student of the teacher's class is removed on the server, so the class update
        // stores only two.
        server.store().find("classes", "Code", "C0301").getAsJsonArray("Students").remove(2);

        assertEquals("更新班级成功", update(settings, R.id.system_setting_update_class_bt));
        assertEquals("S1001-李明;S1002-张华", DataSupport.findFirst(ClassListEntity.class).getStudentList());
        assertEquals("更新评价指标成功", update(settings, R.id.system_setting_update_quality_bt));
        assertEquals("更新指标功能成功", update(settings, R.id.system_setting_submit_bt));
        // The function update sets the home screen's refresh flag; pausing and resuming it then
        // shows the new model-6 function in the second grid.
        assertTrue(HomeActivity.isNeedRefresh);
        homeScreen.pause().resume();
        idle();
        assertEquals("[星级评价, 综合评价, 体育评价]", cells((GridView) menu.findViewById(R.id.home_function2)).toString());
    }
}

/*
 * Drives the student leave form under Robolectric. openLeaveForm logs the teacher in, stores a
 * school code and follows the More tab's first row into StudentsLeaveManagerActivity. pick fills a
 * date and a time through the two picker fragments, and submit types a reason and taps submit.
 * Each test then reads toasts, dialogs, the form's own fields, and what the server kept in its
 * "leaves" store and its call log. Every test starts from openLeaveForm, and each click that shows
 * a fragment or dialog is followed by idle before the next lookup.
 */
package com.eldalor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldalor.util.OperatingSharedPreferences;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.JsonObject;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** A teacher's leave request for a student (More tab, 请假申请). */
public class StudentsLeaveTest extends AppTest {

    /** Logs the teacher in and opens the leave form from the More tab, with the student list loaded. */
    private StudentsLeaveManagerActivity openLeaveForm() {
        login(TEACHER);
        // The school code must be stored before the screen opens; the first test expects it back
        // in the stored leave as SchoolCode "1001".
        OperatingSharedPreferences.setPrivateSharedPreferences(context(), "GetSchoolPhoneInfoItem", "SchoolCode", "1001");
        ActivityController<MainActivity> main = LogonTest.openMore();
        // The click only records the intent the More screen starts; the leave screen is built from
        // that intent below, so its extras arrive as the app would pass them.
        shadowOf((ListView) LogonTest.more(main).findViewById(R.id.discovery_listview)).performItemClick(0);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(StudentsLeaveManagerActivity.class.getName(), intent.getComponent().getClassName());
        StudentsLeaveManagerActivity leave = Robolectric.buildActivity(StudentsLeaveManagerActivity.class, intent).setup().get();
        Spinner students = (Spinner) leave.findViewById(R.id.students_list);
        // The student list arrives asynchronously, and reading the spinner before its adapter is
        // set would see nothing to select.
        waitFor(() -> students.getAdapter() != null);
        return leave;
    }

    private static void idle() {
        // Runs every task queued on the main looper, so fragments and dialogs that a click posts
        // are attached before the caller looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a date, then a time, for the return (back) or the leave fields through the pickers. */
    private void pick(StudentsLeaveManagerActivity leave, boolean back, Calendar when) {
        leave.findViewById(back ? R.id.dateButton_back : R.id.dateButton_leave).performClick();
        idle();
        // Fragment transactions are posted, so the "datepicker" tag can be found only after the
        // idle above.
        DatePickerDialog date = (DatePickerDialog) leave.getSupportFragmentManager().findFragmentByTag("datepicker");
        // The month goes in as Calendar holds it, zero-based, so October is passed as 9.
        date.onDayOfMonthSelected(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getView().findViewById(R.id.done).performClick();
        idle();
        leave.findViewById(back ? R.id.timeButton_back : R.id.timeButton_leave).performClick();
        idle();
        DialogFragment time = (DialogFragment) leave.getSupportFragmentManager().findFragmentByTag("timepicker");
        ((RadialPickerLayout) time.getView().findViewById(R.id.time_picker)).setTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        time.getView().findViewById(R.id.done_button).performClick();
        idle();
    }

    /**
     * Only hour and minute are set; seconds and milliseconds keep the current clock. Both fields
     * of one test therefore fall on the same day and are ordered by hour and minute alone.
     */
    private static Calendar tomorrowAt(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }

    private static String day(Calendar c) {
        // Each %< reuses the same Calendar, giving a zero-padded "year-month-day" such as
        // 2024-10-08, the form the date button shows.
        return String.format("%tY-%<tm-%<td", c);
    }

    private void submit(StudentsLeaveManagerActivity leave, String reason) {
        // Clearing first means a non-null latest toast can only come from this submission, which
        // the waitFor calls depend on.
        ShadowToast.reset();
        ((EditText) leave.findViewById(R.id.feedback_message)).setText(reason);
        leave.findViewById(R.id.submit).performClick();
    }

    @Test
    public void teacherFilesALeaveRequestForAStudent() {
        StudentsLeaveManagerActivity leave = openLeaveForm();
        Spinner students = (Spinner) leave.findViewById(R.id.students_list);
        // The spinner holds three entries; position 1 is the student whose code the stored leave
        // must carry.
        assertEquals(3, students.getAdapter().getCount());
        assertEquals("S1002-张华", students.getAdapter().getItem(1));
        students.setSelection(1);
        idle();
        Calendar back = tomorrowAt(17, 30);
        pick(leave, true, back);
        assertEquals(day(back), ((TextView) leave.findViewById(R.id.dateButton_back)).getText().toString());
        assertEquals("17:30", ((TextView) leave.findViewById(R.id.timeButton_back)).getText().toString());

        // Only the return date and time are picked here, and the submission still succeeds.
        submit(leave, "发烧");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.store().find("leaves", "StudentCode", "S1002");
        assertEquals(day(back) + " 17:30", stored.get("EndDate").getAsString());
        assertEquals("发烧", stored.get("Reason").getAsString());
        assertEquals(TEACHER[0], stored.get("UserCode").getAsString());
        assertEquals("1001", stored.get("SchoolCode").getAsString());
        // The student list was requested with the teacher's user code.
        assertEquals(TEACHER[0], server.lastParam("GetStudentCodeNameList", "userCode"));
        // After a successful submission the reason is cleared and the return date button goes back
        // to its placeholder text.
        assertEquals("", ((TextView) leave.findViewById(R.id.feedback_message)).getText().toString());
        assertEquals("选择日期", ((TextView) leave.findViewById(R.id.dateButton_back)).getText().toString());
    }

    @Test
    public void formChecksAndAnOpenRequestAskBeforeResubmitting() {
        StudentsLeaveManagerActivity leave = openLeaveForm();
        // Nothing has been picked yet, so validation fails at once with the "fill in everything"
        // toast, without any server call.
        submit(leave, "事假");
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        pick(leave, true, tomorrowAt(8, 0));
        // Leave at 09:05 against return at 08:00 on the same day: the return must be later, so the
        // order error is shown and nothing is sent.
        pick(leave, false, tomorrowAt(9, 5));
        submit(leave, "事假");
        assertEquals("返校时间必须大于离校时间", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.calls("InsertLeaveApplyInfoItem2").size());

        // Leave moves to 07:00, before the 08:00 return, so this submission goes through for the
        // default student.
        pick(leave, false, tomorrowAt(7, 0));
        submit(leave, "事假");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        pick(leave, true, tomorrowAt(12, 0));
        // The same student now has an open request, so the app asks for confirmation before
        // sending a second one.
        submit(leave, "病假");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该学生上次请假申请尚未完成，您确定是否提交新的请假申请？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The store still holds one leave after the confirmed second submission, and it carries
        // the second reason.
        assertEquals(1, server.store().list("leaves").size());
        JsonObject stored = server.store().find("leaves", "StudentCode", "S1001");
        assertEquals("病假", stored.get("Reason").getAsString());
        // The 07:00 leave time picked before the first submission is still sent, although only the
        // return was picked again.
        assertEquals(day(tomorrowAt(7, 0)) + " 07:00", stored.get("BeginDate").getAsString());
        assertEquals(day(tomorrowAt(12, 0)) + " 12:00", stored.get("EndDate").getAsString());
    }

    @Test
    public void unreachableServerGivesAFailureToastAndKeepsTheReason() {
        StudentsLeaveManagerActivity leave = openLeaveForm();
        ((Spinner) leave.findViewById(R.id.students_list)).setSelection(1);
        idle();
        pick(leave, true, tomorrowAt(17, 30));
        String schoolUrl = InterfaceController.getInstance().getSchoolUrl();
        // InterfaceController is a single shared instance, so the URL is restored in finally for
        // the tests that follow.
        InterfaceController.getInstance().setSchoolUrl("http://127.0.0.1:1/School.asmx"); // nothing listens there
        try {
            submit(leave, "发烧");
            // The failure comes from a worker thread, so the test waits for the workers rather
            // than for a toast.
            workersDone();
            assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
            // Unlike a successful submission, a failed one keeps the typed reason in the field.
            assertEquals("发烧", ((TextView) leave.findViewById(R.id.feedback_message)).getText().toString());
        } finally {
            InterfaceController.getInstance().setSchoolUrl(schoolUrl);
        }
    }
}

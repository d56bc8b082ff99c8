/*
 * Opens the message screen from the More tab, fills and submits its form as a student, a guest and
 * a teacher, then checks what reached the server's store and what was kept locally. A student
 * picks a recipient from a spinner filled from the server, and the message is stored both as a
 * home message and as a message addressed to the teacher's code. A guest or teacher gets a contact
 * field instead and posts a board message. send resets the toast log before each submit, so a wait
 * on the latest toast sees only the reply to that submit.
 */
package com.eldalor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.eldalor.activity.wxapi.MoreWordsActivity;
import com.eldalor.common.WordEntity;
import com.eldalor.service.WordSaveService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Leaving a message (More tab, 留言咨询): to a teacher as a student or parent, to the school otherwise. */
public class MoreWordsTest extends AppTest {

    /** Opens 留言咨询 from the More tab (row 0 for a guest, student or parent; row 1 for a teacher). */
    private MoreWordsActivity openWords(int row) {
        ActivityController<MainActivity> main = LogonTest.openMore();
        shadowOf((ListView) LogonTest.more(main).findViewById(R.id.discovery_listview)).performItemClick(row);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Checks that the row really opened MoreWordsActivity before building that activity from
        // the same intent.
        assertEquals(MoreWordsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MoreWordsActivity.class, intent).setup().get();
    }

    private void send(MoreWordsActivity words, String title, String content, String contact) {
        // Clearing the toast log here lets callers wait for a new toast instead of seeing one left
        // by an earlier send.
        ShadowToast.reset();
        ((EditText) words.findViewById(R.id.title_contects)).setText(title);
        ((EditText) words.findViewById(R.id.feedback_message)).setText(content);
        ((EditText) words.findViewById(R.id.feedback_contects)).setText(contact);
        // A valid form is sent in the background, while an empty title is rejected at once; the
        // guest test reads that toast without waiting.
        words.findViewById(R.id.submit).performClick();
    }

    @Test
    public void studentSendsAMessageToAChosenTeacher() {
        login(STUDENT);
        MoreWordsActivity words = openWords(0);
        Spinner teachers = (Spinner) words.findViewById(R.id.choose_person);
        // The teacher list comes from the server, so the spinner has no adapter until it loads.
        waitFor(() -> teachers.getAdapter() != null);
        assertEquals(View.VISIBLE, teachers.getVisibility());
        // For a student the spinner takes the place of the contact field, which stays hidden.
        assertEquals(View.GONE, words.findViewById(R.id.feedback_contects).getVisibility());
        assertEquals("陈老师", teachers.getAdapter().getItem(1));
        // Item 1 holds the first teacher's name, and selecting it sets the recipient before
        // sending.
        teachers.setSelection(1);
        // Idling delivers the spinner's selection callback before the form is sent.
        shadowOf(Looper.getMainLooper()).idle();

        send(words, "作业问题", "第三题怎么做？", "");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful send clears the title field; the failure test checks that the title is
        // kept.
        assertEquals("", ((EditText) words.findViewById(R.id.title_contects)).getText().toString());
        JsonObject sent = server.store().find("homeMessages", "title", "作业问题");
        // The server record holds the recipient's teacher code, while the local copy below keeps
        // the display name.
        assertEquals("T1002", sent.get("toAddress").getAsString());
        assertEquals("C0301", sent.get("unitCode").getAsString());
        assertEquals("第三题怎么做？", sent.get("content").getAsString());
        assertEquals("T1002", server.store().find("messages", "Title", "作业问题").getAsJsonArray("ToUsers").get(0).getAsString());
        // The local copy is looked up by the student's account, and the sent message must be its
        // only entry.
        List<WordEntity> kept = new WordSaveService(context()).find(20, 0, new String[] { STUDENT[0] });
        assertEquals(1, kept.size());
        assertEquals("陈老师", kept.get(0).getToAddress());
        assertEquals("李明", kept.get(0).getUserName());
    }

    @Test
    public void aMessageThatDoesNotReachTheServerFailsAndKeepsItsText() {
        login(STUDENT);
        MoreWordsActivity words = openWords(0);
        Spinner teachers = (Spinner) words.findViewById(R.id.choose_person);
        waitFor(() -> teachers.getAdapter() != null);
        teachers.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        String schoolUrl = InterfaceController.getInstance().getSchoolUrl();
        // The school URL is pointed at a port with no listener, so the submit fails on the
        // network.
        InterfaceController.getInstance().setSchoolUrl("http://127.0.0.1:1/School.asmx"); // nothing listens there
        try {
            send(words, "作业问题", "第三题怎么做？", "");
            waitFor(() -> ShadowToast.getLatestToast() != null);
        } finally {
            // The old URL is restored in finally, so later tests still reach the server even if
            // the wait fails.
            InterfaceController.getInstance().setSchoolUrl(schoolUrl);
        }
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertEquals("作业问题", ((EditText) words.findViewById(R.id.title_contects)).getText().toString());
        // A failed send stores nothing in the local message store.
        assertTrue(new WordSaveService(context()).find(20, 0, new String[] { STUDENT[0] }).isEmpty());
    }

    @Test
    public void guestAndTeacherWriteToTheSchoolAndATitleIsRequired() {
        storeSchool();
        MoreWordsActivity guest = openWords(0);
        assertEquals(View.VISIBLE, guest.findViewById(R.id.feedback_contects).getVisibility());
        // A title of only a space counts as empty, and the toast is read at once because no
        // request is made.
        send(guest, " ", "内容", "");
        assertEquals(context().getString(R.string.please_input_word_title), ShadowToast.getTextOfLatestToast());

        // A guest supplies a contact in the third field, which the board message stores as
        // contactWay.
        send(guest, "咨询招生", "何时报名？", "13800000000");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        JsonObject fromGuest = server.store().find("boardMessages", "title", "咨询招生");
        // contactType is 0 for the guest and 1 for the teacher below; a guest's contactName is a
        // fixed guest label rather than an account.
        assertEquals("0", fromGuest.get("contactType").getAsString());
        assertEquals("游客", fromGuest.get("contactName").getAsString());
        assertEquals("13800000000", fromGuest.get("contactWay").getAsString());
        assertEquals("何时报名？", fromGuest.get("issue").getAsString());

        // Logging in as a teacher opens a fresh main screen whose More tab has the message row at
        // position 1.
        login(TEACHER);
        send(openWords(1), "设备报修", "投影仪坏了", "分机 801");
        // This waits on the store rather than on a toast, since the teacher's toast is not
        // checked.
        waitFor(() -> server.store().find("boardMessages", "title", "设备报修") != null);
        JsonObject fromTeacher = server.store().find("boardMessages", "title", "设备报修");
        assertEquals("1", fromTeacher.get("contactType").getAsString());
        assertEquals(TEACHER[0], fromTeacher.get("contactName").getAsString());
        assertEquals(server.store().school().get("RootCode").getAsString(), fromTeacher.get("rootCode").getAsString());
        // Neither the guest's nor the teacher's message goes through the home message call that
        // the student's uses.
        assertTrue(server.calls("SubmitHomeMessageItem").isEmpty());
    }
}

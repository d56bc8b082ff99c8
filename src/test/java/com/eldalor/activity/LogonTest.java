/*
 * Covers logging in through LogonActivity, reached from MainActivity's More tab, and logging out
 * there. Tests build MainActivity, tap the More tab and find the MoreFm fragment's view. After a
 * login they pause and resume the controller and read the More tab again. Checks cover the
 * CheckUserLoginDeviceItem parameters the server recorded, the LitePal tables, the LoginResult
 * that LogonService holds, the push tags and alias, and the More menu's titles read from its
 * adapter items.
 */
package com.eldalor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.eldalor.StudentNormal.Common.DormRoomDataInfo;
import com.eldalor.StudentNormal.Common.RoomListEntity;
import com.eldalor.activity.studentsEvaluate.common.SystemDB;
import com.eldalor.activity.studentsEvaluate.common.UserInfo;
import com.eldalor.common.LoginResult;
import com.eldalor.service.LogonService;
import com.eldalor.util.OperatingSharedPreferences;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

/** Logging in from the More tab, and logging out there. */
public class LogonTest extends AppTest {

    /** The main screen with the More tab shown. */
    static ActivityController<MainActivity> openMore() {
        // setup() runs the activity through create, start and resume. The tab tap is then flushed
        // by idling the main looper, so the fragment is attached before more() looks for it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("appAndroidUrl", "")).setup();
        main.get().findViewById(R.id.tab_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Looks the MoreFm up among the attached fragments on each call and throws if there is none,
     * for example when the More tab was never tapped.
     */
    static View more(ActivityController<MainActivity> main) {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments())
            if (f instanceof MoreFm)
                return f.getView();
        throw new AssertionError("no More tab");
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Reads titles from the adapter's ImageC items rather than from inflated rows, joined by
     * single spaces.
     */
    static String menu(View more) {
        ListView list = (ListView) more.findViewById(R.id.discovery_listview);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            titles.append(((com.eldalor.entity.ImageC) list.getAdapter().getItem(i)).getImageTitle()).append(' ');
        return titles.toString().trim();
    }

    /**
     * Does not wait for an answer: callers wait on isFinishing or on a toast.
     */
    private LogonActivity fillAndSend(Intent intent, String code, String password, int type) {
        LogonActivity logon = Robolectric.buildActivity(LogonActivity.class, intent).setup().get();
        ((EditText) logon.findViewById(R.id.user_name)).setText(code);
        ((EditText) logon.findViewById(R.id.user_password)).setText(password);
        ((RadioButton) logon.findViewById(type)).setChecked(true);
        logon.findViewById(R.id.login_bt).performClick();
        return logon;
    }

    @Test
    public void teacherLogsInFromTheMoreTab() {
        storeSchool();
        // Clears the recorded XG tags so that the later check sees only tags set by this login.
        XGPushManager.TAGS.clear();
        ActivityController<MainActivity> main = openMore();
        // While logged out, the logout button is hidden.
        assertEquals(View.GONE, more(main).findViewById(R.id.login_bt).getVisibility());
        more(main).findViewById(R.id.login).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LogonActivity.class.getName(), intent.getComponent().getClassName());

        LogonActivity logon = fillAndSend(intent, TEACHER[0], TEACHER[1], R.id.login_teacher);
        waitFor(logon::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The userType sent is 1 for a teacher, 2 for a student and 3 for a parent, as this file's
        // tests check.
        assertEquals("1", server.lastParam("CheckUserLoginDeviceItem", "userType"));
        assertEquals(TEACHER[1], server.lastParam("CheckUserLoginDeviceItem", "password"));
        // The push ID sent is JPush's registration ID.
        assertEquals(JPushInterface.registrationId, server.lastParam("CheckUserLoginDeviceItem", "pushID"));
        UserInfo user = DataSupport.findFirst(UserInfo.class);
        assertEquals("王老师", user.getUserName());
        assertEquals(TEACHER[0], MyApp.userCode);
        assertEquals(TEACHER[0], DataSupport.findFirst(SystemDB.class).getUserCode());
        // The XG tags include the user code, the user type 1 and D01, and the JPush alias becomes
        // U1.
        assertTrue(XGPushManager.TAGS.containsAll(Arrays.asList(TEACHER[0], "1", "D01")));
        assertEquals("U1", JPushInterface.alias);
        // Room sync follows a teacher login: the test waits until the local room table holds as
        // many rooms as the server's store.
        waitFor(() -> DataSupport.findAll(RoomListEntity.class).size() == server.store().list("rooms").size());
        assertEquals(TEACHER[0], server.lastParam("GetBuildingRoomInfoList", "userCode"));

        // The pause/resume cycle is what the test uses to have the More tab show the stored user.
        main.pause().resume();
        View more = more(main);
        assertEquals("用户：王老师", text(more, R.id.login_name));
        assertEquals("单位：教务处", text(more, R.id.login_detail));
        assertEquals(View.GONE, more.findViewById(R.id.login).getVisibility());
        // The teacher's menu has one more entry, at its front, than the student's menu.
        assertEquals("请假申请 留言咨询 关于我们 清除缓存 版本更新", menu(more));
    }

    @Test
    public void studentAndParentGetTheirMenuAndNoRooms() {
        storeSchool();
        ActivityController<MainActivity> main = openMore();
        // The login screen is started directly with an empty intent, and the same main screen is
        // reused for both users.
        waitFor(fillAndSend(new Intent(), STUDENT[0], STUDENT[1], R.id.login_student)::isFinishing);
        assertEquals("2", server.lastParam("CheckUserLoginDeviceItem", "userType"));
        main.pause().resume();
        assertEquals("用户：李明", text(more(main), R.id.login_name));
        assertEquals("留言咨询 关于我们 清除缓存 版本更新", menu(more(main)));

        waitFor(fillAndSend(new Intent(), PARENT[0], PARENT[1], R.id.login_parent)::isFinishing);
        assertEquals("3", server.lastParam("CheckUserLoginDeviceItem", "userType"));
        // The second login replaces the stored LoginResult with the parent's.
        assertEquals(PARENT[0], new LogonService(context()).findFirst(LoginResult.class).getUserCode());
        main.pause().resume();
        assertEquals("用户：李明家长", text(more(main), R.id.login_name));
        assertEquals("单位：三年级一班", text(more(main), R.id.login_detail));
        // Neither a student nor a parent login calls the room sync.
        assertTrue(server.calls("GetBuildingRoomInfoList").isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsAreRefused() {
        storeSchool();
        LogonActivity logon = fillAndSend(new Intent(), TEACHER[0], "wrong", R.id.login_teacher);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast shows the message from the server's answer, and the login screen stays open.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!logon.isFinishing());
        // A failed login stores neither a LoginResult nor a UserInfo.
        assertNull(new LogonService(context()).findFirst(LoginResult.class));
        assertNull(DataSupport.findFirst(UserInfo.class));

        ((EditText) logon.findViewById(R.id.user_password)).setText("");
        logon.findViewById(R.id.login_bt).performClick();
        // The empty password is refused before any request, so the server's login call count stays
        // at 1.
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.calls("CheckUserLoginDeviceItem").size());
    }

    @Test
    public void logoutClearsTheLoginAndDormDataAndShowsTheGuestMenu() {
        login(TEACHER);
        waitFor(() -> !DataSupport.findAll(RoomListEntity.class).isEmpty());
        // An extra dorm record and a SchoolCode are stored so that the logout's clearing and its
        // tag reset can be seen.
        new DormRoomDataInfo().save();
        OperatingSharedPreferences.setPrivateSharedPreferences(context(), "GetSchoolPhoneInfoItem", "SchoolCode", "1001");
        ActivityController<MainActivity> main = openMore();
        View more = more(main);
        // While logged in, the logout button shows.
        assertEquals(View.VISIBLE, more.findViewById(R.id.login_bt).getVisibility());
        // the home tab's feed sync consumes the refresh flags that logout sets: let it end first
        workersDone();

        // Logout runs at once: every check that follows reads state right after the click.
        more.findViewById(R.id.login_bt).performClick();
        assertNull(new LogonService(context()).findFirst(LoginResult.class));
        assertTrue(DataSupport.findAll(RoomListEntity.class).isEmpty());
        assertTrue(DataSupport.findAll(DormRoomDataInfo.class).isEmpty());
        assertEquals(View.VISIBLE, more.findViewById(R.id.login).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.login_bt).getVisibility());
        assertEquals("留言咨询 关于我们 清除缓存 版本更新", menu(more));
        // The JPush tags are reset to a single tag built from the stored SchoolCode: 1001 becomes
        // SC1001.
        assertEquals(new HashSet<>(Arrays.asList("SC1001")), JPushInterface.tags);
        // Logout sets refresh_delete to yes in the refresh preferences.
        assertEquals("yes", OperatingSharedPreferences.getPrivateSharedPreferences(context(), "refresh", "refresh_delete"));
        // The guest menu still shows after a pause and resume.
        main.pause().resume();
        assertEquals("留言咨询 关于我们 清除缓存 版本更新", menu(more(main)));
    }
}

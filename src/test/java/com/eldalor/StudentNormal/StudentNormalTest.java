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
import android.widget.TextView;

import com.eldalor.StudentNormal.Acvitiy.StudentNormalHomeActivity;
import com.eldalor.StudentNormal.Acvitiy.StudentNormalSettingActivity;
import com.eldalor.StudentNormal.Acvitiy.TeacherCheckActivity;
import com.eldalor.StudentNormal.Acvitiy.TeacherCheckHistoryLocalActivity;
import com.eldalor.StudentNormal.Common.CheckClassMark;
import com.eldalor.StudentNormal.Common.GetClassEvaluateIndex3ListEntity;
import com.eldalor.StudentNormal.Common.RoomListEntity;
import com.eldalor.StudentNormal.Common.StudentNormalGradeListEntity;
import com.eldalor.activity.AppTest;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.dornetec.photo.photopickup.view.PhotoPickupActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

/** The routine checks (学校常规检查) that a teacher opens from the menu. */
public class StudentNormalTest extends AppTest {

    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /** Logs in as the teacher (the start leaves the upload address set) and opens the module. */
    private StudentNormalHomeActivity home() {
        login(TEACHER);
        MyApp.UploadUrl = server.baseUrl() + "/upload";
        StudentNormalHomeActivity home = Robolectric.buildActivity(StudentNormalHomeActivity.class).setup().get();
        waitFor(() -> grid(home, R.id.home_function).getAdapter() != null);
        return home;
    }

    private static GridView grid(Activity a, int id) {
        return (GridView) a.findViewById(id);
    }

    /** Taps the home grid's entry with this name and returns the screen it starts, built from its intent. */
    private <T extends Activity> T open(StudentNormalHomeActivity home, String name, Class<T> screen) {
        GridView grid = grid(home, R.id.home_function);
        for (int i = 0; i < grid.getCount(); i++)
            if (name.equals(label(grid, i)))
                grid.performItemClick(null, i, i);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String label(AdapterView<?> grid, int i) {
        View v = grid.getAdapter().getView(i, null, grid);
        return ((TextView) v.findViewById(R.id.grid_view_item_title_tv)).getText().toString();
    }

    /** The list's row views, once laid out. */
    private static List<View> rows(ListView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(list.getChildAt(i));
        return rows;
    }

    /** Clicks the button with this text in the dialog shown last. */
    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = find(dialog.getWindow().getDecorView(), text);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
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
        assertEquals("T1001", server.lastParam("GetClassEavluateIndex2List", "userCode"));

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
        waitFor(() -> DataSupport.findAll(RoomListEntity.class).size() == 4);
        StudentNormalSettingActivity setting = Robolectric.buildActivity(StudentNormalSettingActivity.class).setup().get();
        int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4 };
        String[] toasts = { "更新班级完成", "更新评价功能完成", "更新指标完成", "更新宿舍信息完成" };
        for (int i = 0; i < buttons.length; i++) {
            ShadowToast.reset();
            setting.findViewById(buttons[i]).performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        List<StudentNormalGradeListEntity> grades = DataSupport.findAll(StudentNormalGradeListEntity.class);
        assertEquals("C0301-三年级一班;C0302-三年级二班", grades.get(0).getClassList());
        assertEquals(5, DataSupport.findAll(GetClassEvaluateIndex3ListEntity.class).size());
        assertTrue(StudentNormalHomeActivity.isNeedRefresh);
        // the login's room sync and this one leave each room once
        assertEquals(4, DataSupport.findAll(RoomListEntity.class).size());
    }

    @Test
    public void teacherChecksAClassWithANoteAndAPhotoAndSubmits() throws Exception {
        TeacherCheckActivity check = open(home(), "卫生检查", TeacherCheckActivity.class);
        ListView list = (ListView) check.findViewById(R.id.lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("卫生检查", ((TextView) check.findViewById(R.id.tvCheckTitle)).getText().toString());
        assertEquals(TODAY, ((TextView) check.findViewById(R.id.tvDate)).getText().toString());
        View row = rows(list).get(0);
        assertEquals("01班", ((TextView) row.findViewById(R.id.tv_cls_name)).getText().toString());

        row.findViewById(R.id.rb_A).performClick();
        row = rows(list).get(0);
        row.findViewById(R.id.tv_note).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        ((TextView) find(note.getWindow().getDecorView(), "")).setText("窗台有灰");
        clickInDialog("确定");

        // the photo: the picker hands over to the album, whose choice comes back shrunk
        rows(list).get(0).findViewById(R.id.iv_item).performClick();
        Intent pick = shadowOf(check).getNextStartedActivity();
        PhotoPickupActivity picker = Robolectric.buildActivity(PhotoPickupActivity.class, pick).setup().get();
        Intent album = shadowOf(picker).getNextStartedActivity();
        ArrayList<String> chosen = new ArrayList<>(List.of(photo().getPath()));
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        shadowOf(check).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> ((CheckClassMark) list.getAdapter().getItem(0)).getImgSrc() != null);

        check.findViewById(R.id.btn_submit_check).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && "提交结果".equals(shadowOf(ShadowDialog.getLatestDialog()).getTitle()));
        assertTrue(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("1条 提交成功！"));

        List<CheckClassMark> marks = DataSupport.where("classcode = ?", "C0301").find(CheckClassMark.class);
        assertEquals(1, marks.size());
        CheckClassMark mark = marks.get(0);
        assertEquals("1", mark.getSubmitStatus());
        assertEquals(5, mark.getLevel());
        assertEquals(TODAY, mark.getEvaluateDay());
        assertEquals(0, DataSupport.where("classcode = ?", "C0302").count(CheckClassMark.class));
        assertEquals(mark.getCode(), server.lastParam("InsertClassEavluateDataInfoItem", "code"));
        assertEquals("N200101*1*0|", server.lastParam("InsertClassEavluateDataInfoItem", "content"));
        assertEquals("C0301", server.lastParam("InsertClassEavluateDataInfoItem", "classCode"));
        assertEquals("窗台有灰", server.lastParam("InsertClassEavluateDataInfoItem", "note"));
        assertEquals(mark.getCode() + "01.jpg", server.lastParam("InsertClassEavluateDataInfoItem", "photoUrl"));
        assertEquals(mark.getCode() + "01.jpg", server.lastParam("upload", "filename"));
    }
}

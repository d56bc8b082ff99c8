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
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldalor.activity.AppTest;
import com.eldalor.activity.R;
import com.eldalor.activity.documentFlow.activity.DHomeActivity;
import com.eldalor.activity.documentFlow.common.ImageItem;
import com.eldalor.common.MessageInfoN;
import com.eldalor.service.OperDetailDataService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Document flow (公文流转): the lists, reading, approving, rejecting, deleting and forwarding a document. */
public class DocFlowTest extends AppTest {

    /** Builds the activity that the given one started last, with the intent it was given. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The teacher's menu row 公文流转 opens DHomeActivity; a tap on left_ll / center_ll opens a list. */
    Activity list(int tile) {
        DHomeActivity home = Robolectric.buildActivity(DHomeActivity.class, new Intent().putExtra("name", "公文流转")).setup().get();
        home.findViewById(tile).performClick();
        Activity list = next(home).get();
        waitFor(() -> !server.calls("GetPhoneMessageInfoList").isEmpty() && rows(list).getCount() > 1);
        return list;
    }

    static ListView rows(Activity list) {
        return (ListView) list.findViewById(R.id.refresh);
    }

    static List<String> titles(Activity list) {
        List<String> titles = new ArrayList<>();
        ListView rows = rows(list);
        for (int i = 1; i < rows.getCount(); i++) titles.add(((MessageInfoN) rows.getItemAtPosition(i)).getTitle());
        return titles;
    }

    /** Taps the row with this title and opens the document it shows. */
    static Activity open(Activity list, String title) {
        int position = titles(list).indexOf(title) + 1;
        ListView rows = rows(list);
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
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
        Activity pending = list(R.id.left_ll);
        assertEquals("待我审批", text(pending, R.id.titleText));
        assertEquals(List.of("秋季运动会经费申请", "关于期中考试安排的通知"), titles(pending));
        assertEquals("T1001", server.lastParam("GetPhoneMessageInfoList", "userCode"));

        Activity mine = list(R.id.center_ll);
        assertEquals("我发起的", text(mine, R.id.titleText));
        assertEquals(List.of("申请购买实验器材"), titles(mine));
        View row = rows(mine).getAdapter().getView(1, null, rows(mine));
        assertEquals("物理实验室需补充烧杯20个、试管50支。", ((TextView) row.findViewById(R.id.cname)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.doc_delete).getVisibility());
    }

    @Test
    public void documentShowsItsFieldsTrailAndPhotos() {
        login(TEACHER);
        Activity doc = open(list(R.id.center_ll), "申请购买实验器材");
        waitFor(() -> trail(doc).getCount() == 1);
        assertEquals("公文编号：0241008001", text(doc, R.id.doc_code));
        assertEquals("所在部门：教务处", text(doc, R.id.doc_agent));
        assertEquals("公文内容：申请购买实验器材", text(doc, R.id.doc_title));
        assertEquals("王老师", text(doc, R.id.doc_handler_name));
        View step = trail(doc).getAdapter().getView(0, null, trail(doc));
        assertEquals("已同意（请尽快采购）", ((TextView) step.findViewById(R.id.content)).getText().toString());
        assertEquals("陈老师", ((TextView) step.findViewById(R.id.name)).getText().toString());
        assertEquals("删除", text(doc, R.id.reject_title));
        assertEquals(View.GONE, doc.findViewById(R.id.doc_agree).getVisibility());

        android.widget.GridView grid = (android.widget.GridView) doc.findViewById(R.id.send_image_grid_view);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(1, grid.getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent show = shadowOf(doc).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        List<ImageItem> items = (List<ImageItem>) show.getSerializableExtra("ImageItems");
        assertEquals(server.baseUrl() + "/files/news2.png", items.get(0).getSourcePath());
        Activity viewer = Robolectric.buildActivity(com.eldalor.activity.documentFlow.activity.ImageShowActivity.class, show).setup().get();
        assertEquals(1, ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.image_pager)).getAdapter().getCount());
        assertEquals("T1001", server.lastParam("GetNoticeRemarkInfoList", "userCode"));
    }
}

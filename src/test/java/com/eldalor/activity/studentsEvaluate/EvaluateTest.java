package com.eldalor.activity.studentsEvaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.eldalor.activity.AppTest;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.activity.HomeActivity;
import com.eldalor.activity.studentsEvaluate.common.ClassListEntity;
import com.eldalor.activity.studentsEvaluate.common.IndexListEntity3;
import com.eldalor.activity.studentsEvaluate.common.SystemDB;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The quality evaluation module (学生综合素质评价), opened by a teacher from the menu. */
public class EvaluateTest extends AppTest {

    /** The module's home screen as the teacher's menu row opens it, once its grids are shown. */
    private HomeActivity home() {
        Intent intent = new Intent(context(), HomeActivity.class).putExtra("name", "学生综合素质评价");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        waitFor(() -> ((GridView) home.findViewById(R.id.home_function3)).getCount() == 1);
        return home;
    }

    private static List<String> cells(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            names.add(((TextView) cell.findViewById(R.id.grid_view_item_title_tv)).getText().toString());
        }
        return names;
    }

    @Test
    public void openingTheModuleSyncsAndShowsTheFunctionsByModel() {
        login(TEACHER);
        HomeActivity home = home();
        waitFor(() -> SystemDB.findFirst(SystemDB.class).getIsUpdateClass() == 1
                && SystemDB.findFirst(SystemDB.class).getIsUpdateQuality() == 1
                && !DataSupport.findAll(ClassListEntity.class).isEmpty());
        assertEquals("[日常行为, 课堂记录, 评价审核]", cells((GridView) home.findViewById(R.id.home_function)).toString());
        assertEquals("[星级评价, 综合评价]", cells((GridView) home.findViewById(R.id.home_function2)).toString());
        assertEquals("[系统设置]", cells((GridView) home.findViewById(R.id.home_function3)).toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.selection_three).getVisibility());
        assertEquals("T1001", server.lastParam("GetQualityEavluateIndex2List", "userCode"));
        assertEquals("1001", server.lastParam("GetQualityEavluateIndex3List", "rootCode"));
        assertEquals(1, server.calls("GetClassNameList").size());
        // T1001 heads 三年级一班: it is his class for both kinds of record
        assertEquals(1, DataSupport.where("OperType = ?", "1").count(ClassListEntity.class));
        assertEquals("S1001-李明;S1002-张华;S1003-赵丽", DataSupport.findFirst(ClassListEntity.class).getStudentList());
        assertTrue(DataSupport.where("IndexGradeID = ?", "4").count(IndexListEntity3.class) > 0);
        assertEquals(1, SystemDB.findFirst(SystemDB.class).getAvailable());
    }
}

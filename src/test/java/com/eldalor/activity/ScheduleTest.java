/*
 * Logs in as a student, opens the timetable tab and checks the week label and the seven day rows
 * as the user steps forward, steps back and picks a week from a dialog. Each change of week sends
 * a new schedule request. day returns null while the list does not hold seven rows, so wait
 * conditions that read it hold off until the reload is done.
 */
package com.eldalor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The weekly timetable tab. */
public class ScheduleTest extends AppTest {

    private static String day(ListView lv, int row) {
        // The list is emptied while a week loads, so any count other than seven is treated as not
        // ready.
        if (lv.getCount() != 7)
            return null; // cleared while the week loads
        return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(R.id.schedule_detail)).getText().toString();
    }

    @Test
    public void weekNowStepsAndPicks() {
        login(STUDENT);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("appAndroidUrl", "")).setup().get();
        main.findViewById(R.id.tab_schedule).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView lv = (ListView) main.findViewById(R.id.lv);
        TextView week = (TextView) main.findViewById(R.id.week);
        waitFor(() -> lv.getCount() == 7 && "第三周".equals(week.getText().toString()));
        // The opening request sends weekNum 0 while the label already shows the third week.
        assertEquals("0", server.lastParam("GetPhoneScheduleInfoList", "weekNum"));
        assertEquals("C0301", server.lastParam("GetPhoneScheduleInfoList", "unitCode"));
        assertEquals("08:00 升旗仪式", day(lv, 0));
        assertEquals("09:00 数学单元测验", day(lv, 1));
        assertEquals("14:00 班会课", day(lv, 4));

        main.findViewById(R.id.next).performClick();
        // Next moves to week four, whose entry checked here sits on the fourth row.
        waitFor(() -> "10:00 秋季运动会".equals(day(lv, 3)));
        assertEquals("第四周", week.getText().toString());
        // Row 1 is empty in week four, so week three's rows were replaced rather than kept.
        assertEquals("", day(lv, 1));
        main.findViewById(R.id.pre).performClick();
        main.findViewById(R.id.pre).performClick();
        // Two clicks on pre step back two weeks; the request, both rows and the label are checked
        // together so the wait cannot pass on week three's content.
        waitFor(() -> "2".equals(server.lastParam("GetPhoneScheduleInfoList", "weekNum")) && "".equals(day(lv, 3))
                && "".equals(day(lv, 1)) && "第二周".equals(week.getText().toString())); // not week 3's test

        week.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing dialog item 11 selects week twelve and sends weekNum 12.
        ContentTest.chooseInDialog(main, 11);
        waitFor(() -> "第十二周".equals(week.getText().toString()) && "12".equals(server.lastParam("GetPhoneScheduleInfoList", "weekNum")));
        // Week twelve shows the same first-row entry as the opening week.
        waitFor(() -> "08:00 升旗仪式".equals(day(lv, 0)));
    }
}

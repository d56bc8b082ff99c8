/*
 * Drives the category menu on the main screen's classification tab through Robolectric. A test
 * logs in, builds MainActivity, taps the tab, clicks a menu row by its title, and then builds the
 * started screen by hand from the recorded intent. The list helpers inflate rows through the
 * adapter and count past the ListView's header views. Each test idles the main looper until worker
 * threads have filled a list from the shared server. It then checks the rows, the parameters the
 * server recorded and, for deletions, the local xUtils database.
 */
package com.eldalor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldalor.common.MessageInfoN;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The category menu and the screens it opens: a category's messages, scores, pay slips. */
public class ContentTest extends AppTest {

    /**
     * Builds the main screen through setup() with an empty appAndroidUrl extra and taps the tab
     * button. It then idles the main looper so that work posted by the tab switch runs before the
     * caller reads any views.
     */
    private MainActivity mainOnTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("appAndroidUrl", "")).setup().get();
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the menu row with this title and returns the screen it starts, built from that intent. */
    private <T extends Activity> T openFromMenu(MainActivity main, String title, Class<T> screen) {
        // Rows are read by adapter index with no header offset, the same way menu() reads them.
        ListView menu = (ListView) main.findViewById(R.id.discovery_listview);
        // Every row whose title matches is clicked, not only the first. If nothing matches, no
        // screen is started, getNextStartedActivity returns null, and reading its component fails
        // with a NullPointerException rather than an assertion.
        for (int i = 0; i < menu.getCount(); i++) {
            // getView with a null convertView inflates a fresh row from the adapter, so the lookup
            // does not depend on the ListView having laid out its children.
            View row = menu.getAdapter().getView(i, null, menu);
            if (title.equals(((TextView) row.findViewById(R.id.dis_name)).getText().toString()))
                menu.performItemClick(row, i, 0);
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Robolectric only records a started activity without launching it, so the screen is built
        // here from that intent and run through setup().
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns the titles in adapter order, one inflated row each, taking the text of dis_name. The
     * category test joins them with commas and compares them in that order.
     */
    static String[] menu(MainActivity main) {
        ListView menu = (ListView) main.findViewById(R.id.discovery_listview);
        String[] titles = new String[menu.getCount()];
        for (int i = 0; i < titles.length; i++)
            titles[i] = ((TextView) menu.getAdapter().getView(i, null, menu).findViewById(R.id.dis_name)).getText().toString();
        return titles;
    }

    /**
     * The row index counts data rows only: with one header view, row 0 is adapter position 1.
     */
    static TextView rowText(ListView list, int row, int id) {
        return (TextView) list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).findViewById(id);
    }

    /**
     * The ListView's count includes its header views, so they are subtracted. A list with only
     * headers reads 0.
     */
    static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount();
    }

    /** Picks an entry of the DialogPlus grid shown over the activity. */
    static void chooseInDialog(Activity activity, int position) {
        // The first GridView found depth-first under the activity's decor view is taken as the
        // dialog's grid.
        GridView grid = find(activity.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        // Idles the main looper so that the work the item click posts runs before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth-first, parent before children and children in index order. It returns the
     * view itself if it is of the type, and returns null when nothing in the subtree matches.
     */
    static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The server answers these lists whole: scrolling to the end must not add them again. */
    static void assertNextPageAddsNothing(ListView list) {
        int before = rows(list);
        ((com.king.refresh.PageAndRefreshBaseAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).requestNextPage();
        // There is no signal that an empty next page has been handled. So waitFor just pumps the
        // main looper for about 1.5 seconds, well inside its own 15-second limit, and then the row
        // count must be unchanged.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(before, rows(list));
    }

    @Test
    public void categoryListShowsItsClassAndLongPressDeletes() throws Exception {
        login(STUDENT);
        MainActivity main = mainOnTab(R.id.tab_classification);
        // As a student, the category menu holds exactly these six titles in this order.
        assertEquals("校园新闻,校内通知,班级通知,作业通知,留言咨询,成绩查询", String.join(",", menu(main)));
        ClassificationListActivity category = openFromMenu(main, "班级通知", ClassificationListActivity.class);
        assertEquals("班级通知", ((TextView) category.findViewById(R.id.titleText)).getText().toString());
        ListView list = (ListView) category.findViewById(R.id.refresh);
        // The class-notice category for this student holds a single message, M004.
        waitFor(() -> rows(list) == 1);
        assertEquals("M004", rowText(list, 0, R.id.code).getText().toString());

        // This is the adapter position of the first data row, just past the headers.
        int position = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(position, null, list);
        // The long-press listener is called directly with that row. Dialog entry 0 then deletes
        // the message, which must leave the list empty.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, 0);
        chooseInDialog(category, 0);
        assertEquals(0, rows(list));
        DbUtils db = DbUtils.create(context());
        // The message is gone from the local database too.
        assertEquals(null, db.findFirst(Selector.from(MessageInfoN.class).where("code", "=", "M004")));
        // Other stored messages remain, so the delete removed only M004 rather than clearing the
        // table.
        assertTrue(db.findAll(Selector.from(MessageInfoN.class)).size() > 0);
    }

    @Test
    public void studentScoresOpenTheTestDetail() {
        login(STUDENT);
        ScoreListActivity scores = openFromMenu(mainOnTab(R.id.tab_classification), "成绩查询", ScoreListActivity.class);
        ListView list = (ListView) scores.findViewById(R.id.refresh);
        waitFor(() -> rows(list) > 0);
        // The score list request carries the logged-in student's code.
        assertEquals("S1001", server.lastParam("GetStudentTestList", "userCode"));
        assertNextPageAddsNothing(list);
        int position = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        Intent intent = shadowOf(scores).getNextStartedActivity();
        ScoreDetailActivity detail = Robolectric.buildActivity(ScoreDetailActivity.class, intent).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.detail);
        // The detail is ready once its WebView has received HTML through loadDataWithBaseURL.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The test code and subject carried by the intent reach the rank query unchanged.
        assertEquals(intent.getStringExtra("code"), server.lastParam("GetStudentOrderStatList", "testCode"));
        assertEquals(intent.getStringExtra("subject"), server.lastParam("GetStudentOrderStatList", "subjectText"));
        // The HTML built from the answer holds the table's rank column.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<td>名次</td>"));
    }

    @Test
    public void teacherPaySlipsListTheMonths() {
        login(TEACHER);
        // The teacher's menu offers the pay-slip entry, which the student's six-title menu lacks.
        TeacherWageActivity wages = openFromMenu(mainOnTab(R.id.tab_classification), "我的工资单", TeacherWageActivity.class);
        ListView list = (ListView) wages.findViewById(R.id.refresh);
        // The server's seed gives two pay slips for this teacher. Row 0's date and title are
        // checked by substring.
        waitFor(() -> rows(list) == 2);
        assertEquals("T1001", server.lastParam("GetSalaryCheckingInfoTeaList", "userCode"));
        assertTrue(rowText(list, 0, R.id.wage_item_tv_date).getText().toString().contains("2024-09"));
        assertTrue(rowText(list, 0, R.id.wage_item_tv_title).getText().toString().contains("工资"));
        assertNextPageAddsNothing(list);
    }

    @Test
    public void sentMessagesListOpenAndDelete() throws Exception {
        login(PARENT);
        ClassificationListActivity category = openFromMenu(mainOnTab(R.id.tab_classification), "留言咨询", ClassificationListActivity.class);
        // On this category screen, search_button opens the message-writing screen.
        category.findViewById(R.id.search_button).performClick();
        Intent write = shadowOf(category).getNextStartedActivity();
        com.eldalor.activity.wxapi.MoreWordsActivity words = Robolectric.buildActivity(com.eldalor.activity.wxapi.MoreWordsActivity.class, write).setup().get();
        android.widget.Spinner teachers = (android.widget.Spinner) words.findViewById(R.id.choose_person);
        // The teacher spinner is filled while the main looper is pumped, so the test waits for at
        // least one entry before submitting.
        waitFor(() -> teachers.getCount() > 0);
        ((TextView) words.findViewById(R.id.title_contects)).setText("孩子请假");
        ((TextView) words.findViewById(R.id.feedback_message)).setText("明天看病");
        words.findViewById(R.id.submit).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())); // sent, then kept on the device
        // Exactly one submission reached the server.
        assertEquals(1, server.calls("SubmitHomeMessageItem").size());

        // save_button opens the list of messages kept on the device, which must show the one just
        // sent.
        category.findViewById(R.id.save_button).performClick();
        WordListActivity mine = Robolectric.buildActivity(WordListActivity.class, shadowOf(category).getNextStartedActivity()).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.refresh);
        waitFor(() -> rows(list) == 1);
        assertEquals("孩子请假", rowText(list, 0, R.id.article_title).getText().toString());
        int position = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        WordDetailActivity detail = Robolectric.buildActivity(WordDetailActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.detail);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The detail page names the recipient that was selected in the spinner.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("收件人：" + teachers.getSelectedItem()));

        View row = list.getAdapter().getView(position, null, list);
        // Long-pressing the row and choosing dialog entry 0 deletes the kept message. The list and
        // the WordEntity table both end up empty.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, 0);
        chooseInDialog(mine, 0);
        assertEquals(0, rows(list));
        assertEquals(0, DbUtils.create(context()).findAll(Selector.from(com.eldalor.common.WordEntity.class)).size());
    }
}

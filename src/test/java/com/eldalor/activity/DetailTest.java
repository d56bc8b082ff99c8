/*
 * Opens a message's DetailActivity the way a tap on the home feed does: it clicks the row in
 * MainActivity's list and builds the started screen from the recorded intent. The page's HTML is
 * read back from the WebView shadow's last loadDataWithBaseURL call, so likes, comments and likers
 * are checked as substrings of that HTML. Actions go through the activity's buttons, and the
 * server's recorded calls are checked for their parameters. One test points the controller at a
 * port where nothing listens to show the stored data. Another starts the screen with a code that
 * is not stored, to see the failure path.
 */
package com.eldalor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** Reading a message: the page, likes, comments, replies and sharing. */
public class DetailTest extends AppTest {

    /** Opens the message from the home feed as a tap on its row does. */
    private DetailActivity open(String code) {
        // The main screen opens on its home feed, started with an empty appAndroidUrl extra.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("appAndroidUrl", "")).setup().get();
        ListView list = (ListView) main.findViewById(R.id.refresh);
        // Waits for at least one feed row past the header views.
        waitFor(() -> list.getCount() > list.getHeaderViewsCount());
        // Every row with the code is clicked. With no match, no screen is started and building the
        // detail fails on a null intent.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (code.equals(((TextView) row.findViewById(R.id.code)).getText().toString()))
                list.performItemClick(row, i, 0);
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // The test treats the WebView turning visible as the page being loaded.
        waitFor(() -> detail.findViewById(R.id.detail).getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * Throws a NullPointerException if the WebView has received no HTML yet.
     */
    private static String page(DetailActivity detail) {
        return shadowOf((WebView) detail.findViewById(R.id.detail)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void readLikeUnlikeAndComment() {
        login(STUDENT);
        DetailActivity detail = open("M001");
        assertTrue(page(detail).contains("开学典礼顺利举行"));
        assertTrue(page(detail).contains("李明家长"));
        assertTrue(page(detail).contains("开学啦，真开心！"));

        // On this screen, save_button is the like button.
        ImageView like = (ImageView) detail.findViewById(R.id.save_button);
        assertEquals(View.VISIBLE, like.getVisibility());
        like.performClick();
        // A like adds the student's name after the existing liker, joined by the enumeration
        // comma. The call carries isRecom True and remarkType 11.
        waitFor(() -> page(detail).contains("李明家长、李明"));
        assertEquals("True", server.lastParam("InsertPhoneRemarkItem", "isRecom"));
        assertEquals("11", server.lastParam("InsertPhoneRemarkItem", "remarkType"));
        // The icon switches to the liked drawable.
        assertEquals(R.drawable.icon_zan_2, shadowOf(like.getDrawable()).getCreatedFromResId());
        // A second tap removes the like through a single DeleteRemarkInfoItem call.
        like.performClick();
        waitFor(() -> !page(detail).contains("李明家长、李明"));
        assertEquals(1, server.calls("DeleteRemarkInfoItem").size());

        detail.findViewById(R.id.publish).performClick();
        // An empty comment is refused at once with a toast.
        assertEquals("请输入评论的内容！", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        ((EditText) detail.findViewById(R.id.input)).setText("写得真好");
        detail.findViewById(R.id.publish).performClick();
        waitFor(() -> page(detail).contains("写得真好"));
        // A comment goes through the same InsertPhoneRemarkItem call with isRecom False, and
        // handledID is the logged-in student.
        assertEquals("False", server.lastParam("InsertPhoneRemarkItem", "isRecom"));
        assertEquals("S1001", server.lastParam("InsertPhoneRemarkItem", "handledID"));
    }

    @Test
    public void replyGoesToTheSenderAndShareGetsTheLink() {
        login(STUDENT);
        DetailActivity detail = open("M006");
        // For M006 the reply button shows and the comment button is hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.reply).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.publish).getVisibility());
        detail.findViewById(R.id.reply).performClick();
        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) reply.findViewById(R.id.title_contects)).getText().toString().startsWith("回复："));
        ((EditText) reply.findViewById(R.id.feedback_message)).setText("收到，谢谢老师");
        reply.findViewById(R.id.submit).performClick();
        // The toast and the finish happen before the server call arrives, which is why the test
        // waits for ReplyHomeMessageItem afterwards.
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reply.isFinishing());
        waitFor(() -> !server.calls("ReplyHomeMessageItem").isEmpty());
        assertEquals("M006", server.lastParam("ReplyHomeMessageItem", "sourceCode"));
        // The reply goes to the message's sender T1001 and quotes M006 as its source.
        assertEquals("T1001", server.lastParam("ReplyHomeMessageItem", "handledID"));
        assertEquals("收到，谢谢老师", server.lastParam("ReplyHomeMessageItem", "content"));

        // search_button opens sharing, and OnekeyShare.LAST_SHOWN must carry the title from the
        // screen's intent.
        detail.findViewById(R.id.search_button).performClick();
        assertEquals(detail.getIntent().getStringExtra("title"), OnekeyShare.LAST_SHOWN.title);
    }

    @Test
    public void withoutTheServerTheStoredLikesAndCommentsShow() {
        login(STUDENT);
        DetailActivity first = open("M001");
        InterfaceController.getInstance().setSchoolUrl("http://127.0.0.1:1/School.asmx"); // nothing listens there
        // Building a new screen from the first one's intent loads the same message again. With the
        // server unreachable, the liker and the comment must come from what the first load stored.
        DetailActivity again = Robolectric.buildActivity(DetailActivity.class, first.getIntent()).setup().get();
        waitFor(() -> again.findViewById(R.id.detail).getVisibility() == View.VISIBLE);
        assertTrue(page(again).contains("李明家长"));
        assertTrue(page(again).contains("开学啦，真开心！"));
    }

    @Test
    public void messageNotStoredLocallyGivesAFailureToastAndStopsTheProgress() {
        // Only the school is stored: there is no login and no feed, so the code NOPE is found
        // nowhere.
        storeSchool();
        Intent intent = new Intent().putExtra("code", "NOPE").putExtra("title", "没有这条").putExtra("handledId", "")
                .putExtra("sharelink", "").putExtra("imagelink", "");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // Waits for any toast, then expects the failure text.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
        // The progress bar is hidden once the failure is shown.
        assertEquals(View.GONE, detail.findViewById(R.id.progressbar).getVisibility());
    }
}

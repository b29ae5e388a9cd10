/*
 * Robolectric tests of posting a rated comment under a hot news item, run against the test server
 * that TestSupport starts. Each test logs in, opens the first news row and waits until the comment
 * area shows its no-info view. The post helper then fills the text and rating, clicks send and
 * idles the main looper. The checks read the latest toast, the comment list rows and the input
 * field.
 */
package cn.bravidor.www.nggf.ui.fragment.v2;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.TestSupport;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.ui.Activity.v2.HotNewsActivity;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CommentFragmentTest {
    private View comments;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Cleared before logging in so each test starts without the value an earlier test left in
        // this static field.
        App.mGUID = null;
        TestSupport.startServer();
        TestSupport.logIn();
        // A logged-in user opens the first hot news item; its comments show under the page.
        final HotNewsActivity activity = Robolectric.buildActivity(HotNewsActivity.class).setup().get();
        final RecyclerView news = activity.findViewById(R.id.rv_news);
        // Waits for the news list to fill, since getChildAt(0) gives null and the click would
        // throw while the list is empty.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return news.getChildCount() > 0;
            }
        });
        news.getChildAt(0).performClick();
        // The comment area is looked up again on each poll because it only appears after the
        // click; a visible no-info view is the starting state with no comments.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                comments = activity.findViewById(R.id.fl_comment);
                return comments != null && comments.findViewById(R.id.no_info) != null
                        && comments.findViewById(R.id.no_info).getVisibility() == View.VISIBLE;
            }
        });
        list = comments.findViewById(R.id.recyclerView);
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    private void post(String text, int rating) {
        ((EditText) comments.findViewById(R.id.pingjiainfo)).setText(text);
        ((MaterialRatingBar) comments.findViewById(R.id.ratingbar)).setRating(rating);
        // Reset before the click so the toast checks see only what this post showed.
        ShadowToast.reset();
        comments.findViewById(R.id.fabiao).performClick();
        // ButterKnife takes further clicks only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForToast(final String text) throws Exception {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Joins username and text as user|text so one assertion checks both; i must be a child index
     * that is currently laid out.
     */
    private String row(int i) {
        View item = list.getChildAt(i);
        return ((TextView) item.findViewById(R.id.pingjia_username)).getText() + "|"
                + ((TextView) item.findViewById(R.id.pingjia_info)).getText();
    }

    @Test
    public void postedCommentAppearsInTheList() throws Exception {
        post("备耕 <进展> 顺利", 4);
        waitForToast("评价成功");
        assertEquals(View.GONE, comments.findViewById(R.id.no_info).getVisibility());
        assertEquals(1, list.getChildCount());
        // The angle brackets must come back as literal text.
        assertEquals(TestSupport.USER + "|备耕 <进展> 顺利", row(0));
        assertEquals("", ((EditText) comments.findViewById(R.id.pingjiainfo)).getText().toString());
    }

    @Test
    public void emptyTextOrNoRatingIsNotPosted() throws Exception {
        // Whitespace-only text with a rating gets one message, and text with rating 0 gets
        // another; both toasts are read right after the click, without waiting.
        post("   ", 5);
        assertEquals(App.getInstance().getString(R.string.toast_into), ShadowToast.getTextOfLatestToast());
        post("好", 0);
        assertEquals(App.getInstance().getString(R.string.toast_into2), ShadowToast.getTextOfLatestToast());
        // Neither was sent: the text stays, and the next valid post is the only comment.
        assertEquals("好", ((EditText) comments.findViewById(R.id.pingjiainfo)).getText().toString());
        post("好", 5);
        waitForToast("评价成功");
        // The adapter count, not the laid-out child count, shows that only this last post reached
        // the list.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}

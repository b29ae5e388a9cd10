/*
 * Opens the hot news list with no session GUID, waits for its three rows from the test server, and
 * taps the second. It checks that the detail fragment loads that item's page, that the comments
 * area is visible and that the list is hidden. After Back it waits for the list to show again and
 * checks that the detail fragment has been removed.
 */
package cn.bravidor.www.nggf.ui.Activity.v2;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.TestSupport;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.view.webview.Html5Webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HotNewsActivityTest {

    @Before
    public void setUp() throws Exception {
        // The GUID is cleared so a session left by another test does not carry over.
        App.mGUID = null;
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    @Test
    public void hotNewsListOpensAnItemWithItsCommentsAndBackReturns() throws Exception {
        final HotNewsActivity activity = Robolectric.buildActivity(HotNewsActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rv_news);
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 3;
            }
        });
        assertEquals("玉米价格小幅上涨", ((TextView) list.getChildAt(1).findViewById(R.id.newstitle)).getText().toString());
        // The second row is hot news id 9002.
        list.getChildAt(1).performClick();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getSupportFragmentManager().findFragmentByTag("NewsDetailHTMLFragment") != null;
            }
        });
        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag("NewsDetailHTMLFragment");
        String url = ((Html5Webview) detail.getView().findViewById(R.id.wv_news)).getUrl();
        assertTrue(url, url.contains("news.php?action=GetDcPushMessageHtml&id=9002"));
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.fl_comment).getVisibility());
        // The list is hidden while the detail fragment covers it.
        assertFalse(list.isShown());

        activity.onBackPressed();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.isShown();
            }
        });
        // Back removes the detail fragment, not only hides it, since the lookup by tag returns
        // null.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("NewsDetailHTMLFragment"));
    }
}

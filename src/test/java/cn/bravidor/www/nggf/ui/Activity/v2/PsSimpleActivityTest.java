/*
 * Robolectric tests of PsSimpleActivity's news list, served by the local server that TestSupport
 * starts and stops around each test. One list is opened after a login with PAGE_type and dataType
 * extras; the other is opened with only an MDC extra and no login. Rows load asynchronously, so
 * each test polls with TestSupport.waitUntil until the RecyclerView holds the expected number of
 * rows before it reads any cell. The first test also opens an item's page, goes back and checks
 * that the read state recolours only that row.
 */
package cn.bravidor.www.nggf.ui.Activity.v2;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PsSimpleActivityTest {

    @Before
    public void setUp() throws Exception {
        // App.mGUID is static, so it is cleared to keep an earlier test's login from carrying
        // over.
        App.mGUID = null;
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /**
     * Polls until exactly n rows are attached. getChildCount counts laid-out child views, not
     * adapter items, so n must fit on screen.
     */
    private static void waitForRows(final RecyclerView list, final int n) throws Exception {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == n;
            }
        });
    }

    private static TextView cell(RecyclerView list, int row, int id) {
        // row is a child index, not an adapter position; the two match here only because these
        // lists are never scrolled.
        return list.getChildAt(row).findViewById(id);
    }

    @Test
    public void psNewsOpensItsPageAndComesBackRead() throws Exception {
        TestSupport.logIn();
        final PsSimpleActivity activity = Robolectric.buildActivity(PsSimpleActivity.class,
                new Intent().putExtra("PAGE_type", 4).putExtra("dataType", 65539)).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rv_news);
        waitForRows(list, 3);
        assertEquals("玉米深加工开工率回升", cell(list, 0, R.id.tv_column4).getText().toString());
        // Black marks an unread item; after the page is fetched the same cell must turn gray.
        assertEquals(Color.BLACK, cell(list, 0, R.id.tv_column4).getCurrentTextColor());

        // The detail fragment is added asynchronously after the click, hence the wait for its tag.
        list.getChildAt(0).performClick();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getSupportFragmentManager().findFragmentByTag("NewsDetailHTMLFragment") != null;
            }
        });
        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag("NewsDetailHTMLFragment");
        String url = ((Html5Webview) detail.getView().findViewById(R.id.wv_news)).getUrl();
        assertTrue(url, url.contains("pushi.php?action=GetPsNewsHtml&id=6003"));
        // The stand-in marks the item read when its page is fetched, as a web view would.
        new java.net.URL(url).openStream().close();

        // Back removes the detail, and the list is redrawn. The wait checks the row count and the
        // gray colour together, because the three rows can show before the colour changes.
        activity.onBackPressed();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 3 && cell(list, 0, R.id.tv_column4).getCurrentTextColor() == Color.GRAY;
            }
        });
        // Only the opened item turns gray; its neighbour stays black.
        assertEquals(Color.BLACK, cell(list, 1, R.id.tv_column4).getCurrentTextColor());
    }

    @Test
    public void anMdcItemListsItsNumbers() throws Exception {
        PsSimpleActivity activity = Robolectric.buildActivity(PsSimpleActivity.class,
                new Intent().putExtra("MDC", "102")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_news);
        waitForRows(list, 2);
        // Cells map to the row's fields: tv_column holds the date, tv_column3 the value and
        // tv_column4 the name.
        assertEquals("2026-03-03", cell(list, 0, R.id.tv_column).getText().toString());
        assertEquals("68%", cell(list, 0, R.id.tv_column3).getText().toString());
        assertEquals("玉米深加工开工率", cell(list, 0, R.id.tv_column4).getText().toString());
    }
}

/*
 * Tests NewsActivity in its two page types, chosen by the PAGE_type extra, with no session GUID.
 * The information list opens an item's page in a detail fragment. Back returns to the list, and a
 * second Back closes the screen. The market list is narrowed by a variety grid, an area grid that
 * may ask for a city in a dialog, and filter words with a reset. The titles helper waits until the
 * adapter and the laid-out rows agree before reading.
 */
package cn.bravidor.www.nggf.ui.Activity.v2;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.TestSupport;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.ui.fragment.v2.NewsDetailHTMLFragment;
import cn.bravidor.www.nggf.view.webview.Html5Webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Before
    public void setUp() throws Exception {
        App.mGUID = null;
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    @Test
    public void informationListsTheNewsAndAnItemOpensItsPage() throws Exception {
        final NewsActivity activity = Robolectric.buildActivity(NewsActivity.class,
                new Intent().putExtra("PAGE_type", NewsActivity.PAGE_TYPE_INFORMATION)).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rv_news);
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 4;
            }
        });
        assertEquals("化肥市场周报", ((TextView) list.getChildAt(0).findViewById(R.id.newstitle)).getText().toString());
        list.getChildAt(1).performClick();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getSupportFragmentManager().findFragmentByTag("NewsDetailHTMLFragment") != null;
            }
        });
        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag("NewsDetailHTMLFragment");
        Html5Webview page = detail.getView().findViewById(R.id.wv_news);
        // Tapping row 1 opens news id 8003 with its comment area visible.
        assertTrue(page.getUrl().contains("action=GetNewsHtml&id=8003"));
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.fl_comment).getVisibility());

        // Back returns to the list, and Back from the list closes the screen.
        activity.onBackPressed();
        assertTrue(list.isShown());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Titles of the market list once it holds n rows. */
    private static String titles(final RecyclerView list, final int n) throws Exception {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both counts must equal n: the adapter count shows the filter has run, and the
                // child count shows the rows are laid out, so getChildAt(i) is safe below.
                return list.getAdapter().getItemCount() == n && list.getChildCount() == n;
            }
        });
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // Each title is followed by ';', so one row gives "title;" and zero rows give "".
            text.append(((TextView) list.getChildAt(i).findViewById(R.id.newstitle)).getText()).append(';');
        }
        return text.toString();
    }

    private static void tap(GridView grid, int position) {
        // The position is passed as both the position and the id, together with the child view at
        // that position.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void varietyAndAreaChoiceNarrowTheMarketList() throws Exception {
        final NewsActivity activity = Robolectric.buildActivity(NewsActivity.class,
                new Intent().putExtra("PAGE_type", NewsActivity.PAGE_TYPE_MARKET)).setup().get();
        final RecyclerView choose = activity.findViewById(R.id.rv_choose);
        RecyclerView list = activity.findViewById(R.id.rv_news);
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The choose list has four children, and children 1 and 3 are the variety and area
                // grids; the list has all 4 items before any choice.
                return choose.getChildCount() == 4;
            }
        });
        assertEquals(4, list.getAdapter().getItemCount());
        GridView varieties = (GridView) choose.getChildAt(1);
        GridView areas = (GridView) choose.getChildAt(3);

        // Variety 0 narrows 4 items to 2.
        tap(varieties, 0);                                  // 玉米
        assertEquals("哈尔滨玉米收购价;济南玉米收购价;", titles(list, 2));

        // 华北 needs a city: the dialog refuses to confirm without one, then lists its cities.
        tap(areas, 1);
        assertEquals("济南玉米收购价;", titles(list, 1));
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming without a city gives a toast and leaves the dialog open, so its two cities
        // can still be picked.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals(activity.getString(R.string.toast_choose_city), ShadowToast.getTextOfLatestToast());
        GridView cities = dialog.findViewById(R.id.gv_city_choose);
        assertEquals(2, cities.getCount());
        tap(cities, 1);                                     // 郑州
        dialog.findViewById(R.id.tv_sure).performClick();
        // City 1 leaves no matching row.
        assertEquals("", titles(list, 0));

        // 东北 needs no city: its cities become filter words, and 重置 drops them.
        tap(areas, 0);
        assertEquals("哈尔滨玉米收购价;", titles(list, 1));
        final View filter = activity.findViewById(R.id.ll_filter);
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return filter.getVisibility() == View.VISIBLE;
            }
        });
        RecyclerView words = activity.findViewById(R.id.rv_filter);
        // Word 1 in the second filter grid is chosen; tv_filter applies it and leaves zero rows,
        // and tv_reset drops the word, giving back one row.
        tap((GridView) words.getChildAt(1), 1);             // 长春
        activity.findViewById(R.id.tv_filter).performClick();
        assertEquals("", titles(list, 0));
        activity.findViewById(R.id.tv_reset).performClick();
        assertEquals("哈尔滨玉米收购价;", titles(list, 1));
    }
}

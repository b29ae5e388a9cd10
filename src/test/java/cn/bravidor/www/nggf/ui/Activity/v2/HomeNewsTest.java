/*
 * Tests of the routes from the home screen into the news. The marquee and the 相关新闻 button are one
 * route. The 资讯 and 行情 tiles are another, and each starts NewsActivity with its own page type. The
 * 普什 tile is the third: its tree starts PsSimpleActivity for one channel and, for indicator
 * leaves, an activity that receives an MDC code. Started activities are read from the Intents
 * recorded on the shadow activity. Fragments opened inside home are found through
 * HomeActivityPhoneTest's helpers.
 */
package cn.bravidor.www.nggf.ui.Activity.v2;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.TestSupport;
import cn.bravidor.www.nggf.view.MarqueeView;

import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.idle;
import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.openTile;
import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.shown;
import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.tapRow;
import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.texts;
import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's ways into the news: the marquee and 相关新闻 (J11), the 资讯 / 行情 tiles (J10), the 普什 tile (J9). */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsTest {
    private HomeActivityPhone home;

    @Before
    public void setUp() throws Exception {
        HomeActivityPhoneTest.resetShared();
        TestSupport.startServer();
        home = TestSupport.openHome();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer();
        HomeActivityPhoneTest.resetShared();
    }

    /**
     * Unlike openTile, this is for tiles that start another activity; it returns the recorded
     * Intent, or null if none was started.
     */
    private Intent tapTile(String name) {
        ViewGroup tiles = home.findViewById(R.id.gv_dataType);
        tiles.getChildAt(texts(tiles, R.id.tv_menu_name).indexOf(name)).performClick();
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void marqueeOpensTheHotNewsItShowsAndButtonOpensTheList() throws Exception {
        final MarqueeView marquee = home.findViewById(R.id.marqueeView);
        // The marquee fills from the server, so the test waits for its three items.
        TestSupport.waitUntil(() -> marquee.getChildCount() == 3);
        assertEquals("[春播备耕进展顺利, 玉米价格小幅上涨, 大豆进口量环比增加]", texts(marquee, 0).toString());
        // showNext moves to the second item, so the click opens hot news id 9002 rather than the
        // first.
        marquee.showNext();
        marquee.performClick();
        idle();
        Fragment detail = shown(home, "NewsDetailHTMLFragment");
        assertNotNull(detail);
        String page = url(detail.getView().findViewById(R.id.wv_news));
        assertTrue(page, page.contains("news.php?action=GetDcPushMessageHtml&id=9002"));
        // The detail page opened from the marquee shows its comment area.
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.fl_comment).getVisibility());
        home.onBackPressed();
        idle();
        assertNotNull(shown(home, "FirstMenuFragment"));

        home.findViewById(R.id.xg_btn).performClick();
        assertEquals(HotNewsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void informationAndMarketTilesOpenTheirScreens() {
        Intent information = tapTile("资讯");
        assertEquals(NewsActivity.class.getName(), information.getComponent().getClassName());
        // The default 0 makes a missing PAGE_type fail against the page type constants.
        assertEquals(NewsActivity.PAGE_TYPE_INFORMATION, information.getIntExtra("PAGE_type", 0));
        Intent market = tapTile("行情");
        assertEquals(NewsActivity.PAGE_TYPE_MARKET, market.getIntExtra("PAGE_type", 0));
    }

    @Test
    public void psTileListsItsChannelsAndOpensThem() throws Exception {
        Fragment second = openTile(home, "普什");
        ListView tree = second.getView().findViewById(R.id.expanded_menu);
        assertEquals("[普什资讯, 普什指标]", texts(tree, R.id.id_treenode_label).toString());
        tapRow(second, "普什资讯");
        Intent news = shadowOf(home).getNextStartedActivity();
        assertEquals(PsSimpleActivity.class.getName(), news.getComponent().getClassName());
        // The channel leaf starts PsSimpleActivity with the dataType extra compared exactly.
        assertEquals(65539, news.getIntExtra("dataType", 0));

        tapRow(second, "普什指标");
        // Expanding 普什指标 inserts its two children after it.
        assertEquals("[普什资讯, 普什指标, 库存, 开工率]", texts(tree, R.id.id_treenode_label).toString());
        tapRow(second, "开工率");
        // MDC is read as a String, so an extra put as a number would read back as null here.
        assertEquals("102", shadowOf(home).getNextStartedActivity().getStringExtra("MDC"));
    }
}

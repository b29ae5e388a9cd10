/*
 * Robolectric tests drive the phone home screen against the test server that TestSupport starts.
 * They tap menu tiles, expand tree rows, search from the keyboard or from a dialog, and open chart
 * and web screens. They then check which tagged fragments are visible, the labels they show and
 * the URLs their web views loaded. The static helpers are shared with the other home tests.
 * DataMainFragment and SearchMenuFragment keep static instances, so each test clears them before
 * it starts and after it ends.
 */
package cn.bravidor.www.nggf.ui.Activity.v2;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.TestSupport;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.ui.fragment.DataMainFragment;
import cn.bravidor.www.nggf.ui.fragment.v2.SearchMenuFragment;
import cn.bravidor.www.nggf.view.treeview.PinMingNode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home: browse, search and open the catalogue (J5, J6, J7, J8, J30). */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityPhoneTest {
    /**
     * The activity under test, opened fresh in setUp; searchScreenIsNotKeptAfterItsHomeIsGone
     * replaces it with one it builds through its own controller.
     */
    private HomeActivityPhone home;

    @Before
    public void setUp() throws Exception {
        // The statics are cleared before the server starts and home opens, so the new activity
        // cannot pick up a fragment left by an earlier test.
        resetShared();
        TestSupport.startServer();
        home = TestSupport.openHome();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer();
        // The statics are cleared again after the server stops, so a test class that runs later
        // also starts from nulls.
        resetShared();
    }

    /** The screens keep one instance for the whole process. */
    public static void resetShared() throws Exception {
        DataMainFragment.fragment = null;
        DataMainFragment.node = null;
        // SearchMenuFragment.fragment is reached by reflection with access forced, and it is set
        // with a null target because the field is static.
        Field f = SearchMenuFragment.class.getDeclaredField("fragment");
        f.setAccessible(true);
        f.set(null, null);
    }

    public static void idle() {
        // Runs the tasks queued on the main looper, so clicks and fragment transactions posted
        // there have finished before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Fragment shown(HomeActivityPhone home, String tag) {
        Fragment f = home.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null both when no fragment has the tag and when one exists but is not visible,
        // so a wait on "!= null" means the fragment is on screen.
        return f != null && f.isVisible() ? f : null;
    }

    public static List<String> texts(ViewGroup group, int id) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // With id 0 each child is itself the TextView; otherwise the label is found by id
            // inside each child. Only attached children are read, so for a list this gives the
            // rows on screen, not every adapter item.
            list.add(((TextView) (id == 0 ? group.getChildAt(i) : group.getChildAt(i).findViewById(id))).getText().toString());
        }
        return list;
    }

    /** Taps a top menu tile and waits for its second level. */
    public static Fragment openTile(final HomeActivityPhone home, String name) throws Exception {
        RecyclerView tiles = home.findViewById(R.id.gv_dataType);
        // Taps the tile at the position of its name; an unknown name gives index -1, getChildAt
        // returns null, and the click throws.
        tiles.getChildAt(texts(tiles, R.id.tv_menu_name).indexOf(name)).performClick();
        // The second level appears later than the click, so the helper waits until
        // SecondMenuFragment is visible before returning it.
        TestSupport.waitUntil(() -> shown(home, "SecondMenuFragment") != null);
        return shown(home, "SecondMenuFragment");
    }

    /** Taps the visible tree row with this label. */
    public static void tapRow(Fragment menu, String label) {
        ListView tree = menu.getView().findViewById(R.id.expanded_menu);
        // The row is picked by its position among the visible labels; expanding a folder inserts
        // its children in place, which shifts the rows below it.
        tree.getChildAt(texts(tree, R.id.id_treenode_label).indexOf(label)).performClick();
        idle();
    }

    public static String url(View webView) {
        // A platform WebView is read directly, and the other WebView type is first unwrapped
        // through getView. The shadow reports the last URL passed to load.
        return shadowOf((android.webkit.WebView) (webView instanceof android.webkit.WebView ? webView
                : ((com.tencent.smtt.sdk.WebView) webView).getView())).getLastLoadedUrl();
    }

    private void search(String text) {
        EditText et = home.findViewById(R.id.etSearchInfo);
        et.setText(text);
        // Enter is sent as a down event then an up event on the search field, the same way a
        // hardware key delivers it.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void browseTopMenuToSecondLevel() throws Exception {
        assertEquals("[钢材, 原燃料, 宏观, 普什, 资讯, 行情]", texts((ViewGroup) home.findViewById(R.id.gv_dataType), R.id.tv_menu_name).toString());
        Fragment second = openTile(home, "钢材");
        View view = second.getView();
        assertEquals("钢材", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("[螺纹与热卷]", texts((ViewGroup) view.findViewById(R.id.rv_common_data), 0).toString());
        ListView tree = view.findViewById(R.id.expanded_menu);
        assertEquals("[建筑钢材, 钢材综合价格指数, 板材]", texts(tree, R.id.id_treenode_label).toString());
        // Expanding 建筑钢材 inserts its two children right after it: 3 rows become 5, and the
        // siblings follow them.
        tapRow(second, "建筑钢材");
        assertEquals("[建筑钢材, 螺纹钢, 建筑钢材价格指数, 钢材综合价格指数, 板材]", texts(tree, R.id.id_treenode_label).toString());

        // a search from the second level; Back walks back to it, to Home, then leaves
        view.findViewById(R.id.btn_search).performClick();
        // The search button on the second level opens a dialog; the key is typed with spaces
        // around it.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(" 螺纹钢 ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> shown(home, "SearchMenuFragment") != null);
        // Back is pressed three times: the search screen gives way to the still-visible second
        // level, then to FirstMenuFragment, and the third press finishes the activity.
        home.onBackPressed();
        idle();
        assertTrue(second.isVisible());
        home.onBackPressed();
        idle();
        assertTrue(shown(home, "FirstMenuFragment") != null);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void searchMarksMatchesAndBlankSearchesNothing() throws Exception {
        // A key of spaces only counts as empty: a toast appears and, even after idling, no search
        // fragment exists.
        search("   ");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("SearchMenuFragment"));

        // Two keys separated by a space.
        search("螺纹 价格");
        TestSupport.waitUntil(() -> shown(home, "SearchMenuFragment") != null);
        View view = shown(home, "SearchMenuFragment").getView();
        assertEquals("搜索条件： 螺纹 价格", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        // the matches keep their catalogue path; only a label holding every key is red
        ListView tree = view.findViewById(R.id.expanded_menu);
        // Results keep their catalogue path, so the match is reached by expanding 钢材, then 建筑钢材,
        // then 螺纹钢.
        tapRow(shown(home, "SearchMenuFragment"), "钢材");
        tapRow(shown(home, "SearchMenuFragment"), "建筑钢材");
        tapRow(shown(home, "SearchMenuFragment"), "螺纹钢");
        assertEquals("[钢材, 建筑钢材, 螺纹钢, 螺纹钢价格]", texts(tree, R.id.id_treenode_label).toString());
        // Row 2, 螺纹钢, holds 螺纹 but not 价格, so it stays black; row 3, 螺纹钢价格, holds both keys and is
        // red.
        assertEquals(Color.BLACK, color(tree, 2));
        assertEquals(Color.RED, color(tree, 3));
    }

    @Test
    public void searchScreenIsNotKeptAfterItsHomeIsGone() throws Exception {
        // This test builds its own controller so the activity can be taken through pause, stop and
        // destroy.
        ActivityController<HomeActivityPhone> screen = Robolectric.buildActivity(HomeActivityPhone.class, TestSupport.logIn()).setup();
        home = screen.get();
        search("螺纹");
        TestSupport.waitUntil(() -> shown(home, "SearchMenuFragment") != null);
        // Once the activity is destroyed, the static search fragment must be back to null.
        screen.pause().stop().destroy();
        Field f = SearchMenuFragment.class.getDeclaredField("fragment");
        f.setAccessible(true);
        assertNull(f.get(null));
    }

    @Test
    public void backLeavesAHomeStartedInLandscape() throws Exception {
        // The landscape qualifier is set before home opens; in landscape no fragment is added, and
        // one Back finishes the activity.
        RuntimeEnvironment.setQualifiers("+land");
        HomeActivityPhone land = TestSupport.openHome();
        assertTrue(land.getSupportFragmentManager().getFragments().isEmpty());
        land.onBackPressed();
        assertTrue(land.isFinishing());
    }

    @Test
    public void searchKeyWithQuoteIsMatchedLiterally() throws Exception {
        // The quote appears unchanged in the title, and the result tree has zero rows rather than
        // failing.
        search("螺纹'钢");
        TestSupport.waitUntil(() -> shown(home, "SearchMenuFragment") != null);
        View view = shown(home, "SearchMenuFragment").getView();
        assertEquals("搜索条件： 螺纹'钢", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(0, ((ListView) view.findViewById(R.id.expanded_menu)).getCount());
    }

    @Test
    public void searchGetsPastRowsWhoseParentIsNotInTheMenu() throws Exception {
        // a data row of a missing indicator, an indicator of a missing tile, a folder of a missing one
        SQLiteDatabase db = SQLiteDatabase.openDatabase(home.getDatabasePath("menu_db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // A data row that points at dt9002, for which no indicator row exists.
        db.execSQL("insert into TREE_SUB_DATA_BEAN values ('s9001', '孤立行', '孤立行', 'dt9002')");
        // The dt1000 indicator is copied into a temporary table, renamed dt9001, set under code Z
        // with the other codes empty, marked bought, and inserted back.
        db.execSQL("create temp table t as select * from TREE_FIFTH_BEAN where ID = 'dt1000'");
        db.execSQL("update t set ID = 'dt9001', SCODE1 = 'Z', SCODE2 = '', SCODE3 = '', SCODE4 = '', SCODE5 = '', DTNAME = '孤立指标', ISBUY = '1'");
        db.execSQL("insert into TREE_FIFTH_BEAN select * from t");
        // A folder row whose parent code has no folder.
        db.execSQL("insert into TREE_SECOND_BEAN values ('9001', 'Z', 'Z01', '孤立目录', '1', '0', '0')");
        // The database is closed before the search so the inserted rows are written.
        db.close();
        search("孤立");
        // Reaching a visible search screen is the whole check; any failure on these rows would
        // stop the search before it appears.
        TestSupport.waitUntil(() -> shown(home, "SearchMenuFragment") != null);
    }

    private static int color(ListView tree, int row) {
        // The label text is cast to Spanned and the first ForegroundColorSpan is read, so a label
        // with no span throws at index 0.
        Spanned label = (Spanned) ((TextView) tree.getChildAt(row).findViewById(R.id.id_treenode_label)).getText();
        return label.getSpans(0, label.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    /** Opens the data screen from a leaf and waits for its series rows. */
    public static DataMainFragment openLeaf(final HomeActivityPhone home, String tile, String... path) throws Exception {
        // Each label in the path must be visible after the taps before it, because every tap
        // expands the tree in place.
        Fragment second = openTile(home, tile);
        for (String label : path) {
            tapRow(second, label);
        }
        // The fragment shows before its series rows arrive, so the wait also needs at least one
        // row in ll_childDataType.
        TestSupport.waitUntil(() -> shown(home, "DataMainFragment") != null
                && ((ViewGroup) shown(home, "DataMainFragment").getView().findViewById(R.id.ll_childDataType)).getChildCount() > 0);
        return (DataMainFragment) shown(home, "DataMainFragment");
    }

    /**
     * Clears the chart screen, then opens 铁矿石港口库存 (units 吨 … 亿吨) and adds a row of
     * PB粉 日照港 (元/吨 only). Back from the chart screen leaves the tree with that entry shown.
     */
    public static void openTwoUnitSeries(final HomeActivityPhone home) throws Exception {
        // The caller must already be on the chart screen: the chart is cleared, and two Backs
        // return to the tree.
        shown(home, "DataMainFragment").getView().findViewById(R.id.btn_clear_data).performClick();
        home.onBackPressed();
        idle();
        home.onBackPressed();
        idle();
        final DataMainFragment data = openLeaf(home, "原燃料", "铁矿石", "铁矿石港口库存");
        // After one Back the tree is visible again; tapping a second leaf adds a row to the
        // existing chart, so the wait is for exactly 2 rows.
        home.onBackPressed();
        idle();
        tapRow(shown(home, "SecondMenuFragment"), "进口铁矿石价格");
        tapRow(shown(home, "SecondMenuFragment"), "PB粉 日照港");
        TestSupport.waitUntil(() -> ((ViewGroup) data.getView().findViewById(R.id.ll_childDataType)).getChildCount() == 2);
    }

    @Test
    public void leafOpensChartWithLegendFromServer() throws Exception {
        DataMainFragment data = openLeaf(home, "钢材", "钢材综合价格指数");
        ViewGroup rows = data.getView().findViewById(R.id.ll_childDataType);
        assertEquals(1, rows.getChildCount());
        assertEquals("钢材综合价格指数", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_tableName)).getText().toString());
        assertEquals("全国钢材综合价格指数", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_tuli)).getText().toString());
        String url = url(((ViewGroup) data.getView().findViewById(R.id.fl_charrs)).getChildAt(0));
        // The chart URL carries the session GUID, asks for chart type 1 in mode 3 and image type
        // 2, and its URL-encoded params begin with DTID dt1000 and an empty DTIDSub.
        assertTrue(url, url.startsWith("https://dc.chartdata.example/v1.5/dcsearch.php?action=getPicAndDesc&GUID=" + App.mGUID + "&"));
        assertTrue(url, url.endsWith("&ChartsType=1&mode=3"));
        assertTrue(url, url.contains("&ImageType=2&"));
        assertTrue(url, url.contains("&params=" + URLEncoder.encode("[{\"DTID\":\"dt1000\",\"DTIDSub\":\"\",", "UTF-8")));
    }

    @Test
    public void unboughtLeafOpensNothing() throws Exception {
        // onExChangeData is called directly with an unbought indicator node: a toast appears, no
        // chart fragment is created, and DataMainFragment.node stays null.
        home.onExChangeData(0, new PinMingNode("dt2003", "B02", "焦炭价格"), 0);
        idle();
        assertEquals(home.getString(R.string.toast_error_unbuy), ShadowToast.getTextOfLatestToast());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("DataMainFragment"));
        assertNull(DataMainFragment.node);
    }

    @Test
    public void commonDataTileOpensItsSeries() throws Exception {
        Fragment second = openTile(home, "钢材");
        ((ViewGroup) second.getView().findViewById(R.id.rv_common_data)).getChildAt(0).performClick();
        TestSupport.waitUntil(() -> shown(home, "DataMainFragment") != null
                && ((ViewGroup) shown(home, "DataMainFragment").getView().findViewById(R.id.ll_childDataType)).getChildCount() == 2);
        View view = shown(home, "DataMainFragment").getView();
        ViewGroup rows = view.findViewById(R.id.ll_childDataType);
        assertEquals("[螺纹钢价格, 热轧板卷价格]", texts(rows, R.id.tv_tableName).toString());
        assertEquals("[螺纹钢 HRB400 20mm 市场价, 热轧板卷 Q235 5.75mm 市场价]", texts(rows, R.id.tv_tuli).toString());
        assertEquals("螺纹钢与热轧板卷价格", ((TextView) view.findViewById(R.id.et_tableName)).getText().toString());
        String url = url(((ViewGroup) view.findViewById(R.id.fl_charrs)).getChildAt(0));
        // The chart title also goes into the chart URL, URL-encoded as ImageTitle.
        assertTrue(url, url.contains("&ImageTitle=" + URLEncoder.encode("螺纹钢与热轧板卷价格", "UTF-8") + "&"));
    }

    @Test
    public void webIndicatorOpensItsPage() throws Exception {
        Fragment second = openTile(home, "钢材");
        tapRow(second, "板材");
        tapRow(second, "钢材市场日报");
        Fragment web = shown(home, "WebViewFragment");
        // A web indicator's title joins its folder and label with " > ", and its page loads with
        // the session GUID.
        assertEquals("板材 > 钢材市场日报", ((TextView) web.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://api.example/v1.5/web/dcwebviewentry.php?action=DailyReport&mode=2&Type=ThisDateDb&GUID=" + App.mGUID + "&mc_type=0",
                url(((ViewGroup) web.getView().findViewById(R.id.fl_data)).getChildAt(0)));
    }
}

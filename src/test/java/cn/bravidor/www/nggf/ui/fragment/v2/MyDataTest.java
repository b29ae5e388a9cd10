/*
 * End-to-end Robolectric tests of My data on the phone home screen: saving the chart shown into a
 * new folder, reopening a saved chart, adding, renaming, moving and deleting folders and charts,
 * and searching. setUp resets static state, starts the test server, opens home and a leaf of the
 * data tree to reach the chart screen, and tearDown undoes this. The helpers drive the real
 * dialogs through the tags they are shown under: "sss" for the save and add-folder dialogs, and
 * "operate" for a row's action sheet. They wait on toasts or tree contents because server replies
 * arrive asynchronously.
 */
package cn.bravidor.www.nggf.ui.fragment.v2;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLDecoder;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.TestSupport;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhone;
import cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest;
import cn.bravidor.www.nggf.ui.fragment.DataMainFragment;
import cn.bravidor.www.nggf.ui.fragment.dialog.CustomDialog;
import cn.bravidor.www.nggf.ui.fragment.dialog.OperateMyDataDialog;
import cn.bravidor.www.nggf.ui.fragment.dialog.addCatalogueDialog;

import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.idle;
import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.openLeaf;
import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.shown;
import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.texts;
import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My data: save a chart, reopen it, folders, rename, move, delete and search (J25-J29). */
@RunWith(RobolectricTestRunner.class)
public class MyDataTest {
    private HomeActivityPhone home;
    private DataMainFragment data;

    @Before
    public void setUp() throws Exception {
        // Run both before and after each test because the static fields it clears outlive a single
        // test.
        resetShared();
        TestSupport.startServer();
        home = TestSupport.openHome();
        data = openLeaf(home, "钢材", "钢材综合价格指数");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer();
        resetShared();
    }

    private static void resetShared() throws Exception {
        HomeActivityPhoneTest.resetShared();
        // SearchMyDataFragment holds an instance in a private static field named fragment;
        // reflection sets it to null so the next test does not start with the one an earlier test
        // left there.
        Field f = SearchMyDataFragment.class.getDeclaredField("fragment");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Idles after the click so the work the click posted has run before the next step.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String string(int id) {
        return home.getString(id);
    }

    /**
     * Unchecked cast: T is taken from the caller's variable. findFragmentByTag gives null for an
     * unknown tag, and a wrong type fails where the result is assigned.
     */
    private static <T extends Fragment> T child(Fragment parent, String tag) {
        return (T) parent.getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The move screen lists its tree under a different view id than the other tree screens.
     */
    private static ListView tree(Fragment f) {
        return f.getView().findViewById(f instanceof MoveMyDataFragment ? R.id.expanded_menu : R.id.mydatalist);
    }

    private static String rows(Fragment f) {
        return texts(tree(f), R.id.id_treenode_label).toString();
    }

    /**
     * indexOf gives -1 for a label that is not shown, and getChildAt(-1) gives null, so a missing
     * row fails at the caller's click.
     */
    private static View row(ListView list, int labelId, String label) {
        return list.getChildAt(texts(list, labelId).indexOf(label));
    }

    private static void tap(Fragment f, String label) {
        row(tree(f), R.id.id_treenode_label, label).performClick();
        idle();
    }

    /**
     * The chart view is the first child of the charts container; its URL is decoded so the params
     * JSON can be read as plain text.
     */
    private String chartUrl() throws Exception {
        return URLDecoder.decode(url(((ViewGroup) data.getView().findViewById(R.id.fl_charrs)).getChildAt(0)), "UTF-8");
    }

    /** Each row's DTID and unitconver in a chart URL's params. */
    private static String units(String url) throws Exception {
        // Takes the JSON between "&params=" (8 characters, skipped) and "&chart_dateStr="; two
        // rows give, for example, "dt2002:4 dt2001:0 " with a trailing space.
        JSONArray rows = new JSONArray(url.substring(url.indexOf("&params=") + 8, url.indexOf("&chart_dateStr=")));
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.length(); i++) {
            out.append(rows.getJSONObject(i).getString("DTID")).append(':').append(rows.getJSONObject(i).getString("unitconver")).append(' ');
        }
        return out.toString();
    }

    private CustomDialog openSave() throws Exception {
        click(data.getView(), R.id.btn_addCustom);
        // The dialog fragment exists before its Dialog is created, so the wait covers both.
        TestSupport.waitUntil(() -> child(data, "sss") instanceof CustomDialog && ((DialogFragment) child(data, "sss")).getDialog() != null);
        return child(data, "sss");
    }

    /** Names a folder in the add-folder dialog that the parent opened. */
    private void newFolder(Fragment parent, String name) {
        addCatalogueDialog add = child(parent, "sss");
        type(add.getView(), R.id.catalogueName, name);
        click(add.getView(), R.id.btn_ok);
    }

    /** J25 as a user saves: a new folder under the root, then the chart into it. */
    private void save(final String folder, String name) throws Exception {
        // Reset first so the final wait cannot be met by an earlier success toast. The folder
        // created in the add-folder dialog must show as the chosen target in changeName before the
        // name is typed and OK is pressed.
        ShadowToast.reset();
        final CustomDialog custom = openSave();
        click(custom.getView(), R.id.addfolder);
        newFolder(custom, folder);
        TestSupport.waitUntil(() -> ((TextView) custom.getView().findViewById(R.id.changeName)).getText().toString().equals(folder));
        type(custom.getView(), R.id.et_customName, name);
        click(custom.getView(), R.id.btn_ok);
        TestSupport.waitUntil(() -> "保存成功".equals(toast()));
    }

    /** Waits for a new My data: one Back after a move leaves the old one shown, on the stale tree. */
    private MyDataFragement openMyData() throws Exception {
        final Fragment before = shown(home, "MyDataFragement");
        click(data.getView(), R.id.btn_mydata);
        TestSupport.waitUntil(() -> shown(home, "MyDataFragement") != null && shown(home, "MyDataFragement") != before);
        return (MyDataFragement) shown(home, "MyDataFragement");
    }

    /** Taps the row's operate button and waits for the action sheet. */
    private OperateMyDataDialog operate(Fragment f, final View row) throws Exception {
        row.findViewById(R.id.operate).performClick();
        final Fragment host = f;
        TestSupport.waitUntil(() -> child(host, "operate") != null && ((DialogFragment) child(host, "operate")).getDialog() != null);
        return child(host, "operate");
    }

    private void rename(Fragment f, View row, String name) throws Exception {
        ShadowToast.reset();
        OperateMyDataDialog op = operate(f, row);
        // The sheet's buttons live in its dialog window, so lookups start from the decor view;
        // edit opens the add-folder dialog as a child of the sheet, and newFolder types the new
        // name there.
        click(op.getDialog().getWindow().getDecorView(), R.id.edit);
        newFolder(op, name);
        TestSupport.waitUntil(() -> "修改成功".equals(toast()));
    }

    private void moveTo(Fragment f, View row, String target) throws Exception {
        ShadowToast.reset();
        OperateMyDataDialog op = operate(f, row);
        click(op.getDialog().getWindow().getDecorView(), R.id.move);
        // The move screen is looked up on the home screen, not as a child of the sheet; the target
        // row is tapped in its tree and OK confirms.
        MoveMyDataFragment move = (MoveMyDataFragment) shown(home, "MoveMyDataFragment");
        tap(move, target);
        click(move.getView(), R.id.btn_ok);
        TestSupport.waitUntil(() -> "修改成功".equals(toast()));
    }

    private void delete(Fragment f, View row) throws Exception {
        ShadowToast.reset();
        OperateMyDataDialog op = operate(f, row);
        click(op.getDialog().getWindow().getDecorView(), R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> "删除成功".equals(toast()));
    }

    /**
     * Before a real save, the test checks three refusals. OK with no name shows one toast and
     * leaves the dialog open, and a name with the only series unticked is refused. The add-folder
     * dialog's OK with no name is refused too. A dialog built without a listener, as after
     * recreation, stays open on OK. The final save must add the new folder last under the root,
     * with the chart inside it.
     */
    @Test
    public void saveChartIntoNewFolder() throws Exception {
        // no series ticked: nothing is sent
        ((CheckBox) ((ViewGroup) data.getView().findViewById(R.id.ll_childDataType)).getChildAt(0).findViewById(R.id.iv_choose)).setChecked(false);
        CustomDialog custom = openSave();
        ShadowToast.reset();
        click(custom.getView(), R.id.btn_ok);
        assertEquals(string(R.string.toast_costom_name_null), toast());
        // Exactly one toast: the empty name stops the save before anything else is reported.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(custom.getDialog().isShowing());
        type(custom.getView(), R.id.et_customName, "空图");
        click(custom.getView(), R.id.btn_ok);
        assertEquals(string(R.string.toast_error_3), toast());
        ((CheckBox) ((ViewGroup) data.getView().findViewById(R.id.ll_childDataType)).getChildAt(0).findViewById(R.id.iv_choose)).setChecked(true);

        custom = openSave();
        // Before any save, the target tree lists the root and the two seeded folders.
        assertEquals("[我的数据, 常用图表, 行情跟踪]", texts((ListView) custom.getView().findViewById(R.id.expanded_menu), R.id.id_treenode_label).toString());
        click(custom.getView(), R.id.addfolder);
        addCatalogueDialog add = child(custom, "sss");
        click(add.getView(), R.id.btn_ok);
        assertEquals(string(R.string.toast_catalogue_name_null), toast());
        assertTrue(add.getDialog().isShowing());
        custom.dismiss();
        // as the system recreates it, with no listener: OK with a name keeps it open
        CustomDialog recreated = new CustomDialog();
        recreated.show(data.getChildFragmentManager(), "recreated");
        idle();
        type(recreated.getView(), R.id.et_customName, "钢价图");
        click(recreated.getView(), R.id.btn_ok);
        assertTrue(recreated.getDialog().isShowing());
        recreated.dismiss();
        save("钢铁", "钢价图");

        MyDataFragement my = openMyData();
        // Folders open collapsed; tapping a folder row inserts its children below it.
        assertEquals("[我的数据, 常用图表, 行情跟踪, 钢铁]", rows(my));
        tap(my, "钢铁");
        assertEquals("[我的数据, 常用图表, 行情跟踪, 钢铁, 钢价图]", rows(my));
    }

    /**
     * A chart is drawn with a chosen unit, chart type and background, saved, cleared and reopened
     * from My data. The reopened chart must restore the same rows, spinner values, checkbox and
     * URL parameters. It must then be refused once the series is no longer bought.
     */
    @Test
    public void savedChartReopensAsTheSameChart() throws Exception {
        View view = data.getView();
        // two series, the first with more units than the second, the first at 亿吨
        HomeActivityPhoneTest.openTwoUnitSeries(home);
        ViewGroup rows = view.findViewById(R.id.ll_childDataType);
        ((Spinner) rows.getChildAt(0).findViewById(R.id.sp_unit)).setSelection(3);
        ((Spinner) view.findViewById(R.id.sp_tushi)).setSelection(4);
        ((CheckBox) view.findViewById(R.id.checkbox_bg)).setChecked(true);
        // Drawing puts the chosen settings into the chart URL; drawn is the reference the reopened
        // chart is compared with.
        click(view, R.id.btn_createPic);
        String drawn = chartUrl();
        save("钢铁", "钢价图");
        // Clearing the chart screen means the later checks can pass only if reopening restores
        // everything.
        click(view, R.id.btn_clear_data);

        MyDataFragement my = openMyData();
        tap(my, "钢铁");
        tap(my, "钢价图");
        // The empty-chart page stays until the reopened chart loads, so the wait is for the URL to
        // move away from it.
        TestSupport.waitUntil(() -> data.isVisible() && !chartUrl().endsWith("enpty_gzj.html"));
        assertNull(shown(home, "MyDataFragement"));
        assertEquals("[铁矿石港口库存, 进口铁矿石价格]", texts(rows, R.id.tv_tableName).toString());
        assertEquals("亿吨", ((Spinner) rows.getChildAt(0).findViewById(R.id.sp_unit)).getSelectedItem());
        assertEquals(4, ((Spinner) view.findViewById(R.id.sp_tushi)).getSelectedItemPosition());
        assertTrue(((CheckBox) view.findViewById(R.id.checkbox_bg)).isChecked());
        String reopened = chartUrl();
        // Chart type position 4 appears as ImageType=5 and "DataImage":4, and the ticked
        // background as isbg=1; each part must be in both URLs.
        for (String part : new String[]{"&ImageType=5&", "&isbg=1&", "\"DataImage\":4"}) {
            assertTrue(drawn, drawn.contains(part));
            assertTrue(reopened, reopened.contains(part));
        }
        // Spinner position 3 on the first row is carried as unitconver 4, and the untouched second
        // row as 0.
        assertEquals("dt2002:4 dt2001:0 ", units(drawn));
        assertEquals("dt2002:4 dt2001:0 ", units(reopened));

        // the series is no longer bought (rights changed): the chart is refused
        App.getAppComponent().getDbHelper().updateTreeFifBean("A01", "", "allpz", "0");
        // After the local database change above, opening the same saved chart shows the not-bought
        // toast instead of the chart.
        my = openMyData();
        tap(my, "钢铁");
        tap(my, "钢价图");
        assertEquals(string(R.string.toast_error_unbuy), toast());
    }

    /**
     * Opening a saved chart whose type matches the current selection must not block a later change
     * of type. The spinner's listener is called directly with position 2, and the fragment must
     * record 2.
     */
    @Test
    public void chartTypeChangeAfterOpeningAChartOfTheSameTypeIsTaken() throws Exception {
        Spinner type = data.getView().findViewById(R.id.sp_tushi);
        type.setSelection(0);
        // Idling lets the selection reach the listener before My data opens.
        idle();
        // 示例图表 is saved with the first chart type, the one already shown
        MyDataFragement my = openMyData();
        tap(my, "常用图表");
        tap(my, "示例图表");
        TestSupport.waitUntil(() -> data.isVisible() && ((TextView) data.getView().findViewById(R.id.et_tableName)).getText().toString().equals("示例图表"));
        // the user then picks the third chart type, which the spinner reports once
        type.getOnItemSelectedListener().onItemSelected(type, null, 2, 2);
        assertEquals(2, data.getTuiShiSelectPosition());
    }

    /**
     * A nameless folder is refused and its dialog stays open. A named one appears directly under
     * the root, before the seeded folders. A sub folder added from a row's action sheet appears
     * under that row, before its chart.
     */
    @Test
    public void newFolderAppearsInTheTree() throws Exception {
        final MyDataFragement my = openMyData();
        click(my.getView(), R.id.addfolder);
        addCatalogueDialog add = child(my, "sss");
        click(add.getView(), R.id.btn_ok);
        assertEquals(string(R.string.toast_catalogue_name_null), toast());
        assertTrue(add.getDialog().isShowing());
        // The percent sign checks that the name arrives unchanged.
        newFolder(my, "涨幅5%");
        TestSupport.waitUntil(() -> rows(my).equals("[我的数据, 涨幅5%, 常用图表, 行情跟踪]"));

        // a sub folder through the row's actions
        OperateMyDataDialog op = operate(my, row(tree(my), R.id.id_treenode_label, "常用图表"));
        click(op.getDialog().getWindow().getDecorView(), R.id.add);
        newFolder(op, "子目录");
        TestSupport.waitUntil(() -> rows(my).equals("[我的数据, 涨幅5%, 常用图表, 子目录, 示例图表, 行情跟踪]"));
    }

    /**
     * Each edit updates the shown tree at once. A renamed folder or chart keeps its place, and a
     * moved chart leaves its folder and shows only once the target is opened. A deleted row
     * disappears. A new My data instance then checks that the server holds the same tree.
     */
    @Test
    public void renameMoveAndDeleteChangeTheTree() throws Exception {
        final MyDataFragement my = openMyData();
        rename(my, row(tree(my), R.id.id_treenode_label, "常用图表"), "常用");
        assertEquals("[我的数据, 常用, 行情跟踪]", rows(my));
        tap(my, "常用");
        assertEquals("[我的数据, 常用, 示例图表, 行情跟踪]", rows(my));
        rename(my, row(tree(my), R.id.id_treenode_label, "示例图表"), "示例");
        assertEquals("[我的数据, 常用, 示例, 行情跟踪]", rows(my));

        moveTo(my, row(tree(my), R.id.id_treenode_label, "示例"), "行情跟踪");
        // Moving keeps My data on screen rather than closing it.
        assertTrue(my.isVisible());
        assertEquals("[我的数据, 常用, 行情跟踪]", rows(my));
        tap(my, "行情跟踪");
        assertEquals("[我的数据, 常用, 行情跟踪, 示例]", rows(my));

        delete(my, row(tree(my), R.id.id_treenode_label, "示例"));
        assertEquals("[我的数据, 常用, 行情跟踪]", rows(my));
        // the server agrees: a fresh My data shows the same
        home.onBackPressed();
        idle();
        MyDataFragement again = openMyData();
        tap(again, "行情跟踪");
        // Both folders are opened to show that neither still holds the moved and then deleted
        // chart.
        tap(again, "常用");
        assertEquals("[我的数据, 常用, 行情跟踪]", rows(again));
    }

    /**
     * Titles of the result rows, in the order shown.
     */
    private static String results(Fragment search) {
        return texts((ViewGroup) search.getView().findViewById(R.id.search_list), R.id.tv_mydata_title).toString();
    }

    private static void waitFor(final Fragment search, final String rows) throws Exception {
        TestSupport.waitUntil(() -> results(search).equals(rows));
    }

    /**
     * An empty keyword shows a toast and opens no search screen. With one, folders come first and
     * then charts, and the sort buttons reorder charts by name or date. Actions on result rows, a
     * folder's tree, and opening a chart from that tree are then checked.
     */
    @Test
    public void searchFindsChartsInBothSortOrders() throws Exception {
        // the server keeps times to the second: the new chart is later than the seeded one
        Thread.sleep(1000);
        save("钢铁", "钢价图");
        MyDataFragement my = openMyData();
        click(my.getView(), R.id.btn_search);
        assertEquals("关键字不能为空", toast());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("SearchMyDataFragment"));

        type(my.getView(), R.id.searech_name, "图");
        click(my.getView(), R.id.btn_search);
        TestSupport.waitUntil(() -> shown(home, "SearchMyDataFragment") != null);
        final Fragment search = shown(home, "SearchMyDataFragment");
        waitFor(search, "[常用图表, 示例图表, 钢价图]");
        // folders first, then charts, each list in the order asked for; each order differs from
        // the one before, so a late reply cannot be taken for the next one
        click(search.getView(), R.id.sod_name);
        waitFor(search, "[常用图表, 钢价图, 示例图表]");
        // The first date tap puts the older seeded chart first; the second tap reverses it.
        click(search.getView(), R.id.sod_date);
        waitFor(search, "[常用图表, 示例图表, 钢价图]");
        click(search.getView(), R.id.sod_date);
        waitFor(search, "[常用图表, 钢价图, 示例图表]");

        // actions act on the row tapped in the order shown
        ViewGroup list = search.getView().findViewById(R.id.search_list);
        // Child 2 is the third row in the current order, the seeded chart, and the sheet's name
        // field proves the actions target that row.
        OperateMyDataDialog op = operate(search, list.getChildAt(2));
        assertEquals("示例图表", ((TextView) op.getDialog().findViewById(R.id.data_name)).getText().toString());
        click(op.getDialog().getWindow().getDecorView(), R.id.edit);
        // The new name no longer contains the keyword, so the chart drops out of the results.
        newFolder(op, "示例");
        waitFor(search, "[常用图表, 钢价图]");
        // Child 1 is now the newly saved chart; deleting it leaves only the folder.
        delete(search, list.getChildAt(1));
        waitFor(search, "[常用图表]");

        // a folder opens its tree; a chart there opens on the chart screen
        list.getChildAt(0).findViewById(R.id.btn_mydata).performClick();
        TestSupport.waitUntil(() -> shown(home, "SearchMDataDetailFragment") != null);
        Fragment detail = shown(home, "SearchMDataDetailFragment");
        // The folder's tree shows the chart under the name it was given above.
        assertEquals("[常用图表, 示例]", rows(detail));
        tap(detail, "示例");
        TestSupport.waitUntil(() -> data.isVisible() && ((TextView) data.getView().findViewById(R.id.et_tableName)).getText().toString().equals("示例"));
        // Opening a chart closes both search screens.
        assertFalse(search.isAdded());
        assertFalse(detail.isAdded());
    }
}

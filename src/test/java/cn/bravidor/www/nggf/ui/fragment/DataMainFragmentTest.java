/*
 * Robolectric tests drive the chart screen that the home activity opens for the 钢材综合价格指数 leaf
 * under 钢材, with a local test server running. Each test sets the screen's widgets as a user would,
 * then presses the create-picture button and checks the decoded URL that the chart view loaded for
 * its parameters and JSON pieces. Shared state kept by HomeActivityPhoneTest is reset both before
 * and after each test, so one test's menu or row state cannot carry into the next. The helper find
 * collects views of one class from a dialog. The helper addRows goes back to the menu to add more
 * series rows and waits until each appears.
 */
package cn.bravidor.www.nggf.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.TestSupport;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhone;
import cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest;
import cn.bravidor.www.nggf.util.DateUtil;

import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.idle;
import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.openLeaf;
import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.shown;
import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.tapRow;
import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.texts;
import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chart screen: redraw, series rows, clear and enlarge (J16, J17, J20, J21). */
@RunWith(RobolectricTestRunner.class)
public class DataMainFragmentTest {
    /**
     * Set afresh in setUp for every test.
     */
    private HomeActivityPhone home;
    private DataMainFragment data;
    /**
     * The fragment's root view, taken once after the leaf opens; every widget lookup below starts
     * from it.
     */
    private View view;

    @Before
    public void setUp() throws Exception {
        // Reset before the server starts, so state left by an earlier test in the same process
        // cannot change which screen opens.
        HomeActivityPhoneTest.resetShared();
        TestSupport.startServer();
        home = TestSupport.openHome();
        // Returns the leaf's DataMainFragment once it is shown, so view can be read straight away.
        data = openLeaf(home, "钢材", "钢材综合价格指数");
        view = data.getView();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer();
        HomeActivityPhoneTest.resetShared();
    }

    private String chartUrl() throws Exception {
        // The chart is the first child of fl_charrs. Decoding turns %-escapes back into
        // characters, so the assertions can compare Chinese titles and JSON quotes literally.
        return URLDecoder.decode(url(((ViewGroup) view.findViewById(R.id.fl_charrs)).getChildAt(0)), "UTF-8");
    }

    private ViewGroup rows() {
        // One child per series row, in the order the rows were added.
        return view.findViewById(R.id.ll_childDataType);
    }

    /**
     * Depth-first in child order. A view that matches is added and its children are not searched.
     * The same out list is returned, so callers pass a new, empty list.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, out);
            }
        }
        return out;
    }

    @Test
    public void redrawUsesChosenDatesStyleAndTitle() throws Exception {
        // the start date's year opens the picker; its tag tells the start from the end date
        ((ViewGroup) view.findViewById(R.id.dv_start_date)).getChildAt(0).performClick();
        // Runs the posted work, so the picker dialog fragment exists before it is looked up by
        // tag.
        idle();
        Dialog picker = ((DialogFragment) data.getChildFragmentManager().findFragmentByTag("2")).getDialog();
        // In child order the pickers come as year, month, day, which is the order the three
        // setValue calls below assume.
        List<NumberPicker> ymd = find(picker.getWindow().getDecorView(), NumberPicker.class, new ArrayList<NumberPicker>());
        ymd.get(0).setValue(2020);
        ymd.get(1).setValue(2);
        // 2020 is a leap year, so 29 is a valid day for February.
        ymd.get(2).setValue(29);
        ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The date is shown without zero padding: month 2 stays "2", not "02".
        assertEquals("2020-2-29", ((cn.bravidor.www.nggf.view.DateView) view.findViewById(R.id.dv_start_date)).getDate());

        ((Spinner) view.findViewById(R.id.sp_tushi)).setSelection(4);
        ((EditText) view.findViewById(R.id.et_tableName)).setText("钢价走势");
        ((CheckBox) view.findViewById(R.id.checkbox_bg)).setChecked(true);
        view.findViewById(R.id.btn_createPic).performClick();
        idle();
        String url = chartUrl();
        // Built unpadded in the same way, because the end date was never touched and stays today.
        String today = DateUtil.getCurrentYear() + "-" + DateUtil.getCurrentMonth() + "-" + DateUtil.getCurrentDay();
        // Spinner position 4 is sent as ImageType=5, and the ticked background box as isbg=1.
        assertTrue(url, url.contains("&DateStart=2020-2-29&DateEnd=" + today + "&ImageType=5&ImageTitle=钢价走势&isbg=1&"));
        // the chart style resets every row's line style (面积图 → 面积)
        assertTrue(url, url.contains("\"DataImage\":4,"));
    }

    /** Goes back to the menu and adds the series as a row until there are from, …, to rows. */
    private void addRows(String name, int from, int to) throws Exception {
        // Each pass adds one row and waits until the count equals n, so from must be one more than
        // the rows already present. For example, addRows(name, 3, 9) on 2 rows makes 7 passes and
        // ends with 9 rows.
        for (int n = from; n <= to; n++) {
            // The leaf screen covers the menu, so it is left before the next row is tapped.
            home.onBackPressed();
            idle();
            tapRow(shown(home, "SecondMenuFragment"), name);
            // n changes each pass, so the lambda captures this final copy instead.
            final int count = n;
            TestSupport.waitUntil(() -> rows().getChildCount() == count);
        }
    }

    @Test
    public void seriesRowsKeepTheSyncedLineLimit() throws Exception {
        // the limit comes from the database sync at login (the stand-in says 8, the default is 4)
        assertEquals(8, App.getAppComponent().getPreferencesHelper().getMaxLineNum());
        // a first row of four units (吨 … 亿吨), then rows of one unit (元/吨)
        HomeActivityPhoneTest.openTwoUnitSeries(home);
        // Adds rows 3 to 9, giving nine rows, one more than the limit of 8.
        addRows("PB粉 日照港", 3, 9);
        // the first row's unit is read from its own list
        Spinner unit = rows().getChildAt(0).findViewById(R.id.sp_unit);
        // Index 3 in the first row's own list is "亿吨". Its tag is the position plus one, "4".
        unit.setSelection(3);
        idle();
        assertEquals("亿吨", unit.getSelectedItem());
        assertEquals("4", unit.getTag());
        // rows come ticked while fewer than five are; tick the rest up to the limit
        for (int i = 5; i < 9; i++) {
            ((CheckBox) rows().getChildAt(i).findViewById(R.id.iv_choose)).setChecked(true);
        }
        // Rows 0–4 are already ticked, so ticking 5, 6 and 7 reaches 8. Ticking index 8 would make
        // nine, so it raises toast_error_1 and stays unticked.
        assertEquals(home.getString(R.string.toast_error_1), ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) rows().getChildAt(8).findViewById(R.id.iv_choose)).isChecked());
        assertTrue(((CheckBox) rows().getChildAt(7).findViewById(R.id.iv_choose)).isChecked());

        // Deletes the unticked ninth row, leaving exactly the limit.
        rows().getChildAt(8).findViewById(R.id.iv_del).performClick();
        idle();
        assertEquals(8, rows().getChildCount());

        // another indicator gets its legend from the server; the right axis goes with the chart
        View row = rows().getChildAt(1);
        row.findViewById(R.id.dataname).performClick();
        idle();
        ((Spinner) row.findViewById(R.id.sp_zhibiao)).setSelection(3);
        // The legend arrives asynchronously, so the test polls instead of idling once.
        TestSupport.waitUntil(() -> ((TextView) row.findViewById(R.id.tv_tuli)).getText().toString().equals("进口铁矿石 PB粉 港口价(指标8)"));
        ((CheckBox) row.findViewById(R.id.iv_right_raixs)).setChecked(true);
        view.findViewById(R.id.btn_createPic).performClick();
        idle();
        String url = chartUrl();
        // The first row's entry is first in the list and carries the unit tag "4" set above.
        assertTrue(url, url.contains("[{\"DTID\":\"dt2002\",\"DTIDSub\":\"\",\"unitconver\":\"4\","));
        // The second row's entry has the chosen indicator's DataType 8, and zhou "1" from the
        // ticked right-axis box.
        assertTrue(url, url.contains("\"DataType\":8,\"DataImage\":\"2\",\"zhou\":\"1\""));
    }

    @Test
    public void typedLegendsStayOnTheirRows() throws Exception {
        // One row from setUp plus five more makes six rows, indices 0 to 5.
        addRows("钢材综合价格指数", 2, 6);
        // row 1 is ticked when added, row 5 only later: the legends typed on both stay theirs
        TextView second = rows().getChildAt(1).findViewById(R.id.tv_tuli);
        TextView sixth = rows().getChildAt(5).findViewById(R.id.tv_tuli);
        second.performClick();
        idle();
        second.setText("我的图例");
        sixth.performClick();
        idle();
        sixth.setText("第六条");
        ((CheckBox) rows().getChildAt(5).findViewById(R.id.iv_choose)).setChecked(true);
        // an untyped legend comes back from the server when the first row is deleted
        final TextView third = rows().getChildAt(2).findViewById(R.id.tv_tuli);
        third.setText("旧图例");
        // Deleting row 0 shifts every later row up one place.
        rows().getChildAt(0).findViewById(R.id.iv_del).performClick();
        // The wait ends when either legend changes, so a typed legend that gets overwritten fails
        // at the assertions below instead of timing out.
        TestSupport.waitUntil(() -> !third.getText().toString().equals("旧图例")
                || !second.getText().toString().equals("我的图例"));
        assertEquals("全国钢材综合价格指数", third.getText().toString());
        assertEquals("我的图例", second.getText().toString());
        assertEquals("第六条", sixth.getText().toString());
    }

    @Test
    public void clearEmptiesTheScreen() throws Exception {
        ((CheckBox) view.findViewById(R.id.checkbox_junzhi)).setChecked(true);
        view.findViewById(R.id.btn_clear_data).performClick();
        idle();
        // After clearing, the chart shows the local placeholder page instead of a server chart
        // URL.
        assertEquals("file:///android_asset/enpty_gzj.html", chartUrl());
        assertEquals(0, rows().getChildCount());
        assertFalse(((CheckBox) view.findViewById(R.id.checkbox_junzhi)).isChecked());
        // With no chart there is nothing to enlarge, so the enlarge control is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.tv_enlarge_pic).getVisibility());
    }

    @Test
    public void enlargeShowsLandscapeDetailAndBackReturnsPortrait() throws Exception {
        // The enlarge control's tag holds the picture URL that the detail page extends.
        String pic = (String) view.findViewById(R.id.tv_enlarge_pic).getTag();
        view.findViewById(R.id.tv_enlarge_pic).performClick();
        idle();
        android.support.v4.app.Fragment detail = shown(home, "SimpleHTMLFragment");
        // The detail page loads that URL with DetailRecords=20&mode=3 appended.
        assertEquals(pic + "&DetailRecords=20&mode=3", url(((ViewGroup) detail.getView().findViewById(R.id.fl_web)).getChildAt(0)));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.getRequestedOrientation());
        // The qualifiers are switched by hand, so the resources report landscape as a rotated
        // device would.
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, home.getResources().getConfiguration().orientation);

        home.onBackPressed();
        idle();
        // Going back asks for portrait again and removes the detail fragment, leaving the chart
        // screen visible.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("SimpleHTMLFragment"));
        assertTrue(data.isVisible());
    }
}

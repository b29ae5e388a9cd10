/*
 * Drives the chart tools of a DataMainFragment inside HomeActivityPhone under Robolectric: axis
 * ranges, year options, line colours and formulas that are built, saved, listed, edited, ticked,
 * applied and deleted. setUp clears the screens kept in static fields, installs an RxJava schedule
 * hook that keeps the count of pending actions in BUSY, starts the local server, opens home and
 * navigates to one indicator. tearDown undoes this in reverse order. Views are driven with click,
 * which runs the main looper after each tap, and settle waits until BUSY shows no pending work.
 * Chart parameters are read back from the URL that a redraw leaves in tvEnlargePic's tag.
 */
package cn.bravidor.www.nggf.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.TestSupport;
import cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhone;
import cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest;
import cn.bravidor.www.nggf.ui.fragment.dialog.ColorPickerDialog;
import cn.bravidor.www.nggf.ui.fragment.dialog.GongShiDialog;
import cn.bravidor.www.nggf.ui.fragment.dialog.RightLeftDialog;
import cn.bravidor.www.nggf.ui.fragment.dialog.YearChartDialog;
import cn.bravidor.www.nggf.ui.fragment.v2.GongShiListFragment;
import cn.bravidor.www.nggf.view.DateView;

import rx.functions.Action0;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;

import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.idle;
import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.openLeaf;
import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.shown;
import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chart screen's tools (jobs J18, J19, J22, J23, J24) on an opened indicator, stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class ChartToolsTest {
    /**
     * formulaListInASecondHomeWorksThere replaces home and data mid-test, so the helpers, which
     * read these fields, then act on the new screen.
     */
    private HomeActivityPhone home;
    private DataMainFragment data;

    /** Requests running on the io threads. */
    private static final AtomicInteger BUSY = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        resetShared();
        // Every action handed to an RxJava scheduler is wrapped. The count rises when the action
        // is scheduled and falls in finally after it runs, even if it throws. BUSY is therefore
        // zero only once all scheduled work has finished, not merely started.
        RxJavaHooks.setOnScheduleAction(new Func1<Action0, Action0>() {
            @Override
            public Action0 call(final Action0 action) {
                BUSY.incrementAndGet();
                return new Action0() {
                    @Override
                    public void call() {
                        try {
                            action.call();
                        } finally {
                            BUSY.decrementAndGet();
                        }
                    }
                };
            }
        });
        // The hook is installed before the server starts and home opens, so requests made while
        // opening the indicator are counted too.
        TestSupport.startServer();
        home = TestSupport.openHome();
        data = openLeaf(home, "钢材", "板材", "热轧板卷价格");
    }

    @After
    public void tearDown() throws Exception {
        // The hook is reset before the server stops. resetShared then runs again so static screens
        // from this test do not reach the next test class.
        RxJavaHooks.reset();
        TestSupport.stopServer();
        resetShared();
    }

    /** The screens kept in static fields start afresh for each test. */
    private static void resetShared() throws Exception {
        HomeActivityPhoneTest.resetShared();
        // Each class keeps its instance in a private static field named "fragment". Reflection
        // sets it to null, and getDeclaredField throws if a class lacks the field, which fails
        // setup.
        for (Class<?> c : new Class<?>[]{RightLeftDialog.class, YearChartDialog.class, GongShiListFragment.class}) {
            Field f = c.getDeclaredField("fragment");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Goes back to the menu and opens 钢材综合价格指数 as a second row. */
    private void openSecondRow() throws Exception {
        addIndexRow(2);
    }

    /** Goes back to the menu and adds 钢材综合价格指数 as a row, which makes the given row count. */
    private void addIndexRow(final int rows) throws Exception {
        // Back leaves the data screen for the second menu, and tapping the index entry adds it as
        // one more row to the same data fragment. The wait ends only when the row count equals
        // rows exactly.
        home.onBackPressed();
        idle();
        tapRow(shown(home, "SecondMenuFragment"), "钢材综合价格指数");
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return data.llChildDataType.getChildCount() == rows;
            }
        });
    }

    private static void click(View view) {
        // idle runs pending main-looper work, so the click's effects are visible as soon as this
        // returns.
        view.performClick();
        idle();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Waits until no request is on its way and its answer has been handled. */
    private static void settle() throws Exception {
        // an answer handled at the end of waitUntil may start the next request
        do {
            // waitUntil can return the moment BUSY reads zero, yet an answer handled on the main
            // thread at that point may schedule the next request. The outer loop therefore checks
            // again. For example, saving a formula can be followed by a refetch.
            TestSupport.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return BUSY.get() == 0;
                }
            });
        } while (BUSY.get() != 0);
    }

    /** The year wheel: the first NumberPicker of the date picker. */
    private static NumberPicker numberPicker(View view) {
        // Depth-first search that returns the first NumberPicker in pre-order, or null if none
        // exists. The instanceof test in the loop condition stops at leaf views.
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = numberPicker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View row(int index) {
        // index is the child position in llChildDataType, the stack of series rows on the data
        // screen, counted from 0.
        return data.llChildDataType.getChildAt(index);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private GongShiListFragment openFormulas() throws Exception {
        click(data.btnListGongshi);
        settle();
        // Returns null when the list does not open, as when no formula is saved (see the end of
        // formulaList).
        return (GongShiListFragment) home.getSupportFragmentManager().findFragmentByTag("GongShiListFragment");
    }

    private String legend(int row) {
        return ((TextView) data.llChildDataType.getChildAt(row).findViewById(R.id.tv_tuli)).getText().toString();
    }

    private ColorPickerDialog openColours() throws Exception {
        click(data.btnColor);
        settle();
        // Unlike the other dialogs, the colour picker sits in the platform FragmentManager, not
        // the support one. settle is needed because opening it waits on a server answer.
        return (ColorPickerDialog) home.getFragmentManager().findFragmentByTag("color-picker-dialog");
    }

    /** Redraws the chart and returns one parameter of the chart URL. */
    private Uri redraw() {
        click(data.btnCreatePic);
        // The tag is read right after the click, so the new chart URL must be set within the
        // click's main-thread work; no settle is used.
        return Uri.parse((String) data.tvEnlargePic.getTag());
    }

    @Test
    public void axisRanges() {
        click(data.btnRlz);
        DialogFragment dialog = (DialogFragment) data.getChildFragmentManager().findFragmentByTag("rightleftz");
        View root = dialog.getDialog().getWindow().getDecorView();
        type(root, R.id.left_max_num, "100");
        type(root, R.id.left_min_num, "-5");
        type(root, R.id.right_max_num, "9.5");
        type(root, R.id.right_min_num, "1");
        click(root.findViewById(R.id.btn_ok));
        // OK dismisses the dialog and copies the four values into the screen's range fields, here
        // checked through leftmax.
        assertFalse(dialog.isAdded());
        assertEquals("100", data.leftmax.getText().toString());
        Uri chart = redraw();
        assertEquals("100", chart.getQueryParameter("leftmax"));
        assertEquals("-5", chart.getQueryParameter("leftmin"));
        assertEquals("9.5", chart.getQueryParameter("rightmax"));
        assertEquals("1", chart.getQueryParameter("rightmin"));

        // Cancel leaves the ranges; Clear reports four empty ranges, which the screen takes
        click(data.btnRlz);
        dialog = (DialogFragment) data.getChildFragmentManager().findFragmentByTag("rightleftz");
        root = dialog.getDialog().getWindow().getDecorView();
        type(root, R.id.left_max_num, "7");
        click(root.findViewById(R.id.btn_cancel));
        assertFalse(dialog.isAdded());
        // Cancel discarded the typed 7, so the earlier 100 remains.
        assertEquals("100", data.leftmax.getText().toString());
        click(data.btnRlz);
        dialog = (DialogFragment) data.getChildFragmentManager().findFragmentByTag("rightleftz");
        click(dialog.getDialog().getWindow().getDecorView().findViewById(R.id.btn_clear));
        assertFalse(dialog.isAdded());
        assertEquals("", data.leftmax.getText().toString());
        assertEquals("", data.rightmin.getText().toString());
        // A cleared range is still sent: getQueryParameter gives an empty string, not null, so the
        // key is present with no value.
        assertEquals("", redraw().getQueryParameter("leftmax"));
    }

    @Test
    public void yearOptions() {
        click(data.btnYearChart);
        DialogFragment dialog = (DialogFragment) data.getChildFragmentManager().findFragmentByTag("year_chart");
        View root = dialog.getDialog().getWindow().getDecorView();
        // A fresh dialog starts on the default option. Choosing fixed years then shows the year
        // list.
        assertTrue(((RadioButton) root.findViewById(R.id.btn_default)).isChecked());
        click(root.findViewById(R.id.que_ding_year));
        RecyclerView years = root.findViewById(R.id.year_list);
        assertEquals(View.VISIBLE, years.getVisibility());
        // fixed years want a year
        click(root.findViewById(R.id.btn_ok));
        // OK with no year set shows this toast and keeps the dialog open.
        assertEquals("请设置年份", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());

        // a row's year comes from the date picker in year mode
        click(((ViewGroup) years.getChildAt(0).findViewById(R.id.start_year)).getChildAt(0));
        // Tapping the first child of the row's start_year DateView opens a date picker. It is a
        // child DialogFragment of the year dialog under the tag "2".
        AlertDialog picker = (AlertDialog) ((DialogFragment) dialog.getChildFragmentManager().findFragmentByTag("2")).getDialog();
        // In year mode the first NumberPicker found is the year wheel. Setting it and pressing the
        // positive button, then idling, writes the year into the DateView.
        numberPicker(picker.getWindow().getDecorView()).setValue(2019);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2019", ((DateView) years.getChildAt(0).findViewById(R.id.start_year)).getYear());
        click(root.findViewById(R.id.btn_cj));
        // Ticking btn_cj reveals the data_num fields for the before and after counts.
        assertEquals(View.VISIBLE, root.findViewById(R.id.data_num).getVisibility());
        type(root, R.id.last_jie, "3");
        type(root, R.id.next_jie, "5");
        type(root, R.id.editlight, "2");
        click(root.findViewById(R.id.btn_ok));
        assertFalse(dialog.isAdded());
        // OK stores the fixed-year type as chartType 2, and the tick on btn_cj as isfestival "1".
        assertEquals(2, data.chartType);
        assertEquals("1", data.isfestival);

        // chart_dateStr carries JSON. The two counts 3 and 5 are joined as "3,5" in setdatanum,
        // and editlight becomes islight.
        JSONObject ext = JSONObject.parseObject(redraw().getQueryParameter("chart_dateStr"));
        assertEquals("2", ext.getString("Type"));
        assertEquals("2019", ext.getString("DateStr"));
        assertEquals("1", ext.getString("isfestival"));
        assertEquals("3,5", ext.getString("setdatanum"));
        assertEquals("2", ext.getString("islight"));

        // opened again, the dialog shows what is stored
        click(data.btnYearChart);
        dialog = (DialogFragment) data.getChildFragmentManager().findFragmentByTag("year_chart");
        root = dialog.getDialog().getWindow().getDecorView();
        assertTrue(((RadioButton) root.findViewById(R.id.que_ding_year)).isChecked());
        assertTrue(((CheckBox) root.findViewById(R.id.btn_cj)).isChecked());
        assertEquals("5", ((EditText) root.findViewById(R.id.next_jie)).getText().toString());
    }

    /** Dialogs as the system recreates them, with no listener: OK and Clear leave the screen as it is. */
    @Test
    public void recreatedDialogsHaveNoListener() {
        // newInstance with a bare Bundle, shown directly, mimics a system-recreated dialog that
        // has no listener set. OK and Clear then leave leftmax empty, and the dialog stays shown.
        RightLeftDialog axes = RightLeftDialog.newInstance(new Bundle());
        axes.show(data.getChildFragmentManager(), "rightleftz");
        idle();
        View root = axes.getDialog().getWindow().getDecorView();
        type(root, R.id.left_max_num, "100");
        click(root.findViewById(R.id.btn_ok));
        click(root.findViewById(R.id.btn_clear));
        assertTrue(axes.getDialog().isShowing());
        assertEquals("", data.leftmax.getText().toString());

        Bundle unit = new Bundle();
        unit.putString("unit", "点");
        // Only the unit is passed; the tag "gognshi" is the one the screen itself uses for this
        // dialog.
        GongShiDialog name = GongShiDialog.newInstance(unit);
        name.show(data.getChildFragmentManager(), "gognshi");
        idle();
        type(name.getDialog().getWindow().getDecorView(), R.id.et_gongshiName, "价差");
        click(name.getDialog().findViewById(R.id.btn_ok));
        assertTrue(name.getDialog().isShowing());

        Bundle year = new Bundle();
        year.putInt("type", 1);
        // type 1 in the Bundle; with no listener, OK again leaves the dialog showing.
        YearChartDialog years = YearChartDialog.newInstance(year);
        years.show(data.getChildFragmentManager(), "year_chart");
        idle();
        click(years.getDialog().findViewById(R.id.btn_ok));
        assertTrue(years.getDialog().isShowing());
    }

    @Test
    public void lineColours() throws Exception {
        ColorPickerDialog picker = openColours();
        Dialog dialog = picker.getDialog();
        RecyclerView lines = dialog.findViewById(R.id.rv_color_line);
        // one row per saved colour (the stand-in keeps eight), the opened series' legend on the first
        assertEquals(8, lines.getAdapter().getItemCount());
        // The first colour line carries the legend of data row 0, the opened indicator.
        assertEquals(legend(0), ((TextView) lines.getChildAt(0).findViewById(R.id.checkbox_color)).getText().toString());
        assertEquals("图列2", ((TextView) lines.getChildAt(1).findViewById(R.id.checkbox_color)).getText().toString());
        click(lines.getChildAt(1));
        TextView hex = dialog.findViewById(R.id.tv_color_hex);
        assertEquals("#3cb44b", hex.getText().toString());
        SeekBar hue = dialog.findViewById(R.id.sb_hue);
        hue.setProgress(200);
        // setProgress is followed by a direct call to the listener with fromUser true, as a user's
        // drag would make, so the hex text follows the new hue.
        shadowOf(hue).getOnSeekBarChangeListener().onProgressChanged(hue, 200, true);
        String chosen = hex.getText().toString();
        assertFalse("#3cb44b".equals(chosen));
        // OK closes the picker and sends the colours. settle waits until that request is done
        // before the picker is reopened.
        click(dialog.findViewById(R.id.btn_ok));
        assertFalse(picker.isAdded());
        settle();

        // the next getCustomColor gives the chosen colour back on the second line
        dialog = openColours().getDialog();
        lines = dialog.findViewById(R.id.rv_color_line);
        // On reopening, the first line is selected and shows its saved colour; selecting the
        // second line shows the colour chosen above.
        assertEquals("#e6194b", ((TextView) dialog.findViewById(R.id.tv_color_hex)).getText().toString());
        click(lines.getChildAt(1));
        assertEquals(chosen, ((TextView) dialog.findViewById(R.id.tv_color_hex)).getText().toString());
    }

    @Test
    public void yearChartColoursForAnEndYearBeforeTheStart() throws Exception {
        // Spinner position 7 is the chart style under test, here with an end date two years before
        // the start date.
        data.spTushi.setSelection(7);
        idle();
        data.dvStartDate.setDate(2020, 5, 1);
        data.dvEndDate.setDate(2018, 5, 1);
        RecyclerView lines = openColours().getDialog().findViewById(R.id.rv_color_line);
        // The colour lines are labelled with the years in ascending order from the earlier date,
        // three of them for the two dates here.
        for (int i = 0; i < 3; i++) {
            assertEquals(String.valueOf(2018 + i), ((TextView) lines.getChildAt(i).findViewById(R.id.checkbox_color)).getText().toString());
        }
    }

    @Test
    public void formulaSeries() throws Exception {
        openSecondRow();
        // the rows' buttons put their labels into the formula; the unit comes from its first operand
        click(row(1).findViewById(R.id.btn_gongshi));
        // The expected text below keeps the space before the dash but not the one after it.
        data.etGongshi.append(" - ");
        click(row(0).findViewById(R.id.btn_gongshi));
        // Rows are labelled by position plus one, so row 1 is {数据2} and row 0 is {数据1}.
        assertEquals("{数据2} -{数据1}", data.etGongshi.getText().toString());
        click(data.btnAddGongshi);
        DialogFragment dialog = (DialogFragment) data.getChildFragmentManager().findFragmentByTag("gognshi");
        View root = dialog.getDialog().getWindow().getDecorView();
        // The unit is prefilled from row 1, the first operand in the formula.
        assertEquals("点", ((EditText) root.findViewById(R.id.et_gongshiDw)).getText().toString());

        // A name of spaces only counts as empty: the toast below shows and the dialog stays open.
        type(root, R.id.et_gongshiName, "  ");
        click(root.findViewById(R.id.btn_ok));
        assertEquals("公式名称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());

        type(root, R.id.et_gongshiName, "价差");
        click(root.findViewById(R.id.btn_ok));
        assertFalse(dialog.isAdded());
        settle();
        // The saved formula appears as a third row after the two series rows.
        assertEquals(3, data.llChildDataType.getChildCount());
        assertEquals("价差", ((TextView) row(2).findViewById(R.id.tv_tableName)).getText().toString());

        // the next getGongShiList holds the formula
        GongShiListFragment list = openFormulas();
        View item = list.getView().findViewById(R.id.ll_gongshi_item);
        assertEquals("价差", text(item, R.id.tv_gongshiname));
        assertEquals("点", text(item, R.id.tv_unit));
        // The list shows the formula with each label replaced by its row's series name.
        assertEquals("全国钢材综合价格指数 -热轧板卷 Q235 5.75mm 市场价", text(item, R.id.tv_gongshi));

        click(data.btnResetGongshi);
        assertEquals("", data.etGongshi.getText().toString());
    }

    @Test
    public void formulaList() throws Exception {
        openSecondRow();
        // saveFormula clears the editor first, so text left by earlier steps does not enter the
        // formula.
        saveFormula(0, 1, "比值");

        // a row tap shows the formula's operands
        GongShiListFragment list = openFormulas();
        Dialog detail = formulaDetail(list, list.getView());
        assertEquals("比值", text(detail.getWindow().getDecorView(), R.id.tv_gongshi_name));
        RecyclerView operands = detail.findViewById(R.id.rv_gongshidetail);
        assertEquals(2, operands.getAdapter().getItemCount());
        // Operands are listed in label order, each with its series name and unit.
        assertOperand(operands.getChildAt(0), "{数据1}", "热轧板卷 Q235 5.75mm 市场价", "元/吨");
        assertOperand(operands.getChildAt(1), "{数据2}", "全国钢材综合价格指数", "点");
        detail.dismiss();

        // edit name and unit, save: the list is fetched again
        View item = list.getView().findViewById(R.id.ll_gongshi_item);
        // The name and unit cells in a list item are EditTexts, since type casts them.
        type(item, R.id.tv_gongshiname, "比值2");
        type(item, R.id.tv_unit, "倍");
        click(item.findViewById(R.id.btn_save));
        // The save sends the edit and the list is fetched again; settle waits for both before the
        // detail is read.
        settle();
        detail = formulaDetail(list, list.getView());
        assertEquals("比值2", text(detail.getWindow().getDecorView(), R.id.tv_gongshi_name));
        detail.dismiss();

        // tick and apply: a formula row is added and the chart redrawn with it
        item = list.getView().findViewById(R.id.ll_gongshi_item);
        click(item.findViewById(R.id.cb_choose));
        String before = (String) data.tvEnlargePic.getTag();
        click(list.getView().findViewById(R.id.btn_choosegongshi));
        assertFalse(list.isAdded());
        // Four rows: two series, the formula row from saveFormula, and the row this apply adds. A
        // changed tag shows the chart URL was rebuilt.
        assertEquals(4, data.llChildDataType.getChildCount());
        assertEquals("比值2", ((TextView) row(3).findViewById(R.id.tv_tableName)).getText().toString());
        assertFalse(before.equals(data.tvEnlargePic.getTag()));

        // delete asks first; 取消 keeps the formula, 确定 removes it from the list and the server
        list = openFormulas();
        click(list.getView().findViewById(R.id.btn_del));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button keeps the single formula.
        assertEquals(1, ((RecyclerView) list.getView().findViewById(R.id.xrv_gongshi)).getAdapter().getItemCount());
        click(list.getView().findViewById(R.id.btn_del));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The positive button deletes on the server; after settle the list is empty.
        assertEquals(0, ((RecyclerView) list.getView().findViewById(R.id.xrv_gongshi)).getAdapter().getItemCount());
        home.onBackPressed();
        idle();
        // no formula left: the list does not open
        click(data.btnListGongshi);
        settle();
        // With no formula saved, tapping the list button only toasts, and no list fragment is
        // added.
        assertEquals("暂无公式", ShadowToast.getTextOfLatestToast());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("GongShiListFragment"));
    }

    @Test
    public void formulaListInASecondHomeWorksThere() throws Exception {
        openSecondRow();
        saveFormula(0, 1, "单项");
        GongShiListFragment list = openFormulas();
        // Cancelling a delete on the first home leaves that list's dialog use behind before the
        // switch.
        click(list.getView().findViewById(R.id.btn_del));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        home.onBackPressed();
        idle();

        // the next login's home opens its own list, whose delete question shows on that home
        // (the first home is left as a logout leaves it: its data screen no longer shared)
        HomeActivityPhoneTest.resetShared();
        // The fields are reassigned, so later helpers work on the new home and its data screen.
        home = TestSupport.openHome();
        data = openLeaf(home, "钢材", "板材", "热轧板卷价格");
        list = openFormulas();
        assertTrue(list.isAdded());
        click(list.getView().findViewById(R.id.btn_del));
        Context owner = ShadowDialog.getLatestDialog().getContext();
        // Unwraps the dialog's context through ContextWrapper layers to the Activity that owns it.
        // Every non-Activity context on the way is assumed to be a ContextWrapper.
        while (!(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        assertSame(home, owner);
    }

    /** Saves the formula "{数据first}/{数据second}" under the name; it adds a formula row. */
    private void saveFormula(int first, int second, String name) throws Exception {
        // Clearing first means the editor holds only "{label}/{label}" for the two rows given.
        click(data.btnResetGongshi);
        click(row(first).findViewById(R.id.btn_gongshi));
        data.etGongshi.append("/");
        click(row(second).findViewById(R.id.btn_gongshi));
        click(data.btnAddGongshi);
        View root = ((DialogFragment) data.getChildFragmentManager().findFragmentByTag("gognshi")).getDialog().getWindow().getDecorView();
        type(root, R.id.et_gongshiName, name);
        click(root.findViewById(R.id.btn_ok));
        // settle waits for the save, which also adds a formula row to the data screen.
        settle();
    }

    @Test
    public void formulaOperandsFollowTheRows() throws Exception {
        openSecondRow();
        // a row unticked and ticked again is still one operand
        CheckBox second = row(1).findViewById(R.id.iv_choose);
        // Unticking and ticking again must not register row 1 twice as an operand.
        second.setChecked(false);
        second.setChecked(true);
        saveFormula(0, 1, "比值");
        // Two series rows plus the one formula row, with no extra row from the tick changes.
        assertEquals(3, data.llChildDataType.getChildCount());
        // a series still opens below a formula row
        addIndexRow(4);
        saveFormula(0, 3, "比值3");

        GongShiListFragment list = openFormulas();
        RecyclerView formulas = list.getView().findViewById(R.id.xrv_gongshi);
        Dialog detail = formulaDetail(list, formulas.getChildAt(0));
        RecyclerView operands = detail.findViewById(R.id.rv_gongshidetail);
        // The first formula uses rows 0 and 1, so it lists two operands.
        assertEquals(2, operands.getAdapter().getItemCount());
        detail.dismiss();
        // the formula row is an operand of its own, not a copy of the row above it
        detail = formulaDetail(list, formulas.getChildAt(1));
        operands = detail.findViewById(R.id.rv_gongshidetail);
        // The second formula lists one operand per row from 0 through 3, including the formula row
        // as {数据3}.
        assertEquals(4, operands.getAdapter().getItemCount());
        assertOperand(operands.getChildAt(1), "{数据2}", "全国钢材综合价格指数", "点");
        assertEquals("{数据3}", text(operands.getChildAt(2), R.id.tv_match_name));
        // That operand's name must differ from the series row above it.
        assertFalse("全国钢材综合价格指数".equals(text(operands.getChildAt(2), R.id.tv_data_name)));
        assertOperand(operands.getChildAt(3), "{数据4}", "全国钢材综合价格指数", "点");
    }

    @Test
    public void formulaTicksFollowTheirFormulas() throws Exception {
        openSecondRow();
        saveFormula(0, 1, "比值");
        saveFormula(1, 0, "比值2");
        int rows = data.llChildDataType.getChildCount();

        // tick the second formula and delete the first: the tick moves up with its formula
        GongShiListFragment list = openFormulas();
        RecyclerView formulas = list.getView().findViewById(R.id.xrv_gongshi);
        // Tick the second formula, then delete the first, so the tick has to follow its formula
        // when the list shifts up.
        click(formulas.getChildAt(1).findViewById(R.id.cb_choose));
        click(formulas.getChildAt(0).findViewById(R.id.btn_del));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(1, formulas.getAdapter().getItemCount());
        assertEquals("比值2", text(formulas.getChildAt(0), R.id.tv_gongshiname));
        assertTrue(((CheckBox) formulas.getChildAt(0).findViewById(R.id.cb_choose)).isChecked());

        // applying adds that formula once
        click(list.getView().findViewById(R.id.btn_choosegongshi));
        // Exactly one row is added, for the one ticked formula.
        assertEquals(rows + 1, data.llChildDataType.getChildCount());
        assertEquals("比值2", ((TextView) row(rows).findViewById(R.id.tv_tableName)).getText().toString());
    }

    /** Taps the formula row in item and returns the dialog that lists its operands. */
    private static Dialog formulaDetail(GongShiListFragment list, View item) {
        // item may be the list's root view, where the first ll_gongshi_item is found, or a single
        // RecyclerView child.
        click(item.findViewById(R.id.ll_gongshi_item));
        return ((DialogFragment) list.getChildFragmentManager().findFragmentByTag("GongShidetailDialog")).getDialog();
    }

    private static void assertOperand(View operand, String key, String name, String unit) {
        assertEquals(key, text(operand, R.id.tv_match_name));
        assertEquals(name, text(operand, R.id.tv_data_name));
        // Every operand in these tests is expected under the same indicator, "指标1".
        assertEquals("指标1", text(operand, R.id.tv_zhibiao));
        assertEquals(unit, text(operand, R.id.tv_unit));
    }
}

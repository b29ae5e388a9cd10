/*
 * Robolectric tests open YearChartDialog on a bare AppCompatActivity with a type and a JSON info
 * string. They press OK and check what the dialog hands its listener, which the test joins into
 * one string: "radioType festival info". newInstance keeps one dialog in a static field, so
 * resetShared clears that field by reflection both before and after each test.
 */
package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import cn.bravidor.www.nggf.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The year dialog's own checks on stored options: start after end, non-digits (no year: ChartToolsTest). */
@RunWith(RobolectricTestRunner.class)
public class YearChartDialogTest {
    private AppCompatActivity activity;
    /**
     * Stays null while OK is refused, because the listener is then never called.
     */
    private String result;

    @Before
    public void setUp() throws Exception {
        // Cleared here as well, in case a test in another class left a dialog in the field.
        resetShared();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void resetShared() throws Exception {
        // newInstance keeps one dialog for the whole process
        Field f = YearChartDialog.class.getDeclaredField("fragment");
        f.setAccessible(true);
        // The field is static, so the target object is null.
        f.set(null, null);
    }

    private YearChartDialog open(int type, String info) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("info", info);
        YearChartDialog dialog = YearChartDialog.newInstance(bundle);
        dialog.show(activity.getSupportFragmentManager(), "year_chart");
        dialog.setonClickListener(new YearChartDialog.onClickListener() {
            @Override
            public void onClick(String info, int radioType, String festival) {
                // For example, type 3 with festival 3 gives "3 3 {...}". The JSON starts at the
                // first '{'.
                result = radioType + " " + festival + " " + info;
            }
        });
        // The listener is attached before the looper runs, so it is in place before any button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void ok(YearChartDialog dialog) {
        dialog.getDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void givenDatesMustNotStartAfterTheEnd() {
        // With the single year 2019, SetDate gives a start of 5-10 after an end of 3-1, so OK is
        // refused.
        YearChartDialog dialog = open(2, "{\"DateStr\":\"2019\",\"isfestival\":\"3\",\"SetDate\":\"5-10,3-1\",\"islight\":\"0\"}");
        ok(dialog);
        assertEquals("开始日期不得大于结束日期", ShadowToast.getTextOfLatestToast());
        assertNull(result);
        // The refused dialog stays open.
        assertTrue(dialog.getDialog().isShowing());
        dialog.dismiss();

        // across two years the start lies in the first year and the end in the second
        dialog = open(3, "{\"DateStr\":\"2019,2021\",\"isfestival\":\"3\",\"SetDate\":\"5-10,3-1\",\"islight\":\"0\"}");
        ok(dialog);
        // The first three characters hold the radio type and the festival value.
        assertEquals("3 3", result.substring(0, 3));
        assertEquals("5-10,3-1", JSONObject.parseObject(result.substring(result.indexOf('{'))).getString("SetDate"));
    }

    @Test
    public void dayCountsTakeDigitsOnly() {
        YearChartDialog dialog = open(2, "{\"DateStr\":\"2019\",\"isfestival\":\"1\",\"setdatanum\":\"3,6\",\"islight\":\"2\"}");
        EditText lastJie = dialog.getDialog().findViewById(R.id.last_jie);
        // The field shows the first number of setdatanum "3,6".
        assertEquals("3", lastJie.getText().toString());
        lastJie.setText("3a");
        assertEquals("请输入数字", ShadowToast.getTextOfLatestToast());
        // A non-digit entry raises the toast and empties the field.
        assertEquals("", lastJie.getText().toString());
        // an emptied day count is sent as the default 6
        ok(dialog);
        JSONObject json = JSONObject.parseObject(result.substring(result.indexOf('{')));
        // Type 2 and isfestival 1 come back as "2 1".
        assertEquals("2 1", result.substring(0, 3));
        assertEquals("2019", json.getString("DateStr"));
        // The first count goes from 3 to 6, and the second stays 6.
        assertEquals("6,6", json.getString("setdatanum"));
        // The stored islight value "2" is passed through unchanged.
        assertEquals("2", json.getString("islight"));
    }
}

package cn.bravidor.www.nggf.ui.Activity;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

    @Test
    public void initScreenShowsDeviceCodeAndSubmit() {
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
        String code = ((TextView) activity.findViewById(R.id.tv_SignCS)).getText().toString();
        assertFalse(code.isEmpty());
        assertEquals(App.mDevice.getImei(), code);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_submint).getVisibility());
    }
}

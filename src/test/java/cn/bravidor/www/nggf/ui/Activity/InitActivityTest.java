/*
 * Exercises InitActivity on Robolectric: it shows the device code, a refused activation keeps the
 * screen, and clipboard text fills the four fields. Only the refusal test starts StubServer, and
 * tearDown stops the server after every test.
 */
package cn.bravidor.www.nggf.ui.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.TestSupport;
import cn.bravidor.www.nggf.app.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    @Test
    public void initScreenShowsDeviceCodeAndSubmit() {
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
        String code = ((TextView) activity.findViewById(R.id.tv_SignCS)).getText().toString();
        assertFalse(code.isEmpty());
        // The code shown is the IMEI that App.mDevice reports.
        assertEquals(App.mDevice.getImei(), code);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_submint).getVisibility());
    }

    @Test
    public void activationIsRefusedAndTheScreenStays() throws Exception {
        // Started here because only this test sends a request.
        TestSupport.startServer();
        final InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_licenseKey)).setText("KEY-1");
        ((EditText) activity.findViewById(R.id.et_subLicense)).setText("SUB-1");
        ((EditText) activity.findViewById(R.id.et_username)).setText(TestSupport.USER);
        ((EditText) activity.findViewById(R.id.et_password)).setText(TestSupport.PASSWORD);
        activity.findViewById(R.id.btn_submint).performClick();
        // The server answers on another thread, so waitUntil runs the main looper until some toast
        // exists.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("授权码无效，设备未激活", ShadowToast.getTextOfLatestToast());
        // A refused key starts no next screen and leaves InitActivity open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void clipboardLinesFillTheFieldsByPosition() {
        Context context = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The lines are raw text, five in all. The empty one is skipped, since the sub-license
        // still gets S1, and each field takes the text after the full-width colon.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "授权码：K1\n\n子授权码：S1\n没有冒号的一行\n密码：P1"));
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
        // The clipboard is read only as the main looper runs after setup, so the fields are
        // checked after idling.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("K1", ((EditText) activity.findViewById(R.id.et_licenseKey)).getText().toString());
        assertEquals("S1", ((EditText) activity.findViewById(R.id.et_subLicense)).getText().toString());
        // The line without "：" keeps its place, so the user name stays empty.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_username)).getText().toString());
        assertEquals("P1", ((EditText) activity.findViewById(R.id.et_password)).getText().toString());
    }
}

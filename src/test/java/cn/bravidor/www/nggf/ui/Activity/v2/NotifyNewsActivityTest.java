/*
 * Checks with Robolectric that logging in from a tapped push notification leads to
 * NotifyNewsActivity, and that the screen shows the pushed news. setUp clears the shared GUID and
 * starts the local server from TestSupport, and tearDown stops it, so each test logs in afresh.
 * logInFromPush builds a self-logging LoginActivity and returns the intent that login starts. The
 * test reads the news fields from that intent, builds the news screen from it, and then toggles
 * window focus.
 */
package cn.bravidor.www.nggf.ui.Activity.v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.tencent.android.tpush.XGPushClickedResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.TestSupport;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.ui.Activity.LoginActivity;
import cn.bravidor.www.nggf.ui.Activity.LoginActivityTest;
import cn.bravidor.www.nggf.view.webview.Html5Webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotifyNewsActivityTest {

    @Before
    public void setUp() throws Exception {
        // App.mGUID is static and outlives a test, so clearing it makes the GUID checked in the
        // page URL the one this test's login set.
        App.mGUID = null;
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /** Logs in as a tapped push notification would, and returns the screen that login opens. */
    private static Intent logInFromPush(String customContent) throws Exception {
        Bundle click = new Bundle();
        // The click is wrapped twice: an XGPushClickedResult under the key held in
        // LoginActivity.isHot, and that Bundle under "click". customContent is the JSON text the
        // notification carried.
        click.putSerializable(LoginActivity.isHot, new XGPushClickedResult(customContent));
        // autonLogin set to 1 with the TestSupport credentials lets LoginActivity log in by itself
        // once set up, so no form is filled.
        Intent intent = new Intent().putExtra("username", TestSupport.USER).putExtra("password", TestSupport.PASSWORD)
                .putExtra("autonLogin", 1).putExtra("click", click);
        // waitNext waits for the login to finish and hands back the intent of the next screen it
        // opens.
        return LoginActivityTest.waitNext(Robolectric.buildActivity(LoginActivity.class, intent).setup().get());
    }

    @Test
    public void pushedNewsOpensAfterLoginWithItsPageAndComments() throws Exception {
        Intent next = logInFromPush("{\"newsid\":\"9002\",\"title\":\"玉米价格小幅上涨\",\"datetime\":\"2026-03-02 10:00\"}");
        // The JSON keys come out renamed in the "hotnews" bundle: newsid as id and datetime as
        // date, while title keeps its name.
        assertEquals(NotifyNewsActivity.class.getName(), next.getComponent().getClassName());
        Bundle news = next.getBundleExtra("hotnews");
        assertEquals("9002", news.getString("id"));
        assertEquals("玉米价格小幅上涨", news.getString("title"));
        assertEquals("2026-03-02 10:00", news.getString("date"));

        ActivityController<NotifyNewsActivity> screen = Robolectric.buildActivity(NotifyNewsActivity.class, next).setup()
                .windowFocusChanged(true);
        NotifyNewsActivity activity = screen.get();
        // The fragment is captured before the focus is lost so assertSame can prove it was neither
        // replaced nor rebuilt.
        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag("NewsDetailHTMLFragment");
        // the notification shade takes the focus for a while: the page stays open as it was
        screen.windowFocusChanged(false).windowFocusChanged(true);
        assertFalse(activity.isFinishing());
        assertSame(detail, activity.getSupportFragmentManager().findFragmentByTag("NewsDetailHTMLFragment"));
        assertEquals("玉米价格小幅上涨", ((TextView) detail.getView().findViewById(R.id.tv_title)).getText().toString());
        String url = ((Html5Webview) detail.getView().findViewById(R.id.wv_news)).getUrl();
        // The page URL joins the device IMEI, the GUID from this login and the pushed id 9002 with
        // fixed mode values.
        assertTrue(url, url.contains("news.php?action=GetDcPushMessageHtml&SignCS=" + App.mDevice.getImei()
                + "&GUID=" + App.mGUID + "&id=9002&mode=2&AppMode=3"));
    }
}

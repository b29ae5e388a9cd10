/*
 * Tests of the home screen's left drawer and bottom menu. A drawer click only records an Intent on
 * the shadow activity, so each test checks that Intent's target and then builds the target screen
 * with the same Intent to read its title and loaded URL. Log out is checked through the cleared
 * session GUID and the next activity it starts. The bottom menu tests switch between the home and
 * news fragments and compare the tab text colours.
 */
package cn.bravidor.www.nggf.ui.Activity.v2;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.TestSupport;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.app.ProjectConfig;
import cn.bravidor.www.nggf.ui.Activity.FingerActivity;
import cn.bravidor.www.nggf.ui.Activity.LoginActivity;
import cn.bravidor.www.nggf.ui.Activity.PrivacyHtmlActivity;
import cn.bravidor.www.nggf.ui.Activity.SimpleHTMLActivity;
import cn.bravidor.www.nggf.view.menu.BottomMenuView;

import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.shown;
import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's left drawer (fingerprint, error report, privacy, log out) and its bottom menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenusTest {
    private HomeActivityPhone home;

    @Before
    public void setUp() throws Exception {
        // The shared statics are cleared first, as in HomeActivityPhoneTest; tearDown here only
        // stops the server.
        HomeActivityPhoneTest.resetShared();
        TestSupport.startServer();
        home = TestSupport.openHome();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /** Taps a drawer item and opens the screen it starts. */
    private Activity open(int item, Class<? extends Activity> screen) {
        home.findViewById(item).performClick();
        // Robolectric does not start the recorded activity, so the helper builds it from the same
        // Intent; a different target class fails the equality check first.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void drawerOpensFingerprintSettings() {
        open(R.id.menu_finger, FingerActivity.class);
    }

    @Test
    public void drawerOpensErrorReportForThisUser() {
        Activity page = open(R.id.menu_error, SimpleHTMLActivity.class);
        assertEquals("错误申报", title(page));
        String url = url(page.findViewById(R.id.wv_simple));
        // The error report page carries the session GUID and the device IMEI as SignCS.
        assertTrue(url, url.contains("system.php?view=ErrorSubmit&GUID=" + App.mGUID + "&SignCS=" + App.mDevice.getImei() + "&wherefrom=10&"));
    }

    @Test
    public void dataDetailPageLoadsTheDataAddress() {
        String data = ProjectConfig.BASEURL + "dcsearch.php?action=getDataDetail&DTID=dt1000";
        Activity page = Robolectric.buildActivity(SimpleHTMLActivity.class,
                new Intent().putExtra("dataUrl", data)).setup().get();
        assertEquals("详细数据", title(page));
        // The detail page appends &DetailRecords=20&mode=2 to the address passed in the dataUrl
        // extra.
        assertEquals(data + "&DetailRecords=20&mode=2", url(page.findViewById(R.id.wv_simple)));
    }

    @Test
    public void drawerOpensPrivacyPolicy() {
        Activity page = open(R.id.menu_privacy, PrivacyHtmlActivity.class);
        assertEquals("隐私政策", title(page));
        assertTrue(url(page.findViewById(R.id.wv_simple)).endsWith("/privacy_policy_new.html?mc_type=0"));
    }

    @Test
    public void logOutClearsSessionAndReturnsToLogin() throws Exception {
        assertNotNull(App.mGUID);
        home.findViewById(R.id.menu_logout).performClick();
        // Logging out finishes the activity later than the click, so the test waits for that
        // before checking the cleared GUID.
        TestSupport.waitUntil(() -> home.isFinishing());
        assertNull(App.mGUID);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The default -1 tells a missing autonLogin extra apart from the required 0.
        assertEquals(0, next.getIntExtra("autonLogin", -1));
    }

    @Test
    public void bottomMenuSwitchesBetweenHomeAndNews() throws Exception {
        home.findViewById(R.id.buttom_menu_zx).performClick();
        TestSupport.waitUntil(() -> shown(home, "InformationFragment") != null);
        // Switching to the news tab removes FirstMenuFragment instead of hiding it, since lookup
        // by tag returns null.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("FirstMenuFragment"));
        home.findViewById(R.id.buttom_menu_home).performClick();
        TestSupport.waitUntil(() -> shown(home, "FirstMenuFragment") != null);
        assertEquals(6, ((android.view.ViewGroup) home.findViewById(R.id.gv_dataType)).getChildCount());

        // a tab chosen by index is the one highlighted, and the home tab goes back to plain
        ((BottomMenuView) home.findViewById(R.id.buttom_menu)).setFragmentByIndex(1, null);
        TestSupport.waitUntil(() -> shown(home, "InformationFragment") != null);
        assertEquals(home.getResources().getColor(R.color.colorPrimaryDark),
                ((TextView) home.findViewById(R.id.buttom_menu_zx)).getCurrentTextColor());
        assertEquals(home.getResources().getColor(R.color.ps_font_color),
                ((TextView) home.findViewById(R.id.buttom_menu_home)).getCurrentTextColor());
    }
}

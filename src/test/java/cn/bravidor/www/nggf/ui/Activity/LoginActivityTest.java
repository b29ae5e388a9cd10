/*
 * Covers LoginActivity and what follows it against StubServer: account login reaching Home's menu
 * tiles, the once-a-day update offer, a wrong password, an empty field, the remember box, the
 * hourly greeting in fingerprint mode and the menu database download with its MD5 check. tearDown
 * resets the server's database version, MD5 and app version before stopping it, so one test's
 * settings do not carry into the next. openPlain and waitNext also serve FingerprintTest.
 */
package cn.bravidor.www.nggf.ui.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.TestSupport;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.model.bean.TreeFirstBean;
import cn.bravidor.www.nggf.model.bean.User;
import cn.bravidor.www.nggf.presenter.LoginPresenter;
import cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhone;
import cn.bravidor.www.nggf.util.SystemUtil;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        App.mGUID = null;
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        StubServer.setDbVersion(null);
        StubServer.setDbMd5(null);
        StubServer.setAppVersion(0, null);
        TestSupport.stopServer();
    }

    /** Opens LoginActivity without auto-login, as after a logout. */
    static LoginActivity openPlain() {
        Bundle bundle = new Bundle();
        // autonLogin 0 keeps the screen from logging in by itself. TestSupport.openLogin passes 1
        // instead.
        bundle.putInt("autonLogin", 0);
        return Robolectric.buildActivity(LoginActivity.class, new Intent().putExtras(bundle)).setup().get();
    }

    static String text(LoginActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs the looper until the activity has started something, then returns that intent.
     * getNextStartedActivity removes it from the shadow's queue, and waitUntil fails the test
     * after its time limit.
     */
    public static Intent waitNext(final LoginActivity activity) throws Exception {
        final Intent[] next = new Intent[1];
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    @Test
    public void accountLoginReachesHome() throws Exception {
        Intent next = TestSupport.logIn();
        assertEquals(HomeActivityPhone.class.getName(), next.getComponent().getClassName());
        // A successful login sets the session GUID that setUp cleared.
        assertNotNull(App.mGUID);

        HomeActivityPhone home = Robolectric.buildActivity(HomeActivityPhone.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        List<String> expected = new ArrayList<>();
        // Expected names come from the menu database in query order, so tile i must show bean i's
        // name.
        for (TreeFirstBean bean : App.getAppComponent().getDbHelper().getAllTreeFirstBeans()) {
            expected.add(bean.getSname());
        }
        assertFalse(expected.isEmpty());
        RecyclerView tiles = home.findViewById(R.id.gv_dataType);
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i), ((TextView) tiles.getChildAt(i).findViewById(R.id.tv_menu_name)).getText().toString());
        }
    }

    /**
     * Searches every shown dialog rather than only the latest for the one titled with the offered
     * version. Returns null when none matches.
     */
    private static Dialog updateOffer() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && "发现新版本 2.0".equals(shadowOf((AlertDialog) dialog).getTitle())) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void dailyUpdateOfferShowsOnHomeOnce() throws Exception {
        // App version code 2 named "2.0" makes the server offer the update whose title updateOffer
        // looks for.
        StubServer.setAppVersion(2, "2.0");
        final HomeActivityPhone home = TestSupport.openHome();
        TestSupport.waitUntil(() -> updateOffer() != null);
        // The offer's context wraps Home itself, so the dialog belongs to Home and not to the
        // login screen.
        assertSame(home, ((ContextWrapper) updateOffer().getContext()).getBaseContext());
        assertFalse(home.isFinishing());
        assertTrue(updateOffer().isShowing());

        // a second login the same day asks nothing
        ShadowDialog.reset();
        // A second Home opened the same day gets half a second and a looper run to ask, and no
        // offer must appear.
        TestSupport.openHome();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(updateOffer());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // autonLogin 1 sends the wrong password at once, with no click.
        LoginActivity activity = TestSupport.openLogin(TestSupport.USER, "wrong").get();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A failed login leaves mGUID null, as setUp left it.
        assertNull(App.mGUID);
    }

    @Test
    public void emptyFieldShowsHintAndSendsNothing() {
        LoginActivity activity = openPlain();
        ((EditText) activity.findViewById(R.id.et_username)).setText(TestSupport.USER);
        // Only the user name is filled, so the password is empty when login is pressed.
        activity.findViewById(R.id.btn_login).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.toast_username_psd_null), ShadowToast.getTextOfLatestToast());
        // getAesKey shows the loading dialog before it sends; none was shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rememberOnFillsTheAccountInAndRememberOffForgetsIt() throws Exception {
        TestSupport.logIn();   // InitActivity's auto-login ticks "remember"
        LoginActivity activity = openPlain();
        assertEquals(TestSupport.USER, text(activity, R.id.et_username));
        assertEquals(TestSupport.PASSWORD, text(activity, R.id.et_password));
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_remember)).isChecked());
        // With remember on, the plain screen fills both fields but does not log in by itself.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((CheckBox) activity.findViewById(R.id.cb_remember)).setChecked(false);
        activity.findViewById(R.id.btn_login).performClick();
        // waitNext makes sure this login has finished before a new screen reads the saved state.
        waitNext(activity);
        activity = openPlain();
        assertEquals("", text(activity, R.id.et_username));
        assertEquals("", text(activity, R.id.et_password));
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_remember)).isChecked());
    }

    @Test
    public void fingerprintModeGreetsByTheHour() {
        // Saves the user under fingerUser and turns fingerprint on, so the screen greets that user
        // in user_name.
        App.getAppComponent().getPreferencesHelper().save(new User(TestSupport.USER, TestSupport.PASSWORD), "fingerUser");
        App.getAppComponent().getPreferencesHelper().setOpenFinger(true);
        int[] hours = {8, 9, 12, 13, 17, 18};
        // Boundary hours paired with greetings: 8 gives the early-morning one, 9 and 12 the
        // forenoon one, 13 and 17 the afternoon one, and 18 the evening one.
        String[] greetings = {"早上好！", "上午好！", "上午好！", "下午好！", "下午好！", "晚上好！"};
        TimeZone saved = TimeZone.getDefault();
        try {
            for (int i = 0; i < hours.length; i++) {
                int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
                // Picks an offset whose local hour is the target. For target 8 at UTC hour 20, ((8
                // - 20) % 24 + 24) % 24 = 12, giving GMT+12:00. For target 18 at UTC hour 2 the
                // offset is 16, which is above 12, so it becomes -8, giving GMT-08:00.
                int offset = ((hours[i] - utcHour) % 24 + 24) % 24;
                TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
                LoginActivity activity = openPlain();
                assertEquals(TestSupport.USER + greetings[i], text(activity, R.id.user_name));
            }
        } finally {
            // Restores the zone so that later tests see the real hour.
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void aNewerMenuDatabaseIsDownloadedAndItsMd5Checked() throws Exception {
        // A database version newer than the installed one makes the login download the database
        // before Home opens.
        StubServer.setDbVersion("20270101");
        Intent next = TestSupport.logIn();
        assertEquals(HomeActivityPhone.class.getName(), next.getComponent().getClassName());
        Dialog download = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.info_loding),
                shadowOf((android.app.AlertDialog) download).getTitle().toString());
        // After the download, App.mDbVersion holds the served version.
        assertEquals("20270101", App.mDbVersion);

        Context context = RuntimeEnvironment.getApplication();
        File zip = new File(context.getFilesDir(), "yun_android.zip");
        // The file served from target/assets and the downloaded copy must have the same MD5.
        String md5 = SystemUtil.md5ForFile(new FileInputStream(new File("target/assets/yun_android.zip")));
        assertEquals(md5, SystemUtil.md5ForFile(new FileInputStream(zip)));
        // A presenter with a null view, since downloadEnd is called directly. It returns 1 for the
        // file's own MD5 and 0 for that MD5 with its first character replaced by "0".
        LoginPresenter presenter = new LoginPresenter(null);
        assertEquals(1, presenter.downloadEnd(context, md5));
        assertEquals(0, presenter.downloadEnd(context, "0" + md5.substring(1)));
    }

    @Test
    public void aMenuDatabaseThatNeverMatchesItsMd5EndsInAnErrorOnLogin() throws Exception {
        StubServer.setDbVersion("20270101");
        // The advertised MD5 is one the downloaded file must fail to match, as the expected
        // failure toast shows.
        StubServer.setDbMd5("00000000000000000000000000000000");
        LoginActivity activity = TestSupport.openLogin(TestSupport.USER, TestSupport.PASSWORD).get();
        TestSupport.waitUntil(() -> "数据库更新失败".equals(ShadowToast.getTextOfLatestToast()));
        // By the time of the error the download dialog is closed, and the login stays on
        // LoginActivity.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

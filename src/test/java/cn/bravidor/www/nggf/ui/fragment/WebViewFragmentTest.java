/*
 * Robolectric tests of voice notes on a web indicator page: holding a button to record, uploading,
 * listing and playing notes, and refusal when the page kind or a permission does not allow it. Two
 * shadows installed through @Config replace the MediaRecorder and the package manager's permission
 * check. With them, the app finds a recording file whose length matches the time held, and sees
 * only the permissions the test grants. Each test opens the home activity against a local server,
 * opens a page either through the menu or directly from a bundle, then sends raw touches. It moves
 * the main looper's clock with idleFor to stand for time spent holding the button or playing a
 * note. ShadowMediaPlayer's static listener and info provider are reset after each test.
 */
package cn.bravidor.www.nggf.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.TestSupport;
import cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhone;

import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.openTile;
import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.shown;
import static cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice notes on a web indicator page (J31, J32). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WebViewFragmentTest.Microphone.class, WebViewFragmentTest.Permissions.class})
public class WebViewFragmentTest {
    private HomeActivityPhone home;

    /** The microphone: on stop the output file holds AMR-NB frames (20 ms each) for the time recorded. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Uptime at start(); stop() uses it to size the file.
         */
        private long started;

        @Implementation
        @Override
        protected void start() {
            super.start();
            // Read after super.start(), so the recorded time begins once the base shadow is
            // recording.
            started = SystemClock.uptimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write("#!AMR\n".getBytes());
                // The cast applies to the elapsed time, then integer division drops any partial
                // frame. For example, 3010 ms gives 150 frames of 13 bytes, 1950 bytes after the
                // header.
                out.write(new byte[(int) (SystemClock.uptimeMillis() - started) / 20 * 13]);
            } catch (IOException e) {
                // stop() cannot declare IOException, so a failed write surfaces as an unchecked
                // exception.
                throw new RuntimeException(e);
            }
        }
    }

    /** PackageManager.checkPermission answers as the runtime grants do (Robolectric grants its own package all). */
    @Implements(className = "android.app.ApplicationPackageManager")
    public static class Permissions extends ShadowApplicationPackageManager {
        @Implementation
        @Override
        protected int checkPermission(String permName, String pkgName) {
            // Ignores pkgName and answers from the application's own grants, so grants made
            // through grant() are what the app's checks see.
            return RuntimeEnvironment.getApplication().checkSelfPermission(permName);
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        home = TestSupport.openHome();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
        // The create listener and media info provider are static and would otherwise reach later
        // tests.
        ShadowMediaPlayer.resetStaticState();
    }

    private static void idle() {
        // Runs everything due now on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void grant(String... permissions) {
        // Grants at the application level, which is where Permissions reads from.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Opens 钢材 > 板材 > 钢材市场日报 as a user does. */
    static WebViewFragment openDailyReport(HomeActivityPhone home) throws Exception {
        Fragment second = openTile(home, "钢材");
        // Both rows are tapped in the same second-level menu fragment.
        tapRow(second, "板材");
        tapRow(second, "钢材市场日报");
        return (WebViewFragment) shown(home, "WebViewFragment");
    }

    private WebViewFragment openPage(String type, String satt) {
        Bundle bundle = new Bundle();
        // about:blank, so no real page has to load before the voice controls are tested.
        bundle.putString("url", "about:blank");
        bundle.putString("type", type);
        bundle.putString("satt", satt);
        // par_name is given the same value as type.
        bundle.putString("par_name", type);
        home.showFragment(WebViewFragment.newInstance(bundle));
        idle();
        return (WebViewFragment) shown(home, "WebViewFragment");
    }

    private void tapList(final WebViewFragment web) throws Exception {
        // Counted first, so only a toast shown after the tap ends the wait.
        final int toasts = ShadowToast.shownToastCount();
        web.btnRecordeDetail.performClick();
        // Ends on either outcome, a new toast or the notes popup showing, since the tests expect
        // both.
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > toasts || web.popwindow != null && web.popwindow.isShowing());
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // A single event at (1, 1) with no meta state, whose down time and event time are both
        // now.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    private void holdAndRelease(View button, int seconds) {
        touch(button, MotionEvent.ACTION_DOWN);
        // The button must switch to the recording label on ACTION_DOWN, before any time passes.
        assertEquals(home.getString(R.string.recorder_btn_recording), ((TextView) button).getText().toString());
        // Moving the looper clock also moves SystemClock.uptimeMillis, which Microphone uses to
        // size the file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        touch(button, MotionEvent.ACTION_UP);
    }

    /** The user answers the permission dialog with "deny". */
    private void denyAsked() throws Exception {
        // The permission request is started as an activity, so the test waits for it.
        TestSupport.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent asked = shadowOf(home).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        // Every requested permission is answered as denied.
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // Delivers the answer to the activity as the platform's permission result, with the same
        // names and a result for each.
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    @Test
    public void recordUploadListAndPlayNote() throws Exception {
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final WebViewFragment web = openDailyReport(home);
        // The record button stays hidden until the list is first tapped.
        assertEquals(View.GONE, web.emTvBtn.getVisibility());
        tapList(web);
        // The first list tap shows recorder_error_1 instead of a popup. It then shows the record
        // button and hides the list button.
        assertEquals(home.getString(R.string.recorder_error_1), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, web.emTvBtn.getVisibility());
        assertEquals(View.GONE, web.btnRecordeDetail.getVisibility());

        // hold the button for 3 s, then let go: the note is uploaded and the list reloaded
        holdAndRelease(web.emTvBtn, 3);
        TestSupport.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())
                && web.btnRecordeDetail.getVisibility() == View.VISIBLE);
        // A one-element array, because the lambda cannot assign a local variable.
        final MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
        // Every source is reported as 3000 ms long, so the row shows 3" and playback lasts 3 s of
        // looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        tapList(web);
        RecyclerView list = web.popwindow.getContentView().findViewById(R.id.rv_recorder_detail);
        // The popup's list is measured and laid out by hand at 800×400, so it creates its row
        // views; before layout it has no children.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 400);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("demo", ((TextView) row.findViewById(R.id.tv_user)).getText().toString());
        assertEquals("3\"", ((TextView) row.findViewById(R.id.tv_length)).getText().toString());
        row.performClick();
        idle();
        assertTrue(player[0].isPlaying());
        // Advancing by exactly the reported duration lets playback reach its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(player[0].isPlaying());
    }

    @Test
    public void recordControlsNeedThisDateDbAndCanRecord() throws Exception {
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a page of another kind, then a page whose type the server keeps no notes for (CanRecord 0)
        for (WebViewFragment web : new WebViewFragment[]{openPage("DailyReport", "A02"), openPage("WeeklyReport", "ThisDateDb")}) {
            // Both pages show the same toast as the daily report, but here the record button stays
            // hidden.
            tapList(web);
            assertEquals(home.getString(R.string.recorder_error_1), ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, web.emTvBtn.getVisibility());
            assertEquals(View.GONE, web.btnRecordeDetail.getVisibility());
        }
    }

    @Test
    public void deniedMicrophoneRecordsNothing() throws Exception {
        WebViewFragment web = openDailyReport(home);
        // No permission was granted, so opening the page asks for permissions, and the test denies
        // them.
        denyAsked();
        assertEquals(home.getString(R.string.toast_denied2), ShadowToast.getTextOfLatestToast());
        tapList(web);
        touch(web.emTvBtn, MotionEvent.ACTION_DOWN);
        // After the denial, a press does not switch the button to the recording label.
        assertEquals(home.getString(R.string.recorder_btn_normal), web.emTvBtn.getText().toString());
        touch(web.emTvBtn, MotionEvent.ACTION_UP);
    }

    @Test
    public void recordingStopsAt60sAndDeniedStorageUploadsNothing() throws Exception {
        // Only the microphone is granted, so the storage request comes after recording.
        grant(Manifest.permission.RECORD_AUDIO);
        final WebViewFragment web = openDailyReport(home);
        tapList(web);
        // Held one second past the 60 s limit.
        holdAndRelease(web.emTvBtn, 61);
        assertEquals(home.getString(R.string.dialog_msg_recorder_2), ShadowToast.getTextOfLatestToast());
        denyAsked();
        assertEquals(home.getString(R.string.toast_denied2), ShadowToast.getTextOfLatestToast());
        // web.pd stays null after the storage denial.
        assertNull(web.pd);
    }
}

/*
 * Drives the fingerprint features through Robolectric's fingerprint, keyguard and biometric-prompt
 * shadows, with StubServer started before each test and stopped after it. The tests cover a
 * fingerprint login after an account login, the refusal when no finger is enrolled, Home's offer
 * leading to FingerActivity switching the setting on and off, and the privacy phrase in
 * FingerActivity's tips.
 */
package cn.bravidor.www.nggf.ui.Activity;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.TestSupport;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.model.prefs.PreferencesHelper;
import cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FingerprintTest {

    @Before
    public void setUp() throws Exception {
        // Cleared so that any GUID seen during a test comes from that test's own logins.
        App.mGUID = null;
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /** A device with fingerprint hardware, one enrolled finger and a secure lock screen. */
    static void enrolFinger() {
        Context context = RuntimeEnvironment.getApplication();
        // Shadow.extract gives the shadow behind the system service, whose state the app then
        // reads.
        ShadowFingerprintManager fingerprints = Shadow.extract(context.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        // One enrolled finger and a secure keyguard together make the device able to use
        // fingerprint login.
        fingerprints.setDefaultFingerprints(1);
        shadowOf(context.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
    }

    @Test
    public void fingerprintLoginReachesHome() throws Exception {
        // An account login runs first and its GUID is recorded. The fingerprint login must replace
        // it with a new one.
        TestSupport.logIn();
        String firstGuid = App.mGUID;
        // Turns the setting on directly in preferences, skipping FingerActivity.
        App.getAppComponent().getPreferencesHelper().setOpenFinger(true);
        enrolFinger();
        LoginActivity login = LoginActivityTest.openPlain();
        // With the setting on and a finger enrolled, the fingerprint panel shows as soon as the
        // screen opens.
        assertEquals(View.VISIBLE, login.findViewById(R.id.zw_view).getVisibility());
        // Completes the pending prompt as a matched finger, which must lead on to Home.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        Intent next = LoginActivityTest.waitNext(login);
        assertEquals(HomeActivityPhone.class.getName(), next.getComponent().getClassName());
        assertNotEquals(firstGuid, App.mGUID);
    }

    @Test
    public void noEnrolledFingerShowsNoFinger() {
        // enrolFinger is not called, so the shadows report no enrolled finger.
        LoginActivity login = LoginActivityTest.openPlain();
        login.findViewById(R.id.zw_login).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(login.getString(R.string.no_finger), ShadowToast.getTextOfLatestToast());
        // After the refusal the panel stays hidden.
        assertEquals(View.GONE, login.findViewById(R.id.zw_view).getVisibility());
    }

    @Test
    public void homeOffersFingerprintLoginAndFingerActivityTurnsItOnAndOff() throws Exception {
        enrolFinger();
        HomeActivityPhone homeActivity = TestSupport.openHome();
        // Home asks as soon as it opens when a finger is enrolled, so the latest dialog is that
        // offer.
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否选择开通", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(homeActivity).getNextStartedActivity();
        assertEquals(FingerActivity.class.getName(), next.getComponent().getClassName());

        PreferencesHelper prefs = App.getAppComponent().getPreferencesHelper();
        // Built from the very intent Home started, so its extras reach FingerActivity.
        FingerActivity finger = Robolectric.buildActivity(FingerActivity.class, next).setup().get();
        finger.findViewById(R.id.open_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请阅读并同意隐私政策", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // While the privacy box is unticked, the open button only shows a reminder and the setting
        // stays off.
        assertFalse(prefs.getOpenFinger());

        ((CheckBox) finger.findViewById(R.id.btn_ok)).setChecked(true);
        finger.findViewById(R.id.open_btn).performClick();
        // The second press opens a prompt, which succeeds before the looper runs. Then the setting
        // turns on, a toast shows and the activity finishes.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.getOpenFinger());
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
        assertTrue(finger.isFinishing());

        finger = Robolectric.buildActivity(FingerActivity.class).setup().get();
        // With the setting already on, a fresh FingerActivity hides the open button. The close
        // button then turns the setting off without any prompt.
        assertEquals(View.GONE, finger.findViewById(R.id.open_btn).getVisibility());
        finger.findViewById(R.id.close_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prefs.getOpenFinger());
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPhraseOpensThePolicyPage() {
        FingerActivity finger = Robolectric.buildActivity(FingerActivity.class).setup().get();
        TextView tips = (TextView) finger.findViewById(R.id.tips);
        Spanned text = (Spanned) tips.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first clickable span must cover exactly the privacy_tips_key2 phrase.
        assertEquals(finger.getString(R.string.privacy_tips_key2),
                text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        spans[0].onClick(tips);
        Intent next = shadowOf(finger).getNextStartedActivity();
        // Clicking the span starts SimpleHTMLActivity with HTML_TYPE 2, and the page built from
        // that intent is then checked for its title and URL.
        assertEquals(2, next.getIntExtra(SimpleHTMLActivity.HTML_TYPE, 0));

        SimpleHTMLActivity page = Robolectric.buildActivity(SimpleHTMLActivity.class, next).setup().get();
        assertEquals(page.getString(R.string.opt_privacy), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://www.appvendor.example/secret/privacy_policy_new.html?mc_type=0", page.wvSimple.getUrl());
    }
}

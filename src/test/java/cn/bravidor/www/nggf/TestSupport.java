package cn.bravidor.www.nggf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import cn.bravidor.www.nggf.app.ProjectConfig;
import cn.bravidor.www.nggf.ui.Activity.LoginActivity;
import cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhone;
import stubs.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers the tests share: the back end's stand-in, waiting for its answers, and a real login.
 */
public final class TestSupport {
    public static final String USER = "demo";
    public static final String PASSWORD = "demo123";

    private TestSupport() {
    }

    /** Starts the stand-in and points every base URL of the app at it. */
    public static void startServer() throws Exception {
        ProjectConfig.useServer(StubServer.start());
    }

    public static void stopServer() {
        StubServer.stop();
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens LoginActivity as InitActivity does after an activation, with autonLogin 1. */
    public static ActivityController<LoginActivity> openLogin(String user, String password) {
        Bundle bundle = new Bundle();
        bundle.putString("username", user);
        bundle.putString("password", password);
        bundle.putInt("autonLogin", 1);
        Intent intent = new Intent().putExtras(bundle);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup();
    }

    /** Logs the demo user in through LoginActivity and returns the intent of the next screen. */
    public static Intent logIn() throws Exception {
        final Activity login = openLogin(USER, PASSWORD).get();
        final Intent[] next = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(login).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Logs in and opens Home with the intent the login starts. */
    public static HomeActivityPhone openHome() throws Exception {
        HomeActivityPhone home = Robolectric.buildActivity(HomeActivityPhone.class, logIn()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }
}

/*
 * Runs a fingerprint check and reports the outcome through OnBiometricIdentifyCallback.
 * authenticate() uses BiometricPrompt from Android 9, and a FingerprintManager scan behind an
 * AlertDialog on Android 6 to 8.1; below 6 it returns without calling back.
 * isBiometricPromptEnable() combines the version, hardware, enrolment and secure lock screen
 * checks. Both paths map the negative button to onUsePassword or onCancel through onButton.
 */
package cn.bravidor.www.nggf.manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

/**
 * 指纹识别：Android 9.0 及以上用 BiometricPrompt，6.0 ~ 8.1 用 FingerprintManager 加一个提示框。
 */
public class BiometricPromptManager {

    /**
     * Only the onSucceeded overload matching the path authenticate() took will fire; onFailed can
     * fire several times while the check keeps running.
     */
    public interface OnBiometricIdentifyCallback {
        void onUsePassword();

        void onSucceeded(FingerprintManager.AuthenticationResult result);

        void onSucceeded(BiometricPrompt.AuthenticationResult result);

        void onFailed();

        void onError(int code, String reason);

        void onCancel();
    }

    private static final String TITLE = "指纹验证";
    private static final String DESCRIPTION = "请验证已有指纹";

    private final Activity mActivity;

    private BiometricPromptManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * Each call makes a new manager that holds only the Activity and no running check.
     */
    public static BiometricPromptManager from(Activity activity) {
        return new BiometricPromptManager(activity);
    }

    public boolean isHardwareDetected() {
        FingerprintManager fm = getFingerprintManager();
        // On Android 9 and above these checks still go through FingerprintManager, so they count
        // fingerprints only.
        return fm != null && fm.isHardwareDetected();
    }

    public boolean hasEnrolledFingerprints() {
        FingerprintManager fm = getFingerprintManager();
        return fm != null && fm.hasEnrolledFingerprints();
    }

    public boolean isKeyguardSecure() {
        KeyguardManager km = (KeyguardManager) mActivity.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardSecure();
    }

    /**
     * All four conditions must hold; for example, a device with a sensor and enrolled fingers but
     * no secure lock screen returns false.
     */
    public boolean isBiometricPromptEnable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && isHardwareDetected() && hasEnrolledFingerprints() && isKeyguardSecure();
    }

    /**
     * @param showUsePassword 按钮为“使用密码”（回调 onUsePassword），否则为“取消”（回调 onCancel）
     */
    public void authenticate(boolean showUsePassword, OnBiometricIdentifyCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            authenticateByPrompt(showUsePassword, callback);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below Android 6 neither branch runs and the callback is never called.
            authenticateByFingerprint(showUsePassword, callback);
        }
    }

    private FingerprintManager getFingerprintManager() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        return (FingerprintManager) mActivity.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    private static void onButton(boolean showUsePassword, OnBiometricIdentifyCallback callback) {
        if (showUsePassword) {
            callback.onUsePassword();
        } else {
            callback.onCancel();
        }
    }

    @TargetApi(Build.VERSION_CODES.P)
    private void authenticateByPrompt(final boolean showUsePassword, final OnBiometricIdentifyCallback callback) {
        // The main executor delivers button clicks and results on the UI thread.
        Executor executor = mActivity.getMainExecutor();
        BiometricPrompt prompt = new BiometricPrompt.Builder(mActivity)
                .setTitle(TITLE)
                .setDescription(DESCRIPTION)
                .setNegativeButton(showUsePassword ? "使用密码" : "取消", executor, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onButton(showUsePassword, callback);
                    }
                })
                .build();
        prompt.authenticate(new CancellationSignal(), executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // A user cancel maps to onCancel, the same callback the Cancel button uses; every
                // other code passes through with its text.
                if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(errorCode, String.valueOf(errString));
                }
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onFailed();
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                callback.onSucceeded(result);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void authenticateByFingerprint(final boolean showUsePassword, final OnBiometricIdentifyCallback callback) {
        // One signal is shared by the dialog and the scan, so closing the dialog either way stops
        // the sensor.
        final CancellationSignal cancel = new CancellationSignal();
        final AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setTitle(TITLE)
                .setMessage(DESCRIPTION)
                .setNegativeButton(showUsePassword ? "使用密码" : "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling first lets the error callback below see isCanceled() and stay
                        // quiet, so the caller hears only onUsePassword or onCancel.
                        cancel.cancel();
                        onButton(showUsePassword, callback);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog, for example with Back, stops the scan and reports
                        // onCancel.
                        cancel.cancel();
                        callback.onCancel();
                    }
                })
                .create();
        // A null CryptoObject means the result carries no crypto object, only the fact that an
        // enrolled fingerprint matched.
        getFingerprintManager().authenticate(null, cancel, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                //自己取消的不再回调
                if (cancel.isCanceled()) {
                    return;
                }
                dialog.dismiss();
                callback.onError(errorCode, String.valueOf(errString));
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                // Sensor hints replace the dialog text but are not passed to the callback.
                dialog.setMessage(helpString);
            }

            @Override
            public void onAuthenticationFailed() {
                dialog.setMessage("指纹不匹配，请重试");
                callback.onFailed();
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // dismiss(), unlike cancel(), does not fire the cancel listener, so a success is
                // not also reported as onCancel.
                dialog.dismiss();
                callback.onSucceeded(result);
            }
        }, null);
        // The scan is already running by the time the dialog appears.
        dialog.show();
    }
}

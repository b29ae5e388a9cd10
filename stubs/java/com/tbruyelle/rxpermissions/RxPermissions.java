// Stand-in for com.tbruyelle.rxpermissions (RxJava 1): asks for runtime permissions and answers with an Observable.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /**
     * Emits once: true when every permission is granted (asking the user for the missing ones), then completes.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                if (isGranted(permissions) || Build.VERSION.SDK_INT < 23) {
                    //6.0 以下安装时就已决定
                    answer(subscriber, isGranted(permissions));
                    return;
                }
                //请求须在主线程发起
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        requestFragment().ask(permissions, subscriber);
                    }
                });
            }
        });
    }

    private boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void answer(Subscriber<? super Boolean> subscriber, boolean granted) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(granted);
            subscriber.onCompleted();
        }
    }

    private RequestFragment requestFragment() {
        FragmentManager fm = mActivity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * Headless fragment that owns the permission requests and receives their results.
     */
    public static class RequestFragment extends Fragment {

        private final SparseArray<Subscriber<? super Boolean>> pending = new SparseArray<>();
        private int nextCode = 1;

        void ask(String[] permissions, Subscriber<? super Boolean> subscriber) {
            int code = nextCode++;
            pending.put(code, subscriber);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Subscriber<? super Boolean> subscriber = pending.get(requestCode);
            if (subscriber == null) {
                return;
            }
            pending.remove(requestCode);
            //取消对话框时 grantResults 为空，视为拒绝
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            answer(subscriber, granted);
        }
    }
}

/*
 * Provides a transformer for compose() that subscribes on the io scheduler and delivers results on
 * the Android main thread.
 */
package cn.bravidor.www.nggf.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxUtil {
    /**
     * 在 io 线程执行，在主线程回调
     */
    public static <T> Observable.Transformer<T, T> rxSchedulerHelper() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn moves the upstream work to io. observeOn switches only what comes
                // after it, so operators added after compose also run on the main thread.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}

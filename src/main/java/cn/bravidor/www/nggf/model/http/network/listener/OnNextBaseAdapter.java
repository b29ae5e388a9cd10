/*
 * Base listener for HttpManager results. Subclasses must implement onNext, onCompleted does
 * nothing unless overridden, and onError logs the throwable and shows the network-error toast
 * using the application instance.
 */
package cn.bravidor.www.nggf.model.http.network.listener;

import android.widget.Toast;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.util.LogUtil;

/**
 * 请求结果回调：onNext 收到结果，onCompleted 在结果之后，onError 为网络或解析错误
 */
public abstract class OnNextBaseAdapter<T> {

    private static final String TAG = "OnNextBaseAdapter";

    public abstract void onNext(T t);

    public void onCompleted() {
    }

    public void onError(Throwable e) {
        // Subclasses that override onError call super to keep this log and toast.
        LogUtil.e(TAG, e);
        Toast.makeText(App.getInstance(), R.string.toast_net_error, Toast.LENGTH_SHORT).show();
    }
}

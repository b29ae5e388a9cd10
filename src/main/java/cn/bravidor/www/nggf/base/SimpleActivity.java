/*
 * Base activity without a presenter: onCreate sets the subclass layout, binds its views with
 * ButterKnife and creates an RxPermissions helper before calling _init, so _init can rely on both.
 */
package cn.bravidor.www.nggf.base;

import android.os.Bundle;
import android.view.View;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 无 MVP 的基类：加载布局、绑定控件后调用 _init()
 */
public abstract class SimpleActivity extends RxAppCompatActivity {
    protected RxPermissions rxPermissions;
    private Unbinder mUnBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mUnBinder = ButterKnife.bind(this);
        rxPermissions = new RxPermissions(this);
        _init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // In a BaseActivity this runs after its dialog and presenter cleanup, because
        // BaseActivity.onDestroy calls up to here last.
        mUnBinder.unbind();
    }

    /**
     * 标题栏返回按钮（布局中 android:onClick="doBack"）
     */
    public void doBack(View v) {
        finish();
    }

    protected abstract int getLayoutId();

    protected abstract void _init();
}

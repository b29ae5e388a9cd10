/*
 * Base for fragments: it creates an RxPermissions helper on attach, releases a ButterKnife
 * unbinder that a subclass sets once the view goes away, and offers helpers to add another
 * fragment on top of itself or show one already added.
 */
package cn.bravidor.www.nggf.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.components.support.RxFragment;

import butterknife.Unbinder;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends RxFragment {
    protected Unbinder unbinder;
    protected RxPermissions rxPermissions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        rxPermissions = new RxPermissions(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the subclass never bound views; cleared after use so a second call does not
        // unbind again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 再次显示时重新加载数据
     */
    public void _initData() {
    }

    /**
     * 在 Activity 的容器中打开一个 Fragment，并隐藏当前的
     */
    protected void startFragment(int containerViewId, Fragment fragment, boolean addToBackStack) {
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(containerViewId, fragment, tag);
        // This fragment is hidden, not removed, so its state survives, and popping the back stack
        // reverses both the add and the hide.
        transaction.hide(this);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /**
     * 显示一个已经添加过的 Fragment
     */
    protected void showFragment(Fragment fragment) {
        getFragmentManager().beginTransaction().show(fragment).commit();
    }
}

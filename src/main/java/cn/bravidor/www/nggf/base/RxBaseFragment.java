/*
 * Fragment twin of BaseActivity: it inflates the subclass layout, holds a presenter injected
 * through a FragmentComponent built on the app component, and answers the shared view callbacks
 * with toasts and one reused non-cancellable progress dialog. When its view is destroyed it closes
 * the dialog and detaches the presenter before BaseFragment releases the unbinder.
 */
package cn.bravidor.www.nggf.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import javax.inject.Inject;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.di.component.DaggerFragmentComponent;
import cn.bravidor.www.nggf.di.component.FragmentComponent;
import cn.bravidor.www.nggf.util.ToastUtil;

/**
 * MVP 的 Fragment 基类
 */
public abstract class RxBaseFragment<T extends BasePresenter> extends BaseFragment implements BaseView {
    @Inject
    protected T mPresenter;
    private ProgressDialog pd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroyView() {
        hideInitDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    protected FragmentComponent getFragmentComponent() {
        return DaggerFragmentComponent.builder().appComponent(App.getAppComponent()).build();
    }

    protected abstract int getLayoutId();

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.showMsg_By_String(getActivity(), msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void jump2NextAc(boolean logout) {
    }

    @Override
    public void showInitDialog() {
        showInitDialog(getString(R.string.dialog_data_loading));
    }

    @Override
    public void showInitDialog(String msg) {
        if (pd == null) {
            // Needs an attached fragment, since getActivity is null otherwise.
            pd = new ProgressDialog(getActivity());
            pd.setCancelable(false);
        }
        pd.setMessage(msg);
        pd.show();
    }

    @Override
    public void hideInitDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * Same as hideInitDialog, under the name DataContact.View declares.
     */
    public void hideDialog() {
        hideInitDialog();
    }
}

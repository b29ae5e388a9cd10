/*
 * MVP contract for setup: the presenter runs initialisation with account, password, license key,
 * sub-license and a Context, and the view moves on through jump2Ac.
 */
package cn.bravidor.www.nggf.base.contact;

import android.content.Context;

import cn.bravidor.www.nggf.base.BasePresenter;
import cn.bravidor.www.nggf.base.BaseView;

public interface InitContact {
    interface View extends BaseView {
        /**
         * 初始化成功，进入登录界面
         */
        void jump2Ac();
    }

    interface Presenter extends BasePresenter<View> {
        void doInit(String username, String password, String licenseKey, String subLicense, Context context);
    }
}

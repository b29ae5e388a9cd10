/*
 * MVP contract for login: the presenter fetches a key, then logs in, stores or clears the current
 * user and hands it back, while the view saves the account after success or goes back to the
 * initialisation screen.
 */
package cn.bravidor.www.nggf.base.contact;

import cn.bravidor.www.nggf.base.BasePresenter;
import cn.bravidor.www.nggf.base.BaseView;
import cn.bravidor.www.nggf.model.bean.User;

public interface LoginContact {
    interface View extends BaseView {
        /**
         * 登录成功，按“记住密码”保存当前账号
         */
        void isSaveCurrentUser();

        /**
         * 返回初始化界面
         */
        void jumpBack();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 获取 AES 密钥后登录
         */
        void getAesKey(String username, String password);

        /**
         * flag 0 记住账号，1 清除
         */
        void saveCurrentUser(User user, int flag);

        User getCurrentUser();
    }
}

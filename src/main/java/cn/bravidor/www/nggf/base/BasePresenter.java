/*
 * Presenter contract: attach and detach a view, and handle update or logout results.
 */
package cn.bravidor.www.nggf.base;

public interface BasePresenter<T extends BaseView> {
    void attachView(T view);

    void detachView();

    /**
     * 更新数据或退出登录后的处理
     */
    void updateOrLogout(int status, String msg, int type);
}

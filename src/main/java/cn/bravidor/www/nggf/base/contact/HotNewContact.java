/*
 * MVP contract for the news list: the presenter loads one page at a time and the view shows the
 * returned NewsResults.
 */
package cn.bravidor.www.nggf.base.contact;

import cn.bravidor.www.nggf.base.BasePresenter;
import cn.bravidor.www.nggf.base.BaseView;
import cn.bravidor.www.nggf.model.bean.NewsResults;

public interface HotNewContact {
    interface View extends BaseView {
        void showNews(NewsResults newsResults);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 获取第 page 页新闻，从 1 开始
         */
        void getData(int page);
    }
}

/*
 * MVP contract for the home screen. The view shows the top menu, second-level and common-data menu
 * trees, the selected type, chart pictures with remarks, user data, common data and web pages, and
 * reports its selection. The presenter switches the menu to a chosen first-level entry and index,
 * and searches menus by several keys.
 */
package cn.bravidor.www.nggf.base.contact;

import java.util.LinkedList;
import java.util.List;

import cn.bravidor.www.nggf.base.BasePresenter;
import cn.bravidor.www.nggf.base.BaseView;
import cn.bravidor.www.nggf.model.bean.DataBean;
import cn.bravidor.www.nggf.model.bean.MyData;
import cn.bravidor.www.nggf.model.bean.MyDataBean;
import cn.bravidor.www.nggf.model.bean.TreeCommonDataBean;
import cn.bravidor.www.nggf.model.bean.TreeFifthBean;
import cn.bravidor.www.nggf.model.bean.TreeFirstBean;
import cn.bravidor.www.nggf.view.treeview.Node;

public interface HomeContact {
    interface View extends BaseView {
        void showTopMainMeun(List<TreeFirstBean> curRights);

        void showSecondMenu(LinkedList<Node> nodes);

        void showType(String selType, int type);

        void showPicAndRemark(DataBean data);

        void showMyData(MyDataBean data);

        void updateMyData(int position);

        int getTuiShiSelectPosition();

        void showConditionViewValue(TreeFifthBean treeFifthBean, TreeCommonDataBean treeCommonDataBean, MyData myData);

        void showCommonDataMenu(LinkedList<Node> nodes, int type);

        void showCommonData(TreeCommonDataBean commonDataBean);

        void showWebView(String commonId, String reUrl, String msg);
    }

    interface Presenter extends BasePresenter<View> {
        void setMenu(TreeFirstBean treeFirstBean, int index);

        /**
         * Takes an array, so one search can use several keys.
         */
        void searchMenu(String[] keys);
    }
}

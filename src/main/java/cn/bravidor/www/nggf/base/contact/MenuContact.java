/*
 * MVP contract for the menu. After _initMenu, the view receives the main menu, second-level trees
 * to show or update, common-data and search trees, the chosen type's name and drawable, and the
 * fragment to display. The presenter also loads a first-level entry, its common data, a search by
 * keys, and the fragment for a position, node and page type.
 */
package cn.bravidor.www.nggf.base.contact;

import java.util.LinkedList;
import java.util.List;

import cn.bravidor.www.nggf.base.BaseFragment;
import cn.bravidor.www.nggf.base.BasePresenter;
import cn.bravidor.www.nggf.base.BaseView;
import cn.bravidor.www.nggf.model.bean.TreeFirstBean;
import cn.bravidor.www.nggf.view.treeview.Node;

public interface MenuContact {
    interface View extends BaseView {
        void showMainMeun(List<TreeFirstBean> topMenus);

        void showSecondMenu(LinkedList<Node> nodes, int type);

        void UpdateSecondMenu(LinkedList<Node> nodes, int type);

        void showCommonDataMenu(LinkedList<Node> nodes, int type);

        void showSearchDataMenu(LinkedList<Node> nodes, String[] keys);

        void showType(String name, int drawableId);

        void showFragment(BaseFragment fragment);
    }

    interface Presenter extends BasePresenter<View> {
        void _initMenu();

        void setMenu(TreeFirstBean treeFirstBean, int index);

        void setCommonDataMenu(TreeFirstBean firstBean);

        void searchMenu(String[] keys);

        void getFragment(int position, Node<String> node, int pageType);
    }
}

/*
 * Fills the tablet second-level menu from the local database through the inherited dbHelper and
 * mView. setMenu shows the selected first-level title and the second-level items under its scode.
 * searchMenu loads every second-level item and keeps only those whose name contains all the given
 * keys.
 */
package cn.bravidor.www.nggf.presenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import cn.bravidor.www.nggf.base.RxPresenter;
import cn.bravidor.www.nggf.base.contact.HomeContact;
import cn.bravidor.www.nggf.model.bean.TreeFirstBean;
import cn.bravidor.www.nggf.model.bean.TreeSecondBean;
import cn.bravidor.www.nggf.model.db.GreenDaoHelper;

/**
 * 平板版二级菜单：显示一级菜单下的目录，按名称搜索二级目录
 */
public class HomePresenter extends RxPresenter<HomeContact.View> implements HomeContact.Presenter {

    @Inject
    public HomePresenter(GreenDaoHelper dbHelper) {
        super(dbHelper);
    }

    @Override
    public void setMenu(TreeFirstBean treeFirstBean, int index) {
        List<TreeSecondBean> treeSecondBeans = dbHelper.getAllTreeSecondBeans(treeFirstBean.getScode());
        mView.showType(treeFirstBean.getSname(), index);
        // Hasleaves "1" uses the setSecondMenu overload that also receives the parent scode; any
        // other value, null included, uses the list-only overload.
        if ("1".equals(treeFirstBean.getHasleaves())) {
            mView.showSecondMenu(setSecondMenu(treeSecondBeans, treeFirstBean.getScode()));
        } else {
            mView.showSecondMenu(setSecondMenu(treeSecondBeans));
        }
    }

    @Override
    public void searchMenu(String[] keys) {
        //名称包含全部关键字的二级目录
        List<TreeSecondBean> found = new ArrayList<>();
        // "1=1" is passed as the condition to fetch all rows, and the keyword filter then runs
        // here in memory.
        for (TreeSecondBean treeSecondBean : dbHelper.getTreeSecondBeansBySname("1=1")) {
            boolean match = true;
            for (String key : keys) {
                // &= checks every key. For example, keys {"a","b"} keep "ab" and "ba" but not "a",
                // an empty keys array keeps every item, and a null sname throws
                // NullPointerException.
                match &= treeSecondBean.getSname().contains(key);
            }
            if (match) {
                found.add(treeSecondBean);
            }
        }
        mView.showSecondMenu(setSecondMenu(found));
    }
}

/*
 * Declares the operations on the local menu database: batch and single-row inserts per level of
 * the menu tree, and lookups by id, code, name or a condition string. It also clears the store and
 * copies a prepackaged database file in using a Context. Callers reach the second level from the
 * first by parent code; HomePresenter, for example, passes a first-level scode to
 * getAllTreeSecondBeans.
 */
package cn.bravidor.www.nggf.model.db;

import android.content.Context;

import cn.bravidor.www.nggf.model.bean.TreeCommonDataBean;
import cn.bravidor.www.nggf.model.bean.TreeFifthBean;
import cn.bravidor.www.nggf.model.bean.TreeFirstBean;
import cn.bravidor.www.nggf.model.bean.TreeSecondBean;
import cn.bravidor.www.nggf.model.bean.TreeSubDataBean;

import java.io.IOException;
import java.util.List;

/**
 * 菜单数据库操作
 */
public interface IDbHelper {

    void insertFirstMenus(List<TreeFirstBean> firstBeans);

    void insertSecondMenus(List<TreeSecondBean> secondBeans);

    void insertFifthBeans(List<TreeFifthBean> fifthBeans);

    void insertCommonDatas(List<TreeCommonDataBean> commonDataBeans);

    /**
     * Sub data has only this batch insert; unlike the other levels, there is no single-row insert
     * method for it.
     */
    void insertSubDatas(List<TreeSubDataBean> subDataBeans);

    void insertFirstMenu(TreeFirstBean firstBean);

    void insertSecondMenu(TreeSecondBean secondBean);

    void insertFifthMenu(TreeFifthBean fifthBean);

    void insertCommonData(TreeCommonDataBean commonDataBean);

    TreeFirstBean getTopTreeFirstBean();

    TreeFifthBean getFirstTreeFifthBean(String mcode);

    List<TreeFifthBean> getSecondTreeFifthBean(String mcode);

    TreeFifthBean getTreeFifthBean(String id);

    TreeSubDataBean getSubData(String id);

    TreeCommonDataBean getTreeCommonDataBean(String id);

    List<TreeFirstBean> getAllTreeFirstBeans();

    /**
     * HomePresenter passes a first-level item's scode here to get the second-level entries shown
     * under it.
     */
    List<TreeSecondBean> getAllTreeSecondBeans(String mcode);

    List<TreeFifthBean> getAllTreeFifthBeans();

    List<TreeCommonDataBean> getTreeCommonDatas(String firstId);

    List<TreeFifthBean> getTreefifthBeansByCommonData(TreeCommonDataBean treeCommonDataBean);

    List<TreeSubDataBean> getTreeSubDataBeansBySname(String sname);

    List<TreeSubDataBean> getFifIdGroupByCondition(String condition);

    List<TreeFifthBean> getTreeFifthBeansByDtname(String condition);

    /**
     * Takes a condition string. HomePresenter passes "1=1" to get every second-level row and then
     * filters by name in memory.
     */
    List<TreeSecondBean> getTreeSecondBeansBySname(String condition);

    List<TreeFirstBean> getTreeFirstBeansBySname(String condition);

    TreeSecondBean getTreeSecondBean(String scode);

    TreeFirstBean getTreeFirstBean(String scode);

    List<TreeSubDataBean> getTreeSubDataBeans(String fifthID);

    List<TreeSubDataBean> getTreeSubDataBeansByFifthIds(StringBuilder fifthIds);

    void clearDb();

    /**
     * Both copy overloads declare IOException, so every caller must handle a failed copy.
     */
    void copyDataBase(String dbname, Context context) throws IOException;

    void copyDataBase(String dbname, Context context, String type) throws IOException;
}

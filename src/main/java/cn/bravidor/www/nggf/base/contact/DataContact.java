/*
 * MVP contract for the data screens. The View side receives chart pictures with remarks, web
 * pages, user-data trees, custom colors, formula lists, units and search results, and exposes its
 * selection and formula input field. The Presenter side loads indicator details, common data and
 * title lines, then saves, moves, deletes and searches user data and catalogues, and manages
 * custom colors and formulas.
 */
package cn.bravidor.www.nggf.base.contact;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import cn.bravidor.www.nggf.base.BasePresenter;
import cn.bravidor.www.nggf.base.BaseView;
import cn.bravidor.www.nggf.model.bean.ColorBean;
import cn.bravidor.www.nggf.model.bean.DataBean;
import cn.bravidor.www.nggf.model.bean.GongShiBean;
import cn.bravidor.www.nggf.model.bean.MyData;
import cn.bravidor.www.nggf.model.bean.MyDataBean;
import cn.bravidor.www.nggf.model.bean.TreeCommonDataBean;
import cn.bravidor.www.nggf.model.bean.TreeFifthBean;
import cn.bravidor.www.nggf.ui.fragment.dialog.GongShiListDialog;
import cn.bravidor.www.nggf.view.treeview.Node;

public interface DataContact {
    interface View extends BaseView {
        void showPicAndRemark(DataBean data);

        void showWebView(String url, String type, String mode);

        /**
         * Lets the presenter read the current selection back from the view.
         */
        int getTuiShiSelectPosition();

        void showConditionViewValue(TreeFifthBean bean, TreeCommonDataBean commonDataBean, MyData data);

        void showAllMyData(MyDataBean data);

        void showAllMyDataNew(LinkedList<Node> nodes, List<MyData> list);

        void updateMyData();

        void hideDialog();

        void getCustomColor(ColorBean data, List<String> lineTitles);

        void showGongShiList(GongShiBean gongShiBean, GongShiListDialog dialog);

        /**
         * Hands the presenter the formula input field itself, so it can read or change its text.
         */
        EditText getEtGongshi();

        void setUnit(String unit);

        void showAddMydata(LinkedList<Node> nodes);

        void showMoveMyData(LinkedList<Node> nodes);

        void getResultNode(Node node, String type, Fragment fragment);

        void getSearchMyDataRes(Map<String, List> map);

        void getSearchDetail(LinkedList<Node> nodes, List<MyData> myData);
    }

    interface Presenter extends BasePresenter<View> {
        void _init(ViewGroup viewGroup);

        void getDataDetail(String dtid, int subPosition, String subId, boolean isShowMessageDialog);

        void getCommonData(String dateStart, String dateEnd, String dtid);

        /**
         * All thirteen values, axis bounds included, travel as strings.
         */
        void getDataDetails(String dateStart, String dateEnd, String imageType, String imageTitle,
                            String isbg, String isjz, String color, String isfg, String leftmin,
                            String leftmax, String rightmin, String rightmax, String chartDateStr);

        void getMyDataPic(MyData myData, String dateStart, String dateEnd);

        void getAllMyData(int type, String isSubs, String id);

        /**
         * Both addCatalogue here and getResultNode on the view carry a Fragment, so a dialog can
         * be handed to the other side.
         */
        void addCatalogue(String catalogueData, String type, Fragment dialog);

        /**
         * Saves one chart with its settings; every argument is a string, including the dates and
         * catalogueid.
         */
        void saveMydata(String sdid, String id, String dtname, String dateStart, String dateEnd,
                        String imageType, String imageTitle, String isbg, String isjz, String color,
                        String isfg, String catalogueid, String charts);

        void delMyData(String isCatalogue, String json);

        void searchMyData(String parentid, String querykey, String orderby);

        void resetPinZhongData(int length);

        void Yzdt(int p1, int packagePosition);

        void getTitleLine(TreeFifthBean fifthBean, String subId, int subPosition);

        void getMutlTitleLine(String dateStart, String dateEnd, List<TreeFifthBean> fifthBeans, TreeCommonDataBean treeCommonDataBean);

        void AddCustomColor(String customColor);

        void saveGongShi(String name, String gongshi, String unit);

        void deleteGongShi(String id);

        /**
         * The open GongShiListDialog is passed along with the edited fields, as it is to
         * showGongShiList.
         */
        void updateGongShi(String id, String name, String unit, String gongshi, GongShiListDialog gongShiListDialog);

        void addGongShiItem(List<GongShiBean.ResultsBean> result);

        void getGongShiList();
    }
}

/*
 * Builds the menus of a tree-shaped data catalogue for a MenuContact view. The top menu combines
 * stored first-level entries with fixed entries. Second-level menus come from the local database
 * or from web requests, alongside a common-data menu and a keyword search over every level.
 * Second-level and search work runs on plain threads, which post numbered messages to a Handler
 * that updates the view. Search fills two shared maps through the add* helpers, which keep the
 * first node stored per id, and NodeHelper builds the tree from them. getFragment opens a web or
 * data page for a chosen node after checking that its fifth-level entry is bought.
 */
package cn.bravidor.www.nggf.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.app.Constants;
import cn.bravidor.www.nggf.app.ProjectConfig;
import cn.bravidor.www.nggf.base.BaseActivity;
import cn.bravidor.www.nggf.base.BaseFragment;
import cn.bravidor.www.nggf.base.RxPresenter;
import cn.bravidor.www.nggf.base.contact.MenuContact;
import cn.bravidor.www.nggf.model.api.PuShiApi;
import cn.bravidor.www.nggf.model.bean.BaseResults;
import cn.bravidor.www.nggf.model.bean.PuShiMDCBean;
import cn.bravidor.www.nggf.model.bean.TreeCommonDataBean;
import cn.bravidor.www.nggf.model.bean.TreeFifthBean;
import cn.bravidor.www.nggf.model.bean.TreeFirstBean;
import cn.bravidor.www.nggf.model.bean.TreeSecondBean;
import cn.bravidor.www.nggf.model.bean.TreeSubDataBean;
import cn.bravidor.www.nggf.model.db.GreenDaoHelper;
import cn.bravidor.www.nggf.model.http.network.HttpManager;
import cn.bravidor.www.nggf.model.http.network.api.DataApi;
import cn.bravidor.www.nggf.model.http.network.listener.OnNextBaseAdapter;
import cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhone;
import cn.bravidor.www.nggf.ui.fragment.DataMainFragment;
import cn.bravidor.www.nggf.ui.fragment.WebViewFragment;
import cn.bravidor.www.nggf.util.LogUtil;
import cn.bravidor.www.nggf.util.StringUtil;
import cn.bravidor.www.nggf.util.SystemUtil;
import cn.bravidor.www.nggf.view.treeview.Node;
import cn.bravidor.www.nggf.view.treeview.NodeHelper;
import cn.bravidor.www.nggf.view.treeview.PinMingNode;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

import retrofit2.Retrofit;

import rx.Observable;

public class MenuPresenter extends RxPresenter<MenuContact.View> implements MenuContact.Presenter {
    private static final String TAG = "MenuPresenter";
    private List<TreeFifthBean> treeFifthBeans;

    /**
     * The injected GreenDaoHelper goes to RxPresenter; dbHelper and mView are not declared in this
     * class, so they come from RxPresenter.
     */
    @Inject
    public MenuPresenter(GreenDaoHelper dbHelper) {
        super(dbHelper);
    }

    /**
     * forceUpDate runs right after the view is attached, so it can already reach mView; a
     * ParseException from it is only printed and attaching still completes.
     */
    @Override
    public void attachView(MenuContact.View view) {
        super.attachView(view);
        try {
            forceUpDate();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void _initMenu() {
        setTopMenu();
    }

    private void setTopMenu() {
        List<TreeFirstBean> treeFirstBeens = dbHelper.getAllTreeFirstBeans();
        // Fixed entries come from the parallel arrays M_MENU and M_MENU_ID and are appended after
        // the stored ones. Their scode, "m_menu" plus the index (for example "m_menu2"), is what
        // setMenu checks to tell them apart from database entries.
        for (int i = 0; i < ProjectConfig.M_MENU.length; i++) {
            TreeFirstBean treeFirstBean = new TreeFirstBean();
            treeFirstBean.setID(ProjectConfig.M_MENU_ID[i]);
            treeFirstBean.setSname(ProjectConfig.M_MENU[i]);
            treeFirstBean.setScode("m_menu" + i);
            treeFirstBeens.add(treeFirstBean);
        }
        if (treeFirstBeens.size() < 11) {
        }
        mView.showMainMeun(treeFirstBeens);
    }


    /**
     * The picture is Constants.pics[index] when index lies inside the array and the default icon
     * otherwise; with 5 pictures, index 5 falls back. A null bean means the top stored entry, and
     * no title is shown if there is none. Beans whose scode contains "m_menu" are the fixed
     * entries built in setTopMenu and go to setMmenu.
     */
    @Override
    public void setMenu(TreeFirstBean treeFirstBean, int index) {
        int picsid = R.drawable.ic_menu_default;
        if (Constants.pics.length >= index + 1) {
            picsid = Constants.pics[index];
        }
        if (treeFirstBean == null) {
            TreeFirstBean topTreeFirstBean = dbHelper.getTopTreeFirstBean();
            setNetMenu(topTreeFirstBean);
            if (topTreeFirstBean != null) {
                mView.showType(topTreeFirstBean.getSname(), picsid);
            }
        } else if (treeFirstBean != null && !treeFirstBean.getScode().contains("m_menu")) {
            setNetMenu(treeFirstBean);
            mView.showType(treeFirstBean.getSname(), picsid);
        } else if (treeFirstBean != null && treeFirstBean.getScode().contains("m_menu")) {
            setMmenu(treeFirstBean, index);
        }
    }

    /**
     * The bean's ID is compared with the first three M_MENU_ID values to pick the channel set; an
     * ID matching none builds no menu but still shows the title. Unlike setMenu, this reads
     * Constants.pics[index] without a range check, so index must be below its length.
     */
    private void setMmenu(TreeFirstBean treeFirstBean, int index) {
        LinkedList<Node> nodes = new LinkedList<>();
        String[] nodeNames;
        if (treeFirstBean.getID().equals(ProjectConfig.M_MENU_ID[0])) { //普什
            nodeNames = Constants.PS_CHANNEL;
            setPsMenu(treeFirstBean, nodeNames);
        } else if (treeFirstBean.getID().equals(ProjectConfig.M_MENU_ID[1])) {//资讯
            // 设备类型：手机版
            if (BuildConfig.FLAVOR.equals("pad")) {
                // The "pad" build flavor uses its own information channel list, matching the pad
                // id and icon arrays chosen in setInfomationAndMarketMenu.
                nodeNames = Constants.INFORMATION_CHANNEL_PAD;
            } else {
                nodeNames = Constants.INFORMATION_CHANNEL;
            }
            setInfomationAndMarketMenu(nodeNames, 0x10000, treeFirstBean.getID());
        } else if (treeFirstBean.getID().equals(ProjectConfig.M_MENU_ID[2])) {	//行情
            nodeNames = Constants.HQ_CHANNEL;
            // Any type other than 0x10000 selects the market arrays in setInfomationAndMarketMenu.
            setInfomationAndMarketMenu(nodeNames, 0x100001, treeFirstBean.getID());
        }
        mView.showType(treeFirstBean.getSname(), Constants.pics[index]);
    }

    /**
     * Asks the PuShi service at PUSHIBASEURL whether the channel menu may be used. On success code
     * 1 it builds the channel menu and shows the title; otherwise it shows the server message
     * decoded by SystemUtil. mView is cast to BaseActivity for HttpManager, so the view must be
     * one, and index must lie within Constants.pics.
     */
    private void getCanUsePs(TreeFirstBean treeFirstBean, String[] nodeNames, int index) {
        OnNextBaseAdapter<BaseResults> onNextBaseAdapter = new OnNextBaseAdapter<BaseResults>() {
            @Override
            public void onNext(BaseResults data) {
                try {
                    if (data.getSuccess() == 1) {
                        setPsMenu(treeFirstBean, nodeNames);
                        mView.showType(treeFirstBean.getSname(), Constants.pics[index]);
                    } else {
                        mView.showErrorMsg(SystemUtil.decode2String(data.getMessage()));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        };
        DataApi dataApi = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                return retrofit.create(PuShiApi.class).getCanUsePs(App.getAppComponent().getParamsHelper().CanUsePs());
            }
        };
        dataApi.setBaseUrl(ProjectConfig.PUSHIBASEURL);
        HttpManager httpManager = new HttpManager(onNextBaseAdapter, (BaseActivity) mView);
        try {
            httpManager.doHttpApiActivity(dataApi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * PS_CHANNEL_ID must be at least as long as nodeNames. At least two channels are needed,
     * because the id of the second channel becomes the parent of every entry fetched by getPsMDC.
     */
    private void setPsMenu(TreeFirstBean treeFirstBean, String[] nodeNames) {
        // The channel nodes all take the bean's scode as parent. They are not shown here but
        // carried into getPsMDC, and reach the view only together with the fetched entries after a
        // successful response.
        LinkedList<Node> nodes = new LinkedList<>();
        for (int i = 0; i < nodeNames.length; i++) {
            PinMingNode pinMingNode = new PinMingNode(Constants.PS_CHANNEL_ID[i], treeFirstBean.getScode(), nodeNames[i]);
            nodes.add(pinMingNode);
        }
        getPsMDC(nodes, nodes.get(1).get_id() + "");
    }

    /**
     * When the response's success code is not 1, nothing is shown and the channel nodes are
     * dropped. A JSONException from starting the request is only printed.
     */
    private void getPsMDC(LinkedList<Node> nodes, String pid) {
        OnNextBaseAdapter<PuShiMDCBean> onNextBaseAdapter = new OnNextBaseAdapter<PuShiMDCBean>() {
            @Override
            public void onNext(PuShiMDCBean data) {
                if (data.getSuccess() == 1) {
                    setPsMdc(nodes, data.getLists(), pid);
                }
            }
        };
        DataApi dataApi = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                return retrofit.create(PuShiApi.class).GetPsNumType(App.getAppComponent().getParamsHelper().GetPsNumType());
            }
        };
        dataApi.setBaseUrl(ProjectConfig.PUSHIBASEURL);
        HttpManager httpManager = new HttpManager(onNextBaseAdapter, (BaseActivity) mView);
        try {
            httpManager.doHttpApiActivity(dataApi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entry's name is decoded with SystemUtil, its MDC becomes the node id, and every entry
     * hangs under pid. NodeHelper.sortNodes then arranges channels and entries, which are shown
     * with level 2. A decoding failure on any entry stops the loop, and nothing is shown.
     */
    private void setPsMdc(LinkedList<Node> nodes, List<PuShiMDCBean.ListsBean> listsBeans, String pid) {
        String name;
        try {
            for (PuShiMDCBean.ListsBean MDC : listsBeans) {
                name = SystemUtil.decode2String(MDC.getName());
                PinMingNode pinMingNode = new PinMingNode(MDC.getMDC(), pid, name);
                nodes.add(pinMingNode);
            }
            LinkedList<Node> allNodes = new LinkedList<>();
            allNodes.addAll(NodeHelper.sortNodes(nodes));
            mView.showSecondMenu(allNodes, 2);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void setInfomationAndMarketMenu(String[] nodeNames, int type, String pid) {

        LinkedList<Node> nodes = new LinkedList<>();
        for (int i = 0; i < nodeNames.length; i++) {
            String id;
            int icon;
            // 0x10000 selects the information arrays and any other type the market arrays. The id
            // and icon arrays must be at least as long as nodeNames.
            if (type == 0x10000) {//资讯
                if (BuildConfig.FLAVOR.equals("pad")) {
                    id = Constants.INFORMATION_ID_PAD[i];
                    icon = Constants.INFORMATION_PIC_ID_PAD[i];
                } else {
                    id = Constants.INFORMATION_ID[i];
                    icon = Constants.INFORMATION_PIC_ID[i];
                }
            } else {//行情
                id = Constants.MARKET_ID[i];
                icon = Constants.MARKET_PIC_ID[i];
            }

            PinMingNode pinMingNode = new PinMingNode(id, pid, nodeNames[i]);
            pinMingNode.setIconId(icon);
            nodes.add(pinMingNode);
        }

        // The nodes are passed in array order without NodeHelper sorting, unlike the channel menu.
        mView.showSecondMenu(nodes, 2);
    }

    /**
     * Loads the second-level entries stored under the bean's scode. A hasleaves value of "1" picks
     * the overload that also passes scode to setSecondMenu. A null bean returns without touching
     * the view.
     */
    public void setNetMenu(TreeFirstBean treeFirstBean) {
        List<TreeSecondBean> treeSecondBeens;
        String hasleaves = null;
        String scode;
        if (treeFirstBean == null) {
            return;
        } else {
            hasleaves = treeFirstBean.getHasleaves();
            scode = treeFirstBean.getScode();
        }

        treeSecondBeens = dbHelper.getAllTreeSecondBeans(scode);
        if (hasleaves.equals("1")) {
            setMenu(treeSecondBeens, scode);
        } else {
            setMenu(treeSecondBeens);
        }
    }

    /**
     * Both setMenu overloads run setSecondMenu on a new thread, bracketed by message 0 (show the
     * loading dialog) and message 1 (show the nodes with level 0 and hide the dialog), so only the
     * handler touches the view. The handler casts the result to LinkedList, so setSecondMenu must
     * return one.
     */
    private void setMenu(final List<TreeSecondBean> treeSecondBeens) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
                List<Node> allNodes = setSecondMenu(treeSecondBeens);
                Message message = new Message();
                message.obj = allNodes;
                message.what = 1;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Same as the overload above, except that scode is also passed to setSecondMenu.
     */
    private void setMenu(final List<TreeSecondBean> treeSecondBeens, final String scode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
                List<Node> allNodes = setSecondMenu(treeSecondBeens, scode);
                Message message = new Message();
                message.obj = allNodes;
                message.what = 1;
                handler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void setCommonDataMenu(TreeFirstBean firstBean) {
        // The pad flavor lists every first-level entry with its common data; other flavors list
        // only one entry's common data.
        if (BuildConfig.FLAVOR.equals("pad")) {
            _initCommonDataMenuPhone();
        } else {
            _initCommonDataMenuPhone(firstBean);
        }
    }

    /**
     * For each stored first-level entry, adds a root node whose id is scode plus ID (scode "A" and
     * ID "7" give "A7") with parent "0". Its common-data entries that pass setCommonDataMenu's map
     * follow as children of that root id. The result is shown with level 1.
     */
    private void _initCommonDataMenuPhone() {
        List<Node> data = new ArrayList<>();
        List<TreeFirstBean> firstBeans = dbHelper.getAllTreeFirstBeans();
        LinkedList<Node> mLinkedList = new LinkedList<>();
        TreeFirstBean treeFirstBean;
        for (int index = 0; index < firstBeans.size(); index++) {
            treeFirstBean = firstBeans.get(index);
            List<TreeCommonDataBean> treeCommonDataBeens = dbHelper.getTreeCommonDatas(treeFirstBean.getID());
            data.add(new PinMingNode(treeFirstBean.getScode() + treeFirstBean.getID(), "0", treeFirstBean.getSname()));
            // Only entries whose ID maps to a non-null value here become nodes.
            Map<String, String> ListID = setCommonDataMenu(treeCommonDataBeens);
            for (int i = 0; i < treeCommonDataBeens.size(); i++) {
                if (ListID.get(treeCommonDataBeens.get(i).getID()) != null) {
                    data.add(new PinMingNode(treeCommonDataBeens.get(i).getID(), treeFirstBean.getScode() + treeFirstBean.getID(), treeCommonDataBeens.get(i).getDtnameshort()));
                }
            }
            mLinkedList.addAll(NodeHelper.sortNodes(data));
        }
        mView.showCommonDataMenu(mLinkedList, 1);
    }

    /**
     * A null bean falls back to the top stored entry, and children get parent "1". A null or empty
     * common-data list still shows an empty menu.
     */
    private void _initCommonDataMenuPhone(TreeFirstBean firstBean) {
        if (firstBean == null) {
            firstBean = dbHelper.getTopTreeFirstBean();
        }
        List<TreeCommonDataBean> treeCommonDataBeens = dbHelper.getTreeCommonDatas(firstBean.getID());
        LinkedList<Node> mLinkedList = new LinkedList<>();
        List<Node> data = new ArrayList<>();
        if (treeCommonDataBeens != null && treeCommonDataBeens.size() != 0) {
            Map<String, String> ListID = setCommonDataMenu(treeCommonDataBeens);
            for (int i = 0; i < treeCommonDataBeens.size(); i++) {
                if (ListID.get(treeCommonDataBeens.get(i).getID()) != null) {
                    data.add(new PinMingNode(treeCommonDataBeens.get(i).getID(), "1", treeCommonDataBeens.get(i).getDtnameshort()));
                }
            }
        }
        mLinkedList.addAll(NodeHelper.sortNodes(data));
        mView.showCommonDataMenu(mLinkedList, 1);
    }

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that builds the presenter; worker threads post here instead of calling mView. Codes 0 and 3
     * show a loading or searching dialog, 1 shows a second-level menu, and 4 shows search results
     * with the stored keys. Both 1 and 4 hide the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0:
                    mView.showInitDialog(App.getInstance().getResources().getString(R.string.dialog_data_loading));
                    break;
                case 1:
                    if (!HomeActivityPhone.defaultStatus.equals("0")) {
                    }
                    mView.showSecondMenu((LinkedList) msg.obj, 0);
                    mView.hideInitDialog();
                    break;
                case 3:
                    mView.showInitDialog(App.getInstance().getResources().getString(R.string.dialog_search_data));
                    break;
                case 4:
                    mView.showSearchDataMenu((LinkedList) msg.obj, searchKey);
                    mView.hideInitDialog();
                    break;
            }
        }
    };
    /**
     * Set by searchMenu before its thread starts and read by the handler for message 4, so it
     * holds the keys of the most recent call.
     */
    private String[] searchKey = null;

    /**
     * 搜索目录
     *
     * @param keys
     */
    @Override
    public void searchMenu(final String[] keys) {
        // Runs on a new thread, replacing dataMap and nodeMap first because every add* helper
        // writes into them. Four LIKE conditions are built: msg for sixth-level data, dtname for
        // fifth-level entries, and sname for second and first levels. Each match is attached with
        // its chain of ancestors, nodeMap drops duplicates, and NodeHelper turns both maps into a
        // tree. The sorted tree is posted as message 4, and the elapsed time is logged.
        searchKey = keys;
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(3);
                dataMap = new LinkedHashMap<>();
                nodeMap = new LinkedHashMap<>();
                String sql = getSql(keys, "msg");
                long startTime = System.currentTimeMillis();
                List<TreeSubDataBean> subDataBeans = dbHelper.getFifIdGroupByCondition(sql);
                sql = getSql(keys, "dtname");
                List<TreeFifthBean> fifthBeans = dbHelper.getTreeFifthBeansByDtname(sql);
                sql = getSql(keys, "sname");
                List<TreeSecondBean> treeSecondBeans = dbHelper.getTreeSecondBeansBySname(sql);
                sql = getSql(keys, "sname");
                List<TreeFirstBean> firstBeans = dbHelper.getTreeFirstBeansBySname(sql);
                // With no fifth-level bean given, _initSubDataMenu looks up each entry's
                // fifth-level bean itself.
                if (!subDataBeans.isEmpty()) {
                    _initSubDataMenu(subDataBeans, null);
                }
                if (!fifthBeans.isEmpty()) {
                    /*开始：查找五级目录*/
                    for (int index = 0; index < fifthBeans.size(); index++) {
                        TreeFifthBean fifthBean = fifthBeans.get(index);
                        String fifthId = fifthBean.getID();
                        // A fifth-level id already in nodeMap was placed through the sub-data
                        // matches and is skipped. Otherwise all its sixth-level entries and its
                        // ancestor chain are added.
                        if (nodeMap.get(fifthId) == null) {
                            List<TreeSubDataBean> treeSubDataBeans = dbHelper.getTreeSubDataBeans(fifthId);
                            _initSubDataMenu(treeSubDataBeans, fifthBean);// 查找六级目录
                            _initSecondeBean(fifthBean); // 查找 等级、二级目录
                        }
                    }

                    /*结束：查找五级目录*/
                }
                if (!treeSecondBeans.isEmpty()) {
                    _initSecondeBean(treeSecondBeans);
                }
                // A matching first-level entry brings its root node and all of its second-level
                // entries.
                if (!firstBeans.isEmpty()) {
                    for (int index = 0; index < firstBeans.size(); index++) {
                        TreeFirstBean treeFirstBean = firstBeans.get(index);
                        addFirstMenu(treeFirstBean.getScode(), treeFirstBean.getScode() + treeFirstBean.getID(), treeFirstBean.getSname(), treeFirstBean.getSod());
                        List<TreeSecondBean> tmpTreeSecondBeans = dbHelper.getAllTreeSecondBeans(treeFirstBean.getScode());
                        _initSecondeBean(tmpTreeSecondBeans);
                    }
                }
                LinkedList<Node> nodes = new LinkedList<>();
                nodes.addAll(NodeHelper.sortNodes(dataMap, nodeMap));
                sortStringMethod(nodes);
                long entTime = System.currentTimeMillis();
                LogUtil.e(TAG, "查询时间:" + (entTime - startTime));
                Message message = new Message();
                message.what = 4;
                message.obj = nodes;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Compares get_Sod() as strings, so order goes by characters, not numbers: "10" sorts before
     * "9". Collections.sort is stable, so equal values keep their order.
     */
    public static void sortStringMethod(List nodes) {
        Collections.sort(nodes, new Comparator() {
            public int compare(Object object1, Object object2) {// 实现接口中的方法
                Node node1 = (Node) object1; // 必须进行转换
                Node node2 = (Node) object2;
                return node1.get_Sod().toString().compareTo(node2.get_Sod().toString());
            }
        });
    }

    /**
     * Joins one LIKE condition per key with AND. For keys ["a'b", "c"] and target "msg", the
     * result is msg like '%a''b%'  and msg like '%c%'. An empty array gives an empty string.
     * Percent and underscore in a key are kept, so they act as LIKE wildcards.
     */
    private String getSql(String[] arr, String target) {
        String sql = "";
        String key = null;
        for (int i = 0; i < arr.length; i++) {
            key = arr[i];
            // Doubling a single quote keeps it inside the SQL string literal.
            if (key.contains("'")) {    //首先判断是否有单引号
                key = key.replace("'", "''");  //  将单引号特殊化处理
            }
            if (i == arr.length - 1) {
                sql += target + " like " + "'%" + key + "%'";
            } else {
                sql += target + " like " + "'%" + key + "%'  and ";
            }
        }

        return sql;
    }

    /**
     * With a fifth-level bean given, every entry hangs under that bean. With null, each entry's
     * parent is the first comma-separated part of its FifthID, and the bean is fetched again only
     * when that id differs from the previous entry's, so consecutive entries with one fifth id
     * share a lookup. Entries whose bean is missing or not bought ("1") are skipped. The title is
     * msg when TargetFlagVar is "0", and sname otherwise.
     */
    private void _initSubDataMenu(List<TreeSubDataBean> subDataBeans, TreeFifthBean treeFifthBean) {
        TreeFifthBean tmpTreeFifthBean = treeFifthBean;
        String tmpFifthId = null;
        for (int index = 0; index < subDataBeans.size(); index++) {
            TreeSubDataBean subDataBean = subDataBeans.get(index);
            String fifthId = "";
            if (treeFifthBean == null) {
                fifthId = subDataBean.getFifthID().split(",")[0];
                if (tmpFifthId == null || !fifthId.equals(tmpFifthId)) {
                    tmpFifthId = fifthId;
                    tmpTreeFifthBean = dbHelper.getTreeFifthBean(fifthId);
                    // Ancestors of a newly looked-up fifth-level bean are added only when it is
                    // bought.
                    if (tmpTreeFifthBean != null && tmpTreeFifthBean.getIsbuy().equals("1")) {
                        _initSecondeBean(tmpTreeFifthBean);
                    }
                }
            } else {
                fifthId = treeFifthBean.getID();
            }
            if (tmpTreeFifthBean == null) {
                continue;
            }
            String dataTitleName;
            if (tmpTreeFifthBean.getTargetFlagVar().equals("0")) {
                dataTitleName = subDataBean.getMsg();
            } else {
                dataTitleName = subDataBean.getSname();
            }
            if (tmpTreeFifthBean.getIsbuy().equals("1")) { //已经购买

                addSubDataMenu(subDataBean.getID(), fifthId, dataTitleName, index);
            }

        }

    }

    /**
     * Replaced at the start of each search and filled from its worker thread. dataMap maps a
     * parent id to its child nodes; nodeMap maps a node id to its node and decides whether an id
     * is already placed.
     */
    private Map<String, List<Node>> dataMap;
    private Map<String, Node> nodeMap;

    /**
     * Builds nodes for the entries with setSecondMenu. For each node, it adds the root when the
     * parent id is a first-level entry, and otherwise climbs the parent chain. Entries from
     * getParentSubMap and getIdNode are then merged in without replacing keys already present.
     */
    private void _initSecondeBean(List<TreeSecondBean> treeSecondBeans) {
        List<PinMingNode> secondNodes = setSecondMenu(treeSecondBeans);
        TreeFirstBean treeFirstBean;
        for (int index = 0; index < secondNodes.size(); index++) {
            PinMingNode node = secondNodes.get(index);
            String pid = node.get_parentId() + "";
            treeFirstBean = dbHelper.getTreeFirstBean(pid);
            if (treeFirstBean != null) {
                addFirstMenu(treeFirstBean.getScode(), treeFirstBean.getScode() + treeFirstBean.getID(), treeFirstBean.getSname(), treeFirstBean.getSod());
            } else {
                _initSecondeBean(node.get_parentId());
            }

        }
        Map<String, List<Node>> tmpParentSubMap = getParentSubMap();
        for (Map.Entry<String, List<Node>> entry : tmpParentSubMap.entrySet()) {
            if (!dataMap.containsKey(entry.getKey())) {
                dataMap.put(entry.getKey(), entry.getValue());
            }
        }
        Map<String, Node> tmpIdNode = getIdNode();
        for (Map.Entry<String, Node> entry : tmpIdNode.entrySet()) {
            if (!nodeMap.containsKey(entry.getKey())) {
                nodeMap.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Climbs one step per call. If the second-level entry for mCode has a non-blank mcode, its
     * node is added under that mcode and the climb continues from there. Otherwise mCode is looked
     * up as a first-level entry and its root added if found, ending the recursion. If C has mcode
     * B, B has mcode A, and A is first-level, C goes under B, B under A, and A becomes a root.
     */
    private void _initSecondeBean(String mCode) {
        TreeSecondBean tmpTreeSecondBean = dbHelper.getTreeSecondBean(mCode);
        TreeFirstBean treeFirstBean;
        if (tmpTreeSecondBean != null && tmpTreeSecondBean.getMcode().trim().length() > 0) {
            addOrdinaryMenu(tmpTreeSecondBean.getScode(), tmpTreeSecondBean.getMcode(), tmpTreeSecondBean.getSname());
            _initSecondeBean(tmpTreeSecondBean.getMcode());
        } else {
            treeFirstBean = dbHelper.getTreeFirstBean(mCode);
            if (treeFirstBean != null) {
                addFirstMenu(treeFirstBean.getScode(), treeFirstBean.getScode() + treeFirstBean.getID(), treeFirstBean.getSname(), treeFirstBean.getSod());
            }
        }

    }

    /**
     * Checks scode5 down to scode1, deepest first, skipping codes that are empty or have no entry.
     * The leaf (fifth-level id and dtname) goes under the deepest code with a second-level entry.
     * Each found level then becomes a node under the next shallower code when both exist, and a
     * first-level scode1 gets the root node.
     */
    private void _initSecondeBean(TreeFifthBean treeFifthBean) {
        String scode1 = treeFifthBean.getScode1();
        String scode2 = treeFifthBean.getScode2();
        String scode3 = treeFifthBean.getScode3();
        String scode4 = treeFifthBean.getScode4();
        String scode5 = treeFifthBean.getScode5();
        TreeFirstBean firstBean = null;
        TreeSecondBean secondBean5 = null, secondBean4 = null, secondBean3 = null, secondBean2 = null;
        String title_name = treeFifthBean.getDtname();
        String fif_id = treeFifthBean.getID();
        if (!StringUtil.isEmpty(scode5)) {
            secondBean5 = dbHelper.getTreeSecondBean(scode5);
            if (secondBean5 != null) {
                addLastMenu(fif_id, scode5, title_name);
            }
        }

        if (!StringUtil.isEmpty(scode4)) {
            secondBean4 = dbHelper.getTreeSecondBean(scode4);
            // Example: with scode5 empty and scode4 known, the leaf goes under scode4; with scode5
            // known, the scode5 entry becomes a node under scode4 instead.
            if (secondBean5 == null && secondBean4 != null) {
                addLastMenu(fif_id, scode4, title_name);

            } else if (secondBean5 != null && secondBean4 != null) {
                addOrdinaryMenu(secondBean5.getScode(), scode4, secondBean5.getSname());
            }
        }

        if (!StringUtil.isEmpty(scode4)) {
            secondBean4 = dbHelper.getTreeSecondBean(scode4);
            if (secondBean4 != null) {
                addLastMenu(fif_id, scode4, title_name);
            }
        }

        if (!StringUtil.isEmpty(scode3)) {
            secondBean3 = dbHelper.getTreeSecondBean(scode3);
            if (secondBean4 == null && secondBean3 != null) {
                addLastMenu(fif_id, scode3, title_name);

            } else if (secondBean4 != null && secondBean3 != null) {
                addOrdinaryMenu(secondBean4.getScode(), scode3, secondBean4.getSname());
            }
        }

        if (!StringUtil.isEmpty(scode2)) {
            secondBean2 = dbHelper.getTreeSecondBean(scode2);
            if (secondBean3 == null && secondBean2 != null) {
                addLastMenu(fif_id, scode2, title_name);

            } else if (secondBean3 != null && secondBean2 != null) {
                addOrdinaryMenu(secondBean3.getScode(), scode2, secondBean3.getSname());
            }
        }

        if (!StringUtil.isEmpty(scode1)) {
            firstBean = dbHelper.getTreeFirstBean(scode1);

            if (secondBean2 == null && firstBean != null) {
                addLastMenu(fif_id, scode1, title_name);

            } else if (secondBean2 != null && firstBean != null) {
                addOrdinaryMenu(secondBean2.getScode(), scode1, secondBean2.getSname());
            }
            if (firstBean != null) {
                addFirstMenu(firstBean.getScode(), firstBean.getScode() + firstBean.getID(), firstBean.getSname(), firstBean.getSod());
            }
        }

    }

    /**
     * Creates pid's child list even when id is already in nodeMap. The node is stored and listed
     * only the first time its id appears, with index passed as its fourth argument.
     */
    private void addSubDataMenu(String id, String pid, String sn, int index) {
        PinMingNode pinMingNode = new PinMingNode(id, pid, sn, index);
        List<Node> tmpList = dataMap.get(pid);
        if (tmpList == null) {
            tmpList = new ArrayList<>();
            dataMap.put(pid, tmpList);
        }
        if (!nodeMap.containsKey(id)) {
            nodeMap.put(id, pinMingNode);
            tmpList.add(pinMingNode);
        }
    }

    /**
     * The first call for an id wins, so a leaf stays under the first parent it was given. Later
     * calls for the same id with another parent add nothing.
     */
    private void addLastMenu(String id, String pid, String sname) {
        PinMingNode pinMingNode = new PinMingNode(id, pid, sname);
        List<Node> tmpList = dataMap.get(pid);
        if (tmpList == null) {
            tmpList = new ArrayList<>();
            dataMap.put(pid, tmpList);
        }
        if (!nodeMap.containsKey(id)) {
            nodeMap.put(id, pinMingNode);
            tmpList.add(pinMingNode);
        }

    }

    /**
     * Does nothing when id is already in nodeMap, so an existing node keeps its parent and label;
     * otherwise the node is created under pid.
     */
    private void addOrdinaryMenu(String id, String pid, String sname) {
        PinMingNode pinMingNode = (PinMingNode) nodeMap.get(id);
        PinMingNode tmpPinMingNode;
        if (pinMingNode == null) {
            tmpPinMingNode = new PinMingNode(id, pid, sname);
            List<Node> tmpList = dataMap.get(pid);
            if (tmpList == null) {
                tmpList = new ArrayList<>();
                dataMap.put(pid, tmpList);
            }
            if (!nodeMap.containsKey(id)) {
                nodeMap.put(id, tmpPinMingNode);
                tmpList.add(tmpPinMingNode);
            }
        }

    }

    /**
     * Acts only when pid has no child list yet. With scode "A" and ID "7", node "A" is keyed under
     * "A7". dataMap gets "A7" with a list holding just that node, or an empty list if "A" is
     * already in nodeMap. sod is passed to the node.
     */
    private void addFirstMenu(String id, String pid, String sname, String sod) {
        List<Node> tmpList = dataMap.get(pid);
        if (tmpList == null) {
            List<Node> tmpNodes = new ArrayList<>();
            if (!dataMap.containsKey(pid)) {
                dataMap.put(pid, tmpNodes);
            }
            if (!nodeMap.containsKey(id)) {
                PinMingNode pinMingNode = new PinMingNode(id, pid, sname, sod);
                nodeMap.put(pinMingNode.get_id(), pinMingNode);
                tmpNodes.add(pinMingNode);
            }
        }
    }

    /**
     * Page type 0 opens tree nodes. A node with get_subDataPosition() above -1 is a sixth-level
     * entry whose parent id is the fifth-level id; any other node is the fifth-level entry itself.
     * A missing or unbought entry shows the unbought message and opens nothing. TargetFlagVar "1"
     * opens the web page and anything else the data page; other page types open the data page
     * without this check.
     */
    @Override
    public void getFragment(int position, Node<String> node, int pageType) {
        String par_name = "";
        Node parent = node.get_parent();
        if (parent != null) {
            par_name = parent.get_label();
        }
        if (pageType == 0) {
            String fifId = "";
            String subId = "";
            if (node.get_subDataPosition() > -1) {
                fifId = node.get_parentId();
                subId = node.get_id();
            } else {
                // subId stays empty here, so goWebView receives "" when a fifth-level node is
                // opened directly.
                fifId = node.get_id();
            }
            TreeFifthBean fifthBean = dbHelper.getTreeFifthBean(fifId);
            if (fifthBean == null) {
                mView.showErrorMsg(App.getInstance().getResources().getString(R.string.toast_error_unbuy));
                return;
            }
            String isbuy = fifthBean.getIsbuy();
            if (isbuy == null || !isbuy.equals("1")) {
                mView.showErrorMsg(App.getInstance().getResources().getString(R.string.toast_error_unbuy));
                return;
            }
            String targetFlagVar = fifthBean.getTargetFlagVar();
            if (targetFlagVar != null && targetFlagVar.equals("1")) {
                goWebView(subId, fifthBean, par_name);
            } else {
                goDataView(node, pageType);
            }
        } else {
            goDataView(node, pageType);
        }
    }

    /**
     * The title is the parent label, " > ", then dtname, or dtname alone when there is no parent
     * label. SubAtt1Db, SubDatasTitle and App.mGUID are concatenated into the query string without
     * URL encoding, and the same values go into the bundle beside the full URL.
     */
    private void goWebView(String subId, TreeFifthBean treeFifthBean, String par_name) {
        dbHelper.getSubData(subId);
        BaseFragment fragment;
        String title_name;
        if (!par_name.equals("")) {
            title_name = par_name + " > " + treeFifthBean.getDtname();
        } else {
            title_name = treeFifthBean.getDtname();
        }
        String satt1 = treeFifthBean.getSubAtt1Db();
        String subDatasTitle = treeFifthBean.getSubDatasTitle();
        String url = "https://api.example/v1.5/web/dcwebviewentry.php?action=" + satt1 + "&mode=2&Type=" + subDatasTitle + "&GUID=" + App.mGUID + "&mc_type=0";
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("type", satt1);
        bundle.putString("satt", subDatasTitle);
        bundle.putString("par_name", title_name);
        fragment = WebViewFragment.newInstance(bundle);
        mView.showFragment(fragment);
    }

    /**
     * The node reaches DataMainFragment through a static field rather than the bundle, so the
     * field holds whichever node was opened last; only the page type travels in the bundle.
     */
    private void goDataView(Node<String> node, int type) {
        BaseFragment fragment;
        Bundle bundle = new Bundle();
        bundle.putInt("dataType", type);
        DataMainFragment.node = node;
        fragment = DataMainFragment.newInstance(bundle);
        System.out.println("--------fragment=" + fragment);
        System.out.println("--------mview=" + mView);
        mView.showFragment(fragment);
    }
}

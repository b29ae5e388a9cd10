/*
 * Holds the attached view, builds the menu trees shown in the app from local database rows and
 * from compressed server JSON, and runs the app-update and database-update flows. Tree building
 * fills two instance maps: data maps a parent id to its child nodes and nodeMap maps an id to its
 * node. NodeHelper.sortNodes then turns those maps into the LinkedLists that callers display. The
 * static caches treeFifthBeanMap, treeFifthBeanById and treeSubDataBeanMap are filled by
 * _initFouceTreeData and read by setSecondMenu and setCommonDataMenu, so that method must run
 * first and again after the database file is replaced. getDbUpdate asks the server for the
 * database version, deletes local menu_db files, and gets a new one either from a bundled asset
 * zip or by downloading it with an MD5 check. It then reopens the GreenDao session, reapplies user
 * permissions, rebuilds the caches and reports the result through a Handler. Every method that
 * touches mView needs attachView to have been called with an activity.
 */
package cn.bravidor.www.nggf.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.model.api.SystemApi;
import cn.bravidor.www.nggf.model.bean.AddMyDataCatalogueBean;
import cn.bravidor.www.nggf.model.bean.BaseResults;
import cn.bravidor.www.nggf.model.bean.DBSystemBean;
import cn.bravidor.www.nggf.model.bean.DetectionUpdates;
import cn.bravidor.www.nggf.model.bean.LoginResult;
import cn.bravidor.www.nggf.model.bean.MyData;
import cn.bravidor.www.nggf.model.bean.MyDataDirectoryBean;
import cn.bravidor.www.nggf.model.bean.OrderlistBean;
import cn.bravidor.www.nggf.model.bean.TreeBeanGZip;
import cn.bravidor.www.nggf.model.bean.TreeCommonDataBean;
import cn.bravidor.www.nggf.model.bean.TreeFifthBean;
import cn.bravidor.www.nggf.model.bean.TreeFirstBean;
import cn.bravidor.www.nggf.model.bean.TreeSecondBean;
import cn.bravidor.www.nggf.model.bean.TreeSubDataBean;
import cn.bravidor.www.nggf.model.db.GreenDaoHelper;
import cn.bravidor.www.nggf.model.http.network.HttpManager;
import cn.bravidor.www.nggf.model.http.network.api.DataApi;
import cn.bravidor.www.nggf.model.http.network.listener.OnNextBaseAdapter;
import cn.bravidor.www.nggf.model.prefs.PreferencesHelper;
import cn.bravidor.www.nggf.util.LogUtil;
import cn.bravidor.www.nggf.util.SystemUtil;
import cn.bravidor.www.nggf.util.ToastUtil;
import cn.bravidor.www.nggf.util.UpdateApkUtils;
import cn.bravidor.www.nggf.view.treeview.Node;
import cn.bravidor.www.nggf.view.treeview.NodeHelper;
import cn.bravidor.www.nggf.view.treeview.PinMingNode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.bravidor.greendao.gen.DaoMaster;
import com.bravidor.greendao.gen.DaoSession;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Base presenter generic over its view type; it mixes per-instance build state (data, nodeMap,
 * mLinkedList, the scratch bean fields) with static caches and result lists that every presenter
 * instance shares.
 */
public abstract class RxPresenter<T extends BaseView> implements BasePresenter<T> {
    private static final String TAG = "RxPresenter";
    protected T mView;
    protected GreenDaoHelper dbHelper;
    /**
     * Fifth-level beans grouped under the deepest non-empty scode of each bean, checked from
     * scode5 down to scode1, in database order; rebuilt as a new map by setTreeFifthDataBean.
     */
    static Map<String, List<TreeFifthBean>> treeFifthBeanMap;
    /**
     * Fifth-level beans keyed by their ID; setCommonDataMenu uses it to check whether a referenced
     * DTID still exists.
     */
    static Map<String, TreeFifthBean> treeFifthBeanById;
    /**
     * Sub-data rows grouped by their FifthID, filled in chunks by setTreeSubDataBeans and read by
     * readFifMenuFromDB to hang data rows under each fifth node.
     */
    static Map<String, List<TreeSubDataBean>> treeSubDataBeanMap;
    private Gson gson = new Gson();
    static Map<String,List<TreeSecondBean>> treeSecondBeanMap;
    private List<TreeSubDataBean> treeSubDataBeans;
    private TreeSubDataBean treeSubDataBean = null;
    private List<TreeSecondBean> treeSecondBeans;
    private TreeSecondBean treeSecondBean = null;

    private List<TreeFifthBean> treeFifthBeans;
    private TreeFifthBean fifthBean = null;

    /**
     * Every directory bean parsed by parseMyDataTree, plus any that addCatalogue appends; only
     * setTree creates this list, so addCatalogue needs setTree to have run first.
     */
    private List<MyDataDirectoryBean> myDataDirectoryBeans;
    private MyDataDirectoryBean myDataDirectoryBean = null;
    /**
     * Every data item parsed by parseMyDataTree from both "leaves" and data-style "SubResults";
     * recreated on each setTree call and exposed through getMyDatas.
     */
    private List<MyData> myDatas;
    private MyData myData = null;
    /**
     * Flattened tree for setTree types other than 3, 4 and 5; it is cleared and refilled in place,
     * so any code holding this reference sees the new contents.
     */
    public static LinkedList<Node> myDataMLinkedList = new LinkedList<Node>();
    /**
     * Flattened tree that setTree fills in place for type 3.
     */
    public static LinkedList<Node> newMyDataMLinkedList = new LinkedList<Node>();
    /**
     * Flattened tree that setTree fills in place for type 5.
     */
    public static LinkedList<Node> serachDetailResults = new LinkedList<Node>();

    /**
     * Replaced with a new map on each setTree call; only type 4 fills it, under the keys
     * "Directory" and "data".
     */
    public static Map<String,List> serachResults = null;

    /**
     * Set to "" before a background download starts and to "1" by downloadFile when it returns
     * normally; the worker threads in getDbUpdate loop on it before touching the new database.
     */
    private String copyStatus;
    /**
     * Number of downloads that failed the MD5 check in the current attempt chain; downloadFile
     * resets it to 0 after success, after an IO error, and before throwing on the third failure.
     */
    private int downloadTries;
    private List list1;
    private List list2;

    /**
     * Progress dialog created on the calling thread in getDbUpdate and dismissed by the worker
     * thread on both its success and failure paths.
     */
    private ProgressDialog pd;

    public RxPresenter(){

    }

    /**
     * Falls back to the application component's shared helper when none is passed, so dbHelper is
     * non-null after this constructor; the no-argument constructor leaves it null.
     */
    public RxPresenter(GreenDaoHelper dbHelper){
        if (dbHelper ==null){
            this.dbHelper = App.getAppComponent().getDbHelper();
        }else{
            this.dbHelper = dbHelper;
        }
    }
    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    /**
     * Takes only the first result, URL-decodes its catalogue name, records it in
     * myDataDirectoryBeans and returns a folder node (flag "0"); it does not add the node to data
     * or nodeMap, so the caller places it in the tree.
     */
    public PinMingNode addCatalogue(AddMyDataCatalogueBean tree){
        MyDataDirectoryBean myDataDirectoryBean = tree.getResults().get(0);
        try {
            myDataDirectoryBean.setCataloguename(SystemUtil.decode2String(myDataDirectoryBean.getCataloguename()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        myDataDirectoryBeans.add(myDataDirectoryBean);
        String ID = myDataDirectoryBean.getID();
        String parentId = myDataDirectoryBean.getParentid();
        String name = myDataDirectoryBean.getCataloguename();
        String updatetime = myDataDirectoryBean.getUpdatetime();
        PinMingNode pinMingNode = new PinMingNode(ID, parentId, name, "0", myDataDirectoryBean.getAod(), updatetime);

        return pinMingNode;
    }

    /**
     * When tree is non-null it wins over datas and a folder node (flag "0") is built from its
     * first result; otherwise the first MyData becomes a data node (flag "1"). With both null it
     * returns null, and an empty list makes get(0) throw IndexOutOfBoundsException.
     */
    public PinMingNode updateMyData(List<MyData> datas,AddMyDataCatalogueBean tree){
        PinMingNode pinMingNode = null;
        if (tree!=null){
            MyDataDirectoryBean myDataDirectoryBean = tree.getResults().get(0);
            try {
                myDataDirectoryBean.setCataloguename(SystemUtil.decode2String(myDataDirectoryBean.getCataloguename()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String ID = myDataDirectoryBean.getID();
            String parentId = myDataDirectoryBean.getParentid();
            String name = myDataDirectoryBean.getCataloguename();
            String updatetime = myDataDirectoryBean.getUpdatetime();

            pinMingNode = new PinMingNode(ID, parentId, name, "0", myDataDirectoryBean.getAod(),updatetime);

        } else if(datas!=null){
            MyData data = datas.get(0);
            try {
                data.setDtname(SystemUtil.decode2String(data.getDtname()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            pinMingNode = new PinMingNode(data.getID(), data.getCatalogueid(), data.getDtname(), "1", data.getAod(), data.getUpdatetime());
        }
        return pinMingNode;
    }

    /**
     * Turns a compressed server payload into a tree. Results is decoded, unzipped and parsed into
     * a JSON array, parseMyDataTree fills data and nodeMap, and type then selects the target: 3, 5
     * or any other value gets a sorted flat list in the matching static list, while 4 gets the raw
     * bean lists in serachResults.
     */
    public void setTree(TreeBeanGZip tree, int type) throws JSONException, UnsupportedEncodingException {
        long start = System.currentTimeMillis();

        long end = System.currentTimeMillis();

        LogUtil.e(TAG, "解压成功json时间：" + (end - start));
        Log.e(TAG, "setTree: 解压成功");
        // Both tree builders only append to these shared maps, so they must be emptied first;
        // otherwise nodes from an earlier build, including one made by setSecondMenu, would mix
        // into this tree.
        data.clear();
        nodeMap.clear();
        myDataDirectoryBeans = new ArrayList<>();
        myDatas = new ArrayList<>();
        serachResults = new HashMap<String, List>();
        // Order matters: decodeString first, then unzipString to inflate the text, then fastjson
        // parsing of the resulting top-level array of directory objects.
        JSONArray dataJsonArray = JSON.parseArray(SystemUtil.unzipString(SystemUtil.decodeString(tree.Results)));

        parseMyDataTree(dataJsonArray,type);
        if (type==3){
            newMyDataMLinkedList.clear();
            newMyDataMLinkedList.addAll(NodeHelper.sortNodes(data,nodeMap));
        }else if(type==4){
            // Drops the first directory parsed, which is the first element of the top-level array,
            // so search results list only what lies under it; if no directory was parsed this
            // throws IndexOutOfBoundsException.
            myDataDirectoryBeans.remove(0);
            serachResults.put("Directory",myDataDirectoryBeans);
            serachResults.put("data",myDatas);
        }else if(type==5){
            serachDetailResults.clear();
            serachDetailResults.addAll(NodeHelper.sortNodes(data, nodeMap));
        }else{
            myDataMLinkedList.clear();
            myDataMLinkedList.addAll(NodeHelper.sortNodes(data, nodeMap));
        }
    }
    /**
     * Walks an array of directory objects, each of which becomes a folder node under its parentid.
     * Its "leaves" always become data nodes, while "SubResults" is read as data items when hasnode
     * is empty or "0" and as nested directories otherwise, in which case this method recurses with
     * the same type. Nodes go into data and nodeMap; the bean lists go into myDataDirectoryBeans
     * and myDatas.
     */
    private void parseMyDataTree(JSONArray dataJsonArray, int type) throws UnsupportedEncodingException {
        long start = System.currentTimeMillis();

        long end = System.currentTimeMillis();

        LogUtil.e(TAG, "fastjson将字符创转换成json时间：" + (end - start));
        //耗时
        start = System.currentTimeMillis();
        long start1 = System.currentTimeMillis();
        LogUtil.e(TAG, "一次请求数据插入时间开始：" + start1);
        for (int i = 0; i < dataJsonArray.size(); i++) {
            JSONObject dicJsonData = dataJsonArray.getJSONObject(i);
            JSONArray dicJsonDataArray = dicJsonData.getJSONArray("SubResults");
            JSONArray LeavesJsonDataArray = dicJsonData.getJSONArray("leaves");

            // The object is turned back into a string and parsed again so that fastjson maps it
            // onto MyDataDirectoryBean; the field is reused for each element.
            myDataDirectoryBean =
                    JSON.parseObject(dicJsonData.toString(),
                            new TypeReference<MyDataDirectoryBean>() {
                            });
            myDataDirectoryBean.setCataloguename(SystemUtil.decode2String(myDataDirectoryBean.getCataloguename()));
            myDataDirectoryBeans.add(myDataDirectoryBean);
            String ID = myDataDirectoryBean.getID();
            String parentId = myDataDirectoryBean.getParentid();
            String name = myDataDirectoryBean.getCataloguename();
            String updataTime = myDataDirectoryBean.getUpdatetime();
            PinMingNode pinMingNode = new PinMingNode(ID, parentId, name, "0", myDataDirectoryBean.getAod(),updataTime);

            // Folders must come before data nodes among siblings. The scan finds the index of the
            // first data node (flag "1") and the folder is inserted there. Example: siblings [F1,
            // D1, D2] give sod 1, so a new folder F2 gives [F1, F2, D1, D2]; with no data node it
            // is appended.
            List<Node> fNodes = data.get(parentId);
            String sod  = null;

            if (fNodes != null) {
                for (int z = 0; z < fNodes.size(); z++) {
                    if (fNodes.get(z).get_IsDta().equals("1")) {
                        sod = z+"";
                        break;
                    }
                }
            } else {
                // First child seen for this parent: the list is created and registered before the
                // node is added, so later siblings find it.
                fNodes = new ArrayList<>();
                data.put(parentId, fNodes);
            }
            // A later node with the same id replaces this entry in nodeMap, but both stay in their
            // parents' child lists.
            nodeMap.put(pinMingNode.get_id(), pinMingNode);

            if (sod!=null){
                fNodes.add(Integer.valueOf(sod),pinMingNode);
            }else{
                fNodes.add(pinMingNode);
            }
            String hasnode = myDataDirectoryBean.getHasnode();


                // Each leaf is filed under its own catalogueid, which need not be the directory
                // being parsed; a missing child list is created on demand.
                if (LeavesJsonDataArray!=null) {
                    for (int j = 0; j < LeavesJsonDataArray.size(); j++) {
                        myData =
                                JSON.parseObject(LeavesJsonDataArray.get(j).toString(),
                                        new TypeReference<MyData>() {
                                        });
                        myData.setDtname(SystemUtil.decode2String(myData.getDtname()));
                        myDatas.add(myData);
                        pinMingNode = new PinMingNode(myData.getID(), myData.getCatalogueid(), myData.getDtname(), "1", myData.getAod(), myData.getUpdatetime());
                        List<Node> sNodes = data.get(myData.getCatalogueid());
                        if (sNodes == null) {
                            sNodes = new ArrayList<>();
                            data.put(myData.getCatalogueid(), sNodes);
                        }
                        nodeMap.put(pinMingNode.get_id(), pinMingNode);
                        sNodes.add(pinMingNode);
                    }
                }
            if (dicJsonDataArray!=null) {

                // A null, empty or "0" hasnode marks a bottom-level directory whose SubResults are
                // data items; any other value means they are child directories.
                if (hasnode==null || hasnode.equals("") || hasnode.equals("0")) {
                    for (int j = 0; j < dicJsonDataArray.size(); j++) {
                        myData =
                                JSON.parseObject(dicJsonDataArray.get(j).toString(),
                                        new TypeReference<MyData>() {
                                        });
                        myData.setDtname(SystemUtil.decode2String(myData.getDtname()));
                        myDatas.add(myData);
                        pinMingNode = new PinMingNode(myData.getID(), myData.getCatalogueid(), myData.getDtname(), "1", myData.getAod(), myData.getUpdatetime());
                        List<Node> sNodes = data.get(myData.getCatalogueid());
                        if (sNodes == null) {
                            sNodes = new ArrayList<>();
                            data.put(myData.getCatalogueid(), sNodes);
                        }
                        nodeMap.put(pinMingNode.get_id(), pinMingNode);
                        sNodes.add(pinMingNode);
                    }
                }else{
                    // Recursion depth follows the nesting of directories; the scratch fields
                    // myDataDirectoryBean and myData are overwritten inside the call, and this
                    // loop reads them again only after reassigning them.
                    parseMyDataTree(dicJsonDataArray,type);
                }
            }
        }
        end = System.currentTimeMillis();
        LogUtil.e(TAG, "数据插入时间：" + (end - start));
    }

    /**
     * Node id to node for the tree being built; insertion order is kept. It is shared by setTree
     * and setSecondMenu, which both clear it first.
     */
    private Map<String,Node>nodeMap = new LinkedHashMap<>();

    /**
     * Parent id to ordered child nodes; this map and nodeMap together are the input to
     * NodeHelper.sortNodes.
     */
    private Map<String,List<Node>> data = new LinkedHashMap<>();


    public List<MyData> getMyDatas(){
        return myDatas;
    }

    /**
     * Returned by reference from setSecondMenu, so the next call clears and refills the same list
     * that an earlier caller received.
     */
    LinkedList<Node> mLinkedList = new LinkedList<>();

    /**
     * Builds the menu from the given second-level beans and their descendants; it reads the static
     * fifth and sub-data caches, so _initFouceTreeData must have run.
     */
    protected LinkedList setSecondMenu(List<TreeSecondBean> treeSecondBeans) {
        data.clear();
        nodeMap.clear();
        mLinkedList.clear();
        long start = System.currentTimeMillis();
        readMenuFromDB(treeSecondBeans);
        long end = System.currentTimeMillis();
        LogUtil.e(TAG, "查询时间：" + (end - start));
        mLinkedList.addAll(NodeHelper.sortNodes(data, nodeMap));

        return mLinkedList;
    }
    /**
     * Same as the one-argument form, and additionally attaches the fifth beans filed under scode
     * directly, as readHasLeavesMenuFromDB does.
     */
    protected LinkedList setSecondMenu(List<TreeSecondBean> treeSecondBeans,String scode) {
        data.clear();
        nodeMap.clear();
        mLinkedList.clear();
        long start = System.currentTimeMillis();

        readMenuFromDB(treeSecondBeans);
        readHasLeavesMenuFromDB(scode);
        long end = System.currentTimeMillis();
        LogUtil.e(TAG, "查询时间：" + (end - start));
        mLinkedList.addAll(NodeHelper.sortNodes(data, nodeMap));

        return mLinkedList;
    }
    /**
     * Returns the IDs of common-data rows whose referenced fifth beans exist, as a map from each
     * ID to itself used as a set. A row is checked from DTID1 toward DTID4, where "0" ends the
     * chain, and any missing id sets ID to "". Example: DTID1 "a" found and DTID2 "0" keeps the
     * row without looking at DTID3. ID is carried across iterations, so a row whose DTID1 is "0"
     * only puts the previous row's result again and never adds its own ID.
     */
    protected Map<String,String> setCommonDataMenu(List<TreeCommonDataBean> treeCommonDataBeans){
        Map<String,String>ListID = new HashMap<>();
        String ID = "";
        for (int i = 0;i<treeCommonDataBeans.size();i++){
            if(!treeCommonDataBeans.get(i).getDTID1().equals("0")){
                TreeFifthBean fifthBean1 = treeFifthBeanById.get(treeCommonDataBeans.get(i).getDTID1());
                if (fifthBean1!=null){
                    ID = treeCommonDataBeans.get(i).getID();
                    if(!treeCommonDataBeans.get(i).getDTID2().equals("0")){
                        TreeFifthBean fifthBean2 = treeFifthBeanById.get(treeCommonDataBeans.get(i).getDTID2());
                        if (fifthBean2!=null){
                            ID = treeCommonDataBeans.get(i).getID();
                            if(!treeCommonDataBeans.get(i).getDTID3().equals("0")){
                                TreeFifthBean fifthBean3 = treeFifthBeanById.get(treeCommonDataBeans.get(i).getDTID3());
                                if (fifthBean3!=null){
                                    ID = treeCommonDataBeans.get(i).getID();
                                    if(!treeCommonDataBeans.get(i).getDTID4().equals("0")){
                                        TreeFifthBean fifthBean4 = treeFifthBeanById.get(treeCommonDataBeans.get(i).getDTID4());
                                        if (fifthBean4!=null){
                                            ID = treeCommonDataBeans.get(i).getID();
                                        }else{
                                            ID = "";
                                        }
                                    }
                                }else{
                                    ID = "";
                                }
                            }
                        }else{
                            ID = "";
                        }
                    }
                }else{
                    ID = "";
                }

            }

            if (!ID.equals("")){
                ListID.put(ID,ID);
            }
        }

        return ListID;
    }

        /**
         * Live map, not a copy; it is cleared by the next tree build.
         */
        protected Map<String, List<Node>> getParentSubMap() {
        return data;
    }

    protected Map<String, Node> getIdNode() {
        return nodeMap;
    }

    /**
     * Attaches the fifth beans filed under scode. The null locals are only starting values that
     * readFifMenuFromDB overwrites; a bean with all scodes empty keeps the null mCode and is filed
     * under the null key.
     */
    private void readHasLeavesMenuFromDB(String scode){
        String fifthId = null;
        PinMingNode pinMingNode = null;
        String sCode = null;
        String mCode = null;
        List<TreeFifthBean> fifthBeans = treeFifthBeanMap.get(scode);
        if (fifthBeans != null) {
            readFifMenuFromDB(fifthBeans,fifthId,mCode,pinMingNode,sCode);
        }
    }
    /**
     * Adds one folder node per second-level bean under its mcode, placed before the first data
     * node among its siblings. Beans whose hasnode is empty or "0" get their fifth beans attached.
     * Other beans get them only when hasleaves is "1", and then this method recurses on the
     * children that dbHelper loads for the bean's scode.
     */
    private void readMenuFromDB(List<TreeSecondBean> treeSecondBeans) {
        String fifthId = null;
        PinMingNode pinMingNode = null;
        for (int i=0;i<treeSecondBeans.size();i++){
            if (treeSecondBeans.get(i).getScode().equals("B17")){
                System.out.println("到问题节点了");
            }
            treeSecondBean = treeSecondBeans.get(i);
            String mCode = treeSecondBean.getMcode();
            String sCode = treeSecondBean.getScode();
            // Folder node keyed by scode with mcode as parent; its sod is used later when folders
            // and data nodes under the same parent are sorted together.
            pinMingNode = new PinMingNode(sCode, mCode, treeSecondBean.getSname(), treeSecondBean.getSod());
            List<Node> fNodes = data.get(mCode);
            String hasNode = treeSecondBean.getHasnode();
            String hasleave = treeSecondBean.getHasleaves();
            String sod = null;
            if (fNodes != null) {
                //判断fNodes里面是否有 数据节点，没有就在未尾，有就插在数据节点的前面
                for (int z=0;z<fNodes.size();z++){
                    if (fNodes.get(z).get_IsDta().equals("1")){
                        sod = z+"";
                        break;
                    }
                }
            } else {
                fNodes = new ArrayList<>();
                data.put(mCode, fNodes);
            }
            nodeMap.put(pinMingNode.get_id(), pinMingNode);
            if (sod!=null){
                fNodes.add(Integer.valueOf(sod),pinMingNode);
            }else{
                fNodes.add(pinMingNode);
            }
            if (hasNode==null || hasNode.equals("") || hasNode.equals("0")) {
                List<TreeFifthBean> fifthBeans = treeFifthBeanMap.get(treeSecondBean.getScode());
                if (fifthBeans != null) {
                    readFifMenuFromDB(fifthBeans,fifthId,mCode,pinMingNode,sCode);
                }

            } else {
                if (hasleave.equals("1")){
                    List<TreeFifthBean> fifthBeans = treeFifthBeanMap.get(treeSecondBean.getScode());
                    if (fifthBeans != null) {
                        readFifMenuFromDB(fifthBeans,fifthId,mCode,pinMingNode,sCode);
                    }
                }
                // The recursive call overwrites the treeSecondBean field, which is why the values
                // this iteration needs are read into locals first.
                readMenuFromDB(dbHelper.getAllTreeSecondBeans(treeSecondBean.getScode()));

            }

        }
    }
    /**
     * Adds each fifth bean as a data node (flag "1") under its deepest non-empty scode, and its
     * sub-data rows as children under the fifth id. It then sorts by numeric sod each parent list
     * that ends up holding both folder and data nodes. The fifthId and pinMingNode parameters are
     * overwritten before use; mCode keeps the caller's value only for a bean whose scodes are all
     * empty.
     */
    private void readFifMenuFromDB(List<TreeFifthBean> fifthBeans,String fifthId, String mCode, PinMingNode pinMingNode,String sCode) {
        // Holds each distinct parent code once, filled from index 0 at the first null slot. Sized
        // to the bean count, so it never overflows. Example: parent codes A, A, B give [A, B,
        // null].
        String[] mcode_arr = new String[fifthBeans.size()];
        for (int j = 0; j < fifthBeans.size(); j++) {
            fifthBean = fifthBeans.get(j);
            fifthId = fifthBean.getID();
            if (!fifthBean.getScode5().equals("")){
                mCode = fifthBean.getScode5();
            }else if (!fifthBean.getScode4().equals("")){
                mCode = fifthBean.getScode4();
            }else if (!fifthBean.getScode3().equals("")){
                mCode = fifthBean.getScode3();
            }else if (!fifthBean.getScode2().equals("")){
                mCode = fifthBean.getScode2();
            }else if (!fifthBean.getScode1().equals("")){
                mCode = fifthBean.getScode1();
            }
            if(!Arrays.asList(mcode_arr).contains(mCode)){
                int index = 0;
                if (mcode_arr.length>0){
                    index=Arrays.asList(mcode_arr).indexOf(null);
                }
                mcode_arr[index]=mCode;
            }
            pinMingNode = new PinMingNode(fifthId, mCode, fifthBean.getDtname(), "1", fifthBean.getDtod());
            List<Node> sNodes = data.get(mCode);
            if (sNodes == null) {
                sNodes = new ArrayList<>();
                data.put(mCode, sNodes);
            }
            nodeMap.put(pinMingNode.get_id(), pinMingNode);
            sNodes.add(pinMingNode);

            //通过id地区相应的数据节点
            List<TreeSubDataBean> subDataBeans = treeSubDataBeanMap.get(fifthId);
            if (subDataBeans != null) {
                for (int i = 0; i < subDataBeans.size(); i++) {
                    treeSubDataBean = subDataBeans.get(i);
                    String id = treeSubDataBean.getID();
                    String dataTitleName;
                    // A targetFlagVar of "0" titles the sub-data node with its msg; any other
                    // value uses its sname. The loop index i is the node's order within its fifth
                    // bean.
                    if (fifthBean.getTargetFlagVar().equals("0")) {
                        dataTitleName = treeSubDataBean.getMsg();
                    } else
                        dataTitleName = treeSubDataBean.getSname();

                    pinMingNode = new PinMingNode(id, fifthId, dataTitleName, i);
                    List<Node> childNodes = data.get(fifthId);
                    if (childNodes == null) {
                        childNodes = new ArrayList<>();
                        data.put(fifthId, childNodes);
                    }
                    nodeMap.put(pinMingNode.get_id(), pinMingNode);
                    childNodes.add(pinMingNode);
                }
            }
        }
        // Only parents touched in this call are checked. A list holding both a "0" and a "1" node
        // is sorted, while a list holding one kind keeps its insertion order.
        for (int j = 0;j<mcode_arr.length;j++){
            int isDate1=0,isDate2=0;
            
            if (mcode_arr[j]!=null) {
                List<Node> list = data.get(mcode_arr[j]);
                for (int z = 0; z < list.size(); z++) {
                   if(list.get(z).get_IsDta().equals("0")){
                       isDate1=1;
                    }else if (list.get(z).get_IsDta().equals("1")){
                       isDate2=1;
                    }
                }
                if (isDate1==1 && isDate2==1){
                    // Compares sod values as integers, so a non-numeric sod throws
                    // NumberFormatException; Collections.sort is stable, so nodes with equal sod
                    // keep their relative order.
                    Collections.sort(list, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            Node node1=(Node)o1;
                            Node node2=(Node)o2;
                            Integer a=new Integer(node1.get_Sod().toString());
                            Integer b=new Integer(node2.get_Sod().toString());
                            System.out.println("=::::"+a.compareTo(b));
                            return a.compareTo(b);
                        }
                    });
                }
            }

        }
    }

    /**
     * Rebuilds all static caches from the current database; call it before any menu build and
     * again after menu_db is replaced, as getDbUpdate does.
     */
    public void _initFouceTreeData() {
        long start = System.currentTimeMillis();

        setTreeFifthDataBean();

        long end = System.currentTimeMillis();

        Log.e(TAG, "_initFouceTreeData: 读取时间"+(end-start));
    }
    int itt1=0;
    /**
     * Loads the sub-data rows for all fifth beans in batches. IDs are escaped, single-quoted and
     * comma-joined, and a batch closes once it holds 10001 IDs or at the last bean. Example: 25000
     * IDs give batches of 10001, 10001 and 4998; an empty list gives no query. Rows are appended
     * to treeSubDataBeanMap under their FifthID.
     */
    private void setTreeSubDataBeans(List<TreeFifthBean> fifthBeans) {
        List<StringBuilder> list = new ArrayList<>();

        long start1 = System.currentTimeMillis();
        System.out.println("---------------------------itt1 = "+itt1);
        int sum=0;
        StringBuilder str = new StringBuilder("");
        for (int i=0;i<fifthBeans.size();i++){

            String fifth_id = fifthBeans.get(i).getID();
            if(sum!=0){
                str.append(",");
            }
            str.append("'");
            str.append(escapeSqlLiteral(fifth_id));
            str.append("'");
            sum++;
            if(sum>10000||i==fifthBeans.size()-1){
                list.add(str);
                str = new StringBuilder("");
                sum = 0;
            }

        }
        long end1 = System.currentTimeMillis();
        System.out.println("---------------------------itt1 = "+itt1+" spent = "+(end1-start1)/1000.0);

        long start = System.currentTimeMillis();


        for (int j=0;j<list.size();j++){
            List<TreeSubDataBean> subdataList = dbHelper.getTreeSubDataBeansByFifthIds(list.get(j));

            for (TreeSubDataBean treeSubDataBean:subdataList) {
                String fifthId = treeSubDataBean.getFifthID();
                List<TreeSubDataBean> tmpSubDataBeans = treeSubDataBeanMap.get(fifthId);
                if (tmpSubDataBeans == null) {
                    tmpSubDataBeans = new ArrayList<>();
                    treeSubDataBeanMap.put(fifthId, tmpSubDataBeans);
                }
                tmpSubDataBeans.add(treeSubDataBean);
            }
        }


        long end = System.currentTimeMillis();

        Log.e(TAG, "setTreeSubDataBeans: 读取时间1"+(end-start));
    }

    /**
     * Allocates new cache maps rather than clearing the old ones, so other code still holding an
     * old map keeps the old contents. Every fifth bean is indexed by ID and filed under its
     * deepest non-empty scode, and then the sub-data rows are loaded. Example: scode1 "A", scode2
     * "A01" and the rest "" file the bean under "A01". A bean with all five empty is indexed by ID
     * only.
     */
    private void setTreeFifthDataBean() {
        treeFifthBeanMap = new HashMap<String, List<TreeFifthBean>>();
        treeFifthBeanById = new HashMap<String, TreeFifthBean>();
        treeSubDataBeanMap = new HashMap<String, List<TreeSubDataBean>>();

        List<TreeFifthBean> treeFifthBeans = dbHelper.getAllTreeFifthBeans();
        for (TreeFifthBean treeFifthBean : treeFifthBeans) {
            String ID = treeFifthBean.getID();
            treeFifthBeanById.put(ID, treeFifthBean);
            String scode = treeFifthBean.getScode1();
            String scode2 = treeFifthBean.getScode2();
            String scode3 = treeFifthBean.getScode3();
            String scode4 = treeFifthBean.getScode4();
            String scode5 = treeFifthBean.getScode5();
            if (!scode5.equals("")){
                setTreeFifthDataBean(scode5,treeFifthBean);
            }else if(!scode4.equals("")){
                setTreeFifthDataBean(scode4,treeFifthBean);
            }else if(!scode3.equals("")){
                setTreeFifthDataBean(scode3,treeFifthBean);
            }else if(!scode2.equals("")){
                setTreeFifthDataBean(scode2,treeFifthBean);
            }else if(!scode.equals("")){
                setTreeFifthDataBean(scode,treeFifthBean);
            }
        }
        setTreeSubDataBeans(treeFifthBeans);
    }

    /**
     * Appends the bean to the list for scode, creating the list on first use; the condition
     * reduces to scode being non-null with non-blank trimmed content.
     */
    private void setTreeFifthDataBean(String scode, TreeFifthBean treeFifthBean) {
        if (scode != null && scode.trim().length() > 0&&
                (scode == null || scode.trim().length() > 0)) {
            List<TreeFifthBean> tmpStreeFifthBeans = treeFifthBeanMap.get(scode);
            if (tmpStreeFifthBeans == null) {
                tmpStreeFifthBeans = new ArrayList<TreeFifthBean>();
                treeFifthBeanMap.put(scode, tmpStreeFifthBeans);
            }
            tmpStreeFifthBeans.add(treeFifthBean);
        }
    }

    @Override
    public void updateOrLogout(int status, String msg, int type) {
        //更新 status 为1 ，提示成功。为0,失败，根据msg进行提示
        if (status==1) {
            if (type==1){
                mView.showErrorMsg(App.getInstance().getResources().getString(R.string.toast_update_success));
                mView.jump2NextAc(true);
            }else {
                clearGUID();
            }
        }else{
            mView.showErrorMsg(msg);
        }

    }
    /**
     * 退出登录
     */
    protected void clearGUID(){
        // Clearing the global GUID ends the session for later requests; the view then moves on
        // with false.
        App.mGUID = null;
        mView.jump2NextAc(false);
    }

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Checks for a new APK at most once per calendar day. Both dates are reduced to day precision
     * through format and parse, so a stored earlier day or no stored day triggers getUpdateApk and
     * the same day skips it. Today is saved afterwards in both cases. A stored value that does not
     * match yyyy-MM-dd throws ParseException before anything is saved.
     */
    protected void forceUpDate() throws ParseException {
        PreferencesHelper preferencesHelper =App.getAppComponent().getPreferencesHelper() ;
        String lastUpdata_date=(String)preferencesHelper.getObj("lastUpdate", String.class);
        if(lastUpdata_date!=null){
            long lastDate =sdf.parse(lastUpdata_date.toString()).getTime();
            long nowDate =sdf.parse(sdf.format(new Date())).getTime();
            if(lastDate<nowDate){
                getUpdateApk();
            }
        }else{
            getUpdateApk();
        }
        preferencesHelper.save(sdf.format(new Date()), "lastUpdate");
    }
    protected void getUpdateApk() {
        getUpdateApk(false);
    }
    /**
     * Shows the loading dialog and asks the server for the latest version. Success value 1 passes
     * the result and the toast flag to UpdateApkUtils; any other value shows the decoded server
     * message. The dialog is hidden on completion or error. mView must be both a Context and a
     * BaseActivity because of the casts.
     */
    protected void getUpdateApk(final boolean toast) {
        mView.showInitDialog();
        OnNextBaseAdapter<DetectionUpdates> onNextBaseAdapter= new OnNextBaseAdapter<DetectionUpdates>() {
            @Override
            public void onNext(DetectionUpdates detectionUpdates) {

                if (detectionUpdates.getSuccess()==1){
                    UpdateApkUtils.detectionUpdate((Context) mView, detectionUpdates,toast);
                }else {
                    try {
                        mView.showErrorMsg(SystemUtil.decode2String(detectionUpdates.getMessage()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCompleted() {
                mView.hideInitDialog();
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e(TAG, "onError:扑街了");
                mView.hideInitDialog();
            }
        };
        DataApi dataApi = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                return  retrofit.create(SystemApi.class)
                        .GetCheckLastVersion(App.getAppComponent()
                                .getParamsHelper()
                                .setCheckLastVersionParams());
            }
        };
        // The request is tied to the view's activity, and results come back through
        // onNextBaseAdapter.
        HttpManager httpManager = new HttpManager(onNextBaseAdapter, ((BaseActivity) mView));
        try {
            httpManager.doHttpApiActivity(dataApi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Lists the plain files in a directory whose names contain "menu_db", the database files
     * getDbUpdate deletes; subdirectories are skipped and an unreadable or missing directory
     * yields an empty list.
     */
    public static List<String> getFileName(String fileAbsolutePath) {
        List<String> list = new ArrayList<String>();
        File file = new File(fileAbsolutePath);
        File[] subFile = file.listFiles();
        // 目录不存在时没有可删除的文件
        if (subFile == null) {
            return list;
        }
        for (int iFileLength = 0; iFileLength < subFile.length; iFileLength++) {
            // 判断是否为文件夹
            if (!subFile[iFileLength].isDirectory()) {
                String filename = subFile[iFileLength].getName();
                if (filename.contains("menu_db")) {
                    list.add(filename);
                }
                Log.e("eee", "文件名 ： " + filename);
            }
        }
        return list;
    }
    /**
     * Lets the download threads report back: what 1 continues as an update success, 2 shows the
     * failure text, and 0, which the threads also send, matches no case and does nothing. The
     * no-argument Handler binds to the looper of the thread that creates the presenter, so
     * construction has to happen on such a thread, usually the main one.
     */
    private Handler handler =new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what){


                case 1:
                    updateOrLogout(1,null,1);
                    break;
                case 2:
                    updateOrLogout(0,"数据库更新失败",1);
                    break;

            }
        }
    };
    /**
     * Checks the database version with the server. With force set, local menu_db files are always
     * replaced, first from the bundled asset zip and then by download if the bundled version
     * differs from the server's. Without force, files are replaced only when the server version
     * differs from App.mDbVersion; otherwise the existing database is reused. Background downloads
     * report through handler, while direct paths call the view at once.
     */
    protected void getDbUpdate(final boolean force, final String appVersion, final Context context) {
        OnNextBaseAdapter<DBSystemBean> onNextBaseAdapter = new OnNextBaseAdapter<DBSystemBean>() {
            @Override
            public void onNext(final DBSystemBean result) {
                if (result.getSuccess() == 1) {
                    // Saved whenever the server reports success, before any branch, so it is
                    // stored even if the database work below fails.
                    App.getAppComponent().getPreferencesHelper().saveMaxLineNum(result.getMaxLineNum());
                    if (force) {
                        // Database files live beside the files directory under "databases"; every
                        // menu_db* file there is removed so that a stale copy cannot be opened.
                        String path1 = context.getFilesDir().getParent() + "/databases";
                        List<String> deleFile = getFileName(path1);
                        for (int i = 0; i < deleFile.size(); i++) {
                            File file = context.getDatabasePath(deleFile.get(i));
                            file.delete();
                        }

                        App.mDbVersion = result.getVersionLast();
                        App.getAppComponent().getPreferencesHelper().saveDBVersion(result.getVersionLast());
                        App.getAppComponent().getPreferencesHelper().setAppVersion(appVersion);
                        long start = System.currentTimeMillis();
                        File path = context.getFilesDir();
                        try {
                            // Order matters: the bundled zip is copied out of the assets, unzipped
                            // into the files directory, and then copyDataBase installs menu_db
                            // before the new session is opened on it.
                            File zipfile = CopyFiles("yun_android.zip",context);
                            SystemUtil.upZipFile(zipfile, String.valueOf(path));
                            dbHelper.copyDataBase("menu_db",context);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "menu_db");
                        SQLiteDatabase db = helper.getWritableDatabase();
                        DaoMaster daoMaster = new DaoMaster(db);
                        DaoSession daoSession = daoMaster.newSession();
                        dbHelper.initdb(daoSession);
                        TreeFirstBean firstBean = dbHelper.getTopTreeFirstBean();

                        // The top first-level bean's CD holds the version of the database just
                        // installed; when it differs from the server's latest, the bundled copy is
                        // outdated and a download is needed.
                        if (!firstBean.getCD().equals(result.getVersionLast())){
                            copyStatus="";
                            Context cxt = (Context) mView;
                            pd=new ProgressDialog(cxt);
                            pd.setCancelable(false);//用户不可点击外部取消
                            pd.setTitle(copyStatus.equals("")?
                                    cxt.getResources().getString(R.string.info_loding):
                                    copyStatus);
                            //设置对话框标题
                            pd.show();
                            // Worker thread so that the download and database work run off the
                            // caller's thread. It downloads, rebuilds permissions and caches,
                            // dismisses the dialog and posts 1. Any exception, including the one
                            // thrown after three MD5 failures, dismisses the dialog and posts 2
                            // instead.
                            new Thread(){
                                @Override
                                public void run() {
                                    try {
                                        downloadFile(context,result.getAndroidSystemVersionUrl(),result.getAndroidSystemVersionUrlMd5(),pd);

                                        // downloadFile sets copyStatus to "1" before it returns
                                        // normally, so this loop ends once that call has returned;
                                        // when it throws, control goes straight to the catch
                                        // block.
                                        while (copyStatus.equals("")){

                                        }

                                        updateQunxian();
                                        _initFouceTreeData();
                                        pd.dismiss();
                                        handler.sendEmptyMessage(0);
                                        Message message= new Message();
                                        message.what=1;
                                        handler.sendMessage(message);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        pd.dismiss();
                                        handler.sendEmptyMessage(2);
                                    }
                                }
                            }.start();
                        }else{

                            updateQunxian();
                            _initFouceTreeData();
                            updateOrLogout(1,null,1);
                        }
                        long end = System.currentTimeMillis();
                        System.out.println("从apk内加载数据库时间"+(end-start));
                    } else {
                        // Without force, a version differing from App.mDbVersion means the local
                        // files are deleted and a download follows. An equal version reuses the
                        // database, optionally reapplies permissions when IsNeedUpdateDB is "1",
                        // and returns early so the download code below is skipped.
                        if (!result.getVersionLast().equals(App.mDbVersion)) {
                            String path1 = context.getFilesDir().getParent() + "/databases";
                            List<String> deleFile = getFileName(path1);
                            for (int i = 0; i < deleFile.size(); i++) {
                                File file = context.getDatabasePath(deleFile.get(i));
                                file.delete();
                            }
                        }else{
                            if (result.getIsNeedUpdateDB().equals("1")){

                                updateQunxian();
                                _initFouceTreeData();

                                App.mDbVersion = result.getVersionLast();
                                App.getAppComponent().getPreferencesHelper().saveDBVersion(result.getVersionLast());
                                mView.jump2NextAc(true);
                            }else{
                                _initFouceTreeData();
                                mView.jump2NextAc(true);
                            }
                            App.isUpdate=true;
                            App.getAppComponent().getPreferencesHelper().setUpdateState(true);
                            return;
                        }
                        copyStatus="";
                        Context cxt = (Context) mView;
                        pd=new ProgressDialog(cxt);
                        pd.setCancelable(false);//用户不可点击外部取消
                        pd.setTitle(copyStatus.equals("")?
                                cxt.getResources().getString(R.string.info_loding):
                                copyStatus);
                        //设置对话框标题
                        pd.show();



                        // Unlike the force path, the session is opened here only after the
                        // download, because the old files were deleted above and this thread's
                        // download is the only source of the new menu_db.
                        new Thread(){
                            @Override
                            public void run() {
                                try {
                                    downloadFile(context,result.getAndroidSystemVersionUrl(),result.getAndroidSystemVersionUrlMd5(),pd);
                                    while (copyStatus.equals("")){

                                    }

                                    DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "menu_db");
                                    SQLiteDatabase db = helper.getWritableDatabase();
                                    DaoMaster daoMaster = new DaoMaster(db);
                                    DaoSession daoSession = daoMaster.newSession();
                                    dbHelper.initdb(daoSession);
                                    updateQunxian();
                                    _initFouceTreeData();

                                    App.mDbVersion = result.getVersionLast();
                                    App.getAppComponent().getPreferencesHelper().saveDBVersion(result.getVersionLast());
                                    App.getAppComponent().getPreferencesHelper().setAppVersion(appVersion);
                                    pd.dismiss();
                                    handler.sendEmptyMessage(0);
                                    Message message= new Message();
                                    message.what=1;
                                    handler.sendMessage(message);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    pd.dismiss();
                                    handler.sendEmptyMessage(2);
                                }
                            }
                        }.start();
                    }
                    // Set as soon as the response is handled, before any background download has
                    // finished.
                    App.isUpdate = true;
                    App.getAppComponent().getPreferencesHelper().setUpdateState(true);
                } else {
                    try {
                        mView.showErrorMsg(SystemUtil.decode2String(result.getMessage()));
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        };

        // Builds the version request from the shared parameter helper; HttpManager subscribes to
        // it and passes results to onNextBaseAdapter.
        DataApi dataApi = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(SystemApi.class)
                        .getSystemVersion(App.getAppComponent().getParamsHelper().setSystemVersionGetParams());
            }
        };
        HttpManager httpManager = new HttpManager(onNextBaseAdapter, ((BaseActivity) mView));
        try {
            httpManager.doHttpApiActivity(dataApi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**更新用户权限
     */
    public void updateQunxian() {
        // Reads the saved login info, which must exist; a missing entry makes loginInfo null and
        // the next line throws NullPointerException.
        PreferencesHelper helper1 = App.getAppComponent().getPreferencesHelper();
        LoginResult loginInfo = (LoginResult) helper1.getObj("loginInfo", LoginResult.class);
        LoginResult.ResultBean userResult = loginInfo.getResult();
        String pingzhong = userResult.getPinzhong();
        List<OrderlistBean> orderlistBeans = userResult.getOrderlistResults();
        String scode1 ="";
        String scode2 ="";
        String dzquanxian = userResult.getDzquanxian();
        // Builds two lists of escaped scodes for levels "1" and "2" joined by "','" so the
        // receiver can wrap each in single quotes. Example: level-1 codes A and B give "A','B",
        // which becomes 'A','B'. Entries at any other level are ignored.
        for (int i =0;i<orderlistBeans.size();i++){
            if (orderlistBeans.get(i).getLevel().equals("1")){
                if (scode1==""){
                    scode1=escapeSqlLiteral(orderlistBeans.get(i).getScode());
                }else{
                    scode1+="','"+escapeSqlLiteral(orderlistBeans.get(i).getScode());
                }
            }else if(orderlistBeans.get(i).getLevel().equals("2")){
                if (scode2==""){
                    scode2=escapeSqlLiteral(orderlistBeans.get(i).getScode());
                }else{
                    scode2+="','"+escapeSqlLiteral(orderlistBeans.get(i).getScode());
                }
            }
        }
        dbHelper.updateTreeFifBean(scode2,scode1,pingzhong,dzquanxian);
        System.out.println("更新数据库权限");
    }

    /**
     * Doubles each single quote so the value can sit inside a single-quoted SQL literal, for
     * example a'b becomes a''b; null is returned as null.
     */
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 下载离线数据
     */
    public void downloadFile(Context context, String databaseUrl, String UrlMd5, ProgressDialog pd) {

            long start = System.currentTimeMillis();
            System.out.println("开始下载数据"+start);
            File path = context.getFilesDir();
            try {


                // The current time as a query parameter makes every request URL different, so
                // caches along the way do not serve an older file.
                URL url = new URL(databaseUrl+"?v="+System.currentTimeMillis());

                HttpURLConnection conn;
                conn = (HttpURLConnection) url.openConnection();
                // The 5-second limit applies only to opening the connection; reading the body has
                // no limit set here.
                conn.setConnectTimeout(5000);
                InputStream is = conn.getInputStream();
                int length;
                byte[] buffer = new byte[2048];
                File outFileName = context.getFilesDir();
                outFileName.getParentFile().mkdirs();

                OutputStream myOutput = new FileOutputStream(outFileName + "/" +"yun_android.zip");//保存到本地文件中
                while ((length = is.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
                myOutput.close();
                is.close();
                is.close();
                long start1 = System.currentTimeMillis();
                System.out.println("重新连接"+start1);
                // downloadEnd opens the saved file again and compares its digest with the server
                // value; 1 means they match.
                int md5Match = downloadEnd(context,UrlMd5);
                if(md5Match==1){


                    File zipfile = new File(context.getFilesDir() + "/" + "yun_android.zip");
                    SystemUtil.upZipFile(zipfile, String.valueOf(path));
                    dbHelper.copyDataBase("menu_db",context);
                    System.out.println("下载成功");
                }else if (++downloadTries < 3){
                    // 在主线程提示，当前线程继续重新下载（共下载三次）
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showMsg_By_String(App.getInstance().getApplicationContext(),"下载数据库失败，正在重新下载",Toast.LENGTH_SHORT);
                        }
                    });
                    downloadFile(context,databaseUrl,UrlMd5,pd);
                    System.out.println("下载失败，强制重新下载");
                }else{
                    downloadTries = 0;
                    throw new IllegalStateException("下载数据库三次均未通过MD5校验");
                }
                long end2 = System.currentTimeMillis();
                System.out.println("下载数据完成2"+end2);
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        long end = System.currentTimeMillis();
        System.out.println("下载数据完成"+end);
        downloadTries = 0;
        copyStatus="1";
    }
    /**
     * Returns 1 when the MD5 of the saved yun_android.zip equals UrlMd5 by exact string
     * comparison, otherwise 0. The comparison is case-sensitive, so both sides must use the same
     * hex case.
     */
    public int downloadEnd(Context context,String UrlMd5){
        int i=0;
        InputStream is1 = null;
        try {
            is1 = context.openFileInput("yun_android.zip");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        String ZipMd5 = SystemUtil.md5ForFile(is1);
        if (ZipMd5.equals(UrlMd5)){
            i=1;
            System.out.println("MD5加密匹配成功"+ZipMd5+"   "+UrlMd5);
        }
        try {
            is1.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return i;
    }




    /**
     * Sends the logout request. Success then runs updateOrLogout with status 1 and type 0, which
     * clears the GUID and moves the view on with false; failure shows the decoded server message.
     * mView must be an RxAppCompatActivity because of the cast.
     */
    public void doLogout(){
        OnNextBaseAdapter<BaseResults> onNextBaseAdapter = new OnNextBaseAdapter<BaseResults>() {
            @Override
            public void onNext(BaseResults data) {
                if (data.getSuccess()==1) {
                    RxPresenter.this.updateOrLogout(1, null, 0);
                }else{
                    try {
                        mView.showErrorMsg(SystemUtil.decode2String(data.getMessage()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        DataApi dataApi = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(SystemApi.class)
                        .doLoginOut(App.getAppComponent().getParamsHelper().setLoginOutParams());
            }
        };
        HttpManager httpManager = new HttpManager(onNextBaseAdapter, ((RxAppCompatActivity) mView));
        try {
            httpManager.doHttpApiActivity(dataApi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the asset named dbname into the files directory under the same name, overwriting any
     * existing file, in 2048-byte reads; returns the copied file so getDbUpdate can unzip it.
     */
    public File CopyFiles(String dbname,Context context) throws IOException {

        long start = System.currentTimeMillis();
        System.out.println("开始拷贝至本地库"+start);
        InputStream myInput = context.getAssets().open(dbname);
        int length;
        byte[] buffer = new byte[2048];
        File outFileName = context.getFilesDir();
        outFileName.getParentFile().mkdirs();

        OutputStream myOutput = new FileOutputStream(outFileName + "/" + dbname);//保存到本地文件中
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
        // A new File for the same path is returned, so the caller gets a plain path to the copy;
        // the streams are already closed at this point.
        File file = new File(context.getFilesDir() + "/" + dbname);
        long end = System.currentTimeMillis();
        System.out.println("拷贝至本地库结束"+end);
        return file;
    }
}

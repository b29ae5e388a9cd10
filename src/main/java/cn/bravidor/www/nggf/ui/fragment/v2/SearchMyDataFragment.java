/*
 * Shows search results over the user's directories and data items in a recycler list, and runs
 * sort, edit, move and delete actions on them through the presenter. The arguments bundle supplies
 * the first result map, the parent id and the query key. The sort buttons re-run the search with a
 * name or time order. Tapping an item either goes to the host's listener or asks the presenter for
 * detail, which opens a SearchMDataDetailFragment. Operations share the fields IsDetailOperate,
 * isCatalogue, changeCataloguePosition, MapList and pinMingNode across presenter callbacks:
 * showMoveMyData, updateMyData after a delete, and getResultNode after a move.
 */
package cn.bravidor.www.nggf.ui.fragment.v2;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.base.RxBaseFragment;
import cn.bravidor.www.nggf.base.contact.DataContact;
import cn.bravidor.www.nggf.model.bean.ColorBean;
import cn.bravidor.www.nggf.model.bean.DataBean;
import cn.bravidor.www.nggf.model.bean.GongShiBean;
import cn.bravidor.www.nggf.model.bean.MyData;
import cn.bravidor.www.nggf.model.bean.MyDataBean;
import cn.bravidor.www.nggf.model.bean.MyDataDirectoryBean;
import cn.bravidor.www.nggf.model.bean.TreeCommonDataBean;
import cn.bravidor.www.nggf.model.bean.TreeFifthBean;
import cn.bravidor.www.nggf.presenter.fragment.DataPresenter;
import cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhone;
import cn.bravidor.www.nggf.ui.adapter.MyDataAdapter;
import cn.bravidor.www.nggf.ui.fragment.dialog.GongShiListDialog;
import cn.bravidor.www.nggf.ui.fragment.dialog.OperateMyDataDialog;
import cn.bravidor.www.nggf.util.MyDataUtil;
import cn.bravidor.www.nggf.util.SerializableMap;
import cn.bravidor.www.nggf.view.RecyclerViewDividerItemDecoration;
import cn.bravidor.www.nggf.view.treeview.Node;
import cn.bravidor.www.nggf.view.treeview.PinMingNode;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SearchMyDataFragment extends RxBaseFragment<DataPresenter> implements DataContact.View {
    /**
     * Bundle key under which _init reads the SerializableMap of search results.
     */
    public static String MAP_LIST;
    private final static String TAG = "SearchMyDataFragment";

    private LinearLayoutManager layoutManager;
    private RecyclerViewDividerItemDecoration rightDecoration;
    private SearchMDataDetailFragment searchMDDF;
    @BindView(R.id.search_list)
    XRecyclerView search_list;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sod_name)
    Button sod_name;
    @BindView(R.id.sod_date)
    Button sod_date;
    private MyDataAdapter myDataAdapter;
    private static SearchMyDataFragment fragment;
    private List<MyData> myDatas;
    private String partenterId;
    private String querykey;
    private Map<String, List> MapList;
    private OperateMyDataDialog operateMyDataDialog;
    private String order_name_type = "";
    private String order_time_type = "";
    private JSONObject searchOrderBy = new JSONObject();
    private String IsDetailOperate = "";
    private String isCatalogue;//换目录的菜单类型，1.目录，2.碎片

    private Integer selectedPosition = null;//点击目录时，保存当前position
    private Integer changeCataloguePosition = null;//移动位置
    private String operateType = null;
    private OnItemClickListener itemClick;
    private PinMingNode pinMingNode;
    private MoveOnClickListenser moveOnClickListenser;
    private DelOnClickListenser dellistenser;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * All calls return one static instance, created on first use, and each call replaces its
     * arguments. The presenter calls below pass this same static instance as their fragment
     * argument.
     */
    public static SearchMyDataFragment newInstance(Bundle bundle) {
        if (fragment == null) {
            fragment = new SearchMyDataFragment();
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must happen before _init, which reads the bound title views and hands
        // search_list to the presenter.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);

        _init();
        _initAdapter();
        return v;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_mydata_list;
    }

    /**
     * Needs arguments holding a SerializableMap under MAP_LIST, since getMap is called on it
     * without a null check. The strings "partentId" and "querykey" are reused for every later
     * search request.
     */
    private void _init() {
        // Injection sets mPresenter, so it must come before attachView and every other presenter
        // call.
        getFragmentComponent().inject(this);
        mPresenter.attachView(this);
        mPresenter._init(search_list);
        Bundle bundle = getArguments();
        SerializableMap serializableMap = (SerializableMap) bundle.getSerializable(MAP_LIST);
        MapList = serializableMap.getMap();
        partenterId = bundle.getString("partentId");
        querykey = bundle.getString("querykey");
        rlTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getActivity().getResources().getString(R.string.mydata_phone));
    }

    private void _initAdapter() {
        // Built from the MapList read in _init, so _init has to run first.
        myDataAdapter = new MyDataAdapter(getActivity(), MapList);
        layoutManager = new LinearLayoutManager(getActivity());
        search_list.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        search_list.setAdapter(myDataAdapter);
        rightDecoration = new RecyclerViewDividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL);
        search_list.addItemDecoration(rightDecoration);
        search_list.setItemAnimator(new DefaultItemAnimator());
        search_list.setRefreshProgressStyle(22);
        // Pull refresh and load-more are both off, so rows change only through setDatas.
        search_list.setLoadingMoreEnabled(false);
        search_list.setPullRefreshEnabled(false);
        myDataAdapter.setOnItemClickListener(new MyDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String DisID, MyData myData, String datatpye, int position, String IsCatalogue) {
                // "2" marks a data item: it goes to itemClick, which must already be set, and the
                // activity is cast to HomeActivityPhone. Any other value requests detail for
                // DisID, which the presenter returns through getSearchDetail.
                if (IsCatalogue.equals("2")) {
                    itemClick.onItemClick(myData);
                    ((HomeActivityPhone) getActivity()).showAllFragments();
                } else {
                    mPresenter.getAllMyData(5, "1", DisID);
                    Log.d("点击目录，跳转碎片", "sss");
                }
            }
        });
        myDataAdapter.setOnItemOperateClickListener(new MyDataAdapter.OnItemOperateClickListener() {
            @Override
            public void OnItemOperateClick(int position, String catalogueid, MyData myData, String type) {
                // Clearing the flag sends the coming showMoveMyData to the dialog branch instead
                // of the detail fragment. The position saved below is the row that
                // setShowOperateList later reads from MapList.
                IsDetailOperate = "";
                isCatalogue = type;
                mPresenter.getAllMyData(3, "0", "");
                changeCataloguePosition = position;
            }
        });
    }

    /**
     * Opens the detail fragment in fl_data_content with the node tree and data list, then
     * registers four listeners. Moves triggered from the detail set IsDetailOperate to "1", so
     * later presenter callbacks also update the detail view.
     */
    private void showSearchDetail(LinkedList<Node> nodes, List<MyData> mydatas) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataNode", nodes);
        bundle.putSerializable(SearchMDataDetailFragment.MY_DATAS, (Serializable) mydatas);
        searchMDDF = SearchMDataDetailFragment.newInstance(bundle);
        startFragment(R.id.fl_data_content, searchMDDF, true);
        searchMDDF.setMoveListOnClickListenser(new SearchMDataDetailFragment.MoveListOnClickListenser() {
            @Override
            public void onMoveListClick() {
                mPresenter.getAllMyData(3, "0", "");
                // Marks the coming showMoveMyData as a detail operation, so the tree goes to
                // searchMDDF rather than to the operate dialog.
                IsDetailOperate = "1";
            }
        });
        searchMDDF.setDelOnClickListenser(new SearchMDataDetailFragment.DelOnClickListenser() {
            @Override
            public void onDelClick(String isCatalogue, String json, Node node) {
                // The type is stored for later use. The node is kept so that updateMyData can pass
                // it to dellistenser. The cast requires a PinMingNode. IsDetailOperate is not set
                // here, so the detail tree is cleared only if an earlier detail move already set
                // it.
                SearchMyDataFragment.this.isCatalogue = isCatalogue;
                mPresenter.delMyData(SearchMyDataFragment.this.isCatalogue, json);
                pinMingNode = (PinMingNode) node;
            }
        });
        searchMDDF.setMoveOnClickListenser(new SearchMDataDetailFragment.MoveOnClickListenser() {
            @Override
            public void onMoveClick(String isCatalogue, String json, String type) {
                operateType = type;
                IsDetailOperate = "1";
                // "1" is a directory and uses the catalogue update; any other value updates a data
                // item. The result returns through getResultNode.
                if (isCatalogue.equals("1")) {
                    mPresenter.updateMyDataCatalogue(isCatalogue, json, fragment);
                } else {
                    mPresenter.updateMyData(isCatalogue, json, fragment);
                }
            }
        });
        searchMDDF.setOnItemClickListener(new SearchMDataDetailFragment.OnItemClickListener() {
            @Override
            public void onItemClick(MyData myData) {
                itemClick.onItemClick(myData);
            }
        });
    }

    /**
     * Each button toggles its own order. An empty value or "desc" becomes "asc", and "asc" becomes
     * "desc", so the first tap sorts ascending and the second descending. A fresh JSONObject holds
     * only the tapped key, for example {"name":"asc"}. The other button keeps its state for its
     * own next tap.
     */
    @OnClick({R.id.sod_name, R.id.sod_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sod_name:
                if (order_name_type.equals("asc")) {
                    order_name_type = "desc";
                } else if (order_name_type.equals("") || order_name_type.equals("desc")) {
                    order_name_type = "asc";
                }
                searchOrderBy = new JSONObject();
                searchOrderBy.put("name", order_name_type);
                mPresenter.searchMyData(partenterId, querykey, searchOrderBy.toString());
                break;
            case R.id.sod_date:

                if (order_time_type.equals("asc")) {
                    order_time_type = "desc";
                } else if (order_time_type.equals("") || order_time_type.equals("desc")) {
                    order_time_type = "asc";
                }
                searchOrderBy = new JSONObject();
                searchOrderBy.put("time", order_time_type);
                mPresenter.searchMyData(partenterId, querykey, searchOrderBy.toString());
                break;
        }
    }

    @Override
    public void getSearchMyDataRes(Map<String, List> MapList) {
        // setShowOperateList and showMoveFragment index into the field, so it follows the rows shown.
        this.MapList = MapList;
        myDataAdapter.setDatas(MapList);
    }

    @Override
    public void showPicAndRemark(DataBean dataBean) {

    }

    @Override
    public void showWebView(String url, String title, String linkID) {

    }

    @Override
    public int getTuiShiSelectPosition() {
        return 0;
    }

    @Override
    public void showConditionViewValue(TreeFifthBean treeFifthBean, TreeCommonDataBean treeCommonDataBean, MyData myData) {

    }

    @Override
    public void showAllMyData(MyDataBean myDataBean) {

    }

    @Override
    public void showAllMyDataNew(LinkedList<Node> value, List<MyData> myDatas) {

    }

    /**
     * Updates only the adapter, not MapList. Positions later read by setShowOperateList and
     * showMoveFragment still refer to the earlier map.
     */
    public void setData(Map<String, List> MapList) {
        myDataAdapter.setDatas(MapList);
    }

    /**
     * Runs after a delete and needs dellistenser set. It passes the last stored pinMingNode and
     * re-runs the search with the current order; the detail tree changes only for its own deletes.
     */
    @Override
    public void updateMyData() {
        dellistenser.onDelClick(pinMingNode);
        mPresenter.searchMyData(partenterId, querykey, searchOrderBy.toString());
        if (IsDetailOperate.equals("1")) {
            searchMDDF.DelData();
        }
    }

    /**
     * 传递Node，展示操作列表
     *
     * @param linkedList
     */
    @Override
    public void showMoveMyData(LinkedList<Node> linkedList) {
        setShowOperateList(linkedList);
    }

    /**
     * For a detail operation the tree goes to searchMDDF. Otherwise a PinMingNode is built from
     * the row at changeCataloguePosition, taken from the "Directory" list when isCatalogue is "1"
     * and from "data" otherwise. Its fourth argument is "0" for a directory and "1" for a data
     * item. The node is kept in pinMingNode for updateMyData. isCatalogue must be set and the
     * position must be within that list.
     */
    private void setShowOperateList(LinkedList<Node> linkedList) {
        if (IsDetailOperate.equals("1")) {
            searchMDDF.setShowOperateList(linkedList);
        } else {
            if (isCatalogue.equals("1")) {
                MyDataDirectoryBean directoryBean = (MyDataDirectoryBean) MapList.get("Directory").get(changeCataloguePosition);
                pinMingNode = new PinMingNode(directoryBean.getID(),
                        directoryBean.getParentid(),
                        directoryBean.getCataloguename(),
                        "0",
                        directoryBean.getAod(),
                        directoryBean.getUpdatetime());
                showOperate(pinMingNode, linkedList, isCatalogue);
            } else {
                MyData myData = (MyData) MapList.get("data").get(changeCataloguePosition);
                pinMingNode = new PinMingNode(myData.getID(),
                        myData.getCatalogueid(),
                        myData.getDtname(),
                        "1",
                        myData.getAod(),
                        myData.getUpdatetime());
                showOperate(pinMingNode, linkedList, isCatalogue);
            }
        }
    }

    /**
     * Opens the operate dialog for one node in the child fragment manager. Edit and delete go
     * straight to the presenter, and move opens the move picker. The add and move-confirm
     * callbacks do nothing here.
     */
    private void showOperate(Node node, LinkedList<Node> linkedList, String isDataCatalogue) {
        operateMyDataDialog = new OperateMyDataDialog();
        Bundle bundle = new Bundle();
        bundle.putString("isCatalogue", isDataCatalogue);
        bundle.putSerializable(OperateMyDataDialog.NODE, node);
        bundle.putString("isSearch", "1");
        // The tree is passed through a static field of the dialog class rather than the bundle, so
        // it must be set before show.
        OperateMyDataDialog.linkedList = linkedList;
        operateMyDataDialog.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        operateMyDataDialog.show(fragmentTransaction, "operate");
        operateMyDataDialog.setOnItemClickListenser(new OperateMyDataDialog.OnItemClickListener() {
            @Override
            public void OnAddClick(String catalogueid, String dtname, String remark) {
            }

            @Override
            public void OnEditClick(String isDataCatalogue, JSONArray json, String art) {
                // Sets the field to "edit". getResultNode acts only when the presenter's own
                // operateType argument is "move".
                operateType = "edit";
                if (isDataCatalogue.equals("1")) {
                    mPresenter.updateMyDataCatalogue(isDataCatalogue, json.toString(), fragment);
                } else {
                    mPresenter.updateMyData(isDataCatalogue, json.toString(), fragment);
                }
                operateMyDataDialog.dismiss();
            }

            @Override
            public void OnMoveClick(LinkedList<Node> treeNodes) {
                // This field value is what getResultNode forwards to moveOnClickListenser after
                // the presenter reports the move.
                operateType = "move";
                showMoveFragment(treeNodes);
                operateMyDataDialog.dismiss();
            }

            @Override
            public void OnDelClick(String json) {
                // Uses the type captured when the dialog opened. The result comes back through
                // updateMyData, which passes on the pinMingNode built in setShowOperateList.
                mPresenter.delMyData(isDataCatalogue, json);
                operateMyDataDialog.dismiss();
            }
        });
        operateMyDataDialog.setOnMoveOkClickListenser(new OperateMyDataDialog.OnMoveOkClickListenster() {
            @Override
            public void onMoveOkClick(String isCatalogue, JSONArray json, String type) {

            }
        });
    }

    /**
     * Opens a picker for the target directory. The picked node's id becomes the item's new parent,
     * sent as parentid for a directory and catalogueid for a data item. The item is read again
     * from MapList at changeCataloguePosition.
     */
    private void showMoveFragment(LinkedList<Node> linkedList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataNode", linkedList);
        MoveMyDataFragment moveFt = MoveMyDataFragment.newInstance(bundle);
        startFragment(R.id.fl_data_content, moveFt, true);
        moveFt.setOnClickListenser(new MoveMyDataFragment.OnClickListenser() {
            @Override
            public void onClick(Node node) {
                if (isCatalogue.equals("1")) {
                    //编辑子目录
                    MyDataDirectoryBean directoryBean = (MyDataDirectoryBean) MapList.get("Directory").get(changeCataloguePosition);
                    JSONArray json = MoveDataJson(isCatalogue, directoryBean.getID(), (String) node.get_id(), directoryBean.getCataloguename());
                    mPresenter.updateMyDataCatalogue(isCatalogue, json.toString(), fragment);
                } else {
                    //编辑子碎片
                    MyData myData = (MyData) MapList.get("data").get(changeCataloguePosition);
                    JSONArray json = MoveDataJson(isCatalogue, myData.getID(), (String) node.get_id(), myData.getDtname());
                    mPresenter.updateMyData(isCatalogue, json.toString(), fragment);
                }
            }
        });
    }

    /**
     * Builds a one-element array. For example, isCatalogue "2", ID "a", catalogueid "b" and tname
     * "n" give [{"dtname":"n","catalogueid":"b","ID":"a"}]. Any other isCatalogue gives
     * {"cataloguename":"n","parentid":"b","ID":"a"}.
     */
    private JSONArray MoveDataJson(String isCatalogue, String ID, String catalogueid, String tname) {
        JSONArray datajson = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        if (isCatalogue.equals("2")) {
            //编辑子碎片
            jsonObject.put("dtname", tname);
            jsonObject.put("catalogueid", catalogueid);
            jsonObject.put("ID", ID);
        } else {
            //编辑子目录
            jsonObject.put("cataloguename", tname);
            jsonObject.put("parentid", catalogueid);
            jsonObject.put("ID", ID);
        }
        datajson.add(jsonObject);
        return datajson;
    }

    @Override
    public void getCustomColor(ColorBean colorBean, List<String> dtnames) {

    }

    @Override
    public void showGongShiList(GongShiBean gongShiBean, GongShiListDialog dialog) {

    }

    @Override
    public EditText getEtGongshi() {
        return null;
    }

    @Override
    public void setUnit(String stringValue) {

    }

    @Override
    public void showAddMydata(LinkedList<Node> nodes) {

    }

    /**
     * Acts only when the presenter reports "move". It notifies moveOnClickListenser, which must be
     * set, using the stored field operateType rather than the argument. It then re-runs the search
     * with the current order. The detail tree, when the move came from there, gets a copy made by
     * MyDataUtil.copyNode instead of the node given to the listener.
     */
    @Override
    public void getResultNode(Node node, String operateType, Fragment fragment) {
        if (operateType.equals("move")) {
            moveOnClickListenser.onMoveClick(isCatalogue, node, this.operateType);
            Node nodeCopy = MyDataUtil.copyNode(node);
            mPresenter.searchMyData(partenterId, querykey, searchOrderBy.toString());
            if (IsDetailOperate.equals("1")) {
                searchMDDF.updateDataTree(nodeCopy);
            }
        } else {
            Log.d("新增", "ssss");
        }
    }

    @Override
    public void getSearchDetail(LinkedList<Node> nodes, List<MyData> myDatas) {
        showSearchDetail(nodes, myDatas);
    }

    /**
     * Receives data-item taps from both the result list and the detail fragment.
     */
    public interface OnItemClickListener {
        public void onItemClick(MyData myData);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClick = itemClickListener;

    }

    /**
     * Receives the node returned by the presenter after a move, with the stored type and
     * operation.
     */
    public interface MoveOnClickListenser {
        public void onMoveClick(String isCatalogue, Node node, String operateType);
    }

    public void setMoveOnClickListenser(MoveOnClickListenser moveOnClickListenser) {
        this.moveOnClickListenser = moveOnClickListenser;
    }

    /**
     * Receives the node of the last delete; updateMyData calls it, so it must be set before any
     * delete completes.
     */
    public interface DelOnClickListenser {
        public void onDelClick(Node node);
    }

    public void setDelOnClickListenser(DelOnClickListenser delOnClickListenser) {
        this.dellistenser = delOnClickListenser;
    }
}

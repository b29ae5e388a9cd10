/*
 * Shows a two-pane dialog for browsing saved data: a directory tree built from the static nodelist
 * on the left, and on the right either the data items of the clicked directory or search results
 * supplied as a map of directories and data. Adding, editing, moving and deleting are not done
 * here. The dialog records what was targeted in isCatalogue, selectedPosition, operateType,
 * operateLeft and isChangeCatalogueName, then hands JSON to a registered listener. Results come
 * back through setResultNode, setMoveResultNode, DelDataResult, setSearchResults,
 * setShowOperateList and setSearchdetail, which read that recorded state, so each only makes sense
 * after the matching request. Clicking a search-result directory opens a nested
 * SearchMydataDialog, whose requests are relayed through the same listeners.
 */
package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.model.bean.MyData;
import cn.bravidor.www.nggf.model.bean.MyDataDirectoryBean;
import cn.bravidor.www.nggf.ui.adapter.MyDataAdapter;
import cn.bravidor.www.nggf.ui.adapter.v2.MyDataTreeAdapter;
import cn.bravidor.www.nggf.util.MyDataUtil;
import cn.bravidor.www.nggf.util.ToastUtil;
import cn.bravidor.www.nggf.view.RecyclerViewDividerItemDecoration;
import cn.bravidor.www.nggf.view.treeview.Node;
import cn.bravidor.www.nggf.view.treeview.PinMingNode;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * describe：我的数据
 */
public class MyDataDialog extends DialogFragment {
    /**
     * Key under which the argument Bundle carries the full MyData list read by _initData; callers
     * must store the list under this same constant.
     */
    public static final String MY_DATAS = null;
    @BindView(R.id.btn_cancel)
    ImageButton btn_cancel;
    @BindView(R.id.btn_search)
    ImageButton btn_search;
    @BindView(R.id.my_data)
    LinearLayout my_data;
    @BindView(R.id.catalogue_list)
    ListView catalogue_list;
    @BindView(R.id.detail_list)
    XRecyclerView detail_list;
    @BindView(R.id.searech_name)
    EditText searchName;
    @BindView(R.id.mululist)
    LinearLayout mululist;
    @BindView(R.id.add_floder)
    ImageButton add_floder;
    private LinearLayoutManager layoutManager;
    /**
     * Full list of data items taken from the arguments. getMyDatas returns these same objects, so
     * changes made through updateMyDatas also show in rightList.
     */
    private List<MyData> myDatas = new ArrayList<>();
    private MyDataTreeAdapter myDataTreeAdapter;
    /**
     * Flat, display-ordered list of the visible tree rows, shared with the tree adapter. It must
     * be assigned and non-empty before the dialog is created, because _initAdapter expands its
     * first entry. Tree clicks and delete results replace it with the adapter's or MyDataUtil's
     * list.
     */
    public static LinkedList<Node> nodelist;
    private RecyclerViewDividerItemDecoration rightDecoration;
    private MyDataAdapter myDataAdapter;
    private String order_name_type = "";
    private String order_time_type = "";
    private String rightListType = "1";//1: 定制数据,2: 搜索数据
    /**
     * "1" when the pending operation targets a directory, "2" when it targets a data item. It is
     * set before each operate request and read by setShowOperateList, setMoveResultNode and
     * DelDataResult.
     */
    private String isCatalogue = "";
    private OnItemClickListener itemClick;
    private MoveOnClickListenser moveOnClickListenser;
    private MoveListOnClickListenser moveListListenser;
    private DelOnClickListenser dellistenser;
    private SearchOnClickListenser searchlistenser;
    /**
     * Items shown in the right pane in custom-data mode, rebuilt on every tree row click.
     */
    private List<MyData> rightList = new ArrayList<>();
    private addFolderOnClickOkListenser addFolderOnClickOkListenser;
    private Unbinder unbinder;
    private Node selectedNode = null;
    /**
     * Index of the operation target: a tree row after a tree click or tree operate click, or a
     * right-pane index after a right-pane operate click. It is null after a tree directory is
     * deleted, and the result methods read null as 0.
     */
    private Integer selectedPosition = null;
    private addCatalogueDialog mdf;
    private JSONObject searchOrderBy;
    /**
     * Data item the nested search dialog last asked to move or delete; used instead of a
     * rightListMap lookup while isChangeCatalogueName is true.
     */
    private MyData SearchDetailData;
    private String searchCatalogueDataId;
    /**
     * Set by updateSearchResult to the node found for an id, and cleared before each such lookup.
     */
    private PinMingNode serachOperOldNode;
    /**
     * Directory node the nested search dialog last asked to move or delete.
     */
    private Node SearchDetailNode;
    /**
     * Latest search results. "Directory" holds MyDataDirectoryBean entries and "data" holds MyData
     * entries, each indexed by selectedPosition for the row operated on.
     */
    private Map<String, List> rightListMap;
    /**
     * Tree row of the last clicked directory. Searches are scoped to it, and it is located again
     * after rows shift. It starts at 0, the first node.
     */
    private Integer changeOCPosition = 0;
    private SearchMydataDialog searchMydataDialog;
    /**
     * "edit" or "move", set just before a move request is sent. setMoveResultNode compares it with
     * equals, so it must be set when that method runs; the data-item branch resets it to null
     * afterwards.
     */
    private String operateType = null;
    /**
     * True when the operation started from the tree. Result handling then patches the tree and
     * rightList even while search results are shown.
     */
    private Boolean operateLeft;
    /**
     * True after a search-result directory was clicked. Later results then belong to the nested
     * SearchMydataDialog and are forwarded to it; any direct click in this dialog clears the flag.
     */
    private Boolean isChangeCatalogueName;
    private OperateMyDataDialog operateMyDataDialog;
    private getSearchOnClickListenser getSearchListenser;

    /**
     * Runs after onCreateDialog has inflated and bound the layout, so mululist is already set.
     * Example: a 1200-pixel-wide screen gives the directory column 400 pixels and the full screen
     * height.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 目录列表宽度为屏宽的三分之一
            Window win = getDialog().getWindow();
            WindowManager wm = win.getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            int height = outMetrics.heightPixels;

            Log.d("aaaa", String.valueOf(height));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 3, height);
            mululist.setLayoutParams(params);



        // The base Fragment returns null here, which keeps the AlertDialog's own content view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Inflates the pad layout into an AlertDialog and binds the annotated views. Binding must come
     * first, because the three init steps attach adapters and read views it sets.
     * _initRightAdapter runs last and shows whatever rightList holds at that point.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_my_data_pad, null);
        builder.setView(view);
        unbinder = ButterKnife.bind(this, view);
        _initData();
        _initAdapter();
        _initRightAdapter();

        return builder.create();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }




    @Override
    public void onStart() {
        super.onStart();
        // 设置宽度为屏宽
        AlertDialog dialog = (AlertDialog) getDialog();

        // These window flags keep the search EditText from taking focus and raising the keyboard.
        // Clearing them and asking for a visible soft input lets the user type a keyword at once;
        // the width then fills the screen.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * The argument list replaces the empty initial list; getMyDatas, updateMyDatas and DelMyDatas
     * all work on it.
     */
    private void _initData() {
        Bundle bundle = getArguments();
        myDatas = (List<MyData>) bundle.get(MY_DATAS);
    }

    private void _initAdapter() {

        myDataTreeAdapter = new MyDataTreeAdapter(getContext(), nodelist, 0, 2);
        myDataTreeAdapter.setOnNodeItemClickListener(new MyDataTreeAdapter.OnNodeItemClickListener() {
            @Override
            public void onItemClick(int position, Node node, int type, boolean click, LinkedList<Node> mylinklist, Map<String, List<Node>> mySelMap) {
                order_name_type = "";
                order_time_type = "";
                rightList = new ArrayList<>();
                if (click) {
                    selectedNode = node;
                    selectedPosition = position;
                    changeOCPosition = position;
                }
                // mySelMap maps a directory id to its child nodes, and getMyDatas turns those into
                // the matching MyData objects. A directory with no entry leaves the pane empty.
                if (mySelMap.get(node.get_id()) != null) {
                    rightList =  getMyDatas(mySelMap.get(node.get_id()));
                } else {
                    Log.d("暂无定制数据", String.valueOf(position));
                }
                // The adapter's list is adopted because expanding or collapsing changes which rows
                // exist and their indexes.
                nodelist = mylinklist;
                isCatalogue = "1";
                _initRightAdapter();
                rightListType = "1";
                operateLeft = false;
                isChangeCatalogueName =false;
                Log.d("我的数据展开", String.valueOf(position));
            }
        });
        myDataTreeAdapter.setOnNodeItemOperateClickListener(new MyDataTreeAdapter.OnNodeItemOperateClickListener() {
            @Override
            public void onItemOperateClick(int position, Node node, LinkedList<Node> mylinklist) {
                isCatalogue = "1";
                operateLeft = true;
                selectedNode = node;
                selectedPosition = position;
                nodelist = mylinklist;
                moveListListenser.onMoveListClick();
                isChangeCatalogueName =false;
                Log.d("操作xxxxxx", "操作我的数据目录");
            }
        });

        catalogue_list.setAdapter(myDataTreeAdapter);
        // Needs nodelist to be non-empty; the first node is expanded when the dialog opens.
        myDataTreeAdapter.autoExpand(nodelist.get(0));



    }

    /**
     * The first call builds the adapter and configures the recycler view once; later calls only
     * swap in rightList. Both listeners are registered again on every call, replacing the previous
     * ones.
     */
    private void _initRightAdapter() {
        if (myDataAdapter != null) {
            myDataAdapter.setData(rightList);
        } else {
            myDataAdapter = new MyDataAdapter(getContext(), rightList);
            layoutManager = new LinearLayoutManager(getContext());
            detail_list.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            detail_list.setAdapter(myDataAdapter);
            rightDecoration = new RecyclerViewDividerItemDecoration(getActivity(), 0);
            detail_list.addItemDecoration(rightDecoration);
            detail_list.setItemAnimator(new DefaultItemAnimator());
            detail_list.setRefreshProgressStyle(22);
            detail_list.setLoadingMoreEnabled(false);
            detail_list.setPullRefreshEnabled(false);
        }


        myDataAdapter.setOnItemOperateClickListener(new MyDataAdapter.OnItemOperateClickListener() {
            @Override
            public void OnItemOperateClick(int posistion, String sdid, MyData datas, String type) {
                isChangeCatalogueName = false;
                operateLeft = false;
                // Search results mix directories and data, so the adapter's type decides the
                // target. The custom list holds only data items, so it is always "2".
                if (rightListType.equals("2")) {
                    isCatalogue = type;
                } else {
                    isCatalogue = "2";
                }

                selectedPosition = posistion;
                // The same request flow as a tree operate click, with selectedPosition now an
                // index into the right pane.
                moveListListenser.onMoveListClick();

            }
        });
        myDataAdapter.setOnItemClickListener(new MyDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String catalogueid, MyData datas, String name,int posistion, String isCatalogue) {
                isChangeCatalogueName =false;
                operateLeft = false;
                // "2" is a data item, which is passed to itemClick. Otherwise the row is a
                // search-result directory: its id is looked up in the "Directory" list at this
                // position and sent to the listener. isChangeCatalogueName stays true, so later
                // results go to the nested dialog that setSearchdetail opens.
                if (isCatalogue.equals("2")) {
                    itemClick.onItemClick(datas);
                    Log.d("点击数据显示趋势图", "sssss");
                } else {
                    isChangeCatalogueName =true;
                    MyDataDirectoryBean directoryBean = (MyDataDirectoryBean) rightListMap.get("Directory").get(posistion);
                    getSearchListenser.onGetSearchClick(directoryBean.getID());
                    Log.d("点击目录显示目录下内容", "sssss");
                }
            }
        });
    }


    @OnClick({R.id.sod_date, R.id.sod_name, R.id.btn_cancel, R.id.btn_search, R.id.add_floder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_search:
                order_name_type = "";
                order_time_type = "";
                // An empty JSON object means no ordering. The mode switches to search even when
                // the keyword is empty.
                rightListType = "2";//1: 定制数据,2: 搜索数据
                searchOrderBy = new JSONObject();
                if (searchName.getText().toString().equals("")){
                    ToastUtil.showMsg_By_String(App.getInstance().getApplicationContext(), "关键字不能为空", Toast.LENGTH_SHORT);
                }else{
                    showSearchResult(searchOrderBy.toString());
                }

                break;
            case R.id.add_floder:
                addFolder();
                break;
            case R.id.sod_date:
                // Cycles the order: "" or "desc" becomes "asc", and "asc" becomes "desc". So the
                // first click sorts ascending, the second descending, and the third ascending
                // again.
                if (order_time_type.equals("asc")) {
                    order_time_type = "desc";
                } else if (order_time_type.equals("") || order_time_type.equals("desc")) {
                    order_time_type = "asc";
                }

                // In search mode the search is re-run with an order holding only the column just
                // clicked, for example {"time":"asc"}. Otherwise rightList is sorted in place and
                // redisplayed.
                if (rightListType.equals("2")) {
                    searchOrderBy = new JSONObject();
                    searchOrderBy.put("time", order_time_type);
                    showSearchResult(searchOrderBy.toString());
                } else {
                    sortMyDatas(rightList, order_time_type, "time");
                    _initRightAdapter();
                }
                break;
            case R.id.sod_name:
                // Each column keeps its own toggle state until a tree click or a search resets
                // both.
                if (order_name_type.equals("asc")) {
                    order_name_type = "desc";
                } else if (order_name_type.equals("") || order_name_type.equals("desc")) {
                    order_name_type = "asc";
                }
                if (rightListType.equals("2")) {
                    searchOrderBy = new JSONObject();
                    searchOrderBy.put("name", order_name_type);
                    showSearchResult(searchOrderBy.toString());
                } else {
                    sortMyDatas(rightList, order_name_type, "name");
                    _initRightAdapter();
                }

                break;
        }
    }

    /**
     * Scopes the search to the directory at changeOCPosition in nodelist and sends its id, the
     * typed keyword and the order JSON to the search listener; setSearchResults is the entry point
     * for the results. "0" is used as the parent only when changeOCPosition is null.
     */
    public void showSearchResult(String orderBy) {
        String partentId;
        if (changeOCPosition==null){
             partentId = "0";
        }else{
             partentId = (String) nodelist.get(changeOCPosition).get_id();
        }
        String querykey = searchName.getText().toString();
        searchlistenser.onSearchClick(partentId, querykey, orderBy);
    }

    /**
     * Sorts the given list in place by update time, or by dtname for any other order_name; "desc"
     * swaps the operands. Any order_type other than "asc" or "desc" leaves the list unchanged.
     * Both fields must be non-null on every item, and Collections.sort is stable, so items with
     * equal keys keep their order.
     */
    public void sortMyDatas(List<MyData> mydatas, String order_type, final String order_name) {

        switch (order_type) {
            case "asc":
                Collections.sort(mydatas, new Comparator() {
                    public int compare(Object arg0, Object arg1) {
                        MyData d1 = (MyData) arg0;
                        MyData d2 = (MyData) arg1;
                        return order_name.equals("time") ? d1.getUpdatetime().compareTo(d2.getUpdatetime())
                                : d1.getDtname().compareTo(d2.getDtname());
                    }
                });
                break;
            case "desc":
                Collections.sort(mydatas, new Comparator() {
                    public int compare(Object arg0, Object arg1) {
                        MyData d1 = (MyData) arg0;
                        MyData d2 = (MyData) arg1;
                        return order_name.equals("time") ? d2.getUpdatetime().compareTo(d1.getUpdatetime())
                                : d2.getDtname().compareTo(d1.getDtname());
                    }

                });
                break;
        }
    }

    /**
     * Asks for a folder name in addCatalogueDialog. On OK the parent is the selected tree node, or
     * the first node when nothing is selected, and {"cataloguename":name,"parentid":id} goes to
     * the add-folder listener. setResultNode is the method that inserts a created node.
     */
    private void addFolder() {
        mdf = new addCatalogueDialog();
        Bundle bundle = new Bundle();
        bundle.putString("type", "0");
        mdf.setArguments(bundle);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        mdf.show(ft, "sss");
        mdf.setOnClickOkListenser(new addCatalogueDialog.OnClickOkListenser() {
            @Override
            public void OnClick(String name) {
                String partentid = "";
                if (selectedNode == null) {
                    partentid = (String) nodelist.get(0).get_id();
                } else {
                    partentid = (String) selectedNode.get_id();
                }
                JSONObject json = CatalogueDataJson(name, partentid);
                addFolderOnClickOkListenser.onAddFolderClick(json.toString());
                Log.d("目录名称",name);
            }
        });
    }

    /**
     * Keeps node order, not myDatas order, and skips nodes with no matching item. Example: nodes
     * [a, b] against myDatas [b, a, c] give [a, b]; an id repeated in myDatas appears once per
     * copy.
     */
    public List<MyData> getMyDatas(List<Node> nodelist){
        List<MyData> tmplist = new ArrayList<>();
        for (int i=0;i<nodelist.size();i++){
            for (int j=0;j<myDatas.size();j++){
                if (nodelist.get(i).get_id().equals(myDatas.get(j).getID())){
                    tmplist.add(myDatas.get(j));
                }
            }
        }
        return tmplist;
    }

    /**
     * Every entry with the same ID gets the new parent directory and the node's update time and
     * label. The objects are shared with rightList, so the change shows there too.
     */
    public void updateMyDatas(MyData myData,String parentId , Node node){
        for (int j=0;j<myDatas.size();j++){
            if (myData.getID().equals(myDatas.get(j).getID())){
                myDatas.get(j).setCatalogueid(parentId);
                myDatas.get(j).setUpdatetime(node.get_UpdataTime());
                myDatas.get(j).setDtname(node.get_label());
            }
        }
    }

    /**
     * Removes every entry whose ID matches, not only the first.
     */
    public void DelMyDatas(MyData myData){
        for (int j=0;j<myDatas.size();j++){
            if (myData.getID().equals(myDatas.get(j).getID())){
                myDatas.remove(j);
                // The next entry has moved up to j.
                j--;
            }
        }
    }

    /**
     * Builds the request body for a new folder, e.g. {"cataloguename":"A","parentid":"7"}.
     */
    private JSONObject CatalogueDataJson(String name,String partentid) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cataloguename", name);
        jsonObject.put("parentid", partentid);
        return jsonObject;
    }

    /**
     * Adds mn as the first child of the row at position, one level deeper. Because it is the first
     * child, its row belongs directly below the parent: a parent at row 3 puts it at row 4. An
     * expanded parent gets the row inserted here; a collapsed parent is handed to the adapter's
     * defaultonClick instead. The list then scrolls to the new row.
     */
    private void updateLinkedList(LinkedList<Node> nodeLinkedList, int position, Node mn) {
        mn.set_level(nodeLinkedList.get(position).get_level() + 1);
        mn.set_parent(nodeLinkedList.get(position));
        nodeLinkedList.get(position).get_childrenList().add(0, mn);
        Integer addIndex = position + 1;
        if (nodeLinkedList.get(position).isExpand()) {
            nodeLinkedList.add(addIndex, mn);
            myDataTreeAdapter.setData(nodeLinkedList, position, addIndex);
        } else {
            myDataTreeAdapter.defaultonClick(position);
            myDataTreeAdapter.setData(nodeLinkedList, position, addIndex);
        }
        catalogue_list.setSelection(addIndex);

    }

    /**
     * Inserts a created folder under tree row selectedPosition, falling back to the first row when
     * nothing is selected.
     */
    public void setResultNode(Node node) {
        if (selectedPosition == null) {
            selectedPosition = 0;
        }
        updateLinkedList(nodelist, selectedPosition, node);
    }

    /**
     * Applies an edit or move result. A data item is patched in the search results or in
     * rightList, depending on where the operation started. A directory is patched in the tree, and
     * the search is re-run when search results are showing.
     */
    public void setMoveResultNode(Node node) {
        if (selectedPosition == null) {
            selectedPosition = 0;
        }
        if (isCatalogue.equals("2")) {
            String partentId = ((String) node.get_parentId());
            // Search-side operation on a data item: the item comes from the nested dialog or from
            // the "data" results at selectedPosition.
            if (rightListType.equals("2") && operateLeft == false) {
                MyData myData;
                if (isChangeCatalogueName){
                    myData = SearchDetailData;
                }else{
                    myData = (MyData) rightListMap.get("data").get(selectedPosition);
                }
                myDataTreeAdapter.updateDatalists(myData.getCatalogueid(), partentId, myData.getID(), node);
                updateMyDatas(myData ,partentId ,node);
                // The item is dropped from the open directory's node tree, and the search runs
                // again below.
                delSearchOpResult(nodelist.get(changeOCPosition).get_childrenList(), myData.getID());
                // For a move, a node with the same id still found under the open directory after
                // that removal gets the new name and time.
                if (operateType.equals("move")) {
                    serachOperOldNode = null;
                    updateSearchResult(myData.getID(), nodelist.get(changeOCPosition).get_childrenList());
                    if (serachOperOldNode != null) {
                        serachOperOldNode.setName(node.get_label());
                        serachOperOldNode.setUpdateTime(node.get_UpdataTime());
                    }
                    myDataTreeAdapter.setData(nodelist, 1, changeOCPosition);
                }
                showSearchResult(searchOrderBy.toString());
            } else {
                // Custom-list or tree-side operation: the target is rightList at selectedPosition.
                myDataTreeAdapter.updateDatalists(rightList.get(selectedPosition).getCatalogueid(), partentId, rightList.get(selectedPosition).getID(), node);
                updateMyDatas(rightList.get(selectedPosition), partentId, node);
                // An edited item keeps its row with the new name and time; a moved item has left
                // this directory and is removed from the pane.
                if (operateType.equals("edit")) {
                    rightList.get(selectedPosition).setUpdatetime(node.get_UpdataTime());
                    rightList.get(selectedPosition).setDtname(node.get_label());
                } else {
                    rightList.remove(rightList.get(selectedPosition));
                }
                myDataAdapter.setData(rightList);

            }
            operateType = null;
        } else if (isCatalogue.equals("1")) {
            MyDataUtil myDataUtil = new MyDataUtil();
            // A move shifts rows, so the clicked directory is looked up again as after a delete.
            Node opened = nodelist.get(changeOCPosition);
            myDataUtil.updateMyDataTree(nodelist, isCatalogue, selectedPosition, node, operateType,"data");
            changeOCPosition = Math.max(nodelist.indexOf(opened), 0);
            // An edit keeps the open directory highlighted; any other operation passes -1 instead
            // of a row.
            if (operateType.equals("edit")) {
                myDataTreeAdapter.setData(nodelist, 1, changeOCPosition);
            } else {
                myDataTreeAdapter.setData(nodelist, 1, -1);
            }
            if (rightListType.equals("2") && operateLeft == false){
                showSearchResult(searchOrderBy.toString());
            }


        }
        // While the nested search dialog drives the operation, it receives the result as well.
        if (isChangeCatalogueName && rightListType.equals("2") && operateLeft == false){
            searchMydataDialog.setMoveResultNode(MyDataUtil.copyNode(node));
        }
    }

    /**
     * Depth-first search of nodeList for id. The last match wins, children of a matching node are
     * not searched, and the match must be a PinMingNode.
     */
    private void updateSearchResult(String id, List<Node> nodeList) {
        for (int i = 0; i < nodeList.size(); i++) {
            if (nodeList.get(i).get_id().equals(id)) {
                serachOperOldNode = (PinMingNode) nodeList.get(i);
            } else if (nodeList.get(i).get_childrenList() != null) {
                updateSearchResult(id, nodeList.get(i).get_childrenList());
            }
        }

    }

    /**
     * Applies a delete result. It uses the same split as setMoveResultNode between search-side and
     * tree or custom-list operations, and between directories and data items.
     */
    public void DelDataResult() {
        if (rightListType.equals("2") && operateLeft == false) {
            // The nested dialog shows the same result, so it deletes too.
            if (isChangeCatalogueName){
                searchMydataDialog.DelDataResult();
            }
            if (isCatalogue.equals("1")) {
                PinMingNode pinMingNodeDirectoryBean;
                if (isChangeCatalogueName){
                     pinMingNodeDirectoryBean = (PinMingNode) SearchDetailNode;
                }else{
                    MyDataDirectoryBean directoryBean = (MyDataDirectoryBean) rightListMap.get("Directory").get(selectedPosition);
                     // Builds a directory node from the search bean so MyDataUtil can find it in
                     // the tree.
                     pinMingNodeDirectoryBean = new PinMingNode(directoryBean.getID(), directoryBean.getParentid(), directoryBean.getCataloguename(), "0", directoryBean.getAod(),
                             directoryBean.getUpdatetime());
                }
                // The rows shift as after a delete from the tree.
                Node opened = nodelist.get(changeOCPosition);
                nodelist = MyDataUtil.DelDataTree1(changeOCPosition, nodelist, pinMingNodeDirectoryBean);
                changeOCPosition = Math.max(nodelist.indexOf(opened), 0);
                myDataTreeAdapter.setData(nodelist, 1, changeOCPosition);
                showSearchResult(searchOrderBy.toString());


            } else {
                MyData myData ;
                if (isChangeCatalogueName){
                    myData = SearchDetailData;
                }else{
                    myData = (MyData) rightListMap.get("data").get(selectedPosition);
                }


                // The item is removed from the open directory's nodes, the tree adapter's data
                // lists and myDatas before the search runs again.
                delSearchOpResult(nodelist.get(changeOCPosition).get_childrenList(), myData.getID());
                myDataTreeAdapter.delDataLists(myData.getCatalogueid(), myData.getID());
                DelMyDatas(myData);
                showSearchResult(searchOrderBy.toString());

            }


        } else {
            if (isCatalogue.equals("2")) {
                // DelMyDatas runs before the item leaves rightList, since both read it at
                // selectedPosition.
                myDataTreeAdapter.delDataLists(rightList.get(selectedPosition).getCatalogueid(), rightList.get(selectedPosition).getID());
                DelMyDatas(rightList.get(selectedPosition));
                rightList.remove(rightList.get(selectedPosition));
                myDataAdapter.setData(rightList);
            } else {
                // Deleting a directory clears the selection, so the next new folder goes under the
                // first node. Searches stay under the clicked directory at its new index, or go
                // under the first node when it was the one deleted.
                Node opened = nodelist.get(changeOCPosition);
                nodelist = MyDataUtil.DelDataTree(selectedPosition, nodelist);
                myDataTreeAdapter.setData(nodelist, 1, -1);
                selectedNode = null;
                selectedPosition = null;
                changeOCPosition = Math.max(nodelist.indexOf(opened), 0);
            }
        }


    }

    /**
     * Stores the results so later operations can index the "Directory" and "data" lists, then
     * hands them to the right-pane adapter.
     */
    public void setSearchResults(Map<String, List> listDatas) {
        rightListMap = listDatas;
        myDataAdapter.setDatas(listDatas);
    }

    /**
     * Opens a nested SearchMydataDialog for a clicked search-result directory, passing its nodes
     * and items. Each call replaces the previous searchMydataDialog reference.
     */
    public void setSearchdetail(LinkedList<Node> nodelist, List<MyData> mydatas) {
        searchMydataDialog = new SearchMydataDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SearchMydataDialog.MY_DATAS, (Serializable) mydatas);
        bundle.putSerializable("dataNode", nodelist);
        searchMydataDialog.setArguments(bundle);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        searchMydataDialog.show(ft, "sss");
        searchMydataDialog.setMoveListOnClickListenser(new SearchMydataDialog.MoveListOnClickListenser() {
            @Override
            public void onMoveListClick() {
                moveListListenser.onMoveListClick();
            }
        });
        searchMydataDialog.setMoveOnClickListenser(new SearchMydataDialog.MoveOnClickListenser() {
            @Override
            public void onMoveClick(String isMulu, String json,String searchOperatePosition ,String operateType ,MyData myData ,Node node) {
                // Records the nested dialog's target and operation type so setMoveResultNode can
                // use SearchDetailData or SearchDetailNode, then forwards the request.
                isCatalogue = isMulu;
                MyDataDialog.this.operateType = operateType;
                SearchDetailData = myData;
                SearchDetailNode = node;
                moveOnClickListenser.onMoveClick(isCatalogue, json);
            }
        });
        // New folders named in the nested dialog are created through this dialog's listener.
        searchMydataDialog.setAddFolderOnClickOkListenser(new SearchMydataDialog.addFolderOnClickOkListenser() {
            @Override
            public void onAddFolderClick(String json) {
                addFolderOnClickOkListenser.onAddFolderClick(json);
            }
        });
        searchMydataDialog.setDelOnClickListenser(new SearchMydataDialog.DelOnClickListenser() {
            @Override
            public void onDelClick(String isMulu, String json,String searchOperatePosition , String operateType,MyData myData ,Node node) {
                // Same recording as for a move, so DelDataResult can find the target.
                isCatalogue = isMulu;
                MyDataDialog.this.operateType = operateType;
                SearchDetailData = myData;
                SearchDetailNode = node;
                dellistenser.onDelClick(isCatalogue, json);
            }
        });

        // Opening a data item also closes the nested dialog.
        searchMydataDialog.setOnItemClickListener(new SearchMydataDialog.OnItemClickListener() {
            @Override
            public void onItemClick(MyData data) {
                itemClick.onItemClick(data);
                searchMydataDialog.dismiss();
            }
        });

    }

    /**
     * Removes the first node with this id in nodeList and stops scanning that level. Entries
     * before it have their child lists searched the same way, so one call can remove one match in
     * each list it visits.
     */
    public void delSearchOpResult(List<Node> nodeList, String id) {
        for (int i = 0; i < nodeList.size(); i++) {
            if (nodeList.get(i).get_id().equals(id)) {
                nodeList.remove(nodeList.get(i));
                break;
            } else if (nodeList.get(i).get_childrenList() != null) {
                delSearchOpResult(nodeList.get(i).get_childrenList(), id);
            }
        }
    }


    /**
     * Every callback field is used without a null check, so each listener must be registered
     * before its action can occur.
     */
    public void setAddFolderOnClickOkListenser(addFolderOnClickOkListenser listenser) {
        this.addFolderOnClickOkListenser = listenser;
    }

    public void setOnItemClickListener(OnItemClickListener listenser) {
        this.itemClick = listenser;
    }

    public void setMoveOnClickListenser(MoveOnClickListenser listenser) {
        this.moveOnClickListenser = listenser;
    }

    public void setMoveListOnClickListenser(MoveListOnClickListenser listenser) {
        this.moveListListenser = listenser;
    }

    public void setDelOnClickListenser(DelOnClickListenser listenser) {
        this.dellistenser = listenser;
    }

    public void setSearchOnClickListenser(SearchOnClickListenser listenser) {
        this.searchlistenser = listenser;
    }

    public void setGetSearchOnClickListenser(getSearchOnClickListenser listenser) {
        this.getSearchListenser = listenser;
    }
    /**
     * Chooses the target to show in OperateMyDataDialog. The nested dialog handles its own
     * targets; search results give a directory bean or a data item at selectedPosition; otherwise
     * it is the tree row or the right-pane item at selectedPosition.
     */
    public void setShowOperateList(LinkedList<Node> linkedList){
        if (rightListType.equals("2") && operateLeft == false){
            if (isChangeCatalogueName){
                searchMydataDialog.setShowOperateList(linkedList);
            }else {
                if (isCatalogue.equals("1")) {
                    MyDataDirectoryBean directoryBean = (MyDataDirectoryBean) rightListMap.get("Directory").get(selectedPosition);
                    PinMingNode pinMingNodeDirectoryBean = new PinMingNode(directoryBean.getID(), directoryBean.getParentid(), directoryBean.getCataloguename(), "0", directoryBean.getAod(),
                            directoryBean.getUpdatetime());
                    showOperate(null, pinMingNodeDirectoryBean, linkedList, isCatalogue);

                } else {
                    MyData myData = (MyData) rightListMap.get("data").get(selectedPosition);
                    showOperate(myData, null, linkedList, isCatalogue);

                }
            }

        } else {
            if (isCatalogue.equals("1")) {
                showOperate(null, nodelist.get(selectedPosition), linkedList, isCatalogue);
            } else {
                showOperate(rightList.get(selectedPosition), null, linkedList, isCatalogue);
            }
        }
    }
    /**
     * Opens the operation menu for either a data item or a node. The dialog's add, delete, edit
     * and move choices are turned into listener calls, and edit and move set operateType first.
     */
    private void showOperate(MyData myData, Node node, LinkedList<Node> linkedList, String isCatalogue) {
        operateMyDataDialog = new OperateMyDataDialog();
        final Bundle bundle = new Bundle();
        bundle.putString("isCatalogue", isCatalogue);
        if (rightListType.equals("2") && operateLeft == false){
            bundle.putString("isSearch", "1");
        }else{
            bundle.putString("isSearch", "");
        }
        if (myData != null) {
            bundle.putSerializable(OperateMyDataDialog.MY_DATA, myData);
        } else {
            bundle.putSerializable(OperateMyDataDialog.NODE, node);
        }
        // Static, so it is shared by every OperateMyDataDialog instance, and the last assignment
        // wins.
        OperateMyDataDialog.linkedList = linkedList;
        operateMyDataDialog.setArguments(bundle);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.add(operateMyDataDialog, "operate");
        // Unlike commit, commitAllowingStateLoss does not throw when the host state has already
        // been saved.
        ft.commitAllowingStateLoss();
        operateMyDataDialog.setOnItemClickListenser(new OperateMyDataDialog.OnItemClickListener() {
            @Override
            public void OnMoveClick(LinkedList<Node> nodeLinkedList) {

            }

            @Override
            public void OnAddClick(String isCatalogue, String name, String partentid) {
                JSONObject json = CatalogueDataJson(name, partentid);
                addFolderOnClickOkListenser.onAddFolderClick(json.toString());
                operateMyDataDialog.dismiss();

            }

            @Override
            public void OnDelClick(String ID) {
                // isCatalogue here is showOperate's parameter, captured when the menu opened.
                dellistenser.onDelClick(isCatalogue, ID);
                operateMyDataDialog.dismiss();
            }

            @Override
            public void OnEditClick(String isCatalogue, JSONArray json, String partentId) {
                // setMoveResultNode reads this value when the edit result arrives.
                MyDataDialog.this.operateType = "edit";
                moveOnClickListenser.onMoveClick(isCatalogue, json.toString());
                operateMyDataDialog.dismiss();

            }


        });
        operateMyDataDialog.setOnMoveOkClickListenser(new OperateMyDataDialog.OnMoveOkClickListenster() {
            @Override
            public void onMoveOkClick(String isCatalogue, JSONArray json, String partentId) {
                // Marks the request as a move, so the result removes the item from its old place.
                MyDataDialog.this.operateType = "move";
                moveOnClickListenser.onMoveClick(isCatalogue, json.toString());
                operateMyDataDialog.dismiss();
            }
        });
    }
    /**
     * Receives a data item the user opened.
     */
    public interface OnItemClickListener {
        void onItemClick(MyData myData);
    }
    /**
     * Carries an edit or move request as JSON; setMoveResultNode applies its result.
     */
    public interface MoveOnClickListenser {
        void onMoveClick(String isCatalogue, String json);
    }
    /**
     * Asks for the list that setShowOperateList then receives.
     */
    public interface MoveListOnClickListenser {
        void onMoveListClick();
    }

    public interface addFolderOnClickOkListenser {
        void onAddFolderClick(String json);
    }

    public interface DelOnClickListenser {
        void onDelClick(String isCatalogue, String ID);
    }

    /**
     * order is the JSON built by onViewClicked, for example "{}" or {"name":"desc"}.
     */
    public interface SearchOnClickListenser {
        void onSearchClick(String partentId, String querykey, String order);
    }

    /**
     * Receives the id of a search-result directory the user opened.
     */
    public interface getSearchOnClickListenser {
        void onGetSearchClick(String ID);
    }
}

/*
 * Shows the user's data as an expandable tree in a list, turns taps into JSON requests for
 * listeners the host sets, then updates the local tree when the host reports back. Tapping a data
 * node (flag "1") looks up its MyData, hands it to the item listener and pops back. The operate
 * button saves the node's position and calls onMoveListClick; the host must answer with
 * setShowOperateList to open the operate dialog. Add, edit, move and delete choices build JSON for
 * the matching listener. The host later calls setResultNode, updateDataTree or DelDataResult,
 * which rely on the selection fields saved earlier.
 */
package cn.bravidor.www.nggf.ui.fragment.v2;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.base.BaseFragment;
import cn.bravidor.www.nggf.model.bean.MyData;
import cn.bravidor.www.nggf.ui.adapter.v2.MyDataTreeAdapter;
import cn.bravidor.www.nggf.ui.fragment.dialog.OperateMyDataDialog;
import cn.bravidor.www.nggf.ui.fragment.dialog.addCatalogueDialog;
import cn.bravidor.www.nggf.util.MyDataUtil;
import cn.bravidor.www.nggf.util.SerializableMap;
import cn.bravidor.www.nggf.util.ToastUtil;
import cn.bravidor.www.nggf.view.treeview.Node;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Arguments must hold a serialized LinkedList<Node> under "dataNode", with the root at index 0,
 * and a List<MyData> under "mydata"; both are read in onCreateView.
 */
public class MyDataFragement extends BaseFragment {


    @BindView(R.id.addfolder)
    TextView addfolder;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.mydatalist)
    ListView mydatalist;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.searech_name)
    EditText searech_name;


    /**
     * Node last tapped while expanding or chosen for an operation; addFolder falls back to the
     * root at index 0 while it is null.
     */
    private Node selectedNode = null;
    private Integer selectedPosition = null;
    /**
     * Flat-list index of the node whose operate button was pressed; setShowOperateList, the edit
     * refresh and DelDataResult all read it, so an operate tap must set it first.
     */
    private Integer changeCataloguePosition = null;
    /**
     * Id of the last tapped node, set on every tap, whether it expands or collapses; search sends
     * "0" while this is still null.
     */
    private String changeedCatalogueID = null;
    /**
     * Holds "move" or "edit", set by the operate dialog callbacks and read by updateDataTree to
     * choose how to refresh.
     */
    private String operateType = null;
    private addCatalogueDialog catalogueDialog;
    private addFolderOnClickOkListenser addFolderOnClickOkListenser;

    private OnItemClickListener itemClick;
    private MoveOnClickListenser moveOnClickListenser;
    private MoveListOnClickListenser moveListListenser;
    private DelOnClickListenser dellistenser;
    private SearchOnClickListenser searchlistenser;

    private LinkedList<Node> linkedList;

    private SearchMyDataFragment searchFragment;

    private MyDataTreeAdapter myDataTreeAdapter;

    /**
     * "1" for a catalogue, "2" for a data node; it decides which keys MoveDataJson writes and is
     * passed to the dialogs and listeners.
     */
    private String isCatalogue;
    private List<MyData> myDatas;

    private OperateMyDataDialog operateMyDataDialog;
    private static final String TAG = "MyDataFragement";


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public static MyDataFragement newInstance(Bundle bundle) {
        MyDataFragement fragment = new MyDataFragement();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mydata_list, null);
        unbinder = ButterKnife.bind(this, view);
        // _init must run before _initAdapter, because the adapter is built from the linkedList
        // read from the arguments.
        _init();
        _initAdapter();
        return view;
    }

    private void _init() {
        Bundle bundle = getArguments();
        linkedList = (LinkedList<Node>) bundle.getSerializable("dataNode");
        myDatas = (List<MyData>) bundle.getSerializable("mydata");
        rlTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getActivity().getResources().getString(R.string.mydata_phone));
    }

    private void _initAdapter() {

        myDataTreeAdapter = new MyDataTreeAdapter(getContext(), linkedList, 0, 2);


        myDataTreeAdapter.setOnNodeItemClickListener(new MyDataTreeAdapter.OnNodeItemClickListener() {
            @Override
            public void onItemClick(int position, Node node, int type, boolean expand, LinkedList<Node> nodeList, Map<String, List<Node>> map) {
                // Selection changes only when the tap expands the node; a collapsing tap still
                // updates changeedCatalogueID below.
                if (expand) {
                    selectedNode = node;
                    selectedPosition = position;
                    // Data leaves carry "1" in get_IsDta. The matching MyData is found by id and
                    // reported, then the fragment closes itself with a back press. getMyDatas
                    // returns null when no entry has that id.
                    if (node.get_IsDta().equals("1")) {
                        itemClick.onItemClick(getMyDatas((String) node.get_id()));
                        getActivity().onBackPressed();
                    }

                }
                changeedCatalogueID = (String) node.get_id();
                Log.d("我的数据展开", String.valueOf(position));
            }
        });
        myDataTreeAdapter.setOnNodeItemOperateClickListener(new MyDataTreeAdapter.OnNodeItemOperateClickListener() {
            @Override
            public void onItemOperateClick(int position, Node node, LinkedList<Node> nodeList) {
                selectedNode = node;
                selectedPosition = position;
                // Data nodes are marked "2" and catalogues "1", the same split MoveDataJson uses
                // to pick its keys.
                if (selectedNode.get_IsDta().equals("1")) {
                    isCatalogue = "2";
                } else {
                    isCatalogue = "1";
                }
                changeCataloguePosition = position;
                // The dialog does not open here; the host should reply by calling
                // setShowOperateList with the node list for the dialog.
                moveListListenser.onMoveListClick();
                Log.d("操作xxxxxx", "操作我的数据目录");
            }
        });
        mydatalist.setAdapter(myDataTreeAdapter);
        // Expands the root at index 0 on start, so the list needs at least one node.
        myDataTreeAdapter.autoExpand(linkedList.get(0));
    }

    public void setShowOperateList(LinkedList<Node> linkedList) {
        // Opens the dialog for the node at the position saved by the last operate tap, together
        // with the list the host supplied.
        showOperate(this.linkedList.get(changeCataloguePosition), linkedList, isCatalogue);
    }

    private void showOperate(Node node, LinkedList<Node> linkedList, String isCatalogue) {
        operateMyDataDialog = new OperateMyDataDialog();

        Bundle bundle = new Bundle();
        bundle.putString("isCatalogue", isCatalogue);
        bundle.putSerializable(OperateMyDataDialog.NODE, node);
        bundle.putString("isSearch", "");
        // The list goes through a static field on the dialog, so every dialog instance shares it
        // and each call overwrites it.
        OperateMyDataDialog.linkedList = linkedList;
        operateMyDataDialog.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);


        operateMyDataDialog.show(fragmentTransaction, "operate");
        operateMyDataDialog.setOnItemClickListenser(new OperateMyDataDialog.OnItemClickListener() {
            @Override
            public void OnAddClick(String isCatalogue, String catalogueName, String catalogueid) {
                // This add path uses the catalogue id passed by the dialog as the parent, not
                // selectedNode.
                JSONObject json = CatalogueDataJson(catalogueName, catalogueid);
                addFolderOnClickOkListenser.onAddFolderClick(json.toString());
                operateMyDataDialog.dismiss();
            }

            @Override
            public void OnMoveClick(LinkedList<Node> node) {
                operateType = "move";
                // Move first opens a picker fragment; the request is sent only after a target is
                // chosen there.
                showMoveFragment(node);
                operateMyDataDialog.dismiss();
            }

            @Override
            public void OnEditClick(String isCatalogue, JSONArray jsonArray, String catalogueid) {
                operateType = "edit";
                // Edit reuses the move listener; operateType "edit" is what later lets
                // updateDataTree tell the two apart.
                moveOnClickListenser.onMoveClick(isCatalogue, jsonArray.toString());
                operateMyDataDialog.dismiss();
            }

            @Override
            public void OnDelClick(String result) {
                // Sends this fragment's saved isCatalogue flag, not one from the dialog, with the
                // dialog's result string.
                dellistenser.onDelClick(isCatalogue, result);
                operateMyDataDialog.dismiss();
            }
        });

        operateMyDataDialog.setOnMoveOkClickListenser(new OperateMyDataDialog.OnMoveOkClickListenster() {
            @Override
            public void onMoveOkClick(String isCatalogue, JSONArray catalogueid, String catalogueid2) {
                operateType = "move";
                moveOnClickListenser.onMoveClick(isCatalogue, catalogueid.toString());
                operateMyDataDialog.dismiss();
            }
        });

    }

    private void showMoveFragment(LinkedList<Node> nodes) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataNode", nodes);
        MoveMyDataFragment moveFt = MoveMyDataFragment.newInstance(bundle);
        startFragment(R.id.fl_data_content, moveFt, true);
        moveFt.setOnClickListenser(new MoveMyDataFragment.OnClickListenser() {
            @Override
            public void onClick(Node target) {
                // Builds the request from the node picked by the operate tap and the chosen
                // target. For example, a data node (isCatalogue "2") with id "a7" and label
                // "report" moved to catalogue "c2" gives one object with dtname "report",
                // catalogueid "c2" and ID "a7".
                JSONArray json = MoveDataJson(isCatalogue, (String) selectedNode.get_id(),
                        (String) target.get_id(), selectedNode.get_label());


                moveOnClickListenser.onMoveClick(isCatalogue, json.toString());
            }
        });
    }


    private void addFolder() {
        catalogueDialog = new addCatalogueDialog();
        Bundle bundle = new Bundle();
        bundle.putString("type", isCatalogue);
        catalogueDialog.setArguments(bundle);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        catalogueDialog.show(ft, "sss");
        catalogueDialog.setOnClickOkListenser(new addCatalogueDialog.OnClickOkListenser() {
            @Override
            public void OnClick(String catalogueName) {
                //添加文件夹,使用拼装JSON的方式
                //拼装新增目录Json
                if (selectedNode == null) {
                    // With nothing selected yet, the new folder goes under the root; this also
                    // sets selectedNode for later calls.
                    selectedNode = linkedList.get(0);
                }
                String partentid = (String) selectedNode.get_id();

                // Only catalogue adds send a request; isCatalogue is read when the dialog
                // confirms, so an operate tap in between can change it.
                if (isCatalogue.equals("1")) {
                    JSONObject json = CatalogueDataJson(catalogueName, partentid);

                    addFolderOnClickOkListenser.onAddFolderClick(json.toString());
                    Log.d("目录名称", catalogueName);
                }
            }
        });
    }


    /**
     * Builds a single object with cataloguename and parentid; for example ("Docs", "0") gives
     * cataloguename Docs under parentid 0. Both add paths use it.
     */
    private JSONObject CatalogueDataJson(String catalogueName, String parentid) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cataloguename", catalogueName);
        jsonObject.put("parentid", parentid);
        return jsonObject;
    }

    /**
     * Wraps one object in an array. "2" (data) uses the dtname/catalogueid keys; any other value
     * uses cataloguename/parentid. Both carry the moved node's ID.
     */
    private JSONArray MoveDataJson(String iscatalogue, String ID, String catalogueid, String name) {
        //拼装移动目录 dtname ，catalogueid 分别为被移动的名称和要移动到的目录id
        JSONArray datajson = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        if (iscatalogue.equals("2")) {
            jsonObject.put("dtname", name);
            jsonObject.put("catalogueid", catalogueid);
            jsonObject.put("ID", ID);
        } else {

            jsonObject.put("cataloguename", name);
            jsonObject.put("parentid", catalogueid);
            jsonObject.put("ID", ID);
        }

        datajson.add(jsonObject);
        return datajson;

    }

    /**
     * Scans myDatas by ID; if several entries share the id the last one wins, and null is returned
     * when none match. id must not be null.
     */
    public MyData getMyDatas(String id) {
        MyData myData = null;
        for (int j = 0; j < myDatas.size(); j++) {
            if (id.equals(myDatas.get(j).getID())) {
                myData = myDatas.get(j);
            }
        }
        return myData;
    }

    //添加文件夹回调
    public void setResultNode(Node result) {
        // Before any tap, the new node is attached under the root at position 0.
        if (selectedPosition == null) selectedPosition = 0;
        updateLinkedList(linkedList, selectedPosition, result);
    }


    /**
     * Makes mynode the first child of the node at position, one level deeper. For example, a
     * parent at index 3 with level 1 gives the child level 2 and flat index 4.
     */
    private void updateLinkedList(LinkedList<Node> nodes, int position, Node mynode) {
        //添加树形节点到数据中和树形结构中
        mynode.set_level(nodes.get(position).get_level() + 1);
        mynode.set_parent(nodes.get(position));
        nodes.get(position).get_childrenList().add(0, mynode);

        Integer addIndex = position + 1;

        // The flat list holds only visible rows, so the child is inserted right after its parent
        // only when the parent is open. Otherwise it stays in childrenList alone, and the
        // adapter's defaultonClick is called at the parent's position.
        if (nodes.get(position).isExpand()) {
            //是展开的目录
            nodes.add(addIndex, mynode);

            myDataTreeAdapter.setData(nodes, position, addIndex);

        } else {
            myDataTreeAdapter.setData(nodes, position, addIndex);
            myDataTreeAdapter.defaultonClick(position);

        }
        // Scrolls the list to the row just after the parent, where the new child sits.
        mydatalist.setSelection(addIndex);


    }

    public void DelDataResult() {


        // The parent must be read before DelDataTree changes the list, because
        // changeCataloguePosition refers to the old list; selection then moves to that parent.
        Node node = linkedList.get(changeCataloguePosition).get_parent();
        selectedNode = node;
        selectedPosition = node.getParentPosition();
        changeedCatalogueID = (String) node.get_id();
        linkedList = MyDataUtil.DelDataTree(changeCataloguePosition, linkedList);
        myDataTreeAdapter.setData(linkedList, 0, -1);
    }

    public void updateDataTree(Node node) {
        //更新树形结构
        MyDataUtil myDataUtil = new MyDataUtil();
        // Relies on operateType set by an earlier dialog choice, and on isCatalogue and
        // selectedPosition from the operate tap.
        linkedList = myDataUtil.updateMyDataTree(linkedList, isCatalogue, selectedPosition, node, operateType, "mydata");
        if (operateType.equals("edit")) {
            //修改
            myDataTreeAdapter.setData(linkedList, 1, changeCataloguePosition);
            // Keeps the MyData list in step with a rename, so later taps report the new dtname;
            // every entry with the node's id is updated.
            for (int i = 0; i < myDatas.size(); i++) {
                if (node.get_id().equals(myDatas.get(i).getID())) {
                    myDatas.get(i).setDtname(node.get_label());
                }
            }
        } else {
            //移动
            selectedPosition = 0;
            // After a move the saved position may point at a different row, so selection resets to
            // the root.
            selectedNode = linkedList.get(0);
            changeedCatalogueID = (String) selectedNode.get_id();

            myDataTreeAdapter.setData(linkedList, 1, -1);
        }
    }


    @OnClick({R.id.addfolder, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addfolder:
                // The toolbar button always adds a catalogue, so the flag is set to "1" before the
                // dialog opens.
                isCatalogue = "1";
                addFolder();

                break;
            case R.id.btn_search:
                String partentId;
                if (changeedCatalogueID == null) {
                    // "0" is sent as the parent id when no node has been tapped yet.
                    partentId = "0";

                } else {
                    partentId = changeedCatalogueID;
                }
                String querykey = searech_name.getText().toString();
                // Only an exactly empty string is rejected; text of spaces goes on to the
                // listener.
                if (querykey.equals("")) {
                    ToastUtil.showMsg_By_String(App.getInstance().getApplicationContext(), "关键字不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                searchlistenser.onSearchClick(partentId, querykey, "");

                break;
        }
    }

    public void setSearchResults(Map<String, List> map) {

        Bundle bundle = new Bundle();
        // The raw map is wrapped in SerializableMap so it can travel in the Bundle.
        SerializableMap myMap = new SerializableMap();
        myMap.setMap(map);
        bundle.putSerializable(SearchMyDataFragment.MAP_LIST, myMap);
        // Unlike the search request, this passes changeedCatalogueID as it is, which is null when
        // no node was tapped.
        bundle.putString("partentId", changeedCatalogueID);
        bundle.putString("querykey", searech_name.getText().toString());

        searchFragment = SearchMyDataFragment.newInstance(bundle);

        startFragment(R.id.fl_data_content, searchFragment, true);
        searchFragment.setOnItemClickListener(new SearchMyDataFragment.OnItemClickListener() {
            @Override
            public void onItemClick(MyData data) {
                itemClick.onItemClick(data);
                // Drops the reference once a result is picked.
                searchFragment = null;


            }
        });
        // Defaults to 0 so the delete and move callbacks below have a position; they read the
        // field when they fire, not now.
        if (selectedPosition == null) selectedPosition = 0;
        searchFragment.setDelOnClickListenser(new SearchMyDataFragment.DelOnClickListenser() {
            @Override
            public void onDelClick(Node node) {
                // Removes the node deleted in the search view from this tree, then redraws the
                // whole list.
                linkedList = MyDataUtil.DelDataTree1(selectedPosition, linkedList, node);
                myDataTreeAdapter.setData(linkedList, 0, -1);
            }
        });

        searchFragment.setMoveOnClickListenser(new SearchMyDataFragment.MoveOnClickListenser() {
            @Override
            public void onMoveClick(String type, Node node, String operateType) {
                MyDataUtil myDataUtil = new MyDataUtil();
                // Uses the type and operateType given by the search fragment instead of this
                // fragment's own fields.
                linkedList = myDataUtil.updateMyDataTree(linkedList, type, selectedPosition, node, operateType, "mydata");
                myDataTreeAdapter.setData(linkedList, 0, selectedPosition);


            }
        });


    }

    /**
     * The host must set every listener before taps arrive, since the callbacks above call them
     * directly.
     */
    public void setAddFolderOnClickOkListenser(addFolderOnClickOkListenser addFolderOnClickOkListenser) {
        this.addFolderOnClickOkListenser = addFolderOnClickOkListenser;
    }

    public void setOnItemClickListener(OnItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    public void setMoveOnClickListenser(MoveOnClickListenser moveOnClickListenser) {
        this.moveOnClickListenser = moveOnClickListenser;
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

    //添加文件夹回调
    public interface addFolderOnClickOkListenser {
        /**
         * Receives the cataloguename/parentid object as a JSON string.
         */
        void onAddFolderClick(String json);

    }

    public interface OnItemClickListener {
        void onItemClick(MyData mydatas);

    }

    //移动文件夹回调
    public interface MoveOnClickListenser {
        /**
         * type is the isCatalogue flag; json is a JSON array string, either the dialog's edit
         * payload or a MoveDataJson result.
         */
        void onMoveClick(String type, String json);

    }

    public interface MoveListOnClickListenser {
        /**
         * Fired on an operate tap; the implementer should follow with setShowOperateList.
         */
        void onMoveListClick();

    }

    public interface DelOnClickListenser {
        /**
         * type is the isCatalogue flag and json is the dialog's result string.
         */
        void onDelClick(String type, String json);

    }

    public interface SearchOnClickListenser {
        /**
         * partentId is "0" when no node was tapped; this fragment always sends type empty.
         */
        void onSearchClick(String partentId, String querykey, String type);

    }
}

/*
 * A dialog for browsing and managing saved items. The left ListView shows a catalogue tree built
 * from the "dataNode" argument, and the right XRecyclerView lists the items of the folder last
 * clicked, taken from the item list passed in the arguments. Header clicks sort the right list.
 * Operate clicks record a target in isCatalogue and changeDataIndex, then notify the host;
 * setShowOperateList opens OperateMyDataDialog for that target. Add, edit, move and delete choices
 * are handed back to the host as JSON through the listener interfaces. The host then applies the
 * results here with setMoveResultNode, DelDataResult and DelCatalogue, which update the tree,
 * rightList and myDatas together.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.model.bean.MyData;
import cn.bravidor.www.nggf.ui.adapter.SearchMyDataAdapter;
import cn.bravidor.www.nggf.ui.adapter.v2.SearchMyDataTreeAdapter;
import cn.bravidor.www.nggf.util.MyDataUtil;
import cn.bravidor.www.nggf.view.RecyclerViewDividerItemDecoration;
import cn.bravidor.www.nggf.view.treeview.Node;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SearchMydataDialog extends DialogFragment {

    private Unbinder unbinder;
    @BindView(R.id.catalogue_list)
    ListView catalogue_list;
    @BindView(R.id.detail_list)
    XRecyclerView detail_list;
    @BindView(R.id.my_data)
    LinearLayout my_data;
    @BindView(R.id.searech_name)
    EditText searchName;
    @BindView(R.id.btn_search)
    ImageButton btn_search;
    @BindView(R.id.add_floder)
    ImageButton add_floder;
    @BindView(R.id.btn_cancel)
    ImageButton btn_cancel;
    @BindView(R.id.serachLy)
    LinearLayout serachLy;

    @BindView(R.id.mululist)
    LinearLayout mululist;


    public static final String MY_DATAS=null;
    /**
     * Rows of the tree in the order the tree adapter shows them. It is replaced by the list each
     * tree callback hands back, so positions from those callbacks index into the current list.
     */
    public LinkedList<Node> nodelist;
    /**
     * Every item from the arguments. getMyDatas filters it by node id, and updateMyDatas and
     * DelMyDatas keep it in step after an edit, move or delete.
     */
    private List<MyData> myDatas = new ArrayList<>();


    private SearchMyDataTreeAdapter searchMyDataTreeAdapter;
    private SearchMyDataAdapter searchMyDataAdapter;
    private addCatalogueDialog mdf;

    private OnItemClickListener itemClick;

    private MoveOnClickListenser moveOnClickListenser;
    private MoveListOnClickListenser moveListListenser;
    private DelOnClickListenser dellistenser;

    private addFolderOnClickOkListenser addFolderOnClickOkListenser;

    /**
     * Sort direction per column: "", "asc" or "desc". Both are reset on every tree click, so the
     * first header tap after choosing a folder always sorts ascending.
     */
    private String order_name_type = "";
    private String order_time_type = "";

    private OperateMyDataDialog operateMyDataDialog;

    /**
     * Target of the pending operation: "1" means a row of nodelist, "2" means an entry of
     * rightList. It stays empty until the first tree or operate click.
     */
    private String isCatalogue = "";
    /**
     * Index of the pending target in nodelist or rightList, depending on isCatalogue. It is
     * unboxed wherever it is read, so those methods need a prior operate click to have set it; the
     * result methods clear it again.
     */
    private Integer changeDataIndex = null;

    /**
     * Items of the folder last clicked in the tree. The header clicks sort this list in place.
     */
    private List<MyData> rightList = new ArrayList<>();

    private RecyclerViewDividerItemDecoration rightDecoration;


    private LinearLayoutManager layoutManager;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The views used here were already bound in onCreateDialog, which builds the dialog before
        // this runs.
        Window window = getDialog().getWindow();

        WindowManager manager = window.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);

        int width = outMetrics.widthPixels;

        int height = outMetrics.heightPixels;

        Log.d("aaaa",String.valueOf(height));

        // The catalogue column gets a quarter of the screen width and the full screen height, e.g.
        // 480 px of a 1920 px wide screen.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width / 4, height);

        mululist.setLayoutParams(lp);

        // The base implementation returns no view, so the dialog keeps the layout given to the
        // AlertDialog builder.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_my_data_pad, null);

        builder.setView(view);

        // Binding must come before the init steps, because they use the bound views.
        unbinder = ButterKnife.bind(this, view);

        // Must run before _initAdapter, which reads nodelist. _initRightAdapter then starts with
        // the empty rightList.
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

        AlertDialog dialog = (AlertDialog) getDialog();

        // An AlertDialog holding an EditText needs these flags cleared before the field can take
        // focus and raise the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


        WindowManager manager = dialog.getWindow().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);

        int width = outMetrics.widthPixels;

        // The dialog takes three quarters of the screen width, using integer division: 1920 / 4 *
        // 3 = 1440 px, of which the catalogue column uses 480.
        getDialog().getWindow().setLayout((width / 4) * 3, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void _initData() {
        // Search row and add-folder button are hidden in this dialog.
        serachLy.setVisibility(View.GONE);
        add_floder.setVisibility(View.GONE);

        Bundle bundle = this.getArguments();

        nodelist = (LinkedList<Node>) bundle.getSerializable("dataNode");

        myDatas = (List<MyData>) bundle.get(MY_DATAS);
    }

    private void _initAdapter() {
        searchMyDataTreeAdapter = new SearchMyDataTreeAdapter(getContext(), nodelist, 0, 2);

        // On a tree click the right pane is rebuilt from dataMaps, keyed by the clicked node's id.
        searchMyDataTreeAdapter.setOnNodeItemClickListener(new SearchMyDataTreeAdapter.OnNodeItemClickListener() {
            @Override
            public void onItemClick(int position, Node node, int type, boolean isExpand, LinkedList<Node> list, Map<String, List<Node>> dataMaps) {

                order_name_type = "";
                order_time_type = "";

                rightList = new ArrayList<>();

                // Only an expanding click moves the selection that addFolder uses as the new
                // folder's parent.
                if (isExpand) {
                    selectedNode = node;

                    selectedPosition = position;
                }


                if (dataMaps.get(node.get_id()) != null) {

                    // With no entry for the node, rightList stays the new empty list, so the right
                    // pane clears.
                    rightList = getMyDatas(dataMaps.get(node.get_id()));
                } else {

                    Log.d("暂无定制数据", String.valueOf(position));
                }

                nodelist = list;

                isCatalogue = "1";

                _initRightAdapter();

                Log.d("我的数据展开", String.valueOf(position));

            }
        });

        searchMyDataTreeAdapter.setOnNodeItemOperateClickListener(new SearchMyDataTreeAdapter.OnNodeItemOperateClickListener() {
            @Override
            public void onItemOperateClick(int position, Node node, LinkedList<Node> list) {

                // Records the tree row as the pending target, then asks the host, which can
                // respond through setShowOperateList.
                selectedNode = node;

                selectedPosition = position;

                nodelist = list;

                changeDataIndex = position;

                moveListListenser.onMoveListClick();

                isCatalogue = "1";

                Log.d("操作xxxxxx", "操作我的数据目录");

            }
        });

        catalogue_list.setAdapter(searchMyDataTreeAdapter);

        // Opens the first node on start, so nodelist must contain at least one row.
        searchMyDataTreeAdapter.autoExpand(nodelist.get(0));


    }


    private void _initRightAdapter() {

        // After the first call only the data is swapped. The first call also sets up the layout
        // manager, divider and animator, which must not be added twice.
        if (searchMyDataAdapter != null) {
            searchMyDataAdapter.setData(rightList);
        } else {
            searchMyDataAdapter = new SearchMyDataAdapter(getContext(), rightList);
            layoutManager = new LinearLayoutManager(getContext());
            detail_list.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            detail_list.setAdapter(searchMyDataAdapter);
            rightDecoration = new RecyclerViewDividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL);
            detail_list.addItemDecoration(rightDecoration);
            detail_list.setItemAnimator(new DefaultItemAnimator());
            detail_list.setRefreshProgressStyle(22);

            // The list is filled locally, so pull-to-refresh and load-more are turned off.
            detail_list.setLoadingMoreEnabled(false);
            detail_list.setPullRefreshEnabled(false);
        }


        // Listeners are set again on every call, replacing the previous ones on the same adapter.
        searchMyDataAdapter.setOnItemOperateClickListener(new SearchMyDataAdapter.OnItemOperateClickListener() {
            @Override
            public void OnItemOperateClick(int position, String sdid, MyData myData) {

                // Marks a right-pane item, by its position in rightList, as the pending target.
                isCatalogue = "2";

                changeDataIndex = position;

                moveListListenser.onMoveListClick();



            }
        });

        searchMyDataAdapter.setOnItemClickListener(new SearchMyDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String sdid, MyData myData, String tableName, int posistion) {

                // itemClick has to be set through setOnItemClickListener before any item is
                // tapped.
                itemClick.onItemClick( myData);

                Log.d("点击数据显示趋势图","sssss");

            }
        });
    }


    /**
     * Opens the operate dialog for the target recorded by the last operate click. nodes is handed
     * to that dialog as its tree list.
     */
    public void setShowOperateList(LinkedList<Node> nodes) {

        if (isCatalogue.equals("1")) {

            // The tree row and the rightList entry are looked up by the same changeDataIndex, so
            // it must still match the list it came from.
            showOperate(null, nodelist.get(changeDataIndex), nodes,isCatalogue);

        } else {
            showOperate(rightList.get(changeDataIndex), null,nodes, isCatalogue);

        }


    }

    /**
     * Exactly one of myData and node is put into the arguments: the item when myData is non-null,
     * otherwise the node. isSearch "1" is passed with it.
     */
    private void showOperate(MyData myData, Node node, LinkedList<Node> nodes, String isCatalogue) {

        operateMyDataDialog = new OperateMyDataDialog();

        Bundle bundle = new Bundle();

        bundle.putString("isCatalogue", isCatalogue);

        bundle.putString("isSearch", "1");


        if (myData != null) {

            bundle.putSerializable(OperateMyDataDialog.MY_DATA, myData);

        } else {

            bundle.putSerializable(OperateMyDataDialog.NODE, node);

        }

        // A static field shared by every OperateMyDataDialog, set before show so the new dialog
        // can read it.
        OperateMyDataDialog.linkedList = nodes;

        operateMyDataDialog.setArguments(bundle);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        operateMyDataDialog.show(ft, "operate");

        operateMyDataDialog.setOnItemClickListenser(new OperateMyDataDialog.OnItemClickListener() {
            @Override
            public void OnAddClick(String isCatalogue, String name, String partentId) {

                // Produces {"cataloguename": name, "parentid": partentId} for the host to create
                // the folder.
                JSONObject json = CatalogueDataJson(name, partentId);

                addFolderOnClickOkListenser.onAddFolderClick(json.toString());

                operateMyDataDialog.dismiss();

            }

            @Override
            public void OnMoveClick(LinkedList<Node> nodes) {

            }

            @Override
            public void OnEditClick(String isCatalogue, JSONArray json, String partentId) {

                // Remembered so that setMoveResultNode later knows whether to keep the edited
                // entry or remove the moved one.
                operateType = "edit";

                if (isCatalogue.equals("2")) {

                    // For an item its own id goes in the partentId slot; for a tree row it is the
                    // node's id.
                    moveOnClickListenser.onMoveClick(isCatalogue, json.toString(), rightList.get(changeDataIndex).getID(), operateType, rightList.get(changeDataIndex), null);

                } else {

                    moveOnClickListenser.onMoveClick(isCatalogue, json.toString(), (String) nodelist.get(changeDataIndex).get_id(), operateType, null, nodelist.get(changeDataIndex));
                }
                operateMyDataDialog.dismiss();
            }

            @Override
            public void OnDelClick(String json) {

                if (isCatalogue.equals("2")) {

                    // operateType is passed as the last edit or move left it, or null if neither
                    // happened yet.
                    dellistenser.onDelClick(isCatalogue, json, rightList.get(changeDataIndex).getID(), operateType, rightList.get(changeDataIndex), null);

                } else {

                    dellistenser.onDelClick(isCatalogue, json, (String) nodelist.get(changeDataIndex).get_id(), operateType, null, nodelist.get(changeDataIndex));
                }

                operateMyDataDialog.dismiss();

            }


        });

        operateMyDataDialog.setOnMoveOkClickListenser(new OperateMyDataDialog.OnMoveOkClickListenster() {
            @Override
            public void onMoveOkClick(String isCatalogue, JSONArray json, String partentId) {

                operateType = "move";

                if (isCatalogue.equals("2")) {

                    moveOnClickListenser.onMoveClick(isCatalogue, json.toString(), rightList.get(changeDataIndex).getID(), operateType, rightList.get(changeDataIndex), null);

                } else {

                    moveOnClickListenser.onMoveClick(isCatalogue, json.toString(), (String) nodelist.get(changeDataIndex).get_id(), operateType, null, nodelist.get(changeDataIndex));
                }

                operateMyDataDialog.dismiss();
            }
        });
    }


    /**
     * Cancel closes the dialog. Each header click flips that column's direction, then sorts
     * rightList and refreshes the adapter.
     */
    @OnClick({R.id.btn_cancel, R.id.sod_name, R.id.sod_date, R.id.add_floder, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                this.dismiss();
                break;
            case R.id.add_floder:
                addFolder();
                break;
            case R.id.sod_date:

                // Toggle trace: "" → "asc", "asc" → "desc", "desc" → "asc".
                if (order_time_type.equals("asc")) {

                    order_time_type = "desc";

                } else if (order_time_type.equals("") || order_time_type.equals("desc")) {

                    order_time_type = "asc";

                }

                sortMyDatas(rightList, order_time_type, "time");

                _initRightAdapter();

                break;

            case R.id.sod_name:

                if (order_name_type.equals("asc")) {

                    order_name_type = "desc";

                } else if (order_name_type.equals("") || order_name_type.equals("desc")) {

                    order_name_type = "asc";

                }

                // The two columns keep separate directions, so sorting by name does not reset the
                // time direction.
                sortMyDatas(rightList, order_name_type, "name");

                _initRightAdapter();


                break;
            default:
                break;
        }
    }


    /**
     * 按更新时间或名称排序
     */
    public void sortMyDatas(List<MyData> myDataList, String order_type, final String order_name) {

        // Sorts the given list in place. Any order_type other than "asc" or "desc" leaves it
        // untouched, and any order_name other than "time" sorts by name.
        switch (order_type) {
            case "asc":

                Collections.sort(myDataList, new Comparator() {
                    public int compare(Object arg0, Object arg1) {
                        MyData d1 = (MyData) arg0;
                        MyData d2 = (MyData) arg1;
                        if (order_name.equals("time")) {
                            // Ordering comes from the update time's own compareTo, so null times
                            // or names in the list would throw here.
                            return d1.getUpdatetime().compareTo(d2.getUpdatetime());

                        } else {
                            return d1.getDtname().compareTo(d2.getDtname());
                        }

                    }
                });

                break;

            case "desc":

                Collections.sort(myDataList, new Comparator() {
                    public int compare(Object arg0, Object arg1) {
                        MyData d1 = (MyData) arg0;
                        MyData d2 = (MyData) arg1;
                        if (order_name.equals("time")) {

                            // Descending just swaps the operands of the ascending comparison.
                            return d2.getUpdatetime().compareTo(d1.getUpdatetime());

                        } else {
                            return d2.getDtname().compareTo(d1.getDtname());
                        }
                    }
                });

                break;

            default:
                break;
        }


    }


    /**
     * The new folder's parent is the last expanded node, or the first tree row when nothing has
     * been expanded.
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

                String partentid = null;

                if(selectedNode==null){
                    partentid=(String) nodelist.get(0).get_id();
                }
                else {
                 partentid=(String) selectedNode.get_id();

                }

                JSONObject json = CatalogueDataJson(name, partentid);

                // The JSON goes to the host, which must have set addFolderOnClickOkListenser. This
                // dialog does not add the folder to the tree itself.
                addFolderOnClickOkListenser.onAddFolderClick(json.toString());

                Log.d("目录名称", name);

            }
        });


    }

    /**
     * Returns the entries of myDatas whose id matches a node id, in node order. For nodes [a, b]
     * and myDatas [b, c, a], the result is [a, b]. Duplicate ids in myDatas are each added.
     */
    public List<MyData> getMyDatas(List<Node> listNode) {

        List<MyData> list = new ArrayList<>();

        for (int i = 0; i < listNode.size(); i++) {

            for (int j = 0; j < myDatas.size(); j++) {

                if (listNode.get(i).get_id().equals(myDatas.get(j).getID())) {
                    list.add(myDatas.get(j));
                }
            }
        }

        return list;
    }


    /**
     * Every entry with the item's id takes the new catalogue id, and the time and label from node.
     */
    public void updateMyDatas(MyData myData, String partentId, Node node) {

        for (int j = 0; j < myDatas.size(); j++) {

            if (myData.getID().equals(myDatas.get(j).getID())) {

                myDatas.get(j).setCatalogueid(partentId);
                myDatas.get(j).setUpdatetime(node.get_UpdataTime());
                myDatas.get(j).setDtname(node.get_label());

            }
        }
    }

    /**
     * Removes every entry with the item's id, not only the first.
     */
    public void DelMyDatas(MyData myData) {

        for (int j = 0; j < myDatas.size(); j++) {

            if (myData.getID().equals(myDatas.get(j).getID())) {

                myDatas.remove(j);
                // The next entry has moved up to j.
                j--;
            }
        }
    }

    /**
     * Shared by the add paths in showOperate and addFolder, so both send the same two keys.
     */
    private JSONObject CatalogueDataJson(String name, String partentid) {

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("cataloguename", name);

        jsonObject.put("parentid", partentid);

        return jsonObject;

    }

    /**
     * "edit" or "move", set by the operate dialog callbacks and read by setMoveResultNode.
     */
    private String operateType = null;

    /**
     * Reports an edit or move with the target and either the item or the node; the other one is
     * null.
     */
    public static interface MoveOnClickListenser {

        void onMoveClick(String isCatalogue, String json, String partentId, String operateType, MyData myData, Node node);
    }

    /**
     * Asks the host to start an operation on the target just recorded.
     */
    public static interface MoveListOnClickListenser {

        void onMoveListClick();
    }

    /**
     * Reports a delete in the same shape as MoveOnClickListenser.
     */
    public static interface DelOnClickListenser {

        void onDelClick(String isCatalogue, String json, String partentId, String operateType, MyData myData, Node node);
    }

    /**
     * Receives the JSON built by CatalogueDataJson.
     */
    public static interface addFolderOnClickOkListenser {
        void onAddFolderClick(String json);
    }


    /**
     * The last node expanded in the tree; DelDataResult clears it after a catalogue delete.
     */
    private Node selectedNode = null;
    private Integer selectedPosition = null;


    /**
     * Applies the host's result of an edit or move, using isCatalogue, changeDataIndex and
     * operateType from the operation just done.
     */
    public void setMoveResultNode(Node node) {

        if (selectedPosition == null) {
            selectedPosition = 0;
        }

        if (isCatalogue.equals("2")) {

            String partentId = (String) node.get_parentId();


            // The tree adapter's lists are updated from the item's old catalogue id to the new
            // parent before myDatas takes that new id, so the old id must still be read first.
            searchMyDataTreeAdapter.updateDatalists(rightList.get(changeDataIndex).getCatalogueid(), partentId, rightList.get(changeDataIndex).getID(), node);


            updateMyDatas(rightList.get(changeDataIndex), partentId, node);

            // An edit keeps the item in the folder with its new name and time. A move removes it,
            // since it now belongs to another folder.
            if (operateType.equals("edit")) {

                rightList.get(changeDataIndex).setUpdatetime(node.get_UpdataTime());
                rightList.get(changeDataIndex).setDtname(node.get_label());

            } else {
                rightList.remove(rightList.get(changeDataIndex));

            }

            searchMyDataAdapter.setData(rightList);
            operateMyDataDialog.dismiss();
            changeDataIndex = null;

            operateType = null;


        } else if (isCatalogue.equals("1")) {

            MyDataUtil myDataUtil = new MyDataUtil();

            // The tree is rebuilt by MyDataUtil. An edit passes the changed row's index to the
            // adapter, a move passes -1.
            nodelist = myDataUtil.updateMyDataTree(nodelist, isCatalogue, changeDataIndex, node, operateType, "search");

            if (operateType.equals("edit")) {

                searchMyDataTreeAdapter.setData(nodelist, 1, changeDataIndex);

            } else {

                searchMyDataTreeAdapter.setData(nodelist, 1, -1);

            }

            changeDataIndex = null;

        }

    }



    /**
     * Attaches node under every row at any depth whose id equals its parent id, one level deeper
     * than that row. Subtrees are only searched below rows that do not match.
     */
    private void moveCatalogue(Node node, List<Node> nodeList) {

        String parentId = (String) node.get_parentId();

        for (int i = 0; i < nodeList.size(); i++) {

            if (nodeList.get(i).get_id().equals(parentId)) {

                node.set_parent(nodeList.get(i));

                node.set_level(nodeList.get(i).get_level() + 1);

                nodeList.get(i).get_childrenList().add(node);

            } else {

                if (nodeList.get(i).get_childrenList() != null) {
                    moveCatalogue(node, nodeList.get(i).get_childrenList());
                }

            }

        }


    }

    /**
     * Finds the parent row through getParentPosition, removes node from its children and collapses
     * the parent once it is left empty. The deleted row itself is then removed from nodelist.
     */
    public void DelCatalogue(Node node) {


        Integer parentPosition = nodelist.get(changeDataIndex).get_parent().getParentPosition();

        nodelist.get(parentPosition).get_childrenList().remove(node);

        if (nodelist.get(parentPosition).get_childrenList().size() == 0) {

            nodelist.get(parentPosition).setIsExpand(false);
        }

        nodelist.remove(nodelist.get(changeDataIndex));
    }

    /**
     * Applies a delete: an item leaves the tree adapter, myDatas and rightList; a folder is
     * removed by MyDataUtil and the selection is reset.
     */
    public void DelDataResult() {

        if (isCatalogue.equals("2")) {


            // The catalogue id and item id are read before the item leaves rightList, since both
            // removals below depend on it.
            searchMyDataTreeAdapter.delDataLists(rightList.get(changeDataIndex).getCatalogueid(), rightList.get(changeDataIndex).getID());


            DelMyDatas(rightList.get(changeDataIndex));


            rightList.remove(rightList.get(changeDataIndex));

            searchMyDataAdapter.setData(rightList);
            operateMyDataDialog.dismiss();
            changeDataIndex = null;


        } else {

            nodelist = MyDataUtil.DelDataTree(changeDataIndex, nodelist);

            searchMyDataTreeAdapter.setData(nodelist, 1, -1);

            changeDataIndex = null;

            selectedNode = null;
            selectedPosition = null;

        }

    }


    /**
     * Each listener must be set before its event can occur; the callbacks call them without
     * checking.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClick = listener;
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

    public void setAddFolderOnClickOkListenser(addFolderOnClickOkListenser listenser) {

        this.addFolderOnClickOkListenser = listenser;
    }


    public static interface OnItemClickListener {
        void onItemClick(MyData myData);
    }


}

/*
 * Shows a tree of saved data nodes taken from the fragment arguments and passes item and operate
 * clicks to its host through listener interfaces. Tapping a data node looks up the matching MyData
 * and hands it to the item listener. The operate button records the node, its position and whether
 * it is data or a catalogue, then asks the host for a list; the host returns that list through
 * setShowOperateList, which opens OperateMyDataDialog. The dialog's move, edit and delete choices
 * set operateType and forward JSON to the host, which then calls updateDataTree or DelData to
 * rebuild the adapter from that recorded state.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.base.BaseFragment;
import cn.bravidor.www.nggf.model.bean.MyData;
import cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhone;
import cn.bravidor.www.nggf.ui.adapter.v2.SearchMyDataTreeAdapter;
import cn.bravidor.www.nggf.ui.fragment.dialog.OperateMyDataDialog;
import cn.bravidor.www.nggf.util.MyDataUtil;
import cn.bravidor.www.nggf.view.treeview.Node;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SearchMDataDetailFragment extends BaseFragment {

    private static final String TAG = "SearchMDataDetailFragment";

    public static final String MY_DATAS = null;


    @BindView(R.id.mydatalist)
    ListView mydatalist;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.addfolder)
    TextView addfolder;
    @BindView(R.id.searech_name)
    EditText searech_name;
    @BindView(R.id.serachLy)
    LinearLayout serachLy;


    private SearchMyDataTreeAdapter adapter;

    /**
     * Flat node list shown by the adapter; it is replaced by the result of MyDataUtil after every
     * update or delete.
     */
    private LinkedList<Node> nodeLinkedList;
    //展示的元数据
    private List<MyData> myDatas;

    /**
     * The operate click sets these fields, and the dialog callbacks, updateDataTree and DelData
     * read them, so they carry state from the operate click to the host's follow-up call.
     */
    private Node selectedNode = null;
    private Integer selectedPosition = null;
    private Integer changeCataloguePosition = null;
    /**
     * "2" when the operated node is data (its _IsDta is "1"), otherwise "1"; it chooses the JSON
     * keys in MoveDataJson.
     */
    private String isCatalogue;
    private String changeedCatalogueID = null;
    /**
     * Set to "move" or "edit" by the dialog callbacks; updateDataTree calls equals on it, so one
     * of those callbacks must run first.
     */
    private String operateType = null;

    private MoveOnClickListenser moveOnClickListenser;
    private MoveListOnClickListenser moveListListenser;
    private DelOnClickListenser dellistenser;


    private static SearchMDataDetailFragment fragment;

    private OperateMyDataDialog operateMyDataDialog;

    private OnItemClickListener itemClick;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public static SearchMDataDetailFragment newInstance(Bundle args) {
        // Each call builds a new instance and also keeps it in the static field.
        fragment = new SearchMDataDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mydata_list, null);
        unbinder = ButterKnife.bind(this, view);
        // _init must run before _initAdapter, because the adapter reads nodeLinkedList, which
        // _init fills.
        _init();
        _initAdapter();
        return view;
    }

    private void _init() {
        Bundle bundle = getArguments();
        // This screen only browses, so the add-folder button and the search input are hidden and
        // the title bar is shown.
        addfolder.setVisibility(View.GONE);
        serachLy.setVisibility(View.GONE);
        // The node list is read under "dataNode", the same key showMoveFragment uses to pass a
        // list to MoveMyDataFragment.
        nodeLinkedList = (LinkedList<Node>) bundle.getSerializable("dataNode");
        myDatas = (List<MyData>) bundle.getSerializable(MY_DATAS);
        rlTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getActivity().getResources().getString(R.string.mydata_phone));

    }

    private void _initAdapter() {
        adapter = new SearchMyDataTreeAdapter(getContext(), nodeLinkedList, 0, 2);
        adapter.setOnNodeItemClickListener(new SearchMyDataTreeAdapter.OnNodeItemClickListener() {
            @Override
            public void onItemClick(int position, Node node, int type, boolean isSelect, LinkedList<Node> linkedList, Map<String, List<Node>> childListMap) {
                // A selecting tap records the node and its position; changeedCatalogueID is
                // updated on every tap, selecting or not.
                if (isSelect) {
                    selectedNode = node;
                    selectedPosition = position;
                    // Only data nodes open their detail. getMyDatas returns null when no entry has
                    // the node's ID, and that null is passed on to the item listener.
                    if (node.get_IsDta().equals("1")) {
                        itemClick.onItemClick(getMyDatas((String) node.get_id()));
                        ((HomeActivityPhone) getActivity()).showAllFragments();
                    }
                }
                changeedCatalogueID = (String) node.get_id();
                Log.d("我的数据展开", String.valueOf(position));
            }
        });
        adapter.setOnNodeItemOperateClickListener(new SearchMyDataTreeAdapter.OnNodeItemOperateClickListener() {
            @Override
            public void onItemOperateClick(int position, Node node, LinkedList<Node> linkedList) {
                selectedNode = node;
                selectedPosition = position;
                if (selectedNode.get_IsDta().equals("1")) {
                    isCatalogue = "2";
                } else {
                    isCatalogue = "1";
                }
                changeCataloguePosition = position;
                // The host is expected to answer by calling setShowOperateList with the list for
                // the dialog.
                moveListListenser.onMoveListClick();
                Log.d("操作xxxxxx", "操作我的数据目录");
            }
        });
        mydatalist.setAdapter(adapter);
        // Expansion starts from the first node, so the arguments must hold a non-empty list; an
        // empty one throws here.
        adapter.autoExpand(nodeLinkedList.get(0));
    }

    public void setShowOperateList(LinkedList<Node> linkedList) {
        // Picks the node at changeCataloguePosition in the current list, so it must follow an
        // operate click, which sets that position.
        showOperate(nodeLinkedList.get(changeCataloguePosition), linkedList, isCatalogue);
    }

    private void showOperate(Node node, LinkedList<Node> linkedList, String isCatalogue) {
        operateMyDataDialog = new OperateMyDataDialog();
        Bundle bundle = new Bundle();
        bundle.putString("isCatalogue", isCatalogue);
        bundle.putSerializable(OperateMyDataDialog.NODE, node);
        bundle.putString("isSearch", "");
        // The list goes into a static field of the dialog rather than its bundle, so each later
        // showOperate overwrites it.
        OperateMyDataDialog.linkedList = linkedList;
        operateMyDataDialog.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        operateMyDataDialog.show(fragmentTransaction, "operate");
        operateMyDataDialog.setOnItemClickListenser(new OperateMyDataDialog.OnItemClickListener() {
            @Override
            public void OnAddClick(String isCatalogue, String name, String partentId) {


            }

            @Override
            public void OnMoveClick(LinkedList<Node> linkedList1) {
                // Move sends nothing yet; the JSON is built only after a destination is picked in
                // MoveMyDataFragment.
                operateType = "move";
                showMoveFragment(linkedList1);
                operateMyDataDialog.dismiss();
            }

            @Override
            public void OnEditClick(String isCatalogue, JSONArray dataJson, String partentId) {
                operateType = "edit";
                // Edit forwards the JSON from the dialog unchanged, with operateType "edit".
                moveOnClickListenser.onMoveClick(isCatalogue, dataJson.toString(), operateType);
                operateMyDataDialog.dismiss();
            }

            @Override
            public void OnDelClick(String json) {
                // Uses the isCatalogue value recorded by the operate click, together with the node
                // the dialog was opened for.
                dellistenser.onDelClick(isCatalogue, json, node);
                operateMyDataDialog.dismiss();

            }
        });
        operateMyDataDialog.setOnMoveOkClickListenser(new OperateMyDataDialog.OnMoveOkClickListenster() {
            @Override
            public void onMoveOkClick(String isCatalogue, JSONArray jsonArray, String operateType) {
            }
        });
    }

    public void updateDataTree(Node node) {
        MyDataUtil myDataUtil = new MyDataUtil();
        // MyDataUtil rebuilds the list from the recorded selectedPosition, isCatalogue and
        // operateType.
        nodeLinkedList = myDataUtil.updateMyDataTree(nodeLinkedList, isCatalogue, selectedPosition, node, operateType,
                "search");
        // After an edit, the adapter is given the edited node's position; after other operations
        // it is given -1.
        if (operateType.equals("edit")) {
            adapter.setData(nodeLinkedList, 0, changeCataloguePosition);
        } else {
            adapter.setData(nodeLinkedList, 0, -1);
        }
    }

    public void DelData() {
        // Removes from the tree at the position recorded by the last operate click.
        nodeLinkedList = MyDataUtil.DelDataTree(changeCataloguePosition, nodeLinkedList);
        adapter.setData(nodeLinkedList, 0, -1);
    }

    private void showMoveFragment(LinkedList<Node> linkedList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataNode", linkedList);
        MoveMyDataFragment moveFt = MoveMyDataFragment.newInstance(bundle);
        // The move picker is placed in fl_data_content; its click callback is wired just below.
        startFragment(R.id.fl_data_content, moveFt, true);
        moveFt.setOnClickListenser(new MoveMyDataFragment.OnClickListenser() {
            @Override
            public void onClick(Node node) {
                // The moved item is selectedNode, and the node chosen in the picker becomes its
                // new parent.
                JSONArray json = MoveDataJson(isCatalogue, (String) selectedNode.get_id(), (String) node.get_id(),
                        selectedNode.get_label());
                moveOnClickListenser.onMoveClick(isCatalogue, json.toString(), operateType);

            }
        });
    }

    private JSONArray MoveDataJson(String IsCatalogue, String ID, String ParentID, String Name) {
        JSONArray datajson = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        // For example, ("2", "a", "b", "x") yields [{"dtname":"x","catalogueid":"b","ID":"a"}].
        // Any other flag yields the keys cataloguename and parentid instead.
        if (IsCatalogue.equals("2")) {
            jsonObject.put("dtname", Name);
            jsonObject.put("catalogueid", ParentID);
            jsonObject.put("ID", ID);
        } else {
            jsonObject.put("cataloguename", Name);
            jsonObject.put("parentid", ParentID);
            jsonObject.put("ID", ID);
        }
        datajson.add(jsonObject);
        return datajson;
    }

    public MyData getMyDatas(String ID) {
        MyData myData = null;
        // Scans the whole list, so when IDs repeat the last match wins; the result is null if
        // nothing matches.
        for (int j = 0; j < myDatas.size(); j++) {
            if (ID.equals(myDatas.get(j).getID())) {
                myData = myDatas.get(j);
            }
        }
        return myData;
    }


    public interface OnItemClickListener {
        public void onItemClick(MyData itemsModel);
    }

    public void setOnItemClickListener(OnItemClickListener listenser) {
        this.itemClick = listenser;
    }


    public interface MoveOnClickListenser {
        public void onMoveClick(String IsCatalogue, String Json, String OperateType);
    }

    public interface MoveListOnClickListenser {
        public void onMoveListClick();
    }

    public interface DelOnClickListenser {
        public void onDelClick(String IsCatalogue, String Json, Node node);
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


}

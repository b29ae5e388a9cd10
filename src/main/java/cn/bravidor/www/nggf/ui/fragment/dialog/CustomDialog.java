/*
 * Lets the user type a name and pick a destination folder from a tree held in the static nodelist,
 * then reports the name and the folder's id. onCreateView inflates and binds the layout and builds
 * a MyDataTreeAdapter over nodelist, expanding its first node. A tap on a checked item records the
 * selected node and its position, and every tap keeps the adapter's current flat list. The
 * add-folder button opens an addCatalogueDialog whose name is turned into JSON, with the selected
 * node as parent, and passed on through AddFolderOnClickOkListenser. The host later hands the
 * created node back through setResultNode, which inserts it into the tree.
 */
package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.ui.adapter.v2.MyDataTreeAdapter;
import cn.bravidor.www.nggf.util.ToastUtil;
import cn.bravidor.www.nggf.view.treeview.Node;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CustomDialog extends DialogFragment {

    @BindView(R.id.et_customName)
    EditText etCustomName;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.btn_cancel)
    ImageButton btnCancel;
    @BindView(R.id.changeName)
    TextView changeName;
    @BindView(R.id.expanded_menu)
    ListView expanded_menu;
    @BindView(R.id.addfolder)
    LinearLayout add_folder;
    private Unbinder unbinder;
    private OnClickOkListenser listenser;
    private addCatalogueDialog mdf;
    private AddFolderOnClickOkListenser addFolderOnClickOkListenser;

    private MyDataTreeAdapter myDataTreeAdapter;
    /**
     * Must be set and non-empty before the dialog is shown: its first node is auto-expanded and is
     * the fallback folder whenever none was chosen.
     */
    public static LinkedList<Node> nodelist;
    /**
     * Null until the user checks a tree item.
     */
    private Node selectedNode = null;
    /**
     * Flat-list position of selectedNode; null means none, which setResultNode treats as position
     * 0.
     */
    private Integer selectedPosition;
    /**
     * The adapter's visible list as passed to the last item click; setResultNode inserts into this
     * list.
     */
    private LinkedList<Node> new_linkedList = null;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view;
        // The flavour is phone, so the phone layout is the one inflated.
        if (BuildConfig.FLAVOR.equals("pad")) {
            view = inflater.inflate(R.layout.dialog_custom_name, container, false);
        } else {
            view = inflater.inflate(R.layout.dialog_custom_name_phone, container, false);
        }
        unbinder = ButterKnife.bind(this, view);

        _initAdapter();
        return view;
    }


    private void _initAdapter() {
        myDataTreeAdapter = new MyDataTreeAdapter(getContext(), nodelist, 0, 1);
        myDataTreeAdapter.setOnNodeItemClickListener(new MyDataTreeAdapter.OnNodeItemClickListener() {
            @Override
            public void onItemClick(int position, Node node, int type, boolean isCheckBoxChecked, LinkedList<Node> mylinkedList, Map<String, List<Node>> pidMap) {
                // Unchecking an item leaves the previous selection in place; only a checked item
                // changes selectedNode and the label shown.
                if (isCheckBoxChecked) {
                    selectedNode = node;
                    selectedPosition = position;
                    changeName.setText(selectedNode.get_label());
                }
                new_linkedList = mylinkedList;
                Log.d("tag", "展开我的数据");
            }
        });
        expanded_menu.setAdapter(myDataTreeAdapter);
        myDataTreeAdapter.autoExpand(nodelist.get(0));
    }

    /**
     * Attaches node under the item at position and shows it directly below that item. For example,
     * a selected item at position 3 with level 1 gives the new node level 2, places it first among
     * that item's children and at position 4 in the flat list, and scrolls the list there.
     */
    private void updateLinkedList(LinkedList<Node> mylinkedList, int position, Node node) {
        node.set_level(mylinkedList.get(position).get_level() + 1);  //新增Node的级别为选中Node级别+1
        node.set_parent(mylinkedList.get(position));   //新增Node的上一级就是原来选中的Node
        mylinkedList.get(position).get_childrenList().add(0, node);   //将Node插入原来Node的子Node中
        Integer lastposition = position + 1;  //新增Node在原来Node下面一个位置
        changeName.setText(node.get_label());
        // An expanded parent already shows its children in the flat list, so the node is added by
        // hand; a collapsed parent is expanded by the adapter instead.
        if (mylinkedList.get(position).isExpand()) {  //如果选中的Node是展开状态就把添加新的Node
            mylinkedList.add(lastposition, node);
            myDataTreeAdapter.setData(mylinkedList, position, lastposition);   //刷新数据
        } else {
            myDataTreeAdapter.defaultonClick(position);  //将选中的Node展开，并把新增的Node插入数组中
            myDataTreeAdapter.setData(mylinkedList, position, lastposition);  //刷新数据
        }
        expanded_menu.setSelection(lastposition);  //将滚动条定位到新添加的文件夹上
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    public void setOnClickOkListenser(OnClickOkListenser listenser) {
        this.listenser = listenser;
    }

    @OnClick({R.id.btn_ok, R.id.btn_cancel, R.id.showCustomMenu, R.id.addfolder, R.id.btn_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:


                // An empty name only shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(etCustomName.getText())) {
                    ToastUtil.showMsg_By_String(App.getInstance().getApplicationContext(), getResources().getString(R.string.toast_costom_name_null), Toast.LENGTH_SHORT);
                } else {

                    // Without a listener nothing is reported and the dialog stays open.
                    if (listenser != null) {
                        dismiss();

                        // If no folder was chosen, the first node of nodelist is used, as in
                        // CatalogueDataJson.
                        if (selectedNode == null) {
                            selectedNode = nodelist.get(0);
                        }
                        listenser.onClick(etCustomName.getText().toString(), (String) (selectedNode.get_id()));
                    }
                }

                break;
            case R.id.btn_cancel:

                dismiss();
                break;
            case R.id.showCustomMenu:
                // The add_folder visibility decides the state, so the tree list and the add-folder
                // button are shown or hidden together.
                if (add_folder.getVisibility() == View.GONE) {
                    expanded_menu.setVisibility(View.VISIBLE);
                    add_folder.setVisibility(View.VISIBLE);
                } else {
                    expanded_menu.setVisibility(View.GONE);
                    add_folder.setVisibility(View.GONE);
                }

                break;
            case R.id.addfolder:
                addFolder();
                break;
            case R.id.btn_clear:
                dismiss();
                break;
        }
    }

    private void addFolder() {
        // The child dialog gets type "0" and is shown through the child fragment manager, so it
        // belongs to this dialog.
        mdf = new addCatalogueDialog();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "0");
        mdf.setArguments(bundle1);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        mdf.show(ft, "sss");
        mdf.setOnClickOkListenser(new addCatalogueDialog.OnClickOkListenser() {
            @Override
            public void OnClick(String name) {
                JSONObject json =CatalogueDataJson(name);
                // A dialog the system recreated has no addFolderOnClickOkListenser. For
                // name "A", the result is {"cataloguename":"A","parentid":<id of the selected
                // node>}.
                if (addFolderOnClickOkListenser != null) {
                    addFolderOnClickOkListenser.onAddFolderClick(json.toString());
                }
                Log.d("目录名称", name);

            }
        });

    }
    /**
     * 拼接新建目录的JSON
     */
    private JSONObject CatalogueDataJson(String name) {


        // Falls back to the first node of nodelist and stores it, so a later OK also uses that
        // node.
        if (selectedNode == null) {

            selectedNode = nodelist.get(0);
        }
        String partentid = (String) (selectedNode.get_id());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cataloguename", name);
        jsonObject.put("parentid", partentid);
        return jsonObject;
    }

    /**
     * Called by the host with the folder it created; the node goes under the last selected
     * position, or under position 0 if nothing was checked.
     */
    public void setResultNode(Node node) {

        if (selectedPosition == null) {

            selectedPosition = 0;
        }
        updateLinkedList(new_linkedList, selectedPosition, node);

    }


    public interface OnClickOkListenser {
        void onClick(String name, String id);
    }

    public interface AddFolderOnClickOkListenser{
        void onAddFolderClick(String name);
    }

    public void setAddFolderOnClickOkListenser(AddFolderOnClickOkListenser addFolderOnClickOkListenser) {
        this.addFolderOnClickOkListenser = addFolderOnClickOkListenser;
    }
}

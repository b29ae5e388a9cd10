/*
 * Shows the nodes of the static nodelist as a tree in a list and lets the user pick a leaf. The
 * adapter opens the first node; a leaf click records the node and its position, and every click
 * stores the adapter's current list. OK sends the selected node's ID, or the first node's when
 * none was picked, to the caller; setResultNode inserts a new node into the stored list at the
 * selected position.
 */
package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.ui.adapter.v2.MoveMyDataTreeAdapter;
import cn.bravidor.www.nggf.view.treeview.Node;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedList;

public class MoveMyDataDialog extends DialogFragment {



    private Node selectedNode = null;
    private Integer selectedPosition;
    private LinkedList<Node> new_linkedList=null;
    private Unbinder unbinder;
    private MoveMyDataTreeAdapter moveMyDataTreeAdapter;
    @BindView(R.id.expanded_menu)
    ListView expanded_menu;
    private OnClickOkListenser listenser;
    private AddFolderOnClickOkListenser addFolderOnClickOkListenser;
    /**
     * Must be set before the view is created; element 0 is the node opened at start and the
     * default selection.
     */
    public static LinkedList<Node> nodelist;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view;
        // The two layouts must both hold expanded_menu and the three buttons bound below.
        if (BuildConfig.FLAVOR.equals("pad")) {
            view=inflater.inflate(R.layout.move_my_data_dialog,container,false);
        }else {
            view=inflater.inflate(R.layout.dialog_custom_name_phone,container,false);
        }
        unbinder = ButterKnife.bind(this, view);
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();

            lp.gravity = Gravity.CENTER;
            // Centred, 200 pixels wide.
            lp.width = 200;
            getDialog().getWindow().setAttributes(lp);







        _initAdapter();

        return view;
    }
    private void _initAdapter() {
        moveMyDataTreeAdapter = new MoveMyDataTreeAdapter(getContext(), nodelist, 0);

        moveMyDataTreeAdapter.setOnNodeItemClickListener(new MoveMyDataTreeAdapter.OnNodeItemClickListener() {
            @Override
            public void onItemClick(int position, Node node, int layerid, boolean isLeaf, LinkedList<Node> linkedList) {

                // Only leaves become the selection; clicks on other nodes keep the old selection
                // but still replace new_linkedList.
                if(isLeaf){
                    selectedNode=node;

                    selectedPosition=position;



                }

                new_linkedList=linkedList;
                Log.d("tag", "展开我的数据");


            }
        });
        expanded_menu.setAdapter(moveMyDataTreeAdapter);
        // Opens the tree at the first node, so nodelist must hold at least one node.
        moveMyDataTreeAdapter.autoExpand(nodelist.get(0));



    }
    /**
     * Inserts node right after the direct children of the item at position. For example, an item
     * at 3 with 2 children puts the node at 6. For a collapsed item the list is passed on
     * unchanged and defaultonClick(position) is called. Either way the list scrolls to addIndex.
     */
    private void updateLinkedList(LinkedList<Node> linkedList,int position,Node node){
        Integer len=linkedList.get(position).get_childrenList().size();
        Integer addIndex=len+position;
        if(linkedList.get(position).isExpand()){
            addIndex=addIndex+1;

            linkedList.add(addIndex,node);
            moveMyDataTreeAdapter.setData(linkedList,position,addIndex);

        }else{
            moveMyDataTreeAdapter.setData(linkedList,position,addIndex);
            moveMyDataTreeAdapter.defaultonClick(position);


        }

        expanded_menu.setSelection(addIndex);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; onCreateView binds again if the view is recreated.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_clear,  R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();

                break;
            // Clear closes the dialog like Cancel and keeps the selection.
            case R.id.btn_clear:

                dismiss();
                break;
            case R.id.btn_ok:
                // With no leaf picked the first node's ID is sent; the dialog stays open after OK.
                if(selectedNode==null){
                    selectedNode=nodelist.get(0);
                }
                String listenser_data=(String) selectedNode.get_id();
                if(listenser!=null){
                    listenser.onClick(listenser_data);
                }



                break;
        }
    }

    /**
     * Builds a JSON object with the given name as cataloguename and the selected node's ID, or the
     * first node's, as parentid.
     */
    private JSONObject CatalogueDataJson(String name) {
        String partentid;
        if(selectedNode==null){
            selectedNode=nodelist.get(0);
        }
        partentid=(String) selectedNode.get_id();

        JSONObject jsonObject=new JSONObject();
        jsonObject.put("cataloguename",name);
        jsonObject.put("parentid",partentid);
        return jsonObject;
    }

    /**
     * Position 0 is used when no leaf was picked; the list is the one stored by the last node
     * click.
     */
    public void setResultNode(Node node){
        if(selectedPosition==null){
            selectedPosition=0;
        }

        updateLinkedList(new_linkedList,selectedPosition,node);
    }
    public void setOnClickOkListenser(OnClickOkListenser listenser) {
        this.listenser = listenser;
    }
    public void setAddFolderOnClickOkListenser(AddFolderOnClickOkListenser listenser) {
        this.addFolderOnClickOkListenser = listenser;
    }
    public interface OnClickOkListenser{
        void onClick(String ID);
    }
    public interface AddFolderOnClickOkListenser{
        void onAddFolderClick(String cataloguename);
    }
}

/*
 * Shows a dialog of actions (add, edit, move, delete, cancel) for one item of a data tree and
 * turns each choice into a callback to the host. onCreateDialog inflates a layout chosen by build
 * flavour and binds the views, then _initData reads the "isCatalogue" and "isSearch" arguments to
 * pick the item, a Node or a MyData record, and show its name. Add and edit open a child
 * addCatalogueDialog, and delete opens a confirmation AlertDialog. Move calls the host directly on
 * the phone flavour and otherwise opens a child MoveMyDataDialog. Each result is packed into a
 * one-element JSONArray and passed to whichever of the two listeners the action uses, so the host
 * must register that listener first.
 */
package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.model.bean.MyData;
import cn.bravidor.www.nggf.view.treeview.Node;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedList;

public class OperateMyDataDialog extends DialogFragment {

    @BindView(R.id.data_name)
    TextView data_name;
    private Unbinder unbinder;
    private String isCatalogue;
    private addCatalogueDialog mdf;
    public static final String NODE = null;
    private MoveMyDataDialog mmd;
    private Node node;
    @BindView(R.id.add)
    TextView add;
    public static final String MY_DATA = null;
    private MyData myData;
    private AlertDialog.Builder builer;
    private OnItemClickListener listener;
    /**
     * Static, so every instance and the move dialog see the same list; it is handed to the host on
     * phone and to MoveMyDataDialog on pad.
     */
    public static LinkedList<Node> linkedList = new LinkedList<Node>();
    private OnMoveOkClickListenster moveOklistener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only measures the display to log its height; the dialog content is built in
        // onCreateDialog, and the superclass view is returned unchanged.
        Window window = getDialog().getWindow();
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();//为获取屏幕宽、高

        DisplayMetrics outMetrics = new DisplayMetrics();
        d.getMetrics(outMetrics);
        Log.d("aaaa", String.valueOf(outMetrics.heightPixels));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        View view;

       // The flavour is phone, so the phone layout is always inflated.
       if(BuildConfig.FLAVOR.equals("pad")) {
           view = getActivity().getLayoutInflater().inflate(R.layout.show_operate_dialog, null);
       }else {
           view = getActivity().getLayoutInflater().inflate(R.layout.show_operate_dialog_phone, null);
       }
        builder.setView(view);
        // Binding must come before _initData, which writes to add and data_name.
        unbinder = ButterKnife.bind(this, view);
        _initData();
        _initAdapter();
        return builder.create();
    }

    private void _initAdapter() {

    }

    /**
     * Both arguments must be present as Strings, because equals is called on them directly. On
     * pad, "1" means the item is a Node and anything else means a MyData record; on phone it is
     * always read as a Node. The add button is shown only for a catalogue item with an empty
     * isSearch.
     */
    private void _initData(){
        Bundle bundle = getArguments();
        isCatalogue = (String) bundle.get("isCatalogue");
        String isSearch = (String) bundle.get("isSearch");
        if(BuildConfig.FLAVOR.equals("pad")) {
            if (isCatalogue.equals("1")) {
                if (isSearch.equals("")) {
                    add.setVisibility(View.VISIBLE);
                }
                node = (Node) bundle.get(NODE);
                data_name.setText(node.get_label());

            } else {
                myData = (MyData) bundle.get(MY_DATA);
                data_name.setText(myData.getDtname());
            }
        }else {
            if (isCatalogue.equals("1")) {
                if (isSearch.equals("")) {
                    add.setVisibility(View.VISIBLE);
                }
            }
            node = (Node) bundle.get(NODE);
            data_name.setText(node.get_label());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        // On phone only, the dialog is pinned to the bottom at full width, and the focus flags are
        // cleared so the soft keyboard can open.
        if(BuildConfig.FLAVOR.equals("phone")) {
            Window dialogWindow = dialog.getWindow();

            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.y = 20;//设置Y轴偏移量
            dialogWindow.setAttributes(lp);
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views were bound in onCreateDialog, so they are released only when the fragment itself
        // is destroyed.
        unbinder.unbind();
    }

    /**
     * Add and edit share addFolder and differ only in the operateType string, which decides which
     * listener method receives the entered name.
     */
    @OnClick({R.id.add, R.id.btn_cancel, R.id.move, R.id.edit, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                addFolder(isCatalogue,"add");
                break;
            case R.id.btn_cancel:
                this.dismiss();
                break;
            case R.id.move:
                 if(BuildConfig.FLAVOR.equals("phone")) {
                     listener.OnMoveClick(linkedList);
                 }else {
                     showCustomDialog();
                 }
                break;
            case R.id.edit:
                addFolder(isCatalogue,"edit");
                break;
            case R.id.delete:
                if(BuildConfig.FLAVOR.equals("pad")) {
                    // On pad a non-null node marks a catalogue item; otherwise the MyData record
                    // from _initData supplies the ID.
                    if (node != null) {
                        showDelDataDialog((String) node.get_id());
                    } else {
                        showDelDataDialog(myData.getID());
                    }
                }else {
                    showDelDataDialog((String) node.get_id());
                }
                break;
        }
    }

    /**
     * The child dialog gets the shared linkedList as its tree. When a target catalogue is chosen,
     * the current item's ID and name plus that catalogueid are packed by MoveDataJson and passed
     * to moveOklistener before the child closes.
     */
    private void showCustomDialog() {
        mmd = new MoveMyDataDialog();

        mmd.nodelist =linkedList;
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        //弹出对话框
        mmd.show(fragmentTransaction, "move");
        // Registering after show is enough, because the callback is only needed once the user
        // confirms in the child dialog.
        mmd.setOnClickOkListenser(new MoveMyDataDialog.OnClickOkListenser() {
            @Override
            public void onClick(String catalogueid) {
                JSONArray json = null;
                if(node!=null) {
                    json = MoveDataJson(isCatalogue,(String) node.get_id(), catalogueid, node.get_label());
                }else if(myData!=null){
                    json = MoveDataJson(isCatalogue,myData.getID(), catalogueid, myData.getDtname());
                }
                moveOklistener.onMoveOkClick(isCatalogue, json, catalogueid);
                mmd.dismiss();
            }
        });
    }

    /**
     * The child dialog receives isCatalogue under "type"; the name it returns is handled by the
     * listener below.
     */
    private void addFolder(String type,String operateType) {
        mdf = new addCatalogueDialog();
        Bundle bundle = new Bundle();
        bundle.putString("type",isCatalogue);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        mdf.setArguments(bundle);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // 显示DialogFragment
        mdf.show(ft,"sss");
        mdf.setOnClickOkListenser(new addCatalogueDialog.OnClickOkListenser() {
            @Override
            public void OnClick(String name) {
                JSONArray jsonArray;
                String Catalogueid;
                String Id;
                // A Node is used for catalogue items and for every phone item, otherwise the
                // MyData record. For edit the JSON keeps the current parent or catalogue and
                // carries only the new name, so it is a rename in place.
                if(isCatalogue.equals("1") || BuildConfig.FLAVOR.equals("phone")) {
                    jsonArray = MoveDataJson(isCatalogue,(String) node.get_id(), (String) node.get_parentId(), name);
                    Catalogueid = (String) node.get_parentId();
                    Id = (String) node.get_id();
                }else {
                    jsonArray = MoveDataJson(isCatalogue,myData.getID(), myData.getCatalogueid(), name);
                    Catalogueid = myData.getCatalogueid();
                    Id = myData.getID();
                }

                if(operateType.equals("edit")){
                    listener.OnEditClick(isCatalogue,jsonArray,Catalogueid);
                }else {
                    listener.OnAddClick(isCatalogue,name,Id);
                }

                Log.d("目录名称", name);
            }
        });
    }
    private void showDelDataDialog(String ID){
        // The builder is made once per dialog instance and reused on later delete clicks.
        if(builer == null) {
            builer = new AlertDialog.Builder(getActivity());
            builer.setMessage(getResources().getString(R.string.dialog_delgongshi));

            builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // For ID "x" this sends the string form of [{"ID":"x"}].
                            JSONArray json = DelDataJson(ID);
                            listener.OnDelClick(json.toString());
                        }
                    })
                    .setNegativeButton("取消", null);
        }
        AlertDialog dialog = builer.create();
        dialog.show();
    }

    /**
     * Forwards to the move dialog, so showCustomDialog must have run first, or mmd is still null.
     */
    public void setResultNode(Node node){
        mmd.setResultNode(node);
    }

    /**
     * isCatalogue "2" gives [{"dtname":name,"catalogueid":catalogueid,"ID":Id}]; any other value
     * gives [{"cataloguename":name,"parentid":catalogueid,"ID":Id}]. The same builder serves move
     * (new parent) and edit (same parent, new name).
     */
    private JSONArray  MoveDataJson(String isCatalogue, String Id, String catalogueid, String name) {
        JSONArray datajson = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        if (isCatalogue.equals("2")) {
            jsonObject.put("dtname", name);
            jsonObject.put("catalogueid", catalogueid);
            jsonObject.put("ID", Id);
        } else {
            jsonObject.put("cataloguename", name);
            jsonObject.put("parentid", catalogueid);
            jsonObject.put("ID", Id);
        }
        datajson.add(jsonObject);
        return datajson;
    }

    private JSONArray DelDataJson(String id) {
        JSONArray datajson = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ID", id);
        datajson.add(jsonObject);
        return datajson;
    }

    /**
     * OnMoveClick receives the shared static linkedList, not a copy.
     */
    public interface OnItemClickListener {
        void OnAddClick(String isCatalogue, String name,String Id);

        void OnDelClick(String json);

        void OnMoveClick(LinkedList<Node> nodelist);

        void OnEditClick(String isCatalogue, JSONArray json, String catalogueid);
    }

    /**
     * Receives the JSON from MoveDataJson and the chosen target catalogueid; used only on the pad
     * move path.
     */
    public interface OnMoveOkClickListenster{
        void onMoveOkClick(String isCatalogue,JSONArray json,String catalogueid);
    }

    //定义一个方法，向外来提供该实现类对象
    public void setOnItemClickListenser(OnItemClickListener ocl) {
        //1、通过实参，接收传递进来的实现类对象
        listener = ocl;

    }
    public void setOnMoveOkClickListenser(OnMoveOkClickListenster ocl) {
        //1、通过实参，接收传递进来的实现类对象
        moveOklistener = ocl;

    }
    
}

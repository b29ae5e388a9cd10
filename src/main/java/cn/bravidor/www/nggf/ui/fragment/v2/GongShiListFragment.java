/*
 * Shows a formula list from a GongShiBean in an XRecyclerView with pull-to-refresh and load-more
 * turned off. Tapping a row opens a detail dialog with the whole bean and the row position. Delete
 * asks for confirmation, then tells the delete listener and removes the row. Save passes the
 * edited fields to the save listener. The confirm button hands the checked items to the click
 * listener and goes back. One static instance is reused while it is added, and setData can be
 * called before or after the view exists.
 */
package cn.bravidor.www.nggf.ui.fragment.v2;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.base.BaseFragment;
import cn.bravidor.www.nggf.model.bean.GongShiBean;
import cn.bravidor.www.nggf.ui.adapter.v2.GongShiAdapter;
import cn.bravidor.www.nggf.ui.fragment.dialog.GongShidetailDialog;
import cn.bravidor.www.nggf.view.RecyclerViewDividerItemDecoration;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * Describe：公式列表
 */

public class GongShiListFragment extends BaseFragment {

    /**
     * Holds the last instance that newInstance created; newInstance reads and replaces it.
     */
    private static GongShiListFragment fragment;
    private static final String TAG = GongShiListFragment.class.getSimpleName();
    /**
     * Bundle key under which the whole bean is passed to the detail dialog.
     */
    public final static String BUNDLE_GONGSHIBEAN = "BUNDLE_GONGSHIBEAN";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.xrv_gongshi)
    XRecyclerView xrv_gongshi;
    @BindView(R.id.btn_choosegongshi)
    Button btn_ok;
    /**
     * Stored by setData; _initAdapter gives it to the adapter when the view is first built.
     */
    private GongShiBean gongShiBean;
    /**
     * Returns the static instance while it is added, so a list still shown only takes new data.
     * Otherwise a new instance with these arguments replaces it, so nothing (bean, listeners,
     * dialog builder) carries over from an earlier list or activity.
     */
    public static GongShiListFragment newInstance(Bundle args) {
        if (fragment == null || !fragment.isAdded()) {
            fragment = new GongShiListFragment();
            fragment.setArguments(args);
        }
        return fragment;
    }

    private LinearLayoutManager layoutManager;
    private RecyclerViewDividerItemDecoration decoration;
    private GongShiAdapter gongShiAdapter;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gongshi_list, null);
        unbinder = ButterKnife.bind(this, view);

        // _init runs after binding because both _initData and _initAdapter use bound views.
        _init();
        return view;
    }

    private void _init() {
        _initData();
        _initAdapter();
    }

    private void _initAdapter() {
        gongShiAdapter = new GongShiAdapter(getContext());
        xrv_gongshi.setRefreshProgressStyle(22);
        xrv_gongshi.setLoadingMoreProgressStyle(7);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        decoration = new RecyclerViewDividerItemDecoration(getActivity(), 0);
        // Refresh and load-more are turned off below, so the list only shows what setData
        // supplies.
        xrv_gongshi.addItemDecoration(decoration);
        xrv_gongshi.setLayoutManager(layoutManager);
        xrv_gongshi.setAdapter(gongShiAdapter);
        xrv_gongshi.setRefreshProgressStyle(22);
        xrv_gongshi.setLoadingMoreEnabled(false);
        xrv_gongshi.setPullRefreshEnabled(false);
        // If setData ran before the view was created, the bean stored then is applied here.
        gongShiAdapter.setDatas(gongShiBean);
        _setListener(gongShiAdapter);
    }

    private void _setListener(GongShiAdapter gongShiAdapter) {
        gongShiAdapter.setOnItemClickListener(new GongShiAdapter.OnItemClickListener() {
            @Override
            public void onGongShiItemClick(int position, Object bean) {
                //修改公式
                GongShidetailDialog dialog = new GongShidetailDialog();
                Bundle bundle = new Bundle();
                // The dialog gets the whole bean plus the position, not a single row, and picks
                // the row itself.
                bundle.putSerializable(BUNDLE_GONGSHIBEAN,gongShiBean);
                bundle.putInt("position",position);
                dialog.setArguments(bundle);
                dialog.show(getChildFragmentManager(),dialog.getClass().getSimpleName());
            }
        });
        gongShiAdapter.setOnDeleteClickListener(new GongShiAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(String ID, int position) {
                //删除公式
                showDelGongShiDialog(ID, position);
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确定之后 关闭当前fragment 并将勾选公式data传递回去
                //调用当前onclick 并回传data
                listener.onClick(gongShiAdapter.getCheckData());
                getActivity().onBackPressed();
            }
        });
        gongShiAdapter.setSaveClickListener(new GongShiAdapter.OnSaveClickListener() {
            @Override
            public void onSaveClick(String ID, int position,String Name,String Unit,String GongShi) {
                //保存gongshi
                //调用当前onSaveClick
                saveListener.onSaveClick(ID, Name, Unit, GongShi);
            }
        });
    }

    private AlertDialog.Builder builer;

    private void showDelGongShiDialog(String ID, int position) {
        // The builder is created once per fragment and kept, so the message is fixed at first
        // use; a new list gets a new fragment and so a builder on its own activity.
        if (builer == null) {
            builer = new AlertDialog.Builder(getActivity());
            builer.setMessage(getResources().getString(R.string.dialog_delgongshi));
        }
        // 每次重新设置按钮，使其指向本次要删除的公式
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //删除该公式
                deleteListener.onDeleteClick(ID);
                gongShiAdapter.removeData(position);
            }
        }).setNegativeButton("取消", null);

        // A new dialog is built from the shared builder on every request, so it carries the
        // buttons just set above.
        AlertDialog dialog = builer.create();
        dialog.show();
    }

    @Override
    public void _initData() {
        Bundle bundle = getArguments();
        // The title bar is made visible and given the formula-list title on every view creation.
        rlTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getActivity().getResources().getString(R.string.gongshilist));
    }
    public void setData(GongShiBean gongShiBean){
        this.gongShiBean = gongShiBean;
        // The adapter exists only once the view is built; before that the bean is just stored
        // here.
        if(gongShiAdapter!=null){
            gongShiAdapter.setDatas(gongShiBean);
            gongShiAdapter.notifyDataSetChanged();
        }
    }

    private onClickListener listener;
    private OnSaveClickListener saveListener;
    private OnDeleteClickListener deleteListener;

    public void setonClickListener(onClickListener listener){
        this.listener = listener;
    }
    public void setOnDeleteClickListener(OnDeleteClickListener listener){
        this.deleteListener = listener;
    }
    public void setSaveClickListener(OnSaveClickListener listener){
        this.saveListener = listener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface onClickListener{
        /**
         * Receives the items the adapter reports as checked when the confirm button is pressed.
         */
        void onClick(List<GongShiBean.ResultsBean> list);
    }
    public interface OnDeleteClickListener{
        /**
         * Receives only the formula ID; the fragment removes the row from the list itself.
         */
        void onDeleteClick(String ID);
    }
    public interface OnSaveClickListener{
        void onSaveClick(String ID,String Name,String Unit,String GongShi);
    }
}

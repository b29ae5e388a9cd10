/*
 * Shows a second-level menu: a title taken from the fragment arguments, an expandable tree of
 * nodes in a ListView and, for data types 0 and 1, a two-column grid of common-data nodes. Leaf
 * clicks in the tree, clicks in the grid and search text typed into a dialog all go to the hosting
 * activity through the listener captured in onAttach. setData and setCommonData must be called
 * before the view is created, because _initData hands those fields straight to the adapters. The
 * data type read from the arguments decides both whether the grid is built and whether its
 * container is shown.
 */
package cn.bravidor.www.nggf.ui.fragment.v2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.base.BaseActivity;
import cn.bravidor.www.nggf.base.BaseFragment;
import cn.bravidor.www.nggf.presenter.MenuPresenter;
import cn.bravidor.www.nggf.ui.adapter.NodeTreeAdapter;
import cn.bravidor.www.nggf.ui.adapter.v2.CommonDataMenuAdapter;
import cn.bravidor.www.nggf.view.treeview.Node;

import java.util.LinkedList;
import java.util.List;

public class SecondMenuFragment extends BaseFragment {
    /**
     * Holds the instance created by the latest newInstance call; each call replaces it.
     */
    private static SecondMenuFragment fragment;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.expanded_menu)
    ListView expandedMenu;

    @BindView(R.id.rv_common_data)
    RecyclerView rvCommonData;
    @BindView(R.id.llcommondata)
    LinearLayout llcommondata;

    private NodeTreeAdapter nodeTreeAdapter;
    private CommonDataMenuAdapter commonDataMenuAdapter;

    private LinkedList<Node> secondMenuNodes;
    private List<Node> commonNodeMenus;
    private MenuPresenter menuPresenter;

    private GridLayoutManager gridlayoutManager;
    private BaseActivity.OnDataExChangeFromFragmentListenser listenser;
    private int type;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement this listener, or the cast throws ClassCastException;
        // every click and search result is forwarded through it.
        listenser = (BaseActivity.OnDataExChangeFromFragmentListenser) activity;
    }

    /**
     * The bundle should carry the int "datatype" and the string "firstmenuname" that _initData
     * reads.
     */
    public static SecondMenuFragment newInstance(Bundle args) {
        fragment = new SecondMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second_menu, null);
        // Binding must come before _init, since _initData and _initOther read the bound views.
        unbinder = ButterKnife.bind(this, view);
        _init();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void _init() {
        // _initData sets type, which _initOther then reads, so the two calls cannot be swapped.
        _initData();
        _initOther();
    }

    @Override
    public void _initData() {
        Bundle data = getArguments();
        // getInt yields 0 when the key is absent, and 0 falls in the range that gets the
        // common-data grid.
        type = data.getInt("datatype");
        tvTitle.setText(data.getString("firstmenuname"));
        // Only types 0 and 1 get a grid adapter; for other types rvCommonData stays without one.
        if (type < 2) {
            _initCommonRc();
        }
        _initSecondRc();
    }

    public void setData(LinkedList<Node> secondMenuNodes, MenuPresenter menuPresenter) {
        this.secondMenuNodes = secondMenuNodes;
        this.menuPresenter = menuPresenter;
    }

    public void setCommonData(LinkedList<Node> commonNodeMenus) {
        this.commonNodeMenus = commonNodeMenus;
    }

    private void _initCommonRc() {
        gridlayoutManager = new GridLayoutManager(getContext(), 2);
        gridlayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvCommonData.setLayoutManager(gridlayoutManager);
        // Uses the list given to setCommonData; if that was never called, the adapter receives
        // null.
        commonDataMenuAdapter = new CommonDataMenuAdapter(getContext(), commonNodeMenus);
        rvCommonData.setAdapter(commonDataMenuAdapter);
        commonDataMenuAdapter.setOnItemClickListener(new CommonDataMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Node node, int type) {
                listenser.onExChangeData(position, node, type);
            }
        });

    }

    private void _initSecondRc() {
        // The tree adapter works on the node list and presenter given to setData.
        nodeTreeAdapter = new NodeTreeAdapter(getContext(), null, secondMenuNodes, menuPresenter, 0);
        nodeTreeAdapter.setOnNodeItemClickListener(new NodeTreeAdapter.OnNodeItemClickListener() {
            @Override
            public void onItemClick(int position, Node node, int type) {
                // Only leaf nodes are forwarded; clicks on nodes with children stop here.
                if (node.isLeaf()) {
                    listenser.onExChangeData(position, node, type);

                }
            }
        });
        expandedMenu.setAdapter(nodeTreeAdapter);
    }

    private void _initOther() {
        // Types 2 and 3 hide the common-data block; every other value shows it.
        if (type == 3 || type == 2) {
            llcommondata.setVisibility(View.GONE);
        } else {
            llcommondata.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_search)
    public void onViewClicked() {
        inputTitleDialog();
    }

    protected void inputTitleDialog() {
        final EditText inputServer = new EditText(getContext());
        inputServer.setFocusable(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.dialog_custom_name_title2)).setView(
                inputServer).setNegativeButton(
                getString(R.string.dialog_cancel), null);
        builder.setPositiveButton(getString(R.string.dialog_sure),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The trimmed text is forwarded as is, even when empty.
                        String inputName = inputServer.getText().toString().trim();
                        if (listenser != null) {
                            listenser.onSearchMenu(inputName);
                        }
                    }
                });
        builder.show();
    }
}

/*
 * Shows a folder tree taken from the "dataNode" argument and lets the user pick one as a move
 * target. The tree adapter reports node clicks, and only real taps set selectedNode. OK hands the
 * choice, or the first node when none was picked, to the listener given through
 * setOnClickListenser, then goes back; Cancel only goes back. setOnClickListenser must be called
 * before OK is tapped.
 */
package cn.bravidor.www.nggf.ui.fragment.v2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.base.BaseFragment;
import cn.bravidor.www.nggf.ui.adapter.v2.MoveMyDataTreeAdapter;
import cn.bravidor.www.nggf.view.treeview.Node;

import java.util.LinkedList;

/**
 * 移动我的数据：选择目标目录
 */
public class MoveMyDataFragment extends BaseFragment {

    @BindView(R.id.expanded_menu)
    ListView expanded_menu;

    /**
     * Taken from the arguments; its first node is treated as the root.
     */
    private LinkedList<Node> nodelist;
    /**
     * Stays null until a tap, which lets OK fall back to the root.
     */
    private Node selectedNode = null;
    private MoveMyDataTreeAdapter moveMyDataTreeAdapter;
    private OnClickListenser onClickListenser;

    public static MoveMyDataFragment newInstance(Bundle bundle) {
        MoveMyDataFragment fragment = new MoveMyDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_move_my_data, container, false);
        unbinder = ButterKnife.bind(this, view);
        _initAdapter();
        return view;
    }

    private void _initAdapter() {
        // The argument must be a LinkedList<Node>; any other Serializable fails this cast.
        nodelist = (LinkedList<Node>) getArguments().getSerializable("dataNode");
        moveMyDataTreeAdapter = new MoveMyDataTreeAdapter(getContext(), nodelist, 0);
        moveMyDataTreeAdapter.setOnNodeItemClickListener(new MoveMyDataTreeAdapter.OnNodeItemClickListener() {
            @Override
            public void onItemClick(int position, Node node, int type, boolean isClick, LinkedList<Node> nodeLinkedList) {
                // 只有点击选中目标目录，自动展开不算
                if (isClick) {
                    selectedNode = node;
                }
            }
        });
        expanded_menu.setAdapter(moveMyDataTreeAdapter);
        // Expands the tree from the first node once the adapter is set on the list.
        moveMyDataTreeAdapter.autoExpand(nodelist.get(0));
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // 未选择时移动到根目录
                if (selectedNode == null) {
                    selectedNode = nodelist.get(0);
                }
                onClickListenser.onClick(selectedNode);
                // The listener gets the node before the page closes.
                getActivity().onBackPressed();
                break;
            case R.id.btn_cancel:
                // Cancel leaves without calling the listener, so nothing is moved.
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Must be set before OK is tapped, since OK calls the listener directly.
     */
    public void setOnClickListenser(OnClickListenser onClickListenser) {
        this.onClickListenser = onClickListenser;
    }

    public interface OnClickListenser {
        void onClick(Node node);
    }
}

/*
 * Shows search results as a node tree whose title lists the search keys, and lets the user save
 * the search under a name. The host activity must implement OnDataExChangeFromFragmentListenser.
 * Taps on leaf nodes go to its onExChangeData, and the typed name goes to onSearchMenu.
 * setSearchMenuNodes must be called before onStart, which rebuilds the title and the adapter from
 * the arguments every time the fragment starts.
 */
package cn.bravidor.www.nggf.ui.fragment.v2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.base.BaseActivity;
import cn.bravidor.www.nggf.base.BaseFragment;
import cn.bravidor.www.nggf.ui.adapter.NodeTreeAdapter;
import cn.bravidor.www.nggf.view.treeview.Node;

import java.util.LinkedList;

public class SearchMenuFragment extends BaseFragment {

    private static SearchMenuFragment fragment;
    @BindView(R.id.expanded_menu)
    ListView expandedMenu;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private LinkedList<Node> searchMenuNodes;

    private Activity mActivity;

    private NodeTreeAdapter nodeTreeAdapter;

    private BaseActivity.OnDataExChangeFromFragmentListenser listenser;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the activity does not implement the listener
        // interface.
        listenser = (BaseActivity.OnDataExChangeFromFragmentListenser) activity;
        mActivity = activity;
    }

    public static SearchMenuFragment newInstance(Bundle args) {
        // One shared instance is reused across calls until it is destroyed. Only its arguments
        // are replaced.
        if (fragment == null) {
            fragment = new SearchMenuFragment();
        }
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed instance is no longer shared, so it keeps no activity reachable.
        if (fragment == this) {
            fragment = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_menu, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void setSearchMenuNodes(LinkedList<Node> searchMenuNodes) {
        this.searchMenuNodes = searchMenuNodes;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the title and the adapter are rebuilt from the current nodes and
        // arguments each time the fragment becomes visible again.
        _init();
    }

    private void _init() {
        _initData();
    }

    @Override
    public void _initData() {
        // The arguments must contain a "keys" array; the loop below throws if it is absent.
        String[] keys = getArguments().getStringArray("keys");
        String key = "";
        // Each key gets a leading space, so ["rice", "wheat"] becomes " rice wheat" after the
        // condition label.
        for (int i = 0; i < keys.length; i++) {
            key = key + " " + keys[i];
        }
        tvTitle.setText(getResources().getString(R.string.searchConditon) + key);

        _initSecondRc(keys);
    }


    private void _initSecondRc(String[] key) {
        nodeTreeAdapter = new NodeTreeAdapter(mActivity, searchMenuNodes, 0);
        // The same keys are passed to the adapter as its matchers.
        nodeTreeAdapter.setStrMatchers(key);
        nodeTreeAdapter.setOnNodeItemClickListener(new NodeTreeAdapter.OnNodeItemClickListener() {
            @Override
            public void onItemClick(int position, Node node, int type) {
                // Only leaf taps are reported; taps on inner nodes are ignored here.
                if (node.isLeaf()) {
                    listenser.onExChangeData(position, node, type);
                }

            }
        });
        expandedMenu.setAdapter(nodeTreeAdapter);
    }

    @OnClick(R.id.save_searchs)
    public void onViewClicked() {
        inputTitleDialog();
    }

    protected void inputTitleDialog() {
        EditText inputServer = new EditText(getContext());
        inputServer.setFocusable(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.dialog_custom_name_title2))
                .setView(inputServer)
                .setNegativeButton(getString(R.string.dialog_cancel), null);
        builder.setPositiveButton(getString(R.string.dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The name is trimmed and passed on even when it is empty.
                String inputName = inputServer.getText().toString().trim();

                if (listenser != null) {
                    listenser.onSearchMenu(inputName);
                }
            }
        });
        builder.show();
    }
}

/*
 * Shows either the second-level menu tree of one first-level category or a tree of search results,
 * depending on the firstMenuPosition extra: a value above -1 loads that category and its grid of
 * common indicators, and -1 runs a keyword search. _init reads the extras, then _initOriData asks
 * the presenter for the menu, which arrives through showSecondMenu or showCommonDataMenu and fills
 * a NodeTreeAdapter. Tapping a leaf or a common indicator builds a bundle for HomeActivityPhone.
 * When a node extra was passed in, the screen returns that bundle as its result instead of
 * starting HomeActivityPhone. The search icon can switch the same screen into search mode at any
 * time.
 */
package cn.bravidor.www.nggf.ui.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.base.BaseActivity;
import cn.bravidor.www.nggf.base.contact.HomeContact;
import cn.bravidor.www.nggf.model.bean.DataBean;
import cn.bravidor.www.nggf.model.bean.MyData;
import cn.bravidor.www.nggf.model.bean.MyDataBean;
import cn.bravidor.www.nggf.model.bean.TreeCommonDataBean;
import cn.bravidor.www.nggf.model.bean.TreeFifthBean;
import cn.bravidor.www.nggf.model.bean.TreeFirstBean;
import cn.bravidor.www.nggf.model.db.GreenDaoHelper;
import cn.bravidor.www.nggf.presenter.HomePresenter;
import cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhone;
import cn.bravidor.www.nggf.ui.adapter.CommonDataMenuAdapter;
import cn.bravidor.www.nggf.ui.adapter.NodeTreeAdapter;
import cn.bravidor.www.nggf.util.LogUtil;
import cn.bravidor.www.nggf.util.ToastUtil;
import cn.bravidor.www.nggf.view.treeview.Node;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * 该Ac显示二级列表(非搜索)和搜索结果列表
 */
public class DataChooseSecondActivity extends BaseActivity<HomePresenter> implements HomeContact.View {
    private static final String TAG = "DataChooseSecondActivit";
    @BindView(R.id.expanded_menu)
    ListView expandedMenu;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.llcommondata)
    LinearLayout llcommondata;
    @BindView(R.id.rv_common_data)
    RecyclerView rvCommonDataMenu;
    /**
     * The first-level category shown in category mode; _init sets it only when firstMenuPosition
     * is above -1.
     */
    private TreeFirstBean treeFirstBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_choose_second;
    }

    private NodeTreeAdapter nodeTreeAdapter;
    private Intent intent;
    private GreenDaoHelper dbHelper;
    private GridLayoutManager gridlayoutManager;
    private CommonDataMenuAdapter commonDataMenuAdapter;
    /**
     * Raw search text; null until a search runs, and jumpNextAc forwards it only when non-null so
     * the next screen receives the query.
     */
    private String strSearchKeys;
    /**
     * Row positions that were expanded earlier, read from the node_position extra and replayed by
     * expandOrCollapse; search mode clears the list without a null check, so that extra must be
     * present.
     */
    private List<Integer> choosePositions;
    /**
     * Search words split on runs of whitespace, e.g. "gdp  cpi" gives {"gdp","cpi"}; passed to the
     * adapter as match strings and null in category mode.
     */
    private String[] keys;
    /**
     * Node handed in by the caller; non-null means this screen was opened for a result, so choices
     * go back through setResult instead of starting a new HomeActivityPhone.
     */
    private Node<String> node;
    private Bundle mBundle;
    /**
     * Index into getAllTreeFirstBeans(), defaulting to 0 when the extra is absent; -1 marks search
     * mode.
     */
    private int firstMenuPosition=0;
    private String callBackCommonId="";


    @Override
    protected void _init() {
        // Injection has to come before attachView because it is what supplies mPresenter.
        getActivityComponent().inject(this);
        mPresenter.attachView(this);
        intent = new Intent();
        dbHelper = App.getAppComponent().getDbHelper();
        // The extras bundle is used without a null check, so callers must always pass one.
        mBundle = getIntent().getExtras();
        firstMenuPosition = mBundle.getInt("firstMenuPosition",0);
        node = (Node<String>)mBundle.getSerializable("node");
        choosePositions =(List<Integer>) mBundle.getSerializable("node_position");
        if(firstMenuPosition>-1){
            // In category mode the position selects a category from the database list, so it must
            // lie inside that list's range.
            treeFirstBean = dbHelper.getAllTreeFirstBeans().get(firstMenuPosition);
            tvTitle.setText(treeFirstBean.getSname());
            _initCommonData();
            llcommondata.setVisibility(View.VISIBLE);
        }
        _initOriData();
    }

    /**
     * 初始化常用指标
     */
    private void _initCommonData(){
        // Common indicators are looked up under one key made of the category's code followed by
        // its ID.
        List<TreeCommonDataBean> treeCommonDataBeans = dbHelper.getTreeCommonDatas(treeFirstBean.getScode() + treeFirstBean.getID());
        // Two-column vertical grid for the common indicators.
        gridlayoutManager = new GridLayoutManager(this,2);
        gridlayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvCommonDataMenu.setLayoutManager(gridlayoutManager);
        commonDataMenuAdapter = new CommonDataMenuAdapter(this, treeCommonDataBeans);
        rvCommonDataMenu.setAdapter(commonDataMenuAdapter);
        commonDataMenuAdapter.setOnItemClickListener(new CommonDataMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, String strDataCode) {
                // The clicked code is resolved to its bean and then to the fifth-level rows under
                // it; with no rows an error toast is shown and nothing opens.
                TreeCommonDataBean dataBean = dbHelper.getTreeCommonDataBean(strDataCode);
                List<TreeFifthBean> treeFifths = dbHelper.getTreefifthBeansByCommonData(dataBean);
                if(treeFifths.isEmpty()){
                    showErrorMsg(App.getInstance().getResources().getString(R.string.toast_error_5));
                }else{
                    Intent itent = new Intent();
                    Bundle bundle = new Bundle();
                    // dataType 1 plus commonId marks a common-indicator choice; tree-leaf choices
                    // pass the adapter's type instead.
                    bundle.putInt("dataType",1);
                    bundle.putString("commonId", strDataCode);
                    bundle.putInt("firstMenuPosition", firstMenuPosition);
                    itent.putExtras(bundle);
                    itent.setClass(DataChooseSecondActivity.this, HomeActivityPhone.class);
                    // With no caller node a new HomeActivityPhone starts and this screen stays
                    // open; with one, the bundle is returned as the result and the screen closes.
                    if(node == null){
                        startActivity(itent);
                    }else{
                        setResult(Activity.RESULT_OK,itent);
                        finish();
                    }
                }
            }
        });
    }
    /**
     * 初始化数据（二级列表或搜索结果）
     */
    private void _initOriData(){
        // Category mode loads the tree for the chosen category; search mode takes its query from
        // the search_info extra.
        if(firstMenuPosition>-1){
            mPresenter.setMenu(treeFirstBean,firstMenuPosition);
        }else{
            strSearchKeys = mBundle.getString("search_info");
            keys = strSearchKeys.split("\\s+");
            tvTitle.setText(getResources().getString(R.string.searchResult)+" "+strSearchKeys);
            choosePositions.clear();
            mPresenter.searchMenu(keys);
        }
    }

    @Override
    public void showTopMainMeun(List<TreeFirstBean> curRights) {

    }

    @Override
    public void showSecondMenu(LinkedList<Node> nodes) {
        // A new adapter is built for every list delivered, so expansion state from an earlier list
        // is dropped.
        nodeTreeAdapter = new NodeTreeAdapter(this,expandedMenu,nodes,mPresenter,0);
        nodeTreeAdapter.setStrMatchers(keys);
        nodeTreeAdapter.setOnNodeItemClickListener(new NodeTreeAdapter.OnNodeItemClickListener() {
            @Override
            public void onItemClick(int position,Node node,int type) {
                // Only leaves navigate; tapping an inner node does nothing in this listener.
                if(node.isLeaf()){
                    jumpNextAc(position,node,type);
                }
            }
        });
        expandedMenu.setAdapter(nodeTreeAdapter);
        //回退到二级界面时先展开菜单
        if(node != null){
            expandOrCollapse(node);
        }
    }
    /**
     * 展开之前选中的列表项
     * @param node
     */
    private void expandOrCollapse(Node<String> node){
        // Positions are replayed in the order they were recorded.
        for(int i=0;i<choosePositions.size();i++){
            nodeTreeAdapter.expandOrCollapse(choosePositions.get(i));
        }
        LogUtil.e(TAG,"当前名称："+node.get_label()+"  "+node.getParentPosition());
    }

    /**
     * 跳转第五个界面
     * @param node
     * @param position
     */
    private void jumpNextAc(int position,Node node,int dataType){
        Intent itent = new Intent();
        Bundle bundle = new Bundle();
        // The parent link is cleared before the node is put into the bundle as a Serializable.
        if(node!=null){
            node.set_parent(null);
        }
        bundle.putInt("childPosition", position);
        bundle.putSerializable("node",node);
        // The adapter's current expanded positions go along as node_position so that, when this
        // screen is reopened with them, expandOrCollapse can open the same rows again.
        bundle.putSerializable("node_position",(Serializable) nodeTreeAdapter.getChoosePositions());
        bundle.putInt("dataType",dataType);
        bundle.putInt("firstMenuPosition", firstMenuPosition);
        if(strSearchKeys != null){
            bundle.putString("search_info",strSearchKeys);
        }
        itent.putExtras(bundle);
        itent.setClass(DataChooseSecondActivity.this,HomeActivityPhone.class);
        // Unlike the common-indicator path, this screen finishes in both cases.
        if(this.node == null){
            startActivity(itent);
        }else{
            setResult(Activity.RESULT_OK,itent);
        }
        finish();
    }


    @Override
    public void showType(String selType,final int type) {

    }

    @Override
    public void showPicAndRemark(DataBean data) {

    }

    @Override
    public void showMyData(MyDataBean data) {

    }

    @Override
    public void updateMyData(int position) {

    }

    @Override
    public int getTuiShiSelectPosition() {
        return 0;
    }

    @Override
    public void showConditionViewValue(TreeFifthBean _tFifth, TreeCommonDataBean _tComDate, MyData _tremData) {

    }

    @Override
    public void showCommonDataMenu(LinkedList<Node> nodees,int type) {
        // Common-data menus reuse the same tree display; type is ignored.
        showSecondMenu(nodees);
    }

    @Override
    public void showCommonData(TreeCommonDataBean commonDataBean) {

    }

    @Override
    public void showWebView(String commonId, String reUrl, String msg) {

    }

    @Override
    public void onBackPressed() {
        // Back never pops to the previous activity. It always opens HomeActivityPhone.
        back2DataChoost();
    }

    @OnClick({R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                inputTitleDialog(new OnSearchListenser() {
                    @Override
                    public void doSearch(String text) {
                        // Only a non-blank query switches to search mode; a blank one leaves the
                        // screen as it was.
                        if(text.trim().length() > 0){
                            strSearchKeys = text;
                            // -1 puts the screen into search mode and hides the common-indicator
                            // grid; jumpNextAc forwards this value as firstMenuPosition.
                            firstMenuPosition = -1;
                            llcommondata.setVisibility(View.GONE);
                            keys = strSearchKeys.split("\\s+");
                            tvTitle.setText(getResources().getString(R.string.searchResult)+" "+strSearchKeys);
                            choosePositions.clear();
                            mPresenter.searchMenu(keys);
                        }else{
                            ToastUtil.showMsg_By_String(DataChooseSecondActivity.this,"请输入搜索关键字",Toast.LENGTH_SHORT);
                        }

                    }
                });
                break;
        }
    }

    /**
     * 返回数据统计分析选择页面
     */
    public void doBack(View view) {
        back2DataChoost();
    }

    /**
     * Reuses the empty intent created in _init, so HomeActivityPhone receives no extras; node is
     * cleared before the screen finishes.
     */
    private void back2DataChoost(){
        intent.setClass(this, HomeActivityPhone.class);
        startActivity(intent);
        node = null;
        finish();
    }

}

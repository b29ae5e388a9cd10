/*
 * Runs the portrait home screen. A bottom menu and a set of menu, data and search fragments share
 * one content container, and this activity answers both presenter callbacks and requests from
 * those fragments. Picking a top menu item stores it as currentTreeFirstBean and asks the
 * presenter for its second menu. For any type other than 2, showSecondMenu parks the nodes and the
 * argument bundle, then asks for common data; showCommonDataMenu later builds the fragment from
 * both, so the two callbacks must arrive in that order. Fragments use their class simple name as
 * both tag and back stack entry name, and the custom Back handling depends on that.
 */
package cn.bravidor.www.nggf.ui.Activity.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.app.Constants;
import cn.bravidor.www.nggf.base.BaseActivity;
import cn.bravidor.www.nggf.base.BaseFragment;
import cn.bravidor.www.nggf.base.contact.MenuContact;
import cn.bravidor.www.nggf.manager.BiometricPromptManager;
import cn.bravidor.www.nggf.model.bean.TreeFirstBean;
import cn.bravidor.www.nggf.presenter.MenuPresenter;
import cn.bravidor.www.nggf.ui.Activity.FingerActivity;
import cn.bravidor.www.nggf.ui.Activity.LoginActivity;
import cn.bravidor.www.nggf.ui.Activity.PrivacyHtmlActivity;
import cn.bravidor.www.nggf.ui.Activity.SimpleHTMLActivity;
import cn.bravidor.www.nggf.ui.fragment.DataMainFragment;
import cn.bravidor.www.nggf.ui.fragment.v2.FirstMenuFragment;
import cn.bravidor.www.nggf.ui.fragment.v2.GongShiListFragment;
import cn.bravidor.www.nggf.ui.fragment.v2.MoveMyDataFragment;
import cn.bravidor.www.nggf.ui.fragment.v2.MyDataFragement;
import cn.bravidor.www.nggf.ui.fragment.v2.SearchMDataDetailFragment;
import cn.bravidor.www.nggf.ui.fragment.v2.SearchMenuFragment;
import cn.bravidor.www.nggf.ui.fragment.v2.SearchMyDataFragment;
import cn.bravidor.www.nggf.ui.fragment.v2.SecondMenuFragment;
import cn.bravidor.www.nggf.ui.fragment.v2.SimpleHTMLFragment;
import cn.bravidor.www.nggf.util.ToastUtil;
import cn.bravidor.www.nggf.view.menu.BottomMenuView;
import cn.bravidor.www.nggf.view.treeview.Node;

import com.tencent.android.tpush.XGPushClickedResult;

import java.util.LinkedList;
import java.util.List;

/**
 * 首页
 */

public class HomeActivityPhone extends BaseActivity<MenuPresenter>
        implements MenuContact.View, BaseActivity.OnDataExChangeFromFragmentListenser {
    /**
     * Argument keys read by the menu and search fragments: the first-menu name, the data type (2,
     * 3 or the presenter's type) and the search keyword array.
     */
    public static final String BUNDLE_DATA_FIRSTMENUNAME = "firstmenuname";
    public static final String BUNDLE_DATA_DATATYPE = "datatype";
    public static final String BUNDLE_DATA_SEARCHKEY = "keys";
    public static final String BUNDLE_STATUS = "status";

    public static final String HOME_PRESENTER = "mPresent";
    //二级菜单的默认状态，"0" 为默认
    public static String defaultStatus = "0";
    private static final String TAG = "HomeActivityPhone";
    /**
     * Static, and reassigned on every _init, so it always refers to the view of the latest
     * instance.
     */
    private static BottomMenuView buttomMenu;
    private FirstMenuFragment firstMenuFragment = null;
    private SecondMenuFragment secondMenuFragment = null;
    private XGPushClickedResult click = null;//通知的返回对象
    /**
     * Assigned only in isOpenfinger, and only on Android 6.0 or later.
     */
    private BiometricPromptManager mManager = null;

    protected int getLayoutId() {
        return R.layout.activity_home_new_phone;
    }

    /**
     * Second-level nodes kept by showSecondMenu until showCommonDataMenu receives the common data
     * and combines the two.
     */
    private LinkedList<Node> secondTreeFirstBeans;
    /**
     * 当前点击的主菜单
     */
    private TreeFirstBean currentTreeFirstBean;
    /**
     * Built by showSecondMenu and reused by showCommonDataMenu, which expects it to be non-null
     * already.
     */
    private Bundle secondData;

    /**
     * In landscape no menu is requested, so the container stays empty and Back finds no fragments;
     * the fingerprint offer runs in either orientation.
     */
    protected void _init() {
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        // Injection comes first because it supplies mPresenter, which the next line uses.
        getActivityComponent().inject(this);
        mPresenter.attachView(this);
        buttomMenu = findViewById(R.id.buttom_menu);
        // Points the bottom menu at the same container that setFragment, showFragment2 and the
        // Back handling work on.
        buttomMenu.setFragmentLayout(R.id.fl_data_content);
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            mPresenter._initMenu();
        }
        isOpenfinger();
    }

    /**
     * Acts only while App.OPEN_FINGER is false. On Android 6.0 or later it needs hardware, at
     * least one enrolled fingerprint and a secure lock screen before it offers setup; in every
     * other case it shows the no_finger toast.
     */
    public void isOpenfinger() {
        if (!App.OPEN_FINGER) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  // android 6.0以上
                mManager = BiometricPromptManager.from(this);
                if (mManager.isHardwareDetected() && mManager.hasEnrolledFingerprints() && mManager.isKeyguardSecure()) {
                    showOpenfingerDialog(this);
                    // Set as soon as the dialog appears, before the user picks either button.
                    App.getAppComponent().getPreferencesHelper().setChangeFinger(true);//改变是否为修改指纹状态
                } else {
                    ToastUtil.showMsg_By_String(this, getResources().getString(R.string.no_finger), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtil.showMsg_By_String(this, getResources().getString(R.string.no_finger), Toast.LENGTH_SHORT);
            }
        }
    }


    /**
     * 是否开通指纹
     */
    private void showOpenfingerDialog(Context context) {
        // Confirm opens FingerActivity; the result of that screen is not read here.
        AlertDialog.Builder builer = new AlertDialog.Builder(context);
        builer.setTitle("指纹登录");
        builer.setMessage("是否选择开通");
        builer.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setClass(HomeActivityPhone.this, FingerActivity.class);
                        startActivity(intent);
                    }
                }
        );
        // A null listener means Cancel just dismisses the dialog.
        builer.setNegativeButton("取消", null);
        AlertDialog dialog = builer.create();
        dialog.show();
    }

    @Override
    public void showMainMeun(List<TreeFirstBean> topMenus) {
        // The bottom menu selects its home tab and adds the FirstMenuFragment with this menu list.
        buttomMenu.setFragmentByIndex(0, topMenus);
    }

    @Override
    public void showSecondMenu(LinkedList<Node> nodes, int type) {
        // A fresh bundle each time. currentTreeFirstBean must already be set by
        // onExChangeSecondeMenu, otherwise getSname fails.
        secondData = new Bundle();
        secondData.putString(HomeActivityPhone.BUNDLE_DATA_FIRSTMENUNAME, currentTreeFirstBean.getSname());
        // Type 2 builds the second menu at once; any other type needs a second presenter round
        // trip for the preferred common data.
        if (type == 2) {
            secondData.putInt(HomeActivityPhone.BUNDLE_DATA_DATATYPE, type);
            secondMenuFragment = SecondMenuFragment.newInstance(secondData);
            secondMenuFragment.setData(nodes, mPresenter);

            //添加fragment
            setFragment(secondMenuFragment, false);
        } else {//二级菜单的数据 需要加载默认偏好数据

            // Copied into a new list because the fragment is only built later, in
            // showCommonDataMenu.
            secondTreeFirstBeans = new LinkedList<Node>();
            secondTreeFirstBeans.addAll(nodes);
            //执行加载默认偏好数据
            mPresenter.setCommonDataMenu(currentTreeFirstBean);
        }
    }

    @Override
    public void UpdateSecondMenu(LinkedList<Node> nodes, int type) {

    }

    @Override
    public void showCommonDataMenu(LinkedList<Node> nodes, int type) {//显示常用
        // Depends on secondData and secondTreeFirstBeans from the earlier showSecondMenu call. The
        // fragment gets the saved second-level nodes plus the common nodes passed in here.
        secondData.putInt(HomeActivityPhone.BUNDLE_DATA_DATATYPE, type);
        secondMenuFragment = SecondMenuFragment.newInstance(secondData);
        secondMenuFragment.setData(secondTreeFirstBeans, mPresenter);
        secondMenuFragment.setCommonData(nodes);

        //添加fragment
        setFragment(secondMenuFragment, false);
    }

    @Override
    public void showSearchDataMenu(LinkedList<Node> nodes, String[] keys) {

        //设置搜索状态
        Bundle data = new Bundle();
        // Data type 3 tells SearchMenuFragment it is in search mode.
        data.putInt(HomeActivityPhone.BUNDLE_DATA_DATATYPE, 3);//设置状态
        //设置搜索的关键词
        data.putStringArray(HomeActivityPhone.BUNDLE_DATA_SEARCHKEY, keys);
        // A new instance is built for each search, so setFragment adds it with a new back stack
        // entry rather than re-showing an earlier one.
        SearchMenuFragment searchMenuFragment = SearchMenuFragment.newInstance(data);
        searchMenuFragment.setSearchMenuNodes(nodes);

        //添加fragment
        setFragment(searchMenuFragment, false);

    }

    @Override
    public void showType(String name, int drawableId) {

    }

    /**
     * If the manager already holds this very instance, it is re-shown. Otherwise it is added to
     * fl_data_content, tagged with its class simple name. Either way every other fragment is
     * hidden first.
     */
    public void setFragment(BaseFragment fragment, boolean add) {
        List<Fragment> addFragments = getSupportFragmentManager().getFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // hideFragments commits its own transaction before this one, so the hiding runs first.
        hideFragments(fragment);
        if (addFragments.contains(fragment) || fragment.isAdded()) {
            transaction.show(fragment);
            transaction.commit();
            // Only re-shown data and search-menu fragments reload through _initData; other
            // fragments keep their current state.
            if(fragment instanceof DataMainFragment||fragment instanceof SearchMenuFragment) {
                fragment._initData();
            }
        } else {
            String name = fragment.getClass().getSimpleName();
            transaction.add(R.id.fl_data_content, fragment, name);
            // The data screen gets no back stack entry, so popping entries never removes it. Every
            // other fragment gets an entry named after its tag, which setVisibleFragment relies
            // on.
            if (!(fragment instanceof DataMainFragment)) {
                transaction.addToBackStack(name);
            }
            transaction.commit();
        }
    }

    /**
     * fragment 请求进入显示
     */
    @Override
    public void showFragment(BaseFragment fragment) {
        setFragment(fragment, false);
    }

    /**
     * 由菜单跳转到二级菜单
     */
    @Override
    public void onExChangeSecondeMenu(TreeFirstBean treeFirstBean, int position) {
        String pid = treeFirstBean.getID();

        if (pid.equals("m_menu_zx")) {//加载咨询
            Bundle bundle = new Bundle();
            bundle.putInt("PAGE_type", NewsActivity.PAGE_TYPE_INFORMATION);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(this, NewsActivity.class);
            startActivity(intent);
        } else if (pid.equals("m_menu_hq")) {
            Bundle bundle = new Bundle();
            bundle.putInt("PAGE_type", NewsActivity.PAGE_TYPE_MARKET);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(this, NewsActivity.class);
            startActivity(intent);
        } else {//加载主菜单菜单
            currentTreeFirstBean = treeFirstBean;
            mPresenter.setMenu(treeFirstBean, position);
        }

    }

    /**
     * 填入详细的数据
     */

    @Override
    public void onExChangeData(int position, Node<String> data, int type) {
        String id = "" + data.get_id();
        String pid = "" + data.get_parentId();
        if (id.equals(Constants.PS_CHANNEL_ID[0])) {
            Bundle bundle = new Bundle();
            bundle.putInt("PAGE_type", 4);
            bundle.putInt("dataType", 65539);
            Intent intent = new Intent();
            intent.setClass(this, PsSimpleActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (pid.equals(Constants.PS_CHANNEL_ID[1])) {
            Bundle bundle = new Bundle();
            // Items under the second channel pass their own id to PsSimpleActivity.
            bundle.putString("MDC", id);
            Intent intent = new Intent();
            intent.setClass(this, PsSimpleActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);

        } else {
            mPresenter.getFragment(position, data, type);
        }

    }


    /**
     * Does nothing unless addStack is true. If a fragment with the same class tag already exists,
     * the back stack is unwound down to that entry, the fragment is shown if hidden and it reloads
     * its data. The instance passed in is then discarded. Otherwise the new fragment is added with
     * a back stack entry of the same name.
     */
    private void showFragment2(BaseFragment fragment, boolean addStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (addStack) {//添加栈
            String tag =  fragment.getClass().getSimpleName();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            BaseFragment tmpFragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
            if (tmpFragment != null) {//已经存在了
                // Flag 0 pops every entry above the named one but keeps the named entry itself.
                boolean popSuccess = fragmentManager.popBackStackImmediate(tag, 0);
                if (!popSuccess) {
                    Log.e(TAG, "showFragment2: 出栈失败sss"+tag );
                } else {
                    Log.e(TAG, "showFragment2: 出栈成功sss"+tag );
                }
                if (!tmpFragment.isVisible()) {//防止重复show
                    transaction.show(tmpFragment);

                }

                tmpFragment._initData();
                Log.e(TAG, "showFragment2: ");

            } else {
                transaction.add(R.id.fl_data_content, fragment, tag);
                transaction.addToBackStack(tag);
            }
            transaction.commit();
        }
    }


    //查询方法
    @Override
    public void onSearchMenu(String key) {
        // A blank or whitespace-only key only shows a toast. Otherwise the untrimmed key is split
        // on whitespace runs: "corn  price" gives ["corn", "price"], and " corn" gives ["",
        // "corn"].
        if (key.trim().length() > 0) {
            showType(getResources().getString(R.string.searchConditon) + key, 0);
            String[] keys = key.split("\\s+");
            mPresenter.searchMenu(keys);
        } else {
            ToastUtil.showMsg_By_String(this, getResources().getString(R.string.toast_please_keys), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Hides every fragment except the target in one committed transaction. The target itself is
     * neither shown nor hidden here.
     */
    private void hideFragments(BaseFragment tarFragment) {
        List<Fragment> addFragments = getSupportFragmentManager().getFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : addFragments) {
            if (fragment != tarFragment) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    /**
     * With a null name and flag 0, each call pops only the top entry. The count is read once
     * before the loop, so the loop pops that many entries.
     */
    private void clearFragments() {
        int entryCount = getSupportFragmentManager().getBackStackEntryCount();
        for (int index = 0; index < entryCount; index++) {
            getSupportFragmentManager().popBackStackImmediate(null, 0);
        }
    }

    /**
     * Acts with two or more back stack entries. It shows the fragment tagged with the name of the
     * entry below the top before Back pops the top one. This relies on entry names matching
     * fragment tags, since both use the class simple name.
     */
    public void setVisibleFragment() {//初始化
        FragmentManager fm = getSupportFragmentManager();
        int backStackSize = fm.getBackStackEntryCount();
        if (backStackSize >= 2) {

            // backStackSize - 2 is the entry just below the top; its name equals the tag of the
            // fragment it added.
            String tag = fm.getBackStackEntryAt(backStackSize - 2).getName();

            Fragment fragment = fm.findFragmentByTag(tag);


            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.show(fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * 判断是否含有数据界面（显示筛选条件）
     */
    private Fragment containsDataFragment() {
        Fragment fragment = null;
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment candidate : fragments) {
            if (candidate instanceof DataMainFragment || candidate instanceof MoveMyDataFragment) {
                fragment = candidate;
                break;
            }
        }
        return fragment;
    }


    /**
     * 左边侧滑栏的菜单项
     */
    public void onDrawerMenu(View view) {
        // Click handler for the drawer items, dispatched by view id; ids not listed here do
        // nothing. Logout is handed to the presenter.
        switch (view.getId()) {
            case R.id.menu_finger:
                startActivity(new Intent(this, FingerActivity.class));
                break;
            case R.id.menu_error:
                startActivity(new Intent(this, SimpleHTMLActivity.class).putExtra(SimpleHTMLActivity.HTML_TYPE, SimpleHTMLActivity.HTML_TYPE_ERROR));
                break;
            case R.id.menu_privacy:
                startActivity(new Intent(this, PrivacyHtmlActivity.class));
                break;
            case R.id.menu_logout:
                mPresenter.doLogout();
                break;
        }
    }

    /**
     * 退出登录后回到登录页
     */
    @Override
    public void jump2NextAc(boolean logout) {
        // LoginActivity is always started with autonLogin 0, whatever the flag says, and this
        // screen finishes so Back cannot return to it.
        startActivity(new Intent(this, LoginActivity.class).putExtra("autonLogin", 0));
        finish();
    }

    /**
     * Lets a layout back button go through the same Back logic as the system key.
     */
    public void doBack(View view) {
        onBackPressed();
    }

    /**
     * The checks run in order and the first match wins. A detail page on top of the data screen
     * goes back to the data screen. A visible data screen gives way to another fragment. The
     * my-data and search pages are removed outright. At one back stack entry or fewer the screen
     * closes. Otherwise the default back stack pop runs.
     */
    @Override
    public void onBackPressed() {
        //弹出图文详情界面时，如果activity为横屏则设置为竖屏


        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        int fragmentSize = getSupportFragmentManager().getFragments().size();
        DataMainFragment fragment = (DataMainFragment) containsDataFragment();
        // With no fragment at all (the menu is only loaded in portrait), Back leaves; pages opened
        // from the data screen return to it only while it exists.
        if (fragment != null && (fragments.get(fragmentSize - 1) instanceof SimpleHTMLFragment || fragments.get(fragmentSize - 1) instanceof GongShiListFragment || fragments.get(fragmentSize - 1) instanceof MyDataFragement)) {
            //弹出fragment栈
            hideFragments(fragment);
            // Pops only the top entry. The data screen has no entry of its own, so it survives the
            // pop.
            getSupportFragmentManager().popBackStackImmediate(null, 0);
            //找到datafragment 并显示
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
            Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
            int ori = mConfiguration.orientation; //获取屏幕方向
            // Detail pages may have left the screen in landscape, so returning to the data screen
            // forces portrait.
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
            }
        } else if (fragment != null && fragment.isVisible()) {//datafragement 显示中
            BaseFragment lastFragment;
            //担心数据界面返回的时候还是有fragment
            if (fragments.indexOf(fragment) != fragmentSize - 1) {
                lastFragment = (BaseFragment) getSupportFragmentManager().getFragments().get(fragmentSize - 1);
            } else {
                lastFragment = (BaseFragment) getSupportFragmentManager().getFragments().get(fragmentSize - 2);
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragment);
            transaction.show(lastFragment);
            transaction.commit();
        } else if (fragmentSize > 0 && (fragments.get(fragmentSize - 1) instanceof MoveMyDataFragment || fragments.get(fragmentSize - 1) instanceof SearchMyDataFragment || fragments.get(fragmentSize - 1) instanceof SearchMDataDetailFragment)) {
            // Assumes at least two fragments; the one just below the top becomes visible.
            BaseFragment lastFragment = (BaseFragment) getSupportFragmentManager().getFragments().get(fragmentSize - 2);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Removed rather than hidden, and no back stack entry is popped here.
            transaction.remove(fragments.get(fragmentSize - 1));//需要彻底删除
            transaction.show(lastFragment);
            transaction.commit();
        } else if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {//一级菜单：退出
            finish();
        } else {//展示二级菜单、一级菜单
            // Shows the fragment below the top entry before the default Back pops the top entry.
            setVisibleFragment();

            super.onBackPressed();

        }

    }


    /**
     * 监听屏幕方向的变化
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only logs the new orientation; no layout or fragment change follows here.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT: /* 竖向 */
                Log.i(TAG, "竖屏" );
                break;
            case Configuration.ORIENTATION_LANDSCAPE: /* 横向 */
                Log.i(TAG, "横屏" );
                break;

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * In one transaction: every DataMainFragment is shown, the my-data, search-my-data and detail
     * fragments are removed, and all other fragments are hidden.
     */
    public void showAllFragments() {//更新二级菜单
        List<Fragment> allFragment = getSupportFragmentManager().getFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : allFragment) {
            if (fragment instanceof DataMainFragment) {
                transaction.show(fragment);
            } else if (!(fragment instanceof SearchMyDataFragment) && !(fragment instanceof MyDataFragement) && !(fragment instanceof SearchMDataDetailFragment)) {
                transaction.hide(fragment);
            }else {
                transaction.remove(fragment);
            }
        }
        transaction.commit();
    }

}

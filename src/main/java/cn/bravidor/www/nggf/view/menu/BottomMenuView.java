/*
 * A bottom navigation bar builds four equal-width TextView items, each with an icon above its
 * label. It swaps the content fragment of its host FragmentActivity whenever an item is selected.
 * A selection comes from setFragmentByIndex or a click. Either way, the previous item goes back to
 * its off icon and color, the new item gets its on icon and color, and initFragment then pops the
 * back stack and adds the matching fragment into the container set by setFragmentLayout. The top
 * menu list is static, so it is shared by all instances, and only the index-0 fragment receives
 * it.
 */
package cn.bravidor.www.nggf.view.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.model.bean.TreeFirstBean;
import cn.bravidor.www.nggf.ui.Activity.v2.NewsActivity;
import cn.bravidor.www.nggf.ui.fragment.v2.FirstMenuFragment;
import cn.bravidor.www.nggf.ui.fragment.v2.HangQingChooseFragment;
import cn.bravidor.www.nggf.ui.fragment.v2.HotNewListFragment;
import cn.bravidor.www.nggf.ui.fragment.v2.InformationFragment;
import cn.bravidor.www.nggf.util.XiangSuTranslated;

import java.util.List;

public class BottomMenuView extends LinearLayout implements View.OnClickListener {
    //当前所有的一级菜单
    private static List<TreeFirstBean> topmenu;

    /**
     * This is the container id that setFragment adds fragments into; initFragment skips loading
     * only when the value is -1.
     */
    private int targetContentID = 0;

    private static final String TAG = BottomMenuView.class.getName();
    //上下边距
    private static final int PADDING_TOP = 5;
    //未点击时的字体和图标色
    private static final int fontColor = R.color.ps_font_color;
    //点击后的字体和图标色
    private static final int fontColor_On = R.color.colorPrimaryDark;

    public final static int REQUEST_CUSTOM_CODE = 4097;
    public final static int REQUEST_MSG_CODE = 4098;
    public final static int RESULT_BUTTOMMENU_CODE = 17762;
    //菜单名称列表
    private static final String[] names = {"首页", "资讯", "行情", "热点"};
    //菜单离开是图标id
    private static final int[] images_off = {R.drawable.home, R.drawable.zx, R.drawable.hq, R.drawable.hot};
    //菜单处于点击是图标id
    private static final int[] images_on = {R.drawable.home_blue, R.drawable.zx_blue, R.drawable.hq_blue, R.drawable.hot_blue};
    //菜单项字体id
    private static final int[] tv_ids = {R.id.buttom_menu_home, R.id.buttom_menu_zx, R.id.buttom_menu_hq, R.id.buttom_menu_hot};

    private Activity mContext;
    private FragmentManager fm;
    /**
     * These values are passed to the information and market fragments under the "PAGE_type" key.
     */
    public final static int PAGE_TYPE_INFORMATION = NewsActivity.PAGE_TYPE_INFORMATION;//按页面点击的item区分 资讯 行情
    public final static int PAGE_TYPE_MARKET = NewsActivity.PAGE_TYPE_MARKET;//按页面点击的item区分 资讯 行情
    private Fragment fragment = null;
    private Intent intent = null;

    //当前选中的TextView
    private TextView selectedItem;
    //当前选中index
    private int currentIndex;

    /**
     * The context is cast to Activity here and to FragmentActivity in init, so the view must be
     * inflated inside a FragmentActivity.
     */
    public BottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = (Activity) context;
        init();
    }

    //初始化界面
    private void init() {
        setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
        fm = ((FragmentActivity) mContext).getSupportFragmentManager();

        // Only top padding is set: PADDING_TOP (5) is passed through dip2px, and the other sides
        // stay 0.
        setPadding(0, XiangSuTranslated.dip2px(mContext, PADDING_TOP), 0, 0);
        initButtonMenu();
    }

    //外部依据index设置菜单选中，传入啊一级菜单数据
    public void setFragmentByIndex(int index, List<TreeFirstBean> topmenu) {
        // Assigning the static field affects every instance, and setFragment reads it when index 0
        // is chosen.
        BottomMenuView.topmenu = topmenu;
        currentIndex = index;
        // The old item must go back to its off state before selectedItem is replaced.
        if (selectedItem != null) {
            setImage(selectedItem, images_off[getTvIndex(selectedItem.getId())], fontColor);
        }

        // The lookup works because setTv gave each item its id from tv_ids, so index must be 0 to
        // 3.
        selectedItem = findViewById(tv_ids[index]);

        setImage(selectedItem, images_on[index], fontColor_On);

        // The fragment is loaded even if index matches the current selection.
        initFragment(index);
    }

    //初始化菜单
    private void initButtonMenu() {
        // A width of 0 with weight 1 for every item splits the bar into four equal parts.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

        // names, images_off, images_on and tv_ids are parallel arrays indexed by menu position,
        // and getTvIndex must follow the same order.
        for (int i = 0; i < names.length; i++) {
            TextView tv = new TextView(mContext);
            // The first item is recorded as selected but drawn with its off icon, so the first
            // selection turns it off before lighting the chosen one.
            if (i == 0) selectedItem = tv;
            tv.setGravity(Gravity.CENTER);
            setTv(tv, fontColor, i);
            addView(tv, lp);
        }
    }


    //设置图标和字体颜色
    private void setImage(TextView tv, int drawableID, int fontColorId) {
        Resources res = getResources();
        Drawable img = res.getDrawable(drawableID);

        tv.setTextColor(mContext.getResources().getColor(fontColorId));
        // setCompoundDrawables uses the drawable's bounds as given, so without these bounds the
        // icon would have no size.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        tv.setCompoundDrawables(null, img, null, null);
    }

    //设置TextView属性
    private void setTv(TextView tv, int fontColorId, int i) {
        tv.setText(names[i]);
        tv.setId(tv_ids[i]);
        tv.setOnClickListener(this);
        //设置未选中的图标
        setImage(tv, images_off[i], fontColorId);
    }

    //依据当前索引初始化fragment
    private void initFragment(int currentIndex) {
        if (targetContentID == -1) {
            Log.e(TAG, "没有设置没目标布局");
            return;
        } else {
            setFragment(currentIndex);
        }
    }

    //依据id 返回index
    private int getTvIndex(int id) {
        // Any id outside the four menu ids leaves -1 as the result.
        int index = -1;
        switch (id) {
            case R.id.buttom_menu_hot:
                index = 3;
                break;
            case R.id.buttom_menu_hq:
                index = 2;
                break;
            case R.id.buttom_menu_zx:
                index = 1;
                break;
            case R.id.buttom_menu_home:
                index = 0;
                break;
        }
        return index;
    }

    /**
     * 依据所点击的菜单设置fragment
     */
    private void setFragment(int currentIndex) {

        FragmentTransaction ft;
        ft = fm.beginTransaction();
        Bundle bundle = new Bundle();
        Intent intent;
        intent = new Intent();

        //回退栈，使其回退到fragmentactivity
        int count = fm.getBackStackEntryCount();
        // Each entry is popped by its id with POP_BACK_STACK_INCLUSIVE, so the new fragment is
        // added over an emptied stack.
        for (int i = 0; i < count; i++) {
            int id = fm.getBackStackEntryAt(i).getId();
            fm.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // With no default case, fragment keeps its previous value for an index outside 0 to 3.
        switch (currentIndex) {

            case 0:
                fragment = new FirstMenuFragment();
                ((FirstMenuFragment) fragment).setData(topmenu);
                break;
            case 1:
                bundle.putInt("PAGE_type", PAGE_TYPE_INFORMATION);
                fragment = InformationFragment.newInstance(bundle);
                break;
            case 2:
                bundle.putInt("PAGE_type", PAGE_TYPE_MARKET);
                fragment = HangQingChooseFragment.newInstance(bundle);
                break;
            case 3:
                fragment = HotNewListFragment.newInstance(bundle);
                break;
        }

        // The simple class name is used as both the fragment tag and the back-stack entry name.
        String className = fragment.getClass().getSimpleName();
        // add is used rather than replace, so any fragment already in the container that was not
        // popped stays under the new one.
        ft.add(targetContentID, fragment, className);
        ft.addToBackStack(className);
        ft.commit();
    }

    /**
     * This returns the fragment from the latest setFragment call and stays null until the first
     * selection.
     */
    public Fragment getcurrentFragment() {
        return fragment;
    }

    /**
     * 设置布局
     */
    public void setFragmentLayout(int contentId) {
        // This must be called before setFragmentByIndex or any click, because setFragment adds
        // into this id.
        this.targetContentID = contentId;
    }

    @Override
    public void onClick(View v) {
        // currentIndex is updated before the old item is reset, so the icon for the clicked
        // position comes from its own index.
        currentIndex = getTvIndex(v.getId());
        Log.e(TAG, "当前index" + currentIndex);

        // The old item must be restored before selectedItem is reassigned to the clicked view.
        if (selectedItem != null) {
            Log.e(TAG, "上一个index" + getTvIndex(selectedItem.getId()));
            setImage(selectedItem, images_off [getTvIndex(selectedItem.getId())], fontColor);
        }
        // The clicked view becomes the item that the next selection turns back off.
        selectedItem = (TextView) v;

        setImage((TextView) v, images_on[currentIndex], fontColor_On);

        //设置fragment
        initFragment(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

}

/*
 * Shows either the information page or the market page, chosen by the PAGE_type int that
 * HomeActivityPhone puts in the intent. The chosen fragment receives the whole intent bundle as
 * its arguments and is placed in fl_data_content.
 */
package cn.bravidor.www.nggf.ui.Activity.v2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.base.BaseFragment;
import cn.bravidor.www.nggf.base.SimpleActivity;
import cn.bravidor.www.nggf.ui.fragment.v2.HangQingChooseFragment;
import cn.bravidor.www.nggf.ui.fragment.v2.InformationFragment;
import cn.bravidor.www.nggf.view.menu.BottomMenuView;

/**
 * 资讯界面
 */
public class NewsActivity extends SimpleActivity {
    public static final int PAGE_TYPE_INFORMATION = 135952;
    private static BottomMenuView buttomMenu;
    /**
     * The two page types are consecutive ints. They only need to match the values the caller
     * sends, which it takes from these constants.
     */
    public static final int PAGE_TYPE_MARKET = PAGE_TYPE_INFORMATION + 1;


    protected int getLayoutId() {
        return R.layout.activity_information_market;
    }

    @Override
    protected void _init() {
        // The whole intent bundle becomes the fragment arguments. The fragment replaces the
        // container content; it is not on the back stack, so Back from it closes the screen.
        Bundle bundle = getIntent().getExtras();
        // Must equal one of the two constants for a fragment to be built.
        int type = bundle.getInt("PAGE_type", 0);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        BaseFragment fragment = null;//添加fragment
        switch (type) {
            case PAGE_TYPE_INFORMATION://咨询
                fragment = InformationFragment.newInstance(bundle);
                break;
            case PAGE_TYPE_MARKET://行情
                fragment = HangQingChooseFragment.newInstance(bundle);
                break;
        }

        String tag = fragment.getClass().getSimpleName();

        transaction.replace(R.id.fl_data_content, fragment, tag);
        transaction.commit();

    }

    /**
     * 监听屏幕方向的变化
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}

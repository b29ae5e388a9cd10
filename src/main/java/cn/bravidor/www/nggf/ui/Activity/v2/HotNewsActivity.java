/*
 * On init, puts the hot-news list fragment into the hotnews_data container, tagged with its simple
 * class name.
 */
package cn.bravidor.www.nggf.ui.Activity.v2;

import android.os.Bundle;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.base.SimpleActivity;
import cn.bravidor.www.nggf.ui.fragment.v2.HotNewListFragment;

/**
 * 热点新闻：新闻列表，点击后在同一容器中打开详情
 */
public class HotNewsActivity extends SimpleActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotinformation;
    }

    @Override
    protected void _init() {
        HotNewListFragment fragment = HotNewListFragment.newInstance(new Bundle());
        // Added without a back-stack entry, so pressing back does not remove the list fragment on
        // its own.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.hotnews_data, fragment, fragment.getClass().getSimpleName())
                .commit();
    }
}

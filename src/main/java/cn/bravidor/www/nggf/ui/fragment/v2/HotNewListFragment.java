package cn.bravidor.www.nggf.ui.fragment.v2;

import android.os.Bundle;

import cn.bravidor.www.nggf.base.BaseFragment;

// SKELETON: replaced by its issue.
public class HotNewListFragment extends BaseFragment {
    public static HotNewListFragment newInstance(Bundle bundle) {
        HotNewListFragment fragment = new HotNewListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}

package cn.bravidor.www.nggf.ui.fragment.v2;

import android.os.Bundle;

import cn.bravidor.www.nggf.base.BaseFragment;

// SKELETON: replaced by its issue.
public class InformationFragment extends BaseFragment {
    public static InformationFragment newInstance(Bundle bundle) {
        InformationFragment fragment = new InformationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}

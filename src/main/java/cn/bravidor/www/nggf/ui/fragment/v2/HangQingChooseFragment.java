package cn.bravidor.www.nggf.ui.fragment.v2;

import android.os.Bundle;

import cn.bravidor.www.nggf.base.BaseFragment;

// SKELETON: replaced by its issue.
public class HangQingChooseFragment extends BaseFragment {
    public static HangQingChooseFragment newInstance(Bundle bundle) {
        HangQingChooseFragment fragment = new HangQingChooseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}

package cn.bravidor.www.nggf.ui.fragment.v2;

import android.os.Bundle;

import cn.bravidor.www.nggf.base.BaseFragment;

// SKELETON: replaced by its issue.
public class SimpleHTMLFragment extends BaseFragment {
    public static SimpleHTMLFragment newInstance(Bundle bundle) {
        SimpleHTMLFragment fragment = new SimpleHTMLFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}

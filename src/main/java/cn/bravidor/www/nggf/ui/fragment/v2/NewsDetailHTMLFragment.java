package cn.bravidor.www.nggf.ui.fragment.v2;

import android.os.Bundle;

import cn.bravidor.www.nggf.base.BaseFragment;

// SKELETON: replaced by its issue.
public class NewsDetailHTMLFragment extends BaseFragment {
    public static NewsDetailHTMLFragment newInstance(Bundle bundle) {
        NewsDetailHTMLFragment fragment = new NewsDetailHTMLFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}

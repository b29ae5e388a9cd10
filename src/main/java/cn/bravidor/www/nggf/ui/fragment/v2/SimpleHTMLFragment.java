/*
 * Shows one web page full-size. The arguments give the url and say whether to show the title bar.
 * onCreateView builds an Html5Webview in code and exposes a JSPicHook to page scripts under the
 * name jsobj. It then inserts the web view as the first child of the fl_web container and loads
 * the url. onDestroyView tears the web view down and nulls it.
 */
package cn.bravidor.www.nggf.ui.fragment.v2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.base.BaseFragment;
import cn.bravidor.www.nggf.js.JSPicHook;
import cn.bravidor.www.nggf.view.webview.Html5Webview;

/**
 * 放大的图表 / 数据明细（横屏）：参数 "url" 为加载的页面，"show" 为 true 时显示标题栏
 */
public class SimpleHTMLFragment extends BaseFragment {
    private Html5Webview wvSimple;

    public static SimpleHTMLFragment newInstance(Bundle bundle) {
        SimpleHTMLFragment fragment = new SimpleHTMLFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_html, container, false);
        view.findViewById(R.id.rl_title).setVisibility(getArguments().getBoolean("show") ? View.VISIBLE : View.GONE);
        // The web view is built in code, not declared in the layout. Index 0 below puts it beneath
        // any other children of the container.
        wvSimple = new Html5Webview(getActivity());
        // The interface is added before loadUrl runs, so scripts on the first page can already
        // call jsobj.
        wvSimple.addJavascriptInterface(new JSPicHook(getActivity(), rxPermissions), "jsobj");
        ((FrameLayout) view.findViewById(R.id.fl_web)).addView(wvSimple, 0);
        _initData();
        return view;
    }

    @Override
    public void _initData() {
        wvSimple.loadUrl(getArguments().getString("url"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check makes a repeated onDestroyView do nothing. Child views are removed before
        // destroy.
        if (wvSimple != null) {
            wvSimple.removeAllViews();
            wvSimple.destroy();
            wvSimple = null;
        }
    }
}

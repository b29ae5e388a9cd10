/*
 * Shows one news page with a title bar. The factory packs the url, title, date, comment flag and
 * comment ids into the arguments bundle. onCreateView reads them to set the title, optionally
 * places a CommentFragment under the page, and then loads the url into the web view. The web view
 * field is assigned in onCreateView and destroyed in onDestroyView, so _initData works only while
 * the view exists.
 */
package cn.bravidor.www.nggf.ui.fragment.v2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.base.BaseFragment;
import cn.bravidor.www.nggf.view.webview.Html5Webview;

/**
 * 新闻详情：标题栏、新闻页面；参数 pingjia 为 true 时在页面下方显示评论
 * 参数：url、newstitle、pingjia、newsId、newsType
 */
public class NewsDetailHTMLFragment extends BaseFragment {
    private Html5Webview webView;

    public static NewsDetailHTMLFragment newInstance(Bundle bundle) {
        NewsDetailHTMLFragment fragment = new NewsDetailHTMLFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 列表中的一条新闻：pingjia 为 true 时带上评论所需的 newsId、newsType
     */
    public static NewsDetailHTMLFragment newInstance(String url, String title, String date, boolean pingjia, String newsId, String newsType) {
        Bundle data = new Bundle();
        data.putString("url", url);
        data.putString("newstitle", title);
        data.putString("newsdate", date);
        data.putBoolean("pingjia", pingjia);
        data.putString("newsId", newsId);
        data.putString("newsType", newsType);
        return newInstance(data);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_detail_html, container, false);
        // These are the arguments packed by newInstance. A bundle without pingjia reads as false,
        // so no comment area is set up.
        Bundle data = getArguments();
        ((TextView) view.findViewById(R.id.tv_title)).setText(data.getString("newstitle"));
        view.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow delegates to the activity, so it acts like the system back key.
                getActivity().onBackPressed();
            }
        });
        webView = view.findViewById(R.id.wv_news);
        // The comment container is made visible and filled only when pingjia is true. Otherwise it
        // keeps whatever visibility the layout declares.
        if (data.getBoolean("pingjia")) {
            view.findViewById(R.id.fl_comment).setVisibility(View.VISIBLE);
            Bundle args = new Bundle();
            args.putString(CommentFragment.BUNDLE_NEWSID, data.getString("newsId"));
            args.putString(CommentFragment.BUNDLE_NEWSTYPE, data.getString("newsType"));
            // The child fragment manager ties the comment fragment to this fragment's lifecycle.
            // Using replace keeps at most one comment fragment in the container when the view is
            // recreated.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_comment, CommentFragment.newInstance(args)).commit();
        }
        // Must come after webView is assigned above, because _initData dereferences it.
        _initData();
        return view;
    }

    /**
     * 加载新闻页面
     */
    @Override
    public void _initData() {
        webView.loadUrl(getArguments().getString("url"));
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed before the superclass teardown, which releases the page it
        // holds.
        webView.destroy();
        super.onDestroyView();
    }
}

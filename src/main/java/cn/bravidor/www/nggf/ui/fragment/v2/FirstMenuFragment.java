/*
 * Shows the first-level menu screen: a search box, a three-column grid of top menu items, a
 * scrolling marquee of news titles and a button that opens the related-news activity. onAttach
 * keeps the host activity as the listener, and grid clicks and searches are forwarded to it.
 * onCreateView binds the views, injects and attaches the presenter, builds the grid from the list
 * given to setData, and asks the presenter for page 1. The presenter answers through showNews,
 * which fills the marquee. Clicking the marquee opens a detail fragment for the title on screen.
 */
package cn.bravidor.www.nggf.ui.fragment.v2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.base.BaseActivity;
import cn.bravidor.www.nggf.base.RxBaseFragment;
import cn.bravidor.www.nggf.base.contact.HotNewContact;
import cn.bravidor.www.nggf.model.bean.NewsResults;
import cn.bravidor.www.nggf.model.bean.TreeFirstBean;
import cn.bravidor.www.nggf.model.bean.xgNewsResults;
import cn.bravidor.www.nggf.presenter.fragment.HotNewsPresent;
import cn.bravidor.www.nggf.ui.Activity.v2.HotNewsActivity;
import cn.bravidor.www.nggf.ui.adapter.TopMenuAdapter;
import cn.bravidor.www.nggf.util.ToastUtil;
import cn.bravidor.www.nggf.view.MarqueeView;

import java.util.ArrayList;
import java.util.List;

public class FirstMenuFragment extends RxBaseFragment<HotNewsPresent> implements HotNewContact.View {
    /**
     * The page sent to the presenter; _initMarquee resets it to 1 and nothing here advances it, so
     * only the first page is ever requested.
     */
    private int mPage = 1;
    @BindView(R.id.etSearchInfo)
    EditText etSearchInfo;
    @BindView(R.id.gv_dataType)
    RecyclerView gvDataType;
    private TopMenuAdapter adapter;
    @BindView(R.id.logo_img)
    TextView logo_img;
    @BindView(R.id.search_lay2)
    LinearLayout search_lay2;
    @BindView(R.id.search_lay1)
    LinearLayout search_lay1;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    /**
     * Replaced whole by showNews; the marquee click handler picks from it by the marquee's
     * displayed child index.
     */
    private List<xgNewsResults> xgNewsResults = new ArrayList<>();
    /**
     * Titles handed to the marquee; showNews appends to this list and nothing here clears it.
     */
    private List<String> notices = new ArrayList<>();
    /**
     * The adapter receives this reference when the view is built, so setData must be called before
     * onCreateView for these items to appear in the grid.
     */
    private List<TreeFirstBean> topMenus;
    private BaseActivity.OnDataExChangeFromFragmentListenser listenser;
    @BindView(R.id.xg_btn)
    Button xg_btn;

    /**
     * Always builds a new fragment; no static reference keeps it after its activity is gone.
     */
    public static FirstMenuFragment newInstance(Bundle args) {
        FirstMenuFragment fragment = new FirstMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement the listener; grid
        // clicks and Enter-key searches both go through it.
        listenser = (BaseActivity.OnDataExChangeFromFragmentListenser) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before _init, because every step of _init uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        _init();
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu;
    }

    private void _init() {
        // The presenter is injected and attached before _initMarquee runs, since getData can lead
        // to showNews being called on this view.
        getFragmentComponent().inject(this);
        mPresenter.attachView(this);
        initData();
        _initRc();
        _initSearch();
        _initMarquee();
        marqueeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The marquee shows notice i as child i, and notice i is xgNewsResults.get(i).
                if (marqueeView.getDisplayedChild() < xgNewsResults.size()) {
                    // Before any news arrives the list is empty and size is 0, so the check above
                    // blocks a click from throwing IndexOutOfBoundsException.
                    showHotNewsDetail(xgNewsResults.get(marqueeView.getDisplayedChild()));
                }
            }
        });
        xg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //相关新闻
                Intent intent = new Intent(getActivity(), HotNewsActivity.class);
                startActivity(intent);
            }
        });
    }

    private void showHotNewsDetail(xgNewsResults xgNewsResults) {
        String newsid = xgNewsResults.getId();
        String Type = xgNewsResults.getOptype();
        String date = xgNewsResults.getCreate_time();
        String title = xgNewsResults.getSendtitle();
        String url = xgNewsResults.getJumpurl();
        url = url.replace("http:", "https:");
        Bundle data = new Bundle();
        data.putString("url", url);
        data.putBoolean("pingjia", true);
        data.putString("newsType", Type);
        data.putString("newsId", newsid);
        data.putString("newsdate", date);
        data.putString("newstitle", title);
        data.putString("", "hot");
        NewsDetailHTMLFragment fragment = NewsDetailHTMLFragment
                .newInstance(data);
        // The flavour is phone, so this test is always true. The
        // orientation is always set to sensor, and the hotnews_data container is always chosen
        // below.
        if (!BuildConfig.FLAVOR.equals("pad")) {
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        // If the fragment returned by newInstance is already added, it is shown and reloaded with
        // _initData; otherwise it is started in a container picked by flavour.
        if (fragment.isAdded()) {
            showFragment(fragment);
            fragment._initData();
        } else {
            if (!BuildConfig.FLAVOR.equals("pad")) {
                startFragment(R.id.hotnews_data, fragment, true);
            } else {
                startFragment(R.id.fl_data_content, fragment, true);
            }
        }
    }

    private void _initMarquee() {
        mPage = 1;
        mPresenter.getData(mPage);
    }

    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;

    private void _initRc() {
        // Three vertical columns of menu items with staggered heights.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        gvDataType.setLayoutManager(mStaggeredGridLayoutManager);
        adapter = new TopMenuAdapter(getContext(), topMenus);
        adapter.setOnItemClickListener(new TopMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, TreeFirstBean treeFirstBean, int pos) {
                // The tapped item and its grid position go to the host, which changes the
                // second-level menu.
                listenser.onExChangeSecondeMenu(treeFirstBean,pos);
            }
        });
        gvDataType.setAdapter(adapter);
    }

    private void initData() {
        Bundle bundle = getArguments();

    }

    public void setData(List<TreeFirstBean> topMenus) {
        this.topMenus = topMenus;
    }

    private void _initSearch() {
        etSearchInfo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handledFlag = false;
                //事件为回车键
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Concatenation turns the Editable into a String.
                    String msg = "" + etSearchInfo.getText();
                    if (msg.trim().length() > 0) {
                        listenser.onSearchMenu(msg);
                    } else {
                        ToastUtil.showMsg_By_String(getContext(), "请输入搜索关键字", Toast.LENGTH_SHORT);
                    }
                    // Enter key-up is consumed even when the box is empty; every other key event
                    // returns false and passes on.
                    handledFlag = true;
                }
                return handledFlag;
            }
        });
    }

    @Override
    public void showNews(NewsResults newsResults) {
        // A null result or message list leaves both lists as they were, and the marquee restarts
        // with whatever notices holds.
        if (newsResults != null && newsResults.getMessageList() != null) {
            xgNewsResults = newsResults.getMessageList();
            for (int i = 0; i < newsResults.getMessageList().size(); i++) {
                // Caps the marquee at ten titles, indices 0 to 9; e.g. 15 messages give 10 titles,
                // while xgNewsResults still holds all 15.
                if (i > 9) {
                    break;
                }
                notices.add(newsResults.getMessageList().get(i).getSendtitle());
            }
        }
        marqueeView.startWithList(notices);
    }
}

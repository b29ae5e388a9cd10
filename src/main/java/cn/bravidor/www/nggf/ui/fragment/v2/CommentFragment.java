/*
 * Shows the comments for one news item and lets the user post a rated comment on it. The newsId
 * and newsType arguments identify the item. onCreateView binds the views, sets up the list and the
 * rating label, shows the title bar on builds whose flavor is not "pad", sets the input hint from
 * the login state, then requests the first page. Listing and posting both go through comments into
 * getPingJia, which builds a request from the action name, score, currentPage and remark and sends
 * it through HttpManager. One reply callback updates the list and clears the input after a post.
 */
package cn.bravidor.www.nggf.ui.fragment.v2;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.app.ProjectConfig;
import cn.bravidor.www.nggf.base.BaseFragment;
import cn.bravidor.www.nggf.model.api.GZJ_DataApi;
import cn.bravidor.www.nggf.model.bean.LoginResult;
import cn.bravidor.www.nggf.model.bean.PingJiaResults;
import cn.bravidor.www.nggf.model.http.network.HttpManager;
import cn.bravidor.www.nggf.model.http.network.api.DataApi;
import cn.bravidor.www.nggf.model.http.network.listener.OnNextBaseAdapter;
import cn.bravidor.www.nggf.ui.adapter.v2.PingjiaAdapter;
import cn.bravidor.www.nggf.util.SystemUtil;
import cn.bravidor.www.nggf.util.ToastUtil;
import cn.bravidor.www.nggf.view.MyRecycleView;
import cn.bravidor.www.nggf.view.RecyclerViewDividerItemDecoration;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.UnsupportedEncodingException;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONException;

import retrofit2.Retrofit;

import rx.Observable;

public class CommentFragment extends BaseFragment
{
    private static final String TAG = "PingJiaActivity";
    public static final String BUNDLE_NEWSID = "newsId";
    public static final String BUNDLE_NEWSTYPE = "newsType";
    private String newsid;
    private String newstype;
    /**
     * One-based page number sent with every request. Replies change the adapter data only while it
     * is 1.
     */
    private int currentPage = 1;
    private LinearLayoutManager mLayoutManager;
    private PingjiaAdapter adapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.recyclerView)
    MyRecycleView recyclerView;
    @BindView(R.id.ratingbar)
    MaterialRatingBar ratingbar;
    @BindView(R.id.pingjia)
    TextView pingjia;
    @BindView(R.id.fabiao)
    TextView fabiao;
    @BindView(R.id.pingjiainfo)
    EditText pingjiainfo;
    @BindView(R.id.no_info)
    TextView noInfo;
    @BindView(R.id.click_login)
    TextView clickLogin;
    @BindView(R.id.pingluntitle)
    TextView pingluntitle;
    @BindView(R.id.returntop)
    ImageButton returntop;


    /**
     * Holds the instance made by the latest newInstance call, and each call replaces it.
     */
    static CommentFragment fragment;

    public static CommentFragment newInstance(Bundle args)
    {
        fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_comment, null);
        // The @BindView fields must be filled first, because _init, _initTitle and _initData all
        // use them.
        ButterKnife.bind(this, view);
        _init();
        _initTitle();
        _initData();
        return view;
    }

    private void _initTitle()
    {
        // Only builds whose flavor is not "pad" show the title bar here. The pad flavor keeps the
        // layout's visibility.
        if (!BuildConfig.FLAVOR.equals("pad")) {
            rlTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(getResources().getString(R.string.title_information_comment));
        }
    }

    @Override
    public void _initData()
    {
        Bundle data = this.getArguments();

        // A missing key gives null, and that null is passed on into every request for this
        // fragment.
        newsid = data.getString(BUNDLE_NEWSID);
        newstype = data.getString(BUNDLE_NEWSTYPE);
        try {
            setPingLunInfo();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The first load uses the list action with score 0, an empty remark and page currentPage,
        // which is still 1.
        comments("GetPingJiaNewsHangQingList", 0, "");
    }


    private void _init()
    {
        adapter = new PingjiaAdapter(getContext());
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerViewDividerItemDecoration(getActivity(), 0));
        recyclerView.setReturnTopView(returntop);


        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        // Load-more is turned off, so requests come from this fragment's own code and from
        // pull-to-refresh.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener()
        {
            @Override
            public void onRefresh()
            {
                // A refresh goes back to page 1, so the reply replaces the adapter data. As in
                // _initData, the score is 0 for a list request and the page is currentPage.
                currentPage = 1;
                comments("GetPingJiaNewsHangQingList", 0, "");
            }

            @Override
            public void onLoadMore()
            {
                // The page is advanced before the request, so the request asks for the next page.
                // onNext fills the list only while currentPage is 1.
                currentPage++;
                comments("GetPingJiaNewsHangQingList", 0, "");
            }
        });

        ratingbar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener()
        {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating)
            {
                String pingjiaResult = null;
                // The cast truncates, so 3.5 becomes 3 and gives "一般". A rating of 0, as set after
                // a post, matches no case, and setText(null) leaves the label empty.
                switch ((int) rating) {
                    case 1:
                        pingjiaResult = "非常差";
                        break;
                    case 2:
                        pingjiaResult = "差";
                        break;
                    case 3:
                        pingjiaResult = "一般";
                        break;
                    case 4:
                        pingjiaResult = "推荐";
                        break;
                    case 5:
                        pingjiaResult = "力荐";
                        break;
                }
                pingjia.setText(pingjiaResult);

            }
        });
    }

    private void setPingLunInfo() throws UnsupportedEncodingException
    {
        // A null App.mGUID is taken to mean no login, so the hint uses the generic "您". Otherwise
        // it uses the company name from the stored login info, decoded by
        // SystemUtil.decode2String, whose UnsupportedEncodingException _initData catches.
        if (App.mGUID == null) {
            pingjiainfo.setHint(getResources().getString(R.string.hint_pingjia, "您"));
        } else {
            LoginResult loginResult = (LoginResult) App.getAppComponent().getPreferencesHelper().getObj("loginInfo", LoginResult.class);
            pingjiainfo.setHint(getResources().getString(R.string.hint_pingjia, SystemUtil.decode2String(loginResult.getResult().getComName())));
        }
    }

    @OnClick({R.id.fabiao})
    public void onViewClicked(View view)
    {
        switch (view.getId()) {
            case R.id.fabiao:
                // Text is trimmed, so whitespace alone is refused. The rating is checked next, and
                // a post is sent only when both are set.
                if (pingjiainfo.getText().toString().trim().length() == 0) {
                    ToastUtil.showMsg_By_ID(getContext(), R.string.toast_into, Toast.LENGTH_SHORT, Gravity.CENTER);
                } else if (ratingbar.getRating() == 0) {
                    ToastUtil.showMsg_By_ID(getContext(), R.string.toast_into2, Toast.LENGTH_SHORT, Gravity.CENTER);
                } else {
                    // The "" + step turns the Editable into a String, and the rating is sent as
                    // the score.
                    comments("PingJiaNewsHangQing", ratingbar.getRating(), "" + pingjiainfo.getText());
                }
                break;
        }
    }

    //按 action 查看评价列表或提交评价
    private void getPingJia(final String action, final float Score, final String remark) throws JSONException
    {
        OnNextBaseAdapter<PingJiaResults> onNextBaseAdapter = new OnNextBaseAdapter<PingJiaResults>()
        {
            @Override
            public void onNext(PingJiaResults data)
            {
                // Ends the pull-to-refresh indicator on every reply, whether it answers a list
                // load or a post.
                recyclerView.refreshComplete();
                recyclerView.getScollYDistance();

                // Every reply passes this check, including a reply to a post. An empty list shows
                // the no-comment text and hides the list and its header.
                if (data.pingJiaList.size() == 0) {
                    noInfo.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    pingluntitle.setVisibility(View.GONE);
                } else {
                    // Only a page-1 reply replaces the adapter data and makes the list and header
                    // visible again.
                    if (currentPage == 1) {
                        recyclerView.setVisibility(View.VISIBLE);
                        pingluntitle.setVisibility(View.VISIBLE);
                        adapter.setDatas(data.pingJiaList);
                        adapter.notifyDataSetChanged();
                        noInfo.setVisibility(View.GONE);

                    }
                }
                // The input and rating are cleared after a post, so a list load keeps what the
                // user has typed. The server message is shown after every reply.
                if (action.equals("PingJiaNewsHangQing")) {
                    pingjiainfo.setText("");
                    ratingbar.setRating(0);
                }
                ToastUtil.showMsg_By_String(getContext(), data.getMessage(), Toast.LENGTH_SHORT);

            }
        };
        DataApi dataApi = new DataApi()
        {
            @Override
            public Observable getObservable(Retrofit retrofit)
            {

                // The request is built from the captured action, score and remark together with
                // the fields newsid, newstype and currentPage. The float score goes in as text, so
                // a rating of 4 is sent as "4.0".
                return retrofit.create(GZJ_DataApi.class).comment(App.getAppComponent().getParamsHelper().createPingJia(action, newsid, "" + Score, currentPage, remark, newstype));
            }
        };
        dataApi.setBaseUrl(ProjectConfig.GZJBASEURL);
        // The reply arrives through onNextBaseAdapter, and the fragment is passed along with the
        // callback.
        HttpManager httpManager = new HttpManager(onNextBaseAdapter, this);
        httpManager.doHttpApiFragment(dataApi);
    }

    //评价评论
    private void comments(String action, float Score, String remark)
    {
        // Wraps getPingJia so callers need not handle JSONException; that exception is only
        // printed.
        try {
            getPingJia(action, Score, remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // On builds whose flavor is not "pad", the activity is set to follow the sensor
        // orientation once this view is gone.
        if (!BuildConfig.FLAVOR.equals("pad")) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }
}

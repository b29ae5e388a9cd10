/*
 * Builds a market-quote screen with a chooser list of varieties and areas, an optional keyword
 * filter panel, and a paged result list. On creation it loads varieties and then areas, chained so
 * the chooser is filled once with both, and requests page 1 with nothing chosen. A choice sets
 * variety, area and import flag; a new area clears city and keyword and fetches that area's
 * cities, which either open a city dialog or fill the filter panel. Each change of variety, area,
 * city or keyword resets to page 1, and getMarket reads the current fields when its request is
 * built.
 */
package cn.bravidor.www.nggf.ui.fragment.v2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.json.JSONException;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.app.ProjectConfig;
import cn.bravidor.www.nggf.base.BaseFragment;
import cn.bravidor.www.nggf.model.api.GZJ_DataApi;
import cn.bravidor.www.nggf.model.bean.AreaResults;
import cn.bravidor.www.nggf.model.bean.CityInfoResults;
import cn.bravidor.www.nggf.model.bean.MarketListResults;
import cn.bravidor.www.nggf.model.bean.VarietyResults;
import cn.bravidor.www.nggf.model.http.ParamsHelper;
import cn.bravidor.www.nggf.model.http.network.HttpManager;
import cn.bravidor.www.nggf.model.http.network.api.DataApi;
import cn.bravidor.www.nggf.model.http.network.listener.OnNextBaseAdapter;
import cn.bravidor.www.nggf.ui.adapter.v2.AdapterInformation;
import cn.bravidor.www.nggf.ui.adapter.v2.HangQingChooseAdapter;
import cn.bravidor.www.nggf.ui.adapter.v2.HangQingDetailFilterAdapter;
import cn.bravidor.www.nggf.ui.fragment.dialog.CityChooseDialog;
import cn.bravidor.www.nggf.view.MyRecycleView;
import cn.bravidor.www.nggf.view.RecyclerViewDividerItemDecoration;
import retrofit2.Retrofit;
import rx.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 行情：选择品种和地区后列出行情。需要细分（NeedSpread 为 "1"）的地区先在对话框中选城市，
 * 其余地区的城市作为筛选关键词（多个用 "," 连接）
 */
public class HangQingChooseFragment extends BaseFragment {
    /**
     * Page sent by getMarket; onNext replaces the rows when it is 1 and appends otherwise.
     */
    private int mPage = 1;
    private HangQingChooseAdapter chooseAdapter;
    private HangQingDetailFilterAdapter filterAdapter;
    private AdapterInformation adapter;
    private MyRecycleView rvNews;
    private View llFilter;
    /**
     * One list grows across pages and is handed to the adapter after every response.
     */
    private List<MarketListResults.InfoListBean> markets = new ArrayList<>();
    private VarietyResults.PinZhongsBean variety;
    /**
     * Compared by reference in onChoose to spot a new area, and captured by getCity to drop
     * replies for an earlier area.
     */
    private AreaResults.AreaInfosBean area;
    /**
     * Starts null, so the first market request sends null; set by the chooser and overwritten by
     * the city dialog.
     */
    private String isimport;
    /**
     * Empty strings, not null, mean no city or keyword and are sent as they are.
     */
    private String city = "";
    /**
     * Filter words joined with ",", or empty for no filter.
     */
    private String keyword = "";

    public static HangQingChooseFragment newInstance(Bundle bundle) {
        HangQingChooseFragment fragment = new HangQingChooseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hangqing_choose, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.title_market);
        chooseAdapter = new HangQingChooseAdapter(getContext());
        // Every variety or area pick in the chooser goes through onChoose.
        chooseAdapter.setVarietyAndAreaCallBack(new HangQingChooseAdapter.VarietyAndAreaCallBack() {
            @Override
            public void callBack(VarietyResults.PinZhongsBean variety, AreaResults.AreaInfosBean area, String isimport, String needSpread) {
                onChoose(variety, area, isimport, needSpread);
            }
        });
        RecyclerView rvChoose = view.findViewById(R.id.rv_choose);
        rvChoose.setLayoutManager(new LinearLayoutManager(getContext()));
        rvChoose.setAdapter(chooseAdapter);

        llFilter = view.findViewById(R.id.ll_filter);
        filterAdapter = new HangQingDetailFilterAdapter(getContext());
        RecyclerView rvFilter = view.findViewById(R.id.rv_filter);
        rvFilter.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFilter.setAdapter(filterAdapter);
        // Reset clears the selected filter words and refetches page 1 with no keyword; the city is
        // left as it is.
        view.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterAdapter.resetCondition();
                search("");
            }
        });
        view.findViewById(R.id.tv_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flattens the selected words of every filter group, so a group holding x and y
                // gives keyword "x,y" and no selection gives an empty keyword.
                List<String> keys = new ArrayList<>();
                for (List<String> words : filterAdapter.getKeyWords().values()) {
                    keys.addAll(words);
                }
                search(TextUtils.join(",", keys));
            }
        });

        rvNews = view.findViewById(R.id.rv_news);
        rvNews.setLayoutManager(new LinearLayoutManager(getContext()));
        rvNews.addItemDecoration(new RecyclerViewDividerItemDecoration(getActivity(), 0));
        adapter = new AdapterInformation(getContext(), new MyRecycleView.OnItemClickListenser() {
            @Override
            public void onItemClick(View v, int position, Object item) {
                MarketListResults.InfoListBean row = (MarketListResults.InfoListBean) item;
                // Opens the row's URL in a detail fragment inside fl_data_content, passing "h" as
                // its last argument.
                startFragment(R.id.fl_data_content, NewsDetailHTMLFragment.newInstance(row.getNurl(), row.getNtitle(),
                        row.getNdate(), true, row.getID(), "h"), true);
            }
        });
        rvNews.setAdapter(adapter);
        rvNews.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so onNext clears old rows; load-more raises mPage so
                // onNext appends.
                mPage = 1;
                getMarket();
            }

            @Override
            public void onLoadMore() {
                mPage++;
                getMarket();
            }
        });
        // The first market request runs alongside the variety load, with empty variety and area
        // IDs.
        getVariety();
        getMarket();
        return view;
    }

    /**
     * 选了品种或地区：换了地区时清除城市和关键词，需要细分的地区先选城市
     */
    private void onChoose(VarietyResults.PinZhongsBean variety, AreaResults.AreaInfosBean area, String isimport, String needSpread) {
        // Variety and import flag are taken on every call, even when only the variety changed.
        this.variety = variety;
        this.isimport = isimport;
        // Reference check: picking the same area object again keeps city, keyword and filter
        // panel.
        if (area != this.area) {
            this.area = area;
            city = "";
            keyword = "";
            // The panel stays hidden and empty until getCity supplies the new area's cities.
            filterAdapter.resetCondition();
            llFilter.setVisibility(View.GONE);
            // needSpread "1" sends the cities to a dialog; any other value, null included, makes
            // them filter keywords.
            getCity("1".equals(needSpread));
        }
        // After an area change keyword is already empty, so this loads page 1 unfiltered;
        // otherwise the current keyword is kept.
        search(keyword);
    }

    private void search(String keyword) {
        // Every search resets paging, so results for a new filter never append to an old list.
        this.keyword = keyword;
        mPage = 1;
        getMarket();
    }

    private void showCityDialog(CityInfoResults.CityInfosBean cities) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CityChooseDialog.BUNDLE_DATA, cities);
        CityChooseDialog dialog = new CityChooseDialog();
        dialog.setArguments(bundle);
        dialog.setonClickListener(new CityChooseDialog.onClickListener() {
            @Override
            public void onClick(String cityName, String isImport) {
                // Picking a city replaces the import flag and clears any keyword before
                // refetching.
                city = cityName;
                isimport = isImport;
                search("");
            }
        });
        dialog.show(getChildFragmentManager(), CityChooseDialog.class.getSimpleName());
    }

    private void getVariety() {
        request(new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                return retrofit.create(GZJ_DataApi.class).getVariety(params().setVarietyParams());
            }
        }, new OnNextBaseAdapter<VarietyResults>() {
            @Override
            public void onNext(VarietyResults data) {
                // Areas are requested only after varieties arrive, so both are at hand when the
                // chooser is filled.
                getArea(data.getPinZhongs());
            }
        });
    }

    private void getArea(final List<VarietyResults.PinZhongsBean> varieties) {
        request(new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                return retrofit.create(GZJ_DataApi.class).getArea(params().setAreaParams());
            }
        }, new OnNextBaseAdapter<AreaResults>() {
            @Override
            public void onNext(AreaResults data) {
                // 行固定为：品种标题、品种、地区标题、地区
                chooseAdapter.setDatas(new ArrayList<Object>(Arrays.asList(getString(R.string.market_variety), varieties,
                        getString(R.string.market_area), data.getAreaInfos())));
            }
        });
    }

    private void getCity(final boolean spread) {
        // The area is captured now so a reply that comes after the user picked another area can be
        // recognised.
        final AreaResults.AreaInfosBean chosen = area;
        request(new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                return retrofit.create(GZJ_DataApi.class).getCity(params().setCityParams(chosen.getID()));
            }
        }, new OnNextBaseAdapter<CityInfoResults>() {
            @Override
            public void onNext(CityInfoResults data) {
                // Drops the reply when the area has changed since the request, or when no city
                // list came back.
                if (chosen != area || data.getCityInfos() == null || data.getCityInfos().isEmpty()) {
                    return;
                }
                // Only the first city group is used; its name list becomes the choices in the
                // filter panel.
                CityInfoResults.CityInfosBean cities = data.getCityInfos().get(0);
                if (spread) {
                    showCityDialog(cities);
                } else {
                    // LinkedHashMap keeps insertion order; there is a single group, keyed by the
                    // area name.
                    Map<String, List<String>> words = new LinkedHashMap<>();
                    words.put(chosen.getName(), cities.getName());
                    filterAdapter.setDatas(words);
                    llFilter.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void getMarket() {
        request(new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                // Null variety or area become empty IDs so a request can run before anything is
                // chosen.
                return retrofit.create(GZJ_DataApi.class).getMarketList(params().setMarketListParams(
                        variety == null ? "" : variety.getID(), area == null ? "" : area.getID(), city, isimport, keyword, mPage));
            }
        }, new OnNextBaseAdapter<MarketListResults>() {
            @Override
            public void onNext(MarketListResults data) {
                // Stops whichever of the refresh or load-more indicators started this request.
                rvNews.refreshComplete();
                if (mPage == 1) {
                    markets.clear();
                }
                // A missing list adds nothing; on page 1 the list is left empty.
                if (data.getInfoList() != null) {
                    markets.addAll(data.getInfoList());
                }
                // The same markets list is passed each time, now holding every page loaded so far.
                adapter.setDatas(markets);
            }
        });
    }

    private ParamsHelper params() {
        // Each request gets its parameter builder from the app component.
        return App.getAppComponent().getParamsHelper();
    }

    private void request(DataApi dataApi, OnNextBaseAdapter onNextBaseAdapter) {
        // Every request in this fragment goes to the GZJBASEURL host.
        dataApi.setBaseUrl(ProjectConfig.GZJBASEURL);
        try {
            // The fragment is passed to HttpManager along with the listener; a JSONException when
            // starting the call is only printed.
            new HttpManager(onNextBaseAdapter, this).doHttpApiFragment(dataApi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

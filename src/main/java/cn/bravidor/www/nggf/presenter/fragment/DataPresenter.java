/*
 * Drives the data and chart screen. Catalogue entries come from the local database through
 * dbHelper, and an entry is drawn only when its isbuy flag is "1". For a drawable entry the
 * presenter asks the server for line titles, stores the chosen series in
 * HasChooseDataAdapterHelper2, turns a parameter map into a chart URL and passes it to the view.
 * The other methods send server requests for the saved "my data" tree, catalogues, formulas and
 * colours, and each one follows the same pattern: an OnNextBaseAdapter listener plus a DataApi
 * factory, run by an HttpManager bound to the view. Tree results are written to shared fields by
 * worker threads and handed to the view through the handler. _init must run before any method that
 * uses the helper.
 */
package cn.bravidor.www.nggf.presenter.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.base.RxPresenter;
import cn.bravidor.www.nggf.base.contact.DataContact;
import cn.bravidor.www.nggf.model.api.DcsearchApi;
import cn.bravidor.www.nggf.model.api.DcsystemApi;
import cn.bravidor.www.nggf.model.bean.AddMyDataCatalogueBean;
import cn.bravidor.www.nggf.model.bean.BaseResults;
import cn.bravidor.www.nggf.model.bean.ColorBean;
import cn.bravidor.www.nggf.model.bean.DataBean;
import cn.bravidor.www.nggf.model.bean.GongShiBean;
import cn.bravidor.www.nggf.model.bean.LineTitleResults;
import cn.bravidor.www.nggf.model.bean.MyData;
import cn.bravidor.www.nggf.model.bean.MyDataBean;
import cn.bravidor.www.nggf.model.bean.NewCommonDataBean;
import cn.bravidor.www.nggf.model.bean.TreeBeanGZip;
import cn.bravidor.www.nggf.model.bean.TreeCommonDataBean;
import cn.bravidor.www.nggf.model.bean.TreeFifthBean;
import cn.bravidor.www.nggf.model.db.GreenDaoHelper;
import cn.bravidor.www.nggf.model.http.network.HttpManager;
import cn.bravidor.www.nggf.model.http.network.api.DataApi;
import cn.bravidor.www.nggf.model.http.network.listener.OnNextBaseAdapter;
import cn.bravidor.www.nggf.ui.adapter.HasChooseDataAdapterHelper2;
import cn.bravidor.www.nggf.ui.adapter.v2.GongShiDetailAdapter;
import cn.bravidor.www.nggf.ui.fragment.dialog.GongShiListDialog;
import cn.bravidor.www.nggf.util.DateUtil;
import cn.bravidor.www.nggf.util.SystemUtil;
import cn.bravidor.www.nggf.util.ToastUtil;
import cn.bravidor.www.nggf.view.treeview.Node;
import cn.bravidor.www.nggf.view.treeview.PinMingNode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

import retrofit2.Retrofit;

import rx.Observable;

public class DataPresenter extends RxPresenter<DataContact.View> implements DataContact.Presenter {
    private static final String TAG = "DataPresenter";
    /**
     * Filled from getMyDatas() by the completion thread of getAllMyData for types 1 and 5; read by
     * handler cases 2 and 6.
     */
    private List<MyData> myDatas;
    /**
     * Replaced as a whole by the completion thread of getAllMyData with whichever list setTree
     * filled for the requested type; handler cases 1, 2, 4 and 6 pass it to the view.
     */
    private LinkedList<Node> allNodes = new LinkedList<>();
    /**
     * Set from serachResults by the completion thread of searchMyData; read only by handler case
     * 5.
     */
    private Map<String, List> searchResult = new HashMap<>();
    private GongShiDetailAdapter gongShiDetailAdapter;
    private ViewGroup mViewGroup;
    /**
     * Holds the chosen series, the legend ("tuli") data and the formula views. Created in _init,
     * so every method that reaches it needs _init to have run first, or it throws a
     * NullPointerException.
     */
    private HasChooseDataAdapterHelper2 hasChooseDataAdapterHelper;

    /**
     * Passes the injected database helper up to RxPresenter; this class then reads it as dbHelper
     * for all of its local lookups.
     */
    @Inject
    public DataPresenter(GreenDaoHelper dbHelper) {
        super(dbHelper);
    }

    /**
     * Creates the selection helper from the container, dbHelper and whatever mView holds at that
     * moment, so the view should be attached before this is called.
     */
    @Override
    public void _init(ViewGroup viewGroup) {
        this.mViewGroup = viewGroup;
        hasChooseDataAdapterHelper = new HasChooseDataAdapterHelper2(viewGroup, dbHelper, mView);
    }

    /**
     * Only delegates; the view it stores becomes mView, which every callback here uses.
     */
    @Override
    public void attachView(DataContact.View view) {
        super.attachView(view);
    }


    /**
     * 获取数据详情
     *
     * @param dtid
     * @param subPosition
     * @param subId
     */
    @Override
    public void getDataDetail(String dtid, int subPosition, String subId, boolean isShowMessageDialog) {
        // A dtid with no local row gives null, which setHasChooseData reports as the same "not
        // bought" error as an unbought entry. isShowMessageDialog is not read.
        TreeFifthBean fifthBean = dbHelper.getTreeFifthBean(dtid);
        Log.e(TAG, "getDataDetail: " + dtid + "   " + String.valueOf(fifthBean));
        // The exception is only printed, so the view gets no message and no chart in that case.
        try {
            setHasChooseData(fifthBean, subPosition, subId);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 设置为选中数据
     *
     * @param fifthBean
     * @param subPosition
     * @param subId
     * @throws UnsupportedEncodingException
     */
    private void setHasChooseData(TreeFifthBean fifthBean, int subPosition, String subId) throws UnsupportedEncodingException {
        if (fifthBean != null) {
            // A null flag is only logged; control then falls through to the "not bought" error in
            // the else branch below.
            if (fifthBean.getIsbuy() == null) {
                Log.e(TAG, "setHasChooseData: " + fifthBean.getDtname());
            }
            if (fifthBean.getIsbuy() != null && fifthBean.getIsbuy().equals("1")) {
                // Starts the asynchronous title request first. The start and end dates below are
                // written before any response can arrive.
                getTitleLine(fifthBean, subId, subPosition);
                // Passes only the single bean. The other two slots carry the common bean
                // (getCommonData) and the saved MyData (getMyDataPic).
                mView.showConditionViewValue(fifthBean, null, null);
                // dtymd "1" starts the range on 1 January six years before the current year, so
                // for year Y it is (Y-6)-1-1. Otherwise it starts one year and one month back (in
                // January, December of Y-2), on today's day of the month or the last day of a
                // shorter month. The parts are not zero-padded, and the end is always
                // today. The onNext of getTitleLine reads these dates from the same bean when it
                // builds the chart.
                if (fifthBean.getDtymd().equals("1")) {
                    fifthBean.setStartdate((DateUtil.getCurrentYear() - 6) + "-1-1");
                } else {
                    Calendar start = Calendar.getInstance();
                    start.add(Calendar.MONTH, -13);
                    fifthBean.setStartdate(start.get(Calendar.YEAR) + "-" + (start.get(Calendar.MONTH) + 1) + "-" + start.get(Calendar.DAY_OF_MONTH));
                }
                fifthBean.setEnddate((DateUtil.getCurrentYear()) + "-" + DateUtil.getCurrentMonth() + "-" + DateUtil.getCurrentDay());
            } else {
                // Any isbuy value other than "1", including null, ends here, and no request is
                // made.
                mView.showErrorMsg(App.getInstance().getResources().getString(R.string.toast_error_unbuy));
            }
        } else {
            mView.showErrorMsg(App.getInstance().getResources().getString(R.string.toast_error_unbuy));
        }
    }

    /**
     * 获取图片和备注
     *
     * @param params        默认选中的值
     * @param DateStart     开始时间
     * @param DateEnd       结束时间
     * @param ImageType     图片类型
     * @param ImageTitle    图片名称
     * @param isbg          背景
     * @param isjz          居中
     * @param color         颜色
     * @param isfg          非隔
     * @param leftmin       左尺
     * @param leftmax
     * @param rightmin      右尺
     * @param rightmax
     * @param chart_dateStr
     */
    private void getPicAndDesc(String params, String DateStart, String DateEnd,
                               String ImageType, String ImageTitle,
                               String isbg, String isjz, String color,
                               String isfg, String leftmin, String leftmax, String rightmin, String rightmax,
                               String chart_dateStr) {
        // A null selection shows toast_error_2. This branch does not call hideDialog, so a dialog
        // the caller opened stays up.
        if (params == null) {
            mView.showErrorMsg(App.getInstance().getResources().getString(R.string.toast_error_2));
        } else {
            // ParamsHelper maps the fourteen arguments onto request keys. The selection string
            // goes in as one of the values.
            Map<String, Object> tmp = App.getAppComponent().getParamsHelper().getPicAndDescParams(DateStart, DateEnd,
                    ImageType, ImageTitle, isbg, isjz, color, isfg, leftmin, leftmax, rightmin, rightmax, params, chart_dateStr);
            showPicAndDesc(setDataBean(tmp));
        }
    }

    /**
     * Builds both chart URLs by appending every map entry as key=value& in the map's own iteration
     * order, then the fixed ChartsType and mode pair. Values are appended through their toString
     * exactly as they are. For example, a map {a=1, b=x} on the phone flavor yields base +
     * "a=1&b=x&ChartsType=1&mode=3". An empty map yields base + "ChartsType=1&mode=3".
     */
    private DataBean setDataBean(Map<String, Object> tmp) {
        String url = "https://dc.chartdata.example/v1.5/dcsearch.php?";
        String str = "";
        for (Map.Entry<String, Object> stringEntry : tmp.entrySet()) {
            str += stringEntry.getKey() + "=" + stringEntry.getValue() + "&";
        }
        // mode is 3 for every build flavor except "pad", which gets 2.
        int mode = 3;
        if (BuildConfig.FLAVOR.equals("pad"))
            mode = 2;
        url = url + str + "ChartsType=1&mode=" + mode;
        DataBean dataBean = new DataBean();
        dataBean.setPicUrl(url);
        // The data URL is the picture URL plus one extra flag, so both always describe the same
        // query.
        dataBean.setDataUrl(url + "&ShowDetails=1");
        return dataBean;
    }

    /**
     * 展示图片和备注
     *
     * @param bean
     */
    private void showPicAndDesc(DataBean bean) {
        mView.showPicAndRemark(bean);
        mView.hideDialog();
    }

    /**
     * Draws a stored common chart. A missing common bean or an empty series list gives the "not
     * bought" error, and only the first series' isbuy flag decides whether the chart is drawn.
     */
    @Override
    public void getCommonData(String DateStart, String DateEnd, String dtid) {
        TreeCommonDataBean treeCommonDataBean = dbHelper.getTreeCommonDataBean(dtid);
        if (treeCommonDataBean == null) {
            mView.showErrorMsg(App.getInstance().getResources().getString(R.string.toast_error_unbuy));
            return;
        }
        List<TreeFifthBean> fifthBeens = dbHelper.getTreefifthBeansByCommonData(treeCommonDataBean);
        if (fifthBeens.isEmpty()) {
            mView.showErrorMsg(App.getInstance().getResources().getString(R.string.toast_error_unbuy));
        } else {
            if (fifthBeens.get(0).getIsbuy().equals("1")) {
                // The view receives only the common bean, so its condition panel reflects that
                // bean's settings.
                mView.showConditionViewValue(null, treeCommonDataBean, null);
                // The caller's dates are handed through to the chart. The beans' own start and end
                // dates are not used on this path.
                getMutlTitleLine(DateStart, DateEnd, fifthBeens, treeCommonDataBean);

            } else {
                mView.showErrorMsg(App.getInstance().getResources().getString(R.string.toast_error_unbuy));
            }
        }
    }


    /**
     * Redraws the chart for the helper's current selection with styling chosen in the view. If
     * getDatas yields null, getPicAndDesc shows toast_error_2 instead of a chart.
     */
    @Override
    public void getDataDetails(String DateStart, String DateEnd,
                               String ImageType, String ImageTitle,
                               String isbg, String isjz, String color,
                               String isfg, String leftmin,
                               String leftmax, String rightmin, String rightmax, String chart_dateStr) {
        // The two nested try blocks only print their exception, so a failure leaves the current
        // chart unchanged and gives no message.
        try {
            try {
                getPicAndDesc(hasChooseDataAdapterHelper.getDatas(true, ""),
                        DateStart, DateEnd, ImageType, ImageTitle, isbg,
                        isjz, color, isfg, leftmin, leftmax, rightmin, rightmax, chart_dateStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getMyDataPic(MyData myData, String DateStart, String DateEnd) {
        // The series rows are looked up by the saved MyData. sign stays -1 when none of them has
        // an ID.
        List<TreeFifthBean> fifthBeens = dbHelper.getTreefifthBeansByCommonData(myData);
        int sign = -1;
        // first entry that has an ID decides the purchase check
        for (int i = 0; i < fifthBeens.size(); i++) {
            String id = fifthBeens.get(i).getID();
            if (id != null) {
                sign = i;
                break;
            }
        }
        try {
            // newCommonDataBeans and the DTIDJson array are walked by the same index, and every
            // unselected entry is removed from the array. Take three beans flagged "1", "0", "0"
            // and a three-item array. At i=1 the sizes match, so remove(1) runs and add becomes 1.
            // At i=2 the sizes differ, so remove(2-1) runs, leaving only the first item. When
            // sizes match, add is still 0, so both branches remove the same index.
            List<NewCommonDataBean> newCommonDataBeans = hasChooseDataAdapterHelper.getNewCommonDataBeans(myData);
            JSONArray jsonArray = JSON.parseArray(myData.getDTIDJson());
            int add = 0;
            JSONObject jsonObject;
            jsonObject = new JSONObject();
            for (int i = 0; i < newCommonDataBeans.size(); i++) {
                NewCommonDataBean newCommonDataBean = newCommonDataBeans.get(i);
                if (newCommonDataBean.getSelected().equals("0")) {
                    if (jsonArray.size() != newCommonDataBeans.size()) {
                        jsonArray.remove(i - add);
                    } else {
                        jsonArray.remove(i);
                    }
                    add++;
                } else {
                    // For image type "8", chart-date settings of the selected entries are written
                    // into one shared object. With several selected, later entries overwrite
                    // earlier ones, so the last selected entry wins. Null setdatanum and SetDate
                    // are sent as "".
                    if (myData.getImageType().equals("8")) {
                        jsonObject.put("Type", newCommonDataBean.getType());
                        jsonObject.put("DateStr", newCommonDataBean.getDateStr());
                        jsonObject.put("isfestival", newCommonDataBean.getIsfestival());
                        jsonObject.put("setdatanum", newCommonDataBean.getSetdatanum() == null ? "" : newCommonDataBean.getSetdatanum());
                        jsonObject.put("SetDate", newCommonDataBean.getSetDate() == null ? "" : newCommonDataBean.getSetDate());
                    }
                }
            }
            // When no entry wrote anything, for example when the image type is not "8", this is
            // "{}".
            String chart_dateStr = jsonObject.toString();
            // With no row carrying an ID there is no purchase flag to test, so the chart is drawn
            // directly.
            if (sign == -1) {
                // setCommonData runs while myData still carries its full DTIDJson. The filtered
                // array replaces it on the caller's object just before the search parameters are
                // built from it.
                hasChooseDataAdapterHelper.setCommonData(fifthBeens, myData);
                mView.showConditionViewValue(null, null, myData);
                mView.hideDialog();
                myData.setDTIDJson(jsonArray.toString());
                Map<String, Object> tmp = App.getAppComponent().getParamsHelper().setCommonSearchParamsByMyData(DateStart, DateEnd, myData, chart_dateStr);
                showPicAndDesc(setDataBean(tmp));
            } else {

                // The first row that has an ID decides the purchase check; other rows' flags are
                // not read.
                String isbuy = fifthBeens.get(sign).getIsbuy();
                if (isbuy.equals("1")) {
                    hasChooseDataAdapterHelper.setCommonData(fifthBeens, myData);
                    mView.showConditionViewValue(null, null, myData);
                    mView.hideDialog();
                    myData.setDTIDJson(jsonArray.toString());
                    Map<String, Object> tmp = App.getAppComponent().getParamsHelper().setCommonSearchParamsByMyData(DateStart, DateEnd, myData, chart_dateStr);
                    showPicAndDesc(setDataBean(tmp));
                } else {
                    mView.showErrorMsg(App.getInstance().getResources().getString(R.string.toast_error_unbuy));
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the Looper of the thread that constructs the presenter, because the no-argument
     * Handler constructor binds to the current thread's Looper. That thread therefore must have
     * one, and worker threads post here to reach the view. Codes 0 and 3 open the init dialog with
     * a loading or searching text. Codes 1, 2, 4, 5 and 6 pass the shared fields to the matching
     * view method and close that dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // super runs first, so any callback or handleMessage logic still happens before the
            // view update below.
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0:
                    mView.showInitDialog(App.getInstance().getResources().getString(R.string.dialog_data_loading));
                    break;
                case 1:
                    mView.showAddMydata(allNodes);
                    mView.hideInitDialog();
                    break;
                case 2:
                    mView.showAllMyDataNew(allNodes, myDatas);
                    mView.hideInitDialog();
                    break;
                case 3:
                    mView.showInitDialog(App.getInstance().getResources().getString(R.string.dialog_search_data));
                    break;
                case 4:
                    mView.showMoveMyData(allNodes);
                    mView.hideInitDialog();
                    break;
                case 5:
                    mView.getSearchMyDataRes(searchResult);
                    mView.hideInitDialog();
                    break;
                case 6:
                    mView.getSearchDetail(allNodes, myDatas);
                    mView.hideInitDialog();
                    break;
            }
        }
    };

    /**
     * Loads the saved-data tree. type selects which list setTree fills and which view method
     * finally shows it. On failure the decoded server message is shown instead.
     */
    @Override
    public void getAllMyData(final int type, final String isSubs, final String Id) {
        OnNextBaseAdapter<TreeBeanGZip> listener = new OnNextBaseAdapter<TreeBeanGZip>() {
            @Override
            public void onNext(TreeBeanGZip tree) {
                if (tree.getSuccess() == 1) {
                    try {
                        // setTree fills the lists that onCompleted later copies into allNodes. Its
                        // exceptions are only printed.
                        setTree(tree, type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        mView.showErrorMsg(SystemUtil.decode2String(tree.getMessage()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Message 0 is queued before the result message, and both go through the same
                // handler queue, so the loading dialog opens before the result replaces it. type 1
                // sends myDataMLinkedList plus getMyDatas() as code 2. type 3 sends
                // newMyDataMLinkedList as code 4. type 5 sends serachDetailResults plus
                // getMyDatas() as code 6. Any other type, such as 2 or 4, sends myDataMLinkedList
                // as code 1.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                        if (type == 1) {
                            allNodes = myDataMLinkedList;
                            myDatas = getMyDatas();
                            handler.sendEmptyMessage(2);
                        } else if (type == 3) {
                            allNodes = newMyDataMLinkedList;
                            handler.sendEmptyMessage(4);
                        } else if (type == 5) {
                            allNodes = serachDetailResults;
                            myDatas = getMyDatas();
                            handler.sendEmptyMessage(6);
                        } else {
                            allNodes = myDataMLinkedList;
                            handler.sendEmptyMessage(1);
                        }
                    }
                }).start();
            }
        };
        // The parameters are built only when HttpManager asks for the observable, not when
        // getAllMyData is called.
        DataApi api = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(DcsystemApi.class)
                        .getSearchList(App.getAppComponent().getParamsHelper().setSearchListGetParams(isSubs, Id));
            }
        };
        // HttpManager takes the view as an RxFragment, so a view that is not one fails here with a
        // ClassCastException. The same cast is made by every request in this class.
        HttpManager manager = new HttpManager(listener, (RxFragment) mView);
        try {
            manager.doHttpApiFragment(api);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Creates a catalogue on the server. On success the one-argument addCatalogue turns the
     * response into a tree node, and the view receives that node together with the caller's type
     * and dialog.
     */
    @Override
    public void addCatalogue(final String CatalogueData, final String type, final Fragment dialog) {
        OnNextBaseAdapter<AddMyDataCatalogueBean> listener = new OnNextBaseAdapter<AddMyDataCatalogueBean>() {
            @Override
            public void onNext(AddMyDataCatalogueBean data) {
                if (data.getSuccess() == 1) {
                    PinMingNode node = addCatalogue(data);
                    mView.getResultNode(node, type, dialog);
                } else {
                    try {
                        mView.showErrorMsg(SystemUtil.decode2String(data.getMessage()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        };
        DataApi api = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(DcsystemApi.class)
                        .addCatalogue(App.getAppComponent().getParamsHelper().addCatalogue(CatalogueData));
            }
        };
        HttpManager manager = new HttpManager(listener, (RxFragment) mView);
        try {
            manager.doHttpApiFragment(api);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves or edits catalogue entries. On success the node built by updateMyData(null, data) goes
     * to the view with the fixed type "move", followed by the server message. The dialog is closed
     * only on success; on failure only the message is shown.
     */
    public void updateMyDataCatalogue(final String isCatalogue, final String json, final Fragment dialog) {
        OnNextBaseAdapter<AddMyDataCatalogueBean> listener = new OnNextBaseAdapter<AddMyDataCatalogueBean>() {
            @Override
            public void onNext(AddMyDataCatalogueBean data) {
                if (data.getSuccess() == 1) {
                    try {
                        PinMingNode node = updateMyData(null, data);
                        mView.getResultNode(node, "move", dialog);
                        mView.showErrorMsg(SystemUtil.decode2String(data.getMessage()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    mView.hideDialog();
                } else {
                    try {
                        mView.showErrorMsg(SystemUtil.decode2String(data.getMessage()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        };
        DataApi api = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(DcsystemApi.class)
                        .updateMydataCatalogue(App.getAppComponent().getParamsHelper().updateMydata(isCatalogue, json));
            }
        };
        HttpManager manager = new HttpManager(listener, (RxFragment) mView);
        try {
            manager.doHttpApiFragment(api);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same parameter builder as updateMyDataCatalogue but a different endpoint and
     * response type. Here the node is built from the returned MyData list, with a null catalogue
     * bean.
     */
    public void updateMyData(final String isCatalogue, final String json, final Fragment dialog) {
        OnNextBaseAdapter<MyDataBean> listener = new OnNextBaseAdapter<MyDataBean>() {
            @Override
            public void onNext(MyDataBean data) {
                if (data.getSuccess() == 1) {
                    try {
                        List<MyData> mydatas = data.mydatas;
                        PinMingNode node = updateMyData(mydatas, null);
                        mView.getResultNode(node, "move", dialog);
                        mView.showErrorMsg(SystemUtil.decode2String(data.getMessage()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    mView.hideDialog();
                } else {
                    try {
                        mView.showErrorMsg(SystemUtil.decode2String(data.getMessage()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        };
        DataApi api = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(DcsystemApi.class)
                        .updateMydata(App.getAppComponent().getParamsHelper().updateMydata(isCatalogue, json));
            }
        };
        HttpManager manager = new HttpManager(listener, (RxFragment) mView);
        try {
            manager.doHttpApiFragment(api);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the current chart as a "my data" entry. An empty selection, "[]", shows toast_error_3
     * and sends nothing. A null result from getDatas throws inside the try and is only printed by
     * the broad catch.
     */
    @Override
    public void saveMydata(final String SDID, final String ID, final String dtname,
                           final String DateStart, final String DateEnd,
                           final String ImageType, final String ImageTitle,
                           final String isbg, final String isjz, final String color,
                           final String isfg, final String catalogueid, final String charts) {
        try {
            if (!hasChooseDataAdapterHelper.getDatas(true, "").equals("[]")) {

                // The server message is shown in both outcomes, but the dialog is closed only when
                // saving fails.
                OnNextBaseAdapter<BaseResults> listener = new OnNextBaseAdapter<BaseResults>() {
                    @Override
                    public void onNext(BaseResults data) {
                        try {
                            if (data.getSuccess() != 1) {
                                mView.showErrorMsg(SystemUtil.decode2String(data.getMessage()));
                                mView.hideDialog();
                            } else {
                                mView.showErrorMsg(SystemUtil.decode2String(data.getMessage()));
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                };
                DataApi api = new DataApi() {
                    @Override
                    public Observable getObservable(Retrofit retrofit) throws JSONException {
                        // The payload is rebuilt with getDatas(true, "1"), which differs from the
                        // guard call above only in its second argument.
                        String dtid_str = null;
                        try {
                            // For image type "8", every selected row gets the chart settings
                            // parsed from charts, and every other row gets defaults: Type "0",
                            // isfestival "0" and empty strings. Selected is compared through
                            // String.valueOf, so a numeric 1 and the string "1" both count as
                            // selected.
                            if (ImageType.equals("8")){
                                String datas =  hasChooseDataAdapterHelper.getDatas(true, "1");
                                org.json.JSONArray jsonArray = new org.json.JSONArray(datas);
                                org.json.JSONArray tmp_list = new org.json.JSONArray();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    org.json.JSONObject jsonObject = (org.json.JSONObject) jsonArray.get(i);
                                    String selected = String.valueOf(jsonObject.get("Selected"));
                                    if (selected.equals("1")) {
                                        // charts is parsed again for each selected row; all
                                        // selected rows end up with the same five values.
                                        com.alibaba.fastjson.JSONObject jsonObject1 = JSONObject.parseObject(charts);
                                        String chart_date = (String) jsonObject1.get("DateStr");
                                        String Type = (String) jsonObject1.get("Type");
                                        String isfestival = jsonObject1.getString("isfestival");
                                        String setdatanum = jsonObject1.getString("setdatanum");
                                        String SetDate = jsonObject1.getString("SetDate");
                                        jsonObject.put("Type", Type);
                                        jsonObject.put("DateStr", chart_date);
                                        jsonObject.put("isfestival", isfestival);
                                        jsonObject.put("setdatanum", setdatanum);
                                        jsonObject.put("SetDate", SetDate);
                                    } else {
                                        jsonObject.put("Type", "0");
                                        jsonObject.put("DateStr", "");
                                        jsonObject.put("isfestival", "0");
                                        jsonObject.put("setdatanum", "");
                                        jsonObject.put("SetDate", "");
                                    }
                                    tmp_list.put(jsonObject);
                                }
                                dtid_str = tmp_list.toString();
                            }else {
                                // For the other image types the rows are sent exactly as the
                                // helper returns them.
                                dtid_str = hasChooseDataAdapterHelper.getDatas(true, "1");
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            // On an encoding failure no request observable is returned to
                            // HttpManager.
                            return null;
                        }
                        return retrofit.create(DcsystemApi.class)
                                .doSaveSearchList(App.getAppComponent().getParamsHelper().setSearchListSaveParams(
                                        SDID, ID, dtname, DateStart, DateEnd, ImageType, ImageTitle, isbg, isjz, color, isfg, catalogueid, dtid_str));
                    }
                };
                HttpManager manager = new HttpManager(listener, (RxFragment) mView);
                manager.doHttpApiFragment(api);

            } else {
                mView.showErrorMsg(App.getInstance().getResources().getString(R.string.toast_error_3));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Deletes entries. The server message is shown whatever the outcome, and only on success does
     * the view reload through updateMyData().
     */
    @Override
    public void delMyData(final String isCatalogue, final String json) {
        OnNextBaseAdapter<BaseResults> listener = new OnNextBaseAdapter<BaseResults>() {
            @Override
            public void onNext(BaseResults data) {
                try {
                    mView.showErrorMsg(SystemUtil.decode2String(data.getMessage()));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (data.getSuccess() == 1) {
                    mView.updateMyData();
                }
            }
        };
        DataApi api = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                return retrofit.create(DcsystemApi.class)
                        .doDelMydata(App.getAppComponent().getParamsHelper().setDelMyDataParams(isCatalogue, json));
            }
        };
        HttpManager manager = new HttpManager(listener, (RxFragment) mView);
        try {
            manager.doHttpApiFragment(api);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Searches the saved tree. setTree with type 4 fills serachResults, and the completion thread
     * copies that map into searchResult before posting code 5. This path posts neither code 0 nor
     * code 3.
     */
    @Override
    public void searchMyData(final String parentid, final String querykey, String orderby) {
        OnNextBaseAdapter<TreeBeanGZip> listener = new OnNextBaseAdapter<TreeBeanGZip>() {
            @Override
            public void onNext(TreeBeanGZip data) {
                if (data.getSuccess() == 1) {
                    try {
                        setTree(data, 4);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        mView.showErrorMsg(SystemUtil.decode2String(data.getMessage()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        searchResult = serachResults;
                        handler.sendEmptyMessage(5);
                    }
                }).start();
            }
        };
        DataApi api = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                return retrofit.create(DcsystemApi.class)
                        .searchMydata(App.getAppComponent().getParamsHelper().searchMyDataParams(parentid, querykey, orderby));
            }
        };
        HttpManager manager = new HttpManager(listener, (RxFragment) mView);
        try {
            manager.doHttpApiFragment(api);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 重置品种状态
     *
     * @param length
     */
    @Override
    public void resetPinZhongData(int length) {
        // -1 clears the whole selection; any other value is passed to reset as a length.
        if (length == -1) {
            hasChooseDataAdapterHelper.clearData();
        } else {
            hasChooseDataAdapterHelper.reset(length);
        }
    }

    /**
     * 一展到底
     *
     * @param p1
     * @param package_position
     */
    @Override
    public void Yzdt(int p1, int package_position) {
        // Passes both positions straight to the helper.
        hasChooseDataAdapterHelper.DefaultOne(p1, package_position);

    }

    /**
     * Requests line titles for the series already chosen plus one new entry for fifthBean. If
     * gettuli throws, the array stays empty and the request carries only the new entry.
     */
    @Override
    public void getTitleLine(final TreeFifthBean fifthBean, final String subId, final int subPosition) {
        org.json.JSONArray jsonArray = new org.json.JSONArray();
        try {

            // This static flag is shared by every helper instance, and it is set before gettuli so
            // that call already sees it.
            HasChooseDataAdapterHelper2.newAddData = "1";
            jsonArray = hasChooseDataAdapterHelper.gettuli();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("Selected", "1");
            json.put("DTID", fifthBean.getID());
            json.put("DTIDSub", subId);
            json.put("DataType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(json);
        // On success, setTuli receives the whole response once for each result, so it runs
        // results.size() times. Only the last result's LineTitle is stored on the bean, and an
        // empty result list leaves the title unchanged. The toast for a repeated series is shown,
        // but the series is still added and drawn.
        OnNextBaseAdapter<LineTitleResults> listener = new OnNextBaseAdapter<LineTitleResults>() {
            @Override
            public void onNext(LineTitleResults data) {
                if (data.getSuccess() == 1) {
                    try {
                        for (int i = 0; i < data.getResults().size(); i++) {
                            hasChooseDataAdapterHelper.setTuli(data);
                            if ((i + 1) == data.getResults().size()) {
                                fifthBean.setTitleLine(data.getResults().get(i).getLineTitle());
                            }
                        }
                        boolean isrepeat = hasChooseDataAdapterHelper.isrepeat(fifthBean, subId);
                        if (isrepeat) {
                            ToastUtil.showMsg_By_String(App.getAppComponent().getContext(), App.getAppComponent().getContext().getResources().getString(R.string.common_str), Toast.LENGTH_SHORT);
                        }
                        hasChooseDataAdapterHelper.setData(fifthBean, subPosition, subId);
                        // The chart uses the dates that setHasChooseData wrote on the bean, its
                        // Data1Type as the image type, and a fixed colour value.
                        getPicAndDesc(hasChooseDataAdapterHelper.getDatas(false, ""),
                                fifthBean.getStartdate(), fifthBean.getEnddate(),
                                fifthBean.getData1Type(), "", ""
                                , "", "彩色", "",
                                "", "", "", "", "");
                    } catch (Exception e) {
                        Log.e(TAG, "onNext: c错误");
                        e.printStackTrace();

                    }
                } else {
                    try {
                        mView.showErrorMsg(SystemUtil.decode2String(data.getMessage()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // jsonArray is reassigned inside the try above, so it is not effectively final; this copy
        // of the reference is what the anonymous class captures.
        org.json.JSONArray finalJsonArray = jsonArray;

        DataApi api = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                return retrofit.create(DcsearchApi.class)
                        .getLineTitle(App.getAppComponent().getParamsHelper().createLineTitle(finalJsonArray.toString()));
            }
        };
        HttpManager manager = new HttpManager(listener, (RxFragment) mView);
        try {
            manager.doHttpApiFragment(api);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Does the tail of getTitleLine's success path without the server request or the repeat check.
     * The bean's stored start and end dates drive the chart.
     */
    public void showCurrentView(TreeFifthBean fifthBean, int position, String id) {
        try {
            hasChooseDataAdapterHelper.setData(fifthBean, position, id);
            getPicAndDesc(hasChooseDataAdapterHelper.getDatas(false, ""),
                    fifthBean.getStartdate(), fifthBean.getEnddate(),
                    fifthBean.getData1Type(), "", ""
                    , "", "彩色", "",
                    "", "", "", "", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends one title request entry per series of the common bean. Slot 1 is always included, and
     * slots 2 to 4 only when their DTID is not "0". For DTID2 "5", DTID3 "0" and DTID4 "7", the
     * array holds the entries for slots 1, 2 and 4. Every entry carries GongshiID "0".
     */
    @Override
    public void getMutlTitleLine(final String DateStart, final String DateEnd, final List<TreeFifthBean> fifthBeans, final TreeCommonDataBean treeCommonDataBean) {
        final org.json.JSONArray jsonArray = new org.json.JSONArray();
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            json.put("Selected", "1");
            json.put("DTID", treeCommonDataBean.getDTID1());
            json.put("DTIDSub", treeCommonDataBean.getDTID1Sub());
            json.put("DataType", treeCommonDataBean.getData1Type());
            json.put("GongshiID", "0");
            jsonArray.put(json);
            if (!treeCommonDataBean.getDTID2().equals("0")) {
                org.json.JSONObject json2 = new org.json.JSONObject();
                json2.put("Selected", "1");
                json2.put("DTID", treeCommonDataBean.getDTID2());
                json2.put("DTIDSub", treeCommonDataBean.getDTID2Sub());
                json2.put("DataType", treeCommonDataBean.getData2Type());
                json2.put("GongshiID", "0");
                jsonArray.put(json2);
            }
            if (!treeCommonDataBean.getDTID3().equals("0")) {
                org.json.JSONObject json3 = new org.json.JSONObject();
                json3.put("Selected", "1");
                json3.put("DTID", treeCommonDataBean.getDTID3());
                json3.put("DTIDSub", treeCommonDataBean.getDTID3Sub());
                json3.put("DataType", treeCommonDataBean.getData3Type());
                json3.put("GongshiID", "0");
                jsonArray.put(json3);
            }
            if (!treeCommonDataBean.getDTID4().equals("0")) {
                org.json.JSONObject json4 = new org.json.JSONObject();
                json4.put("Selected", "1");
                json4.put("DTID", treeCommonDataBean.getDTID4());
                json4.put("DTIDSub", treeCommonDataBean.getDTID4Sub());
                json4.put("DataType", treeCommonDataBean.getData4Type());
                json4.put("GongshiID", "0");
                jsonArray.put(json4);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OnNextBaseAdapter<LineTitleResults> listener = new OnNextBaseAdapter<LineTitleResults>() {
            // Keeps the last onNext value and acts only in onCompleted. If no value arrived, data
            // is null and the NullPointerException falls into the catch below.
            private LineTitleResults data;

            @Override
            public void onNext(LineTitleResults data) {
                this.data = data;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                try {
                    if (data.getSuccess() != 1) {
                        mView.showErrorMsg(SystemUtil.decode2String(data.getMessage()));
                    } else {
                        List<LineTitleResults.ResultsBean> resultsBeen = data.getResults();

                        // The i-th result titles the i-th bean, so results and beans must share
                        // order and count. More results than beans throws at fifthBeans.get(i),
                        // which lands in the catch, and then no chart is drawn.
                        for (int i = 0; i < resultsBeen.size(); i++) {
                            LineTitleResults.ResultsBean resultsBean = resultsBeen.get(i);
                            fifthBeans.get(i).setTitleLine(resultsBean.getLineTitle());
                        }
                        hasChooseDataAdapterHelper.setCommonData(fifthBeans, treeCommonDataBean);

                        // The chart uses the caller's dates with the common bean's image type and
                        // name.
                        getPicAndDesc(hasChooseDataAdapterHelper.getDatas(true, ""),
                                DateStart, DateEnd,
                                treeCommonDataBean.getImageType(),
                                treeCommonDataBean.getDtname(), ""
                                , "", "彩色", "",
                                "", "", "", "", "");
                    }

                } catch (Exception e) {
                    Log.e(TAG, "onNext: c错误");
                    e.printStackTrace();
                }
            }
        };
        DataApi api = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                return retrofit.create(DcsearchApi.class)
                        .getLineTitle(App.getAppComponent().getParamsHelper().createLineTitle(jsonArray.toString()));
            }
        };
        HttpManager manager = new HttpManager(listener, (RxFragment) mView);
        try {
            manager.doHttpApiFragment(api);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义颜色
     *
     * @param CustomColor
     */
    @Override
    public void AddCustomColor(String CustomColor) {
        OnNextBaseAdapter<BaseResults> listener = new OnNextBaseAdapter<BaseResults>() {
            @Override
            public void onNext(BaseResults data) {
                if (data.getSuccess() != 1) {
                    try {
                        mView.showErrorMsg(SystemUtil.decode2String(data.getMessage()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        DataApi api = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(DcsearchApi.class)
                        .setCustomColor(App.getAppComponent().getParamsHelper().setCustomColor(CustomColor));
            }
        };
        HttpManager manager = new HttpManager(listener, (RxFragment) mView);
        try {
            manager.doHttpApiFragment(api);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 添加用户自定义公式
     *
     * @param name
     * @param gongshi
     * @param unit
     */
    @Override
    public void saveGongShi(final String name, final String gongshi, final String unit) {
        // On success a formula view is added with the server's GongshiID. name fills both text
        // arguments, and "2" is passed as the last argument.
        OnNextBaseAdapter<GongShiBean> listener = new OnNextBaseAdapter<GongShiBean>() {
            @Override
            public void onNext(GongShiBean data) {
                if (data.getSuccess() == 1) {
                    hasChooseDataAdapterHelper.addGongShiView(data.getGongshiID(), name, name, unit, "2");
                } else {
                    try {
                        mView.showErrorMsg(SystemUtil.decode2String(data.getMessage()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        DataApi api = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                // If getGongShiInfo throws, map stays null and is still passed to the parameter
                // builder.
                Map<String, Object> map = null;
                try {
                    map = hasChooseDataAdapterHelper.getGongShiInfo();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return retrofit.create(DcsearchApi.class)
                        .addGongShi(App.getAppComponent().getParamsHelper().addGongShi(name, gongshi, unit, map));
            }
        };
        HttpManager manager = new HttpManager(listener, (RxFragment) mView);
        try {
            manager.doHttpApiFragment(api);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除用户自定义公式
     *
     * @param id
     */
    @Override
    public void deleteGongShi(final String id) {
        // Only a failure is shown; this method does not remove the formula from any local view.
        OnNextBaseAdapter<BaseResults> listener = new OnNextBaseAdapter<BaseResults>() {
            @Override
            public void onNext(BaseResults data) {
                if (data.getSuccess() != 1) {
                    try {
                        mView.showErrorMsg(SystemUtil.decode2String(data.getMessage()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        DataApi api = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(DcsearchApi.class)
                        .deleteGongShi(App.getAppComponent().getParamsHelper().deleteGongShi(id));
            }
        };
        HttpManager manager = new HttpManager(listener, (RxFragment) mView);
        try {
            manager.doHttpApiFragment(api);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改用户自定义公式
     *
     * @param id
     * @param name
     * @param unit
     * @param gongshi
     * @param gongShiListDialog
     */
    @Override
    public void updateGongShi(final String id, final String name, final String unit, final String gongshi, final GongShiListDialog gongShiListDialog) {
        // On success the formula list is fetched again into the same dialog, so the dialog shows
        // the server's updated data.
        OnNextBaseAdapter<BaseResults> listener = new OnNextBaseAdapter<BaseResults>() {
            @Override
            public void onNext(BaseResults data) {
                if (data.getSuccess() == 1) {
                    getGongShiList(gongShiListDialog);
                } else {
                    try {
                        mView.showErrorMsg(SystemUtil.decode2String(data.getMessage()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        DataApi api = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(DcsearchApi.class)
                        .updateGongShi(App.getAppComponent().getParamsHelper().updateGongShi(id, name, unit, gongshi));
            }
        };
        HttpManager manager = new HttpManager(listener, (RxFragment) mView);
        try {
            manager.doHttpApiFragment(api);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加公式项
     *
     * @param result
     */
    @Override
    public void addGongShiItem(List<GongShiBean.ResultsBean> result) {
        // Each formula's name and unit are decoded separately. An item that fails to decode is
        // skipped after printing, and the loop continues with the next one.
        for (int i = 0; i < result.size(); i++) {
            try {
                hasChooseDataAdapterHelper.addGongShiView(result.get(i).getID(), SystemUtil.decode2String(result.get(i).getName()),
                        SystemUtil.decode2String(result.get(i).getName()),
                        SystemUtil.decode2String(result.get(i).getUnit()), "2");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取公式列表
     */
    @Override
    public void getGongShiList() {
        // A null dialog is handed through to the view's showGongShiList.
        getGongShiList(null);
    }


    public void getGongShiList(final GongShiListDialog gongshiDialog) {
        // Acts on the last received value in onCompleted. A success with null results shows
        // toast_error_6 instead of an empty list.
        OnNextBaseAdapter<GongShiBean> listener = new OnNextBaseAdapter<GongShiBean>() {
            GongShiBean data;

            @Override
            public void onNext(GongShiBean data) {
                this.data = data;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (data.getSuccess() == 1) {
                    if (data.getResults() == null) {
                        mView.showErrorMsg(App.getAppComponent().getContext().getResources().getString(R.string.toast_error_6));
                    } else {
                        mView.showGongShiList(data, gongshiDialog);
                    }
                } else {
                    try {
                        mView.showErrorMsg(SystemUtil.decode2String(data.getMessage()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        DataApi api = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(DcsearchApi.class)
                        .getGongShiList(App.getAppComponent().getParamsHelper().getGongShiList());
            }
        };
        HttpManager manager = new HttpManager(listener, (RxFragment) mView);
        try {
            manager.doHttpApiFragment(api);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 公式计算取值组。计算单位。
     *
     * @param gongshi
     */
    public void getGongShiDw(String gongshi) {
        // Keeps everything up to the first closing brace and restores the brace that split
        // removed. "{a}+{b}" gives "{a}". A string without a brace gets one appended, so "abc"
        // becomes "abc}", and "" becomes "}". The helper looks up the unit for that first group,
        // and the view shows it.
        String[] gongshi_list = gongshi.split("\\}");
        String gongshi_g = gongshi_list[0] + "}";
        String dw = hasChooseDataAdapterHelper.getUnit(gongshi_g);
        mView.setUnit(dw);
    }

    public void getCustomColor() {
        // On success the view gets the colour data together with the helper's current legend, so
        // both are shown together.
        OnNextBaseAdapter<ColorBean> listener = new OnNextBaseAdapter<ColorBean>() {
            ColorBean data;

            @Override
            public void onNext(ColorBean data) {
                this.data = data;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (data.getSuccess() == 1) {
                    mView.getCustomColor(data, hasChooseDataAdapterHelper.getTuli());
                } else {
                    try {
                        mView.showErrorMsg(SystemUtil.decode2String(data.getMessage()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        DataApi api = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(DcsearchApi.class)
                        .getCustomColor(App.getAppComponent().getParamsHelper().getCustomColor());
            }
        };
        HttpManager manager = new HttpManager(listener, (RxFragment) mView);
        try {
            manager.doHttpApiFragment(api);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

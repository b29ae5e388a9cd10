/*
 * Manages the editable rows of chart series shown in rootView. Each row is inflated from an item
 * layout and gets a DataTypeViewHolder under TAG_HODLER; an ordinary series also gets its
 * TreeFifthBean under TAG_BEAN. Rows come from setData for one series, from setCommonData for a
 * saved combination (per-row settings read either from a DTIDJson array or from numbered fields 1
 * to 4), and from addGongShiView for a formula row. Check-box changes arrive in onCheckedChanged,
 * which keeps chooseViews and allViews current and calls gettuli; unless newAddData is "1",
 * gettuli fetches line titles that setTuli writes into tvTuli. UnitList and UnitSelected are
 * shared fields that _initUnit rebuilds for the row being built, so their readers must run right
 * after it for the same row. getDatas, getGongShiInfo, getupdate_GongShiInfo, getUnit and getTuli
 * read the rows back out as JSON text, maps and lists.
 */
package cn.bravidor.www.nggf.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.app.Constants;
import cn.bravidor.www.nggf.base.contact.DataContact;
import cn.bravidor.www.nggf.model.api.DcsearchApi;
import cn.bravidor.www.nggf.model.bean.LineTitleResults;
import cn.bravidor.www.nggf.model.bean.MyData;
import cn.bravidor.www.nggf.model.bean.NewCommonDataBean;
import cn.bravidor.www.nggf.model.bean.TreeCommonDataBean;
import cn.bravidor.www.nggf.model.bean.TreeFifthBean;
import cn.bravidor.www.nggf.model.bean.TreeSubDataBean;
import cn.bravidor.www.nggf.model.db.GreenDaoHelper;
import cn.bravidor.www.nggf.model.http.network.HttpManager;
import cn.bravidor.www.nggf.model.http.network.api.DataApi;
import cn.bravidor.www.nggf.model.http.network.listener.OnNextBaseAdapter;
import cn.bravidor.www.nggf.util.SystemUtil;
import cn.bravidor.www.nggf.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Builds one row view per chosen data series inside rootView and keeps the row state in parallel
 * lists. chooseViews holds the rows whose choose box is checked, in check order, capped at
 * MAXDATA. allViews receives a row the first time it is checked and loses it when the row is
 * deleted. tuLiStatus holds one flag per row, in display order. This class is also the
 * checked-change listener for every row's choose and right-axis boxes.
 */
public class HasChooseDataAdapterHelper2 implements CompoundButton.OnCheckedChangeListener {
    private static final String CHECK = "1";
    /**
     * Static, so every helper shares it. addOrdView and addGongShiView set it to "1", and the next
     * choose-box change in onCheckedChanged resets it to "0" instead of refreshing titles. gettuli
     * sends a line-title request only while it is "0".
     */
    public static String newAddData = "0";
    private static final String TAG = "HasChooseDataAdapterHel";
    /**
     * Keys for View.setTag(int, Object) on each row view. gettuli reads TAG_SUB_BEAN and sends
     * DTIDSub "0" when a row has none.
     */
    private static final int TAG_HODLER = R.id.tag_holder;
    private static final int TAG_BEAN = R.id.tag_fifthbean;
    private static final int TAG_SUB_BEAN = R.id.tag_subdatabean;
    /**
     * Read once from the stored preference when the class is initialised. It caps how many rows
     * setChoose lets be chosen at the same time.
     */
    private static final int MAXDATA = App.getAppComponent().getPreferencesHelper().getMaxLineNum();
    private ViewGroup rootView;
    private GreenDaoHelper dbHelper;
    private List<TreeFifthBean> datas;
    /**
     * Conversion codes that run parallel to the spUnit items of the row most recently built by
     * _initUnit. getUnitDatas may replace the list with one of the Constants lists instead of
     * filling it.
     */
    private List<String> UnitList = new ArrayList<>();

    private String chooseSubDataId;

    /**
     * Checked state given to the next row built. setData passes it in, and setCommonData forces it
     * to true.
     */
    private boolean isChoose;
    private int chooseSubDataPosition;
    private List<View> chooseViews;
    private List<View> allViews;
    private LayoutInflater inflater;
    /**
     * Last row inflated by addOrdView or addGongShiView. getDatas with isAll false reads only this
     * row.
     */
    private View currentView;
    /**
     * Index into UnitList of the default unit, or -1 when _initUnit found no unit. Any row's unit
     * listener also overwrites it.
     */
    private int UnitSelected;
    private DataContact.View mView;
    private String etGongshiText;
    /**
     * Each entry is "0" until the user edits that row's tvTuli text, then "1". setTuli leaves rows
     * marked "1" untouched.
     */
    private List tuLiStatus;
    /**
     * Number of checked right-axis boxes. setLiangZhouXianTu maintains it, and it drops when a
     * chosen row with its box checked is deleted.
     */
    private int rightRaixsCount = 0;
    /**
     * The array built by the latest gettuli call.
     */
    private JSONArray data_json;


    /**
     * mView must also be an RxFragment, because getLineTitle casts it to one for the HTTP call.
     */
    public HasChooseDataAdapterHelper2(ViewGroup rootView, GreenDaoHelper dbHelper, DataContact.View mView) {
        this.rootView = rootView;
        this.dbHelper = dbHelper;
        this.mView = mView;
        _init();
    }

    private void _init() {
        datas = new ArrayList<>();
        inflater = (LayoutInflater) App.getInstance().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        chooseViews = new ArrayList<>();
        allViews = new ArrayList<>();
        tuLiStatus = new ArrayList();

    }

    /**
     * 根据CommonData 数据创建新的NewCommonDataBean 类型的集合
     *
     * @return
     */
    public List<NewCommonDataBean> getNewCommonDataBeans(TreeCommonDataBean commonDataBeen) {
        // Each object of the DTIDJson array becomes one NewCommonDataBean, in array order, so item
        // i belongs to row i. An empty DTIDJson gives an empty list; a null one throws on the
        // equals call.
        List<NewCommonDataBean> newCommonDataBeans = new ArrayList<>();
        if (!commonDataBeen.getDTIDJson().equals("")) {
            com.alibaba.fastjson.JSONArray dtidJsonArray = JSON.parseArray(commonDataBeen.getDTIDJson());
            for (int i = 0; i < dtidJsonArray.size(); i++) {
                JSONObject dtidjson = dtidJsonArray.getJSONObject(i);
                // Each element is turned back into text and parsed again to fill the bean type.
                NewCommonDataBean newCommonDataBean = JSON.parseObject(dtidjson.toString(), new
                        TypeReference<NewCommonDataBean>() {
                        });
                newCommonDataBeans.add(newCommonDataBean);
            }
        }
        return newCommonDataBeans;
    }

    private void addCommonDataViews(List<TreeFifthBean> datas, TreeCommonDataBean commonDataBeen) throws
            UnsupportedEncodingException {
        // When DTIDJson is non-empty, row i takes its settings from item i of that list, so the
        // list must be at least as long as datas. Otherwise the numbered getters are used; only i
        // from 0 to 3 has fields, so later rows keep GongshiID "" and become ordinary rows.
        List<NewCommonDataBean> newCommonDataBeans = getNewCommonDataBeans(commonDataBeen);
        for (int i = 0; i < datas.size(); i++) {
            String GongshiID = "";
            String GongshiName = "";
            String TitleLineName = "";
            String Unit = "";
            String dataImmage = "0";
            if (!commonDataBeen.getDTIDJson().equals("")) {
                GongshiID = newCommonDataBeans.get(i).getGongshiID();
                GongshiName = newCommonDataBeans.get(i).getGSName();
                Unit = commonDataBeen.getGSUnit1();
                dataImmage = newCommonDataBeans.get(i).getDataImage();
                TitleLineName = datas.get(i).getTitleLine();
            } else {
                if (i == 0) {
                    GongshiID = commonDataBeen.getGongshiID1();
                    GongshiName = commonDataBeen.getGSName1();
                    Unit = commonDataBeen.getGSUnit1();
                    dataImmage = commonDataBeen.getData1Image();
                    TitleLineName = datas.get(i).getTitleLine();
                } else if (i == 1) {
                    GongshiID = commonDataBeen.getGongshiID2();
                    GongshiName = commonDataBeen.getGSName2();
                    Unit = commonDataBeen.getGSUnit2();
                    dataImmage = commonDataBeen.getData2Image();
                    TitleLineName = datas.get(i).getTitleLine();
                } else if (i == 2) {
                    GongshiID = commonDataBeen.getGongshiID3();
                    GongshiName = commonDataBeen.getGSName3();
                    TitleLineName = datas.get(i).getTitleLine();
                    dataImmage = commonDataBeen.getData3Image();
                    Unit = commonDataBeen.getGSUnit3();

                } else if (i == 3) {
                    GongshiID = commonDataBeen.getGongshiID4();
                    GongshiName = commonDataBeen.getGSName4();
                    TitleLineName = datas.get(i).getTitleLine();
                    dataImmage = commonDataBeen.getData4Image();
                    Unit = commonDataBeen.getGSUnit4();
                }
            }
            // A GongshiID other than "0" or "" builds a formula row from the decoded names, and
            // "0" or "" builds an ordinary row. A null GongshiID builds an ordinary row only when
            // the series ID is neither "0" nor "". For example, GongshiID "12" yields a formula
            // row, while a null GongshiID with series ID "0" adds nothing.
            if (GongshiID != null) {
                if (!GongshiID.equals("0") && !GongshiID.equals("")) {
                    addGongShiView(GongshiID, SystemUtil.decode2String(GongshiName), SystemUtil
                            .decode2String(TitleLineName), SystemUtil.decode2String(Unit), dataImmage);
                } else {
                    addOrdView(datas.get(i), commonDataBeen);
                }

            } else {
                if (!datas.get(i).getID().equals("0") && !datas.get(i).getID().equals("")) {
                    addOrdView(datas.get(i), commonDataBeen);
                }
            }
        }
    }

    /**
     * Inflates an ordinary row and appends it to rootView together with its tuLiStatus flag.
     * setViewValue then fills it, using the row's own index as its position.
     */
    private void addOrdView(TreeFifthBean fifthBean, TreeCommonDataBean commonDataBeen) throws
            UnsupportedEncodingException {
        // The flavour is phone, so the phone layout is the one inflated. The same holds in addGongShiView.
        if (BuildConfig.FLAVOR.equals("pad")) {
            currentView = inflater.inflate(R.layout.item_condition_gzj_view, null, false);
        } else {
            currentView = inflater.inflate(R.layout.item_condition_gzj_view_phone, null, false);
        }
        // Before the add, an odd child count means the row will sit at an odd index, and such a
        // row loses its layout background. Ordinary rows therefore keep their background at
        // indices 0, 2, 4 and so on.
        if (rootView.getChildCount() % 2 != 0) {
            currentView.setBackground(null);
        }
        //创建新的数据后 修改标样 防止增加数据后标样填被覆盖
        newAddData = "1";
        // Added before addView so that the flag's index equals the row's child index.
        tuLiStatus.add("0");
        rootView.addView(currentView, rootView.getChildCount());
        // The new row is the last child, so its position is the child count minus one; a first row
        // gets 0.
        setViewValue(currentView, fifthBean, commonDataBeen, rootView.getChildCount() - 1);

    }

    /**
     * Builds a formula row. It has no TAG_BEAN, carries GongshiID on its holder, and keeps the
     * button text "公式" so setGongshi leaves it alone. Only the choose box gets this class as its
     * checked-change listener; the right-axis box gets none here.
     */
    public void addGongShiView(String GongShiID, String GongShiName, String TitleLineName, String
            Unit , String Dataimage) {
        if (BuildConfig.FLAVOR.equals("pad")) {
            currentView = inflater.inflate(R.layout.item_condition_gzj_view, null, false);
        } else {
            currentView = inflater.inflate(R.layout.item_condition_gzj_view_phone, null, false);
        }
        // This test is the opposite of addOrdView's: a formula row that lands at an even index
        // loses its layout background.
        if (rootView.getChildCount() % 2 == 0) {
            currentView.setBackground(null);
        }
        tuLiStatus.add("0");
        //创建新的数据后 修改标样 防止增加数据后标样填被覆盖
        newAddData = "1";
        rootView.addView(currentView, rootView.getChildCount());
        // Building the holder binds it to the new row and attaches its click listeners. It is
        // stored under TAG_HODLER so later passes over rootView can find it.
        DataTypeViewHolder viewHolder = new DataTypeViewHolder(currentView);
        currentView.setTag(TAG_HODLER, viewHolder);
        viewHolder.tvTableName.setText(GongShiName);
        viewHolder.btn_gongshi.setText("公式");
        viewHolder.tvTuli.setText(TitleLineName);
        viewHolder.setGongshiID(GongShiID);
        // Must come after the holder is built, because attaching a click listener during binding
        // makes the button clickable again.
        viewHolder.btn_gongshi.setClickable(false);
        viewHolder.cbChoose.setTag(currentView);
        viewHolder.ivDel.setTag(currentView);
        viewHolder.cbRightRaixs.setTag(currentView);

        viewHolder.ivDel.setTag(currentView);
        viewHolder.btn_gongshi.setTag(currentView);

        if (BuildConfig.FLAVOR.equals("phone")) {
            viewHolder.content.setTag(currentView);
            viewHolder.dataname.setTag(currentView);
        }
        List<String> list = new ArrayList<>();
        // An empty list makes _initSp show the "暂无" placeholder and disable the spinner.
        _initSp(viewHolder.spZhibiao, list);

        List<String> unitList = new ArrayList<>();
        unitList.add(Unit);
        // Tag "0" is the conversion code that getGongShiInfo, getupdate_GongShiInfo and getDatas
        // send for this single-unit row.
        viewHolder.spUnit.setTag("0");
        _initSp(viewHolder.spUnit, unitList);

        viewHolder.cbChoose.setOnCheckedChangeListener(this);
        // While fewer than MAXDATA rows are chosen, a change of state here goes through
        // onCheckedChanged into setChoose, which adds the row to chooseViews and allViews.
        if (chooseViews.size() < MAXDATA) {
            viewHolder.cbChoose.setChecked(isChoose);
        }
        // The adapter must exist before the saved Dataimage value is turned into a position and
        // selected.
        _initQuShiTu(viewHolder.spQuShipic);
        viewHolder.spQuShipic.setSelection(App.getAppComponent().getMenuTreeHelper().
                getQuShiTuPositionByValue(Dataimage));
    }

    /**
     * @param view
     * @param fifthBean
     * @param commonDataBean
     */
    private void setViewValue(View view, TreeFifthBean fifthBean, TreeCommonDataBean
            commonDataBean, int position) throws UnsupportedEncodingException {
        // Fills a freshly added ordinary row in this order: holder and bean tags, texts, spinners
        // and unit list, then the check. Any saved values from commonDataBean are applied last and
        // override the defaults set earlier.
        DataTypeViewHolder viewHolder = new DataTypeViewHolder(view);
        view.setTag(TAG_HODLER, viewHolder);
        view.setTag(TAG_BEAN, fifthBean);
        if (chooseSubDataId != null && !chooseSubDataId.equals("")) {
        }
        viewHolder.tvTableName.setText(fifthBean.getDtname());

        // SystemUtil.isBase64 decides whether the stored title is decoded or shown as it is.
        if (SystemUtil.isBase64(fifthBean.getTitleLine())) {
            viewHolder.tvTuli.setText(SystemUtil.decode2String(fifthBean.getTitleLine()));
        } else {
            viewHolder.tvTuli.setText(fifthBean.getTitleLine());
        }
        // Constants.DATA_YMD maps the stored dtymd code to the update-rate text.
        viewHolder.tvUpdateRate.setText(Constants.DATA_YMD.get(fifthBean.getDtymd()));
        viewHolder.data_source.setText(fifthBean.getData_source());

        // Each control's tag points back to the row view. This is how setChoose, the right-axis
        // handlers and the delete click find their row.
        viewHolder.cbChoose.setTag(view);
        viewHolder.ivDel.setTag(view);
        viewHolder.cbRightRaixs.setTag(view);

        viewHolder.ivDel.setTag(view);
        viewHolder.btn_gongshi.setTag(view);
        if (BuildConfig.FLAVOR.equals("phone")) {
            viewHolder.content.setTag(view);
            viewHolder.dataname.setTag(view);
        }
        // The listeners are attached before the setChecked call below, so setChoose counts the
        // initial check.
        viewHolder.cbChoose.setOnCheckedChangeListener(this);
        viewHolder.cbRightRaixs.setOnCheckedChangeListener(this);
        //创建曲线图样式Spinner 并增加数据
        _initQuShiTu(viewHolder.spQuShipic);
        _initZhiBiaoSp(viewHolder, fifthBean, viewHolder.tvTuli);
        // 根据 获取的数据集合中的第一条数据的指标绑定单位Spinner
        int zhibiaoPosition = App.getAppComponent().getMenuTreeHelper().getFirstLineZhiBiaoName
                (viewHolder.spZhibiao.getSelectedItem() + "", fifthBean);
        // zhibiaoPosition is the number getFirstLineZhiBiaoName finds for the selected spZhibiao
        // label. A result of 0 is raised to 1 before _initUnit picks the unit for it.
        if (zhibiaoPosition == 0) {
            zhibiaoPosition = 1;
        }
        _initUnit(viewHolder, fifthBean, zhibiaoPosition);
        // Labels the formula button "{数据n}", where n is one more than the row index.
        setGongshi(view, position);
        // A new row starts checked only while fewer than five rows are chosen.
        if (chooseViews.size() < 5) {
            viewHolder.cbChoose.setChecked(isChoose);
        }

        // Saved combination values take precedence. A plain series gets setOrdViewValue's defaults
        // instead.
        if (commonDataBean != null) {
            setCommonDataValue(commonDataBean, viewHolder, position, fifthBean);
        } else if (fifthBean != null) {
            setOrdViewValue(fifthBean, viewHolder);
        }

    }

    /**
     * Creating a holder here re-runs the binding, so the row's click listeners now lead to this
     * new holder. Formula rows keep "公式"; other rows get "{数据n}", for example "{数据3}" at position
     * 2, which is the label getUnit matches.
     */
    private void setGongshi(View view, int position) {
        DataTypeViewHolder viewHolder = new DataTypeViewHolder(view);
        if (!viewHolder.btn_gongshi.getText().toString().equals("公式")) {
            viewHolder.btn_gongshi.setText("{数据" + (position + 1) + "}");
        }

    }

    private void setOrdViewValue(TreeFifthBean fifthBean, DataTypeViewHolder viewHolder) throws
            UnsupportedEncodingException {
        // _initUnit has just filled UnitSelected and UnitList for this row. A value of -1 means no
        // unit, so the spinner keeps its first item.
        if (UnitSelected != -1) {
            //设置单位默认选择
            viewHolder.spUnit.setSelection(UnitSelected, true);
            viewHolder.spUnit.setTag(UnitList.get(UnitSelected));
        }

        //设置曲线图样式默认选择
        if (fifthBean.getData1Type().equals("0")) {
            // Data1Type "0" selects position 1, and any other value n selects n - 1, so "3"
            // selects 2. Text that is not a number makes parseInt throw.
            viewHolder.spQuShipic.setSelection(1);
        } else {
            viewHolder.spQuShipic.setSelection(Integer.parseInt(fifthBean.getData1Type()) - 1);
        }

    }

    private void setCommonDataValue(TreeCommonDataBean commonDataValue, DataTypeViewHolder
            viewHolder, int position, TreeFifthBean fifthBean) throws UnsupportedEncodingException {
        // Applies the saved settings for this row's position in order: unit, then spZhibiao and
        // curve style, then curve style again with animation. For MyData it also sets the table
        // name, right axis, tvTuli text and choose state.
        setUnitString(commonDataValue, fifthBean, viewHolder, position);
        setZhiBiao(commonDataValue, fifthBean, viewHolder, position);
        setQuShiTuValue(commonDataValue, null, viewHolder, position);

        if (commonDataValue instanceof MyData) {
            setMyDataValue((MyData) commonDataValue, viewHolder, position);
        }
    }

    private void setMyDataValue(MyData myData, DataTypeViewHolder viewHolder, int position) throws
            UnsupportedEncodingException {
        // With a DTIDJson list, the row's item supplies the values, including the choose state,
        // and its setChecked runs through onCheckedChanged. Without it, the numbered fields for
        // positions 0 to 3 are used; a DTID of "0" at positions 1 to 3 leaves the row as
        // setViewValue left it.
        if (!myData.getDTIDJson().equals("")) {
            List<NewCommonDataBean> newCommonDataBeans = getNewCommonDataBeans(myData);
            NewCommonDataBean newCommonDataBean = newCommonDataBeans.get(position);
            // The table name comes from the local database entry for the item's DTID, so that
            // entry must exist.
            viewHolder.tvTableName.setText(dbHelper.getTreeFifthBean(newCommonDataBean.getDTID()).getDtname());
            viewHolder.cbRightRaixs.setChecked(newCommonDataBean.getZhou().equals("1"));
            viewHolder.tvTuli.setText(SystemUtil.decode2String(newCommonDataBean.getLineTitle()));
            viewHolder.cbChoose.setChecked(newCommonDataBean.getSelected().equals("1"));
        } else {
            switch (position) {
                case 0:
                    viewHolder.tvTableName.setText(dbHelper.getTreeFifthBean(myData.getDTID1()).getDtname());
                    viewHolder.cbRightRaixs.setChecked(myData.getZhou1().equals("1"));
                    viewHolder.tvTuli.setText(SystemUtil.decode2String(myData.getLineTitle1()));
                    break;
                case 1:
                    if (myData.getDTID2().equals("0")) {
                        break;
                    }
                    viewHolder.tvTableName.setText(dbHelper.getTreeFifthBean(myData.getDTID2()).getDtname());
                    viewHolder.cbRightRaixs.setChecked(myData.getZhou2().equals("1"));
                    viewHolder.tvTuli.setText(SystemUtil.decode2String(myData.getLineTitle2()));
                    break;
                case 2:
                    if (myData.getDTID3().equals("0")) {
                        break;
                    }
                    viewHolder.tvTableName.setText(dbHelper.getTreeFifthBean(myData.getDTID3()).getDtname());
                    viewHolder.cbRightRaixs.setChecked(myData.getZhou3().equals("1"));
                    viewHolder.tvTuli.setText(SystemUtil.decode2String(myData.getLineTitle3()));
                    break;
                case 3:
                    if (myData.getDTID4().equals("0")) {
                        break;
                    }
                    viewHolder.tvTableName.setText(dbHelper.getTreeFifthBean(myData.getDTID4()).getDtname());
                    viewHolder.cbRightRaixs.setChecked(myData.getZhou4().equals("1"));
                    viewHolder.tvTuli.setText(SystemUtil.decode2String(myData.getLineTitle4()));
                    break;
            }
        }
    }

    private void setZhiBiao(TreeCommonDataBean commonDataValue, TreeFifthBean fifthBean,
                            DataTypeViewHolder viewHolder, int position) throws
            UnsupportedEncodingException {
        // The menu-tree helper turns saved values into spinner positions. They come from the
        // DTIDJson item at this position, or from the numbered field for positions 0 to 3.
        if (commonDataValue != null) {
            if (!commonDataValue.getDTIDJson().equals("")) {
                List<NewCommonDataBean> newCommonDataBeans = getNewCommonDataBeans(commonDataValue);
                viewHolder.spZhibiao.setSelection(App.getAppComponent()
                        .getMenuTreeHelper().getZhiBiaoPositionByValue(newCommonDataBeans.get(position)
                                .getDataType(), fifthBean));
                viewHolder.spQuShipic.setSelection(App.getAppComponent()
                        .getMenuTreeHelper().getQuShiTuPositionByValue(newCommonDataBeans.get(position)
                                .getDataImage()));
            } else {
                if (position == 0) {
                    viewHolder.spZhibiao.setSelection(App.getAppComponent().getMenuTreeHelper()
                            .getZhiBiaoPositionByValue(commonDataValue.getData1Type(), fifthBean));
                    viewHolder.spQuShipic.setSelection(App.getAppComponent().getMenuTreeHelper()
                            .getQuShiTuPositionByValue(commonDataValue.getData1Image()));
                } else if (position == 1) {
                    viewHolder.spZhibiao.setSelection(App.getAppComponent().getMenuTreeHelper()
                            .getZhiBiaoPositionByValue(commonDataValue.getData2Type(), fifthBean));
                    viewHolder.spQuShipic.setSelection(App.getAppComponent().getMenuTreeHelper()
                            .getQuShiTuPositionByValue(commonDataValue.getData2Image()));
                } else if (position == 2) {
                    viewHolder.spZhibiao.setSelection(App.getAppComponent().getMenuTreeHelper()
                            .getZhiBiaoPositionByValue(commonDataValue.getData3Type(), fifthBean));
                    viewHolder.spQuShipic.setSelection(App.getAppComponent().getMenuTreeHelper()
                            .getQuShiTuPositionByValue(commonDataValue.getData3Image()));
                } else if (position == 3) {
                    viewHolder.spZhibiao.setSelection(App.getAppComponent().getMenuTreeHelper()
                            .getZhiBiaoPositionByValue(commonDataValue.getData4Type(), fifthBean));
                    viewHolder.spQuShipic.setSelection(App.getAppComponent().getMenuTreeHelper()
                            .getQuShiTuPositionByValue(commonDataValue.getData4Image()));
                }
            }
        } else {
            // Without saved values, the first flag set to "1" wins. The check order is IsData2,
            // IsData3, IsData4, IsData5, IsPreData, IsAddSubData, IsAddSubHundCore, mapping to
            // positions 1 to 7; position 8 is used when none is set.
            if (fifthBean != null) {
                if (fifthBean.getIsData2().equals("1")) {
                    viewHolder.spZhibiao.setSelection(1);
                } else if (fifthBean.getIsData3().equals("1")) {
                    viewHolder.spZhibiao.setSelection(2);
                } else if (fifthBean.getIsData4().equals("1")) {
                    viewHolder.spZhibiao.setSelection(3);
                } else if (fifthBean.getIsData5().equals("1")) {
                    viewHolder.spZhibiao.setSelection(4);
                } else if (fifthBean.getIsPreData().equals("1")) {
                    viewHolder.spZhibiao.setSelection(5);
                } else if (fifthBean.getIsAddSubData().equals("1")) {
                    viewHolder.spZhibiao.setSelection(6);
                } else if (fifthBean.getIsAddSubHundCore().equals("1")) {
                    viewHolder.spZhibiao.setSelection(7);
                } else {
                    viewHolder.spZhibiao.setSelection(8);
                }
            }
        }
    }

    /**
     * 设置默认 曲线样式
     *
     * @param commonDataValue
     * @param fifthBean
     * @param viewHolder
     */
    public void setQuShiTuValue(TreeCommonDataBean commonDataValue, TreeFifthBean fifthBean,
                                DataTypeViewHolder viewHolder, int position) {
        // Selects the saved curve style with animation. Without DTIDJson, positions above 3 leave
        // the selection unchanged.
        if (commonDataValue != null) {
            if (!commonDataValue.getDTIDJson().equals("")) {
                List<NewCommonDataBean> newCommonDataBeans = getNewCommonDataBeans(commonDataValue);
                viewHolder.spQuShipic
                        .setSelection(App.getAppComponent().getMenuTreeHelper()
                                .getQuShiTuPositionByValue(newCommonDataBeans.get(position).getDataImage()), true);
            } else {
                switch (position) {
                    case 0:
                        viewHolder.spQuShipic
                                .setSelection(App.getAppComponent().getMenuTreeHelper()
                                                .getQuShiTuPositionByValue(commonDataValue.getData1Image())
                                        , true);
                        break;
                    case 1:
                        viewHolder.spQuShipic
                                .setSelection(App.getAppComponent().getMenuTreeHelper()
                                                .getQuShiTuPositionByValue(commonDataValue.getData2Image())
                                        , true);
                        break;
                    case 2:
                        viewHolder.spQuShipic
                                .setSelection(App.getAppComponent().getMenuTreeHelper()
                                                .getQuShiTuPositionByValue(commonDataValue.getData3Image())
                                        , true);
                        break;
                    case 3:
                        viewHolder.spQuShipic
                                .setSelection(App.getAppComponent().getMenuTreeHelper()
                                                .getQuShiTuPositionByValue(commonDataValue.getData4Image())
                                        , true);
                        break;
                }
            }

        }
    }

    /**
     * 获取单位字符串数组 与默认 单位
     *
     * @param commonDataValue
     * @param fifthBean
     * @param viewHolder
     */

    public void setUnitString(TreeCommonDataBean commonDataValue, TreeFifthBean fifthBean,
                              DataTypeViewHolder viewHolder, int position) {
        // Only a DTIDJson item with both unitconver and unitstring set changes the unit. Its
        // unitconver is looked up in the UnitList just built for this row, so it must be one of
        // those codes or get(-1) throws.
        if (commonDataValue != null && !commonDataValue.getDTIDJson().equals("")) {
            List<NewCommonDataBean> newCommonDataBeans = getNewCommonDataBeans(commonDataValue);
            String conver = newCommonDataBeans.get(position).getUnitconver();
            String unitstring = newCommonDataBeans.get(position).getUnitstring();
            if (conver != null && unitstring != null && !conver.equals("") && !unitstring
                    .equals("")) {
                UnitSelected = UnitList.indexOf(conver);
                viewHolder.spUnit.setSelection(UnitSelected, true);
                viewHolder.spUnit.setTag(UnitList.get(UnitSelected));
            }
        }
    }

    /**
     * 获取扩展数据 id
     *
     * @param commonDataValue
     * @param fifthBean
     * @param viewHolder
     */
    public void setSubDataValue(TreeCommonDataBean commonDataValue, TreeFifthBean
            fifthBean, DataTypeViewHolder viewHolder, int position) {

        if (commonDataValue != null) {
            if (!commonDataValue.getDTIDJson().equals("")) {
                List<NewCommonDataBean> newCommonDataBeans =
                        getNewCommonDataBeans(commonDataValue);
                String s = newCommonDataBeans.get(position).getDTIDSub() + "," + fifthBean.getID();
            } else {
                String s = null;
                switch (position) {
                    case 0:
                        s = commonDataValue.getDTID1Sub() + "," + fifthBean.getID();
                        break;
                    case 1:
                        s = commonDataValue.getDTID2Sub() + "," + fifthBean.getID();
                        break;
                    case 2:
                        s = commonDataValue.getDTID3Sub() + "," + fifthBean.getID();
                        break;
                    case 3:
                        s = commonDataValue.getDTID4Sub() + "," + fifthBean.getID();
                        break;
                }
            }
        }
    }

    /**
     * Fills spZhibiao from the menu-tree helper and reacts when the selected zhibiao number
     * changes.
     */
    private void _initZhiBiaoSp(final DataTypeViewHolder viewHolder, final TreeFifthBean
            fifthBean,
                                final EditText etTuli) throws UnsupportedEncodingException {
        Log.e(TAG, "_initZhiBiaoSp: ");
        App.getAppComponent().getMenuTreeHelper().getFirstLineZhiBiaoSpItem(fifthBean);
        _initSp(viewHolder.spZhibiao, App.getAppComponent().getMenuTreeHelper()
                .getFirstLineZhiBiaoSpItem(fifthBean));

        viewHolder.spZhibiao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String zhibiao = "" + App.getAppComponent().getMenuTreeHelper()
                            .getFirstLineZhiBiaoName(viewHolder.spZhibiao
                                            .getSelectedItem().toString(),
                                    fifthBean);
                    // The spinner's tag holds the last zhibiao number seen. The first callback
                    // only records it; later, a different number rebuilds the unit spinner and
                    // requests new titles. For example, with tag "1", picking a label that maps to
                    // 3 calls _initUnit with 3, then gettuli, and the tag becomes "3".
                    Object tag = viewHolder.spZhibiao.getTag();
                    if (tag != null && !zhibiao.equals(tag)) {
                        try {
                            _initUnit(viewHolder, fifthBean, Integer.parseInt(zhibiao));
                            gettuli();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    viewHolder.spZhibiao.setTag(zhibiao);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 得到单位 集合
     */

    public List<String> getUnitDatas(String unitStrings, String unitConvers, int
            zhibiaoPosition, TreeFifthBean fifthBean) {
        // Both comma lists are indexed by where the zhibiao number stands in
        // Constants.ZHIBIAO_NAME. The number must therefore be listed there, and both lists must
        // reach that index. As side effects it sets UnitList and UnitSelected, which _initUnit
        // reads right afterwards.
        List<String> datas = new ArrayList<>();
        String[] unitString = unitStrings.split(",");
        String[] unitConver = unitConvers.split(",");
        String unit = "";
        String conver = "0";
        int index = Constants.ZHIBIAO_NAME.indexOf(String.valueOf(zhibiaoPosition));
        if (unitString.length > 0) {
            unit = unitString[index];
            conver = unitConver[index];
        }
        // An empty unit returns an empty list, which _initSp shows as a disabled placeholder.
        if (!unit.equals("")) {
            // Code "0" gives a single fixed unit: one item, conversion list ["0"] and default
            // index 0.
            if (conver.equals("0")) {
                UnitSelected = 0;
                UnitList.add("0");
                datas.add(unit);
            } else {
                // The unit "吨", when its code maps to "千" in UNITCONVER1, uses UNITList2 and the
                // UNITCONVER2 labels with no base unit appended.
                if (unit.equals("吨") && Constants.UNITCONVER1.get(conver).equals("千")) {
                    UnitList = (Constants.UNITList2);
                    UnitSelected = UnitList.indexOf(conver);
                    datas = App.getAppComponent().getMenuTreeHelper().getUnitSpItem
                            (UnitList, Constants.UNITCONVER2, "");
                } else {
                    UnitList = Constants.UNITList1;
                    UnitSelected = UnitList.indexOf(conver);
                    String tmp_unit = unit;
                    // For any code except "1", the unit is split on that code's UNITCONVER1 text
                    // and the part after the first occurrence is kept. For instance, splitting
                    // "千克" on "千" gives ["", "克"], so "克" is used. A unit without that text has no
                    // element 1, and the lookup throws.
                    if (!conver.equals("1")) {
                        String c = Constants.UNITCONVER1.get(conver);
                        tmp_unit = unit.split(c)[1];
                    }
                    datas = App.getAppComponent().getMenuTreeHelper().getUnitSpItem
                            (UnitList, Constants.UNITCONVER1, tmp_unit);
                }
            }
        }
        return datas;
    }

    /**
     * 按指标绑定单位 Spinner
     *
     * @param viewHolder
     * @param treeFifthBean
     */
    private void _initUnit(final DataTypeViewHolder viewHolder, TreeFifthBean treeFifthBean, int
            zhibiaoPosition) {
        // UnitSelected is reset to -1 and a fresh UnitList is started before getUnitDatas runs, so
        // no values carry over from the previous row.
        UnitSelected = -1;
        UnitList = new ArrayList<>();
        final Spinner spUnit = viewHolder.spUnit;
        String unitStrings = treeFifthBean.getUnitstrings();
        String unitConvers = treeFifthBean.getUnitconvers();
        List<String> datas = getUnitDatas(unitStrings, unitConvers, zhibiaoPosition, treeFifthBean);
        // The listener needs this row's own list, because the field is replaced when the next row
        // is built.
        final List<String> rowUnitList = UnitList;

        _initSp(spUnit, datas);

        spUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long
                    id) {
                // Selecting an item records its index in the shared UnitSelected and stores the
                // matching conversion code as the spinner's tag, or "0" when the row has no codes.
                // setTuli, getGongShiInfo, getupdate_GongShiInfo and getDatas read that tag.
                UnitSelected = position;
                if (rowUnitList.size() > 0) {
                    spUnit.setTag(rowUnitList.get(position));
                } else {
                    spUnit.setTag("0");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.e(TAG, "MMP");
            }

        });
    }


    /**
     * Sends data_json as text through DcsearchApi.getLineTitle, using HttpManager with mView as
     * the RxFragment, and passes a non-null result to setTuli. A JSONException while starting the
     * call is only printed.
     */
    private void getLineTitle(final JSONArray data_json) {
        final OnNextBaseAdapter<LineTitleResults> onNextBaseAdapter = new OnNextBaseAdapter<LineTitleResults>() {
            @Override
            public void onNext(LineTitleResults data) {
                if (data != null) {
                    setTuli(data);
                }
            }
        };
        DataApi dataApi = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                return retrofit.create(DcsearchApi.class).
                        getLineTitle(App.getAppComponent().getParamsHelper().createLineTitle(data_json.toString()));
            }
        };
        HttpManager httpManager = new HttpManager(onNextBaseAdapter, (RxFragment) mView);
        try {
            httpManager.doHttpApiFragment(dataApi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置图例
     *
     * @param data
     */
    public void setTuli(LineTitleResults data) {
        // Every row is compared with every result, so a later matching result overwrites an
        // earlier one. Rows flagged "1" in tuLiStatus are skipped, which relies on tuLiStatus
        // staying aligned with the child order.
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View view = rootView.getChildAt(i);
            DataTypeViewHolder viewHolder = (DataTypeViewHolder) view.getTag(TAG_HODLER);
            TreeFifthBean fifthBean = (TreeFifthBean) view.getTag(TAG_BEAN);
            // The unit spinner's tag, or "0" when unset, is compared with each result's DTIDSub.
            String did = (String) viewHolder.spUnit.getTag();
            if (did == null) {
                did = "0";
            }
            int zhibiao = 0;
            for (int j = 0; j < data.getResults().size(); j++) {
                String lineTitle;
                if (fifthBean != null) {
                    String fifthId = fifthBean.getID();
                    try {
                        zhibiao = App.getAppComponent().getMenuTreeHelper()
                                .getFirstLineZhiBiaoName(viewHolder.spZhibiao.getSelectedItem().toString()
                                        , fifthBean);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // An ordinary row matches on series ID, zhibiao number and that tag. The raw
                    // title is also stored in its bean.
                    if (fifthId.equals(data.getResults().get(j).getDTID())
                            && String.valueOf(zhibiao).equals(data.getResults().get(j).getDataType())
                            && did.equals(data.getResults().get(j).getDTIDSub())
                            && !tuLiStatus.get(i).equals("1")) {
                        lineTitle = data.getResults().get(j).getLineTitle();
                        if (SystemUtil.isBase64(lineTitle)) {
                            try {
                                viewHolder.tvTuli.setText(SystemUtil.decode2String(lineTitle));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            viewHolder.tvTuli.setText(lineTitle);
                        }
                        fifthBean.setTitleLine(lineTitle);
                    }

                } else if (viewHolder.GongshiID != null && viewHolder.GongshiID.equals(data.getResults().get(j)
                        .getGongshiID())
                        && !tuLiStatus.get(i).equals("1")) {
                    // A formula row matches on GongshiID alone.
                    lineTitle = data.getResults().get(j).getLineTitle();
                    if (SystemUtil.isBase64(lineTitle)) {
                        try {
                            viewHolder.tvTuli.setText(SystemUtil.decode2String(lineTitle));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        viewHolder.tvTuli.setText(lineTitle);
                    }
                }
            }
        }

    }

    /**
     * 获取 JSON
     */
    public org.json.JSONObject data_json(String Selected, String fifthId, String subId, String
            DataType, String GongshiID) throws JSONException {
        // Builds one row's object with the five keys that gettuli collects for the line-title
        // request.
        org.json.JSONObject json = new org.json.JSONObject();
        json.put("Selected", Selected);
        json.put("DTID", fifthId);
        json.put("DTIDSub", subId);
        json.put("DataType", DataType);
        json.put("GongshiID", GongshiID);
        return json;
    }

    private void _initQuShiTu(final Spinner spQuShiTu) {
        // The items come from the array_date_pic_shape2 resource, and the listener keeps the
        // chosen position as an Integer tag.
        _initSp(spQuShiTu, App.getAppComponent().getCreatorHelper()
                .multString2List(App.getAppComponent().getContext().getResources()
                        .getStringArray(R.array.array_date_pic_shape2)));
        spQuShiTu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spQuShiTu.setTag(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void _initSp(Spinner sp, List<String> datas) {
        // For an empty list, the "暂无" placeholder is added to the caller's list and the spinner is
        // disabled; getDatas later sends that placeholder as no unit. A null list leaves the
        // spinner untouched.
        if (datas != null) {
            if (datas.size() == 0) {
                datas.add("暂无");
                sp.setEnabled(false);
            } else {
                sp.setEnabled(true);
            }
            ArrayAdapter adapter = new ArrayAdapter<>(App.getAppComponent().getContext()
                    , R.layout.item_spinner, datas);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            sp.setAdapter(adapter);
        }
    }


    /**
     * An inner class, so its click handler can reach the rootView, tuLiStatus, chooseViews and
     * mView of the helper that built it.
     */
    class DataTypeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_del)
        public
        ImageView ivDel;
        @BindView(R.id.iv_choose)
        public
        CheckBox cbChoose;
        @BindView(R.id.tv_tableName)
        public
        TextView tvTableName;
        @BindView(R.id.sp_zhibiao)
        public
        Spinner spZhibiao;
        @BindView(R.id.sp_qushipic)
        public
        Spinner spQuShipic;
        @BindView(R.id.iv_right_raixs)
        public
        CheckBox cbRightRaixs;
        @BindView(R.id.sp_unit)
        public
        Spinner spUnit;
        @BindView(R.id.tv_update_rate)
        public TextView tvUpdateRate;
        @BindView(R.id.tv_tuli)
        EditText tvTuli;
        @BindView(R.id.btn_gongshi)
        public Button btn_gongshi;
        /**
         * Replaced on each tvTuli click. The old watcher is removed first, so each edit is
         * reported once.
         */
        public TextWatcher mTextWatcher;
        /**
         * Set only by addGongShiView. getDatas uses a non-null value to pick the formula-row
         * branch.
         */
        public String GongshiID;
        @BindView(R.id.data_source)
        public TextView data_source;
        public LinearLayout content;
        public LinearLayout dataname;

        /**
         * ButterKnife.bind runs the generated binding, which reattaches the click listeners to
         * this holder. content and dataname are looked up only in the phone flavour and stay null
         * otherwise.
         */
        public DataTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (BuildConfig.FLAVOR.equals("phone")) {
                content = itemView.findViewById(R.id.content);
                dataname = itemView.findViewById(R.id.dataname);
            }
        }

        @OnClick({R.id.dataname, R.id.iv_del, R.id.btn_gongshi, R.id.tv_tuli})
        public void onViewClicked(final View view) {
            // One handler serves dataname, tvTuli, the delete icon and the formula button, told
            // apart by view id.
            switch (view.getId()) {
                case R.id.dataname:
                    if (BuildConfig.FLAVOR.equals("phone")) {
                        // In the phone flavour, tapping dataname shows or hides the row's content.
                        if (content.getVisibility() == View.GONE) {
                            content.setVisibility(View.VISIBLE);
                        } else {
                            content.setVisibility(View.GONE);
                        }
                    }

                    break;
                case R.id.tv_tuli:
                    // Makes the field editable and opens the keyboard for it.
                    tvTuli.setFocusable(true);
                    tvTuli.setFocusableInTouchMode(true);
                    tvTuli.requestFocus();
                    tvTuli.requestFocusFromTouch();

                    InputMethodManager inputManager = (InputMethodManager)
                            tvTuli.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(tvTuli, 0);
                    if (mTextWatcher != null) {
                        tvTuli.removeTextChangedListener(mTextWatcher);
                    }
                    mTextWatcher = new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int
                                after) {
                            Log.d("文本改变了：", "您正在输入......\n当前光标处在第 " + start + " 个位置\n"
                                    + "您选择处理了 " + count + " 个字符\n您这次输入的词语有 " + after + " 个字符");
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int
                                after) {
                            Log.d("文本改变后：", "您正在输入......\n当前光标处在第 " + start + " 个位置\n" +
                                    "您选择处理了 " + before + " 个字符\n您这次输入的词语有 " + after + " 个字符");
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            Log.d("文本输出了：", String.valueOf(s));
                            // Marks the row whose tvTuli was clicked as edited, so setTuli stops
                            // overwriting its text. The row is found by scanning rootView, because
                            // deletions may have shifted its index since the click.
                            for (int i = 0; i < rootView.getChildCount(); i++) {
                                DataTypeViewHolder holder = (DataTypeViewHolder) rootView.getChildAt(i).getTag(R.id
                                        .tag_holder);
                                if (holder.tvTuli == view) {
                                    tuLiStatus.set(i, "1");
                                }
                            }
                        }
                    };
                    tvTuli.addTextChangedListener(mTextWatcher);
                    break;
                case R.id.iv_del:
                    // The delete icon's tag is its row view. Its legend flag goes with it, so the
                    // flags keep following the display positions.
                    tuLiStatus.remove(rootView.indexOfChild((View) view.getTag()));
                    rootView.removeView((View) view.getTag());
                    // The right-axis count and the selection only change when the deleted row was
                    // selected.
                    if (chooseViews.contains(view.getTag())) {

                        // The row's right-axis state is read before the row leaves chooseViews.
                        // Its holder is still on the row view even though the view has left
                        // rootView.
                        if (((DataTypeViewHolder) ((View) view.getTag()).getTag(R.id
                                .tag_holder)).cbRightRaixs.isChecked()) {
                            rightRaixsCount--;
                        }
                        chooseViews.remove(view.getTag());
                    }
                    allViews.remove(view.getTag());
                    //当删除条目的时候 修改 每个条目的公式字段
                    for (int j = 0; j < rootView.getChildCount(); j++) {
                        // Rows are relabelled by their new index, so after deleting the first of
                        // three rows the others read "{数据1}" and "{数据2}".
                        setGongshi(rootView.getChildAt(j), j);
                    }
                    try {
                        gettuli();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Restripes from scratch: even indices get bg_color_show_data and odd ones
                    // lose their background.
                    for (int i = 0; i < rootView.getChildCount(); i++) {
                        if (i == 0 || i % 2 == 0) {
                            rootView.getChildAt(i).setBackgroundColor(view.getResources().getColor(R.color
                                    .bg_color_show_data));
                        } else {
                            rootView.getChildAt(i).setBackground(null);
                        }
                    }
                    break;
                case R.id.btn_gongshi:
                    // Appends this row's button label to the formula text in mView and moves the
                    // cursor to the end. For instance, "{数据1}+" becomes "{数据1}+{数据2}" when row 2's
                    // button is clicked.
                    etGongshiText = mView.getEtGongshi().getText().toString().trim();
                    mView.getEtGongshi().setText(etGongshiText + btn_gongshi.getText());
                    mView.getEtGongshi().setSelection(mView.getEtGongshi().length());
                    break;
            }
        }

        public String getGongshiID() {
            return GongshiID;
        }

        public void setGongshiID(String gongshiID) {
            GongshiID = gongshiID;
        }

    }

    /**
     * A check is refused, with a toast and an uncheck, when getTuiShiSelectPosition returns 7 and
     * one row is already chosen, or when MAXDATA rows are chosen. Otherwise the row joins
     * chooseViews, and allViews on its first check. The uncheck re-enters onCheckedChanged, whose
     * remove does nothing because the row was never added. Unchecking removes the row from
     * chooseViews only, so it stays in allViews.
     */
    private void setChoose(CompoundButton buttonView, boolean isChecked) {
        final int tuShiPosition = mView.getTuiShiSelectPosition();
        if (isChecked) {
            if (tuShiPosition == 7 && chooseViews.size() == 1) {
                ToastUtil.showMsg_By_String(App.getAppComponent().getContext(), App.getAppComponent().getContext().getResources()
                        .getString(R.string.toast_error_10), Toast
                        .LENGTH_SHORT);
                buttonView.setChecked(false);
            } else {
                if (chooseViews.size() == MAXDATA) {
                    ToastUtil.showMsg_By_String(App.getAppComponent().getContext(), App.getAppComponent().getContext().getResources()
                            .getString(R.string.toast_error_1), Toast
                            .LENGTH_SHORT);
                    buttonView.setChecked(false);
                } else {
                    chooseViews.add((View) buttonView.getTag());
                    if (!allViews.contains(buttonView.getTag())) {
                        allViews.add((View) buttonView.getTag());
                    }
                }
            }
        } else {
            chooseViews.remove(buttonView.getTag());
        }
    }

    /**
     * Right-axis changes act only when getTuiShiSelectPosition is 2 or 3. At other positions the
     * boxes stay as the user set them.
     */
    private void setChooseAll(CompoundButton buttonView, boolean isChecked) {
        final int tuShiPosition = mView.getTuiShiSelectPosition();
        switch (tuShiPosition) {
            case 2:
                setZhuXianTu(buttonView, isChecked);
                break;
            case 3:
                setLiangZhouXianTu(buttonView, isChecked);
                break;
        }
    }

    /**
     * Acts only for a chosen row. Each chosen row whose curve style is in the same group as this
     * row's (position 0, or any other position) takes this box's state, and the rest are
     * unchecked. Each box that changes calls back here through onCheckedChanged. Example: checking
     * a row with style 2 checks every chosen row with a non-zero style and unchecks those at 0.
     */
    private void setZhuXianTu(CompoundButton buttonView, boolean isChecked) {

        View view = (View) buttonView.getTag();
        DataTypeViewHolder viewHolder = (DataTypeViewHolder) view.getTag(R.id.tag_holder);
        if (chooseViews.contains(view)) {
            for (int i = 0; i < chooseViews.size(); i++) {
                DataTypeViewHolder childViewHolder = (DataTypeViewHolder) chooseViews.get(i).getTag(R.id
                        .tag_holder);
                if (viewHolder.spQuShipic.getSelectedItemPosition() != 0) {
                    if (childViewHolder.spQuShipic.getSelectedItemPosition() != 0) {
                        childViewHolder.cbRightRaixs.setChecked(isChecked);
                    } else {
                        childViewHolder.cbRightRaixs.setChecked(false);
                    }
                } else {
                    if (childViewHolder.spQuShipic.getSelectedItemPosition() == 0) {
                        childViewHolder.cbRightRaixs.setChecked(isChecked);
                    } else {
                        childViewHolder.cbRightRaixs.setChecked(false);
                    }
                }

            }
        }
    }

    /**
     * Counts checked right-axis boxes. Once every chosen row is on the right axis, all but the
     * last in chooseViews are unchecked and the count becomes 1. Example with two chosen rows:
     * checking the second makes the count 2, so the first is unchecked, its own callback lowers
     * the count to 1, and the count is then set to 1.
     */
    private void setLiangZhouXianTu(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            rightRaixsCount++;
        } else {
            rightRaixsCount--;
        }
        if (rightRaixsCount == chooseViews.size()) {
            for (int i = 0; i < chooseViews.size() - 1; i++) {
                DataTypeViewHolder childViewHolder = (DataTypeViewHolder) chooseViews.get(i).getTag(R.id
                        .tag_holder);
                childViewHolder.cbRightRaixs.setChecked(false);
            }
            rightRaixsCount = 1;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A choose-box change updates the selection, then refreshes titles; right after a row was
        // added it only clears newAddData instead. A right-axis change goes to setChooseAll.
        int id = buttonView.getId();
        switch (id) {
            case R.id.iv_choose:
                setChoose(buttonView, isChecked);
                    if (newAddData == "0") {
                        try {
                            gettuli();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        //修改完成后 修改标样
                        newAddData = "0";
                    }
                break;
            case R.id.iv_right_raixs:
                setChooseAll(buttonView, isChecked);
                break;
        }
    }

    public JSONArray gettuli() throws JSONException {
        // Builds one object per row in display order with these values: Selected "1" or "0", the
        // series ID (empty for formula rows), DTIDSub from TAG_SUB_BEAN or "0", the zhibiao number
        // (0 for formula rows) and the holder's GongshiID. The array is kept in data_json and
        // returned even when no request is sent.
        data_json = new JSONArray();
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View view = rootView.getChildAt(i);
            DataTypeViewHolder viewHolder = (DataTypeViewHolder) view.getTag(TAG_HODLER);
            TreeFifthBean fifthBean = (TreeFifthBean) view.getTag(TAG_BEAN);
            TreeSubDataBean subDataBean = (TreeSubDataBean) view.getTag(TAG_SUB_BEAN);
            String selected = "0";
            if (viewHolder.cbChoose.isChecked()) {
                selected = "1";
            }
            int zhibiao = 0;
            String fifthId = "";
            if (fifthBean != null) {
                fifthId = fifthBean.getID();
                try {
                    zhibiao = App.getAppComponent().getMenuTreeHelper()
                            .getFirstLineZhiBiaoName(viewHolder.spZhibiao.getSelectedItem().toString()
                                    , fifthBean);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            org.json.JSONObject json = data_json(selected, fifthId, subDataBean == null ? "0" : (subDataBean
                    .getID() + ""), zhibiao + "", viewHolder.getGongshiID());
            data_json.put(json);

        }
        //创建新的 数据行时 可以不用获取图例 ，防止进行图例重复查询
        if (newAddData == "0" && data_json.length() > 0) {
            // Also skipped when rootView has no rows.
            getLineTitle(data_json);
        }
        return data_json;

    }

    /**
     * True when any row has the same series ID; subId does not change the result. Formula rows,
     * which carry no TAG_BEAN, are skipped.
     */
    public boolean isrepeat(TreeFifthBean data, String subId) {
        boolean repeat = false;
        for (int i = 0; i < rootView.getChildCount(); i++) {
            TreeFifthBean treeFifthBean = (TreeFifthBean) (rootView.getChildAt(i).getTag(TAG_BEAN));
            if (treeFifthBean == null) {
                continue;
            }
            if (treeFifthBean.getIsSubDatas().equals("1")) {
            }
            if (data.getID().equals(treeFifthBean.getID())) {
                repeat = true;
            }
        }
        return repeat;
    }

    /**
     * Appends one series. The parameters are stored for the row build, and isChoose decides
     * whether the new row starts checked. The null common bean sends setViewValue down the
     * setOrdViewValue path.
     */
    public void setData(TreeFifthBean data, int chooseSubDataPosition, String chooseSubDataId,
                        boolean isChoose) throws UnsupportedEncodingException {
        datas.add(data);
        this.chooseSubDataPosition = chooseSubDataPosition;
        this.chooseSubDataId = chooseSubDataId;
        this.isChoose = isChoose;
        addOrdView(data, null);
    }

    /**
     * Same as the four-argument form, with the new row checked.
     */
    public void setData(TreeFifthBean data, int chooseSubDataPosition, String
            chooseSubDataId) throws UnsupportedEncodingException {
        setData(data, chooseSubDataPosition, chooseSubDataId, true);
    }


    /**
     * Keeps the caller's list as datas and checks every new row. Row i is paired with position i
     * of commonDataBeens.
     */
    public void setCommonData(List<TreeFifthBean> datas, TreeCommonDataBean commonDataBeens)
            throws UnsupportedEncodingException {
        this.datas = datas;
        isChoose = true;
        addCommonDataViews(datas, commonDataBeens);
    }

    /**
     * Walks allViews in the order rows were first checked, not display order, keying entries
     * "{数据1}", "{数据2}" and so on. Each value is "{DTID,,zhibiao,conver,unit}" with the unit text
     * encoded; for example, series "7", zhibiao 2 and tag "1" give "{7,,2,1,U}", where U is the
     * encoded unit. Formula rows send an empty DTID and zhibiao 1, and a null unit tag is written
     * as "null".
     */
    public Map<String, Object> getGongShiInfo() throws UnsupportedEncodingException {
        Map<String, Object> params = new LinkedHashMap<>();
        for (int i = 1; i <= allViews.size(); i++) {
            int zhibiaoPosition = 0;
            String DTID = "";
            View view = allViews.get(i - 1);
            TreeFifthBean treeFifthBean = (TreeFifthBean) view.getTag(TAG_BEAN);
            DataTypeViewHolder viewHolder = (DataTypeViewHolder) view.getTag(TAG_HODLER);
            if (treeFifthBean != null) {
                zhibiaoPosition = App.getAppComponent().getMenuTreeHelper()
                        .getFirstLineZhiBiaoName(viewHolder.spZhibiao.getSelectedItem()
                                .toString(), treeFifthBean);
                DTID = treeFifthBean.getID();
            }
            if (zhibiaoPosition == 0) {
                zhibiaoPosition = 1;
            }
            String DTIDSub = "";
            String UnitString = SystemUtil.encode2String(viewHolder.spUnit.getSelectedItem().toString());
            String UnitConver = String.valueOf(viewHolder.spUnit.getTag());
            params.put("{数据" + i + "}", "{" + DTID + "," + DTIDSub + ","
                    + zhibiaoPosition + "," + UnitConver
                    + "," + UnitString + "}");

        }
        return params;
    }

    /**
     * Returns the selected unit text of the last row in allViews whose formula button reads
     * dataname, such as "{数据2}". Returns "" when no row matches.
     */
    public String getUnit(String dataname) {
        String unit = "";
        for (int i = 1; i <= allViews.size(); i++) {
            DataTypeViewHolder viewHolder = (DataTypeViewHolder) allViews.get(i - 1).getTag(TAG_HODLER);
            if (viewHolder.btn_gongshi.getText().equals(dataname)) {
                unit = viewHolder.spUnit.getSelectedItem().toString();
            }
        }
        return unit;
    }


    /**
     * Like getGongShiInfo, but keyed "{数据_i}" with values "{DTID,conver,zhibiao}"; a null unit tag
     * becomes "0".
     */
    public Map<String, Object> getupdate_GongShiInfo() throws UnsupportedEncodingException {
        Map<String, Object> params = new LinkedHashMap<>();
        for (int i = 1; i <= allViews.size(); i++) {
            int zhibiaoPosition = 0;
            String DTID = "";
            View view = allViews.get(i - 1);
            TreeFifthBean treeFifthBean = (TreeFifthBean) view.getTag(TAG_BEAN);
            DataTypeViewHolder viewHolder = (DataTypeViewHolder) view.getTag(TAG_HODLER);
            if (treeFifthBean != null) {
                zhibiaoPosition = App.getAppComponent().getMenuTreeHelper()
                        .getFirstLineZhiBiaoName(viewHolder.spZhibiao.getSelectedItem()
                                .toString(), treeFifthBean);
                DTID = treeFifthBean.getID();
            }
            if (zhibiaoPosition == 0) {
                zhibiaoPosition = 1;
            }
            String unitConver = viewHolder.spUnit.getTag() == null ? "0" : (String) viewHolder.spUnit
                    .getTag();
            params.put("{数据_" + i + "}", "{" + DTID + "," + unitConver + ","
                    + zhibiaoPosition + "}");

        }
        return params;
    }


    /**
     * 创建实体类
     *
     * @param isAll :true:获取全部 false:仅获取当前添加的条目
     * @return
     * @throws UnsupportedEncodingException
     * @throws JSONException
     */
    public String getDatas(boolean isAll, String btnType) throws UnsupportedEncodingException, JSONException {
        // Returns "[]" when no row is chosen. Otherwise it emits one object per chosen row, or per
        // row in rootView when btnType is "1". With isAll false, only currentView is read, and
        // every item after the first is a placeholder of zeros.
        JSONArray list = new JSONArray();
        View view = null;
        int zhibiaoPosition = 0;
        if (chooseViews.size() > 0) {
            int sizes = chooseViews.size();
            if (btnType.equals("1")) {
                sizes = rootView.getChildCount();
            }
            for (int i = 0; i < sizes; i++) {
                org.json.JSONObject params = new org.json.JSONObject();
                if (isAll) {
                    if (btnType.equals("1")) {
                        view = rootView.getChildAt(i);
                    } else {
                        view = chooseViews.get(i);
                    }
                } else {
                    // view is assigned only when i is 0, so every later pass keeps currentView.
                    if (i == 0) {
                        view = currentView;
                    }
                }
                TreeFifthBean treeFifthBean = (TreeFifthBean) view.getTag(TAG_BEAN);
                DataTypeViewHolder viewHolder = (DataTypeViewHolder) view.getTag(TAG_HODLER);
                String unitstring = viewHolder.spUnit.getSelectedItem().toString();
                //是否选择 暂无
                if (viewHolder.spUnit.getSelectedItem().toString().equals("暂无")) {
                    // The "暂无" placeholder is sent as an empty unit.
                    unitstring = "";
                }
                String DTIDSub = "";
                if (treeFifthBean != null) {
                    // A series with sub data sends the text before the first comma of its first
                    // stored sub-data ID, so at least one sub-data entry must exist in the
                    // database.
                    if (treeFifthBean.getIsSubDatas().equals("1")) {
                        List<TreeSubDataBean> treeSubDataBeans =
                                dbHelper.getTreeSubDataBeans(treeFifthBean.getID());
                        TreeSubDataBean treeSubDataBean = treeSubDataBeans.get(0);
                        DTIDSub = treeSubDataBean.getID().split(",")[0];
                    }
                }
                // The first item carries the full record: zhibiao raised from 0 to 1, DataImage as
                // the curve-style position plus one, zhou "1" or "", the encoded tvTuli text, and
                // GongshiID 0 when null.
                if (i == 0) {
                    if (treeFifthBean != null) {
                        zhibiaoPosition = App.getAppComponent().getMenuTreeHelper()
                                .getFirstLineZhiBiaoName("" + viewHolder
                                        .spZhibiao.getSelectedItem(), treeFifthBean);
                        if (zhibiaoPosition == 0) {
                            zhibiaoPosition = 1;
                        }
                        params.put("DTID", treeFifthBean.getID());
                    } else {
                        params.put("DTID", "0");
                    }

                    params.put("DTIDSub", DTIDSub);
                    params.put("unitconver", viewHolder.spUnit.getTag() == null ? "0" : viewHolder.spUnit
                            .getTag());
                    if (viewHolder.spUnit.getSelectedItem() == null) {
                        unitstring = "";
                    }

                    params.put("unitstring", SystemUtil.encode2String(unitstring));
                    params.put("DataImage", viewHolder.spQuShipic
                            .getSelectedItemPosition() + 1);
                    params.put("DataType", zhibiaoPosition);
                    params.put("zhou", viewHolder.cbRightRaixs.isChecked() ? "1" : "");
                    params.put("LineTitle", SystemUtil.encode2String(viewHolder.tvTuli.getText().toString().trim()));
                    params.put("GongshiID", viewHolder.getGongshiID() == null ? 0 :
                            viewHolder
                                    .getGongshiID());
                } else {
                    if (isAll) {
                        // For later items, formula rows send DTID "0" and their GongshiID unless
                        // it is "0", with no unit or DataType. Ordinary rows send the ID,
                        // GongshiID 0, DTIDSub, unit and the unraised zhibiao number. Here
                        // DataImage comes from Constants.DATA_TYPE, keyed by the style text rather
                        // than the position.
                        if (viewHolder.getGongshiID() != null) {
                            if (!viewHolder.getGongshiID().equals("0")) {
                                params.put("GongshiID", viewHolder.getGongshiID());
                            }

                            params.put("DTID", "0");
                        } else {
                            if (treeFifthBean != null) {
                                params.put("DTID", treeFifthBean.getID());
                                params.put("GongshiID", 0);
                            }
                            params.put("DTIDSub", DTIDSub);
                            params.put("unitconver", viewHolder.spUnit.getTag() == null ? "0" :
                                    viewHolder.spUnit
                                            .getTag());
                            if (viewHolder.spUnit.getSelectedItem() == null) {
                                unitstring = "";
                            }
                            params.put("unitstring", SystemUtil.encode2String(unitstring));
                            params.put("DataType", App.getAppComponent().getMenuTreeHelper()
                                    .getFirstLineZhiBiaoName(viewHolder.spZhibiao
                                                    .getSelectedItem().toString(),
                                            treeFifthBean));
                        }
                        params.put("DataImage", Constants.DATA_TYPE
                                .get(viewHolder.spQuShipic.getSelectedItem().toString()));
                        params.put("zhou", viewHolder.cbRightRaixs.isChecked() ? "1" : "");
                        params.put("LineTitle", SystemUtil.encode2String("" + viewHolder.tvTuli.getText()));
                    } else {
                        params.put("DTID", "0");
                        params.put("DTIDSub", "0");
                        params.put("DataType", "0");
                        params.put("unitconver", "");
                        params.put("unitstring", "");
                        params.put("DataImage", "0");
                        params.put("zhou", "0");
                        params.put("LineTitle", "");
                        params.put("GongshiID",0);

                    }
                }

                // With btnType "1", every row is listed and Selected marks the chosen ones. For
                // three rows with only the second chosen, Selected reads "0", "1", "0".
                if (btnType.equals("1")) {
                    String ischoose = "0";

                    for (int j = 0; j < chooseViews.size(); j++) {
                        if (view == chooseViews.get(j)) {
                            ischoose = "1";
                        }
                    }
                    params.put("Selected", ischoose);
                }
                list.put(params);
            }
        }

        return list.toString();
    }

    /**
     * Returns the tvTuli text of each chosen row, in chooseViews order, as CharSequence values.
     * The list is empty when nothing is chosen.
     */
    public List getTuli() {
        List list = new ArrayList();
        if (chooseViews.size() > 0) {
            int sizes = chooseViews.size();
            for (int i = 0; i < sizes; i++) {
                DataTypeViewHolder viewHolder = (DataTypeViewHolder) chooseViews.get(i).getTag(TAG_HODLER);
                list.add(viewHolder.tvTuli.getText());
            }

        }
        return list;
    }


    /**
     * Sets every row's curve style to position and unchecks its right-axis box; each change goes
     * through onCheckedChanged. Each fresh holder re-runs the binding and is then stored as the
     * row view's plain tag, while the TAG_HODLER entry keeps the earlier holder.
     */
    public void reset(int position) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            System.out.println("********a=" + rootView.getChildAt(i));
            DataTypeViewHolder viewHolder = new DataTypeViewHolder(rootView.getChildAt(i));
            viewHolder.spQuShipic.setSelection(position, true);
            viewHolder.cbRightRaixs.setChecked(false);
            ((View) viewHolder.cbRightRaixs.getTag()).setTag(viewHolder);
        }
    }

    /**
     * Does what reset does and also fixes the selection: unless exactly one row is chosen, the
     * first row is checked and later ones unchecked, all through setChoose. The chosen count is
     * read again on every pass, so pruning stops once it reaches one. Example: rows A, B, C with B
     * and C chosen: pass 0 checks A (count 3), pass 1 unchecks B (2), pass 2 unchecks C (1).
     */
    public void DefaultOne(int tus, int position) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            DataTypeViewHolder viewHolder = new DataTypeViewHolder(rootView.getChildAt(i));
            viewHolder.spQuShipic.setSelection(position, true);
            viewHolder.cbRightRaixs.setChecked(false);
            System.out.println("选中的数量=" + chooseViews.size());
            //选中数量不为1时 只选中第一条
            if (chooseViews.size() > 1 || chooseViews.size() < 1) {
                if (i == 0) {
                    viewHolder.cbChoose.setChecked(true);
                } else {
                    viewHolder.cbChoose.setChecked(false);
                }
            }
            ((View) viewHolder.cbRightRaixs.getTag()).setTag(viewHolder);
        }
    }

    /**
     * Applies the same selection rule as DefaultOne without touching curve style or right-axis
     * boxes.
     */
    public void AvgLineDefaultOne() {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            DataTypeViewHolder viewHolder = new DataTypeViewHolder(rootView.getChildAt(i));
            //选中数量不为1时 只选中第一条
            if (chooseViews.size() > 1 || chooseViews.size() < 1) {
                if (i == 0) {
                    viewHolder.cbChoose.setChecked(true);
                } else {
                    viewHolder.cbChoose.setChecked(false);
                }
            }
            ((View) viewHolder.cbRightRaixs.getTag()).setTag(viewHolder);
        }
    }


    /**
     * Clears the rows and every per-row list together so their indices stay aligned.
     */
    public void clearData() {
        datas.clear();
        rightRaixsCount = 0;
        chooseViews.clear();
        allViews.clear();
        tuLiStatus.clear();
        rootView.removeAllViews();
    }
}

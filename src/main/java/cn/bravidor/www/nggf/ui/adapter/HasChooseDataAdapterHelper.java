/*
 * Builds a vertical list of data-series rows inside a caller-supplied ViewGroup, one inflated row
 * per TreeFifthBean, and turns the user's picks into a JSON array. setData and setCommonData reach
 * addOrdView, which inflates and appends a row; setViewValue then fills its holder and spinners,
 * attaches listeners and restores saved selections from a TreeCommonDataBean when one is given.
 * The helper listens to each row's two checkboxes. The choose box maintains chooseViews, capped at
 * App.MaxLineNum. The right-axis box coordinates axis flags across chosen rows according to the
 * chart type reported by mView. Rows carry their holder and bean in keyed tags, which getDatas
 * reads back; clearData resets every list, the counter and the shared BaseActivity.fifthBeans.
 */
package cn.bravidor.www.nggf.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
import cn.bravidor.www.nggf.base.BaseActivity;
import cn.bravidor.www.nggf.base.contact.HomeContact;
import cn.bravidor.www.nggf.model.bean.MyData;
import cn.bravidor.www.nggf.model.bean.TreeCommonDataBean;
import cn.bravidor.www.nggf.model.bean.TreeFifthBean;
import cn.bravidor.www.nggf.model.db.GreenDaoHelper;
import cn.bravidor.www.nggf.util.SystemUtil;
import cn.bravidor.www.nggf.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选中数据加载view
 */
public class HasChooseDataAdapterHelper implements CompoundButton.OnCheckedChangeListener {
    /**
     * Written as the "zhou" value in getDatas when a row's right-axis box is checked.
     */
    private static final String CHECK = "1"; //是否选中
    private HomeContact.View mView;
    /**
     * Right-axis checkbox counter used in two-axis mode; setLiangZhouXianTu moves it up or down, a
     * deleted checked row lowers it, and clearData zeroes it.
     */
    private int rightRaixsCount = 0;
    /**
     * Keyed tag ids: each row view stores its DataTypeViewHolder and its TreeFifthBean under
     * these, separate from the unkeyed tag.
     */
    private final static int TAG_HODLER = R.id.tag_holder;
    private final static int TAG_BEAN = R.id.tag_fifthbean;
    private ViewGroup rootView;
    private LayoutInflater inflater;

    /**
     * Most recently inflated row; getDatas uses it as the single entry when isAll is false.
     */
    private View currentView;

    //之前选中的D的位置
    private int chooseSubDataPosition;

    //之前选中的data的id
    private String chooseSubDataId;

    private boolean isChoose;

    private List<TreeFifthBean> datas;

    /**
     * Row views whose choose box is checked, in the order they were checked; setChoose keeps its
     * size at or below MAXDATA.
     */
    private List<View> chooseViews;

    private static final String TAG = "HasChooseDataAdapterHel";

    /**
     * Read once, when the class is initialised, from App.MaxLineNum.
     */
    private static final int MAXDATA = App.MaxLineNum;
    private GreenDaoHelper dbHelper;


    /**
     * rootView receives every row; mView is queried for the chart-type spinner position.
     */
    public HasChooseDataAdapterHelper(ViewGroup rootView, GreenDaoHelper dbHelper, HomeContact.View mView) {
        this.rootView = rootView; //父布局
        this.dbHelper = dbHelper;
        this.mView = mView;
        _init();
    }

    private void _init() {
        datas = new ArrayList<>();
        //布局填充器
        inflater = (LayoutInflater) App.getInstance().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //点选的view
        chooseViews = new ArrayList<>();
    }

    private void addCommonDataViews(List<TreeFifthBean> datas, TreeCommonDataBean commonDataBeen) throws UnsupportedEncodingException {
        addLastData();
        for (int i = 0; i < datas.size(); i++) {
            // The position passed on is the new row's child index in rootView, so it matches i
            // only when rootView was empty beforehand.
            addOrdView(datas.get(i), commonDataBeen);
        }
    }

    /**
     * 添加常规view
     *
     * @param fifthBean
     */
    private void addOrdView(TreeFifthBean fifthBean, TreeCommonDataBean commonDataBeen) throws UnsupportedEncodingException {
        // The bean also goes into the static BaseActivity.fifthBeans list, which clearData
        // empties.
        BaseActivity.fifthBeans.add(fifthBean);
        // The flavour is phone, so the phone layout is always inflated.
        if (BuildConfig.FLAVOR.equals("pad")) {
            currentView = inflater.inflate(R.layout.item_condition_gzj_view, null, false);
        } else {
            currentView = inflater.inflate(R.layout.item_condition_gzj_view_phone, null, false);
        }
        // Appending at the end makes getChildCount() - 1 the new row's index; with two rows
        // already present the new row gets position 2.
        rootView.addView(currentView, rootView.getChildCount());
        setViewValue(currentView, fifthBean, commonDataBeen, rootView.getChildCount() - 1);

    }

    private void addLastData() {


    }


    /**
     * 设置viewHolder的参数
     *
     * @param view
     * @param fifthBean      第5层节点
     * @param commonDataBean 常规数据选中值
     */
    private void setViewValue(View view, TreeFifthBean fifthBean, TreeCommonDataBean commonDataBean, int position) throws UnsupportedEncodingException {
        // Constructing the holder runs ButterKnife binding, which also wires the delete icon's
        // click to onViewClicked.
        DataTypeViewHolder viewHolder = new DataTypeViewHolder(view);
        view.setTag(TAG_HODLER, viewHolder);
        view.setTag(TAG_BEAN, fifthBean);



        if (chooseSubDataId != null && !chooseSubDataId.equals("")) {

        }

        viewHolder.tvTableName.setText(fifthBean.getDtname());   //设置第五层的名称
        viewHolder.tvUpdateRate.setText(Constants.DATA_YMD.get(fifthBean.getDtymd()));   //设置更新频率

        // Each control's unkeyed tag points back to its row view, so setChoose, setZhuXianTu and
        // onViewClicked can find the row from the widget that fired.
        viewHolder.cbChoose.setTag(view);
        viewHolder.ivDel.setTag(view);
        viewHolder.cbRightRaixs.setTag(view);
        viewHolder.ivDel.setTag(view);

        // Listeners are attached before any setChecked below, so programmatic checks go through
        // onCheckedChanged too.
        viewHolder.cbChoose.setOnCheckedChangeListener(this);
        viewHolder.cbRightRaixs.setOnCheckedChangeListener(this);
        // Spinner adapters must exist before any setSelection call, because those indices refer to
        // adapter items.
        _initQuShiTu(viewHolder.spQuShipic);
        _initZhiBiaoSp(viewHolder, fifthBean);  //给第二个下拉栏的数据

        // With fewer than four chosen rows, checking the box fires setChoose and adds this row to
        // chooseViews; setting false on an unchecked box fires nothing.
        if (chooseViews.size() < 4) {
            viewHolder.cbChoose.setChecked(isChoose);//选中或者关闭
        }



        // Saved data restores indicator, trend and axis; otherwise only the trend spinner gets the
        // default from mView.
        if (commonDataBean != null) {
            setCommonDataValue(commonDataBean, viewHolder, position, fifthBean);
        } else {
            if (fifthBean != null) {
                setOrdViewValue(fifthBean, viewHolder);
            }
        }
    }

    private void setOrdViewValue(TreeFifthBean data, DataTypeViewHolder viewHolder) {
        // Offset by one from the view's chart-type position; if mView returns 0, the trend spinner
        // selects index 1.
        viewHolder.spQuShipic.setSelection(mView.getTuiShiSelectPosition() + 1);
    }

    /**
     * 设置常规数据
     *
     * @param commonDataValue
     * @param viewHolder
     * @param position
     */
    private void setCommonDataValue(TreeCommonDataBean commonDataValue, DataTypeViewHolder viewHolder, int position, TreeFifthBean fifthBean) throws UnsupportedEncodingException {
        // setZhiBiao also sets the trend spinner, then setQuShiTuValue sets it again with a zero
        // guard, so the second call's value is the one that stays.
        setZhiBiao(commonDataValue, fifthBean, viewHolder, position);
        setQuShiTuValue(commonDataValue, null, viewHolder, position);
        if (commonDataValue instanceof MyData) {
            setMyDataValue((MyData) commonDataValue, viewHolder, position);
        }
    }

    /**
     * Positions 0 to 3 map to saved slots 1 to 4; any other position changes nothing. Slots 2 to 4
     * are skipped when their id is "0"; slot 1 is always read.
     */
    private void setMyDataValue(MyData data, DataTypeViewHolder viewHolder, int position) {
        switch (position) {
            case 0:
                viewHolder.tvTableName.setText(dbHelper.getTreeFifthBean(data.getDTID1()).getDtname());
                // "1" means the series uses the right axis; setChecked here fires onCheckedChanged
                // and so setChooseAll.
                viewHolder.cbRightRaixs.setChecked(data.getZhou1().equals("1") ? true : false);
                break;
            case 1:
                if (!data.getDTID2().equals("0")) {
                    viewHolder.tvTableName.setText(dbHelper.getTreeFifthBean(data.getDTID2()).getDtname());
                    viewHolder.cbRightRaixs.setChecked(data.getZhou2().equals("1") ? true : false);
                }
                break;
            case 2:
                if (!data.getDTID3().equals("0")) {
                    viewHolder.tvTableName.setText(dbHelper.getTreeFifthBean(data.getDTID3()).getDtname());
                    viewHolder.cbRightRaixs.setChecked(data.getZhou3().equals("1") ? true : false);
                }
                break;
            case 3:
                if (!data.getDTID4().equals("0")) {
                    viewHolder.tvTableName.setText(dbHelper.getTreeFifthBean(data.getDTID4()).getDtname());
                    viewHolder.cbRightRaixs.setChecked(data.getZhou4().equals("1") ? true : false);
                }
                break;
        }

    }

    /**
     * 设置指标
     *
     * @param commonDataValue
     * @param fifthBean
     * @param viewHolder
     * @param position
     */
    private void setZhiBiao(TreeCommonDataBean commonDataValue, TreeFifthBean fifthBean, DataTypeViewHolder viewHolder, int position) throws UnsupportedEncodingException {
        // For slot 0, the first type flag equal to "1" in a fixed order selects index 0 to 7, and
        // no match leaves the selection unchanged. Slots 1 to 3 ask the menu tree helper for the
        // index of the stored type value.
        if (commonDataValue!=null){
            if (position == 0){
                if (commonDataValue.getData1Type1().equals("1")) {
                    viewHolder.spZhibiao.setSelection(0);
                } else if (commonDataValue.getData1Type2().equals("1")) {
                    viewHolder.spZhibiao.setSelection(1);
                } else if (commonDataValue.getData1Type3().equals("1")) {
                    viewHolder.spZhibiao.setSelection(2);
                } else if (commonDataValue.getData1Type4().equals("1")) {
                    viewHolder.spZhibiao.setSelection(3);
                } else if (commonDataValue.getData1Type5().equals("1")) {
                    viewHolder.spZhibiao.setSelection(4);
                } else if (commonDataValue.getData1Pre().equals("1")) {
                    viewHolder.spZhibiao.setSelection(5);
                } else if (commonDataValue.getData1AddSub().equals("1")) {
                    viewHolder.spZhibiao.setSelection(6);
                } else if (commonDataValue.getData1AddSubHundCore().equals("1")) {
                    viewHolder.spZhibiao.setSelection(7);
                }
                // The stored image value is 1-based; "3" selects index 2.
                viewHolder.spQuShipic.setSelection(SystemUtil.Str2Int(commonDataValue.getData1Image()) - 1);
            }else if (position == 1){
                viewHolder.spZhibiao.setSelection(App.getAppComponent().getMenuTreeHelper().getZhiBiaoPositionByValue(commonDataValue.getData2Type(),fifthBean));
                viewHolder.spQuShipic.setSelection(SystemUtil.Str2Int(commonDataValue.getData2Image()) - 1);
            }else if (position == 2){
                viewHolder.spZhibiao.setSelection(App.getAppComponent().getMenuTreeHelper().getZhiBiaoPositionByValue(commonDataValue.getData3Type(),fifthBean));
                viewHolder.spQuShipic.setSelection(SystemUtil.Str2Int(commonDataValue.getData3Image()) - 1);
            }else if (position == 3){
                viewHolder.spZhibiao.setSelection(App.getAppComponent().getMenuTreeHelper().getZhiBiaoPositionByValue(commonDataValue.getData4Type(),fifthBean));
                viewHolder.spQuShipic.setSelection(SystemUtil.Str2Int(commonDataValue.getData4Image()) - 1);
            }
        }else {
            // Without saved data, the bean's flags choose the index: the first set flag gives 1 to
            // 7, and none gives 8.
            if (fifthBean != null){
                if (fifthBean.getIsData2().equals("1")){
                    viewHolder.spZhibiao.setSelection(1);
                }else if (fifthBean.getIsData3().equals("1")){
                    viewHolder.spZhibiao.setSelection(2);
                }else if (fifthBean.getIsData4().equals("1")){
                    viewHolder.spZhibiao.setSelection(3);
                }else if (fifthBean.getIsData5().equals("1")){
                    viewHolder.spZhibiao.setSelection(4);
                }else if (fifthBean.getIsPreData().equals("1")){
                    viewHolder.spZhibiao.setSelection(5);
                }else if (fifthBean.getIsAddSubData().equals("1")){
                    viewHolder.spZhibiao.setSelection(6);
                }else if (fifthBean.getIsAddSubHundCore().equals("1")){
                    viewHolder.spZhibiao.setSelection(7);
                }else {
                    viewHolder.spZhibiao.setSelection(8);
                }
            }
        }
    }

    /**
     * 设置趋势图
     *
     * @param commonDataValue
     * @param fifthBean
     * @param viewHolder
     * @param position
     */
    public void setQuShiTuValue(TreeCommonDataBean commonDataValue, TreeFifthBean fifthBean, DataTypeViewHolder viewHolder, int position) {
        // Converts the stored 1-based image value to a 0-based index, but maps 0 to 1 rather than
        // -1; "4" gives 3 and "0" gives 1. The true argument animates the change.
        if (commonDataValue != null) {
            switch (position) {
                case 0:
                    viewHolder.spQuShipic.setSelection((SystemUtil.Str2Int(commonDataValue.getData1Image()) == 0 ? 1 : SystemUtil.Str2Int(commonDataValue.getData1Image()) - 1) , true);
                    break;
                case 1:
                    viewHolder.spQuShipic.setSelection((SystemUtil.Str2Int(commonDataValue.getData2Image()) == 0 ? 1 : SystemUtil.Str2Int(commonDataValue.getData2Image()) - 1) , true);
                    break;
                case 2:
                    viewHolder.spQuShipic.setSelection((SystemUtil.Str2Int(commonDataValue.getData3Image()) == 0 ? 1 : SystemUtil.Str2Int(commonDataValue.getData3Image()) - 1) , true);
                    break;
                case 3:
                    viewHolder.spQuShipic.setSelection((SystemUtil.Str2Int(commonDataValue.getData4Image()) == 0 ? 1 : SystemUtil.Str2Int(commonDataValue.getData4Image()) - 1) , true);
                    break;
            }
        }
    }

    /**
     * 初始化spinner
     *
     * @param viewHolder
     */
    private void _initZhiBiaoSp(DataTypeViewHolder viewHolder, TreeFifthBean fifthBean) throws UnsupportedEncodingException {
        // Indicator options come from the menu tree helper for this particular bean.
        _initSp(viewHolder.spZhibiao, App.getAppComponent().getMenuTreeHelper().getFirstLineZhiBiaoSpItem(fifthBean));
    }

    /**
     * 初始化趋势图spinner
     *
     * @param spQuShiTu
     */
    private void _initQuShiTu(Spinner spQuShiTu) {
        // Trend options come from the string array R.array.array_date_pic_shape2, split by
        // multString2List.
        _initSp(spQuShiTu, App.getAppComponent().getCreatorHelper().multString2List(App.getAppComponent().getContext().getResources().getStringArray(R.array.array_date_pic_shape2)));
        spQuShiTu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The spinner's unkeyed tag holds the last selected index.
                spQuShiTu.setTag(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * 初始化spinner
     *
     * @param sp
     * @param datas
     */
    private void _initSp(Spinner sp, List<String> datas) {
        //创建ArrayAdapter来作为options的适配器
        if (datas != null) {
            // The list is changed in place: an empty list gets a placeholder item and the spinner
            // is disabled. A null list leaves the spinner without an adapter.
            if (datas.size() == 0) {
                datas.add("暂无");
                sp.setEnabled(false);
            } else {
                sp.setEnabled(true);
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(App.getAppComponent().getContext(),
                    R.layout.item_spinner, datas);

            //绑定适配器和值
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            sp.setAdapter(adapter);
        }
    }

    /**
     * 设置选中状态
     */
    private void setChoose(CompoundButton buttonView, boolean isChecked) {
        //判断是否已达到最大数量
        if (isChecked) {
            // At the cap the box is unchecked again, which re-enters this method with false; the
            // remove then finds nothing because the row was never added.
            if (chooseViews.size() == MAXDATA) {
                ToastUtil.showMsg_By_String(App.getAppComponent().getContext(), App.getAppComponent().getContext().getResources().getString(R.string.toast_error_1), Toast.LENGTH_SHORT);
                buttonView.setChecked(false);
            } else {
                // The button's tag is its row view. Check events fire only on an actual change, so
                // the same row is not added twice through this path.
                chooseViews.add((View) buttonView.getTag());
            }
        } else {
            chooseViews.remove(buttonView.getTag());
        }
    }

    /**
     * 设置全选项
     *
     * @param buttonView
     * @param isChecked
     */
    private void setChooseAll(CompoundButton buttonView, boolean isChecked) {
        // Chart-type position 2 syncs boxes by trend kind, 3 applies the two-axis rule, and other
        // positions ignore the toggle.
        int tuShiPosition = mView.getTuiShiSelectPosition();
        switch (tuShiPosition) {
            case 2:
                setZhuXianTu(buttonView,isChecked);
                break;
            case 3:
                setLiangZhouXianTu(buttonView,isChecked);
                break;
            default:
                break;
        }
    }

    /**
     * 设置主坐标选项
     *
     * @param buttonView
     * @param isChecked
     */
    private void setZhuXianTu(CompoundButton buttonView,boolean isChecked){
        // Reads the holder from the keyed TAG_HODLER tag, which every row gets when it is built.
        View view = (View) buttonView.getTag();
        // Acts only when the toggled row is chosen. Each chosen row, including the toggled one,
        // gets isChecked if it matches the toggled row on whether its trend index is 0, and is
        // unchecked otherwise. For example, checking a row whose trend index is 0 checks every
        // chosen row at index 0 and clears the others. Each setChecked re-enters here, but stops
        // once a box already holds the requested state.
        DataTypeViewHolder viewHolder = (DataTypeViewHolder) view.getTag(TAG_HODLER);
        if (chooseViews.contains(view)){
            for (int i = 0;i<chooseViews.size();i++){
                DataTypeViewHolder childViewHolder = (DataTypeViewHolder) chooseViews.get(i).getTag(TAG_HODLER);
                if (viewHolder.spQuShipic.getSelectedItemPosition() == 0){
                    if (childViewHolder.spQuShipic.getSelectedItemPosition() == 0){
                        childViewHolder.cbRightRaixs.setChecked(isChecked);
                    }else {
                        childViewHolder.cbRightRaixs.setChecked(false);
                    }
                }else {
                    if (childViewHolder.spQuShipic.getSelectedItemPosition() == 0){
                        childViewHolder.cbRightRaixs.setChecked(false);
                    }else {
                        childViewHolder.cbRightRaixs.setChecked(isChecked);
                    }
                }
            }
        }
    }

    /**
     * 设置两坐标系选项
     *
     * @param buttonView
     * @param isChecked
     */
    private void setLiangZhouXianTu(CompoundButton buttonView,boolean isChecked){
        // Once every chosen row's box has been counted as checked, all chosen rows but the last
        // are unchecked and the counter becomes 1. With two chosen rows, checking the second gives
        // a count of 2; unchecking row 0 re-enters and lowers it to 1; the assignment then fixes
        // it at 1.
        if (isChecked) {
            rightRaixsCount++;
        } else {
            rightRaixsCount--;
        }
        if (rightRaixsCount == chooseViews.size()) {
            for (int i = 0; i < chooseViews.size()-1; i++) {
                DataTypeViewHolder viewHolder = (DataTypeViewHolder) chooseViews.get(i).getTag(TAG_HODLER);
                viewHolder.cbRightRaixs.setChecked(false);
            }
            rightRaixsCount = 1;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The choose and right-axis boxes of every row share this one listener, so the widget id
        // decides the handler.
        switch (buttonView.getId()) {
            case R.id.iv_choose:
                setChoose(buttonView, isChecked);
                break;
            case R.id.iv_right_raixs:
                setChooseAll(buttonView, isChecked);
                break;
        }
    }

    /**
     * 添加新数据
     *
     * @param data
     * @param chooseSubDataPosition
     * @param chooseSubDataId
     */
    public void setData(TreeFifthBean data, int chooseSubDataPosition, String chooseSubDataId, boolean isChoose) throws UnsupportedEncodingException {
        // Appends a row with no saved data; isChoose decides whether the new row's choose box
        // starts checked.
        datas.add(data);
        this.chooseSubDataPosition = chooseSubDataPosition;
        this.chooseSubDataId = chooseSubDataId;
        this.isChoose = isChoose;
        addOrdView(data, null);

    }

    /**
     * Same as the four-argument form, with the new row checked by default.
     */
    public void setData(TreeFifthBean data, int chooseSubDataPosition, String chooseSubDataId) throws UnsupportedEncodingException {
        addLastData();
        setData(data,chooseSubDataPosition,chooseSubDataId,true);
    }

    /**
     * @param datas
     */
    public void setCommonData(List<TreeFifthBean> datas, TreeCommonDataBean commonDataBeens) throws UnsupportedEncodingException {
        // The caller's list is kept rather than copied, so clearData empties that same list.
        this.datas = datas;
        isChoose = true;
        addCommonDataViews(datas, commonDataBeens);
    }

    /**
     * 返回选中的data
     *
     * @return
     */
    public String getDatas(boolean isAll) throws UnsupportedEncodingException, JSONException {
        // One JSON object per chosen row; with no chosen rows the result is "[]". With isAll,
        // entries follow chooseViews order. Otherwise the first entry describes currentView and
        // every later entry is an all-"0" placeholder.
        JSONArray list = new JSONArray();
        View view = null;
        if (chooseViews.size() > 0) {
            for (int i = 0; i < chooseViews.size(); i++) {
                JSONObject params = new JSONObject();
                if (isAll) {
                    view = chooseViews.get(i);
                } else {
                    if (i == 0) {
                        view = currentView;
                    }
                }
                TreeFifthBean treeFifthBean = (TreeFifthBean) view.getTag(TAG_BEAN);
                DataTypeViewHolder viewHolder = (DataTypeViewHolder) view.getTag(TAG_HODLER);
                if (i == 0){
                    // The first entry's DataType is reduced to 1 when the helper returns 1, and 0
                    // for any other value.
                    int type = App.getAppComponent().getMenuTreeHelper().getFirstLineZhiBiaoName(viewHolder.spZhibiao.getSelectedItem().toString(),treeFifthBean);
                    params.put("DTID", treeFifthBean.getID());
                    params.put("DTIDSub", "");
                    // Written back as a 1-based value, the reverse of the -1 applied when
                    // restoring.
                    params.put("DataImage", viewHolder.spQuShipic.getSelectedItemPosition() + 1);   //趋势图
                    params.put("DataType", type == 1 ? 1 : 0);                                    //指标
                    params.put("zhou", viewHolder.cbRightRaixs.isChecked() ? CHECK : "");
                }else {
                    if (isAll){
                        params.put("DTID", treeFifthBean.getID());
                        params.put("DTIDSub", "");
                        params.put("DataType", App.getAppComponent().getMenuTreeHelper().getFirstLineZhiBiaoName(viewHolder.spZhibiao.getSelectedItem().toString(), treeFifthBean));
                        // Later entries look up DataImage in Constants.DATA_TYPE by the selected
                        // item's text instead of using the index.
                        params.put("DataImage", Constants.DATA_TYPE.get(viewHolder.spQuShipic.getSelectedItem().toString()));   //趋势图
                        params.put("zhou", viewHolder.cbRightRaixs.isChecked() ? CHECK : "");
                    }else {
                        params.put("DTID", "0");
                        params.put("DTIDSub", "0");
                        params.put("DataType", "0");
                        params.put("DataImage", "0");
                        params.put("zhou", "0");
                    }

                }
                list.put(params);
            }
        }
        return list.toString();
    }

    /**
     * 重置所有spinner
     */
    public void reset(int position) {
        // Builds a fresh holder for every child, sets its trend spinner to position and unchecks
        // its right-axis box.
        for (int i = 0; i < rootView.getChildCount(); i++) {
            DataTypeViewHolder viewHolder = new DataTypeViewHolder(rootView.getChildAt(i));
            viewHolder.spQuShipic.setSelection(position, true);
            // Unchecking fires setChooseAll; the row then gets the new holder as its unkeyed tag.
            viewHolder.cbRightRaixs.setChecked(false);
            ((View) viewHolder.cbRightRaixs.getTag()).setTag(viewHolder);
        }
    }

    /**
     * Removing the views fires no check events, so chooseViews and the counter are cleared
     * directly here.
     */
    public void clearData() {
        datas.clear();
        BaseActivity.fifthBeans.clear();
        rightRaixsCount = 0;
        chooseViews.clear();
        rootView.removeAllViews();
    }


    /**
     * Holds one row's controls. Its fields are filled by the generated binding. Rows are added
     * straight to rootView, not to a RecyclerView.
     */
    class DataTypeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_del)
        public ImageView ivDel;
        @BindView(R.id.iv_choose)
        public CheckBox cbChoose;
        @BindView(R.id.tv_tableName)
        public TextView tvTableName;
        @BindView(R.id.sp_zhibiao)
        public Spinner spZhibiao;
        @BindView(R.id.sp_qushipic)
        public Spinner spQuShipic;
        @BindView(R.id.iv_right_raixs)
        public CheckBox cbRightRaixs;
        @BindView(R.id.sp_unit)
        public Spinner spUnit;
        @BindView(R.id.tv_update_rate)
        public TextView tvUpdateRate;
        @BindView(R.id.data_source)
        public TextView data_source;

        public DataTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.iv_del)
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_del:
                    rootView.removeView((View) view.getTag());
                    if (chooseViews.contains(view.getTag())) {
                        DataTypeViewHolder viewHolder = (DataTypeViewHolder) ((View) view.getTag()).getTag(TAG_HODLER);
                        if (viewHolder.cbRightRaixs.isChecked()) {
                            rightRaixsCount--;
                        }
                        chooseViews.remove(view.getTag());
                    }
                    break;
            }
        }

        @Override
        public String toString() {
            // Joins the selected texts of the indicator, trend and unit spinners, with two spaces
            // before the unit.
            return spZhibiao.getSelectedItem().toString() + " " + spQuShipic.getSelectedItem().toString() + "  " + spUnit.getSelectedItem().toString();
        }
    }

}

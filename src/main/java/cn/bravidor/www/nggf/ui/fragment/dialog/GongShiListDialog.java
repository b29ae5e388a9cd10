/*
 * Shows a two-pane chooser of formula results: the left list holds the results of the GongShiBean
 * passed in the arguments, and the right list shows the details of the result last clicked,
 * starting on result 0. onCreateDialog binds the views, loads the bean, then builds the left list
 * and the right one. In the pad flavor the edit boxes hold the clicked result's formula, name and
 * unit, and detail clicks append to the formula. Save expands numbered placeholders through the
 * map from getupdate_GongShiInfo. Results leave through caller-set listeners: OK sends checked
 * results, delete sends an ID, save sends edited fields.
 */
package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.model.bean.GongShiBean;
import cn.bravidor.www.nggf.ui.adapter.v2.GongShiAdapter;
import cn.bravidor.www.nggf.ui.adapter.v2.GongShiDetailAdapter;
import cn.bravidor.www.nggf.util.SystemUtil;
import cn.bravidor.www.nggf.view.RecyclerViewDividerItemDecoration;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GongShiListDialog extends DialogFragment {



    /**
     * Source of both lists; replaced by refresh() and read by position in the click handlers, the
     * title and box fillers and the placeholder map.
     */
    private GongShiBean gongShiBean;
    private GongShiBean.ResultsBean gongShiDetailBean;
    private LinearLayoutManager layoutManager;
    private RecyclerViewDividerItemDecoration decoration, rightDecoration;
    private LinearLayoutManager rightLayoutManager;
    private GongShiAdapter gongShiAdapter;
    private GongShiDetailAdapter gongShiDetailAdapter;
    public static final String BUNDLE_ID = "ID";
    private Bundle bundle;
    /**
     * ID of the result whose fields are in the edit boxes; set only in the pad flavor and sent to
     * the save listener with the edited fields.
     */
    public String ID;

    @BindView(R.id.xrv_gongshi)
    XRecyclerView xrv_gongshi;
    @BindView(R.id.tv_gssure)
    Button tv_ok;
    @BindView(R.id.tv_gscancel)
    Button tv_cancle;
    @BindView(R.id.xrv_gongshidetail)
    XRecyclerView xrv_gongshidetail;
    @BindView(R.id.up_gongshi)
    EditText up_gongshi;
    @BindView(R.id.up_gongshiName)
    EditText up_gongshi_name;
    @BindView(R.id.up_gongshi_unit)
    EditText up_gongshi_unit;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.tv_gongshi_name)
    TextView rightName;
    private Unbinder unbinder;
    private AlertDialog.Builder builer;
    private OnDeleteClickListener deleteListener;
    private OnSaveClickListener saveListener;
    private onClickListener listener;
    /**
     * Placeholder map of the result in the edit boxes, keyed "{数据_1}", "{数据_2}" and so on in
     * insertion order. It stays null until a result is loaded in the pad flavor, and Save does
     * nothing while it is null.
     */
    private Map<String, Object> data;

    private GongShiListDialog gongshiDialog=null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_gongshilist_choose, null);
        builder.setView(view);
        // Binding has to come first, as every init call below uses the bound views.
        unbinder = ButterKnife.bind(this, view);



        // The bean must be loaded before either list is filled; the left list's row click uses
        // gongShiDetailAdapter, which exists only once _initRightAdapter has run.
        _initData();
        _initAdapter();

        _initRightAdapter();




        return builder.create();
    }
    private void _initData() {
        // Reads the bean the caller stored as a Serializable under "gongshi" in the fragment
        // arguments.
        gongShiBean = (GongShiBean) getArguments().getSerializable("gongshi");

    }
    /**
     * Reloads the left list from a new bean without rebuilding the dialog: a new adapter with new
     * listeners replaces the old one, and the title is copied from the name box rather than from
     * the bean. The right list and the placeholder map are not touched.
     */
    public void refresh(GongShiBean gongShiBean){
        _initData(gongShiBean);
        _initAdapter();
        rightName.setText(up_gongshi_name.getText());
    }
    public void  _initData(GongShiBean gongShiBean){
        this.gongShiBean=gongShiBean;
    }
    private void _initAdapter() {
        gongShiAdapter = new GongShiAdapter(getContext());

        xrv_gongshi.setRefreshProgressStyle(22);
        xrv_gongshi.setLoadingMoreProgressStyle(7);
        layoutManager = new LinearLayoutManager(getActivity());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // refresh() runs this again, so the divider of the last run is taken off first.
        if (decoration != null) {
            xrv_gongshi.removeItemDecoration(decoration);
        }
        decoration = new RecyclerViewDividerItemDecoration(getActivity(), 0);

        xrv_gongshi.addItemDecoration(decoration);
        xrv_gongshi.setLayoutManager(layoutManager);
        xrv_gongshi.setAdapter(gongShiAdapter);

//refresh
        xrv_gongshi.setRefreshProgressStyle(22);//设置刷新头style
        //loading more
        xrv_gongshi.setLoadingMoreEnabled(false);
        // Both pull gestures are off, so the lists change only through setDatas, setData and
        // removeData.
        xrv_gongshi.setPullRefreshEnabled(false);

        gongShiAdapter.setDatas(gongShiBean);


        // Runs on every _initAdapter call, including from refresh(), so the OK button always reads
        // the checks of the newest adapter.
        _setListener(gongShiAdapter);

    }

    private int clickedPosition;
    /**
     * Row clicks update the right pane, row delete and row save go out to the caller, and OK,
     * Cancel and Save act on the whole dialog.
     */
    private void _setListener(final GongShiAdapter gongShiAdapter) {
        gongShiAdapter.setOnItemClickListener(new GongShiAdapter.OnItemClickListener() {


            @Override
            public void onGongShiItemClick(int position, Object object) {
                // The right pane and the title follow the clicked row, and its position is kept in
                // clickedPosition.
                gongShiDetailAdapter.setData((GongShiBean.ResultsBean) object);
                gongShiDetailAdapter.notifyDataSetChanged();
                setTitleName(gongShiBean, position);
                clickedPosition=position;


                // Only the pad flavor edits formulas: the clicked row's fields go into the edit
                // boxes and its placeholder map is rebuilt, so Save works on the row last clicked.
                if (BuildConfig.FLAVOR.equals("pad")) {


                    ID=((GongShiBean.ResultsBean) object).getID();
                    setGongShiInfo(gongShiBean, position);
                    data=null;
                    data = new LinkedHashMap<String, Object>();
                    try {
                        data=getupdate_GongShiInfo(position);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }





            }
        });
        gongShiAdapter.setOnDeleteClickListener(new GongShiAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(String ID, int position) {

                showDelGongShiDialog(ID, position);


            }
        });
        gongShiAdapter.setSaveClickListener(new GongShiAdapter.OnSaveClickListener() {
            @Override
            public void onSaveClick(String ID, int position, String Name, String Unit, String Gongshi) {
                // A row-level save passes null as the dialog, while the Save button passes this
                // dialog.
                saveListener.onSaveClick(ID, Name, Unit, Gongshi, null);


            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the adapter's checked results to the caller, then closes;
                // setonClickListener must have been called before, since listener is used without
                // a null check.
                listener.onClick(gongShiAdapter.getCheckData());
                dismiss();

            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a placeholder map, from a pad-flavor load, Save does nothing.
                if(data!=null){
                    Iterator<String> iter = data.keySet().iterator();
                    String GongShi = up_gongshi.getText().toString().trim();

                    // The unit comes from the first placeholder in the formula text: the text up
                    // to the first } plus } forms a key, so "{数据_2}+{数据_1}" gives the key
                    // "{数据_2}".
                    String[] tmp_list = up_gongshi.getText().toString().split("\\}");

                    String first_data = tmp_list[0] + "}";

                    // Field 4 of the tuple is the unit string with the closing brace still on:
                    // "{C1,1,0,1,t}" gives "t}", and splitting on } leaves "t" to decode into the
                    // unit box.
                    String change_unit = ((String) data.get(first_data)).split(",")[4];
                    String[] unit_info = change_unit.split("\\}");
                    try {
                        up_gongshi_unit.setText(SystemUtil.decode2String(unit_info[0]));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Each key found in the formula text is swapped for its tuple; because each
                    // key ends in }, "{数据_1}" never matches inside "{数据_10}".
                    while (iter.hasNext()) {
                        String key = iter.next();
                        String value = (String) data.get(key);

                        GongShi = GongShi.replace(key, value);

                    }
                    // Sends the result ID, the trimmed name and unit, and the expanded formula,
                    // with this dialog as the last argument.
                    saveListener.onSaveClick(ID, up_gongshi_name.getText().toString().trim(), up_gongshi_unit.getText().toString().trim(),
                            GongShi, GongShiListDialog.this);
                }


            }
        });


    }
    private void showDelGongShiDialog(final String ID, final int position) {
        // Rebuilt on every call so the buttons act on the item that was just clicked
        builer = new AlertDialog.Builder(getActivity());
        builer.setMessage(getResources().getString(R.string.dialog_delgongshi));
        builer.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The caller is told first, then the row is removed from the adapter at
                        // the position captured when delete was pressed.
                        deleteListener.onDeleteClick(ID);

                        gongShiAdapter.removeData(position);
                    }

                }).setNegativeButton("取消", null);
        final AlertDialog dialog = builer.create();
        dialog.show();

    }

    /**
     * Detail i, counting from 0, gets key "{数据_" + (i + 1) + "}" and value
     * "{did,sid,datatype,unitconver,unitstring}". A result with 3 details yields keys numbered 1
     * to 3 in that order; a result with no details yields an empty map.
     */
    public Map<String, Object> getupdate_GongShiInfo(int position) throws UnsupportedEncodingException {
        Map<String, Object> params;
        params = new LinkedHashMap<String, Object>();
        int data_lemgth=gongShiBean.getResults().get(position).getDetails().size();
        /*{
"{数据_1}": "{C1,1,0,1,吨}",
"{数据_2}": "{C5,1,0,1,吨}",
"{数据_3}": "{C80,1,0,1,吨}"
},*/
        for(int i=0;i<data_lemgth;i++){
            int j=i+1;
            String DTID=gongShiBean.getResults().get(position).getDetails().get(i).getDid();
            String DTIDSub=gongShiBean.getResults().get(position).getDetails().get(i).getSid();
            String zhibiaoPosition=gongShiBean.getResults().get(position).getDetails().get(i).getDatatype();
            String unitstring=gongShiBean.getResults().get(position).getDetails().get(i).getUnitstring();
            String unitconver=gongShiBean.getResults().get(position).getDetails().get(i).getUnitconver();
            params.put("{数据_"+j+"}","{"+DTID+","+DTIDSub+","+zhibiaoPosition+","+unitconver+","+unitstring+"}");

        }
        return params;
    }


    /**
     * Builds the right list and fills it with result 0 so the dialog opens on the first result; a
     * null bean or one with no results leaves it empty.
     */
    private void _initRightAdapter() {
        gongShiDetailAdapter = new GongShiDetailAdapter(getContext());

        xrv_gongshidetail.setRefreshProgressStyle(22);
        xrv_gongshidetail.setLoadingMoreProgressStyle(7);
        rightLayoutManager = new LinearLayoutManager(getActivity());

        rightLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rightDecoration = new RecyclerViewDividerItemDecoration(getActivity(), 0);

        xrv_gongshidetail.addItemDecoration(rightDecoration);
        xrv_gongshidetail.setLayoutManager(rightLayoutManager);
        xrv_gongshidetail.setAdapter(gongShiDetailAdapter);

//refresh
        xrv_gongshidetail.setRefreshProgressStyle(22);//设置刷新头style
        //loading more
        xrv_gongshidetail.setLoadingMoreEnabled(false);
        xrv_gongshidetail.setPullRefreshEnabled(false);

        if (gongShiBean != null && gongShiBean.getResults().size() > 0) {

            gongShiDetailAdapter.setData(gongShiBean.getResults().get(0));
            setGongShiInfo(gongShiBean, 0);

            // The same pad-only setup a row click does, here for result 0.
            if (BuildConfig.FLAVOR.equals("pad")) {
                ID=gongShiBean.getResults().get(0).getID();
                data=new LinkedHashMap<String, Object>();
                try {
                    data=getupdate_GongShiInfo(0);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


            }
            setTitleName(gongShiBean, 0);
        }


        // Detail clicks edit the formula only in the pad flavor.
        if (BuildConfig.FLAVOR.equals("pad")) {
            setRightListener(gongShiDetailAdapter);

        }



    }

    private void setRightListener(GongShiDetailAdapter gongShiDetailAdapter) {
        if (BuildConfig.FLAVOR.equals("pad")) {
            if (gongShiDetailAdapter != null) {
                gongShiDetailAdapter.setOnClickListener(new GongShiDetailAdapter.OnClickListener() {
                    @Override
                    public void onDetailClick(String dtname) {
                        // Adds the clicked detail's name at the end of the formula text, not at
                        // the cursor.
                        up_gongshi.getText().append(dtname);
                    }
                });
            }

        }


    }

    /**
     * The title shows the decoded name of the result at position; a decode failure is only logged.
     */
    private void setTitleName(GongShiBean gongShiBean, int position) {
        try {
            rightName.setText(SystemUtil.decode2String(gongShiBean.getResults().get(position).getName()));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the formula, name and unit boxes in that order with decoded values; a decode failure
     * is logged and leaves the boxes after the failing one unchanged.
     */
    private void setGongShiInfo(GongShiBean gongShiBean, int position) {
        try {

            up_gongshi.setText(SystemUtil.decode2String(gongShiBean.getResults().get(position).getShowGS()));
            up_gongshi_name.setText(SystemUtil.decode2String(gongShiBean.getResults().get(position).getName()));
            up_gongshi_unit.setText(SystemUtil.decode2String(gongShiBean.getResults().get(position).getUnit()));
            Bundle bundle=new Bundle();
            String ID=gongShiBean.getResults().get(position).getID();

            bundle.putString(BUNDLE_ID,ID);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog=(AlertDialog)getDialog();
        // Clearing these flags lets the window take focus and lets its EditTexts bring up the soft
        // keyboard, which the next line asks to show.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Full width and a fixed height of 1000 pixels.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 1000);
    }

    public void setonClickListener(onClickListener listener) {
        this.listener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        deleteListener = listener;
    }

    public void setSaveClickListener(OnSaveClickListener listener, GongShiListDialog gongshiDialog) {
        saveListener = listener;
        this.gongshiDialog=gongshiDialog;
    }

    /**
     * OK callback; receives the list from GongShiAdapter.getCheckData().
     */
    public interface onClickListener {
        void onClick(List<GongShiBean.ResultsBean> gongShiBean);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(String ID);
    }

    /**
     * gongshiDialog is null for a row-level save and this dialog for the Save button.
     */
    public interface OnSaveClickListener {
        void onSaveClick(String ID, String Name, String Unit, String Gongshi, GongShiListDialog gongshiDialog);
    }

}

/*
 * Shows a non-cancelable alert dialog with a grid of city names taken from a serialized
 * CityInfosBean passed in the arguments. onCreateDialog inflates the layout, binds the views,
 * wires the click handlers and then fills the grid. Tapping a cell highlights it and records the
 * city name and its import flag from the same position of the bean's parallel lists. Confirm
 * reports that pair through onClickListener and dismisses, or shows a toast if no cell was tapped;
 * Cancel only dismisses.
 */
package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.model.bean.CityInfoResults;
import cn.bravidor.www.nggf.util.ToastUtil;
import cn.bravidor.www.nggf.view.MyGridView;

/**
 * 城市选择对话框
 */

public class CityChooseDialog extends DialogFragment {


    @BindView(R.id.gv_city_choose)
    MyGridView gvCityChoose;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;


    private Unbinder unbinder;


    /**
     * Set from the arguments in _initData; its name and isimport lists are both indexed by grid
     * position.
     */
    private CityInfoResults.CityInfosBean cityInfosBean;

    /**
     * Stays null until a cell is tapped, which is what the confirm handler checks before
     * reporting.
     */
    private String cityName;

    private onClickListener listener;
    /**
     * Argument key under which callers must store a Serializable CityInfosBean before the dialog
     * is shown.
     */
    public static final String BUNDLE_DATA = "data";
    private String isimport;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog's content comes from onCreateDialog, so the default view here is kept.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void _initView() {

        // The flavour is phone, so the grid always uses 5 columns.
        gvCityChoose.setNumColumns(BuildConfig.FLAVOR.equals("pad") ? 7 : 5);
        gvCityChoose.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Last highlighted cell, kept so that only one cell is coloured at a time.
            View cityTmpView = null;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setItemBackGroud(view, true);
                // Tapping the same cell twice keeps its highlight instead of turning it white
                // again.
                if (cityTmpView != view) {
                    setItemBackGroud(cityTmpView, false);
                }
                cityTmpView = view;
                // Both lists are read at the same index; for example, position 2 gives the third
                // name and the third import flag.
                cityName = cityInfosBean.getName().get(position);
                isimport = cityInfosBean.getIsimport().get(position);
            }
        });


        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityName == null) {

                    ToastUtil.showMsg_By_String(getContext(), getResources().getString(R.string.toast_choose_city), Toast.LENGTH_SHORT);

                } else {

                    listener.onClick(cityName, isimport);
                    dismiss();
                }
            }
        });

        tvCancel.setOnClickListener(view -> dismiss());
    }

    /**
     * 设置GridView Item背景颜色
     */
    private void setItemBackGroud(View tv, boolean choose) {
        if (tv != null) {
            if (choose) {
                tv.setBackgroundColor(getContext().getResources().getColor(R.color.colorAccent));
            } else {
                tv.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
            }
        }
    }

    private void _initData() {
        // 接收传入的地区数据
        Bundle bundle = this.getArguments();
        // The Serializable stored under BUNDLE_DATA is cast back to the bean, and the grid then
        // shows its name list with one text item per city.
        cityInfosBean = (CityInfoResults.CityInfosBean) bundle.getSerializable(BUNDLE_DATA);
        gvCityChoose.setAdapter(new ArrayAdapter<String>(getContext(),
                R.layout.item_textview_layout, cityInfosBean.getName()));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_city_choose, null);
        builder.setView(view);
        unbinder = ButterKnife.bind(this, view);
        // Handlers are wired before the data is loaded; no tap can arrive before the dialog is
        // shown, and by then _initData has set cityInfosBean.
        _initView();
        _initData();
        builder.setCancelable(false);


        return builder.create();
    }

    /**
     * 设置确定选择城市后的回调
     */
    public void setonClickListener(onClickListener listener) {
        this.listener = listener;
    }


    /**
     * 确定接口
     */
    public interface onClickListener {
        void onClick(String cityName, String isImport);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onCreateDialog never ran, so unbinding is skipped.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}

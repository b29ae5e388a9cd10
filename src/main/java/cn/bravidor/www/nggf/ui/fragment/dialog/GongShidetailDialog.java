/*
 * Shows one formula read-only. onCreateView takes a GongShiBean and a row index from the
 * arguments, decodes that row's name, formula text and unit into three text views, and hands the
 * row to GongShiDetailAdapter for the per-item list. The only control is a close button, and the
 * window is stretched to full width before the view is returned.
 */
package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.model.bean.GongShiBean;
import cn.bravidor.www.nggf.ui.adapter.v2.GongShiDetailAdapter;
import cn.bravidor.www.nggf.ui.fragment.v2.GongShiListFragment;
import cn.bravidor.www.nggf.util.SystemUtil;

/**
 * 公式详情（只读）：名称、公式、单位，以及公式里每一项对应的数据
 */
public class GongShidetailDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content is set; onCreateView comes before that, so no title
        // bar is reserved.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_gongshi_detail, container, false);
        GongShiBean gongShiBean = (GongShiBean) getArguments().getSerializable(GongShiListFragment.BUNDLE_GONGSHIBEAN);
        // position indexes getResults(), and an index outside the list throws before anything
        // shows.
        GongShiBean.ResultsBean bean = gongShiBean.getResults().get(getArguments().getInt("position"));
        // If a decode throws, the stack trace is printed and the remaining text views keep their
        // layout text; the list and button are still set up.
        try {
            ((TextView) view.findViewById(R.id.tv_gongshi_name)).setText(SystemUtil.decode2String(bean.getName()));
            ((TextView) view.findViewById(R.id.tv_gongshi)).setText(SystemUtil.decode2String(bean.getShowGS()));
            ((TextView) view.findViewById(R.id.tv_unit)).setText(getString(R.string.gongshi_unit) + "："
                    + SystemUtil.decode2String(bean.getUnit()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        GongShiDetailAdapter adapter = new GongShiDetailAdapter(getContext());
        RecyclerView rvDetail = view.findViewById(R.id.rv_gongshidetail);
        rvDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        rvDetail.setAdapter(adapter);
        adapter.setData(bean);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The dialog exists by now, so its window width can be set to MATCH_PARENT; the height
        // keeps its default.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        return view;
    }
}

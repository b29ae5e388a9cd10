/*
 * Lists line colours as selectable rows, each with a radio button labelled by a data name and a
 * colour swatch. setDatas builds the colour array from a comma-separated string. It must run
 * before the list is shown, because getItemCount reads that array's length. The row at
 * selectPosition is drawn checked, and tapping a row reports its index to the registered listener
 * and moves selectPosition. setChangeColor replaces one colour and selects its row. Neither a tap
 * nor setChangeColor calls a notify method, so the checked row and the swatches change only when
 * rows are rebound.
 */
package cn.bravidor.www.nggf.ui.adapter.v2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.manager.ColorPanelView;
import cn.bravidor.www.nggf.model.bean.ColorBean;
import cn.bravidor.www.nggf.util.ColorUtil;

import java.util.HashMap;
import java.util.List;

public class ColorLeftAdapter extends RecyclerView.Adapter<ColorLeftAdapter.ColorHolder> implements View.OnTouchListener, View.OnClickListener {
    //选中位置
    private int selectPosition = 0;
    HashMap<String, Boolean> states = new HashMap<String, Boolean>();
    private Context context;
    private LayoutInflater inflater;
    private String selectColor;
    private View views;
    private List<String> DtNames;

    public ColorLeftAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ColorHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        view = inflater.inflate(R.layout.item_color, viewGroup, false);
        ColorHolder colorHolder = new ColorHolder(view);
        return colorHolder;
    }

    @Override
    public void onBindViewHolder(final ColorHolder colorHolder, final int i) {


        // Both branches set the state because holders are recycled, and a reused button would
        // otherwise keep the previous row's check.
        if (i == selectPosition) {
            colorHolder.checkbox_color.setChecked(true);
        } else {
            colorHolder.checkbox_color.setChecked(false);
        }
        // A label comes from dtNames when it has an entry at this index; later rows get a numbered
        // fallback, for example index 2 shows 图列3.
        if (DtNames != null && DtNames.size() > i) {
            colorHolder.checkbox_color.setText(DtNames.get(i));
        } else {
            colorHolder.checkbox_color.setText("图列" + (i + 1));  //线条序列
        }
        colorHolder.cpv_color_panel.setColor(colors[i]);
        colorHolder.cpv_color_panel.setColor(colors[i]);
        colorHolder.ll_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnItemClickListener must be called before any row can be tapped, since the
                // listener is invoked directly.
                onItemClickListener.OnItemClickListener(i);
                selectPosition = i;
            }
        });

    }

    @Override
    public int getItemCount() {
        // colors is null until setDatas fills it, so the count may only be asked for after that.
        return colors.length;
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch unconsumed, so the view's normal handling continues.
        return false;
    }

    private int[] colors;

    /**
     * The array length is the larger of the name count and the colour count. For example, with
     * three names and codes "a,b", colors gets three entries, and the third is parsed from
     * #ffffff. dtNames must be non-null because its size is read.
     */
    public void setDatas(ColorBean colorBean, List<String> dtNames) {
        this.DtNames = dtNames;
        String colors = colorBean.getCustomColor();
        String[] colorCodes = colors.split(",");
        if (colorCodes != null && colors != "") {
            // 对于一个查询最少有一个线条
            int len;
            if (dtNames.size() > colorCodes.length) {
                len = dtNames.size();
            } else {
                len = colorCodes.length;
            }

            this.colors = new int[len];
            for (int i = 0; i < len; i++) {
                if (colorCodes.length > i) {

                    this.colors[i] = ColorUtil.RGB(colorCodes[i]);
                } else {
                    this.colors[i] = ColorUtil.RGB("#ffffff");

                }

            }
        }

    }

    /**
     * position must lie inside the colors array. The colour is turned into a hex string and parsed
     * back through ColorUtil, so it goes through the same parsing as the colours from setDatas.
     */
    public void setChangeColor(int position, int color) {
        selectPosition = position;
        colors[position] = ColorUtil.RGB(ColorUtil.toHexEncoding(color));
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);

    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ColorHolder extends RecyclerView.ViewHolder {
        private RadioButton checkbox_color;
        private ColorPanelView cpv_color_panel;
        private LinearLayout ll_color;

        public ColorHolder(View itemView) {
            super(itemView);

            checkbox_color = itemView.findViewById(R.id.checkbox_color);
            cpv_color_panel = itemView.findViewById(R.id.cpv_color_panel);
            ll_color = itemView.findViewById(R.id.ll_color);
        }
    }
}

/*
 * Builds a per-line colour editor from a ColorBean's comma-separated custom colours and a list of
 * line titles, both passed in the fragment arguments. onCreateDialog parses those colours into the
 * colors array, which is the single working copy. Tapping a row in the left list stores it in
 * position, and showColor pushes that row's colour into the hue, saturation and value bars.
 * Dragging a bar writes the new colour back into colors and the adapter. Nothing leaves the dialog
 * until OK joins the array and sends it to the listener, and every dismissal then reports the
 * dialog id.
 */
package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.di.component.ColorPickerDialogListener;
import cn.bravidor.www.nggf.manager.ColorPanelView;
import cn.bravidor.www.nggf.model.bean.ColorBean;
import cn.bravidor.www.nggf.ui.adapter.v2.ColorLeftAdapter;
import cn.bravidor.www.nggf.util.ColorUtil;

/**
 * 线条颜色选择：左边每条线一行（ColorLeftAdapter），右边用色相、饱和度、明度调所选那条线的颜色。
 * 确定时把全部颜色按 "#rrggbb,#rrggbb,..." 交给 onColorSelected。
 */
public class ColorPickerDialog extends DialogFragment implements SeekBar.OnSeekBarChangeListener {
    private static final String ARG_COLOR = "color";
    private static final String ARG_LINE_TITLES = "lineTitles";
    private static final String ARG_DIALOG_TITLE = "dialogTitle";
    private static final String ARG_DIALOG_ID = "dialogId";

    private ColorPickerDialogListener colorPickerDialogListener;
    private ColorLeftAdapter colorLeftAdapter;
    /**
     * Working colours, one per row, indexed like the adapter rows; only OK publishes them.
     */
    private int[] colors;
    /**
     * Index of the row being edited; it starts at 0, so the first row is shown when the dialog
     * opens.
     */
    private int position;
    private ColorPanelView cpvColorNew;
    private TextView tvColorHex;
    private SeekBar sbHue;
    private SeekBar sbSat;
    private SeekBar sbVal;

    public static Builder newBuilder() {
        return new Builder();
    }

    public void setColorPickerDialogListener(ColorPickerDialogListener colorPickerDialogListener) {
        this.colorPickerDialogListener = colorPickerDialogListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments come from Builder.create; a missing ColorBean or title list fails with a
        // NullPointerException below. colors is rebuilt from these arguments whenever the dialog
        // is created, so unconfirmed edits are not kept across recreation.
        Bundle args = getArguments();
        ColorBean colorBean = (ColorBean) args.getSerializable(ARG_COLOR);
        List<String> lineTitles = args.getStringArrayList(ARG_LINE_TITLES);
        // 与 ColorLeftAdapter.setDatas 同样的行数：线条数与已存颜色数取大，多出的行为白色
        String[] saved = colorBean.getCustomColor().split(",");
        colors = new int[Math.max(saved.length, lineTitles.size())];
        for (int i = 0; i < colors.length; i++) {
            // Two saved colours with three titles give three entries: the first two parsed by
            // ColorUtil.RGB, the third Color.WHITE.
            colors[i] = i < saved.length ? ColorUtil.RGB(saved[i]) : Color.WHITE;
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_color_picker, null);
        colorLeftAdapter = new ColorLeftAdapter(getActivity());
        colorLeftAdapter.setDatas(colorBean, lineTitles);
        colorLeftAdapter.setOnItemClickListener(new ColorLeftAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int i) {
                // showColor sets the bars with fromUser false, so selecting a row never changes
                // its colour; every row is then redrawn.
                position = i;
                showColor();
                colorLeftAdapter.notifyDataSetChanged();
            }
        });
        RecyclerView rvColorLine = view.findViewById(R.id.rv_color_line);
        rvColorLine.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvColorLine.setAdapter(colorLeftAdapter);

        cpvColorNew = view.findViewById(R.id.cpv_color_new);
        tvColorHex = view.findViewById(R.id.tv_color_hex);
        sbHue = view.findViewById(R.id.sb_hue);
        sbSat = view.findViewById(R.id.sb_sat);
        sbVal = view.findViewById(R.id.sb_val);
        // Runs before the bar listeners are attached; onProgressChanged ignores programmatic
        // progress in any case.
        showColor();
        sbHue.setOnSeekBarChangeListener(this);
        sbSat.setOnSeekBarChangeListener(this);
        sbVal.setOnSeekBarChangeListener(this);

        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the colours with a comma between entries and none before the first.
                // colorPickerDialogListener must be set by now, because it is called here without
                // a null check.
                StringBuilder color = new StringBuilder();
                for (int i = 0; i < colors.length; i++) {
                    color.append(i == 0 ? "" : ",").append(ColorUtil.toHexEncoding(colors[i]));
                }
                // The id from setDialogId lets one listener tell several pickers apart; it is 0
                // when setDialogId was never called.
                colorPickerDialogListener.onColorSelected(getArguments().getInt(ARG_DIALOG_ID), color.toString());
                // dismiss leads to onDismiss, so OK reports onColorSelected first and
                // onDialogDismissed after it.
                dismiss();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getInt(ARG_DIALOG_TITLE))
                .setView(view)
                .create();
    }

    /** 把所选线条的颜色放到右边的调色条和色块上 */
    private void showColor() {
        float[] hsv = new float[3];
        // Hue lands on 0..360, and saturation and value are scaled to 0..100, matching what
        // onProgressChanged divides back. Pure red gives progress 0, 100, 100.
        Color.colorToHSV(colors[position], hsv);
        sbHue.setProgress(Math.round(hsv[0]));
        sbSat.setProgress(Math.round(hsv[1] * 100));
        sbVal.setProgress(Math.round(hsv[2] * 100));
        cpvColorNew.setColor(colors[position]);
        tvColorHex.setText(ColorUtil.toHexEncoding(colors[position]));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 只跟手动拖动；showColor 设置进度时不改颜色
        if (!fromUser) {
            return;
        }
        // The colour is rebuilt from all three bars, not just the one that moved. Rounding to
        // whole steps means a shown colour can shift slightly once dragged: saturation 0.505
        // becomes 51, then 0.51.
        int color = Color.HSVToColor(new float[]{sbHue.getProgress(), sbSat.getProgress() / 100f, sbVal.getProgress() / 100f});
        colors[position] = color;
        // Both the working array and the adapter row are updated, and only that row is redrawn.
        colorLeftAdapter.setChangeColor(position, color);
        colorLeftAdapter.notifyItemChanged(position);
        cpvColorNew.setColor(color);
        tvColorHex.setText(ColorUtil.toHexEncoding(color));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for OK, Cancel, back and outside taps alike; here the listener is optional, unlike
        // in the OK handler.
        super.onDismiss(dialog);
        if (colorPickerDialogListener != null) {
            colorPickerDialogListener.onDialogDismissed(getArguments().getInt(ARG_DIALOG_ID));
        }
    }

    /**
     * 本对话框只有自定义调色（type 0），不带透明度、不带预设色，色块都画成圆形（shape 1），
     * 所以 setDialogType、setShowAlphaSlider、setAllowPresets、setColorShape 只为调用处保留。
     */
    public static final class Builder {
        private ColorBean colorBean;
        /**
         * Filled only by setColor1, which appends, so calling it twice accumulates titles.
         */
        private ArrayList<String> lineTitles = new ArrayList<>();
        /**
         * Title string used when setDialogTitle is not called.
         */
        private int dialogTitle = R.string.color;
        private int dialogId;

        public Builder setColor1(ColorBean colorBean, List<String> lineTitles) {
            // colorBean must be set before create, because onCreateDialog reads its custom colour
            // string.
            this.colorBean = colorBean;
            // 图例取自各行的输入框，元素实际是 CharSequence，这里逐个转成字符串
            for (Object title : lineTitles) {
                this.lineTitles.add(String.valueOf(title));
            }
            return this;
        }

        public Builder setDialogTitle(int dialogTitle) {
            this.dialogTitle = dialogTitle;
            return this;
        }

        public Builder setDialogType(int dialogType) {
            return this;
        }

        public Builder setShowAlphaSlider(boolean showAlphaSlider) {
            return this;
        }

        public Builder setDialogId(int dialogId) {
            this.dialogId = dialogId;
            return this;
        }

        public Builder setAllowPresets(boolean allowPresets) {
            return this;
        }

        public Builder setColorShape(int colorShape) {
            return this;
        }

        public ColorPickerDialog create() {
            // Each call builds a new dialog and bundle from the current builder state. The
            // listener is not bundled, so it must be set on the returned dialog.
            ColorPickerDialog dialog = new ColorPickerDialog();
            Bundle args = new Bundle();
            args.putSerializable(ARG_COLOR, colorBean);
            args.putStringArrayList(ARG_LINE_TITLES, lineTitles);
            args.putInt(ARG_DIALOG_TITLE, dialogTitle);
            args.putInt(ARG_DIALOG_ID, dialogId);
            dialog.setArguments(args);
            return dialog;
        }
    }
}

package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.app.DialogFragment;

import java.util.List;

import cn.bravidor.www.nggf.di.component.ColorPickerDialogListener;
import cn.bravidor.www.nggf.model.bean.ColorBean;

// SKELETON(issue 6): replaced by the colour picker.
public class ColorPickerDialog extends DialogFragment {
    private ColorPickerDialogListener colorPickerDialogListener;

    public static Builder newBuilder() {
        return new Builder();
    }

    public void setColorPickerDialogListener(ColorPickerDialogListener colorPickerDialogListener) {
        this.colorPickerDialogListener = colorPickerDialogListener;
    }

    public static final class Builder {
        public Builder setColor1(ColorBean colorBean, List<String> lineTitles) {
            return this;
        }

        public Builder setDialogTitle(int dialogTitle) {
            return this;
        }

        public Builder setDialogType(int dialogType) {
            return this;
        }

        public Builder setShowAlphaSlider(boolean showAlphaSlider) {
            return this;
        }

        public Builder setDialogId(int dialogId) {
            return this;
        }

        public Builder setAllowPresets(boolean allowPresets) {
            return this;
        }

        public Builder setColorShape(int colorShape) {
            return this;
        }

        public ColorPickerDialog create() {
            return new ColorPickerDialog();
        }
    }
}

/*
 * Color picker callbacks, keyed by dialog id: the chosen color as text, or dismissal.
 */
package cn.bravidor.www.nggf.di.component;

/**
 * 颜色选择对话框的回调
 */
public interface ColorPickerDialogListener {
    void onColorSelected(int dialogId, String color);

    void onDialogDismissed(int dialogId);
}

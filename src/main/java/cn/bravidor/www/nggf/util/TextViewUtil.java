/*
 * Reads form values: the trimmed text of an EditText, and a CheckBox as 1 when checked or 0 when
 * not.
 */
package cn.bravidor.www.nggf.util;

import android.widget.CheckBox;
import android.widget.EditText;

public class TextViewUtil {
    /**
     * 输入框去掉首尾空格后的内容
     */
    public static String getValue(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * 选中为 1，未选中为 0
     */
    public static int getChcekBoxValue(CheckBox checkBox) {
        return checkBox.isChecked() ? 1 : 0;
    }
}

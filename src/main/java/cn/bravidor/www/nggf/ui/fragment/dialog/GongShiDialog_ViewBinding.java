/*
 * Finds the two text fields and the two buttons in the dialog's layout and stores them on
 * GongShiDialog. Both button clicks go to its onViewClicked, which has to branch on the view id.
 * unbind reverses all of it.
 */
package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

/**
 * Butter Knife binding for GongShiDialog: the name and unit fields, and OK and Cancel, which are
 * both fields and click sources for onViewClicked.
 */
public class GongShiDialog_ViewBinding implements Unbinder {
    private GongShiDialog target;

    /**
     * Kept apart from the dialog's btnOk and btnCancel, so unbind can still reach the views after
     * clearing those fields.
     */
    private View btnOkView;
    private View btnCancelView;

    @UiThread
    public GongShiDialog_ViewBinding(final GongShiDialog target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong type throws IllegalStateException whose message names the quoted
        // field.
        target.etGongshiName = Utils.findRequiredViewAsType(source, R.id.et_gongshiName, "field 'etGongshiName'", EditText.class);
        target.etGongshiDw = Utils.findRequiredViewAsType(source, R.id.et_gongshiDw, "field 'etGongshiDw'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        btnOkView = view;
        // DebouncingOnClickListener ignores a click that comes before the main thread re-enables
        // clicks, so a quick double tap on OK runs once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GongShiDialog target = this.target;
        // The first unbind nulls target, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etGongshiName = null;
        target.etGongshiDw = null;
        target.btnOk = null;
        target.btnCancel = null;

        // The listeners hold the dialog through target, so they are removed before the views are
        // dropped.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
    }
}

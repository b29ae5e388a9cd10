/*
 * Ties RightLeftDialog to its layout. The left and right minimum and maximum EditTexts are set on
 * the dialog. The three buttons have no fields there and all call onViewClicked, so that method
 * must switch on the view id. unbind nulls the fields and clears the listeners.
 */
package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

/**
 * Butter Knife binding for RightLeftDialog: the four range fields, and OK, Cancel and Clear sent to
 * onViewClicked.
 */
public class RightLeftDialog_ViewBinding implements Unbinder {
    private RightLeftDialog target;

    /**
     * Held here only for unbind; the dialog itself has no references to these views.
     */
    private View btnOkView;
    private View btnCancelView;
    private View btnClearView;

    @UiThread
    public RightLeftDialog_ViewBinding(final RightLeftDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the quoted field if the id is absent or
        // the view is not an EditText.
        target.leftmin = Utils.findRequiredViewAsType(source, R.id.left_min_num, "field 'leftmin'", EditText.class);
        target.leftmax = Utils.findRequiredViewAsType(source, R.id.left_max_num, "field 'leftmax'", EditText.class);
        target.rightmin = Utils.findRequiredViewAsType(source, R.id.right_min_num, "field 'rightmin'", EditText.class);
        target.rightmax = Utils.findRequiredViewAsType(source, R.id.right_max_num, "field 'rightmax'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
        btnOkView = view;
        // Debouncing ignores a click made before the main thread re-enables clicks, so a fast
        // double tap on OK or Clear is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
        btnClearView = view;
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
        RightLeftDialog target = this.target;
        // Calling unbind again throws rather than nulling fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftmin = null;
        target.leftmax = null;
        target.rightmin = null;
        target.rightmax = null;

        // The listeners capture target, so they are cleared before the view references are
        // dropped.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnClearView.setOnClickListener(null);
        btnClearView = null;
    }
}

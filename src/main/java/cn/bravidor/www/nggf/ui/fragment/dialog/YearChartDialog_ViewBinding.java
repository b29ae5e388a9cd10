/*
 * Binds the views of a YearChartDialog's layout to the dialog's fields and sends clicks on five
 * views to its onViewClicked, following ButterKnife's Unbinder contract. The constructor looks up
 * each view by resource id inside the given source view, and the lookup fails if a required one is
 * missing. The five click targets are also kept in this object's fields so that unbind can remove
 * their listeners later. unbind may run only once: afterwards the dialog's view fields and the
 * kept views are all null.
 */
package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.view.DateView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class YearChartDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind, and a second call detects this and throws.
     */
    private YearChartDialog target;

    /**
     * These fields keep the clickable views only so unbind can detach their listeners. The cancel,
     * clear and ok buttons have no field on the dialog at all.
     */
    private View startDateView;
    private View endDateView;
    private View btnCancelView;
    private View btnClearView;
    private View btnOkView;

    @UiThread
    public YearChartDialog_ViewBinding(final YearChartDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted text only names the field in that error.
        target.yearList = Utils.findRequiredViewAsType(source, R.id.year_list, "field 'yearList'", XRecyclerView.class);
        target.data_num = Utils.findRequiredViewAsType(source, R.id.data_num, "field 'data_num'", LinearLayout.class);
        target.zd_date = Utils.findRequiredViewAsType(source, R.id.zd_date, "field 'zd_date'", LinearLayout.class);
        View view;
        // start_date is both a field and a click target, so the view is looked up once, then cast
        // for the field and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.start_date, "field 'start_date' and method 'onViewClicked'");
        target.start_date = Utils.castView(view, R.id.start_date, "field 'start_date'", DateView.class);
        startDateView = view;
        // The debouncing listener drops a second click that arrives before the main thread has run
        // its reset, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same handler, and the dialog tells them apart by the
                // view id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.end_date, "field 'end_date' and method 'onViewClicked'");
        target.end_date = Utils.castView(view, R.id.end_date, "field 'end_date'", DateView.class);
        endDateView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.last_jie = Utils.findRequiredViewAsType(source, R.id.last_jie, "field 'last_jie'", EditText.class);
        target.next_jie = Utils.findRequiredViewAsType(source, R.id.next_jie, "field 'next_jie'", EditText.class);
        target.btncj = Utils.findRequiredViewAsType(source, R.id.btn_cj, "field 'btncj'", CheckBox.class);
        target.btngq = Utils.findRequiredViewAsType(source, R.id.btn_gq, "field 'btngq'", CheckBox.class);
        target.btn_zd_date = Utils.findRequiredViewAsType(source, R.id.btn_zd_date, "field 'btn_zd_date'", CheckBox.class);
        target.tex_sdate = Utils.findRequiredViewAsType(source, R.id.tex_sdate, "field 'tex_sdate'", TextView.class);
        target.tex_endate = Utils.findRequiredViewAsType(source, R.id.tex_endate, "field 'tex_endate'", TextView.class);
        target.editlight = Utils.findRequiredViewAsType(source, R.id.editlight, "field 'editlight'", EditText.class);
        // Cancel, clear and ok are bound only for clicks, so the error text names just the method.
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
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
        btnOkView = view;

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
        // The target is read into a local before the field is nulled, so a repeated unbind hits
        // the null check and throws instead of clearing twice.
        YearChartDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields stops the dialog from holding onto views of a layout that is being
        // torn down.
        target.yearList = null;
        target.data_num = null;
        target.zd_date = null;
        target.start_date = null;
        target.end_date = null;
        target.last_jie = null;
        target.next_jie = null;
        target.btncj = null;
        target.btngq = null;
        target.btn_zd_date = null;
        target.tex_sdate = null;
        target.tex_endate = null;
        target.editlight = null;

        // Each anonymous listener holds the dialog, so removing it breaks the link from the view
        // back to the dialog.
        startDateView.setOnClickListener(null);
        startDateView = null;
        endDateView.setOnClickListener(null);
        endDateView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnClearView.setOnClickListener(null);
        btnClearView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}

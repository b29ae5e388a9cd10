/*
 * Connects MyDataDialog's fields to views of its layout and routes clicks on five views to its
 * onViewClicked. The constructor looks up each view by ID and fails at once if one is missing.
 * unbind undoes all of it exactly once: it nulls the dialog's fields, removes the click listeners
 * and drops its own references.
 */
package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyDataDialog_ViewBinding implements Unbinder {
  private MyDataDialog target;

  /**
   * Clicked views are kept so unbind can remove their listeners; sod_name and sod_date have no
   * field in the dialog, so these are the only references to them.
   */
  private View btnCancelView;
  private View addFloderView;
  private View btnSearchView;
  private View sodNameView;
  private View sodDateView;

  @UiThread
  public MyDataDialog_ViewBinding(final MyDataDialog target, View source) {
    this.target = target;

    target.mululist = Utils.findRequiredViewAsType(source, R.id.mululist, "field 'mululist'", LinearLayout.class);
    target.my_data = Utils.findRequiredViewAsType(source, R.id.my_data, "field 'my_data'", LinearLayout.class);
    View view;
    // The description names the field and the method, and is used in the error raised when the ID
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onViewClicked'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", ImageButton.class);
    btnCancelView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.catalogue_list = Utils.findRequiredViewAsType(source, R.id.catalogue_list,
        "field 'catalogue_list'", ListView.class);
    target.detail_list = Utils.findRequiredViewAsType(source, R.id.detail_list,
        "field 'detail_list'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_floder, "field 'add_floder' and method 'onViewClicked'");
    target.add_floder = Utils.castView(view, R.id.add_floder, "field 'add_floder'", ImageButton.class);
    addFloderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchName = Utils.findRequiredViewAsType(source, R.id.searech_name, "field 'searchName'",
        EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'onViewClicked'");
    target.btn_search = Utils.castView(view, R.id.btn_search, "field 'btn_search'", ImageButton.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached here; the dialog gets no field for this view.
    view = Utils.findRequiredView(source, R.id.sod_name, "method 'onViewClicked'");
    sodNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sod_date, "method 'onViewClicked'");
    sodDateView = view;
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
    MyDataDialog target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mululist = null;
    target.my_data = null;
    target.btn_cancel = null;
    target.catalogue_list = null;
    target.detail_list = null;
    target.add_floder = null;
    target.searchName = null;
    target.btn_search = null;

    // Removing the listeners drops the views' references to the dialog.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    addFloderView.setOnClickListener(null);
    addFloderView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    sodNameView.setOnClickListener(null);
    sodNameView = null;
    sodDateView.setOnClickListener(null);
    sodDateView = null;
  }
}

/*
 * Stores the data_name text and the add view on OperateMyDataDialog. Clicks on add, cancel, move,
 * edit and delete go to its single onViewClicked, which has to dispatch by view id. unbind clears
 * the two fields and detaches all five listeners.
 */
package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

public class OperateMyDataDialog_ViewBinding implements Unbinder {
  private OperateMyDataDialog target;

  /**
   * Click sources kept so unbind can remove their listeners; only add also has a field on the
   * dialog.
   */
  private View addView;
  private View btnCancelView;
  private View moveView;
  private View editView;
  private View deleteView;

  @UiThread
  public OperateMyDataDialog_ViewBinding(final OperateMyDataDialog target, View source) {
    this.target = target;

    View view;
    target.data_name = Utils.findRequiredViewAsType(source, R.id.data_name, "field 'data_name'", TextView.class);
    // add is both a field and a click source, so it is found once and cast to TextView separately.
    // A missing id or a wrong type throws IllegalStateException naming the field.
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", TextView.class);
    addView = view;
    // Debouncing drops clicks that arrive before the main thread re-enables them, so a double tap
    // on delete reaches onViewClicked once.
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
    view = Utils.findRequiredView(source, R.id.move, "method 'onViewClicked'");
    moveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "method 'onViewClicked'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
    deleteView = view;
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
    OperateMyDataDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.data_name = null;
    target.add = null;

    // Each listener holds target, so removing them keeps the views from holding the dialog after
    // unbind.
    addView.setOnClickListener(null);
    addView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    moveView.setOnClickListener(null);
    moveView = null;
    editView.setOnClickListener(null);
    editView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}

/*
 * Connects a MoveMyDataFragment to its inflated layout. The constructor stores the required list
 * view in the fragment and attaches debounced click listeners to the cancel and ok buttons. Both
 * listeners call the fragment's onViewClicked with the clicked view, so that method must tell the
 * buttons apart by id. unbind undoes all of this and may run only once.
 */
package cn.bravidor.www.nggf.ui.fragment.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

public class MoveMyDataFragment_ViewBinding implements Unbinder {
  private MoveMyDataFragment target;

  /**
   * The buttons are held here only so that unbind can remove their listeners. The fragment has no
   * fields for them.
   */
  private View btnCancelView;
  private View btnOkView;

  @UiThread
  public MoveMyDataFragment_ViewBinding(final MoveMyDataFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not a ListView. A missing view therefore
    // fails at bind time instead of surfacing later as a null.
    target.expanded_menu = Utils.findRequiredViewAsType(source, R.id.expanded_menu, "field 'expanded_menu'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancelView = view;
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
    MoveMyDataFragment target = this.target;
    // The first unbind nulls target, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expanded_menu = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}

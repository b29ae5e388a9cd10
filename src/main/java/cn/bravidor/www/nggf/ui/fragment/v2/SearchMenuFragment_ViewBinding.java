/*
 * Connects a SearchMenuFragment to its layout. The menu list and title text are written into the
 * fragment, and the save-searches view gets a debounced click listener. That listener calls the
 * no-argument onViewClicked because it has a single click target. unbind clears the fields and the
 * listener, and it can run only once.
 */
package cn.bravidor.www.nggf.ui.fragment.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

public class SearchMenuFragment_ViewBinding implements Unbinder {
  private SearchMenuFragment target;

  /**
   * The fragment has no field for this view, so it is kept here only for unbind.
   */
  private View saveSearchsView;

  @UiThread
  public SearchMenuFragment_ViewBinding(final SearchMenuFragment target, View source) {
    this.target = target;

    View view;
    target.expandedMenu = Utils.findRequiredViewAsType(source, R.id.expanded_menu, "field 'expandedMenu'", ListView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_searchs, "method 'onViewClicked'");
    saveSearchsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMenuFragment target = this.target;
    // After the first unbind target is null, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandedMenu = null;
    target.tvTitle = null;

    saveSearchsView.setOnClickListener(null);
    saveSearchsView = null;
  }
}

/*
 * Connects a SecondMenuFragment to its layout. The title text, the menu list, the common-data
 * RecyclerView and its LinearLayout container are written into the fragment. The search button
 * gets a debounced listener that calls the no-argument onViewClicked. unbind nulls those four
 * fields, detaches the listener and throws if the binding was already cleared.
 */
package cn.bravidor.www.nggf.ui.fragment.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

public class SecondMenuFragment_ViewBinding implements Unbinder {
  private SecondMenuFragment target;

  /**
   * The fragment has no field for the search button, so only this binding holds it and unbind can
   * reach it.
   */
  private View btnSearchView;

  @UiThread
  public SecondMenuFragment_ViewBinding(final SecondMenuFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or has the wrong type. The layout must therefore
    // contain all four views as well as the search button.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.expandedMenu = Utils.findRequiredViewAsType(source, R.id.expanded_menu, "field 'expandedMenu'", ListView.class);
    target.rvCommonData = Utils.findRequiredViewAsType(source, R.id.rv_common_data, "field 'rvCommonData'", RecyclerView.class);
    target.llcommondata = Utils.findRequiredViewAsType(source, R.id.llcommondata, "field 'llcommondata'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    btnSearchView = view;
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
    SecondMenuFragment target = this.target;
    // target is null after the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.expandedMenu = null;
    target.rvCommonData = null;
    target.llcommondata = null;

    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}

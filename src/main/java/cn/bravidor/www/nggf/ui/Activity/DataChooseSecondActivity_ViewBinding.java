/*
 * Looks up DataChooseSecondActivity's side-menu list, drawer, title, search icon, common-data
 * panel and its recycler view, and stores them in the activity's fields. Clicks on the search icon
 * go to onViewClicked. Every lookup is required, so the layout must already be set when the
 * binding is built. unbind can run only once: it clears the fields and detaches the listener.
 */
package cn.bravidor.www.nggf.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

public class DataChooseSecondActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private DataChooseSecondActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View ivSearchView;

  @UiThread
  public DataChooseSecondActivity_ViewBinding(DataChooseSecondActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataChooseSecondActivity_ViewBinding(final DataChooseSecondActivity target, View source) {
    this.target = target;

    View view;
    target.expandedMenu = Utils.findRequiredViewAsType(source, R.id.expanded_menu, "field 'expandedMenu'", ListView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The icon is fetched once as a plain View so that one instance both fills the field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    // The debouncing listener suppresses repeated clicks in quick succession before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llcommondata = Utils.findRequiredViewAsType(source, R.id.llcommondata, "field 'llcommondata'", LinearLayout.class);
    // The layout id rv_common_data fills the field named rvCommonDataMenu.
    target.rvCommonDataMenu = Utils.findRequiredViewAsType(source, R.id.rv_common_data, "field 'rvCommonDataMenu'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataChooseSecondActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandedMenu = null;
    target.drawerLayout = null;
    target.tvTitle = null;
    target.ivSearch = null;
    target.llcommondata = null;
    target.rvCommonDataMenu = null;

    // Removing the listener means the view no longer holds a callback that points back at the
    // activity.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}

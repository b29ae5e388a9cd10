/*
 * Connects a SearchMyDataFragment to its layout. The XRecyclerView result list, the title bar and
 * the title text are looked up and stored. The sod_name and sod_date buttons are stored as fields
 * and also get debounced click listeners. Both listeners call onViewClicked with the clicked view,
 * so that method must branch on the view's id. unbind nulls all five fields and both listeners and
 * may run once.
 */
package cn.bravidor.www.nggf.ui.fragment.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SearchMyDataFragment_ViewBinding implements Unbinder {
  private SearchMyDataFragment target;

  private View sodNameView;
  private View sodDateView;

  @UiThread
  public SearchMyDataFragment_ViewBinding(final SearchMyDataFragment target, View source) {
    this.target = target;

    View view;
    target.search_list = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'search_list'", XRecyclerView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is looked up once as a plain View and cast to Button for the fragment's field,
    // while the uncast reference is kept for unbind. If the view has another type, castView
    // throws.
    view = Utils.findRequiredView(source, R.id.sod_name, "field 'sod_name' and method 'onViewClicked'");
    target.sod_name = Utils.castView(view, R.id.sod_name, "field 'sod_name'", Button.class);
    sodNameView = view;
    // A debounced listener ignores clicks on any debounced view until the main thread has moved
    // past the current click. This keeps a fast double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sod_date, "field 'sod_date' and method 'onViewClicked'");
    target.sod_date = Utils.castView(view, R.id.sod_date, "field 'sod_date'", Button.class);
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
    SearchMyDataFragment target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_list = null;
    target.rlTitle = null;
    target.tvTitle = null;
    target.sod_name = null;
    target.sod_date = null;

    // The fields are cleared first. The listeners are then detached through the references this
    // binding kept.
    sodNameView.setOnClickListener(null);
    sodNameView = null;
    sodDateView.setOnClickListener(null);
    sodDateView = null;
  }
}

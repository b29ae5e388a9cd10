/*
 * Connects a MyDataFragement to its layout. Five views are found by id and written into the
 * fragment's fields. The add-folder text and the search button get debounced click listeners that
 * call the fragment's onViewClicked with the clicked view. unbind nulls those fields, detaches
 * both listeners and throws if it is called a second time.
 */
package cn.bravidor.www.nggf.ui.fragment.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

public class MyDataFragement_ViewBinding implements Unbinder {
  private MyDataFragement target;

  private View addfolderView;
  private View btnSearchView;

  @UiThread
  public MyDataFragement_ViewBinding(final MyDataFragement target, View source) {
    this.target = target;

    View view;
    // addfolder is both a field and a click target. The view is looked up once and cast to
    // TextView for the field, and the same uncast reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.addfolder, "field 'addfolder' and method 'onViewClicked'");
    target.addfolder = Utils.castView(view, R.id.addfolder, "field 'addfolder'", TextView.class);
    addfolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mydatalist = Utils.findRequiredViewAsType(source, R.id.mydatalist, "field 'mydatalist'", ListView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.searech_name = Utils.findRequiredViewAsType(source, R.id.searech_name, "field 'searech_name'", EditText.class);
    // The search button has no field on the fragment, so this binding holds the only reference to
    // it.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    btnSearchView = view;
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
    MyDataFragement target = this.target;
    // target is nulled just below. This check makes a repeated unbind fail with an
    // IllegalStateException instead of a NullPointerException on the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addfolder = null;
    target.tvTitle = null;
    target.mydatalist = null;
    target.rlTitle = null;
    target.searech_name = null;

    // Removing the listeners stops the views from calling back into a fragment whose view fields
    // are now null.
    addfolderView.setOnClickListener(null);
    addfolderView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}

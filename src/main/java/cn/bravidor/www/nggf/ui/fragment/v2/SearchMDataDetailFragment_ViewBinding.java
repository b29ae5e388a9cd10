/*
 * Connects the six views that SearchMDataDetailFragment marks with @BindView to its fields, and
 * clears them again. The constructor looks up each view by id in the inflated layout, and unbind
 * sets every field back to null.
 */
package cn.bravidor.www.nggf.ui.fragment.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

public class SearchMDataDetailFragment_ViewBinding implements Unbinder {
  private SearchMDataDetailFragment target;

  @UiThread
  public SearchMDataDetailFragment_ViewBinding(SearchMDataDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, so the layout must
    // contain all six ids with matching widget types.
    target.mydatalist = Utils.findRequiredViewAsType(source, R.id.mydatalist, "field 'mydatalist'", ListView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.addfolder = Utils.findRequiredViewAsType(source, R.id.addfolder, "field 'addfolder'", TextView.class);
    target.searech_name = Utils.findRequiredViewAsType(source, R.id.searech_name, "field 'searech_name'", EditText.class);
    target.serachLy = Utils.findRequiredViewAsType(source, R.id.serachLy, "field 'serachLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMDataDetailFragment target = this.target;
    // The target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment keeps no view references after unbinding.
    target.mydatalist = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.addfolder = null;
    target.searech_name = null;
    target.serachLy = null;
  }
}

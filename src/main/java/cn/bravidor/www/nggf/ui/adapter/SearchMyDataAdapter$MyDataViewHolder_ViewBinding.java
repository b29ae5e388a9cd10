package cn.bravidor.www.nggf.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

/**
 * Fills each holder field from the item view by id. A missing id or a view of another type makes
 * the lookup throw.
 */
public class SearchMyDataAdapter$MyDataViewHolder_ViewBinding implements Unbinder {
  private SearchMyDataAdapter.MyDataViewHolder target;

  @UiThread
  public SearchMyDataAdapter$MyDataViewHolder_ViewBinding(SearchMyDataAdapter.MyDataViewHolder target,
      View source) {
    this.target = target;

    target.tvMydataTitle = Utils.findRequiredViewAsType(source, R.id.tv_mydata_title, "field 'tvMydataTitle'", TextView.class);
    target.operate = Utils.findRequiredViewAsType(source, R.id.operate, "field 'operate'", ImageButton.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.file_icon = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'file_icon'", ImageView.class);
    target.path = Utils.findRequiredViewAsType(source, R.id.path, "field 'path'", TextView.class);
    target.btn_mydata = Utils.findRequiredViewAsType(source, R.id.btn_mydata, "field 'btn_mydata'", LinearLayout.class);
  }

  /**
   * Allowed once per binding, since a second call throws IllegalStateException. After that the
   * holder's view fields are all null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchMyDataAdapter.MyDataViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMydataTitle = null;
    target.operate = null;
    target.date = null;
    target.file_icon = null;
    target.path = null;
    target.btn_mydata = null;
  }
}

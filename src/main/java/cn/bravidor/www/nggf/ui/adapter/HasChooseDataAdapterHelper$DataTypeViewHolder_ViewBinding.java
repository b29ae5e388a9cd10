/*
 * Binds a HasChooseDataAdapterHelper.DataTypeViewHolder to its row view. The constructor finds
 * each required child by id, casts it to the expected widget type and stores it in the matching
 * holder field. Debounced clicks on the delete icon are routed to the holder's onViewClicked.
 * unbind undoes this: it nulls every holder field and removes the click listener. target is
 * cleared first, so a second unbind throws IllegalStateException.
 */
package cn.bravidor.www.nggf.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

public class HasChooseDataAdapterHelper$DataTypeViewHolder_ViewBinding implements Unbinder {
  private HasChooseDataAdapterHelper.DataTypeViewHolder target;

  /**
   * Keeps the delete icon so unbind can detach the click listener after the holder's fields are
   * nulled.
   */
  private View ivDelView;

  @UiThread
  public HasChooseDataAdapterHelper$DataTypeViewHolder_ViewBinding(final HasChooseDataAdapterHelper.DataTypeViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    ivDelView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbChoose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'cbChoose'", CheckBox.class);
    target.tvTableName = Utils.findRequiredViewAsType(source, R.id.tv_tableName, "field 'tvTableName'", TextView.class);
    target.spZhibiao = Utils.findRequiredViewAsType(source, R.id.sp_zhibiao, "field 'spZhibiao'", Spinner.class);
    target.spQuShipic = Utils.findRequiredViewAsType(source, R.id.sp_qushipic, "field 'spQuShipic'", Spinner.class);
    target.cbRightRaixs = Utils.findRequiredViewAsType(source, R.id.iv_right_raixs, "field 'cbRightRaixs'", CheckBox.class);
    target.spUnit = Utils.findRequiredViewAsType(source, R.id.sp_unit, "field 'spUnit'", Spinner.class);
    target.tvUpdateRate = Utils.findRequiredViewAsType(source, R.id.tv_update_rate, "field 'tvUpdateRate'", TextView.class);
    target.data_source = Utils.findRequiredViewAsType(source, R.id.data_source, "field 'data_source'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HasChooseDataAdapterHelper.DataTypeViewHolder target = this.target;
    // Reading and clearing target before touching fields makes a repeated unbind fail fast instead
    // of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDel = null;
    target.cbChoose = null;
    target.tvTableName = null;
    target.spZhibiao = null;
    target.spQuShipic = null;
    target.cbRightRaixs = null;
    target.spUnit = null;
    target.tvUpdateRate = null;
    target.data_source = null;

    // Detaching the listener drops the anonymous class's reference to the old target.
    ivDelView.setOnClickListener(null);
    ivDelView = null;

  }
}

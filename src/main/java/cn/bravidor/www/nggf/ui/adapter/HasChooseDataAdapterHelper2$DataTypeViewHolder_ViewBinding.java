/*
 * Binds one row's DataTypeViewHolder to its inflated views. The constructor looks up each required
 * view by id and casts it into the holder's fields. Clicks on the delete icon, tvTuli, the formula
 * button and the dataname view go through debouncing listeners to the holder's onViewClicked.
 * Those four views are also kept here so unbind can detach their listeners. unbind may run only
 * once per binding: it clears the holder's fields and listeners, and a second call throws.
 */
package cn.bravidor.www.nggf.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

public class HasChooseDataAdapterHelper2$DataTypeViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value is what marks the binding as already
   * cleared.
   */
  private HasChooseDataAdapterHelper2.DataTypeViewHolder target;

  /**
   * These four views are remembered separately from the holder's fields so that unbind can remove
   * the listeners attached here.
   */
  private View ivDelView;
  private View tvTuliView;
  private View btnGongshiView;
  private View datanameView;

  @UiThread
  public HasChooseDataAdapterHelper2$DataTypeViewHolder_ViewBinding(final HasChooseDataAdapterHelper2.DataTypeViewHolder
      target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the row layout. The description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbChoose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'cbChoose'",
        CheckBox.class);
    target.tvTableName = Utils.findRequiredViewAsType(source, R.id.tv_tableName, "field 'tvTableName'", TextView.class);
    target.spZhibiao = Utils.findRequiredViewAsType(source, R.id.sp_zhibiao, "field 'spZhibiao'",
        Spinner.class);
    target.spQuShipic = Utils.findRequiredViewAsType(source, R.id.sp_qushipic, "field 'spQuShipic'",
        Spinner.class);
    target.cbRightRaixs = Utils.findRequiredViewAsType(source, R.id.iv_right_raixs, "field 'cbRightRaixs'",
        CheckBox.class);
    target.spUnit = Utils.findRequiredViewAsType(source, R.id.sp_unit, "field 'spUnit'", Spinner.class);
    target.tvUpdateRate = Utils.findRequiredViewAsType(source, R.id.tv_update_rate, "field 'tvUpdateRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tuli, "field 'tvTuli' and method 'onViewClicked'");
    target.tvTuli = Utils.castView(view, R.id.tv_tuli, "field 'tvTuli'", EditText.class);
    tvTuliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gongshi, "field 'btn_gongshi' and method 'onViewClicked'");
    target.btn_gongshi = Utils.castView(view, R.id.btn_gongshi, "field 'btn_gongshi'", Button.class);
    btnGongshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.data_source = Utils.findRequiredViewAsType(source, R.id.data_source, "field 'data_source'", TextView.class);
    // The dataname view is looked up only for its click listener and is not written to any holder
    // field. The holder fills its own dataname field, and only in the phone flavour.
    view = Utils.findRequiredView(source, R.id.dataname, "method 'onViewClicked'");
    datanameView = view;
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
    HasChooseDataAdapterHelper2.DataTypeViewHolder target = this.target;
    // A second call finds target already null and throws instead of touching the holder again.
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
    target.tvTuli = null;
    target.btn_gongshi = null;
    target.data_source = null;

    // The anonymous listeners capture the holder, so detaching them stops these views from keeping
    // it reachable.
    ivDelView.setOnClickListener(null);
    ivDelView = null;
    tvTuliView.setOnClickListener(null);
    tvTuliView = null;
    btnGongshiView.setOnClickListener(null);
    btnGongshiView = null;
    datanameView.setOnClickListener(null);
    datanameView = null;
  }
}

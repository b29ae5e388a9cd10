/*
 * Binds a RecorderView's detail RecyclerView and cancel ImageView from its layout into its fields.
 * There are no click listeners, so unbind only nulls the two fields, and it throws on a second
 * call.
 */
package cn.bravidor.www.nggf.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

public class RecorderView_ViewBinding implements Unbinder {
  private RecorderView target;

  @UiThread
  public RecorderView_ViewBinding(RecorderView target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type.
    target.rvRecorderDetail = Utils.findRequiredViewAsType(source, R.id.rv_recorder_detail, "field 'rvRecorderDetail'", RecyclerView.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecorderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecorderDetail = null;
    target.ivCancel = null;
  }
}

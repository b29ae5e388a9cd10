/*
 * Finds four row views inside one recording row and stores them in the holder's fields. unbind
 * clears them once, and a second call throws.
 */
package cn.bravidor.www.nggf.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

public class RecorderDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private RecorderDetailAdapter.ViewHolder target;

  @UiThread
  public RecorderDetailAdapter$ViewHolder_ViewBinding(RecorderDetailAdapter.ViewHolder target,
      View source) {
    // source is the row's item view, so the ids are looked up only inside that row.
    this.target = target;

    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecorderDetailAdapter.ViewHolder target = this.target;
    // The null check comes before clearing, so a repeated unbind fails without touching the
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlay = null;
    target.tvUser = null;
    target.tvTime = null;
    target.tvLength = null;
  }
}

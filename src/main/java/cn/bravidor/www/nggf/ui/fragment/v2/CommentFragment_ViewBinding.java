/*
 * Fills CommentFragment's eleven view fields from the fragment's root view, gives a click handler
 * only to fabiao, and undoes all of this in unbind. Every lookup is required, so a layout missing
 * one of these ids, or holding another widget type under it, fails at bind time rather than later
 * on a null field. The binding holds the fragment until unbind, which throws if called a second
 * time.
 */
package cn.bravidor.www.nggf.ui.fragment.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.view.MyRecycleView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * ButterKnife binding for CommentFragment: fills the view fields and sends fabiao clicks to
 * onViewClicked; unbind clears them.
 */
public class CommentFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here makes a later unbind throw.
   */
  private CommentFragment target;

  /**
   * Kept apart from target.fabiao so its listener can be removed after unbind has nulled that
   * field.
   */
  private View fabiaoView;

  @UiThread
  public CommentFragment_ViewBinding(final CommentFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // The view under this id must be the app's MyRecycleView, or the type check fails at bind
    // time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MyRecycleView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", MaterialRatingBar.class);
    target.pingjia = Utils.findRequiredViewAsType(source, R.id.pingjia, "field 'pingjia'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fabiao, "field 'fabiao' and method 'onViewClicked'");
    target.fabiao = Utils.castView(view, R.id.fabiao, "field 'fabiao'", TextView.class);
    fabiaoView = view;
    // Debounced, so a rapid double tap on fabiao calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pingjiainfo = Utils.findRequiredViewAsType(source, R.id.pingjiainfo, "field 'pingjiainfo'", EditText.class);
    target.noInfo = Utils.findRequiredViewAsType(source, R.id.no_info, "field 'noInfo'", TextView.class);
    target.clickLogin = Utils.findRequiredViewAsType(source, R.id.click_login, "field 'clickLogin'", TextView.class);
    target.pingluntitle = Utils.findRequiredViewAsType(source, R.id.pingluntitle, "field 'pingluntitle'", TextView.class);
    // returntop, clickLogin and the other fields besides fabiao get no listener here; they are
    // only assigned.
    target.returntop = Utils.findRequiredViewAsType(source, R.id.returntop, "field 'returntop'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as used even if a later step in unbind
    // throws.
    this.target = null;

    target.tvTitle = null;
    target.rlTitle = null;
    target.recyclerView = null;
    target.ratingbar = null;
    target.pingjia = null;
    target.fabiao = null;
    target.pingjiainfo = null;
    target.noInfo = null;
    target.clickLogin = null;
    target.pingluntitle = null;
    target.returntop = null;

    // Removes the listener that holds the fragment, then drops the view reference.
    fabiaoView.setOnClickListener(null);
    fabiaoView = null;
  }
}

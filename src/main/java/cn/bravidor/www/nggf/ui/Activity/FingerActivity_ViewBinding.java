/*
 * Looks up FingerActivity's tip text, title, status text, two buttons and check box in the given
 * root, and stores them in the activity's fields. Both buttons share one handler, which tells them
 * apart by the View it receives. unbind nulls the target before anything else, so a repeat call
 * throws, and then it clears every field and both listeners.
 */
package cn.bravidor.www.nggf.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

/**
 * Binds FingerActivity's views; the open and close buttons send their clicks to onViewClicked.
 */
public class FingerActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private FingerActivity target;

  /**
   * The two button views are held here only so their listeners can be removed in unbind.
   */
  private View openBtnView;
  private View closeBtnView;

  @UiThread
  public FingerActivity_ViewBinding(FingerActivity target) {
    // Searches the whole decor view, so every id must exist somewhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FingerActivity_ViewBinding(final FingerActivity target, View source) {
    this.target = target;

    View view;
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.finger_status = Utils.findRequiredViewAsType(source, R.id.finger_status, "field 'finger_status'", TextView.class);
    // The button is fetched once as a View, then cast into the field, so the field and the
    // listener share one instance.
    view = Utils.findRequiredView(source, R.id.open_btn, "field 'open_btn' and method 'onViewClicked'");
    target.open_btn = Utils.castView(view, R.id.open_btn, "field 'open_btn'", Button.class);
    openBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The local view variable is reused. The open button's field and listener are already set, so
    // overwriting it loses nothing.
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'close_btn' and method 'onViewClicked'");
    target.close_btn = Utils.castView(view, R.id.close_btn, "field 'close_btn'", Button.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The check box is only bound and gets no listener here.
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FingerActivity target = this.target;
    // Guards against a second unbind, because the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tips = null;
    target.tv_title = null;
    target.finger_status = null;
    target.open_btn = null;
    target.close_btn = null;
    target.btn_ok = null;

    // Listeners are cleared after the fields so the views stop referring to the activity.
    openBtnView.setOnClickListener(null);
    openBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}

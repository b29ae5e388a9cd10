/*
 * Binds PrivacyHtmlActivity's title text, platform WebView and search icon into the activity's
 * fields, with no click listeners. unbind can run once and nulls the three fields.
 */
package cn.bravidor.www.nggf.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

public class PrivacyHtmlActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, so a later call throws.
   */
  private PrivacyHtmlActivity target;

  @UiThread
  public PrivacyHtmlActivity_ViewBinding(PrivacyHtmlActivity target) {
    // Uses the decor view as the root, so the ids are found across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyHtmlActivity_ViewBinding(PrivacyHtmlActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // wv_simple must be an android.webkit.WebView in this layout, or the required lookup throws.
    target.wvSimple = Utils.findRequiredViewAsType(source, R.id.wv_simple, "field 'wvSimple'", WebView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyHtmlActivity target = this.target;
    // Detects a repeated unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.wvSimple = null;
    target.iv_search = null;
  }
}

/*
 * Finds three views in the given root and stores them in the activity's fields, with no listeners
 * to manage. unbind is single-use: it nulls the target first, then the three fields, and a second
 * call throws.
 */
package cn.bravidor.www.nggf.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

import com.tencent.smtt.sdk.WebView;

/**
 * Binds SimpleHTMLActivity's title, X5 web view and search icon; the back control is wired by the
 * layout's android:onClick="doBack".
 */
public class SimpleHTMLActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind.
   */
  private SimpleHTMLActivity target;

  @UiThread
  public SimpleHTMLActivity_ViewBinding(SimpleHTMLActivity target) {
    // Searches the whole decor view, so every id must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleHTMLActivity_ViewBinding(SimpleHTMLActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is cast to the imported SDK WebView class, not android.webkit.WebView, so the
    // layout must declare that type.
    target.wvSimple = Utils.findRequiredViewAsType(source, R.id.wv_simple, "field 'wvSimple'", WebView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleHTMLActivity target = this.target;
    // A repeated unbind fails here instead of writing to a stale target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.wvSimple = null;
    target.iv_search = null;
  }
}

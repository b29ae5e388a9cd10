/*
 * Binds LoginActivity's credential inputs, remember box, login button, two login-mode tabs with
 * their panels, fingerprint button, user-name text and a change_view control. Four views send
 * clicks to one OnClick handler, which tells them apart by the View it receives. Each view with a
 * listener is also kept in a field of the binding so unbind can detach it. unbind runs once,
 * clearing ten activity fields and four listeners.
 */
package cn.bravidor.www.nggf.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

/**
 * Binds LoginActivity's views; the two tabs, the fingerprint button and change_view send their
 * clicks to OnClick.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second call throw.
   */
  private LoginActivity target;

  /**
   * These four references exist only for removing listeners, and each is nulled after its listener
   * is cleared.
   */
  private View zwLoginView;
  private View zhLoginView;
  private View fingerBtnView;
  private View changeViewView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the activity's whole decor view, so all ids must be present in its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, so layout
    // changes must keep these ids and types.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.cbRemember = Utils.findRequiredViewAsType(source, R.id.cb_remember, "field 'cbRemember'", CheckBox.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
    // The tab is fetched as a View first so the same instance fills zw_login and gets the click
    // listener.
    view = Utils.findRequiredView(source, R.id.zw_login, "field 'zw_login' and method 'OnClick'");
    target.zw_login = Utils.castView(view, R.id.zw_login, "field 'zw_login'", TextView.class);
    zwLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zh_login, "field 'zh_login' and method 'OnClick'");
    target.zh_login = Utils.castView(view, R.id.zh_login, "field 'zh_login'", TextView.class);
    zhLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The two panels are bound without listeners. Only the tab clicks handled in OnClick reach
    // them.
    target.zh_view = Utils.findRequiredViewAsType(source, R.id.zh_view, "field 'zh_view'", LinearLayout.class);
    target.zw_view = Utils.findRequiredViewAsType(source, R.id.zw_view, "field 'zw_view'", LinearLayout.class);
    // The fingerprint control is an ImageView but uses the same OnClick path as the text tabs.
    view = Utils.findRequiredView(source, R.id.finger_btn, "field 'finger_btn' and method 'OnClick'");
    target.finger_btn = Utils.castView(view, R.id.finger_btn, "field 'finger_btn'", ImageView.class);
    fingerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // user_name is bound for display only.
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    // change_view has no activity field. It is looked up only to attach the listener, so it is
    // never cast.
    view = Utils.findRequiredView(source, R.id.change_view, "method 'OnClick'");
    changeViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing this.target first turns a repeat unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPassword = null;
    target.cbRemember = null;
    target.btnLogin = null;
    target.zw_login = null;
    target.zh_login = null;
    target.zh_view = null;
    target.zw_view = null;
    target.finger_btn = null;
    target.user_name = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls into
    // the activity.
    zwLoginView.setOnClickListener(null);
    zwLoginView = null;
    zhLoginView.setOnClickListener(null);
    zhLoginView = null;
    fingerBtnView.setOnClickListener(null);
    fingerBtnView = null;
    changeViewView.setOnClickListener(null);
    changeViewView = null;
  }
}

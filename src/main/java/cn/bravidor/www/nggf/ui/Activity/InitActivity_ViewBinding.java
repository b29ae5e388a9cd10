/*
 * ButterKnife binding for InitActivity. The constructor looks up each required view in the source
 * view, assigns it to the matching activity field and wires the submit button to onViewClicked
 * through a DebouncingOnClickListener, which ignores a tap arriving right after another. unbind
 * nulls every field and detaches that listener, and a second call throws IllegalStateException.
 */
package cn.bravidor.www.nggf.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

public class InitActivity_ViewBinding implements Unbinder {
  private InitActivity target;

  /**
   * Keeps the submit button so unbind can remove its click listener.
   */
  private View view2131755237;

  @UiThread
  public InitActivity_ViewBinding(InitActivity target) {
    // Binds against the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitActivity_ViewBinding(final InitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.etLicenseKey = Utils.findRequiredViewAsType(source, R.id.et_licenseKey, "field 'etLicenseKey'", EditText.class);
    target.tvSubLicense = Utils.findRequiredViewAsType(source, R.id.tv_subLicense, "field 'tvSubLicense'", TextView.class);
    target.etSubLicense = Utils.findRequiredViewAsType(source, R.id.et_subLicense, "field 'etSubLicense'", EditText.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submint, "field 'btnSubmint' and method 'onViewClicked'");
    target.btnSubmint = Utils.castView(view, R.id.btn_submint, "field 'btnSubmint'", Button.class);
    view2131755237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvSignCS = Utils.findRequiredViewAsType(source, R.id.tv_SignCS, "field 'tvSignCS'", TextView.class);
    target.info_SignCS = Utils.findRequiredViewAsType(source, R.id.info_SignCS, "field 'info_SignCS'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLicenseKey = null;
    target.tvSubLicense = null;
    target.etSubLicense = null;
    target.etUsername = null;
    target.etPassword = null;
    target.btnSubmint = null;
    target.tvSignCS = null;
    target.info_SignCS = null;

    view2131755237.setOnClickListener(null);
    view2131755237 = null;
  }
}

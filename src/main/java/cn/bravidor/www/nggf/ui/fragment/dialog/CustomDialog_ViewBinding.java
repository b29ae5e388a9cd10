/*
 * Wires a CustomDialog to its layout. The name field, the OK and cancel buttons, the changeName
 * text, the expanded_menu list and the add-folder row are stored on the dialog. Five views (OK,
 * cancel, add folder, showCustomMenu and clear) send their clicks to the single onViewClicked
 * handler, which must tell them apart by view id. The clickable views are also kept here so unbind
 * can detach their listeners.
 */
package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

public class CustomDialog_ViewBinding implements Unbinder {
  private CustomDialog target;

  /**
   * Click sources kept only so unbind can remove their listeners; showCustomMenu and clear have no
   * field on the dialog.
   */
  private View btnOkView;
  private View btnCancelView;
  private View addfolderView;
  private View showCustomMenuView;
  private View btnClearView;

  @UiThread
  public CustomDialog_ViewBinding(final CustomDialog target, View source) {
    this.target = target;

    View view;
    target.etCustomName = Utils.findRequiredViewAsType(source, R.id.et_customName, "field 'etCustomName'", EditText.class);
    // The view is needed both as a field and as a click source, so it is looked up once and cast
    // separately. A wrong type throws IllegalStateException naming the field.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    // Debouncing drops a click that arrives before the main thread has re-enabled clicks, so a
    // double tap runs onViewClicked once. The flag is shared by all five listeners, not kept per
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", ImageButton.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.changeName = Utils.findRequiredViewAsType(source, R.id.changeName, "field 'changeName'", TextView.class);
    target.expanded_menu = Utils.findRequiredViewAsType(source, R.id.expanded_menu, "field 'expanded_menu'", ListView.class);
    view = Utils.findRequiredView(source, R.id.addfolder, "field 'add_folder' and method 'onViewClicked'");
    target.add_folder = Utils.castView(view, R.id.addfolder, "field 'add_folder'", LinearLayout.class);
    addfolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.showCustomMenu, "method 'onViewClicked'");
    showCustomMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
    btnClearView = view;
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
    CustomDialog target = this.target;
    // Calling unbind twice throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCustomName = null;
    target.btnOk = null;
    target.btnCancel = null;
    target.changeName = null;
    target.expanded_menu = null;
    target.add_folder = null;

    // Each listener captures target, so clearing them stops the views from keeping the dialog
    // reachable.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    addfolderView.setOnClickListener(null);
    addfolderView = null;
    showCustomMenuView.setOnClickListener(null);
    showCustomMenuView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
  }
}

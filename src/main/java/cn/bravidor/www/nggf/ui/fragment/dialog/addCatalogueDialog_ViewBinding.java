/*
 * Looks up addCatalogueDialog's views by id in the root view and sends clicks on its four
 * clickable views to the dialog's single onViewClicked handler; unbind reverses this. Every lookup
 * is required, so a layout missing an id, or holding a different widget type under it, fails when
 * the constructor runs. The four view fields keep the clickable views so unbind can detach their
 * listeners after the dialog's fields are nulled. unbind may run only once.
 */
package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

public class addCatalogueDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind treats null as already cleared.
   */
  private addCatalogueDialog target;

  /**
   * These hold the clickable views themselves, so listeners can still be removed after unbind has
   * nulled the dialog's fields.
   */
  private View view2131755354;
  private View view2131755350;
  private View view2131755353;
  private View view2131755352;

  @UiThread
  public addCatalogueDialog_ViewBinding(final addCatalogueDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel1, "field 'btn_cancel1' and method 'onViewClicked'");
    target.btn_cancel1 = Utils.castView(view, R.id.btn_cancel1, "field 'btn_cancel1'", ImageButton.class);
    view2131755354 = view;
    // Ignores clicks that arrive before the main thread runs its re-enable step, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners make the same call; the dialog tells the views apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onViewClicked'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", Button.class);
    view2131755350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onViewClicked'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    view2131755353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // catalogueName gets no listener, so unbind has nothing to detach for it.
    target.catalogueName = Utils.findRequiredViewAsType(source, R.id.catalogueName, "field 'catalogueName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.type_name, "field 'type_name' and method 'onViewClicked'");
    target.type_name = Utils.castView(view, R.id.type_name, "field 'type_name'", TextView.class);
    view2131755352 = view;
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
    addCatalogueDialog target = this.target;
    // Because target is nulled next, a second unbind fails here before touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_cancel1 = null;
    target.btn_ok = null;
    target.btn_cancel = null;
    target.catalogueName = null;
    target.type_name = null;

    // Detaching drops the anonymous listeners, each of which holds the dialog.
    view2131755354.setOnClickListener(null);
    view2131755354 = null;
    view2131755350.setOnClickListener(null);
    view2131755350 = null;
    view2131755353.setOnClickListener(null);
    view2131755353 = null;
    view2131755352.setOnClickListener(null);
    view2131755352 = null;
  }
}

/*
 * Looks up the city grid and the cancel and confirm text views in the dialog's view and stores
 * them on the dialog. On unbind it clears those references, so the dialog holds no views after its
 * layout is gone.
 */
package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.view.MyGridView;

/**
 * ButterKnife binding for CityChooseDialog: fills the grid and the two buttons; unbind clears them.
 */
public class CityChooseDialog_ViewBinding implements Unbinder {
  private CityChooseDialog target;

  @UiThread
  public CityChooseDialog_ViewBinding(CityChooseDialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, when the id is missing
    // from source or the view is not of the given class.
    target.gvCityChoose = Utils.findRequiredViewAsType(source, R.id.gv_city_choose, "field 'gvCityChoose'", MyGridView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityChooseDialog target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvCityChoose = null;
    target.tvCancel = null;
    target.tvSure = null;
  }
}

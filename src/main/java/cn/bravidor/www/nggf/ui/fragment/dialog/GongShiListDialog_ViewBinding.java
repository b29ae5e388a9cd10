/*
 * Looks up the two XRecyclerView lists, the confirm, cancel and save buttons, three edit fields
 * and a name text in the dialog's view, and stores them on GongShiListDialog. No listeners are set
 * here, so any click handling has to come from the dialog itself. unbind only nulls the fields.
 */
package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class GongShiListDialog_ViewBinding implements Unbinder {
  private GongShiListDialog target;

  @UiThread
  public GongShiListDialog_ViewBinding(GongShiListDialog target, View source) {
    this.target = target;

    target.xrv_gongshi = Utils.findRequiredViewAsType(source, R.id.xrv_gongshi, "field 'xrv_gongshi'", XRecyclerView.class);
    // Field names and ids differ here: tv_ok and tv_cancle are Buttons bound to tv_gssure and
    // tv_gscancel, and rightName is bound to tv_gongshi_name. A view of another type under these
    // ids throws IllegalStateException naming the field.
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_gssure, "field 'tv_ok'", Button.class);
    target.tv_cancle = Utils.findRequiredViewAsType(source, R.id.tv_gscancel, "field 'tv_cancle'", Button.class);
    target.xrv_gongshidetail = Utils.findRequiredViewAsType(source, R.id.xrv_gongshidetail, "field 'xrv_gongshidetail'", XRecyclerView.class);
    target.up_gongshi = Utils.findRequiredViewAsType(source, R.id.up_gongshi, "field 'up_gongshi'", EditText.class);
    target.up_gongshi_name = Utils.findRequiredViewAsType(source, R.id.up_gongshiName, "field 'up_gongshi_name'", EditText.class);
    target.up_gongshi_unit = Utils.findRequiredViewAsType(source, R.id.up_gongshi_unit, "field 'up_gongshi_unit'", EditText.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    target.rightName = Utils.findRequiredViewAsType(source, R.id.tv_gongshi_name, "field 'rightName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GongShiListDialog target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv_gongshi = null;
    target.tv_ok = null;
    target.tv_cancle = null;
    target.xrv_gongshidetail = null;
    target.up_gongshi = null;
    target.up_gongshi_name = null;
    target.up_gongshi_unit = null;
    target.btn_save = null;
    target.rightName = null;
  }
}

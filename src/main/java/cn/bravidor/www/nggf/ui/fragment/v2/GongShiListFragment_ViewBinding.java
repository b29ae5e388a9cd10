/*
 * Fills GongShiListFragment's title, list and button fields from its root view and nulls them
 * again in unbind, which throws if called a second time.
 */
package cn.bravidor.www.nggf.ui.fragment.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Butter Knife binding for GongShiListFragment. It binds fields only; the fragment wires the
 * confirm button itself.
 */
public class GongShiListFragment_ViewBinding implements Unbinder {
    private GongShiListFragment target;

    @UiThread
    public GongShiListFragment_ViewBinding(GongShiListFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        // xrv_gongshi must be an XRecyclerView in the layout or the type check fails at bind time.
        target.xrv_gongshi = Utils.findRequiredViewAsType(source, R.id.xrv_gongshi, "field 'xrv_gongshi'", XRecyclerView.class);
        // The field btn_ok is bound to the id btn_choosegongshi, so renaming either side means
        // changing this line too.
        target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_choosegongshi, "field 'btn_ok'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GongShiListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rlTitle = null;
        target.xrv_gongshi = null;
        target.btn_ok = null;
    }
}

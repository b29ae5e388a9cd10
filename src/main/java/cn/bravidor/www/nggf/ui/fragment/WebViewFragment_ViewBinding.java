/*
 * Binds the views of WebViewFragment's layout. The constructor finds each required view by id,
 * casts it, stores it in the fragment's field and sends detail-button clicks to recorderDetail.
 * unbind reverses all of this and may run only once.
 */
package cn.bravidor.www.nggf.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.manager.AudioRecordButton;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  /**
   * Kept so that unbind can still detach the click listener after the fragment's fields are
   * cleared.
   */
  private View viewBtnRecordeDetail;

  @UiThread
  public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view has another type; the text is used only
    // in that error message.
    target.emTvBtn = Utils.findRequiredViewAsType(source, R.id.em_tv_btn, "field 'emTvBtn'", AudioRecordButton.class);
    view = Utils.findRequiredView(source, R.id.btn_recorde_detail, "field 'btnRecordeDetail' and method 'recorderDetail'");
    target.btnRecordeDetail = Utils.castView(view, R.id.btn_recorde_detail, "field 'btnRecordeDetail'", TextView.class);
    viewBtnRecordeDetail = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls recorderDetail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recorderDetail(p0);
      }
    });
    target.flData = Utils.findRequiredViewAsType(source, R.id.fl_data, "field 'flData'", FrameLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment target = this.target;
    // Clearing target first makes any second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emTvBtn = null;
    target.btnRecordeDetail = null;
    target.flData = null;
    target.tv_title = null;
    target.iv_search = null;
    target.header = null;

    // Removing the listener drops the view's last reference to the fragment.
    viewBtnRecordeDetail.setOnClickListener(null);
    viewBtnRecordeDetail = null;
  }
}

/*
 * Binds a DataMainFragment to the views of its inflated layout. The constructor looks up each
 * required view by resource id and stores it, cast to its widget type, in a field of the fragment.
 * For twelve of those views it also installs a click listener that forwards the click to the
 * fragment's single onViewClicked method, and it keeps those twelve views in its own fields.
 * unbind later uses those fields to remove the listeners and null every fragment field. The
 * constructor must run before unbind, and unbind may run only once; a second call throws
 * IllegalStateException.
 */
package cn.bravidor.www.nggf.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.view.DateView;

public class DataMainFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private DataMainFragment target;

  /**
   * The twelve clickable views are kept here only so unbind can remove their listeners, because by
   * that point the fragment's own fields have already been set to null.
   */
  private View tvEnlargeView;
  private View tvEnlargePicView;
  private View btnCreatePicView;
  private View btnAddCustomView;
  private View btnColorView;
  private View btnRlzView;
  private View btnYearChartView;
  private View btnMydataView;
  private View btnClearDataView;
  private View btnAddGongshiView;
  private View btnListGongshiView;
  private View btnResetGongshiView;

  /**
   * Runs on the UI thread, as the annotation requires. findRequiredView fails if source lacks a
   * listed id, and castView fails if the view is not of the named class, so the layout must
   * contain every id below with a matching type.
   */
  @UiThread
  public DataMainFragment_ViewBinding(final DataMainFragment target, View source) {
    this.target = target;

    // A single local is reused for every clickable view; each one is copied into its matching
    // field before the next lookup overwrites the local.
    View view;
    // The quoted description names both the field and the handler; the library puts it into the
    // error message when the view is missing or of the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_enlarge, "field 'tvEnlarge' and method 'onViewClicked'");
    target.tvEnlarge = Utils.castView(view, R.id.tv_enlarge, "field 'tvEnlarge'", TextView.class);
    tvEnlargeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // re-enable it posts after a click, so a rapid double tap reaches onViewClicked once rather
    // than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same handler with the clicked view, so onViewClicked has to
        // tell the twelve views apart by p0, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enlarge_pic, "field 'tvEnlargePic' and method 'onViewClicked'");
    target.tvEnlargePic = Utils.castView(view, R.id.tv_enlarge_pic, "field 'tvEnlargePic'", TextView.class);
    tvEnlargePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call, and no reference is kept here,
    // because unbind only needs to null the fragment field for them.
    target.tvDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_date_title, "field 'tvDateTitle'", TextView.class);
    target.dvStartDate = Utils.findRequiredViewAsType(source, R.id.dv_start_date, "field 'dvStartDate'", DateView.class);
    target.tvFengefu = Utils.findRequiredViewAsType(source, R.id.tv_fengefu, "field 'tvFengefu'", TextView.class);
    target.dvEndDate = Utils.findRequiredViewAsType(source, R.id.dv_end_date, "field 'dvEndDate'", DateView.class);
    target.etTableName = Utils.findRequiredViewAsType(source, R.id.et_tableName, "field 'etTableName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_createPic, "field 'btnCreatePic' and method 'onViewClicked'");
    target.btnCreatePic = Utils.castView(view, R.id.btn_createPic, "field 'btnCreatePic'", Button.class);
    btnCreatePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_addCustom, "field 'btnAddCustom' and method 'onViewClicked'");
    target.btnAddCustom = Utils.castView(view, R.id.btn_addCustom, "field 'btnAddCustom'", Button.class);
    btnAddCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // spTushi is bound only as a field; any selection listener for the Spinner has to be attached
    // by the fragment itself.
    target.spTushi = Utils.findRequiredViewAsType(source, R.id.sp_tushi, "field 'spTushi'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btn_color, "field 'btnColor' and method 'onViewClicked'");
    target.btnColor = Utils.castView(view, R.id.btn_color, "field 'btnColor'", Button.class);
    btnColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkboxBg = Utils.findRequiredViewAsType(source, R.id.checkbox_bg, "field 'checkboxBg'", CheckBox.class);
    target.checkboxJunzhi = Utils.findRequiredViewAsType(source, R.id.checkbox_junzhi, "field 'checkboxJunzhi'", CheckBox.class);
    target.checkboxFgzhi = Utils.findRequiredViewAsType(source, R.id.checkbox_fgzhi, "field 'checkboxFgzhi'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_rlz, "field 'btnRlz' and method 'onViewClicked'");
    target.btnRlz = Utils.castView(view, R.id.btn_rlz, "field 'btnRlz'", Button.class);
    btnRlzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_year_chart, "field 'btnYearChart' and method 'onViewClicked'");
    target.btnYearChart = Utils.castView(view, R.id.btn_year_chart, "field 'btnYearChart'", Button.class);
    btnYearChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mydata, "field 'btnMydata' and method 'onViewClicked'");
    target.btnMydata = Utils.castView(view, R.id.btn_mydata, "field 'btnMydata'", Button.class);
    btnMydataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_data, "field 'btnClearData' and method 'onViewClicked'");
    target.btnClearData = Utils.castView(view, R.id.btn_clear_data, "field 'btnClearData'", Button.class);
    btnClearDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two FrameLayouts and the LinearLayout are bound only as fields and take no handler here.
    target.llChildDataType = Utils.findRequiredViewAsType(source, R.id.ll_childDataType, "field 'llChildDataType'", LinearLayout.class);
    target.flCharrs = Utils.findRequiredViewAsType(source, R.id.fl_charrs, "field 'flCharrs'", FrameLayout.class);
    target.flData = Utils.findRequiredViewAsType(source, R.id.fl_data, "field 'flData'", FrameLayout.class);
    target.etGongshi = Utils.findRequiredViewAsType(source, R.id.et_gongshi, "field 'etGongshi'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_addGongshi, "field 'btnAddGongshi' and method 'onViewClicked'");
    target.btnAddGongshi = Utils.castView(view, R.id.btn_addGongshi, "field 'btnAddGongshi'", Button.class);
    btnAddGongshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_listGongshi, "field 'btnListGongshi' and method 'onViewClicked'");
    target.btnListGongshi = Utils.castView(view, R.id.btn_listGongshi, "field 'btnListGongshi'", Button.class);
    btnListGongshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_resetGongshi, "field 'btnResetGongshi' and method 'onViewClicked'");
    target.btnResetGongshi = Utils.castView(view, R.id.btn_resetGongshi, "field 'btnResetGongshi'", Button.class);
    btnResetGongshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four fields are named differently from their ids, for example leftmax is bound to
    // R.id.left_max_num. A renamed id must be matched to its field by the id string in each call,
    // not by the field name.
    target.leftmax = Utils.findRequiredViewAsType(source, R.id.left_max_num, "field 'leftmax'", EditText.class);
    target.leftmin = Utils.findRequiredViewAsType(source, R.id.left_min_num, "field 'leftmin'", EditText.class);
    target.rightmin = Utils.findRequiredViewAsType(source, R.id.right_min_num, "field 'rightmin'", EditText.class);
    target.rightmax = Utils.findRequiredViewAsType(source, R.id.right_max_num, "field 'rightmax'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and then cleared, so the rest of the method works on the
    // local while this binding is already marked as released.
    DataMainFragment target = this.target;
    // A second unbind on the same object ends here with IllegalStateException instead of setting
    // already-null listeners to null again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each fragment field to null drops its reference into the layout, so the views can be
    // collected even while the fragment instance lives on. Any later access through these fields
    // gets null.
    target.tvEnlarge = null;
    target.tvEnlargePic = null;
    target.tvDateTitle = null;
    target.dvStartDate = null;
    target.tvFengefu = null;
    target.dvEndDate = null;
    target.etTableName = null;
    target.btnCreatePic = null;
    target.btnAddCustom = null;
    target.spTushi = null;
    target.btnColor = null;
    target.checkboxBg = null;
    target.checkboxJunzhi = null;
    target.checkboxFgzhi = null;
    target.btnRlz = null;
    target.btnYearChart = null;
    target.btnMydata = null;
    target.btnClearData = null;
    target.llChildDataType = null;
    target.flCharrs = null;
    target.flData = null;
    target.etGongshi = null;
    target.btnAddGongshi = null;
    target.btnListGongshi = null;
    target.btnResetGongshi = null;
    target.leftmax = null;
    target.leftmin = null;
    target.rightmin = null;
    target.rightmax = null;

    // Each anonymous listener captured the target fragment, so leaving it set would let the view
    // keep the fragment reachable; removing it comes before setting the stored view to null,
    // because the field is the only handle left.
    tvEnlargeView.setOnClickListener(null);
    tvEnlargeView = null;
    tvEnlargePicView.setOnClickListener(null);
    tvEnlargePicView = null;
    btnCreatePicView.setOnClickListener(null);
    btnCreatePicView = null;
    btnAddCustomView.setOnClickListener(null);
    btnAddCustomView = null;
    btnColorView.setOnClickListener(null);
    btnColorView = null;
    btnRlzView.setOnClickListener(null);
    btnRlzView = null;
    btnYearChartView.setOnClickListener(null);
    btnYearChartView = null;
    btnMydataView.setOnClickListener(null);
    btnMydataView = null;
    btnClearDataView.setOnClickListener(null);
    btnClearDataView = null;
    btnAddGongshiView.setOnClickListener(null);
    btnAddGongshiView = null;
    btnListGongshiView.setOnClickListener(null);
    btnListGongshiView = null;
    // The last clickable view is released here. At this point no reference remains in either
    // direction between this object, the fragment and the layout.
    btnResetGongshiView.setOnClickListener(null);
    btnResetGongshiView = null;
  }
}

/*
 * Asks for a name and a unit, with the unit prefilled from the "unit" argument, and reports both
 * through OnClickOkListenser. newInstance stores the arguments. onCreateView inflates the layout
 * for the build flavour, binds the views, centres the window at full width and then fills the unit
 * field. Cancel clears the unit field and dismisses, while confirm leaves dismissing to the
 * listener.
 */
package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;

public class GongShiDialog extends DialogFragment {
    @BindView(R.id.et_gongshiName)
    EditText etGongshiName;
    @BindView(R.id.et_gongshiDw)
    EditText etGongshiDw;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    private Unbinder unbinder;
    private OnClickOkListenser listenser;
    private Bundle bundle;

    /**
     * Each newInstance call replaces this shared reference with the newest dialog, and onDestroy
     * clears it.
     */
    private static GongShiDialog fragment = null;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

    }

    /**
     * Callers should pass a non-null Bundle, since _initBundle reads it without a check; a missing
     * "unit" key leaves the unit field empty.
     */
    public static GongShiDialog newInstance(Bundle args) {
        fragment = new GongShiDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Requested before the view is returned, so the dialog is shown without a title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view;
        if (BuildConfig.FLAVOR.equals("pad")) {
            view = inflater.inflate(R.layout.dialog_gongshi_name_pad, container, false);
        } else {
            view = inflater.inflate(R.layout.dialog_gongshi_name_phone, container, false);
        }


        unbinder = ButterKnife.bind(this, view);

        // The window already exists here because the dialog is created before onCreateView;
        // MATCH_PARENT width with CENTER gravity makes the dialog span the screen width.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);

        _initBundle();
        return view;
    }

    private void _initBundle() {
        bundle = getArguments();
        _initUnit(bundle.getString("unit"));
    }

    private void _initUnit(String Unit) {
        etGongshiDw.setText(Unit);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field would otherwise keep this dialog, its views and its listener.
        if (fragment == this) {
            fragment = null;
        }
    }

    /**
     * 确定回调
     */
    public void setOnClickOkListenser(OnClickOkListenser listener) {
        this.listenser = listener;
    }

    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Confirming does not dismiss the dialog; that is left to the listener, which a
                // dialog the system recreated does not have.
                if (listenser != null) {
                    listenser.onClick(etGongshiName.getText().toString(), etGongshiDw.getText().toString());
                }
                break;
            case R.id.btn_cancel:
                // Only the unit is cleared before dismissing; the name field keeps what was typed.
                etGongshiDw.setText("");
                dismiss();
                break;
        }
    }

    public interface OnClickOkListenser {
        void onClick(String name, String unit);
    }
}

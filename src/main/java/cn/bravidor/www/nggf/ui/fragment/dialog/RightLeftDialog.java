/*
 * Collects four numeric ranges as text, a minimum and maximum for a left and a right value, in an
 * untitled dialog that is centred and as wide as the screen, and passes them to a registered
 * listener. newInstance hands out one shared static instance and only replaces its arguments, and
 * onDestroy drops that reference once the instance goes away. Both OK and Clear report to the
 * listener; Clear empties the fields first, so it reports four empty strings.
 */
package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bravidor.www.nggf.R;

public class RightLeftDialog extends DialogFragment{
    @BindView(R.id.left_min_num)
    EditText leftmin;
    @BindView(R.id.left_max_num)
    EditText leftmax;
    @BindView(R.id.right_min_num)
    EditText rightmin;
    @BindView(R.id.right_max_num)
    EditText rightmax;
    private Unbinder unbinder;
    private OnClickOkListenser listenser;
    /**
     * A single instance is reused by every caller until it is destroyed.
     */
    private static RightLeftDialog fragment;

    /**
     * Creates the instance only when none is held, so consecutive callers get the same object with
     * the new arguments.
     */
    public static RightLeftDialog newInstance(Bundle args) {
        if (fragment == null) {
            fragment = new RightLeftDialog();
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested before any content is inflated into the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_right_left_z_pad, container, false);
        unbinder = ButterKnife.bind(this, view);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width=(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setAttributes(layoutParams);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here matches the binding done in each onCreateView, since views are recreated
        // every time the dialog is shown.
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

    @OnClick({R.id.btn_ok, R.id.btn_cancel, R.id.btn_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                if (listenser != null) {
                    listenser.onClick(leftmax.getText().toString(),
                            leftmin.getText().toString(),
                            rightmax.getText().toString(),
                            rightmin.getText().toString());
                }
                break;
            case R.id.btn_cancel:
                this.dismiss();
                break;
            // Clearing sends four empty strings, letting the host reset its filter in the same
            // callback used by OK.
            case R.id.btn_clear:
                leftmax.setText("");
                leftmin.setText("");
                rightmax.setText("");
                rightmin.setText("");
                if (listenser != null) {
                    listenser.onClick(leftmax.getText().toString(),
                            leftmin.getText().toString(),
                            rightmax.getText().toString(),
                            rightmin.getText().toString());
                }
                break;
        }
    }
    public void setOnClickOkListenser(OnClickOkListenser ocl) {
        //1、通过实参，接收传递进来的实现类对象
        listenser = ocl;

    }
    /**
     * Parameters come in max-then-min order for each side, unlike the min-then-max order of the
     * fields.
     */
    public interface OnClickOkListenser {
        void onClick(String leftMax,String leftMin,String rightMax,String rightMin);
    }
}

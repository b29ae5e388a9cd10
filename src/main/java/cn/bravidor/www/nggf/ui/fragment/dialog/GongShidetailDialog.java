package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.support.v4.app.DialogFragment;

// SKELETON: replaced by its issue.
public class GongShidetailDialog extends DialogFragment {
}

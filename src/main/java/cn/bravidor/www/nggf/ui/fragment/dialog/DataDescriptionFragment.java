/*
 * Builds the whole dialog in onCreateDialog: one Html5Webview, loaded at once, becomes the
 * AlertDialog's only content, with no dialog buttons.
 */
package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.view.webview.Html5Webview;

/**
 * 详细数据：在对话框里的网页中显示参数 "dataUrl" 的数据表
 */
public class DataDescriptionFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Html5Webview webview = new Html5Webview(getActivity());
        // getArguments must be non-null; a missing "dataUrl" passes null to loadUrl.
        webview.loadUrl(getArguments().getString("dataUrl"));
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_data_detail)
                .setView(webview)
                .create();
    }
}

/*
 * Shows a centred, full-width dialog with no title, in which the user types a name. The "type"
 * argument picks the wording: "2" selects the custom-name prompt and its empty-input toast, and
 * any other value the catalogue ones. If OK is pressed with non-empty text and a listener set
 * through setOnClickOkListenser, the dialog dismisses, prints two encodings of the name and hands
 * the text to the listener. With empty text it shows a toast and stays open. Views are bound in
 * onCreateView and unbound in onDestroy.
 */
package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class addCatalogueDialog extends DialogFragment {
    @BindView(R.id.btn_cancel1)
    ImageButton btn_cancel1;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.catalogueName)
    EditText catalogueName;
    @BindView(R.id.type_name)
    TextView type_name;
    private Unbinder unbinder;
    /**
     * Defaults to "1", so without a "type" argument the catalogue wording and toast are used.
     */
    private String type = "1";

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_add_catalogue, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The window attributes are changed after inflation to centre the dialog and stretch it to
        // the screen width.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        _initData();
        return view;
    }

    private void _initData() {
        Bundle bundle = getArguments();
        // Only a present "type" entry replaces the default. Only "2" rewrites the label, so other
        // values keep the label text from the layout.
        if (bundle.get("type") != null) {
            type = (String) bundle.get("type");
            if (type.equals("2"))
                type_name.setText("请输入定制名称");
        }
    }

    @OnClick({R.id.btn_cancel1, R.id.btn_ok, R.id.btn_cancel, R.id.type_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel1:
                dismiss();
                break;
            case R.id.btn_ok:
                // isEmpty does not trim, so a name of only spaces such as "  " counts as input and
                // is passed on.
                if (TextUtils.isEmpty(catalogueName.getText())) {
                    if (type.equals("2"))
                        ToastUtil.showMsg_By_String(App.getInstance().getApplicationContext(), this.getResources().getString(R.string.toast_costom_name_null), Toast.LENGTH_SHORT);
                    else
                        ToastUtil.showMsg_By_String(App.getInstance().getApplicationContext(), this.getResources().getString(R.string.toast_catalogue_name_null), Toast.LENGTH_SHORT);
                } else {
                    // With no listener set, OK on valid text neither dismisses nor reports
                    // anything.
                    if (listenser != null) {
                        dismiss();
                        addCatalogueDialog.printEncodings(catalogueName.getText().toString());
                        // The listener gets the raw, untrimmed text after the dialog has already
                        // been dismissed.
                        listenser.OnClick(catalogueName.getText().toString());
                    }
                }

                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Writes the name URL-encoded as GBK and URL-decoded as UTF-8 to standard output. For example,
     * "a b" encodes to "a+b", and "a+b" decodes to "a b". Both exceptions are caught and printed,
     * so the caller never sees them.
     */
    public static void printEncodings(String name) {
        try {
            String gbk = URLEncoder.encode(name, "GBK");
            System.out.println("gbk" + gbk);
            String utf8 = URLDecoder.decode(name, "UTF-8");
            System.out.println("utf-8" + utf8);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A name such as "5%" is no valid escape sequence for URLDecoder.
            e.printStackTrace();
        }

    }

    private OnClickOkListenser listenser;

    public void setOnClickOkListenser(OnClickOkListenser listenser) {
        this.listenser = listenser;
    }

    /**
     * Callback for a confirmed name. It receives the EditText content as a String.
     */
    public interface OnClickOkListenser {
        void OnClick(String input);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding made in onCreateView.
        unbinder.unbind();
    }
}

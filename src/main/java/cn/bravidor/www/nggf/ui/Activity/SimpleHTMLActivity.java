/*
 * Hosts a web page in the com.tencent.smtt.sdk WebView and picks its address and title from the
 * htmlType extra: an error-report form, the privacy policy, or a data-detail page built from the
 * dataUrl extra. _init sets up the view first and then loads the URL, recording it in pageUri.
 * Links to the same host and scheme stay in the view, and others open in an external app. Page
 * file inputs open the system image picker, and the result returns through onActivityResult to
 * whichever stored callback is pending. A JSPicHook object is exposed to page scripts as jsobj.
 */
package cn.bravidor.www.nggf.ui.Activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.base.SimpleActivity;
import cn.bravidor.www.nggf.js.JSPicHook;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class SimpleHTMLActivity extends SimpleActivity {

    private final static String TAG = "SimpleHTMLActivity";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_simple)
    WebView wvSimple;
    @BindView(R.id.iv_search)
    ImageView iv_search;

    /**
     * Pending file-input callbacks: the single-Uri one comes from the openFileChooser overloads,
     * the array one from onShowFileChooser. Each is cleared after a value is delivered.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * Parsed address of the loaded page, set in _initUrl. While it is null, isPageHost returns
     * false and every link is sent outside.
     */
    private Uri pageUri;



    //显示错误申报弹框
    public static final String HTML_TYPE = "htmlType";
    public static final int HTML_TYPE_ERROR = 1;
    public static final int HTML_TYPE_PRIVACY = 2;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_webview;
    }

    @Override
    protected void _init() {
        // The WebView clients must be installed before _initUrl loads the page. If the package
        // lookup fails, the error is printed and no page is loaded.
        _initWebView();
        try {
            _initUrl();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void _initWebView() {
        JSPicHook jsPicHook = new JSPicHook(this, rxPermissions);
        wvSimple.addJavascriptInterface(jsPicHook, "jsobj");
        WebSettings settings = wvSimple.getSettings();
        wvSimple.setWebViewClient(new WebViewClient(){
            // Returns true in both branches, so the WebView never navigates on its own. Example:
            // with pageUri on host a over https, a link to host A over https stays in the view
            // because case is ignored. The same host over http differs in scheme and goes to
            // ACTION_VIEW, and if no app can open it the link is dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isPageHost(url)) {
                    // 在webview中跳转
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        settings.setDomStorageEnabled(true);

        // Every chooser hook, whichever API version calls it, stores its callback and opens the
        // image picker. onShowFileChooser returns true to take over the request, so its callback
        // must be answered later, which onActivityResultAboveL does.
        wvSimple.setWebChromeClient(new WebChromeClient() {
            public void  openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }
            public void  openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            @Override
            public void  openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }
            //For Android > 5.0
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });
    }

    /**
     * True only when both host and scheme match pageUri, ignoring case. A relative or host-less
     * url parses to a null host and so returns false.
     */
    private boolean isPageHost(String url) {
        if (pageUri == null || pageUri.getHost() == null || url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return pageUri.getHost().equalsIgnoreCase(uri.getHost())
                && pageUri.getScheme() != null && pageUri.getScheme().equalsIgnoreCase(uri.getScheme());
    }

    private void openImageChooserActivity() {
        // Limits the picker to openable image content and wraps it in a chooser dialog; the result
        // comes back under FILE_CHOOSER_RESULT_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    private void _initUrl() throws PackageManager.NameNotFoundException {
        int type = getIntent().getIntExtra(HTML_TYPE, 0);

        String strDataUrl = "";
        switch (type) {
            case HTML_TYPE_ERROR://显示错误申报
                tvTitle.setText(getResources().getString(R.string.menu_error));

                // Error-report parameters: the pad flavour sends wherefrom 11 and mode 2, any
                // other flavour 10 and 3. The query also carries App.mGUID, the device IMEI and OS
                // version, and the app version name, whose lookup can throw NameNotFoundException
                // up to _init.
                int wherefrom = 10, mode = 3;
                if (BuildConfig.FLAVOR.equals("pad")) {
                    wherefrom = 11;
                    mode = 2;
                } else {
                    wherefrom = 10;
                    mode = 3;

                }
                strDataUrl = "https://dc.appvendor.example/v1.5/system.php?view=ErrorSubmit" + "&GUID=" + App.mGUID + "&SignCS=" + App.mDevice.getImei() + "&wherefrom=" + wherefrom
                        + "&OS=Android " + App.mDevice.getSystemVersion() + "&mc_type=0" + "&Version=" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName + "&mode=" + mode;
                break;
            case HTML_TYPE_PRIVACY://隐私保护
                tvTitle.setText(getResources().getString(R.string.opt_privacy));
                strDataUrl = "https://www.appvendor.example/secret/privacy_policy_new.html?mc_type=0";
                break;
            default://详细信息
                tvTitle.setText(getResources().getString(R.string.title_data_detail));
                // The data's own address comes in the "dataUrl" extra; the detail suffix is
                // appended to it.
                strDataUrl = getIntent().getStringExtra("dataUrl");
                // Detail mode is 3 for pad and 2 otherwise, so a phone build loads the dataUrl
                // value followed by &DetailRecords=20&mode=2.
                int mode2;
                if (BuildConfig.FLAVOR.equals("pad")) {
                    mode2 = 3;
                } else
                    mode2 = 2;

                strDataUrl += "&DetailRecords=20&mode=" + mode2;
                break;

        }
        Log.e(TAG, "_initUrl: " + type);
        // pageUri is set before loading so the link filter already knows the page host on the
        // first navigation.
        pageUri = Uri.parse(strDataUrl);
        wvSimple.loadUrl(strDataUrl);
    }
    /**
     * Ignores results for other request codes, and picker results with no callback waiting. A
     * cancelled pick or missing data gives null. The array callback, when set, takes precedence
     * and is answered by onActivityResultAboveL; otherwise the single-Uri callback gets the result
     * and is cleared.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==FILE_CHOOSER_RESULT_CODE){
            if(null==uploadMessage && null == uploadMessageAboveL) return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            }else if(uploadMessage != null){
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }
    /**
     * Builds the Uri array for the array callback. On RESULT_OK with an intent, each ClipData item
     * gives one Uri, but a non-null data string replaces that array with a single Uri. Example:
     * three picked items with no data string give three Uris, and anything but RESULT_OK gives
     * null. The callback is cleared afterwards so a later chooser can store a new one.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent)
    {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }
    /**
     * The back control closes the page.
     */
    @Override
    public void doBack(View view) {
        finish();
    }
}

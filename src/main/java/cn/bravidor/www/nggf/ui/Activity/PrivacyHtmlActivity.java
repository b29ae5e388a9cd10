/*
 * Shows the privacy policy page in a platform WebView with JavaScript enabled, titled with the
 * opt_privacy string, and loads every link the page opens into the same WebView through
 * MyWebViewClient.
 */
package cn.bravidor.www.nggf.ui.Activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.base.SimpleActivity;

public class PrivacyHtmlActivity extends SimpleActivity {

    private final static String TAG = "PrivacyHtmlActivity";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_simple)
    WebView wvSimple;
    @BindView(R.id.iv_search)
    ImageView iv_search;

    private static final int FILE_CHOOSER_RESULT_CODE = 10000;



    //显示错误申报弹框
    public static final String HTML_TYPE = "htmlType";
    public static final int HTML_TYPE_ERROR = 1;
    public static final int HTML_TYPE_PRIVACY = 2;


    @Override
    protected int getLayoutId() {
        return R.layout.privacyhtml;
    }

    @Override
    protected void _init() {
        // The client is set before loadUrl so that navigations from the first page already go
        // through MyWebViewClient.
        wvSimple.setWebViewClient(new MyWebViewClient());
        wvSimple.getSettings().setJavaScriptEnabled(true);
        tvTitle.setText(getResources().getString(R.string.opt_privacy));

        String strDataUrl = "https://www.appvendor.example/secret/privacy_policy_new.html?mc_type=0";
        wvSimple.loadUrl(strDataUrl);
    }
    /**
     * Keeps navigation inside this activity. The request-based override (API 21+) loads each
     * requested URL into the same view and returns true, so the system does not also handle it.
     * The page start and finish hooks only pass through to the superclass.
     */
    public class MyWebViewClient extends WebViewClient {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // 在webview中跳转
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}

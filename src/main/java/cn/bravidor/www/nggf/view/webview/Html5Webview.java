/*
 * A WebView subclass that, from either constructor, enables JavaScript, DOM storage, wide-viewport
 * fitting, pinch zoom without on-screen buttons and file access.
 */
package cn.bravidor.www.nggf.view.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 图表和网页数据用的 WebView：开启脚本、缩放和本地文件访问，页面在本控件内打开
 */
public class Html5Webview extends WebView {
    public Html5Webview(Context context) {
        super(context);
        init();
    }

    public Html5Webview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this same view and returning true keeps every clicked link
                // inside the control.
                view.loadUrl(url);
                return true;
            }
        });
    }
}

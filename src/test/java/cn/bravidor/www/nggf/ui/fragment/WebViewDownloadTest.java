package cn.bravidor.www.nggf.ui.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.TestSupport;
import cn.bravidor.www.nggf.app.ProjectConfig;
import cn.bravidor.www.nggf.util.DownloadCompleteReceiver;
import cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhone;
import cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhoneTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A file link on a web indicator page goes to the system download manager, whose end is watched. */
@RunWith(RobolectricTestRunner.class)
public class WebViewDownloadTest {

    @Before
    public void setUp() throws Exception {
        HomeActivityPhoneTest.resetShared();
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /** The web view of 钢材市场日报. */
    private static WebView openDailyReport(HomeActivityPhone home) throws Exception {
        Fragment web = WebViewFragmentTest.openDailyReport(home);
        return (WebView) ((ViewGroup) web.getView().findViewById(R.id.fl_data)).getChildAt(0);
    }

    @Test
    public void newtabLinkOpensTheLocalPdfPage() throws Exception {
        HomeActivityPhone home = TestSupport.openHome();
        WebView page = openDailyReport(home);
        String pdf = ProjectConfig.GZJBASEURL + "report/daily.pdf";
        // the link is taken here: the web view does not go on to the newtab: address itself
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "newtab:" + pdf));
        assertEquals("file:///android_asset/pdf_html.html?" + pdf, shadowOf(page).getLastLoadedUrl());
        home.getAssets().open("pdf_html.html").close();
    }

    @Test
    public void fileLinkIsDownloadedBySystem() throws Exception {
        HomeActivityPhone home = TestSupport.openHome();
        WebView page = openDailyReport(home);
        String file = ProjectConfig.GZJBASEURL + "export.php?Type=A02";
        shadowOf(page).getDownloadListener().onDownloadStart(file, "", "attachment; filename=daily.xlsx",
                "application/vnd.ms-excel", 0);

        ShadowDownloadManager downloads = shadowOf((DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertEquals(file, shadowOf(downloads.getRequest(0)).getUri().toString());
        assertTrue(shadowOf(downloads.getRequest(0)).getDestination().toString().endsWith("/Download/daily.xlsx"));
        // no file arrived, so the completion the receiver hears ends in its failure message
        home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        HomeActivityPhoneTest.idle();
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // the receiver hears one completion only, so a later download is not opened twice
        for (ShadowApplication.Wrapper wrapper : shadowOf(home.getApplication()).getRegisteredReceivers()) {
            assertFalse(wrapper.broadcastReceiver instanceof DownloadCompleteReceiver);
        }
    }
}

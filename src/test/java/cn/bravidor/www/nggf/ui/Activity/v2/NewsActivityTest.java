package cn.bravidor.www.nggf.ui.Activity.v2;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.TestSupport;
import cn.bravidor.www.nggf.ui.fragment.v2.NewsDetailHTMLFragment;
import cn.bravidor.www.nggf.view.webview.Html5Webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    @Test
    public void informationListsTheNewsAndAnItemOpensItsPage() throws Exception {
        final NewsActivity activity = Robolectric.buildActivity(NewsActivity.class,
                new Intent().putExtra("PAGE_type", NewsActivity.PAGE_TYPE_INFORMATION)).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rv_news);
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 4;
            }
        });
        assertEquals("化肥市场周报", ((TextView) list.getChildAt(0).findViewById(R.id.newstitle)).getText().toString());
        list.getChildAt(1).performClick();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getSupportFragmentManager().findFragmentByTag("NewsDetailHTMLFragment") != null;
            }
        });
        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag("NewsDetailHTMLFragment");
        Html5Webview page = detail.getView().findViewById(R.id.wv_news);
        System.out.println("URL " + page.getUrl());
        assertTrue(page.getUrl().contains("action=GetNewsHtml&id=8003"));
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.fl_comment).getVisibility());
    }
}

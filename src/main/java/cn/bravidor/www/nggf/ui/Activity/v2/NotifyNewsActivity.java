/*
 * Shows a single pushed news article. The intent's hotnews bundle supplies the id, title and date.
 * showFragment adds to that same bundle the keys the detail fragment reads and a request address
 * built from the server base, the device IMEI and the session GUID. It then places
 * NewsDetailHTMLFragment in hotnews_data. _init does nothing; the fragment is created from
 * onWindowFocusChanged instead.
 */
package cn.bravidor.www.nggf.ui.Activity.v2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.app.ProjectConfig;
import cn.bravidor.www.nggf.base.BaseFragment;
import cn.bravidor.www.nggf.base.SimpleActivity;
import cn.bravidor.www.nggf.ui.fragment.v2.NewsDetailHTMLFragment;

public class NotifyNewsActivity extends SimpleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotinformation;
    }

    @Override
    protected void _init() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The detail fragment is built when focus is first gained. Losing focus (the notification
        // shade, a dialog) leaves the screen open, and regaining it keeps the page as it is.
        if (hasFocus && getSupportFragmentManager().findFragmentByTag("NewsDetailHTMLFragment") == null) {
            showFragment();

        }
    }

    public void showFragment() {

        // The extra bundle is changed in place and handed on as the fragment's arguments, so it
        // must be present.
        Bundle data = getIntent().getBundleExtra("hotnews");
        String newsType = "n";
        String newid = data.getString("id");
        String title = data.getString("title");
        // The title is copied under the key the detail fragment reads.
        data.putString("newstitle", title);
        String date = data.getString("date");
        String url = "";
        // Mode 2 and AppMode 3 are sent with every request; the news id selects the article.
        url = ProjectConfig.GZJBASEURL + "news.php?action=GetDcPushMessageHtml&SignCS=" + App.mDevice.getImei() + "&GUID=" + App.mGUID + "&id=" + newid + "&mode=2";
        url = url + "&AppMode=3";

        data.putString("url", url);
        // Always true for pushed news.
        data.putBoolean("pingjia", true);
        data.putString("newsType", newsType);
        data.putString("newsId", newid);
        data.putString("newsdate", date);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        BaseFragment fragment = NewsDetailHTMLFragment.newInstance(data);
        // The tag equals the class simple name, so it is exactly the name onWindowFocusChanged
        // looks up.
        String tag = fragment.getClass().getSimpleName();
        transaction.replace(R.id.hotnews_data, fragment, tag);
        transaction.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

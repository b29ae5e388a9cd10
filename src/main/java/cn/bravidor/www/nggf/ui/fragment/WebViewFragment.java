/*
 * Shows one web page inside the fragment and adds an audio-recording workflow around it.
 * onCreateView binds the views, then init shows or hides the header depending on the host
 * activity, builds a WebView in code, puts it in flData and loads the URL from the arguments.
 * onStart checks the record permission and, once it is granted, hooks the record button so that
 * each finished recording is uploaded as a multipart POST. The reply text goes through
 * toastHandler, which dismisses the shared progress dialog, shows the text and silently refreshes
 * the recording list that decides which buttons are visible. Downloads started by the page are
 * handed to the system DownloadManager.
 */
package cn.bravidor.www.nggf.ui.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.app.ProjectConfig;
import cn.bravidor.www.nggf.base.BaseFragment;
import cn.bravidor.www.nggf.manager.AudioRecordButton;
import cn.bravidor.www.nggf.model.api.DcsystemApi;
import cn.bravidor.www.nggf.model.bean.RecorderResults;
import cn.bravidor.www.nggf.model.http.network.HttpManager;
import cn.bravidor.www.nggf.model.http.network.api.DataApi;
import cn.bravidor.www.nggf.model.http.network.listener.OnNextBaseAdapter;
import cn.bravidor.www.nggf.ui.Activity.v2.HomeActivityPhone;
import cn.bravidor.www.nggf.util.DownloadCompleteReceiver;
import cn.bravidor.www.nggf.util.LogUtil;
import cn.bravidor.www.nggf.util.RxUtil;
import cn.bravidor.www.nggf.util.SystemUtil;
import cn.bravidor.www.nggf.util.ToastUtil;
import cn.bravidor.www.nggf.view.RecorderView;
import cn.bravidor.www.nggf.view.webview.Html5Webview;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class WebViewFragment extends BaseFragment {
    /**
     * Created anew by showDialog for each upload and dismissed by the upload's failure callback or
     * by toastHandler, so it must exist before any upload reply arrives.
     */
    ProgressDialog pd;

    String TAG = "WebViewFragment";
    private WebView dataWebView;
    private Html5Webview dataWebView1;
    private Html5Webview ngWebView;
    RecorderView popwindow;
    @BindView(R.id.fl_data)
    FrameLayout flData;
    @BindView(R.id.em_tv_btn)
    AudioRecordButton emTvBtn;
    /**
     * Recording list from the latest getRecorderInfo reply; once a reply arrives it is never null,
     * because a null list is replaced by an empty one. It is handed to RecorderView.
     */
    private List<RecorderResults.Recoder> datas;
    @BindView(R.id.btn_recorde_detail)
    TextView btnRecordeDetail;
    /**
     * Argument keys: the page address, a state value compared with "ThisDateDb", and a type sent
     * with both the upload and the record-info request.
     */
    public static final String BUNDEL_URL = "url";
    public static final String BUNDEL_SATT = "satt";
    public static final String BUNDEL_TYPE = "type";
    private ZoomButtonsController mZoomButtonsController;
    /**
     * Keeps the last value emitted by the permission request so that the completion callback can
     * act on it.
     */
    boolean granted;
    /**
     * Overwritten by every newInstance call, so it holds only the newest instance.
     */
    private static WebViewFragment fragment = null;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.header)
    RelativeLayout header;

    public WebViewFragment() {
    }

    /**
     * The arguments need "url", "type" and "satt", and also "par_name" when hosted by
     * HomeActivityPhone; later code reads them without null checks, and equals is called on
     * "satt".
     */
    public static WebViewFragment newInstance(Bundle args) {
        fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview_layout, null);
        // Fills the @BindView fields; init must run after this because it uses header, flData and
        // the title views.
        ButterKnife.bind(this, view);
        init();

        return view;
    }

    @Override
    public void _initData() {
        // Loads the same URL again; init has already loaded it once.
        loadUrl();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the view is gone, any flavour other than "pad" forces the activity back to
        // portrait.
        screenOrientation();
    }

    private void init() {
        // Only under HomeActivityPhone is the header shown, with its search icon hidden and the
        // title taken from "par_name".
        if (getActivity() instanceof HomeActivityPhone) {
            header.setVisibility(View.VISIBLE);
            iv_search.setVisibility(View.GONE);
            tv_title.setText(getArguments().getString("par_name"));
        } else {
            header.setVisibility(View.GONE);
        }
        // The web view must exist before loadUrl, which dereferences dataWebView.
        _initWebView();
        loadUrl();
    }

    public void loadUrl() {
        String url = getArguments().getString(BUNDEL_URL);
        dataWebView.loadUrl(url);
    }

    private void _initPermission() {
        PackageManager pm = getActivity().getPackageManager();
        // Checks RECORD_AUDIO for this app's own package through PackageManager.
        boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.RECORD_AUDIO", getActivity().getPackageName()));
        if (permission) {
            // The listener is set only once; later onStart calls leave an existing one in place.
            if (emTvBtn.getAudioFinishRecorderListener() == null) {
                setAudioFinishRecorderListener();
            }
        } else {
            // The button stays marked as lacking permission until the request completes with a
            // grant.
            emTvBtn.setHasRecordPromission(false);
            // Asks for record and storage permissions together. Only the completion callback acts,
            // using the value stored in granted; an error is ignored, so then neither the listener
            // nor the toast appears.
            rxPermissions.request(Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new Action1<Boolean>() {
                                   @Override
                                   public void call(Boolean grante) {
                                       granted = grante;
                                   }
                               }, new Action1<Throwable>() {
                                   @Override
                                   public void call(Throwable throwable) {
                                   }
                               }, new Action0() {
                                   @Override
                                   public void call() {
                                       if (granted) {
                                           setAudioFinishRecorderListener();
                                       } else {
                                           ToastUtil.showMsg_By_String(App.getInstance().getApplicationContext(), getResources().getString(R.string.toast_denied2), Toast.LENGTH_SHORT);
                                       }
                                   }
                               }
                    );
        }
    }

    /**
     * Marks the button as permitted and routes each finished recording, with its duration in
     * seconds and its file path, to showUploadRecorderDialog.
     */
    private void setAudioFinishRecorderListener() {
        emTvBtn.setHasRecordPromission(true);
        emTvBtn.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String filePath) {
                showUploadRecorderDialog(filePath, seconds);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void _initWebView() {
        dataWebView = new WebView(getActivity());
        dataWebView.getSettings().setJavaScriptEnabled(true);
        dataWebView.getSettings().setUseWideViewPort(true);
        dataWebView.getSettings().setLoadWithOverviewMode(true);
        // Every load goes to the network and skips the cache.
        dataWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        dataWebView.getSettings().setAllowFileAccess(true);
        dataWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        dataWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        dataWebView.getSettings().setSupportZoom(true);
        dataWebView.getSettings().setBuiltInZoomControls(true);
        // On API 11 and above, pinch zoom stays on while the on-screen zoom buttons are hidden;
        // older versions go through getControlls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            dataWebView.getSettings().setBuiltInZoomControls(true);
            dataWebView.getSettings().setDisplayZoomControls(false);
        } else {
            getControlls();
        }
        dataWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, BUNDEL_URL, message, result);
            }
        });
        dataWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urls) {
                // "newtab:" 链接交给本地 pdf 页面打开; the web view itself does not load the
                // newtab: address, which it cannot open.
                if (urls.startsWith("newtab:")) {
                    // replace removes every occurrence of the prefix. For "newtab:" followed by an
                    // http or https address, the asset page is loaded with that address after "?";
                    // other addresses are only logged. Both cases return true, so the original
                    // link is never loaded.
                    String url = urls.replace("newtab:", "");
                    if (URLUtil.isNetworkUrl(url)) {
                        dataWebView.loadUrl("file:///android_asset/pdf_html.html?" + url);
                    }
                    Log.d("url", url);
                    return true;
                }
                // false lets the web view load every other address itself.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        dataWebView.setDownloadListener(new FileDownLoadListener());
        // Index 0 places the web view beneath the other children of flData, such as the record
        // buttons.
        flData.addView(dataWebView, 0);
    }

    @OnClick(R.id.btn_recorde_detail)
    public void recorderDetail(View view) {
        // showRecorder is true, so the popup opens when the reply arrives, or a toast appears if
        // the list is empty.
        getRecorderInfo(true, view);
    }

    private void showRecorderDetail(View view, int canRecord) {
        // Passes the canRecord value from the reply through to the popup, together with the type
        // argument.
        popwindow = new RecorderView(getActivity(), datas, getArguments().getString(BUNDEL_TYPE), canRecord);
        popwindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check runs on every start, so a permission granted outside the app is picked up the
        // next time the fragment starts.
        _initPermission();
    }

    private void showUploadRecorderDialog(String filepath, double seconds) {
        String msg = "";
        // Only a duration of exactly 60 shows a toast first; in both branches the recording is
        // then uploaded.
        if (seconds == 60) {
            msg = getResources().getString(R.string.dialog_msg_recorder_2);
            ToastUtil.showMsg_By_String(getActivity(), msg, Toast.LENGTH_SHORT);
        } else {
            msg = getResources().getString(R.string.dialog_msg_recorder);
        }

        uploadRecorde(filepath);
    }

    private void uploadRecorde(String filepath) {
        // Storage permission is requested again before each upload. On denial nothing is sent and
        // a toast is shown.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            // 已经获取权限
                            LogUtil.e(TAG, "用户已经授权了");
                            upLoad(filepath);
                        } else {
                            // 未获取权限
                            LogUtil.e(TAG, "用户拒绝，并且选择不再提示");
                            ToastUtil.showMsg_By_String(App.getInstance().getApplicationContext(), getResources().getString(R.string.toast_denied2), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Seconds. The read timeout stays at OkHttp's default.
     */
    private static final int TIMEOUT_WRITE = 15;
    private static final int TIMEOUT_CONNECT = 10;

    private void upLoad(String filepath) {
        showDialog();
        File file = new File(filepath);
        MediaType FILE = MediaType.parse("application/octet-stream");
        // The file is sent as octet-stream under the form field "recorder" with its own name. The
        // other fields are constants or come from App and the arguments.
        RequestBody fileBody = RequestBody.create(FILE, file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("recorder", file.getName(), fileBody)
                .addFormDataPart("SignCS", App.mDevice.getImei())
                .addFormDataPart("Type", getArguments().getString(BUNDEL_TYPE))
                .addFormDataPart("mode", "2")
                .addFormDataPart("operator", "1")
                .addFormDataPart("recordid", "test")
                .addFormDataPart("GUID", App.mGUID)
                .addFormDataPart("mc_type", "0")
                .build();


        Request request = new Request.Builder()
                .url(ProjectConfig.RECORDBASEURL + "dcsystem.php?action=uploadRecord")
                .post(requestBody)
                .build();
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        // A new client is built for each upload, with only the connect and write timeouts changed.
        OkHttpClient okHttpClient = httpBuilder.connectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_WRITE, TimeUnit.SECONDS).build();
        // enqueue runs the callbacks on an OkHttp background thread, so the success path passes
        // its text to toastHandler for the UI work.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "uploadMultiFile() e=" + e);
                pd.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message message = new Message();
                String msg = null;
                try {
                    if (response.body() != null) {
                        msg = response.body().string();
                        LogUtil.e(TAG, "uploadMultiFile() response=" + msg);
                        // The toast text is the decoded "Message" field. If the body is not JSON
                        // or lacks that field, the raw body text is used instead.
                        JSONObject jsonObject = new JSONObject(msg);
                        message.obj = SystemUtil.decode2String(jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (msg != null){
                        message.obj = msg;
                    }else {
                        message.obj = "返回参数有误";
                    }

                }
                // Sent even after a parse failure, so every response dismisses the dialog and
                // refreshes the list.
                toastHandler.sendMessage(message);
            }
        });

    }

    /**
     * Bound to the looper of the thread that constructs the fragment. Overriding dispatchMessage
     * means every message, with no check on what, dismisses pd, shows obj as text and refreshes
     * the list.
     */
    private Handler toastHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            pd.dismiss();
            ToastUtil.showMsg_By_String(getActivity(), msg.obj + "", Toast.LENGTH_SHORT);
            // showRecorder is false, so only datas and the button visibility are updated and no
            // popup opens.
            getRecorderInfo(false, null);
        }
    };

    private void showDialog() {
        pd = new ProgressDialog(getActivity());
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("录音上传中");
        pd.show();
    }


    private void getRecorderInfo(final boolean showRecorder, final View view) {
        OnNextBaseAdapter<RecorderResults> onNextBaseAdapter = new OnNextBaseAdapter<RecorderResults>() {
            @Override
            public void onNext(RecorderResults data) {
                datas = data.getRecoderList() == null ? new ArrayList<RecorderResults.Recoder>() : data.getRecoderList();
                if (showRecorder) {
                    if (datas.size() == 0) {
                        ToastUtil.showMsg_By_String(getActivity(), getString(R.string.recorder_error_1), Toast.LENGTH_SHORT);
                    } else {
                        showRecorderDetail(view, data.getCanRecord());
                    }
                }
                // Cases: any state other than "ThisDateDb" hides both buttons; canRecord other
                // than 1 hides both; canRecord 1 shows the record button and shows the detail
                // button only when the list has at least one item.
                if (getArguments().getString(BUNDEL_SATT).equals("ThisDateDb")) {
                    if (data.getCanRecord() == 1) {
                        emTvBtn.setVisibility(View.VISIBLE);
                        if (datas.size() == 0) {
                            btnRecordeDetail.setVisibility(View.GONE);
                        } else {
                            btnRecordeDetail.setVisibility(View.VISIBLE);
                        }
                    } else {
                        emTvBtn.setVisibility(View.GONE);
                        btnRecordeDetail.setVisibility(View.GONE);
                    }
                } else {
                    btnRecordeDetail.setVisibility(View.GONE);
                    emTvBtn.setVisibility(View.GONE);
                }
            }
        };
        // Supplies HttpManager with the Retrofit call for the record info; its parameters are
        // built from the type argument, and the reply goes to onNext above.
        DataApi dataApi = new DataApi() {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                return retrofit.create(DcsystemApi.class)
                        .getRecordInfo(App.getAppComponent().getParamsHelper().setRecordInfo(getArguments().getString(BUNDEL_TYPE)));
            }
        };
        HttpManager httpManager = new HttpManager(onNextBaseAdapter, this);
        try {
            // A JSONException raised while starting the request is only printed, so datas and the
            // buttons keep their old state.
            httpManager.doHttpApiFragment(dataApi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true when the back press was used to close the popup, and false to let the caller
     * handle it.
     */
    public boolean onBackPressed() {
        if (popwindow != null && popwindow.isShowing()) {
            popwindow.dismiss();
            return true;
        }

        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (dataWebView != null) {
            // The web view is cleared and destroyed before flData, which holds it, is emptied.
            dataWebView.removeAllViews();
            dataWebView.destroy();
        }
        flData.removeAllViews();
        Log.e(TAG, "onDetach: 销毁");
    }

    /**
     * Looks up getZoomButtonsController by reflection and stores the result. Any exception is only
     * printed, which leaves mZoomButtonsController null.
     */
    private void getControlls() {
        Class webview;
        try {
            webview = Class.forName("android.webkit.WebView");
            Method method = webview.getMethod("getZoomButtonsController");
            mZoomButtonsController = (ZoomButtonsController) method.invoke(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void screenOrientation() {
        if (!BuildConfig.FLAVOR.equals("pad")) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void downloadBySystem(final String url, String contentDisposition, String mimeType) {
        // 指定下载地址
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 下载中及完成后都显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 不允许使用按流量计费的网络下载
        request.setAllowedOverMetered(false);
        // 在系统的下载管理界面中显示
        request.setVisibleInDownloadsUi(true);
        // 是否允许漫游访问
        request.setAllowedOverRoaming(true);
        //设置只在wifi
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        // 设置下载文件保存的路径和文件名
        String fileName = URLUtil.guessFileName(url, contentDisposition, "xlsx");
        // URLUtil.guessFileName builds the name from the URL and the Content-Disposition header;
        // the file is saved in the shared Downloads directory.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);//得到系统的下载管理
        // The returned id is only logged and not kept.
        long downloadId = downloadManager.enqueue(request);//将下载请求放入队列
        Log.d("downloadId:{}", String.valueOf(downloadId));
        // A new receiver for ACTION_DOWNLOAD_COMPLETE is registered with the activity on every
        // download.
        DownloadCompleteReceiver receiver = new DownloadCompleteReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        getActivity().registerReceiver(receiver, intentFilter);
    }

    /**
     * Sends each download the page starts to downloadBySystem; the user agent and content length
     * are not used.
     */
    private class FileDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            downloadBySystem(url, contentDisposition, mimetype);
        }
    }
}

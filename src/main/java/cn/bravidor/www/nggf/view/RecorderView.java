/*
 * A popup window lists recorder entries in a vertical RecyclerView backed by
 * RecorderDetailAdapter. The constructor inflates and binds the content, stores its arguments, and
 * then calls _init, which sizes the popup from the screen width, dims the host window, and wires
 * up the list. The back key, the cancel icon and an outside touch all end in dismiss. The dismiss
 * listener then restores the window alpha and calls MediaManager.release.
 */
package cn.bravidor.www.nggf.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.manager.MediaManager;
import cn.bravidor.www.nggf.model.bean.RecorderResults;
import cn.bravidor.www.nggf.ui.adapter.RecorderDetailAdapter;

import java.util.List;

public class RecorderView extends PopupWindow {
    private Activity mContext;
    private WindowManager.LayoutParams lp;
    private RecorderDetailAdapter recorderDetailAdapter;
    private LinearLayoutManager layoutManager;
    List<RecorderResults.Recoder> datas;
    private String type;
    private int canRecord;
    @BindView(R.id.rv_recorder_detail)
    RecyclerView rvRecorderDetail;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    private View view;

    public RecorderView(Activity context, List<RecorderResults.Recoder> datas, String type, int canRecord) {
        view = LayoutInflater.from(context).inflate(R.layout.popwindow_recorder_detail, null);
        setContentView(view);
        // Binding must happen before _init, which uses rvRecorderDetail and ivCancel.
        ButterKnife.bind(this, view);
        this.datas = datas;
        mContext = context;
        this.type = type;
        this.canRecord = canRecord;
        // _init runs after the four fields are assigned because the adapter is built from datas,
        // type and canRecord.
        _init();

        // The listener returns true only for the back key, so the popup consumes that key and lets
        // every other key pass.
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isBack = false;
                //点击返回键
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    isBack = true;
                }
                return isBack;
            }
        });
    }

    private void _init() {
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Height is derived from the screen width. For example, on a screen 1080 px wide the
        // height is (int) 486.0 = 486.
        setHeight((int) (dm.widthPixels * 0.45));
        // On a 1080 px wide screen, the "phone" flavor gets a width of 864 and any other flavor
        // gets 540.
        if (BuildConfig.FLAVOR.equals("phone")) {
            setWidth((int) (dm.widthPixels * 0.8));
        } else {
            setWidth((int) (dm.widthPixels * 0.5));
        }
        lp = mContext.getWindow().getAttributes();
        // The host activity's window is dimmed while the popup is open, and the dismiss listener
        // sets alpha back to 1.
        lp.alpha = 0.7f; //0.0-1.0
        setOutsideTouchable(true);

        // On older platform versions, a PopupWindow responds to outside touches only when a
        // background drawable is set.
        setBackgroundDrawable(new BitmapDrawable());

        // The changed alpha takes effect only when the attributes are written back to the window.
        mContext.getWindow().setAttributes(lp);

        recorderDetailAdapter = new RecorderDetailAdapter(mContext, datas, type, canRecord);

        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvRecorderDetail.setLayoutManager(layoutManager);
        rvRecorderDetail.addItemDecoration(new RecyclerViewDividerItemDecoration(mContext, 0));
        rvRecorderDetail.setAdapter(recorderDetailAdapter);

        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // The same LayoutParams object from _init is reused, so only alpha changes back.
                lp.alpha = 1f;
                mContext.getWindow().setAttributes(lp);
                // This runs on every dismissal path: back key, cancel icon or outside touch.
                MediaManager.release();
            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}

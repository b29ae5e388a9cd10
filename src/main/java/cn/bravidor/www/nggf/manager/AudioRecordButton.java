/*
 * Turns a button press into an AMR recording: ACTION_DOWN starts MediaRecorder and a timer dialog,
 * and ACTION_UP or ACTION_CANCEL stops it and hands the finished file and its length to the
 * listener. A self-reposting Runnable on the main Handler updates the elapsed seconds and ends the
 * recording at the limit. A non-null mRecorder marks a recording in progress, which keeps finish()
 * from running twice.
 */
package cn.bravidor.www.nggf.manager;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.util.ToastUtil;

import java.io.File;
import java.io.IOException;

/**
 * 按住录音、松开结束（MediaRecorder，AMR），最长 60 秒，录音时显示一个小对话框
 */
public class AudioRecordButton extends AppCompatButton {
    private static final int MAX_SECONDS = 60;
    private AudioFinishRecorderListener audioFinishRecorderListener;
    /**
     * The owner must set this to true before presses start recording; the code does not check it
     * against the system.
     */
    private boolean hasRecordPromission;
    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;
    private Dialog mDialog;
    private TextView mTvTime;
    private Handler mHandler = new Handler();

    //每秒刷新时长，到 60 秒自动结束
    private Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Whole seconds since the start, for example 2500 ms elapsed gives 2, shown as 2".
            long seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000;
            if (seconds >= MAX_SECONDS) {
                // At the limit the recording ends without a touch; mRecorder is then null, so the
                // later ACTION_UP is ignored.
                finish();
            } else {
                mTvTime.setText(seconds + "\"");
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.recorder_btn_normal);
    }

    public void setHasRecordPromission(boolean hasRecordPromission) {
        this.hasRecordPromission = hasRecordPromission;
    }

    public AudioFinishRecorderListener getAudioFinishRecorderListener() {
        return audioFinishRecorderListener;
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.audioFinishRecorderListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The result of super is ignored and true is always returned, so the button keeps
        // receiving the rest of the gesture, including ACTION_UP.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (hasRecordPromission && audioFinishRecorderListener != null) {
                    start();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mRecorder != null) {
                    finish();
                }
                break;
        }
        return true;
    }

    private void start() {
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        // Files go to the app's own external music directory, named by the start time in
        // milliseconds.
        mFilePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(mFilePath);
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
            // On failure the recorder is released and cleared, so no dialog or timer starts and
            // the later ACTION_UP skips finish().
            mRecorder.release();
            mRecorder = null;
            return;
        }
        mStartTime = SystemClock.elapsedRealtime();
        setText(R.string.recorder_btn_recording);
        mDialog = new Dialog(getContext());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_audio_recorder);
        mTvTime = mDialog.findViewById(R.id.tv_recorder_time);
        mDialog.show();
        // Posting without a delay shows 0" at once; the Runnable then reposts itself every second.
        mHandler.post(mTick);
    }

    private void finish() {
        mHandler.removeCallbacks(mTick);
        // Float seconds capped at the limit, for example a release after 3400 ms gives 3.4, and a
        // tick arriving at 60200 ms gives 60.
        float seconds = Math.min((SystemClock.elapsedRealtime() - mStartTime) / 1000f, MAX_SECONDS);
        boolean recorded = true;
        try {
            // Release, dismissal and the text reset below run whether or not stop() succeeds.
            mRecorder.stop();
        } catch (RuntimeException e) {
            //松开太快，没有录到数据
            recorded = false;
        }
        mRecorder.release();
        mRecorder = null;
        mDialog.dismiss();
        setText(R.string.recorder_btn_normal);
        if (recorded) {
            audioFinishRecorderListener.onFinished(seconds, mFilePath);
        } else {
            // A failed stop leaves an unusable file, so it is deleted and the listener is not
            // called.
            new File(mFilePath).delete();
            ToastUtil.showMsg_By_String(getContext(), getResources().getString(R.string.recorder_too_short), Toast.LENGTH_SHORT);
        }
    }

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }
}

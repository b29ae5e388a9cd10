package cn.bravidor.www.nggf.manager;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

// SKELETON(issue 8): replaced by the hold-to-record button.
public class AudioRecordButton extends AppCompatButton {
    private AudioFinishRecorderListener audioFinishRecorderListener;

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasRecordPromission(boolean hasRecordPromission) {
    }

    public AudioFinishRecorderListener getAudioFinishRecorderListener() {
        return audioFinishRecorderListener;
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.audioFinishRecorderListener = listener;
    }

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }
}

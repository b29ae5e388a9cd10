/*
 * Plays one sound at a time through a static MediaPlayer that playSound() creates on first use and
 * reuses via reset() afterward; release() drops it, so the next playSound() builds a new one.
 * isPause records only pauses made by pause(), and resume() acts only on those.
 */
package cn.bravidor.www.nggf.manager;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 播放录音：全局只有一个 MediaPlayer，弹窗关闭时 release()。
 */
public class MediaManager {

    private static MediaPlayer mMediaPlayer;
    private static boolean isPause;

    //播放本地文件或网络地址
    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Resetting makes the player reusable, and returning false makes MediaPlayer
                    // call the completion listener as well.
                    mp.reset();
                    return false;
                }
            });
        } else {
            mMediaPlayer.reset();
        }
        isPause = false;
        try {
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mMediaPlayer.setDataSource(path);
            // Preparation runs in the background and the prepared listener starts playback, so
            // this call returns before any sound begins.
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
            // A bad path or wrong state leaves the player reset, so nothing plays.
            mMediaPlayer.reset();
        }
    }

    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        isPause = false;
    }
}

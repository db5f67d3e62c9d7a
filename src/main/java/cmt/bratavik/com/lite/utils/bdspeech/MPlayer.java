/*
 * Plays raw audio resources one after another from a queue, using one shared MediaPlayer driven on
 * a dedicated HandlerThread. play adds a resource id and posts a check, and the handler starts the
 * next item only when nothing is busy. Completion and error callbacks reset the player and post a
 * message that clears the busy flag and moves on. A break-type request first empties the queue and
 * stops the current sound.
 */
package cmt.bratavik.com.lite.utils.bdspeech;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import cmt.bratavik.com.lite.CmtApplication;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class MPlayer {
    public static final int PLAY_CONTINUE = 1;
    public static final int PLAY_BREAK = 2;
    @Retention(RetentionPolicy.SOURCE)
    @interface PlayType{

    }
    private static MPlayer instance;

    private String TAG = "MPlayer";
    private final int EVENT_PLAY_CHECK = 114;
    private final int EVENT_PLAY_AGAIN = 110;

    /**
     * Lazily creates the one shared instance with double-checked locking on the class, so the
     * player, queue and thread are set up once.
     */
    public static MPlayer newPlayer(){
        if (instance == null){
            synchronized (MPlayer.class){
                if (instance == null){
                    instance = new MPlayer();
                }
            }
        }
        return instance;
    }

    private MediaPlayer mMediaPlayer = null;
    private Handler mHandler = null;
    private HandlerThread mHandlerThread = null;
    private Queue<Integer> mQueue = null;
    /**
     * Set to true once prepareAsync has been called, and cleared by stopPlay or EVENT_PLAY_AGAIN.
     * While it is true, EVENT_PLAY_CHECK does nothing and queued items wait for EVENT_PLAY_AGAIN.
     */
    private volatile boolean mBusy = false;

    private MPlayer() {
        mMediaPlayer = new MediaPlayer();
        mQueue = new LinkedBlockingQueue<>();
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case EVENT_PLAY_CHECK:
                        if (!mBusy) {
                            playVoice();
                        }
                        break;
                    // Sent by the completion and error listeners after reset, so the next queued
                    // resource starts even though the busy flag was still set.
                    case EVENT_PLAY_AGAIN:
                        mBusy = false;
                        playVoice();
                        break;

                }
            }
        };
    }

    /**
     * 具体需要播放的消息
     *
     * @param resource
     */
    public void play(int resource) {
        play(resource, PLAY_CONTINUE);
    }

    /**
     * 具体需要播放的消息
     *
     * @param resource
     * @param playType
     */
    public synchronized void play(int resource, @PlayType int playType) {
        // Runs under the same lock as playVoice, so the queue is not cleared or filled while the
        // handler thread is setting up a resource.
        if (playType == PLAY_BREAK) {
            mQueue.clear();
            stopPlay();
        }
        Log.d(TAG, "new play");
        mQueue.add(resource);
        mHandler.sendEmptyMessage(EVENT_PLAY_CHECK);
    }

    /**
     * 播放语言消息
     * @param message 消息
     */
    public void play(String message){
        // Runs the speech call on the handler thread, so it is ordered with the queued playback
        // messages but is not gated by mBusy.
        mHandler.post(() -> BaiduTtsUtils.INSTANCE().speak(message));
    }
    /**
     * 停止播放
     */
    private void stopPlay() {
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        mBusy = false;
    }

    /**
     * 播放语言
     */
    private synchronized void playVoice() {
        if (!mQueue.isEmpty()) {
            Integer id = mQueue.poll();
            if (id != null) {
                AssetFileDescriptor file = CmtApplication.sApplication
                        .getResources()
                        .openRawResourceFd(id);
                try {
                    mMediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mMediaPlayer.setLooping(false);
                    mMediaPlayer.setOnPreparedListener(MediaPlayer::start);
                    mMediaPlayer.setOnCompletionListener(mp -> {
                        mp.reset();
                        mHandler.sendEmptyMessage(EVENT_PLAY_AGAIN);
                    });
                    mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                        mp.reset();
                        mHandler.sendEmptyMessage(EVENT_PLAY_AGAIN);
                        return true;
                    });
                    mMediaPlayer.prepareAsync();
                    mBusy = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed setup resets the player and recurses to the next queued id,
                    // stopping once the queue is empty, so one bad resource does not stall the
                    // rest.
                    mMediaPlayer.reset();
                    playVoice();
                } finally {
                    try {
                        file.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

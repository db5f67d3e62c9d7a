/*
 * Plays short raw sound resources through one static MediaPlayer, and releases the previous player
 * before it creates a new one. The arrive/departure notice method limits each event code to one
 * playback every 30 seconds. It also skips the notice entirely while any sound is playing.
 */
package cmt.bratavik.com.lite.utils;

import android.media.MediaPlayer;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;

import java.util.HashMap;

public class MediaPlayUtil {
    private static MediaPlayer sMediaPlayer;
    private static HashMap<String, Long> sPlayMap = new HashMap<>();

    private MediaPlayUtil() {

    }

    /**
     * sMediaPlayer must already exist, so call this after play(). The listener belongs to the
     * current player only and is lost when the next play() or release() replaces it.
     */
    public static void setOnCompleteListener(MediaPlayer.OnCompletionListener listener) {
        sMediaPlayer.setOnCompletionListener(listener);
    }

    public static void play(int res) {
        if (sMediaPlayer != null && sMediaPlayer.isPlaying()) {
            sMediaPlayer.stop();
        }
        release();
        sMediaPlayer = MediaPlayer.create(CmtApplication.getInstance(), res);
        sMediaPlayer.setOnPreparedListener(MediaPlayer::start);
    }

    public static boolean isPlaying() {
        return sMediaPlayer != null && sMediaPlayer.isPlaying();
    }

    public static void stop() {
        if (sMediaPlayer != null) sMediaPlayer.stop();
        release();
    }

    public static void release() {
        if (sMediaPlayer != null) {
            sMediaPlayer.release();
            sMediaPlayer = null;
        }
    }

    /***
     * 播放通知
     * @param eventCode : "1000" 发车语音通知；其他 到达语音通知(同一事件每30秒最多播放一次，不重复播放)
     */
    public static synchronized void playArriveOrDepartureNotice(String eventCode) {
        Long lastPlayTime = sPlayMap.get(eventCode);
        // The timestamp is recorded only after a sound actually starts. For example, after a play
        // at t=0, a call at 20s is ignored and a call at 31s plays. A call skipped because
        // something is playing leaves the time unchanged, so the next call tries again.
        if (lastPlayTime == null || System.currentTimeMillis() - lastPlayTime > 30 * 1000) {
            if (isPlaying()) return;
            play("1000".equals(eventCode) ? R.raw.departure_notice : R.raw.arrive_notice);
            sPlayMap.put(eventCode, System.currentTimeMillis());
        }
    }
}

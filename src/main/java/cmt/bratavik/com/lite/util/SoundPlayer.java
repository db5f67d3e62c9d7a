/*
 * Plays raw-resource sounds through one shared MediaPlayer, which each new play stops and releases
 * before it creates the replacement. It also limits how often each gas-station result sound can
 * play.
 */
package cmt.bratavik.com.lite.util;

import android.media.MediaPlayer;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;

import java.util.HashMap;

public class SoundPlayer {
    private static MediaPlayer mediaPlayer;

    private static HashMap<String, Long> lastPlayTimes = new HashMap<>();

    public static boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public static void play(int source) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(CmtApplication.getInstance(), source);

        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
    }

    public synchronized static void playWithThrottle(String type) {
        Long lastPlayTime = lastPlayTimes.get(type);
        // Each type may sound at most once per 30 seconds: "1000" played at 0 s is ignored at 20 s
        // and plays again at 31 s. A call skipped because a sound is playing records no time, so
        // the next call can try again.
        if (lastPlayTime == null || System.currentTimeMillis() - lastPlayTime > 30 * 1000) {
            if(isPlaying()) return; // 语音播报播放过程中播报其他

            if("1000".equals(type)) {
                play(R.raw.gas_station_success);
            }else{
                play(R.raw.gas_station_fail);
            }

            lastPlayTimes.put(type, System.currentTimeMillis());
        }
    }
}

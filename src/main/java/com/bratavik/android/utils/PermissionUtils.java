/*
 * Detects microphone access by actually starting a recording rather than asking the permission
 * system.
 */
package com.bratavik.android.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public final class PermissionUtils {

    /**
     * 检测是否有录制权限
     * @param context 上下文
     */

    public static boolean isHasAudioPermission(Context context) {
        int minInternalBufferSize = 0;
        AudioRecord audioRecord = null;
        boolean hasPermission = false;
        try {
            // 44100 Hz stereo 16-bit PCM is opened with the smallest buffer the device reports;
            // any failure while creating or starting the recorder is caught and leaves the result
            // false.
            minInternalBufferSize = AudioRecord.getMinBufferSize(44100,
                AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
            //用getMinBufferSize的参数再次确定audioRecord
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, minInternalBufferSize);
            // 开始录音
            audioRecord.startRecording();
            // 处于录音状态即视为有录音权限
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING){
                hasPermission = true;
            }
            audioRecord.stop();
        } catch (Throwable ex) {

        } finally {
            // Release runs on every path so the microphone is not left held after the probe.
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
        return hasPermission;
    }
}

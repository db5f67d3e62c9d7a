/*
 * Checks whether the microphone can really record by opening a 44.1 kHz stereo 16-bit PCM
 * AudioRecord, starting it and reading its state, rather than by reading granted permissions.
 */
package com.bratavik.android.permission.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public final class PermissionUtils {

    public static boolean isHasAudioPermission(Context ctx) {

        int audioSamplingRateInHz = 44100; // 采样频率
        boolean result = false;
        try {
            int minimumAudioBufferSize = AudioRecord.getMinBufferSize(
                    audioSamplingRateInHz,
                    AudioFormat.CHANNEL_IN_STEREO, // 立体输入声道
                    AudioFormat.ENCODING_PCM_16BIT );

            AudioRecord audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.MIC, // 音频源:麦克风
                    audioSamplingRateInHz,
                    AudioFormat.CHANNEL_IN_STEREO, // 立体输入声道
                    AudioFormat.ENCODING_PCM_16BIT, // 编码格式
                    minimumAudioBufferSize);
            try {
                audioRecord.startRecording();

                // Only a RECORDING state after startRecording counts as success. Any exception
                // while building or starting the recorder skips to the catch and leaves result
                // false.
                if(audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING){
                    result = true;
                }

                audioRecord.stop();
            } finally {
                // Frees the microphone even when start or stop throws.
                audioRecord.release();
            }
        } catch (Throwable t) {
            // 录音失败时保留当前结果
        }
        return result;
    }
}

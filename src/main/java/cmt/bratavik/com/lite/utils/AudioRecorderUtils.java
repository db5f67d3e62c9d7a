/*
 * Records microphone audio to an AMR file in a folder prepared at construction, named from
 * TimeUtils.getTime() and capped by a maximum duration. startRecord starts a Handler polling loop
 * that reports loudness in decibels and elapsed time to the listener every SPACE milliseconds.
 * stopRecord finalizes the file, passes its path to onStop and returns the elapsed milliseconds.
 * cancelRecord stops the recording and deletes the file. Both release and null the recorder, which
 * ends the polling loop.
 */
package cmt.bratavik.com.lite.utils;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

/**
 * 音频录制工具类
 */

public class AudioRecorderUtils {
    private final String TAG = "AudioRecorderUtils";

    //文件路径
    private String mFilePath;
    private String mFolderPath;

    private MediaRecorder mMediaRecorder;

    /**
     * Passed to setMaxDuration in milliseconds: 1000 * 60 = 60000 ms.
     */
    public static final int MAX_LENGTH = 1000 * 60;// 最大录音时长
    private OnAudioStatusUpdateListener mAudioStatusUpdateListener;

    private long mStartTime;
    private long mEndTime;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so this object must be
     * created on a thread that has one.
     */
    private final Handler mHandler = new Handler();
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

    /**
     * Divisor applied to the amplitude before the log; with 1, the ratio equals the raw amplitude.
     */
    private static final int BASE = 1;
    /**
     * Delay in milliseconds between updateMicStatus polls.
     */
    private static final int SPACE = 100;// 间隔取样时间

    public AudioRecorderUtils(String filePath) {
        File path = new File(filePath);
        // Missing directories are created. The folder path is later joined directly with the file
        // name, so it must end in a separator, as the default "/record/" does.
        if (!path.exists()){
            path.mkdirs();
        }
        this.mFolderPath = filePath;
    }

    public AudioRecorderUtils() {
        this(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/record/");
    }

    public void startRecord() throws IOException {
        if (mMediaRecorder == null)
            mMediaRecorder = new MediaRecorder();
        // MediaRecorder requires the source, then the output format, then the encoder, all set
        // before prepare.
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        mFilePath = mFolderPath + TimeUtils.getTime() + ".amr";
        mMediaRecorder.setOutputFile(mFilePath);
        //设置录音最大时长
        mMediaRecorder.setMaxDuration(MAX_LENGTH);
        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is released and nulled so a later call starts fresh, and the
            // exception is rethrown. The start time is not updated and no polling begins.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            throw e;
        }
        /**获取开始时间**/
        mStartTime = System.currentTimeMillis();
        // Starts the polling loop; each run reposts itself for as long as mMediaRecorder is
        // non-null.
        updateMicStatus();
    }

    public long stopRecord() {
        // With nothing recording, this returns 0 and does not call the listener.
        if (mMediaRecorder == null)
            return 0L;
        // 录制结束时间
        mEndTime = System.currentTimeMillis();

        try {
            mMediaRecorder.stop();
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;

            if (mAudioStatusUpdateListener != null) {
                mAudioStatusUpdateListener.onStop(mFilePath);
            }
            mFilePath = "";
        } catch (RuntimeException stopException) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;

            File file = new File(mFilePath);
            if(file.exists()){
                file.delete();
            }
            mFilePath = "";
        }

        //返回录制时长
        return mEndTime - mStartTime;
    }

    public void cancelRecord() {
        // 需要删除之前保存的录音
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            } catch (RuntimeException stopException) {
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            // The file is deleted whether stop succeeded or threw.
            File file = new File(mFilePath);
            if(file.exists()){
                file.delete();
            }
            mFilePath = "";
        }
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener audioStatusUpdateListener) {
        mAudioStatusUpdateListener = audioStatusUpdateListener;
    }

    /**
     * 更新话筒状态
     */
    private void updateMicStatus() {
        if (mMediaRecorder != null) {
            // getMaxAmplitude gives the peak since its previous call. For example, a peak of 1000
            // gives 20 * log10(1000) = 60 dB. Ratios of 1 or less are skipped, so log10(0) =
            // -Infinity is never reported.
            double ratio = (double) mMediaRecorder.getMaxAmplitude() / BASE;
            if (ratio > 1) {
                double db = 20 * Math.log10(ratio);// 分贝
                if (null != mAudioStatusUpdateListener) {
                    mAudioStatusUpdateListener.onUpdate(db, System.currentTimeMillis() - mStartTime);
                }
            }
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
        }
    }

    /**
     * onUpdate gets decibels and milliseconds since start; onStop gets the saved file's path.
     */
    public interface OnAudioStatusUpdateListener {
        void onUpdate(double db, long time);
        void onStop(String filePath);
    }
}

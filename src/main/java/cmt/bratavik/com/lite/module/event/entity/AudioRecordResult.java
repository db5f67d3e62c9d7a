/*
 * Holds the result of one audio recording: its file path, recorded time, audio length and an event
 * ID, through plain getters and setters that do no checks.
 */
package cmt.bratavik.com.lite.module.event.entity;

public class AudioRecordResult {
    private String mFilePath;
    private long mRecordedTime;
    private long mAudioLength;
    private String mEventID;

    public String getEventID() {
        return mEventID;
    }

    public void setEventID(String eventID) {
        this.mEventID = eventID;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public long getRecordedTime() {
        return mRecordedTime;
    }

    public void setRecordedTime(long recordedTime) {
        mRecordedTime = recordedTime;
    }

    public long getAudioLength() {
        return mAudioLength;
    }

    public void setAudioLength(long audioLength) {
        mAudioLength = audioLength;
    }
}

/*
 * Callbacks that report the stages of an app download: start, byte progress, pause, finish path
 * and error codes.
 */
package cmt.bratavik.com.lite.utils.downapp;

public interface DownloadAppListener {
    void onDownStart(int fileSize);

    void onDownloadSize(int DOWNLOAD_SIZE);

    void onDownPause(int DOWNLOAD_SIZE);

    void onDownFinish(String filepath);

    void onDownError(int errorCode);
}

/*
 * Downloads the rest of one file on its own thread with an HTTP range request. It writes bytes at
 * their offset in the save file and reports progress to both the owning FileDownloader and a
 * listener. It stops early when the downloader's exit flag is set. It ends with a finish, pause or
 * error callback.
 */
package cmt.bratavik.com.lite.utils.downapp;

import cmt.bratavik.com.lite.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {
    private static final String TAG = "DownloadThread";
    private static final int WRITE_SIZE = 1024;
    /**
     * Number of bytes the resume point is moved back before the range request, so the tail of a
     * partial write is fetched again. For example, 1000 becomes 980, while 15 stays 15 because 15
     * - 20 is negative.
     */
    public static final int ADVANCE_OFFSET = 20;
    private int mDownLength;
    private DownloadAppListener mListener;
    private long mFileSize;
    private FileDownloader mDownloader;
    private URL mDownUrl;
    private File mSaveFile;

    public DownloadThread(FileDownloader downloader, URL downUrl, File saveFile, DownloadAppListener
            listener, int downLength, long fileSize) {
        mDownUrl = downUrl;
        mSaveFile = saveFile;
        mDownloader = downloader;
        mDownLength = downLength;
        mFileSize = fileSize;
        mListener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStream inStream = null;
        RandomAccessFile threadFile = null;
        try {
            conn = (HttpURLConnection) mDownUrl.openConnection();
            conn.setConnectTimeout(30 * 1000);
            conn.setRequestProperty(FileDownloader.CHARSET, "UTF-8");
            conn.setRequestProperty(FileDownloader.USER_AGENT, "NetFox");
            // advance ADVANCE_OFFSET
            mDownLength = (mDownLength - ADVANCE_OFFSET)>= 0 ? (mDownLength - ADVANCE_OFFSET) : mDownLength;
            conn.setRequestProperty(FileDownloader.RANGE, "bytes=" + mDownLength + "-");
            conn.connect();
            // Both a plain 200 and 206 partial content are accepted; any other status ends the
            // thread with DOWN_APP_ERROR.
            if (conn.getResponseCode() != FileDownloader.RESPONSE_SUCCESS &&
                    conn.getResponseCode() != FileDownloader.DOWN_APP_AGAIN_SUCCESS) {
                mListener.onDownError(FileDownloader.DOWN_APP_ERROR);
                return;
            }
            // A 200 reply means the server sent the whole body instead of the requested range, so
            // the shared count and the local offset restart at zero.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK && mDownLength > 0) {
                // the body starts at byte zero, so write from the start
                mDownloader.resetDownLoadSize();
                mDownLength = 0;
            }
            inStream = conn.getInputStream();

            byte[] buffer = new byte[WRITE_SIZE];
            int offset;
            threadFile = new RandomAccessFile(this.mSaveFile, "rwd");
            //already advance ADVANCE_OFFSET
            threadFile.seek(mDownLength);
            // Each chunk is written, added to the downloader's persisted count and reported.
            // Setting the exit flag ends the loop before the next read, which leads to a pause
            // callback.
            while (!mDownloader.getExit() && ((offset = inStream.read(buffer, 0, WRITE_SIZE)) != -1)) {
                // If the save file disappears mid-download, the stored count is cleared and an
                // error is reported instead of writing further.
                if (mSaveFile.exists()) {
                    threadFile.write(buffer, 0, offset);
                    mDownloader.append(offset);
                    mDownLength = mDownLength + offset;
                    // for download
                    mListener.onDownloadSize(mDownLength);
                } else {
                    mListener.onDownError(FileDownloader.DOWN_APP_FILE_NOT_EXISTS);
                    mDownloader.resetDownLoadSize();
                    threadFile.close();
                    inStream.close();
                    return;
                }
            }
            threadFile.close();
            inStream.close();
            // Finish is reported only when the byte count equals the expected size exactly. An
            // early end of stream or an exit request reports a pause with the bytes reached.
            if (mDownLength == mFileSize && mSaveFile.exists()) {
                mListener.onDownFinish(mSaveFile.toString());
            } else {
                mListener.onDownPause(mDownLength);
            }

        } catch (IOException e) {
            LogUtils.e(TAG, "catch IOException in DownloadThread", e);
            // On an I/O failure, both counts step back by up to 2048 bytes, so a later resume
            // refetches data written just before the error. For example, 5000 becomes 2952, while
            // 1000 becomes 0.
            int back = Math.min(2 * WRITE_SIZE, mDownLength);
            mDownLength -= back;
            mDownloader.append(-back);
            mListener.onDownError(FileDownloader.DOWN_APP_ERROR);
        } finally {
            try {
                if (threadFile != null) threadFile.close();
            } catch (IOException ignored) {
            }
            try {
                if (inStream != null) inStream.close();
            } catch (IOException ignored) {
            }
            if (conn != null) conn.disconnect();
        }
    }
}

/*
 * Prepares and starts a resumable download of a single package file. download works on a
 * background thread. It sends a GET to read the content length, checks free external storage, and
 * names the save file from the URL's last segment plus that length. It then restores the byte
 * count saved in preferences under that name. If the count already covers the file, an MD5 match
 * against the stored app_md5 finishes at once; otherwise the save directory is wiped and the
 * download restarts from zero. The file is then pre-sized, and a DownloadThread writes the rest,
 * with its finish report checked against the same MD5.
 */
package cmt.bratavik.com.lite.utils.downapp;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import cmt.bratavik.com.lite.utils.PrefUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class FileDownloader {
    public static final String PREFS_KEY_APP_MD5 = "app_md5";
    private static final String TAG = "FileDownloader";
    private static final String APK = ".apk";
    private static final int HEX = 16;

    public static final int DOWN_APP_START = 2;
    public static final int DOWN_APP_PAUSE = 3;
    public static final int DOWN_APP_FINISH = 4;
    public static final int DOWN_APP_FILE_NOT_EXISTS = 8;
    public static final int SD_CARD_CAN_NOT_USE = 7;
    public static final int DOWN_APP_UPDATE_SIZE = 6;
    /**
     * HTTP status for partial content, which DownloadThread accepts alongside 200.
     */
    public static final int DOWN_APP_AGAIN_SUCCESS = 206;
    public static final int FILE_ERROR = 11;
    public static final int UN_KNOW_ERROR = 12;

    public static final int RESPONSE_SUCCESS = 200;
    /**
     * if SD_CARD size not enough
     */
    public static final int SD_CARD_SIZE_NOT_ENOUGH = 10;
    public static final int DOWN_APP_ERROR = 5;

    public static final String REQUEST_METHOD = "GET";
    public static final String ACCEPT_LANGUAGE = "Accept-Language";
    public static final String REFERER = "Referer";
    public static final String CHARSET = "Charset";
    public static final String CONNECTION = "Connection";
    public static final String RANGE = "RANGE";
    public static final String USER_AGENT = "User-Agent";
    /**
     * Bytes counted so far. The download thread changes it through the synchronized append and
     * resetDownLoadSize, and both of those also persist it.
     */
    private int mDownloadSize = 0;
    private int mFileSize = 0;
    private File mSaveFile;
    private File mFileSaveDir;
    private String mAppKey;
    /**
     * Volatile because DownloadThread reads it on another thread between chunks.
     */
    private volatile boolean mExit;
    private Context mContext;
    private String mDownloadUrl;

    public FileDownloader(Context context, String downloadUrl, File saveDir) {
        mContext = context;
        mDownloadUrl = downloadUrl;
        mFileSaveDir = saveDir;
    }

    public void exit() {
        this.mExit = true;
    }

    public boolean getExit() {
        return this.mExit;
    }

    public int getFileSize() {
        return mFileSize;
    }

    /**
     * Also takes negative sizes, which DownloadThread passes to step back after an I/O error.
     */
    protected synchronized void append(int size) {
        mDownloadSize += size;
        PrefUtils.setIntPreferences(mContext, mAppKey, "downAppSize", mDownloadSize);
    }

    public synchronized void resetDownLoadSize() {
        mDownloadSize = 0;
        PrefUtils.setIntPreferences(mContext, mAppKey, "downAppSize", mDownloadSize);
    }

    // for download
    public void initDownLoadSize(int size) {
        // Sets the count without writing it to preferences, unlike append and resetDownLoadSize.
        mDownloadSize = size;
    }

    /**
     *  get available space size in SD card
     *
     * @return
     */
    private long getAvailableBlocks() {
        long size = 0;

        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();
            size = availCount * blockSize;
        }
        return size;
    }

    /**
     * Takes the text after the last slash and removes .apk from it; a URL ending in files/app.apk
     * gives app.
     */
    private String getFileName() {
        return mDownloadUrl.substring(mDownloadUrl.lastIndexOf('/') + 1).replace(APK, "");
    }

    public void download(final DownloadAppListener listener) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpURLConnection conn = null;

                try {
                    URL url = new URL(mDownloadUrl);

                    if (!mFileSaveDir.exists()) {
                        mFileSaveDir.mkdirs();
                    }
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(30 * 1000);
                    conn.setRequestMethod(REQUEST_METHOD);
                    conn.setRequestProperty(ACCEPT_LANGUAGE, "zh-CN");
                    conn.setRequestProperty(REFERER, mDownloadUrl);
                    conn.setRequestProperty(CHARSET, "UTF-8");
                    conn.setRequestProperty(CONNECTION, "Keep-Alive");
                    conn.connect();
                    // Only a plain 200 is accepted here, since this request carries no range and
                    // serves only to read the content length.
                    if (conn.getResponseCode() != RESPONSE_SUCCESS) {
                        listener.onDownError(DOWN_APP_ERROR);
                        return;
                    }
                    mFileSize = conn.getContentLength();
                    if (mFileSize <= 0) {
                        listener.onDownError(FILE_ERROR);
                        return;
                    }
                    if (getAvailableBlocks() < mFileSize) {
                        listener.onDownError(SD_CARD_SIZE_NOT_ENOUGH);
                        return;
                    }
                    String fileName = getFileName();
                    // Putting the length into the key keeps progress for a different-sized release
                    // separate. For example, the name app with length 1048576 gives the key
                    // app1048576 and the file app1048576.apk.
                    mAppKey = fileName + conn.getContentLength();
                    mDownloadSize = PrefUtils.getIntPreferences(mContext, mAppKey, "downAppSize", 0);
                    mSaveFile = new File(mFileSaveDir, mAppKey + APK);

                    // if this file not exists
                    if (!mSaveFile.exists()) {

                        /**
                         * while a new version is release, but the last version
                         * data not exist
                         */
                        mDownloadSize = 0;
                        // append with zero writes the zeroed count to preferences, so a saved
                        // count is discarded when its file no longer exists.
                        append(mDownloadSize);

                        mSaveFile.createNewFile();
                    }
                    // A saved count at or above the size means the file was fully written before,
                    // so its MD5 decides between finishing now and starting over.
                    if (mFileSize <= mDownloadSize) {
                        if (mSaveFile == null) {
                            listener.onDownError(DOWN_APP_ERROR);
                        } else {
                            String md5 = getMd5(mSaveFile);
                            String curMd5 = PrefUtils.getStringPreferences(mContext,
                                    "cmt_prefs", PREFS_KEY_APP_MD5, null);

                            // getMd5 returns null on failure, and the stored value may be absent;
                            // either one fails this check and leads to the restart branch.
                            if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(curMd5) && md5.equals(curMd5)) {
                                resetDownLoadSize();
                                listener.onDownFinish(mSaveFile.toString());
                                return;
                            } else {
                                // delete old download file and create new one
                                if (mFileSaveDir != null && mFileSaveDir.exists()) {
                                    // The whole save directory is deleted recursively and
                                    // recreated, so other files in it are removed too. The count
                                    // is then reset and an empty file created.
                                    deleteFile(mFileSaveDir);
                                    mFileSaveDir.mkdir();
                                    mSaveFile = new File(mFileSaveDir, mAppKey + APK);
                                    mDownloadSize = 0;
                                    append(mDownloadSize);
                                    mSaveFile.createNewFile();
                                }
                            }
                        }
                    }

                    // Sizing the file to its full length up front lets DownloadThread seek to any
                    // resume offset and write in place.
                    RandomAccessFile threadFile = new RandomAccessFile(mSaveFile, "rw");
                    if (mFileSize > 0) {
                        threadFile.setLength(mFileSize);
                    }
                    threadFile.close();


                    // The thread receives the wrapped listener, so its finish report is
                    // MD5-checked, while onDownStart goes straight to the caller's listener.
                    DownloadThread downThread = new DownloadThread(FileDownloader.this, url,
                            mSaveFile, md5CheckingListener(listener), mDownloadSize, mFileSize);
                    listener.onDownStart(mFileSize);
                    downThread.start();
                } catch (Exception e) {
                    // Any setup failure, including a malformed URL or a file error, is reported as
                    // UN_KNOW_ERROR.
                    listener.onDownError(UN_KNOW_ERROR);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }

    /**
     * Forwards every callback unchanged except finish. Finish hashes the file and compares the
     * hash with the stored app_md5. It clears saved progress either way and reports FILE_ERROR on
     * a mismatch or a missing hash.
     */
    private DownloadAppListener md5CheckingListener(final DownloadAppListener listener) {
        return new DownloadAppListener() {
            @Override
            public void onDownStart(int fileSize) {
                listener.onDownStart(fileSize);
            }

            @Override
            public void onDownloadSize(int DOWNLOAD_SIZE) {
                listener.onDownloadSize(DOWNLOAD_SIZE);
            }

            @Override
            public void onDownPause(int DOWNLOAD_SIZE) {
                listener.onDownPause(DOWNLOAD_SIZE);
            }

            @Override
            public void onDownFinish(String filepath) {
                String md5 = null;
                try {
                    md5 = getMd5(new File(filepath));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                String curMd5 = PrefUtils.getStringPreferences(mContext,
                        "cmt_prefs", PREFS_KEY_APP_MD5, null);
                if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(curMd5) && md5.equals(curMd5)) {
                    resetDownLoadSize();
                    listener.onDownFinish(filepath);
                } else {
                    resetDownLoadSize();
                    listener.onDownError(FILE_ERROR);
                }
            }

            @Override
            public void onDownError(int errorCode) {
                listener.onDownError(errorCode);
            }
        };
    }

    /**
     * Deletes depth-first: files directly, directories after their children, and empty or
     * unlistable directories at once.
     */
    private void deleteFile(File path) {
        if (path.isFile()) {
            deleteFileSafely(path);
            return;
        }
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            if (files == null || files.length == 0) {
                deleteFileSafely(path);
                return;
            }
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
            deleteFileSafely(path);
        }
    }

    public static boolean deleteFileSafely(File file) {
        if (file != null) {
            // Renames the target to a millisecond timestamp in the same folder, then deletes the
            // renamed path and returns the result of that deletion.
            String tmpPath = file.getParent() + File.separator + System.currentTimeMillis();
            File tmp = new File(tmpPath);
            file.renameTo(tmp);
            return tmp.delete();
        }
        return false;
    }

    public static String getMd5(File file) throws FileNotFoundException {
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Maps the whole file read-only and digests it in a single update call.
            MappedByteBuffer byteBuffer = in.getChannel().map(
                    FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            BigInteger bi = new BigInteger(1, md5.digest());
            // BigInteger drops leading zero digits, so the hex is left-padded with zeros to 32
            // characters; a digest starting with byte 0x0a would otherwise lose its first 0. Any
            // exception leaves the result null.
            value = String.format("%32s", bi.toString(HEX)).replace(' ', '0');
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }
}

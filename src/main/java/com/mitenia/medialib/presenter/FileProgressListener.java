/*
 * Callback pair that reports progress of a file operation, then its completion.
 */
package com.mitenia.medialib.presenter;

public interface FileProgressListener {
    void onProgress(long count, long current, long total);

    void onProgressFinish(long total);
}

/*
 * Reports progress as a current value against its maximum, both longs.
 */
package com.mitenia.medialib.loader;

public interface ProgressListener {
    void onProgress(long progress, long maxProgress);
}

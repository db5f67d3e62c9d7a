// Stand-in for Luban top.zibin.luban.OnCompressListener (not served; written from this app's callers).
package top.zibin.luban;

import java.io.File;

/** Told on the main thread when compressing starts, and then with the result file or the error. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

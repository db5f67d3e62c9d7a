/*
 * Streams a file as an OkHttp request body and reports upload progress to a ProgressListener.
 */
package cmt.chinaway.com.lite.oss.upload;

import cmt.bratavik.com.lite.util.LogUtils;

import com.mitenia.medialib.loader.ProgressListener;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class CountingRequestBody extends RequestBody {

  MediaType mediaType;
  private final File file;
  private final ProgressListener listener;
  private final int bufferSize;

  public CountingRequestBody(MediaType mediaType, File file, final int bufferSize, ProgressListener listener) {
    this.mediaType = mediaType;
    this.file = file;
    this.listener = listener;
    this.bufferSize = bufferSize;
  }

  /**
   * File.length() gives 0 for a missing file; -1, which OkHttp treats as an unknown length, is
   * returned only if that call throws.
   */
  @Override public long contentLength() {
    try {
      return file.length();
    } catch (Exception ignored) {
    }
    return -1;
  }

  @Override public MediaType contentType() {
    return mediaType;
  }

  /**
   * Copies the file in chunks of at most bufferSize bytes. After each chunk it calls the listener
   * with the running total and contentLength(), which re-reads the file's length. The source is
   * closed by try-with-resources.
   */
  @Override public void writeTo(BufferedSink sink) throws IOException {
    LogUtils.error("CountingRequestBody", "writeTo" + sink.buffer().size());
    byte[] buffer = new byte[bufferSize];
    long uploaded = 0;
    try (BufferedSource source = Okio.buffer(Okio.source(file))) {
      int read;
      while ((read = source.read(buffer)) != -1) {
        sink.write(buffer, 0, read);
        uploaded += read;
        listener.onProgress(uploaded, contentLength());
      }
    }
  }
}

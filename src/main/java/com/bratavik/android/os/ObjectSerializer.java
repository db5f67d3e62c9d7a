/*
 * Stores a sequence of Java-serialized values in a file and reads them back. SeriWriter buffers
 * every put in an in-memory object stream, and apply writes a 4-byte length header built by
 * ConvertUtils.int2Bytes followed by the buffered bytes. SeriReader checks that header against the
 * bytes left in the file, loads the payload into memory and replays it through a single object
 * stream. Values must be read in the same order and with the same types as they were put.
 * bytes2Object and object2Bytes convert one object in memory and return null on failure.
 */
package com.bratavik.android.os;

import com.bratavik.android.utils.ConvertUtils;
import com.bratavik.android.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSerializer {

  private static final String TAG = "ObjectSerializer";
  private static final boolean DEBUG = false;

  /**
   * Chunk size used when copying the file payload into memory.
   */
  private static final int DEFAULT_BUFFER_SIZE = 8192;

  public static SeriWriter openWriter(File file) {
    return new SeriWriter(file);
  }

  public static SeriWriter openWriter(String file) {
    File f = new File(file);
    return openWriter(f);
  }

  public static SeriReader openReader(File file) {
    return new SeriReader(file);
  }

  public static SeriReader openReader(String file) {
    File f = new File(file);
    return openReader(f);
  }

  /**
   * Any IOException or ClassNotFoundException yields null, so callers cannot tell a failed read
   * from data that decodes to null.
   */
  public static <T extends Serializable> T bytes2Object(byte[] bytes) {
    T obj = null;
    try (ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
    ObjectInputStream ois = new ObjectInputStream(bais)) {
      obj = (T)ois.readObject();
    } catch (IOException | ClassNotFoundException e) {
      // unreadable data yields null
    }
    return obj;
  }

  /**
   * The object stream is flushed before the buffer is copied, so block data still held in the
   * stream ends up in the returned bytes.
   */
  public static <T extends Serializable> byte[] object2Bytes(T t) {
    ByteArrayOutputStream baos = null;
    byte[] bytes = null;
    baos = new ByteArrayOutputStream();
    try (ObjectOutputStream oos = new ObjectOutputStream(baos)) {
      oos.writeObject(t);
      oos.flush();
      bytes = baos.toByteArray();
    } catch (IOException e) {
      // serialization failure yields null
    }
    return bytes;
  }

  /**
   * Loads the whole payload on the first read; every later read continues on that same stream, in
   * the order the writer put the values.
   */
  public static class SeriReader {

    private File mFile;
    private ObjectInputStream mIs;

    private SeriReader(File file) {
      mFile = file;
    }

    // file layout: 4-byte length header followed by the serialized payload
    private ByteArrayInputStream recoverFromFile() throws IOException {
      if (!mFile.exists()) {
        throw new FileNotFoundException(mFile.getAbsolutePath());
      }

      try (FileInputStream fis = new FileInputStream(mFile)) {

        int byteNums = 0;
        byte[] headerInfo = new byte[4];
        // Only end of file is rejected here; the four bytes are then decoded by
        // ConvertUtils.bytes2Int.
        int numRead = fis.read(headerInfo, 0, headerInfo.length);
        if (-1 == numRead) {
          throw new IOException("malformed file header info:" + mFile.getName());
        }

        byteNums = ConvertUtils.bytes2Int(headerInfo);
        int availBytes = fis.available();
        // The header must equal the number of bytes left after it. For example, a 104-byte file
        // whose header decodes to 100 passes, while the same file with one extra trailing byte
        // fails, and so does an empty payload.
        if (availBytes != byteNums || availBytes == 0) {
          throw new IOException("malformed file:" + mFile.getName());
        }

        byte[] allBytes = new byte[availBytes];
        byte[] readBytes = new byte[DEFAULT_BUFFER_SIZE];
        int len = -1;
        int offset = 0;
        // Each chunk of up to 8192 bytes is copied in at the running offset until end of file.
        while (-1 != (len = fis.read(readBytes))) {
          System.arraycopy(readBytes, 0, allBytes, offset, len);
          offset += len;
        }

        return new ByteArrayInputStream(allBytes);
      }
    }

    /**
     * Creating the ObjectInputStream reads the stream header, so this step fails at once on data
     * that was not written by an ObjectOutputStream.
     */
    private ObjectInputStream getStream() throws IOException {
      if (null == mIs) {
        ByteArrayInputStream bais = recoverFromFile();
        mIs = new ObjectInputStream(bais);
      }
      return mIs;
    }

    /**
     * A ClassNotFoundException is wrapped so that callers deal only with IOException; the cast to
     * T is unchecked.
     */
    public <T extends Serializable> T readObject() throws IOException {
      T obj = null;
      try {
        obj = (T) getStream().readObject();
      } catch (ClassNotFoundException e) {
        throw new IOException(e);
      }
      return obj;
    }

    public int readInt() throws IOException {
      return getStream().readInt();
    }

    public float readFloat() throws IOException {
      return getStream().readFloat();
    }

    public long readLong() throws IOException {
      return getStream().readLong();
    }

    public double readDouble() throws IOException {
      return getStream().readDouble();
    }

    public boolean readBoolean() throws IOException {
      return getStream().readBoolean();
    }
  }

  /**
   * Collects values in memory only; nothing reaches the file until apply is called.
   */
  public static class SeriWriter {

    private File mFile;
    private ObjectOutputStream mOos;
    private final ByteArrayOutputStream mCache;

    private SeriWriter(File file) {
      mFile = file;
      mCache = new ByteArrayOutputStream();
    }

    /**
     * Created lazily on the first put, so a writer with no puts leaves mOos null and apply writes
     * nothing.
     */
    private ObjectOutputStream getStream() throws IOException {
      if (mOos == null) {
        mOos = new ObjectOutputStream(mCache);
      }
      return mOos;
    }

    public <T extends Serializable> void put(T x) throws IOException {
      getStream().writeObject(x);
    }

    public void putInt(int x) throws IOException {
      getStream().writeInt(x);
    }

    public void putFloat(float x) throws IOException {
      getStream().writeFloat(x);
    }

    public void putDouble(double x) throws IOException {
      getStream().writeDouble(x);
    }

    public void putLong(long x) throws IOException {
      getStream().writeLong(x);
    }

    public void putBoolean(boolean x) throws IOException {
      getStream().writeBoolean(x);
    }

    /**
     * Both streams are closed by try-with-resources whether the write succeeds or fails.
     */
    public void apply() {
      try (ObjectOutputStream os = mOos;
      ByteArrayOutputStream cache = mCache) {
        if (os != null) {
          // The file is written only when FileUtils.ensureDirectory reports true for the parent
          // directory.
          boolean mkdir = FileUtils.ensureDirectory(mFile.getParentFile());
          if (mkdir) {
            // The flush must come before mCache.size(), otherwise buffered data would be left out
            // of both the length header and the payload.
            os.flush();
            try (FileOutputStream fos = new FileOutputStream(mFile)) {
              // The header holds the payload length that SeriReader compares with the bytes
              // remaining after it.
              fos.write(ConvertUtils.int2Bytes(mCache.size()));
              fos.write(mCache.toByteArray());
              fos.flush();
            }
          }
        }
      } catch (IOException e) {
        // write failures are ignored
      }
    }
  }
}

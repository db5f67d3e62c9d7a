/*
 * Static helpers that move data between Java streams: they read an InputStream fully into a byte
 * array or a UTF-8 string, copy an InputStream into an OutputStream, and write collections to an
 * ObjectOutput in serializable form. An IOException shows up as a null or false return rather than
 * being thrown. Closing is chosen per call, through a boolean or the CLOSE_TYPE bit flags. Every
 * close goes through the private close helper, which swallows errors so that cleanup in a finally
 * block never replaces the method's result.
 */
package com.bratavik.android.utils;

import androidx.annotation.IntDef;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 传输工具类
 */
public class StreamUtils {

    private static final String TAG = "StreamUtils";
    
    private static final boolean DEBUG = false;

    /**
     * Bit flags for closeType. They are tested with a bitwise AND, so CLOSE_TYPE_BOTH (1 | 2 = 3)
     * closes both streams and 0 closes neither.
     */
    public static final int CLOSE_TYPE_IN = 1;

    public static final int CLOSE_TYPE_OUT = 2;

    public static final int CLOSE_TYPE_BOTH = CLOSE_TYPE_IN | CLOSE_TYPE_OUT;

    /**
     * This is a lint-only constraint with source retention; flag = true lets callers combine the
     * values with |.
     */
    @IntDef(flag = true, value = { CLOSE_TYPE_IN, CLOSE_TYPE_OUT })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CloseTypeConstrain {
    }

    /**
     * Chunk size for copies and the starting capacity of the output buffer in readAllBytes; the
     * four-argument inStreamToOutStream receives it from the three-argument overload.
     */
    private static int DEFAULT_BUFFER_SIZE = 8192;

    /**
     * 关闭输入输出流<br/>
     */
    private static <T> void close(final T target) {
        // A null target is ignored, so callers can pass streams that were never opened.
        if (target == null) {
            return;
        }
        try {
            // Closeable targets are closed directly, and anything else through a reflective call
            // to a method named close. Any exception from either path is dropped, so closing
            // inside a finally block cannot mask the caller's return value.
            if (target instanceof Closeable) {
                ((Closeable) target).close();
            } else {
                ReflectUtils.invokeMethodCall(target, "close");
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * A list that already implements Serializable is written unchanged, and null is written as
     * null. Any other list is first copied into an ArrayList so the written object can be
     * serialized. writeSet and writeMap follow the same rule, copying into a HashSet or HashMap.
     */
    public static <T extends Serializable> void writeList(ObjectOutput out,
                                                          List<T> list)
            throws IOException {
        out.writeObject(list instanceof Serializable ? list : list == null ? null : new ArrayList<T>(list));
    }

    public static <T extends Serializable> void writeSet(ObjectOutput out,
                                                           Set<T> list)
            throws IOException {
        out.writeObject(list instanceof Serializable ? list : list == null ? null : new HashSet<T>(list));
    }

    public static <K extends Serializable, V extends Serializable> void writeMap(ObjectOutput out,
                                                         Map<K, V> map)
            throws IOException {
        out.writeObject(map instanceof Serializable ? map : map == null ? null : new HashMap<K, V>(map));
    }

    /**
     * 流转byte数组
     * @param in 输入流
     * @param isClose 是否关闭流
     * @return null 表示读取失败
     */
    public static byte[] readAllBytes(final InputStream in, boolean isClose) {
        ByteArrayOutputStream byteOut = null;
        byte[] bytes = null;
        try {
            // Both buffers start at DEFAULT_BUFFER_SIZE, and the output grows as needed, so the
            // whole stream is held in memory.
            byteOut = new ByteArrayOutputStream(DEFAULT_BUFFER_SIZE);
            byte[] in_b = new byte[DEFAULT_BUFFER_SIZE];
            int bytesRead = 0;
            // A read may return fewer bytes than requested, so only bytesRead bytes are copied
            // each time, and -1 marks the end. Example: a 20000-byte stream may arrive as chunks
            // of 8192, 8192 and 3616.
            while ((bytesRead = in.read(in_b, 0, DEFAULT_BUFFER_SIZE)) != -1) {
                byteOut.write(in_b, 0, bytesRead);
            }
            bytes = byteOut.toByteArray();
        } catch (IOException e) {
            // Any IOException discards the partial data and gives null. The finally block still
            // runs, so the streams are closed when isClose is true.
            return null;
        } finally {
            if (isClose) {
                // Closing a ByteArrayOutputStream does not affect bytes already taken from it; the
                // input stream is the one actually released.
                close(byteOut);
                close(in);
            }
        }
        return bytes;
    }

    /**
     * 使用UTF-8 编码读取输入流存为字符串，isClose 为 true 时关闭输入流。
     * 
     * @param in 输入流
     * @param isClose 是否关闭输入流
     * @return null 表示读取失败
     */
    public static String readStreamAsString(InputStream in, boolean isClose) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            // The charset is named by a string. An UnsupportedEncodingException is an IOException,
            // so it would also give null.
            br = new BufferedReader(
                    new InputStreamReader(in, "UTF-8"));
            String line = null;
            boolean firstLine = true;
            // readLine strips line terminators, and lines are rejoined with a single '\n' and no
            // trailing one. Example: "a\r\nb\n" gives "a\nb", and an empty stream gives "" rather
            // than null.
            while ((line = br.readLine()) != null) {
                if (!firstLine) {
                    sb.append('\n');
                } else {
                    firstLine = false;
                }
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        } finally {
            // This runs after the result is computed, on both the success and failure paths.
            // Closing the reader also closes the wrapped stream, and close() ignores any error
            // from the second close.
            if (isClose) {
                close(br);
                close(in);
            }
        }
    }

    /**
     * 输入流转输出流，使用默认缓冲
     * @param source
     *            要读取的输入流
     * @param target
     *            要写入的输出流
     * @param closeType
     *            可选值：<br/>
     *            {@linkplain #CLOSE_TYPE_IN}:关闭输入流<br/>
     *            {@linkplain #CLOSE_TYPE_OUT}:关闭输出流<br/>
     *            当值为{@linkplain #CLOSE_TYPE_BOTH}:关闭输入输出流<br/>
     *
     * @return true;一定成功，false:读取写入失败
     */
    public static boolean inStreamToOutStream(InputStream source,
                                              OutputStream target,
                                              final int closeType) {
        // Delegates with the default 8192-byte buffer.
        return inStreamToOutStream(source, target, DEFAULT_BUFFER_SIZE, closeType);
    }

    /**
     *  输入流转输出流
     * @param source
     *            要读取的输入流
     * @param target
     *            要写入的输出流
     * @param bufferSize
     *            复制字节缓冲大小
     * @param closeType
     *            可选值：<br/>
     *            {@linkplain #CLOSE_TYPE_IN}:关闭输入流<br/>
     *            {@linkplain #CLOSE_TYPE_OUT}:关闭输出流<br/>
     *            当值为{@linkplain #CLOSE_TYPE_BOTH}:关闭输入输出流<br/>
     *
     * @return true;一定成功，false:读取写入失败
     */
    public static boolean inStreamToOutStream(final InputStream source,
                                              final OutputStream target,
                                              final int bufferSize,
                                              final @CloseTypeConstrain int closeType) {
        // Null streams return false before the try, so nothing is closed in that case whatever
        // closeType asks for.
        if (source == null || target == null) {
            return false;
        }
        try {
            // bufferSize must be greater than zero. A new buffer is allocated on each call.
            final byte[] buffer = new byte[bufferSize];
            int count = -1;
            // Loops until read returns -1, writing exactly the number of bytes read each time.
            while (-1 != (count = source.read(buffer))) {
                target.write(buffer, 0, count);
            }
            // Flushing before the finally block pushes buffered bytes out before the target may be
            // closed.
            target.flush();
        } catch (IOException e) {
            // The copy stops with false on an I/O error, and part of the data may already be in
            // the target.
            return false;
        } finally {
            // 不用往外层抛出异常，有可能流已经被关闭了
            if (CLOSE_TYPE_IN == (closeType & CLOSE_TYPE_IN)) {
                // Each bit is tested separately, for example closeType 2 closes only target, 3
                // closes both and 0 leaves both open.
                close(source);
            }
            if (CLOSE_TYPE_OUT == (closeType & CLOSE_TYPE_OUT)) {
                close(target);
            }
        }
        return true;
    }

    private StreamUtils() {

    }
}

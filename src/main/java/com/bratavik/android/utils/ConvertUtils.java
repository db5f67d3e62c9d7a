package com.bratavik.android.utils;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratavik.android.os.ObjectSerializer;

import java.io.Serializable;

/**
 * 数据类型转换帮助函数集. 内部方法并不进行null check.
 */
public class ConvertUtils {
    private static final boolean DEBUG = false;
    @SuppressWarnings("unused")
    private static final String TAG = "ConvertUtils";

    private ConvertUtils() {
    }

    /**
     * 将4字节的byte数组转为Int. <br>
     * byte数组的下标越大越靠右，即低位.
     *
     * @param bytes 4字节的byte数组，如果长度小于4，将抛出ArrayIndexOutOfBoundsException。
     *
     * @return 返回由4个字节组成的int
     */
    public static int bytes2Int(@NonNull byte[] bytes) {
        // bytes[0] bytes[1] bytes[2] bytes[3]
        // aaaaaaaa bbbbbbbb cccccccc dddddddd
        int lowest = (bytes[3] & 0xff);
        int low = (bytes[2] & 0xff);
        int high = (bytes[1] & 0xff);
        int highest = (bytes[0] & 0xff);
        return highest << 24 | high << 16 | low << 8 | lowest;
    }

    /**
     * 将Int转为点分十进制的IPv4字符串. <br>
     * int的最低字节作为第一段.
     *
     * @param ip 表示Ip地址的int
     * @return 返回表示Ip地址的字符串
     */
    @NonNull
    public static String int2Ipv4(int ip) {
        return new StringBuilder(15).append(ip & 0xff).append('.').append((ip >> 8) & 0xff).append('.').append((ip >> 16) & 0xff).append('.').append((ip >> 24) & 0xff).toString();
    }

    /**
     * 将一个对象转为base64的编码. 对象需要实现{@link Serializable} 的接口.
     *
     * @param serializable 要转换的对象
     * @param <O>      Serializable 对象
     *
     * @return The encoded string, or null if serialization or encoding fails.
     * @see ObjectSerializer#object2Bytes(Serializable)
     * @see Base64#encodeToString(byte[], int)
     */
    @Nullable
    public static <O extends Serializable> String object2Base64(@Nullable O serializable) {
        byte[] bytes = ObjectSerializer.object2Bytes(serializable);
        if (bytes != null) {
            try {
                return Base64.encodeToString(bytes, Base64.NO_WRAP);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * 将base64反编码. 编码的对象若实现了{@link Serializable}接口，那么可用此方法将编码反解.
     *
     * @param base64 被base64编码过的对象.
     *
     * @return 返回null或者反编码后的对象.
     * @see Base64#decode(String, int)
     * @see ObjectSerializer#bytes2Object(byte[])
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <O extends Serializable> O base642Object(@Nullable String base64) {
        try {
            return ObjectSerializer.<O>bytes2Object(Base64.decode(base64, Base64.NO_WRAP));
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * int基本转byte字节数组. byte数组的下标越大越靠右.
     *
     * @param value int基本
     *
     * @return 返回一个byte[], 具体表现也就是4个字节. <br>
     * 数组中的字节顺序和所得值的字节顺序是一样的.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public static byte[] int2Bytes(int value) {
        byte[] bytes = new byte[4];

        bytes[0] = (byte) ((value >> 24) & 0xff);
        bytes[1] = (byte) ((value >> 16) & 0xff);
        bytes[2] = (byte) ((value >> 8) & 0xff);
        bytes[3] = (byte) (value & 0xff);
        return bytes;
    }

}

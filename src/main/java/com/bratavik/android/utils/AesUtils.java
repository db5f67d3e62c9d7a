package com.bratavik.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AesToolsUtils, 提供AES加解密相关的方法.
 */

public class AesUtils {
    /**
     * 调试开关.
     */
    private final static boolean DEBUG = false;
    /**
     * 调试TAG.
     */
    private final static String TAG = "AesToolsUtils";

    private static final String TRANSFORMATION_AES_CBC_NO_PADDING = "AES/CBC/NoPadding";
    private static final String TRANSFORMATION_AES_ECB_PKCS5_PADDING = "AES/ECB/PKCS5Padding";
    private static final String AES = "AES";
    private static final String ZERO = "0";

    /**
     * 默认的string的值
     */
    public static String DEFAULT_VALUE = "";

    /**
     * 取签名md5值
     */
    private static String getSha1Md5(Context context) {
        String sig1 = getCertificateSHA1Fingerprint(context);
        return TextUtils.isEmpty(sig1) ? null : Md5Utils.getMd5Value(sig1);
    }

    private static final char DIVISION = ':';

    private static String byte2HexFormatted(byte[] arr) {
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) h = "0" + h;
            if (l > 2) h = h.substring(l - 2, l);
            str.append(h.toUpperCase(Locale.US));
            if (i < (arr.length - 1)) str.append(DIVISION);
        }
        return str.toString();
    }

    private static final String X509 = "X509";
    private static final String SHA_1 = "SHA-1";

    private static String getCertificateSHA1Fingerprint(Context context) {
        PackageManager pm = SystemMgrUtils.getPackageManager(context);
        String packageName = context.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
            Signature[] signatures = packageInfo.signatures;
            byte[] cert = signatures[0].toByteArray();
            InputStream input = new ByteArrayInputStream(cert);
            CertificateFactory cf = CertificateFactory.getInstance(X509);
            X509Certificate c = null;
            c = (X509Certificate) cf.generateCertificate(input);
            byte[] eByte = c != null ? MessageDigest.getInstance(SHA_1).digest(c.getEncoded()) : new byte[0];
            String hexString = byte2HexFormatted(eByte);
            return hexString;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 数组补零.
     *
     * @param str       字符串
     * @param blockSize 补零长度
     * @return new bytes
     */
    static private byte[] fullZero(String str, int blockSize) {
        byte[] dataBytes = new byte[0];
        try {
            dataBytes = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        int plaintextLength = dataBytes.length;
        int remainder = plaintextLength % blockSize;
        if (remainder != 0) {
            plaintextLength += (blockSize - remainder);
        }

        byte[] plaintext = new byte[plaintextLength];
        System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
        return plaintext;
    }

    /**
     * @param context context
     * @param string ，要加密的字符串
     * @param iv 加密向量，同服务器约定
     * @return 加密字段
     */
    public static String encrypt(Context context, String string, String iv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION_AES_CBC_NO_PADDING);

            int blockSize = cipher.getBlockSize();

            String encryptKey = getSha1Md5(context);
            Objects.requireNonNull(encryptKey);
            byte[] keyBytes = fullZero(encryptKey, blockSize);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, AES);
            byte[] ivBytes = fullZero(iv, blockSize);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(ivBytes));
            byte[] plaintext = fullZero(string, blockSize);
            byte[] finalText = cipher.doFinal(plaintext);

            byte[] encodeBytes = Base64.encode(finalText, 0);
            return new String(encodeBytes, "UTF-8").trim();
        } catch (Exception e) {
        }
        return DEFAULT_VALUE;
    }

    /**
     * @param context context
     * @param encrypt ，要解密的字符串
     * @param iv 加密向量，同服务器约定
     * @return 解密后的字符串
     */
    public static String decrypt(Context context, String encrypt, String iv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION_AES_CBC_NO_PADDING);
            int blockSize = cipher.getBlockSize();
            String encryptKey = getSha1Md5(context);
            Objects.requireNonNull(encryptKey);
            byte[] keyBytes = fullZero(encryptKey, blockSize);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, AES);
            byte[] ivBytes = fullZero(iv, blockSize);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(ivBytes));
            byte[] doFinal = cipher.doFinal(Base64.decode(encrypt, 0));
            return new String(doFinal, "UTF-8").replaceAll("\\u0000+$", "");
        } catch (Exception e) {
        }
        return DEFAULT_VALUE;
    }

    /**
     * AES/CBC/NoPadding加密， 输入字符串不够需要补0. 因为每个block有128bits所以一个block可以处理16个字符.
     *
     * @param string 要加密的字符串
     * @param encryptKey 密钥
     * @param iv 加密向量
     * @return 加密之后的字符串
     */
    public static String encrypt(String string, String encryptKey, String iv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION_AES_CBC_NO_PADDING);
            int blockSize = cipher.getBlockSize();

            byte[] keyBytes = fullZero(encryptKey, blockSize);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, AES);
            byte[] ivBytes = fullZero(iv, blockSize);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(ivBytes));
            byte[] plaintext = fullZero(string, blockSize);
            byte[] finalText = cipher.doFinal(plaintext);

            byte[] encodeBytes = Base64.encode(finalText, 0);
            return new String(encodeBytes, "UTF-8").trim();
        } catch (Exception e) {
        }
        return DEFAULT_VALUE;
    }

    /**
     * @param encrypt ，要解密的字符串
     * @param encryptKey 密钥
     * @param iv 加密向量
     * @return 解密之后的字符串
     */
    public static String decrypt(String encrypt, String encryptKey, String iv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION_AES_CBC_NO_PADDING);
            int blockSize = cipher.getBlockSize();
            byte[] keyBytes = fullZero(encryptKey, blockSize);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, AES);
            byte[] ivBytes = fullZero(iv, blockSize);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(ivBytes));
            byte[] doFinal = cipher.doFinal(Base64.decode(encrypt, Base64.DEFAULT));
            return new String(doFinal, "UTF-8").replaceAll("\\u0000+$", "");
        } catch (Exception e) {
        }
        return DEFAULT_VALUE;
    }

    /**
     * 解密 AES/ECB/PKCS5Padding.
     *
     * @param str 加密的内容
     * @param key 密钥
     * @return 返回解密的数据
     */
    public static String decrypt2(String str, String key) {
        try {
            KeyGenerator kgen = KeyGenerator.getInstance(AES);
            kgen.init(128);
            Cipher cipher2 = Cipher.getInstance(TRANSFORMATION_AES_ECB_PKCS5_PADDING);
            cipher2.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), AES));
            str = new String(cipher2.doFinal(Base64.decode(str, Base64.NO_WRAP)), "UTF-8").trim();
            return str;
        } catch (Exception e) {
        }
        return DEFAULT_VALUE;
    }

}

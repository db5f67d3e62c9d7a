/*
 * Performs RSA with PKCS#1 v1.5 padding in ECB mode. encryptByPublicKey splits the UTF-8 input
 * into chunks and encrypts each with the Base64 X.509 public key from BuildConfig, then
 * Base64-encodes and hex-encodes the joined output. decryptByPrivateKeyByPage undoes these steps
 * in reverse with the PKCS#8 private key. decryptByPrivateKey handles a single Base64 block with
 * no hex layer and no chunking.
 */
package cmt.bratavik.com.lite.utils;

import android.util.Base64;

import cmt.bratavik.com.lite.BuildConfig;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {
    public static final String RSA = "RSA";
    private static final String PRIVATE_KEY = "YOUR_RSA_PRIVATE_KEY";
    private static final String PUBLIC_KEY = BuildConfig.RSA_PUBLIC_KEY;
    public static final String ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding";
    /**
     * Each encrypted chunk comes out as one full 128-byte block, so the ciphertext is cut at this
     * size when decrypting.
     */
    private static final int MAX_DECRYPT_BLOCK = 128;
    /**
     * 117 is 128 minus the 11 bytes that PKCS#1 v1.5 padding needs, so each plaintext chunk fits
     * one block of a 1024-bit key.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    private static PublicKey getPublicKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        return publicKey;
    }

    public static byte[] decryptByPrivateKey(String data) throws Exception {
        // Decrypted with a single doFinal, so the decoded input must fit one RSA block.
        byte[] encryptedData = Base64.decode(data, Base64.DEFAULT);
        byte[] keyBytes = Base64.decode(PRIVATE_KEY, Base64.DEFAULT);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
        Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(encryptedData);
    }

    private static String str2HexStr(String sourceStr) {
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder stringBuilder = new StringBuilder("");
        byte[] bs = sourceStr.getBytes();
        for (int i = 0; i < bs.length; i++) {
            // The high nibble is masked and then shifted, so negative bytes still index 0 to 15.
            // For example, byte 0x41 appends '4' and then '1'.
            stringBuilder.append(chars[(bs[i] & 0xF0) >> 4]);
            stringBuilder.append(chars[bs[i] & 0x0F]);
        }
        return stringBuilder.toString().trim();
    }

    public static String hexStr2Str(String hexStr) {
        String str = "0123456789ABCDEF";
        char[] hexs = hexStr.toCharArray();
        // Two hex characters make each byte, and a trailing odd character is dropped by the
        // integer division. Only uppercase digits, as str2HexStr writes them, are found by
        // indexOf.
        byte[] bytes = new byte[hexStr.length() / 2];
        int n;
        for (int i = 0; i < bytes.length; i++) {
            // For example, "4A" gives 4*16 + 10 = 74.
            n = str.indexOf(hexs[2 * i]) * 16;
            n += str.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xFF);
        }
        return new String(bytes);
    }

    private static PrivateKey getPrivateKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] keyBytes = Base64.decode(PRIVATE_KEY, Base64.DEFAULT);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
        return privateKey;
    }

    public static String decryptByPrivateKeyByPage(String data) throws Exception {
        // Reverses encryptByPublicKey in order: hex to text, then Base64 to bytes, then
        // block-by-block decryption.
        data = hexStr2Str(data);
        byte[] encryptedData = Base64.decode(data, Base64.DEFAULT);
        PrivateKey privateKey = getPrivateKey();
        Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        int inputLen = encryptedData.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段解密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(encryptedData, offSet, MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset comes from the block count. A 256-byte ciphertext is decrypted at offsets
            // 0 and 128, and the loop ends at 256.
            offSet = i * MAX_DECRYPT_BLOCK;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();
        return new String(decryptedData, "utf-8");
    }

    public static String encryptByPublicKey(String data) throws Exception {
        byte[] deta = data.getBytes("utf-8");
        PublicKey publicKey = getPublicKey();
        Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        int inputLen = deta.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                // A 250-byte input is encrypted as chunks of 117, 117 and 16 bytes, giving three
                // 128-byte blocks, or 384 bytes in all.
                cache = cipher.doFinal(deta, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(deta, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        // Base64.DEFAULT inserts '\n' line breaks, and these are removed so the hex encodes only
        // Base64 text.
        return str2HexStr(Base64.encodeToString(encryptedData, Base64.DEFAULT).replace("\n", ""));
    }
}

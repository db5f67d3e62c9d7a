package cmt.bratavik.com.lite.util;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    /**
     * Derives a key and IV from PBE parameters.
     *
     * @param keyLen    SecretKey length (bytes)
     * @param ivLen     IV length (bytes)
     * @param digest    MessageDigest algo to use; e.g., MD5
     * @param saltBytes salt, of which the first 8 bytes are used; may be null
     * @param pass      password bytes
     * @param numHashes number of digests to perform on hash result
     * @return A 2D array, deriv, where the first element of the array, deriv[0],
     * is the secret key SecretKey, and deriv[1] is the IV.
     */
    public static byte[][] deriveKeyAndIv(int keyLen, int ivLen, MessageDigest digest, byte[] saltBytes, byte[] pass, int numHashes) {
        byte[][] keyAndIv = new byte[2][];
        byte[] key = new byte[keyLen];
        byte[] iv = new byte[ivLen];
        keyAndIv[0] = key;
        keyAndIv[1] = iv;

        if (pass == null) {
            return keyAndIv;
        }

        byte[] buff = null;
        int round = 0;
        int keyIndex = 0;
        int ivIndex = 0;
        while (true) {
            digest.reset();
            if (round++ > 0) {
                digest.update(buff);
            }
            digest.update(pass);
            if (saltBytes != null) {
                digest.update(saltBytes, 0, 8);
            }
            buff = digest.digest();
            for (int j = 1; j < numHashes; j++) {
                digest.reset();
                digest.update(buff);
                buff = digest.digest();
            }
            // fill the key first, then the IV, from the current digest
            int pos = 0;
            if (keyLen > 0) {
                while (keyLen != 0 && pos != buff.length) {
                    key[keyIndex] = buff[pos];
                    keyLen--;
                    pos++;
                    keyIndex++;
                }
            }
            if (ivLen > 0 && pos != buff.length) {
                while (ivLen != 0 && pos != buff.length) {
                    iv[ivIndex] = buff[pos];
                    ivLen--;
                    pos++;
                    ivIndex++;
                }
            }
            if (keyLen == 0 && ivLen == 0) {
                // we have populated both keyAndIv byte arrays
                for (int j = 0; j < buff.length; j++) {
                    buff[j] = 0;
                }
                return keyAndIv;
            }
        }
    }

    public static byte[] decrypt(byte[] salt,
                                 byte[] encrypted, String password)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException,
            InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        Cipher aesCBC = Cipher.getInstance("AES/CBC/PKCS5Padding");
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[][] keyAndIV = deriveKeyAndIv(24, aesCBC.getBlockSize(), md, salt,
                password.getBytes("UTF-8"), 1);

        byte[] keyBytes = keyAndIV[0];
        int len = keyBytes.length;
        String out = "";
        for (int i = 0;i < len; ++i) {
            out += String.format("%02x", keyBytes[i]) + " ";
        }
        Log.i("encry", "");

        SecretKeySpec key = new SecretKeySpec(keyAndIV[0], "AES");
        IvParameterSpec iv = new IvParameterSpec(keyAndIV[1]);
        aesCBC.init(Cipher.DECRYPT_MODE, key, iv);
        byte[] decrypted = aesCBC.doFinal(encrypted);

        return decrypted;
    }

    public static byte[] encrypt(byte[] salt, byte[] plaintext, String password)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException,
            InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        Cipher aesCBC = Cipher.getInstance("AES/CBC/PKCS5Padding");
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[][] keyAndIV = deriveKeyAndIv(24, aesCBC.getBlockSize(), md, salt,
                password.getBytes("UTF-8"), 1);
        SecretKeySpec key = new SecretKeySpec(keyAndIV[0], "AES");
        IvParameterSpec iv = new IvParameterSpec(keyAndIV[1]);
        aesCBC.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] ciphertext = aesCBC.doFinal(plaintext);
        return ciphertext;
    }


}

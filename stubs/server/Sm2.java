/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * server side of the sign-in library's password encryption. The library encrypts the password
 * with SM2 (curve sm2p256v1, C1C3C2 layout, com.g7e6.clogin.utils.SM2Utils) under the public key
 * of its domain and sends the hex without the leading "04" of C1. This stand-in holds its own key
 * pair, made for this stand-in: the domain of the sign-in library is to use PUBLIC_KEY_HEX. SM2
 * decryption and SM3 are written out here on BigInteger so that the server needs only the JDK.
 */
package server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class Sm2 {

    private static final BigInteger P = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFF", 16);
    private static final BigInteger A = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFC", 16);
    private static final BigInteger B = new BigInteger("28E9FA9E9D9F5E344D5A9E4BCF6509A7F39789F515AB8F92DDBCBD414D940E93", 16);
    private static final BigInteger N = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFF7203DF6B21C6052B53BBF40939D54123", 16);
    private static final BigInteger GX = new BigInteger("32C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7", 16);
    private static final BigInteger GY = new BigInteger("BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0", 16);

    /** The stand-in's private key. */
    private static final BigInteger D = new BigInteger(
            "7AC86657B2584AA7A55DF6AB2B92E848D38235BACC26C8EFBEB4883516959C4A", 16);

    /** The stand-in's public key, uncompressed ("04" + x + y), as SM2Utils.startEncode takes it. */
    public static final String PUBLIC_KEY_HEX = publicKeyHex();

    private Sm2() {
    }

    /**
     * Decrypts what the sign-in library sends for a password (hex of C1C3C2, with or without the
     * leading "04"); null when it is not ciphertext for this key.
     */
    public static String decryptPassword(String hex) {
        if (hex == null) {
            return null;
        }
        String h = hex.trim();
        if (!h.matches("[0-9a-fA-F]+") || h.length() % 2 != 0) {
            return null;
        }
        String m = decrypt(hexToBytes("04" + h));
        return m != null || !h.startsWith("04") ? m : decrypt(hexToBytes(h));
    }

    private static String decrypt(byte[] c) {
        if (c.length < 65 + 32 || c[0] != 4) {
            return null;
        }
        BigInteger x1 = new BigInteger(1, Arrays.copyOfRange(c, 1, 33));
        BigInteger y1 = new BigInteger(1, Arrays.copyOfRange(c, 33, 65));
        if (!onCurve(x1, y1)) {
            return null;
        }
        byte[] c3 = Arrays.copyOfRange(c, 65, 97);
        byte[] c2 = Arrays.copyOfRange(c, 97, c.length);
        BigInteger[] pt = multiply(new BigInteger[]{x1, y1}, D);
        if (pt == null) {
            return null;
        }
        byte[] x2 = to32(pt[0]);
        byte[] y2 = to32(pt[1]);
        byte[] t = kdf(concat(x2, y2), c2.length);
        byte[] m = new byte[c2.length];
        for (int i = 0; i < m.length; i++) {
            m[i] = (byte) (c2[i] ^ t[i]);
        }
        byte[] u = sm3(concat(concat(x2, m), y2));
        if (!Arrays.equals(u, c3)) {
            return null;
        }
        return new String(m, StandardCharsets.UTF_8);
    }

    private static String publicKeyHex() {
        BigInteger[] q = multiply(new BigInteger[]{GX, GY}, D);
        return "04" + bytesToHex(to32(q[0])) + bytesToHex(to32(q[1]));
    }

    // ------------------------------------------------------------ curve arithmetic (affine)

    private static boolean onCurve(BigInteger x, BigInteger y) {
        if (x.signum() < 0 || x.compareTo(P) >= 0 || y.signum() < 0 || y.compareTo(P) >= 0) {
            return false;
        }
        BigInteger left = y.multiply(y).mod(P);
        BigInteger right = x.pow(3).add(A.multiply(x)).add(B).mod(P);
        return left.equals(right);
    }

    /** Point addition; null stands for the point at infinity. */
    private static BigInteger[] add(BigInteger[] p1, BigInteger[] p2) {
        if (p1 == null) {
            return p2;
        }
        if (p2 == null) {
            return p1;
        }
        BigInteger lambda;
        if (p1[0].equals(p2[0])) {
            if (!p1[1].equals(p2[1]) || p1[1].signum() == 0) {
                return null;
            }
            BigInteger num = p1[0].pow(2).multiply(BigInteger.valueOf(3)).add(A);
            lambda = num.multiply(p1[1].shiftLeft(1).modInverse(P)).mod(P);
        } else {
            lambda = p2[1].subtract(p1[1]).multiply(p2[0].subtract(p1[0]).modInverse(P)).mod(P);
        }
        BigInteger x3 = lambda.pow(2).subtract(p1[0]).subtract(p2[0]).mod(P);
        BigInteger y3 = lambda.multiply(p1[0].subtract(x3)).subtract(p1[1]).mod(P);
        return new BigInteger[]{x3, y3};
    }

    private static BigInteger[] multiply(BigInteger[] point, BigInteger k) {
        BigInteger[] result = null;
        BigInteger[] addend = point;
        for (int i = 0; i < k.bitLength(); i++) {
            if (k.testBit(i)) {
                result = add(result, addend);
            }
            addend = add(addend, addend);
        }
        return result;
    }

    // ------------------------------------------------------------ KDF and SM3

    private static byte[] kdf(byte[] z, int klen) {
        byte[] out = new byte[klen];
        int off = 0;
        int ct = 1;
        while (off < klen) {
            byte[] counter = {(byte) (ct >>> 24), (byte) (ct >>> 16), (byte) (ct >>> 8), (byte) ct};
            byte[] h = sm3(concat(z, counter));
            int n = Math.min(h.length, klen - off);
            System.arraycopy(h, 0, out, off, n);
            off += n;
            ct++;
        }
        return out;
    }

    static byte[] sm3(byte[] msg) {
        int[] v = {0x7380166f, 0x4914b2b9, 0x172442d7, 0xda8a0600, 0xa96f30bc, 0x163138aa, 0xe38dee4d, 0xb0fb0e4e};
        long bitLen = (long) msg.length * 8;
        int padLen = (int) ((msg.length + 9 + 63) / 64 * 64);
        byte[] m = Arrays.copyOf(msg, padLen);
        m[msg.length] = (byte) 0x80;
        for (int i = 0; i < 8; i++) {
            m[padLen - 1 - i] = (byte) (bitLen >>> (8 * i));
        }
        int[] w = new int[68];
        int[] w1 = new int[64];
        for (int blk = 0; blk < padLen; blk += 64) {
            for (int j = 0; j < 16; j++) {
                int o = blk + 4 * j;
                w[j] = ((m[o] & 0xff) << 24) | ((m[o + 1] & 0xff) << 16) | ((m[o + 2] & 0xff) << 8) | (m[o + 3] & 0xff);
            }
            for (int j = 16; j < 68; j++) {
                w[j] = p1(w[j - 16] ^ w[j - 9] ^ Integer.rotateLeft(w[j - 3], 15))
                        ^ Integer.rotateLeft(w[j - 13], 7) ^ w[j - 6];
            }
            for (int j = 0; j < 64; j++) {
                w1[j] = w[j] ^ w[j + 4];
            }
            int a = v[0], b = v[1], c = v[2], d = v[3], e = v[4], f = v[5], g = v[6], h = v[7];
            for (int j = 0; j < 64; j++) {
                int tj = j < 16 ? 0x79cc4519 : 0x7a879d8a;
                int ss1 = Integer.rotateLeft(Integer.rotateLeft(a, 12) + e + Integer.rotateLeft(tj, j % 32), 7);
                int ss2 = ss1 ^ Integer.rotateLeft(a, 12);
                int ff = j < 16 ? (a ^ b ^ c) : ((a & b) | (a & c) | (b & c));
                int gg = j < 16 ? (e ^ f ^ g) : ((e & f) | (~e & g));
                int tt1 = ff + d + ss2 + w1[j];
                int tt2 = gg + h + ss1 + w[j];
                d = c;
                c = Integer.rotateLeft(b, 9);
                b = a;
                a = tt1;
                h = g;
                g = Integer.rotateLeft(f, 19);
                f = e;
                e = p0(tt2);
            }
            v[0] ^= a;
            v[1] ^= b;
            v[2] ^= c;
            v[3] ^= d;
            v[4] ^= e;
            v[5] ^= f;
            v[6] ^= g;
            v[7] ^= h;
        }
        byte[] out = new byte[32];
        for (int i = 0; i < 8; i++) {
            out[4 * i] = (byte) (v[i] >>> 24);
            out[4 * i + 1] = (byte) (v[i] >>> 16);
            out[4 * i + 2] = (byte) (v[i] >>> 8);
            out[4 * i + 3] = (byte) v[i];
        }
        return out;
    }

    private static int p0(int x) {
        return x ^ Integer.rotateLeft(x, 9) ^ Integer.rotateLeft(x, 17);
    }

    private static int p1(int x) {
        return x ^ Integer.rotateLeft(x, 15) ^ Integer.rotateLeft(x, 23);
    }

    // ------------------------------------------------------------ bytes

    private static byte[] to32(BigInteger v) {
        byte[] b = v.toByteArray();
        byte[] out = new byte[32];
        if (b.length >= 32) {
            System.arraycopy(b, b.length - 32, out, 0, 32);
        } else {
            System.arraycopy(b, 0, out, 32 - b.length, b.length);
        }
        return out;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    static byte[] hexToBytes(String h) {
        byte[] out = new byte[h.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    static String bytesToHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}

package cmt.bratavik.com.lite.utils;

/**
 * Bytes to hex text and back.
 */
public class HexUtil {

    private static final char[] DIGITS_LOWER = "0123456789abcdef".toCharArray();
    private static final char[] DIGITS_UPPER = "0123456789ABCDEF".toCharArray();

    /**
     * Two hex digits per byte, lowercase or uppercase.
     */
    public static String encodeHexStr(byte[] data, boolean toLowerCase) {
        char[] digits = toLowerCase ? DIGITS_LOWER : DIGITS_UPPER;
        char[] out = new char[data.length * 2];
        for (int i = 0, j = 0; i < data.length; i++) {
            out[j++] = digits[(data[i] & 0xF0) >>> 4];
            out[j++] = digits[data[i] & 0x0F];
        }
        return new String(out);
    }

    /**
     * The bytes of a hex text of even length; either case is accepted.
     *
     * @throws IllegalArgumentException on an odd length or a character that is not a hex digit
     */
    public static byte[] decodeHex(String hex) {
        int len = hex.length();
        if ((len & 1) != 0) {
            throw new IllegalArgumentException("Odd number of hex characters");
        }
        byte[] out = new byte[len / 2];
        for (int i = 0, j = 0; j < len; i++) {
            int hi = Character.digit(hex.charAt(j++), 16);
            int lo = Character.digit(hex.charAt(j++), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("Illegal hex character");
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}

/*
 * Encrypts a string through CipherUtils under the key name "driverQrcode" and returns the
 * ciphertext as a hex string, or null if any step throws.
 */
package cmt.bratavik.com.lite.utils;

public class QrCryptoUtils {

    static final private boolean DEBUG = false;

    static private final String TAG = "QrCryptoUtils";

    /*
     * 将司机信息拼成查询串，用 key "driverQrcode" 加密后转为小写十六进制字符串
     */
    static public String encryptMini(String driverCard, String driverName, String uid, String driverPhone, String role) {

        try {
            // Values are joined as given, so card "A1" and name "Li" give
            // "?driverCard=A1&driverName=Li&driverPhone=...". The phone comes before uid, unlike
            // the parameter order, and getBytes uses the platform default charset.
            byte[] encrypted = CipherUtils.encrypt(null, ("?driverCard=" + driverCard + "&driverName=" + driverName + "&driverPhone=" + driverPhone + "&uid=" + uid + "&role=" + role).getBytes(), "driverQrcode");
            return HexUtil.encodeHexStr(encrypted, true);

        } catch (Exception e) {
            return null;
        }
    }

    static public String encryptMini(String plainTxt, Boolean isLowCase) {

        try {
            byte[] encrypted = CipherUtils.encrypt(null, (plainTxt).getBytes(), "driverQrcode");
            // Lets the caller choose the hex letter case, while the other overload always asks for
            // lower case.
            return HexUtil.encodeHexStr(encrypted, isLowCase);

        } catch (Exception e) {
            return null;
        }
    }

}

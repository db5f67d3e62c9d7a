/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * server side of the older screens' RSA encryption (phone, password and token fields sent through
 * an RSA public key, PKCS#1 padding, 117-byte blocks, the Base64 of the cipher bytes sent as
 * upper-case hex, as cmt.bratavik.com.lite.utils.RSAUtils.encryptByPublicKey writes it). This
 * stand-in holds its own key pair, made for it: an encryptor pointed at this machine uses
 * PUBLIC_KEY. A value that is not ciphertext for this key is read as plain text by the handlers.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public final class Rsa {

    /** The stand-in's public key (X.509, Base64). */
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCyq0LMSaMZTDaNyEYhD2nk966G+pFI34a41ompp47oCo7o7X5uhfxOU7VWw8o4BxBBuGAXZOuJMvGmZBAWBt98Usf90BCz3VzrkaEjL2F0dJaHFts+CNbOhkqLu6fu9c3gbKjVjoIC2eD9E9t4twWlUjA4WqNx515cTv039O5d2QIDAQAB";

    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBALKrQsxJoxlMNo3IRiEPaeT3rob6kUjfhrjWiamnjugKjujt"
            + "fm6F/E5TtVbDyjgHEEG4YBdk64ky8aZkEBYG33xSx/3QELPdXOuRoSMvYXR0locW2z4I1s6GSou7p+71zeBsqNWOggLZ4P0T"
            + "23i3BaVSMDhao3HnXlxO/Tf07l3ZAgMBAAECgYAHTFGVMKjV3rQXxIeA0DVeIfPiFZgbpu3E3RaQdIS028GMqC7S6uwscuTk"
            + "X2kCMt+qH5LlQb0RRKB0UIALtkooo1/jGnjj+kYLb8/9ePuBoYHYVM9/HOETV9cNlSYNE5M5qL1vuL1S9BbDgw8t/JuXaBAC"
            + "UoBBq+eWknu8rWpNNQJBAMaX3/FMgxgVBUuLHVcHdEAM7/eJJPDyBfE2eKvaek9HH/K36PP/c8r6pNO4OSwZej7Lf7GWlpg3"
            + "omYKJ9I9RaMCQQDmUPet/vWn66URcvKH1WZWDtFMSHJgE23vBx/C2xvxLyIFjQr/NBOPpOBxm4uvHF03+tKfbpLOgT3fKmrH"
            + "FK5TAkARmL14FQ58oMgyVGZKItfzIPJWXamPS/Ko1+nDWH2D7spu6ErU6+qnrqPSOr2eIbfKPp/W7X/0huF15yp2H4W/AkEA"
            + "okFEXCYUNlqCjcpnJl6mm9YQiSc4vIqzlgN00re99an40+RLbQLpDPdgz2h/fbwDyB5CJ+OkNStDxWaClwHw1QJAOw2L3aYB"
            + "4fM3U6zcS4Rvx+JF868tNI9YmJJnqyA/W0f91o8ggQIRbpI74Cqdn5Up3NVVM92Sn/P18sIFJZxgHg==";

    private Rsa() {
    }

    /** The plain text of hex-of-Base64 or Base64 ciphertext for this key; null when it is not. */
    public static String decrypt(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        String t = text.trim();
        byte[] cipherBytes = null;
        try {
            if (t.matches("[0-9A-Fa-f]+") && t.length() % 2 == 0) {
                cipherBytes = Base64.getMimeDecoder().decode(new String(Sm2.hexToBytes(t), StandardCharsets.ISO_8859_1));
            } else {
                cipherBytes = Base64.getMimeDecoder().decode(t);
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (cipherBytes.length == 0 || cipherBytes.length % 128 != 0) {
            return null;
        }
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int off = 0; off < cipherBytes.length; off += 128) {
                out.write(cipher.doFinal(cipherBytes, off, 128));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The plain text of a field that may come RSA-encrypted for this key. */
    public static String plain(String value) {
        String d = decrypt(value);
        return d != null ? d : value;
    }
}

package com.g7e6.clogin.net;

import android.util.Base64;

import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMACSHA1Encoder {
    private static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";

    /**
     * Returns the HMAC-SHA1 of data as Base64 with no line breaks. Any failure, including a null
     * argument, comes out as SignatureException carrying only the message.
     */
    public String calculateRFC2104HMAC(String secretAccessKey, String data) throws SignatureException {
        // The key is encoded with the platform default charset and the data with UTF-8.
        try {
            // get an hmac_sha1 key from the raw key bytes
            SecretKeySpec signingKey = new SecretKeySpec(secretAccessKey.getBytes(),
                    HMAC_SHA1_ALGORITHM);

            // get an hmac_sha1 Mac instance and initialize with the signing key
            Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
            mac.init(signingKey);

            // compute the hmac on input data bytes
            byte[] rawHmac = mac.doFinal(data.getBytes("UTF-8"));

            return Base64.encodeToString(rawHmac,Base64.NO_WRAP);
        } catch (Exception e) {
            throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
        }
    }
}

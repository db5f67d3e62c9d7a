/*
 * Fetches an app's parameter record from the server, decrypts it and caches it per app code.
 * loadAppParam first checks the in-memory cache. Given an org code, it then asks for the org's
 * config and gives up on test orgs. Otherwise it fetches the encrypted parameter string, which
 * parseAppParam hands to decrypt (Base64, then RSA with an embedded public key) and maps from JSON
 * to AppParam. Only results with a non-empty enterprise sender code are cached and returned; every
 * other path returns null.
 */
package cmt.chinaway.com.lite.module.config.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.module.main.api.DriverApi;
import cmt.bratavik.com.lite.module.waybill.entity.AppParam;
import cmt.bratavik.com.lite.module.waybill.entity.AppParamEntity;
import cmt.chinaway.com.lite.network.RequestUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

public class AppParamLoader {
    /**
     * Shared by all callers and keyed by app code only; entries are never removed, so a stored
     * AppParam stays for the life of the process.
     */
    private static Map<String, AppParam> appParamCache = new ConcurrentHashMap<>(2);

    /**
     * Base64-decodes the ciphertext, decrypts it with the embedded X.509 RSA public key chunk by
     * chunk, and returns the joined plaintext bytes; bad Base64, a bad key or bad padding come out
     * as exceptions.
     */
    public static byte[] decrypt(String result) throws Exception {
        byte[] input = Base64.decode(result, 0);
        byte[] decoded = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDBloy5FcnvTgVUzR/T+hcXuXSg/yavfEZcQXh3S2bU0AT86x60kpV+uRcIYVARehrkaVniBQ3ht+5lE6AkABHQO/ggVSToQqJFTx1F8hyMjJwuiMVV4GqZVhhgv0r/qmRIcZYb2twsGOaXPyhfg5Ajws37RmpNrWe4oRzc28t5iQIDAQAB", 0);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decoded);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey key = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);

        // A chunk is the modulus length in bytes, e.g. 128 for a 1024-bit modulus, so a 256-byte
        // input is decrypted in two doFinal calls of 128 bytes each.
        int blockSize = ((RSAKey) key).getModulus().bitLength() / 8;

        if(blockSize<0){
            blockSize = input.length;
        }

        // RSA can only process one modulus-sized block at a time
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int inputLength = input.length;
        int offSet = 0;
        while (inputLength > 0) {
            byte[] cache;
            // The final chunk takes whatever bytes remain when the input is not a whole number of
            // blocks.
            int curLength = Math.min(inputLength,blockSize);
            cache = cipher.doFinal(input,offSet,curLength);
             baos.write(cache);
            offSet += curLength;
            inputLength -= curLength;
        }

        return baos.toByteArray();
    }

    /**
     * A cache hit returns at once with no request, so the org test check below is skipped for app
     * codes already loaded; each request is run with execute() and its body's data is cast
     * directly.
     */
    public static AppParam loadAppParam(String orgCode, String appCode) throws IOException {
        AppParam cachedValue = getCached(appCode);
        if(cachedValue!=null)
            return cachedValue;
        DriverApi driverApi = RequestUtils.getMainService();
        if(orgCode!=null){
            ObjectNode objectNode =(ObjectNode) ((BaseResponseEntity) driverApi.getOrgUserConfigs(orgCode).execute().body()).getData();
            if(objectNode!=null&&objectNode.has("testFlag")){
                // testFlag counts as set if its text is "1" or it reads as boolean true; a test
                // org gets null and nothing is cached for the app code.
                if("1".equals(objectNode.get("testFlag").asText()) || objectNode.get("testFlag").asBoolean()){
                    Log.i("NtoccSDK","测试机构");
                    return null;
                }
            }
        }
        AppParam value = parseAppParam(((AppParamEntity) ((BaseResponseEntity) driverApi.getAppParams(appCode).execute().body()).getData()).getAppParams());
        // A record without an enterprise sender code is treated as unusable: null is returned and
        // nothing is cached, so the next call fetches again.
        if (value != null) {
            if (TextUtils.isEmpty(value.getEnterpriseSenderCode())) {
                return null;
            }else {
                putCached(appCode,value);
                return value;
            }
        } else {
            return null;
        }
    }

    private static synchronized AppParam getCached(String appCode) {
        return appParamCache.get(appCode);
    }

    /**
     * Returns null for null or empty input, and also, after printing the stack trace, for any
     * failure in decryption or JSON mapping; spaces are removed before decoding.
     */
    public static AppParam parseAppParam(String params) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        String filtered = params.replace(" ", "");
        try {
            String str = new String(decrypt(filtered), "UTF-8");
            ObjectMapper mapper = new ObjectMapper();
            return mapper.readValue(str, AppParam.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static synchronized void putCached(String appCode, AppParam value) {
        appParamCache.put(appCode,value);
    }
}

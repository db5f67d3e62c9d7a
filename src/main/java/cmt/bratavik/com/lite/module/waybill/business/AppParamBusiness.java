/*
 * Fetches an encrypted set of application parameters for an app key from the server, then decrypts
 * and parses it into an AppParam and caches successful results per app key for the life of the
 * process. getAppParam checks the cache first. When a user code is supplied, it then asks the
 * user-config endpoint whether the organization is flagged for testing and returns null if so.
 * Otherwise it requests the parameters and passes the hex string through parseAppParam and
 * decryptByPrivateKey. It caches only a result with a non-empty enterprise sender code. The
 * network calls are synchronous, so getAppParam must not run on the Android main thread.
 */
package cmt.bratavik.com.lite.module.waybill.business;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.chinaway.com.lite.module.main.net.CommonApi;
import cmt.bratavik.com.lite.module.waybill.entity.AppParam;
import cmt.bratavik.com.lite.module.waybill.entity.AppParamEntity;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.utils.HexUtil;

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

import retrofit2.Call;
import retrofit2.Response;

public class AppParamBusiness {
    /**
     * X.509-encoded RSA public key in Base64 text, read by decryptByPrivateKey.
     */
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDBloy5FcnvTgVUzR/T+hcXuXSg/yavfEZcQXh3S2bU0AT86x60kpV+uRcIYVARehrkaVniBQ3ht+5lE6AkABHQO/ggVSToQqJFTx1F8hyMjJwuiMVV4GqZVhhgv0r/qmRIcZYb2twsGOaXPyhfg5Ajws37RmpNrWe4oRzc28t5iQIDAQAB";
    /**
     * Maps each app key to its parsed parameters. Nothing here removes entries, so a cached entry
     * is returned without any further request.
     */
    private static Map<String, AppParam> sAppParamCache = new ConcurrentHashMap<>(2);

    public static AppParam getAppParam(String userCode, String appKey) throws IOException {
        AppParam fromCache = getFromCache(appKey);
        if (fromCache != null) {
            return fromCache;
        }

        //过滤测试机构
        CommonApi api = RequestUtils.getCommonApi();
        // With a null user code the test-organization check is skipped entirely.
        if (userCode != null) {
            Call<BaseResponseEntity<ObjectNode>> caller = api.userConfigs(userCode);
            BaseResponseEntity<ObjectNode> configBody = caller.execute().body();
            // A missing config body raises an IOException, whereas a missing parameter body
            // further down just returns null.
            if (configBody == null) {
                throw new IOException("user config request failed");
            }
            ObjectNode objectNode = configBody.getData();
            if (objectNode != null && objectNode.has("testFlag")){
                String testFlag = (objectNode.get("testFlag").asText());
                // testFlag counts as set when its text is "1" or its JSON value is boolean true. A
                // test organization gets null and nothing is cached, so the check repeats on every
                // call.
                if ("1".equals(testFlag) || objectNode.get("testFlag").asBoolean()){
                    Log.i("NtoccSDK","测试机构");
                    return null;
                }
            }

        }

        Call<BaseResponseEntity<AppParamEntity>> call = api.getAppParams(appKey);
        Response<BaseResponseEntity<AppParamEntity>> response = call.execute();
        BaseResponseEntity<AppParamEntity> body = response.body();
        if (body == null || body.getData() == null) {
            return null;
        }
        String appParams = body.getData().getAppParams();
        AppParam ret = parseAppParam(appParams);
        // A result without an enterprise sender code is treated as unusable and is not cached.
        if (ret == null || TextUtils.isEmpty(ret.getEnterpriseSenderCode())) {
            return null;
        } else {
            saveToCache(appKey, ret);
            return ret;
        }
    }

    /**
     * The map is already concurrent, and this lock only serializes the two accessors. Two threads
     * that both miss the cache can still both go to the network.
     */
    private static synchronized AppParam getFromCache(String appKey) {
        return sAppParamCache.get(appKey);
    }

    private static synchronized void saveToCache(String appKey, AppParam appParam) {
        sAppParamCache.put(appKey, appParam);
    }

    public static AppParam parseAppParam(String appParams) {
        if (TextUtils.isEmpty(appParams)) return null;
        // Spaces are removed before hex decoding. Any decryption or JSON failure is printed and
        // becomes null.
        appParams = appParams.replace(" ", "");
        try {
            String text = new String(decryptByPrivateKey(appParams), "UTF-8");
            ObjectMapper mapper = new ObjectMapper();
            return mapper.readValue(text, AppParam.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Hex-decodes the input, decrypts it block by block as RSA with PKCS#1 padding under the
     * embedded public key, and joins each block's plaintext in order.
     */
    public static byte[] decryptByPrivateKey(String string) throws Exception {
        byte[] data = HexUtil.decodeHex(string);
        int identify = 0;
        int inputLength = data.length;
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey key = keyFactory.generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Each ciphertext block is one modulus long. For example, a 1024-bit modulus gives 128
        // bytes, so 256 input bytes decrypt as two blocks. A short final block makes doFinal
        // throw.
        int blockSize = ((RSAKey) key).getModulus().bitLength() / 8;
        if (blockSize < 0) {
            blockSize = inputLength;
        }
        int offSet = 0;
        byte[] buff = null;
        ByteArrayOutputStream dout = new ByteArrayOutputStream();
        while (inputLength > 0) {
            int len = Math.min(inputLength, blockSize);
            buff = cipher.doFinal(data, offSet, len);
            dout.write(buff);
            // identify and offSet both hold the number of input bytes consumed so far.
            identify += len;
            offSet = identify;
            inputLength -= len;
        }

        return dout.toByteArray();
    }

}

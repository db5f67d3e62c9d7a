/*
 * Wraps one lazily built Jackson ObjectMapper, set up with the Kotlin module, for reading JSON
 * into classes, type references, maps and ArrayLists, and for writing objects out. The parse
 * methods pass IOException on to the caller. The ResultEntity helpers catch it instead and return
 * a fallback value.
 */
package cmt.bratavik.com.lite.utils;

import cmt.chinaway.com.lite.entity.ResultEntity;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class JsonUtils {
    private static String TAG = "JsonUtils";

    /**
     * volatile so that, under double-checked locking, other threads never see a partly built
     * mapper.
     */
    private static volatile ObjectMapper sObjectMapper;

    private static ObjectMapper getMapper() {
        // Double-Checked Locking
        if (sObjectMapper == null) {
            synchronized (JsonUtils.class) {
                if (sObjectMapper == null) {
                    KotlinModule module = new KotlinModule.Builder().build();
                    // Built once and then shared by every caller and thread; Jackson mappers are
                    // thread-safe once configured.
                    sObjectMapper = JsonMapper.builder().addModule(module).build();
                }
            }
        }
        return sObjectMapper;
    }


    public static <T> T parse(String jsonAsString, Class<T> pojoClass) throws JsonParseException,
            JsonMappingException, IOException {
        return getMapper().readValue(jsonAsString, pojoClass);
    }

    /**
     * Same call as parse with a Class.
     */
    public static <T> T parse2(String jsonAsString, Class<T> pojoClass) throws JsonParseException,
                JsonMappingException, IOException {
        return getMapper().readValue(jsonAsString, pojoClass);
    }


    public static <T> T parse(String jsonAsString, TypeReference<T> tr) throws JsonParseException,
            JsonMappingException, IOException {
        return getMapper().readValue(jsonAsString, tr);
    }


    /**
     * Returns a raw Map; the key and value types come from the TypeReference.
     */
    public static <T, V> Map parseToMap(String jsonAsString, TypeReference<Map<T, V>> tr) throws IOException {
        return getMapper().readValue(jsonAsString, tr);
    }


    public static String toString(Object object) throws JsonGenerationException, JsonMappingException, IOException {
        return getMapper().writeValueAsString(object);
    }


    public static <T> T parseToArrayList(String jsonAsString, Class<?> elementClass) throws
            JsonGenerationException, JsonMappingException, IOException {
        ObjectMapper mapper = getMapper();
        // Builds the type ArrayList<elementClass> so elements are read as that class rather than
        // as generic maps. The return is an unchecked cast to T.
        JavaType type = mapper.getTypeFactory().constructParametricType(ArrayList.class, elementClass);
        return mapper.readValue(jsonAsString, type);
    }


    /**
     * 检查response返回数据是否正常
     *
     * @param message 返回数据
     * @return true-返回成功 false-返回失败
     */
    public static boolean checkResponse(String message) {
        // Starts true, so a message that fails to parse still counts as a normal response; only
        // code 25 returns false.
        boolean ret = true;
        try {
            ResultEntity result = JsonUtils.parse(message, ResultEntity.class);
            // 25: server code for expired
            if (25 == result.getCode()) {
                LogUtils.d("checkResponse", "code == SERVER_CODE_EXPIRED");
                ret = false;
            }
        } catch (IOException e) {
            LogUtils.e("checkResponse", "got IOException when parse push entity", e);
        }
        return ret;
    }

    public static int getResultCode(String message) {
        try {
            ResultEntity result = JsonUtils.parse(message, ResultEntity.class);
            // Returns -1 when the message cannot be parsed.
            return result.getCode();
        } catch (IOException e) {
            LogUtils.e("checkResponse", "got IOException when parse ResultEntity", e);
        }
        return -1;
    }

    public static ResultEntity getBaseResult(String message) {
        try {
            // Returns null when the message cannot be parsed.
            return JsonUtils.parse(message, ResultEntity.class);
        } catch (IOException e) {
            LogUtils.e(TAG, "got IOException when parse ResultEntity", e);
        }
        return null;
    }
}

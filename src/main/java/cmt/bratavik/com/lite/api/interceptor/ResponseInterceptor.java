/*
 * Checks each response body for gateway error flags while always returning the response from
 * chain.proceed unchanged. If the body is not compressed, it is buffered in full and its charset
 * is resolved. It is then sampled by isPlainText, and if it is not explicitly empty it is parsed
 * as BaseResponseEntity and logged. When the parsed entity reports isVegaGate, an org-code error
 * opens MainActivity and an expired token logs the user out.
 */
package cmt.bratavik.com.lite.api.interceptor;

import android.content.Intent;
import android.util.Log;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.chinaway.com.lite.util.AppUtils;
import cmt.bratavik.com.lite.util.JsonUtils;
import cmt.chinaway.com.lite.util.LoginUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class ResponseInterceptor implements Interceptor {
    private String TAG = ResponseInterceptor.class.getSimpleName();
    /**
     * Used as the charset when the response has no Content-Type, or when its Content-Type has no
     * charset parameter.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Returns true for any Content-Encoding other than "identity", such as "gzip"; the bytes of
     * such a body are not readable text, so they are left unread.
     */
    private boolean hasContentEncoding(Headers headers){
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding!=null && !contentEncoding.equalsIgnoreCase("identity");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        // contentLength is -1 when the length is unknown, which still passes the != 0 check below;
        // only an explicit zero length skips parsing.
        long contentLength = body.contentLength();

        if (!hasContentEncoding(response.headers())) {

            BufferedSource source = body.source();
            // The whole body is held in memory here; later reads come from this buffer, so code
            // further down the chain still receives every byte.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                try {
                    // Uses the charset parameter of the Content-Type, falling back to UTF-8; an
                    // unsupported name ends processing with the response untouched.
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    return response;
                }
            }

            if (!isPlainText(buffer)) {
                return response;
            }

            if (contentLength != 0) {
                // Reading from a clone leaves the original buffer unconsumed for whoever reads the
                // body next.
                String text = buffer.clone().readString(charset);
                BaseResponseEntity baseResponseEntity = JsonUtils.fromJson(text, BaseResponseEntity.class);
                AppUtils.logResponse(request, response, baseResponseEntity);

                if(null != baseResponseEntity && baseResponseEntity.isVegaGate()){
                    // An org-code error takes precedence, so if both flags are set only the
                    // activity launch happens.
                    if (baseResponseEntity.isOrgCodeErr()) {
                        Intent intent = new Intent();
                        intent.setClass(CmtApplication.getInstance(), MainActivity.class);
                        // NEW_TASK is required because the activity is started from the
                        // application context rather than from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        CmtApplication.getInstance().startActivity(intent);
                    } else if (baseResponseEntity.isTokenExpired()){
                        LoginUtils.logout();
                        Log.e("ResponseInterceptor", "conflict");
                    }
                }

                return response;

            }

        }

        return response;
    }

    /**
     * Guesses whether the buffer holds text by decoding at most 16 UTF-8 code points from a copy
     * of its first 64 bytes; the source buffer itself is not consumed.
     */
    static boolean isPlainText(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            // A 200-byte body copies 64 bytes, while a 10-byte body copies all 10; an empty buffer
            // exits the loop at once and counts as text.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // A newline (0x0A) is a control character but also whitespace, so it passes, while
                // a NUL byte (0x00) makes the body count as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

}

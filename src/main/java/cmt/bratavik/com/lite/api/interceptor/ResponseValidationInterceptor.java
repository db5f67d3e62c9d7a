/*
 * Forwards each request and returns the response from chain.proceed on every path. Non-successful
 * responses return at once. For successful responses without a Content-Encoding, the whole body is
 * first buffered into memory, its Content-Type charset is checked, and the body is sampled with
 * isPlainText.
 */
package cmt.bratavik.com.lite.api.interceptor;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 验证拦截器
 */

public class ResponseValidationInterceptor implements Interceptor{
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    private boolean hasContentEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        request.url().toString();

        // isSuccessful covers codes 200 to 299; error responses are never buffered.
        if (!response.isSuccessful()) return response;

        ResponseBody body = response.body();

        body.contentLength();

        if (!hasContentEncoding(response.headers())) {
            BufferedSource source = body.source();
            // Loads the entire body into the source's buffer; because reads come from that buffer,
            // the caller can still consume the body afterwards.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();

            MediaType contentType = body.contentType();
            if (contentType != null) {
                try {
                    contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    return response;
                }
            }

            if (!isPlainText(buffer)) return response;
        }

        return response;
    }


    /**
     * Decodes up to 16 code points from a copy of the first 64 bytes and returns false on the
     * first control character that is not whitespace, or on a multi-byte sequence cut off at the
     * end of the copy.
     */
    static boolean isPlainText(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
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

package cmt.bratavik.com.lite.network;

/**
 * A request that reached the server but was answered with a failure: the server's error code and
 * the message to show. Requests built with RetrofitUtils and RxRequestHelper report such replies as
 * this exception, so callers can tell them from network errors.
 */
public class APIException extends RuntimeException {

    private final int code;
    private final String msg;

    public APIException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    /**
     * For failures that carry only a message; the code is then 0.
     */
    public APIException(String msg) {
        this(0, msg);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return msg;
    }

    public String getErrorMessage() {
        return msg;
    }
}

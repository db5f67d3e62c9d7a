package cmt.bratavik.com.lite.network;

/**
 * A reply whose isSusscess() is false, as RxRequestHelper reports it: the error code and the
 * server's error message.
 */
public class ApiException extends RuntimeException {

    private final int errorCode;
    private final String errorMsg;

    public ApiException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * For failures that carry only a message; the code is then 0.
     */
    public ApiException(String errorMsg) {
        this(0, errorMsg);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorMessage() {
        return errorMsg;
    }
}

package com.bratavik.android.utils;

/**
 * HTTP状态码
 */
public enum HttpStatus {

    OK(200),

    MultipleChoices(300),

    BadRequest(400),

    InSufficientStorage(507);

    private final int mValue;

    HttpStatus(int value) {
        mValue = value;
    }

    /**
     * @return 状态码的数值
     */
    public int value() {
        return mValue;
    }
}

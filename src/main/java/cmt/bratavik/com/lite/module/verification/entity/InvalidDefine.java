/*
 * Long.MIN_VALUE is the shared "no time set" marker for entities whose dates are stored as longs,
 * with helpers to test and format such values.
 */
package cmt.bratavik.com.lite.module.verification.entity;

/**
 * 默认时间（用于定义时间数据的默认值）
 */
public interface InvalidDefine {

    /** 时间默认值 */
    long INVALID_TIME = Long.MIN_VALUE;


    /**
     * Turns a time into text only when it is set. 0 gives "0", and Long.MIN_VALUE gives null.
     */
    default String filterValidTime(long value) {
        return isValidTime(value) ? String.valueOf(value) : null;
    }

    default boolean isValidTime(long value) {
        return Long.MIN_VALUE != value;
    }


}

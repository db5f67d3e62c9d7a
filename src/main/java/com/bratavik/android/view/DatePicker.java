package com.bratavik.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 日期选择器，样式类型即选择的精度：年、月、日、时、分依次为0到4，
 * 如{@link #STYLE_TYPE_DAY}显示年月日三个滚轮，{@link #STYLE_TYPE_MINUTE}显示年月日时分五个滚轮。
 * 滚轮与级联规则来自{@link DatePrecisePicker}。
 */
public class DatePicker extends DatePrecisePicker {

    /** 选择到年 */
    public static final int STYLE_TYPE_YEAR = 0;

    /** 选择到月 */
    public static final int STYLE_TYPE_MONTH = 1;

    /** 选择到日 */
    public static final int STYLE_TYPE_DAY = 2;

    /** 选择到时 */
    public static final int STYLE_TYPE_HOUR = 3;

    /** 选择到分 */
    public static final int STYLE_TYPE_MINUTE = 4;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置时间与样式
     *
     * @param timeInSecond 时间戳，秒为单位
     * @param styleType    选择的精度，{@link #STYLE_TYPE_YEAR}到{@link #STYLE_TYPE_MINUTE}，其他值按到分处理
     */
    @Override
    public void initDataPicker(long timeInSecond, int styleType) {
        super.initDataPicker(timeInSecond, STYLE_TYPE_YEAR_MONTH_DAY_HOUR_MINUTE);
        if (styleType < STYLE_TYPE_YEAR || styleType > STYLE_TYPE_MINUTE) {
            styleType = STYLE_TYPE_MINUTE;
        }
        // The wheels are added year, month, day, hour, minute: the ones finer than the style go.
        while (getChildCount() > styleType + 1) {
            removeViewAt(getChildCount() - 1);
        }
    }
}

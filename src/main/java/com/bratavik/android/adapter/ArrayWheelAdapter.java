package com.bratavik.android.adapter;

import android.content.Context;

/**
 * 以数组为数据源的文本适配器, 条目为代码创建的TextView，文字颜色与大小由调用者给出。
 *
 * @param <T> 数组元素的类型, 以toString()的结果显示
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] mItems;

    private final int mTextColor;

    private final float mTextSize;

    /**
     * @param context   the current context
     * @param items     the items
     * @param textColor 文字颜色 (ARGB)
     * @param textSize  文字大小 (SP)
     */
    public ArrayWheelAdapter(Context context, T[] items, int textColor, float textSize) {
        super(context);
        mItems = items;
        mTextColor = textColor;
        mTextSize = textSize;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < mItems.length) {
            T item = mItems[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item == null ? null : item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return mItems == null ? 0 : mItems.length;
    }

    @Override
    protected float getDefaultTextSize() {
        return mTextSize;
    }

    @Override
    protected int getDefaultTextColor() {
        return mTextColor;
    }
}

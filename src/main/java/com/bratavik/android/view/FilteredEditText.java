/*
 * An EditText that can drop inserted text containing surrogate characters, which covers most
 * emoji. It can also cap input by a weighted length, where characters below 128 count as one and
 * all others count as two. The filters are chosen from XML attributes at construction or later
 * through the open methods, and each of these replaces the whole filter list.
 */
package com.bratavik.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.bratavik.android.commonui.R;

/**
 * EditText that can reject emoji input and limit the input length,
 * counting non-ASCII characters as two.
 */
public class FilteredEditText extends EditText {

    private static final InputFilter EMOJI_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                // Any surrogate in the inserted range rejects the whole insertion, while returning
                // null keeps the insertion unchanged.
                if (Character.getType(source.charAt(i)) == Character.SURROGATE) {
                    return "";
                }
            }
            return null;
        }
    };

    private static final int ENGLISH_CHAR = 128;

    /**
     * The limit of this field alone, from its filterMaxLength attribute or setMaxLength.
     */
    private int mMaxLength;

    private boolean mFilterEmoji;

    /**
     * An instance field rather than a static one because it reads mMaxLength at filter time, so
     * setMaxLength takes effect on the next edit once this filter is installed.
     */
    private final InputFilter MAX_LENGTH_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int length = 0;
            int i = 0;
            // Weighs all of dest, including any range being replaced, and stops early once the
            // count passes the limit.
            while (length <= mMaxLength && i < dest.length()) {
                if (dest.charAt(i++) < ENGLISH_CHAR) {
                    length++;
                } else {
                    length += 2;
                }
            }
            if (length > mMaxLength) {
                return "";
            }
            i = 0;
            // Adds source characters from index 0 until the limit is passed, then drops the one
            // that overflowed: with a limit of 5, dest abc and source 中d, 3 + 2 = 5 still fits,
            // then d makes 6, so only 中 is kept.
            while (length <= mMaxLength && i < source.length()) {
                if (source.charAt(i++) < ENGLISH_CHAR) {
                    length++;
                } else {
                    length += 2;
                }
            }
            return source.subSequence(0, length > mMaxLength ? i - 1 : i);
        }
    };

    public FilteredEditText(Context context) {
        // This constructor skips initView, so no filter is set until one of the open methods is
        // called.
        super(context);
    }

    public FilteredEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public FilteredEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FilteredEditText);
        mFilterEmoji = a.getBoolean(R.styleable.FilteredEditText_filterEmoji, false);
        mMaxLength = a.getInteger(R.styleable.FilteredEditText_filterMaxLength, 0);
        a.recycle();
        setFilter();
    }

    private void setFilter() {
        // When neither option is set, the existing filters, such as one from android:maxLength,
        // are left in place, and otherwise they are replaced.
        if (mFilterEmoji && mMaxLength == 0) {
            this.setFilters(new InputFilter[] {EMOJI_FILTER});
        }
        if (!mFilterEmoji && mMaxLength != 0) {
            this.setFilters(new InputFilter[] {MAX_LENGTH_FILTER});
        }
        if (mFilterEmoji && mMaxLength != 0) {
            this.setFilters(new InputFilter[] {EMOJI_FILTER, MAX_LENGTH_FILTER});
        }
    }

    public void openEmojiFilter() {
        // Replaces all filters, so any length limit installed earlier stops applying.
        this.setFilters(new InputFilter[] {EMOJI_FILTER});
    }

    public void openMaxLengthFilter(int maxLength) {
        setMaxLength(maxLength);
        this.setFilters(new InputFilter[] {MAX_LENGTH_FILTER});
    }

    public void openMaxLengthAndEmojiFilter(int maxLength) {
        setMaxLength(maxLength);
        this.setFilters(new InputFilter[] {EMOJI_FILTER, MAX_LENGTH_FILTER});
    }

    public void setMaxLength(int maxLength) {
        // Only stores the value, which limits input only while MAX_LENGTH_FILTER is installed.
        this.mMaxLength = maxLength;
    }

}

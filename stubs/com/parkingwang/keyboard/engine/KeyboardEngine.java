// Stand-in for parkingwang vehicle-keyboard com.parkingwang.keyboard.engine.KeyboardEngine (not
// served; written from this app's callers): which keys the plate keyboard offers.
package com.parkingwang.keyboard.engine;

import java.util.ArrayList;
import java.util.List;

/** Chooses the keys for each character of a Chinese licence plate. */
public class KeyboardEngine {

    static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    static final String DIGITS = "0123456789";
    public static final String TRAILER = "挂";

    private boolean mHideOKKey = false;

    public void setHideOKKey(boolean hideOKKey) {
        mHideOKKey = hideOKKey;
    }

    public boolean isHideOKKey() {
        return mHideOKKey;
    }

    /**
     * The keys for the character at this index: a province first, then a letter, then letters and
     * digits; a trailer plate's last character is 挂.
     */
    public List<String> keysFor(int index, boolean trailer, int length) {
        List<String> keys = new ArrayList<>();
        String chars;
        if (index == 0) {
            chars = PROVINCES;
        } else if (index == 1) {
            chars = LETTERS;
        } else if (trailer && index == length - 1) {
            chars = TRAILER;
        } else {
            chars = DIGITS + LETTERS;
        }
        for (int i = 0; i < chars.length(); i++) {
            keys.add(String.valueOf(chars.charAt(i)));
        }
        return keys;
    }
}

/*
 * Shows a digit keyboard whose keys edit text through a PasswordEditCallback. showKeyboard loads
 * the key layout and attaches the listener. In random mode it also scrambles which digit each key
 * carries, then makes the view visible. onKey inserts at, or deletes before, the callback's
 * selection start, and the done key hides the view. setRandomMode only affects later showKeyboard
 * calls, and showKeyboard must run before any key event because onKey reads mCallback.
 */
package com.bratavik.android.view;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.View;

import com.bratavik.android.commonui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SafeNumberKeyboard extends KeyboardView {

    private Keyboard mKeyboard;

    private PasswordEditCallback mCallback;

    private boolean mRandomKey;

    /**
     * Pairs a digit key's label with its code so both move together when shuffled; a pressed key
     * then still inserts the digit it shows.
     */
    private static class KeyCode {
        CharSequence label;

        int keyCode;

        KeyCode(CharSequence label, int code) {
            this.label = label;
            this.keyCode = code;
        }
    }

    /**
     * Shuffled digit pairs, filled and shuffled on the first random-mode showKeyboard and reused
     * on later calls, so the scrambled order stays the same for the life of this view.
     */
    private List<KeyCode> mKeys = new ArrayList<>();

    public SafeNumberKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeNumberKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRandomMode(boolean random) {
        mRandomKey = random;
    }

    public void showKeyboard(PasswordEditCallback callback, Context context) {
        mCallback = callback;
        mKeyboard = new Keyboard(context, R.xml.key);
        setOnKeyboardActionListener(listener);
        setKeyboard(mKeyboard);
        setEnabled(true);
        setPreviewEnabled(false);

        // Codes 48 to 57 are the ASCII characters '0' to '9', so only digit keys are collected and
        // relabelled while delete and done keep their places.
        if (mRandomKey) {
            List<Keyboard.Key> mKeyN = mKeyboard.getKeys();
            if (mKeys.isEmpty()) {
                for (Keyboard.Key key : mKeyN) {
                    if (key.codes[0] >= 48 && key.codes[0] <= 57) {
                        mKeys.add(new KeyCode(key.label, key.codes[0]));
                    }
                }

                Collections.shuffle(mKeys);
            }

            // Each call builds a fresh Keyboard from XML, so the stored pairs are written back
            // over the digit keys in layout order, one pair per key.
            int keyIndex = 0;
            for (Keyboard.Key key : mKeyN) {
                if (key.codes[0] >= 48 && key.codes[0] <= 57) {
                    KeyCode code = mKeys.get(keyIndex);
                    key.label = code.label;
                    key.codes[0] = code.keyCode;
                    keyIndex++;
                }
            }

            invalidateAllKeys();
        }

        int visibility = getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }

    private OnKeyboardActionListener listener = new OnKeyboardActionListener() {

        @Override
        public void swipeUp() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {

            // Both branches work at the selection start: with the cursor at 3, delete removes the
            // character in 2..3 and a digit goes in at 3.
            int startPosition = mCallback.getSelectionStart();
            switch (primaryCode) {
                case Keyboard.KEYCODE_DELETE:
                    if (null != mCallback && mCallback.length() > 0) {
                        if (startPosition > 0) {
                            mCallback.delete(startPosition - 1, startPosition);
                        }
                    }
                    break;
                case Keyboard.KEYCODE_DONE:
                    setVisibility(View.GONE);
                    break;
                default:
                    // Any other code is taken as a character code, so a key with code 55 inserts
                    // "7".
                    mCallback.insert(startPosition, Character.toString((char) primaryCode));
                    break;
            }

        }
    };

    public interface PasswordEditCallback {
        int getSelectionStart();

        void insert(int position, String text);

        void delete(int start, int end);

        int length();
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }

}

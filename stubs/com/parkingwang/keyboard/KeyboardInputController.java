// Stand-in for parkingwang vehicle-keyboard com.parkingwang.keyboard.KeyboardInputController (not
// served; written from this app's callers): joins the keyboard's keys to the input cells.
package com.parkingwang.keyboard;

import com.parkingwang.keyboard.engine.KeyboardEngine;
import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.KeyboardView;

import java.util.ArrayList;
import java.util.List;

/** Puts typed keys into the selected cell, moves on, and tells the listeners of each change. */
public class KeyboardInputController implements KeyboardView.OnKeyListener {

    private static final int NORMAL_LENGTH = 7;
    private static final int NEW_ENERGY_LENGTH = 8;

    private final KeyboardEngine mEngine;
    private final KeyboardView mKeyboardView;
    private final List<OnInputChangedListener> mListeners = new ArrayList<>();
    private InputView mInputView;
    private boolean mTrailer;
    private Runnable mOnConfirmed;

    KeyboardInputController(KeyboardEngine engine, KeyboardView keyboardView) {
        mEngine = engine;
        mKeyboardView = keyboardView;
        keyboardView.setOnKeyListener(this);
    }

    void bind(InputView inputView, Runnable onFieldClick, Runnable onConfirmed) {
        mInputView = inputView;
        mOnConfirmed = onConfirmed;
        inputView.setOnFieldClickListener(index -> {
            updateKeys();
            onFieldClick.run();
        });
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        mListeners.add(listener);
        return this;
    }

    /** lock: the plate is a new-energy one (8 characters); false goes back to 7. */
    public void tryLockNewEnergyType(boolean lock) {
        mTrailer = false;
        mInputView.setFieldCount(lock ? NEW_ENERGY_LENGTH : NORMAL_LENGTH);
        updateKeys();
        notifyChanged(false);
    }

    /** A trailer plate: 7 characters, the last one 挂. */
    public void changeTrailerMode() {
        mTrailer = true;
        mInputView.setFieldCount(NORMAL_LENGTH);
        mInputView.setFieldText(NORMAL_LENGTH - 1, KeyboardEngine.TRAILER);
        updateKeys();
        notifyChanged(false);
    }

    /** Shows this number in the cells (8 characters make it a new-energy plate). */
    public void updateNumber(String number) {
        String value = number == null ? "" : number;
        mTrailer = value.endsWith(KeyboardEngine.TRAILER);
        mInputView.setFieldCount(value.length() == NEW_ENERGY_LENGTH ? NEW_ENERGY_LENGTH : NORMAL_LENGTH);
        mInputView.setNumber(value);
        updateKeys();
        notifyChanged(false);
    }

    void ensureSelection() {
        if (mInputView != null && mInputView.getSelectedIndex() < 0) {
            mInputView.selectField(0);
        }
    }

    private void updateKeys() {
        int index = Math.max(0, mInputView.getSelectedIndex());
        mKeyboardView.update(mEngine.keysFor(index, mTrailer, mInputView.getFieldCount()), mEngine.isHideOKKey());
    }

    @Override
    public void onKey(String text) {
        int index = mInputView.getSelectedIndex();
        if (index < 0) {
            return;
        }
        mInputView.setFieldText(index, text);
        boolean last = index == mInputView.getFieldCount() - 1;
        if (!last) {
            mInputView.selectField(index + 1);
        }
        notifyChanged(last);
    }

    @Override
    public void onDelete() {
        int index = mInputView.getSelectedIndex();
        if (index < 0) {
            return;
        }
        if (mInputView.getFieldText(index).isEmpty() && index > 0) {
            index--;
            mInputView.selectField(index);
        }
        mInputView.setFieldText(index, "");
        notifyChanged(false);
    }

    @Override
    public void onConfirm() {
        if (mInputView.isCompleted()) {
            String number = mInputView.getNumber();
            for (OnInputChangedListener listener : mListeners) {
                listener.onCompleted(number, false);
            }
            mOnConfirmed.run();
        }
    }

    /** typedLast: the last cell was just typed, which completes the plate by itself. */
    private void notifyChanged(boolean typedLast) {
        String number = mInputView.getNumber();
        boolean completed = mInputView.isCompleted();
        for (OnInputChangedListener listener : mListeners) {
            listener.onChanged(number, completed);
        }
        if (completed && typedLast) {
            for (OnInputChangedListener listener : mListeners) {
                listener.onCompleted(number, true);
            }
        }
    }
}

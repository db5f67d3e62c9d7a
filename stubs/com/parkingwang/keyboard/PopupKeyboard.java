// Stand-in for parkingwang vehicle-keyboard com.parkingwang.keyboard.PopupKeyboard (not served;
// written from this app's callers): the plate keyboard docked at the bottom of a window.
package com.parkingwang.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.parkingwang.keyboard.engine.KeyboardEngine;
import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.KeyboardView;

/**
 * A keyboard for Chinese licence plates, shown at the bottom of the activity or dialog it is
 * attached to whenever a cell of its {@link InputView} is tapped.
 */
public class PopupKeyboard {

    private final KeyboardView mKeyboardView;
    private final KeyboardEngine mKeyboardEngine;
    private final KeyboardInputController mController;

    public PopupKeyboard(Context context) {
        mKeyboardView = new KeyboardView(context);
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardEngine = new KeyboardEngine();
        mController = new KeyboardInputController(mKeyboardEngine, mKeyboardView);
    }

    public KeyboardEngine getKeyboardEngine() {
        return mKeyboardEngine;
    }

    public KeyboardInputController getController() {
        return mController;
    }

    /** Docks the keyboard at the bottom of the activity's content. */
    public void attach(InputView inputView, Activity activity) {
        dock((ViewGroup) activity.findViewById(android.R.id.content));
        bind(inputView);
    }

    /** Docks the keyboard at the bottom of the dialog's window. */
    public void attach(InputView inputView, Dialog dialog) {
        dock((ViewGroup) dialog.getWindow().getDecorView());
        bind(inputView);
    }

    private void dock(ViewGroup container) {
        if (mKeyboardView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mKeyboardView.getParent()).removeView(mKeyboardView);
        }
        container.addView(mKeyboardView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private void bind(InputView inputView) {
        mController.bind(inputView, () -> mKeyboardView.setVisibility(View.VISIBLE),
                () -> mKeyboardView.setVisibility(View.GONE));
    }

    /** Shows the keyboard, for the selected cell (the first if none is). */
    public void show(Activity activity) {
        mController.ensureSelection();
        mKeyboardView.setVisibility(View.VISIBLE);
    }
}

// Stand-in for parkingwang vehicle-keyboard com.parkingwang.keyboard.OnInputChangedListener (not
// served; written from this app's callers).
package com.parkingwang.keyboard;

/** Told of every change of the plate number being typed, and when it is complete. */
public interface OnInputChangedListener {
    /** isCompleted: every character of the plate is filled. */
    void onChanged(String number, boolean isCompleted);

    /** isAutoCompleted: completed by typing the last character rather than by the OK key. */
    void onCompleted(String number, boolean isAutoCompleted);
}

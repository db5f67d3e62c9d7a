/*
 * Wraps the show, dismiss and onDismiss calls of DialogFragment so that any exception they throw
 * is silently discarded.
 */
package com.bratavik.android.fragment;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BaseDialogFragment extends DialogFragment {


    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the back stack id from the superclass, or -1 when showing threw.
     */
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (Exception e) {
        }
        return -1;
    }

    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }



    /**
     * Exceptions raised while the fragment handles dismissal are discarded as well.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
        } catch (Exception e) {
        }
    }
}

/*
 * Verification callback that keeps the fragment it was created with and, on failure, calls that
 * fragment's onVerifyClick.
 */
package cmt.bratavik.com.lite.module.main.fragment;

import cmt.chinaway.com.lite.verifystate.VerificationManager;

class VerifyClickListener implements VerificationManager.ActionCallback {
    final MeFragment fragment;

    VerifyClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail() {
        fragment.onVerifyClick();
    }
}

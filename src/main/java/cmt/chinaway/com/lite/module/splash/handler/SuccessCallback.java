package cmt.chinaway.com.lite.module.splash.handler;

/**
 * Called once a check or flow has succeeded, so the caller's next step can run (for example,
 * opening the contract signing page after the verify state is known).
 */
public interface SuccessCallback {
    void onSuccess();
}

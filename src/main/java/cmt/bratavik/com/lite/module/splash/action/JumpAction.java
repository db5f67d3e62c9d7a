/*
 * A routing step applied to the SplashActivity, which the step may redirect or finish.
 */
package cmt.bratavik.com.lite.module.splash.action;

import cmt.bratavik.com.lite.module.SplashActivity;

public interface JumpAction {
    String EXTRA_JUMP_CONTRACT = "extra.CONTRACT";
    void handle(SplashActivity activity);
}

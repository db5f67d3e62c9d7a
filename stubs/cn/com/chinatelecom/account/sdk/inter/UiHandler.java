// Stand-in for the China Telecom account SDK's cn.com.chinatelecom.account.sdk.inter.UiHandler (the
// SDK is not served): lets a click listener reach the views of the authorisation page and let the
// paused login go on.
package cn.com.chinatelecom.account.sdk.inter;

import android.view.View;

public interface UiHandler {

    View findViewById(int id);

    void continueExecution();
}

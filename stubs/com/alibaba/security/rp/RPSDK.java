// Stand-in for Alibaba Cloud real-person verification's com.alibaba.security.rp.RPSDK (the SDK, its
// camera pages and its verification service are not here). start() keeps the verify token and the
// listener, as the real SDK does while its face pages are open; the verdict comes only from the
// entry below, so no check passes by itself.
//
// Entries for tests (where the user finishes the SDK's face pages):
//   RPSDK.finish(audit, code)  - the pending verification ends with this verdict; its listener
//       gets it. Returns false when no verification is pending.
//   RPSDK.getPendingToken()  - the token of the pending verification, or null.
package com.alibaba.security.rp;

import android.content.Context;

public class RPSDK {

    /** The verdict of one verification. */
    public enum AUDIT {
        AUDIT_PASS,
        AUDIT_FAIL,
        AUDIT_IN_AUDIT,
        AUDIT_NOT,
        AUDIT_EXCEPTION
    }

    /** Told once when a verification ends. */
    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit, String code);
    }

    private static String pendingToken;
    private static RPCompletedListener pendingListener;

    public static synchronized void start(String verifyToken, Context context, RPCompletedListener listener) {
        pendingToken = verifyToken;
        pendingListener = listener;
    }

    public static boolean finish(AUDIT audit, String code) {
        RPCompletedListener listener;
        synchronized (RPSDK.class) {
            listener = pendingListener;
            pendingListener = null;
            pendingToken = null;
        }
        if (listener == null) {
            return false;
        }
        listener.onAuditResult(audit, code);
        return true;
    }

    public static synchronized String getPendingToken() {
        return pendingToken;
    }
}

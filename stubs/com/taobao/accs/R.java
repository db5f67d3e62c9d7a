// Stand-in for com.taobao.accs.R, the resource class of Aliyun push's ACCS library (not served).
// The app uses only its view ids content, left and right; they point at the app's own ids of the
// same names, which stay compile-time constants (usable in switch cases).
package com.taobao.accs;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int content = cmt.bratavik.com.lite.R.id.content;
        public static final int left = cmt.bratavik.com.lite.R.id.left;
        public static final int right = cmt.bratavik.com.lite.R.id.right;
    }
}

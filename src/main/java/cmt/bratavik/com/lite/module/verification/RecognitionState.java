/*
 * Lists the three outcomes a recognition step can report: success, over limit or failure.
 */
package cmt.bratavik.com.lite.module.verification;

public enum RecognitionState {
    SUCCESS,
    OVER_LIMIT,
    FAILURE
}

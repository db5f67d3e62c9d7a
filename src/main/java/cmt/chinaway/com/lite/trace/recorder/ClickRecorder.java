package cmt.chinaway.com.lite.trace.recorder;

/**
 * The trace upload's click recorder; TraceUploader creates it at init. Nothing in the app records
 * through it.
 */
public class ClickRecorder {
}

package cmt.chinaway.com.lite.trace.recorder;

/**
 * The trace upload's page recorder; TraceUploader creates it at init. Nothing in the app records
 * through it.
 */
public class PageRecorder {
}

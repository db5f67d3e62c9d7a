package cmt.bratavik.com.lite.jsapp;

import android.webkit.WebViewClient;

/**
 * The WebViewClient the app's web pages extend; each page overrides the callbacks it needs and
 * calls through to these defaults.
 */
public class MyWebViewClient extends WebViewClient {
}

/*
 * Runs a given JavaScript string in the binding's web view after each page load finishes.
 */
package cmt.bratavik.com.lite.module.collectionAgent.activity

import android.webkit.WebView
import android.webkit.WebViewClient
import cmt.bratavik.com.lite.databinding.ActivityCollectionContractBinding

class ScriptInjectingWebViewClient(
    private val binding: ActivityCollectionContractBinding,
    private val script: String
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Runs on binding.webView, not the view argument, through a javascript: URL.
        binding.webView.loadUrl("javascript:$script")
    }
}

/*
 * Displays a contract given as an HTML string in a WebView, and styles it by injecting a
 * stylesheet once the page has loaded. startAct puts the string into the intent, and onCreate
 * reads it back and loads it with loadDataWithBaseURL. The WebView client's onPageFinished then
 * runs JavaScript that appends a style element, built from content, to the document head.
 */
package cmt.bratavik.com.lite.module.collectionAgent.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import cmt.bratavik.com.lite.databinding.ActivityCollectionContractBinding
import cmt.bratavik.com.lite.jsapp.MyWebViewClient
import cmt.bratavik.com.lite.module.collectionAgent.vm.ContractVm
import cmt.bratavik.com.lite.ui.activity.BaseActivity2
import cmt.bratavik.com.lite.ui.vm.BaseViewModel

class CollectionContractActivity : BaseActivity2() {


    companion object {
        fun startAct(context: Context, data: String) {
            val intent = Intent(context, CollectionContractActivity::class.java)
            intent.putExtra(EXTRA_STR_DATA, data)
            context.startActivity(intent)
        }

        private const val EXTRA_STR_DATA = "data"
    }

    lateinit var vm: ContractVm
    lateinit var data: String
    override fun getCurrentTitleName(): String {
        return "协议预览"
    }

    /**
     * This CSS is spliced into a single-quoted JavaScript string, so it must contain no single
     * quotes or backslashes, or the injected script breaks.
     */
    val content = """
        .content {
          padding: 0 30px 20px;
          font-size: 13px;
          line-height: 22px;
          color: #434343;
          position: relative;
          text-align: left;
        }
        .h1 {
          margin: 0;
          padding: 20px 0;
          text-align: center;
          font-size: 18px;
          line-height: 25px;
        }
        .h3 {
          margin: 1em 0;
          font-size: 13px;
          text-indent: 2em;
        }
        .section {
          margin: 1em 0;
          text-indent: 2em;
        }
        .ul {
          margin: 1em 0;
          padding: 0;
          text-indent: 2em;
        }
        .ul > .li {
          list-style: decimal inside;
        }
        .ul > .li.square {
          list-style: square inside;
        }
        .ol {
          padding: 0;
        }
        .ol > .li {
          list-style: none;
        }
        .table {
          width: 100%;
        }
        .th,
        .td {
          padding: 15px;
        }
        .hr {
          width: 160px;
          margin-left: 2em;
        }
        .underline {
          text-decoration: underline;
        }
        .divide {
          margin: 4em 0;
          font-weight: bold;
          text-align: center;
        }
        .forpdf {
          display: none;
        }
    """.trimIndent()

    override fun getVm(): BaseViewModel = vm
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dataBinding = ActivityCollectionContractBinding.inflate(layoutInflater)
        vm = ViewModelProvider(this).get(ContractVm::class.java)
        setContentView(dataBinding.root)
        // SINGLE_COLUMN asks the WebView to lay the contract out in one column of screen width.
        dataBinding.contractWv.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // Without the extra the activity stops here, leaving an empty WebView with no client and
        // data still uninitialised, so any later read of data would throw.
        data = intent.getStringExtra(EXTRA_STR_DATA) ?: return
        // Newlines become spaces because a JavaScript string literal cannot span lines. For
        // example, ".h1 {\n  margin: 0;" becomes ".h1 {   margin: 0;".
        val loadHtml =
            "var head = document.getElementsByTagName('head')[0];var style = document.createElement('style');style.type = 'text/css';style.innerHTML = '${content.trim().replace("\n", " ")}'; head.appendChild(style);"
        // The client is set before loading so the style is added only after the document and its
        // head element exist; it runs again on every finished page load.
        dataBinding.contractWv.webViewClient = object : MyWebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                dataBinding.contractWv.loadUrl("javascript:$loadHtml")
            }
        }
        // A null base URL makes the HTML load against about:blank, so relative resource paths
        // inside the contract do not resolve to a server.
        dataBinding.contractWv.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
    }

}

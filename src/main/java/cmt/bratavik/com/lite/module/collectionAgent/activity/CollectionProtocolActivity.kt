/*
 * Shows a payment-custody agreement in a WebView for the payee to confirm. The full startActivity
 * overload passes payee, bank and agreement HTML as extras. The short one passes only card and
 * name, plus a flag that makes the screen ask the view model for the agreement instead. On both
 * paths the HTML reaches the WebView through the protocolContent LiveData, and after each page
 * load a script injects the stylesheet held in content. Confirming hands the same flag to
 * signProtocol, and the screen closes when jumpTo emits -1.
 */
package cmt.bratavik.com.lite.module.collectionAgent.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cmt.bratavik.com.lite.databinding.ActivityCollectionProtocalBinding
import cmt.bratavik.com.lite.jsapp.MyWebViewClient
import cmt.bratavik.com.lite.module.collectionAgent.vm.CollectingProtocolVm
import cmt.bratavik.com.lite.ui.activity.BaseActivity2
import cmt.bratavik.com.lite.ui.vm.BaseViewModel

class CollectionProtocolActivity : BaseActivity2() {

    /**
     * 收款托管协议
     */
    lateinit var vm: CollectingProtocolVm

    //region static method  静态方法

    companion object {
        /**
         * These keys are shared by both startActivity overloads and by onCreate; a key that
         * differs makes onCreate read null for that value.
         */
        private const val EXTRA_STR_PAYEE_CARD: String = "payeeCard"
        private const val EXTRA_STR_PAYEE_NAME: String = "payeeName"
        private const val EXTRA_STR_PAYEE_PHONE: String = "payeePhone"
        private const val EXTRA_STR_PAYEE_BANK_NAME: String = "bankName"
        private const val EXTRA_STR_PAYEE_BANK_CARD_NO: String = "bankCardNumber"
        private const val EXTRA_STR_PROTOCOL = "protocol"
        /**
         * Only the two-argument overload sets this flag. When it is absent it reads as false,
         * which selects the path that reads every other extra.
         */
        private const val EXTRA_BOOL_IS_FROM_H5 = "from_h5"

        /**
         * This overload carries the agreement HTML itself under the protocol key, so onCreate
         * pushes it straight into protocolContent without calling getProtocol.
         */
        fun startActivity(context: Context, payeeCard: String, payeeName: String, payeePhone: String,
                          bankName: String, bankCardNumber: String, protocol: String) {
            val intent = Intent(context, CollectionProtocolActivity::class.java).apply {
                putExtra(EXTRA_STR_PAYEE_CARD, payeeCard)
                putExtra(EXTRA_STR_PAYEE_NAME, payeeName)
                putExtra(EXTRA_STR_PAYEE_PHONE, payeePhone)
                putExtra(EXTRA_STR_PAYEE_BANK_NAME, bankName)
                putExtra(EXTRA_STR_PAYEE_BANK_CARD_NO, bankCardNumber)
                putExtra(EXTRA_STR_PROTOCOL, protocol)
            }
            context.startActivity(intent)
        }

        /**
         * Phone, bank and agreement are left out here; onCreate sees the flag and calls
         * getProtocol instead.
         */
        fun startActivity(context: Context, payeeCard: String, payeeName: String) {
            val intent = Intent(context, CollectionProtocolActivity::class.java).apply {
                putExtra(EXTRA_STR_PAYEE_CARD, payeeCard)
                putExtra(EXTRA_STR_PAYEE_NAME, payeeName)
                putExtra(EXTRA_BOOL_IS_FROM_H5, true)
            }
            context.startActivity(intent)
        }
    }

    //endregion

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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityCollectionProtocalBinding = ActivityCollectionProtocalBinding.inflate(layoutInflater).apply {
            lifecycleOwner = this@CollectionProtocolActivity
        }
        // The view model must exist before binding.vm is assigned and before any observer below is
        // attached.
        vm = ViewModelProvider(this).get(CollectingProtocolVm::class.java)
        setContentView(binding.root)
        binding.vm = vm
        // line breaks are not allowed inside a single-quoted JS string literal
        val cssScript = "var head = document.getElementsByTagName('head')[0];var style = document.createElement('style');" +
            "style.type = 'text/css';style.innerHTML = '${content.trim().replace("\n", " ")}'; head.appendChild(style);"
        // The stylesheet is injected again each time a page finishes, because every
        // loadDataWithBaseURL call replaces the document and its head. The CSS sits inside single
        // quotes in the script, so it must not contain a single quote itself.
        binding.contentWv.webViewClient = object : MyWebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.contentWv.loadUrl("javascript:$cssScript")
            }
        }
        vm.protocolContent.observe(this, Observer {
            // Null or empty content is ignored, and the page already shown stays in place.
            it?.takeIf { !TextUtils.isEmpty(it) }?.let { content ->
                binding.contentWv.apply {
                    // The layout algorithm is set before loading, and the HTML is loaded with a
                    // null base URL and a null history URL.
                    settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                    loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
                }
            }
        })

        // Card and name are set on both paths, so they are already in place when getProtocol runs.
        vm.payeeCard.value = intent.getStringExtra(EXTRA_STR_PAYEE_CARD)
        vm.payeeName.value = intent.getStringExtra(EXTRA_STR_PAYEE_NAME)
        if (intent.getBooleanExtra(EXTRA_BOOL_IS_FROM_H5, false)){
            vm.getProtocol()
        }else{
            vm.payeePhone.value = intent.getStringExtra(EXTRA_STR_PAYEE_PHONE)
            vm.bankName.value = intent.getStringExtra(EXTRA_STR_PAYEE_BANK_NAME)
            vm.bankCardNumber.value = intent.getStringExtra(EXTRA_STR_PAYEE_BANK_CARD_NO)
            // Setting this value fires the observer above, which loads the HTML. A missing extra
            // gives null, which that observer skips.
            vm.protocolContent.value = intent.getStringExtra(EXTRA_STR_PROTOCOL)
        }
        // Only -1 is acted on here; any other value is ignored.
        vm.jumpTo.observe(this, Observer {
            if (it == -1) {
                finish()
            }
        })

    }

    override fun getCurrentTitleName() = "协议确认"

    override fun getVm(): BaseViewModel? = vm

    /**
     * This reads the same flag as onCreate, so signing follows the path the screen was opened
     * with.
     */
    fun onConfirmProtocolClick(v: View) {
        vm.signProtocol(intent.getBooleanExtra(EXTRA_BOOL_IS_FROM_H5, false))
    }
}

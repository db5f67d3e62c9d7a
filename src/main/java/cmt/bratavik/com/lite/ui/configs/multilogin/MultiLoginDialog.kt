/*
 * Shows the account details decoded from a QR code and lets the user add a remark before saving
 * that account locally. It reads the parsed account from the view model shared across the
 * activity. If that account has no environment, it posts a toast and closes at once. Otherwise the
 * confirm button saves the current account through the DAO and reloads the per-environment lists
 * that MultiLoginFragment observes.
 */
package cmt.bratavik.com.lite.ui.configs.multilogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import cmt.bratavik.com.lite.databinding.DialogMultiLoginBinding
import cmt.bratavik.com.lite.envmanager.EnvUtil

class MultiLoginDialog : DialogFragment() {
    /**
     * Activity-scoped, so this is the same instance whose ldUserInfo parseQrInfo filled in.
     */
    val viewModel: MultiLoginViewModel by activityViewModels()
    var binding: DialogMultiLoginBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogMultiLoginBinding.inflate(inflater, container, false)
        val info = viewModel.ldUserInfo.value
        val env = info?.env
        // Also true when ldUserInfo holds no value, because info?.env is then null.
        if (env == null) {
            viewModel.ldToast.value = "二维码环境不正确"
            dismiss()
        } else {
            val content = """
                    phone: ${info?.phone}
                    uid  : ${info?.uid}
                    token: ${info?.token}
                    env  : ${EnvUtil.parseEnvInt(env)}
                """.trimIndent()
            binding?.content?.text = content
            binding?.btnConfirm?.setOnClickListener {
                // Reads ldUserInfo again when the button is clicked rather than using the captured
                // info.
                viewModel.ldUserInfo.value?.let {
                    binding?.etRemark?.text?.toString()?.let { s ->
                        if (s.isNotEmpty()) {
                            it.remark = s
                        }
                    }
                    viewModel.dao.save(it)
                    // Reloads all three environment lists so the saved account appears in its
                    // list.
                    viewModel.refreshUserInfoList()
                }
                dismiss()
            }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

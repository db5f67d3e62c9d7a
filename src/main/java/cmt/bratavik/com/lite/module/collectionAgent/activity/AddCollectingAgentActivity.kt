/*
 * Provides a form screen for adding a collection agent, with fields bound two-way to
 * AddCollectingAgentVm. The ID number is checked whenever its field loses focus or is cleared. The
 * submit handler requires all five fields to be non-empty, stopping at the first empty one with a
 * toast, before asking the view model for the protocol. When protocolContent receives non-empty
 * text, the screen opens CollectionProtocolActivity with every field value plus that text and then
 * finishes itself.
 */
package cmt.bratavik.com.lite.module.collectionAgent.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import cmt.bratavik.com.lite.databinding.ActivityAddCollectingAgentBinding
import cmt.bratavik.com.lite.module.collectionAgent.vm.AddCollectingAgentVm
import cmt.bratavik.com.lite.ui.activity.BaseActivity2
import cmt.bratavik.com.lite.ui.vm.BaseViewModel
import cmt.bratavik.com.lite.utils.SimpleTextWatcher
import cmt.bratavik.com.lite.utils.ToastUtil

class AddCollectingAgentActivity : BaseActivity2() {

    lateinit var vm: AddCollectingAgentVm
    override fun getVm(): BaseViewModel = vm
    override fun getCurrentTitleName(): String? {
        return "新增车队长"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityAddCollectingAgentBinding.inflate(layoutInflater)
        // Without a lifecycle owner, LiveData bound in the layout would not refresh the views.
        binding.setLifecycleOwner(this)
        vm = ViewModelProvider(this).get(
            AddCollectingAgentVm::class.java
        )
        binding.setVm(vm)
        setContentView(binding.root)
        // The check runs when the user leaves the field rather than on every keystroke.
        binding.infoIdCardNo.setOnFocusChangeListener(View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (!hasFocus) {
                vm.checkIdCard()
            }
        })
        binding.infoIdCardNo.addTextChangedListener(
            object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    // Clearing the field also triggers a check, since emptying it may not move
                    // focus.
                    if (TextUtils.isEmpty(s)) {
                        vm.checkIdCard()
                    }
                }
            })
        // An empty or null value is ignored, so the screen stays until real protocol text arrives.
        vm.protocolContent.observe(
            this
        ) { content: String? ->
            if (!TextUtils.isEmpty(content)) {
                CollectionProtocolActivity.startActivity(
                    this@AddCollectingAgentActivity,
                    vm.idCardNo.getValue()!!,
                    vm.name.getValue()!!,
                    vm.phone.getValue()!!,
                    vm.bankName.getValue()!!,
                    vm.bankCardNo.getValue()!!,
                    content!!
                )
                // Finishing here removes the form from the back stack, so returning from the
                // protocol screen does not show it again.
                finish()
            }
        }
    }

    /**
     * The order of checks decides the message: with both the ID number and name empty, only the ID
     * toast shows, and checkAndGetProtocol runs only when all five fields are filled.
     */
    fun onAddCollectingAgentClick(v: View) {
        if (TextUtils.isEmpty(
                vm.idCardNo.value
            )
        ) {
            ToastUtil.show("身份证不能为空")
        } else if (TextUtils.isEmpty(
                vm.name.value
            )
        ) {
            ToastUtil.show("姓名不能为空")
        } else if (TextUtils.isEmpty(
                vm.phone.value
            )
        ) {
            ToastUtil.show("电话不能为空")
        } else if (TextUtils.isEmpty(
                vm.bankName.value
            )
        ) {
            ToastUtil.show("银行名称不能为空")
        } else if (TextUtils.isEmpty(
                vm.bankCardNo.value
            )
        ) {
            ToastUtil.show("银行卡号不能为空")
        } else {
            vm.checkAndGetProtocol()
        }
    }
}

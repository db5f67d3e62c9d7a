/*
 * Shows the collection agents held by CollectionAgentVM in a RecyclerView and reacts to the view
 * model's LiveData to confirm deletes, open the contract preview and close itself. Callers start
 * it through startAct, whose extras set select mode, the verify status and an org code. onCreate
 * copies these onto the activity and the view model before any observer is registered. The list is
 * fetched again in every onResume, and each emission either refills the existing adapter or builds
 * one the first time. Adding a new agent is allowed only when the verify status is 3.
 */
package cmt.bratavik.com.lite.module.collectionAgent.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.ActivityCollectingAgentBinding
import cmt.bratavik.com.lite.module.collectionAgent.adapter.CollectionAgentListAdapter
import cmt.bratavik.com.lite.module.collectionAgent.model.CollectionAgentEntity
import cmt.bratavik.com.lite.module.collectionAgent.vm.CollectionAgentVM
import cmt.bratavik.com.lite.ui.activity.BaseActivity2
import cmt.bratavik.com.lite.ui.adapter.basebindingadapter.OnItemClickListener
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog
import cmt.bratavik.com.lite.ui.vm.BaseViewModel

class CollectionAgentActivity : BaseActivity2() {
    companion object {
        const val EXTRA_BOOLEAN_IS_SELECT_MODE = "isSelectMode"
        const val EXTRA_INT_VERIFY_STATUS = "verify_status"
        const val EXTRA_ORG_CODE = "org_code"
        /**
         * Passes the caller's verify status through unchanged and puts no org code, so the view
         * model's orgCode ends up null.
         */
        fun startAct(context: Context, isSelectMode: Boolean, verifyStatus: Int) {
            val intent = Intent(context, CollectionAgentActivity::class.java)
            intent.putExtra(EXTRA_BOOLEAN_IS_SELECT_MODE, isSelectMode)
            intent.putExtra(EXTRA_INT_VERIFY_STATUS, verifyStatus)
            context.startActivity(intent)
        }
        /**
         * Always sets the verify status to 3, so the add button goes straight to the add screen;
         * orgCode may be null and is handed on to the view model.
         */
        fun startAct(context: Context, isSelectMode: Boolean, orgCode: String?) {
            val intent = Intent(context, CollectionAgentActivity::class.java)
            intent.putExtra(EXTRA_BOOLEAN_IS_SELECT_MODE, isSelectMode)
            intent.putExtra(EXTRA_INT_VERIFY_STATUS, 3)
            intent.putExtra(EXTRA_ORG_CODE, orgCode)
            context.startActivity(intent)
        }
    }

    private var isSelectMode = false
    /**
     * Defaults to 3, the same default onCreate uses when the extra is absent.
     */
    private var verifyStatus = 3
    lateinit var vm: CollectionAgentVM

    override fun getCurrentTitleName(): String {
        return "收款人管理"
    }

    override fun getVm(): BaseViewModel = vm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = ViewModelProvider(this).get(CollectionAgentVM::class.java)
        val dataBinding = ActivityCollectingAgentBinding.inflate(layoutInflater)
        isSelectMode = intent.getBooleanExtra(EXTRA_BOOLEAN_IS_SELECT_MODE, false)
        verifyStatus = intent.getIntExtra(EXTRA_INT_VERIFY_STATUS, 3)
        vm.isSelectMode = isSelectMode
        vm.orgCode = intent.getStringExtra(EXTRA_ORG_CODE)
        dataBinding.vm = vm
        dataBinding.lifecycleOwner = this
        setContentView(dataBinding.root)
        vm.mCollectionAgentList.observe(this) {
            //如果是选择模式只显示生效中的收款人
            val showData = if (isSelectMode) {
                it.filter { item -> item.status == 1 }
            } else {
                it
            }
            // The empty flag follows the filtered list, so in select mode a list whose entries all
            // have a status other than 1 still shows as empty.
            vm.mIsEmpty.value = showData.isEmpty()
            // Later emissions reuse the adapter built on the first one and only replace its data.
            val adapter = dataBinding.collectionRv.adapter
            if (adapter is CollectionAgentListAdapter) {
                adapter.setData(showData)
                return@observe
            }
            dataBinding.collectionRv.adapter =
                CollectionAgentListAdapter(vm, isSelectMode).apply {
                    setData(showData)
                    setOnItemClickListener(object : OnItemClickListener<CollectionAgentEntity> {
                        override fun onItemClicked(data: CollectionAgentEntity, position: Int) {
                            // A tap only asks the view model to make this agent the default; the
                            // effect is decided in CollectionAgentVM.
                            vm.setDefaultAgent(data)
                        }
                    })
                }
        }
        dataBinding.collectionRv.layoutManager = LinearLayoutManager(this)
        // A non-null value is the agent waiting for delete confirmation; confirming passes that
        // same value to deleteContract and closes the dialog.
        vm.mWaitDelete.observe(this) {
            if (it != null) {
                CustomAlertDialog(this).apply {
                    setTitle("确订删除车队长？")
                    setMessage("删除后委托收款协议失效,同时不可再用当前收款人作为运费收款人")
                    setRightText(R.string.iknow)
                    setOnRightListener { _, _ ->
                        vm.deleteContract(it)
                        dismiss()
                    }
                }.show()
            }
        }
        vm.mContractStr.observe(this) {
            CollectionContractActivity.startAct(this, it)
        }
        // Only the value -1 closes the screen; null and every other value are ignored.
        vm.jumpTo.observe(this) {
            if (it == null || it != -1) {
                return@observe
            }
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here refreshes the list after returning from the add or contract screens.
        vm.getListData()
    }


    fun onAddCollectingAgentClick(@Suppress("UNUSED_PARAMETER") v: View) {
        // Any verify status other than 3 only shows a hint dialog and opens nothing.
        if (verifyStatus != 3) {
            CustomAlertDialog(this).apply {
                setMessage("当前司机或车辆信息不完善，请先回个人中心完善信息后再来添加车队长")
                setSingleText(R.string.confirm)
                setSingleVisible(View.VISIBLE)
                setOnSingleListener { _, _ ->
                    dismiss()
                }
                setTitle(R.string.hint)
            }.show()
        } else {
            startActivity(Intent(this, AddCollectingAgentActivity::class.java))
        }
    }

}

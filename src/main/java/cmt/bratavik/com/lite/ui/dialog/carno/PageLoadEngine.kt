/*
 * Tracks the current page and the accumulated rows for paged loading. The request itself is the
 * obtainCarNoList lambda, which runs with the engine as receiver. That lambda reports back through
 * doHandSuccess or doHandFail. A separate map keeps selection flags keyed by each item's toString.
 */
package cmt.bratavik.com.lite.ui.dialog.carno

import cmt.bratavik.com.lite.entity.PagedResultEntity
import cmt.bratavik.com.lite.ui.vm.BaseViewModel
import cmt.bratavik.com.lite.utils.ToastUtil

class PageLoadEngine<T>(
    private val mDefaultPage: Int = 1,
    private val mVm: BaseViewModel,
    private val obtainCarNoList: PageLoadEngine<T>.() -> Unit,
) {
    var mPageNum = mDefaultPage
    val mData = arrayListOf<T>()

    fun ifFirstPage(): Boolean {
        return mPageNum == mDefaultPage
    }

    fun doFirstReqData() {
        mPageNum = mDefaultPage
        doReqData()
    }

    fun doNextReqData() {
        mPageNum++
        doReqData()
    }

    private fun doReqData() {
        obtainCarNoList(this)
    }

    fun doHandFail(
        rst: String, cb: (rst: String) -> Unit
    ) {
        // Undoes the increment from doNextReqData, so a failed load of page 3 leaves mPageNum at
        // 2.
        mPageNum--
        mPageNum = Math.max(1, mPageNum)
        ToastUtil.show(rst)
        cb(rst)
    }

     fun doHandSuccess(page: PagedResultEntity<ArrayList<T>?>, cb: (Boolean) -> Unit) {
        val data = page.data
        // 第一页数据要清空
        if (mPageNum == 1) {
            mData.clear()
        }
        mData.addAll(data.orEmpty())
        // 小于总页数 还可以加载更多
        cb(mPageNum >= page.totalPage)
    }

    /**
     * 值选中；单选 或者 多选
     */
val selectMap = hashMapOf<String, Boolean>()

public fun setIfSelect(item: T, select: Boolean) {
    // Items whose toString matches share one flag.
    selectMap.put(item.toString(), select)
}

public fun getIfSelect(item: T): Boolean {
    return selectMap[item.toString()] ?: false
}

public fun resetDataSelectStatus() {
    // Only clears flags for items currently held in mData, so entries for other keys stay in
    // selectMap.
    mData.forEach { setIfSelect(it, false) }
}

fun obtainSelect(value: T) = getIfSelect(value)
fun setUpSelect(value: T, select: Boolean) {
    setIfSelect(value, select)
}
}

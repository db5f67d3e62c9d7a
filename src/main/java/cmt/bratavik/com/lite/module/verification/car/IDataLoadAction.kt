/*
 * Lets a screen be told to load its first page of data.
 */
package cmt.bratavik.com.lite.module.verification.car

interface IDataLoadAction {

    /**
     * 刷新数据
     */
    fun doFirstReqData()

}

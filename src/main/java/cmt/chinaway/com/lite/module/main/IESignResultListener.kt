/*
 * A single-method callback taking an ESignResultData, so a Kotlin lambda can implement it.
 */
package cmt.chinaway.com.lite.module.main

fun interface IESignResultListener {
    fun onResult(eSignResultData: ESignResultData)
}

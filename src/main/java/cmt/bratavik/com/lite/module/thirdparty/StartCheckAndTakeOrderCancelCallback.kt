/*
 * On cancel, drops the string it receives and opens the trailer dialog with no prefilled plate.
 */
package cmt.bratavik.com.lite.module.thirdparty

internal class StartCheckAndTakeOrderCancelCallback(
    private val showTrailerDialog: (String?) -> Unit
) : (String) -> Unit {
    override fun invoke(it: String) {
        showTrailerDialog(null)
    }
}

/*
 * Passes the plate string, which may be null, unchanged to the trailer dialog opener as its
 * prefilled value.
 */
package cmt.bratavik.com.lite.module.thirdparty

internal class StartCheckAndTakeOrderTrailerCallback(
    private val showTrailerDialog: (String?) -> Unit
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        showTrailerDialog(s)
    }
}

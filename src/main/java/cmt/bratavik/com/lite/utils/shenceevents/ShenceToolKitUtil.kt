/*
 * Maps each toolkit action to a fixed event name string and passes it through one private track
 * function.
 */
package cmt.bratavik.com.lite.utils.shenceevents

object ShenceToolKitUtil {

    fun switchTestEnv() {
        track("switch_test_env")
    }

    fun switchEnv() {
        track("switch_env")
    }

    fun addAccount() {
        track("add_account")
    }

    fun multiLogin() {
        track("multi_login")
    }

    private fun track(name: String) {
    }
}

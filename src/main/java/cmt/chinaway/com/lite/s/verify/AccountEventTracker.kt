/*
 * Named entry points, each forwarding one fixed event name to the private track method.
 */
package cmt.chinaway.com.lite.s.verify

object AccountEventTracker {
  fun trackAddAccount() {
    track("add_account")
  }

  fun trackMultiLogin() {
    track("multi_login")
  }

  fun trackSwitchEnv() {
    track("switch_env")
  }

  fun trackSwitchTestEnv() {
    track("switch_test_env")
  }

  private fun track(event: String) {
  }
}

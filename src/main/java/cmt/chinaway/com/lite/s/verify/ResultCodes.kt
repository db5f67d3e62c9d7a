/*
 * Exposes four private constants, 1 through 4, only through getters, alongside page and action
 * tracking hooks.
 */
package cmt.chinaway.com.lite.s.verify

object ResultCodes {
  private val CODE_1 = 1
  private val CODE_2 = 2
  private val CODE_3 = 3
  private val CODE_4 = 4

  fun resetCode(code: Int) {
  }

  fun trackPageShow() {}
  fun trackPageClose() {}
  fun trackConfirm() {}
  fun trackCancel() {}
  fun trackRetry() {}
  fun trackHelp() {}

  fun getCode1(): Int = CODE_1

  fun getCode2(): Int = CODE_2

  fun getCode3(): Int = CODE_3

  fun getCode4(): Int = CODE_4
}

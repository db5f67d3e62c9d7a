/*
 * Each constant carries an explicit integer code. ACCEPT has ordinal 0 but code 1, so read type
 * rather than ordinal.
 */
package cmt.bratavik.com.lite.utils.shenceevents

enum class HandleType(val type: Int) {
    ACCEPT(1),
    REJECT(0)
}

/*
 * Declares one hook that returns a map of shared string headers, or null.
 */
package com.g7e6.clogin.refresh

interface IG7e6Statics {

    fun obtainCommonHeader(): Map<String, String>?

}

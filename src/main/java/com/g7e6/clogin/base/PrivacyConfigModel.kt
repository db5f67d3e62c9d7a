/*
 * Holds a display name and URL, plus an optional second pair.
 */
package com.g7e6.clogin.base

class PrivacyConfigModel(val showName: String, val url: String) {

    var otherShowName: String? = null
    var otherUrl: String? = null
}

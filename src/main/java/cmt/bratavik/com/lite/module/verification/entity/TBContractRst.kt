/*
 * Mutable holder whose new instances start with needSign false and both codes null.
 */
package cmt.bratavik.com.lite.module.verification.entity

class TBContractRst {
    var baseCode: String? = null
    var needSign: Boolean = false
    var orgcode: String? = null
}

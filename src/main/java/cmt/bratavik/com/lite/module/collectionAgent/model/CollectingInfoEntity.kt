/*
 * Holds a collecting payee's details as read by Jackson, which skips unknown JSON keys; every
 * field is nullable and starts as null.
 */
package cmt.bratavik.com.lite.module.collectionAgent.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class CollectingInfoEntity {
    var operator: String? = null

    var orgroot: String? = null

    var status: Int? = null

    var collectCode: String? = null

    var payeeName: String? = null

    var payeeMobileEditable: Int? = null

    var payeeMobile: String? = null

    var bankName: String? = null

    var payeeCard: String? = null

    var bankCardNumber: String? = null

    /**
     * True only when payeeMobileEditable is exactly 2; null or any other value gives false.
     */
    val isPhoneEditable: Boolean
        get() = payeeMobileEditable == 2
}

package cmt.bratavik.com.lite.entity

/**
 * Every field is a nullable String, including isCollector.
 */
data class BankInfoEntity(var id: String?,var payeeName: String?,var payeeCard: String?,
                          var payeeMobile: String?, var bankCardNumber: String?,
                          var isCollector: String?, var collectorBank: String?
                          ,var bankName: String?)

package cmt.bratavik.com.lite.entity

/**
 * banks and inChanging are non-null; the other fields may be null.
 */
data class LeaderBankInfoEntity(var banks: List<BankInfoEntity>, var collectCode:String?, var idCardBack: String?,
                                var idCardFront: String?, var inChanging:Boolean
)

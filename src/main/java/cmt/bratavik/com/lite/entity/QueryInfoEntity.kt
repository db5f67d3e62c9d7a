/*
 * Holds a snapshot of wallet and bank-card status codes, along with wallet balances in cents. Its
 * methods turn the Int codes into boolean checks and the balances into two-decimal yuan strings;
 * for example, 12345 cents becomes "123.45元". Callers use these methods instead of comparing the
 * raw codes themselves.
 */
package cmt.bratavik.com.lite.entity

data class QueryInfoEntity constructor(
        var bindCardStatus: Int,
        /**
         * 电子钱包开通状态
         * -1 未开通
         * 0 开通中
         * 1 开通成功
         * 2 开通失败
         *
         */
        var walletStatus: Int = -1,
        var withdrawDayLimit: Int,
        var amount: Long,

        /**
         * 电子钱包状态描述
         */
        var walletDesc: String,
        /**
         * 绑卡失败描述
         */
        var msg: String?,
        var carryOverStatus: Int,
        var hasSuccessCard: Int,
        var isFaceIdSuccess: Boolean,
        /**
         * 平台钱包金额，单位分
         */
        var platformWalletAmount: Long = 0,
        /**
         * 数字钱包金额，单位分
         */
        var digitalWalletAmount: Long = 0
) {
    /**
     * 数字钱包余额
     */
    fun obtainDigitalWalletAmount(): String = String.format("%.2f元", digitalWalletAmount / 100.0)

    /**
     * 平台钱包余额
     */
    fun obtainPlatformWalletAmount(): String = String.format("%.2f元", platformWalletAmount / 100.0)

    /**
     * 数字钱包是否有余额
     */
    fun gdWalletHaveMoney(): Boolean = digitalWalletAmount > 0

    fun walletOpening() = walletStatus == 0

    /**
     * Uses the same test as walletOpening, so both are true only while walletStatus is 0.
     */
    fun walletOpeningToBindCard() = walletStatus == 0

    /**
     * cardBinding, cardBindSuccess and checkBindCardFailure test bindCardStatus for 0, 1 and 2;
     * any other value makes all three false.
     */
    fun cardBinding() = bindCardStatus == 0

    fun cardBindSuccess() = bindCardStatus == 1

    fun walletUpgradeIsFailure() = walletStatus == 2

    fun walletUpgradeIsSuccess() = walletStatus == 1

    /**
     * A failed wallet (2) also counts as not open, so both -1 and 2 return true, while 0 and 1
     * return false.
     */
    fun walletIsNotOpen() = walletStatus == -1 || walletStatus == 2

    fun getWalletUIStatus() = walletStatus

    fun inCarryOverStating() = carryOverStatus == 0

    /**
     * Only the value 1 counts; 0 or any other value returns false.
     */
    fun getBindCardSuccess() = hasSuccessCard == 1

    fun checkBindCardFailure() = bindCardStatus == 2
}

package cmt.bratavik.com.lite.observers.bank;

/**
 * Receives bank card details after they are bound, through BankObservable.
 */
public interface BankObserver {
    /**
     * 在绑定银行信息后调用
     *
     * @param b 更新后的银行卡信息
     */
    void onBankUpdated(BankUpdateInfo b);
}

/*
 * Keeps one process-wide list of bank observers and hands each of them the same BankUpdateInfo
 * when bank details change. Callers register and unregister, then call either notify overload. The
 * five-string overload only packs its values into a BankUpdateInfo first.
 */
package cmt.bratavik.com.lite.observers.bank;

import java.util.ArrayList;
import java.util.List;

public class BankObservable {

    private static BankObservable instance;

    private BankObservable() {
    }
    public static BankObservable getInstance() {
        if (instance == null) {
            synchronized (BankObservable.class) {
                if (instance == null) {
                    instance = new BankObservable();
                }
            }
        }
        return instance;
    }

    private final List<BankObserver> bankObserverList = new ArrayList<>();

    public void addBankObserver(BankObserver observer) {
        // contains uses equals, so registering the same observer twice keeps one entry and it is
        // notified once.
        if (!bankObserverList.contains(observer)) {
            bankObserverList.add(observer);
        }
    }

    public void removeBankObserver(BankObserver observer) {
        bankObserverList.remove(observer);
    }

    public void notifyBankUpdated(String name, String iddCard, String bankCardNo, String bankName, String phone) {
        BankUpdateInfo bankUpdateInfo = new BankUpdateInfo();
        bankUpdateInfo.setName(name);
        bankUpdateInfo.setIddCard(iddCard);
        bankUpdateInfo.setBankCardNo(bankCardNo);
        bankUpdateInfo.setBankName(bankName);
        bankUpdateInfo.setPhone(phone);
        notifyBankUpdated(bankUpdateInfo);
    }

    public void notifyBankUpdated(BankUpdateInfo bankUpdateInfo) {
        // Observers are called synchronously on the caller's thread, in registration order.
        for (BankObserver observer : bankObserverList) {
            observer.onBankUpdated(bankUpdateInfo);
        }
    }
}

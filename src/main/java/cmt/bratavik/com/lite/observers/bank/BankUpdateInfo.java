package cmt.bratavik.com.lite.observers.bank;

/**
 * Bank card details after a card is bound: the payee's name, ID card number, card number, bank
 * name and phone. Passed to every BankObserver by BankObservable.
 */
public class BankUpdateInfo {
    private String name;
    private String iddCard;
    private String bankCardNo;
    private String bankName;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIddCard() {
        return iddCard;
    }

    public void setIddCard(String iddCard) {
        this.iddCard = iddCard;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

/*
 * Holds one bank card and payee record as plain mutable fields, each with a getter and setter,
 * with no checks or conversions. Every field uses a reference type, so each one is null until it
 * is set. Callers that unbox an Integer, Long or Boolean value must check for null first. Four
 * fields are typed Object and accept any value, so readers must check the runtime type before
 * casting.
 */
package cmt.bratavik.com.lite.entity;

public class LatestBankCardEntity {

    /**
     * Unlike primitive int fields, these Integer fields cannot tell "not set" apart from 0 by
     * value alone; null marks "not set".
     */
    private Integer isCollector;
    /**
     * gmtModified is a Long, so getGmtModified returns null rather than 0 when it was never set.
     */
    private Long gmtModified;
    private Integer collectorStatus;
    /**
     * bankCardNumber and bankCardNumberOrigin are independent fields, and setting one never
     * changes the other.
     */
    private String bankCardNumber;
    private String payeeCard;
    private String orgcode;
    private Integer collectorBank;
    private String bankName;
    /**
     * The Object fields keep whatever instance is assigned, with no type conversion.
     */
    private Object bankCardNumberOrigin;
    private String operator;
    private Boolean manualPay;
    private String payeeName;
    private Object collectorIdCards;
    private Object collectorCount;
    private String orgroot;
    private Object makeComplete;
    private String id;
    private String payeeMobile;

    /**
     * Returns the boxed value as stored. Comparing two Integer results with == compares
     * references, so use equals.
     */
    public Integer getIsCollector() {
        return isCollector;
    }

    public void setIsCollector(Integer isCollector) {
        this.isCollector = isCollector;
    }

    public Long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(Long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public Integer getCollectorStatus() {
        return collectorStatus;
    }

    public void setCollectorStatus(Integer collectorStatus) {
        this.collectorStatus = collectorStatus;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getPayeeCard() {
        return payeeCard;
    }

    public void setPayeeCard(String payeeCard) {
        this.payeeCard = payeeCard;
    }

    public String getOrgcode() {
        return orgcode;
    }

    public void setOrgcode(String orgcode) {
        this.orgcode = orgcode;
    }

    public Integer getCollectorBank() {
        return collectorBank;
    }

    public void setCollectorBank(Integer collectorBank) {
        this.collectorBank = collectorBank;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Returns whatever object was set, of any type, or null.
     */
    public Object getBankCardNumberOrigin() {
        return bankCardNumberOrigin;
    }

    public void setBankCardNumberOrigin(Object bankCardNumberOrigin) {
        this.bankCardNumberOrigin = bankCardNumberOrigin;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * Returns null when unset. Unboxing that null, as in if (getManualPay()), throws
     * NullPointerException.
     */
    public Boolean getManualPay() {
        return manualPay;
    }

    public void setManualPay(Boolean manualPay) {
        this.manualPay = manualPay;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public Object getCollectorIdCards() {
        return collectorIdCards;
    }

    public void setCollectorIdCards(Object collectorIdCards) {
        this.collectorIdCards = collectorIdCards;
    }

    public Object getCollectorCount() {
        return collectorCount;
    }

    public void setCollectorCount(Object collectorCount) {
        this.collectorCount = collectorCount;
    }

    public String getOrgroot() {
        return orgroot;
    }

    public void setOrgroot(String orgroot) {
        this.orgroot = orgroot;
    }

    public Object getMakeComplete() {
        return makeComplete;
    }

    public void setMakeComplete(Object makeComplete) {
        this.makeComplete = makeComplete;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPayeeMobile() {
        return payeeMobile;
    }

    public void setPayeeMobile(String payeeMobile) {
        this.payeeMobile = payeeMobile;
    }
}

package cmt.bratavik.com.lite.component;

/**
 * extend msg type
 */

public class ExtendMsgType {

    // 运单
    public static final String EXTEND_MSG_WAYBILL_SHIPPING = "1000"; // 开始运输
    public static final String EXTEND_MSG_WAYBILL_RECEIPT = "1001"; // 销单
    public static final String EXTEND_MSG_WAYBILL_CREATE = "1002"; // 新建运单

    // 钱包
    public static final String EXTEND_MSG_WALLET_ACCOUNT_DETAIL = "1003"; // 钱包账户明细
    /**
     * Codes run as one sequence across the waybill, wallet and payee groups; the next free value
     * is 1006.
     */
    public static final String EXTEND_MSG_WALLET_MY = "1004"; // 我的钱包

    public static final String EXTEND_MSG_PAYEE_LIST = "1005"; // 收款人列表
}

/*
 * Stores a message as a push_msg row through ORMLite, with its type, title, subtitle, owning user,
 * time, waybill id, invoice flag and manual flag. It has no JSON annotations. The manual flag is
 * kept as an int column, and the class gives both a boolean view of it and raw int access.
 */
package cmt.bratavik.com.lite.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 消息实体类
 */
@DatabaseTable(tableName = "push_msg")
public class PushMsg {

    /**
     * Key generated by the database; ORMLite writes the new key back into this field after create.
     */
    @DatabaseField(generatedId = true, columnName = COLUMN_MSG_ID)
    private int msgId;
    @DatabaseField(columnName = COLUMN_MSG_TYPE)
    private String msgType;
    @DatabaseField(columnName = COLUMN_TITLE)
    private String title;
    @DatabaseField(columnName = COLUMN_SUB_TITLE)
    private String subTitle;
    @DatabaseField(columnName = COLUMN_UID)
    private String uid;
    @DatabaseField(columnName = COLUMN_MANUAL)
    private int manual;
    @DatabaseField(columnName = COLUMN_TIME)
    private long time;
    @DatabaseField(columnName = COLUMN_WAYBILL_ID)
    private String waybillId;
 //是否开具了发票
    @DatabaseField(columnName = COLUMN_WAYBILL_INVOCIE_FLAG)
    private int invoiceFlag;
    public static final String COLUMN_MSG_ID = "msg_id";
    public static final String COLUMN_MSG_TYPE = "msg_type";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_SUB_TITLE = "sub_title";
    public static final String COLUMN_UID = "uid";
    public static final String COLUMN_MANUAL = "manual";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_WAYBILL_ID = "waybill_id";
    public static final String COLUMN_WAYBILL_INVOCIE_FLAG = "invoice_flag";

    public static final int STATUS_MANUAL_NON = 0;
    public static final int STATUS_MANUAL = 1;

    /**
     * True only for exactly STATUS_MANUAL (1). A value of 2 stored through setManual(int) reads as
     * false.
     */
    public boolean isManual() {
        return manual == STATUS_MANUAL;
    }

    /**
     * Boolean overload: null and false both store STATUS_MANUAL_NON (0), and true stores
     * STATUS_MANUAL (1), so this path only ever writes 0 or 1.
     */
    public void setManual(Boolean manual) {
        if (manual != null && manual) {
            this.manual = STATUS_MANUAL;
        } else {
            this.manual = STATUS_MANUAL_NON;
        }
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }
    public int getManual() {
        return manual;
    }

    /**
     * Int overload stores the value unchecked, unlike the Boolean form. It pairs with getManual
     * for raw column access.
     */
    public void setManual(int manual) {
        this.manual = manual;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getInvoiceFlag() {
        return invoiceFlag;
    }

    public void setInvoiceFlag(int invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }
}

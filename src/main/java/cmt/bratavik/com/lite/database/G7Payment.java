/*
 * Maps one row of the g7_payment table through ORMLite, and the object can also go through Java
 * serialization. Each column name comes from a public constant, so the annotations and any query
 * built from those constants use the same names. The goods list is not a column, so getGoods
 * returns null after a load unless the list is set afterwards.
 */
package cmt.bratavik.com.lite.database;

import cmt.bratavik.com.lite.entity.G7PaymentGoodsOrderInfo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = G7Payment.TABLE_NAME)
public class G7Payment implements Serializable {
    public static final String TABLE_NAME = "g7_payment";
    /**
     * The annotations use these values directly, so changing one renames the column in the
     * mapping, and the existing table must match the new name.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_STATUS = "status";

    public static final String COLUMN_PAYMENT_ID = "payment_id";
    public static final String COLUMN_PAYMENT_SUM = "payment_sum";
    public static final String COLUMN_DEAL_TIME = "payment_deal_time";  // 成交时间
    public static final String COLUMN_PAYMENT_TIME = "payment_time";
    public static final String COLUMN_PAYMENT_ADDRESS = "payment_address";
    public static final String COLUMN_PAYMENT_ADDRESS_DETAIL = "payment_address_detail";
    public static final String COLUMN_CUSTOMER_UNIT_NAME = "customer_unit_name";
    public static final String COLUMN_CUSTOMER_PERSON_NAME = "customer_person_name";
    public static final String COLUMN_CUSTOMER_PERSON_TEL = "customer_person_tel";

    /**
     * TAG is an instance field rather than a static one, so it is part of each serialized object.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * An int primary key that the database generates on insert; it is 0 on an object that has not
     * yet been saved.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = COLUMN_PAYMENT_ID)
    private String mPaymentId;
    @DatabaseField(columnName = COLUMN_DEAL_TIME)
    private String mPaymentDealTime;
    @DatabaseField(columnName = COLUMN_PAYMENT_TIME)
    private String mPaymentTime;
    @DatabaseField(columnName = COLUMN_PAYMENT_ADDRESS)
    private String mPaymentAddress;
    @DatabaseField(columnName = COLUMN_PAYMENT_ADDRESS_DETAIL)
    private String mPaymentAddressDetail;
    /**
     * The sum is held as text, so any arithmetic on it needs the caller to parse it first.
     */
    @DatabaseField(columnName = COLUMN_PAYMENT_SUM)
    private String mPaymentSum;
    @DatabaseField(columnName = COLUMN_CUSTOMER_UNIT_NAME)
    private String mCustomerUnitName;
    @DatabaseField(columnName = COLUMN_CUSTOMER_PERSON_NAME)
    private String mCustomerPersonName;
    @DatabaseField(columnName = COLUMN_CUSTOMER_PERSON_TEL)
    private String mCustomerPersonTel;
    /**
     * Status is a bare int, and this class defines no meaning for its values.
     */
    @DatabaseField(columnName = COLUMN_STATUS)
    private int mStatus;

    /**
     * This field has no annotation, so it is never written to the table, but it is part of the
     * object's serialized form.
     */
    private List<G7PaymentGoodsOrderInfo> mGoods;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPaymentId() {
        return mPaymentId;
    }

    public void setPaymentId(String paymentId) {
        mPaymentId = paymentId;
    }

    public String getPaymentTime() {
        return mPaymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        mPaymentTime = paymentTime;
    }

    public String getPaymentAddress() {
        return mPaymentAddress;
    }

    public void setPaymentAddress(String paymentAddress) {
        mPaymentAddress = paymentAddress;
    }

    public String getPaymentAddressDetail() {
        return mPaymentAddressDetail;
    }

    public void setPaymentAddressDetail(String paymentAddressDetail) {
        mPaymentAddressDetail = paymentAddressDetail;
    }

    public String getPaymentSum() {
        return mPaymentSum;
    }

    public void setPaymentSum(String paymentSum) {
        mPaymentSum = paymentSum;
    }

    public String getCustomerUnitName() {
        return mCustomerUnitName;
    }

    public void setCustomerUnitName(String customerUnitName) {
        mCustomerUnitName = customerUnitName;
    }

    public String getCustomerPersonName() {
        return mCustomerPersonName;
    }

    public void setCustomerPersonName(String customerPersonName) {
        mCustomerPersonName = customerPersonName;
    }

    public String getCustomerPersonTel() {
        return mCustomerPersonTel;
    }

    public void setCustomerPersonTel(String customerPersonTel) {
        mCustomerPersonTel = customerPersonTel;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public List<G7PaymentGoodsOrderInfo> getGoods() {
        return mGoods;
    }

    public void setGoods(List<G7PaymentGoodsOrderInfo> goods) {
        mGoods = goods;
    }

}

package cmt.bratavik.com.lite.entity;

import java.io.Serializable;

/**
 * One goods order of a G7Payment: shown in the payment's goods list by order id, address and sum.
 * It is Serializable because G7Payment, which holds the list, is handed on serialised.
 */
public class G7PaymentGoodsOrderInfo implements Serializable {

    private String mGoodsId;
    private String mPaymentId;
    private String mGoodsName;
    private String mGoodsNum;
    private String mGoodsOrderId;
    private String mGoodsOrderAddr;
    private String mGoodsOrderSum;

    public String getGoodsId() {
        return mGoodsId;
    }

    public void setGoodsId(String goodsId) {
        mGoodsId = goodsId;
    }

    public String getPaymentId() {
        return mPaymentId;
    }

    public void setPaymentId(String paymentId) {
        mPaymentId = paymentId;
    }

    public String getGoodsName() {
        return mGoodsName;
    }

    public void setGoodsName(String goodsName) {
        mGoodsName = goodsName;
    }

    public String getGoodsNum() {
        return mGoodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        mGoodsNum = goodsNum;
    }

    public String getGoodsOrderId() {
        return mGoodsOrderId;
    }

    public void setGoodsOrderId(String goodsOrderId) {
        mGoodsOrderId = goodsOrderId;
    }

    public String getGoodsOrderAddr() {
        return mGoodsOrderAddr;
    }

    public void setGoodsOrderAddr(String goodsOrderAddr) {
        mGoodsOrderAddr = goodsOrderAddr;
    }

    public String getGoodsOrderSum() {
        return mGoodsOrderSum;
    }

    public void setGoodsOrderSum(String goodsOrderSum) {
        mGoodsOrderSum = goodsOrderSum;
    }
}

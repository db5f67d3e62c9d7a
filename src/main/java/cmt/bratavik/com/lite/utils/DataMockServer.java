package cmt.bratavik.com.lite.utils;

import cmt.bratavik.com.lite.database.G7Payment;
import cmt.bratavik.com.lite.entity.G7PaymentGoodsOrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Sample data for the payment screens, which have no backend of their own (the payment list shows
 * what this returns).
 */
public class DataMockServer {

    private DataMockServer() {
    }

    /**
     * Builds count payments, numbered from 1, each with two goods orders whose sums add up to the
     * payment's sum. Every third payment is cancelled (status 1).
     */
    public static List<G7Payment> mockPaymentDatas(int count) {
        List<G7Payment> payments = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            G7Payment payment = new G7Payment();
            String paymentId = String.format("P%06d", i);
            payment.setPaymentId(paymentId);
            payment.setPaymentTime(String.format("2026-12-%02d 10:00", i % 28 + 1));
            payment.setPaymentAddress("收货地址" + i);
            payment.setPaymentAddressDetail("收货地址" + i + "详细地址");
            payment.setCustomerUnitName("客户单位" + i);
            payment.setCustomerPersonName("联系人" + i);
            payment.setCustomerPersonTel(String.format("138%08d", i));
            payment.setStatus(i % 3 == 0 ? 1 : 0);
            List<G7PaymentGoodsOrderInfo> goods = new ArrayList<>();
            int sum = 0;
            for (int j = 1; j <= 2; j++) {
                G7PaymentGoodsOrderInfo info = new G7PaymentGoodsOrderInfo();
                int orderSum = 100 * i + 10 * j;
                info.setPaymentId(paymentId);
                info.setGoodsId(paymentId + "-" + j);
                info.setGoodsName("货物" + j);
                info.setGoodsNum(String.valueOf(j));
                info.setGoodsOrderId(paymentId + "-" + j);
                info.setGoodsOrderAddr("收货地址" + i);
                info.setGoodsOrderSum(String.valueOf(orderSum));
                goods.add(info);
                sum += orderSum;
            }
            payment.setGoods(goods);
            payment.setPaymentSum(String.valueOf(sum));
            payments.add(payment);
        }
        return payments;
    }
}

/*
 * Builds a list of sample payments filled with fixed text for display without real data. Each
 * payment gets an index-based id, customer name and unit name, a random status, and two goods
 * orders that point back to it through its payment id.
 */
package cmt.bratavik.com.lite.util;

import cmt.bratavik.com.lite.database.G7Payment;
import cmt.bratavik.com.lite.entity.G7PaymentGoodsOrderInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PaymentMockFactory {
    /**
     * A `num` of zero or less returns an empty list.
     */
    public static List<G7Payment> createMockPayments(int num) {
        List<G7Payment> paymentList = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            G7Payment gelijiaPayment = new G7Payment();
            gelijiaPayment.setPaymentId("paymentid" + i);
            gelijiaPayment.setPaymentAddress("成都");
            gelijiaPayment.setPaymentAddressDetail("xxxx.xxxx.环球中心");
            gelijiaPayment.setPaymentTime("2020.12.12 11:00");
            gelijiaPayment.setPaymentSum("¥ 99999.00");
            gelijiaPayment.setCustomerPersonName("钱某某" + i);
            gelijiaPayment.setCustomerPersonTel("123456");
            gelijiaPayment.setCustomerUnitName("钱多多财团" + i);
            // A new `Random` on each pass gives a status of 0 or 1.
            gelijiaPayment.setStatus(new Random().nextInt(2));

            List<G7PaymentGoodsOrderInfo> goodsOrderList = new ArrayList<>();
            for (int j = 0; j < 2; j++) {
                G7PaymentGoodsOrderInfo goodsOrder = new G7PaymentGoodsOrderInfo();
                goodsOrder.setGoodsId("goodsId" + j);
                // Must follow `setPaymentId` above, since it copies the id already set.
                goodsOrder.setPaymentId(gelijiaPayment.getPaymentId());
                goodsOrder.setGoodsName("goodsName" + j);
                // Gives "10" for the first goods order and "20" for the second.
                goodsOrder.setGoodsNum((j * 10 + 10) + "");
                goodsOrder.setGoodsOrderAddr("示例市示例区示例路1号");
                goodsOrder.setGoodsOrderId("0092 0029 0021");
                goodsOrder.setGoodsOrderSum("¥ 3450.00");
                goodsOrderList.add(goodsOrder);
            }
            gelijiaPayment.setGoods(goodsOrderList);
            paymentList.add(gelijiaPayment);
        }
        return paymentList;
    }
}

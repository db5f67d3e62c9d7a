/*
 * Defines the key string EXTRA_INT_G7BIZTYPE and ten int codes, LVL0 to LVL9. Being interface
 * fields, they are all implicitly public static final.
 */
package cmt.bratavik.com.lite.entity;

public interface G7BizType {

    /**
     * The key's value is the same text as the interface name.
     */
    String EXTRA_INT_G7BIZTYPE = "G7BizType";

    int LVL0 = 0;                   //站内消息（无数据）

    int LVL1 = 1;                   //超载处理（无数据）

    int LVL2 = 2;                   //车辆检查（pgOrderId，status）

    int LVL3 = 3;                   //维保申请（Pid，status）

    int LVL4 = 4;

    int LVL5 = 5;

    int LVL6 = 6;                   //运费结算

    int LVL7 = 7;                   //发短信给司机(无数据)

    int LVL8 = 8;                   //链接(Url)

    int LVL9 = 9;
}

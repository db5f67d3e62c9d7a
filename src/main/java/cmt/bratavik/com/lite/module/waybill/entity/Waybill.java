/*
 * Holds one waybill record, which Jackson fills from JSON and which Android passes between
 * components as a Parcelable. Jackson sets fields by name, uses @JsonProperty to map server keys
 * onto fields with other names, and skips unknown keys. writeToParcel and the Parcel constructor
 * share one byte layout. Fields go out and come back in one fixed order, boxed numbers sit behind
 * a presence byte, and Booleans are stored as a 0/1/2 byte, so any change must be made to both
 * methods together. Derived getters turn raw codes into display values, and equals and hashCode
 * cover the same set of fields.
 */
package cmt.bratavik.com.lite.module.waybill.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Unknown JSON keys are dropped instead of failing the parse. Several fields take their value from
 * a JSON key with a different name: carCaptainName fills fleetName, captainCard fills leaderIdNo,
 * and captainPhone fills leaderPhone. Fields with no matching key keep their Java defaults, except
 * appShow, which starts at 10.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Waybill implements Parcelable {
    /**
     * Android uses this factory to rebuild Waybill objects from a Parcel. It must stay public
     * static and named CREATOR for the framework to find it.
     */
    public static final Creator<Waybill> CREATOR = new Creator<Waybill>() {
        @Override
        public Waybill createFromParcel(Parcel source) {
            // All field decoding happens in the protected Parcel constructor, which reads in the
            // exact order writeToParcel wrote.
            return new Waybill(source);
        }

        @Override
        public Waybill[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework fills when it
            // unparcels arrays.
            return new Waybill[size];
        }
    };
    /**
     * 普通运单
     */
    public static final int WAY_BILL_TYPE_NORMAL = 0;
    /**
     * 空车运单
     */
    public static final int WAY_BILL_TYPE_HOLE_CAR = 1;
    /**
     * 抢单运单
     */
    public static final int WAY_BILL_TYPE_DISCUSSION = 2;
    /**
     * 0 承运商确认 1 主动推送 2承运商未阅 3承运商已阅
     */
    public int billStatus;
    /**
     * 车系无车主运单：0 否，1 是
     */
    @JsonProperty("billType")
    private Integer billType;
    /**
     * 车系无车主：运费
     */
    @JsonProperty("carPrice")
    private Double carPrice;
    /**
     * 结算方式：1实时结算，2使用回单结算，3 运单成功后结算，4 签收10天后结算
     */
    private int settlementWay;
    /**
     * 运单来源类型
     */
    private int appShow = 10;
    /**
     * 银行卡号
     */
    private String bankCardNumber;
    /**
     * 银行名称
     */
    private String payeeBankName;
    /**
     * 收款人姓名(真实姓名)
     */
    private String payeeName;
    /**
     * 预计到达时间开始
     */
    private long preArriveTimeStart;
    /**
     * 预计到达时间结束
     */
    private long preArriveTimeEnd;
    /**
     * 运单来源
     */
    private String waybillSource;
    /**
     * 运单标签集合
     */
    private String waybillMark;
    /**
     * 注册车牌
     */
    private String licenseNumber;
    /**
     * 始发地(城市)
     */
    private String startPlaceCity;
    /**
     * 目的地(城市)
     */
    private String toPlaceCity;
    /**
     * 始发地(详细)
     */
    private String startPlace;
    /**
     * 始发地(区域)
     */
    private String startPlaceArea;
    /**
     * 目的地(详细)
     */
    private String toPlace;
    /**
     * 目的地(区域)
     */
    private String toPlaceArea;
    /**
     * 运单号
     */
    private String waybillId;
    /**
     * 运单自定义编码
     */
    private String baseCode;
    /**
     * 货品名称
     */
    private String goodsName;
    /**
     * 预出日期
     */
    private Long plannedDepartureDate;
    /**
     * 运费
     */
    private Double shippingPrice;
    /**
     * 预到日期
     */
    private Long receiptTime;
    /**
     * 实运日期
     */
    private Long actualShippingTime;
    /**
     * 是否展示付款记录(仅第三方货主需要) 0 否, 1是
     */
    private Integer payComplete;
    /**
     * 货主电话
     */
    private String contactTel;
    /**
     * 发货人
     */
    private String sender;
    /**
     * 发货人电话
     */
    private String senderTel;
    /**
     * 收货人
     */
    private String consignee;
    /**
     * 收货人电话
     */
    private String consigneeTel;
    /**
     * 司机姓名
     */
    private String driverName;
    /**
     * 司机身份证号
     */
    private String driverCard;
    /**
     * 项目
     */
    private String projectName;
    /**
     * 线路
     */
    private String routeName;
    /**
     * 线路ID
     */
    private String routeId;
    /**
     * 实运回单(逗号分隔)
     */
    private String actualShippingImgs;
    /**
     * 到货回单(逗号分隔)
     */
    private String receiptImages;
    /**
     * 结束重量/车上重量
     */
    private Double endWeight;
    /**
     * 货品重量
     */
    private Double goodsWeight;
    /**
     * 运单状态
     */
    private Integer waybillStatus;
    /**
     * 审核状态 0未审核 1已审核
     */
    private Integer checkStatus;
    /**
     * 是否承运商确认（0:拒绝、1:同意）
     */
    @JsonProperty("confirmCarrier")
    private Integer confirmCarrier;
    /**
     * 货品单价计费的值
     */
    private BigDecimal unitWeight;
    /**
     * Nullable freight amount. It travels through the Parcel behind a presence byte, and
     * getConvertFreightCost returns it unchanged.
     */
    private Double freightCost;
    /**
     * 销售计价单位 0:吨 ,1:方 ,2:件 ,3: 公斤
     */
    private Integer salesUnit;
    /**
     * 整车零担  1:整车 ,2:零担
     */
    private Integer loadUnit;
    /**
     * 订单创建渠道
     */
    private String createChannel;
    /**
     * 是否需要确认预出
     */
    private Boolean tobeConfirmed;
    /**
     * 机构名称
     */
    private String orgName;
    /**
     * 机构编码
     */
    private String orgcode;
    /**
     * 运单评分
     */
    private float waybillScore;
    /**
     * 始发地编码
     */
    private String startPlaceCode;
    /**
     * 目的地编码
     */
    private String toPlaceCode;
    /**
     * 审核状态: 1:未审核, 2:已审核, 3:审核拒绝
     */
    private Integer verifyStatus;
    /**
     * 开发票标志: 2:待开发票, 1: 已开发票
     */
    private Integer invoiceFlag;
    /**
     * 运费可见接口: 1:可见, 0:不可见
     */
    private Integer shippingPriceVisibility;
    /**
     * 是否允许取消承运
     */
    private Boolean cancelFlag;
    /**
     * 落地配标识字段
     */
    private String groundName;

    /**
     * 车队长名字
     */
    @JsonProperty("carCaptainName")
    private String fleetName;
    /**
     * 车队长ID
     */
    @JsonProperty("carCaptainId")
    private String fleetId;
    /**
     * 车队长身份证号
     */
    @JsonProperty("captainCard")
    private String leaderIdNo;
    /**
     * 车队长编码
     */
    @JsonProperty("captainCode")
    private String fleetNo;
    /**
     * 队长姓名
     */
    @JsonProperty("captainName")
    private String leaderName;
    /**
     * 队长手机号
     */
    @JsonProperty("captainPhone")
    private String leaderPhone;
    /**
     * 队长ID
     */
    @JsonProperty("captainId")
    private String leaderId;
    /**
     * 车主手机号
     */
    @JsonProperty("driverPhone")
    public String driverPhone;
    /**
     * 温馨提示
     */
    private String hidePricePlaceholder;
    /**
     * 运单是否隐藏费用
     */
    private int hidePrice;
    /**
     * 是否是默认称重
     */
    private int isDefaultWeight;
    /**
     * 订单ID
     */
    private String orderId;
    /**
     * 是否选配走集中转运
     */
    private int isDropBox;
    /**
     * 默认集中转运箱
     */
    private String dropBoxCode;
    /**
     * 默认称重
     */
    private BigDecimal defaultWeight;
    /**
     * 认领单是否已经确认
     */
    private boolean driverConfirmed;
    /**
     * 实运回单图片
     */
    private String actualShippingPvgGroupPhotos;
    /**
     * 收货回单图片
     */
    private String receiptPvgGroupPhotos;
    /**
     * 运单号
     */
    public String waybillNo;
    /**
     * 始发地经度
     */
    public String startPlaceLongitude;
    /**
     * 始发地纬度
     */
    public String startPlaceLatitude;
    /**
     * 目的地经度
     */
    public String toPlaceLongitude;
    /**
     * 目的地纬度
     */
    public String toPlaceLatitude;
    /**
     * 类型 通知拼单
     */
    @JsonProperty("confirmType")
    public String confirmType;
    /**
     * 挂车号
     */
    public String trailerNum;
    /**
     * 批次号
     */
    private String cytBatchId;
    /**
     * cyt 独有字段
     */
    private CytData cytData;
    /**
     * Three-state flag: null, true or false. isRiskControlLimit treats null the same as false. In
     * the Parcel it is the last byte written, encoded 0 for null, 1 for true and 2 for false.
     */
    private Boolean riskControlLimit;
    /**
     * 运单标签list
     */
    @JsonProperty("waybillBadgeList")
    private List<WaybillBadge> waybillBadgeList;
    /**
     * 操作按钮
     */
    private List<CytOperation> operationButtons;

    /**
     * Jackson needs this no-argument constructor to create the object before it sets fields. It
     * leaves every field at its default, with appShow at 10.
     */
    public Waybill() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any reordering, added field or
     * removed field on one side shifts every later read and scrambles the rest of the object.
     * Fields that writeToParcel does not write, such as orderId, waybillSource, driverPhone,
     * cytData and the two lists, stay at their defaults here.
     */
    protected Waybill(Parcel in) {
        this.licenseNumber = in.readString();
        this.startPlaceCity = in.readString();
        this.toPlaceCity = in.readString();
        this.startPlace = in.readString();
        this.startPlaceArea = in.readString();
        this.toPlace = in.readString();
        this.toPlaceArea = in.readString();
        this.waybillId = in.readString();
        this.baseCode = in.readString();
        this.goodsName = in.readString();
        // Each boxed number is preceded by a presence byte. 0 means the value was null and nothing
        // follows. Any other value means the primitive follows, for example byte 1 and then a long
        // for plannedDepartureDate.
        if (in.readByte() == 0) {
            plannedDepartureDate = null;
        } else {
            plannedDepartureDate = in.readLong();
        }
        if (in.readByte() == 0) {
            shippingPrice = null;
        } else {
            shippingPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            receiptTime = null;
        } else {
            receiptTime = in.readLong();
        }
        if (in.readByte() == 0) {
            actualShippingTime = null;
        } else {
            actualShippingTime = in.readLong();
        }
        if (in.readByte() == 0) {
            payComplete = null;
        } else {
            payComplete = in.readInt();
        }

        this.contactTel = in.readString();
        this.sender = in.readString();
        this.senderTel = in.readString();
        this.consignee = in.readString();
        this.consigneeTel = in.readString();
        this.driverName = in.readString();
        this.driverCard = in.readString();
        this.projectName = in.readString();
        this.routeName = in.readString();
        this.routeId = in.readString();
        this.actualShippingImgs = in.readString();
        this.receiptImages = in.readString();
        if (in.readByte() == 0) {
            endWeight = null;
        } else {
            endWeight = in.readDouble();
        }
        if (in.readByte() == 0) {
            goodsWeight = null;
        } else {
            goodsWeight = in.readDouble();
        }
        if (in.readByte() == 0) {
            waybillStatus = null;
        } else {
            waybillStatus = in.readInt();
        }
        if (in.readByte() == 0) {
            checkStatus = null;
        } else {
            checkStatus = in.readInt();
        }
        // Presence byte as for the boxed fields around it. This matches writeToParcel, so a null
        // confirmCarrier stays null after a round trip.
        if (in.readByte() == 0) {
            confirmCarrier = null;
        } else {
            confirmCarrier = in.readInt();
        }
        // billStatus is a primitive int, so it is written with no presence byte and read back
        // directly.
        this.billStatus = in.readInt();

        if (in.readByte() == 0) {
            freightCost = null;
        } else {
            freightCost = in.readDouble();
        }
        if (in.readByte() == 0) {
            salesUnit = null;
        } else {
            salesUnit = in.readInt();
        }
        if (in.readByte() == 0) {
            loadUnit = null;
        } else {
            loadUnit = in.readInt();
        }

        this.createChannel = in.readString();

        // Booleans are stored as one byte: 0 for null, 1 for true and 2 for false. Any non-zero
        // byte other than 1 reads back as false.
        byte tmpTobeConfirmed = in.readByte();
        tobeConfirmed = tmpTobeConfirmed == 0 ? null : tmpTobeConfirmed == 1;

        this.orgName = in.readString();
        this.orgcode = in.readString();
        // A plain float with no presence byte, matching the writeFloat call in writeToParcel.
        this.waybillScore = in.readFloat();
        this.startPlaceCode = in.readString();
        this.toPlaceCode = in.readString();

        if (in.readByte() == 0) {
            verifyStatus = null;
        } else {
            verifyStatus = in.readInt();
        }

        if (in.readByte() == 0) {
            invoiceFlag = null;
        } else {
            invoiceFlag = in.readInt();
        }
        if (in.readByte() == 0) {
            shippingPriceVisibility = null;
        } else {
            shippingPriceVisibility = in.readInt();
        }
        // Decoded with the same 0/1/2 scheme as tobeConfirmed, so a null cancelFlag survives the
        // round trip.
        byte tmpCancelFlag = in.readByte();
        this.cancelFlag = tmpCancelFlag == 0 ? null : tmpCancelFlag == 1;
        this.groundName = in.readString();
        this.fleetName = in.readString();
        this.fleetId = in.readString();
        this.leaderIdNo = in.readString();
        this.fleetNo = in.readString();
        this.leaderName = in.readString();
        this.leaderPhone = in.readString();
        this.leaderId = in.readString();
        if (in.readByte() == 0) {
            billType = null;
        } else {
            billType = in.readInt();
        }
        if (in.readByte() == 0) {
            carPrice = null;
        } else {
            carPrice = in.readDouble();
        }
        // From settlementWay to isDefaultWeight, every value is a primitive or a String read in
        // sequence. None of them have presence bytes.
        this.settlementWay = in.readInt();
        this.bankCardNumber = in.readString();
        this.payeeBankName = in.readString();
        this.payeeName = in.readString();
        this.preArriveTimeStart = in.readLong();
        this.preArriveTimeEnd = in.readLong();
        // This overwrites the default of 10 with whatever value was parcelled.
        this.appShow = in.readInt();
        this.dropBoxCode = in.readString();
        this.isDropBox = in.readInt();
        this.hidePrice = in.readInt();
        this.hidePricePlaceholder = in.readString();
        this.isDefaultWeight = in.readInt();
        // Both BigDecimals arrive as decimal strings. writeToParcel writes "0" when a value is
        // null, so a null defaultWeight or unitWeight comes back as BigDecimal zero. The string
        // must be a valid number, or the BigDecimal constructor throws.
        this.defaultWeight = new BigDecimal(in.readString());
        this.unitWeight = new BigDecimal(in.readString());
        // Written as 1 or 0. Only 1 becomes true.
        this.driverConfirmed = in.readByte() == 1;
        this.actualShippingPvgGroupPhotos = in.readString();
        this.receiptPvgGroupPhotos = in.readString();
        this.waybillNo = in.readString();
        this.startPlaceLongitude = in.readString();
        this.startPlaceLatitude = in.readString();
        this.toPlaceLongitude = in.readString();
        this.toPlaceLatitude = in.readString();
        this.confirmType = in.readString();
        this.trailerNum = in.readString();
        this.cytBatchId = in.readString();
        // This byte comes last and is decoded with the same three-state scheme as tobeConfirmed
        // and cancelFlag.
        byte tmpRiskControlLimit = in.readByte();
        this.riskControlLimit = tmpRiskControlLimit == 0 ? null : tmpRiskControlLimit == 1;
    }


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getHidePrice() {
        return hidePrice;
    }

    public void setHidePrice(int hidePrice) {
        this.hidePrice = hidePrice;
    }

    public String getHidePricePlaceholder() {
        return hidePricePlaceholder;
    }

    public void setHidePricePlaceholder(String hidePricePlaceholder) {
        this.hidePricePlaceholder = hidePricePlaceholder;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getPayeeBankName() {
        return payeeBankName;
    }

    public void setPayeeBankName(String payeeBankName) {
        this.payeeBankName = payeeBankName;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public boolean isDriverConfirmed() {
        return driverConfirmed;
    }

    public void setDriverConfirmed(boolean driverConfirmed) {
        this.driverConfirmed = driverConfirmed;
    }

    public void setInvoiceFlag(Integer invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    public void setReceiptImages(String receiptImages) {
        this.receiptImages = receiptImages;
    }

    public void setActualShippingImgs(String actualShippingImgs) {
        this.actualShippingImgs = actualShippingImgs;
    }

    /**
     * 从线路名称里面取出 线路的起始
     */
    @JsonIgnore
    public String getStartNameFromRoute() {
        // Splits routeName on the arrow character and takes the trimmed first piece. For example,
        // "Shanghai → Beijing" gives "Shanghai".
        if (routeName != null && routeName.contains("→")) {
            String startName = routeName.split("→")[0];
            return startName.trim();
        }
        // When routeName is null or has no arrow, the start city field is used instead.
        return startPlaceCity;
    }

    /**
     * 从线路名称里面取出 线路的终点
     */
    @JsonIgnore
    public String getToNameFromRoute() {
        if (routeName != null && routeName.contains("→")) {
            // Takes the trimmed second piece after the split. "A → B" gives "B", and "A → B → C"
            // also gives "B", because only index 1 is read.
            String startName = routeName.split("→")[1];
            return startName.trim();
        }
        // When routeName is null or has no arrow, the destination city field is used instead.
        return toPlaceCity;
    }

    public WaybillType getWaybillTypeEnum() {
        // The order of checks matters. tobeConfirmed set to true wins over any status, so a
        // waybill with status 1 and tobeConfirmed true reports CONFIRMING, not SHIPPING.
        if (tobeConfirmed != null && tobeConfirmed) {
            return WaybillType.CONFIRMING;
        } else if (waybillStatus == null) {
            return WaybillType.NONE;
        } else if (waybillStatus == 6) {
            return WaybillType.CONFIRMING;
        } else if (waybillStatus == 0 || waybillStatus == 1) {
            return WaybillType.SHIPPING;
        } else if (waybillStatus == 5 || waybillStatus == 2) {
            return WaybillType.FINISHED;
        } else if (waybillStatus == 7) {
            return WaybillType.DISCARDED;
        }
        // Any status not listed, for example 3 or 4, falls through to NONE.
        return WaybillType.NONE;
    }

    /**
     * Returns freightCost unchanged, with null passed through. The other two getConvert weight
     * getters below follow the same pattern.
     */
    public Double getConvertFreightCost() {
        if (freightCost == null) {
            return null;
        }

        return freightCost;
    }

    public Double getConvertGoodsWeight() {
        if (goodsWeight == null) {
            return null;
        }

        return goodsWeight;
    }

    public Double getConvertEndWeight() {
        if (endWeight == null) {
            return null;
        }

        return endWeight;
    }

    /**
     * Prefers the end weight and falls back to goods weight when the end weight is missing or
     * exactly zero.
     */
    public Double getConvertEndWeightOrGoodsWeight() {
        Double endWeight = getConvertEndWeight();
        // For example, endWeight 0.0 with goodsWeight 12.5 returns 12.5, while endWeight 11.8
        // returns 11.8. If both are absent, the result is null.
        if (endWeight == null || endWeight == 0) {
            return getConvertGoodsWeight();
        }
        return endWeight;
    }

    public String getConvertSalesUnit() {
        // The index into this array is the sales unit code. 0 gives 吨, 1 gives 方, 2 gives 件 and 3
        // gives 公斤.
        String[] sUnits = new String[]{"吨", "方", "件", "公斤"};
        // salesUnit must be set and lie between 0 and 3. The boxed value is unboxed to serve as
        // the array index.
        return sUnits[salesUnit];
    }

    public boolean isShippingPriceVisible() {
        // 默认情况表示可见
        if (shippingPriceVisibility == null) {
            return true;
        }

        // Only the code 1 counts as visible. For example, 0 or 2 both give false, while a missing
        // value was already treated as visible above.
        return shippingPriceVisibility == 1;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getStartPlaceCity() {
        return startPlaceCity;
    }

    public String getToPlaceCity() {
        return toPlaceCity;
    }

    public String getStartPlace() {
        return startPlace;
    }

    public String getStartPlaceArea() {
        return startPlaceArea;
    }

    public String getToPlace() {
        return toPlace;
    }

    public String getToPlaceArea() {
        return toPlaceArea;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public String getBaseCode() {
        return baseCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Long getPlannedDepartureDate() {
        return plannedDepartureDate;
    }

    public Double getShippingPrice() {
        return shippingPrice;
    }

    public Long getReceiptTime() {
        return receiptTime;
    }

    public Long getActualShippingTime() {
        return actualShippingTime;
    }

    public Integer getPayComplete() {
        return payComplete;
    }

    public String getContactTel() {
        return contactTel;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderTel() {
        return senderTel;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getConsigneeTel() {
        return consigneeTel;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverCard() {
        return driverCard;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getRouteId() {
        return routeId;
    }

    public Integer getWaybillStatus() {
        return waybillStatus;
    }

    public String getActualShippingImgs() {
        return actualShippingImgs;
    }

    public String getReceiptImages() {
        return receiptImages;
    }

    public Double getEndWeight() {
        return endWeight;
    }

    public Double getGoodsWeight() {
        return goodsWeight;
    }

    public BigDecimal getUnitWeight() {
        return unitWeight;
    }

    public Double getFreightCost() {
        return freightCost;
    }

    public Integer getSalesUnit() {
        return salesUnit;
    }

    public Integer getLoadUnit() {
        return loadUnit;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public String getCreateChannel() {
        return createChannel;
    }

    public String getOrgName() {
        return orgName;
    }


    public Boolean getTobeConfirmed() {
        return tobeConfirmed;
    }

    public float getWaybillScore() {
        return waybillScore;
    }

    public String getStartPlaceCode() {
        return startPlaceCode;
    }

    public String getToPlaceCode() {
        return toPlaceCode;
    }

    public void setWaybillScore(float waybillScore) {
        this.waybillScore = waybillScore;
    }

    public Integer getVerifyStatus() {
        return verifyStatus;
    }

    public String getOrgcode() {
        return orgcode;
    }

    public String getGroundName() {
        return groundName;
    }

    public Integer getInvoiceFlag() {
        return invoiceFlag;
    }

    public Boolean getCancelFlag() {
        return cancelFlag;
    }


    public Integer getShippingPriceVisibility() {
        return shippingPriceVisibility;
    }

    public String getFleetName() {
        return fleetName;
    }

    public String getFleetId() {
        return fleetId;
    }

    public String getLeaderIdNo() {
        return leaderIdNo;
    }

    public String getFleetNo() {
        return fleetNo;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public String getLeaderPhone() {
        return leaderPhone;
    }

    public String getLeaderId() {
        return leaderId;
    }


    public Integer getBillType() {
        return billType;
    }

    public Double getCarPrice() {
        return carPrice;
    }

    public int getSettlementWay() {
        return settlementWay;
    }

    public void setSettlementWay(int settlementWay) {
        this.settlementWay = settlementWay;
    }

    public long getPreArriveTimeStart() {
        return preArriveTimeStart;
    }

    public long getPreArriveTimeEnd() {
        return preArriveTimeEnd;
    }

    public int getAppShow() {
        return appShow;
    }

    public String getDropBoxCode() {
        return dropBoxCode;
    }

    public void setDropBoxCode(String dropBoxCode) {
        this.dropBoxCode = dropBoxCode;
    }


    public boolean isDropBox() {
        // The int flag reads as true only when it equals 1. Any other value, including 0, gives
        // false.
        return isDropBox == 1;
    }

    public void setIsDropBox(int isDropBox) {
        this.isDropBox = isDropBox;
    }

    public boolean isDenied() {
        // Only an explicit 0 counts as a refusal. Both null and 1 give false.
        return confirmCarrier != null && confirmCarrier == 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.licenseNumber);
        dest.writeString(this.startPlaceCity);
        dest.writeString(this.toPlaceCity);
        dest.writeString(this.startPlace);
        dest.writeString(this.startPlaceArea);
        dest.writeString(this.toPlace);
        dest.writeString(this.toPlaceArea);
        dest.writeString(this.waybillId);
        dest.writeString(this.baseCode);
        dest.writeString(this.goodsName);
        // Each boxed number gets a presence byte: 0 when null, or 1 followed by the value. The
        // constructor uses this to restore null.
        if (this.plannedDepartureDate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.plannedDepartureDate);
        }
        if (this.shippingPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.shippingPrice);
        }
        if (this.receiptTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.receiptTime);
        }
        if (this.actualShippingTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.actualShippingTime);
        }
        if (this.payComplete == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.payComplete);
        }
        dest.writeString(this.contactTel);
        dest.writeString(this.sender);
        dest.writeString(this.senderTel);
        dest.writeString(this.consignee);
        dest.writeString(this.consigneeTel);
        dest.writeString(this.driverName);
        dest.writeString(this.driverCard);
        dest.writeString(this.projectName);
        dest.writeString(this.routeName);
        dest.writeString(this.routeId);
        dest.writeString(this.actualShippingImgs);
        dest.writeString(this.receiptImages);
        if (this.endWeight == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.endWeight);
        }

        if (this.goodsWeight == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.goodsWeight);
        }
        if (this.waybillStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.waybillStatus);
        }
        if (this.checkStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.checkStatus);
        }
        // Written behind a presence byte. The constructor reads it back the same
        // way, so the two must change together.
        if (this.confirmCarrier == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.confirmCarrier);
        }
        // Written raw because billStatus is a primitive int. The constructor reads it back with
        // readInt and no presence check.
        dest.writeInt(this.billStatus);
        if (this.freightCost == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.freightCost);
        }
        if (this.salesUnit == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.salesUnit);
        }
        if (this.loadUnit == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.loadUnit);
        }
        dest.writeString(this.createChannel);
        // Null, true and false are encoded as 0, 1 and 2 in a single byte.
        dest.writeByte((byte) (tobeConfirmed == null ? 0 : tobeConfirmed ? 1 : 2));
        dest.writeString(this.orgName);
        dest.writeString(this.orgcode);
        // waybillScore is a primitive float, so it is written directly with no presence byte.
        dest.writeFloat(this.waybillScore);
        dest.writeString(this.startPlaceCode);
        dest.writeString(this.toPlaceCode);
        if (this.verifyStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.verifyStatus);
        }
        if (this.invoiceFlag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.invoiceFlag);
        }
        if (this.shippingPriceVisibility == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.shippingPriceVisibility);
        }
        // Uses the same three-state byte encoding as tobeConfirmed.
        dest.writeByte((byte) (cancelFlag == null ? 0 : cancelFlag ? 1 : 2));
        dest.writeString(this.groundName);
        dest.writeString(this.fleetName);
        dest.writeString(this.fleetId);
        dest.writeString(this.leaderIdNo);
        dest.writeString(this.fleetNo);
        dest.writeString(this.leaderName);
        dest.writeString(this.leaderPhone);
        dest.writeString(this.leaderId);
        if (this.billType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.billType);
        }
        if (this.carPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.carPrice);
        }
        // From here to isDefaultWeight, primitives and Strings are written in sequence with no
        // presence bytes, mirroring the constructor's reads.
        dest.writeInt(this.settlementWay);
        dest.writeString(this.bankCardNumber);
        dest.writeString(this.payeeBankName);
        dest.writeString(this.payeeName);
        dest.writeLong(this.preArriveTimeStart);
        dest.writeLong(this.preArriveTimeEnd);
        dest.writeInt(this.appShow);
        dest.writeString(this.dropBoxCode);
        dest.writeInt(this.isDropBox);
        dest.writeInt(this.hidePrice);
        dest.writeString(this.hidePricePlaceholder);
        dest.writeInt(this.isDefaultWeight);
        // BigDecimals are written as their toString form, and null is written as "0". The reading
        // side therefore always gets a parseable number, but it cannot tell null apart from zero.
        if (this.defaultWeight != null) {
            dest.writeString(this.defaultWeight.toString());
        } else {
            dest.writeString("0");
        }
        if (this.unitWeight != null) {
            dest.writeString(this.unitWeight.toString());
        } else {
            dest.writeString("0");
        }
        // The primitive boolean is written as byte 1 for true and 0 for false.
        dest.writeByte(this.driverConfirmed ? (byte) 1 : (byte) 0);
        dest.writeString(this.actualShippingPvgGroupPhotos);
        dest.writeString(this.receiptPvgGroupPhotos);
        dest.writeString(this.waybillNo);
        dest.writeString(this.startPlaceLongitude);
        dest.writeString(this.startPlaceLatitude);
        dest.writeString(this.toPlaceLongitude);
        dest.writeString(this.toPlaceLatitude);
        dest.writeString(this.confirmType);
        dest.writeString(this.trailerNum);
        dest.writeString(this.cytBatchId);
        // The last value in the layout uses the three-state byte. Any field added later must be
        // written after it and read after it in the constructor.
        dest.writeByte((byte) (riskControlLimit == null ? 0 : riskControlLimit ? 1 : 2));
    }

    public String getWaybillSource() {
        return waybillSource;
    }

    public void setWaybillSource(String waybillSource) {
        this.waybillSource = waybillSource;
    }

    public String getWaybillMark() {
        return waybillMark;
    }

    public void setWaybillMark(String waybillMark) {
        this.waybillMark = waybillMark;
    }

    public boolean isRiskControlLimit() {
        // Treats null as false, so callers get a plain boolean.
        return Boolean.TRUE.equals(this.riskControlLimit);
    }

    public void setRiskControlLimit(Boolean riskControlLimit) {
        this.riskControlLimit = riskControlLimit;
    }

    public List<CytOperation> getOperationButtons() {
        // Creates the list on first access, so this getter never returns null and later calls work
        // on the same stored list.
        if (operationButtons == null) {
            this.operationButtons = new ArrayList<>();
        }
        // 去掉卸车按钮
        if (findOperationButton("modifyDepart") != null ||
                findOperationButton("modifyArrive") != null) {
            // When a modifyDepart or modifyArrive button is present, the first unload button is
            // removed from the stored list itself, not from a copy. equals and hashCode also go
            // through this getter, so comparing or hashing applies the same removal.
            this.operationButtons.remove(findOperationButton("unload"));
        }
        // Returns the field object itself, so changes made by the caller show up in this Waybill.
        return operationButtons;
    }

    /**
     * The first operation button with that key, or null.
     */
    private CytOperation findOperationButton(String key) {
        // Linear scan in list order, so with duplicate keys only the earliest button is found. key
        // must be non-null because equals is called on it. Buttons whose key is null never match.
        for (CytOperation button : this.operationButtons) {
            if (key.equals(button.getKey())) {
                return button;
            }
        }
        return null;
    }

    /**
     * The list is stored as given. The next getOperationButtons call may remove an unload button
     * from it.
     */
    public void setOperationButtons(List<CytOperation> operationButtons) {
        this.operationButtons = operationButtons;
    }

    public String getCytBatchId() {
        return cytBatchId;
    }

    public void setCytBatchId(String cytBatchId) {
        this.cytBatchId = cytBatchId;
    }

    public CytData getCytData() {
        return cytData;
    }

    public void setCytData(CytData cytData) {
        this.cytData = cytData;
    }

    public boolean isHidePrice() {
        // Only the code 1 means hidden. equals and hashCode compare this boolean rather than the
        // raw int, so hidePrice values 0 and 2 count as the same.
        return this.hidePrice == 1;
    }

    public int getIsDefaultWeight() {
        return isDefaultWeight;
    }

    public void setIsDefaultWeight(int isDefaultWeight) {
        this.isDefaultWeight = isDefaultWeight;
    }

    public BigDecimal getDefaultWeight() {
        return defaultWeight;
    }

    public void setDefaultWeight(BigDecimal defaultWeight) {
        this.defaultWeight = defaultWeight;
    }

    public String getActualShippingPvgGroupPhotos() {
        return actualShippingPvgGroupPhotos;
    }

    public void setActualShippingPvgGroupPhotos(String actualShippingPvgGroupPhotos) {
        this.actualShippingPvgGroupPhotos = actualShippingPvgGroupPhotos;
    }

    public String getReceiptPvgGroupPhotos() {
        return receiptPvgGroupPhotos;
    }

    public void setReceiptPvgGroupPhotos(String receiptPvgGroupPhotos) {
        this.receiptPvgGroupPhotos = receiptPvgGroupPhotos;
    }

    public List<WaybillBadge> getWaybillBadgeList() {
        return waybillBadgeList;
    }

    public void setWaybillBadgeList(List<WaybillBadge> waybillBadgeList) {
        this.waybillBadgeList = waybillBadgeList;
    }

    @Override
    public boolean equals(Object o) {
        // Checks identity first, then type. Subclasses of Waybill pass the instanceof test.
        if (this == o) return true;
        if (!(o instanceof Waybill)) return false;
        Waybill waybill = (Waybill) o;
        // Primitives are compared first and the rest through Objects.equals, which treats two
        // nulls as equal. The float score uses Float.compare, so NaN equals NaN. confirmType,
        // trailerNum, cytBatchId, riskControlLimit and waybillBadgeList are not compared.
        return billStatus == waybill.billStatus &&
                Float.compare(waybill.getWaybillScore(), getWaybillScore()) == 0 &&
                getSettlementWay() == waybill.getSettlementWay() &&
                getPreArriveTimeStart() == waybill.getPreArriveTimeStart() &&
                getPreArriveTimeEnd() == waybill.getPreArriveTimeEnd() &&
                getAppShow() == waybill.getAppShow() &&
                isDropBox == waybill.isDropBox &&
                isHidePrice() == waybill.isHidePrice() &&
                getIsDefaultWeight() == waybill.getIsDefaultWeight() &&
                isDriverConfirmed() == waybill.isDriverConfirmed() &&
                Objects.equals(getLicenseNumber(), waybill.getLicenseNumber()) &&
                Objects.equals(getStartPlaceCity(), waybill.getStartPlaceCity()) &&
                Objects.equals(getToPlaceCity(), waybill.getToPlaceCity()) &&
                Objects.equals(getStartPlace(), waybill.getStartPlace()) &&
                Objects.equals(getStartPlaceArea(), waybill.getStartPlaceArea()) &&
                Objects.equals(getToPlace(), waybill.getToPlace()) &&
                Objects.equals(getToPlaceArea(), waybill.getToPlaceArea()) &&
                Objects.equals(getWaybillId(), waybill.getWaybillId()) &&
                Objects.equals(getBaseCode(), waybill.getBaseCode()) &&
                Objects.equals(getGoodsName(), waybill.getGoodsName()) &&
                Objects.equals(getPlannedDepartureDate(), waybill.getPlannedDepartureDate()) &&
                Objects.equals(getShippingPrice(), waybill.getShippingPrice()) &&
                Objects.equals(getReceiptTime(), waybill.getReceiptTime()) &&
                Objects.equals(getActualShippingTime(), waybill.getActualShippingTime()) &&
                Objects.equals(getPayComplete(), waybill.getPayComplete()) &&
                Objects.equals(getContactTel(), waybill.getContactTel()) &&
                Objects.equals(getSender(), waybill.getSender()) &&
                Objects.equals(getSenderTel(), waybill.getSenderTel()) &&
                Objects.equals(getConsignee(), waybill.getConsignee()) &&
                Objects.equals(getConsigneeTel(), waybill.getConsigneeTel()) &&
                Objects.equals(getDriverName(), waybill.getDriverName()) &&
                Objects.equals(getDriverCard(), waybill.getDriverCard()) &&
                Objects.equals(getProjectName(), waybill.getProjectName()) &&
                Objects.equals(getRouteName(), waybill.getRouteName()) &&
                Objects.equals(getRouteId(), waybill.getRouteId()) &&
                Objects.equals(getActualShippingImgs(), waybill.getActualShippingImgs()) &&
                Objects.equals(getReceiptImages(), waybill.getReceiptImages()) &&
                Objects.equals(getEndWeight(), waybill.getEndWeight()) &&
                Objects.equals(getGoodsWeight(), waybill.getGoodsWeight()) &&
                Objects.equals(getWaybillStatus(), waybill.getWaybillStatus()) &&
                Objects.equals(getCheckStatus(), waybill.getCheckStatus()) &&
                Objects.equals(confirmCarrier, waybill.confirmCarrier) &&
                Objects.equals(getUnitWeight(), waybill.getUnitWeight()) &&
                Objects.equals(getFreightCost(), waybill.getFreightCost()) &&
                Objects.equals(getSalesUnit(), waybill.getSalesUnit()) &&
                Objects.equals(getLoadUnit(), waybill.getLoadUnit()) &&
                Objects.equals(getCreateChannel(), waybill.getCreateChannel()) &&
                Objects.equals(getTobeConfirmed(), waybill.getTobeConfirmed()) &&
                Objects.equals(getOrgName(), waybill.getOrgName()) &&
                Objects.equals(getOrgcode(), waybill.getOrgcode()) &&
                Objects.equals(getStartPlaceCode(), waybill.getStartPlaceCode()) &&
                Objects.equals(getToPlaceCode(), waybill.getToPlaceCode()) &&
                Objects.equals(getVerifyStatus(), waybill.getVerifyStatus()) &&
                Objects.equals(getInvoiceFlag(), waybill.getInvoiceFlag()) &&
                Objects.equals(getShippingPriceVisibility(), waybill.getShippingPriceVisibility()) &&
                Objects.equals(getCancelFlag(), waybill.getCancelFlag()) &&
                Objects.equals(getGroundName(), waybill.getGroundName()) &&
                Objects.equals(getFleetName(), waybill.getFleetName()) &&
                Objects.equals(getFleetId(), waybill.getFleetId()) &&
                Objects.equals(getLeaderIdNo(), waybill.getLeaderIdNo()) &&
                Objects.equals(getFleetNo(), waybill.getFleetNo()) &&
                Objects.equals(getLeaderName(), waybill.getLeaderName()) &&
                Objects.equals(getLeaderPhone(), waybill.getLeaderPhone()) &&
                Objects.equals(getLeaderId(), waybill.getLeaderId()) &&
                Objects.equals(getBillType(), waybill.getBillType()) &&
                Objects.equals(getCarPrice(), waybill.getCarPrice()) &&
                Objects.equals(driverPhone, waybill.driverPhone) &&
                Objects.equals(getBankCardNumber(), waybill.getBankCardNumber()) &&
                Objects.equals(getPayeeBankName(), waybill.getPayeeBankName()) &&
                Objects.equals(getPayeeName(), waybill.getPayeeName()) &&
                Objects.equals(getDropBoxCode(), waybill.getDropBoxCode()) &&
                Objects.equals(getHidePricePlaceholder(), waybill.getHidePricePlaceholder()) &&
                Objects.equals(getDefaultWeight(), waybill.getDefaultWeight()) &&
                Objects.equals(getOrderId(), waybill.getOrderId()) &&
                Objects.equals(getActualShippingPvgGroupPhotos(), waybill.getActualShippingPvgGroupPhotos()) &&
                Objects.equals(getReceiptPvgGroupPhotos(), waybill.getReceiptPvgGroupPhotos()) &&
                Objects.equals(getWaybillSource(), waybill.getWaybillSource()) &&
                Objects.equals(getWaybillMark(), waybill.getWaybillMark()) &&
                Objects.equals(getOperationButtons(), waybill.getOperationButtons()) &&
                Objects.equals(getCytData(), waybill.getCytData()) &&
                Objects.equals(waybillNo, waybill.waybillNo) &&
                Objects.equals(startPlaceLongitude, waybill.startPlaceLongitude) &&
                Objects.equals(startPlaceLatitude, waybill.startPlaceLatitude) &&
                Objects.equals(toPlaceLongitude, waybill.toPlaceLongitude) &&
                Objects.equals(toPlaceLatitude, waybill.toPlaceLatitude);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, including hidePrice through isHidePrice and
        // the operation buttons through their getter. This keeps equal objects hashing equally.
        // Changing any of these fields after the object is placed in a hash-based collection
        // changes its hash.
        return Objects.hash(getLicenseNumber(), getStartPlaceCity(), getToPlaceCity(), getStartPlace(), getStartPlaceArea(), getToPlace(), getToPlaceArea(), getWaybillId(), getBaseCode(), getGoodsName(), getPlannedDepartureDate(), getShippingPrice(), getReceiptTime(), getActualShippingTime(), getPayComplete(), getContactTel(), getSender(), getSenderTel(), getConsignee(), getConsigneeTel(), getDriverName(), getDriverCard(), getProjectName(), getRouteName(), getRouteId(), getActualShippingImgs(), getReceiptImages(), getEndWeight(), getGoodsWeight(), getWaybillStatus(), getCheckStatus(), confirmCarrier, billStatus, getUnitWeight(), getFreightCost(), getSalesUnit(), getLoadUnit(), getCreateChannel(), getTobeConfirmed(), getOrgName(), getOrgcode(), getWaybillScore(), getStartPlaceCode(), getToPlaceCode(), getVerifyStatus(), getInvoiceFlag(), getShippingPriceVisibility(), getCancelFlag(), getGroundName(), getFleetName(), getFleetId(), getLeaderIdNo(), getFleetNo(), getLeaderName(), getLeaderPhone(), getLeaderId(), getBillType(), getCarPrice(), driverPhone, getSettlementWay(), getPreArriveTimeStart(), getPreArriveTimeEnd(), getAppShow(), getBankCardNumber(), getPayeeBankName(), getPayeeName(), getDropBoxCode(), isDropBox, isHidePrice(), getHidePricePlaceholder(), getIsDefaultWeight(), getDefaultWeight(), isDriverConfirmed(), getOrderId(), getActualShippingPvgGroupPhotos(), getReceiptPvgGroupPhotos(), getWaybillSource(), getWaybillMark(), getOperationButtons(), getCytData(), waybillNo, startPlaceLongitude, startPlaceLatitude, toPlaceLongitude, toPlaceLatitude);
    }

    @Override
    public int describeContents() {
        // Returns 0, so no special contents such as file descriptors are flagged for this Parcel.
        return 0;
    }
}

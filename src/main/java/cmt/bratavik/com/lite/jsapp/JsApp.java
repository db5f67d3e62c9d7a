/*
 * Catalogue of H5 page addresses the driver app opens, built on the environment config's H5_URL,
 * CYT_H5_URL and OLD_H5_URL bases. The constant fields are concatenated once, when the class
 * initialises, so they reflect the config returned at that moment. Some getters read
 * EnvUtil.getConfig() again on every call, while others extend the constants; both add query
 * parameters from their arguments or from the logged-in user. Constants containing %s are format
 * templates whose placeholders the caller fills in the order they appear. CYT_H5_URL pages carry a
 * PHPSESSID value, either as a %s placeholder or, in getURL_FEE_MANAGEMENT2, read from
 * UserInfoManager.getToken().
 */
package cmt.bratavik.com.lite.jsapp;

import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.UrlUtils;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import java.net.URLEncoder;

/**
 * Holds only static members, so no state is kept per instance.
 */
public class JsApp {
    public static final String TAG = "JsApp";

    //运输手册
    public static final String USER_MANUAL_URL = "https://h5.example/app/ntocc-driver-app/userguide.html";

    //货源市场
    public static final String URL_GOODS = EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/goods" + "?gcEnable=1";

    //运单列表
    public final static String URL_ORDER = EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/order" + "?gcEnable=1";

    //收藏列表
    public static final String URL_COLLECTION = EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/favorite" + "?gcEnable=1";


    //运单详情
    public static final String URL_ORDER_DETAIL = EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/orderDetail";

    //成功签约之后
    public static final String SIGN_CONTRACT_SUCCESS_URL = EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/contract/signed";
    //签署之前
    public static final String SIGN_CONTRACT_URL = EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/contract/preview";


    //新用户待签约页面
    public static final String SIGN_NEW_CONTRACT_URL = EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/contract/detail";

    //合同
    public static final String URL_CONTRACT = EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/contract" + "?gcEnable=1";
    //待签约合同
    public static final String URL_SIGN_CONTRACT = EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/contract" + "?gcEnable=1&autoSign=1&";


    //司机设备
    public static final String URL_DRIVER_DEVICE = EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/device";

    //认证
    public static final String AUTHEN_URL = EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/identity/phone";


    //钱包
    //我的账户
    public static final String URL_FLEET_ACCOUNT = EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/collection/manage";
    //我要提现
    public static final String URL_WITHDRAWAL = EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/account/cash?hiddenVerifyCard=%s";
    //钱包明细
    public static final String URL_WALLET_DETAIL = EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/account/detail?orderId=%s&orderType=%s";
    //线上归属关系
    public static final String URL_CHECK_PAYEE = EnvUtil.getConfig().H5_URL+"app/ntocc-driver-app/waybill/checkpayee?waybillId=%s&orgcode=%s&baseCode=%s";

    //超长超载电子面单
    public static final String URL_CHECK_LIST = EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/waybill/checklist";

    //运费收款
    public static final String URL_FREIGHT_LIST = EnvUtil.getConfig().H5_URL + "app/driverbaby-h5/collection";
    //跳转队长，司机邀请记录页面
    public static final String URL_GO_CAPTIN_invitationRecord = EnvUtil.getConfig().H5_URL + "app/driverbaby-h5/captain/invitationRecord";
    public static final String URL_GO_DRIVER_invitationRecord = EnvUtil.getConfig().H5_URL + "app/driverbaby-h5/driver/invitationRecord";
    /**
     * Already carries a query (pageSource=app), so any further parameters must be joined with &
     * rather than ?.
     */
    public static final String URL_GO_CAPTIN_orgSearch = EnvUtil.getConfig().H5_URL + "app/driverbaby-h5/captain/orgSearch?pageSource=app";
    //跳转红包入口页
    public static final String URL_RED_ENVELOP_ENTRY = EnvUtil.getConfig().H5_URL + "app/driverbaby-h5/landing/withdrawCash";
    public static final String URL_transferPage = EnvUtil.getConfig().H5_URL + "app/driverbaby-h5/transferPage";

    /*添加司机信息*/
    public static final String URL_authDriverSide = EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/serviceContract/authDriverSide.html";

    /* 跳转借款页 */
    public static final String URL_BORROW_MONEY = EnvUtil.getConfig().CYT_H5_URL + "app/mobile/approval/accountBookList?env=sxbAndroid&PHPSESSID=%s&type=loanManagement&system=driver";

    /* 跳转油耗表 */
    public static final String URL_fuel_CONSUMPTION = EnvUtil.getConfig().CYT_H5_URL + "app/mobile/creator/driver-list?type=fuel-consumption-table&env=sxbAndroid&PHPSESSID=%s&system=driver";

    /**
     * 跳转司机考勤打卡
     */
    public static final String URL_DRIVER_SIGN = EnvUtil.getConfig().CYT_H5_URL + "app/mobile/attendanceClockIn/index?env=sxbAndroid&PHPSESSID=%s&system=driver&gcEnable=1";

    //运单装货
    public static final String URL_WAYBILL_SHIPPING = EnvUtil.getConfig().H5_URL + "app/driverbaby-h5/waybill/shipping?orgCode=%s&routeId=%s&waybillId=%s&invoiceFlag=%s&isEditWayBill=%s";

    /**
     * Appends the status code as the only query parameter, e.g. codeVal 2 gives
     * URL_GO_driverDetail + "?driverStatusCode=2".
     */
    public static String getDriverDetail(int codeVal) {
        return URL_GO_driverDetail + "?driverStatusCode=" + codeVal;
    }

    /**
     * licenseNumber is appended without URL encoding, unlike in getURL_cytBillSelect; e.g. (1,
     * "ABC123") gives "...carDetail?checkStatus=1&licenseNumber=ABC123".
     */
    public static String getCarDetail(int codeVal, String licenseNumber) {
        return URL_GO_carDetail + "?checkStatus=" + codeVal + "&licenseNumber=" + licenseNumber;
    }

    /**
     * 统计相关
     */
    public static final String EVENT_REPORT_HISTORY_URL = EnvUtil.getConfig().OLD_H5_URL + "app/driverbaby/index.html#/pushHistory";

    /**
     * These OLD_H5_URL pages share one index.html and differ only in the route after #, so any
     * parameters go after that route.
     */
    public static final String MSG_DETAIL_URL = EnvUtil.getConfig().OLD_H5_URL + "app/driverbaby/index.html#/systemDetail";

    public static final String CLICK_IN_HISTORY_DETAIL_URL = EnvUtil.getConfig().OLD_H5_URL + "app/driverbaby/index.html#/clickIn";

    //今日报单列表
    public static final String EVENT_DETAIL_URL = EnvUtil.getConfig().OLD_H5_URL + "app/driverbaby/index.html#/historyDetail";
    //为司机下发任务
    public static final String TASK_GUIDE_URL = EnvUtil.getConfig().OLD_H5_URL + "app/driverbaby/index.html#/handbookDetail?id=2&title=为司机下发任务&type=admin";
    //查看司小宝APP上报数据
    public static final String REPORT_DETAIL_URL = EnvUtil.getConfig().OLD_H5_URL + "app/driverbaby/index.html#/handbookDetail?id=0&title=查看司小宝APP上报数据&type=admin";

    // 司小宝H5
    public static final String URL_WALLET_BASE = EnvUtil.getConfig().H5_URL + "app/driverbaby-h5";
    // 新司小宝H5
    public static final String URL_WALLET_BASE_PROTOCOL = EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/serviceContract";
    /**
     * Built from URL_WALLET_BASE, which has to be declared above it: static fields initialise in
     * textual order, and an undeclared-yet field would still be null and turn into the text null
     * here.
     */
    public static final String URL_WALLET_MY_DRIVER = URL_WALLET_BASE + "/collection/myDriver";
    //加入车队
    public static final String URL_WALLET_JOIN_CAR = URL_WALLET_BASE + "/collection/payeeList?mode=list";

    //费用管理
    public static final String URL_FEE_MANAGEMENT = EnvUtil.getConfig().CYT_H5_URL + "app/mobile/approval/approvalList?env=sxbAndroid&PHPSESSID=%s&type=feeManagement&system=driver";
    //发票建档单申请
    public static final String URL_MATERIAL_RECORD = EnvUtil.getConfig().CYT_H5_URL + "app/mobile/approval/approvalList?env=sxbAndroid&PHPSESSID=%s&type=drMaterial&system=driver";
    //我的对账单
    public static final String URL_ME_STATEMENT = EnvUtil.getConfig().CYT_H5_URL + "app/mobile/approval/checkBillList?env=sxbAndroid&PHPSESSID=%s&system=driver";
    //维修管理
    public static final String URL_REPAIR_MANAGEMENT = EnvUtil.getConfig().CYT_H5_URL + "app/mobile/approval/approvalList?env=sxbAndroid&PHPSESSID=%s&type=drBsCarMaintenance&system=driver";
    //车况记录
    public static final String URL_VEHICLE_RECORD = EnvUtil.getConfig().CYT_H5_URL + "app/mobile/approval/approvalList?env=sxbAndroid&PHPSESSID=%s&type=conditionList&system=driver";


    /**
     * Bare CYT_H5_URL prefix; getURL_FEE_MANAGEMENT2 uses the same base but reads the config at
     * call time.
     */
    public static final String URL_FEE_MANAGEMENT2 = EnvUtil.getConfig().CYT_H5_URL + "app/mobile/";


    public static final String PREF_FILE_NAME = "JsApp";

    /**
     * 升级队长
     */
    private static final String URL_SYN_upgrade = EnvUtil.getConfig().H5_URL + "app/driverbaby-h5/captain/upgrade?env=sxbAndroid&system=driver";
    //司机详情
    public static final String URL_GO_driverDetail = EnvUtil.getConfig().H5_URL + "app/driverbaby-h5/mesDetail/driverDetail";
    //车辆详情
    public static final String URL_GO_carDetail = EnvUtil.getConfig().H5_URL + "app/driverbaby-h5/mesDetail/carDetail";


    //提现账户列表-walletStatus
    public static String getWalletAccountList(int walletStatus, String currentRole) {
        // Reads the config on each call instead of using a cached constant; currentRole is not
        // encoded, e.g. (1, "CAPTAIN") gives ...account/list?walletStatus=1&currentRole=CAPTAIN.
        return EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/account/list?walletStatus=" + walletStatus + "&currentRole=" + currentRole;
    }

    //自建车队的升级-bankStatusCode
    public static String getWalletDriverUpgrade(int bankStatusCode) {
        // e.g. bankStatusCode 3 gives URL_WALLET_BASE +
        // "/payee/driverWalletBindCard?bankStatusCode=3".
        return URL_WALLET_BASE + "/payee/driverWalletBindCard?bankStatusCode=" + bankStatusCode;
    }


    //获取队长升级页-companyId
    public static String getSynLeaderUrl(String companyId) {
        String synLeaderUrl;
        // URL_SYN_upgrade already ends in a query string, so companyId is joined with & rather
        // than ?.
        synLeaderUrl = URL_SYN_upgrade + "&companyId=" + companyId;
        return synLeaderUrl;
    }

    //队长银行卡绑定
    public static String getWalletLeaderUpgrade() {
        return URL_WALLET_BASE + "/captain/bank?role=CAPTAIN&isAdd=1";
    }

    //钱包升级状态-role-walletStatus-msg-bankStatusCode
    public static String getWalletUpgradeStatus(String role, int walletStatus, String msg, int bankStatusCode, Boolean isAdd) {
        // isAdd is a boxed Boolean that is unboxed here, so null throws NullPointerException; true
        // adds bankStatusCode, and false leaves it out and ignores that argument.
        if (isAdd) {
            // Only msg goes through UrlUtils.encode; role and the numeric codes are appended
            // unchanged.
            return URL_WALLET_BASE + "/collection/upgrade?role=" + role + "&walletStatus=" + walletStatus + "&msg=" + UrlUtils.encode(msg) + "&bankStatusCode=" + bankStatusCode;
        } else {
            return URL_WALLET_BASE + "/collection/upgrade?role=" + role + "&walletStatus=" + walletStatus + "&msg=" + UrlUtils.encode(msg);
        }
    }

    //钱包绑卡结果页--role-bankStatusCode
    public static String getFaceResult(String role, int bankStatusCode) {
        // Same upgrade page as getWalletUpgradeStatus, but it carries only role and
        // bankStatusCode.
        return URL_WALLET_BASE + "/collection/upgrade?role=" + role + "&bankStatusCode=" + bankStatusCode;
    }

    //钱包绑卡结果页--通过车队二维码绑定-role
    public static String getFaceResultBySynTeamLeader(String role, String companyId, boolean isCaptainQr) {
        // The boolean is written as the literal text true or false, e.g. isCaptainQr true gives
        // &isCaptainQr=true; companyId is not encoded.
        return URL_WALLET_BASE + "/collection/upgrade?role=" + role + "&companyId=" + companyId + "&isCaptainQr=" + isCaptainQr;
    }

    //队长绑卡结果页
    public static String getWalletLeaderBindCard() {
        return URL_WALLET_BASE + "/captain/viewBank?isAdd=0";
    }

    //添加银行卡-role  isAdd
    public static String getWalletAddBank(String role, int isAdd) {
        // Same bank page as getWalletLeaderUpgrade, but with the role and isAdd chosen by the
        // caller instead of CAPTAIN and 1.
        return URL_WALLET_BASE + "/captain/bank?role=" + role + "&isAdd=" + isAdd;
    }

    //队长银行卡绑定升级-walletStatus-walletStatusStr
    public static String captainWalletAddBank(int walletStatus, String walletStatusStr) {
        // isAdd defaults to -1 and becomes 1 only for walletStatus -1 or 2; e.g. walletStatus 0
        // gives isAdd=-1, and walletStatus 2 gives isAdd=1.
        int isAdd = -1;
        if (walletStatus == -1 || walletStatus == 2) {
            isAdd = 1;
        }
        // walletStatusStr is appended raw after a trailing &, so it must already be formatted as
        // key=value pairs; an empty string leaves the URL ending in &.
        return URL_WALLET_BASE + "/captain/bank?role=CAPTAIN&showAgreement=1&isAdd=" + isAdd + "&walletStatus=" + walletStatus + "&" + walletStatusStr;
    }


    public static String getWalletWidthDraw(String currentRole) {
        return URL_WALLET_BASE + "/withdraw/byWallet?currentRole=" + currentRole;
    }

    /**
     * Five %s placeholders in the same order as URL_WAYBILL_SHIPPING: orgCode, routeId, waybillId,
     * invoiceFlag, isEditWayBill.
     */
    public static final String URL_WAYBILL_LANDING = EnvUtil.getConfig().H5_URL + "app/driverbaby-h5/waybill/landing?orgCode=%s&routeId=%s&waybillId=%s&invoiceFlag=%s&isEditWayBill=%s";

    /**
     * 车辆匹配的费用选择
     * @param orgCode
     * @param licenseNumber
     * @param companyId
     * @param certRequired
     * @param driverName
     * @param basicId
     * @param groupId
     * @param trailerLiceseNumber
     * @param trailerSource
     * @return
     */
    public static String getURL_cytBillSelect(String orgCode, String licenseNumber, String companyId, String certRequired, String driverName, String basicId, String groupId, String trailerLiceseNumber, String trailerSource) {
        // Fixed part of the query, which already starts with ?, so every parameter added below is
        // joined with &.
        String billUrl = EnvUtil.getConfig().H5_URL + "app/driverbaby-h5/payment/cytBillSelect?pageMode=cytFromOrder&type=receiveOrder&system=driver&env=sxbAndroid";

        // Only licenseNumber and driverName go through URLEncoder.encode, the single-argument form
        // that uses the platform default charset; the other values are appended raw. companyId is
        // sent twice, as companyId and dispatchCompanyId, and basicId is sent as bBasicId.
        String url = billUrl + "&orgcode=" + orgCode + "&licenseNumber=" + URLEncoder.encode(licenseNumber) + "&groupId=" + groupId
                + "&companyId=" + companyId + "&dispatchCompanyId=" + companyId + "&certRequired=" + certRequired
                + "&bDrName=" + URLEncoder.encode(driverName) + "&bBasicId=" + basicId;

        // trailerSource is checked only inside this branch, so a source given without a non-empty
        // trailer licence number is dropped; e.g. ("X1", "own") adds
        // &trailerLicenseNumber=X1&trailer_source=own, while (null, "own") adds nothing.
        if (trailerLiceseNumber != null && !trailerLiceseNumber.isEmpty()) {
            url += "&trailerLicenseNumber=" + URLEncoder.encode(trailerLiceseNumber);
            if (trailerSource != null && !trailerSource.isEmpty()) {
                url += "&trailer_source=" + URLEncoder.encode(trailerSource);
            }
        }

        return url;
    }

    public static String getURL_CONTRACT_PREVIEW() {
        // Phone and card are optional below, but getUser() is dereferenced without a check, so a
        // user object must be available when this runs.
        String phone = UserInfoManager.getUserPhone();
        String driverName = UserInfoManager.getUser().getName();
        String driverCard = PrefUtils.getDriverCard();
        StringBuilder builder = new StringBuilder();
        // The builder starts with ? so that it can be appended directly to the path in the return
        // statement.
        builder.append("?gcEnable=1");
        builder.append("&system=driver");
        builder.append("&fromTB=1");
        builder.append("&env=sxbAndroid");
        builder.append("&PHPSESSID=");
        // The token is always written after PHPSESSID=, while phone, card and name are added only
        // when non-null; none of these values are URL-encoded.
        builder.append(UserInfoManager.getToken());
        if (phone != null) {
            builder.append("&driverPhone=");
            builder.append(phone);
        }
        if (driverCard != null) {
            builder.append("&driverCard=");
            builder.append(driverCard);
        }
        if (driverName != null) {
            builder.append("&driverName=");
            builder.append(driverName);
        }
        return EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/contract/preview" + builder;
    }


    /**
     * Builds the same preview URL as getURL_CONTRACT_PREVIEW, but the driver card comes from the
     * argument instead of PrefUtils, and the waybill fields are optional extras; billId is sent
     * under the name bBasicId.
     */
    public static String getURL_TB_CONTRACT(String driverCard, String billId, String waybillId, String orgcode, String baseCode, String fromApp, boolean needFaceId) {
        String phone = UserInfoManager.getUserPhone();
        String driverName = UserInfoManager.getUser().getName();
        StringBuilder builder = new StringBuilder();
        builder.append("?gcEnable=1");
        builder.append("&system=driver");
        builder.append("&fromTB=1");
        builder.append("&env=sxbAndroid");
        builder.append("&PHPSESSID=");
        builder.append(UserInfoManager.getToken());
        if (phone != null) {
            builder.append("&driverPhone=");
            builder.append(phone);
        }
        if (driverCard != null) {
            builder.append("&driverCard=");
            builder.append(driverCard);
        }
        if (driverName != null) {
            builder.append("&driverName=");
            builder.append(driverName);
        }
        if (orgcode != null) {
            builder.append("&orgcode=");
            builder.append(orgcode);
        }
        if (baseCode != null) {
            builder.append("&baseCode=");
            builder.append(baseCode);
        }
        if (billId != null) {
            builder.append("&bBasicId=");
            builder.append(billId);
        }
        if (waybillId != null) {
            builder.append("&waybillId=");
            builder.append(waybillId);
        }
        if (fromApp != null) {
            builder.append("&fromApp=");
            builder.append(fromApp);
        }
        // needFaceId is the only argument that is always present, written as true or false.
        builder.append("&needFaceId=").append(needFaceId);
        return EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/contract/preview" + builder;
    }

    /**
     * 所有的易业佳界面都需要token
     *
     * @return
     */
    public static String getURL_FEE_MANAGEMENT2(String url) {
        // Drops the first character of url, so the caller's path must begin with one separator
        // character, e.g. "/app/x?a=1" becomes "app/x?a=1"; an empty string makes substring(1)
        // throw StringIndexOutOfBoundsException.
        url = url.substring(1);
        // The suffix starts with &, so url must already contain a ? query; with the example above
        // the result is CYT_H5_URL + "app/x?a=1&env=sxbAndroid&PHPSESSID=", then the current
        // token, then "&system=driver".
        return EnvUtil.getConfig().CYT_H5_URL + url + "&env=sxbAndroid&PHPSESSID=" + UserInfoManager.getToken() + "&system=driver";
    }

    public static final String URL_WALLET_LEADER_QR = EnvUtil.getConfig().H5_URL + "app/driverbaby-h5/collection/join";

}

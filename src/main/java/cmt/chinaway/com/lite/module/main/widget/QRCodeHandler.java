/*
 * Routes a scanned QR string to an app screen. onScanResult URL-decodes the text and first calls
 * filterCytContract, which clears the held CYT order info and may save it again. It then tests
 * marker substrings in a fixed order: order detail, navigateTo, driver device, toWebView, contract
 * referer, contract detail. The first match wins. Any exception, including a missing segment after
 * split, ends in the wrong-QR toast.
 */
package cmt.chinaway.com.lite.module.main.widget;

import android.net.Uri;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.main.event.SynCytDataEvent;
import cmt.bratavik.com.lite.module.waybill.cyt.net.usecase.TransPlanUseCase;
import cmt.chinaway.com.lite.module.waybill.cyt.qrorder.CytQrOrderHolder;
import cmt.bratavik.com.lite.procedure.QuickClaimProcess;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.bratavik.com.lite.utils.JumpUtil;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.bratavik.com.lite.utils.shenceevents.ShenceCertifyUtil;

import com.blankj.utilcode.util.LogUtils;

import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

public class QRCodeHandler {
    public static final String FLAG_DRIVER_DEVICE = "i.g7.com.cn/n?";
    public static final String FLAG_CYT_CONTRACT_DETAIL = "app/ntocc-driver-app/contract/detail";
    public static final String FLAG_CYT_PLAN = "pages/order/receiving";
    public static final String FLAG_CONTRACT_REFERER = "?contractReferer=";
    public static final String FLAG_ORDER_DETAIL="/pages/order/detail";
    public static final String FLAG_TO_WEB_VIEW="toWebView";
    public static final String FLAG_TO_navigateTo="navigateTo";

    public static void onScanResult(AbstractBaseActivity activity, String result) {
        try {
            // A malformed percent escape makes decode throw, and control lands in the catch below.
            String decodeUrl = URLDecoder.decode(result, "UTF-8");
            String gpsNo;
            LogUtils.d("qr-content:" + decodeUrl);
            // Runs for every scan before routing, so stale CYT order info is cleared even when a
            // different branch handles the code.
            filterCytContract(decodeUrl);
            if(decodeUrl.contains(FLAG_ORDER_DETAIL)){
                // For a single occurrence, e.g. "x/pages/order/detail?id=5", split[1] is "?id=5",
                // which is appended to URL_ORDER_DETAIL. If nothing follows the marker, split
                // drops the empty tail and split[1] throws.
                String[] split = decodeUrl.split(FLAG_ORDER_DETAIL);
                String routeInfo = split[1];
                WebAppActivity.start(activity, JsApp.URL_ORDER_DETAIL+routeInfo, "接单");
            }else if(decodeUrl.contains(FLAG_TO_navigateTo)){
                // If the text has navigateTo but not "navigateTo=/", or nothing follows it, split
                // yields one element and split[1] throws into the catch.
                String[] split = decodeUrl.split("navigateTo=/");
                String cytUrl = split[1];
                if(cytUrl.contains("app/driverbaby-h5/captain/bank")){
                    //船员收款码
                    String h5URL=EnvUtil.getConfig().H5_URL+cytUrl;
                    // The URL is not opened here; it is posted as a SynCytDataEvent for an
                    // EventBus subscriber to act on.
                    SynCytDataEvent event=new SynCytDataEvent();
                    event.jumpUrl=h5URL;
                    EventBus.getDefault().post(event);
                }else if(decodeUrl.contains(FLAG_CYT_PLAN)){
                    activity.showLoadingDialog();
                    // Removes the navigateTo marker so the rest parses as a plain URI; e.g.
                    // "h?navigateTo=/pages/order/receiving?planId=1" becomes "h?planId=1".
                    String newurl = decodeUrl.replace("?"+FLAG_TO_navigateTo+"=/"+FLAG_CYT_PLAN,"");
                    Uri uri = Uri.parse(newurl);
                    TransPlanUseCase.INSTANCE.checkDriverForOrderDetail(activity,uri);
                }else{
                    ToastUtil.show(R.string.error_wrong_qr_code);
                }
            }else if (decodeUrl.contains(FLAG_DRIVER_DEVICE)) {
                // Everything after the first occurrence of the marker is the GPS number; e.g. the
                // marker followed by "ABC" yields "ABC".
                gpsNo = decodeUrl.substring(decodeUrl.indexOf(FLAG_DRIVER_DEVICE) +
                        FLAG_DRIVER_DEVICE.length());
                WebAppActivity.start(activity, JsApp.URL_DRIVER_DEVICE + "?gpsNo=" + gpsNo + "&from=qrcode", "G7接单宝");
            }else if(decodeUrl.contains(FLAG_TO_WEB_VIEW)){
                // A toWebView code that also mentions both type and collectCode goes to
                // goLeaderQR. It passes the text from the last '?' onward, or an empty string when
                // there is no '?'.
                if(decodeUrl.contains("type") && decodeUrl.contains("collectCode")){
                    //团长二维码
                    String param="";
                    if(decodeUrl.contains("?")){
                        param= decodeUrl.substring(decodeUrl.lastIndexOf("?"));
                    }
                    JumpUtil.Companion.goLeaderQR(activity,param);
                }else {
                    String[] split = decodeUrl.split("toWebView=/");
                    String param = split[1];
                    // The tail after "toWebView=/" is joined to the H5 base and then gets
                    // "&createType=sxb_qr_scan" appended.
                    String H5url = EnvUtil.getConfig().H5_URL + param + "&createType=sxb_qr_scan";
                    WebAppActivity.start(activity, H5url, "");
                }
            } else if (decodeUrl.contains(FLAG_CONTRACT_REFERER)){
                // Saves the referer again, as filterCytContract already did, then stores companyId
                // in the JsApp preferences and opens the sign page with the raw query plus
                // driverPhone.
                Uri uri= Uri.parse(decodeUrl);
                PrefUtils.saveVegaReferer( uri.getQueryParameter("contractReferer"));
                PrefUtils.setStringPreferences(activity, "JsApp", "companyId", uri.getQueryParameter("companyId"));
                WebAppActivity.start(activity,JsApp.URL_SIGN_CONTRACT+uri.getQuery()+ "&driverPhone="+ UserInfoManager.getWxUserPhone(), "承运合同");
            }else if(decodeUrl.contains(FLAG_CYT_CONTRACT_DETAIL)){
                // Reached only when no earlier marker matched, so a detail URL that also carries
                // contractReferer takes the sign-contract branch instead.
                Uri uri = Uri.parse(decodeUrl);
                String contractId = uri.getQueryParameter("contractDetailId");
                ShenceCertifyUtil.INSTANCE.setContractDetailId(contractId);
                // The contract page opens only if and when startNewCheckByOutter invokes this
                // callback. The driver card, name and phone are read at that moment, not at scan
                // time.
                QuickClaimProcess.INSTANCE.startNewCheckByOutter(() -> {
                    String url = String.format("%s?contractDetailId=%s&driverCard=%s&driverName=%s&driverPhone=%s",
                            JsApp.SIGN_NEW_CONTRACT_URL, contractId,
                            QuickClaimProcess.INSTANCE.getMyDriverCard(),
                            QuickClaimProcess.INSTANCE.getMyDriverName(),
                            QuickClaimProcess.INSTANCE.getMyDriverPhone());
                    WebAppActivity.start(activity, url, null);
                });

            }else{
                ToastUtil.show(R.string.error_wrong_qr_code);
            }
        } catch (Exception e) {
            // Every failure, whether from decoding, a missing split segment or a later call, shows
            // the same wrong-QR toast.
            ToastUtil.show(R.string.error_wrong_qr_code);
        }
    }

    /**
     * Always clears the held CYT order info first. Only a non-null URL containing contractReferer
     * then saves the referer, plus companyId, groupId and planId tagged "cytSign"; any parameter
     * absent from the query is passed on as null.
     */
    public static void filterCytContract(String url){
        CytQrOrderHolder.INSTANCE.clearCytQrOrderInfo();
        if(url!=null && url.contains(FLAG_CONTRACT_REFERER)){
            Uri uri= Uri.parse(url);
            PrefUtils.saveVegaReferer( uri.getQueryParameter("contractReferer"));
            String companyId=uri.getQueryParameter("companyId");
            String groupId=uri.getQueryParameter("groupId");
            String planId=uri.getQueryParameter("planId");
            CytQrOrderHolder.INSTANCE.saveCytQrOrderInfo(companyId,groupId,planId, "cytSign");
        }
    }
}

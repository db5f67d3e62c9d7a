package cmt.chinaway.com.lite.jsapp.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.FlutterRoute;
import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.bratavik.com.lite.jsapp.IPlugin;
import cmt.bratavik.com.lite.jsapp.JsProperty;
import cmt.bratavik.com.lite.jsapp.PluginHost;
import cmt.bratavik.com.lite.jsapp.activity.NormalWebActivity;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.jsapp.entity.JsRequest;
import cmt.bratavik.com.lite.jsapp.event.H5TriggerEvent;
import cmt.bratavik.com.lite.jsapp.fragment.IViewModelHolder;
import cmt.bratavik.com.lite.jsapp.plugin.BasicPluginHelper;
import cmt.bratavik.com.lite.jsapp.plugin.LocationFailData;
import cmt.bratavik.com.lite.module.collectionAgent.activity.AddCollectingAgentActivity;
import cmt.bratavik.com.lite.module.collectionAgent.activity.CollectionAgentActivity;
import cmt.bratavik.com.lite.module.collectionAgent.activity.CollectionProtocolActivity;
import cmt.chinaway.com.lite.module.main.ESignResultData;
import cmt.chinaway.com.lite.module.main.IESignResultListener;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.module.main.MessageActivity;
import cmt.bratavik.com.lite.module.main.event.RefreshSelectOwner;
import cmt.bratavik.com.lite.module.main.faceauth.FaceCertificationActivity;
import cmt.bratavik.com.lite.module.main.fragment.GotoH5PageHelper;
import cmt.bratavik.com.lite.module.thirdparty.ThirdPartyCallbackHelper;
import cmt.bratavik.com.lite.module.thirdparty.ThirdPartySession;
import cmt.bratavik.com.lite.module.verification.BasicInfoActivity;
import cmt.bratavik.com.lite.module.verification.CarInfoActivity2;
import cmt.bratavik.com.lite.module.verification.CardInfoActivity;
import cmt.bratavik.com.lite.module.verification.CertVerifyPreviewActivity2;
import cmt.bratavik.com.lite.module.verification.CreateCarActivity;
import cmt.bratavik.com.lite.module.verification.ReUploadActivity;
import cmt.bratavik.com.lite.module.verification.RecognitionState;
import cmt.bratavik.com.lite.module.verification.argument.CardInfoFragmentArgs;
import cmt.bratavik.com.lite.module.verification.car.CarListActivity;
import cmt.bratavik.com.lite.module.verification.entity.BeforeCreateInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.UserVerifyStatusEntity;
import cmt.bratavik.com.lite.module.verification.net.RequestUtils;
import cmt.bratavik.com.lite.module.verification.utils.VerificationUtils;
import cmt.bratavik.com.lite.module.verification.utils.VerifyUtils;
import cmt.bratavik.com.lite.module.waybill.NewLocationHelper;
import cmt.bratavik.com.lite.module.waybill.activity.WaybillDetailActivity;
import cmt.bratavik.com.lite.module.waybill.cyt.CytWaybillNaviHelper;
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytH5Url;
import cmt.bratavik.com.lite.module.waybill.cyt.operation.ReceiverOperation;
import cmt.chinaway.com.lite.module.waybill.cyt.qrorder.CytQrOrderHolder;
import cmt.chinaway.com.lite.module.waybill.cyt.qrorder.QrOrderInfo;
import cmt.bratavik.com.lite.module.waybill.entity.Waybill;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.observers.h5refresh.H5PathRefreshObservable;
import cmt.bratavik.com.lite.observers.waybill.WaybillChangeObservable;
import cmt.bratavik.com.lite.procedure.QuickClaimProcess;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.bratavik.com.lite.utils.IDCardInfoUtils;
import cmt.bratavik.com.lite.utils.LogUtil;
import cmt.bratavik.com.lite.utils.MediaPlayUtil;
import cmt.bratavik.com.lite.utils.NationalTransSDKUtil;
import cmt.bratavik.com.lite.utils.PlatformUtils;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.QRCodeUtil;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UmengUtils;
import cmt.bratavik.com.lite.utils.UriCompat;
import cmt.bratavik.com.lite.utils.UrlUtils;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.bratavik.com.lite.utils.Utility;

import com.amap.api.location.AMapLocation;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * One instance is bound to a single AbstractBaseActivity. Every dialog, page start, preference
 * read and finish() in this class goes through that activity.
 */
public class BasicPlugin implements IPlugin {
    /**
     * Fallback environment label that appCommonInfo reports when the config's CLIENT_ENV is empty.
     */
    public static final String ENV = "T2";
    /**
     * Tag for the per-key dump that debugParams writes when a page closes.
     */
    private static final String TAG = "BasePlugin";
    private static final boolean DEBUG = false;

    /**
     * Kept only so it can be handed to BasicPluginHelper for downloads started with
     * startDownLoadFileByCyt.
     */
    IViewModelHolder mViewModelHolder;
    private final AbstractBaseActivity mActivity;
    /**
     * Created once per plugin and passed to every startDownLoadFileByCyt call, so whatever the
     * helper puts in it lasts as long as this plugin instance.
     */
    HashMap<String, String> cacheDlFileMap = new HashMap<>();

    public BasicPlugin(AbstractBaseActivity activity, IViewModelHolder viewModelHolder) {
        this.mViewModelHolder = viewModelHolder;
        this.mActivity = activity;
    }

    @JsProperty("alert")
    private void alert(PluginHost host, JsRequest request) {
        // All four fields may be absent. A missing buttonText simply gives a button with no label.
        final String title = request.resolveString("title");
        final String message = request.resolveString("message");
        final String buttonText = request.resolveString("buttonText");
        final String clickBtn = request.resolveString("clickBtn");

        DialogInterface.OnClickListener listener;
        // If the page names a JS function in clickBtn, the positive button calls it with an empty
        // argument. In that case the dialog is left to close itself instead of being dismissed
        // explicitly.
        if (!TextUtils.isEmpty(clickBtn)) {
            listener = (dialog, which) -> host.callJS(clickBtn,"");
        } else {
            listener = (dialog, which) -> dialog.dismiss();
        }

        // No success callback is sent. The page only hears back through clickBtn, and only if the
        // user taps the button; back or an outside tap just cancels.
        new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, listener)
                .setCancelable(true)
                .show();
    }

    @JsProperty("showToast")
    private void showToast(PluginHost host, JsRequest request) {
        final String content = request.resolveString("content");
        // Fire-and-forget: the request gets no callback.
        ToastUtil.show(content);
    }

    @JsProperty("log")
    private void log(PluginHost host, JsRequest request) {
        request.resolveString("value");
    }

    @JsProperty("setStorageItem")
    private void setStorageItem(PluginHost host, JsRequest request) {
        final String key = request.resolveString("key");
        final String value = request.resolveString("value");

        // All H5 storage shares the single "JsApp" preference file, so keys from different pages
        // can overwrite each other.
        PrefUtils.setStringPreferences(mActivity, "JsApp", key, value);
        host.callSuccessBack(request,"");
    }

    @JsProperty("getStorageItem")
    private void getStorageItem(PluginHost host, JsRequest request) {
        final String key = request.resolveString("key");
        // A key that was never stored comes back to the page as a null payload, because the
        // default passed here is null.
        String value = PrefUtils.getStringPreferences(mActivity, "JsApp", key, null);
        host.callSuccessBack(request,value);
    }

    @JsProperty("removeStorageItem")
    private void removeStorageItem(PluginHost host, JsRequest request) {
        final String key = request.resolveString("key");
        // An empty or missing key returns without any callback, so the page's promise stays
        // pending.
        if (TextUtils.isEmpty(key)) return;

        // This one key maps to the native verification-form cache rather than a "JsApp"
        // preference. Clearing it wipes that cache instead of a stored item.
        if ("FORM_DRIVER_VERIFY".equals(key)) {
            VerificationUtils.clearLocalCache();
            host.callSuccessBack(request, "");
        } else {
            PrefUtils.remove(mActivity, "JsApp", key);
            host.callSuccessBack(request, "");
        }
    }

    @JsProperty("closePage")
    private void closePage(PluginHost host, JsRequest request) {
        // The hooks run before finish() so observers and pending runnables are triggered while the
        // activity is still alive. Each maybe* hook swallows its own exceptions, so one bad field
        // does not stop the rest or the close.
        debugParams(request);
        maybeRefreshOwner(request);
        maybeRefreshWithParam(request);
        maybeRefreshRelativePage(request);
        maybeRefreshWaybillDetail(request);
        maybeDoTakeOrderAndDelivery(request);
        maybeDoTakeOrderBySpotCheck(request);
        mActivity.finish();
    }

    @JsProperty("QRCodeShare")
    public void OpenQRCodePage(PluginHost pluginHost, JsRequest jsRequest) {
        String title = jsRequest.resolveString("title");
        String url = jsRequest.resolveString("url");
        try {
            // The whole body sits in this try. A non-Integer "type" fails the cast and is reported
            // as error -10002. A request with no "type" key does nothing and gets no callback.
            HashMap params = jsRequest.resolveDataParameters();
            if (params.containsKey("type")) {
                int type = (Integer) params.get("type");
                // Missing fields become empty strings, never null. Numbers are turned into text by
                // the + "" concatenation.
                String orgName = params.get("orgName") != null ? params.get("orgName") + "" : "";
                String captainName = params.get("captainName") != null ? params.get("captainName") + "" : "";
                String captainPhone = params.get("captainPhone") != null ? params.get("captainPhone") + "" : "";
                String qrCodeUrl = params.get("qrCodeUrl") != null ? params.get("qrCodeUrl") + "" : "";

                View shareView = LayoutInflater.from(mActivity).inflate(R.layout.layout_save_qr_code, null);
                ImageView ivCode = shareView.findViewById(R.id.qrIvCode);
                TextView tvOrgName = shareView.findViewById(R.id.tv_team_select_mid);
                TextView tvCaptainName = shareView.findViewById(R.id.qrTvName);
                TextView tvCaptainPhone = shareView.findViewById(R.id.qrTvPhone);
                // The organisation line is hidden when empty, so the card shows only name, phone
                // and code.
                if (orgName != null && !orgName.equals("")) {
                    tvOrgName.setVisibility(View.VISIBLE);
                    tvOrgName.setText(orgName);
                } else {
                    tvOrgName.setVisibility(View.GONE);
                    tvOrgName.setText(orgName);
                }
                tvCaptainName.setText(captainName + "的车队");
                tvCaptainPhone.setText(captainPhone);
                // The QR bitmap is 192 by 192 px. The success callback goes out as soon as the
                // image is set, before sharing or saving finishes: type 1 opens the share flow,
                // type 2 saves the inflated card to the album, and any other type only fills the
                // card.
                QRCodeUtil.getQRCodeBitmap(192, 192, qrCodeUrl, new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        if (bitmap != null) {
                            ivCode.setImageBitmap(bitmap);
                            pluginHost.callSuccessBack(jsRequest, "");
                            if (type == 1) {
                                QRCodeUtil.shareQRCode(mActivity, shareView);
                            } else if (type == 2) {
                                QRCodeUtil.saveQRCodeToAlbum(shareView);
                            }
                        } else {
                            // A null bitmap shows a toast but sends no error back to the page.
                            ToastUtil.show("二维码图片获取失败！");
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            pluginHost.callErrorBack(jsRequest, -10002, "");
        }
    }

    @JsProperty("standardNavigation")
    public void standardNavigation(PluginHost host, JsRequest request) {
        String nav_type = request.resolveString("type");
        // Defaults to 0, so a missing or non-numeric "type" starts navigation. For example, "abc"
        // fails to parse, navType stays 0 and the first branch runs.
        int navType = 0;
        if (nav_type != null && !nav_type.isEmpty()) {
            try {
                navType = Integer.parseInt(nav_type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String gid = request.resolveString("mp_id");
        String destination = request.resolveString("end_point");
        String waybillId = request.resolveString("waybill_id");
        String lineId = request.resolveString("line_id");
        String standardRouteId = request.resolveString("std_route_id");
        String lineGroupId = request.resolveString("line_group_id");

        // Route and line ids are normalised to empty strings before they reach the navigation
        // helper. The other ids are passed through as resolved, possibly null.
        if (standardRouteId == null) standardRouteId = "";
        if (lineId == null) lineId = "";

        //导航
        if (navType == 0) {
            CytWaybillNaviHelper.INSTANCE.startExpNavi(mActivity, destination, gid, lineGroupId, waybillId, standardRouteId, lineId);

        } else if (1 == navType) {
            // Type 1 only primes the helper's cache from H5 data and does not start navigation.
            // Any type other than 0 or 1 does nothing, and no branch sends a callback.
            CytWaybillNaviHelper.INSTANCE.setUpCacheByH5(gid, lineGroupId, destination, waybillId, standardRouteId, lineId);
        }
    }

    @JsProperty("openPage")
    public void openPage(PluginHost host, JsRequest request) {

        String title = request.resolveString("title");
        String url = request.resolveString("url");
        if (url.startsWith("truckdriver://")) {

            // Query values are read through UriCompat.fixQuery, and every routed URL first stores
            // its refreshPath, possibly null, in the refresh observable before the host-specific
            // branch runs.
            Uri uri = UriCompat.fixQuery(Uri.parse(url));

            H5PathRefreshObservable.getInstance().setCachedRefreshPath(
                    uri.getQueryParameter("refreshPath")
            );

            // Most hosts are compared case-insensitively. openLocationSetting, messagelist and
            // faceRecognition use equals, so they must match case exactly.
            if ("prepareDriverCard".equalsIgnoreCase(uri.getHost())) {
                String toSignMoreContract =  uri.getQueryParameter("toSignMoreContract");
                QuickClaimProcess.INSTANCE.setToSignMoreContract(toSignMoreContract);
                // syncCheckContinue decides whether the flow continues here. jumpToDriverInfo runs
                // only through onContinue, but the page gets its success callback right away
                // without waiting for that decision.
                QuickClaimProcess.INSTANCE.syncCheckContinue(new QuickClaimProcess.OnOldProcess() {
                    @Override
                    public void onContinue() {
                        jumpToDriverInfo();
                    }
                });

                host.callSuccessBack(request, "");
            }

            else if("reUpLoadCert".equalsIgnoreCase(uri.getHost())){
                HashMap<String, Object> arg = new HashMap<>();
                String updateType = uri.getQueryParameter("updateType");
                // An updateType that is present but not an integer aborts the whole branch with a
                // toast. No route is opened and no callback is sent.
                if(updateType != null){
                    try {
                        arg.put("updateType",Integer.parseInt(updateType));
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtil.show("加载错误重试");
                        return;
                    }

                }
                String licenseNumber = uri.getQueryParameter("licenseNumber");
                if(licenseNumber != null){
                    arg.put("licenseNumber",licenseNumber);
                }
                String name = uri.getQueryParameter("name");
                if(name != null){
                    arg.put("name",name);
                }
                String driverCard = uri.getQueryParameter("driverCard");
                // driverCard is always put in the map, even when null, unlike the optional keys
                // around it.
                arg.put("driverCard",driverCard);
                String licensePlateColor = uri.getQueryParameter("licensePlateColor");
                if(licensePlateColor != null){
                    arg.put("licensePlateColor",licensePlateColor);
                }
                // dealType defaults to 3 when missing or unparseable. For example,
                // updateType=2&dealType=x yields {updateType:2, dealType:3, driverCard:null} for
                // the "update_profile" Flutter route.
                String dealType = uri.getQueryParameter("dealType");
                if(dealType != null){
                    try {
                        arg.put("dealType",Integer.parseInt(dealType));
                    }catch (Exception e){
                        e.printStackTrace();
                        arg.put("dealType",3);
                    }
                }else {
                    arg.put("dealType",3);
                }
                FlutterRoute.startsActivity("update_profile",arg);
                host.callSuccessBack(request,"");

            }

            else if ("supplementDriverInfo".equalsIgnoreCase(uri.getHost())) {

                // The three supplement hosts pass modes 2, 3 and 1 to ReUploadActivity. Only this
                // one sends a success callback, and it passes no licence number.
                ReUploadActivity.Companion.startAct(mActivity, 2,null,false);
                host.callSuccessBack(request, "");

            }
            else if ("supplementTruckInfo".equalsIgnoreCase(uri.getHost())) {
                String licenseNumber = uri.getQueryParameter("licenseNumber");
                ReUploadActivity.Companion.startAct(mActivity, 3,licenseNumber,false);
            }
            else if ("supplementTruckInfoAndDriverInfo".equalsIgnoreCase(uri.getHost())) {
                String licenseNumber = uri.getQueryParameter("licenseNumber");
                ReUploadActivity.Companion.startAct(mActivity, 1,licenseNumber,false);
            } else if ("driverInfo".equalsIgnoreCase(uri.getHost())) {
                GotoH5PageHelper.INSTANCE.goDriverDetail(mActivity, null);
                host.callSuccessBack(request, "");
            } else if ("addTruck".equalsIgnoreCase(uri.getHost())) {
                String licenseNumber = uri.getQueryParameter("licenseNumber");

                CreateCarActivity.Companion.startAddCarActivity(mActivity,licenseNumber);
            } else if ("truckInfo".equalsIgnoreCase(uri.getHost())) {
                String licenseNumber = uri.getQueryParameter("licenseNumber");
                String driverCard = uri.getQueryParameter("driverCard");

                CarInfoActivity2.Companion.startActMaybeEdit(mActivity,licenseNumber,driverCard,2);
            } else if ("verifyForm".equalsIgnoreCase(uri.getHost())) {
                String toSignMoreContract =  uri.getQueryParameter("toSignMoreContract");
                QuickClaimProcess.INSTANCE.setToSignMoreContract(toSignMoreContract);
                QuickClaimProcess.INSTANCE.syncCheckContinue(new QuickClaimProcess.OnOldProcess() {
                    @Override
                    public void onContinue() {
                        jumpToDriverInfo();
                    }
                });

                host.callSuccessBack(request, "");
            } else if ("home".equalsIgnoreCase(uri.getHost())) {
                Bundle bundle = new Bundle();
                String tab = uri.getQueryParameter("tab");
                // MainActivity receives the tab in "extra.data" and the raw encoded query string
                // in "extra.extra", so it can read any further parameters itself.
                bundle.putString("extra.data", tab);
                bundle.putString("extra.extra", uri.getEncodedQuery());
                PlatformUtils.startActivity(mActivity, MainActivity.class, bundle);
                host.callSuccessBack(request, "");
                // Opening the waybill tab also pushes the current location at once, after the
                // success callback.
                if (tab != null && "waybill".equals(tab)) {
                    Utility.uploadLocImmediately(mActivity);
                }
            } else if ("waybillDetail".equalsIgnoreCase(uri.getHost())) {
                String waybillId = uri.getQueryParameter("waybillId");
                // The guide is shown only when isShowGuide is exactly "1". Any other value, or a
                // missing one, means false.
                WaybillDetailActivity.start(mActivity, waybillId, "1".equals(uri.getQueryParameter("isShowGuide")));
                host.callSuccessBack(request, "");
            } else if ("login".equalsIgnoreCase(uri.getHost())) {
                PlatformUtils.logout();
            } else if ("bankInfo".equalsIgnoreCase(uri.getHost())) {
                Bundle bundle = new Bundle();
                bundle.putString("companyId", uri.getQueryParameter("companyId"));
                bundle.putString("extra.extra", uri.getQueryParameter("method"));
                // The bank page's data slot is filled from the stored driver ID card, not from the
                // URL. The URL "method" goes into "extra.extra".
                bundle.putString("extra.data", PrefUtils.getStringPreferences(mActivity, "driver_card", ""));
                PlatformUtils.startActivity(mActivity, CardInfoActivity.class, bundle);
            } else if ("bankInfoFromCert".equalsIgnoreCase(uri.getHost())) {

                jumpBankInfoFromCert(uri);

                // The success callback is sent even when jumpBankInfoFromCert fails to parse its
                // info and opens nothing.
                host.callSuccessBack(request, "");
            } else if ("payeeInfo".equalsIgnoreCase(uri.getHost())) {

                // Choose mode is on only for method exactly "choose". Any other value opens the
                // list in its normal mode.
                boolean chooseMode = "choose".equals(uri.getQueryParameter("method"));
                String orgCode = uri.getQueryParameter("orgcode");

                CollectionAgentActivity.Companion.startAct(mActivity, chooseMode, orgCode);
            } else if ("addPayee".equalsIgnoreCase(uri.getHost())) {

                PlatformUtils.startActivity(mActivity, AddCollectingAgentActivity.class);
            } else if ("truckList".equalsIgnoreCase(uri.getHost())) {
                PlatformUtils.startActivity(mActivity, CarListActivity.class);
                host.callSuccessBack(request, "");

            } else if ("signCollectingProtocol".equalsIgnoreCase(uri.getHost())) {
                String payeeCard = uri.getQueryParameter("payeeCard");
                String payeeName = uri.getQueryParameter("payeeName");

                CollectionProtocolActivity.Companion.startActivity(mActivity, payeeCard, payeeName);
                host.callSuccessBack(request, "");
            } else if ("pagePolicy".equalsIgnoreCase(uri.getHost())) {

                NormalWebActivity.start(mActivity, UrlUtils.getPrivacyUrl(), "隐私协议", true);
            } else if ("openLocationSetting".equals(uri.getHost())) {
                Utility.checkLocationPermissionAndHint(mActivity);
            } else if ("messagelist".equals(uri.getHost())) {
                MessageActivity.start(mActivity);

            } else if("faceRecognition".equals(uri.getHost())){
                String name = uri.getQueryParameter("name");
                String idCard = uri.getQueryParameter("idCard");

                // If either value is missing, both are replaced from stored driver preferences, so
                // a URL name is never paired with a stored ID card.
                if(TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)){
                    name = PrefUtils.getStringPreferences(mActivity, "driver_name","");
                    idCard = PrefUtils.getStringPreferences(mActivity, "driver_card","");
                }

                // With no identity available from either source the page gets a toast and no
                // callback.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
                    ToastUtil.show("打开失败");
                    return;
                }

                int typeV = 0;
                try {
                    String typeStr = uri.getQueryParameter("jumpType");
                    typeV = Integer.parseInt(typeStr);
                } catch(Exception e) {
                    e.printStackTrace();
                }

                // jumpType is used directly as an ordinal into ESignJumpType. A missing or bad
                // value falls back to 0, the first constant.
                FaceCertificationActivity.ESignJumpType type = FaceCertificationActivity.ESignJumpType.values()[typeV];

                String bankStatusCode = uri.getQueryParameter("bankStatusCode");
                String bankData = uri.getQueryParameter("bankData");
                String refreshPath = uri.getQueryParameter("refreshPath");
                String refreshParams = uri.getQueryParameter("refreshParams");
                String companyId = uri.getQueryParameter("companyId");
                int sourceType = 1;
                try {
                    String typeStr = uri.getQueryParameter("source");
                    sourceType = Integer.parseInt(typeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // source is 1-based. The default 1 maps to ESSource.values()[0], and 2 maps to the
                // second constant.
                FaceCertificationActivity.ESSource source = FaceCertificationActivity.ESSource.values()[sourceType - 1];

                String from = uri.getQueryParameter("from");
                FaceCertificationActivity.Companion.startActivityCommon(mActivity, idCard, name, type, bankStatusCode, bankData,
                        refreshPath, refreshParams, companyId, source, from, null, (IESignResultListener) v -> {
                            HashMap<String, Object> params = new HashMap<>(2);
                            if (v.getRst() == RecognitionState.SUCCESS) {
                                params.put("status", "1");
                            } else {
                                params.put("status", "0");
                            }
                            if (v.getTicketId() != null) {
                                params.put("ticketId", v.getTicketId());
                            }
                            host.callSuccessBack(request, params);
                        }
                );
            }
            else if("certificationIdCardInfo".equalsIgnoreCase(uri.getHost())){

                String name = uri.getQueryParameter("name");

                HashMap<String, Object> arg = new HashMap<>();
                arg.put("name",name);
                // Only the name reaches the "update_profile" route here. No updateType or dealType
                // is set, unlike the reUpLoadCert branch.
                FlutterRoute.startsActivity("update_profile",arg);
            }
            else if("nativeGeneralCertification".equalsIgnoreCase(uri.getHost())){
                VerifyUtils.startPreview(mActivity);
            }
            else if("cytOrder".equalsIgnoreCase(uri.getHost())){
                // MainActivity is started first and the QR-order web page is started after it, so
                // the web page opens on top of the main screen.
                mActivity.startActivity(new Intent(mActivity,MainActivity.class));
                QrOrderInfo info = CytQrOrderHolder.INSTANCE.getCytQrOrderInfo(uri);

                String qrOrderUrl = CytH5Url.INSTANCE.cytQrOrder(
                        info.companyId,
                        info.groupId,
                        info.planId
                );

                WebAppActivity.start(mActivity,qrOrderUrl,"");
            }


            else {
                // An unknown truckdriver host is reported as error -10002, after refreshPath has
                // already been cached above.
                host.callErrorBack(request, -10002, "");
            }

        } else {
            // Non-app URLs open in the H5 container with the page-supplied title, and the success
            // callback is sent immediately.
            WebAppActivity.start(mActivity, url, title);
            host.callSuccessBack(request, "");
        }
    }

    /**
     * Rebuilds bank-card screen arguments from a JSON "info" query value deserialised with
     * Jackson. Driver name and card are copied into a fresh BeforeCreateInfoEntity. Any failure,
     * such as a missing or malformed info string, is caught and only printed, so no screen opens.
     */
    private void jumpBankInfoFromCert(Uri uri) {

        ObjectMapper objectMapper = new ObjectMapper();
        try {
            String infoStr = uri.getQueryParameter("info");
            // Both flags are true only for the text "true", in any case. Absent or other values
            // give false.
            boolean forceAddCard = "true".equalsIgnoreCase(uri.getQueryParameter("forceAddCard"));
            boolean isAddMode = "true".equalsIgnoreCase(uri.getQueryParameter("isAddMode"));

            DriverInfoEntity info = objectMapper.readValue(infoStr, DriverInfoEntity.class);

            BeforeCreateInfoEntity beforeCreateInfo = new BeforeCreateInfoEntity();
            beforeCreateInfo.driverName = info.driverName;
            beforeCreateInfo.driverCard = info.driverCard;

            CardInfoFragmentArgs args = new CardInfoFragmentArgs();
            args.info = info;
            args.forceAddCard = forceAddCard;
            args.beforeCreateInfo = beforeCreateInfo;
            args.isAddMode = isAddMode;
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra.data",args);
            PlatformUtils.startActivity(mActivity, CardInfoActivity.class, bundle);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the current verification status and picks a screen from it. Status 2
     * runs the verify-result check, status 3 opens the basic-info editor with the returned entity,
     * and null or any other status opens the certificate preview. Network errors go to
     * Utility.showNetworkHint.
     */
    private void jumpToDriverInfo(){
        RetrofitUtils.call(RequestUtils.getVerificationApi().getUserVerifyStatus(), new Consumer<UserVerifyStatusEntity>() {
            @Override
            public void accept(UserVerifyStatusEntity info) throws Exception {
                if (info == null) {
                    PlatformUtils.startActivity(mActivity,CertVerifyPreviewActivity2.class);
                } else if (info.getVerifyStatus() == 2) {
                    VerifyUtils.getCheckVerifyResult(mActivity, false);
                } else if (info.getVerifyStatus() == 3) {
                    BasicInfoActivity.Companion.startAct(mActivity, null, null, info, true, true);
                } else {
                    PlatformUtils.startActivity(mActivity, CertVerifyPreviewActivity2.class);
                }
            }
        }, Utility::showNetworkHint);
    }



    @JsProperty("onEvent")
    private void onEvent(PluginHost host, JsRequest request) {
        final String eventName = request.resolveString("eventName");
        final String callback = request.resolveString("callback");

        // An empty event name is rejected with -10002 and nothing is subscribed.
        if (TextUtils.isEmpty(eventName)) {
            host.callErrorBack(request, -10002, "");
            return;
        }

        // Registers the page's callback function name with the host under this event name.
        host.subscribeEvent(eventName, callback);
        host.callSuccessBack(request, "");
    }

    /**
     * Reported to pages as "jsBridgeVersion" so they can detect which bridge features exist.
     */
    private final static String JS_BRIDGE_VERSION = "7";

    @JsProperty("appCommonInfo")
    private void appCommonInfo(PluginHost host, JsRequest request) {
        HashMap<String, String> params = new HashMap<>(7);
        // SDK_INT is sent as text, for example "33". The map carries five keys in all.
        params.put("osVersion", Build.VERSION.SDK_INT + "");
        params.put("appClientVersion", EnvUtil.getH5VersionName());
        // Uses the configured client environment when set, otherwise the ENV constant.
        params.put("appClientEnv", TextUtils.isEmpty(EnvUtil.getConfig().CLIENT_ENV) ? ENV : EnvUtil.getConfig().CLIENT_ENV);
        params.put("jsBridgeVersion", JS_BRIDGE_VERSION);
        params.put("osClient", "android");
        host.callSuccessBack(request, params);
    }

    @JsProperty("logEvent")
    private void logEvent(PluginHost host, JsRequest request) {
        String eventId = request.resolveString("eventId");
        Object params = request.resolveObject("params");

        // Only map-shaped params are forwarded as event attributes. Anything else logs the bare
        // event id. The page always gets a success callback.
        if (params != null && (params instanceof Map)) {
            UmengUtils.onEvent(eventId, (Map<String, Object>) params);
        } else {
            UmengUtils.onEvent(eventId);
        }
        host.callSuccessBack(request, "");
    }

    @JsProperty("emitEvent")
    private void emitEvent(PluginHost host, JsRequest request) {
        String eventName = request.resolveString("eventName");
        Object params = request.resolveObject("params");

        if (TextUtils.isEmpty(eventName)) {
            host.callErrorBack(request, -10002, "");
            return;
        }

        // An onRefreshReferer event whose params hold "name" only saves the referer and returns
        // with no callback and no broadcast. Without "name" it falls through to the switch and is
        // posted like any other event.
        if ("onRefreshReferer".equals(eventName) && (params instanceof HashMap)) {
            if (((HashMap<String, Object>) params).containsKey("name")) {
                PrefUtils.saveVegaReferer(((HashMap<String, Object>) params).get("name").toString());
                return;
            }
        }

        switch (eventName) {
            // The four reminder events only play a bundled sound and send no callback. Every other
            // name becomes an H5TriggerEvent on the default EventBus and is acknowledged.
            case "orderReceivingSuccessReminder":
                MediaPlayUtil.play(R.raw.voice_take_over_success);
                break;
            case "completionReminder":
                MediaPlayUtil.play(R.raw.voice_plz_fillup_info);
                break;
            case "unloadReminder":
                MediaPlayUtil.play(R.raw.voice_click_unload);
                break;
            case "startSuccessReminder":
                MediaPlayUtil.play(R.raw.voice_start_up_success);
                break;
            default:
                H5TriggerEvent event = new H5TriggerEvent(eventName, params);
                EventBus.getDefault().post(event);
                host.callSuccessBack(request, "");
                break;
        }

    }

    @JsProperty("playAudio")
    private void playAudio(PluginHost host, JsRequest request) {
        // Expects params.data.fileName. A missing level or wrong type throws inside the try below
        // and is silently ignored, and the page gets no callback in any case.
        HashMap<String, Object> params = (HashMap<String, Object>) request.resolveObject("params");
        try {
            HashMap<String, Object> data = (HashMap<String, Object>) params.get("data");
            String fileName = (String) data.get("fileName");
            if (!TextUtils.isEmpty(fileName)) {
                // strip the file extension to get the raw resource name
                String[] array = fileName.split("\\.");
                int musicId = CmtApplication.getInstance().getResources().getIdentifier(array[0], "raw", CmtApplication.getInstance().getPackageName());
                // getIdentifier returns 0 when no raw resource has that name, so unknown files are
                // skipped without a sound.
                if (musicId != 0) {
                    MediaPlayUtil.play(musicId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JsProperty("getUserInfo")
    private void getUserInfo(PluginHost host, JsRequest request) {
        UserInfo user = UserInfoManager.getUser();
        HashMap<String, Object> map = new HashMap<>();

        // With no logged-in user the page receives an empty map through the success path, not an
        // error. "mobile" and "phone" both carry the same phone number.
        if (user != null) {
            map.put("token", UserInfoManager.getToken());
            map.put("uid", user.getUserId());
            map.put("mobile", user.getPhone());
            map.put("phone", user.getPhone());
            map.put("referer", PrefUtils.getVegaReferer());
            map.put("driverName", PrefUtils.getStringPreferences(mActivity, "driver_name", ""));
            map.put("driverCard", PrefUtils.getStringPreferences(mActivity, "driver_card", ""));
        }

        host.callSuccessBack(request, map);
    }

    @JsProperty("getLocationAndHint")
    private void getLocationAndHint(PluginHost host, JsRequest request) {

        // ifHint defaults to 1, which asks the location helper to check settings; any other value
        // turns that check off.
        int param = request.resolveInt("ifHint",1);
        boolean ifCheckSetting = (param == 1);

        NewLocationHelper.LocationResult result = NewLocationHelper.INSTANCE.startCheckLocationSetting(mActivity, ifCheckSetting);
        if (result == NewLocationHelper.LocationResult.OK) {
            AMapLocation location = CmtApplication.getInstance().mLastLocation;
            // A location is returned only when settings are OK and the cached last fix passes
            // isValidLocation. Coordinates are sent as strings.
            if (location != null && Utility.isValidLocation(location.getLatitude(), location.getLongitude())) {
                String latitude = location.getLatitude() + "";
                String longitude = location.getLongitude() + "";
                HashMap<String, String> params = new HashMap<>();
                params.put("latitude", latitude);
                params.put("longitude", longitude);

                host.callSuccessBack(request,params);
            } else {
                // Settings are fine but there is no usable fix: error -10000 with LocationFailData
                // code 2.
                host.callErrorBack(request,-10000,new LocationFailData("未获取到定位信息",2));
            }
        } else {
            if(mActivity != null){
                // Flags the activity to retry GPS. The failure code is 0 for a missing permission
                // and 1 for any other non-OK result, such as the location service being off.
                mActivity.setUpRetryGps(true);
            }
            host.callErrorBack(request,-10000,
                    (result == NewLocationHelper.LocationResult.PERMISSION_ERROR) ?
                            new LocationFailData("未开启定位权限",0) :
                            new LocationFailData("未开启定位服务",1));
        }
    }

    @JsProperty("getLocation")
    private void getLocation(PluginHost host, JsRequest request) {
        // Unlike getLocationAndHint, this always reports success. With no cached fix the map is
        // empty, and with an invalid fix both values stay "-200", outside any real latitude or
        // longitude range.
        HashMap<String, Object> map = new HashMap<>();
        String latitude = "-200";
        String longitude = "-200";

        if (CmtApplication.getInstance().mLastLocation != null) {

            if (Utility.isValidLocation(CmtApplication.getInstance().mLastLocation.getLatitude(), CmtApplication.getInstance().mLastLocation.getLongitude())) {
                latitude = CmtApplication.getInstance().mLastLocation.getLatitude() + "";
                longitude = CmtApplication.getInstance().mLastLocation.getLongitude() + "";

            }
            map.put("latitude", latitude);
            map.put("longitude", longitude);
        }

        host.callSuccessBack(request, map);
    }

    @JsProperty("startDownLoadFileByCyt")
    private void startDownLoadFileByCyt(PluginHost host, JsRequest request) {
        BasicPluginHelper.INSTANCE.startDownLoadFileByCytJsBridge(mActivity, host, request, mViewModelHolder, cacheDlFileMap);
    }

    @JsProperty("socialShare")
    private void socialShare(PluginHost host, JsRequest request){

        // A WeChat API instance is created and registered for this one share and unregistered
        // right after sendReq.
        IWXAPI WXapi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", true);
        boolean isRegisteredWX = WXapi.registerApp("YOUR_WECHAT_APP_ID");
        String title = request.resolveString("title");
        String desc = request.resolveString("subTitle");
        String webUrl = request.resolveString("url");
        String programPath = request.resolveString("wxprogramUrl");
        String thumbImg = request.resolveString("img");

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // The web URL is the fallback the chat client shows when it cannot open the mini program.
        miniProgramObj.webpageUrl=webUrl; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName="YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgramObj.path=programPath;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = desc;               // 小程序消息desc

        // "img" is base64 image data. An empty value gives an empty array, which compressThumb
        // cannot decode, so the message goes out with a null thumbnail.
        byte[] imgBytes = TextUtils.isEmpty(thumbImg) ? new byte[0] : Base64.decode(thumbImg, Base64.DEFAULT);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // thumbData is set after msg was attached to req. That works because req holds the same
        // message object.
        msg.thumbData = compressThumb(imgBytes);    // 小程序消息封面图片

        WXapi.sendReq(req);
        WXapi.unregisterApp();

        // Success is reported once the request is handed over. It does not say whether the user
        // actually shared.
        host.callSuccessBack(request, "");
    }

    @JsProperty("getIDCardInfo")
    private void getIDCardInfo(PluginHost host, JsRequest request){
        HashMap<String, Object> map = new HashMap<>();
        // Values come straight from IDCardInfoUtils, whatever it currently holds, and may be null
        // or empty if nothing has been read yet.
        map.put("name", IDCardInfoUtils.Companion.getName());
        map.put("idCard", IDCardInfoUtils.Companion.getIdCard());
        map.put("idCardBegin", IDCardInfoUtils.Companion.getIdCardBegin());
        map.put("idCardEnd", IDCardInfoUtils.Companion.getIdCardEnd());
        map.put("authority", IDCardInfoUtils.Companion.getAuthority());
        map.put("address", IDCardInfoUtils.Companion.getAddress());

        host.callSuccessBack(request, map);

    }

    @JsProperty("multipleChoiceForMedia")
    private void multipleChoiceForMedia(PluginHost host, JsRequest jsRequest) {

       // The media-picking bridges below all delegate to BasicPluginHelper with the activity, host
       // and request. The helper is responsible for any callbacks.
       BasicPluginHelper.INSTANCE.startMultipleChoiceForMedia(mActivity, host, jsRequest);
    }

    @JsProperty("chooseMedia")
    private void chooseMedia(PluginHost host, JsRequest request) {
        LogUtil.d("chooseMedia-oss",request.toString());
        BasicPluginHelper.INSTANCE.chooseMedia(mActivity, host, request);

    }

    @JsProperty("chooseMediaForOss")
    private void chooseMediaForOss(PluginHost host, JsRequest request) {
        LogUtil.d("chooseMediaForOss",request.toString());
        BasicPluginHelper.INSTANCE.startChooseMediaForOss(mActivity, host, request);

    }

    @JsProperty("chooseMediaForNewOss")
    private void chooseMediaForNewOss(PluginHost host, JsRequest request) {
        LogUtil.d("chooseMediaForNewOss",request.toString());
        BasicPluginHelper.INSTANCE.startChooseMediaForNewOss(mActivity, host, request);

    }

    @JsProperty("addApmlog")
    private void addApmlog(String processName) {
    }

    @JsProperty("multipleChoiceForMediaV2")
    private void multipleChoiceForMediaV2(PluginHost host, JsRequest jsRequest) {

        BasicPluginHelper.INSTANCE.startMultipleChoiceForMediaV2(mActivity, host, jsRequest);
    }

    /**
     * Scales an encoded image to a width of 150 dp while keeping its aspect ratio, then re-encodes
     * it as JPEG at quality 100. For example, 600x400 px at density 2 becomes 300 px wide and
     * 400*300/600 = 200 px high. Returns null when the bytes do not decode.
     */
    public byte[] compressThumb(byte[] thumbData){

        Bitmap bmp = BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length);
        if (bmp == null) {
            return null;
        }

        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int scaleWidth = (int)(mActivity.getResources().getDisplayMetrics().density * 150);
        int scaleHeight = height * scaleWidth / width;
        Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp, scaleWidth, scaleHeight, true);
        // The source bitmap is recycled as soon as the scaled copy exists. The scaled one is
        // recycled after compression, so neither may be used after this method.
        bmp.recycle();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        scaledBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        scaledBmp.recycle();

        return baos.toByteArray();

    }

    /**
     * Appends the current time in milliseconds so each share request gets its own transaction id,
     * for example "miniProgram" followed by the millisecond timestamp.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Sends a refresh for a non-empty refreshPath so pages watching that path reload when this
     * page closes.
     */
    private void maybeRefreshRelativePage(JsRequest request) {
        try {
            //if support H5 refresh
            String refreshPath = request.resolveString("refreshPath");
            if (refreshPath != null && refreshPath.length() > 0) {
                H5PathRefreshObservable.getInstance().notifyRefreshPath(refreshPath);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 字段已经弃用
     */
    @Deprecated
    private void maybeRefreshOwner(JsRequest request) {
        // Reads a refreshQROrgInfo map and posts its company and collectCode as a
        // RefreshSelectOwner event with an empty third argument.
        try {
            Object obj = request.resolveObject("refreshQROrgInfo");
            if (obj instanceof Map) {
                Map map = (Map) obj;
                String company = (String) map.get("company");
                String collectCode = (String) map.get("collectCode");
                EventBus.getDefault().post(new RefreshSelectOwner(company, collectCode, ""));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void maybeRefreshWithParam(JsRequest request) {
        try {
            // Takes singleRefreshPath as a map of "path" and "params" and forwards both to the
            // refresh observable. Non-map values are ignored.
            Object obj = request.resolveObject("singleRefreshPath");
            if (obj instanceof Map) {
                Map map = (Map) obj;
                String path = (String) map.get("path");
                Map params = (Map) map.get("params");
                H5PathRefreshObservable.getInstance().notifyRefreshPathWithParams(path, params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void maybeDoTakeOrderAndDelivery(JsRequest request) {
        try {
            // Accepts the JSON parameter under its correct key first and falls back to the
            // misspelled key older pages send.
            String faceParam = request.resolveString("faceRecogniseParam");

            //兼容之前h5写错的字段
            if(faceParam==null){
                faceParam = request.resolveString("faceRecongniseParam");
            }
            if (faceParam == null)
                return;

            // When needFaceId is true, face certification starts and takes over the next step.
            // Otherwise any pending next action that is still referenced runs right away.
            // Malformed JSON is dropped silently.
            JSONObject faceParamObj = new JSONObject(faceParam);
            boolean isNeedFaceRecognize = faceParamObj.optBoolean("needFaceId", false);
            if (isNeedFaceRecognize) {
                FaceCertificationActivity.Companion.startActivityByNext(mActivity);
            } else {
                WeakReference<Runnable> nextActionAfterFaceWeakRef = FaceCertificationActivity.Companion.getNextActionAfterFaceWeakRef();
                if (nextActionAfterFaceWeakRef != null && nextActionAfterFaceWeakRef.get() != null) {
                    nextActionAfterFaceWeakRef.get().run();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Only the value "1" resumes the spot-check flow. The stored runnable is cleared both after
     * running and on any exception, so a stale action never runs on a later close.
     */
    private void maybeDoTakeOrderBySpotCheck(JsRequest request){
        try{
            String takeOrderByArrivalSpotCheck = request.resolveString("takeOrderByArrivalSpotCheck");
            if("1".equals(takeOrderByArrivalSpotCheck)){
                Runnable next = ReceiverOperation.Operation.getNextActionAfterSpotCheckRef();
                if(next != null){
                    next.run();
                }
                ReceiverOperation.Operation.setNextActionAfterSpotCheckRef(null);
            }
        }catch (Throwable ig){
            ReceiverOperation.Operation.setNextActionAfterSpotCheckRef(null);
        }
    }

    private void maybeRefreshWaybillDetail(JsRequest request){
        try {
            // A true refreshG7sDetail only notifies waybill observers and skips the
            // driverConfirmed handling below.
            Boolean refreshG7s = request.resolveBoolean("refreshG7sDetail");
            if (refreshG7s != null && refreshG7s) {
                WaybillChangeObservable.INSTANCE.notifyChange();
                return;
            }

            Boolean driverConfirmedObj = request.resolveBoolean("driverConfirmed");
            Waybill waybill = WaybillChangeObservable.INSTANCE.getCurrentWaybill();
            // Nothing happens unless the page sent driverConfirmed and a current waybill is held
            // by the observable.
            if (driverConfirmedObj == null || waybill == null) {
                return;
            }
            if (driverConfirmedObj) {
                // On confirmation, SHIP also starts the waybill's report and RECEIVE also stops
                // it. All four types push the location at once, and any other type does neither.
                switch (WaybillChangeObservable.INSTANCE.getType()) {
                    case SHIP:
                        NationalTransSDKUtil.INSTANCE.startReport(waybill);
                        Utility.uploadLocImmediately(mActivity);
                        break;
                    case MOD_SHIP:
                        Utility.uploadLocImmediately(mActivity);
                        break;
                    case RECEIVE:
                        NationalTransSDKUtil.INSTANCE.stopReport(waybill);
                        Utility.uploadLocImmediately(mActivity);
                        break;
                    case MOD_RECEIVE:
                        Utility.uploadLocImmediately(mActivity);
                        break;
                }
            }

            // The flag is stored on the waybill even when false, and observers are notified in
            // both cases.
            WaybillChangeObservable.INSTANCE.getCurrentWaybill().setDriverConfirmed(driverConfirmedObj);
            WaybillChangeObservable.INSTANCE.notifyChange();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void debugParams(JsRequest request){
        // Logs every data parameter of the closing request at debug level under TAG. A null map
        // logs nothing.
        HashMap<String,Object> params = request.resolveDataParameters();
        if(params !=null){
            for(Map.Entry<String,Object> entry:params.entrySet()){
                Log.d(TAG,"debugParams: key : "+ entry.getKey() + " val : "+ entry.getValue());
            }
        }
    }

    @JsProperty("waybillOperationResult")
    private void waybillOperationResult(PluginHost host, JsRequest request) {
        // Without an active third-party session the result is acknowledged and otherwise ignored.
        if (!ThirdPartySession.INSTANCE.isActive()) {
            Log.d("ThirdPartyWaybill", "waybillOperationResult: no active session, ignore");
            host.callSuccessBack(request, "");
            return;
        }
        // A missing code counts as 0, which is treated as success. The page is always acknowledged
        // before any native action.
        int code = request.resolveInt("code", 0);
        String message = request.resolveString("message");
        if (message == null) {
            message = "";
        }
        Log.d("ThirdPartyWaybill", "waybillOperationResult: code=" + code + " message=" + message);
        host.callSuccessBack(request, "");
        // Only code 0 reports the message to the third-party callback and closes the page. Other
        // codes are just logged.
        if (code == 0) {
            ThirdPartyCallbackHelper.INSTANCE.callbackSuccess(mActivity, message);
            mActivity.finish();
        }
    }

}

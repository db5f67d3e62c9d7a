/*
 * Routes the text of a scanned QR code to a matching screen. handleScanResult URL-decodes the text
 * and lets handleContractLink refresh the cached plan and referer. It then tests a fixed sequence
 * of substrings, and the first match opens a web page, posts an event, starts a driver check or
 * opens the wallet, then returns. Text that matches no route, and any exception along the way,
 * ends in the same parse-error toast.
 */
package cmt.bratavik.com.lite.module.main.widget;

import android.net.Uri;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.jsapp.JsAppPlanStore;
import cmt.bratavik.com.lite.module.main.owner.TextHolder;
import cmt.bratavik.com.lite.module.waybill.cyt.net.usecase.TransPlanUseCase;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.chinaway.com.lite.util.PrefUtils;
import cmt.bratavik.com.lite.util.ToastUtils2;
import cmt.bratavik.com.lite.util.UserSession;
import cmt.bratavik.com.lite.util.WalletNavigator;
import cmt.chinaway.com.lite.s.verify.VerifyState;
import cmt.chinaway.com.lite.verifystate.VerificationManager;

import com.blankj.utilcode.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

public class QrCodeHandler {

  /**
   * Percent-encodes as UTF-8, so spaces become '+'; null stays null, which String.format later
   * prints as the text null.
   */
  private static String encodeQueryValue(String value) {
    if (value == null) return null;
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return value;
    }
  }

  /**
   * Clears the stored plan on every call. Only when contractReferer is the first query parameter
   * does it save that referer and a plan built from companyId, groupId and planId; a missing
   * parameter arrives as null.
   */
  public static void handleContractLink(String link) {
    // 每次扫描之前都清空一下plan的缓存
    JsAppPlanStore.INSTANCE.clearPrefs();
    if (link != null && link.contains("?contractReferer=")) {
      Uri uri = Uri.parse(link);
      PrefUtils.saveVegaReferer(uri.getQueryParameter("contractReferer"));
      final String companyID = uri.getQueryParameter("companyId");
      final String groupID = uri.getQueryParameter("groupId");
      final String planID = uri.getQueryParameter("planId");

      JsAppPlanStore.INSTANCE.savePlan(companyID, groupID, planID, "cytSign");
    }
  }


  public static void handleScanResult(AbstractBaseActivity activity, String url) {
    try {
      url = URLDecoder.decode(url, "UTF-8");
      LogUtils.i("qr-content:" + url);
      handleContractLink(url);
      // Checked first, so an order-detail link wins over every later route. Example:
      // '.../pages/order/detail?id=5' splits so the tail is '?id=5', giving URL_ORDER_DETAIL +
      // '?id=5'.
      if (url.contains("/pages/order/detail")) {
        String[] segs = url.split("/pages/order/detail");
        String param = segs[1];
        String path = JsApp.URL_ORDER_DETAIL + param;

        WebAppActivity.start(activity, path, "接单");
        return;
      }

      String param;
      // A navigateTo link that is neither a bank page nor order receiving falls through to the
      // error toast; if 'navigateTo=/' is absent, the split has one element and index 1 throws
      // into the catch.
      if (url.contains("navigateTo")) {
        param = url.split("navigateTo=/")[1];
        if (param.contains("app/driverbaby-h5/captain/bank")) {
          String webUrl = EnvUtil.getConfig().H5_URL + param;

          TextHolder holder = new TextHolder();
          holder.text = webUrl;
          // The bank page is not opened here; its full URL is posted on the EventBus in a
          // TextHolder for a subscriber to act on.
          EventBus.getDefault().post(holder);

          return;
        }

        if (url.contains("pages/order/receiving")) {
          activity.showLoadingDialog();
          Uri uri = Uri.parse(url.replace("?navigateTo=/pages/order/receiving", ""));
          TransPlanUseCase.INSTANCE.checkDriverForOrderDetail(activity, uri);
          return;
        }
      } else {
        if (url.contains("i.qr.example/n?")) {
          String code = url.substring(url.indexOf("i.qr.example/n?") + "i.qr.example/n?".length());
          String newUrl = JsApp.URL_DRIVER_DEVICE + "?gpsNo=" + encodeQueryValue(code) + "&from=qrcode";

          WebAppActivity.start(activity, newUrl, "Acme接单宝");
          return;
        }

        if (url.contains("toWebView")) {
          if (url.contains("type") && url.contains("collectCode")) {
            String params = "";
            if (url.contains("?")) {
              // Keeps the text from the last '?' onward, e.g. 'a?b?type=collectCode' gives
              // '?type=collectCode'; with no '?', the wallet receives an empty string.
              params = url.substring(url.lastIndexOf("?"));
            }
            WalletNavigator.Companion.openWalletLeaderQr(activity, params);
            return;
          }

          String[] params = url.split("toWebView=/");
          String body = params[1];

          String webUrl = EnvUtil.getConfig().H5_URL + body + "&createType=sxb_qr_scan";
          WebAppActivity.start(activity, webUrl, "");
          return;
        }

        if (url.contains("?contractReferer=")) {
          Uri uri = Uri.parse(url);
          PrefUtils.saveVegaReferer(uri.getQueryParameter("contractReferer"));

          String phone = UserSession.getUserAccount();
          // The whole raw query is passed through, with the account phone appended as driverPhone.
          String newUrl = JsApp.URL_SIGN_CONTRACT + uri.getQuery() + "&driverPhone=" + phone;
          WebAppActivity.start(activity, newUrl, "承运合同");
          return;
        }

        if (url.contains("app/ntocc-driver-app/contract/detail")) {
          Uri uri = Uri.parse(url);
          final String token = uri.getQueryParameter("contractDetailId");

          // The token goes into VerifyState before the status check; the page URL is built inside
          // the callback, so it uses the driver's card, name and phone as they are when the
          // callback runs.
          VerifyState.INSTANCE.setToken(token);

          VerificationManager.INSTANCE.ensureStatusThen(() -> {
            String webUrl = String.format("%s?contractDetailId=%s&driverCard=%s&driverName=%s&driverPhone=%s",
                JsApp.SIGN_NEW_CONTRACT_URL,
                encodeQueryValue(token),
                encodeQueryValue(VerificationManager.INSTANCE.getDriverCard()),
                encodeQueryValue(VerificationManager.INSTANCE.getDriverName()),
                encodeQueryValue(VerificationManager.INSTANCE.getDriverPhone()));
            WebAppActivity.start(activity, webUrl, null);
          });
          return;
        }
      }
      ToastUtils2.showById(R.string.text_parse_error);
    } catch (Exception e) {
      ToastUtils2.showById(R.string.text_parse_error);
    }
  }
}

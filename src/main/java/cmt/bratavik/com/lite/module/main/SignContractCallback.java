/*
 * On success, opens the contract-signing page in a web app screen, passing the contract id and the
 * driver's card, name and phone from the verification manager as query parameters.
 */
package cmt.bratavik.com.lite.module.main;

import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.chinaway.com.lite.module.splash.handler.SuccessCallback;
import cmt.chinaway.com.lite.verifystate.VerificationManager;

class SignContractCallback implements SuccessCallback {
  final MainActivity activity;
  final String contractId;

  SignContractCallback(MainActivity activity, String contractId) {
    this.activity = activity;
    this.contractId = contractId;
  }

  @Override
  public void onSuccess() {
    // Each value goes in through %s as given, so contract id 42 yields contractDetailId=42.
    final String url = String.format("%s?contractDetailId=%s&driverCard=%s&driverName=%s&driverPhone=%s",
        JsApp.SIGN_NEW_CONTRACT_URL,
        contractId,
        VerificationManager.INSTANCE.getDriverCard(),
        VerificationManager.INSTANCE.getDriverName(),
        VerificationManager.INSTANCE.getDriverPhone()
    );

    WebAppActivity.start(activity, url, null);
  }
}

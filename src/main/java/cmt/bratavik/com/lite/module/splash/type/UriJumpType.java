package cmt.bratavik.com.lite.module.splash.type;

import android.net.Uri;
import android.text.TextUtils;

import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.splash.action.JumpAction;
import cmt.bratavik.com.lite.module.splash.action.NormalJumpAction;
import cmt.bratavik.com.lite.module.splash.action.UriCheckListJumpAction;
import cmt.bratavik.com.lite.module.splash.action.UriHomeTabJumpAction;
import cmt.bratavik.com.lite.module.splash.action.UriInvitationDriverJumpAction;
import cmt.bratavik.com.lite.module.splash.action.UriSignContractJumpAction;
import cmt.bratavik.com.lite.module.splash.action.UriWalletJumpAction;
import cmt.bratavik.com.lite.module.thirdparty.ThirdPartyCallbackHelper;
import cmt.bratavik.com.lite.module.thirdparty.ThirdPartySilentLoginActivity;

import java.util.HashMap;
import java.util.Map;

public class UriJumpType extends JumpType {

    private final Map<String, JumpAction> actions = new HashMap<>();

    public UriJumpType() {
        // Keys are prefixes, so a link with extra path or query still matches. None of them is a
        // prefix of another, so the HashMap's undefined iteration order cannot change which action
        // wins.
        actions.put("driverbaby://account/detail", new UriWalletJumpAction());
        actions.put("driverbaby://home", new UriHomeTabJumpAction());
        actions.put("driverbaby://waybill/checklist", new UriCheckListJumpAction());
        actions.put("driverbaby://contract/detail", new UriSignContractJumpAction());
        actions.put("driverbaby://driver/invitationRecord", new UriInvitationDriverJumpAction());
    }

    @Override
    public void handle(SplashActivity splashActivity) {
        String uriString = splashActivity.getIntent().getDataString();

        // An intent with no data string is treated as a plain launch and gets normal routing.
        if (uriString == null) {
            new NormalJumpAction().handle(splashActivity);
            return;
        }

        if (uriString.startsWith("driverbaby-depart-v1://open")) {
            Uri dataUri = splashActivity.getIntent().getData();
            String authToken = dataUri != null ? dataUri.getQueryParameter("auth_token") : null;
            String callbackScheme = dataUri != null ? dataUri.getQueryParameter("callbackScheme") : null;
            if (!TextUtils.isEmpty(authToken) && !TextUtils.isEmpty(callbackScheme)) {
                // Any existing third-party session is cancelled before the new login starts, and
                // the splash screen is finished right after.
                ThirdPartyCallbackHelper.INSTANCE.cancelExistingSession(splashActivity);
                ThirdPartySilentLoginActivity.Companion.start(splashActivity, authToken, callbackScheme);
                splashActivity.finish();
                return;
            }
        }

        for (Map.Entry<String, JumpAction> entry : actions.entrySet()) {
            if (uriString.startsWith(entry.getKey())) {
                actions.get(entry.getKey()).handle(splashActivity);
                return;
            }
        }

        new NormalJumpAction().handle(splashActivity);
    }
}

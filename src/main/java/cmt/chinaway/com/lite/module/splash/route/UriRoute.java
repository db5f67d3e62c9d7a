package cmt.chinaway.com.lite.module.splash.route;

import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.chinaway.com.lite.module.splash.handler.ContractDetailHandler;
import cmt.chinaway.com.lite.module.splash.handler.HomeTabHandler;
import cmt.chinaway.com.lite.module.splash.handler.InvitationRecordHandler;
import cmt.chinaway.com.lite.module.splash.handler.PayeeListFinishHandler;
import cmt.chinaway.com.lite.module.splash.handler.PushNoticeHandler;
import cmt.chinaway.com.lite.module.splash.handler.SplashHandler;
import cmt.chinaway.com.lite.module.splash.handler.WalletDetailUriHandler;

import java.util.HashMap;
import java.util.Map;

public class UriRoute extends SplashRoute {

    private final Map<String,SplashHandler> routesByPrefix = new HashMap<>();
    public UriRoute(){
        routesByPrefix.put("driverbaby://account/detail",new WalletDetailUriHandler());
        routesByPrefix.put("driverbaby://home",new HomeTabHandler());
        routesByPrefix.put("driverbaby://waybill/checklist",new PayeeListFinishHandler());
        routesByPrefix.put("driverbaby://contract/detail",new ContractDetailHandler());
        routesByPrefix.put("driverbaby://driver/invitationRecord",new InvitationRecordHandler());

    }
    @Override
    public void handle(SplashActivity activity) {
        String dataString = activity.getIntent().getDataString();
        if(dataString==null)
            new PushNoticeHandler().handle(activity);
        else {
            // Every entry whose key is a prefix of the data string runs its handler, in the
            // HashMap's unspecified order; a string that matches no prefix leads to no action at
            // all.
            for(Map.Entry<String,SplashHandler> entry:routesByPrefix.entrySet()){
                if(dataString.startsWith(entry.getKey())){
                    routesByPrefix.get(entry.getKey()).handle(activity);
                }
            }
        }
    }
}

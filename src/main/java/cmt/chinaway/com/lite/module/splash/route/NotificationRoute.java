/*
 * Routes notification launches by the intent's extra.action code to a handler built once per route
 * instance. Codes 1000, 1001 and 1002 each get waybill detail handling, 1003 wallet detail, 1004
 * the me tab and 1005 the payee list.
 */
package cmt.chinaway.com.lite.module.splash.route;

import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.chinaway.com.lite.module.splash.handler.MeFragmentHandler;
import cmt.chinaway.com.lite.module.splash.handler.PayeeListHandler;
import cmt.chinaway.com.lite.module.splash.handler.SplashHandler;
import cmt.chinaway.com.lite.module.splash.handler.WalletDetailHandler;
import cmt.chinaway.com.lite.module.splash.handler.WaybillDetailHandler;

import java.util.HashMap;
import java.util.Map;

public class NotificationRoute extends SplashRoute {
    private final Map<String,SplashHandler> handlersByAction = new HashMap<>();
    public NotificationRoute(){
        handlersByAction.put("1000",new WaybillDetailHandler());
        handlersByAction.put("1001",new WaybillDetailHandler());
        handlersByAction.put("1002",new WaybillDetailHandler());
        handlersByAction.put("1003",new WalletDetailHandler());
        handlersByAction.put("1004",new MeFragmentHandler());
        handlersByAction.put("1005",new PayeeListHandler());
    }

    @Override
    public void handle(SplashActivity activity) {
        String action = activity.getIntent().getStringExtra("extra.action");
        SplashHandler splashHandler = handlersByAction.get(action);
        // A missing or unknown action code falls back to waybill detail handling.
        if(splashHandler==null)
            splashHandler = new WaybillDetailHandler();
        splashHandler.handle(activity);
    }
}

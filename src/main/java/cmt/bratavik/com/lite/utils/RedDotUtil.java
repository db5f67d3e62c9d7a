/*
 * Tracks per-user red-dot flags in SharedPreferences under keys built as "RED_DOT" + code + user
 * id. syncRedDot pulls the flags from the server and stores them, dismissRedDot tells the server a
 * dot was cleared and clears it locally, and isShow reads the stored flag.
 */
package cmt.bratavik.com.lite.utils;

import android.content.Context;

import cmt.bratavik.com.lite.component.RedDotEvent;
import cmt.bratavik.com.lite.component.RxBus;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.GetRedDotResponseEntity;
import cmt.chinaway.com.lite.network.RequestUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public class RedDotUtil {
    public static final int RED_DOT_ORG = 23;
    /**
     * The only code whose sync also posts a RedDotEvent.
     */
    public static final int RED_DOT_SETTING = 31;
    public static final int RED_DOT_SXB_MANUAL = 311;

    public static void dismissRedDot(final Context context, final int code, final String id, final String name) {
        // Both callbacks are empty, so the server's reply and any errors are ignored.
        RequestUtils.dismissRedDot(code, id, name, new Consumer<BaseResponseEntity>() {
            @Override
            public void accept(BaseResponseEntity entity) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        // The local flag is cleared at once, without waiting for the server, so the dot stays
        // hidden even if the request fails.
        saveRedDot(context, code, false);
    }

    public static void dismissRedDot(final Context context, final int code) {
        dismissRedDot(context, code, null, null);
    }

    public static void syncRedDot(final Context context) {
        RequestUtils.getRedDot(new Consumer<BaseResponseEntity<List<GetRedDotResponseEntity>>>() {
            @Override
            public void accept(BaseResponseEntity<List<GetRedDotResponseEntity>> entity) throws Exception {
                // A non-zero subCode leaves all stored flags unchanged, and network errors are
                // dropped by the empty error callback.
                if (entity.getSubCode() == 0) {
                    saveRedDot(context, entity.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    private static void saveRedDot(Context context, List<GetRedDotResponseEntity> entities) {
        String userId = UserInfoManager.getUserId();
        // Only codes present in the list are written; other stored codes keep their old values.
        for (GetRedDotResponseEntity entity : entities) {
            boolean isShow = entity.getIsShow();
            // For example, code 31 and user id "u9" give the key "RED_DOT31u9", so each user has
            // separate flags.
            String key = "RED_DOT" + entity.getCode() + userId;
            PrefUtils.setBooleanPreferences(context, PrefUtils.SNAME, key, isShow);
            if (Integer.valueOf(entity.getCode()).intValue() == RED_DOT_SETTING) {
                // Only the setting code is broadcast, so its listeners refresh right after a sync.
                RxBus.getInstance().postEvent(new RedDotEvent(Integer.valueOf(entity.getCode()).intValue(), Boolean.valueOf(isShow)));
            }
        }
    }

    public static void saveRedDot(Context context, int code, boolean isShow) {
        String key = "RED_DOT" + code + UserInfoManager.getUserId();
        PrefUtils.setBooleanPreferences(context, PrefUtils.SNAME, key, isShow);
    }

    public static boolean isShow(Context context, int code) {
        String key = "RED_DOT" + code + UserInfoManager.getUserId();
        // A code that has never been stored reads as hidden.
        return PrefUtils.getBooleanPreferences(context, PrefUtils.SNAME, key, false);
    }
}

package cmt.chinaway.com.lite.network;

import android.content.Context;

import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.bratavik.com.lite.module.upgrade.entity.CheckUpdateResponseEntity;
import cmt.chinaway.com.lite.api.service.UpgradeApi;
import cmt.bratavik.com.lite.util.PackageUtils;

/**
 * 检查App更新
 */

public class UpgradeChecker {
    /**
     * Fields are bound by position in UpgradeApi.checkUpdate. So the app key is sent as
     * "appkey", the installed version code as "versioncode", and the fixed string as "method".
     */
    public static void checkUpgrade(Context context, io.reactivex.functions.Consumer<CheckUpdateResponseEntity> onSuccess, io.reactivex.functions.Consumer<Throwable> onError) {
        UpgradeApi api = RequestUtils.getAddressService();
        int versionCode = PackageUtils.getVersionCode(context);
        api.checkUpdate(EnvUtil.getConfig().APP_KEY, versionCode,
                "mop.applicationinfo.getUpgradeByID").subscribeOn(
                io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(onSuccess, onError);
    }
}

/*
 * Asks the update service whether a newer app version exists. It posts the environment's APP_KEY,
 * the installed version code and a fixed method name, with the request on the IO scheduler and the
 * result on the main thread.
 */
package cmt.chinaway.com.lite.network;

import android.content.Context;

import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.bratavik.com.lite.module.upgrade.entity.CheckUpdateResponseEntity;
import cmt.chinaway.com.lite.network.api.CheckUpdateApi;
import cmt.bratavik.com.lite.utils.PackageInfoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class UpdateFactory {

    /**
     * Sent as the "method" form field and selects the upgrade query on the server.
     */
    public static final String METHOD_GET_UPGRADE_BY_ID = "mop.applicationinfo.getUpgradeByID";

    public static void checkUpdate(Context context,Consumer<CheckUpdateResponseEntity> success, Consumer<Throwable> error) {
        CheckUpdateApi api = RequestUtils.checkUpdate();
        // The installed version code from the package, which the server compares against.
        int versionCode = PackageInfoUtils.getVersionCode(context);
        api.check(EnvUtil.getConfig().APP_KEY, versionCode, METHOD_GET_UPGRADE_BY_ID).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(success, error);
    }
}

/*
 * Reads this app's package name and its version code from the `PackageManager`.
 */
package cmt.bratavik.com.lite.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static String getAppPackageName(Context context) {
        String packageName = context.getPackageName();
        return packageName;
    }

    /**
     * Returns -1 when the package lookup throws `NameNotFoundException`.
     */
    public static int getVersionCode(Context context){
        int versionCode = -1;
        try {
            String pkName = getAppPackageName(context);
            versionCode = context.getPackageManager().getPackageInfo(pkName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }
}

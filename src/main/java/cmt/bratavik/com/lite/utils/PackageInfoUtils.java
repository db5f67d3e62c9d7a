/*
 * Reads this app's own version code and version name from the PackageManager, looking the app up
 * by its package name.
 */
package cmt.bratavik.com.lite.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageInfoUtils {

    public static int getVersionCode(Context ctx) {
        // -1 is returned when the package lookup throws NameNotFoundException.
        int versionCode = -1;
        try {
            String pkgName = getApplicationName(ctx);
            PackageInfo pkgInfo = ctx.getPackageManager().getPackageInfo(pkgName, 0);
            versionCode = pkgInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    public static String getVersionName(Context ctx) {
        // An empty string is returned when the lookup fails.
        String versionName = "";
        try {
            String pkgName = getApplicationName(ctx);
            PackageInfo pkgInfo = ctx.getPackageManager().getPackageInfo(pkgName, 0);
            versionName = pkgInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * Returns the package name, not the user-visible label. Both version getters pass it to
     * getPackageInfo.
     */
    public static String getApplicationName(Context ctx) {
        return ctx.getPackageName();
    }
}

/*
 * Static helpers that answer questions about installed apps and APK files through the
 * PackageManager returned by SystemMgrUtils.getPackageManager. They cover manifest meta-data,
 * package and archive info, icons, labels, enabled state, system flags, version, launch intents,
 * signatures and recent usage. Lookups by package name go through getPkgInfo(context,
 * packageName), so a missing manager and an uninstalled package both produce the same fallback of
 * null, "", 0, false or a default. The class keeps no state, and no call order is required.
 */
package com.bratavik.android.utils;

import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PkgUtils {

    private static final String TAG = PkgUtils.class.getSimpleName();
    private static final boolean DEBUG = false;

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private PkgUtils() {
    }

    /**
     * 通过key获取 Meta数据
     * 
     * @param context
     * @param metaKey
     * @return
     */
    public static String getMetaValue(Context context, String metaKey) {
        // Reads the calling app's own manifest meta-data, not another package's. The result is
        // null when there is no manager, no meta-data bundle, no such key, or a value that is not
        // a String.
        String rtValue = null;
        try {
            PackageManager pm = SystemMgrUtils.getPackageManager(context);
            if (pm == null) {
                return rtValue;
            }
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo != null ? appInfo.metaData : null;
            if (metaData != null) {
                rtValue = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return rtValue;
    }

    /**
     * 获取元数据
     * 
     * @param context
     * @param metaKey
     * @return
     */
    public static int getMetaResource(Context context, String metaKey) {
        // Same lookup as getMetaValue, read as an int such as a resource id. Every failure path
        // and any missing key yield 0, so 0 cannot be told apart from "not set".
        int rtValue = 0x00;
        PackageManager pm = SystemMgrUtils.getPackageManager(context);
        try {
            if (pm == null) {
                return rtValue;
            }
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo != null ? appInfo.metaData : null;
            if (metaData != null) {
                rtValue = metaData.getInt(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return rtValue;
    }

    /**
     * 获取包列表
     * 
     * @param context
     * @param names
     * @return
     */
    public static List<PackageInfo> getPkgList(Context context, List<String> names) {
        // Walks the installed list and keeps packages whose name is in names, so results follow
        // installed order rather than names order. Names that are not installed are dropped, and a
        // name repeated in names still yields one entry; names must be non-null because its size
        // sets the initial capacity.
        List<PackageInfo> packageinfoList = null;
        List<PackageInfo> installepkgList = SystemMgrUtils.getInstalledPackages(context, 0);
        packageinfoList = new ArrayList<PackageInfo>(names.size());
        for (PackageInfo packageInfo : installepkgList) {
            if (names.contains(packageInfo.packageName)) {
                packageinfoList.add(packageInfo);
            }
        }
        return packageinfoList;
    }

    /**
     * 获取包信息
     * 
     * @param context
     * @param archiveFilePath
     * @param flagType
     * @return
     */
    public static PackageInfo getPkgInfo(Context context, String archiveFilePath, int flagType) {
        // Parses an APK file on disk with the given PackageManager flags instead of looking up an
        // installed package; any exception during parsing is swallowed and reported as null.
        try {
            PackageManager pm = SystemMgrUtils.getPackageManager(context);
            if (pm == null) {
                return null;
            }
            return pm.getPackageArchiveInfo(archiveFilePath, flagType);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取已安装包信息
     * 
     * @param context
     * @param packageName
     * @return
     */
    public static PackageInfo getPkgInfo(Context context, String packageName) {
        // Installed-package lookup with flags 0, so no signatures or components are filled in.
        // Most by-name methods here build on it, and a NameNotFoundException becomes null.
        try {
            PackageManager pm = SystemMgrUtils.getPackageManager(context);
            return (pm == null) ? null : pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    /**
     * 获取应用程序图标
     * 
     * @param context
     * @param apkFile
     * @return
     */
    public static Drawable getApkIcon(Context context, String apkFile) {
        Drawable drawable = null;
        PackageManager pm = SystemMgrUtils.getPackageManager(context);
        if (pm == null) {
            return drawable;
        }
        // Info parsed from an archive, which may be an APK that was never installed.
        PackageInfo pi = getPkgInfo(context, apkFile, 0);
        if (pi == null) {
            return drawable;
        }
        ApplicationInfo appInfo = pi.applicationInfo;
        if (appInfo != null) {
            // Points the resource paths at the archive file so the icon is loaded from that file
            // rather than from an installed copy.
            appInfo.sourceDir = apkFile;
            appInfo.publicSourceDir = apkFile;
            try {
                drawable = pm.getApplicationIcon(appInfo);
            } catch (Resources.NotFoundException e) {
            }
        }
        return drawable;
    }

    /**
     * 获取应用程序图标
     * 
     * @param context
     * @param packageName
     * @return
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        PackageManager pm = SystemMgrUtils.getPackageManager(context);
        if (pm == null) {
            return null;
        }
        Drawable drawable = null;
        PackageInfo pi = getPkgInfo(context, packageName);
        if (pi == null) {
            return drawable;
        }

        ApplicationInfo appInfo = pi.applicationInfo;
        if (appInfo != null) {
            drawable = appInfo.loadIcon(pm);
        }
        return drawable;
    }

    /**
     * 获取应用程序名称
     * 
     * @param context
     * @param packageName
     * @return
     */
    public static String getAppLabel(Context context, String packageName) {
        CharSequence label = null;
        PackageManager pm = SystemMgrUtils.getPackageManager(context);
        if (pm == null) {
            return "";
        }
        PackageInfo pi = getPkgInfo(context, packageName);
        if (pi == null) {
            return "";
        }

        ApplicationInfo appInfo = pi.applicationInfo;
        if (appInfo != null) {
            label = appInfo.loadLabel(pm);
        }
        // An empty label, a missing manager and an uninstalled package all come back as "", never
        // null.
        return TextUtils.isEmpty(label) ? "" : label.toString();
    }

    /**
     * 判断包是否已安装
     * 
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isPkgInstalled(Context context, String packageName) {
        // True only when the installed lookup succeeds; a missing manager also reads as not
        // installed.
        return getPkgInfo(context, packageName) != null;
    }

    /**
     * 获取应用启用状态
     * 
     * @param context
     * @param packageName
     * @return
     */
    public static int getAppEnabledState(Context context, String packageName) {
        // Starts at DEFAULT, and an IllegalArgumentException from the manager also maps back to
        // DEFAULT. An unknown package therefore reports DEFAULT, the same as an installed app
        // never toggled.
        int state = PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
        try {
            PackageManager pm = SystemMgrUtils.getPackageManager(context);
            state = pm == null ? state : pm.getApplicationEnabledSetting(packageName);
        } catch (IllegalArgumentException ex) {
            state = PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
        }
        return state;
    }

    /**
     * 判断应用是否启用
     * 
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAppEnabled(Context context, String packageName) {
        int state = getAppEnabledState(context, packageName);
        // DEFAULT counts as enabled, so a package that getAppEnabledState could not resolve, and
        // which came back as DEFAULT, also reads as enabled here.
        return PackageManager.COMPONENT_ENABLED_STATE_ENABLED == state || PackageManager.COMPONENT_ENABLED_STATE_DEFAULT == state;
    }

    /**
     * 判断是否为系统应用
     * 
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isSystemApp(Context context, String packageName) {
        // Looks up by name and tests FLAG_SYSTEM; false when not installed or when applicationInfo
        // is absent.
        PackageInfo pi = PkgUtils.getPkgInfo(context, packageName);
        return (pi != null && pi.applicationInfo != null
                && (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM);
    }

    /**
     * Null-safe overload for an ApplicationInfo already in hand.
     */
    private static boolean isSystemApp(ApplicationInfo appInfo) {
        return (appInfo != null && PkgUtils.isSystemApp(appInfo.flags));
    }

    /**
     * True for a preinstalled system app that has not received an update.
     */
    public static boolean isSystemAppNotUpdated(Context context, String packageName) {
        PackageInfo pi = PkgUtils.getPkgInfo(context, packageName);
        return (pi != null && pi.applicationInfo != null && isSystemAppNotUpdated(pi.applicationInfo.flags));
    }

    /**
     * 系统App详细信息
     * 
     * @param packageName
     * @return
     */
    public static Intent getAppDetailsIntent(String packageName) {
        // Builds the intent for the system settings screen of one app, with data such as
        // package:com.example.app; the name is not checked against installed packages.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", packageName, null);
        intent.setData(uri);
        return intent;
    }

    /**
     * 获取版本号
     * 
     * @param context
     * @param packageName
     * @param def
     * @return
     */
    public static int getVersionCode(Context context, String packageName, int def) {
        // Returns def when the package is not installed, so callers choose their own "absent"
        // marker, for example -1.
        int code = def;
        PackageInfo pi = PkgUtils.getPkgInfo(context, packageName);
        if (pi != null) {
            code = pi.versionCode;
        }
        return code;
    }

    public static String getVersionName(Context context, String packageName){
        PackageInfo pi = PkgUtils.getPkgInfo(context, packageName);
        return pi == null? null : pi.versionName;
    }

    /**
     * 获取入口ACTIVITY名称
     * 
     * @param context
     * @param packageName
     * @return
     */
    public static String getMainActivity(Context context, String packageName) {
        // Resolves a LAUNCHER activity in the package first and falls back to a HOME activity. It
        // returns the activity class name, or null when neither resolves or any exception occurs.
        String mainAct = null;
        try {
            Intent intentToResolve = new Intent(Intent.ACTION_MAIN);
            intentToResolve.addCategory(Intent.CATEGORY_LAUNCHER);
            intentToResolve.setPackage(packageName);

            PackageManager pm = SystemMgrUtils.getPackageManager(context);
            ResolveInfo resolveInfo = pm == null ? null : pm.resolveActivity(intentToResolve, 0);
            if (resolveInfo == null) {
                intentToResolve.removeCategory(Intent.CATEGORY_LAUNCHER);
                intentToResolve.addCategory(Intent.CATEGORY_HOME);
                resolveInfo = pm == null ? null : pm.resolveActivity(intentToResolve, 0);
            }
            mainAct = resolveInfo == null ? null : resolveInfo.activityInfo.name;
        } catch (Exception ex) {
        }
        return mainAct;
    }

    /**
     * Null when there is no manager or the package has no launchable activity.
     */
    public static Intent getStartUpIntent(Context context, String packageName) {
        PackageManager pm = SystemMgrUtils.getPackageManager(context);
        return pm == null ? null : pm.getLaunchIntentForPackage(packageName);
    }

    public static boolean startupApp(Context context, String packageName) {
        try {
            PackageManager pm = SystemMgrUtils.getPackageManager(context);
            if (pm == null) {
                return false;
            }
            Intent startupIntent = pm.getLaunchIntentForPackage(packageName);
            if (startupIntent != null) {
                // NEW_TASK is required when the context is not an Activity; RESET_TASK_IF_NEEDED
                // brings an existing task of the app to its root state.
                startupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(startupIntent);
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * 签名是否匹配 如果包不存在就会返回fasle
     * 
     * @param context
     * @param packageName
     * @param packageInfo
     * @return
     */
    public static boolean matchSignature(Context context, String packageName,
            PackageInfo packageInfo) {
        // Compares only the first signature of the installed package against the first of
        // packageInfo. packageInfo must carry signatures; a null or empty array throws, which the
        // catch turns into false, as it does for an uninstalled package.
        try {
            // 需要带签名信息的包信息
            PackageManager pm = SystemMgrUtils.getPackageManager(context);
            PackageInfo pi = pm == null ? null : pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (pi == null) {
                return false;
            }
            Signature sign = pi.signatures[0];
            return packageInfo.signatures[0].equals(sign);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Counts installed packages whose flags lack FLAG_SYSTEM; entries without applicationInfo are
     * not counted.
     */
    public static int getInstalledUserAppCount(Context context) {
        int count = 0;
        List<PackageInfo> installepkgList = SystemMgrUtils.getInstalledPackages(context, 0);
        for (PackageInfo pi : installepkgList) {
            if (pi.applicationInfo != null
                    && !PkgUtils.isSystemApp(pi.applicationInfo.flags)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Only packages with a LAUNCHER activity are considered, and each ResolveInfo is looked up on
     * its own. A system package with two launcher activities is therefore added twice.
     */
    public static List<PackageInfo> getInstalledSystemApps(Context context) {
        PackageManager pm = null;
        List<ResolveInfo> resloveInfoList = null;
        Intent it = new Intent(Intent.ACTION_MAIN, null);
        it.addCategory(Intent.CATEGORY_LAUNCHER);
        pm = SystemMgrUtils.getPackageManager(context);
        if (pm != null) {
            resloveInfoList = pm.queryIntentActivities(it, 0);
        }
        List<PackageInfo> appList = new ArrayList<PackageInfo>();
        if (resloveInfoList == null || resloveInfoList.size() == 0) {
            return appList;
        }
        for (ResolveInfo resolveInfo : resloveInfoList) {
            if (resolveInfo.activityInfo == null) {
                continue;
            }
            PackageInfo pi = PkgUtils.getPkgInfo(context, resolveInfo.activityInfo.packageName);
            if (pi != null && isSystemApp(pi.applicationInfo.flags)) {
                appList.add(pi);
            }
        }
        return appList;
    }

    /**
     * Same scan as getInstalledSystemApps with an enabled check added; because isAppEnabled treats
     * DEFAULT as enabled, apps never toggled are included.
     */
    public static List<PackageInfo> getInstalledEnableSystemApps(Context context) {
        PackageManager pm = null;
        List<ResolveInfo> resloveInfoList = null;
        Intent it = new Intent(Intent.ACTION_MAIN, null);
        it.addCategory(Intent.CATEGORY_LAUNCHER);
        pm = SystemMgrUtils.getPackageManager(context);
        if (pm != null) {
            resloveInfoList = pm.queryIntentActivities(it, 0);
        }
        List<PackageInfo> appList = new ArrayList<PackageInfo>();
        if (resloveInfoList == null || resloveInfoList.size() == 0) {
            return appList;
        }
        for (ResolveInfo resolveInfo : resloveInfoList) {
            if (resolveInfo.activityInfo == null) {
                continue;
            }
            PackageInfo pi = PkgUtils.getPkgInfo(context, resolveInfo.activityInfo.packageName);
            if (pi != null && isSystemApp(pi.applicationInfo) && isAppEnabled(context, pi.packageName)) {
                appList.add(pi);
            }
        }
        return appList;
    }

    /**
     * Only MODE_ALLOWED counts as granted; MODE_DEFAULT or MODE_IGNORED read as not granted.
     */
    private static boolean isOpenedUsageStatsPermission(Context context) {
        boolean opened = false;
        AppOpsManager opsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (opsManager != null) {
            int state = opsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                    context.getPackageName());
            opened = AppOpsManager.MODE_ALLOWED == state;
        }
        return opened;
    }

    /**
     * Returns null on pre-Lollipop devices, without the usage-stats grant, or without the service,
     * and an empty list when no stats come back.
     */
    public static List<PackageInfo> getPkgListFromUsageStats(Context context, int dayCount) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }

        if (!isOpenedUsageStatsPermission(context)) {
            return null;
        }

        UsageStatsManager usagstateMgr = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usagstateMgr == null) {
            return null;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());

        long endTime = cal.getTimeInMillis(); // end time
        int curDays = cal.get(Calendar.DAY_OF_YEAR);
        // The window reaches back |dayCount| days but never before day 1 of the current year,
        // keeping the current clock time. On day 40 with dayCount 10 it adds -10, so the start is
        // day 30. With dayCount 60, or 40, it adds 1-40 = -39, so the start is day 1.
        int absDays = Math.abs(dayCount);
        // 起始时间不早于当年第一天
        cal.add(Calendar.DAY_OF_YEAR, curDays > absDays ? -absDays : (1 - curDays)); // start time
        long startTime = cal.getTimeInMillis();

        // Monthly buckets can list the same package more than once, so the result can hold
        // duplicates; packages no longer installed are skipped.
        List<UsageStats> uses = usagstateMgr.queryUsageStats(UsageStatsManager.INTERVAL_MONTHLY, startTime, endTime);
        List<PackageInfo> packageinfoList = new ArrayList<PackageInfo>();
        if (uses == null || uses.isEmpty()) {
            return packageinfoList;
        }

        for (UsageStats stats : uses) {
            PackageInfo info = PkgUtils.getPkgInfo(context, stats.getPackageName());
            if (info == null) {
                continue;
            }
            packageinfoList.add(info);
        }
        return packageinfoList;
    }

    /**
     * Any flags value with the FLAG_SYSTEM bit set counts, whether or not the app was updated.
     */
    public static boolean isSystemApp(int flags) {
        return ((flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * Flags holding both FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP give false; FLAG_SYSTEM alone
     * gives true.
     */
    public static boolean isSystemAppNotUpdated(int flags) {
        return (((flags & ApplicationInfo.FLAG_SYSTEM) != 0) && ((flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0));
    }

}

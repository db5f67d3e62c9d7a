/*
 * Static facade over SharedPreferences, keyed by a namespace (the file name) and a key. Typed
 * getters and setters first resolve the namespace through convertLabelNamespace: global mode uses
 * it as given, while private mode appends "_" plus a label stored in the NS_DEFAULT file. When
 * resolution yields null or empty, getters return the default and setters, removeData and
 * setConvertible do nothing. Writes try commit and fall back to apply. The share variants skip
 * mode resolution and open the file with MODE_MULTI_PROCESS. init must run before any other call.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Config {

    /**
     * Source-only marker with no members, so the compiler does not restrict which int values are
     * passed as a mode.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ConfigMode {
    }

    public static final int CONFIG_MODE_GLOBAL = 0;
    public static final int CONFIG_MODE_PRIVATE = 1;
    /**
     * Set only by init; until then it is null and any accessor throws NullPointerException at
     * getSharedPreferences.
     */
    private static Context mContext;

    public static void init(Context context) {
        Config.mContext = context.getApplicationContext();
    }

    private static Context getContext() {
        return Config.mContext;
    }

    /**
     * The label is read from the NS_DEFAULT file without mode conversion, giving "" when it has
     * never been stored.
     */
    private static String getNamespaceDefaultLabel() {
        final String NAMESPACE = CommKV.NS_DEFAULT;
        final String NAMESPACE_LABEL = CommKV.NS_DEFAULT_KEYS.NAMESPACE_LABEL;
        return getContext().getSharedPreferences(NAMESPACE, Context.MODE_PRIVATE).getString(NAMESPACE_LABEL, "");
    }

    /**
     * Example: namespace "share_info" in private mode with label "abc" gives "share_info_abc";
     * with no stored label it gives null, which callers treat as nothing to read or write. Any
     * mode other than 1, for example 5, takes the default branch and behaves as global.
     */
    private static String convertLabelNamespace(
            final String namespace, @ConfigMode final int configMode) {

        String convertedNamespace = null;
        switch (configMode) {
            case CONFIG_MODE_GLOBAL:
            default:
                convertedNamespace = namespace;
                break;
            case CONFIG_MODE_PRIVATE:
                String labelDefVal = getNamespaceDefaultLabel();
                if (!TextUtils.isEmpty(labelDefVal)) {
                    convertedNamespace = namespace + '_' + labelDefVal;
                }
                break;
        }
        return convertedNamespace;
    }

    /**
     * Only the first value is used; a null or empty array selects global mode.
     */
    private static int recvArgs(int... args) {
        int cm;
        if (args == null || args.length <= 0) {
            cm = CONFIG_MODE_GLOBAL;
        } else {
            cm = args[0];
        }
        return cm;
    }

    /**
     * Uses "" as the default when the key or the resolved namespace is missing.
     */
    public static String getString(final String namespace, final String key, int... configMode) {
        return getString(namespace, key, "", configMode);
    }

    /**
     * When the namespace does not resolve, defVal is returned and no preferences file is opened.
     */
    public static String getString(final String namespace, final String key, final String defVal, int... args) {
        int configMode = recvArgs(args);
        String convertedNamespace = convertLabelNamespace(namespace, configMode);
        return TextUtils.isEmpty(convertedNamespace) ?
                defVal : getContext().getSharedPreferences(convertedNamespace, Context.MODE_PRIVATE).getString(key, defVal);
    }

    /**
     * commit writes to disk synchronously and returns false on failure; apply then stores the
     * value in memory and schedules an asynchronous write whose result is not reported.
     */
    public static void setString(final String namespace, final String key, final String val, int... args) {
        int configMode = recvArgs(args);
        String convertedNamespace = convertLabelNamespace(namespace, configMode);
        if(!TextUtils.isEmpty(convertedNamespace)){
            final SharedPreferences sp = getContext().getSharedPreferences(convertedNamespace, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, val);
            if (!editor.commit()) {
                editor.apply();
            }
        }
    }

    public static String getShareString(final String namespace, final String key){
        return getShareString(namespace,key,"");
    }

    /**
     * The namespace is used verbatim with no mode, and MODE_MULTI_PROCESS makes
     * getSharedPreferences recheck the file for changes made by other processes.
     */
    public static String getShareString(final String namespace,final String key,final String defVal){
        String retVal = defVal;
        if(!TextUtils.isEmpty(namespace)){
            retVal = getContext().getSharedPreferences(namespace,Context.MODE_MULTI_PROCESS|Context.MODE_PRIVATE).getString(key,defVal);
        }
        return retVal;
    }

    public static void setShareString(final String namespace,final String key,final String val){
        if(!TextUtils.isEmpty(namespace)){
            final SharedPreferences sp = getContext().getSharedPreferences(namespace, Context.MODE_MULTI_PROCESS|Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key,val);
            if(!editor.commit()){
                editor.apply();
            }
        }
    }

    /**
     * The int result is autoboxed, so the returned Integer is never null.
     */
    public static Integer getInt(final String namespace, final String key,final int defVal, int... args) {
        int configMode = recvArgs(args);
        String convertedNamespace = convertLabelNamespace(namespace, configMode);
        return TextUtils.isEmpty(convertedNamespace)
                ? defVal : getContext().getSharedPreferences(convertedNamespace, Context.MODE_PRIVATE).getInt(key, defVal);
    }

    public static void setInt(final String namespace, final String key, final int val, int... args) {
        int configMode = recvArgs(args);
        String convertedNamespace = convertLabelNamespace(namespace, configMode);
        if(!TextUtils.isEmpty(convertedNamespace)){
            final SharedPreferences sp = getContext().getSharedPreferences(convertedNamespace, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, val);
            if (!editor.commit()) {
                editor.apply();
            }
        }
    }

    /**
     * Like getInt, the boxed Long is never null; defVal is returned when the namespace does not
     * resolve.
     */
    public static Long getLong(final String namespace, final String key, final long defVal, int... args) {
        int configMode = recvArgs(args);
        String convertedNamespace = convertLabelNamespace(namespace, configMode);
        return TextUtils.isEmpty(convertedNamespace)
                ? defVal
                : getContext().getSharedPreferences(convertedNamespace, Context.MODE_PRIVATE).getLong(key, defVal);
    }

    public static void setLong(final String namespace, final String key, final long ts, int... args) {
        int configMode = recvArgs(args);
        String convertedNamespace = convertLabelNamespace(namespace, configMode);
        if(!TextUtils.isEmpty(convertedNamespace)){
            final SharedPreferences sp = getContext().getSharedPreferences(convertedNamespace, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(key, ts);
            if (!editor.commit()) {
                editor.apply();
            }
        }
    }

    public static boolean getBoolean(final String namespace, final String key, final boolean defVal, int... args) {
        int configMode = recvArgs(args);
        String convertedNamespace = convertLabelNamespace(namespace, configMode);
        return TextUtils.isEmpty(convertedNamespace)
                ? defVal
                : getContext().getSharedPreferences(convertedNamespace, Context.MODE_PRIVATE).getBoolean(key, defVal);
    }

    /**
     * val is boxed, and putBoolean unboxes it, so a null val throws NullPointerException whenever
     * the namespace resolves.
     */
    public static void setBoolean(final String namespace, final String key, final Boolean val, int... args) {
        int configMode = recvArgs(args);
        String convertedNamespace = convertLabelNamespace(namespace, configMode);
        if(!TextUtils.isEmpty(convertedNamespace)){
            final SharedPreferences sp = getContext().getSharedPreferences(convertedNamespace, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, val);
            if (!editor.commit()) {
                editor.apply();
            }
        }
    }

    /**
     * Removes only the given key; a key that is absent leaves the file as it was.
     */
    public static void removeData(final String namespace, final String key, int... args) {
        int configMode = recvArgs(args);
        String convertedNamespace = convertLabelNamespace(namespace, configMode);
        if(!TextUtils.isEmpty(convertedNamespace)){
            final SharedPreferences sp = getContext().getSharedPreferences(convertedNamespace, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            if (!editor.commit()) {
                editor.apply();
            }
        }
    }

    /**
     * defaultVal is filled in place by fromJSON and then returned, so it must be non-null whenever
     * the namespace resolves, and the caller gets back its own object. fromJSON receives null when
     * the key has never been stored.
     */
    public static <T extends Convertible> T getConvertible(String namespace, String key, T defaultVal, int... args) {
        int configMode = recvArgs(args);
        String convertedNamespace = convertLabelNamespace(namespace, configMode);
        if (TextUtils.isEmpty(convertedNamespace)) {
            return defaultVal;
        } else {
            SharedPreferences sp = getContext().getSharedPreferences(convertedNamespace, Context.MODE_PRIVATE);
            String json = sp.getString(key, null);
            defaultVal.fromJSON(json);
            return defaultVal;
        }
    }

    /**
     * A null or empty toJSON result is stored as "", so a later getConvertible passes "" rather
     * than null to fromJSON.
     */
    public static void setConvertible(String namespace, String key, Convertible convertible, int... args) {
        int configMode = recvArgs(args);
        String convertedNamespace = convertLabelNamespace(namespace, configMode);
        if (!TextUtils.isEmpty(convertedNamespace)) {
            String val = convertible.toJSON();
            final SharedPreferences sp = getContext().getSharedPreferences(convertedNamespace, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, TextUtils.isEmpty(val) ? "" : val);
            if (!editor.commit()) {
                editor.apply();
            }
        }
    }

    /**
     * The string written by setConvertible through toJSON is the one later handed to fromJSON by
     * getConvertible.
     */
    public interface Convertible {
        String toJSON();

        void fromJSON(String data);
    }
}

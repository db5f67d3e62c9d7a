/*
 * Null-tolerant, exception-proof readers for Intent extras, plus a check that an Intent resolves
 * to an activity. Every getter follows one pattern: a null intent returns the caller's default or
 * null, and if the Intent accessor throws, the catch clears the whole extras bundle and returns
 * the default. That clearing changes the caller's Intent, so after one failed read, every later
 * read of any key on the same Intent finds nothing. getExtras goes further and reads every value
 * up front, so such a failure surfaces inside this class.
 */
package com.bratavik.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IntentUtils {

    private static final String TAG = "IntentUtils";
    private static final boolean DEBUG = false;

    private IntentUtils() {
    }

    /**
     * 判断Activity时候可用
     *
     * @param context           Context
     * @param intent            Intent
     * @return -
     */
    public static boolean isActivityAvailable(@NonNull Context context, @NonNull Intent intent) {
        // A null PackageManager is treated as no activity being available.
        PackageManager pm = SystemMgrUtils.getPackageManager(context);
        if (pm == null) {
            return false;
        }
        boolean result;
        try {
            // MATCH_DEFAULT_ONLY limits results to activities declaring CATEGORY_DEFAULT, the set
            // an implicit startActivity can launch. An empty list or any exception gives false.
            List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            result = resolveInfoList != null && (resolveInfoList.size() > 0);
        } catch (Exception ignored) {
            result = false;
        }
        return result;
    }

    /**
     * 是否Intent中存在Extra的Key值
     *
     * @param intent Intent
     * @param key    key
     * @return -
     */
    public static boolean hasExtra(@Nullable Intent intent, @NonNull String key) {
        boolean result = false;
        if (intent != null) {
            try {
                result = intent.hasExtra(key);
            } catch (Exception e) {
                // The (Bundle) cast selects replaceExtras(Bundle) over replaceExtras(Intent),
                // which a bare null would make ambiguous. If reading throws, result stays false,
                // so a key in an unreadable bundle counts as absent.
                intent.replaceExtras((Bundle) null);
            }
        }
        return result;
    }

    /**
     * Intent中是否存在Extra
     *
     * @param intent Intent
     * @return -
     */
    public static boolean hasExtras(@Nullable Intent intent) {
        boolean result = false;
        if (intent != null) {
            try {
                // getExtras returns null when the intent carries no extras. A throw clears them,
                // and false is returned.
                result = intent.getExtras() != null;
            } catch (Exception e) {
                intent.replaceExtras((Bundle) null);
            }
        }
        return result;
    }

    /**
     * 从Intent中获取boolean值
     *
     * @param intent        Intent
     * @param key           Key
     * @param defaultValuee 默认值
     * @return -
     */
    public static boolean getBooleanExtra(@Nullable Intent intent, @NonNull String key, boolean defaultValuee) {
        // defaultValuee seeds result, so it is returned for a null intent, a missing key and a
        // failed read alike.
        boolean result = defaultValuee;
        if (intent != null) {
            try {
                result = intent.getBooleanExtra(key, defaultValuee);
            } catch (Exception e) {
                intent.replaceExtras((Bundle) null);
            }
        }
        return result;
    }

    /**
     * 从Intent中获取byte值
     *
     * @param intent       Intent
     * @param key          Key
     * @param defaultValue 默认值
     * @return byte
     */
    public static byte getByteExtra(@Nullable Intent intent, @NonNull String key, byte defaultValue) {
        byte result = defaultValue;
        if (intent != null) {
            try {
                // Intent returns the default when the key holds another type, so an int stored
                // under the key is not read as a byte.
                result = intent.getByteExtra(key, defaultValue);
            } catch (Exception e) {
                intent.replaceExtras((Bundle) null);
            }
        }
        return result;
    }

    /**
     * 从Intent中获得short值
     *
     * @param intent       Intent
     * @param key          Key
     * @param defaultValue 默认值
     * @return short
     */
    public static short getShortExtra(@Nullable Intent intent, @NonNull String key, short defaultValue) {
        short result = defaultValue;
        if (intent != null) {
            try {
                // No narrowing happens here either: a value stored as int gives defaultValue, not
                // a short.
                result = intent.getShortExtra(key, defaultValue);
            } catch (Exception e) {
                intent.replaceExtras((Bundle) null);
            }
        }
        return result;
    }

    /**
     * 从Intent中获取char值
     *
     * @param intent       Intent
     * @param key          Key
     * @param defaultValue 默认值
     * @return char
     */
    public static char getCharExtra(@Nullable Intent intent, @NonNull String key, char defaultValue) {
        char result = defaultValue;
        if (intent != null) {
            try {
                // A missing key or a value of another type returns defaultValue, as with the
                // numeric getters.
                result = intent.getCharExtra(key, defaultValue);
            } catch (Exception e) {
                intent.replaceExtras((Bundle) null);
            }
        }
        return result;
    }

    /**
     * 从Intent中获取int值
     *
     * @param intent       Intent
     * @param key          Key
     * @param defaultValue 默认值
     * @return int
     */
    public static int getIntExtra(@Nullable Intent intent, @NonNull String key, int defaultValue) {
        int result = defaultValue;
        if (intent != null) {
            try {
                // For example, an absent key gives defaultValue, a key holding 5 gives 5, and a
                // bundle that fails to read has its extras cleared and gives defaultValue.
                result = intent.getIntExtra(key, defaultValue);
            } catch (Exception e) {
                intent.replaceExtras((Bundle) null);
            }
        }
        return result;
    }

    /**
     * 从Intent中获取long值
     *
     * @param intent       Intent
     * @param key          Key
     * @param defaultValue 默认值
     * @return long
     */
    public static long getLongExtra(@Nullable Intent intent, @NonNull String key, long defaultValue) {
        long result = defaultValue;
        if (intent != null) {
            try {
                // A value stored as int is not promoted to long; defaultValue is returned for it.
                result = intent.getLongExtra(key, defaultValue);
            } catch (Exception e) {
                intent.replaceExtras((Bundle) null);
            }
        }
        return result;
    }

    /**
     * 从Intent中获取float值
     *
     * @param intent       Intent
     * @param key          key
     * @param defaultValue 默认值
     * @return float value
     */
    public static float getFloatExtra(@Nullable Intent intent, @NonNull String key, float defaultValue) {
        float result = defaultValue;
        if (intent != null) {
            try {
                // float and double are distinct: a double extra read through this method gives
                // defaultValue.
                result = intent.getFloatExtra(key, defaultValue);
            } catch (Exception e) {
                intent.replaceExtras((Bundle) null);
            }
        }
        return result;
    }

    /**
     * 从Intent中获取Double值
     *
     * @param intent       Intent
     * @param key          key
     * @param defaultValue 默认值
     * @return double
     */
    public static double getDoubleExtra(@Nullable Intent intent, @NonNull String key, double defaultValue) {
        double result = defaultValue;
        if (intent != null) {
            try {
                // Likewise, a float extra read here gives defaultValue rather than being widened.
                result = intent.getDoubleExtra(key, defaultValue);
            } catch (Exception e) {
                intent.replaceExtras((Bundle) null);
            }
        }
        return result;
    }

    /**
     * 从Intent中获取String值
     *
     * @param intent Intent
     * @param key    Key
     * @return String
     */
    public static String getStringExtra(@Nullable Intent intent, @NonNull String key) {
        String result = null;
        if (intent != null) {
            try {
                // Object-valued getters start from null, so null can mean absent, wrong type, null
                // intent or failed read, and the cases cannot be told apart.
                result = intent.getStringExtra(key);
            } catch (Exception e) {
                intent.replaceExtras((Bundle) null);
            }
        }
        return result;
    }

    /**
     * 从Intent中获取CharSequence值
     *
     * @param intent Intent
     * @param key    Key
     * @return CharSequence
     */
    public static CharSequence getCharSequenceExtra(@Nullable Intent intent, @NonNull String key) {
        CharSequence result = null;
        if (intent != null) {
            try {
                // A String extra is also a CharSequence and is returned by this getter too.
                result = intent.getCharSequenceExtra(key);
            } catch (Exception e) {
                intent.replaceExtras((Bundle) null);
            }
        }
        return result;
    }

    /**
     * 从Intent中获取对象值（实现了Parcelable）
     *
     * @param intent Intent
     * @param key    Key
     * @return Object
     */
    public static <T extends Parcelable> T getParcelableExtra(@Nullable Intent intent, @NonNull String key) {
        T result = null;
        if (intent != null) {
            try {
                // T is erased, so the cast to the caller's type happens at the call site. A
                // Parcelable of another class surfaces there as a ClassCastException, outside this
                // catch.
                result = intent.getParcelableExtra(key);
            } catch (Exception e) {
                intent.replaceExtras((Bundle) null);
            }
        }
        return result;
    }

    /**
     * 从Intent中获取对象值（实现了Serializable）
     *
     * @param intent Intent
     * @param key    Key
     * @return Object
     */
    public static Serializable getSerializableExtra(@Nullable Intent intent, @NonNull String key) {
        Serializable result = null;
        if (intent != null) {
            try {
                // Any exception thrown while the value is read, including during deserialization,
                // clears the extras and gives null.
                result = intent.getSerializableExtra(key);
            } catch (Exception e) {
                intent.replaceExtras((Bundle) null);
            }
        }
        return result;
    }

    /**
     * 从Intent中获取byte数组
     *
     * @param intent Intent
     * @param key    Key
     * @return byte数组
     */
    public static byte[] getByteArrayExtra(@Nullable Intent intent, @NonNull String key) {
        byte[] result = null;
        if (intent != null) {
            try {
                // Arrays are not converted between element types, so an int[] stored under the key
                // gives null here.
                result = intent.getByteArrayExtra(key);
            } catch (Exception e) {
                intent.replaceExtras((Bundle) null);
            }
        }
        return result;
    }

    /**
     * 从Intent中获取boolean数组
     *
     * @param intent Intent
     * @param key    Key
     * @return boolean数组
     */
    public static boolean[] getBooleanArrayExtra(@Nullable Intent intent, @NonNull String key) {
        boolean[] result = null;
        if (intent != null) {
            try {
                // A missing key or an array of another element type gives null.
                result = intent.getBooleanArrayExtra(key);
            } catch (Exception e) {
                intent.replaceExtras((Bundle) null);
            }
        }
        return result;
    }

    /**
     * 从Intent中获取int数组
     *
     * @param intent Intent
     * @param key    Key
     * @return int数组
     */
    public static int[] getIntArrayExtra(@Nullable Intent intent, @NonNull String key) {
        int[] result = null;
        if (intent != null) {
            try {
                // A long[] stored under the key is not narrowed; null is returned.
                result = intent.getIntArrayExtra(key);
            } catch (Exception e) {
                intent.replaceExtras((Bundle) null);
            }
        }
        return result;
    }

    /**
     * 从Intent中获取long数组
     *
     * @param intent Intent
     * @param key    Key
     * @return long数组
     */
    public static long[] getLongArrayExtra(@Nullable Intent intent, @NonNull String key) {
        long[] result = null;
        if (intent != null) {
            try {
                // An int[] stored under the key is not widened; null is returned.
                result = intent.getLongArrayExtra(key);
            } catch (Exception e) {
                intent.replaceExtras((Bundle) null);
            }
        }
        return result;
    }

    /**
     * 从Intent中获取String数组
     *
     * @param intent Intent
     * @param key    Key
     * @return String数组
     */
    public static String[] getStringArrayExtra(@Nullable Intent intent, @NonNull String key) {
        String[] result = null;
        if (intent != null) {
            try {
                // Only a String[] matches. An ArrayList of strings under the key gives null;
                // getStringArrayListExtra reads that form.
                result = intent.getStringArrayExtra(key);
            } catch (Exception e) {
                intent.replaceExtras((Bundle) null);
            }
        }
        return result;
    }

    /**
     * 从Intent中或字符串ArrayList
     *
     * @param intent Intent
     * @param key    Key
     * @return String ArrayList
     */
    public static ArrayList<String> getStringArrayListExtra(@Nullable Intent intent, @NonNull String key) {
        ArrayList<String> result = null;
        if (intent != null) {
            try {
                // Only an ArrayList<String> matches; a String[] under the key gives null.
                result = intent.getStringArrayListExtra(key);
            } catch (Exception e) {
                intent.replaceExtras((Bundle) null);
            }
        }
        return result;
    }

    /**
     * 从Intent中获取Parcelable对象的ArrayList
     *
     * @param intent Intent
     * @param key    Key
     * @return Parcelable ArrayList
     */
    public static <T extends Parcelable> ArrayList<T> getParcelableArrayListExtra(@Nullable Intent intent, @NonNull String key) {
        ArrayList<T> result = null;
        if (intent != null) {
            try {
                // As with getParcelableExtra, the element type is unchecked, so elements of
                // another class fail later at the call site.
                result = intent.getParcelableArrayListExtra(key);
            } catch (Exception e) {
                intent.replaceExtras((Bundle) null);
            }
        }
        return result;
    }

    /**
     * 获取Intent中的Bundle值
     *
     * @param intent Intent
     * @param key    key
     * @return Bundle
     */
    public static Bundle getBundleExtra(@Nullable Intent intent, @NonNull String key) {
        Bundle result = null;
        if (intent != null) {
            try {
                // Only the nested Bundle under key is fetched; its own values are not read here.
                result = intent.getBundleExtra(key);
            } catch (Exception e) {
                intent.replaceExtras((Bundle) null);
            }
        }
        return result;
    }

    /**
     * 获取Intent中的Extras的值
     *
     * @param intent Intent
     * @return Intent（如果出现异常，则intent中的extras会被替换为空,同时返回null.）
     */
    public static Bundle getExtras(@Nullable Intent intent) {
        Bundle result = null;
        if (intent != null) {
            try {
                // Calling get on every key forces each stored value to be read now. An unreadable
                // value then throws inside this try instead of later in the caller, and the extras
                // are cleared.
                result = intent.getExtras();
                if (result != null) {
                    for (String key : result.keySet()) {
                        result.get(key);
                    }
                }
            } catch (Exception e) {
                intent.replaceExtras((Bundle) null);
                // result is reset because the exception can come after getExtras has already
                // returned a bundle.
                result = null;
            }
        }
        return result;
    }

    /**
     * 返回intent中包含尽可能多的Intent数据
     *
     * @param intent Intent
     * @param flags  Flag
     * @return URI
     */
    public static String toUri(@Nullable Intent intent, int flags) {
        String result = null;
        if (intent != null) {
            try {
                // toUri encodes the extras into the string, so reading them can throw here. flags
                // pass straight through, for example Intent.URI_INTENT_SCHEME for an "intent:"
                // URI.
                result = intent.toUri(flags);
            } catch (Exception e) {
                intent.replaceExtras((Bundle) null);
            }
        }
        return result;
    }
}

/*
 * Keeps the user's privacy-consent flag in SharedPreferences, with a volatile in-memory copy for
 * fast reads. init loads that copy once under a class lock, after first moving an agreed value
 * from the older "POLICY_SHOWED" key to "privacy_agreed". isAgreed returns the copy, and if init
 * has not run it first tries a lazy init through the application instance. setAgreed updates the
 * copy, then persists it with a consent timestamp. It reads the value back to confirm the write
 * and reports a failed check through CrashReport.
 */
package cmt.bratavik.com.lite.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cmt.bratavik.com.lite.CmtApplication;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * 隐私权限管理器
 * 使用 SharedPreferences 来同步读写隐私状态。
 *
 * 注意：
 * 1. 使用统一的 key "privacy_agreed" 来存储隐私状态
 * 2. 首次初始化时从旧的 key "POLICY_SHOWED" 迁移已同意的状态
 * 3. 写入后回读校验，校验失败时上报
 */
public class PrivacyManager {

    private static final String TAG = "PrivacyManager";

    // 内存中的状态缓存，避免频繁读取 SharedPreferences
    private static volatile boolean isPrivacyAgreed = false;

    // 是否已初始化
    private static volatile boolean isInitialized = false;

    /**
     * 初始化隐私管理器
     * 此方法会从 SharedPreferences 中读取隐私状态到内存缓存
     */
    public static void init(Context context) {
        // Fast path without the lock; both flags are volatile, so a finished init is visible here
        // to every thread.
        if (isInitialized) {
            return;
        }
        
        synchronized (PrivacyManager.class) {
            // Checked again under the lock so that two threads racing past the first check do not
            // both migrate and load.
            if (isInitialized) {
                return;
            }
            
            // 先尝试从旧的 key 迁移数据（如果存在）
            migrateFromOldKey(context);
            
            // 从 SharedPreferences 加载状态到内存
            isPrivacyAgreed = PrefUtils.getBooleanPreferences(
                context, PrefUtils.SNAME, "privacy_agreed", false);
            
            // Set only after isPrivacyAgreed has been loaded, so any thread that reads true here
            // also sees the loaded consent value.
            isInitialized = true;
            LogUtils.i(TAG, "PrivacyManager initialized, isAgreed=" + isPrivacyAgreed);
        }
    }

    /**
     * 从旧的 key "POLICY_SHOWED" 迁移数据到新的 key
     */
    private static void migrateFromOldKey(Context context) {
        try {
            // 检查新的 key 是否已存在
            SharedPreferences prefs = context.getSharedPreferences(
                PrefUtils.SNAME, Context.MODE_PRIVATE);
            
            // Any stored value under the new key stops migration, even false. Once the new key is
            // written, the old key is never consulted again.
            if (prefs.contains("privacy_agreed")) {
                LogUtils.d(TAG, "New key already exists, skip migration");
                return;
            }
            
            // 检查旧的 key 是否存在且为 true
            boolean oldValue = PrefUtils.getBooleanPreferences(
                context, PrefUtils.SNAME, "POLICY_SHOWED", false);
            
            // Only a true old value is copied. A false or absent one leaves the new key unwritten,
            // so the next process start checks the old key again.
            if (oldValue) {
                // 将旧值写入新的 key
                PrefUtils.setBooleanPreferences(
                    context, PrefUtils.SNAME, "privacy_agreed", true);
                // The timestamp records when the migration ran, since no agreement time is read
                // from the old key.
                PrefUtils.setLongPreferences(
                    context, PrefUtils.SNAME, "privacy_agreed_time", 
                    System.currentTimeMillis());
                LogUtils.i(TAG, "Migrated privacy state from old key: POLICY_SHOWED=true");
            } else {
                LogUtils.i(TAG, "Old key has no agreed state, no migration needed");
            }
        } catch (Exception e) {
            // Errors are swallowed and init still goes on to read "privacy_agreed", which defaults
            // to false.
            LogUtils.e(TAG, "Failed to migrate from old key", e);
        }
    }

    /**
     * 检查用户是否已同意隐私权限
     * @return true 表示已同意，false 表示未同意
     */
    public static boolean isAgreed() {
        if (!isInitialized) {
            LogUtils.w(TAG, "PrivacyManager not initialized when isAgreed() called");
            // 尝试懒初始化
            try {
                CmtApplication app = CmtApplication.getInstance();
                if (app != null) {
                    // init re-checks isInitialized itself, so racing lazy calls still load only
                    // once.
                    init(app);
                    LogUtils.i(TAG, "PrivacyManager lazy initialized in isAgreed()");
                } else {
                    // 如果 Application 不可用，返回内存中的默认值 false
                    LogUtils.e(TAG, "Cannot lazy initialize PrivacyManager: context is null");
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "Failed to lazy initialize PrivacyManager", e);
            }
        }
        // Stays false whenever init could not run, because that is the field's initial value.
        return isPrivacyAgreed;
    }

    /**
     * 设置用户是否同意隐私权限
     * 状态未变化时直接返回；否则写入 SharedPreferences 并回读校验
     * 
     * @param context 上下文
     * @param agreed 是否同意
     */
    public static void setAgreed(Context context, boolean agreed) {
        synchronized (PrivacyManager.class) {
            // An unchanged value writes nothing and keeps the existing consent timestamp.
            if (isPrivacyAgreed == agreed) {
                return;
            }

            // 更新内存缓存（立即生效）
            isPrivacyAgreed = agreed;
            
            // The memory copy was already changed above, so isAgreed reflects the new value even
            // if persisting below throws or fails the check.
            boolean writeSuccess = false;
            try {
                PrefUtils.setBooleanPreferences(
                    context, PrefUtils.SNAME, "privacy_agreed", agreed);
                
                if (agreed) {
                    // 记录同意时间
                    long timestamp = System.currentTimeMillis();
                    // A timestamp is written only on agreeing. Revoking keeps the old one, so
                    // getAgreedTime can still return non-zero after a revoke.
                    PrefUtils.setLongPreferences(
                        context, PrefUtils.SNAME, "privacy_agreed_time", timestamp);
                    LogUtils.i(TAG, "Privacy agreed at " + timestamp);
                } else {
                    LogUtils.w(TAG, "Privacy agreement revoked");
                }
                
                // 验证写入
                boolean verifyValue = PrefUtils.getBooleanPreferences(
                    context, PrefUtils.SNAME, "privacy_agreed", !agreed);
                // The read-back defaults to the opposite of agreed, so a missing key counts as a
                // failure. For agreed=true, a key that was not stored reads false and writeSuccess
                // stays false.
                writeSuccess = (verifyValue == agreed);
            } catch (Exception e) {
                LogUtils.e(TAG, "Failed to write privacy state to SharedPreferences", e);
            }
            
            // 写入失败上报
            if (!writeSuccess) {
                LogUtils.e(TAG, "Privacy state write verification failed, state may not persist across restarts");
                try {
                    // Wrapped so that a failure in reporting can never escape setAgreed while the
                    // class lock is held.
                    CrashReport.postCatchedException(
                        new RuntimeException("PrivacyManager write failed: agreed=" + agreed)
                    );
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    /**
     * 获取隐私同意的时间
     * @return 同意时间的时间戳，如果未同意则返回 0
     */
    public static long getAgreedTime(Context context) {
        // Read straight from SharedPreferences rather than the memory copy. It returns 0 when no
        // time was ever stored.
        return PrefUtils.getLongPreferences(context, PrefUtils.SNAME, "privacy_agreed_time", 0L);
    }
}

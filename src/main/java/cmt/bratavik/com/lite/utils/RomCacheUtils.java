/*
 * Reads and writes single objects in named slots obtained from AppCacheFetchUtils.objectCache,
 * with each getter and setter pair sharing one slot name. Every method looks its slot up afresh.
 * When the lookup returns null, the getter returns null and the setter does nothing, so callers
 * must handle a missing value.
 */
package cmt.bratavik.com.lite.utils;

import cmt.bratavik.com.lite.entity.G7Message;
import cmt.bratavik.com.lite.module.main.entity.MeInfoEntity;
import cmt.bratavik.com.lite.module.verification.cache.CarInfoCache;
import cmt.bratavik.com.lite.module.verification.cache.CardInfoCache;
import cmt.bratavik.com.lite.module.verification.cache.DriverInfoCache;
import cmt.bratavik.com.lite.module.verification.cache.PreviewCache;

import com.bratavik.android.cache.ObjectCache;

public final class RomCacheUtils {

    private RomCacheUtils() {
    }

    public static G7Message getNotificationMessage() {
        // Slot "s1" holds the notification message. The cast throws ClassCastException if the slot
        // holds any other type.
        ObjectCache cache = AppCacheFetchUtils.objectCache("s1", 2, null);
        if (cache == null) {
            return null;
        }
        return (G7Message) cache.get();
    }

    public static void setNotificationMessage(G7Message message) {
        // Writes to the same "s1" slot that getNotificationMessage reads, so the two names must
        // stay in step.
        ObjectCache cache = AppCacheFetchUtils.objectCache("s1", 2, null);
        if (cache == null) {
            return;
        }
        cache.update(message);
    }

    public static MeInfoEntity getMeInfo() {
        // Slot "s2" is shared with setMeInfo and holds a MeInfoEntity.
        ObjectCache cache = AppCacheFetchUtils.objectCache("s2", 2, null);
        if (cache == null) {
            return null;
        }
        return (MeInfoEntity) cache.get();
    }

    public static void setMeInfo(MeInfoEntity meInfo) {
        ObjectCache cache = AppCacheFetchUtils.objectCache("s2", 2, null);
        if (cache == null) {
            return;
        }
        cache.update(meInfo);
    }

    public static byte[] getHeadIconCache() {
        // Slot "b1" holds the raw head-icon bytes, and the array is returned without being copied
        // here.
        ObjectCache cache = AppCacheFetchUtils.objectCache("b1", 2, null);
        if (cache == null) {
            return null;
        }
        return (byte[]) cache.get();
    }

    public static void setHeadIconCache(byte[] data) {
        ObjectCache cache = AppCacheFetchUtils.objectCache("b1", 2, null);
        if (cache == null) {
            return;
        }
        cache.update(data);
    }

    public static PreviewCache getVerifyPreviewCache() {
        // Slot "c1" holds the verification preview and is shared with setVerifyPreviewCache.
        ObjectCache cache = AppCacheFetchUtils.objectCache("c1", 2, null);
        if (cache == null) {
            return null;
        }
        return (PreviewCache) cache.get();
    }

    public static void setVerifyPreviewCache(PreviewCache cache) {
        ObjectCache objectCache = AppCacheFetchUtils.objectCache("c1", 2, null);
        if (objectCache == null) {
            return;
        }
        objectCache.update(cache);
    }

    public static DriverInfoCache getDriverInfoCache() {
        // Slot "c2" holds the driver details for verification; renaming it on one side alone would
        // split reads from writes.
        ObjectCache cache = AppCacheFetchUtils.objectCache("c2", 2, null);
        if (cache == null) {
            return null;
        }
        return (DriverInfoCache) cache.get();
    }

    public static void setDriverInfoCache(DriverInfoCache cache) {
        ObjectCache objectCache = AppCacheFetchUtils.objectCache("c2", 2, null);
        if (objectCache == null) {
            return;
        }
        objectCache.update(cache);
    }

    public static CarInfoCache getCarInfoCache() {
        // Slot "c3" holds the car details and pairs with setCarInfoCache.
        ObjectCache cache = AppCacheFetchUtils.objectCache("c3", 2, null);
        if (cache == null) {
            return null;
        }
        return (CarInfoCache) cache.get();
    }

    public static void setCarInfoCache(CarInfoCache cache) {
        ObjectCache objectCache = AppCacheFetchUtils.objectCache("c3", 2, null);
        if (objectCache == null) {
            return;
        }
        objectCache.update(cache);
    }

    public static CardInfoCache getCardInfoCache() {
        // Slot "c4" holds the card details and pairs with setCardInfoCache.
        ObjectCache cache = AppCacheFetchUtils.objectCache("c4", 2, null);
        if (cache == null) {
            return null;
        }
        return (CardInfoCache) cache.get();
    }

    public static void setCardInfoCache(CardInfoCache cache) {
        ObjectCache objectCache = AppCacheFetchUtils.objectCache("c4", 2, null);
        if (objectCache == null) {
            return;
        }
        objectCache.update(cache);
    }
}

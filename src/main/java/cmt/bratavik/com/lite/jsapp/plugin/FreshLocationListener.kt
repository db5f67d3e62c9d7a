/*
 * Bridges AMap location callbacks to a thread waiting on the latch. Rejected fixes are only
 * logged. An accepted fix is stored in the shared reference before the latch is counted down.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import android.os.SystemClock
import cmt.bratavik.com.lite.utils.LogUtil
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * 只接受 isFreshPhotoLocation 认可的定位结果，保存其副本并释放 latch。
 */
internal class FreshLocationListener(
    private val resultRef: AtomicReference<AMapLocation?>,
    private val latch: CountDownLatch
) : AMapLocationListener {

    override fun onLocationChanged(location: AMapLocation?) {
        if (!BasicPluginHelper.isFreshPhotoLocation(location, SystemClock.elapsedRealtimeNanos())) {
            LogUtil.d(
                BasicPluginHelper.TAG,
                "awaitFreshLocation: ignore location type=${location?.locationType}, " +
                    "mock=${location?.isMock}, fixLast=${location?.isFixLastLocation}"
            )
            return
        }
        // Setting the value before countDown lets a released waiter read it. Later accepted fixes
        // still overwrite it.
        resultRef.set(location?.clone())
        latch.countDown()
    }
}

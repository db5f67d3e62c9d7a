package com.mitenia.medialib.utils

import android.view.View
import java.util.WeakHashMap

/**
 * 防重复点击：两次有效点击的最小间隔默认为此值，毫秒
 */
private const val DEFAULT_TRIGGER_DELAY = 600L

/** 每个 View 上次有效点击的时间 */
private val sLastTimes = WeakHashMap<View, Long>()

/** 每个 View 的点击间隔 */
private val sDelays = WeakHashMap<View, Long>()

private var <T : View> T.triggerLastTime: Long
    get() = sLastTimes[this] ?: 0L
    set(value) {
        sLastTimes[this] = value
    }

private var <T : View> T.triggerDelay: Long
    get() = sDelays[this] ?: DEFAULT_TRIGGER_DELAY
    set(value) {
        sDelays[this] = value
    }

/**
 * 距 view 上次有效点击已过点击间隔时为 true，并记下本次点击
 */
fun clickEnable(view: View): Boolean {
    val now = System.currentTimeMillis()
    if (now - view.triggerLastTime >= view.triggerDelay) {
        view.triggerLastTime = now
        return true
    }
    return false
}

/**
 * 设置防重复点击的间隔，与 [click] 一起使用
 */
fun <T : View> T.withTrigger(delay: Long = DEFAULT_TRIGGER_DELAY): T {
    triggerDelay = delay
    return this
}

/**
 * 点击监听，间隔内的重复点击被忽略，间隔由 [withTrigger] 设置
 */
fun <T : View> T.click(block: (T) -> Unit) = setOnClickListener {
    if (clickEnable(it)) {
        @Suppress("UNCHECKED_CAST")
        block(it as T)
    }
}

/**
 * 带防重复点击间隔的点击监听
 */
fun <T : View> T.clickWithTrigger(time: Long = DEFAULT_TRIGGER_DELAY, block: (T) -> Unit) {
    triggerDelay = time
    click(block)
}

/*
 * Runs the given action at once, on the calling thread.
 */
package com.mitenia.medialib

/**
 * 执行进度更新动作
 */
fun runProgressAction(action: () -> Unit) {
    action()
}

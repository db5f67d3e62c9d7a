package com.mitenia.medialib

/**
 * Shared no-op callback for boolean results that need no handling.
 */
object IgnoreBooleanAction : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        /**
         * Error Status ,Ignore here
         */
    }
}

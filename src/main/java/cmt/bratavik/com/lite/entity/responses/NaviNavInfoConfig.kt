/*
 * Carries the single non-null using_nature string of a navigation info config.
 */
package cmt.bratavik.com.lite.entity.responses

data class NaviNavInfoConfig(
    val using_nature: String
)

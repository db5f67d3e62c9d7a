/*
 * A runtime-retained annotation carrying a string value, placed on functions or on property
 * getters and setters, so reflection can read it.
 */
package com.g7e6.g7jsbridgelib.webview.core

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@kotlin.annotation.Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER
)
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
annotation class JsInterface(
    val value: String
)

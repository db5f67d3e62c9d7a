/*
 * Declares a singleton object with no members, so it adds no behavior.
 */
package cmt.bratavik.com.lite.module.splash.action

object CommUriActions {
}

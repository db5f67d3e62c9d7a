/*
 * Declares an interface with no methods for implementers to provide.
 */
package cmt.bratavik.com.lite.module.splash.action

interface ICYTAuthListener {
}

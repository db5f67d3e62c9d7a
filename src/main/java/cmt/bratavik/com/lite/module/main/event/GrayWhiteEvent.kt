/*
 * Declares GrayWhiteEvent, an empty class with no fields or behavior.
 */
package cmt.bratavik.com.lite.module.main.event

class GrayWhiteEvent

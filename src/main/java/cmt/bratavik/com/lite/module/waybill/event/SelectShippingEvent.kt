/*
 * Carries no data, so only its type tells receivers apart.
 */
package cmt.bratavik.com.lite.module.waybill.event

class SelectShippingEvent

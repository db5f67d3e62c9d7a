/*
 * A public concrete response that carries only the inherited status fields, with no payload.
 */
package cmt.bratavik.com.lite.entity;

public final class CodeResponseEntity extends AbsResponseEntity{}

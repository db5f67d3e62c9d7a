/*
 * Shared key strings for extras: extra.action, extra.data, extra.extra and extra.from.
 */
package cmt.bratavik.com.lite.ui;

public interface IExtraDataDefiner {

    String EXTRA_ACTION = "extra.action";
    String EXTRA_DATA = "extra.data";
    String EXTRA_EXTRA = "extra.extra";
    String EXTRA_FROM = "extra.from";

}

/*
 * Wraps one public mutable String field that starts out non-null.
 */
package cmt.bratavik.com.lite.module.main.owner;

public class TextHolder {
    public String text = "";
}

/*
 * Event carrying a jump URL, which is empty unless the sender sets it.
 */
package cmt.bratavik.com.lite.module.main.event;

/**
 * Class    SynCytDataEvent
 */

public class SynCytDataEvent {
    public String jumpUrl = "";
}

package cmt.bratavik.com.lite.module.main.event;

/**
 * Class    HideUnFinishEvent
 */
public class HideUnFinishEvent {
}

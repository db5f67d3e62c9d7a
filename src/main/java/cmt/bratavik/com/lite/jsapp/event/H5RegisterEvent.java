/*
 * Pairs an event name with a callback string, bound to the JSON keys "eventName" and "callback".
 */
package cmt.bratavik.com.lite.jsapp.event;

import com.fasterxml.jackson.annotation.JsonProperty;

public class H5RegisterEvent {
    @JsonProperty("eventName")
    public String eventName;

    @JsonProperty("callback")
    public String callback;

    /**
     * Needed by Jackson to create the object before filling fields.
     */
    public H5RegisterEvent() {
    }

    public H5RegisterEvent(String eventName, String callback) {
        this.eventName = eventName;
        this.callback = callback;
    }
}

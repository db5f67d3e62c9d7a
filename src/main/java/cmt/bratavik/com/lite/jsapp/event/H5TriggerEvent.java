/*
 * Pairs an event name with an arbitrary params value, bound to the JSON keys "eventName" and
 * "params".
 */
package cmt.bratavik.com.lite.jsapp.event;

import com.fasterxml.jackson.annotation.JsonProperty;

public class H5TriggerEvent {
    @JsonProperty("eventName")
    public String eventName;

    @JsonProperty("params")
    public Object params;

    /**
     * Needed by Jackson to create the object before filling fields.
     */
    public H5TriggerEvent() {
    }

    public H5TriggerEvent(String eventName, Object params) {
        this.eventName = eventName;
        this.params = params;
    }
}

/*
 * Holds vehicle counts read from JSON; the "failTotal" key fills unCompleted.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TotalCarInfoEntity {
    /**
     * total : 0
     * failTotal : 0
     */

    @JsonProperty("total")
    public int total;
    @JsonProperty("failTotal")
    public int unCompleted;
}

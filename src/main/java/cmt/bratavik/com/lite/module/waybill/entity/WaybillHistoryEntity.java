/*
 * Holds one date string and its count, read from the JSON keys dateStr and count.
 */
package cmt.bratavik.com.lite.module.waybill.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class WaybillHistoryEntity {
    @JsonProperty("dateStr")
    public String date;

    @JsonProperty("count")
    public int count;
}

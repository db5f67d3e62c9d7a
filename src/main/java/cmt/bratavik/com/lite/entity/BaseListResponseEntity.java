/*
 * Response wrapper whose "data" key holds a JSON array of T.
 */
package cmt.bratavik.com.lite.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class BaseListResponseEntity<T> extends AbsResponseEntity {
    @JsonProperty("data")
    public List<T> dataList;
}

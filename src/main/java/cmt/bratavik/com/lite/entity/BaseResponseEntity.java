/*
 * Response wrapper whose payload of type T is read from the "data" key, alongside the inherited
 * status fields.
 */
package cmt.bratavik.com.lite.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BaseResponseEntity<T> extends AbsResponseEntity {

    @JsonProperty("data")
    private T mData;

    public T getData() {
        return mData;
    }

    public void setData(T mData) {
        this.mData = mData;
    }
}

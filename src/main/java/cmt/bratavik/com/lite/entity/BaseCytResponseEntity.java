/*
 * Response wrapper whose payload of type T is read from the "res" key rather than "data".
 */
package cmt.bratavik.com.lite.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BaseCytResponseEntity<T> extends AbsResponseEntity {

    @JsonProperty("res")
    private T mData;

    public T getData() {
        return mData;
    }

    public void setData(T mData) {
        this.mData = mData;
    }
}

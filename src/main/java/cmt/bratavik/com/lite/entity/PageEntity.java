/*
 * Generic wrapper for one page of JSON results: the total count, page number, page size and the
 * page content under the key "result", bound through the annotated fields.
 */
package cmt.bratavik.com.lite.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class PageEntity<T> implements Serializable {

    @JsonProperty("totalCount")
    private int mTotalCount;

    @JsonProperty("pageNo")
    private int mPageNo;

    @JsonProperty("pageSize")
    private int mPageSize;

    /**
     * Exposed as getData and setData even though its JSON key is "result". Because T is erased,
     * Jackson needs the full generic type, for example a TypeReference, to build T; otherwise the
     * content arrives as plain maps and lists.
     */
    @JsonProperty("result")
    private T mData;

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    public int getPageNo() {
        return mPageNo;
    }

    public void setPageNo(int pageNo) {
        mPageNo = pageNo;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
    }
}

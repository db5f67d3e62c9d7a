/*
 * Extends the base response entity with paging data parsed from JSON: current page, total pages,
 * total item count and a generic payload under the key "list".
 */
package cmt.bratavik.com.lite.entity;

import cmt.chinaway.com.lite.entity.ResultEntity;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * 返回数据分页实体
 */
@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ResultPageEntity<E> extends ResultEntity {
    /**
     * 当前页面
     */
    @JsonProperty("currentPage")
    private int mCurrentPage = 1;
    /**
     * 总页数
     */
    @JsonProperty("totalPage")
    private long mTotalPage;
    /**
     * 总条数
     */
    @JsonProperty("totalNumber")
    private long mTotalNumber;

    /**
     * 数据
     */
    @JsonProperty("list")
    private E mList;

    /**
     * The field starts at 1 rather than 0, so a response without a currentPage key still reports
     * page 1.
     */
    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    public long getTotalPage() {
        return mTotalPage;
    }

    public void setTotalPage(long totalPage) {
        mTotalPage = totalPage;
    }

    public long getTotalNumber() {
        return mTotalNumber;
    }

    public void setTotalNumber(long totalNumber) {
        mTotalNumber = totalNumber;
    }

    /**
     * E is erased at runtime, so parsing the payload into its element type needs the full generic
     * type passed to Jackson.
     */
    public E getList() {
        return mList;
    }

    public void setList(E list) {
        mList = list;
    }
}

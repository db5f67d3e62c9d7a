/*
 * Read-only view of a paged JSON response: paging counts, a status code, a description and a
 * success flag, plus a generic data payload. Jackson fills the private fields through their
 * @JsonProperty names, and the class offers getters only.
 */
package cmt.bratavik.com.lite.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 分页查询通用Entity。
 */
public class PagedResultEntity<T> {

    @JsonProperty("countTotal")
    private boolean countTotal;

    @JsonProperty("total")
    private int total;

    @JsonProperty("currentPage")
    private int currentPage;

    @JsonProperty("totalPage")
    private int totalPage;

    @JsonProperty("pageSize")
    private int pageSize;

    @JsonProperty("code")
    private int code;

    @JsonProperty("description")
    private String description;

    @JsonProperty("success")
    private boolean success;

    @JsonProperty("data")
    private T data;


    public int getTotal() {
        return total;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isCountTotal() {
        return countTotal;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSuccess() {
        return success;
    }
}

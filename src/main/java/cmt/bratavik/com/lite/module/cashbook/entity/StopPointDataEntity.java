/*
 * Holds one page of stop points from a paged JSON result: the "result" list plus totalCount,
 * pageNo and pageSize. Any of the three int keys that is absent decodes to 0, and because they are
 * primitives they are always written back. A missing "result" leaves the list null.
 */
package cmt.bratavik.com.lite.module.cashbook.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class StopPointDataEntity {

    /**
     * The JSON key "result" maps to the stop point list; it has no initializer, so getStopPoints
     * can return null.
     */
    @JsonProperty("result")
    private List<StopPointEntity> mStopPoints;

    /**
     * The three paging numbers are stored as received; nothing here checks that the list size
     * agrees with pageSize or totalCount.
     */
    @JsonProperty("totalCount")
    private int mTotalCount;

    @JsonProperty("pageNo")
    private int mPageNo;

    @JsonProperty("pageSize")
    private int mPageSize;

    public List<StopPointEntity> getStopPoints() {
        return mStopPoints;
    }

    public void setStopPoints(List<StopPointEntity> stopPoints) {
        mStopPoints = stopPoints;
    }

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

}

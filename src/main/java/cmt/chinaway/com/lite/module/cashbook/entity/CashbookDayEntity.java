/*
 * Jackson model of one day: the day string and its categories come from JSON, and the day total in
 * mAmount is set by CashbookEntity.calculateTotalCount as the sum of its categories' totals.
 */
package cmt.chinaway.com.lite.module.cashbook.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CashbookDayEntity implements Serializable {
    @JsonProperty("day")
    private String mDay;

    /**
     * Empty by default, so iteration works when the list key is missing.
     */
    @JsonProperty("list")
    private List<CashbookCategoryEntity> mCategoryList = new ArrayList<CashbookCategoryEntity>();

    /**
     * Has no JSON key; it stays 0 until calculateTotalCount runs.
     */
    private long mAmount;

    public String getDay() {
        return mDay;
    }

    public void setDay(String day) {
        mDay = day;
    }

    public List<CashbookCategoryEntity> getCategoryList() {
        return mCategoryList;
    }

    public void setCategoryList(List<CashbookCategoryEntity> categoryList) {
        mCategoryList = categoryList;
    }

    public long getAmount() {
        return mAmount;
    }

    public void setAmount(long amount) {
        mAmount = amount;
    }


}

/*
 * Jackson model of one category within a day. Its code, display name and item list come from JSON,
 * while mAmount has no JSON key and is filled in by CashbookEntity.calculateTotalCount as the sum
 * of the items' amounts. The class is Serializable, so each item in its list must be serializable
 * too.
 */
package cmt.chinaway.com.lite.module.cashbook.entity;

import cmt.bratavik.com.lite.module.cashbook.entity.CashbookItemEntity;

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
public class CashbookCategoryEntity implements Serializable {
    @JsonProperty("category")
    private String mCategory;

    @JsonProperty("categoryName")
    private String mCategoryName;

    /**
     * Starts empty, so loops over it work when the list key is absent; passing null to setList
     * removes that guarantee.
     */
    @JsonProperty("list")
    private List<CashbookItemEntity> mList = new ArrayList<CashbookItemEntity>();

    /**
     * Not annotated, and getter and setter detection is off, so this total is neither read from
     * nor written to JSON.
     */
    private long mAmount;

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    public List<CashbookItemEntity> getList() {
        return mList;
    }

    public void setList(List<CashbookItemEntity> list) {
        mList = list;
    }

    public long getAmount() {
        return mAmount;
    }

    public void setAmount(long amount) {
        mAmount = amount;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String categoryName) {
        mCategoryName = categoryName;
    }
}

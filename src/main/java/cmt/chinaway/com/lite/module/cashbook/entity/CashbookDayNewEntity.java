/*
 * Jackson model of a day whose list key holds items directly, with no category level between day
 * and item and no computed total. Only the annotated fields map; unknown keys are ignored, and
 * null fields are left out on output.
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
public class CashbookDayNewEntity implements Serializable {
    @JsonProperty("day")
    private String mDay;

    /**
     * Empty unless the JSON supplies the list key.
     */
    @JsonProperty("list")
    private List<CashbookItemEntity> mCategoryItemList = new ArrayList<CashbookItemEntity>();

    public String getDay() {
        return mDay;
    }

    public void setDay(String day) {
        this.mDay = day;
    }

    public List<CashbookItemEntity> getCategoryItemList() {
        return mCategoryItemList;
    }

    public void setCategoryItemList(List<CashbookItemEntity> categoryItemList) {
        mCategoryItemList = categoryItemList;
    }
}

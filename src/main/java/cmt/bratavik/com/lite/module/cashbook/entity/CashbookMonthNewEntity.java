/*
 * Has the same shape as the month entity beside it but holds CashbookDayNewEntity days: a "month"
 * string and a "list" of days mapped by field. The total amount has no annotation, so it stays
 * outside JSON. It keeps its default of 0 unless setAmount changes it.
 */
package cmt.bratavik.com.lite.module.cashbook.entity;

import cmt.chinaway.com.lite.module.cashbook.entity.CashbookDayNewEntity;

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
public class CashbookMonthNewEntity implements Serializable {

    @JsonProperty("month")
    private String mMonth;

    /**
     * Jackson skips this private, unannotated field in both directions; only setAmount changes it.
     */
    private long mAmount;

    /**
     * Starts as an empty list so a missing "list" key still yields a usable list; only an explicit
     * null, from JSON or the setter, makes getDayList return null.
     */
    @JsonProperty("list")
    private List<CashbookDayNewEntity> mDayList = new ArrayList<>();

    public String getMonth() {
        return mMonth;
    }

    public void setMonth(String month) {
        mMonth = month;
    }

    public long getAmount() {
        return mAmount;
    }

    public void setAmount(long amount) {
        mAmount = amount;
    }

    public List<CashbookDayNewEntity> getDayList() {
        return mDayList;
    }

    public void setDayList(List<CashbookDayNewEntity> dayList) {
        mDayList = dayList;
    }
}

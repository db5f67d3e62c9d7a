/*
 * Groups a month label with a list of day entries and a total amount. Jackson fills "month" and
 * "list" straight into the fields. mAmount has no annotation and Jackson cannot see getters, so
 * the amount is never read from or written to JSON. It stays 0 until setAmount is called.
 */
package cmt.bratavik.com.lite.module.cashbook.entity;

import cmt.chinaway.com.lite.module.cashbook.entity.CashbookDayEntity;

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
public class CashbookMonthEntity implements Serializable {

    @JsonProperty("month")
    private String mMonth;

    /**
     * Not part of the JSON mapping; whatever total it holds must be put here with setAmount.
     */
    private long mAmount;

    /**
     * Starts empty, so getDayList returns a list on a fresh object or when "list" is absent; an
     * explicit JSON null or setDayList(null) still leaves it null.
     */
    @JsonProperty("list")
    private List<CashbookDayEntity> mDayList = new ArrayList<>();

    public String getMonth() {
        return mMonth;
    }

    public void setMonth(String month) {
        mMonth = month;
    }

    public List<CashbookDayEntity> getDayList() {
        return mDayList;
    }

    public void setDayList(List<CashbookDayEntity> dayList) {
        mDayList = dayList;
    }

    public long getAmount() {
        return mAmount;
    }

    public void setAmount(long amount) {
        mAmount = amount;
    }

}

package cmt.chinaway.com.lite.module.cashbook.entity;

import cmt.bratavik.com.lite.module.cashbook.entity.CashbookMonthNewEntity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

/**
 * Payload of the v2 cashbook list: the months of the range, each with its days.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CashbookNewEntity {

    @JsonProperty("list")
    private List<CashbookMonthNewEntity> mMonthList;

    public List<CashbookMonthNewEntity> getMonthList() {
        return mMonthList;
    }

    public void setMonthList(List<CashbookMonthNewEntity> monthList) {
        mMonthList = monthList;
    }
}

/*
 * Jackson model holding two long totals read from amountSum and amountCheck; with getter and
 * setter detection off, only these annotated fields map and unknown keys are skipped.
 */
package cmt.chinaway.com.lite.module.cashbook.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CashbookAmountCountEntity {
    /**
     * Primitive longs stay 0 when the key is missing, and NON_NULL never drops them on output.
     */
    @JsonProperty("amountSum")
    private long mAmountSum;

    @JsonProperty("amountCheck")
    private long mAmountCheck;

    public long getAmountSum() {
        return mAmountSum;
    }

    public void setAmountSum(long amountSum) {
        mAmountSum = amountSum;
    }
    public long getAmountCheck() {
        return mAmountCheck;
    }

    public void setAmountCheck(long amountCheck) {
        mAmountCheck = amountCheck;
    }

}

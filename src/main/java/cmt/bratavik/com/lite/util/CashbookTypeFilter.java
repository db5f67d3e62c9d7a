/*
 * Drops the first cashbook type from a list when its code is not a whole number or is below 1, so
 * "0", "-2", "abc" or a null code are removed and "3" is kept; only index 0 is checked.
 */
package cmt.bratavik.com.lite.util;

import cmt.bratavik.com.lite.module.cashbook.entity.CashbookTypeEntity;

import java.util.List;

public class CashbookTypeFilter {

    public static void removeFirstIfInvalid(List<CashbookTypeEntity> cashbookTypeEntityList) {
        if (cashbookTypeEntityList == null || cashbookTypeEntityList.isEmpty()) {
            return;
        }
        CashbookTypeEntity entity = cashbookTypeEntityList.get(0);
        try {
            int type = Integer.parseInt(entity.getCode());
            if (type < 1) {
                cashbookTypeEntityList.remove(0);
            }
        } catch (NumberFormatException nfe) {
            cashbookTypeEntityList.remove(0);
        }
    }
}

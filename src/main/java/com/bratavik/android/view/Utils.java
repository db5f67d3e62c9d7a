/*
 * Builds Calendar bounds in epoch seconds for the pickers in this package.
 */
package com.bratavik.android.view;

import java.util.Calendar;

class Utils {

    private Utils(){

    }

    /**
     * Returns midnight on the first of the current month in the default time zone, so callers only
     * set year and month.
     */
    static Calendar getDefaultCalender() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Gives the first second of the year when start is true. Otherwise it gives now for the
     * current year, or that year's last second, so 2020 gives January 1 2021 minus one second.
     */
    static long resolveTime(int value, boolean start){
        Calendar defaultCalender = getDefaultCalender();
        defaultCalender.set(Calendar.YEAR, value);
        defaultCalender.set(Calendar.MONTH, 0);
        if (start) {
            return defaultCalender.getTimeInMillis() / 1000;
        }

        Calendar currentCalender = Calendar.getInstance();
        if(value == currentCalender.get(Calendar.YEAR)) {
            return currentCalender.getTimeInMillis() / 1000;
        }

        defaultCalender.set(Calendar.YEAR, value + 1);
        return (defaultCalender.getTimeInMillis() - 1000) / 1000;
    }
}

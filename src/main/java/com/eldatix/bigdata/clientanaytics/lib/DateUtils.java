/*
 * Computes how many calendar days separate two epoch-millisecond instants in the default time zone
 * and calendar. It compares year and day-of-year fields instead of dividing the elapsed
 * milliseconds, so any two moments on the same date give 0.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import java.util.Calendar;

public class DateUtils {
    public static int getOffectDay(long curTime, long saveTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(curTime);
        Calendar saveCal = Calendar.getInstance();
        saveCal.setTimeInMillis(saveTime);

        int curYear = cal.get(Calendar.YEAR);
        int saveYear = saveCal.get(Calendar.YEAR);

        int curDay = cal.get(Calendar.DAY_OF_YEAR);
        int saveDay = saveCal.get(Calendar.DAY_OF_YEAR);

        int days = 0;
        if (curYear - saveYear > 0) {//不是同一年，加上从保存数据那一年起到前一年每年的总天数
            // Example: saved on Dec 31 of a non-leap year (day 365) and current Jan 1 of the next
            // year gives 1 - 365 = -364, and the loop then adds 365 for the saved year, for 1 day.
            days = curDay - saveDay;
            Calendar yearCal = (Calendar) saveCal.clone();
            for (int y = saveYear; y < curYear; y++) {
                // Moving the clone to Jan 1 of year y makes getActualMaximum report that year's
                // length, 366 for leap years and 365 otherwise.
                yearCal.set(y, Calendar.JANUARY, 1);
                days += yearCal.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
        } else if (curYear - saveYear < 0) {
            days = curDay - saveDay - cal.getActualMaximum(Calendar.DAY_OF_YEAR);
        } else {//同一年就是当前时间-保存时间
            days = curDay - saveDay;
        }

        return days;
    }

}

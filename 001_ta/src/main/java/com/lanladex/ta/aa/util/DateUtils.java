package com.lanladex.ta.aa.util;

import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * DateUtils
 * <p/>
 * Date arithmetic helpers.
 */
public final class DateUtils {
    private DateUtils() {
    }

    /**
     * Number of calendar days from "from" to "to" in the local time zone (negative when "to" is
     * earlier); the times of day do not count, so daylight saving changes do not shift it.
     */
    public static long diffInDays(Date to, Date from) {
        ZoneId zone = ZoneId.systemDefault();
        return ChronoUnit.DAYS.between(from.toInstant().atZone(zone).toLocalDate(),
                to.toInstant().atZone(zone).toLocalDate());
    }
}

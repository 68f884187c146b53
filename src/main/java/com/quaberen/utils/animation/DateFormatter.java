/*
 * Formats timestamps for display and compares dates by calendar day and year. Every pattern is a
 * static SimpleDateFormat built once in the static initializer with Locale.ENGLISH and shared by
 * all the static methods. The day and year checks convert each Date to a Calendar in the default
 * time zone. The relative formatters test in order: today, yesterday, this year, then a date that
 * includes the year. Countdown helpers turn millisecond differences into text with days, hours,
 * minutes and seconds.
 */
package com.quaberen.utils.animation;

import android.text.format.DateUtils;

import com.quaberen.utils.preferences.FantasyPreferences;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class DateFormatter {
    public static final DateFormatter instance = new DateFormatter();
    private static final SimpleDateFormat monthDayTimeFormat;
    private static final SimpleDateFormat dayMonthYearTimeFormat;
    private static final SimpleDateFormat fullDateFormat;
    private static final SimpleDateFormat shortDateFormat;
    private static final SimpleDateFormat stDateYearFormat;
    private static final SimpleDateFormat ndDateYearFormat;
    private static final SimpleDateFormat rdDateYearFormat;
    private static final SimpleDateFormat thDateYearFormat;
    private static final SimpleDateFormat dayMonthFormat;
    private static final SimpleDateFormat stDayMonthFormat;
    private static final SimpleDateFormat ndDayMonthFormat;
    private static final SimpleDateFormat rdDayMonthFormat;
    private static final SimpleDateFormat thDayMonthFormat;
    private static final SimpleDateFormat dayOfMonthFormat;

    private static final SimpleDateFormat timeFormat;

    private DateFormatter() {
    }

    public static final String formatDate(long time, SimpleDateFormat format) {
        String formatted = format.format(new Date(time));
        return formatted;
    }

    public static final String getOrdinalSuffix(int dayOfMonth) {
        // Days 11 to 13 are checked first because their last digit would otherwise give st, nd or
        // rd. Example: 21 % 10 = 1 gives "st", 12 falls in 11..13 and gives "th", and 30 % 10 = 0
        // gives "th".
        return 11 <= dayOfMonth && 13 >= dayOfMonth ? "th" : (dayOfMonth % 10 != 1) ? ((dayOfMonth % 10 != 2) ? ((dayOfMonth % 10 != 3) ? "th" : "rd") : "nd") : "st";
    }

    public static final String formatRelativeDate(long time) {
        Date date = new Date(time);
        // Example: a time from this morning gives "Today". One from earlier this year gives
        // dayMonthFormat text such as "05 Mar". One from a previous year uses shortDateFormat,
        // which adds a comma and the four-digit year.
        return isToday(date) ? "Today" : (isYesterday(date) ? "Yesterday" : (isInCurrentYear(date) ? formatDate(time, dayMonthFormat) : formatDate(time, shortDateFormat)));
    }

    public static final String formatTime(long time) {
        return formatDate(time, timeFormat);
    }

    public static final boolean isInCurrentYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        return isSameYear(date, calendar.getTime());
    }

    /**
     * Era, year and day of year must all match, because day of year alone would equate the same
     * date in different years. A null on either side throws IllegalArgumentException.
     */
    public static final boolean isSameDay(Calendar calendar, Calendar calendar2) {
        boolean bothPresent;
        if (calendar != null && calendar2 != null) {
            bothPresent = true;
        } else {
            bothPresent = false;
        }

        if (!bothPresent) {
            throw new IllegalArgumentException("Dates must not be null".toString());
        } else if (calendar.get(Calendar.ERA) == calendar2.get(Calendar.ERA) && calendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)) {
            return true;
        } else {
            return false;
        }
    }


    public static final boolean isSameDay(Date date, Date otherDate) {
        boolean bothPresent;
        if (date != null && otherDate != null) {
            bothPresent = true;
        } else {
            bothPresent = false;
        }

        if (!bothPresent) {
            throw new IllegalArgumentException("Dates must not be null".toString());
        } else {
            // Both dates are placed in Calendars of the default time zone, so the answer depends
            // on the device's zone.
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(otherDate);
            return isSameDay(cal1, cal2);
        }
    }

    /**
     * Era is compared too, so a BC year and the same AD year number are not treated as equal.
     */
    public static final boolean isSameYear(Calendar calendar, Calendar calendar2) {
        boolean bothPresent;
        if (calendar != null && calendar2 != null) {
            bothPresent = true;
        } else {
            bothPresent = false;
        }

        if (!bothPresent) {
            throw new IllegalArgumentException("Dates must not be null".toString());
        } else if (calendar.get(Calendar.ERA) == calendar2.get(Calendar.ERA) && calendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)) {
            return true;
        } else {
            return false;
        }
    }

    public static final boolean isSameYear(Date date, Date otherDate) {
        boolean bothPresent;
        if (date != null && otherDate != null) {
            bothPresent = true;
        } else {
            bothPresent = false;
        }

        if (!bothPresent) {
            throw new IllegalArgumentException("Dates must not be null".toString());
        } else {
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(otherDate);
            return isSameYear(cal1, cal2);
        }
    }

    public static final boolean isOlderThanOneDay(FantasyPreferences preferences) {
        long startTime = preferences.getAppUpdateTime();
        long dateDiff = System.currentTimeMillis() - startTime;
        // Hours are truncated toward zero, so 23 h 59 min since the stored update time still
        // counts as less than a day. A stored time in the future gives a negative difference and
        // therefore false.
        long diffValue = TimeUnit.HOURS.convert(dateDiff, TimeUnit.MILLISECONDS);
        return diffValue >= (long) 24;
    }

    public static final boolean isToday(Date date) {
        Calendar calendar = Calendar.getInstance();
        return isSameDay(date, calendar.getTime());
    }

    public static final boolean isYesterday(Date date) {
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls back across month and year boundaries, so on the first of a month,
        // yesterday is the last day of the previous month.
        yesterday.add(Calendar.DATE, -1);
        return isSameDay(date, yesterday.getTime());
    }

    public static final CharSequence getRelativeTime(Long time) {
        // A null time gives null instead of a span; otherwise the span is measured from the
        // current time.
        return time == null ? null : DateUtils.getRelativeTimeSpanString(time);
    }

    public static final String formatDateWithOrdinal(long time) {
        // Zero and negative times give null rather than a formatted date.
        if (time <= (long) 0) {
            return null;
        } else {
            Date date = new Date(time);
            String dateString;
            if (isToday(date)) {
                dateString = "Today," + formatClockTime(time);
            } else if (isYesterday(date)) {
                dateString = "Yesterday, " + formatClockTime(time);
            } else if (isInCurrentYear(date)) {
                // The suffix is chosen from the two-digit day text. "01" ends with 1 and gives st;
                // "11" is excluded by the second test and falls through to th; "22" gives nd; "23"
                // gives rd.
                String onlyDateForSuffix = dayOfMonthFormat.format(date);
                if (onlyDateForSuffix.endsWith("1") && !onlyDateForSuffix.endsWith("11")) {
                    dateString = stDayMonthFormat.format(date);
                } else if (onlyDateForSuffix.endsWith("2") && !onlyDateForSuffix.endsWith("12")) {
                    dateString = ndDayMonthFormat.format(date);
                } else if (onlyDateForSuffix.endsWith("3") && !onlyDateForSuffix.endsWith("13")) {
                    dateString = rdDayMonthFormat.format(date);
                } else {
                    dateString = thDayMonthFormat.format(date);
                }
            } else {
                // Same suffix choice as above, but these patterns also carry the year after a
                // comma.
                String onlyDateForSuffix = dayOfMonthFormat.format(date);
                if (onlyDateForSuffix.endsWith("1") && !onlyDateForSuffix.endsWith("11")) {
                    dateString = stDateYearFormat.format(date);
                } else if (onlyDateForSuffix.endsWith("2") && !onlyDateForSuffix.endsWith("12")) {
                    dateString = ndDateYearFormat.format(date);
                } else if (onlyDateForSuffix.endsWith("3") && !onlyDateForSuffix.endsWith("13")) {
                    dateString = rdDateYearFormat.format(date);
                } else {
                    dateString = thDateYearFormat.format(date);
                }
            }
            return dateString;
        }
    }


    public static final String getDaysUntil(long time) {
        // A past time gives a negative difference, so the day count comes out zero or negative.
        long diff = time - System.currentTimeMillis();
        long seconds = TimeUnit.MILLISECONDS.toSeconds(diff);
        // toDays truncates toward zero, so a time 1 day 23 hours ahead gives "1 days".
        int day = (int) TimeUnit.SECONDS.toDays(seconds);
        String d = MessageFormat.format("{0} days", day);
        return d;
    }

    public static final String getDaysAndHoursUntil(long time) {
        long diff = time - System.currentTimeMillis();
        long seconds = TimeUnit.MILLISECONDS.toSeconds(diff);
        int day = (int) TimeUnit.SECONDS.toDays(seconds);
        // Hours are the total hours minus the whole days. Example: 50 hours ahead gives "2 days 2
        // hrs".
        long hours = TimeUnit.SECONDS.toHours(seconds) - day * 24;
        String d = MessageFormat.format("{0} days {1} hrs", day, hours);
        return d;
    }

    public static final String formatCountdown(long time) {
        String diff = null;
        try {
            // time is read as a duration in milliseconds, not as an epoch time. Each unit is
            // reduced by its range and padded to two digits. Hours wrap at 24, so 90,061,000 ms (1
            // day 1 h 1 min 1 s) gives "01 : 01 : 01".
            long second = (time / 1000) % 60;
            String remaindingSec;
            if (second < 10) {
                remaindingSec = "0" + second;
            } else {
                remaindingSec = String.valueOf(second);
            }

            long minute = (time / (60 * 1000) % 60);
            String remaindingMin;
            if (minute < 10) {
                remaindingMin = "0" + minute;
            } else {
                remaindingMin = String.valueOf(minute);
            }
            long hour = (time / (60 * 60 * 1000) % 24);
            String remaindingHour;
            if (hour < 10) {
                remaindingHour = "0" + hour;
            } else {
                remaindingHour = String.valueOf(hour);
            }
            diff = MessageFormat.format("{0} : {1} : {2}", remaindingHour, remaindingMin, remaindingSec);
        } catch (Exception e) {
            // On any exception the trace is printed and diff stays null, so null is returned.
            e.printStackTrace();
        }
        return diff;
    }

    private static final String formatClockTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Returns only the clock part, for example "07:30 PM", using the shared timeFormat.
        String formatted = timeFormat.format(calendar.getTime());
        return formatted;
    }

    /**
     * Instance accessors for three of the shared formats, reached through DateFormatter.instance.
     */
    public final SimpleDateFormat getFullDateFormat() {
        return DateFormatter.fullDateFormat;
    }

    public final SimpleDateFormat getMonthDayTimeFormat() {
        return DateFormatter.monthDayTimeFormat;
    }

    public final SimpleDateFormat getDayMonthYearTimeFormat() {
        return DateFormatter.dayMonthYearTimeFormat;
    }


    static {
        // Locale.ENGLISH keeps month names and AM/PM in English whatever the device locale is.
        Locale locale = Locale.ENGLISH;
        monthDayTimeFormat = new SimpleDateFormat("MMM dd, hh:mm a", locale);
        dayMonthYearTimeFormat = new SimpleDateFormat("dd,MMM yyyy hh:mm a", locale);
        fullDateFormat = new SimpleDateFormat("dd MMMM, yyyy", locale);
        shortDateFormat = new SimpleDateFormat("dd MMM, yyyy", locale);
        // The suffix is a quoted literal, so formatDateWithOrdinal has to choose the pattern that
        // matches each day.
        stDateYearFormat = new SimpleDateFormat("dd'st' MMM, yyyy", locale);
        ndDateYearFormat = new SimpleDateFormat("dd'nd' MMM, yyyy", locale);
        rdDateYearFormat = new SimpleDateFormat("dd'rd' MMM, yyyy", locale);
        thDateYearFormat = new SimpleDateFormat("dd'th' MMM, yyyy", locale);
        SimpleDateFormat MONTH_DAY_TIME = new SimpleDateFormat("MMM dd, hh:mm a", locale);
        dayMonthFormat = new SimpleDateFormat("dd MMM", locale);
        stDayMonthFormat = new SimpleDateFormat("dd'st' MMM", locale);
        ndDayMonthFormat = new SimpleDateFormat("dd'nd' MMM", locale);
        rdDayMonthFormat = new SimpleDateFormat("dd'rd' MMM", locale);
        thDayMonthFormat = new SimpleDateFormat("dd'th' MMM", locale);
        dayOfMonthFormat = new SimpleDateFormat("dd", locale);
        SimpleDateFormat DATE_FORMAT_FULL_YEAR = new SimpleDateFormat("dd/MM/yyyy", locale);
        timeFormat = new SimpleDateFormat("hh:mm a", locale);
    }

    /**
     * Formats with the default format, day, month and year with the time, such as
     * "05,Mar 2021 07:30 PM".
     */
    public static final String formatDate(long time) {
        return formatDate(time, dayMonthYearTimeFormat);
    }

    public static final Companion Companion = new Companion();

    /**
     * The default format under the names other screens use.
     */
    public static final class Companion {
        private Companion() {
        }

        public final SimpleDateFormat getDefaultFormat() {
            return dayMonthYearTimeFormat;
        }
    }

    /**
     * Hands out the same dayMonthYearTimeFormat object as Companion.getDefaultFormat and
     * formatDate(long), so all three share one formatter.
     */
    public static final class DateFormatStyle {
        private DateFormatStyle() {
        }

        public static SimpleDateFormat defaultFormat() {
            return dayMonthYearTimeFormat;
        }
    }
}

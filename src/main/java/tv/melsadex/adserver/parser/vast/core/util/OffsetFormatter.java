/*
 * Converts VAST time strings to milliseconds and offsets to whole seconds. parseTime is the shared
 * core and signals failure with -1. parseDuration clamps that failure to 0, while parseOffset
 * passes it on. format turns the offset into the text used in event names, and formatPlayhead goes
 * the other way, from seconds back to a clock string.
 */
package tv.melsadex.adserver.parser.vast.core.util;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads VAST times ("HH:MM:SS" or "HH:MM:SS.mmm") and offsets ("HH:MM:SS[.mmm]" or "NN%").
 */
public class OffsetFormatter {

    /**
     * Hours take any number of digits, minutes and seconds one or two, and the fraction up to
     * three; matches() must cover the whole trimmed string.
     */
    private static final Pattern TIME = Pattern.compile("(\\d+):(\\d{1,2}):(\\d{1,2})(?:\\.(\\d{1,3}))?");
    private static final Pattern PERCENT = Pattern.compile("(\\d+(?:\\.\\d+)?)%");

    /**
     * @return the time in milliseconds, or -1 when it is null or unreadable
     */
    private static long parseTime(String time) {
        if (time == null) {
            return -1;
        }
        Matcher matcher = TIME.matcher(time.trim());
        if (!matcher.matches()) {
            return -1;
        }
        long millis = 0;
        if (matcher.group(4) != null) {
            // ".5" is half a second: the digits are the leading ones of the milliseconds.
            millis = Long.parseLong((matcher.group(4) + "00").substring(0, 3));
        }
        // Example: 01:02:03.5 gives ((1*60+2)*60+3)*1000+500 = 3723500 ms.
        return ((Long.parseLong(matcher.group(1)) * 60 + Long.parseLong(matcher.group(2))) * 60
                + Long.parseLong(matcher.group(3))) * 1000 + millis;
    }

    /**
     * @return the duration in milliseconds, 0 when it is missing or unreadable
     */
    public static long parseDuration(String duration) {
        return Math.max(0, parseTime(duration));
    }

    /**
     * @return the offset in whole seconds, a percentage being a share of durationMs; -1 for a
     * null, empty or unreadable offset
     */
    public static long parseOffset(long durationMs, String offset) {
        if (offset == null || offset.trim().isEmpty()) {
            return -1;
        }
        Matcher matcher = PERCENT.matcher(offset.trim());
        if (matcher.matches()) {
            // Example: 25% of 20000 ms is 5000 ms, returned as 5; the cast drops the fraction
            // before the division by 1000 truncates to seconds.
            return (long) (durationMs * Double.parseDouble(matcher.group(1)) / 100) / 1000;
        }
        long millis = parseTime(offset);
        // A time offset is cut to whole seconds, so 00:00:05.900 gives 5.
        return millis < 0 ? -1 : millis / 1000;
    }

    /**
     * The number parseOffset gives, as text, so that names built with it match the lookups.
     */
    public static String format(long durationMs, String offset) {
        return Long.toString(parseOffset(durationMs, offset));
    }

    /**
     * @return "HH:MM:SS.mmm" for [CONTENTPLAYHEAD]
     */
    public static String formatPlayhead(long seconds) {
        // 3725 seconds gives 01:02:05.000; hours are not wrapped at 24, milliseconds are always
        // zero, and Locale.US keeps the digits ASCII whatever the device locale.
        return String.format(Locale.US, "%02d:%02d:%02d.000", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}

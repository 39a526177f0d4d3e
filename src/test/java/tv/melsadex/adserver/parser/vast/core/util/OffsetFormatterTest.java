/*
 * Checks the VAST time helpers: offsets in whole seconds, read from a clock time or from a
 * percentage of a duration in milliseconds, and durations and playheads in both directions.
 */
package tv.melsadex.adserver.parser.vast.core.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class OffsetFormatterTest {

    @Test
    public void testOffsets() {
        // Fractions are dropped: 00:01:05.900 gives 65. For 25% of 20000 ms, 5000 ms gives 5 s,
        // and format returns the same number as text.
        assertEquals(65, OffsetFormatter.parseOffset(20000, "00:01:05.900"));
        assertEquals(5, OffsetFormatter.parseOffset(20000, "25%"));
        assertEquals("5", OffsetFormatter.format(20000, "25%"));
        // A missing, empty or unreadable offset gives -1.
        assertEquals(-1, OffsetFormatter.parseOffset(20000, null));
        assertEquals(-1, OffsetFormatter.parseOffset(20000, ""));
        assertEquals(-1, OffsetFormatter.parseOffset(20000, "soon"));
    }

    @Test
    public void testDurationAndPlayhead() {
        // 1 h 2 min 3.5 s is 3723.5 s, so 3723500 ms; formatPlayhead goes back from 3723 s and
        // prints zero milliseconds.
        assertEquals(3723500, OffsetFormatter.parseDuration("01:02:03.5"));
        assertEquals(20000, OffsetFormatter.parseDuration("00:00:20"));
        assertEquals("01:02:03.000", OffsetFormatter.formatPlayhead(3723));
    }
}

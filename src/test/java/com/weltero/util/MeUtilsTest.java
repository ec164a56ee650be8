/*
 * Exercises MeUtils date and time formatting and parsing, conversion between times and sequence
 * numbers, and small Vector, array and Hashtable helpers.
 */
package com.weltero.util;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class MeUtilsTest {

    /**
     * Puts date, time and milliseconds into one string so each case is a single comparison.
     * Milliseconds are unpadded, as in ".5" and ".0".
     */
    private static void assertDateTime(String expected, Calendar time) {
        assertEquals(expected, MeUtils.formatAsDateNoSlash(time) + " " + MeUtils.formatAsTime(time) + "." + time.get(Calendar.MILLISECOND));
    }

    @Test
    public void datesAndTimesFormatAndParse() {
        // The month is passed as 3 and printed as 03, so months here are not zero-based.
        Calendar time = MeUtils.getDateTime(2009, 3, 5, 9, 30, 5, 7);
        assertEquals("09/03/05", MeUtils.formatAsDate(time));
        assertEquals("09:30:05", MeUtils.formatAsTime(time));
        assertEquals("20090305", MeUtils.formatAsDateNoSlash(time));
        assertEquals("09/03/05", MeUtils.formatAsDateString("20090305"));
        // The time 09:30:05 as the number 93005 needs its leading zero restored, from an int, from
        // a space-padded string or from an unpadded string.
        assertEquals("09:30:05", MeUtils.formatAsTimeString(93005));
        assertEquals("09:30:05", MeUtils.formatAsTimeString(" 93005"));
        assertEquals("09:30:05", MeUtils.formatAsTimeString("93005"));

        assertEquals(MeUtils.getDate(2009, 3, 5), MeUtils.parseDate("09/03/05"));
        // The leading "x" before the eight date digits is skipped.
        assertEquals(MeUtils.getDate(2009, 3, 5), MeUtils.getDate("x20090305"));
        // Parsed times land on today's date. A fraction ".5" becomes 5 milliseconds and a missing
        // fraction 0, and getTimeToday moves a calendar to today while keeping its time and
        // milliseconds.
        assertDateTime(MeUtils.formatAsDateNoSlash(Calendar.getInstance()) + " 10:20:30.5", MeUtils.parseTime("10:20:30.5"));
        assertDateTime(MeUtils.formatAsDateNoSlash(Calendar.getInstance()) + " 10:20:30.0", MeUtils.parseTime("10:20:30"));
        assertDateTime(MeUtils.formatAsDateNoSlash(Calendar.getInstance()) + " 09:30:05.7", MeUtils.getTimeToday(time));
    }

    @Test
    public void sequenceAndTime() {
        // (2600 - 1000) / 500 gives 3, a time before 1000 gives 0, and going back 1000 + 3 * 500
        // gives 2500.
        assertEquals(3, MeUtils.timeToSequence(2600, 1000, 500));
        assertEquals(0, MeUtils.timeToSequence(700, 1000, 500));
        assertEquals(2500, MeUtils.sequenceToTime(3, 1000, 500));
    }

    @Test
    public void vectorAndTableHelpers() {
        Vector<Object> v = new Vector<>(List.of("a", "b"));
        // "a" is already present and is not added again, "c" is appended, and swapping 0 and 2
        // gives c, b, a.
        MeUtils.addIfNotExist(v, "a");
        MeUtils.addIfNotExist(v, "c");
        MeUtils.swapInArray(v, 0, 2);
        assertEquals(List.of("c", "b", "a"), v);
        assertEquals(1, MeUtils.arraySearch(new String[] { "x", "y" }, "y"));
        assertEquals(-1, MeUtils.arraySearch(new String[] { "x" }, "z"));

        Hashtable<Object, Object> table = new Hashtable<>();
        table.put("k1", "v");
        table.put("k2", "w");
        // The entry is removed by its value, so "k1" goes and "k2" stays.
        MeUtils.removeValue(table, "v");
        assertEquals(1, table.size());
        assertEquals("w", table.get("k2"));
    }
}

/*
 * Tests the record-store log through the emulator, starting each test from an empty log. Entries
 * come back ordered by their time, not by the order they were added. The printing visitor shows
 * date, time and text. A small store capacity shows which entries the log drops when the store
 * fills.
 */
package com.weltero.log;

import static org.junit.Assert.*;

import com.weltero.Emulator;
import com.weltero.Stdout;
import com.weltero.util.MeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class LogTest {

    @Before
    public void emptyLog() {
        Emulator.start();
        Log.clean();
    }

    private static Date at(int hour) {
        // Every entry falls on the same day, at 30 minutes and 5 seconds past the given hour.
        return MeUtils.getDateTime(2009, 3, 5, hour, 30, 5, 0).getTime();
    }

    @Test
    public void entriesAreVisitedOldestFirstCountedAndCleaned() {
        Log.add("second", at(10));
        Log.add("first", at(9));
        Log.add("third", at(11));
        assertEquals(3, Log.getNumRecords());

        List<String> visited = new ArrayList<>();
        Log.visit(entry -> visited.add(entry.str + "@" + entry.time));
        // Added at 10, 9 and 11, but visited as 9, 10, 11.
        assertEquals(List.of("first@" + at(9).getTime(), "second@" + at(10).getTime(), "third@" + at(11).getTime()), visited);

        Log.clean();
        assertEquals(0, Log.getNumRecords());
    }

    @Test
    public void printLogVisitorPrintsDateTimeAndText() {
        Log.add("wares stored", at(9));
        assertEquals("09/03/05 09:30:05 wares stored", Stdout.of(() -> Log.visit(new PrintLogVisitor())).trim());
    }

    @Test
    public void fullStoreDropsOldestEntriesAndAnEntryThatNeverFits() {
        // At 100 bytes per store, only the newest of three 30-character entries is left.
        Emulator.capacity = 100;
        try {
            Log.add("a".repeat(30), at(9));
            Log.add("b".repeat(30), at(10));
            Log.add("c".repeat(30), at(11));
            List<String> visited = new ArrayList<>();
            Log.visit(entry -> visited.add(entry.str));
            assertEquals(List.of("c".repeat(30)), visited);

            Log.add("x".repeat(200), at(12));
            // An entry too big even for an empty store is not kept, and the entry before it is
            // gone as well.
            assertEquals(0, Log.getNumRecords());
        }
        finally {
            // Restored in finally so that later tests in the same JVM see an unlimited store
            // again.
            Emulator.capacity = Integer.MAX_VALUE;
        }
    }
}

/*
 * Exercises Warehouse, a named cache that keeps data under string keys in a record store. The
 * tests cover adding, which returns the data it replaced, reading, checking out (read then
 * remove), deleting, and storing externalizable wares. They also cover sharing one instance per
 * open name, rebuilding the key index when a disposed warehouse is reopened, score-based swap-out,
 * and eviction when the emulator runs out of space. Each test destroys its own warehouse at the
 * end so its store does not carry over. The capacity test restores the shared static
 * Emulator.capacity in a finally block.
 */
package com.weltero.rms;

import static org.junit.Assert.*;

import com.weltero.Emulator;

import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Before;
import org.junit.Test;

public class WarehouseTest {

    /**
     * Stores are not wiped here, so each test's closing destroy() is what keeps the tests apart.
     */
    @Before
    public void startEmulator() {
        Emulator.start();
    }

    @Test
    public void waresAreAddedReadReplacedCheckedOutAndDeleted() throws Exception {
        Warehouse warehouse = Warehouse.create("wares");
        // A key never added before has no previous data, so addWare returns null.
        assertNull(warehouse.addWare("quote", "512.0".getBytes()));
        assertEquals("512.0", new String(warehouse.getWare("quote")));
        assertTrue(warehouse.contains("quote"));
        assertNull(warehouse.getWare("absent"));
        assertFalse(warehouse.contains("absent"));

        // Adding under an existing key replaces the data and returns the old "512.0".
        assertEquals("512.0", new String(warehouse.addWare("quote", "513.5".getBytes())));
        assertEquals("513.5", new String(warehouse.getWare("quote")));

        // Checking out returns the current data and drops the key from the warehouse.
        assertEquals("513.5", new String(warehouse.checkOutWare("quote")));
        assertFalse(warehouse.contains("quote"));
        assertNull(warehouse.getWare("quote"));

        warehouse.addWare("news", "open".getBytes());
        warehouse.deleteWare("news");
        assertFalse(warehouse.contains("news"));

        // 40000 bytes with 7 in the last byte checks that a large ware comes back whole, to its
        // final byte.
        byte[] chart = new byte[40000];
        chart[39999] = 7;
        warehouse.addWare("chart", chart);
        assertArrayEquals(chart, warehouse.getWare("chart"));
        warehouse.destroy();
    }

    @Test
    public void externalizableWaresRoundTrip() throws Exception {
        Warehouse warehouse = Warehouse.create("objects");
        // The ware is stored under the key "item". Its own name "inner" and its 3 data bytes
        // travel inside its externalized form.
        warehouse.addWare("item", new Warehouse.Ware("inner", new byte[] { 1, 2, 3 }));
        Warehouse.Ware loaded = new Warehouse.Ware();
        // This form fills the Ware passed in rather than returning bytes.
        warehouse.getWare("item", loaded);
        assertEquals("inner", loaded.getName());
        assertEquals(3, loaded.getDataSize());

        Warehouse.Ware checkedOut = new Warehouse.Ware();
        warehouse.checkOutWare("item", checkedOut);
        assertEquals("inner", checkedOut.getName());
        assertFalse(warehouse.contains("item"));
        assertThrows(IOException.class, () -> warehouse.getWare("item", new Warehouse.Ware()));
        warehouse.destroy();
    }

    @Test
    public void openNameGivesSameInstanceAndReopenRebuildsIndex() throws Exception {
        Warehouse warehouse = Warehouse.create("kept");
        // Asking again for a name that is still open returns the same object.
        assertSame(warehouse, Warehouse.create("kept"));
        warehouse.addWare("a", "1".getBytes());
        warehouse.addWare("b", "2".getBytes());
        // dispose closes the instance but keeps its record store. The next create therefore gives
        // a new object that must rebuild its key index from the stored records.
        warehouse.dispose();

        Warehouse reopened = Warehouse.create("kept");
        assertNotSame(warehouse, reopened);
        assertEquals("1", new String(reopened.getWare("a")));
        assertEquals("2", new String(reopened.getWare("b")));

        reopened.destroy();
        // destroy deletes the record store itself, so opening it without creating it fails.
        assertThrows(RecordStoreNotFoundException.class, () -> RecordStore.openRecordStore("kept", false));
    }

    @Test
    public void swapOutRemovesLowestScoredWaresFirst() throws Exception {
        Warehouse warehouse = Warehouse.create("scored");
        // Score is the key length: "long name" 9, "n" 1, "new" 3. The repeated adds replace data,
        // so only three keys exist. swapOutWares(2) removes the two lowest, "n" and "new", and
        // leaves "long name" with its latest data "y".
        warehouse.setScorer(ware -> ware.setScore(ware.getName().length()));
        warehouse.addWare("long name", "x".getBytes());
        warehouse.addWare("long name", "y".getBytes());
        warehouse.addWare("n", "z".getBytes());
        warehouse.addWare("n", "z".getBytes());
        warehouse.addWare("new", "w".getBytes());

        warehouse.swapOutWares(2);
        assertFalse(warehouse.contains("new"));
        assertNull(warehouse.getWare("new"));
        assertNull(warehouse.getWare("n"));
        assertEquals("y", new String(warehouse.getWare("long name")));
        warehouse.destroy();
    }

    @Test
    public void fullStoreSwapsOutOldWaresAndRefusesOneThatNeverFits() {
        Warehouse warehouse = Warehouse.create("full");
        // With room for only 100 bytes, the second 50-byte ware cannot fit beside the first, so
        // adding it swaps out "old".
        Emulator.capacity = 100;
        try {
            warehouse.addWare("old", new byte[50]);
            warehouse.addWare("new", new byte[50]);
            assertFalse(warehouse.contains("old"));
            assertTrue(warehouse.contains("new"));

            // 200 bytes exceed the whole capacity, so the add fails even after swapping out and
            // leaves no "huge" key behind.
            assertThrows(RuntimeException.class, () -> warehouse.addWare("huge", new byte[200]));
            assertFalse(warehouse.contains("huge"));
        }
        finally {
            // Capacity is a static shared by every test, so it is reset even when an assertion
            // fails.
            Emulator.capacity = Integer.MAX_VALUE;
            warehouse.destroy();
        }
    }
}

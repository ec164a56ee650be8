/*
 * Exercises the static record-store helpers against the emulator's record stores. It covers typed
 * values saved and loaded by store name, raw byte slices, records addressed by id, images decoded
 * from a record, and emptying one store or all of them. Before each test the emulator is started
 * and every store is wiped, so one test's stores never show up in another's checks. Results are
 * read back through the helpers and, where the record count matters, through RecordStore itself.
 */
package com.weltero.rms;

import static org.junit.Assert.*;

import com.weltero.Emulator;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class RecordStoreUtilsTest {

    @Before
    public void emptyStores() {
        // Starting the emulator must come before any RecordStore call. Wiping the stores lets
        // names like "none" really be missing.
        Emulator.start();
        RecordStoreUtils.cleanAllRecordStores();
    }

    @Test
    public void savedValuesLoadBackAndASecondSaveReplacesTheFirst() throws Exception {
        RecordStoreUtils.saveBoolean("flag", true);
        assertTrue(RecordStoreUtils.loadBoolean("flag", false));
        RecordStoreUtils.saveBoolean("flag", false);
        assertFalse(RecordStoreUtils.loadBoolean("flag", true));

        RecordStoreUtils.saveInteger("count", 300);
        assertEquals(300, RecordStoreUtils.loadInteger("count"));
        // A negative value that needs more than 16 bits checks that the whole int, sign included,
        // comes back unchanged.
        RecordStoreUtils.saveInteger("count", -70000);
        assertEquals(-70000, RecordStoreUtils.loadInteger("count"));

        RecordStoreUtils.saveString("name", "火速看盤");
        assertEquals("火速看盤", RecordStoreUtils.loadString("name"));

        // Offset 1 and length 2 of {9, 8, 7} save only {8, 7}.
        RecordStoreUtils.saveData("raw", new byte[] { 9, 8, 7 }, 1, 2);
        assertArrayEquals(new byte[] { 8, 7 }, RecordStoreUtils.loadData("raw"));
        // Opening the store directly, without creating it, shows that the save left exactly one
        // record.
        RecordStore raw = RecordStore.openRecordStore("raw", false);
        assertEquals(1, raw.getNumRecords());
        raw.closeRecordStore();
    }

    @Test
    public void missingStoreGivesDefaults() {
        assertNull(RecordStoreUtils.loadData("none"));
        assertNull(RecordStoreUtils.loadString("none"));
        // loadInteger takes no default and gives -1 for a missing store, while loadBoolean gives
        // back the default it was passed.
        assertEquals(-1, RecordStoreUtils.loadInteger("none"));
        assertTrue(RecordStoreUtils.loadBoolean("none", true));
        // None of the loads above may create a store. listRecordStores can return null when there
        // are none, so null and an empty array both count as zero.
        assertEquals(0, RecordStore.listRecordStores() == null ? 0 : RecordStore.listRecordStores().length);
    }

    @Test
    public void recordsAreAddedSetAndLoadedById() throws Exception {
        int first = RecordStoreUtils.addRecord("records", "one".getBytes());
        // Offset 1 and length 3 of "xtwox" store "two". The returned id is then used to load that
        // record back.
        int second = RecordStoreUtils.addRecord("records", "xtwox".getBytes(), 1, 3);
        // Overwrites the first record in place under the id it already had.
        RecordStoreUtils.setRecord("records", first, "uno".getBytes(), 0, 3);
        assertEquals("uno", new String(RecordStoreUtils.loadRecord("records", first)));
        assertEquals("two", new String(RecordStoreUtils.loadRecord("records", second)));
    }

    @Test
    public void imageLoadsFromARecord() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a 5 by 3 image as PNG bytes, so loadImage has to decode real image data to
        // report a width of 5.
        ImageIO.write(new BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        int id = RecordStoreUtils.addRecord("images", png.toByteArray());
        assertEquals(5, RecordStoreUtils.loadImage("images", id).getWidth());
        // A store that does not exist gives null rather than an exception.
        assertNull(RecordStoreUtils.loadImage("no images", 1));
    }

    @Test
    public void cleanEmptiesOneStoreAndCleanAllRemovesEveryStore() throws Exception {
        RecordStoreUtils.addRecord("a", new byte[] { 1 });
        RecordStoreUtils.addRecord("a", new byte[] { 2 });
        RecordStoreUtils.saveString("b", "kept");
        // Only store "a" is emptied, and store "b" keeps its string.
        RecordStoreUtils.clean("a");
        assertNull(RecordStoreUtils.loadData("a"));
        assertEquals("kept", RecordStoreUtils.loadString("b"));

        RecordStoreUtils.cleanAllRecordStores();
        // After the full clean no store remains, so here listRecordStores must be null, not an
        // empty array.
        assertNull(RecordStore.listRecordStores());
    }
}

/*
 * Tests the Huffman parts of the bee package against a hand-built tree in which each symbol's code
 * is a run of ones closed by a zero. The table built from that tree is checked code by code. Bytes
 * are then encoded through BeeWriter into a fixed buffer and decoded back through BeeReader, pad
 * bits included. Trees and tables are saved and loaded to check that each layout round-trips, and
 * the shipped table resource is used both for that check and for the printed listing.
 */
package com.weltero.bee;

import static org.junit.Assert.*;

import com.weltero.Stdout;
import com.weltero.io.ByteArrayBitReader;
import com.weltero.io.ByteArrayBitWriter;
import com.weltero.util.MeStringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import org.junit.Test;

public class BeeTest {

    /** Symbol k (0-8) codes as k ones then a zero; the end marker as nine ones. */
    private static HuffmanTreeNode chainTree() {
        // Built from the bottom up: the end marker is the deepest leaf, and each pass puts symbol
        // k in the first slot of a new node with the rest in the second. Reaching k therefore
        // takes k second-slot steps and then one first-slot step.
        IHuffmanNode node = new HuffmanWordNode(BeeUtils.EOF_BYTE_CODE);
        for (int k = 8; k >= 0; k--) {
            node = new HuffmanTreeNode(new HuffmanWordNode(k), node);
        }
        return (HuffmanTreeNode) node;
    }

    private static String code(HuffmanCodeEntry entry) {
        // Shows an entry as its packed code bytes in hex, a slash, then the code length in bits; a
        // null entry shows as a dash.
        return entry == null ? "-" : MeStringUtils.toHexString(entry.getHuffmanCode()) + "/" + entry.getHuffmanCodeLength();
    }

    private static String describe(HuffmanCodeEntry[] table) {
        StringBuilder text = new StringBuilder();
        for (HuffmanCodeEntry entry : table) {
            text.append(code(entry)).append(' ');
        }
        return text.toString();
    }

    @Test
    public void tableHoldsEachLeafPathPackedFromTheHighestBit() {
        // Symbol 2 is 110, packed from the top bit as c0 with length 3. Symbol 8 is eight ones and
        // a zero, ff 00. The end marker is nine ones, ff 80. Symbol 9 has no leaf, so its slot
        // stays null.
        HuffmanCodeEntry[] table = BeeUtils.addHuffmanNodeToTable(chainTree());
        assertEquals(BeeUtils.HUFFMAN_TABLE_SIZE, table.length);
        assertEquals("00/1", code(table[0]));
        assertEquals("c0/3", code(table[2]));
        assertEquals("ff00/9", code(table[8]));
        assertEquals("ff80/9", code(table[256]));
        assertNull(table[9]);
    }

    @Test
    public void encodedBytesDecodeBackThenTheEndMarker() throws IOException {
        HuffmanTreeNode tree = chainTree();
        HuffmanCodeEntry[] table = BeeUtils.addHuffmanNodeToTable(tree);
        byte[] data = { 2, 8, 0 };
        // Symbol 2 costs 3 bits, symbol 8 costs 9 and symbol 0 costs 1; the nine-bit end marker is
        // counted too, giving 22.
        int bits = BeeUtils.calculateBitsAfterCompression(table, data, 0, data.length);
        assertEquals(3 + 9 + 1 + 9, bits);

        // 22 bits round up to 3 bytes.
        byte[] buffer = new byte[(bits + 7) / 8];
        BeeWriter writer = new BeeWriter(table, new ByteArrayBitWriter(buffer));
        for (byte b : data) {
            writer.write(b);
        }
        writer.flush();
        // The bits 110, 111111110, 0 and the nine-one marker, plus two zero pad bits, split as
        // 11011111 11100111 11111100, which is df e7 fc.
        assertEquals("dfe7fc", MeStringUtils.toHexString(buffer));

        BeeReader reader = new BeeReader(tree, new ByteArrayBitReader(buffer));
        assertEquals(2, reader.read());
        assertEquals(8, reader.read());
        assertEquals(0, reader.read());
        // The end marker comes back as its own value; the reader does not stop on it.
        assertEquals(BeeUtils.EOF_BYTE_CODE, reader.read());
        // the two padding bits decode as symbol 0, then the buffer ends
        assertEquals(0, reader.read());
        assertEquals(0, reader.read());
        try {
            reader.read();
            fail("read past the buffer");
        }
        catch (EOFException expected) {
        }
    }

    @Test
    public void savedTreeAndTableLoadBackWithTheSameCodes() throws IOException {
        ByteArrayOutputStream savedTree = new ByteArrayOutputStream();
        BeeUtils.saveHuffmanNode(chainTree(), new DataOutputStream(savedTree));
        IHuffmanNode loadedTree = BeeUtils.loadHuffmanNode(new DataInputStream(new ByteArrayInputStream(savedTree.toByteArray())));
        // The loaded tree is compared through the tables the two trees yield, that is, by the code
        // each symbol gets.
        assertEquals(describe(BeeUtils.addHuffmanNodeToTable(chainTree())), describe(BeeUtils.addHuffmanNodeToTable(loadedTree)));

        // The shipped table must save back byte for byte, which holds only if loadHuffmanTable and
        // saveHuffmanTable share one layout.
        byte[] shipped = BeeUtils.class.getResourceAsStream("/beetable.bin").readAllBytes();
        HuffmanCodeEntry[] table = BeeUtils.loadHuffmanTable(new DataInputStream(new ByteArrayInputStream(shipped)));
        ByteArrayOutputStream savedTable = new ByteArrayOutputStream();
        BeeUtils.saveHuffmanTable(table, new DataOutputStream(savedTable));
        assertArrayEquals(shipped, savedTable.toByteArray());
    }

    @Test(expected = IOException.class)
    public void loadHuffmanNodeRefusesAnUnknownNodeByte() throws IOException {
        // A two-byte stream that the loader must reject with IOException instead of building a
        // node from it.
        BeeUtils.loadHuffmanNode(new DataInputStream(new ByteArrayInputStream(new byte[] { 0, 2 })));
    }

    @Test
    public void mainPrintsARowForEachOfTheShippedEntries() {
        // main prints a header row, then one row per table slot, so the row for slot 256, the end
        // marker, is at index 257.
        String[] lines = Stdout.of(() -> BeeUtils.main(new String[0])).split("\n");
        assertEquals(1 + BeeUtils.HUFFMAN_TABLE_SIZE, lines.length);
        assertEquals("||byte||huffman code||length(in bits)||", lines[0]);
        assertEquals("||256||ff80||9||", lines[257]);
    }
}

/*
 * Exercises MeStringUtils: text between start and end markers in strings and bytes, tokenizing,
 * character and substring replacement, padding and cutting to a width, hex conversion, a checksum
 * and byte-array search.
 */
package com.weltero.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class MeStringUtilsTest {

    @Test
    public void inBetweenSearches() throws Exception {
        String xml = "<r>1</r><r>2</r><r>3";
        // The int is a start offset. In "<r>1</r><r>2</r><r>3", starting at 1 finds the pair at 8
        // ("2"). Starting at 10 finds only the unclosed "<r>3" at 16, so the plain form gives null
        // while the TilEnd form takes the text to the end.
        assertEquals("1", MeStringUtils.getInBetween(xml, 0, "<r>", "</r>"));
        assertEquals("2", MeStringUtils.getInBetween(xml, 1, "<r>", "</r>"));
        assertNull(MeStringUtils.getInBetween(xml, 10, "<r>", "</r>"));
        assertNull(MeStringUtils.getInBetween(xml, 0, "<s>", "</s>"));
        assertEquals("3", MeStringUtils.getInBetweenTilEnd(xml, 10, "<r>", "</r>"));
        assertEquals("1", MeStringUtils.getInBetweenTilEnd(xml, 0, "<r>", "</r>"));

        List<Object> found = new ArrayList<>();
        // The callback form is handed each closed pair in order and skips the unclosed third.
        MeStringUtils.getInBetween(xml, "<r>", "</r>", found::add);
        assertEquals(List.of("1", "2"), found);

        // Markers are found in the UTF-8 bytes and the text between them is decoded. Ending the
        // range one byte early cuts the final '>', so no end marker is found and the result is
        // null.
        byte[] data = "<m>訊息</m>".getBytes("UTF-8");
        assertEquals("訊息", MeStringUtils.getInBetween(data, 0, data.length, "<m>", "</m>"));
        assertNull(MeStringUtils.getInBetween(data, 0, data.length - 1, "<m>", "</m>"));
    }

    @Test
    public void tokensAndReplacement() {
        // An empty token between two delimiters is kept, a trailing empty one after the last
        // delimiter is dropped, and a delimiter may be several characters long.
        assertEquals(new Vector<>(List.of("a", "", "b")), MeStringUtils.parseToVector("a,,b", ","));
        assertEquals(new Vector<>(List.of("a")), MeStringUtils.parseToVector("a,", ","));
        assertEquals(new Vector<>(List.of("a", "b")), MeStringUtils.parseToVector("a::b", "::"));
        // The int is the start offset: from 2 in "a:b" the token is "b", and from 0 in "a::b" it
        // runs to the first "::".
        assertEquals("b", MeStringUtils.nextToken("a:b", ':', 2));
        assertEquals("a", MeStringUtils.nextToken("a::b", "::", 0));
        assertEquals("a--b--c", MeStringUtils.replace("a-b-c", '-', "--"));
        String plain = "abc";
        // When the character is absent, the very same String instance comes back.
        assertSame(plain, MeStringUtils.replace(plain, '-', "--"));
        // Replaced text is not searched again, so "X" becoming "XX" does not loop.
        assertEquals("aXXbXXc", MeStringUtils.replaceAll("aXbXc", "X", "XX"));
    }

    @Test
    public void padding() {
        // The byte forms cut input that is too long to the given width: left padding keeps the
        // rightmost characters ("345"), right padding the leftmost ("abc").
        assertArrayEquals("  7".getBytes(), MeStringUtils.replenishSpaceAtLeft("7", 3));
        assertArrayEquals("345".getBytes(), MeStringUtils.replenishAtLeft("12345", 3, (byte) '0'));
        assertArrayEquals("ab  ".getBytes(), MeStringUtils.replenishSpaceAtRight("ab", 4));
        assertArrayEquals("abc".getBytes(), MeStringUtils.replenishSpaceAtRight("abcdef", 3));
        assertEquals("007", MeStringUtils.convertIntToFixedLengthString(7, 3));
        // Zero-padded to the width, and a longer number keeps only its last digits.
        assertEquals("345", MeStringUtils.convertIntToFixedLengthString(12345, 3));
        assertEquals("  7", MeStringUtils.replenishStringSpaceAtLeft("7", 3));
        assertEquals("ab  ", MeStringUtils.replenishStringSpaceAtRight("ab", 4));
        // Unlike the byte forms, this string form leaves a longer input whole.
        assertEquals("abcdef", MeStringUtils.replenishStringAtRight("abcdef", 3, '.'));
    }

    @Test
    public void hexChecksumAndByteSearch() {
        // The odd last digit "1" is dropped, and output uses lowercase digits.
        assertArrayEquals(new byte[] { 0x0a, (byte) 0xff }, MeStringUtils.toBytesFromHexString("0aff1"));
        assertEquals("0aff", MeStringUtils.toHexString(new byte[] { 0x0a, (byte) 0xff }));
        assertEquals("ff", MeStringUtils.toHexString(new byte[] { 0x0a, (byte) 0xff }, 1, 1));
        // The checksum XORs the bytes in range: 1 ^ 3 = 2. An empty range gives 0.
        assertEquals(2, MeStringUtils.getChecksum(new byte[] { 9, 1, 3 }, 1, 2));
        assertEquals(0, MeStringUtils.getChecksum(new byte[] { 9 }, 0, 0));

        byte[] context = "abcabd".getBytes();
        // The match must lie wholly inside [start, end): "abd" at 3 ends at 6, an end of 5 cuts it
        // off, and a start of 1 passes the "abc" at 0.
        assertEquals(3, MeStringUtils.indexOf(context, "abd".getBytes(), 0, 6));
        assertEquals(-1, MeStringUtils.indexOf(context, "abd".getBytes(), 0, 5));
        assertEquals(-1, MeStringUtils.indexOf(context, "abc".getBytes(), 1, 6));
    }
}

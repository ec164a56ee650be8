/*
 * Exercises Bit's byte helpers, which number bits from 0 at the most significant bit, while
 * getBitsFromRight counts from the least significant.
 */
package com.weltero.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class BitTest {

    @Test
    public void bitReadsShiftsAndMasks() {
        byte b = (byte) 0xB4; // 1011 0100
        assertTrue(Bit.getBit(b, 0));
        assertFalse(Bit.getBit(b, 1));
        assertFalse(Bit.getBit(b, 7));
        assertTrue(Bit.getBit((byte) 0x01, 7));
        // End indexes are exclusive. Bits 1 to 3 of 1011 0100 are 011, or 3, and bits 2 to 4 from
        // the right are 101, or 5.
        assertEquals(3, Bit.getBits(b, 1, 4));
        assertEquals(5, Bit.getBitsFromRight(b, 2, 5));
        assertEquals((byte) 0xA0, Bit.keepLeft(b, 3));
        assertEquals(0x04, Bit.keepRight(b, 3));
        assertEquals(0x0B, Bit.moveRight(b, 4));
        assertEquals(0x40, Bit.moveLeft(b, 4));
    }

    @Test
    public void alignedByteSpansTwoArrayBytes() {
        byte[] array = { (byte) 0xC0, 0 };
        // The top 2 bits 11 of array[0] are kept and the top 6 bits of 1010 1011 follow, giving
        // 1110 1010 (0xEA). The last two bits, 11, start array[1], giving 0xC0.
        Bit.writeAlignedByteToByteArray((byte) 0xAB, array, 0, 2);
        assertArrayEquals(new byte[] { (byte) 0xEA, (byte) 0xC0 }, array);
    }
}

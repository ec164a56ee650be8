/*
 * Checks MathUtils on decimal strings and small integers by example. appendFixPointZero and
 * trimFixPointZero are tried as rough inverses. compareFixPointValue is checked for ordering by
 * sign, a lone dash, length and digits, and compareFixPointValue1 on a few mixed forms. The
 * integer helpers are checked for padding, parsing, rounding up and unsigned bytes.
 */
package com.weltero.math;

import static org.junit.Assert.*;

import org.junit.Test;

public class MathUtilsTest {

    @Test
    public void fixPointStringsGetAndLoseTheirZeros() {
        // A missing integer part gains a 0 and the fraction is padded to at least two digits;
        // longer fractions stay as they are.
        assertEquals("2.00", MathUtils.appendFixPointZero("2."));
        assertEquals("0.30", MathUtils.appendFixPointZero(".3"));
        assertEquals("-0.50", MathUtils.appendFixPointZero("-.5"));
        assertEquals("0.125", MathUtils.appendFixPointZero(".125"));
        assertEquals("12.345", MathUtils.appendFixPointZero("12.345"));
        assertEquals("7.00", MathUtils.appendFixPointZero("7"));
        // A lone dash has no digits and is returned unchanged.
        assertEquals("-", MathUtils.appendFixPointZero("-"));

        // The reverse drops trailing fraction zeros, drops the point when nothing follows it, and
        // drops a lone leading 0, giving .1 and -.5; zeros in the integer part such as 100 and 120
        // stay.
        assertEquals("2", MathUtils.trimFixPointZero("2.00"));
        assertEquals(".1", MathUtils.trimFixPointZero("0.10"));
        assertEquals("-.5", MathUtils.trimFixPointZero("-0.50"));
        assertEquals("100", MathUtils.trimFixPointZero("100.00"));
        assertEquals("12.5", MathUtils.trimFixPointZero("12.50"));
        assertEquals("120", MathUtils.trimFixPointZero("120"));
    }

    @Test
    public void compareFixPointValueOrdersSignsDashAndDigits() {
        // A dash sorts below every number tried here, negatives included, and equals another dash.
        assertEquals(0, MathUtils.compareFixPointValue("-", "-"));
        assertEquals(-1, MathUtils.compareFixPointValue("-", "-5"));
        assertEquals(1, MathUtils.compareFixPointValue("0", "-"));
        assertEquals(1, MathUtils.compareFixPointValue("1", "-1"));
        assertEquals(-1, MathUtils.compareFixPointValue("-1", "1"));
        assertEquals(1, MathUtils.compareFixPointValue("10", "9.99"));
        // Among negatives the larger magnitude is the smaller value, so -10 comes before -9.
        assertEquals(-1, MathUtils.compareFixPointValue("-10", "-9"));
        assertEquals(1, MathUtils.compareFixPointValue("-9", "-10"));
        assertEquals(-1, MathUtils.compareFixPointValue("-2.5", "-1.5"));
        assertEquals(1, MathUtils.compareFixPointValue("2.5", "2"));
        assertEquals(-1, MathUtils.compareFixPointValue("2", "2.5"));
        // Trailing fraction zeros do not change the result, and .5 is read as 0.5.
        assertEquals(0, MathUtils.compareFixPointValue("1.5", "1.50"));
        assertEquals(0, MathUtils.compareFixPointValue("1.50", "1.5"));
        assertEquals(1, MathUtils.compareFixPointValue(".5", "0.4"));
    }

    @Test
    public void compareFixPointValue1ComparesThroughMathFP() {
        // The same kind of comparison, tried on a missing integer part, a sign and trailing zeros.
        assertEquals(1, MathUtils.compareFixPointValue1("10.5", "9"));
        assertEquals(-1, MathUtils.compareFixPointValue1("-0.25", ".3"));
        assertEquals(0, MathUtils.compareFixPointValue1("100", "100.00"));
    }

    @Test
    public void integerHelpers() {
        // Pads with leading zeros to the width but never cuts a longer number.
        assertEquals("007", MathUtils.format(7, 3));
        assertEquals("1234", MathUtils.format(1234, 3));
        // The count is shown as thousandths: 6 becomes .006 and 45 becomes .045.
        assertEquals(".006", MathUtils.oddLotStr(6));
        assertEquals(".045", MathUtils.oddLotStr(45));
        // Empty and null parse as 0, and text that is not a number parses as -1.
        assertEquals(0, MathUtils.parseInt(""));
        assertEquals(0, MathUtils.parseInt(null));
        assertEquals(-1, MathUtils.parseInt("12a"));
        assertEquals(12, MathUtils.parseInt("12"));
        // Division rounded up: 7/2 gives 4, 6/2 stays 3 and -7/2 gives -3.
        assertEquals(4, MathUtils.ceil(7, 2));
        assertEquals(3, MathUtils.ceil(6, 2));
        assertEquals(-3, MathUtils.ceil(-7, 2));
        // Leading zeros go, and a zero before the point goes too, leaving .2; a string of only
        // zeros keeps one 0.
        assertEquals("3", MathUtils.trimIntegerZero("003"));
        assertEquals(".2", MathUtils.trimIntegerZero("0.2"));
        assertEquals("0", MathUtils.trimIntegerZero("000"));
        // The signed byte is read as 0 to 255, so -1 becomes 255 and -128 becomes 128.
        assertEquals(255, MathUtils.toUnsignedByte((byte) -1));
        assertEquals(128, MathUtils.toUnsignedByte((byte) -128));
        assertEquals(5, MathUtils.toUnsignedByte((byte) 5));
        // Called with three arguments and with four.
        assertEquals(9, MathUtils.max(1, 9, 3));
        assertEquals(8, MathUtils.max(1, 2, 8, 3));
    }
}

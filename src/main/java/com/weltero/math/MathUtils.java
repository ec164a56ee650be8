package com.weltero.math;

import net.jscience.math.kvm.MathFP;

/**
 * Shared fixed-point constants and helpers for the decimal strings shown to users. The fixed-point
 * constants use MathFP's int representation, so they must only be combined through MathFP calls.
 */
public class MathUtils {
    // fixed-point value
    public static final int FP_N1 = MathFP.toFP(-1);
    public static final int FP_0 = MathFP.toFP(0);
    public static final int FP_1 = MathFP.toFP(1);
    public static final int FP_2 = MathFP.toFP(2);
    public static final int FP_3 = MathFP.toFP(3);
    public static final int FP_4 = MathFP.toFP(4);

    /**
     * These are computed with MathFP.div, so they are rounded to MathFP precision and are not
     * exact fractions.
     */
    public static final int FP_ONE_FORTH = MathFP.div(MathFP.toFP(1), MathFP.toFP(4));
    public static final int FP_ONE_THIRD = MathFP.div(MathFP.toFP(1), MathFP.toFP(3));
    public static final int FP_ONE_SECOND = MathFP.div(MathFP.toFP(1), MathFP.toFP(2));
    public static final int FP_ONE_SIXTH = MathFP.div(MathFP.toFP(1), MathFP.toFP(6));

    public static final int FP_100 = MathFP.toFP(100);
    public static final int FP_N100 = MathFP.toFP(-100);
    public static final int FP_50 = MathFP.toFP(50);

    /**
     * Appends the zero to the fix point decimal string. For example, converts 2. to 2.00
     * and .3 to 0.30.
     */
    public static String appendFixPointZero(String str) {
        // The result always has at least two decimal digits. For example "2." becomes "2.00", ".3"
        // becomes "0.30" and "-.5" becomes "-0.50".
        int dotPosition = str.lastIndexOf('.');
        if(dotPosition != -1) {
            // at least two decimal digits
            if(dotPosition < str.length() - 2) {
                if(str.startsWith(".")) {
                    return "0." + str.substring(1);
                } else if(str.startsWith("-.")) {
                    return "-0." + str.substring(2);
                }
                return str;
            }
            // need to append zero at end
            StringBuffer newStr = new StringBuffer(str);
            // For "2." the dot is at 1 and there are 0 decimals, so 2 zeros are added. For "2.5"
            // one zero is added.
            int zeroNeeded = 2 - (str.length() - dotPosition - 1);
            for(int i=0; i<zeroNeeded; i++) {
                newStr.append('0');
            }
            if(str.startsWith(".")) {
                return "0." + newStr.toString().substring(1);
            } else if(str.startsWith("-.")) {
                return "-0." + newStr.toString().substring(2);
            }
            return newStr.toString();
        } else {
            // does not have decimal number
            if(str.equals("-")) {
                return "-";
            }
            return str + ".00";
        }
    }

    /**
     * Returns the equivalent of Math.ceil for integer division.
     */
    public static int ceil(int x, int y) {
        // For example ceil(7, 2) is 3 + 1 = 4, ceil(6, 2) is 3 and ceil(-7, 2) is -3, since the
        // division truncates toward zero. A y of zero throws ArithmeticException.
        int n = x / y;
        int m = x % y;
        if (m == 0) {
            return n;
        } else {
            return ((m > 0) == (y > 0)) ? n + 1 : n;
        }
    }

    /**
     * Return 1 if x is greater than y
     * Return 0 if x equals y
     * Return -1 if x is smaller than y
     */
    public static int compareFixPointValue(String x, String y) {
        // "-" sorts below every other value, negatives included, and two "-" values are equal.
        if(x.equals("-")) {
            if(y.equals("-")) {
                return 0;
            }
            return -1;
        } else if(y.equals("-")) {
            return 1;
        }
        // Both are brought to one form first, so ".5" lines up with "0.4".
        x = appendFixPointZero(x);
        y = appendFixPointZero(y);
        // A sign difference decides the result before any digit is looked at.
        boolean xNeg = x.startsWith("-");
        boolean yNeg = y.startsWith("-");
        if(!xNeg && yNeg) {
            return 1;
        } else if(xNeg && !yNeg) {
            return -1;
        }
        int px = x.indexOf('.');
        if(px == -1) {
            px = x.length();
        }
        int py = y.indexOf('.');
        if(py == -1) {
            py = y.length();
        }
        if(px > py) {
            return xNeg ? -1 : 1;
        } else if(px < py) {
            return xNeg ? 1 : -1;
        }
        char xc, yc;
        // Positions past the end of y count as '0', so a dot in x lines up with an implied dot in
        // y.
        for(int i=0; i<x.length(); i++) {
            xc = x.charAt(i);
            yc = '0';
            if(i < y.length()) {
                yc = y.charAt(i);
            } else {
                if(xc == '.') {
                    yc = '.';
                }
            }

            if(xc > yc) {
                return xNeg ? -1 : 1;
            } else if(xc < yc) {
                return xNeg ? 1 : -1;
            }
        }
        // Extra trailing zeros in y do not change the result, so "1.5" and "1.50" compare as 0.
        for(int i=x.length(); i<y.length(); i++) {
            if(y.charAt(i) != '0' && y.charAt(i) != '.') {
                return xNeg ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * Return 1 if x is greater than y
     * Return 0 if x equals y
     * Return -1 if x is smaller than y
     */
    public static int compareFixPointValue1(String x, String y) {
        // Both strings are parsed to MathFP values, so differences finer than MathFP precision
        // compare as equal.
        int xValue = MathFP.toFP(x);
        int yValue = MathFP.toFP(y);
        if(xValue == yValue) {
            return 0;
        } else if(xValue > yValue) {
            return 1;
        }
        return -1;
    }

    /**
     * Format the integer by adding preceding the zero digits so the total number of digits equals to
     * the given size.
     */
    public static String format(int x, int size) {
        // For example format(7, 3) gives "007". A number already longer than size is returned
        // unchanged.
        String str = Integer.toString(x);
        if(str.length() > size) {
            return str;
        }
        StringBuffer buf = new StringBuffer(size);
        for(int i=0; i<(size - str.length()); i++) {
            buf.append('0');
        }
        return buf.append(str).toString();
    }

    /**
     * Get max from 3 integer values
     */
    public static int max(int x, int y, int z) {
        return Math.max(Math.max(x, y), z);
    }

    /**
     * Get max from 4 integer values
     */
    public static int max(int x, int y, int z, int w) {
        return Math.max(Math.max(x, y), Math.max(z, w));
    }

    /**
     * Get odd lot string, add . as prefix. For example: .006
     */
    public static String oddLotStr(int x) {
        // For example 6 gives ".006" and 45 gives ".045". A number over three digits is not cut,
        // so 1234 gives ".1234".
        String str = Integer.toString(x);
        StringBuffer buf = new StringBuffer(4);
        buf.append('.');
        for(int i=0; i<3-str.length(); i++) {
            buf.append('0');
        }
        return buf.append(str).toString();
    }

    /**
     * A null or empty string gives 0 and an unparseable string gives -1. Because of this, an input
     * of "-1" looks the same as a failure.
     */
    public static int parseInt(String integerStr) {
        int value = 0;
        if(integerStr == null || integerStr.equals("")) {
            return value;
        }

        try {
            value = Integer.parseInt(integerStr);
        } catch(Exception ex) {
            value = -1;
        }
        return value;
    }

    public static int toUnsignedByte(byte signedByte) {
        // This maps a byte to the range 0..255. For example -1 gives 255 and -128 gives 128.
        return (signedByte & 0x7F) + (signedByte < 0 ? 128 : 0);
    }

    /**
     * Removes the trailing zero from the fix points decimal number. For 2.0 or 2.00, return 2.
     * For .10 or 0.10, return .1. For 100.00, return 100.
     */
    public static String trimFixPointZero(String str) {
        // A string without a dot is returned unchanged. Otherwise the scan runs from the end past
        // trailing zeros.
        int k = str.lastIndexOf('.');
        if(k != -1) {
            for(int i=str.length() - 1; i>=0; i--) {
                // skip trailing zero
                if(str.charAt(i) == '0') {
                    continue;
                }
                // character is dot, remove this dot and return the string before this dot
                else if(str.charAt(i) == '.') {
                    // A dot reached after only zeros is dropped with them, so "100.00" gives
                    // "100".
                    return str.substring(0, i);
                }
                // found the non-zero number not dot, remove preceding zero
                else {
                    if(str.startsWith("0.")) {
                        // The leading zero is dropped, so "0.10" gives ".1" and "-0.50" gives
                        // "-.5".
                        return "." + str.substring(2, i+1);
                    } else if(str.startsWith("-0.")) {
                        return "-." + str.substring(3, i+1);
                    }
                    return str.substring(0, i+1);
                }
            }
            return "0";
        }
        return str;
    }

    /**
     * Remove the zero digits before number. For example: 003 to 3. 0.2 to .2, 0.103 to .103
     */
    public static String trimIntegerZero(String str) {
        // For example "003" gives "3" and "0.2" gives ".2". An all-zero string gives "0", and a
        // leading '-' stops the trim.
        int i = 0;
        for(i=0; i<str.length(); i++) {
            if(str.charAt (i) != '0') {
                break;
            }
        }

        if(i > 0) {
            if(i >= str.length()) {
                return "0";
            }
            return str.substring(i);
        }
        return str;
    }

}

/*
 * Stand-in for net.jscience.math.kvm.MathFP, which no registry serves. It holds only what
 * com.weltero.math.MathUtils calls, in a fixed-point int format of its own: the value times 2^12,
 * so a larger number always gives a larger int.
 */
package net.jscience.math.kvm;

public final class MathFP {

    private static final int FRACTION_BITS = 12;

    public static int toFP(final int i) {
        return i << FRACTION_BITS;
    }

    /**
     * Parses a decimal string such as "12.5", ".3", "-0.25" or "100"; fraction digits past the
     * ninth are ignored.
     */
    public static int toFP(final String s) {
        final boolean negative = s.startsWith("-");
        final String  digits   = negative ? s.substring(1) : s;
        final int     dot      = digits.indexOf('.');
        final String  whole    = (dot == -1) ? digits : digits.substring(0, dot);
        final String  fraction = (dot == -1) ? "" : digits.substring(dot + 1, Math.min(digits.length(), dot + 10));
        long value = (whole.length() > 0 ? Long.parseLong(whole) : 0) << FRACTION_BITS;
        if (fraction.length() > 0) {
            long scale = 1;
            for (int i = 0; i < fraction.length(); ++i) {
                scale *= 10;
            }
            value += ((Long.parseLong(fraction) << FRACTION_BITS) + scale / 2) / scale;
        }
        return (int)(negative ? -value : value);
    }

    public static int div(final int x, final int y) {
        return (int)(((long)x << FRACTION_BITS) / y);
    }
}

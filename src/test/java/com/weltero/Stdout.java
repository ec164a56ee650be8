/*
 * Swaps System.out for an autoflushing stream over a byte buffer while the runnable runs, then
 * restores the old stream in finally even if the runnable throws, and returns the captured text in
 * the platform charset.
 */
package com.weltero;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Captures what a piece of code prints to standard output.
 */
public final class Stdout {

    public static String of(Runnable printing) {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            printing.run();
        }
        finally {
            System.setOut(stdout);
        }
        return printed.toString();
    }
}

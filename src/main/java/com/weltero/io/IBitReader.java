package com.weltero.io;

import java.io.IOException;

/**
 * A source of single bits, read in order.
 */
public interface IBitReader {

    /**
     * Returns the next bit, true for 1.
     */
    public boolean read() throws IOException;
}

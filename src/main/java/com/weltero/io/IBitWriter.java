package com.weltero.io;

import java.io.IOException;

/**
 * A sink of bits, written in order.
 */
public interface IBitWriter {

    /**
     * Writes the first bitLength bits of code, from the highest bit of code[0] down.
     */
    public void write(byte[] code, int bitLength) throws IOException;

    /**
     * Writes out the last partial byte, padded with 0 bits.
     */
    public void flush() throws IOException;
}

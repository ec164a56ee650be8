package com.weltero.io;

import com.weltero.util.Bit;

import java.io.EOFException;

/**
 * Reads the buffer bit by bit in the order ByteArrayBitWriter writes it: the highest bit of
 * buffer[0] first.
 */
public final class ByteArrayBitReader implements IBitReader {

    private final byte[]    buffer;
    private int             position;

    public ByteArrayBitReader(final byte[] buf) {

        buffer = buf;
    }

    public boolean read() throws EOFException {

        if ((position >> 3) >= buffer.length) {
            throw new EOFException();
        }
        final boolean bit = Bit.getBit(buffer[position >> 3], position & 0x07);
        position++;
        return bit;
    }
}

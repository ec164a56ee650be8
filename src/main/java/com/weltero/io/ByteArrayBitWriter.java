package com.weltero.io;

import com.weltero.util.Bit;

/**
 * Fills the buffer bit by bit: each byte from its highest bit (0x80) down, starting at buffer[0].
 */
public final class ByteArrayBitWriter implements IBitWriter {

    private final byte[]    buffer;
    private int             bytePosition;
    private int             bitPosition;
    private int             currentByte;

    public ByteArrayBitWriter(final byte[] buf) {

        buffer = buf;
    }

    public void write(final boolean bit) {

        if (bit) {
            currentByte |= (0x80 >> bitPosition);
        }
        bitPosition++;
        if (bitPosition == 8) {
            flush();
        }
    }

    public void write(final byte[] code, final int bitLength) {

        for (int i = 0; i < bitLength; ++i) {
            write(Bit.getBit(code[i >> 3], i & 0x07));
        }
    }

    /**
     * Stores the byte being filled, its unwritten low bits left 0; nothing when no bit is pending.
     */
    public void flush() {

        if (bitPosition > 0) {
            buffer[bytePosition++] = (byte)currentByte;
            currentByte = 0;
            bitPosition = 0;
        }
    }
}

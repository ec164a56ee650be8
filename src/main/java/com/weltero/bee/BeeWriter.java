/*
 * Encodes bytes by writing each byte's Huffman code, looked up by its unsigned value in a code
 * table, to a bit writer. flush appends the end symbol before flushing the bit writer, so a reader
 * can stop there; call it once, after the last byte.
 */
package com.weltero.bee;

import com.weltero.io.IBitWriter;
import com.weltero.math.MathUtils;

import java.io.IOException;

public final class BeeWriter {

    private final IBitWriter             bitWriter;
    private final HuffmanCodeEntry[]     huffmanCodes;
    
    public BeeWriter(final HuffmanCodeEntry[] codes, final IBitWriter writer) {
        
        bitWriter    = writer;
        huffmanCodes = codes;
    }
    
    public final void flush() throws IOException {
        
        write(BeeUtils.EOF_BYTE_CODE);
        bitWriter.flush();
    }

    public final void write(final byte word) throws IOException {
        
        write(MathUtils.toUnsignedByte(word));
    }

    /**
     * word must lie in 0..256 and have a non-null table entry.
     */
    private void write(final int word) throws IOException {
        
        final HuffmanCodeEntry     entry = huffmanCodes[word];
        bitWriter.write(entry.getHuffmanCode(), entry.getHuffmanCodeLength());
    }
}

/*
 * Holds one symbol's Huffman code as bits packed into bytes, plus the number of valid bits, since
 * the last byte may be only partly used. The array is kept as passed, not copied.
 */
package com.weltero.bee;

public final class HuffmanCodeEntry {

    private final byte[]     huffmanCode;
    private final int        huffmanCodeLength;
    
    public HuffmanCodeEntry(final byte[] code, final int length) {
    
        huffmanCode           = code;
        huffmanCodeLength     = length;
    }
    
    public byte[] getHuffmanCode() {
        return huffmanCode;
    }
    
    public int getHuffmanCodeLength() {
        return huffmanCodeLength;
    }
}

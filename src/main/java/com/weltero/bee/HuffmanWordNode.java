/*
 * A Huffman leaf that holds one symbol value; its count is always zero.
 */
package com.weltero.bee;

public class HuffmanWordNode implements IHuffmanNode {

    private final int  word;

    public HuffmanWordNode(final int w) {

        word = w;
    }
    
    public long getCount() {
        return 0;
    }

    public int getWord() {
        return word;
    }
}

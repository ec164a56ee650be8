/*
 * A leaf node that also carries the symbol's occurrence count, which getCount returns in place of
 * the base leaf's zero.
 */
package com.weltero.bee;

public final class CountableHuffmanWordNode extends HuffmanWordNode {

    private final long             count;

    public CountableHuffmanWordNode(final int word, final long cnt) {

        super(word);
        count           = cnt;
    }
    
    public long getCount() {
        return count;
    }
}

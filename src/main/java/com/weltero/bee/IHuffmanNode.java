/*
 * Common type for inner and leaf Huffman nodes, each giving a count.
 */
package com.weltero.bee;

public interface IHuffmanNode {

    public long getCount();
}

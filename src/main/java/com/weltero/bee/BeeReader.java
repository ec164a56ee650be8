/*
 * Decodes one symbol per call from a bit stream by walking a Huffman tree from its root: a 1 bit
 * goes right and a 0 bit goes left, until a leaf gives the decoded value.
 */
package com.weltero.bee;

import com.weltero.io.IBitReader;

import java.io.IOException;

public final class BeeReader {

    private final HuffmanTreeNode   rootNode;
    private final IBitReader        bitReader;
    
    public BeeReader(final HuffmanTreeNode root, final IBitReader reader) {
        rootNode  = root;
        bitReader = reader;
    }
    
    /**
     * Each call starts again at the root; a return of BeeUtils.EOF_BYTE_CODE marks the end that
     * BeeWriter.flush writes.
     */
    public int read() throws IOException {
        HuffmanTreeNode currentNode   = rootNode;
        IHuffmanNode    nextNode      = null;
        for(;;) {
            if (bitReader.read()) {
                nextNode = currentNode.getRight();
            }
            else {
                nextNode = currentNode.getLeft();
            }
            if (nextNode instanceof HuffmanWordNode) {
                return ((HuffmanWordNode)nextNode).getWord();
            }
            // Every node that is not a leaf is taken to be a HuffmanTreeNode.
            currentNode = (HuffmanTreeNode)nextNode;
        }
    }
}

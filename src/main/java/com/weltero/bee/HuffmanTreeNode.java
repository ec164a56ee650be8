/*
 * An inner Huffman node with two children; getCount sums the counts of the whole subtree down to
 * its leaves, and getChirdLevel counts the levels of inner nodes from this node down.
 */
package com.weltero.bee;

public final class HuffmanTreeNode implements IHuffmanNode {

    private final IHuffmanNode left;
    private final IHuffmanNode right;
    
    public HuffmanTreeNode(final IHuffmanNode leftNode, final IHuffmanNode rightNode) {
        
        right           = rightNode;
        left            = leftNode;
    }

    /**
     * Leaves count 0. Example: a node with a leaf on the left and, on the right, an inner node
     * with two leaves gives max(0, 1) + 1 = 2.
     */
    public int getChirdLevel() {
        
        final int leftLevel  = (left instanceof HuffmanTreeNode)?((HuffmanTreeNode)left).getChirdLevel():0;
        final int rightLevel = (right instanceof HuffmanTreeNode)?((HuffmanTreeNode)right).getChirdLevel():0;
        return leftLevel>rightLevel?leftLevel+1:rightLevel+1;
    }
    
    /**
     * Both children must be non-null.
     */
    public long getCount() {
        return right.getCount() + left.getCount();
    }
    
    public IHuffmanNode getLeft() {
        return left;
    }
    
    public IHuffmanNode getRight() {
        return right;
    }
}

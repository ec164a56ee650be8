package com.weltero.me.adt;

/**
 * Ternary Search Tree node containing a character and where to go from here.
 */
public class TNode {
    // hikid is higher character
    protected TNode lokid, eqkid, hikid;
    /**
     * A value of '\0' marks the end of a word.
     */
    protected char ch;
    private int value;
    
    /**
     * This counts every node created in all trees. It is never decremented.
     */
    public static int instanceCount;
    
    public TNode(char ch) {
    	// A value of -1 means no value, which matches TST.retrieve's not-found result.
    	this(ch, -1);
    }

    public TNode(char ch, int value) {
        this.ch = ch;
        this.value = value;
        
        instanceCount++;
    }
    
    public final int getValue() {
    	return value;
    }
    
    public final void setValue(int value) {
    	this.value = value;
    }
}

/*
 * A first-in, first-out queue built on Vector: push appends at the end, and pop removes from index
 * 0, returning null when empty.
 */
package com.weltero.collection;

import java.util.Vector;

public class Queue extends Vector {
	
	public synchronized Object push(final Object obj) {
		addElement(obj);
		return obj;
	}
    
	public synchronized Object pop() {
		final Object obj = peek();
        // A stored null is returned but not removed.
        if (obj != null) {
            removeElementAt(0);
        }
        return obj;
	}
	
	public synchronized Object peek() {
        if (size() > 0) 
            return elementAt(0);
        return null;
	}
}

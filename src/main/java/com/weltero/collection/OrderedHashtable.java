/*
 * A map that remembers key insertion order: a Hashtable holds the pairs and a Vector holds each
 * key once, in the order it was first put. The index-based getKey and getValue read through the
 * Vector, and remove keeps both in step. Most methods synchronize on this object.
 */
package com.weltero.collection;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class OrderedHashtable {

	protected final Hashtable hashtable;
	protected final Vector    keys;

	public OrderedHashtable() {

		hashtable = new Hashtable();
		keys      = new Vector();
	}

	public OrderedHashtable(final int initialCapacity) {

		hashtable = new Hashtable(initialCapacity);
		keys      = new Vector(initialCapacity);
	}

	public synchronized void clear() {

        hashtable.clear();
        keys.removeAllElements();
	}

	public synchronized Object get(final Object key) {

        return hashtable.get(key);
	}

	public synchronized Object getKey(final int index) {

	    return keys.elementAt(index);
	}

    public synchronized Object getValue(final int index) {

        return hashtable.get(keys.elementAt(index));
    }

    /**
     * Checks the key list rather than the hashtable and, unlike the other methods, is not
     * synchronized.
     */
    public boolean containsKey(final String key) {
        return keys.contains(key);
    }
	
	/**
	 * Enumerates the live key Vector, so changes made during an enumeration show through it.
	 */
	public synchronized Enumeration keys() {

	    return keys.elements();
	}

	/**
	 * Putting an existing key again replaces its value but keeps its original position.
	 */
	public synchronized void put(final Object key, final Object value) {

	    if (!keys.contains(key))
	        keys.addElement(key);
	    hashtable.put(key, value);
	}

    /**
     * Copies the entries in the source's key order; each goes through the overridable put(Object,
     * Object), so a subclass's ordering still applies.
     */
    public synchronized void put(final OrderedHashtable orderedHashtable) {
        
        final Enumeration keys = orderedHashtable.keys();
        while(keys.hasMoreElements()) {
            final Object key   = keys.nextElement();
            final Object value = orderedHashtable.get(key);
            put(key, value);
        }
    }

	public synchronized void remove(final Object key) {

	    keys.removeElement(key);
		hashtable.remove(key);
	}

	public synchronized int size() {

	    return keys.size();
	}
}

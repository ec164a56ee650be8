/*
 * An OrderedHashtable whose keys stay in the order given by MathUtils.compareFixPointValue1, with
 * values parsed as ints to track the smallest and largest value put. The first and last keys,
 * parsed as ints, give the minimum and maximum key values.
 */
package com.weltero.collection;

import com.weltero.math.MathUtils;

public class KeysSortedHashtable extends OrderedHashtable {
    
    /**
     * Start at opposite extremes so that the first put sets both.
     */
    private int maxVolume   = Integer.MIN_VALUE;
    private int minVolume   = Integer.MAX_VALUE;
    
    /**
     * Throws if the table is empty or the key is not an integer string.
     */
    public int getMaximumKeyValue() {
        return Integer.parseInt((String)getKey(size() -1));
    }
    
    public int getMinimumKeyValue() {
        return Integer.parseInt((String)getKey(0));
    }
    
    public int getMaximumVolume() {
        return maxVolume;
    }

    public int getMinimumVolume() {
        return minVolume;
    }

    /**
     * A new key goes before the first existing key it compares as -1 against. A duplicate key
     * keeps its position and only replaces its value. The min and max are widened on every put and
     * never narrowed, even when a value is replaced or removed.
     */
    public synchronized void put(final String key, final String value) {
        if (!keys.contains(key)) {
            final int size = keys.size();
            for(int i=0; i < size; ++i) {
                final String str = (String)getKey(i);
                if (MathUtils.compareFixPointValue1(key, str) == -1) {
                    keys.insertElementAt(key, i);
                    break;            
                }
            }
            // No insert happened in the loop, so the key goes after all the others.
            if (size == keys.size()) {
                keys.addElement(key);                
            }
        }
        hashtable.put(key, value);
        adjustMinAndMaxVolume(Integer.parseInt(value));
    }
    
    /**
     * The inherited puts, put(OrderedHashtable) among them, come here so keys stay sorted.
     */
    public synchronized void put(final Object key, final Object value) {
        put((String)key, (String)value);
    }
    
    private void adjustMinAndMaxVolume(final int volume) {    
        maxVolume = Math.max(maxVolume, volume);
        minVolume = Math.min(minVolume, volume);
    }
}

/*
 * A ring buffer of objects with a fixed capacity that overwrites the oldest entry when full, and
 * cycles through the kept entries with next. end counts every add ever made, so end % capacity is
 * the next slot to fill. current is the absolute position of the next item to return, and is -1
 * until the first add.
 */
package com.weltero.collection;

public class FixedSizeBuffer {

    private final Object[] array;
    private int     end;
    private int     current;
    
    public FixedSizeBuffer(final int size) {
        
        end       = 0;
        current   = -1;
        array     = new Object[size];
    }
    
    public int size() {
        if (end > capacity())
            return capacity();
        return end;
    }
    
    public int capacity() {
        return array.length;
    }
    
    /**
     * Rewinds the cursor to the oldest kept entry; does nothing while the buffer is empty.
     */
    public void reset() {
        
        if (current != -1) {
            final int begin = end -  capacity();
            current = Math.max(0, begin);
        }
    }
    
    public void add(final Object o) {
        array[end % capacity()] = o;
        end++;
        if (current == -1) {
            current = 0;
        }
        // Keeps the cursor off overwritten entries. Example: with capacity 3, a fourth add makes
        // end 4, so current moves up to 1.
        if ((end - current) > capacity()) {
            current = end - capacity();
        }
    }
    
    private Object get(final int i) {
        return array[i];
    }
    
    public Object next() {
        if (current == -1)
            return null;
        final Object ret = get(current % capacity());
        current++;
        // After the newest entry the cursor wraps to the oldest kept entry, so once something has
        // been added next never returns null and loops without end.
        if (current == end) {
            if (end > capacity())
                current = end - capacity();
            else
                current = 0;
        }
        return ret;
    }
}

/*
 * A fixed-capacity ring of ints that overwrites the oldest value when full; iterators read the
 * kept values from oldest to newest. end counts all adds, so end % capacity is the next slot to
 * write.
 */
package com.weltero.collection;

public class FixedSizeIntBuffer {

    private final int[] array;
    private int     end;
    
    public FixedSizeIntBuffer(final int size) {
        end       = 0;
        array     = new int[size];
    }
    
    public int size() {
        if (end > capacity())
            return capacity();
        return end;
    }
    
    public int capacity() {
        return array.length;
    }
    
    public void add(final int i) {
        array[end % capacity()] = i;
        end++;
    }
    
    public Iterator iterator() {
        return new Iterator();
    }
    
    public class Iterator {
        
        private int current;
        
        /**
         * Starts at the oldest kept value: with capacity 3 and 5 adds, current begins at 2 and
         * reads positions 2, 3 and 4.
         */
        public Iterator() {
            if (end > capacity())
                current = end - capacity();
            else
                current = 0;
            
        }
        
        /**
         * end is read live, so values added during an iteration are also returned.
         */
        public boolean hasNext() {
            if(current < end)
                return true;
            return false;
        }
        
        public int next() {
            final int ret = array[current % capacity()];
            current++;
            return ret;
        }
    }
}

/*
 * Pins down the package's containers with small hand-traced cases. The two fixed-size buffers keep
 * only their newest elements, the ordered table keeps first-insertion order, the sorted table
 * orders keys by numeric value and tracks the smallest and largest values, and the queue is first
 * in, first out.
 */
package com.weltero.collection;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CollectionsTest {

    @Test
    public void fixedSizeBufferCyclesFromTheOldestKeptElement() {
        FixedSizeBuffer buffer = new FixedSizeBuffer(3);
        // An empty buffer yields null from next.
        assertNull(buffer.next());
        for (String s : new String[] { "a", "b", "c", "d", "e" }) {
            buffer.add(s);
        }
        assertEquals(3, buffer.size());
        // After a to e go into three slots, c, d and e remain; next walks them oldest first and
        // wraps round to c, and reset restarts the walk at c.
        assertEquals("cdec", "" + buffer.next() + buffer.next() + buffer.next() + buffer.next());
        buffer.reset();
        assertEquals("c", buffer.next());
    }

    @Test
    public void fixedSizeIntBufferVisitsTheLastCapacityIntsOnce() {
        FixedSizeIntBuffer buffer = new FixedSizeIntBuffer(3);
        for (int i = 1; i <= 5; i++) {
            buffer.add(i);
        }
        List<Integer> visited = new ArrayList<>();
        for (FixedSizeIntBuffer.Iterator it = buffer.iterator(); it.hasNext(); ) {
            visited.add(it.next());
        }
        // Unlike next, the iterator stops after the three kept ints instead of wrapping.
        assertEquals(List.of(3, 4, 5), visited);
    }

    @Test
    public void orderedHashtableKeepsInsertionOrderAndARePutKeepsThePosition() {
        OrderedHashtable table = new OrderedHashtable();
        table.put("b", "1");
        table.put("a", "2");
        table.put("c", "3");
        // Putting a again keeps its second place and only replaces the value, so index 1 reads 4.
        table.put("a", "4");
        assertEquals(List.of("b", "a", "c"), Collections.list(table.keys()));
        assertEquals("4", table.getValue(1));
        table.remove("b");
        // Removing b shifts a to index 0.
        assertEquals("a", table.getKey(0));
        assertFalse(table.containsKey("b"));
        assertNull(table.get("b"));
    }

    @Test
    public void keysSortedHashtableSortsNumericKeysAndTracksTheValueRange() {
        KeysSortedHashtable table = new KeysSortedHashtable();
        table.put("10.5", "7");
        table.put("9", "3");
        table.put("100.25", "12");
        table.put("-1.5", "5");
        table.put("9", "4");
        // Keys sort as numbers, not as text; as strings, 100.25 would come before 9.
        assertEquals(List.of("-1.5", "9", "10.5", "100.25"), Collections.list(table.keys()));
        assertEquals("4", table.get("9"));
        // The minimum stays 3 after the value under 9 became 4, so replaced values still count
        // towards the range.
        assertEquals(3, table.getMinimumVolume());
        assertEquals(12, table.getMaximumVolume());
    }

    @Test
    public void queueIsFirstInFirstOut() {
        Queue queue = new Queue();
        queue.push("a");
        queue.push("b");
        assertEquals("a", queue.peek());
        assertEquals("a", queue.pop());
        assertEquals("b", queue.pop());
        // Popping an empty queue returns null instead of throwing.
        assertNull(queue.pop());
    }
}

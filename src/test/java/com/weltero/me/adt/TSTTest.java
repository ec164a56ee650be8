/*
 * Builds a ternary search tree from four words, some sharing a prefix and some not, then checks
 * lookups by word. insert and insertEx both return the root to keep using, starting from null, and
 * every word is passed through c_str first.
 */
package com.weltero.me.adt;

import static org.junit.Assert.*;

import org.junit.Test;

public class TSTTest {

    @Test
    public void insertedWordsAreFoundWithTheirValues() {
        TNode root = TST.insert(null, TST.c_str("quote"), 1);
        root = TST.insertEx(root, TST.c_str("quit"), 0, 2);
        root = TST.insert(root, TST.c_str("apple"), 3);
        root = TST.insertEx(root, TST.c_str("zoo"), 0, 4);

        assertTrue(TST.search(root, TST.c_str("quit")));
        assertEquals(1, TST.retrieve(root, TST.c_str("quote")));
        assertEquals(2, TST.retrieve(root, TST.c_str("quit")));
        assertEquals(3, TST.retrieve(root, TST.c_str("apple")));
        assertEquals(4, TST.retrieve(root, TST.c_str("zoo")));

        // A prefix of a stored word is not found, and retrieve gives -1 for a word that is longer
        // than a stored one or off every branch.
        assertFalse(TST.search(root, TST.c_str("qu")));
        assertEquals(-1, TST.retrieve(root, TST.c_str("quotes")));
        assertEquals(-1, TST.retrieve(root, TST.c_str("b")));

        // Inserting an existing word replaces its value.
        root = TST.insert(root, TST.c_str("quote"), 5);
        assertEquals(5, TST.retrieve(root, TST.c_str("quote")));
        // c_str appends a NUL each time it is applied, even to a string that already ends in one.
        assertEquals("x\0", TST.c_str(TST.c_str("x")));
    }
}

/*
 * Exercises MeJson by serializing a tree of Hashtables, Vectors and strings and reading it back
 * equal, by feeding it malformed input, and by checking the text MeJsonTest.main prints.
 */
package com.weltero.util;

import static org.junit.Assert.*;

import com.weltero.Stdout;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class MeJsonRoundTripTest {

    @Test
    public void serializedTreeDeserializesEqual() throws IOException {
        // The tree holds quotes, backslashes (one at the end of a string), non-ASCII keys and
        // values, an empty string, an empty list and an empty map, so escaping and empty
        // containers must all survive the round trip.
        Hashtable<String, Object> root = new Hashtable<>();
        Vector<Object> list = new Vector<>();
        list.addElement("a \"quoted\" word");
        list.addElement(new Vector<>());
        Hashtable<String, Object> nested = new Hashtable<>();
        nested.put("path", "C:\\quotes\\");
        nested.put("name", "定值");
        nested.put("empty", new Hashtable<>());
        root.put("list", list);
        root.put("nested", nested);
        root.put("x", "");
        root.put("代號", "2330");

        byte[] json = MeJson.serializeJson(root);
        assertEquals(root, MeJson.deserializeJson(new ByteArrayInputStream(json)));
    }

    @Test
    public void deserializeRefusesAnUnexpectedByte() {
        // An unquoted value, a ';' where ',' or '}' belongs, and input ending inside a string each
        // raise IOException.
        assertThrows(IOException.class, () -> MeJson.deserializeJson(new ByteArrayInputStream("{a:x}".getBytes())));
        assertThrows(IOException.class, () -> MeJson.deserializeJson(new ByteArrayInputStream("{a:\"x\";".getBytes())));
        assertThrows(IOException.class, () -> MeJson.deserializeJson(new ByteArrayInputStream("[\"open".getBytes())));
    }

    @Test
    public void mainPrintsTheRoundTrip() {
        // Captures whatever main prints. The checks expect a value with backslashes, a value with
        // quotes, a non-ASCII value, a list element and an empty map's size.
        String text = Stdout.of(() -> MeJsonTest.main(new String[0]));
        assertTrue(text.contains("key1=\\value1\\\n"));
        assertTrue(text.contains("key2=\"value2\"\n"));
        assertTrue(text.contains("key3=定值3\n"));
        assertTrue(text.contains("element-1=value5\n"));
        assertTrue(text.contains("key9 size=0\n"));
    }
}

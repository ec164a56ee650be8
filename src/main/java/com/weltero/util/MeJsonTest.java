/*
 * Manual round-trip check for MeJson, run from main. testSerializeJson builds a root map with
 * escaped strings, a non-ASCII value, a nested map holding a two-element vector, and an empty
 * vector and map, then prints and returns the serialized text. testDeserializeJson parses that
 * text back and prints selected keys, sizes and null checks for inspection; nothing is asserted.
 */
package com.weltero.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class MeJsonTest {

	
	/**
	 * Casts the parsed root to Hashtable, so the input must start with '{'; the stream is closed
	 * even if parsing throws.
	 */
	public static void testDeserializeJson(String testStr) throws IOException{
		ByteArrayInputStream bai = new ByteArrayInputStream(testStr.getBytes());
		try{
		Hashtable root = (Hashtable)MeJson.deserializeJson(bai);
		System.out.println("root isNull="+(root==null));
		if(root != null){
			System.out.println("key1="+root.get("key1"));
			System.out.println("key2="+root.get("key2"));
			
			Hashtable key7 = (Hashtable)root.get("key7");
			if(key7 != null){
				System.out.println("key7 isNull="+(key7==null));
				System.out.println("key3="+key7.get("key3"));
				
				Vector key6 = (Vector)key7.get("key6");
				System.out.println("key6 isNull="+(key6==null));
				if(key6 != null){
					System.out.println("element-0="+key6.elementAt(0));
					System.out.println("element-1="+key6.elementAt(1));	
				}
			}
			
			Vector key8 = (Vector)root.get("key8");
			System.out.println("key8 isNull="+(key8==null));
			if(key8 != null){
				System.out.println("key8 size="+key8.size());
			}
			
			Hashtable key9 = (Hashtable)root.get("key9");
			System.out.println("key9 isNull="+(key9==null));
			if(key9 != null){
				System.out.println("key9 size="+key9.size());
			}
		}
		}finally{
			bai.close();
		}
	}
	
	public static String testSerializeJson() {
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		Hashtable root = new Hashtable();
		// Backslashes here and quotes in key2 exercise both escape paths in encodeJsonString and
		// readString.
		root.put("key1", "\\value1\\");
		
		
		Hashtable key7 = new Hashtable();
		key7.put("key3", "定值3");
		
		Vector key6 = new Vector();
		key6.addElement("value4");
		key6.addElement("value5");
		
		key7.put("key6", key6);
		root.put("key7", key7);
		root.put("key2", "\"value2\"");
		
		// Empty containers check that [] and {} parse back as empty rather than null.
		Vector key8 = new Vector();
		Hashtable key9 = new Hashtable();
		root.put("key8", key8);
		root.put("key9", key9);
		
		try {
			MeJson.serializeJson(root, bao);
		} catch (Exception ex) {

		}

		System.out.println("Result=" + bao.toString());
		return bao.toString();
	}
	
	public static void main(String[] args) {
		try {
			testDeserializeJson(testSerializeJson());
		} catch (Exception ex) {
			System.out.println("Exception: "+ex.getMessage());
		}
	}
}

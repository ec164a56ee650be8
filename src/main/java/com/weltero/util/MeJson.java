/*
 * Converts nested Hashtable and Vector trees into a compact JSON-like byte form and parses it
 * back. serializeJson recurses, writing maps with unquoted keys, vectors in brackets and every
 * other value as a quoted, escaped string. deserializeJson reads one byte at a time, and read
 * dispatches on the first byte to readMap, readArray or readString, so every leaf comes back as a
 * String.
 */
package com.weltero.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MeJson {

	/**
	 * Only quote and backslash are escaped, and all other bytes pass through. Bytes of multi-byte
	 * UTF-8 characters never equal these ASCII values, so non-ASCII text is unaffected.
	 */
	public static void encodeJsonString(String text ,ByteArrayOutputStream bao) throws Exception {
		byte[] ba = text.getBytes("UTF-8");
		for (int i = 0; i < ba.length; i++) {
			switch (ba[i]) {
			case '"': {
				bao.write("\\\"".getBytes());
				break;
			}
			case '\\': {
				bao.write("\\\\".getBytes());
				break;
			}
			default:
				bao.write(ba[i]);
			}

		}
	}

	public static void encodeJsonBytes(byte[] ba ,ByteArrayOutputStream bao) throws Exception {
		for (int i = 0; i < ba.length; i++) {
			switch (ba[i]) {
			case '"': {
				bao.write("\\\"".getBytes());
				break;
			}
			case '\\': {
				bao.write("\\\\".getBytes());
				break;
			}
			default:
				bao.write(ba[i]);
			}

		}
	}
	
	
	/**
	 * 將整個物件序列化到記憶體中; 巢狀結構以遞迴處理
	 * @param obj
	 * @return 序列化後的位元組, 發生錯誤時為已寫入的部分
	 */
	public static byte[] serializeJson(Object obj){//出入的物件是以簡單的結構為限
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		// Any exception is swallowed, so the caller may receive a truncated result with no error
		// signal.
		try{
			serializeJson(obj,bao);
			bao.flush();
		}catch(Exception ex){
			
		}
		
		return bao.toByteArray();
	}
	
	public static void serializeJson(Object obj,ByteArrayOutputStream bao) throws Exception {
		if(obj instanceof Hashtable){
			bao.write("{".getBytes());
			Hashtable map = (Hashtable) obj;
			Enumeration e = map.keys();
			while(e.hasMoreElements()){
				String key = (String)e.nextElement();
				// Keys must be Strings and are written unquoted, so readKey later stops at the
				// first ':' or '}' inside a key.
				bao.write((key+":").getBytes("UTF-8"));
				serializeJson(map.get(key), bao);
				if(e.hasMoreElements()) bao.write(",".getBytes());//最後一個不需要逗點結尾
			}
			bao.write("}".getBytes());
		}else if(obj instanceof Vector){
			bao.write("[".getBytes());
			Vector v = (Vector)obj;
			Enumeration e = v.elements();
			while(e.hasMoreElements()){
				Object value = e.nextElement();
				serializeJson(value, bao);
				if(e.hasMoreElements()) bao.write(",".getBytes());//最後一個不需要逗點結尾
			}
			bao.write("]".getBytes());
		}else if(obj instanceof byte[]){
			bao.write("\"".getBytes());
			byte[] ba = (byte[]) obj;
			encodeJsonBytes(ba, bao);
			bao.write("\"".getBytes());
		}else{
			bao.write("\"".getBytes());
			String text = obj.toString();
			encodeJsonString(text, bao);
			bao.write("\"".getBytes());
		}
	}
	
	/**
	 * 解析 serializeJson 產生的格式: map 為 Hashtable, 陣列為 Vector, 其餘為 String
	 */
	public static Object deserializeJson(ByteArrayInputStream bai) throws IOException{
		return read(bai);
	}
	
	private static Object read(ByteArrayInputStream bai) throws IOException {
		byte b = readChar(bai);
		switch (b) {
		case '{':
			return readMap(bai);
		case '[':
			return readArray(bai);
		case '"':
			return readString(bai);
		// A comma before an array element is skipped here, and ']' returns null, which readArray
		// takes as the end of the array.
		case ',':
			return read(bai);
		case ']':
			return null;
		default:
			throw new IOException("Unexpected byte:" + b);
		}
	}

	/**
	 * Example: ["a","b"] reads "a", skips ',', reads "b", then ']' gives null and ends the loop;
	 * [] yields an empty Vector.
	 */
	private static Vector readArray(ByteArrayInputStream bai) throws IOException {
		Vector list = new Vector();
		while (true) {
			Object o = read(bai);
			if (o == null)
				break;
			list.addElement(o);
		}
		return list;
	}

	private static byte readChar(ByteArrayInputStream bai) throws IOException {
		int i = bai.read();
		if (i != -1)
			return (byte) i;
		else
			throw new EOFException();
	}

	/**
	 * Returns null when '}' comes before any ':', which is how an empty map {} ends.
	 */
	private static String readKey(ByteArrayInputStream bai) throws IOException {
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		while (true) {
			byte b = readChar(bai);
			switch(b){
			case '}':
				return null;
			case ':':
				return new String(bao.toByteArray(), "UTF-8");
			default:
				bao.write(b);
			}
		}
	}

	private static Hashtable readMap(ByteArrayInputStream bai) throws IOException {
		Hashtable map = new Hashtable();
		while (true) {
			String field = readKey(bai);
			if(field == null) return map;
			
			Object o = read(bai);
			map.put(field, o);
			
			// After each value the next byte must be ',' or '}'; nested containers have already
			// consumed their own closing byte.
			byte b = readChar(bai);
			if(b == '}') return map;
			if(b != ','){
				throw new IOException("Unexpected byte:" + b);
			}
		}
	}

	private static String readString(ByteArrayInputStream bai) throws IOException {
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		for (;;) {
			byte b = readChar(bai);
			
			switch (b) {
			// A backslash makes the next byte literal, so an escaped quote becomes a quote and an
			// escaped backslash a backslash.
			case '\\':
				b = readChar(bai);
				//byte handled in default block
			default:{
				bao.write(b);
				continue;
			}
			case '"':
				break;
			}
			break;
		}
		if(bao.size() > 1){//如果長度小於2,表示只有一個ASCII字元,直接回傳
			return new String(bao.toByteArray(),"UTF-8");//這個serialize時已經經過utf-8  所以這裡解回java都要重新轉成UTF-16
		}else{
			return bao.toString();
		}
	}
}

/*
 * Text and byte helpers for a byte-oriented protocol layer: they pad values to fixed widths,
 * search byte arrays and strings for text between two markers, split and replace text, and convert
 * to and from hex. Every method is static and stateless. The byte-array overloads of getInBetween
 * rely on indexOf to find both markers inside one [fromLimit, toLimit) window. Padding, hex and
 * checksum helpers build or check fixed-width fields. Chars go to bytes by a plain cast, which
 * keeps only the low 8 bits of each char.
 */
package com.weltero.util;

import com.weltero.collection.IClosure;
import com.weltero.math.MathUtils;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class MeStringUtils {

	/**
	 * Pads with '0' on the left, e.g. 7 with length 3 gives "007"; a longer number keeps its
	 * rightmost digits, so 1234 with length 3 gives "234".
	 */
	public static String convertIntToFixedLengthString(int i, int length) {
		return replenishStringAtLeft(Integer.toString(i), length, '0');
	}

	/**
	 * XOR of the bytes in [index, index + length); a zero length gives 0.
	 */
	public static byte getChecksum(byte[] data, int index, int length) {
		byte sum = 0;
		for (int i = index; i < index + length; i++) {
			sum ^= data[i];
		}
		return sum;
	}

	/**
	 * The begin marker must start at or after fromLimit and end before toLimit. The end marker is
	 * searched only after the begin marker, and the bytes between are decoded with the given
	 * encoding. Returns null if either marker is not found.
	 */
	public static String getInBetween(byte[] data, int fromLimit, int toLimit, byte[] begin, byte[] end, String encoding) throws UnsupportedEncodingException {
		int beginPattern = indexOf(data, begin, fromLimit, toLimit);
		if (beginPattern == -1) {
			return null;
		}
		// endString is a byte count, not an index, as the String constructor takes offset and
		// length.
		int beginString = beginPattern + begin.length;
		int endPattern = indexOf(data, end, beginString, toLimit);
		if (endPattern == -1) {
			return null;
		}
		int endString = endPattern - beginString;

		return new String(data, beginString, endString, encoding);
	}

	public static String getInBetween(byte[] data, int fromLimit, int toLimit, String begin, String end) throws UnsupportedEncodingException {
		return getInBetween(data, fromLimit, toLimit, begin.getBytes("UTF-8"), end.getBytes("UTF-8"), "UTF-8");
	}

	/**
	 * Finds the first begin at or after fromIndex and the first end after it. Returns the text
	 * between them, or null when either is missing.
	 */
	public static String getInBetween(String content, int fromIndex, String begin, String end) {
		int beginPattern = content.indexOf(begin, fromIndex);
		if (beginPattern == -1) {
			return null;
		}
		int endPattern = content.indexOf(end, beginPattern + begin.length());
		if (endPattern == -1) {
			return null;
		}
		return content.substring(beginPattern + begin.length(), endPattern);
	}
	
	/**
	 * Passes each non-overlapping begin/end pair's inner text to the closure, left to right.
	 * Scanning resumes just past each end marker. It stops quietly at the first unmatched begin.
	 */
	public static void getInBetween(String content, String begin, String end, IClosure closure) {
		int fromIndex = 0;
		while (fromIndex < content.length()) {
			int beginPattern = content.indexOf(begin, fromIndex);
			if (beginPattern == -1) {
				return;
			}
			int endPattern = content.indexOf(end, beginPattern + begin.length());
			if (endPattern == -1) {
				return;
			}
			closure.execute(content.substring(beginPattern + begin.length(), endPattern));
			fromIndex = endPattern + end.length();
		}
	}

	/**
	 * Same as the String getInBetween, except a missing end marker yields everything after begin
	 * instead of null.
	 */
	public static String getInBetweenTilEnd(String content, int fromIndex, String begin, String end) {
		int beginPattern = content.indexOf(begin, fromIndex);
		if (beginPattern == -1) {
			return null;
		}
		int endPattern = content.indexOf(end, beginPattern + begin.length());
		if (endPattern == -1) {
			return content.substring(beginPattern + begin.length());
		}
		return content.substring(beginPattern + begin.length(), endPattern);
	}

	/**
	 * Returns the first position in [fromLimit, toLimit) where str matches fully. A match that
	 * would run past toLimit is not accepted, because the inner loop stops at toLimit.
	 */
	public static int indexOf(byte[] context, byte[] str, int fromLimit, int toLimit) {
		for (int i = fromLimit; i < toLimit; i++) {
			int j = 0;
			while (i + j < toLimit && context[i + j] == str[j]) {
				j++;
				// Test for match
				if (j == str.length) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Text from fromIndex up to, not including, the next delim, or to the end when there is none.
	 * A fromIndex past the string length throws.
	 */
	public static String nextToken(String s, char delim, int fromIndex) {
		int next = s.indexOf(delim, fromIndex);
		if (next != -1) {	// delim found
			return s.substring(fromIndex, next);
		} else {	// to the end
			return s.substring(fromIndex);
		}
	}

	public static String nextToken(String s, String delim, int fromIndex) {
		int next = s.indexOf(delim, fromIndex);
		if (next != -1) {	// delim found
			return s.substring(fromIndex, next);
		} else {	// to the end
			return s.substring(fromIndex);
		}
	}

	/**
	 * Steps past each token and its delimiter. "a,,b" gives "a", "", "b"; a trailing delimiter adds
	 * no empty token.
	 */
	public static Vector parseToVector(String s, String delim) {
		Vector result = new Vector();
		int currentPos = 0;
		String word;
		while (currentPos + 1 <= s.length()) {
			word = nextToken(s, delim, currentPos);
			result.addElement(word);
			currentPos += word.length() + delim.length();
		}
		return result;
	}

	/**
	 * Replaces every occurrence of the char by the string. When there is no occurrence the same
	 * string object is returned, and no buffer is created.
	 */
	public static String replace(String s, char from, String to) {
		StringBuffer sBuffer = null;
		int index;
		while ((index = s.indexOf(from)) >= 0) {
			if (sBuffer == null) {
				sBuffer = new StringBuffer();
			}
			sBuffer.append(s.substring(0, index));
			sBuffer.append(to);
			s = s.substring(index + 1);  // Remove trailing pattern
		}
		if (sBuffer != null) {
			sBuffer.append(s);
			return sBuffer.toString();
		} else {
			return s;   // No match
		}
	}

	/**
	 * Replaces non-overlapping matches scanning left to right, so replacing "aa" with "b" in "aaa"
	 * gives "ba".
	 */
	public static String replaceAll(String text, String from, String to) {
		int pos = 0;
		StringBuffer sBuffer = new StringBuffer();
		while ((pos = text.indexOf(from)) != -1) {
			sBuffer.append(text.substring(0, pos) + to);
			text = text.substring(pos + from.length());
		}
		sBuffer.append(text);

		return sBuffer.toString();
	}

	/**
	 * Left-pads into exactly length bytes. If s is longer, count is negative and the second loop
	 * takes the rightmost length chars: "12345" with length 3 gives "345".
	 */
	public static byte[] replenishAtLeft(String s, int length, byte appendingByte) {
		byte[] result = new byte[length];
		int i;
		int count = length - s.length();
		for (i = 0; i < count; i++) {
			result[i] = appendingByte;
		}
		for (; i < result.length; i++) {
			result[i] = (byte) s.charAt(i - count);
		}
		return result;
	}

	public static byte[] replenishSpaceAtLeft(String s, int length) {
		return replenishAtLeft(s, length, ((byte) ' '));
	}

	/**
	 * Copies at most length chars and fills the rest with spaces, so a longer s is cut on the
	 * right.
	 */
	public static byte[] replenishSpaceAtRight(String s, int length) {
		byte[] result = new byte[length];
		int i;
		for (i = 0; i < s.length() && i < length; i++) {
			result[i] = (byte) s.charAt(i);
		}
		for (; i < result.length; i++) {
			result[i] = (byte) ' ';
		}
		return result;
	}

	/**
	 * Same left padding and left truncation rule as replenishAtLeft, but it builds a String.
	 */
	public static String replenishStringAtLeft(String s, int length, char appendingChar) {
		StringBuffer buf = new StringBuffer(length);
		int i;
		int count = length - s.length();
		for (i = 0; i < count; i++) {
			buf.append(appendingChar);
		}
		for (; i < length; i++) {
			buf.append(s.charAt(i - count));
		}

		return buf.toString();
	}

	/**
	 * Unlike replenishSpaceAtRight, a longer s is kept whole, not cut to length.
	 */
	public static String replenishStringAtRight(String s, int length, char appendingChar) {
		StringBuffer buf = new StringBuffer(length);
		int i;
		for (i = 0; i < s.length(); i++) {
			buf.append(s.charAt(i));
		}
		for (; i < length; i++) {
			buf.append(appendingChar);
		}

		return buf.toString();
	}

	public static String replenishStringSpaceAtLeft(String s, int length) {
		return replenishStringAtLeft(s, length, ' ');
	}

	public static String replenishStringSpaceAtRight(String s, int length) {
		return replenishStringAtRight(s, length, ' ');
	}

	/**
	 * Reads two hex digits per byte, e.g. "0aff" gives {10, -1}. An odd trailing digit is ignored.
	 */
	public static byte[] toBytesFromHexString(String str) {
		byte[] result = new byte[str.length() / 2];
		int j = 0;
		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) Integer.parseInt(str.substring(j, j + 2), 16);
			j += 2;
		}
		return result;
	}

	public static String toHexString(byte[] data) {
		return toHexString(data, 0, data.length);
	}

	/**
	 * Values below 16 get a leading '0' so each byte gives two digits. Integer.toHexString yields
	 * lowercase digits.
	 */
	public static String toHexString(byte[] data, int fromIndex, int length) {
		StringBuffer str = new StringBuffer(length * 2);
		for (int i = fromIndex; i < fromIndex + length; i++) {
			int number = MathUtils.toUnsignedByte(data[i]);
			str.append(number < 16 ? "0" : "");
			str.append(Integer.toHexString(number));
		}
		return str.toString();
	}
}

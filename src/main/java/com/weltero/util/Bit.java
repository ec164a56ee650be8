package com.weltero.util;

/**
 * Bit helpers on a single byte; positions 0..7 count from the most significant bit unless noted.
 *
 */
public final class Bit {
	/**
	 * 0,1,2,3,4,5,6,7
	 * @param b
	 * @param pos bit position from the left
	 * @return whether the bit is set
	 */
	public static final boolean getBit(byte b , int pos){
		int n = (b & (0x80 >> pos));//回傳  不是0   就是0x80 / 0x40 / ... / 0x01
		return n > 0;
	}
	
	/**
	 * 0,1,2,3,4,5,6,7
	 * [startPos , endPos)
	 * -- leading = 0 
	 * @param b
	 * @param startPos first bit position from the left
	 * @param endPos position after the last bit, from the left
	 * @return the selected bits, right aligned
	 */
	public static final int getBits(byte b , int startPos , int endPos){
		byte movedRight = moveRight(b, 8 - endPos);
		return keepRight(movedRight, endPos - startPos);
	}
	
	/**
	 * [startPos , endPos) counted from the right
	 * @param b
	 * @param startPos first bit position from the right
	 * @param endPos position after the last bit, from the right
	 * @return the selected bits, right aligned
	 */
	public static final int getBitsFromRight(byte b , int startPos , int endPos){
		byte movedRight = moveRight(b, startPos);
		return keepRight(movedRight, endPos - startPos);
	}
	
	/**
	 * 0,1,2,3,4,5,6,7
	 * @param b
	 * @param bits 保留多少個bit
	 * @return
	 */
	public static byte keepRight(byte b , int bits){
		byte lowestBitMask = (byte) (0x00FF >> (8 - bits));//bits=5 轉成 byte 是 (0001 1111)
		return (byte) (b & lowestBitMask);
	}
	
	/**
	 * Unsigned shift to the right within the byte.
	 * @param b
	 * @param bits
	 * @return
	 */
	public static byte moveRight(byte b , int bits){
		byte lowestBitMask = (byte) (0x00FF >> bits);
		return (byte) ((b >> bits) & lowestBitMask);
	}

	/**
	 * Keeps the given number of leftmost bits.
	 * @param b
	 * @param bits
	 * @return
	 */
	public static byte keepLeft(byte b , int bits){
		byte highestBitMask = (byte) (0x00FF << (8 - bits));
		return (byte) (b & highestBitMask);   
	}
	
	/**
	 * Shift to the left within the byte.
	 * @param b
	 * @param bits
	 * @return
	 */
	public static byte moveLeft(byte b , int bits){
		byte highestBitMask = (byte) (0x00FF << bits);
		return (byte) ((b << bits) & highestBitMask);
	}
	
	public static void writeAlignedByteToByteArray(byte data , byte [] byteArray , int arrayPosition , int arrayBitPosition){
		byteArray[arrayPosition] = (byte) (keepLeft(byteArray[arrayPosition] , arrayBitPosition) + moveRight(data, arrayBitPosition));
		byteArray[arrayPosition + 1] = moveLeft(data, 8-arrayBitPosition);
	}
}

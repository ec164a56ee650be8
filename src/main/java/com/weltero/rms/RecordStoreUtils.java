package com.weltero.rms;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The single-value helpers keep one record per store: saveData deletes every record before adding,
 * and the loaders read the first record the enumeration yields.
 */
public final class RecordStoreUtils {

	private static final byte[] ENABLED= { 'y' };
	private static final byte[] DISABLED= { 'n' };

	/**
	 * Add a new record to the record store
	 */
	public static int addRecord(String recordStoreName, byte[] data) throws RecordStoreException {
		return addRecord(recordStoreName, data, 0, data.length);
	}

	/**
	 * Add a new record to the record store
	 */
	public static int addRecord(String recordStoreName, byte[] data, int offset, int numBytes) throws RecordStoreException {
		// true creates the store if it does not exist yet.
		RecordStore rs= RecordStore.openRecordStore(recordStoreName, true);
		try {
			return rs.addRecord(data, offset, numBytes);
		}
		finally {
			close(rs);
		}
	}

	/**
	 * Close a RecordStore
	 */
	public static void close(RecordStore rs) {
		// Failures on close are dropped, so calling it from a finally block never hides the
		// exception already in flight.
		try {
			if (rs != null) {
				rs.closeRecordStore();
			}
		}
		catch (RecordStoreException ex) {
		}

	}

	public static void clean(String recordStoreName) {
		RecordStore rs= null;
		try {
			// false leaves a missing store uncreated. The RecordStoreNotFoundException lands in
			// the catch and rs stays null.
			rs= RecordStore.openRecordStore(recordStoreName, false);
			if (rs != null) {
				cleanAllRecords(rs);
			}
		}
		catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
		finally {
			close(rs);
		}
	}

	/**
	 * Remove all recordStores
	 */
	public static void cleanAllRecordStores() {
		String[] recordStoreNames= RecordStore.listRecordStores();
		if (recordStoreNames != null) {
			for (int i= 0; i < recordStoreNames.length; i++) {
				try {
					// Stops at the first store that cannot be deleted and rethrows its message as
					// a RuntimeException.
					RecordStore.deleteRecordStore(recordStoreNames[i]);
				}
				catch (RecordStoreException ex) {
					ex.printStackTrace();
					throw new RuntimeException(ex.getMessage());
				}
			}
		}
	}

	/**
	 * Load a boolean from a record store
	 */
	public static boolean loadBoolean(String recordStoreName, boolean defaultB) {
		byte[] b= loadData(recordStoreName);
		if (b != null) {
			// Only the first byte is checked against 'y'; any other value, 'n' included, reads as
			// false.
			return (b[0] == ENABLED[0]);
		}
		return defaultB;
	}

	/**
	 * Load an array of bytes from a record store
	 */
	public static byte[] loadData(String recordStoreName) {
		RecordStore rs= null;
		try {
			// Returns null both for a missing store and for an empty one.
			rs= RecordStore.openRecordStore(recordStoreName, false);
			RecordEnumeration e= rs.enumerateRecords(null, null, false);
			if (e.hasNextElement()) {
				return e.nextRecord();
			}
			else {
				return null;
			}
		}
		catch (RecordStoreException ex) {
			return null;
		}
		finally {
			close(rs);
		}
	}

	/**
	 * Load an Image object from a record store
	 */
	public static Image loadImage(String recordStoreName, int recordId) {
		try {
			byte[] data= loadRecord(recordStoreName, recordId);
			return (data != null ? Image.createImage(data, 0, data.length) : null);
		}
		catch (RecordStoreException ex) {
			return null;
		}
	}

	/**
	 * Load an integer from a record store
	 */
	public static int loadInteger(String recordStoreName) {
		byte[] data= loadData(recordStoreName);
		// Big-endian, matching saveInteger: bytes 00 00 01 2C give 300. Only the top byte keeps
		// its sign; the lower three are masked with 0xFF to stop sign extension. A missing store
		// also yields -1, so a stored -1 looks the same as no value.
		return (data != null ? ((data[0] << 0x18) | ((data[1] & 0xFF) << 0x10) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF)) : -1);
	}

	/**
	 * Load a record from a record store
	 */
	public static byte[] loadRecord(String recordStoreName, int recordId) throws RecordStoreException {
		RecordStore rs= RecordStore.openRecordStore(recordStoreName, false);
		try {
			return rs.getRecord(recordId);
		}
		finally {
			close(rs);
		}
	}

	/**
	 * Load an String from a record store
	 */
	public static String loadString(String recordStoreName) {
		byte[] data= loadData(recordStoreName);
		try {
			// UTF-8 pairs with saveString.
			return (data != null ? new String(data, 0, data.length, "UTF-8") : null);
		}
		catch (UnsupportedEncodingException ex) {
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * Save a boolean to a record store
	 */
	public static void saveBoolean(String recordStoreName, boolean b) throws RecordStoreException {
		if (b) {
			saveData(recordStoreName, ENABLED, 0, ENABLED.length);
		}
		else {
			saveData(recordStoreName, DISABLED, 0, DISABLED.length);
		}
	}

	/**
	 * Save an array of bytes to a record store
	 */
	public static void saveData(String recordStoreName, byte[] data, int offset, int numBytes) throws RecordStoreException {
		RecordStore rs= RecordStore.openRecordStore(recordStoreName, true);
		try {
			// The old value is deleted before the new one is added. If addRecord then fails, the
			// store is left empty.
			cleanAllRecords(rs);
			rs.addRecord(data, offset, numBytes);
		}
		finally {
			close(rs);
		}
	}

	/**
	 * Save an integer to a record store
	 */
	public static void saveInteger(String recordStoreName, int i) throws RecordStoreException {
		// Most significant byte first, e.g. 300 becomes {0, 0, 1, 44}.
		byte[] b= new byte[4];
		b[3]= (byte) i;
		b[2]= (byte) (i >> 8);
		b[1]= (byte) (i >> 0x10);
		b[0]= (byte) (i >> 0x18);
		saveData(recordStoreName, b, 0, b.length);
	}

	/**
	 * Save a string to a record store
	 */
	public static void saveString(String recordStoreName, String str) throws RecordStoreException {
		try {
			byte[] b= str.getBytes("UTF-8");
			saveData(recordStoreName, b, 0, b.length);
		}
		catch (UnsupportedEncodingException ex) {
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * Set a record in a recordStore
	 */
	public static void setRecord(String recordStoreName, int id, byte[] data, int offset, int numBytes) throws RecordStoreException {
		// The store is created if missing, but setRecord still needs id to exist in it.
		RecordStore rs= RecordStore.openRecordStore(recordStoreName, true);
		try {
			rs.setRecord(id, data, offset, numBytes);
		}
		finally {
			close(rs);
		}
	}

	private static void cleanAllRecords(RecordStore rs) throws RecordStoreException {
		// The enumeration is not kept updated, so deleting records does not disturb the ids it has
		// left to return.
		RecordEnumeration e= rs.enumerateRecords(null, null, false);
		while (e.hasNextElement()) {
			int id= e.nextRecordId();
			rs.deleteRecord(id);
		}
	}
}

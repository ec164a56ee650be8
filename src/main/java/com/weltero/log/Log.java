/*
 * Keeps timestamped text entries in one record store, each record being a long time followed by a
 * UTF string. add writes records, and when the store is full it calls swapOut to delete the
 * earliest entries before retrying. visit and reverseVisit enumerate records sorted by
 * LogEntryRecordComparator, decode each with get, and pass it to an ILogVisitor. Each method opens
 * the store itself and closes it in finally, so no handle is shared between calls.
 */
package com.weltero.log;

import com.weltero.io.MeIoUtils;
import com.weltero.rms.RecordStoreUtils;
import com.weltero.util.MeUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;

public class Log {
	/**
	 * Holds one decoded record; toString gives date, time and text, with the time fields resolved
	 * through Calendar's default time zone.
	 */
	public static class LogEntry {
		public String str;
		public long time;
		// time in milliseconds
		public LogEntry(String str, long time) {
			this.str = str;
			this.time = time;
		}
	
		public String toString() {
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date(time));
			StringBuffer sb = new StringBuffer(64);
			sb.append(MeUtils.formatAsDate(cal)).append(" ").append(MeUtils.formatAsTime(cal)).append(" ").append(str);
			return sb.toString();
		}
	}

	/**
	 * Compares only the leading long that add writes, so enumerations run from earliest to latest;
	 * records timed 1000 and 2000 give PRECEDES.
	 */
	private static class LogEntryRecordComparator implements RecordComparator {
		public int compare(byte[] rec1, byte[] rec2) {
			DataInputStream in1 = null;
			DataInputStream in2 = null;
			try {
				in1 = new DataInputStream(new ByteArrayInputStream(rec1));
				in2 = new DataInputStream(new ByteArrayInputStream(rec2));			
				long d1 = in1.readLong();
				long d2 = in2.readLong();
				return (d1 > d2) ? RecordComparator.FOLLOWS : (d1 < d2) ? RecordComparator.PRECEDES : RecordComparator.EQUIVALENT;
			} catch (IOException e) {
				// unreadable records are treated as equal
			} finally {
				MeIoUtils.close(in1);
				MeIoUtils.close(in2);	
			}
			return RecordComparator.EQUIVALENT;
		}
	}
	
	/**
	 * Multiplier applied to the failed record's size to choose how many bytes swapOut should free.
	 */
	private static final int LOG_CLEANING_FACTOR = 20;
	private static final String LOG_RECORD_STORE_NAME = "liquable.log";
	
	/**
	 * Record layout is the time as a long, then the text as UTF, matching the read order in get
	 * and the comparator. A null time or str throws inside the try and is only printed, so nothing
	 * is stored.
	 */
	public static void add(String str, Date time) {
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(byteOut);
		try {
			out.writeLong(time.getTime());
			out.writeUTF(str);
			RecordStoreUtils.addRecord(LOG_RECORD_STORE_NAME, byteOut.toByteArray());
		} catch (RecordStoreFullException e) {
			// When the store is full, drop the oldest entries totalling about twenty times this
			// record, then retry; a 50-byte record frees at least 1000 bytes. When nothing is left
			// to drop, the entry is not kept.
			if (swapOut(byteOut.size() * LOG_CLEANING_FACTOR) > 0) {
				// Each retry follows a successful deletion, so the recursion stops once the record
				// fits or swapOut finds nothing left to delete.
				add(str, time);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			MeIoUtils.close(out);
		}		
	}
	
	public static void clean() {
		RecordStoreUtils.clean(LOG_RECORD_STORE_NAME);	
	}
	
	/**
	 * A missing store makes openRecordStore throw; that exception is printed and 0 is returned.
	 */
	public static int getNumRecords() {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(LOG_RECORD_STORE_NAME, false);
			return (rs == null) ? 0 : rs.getNumRecords();		
		} catch (RecordStoreException e) {
			e.printStackTrace();
		} finally {
			RecordStoreUtils.close(rs);
		}		
		return 0;
	}
	
	/**
	 * Starts from the end of the time-sorted enumeration, so the visitor sees the newest entry
	 * first. An exception from the visitor ends the walk and is printed.
	 */
	public static void reverseVisit(ILogVisitor visitor) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(LOG_RECORD_STORE_NAME, false);
			RecordEnumeration e = rs.enumerateRecords(null, new LogEntryRecordComparator(), false);
			while (e.hasPreviousElement()) {
				byte[] data = e.previousRecord();
				visitor.run(get(data));
			}			
			e.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			RecordStoreUtils.close(rs);
		}
	}
	
	/**
	 * Visits entries from earliest to latest time.
	 */
	public static void visit(ILogVisitor visitor) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(LOG_RECORD_STORE_NAME, false);
			RecordEnumeration e = rs.enumerateRecords(null, new LogEntryRecordComparator(), false);
			while (e.hasNextElement()) {
				byte[] data = e.nextRecord();
				visitor.run(get(data));
			}			
			e.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			RecordStoreUtils.close(rs);
		}
	}
	
	/**
	 * Reads fields in the order add wrote them.
	 */
	private static LogEntry get(byte[] data) throws IOException, RecordStoreException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		try {
			long time = in.readLong();
			String str = in.readUTF();
			return new LogEntry(str, time);
		} finally {
			in.close();
		}
	}
	
	/**
	 * Returns the bytes freed, 0 when no entry could be dropped.
	 */
	private static int swapOut(int bytes) {
		RecordStore rs = null;
		int clearSize = 0;
		try {
			rs = RecordStore.openRecordStore(LOG_RECORD_STORE_NAME, false);
			RecordEnumeration e = rs.enumerateRecords(null, new LogEntryRecordComparator(), false);
			// Deletes records in ascending time order until the target is reached; with a target
			// of 1000 and 60-byte records, 17 are deleted, because 16 give 960 and 17 give 1020.
			while (clearSize < bytes && e.hasNextElement()) {
				int id = e.nextRecordId();
				byte[] data = rs.getRecord(id);
				rs.deleteRecord(id);
				clearSize += data.length;
			}
			e.destroy();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		} finally {
			RecordStoreUtils.close(rs);
		}
		// If an exception interrupts the loop, the bytes freed so far are still returned.
		return clearSize;
	}
}

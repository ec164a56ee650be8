/*
 * Date, time, collection and timing helpers built on Calendar, Vector and Hashtable. The
 * formatters turn Calendar fields into zero-padded "yy/MM/dd", "yyyyMMdd" and "HH:mm:ss" text. The
 * parsers split text with MeStringUtils.nextToken and rebuild a Calendar through getDate or
 * getTime. getDate starts from the epoch instead of the current time, while getTime keeps today's
 * date. The sequence helpers map times to fixed-width interval slots and back.
 */
package com.weltero.util;

import com.weltero.math.MathUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class MeUtils {

	/**
	 * Linear scan using equals, so a null element already in the vector throws.
	 */
	public static void addIfNotExist(Vector v, Object value) {
		for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
			Object o = e.nextElement();
			if (o.equals(value)) {
				return;
			}
		}
		v.addElement(value);
	}

	/**
	 * Returns the first matching index or -1; a null array entry throws.
	 */
	public static int arraySearch(String[] array, String key) {
		for (int i = 0; i < array.length; i++) {
			if (array[i].equals(key)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Two-digit year relative to 2000, each field zero-padded, e.g. year 2007, month index 0, day
	 * 5 gives "07/01/05".
	 */
	public static String formatAsDate(Calendar time) {
		StringBuffer buffer = new StringBuffer(8);
		int year = time.get(Calendar.YEAR) - 2000;
		int month = time.get(Calendar.MONTH) + 1;
		int date =  time.get(Calendar.DATE);
		
		if(year < 10){
			buffer.append('0');
		}
		buffer.append(year).append('/');
		
		if (month < 10){
			buffer.append('0');
		}
		buffer.append(month).append('/');
		
		if (date < 10){
			buffer.append('0');
		}
		buffer.append(date);
		return buffer.toString();
	}

	/**
	 * Year is written in full, month and day are zero-padded to two digits each.
	 */
	public static String formatAsDateNoSlash(Calendar time) {
		StringBuffer buffer = new StringBuffer(8);
		int year = time.get(Calendar.YEAR);
		int month = time.get(Calendar.MONTH) + 1;
		int date =  time.get(Calendar.DATE);
		
		buffer.append(year);
		if (month < 10){
			buffer.append('0');
		}
		buffer.append(month);
		if (date < 10){
			buffer.append('0');
		}
		buffer.append(date);
		return buffer.toString();
	}

	/*
	 * DateStringFormat : yyyyMMdd
	 */
	public static String formatAsDateString(String dateStr) {
		return formatAsDate(getDate(dateStr));
	}

	public static String formatAsTime(Calendar time) {
		StringBuffer buffer = new StringBuffer(8);
		int hour = time.get(Calendar.HOUR_OF_DAY);
		int min = time.get(Calendar.MINUTE);
		int sec = time.get(Calendar.SECOND);

		if(hour < 10) {
			buffer.append('0');
		}
		buffer.append(hour).append(':');
		if(min < 10) {
			buffer.append('0');
		}
		buffer.append(min).append(':');
		if(sec < 10) {
			buffer.append('0');
		}
		buffer.append(sec);
		
		return buffer.toString();
	}

	/*
	 * TimeStringFormat : hhmmss
	 */
	public static String formatAsTimeString(int time) {
		String timeString = "" + time;

		if (timeString.length() == 5) {
			timeString = "0" + timeString;
		}
		timeString = timeString.substring(0, 2) + ":" + timeString.substring(2, 4) + ":" + timeString.substring(4, 6);
		return timeString;
	}

	/*
	 * TimeStringFormat : hhmmss
	 */
	public static String formatAsTimeString(String time) {
		String timeString = time;

		if (timeString.length() == 5) {
			timeString = "0" + timeString;
		}
		if (timeString.substring(0, 1).equals(" ")) {
			timeString = "0" + timeString.substring(1, 6);
		}
		timeString = timeString.substring(0, 2) + ":" + timeString.substring(2, 4) + ":" + timeString.substring(4, 6);
		return timeString;
	}

	public static Calendar getDate(int year, int month, int day) {
		Calendar date = Calendar.getInstance();
		// Starting from new Date(0) makes the fields not set here come from the epoch in the
		// default time zone, not from the current time.
		date.setTime(new Date(0));
		date.set(Calendar.YEAR, year);
		date.set(Calendar.MONTH, month - 1);
		date.set(Calendar.DATE, day);
		
		return date;
	}

	/**
	 * DateStringFormat : yyyyMMdd
	 */
	public static Calendar getDate(String sdate) {
		// Fields are read from the right: the last 2 chars are the day, the 2 before are the
		// month, the 4 before those are the year. A shorter string sets only the fields it
		// reaches, and the rest stay at the epoch values.
		int len = sdate.length();
		Calendar date = Calendar.getInstance();
		date.setTime(new Date(0)); // Clear
		if (len >= 8){
			date.set(Calendar.YEAR, MathUtils.parseInt(sdate.substring(len - 8, len - 4)));
		}
		if (len >= 4){
			date.set(Calendar.MONTH, MathUtils.parseInt(sdate.substring(len - 4, len - 2)) - 1);
		}
		if (len >= 2) {
			date.set(Calendar.DATE, MathUtils.parseInt(sdate.substring(len - 2)));
		}
		
		return date;
	}

	/**
	 * Starts from the current time, but every field from year to millisecond is overwritten.
	 */
	public static Calendar getDateTime(int year, int month, int day, int hour, int min, int second, int millisecond) {
		Calendar time=Calendar.getInstance();
		time.set(Calendar.YEAR,year);
		time.set(Calendar.MONTH,month-1);
		time.set(Calendar.DATE,day);
		
		time.set(Calendar.HOUR_OF_DAY,hour);
		time.set(Calendar.SECOND,second);
		time.set(Calendar.MINUTE,min);
		time.set(Calendar.MILLISECOND,millisecond);
		return time;
	}

	/**
	 * Only the time of day is set, so the date part stays the current date.
	 */
	public static Calendar getTime(int hour, int min, int second, int millisecond) {
		Calendar time=Calendar.getInstance();
		time.set(Calendar.HOUR_OF_DAY,hour);
		time.set(Calendar.MINUTE,min);
		time.set(Calendar.SECOND,second);
		time.set(Calendar.MILLISECOND,millisecond);
		return time;
	}

	public static Calendar getTimeToday(Calendar time) {
		return getTime(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.SECOND), time.get(Calendar.MILLISECOND));
	}

	/*
	 * DateFormat: yy/mm/dd
	 */
	public static Calendar parseDate(String dateStr) {
		int pos = 0;
		String year = MeStringUtils.nextToken(dateStr, '/', pos);
		pos += year.length()+1;
		String month = MeStringUtils.nextToken(dateStr, '/', pos);
		pos += month.length()+1;
		String day = MeStringUtils.nextToken(dateStr, '/', pos);
		pos += day.length()+1;
		
		return getDate(Integer.parseInt(year) + 2000, Integer.parseInt(month), Integer.parseInt(day));
	}

	/*
	 * TimeFormat : hh:mm:ss[.millis]
	 */
	public static Calendar parseTime(String timeStr) {
		int pos = 0;
		String hour = MeStringUtils.nextToken(timeStr, ':', pos);
		pos += hour.length()+1;
		String min = MeStringUtils.nextToken(timeStr, ':', pos);
		pos += min.length()+1;
		// Seconds end at '.' or at the end of the text. Without a fraction, pos passes the length,
		// so millis defaults to "0".
		String second = MeStringUtils.nextToken(timeStr, '.', pos);
		pos += second.length()+1;
		String millis;
		if(pos<timeStr.length()) {
			// The fraction is read as a plain integer of milliseconds, so ".5" gives 5, not 500.
			millis = MeStringUtils.nextToken(timeStr, '.', pos);
		} else {
			millis = "0";
		}
	
		return getTime(Integer.parseInt(hour), Integer.parseInt(min), Integer.parseInt(second), Integer.parseInt(millis));
	}

	/**
	 * Removes only the first key found whose value equals value, in the table's enumeration order.
	 * value must be non-null.
	 */
	public static void removeValue(Hashtable hashtable, Object value) {
		for (Enumeration e = hashtable.keys(); e.hasMoreElements(); ) {
			Object key = e.nextElement();
			if (value.equals(hashtable.get(key))) {
				hashtable.remove(key);
				return;
			}
		}
	}

	/**
	 * An interrupt ends the sleep early and is not rethrown.
	 */
	public static void sleep(int milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
		}
	}

	public static void swapInArray(Vector v, int i, int j) {
		Object temp = v.elementAt(i);
		v.setElementAt(v.elementAt(j), i);
		v.setElementAt(temp, j);

	}
	/**
	 * Integer division truncates: time 2500, beginTime 1000, interval 500 gives sequence 3.
	 */
	public static int timeToSequence(long time, long beginTime, long interval) {
		return (int) ((time - beginTime) / interval);
	}

	/**
	 * Inverse of timeToSequence up to truncation: sequence 3 gives 1000 + 3 * 500 = 2500. The
	 * product is computed in long because interval is long.
	 */
	public static long sequenceToTime(int sequence, long beginTime, long interval) {
		return beginTime + sequence * interval;
	}

}

/*
 * Prints each visited entry's toString line to standard output.
 */
package com.weltero.log;

public class PrintLogVisitor implements ILogVisitor {
	public void run(Log.LogEntry logEntry) {
		System.out.println(logEntry);
	}
}

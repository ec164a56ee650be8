/*
 * Callback that Log's visit methods invoke once per decoded entry.
 */
package com.weltero.log;

public interface ILogVisitor {
	public void run(Log.LogEntry logEntry);
}

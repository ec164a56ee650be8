package com.weltero;

/**
 * The interface for explicitly releasing resources.
 */
public interface IDisposable {

	/**
	 * Call this method when you finish using an IDisposable object.
	 */
	public void dispose();
}

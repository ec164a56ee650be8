/*
 * Callback that sets a score on a Warehouse ware.
 */
package com.weltero.rms;

public interface IScorer {
	public void scoreIt(Warehouse.Ware obj);
}

/*
 * Callback contract that receives an event's source, a numeric type code and a payload.
 */
package com.weltero;

public interface IEventListener {

	public void onEventReceived(Object source, int eventType, Object data);
}

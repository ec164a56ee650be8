/*
 * Callback that receives an integer message and a payload, and answers with a boolean.
 */
package com.weltero;

public interface IMessageListener {

    public boolean onMessage(int message, Object data);
}

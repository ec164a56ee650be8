/*
 * Loopback test endpoint; URL combines LOCALHOST and PORT into a socket address.
 */
package com.weltero.test;

public interface ITestConstants {
	int PORT = 6547;
	String LOCALHOST = "127.0.0.1";
	String URL = "socket://" + LOCALHOST + ":" + PORT;
	String CHANNEL_ID = "abcd";
	String LOGIN = "tester";
}

/*
 * Runs once on start: stores and reads back a string setting, puts two byte wares into a named
 * warehouse store, reads one and checks out the other, then adds two timed log lines and prints
 * them before ending. Every step goes through record stores, so a RecordStoreException from any of
 * them skips the remaining steps and is printed.
 */
package com.weltero.example;

import com.weltero.log.Log;
import com.weltero.log.PrintLogVisitor;
import com.weltero.rms.RecordStoreUtils;
import com.weltero.rms.Warehouse;

import java.util.Date;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStoreException;

/**
 * Example MIDlet: keeps a setting, two wares and two log lines in the phone's record stores,
 * prints what it did, then ends.
 */
public class ExampleMIDlet extends MIDlet {

	protected void startApp() {
		try {
			RecordStoreUtils.saveString("example.user", "tester");
			System.out.println("setting user = " + RecordStoreUtils.loadString("example.user"));

			Warehouse warehouse= Warehouse.create("example.wares");
			warehouse.addWare("quote", "2330 = 512.0".getBytes());
			warehouse.addWare("news", "market opens".getBytes());
			System.out.println("ware quote = " + new String(warehouse.getWare("quote")));
			System.out.println("checked out news = " + new String(warehouse.checkOutWare("news")));
			System.out.println("contains news = " + warehouse.contains("news"));
			// Released once both wares have been read and checked.
			warehouse.dispose();

			Log.add("example started", new Date());
			Log.add("wares stored", new Date());
			System.out.println("log entries = " + Log.getNumRecords());
			Log.visit(new PrintLogVisitor());
		}
		catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
		// Sits after the try, so the MIDlet ends whether or not a store call failed.
		notifyDestroyed();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}

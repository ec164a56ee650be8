package com.weltero.rms;

import com.weltero.IDisposable;
import com.weltero.io.IExternalizable;
import com.weltero.me.adt.TNode;
import com.weltero.me.adt.TST;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * It is an interface will be used to put / take data to / from a specified
 * RecordStore instance.<br>
 * The attentions of using it listed as follows.<br>
 * <ul>
 * <li>Since a Warehouse using a RecordStore implicitly, the RecordStore while
 * using will be exclusive access, others cannot/should not access it.
 * <li>Because a Warehouse using the exclusive RecordStore, it's not recommended
 * to create multiple instances for a specified RecordStore.
 * </ul>
 * <br>
 */
public class Warehouse implements IDisposable, RecordComparator {
	/**
	 * Record layout: long score, UTF name, unsigned short data length, then the data bytes. Score
	 * and name come first so they can be read without the data.
	 */
	public static class Ware implements IExternalizable {
		private long score;
		private String name;
		private byte[] data;

		/**
		 * Creates a blank instance.
		 */
		public Ware() {
		}

		/**
		 * Creates an instance with the specified name
		 *
		 * @param name Speciifed name of the instance
		 */
		public Ware(String name) {
			this.name = name;
		}

		/**
		 * Creates an instance with the specified name and the data of ware.
		 * If data is null, the method getDataSize() will return 0.
		 *
		 * @param name Specified name of the instance
		 * @param data The data of ware itself
		 */
		public Ware(String name, byte[] data) {
			this.data = data;
			this.name = name;
		}

		/**
		 * While you are needing loads the data into the instance, the method
		 * should be used. Mind that if the specified input object is invalid
		 * completely, the data will not be garanteed what they are.
		 *
		 * @param dataIn The specified inputted object
		 */
		public void load(DataInput dataIn) throws IOException {
			this.score = dataIn.readLong();
			this.name = dataIn.readUTF();
			int dataLength = dataIn.readUnsignedShort();
			this.data = new byte[dataLength];
			dataIn.readFully(this.data);
		}

		/**
		 * Loads the score and the name only, without the data.
		 *
		 * @param dataIn The specified inputted object
		 */
		protected void loadWithoutData(DataInput dataIn) throws IOException {
			this.score = dataIn.readLong();
			this.name = dataIn.readUTF();
		}

		/**
		 * Saves the data into it while they are needed.
		 *
		 * @param dataOut The specified outputted obejct.
		 */
		public void save(DataOutput dataOut) throws IOException {
			dataOut.writeLong(this.score);
			dataOut.writeUTF(this.name);
			// The length is kept in two bytes, so longer data is refused rather than cut.
			if (this.data.length > 0xFFFF) {
				throw new IOException("Warehouse - data over 65535 bytes");
			}
			dataOut.writeShort(this.data.length);
			dataOut.write(this.data);
		}

		/**
		 * @return data size
		 */
		public int getDataSize() {
			// null data counts as size 0.
			return (this.data == null ? 0 : data.length);
		}

		public final String getName() {
			return name;
		}

		public final void setScore(long score) {
			this.score = score;
		}
	}

	// static
	private static Hashtable activeInstances= new Hashtable(10);

	// instance
	private RecordStore store;
	private TNode indexTree;
	/**
	 * The default scorer stamps the current time, so the least recently touched wares hold the
	 * lowest scores and are swapped out first.
	 */
	private IScorer scorer= new IScorer() {
		public void scoreIt(Ware ware) {
			ware.setScore(System.currentTimeMillis());
		}
	};

	/**
	 * Constructor of Warehouse class
	 *
	 * @param store An exclusive accessed RecordStore instance
	 */
	private Warehouse(RecordStore store) {
		this.store= store;
		// init builds the name-to-record-id index from the records already in the store.
		init();
	}

	/**
	 * creates a new Warehouse instance or loads exists one with specified name
	 * indicated. Because of that RecordStore instance used by a Warehouse
	 * instance is implicate using, It will not be explicit assignable.
	 *
	 * @param name Specifies a name of RecordStore instance used by the
	 *             newly Warehouse instance created or loaded.
	 * @return A new create instance, or returns a loaded instance.
	 */
	public static Warehouse create(String name) {
		// A name already open returns its live instance rather than opening the store a second
		// time.
		if (activeInstances.containsKey(name)) {
			return (Warehouse) activeInstances.get(name);
		}

		Warehouse newInstance= null;
		try {
			newInstance= new Warehouse(RecordStore.openRecordStore(name, true));
			registerInstance(name, newInstance);
			return newInstance;
		} catch (Exception e) {
			throw new java.lang.RuntimeException("Warehouse - create(String)");
		}
	}

	/**
	 * Put the specified Warehouse instance into exists instances, if another
	 * had same name, the method disposes the instance which already exist.<br>
	 * Be cautious to use it while plans invoking it outside the Warehouse
	 * class.
	 *
	 * @param name     The name of Warehouse instance will be used
	 * @param instance The Warehouse instance desired be put in
	 * @return Return true unless the same instance was already registered.
	 */
	protected static boolean registerInstance(String name, Warehouse instance) {
		// An earlier instance under the same name is disposed. The result is false only when this
		// very instance was already registered.
		Warehouse oldInstance= (Warehouse) activeInstances.put(name, instance);
		if (oldInstance != null) {
			oldInstance.dispose();
		}
		return (oldInstance != instance);
	}

	/**
	 * @return true if wareName is in this warehouse
	 */
	public boolean contains(String wareName) {
		// The index maps each name to its record id; -1 means absent, which is also what
		// deleteWare writes for removed names.
		return (TST.retrieve(indexTree, TST.c_str(wareName)) != -1);
	}

	/**
	 * gets the bytes of the specifed ware
	 *
	 * @param name Specifies the name of ware desired loaded.
	 * @return Returns a clone of the ware with specified name. if it has not
	 *         that ware, it will return null.
	 */
	public byte[] getWare(String name) {
		int id= TST.retrieve(indexTree, TST.c_str(name));
		if (id != -1) {
			try {
				Ware w= loadWare(id, true);
				// The new score changes only this loaded copy; the stored record keeps its old
				// score.
				scorer.scoreIt(w);
				return w.data;
			} catch (Exception e) {
				new java.lang.RuntimeException("Warehouse - getWare(String)");
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * gets the ware with the specified name from the warehouse and stores the bytes of
	 * the ware into the IExternalizable Object
	 *
	 * @param name	the name of the ware
	 * @param obj	the IExternalisable object that will be loaded
	 */
	public void getWare(String name, IExternalizable obj) throws IOException {
		byte[] data= getWare(name);
		if (data == null) {
			throw new IOException("Warehouse - getWare(String, IExternalizable)");
		}
		DataInputStream dataIn= new DataInputStream(
				new ByteArrayInputStream(data));
		obj.load(dataIn);
	}

	/**
	 * Returns the previous bytes, or null if the name was absent, and removes the ware.
	 */
	public byte[] checkOutWare(String name) {
		byte[] oldData= getWare(name);
		deleteWare(name);
		return oldData;
	}

	public void checkOutWare(String name, IExternalizable obj) throws IOException {
		getWare(name, obj);
		deleteWare(name);
	}

	/**
	 * remove the specified ware from the warehouse
	 *
	 * @param name	the name of the ware to remove
	 */
	public void deleteWare(String name) {
		int id= TST.retrieve(indexTree, TST.c_str(name));
		if (id != -1) {
			try {
				store.deleteRecord(id);
				// The name stays in the index with -1, so contains and getWare report it as
				// absent.
				indexTree= TST.insert(indexTree, TST.c_str(name), -1);
			} catch (Exception e) {
				new java.lang.RuntimeException("Warehouse - delteWare(String)");
			}
		}
	}

	/**
	 * Adds a ware with the bytes of the serializedForm
	 *
	 * @param name           The name of specified to be added.
	 * @param serializedForm A simply byte array of the Ware
	 * @return Returns an instance of old ware with specified name if it exists,
	 *         returns null if otherwise.
	 */
	public byte[] addWare(String name, byte[] serializedForm) {
		// The lookup also decides between replacing and adding; the returned bytes are what the
		// caller gets back.
		byte[] oldData= getWare(name);
		if (oldData != null) {
			// A replacement reuses the existing record id and gets a fresh score from the scorer.
			int id= TST.retrieve(indexTree, TST.c_str(name));
			Ware w= new Ware(name, serializedForm);
			scorer.scoreIt(w);

			ByteArrayOutputStream byteOut= new ByteArrayOutputStream(1000);
			DataOutputStream dataOut= new DataOutputStream(byteOut);
			try {
				w.save(dataOut);
				dataOut.close();
				store.setRecord(id, byteOut.toByteArray(), 0, byteOut.size());
			} catch (RecordStoreFullException e) {
				// Frees at least the size of the new record, lowest scores first, then tries the
				// same add again; the add fails when nothing could be freed.
				if (swapOutWares(byteOut.size()) == 0) {
					throw new java.lang.RuntimeException("Warehouse - addWare(String, byte[])::if");
				}
				addWare(name, serializedForm);
			} catch (Exception e) {
				throw new java.lang.RuntimeException("Warehouse - addWare(String, byte[])::if");
			}
		} else {
			Ware w= new Ware(name, serializedForm);
			// A new ware starts at Integer.MIN_VALUE, below any time-based score, so it is swapped
			// out first until it is scored.
			w.setScore(Integer.MIN_VALUE);

			ByteArrayOutputStream byteOut= new ByteArrayOutputStream(1000);
			DataOutputStream dataOut= new DataOutputStream(byteOut);
			try {
				w.save(dataOut);
				dataOut.close();
				int id= store.addRecord(byteOut.toByteArray(), 0, byteOut.size());
				// The name is indexed only after addRecord returns its id.
				indexTree= TST.insert(indexTree, TST.c_str(name), id);
			} catch (RecordStoreFullException e) {
				if (swapOutWares(byteOut.size()) == 0) {
					throw new java.lang.RuntimeException("Warehouse - addWare(String, byte[])::else");
				}
				addWare(name, serializedForm);
			} catch (Exception e) {
				throw new java.lang.RuntimeException("Warehouse - addWare(String, byte[])::else");
			}
		}
		return oldData;
	}

	/**
	 * Adds a ware with the bytes of the IExternalisable object
	 *
	 * @param name           The name of specified to be added.
	 * @param obj			 The object to store into the Warehouse
	 * @return Returns an instance of old ware with specified name if it exists,
	 *         returns null if otherwise.
	 */
	public byte[] addWare(String name, IExternalizable obj) throws IOException {
		// 1000 is only the starting capacity; the stream grows as needed.
		ByteArrayOutputStream byteOut= new ByteArrayOutputStream(1000);
		DataOutputStream dataOut= new DataOutputStream(byteOut);
		obj.save(dataOut);
		dataOut.close();
		return addWare(name, byteOut.toByteArray());
	}

	/**
	 * @param source   An array bytes of a persistent ware
	 * @param withData If if is true, data will be loaded into the ware.
	 * @return Returns a loaded ware with specified bytes
	 */
	protected Ware loadWare(byte[] source, boolean withData) {
		Ware w= new Ware();
		DataInputStream dataIn= new DataInputStream(
				new ByteArrayInputStream(source));
		try {
			if (withData) {
				w.load(dataIn);
			} else {
				w.loadWithoutData(dataIn);
			}
			dataIn.close();
		} catch (IOException e) {
			new java.lang.RuntimeException("Warehouse - loadWare(byte[], boolean)");
		}
		return w;
	}

	/**
	 * Loads a stored Ware from a specified recordID.
	 *
	 * @param recordID ID of a record desired load
	 * @param withData see loadWare(byte[], boolean),null
	 * @return see loadware(byte[],boolean),null
	 */
	protected Ware loadWare(int recordID, boolean withData) {
		try {
			byte[] data= store.getRecord(recordID);
			return loadWare(data, withData);
		} catch (RecordStoreException e) {
			new java.lang.RuntimeException("Warehouse - loadWare(int, boolean)");
			return null;
		}
	}

	/**
	 * Try remove the low score ware(the oldest ware) in the warehouse for the
	 * specified size. <br>
	 *
	 * @param bytes size of free rooms which desired to be makes
	 * @return the data bytes freed, 0 when no ware could be removed
	 */
	protected int swapOutWares(int bytes) {
		System.out.println("Try to clean up " + bytes + " bytes!");
		int clearSize= 0;
		try {

			// With this class as comparator the records come back by ascending score, so the
			// lowest-scored wares are deleted first.
			RecordEnumeration e= store.enumerateRecords(null, this, false);
			// Counts only data bytes, not the score and name fields. For example, a request for
			// 500 with two 300-byte wares deletes both. Deletion stops early when no records are
			// left.
			while (clearSize < bytes && e.hasNextElement()) {
				int id= e.nextRecordId();
				Ware w= loadWare(id, true);
				store.deleteRecord(id);
				// Like deleteWare, the name stays in the index with -1.
				indexTree= TST.insert(indexTree, TST.c_str(w.name), -1);
				clearSize= clearSize + w.getDataSize();
			}
		} catch (RecordStoreException e) {
			new java.lang.RuntimeException("Warehouse - swapOutWares(int)");
		}
		return clearSize;
	}

	/**
	 * initializes Warehouse
	 */
	protected void init() {
		try {
			RecordEnumeration e= store.enumerateRecords(null, null, false);
			int numRecords= e.numRecords();
			// Ids and names are collected in one pass and indexed afterwards.
			int[] ids= new int[numRecords];
			String[] names= new String[numRecords];

			try {
				int i= 0;
				while (e.hasNextElement()) {
					ids[i]= e.nextRecordId();
					names[i]= loadWare(ids[i], false).name;
					i++;
				}
			} catch (InvalidRecordIDException ex) {
				new java.lang.RuntimeException("Warehouse - init()::for");
			}

			for (int i= 0; i < numRecords; i++) {
				indexTree= TST.insert(indexTree, TST.c_str(names[i]), ids[i]);
			}

		} catch (RecordStoreNotOpenException e) {
			new java.lang.RuntimeException("Warehouse - init()");
		}
	}

	/**
	 * 'Kill' the warehouse<br>
	 * This Warehouse's RecordStore will be deleted and can't be access again
	 */
	public void destroy() {
		try {
			// The name is read before dispose nulls store. The store must be closed before
			// deleteRecordStore can remove it.
			String name= store.getName();
			dispose();
			RecordStore.deleteRecordStore(name);
		} catch (RecordStoreNotOpenException e) {
		} catch (Exception e) {
			new java.lang.RuntimeException("Warehouse - destroy()");
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.weltero.IDisposable#dispose()
	 */
	public void dispose() {
		try {
			// Dropping the name from the registry lets a later create open the store afresh.
			activeInstances.remove(store.getName());
			store.closeRecordStore();
			store= null;
			indexTree= null;
			System.gc();
		} catch (Exception e) {
			new java.lang.RuntimeException("Warehouse - dispose()");
		}
	}

	/**
	 * Sets the scorer for the warehouse wares. The scorer give the ware
	 * its score that used while it will be swaped out, a ware with
	 * lesser score will be removed in priority.
	 */
	public final void setScorer(IScorer scorer) {
		this.scorer= scorer;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * javax.microedition.rms.RecordComparator#compare(byte[], byte[])
	 */
	public int compare(byte[] rec1, byte[] rec2) {
		// Only score and name are read; the data bytes play no part in ordering.
		Ware w1= loadWare(rec1, false);
		Ware w2= loadWare(rec2, false);
		if (w1.score < w2.score) {
			return PRECEDES;
		}
		if (w1.score > w2.score) {
			return FOLLOWS;
		}
		return EQUIVALENT;
	}
}

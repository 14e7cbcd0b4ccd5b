/*
 * Saves and reads one text per record store name, always as record 1. WriteData creates the store
 * when it is absent and then overwrites or adds that record. ReadData opens the store without
 * creating it and falls back to aDefault.
 */
package com.selbelor.utilities.tools;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps short texts across launches, one record store a name.
 */
public class FileHandler {

	/**
	 * @return the text last written under aName, or aDefault.
	 */
	public static String ReadData(String aName, String aDefault) {
		String data = aDefault;
		try {
			// With false, a name never written is not created: openRecordStore throws, and
			// aDefault is returned.
			RecordStore store = RecordStore.openRecordStore(aName, false);
			if (store.getNumRecords() > 0) {
				data = new String(store.getRecord(1));
			}
			store.closeRecordStore();
		} catch (RecordStoreException e) {
		}
		return data;
	}

	public static void WriteData(String aName, String aValue) {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(aName, true);
			byte[] data = aValue.getBytes();
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
		} catch (RecordStoreException e) {
			System.out.println("Can't write " + aName + ": " + e);
		} finally {
			try {
				if (store != null) {
					store.closeRecordStore();
				}
			} catch (RecordStoreException e) {
			}
		}
	}
}

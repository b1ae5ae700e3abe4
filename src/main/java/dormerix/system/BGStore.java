package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import dormerix.core.Log;

import javax.microedition.rms.RecordStore;

/**
 * One saved record in the phone's record store (RMS). A store opened to read holds the record's
 * bytes; a store opened to write collects the bytes and writes them as the record on close.
 */
public class BGStore {
	private String m_szName;
	private DataInputStream m_InStream = null;
	private ByteArrayOutputStream m_Bytes = null;
	private DataOutputStream m_OutStream = null;

	private BGStore(String name) {
		m_szName = name;
	}

	/**
	 * Returns null when the store does not exist or cannot be read.
	 */
	public static BGStore openStoreToRead(String name) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(name, false);
			// Only record 1 is used, since RMS numbers records from 1; a store without records
			// reads as empty.
			byte[] data = rs.getNumRecords() > 0 ? rs.getRecord(1) : new byte[0];
			BGStore store = new BGStore(name);
			// getRecord gives null for a record with no data, which also reads as empty.
			store.m_InStream = new DataInputStream(new ByteArrayInputStream(data == null ? new byte[0] : data));
			return store;
		} catch (Exception e) {
			return null;
		} finally {
			// The record store is closed on success as well, because the data now lives in the
			// byte stream.
			closeRecordStore(rs);
		}
	}

	public static BGStore openStoreToWrite(String name) {
		BGStore store = new BGStore(name);
		store.m_Bytes = new ByteArrayOutputStream();
		store.m_OutStream = new DataOutputStream(store.m_Bytes);
		return store;
	}

	public DataInputStream getInStream() {
		return m_InStream;
	}

	public DataOutputStream getOutStream() {
		return m_OutStream;
	}

	/**
	 * For a store opened to write, replaces the saved record with the bytes written.
	 */
	public void close() {
		// A store opened to read has no output stream, so close does nothing for it and can be
		// called on either kind.
		if (m_OutStream == null)
			return;
		RecordStore rs = null;
		try {
			m_OutStream.flush();
			byte[] data = m_Bytes.toByteArray();
			// true creates the store on the first save.
			rs = RecordStore.openRecordStore(m_szName, true);
			if (rs.getNumRecords() > 0)
				rs.setRecord(1, data, 0, data.length);
			else
				rs.addRecord(data, 0, data.length);
		} catch (Exception e) {
			// A failed write is only logged; the caller is not told.
			Log.DEBUG_LOG(16, "BGStore " + m_szName + " write failed");
		} finally {
			closeRecordStore(rs);
		}
	}

	/**
	 * Errors on close are dropped so they never replace the result of the read or write.
	 */
	private static void closeRecordStore(RecordStore rs) {
		try {
			if (rs != null)
				rs.closeRecordStore();
		} catch (Exception e) {
		}
	}
}

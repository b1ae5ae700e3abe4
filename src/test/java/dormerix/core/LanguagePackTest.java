package dormerix.core;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;

import org.junit.Test;

/** The language pack's string fields, read from a stream that hands over fewer bytes than asked. */
public class LanguagePackTest {
	@Test
	public void readsEachStringWholeWhenTheStreamReturnsOneByteAtATime() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(6);
		out.write("TID_OK".getBytes());
		out.writeInt(3);
		out.writeChars("ENG"); // a language name: two bytes a char
		out.writeInt(7);
		// As a jar's inflating stream may: one byte per read call.
		DataInputStream in = new DataInputStream(new FilterInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
			public int read(byte[] b, int off, int len) throws IOException {
				return super.read(b, off, Math.min(len, 1));
			}
		});
		assertEquals("TID_OK", LanguagePack.deSerializeString(in));
		assertEquals("ENG", LanguagePack.deSerializeString2(in));
		assertEquals(7, in.readInt());
	}
}

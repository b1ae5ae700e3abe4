/*
 * Reads little-endian values from a DataInputStream, whose own multi-byte readers are big-endian.
 * Each method takes one byte at a time, masks it to 0..255 to cancel sign extension and shifts it
 * into place, lowest byte first. Float and double reinterpret the assembled integer bits. A stream
 * that runs out raises the IOException thrown by readByte.
 */
package dormerix.core;

import java.io.DataInputStream;
import java.io.IOException;

public class CGDIS {
	
	
	static public short readShort( DataInputStream dataInputStream ) throws IOException
	{
		int intFirst, intSecond;
		
		intFirst = dataInputStream.readByte();
		intFirst &= 0x00FF;
		
		intSecond = dataInputStream.readByte();
		intSecond &= 0x00FF;
		
		// Example: bytes 0x34 then 0x12 give 0x1234.
		return (short)((intSecond<<8)|intFirst);
	}

	static public long readLong( DataInputStream dataInputStream ) throws IOException
	{
		long result = 0;
		int	intbuf;
		for (int i = 0; i < 64; i+=8)
		{
			intbuf = dataInputStream.readByte();
			intbuf &= 0x00FF;
			// Widening to long before the shift keeps bytes five to eight from being lost.
			result |= ((long)intbuf) <<i;
		}

		return result;
	}

	static public char readChar( DataInputStream dataInputStream ) throws IOException
	{
		int intFirst, intSecond;

		intFirst = dataInputStream.readByte();
		intFirst &= 0x00FF;

		intSecond = dataInputStream.readByte();

		return (char)((intSecond<<8)|intFirst);
	}

	static public int readInt( DataInputStream dataInputStream ) throws IOException
	{
		int result, byteValue;
		result = 0;
		for (int i = 0; i < 32; i+=8)
		{
			byteValue = dataInputStream.readByte();
			byteValue &= 0x00FF;
			// The last byte lands in bits 24 to 31, so a value of 0x80 or more there yields a
			// negative int.
			result |= byteValue<<i;
		}

		return result;
	}

	static public double readDouble( DataInputStream dataInputStream ) throws IOException
	{
		long result = 0;
		int	intbuf;
		for (int i = 0; i < 64; i+=8)
		{
			intbuf = dataInputStream.readByte();
			intbuf &= 0x00FF;
			result |= ((long)intbuf) <<i;
		}

		return Double.longBitsToDouble(result);
	}

	static public float readFloat( DataInputStream dataInputStream ) throws IOException
	{
		int result, byteValue;
		result = 0;
		for (int i = 0; i < 32; i+=8)
		{
			byteValue = dataInputStream.readByte();
			byteValue &= 0x00FF;
			result |= byteValue<<i;
		}

		return Float.intBitsToFloat(result);
	}

	static public byte readByte( DataInputStream dataInputStream ) throws IOException
	{
		return dataInputStream.readByte();
		
	}

}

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
		
		return (short)((intSecond<<8)|intFirst);
	}

	static public long readLong( DataInputStream dataInputStream ) throws IOException
	{
		long intFirst = 0;
		int	intbuf;
		for (int i = 0; i < 64; i+=8)
		{
			intbuf = dataInputStream.readByte();
			intbuf &= 0x00FF;
			intFirst |= ((long)intbuf) <<i;
		}

		return intFirst;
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
		int intFirst, intThird;
		intFirst = 0;
		for (int i = 0; i < 32; i+=8)
		{
			intThird = dataInputStream.readByte();
			intThird &= 0x00FF;
			intFirst |= intThird<<i;
		}

		return intFirst;
	}

	static public double readDouble( DataInputStream dataInputStream ) throws IOException
	{
		long intFirst = 0;
		int	intbuf;
		for (int i = 0; i < 64; i+=8)
		{
			intbuf = dataInputStream.readByte();
			intbuf &= 0x00FF;
			intFirst |= ((long)intbuf) <<i;
		}

		return Double.longBitsToDouble(intFirst);
	}

	static public float readFloat( DataInputStream dataInputStream ) throws IOException
	{
		int intFirst, intThird;
		intFirst = 0;
		for (int i = 0; i < 32; i+=8)
		{
			intThird = dataInputStream.readByte();
			intThird &= 0x00FF;
			intFirst |= intThird<<i;
		}

		return Float.intBitsToFloat(intFirst);
	}

	static public byte readByte( DataInputStream dataInputStream ) throws IOException
	{
		return dataInputStream.readByte();
		
	}

}

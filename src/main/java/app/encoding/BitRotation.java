package app.encoding;

import license.LicenseData;

/**
 * Bit Rotation 하는 클래스
 *
 */
public final class BitRotation
{
	public static final int ROTATE_LEFT		= 0x0001;
	public static final int ROTATE_RIGHT	= 0x0002;
	
	// 회전 방향에 따라 회전되어 넘어갈 비트를 골라낼 마스크를 만든다.
	private static int signMask( int signBit, int rotate )
	{
		if ( signBit == 0 )
		{
			return 0;
		}
		else
		{
			int mask = Integer.MIN_VALUE >> signBit;

			if ( rotate == ROTATE_RIGHT )
			{
				mask = Integer.MIN_VALUE >> ( Integer.SIZE - signBit - 1 );

				return ~mask;
			}
			else
			{
				return mask;
			}
		}
	}

	private static int rotateLeftInt( int value, int count, int width )
	{
		int sign1 = count % width;
		int rotated = value << sign1;
		int sign2 = ( signMask( sign1, ROTATE_LEFT ) >>> ( Integer.SIZE - width ) );
		sign2 = sign2 & value;

		return rotated | ( sign2 >>> ( width - sign1 ) );
	}
	
	private static int rotateRightInt( int value, int count, int width )
	{
		int sign1 = count % width;
		int sign2 = signMask( sign1, ROTATE_RIGHT );
		sign2 = sign2 & value;

		return ( value >>> sign1 ) | ( sign2 << ( width - sign1 ) );
	}
	
	public static short rotl(short x, final int count)
	{
		return (short) rotateLeftInt(x & 0xFFFF, count, 16);
	}
	
	public static short rotr(short x, final int count)
	{
		return (short) rotateRightInt(x & 0xFFFF, count, 16);
	}
	
	public static int rotr(int x, final int count)
	{
		return rotateRightInt(x, count, 32);
	}
	
	public static int rotl(int x, final int count)
	{
		return rotateLeftInt(x, count, 32);
	}

	public static byte rotl(byte x, final int count)
	{
		return (byte) rotateLeftInt(x & 0xFF, count, 8);
	}
	
	public static byte rotr(byte x, final int count)
	{
		return (byte) rotateRightInt(x & 0xFF, count, 8);
	}
	
	// 뒤에서부터 문자를 번갈아 0x58, 0x0F 와 XOR 하여 문자열을 복원한다.
	public static String anyValidIdentifierName( final String source )
	{
		final char[] data = new char[source.length()];
		for (int i = data.length - 1; i >= 0; i -= 2)
		{
			final char c = source.charAt(i);
			data[i] = (char) (c ^ 0x58);
			if (i - 1 >= 0) data[i - 1] = (char) (source.charAt(i - 1) ^ 0x0F);
		}

		return new String(data);
	}

	public static void main(String[] args)
	{
		System.out.println(anyValidIdentifierName("") + rotl((byte) 0xAA, 23));
		System.out.println(LicenseData.anyValidIdentifierName("") + rotr((byte) 0x16, 0x4));
		System.out.println(anyValidIdentifierName("") + rotr((byte) 0xFF, 8));
	}
	
}// endof class BitRotation

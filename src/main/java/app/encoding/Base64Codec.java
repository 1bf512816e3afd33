package app.encoding;

import com.dalleria.license.LicenseException;

/**
 * Base64 인코더/디코더
 */
public final class Base64Codec
{
	// 인코딩 테이블
	public static final byte[] encodingTable =
	{
		(byte)'A', (byte)'B', (byte)'C', (byte)'D', (byte)'E', (byte)'F', (byte)'G',
		(byte)'H', (byte)'I', (byte)'J', (byte)'K', (byte)'L', (byte)'M', (byte)'N',
		(byte)'O', (byte)'P', (byte)'Q', (byte)'R', (byte)'S', (byte)'T', (byte)'U',
		(byte)'V', (byte)'W', (byte)'X', (byte)'Y', (byte)'Z',
		(byte)'a', (byte)'b', (byte)'c', (byte)'d', (byte)'e', (byte)'f', (byte)'g',
		(byte)'h', (byte)'i', (byte)'j', (byte)'k', (byte)'l', (byte)'m', (byte)'n',
		(byte)'o', (byte)'p', (byte)'q', (byte)'r', (byte)'s', (byte)'t', (byte)'u',
		(byte)'v', (byte)'w', (byte)'x', (byte)'y', (byte)'z',
		(byte)'0', (byte)'1', (byte)'2', (byte)'3', (byte)'4', (byte)'5', (byte)'6',
		(byte)'7', (byte)'8', (byte)'9',
		(byte)'+', (byte)'/'
	};

	// 디코딩 테이블
	static private final byte[] decodeTable = new byte[128];
	static
	{
		for ( int i = 'A'; i <= 'Z'; i++ ) decodeTable[i] = (byte)( i - 'A' );
		for ( int i = 'a'; i <= 'z'; i++ ) decodeTable[i] = (byte)( i - 'a' + 26 );
		for ( int i = '0'; i <= '9'; i++ ) decodeTable[i] = (byte)( i - '0' + 52 );

		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
	}
	
	/**
	 * 인코딩 수행함
	 * 
	 * @param	data	인코딩 할 데이터
	 * 
	 * @return	인코딩된 데이터, 데이터가 없으면 null
	 */
	static public byte[] encode( byte[] data )
	{
		if ( data == null || data.length <= 0 )
			return null;

		byte[] bytes;
		int modulus = data.length % 3;
		if ( modulus == 0 )
		{
			bytes = new byte[(4 * data.length) / 3];
		}
		else
		{
			bytes = new byte[4 * ((data.length / 3) + 1)];
		}

		int dataLength = ( data.length - modulus );
		int a1, a2, a3;
		for ( int i = 0, j = 0; i < dataLength; i += 3, j += 4 )
		{
			// 입력 바이트 3개 a1, a2, a3 그룹화
			a1 = data[i] & 0xff;
			a2 = data[i + 1] & 0xff;
			a3 = data[i + 2] & 0xff;

			// 24비트를 6비트씩 나누어 4개의 문자로 변환
			bytes[j] = (byte)encodingTable[( a1 >>> 2 ) & 0x3F];
			bytes[j + 1] = (byte)encodingTable[( ( a1 << 4 ) | ( a2 >>> 4 ) ) & 0x3F];
			bytes[j + 2] = (byte)encodingTable[( ( a2 << 2 ) | ( a3 >>> 6 ) ) & 0x3F];
			bytes[j + 3] = (byte)encodingTable[a3 & 0x3F];
		}

		// 나누어 떨어지지 않으면 4의 배수가 될 때까지 패딩 문자 '=' 를 붙여준다.
		int b1, b2, b3; 
		switch ( modulus )
		{
			// 3으로 나누어 떨어지는 경우에는 패딩을 추가할 필요가 없다.
			case 0:
			{
				break;
			}
	
			// 나머지가 1인 경우에는 패딩 문자 '=' 두개를 추가한다.
			case 1:
			{
				b1 = data[data.length - 1] & 0xff;
				bytes[bytes.length - 4] = (byte)encodingTable[( b1 >>> 2 ) & 0x3F];
				bytes[bytes.length - 3] = (byte)encodingTable[( b1 << 4 ) & 0x3F];
				bytes[bytes.length - 2] = (byte)'=';
				bytes[bytes.length - 1] = (byte)'=';
	
				break;
			}
	
			// 나머지가 2인 경우에는 패딩 문자 '=' 한개를 추가한다.
			case 2:
			{
				b1 = data[data.length - 2] & 0xff;
				b2 = data[data.length - 1] & 0xff;
	
				// b1의 상위 비트 6개로 첫 번째 byte 계산
				bytes[bytes.length - 4] = (byte)encodingTable[( b1 >>> 2 ) & 0x3F];

				// b1 비트 2개와 b2 비트 4개로 두 번째 byte 계산
				bytes[bytes.length - 3] = (byte)encodingTable[( ( b1 << 4 ) | ( b2 >>> 4 ) ) & 0x3f];

				// b2의 하위 비트 4개로 세 번째 byte 계산 후 패딩 '=' 추가
				bytes[bytes.length - 2] = (byte)encodingTable[( b2 << 2 ) & 0x3f];
				bytes[bytes.length - 1] = (byte)'=';

				break;
			}
		}

		return bytes;
	}

	/**
	 * 주어진 문자열에 대하여 디코딩 수행함.
	 * 
	 * @param	data	디코딩할 문자열
	 * 
	 * @return 디코딩된 바이트 배열, 문자열이 없으면 null
	 * 
	 * @throws LicenseException	디코딩할 수 없는 데이터인 경우
	 */
	static public byte[] decode( String data ) throws LicenseException
	{
		if ( data != null && data.length() > 0 )
			return decode( data.getBytes() );
		else
			return null;
	}
	
	/**
	 * 주어진 바이트 배열에 대하여 디코딩 수행함.
	 * 
	 * @param	data	디코딩할 바이트 배열
	 * 
	 * @return 디코딩된 바이트 배열
	 * 
	 * @throws LicenseException	데이터가 없거나 길이가 4의 배수가 아닌 경우
	 */
	static public byte[] decode( byte[] data ) throws LicenseException
	{
		if ( data == null || data.length <= 0 )
			throw new LicenseException( -203 );
		
		int length = data.length;
		if ( ( length % 4 ) != 0 )
			throw new LicenseException( -202 );

		byte[] raw;
		if ( data[length - 2] == 0x3D )
		{
			raw = new byte[1 + ( 3 * ( ( length / 4 ) - 1 ) )];
		}
		else if ( data[length - 1] == 0x3D )
		{
			raw = new byte[2 + ( 3 * ( ( length / 4 ) - 1 ) )];
		}
		else
		{
			raw = new byte[3 * ( length / 4 )];
		}

		int a1, a2, a3, a4;
		int i, j;
		for ( i = 0, j = 0; i < length - 4; i += 4, j += 3 )
		{
			a1 = decodeTable[data[i]];
			a2 = decodeTable[data[i + 1]];
			a3 = decodeTable[data[i + 2]];
			a4 = decodeTable[data[i + 3]];

			raw[j] = (byte)( ( a1 << 2 ) | ( a2 >> 4 ) );
			raw[j + 1] = (byte)( ( a2 << 4 ) | ( a3 >> 2 ) );
			raw[j + 2] = (byte)( a4 | ( a3 << 6 ) );
		}

		if ( data[length - 2] == 0x3D )
		{
			a1 = decodeTable[data[length - 4]];
			a2 = decodeTable[data[length - 3]];
			raw[raw.length - 1] = (byte)( ( a1 << 2 ) | ( a2 >> 4 ) );
		}
		else if ( data[length - 1] == 0x3D )
		{
			a1 = decodeTable[data[length - 4]];
			a2 = decodeTable[data[length - 3]];
			a3 = decodeTable[data[length - 2]];
			raw[raw.length - 2] = (byte)( ( a1 << 2 ) | ( a2 >> 4 ) );
			raw[raw.length - 1] = (byte)( ( a2 << 4 ) | ( a3 >> 2 ) );
		}
		else
		{
			a1 = decodeTable[data[length - 4]];
			a2 = decodeTable[data[length - 3]];
			a3 = decodeTable[data[length - 2]];
			a4 = decodeTable[data[length - 1]];
			raw[raw.length - 3] = (byte)( ( a1 << 2 ) | ( a2 >> 4 ) );
			raw[raw.length - 2] = (byte)( ( a2 << 4 ) | ( a3 >> 2 ) );
			raw[raw.length - 1] = (byte)( ( a3 << 6 ) | a4 );
		}

		return raw;
	}
	
}// endof class Base64Codec

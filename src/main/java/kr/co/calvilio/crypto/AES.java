package kr.co.calvilio.crypto;

import util.Base64Util;
import util.AppInfo;

public class AES
{
	public static final int DECRYPT = 0;
	public static final int ENCRYPT = 1;

	private static native int nativeAESCBC(int flag, byte[] key, int length, byte[] iv, byte[] in, int in_len, byte[] out);

	private static native int nativeAESCTR(int flag, byte[] key, int length, byte[] iv, byte[] in, int in_len, byte[] out);

	private static native int nativeAESECB(int flag, byte[] key, int length, byte[] in, int in_len, byte[] out);

	/**
	 * 블록 패딩을 고려하여 출력 데이터에 대한 버퍼 크기를 구한다.
	 * 
	 * @param flag 0 = 복호화 / 1 = 암호화
	 * @param data 입력 데이터에 대한 길이
	 * @return 출력 데이터의 길이
	 */
	public static int getOutputSize(int flag, int data) {

		int padding = 16 - data % 16;
		
		switch (flag)
		{
			case DECRYPT:
				return data;
				
			case ENCRYPT :
				return data + padding;
				
			default :return data;
		}
	}

	static
	{
		System.loadLibrary("VPCrypto_JNI");
	}

	private static byte[] decryptCbc(byte[] key, byte[] iv, byte[] data)
	{
		if(key == null || iv == null || data == null)
			return null;

		if(!(key.length == 16 || key.length == 24 || key.length == 32) || iv.length != 16)
			return null;

		int length = key.length;
		byte[] out = new byte[getOutputSize(DECRYPT, data.length) ];
		
		int result = nativeAESCBC(DECRYPT, key, length, iv, data, data.length, out);
		
		if (result == 0)
			return null;

		return AppInfo.cropByteArray(out, 0, result);
	}

	private static byte[] encryptCbc(byte[] key, byte[] iv, byte[] data)
	{
		if(key == null || iv == null || data == null)
			return null;

		if(!(key.length == 16 || key.length == 24 || key.length == 32) || iv.length != 16)
			return null;

		int length = key.length;
		byte[] out = new byte[getOutputSize(ENCRYPT, data.length)];
		int result = nativeAESCBC(ENCRYPT, key, length, iv, data, data.length, out);
		
		if (result == 0)
			return null;
		
		return AppInfo.cropByteArray(out, 0, result);
	}

	private static byte[] decryptCtr(byte[] key, byte[] iv, byte[] data)
	{
		if(key == null || iv == null || data == null)
			return null;

		if(!(key.length == 16 || key.length == 24 || key.length == 32) || iv.length != 16)
			return null;

		int length = key.length;
		byte[] out = new byte[getOutputSize(DECRYPT, data.length)];
		int result = nativeAESCTR(DECRYPT, key, length, iv, data, data.length, out);
		
		if (result == 0)
			return null;
		
		return AppInfo.cropByteArray(out, 0, result);

	}

	private static byte[] encryptCtr(byte[] key, byte[] iv, byte[] data)
	{
		if(key == null || iv == null || data == null)
			return null;

		if(!(key.length == 16 || key.length == 24 || key.length == 32) || iv.length != 16)
			return null;

		int length = key.length;
		byte[] out = new byte[getOutputSize(ENCRYPT, data.length)];
		int result = nativeAESCTR(ENCRYPT, key, length, iv, data, data.length, out);
		
		if (result == 0)
			return null;
		
		return AppInfo.cropByteArray(out, 0, result);
	}

	private static byte[] decryptEcb(byte[] key, byte[] data)
	{
		if(key == null || data == null)
			return null;

		if(!(key.length == 16 || key.length == 24 || key.length == 32))
			return null;

		int length = key.length;
		byte[] out = new byte[getOutputSize(DECRYPT, data.length)];
		int result = nativeAESECB(DECRYPT, key, length, data, data.length, out);
		
		if (result == 0)
			return null;
		
		return AppInfo.cropByteArray(out, 0, result);
	}

	private static byte[] encryptEcb(byte[] key, byte[] data)
	{
		if(key == null || data == null)
			return null;

		if(!(key.length == 16 || key.length == 24 || key.length == 32))
			return null;

		int length = key.length;
		byte[] out = new byte[getOutputSize(ENCRYPT, data.length)];
		int result = nativeAESECB(ENCRYPT, key, length, data, data.length, out);
		
		if (result == 0)
			return null;
		
		return AppInfo.cropByteArray(out, 0, result);
	}

	/**
	 * Base64 Encoding 데이터의 CBC 모드 AES 복호화 수행
	 * 
	 * @param key	복호화에 사용될 비밀키(16, 24, 32 바이트)
	 * @param iv	복호화에 사용될 Initial Vector(16 바이트)
	 * @param data	복호화 대상 Base64 Encoding 데이터
	 * @return 결과값 문자열
	 */
	private static String decryptCbcB64(byte[] key, byte[] iv, String data)
	{
		if(key == null || iv == null || data == null)
			return null;

		if(!(key.length == 16 || key.length == 24 || key.length == 32) || iv.length != 16)
			return null;

		String result = null;

		try
		{
			byte[] resultByte = decryptCbc(key, iv, Base64Util.decodeBase64(data));

			if(resultByte == null)
				return null;

			result = new String(resultByte, "utf-8");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * CBC 모드 AES 암호화 후 Base64 Encoding
	 * 
	 * @param key	암호화에 사용될 비밀키(16, 24, 32 바이트)
	 * @param iv	암호화에 사용될 Initial Vector(16 바이트)
	 * @param data	문자열 형태의 평문
	 * @return Base64 Encoding 데이터
	 */
	private static String encryptCbcB64(byte[] key, byte[] iv, String data)
	{
		if(key == null || iv == null || data == null)
			return null;

		if(!(key.length == 16 || key.length == 24 || key.length == 32) || iv.length != 16)
			return null;

		String result = null;

		try
		{
			byte[] resultByte = encryptCbc(key, iv, data.getBytes("utf-8"));

			if(resultByte == null)
				return null;

			result = Base64Util.encodeBase64(resultByte);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * CTR 모드 AES 복호화 후 Base64 Encoding으로부터 결과값을 문자열로 반환
	 * 
	 * @param key	복호화에 사용될 비밀키(16, 24, 32 바이트)
	 * @param iv	복호화에 사용될 Initial Vector(16 바이트)
	 * @param data	복호화 대상 Base64 Encoding 데이터
	 * @return 결과값 문자열
	 */
	private static String decryptCtrB64(byte[] key, byte[] iv, String data)
	{
		if(key == null || iv == null || data == null)
			return null;

		if(!(key.length == 16 || key.length == 24 || key.length == 32) || iv.length != 16)
			return null;

		String result = null;

		try
		{
			byte[] resultByte = decryptCtr(key, iv, Base64Util.decodeBase64(data));

			if(resultByte == null)
				return null;

			result = new String(resultByte, "utf-8");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * CTR 모드 AES 암호화 후 Base64 Encoding
	 * 
	 * @param key	암호화에 사용될 비밀키(16, 24, 32 바이트)
	 * @param iv	암호화에 사용될 Initial Vector(16 바이트)
	 * @param data	문자열 형태의 평문
	 * @return Base64 Encoding 데이터
	 */
	private static String encryptCtrB64(byte[] key, byte[] iv, String data)
	{
		if(key == null || iv == null || data == null)
			return null;

		if(!(key.length == 16 || key.length == 24 || key.length == 32) || iv.length != 16)
			return null;

		String result = null;

		try
		{
			byte[] resultByte = encryptCtr(key, iv, data.getBytes("utf-8"));

			if(resultByte == null)
				return null;

			result = Base64Util.encodeBase64(resultByte);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * ECB 모드 AES 복호화 후 Base64 Encoding으로부터 결과값을 문자열로 반환
	 * 
	 * @param key	복호화에 사용될 비밀키(16, 24, 32 바이트)
	 * @param data	복호화 대상 Base64 Encoding 데이터
	 * @return 결과값 문자열
	 */
	private static String decryptEcbB64(byte[] key, String data)
	{
		if(key == null || data == null)
			return null;

		if(!(key.length == 16 || key.length == 24 || key.length == 32))
			return null;

		String result = null;

		try
		{
			byte[] resultByte = decryptEcb(key, Base64Util.decodeBase64(data));

			if(resultByte == null)
				return null;

			result = new String(resultByte, "utf-8");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * ECB 모드 AES 암호화 후 Base64 Encoding
	 * 
	 * @param key	암호화에 사용될 비밀키(16, 24, 32 바이트)
	 * @param data	문자열 형태의 평문
	 * @return Base64 Encoding 데이터
	 */
	private static String encryptEcbB64(byte[] key, String data)
	{
		if(key == null || data == null)
			return null;

		if(!(key.length == 16 || key.length == 24 || key.length == 32))
			return null;

		String result = null;

		try
		{
			byte[] resultByte = encryptEcb(key, data.getBytes("utf-8"));

			if(resultByte == null)
				return null;

			result = Base64Util.encodeBase64(resultByte);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * CBC 모드 AES 복호화를 수행한다.
	 * 
	 * @param key	복호화에 사용될 비밀키(16, 24, 32 바이트)
	 * @param iv	복호화에 사용될 Initial Vector(16 바이트)
	 * @param data	암호문
	 * @return 복호화 결과 값
	 */
	public static byte[] decrypt(byte[] key, byte[] iv, byte[] data)
	{
		return decryptCbc(key, iv, data);
	}

	/**
	 * CBC 모드 AES 복호화 후 Base64 Encoding으로부터 결과값을 문자열로 반환
	 * 
	 * @param key	복호화에 사용될 비밀키(16, 24, 32 바이트)
	 * @param iv	복호화에 사용될 Initial Vector(16 바이트)
	 * @param data	복호화 대상 Base64 Encoding 데이터
	 * @return 결과값 문자열
	 */
	public static String decryptB64(byte[] key, byte[] iv, String data)
	{
		return decryptCbcB64(key, iv, data);
	}

	/**
	 * CBC 모드 AES 암호화를 수행한다.
	 * 
	 * @param key	암호화에 사용될 비밀키(16, 24, 32 바이트)
	 * @param iv	암호화에 사용될 Initial Vector(16 바이트)
	 * @param data	평문
	 * @return 암호화 결과 값
	 */
	public static byte[] encrypt(byte[] key, byte[] iv, byte[] data)
	{
		return encryptCbc(key, iv, data);
	}

	/**
	 * CBC 모드 AES 암호화 후 Base64 Encoding한 결과값을 출력
	 * 
	 * @param key	암호화에 사용될 비밀키(16, 24, 32 바이트)
	 * @param iv	암호화에 사용될 Initial Vector(16 바이트)
	 * @param data	암호화 대상 문자열
	 * @return 결과값 문자열
	 */
	public static String encryptB64(byte[] key, byte[] iv, String data)
	{
		return encryptCbcB64(key, iv, data);
	}

	/**
	 * 구현된 모드 중 선택하여 AES 복호화를 수행한다.
	 *
	 * @param method Mode of Operation(cbc, ctr, ecb)
	 * @param key 복호화에 사용될 비밀키(16, 24, 32 바이트)
	 * @param iv 복호화에 사용될 Initial Vector(16 바이트)
	 * @param data 복호화 대상 데이터
	 * @return 결과값 Byte Array
	 */
	public static byte[] decrypt(String method, byte[] key, byte[] iv, byte[] data)
	{
		if(key == null || iv == null || data == null)
			return null;

		if(!(key.length == 16 || key.length == 24 || key.length == 32) || iv.length != 16)
			return null;

		if (method.equalsIgnoreCase("cbc"))
		{
			return decryptCbc(key, iv, data);
		}
		else if (method.equalsIgnoreCase("ctr"))
		{
			return decryptCtr(key, iv, data);
		}
		else if (method.equalsIgnoreCase("ecb"))
		{
			return decryptEcb(key, data);
		}
		else
		{
			return null;
		}
	}

	/**
	 * 구현된 모드 중 선택하여 AES 복호화 후 Base64 Encoding으로부터 결과값을 문자열로 반환
	 *
	 * @param method Mode of Operation(cbc, ctr, ecb)
	 * @param key 복호화에 사용될 비밀키(16, 24, 32 바이트)
	 * @param iv 복호화에 사용될 Initial Vector(16 바이트)
	 * @param data 복호화 대상 Base64 Encoding 데이터
	 * @return 결과값 문자열
	 */
	public static String decryptB64(String method, byte[] key, byte[] iv, String data)
	{
		if(key == null || iv == null || data == null)
			return null;

		if(!(key.length == 16 || key.length == 24 || key.length == 32) || iv.length != 16)
			return null;

		if (method.equalsIgnoreCase("cbc"))
		{
			return decryptCbcB64(key, iv, data);
		}
		else if (method.equalsIgnoreCase("ctr"))
		{
			return decryptCtrB64(key, iv, data);
		}
		else if (method.equalsIgnoreCase("ecb"))
		{
			return decryptEcbB64(key, data);
		}
		else
		{
			return null;
		}

	}

	/**
	 * 구현된 모드 중 선택하여 AES 암호화를 수행한다.
	 *
	 * @param method Mode of Operation(cbc, ctr, ecb)
	 * @param key 암호화에 사용될 비밀키(16, 24, 32 바이트)
	 * @param iv 암호화에 사용될 Initial Vector(16 바이트)
	 * @param data 평문
	 * @return 암호화 결과 값
	 */
	public static byte[] encrypt(String method, byte[] key, byte[] iv, byte[] data)
	{
		if(key == null || iv == null || data == null)
			return null;

		if(!(key.length == 16 || key.length == 24 || key.length == 32) || iv.length != 16)
			return null;

		if (method.equalsIgnoreCase("cbc"))
		{
			return encryptCbc(key, iv, data);
		}
		else if (method.equalsIgnoreCase("ctr"))
		{
			return encryptCtr(key, iv, data);
		}
		else if (method.equalsIgnoreCase("ecb"))
		{
			return encryptEcb(key, data);
		}
		else
		{
			return null;
		}
	}

	/**
	 * AES 암호화를 수행한다.(결과값은 Base64 Encoding)
	 * 
	 * @param method Mode of Operation(cbc, ctr, ecb)
	 * @param key 암호화에 사용될 비밀키(16, 24, 32 바이트)
	 * @param iv 암호화에 사용될 Initial Vector(16 바이트)
	 * @param data 평문
	 * @return 암호화 결과 값
	 */
	public static String encryptB64(String method, byte[] key, byte[] iv, String data)
	{
		if(key == null || iv == null || data == null)
			return null;

		if(!(key.length == 16 || key.length == 24 || key.length == 32) || iv.length != 16)
			return null;

		if (method.equalsIgnoreCase("cbc"))
		{
			return encryptCbcB64(key, iv, data);
		}
		else if (method.equalsIgnoreCase("ctr"))
		{
			return encryptCtrB64(key, iv, data);
		}
		else if (method.equalsIgnoreCase("ecb"))
		{
			return encryptEcbB64(key, data);
		}
		else
		{
			return null;
		}
	}
}

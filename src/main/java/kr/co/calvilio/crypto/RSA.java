/*
 * Wraps a JNI RSA library: static methods check their arguments in Java, hand byte buffers to
 * native calls, and trim the native output to the length the call reports. The raw-key paths take
 * modulus and exponent slices and choose OAEP or PKCS either by fixed public entry points or by a
 * pad string, while the key-blob and certificate paths pass whole byte arrays to their own
 * natives. Each B64 variant wraps its byte form with UTF-8 text conversion and Base64. Instances
 * generate and hold one key pair, and the getters return null until genKeypair succeeds.
 */
package kr.co.calvilio.crypto;

import java.io.UnsupportedEncodingException;

import util.AppInfo;
import util.Base64Util;

public class RSA {
	/**
	 * Integer codes passed through to the native layer; of these, the OAEP checks below read only
	 * SHA224 and SHA256 as valid hash_type values.
	 */
	public static final int RSA1024PKCS = 49;
	public static final int RSA2048PKCS = 50;
	public static final int RSA3072PKCS = 51;
	public static final int RSA1024OAEPSHA1 = 52;
	public static final int RSA2048OAEPSHA1 = 53;
	public static final int RSA3072OAEPSHA1 = 54;
	public static final int RSA1024PSSSHA1 = 65;
	public static final int RSA2048PSSSHA1 = 66;
	public static final int RSA3072PSSSHA1 = 67;
	/**
	 * Not accepted by the OAEP helpers, which reject any hash_type other than SHA224 or SHA256.
	 */
	public static final int SHA1 = 33;
	public static final int RSA1024OAEPSHA224 = 55;
	public static final int RSA2048OAEPSHA224 = 56;
	public static final int RSA3072OAEPSHA224 = 57;
	public static final int RSA1024PSSSHA224 = 68;
	public static final int RSA2048PSSSHA224 = 69;
	public static final int RSA3072PSSSHA224 = 70;
	public static final int RSA1024OAEPSHA256 = 58;
	public static final int RSA2048OAEPSHA256 = 59;
	public static final int RSA3072OAEPSHA256 = 60;
	public static final int RSA1024PSSSHA256 = 71;
	public static final int RSA2048PSSSHA256 = 72;
	public static final int RSA3072PSSSHA256 = 73;
	
	public static final int SHA224 = 34;
	public static final int SHA256 = 35;
	
	private byte[] modulus;				//공개키 Modulus
	/**
	 * Number of bytes the native generator wrote into modulus; zero means no key is held, and
	 * getPublicN then returns null.
	 */
	private int modulusLength;
	private byte[] publicExponent;		//공개키 Exponent
	/**
	 * Valid byte count in publicExponent; zero makes getPublicE return null.
	 */
	private int publicExponentLength;	
	private byte[] privateExponent;		//개인키 Exponent 
	/**
	 * Valid byte count in privateExponent; zero makes getPrivateD return null.
	 */
	private int privateExponentLength;	  															
	/**
	 * Fills the three arrays from the given offsets and stores each written length in element 0 of
	 * the matching one-element array; callers treat any return other than 1 as failure.
	 */
	private native int nativeRSAgenkeypair(int keysize, byte[] modulus, int modulus_offset, int[] modulus_actual_size, byte[] public_exp, int pub_exp_offset, int[] pub_exp_actual_size, 
			byte[] private_exp, int priv_exp_offset, int[] priv_exp_actual_size);
	/**
	 * Same outputs as nativeRSAgenkeypair plus seed bytes; genKeypair(int, long) calls it only for
	 * a nonzero seed.
	 */
	private native int nativeRSAgenkeypair2(int keysize, byte[] modulus, int modulus_offset, int[] modulus_actual_size, byte[] public_exp, int pub_exp_offset, int[] pub_exp_actual_size, 
			byte[] private_exp, int priv_exp_offset, int[] priv_exp_actual_size, byte[] seed, int seed_size);
	/**
	 * Callers pass out_size as a one-element array that receives the output length, and treat only
	 * a return of 1 as success.
	 */
	private static native int nativeRSAdecrypt(int rsa_type, int hash_type,						/* 1: OAEP, 2: PKCS */
			byte[] modulus, int modulus_offset, int modulus_size,					/* RSA 모듈러스 */
			byte[] exponent, int expo_offset, int expo_size,						/* 개인키 지수 */
			byte[] inbuf, int in_offset, int in_size,								/* 입력 벡터 */
			byte[] outbuf, int out_offset, int[] out_size						/* 출력 벡터 */ 
			);
	/**
	 * Same calling convention as nativeRSAdecrypt; both callers size outbuf to modulus_size bytes.
	 */
	private static native int nativeRSAencrypt (int rsa_type, int hash_type,						/* 1: OAEP, 2: PKCS */
			byte[] modulus, int modulus_offset, int modulus_size,					/* RSA 모듈러스 */
			byte[] exponent, int expo_offset, int expo_size,						/* 공개키 지수 */
			byte[] inbuf, int in_offset, int in_size,								/* 입력 벡터 */
			byte[] outbuf, int out_offset, int[] out_size						/* 출력 벡터 */
			);
	/**
	 * Works from a whole private-key blob instead of modulus and exponent slices; input and output
	 * both start at index 0 since no offsets are taken.
	 */
	private static native int nativeRSAPRIVsign (int rsa_type, 				/* RSA_1024_PKCS or... */
			byte[] privkeybuf, int privkey_size, 			/* 개인키 */
			byte[] inbuf, int in_size,						/* 입력 벡터 */
			byte[] outbuf, int[] out_size					/* 출력 벡터 */
			);
	private static native int nativeRSAPRIVdecrypt (int rsa_type, /* RSA_1024_PKCS or... */
			byte[] privkeybuf, int privkey_size, 			/* 개인키 */
			byte[] inbuf, int in_size,						/* 입력 벡터 */
			byte[] outbuf, int out_offset, int[] out_size	/* 출력 벡터 */
			);
	/**
	 * Takes the key material as one buffer and reports the ciphertext length through out_size; 1
	 * is success.
	 */
	private static native int nativeRSAPUBencrypt (byte[] pubkeybuf, int pubkey_size,			/* 인증서 또는 공개키 */
			byte[] inbuf, int in_size,							/* 입력 벡터 */
			byte[] outbuf, int out_offset, int[] out_size		/* 출력 벡터 */
			);
	/**
	 * A return of 1 is the only value verifyWithCert turns into true.
	 */
	private static native int nativeRSAPUBverify (byte[] pubkeybuf, int pubkey_size,			/* 인증서 또는 공개키 */
			byte[] inbuf, int in_size,							/* 입력 벡터 */
			byte[] sigbuf, int sig_size							/* 서명 벡터 */
			);
	
	/**
	 * 
	 * @param hash_type - SHA-224 or SHA-256
	 * @return the decrypted bytes, or null on failure
	 */
	private static byte[] decryptOaep (int hash_type, byte[] modulus, int modulus_offset, int modulus_size, byte[] expo, int expo_offset, int expo_size, byte[] cipher, int cipher_offset, int cipher_size) {
		// Rejects hash types other than SHA224/SHA256, slices that run past their arrays, key
		// sizes other than 128, 256 or 384 bytes (1024, 2048 or 3072 bits), and a modulus and
		// exponent of different sizes.
		if ( (hash_type != SHA224 && hash_type != SHA256) ||
				( modulus == null || modulus_offset < 0 || modulus_offset + modulus_size > modulus.length ||
				( modulus_size != 128 && modulus_size != 256 && modulus_size != 384) ) ||
				( expo == null || expo_offset < 0 || expo_offset + expo_size > expo.length ||
				( expo_size != 128 && expo_size != 256 && expo_size != 384 ) )||
				( cipher == null || cipher_offset < 0 || cipher_offset + cipher_size > cipher.length) ||
				( modulus_size != expo_size )
					) {
			return null;
		}
		// Output is sized to the modulus; the real plaintext length comes back in actual_size[0].
		byte[] outbuf = new byte[modulus_size];
		int[] actual_size = new int[1];
		// A ciphertext shorter than the modulus is right-aligned in a modulus-sized buffer: with a
		// 256-byte modulus and 255 cipher bytes, copying starts at tmp[1] and tmp[0] stays zero,
		// so the big-endian value is unchanged.
		if ( cipher_size < modulus_size ) {	// zero-padding
			byte[] tmp = new byte[modulus_size];
			System.arraycopy(cipher, cipher_offset, tmp, modulus_size - cipher_size, cipher_size);
			// The padded copy is passed from offset 0 with the full modulus length instead of the
			// caller's offset and size.
			if ( nativeRSAdecrypt(1, hash_type, modulus, modulus_offset, modulus_size, expo, expo_offset, expo_size,
					tmp, 0, modulus_size,
					outbuf, 0, actual_size) != 1 ) {
				return null;
			}
			// Trims the modulus-sized buffer to the length the native call reported.
			return AppInfo.cropByteArray(outbuf, 0, actual_size[0]);
		} else {
			// A ciphertext at least as long as the modulus is passed with the caller's own offset
			// and size.
			if ( nativeRSAdecrypt(1, hash_type, modulus, modulus_offset, modulus_size, expo, expo_offset, expo_size,
					cipher, cipher_offset, cipher_size,
					outbuf, 0, actual_size) != 1 ) {
				return null;
			}
			return AppInfo.cropByteArray(outbuf, 0, actual_size[0]);
		}
	}

	private static String decryptOaepB64 (int hash_type, byte[] modulus, int modulus_offset, int modulus_size, byte[] expo, int expo_offset, int expo_size, String cipher) {
		// Same checks as decryptOaep except the cipher bounds, which decryptOaep applies after
		// Base64 decoding.
		if ( (hash_type != SHA224 && hash_type != SHA256) ||
				( modulus == null || modulus_offset < 0 || modulus_offset + modulus_size > modulus.length ||
				( modulus_size != 128 && modulus_size != 256 && modulus_size != 384) ) ||
				( expo == null || expo_offset < 0 || expo_offset + expo_size > expo.length ||
				( expo_size != 128 && expo_size != 256 && expo_size != 384 ) )||
				( cipher == null ) ||
				( modulus_size != expo_size )
					) {
			return null;
		}
		// Any exception thrown while decoding, decrypting or building the string is printed and
		// turned into null.
		try {
			byte[] input = Base64Util.decodeBase64(cipher);
			byte[] result = decryptOaep(hash_type, modulus, modulus_offset, modulus_size, expo, expo_offset, expo_size, input, 0, input.length);
			if ( result == null ) return null;
			// Decrypted bytes are read as UTF-8 text.
			return new String(result, "utf-8");
		} catch ( Exception e ) {
			e.printStackTrace();
			return null;
		}
	}
	
	private static byte[] encryptOaep (int hash_type, byte[] modulus, int modulus_offset, int modulus_size, byte[] expo, int expo_offset, int expo_size, byte[] plain, int plain_offset, int plain_size) {
		// The exponent is only bounds-checked here, not held to 128/256/384 bytes or to the
		// modulus size, so a public exponent of a few bytes passes; a negative plain_size is
		// rejected.
		if ( (hash_type != SHA224 && hash_type != SHA256) ||
				( modulus == null || modulus_offset < 0 || modulus_offset + modulus_size > modulus.length ||
				( modulus_size != 128 && modulus_size != 256 && modulus_size != 384) ) ||
				( expo == null || expo_offset < 0 || expo_offset + expo_size > expo.length ) ||
				( plain == null || plain_offset < 0 || plain_offset + plain_size > plain.length || plain_size < 0 )
				) {
			return null;
		}
		byte[] outbuf = new byte[modulus_size];
		int[] actual_size = new int[1];
		// Padding code 1 is passed, and the ciphertext is trimmed to the reported length.
		if ( nativeRSAencrypt(1, hash_type, modulus, modulus_offset, modulus_size, expo, expo_offset, expo_size, plain, plain_offset, plain_size, outbuf, 0, actual_size) != 1 ) return null;
		return AppInfo.cropByteArray(outbuf, 0, actual_size[0]);
	}

	private static String encryptOaepB64 (int hash_type, byte[] modulus, int modulus_offset, int modulus_size, byte[] expo, int expo_offset, int expo_size, String plain) {
		// Same checks as encryptOaep except the plain bounds, which are derived from the UTF-8
		// bytes below.
		if ( (hash_type != SHA224 && hash_type != SHA256) ||
				( modulus == null || modulus_offset < 0 || modulus_offset + modulus_size > modulus.length ||
				( modulus_size != 128 && modulus_size != 256 && modulus_size != 384) ) ||
				( expo == null || expo_offset < 0 || expo_offset + expo_size > expo.length )||
				( plain == null )
					) {
			return null;
		}
		// Text is encoded as UTF-8 before encryption and the ciphertext is returned as Base64; any
		// exception becomes null.
		try {
			byte[] input = plain.getBytes("utf-8");
			byte[] result = encryptOaep(hash_type, modulus, modulus_offset, modulus_size, expo, expo_offset, expo_size, input, 0, input.length);
			if ( result == null ) return null;
			return Base64Util.encodeBase64(result);
		} catch ( Exception e ) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * This overload always uses OAEP; the overload taking a pad string can select PKCS.
	 */
	public static byte[] decrypt (int hash_type, byte[] modulus, int modulus_offset, int modulus_size, byte[] expo, int expo_offset, int expo_size, byte[] cipher, int cipher_offset, int cipher_size) {
		return decryptOaep(hash_type, modulus, modulus_offset, modulus_size, expo, expo_offset, expo_size, cipher, cipher_offset, cipher_size);
	}

	/**
	 * Always OAEP, decoding Base64 input and returning UTF-8 text.
	 */
	public static String decryptB64 (int hash_type, byte[] modulus, int modulus_offset, int modulus_size, byte[] expo, int expo_offset, int expo_size, String cipher) {
		return decryptOaepB64(hash_type, modulus, modulus_offset, modulus_size, expo, expo_offset, expo_size, cipher);
	}
	
	/**
	 * Only null arguments are checked; output gets 384 bytes, the largest modulus size accepted
	 * elsewhere in this class, and is then trimmed.
	 */
	public static byte[] decryptWithPrivKey (byte[] privkey, int rsa_padding_type, byte[] cipher) {
		if ( privkey == null || cipher == null ) return null;
		byte[] outbuf = new byte[384];
		int[] actual_size = new int[1];
		if ( nativeRSAPRIVdecrypt(rsa_padding_type, privkey, privkey.length, cipher, cipher.length, outbuf, 0, actual_size) != 1 ) return null;
		return AppInfo.cropByteArray(outbuf, 0, actual_size[0]);
	}

	/**
	 * Only UnsupportedEncodingException is caught, so anything else thrown while decoding reaches
	 * the caller.
	 */
	public static String decryptWithPrivKeyB64 (byte[] privkey, int rsa_padding_type, String cipher) {
		try {
			byte[] bytecipher = Base64Util.decodeBase64(cipher);
			byte[] bytebuf = decryptWithPrivKey(privkey, rsa_padding_type, bytecipher);
			if ( bytebuf == null ) return null;
			return new String(bytebuf, "utf-8");
		} catch ( UnsupportedEncodingException e ) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same checks as decryptOaep without the hash_type test; hash_type goes to the native call
	 * unchanged.
	 */
	private static byte[] decryptPkcs (int hash_type, byte[] modulus, int modulus_offset, int modulus_size, byte[] expo, int expo_offset, int expo_size, byte[] cipher, int cipher_offset, int cipher_size) {
		if ( modulus == null || modulus_offset < 0 || modulus_offset + modulus_size > modulus.length ||
				( modulus_size != 128 && modulus_size != 256 && modulus_size != 384) ||
				( expo == null || expo_offset < 0 || expo_offset + expo_size > expo.length ||
				( expo_size != 128 && expo_size != 256 && expo_size != 384 ) )||
				( cipher == null || cipher_offset < 0 || cipher_offset + cipher_size > cipher.length) ||
				( modulus_size != expo_size )
					) {
			return null;
		}
		byte[] outbuf = new byte[modulus_size];
		int[] actual_size = new int[1];
		// Left-pads a short ciphertext exactly as decryptOaep does.
		if ( cipher_size < modulus_size ) {	// zero-padding
			byte[] tmp = new byte[modulus_size];
			System.arraycopy(cipher, cipher_offset, tmp, modulus_size - cipher_size, cipher_size);
			// Padding code 2 is passed here, the only difference from the OAEP path.
			if ( nativeRSAdecrypt(2, hash_type, modulus, modulus_offset, modulus_size, expo, expo_offset, expo_size,
					tmp, 0, modulus_size,
					outbuf, 0, actual_size) != 1 ) {
				return null;
			}
			return AppInfo.cropByteArray(outbuf, 0, actual_size[0]);
		} else {
			if ( nativeRSAdecrypt(2, hash_type, modulus, modulus_offset, modulus_size, expo, expo_offset, expo_size,
					cipher, cipher_offset, cipher_size,
					outbuf, 0, actual_size) != 1 ) {
				return null;
			}
			return AppInfo.cropByteArray(outbuf, 0, actual_size[0]);
		}
	}
	
	/**
	 * This overload always uses OAEP padding.
	 */
	public static byte[] encrypt (int hash_type, byte[] modulus, int modulus_offset, int modulus_size, byte[] expo, int expo_offset, int expo_size, byte[] plain, int plain_offset, int plain_size) {
		return encryptOaep(hash_type, modulus, modulus_offset, modulus_size, expo, expo_offset, expo_size, plain, plain_offset, plain_size);
	}
	
	/**
	 * Always OAEP, encrypting UTF-8 bytes and returning Base64.
	 */
	public static String encryptB64 (int hash_type, byte[] modulus, int modulus_offset, int modulus_size, byte[] expo, int expo_offset, int expo_size, String plain) {
		return encryptOaepB64(hash_type, modulus, modulus_offset, modulus_size, expo, expo_offset, expo_size, plain);
	}
	
	/**
	 * Uses the key material in cert; the 384-byte buffer covers the largest key size used in this
	 * class, and the result is trimmed.
	 */
	public static byte[] encryptWithCert (byte[] cert, byte[] plain) {
		if ( cert == null || plain == null ) return null;
		byte[] outbuf = new byte[384];
		int[] actual_size = new int[1];
		if ( nativeRSAPUBencrypt(cert, cert.length, plain, plain.length, outbuf, 0, actual_size) != 1 ) return null;
		return AppInfo.cropByteArray(outbuf, 0, actual_size[0]);
	}

	/**
	 * A null plain throws NullPointerException from getBytes; a null from encryptWithCert is
	 * handed to the encoder as is.
	 */
	public static String encryptWithCertB64 (byte[] cert, String plain) {
		try {
			byte[] bytebuf = plain.getBytes("utf-8");
			bytebuf = encryptWithCert(cert, bytebuf);
			return Base64Util.encodeBase64(bytebuf);
		} catch ( UnsupportedEncodingException e ) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * PKCS counterpart of decryptOaepB64, with no hash_type check.
	 */
	private static String decryptPkcsB64 (int hash_type, byte[] modulus, int modulus_offset, int modulus_size, byte[] expo, int expo_offset, int expo_size, String cipher) {
		if ( modulus == null || modulus_offset < 0 || modulus_offset + modulus_size > modulus.length ||
				( modulus_size != 128 && modulus_size != 256 && modulus_size != 384) ||
				( expo == null || expo_offset < 0 || expo_offset + expo_size > expo.length ||
				( expo_size != 128 && expo_size != 256 && expo_size != 384 ) )||
				( cipher == null ) ||
				( modulus_size != expo_size )
					) {
			return null;
		}
		// Any exception while decoding or converting is printed and turned into null.
		try {
			byte[] input = Base64Util.decodeBase64(cipher);
			byte[] result = decryptPkcs(hash_type, modulus, modulus_offset, modulus_size, expo, expo_offset, expo_size, input, 0, input.length);
			if ( result == null ) return null;
			return new String(result, "utf-8");
		} catch ( Exception e ) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Same looser exponent check as encryptOaep and no hash_type check; padding code 2 is used
	 * below.
	 */
	private static byte[] encryptPkcs (int hash_type, byte[] modulus, int modulus_offset, int modulus_size, byte[] expo, int expo_offset, int expo_size, byte[] plain, int plain_offset, int plain_size) {
		if ( modulus == null || modulus_offset < 0 || modulus_offset + modulus_size > modulus.length ||
				( modulus_size != 128 && modulus_size != 256 && modulus_size != 384) ||
				( expo == null || expo_offset < 0 || expo_offset + expo_size > expo.length ) ||
				( plain == null || plain_offset < 0 || plain_offset + plain_size > plain.length || plain_size < 0 )
				) {
			return null;
		}
		byte[] outbuf = new byte[modulus_size];
		int[] actual_size = new int[1];
		if ( nativeRSAencrypt(2, hash_type, modulus, modulus_offset, modulus_size, expo, expo_offset, expo_size, plain, plain_offset, plain_size, outbuf, 0, actual_size) != 1 ) return null;
		return AppInfo.cropByteArray(outbuf, 0, actual_size[0]);
	}

	/**
	 * Text is encoded as UTF-8, encrypted with PKCS padding and returned as Base64; exceptions
	 * become null.
	 */
	private static String encryptPkcsB64 (int hash_type, byte[] modulus, int modulus_offset, int modulus_size, byte[] expo, int expo_offset, int expo_size, String plain) {
		if ( modulus == null || modulus_offset < 0 || modulus_offset + modulus_size > modulus.length ||
				( modulus_size != 128 && modulus_size != 256 && modulus_size != 384) ||
				( expo == null || expo_offset < 0 || expo_offset + expo_size > expo.length )||
				( plain == null )
					) {
			return null;
		}
		try {
			byte[] input = plain.getBytes("utf-8");
			byte[] result = encryptPkcs(hash_type, modulus, modulus_offset, modulus_size, expo, expo_offset, expo_size, input, 0, input.length);
			if ( result == null ) return null;
			return Base64Util.encodeBase64(result);
		} catch ( Exception e ) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Only null arguments are checked; the signature is written into a 384-byte buffer and trimmed
	 * to the reported length.
	 */
	public static byte[] signWithPrivKey (byte[] privkey, int rsa_padding_type, byte[] plain) {
		if ( privkey == null || plain == null ) return null;
		byte[] outbuf = new byte[384];
		int[] actual_size = new int[1];
		if ( nativeRSAPRIVsign(rsa_padding_type, privkey, privkey.length, plain, plain.length, outbuf, actual_size) != 1 ) return null;
		return AppInfo.cropByteArray(outbuf, 0, actual_size[0]);
	}

	/**
	 * The UTF-8 bytes of the text are signed, and the signature comes back Base64-encoded.
	 */
	public static String signWithPrivKeyB64 (byte[] privkey, int rsa_padding_type, String plain) {
		try {
			byte[] bytebuf = plain.getBytes("utf-8");
			bytebuf = signWithPrivKey(privkey, rsa_padding_type, bytebuf);
			return Base64Util.encodeBase64(bytebuf);
		} catch ( UnsupportedEncodingException e ) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Any null argument or any native result other than 1 gives false.
	 */
	public static boolean verifyWithCert (byte[] cert, byte[] plain, byte[] sig) {
		if ( cert == null || plain == null || sig == null ) return false;
		if ( nativeRSAPUBverify(cert, cert.length, plain, plain.length, sig, sig.length) != 1 ) return false;
		return true;
	}

	/**
	 * plain is taken as UTF-8 text and sig as Base64, matching what signWithPrivKeyB64 produces.
	 */
	public static boolean verifyWithCertB64 (byte[] cert, String plain, String sig) {
		try {
			byte[] bytebuf = plain.getBytes("utf-8");
			byte[] bytesig = Base64Util.decodeBase64(sig);
			return verifyWithCert(cert, bytebuf, bytesig);
		} catch ( UnsupportedEncodingException e ) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Starts with empty buffers, so the getters return null until genKeypair succeeds.
	 */
	public RSA () {
		clear();
	}
	/**
	 * Assigns fresh 384-byte arrays, enough for a 3072-bit key, and zeroes every length so the
	 * getters return null.
	 */
	public void clear () {
		modulus = new byte[384];
		privateExponent = new byte[384];
		publicExponent = new byte[384];
		modulusLength = 0;
		privateExponentLength = 0;
		publicExponentLength = 0;
	}
	/**
	 * 
	 * @param keysize - bit units
	 * @return if successful, 1, else -1
	 */
	public int genKeypair (int keysize) {
		// Only 1024, 2048 and 3072 bits are accepted; clearing first means a failed generation
		// leaves all lengths zero.
		if ( keysize == 1024 || keysize == 2048 || keysize == 3072 ) {
			clear();
			int[] size1 = new int[1];
			int[] size2 = new int[1];
			int[] size3 = new int[1];
			if ( nativeRSAgenkeypair(keysize, modulus, 0, size1, publicExponent, 0, size2, privateExponent, 0, size3) != 1 ) {
				return -1;
			}
			else {
				// Lengths are recorded only after the native call returns 1.
				modulusLength = size1[0];
				publicExponentLength = size2[0];
				privateExponentLength = size3[0];
				return 1;
			}
		}
		else {
			return -1;
		}
	}
	
	/**
	 * 
	 * @param keysize - bit units
	 * @return if successful, 1, else -1
	 */
	public int genKeypair (int keysize, long seed) {
		// Same key sizes as genKeypair(int); clear() runs before generation, so a failure leaves
		// no key held.
		if ( keysize == 1024 || keysize == 2048 || keysize == 3072 ) {
			clear();
			int[] size1 = new int[1];
			int[] size2 = new int[1];
			int[] size3 = new int[1];
			int exitcode;
			// A seed of 0 means no seed: the unseeded native generator runs, so genKeypair(n, 0)
			// behaves like genKeypair(n).
			if ( seed != 0 ) {
				// The long is turned into bytes with AppInfo.longToBytes, and the length of that
				// array is passed along.
				byte[] seedbyte = AppInfo.longToBytes(seed);
				exitcode = nativeRSAgenkeypair2(keysize, modulus, 0, size1, publicExponent, 0, size2, privateExponent, 0, size3, seedbyte, seedbyte.length);
				
			} else {
				exitcode = nativeRSAgenkeypair(keysize, modulus, 0, size1, publicExponent, 0, size2, privateExponent, 0, size3);
			}
			// Lengths are set only when the chosen native call returns 1.
			if ( exitcode != 1 ) return -1;
			modulusLength = size1[0];
			publicExponentLength = size2[0];
			privateExponentLength = size3[0];
			return 1;
		}
		else {
			return -1;
		}
	}
	
	/**
	 * Returns the first privateExponentLength bytes, or null before a successful genKeypair or
	 * after clear().
	 */
	public byte[] getPrivateD () {
		if ( privateExponentLength == 0 ) {
			return null;
		}
		else {
			return AppInfo.cropByteArray(privateExponent, 0, privateExponentLength);
		}
	}
	
	/**
	 * Returns the first publicExponentLength bytes, or null when no key is held.
	 */
	public byte[] getPublicE () {
		if ( publicExponentLength == 0 ) {
			return null;
		}
		else {
			return AppInfo.cropByteArray(publicExponent, 0, publicExponentLength);
		}
	}
	
	/**
	 * Returns the first modulusLength bytes, or null when no key is held.
	 */
	public byte[] getPublicN () {
		if ( modulusLength == 0 ) {
			return null;
		}
		else {
			return AppInfo.cropByteArray(modulus, 0, modulusLength);
		}
	}

	/**
	 * "pkcs" or "oaep" in any letter case picks the helper; any other string gives null, and a
	 * null pad throws NullPointerException.
	 */
	public static byte[] decrypt (String pad, int hash_type, byte[] modulus, int modulus_offset, int modulus_size, byte[] expo, int expo_offset, int expo_size, byte[] cipher, int cipher_offset, int cipher_size) {
		if ( pad.equalsIgnoreCase("pkcs") ) {
			return decryptPkcs(hash_type, modulus, modulus_offset, modulus_size, expo, expo_offset, expo_size, cipher, cipher_offset, cipher_size);
		} else if ( pad.equalsIgnoreCase("oaep") ) {
			return decryptOaep(hash_type, modulus, modulus_offset, modulus_size, expo, expo_offset, expo_size, cipher, cipher_offset, cipher_size);
		}
		return null;
	}

	/**
	 * Same pad selection as decrypt(String, ...), applied to the Base64 text helpers.
	 */
	public static String decryptB64 (String pad, int hash_type, byte[] modulus, int modulus_offset, int modulus_size, byte[] expo, int expo_offset, int expo_size, String cipher) {
		if ( pad.equalsIgnoreCase("pkcs") ) {
			return decryptPkcsB64(hash_type, modulus, modulus_offset, modulus_size, expo, expo_offset, expo_size, cipher);
		} else if ( pad.equalsIgnoreCase("oaep") ) {
			return decryptOaepB64(hash_type, modulus, modulus_offset, modulus_size, expo, expo_offset, expo_size, cipher);
		}
		return null;
	}
	
	/**
	 * Same pad selection; PKCS skips the hash_type check, while OAEP requires SHA224 or SHA256.
	 */
	public static byte[] encrypt (String pad, int hash_type, byte[] modulus, int modulus_offset, int modulus_size, byte[] expo, int expo_offset, int expo_size, byte[] plain, int plain_offset, int plain_size) {
		if ( pad.equalsIgnoreCase("pkcs") ) {
			return encryptPkcs(hash_type, modulus, modulus_offset, modulus_size, expo, expo_offset, expo_size, plain, plain_offset, plain_size);
		} else if ( pad.equalsIgnoreCase("oaep") ) {
			return encryptOaep(hash_type, modulus, modulus_offset, modulus_size, expo, expo_offset, expo_size, plain, plain_offset, plain_size);
		}
		return null;
	}
	
	/**
	 * The parameter named cipher carries the plain text here; it is encrypted from its UTF-8 bytes
	 * and returned as Base64.
	 */
	public static String encryptB64 (String pad, int hash_type, byte[] modulus, int modulus_offset, int modulus_size, byte[] expo, int expo_offset, int expo_size, String cipher) {
		if ( pad.equalsIgnoreCase("pkcs") ) {
			return encryptPkcsB64(hash_type, modulus, modulus_offset, modulus_size, expo, expo_offset, expo_size, cipher);
		} else if ( pad.equalsIgnoreCase("oaep") ) {
			return encryptOaepB64(hash_type, modulus, modulus_offset, modulus_size, expo, expo_offset, expo_size, cipher);
		}
		return null;
	}

	static {
		// Loads the JNI library when the class is initialized; every native method above depends
		// on it, and loading throws UnsatisfiedLinkError if the library cannot be found.
		System.loadLibrary("VPCrypto_JNI");
	}
}

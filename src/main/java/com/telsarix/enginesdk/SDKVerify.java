/*
 * Checks the integrity of engine libraries, rule files and a key file by verifying SHA256withRSA
 * signatures before they are used. Two RSA public keys are involved: key A is built from a
 * built-in modulus, and key B is recovered from the key file by RSA-decrypting an AES key plus
 * digest with key A, AES-decrypting the key B modulus and checking its SHA-256. Most signed files
 * end in a trailer (date header, 256-byte signature, type word, length word), and every byte
 * before the trailer is fed to the verifier. The engine manager library instead takes its
 * signature from a separate copied .rsa file. The static initialize must run before verifyFiles,
 * because it sets the context, ABI and every path the instance methods read.
 */
package com.telsarix.enginesdk;

import android.content.Context;

import com.telsarix.digest.SHA;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class SDKVerify {
	/**
	 * Cached keys: A signs the code libraries and code.prod, B signs everything else;
	 * getPublicKeyA and getPublicKeyB return these instead of rebuilding once set.
	 */
	private PublicKey publicKeyA, publicKeyB;
	/**
	 * AES-encrypted modulus of key B, filled by parseKeyFile from the key file's leading
	 * length-prefixed block.
	 */
	private byte[] encryptedRSAKey;
	/**
	 * RSA-wrapped blob holding the AES key and the SHA-256 of key B, taken from the first type-1
	 * entry of the key file.
	 */
	private byte[] encryptedAESKey;
	/**
	 * One Signature object reused for every file; verify calls initVerify before each file, which
	 * resets any data fed for the previous one.
	 */
	private Signature verifier;

	/**
	 * The first 16 bytes of the unwrapped blob are the AES-128 key, and the next 32 are the
	 * expected SHA-256 of key B.
	 */
	private final int AESKEY_LENGTH = 16;
	private final int SHA256_LENGTH = 32;

	private static final String TAG = "SDKVerify";
	private static final String INTERNAL_PATH_OF_ENGINE = "telsarix/engine/";

	// Files
	private static final String KEY_FILE_NAME = "keyfile";
	/**
	 * Null until initialize runs; copyKeyFile, parseKeyFile and verifyFiles all depend on it.
	 */
	private static String KEY_FILE_PATH = null;
	private static final String CODE_PROD_NAME = "code.prod";
	private static final String AV_LIB_NAME = "libavengine.so";
	private static final String RC_LIB_NAME = "librcengine.so";
	private static final String UP_LIB_NAME = "libupdater.so";
    private static final String ENGINE_MANAGER_SIG_NAME = "libEngineManager.so.rsa";
    private static final String ENGINE_MANAGER_LIB_NAME = "libEngineManager.so";
	private static final String UP_LIB_UNDERSCORE_NAME = "libupdater_.so";
	private static final String RULE_SIG_FILE_NAME = "v3mobiled.v3d";
	private static final String RULE_SIG_FILE_NAME2 = "v3mobiled2.v3d";
	private static final String RULE_NAME_FILE_NAME = "v3mobilen.v3d";
	private static final String RULE_MDTI_FILE_NAME  = "mdti.mtd";
	private static final String RC_RULE_2_FILE_NAME  = "rootchecker2.rcd";

	/**
	 * Selects the per-ABI asset folder for the engine manager signature and the library entry
	 * searched inside a split APK.
	 */
	private static String ABI;

	/**
	 * Static, so the last initialize call wins for every instance.
	 */
	private static Context context = null;

	/**
	 * Sizes of the trailer fields, read backwards from the end of a signed file: length word, type
	 * word, then a 16-byte header of four ints placed before the 256-byte signature.
	 */
	private static final int CERT_LENGTH_SIZE = 4;
	private static final int CERT_TYPE_SIZE = 4;
	private static final int CERT_HEADER_SIZE = 16;

	/**
	 * Destination of the copied libEngineManager.so.rsa, whose trailer supplies the engine
	 * manager's signature.
	 */
	private static String ENGINE_MANAGER_SIG_PATH = null;

	public static class IntegrityException extends Exception
	{
		IntegrityException(String msg) {
			super(msg);
		}
	}

	public static class InvalidDataException extends Exception
	{
		InvalidDataException(String msg) {
			super(msg);
		}
	}

	/**
	 * Only type 1 is accepted in a trailer; any other value makes getSigInfo return null.
	 */
	private static class CERT_TYPE {
		public static final int SHA256 = 1;
	}

	private static class SIGNATURE_LENGTH {
		public final static int SHA256 = 256;
	}

	/**
	 * Parsed trailer of a signed file: four header ints and the raw 256-byte signature passed to
	 * Signature.verify.
	 */
	private class SignatureInfo {
		int year;
		int month;
		int day;
		int revision;
		byte[] signature;
	}

	public SDKVerify() {
		verifier = null;
		publicKeyA = null;
		publicKeyB = null;
	}

	/**
	 * Reads four bytes as a little-endian int, so bytes {0x10, 0, 0, 0} give 16; a null array
	 * gives 0 and an offset not divisible by 4 gives -1.
	 */
	private int byteArrayToInt(byte[] b, int offset) {
		if (b == null)
			return 0;

		if ((offset % 4) != 0)
			return -1;

		int value = 0;

		for (int i = 0; i < 4; i++) {
			int shift = (4 - 1 - i) * 8;
			value += (b[offset + 3 - i] & 0x000000FF) << shift;
		}

		return value;
	}

	/**
	 * Little-endian counterpart of byteArrayToInt: 16 becomes {0x10, 0, 0, 0}.
	 */
	private byte[] intToByte(int val) {
		byte[] wrk = new byte[4];
		wrk[3] = (byte)(val >>> 24);
		wrk[2] = (byte)(val >>> 16);
		wrk[1] = (byte)(val >>> 8);
		wrk[0] = (byte)(val >>> 0);
		return wrk;
	}

	/**
	 * Packs each int as four big-endian bytes, so {0x01020304} becomes {1, 2, 3, 4}; the result is
	 * four times as long as the input.
	 */
	private byte[] intArrToByte(int[] val) {
		if (val == null)
			return null;

		int len = val.length;
		byte[] wrk = new byte[len << 2];
		// big-endian byte order
		for (int i = 0; i < len; i++) {
			int pos = i << 2;
			wrk[pos] = (byte)((val[i] >>> 24) & 0xFF);
			wrk[pos + 1] = (byte)((val[i] >>> 16) & 0xFF);
			wrk[pos + 2] = (byte)((val[i] >>> 8) & 0xFF);
			wrk[pos + 3] = (byte)(val[i] & 0xFF);
		}

		return wrk;
	}

	/**
	 * Replaces the stored key file only when the asset's recorded time is newer; File.lastModified
	 * gives 0 for a missing file, so a missing copy is also refreshed when the asset time is
	 * positive.
	 */
	private void copyKeyFile() throws IOException {
		File f = new File(KEY_FILE_PATH);
		long lastModifiedTime = SDKMetaData.getLastModifiedTime(INTERNAL_PATH_OF_ENGINE + KEY_FILE_NAME);

		if(lastModifiedTime > f.lastModified()) {
			f.delete();
			
			// copy	keyfile
			if(SDKUtils.copyFromAsset(context, INTERNAL_PATH_OF_ENGINE + KEY_FILE_NAME, KEY_FILE_PATH, lastModifiedTime) != 0) {
				SDKLogger.normalLog(TAG, "Copy key file failure");
				throw new IOException("Cannot copy keyfile from assets.");
			}
		}
	}

	/**
	 * Copies the per-ABI signature asset over ENGINE_MANAGER_SIG_PATH; only an
	 * IllegalArgumentException is caught, and it is rethrown wrapped with a clearer message.
	 */
	private void copyEngineManagerSigFile() throws IllegalArgumentException {
        String inputFilePath = INTERNAL_PATH_OF_ENGINE + ABI + File.separator + ENGINE_MANAGER_SIG_NAME;
        try {
        SDKUtils.copyFromAsset(context, inputFilePath, ENGINE_MANAGER_SIG_PATH,
				SDKMetaData.getLastModifiedTime(inputFilePath));
        } catch (IllegalArgumentException e) {
            SDKLogger.normalLog(TAG, "Signature copy failure");
            throw new IllegalArgumentException("libEngineManager signature copy failed", e);
        }
    }

	private PublicKey getPublicKeyA(int[] keyArray) throws InvalidKeySpecException, NoSuchAlgorithmException {
		if(publicKeyA != null) {
			return publicKeyA;		
		}

		KeyFactory kf;
		RSAPublicKeySpec spec;
		// Signum 1 keeps the modulus positive even when its first byte has the high bit set.
		BigInteger mod = new BigInteger(1, intArrToByte(keyArray));
		BigInteger exp = new BigInteger("65537");

		spec = new RSAPublicKeySpec(mod, exp);
		kf = KeyFactory.getInstance("RSA");
		publicKeyA = kf.generatePublic(spec);

		return publicKeyA;
	}

	/**
	 * RSA decryption with the public key recovers the blob wrapped with the matching private key;
	 * it also caches key A as a side effect.
	 */
	private byte[] getAESKey(byte[] encryptedKey) throws NoSuchPaddingException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidKeyException, InvalidKeySpecException {
		publicKeyA = getPublicKeyA(SDKVerifyKey.PUBLIC_KEY);
		Cipher cipher = Cipher.getInstance("RSA");
		cipher.init(Cipher.DECRYPT_MODE, publicKeyA);
		byte[] wrk = cipher.doFinal(encryptedKey);
		return wrk;
	}

	/**
	 * Needs parseKeyFile to have filled encryptedAESKey and encryptedRSAKey; a digest mismatch
	 * throws InvalidKeyException, so key B is never built from an altered key file.
	 */
	private PublicKey getPublicKeyB() throws NoSuchPaddingException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidKeyException, InvalidKeySpecException {
		if(publicKeyB != null) {
			return publicKeyB;
		}

		KeyFactory kf;
		RSAPublicKeySpec spec;
		byte[] aesKey = getAESKey(encryptedAESKey);
		byte[] aes128 = Arrays.copyOfRange(aesKey, 0, AESKEY_LENGTH);
		byte[] sha256 = Arrays.copyOfRange(aesKey, AESKEY_LENGTH, AESKEY_LENGTH + SHA256_LENGTH);
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aes128, "AES"));
		byte[] key = cipher.doFinal(encryptedRSAKey);
		byte[] sha256key = SHA.SHA256(key);

		if(!Arrays.equals(sha256, sha256key)) {	
			SDKLogger.normalLog(TAG, "Fail to verify key file's public key area.");
			throw new InvalidKeyException("Fail to verify key file's public key area.");
		} else {
			SDKLogger.normalLog(TAG, "key file's public key area verified successfully.");
		}

		BigInteger mod = new BigInteger(1, key);
		BigInteger exp = new BigInteger("65537");

		spec = new RSAPublicKeySpec(mod, exp);
		kf = KeyFactory.getInstance("RSA");
		publicKeyB = kf.generatePublic(spec);

		return publicKeyB;				
	}

	/**
	 * Key file layout: 4-byte little-endian length, that many bytes of encrypted key B, a 4-byte
	 * entry count, then entries of a 12-byte header (type at byte 0, length at byte 8) followed by
	 * the payload.
	 */
	private boolean parseKeyFile() {

		FileInputStream fis = null;
		boolean result = false;
		int readLength = 0;

		try {
			fis = new FileInputStream(KEY_FILE_PATH);
			byte[] buffer = new byte[4];

			// Any short read returns false at once; the finally block still closes the stream.
			if( 4 != (readLength = fis.read(buffer, 0, 4)) ) 
				return false;
			
			int keyLength = byteArrayToInt(buffer, 0);
			buffer = new byte[keyLength];

			if( keyLength != (readLength = fis.read(buffer, 0, buffer.length)) ) 
				return false;
			
			encryptedRSAKey = buffer;

			buffer = new byte[4];
			if( 4 != (readLength = fis.read(buffer, 0, buffer.length)) ) 
				return false;

			int entries = byteArrayToInt(buffer, 0);
			int i = 0;

			while(i < entries) {
				buffer = new byte[12];
				if( 12 != (readLength = fis.read(buffer, 0, buffer.length)) ) 
					return false;

				int entryType = byteArrayToInt(buffer, 0);
				int length = byteArrayToInt(buffer, 8);

				// The first type-1 entry supplies the wrapped AES key and ends the scan; other
				// entries are skipped by their length.
				if(1 == entryType) {
					buffer = new byte[length];
					if( length != (readLength = fis.read(buffer, 0, buffer.length)) ) 
						return false;

					encryptedAESKey = buffer;
					result = true;
					break;
				} else {
					if (length != (readLength = (int) fis.skip(length)))
						return false;
				}
				i++;
			}

			// Using up all entries without a type-1 entry also ends here and returns true.
			result = true;
		} catch (Throwable e) {
			result = false;
		} finally {
			try {
				if(fis != null)
					fis.close();
			} catch (IOException ex) {
			}
		}
		return result;
	}

	/**
	 * Walks backwards from length: the length word, the type word, the 256-byte signature, then
	 * the 16-byte header; any short read, wrong type, out-of-range header or exception gives null.
	 */
	private SignatureInfo getSigInfo(RandomAccessFile r_file, final int length) {
		SignatureInfo ret = null;

		try {
			ret = new SignatureInfo();
			int offset = length;

			// cert data length
			byte[] certdatalen_buf = new byte[CERT_LENGTH_SIZE];
			offset -= CERT_LENGTH_SIZE;
			r_file.seek(offset);
			if (CERT_LENGTH_SIZE != r_file.read(certdatalen_buf, 0, CERT_LENGTH_SIZE)) {
				SDKLogger.normalLog(TAG, "Invalid cert length size");
				return null;
			}

			// cert type
			byte[] certtype_buf = new byte[CERT_TYPE_SIZE];
			offset -= CERT_TYPE_SIZE;
			r_file.seek(offset);
			if (CERT_TYPE_SIZE != r_file.read(certtype_buf, 0, CERT_TYPE_SIZE)) {
				SDKLogger.normalLog(TAG, "Invalid cert type size");
				return null;
			}

			int cert_type = byteArrayToInt(certtype_buf, 0);

			if (CERT_TYPE.SHA256 != cert_type) {
				SDKLogger.normalLog(TAG, "Invalid cert type");
				return null;
			}

			// SHA256
			ret.signature = new byte[SIGNATURE_LENGTH.SHA256];
			offset -= SIGNATURE_LENGTH.SHA256;
			r_file.seek(offset);
			if (SIGNATURE_LENGTH.SHA256 != r_file.read(ret.signature, 0,
					SIGNATURE_LENGTH.SHA256)) {
				SDKLogger.normalLog(TAG, "fail to read signature");
				return null;
			}

			// year ~ revision
			byte[] certheader_buf = new byte[CERT_HEADER_SIZE];
			offset -= CERT_HEADER_SIZE;
			r_file.seek(offset);
			if (CERT_HEADER_SIZE != r_file.read(certheader_buf, 0,
					CERT_HEADER_SIZE)) {
				SDKLogger.normalLog(TAG, "fail to read cert header");
				return null;
			}

			ret.year = byteArrayToInt(certheader_buf, 0);
			ret.month = byteArrayToInt(certheader_buf, 4);
			ret.day = byteArrayToInt(certheader_buf, 8);
			ret.revision = byteArrayToInt(certheader_buf, 12);

			if (!isValidCertHeader(ret))
				return null;
		} catch (Exception e) {
			return null;
		}

		return ret;
	}

	/**
	 * Accepts years 2016 to 9999, months 1 to 12, days 1 to 31 and revisions 0 to 99; it does not
	 * check that the day exists in the month.
	 */
	private boolean isValidCertHeader(SignatureInfo info) {
		if (info.year < 2016 || info.year > 9999)
			return false;

		if (info.month < 1 || info.month > 12)
			return false;

		if (info.day < 1 || info.day > 31)
			return false;

		if (info.revision < 0 || info.revision > 99)
			return false;

		return true;
	}

	/**
	 * The last four bytes hold a distance from the end; for a 10,000-byte file whose last word is
	 * 280, the header starts at 9,720. Returns -1 on a short read or any exception.
	 */
	private int getHeaderPos(RandomAccessFile r_file, final int length) {
		byte[] headpos_buf = new byte[4];

		try {
			int offset = length - 4;
			r_file.seek(offset);
			if (4 != r_file.read(headpos_buf, 0, 4)) {
				SDKLogger.normalLog(TAG, "fail to read cert header");
				return -1;
			}
			offset = byteArrayToInt(headpos_buf, 0);
			return (length - offset);
		} catch (Throwable t) {
			SDKLogger.normalLog(TAG, "fail to get header position. " + t.getMessage());
			return -1;
		}
	}

	/**
	 * Asks the context's class loader, through the protected findLibrary method, where it would
	 * load libEngineManager.so from; any failure is logged and yields null.
	 */
	static String getEngineManagerPath(Context context) {
		String engineManagerPath = null;
		try {
			Method mtd = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
			mtd.setAccessible(true);
			engineManagerPath = (String) mtd.invoke(context.getClassLoader(), "EngineManager");
		} catch (Throwable t) {
			SDKLogger.normalLog(TAG, "fail to get EngineManager path. " + t.toString());
		}
		return engineManagerPath;
	}

	/**
	 * Streams the whole file into the verifier in 1 KB chunks, stopping once the byte count
	 * reaches the length taken before reading; exceptions are swallowed, leaving verify to fail on
	 * the partial data.
	 */
	private void updateVerifier(String path) {
		FileInputStream fis = null;
		try {
			File f = new File(path);
			fis = new FileInputStream(f);
			byte[] buffer = new byte[1024];
			int read = 0;
			int	allReadLength = 0;
			int	fileLength = (int)f.length();
			while (true) {
				if (allReadLength >= fileLength)
					break;

				read = fis.read(buffer);
				allReadLength += read;
				verifier.update(buffer, 0, read);
			}
		} catch (Throwable t) {
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * For a path such as base.apk!/lib/abi/libEngineManager.so, the substring keeps everything up
	 * to and including ".apk", giving base.apk, which is opened as a zip archive.
	 */
	private void updateVerifierForSplitConfigureApk(final String path) throws IOException,SignatureException {
		InputStream is = null;
		ZipFile zipFile = null;
		try {
			String splitApkPath = path.substring(0, path.indexOf(".apk!") + 4);
			SDKLogger.debugLog(TAG, "libEngineMnanager.so'path in split apk : " + splitApkPath);
			zipFile = new ZipFile(splitApkPath);
			Enumeration allentries = zipFile.entries();
			ZipEntry foundZipEntry = null;
			while(allentries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) allentries.nextElement();
				// The first entry ending in ABI/libEngineManager.so is used; with none found,
				// FileNotFoundException reaches verify, which reports failure.
				if(entry.getName().endsWith(ABI + "/"+ENGINE_MANAGER_LIB_NAME)) {
					SDKLogger.debugLog(TAG, "succeed to find libEngineManager.so : " + entry.getName());
					is = zipFile.getInputStream(entry);
					foundZipEntry = entry;
					break;
				}
			}

			if(foundZipEntry == null || is == null) {
				throw new FileNotFoundException(ENGINE_MANAGER_LIB_NAME + " not found in " + path);
			}

			byte[] buffer = new byte[1024];
			int read = 0;
			int	allReadLength = 0;
			// The entry's declared uncompressed size bounds how many bytes are fed to the
			// verifier.
			int fileLength = (int)foundZipEntry.getSize();
			while (true) {
				if (allReadLength >= fileLength)
					break;

				read = is.read(buffer);
				allReadLength += read;
				verifier.update(buffer, 0, read);
			}
			SDKLogger.debugLog(TAG, "update Verifier for : " + path);
		}
		finally {
			SDKUtils.close(is);
			if(zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * The file carries its own signature: the trailer is parsed first, then bytes 0 up to the
	 * header position are fed to the verifier, so the signature never covers itself.
	 */
	private SignatureInfo parseSigInfo(String path) throws IOException,SignatureException {
		RandomAccessFile r_file = null;
		try {
			File rulefile = new File(path);
			SignatureInfo info = null;

			// rule size
			r_file = new RandomAccessFile(rulefile, "r");
			int file_length = (int) rulefile.length();

			// certificate info
			info = getSigInfo(r_file, file_length);
			if (info == null) {
				return null;
			}
			byte[] buffer = new byte[1024];
			int read = 0;
			int offset = 0;

			// check length and header position
			int headerpos = getHeaderPos(r_file, file_length);
			int needReadLength = headerpos - offset;

			while (offset < headerpos) {
				r_file.seek(offset);
				
				// Shortens the last read to the bytes left, so no trailer byte is hashed; with
				// headerpos 9,720 the tenth read takes 504 bytes.
				if (needReadLength < buffer.length)
					read = r_file.read(buffer, 0, needReadLength);
				else
					read = r_file.read(buffer, 0, buffer.length);
				offset += read;
				needReadLength = headerpos - offset;
				verifier.update(buffer, 0, read);
			}
			return info;
		} catch (Throwable t) {
			SDKLogger.normalLog(TAG, "parse Signature Info error." + t.toString());
			throw t;
		} finally {
			try {
				if(r_file != null)
					r_file.close();
			} catch (IOException e) {
			}
		}
	}

    /**
     * The signature comes from the separate .rsa file, while the whole library at path is hashed,
     * read either directly or from inside an APK when the path holds ".apk!".
     */
    private SignatureInfo parseSigInfoForEngineManager(final String path) throws IOException,SignatureException {
        RandomAccessFile r_file = null;
        try {
            File rulefile = new File(ENGINE_MANAGER_SIG_PATH);
            SignatureInfo info = null;

            // rule size
            r_file = new RandomAccessFile(rulefile, "r");
            int file_length = (int) rulefile.length();

            // certificate info
            info = getSigInfo(r_file, file_length);
            if (info == null) {
                return null;
            }

			if(path.contains(".apk!")) {
				updateVerifierForSplitConfigureApk(path);
			}
			else {
				updateVerifier(path);
			}
            return info;
        } catch (Throwable t) {
            SDKLogger.normalLog(TAG, "parse Signature Info error." + t.toString());
            throw t;
        } finally {
            try {
                if(r_file != null)
                    r_file.close();
            } catch (IOException e) {
            }
        }
    }

	/**
	 * Returns false on any parse failure or exception, so callers see one boolean per file.
	 */
	private boolean verify(String path) {
		boolean result = false;

		try {
			SignatureInfo pInfo = null;

			File sigFile = new File(path);
			// A code.prod shorter than one signature cannot hold a trailer and is accepted without
			// checking.
			if (path.contains(CODE_PROD_NAME) && sigFile.length() < SIGNATURE_LENGTH.SHA256) {
				SDKLogger.normalLog(TAG, path + "'s integrity check success");
				return true;
			}

			// Key is chosen by substring match on the path; the key file itself and the rule files
			// fall through to key B.
			if(path.contains(CODE_PROD_NAME) || path.contains(ENGINE_MANAGER_LIB_NAME) || path.contains(AV_LIB_NAME) || path.contains(RC_LIB_NAME) || path.contains(UP_LIB_NAME )) {
				verifier.initVerify(publicKeyA);
			} else {
				verifier.initVerify(publicKeyB);
			}

			// initVerify must come before either parse call, because the parse methods feed the
			// data that verify checks.
			if(path.contains(ENGINE_MANAGER_LIB_NAME)) {
                pInfo = parseSigInfoForEngineManager(path);
            } else {
                pInfo = parseSigInfo(path);
            }

			if (pInfo == null) {
				SDKLogger.normalLog(TAG, path + "'s integrity check failure");
				return false;
			}

			result = verifier.verify(pInfo.signature);

			if (result == true)
				SDKLogger.normalLog(TAG, path + "'s integrity check success");
			else
				SDKLogger.normalLog(TAG, path + "'s integrity check failure");


			return result;
		} catch(Throwable t) {
			SDKLogger.normalLog(TAG, path + "'s integrity check failure");
			return false;
		}
    }

	// SDK initialize path
	public static String[] SDK_INIT_FILES;
	// AVEngine files
	public static String[] GET_AV_ENGINE_FILES;
	/**
	 * Filled by initialize with the two rule signature files; like the other path arrays, it stays
	 * null until then.
	 */
	public static String[] GET_AV_ENGINE_SIG_FILES;
	public static String[] GET_AV_ENGINE_MTD_FILES;
	// UpdaterEngine files
	public static String[] GET_UP_ENGINE_FILES;
	// RootCheckEngine files
	public static String[] GET_RC_ENGINE_FILES;

	/**
	 * Builds every path under the app's files directory plus the telsarix/engine folder; the
	 * engine manager path alone comes from the class loader and may be null or point inside an
	 * APK.
	 */
	public static void initialize(Context context, String abi) {

		SDKVerify.context = context;
		// internal path + files
		String internalPath = context.getFilesDir().getAbsolutePath() + File.separator;
		KEY_FILE_PATH = internalPath + INTERNAL_PATH_OF_ENGINE + KEY_FILE_NAME;
		SDK_INIT_FILES = new String[2];
		SDK_INIT_FILES[0] = getEngineManagerPath(context);
		ENGINE_MANAGER_SIG_PATH = internalPath + INTERNAL_PATH_OF_ENGINE + ENGINE_MANAGER_SIG_NAME;
		SDK_INIT_FILES[1] = internalPath + INTERNAL_PATH_OF_ENGINE + CODE_PROD_NAME;
		String av_engine_path = internalPath + INTERNAL_PATH_OF_ENGINE
				+ AV_LIB_NAME;
		String rc_engine_path = internalPath + INTERNAL_PATH_OF_ENGINE
				+ RC_LIB_NAME;
		String up_engine_path = internalPath + INTERNAL_PATH_OF_ENGINE
				+ UP_LIB_NAME;
		String rule_sig_path = internalPath + INTERNAL_PATH_OF_ENGINE
				+ RULE_SIG_FILE_NAME;
		String rule_sig2_path = internalPath + INTERNAL_PATH_OF_ENGINE
				+ RULE_SIG_FILE_NAME2;
		String rule_name_path = internalPath + INTERNAL_PATH_OF_ENGINE
				+ RULE_NAME_FILE_NAME;
		String rule_mdti_path = internalPath + INTERNAL_PATH_OF_ENGINE
				+ RULE_MDTI_FILE_NAME;
		String rc_rule_2_path = internalPath + INTERNAL_PATH_OF_ENGINE
				+ RC_RULE_2_FILE_NAME;

		GET_UP_ENGINE_FILES = new String[1];
		GET_UP_ENGINE_FILES[0] = up_engine_path;

		GET_AV_ENGINE_FILES = new String[2];
		GET_AV_ENGINE_FILES[0] = av_engine_path;
		GET_AV_ENGINE_FILES[1] = rule_name_path;

		GET_AV_ENGINE_SIG_FILES = new String[2];
		GET_AV_ENGINE_SIG_FILES[0] = rule_sig_path;
		GET_AV_ENGINE_SIG_FILES[1] = rule_sig2_path;

		GET_AV_ENGINE_MTD_FILES = new String[1];
		GET_AV_ENGINE_MTD_FILES[0] =rule_mdti_path;

		GET_RC_ENGINE_FILES = new String[2];
		GET_RC_ENGINE_FILES[0] = rc_engine_path;
		GET_RC_ENGINE_FILES[1] =rc_rule_2_path;

		ABI = abi;
	}

	/**
	 * Null input counts as success. Steps run in a fixed order: copy assets, parse the key file,
	 * build key A then key B (which needs the parsed data), create the verifier, verify the key
	 * file, then each path. The first failing file stops the loop.
	 */
	public boolean verifyFiles(String[] paths) {
		boolean result = false;

		if (paths == null)
			return true;

		try {
			copyKeyFile();
			copyEngineManagerSigFile();
			result = parseKeyFile();
			publicKeyA = getPublicKeyA(SDKVerifyKey.PUBLIC_KEY);
			publicKeyB = getPublicKeyB();

			if(publicKeyA == null || publicKeyB == null) {
				SDKLogger.normalLog(TAG, "pkA empty : " + (publicKeyA == null) + ", pkB empty : " + (publicKeyB == null));
				return false;
			}

			verifier = Signature.getInstance("SHA256withRSA");
			if(verifier == null) {
				SDKLogger.normalLog(TAG, "sigverifier instance failed");
				return false;
			}

			if(verify(KEY_FILE_PATH) == false) {
				return false;
			}

			for(String path : paths) {
				// The key file was already checked above, so any path containing its name is not
				// verified twice.
				if(path.contains(KEY_FILE_NAME))
					continue;

				if(verify(path) == false) {
					SDKLogger.normalLog(TAG, "file " + path + " caused failure");
					return false;
				}
				result = true;
			}
		} catch(Throwable t) {
			// any error during verification is reported as failure
			SDKLogger.normalLog(TAG, "fail to verifyFiles" + t.toString());
			result = false;
		}

		// With an empty array the value left by parseKeyFile is returned, since the loop never
		// sets it.
		return result;
	}

	/**
	 * Only checks that a well-formed trailer is present; no cryptographic verification takes
	 * place.
	 */
	public boolean checkValidSignatureExists(String filePath) {

		if (filePath == null) {
			return false;
		}

		File file = new File(filePath);
		RandomAccessFile r_file = null;
		try{

			int file_length = (int) file.length();
			r_file = new RandomAccessFile(file, "r");

			// check signature and header info
			SignatureInfo sigInfo = getSigInfo(r_file, file_length);
			if(sigInfo == null) {
				return false;
			}

			return true;
		} catch (Exception e) {
			return false;
		}finally {
			try {
				if(r_file != null)
					r_file.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Returns where the trailer header begins, meaning the length of the data the signature
	 * covers, or -1 when the trailer is missing or malformed.
	 */
	public int getSignatureStartOffset(String filePath) {

		if (SDKUtils.isEmptyString(filePath)) {
			throw new IllegalArgumentException(
					"filePath cannot be empty.");
		}

		File file = new File(filePath);
		RandomAccessFile r_file = null;
		try{

			int file_length = (int) file.length();
			r_file = new RandomAccessFile(file, "r");

			// check signature and header info
			SignatureInfo sigInfo = getSigInfo(r_file, file_length);
			if(sigInfo == null) {
				return -1;
			}

			int headerPos = getHeaderPos(r_file, file_length);

			return headerPos;
		} catch (FileNotFoundException e) {
			SDKLogger.normalLog(TAG, "fail to get signature start offest." + e.getMessage());
			return -1;
		}finally {
			SDKUtils.close(r_file);
		}
	}

	/**
	 * Returns the bytes from the header position to the end of the file, i.e. the trailer; a
	 * 10,000-byte file with headerpos 9,720 yields 280 bytes. Any failure or short read gives
	 * null.
	 */
	public byte[] getSignedData(String path) {

		if(SDKUtils.isEmptyString(path)) {
			throw new IllegalArgumentException("path cannot be empty.");
		}

		FileInputStream fis = null;
		byte[] buffer = null;
		try {
			int signatureStartOffset = getSignatureStartOffset(path);
			if(signatureStartOffset >= 0){
				fis = new FileInputStream(path);
				// available on a freshly opened file stream reports the bytes left to read, so
				// subtracting the offset leaves the trailer size.
				int length = fis.available() - signatureStartOffset;
				if( fis.skip(signatureStartOffset) != signatureStartOffset )
					throw new IOException("Cannot skip offset: " + signatureStartOffset);

				byte[] data = new byte[length];
				if( fis.read(data, 0, data.length) == length ) {
					buffer = data;
				}
			}
		} catch (Throwable e){
		} finally {
			SDKUtils.close(fis);
		}
		return buffer;
	}

}

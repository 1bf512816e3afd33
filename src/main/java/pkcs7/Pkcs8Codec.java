/*
 * Encrypts and decrypts PKCS#8 private keys under a password and picks the scheme from the
 * algorithm OID. Three static tables do the routing: pbes2Algorithms selects PBKDF2-derived keys
 * with a JCE cipher named by the OID, pbeAlgorithms (decrypt only) and the pkcs_12 prefix select
 * JCE password-based ciphers, and keySizes gives the PBKDF2 output length in bits. Two SEED/CBC
 * paths derive the key from iterated SHA1 and differ only in how they get the IV. Encryption wraps
 * the DER of a PrivateKeyInfo in an EncryptedPrivateKeyInfo, and decryption parses the plaintext
 * back as DER. Checked crypto and I/O failures are rethrown as f_2, and padding failures during
 * decryptPrivateKey as m_2.
 */
package pkcs7;

import com.unboundid.w.f_2;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.EncryptionScheme;
import org.bouncycastle.asn1.pkcs.KeyDerivationFunc;
import org.bouncycastle.asn1.pkcs.PBEParameter;
import org.bouncycastle.asn1.pkcs.PBES2Parameters;
import org.bouncycastle.asn1.pkcs.PBKDF2Params;
import org.bouncycastle.asn1.pkcs.PKCS12PBEParams;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.params.KeyParameter;

import crypto.asn1.keys.Pkcs8Oids;
import app.selletor.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class Pkcs8Codec {
  /**
   * Holds the PBKDF2 output length in bits, keyed by the cipher OID's dotted string rather than
   * the OID object. id_PBES2 itself has no entry.
   */
  private static final Map keySizes = new HashMap();
  /**
   * Lists PBES1 OIDs that decryptPrivateKey hands to decryptPbe; no encrypt path reads this set.
   */
  private static final Set pbeAlgorithms = new HashSet();
  /**
   * Lists outer OIDs that send encryptWithAlgorithm to encryptPbes2 and decryptPrivateKey to its
   * PBES2 branch. It holds id_PBES2 alongside plain cipher OIDs.
   */
  private static final Set pbes2Algorithms = new HashSet();

  /**
   * Returns an EncryptedPrivateKeyInfo whose outer algorithm is always id_PBES2. The OID argument
   * names the inner cipher, which needs a keySizes entry, and paramInt is the PBKDF2 iteration
   * count.
   */
  public static EncryptedPrivateKeyInfo encryptPbes2(PrivateKeyInfo privateKeyInfo, char[] paramArrayOfChar, ASN1ObjectIdentifier paramASN1ObjectIdentifier, int paramInt) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IOException, IllegalBlockSizeException, BadPaddingException {
    // Zero or negative counts fall back to 2048; encryptWithAlgorithm passes 1024 and Pkcs8Vault
    // passes 2048.
    if (paramInt <= 0) {
      paramInt = 2048;
    }

    byte[] salt = new byte[8];
    CryptoProviders.getSecureRandom().nextBytes(salt);

    PBKDF2Params pbkdf2Params = new PBKDF2Params(salt, paramInt);

    // An OID without a keySizes entry fails here with IllegalStateException, before any provider
    // lookup happens.
    SecretKey secretKey = deriveKey(paramASN1ObjectIdentifier.getId(), paramArrayOfChar, pbkdf2Params);

    AlgorithmParameterGenerator algorithmParameterGenerator = AlgorithmParameterGenerator.getInstance(paramASN1ObjectIdentifier.getId(), CryptoProviders.provider);

    // The generated parameters carry a fresh IV. The same object initialises the cipher and is
    // encoded into the EncryptionScheme, so the stored IV matches the one used.
    AlgorithmParameters algorithmParameters = algorithmParameterGenerator.generateParameters();

    Cipher cipher = Cipher.getInstance(paramASN1ObjectIdentifier.getId(), CryptoProviders.provider);

    // Mode 1 is Cipher.ENCRYPT_MODE.
    cipher.init(1, secretKey, algorithmParameters);

    EncryptionScheme encryptionScheme = new EncryptionScheme(paramASN1ObjectIdentifier, ASN1Primitive.fromByteArray(algorithmParameters.getEncoded()));

    KeyDerivationFunc keyDerivationFunc = new KeyDerivationFunc(PKCSObjectIdentifiers.id_PBKDF2, pbkdf2Params);

    PBES2Parameters pBES2Parameters = new PBES2Parameters(keyDerivationFunc, encryptionScheme);

    AlgorithmIdentifier algorithmIdentifier = new AlgorithmIdentifier(PKCSObjectIdentifiers.id_PBES2, pBES2Parameters);

    // Encrypts the DER encoding of the whole PrivateKeyInfo.
    byte[] arrayOfByte = cipher.doFinal(privateKeyInfo.getEncoded());

    return new EncryptedPrivateKeyInfo(algorithmIdentifier, arrayOfByte);
  }

  // Key is the first 16 bytes of the iterated SHA1 of password and salt; the IV is the SHA1 of the remaining bytes.
  private static Cipher createSeedCipher(int paramInt, char[] paramArrayOfChar, PBEParameter paramPBEParameter) throws GeneralSecurityException {
    // paramInt is the Cipher mode (1 encrypt, 2 decrypt). The password becomes bytes by the PKCS#5
    // conversion, and that array is zeroed in the finally block even when a lookup or init throws.
    byte[] arrayOfByte2 = PBEParametersGenerator.PKCS5PasswordToBytes(paramArrayOfChar);
    try {
      byte[] arrayOfByte3 = paramPBEParameter.getSalt();

      int i = paramPBEParameter.getIterationCount().intValue();

      MessageDigest messageDigest = MessageDigest.getInstance("SHA1", CryptoProviders.provider);

      messageDigest.update(arrayOfByte2);
      messageDigest.update(arrayOfByte3);
      byte[] arrayOfByte4 = messageDigest.digest();

      // SHA1 runs i times in all: once over password and salt, then i minus 1 more times over the
      // previous digest. With 1024 that is 1023 extra rounds, and a count of 0 or 1 keeps the
      // single first digest.
      for (int b = 1; b < i; b++) {
        arrayOfByte4 = messageDigest.digest(arrayOfByte4);
      }

      // SHA1 yields 20 bytes. Bytes 0 to 15 become the SEED key, and bytes 16 to 19, four bytes,
      // are hashed again below to make the IV.
      byte[] arrayOfByte5 = new byte[16];
      System.arraycopy(arrayOfByte4, 0, arrayOfByte5, 0, 16);

      // digest() reset the hash, so this pass covers only those four bytes, and the first 16 of
      // its 20 output bytes form the IV.
      messageDigest.update(arrayOfByte4, 16, arrayOfByte4.length - 16);
      arrayOfByte4 = messageDigest.digest();

      byte[] arrayOfByte1 = new byte[16];
      System.arraycopy(arrayOfByte4, 0, arrayOfByte1, 0, 16);

      Cipher cipher = Cipher.getInstance("SEED/CBC/PKCS5Padding", CryptoProviders.provider);

      SecretKeySpec secretKeySpec = new SecretKeySpec(arrayOfByte5, "SEED");

      IvParameterSpec ivParameterSpec = new IvParameterSpec(arrayOfByte1);

      // The returned cipher is ready for doFinal in the caller's mode.
      cipher.init(paramInt, secretKeySpec, ivParameterSpec);
      return cipher;
    } finally {
      Arrays.fill(arrayOfByte2, (byte)0);
    }
  }

  // Same key derivation as createSeedCipher, but with a fixed IV.
  private static Cipher createSeedDecryptCipher(char[] paramArrayOfChar, PBEParameter paramPBEParameter) throws GeneralSecurityException {
    // Runs only for entries whose outer OID is Pkcs8Oids.oidFour. It always builds a decrypt-mode
    // cipher and zeroes the password bytes in the finally block.
    byte[] arrayOfByte2 = PBEParametersGenerator.PKCS5PasswordToBytes(paramArrayOfChar);
    try {
      byte[] arrayOfByte3 = paramPBEParameter.getSalt();

      int i = paramPBEParameter.getIterationCount().intValue();

      MessageDigest messageDigest = MessageDigest.getInstance("SHA1", CryptoProviders.provider);

      messageDigest.update(arrayOfByte2);
      messageDigest.update(arrayOfByte3);
      byte[] arrayOfByte4 = messageDigest.digest();

      for (int b = 1; b < i; b++) {
        arrayOfByte4 = messageDigest.digest(arrayOfByte4);
      }

      // Digest bytes 16 to 19 go unused here, unlike in createSeedCipher.
      byte[] arrayOfByte5 = new byte[16];
      System.arraycopy(arrayOfByte4, 0, arrayOfByte5, 0, 16);

      byte[] arrayOfByte1 = new byte[16];
      // The IV is the default-charset bytes of a fixed 16-character literal, so it is the same for
      // every entry.
      System.arraycopy("0123456789012345".getBytes(), 0, arrayOfByte1, 0, 16);

      Cipher cipher = Cipher.getInstance("SEED/CBC/PKCS5Padding", CryptoProviders.provider);

      SecretKeySpec secretKeySpec = new SecretKeySpec(arrayOfByte5, "SEED");

      IvParameterSpec ivParameterSpec = new IvParameterSpec(arrayOfByte1);

      cipher.init(2, secretKeySpec, ivParameterSpec);
      return cipher;
    } finally {
      Arrays.fill(arrayOfByte2, (byte)0);
    }
  }

  /**
   * Runs PBKDF2 through PKCS5S2ParametersGenerator with the salt and iteration count from
   * paramPBKDF2Params, and names the SecretKeySpec by the cipher OID string. keySizes sets the
   * output in bits: des_EDE3_CBC at 192 gives a 24-byte key, aes256 at 256 gives 32 bytes, and
   * oidFour at 128 gives 16.
   */
  private static SecretKey deriveKey(String paramString, char[] paramArrayOfChar, PBKDF2Params paramPBKDF2Params) {
    byte[] arrayOfByte = PBEParametersGenerator.PKCS5PasswordToBytes(paramArrayOfChar);
    try {
      PKCS5S2ParametersGenerator pKCS5S2ParametersGenerator = new PKCS5S2ParametersGenerator();

      pKCS5S2ParametersGenerator.init(arrayOfByte, paramPBKDF2Params.getSalt(), paramPBKDF2Params.getIterationCount().intValue());

      // This check sits inside the try, so the password bytes are still zeroed when it throws.
      if (!keySizes.containsKey(paramString)) {
        throw new IllegalStateException("no key size for algorithm: " + paramString);
      }
      KeyParameter keyParameter = (KeyParameter)pKCS5S2ParametersGenerator.generateDerivedParameters(((Integer)keySizes.get(paramString)).intValue());

      byte[] arrayOfByte1 = keyParameter.getKey();
      return new SecretKeySpec(arrayOfByte1, paramString);
    } finally {
      Arrays.fill(arrayOfByte, (byte)0);
    }
  }

  /**
   * Compares dotted-string ids, so Pkcs8Oids.oidFifteen is the OID that selects the derived-IV
   * SEED path.
   */
  private static boolean isSeedScheme(ASN1ObjectIdentifier paramASN1ObjectIdentifier) {
    return Pkcs8Oids.oidFifteen.getId().equals(paramASN1ObjectIdentifier.getId());
  }

  /**
   * Returns DER-encoded EncryptedPrivateKeyInfo bytes. It tests the SEED OID, then
   * pbes2Algorithms, then the PKCS#12 prefix, and the first match wins.
   */
  private static byte[] encryptWithAlgorithm(PrivateKeyInfo paramPrivateKeyInfo, char[] paramArrayOfChar, ASN1ObjectIdentifier paramASN1ObjectIdentifier) throws f_2 {
    try {
      if (isSeedScheme(paramASN1ObjectIdentifier)) {
        // The SEED path uses 8 random salt bytes and 1024 iterations, stored as a PBEParameter
        // under oidFifteen so decryptPrivateKey can rederive the key and IV.
        byte[] arrayOfByte = new byte[8];
        CryptoProviders.getSecureRandom().nextBytes(arrayOfByte);
        PBEParameter pBEParameter = new PBEParameter(arrayOfByte, 1024);

        Cipher cipher = createSeedCipher(1, paramArrayOfChar, pBEParameter);

        byte[] arrayOfByte2 = cipher.doFinal(paramPrivateKeyInfo.getEncoded());

        AlgorithmIdentifier algorithmIdentifier = new AlgorithmIdentifier(Pkcs8Oids.oidFifteen, pBEParameter);

        EncryptedPrivateKeyInfo encryptedPrivateKeyInfo = new EncryptedPrivateKeyInfo(algorithmIdentifier, arrayOfByte2);

        return encryptedPrivateKeyInfo.getEncoded();
      }if (isPbes2(paramASN1ObjectIdentifier)) {
        // The argument OID becomes the inner cipher. Given id_PBES2 itself, deriveKey finds no key
        // size and throws IllegalStateException, which the catch blocks below do not convert.
        return encryptPbes2(paramPrivateKeyInfo, paramArrayOfChar, paramASN1ObjectIdentifier, 1024).getEncoded();
      }if (isPkcs12(paramASN1ObjectIdentifier)) {
        return encryptPkcs12(paramPrivateKeyInfo, paramArrayOfChar, paramASN1ObjectIdentifier);
      }

      // The GeneralSecurityException block below catches this and rethrows it as f_2, carrying
      // only the message text and no cause.
      throw new NoSuchAlgorithmException("Unknown algorithm: " + paramASN1ObjectIdentifier.getId());
    } catch (IOException iOException) {
      throw new f_2("PKCS8 encypt fail: " + iOException.toString());
    } catch (GeneralSecurityException generalSecurityException) {
      throw new f_2("PKCS8 encypt fail: " + generalSecurityException.toString());
    }
  }

  /**
   * Decrypts a PBES1 entry with the provider's SecretKeyFactory and Cipher, both looked up by the
   * outer OID string, using the salt and iteration count from its PBEParameter.
   */
  private static PrivateKeyInfo decryptPbe(EncryptedPrivateKeyInfo paramEncryptedPrivateKeyInfo, char[] paramArrayOfChar) throws GeneralSecurityException, IOException {
    AlgorithmIdentifier algorithmIdentifier = paramEncryptedPrivateKeyInfo.getEncryptionAlgorithm();

    PBEParameter pBEParameter = PBEParameter.getInstance(algorithmIdentifier.getParameters());

    String str = algorithmIdentifier.getAlgorithm().getId();

    PBEKeySpec pBEKeySpec = new PBEKeySpec(paramArrayOfChar);
    try {
      SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(str, CryptoProviders.provider);

      PBEParameterSpec pBEParameterSpec = new PBEParameterSpec(pBEParameter.getSalt(), pBEParameter.getIterationCount().intValue());

      Cipher cipher = Cipher.getInstance(str, CryptoProviders.provider);

      cipher.init(2, secretKeyFactory.generateSecret(pBEKeySpec), pBEParameterSpec);

      byte[] arrayOfByte = cipher.doFinal(paramEncryptedPrivateKeyInfo.getEncryptedData());
      return PrivateKeyInfo.getInstance(ASN1Primitive.fromByteArray(arrayOfByte));
    } finally {
      // Clears the spec's own copy of the password whether decryption succeeds or throws.
      pBEKeySpec.clearPassword();
    }
  }

  private static boolean isPbes2(ASN1ObjectIdentifier paramASN1ObjectIdentifier) {
    return pbes2Algorithms.contains(paramASN1ObjectIdentifier);
  }

  /**
   * Uses 20 random salt bytes and 1024 iterations. The same salt and count are written as
   * PKCS12PBEParams, with the salt in the IV field that decryptPkcs12 reads back.
   */
  private static byte[] encryptPkcs12(PrivateKeyInfo paramPrivateKeyInfo, char[] paramArrayOfChar, ASN1ObjectIdentifier paramASN1ObjectIdentifier) throws GeneralSecurityException, IOException {
    byte[] arrayOfByte = new byte[20];
    CryptoProviders.getSecureRandom().nextBytes(arrayOfByte);
    PBEKeySpec pBEKeySpec = new PBEKeySpec(paramArrayOfChar);
    try {
      PBEParameterSpec pBEParameterSpec = new PBEParameterSpec(arrayOfByte, 1024);

      Cipher cipher = Cipher.getInstance(paramASN1ObjectIdentifier.getId(), CryptoProviders.provider);

      // The key comes from the provider's SecretKeyFactory for the same OID, so that one OID
      // chooses both the key derivation and the cipher.
      cipher.init(1, SecretKeyFactory.getInstance(paramASN1ObjectIdentifier.getId(), CryptoProviders.provider).generateSecret(pBEKeySpec), pBEParameterSpec);

      PKCS12PBEParams pKCS12PBEParams = new PKCS12PBEParams(arrayOfByte, 1024);

      AlgorithmIdentifier algorithmIdentifier = new AlgorithmIdentifier(paramASN1ObjectIdentifier, pKCS12PBEParams);

      EncryptedPrivateKeyInfo encryptedPrivateKeyInfo = new EncryptedPrivateKeyInfo(algorithmIdentifier, cipher.doFinal(paramPrivateKeyInfo.getEncoded()));

      return encryptedPrivateKeyInfo.getEncoded();
    } finally {
      pBEKeySpec.clearPassword();
    }
  }

  private static PrivateKeyInfo decryptPkcs12(EncryptedPrivateKeyInfo paramEncryptedPrivateKeyInfo, char[] paramArrayOfChar) throws GeneralSecurityException, IOException {
    AlgorithmIdentifier algorithmIdentifier = paramEncryptedPrivateKeyInfo.getEncryptionAlgorithm();

    PKCS12PBEParams pKCS12PBEParams = PKCS12PBEParams.getInstance(algorithmIdentifier.getParameters());

    String str = algorithmIdentifier.getAlgorithm().getId();

    PBEKeySpec pBEKeySpec = new PBEKeySpec(paramArrayOfChar);
    try {
      SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(str, CryptoProviders.provider);

      // getIV returns the salt that encryptPkcs12 stored.
      PBEParameterSpec pBEParameterSpec = new PBEParameterSpec(pKCS12PBEParams.getIV(), pKCS12PBEParams.getIterations().intValue());

      Cipher cipher = Cipher.getInstance(str, CryptoProviders.provider);

      cipher.init(2, secretKeyFactory.generateSecret(pBEKeySpec), pBEParameterSpec);

      byte[] arrayOfByte = cipher.doFinal(paramEncryptedPrivateKeyInfo.getEncryptedData());
      return PrivateKeyInfo.getInstance(ASN1Primitive.fromByteArray(arrayOfByte));
    } finally {
      pBEKeySpec.clearPassword();
    }
  }

  /**
   * A plain string prefix test against pkcs_12PbeIds, so for example 1.2.840.113549.1.12.1.3
   * matches 1.2.840.113549.1.12.1.
   */
  private static boolean isPkcs12(ASN1ObjectIdentifier paramASN1ObjectIdentifier) {
    return paramASN1ObjectIdentifier.getId().startsWith(PKCSObjectIdentifiers.pkcs_12PbeIds.getId());
  }

  /**
   * Dispatches on the outer algorithm OID in a fixed order: oidFifteen, oidFour, pbes2Algorithms,
   * the PKCS#12 prefix, then pbeAlgorithms. Anything else raises NoSuchAlgorithmException, and
   * every branch parses its plaintext as a DER PrivateKeyInfo.
   */
  public static PrivateKeyInfo decryptPrivateKey(EncryptedPrivateKeyInfo paramEncryptedPrivateKeyInfo, char[] paramArrayOfChar)
    throws f_2
  {
    try
    {
      AlgorithmIdentifier localAlgorithmIdentifier = paramEncryptedPrivateKeyInfo.getEncryptionAlgorithm();
      if (isSeedScheme(localAlgorithmIdentifier.getAlgorithm())) {
        // Reads salt and count from the entry and rebuilds the key and IV that createSeedCipher
        // produced at encryption, this time in mode 2 (decrypt).
        PBEParameter localPBEParameter = PBEParameter.getInstance(paramEncryptedPrivateKeyInfo.getEncryptionAlgorithm().getParameters());

        Cipher localCipher1 = createSeedCipher(2, paramArrayOfChar, localPBEParameter);
        byte[] arrayOfByte2 = localCipher1.doFinal(paramEncryptedPrivateKeyInfo.getEncryptedData());

        return PrivateKeyInfo.getInstance(ASN1Primitive.fromByteArray(arrayOfByte2));
      }if (Pkcs8Oids.oidFour.getId().equals(localAlgorithmIdentifier
        .getAlgorithm().getId()))
      {
        PBEParameter localPBEParameter2 = PBEParameter.getInstance(paramEncryptedPrivateKeyInfo.getEncryptionAlgorithm().getParameters());

        Cipher localCipher3 = createSeedDecryptCipher(paramArrayOfChar, localPBEParameter2);

        byte[] arrayOfByte4 = localCipher3.doFinal(paramEncryptedPrivateKeyInfo.getEncryptedData());

        return PrivateKeyInfo.getInstance(ASN1Primitive.fromByteArray(arrayOfByte4));
      }if (isPbes2(localAlgorithmIdentifier.getAlgorithm())) {
        // Entries labelled id_PBES2, as encryptPbes2 produces, are in this set. The inner
        // EncryptionScheme OID then picks the key size, cipher and parameters.
        PBES2Parameters localPBES2Parameters = PBES2Parameters.getInstance(paramEncryptedPrivateKeyInfo.getEncryptionAlgorithm().getParameters());

        KeyDerivationFunc localKeyDerivationFunc = localPBES2Parameters.getKeyDerivationFunc();

        EncryptionScheme localEncryptionScheme = localPBES2Parameters.getEncryptionScheme();

        // The cast expects the KDF parameters to already be a PBKDF2Params object. Any other
        // runtime type throws ClassCastException, which none of the catch blocks below handle.
        PBKDF2Params localPBKDF2Params = (PBKDF2Params)localKeyDerivationFunc.getParameters();

        String str = localEncryptionScheme.getAlgorithm().getId();

        SecretKey localSecretKey = deriveKey(str, paramArrayOfChar, localPBKDF2Params);

        Cipher localCipher4 = Cipher.getInstance(str, CryptoProviders.provider);

        AlgorithmParameters localAlgorithmParameters1 = AlgorithmParameters.getInstance(str, CryptoProviders.provider);

        // Re-encodes the scheme parameters to DER so AlgorithmParameters can recover the IV stored
        // at encryption.
        localAlgorithmParameters1.init(localEncryptionScheme.getParameters().toASN1Primitive().getEncoded());

        localCipher4.init(2, localSecretKey, localAlgorithmParameters1);

        byte[] arrayOfByte5 = localCipher4.doFinal(paramEncryptedPrivateKeyInfo.getEncryptedData());

        return PrivateKeyInfo.getInstance(ASN1Primitive.fromByteArray(arrayOfByte5));
      }if (isPkcs12(localAlgorithmIdentifier.getAlgorithm())) {
        return decryptPkcs12(paramEncryptedPrivateKeyInfo, paramArrayOfChar);
      }if (pbeAlgorithms.contains(localAlgorithmIdentifier.getAlgorithm())) {
        return decryptPbe(paramEncryptedPrivateKeyInfo, paramArrayOfChar);
      }

      throw new NoSuchAlgorithmException("Unknown algorithm: " + localAlgorithmIdentifier.getAlgorithm());
    }
    catch (IOException localIOException) {
      throw new f_2("PKCS8 decrypt fail: " + localIOException.toString(), localIOException);
    } catch (BadPaddingException localBadPaddingException) {
      // This catch must come before GeneralSecurityException, its superclass. With CBC padding a
      // wrong password usually surfaces here, and it is rethrown as m_2 rather than f_2.
      throw new com.unboundid.w.m_2("PKCS8 decrypt fail: " + localBadPaddingException.toString(), localBadPaddingException);
    } catch (GeneralSecurityException localGeneralSecurityException) {
      throw new f_2("PKCS8 decrypt fail: " + localGeneralSecurityException.toString(), localGeneralSecurityException);
    }
  }

  /**
   * Reads only the first ASN.1 object from the stream, logs it at debug level and decrypts it as
   * an EncryptedPrivateKeyInfo. Any bytes after that object are ignored.
   */
  public static PrivateKeyInfo decryptStream(InputStream paramInputStream, char[] paramArrayOfChar)
    throws f_2
  {
    try
    {
      ASN1InputStream localASN1InputStream = new ASN1InputStream(paramInputStream);
      ASN1Primitive localASN1Primitive = localASN1InputStream.readObject();
      Log.logDebug("PKCS8", "derObj:" + localASN1Primitive);

      EncryptedPrivateKeyInfo localEncryptedPrivateKeyInfo = EncryptedPrivateKeyInfo.getInstance(localASN1Primitive);

      return decryptPrivateKey(localEncryptedPrivateKeyInfo, paramArrayOfChar);
    }
    catch (IOException localIOException) {
      throw new f_2("PKCS8 decrypt fail: " + localIOException.toString(), localIOException);
    }
  }

  /**
   * Wraps the array in a stream, so the same first-object rule applies.
   */
  public static PrivateKeyInfo decryptBytes(byte[] paramArrayOfByte, char[] paramArrayOfChar)
    throws f_2
  {
    return decryptStream(new ByteArrayInputStream(paramArrayOfByte), paramArrayOfChar);
  }

  /**
   * oidFour is listed in pbes2Algorithms, so encryptPbes2 runs with 1024 iterations and a 128-bit
   * key. The result's outer OID is id_PBES2, not oidFour, so decryptPrivateKey later takes its
   * PBES2 branch.
   */
  public static byte[] encryptPrivateKey(PrivateKeyInfo paramPrivateKeyInfo, char[] paramArrayOfChar)
    throws f_2
  {
    return encryptWithAlgorithm(paramPrivateKeyInfo, paramArrayOfChar, Pkcs8Oids.oidFour);
  }

  /**
   * Fills the routing tables before any method runs. keySizes must cover every cipher OID in
   * pbes2Algorithms except id_PBES2 itself, or deriveKey throws.
   */
  static
  {
    pbeAlgorithms.add(PKCSObjectIdentifiers.pbeWithMD2AndDES_CBC);
    pbeAlgorithms.add(PKCSObjectIdentifiers.pbeWithMD2AndRC2_CBC);
    pbeAlgorithms.add(PKCSObjectIdentifiers.pbeWithMD5AndDES_CBC);
    pbeAlgorithms.add(PKCSObjectIdentifiers.pbeWithMD5AndRC2_CBC);
    pbeAlgorithms.add(PKCSObjectIdentifiers.pbeWithSHA1AndDES_CBC);
    pbeAlgorithms.add(PKCSObjectIdentifiers.pbeWithSHA1AndRC2_CBC);

    pbes2Algorithms.add(PKCSObjectIdentifiers.id_PBES2);
    pbes2Algorithms.add(PKCSObjectIdentifiers.des_EDE3_CBC);
    pbes2Algorithms.add(NISTObjectIdentifiers.id_aes128_CBC);
    pbes2Algorithms.add(NISTObjectIdentifiers.id_aes192_CBC);
    pbes2Algorithms.add(NISTObjectIdentifiers.id_aes256_CBC);
    pbes2Algorithms.add(Pkcs8Oids.oidFour);

    keySizes.put(PKCSObjectIdentifiers.des_EDE3_CBC.getId(), Integer.valueOf(192));
    keySizes.put(NISTObjectIdentifiers.id_aes128_CBC.getId(), Integer.valueOf(128));
    keySizes.put(NISTObjectIdentifiers.id_aes192_CBC.getId(), Integer.valueOf(192));
    keySizes.put(NISTObjectIdentifiers.id_aes256_CBC.getId(), Integer.valueOf(256));
    keySizes.put(Pkcs8Oids.oidFour.getId(), Integer.valueOf(128));
  }
}

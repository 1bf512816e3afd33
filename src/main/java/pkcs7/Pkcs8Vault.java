/*
 * Keeps encrypted private keys in an EncryptedKeyStore, addressed by algorithm OID, and hands
 * encryption and decryption to Pkcs8Codec. The store is either parsed from one DER object or
 * starts empty. Entries are added by encrypting a PrivateKeyInfo or by importing DER that is kept
 * as it is. Lookups fall back to the store's default entry, and the keyOid constants alias
 * Pkcs8Oids values.
 */
package pkcs7;

import com.unboundid.w.f_2;
import com.bradezo.delfino.android.WCryptoException;
import com.bradezo.delfino.android.WPassword;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.PBES2Parameters;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import crypto.asn1.keys.EncryptedKeyStore;
import crypto.asn1.keys.Pbes2Wrapper;
import crypto.asn1.keys.Pkcs8Oids;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.BadPaddingException;

public final class Pkcs8Vault {
  public static final ASN1ObjectIdentifier keyOid1;
  public static final ASN1ObjectIdentifier keyOid2;
  public static final ASN1ObjectIdentifier keyOid3;
  public static final ASN1ObjectIdentifier keyOid4;
  public static final ASN1ObjectIdentifier keyOid5;
  public static final ASN1ObjectIdentifier keyOid6;
  public static final ASN1ObjectIdentifier keyOid7;
  public static final ASN1ObjectIdentifier keyOid8;
  public static final ASN1ObjectIdentifier keyOid9;
  public static final ASN1ObjectIdentifier keyOid10;
  public static final ASN1ObjectIdentifier keyOid11;
  /**
   * Public and non-final, so callers can replace or share the store that this object reads and
   * writes.
   */
  public EncryptedKeyStore store;

  /**
   * Parses only the first ASN.1 object in the array; an IOException from readObject propagates.
   */
  public Pkcs8Vault(byte[] paramArrayOfByte)
    throws IOException
  {
    ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(paramArrayOfByte);
    this.store = EncryptedKeyStore.getInstance(new ASN1InputStream(localByteArrayInputStream).readObject());
  }

  public Pkcs8Vault()
  {
    this.store = new EncryptedKeyStore();
  }

  // Removing the keyOid11 entry also drops the SEED-based entries.
  public final void removeEntry(ASN1ObjectIdentifier paramASN1ObjectIdentifier)
  {
    this.store.removeByAlgorithm(paramASN1ObjectIdentifier);
    if (paramASN1ObjectIdentifier.equals(keyOid11)) {
      this.store.removeByAlgorithm(Pkcs8Oids.oidFifteen);
      this.store.removeByAlgorithm(Pkcs8Oids.oidFour);
    }
  }

  /**
   * Returns null only when there is neither an entry for the OID nor a default entry. Otherwise
   * the chosen entry, possibly the default for another algorithm, goes to
   * Pkcs8Codec.decryptPrivateKey, which dispatches on that entry's own outer OID.
   */
  public final PrivateKeyInfo findAndDecrypt(ASN1ObjectIdentifier paramASN1ObjectIdentifier, char[] paramArrayOfChar)
    throws f_2
  {
    EncryptedPrivateKeyInfo localEncryptedPrivateKeyInfo = this.store.getByAlgorithm(paramASN1ObjectIdentifier);
    if (localEncryptedPrivateKeyInfo == null) {
      localEncryptedPrivateKeyInfo = this.store.getDefault();
      if (localEncryptedPrivateKeyInfo == null) {
        return null;
      }

    }

    return Pkcs8Codec.decryptPrivateKey(localEncryptedPrivateKeyInfo, paramArrayOfChar);
  }

  /**
   * Maps the password's type to an OID and passes its secret characters to addEncrypted.
   */
  public final void encryptWithPassword(PrivateKeyInfo paramPrivateKeyInfo, WPassword paramEPassword)
    throws f_2, WCryptoException
  {
    addEncrypted(paramPrivateKeyInfo, paramEPassword.getType().toASN1ObjectIdentifier(), paramEPassword.getSecret());
  }

  /**
   * Always encrypts with PBES2, inner cipher oidFour and 2048 PBKDF2 iterations, whatever OID is
   * passed. The OID only decides the label the entry is stored under.
   */
  public final void addEncrypted(PrivateKeyInfo paramPrivateKeyInfo, ASN1ObjectIdentifier paramASN1ObjectIdentifier, char[] paramArrayOfChar)
    throws f_2
  {
    try
    {
      EncryptedPrivateKeyInfo encryptedPrivateKeyInfo = Pkcs8Codec.encryptPbes2(paramPrivateKeyInfo, paramArrayOfChar, Pkcs8Oids.oidFour, 2048);

      EncryptedKeyStore store = this.store;

      if (!encryptedPrivateKeyInfo.getEncryptionAlgorithm().getAlgorithm().equals(PKCSObjectIdentifiers.id_PBES2)) {
        throw new IllegalArgumentException(
          "EncryptedPrivateKeyInfo EncryptionAlgorithm is not PBES2");
      }

      // For id_PBES2 the entry is stored unchanged. For any other OID the outer algorithm becomes
      // that OID and the PBES2 parameters are wrapped in Pbes2Wrapper, while the ciphertext stays
      // the same.
      if (paramASN1ObjectIdentifier.equals(PKCSObjectIdentifiers.id_PBES2))
      {
        store.put(encryptedPrivateKeyInfo);
      } else {
        PBES2Parameters pBES2Parameters = PBES2Parameters.getInstance(encryptedPrivateKeyInfo.getEncryptionAlgorithm().getParameters());

        Pbes2Wrapper pBES2PBEWrapper = new Pbes2Wrapper(pBES2Parameters);

        AlgorithmIdentifier algorithmIdentifier = new AlgorithmIdentifier(paramASN1ObjectIdentifier, pBES2PBEWrapper);

        encryptedPrivateKeyInfo = new EncryptedPrivateKeyInfo(algorithmIdentifier, encryptedPrivateKeyInfo.getEncryptedData());

        store.put(encryptedPrivateKeyInfo);
      }
    } catch (IOException iOException) {
      throw new f_2("PKCS8 encrypt fail: " + iOException.toString(), iOException);
    } catch (BadPaddingException badPaddingException) {
      // Listed before its superclass GeneralSecurityException, so padding errors become m_2.
      throw new com.unboundid.w.m_2("PKCS8 encrypt fail: " + badPaddingException.toString(), badPaddingException);
    } catch (GeneralSecurityException generalSecurityException) {
      throw new f_2("PKCS8 encrypt fail: " + generalSecurityException.toString(), generalSecurityException);
    }}

  /**
   * Stores the parsed entry under the algorithm it already carries, without decrypting or
   * re-encrypting it.
   */
  public final void importEncrypted(byte[] paramArrayOfByte) throws IOException {
    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(paramArrayOfByte);

    ASN1Primitive aSN1Primitive = new ASN1InputStream(byteArrayInputStream).readObject();

    EncryptedPrivateKeyInfo encryptedPrivateKeyInfo = EncryptedPrivateKeyInfo.getInstance(aSN1Primitive);

    this.store.put(encryptedPrivateKeyInfo);
  }

  /**
   * Each keyOid refers to the same object as its Pkcs8Oids source, and keyOid11 is pbes2Oid.
   */
  static
  {
    keyOid1 = Pkcs8Oids.oid101One;

   keyOid2 = Pkcs8Oids.oid101Two;

    keyOid3 = Pkcs8Oids.oid101Three;

    keyOid4 = Pkcs8Oids.oid101Four;

    keyOid5 = Pkcs8Oids.oid101Five;

    keyOid6 = Pkcs8Oids.oid101Six;

    keyOid7 = Pkcs8Oids.oid101Seven;

    keyOid8 = Pkcs8Oids.oid101Eight;

    keyOid9 = Pkcs8Oids.oid101Nine;

    keyOid10 = Pkcs8Oids.oid101NinetyNine;

    keyOid11 = Pkcs8Oids.pbes2Oid;
  }
}

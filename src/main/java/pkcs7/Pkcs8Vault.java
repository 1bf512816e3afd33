package pkcs7;

import com.unboundid.w.f_2;
import com.bradezo.delfino.android.WCryptoException;
import com.bradezo.delfino.android.WPassword;
import com.bradezo.provider.asn1.ASN1InputStream;
import com.bradezo.provider.asn1.ASN1ObjectIdentifier;
import com.bradezo.provider.asn1.ASN1Primitive;
import com.bradezo.provider.asn1.pkcs.EncryptedPrivateKeyInfo;
import com.bradezo.provider.asn1.pkcs.PBES2Parameters;
import com.bradezo.provider.asn1.pkcs.PKCSObjectIdentifiers;
import com.bradezo.provider.asn1.pkcs.PrivateKeyInfo;
import com.bradezo.provider.asn1.x509.AlgorithmIdentifier;

import keystore.EncryptedKeyStore;
import keystore.Pbes2Wrapper;
import keystore.Pkcs8Oids;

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
  public EncryptedKeyStore store;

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
    this.store.remove(paramASN1ObjectIdentifier);
    if (paramASN1ObjectIdentifier.equals(Pkcs8Oids.keyOid11)) {
      this.store.remove(Pkcs8Oids.pbeWithSha1AndSeedCbc);
      this.store.remove(Pkcs8Oids.seedCbc);
    }
  }

  public final PrivateKeyInfo findAndDecrypt(ASN1ObjectIdentifier paramASN1ObjectIdentifier, char[] paramArrayOfChar)
    throws f_2
  {
    EncryptedPrivateKeyInfo localEncryptedPrivateKeyInfo = this.store.get(paramASN1ObjectIdentifier);
    if (localEncryptedPrivateKeyInfo == null) {
      localEncryptedPrivateKeyInfo = this.store.getDefault();
      if (localEncryptedPrivateKeyInfo == null) {
        return null;
      }

    }

    return Pkcs8Codec.decryptPrivateKey(localEncryptedPrivateKeyInfo, paramArrayOfChar);
  }

  public final void encryptWithPassword(PrivateKeyInfo paramPrivateKeyInfo, WPassword paramEPassword)
    throws f_2, WCryptoException
  {
    addEncrypted(paramPrivateKeyInfo, paramEPassword.getType().toASN1ObjectIdentifier(), paramEPassword.getSecret());
  }

  public final void addEncrypted(PrivateKeyInfo paramPrivateKeyInfo, ASN1ObjectIdentifier paramASN1ObjectIdentifier, char[] paramArrayOfChar)
    throws f_2
  {
    try
    {
      EncryptedPrivateKeyInfo encryptedPrivateKeyInfo = Pkcs8Codec.encryptPbes2(paramPrivateKeyInfo, paramArrayOfChar, Pkcs8Oids.seedCbc, 2048);

      EncryptedKeyStore store = this.store;

      if (!encryptedPrivateKeyInfo.getEncryptionAlgorithm().getAlgorithm().equals(PKCSObjectIdentifiers.id_PBES2)) {
        throw new IllegalArgumentException(
          "EncryptedPrivateKeyInfo EncryptionAlgorithm is not PBES2");
      }

      if (paramASN1ObjectIdentifier.equals(PKCSObjectIdentifiers.id_PBES2))
      {
        store.add(encryptedPrivateKeyInfo);
      } else {
        PBES2Parameters pBES2Parameters = PBES2Parameters.getInstance(encryptedPrivateKeyInfo.getEncryptionAlgorithm().getParameters());

        Pbes2Wrapper pBES2PBEWrapper = new Pbes2Wrapper(pBES2Parameters);

        AlgorithmIdentifier algorithmIdentifier = new AlgorithmIdentifier(paramASN1ObjectIdentifier, pBES2PBEWrapper);

        encryptedPrivateKeyInfo = new EncryptedPrivateKeyInfo(algorithmIdentifier, encryptedPrivateKeyInfo.getEncryptedData());

        store.add(encryptedPrivateKeyInfo);
      }
    } catch (IOException iOException) {
      throw new f_2("PKCS8 encrypt fail: " + iOException.toString(), iOException);
    } catch (BadPaddingException badPaddingException) {
      throw new com.unboundid.w.m_2("PKCS8 encrypt fail: " + badPaddingException.toString(), badPaddingException);
    } catch (GeneralSecurityException generalSecurityException) {
      throw new f_2("PKCS8 encrypt fail: " + generalSecurityException.toString(), generalSecurityException);
    }}

  public final void importEncrypted(byte[] paramArrayOfByte) throws IOException {
    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(paramArrayOfByte);

    ASN1Primitive aSN1Primitive = new ASN1InputStream(byteArrayInputStream).readObject();

    EncryptedPrivateKeyInfo encryptedPrivateKeyInfo = EncryptedPrivateKeyInfo.getInstance(aSN1Primitive);

    this.store.add(encryptedPrivateKeyInfo);
  }

  static
  {
    keyOid1 = Pkcs8Oids.keyOid1;

   keyOid2 = Pkcs8Oids.keyOid2;

    keyOid3 = Pkcs8Oids.keyOid3;

    keyOid4 = Pkcs8Oids.keyOid4;

    keyOid5 = Pkcs8Oids.keyOid5;

    keyOid6 = Pkcs8Oids.keyOid6;

    keyOid7 = Pkcs8Oids.keyOid7;

    keyOid8 = Pkcs8Oids.keyOid8;

    keyOid9 = Pkcs8Oids.keyOid9;

    keyOid10 = Pkcs8Oids.keyOid10;

    keyOid11 = Pkcs8Oids.keyOid11;
  }
}

/*
 * Keeps certificates on disk under the folder for one store type and holds them in memory as
 * KeyPairInfo entries. create resolves that folder, and refresh rebuilds the list by scanning the
 * organization/USER/subject folders. addCert and addCertWithPassword each build a KeyPairInfo and
 * write its certificate and key through saveCert, using the same layout that refresh reads.
 * Neither adds the new entry to certs, so getCert and size show only what the last refresh found.
 * isNpki decides whether the stored key bytes are re-encoded through a Pkcs8Vault or taken as
 * given.
 */
package npki;

import com.unboundid.w.f_2;
import com.bradezo.delfino.android.WCertKeyPair;
import com.bradezo.delfino.android.WCryptoException;
import com.bradezo.delfino.android.WDelfino;
import com.bradezo.delfino.android.WPassword;
import com.bradezo.delfino.android.constants.WCertStoreType;
import com.bradezo.delfino.android.constants.WPasswordType;
import org.bouncycastle.asn1.x509.X509Name;

import app.selletor.FileIO;
import app.selletor.FileUtils;

import pkcs7.PemCertificateReader;
import pkcs7.Pkcs12Store;
import pkcs7.Pkcs8Vault;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

public final class CertStoreFactory implements CertStore{
    public  static String NPKI_DIR = "NPKI";
    public  static String USER_DIR = "USER";

    private final WCertStoreType storeType;
    public ArrayList<KeyPairInfo> certs;
    public File folder;

    /**
     * Both arguments must be non-null. File.mkdir creates only the last path level, so the
     * folder's parent must already exist.
     */
    private CertStoreFactory(File npkiFolder, WCertStoreType storeType) {
        if (npkiFolder == null) throw new NullPointerException("npkiFolder is null");
        if(storeType == null) throw new NullPointerException("StoreType is null");
        folder = npkiFolder;
        this.storeType = storeType;
        if(folder.exists() == false)
            folder.mkdir();
        certs = new ArrayList<>();
    }

    public static CertStoreFactory create(WCertStoreType storeType) throws WCryptoException {
        CertStoreFactory factory = new CertStoreFactory(WDelfino.getNPKIFolder(storeType), storeType);
        return factory;
    }

    @Override
    public final boolean isNpki() {
        // Returns true only when the store type's getType() is 0, and this choice selects how key
        // bytes are encoded for saving.
        return storeType.getType() == 0;
    }

    @Override
    public final KeyPairInfo getCert(int i) {
        // Reads the list filled by refresh, so an out-of-range index throws
        // IndexOutOfBoundsException from ArrayList.
        return certs.get(i);
    }

    @Override
    public final int size() {
        return certs.size();

    }

    @Override
    public final WCertStoreType getStoreType() {
        return storeType;
    }

    /**
     * Example: a certificate whose O is Example and whose subject is CN=A,O=Example is written to
     * folder/Example/USER/CN=A,O=Example/ as signCert.der and signPri.key. The certificate is
     * written as plain DER, while the key goes through writeEncrypted.
     */
    private void saveCert(KeyPairInfo keyPairInfo) throws IOException, WCryptoException {
        File userFolder;

        String o = PemCertificateReader.getOrganizationName(keyPairInfo.cert, X509Name.O);
        File orgFolder = new File(folder, o);
        File userRootFolder = new File(orgFolder, USER_DIR);
        userFolder = new File(userRootFolder, keyPairInfo.cert.getSubjectX500Principal().getName("RFC2253"));

        keyPairInfo.certFile = new File(userFolder, KeyPairInfo.CERT_FILE_NAME);
        keyPairInfo.keyFile = new File(userFolder, KeyPairInfo.KEY_FILE_NAME);

        FileIO.writeFile(keyPairInfo.certFile, keyPairInfo.certEncoded);
        FileUtils.writeEncrypted(keyPairInfo.keyFile, keyPairInfo.priKeyEncoded);
    }

    @Override
    public final KeyPairInfo addCert(WCertKeyPair certKeyPair)
            throws WCryptoException, f_2, IOException {
        byte[] key;

        X509Certificate rootCert = certKeyPair.getSignCert();
        // In an NPKI store, the already-encrypted key is imported into a Pkcs8Vault and the whole
        // vault is saved. Otherwise the key bytes are saved unchanged.
        if(isNpki()) {
            Pkcs8Vault vaultTemp = new Pkcs8Vault();
            vaultTemp.importEncrypted(certKeyPair.getSignPri());
            key = vaultTemp.store.getEncoded();
        }
        else{
            key = certKeyPair.getSignPri();
        }

        KeyPairInfo k;
        try {
            // Building the entry encodes the certificate, and an encoding failure is rethrown as
            // f_2.
            k = new KeyPairInfo(rootCert, key);
        } catch (CertificateEncodingException e) {
            throw new f_2("CertificateEncodingException", e);
        }
        saveCert(k);

        return k;
    }

    @Override
    public final KeyPairInfo addCertWithPassword(Pkcs12Store pkcs12, WPassword password)
            throws f_2, IOException, WCryptoException {
        byte[] key;
        X509Certificate rootCert = pkcs12.certificate;
        // In an NPKI store, the key is encrypted into a new vault under the given password,
        // whatever its type.
        if(isNpki()) {
            Pkcs8Vault vaultTemp = new Pkcs8Vault();
            vaultTemp.encryptWithPassword(pkcs12.keyPair.privateKeyInfo, password);
            key = vaultTemp.store.getEncoded();
        }
        else{
            // Outside an NPKI store, only the plain Password type is accepted, because
            // encodeWithSecret takes the password's secret directly.
            if( password.getType() != WPasswordType.Password)
                throw new f_2("npki not support PasswordType:" + password.getType().toASN1ObjectIdentifier().getId());
           key = pkcs12.keyPair.encodeWithSecret(password.getSecret());
        }
        KeyPairInfo k;
        try {
            k = new KeyPairInfo(rootCert, key);
        } catch (CertificateEncodingException e) {
            throw new f_2("CertificateEncodingException", e);
        }
        saveCert(k);
        return k;
    }

    private  File[] listSubFolders(File folder) {
        File[] x = folder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isDirectory();
            }
        });
        return x;
    }

    @Override
    public final void refresh() throws IOException {
        // The list is cleared first, so if the root folder can't be read the exception leaves
        // certs empty.
        this.certs.clear();

        File[] orgs = listSubFolders(folder);
        if( orgs == null)
            throw new IOException("can't read " + folder.getCanonicalPath());

        for (File org : orgs) {

            // "USER" is tried before "user" because names differ by case on case-sensitive file
            // systems. Organization folders with neither name are skipped.
            File[] users = listSubFolders(new File(org, "USER"));
            if( users == null)
                users = listSubFolders(new File(org, "user"));// fall back to the lower-case folder name
            if (users == null)
                continue;

            for (File user : users) {

                // load returns null for a subject folder it can't read, and that folder is
                // skipped, so one bad entry does not stop the scan.
                KeyPairInfo keyPair = KeyPairInfo.load(user);
                if (keyPair == null)
                    continue;

                certs.add(keyPair);
            }
        }
    }


}

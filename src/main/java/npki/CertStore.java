/*
 * Declares a store of certificate and key pairs that callers read by index after a reload. New
 * pairs come from a key pair or from a PKCS#12 store with a password.
 */
package npki;

import com.unboundid.w.f_2;
import com.bradezo.delfino.android.WCertKeyPair;
import com.bradezo.delfino.android.WCryptoException;
import com.bradezo.delfino.android.WPassword;
import com.bradezo.delfino.android.constants.WCertStoreType;

import pkcs7.Pkcs12Store;

import java.io.IOException;

public interface CertStore {
    /**
     * The index must be below size().
     */
    KeyPairInfo getCert(int index);
    KeyPairInfo addCert(WCertKeyPair wCertKeyPair) throws WCryptoException, f_2, IOException;
    KeyPairInfo addCertWithPassword(Pkcs12Store pkcs12Store, WPassword wPassword) throws f_2, IOException, WCryptoException;
    void refresh() throws IOException;
    int size();
    WCertStoreType getStoreType();
    boolean isNpki();

}

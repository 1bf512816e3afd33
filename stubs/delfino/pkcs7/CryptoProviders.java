// Stand-in for the PKI SDK's provider holder: the Bouncy Castle provider (passed by instance, so the
// platform's reduced "BC" provider is never used) and a shared SecureRandom.
package pkcs7;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.Provider;
import java.security.SecureRandom;

public final class CryptoProviders {
    public static final Provider provider = new BouncyCastleProvider();
    private static final SecureRandom random = new SecureRandom();

    private CryptoProviders() {
    }

    public static SecureRandom getSecureRandom() {
        return random;
    }
}

/*
 * Derives a password-based MAC key and hands it to a PbmMacCalculator: the key is SHA-1 applied
 * repeatedly to the salt followed by the UTF-8 password, and the parameters record the salt, SHA-1
 * as the one-way function, the iteration count and the MAC algorithm identifier.
 */
package cmp;

import com.bradezo.provider.asn1.ASN1ObjectIdentifier;
import com.bradezo.provider.asn1.DERNull;
import com.bradezo.provider.asn1.cmp.PBMParameter;
import com.bradezo.provider.asn1.oiw.OIWObjectIdentifiers;
import com.bradezo.provider.asn1.x509.AlgorithmIdentifier;
import com.bradezo.provider.util.Strings;

import crmf.PasswordMacBuilder;
import operator.MacCalculator;

public final class PbmMacBuilder extends PasswordMacBuilder {
    DesMacDigest digester;

    static ASN1ObjectIdentifier desOid = new ASN1ObjectIdentifier(
        "1.3.14.3.2.10");
    static byte[] salt = "aaaaabbbbb".getBytes();

    private AlgorithmIdentifier owf = new AlgorithmIdentifier(
        OIWObjectIdentifiers.idSHA1);
    private int iterations = 2;
    private AlgorithmIdentifier macAlgorithm = new AlgorithmIdentifier(desOid,
        DERNull.INSTANCE);

    public PbmMacBuilder() {
        super(new DesMacDigest());
        digester = new DesMacDigest();
    }

    @Override
    public final MacCalculator createMacCalculator(char[] password)
        throws com.unboundid.n.a_2 {
        final PBMParameter parameters =
            new PBMParameter(salt, owf, iterations, macAlgorithm);

        final byte[] pw = Strings.toUTF8ByteArray(password);
        final byte[] salt = parameters.getSalt().getOctets();

        final byte[] sp = new byte[pw.length + salt.length];
        System.arraycopy(salt, 0, sp, 0, salt.length);
        System.arraycopy(pw, 0, sp, salt.length, pw.length);

        int itr = parameters.getIterationCount().getValue().intValue();

        byte[] key = sp;
        // With iterations set to 2 the key is SHA-1(SHA-1(salt || password)), 20 bytes of which
        // calculateMac later uses the first 8; the do-while hashes at least once even for a count
        // of 0 or less.
        do {
            key = digester.digest(key);
        } while (--itr > 0);

        return new PbmMacCalculator(this, parameters, key);
    }
}

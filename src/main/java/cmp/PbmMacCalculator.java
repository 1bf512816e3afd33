/*
 * Accumulates everything written to its output stream and, on getMac, runs the builder's DES MAC
 * over the buffered bytes with the derived key, reporting the password-based MAC identifier with
 * its PBM parameters.
 */
package cmp;

import com.bradezo.provider.asn1.cmp.CMPObjectIdentifiers;
import com.bradezo.provider.asn1.cmp.PBMParameter;
import com.bradezo.provider.asn1.x509.AlgorithmIdentifier;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import operator.MacCalculator;

final class PbmMacCalculator implements MacCalculator {
    final PbmMacBuilder outer;
    final PBMParameter parameter;
    final byte[] material;
    /**
     * The buffer is never reset, so calling getMac again after further writes covers every byte
     * written since construction.
     */
    ByteArrayOutputStream buffer;

    PbmMacCalculator(
        PbmMacBuilder outer, PBMParameter parameter, byte[] material) {
        this.outer = outer;
        this.parameter = parameter;
        this.material = material;
        this.buffer = new ByteArrayOutputStream();
    }

    @Override
    public final AlgorithmIdentifier getAlgorithmIdentifier() {
        return new AlgorithmIdentifier(CMPObjectIdentifiers.passwordBasedMac,
            parameter);
    }

    @Override
    public final OutputStream getOutputStream() {
        return buffer;
    }

    @Override
    public final byte[] getMac() {
        try {
            return outer.digester.calculateMac(material, buffer.toByteArray());
        } catch (com.unboundid.n.a_2 e) {
            // The checked MAC failure is rethrown unchecked as com.unboundid.ab.n_2, since getMac
            // declares no checked exception.
            throw new com.unboundid.ab.n_2(
                "exception calculating mac: " + e.getMessage(), e);
        }
    }
}

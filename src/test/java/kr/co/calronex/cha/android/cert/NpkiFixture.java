package kr.co.calronex.cha.android.cert;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.CertificatePolicies;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.PolicyInformation;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfoBuilder;
import org.bouncycastle.pkcs.jcajce.JcePKCSPBEOutputEncryptorBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;

/**
 * Certificates and keys made with Bouncy Castle, laid out as an NPKI folder:
 * NPKI/<O>/USER/<subject>/signCert.der + signPri.key (PKCS#8 encrypted, PBES2 AES-256, PBKDF2-SHA1).
 */
final class NpkiFixture {
    static final String CA_DN = "CN=yessignCA Class 2,OU=AccreditedCA,O=yessign,C=kr";
    static final String POLICY = "1.2.410.200005.1.1.1";

    final KeyPair caKeys = rsa();

    static KeyPair rsa() {
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            kpg.initialize(2048);
            return kpg.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    X509Certificate issue(KeyPair user, String subjectDn, long validDays) throws Exception {
        return issue(user, subjectDn, validDays, CA_DN);
    }

    X509Certificate issue(KeyPair user, String subjectDn, long validDays, String caDn) throws Exception {
        long now = System.currentTimeMillis();
        JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(new X500Name(caDn),
                BigInteger.valueOf(now), new Date(now - 30 * 86400000L), new Date(now + validDays * 86400000L),
                new X500Name(subjectDn), user.getPublic());
        b.addExtension(Extension.certificatePolicies, false,
                new CertificatePolicies(new PolicyInformation(new ASN1ObjectIdentifier(POLICY))));
        return new JcaX509CertificateConverter().getCertificate(
                b.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())));
    }

    /** The key encrypted as an NPKI signPri.key, with a fixed salt and IV so a wrong password fails the same way every run. */
    static byte[] encryptedKey(KeyPair user, char[] password) throws Exception {
        SecureRandom fixed = new SecureRandom() {
            @Override
            public void nextBytes(byte[] bytes) {
                Arrays.fill(bytes, (byte) 0x5a);
            }
        };
        return new PKCS8EncryptedPrivateKeyInfoBuilder(PrivateKeyInfo.getInstance(user.getPrivate().getEncoded()))
                .build(new JcePKCSPBEOutputEncryptorBuilder(NISTObjectIdentifiers.id_aes256_CBC)
                        .setPRF(new AlgorithmIdentifier(PKCSObjectIdentifiers.id_hmacWithSHA1, DERNull.INSTANCE))
                        .setProvider(new BouncyCastleProvider()).setIterationCount(2048).setRandom(fixed).build(password))
                .getEncoded();
    }

    static File place(File npkiFolder, X509Certificate cert, byte[] signPri) throws IOException, Exception {
        File folder = new File(npkiFolder, "yessign/USER/" + cert.getSubjectX500Principal().getName("RFC2253"));
        folder.mkdirs();
        write(new File(folder, "signCert.der"), cert.getEncoded());
        write(new File(folder, "signPri.key"), signPri);
        return folder;
    }

    static byte[] pkcs12(KeyPair user, X509Certificate cert, char[] password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12", new BouncyCastleProvider());
        ks.load(null, null);
        ks.setKeyEntry("user", user.getPrivate(), password, new Certificate[]{cert});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ks.store(out, password);
        return out.toByteArray();
    }

    private static void write(File f, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
    }
}

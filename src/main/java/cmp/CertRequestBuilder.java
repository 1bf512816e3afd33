/*
 * Assembles a signed CMP request for a certificate on a freshly generated RSA key pair. The inner
 * CRMF request carries the new public key, a CertIdControl naming the store's current certificate,
 * and a proof-of-possession signature made with the new private key. The outer PKIMessage is
 * signed with the store's existing private key. senderNonce and transactionId are drawn once per
 * builder, while each buildMessage call creates a new key pair and replaces privateKey.
 */
package cmp;

import com.bradezo.provider.asn1.ASN1ObjectIdentifier;
import com.bradezo.provider.asn1.ASN1Primitive;
import com.bradezo.provider.asn1.ASN1Sequence;
import com.bradezo.provider.asn1.cmp.PKIBody;
import com.bradezo.provider.asn1.cmp.PKIMessage;
import com.bradezo.provider.asn1.crmf.AttributeTypeAndValue;
import com.bradezo.provider.asn1.crmf.CertReqMessages;
import com.bradezo.provider.asn1.crmf.CertReqMsg;
import com.bradezo.provider.asn1.nist.NISTObjectIdentifiers;
import com.bradezo.provider.asn1.oiw.OIWObjectIdentifiers;
import com.bradezo.provider.asn1.x509.GeneralName;
import com.bradezo.provider.asn1.x509.SubjectPublicKeyInfo;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import crmf.CertRequestMessageBuilder;
import operator.ContentSigner;
import pkcs7.CryptoProvider;
import pkcs7.Pkcs12Store;
import pkcs7.PemCertificateReader;
import pkcs7.RequestAttributes;
import pkimessage.PkiMessageBuilder;
import signing.ContentSignerBuilder;

public final class CertRequestBuilder {
    private X509Certificate recipientCert;
    Pkcs12Store store;

    /**
     * keySize drives the RSA key length, the proof-of-possession signature algorithm and the hash
     * named in the request attribute, so changing it before buildMessage changes all three.
     */
    public int keySize;
    public byte[] senderNonce;
    public byte[] transactionId;
    public PrivateKey privateKey;

    public CertRequestBuilder(Pkcs12Store store, X509Certificate recipient) {
        this.keySize = 2048;
        this.store = store;
        this.senderNonce = new byte[16];
        this.transactionId = new byte[20];
        this.recipientCert = recipient;
        CryptoProvider.secureRandom().nextBytes(senderNonce);
        CryptoProvider.secureRandom().nextBytes(transactionId);
    }

    public final PKIMessage buildMessage() throws NoSuchAlgorithmException,
    CertificateEncodingException, IOException, InvalidKeyException,
    NoSuchPaddingException, IllegalBlockSizeException,
    BadPaddingException, com.unboundid.ab.j_2, com.unboundid.n.a_2,
    com.unboundid.m.a_2 {

        final Provider p = CryptoProvider.provider;
        final KeyPairGenerator ckpg = KeyPairGenerator.getInstance("RSA", p);
        ckpg.initialize(keySize);
        final KeyPair clientKeyPair = ckpg.generateKeyPair();
        // Each call overwrites privateKey with the new key, even if a later step throws.
        privateKey = clientKeyPair.getPrivate();


        final CertRequestMessageBuilder b = new CertRequestMessageBuilder(BigInteger.valueOf(0));
        final GeneralName sender = new GeneralName(PemCertificateReader.subjectName(store.certificate));
        // The receiver name is a fixed rfc822Name holding a single space; recipientCert is used
        // only inside the request attribute.
        final GeneralName receiver = new GeneralName(GeneralName.rfc822Name, " ");
        final ASN1Primitive pkiPrimitive = ASN1Primitive.fromByteArray(clientKeyPair.getPublic().getEncoded());
        final SubjectPublicKeyInfo pkInfo = new SubjectPublicKeyInfo((ASN1Sequence)pkiPrimitive);
        b.setPublicKey(pkInfo);
        b.sender = sender;
        final CertIdControl certIdControl = new CertIdControl(store.certificate);
        b.controls.add(certIdControl);

        final ContentSignerBuilder csb =
            new ContentSignerBuilder(CmpUtil.signatureAlgorithm(keySize)).setProvider(p);
        final ContentSigner cs = csb.build(clientKeyPair.getPrivate());
        b.setPopSigner(cs);

        final CertReqMsg crm0 = b.build().certReqMsg;
        // The built CertReqMsg is rebuilt with the same request and proof-of-possession plus one
        // regInfo attribute from RequestAttributes.create; the hash OID is SHA-256 for a keySize
        // of 2048 or more, e.g. 3072, and SHA-1 for smaller sizes such as 1024.
        final CertReqMsg crm = new CertReqMsg(crm0.getCertReq(), crm0.getPopo(),
            new AttributeTypeAndValue[] { RequestAttributes.create(transactionId, recipientCert,
                keySize >= 2048 ? NISTObjectIdentifiers.id_sha256 : OIWObjectIdentifiers.idSHA1) });

        final CertReqMessages body = new CertReqMessages(crm);

        // 7: key update request
        final PKIBody pBody = new PKIBody(7, body);


        // Default used when the store certificate's signature-algorithm code cannot be read; any
        // exception from signatureAlgorithmCode is swallowed and this value goes to
        // CmpUtil.signatureAlgorithm.
        int keyAlgorithm = 2048;
        try {
            keyAlgorithm = PemCertificateReader.signatureAlgorithmCode(store.certificate);
        } catch (Exception e) { }
        final ContentSignerBuilder csb2 =
            new ContentSignerBuilder(CmpUtil.signatureAlgorithm(keyAlgorithm)).setProvider(p);
        // Message protection uses the store's existing private key, unlike the proof-of-possession
        // signer above, which uses the newly generated one.
        final ContentSigner cs2 = csb2.build(store.keyEntry.privateKey);

        final PkiMessageBuilder m = new PkiMessageBuilder(sender, receiver);
        m.setMessageTime(new Date());
        m.setSenderNonce(senderNonce);
        m.body = pBody;

        return m.build(cs2).pkiMessage;
    }
}

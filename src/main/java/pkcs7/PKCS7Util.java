/*
 * Builds and checks CMS SignedData (PKCS#7) structures with Bouncy Castle. verify and
 * appendSignature both start from collectMessageDigests, which maps each signer's digest algorithm
 * OID to the value in its signed message-digest attribute, and then rebuild CMSSignedData with
 * that map as precomputed digests, so the detached content itself is never needed. verify checks
 * each signer against its certificate from the embedded store, and appendSignature re-emits the
 * existing signers plus one new SHA256withRSA signer. signData and signDataWithOptions create
 * fresh single-signer structures; signDataWithOptions can return a bare signature, an inner
 * SignedData, or a full ContentInfo that encapsulates the content.
 */
package pkcs7;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSAbsentContent;
import org.bouncycastle.cms.SignerId;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedGenerator;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.DefaultSignedAttributeTableGenerator;
import org.bouncycastle.cms.SignerInformation;
import app.selletor.Log;
import app.selletor.SignOptions;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.DefaultDigestAlgorithmIdentifierFinder;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.DefaultSignatureAlgorithmIdentifierFinder;

import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.cms.CMSException;
import com.unboundid.w.f_2;
import com.bradezo.delfino.android.WCryptoException;
import com.bradezo.delfino.android.constants.WErrorCode;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERUTCTime;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.util.Store;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has only static members; being abstract, it cannot be instantiated directly.
 */
public abstract class PKCS7Util {

    /**
     * Resolves the certificate's signature algorithm name, such as "SHA1withRSA", to a signature
     * AlgorithmIdentifier, then to its digest AlgorithmIdentifier, and returns that digest OID.
     * For "SHA1withRSA" this gives 1.3.14.3.2.26, which equals CMSSignedGenerator.DIGEST_SHA1.
     */
    private static String digestAlgorithmOid(X509Certificate certificate) {
        String signAlgorithmName = certificate.getSigAlgName();
        String signAlgorithmOid = certificate.getSigAlgName();
        DefaultSignatureAlgorithmIdentifierFinder sa = new DefaultSignatureAlgorithmIdentifierFinder();
        String id;
        try {
            // An unknown algorithm name makes the signature finder throw IllegalArgumentException,
            // and a null lookup result surfaces as NullPointerException; both leave id null for
            // the fallback below.
            id = new DefaultDigestAlgorithmIdentifierFinder().find(sa.find(signAlgorithmOid)).getAlgorithm().getId();
        } catch (IllegalArgumentException | NullPointerException e) {
            id = null;
        }

        // Any unresolved or empty result falls back to the SHA-256 OID 2.16.840.1.101.3.4.2.1, so
        // callers always receive a non-null OID.
        if(id == null || id.length() == 0){
            id = CMSSignedGenerator.DIGEST_SHA256;
        }

        Log.logDebug("PKCS7Util", String.format("sign algorithm name[%s]", signAlgorithmName));
        Log.logDebug("PKCS7Util", String.format("sign digest algorithm oid [%s]", id));

        return id;
    }

    /**
     * Reads every SignerInfo and requires exactly one message-digest attribute with exactly one
     * value, throwing CMSException otherwise. The octets are keyed by the signer's digest
     * algorithm OID, so a later signer using the same digest algorithm replaces the earlier entry.
     */
    private static Map<String, byte[]> collectMessageDigests(byte[] signedDataBytes) throws CMSException {
        // Only the encoding is parsed here; the signer infos can be read without the detached
        // content.
        CMSSignedData signedData = new CMSSignedData(signedDataBytes);
        Map<String, byte[]> messageDigestMap = new HashMap<>();
        Collection<SignerInformation> collection = signedData.getSignerInfos().getSigners();
        for (SignerInformation signer : collection) {
            ASN1EncodableVector messageDigestAttributes = signer.getSignedAttributes().getAll(CMSAttributes.messageDigest);
            if (messageDigestAttributes.size() != 1) {
                throw new CMSException("The SignedAttributes " +
                        "in a signerInfo MUST NOT include multiple instances of " +
                        "the message-digest attribute");
            }
            Attribute messageDigestAttribute = (Attribute) messageDigestAttributes.get(0);
            ASN1Set value = messageDigestAttribute.getAttrValues();
            if (value.size() != 1) {
                throw new CMSException("A message-digest attribute MUST have a single attribute value");
            }
            ASN1OctetString asn1OctetString =
                    (ASN1OctetString) value.getObjectAt(0).toASN1Primitive();
            // The map has the shape that CMSSignedData(Map, byte[]) takes as precomputed digests
            // for detached content.
            messageDigestMap.put(signer.getDigestAlgOID(), asn1OctetString.getOctets());
        }
        return messageDigestMap;
    }

    /**
     * SignerId acts as a selector that matches issuer and serial number, or subject key
     * identifier. The first matching certificate is returned, or null when the store has none.
     */
    private static X509CertificateHolder findCertificate(Store store, SignerId certSelector) {
        Collection<X509CertificateHolder> certificateEntries = store.getMatches(certSelector);
        if (certificateEntries.isEmpty()) {
            return null;
        }
        return certificateEntries.iterator().next();
    }

    /**
     * Returns the octets of the attribute's first value; any failure, including a null attribute,
     * is printed and yields null instead of an exception.
     */
    private static byte[] getMessageDigestValue(Attribute attribute) {
        try {
            ASN1OctetString asn1OctetString =
                    (ASN1OctetString) attribute.getAttrValues().getObjectAt(0).toASN1Primitive();
            return asn1OctetString.getOctets();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Produces a bare PKCS#1 signature with no CMS wrapping. SHA1WithRSA is used only when the
     * certificate's digest resolves to SHA-1; every other case, including the SHA-256 fallback,
     * uses SHA256WithRSA.
     */
    private static byte[] signWithRsa(byte[] signedData, PrivateKey key, X509Certificate certificate) throws f_2 {
        String jcaAlgorithmName = "SHA256WithRSA";
        if(digestAlgorithmOid(certificate).equals(CMSSignedGenerator.DIGEST_SHA1)) {
            jcaAlgorithmName ="SHA1WithRSA";
        }

        try {
            final Signature signature = Signature.getInstance(jcaAlgorithmName, CryptoProviders.provider);
            signature.initSign(key);
            signature.update(signedData);
            return signature.sign();

        } catch (final NoSuchAlgorithmException e) {
            // Each checked JCA failure is wrapped in f_2 with its cause kept.
            throw new f_2(e);
        } catch (final InvalidKeyException e) {
            throw new f_2(e);
        } catch (final SignatureException e) {
            throw new f_2(e);
        }
    }

    /**
     * Throws WCryptoException when parsing, the optional digest check, any signer's signature, or
     * the cross-signer digest comparison fails, and returns normally only when all of these pass.
     */
    public static void verify(byte[] signedDataBytes, byte[] messageDigest) throws WCryptoException {
        CMSSignedData signedData;
        Store signedStore;
        Collection<SignerInformation> signerInfos;
        try {
            Map<String, byte[]> messageDigestMap = collectMessageDigests(signedDataBytes);

            // OID 2.16.840.1.101.3.4.2.1 (SHA-256) is the only digest key consulted for the
            // caller's value.
            String idx = NISTObjectIdentifiers.id_sha256.getId();

            // check messageDigest
            if(messageDigest != null){
                // If every signer uses another digest algorithm, for example SHA-1 only, a
                // non-null messageDigest fails here even when the bytes would match.
                byte[] messageDigestValue = messageDigestMap.get(idx);
                if(messageDigestValue == null){
                    throw new WCryptoException("not found sha256 messageDigest in signerInfos",
                        WErrorCode.WERR_CMS_MISMATCH_MESSAGE_DIGEST);
                }
                if(Arrays.equals(messageDigest, messageDigestValue) == false){
                    throw new WCryptoException("mismatch messageDigest in signerInfos with param",
                        WErrorCode.WERR_CMS_MISMATCH_MESSAGE_DIGEST);
                }
            }

            // With the digest map supplied, each signer's verify compares its message-digest
            // attribute against the map entry for its algorithm instead of hashing content.
            signedData = new CMSSignedData(messageDigestMap, signedDataBytes);
        } catch (CMSException e) {
            // Parse and digest-map problems are reported as invalid signed data, distinct from the
            // crypto failure code used below.
            throw new WCryptoException(e, WErrorCode.WERR_CMS_INVALID_SIGNED_DATA);
        }

        signedStore = signedData.getCertificates();
        signerInfos = signedData.getSignerInfos().getSigners();

        // A single builder is shared by all signers; build(holder) creates a verifier bound to
        // each signer's own certificate.
        JcaSimpleSignerInfoVerifierBuilder signerVerifierBuilder =
                new JcaSimpleSignerInfoVerifierBuilder().setProvider(CryptoProviders.provider);
        try {
            byte[] prevMessageDigestValue = null;
            for (SignerInformation signerInfo : signerInfos) {
                X509CertificateHolder holder = findCertificate(signedStore, signerInfo.getSID());
                if (holder == null) {
                    throw new WCryptoException("not found signer certificate",
                            WErrorCode.WERR_CMS_SIGNED_DATA_VERIFY_FAIL);
                }
                // This checks the signature over the encoded signed attributes with the
                // certificate's public key, together with the digest match set up above.
                if (signerInfo.verify(signerVerifierBuilder.build(holder)) == false) {
                    throw new WCryptoException("cms verify fail",
                            WErrorCode.WERR_CMS_SIGNED_DATA_VERIFY_FAIL);
                }

                // every signer has to carry the same message digest
                Attribute messageDigestAttr = signerInfo.getSignedAttributes()
                        .get(CMSAttributes.messageDigest);
                byte[] messageDigestValue = getMessageDigestValue(messageDigestAttr);
                // The first signer only records its value, and each later one is compared with its
                // predecessor. With three signers, B is checked against A and C against B, so
                // every value must be equal.
                if (prevMessageDigestValue != null) {
                    if(!Arrays.equals(prevMessageDigestValue, messageDigestValue)){
                        throw new WCryptoException("mismatch messageDigest in signerInfos",
                                WErrorCode.WERR_CMS_MISMATCH_MESSAGE_DIGEST);
                    }
                }
                prevMessageDigestValue = messageDigestValue;
            }
        } catch (CMSException e) {
            // Verifier construction, certificate conversion and CMS processing errors all map to
            // WERR_CRYPTO_FAIL.
            throw new WCryptoException(e, WErrorCode.WERR_CRYPTO_FAIL);
        } catch (OperatorCreationException e) {
            throw new WCryptoException(e, WErrorCode.WERR_CRYPTO_FAIL);
        } catch (CertificateException e) {
            throw new WCryptoException(e, WErrorCode.WERR_CRYPTO_FAIL);
        }

    }

    /**
     * Adds a parallel signer to existing detached SignedData without needing the original content.
     * It reuses the SHA-256 digest that the existing signers already carry and returns the new DER
     * ContentInfo.
     */
    public static byte[] appendSignature(byte[] signedDataBytes,
                                         PrivateKey privateKey,
                                         X509Certificate certificate,
                                         Date signingTime) throws f_2, WCryptoException {

        try {
            Map<String, byte[]> messageDigestMap =
                    collectMessageDigests(signedDataBytes);
            CMSSignedData signedData = new CMSSignedData(messageDigestMap, signedDataBytes);

            // At least one existing signer must use SHA-256, because the new signer is
            // SHA256withRSA and its digest must match the same content.
            byte[] sha256MessageDigest = messageDigestMap.get(NISTObjectIdentifiers.id_sha256.getId());
            if (sha256MessageDigest == null) {
                throw new WCryptoException("not found sha256 messageDigest in signerInfos",
                        WErrorCode.WERR_CMS_MISMATCH_MESSAGE_DIGEST);
            }
            // The generator keeps a message-digest attribute already present in the table rather
            // than computing one, which is what allows signing over absent content. It still adds
            // the content-type attribute itself.
            Attribute messageDigest = new Attribute(CMSAttributes.messageDigest,
                    new DERSet(new DEROctetString(sha256MessageDigest)));

            ASN1EncodableVector attributes = new ASN1EncodableVector();
            attributes.add(messageDigest);
            // A null signing time means the current time.
            if (signingTime == null) {
                signingTime = new Date();
            }
            // UTCTime uses two-digit years, so it covers only the years 1950 to 2049.
            attributes.add(new Attribute(CMSAttributes.signingTime,
                    new DERSet(new DERUTCTime(signingTime))));

            JcaSimpleSignerInfoGeneratorBuilder signerInfoGeneratorBuilder =
                    new JcaSimpleSignerInfoGeneratorBuilder().setProvider(CryptoProviders.provider);
            signerInfoGeneratorBuilder.setSignedAttributeGenerator(new DefaultSignedAttributeTableGenerator(new AttributeTable(attributes)));

            CMSSignedDataGenerator signedDataGenerator = new CMSSignedDataGenerator();
            // Existing SignerInfos are copied unchanged, so their original signatures remain
            // verifiable.
            signedDataGenerator.addSigners(signedData.getSignerInfos());
            signedDataGenerator.addSignerInfoGenerator(
                    signerInfoGeneratorBuilder
                            .build("SHA256withRSA", privateKey, certificate));
            // A null selector returns every certificate in the store. The signer's X509Certificate
            // is then added beside those holders, and JcaCertStore accepts both kinds.
            Collection certificateEntries =
                    signedData.getCertificates().getMatches(null);
            certificateEntries.add(certificate);
            signedDataGenerator.addCertificates(new JcaCertStore(certificateEntries));
            CMSSignedData newSignedData =
                    signedDataGenerator.generate(new CMSAbsentContent(), false);
            return newSignedData.toASN1Structure().getEncoded("DER");

        } catch (CMSException e) {
            throw new WCryptoException(e, WErrorCode.WERR_CRYPTO_FAIL);
        } catch (OperatorCreationException e) {
            throw new WCryptoException(e, WErrorCode.WERR_CRYPTO_FAIL);
        } catch (CertificateEncodingException e) {
            throw new WCryptoException(e, WErrorCode.WERR_CRYPTO_FAIL);
        } catch (IOException e) {
            throw new WCryptoException(e, WErrorCode.WERR_CRYPTO_FAIL);
        }
    }

    /**
     * rawData is not hashed; it becomes the message-digest attribute value itself. For the
     * SHA256withRSA signer it must be the 32-byte SHA-256 digest of the content, or verification
     * against the content will fail.
     */
    public static byte[] signData(byte[] rawData,
                                  PrivateKey signingKey,
                                  X509Certificate partnerCert,
                                  Date signingTime)
            throws f_2 {
        try {
            ASN1EncodableVector attributes = new ASN1EncodableVector();
            Attribute messageDigest = new Attribute(CMSAttributes.messageDigest,
                    new DERSet(new DEROctetString(rawData)));
            attributes.add(messageDigest);

            if (signingTime == null) {
                signingTime = new Date();
            }
            attributes.add(new Attribute(CMSAttributes.signingTime,
                    new DERSet(new DERUTCTime(signingTime))));

            JcaSimpleSignerInfoGeneratorBuilder builder = new JcaSimpleSignerInfoGeneratorBuilder().setProvider(CryptoProviders.provider);
            builder.setSignedAttributeGenerator(new DefaultSignedAttributeTableGenerator(new AttributeTable(attributes)));

            CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
            generator.addSignerInfoGenerator(
                    builder.build("SHA256withRSA", signingKey, partnerCert));

            // Only the signer's certificate is embedded.
            JcaCertStore certs = new JcaCertStore(Arrays.asList(partnerCert));
            generator.addCertificates(certs);

            CMSSignedData result =
                    generator.generate(new CMSAbsentContent(), false);

            return result.toASN1Structure().getEncoded("DER");
        } catch (Exception ex) {
            // Every failure, checked or runtime, is rethrown as f_2 carrying the original message
            // and cause.
            throw new f_2(ex.getMessage(), ex);
        }
    }

    /**
     * A sign type of 2 returns a bare RSA signature, 1 returns only the inner SignedData, and any
     * other value returns a full ContentInfo with the content encapsulated.
     */
    public static byte[] signDataWithOptions(byte[] rawData,
                                             PrivateKey signingKey,
                                             X509Certificate partnerCert,
                                             Date signingTime,
                                             SignOptions signOptions)
            throws f_2 {

        // format 2: plain RSA signature without a CMS envelope
        if (signOptions.getSignType() == 2) {
            return signWithRsa(rawData, signingKey, partnerCert);
        }
        // The resolved digest OID is only logged on this path; the signing algorithm below is
        // built from the certificate's algorithm name instead.
        String digestOID = digestAlgorithmOid(partnerCert);
        Log.logDebug("PKCS7Util", "digestOID:" + digestOID);

        try {
            CMSProcessableByteArray byteContent = new CMSProcessableByteArray(rawData);
            CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
            List<X509Certificate> entries = new ArrayList<>();

            entries.add(partnerCert);
            JcaCertStore certs = new JcaCertStore(entries);
            // the certificate's digest, signed with the signer's own key type (the issuer's key may be of another)
            String keyAlgorithm = "EC".equals(signingKey.getAlgorithm()) ? "ECDSA" : signingKey.getAlgorithm();
            // The digest part before a case-insensitive "with" is joined to the key type. For
            // example, certificate "SHA256withRSA" with an EC key gives "SHA256withECDSA", and
            // "SHA384withECDSA" with an RSA key gives "SHA384withRSA".
            JcaContentSignerBuilder csBuilder = new JcaContentSignerBuilder(partnerCert.getSigAlgName().split("(?i)with")[0] + "with" + keyAlgorithm);
            ContentSigner contentSigner = csBuilder.setProvider(CryptoProviders.provider)
                    .build(signingKey);
            JcaDigestCalculatorProviderBuilder dcBuilder = new JcaDigestCalculatorProviderBuilder();
            // Unlike the other signing methods, this path gives the generator a digest calculator,
            // so it hashes rawData itself.
            DigestCalculatorProvider caclculator = dcBuilder.setProvider(CryptoProviders.provider).build();
            JcaSignerInfoGeneratorBuilder signerInfoGenerator =
                    new JcaSignerInfoGeneratorBuilder(caclculator);

            // Without a signing time, no custom attribute table is set and the builder's default
            // signed attributes apply.
            if (signingTime != null) {
                ASN1EncodableVector attributes = new ASN1EncodableVector();
                attributes.add(new Attribute(CMSAttributes.signingTime,
                        new DERSet(new DERUTCTime(signingTime))));

                AttributeTable signedAttrs = new AttributeTable(attributes);
                DefaultSignedAttributeTableGenerator signerAttrs = new DefaultSignedAttributeTableGenerator(signedAttrs);
                signerInfoGenerator.setSignedAttributeGenerator(signerAttrs);
            }

            JcaX509CertificateHolder holder = new JcaX509CertificateHolder(partnerCert);
            generator.addSignerInfoGenerator(signerInfoGenerator.build(contentSigner, holder));
            generator.addCertificates(certs);

            Log.logDebug("PKCS7Util", "eContentType:" + CMSSignedGenerator.DATA);
            Log.logDebug("PKCS7Util", "eContentType:" + byteContent.getContentType().getId());
            signOptions.getEncoding();
            // true encapsulates rawData inside the SignedData.
            CMSSignedData result =
                    generator.generate(byteContent, true);

            // format 1: only the content of the ContentInfo
            if (signOptions.getSignType() == 1) {
                // getContent strips the outer ContentInfo (content-type OID and wrapper) and
                // encodes only the SignedData sequence.
                return result.toASN1Structure().getContent().toASN1Primitive().getEncoded("DER");
            }

            // The full ContentInfo, including its content-type OID, is DER-encoded.
            return result.toASN1Structure().getEncoded("DER");
        } catch (Exception ex) {
            throw new f_2(ex.getMessage(), ex);
        }
    }
}

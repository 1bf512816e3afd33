package pkcs7;

import cert.CertificateEntry;
import cms.AbsentContent;
import cms.CertSelector;
import cms.CmsByteContent;
import cms.CmsOids;
import cms.SignedData;
import cms.SignedDataGenerator;
import cms.SignerAttributes;
import cms.SignerInfo;
import common.Log;
import common.SignOptions;
import jcacert.CertificateStore;
import jcacert.X509CertificateHolder;
import jcacms.SignerInfoGenerator;
import jcacms.SignerInfoGeneratorBuilder;
import jcacms.SignerVerifierBuilder;
import jcaoperator.ContentSignerBuilder;
import jcaoperator.DigestCalculatorBuilder;
import operator.ContentSigner;
import operator.DigestAlgorithms;
import operator.DigestCalculator;
import operator.SignatureAlgorithms;

import com.unboundid.ab.j_2;
import com.unboundid.q.d_2;
import com.unboundid.w.f_2;
import com.bradezo.delfino.android.WCryptoException;
import com.bradezo.delfino.android.constants.WErrorCode;
import com.bradezo.provider.asn1.ASN1EncodableVector;
import com.bradezo.provider.asn1.ASN1OctetString;
import com.bradezo.provider.asn1.ASN1Set;
import com.bradezo.provider.asn1.DEROctetString;
import com.bradezo.provider.asn1.DERSet;
import com.bradezo.provider.asn1.DERUTCTime;
import com.bradezo.provider.asn1.cms.Attribute;
import com.bradezo.provider.asn1.cms.AttributeTable;
import com.bradezo.provider.asn1.cms.CMSAttributes;
import com.bradezo.provider.asn1.nist.NISTObjectIdentifiers;
import com.bradezo.provider.util.Store;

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

public abstract class PKCS7Util {

    private static String digestAlgorithmOid(X509Certificate certificate) {
        String signAlgorithmName = certificate.getSigAlgName();
        String signAlgorithmOid = certificate.getSigAlgName();
        SignatureAlgorithms sa = new SignatureAlgorithms();
        String id = new DigestAlgorithms().find(SignatureAlgorithms.find(signAlgorithmOid)).getAlgorithm().getId();

        if(id == null || id.length() == 0){
            id = CmsOids.DEFAULT_DIGEST;
        }

        Log.debug("PKCS7Util", String.format("sign algorithm name[%s]", signAlgorithmName));
        Log.debug("PKCS7Util", String.format("sign digest algorithm oid [%s]", id));

        return id;
    }

    private static Map<String, byte[]> collectMessageDigests(byte[] signedDataBytes) throws d_2 {
        SignedData signedData = new SignedData(signedDataBytes);
        Map<String, byte[]> messageDigestMap = new HashMap<>();
        Collection<SignerInfo> collection = signedData.getSignerInfos().getSigners();
        for (SignerInfo signer : collection) {
            ASN1EncodableVector messageDigestAttributes = signer.getSignedAttributes().getAll(CMSAttributes.messageDigest);
            if (messageDigestAttributes.size() != 1) {
                throw new d_2("The SignedAttributes " +
                        "in a signerInfo MUST NOT include multiple instances of " +
                        "the message-digest attribute");
            }
            Attribute messageDigestAttribute = (Attribute) messageDigestAttributes.get(0);
            ASN1Set value = messageDigestAttribute.getAttrValues();
            if (value.size() != 1) {
                throw new d_2("A message-digest attribute MUST have a single attribute value");
            }
            ASN1OctetString asn1OctetString =
                    (ASN1OctetString) value.getObjectAt(0).toASN1Primitive();
            messageDigestMap.put(signer.getDigestAlgOid(), asn1OctetString.getOctets());
        }
        return messageDigestMap;
    }

    private static CertificateEntry findCertificate(Store store, CertSelector certSelector) {
        Collection<CertificateEntry> certificateEntries = store.getMatches(certSelector);
        return certificateEntries.iterator().next();
    }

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

    private static byte[] signWithRsa(byte[] signedData, PrivateKey key, X509Certificate certificate) throws f_2 {
        String jcaAlgorithmName = "SHA256WithRSA";
        if(digestAlgorithmOid(certificate) == CmsOids.DIGEST_SHA1) {
            jcaAlgorithmName ="SHA1WithRSA";
        }

        try {
            final Signature signature = Signature.getInstance(jcaAlgorithmName, SecurityProvider.provider);
            signature.initSign(key);
            signature.update(signedData);
            return signature.sign();

        } catch (final NoSuchAlgorithmException e) {
            throw new f_2(e);
        } catch (final InvalidKeyException e) {
            throw new f_2(e);
        } catch (final SignatureException e) {
            throw new f_2(e);
        }
    }

    public static void verify(byte[] signedDataBytes, byte[] messageDigest) throws WCryptoException {
        SignedData signedData;
        Store signedStore;
        Collection<SignerInfo> signerInfos;
        try {
            Map<String, byte[]> messageDigestMap = collectMessageDigests(signedDataBytes);

            String idx = NISTObjectIdentifiers.id_sha256.getId();

            // check messageDigest
            if(messageDigest != null){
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

            signedData = new SignedData(messageDigestMap, signedDataBytes);
        } catch (d_2 e) {
            throw new WCryptoException(e, WErrorCode.WERR_CMS_INVALID_SIGNED_DATA);
        }

        signedStore = signedData.getCertificates();
        signerInfos = signedData.getSignerInfos().getSigners();

        SignerVerifierBuilder signerVerifierBuilder =
                new SignerVerifierBuilder().setProvider(SecurityProvider.provider);
        try {
            byte[] prevMessageDigestValue = null;
            for (SignerInfo signerInfo : signerInfos) {
                CertificateEntry holder = findCertificate(signedStore, signerInfo.sid);
                if (signerInfo.verify(signerVerifierBuilder.build(holder)) == false) {
                    throw new WCryptoException("cms verify fail",
                            WErrorCode.WERR_CMS_SIGNED_DATA_VERIFY_FAIL);
                }

                // every signer has to carry the same message digest
                Attribute messageDigestAttr = signerInfo.getSignedAttributes()
                        .get(CMSAttributes.messageDigest);
                byte[] messageDigestValue = getMessageDigestValue(messageDigestAttr);
                if (prevMessageDigestValue != null) {
                    if(!Arrays.equals(prevMessageDigestValue, messageDigestValue)){
                        throw new WCryptoException("mismatch messageDigest in signerInfos",
                                WErrorCode.WERR_CMS_MISMATCH_MESSAGE_DIGEST);
                    }
                }
                prevMessageDigestValue = messageDigestValue;
            }
        } catch (d_2 e) {
            throw new WCryptoException(e, WErrorCode.WERR_CRYPTO_FAIL);
        } catch (j_2 e) {
            throw new WCryptoException(e, WErrorCode.WERR_CRYPTO_FAIL);
        } catch (CertificateException e) {
            throw new WCryptoException(e, WErrorCode.WERR_CRYPTO_FAIL);
        }

    }

    public static byte[] appendSignature(byte[] signedDataBytes,
                                         PrivateKey privateKey,
                                         X509Certificate certificate,
                                         Date signingTime) throws f_2, WCryptoException {

        try {
            Map<String, byte[]> messageDigestMap =
                    collectMessageDigests(signedDataBytes);
            SignedData signedData = new SignedData(messageDigestMap, signedDataBytes);

            byte[] sha256MessageDigest = messageDigestMap.get(NISTObjectIdentifiers.id_sha256.getId());
            Attribute messageDigest = new Attribute(CMSAttributes.messageDigest,
                    new DERSet(new DEROctetString(sha256MessageDigest)));

            ASN1EncodableVector attributes = new ASN1EncodableVector();
            attributes.add(messageDigest);
            if (signingTime == null) {
                signingTime = new Date();
            }
            attributes.add(new Attribute(CMSAttributes.signingTime,
                    new DERSet(new DERUTCTime(signingTime))));

            SignerInfoGeneratorBuilder signerInfoGeneratorBuilder =
                    new SignerInfoGeneratorBuilder().setProvider(SecurityProvider.provider);
            signerInfoGeneratorBuilder.signedAttributeGenerator = new SignerAttributes(new AttributeTable(attributes));

            SignedDataGenerator signedDataGenerator = new SignedDataGenerator();
            signedDataGenerator.addSigners(signedData.getSignerInfos());
            signedDataGenerator.addSignerInfoGenerator(
                    signerInfoGeneratorBuilder
                            .build("SHA256withRSA", privateKey, certificate));
            Collection certificateEntries =
                    signedData.getCertificates().getMatches(null);
            certificateEntries.add(certificate);
            signedDataGenerator.addCertificates(new CertificateStore(certificateEntries));
            SignedData newSignedData =
                    signedDataGenerator.generate(new AbsentContent(), false);
            return newSignedData.contentInfo.getEncoded("DER");

        } catch (d_2 e) {
            throw new WCryptoException(e, WErrorCode.WERR_CRYPTO_FAIL);
        } catch (j_2 e) {
            throw new WCryptoException(e, WErrorCode.WERR_CRYPTO_FAIL);
        } catch (CertificateEncodingException e) {
            throw new WCryptoException(e, WErrorCode.WERR_CRYPTO_FAIL);
        } catch (IOException e) {
            throw new WCryptoException(e, WErrorCode.WERR_CRYPTO_FAIL);
        }
    }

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

            SignerInfoGeneratorBuilder builder = new SignerInfoGeneratorBuilder().setProvider(SecurityProvider.provider);
            builder.signedAttributeGenerator = new SignerAttributes(new AttributeTable(attributes));

            SignedDataGenerator generator = new SignedDataGenerator();
            generator.addSignerInfoGenerator(
                    builder.build("SHA256withRSA", signingKey, partnerCert));

            CertificateStore certs = new CertificateStore(Arrays.asList(partnerCert));
            generator.addCertificates(certs);

            SignedData result =
                    generator.generate(new AbsentContent(), false);

            return result.contentInfo.getEncoded("DER");
        } catch (Exception ex) {
            throw new f_2(ex.getMessage(), ex);
        }
    }

    public static byte[] signDataWithOptions(byte[] rawData,
                                             PrivateKey signingKey,
                                             X509Certificate partnerCert,
                                             Date signingTime,
                                             SignOptions signOptions)
            throws f_2 {

        // format 2: plain RSA signature without a CMS envelope
        if (signOptions.getFormat() == 2) {
            return signWithRsa(rawData, signingKey, partnerCert);
        }
        String digestOID = digestAlgorithmOid(partnerCert);
        Log.debug("PKCS7Util", "digestOID:" + digestOID);

        try {
            CmsByteContent byteContent = new CmsByteContent(rawData);
            SignedDataGenerator generator = new SignedDataGenerator();
            List<X509Certificate> entries = new ArrayList<>();

            entries.add(partnerCert);
            CertificateStore certs = new CertificateStore(entries);
            ContentSignerBuilder csBuilder = new ContentSignerBuilder(partnerCert.getSigAlgName());
            ContentSigner contentSigner = csBuilder.setProvider(SecurityProvider.provider)
                    .build(signingKey);
            DigestCalculatorBuilder dcBuilder = new DigestCalculatorBuilder();
            DigestCalculator caclculator = dcBuilder.setProvider(SecurityProvider.provider).build();
            SignerInfoGenerator signerInfoGenerator =
                    new SignerInfoGenerator(caclculator);

            if (signingTime != null) {
                ASN1EncodableVector attributes = new ASN1EncodableVector();
                attributes.add(new Attribute(CMSAttributes.signingTime,
                        new DERSet(new DERUTCTime(signingTime))));

                AttributeTable signedAttrs = new AttributeTable(attributes);
                SignerAttributes signerAttrs = new SignerAttributes(signedAttrs);
                signerInfoGenerator.builder.signedAttributeGenerator = signerAttrs;
            }

            X509CertificateHolder holder = new X509CertificateHolder(partnerCert);
            generator.addSignerInfoGenerator(signerInfoGenerator.builder.build(contentSigner, holder));
            generator.addCertificates(certs);

            Log.debug("PKCS7Util", "eContentType:" + CmsOids.CONTENT_TYPE);
            Log.debug("PKCS7Util", "eContentType:" + byteContent.getContentType().getId());
            signOptions.getEncoding();
            SignedData result =
                    generator.generate(byteContent, true);

            // format 1: only the content of the ContentInfo
            if (signOptions.getFormat() == 1) {
                return result.contentInfo.getContent().toASN1Primitive().getEncoded("DER");
            }

            return result.contentInfo.getEncoded("DER");
        } catch (Exception ex) {
            throw new f_2(ex.getMessage(), ex);
        }
    }
}

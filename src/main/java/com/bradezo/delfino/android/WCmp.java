/*
 * Obtains certificates from a CA server over CMP and saves them, with their keys, into a
 * certificate store. It supports three flows: a first issue sent as body type 0, a reissue sent as
 * body type 9, and a renewal built from an existing key pair. Each public method runs a private
 * worker of the same name on an AsyncTask and passes either a WCertID or a WCryptoException to the
 * WCmpComplete callback. Each worker follows the same order: create a CmpSession, check the
 * password at the level the session reports, open the transport, begin, send a protected request,
 * verify and check the reply, store the results on the session, confirm, and close the transport.
 * It then builds a Pkcs12Store from the session certificate and chain and saves it. Library
 * exceptions are gathered into a_2, t_2 or i_2 and then mapped to WErrorCode values.
 */
package com.bradezo.delfino.android;

import android.os.AsyncTask;

import com.unboundid.aa.a_2;
import com.unboundid.aa.i_2;
import com.unboundid.aa.t_2;
import com.bradezo.delfino.android.constants.WCAType;
import com.bradezo.delfino.android.constants.WErrorCode;
import com.bradezo.delfino.android.constants.WPasswordType;
import com.bradezo.provider.asn1.ASN1ObjectIdentifier;
import com.bradezo.provider.asn1.ASN1Primitive;
import com.bradezo.provider.asn1.ASN1Sequence;
import com.bradezo.provider.asn1.cmp.CertRepMessage;
import com.bradezo.provider.asn1.cmp.KeyRecRepContent;
import com.bradezo.provider.asn1.cmp.PKIBody;
import com.bradezo.provider.asn1.cmp.PKIMessage;
import com.bradezo.provider.asn1.crmf.AttributeTypeAndValue;
import com.bradezo.provider.asn1.crmf.CertReqMessages;
import com.bradezo.provider.asn1.crmf.CertReqMsg;
import com.bradezo.provider.asn1.nist.NISTObjectIdentifiers;
import com.bradezo.provider.asn1.oiw.OIWObjectIdentifiers;
import com.bradezo.provider.asn1.util.ASN1Dump;
import com.bradezo.provider.asn1.x509.GeneralName;
import com.bradezo.provider.asn1.x509.SubjectPublicKeyInfo;
import com.bradezo.provider.util.encoders.Base64;
import com.bradezo.provider.util.encoders.Hex;

import log.Log;

import crypto.AttributeBuilder;
import pkcs7.CryptoProvider;
import pkcs7.PasswordPolicy;
import pkcs7.Pkcs12Store;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import cmp.CmpSession;
import cmp.CmpUtil;
import cmp.ConfirmRequest;
import cmp.IssueRequest;
import cmp.IssueResponse;
import cmp.PasswordMacBuilder;
import cmp.ReissueRequest;
import cmp.ReissueResponse;
import cmp.RenewRequest;
import cmp.RenewResponse;

import crmf.CertRequestBuilder;

import keystore.KeyPairInfo;

import message.PkiResponse;
import message.ProtectedMessageBuilder;

import signer.ContentSignerBuilder;

/**
 * 발급서버의 CMP(Certificate Management Protocol)으로 부터 인증서를 전달 받는 모듈이다.<br><br>
 *
 * 일반적으로 인증서를 발급시에 사용된다.
 */
public class WCmp {
    /**
     * Its toString() is passed as the CA name to every CmpSession this object creates.
     */
    private final WCAType ca;
    /**
     * host and port are used only when url is null; the URL constructor sets them to null and 0.
     */
    private final String host;
    private final int port;
    /**
     * When non-null, url takes priority over host and port in createCmpSession.
     */
    private final URL url;

    /**
     * 주어진 CA 및 위치 정보를 가진 생성자
     * @param ca CA
     * @param host host
     * @param port port
     * @throws WCryptoException 발생가능한 오류
     */
    public WCmp(WCAType ca, String host, int port) throws WCryptoException{
        // url stays null, so every session created by this instance connects by host and port.
        this.ca = ca;
        this.host = host;
        this.port = port;
        this.url = null;
    }
    /**
     * URL 위치정보를 가진 생성자
     * @param ca CA
     * @param url URL
     * @throws WCryptoException 발생가능한 오류
     */
    public WCmp(WCAType ca, URL url) throws WCryptoException{
        this.ca = ca;
        this.url = url;
        this.host = null;
        this.port = 0;
    }

    /**
     * Only Password-type secrets are checked, always at the FIRST policy level; any other password
     * type returns without a check.
     */
    private void checkPasswordPolicy(final WPassword password) throws WCryptoException{
        if(password.getType() == WPasswordType.Password){
            PasswordPolicy.check(password.getSecret(), PasswordPolicy.Level.FIRST);
        }
    }

    /**
     * Chooses the policy level from the flag. For example, a session reporting firstLevel true
     * checks at FIRST, and false checks at SECOND. Non-Password types skip the check entirely.
     */
    private void checkPasswordPolicy(final WPassword password, boolean firstLevel) throws WCryptoException{
        if(password.getType() == WPasswordType.Password){
            char[] secret = password.getSecret();
            if (firstLevel) {
                PasswordPolicy.check(secret, PasswordPolicy.Level.FIRST);
                return;
            }
            PasswordPolicy.check(secret, PasswordPolicy.Level.SECOND);
        }
    }

    /**
     * The location form is fixed by whichever constructor was used, so each call for the same
     * instance connects to the same place.
     */
    private CmpSession createCmpSession() throws t_2, a_2{
        if (url != null) {
            return new CmpSession(ca.toString(), url);
        }
        return new CmpSession(ca.toString(), host, port);
    }

    /**
     * 인증서를 주어진 인증번호로 발급받는다. 단말내에서 생성된 키페어 정보는 저장소에 저장된다.<br><br>
     *
     * 실행완료시 해당 정보를 callback 으로 전달한다.
     * @param refCode reference number
     * @param authNum authenticate number
     * @param password keystore password
     * @param certstore 인증서 저장소
     * @param complete completion callback
     */
    public void issueCert(final String refCode, final String authNum, final WPassword password, final WCertStore certstore, final WCmpComplete complete) {
        // doInBackground returns the worker's WCertID, or the caught WCryptoException, as a plain
        // Object so that onPostExecute can dispatch on its runtime type.
        AsyncTask<Void, Void, Object> asyncTask = new AsyncTask<Void, Void, Object>() {

            @Override
            protected Object doInBackground(Void... voids) {
                try {
                    return issueCert(refCode, authNum, password, certstore);
                } catch (WCryptoException e) {
                    return e;
                }

            }

            @Override
            protected void onPostExecute(Object o) {
                // Exactly one callback argument is non-null. The worker never returns null, so the
                // else branch always receives a WCertID.
                if (o instanceof WCryptoException) {
                    complete.complete(null, (WCryptoException) o);
                    return;
                } else {
                    complete.complete((WCertID) o, null);
                }
            }
        };
        // THREAD_POOL_EXECUTOR lets several CMP requests run in parallel instead of queuing on
        // AsyncTask's default serial executor.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 인증서를 주어진 인증번호로 재발급 받는다. 단말내에서 생성된 키페어 정보는 저장소에 저장된다.<br><br>
     *
     * 실행완료시 해당 정보를 callback 으로 전달한다.
     * @param refCode reference number
     * @param authNum authenticate number
     * @param password keystore password
     * @param certstore 인증서 저장소
     * @param complete completion callback
     */
    public void reissueCert(final String refCode, final String authNum, final WPassword password, final WCertStore certstore, final WCmpComplete complete) {
        // Same background and callback pattern as issueCert, calling the private reissue worker.
        AsyncTask<Void, Void, Object> asyncTask = new AsyncTask<Void, Void, Object>() {

            @Override
            protected Object doInBackground(Void... voids) {
                try {
                    return reissueCert(refCode, authNum, password, certstore);
                } catch (WCryptoException e) {
                    return e;
                }

            }

            @Override
            protected void onPostExecute(Object o) {
                if (o instanceof WCryptoException) {
                    complete.complete(null, (WCryptoException) o);
                    return;
                } else {
                    complete.complete((WCertID) o, null);
                }
            }
        };
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 인증서를 갱신한다. 단말내에서 생성된 키페어 정보는 저장소에 저장된다.<br><br>
     *
     * 실행완료시 해당 정보를 callback 으로 전달한다.
     * @param cid 갱신할 인증서 id
     * @param password 현재암호
     * @param newPassword 신규암호
     * @param certstore 인증서 저장소
     * @param complete completion callback
     */
    public void renewCert(final WCertID cid,final WPassword password, final WPassword newPassword, final WCertStore certstore, final WCmpComplete complete) {
        // Same pattern again. The worker here receives the current password to unlock the old key
        // and the new password for the saved result.
        AsyncTask<Void, Void, Object> asyncTask = new AsyncTask<Void, Void, Object>() {

            @Override
            protected Object doInBackground(Void... voids) {
                try {
                    return renewCert(cid, password,newPassword, certstore);
                } catch (WCryptoException e) {
                    return e;
                }

            }
            @Override
            protected void onPostExecute(Object o) {
                if (o instanceof WCryptoException) {
                    complete.complete(null, (WCryptoException) o);
                    return;
                } else {
                    complete.complete((WCertID) o, null);
                }
            }
        };
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Synchronous worker for the first issue; it must run off the main thread because it performs
     * network I/O.
     */
    private WCertID issueCert(final String refNum, final String authNum, final WPassword password, final WCertStore certstore) throws WCryptoException{
        try{
            // Only Password-type secrets are accepted. Other types fail here, before a session is
            // created or any connection is made.
            if (password.getType() != WPasswordType.Password) {
                throw new WCryptoException("not support passwordType:" + password.getType());
            }
            CmpSession cmpSession = createCmpSession();
            // The policy level comes from the session, so the session must exist first. The check
            // still runs before the transport opens, so a rejected password causes no network
            // traffic.
            checkPasswordPolicy(password, cmpSession.firstLevel);
            try {
                // The transport must be open before begin and send. The finally block below closes
                // it whether the exchange succeeds or fails.
                cmpSession.transport.open();
                cmpSession.begin(null, refNum);

                // The request object supplies the subject DN, id number, reference, sender nonce
                // and MAC secret used further down.
                IssueRequest issueRequest = new IssueRequest(refNum, authNum, cmpSession.settings);
                issueRequest.keySize = cmpSession.keySize;
                Provider BC = CryptoProvider.provider;

                // The RSA key pair is generated on the device at the size the session dictates.
                // Its private key travels through the request and then the session.
                KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", BC);
                keyPairGenerator.initialize(issueRequest.keySize);
                KeyPair keypair = keyPairGenerator.generateKeyPair();
                issueRequest.privateKey =  keypair.getPrivate();

                CertRequestBuilder requestGen = new CertRequestBuilder(BigInteger.valueOf(0L));
                // Both names are rfc822Name entries with the same fixed value. One serves as the
                // request subject and header sender, the other as the header recipient.
                GeneralName aliceGN = new GeneralName(GeneralName.rfc822Name, " ");
                GeneralName caGN = new GeneralName(GeneralName.rfc822Name, " ");
                // RSA public key encodings are X.509 SubjectPublicKeyInfo DER, which is a
                // SEQUENCE. That is why the parsed primitive can be cast to ASN1Sequence.
                requestGen.setPublicKey(new SubjectPublicKeyInfo((ASN1Sequence) ASN1Primitive.fromByteArray(keypair.getPublic().getEncoded())));
                requestGen.subject = aliceGN;

                // The signature algorithm follows the key size, and the signer uses the new
                // private key. The built message's proof-of-possession comes from this signer and
                // is copied into the rebuilt message below.
                requestGen.setSigner(new ContentSignerBuilder(CmpUtil.signatureAlgorithm(issueRequest.keySize)).setProvider(BC).build(keypair.getPrivate()));
                CertReqMsg certrequest = requestGen.build().certReqMsg;

                ASN1ObjectIdentifier algorithmIdentifier;
                // The digest OID follows the key size. For example, keySize 2048 or more gives the
                // SHA-256 OID, and keySize 1024 gives the SHA-1 OID.
                if (issueRequest.keySize >= 2048) {
                    algorithmIdentifier = NISTObjectIdentifiers.id_sha256;
                } else {
                    algorithmIdentifier = OIWObjectIdentifiers.idSHA1;
                }
                // A single attribute combines the subject DN, the id number and the chosen digest
                // OID.
                AttributeTypeAndValue[] atvs = new AttributeTypeAndValue[1];
                atvs[0] = AttributeBuilder.build(issueRequest.subjectDn, issueRequest.idNumber, algorithmIdentifier);
                // The message is rebuilt because the builder output has no attribute. The
                // certificate request and proof-of-possession are reused unchanged, so the
                // signature still matches.
                certrequest = new CertReqMsg(certrequest.getCertReq(), certrequest.getPopo(), atvs);
                CertReqMessages crmfreq = new CertReqMessages(certrequest);

                int type = 0;   // CMP Message Type - ir(certification request)
                PKIBody pkibody = new PKIBody(type, crmfreq);
                // The senderKID is the reference encoded with the platform default charset. Along
                // with the current time and the request nonce, it goes into the header that the
                // MAC protects.
                ProtectedMessageBuilder pkiHeader = new ProtectedMessageBuilder(1, aliceGN, caGN);
                pkiHeader.setSenderKid(issueRequest.reference.getBytes());
                pkiHeader.setMessageTime(new java.util.Date());
                pkiHeader.setSenderNonce(issueRequest.senderNonce);
                pkiHeader.body = pkibody;
                // Protection is a password-based MAC keyed by the request secret, rather than a
                // signature, because no certificate exists yet for this key.
                PKIMessage mm = pkiHeader.build(new PasswordMacBuilder().build(issueRequest.secret.toCharArray())).message;
                new String(Hex.encode(mm.getEncoded("DER")));

                Log.info("CmpSession", String.format("ir start"));
                Log.debug("CmpSession", String.format("ir reference[%s]", refNum));
                Log.debug("CmpSession", String.format("ir msg:%s", new String(Hex.encode(mm.getEncoded("DER")))));
                Log.debug("CmpSession", String.format("ir msg(BASE64):%s", Base64.toBase64String(mm.getEncoded("DER"))));

                // A blocking call on the background thread; the reply is returned as a PkiResponse
                // wrapping the server's PKIMessage.
                PkiResponse resmm = cmpSession.transport.send(mm);
                new String(Hex.encode(resmm.message.getEncoded("DER")));

                Log.debug("CmpSession", String.format("ip msg(BASE64):%s", Base64.toBase64String(resmm.message.getEncoded("DER"))));
                Log.debug("CmpSession", String.format("ip msg:%s", new String(Hex.encode(resmm.message.getEncoded("DER")))));

                // The reply is verified and checked before its body is cast, so a bad or error
                // reply is reported through those calls instead of being parsed.
                resmm.verify();
                CmpUtil.checkResponse(resmm);
                IssueResponse issueResponse = new IssueResponse((CertRepMessage) resmm.message.getBody().getContent());
                // Both the request's sender nonce and the reply's sender nonce go to confirm,
                // tying the confirmation to this exchange.
                byte[] reqnonce = issueRequest.senderNonce;
                byte[] resnonce = resmm.message.getHeader().getSenderNonce().getOctets();
                // The session must hold the certificate, private key and subject DN before confirm
                // runs and before chain() is used after this block.
                cmpSession.certificate = issueResponse.certificate;
                cmpSession.privateKey = issueRequest.privateKey;
                cmpSession.subjectDn = issueRequest.subjectDn;
                cmpSession.confirm(refNum, authNum, reqnonce, resnonce);
            } catch (a_2 e) {
                throw e;
            } catch (t_2 e) {
                throw e;
            } catch (CertificateException e) {
                throw new a_2(e);
            } catch (com.unboundid.m.a_2 e) {
                throw new a_2(e);
            } catch (com.unboundid.n.a_2 e) {
                throw new a_2(e);
            } catch (i_2 e) {
                throw e;
            } catch (InvalidKeyException e) {
                throw new a_2(e);
            } catch (NoSuchAlgorithmException e) {
                throw new a_2(e);
            } catch (com.unboundid.ab.j_2 e) {
                throw new a_2(e);
            } catch (NoSuchPaddingException e) {
                throw new a_2(e);
            } catch (IllegalBlockSizeException e) {
                throw new a_2(e);
            } catch (BadPaddingException e) {
                throw new a_2(e);
            } catch (IOException e) {
                throw new a_2(e);
            } finally {
                // Errors from close are discarded so they cannot replace the exception already
                // propagating from the exchange.
                try {
                    cmpSession.transport.close();
                } catch (Exception ignore) {
                }
            }

            // This point is reached only when the exchange and confirmation finished without an
            // exception.
            Pkcs12Store pkcs12Store = new Pkcs12Store(cmpSession.certificate, cmpSession.chain());
            // The store is saved under the same password that passed the policy check.
            KeyPairInfo keypair = saveKeyPair(certstore, pkcs12Store,password);
            return new WCertID(keypair);
        }catch(t_2 e){
            throw new WCryptoException(e, WErrorCode.WERR_CMP_NETWORK_ERROR);
        }catch (a_2 e){
            if(e.a == -1){
                throw new WCryptoException(e, WErrorCode.WERR_CMP_NOT_SUPPORTED_CA);
            }
            throw new WCryptoException(e, WErrorCode.WERR_CMP_ERROR);
        }catch(i_2 e){
            throw new WCryptoException(e.a.a, WErrorCode.WERR_CMP_SERVER_ERROR);
        }
    }

    /**
     * Reissue follows the issue flow step for step. The differences are the request class, body
     * type 9, info-level logging with an ASN.1 dump, and a KeyRecRepContent reply.
     */
    private WCertID reissueCert(final String refNum, final String authNum, final WPassword password, final WCertStore certstore) throws WCryptoException{
        // This check sits outside the try, but the outcome matches issueCert, because
        // WCryptoException is not among the caught types.
        if (password.getType() != WPasswordType.Password) {
            throw new WCryptoException("not support passwordType:" + password.getType());
        }
        try{
            CmpSession cmpSession = createCmpSession();
            checkPasswordPolicy(password, cmpSession.firstLevel);
            try {
                cmpSession.transport.open();
                cmpSession.begin(null, refNum);

                ReissueRequest reissueRequest = new ReissueRequest(refNum, authNum, cmpSession.settings);
                reissueRequest.keySize = cmpSession.keySize;

                Provider BC = CryptoProvider.provider;

                KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", BC);
                keyPairGenerator.initialize(reissueRequest.keySize);
                KeyPair keypair = keyPairGenerator.generateKeyPair();
                reissueRequest.privateKey = keypair.getPrivate();

                CertRequestBuilder requestGen = new CertRequestBuilder(BigInteger.valueOf(0L));
                GeneralName aliceGN = new GeneralName(GeneralName.rfc822Name, " ");
                GeneralName caGN = new GeneralName(GeneralName.rfc822Name, " ");
                requestGen.setPublicKey(new SubjectPublicKeyInfo((
                        ASN1Sequence) ASN1Primitive.fromByteArray(keypair.getPublic().getEncoded())));
                requestGen.subject = aliceGN;

                requestGen.setSigner(new ContentSignerBuilder(CmpUtil.signatureAlgorithm(reissueRequest.keySize)).setProvider(BC).build(keypair.getPrivate()));
                CertReqMsg certrequest = requestGen.build().certReqMsg;

                ASN1ObjectIdentifier algorithmIdentifier;
                // Same size rule as in issue: below 2048 bits the SHA-1 OID is used, otherwise
                // SHA-256.
                if (reissueRequest.keySize >= 2048) {
                    algorithmIdentifier = NISTObjectIdentifiers.id_sha256;
                } else {
                    algorithmIdentifier = OIWObjectIdentifiers.idSHA1;
                }
                AttributeTypeAndValue[] atvs = new AttributeTypeAndValue[1];
                atvs[0] = AttributeBuilder.build(reissueRequest.subjectDn, reissueRequest.idNumber, algorithmIdentifier);
                certrequest = new CertReqMsg(certrequest.getCertReq(), certrequest.getPopo(), atvs);
                CertReqMessages crmfreq = new CertReqMessages(certrequest);

                int type = 9;   // CMP Message Type - krr
                PKIBody pkibody = new PKIBody(type, crmfreq);
                ProtectedMessageBuilder pkiHeader = new ProtectedMessageBuilder(1, aliceGN, caGN);
                pkiHeader.setSenderKid(reissueRequest.reference.getBytes());
                pkiHeader.setMessageTime(new java.util.Date());
                pkiHeader.setSenderNonce(reissueRequest.senderNonce);
                pkiHeader.body = pkibody;
                PKIMessage mm = pkiHeader.build(new PasswordMacBuilder().build(reissueRequest.secret.toCharArray())).message;

                Log.info("CmpSession", String.format("krr start."));
                Log.info("CmpSession", String.format("krr reference[%s]", refNum));
                Log.info("CmpSession", String.format("krr message(b64) : %s", Base64.toBase64String(mm.getEncoded("DER"))));
                Log.info("CmpSession", String.format("krr message : %s", new String(Hex.encode(mm.getEncoded("DER")))));
                // The full ASN.1 dump is written only at debug level; the hex and Base64 forms
                // above are written at info level.
                Log.debug("CmpSession", String.format("krr pki message(ASN1_DUMP) :\n %s", ASN1Dump.dumpAsString(mm, true)));

                PkiResponse resmm = cmpSession.transport.send(mm);

                Log.info("CmpSession", String.format("krp message : %s", new String(Hex.encode(resmm.message.getEncoded("DER")))));
                Log.info("CmpSession", String.format("krp message(b64) : %s", Base64.toBase64String(resmm.message.getEncoded("DER"))));
                Log.debug("CmpSession", String.format("krp pki message(ASN1_DUMP) :\n %s", ASN1Dump.dumpAsString(resmm.message, true)));

                resmm.verify();
                CmpUtil.checkResponse(resmm);
                // The body is read as KeyRecRepContent, the reply structure paired with the
                // request type sent above.
                ReissueResponse reissueResponse = new ReissueResponse((KeyRecRepContent) resmm.message.getBody().getContent());
                byte[] reqnonce = reissueRequest.senderNonce;
                byte[] resnonce = resmm.message.getHeader().getSenderNonce().getOctets();
                cmpSession.certificate = reissueResponse.certificate;
                cmpSession.privateKey = reissueRequest.privateKey;
                cmpSession.subjectDn = reissueRequest.subjectDn;
                cmpSession.confirm(refNum, authNum, reqnonce, resnonce);
            } catch (a_2 e) {
                throw e;
            } catch (t_2 e) {
                throw e;
            } catch (CertificateException e) {
                throw new a_2(e);
            } catch (com.unboundid.m.a_2 e) {
                throw new a_2(e);
            } catch (com.unboundid.n.a_2 e) {
                throw new a_2(e);
            } catch (i_2 e) {
                throw e;
            } catch (InvalidKeyException e) {
                throw new a_2(e);
            } catch (NoSuchAlgorithmException e) {
                throw new a_2(e);
            } catch (com.unboundid.ab.j_2 e) {
                throw new a_2(e);
            } catch (NoSuchPaddingException e) {
                throw new a_2(e);
            } catch (IllegalBlockSizeException e) {
                throw new a_2(e);
            } catch (BadPaddingException e) {
                throw new a_2(e);
            } catch (IOException e) {
                throw new a_2(e);
            } finally {
                try {
                    cmpSession.transport.close();
                } catch (Exception ignore) {
                }
            }

            Pkcs12Store pkcs12Store = new Pkcs12Store(cmpSession.certificate, cmpSession.chain());
            KeyPairInfo keypair = saveKeyPair(certstore, pkcs12Store, password);
            return new WCertID(keypair);
        }catch(t_2 e){
            throw new WCryptoException(e, WErrorCode.WERR_CMP_NETWORK_ERROR);
        }catch (a_2 e){
            if(e.a == -1){
                throw new WCryptoException(e, WErrorCode.WERR_CMP_NOT_SUPPORTED_CA);
            }
            throw new WCryptoException(e, WErrorCode.WERR_CMP_ERROR);
        }catch(i_2 e){
            throw new WCryptoException(e.a.a, WErrorCode.WERR_CMP_SERVER_ERROR);
        }
    }

    /**
     * Renewal uses the existing key pair instead of a generated one, and RenewRequest builds and
     * protects the whole message itself.
     */
    private WCertID renewCert(final WCertID cid, final WPassword currentPassword, final WPassword newPassword, final WCertStore certstore) throws WCryptoException{
        // Only the new password's type is checked here; the current password is used only to open
        // the existing key pair.
        if (newPassword.getType() != WPasswordType.Password) {
            throw new WCryptoException("not support passwordType:" + newPassword.getType());
        }
        try {
            CmpSession cmpSession = createCmpSession();
            // The policy applies to the new password, because the renewed key is saved under it.
            checkPasswordPolicy(newPassword, cmpSession.firstLevel);

            // The old key pair is loaded before the transport opens, so failing to read it stops
            // the renewal before any connection is made.
            Pkcs12Store oldkey = cid.getNPKIKeyPair(currentPassword);

            try {
                cmpSession.transport.open();

                // begin receives the old key's alias with a null reference, while the issue and
                // reissue flows pass a null alias with a reference number.
                cmpSession.begin(oldkey.alias, null);

                RenewRequest renewRequest = new RenewRequest(oldkey,cmpSession.settings);
                renewRequest.keySize = cmpSession.keySize;

                PKIMessage mm = renewRequest.build();
                new String(Hex.encode(mm.getEncoded("DER")));
                PkiResponse res = cmpSession.transport.send(mm);
                new String(Hex.encode(res.message.getEncoded("DER")));
                res.verify();
                CmpUtil.checkResponse(res);
                // The renewal reply is read as a CertRepMessage, the same structure the issue flow
                // reads.
                RenewResponse renewResponse = new RenewResponse((CertRepMessage) res.message.getBody().getContent());
                // These two nonces and the old key feed the ConfirmRequest below.
                byte[] req = renewRequest.recipientNonce;
                byte[] resa = res.message.getHeader().getSenderNonce().getOctets();
                cmpSession.certificate = renewResponse.certificate;
                cmpSession.privateKey = renewRequest.privateKey;
                cmpSession.subjectDn = renewRequest.subjectDn;

                // the confirmation is best effort; a failure here does not abort the renewal
                try {
                    // The confirmation is sent on the same open transport, before the finally
                    // block closes it. A null reply is accepted without error.
                    ConfirmRequest confirmRequest = new ConfirmRequest(oldkey,req, resa);
                    PKIMessage bcnf = confirmRequest.build();
                    String bcnfStr = new String(Hex.encode(bcnf.getEncoded("DER")));
                    PkiResponse ccnf = cmpSession.transport.send(bcnf);
                    if(ccnf!=null){
                        String ccnfStr = new String(Hex.encode(ccnf.message.getEncoded("DER")));
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                    System.out.println("ca:"+cmpSession.caName+" doConfirm ignore");
                }
            } catch (CertificateException e) {
                throw new a_2(e);
            } catch (com.unboundid.m.a_2 e) {
                throw new a_2(e);
            } catch (com.unboundid.n.a_2 e) {
                throw new a_2(e);
            } catch (t_2 e) {
                throw e;
            } catch (i_2 e) {
                throw e;
            } catch (IOException e) {
                throw new a_2(e);
            } catch (InvalidKeyException e) {
                throw new a_2(e);
            } catch (NoSuchAlgorithmException e) {
                throw new a_2(e);
            } catch (NoSuchPaddingException e) {
                throw new a_2(e);
            } catch (IllegalBlockSizeException e) {
                throw new a_2(e);
            } catch (BadPaddingException e) {
                throw new a_2(e);
            } catch (com.unboundid.ab.j_2 e) {
                throw new a_2(e);
            } finally {
                try {
                    cmpSession.transport.close();
                } catch (Exception ignore) {
                }
            }

            // The stored result holds the certificate issued in this renewal, saved under the new
            // password.
            Pkcs12Store pkcs12Store = new Pkcs12Store(cmpSession.certificate,cmpSession.chain());
            KeyPairInfo keypair = saveKeyPair(certstore, pkcs12Store,newPassword);
            return new WCertID(keypair);
        }catch(t_2 e){
            throw new WCryptoException(e, WErrorCode.WERR_CMP_NETWORK_ERROR);
        }catch (a_2 e){
            if(e.a == -1){
                throw new WCryptoException(e, WErrorCode.WERR_CMP_NOT_SUPPORTED_CA);
            }
            throw new WCryptoException(e, WErrorCode.WERR_CMP_ERROR);
        }catch(i_2 e){
            throw new WCryptoException(e.a.a, WErrorCode.WERR_CMP_SERVER_ERROR);
        }
    }

    /**
     * Delegates to the store wrapped by the WCertStore and returns the KeyPairInfo that callers
     * wrap in a WCertID. An IOException maps to WERR_FILE_WRITE_FAIL, and f_2 maps to
     * WERR_CRYPTO_FAIL.
     */
    private KeyPairInfo saveKeyPair(WCertStore certstore, Pkcs12Store pkcs12Store, WPassword password) throws WCryptoException{
        try {
            return certstore.getCertStore().save(pkcs12Store, password);
        }catch(IOException e){
            throw new WCryptoException(e, WErrorCode.WERR_FILE_WRITE_FAIL);
        }catch(com.unboundid.w.f_2 e){
            throw new WCryptoException(e,WErrorCode.WERR_CRYPTO_FAIL);
        }
    }
}

package com.bradezo.delfino.android;

import com.unboundid.w.f_2;
import com.unboundid.w.m_2;
import com.bradezo.delfino.android.constants.WCertStoreType;
import com.bradezo.delfino.android.constants.WErrorCode;
import com.bradezo.delfino.android.constants.WPasswordType;

import app.selletor.FileIO;
import app.selletor.FileUtils;

import pkcs7.NpkiKeyPair;
import pkcs7.PasswordPolicy;
import pkcs7.Pkcs12Store;
import pkcs7.Pkcs8Vault;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Arrays;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

import npki.CertStore;
import npki.CertStoreFactory;
import npki.KeyPairInfo;

public class WCertStore {
    private final CertStore certstore;

    private WCertStore(CertStore certstore) {
        this.certstore = certstore;

        if (certstore.getStoreType() == WCertStoreType.IN_APP || certstore.getStoreType() == WCertStoreType.IN_APP_COMMON) {
            restoreBeforeStorage();
        }
    }

    /***
     * 인증서를 저장소에서 검색합니다.
     * @return 검색한 인증서의 배열
     * @throws IOException 인증서를 조회하지 못한 경우 예외가 발생합니다.
     */
    public WCertID[] getCertList() throws IOException {
        return getCertList(certstore);
    }

    /*package*/ CertStore getCertStore() {
    	return certstore;
    }
    
    /***
     * 주어진 인증서 검색 필터를 사용하여 인증서를 저장소에서 검색합니다.
     * @param filter 인증서 검색 조건이 저장된 필터
     * @return 검색한 인증서의 배열
     * @throws IOException 인증서를 조회하지 못한 경우 예외가 발생합니다.
     */
    public WCertID[] getCertList(WCertFilter filter) throws IOException{
        WCertID[] list = getCertList(certstore);
        ArrayList<WCertID> idList = new ArrayList<WCertID>();
        for (int i = 0; i < list.length; i++) {
            if(filter.matchCertificate(list[i].getWCertificate())) {
                idList.add(list[i]);
            }
        }
        
        return idList.toArray(new WCertID[idList.size()]);
    }

    private WCertID[] getCertList(CertStore certstore) throws IOException {
        certstore.refresh();
        int size = certstore.size();
        WCertID[] certList = new WCertID[size];
        for (int i = 0; i < size; i++)
            certList[i] = new WCertID(certstore.getCert(i));

        return certList;
    }

    private void changePasswordNPKI(WCertID wcertid, WPassword password, WPassword newpassword) throws WCryptoException {
        if ((password.getType() != WPasswordType.Password) || (newpassword.getType() != WPasswordType.Password))
            throw new WCryptoException("NPKI is not support PasswordCreator type:" + password.getType(), WErrorCode.WERR_CERTSTORE_NOT_SUPPORT_ADD_PASSWORD);

        checkPasswordPolicy(newpassword, wcertid.getWCertificate());
        File pri = wcertid.getPrivateKeyFile();
        FileUtils.readDecrypted(pri);

        try {
            byte[] encoded;
            try (FileInputStream in = new FileInputStream(pri)) {
                NpkiKeyPair keypair = NpkiKeyPair.load(in, password.getSecret());
                encoded = keypair.encodeWithSecret(newpassword.getSecret());
            }
            try (FileOutputStream out = new FileOutputStream(pri)) {
                out.write(encoded);
            }
        } catch (NoSuchAlgorithmException e) { 
            throw new WCryptoException(e, WErrorCode.WERR_NO_SUCH_ALGORITHM);
        } catch (InvalidKeySpecException e) {
            throw new WCryptoException(e, WErrorCode.WERR_INVALID_KEYSPEC);
        } catch (FileNotFoundException e) {
            throw new WCryptoException(e, WErrorCode.WERR_FILE_READ_FAIL);
        } catch (IOException e) {
            throw new WCryptoException(e, WErrorCode.WERR_FILE_READ_FAIL);
        } catch (f_2 e) {
            throw new WCryptoException(e, WErrorCode.WERR_CRYPTO_FAIL);
        }
    }

    private void checkPasswordPolicy(WPassword password, WCertificate wcertificate) throws WCryptoException {
        if (password.getType() == WPasswordType.Password) {
            char[] ng_pw = password.getSecret();
            int level = PasswordPolicy.PolicyLevel.FIRST;
            if (wcertificate.isBrowserCert()) {
                level = PasswordPolicy.PolicyLevel.SECOND;
            }
            
            PasswordPolicy.validatePassword(ng_pw, level);
        }
    }

    /***
     * 인증서 저장소를 요청하고 열어 WCertStore 핸들을 리턴합니다.
     * @param certstoreType 인증서 저장소 타입
     * @return 저장소의 인증서를 조회하고, 저장, 삭제 등의 작업을 위한 WCertStore 객체
     * @throws WCryptoException 인증서 저장소를 요청에 실패한 경우 예외가 발생합니다.
     */
    public static WCertStore getInstance(WCertStoreType certstoreType) throws WCryptoException {
    	if (!WDelfino.isInitialized()) 
    		throw new WCryptoException("Delfino Library is not initialized.", WErrorCode.WERR_NOT_INITIALIZE);
    	
    	return new WCertStore(CertStoreFactory.create(certstoreType));
    }

    // 이전 앱 내부 저장소의 인증서를 현재 저장소로 옮깁니다.
    private void restoreBeforeStorage() {
        try {
            WCertID[] certList = getCertList(CertStoreFactory.create(WCertStoreType.IN_APP_OLD));
            for(WCertID certid : certList) {
                File priFile = certid.getPrivateKeyFile();
                byte[] bSignPri = FileIO.readFile(priFile);
                ByteBuffer buf = ByteBuffer.wrap(bSignPri);

                if (!FileUtils.checkFormatByte(buf.get())) {
                    try {
                        WCertKeyPair keypair = exportCertKeyPair(certid);
                        certstore.addCert(keypair);
                        removeCert(certid);
                    } catch (f_2 e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (WCryptoException e) {
            e.printStackTrace();
        }
    }

    public void addPassword(WCertID wcertid, WPassword password, WPassword addPassword) throws WCryptoException {
        if (!certstore.isNpki()) {
            throw new WCryptoException("not support addPassword", WErrorCode.WERR_CERTSTORE_NOT_SUPPORT_ADD_PASSWORD);
        }
        if (password.getType() == addPassword.getType()) {
            throw new WCryptoException("password.getType() and addPassword.getType() are the same.", WErrorCode.WERR_CERTSTORE_NOT_SUPPORT_ADD_PASSWORD);
        }
        checkPasswordPolicy(addPassword, wcertid.getWCertificate());
        KeyPairInfo keyPairInfo = wcertid.getKeyPairInfo();
        Pkcs8Vault vault = keyPairInfo.parseKey(password.getType());
        try {
            PrivateKeyInfo keyInfo = vault.findAndDecrypt(password.getType().toASN1ObjectIdentifier(), password.getSecret());
            vault.addEncrypted(keyInfo, addPassword.getType().toASN1ObjectIdentifier(), addPassword.getSecret());
            keyPairInfo.saveKey(vault);
        } catch (f_2 e) {
            throw new WCryptoException(e, WErrorCode.WERR_CRYPTO_FAIL);
        }
    }

    /***
     * 인증서에 설정된 비밀번호를 변경합니다.
     * @param wcertid 비밀번호를 변경할 인증서의 ID
     * @param password 기존의 비밀번호 정보
     * @param newpassword 설정할 새로운 비밀번호 정보
     * @throws WCryptoException 비밀번호 변경 정책을 위배, 혹은 인증서에 접근하지 못하는 경우 예외가 발생합니다.
     */
    public void changePassword(WCertID wcertid, WPassword password, WPassword newpassword) throws WCryptoException {
        try {
            if (wcertid == null)
                throw new WCryptoException("[changePassword]wcertid null", WErrorCode.WERR_INVALID_PARAMETER);
            if (!certstore.isNpki()) {
                changePasswordNPKI(wcertid, password, newpassword);
                return;
            }
            checkPasswordPolicy(newpassword, wcertid.getWCertificate());
            File pri = wcertid.getPrivateKeyFile();
            byte[] bSignPri = FileUtils.readDecrypted(pri);

            Pkcs8Vault vault;
            try {
                vault = new Pkcs8Vault(bSignPri);
            } catch (Exception e) {
                vault = new Pkcs8Vault();
                vault.importEncrypted(bSignPri);
            }
            PrivateKeyInfo ki = vault.findAndDecrypt(password.getType().toASN1ObjectIdentifier(), password.getSecret());
            vault.encryptWithPassword(ki, newpassword);
            if (password.getType() != newpassword.getType()) {
                vault.removeEntry(password.getType().toASN1ObjectIdentifier());
            }
            FileIO.writeFile(pri, vault.store.getEncoded());
        } catch (f_2 e) {
            throw new WCryptoException(e, WErrorCode.WERR_CRYPTO_FAIL);
        } catch (IOException e) {
            throw new WCryptoException(e, WErrorCode.WERR_FILE_WRITE_FAIL);
        }
    }

    /***
     * 인증서에 설정된 비밀번호를 검증합니다.
     * @param wcertid 비밀번호를 검증할 인증서의 ID
     * @param password 검증할 비밀번호 정보
     * @return 인증서의 비밀번호와 같을 경우 true, 다를 경우 false
     * @throws WCryptoException 인증서에 접근하지 못하는 경우 예외가 발생합니다.
     */
    public boolean checkPassword(WCertID wcertid, WPassword password) throws WCryptoException {
        if (wcertid == null)
            throw new WCryptoException("[verifyPassword]wcertid null", WErrorCode.WERR_INVALID_PARAMETER);
        return wcertid.getNPKIKeyPair(password) != null;
    }

    /***
     * 인증서 저장소에서 키와 인증서를 조회합니다.
     * @param wcertid 조회할 인증서의 ID
     * @return 조회한 인증서와 개인키를 보유한 WCertKeyPair 객체
     * @throws WCryptoException 키와 인증서를 조회하지 못한 경우 예외가 발생합니다.
     */
    public WCertKeyPair exportCertKeyPair(WCertID wcertid) throws WCryptoException {
        KeyPairInfo keyPairInfo = wcertid.getKeyPairInfo();
        WCertKeyPair wcertKeyPair = new WCertKeyPair();
        byte[] certBytes = keyPairInfo.certEncoded;
        if (certBytes == null) {
            certBytes = FileIO.readFile(keyPairInfo.certFile);
            keyPairInfo.certEncoded = certBytes;
        }
        wcertKeyPair.setSignCert(certBytes);
        wcertKeyPair.setSignPri(keyPairInfo.getEncodedKey(WPasswordType.Password));
        return wcertKeyPair;
    }


    /***
     * 인증서의 정보를 바이너리 데이터 형태로 리턴합니다.
     * @param wcertid 조회할 인증서의 ID
     * @return 생성된 인증서의 정보
     * @throws WCryptoException 인증서 정보를 추출하지 못한 경우 예외가 발생합니다.
     **/
    public byte[] exportCertificate(WCertID wcertid) throws WCryptoException {
        try {
            return wcertid.getCertificate().getEncoded();
        } catch (CertificateEncodingException e) {
            throw new WCryptoException(e, WErrorCode.WERR_INVALID_CERT_DATA);
        }
    }

    /***
     * 인증서와 개인키를 PKCS#12 형식으로 변환하여 리턴합니다.
     * @param wcertid 변환할 인증서의 ID
     * @param password 인증서의 비밀번호 정보
     * @param wp12password PKCS#12 정보 생성에 사용할 비밀번호
     * @return 생성된 PKCS#12 정보
     * @throws WCryptoException PKCS#12 정보를 생성하지 못하면 예외가 발생합니다.
     */
    public byte[] exportPKCS12(WCertID wcertid, WPassword password, WPKCS12Password wp12password) throws WCryptoException {
    	try {
    		if (wcertid == null)
    			throw new WCryptoException("[exportPKCS12]wcertid null", WErrorCode.WERR_INVALID_PARAMETER);
    		
            Pkcs12Store ks = wcertid.getNPKIKeyPair(password);
    		if (!Arrays.equals(password.getSecret(), wp12password.getPassword().getSecret()))
    			checkPasswordPolicy(wp12password.getPassword(), wcertid.getWCertificate());
    		
    		ByteArrayOutputStream data = new ByteArrayOutputStream();
    		ks.write(wp12password.getPassword().getSecret(), data);

    		return data.toByteArray();
		} catch (m_2 e) {
			throw new WCryptoException(e, WErrorCode.WERR_PASSWORD_INCORRECT);
		} catch (f_2 e) {
			throw new WCryptoException(e, WErrorCode.WERR_CRYPTO_FAIL);
		} catch (NoSuchAlgorithmException e) {
			throw new WCryptoException(e, WErrorCode.WERR_NO_SUCH_ALGORITHM);
		} catch (CertificateEncodingException e) {
			throw new WCryptoException(e, WErrorCode.WERR_INVALID_CERT_DATA);
		} catch (KeyStoreException e) {
			throw new WCryptoException(e, WErrorCode.WERR_KEYSTORE_FAIL);
		} catch (IOException e) {
			throw new WCryptoException(e, WErrorCode.WERR_FILE_WRITE_FAIL);
		}
    }

    /***
     * 인증서 저장소에서 개인키 정보 없이 인증서만 조회한 WCertificate 객체를 가져옵니다.
     * 개인키를 모를 경우 인증서 조회 및 검색을 하기 위한 메서드입니다.
     * @param wcertid 조회할 인증서의 ID
     * @return 조회한 인증서 객체
     */
    public WCertificate getCertificate(WCertID wcertid) {
        return new WCertificate(wcertid.getCertificate());
    }

    /***
     * 주어진 개인키와 인증서를 인증서 저장소에 저장합니다.
     * @param wcertKeyPair 개인키와 인증서가 저장된 WCertKeyPair 객체
     * @return 저장된 키와 인증서의 ID
     * @throws WCryptoException 정상적으로 저장하지 못한 경우 예외가 발생합니다.
     */
    public WCertID importCertKeyPair(WCertKeyPair wcertKeyPair) throws WCryptoException {
        try {
            return new WCertID(certstore.addCert(wcertKeyPair));
        } catch (f_2 e) {
            throw new WCryptoException(e, WErrorCode.WERR_CRYPTO_FAIL);
        } catch (IOException e) {
            throw new WCryptoException(e, WErrorCode.WERR_FILE_WRITE_FAIL);
        }
    }

    /***
     * PKCS#12 형태의 인증서와 개인키를 인증서 저장소에 저장합니다.
     * @param pkcs12 PKCS#12 형태의 인증서와 개인키
     * @param wp12password PKCS#12 정보를 생성 시 사용한 비밀번호
     * @param newpassword 인증서 저장 시 추가로 설정할 비밀번호
     * @return 저장된 키와 인증서의 ID
     * @throws WCryptoException PKCS#12 데이터 형태가 잘못된 경우 예외가 발생합니다.
     */
    public WCertID importPKCS12(byte[] pkcs12, WPKCS12Password wp12password, WPassword newpassword) throws WCryptoException {
    	try {
            if (!certstore.isNpki() && newpassword.getType() != WPasswordType.Password) {
                throw new WCryptoException("NPKI is not support PasswordCreator type:" + newpassword.getType(), WErrorCode.WERR_CERTSTORE_NOT_SUPPORT_ADD_PASSWORD);
            }
    		ByteArrayInputStream in = new ByteArrayInputStream(pkcs12);
    		Pkcs12Store ks  = Pkcs12Store.load(in, wp12password.getPassword().getSecret());
    		if (ks == null)
    			throw new WCryptoException("fail to load pkcs12", WErrorCode.WERR_INVALID_PKCS12_DATA);
    		
    		KeyPairInfo ki = certstore.addCertWithPassword(ks, newpassword);  			
    		return new WCertID(ki);
		} catch (m_2 e) {
			throw new WCryptoException(e, WErrorCode.WERR_PASSWORD_INCORRECT);		
		} catch (IOException e) {
			throw new WCryptoException(e, WErrorCode.WERR_FILE_WRITE_FAIL);
		} catch (f_2 e) {
			throw new WCryptoException(e, WErrorCode.WERR_INVALID_PKCS12_DATA);
		}
    }

    /***
     * 인증서 저장소에서 지정한 인증서를 삭제합니다.
     * @param wcertid 삭제할 인증서의 ID
     * @return 키 및 인증서 삭제 성공 여부
     */
    public boolean removeCert(WCertID wcertid) {
        File pri = wcertid.getPrivateKeyFile();
        File cert = wcertid.getCertificateFile();
        File dir = pri.getParentFile();

        boolean success = pri.delete() && cert.delete();
        dir.delete();
        return success;
    }

    public void removePassword(WCertID wCertID, WPasswordType wPasswordType) throws WCryptoException {
        if (!certstore.isNpki() && wPasswordType != WPasswordType.Password) {
            throw new WCryptoException("not support addPassword", WErrorCode.WERR_CERTSTORE_NOT_SUPPORT_REMOVE_PASSWORD);
        }
        KeyPairInfo keyPairInfo = wCertID.getKeyPairInfo();
        Pkcs8Vault vault = keyPairInfo.parseKey(wPasswordType);
        vault.removeEntry(wPasswordType.toASN1ObjectIdentifier());
        if (vault.store.getAlgorithms().length == 0) {
            File pri = keyPairInfo.keyFile;
            if (pri != null && keyPairInfo.certFile != null) {
                File dir = pri.getParentFile();

                keyPairInfo.keyFile.delete();
                boolean success = keyPairInfo.certFile.delete();
                dir.delete();

                keyPairInfo.certEncoded = null;
                keyPairInfo.priKeyEncoded = null;
                if (success) {
                    keyPairInfo.keyDeleted = true;
                }
            }
        } else {
            keyPairInfo.saveKey(vault);
        }
    }
}

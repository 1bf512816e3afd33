/*
 * Wraps native certificate routines from the VPCrypto_JNI library, which the static block loads
 * when the class is first used. Each static getter passes the certificate bytes to a native call
 * along with a fixed-size output buffer and a length array. On a return of 1, the getter crops the
 * buffer to the reported length. On null input or any other return, it yields null, or -1 for the
 * algorithm getters. Instance methods generate a CSR or certificate, or extract key parts, and
 * store the results in fields that the getters read afterwards, so those getters return null until
 * the matching call succeeds.
 */
package kr.co.calvilio.certificate;

import util.AppInfo;

/**
 * 인증서와 인증서 요청(CSR)을 생성하며 인증서에서 개인키, 공개키를 추출한다.
 */
public class CERT
{
    public static final String P256 = "eCP256R";
    public static final String P224 = "eCP224R";

    /**
     * Set only by generateCertificationRequest when it succeeds, and read back through getPrivkey.
     * A failed request leaves the previous value in place.
     */
    private byte[] generatedPrivkey = null;
    /**
     * These four fields are filled only by getCertPublicKey, which sets either publicN/publicE or
     * publicQx/publicQy on success, never both pairs.
     */
    private byte[] publicN = null;
    private byte[] publicE = null;
    private byte[] publicQx = null;
    private byte[] publicQy = null;
    /**
     * Filled only by getCertPrivKey. Depending on the algorithm code it reports, privateN may stay
     * null while privateD is set.
     */
    private byte[] privateN = null;
    private byte[] privateD = null;

    /**
     * Every native method here follows one convention as this class uses it: a return of 1 means
     * success, results go into caller-allocated buffers, and the used lengths come back through
     * the int array.
     */
    private static native int gencert(byte[] byCert, int byCertLen,
                                      byte[] byAuthPW, int byAuthPWLen,
                                      byte[] byAuthKEY, int byAuthKEYLen,
                                      byte[] byCertPW, int byCertPWLen,
                                      byte[] byOutCert, int[] iOutCertLen);

    private static native int gencsr(byte[] byIdentity, int byIdentityLen, byte[] byPassword, int iPasswordLen,
                                     byte[] byOutCSR, byte[] byOutPrivkey, int[] iReturnLen);

    private static native int getalgoinfo(byte[] byCert, int byCertLen, int[] iRetAlgValue);

    private static native int getcaalgoinfo(byte[] byCert, int byCertLen, int[] iRetCASignAlgValue);

    private static native int getcasignature(byte[] byCert, int byCertLen, byte[] byOutSignature, int[] iOutSigLen);

    private static native int getissuerinfo(byte[] byCert, int byCertLen, byte[] byOutIssuer, int[] iOutIssuerLen);

    private static native int getpubkey(byte[] byCert, int byCertLen, byte[] byModOrX, byte[] byExpOrY, int[] iRetUsefulLen);

    private static native int getprivkey(byte[] byCert, int byCertLen, byte[] byPassword, int iPasswordLen, byte[] byModOrD, byte[] byExp, int[] iRetUsefulLen);

    private static native int getsn(byte[] byCert, int byCertLen, byte[] byOutSN, int[] iOutSNLen);

    private static native int getsubjectinfo(byte[] byCert, int byCertLen, byte[] byOutSubject, int[] iOutSubjectLen);

    private static native int getvalidityinfo(byte[] byCert, int byCertLen, byte[] strNotBefore, byte[] strNotAfter, int[] iReturnLen);

    private static native int getversion(byte[] byCert, int byCertLen, int[] iRetVersion);

    public static int getCertAlgoInfo(byte[] byCert)
    {
        // -1 doubles as the answer for a null certificate and for a native failure, so callers
        // cannot tell the two apart.
        int iAlgInfo = -1;
        if(byCert == null)
            return iAlgInfo;

        int[] algValue = new int[1];
        if(getalgoinfo(byCert, byCert.length, algValue) == 1)
            iAlgInfo = algValue[0];

        return iAlgInfo;
    }

    public static int getCertCAAlgoInfo(byte[] byCert)
    {
        int iCAAlgInfo = -1;
        if(byCert == null)
            return iCAAlgInfo;

        int[] algValue = new int[1];
        if(getcaalgoinfo(byCert, byCert.length, algValue) == 1)
            iCAAlgInfo = algValue[0];

        return iCAAlgInfo;
    }

    public static byte[] getCertCASignature(byte[] byCert)
    {
        byte[] caSig = null;
        if(byCert == null)
            return caSig;

        // The 500-byte buffer bounds what the native side may write, and outSigLen[0] says how
        // many of those bytes are real. Only that prefix is returned.
        byte[] signature = new byte[500];
        int[] outSigLen = new int[1];
        if(getcasignature(byCert, byCert.length, signature, outSigLen) == 1)
            caSig = AppInfo.cropByteArray(signature, 0, outSigLen[0]);

        return caSig;
    }

    public static String getCertIssuerInfo(byte[] byCert)
    {
        String strIssuer = null;
        if(byCert == null)
            return strIssuer;

        byte[] issuerInfo = new byte[500];
        int[] outIssuerLen = new int[1];
        if(getissuerinfo(byCert, byCert.length, issuerInfo, outIssuerLen) == 1)
        {
            byte[] byIssuerTmp = AppInfo.cropByteArray(issuerInfo, 0, outIssuerLen[0]);
            // Decoded with the platform default charset, since no charset is passed.
            strIssuer = new String(byIssuerTmp);
        }

        return strIssuer;
    }

    public static byte[] getCertSerialNumber(byte[] byCert)
    {
        byte[] serialNumber = null;
        if(byCert == null)
            return serialNumber;

        byte[] outSN = new byte[100];
        int[] outSNLen = new int[1];
        if(getsn(byCert, byCert.length, outSN, outSNLen) == 1)
            serialNumber = AppInfo.cropByteArray(outSN, 0, outSNLen[0]);

        return serialNumber;
    }

    public static String getCertSubjectInfo(byte[] byCert)
    {
        String strSubject = null;
        if(byCert == null)
            return strSubject;

        byte[] subjectInfo = new byte[500];
        int[] subjectLen = new int[1];
        if(getsubjectinfo(byCert, byCert.length, subjectInfo, subjectLen) == 1)
        {
            byte[] bySubjectTmp = AppInfo.cropByteArray(subjectInfo, 0, subjectLen[0]);
            strSubject = new String(bySubjectTmp);
        }

        return strSubject;
    }

    public static String[] getCertValidityInfo(byte[] byCert)
    {
        String[] strValidity = null;
        if(byCert == null)
            return strValidity;

        byte[] notBefore = new byte[50];
        byte[] notAfter = new byte[50];
        // Slot 0 receives the notBefore length and slot 1 the notAfter length. For example,
        // lengths {13, 13} crop each 50-byte buffer to 13 bytes.
        int[] outLen = new int[2];
        if(getvalidityinfo(byCert, byCert.length, notBefore, notAfter, outLen) == 1)
        {
            // The array is created only on success, so a failed call returns null rather than an
            // array holding nulls.
            strValidity = new String[2];
            byte[] byNotBefore = AppInfo.cropByteArray(notBefore, 0, outLen[0]);
            byte[] byNotAfter = AppInfo.cropByteArray(notAfter, 0, outLen[1]);

            strValidity[0] = new String(byNotBefore);
            strValidity[1] = new String(byNotAfter);
        }

        return strValidity;
    }

    public static String getCertVersion(byte[] byCert)
    {
        String strVersion = null;
        if(byCert == null)
            return strVersion;

        int[] outVersion = new int[1];
        // The reported number is turned into decimal text, for example 2 becomes "2". A failure
        // returns null instead.
        if (getversion(byCert, byCert.length, outVersion) == 1)
            strVersion = Integer.toString(outVersion[0]);

        return strVersion;
    }

    /**
     * 인증서를 생성한다.
     *
     * @param byCert         CSR 데이터
     * @param privatePW      개인키 비밀번호
     * @param privateKey     개인키 데이터
     * @param serialNumber   인증서에 부여할 시리얼 번호
     * @return 정상적으로 인증서가 생성된 경우 인증서를, 실패한 경우 null을 반환한다.
     */
    public byte[] generateCertification(byte[] byCert, String privatePW, byte[] privateKey, String serialNumber)
    {
        // No argument is null-checked here. A null byCert, privatePW, privateKey or serialNumber
        // throws NullPointerException when its length or bytes are read.
        byte[] byRetVal = null;

        // The result must fit in 8192 bytes, and outCertLen[0] tells how much of the buffer is
        // returned.
        byte[] outCert = new byte[8192];
        int[] outCertLen = new int[1];
        if(gencert(byCert, byCert.length, privatePW.getBytes(), privatePW.getBytes().length,
                privateKey, privateKey.length, serialNumber.getBytes(), serialNumber.getBytes().length,
                outCert, outCertLen) == 1)
        {
            byRetVal = AppInfo.cropByteArray(outCert, 0, outCertLen[0]);
        }

        return byRetVal;
    }

    /**
     * 인증서 요청(CSR)을 생성한다. 함께 생성된 개인키는 getPrivkey()로 얻는다.
     *
     * @param byOID          기관에서 전달 받은 OID
     * @param privatePW      생성된 개인키를 저장하기 위해 사용할 비밀번호
     * @return 정상적으로 처리된 경우 CSR을, 실패한 경우 null을 반환한다.
     */
    public byte[] generateCertificationRequest(String byOID, String privatePW)
    {
        byte[] byCSR = null;

        byte[] outCSR = new byte[8192];
        byte[] outPrivkey = new byte[8192];
        // Index 0 receives the CSR length and index 1 the private key length. Both buffers are
        // cropped separately.
        int[] csrAndPrivkeyLen = new int[2];
        if(gencsr(byOID.getBytes(), byOID.getBytes().length, privatePW.getBytes(), privatePW.getBytes().length,
                outCSR, outPrivkey, csrAndPrivkeyLen) == 1)
        {
            // The generated key is kept on this instance rather than returned, so getPrivkey must
            // be called on the same object after this method succeeds.
            this.generatedPrivkey = AppInfo.cropByteArray(outPrivkey, 0, csrAndPrivkeyLen[1]);
            byCSR = AppInfo.cropByteArray(outCSR, 0, csrAndPrivkeyLen[0]);
        }

        return byCSR;
    }

    /**
     * 인증서에서 개인키를 추출한다.
     *
     * @param byCert     인증서
     * @param byPassword 인증서 비밀번호
     * @return 추출에 성공한 경우 1, 실패한 경우 0
     */
    public int getCertPrivKey(byte[] byCert, byte[] byPassword)
    {
        int rtn = 0;// 개인키 추출 성공 여부(0: 실패 ,1:성공)

        // Cleared before the password check, so a null password or a failed extraction leaves both
        // fields null instead of keeping a previous certificate's key.
        privateN = null;
        privateD = null;

        if (byPassword == null)
            return rtn;

        byte[] byModOrD = new byte[500];
        byte[] byExp = new byte[500];
        // Slots 0 and 1 hold the used lengths of the two buffers, and slot 2 holds the algorithm
        // code that picks how they are read.
        int[] iRetUsefulLen = new int[3];

        if (getprivkey(byCert, byCert.length, byPassword, byPassword.length, byModOrD, byExp, iRetUsefulLen) == 1)
        {
            rtn = 1;
            int algType = iRetUsefulLen[2];
            // Codes 0x11 and 0x12 take only the first buffer, as D, and leave privateN null. Any
            // other code reads N from the first buffer and D from the second.
            if(algType == 0x11 || algType == 0x12)
            {
                privateD = AppInfo.cropByteArray(byModOrD, 0, iRetUsefulLen[0]);
            }
            else
            {
                privateN = AppInfo.cropByteArray(byModOrD, 0, iRetUsefulLen[0]);
                privateD = AppInfo.cropByteArray(byExp, 0, iRetUsefulLen[1]);
            }
        }

        return rtn;
    }

    /**
     * 인증서에서 공개키를 추출한다.
     *
     * @param byCert 인증서
     * @return 추출에 성공한 경우 1, 실패한 경우 0
     */
    public int getCertPublicKey(byte[] byCert)
    {
        int rtn = 0;// 공개키 추출 성공 여부(0: 실패 ,1:성공)

        // All four are reset so that after this call only the pair matching the latest successful
        // extraction is non-null.
        publicN = null;
        publicE = null;
        publicQx = null;
        publicQy = null;

        // Unlike getCertPrivKey, a null certificate is rejected here before the native call.
        if (byCert == null)
            return rtn;

        byte[] byModOrX = new byte[500];
        byte[] byExpOrY = new byte[500];
        int[] iRetUsefulLen = new int[3];

        if (getpubkey(byCert, byCert.length, byModOrX, byExpOrY, iRetUsefulLen) == 1)
        {
            rtn = 1;
            int algType = iRetUsefulLen[2];
            // For codes 0x11 and 0x12 the two buffers become Qx and Qy, otherwise N and E. For
            // example, a code of 0x11 leaves getPublicN returning null.
            if(algType == 0x11 || algType == 0x12)
            {
                publicQx = AppInfo.cropByteArray(byModOrX, 0, iRetUsefulLen[0]);
                publicQy = AppInfo.cropByteArray(byExpOrY, 0, iRetUsefulLen[1]);
            }
            else
            {
                publicN = AppInfo.cropByteArray(byModOrX, 0, iRetUsefulLen[0]);
                publicE = AppInfo.cropByteArray(byExpOrY, 0, iRetUsefulLen[1]);
            }
        }

        return rtn;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made by the caller alter the stored
     * key part. The result is null until getCertPrivKey has set it.
     */
    public byte[] getPrivateD()
    {
        byte[] byRetVal = null;
        if(privateD != null)
            byRetVal = privateD;

        return byRetVal;
    }

    public byte[] getPrivateN()
    {
        byte[] byRetVal = null;
        if(privateN != null)
            byRetVal = privateN;

        return byRetVal;
    }

    /**
     * Returns null until generateCertificationRequest has succeeded on this instance.
     */
    public byte[] getPrivkey()
    {
        byte[] byRetVal = null;
        if(generatedPrivkey != null)
            byRetVal = generatedPrivkey;

        return byRetVal;
    }

    public byte[] getPublicE()
    {
        byte[] byRetVal = null;
        if(publicE != null)
            byRetVal = publicE;

        return byRetVal;
    }

    /**
     * Returns null after a public key extraction whose algorithm code filled Qx and Qy instead.
     */
    public byte[] getPublicN()
    {
        byte[] byProcMod = null;
        if(publicN != null)
            byProcMod = publicN;

        return byProcMod;
    }

    public byte[] getPublicQx()
    {
        byte[] byRetVal = null;
        if(publicQx != null)
            byRetVal = publicQx;

        return byRetVal;
    }

    public byte[] getPublicQy()
    {
        byte[] byRetVal = null;
        if(publicQy != null)
            byRetVal = publicQy;

        return byRetVal;
    }

    static
    {
        // Runs once when the class is initialized. If the library cannot be found, loadLibrary
        // throws UnsatisfiedLinkError and no method of this class can be used.
        System.loadLibrary("VPCrypto_JNI");
    }
}

package kr.co.sellefen.wiseportalweb.cipher;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Aes 암호화 관련 기능을 수행
 * - AES(GCM/CBC) 암호화, 복호화 처리
 */

public class AesCipher
{
    // 파일 인코딩을 가져옴
    private static final String fileEncoding = System.getProperties().getProperty("file.encoding");

    // CBC 초기화 벡터
    public static byte[] cbc_ivBytes = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    // CBC 초기화 백터 스펙을 만듦
    private static final AlgorithmParameterSpec cbcIvSpec = new IvParameterSpec(
            cbc_ivBytes);

    // GCM 초기화 벡터 바이트 배열 선언
    public static byte[] gcm_ivBytes = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00};

    // AES GCM 알고리즘 인수를 명시된 태그 길이와 IV를 사용하여 만들 수 있는 알고리즘 매개변수 스펙
    private static final GCMParameterSpec gcmIvSpec = new GCMParameterSpec(128, gcm_ivBytes);

    /**
     * 복호화
     *
     * @param strEnc    : Base64 encode 되어 있는 암호화문,
     * @param sKey      : 암호화에 사용된 Key 값
     * @param cryptMode : AESCryptoModule에 선언된 암호화 타입
     * @return 문자열
     */
    public static String AES_Decode(String strEnc, String sKey, AesCryptoModule.AesMode cryptMode) throws
            UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String strDec;
        Cipher cipher;
        // 암호화된 텍스트를 Base64 디코딩함
        byte[] byteStr = Base64.decode(strEnc, Base64.NO_WRAP);
        SecretKeySpec keySpec = new SecretKeySpec(sKey.getBytes(fileEncoding), "AES");

        // 선택된 암호화 알고리즘 타입을 결정
        switch (cryptMode) {
            case AES256_GCM:
                System.out.println("AESMODE_GCM");
                cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, keySpec, gcmIvSpec);
                break;
            case AES256_CBC:
                System.out.println("AES_Decode AESMODE_CBC");
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, keySpec, cbcIvSpec);
                break;
            default:
                System.out.println("Default AESMODE_GCM");
                cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, keySpec, gcmIvSpec);
                break;
        }
        // 바이트 암호화 문자열을 복호화함
        byte[] byteResult = cipher.doFinal(byteStr);
        // 복호화된 것을 문자열로 인코딩함
        strDec = new String(byteResult, fileEncoding);
        return strDec;
    }

    /**
     * 암호화
     *
     * @param strEnc    : 암호화하기 전의 문자
     * @param sKey      : 암호화에 사용된 Key 값
     * @param cryptMode : AESCryptoModule에 선언된 암호화 타입
     * @return 문자열, 암호화된 Base64 인코드 문자열
     */
    public static String AES_Encode(String strEnc, String sKey, AesCryptoModule.AesMode cryptMode) throws
            UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // 평문을 바이트로 변환함
        byte[] _strEnc = strEnc.getBytes(fileEncoding);

        SecretKeySpec keySpec = new SecretKeySpec(
                sKey.getBytes(fileEncoding), "AES");
        Cipher cipher = null;

        // 선택된 암호화 알고리즘 타입을 결정
        switch (cryptMode) {
            case AES256_GCM:
                System.out.println("AESMODE_GCM");
                cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, gcmIvSpec);
                break;
            case AES256_CBC:
                System.out.println("AESMODE_CBC");
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, cbcIvSpec);
                break;
            default:
                System.out.println("Default AESMODE_GCM");
                cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, gcmIvSpec);
                break;
        }
        // 평문 바이트를 암호화함
        byte[] byteEncResult = cipher.doFinal(_strEnc);

        // 암호화된 바이트 결과를 Base64 인코딩된 문자열로 리턴함
        return Base64.encodeToString(byteEncResult, Base64.NO_WRAP);
    }

}

package kr.co.sellefen.wiseportalweb.cipher;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

import app.crypto2.CodeKeyGenerator;

/* 암호화 모듈 */
public class AesCryptoModule {

    // CRC 코드로 AES 키를 만드는 생성기
    CodeKeyGenerator crcUtil = new CodeKeyGenerator();

    private String crcCode = null; // crc 코드를 저장
    private String encryptKey = null; // 암호화 키
    private String decryptKey = null; // 복호화 키

    private String encryptedText = null; // 암호화 데이터
    private String decryptedText = null; // 복호화 데이터

    private String fileContent = null; // 파일에서 읽어온 내용 및 문자열

    public enum AesErrorCodeMsg {

        ENCRYPT_ABSOLUTEPATH_ERROR("1000", "absoulutePath Parameter is empty."),
        ENCRYPT_FILENAME_ERROR("1001", "fileName Parameter is empty."),
        ENCRYPT_FILE_ERROR("1002", "The file does not exist in that path."),
        ENCRYPT_PLAINTEXT_ERROR("1003", "plainText value is empty."),
        ENCRYPT_CRCCODE_ERROR("1004", "CRC code value does not exist."),
        ENCRYPT_MAKECRCCODE_ERROR("1005", "Failed to generate CRC code"),
        ENCRYPT_ENCRYPTIONKEY_ERROR("1006", "Failed to generate AES encryption key."),
        ENCRYPT_ENCRYPTION_ERROR("1007", "AES encryption failed."),
        ENCRYPT_WRONGFILEADDRESS_ERROR("1008", "Wrong File Address."),

        DECRYPT_ABSOLUTEPATH_ERROR("2000", "absoulutePath Parameter is Empty."),
        DECRYPT_FILENAME_ERROR("2001", "encFileName Parameter is Empty."),
        DECRYPT_FILE_ERROR("2002", "The file does not exist in that path."),
        DECRYPT_FILEREAD_ERROR("2003", "Failed to read file."),
        DECRYPT_CIPHERTEXT_ERROR("2004", "ciphterText value is Empty."),
        DECRYPT_CRCCODE_NOEXIST_ERROR("2005", "CRC code value does not exist."),
        DECRYPT_TIMESTAMP_NOEXIST_ERROR("2006", "Timestamp value does not exist."),
        DECRYPT_CRCCODENUMERIC_ERROR("2007", "CRC code is not number"),
        DECRYPT_DECRYPTIONKEY_ERROR("2008", "Failed to generate AES decryption key."),
        DECRYPT_DECRYPTION_ERROR("2009", "AES decryption failed."),
        DECRYPT_EXPIREDVALUE_ERROR("2010", "Expired value of usage time."),

        ETC_FILEREADTEXT_ERROR("3000", "Failed to read file."),
        ETC_FILE_ERROR("3001", "The file does not exist in that path."),
        ETC_FILE_WRITE_ERROR("3002", "Failed to write file");

        private String code;
        private String desc;

        AesErrorCodeMsg(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }


        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        public String getLibraryVersion() {
            return "1.0.8";
        }
    }


    /* 파일 생성부터 작성까지 */
    private void writeTextFile(String absoulutePath, String fileName, String Text) throws AESCryptoModuleException {

        try {
            String destFileName = fileName;
            String backPath = absoulutePath + File.separator + destFileName;
            File f0 = new File(backPath);

            if (f0.exists() == false) {
                f0.mkdirs();
            }

            File file = new File(backPath);

            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();

            BufferedWriter writer = new BufferedWriter(new FileWriter(backPath, true));
            writer.write(Text);
            writer.flush();
            writer.close();

        } catch (FileNotFoundException e) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.ETC_FILE_ERROR);
        } catch (IOException e) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.ETC_FILE_WRITE_ERROR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 파일 값 읽고 추가로 텍스트 작성 */
    private void appendToFile(String absoulutePath, String fileName, String appendText, String sep) throws AESCryptoModuleException {

        String destFileName = fileName;

        String backPath = absoulutePath + File.separator + destFileName;

        if (new File(backPath).exists() == false) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.ETC_FILE_ERROR);
        } else {
            String fileContent = readFileText(backPath);
            if (fileContent == null) throw new AESCryptoModuleException(AesErrorCodeMsg.ETC_FILEREADTEXT_ERROR);
            try {
                BufferedWriter writer = new BufferedWriter(new FileWriter(backPath, false));
                String s = fileContent + sep + appendText;
                writer.write(s, 0, s.length());
                writer.flush();
                writer.close();
            } catch (IOException e) {
                throw new AESCryptoModuleException(AesErrorCodeMsg.ETC_FILE_WRITE_ERROR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /* crc code 만들 문자열 or 복호화 시 crc 코드 검증 */

    // 숫자인지 확인 (CRC 코드 검사)

    private boolean isNumeric(String input) {
        // 빈 스트링은 false 를 리턴하도록 한다.
        if (input.equals("")) {

            return false;

        }
        else {

            char code = 0;

            for (int i = 0; i < input.length(); i++) {

                code = input.charAt(i);

                // 숫자가 아닌경우 false 를 리턴한다.
                if ((code < '0') || (code > '9')) {
                    return false;
                }

            }

            // 전체가 숫자인 경우만 true 를 리턴한다.
            return true;

        }
    }

    // 문자열 길이가 크거나 같은지 확인 (10자리)

    private boolean isMinimumLength(String input) {

        if (input.length() >= 10)

            return true;

        else

            return false;

    }

    // Timestamp 와 현재 시간을 비교하여 1시간 이내인지 (Unit : minute) 확인

    private boolean isExpired(String timestamp) {

        // Check Current Time

        String ts = currentTimestamp(); // Current Time

        Long currentTimeMillis = Long.parseLong(ts); // Get MilliSecond to Current Time

        Long inputTimeMillis = Long.parseLong(timestamp); // Get MilliSecond to past Time

        long diff = currentTimeMillis - inputTimeMillis; // 현재 시간 - 이전 시간 (Millisecond)

        long diffMinute = diff / 60000; // 밀리초 단위를 Minute으로 변환

        if (diffMinute <= 60) return true;

        else return false;

    }

    /* AES 복호화 */
    private String aesDecrypt(String cipherTextStr, String key) throws AESCryptoModuleException {

        if (aesMode == null) aesMode = AesMode.AES256_GCM;

        try {

            decryptedText = AesCipher.AES_Decode(cipherTextStr, key, aesMode);

            return decryptedText;

        } catch (Exception e) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_DECRYPTION_ERROR);
        }
    }


    /* AES 암호화 */
    private String aesEncrypt(String plainTextStr, String key) throws AESCryptoModuleException {

        if (aesMode == null) aesMode = AesMode.AES256_GCM;

        try {
            encryptedText = AesCipher.AES_Encode(plainTextStr, key, aesMode);
            return encryptedText;

        } catch (Exception e) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_ENCRYPTION_ERROR);
        }
    }

    /* 현재 시간 타임스탬프 형식 반환 */
    private String currentTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        long now = System.currentTimeMillis();
        Timestamp currentTime = Timestamp.valueOf(sdf.format(now));
        long timestamp = currentTime.getTime();
        String formattedTime = String.format("%s", timestamp);
        return formattedTime;
    }

    /* File CRC32 생성 */
    private long fileCrc(String filePath) throws AESCryptoModuleException {

        CheckedInputStream inputStream = null;
        long result = 0L;
        try {

            CRC32 crc = new CRC32();

            // FIS (FileInputStream)은 파일 A를 바이트 단위로 읽어들일 때 사용되는 스트림 입니다.
            inputStream = new CheckedInputStream(new FileInputStream(filePath), crc);

            // 체크인풋을 통해서 한 바이트씩 읽는다. -1 (EOF)과 같지 않으면 반복
            while (inputStream.read() != -1) {
            }

            // 체크섬 값을 반환
            result = crc.getValue();
            return result;

        } catch (Exception ez) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_MAKECRCCODE_ERROR);
        } finally {
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException ez) {
                throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_MAKECRCCODE_ERROR);
            }
        }
    }

    /* String CRC32 생성 */
    private long textCrc(String text) throws AESCryptoModuleException {

        CheckedInputStream inputStream = null;

        long result = 0L;

        ByteArrayInputStream byteStream = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));

        try {

            CRC32 crc = new CRC32();

            inputStream = new CheckedInputStream(byteStream, crc);
            // 체크인풋을 통해서 한 바이트씩 읽는다. -1 (EOF)과 같지 않으면 반복
            while (inputStream.read() != -1) {
            }

            // 체크섬 값을 반환
            result = crc.getValue();
            return result;

        } catch (Exception ez) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_MAKECRCCODE_ERROR);
        } finally {
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException ez) {
                throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_MAKECRCCODE_ERROR);
            }
        }
    }

    /* 파일 CRC 코드 생성 */
    private String fileCrcCode(String filePath) throws AESCryptoModuleException {
        // 1. 파일을 읽어 문자열로 저장
        fileContent = readFileContent(filePath);
        if (fileContent != null) {

            long j = fileCrc(filePath);
            // 2. crc code 생성
            String res = Long.toString(j);
            crcCode = res;
        }
        else return null;
        return crcCode;
    }

    /* String CRC 코드 생성 */
    private String textCrcCode(String plainTextStr) throws AESCryptoModuleException {
        if (plainTextStr != null) {
            // 1. 문자열 CRC32 생성
            long j = textCrc(plainTextStr);
            // 2. crc code 생성
            String res = Long.toString(j);
            crcCode = res;
        } else return null;

        return crcCode;
    }

    /* CRC 코드를이용하여 AES 키 생성 */
    private void deriveKey(String crcCode, String dec_Enc_Key) { // 복호화, 암호화

        if (crcCode == null) {
            return;
        }

        switch (dec_Enc_Key) {

            case "AES_Decrypt":
                this.decryptKey = crcUtil.crcCodeToAES256Key(crcCode).toString();
                break;
            case "AES_Encrypt":
                this.encryptKey = crcUtil.crcCodeToAES256Key(crcCode).toString();
                break;

        }
    }

    /* file 읽기 */
    private String readFileText(String filePath) throws AESCryptoModuleException {
        // 파일 읽기
        try {
            FileInputStream fis = new FileInputStream(filePath);
            byte[] buffer = new byte[fis.available()];
            while (fis.read(buffer) > 0) ;
            String ret = new String(buffer, Charset.forName("UTF-8"));
            fis.close();
            return ret;

        } catch (FileNotFoundException e) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.ETC_FILE_ERROR);

        } catch (IOException e) {

            throw new AESCryptoModuleException(AesErrorCodeMsg.ETC_FILEREADTEXT_ERROR);
        }
    }

    /* file 읽기 */
    private String readFileContent(String filePath) throws AESCryptoModuleException {
        // 파일 읽기
        try {
            FileInputStream fis = new FileInputStream(filePath);
            byte[] buffer = new byte[fis.available()];
            while (fis.read(buffer) > 0);
            String ret = new String(buffer, Charset.forName("UTF-8"));
            fis.close();
            return ret;
        }
        catch (FileNotFoundException e) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.ETC_FILE_ERROR);

        } catch (IOException e) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.ETC_FILEREADTEXT_ERROR);
        }
    }

    private static void writeLineToChannel(String line, long offset, FileChannel channel) throws IOException {
        if (offset > 0 && !TextUtils.isEmpty(line)) {
            line = line + System.lineSeparator();
            channel.write(ByteBuffer.wrap(line.getBytes(StandardCharsets.UTF_8)));
        }
    }


    public enum AesMode {

        AES256_CBC,

        AES256_GCM

    }
    public AesMode aesMode;


    /* 텍스트 to 파일 복호화 */
    public void decrypt_TextToFile(String absoulutePath, String ciphertext, String filename, boolean usingTimestamp) throws AESCryptoModuleException {

        String include_ts = null; // 파일에 Timestamp 써져있는지
        String ciphterText = null;

        // step 0. 예외처리
        if (absoulutePath.isEmpty() || ciphertext.isEmpty()) {
            if (absoulutePath.isEmpty() == true) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_ABSOLUTEPATH_ERROR);
            else if (ciphertext.isEmpty() == true) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_CIPHERTEXT_ERROR);
        }

        // step 0. 파일에 &!sep 부호 없으면
        if (ciphertext.contains("&!sep") == false) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_CRCCODE_NOEXIST_ERROR);
        }

        String[] splitStr = ciphertext.split("&!sep"); // 파일 내용 &!sep 별로 나눔
        ciphterText = splitStr[0]; // 암호 텍스트 부분

        String crcCode; // crc code 부분 저장

        if (usingTimestamp == true) {

            // step 1. 마지막 부분(splitStr[splitStr.length-1]) '&ensp' 부호를 가지고 있지 않으면
            if (splitStr[splitStr.length-1].contains("&ensp") == false) {
                throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_TIMESTAMP_NOEXIST_ERROR);
            }
            String[] tsSplit = splitStr[splitStr.length-1].split("&ensp"); // 마지막 부분 &ensp별로 나눔 (crc + timestamp)
            crcCode = tsSplit[0]; // crc code 부분 저장
            include_ts = tsSplit[tsSplit.length - 1]; // timestamp값 저장
            if (isExpired(include_ts) == false) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_EXPIREDVALUE_ERROR);
        }
        else crcCode = splitStr[splitStr.length-1];

        // step 2. crc code 길이가 10보다 작으면 오른쪽에 '0' 덧붙임
        if (isMinimumLength(crcCode) == false) {

            StringBuffer buffer = new StringBuffer(crcCode);
            if (buffer.length() < 10) {
                for (int i = 0; i < (10 - buffer.length()); i++) { //배열의 길이가 10이 될때까지
                    crcCode = crcCode + "0";
                }
            } else {
                crcCode = ""; // Exception Error
            }
        }

        // step 4. crc code의 요소가 숫자인지 검사
        if (isNumeric(crcCode) == false) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_CRCCODENUMERIC_ERROR);
        }

        // step 5. crc code 유효성 검증 통과 - 복호화
        String dec_secretKey;
        encryptKey = null;
        deriveKey(crcCode, "AES_Decrypt"); // crc code 로 AES Key 생성 (복호화 키 저장됨)
        dec_secretKey = decryptKey; // 복호화 키 저장
        if (dec_secretKey == null) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_DECRYPTIONKEY_ERROR);

        // CipherText 복호화하여 plainText 저장
        String plainText = null;
        plainText = aesDecrypt(ciphterText, dec_secretKey);
        if (plainText == null) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_DECRYPTION_ERROR);

        if (filename == null) {
            String s = "dec_File.txt";
            filename = s;
        }

        writeTextFile(absoulutePath, filename, plainText);
    }

    /* 텍스트 to 텍스트 복호화 */
    public String decrypt_TextToText(String cipherText, boolean usingTimestamp) throws AESCryptoModuleException {

        String plainText = null;
        String ciphterText = null;

        String include_ts = null; // 실제 입력된 파일에 시간이 포함되어 있는지 여부

        // step 0. 예외처리
        if (cipherText.isEmpty()) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_CIPHERTEXT_ERROR);
        }

        // step 0. cipherText 에 &!sep 부호 없으면
        if (cipherText.contains("&!sep") == false) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_CRCCODE_NOEXIST_ERROR);
        }

        String[] splitStr = cipherText.split("&!sep"); // cipherText를 &!sep 별로 나눔
        ciphterText = splitStr[0]; // 암호 텍스트

        String crcCode = null; // crc code 부분 저장

        /* CipherText 에 timestamp 가 존재하는가? */
        if (usingTimestamp == true) {
            /* CipherText 에 timestamp 가 있는 경우의 처리*/
            //step 1. 마지막 부분(splitStr[splitStr.length-1]) '&ensp' 부호를 가지고 있지 않으면
            if (splitStr[splitStr.length-1].contains("&ensp") == false) {
                throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_TIMESTAMP_NOEXIST_ERROR);
            }

            String[] tsSplit = splitStr[splitStr.length-1].split("&ensp"); // 마지막 부분 &ensp별로 나눔 (crc + timestamp)
            crcCode = tsSplit[0]; // crc code 부분 저장
            include_ts = tsSplit[tsSplit.length - 1]; // timestamp값 저장
            if (isExpired(include_ts) == false) {
                throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_EXPIREDVALUE_ERROR);
            }
        }

        else crcCode = splitStr[splitStr.length-1]; // step 2. 아무 프로세스 없음

        // step 3. crc code 길이가 10보다 작으면 오른쪽에 '0' 덧붙임
        if (isMinimumLength(crcCode) == false) {
            StringBuffer buffer = new StringBuffer(crcCode);
            if (buffer.length() < 10) {
                for (int i = 0; i < (10 - buffer.length()); i++) { //배열의 길이가 10이 될때까지
                    crcCode = crcCode + "0";
                }
            } else {
                crcCode = ""; // Exception Error
            }
        }

        // step 4. crc code의 요소가 숫자인지 검사
        if (isNumeric(crcCode) == false) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_CRCCODENUMERIC_ERROR);
        }

        // step 5. crc code 유효성 검증 통과 - 복호화
        String dec_secretKey = null;
        encryptKey = null;
        deriveKey(crcCode, "AES_Decrypt");
        dec_secretKey = decryptKey; // 키 저장
        if (dec_secretKey == null) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_DECRYPTIONKEY_ERROR);

        // CipherText 복호화하여 plainText 저장
        plainText = aesDecrypt(ciphterText, dec_secretKey);

        if (plainText == null) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_DECRYPTION_ERROR);

        return plainText;

    }

    /* 텍스트 to 파일 암호화 */
    public void encrypt_TextToFile(String absoulutePath, String plainTextStr, String filename, boolean usingTimestamp) throws AESCryptoModuleException {
        String plainText = plainTextStr;

        // step 0. 예외처리 - PLAINTEXT 가 비어있는지 확인
        if (absoulutePath.isEmpty() || plainTextStr.isEmpty()) {
            if (absoulutePath.isEmpty() == true) throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_ABSOLUTEPATH_ERROR);
            else if (plainTextStr.isEmpty() == true) throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_PLAINTEXT_ERROR);
        }

        // step 1. 문자열로부터 CRC code 생성
        String crcCode = textCrcCode(plainTextStr);
        if (crcCode.isEmpty()) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_CRCCODE_ERROR);
        }

        // step 2. crc code 길이가 10보다 작으면 오른쪽에서 '0' 덧붙임
        if (isMinimumLength(crcCode) == false) {
            StringBuffer buffer = new StringBuffer(crcCode);
            if (buffer.length() < 10) {
                for (int i = 0; i < (10 - buffer.length()); i++) { //배열의 길이가 10이 될때까지
                    crcCode = crcCode + "0";
                }
            }
        }

        // step 3. AES 암호화 키 생성
        deriveKey(crcCode, "AES_Encrypt");
        String enc_secretKey = encryptKey;
        if (enc_secretKey == null) throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_ENCRYPTIONKEY_ERROR);

        // step 4. 암호화
        String cipherText = null;
        cipherText = aesEncrypt(plainText, enc_secretKey);
        if (cipherText == null) throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_ENCRYPTION_ERROR);

        if (filename == null) {
            String s = "enc_File.txt";
            filename = s;
        }

        // step 5. 파일 쓰기 (crc 코드는 0을 덧붙이기 전의 값으로 기록)
        writeTextFile(absoulutePath, filename, cipherText); // 파일 쓰기
        appendToFile(absoulutePath, filename, this.crcCode, "&!sep");

        // step 6. timestamp 파일 쓰기 (true) or 타임스탬프 붙이기 않음 (false)
        if (usingTimestamp == true) {
            String timestamp = currentTimestamp(); // timestamp 형식 저장
            appendToFile(absoulutePath, filename, timestamp, "&ensp");
        }

    }

    /* 텍스트 to 텍스트 암호화 */
    public String encrypt_TextToText(String plainTextStr, boolean usingTimestamp) throws AESCryptoModuleException {
        /* 데이터를 입력 받아서 처리하는 경우 */
        String plainText = plainTextStr;

        // step 0. 예외처리 - PLAINTEXT 가 비어있는지 확인
        if (plainTextStr.isEmpty()) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_PLAINTEXT_ERROR);
        }

        // step 1. CRC code 생성
        String crcCode = textCrcCode(plainTextStr);
        if (crcCode == null) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_CRCCODE_ERROR);
        }

        // step 2. crc code 길이가 10보다 작으면 오른쪽에서 '0' 덧붙임
        if (isMinimumLength(crcCode) == false) {
            StringBuffer buffer = new StringBuffer(crcCode);
            if (buffer.length() < 10) {
                for (int i = 0; i < (10 - buffer.length()); i++) { //배열의 길이가 10이 될때까지
                    crcCode = crcCode + "0";
                }
            }
        }

        // step 3. AES 암호화 키 생성
        deriveKey(crcCode, "AES_Encrypt");
        String enc_secretKey = encryptKey;
        if (enc_secretKey == null) throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_ENCRYPTIONKEY_ERROR);

        // step 4. 암호화
        String cipherText = null;
        cipherText = aesEncrypt(plainText, enc_secretKey);
        if (cipherText == null) throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_ENCRYPTION_ERROR);

        // step 5. CipherText 문자열 반환 - crccode
        String result = "";
        if (usingTimestamp == true) {
            String timestamp = currentTimestamp(); // timestamp 형식 저장
            result = cipherText + "&!sep" + crcCode + "&ensp" + timestamp;
        }
        else result = cipherText + "&!sep" + crcCode;
        return result;

    }

        /* Byte 복호화  */

    // 3. 텍스트 처리, 복호화

    // 3-1. 텍스트 to 파일 복호화, 파라미터 = 암호화된 텍스트, 기존 텍스트
    public void decrypt_TextToFile(String absoulutePath, byte[] byteText, String filename, boolean usingTimestamp) throws AESCryptoModuleException {

        String ciphertext = null;

        // step 0. 예외처리
        if (absoulutePath.isEmpty() || byteText == null) {
            if (absoulutePath.isEmpty() == true) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_ABSOLUTEPATH_ERROR);
            else if (byteText == null) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_CIPHERTEXT_ERROR);
        }

        // step 0. byte 값을 문자열로 변환
        ciphertext  = new String(byteText);

        // step 0. 파일에 &!sep 부호 없으면
        if (ciphertext.contains("&!sep") == false) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_CRCCODE_NOEXIST_ERROR);
        }

        String ciphterText = null;
        String include_ts = null; // 타임스탬프 값

        String[] splitStr = ciphertext.split("&!sep"); // 문자열 &!sep 별로 나눔
        ciphterText = splitStr[0]; // 암호 텍스트 부분

        String crcCode; // crc code 부분 저장

        if (usingTimestamp == true) {

            // step 1. 마지막 부분(splitStr[splitStr.length-1]) '&ensp' 부호를 가지고 있지 않으면
            if (splitStr[splitStr.length-1].contains("&ensp") == false) {
                throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_TIMESTAMP_NOEXIST_ERROR);
            }

            String[] tsSplit = splitStr[splitStr.length-1].split("&ensp"); // 마지막 부분 &ensp별로 나눔 (crc + timestamp)
            crcCode = tsSplit[0]; // crc code 부분 저장
            include_ts = tsSplit[tsSplit.length - 1]; // timestamp값 저장
            if (isExpired(include_ts) == false) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_EXPIREDVALUE_ERROR);
        }

        else crcCode = splitStr[splitStr.length-1];

        // step 2. crc code 길이가 10보다 작으면 오른쪽에 '0' 덧붙임
        if (isMinimumLength(crcCode) == false) {

            StringBuffer buffer = new StringBuffer(crcCode);
            if (buffer.length() < 10) {
                for (int i = 0; i < (10 - buffer.length()); i++) { //배열의 길이가 10이 될때까지
                    crcCode = crcCode + "0";
                }
            } else {
                crcCode = ""; // Exception Error
            }
        }

        // step 4. crc code의 요소가 숫자인지 검사
        if (isNumeric(crcCode) == false) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_CRCCODENUMERIC_ERROR);
        }

        // step 5. crc code 유효성 검증 통과 - 복호화
        String dec_secretKey;
        encryptKey = null;
        deriveKey(crcCode, "AES_Decrypt"); // crc code 로 AES Key 생성 (복호화 키 저장됨)
        dec_secretKey = decryptKey; // 복호화 키 저장
        if (dec_secretKey == null) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_DECRYPTIONKEY_ERROR);

        // CipherText 복호화하여 plainText 저장
        String plainText = null;
        plainText = aesDecrypt(ciphterText, dec_secretKey);
        if (plainText == null) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_DECRYPTION_ERROR);

        if (filename == null) {
            String s = "dec_File.txt";
            filename = s;
        }

        writeTextFile(absoulutePath, filename, plainText);
    }

    // 3-2. 텍스트 to 텍스트 복호화, 파라미터 = 암호화된 텍스트
    public byte[] decrypt_TextToText(byte[] byteText, boolean usingTimestamp) throws AESCryptoModuleException {

        String ciphertext = null;

        // step 0. 예외처리
        if (byteText == null) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_CIPHERTEXT_ERROR);
        }
        else ciphertext = new String(byteText);

        // step 0. cipherText 에 &!sep 부호 없으면
        if (ciphertext.contains("&!sep") == false) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_CRCCODE_NOEXIST_ERROR);
        }

        String plainText = null;
        String ciphterText = null;
        String include_ts = null;

        String[] splitStr = ciphertext.split("&!sep"); // cipherText를 &!sep 별로 나눔
        ciphterText = splitStr[0]; // 암호 텍스트

        String crcCode = null; // crc code 부분 저장

        /* CipherText 에 timestamp 가 존재하는가? */
        if (usingTimestamp == true) {
            /* CipherText 에 timestamp 가 있는 경우의 처리*/
            //step 1. 마지막 부분(splitStr[splitStr.length-1]) '&ensp' 부호를 가지고 있지 않으면
            if (splitStr[splitStr.length-1].contains("&ensp") == false) {
                throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_TIMESTAMP_NOEXIST_ERROR);
            }

            String[] tsSplit = splitStr[splitStr.length-1].split("&ensp"); // 마지막 부분 &ensp별로 나눔 (crc + timestamp)
            crcCode = tsSplit[0]; // crc code 부분 저장
            include_ts = tsSplit[tsSplit.length - 1]; // timestamp값 저장
            if (isExpired(include_ts) == false) {
                throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_EXPIREDVALUE_ERROR);
            }
        }

        else crcCode = splitStr[splitStr.length-1]; // step 2. 아무 프로세스 없음

        // step 3. crc code 길이가 10보다 작으면 오른쪽에 '0' 덧붙임
        if (isMinimumLength(crcCode) == false) {
            StringBuffer buffer = new StringBuffer(crcCode);
            if (buffer.length() < 10) {
                for (int i = 0; i < (10 - buffer.length()); i++) { //배열의 길이가 10이 될때까지
                    crcCode = crcCode + "0";
                }
            } else {
                crcCode = ""; // Exception Error
            }
        }

        // step 4. crc code의 요소가 숫자인지 검사
        if (isNumeric(crcCode) == false) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_CRCCODENUMERIC_ERROR);
        }

        // step 5. crc code 유효성 검증 통과 - 복호화
        String dec_secretKey = null;
        encryptKey = null;
        deriveKey(crcCode, "AES_Decrypt");
        dec_secretKey = decryptKey; // 키 저장
        if (dec_secretKey == null) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_DECRYPTIONKEY_ERROR);

        // CipherText 복호화하여 plainText 저장
        plainText = aesDecrypt(ciphterText, dec_secretKey);
        if (plainText == null) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_DECRYPTION_ERROR);


        byte[] result = plainText.getBytes();

        return result;

    }


    /* Byte 암호화 */

    // 2. 텍스트 처리 암호화

    // 2-1. 텍스트 to 파일 암호화, 파라미터 = 암호화 할 텍스트 (암호화할 텍스트 길이 무관)
    public void encrypt_TextToFile(String absoulutePath, byte[] byteText, String filename, boolean usingTimestamp) throws AESCryptoModuleException {

        String plainText = null;

        // step 0. 예외처리 - PLAINTEXT 가 비어있는지 확인
        if (absoulutePath.isEmpty() || byteText == null) {
            if (absoulutePath.isEmpty() == true) throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_ABSOLUTEPATH_ERROR);
            else if (byteText == null) throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_PLAINTEXT_ERROR);
        }

        // step 0. byte 값을 문자열로 변환
        plainText  = new String(byteText);

        // step 1. 문자열로부터 CRC code 생성
        String crcCode = textCrcCode(plainText);
        if (crcCode == null) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_CRCCODE_ERROR);
        }

        // step 2. crc code 길이가 10보다 작으면 오른쪽에서 '0' 덧붙임
        if (isMinimumLength(crcCode) == false) {
            StringBuffer buffer = new StringBuffer(crcCode);
            if (buffer.length() < 10) {
                for (int i = 0; i < (10 - buffer.length()); i++) { //배열의 길이가 10이 될때까지
                    crcCode = crcCode + "0";
                }
            }
        }

        // step 3. AES 암호화 키 생성
        deriveKey(crcCode, "AES_Encrypt");
        String enc_secretKey = encryptKey;
        if (enc_secretKey == null) throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_ENCRYPTIONKEY_ERROR);

        // step 4. 암호화
        String cipherText = null;
        cipherText = aesEncrypt(plainText, enc_secretKey);
        if (cipherText == null) throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_ENCRYPTION_ERROR);

        if (filename == null) {
            String s = "enc_File.txt";
            filename = s;
        }

        // step 5. 파일 쓰기 (crc 코드는 0을 덧붙이기 전의 값으로 기록)
        writeTextFile(absoulutePath, filename, cipherText); // 파일 쓰기
        appendToFile(absoulutePath, filename, this.crcCode, "&!sep");

        // step 6. timestamp 파일 쓰기 (true) or 타임스탬프 붙이기 않음 (false)
        if (usingTimestamp == true) {
            String timestamp = currentTimestamp(); // timestamp 형식 저장
            appendToFile(absoulutePath, filename, timestamp, "&ensp");
        }

    }


    // 2-2. 텍스트 to 텍스트 암호화, 파라미터 = 암호화 할 텍스트 (암호화할 텍스트 길이 무관)
    public byte[] encrypt_TextToText(byte[] byteText, boolean usingTimestamp) throws AESCryptoModuleException {
        /* 데이터를 입력 받아서 처리하는 경우 */
        String plainText = null;

        // step 0. 예외처리 - PLAINTEXT 가 비어있는지 확인
        if (byteText == null) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_PLAINTEXT_ERROR);
        }
        else plainText = new String(byteText);

        // step 1. CRC code 생성
        String crcCode = textCrcCode(plainText);
        if (crcCode == null) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_CRCCODE_ERROR);
        }

        // step 2. crc code 길이가 10보다 작으면 오른쪽에서 '0' 덧붙임
        if (isMinimumLength(crcCode) == false) {
            StringBuffer buffer = new StringBuffer(crcCode);
            if (buffer.length() < 10) {
                for (int i = 0; i < (10 - buffer.length()); i++) { //배열의 길이가 10이 될때까지
                    crcCode = crcCode + "0";
                }
            }
        }

        // step 3. AES 암호화 키 생성
        deriveKey(crcCode, "AES_Encrypt");
        String enc_secretKey = encryptKey;
        if (enc_secretKey == null) throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_ENCRYPTIONKEY_ERROR);

        // step 4. 암호화
        String cipherText = null;
        cipherText = aesEncrypt(plainText, enc_secretKey);
        if (cipherText == null) throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_ENCRYPTION_ERROR);

        // step 5. CipherText 문자열 반환 - crccode
        String result = "";
        if (usingTimestamp == true) {
            String timestamp = currentTimestamp(); // timestamp 형식 저장
            result = cipherText + "&!sep" + crcCode + "&ensp" + timestamp;
        }
        else result = cipherText + "&!sep" + crcCode;
        byte[] resultByte = result.getBytes();
        return resultByte;

    }

    public static void splitFileIntoDir(String inputFileName, String dirName,
            String splitNamePattern, String header, ByteBuffer buffer) {

        long totalRead = 0L;
        long totalWrite = 0L;
        int fileCount = 0;

        try (FileChannel readFileChannel = FileChannel.open(Paths.get(inputFileName), StandardOpenOption.READ)) {
            long read;

            while ((read = readFileChannel.read(buffer)) >= 0) {
                totalRead += read;

                // 읽은 데이터의 끝 위치
                int prevPosition = buffer.position();
                // 줄바꿈 탐색 위치 (탐색된 줄바꿈 바로 뒤 위치)
                int currentPosition = buffer.position();

                // 분할 파일명 : 패턴에 순번을 넣어 생성
                String fileName = String.format(splitNamePattern,
                        ++fileCount);

                try (FileChannel writeFileChannel = FileChannel
                        .open(Paths.get(dirName, fileName), StandardOpenOption.WRITE, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)) {

                    writeLineToChannel(header, read, writeFileChannel);

                    // 개행을 찾을때 가능한한 시간복잡도를 분산시킬 수 있도록 뒤에서부터 순회함.
                    boolean isExsistNewLines = false;
                    boolean isNotDataEnd = true;

                    while (currentPosition > 0) {
                        byte ret = buffer.get(currentPosition - 1);
                        if (0xa == ret) {
                            // 줄바꿈 문자까지 포함하여 write
                            isNotDataEnd = currentPosition != buffer.capacity();
                            isExsistNewLines = true;

                            buffer.position(0);
                            buffer.limit(currentPosition);
                            totalWrite += writeFileChannel.write(buffer);

                            break;

                        }
                        currentPosition--;
                    }

                    if (isExsistNewLines) {
                        if (isNotDataEnd) {
                            // 남은 데이터를 버퍼 앞으로 당김
                            buffer.limit(prevPosition);
                            buffer.compact();

                        } else {
                            buffer.clear();
                        }

                    } else {
                        throw new IllegalArgumentException(
                                "버퍼 안에 줄바꿈이 없습니다. 버퍼 크기는 한 행의 길이보다 커야 합니다.");
                    }

                }
            }

            // 마지막 줄바꿈 뒤에 남은 데이터를 write
            if (buffer.position() > 0) {
                String fileName = String.format(splitNamePattern, ++fileCount);
                try (FileChannel writeFileChannel = FileChannel
                        .open(Paths.get(dirName, fileName), StandardOpenOption.WRITE, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)) {
                    writeLineToChannel(header, buffer.position(), writeFileChannel);
                    buffer.flip();
                    totalWrite += writeFileChannel.write(buffer);
                }
            }

        } catch (Exception e) {
            throw new RuntimeException("File Split 도중 예외 발생", e);

        }

        System.out.println("Total Read Bytes : " + totalRead);
        System.out.println("Total Write Bytes : " + totalWrite);

    }

    /* 파일 to 파일  복호화 */
    public void decrypt_FileToFile(String absoulutePath, String encFileName, String fileName, boolean usingTimestamp) throws AESCryptoModuleException {

        // step 0. 예외처리 - 파일 경로 검증, 암호화 할 파일 이름 검증.
        if (absoulutePath.isEmpty() || encFileName.isEmpty()) {
            if (absoulutePath.isEmpty() == true) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_ABSOLUTEPATH_ERROR);
            else if (encFileName.isEmpty() == true) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_FILENAME_ERROR);
        }

        // step 0. 파일 이름으로부터 파일주소 획득
        String path = absoulutePath + File.separator + encFileName;
        if (new File(path).exists() == false) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_FILE_ERROR); //File_Not_Exist

        fileContent = readFileContent(path); //fileContent 저장

        if (fileContent == null) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_FILEREAD_ERROR);

        // step 0. //fileContent &!sep 부호 없으면
        if (fileContent.contains("&!sep") == false) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_CRCCODE_NOEXIST_ERROR);

        String[] splitStr = fileContent.split("&!sep"); // fileContent를 &!sep 별로 나눔
        String ciphterText = splitStr[0]; // 암호 텍스트
        String include_ts = null; // timestamp 값
        String crcCode = null; // crc code 부분 저장

        if (usingTimestamp) {

            //step 1. 마지막 부분(splitStr[splitStr.length-1]) '&ensp' 부호를 가지고 있지 않으면
            if (splitStr[splitStr.length - 1].contains("&ensp") == false) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_TIMESTAMP_NOEXIST_ERROR);

            String[] tsSplit = splitStr[splitStr.length - 1].split("&ensp"); // 마지막 부분 &ensp별로 나눔 (crc + timestamp)
            crcCode = tsSplit[0]; // crc code 부분 저장
            include_ts = tsSplit[tsSplit.length - 1]; // timestamp값 저장
            if (isExpired(include_ts) == false) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_EXPIREDVALUE_ERROR);
        } else crcCode = splitStr[splitStr.length - 1]; // step 2. 아무 프로세스 없음

        // step 3. crc code 길이가 10보다 작으면 오른쪽에 '0' 덧붙임
        if (isMinimumLength(crcCode) == false) {
            StringBuffer buffer = new StringBuffer(crcCode);
            String s = new String();
            if (buffer.length() < 10) {
                for (int i = 0; i < (10 - buffer.length()); i++) { //배열의 길이가 10이 될때까지
                    crcCode = crcCode + "0";
                }
            } else {
                crcCode = s; // Exception Error
            }
        }

        // step 4. crc code의 요소가 숫자인지 검사
        if (isNumeric(crcCode) == false)
            throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_CRCCODENUMERIC_ERROR);

        // step 5. crc code 유효성 검증 통과 - 복호화
        String dec_secretKey = null;
        encryptKey = null;
        deriveKey(crcCode, "AES_Decrypt"); // crc code 로 AES Key 생성 (복호화 키 저장됨)
        dec_secretKey = decryptKey; // 복호화 키 저장
        if (dec_secretKey == null) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_DECRYPTIONKEY_ERROR);

        // CipherText 복호화하여 plainText 저장
        String plainText = null;
        plainText = aesDecrypt(ciphterText, dec_secretKey);
        if (plainText == null) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_DECRYPTION_ERROR);

        if (fileName == null) {
            String s = "dec_File.txt";
            fileName = s;
        }

        writeTextFile(absoulutePath, fileName, plainText);
    }

    /* 파일 to 텍스트 복호화 */
    public String decrypt_FileToText(String absoulutePath, String encFileName, boolean usingTimestamp) throws AESCryptoModuleException {

        // step 0. 예외처리 - 파일 경로 검증, 암호화 할 파일 이름 검증.
        if (absoulutePath.isEmpty() || encFileName.isEmpty()) {
            if (absoulutePath.isEmpty() == true) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_ABSOLUTEPATH_ERROR);
            else if (encFileName.isEmpty() == true) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_FILENAME_ERROR);
        }

        // step 0. 파일 이름으로부터 파일주소 획득
        String path = absoulutePath + File.separator + encFileName; //absoulutePath 는 File.separator로 끝내지않음.
        if (new File(path).exists() == false) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_FILE_ERROR); //File_Not_Exist

        // step 0. 파일 읽기
        fileContent = readFileContent(path);
        if (fileContent.isEmpty()) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_FILEREAD_ERROR);

        // step 0. //fileContent &!sep 부호 없으면
        if (fileContent.contains("&!sep") == false) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_CRCCODE_NOEXIST_ERROR);
        }


        String[] splitStr = fileContent.split("&!sep"); // fileContent를 &!sep 별로 나눔
        String ciphterText = splitStr[0]; // 암호 텍스트

        String crcCode = null; // crc 코드 값
        String include_ts = null; // timestamp 값

        if (usingTimestamp) {

            //step 1. 마지막 부분(splitStr[splitStr.length-1]) '&ensp' 부호를 가지고 있지 않으면
            if (splitStr[splitStr.length - 1].contains("&ensp") == false) {
                throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_TIMESTAMP_NOEXIST_ERROR);
            }

            String[] tsSplit = splitStr[splitStr.length - 1].split("&ensp"); // 마지막 부분 &ensp별로 나눔 (crc + timestamp)
            crcCode = tsSplit[0]; // crc code 부분 저장
            include_ts = tsSplit[tsSplit.length - 1]; // timestamp값 저장
            if (isExpired(include_ts) == false) {
                throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_EXPIREDVALUE_ERROR);
            }

        } else crcCode = splitStr[splitStr.length - 1]; // step 2. 아무 프로세스 없음

        // step 3. crc code 길이가 10보다 작으면 오른쪽에 '0' 덧붙임
        if (isMinimumLength(crcCode) == false) {

            StringBuffer buffer = new StringBuffer(crcCode);

            if (buffer.length() < 10) {
                for (int i = 0; i < (10 - buffer.length()); i++) { //배열의 길이가 10이 될때까지
                    crcCode = crcCode + "0";
                }
            } else {
                crcCode = ""; // Exception Error
            }
        }

        // step 4. crc code의 요소가 숫자인지 검사
        if (isNumeric(crcCode) == false) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_CRCCODENUMERIC_ERROR);
        }

        // step 5. crc code 유효성 검증 통과 - 복호화
        String dec_secretKey = null;
        encryptKey = null;
        deriveKey(crcCode, "AES_Decrypt"); // crc code 로 AES Key 생성 (복호화 키 저장됨)
        dec_secretKey = decryptKey;

        if (dec_secretKey == null) throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_DECRYPTIONKEY_ERROR);

        // CipherText 복호화하여 plainText 저장
        String plainText = aesDecrypt(ciphterText, dec_secretKey);
        if (plainText == null) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.DECRYPT_DECRYPTION_ERROR);
        }

        // step 8. 복호화된 텍스트 반환

        return plainText;

    }

    /* 파일 to 파일  암호화 */
    public void encrypt_FileToFile(String absoulutePath, String fileName, String destFileName, boolean usingTimestamp) throws AESCryptoModuleException {
        // step 0. 예외처리 - 파일 경로 검증, 암호화 할 파일 이름 검증.
        if (absoulutePath.isEmpty() || fileName.isEmpty()) {
            if (absoulutePath.isEmpty() == true) throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_ABSOLUTEPATH_ERROR);
            if (fileName.isEmpty() == true) throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_FILENAME_ERROR);
        }
        // step 0. 파일 이름으로부터 파일주소 획득
        String path = absoulutePath + File.separator + fileName;
        if (new File(path).exists() == false) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_FILE_ERROR); // ENCRYPT_FILE_ERROR
        }

        // step 1. 파일 CRC code 생성
        String crcCode = fileCrcCode(path);
        if (crcCode == null) throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_CRCCODE_ERROR);

        // step 2. crc code 길이가 10보다 작으면 오른쪽에서 '0' 덧붙임
        if (isMinimumLength(crcCode) == false) {
            StringBuffer buffer = new StringBuffer(crcCode);
            if (buffer.length() < 10) {
                for (int i = 0; i < (10 - buffer.length()); i++) { //배열의 길이가 10이 될때까지
                    crcCode = crcCode + "0";
                }
            }

        }

        // step 3. AES 암호화 키 생성
        deriveKey(crcCode, "AES_Encrypt"); // AES_Encrypt
        String enc_secretKey = encryptKey;
        if (enc_secretKey == null) throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_ENCRYPTIONKEY_ERROR); // ENCRYPT_ENCRYPTIONKEY_ERROR

        // step 4. 암호화
        String cipherText = null;
        cipherText = aesEncrypt(fileContent, enc_secretKey);
        if (cipherText == null) throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_ENCRYPTION_ERROR); // AES_ENC_Error

        if (destFileName == null) {
            String s = "enc_File.txt";
            destFileName = s;
        }

        writeTextFile(absoulutePath, destFileName, cipherText); // 파일 쓰기
        appendToFile(absoulutePath, destFileName, this.crcCode, "&!sep"); // crc 파일 쓰기 (0을 덧붙이기 전의 값)

        // step 6. timestamp 파일 쓰기 (true) or 타임스탬프 붙이기 않음 (false)
        if (usingTimestamp == true) {
            String timestamp = currentTimestamp(); // timestamp 형식 저장
            appendToFile(absoulutePath, destFileName, timestamp, "&ensp");
        }

    }

    /* 파일 to 텍스트 암호화 */
    public String encrypt_FileToText(String absoulutePath, String fileName, boolean usingTimestamp) throws AESCryptoModuleException {

        // step 0. 예외처리 - 파일 경로 검증, 암호화 할 파일 이름 검증.
        if (absoulutePath.isEmpty() || fileName.isEmpty()) {
            if (absoulutePath.isEmpty() == true) throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_ABSOLUTEPATH_ERROR);
            if (fileName.isEmpty() == true) throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_FILENAME_ERROR);
        }

        // step 0. 파일 이름으로부터 파일주소 획득
        String path = absoulutePath + File.separator + fileName;
        if (new File(path).exists() == false) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_FILE_ERROR);
        }

        // step 1. 파일 CRC code 생성
        String crcCode = fileCrcCode(path);
        if (crcCode == null) {
            throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_CRCCODE_ERROR);
        }

        // step 2. crc code 길이가 10보다 작으면 오른쪽에서 '0' 덧붙임
        if (isMinimumLength(crcCode) == false) {
            StringBuffer buffer = new StringBuffer(crcCode);
            if (buffer.length() < 10) {
                for (int i = 0; i < (10 - buffer.length()); i++) { //배열의 길이가 10이 될때까지
                    crcCode = crcCode + "0";
                }
            }

        }

        // step 3. AES 암호화 키 생성
        deriveKey(crcCode, "AES_Encrypt"); // AES_Encrypt
        String enc_secretKey = encryptKey;
        if (enc_secretKey == null) throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_ENCRYPTIONKEY_ERROR); // ENCRYPT_ENCRYPTIONKEY_ERROR

        // step 4. 암호화
        String cipherText = null;
        cipherText = aesEncrypt(fileContent, enc_secretKey);
        if (cipherText == null) throw new AESCryptoModuleException(AesErrorCodeMsg.ENCRYPT_ENCRYPTION_ERROR); // AES_ENC_Error

        // step 5. CipherText 문자열 반환 - crccode
        String result = "";
        if (usingTimestamp == true) {
            String timestamp = currentTimestamp(); // timestamp 형식 저장
            result = cipherText + "&!sep" + crcCode + "&ensp" + timestamp;
        } else {
            result = cipherText + "&!sep" + crcCode;
        }
        return result;
    }

}

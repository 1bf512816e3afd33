/*
 * Checked exception whose message is built from the library version, error code and description of
 * an AesErrorCodeMsg.
 */
package kr.co.sellefen.wiseportalweb.cipher;

public class AESCryptoModuleException extends Exception {
    public AESCryptoModuleException(AesCryptoModule.AesErrorCodeMsg error_code) {
        super("AESCryptoModule " + String.format("(Ver-%s)", error_code.getLibraryVersion()) + " Error_Code == " + error_code.getCode() + " , Error_Message == " + error_code.getDesc());
    }
}

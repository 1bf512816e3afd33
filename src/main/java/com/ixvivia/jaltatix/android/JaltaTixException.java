/*
 * Checked exception that carries an integer error code and a message string. getMessage formats
 * both through a pattern from StringDecryptor.decrypt, passing the code first as an Integer.
 */
package com.ixvivia.jaltatix.android;

import m2.StringDecryptor;

public class JaltaTixException extends Exception {

    private int errorCode;
    private String errorMessage;

    public JaltaTixException(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String getMessage() {
        return String.format(StringDecryptor.decrypt(""), Integer.valueOf(errorCode), errorMessage);
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }
}

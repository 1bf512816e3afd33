package com.tg360.moleculeuniversal.moleculeads.exception;

/**
 * Represents an exception while attempting to parse a URL.
 */
public class UrlParseException extends Exception {

    /**
     * Creates an exception with the specified {@code message}.
     * 
     * @param message The error message of the exception
     */
    public UrlParseException(String message) {
        super(message);
    }

    /**
     * Creates an exception with the specified {@code cause}.
     * 
     * @param cause The original exception cause
     */
    public UrlParseException(Throwable cause) {
        super(cause);
    }

}

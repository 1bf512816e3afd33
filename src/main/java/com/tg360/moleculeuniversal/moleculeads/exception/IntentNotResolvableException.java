/*
 * Checked exception that carries either a cause or a message, with no added state or behaviour.
 */
package com.tg360.moleculeuniversal.moleculeads.exception;

public class IntentNotResolvableException extends Exception {
    public IntentNotResolvableException(final Throwable cause) {
        super(cause);
    }

    public IntentNotResolvableException(final String s) {
        super(s);
    }
}

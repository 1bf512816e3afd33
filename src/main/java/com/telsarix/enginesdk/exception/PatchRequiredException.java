package com.telsarix.enginesdk.exception;

/** Thrown when an engine's library or rules are older than this SDK accepts: the engine must be patched. */
public class PatchRequiredException extends Exception {
    public PatchRequiredException(String message) {
        super(message);
    }
}

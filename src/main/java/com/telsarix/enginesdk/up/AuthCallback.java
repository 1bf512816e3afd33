package com.telsarix.enginesdk.up;

/** Gets a licence authentication's result. */
public interface AuthCallback {
    void done(int result, AuthElement element, AuthResult authResult);
}

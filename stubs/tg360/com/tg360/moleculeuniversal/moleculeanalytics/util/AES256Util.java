// Stand-in for the Molecule SDK's AES-256 helper (not in the tree). Its key is not in the tree,
// so this stand-in decodes nothing: decrypt always fails and callers take their failure path.
package com.tg360.moleculeuniversal.moleculeanalytics.util;

import java.security.GeneralSecurityException;

public class AES256Util {
    public String decrypt(String str) throws GeneralSecurityException {
        throw new GeneralSecurityException("AES256Util: no key");
    }
}

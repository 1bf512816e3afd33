// Stand-in for the licence SDK's integrity checker (not in the tree; it verifies the licence blob
// against the vendor's signing key, which cannot be had). It refuses every blob, so no licence
// passes the checker.
package app.encoding;

import com.dalleria.license.LicenseException;

public class IntegrityChecker {
    public String checkIntegrity(String licenseData) throws LicenseException {
        if (licenseData == null || licenseData.isEmpty()) {
            throw new LicenseException(LicenseException.RSL_ERR_VERIFY_INVALID_INPUT);
        }
        throw new LicenseException(LicenseException.RSL_ERR_VERIFY_INTEGRITY_CHECK_FAIL);
    }
}

package license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalleria.license.LicenseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The licence checker stays in force: no licence file, or a blob that fails the integrity check, is refused. */
@RunWith(RobolectricTestRunner.class)
public class LicenseCheckerTest {

    @Test
    public void refusesWithoutAValidLicence() {
        LicenseChecker checker = LicenseChecker.getInstance(RuntimeEnvironment.getApplication());

        assertEquals(LicenseException.RSL_ERR_LICENSEFILE_NOT_EXIST, checker.checkLicenseFile("license.json"));
        assertEquals(LicenseException.RSL_ERR_VERIFY_INTEGRITY_CHECK_FAIL,
                checker.checkLicenseData("{\"LICENSE\":{\"LICENSE_INFO\":{\"EXPIRE_DATE\":\"2099-12-31\"}}}"));
        assertFalse(checker.doubleCheckLicense());
    }
}

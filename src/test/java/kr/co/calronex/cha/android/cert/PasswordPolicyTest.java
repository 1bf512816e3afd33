package kr.co.calronex.cha.android.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bradezo.delfino.android.WCryptoException;
import com.bradezo.delfino.android.constants.WErrorCode;

import org.junit.Test;

import pkcs7.PasswordPolicy;

/** The certificate password rules: length, letter, digit, special character (first level only), no quotes. */
public class PasswordPolicyTest {
    static void rejected(String pw, int level) {
        try {
            PasswordPolicy.validatePassword(pw.toCharArray(), level);
            fail(pw);
        } catch (WCryptoException e) {
            assertEquals(WErrorCode.WERR_NEWPASSWORD_IS_NOT_VALID_PW_POLICY, e.getErrorCode());
        }
    }

    @Test
    public void rules() throws Exception {
        rejected("abc!1234", PasswordPolicy.PolicyLevel.FIRST);          // shorter than 10
        rejected("abcdefghij!", PasswordPolicy.PolicyLevel.FIRST);       // no digit
        rejected("abcdefghij12", PasswordPolicy.PolicyLevel.FIRST);      // no special character
        PasswordPolicy.validatePassword("abcdefghij12".toCharArray(), PasswordPolicy.PolicyLevel.SECOND);
        PasswordPolicy.validatePassword("abcdefghij12!".toCharArray(), PasswordPolicy.PolicyLevel.FIRST);
        PasswordPolicy.validatePassword("0123456789012345678901234567890123456789".toCharArray(), PasswordPolicy.PolicyLevel.FIRST);
        rejected("0123456789012345678901234567890123456789'", PasswordPolicy.PolicyLevel.FIRST); // quote, even when long
    }
}

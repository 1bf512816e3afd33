/*
 * Checks a new password, held in a char array, against a composition policy and throws
 * WCryptoException with the policy error code at the first rule it breaks. Below 40 characters it
 * needs at least 10 characters, a digit, a letter and, unless the level is SECOND, a special
 * character. At any length it must hold none of the characters in hasQuoteChars.
 */
package pkcs7;

import com.bradezo.delfino.android.WCryptoException;
import com.bradezo.delfino.android.constants.WErrorCode;

public abstract class PasswordPolicy {
  // Passwords of 40 or more characters skip the length and composition rules.
  public static void validatePassword(char[] paramArrayOfChar, int paramInt)
    throws WCryptoException
  {
    if (paramArrayOfChar.length < 40)
    {
      // Length 9 fails here, while lengths 10 through 39 go on to the character checks.
      if (paramArrayOfChar.length < 10) {
        throw new WCryptoException("new password is not valid policy", WErrorCode.WERR_NEWPASSWORD_IS_NOT_VALID_PW_POLICY);
      }if (!hasDigit(paramArrayOfChar)) {
        throw new WCryptoException("new password is not valid policy", WErrorCode.WERR_NEWPASSWORD_IS_NOT_VALID_PW_POLICY);
      }
      if (!hasLetter(paramArrayOfChar))
      {
        throw new WCryptoException("new password is not valid policy", WErrorCode.WERR_NEWPASSWORD_IS_NOT_VALID_PW_POLICY);
      }if ((paramInt != PolicyLevel.SECOND) && 
        (!hasSpecialChars(paramArrayOfChar)))
      {
        // hasSpecialChars accepts the characters that hasQuoteChars rejects. A password whose only
        // special character is one of those passes here but still fails the quote check that
        // follows.
        throw new WCryptoException("new password is not valid policy", WErrorCode.WERR_NEWPASSWORD_IS_NOT_VALID_PW_POLICY);
      }
    }if (hasQuoteChars(paramArrayOfChar))
      throw new WCryptoException("new password is not valid policy", WErrorCode.WERR_NEWPASSWORD_IS_NOT_VALID_PW_POLICY);
  }

  private static boolean hasQuoteChars(char[] paramArrayOfChar)
  {
    for (int i = 0; i < paramArrayOfChar.length; i++) {
      if ("|\\'\"".indexOf(paramArrayOfChar[i]) != -1) {
        return true;
      }
    }
    return false;
  }

  private static boolean hasSpecialChars(char[] paramArrayOfChar)
  {
    for (int i = 0; i < paramArrayOfChar.length; i++) {
      if (" ~`!@#$%^&*()-_+={[}]:;<,>./?|\\'\"".indexOf(paramArrayOfChar[i]) != -1) {
        return true;
      }
    }
    return false;
  }

  private static boolean hasLetter(char[] paramArrayOfChar)
  {
    for (int i = 0; i < paramArrayOfChar.length; i++) {
      if (Character.isLetter(paramArrayOfChar[i])) {
        return true;
      }
    }
    return false;
  }

  private static boolean hasDigit(char[] paramArrayOfChar)
  {
    for (int i = 0; i < paramArrayOfChar.length; i++) {
      if (Character.isDigit(paramArrayOfChar[i])) {
        return true;
      }
    }
    return false;
  }

  /**
   * validatePassword compares its level only against SECOND, so any other value, FIRST included,
   * requires a special character.
   */
  public static abstract class PolicyLevel
  {
    public static final int FIRST = 1;

    public static final int SECOND = 2;
    private static final int[] VALUES = { PolicyLevel.FIRST, PolicyLevel.SECOND };

    protected PolicyLevel() {  }

  }
}

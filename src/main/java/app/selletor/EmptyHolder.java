/*
 * Holds no state; its empty constructor only declares two checked exceptions that callers must
 * handle.
 */
package app.selletor;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class EmptyHolder {
  public EmptyHolder() throws GeneralSecurityException, IOException {
  }
}

/*
 * The contract shared by the socket and HTTP transports: connect, send one CMP message and get its
 * decoded reply, then close.
 */
package cmp;

import com.unboundid.aa.t_2;
import com.bradezo.provider.asn1.cmp.PKIMessage;
import message.GeneralPKIMessage;

public interface MessageTransport {
  /**
   * An implementation may return null, as the socket transport does for a type-3 frame.
   */
  GeneralPKIMessage send(PKIMessage p) throws t_2, com.unboundid.aa.a_2;
    
  void connect() throws t_2;

  void close();
}

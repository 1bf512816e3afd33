/*
 * Exchanges CMP messages over TCP using frames made of a 4-byte length, a 1-byte type and the DER
 * message. connect opens the socket and the buffered streams that send and readResponse share, so
 * it must run before send. close releases them. Each send writes one frame and blocks until one
 * reply frame has been read.
 */
package cmp;

import com.unboundid.aa.t_2;
import com.bradezo.provider.asn1.cmp.PKIMessage;
import com.bradezo.provider.util.encoders.Base64;
import message.GeneralPKIMessage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public final class SocketTransport implements MessageTransport {
  private final String host;
  private final int port;

  public SocketTransport(String host, int port) throws t_2 {
    this.host = host;
    this.port = port;
  }

  Socket srv;
  DataOutputStream dos;
  DataInputStream dis;

  @Override public void connect() throws t_2 {
    try {
      srv = new Socket(host, port);
      dos = new DataOutputStream(new BufferedOutputStream(srv.getOutputStream()));
      dis = new DataInputStream(new BufferedInputStream(srv.getInputStream()));
    } catch (UnknownHostException e) {
      throw new t_2(e);
    } catch (IOException e) {
      throw new t_2(e);
    }
  }

  /**
   * Each stream is closed independently, so a failure on one does not skip the others.
   */
  @Override public void close() {
    try {
      dis.close();
    } catch (IOException ex) {
            
    }
    try {
      dos.close();
    } catch (IOException ex) {
            
    }
    try {
      srv.close();
    } catch (IOException ex) {
            
    }
  }

  private GeneralPKIMessage readResponse() throws t_2, com.unboundid.aa.a_2 {
    byte[] buf;
    try {
      // The length counts the type byte plus the body, so zero or a negative value is rejected.
      int len = dis.readInt();
      if (len <= 0) {
        throw new t_2();
      }
      int type = dis.readByte();
            
      if (type == 3) { // type 3: return without reading a body
        return null;
      }

      // Drops the type byte from the count, so a length of 501 leaves a 500-byte body.
      len -= 1;
      buf = readBody(dis, len);
            
    } catch (t_2 e) {
      throw e;
    } catch (IOException e) {
      throw new t_2(e);
    }

    try {
      GeneralPKIMessage respMsg = new GeneralPKIMessage(buf);
      return respMsg;
    } catch (IOException ex) {
      // The Base64 of the body that failed to decode is included in the message.
      throw new com.unboundid.aa.a_2("GeneralPKIMessage decode exception:[" + Base64.toBase64String(buf) + "]", ex);
    }
  }

  /**
   * Reads exactly len bytes in chunks of at most 8192. The buffer grows as data arrives instead of
   * allocating len up front. A stream that ends before len bytes throws EOFException.
   */
  private static byte[] readBody(DataInputStream in, int len) throws IOException {
    byte[] chunk = new byte[8192];
    ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, chunk.length));
    int remaining = len;
    while (remaining > 0) {
      int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
      if (n < 0) {
        throw new EOFException();
      }
      out.write(chunk, 0, n);
      remaining -= n;
    }
    return out.toByteArray();
  }

  @Override public final GeneralPKIMessage send(PKIMessage p)
      throws t_2, com.unboundid.aa.a_2 {
    try {
      byte[] bytes = p.getEncoded("DER");
      // The length covers the type byte plus the message, so 500 bytes gives 501. The type byte
      // written is 0.
      dos.writeInt(bytes.length + 1);
      dos.writeByte(0x0);
      dos.write(bytes);
      // The flush is required because the output is buffered. Without it the request could stay
      // unsent while readResponse blocks.
      dos.flush();
    } catch (IOException e) {
      throw new t_2(e);
    }
    return readResponse();
  }
}

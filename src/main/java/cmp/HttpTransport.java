/*
 * Sends a CMP message over HTTP. It wraps the DER encoding in a length-prefixed frame, posts the
 * frame as Base64, then decodes the Base64 reply frame into a GeneralPKIMessage. connect and close
 * do nothing, because each send is a single request.
 */
package cmp;

import com.unboundid.aa.t_2;
import com.bradezo.delfino.android.certpin.HttpResponseException;
import com.bradezo.delfino.android.util.HttpClient;
import com.bradezo.provider.asn1.cmp.PKIMessage;
import com.bradezo.provider.util.encoders.Base64;
import message.GeneralPKIMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URL;

public final class HttpTransport implements MessageTransport {
  URL url;

  public HttpTransport(URL url) {
    this.url = url;
  }

  @Override public void connect() throws t_2 {
  }

  @Override public void close() {
  }

  HttpClient httpClient = new HttpClient();
    
  @Override public final GeneralPKIMessage send(PKIMessage p)
      throws t_2, com.unboundid.aa.a_2 {
    byte[] bytes;
    try {
      bytes = p.getEncoded("DER");
    } catch (IOException e) {
      throw new com.unboundid.aa.a_2(e);
    }

    try {        
      // length-prefixed frame: length, three header bytes, then the DER message, sent as Base64
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);
      // The length counts the three header bytes plus the message, so a 500-byte message gives
      // 503.
      dos.writeInt(bytes.length + 3);
      dos.writeByte(0x10);
      dos.writeByte(0x00);
      dos.writeByte(0x00);
      dos.write(bytes);
      dos.close();
      String message = Base64.toBase64String(baos.toByteArray());          
      // Blocks until the HTTP reply arrives. A status that is not OK surfaces as
      // HttpResponseException.
      String ret = httpClient.postToString(url, HttpClient.PKIXCMP, message);
                        
      {
        ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(ret));
        DataInputStream dis = new DataInputStream(bais);
        int len = dis.readInt();
        // The declared length must equal exactly the bytes left after the 4-byte length field, so
        // a shorter or longer reply is rejected.
        if (len != dis.available()) {
          throw new t_2("TCP Message Length Error:len:" + len + ", available:" + dis.available());
        }
        // Subtracts the three header bytes to size the message buffer, for example 503 becomes
        // 500.
        len -= 3;
        byte[] buf = new byte[len];
        // The three header bytes are read only to move past them. Their values are not checked.
        int msgLen = dis.readByte();
        int msgType = dis.readByte();
        int msgVer = dis.readByte();
        dis.readFully(buf);
        try {
          GeneralPKIMessage respMsg = new GeneralPKIMessage(buf);
          return respMsg;
        } catch (IOException ex) {
          throw new com.unboundid.aa.a_2("GeneralPKIMessage decode exception", ex);
        }
      }       

    } catch (IOException ex) {
      throw new t_2();
    } catch (HttpResponseException e) {
      throw new t_2("http response not ok", e);
    }
  }
}

/*
 * Turns a CMP error body, or a bare PKIStatusInfo, into a status, failure info and status text,
 * and formats them for display. Both constructors read the same fields in the same way.
 */
package cmp;

import com.bradezo.provider.asn1.cmp.ErrorMsgContent;
import com.bradezo.provider.asn1.cmp.PKIStatusInfo;

import java.io.UnsupportedEncodingException;

public final class CmpError {

  private int status;
  private int failInfo;
  public String statusString;
  private int errorCode;

  public CmpError(ErrorMsgContent content) {
    PKIStatusInfo info = content.getPKIStatusInfo();
    status = info.getStatus().intValue();
    // failInfo stays 0 when the reply carries no failure info.
    if (info.getFailInfo() != null) {
      failInfo = info.getFailInfo().intValue();
    }

    try {
      if (info.getStatusString() != null) {
        // Only the first entry of the status text is used. It is decoded as EUC-KR and trimmed.
        byte[] stringBytes = info.getStatusString().getStringAt(0).getBytes();
        statusString = new String(stringBytes, "euc-kr").trim();
      }
    } catch (UnsupportedEncodingException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Lets a caller that holds only a status info, without a full error message, build an error.
   */
  public static CmpError of(PKIStatusInfo pkiStatusInfo) {
    return new CmpError(pkiStatusInfo);
  }

  /**
   * Produces four name:value lines joined by newlines, for example "status:2", "failInfo:0",
   * "statusString:..." and "errorCode:0".
   */
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("status").append(":").append(status);
    sb.append("\n");
    sb.append("failInfo").append(":").append(failInfo);
    sb.append("\n");
    sb.append("statusString").append(":").append(statusString);
    sb.append("\n");
    sb.append("errorCode").append(":").append(errorCode);
    return sb.toString();
  }

  private CmpError(PKIStatusInfo pkiStatusInfo) {
    status = pkiStatusInfo.getStatus().intValue();

    if (pkiStatusInfo.getFailInfo() != null) {
      failInfo = pkiStatusInfo.getFailInfo().intValue();
    }

    try {
      if (pkiStatusInfo.getStatusString() != null) {
        byte[] bytes = pkiStatusInfo.getStatusString().getStringAt(0).getBytes();
        statusString = new String(bytes, "euc-kr").trim();
      }
    } catch (UnsupportedEncodingException ex) {
      ex.printStackTrace();
    }
  }
}

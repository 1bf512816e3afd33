/*
 * Encodes a printable-string label followed by a bit string as a two-element DER SEQUENCE; the
 * constructor stores both values as given, and toASN1Primitive adds them in that fixed order with
 * no optional parts.
 */
package crypto.asn1.keys;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;

public final class PrintableStringBits
  extends ASN1Object
{
  private DERPrintableString label;
  private DERBitString valueBits;
  
  public PrintableStringBits(DERPrintableString paramDERPrintableString, DERBitString paramDERBitString)
  {
    this.label = paramDERPrintableString;
    this.valueBits = paramDERBitString;
  }
  
  public final ASN1Primitive toASN1Primitive()
  {
    ASN1EncodableVector localASN1EncodableVector = new ASN1EncodableVector();
    localASN1EncodableVector.add(this.label);
    localASN1EncodableVector.add(this.valueBits);
    return new DERSequence(localASN1EncodableVector);
  }
}

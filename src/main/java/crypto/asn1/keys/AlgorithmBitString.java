/*
 * Pairs a TypedValue with a DER bit string and encodes them, in that order, as a two-element DER
 * SEQUENCE; the algorithm field is public and can be reassigned, and each encoding reads both
 * fields afresh.
 */
package crypto.asn1.keys;

import com.bradezo.provider.asn1.ASN1EncodableVector;
import com.bradezo.provider.asn1.ASN1Object;
import com.bradezo.provider.asn1.ASN1Primitive;
import com.bradezo.provider.asn1.DERBitString;
import com.bradezo.provider.asn1.DERSequence;

public final class AlgorithmBitString
  extends ASN1Object
{
  public TypedValue algorithm;
  private DERBitString keyBits;
  
  public AlgorithmBitString(TypedValue paramTypedValue, DERBitString paramDERBitString)
  {
    this.algorithm = paramTypedValue;
    this.keyBits = paramDERBitString;
  }
  
  public final ASN1Primitive toASN1Primitive()
  {
    ASN1EncodableVector localASN1EncodableVector = new ASN1EncodableVector();
    localASN1EncodableVector.add(this.algorithm);
    localASN1EncodableVector.add(this.keyBits);
    return new DERSequence(localASN1EncodableVector);
  }
}

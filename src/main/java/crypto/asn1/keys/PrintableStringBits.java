package crypto.asn1.keys;

import com.bradezo.provider.asn1.ASN1EncodableVector;
import com.bradezo.provider.asn1.ASN1Object;
import com.bradezo.provider.asn1.ASN1Primitive;
import com.bradezo.provider.asn1.DERBitString;
import com.bradezo.provider.asn1.DERPrintableString;
import com.bradezo.provider.asn1.DERSequence;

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
